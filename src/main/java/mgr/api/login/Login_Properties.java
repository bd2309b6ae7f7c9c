/*
 * Holds the result of LoginService calls: the default result block plus name, login message,
 * member code and nickname. setLogin fills the name and message. setLoginTotal and setLoginSNS
 * fill all four, using a fixed message template with {0} and {1} placeholders. setLoginSession
 * sets only the message.
 */
package mgr.api.login;

import mgr.api.DefaultResult_Properties;

public class Login_Properties
{
	//-------------------------------------------------------------------------------------------------------------------------------------------------------//
	// <Member Variable>
	private DefaultResult_Properties m_defaultResult_Properties;
	/**
	 * Name and message start null, unlike member code and nickname, which start "". So after
	 * setLoginSession, getName returns null.
	 */
	private String	m_strName;
	private String	m_strLoginMsg;

	private String m_strMemberCD ="";
	private  String m_strNickName ="";


	//-------------------------------------------------------------------------------------------------------------------------------------------------------//
	// Properties Method
	public void setDefaultResultProperties(DefaultResult_Properties defaultResult_Properties) { this.m_defaultResult_Properties = defaultResult_Properties; }

	public void setName(String strName)
	{
		// Null or "null" in any case becomes "". Other text is kept untrimmed, unlike in the
		// baseservice entry classes.
		if( strName != null && !strName.equalsIgnoreCase("null") )
			this.m_strName = strName;
		else
			this.m_strName = "";
	}

	public void setLoginMsg(String strLoginMsg)
	{
		if( strLoginMsg != null && !strLoginMsg.equalsIgnoreCase("null") )
			this.m_strLoginMsg = strLoginMsg;
		else
			this.m_strLoginMsg = "";
	}

	public void setMemberCD(String strName)
	{
		if( strName != null && !strName.equalsIgnoreCase("null") )
			this.m_strMemberCD = strName;
		else
			this.m_strMemberCD = "";
	}

	public void setNickName(String strName)
	{
		if( strName != null && !strName.equalsIgnoreCase("null") )
			this.m_strNickName = strName;
		else
			this.m_strNickName = "";
	}

	public DefaultResult_Properties getDefaultResultProperties() { return this.m_defaultResult_Properties; }
	public String getName() { return this.m_strName; }
	public String getLoginMsg() { return this.m_strLoginMsg; }

	public String getMemberCD() { return this.m_strMemberCD; }
	public String getNickName() { return this.m_strNickName; }
}
