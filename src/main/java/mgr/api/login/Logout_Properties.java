/*
 * Holds the reply of LoginService.setLogOut, which carries only the default result block parsed
 * from a non-empty JSON response.
 */
package mgr.api.login;

import mgr.api.DefaultResult_Properties;

public class Logout_Properties
{
	//-------------------------------------------------------------------------------------------------------------------------------------------------------//
	// <Member Variable>
	private DefaultResult_Properties m_defaultResult_Properties;
	//-------------------------------------------------------------------------------------------------------------------------------------------------------//
	// Properties Method
	public DefaultResult_Properties getDefaultResultProperties() { return this.m_defaultResult_Properties; }
	/**
	 * Stores the value as given, null included. setLogOut calls it right after creating the
	 * object.
	 */
	public void setDefaultResultProperties(DefaultResult_Properties defaultResult_Properties) { this.m_defaultResult_Properties = defaultResult_Properties; }
}
