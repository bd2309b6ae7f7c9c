/*
 * Holds one popup row: its text, an enable flag, and a status that SingleLineAdapterRadio reads as
 * 0 unchecked, 1 checked, anything else disabled.
 */
package com.pritabex.sundo.inavi3d;

class SingleLinePopupData
{
	private String m_strText = null;
	private boolean m_bEnable = false;
	/**
	 * A new item starts at status 0, so it is drawn unchecked until SetStatus is called.
	 */
	private int m_nStatus = 0;

	
	public String GetText()
	{
		return m_strText;
	}
	
	public void SetText(String Text)
	{
		m_strText = Text;
	}
	
	public boolean GetEnable()
	{
		return m_bEnable;
	}
	
	public void SetEnable(boolean bEnable)
	{
		m_bEnable = bEnable;
	}
	
	public void SetStatus(int nStatus)
	{
		m_nStatus = nStatus;
	}
	
	public int GetStatus()
	{
		return m_nStatus;
	}
}
