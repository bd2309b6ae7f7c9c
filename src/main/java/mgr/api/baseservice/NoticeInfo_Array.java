/*
 * Holds one NoticeList entry, its index and subject as strings, which BaseService.getBaseAllInfo
 * builds.
 */
package mgr.api.baseservice;

public class NoticeInfo_Array
{
	//--------------------------------------------------------------------------------------------------------------------------------------------//
	// <Member Variable>
	private String m_strNoticeIdx;
	/**
	 * Both fields stay null until their setter runs. Once set, they are never null.
	 */
	private String m_strSubject;

	//--------------------------------------------------------------------------------------------------------------------------------------------//
	// <SetField>
	public void setNoticeIdx(String strNoticeIdx)
	{
		// Maps null or "null" in any case to "" and trims everything else, so a NoticeIdx of " 7 "
		// is kept as "7".
		if( strNoticeIdx != null && !strNoticeIdx.equalsIgnoreCase("null") )
			this.m_strNoticeIdx = strNoticeIdx.trim();
		else
			this.m_strNoticeIdx = "";
	}

	public void setSubject(String strSubject)
	{
		if ( strSubject != null && !strSubject.equalsIgnoreCase("null") )
			this.m_strSubject = strSubject.trim();
		else
			this.m_strSubject = "";
	}

	//--------------------------------------------------------------------------------------------------------------------------------------------//
	// <GetField>
	public String getSubject() { return this.m_strSubject; }
	public String getNoticeIdx() { return this.m_strNoticeIdx; }
}
