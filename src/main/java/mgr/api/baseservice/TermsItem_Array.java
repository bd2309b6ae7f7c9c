/*
 * Holds one terms item (its ID, subject and contents), which BaseService.getTermsInformation
 * builds from the TermsID, Subject and Contents keys.
 */
package mgr.api.baseservice;

public class TermsItem_Array
{
	//--------------------------------------------------------------------------------------------------------------------------------------------//
	// <Member Variable>
	private String m_strTermsId;
	private String m_strSubject;
	private String m_strContents;

	//--------------------------------------------------------------------------------------------------------------------------------------------//
	// <SetField>
	void setTermsID(String strTermsID)
	{
		// The setters have package access, so only mgr.api.baseservice code can fill an item. Null
		// or "null" in any case becomes "". Other text is trimmed, so " Terms " becomes "Terms".
		if( strTermsID != null && !strTermsID.equalsIgnoreCase("null") )
			this.m_strTermsId = strTermsID.trim();
		else
			this.m_strTermsId = "";
	}
	void setSubject(String strSubject)
	{
		if( strSubject != null && !strSubject.equalsIgnoreCase("null") )
			this.m_strSubject = strSubject.trim();
		else
			this.m_strSubject = "";
	}
	void setContents(String strContents)
	{
		// Contents are trimmed too, which drops leading and trailing blank lines from the text
		// body.
		if ( strContents != null && !strContents.equalsIgnoreCase("null"))
			this.m_strContents = strContents.trim();
		else
			this.m_strContents = "";
	}

	//--------------------------------------------------------------------------------------------------------------------------------------------//
	// <GetField>
	public String getTermsID() { return this.m_strTermsId; }
	public String getSubject() { return this.m_strSubject; }
	public String getContents() { return this.m_strContents; }
}
