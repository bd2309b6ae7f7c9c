/*
 * Holds one SentencesList entry, an ID and its text, which BaseService.getBaseAllInfo builds from
 * the SentencesID and Sentences keys.
 */
package mgr.api.baseservice;

public class SentencesInfo_Array
{
	//--------------------------------------------------------------------------------------------------------------------------------------------//
	// <Member Variable>
	private String m_strSentencesID;
	private String m_strSentences;

	//--------------------------------------------------------------------------------------------------------------------------------------------//
	// <SetField>
	public void setSentencesID(String strSentencesID)
	{
		// Null, or "null" in any letter case, becomes "". Anything else is trimmed, so "  Hello "
		// becomes "Hello".
		if( strSentencesID != null && !strSentencesID.equalsIgnoreCase("null") )
			this.m_strSentencesID = strSentencesID.trim();
		else
			this.m_strSentencesID = "";
	}
	public void setSentences(String strSentences)
	{
		// The null check is made on the untrimmed text, so padded input such as " null" passes it
		// and is then trimmed to "null".
		if( strSentences != null && !strSentences.equalsIgnoreCase("null") )
			this.m_strSentences = strSentences.trim();
		else
			this.m_strSentences = "";
	}


	//--------------------------------------------------------------------------------------------------------------------------------------------//
	// <GetField>
	public String getSentences() { return this.m_strSentences; }
	public String getSentencesID() { return this.m_strSentencesID; }
}
