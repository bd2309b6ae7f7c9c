/*
 * Holds one LinkList entry, an ID and a URL, which BaseService.getBaseAllInfo fills from the
 * LinkID and LinkURL keys.
 */
package mgr.api.baseservice;

public class LinkInfo_Array
{
	//--------------------------------------------------------------------------------------------------------------------------------------------//
	// <Member Variable>
	private String m_strLinkID;
	private String m_strLinkURL;

	//--------------------------------------------------------------------------------------------------------------------------------------------//
	// <SetField>
	public void setLinkID(String strLinkID)
	{
		// Null, or the text "null" in any letter case, becomes "". Other values are trimmed. The
		// check runs before trimming, so " null " is stored as "null".
		if( strLinkID != null && !strLinkID.equalsIgnoreCase("null") )
			this.m_strLinkID = strLinkID.trim();
		else
			this.m_strLinkID = "";
	}
	public void setLinkURL (String strLinkURL)
	{
		if ( strLinkURL != null && !strLinkURL.equalsIgnoreCase("null"))
			this.m_strLinkURL = strLinkURL.trim();
		else
			this.m_strLinkURL = "";
	}

	//--------------------------------------------------------------------------------------------------------------------------------------------//
	// <GetField>
	public String getLinkID() { return this.m_strLinkID; }
	public String getLinkURL() { return this.m_strLinkURL; }
}
