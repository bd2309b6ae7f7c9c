/*
 * Holds the parsed reply of BaseService.getBaseAllInfo: the default result block, the top notice
 * text, and three arrays built from the LinkList, SentencesList and NoticeList JSON arrays.
 * getBaseAllInfo creates the object, fills it through the setters in that order, and callers read
 * it back through the getters.
 */
package mgr.api.baseservice;

import mgr.api.DefaultResult_Properties;

public class BaseAll_Properties
{
	//--------------------------------------------------------------------------------------------------------------------------------------------//
	// <Member Variable>
	private DefaultResult_Properties	m_defaultResult_Properties;
	/**
	 * Each array stays null until getBaseAllInfo reaches its key. A JSONException on an earlier
	 * key leaves this array and the later ones null, but the object is still returned.
	 */
	private LinkInfo_Array[]			m_linkInfoArray;
	private SentencesInfo_Array[]		m_sentencesInfoArray;
	private NoticeInfo_Array[]			m_noticeInfoArray;
	/**
	 * Starts as "", but setTopNotice stores its argument unchanged, so a null passed in replaces
	 * the default.
	 */
	private String						m_strTopNotice = "";

	//--------------------------------------------------------------------------------------------------------------------------------------------//
	// <SetField>
	public void setDefaultResult(DefaultResult_Properties defaultResult_Properties) { this.m_defaultResult_Properties = defaultResult_Properties; }
	public void setLinkInfoArray(LinkInfo_Array[] m_LinkInfoArray) { this.m_linkInfoArray = m_LinkInfoArray; }
	public void setSentencesInfoArray (SentencesInfo_Array[] m_SentencesInfoArray) { this.m_sentencesInfoArray = m_SentencesInfoArray; }
	public void setNoticeInfoArray(NoticeInfo_Array[] noticeInfoArray) { this.m_noticeInfoArray = noticeInfoArray; }
	public void setTopNotice(String strTopNotice) { this.m_strTopNotice = strTopNotice; }

	//--------------------------------------------------------------------------------------------------------------------------------------------//
	// <GetField>
	public DefaultResult_Properties getDefaultResult() { return this.m_defaultResult_Properties; }
	public LinkInfo_Array[] getLinkInfoArray() { return this.m_linkInfoArray; }
	public SentencesInfo_Array[] getSentencesInfoArray() { return this.m_sentencesInfoArray; }
	public NoticeInfo_Array[] getNoticeInfoArray() { return this.m_noticeInfoArray; }
	public String getTopNotice() { return this.m_strTopNotice; }
}
