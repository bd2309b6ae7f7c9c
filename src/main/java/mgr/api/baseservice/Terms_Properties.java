/*
 * Holds the reply of BaseService.getTermsInformation: the default result block and the
 * TermsInfo_Array groups, set in that order after a non-empty JSON reply.
 */
package mgr.api.baseservice;

import mgr.api.DefaultResult_Properties;

public class Terms_Properties
{
	//-------------------------------------------------------------------------------------------------------------------------------------------------------//
	// <Member Variable>
	private DefaultResult_Properties m_defaultResult_Properties;
	private TermsInfo_Array[] m_arrayTermInfo;
	/**
	 * These two fields start as "" and are separate from the per-group name and target kept in
	 * each TermsInfo_Array. Their setters store values without any null check.
	 */
	private String	m_strTermName		="";
	private String	m_strTermTarget	="";

	//-------------------------------------------------------------------------------------------------------------------------------------------------------//
	// Properties Method
	void setDefaultResult(DefaultResult_Properties defaultResult_Properties) { this.m_defaultResult_Properties = defaultResult_Properties; }
	/**
	 * The array is stored as passed. It stays null if parsing stopped before it was built.
	 */
	public void setTermInfo(TermsInfo_Array[] m_arrayTermInfo) { this.m_arrayTermInfo = m_arrayTermInfo; }

	public DefaultResult_Properties getDefaultResultProperties() { return this.m_defaultResult_Properties; }
	public TermsInfo_Array[] getTermInfo() { return this.m_arrayTermInfo; }

	public String getStrTermName() { return this.m_strTermName; }
	public void setStrTermName(String m_strTermName) { this.m_strTermName = m_strTermName; }

	public String getStrTermTarget() { return m_strTermTarget; }
	public void setStrTermTarget(String m_strTermTarget) { this.m_strTermTarget = m_strTermTarget; }
}
