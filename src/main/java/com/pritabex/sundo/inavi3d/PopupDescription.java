/*
 * Bundles a Context, a request code and a PopupItem into one holder. The no-argument constructor
 * leaves them as null, -1 and null. SetData replaces all three at once and stores the references
 * without copying.
 */
package com.pritabex.sundo.inavi3d;

import android.content.Context;

class PopupDescription
{
	private Context m_cTxt = null;
	private int m_nReqCode = -1;
	private PopupItem m_pItem = null;
	
	public PopupDescription()
	{
		m_cTxt = null;
		m_nReqCode = -1;
		m_pItem = null;
	}
	
	public PopupDescription(Context cTxt, int nReqCode, PopupItem pItem)
	{
		m_cTxt = cTxt;
		m_nReqCode = nReqCode;
		m_pItem = pItem;
	}
	
	public void SetData(Context cTxt, int nReqCode, PopupItem pItem)
	{
		m_cTxt = cTxt;
		m_nReqCode = nReqCode;
		m_pItem = pItem;
	}
	
	public Context GetContext() { return m_cTxt; }
	public int GetReqCode() { return m_nReqCode; }
	public PopupItem GetItem() { return m_pItem; }
}
