/*
 * Holds one TermsInfo group from the terms reply: its name, its target, and the TermsItem_Array
 * entries parsed from its TermsItem array. BaseService.getTermsInformation fills the items first,
 * then the name and target.
 */
package mgr.api.baseservice;

public class TermsInfo_Array
{
	//--------------------------------------------------------------------------------------------------------------------------------------------//
	// <Member Variable>
	private TermsItem_Array	[] m_arrayTemItem;
	private String m_strTermName;
	private String m_strTermTarget;

	//--------------------------------------------------------------------------------------------------------------------------------------------//
	// <SetField>
	public void setTermName(String strTermName)
	{
		// Unlike the item setters, name and target are not trimmed. Only null or "null" in any
		// case is replaced by "".
		if( strTermName != null && !strTermName.equalsIgnoreCase("null") )
			this.m_strTermName = strTermName;
		else
			this.m_strTermName = "";
	}
	public void setTermTarget(String strTermTarget)
	{
		if ( strTermTarget != null && !strTermTarget.equalsIgnoreCase("null") )
			this.m_strTermTarget = strTermTarget;
		else
			this.m_strTermTarget = "";
	}
	/**
	 * Stores the array reference as passed, so later changes to that array show through
	 * getItemArray.
	 */
	public void setItemArray(TermsItem_Array[] temItemArray) { this.m_arrayTemItem = temItemArray; }

	//--------------------------------------------------------------------------------------------------------------------------------------------//
	// <GetField>
	public String getTermName() { return this.m_strTermName; }
	public TermsItem_Array[] getItemArray() { return this.m_arrayTemItem; }
	public String getTermTarget() { return this.m_strTermTarget; }
}
