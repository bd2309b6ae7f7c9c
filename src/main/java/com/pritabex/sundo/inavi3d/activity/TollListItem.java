/*
 * Stores one list row's toll name and toll payment text, both starting empty. Clear resets only
 * the name, so the payment survives it.
 */
package com.pritabex.sundo.inavi3d.activity;

//LIST VIEW안에서 사용되는 Tolllist item에 대한 class
class TollListItem
{
	String m_strTollName = "";
	String m_strTollPay = "";
	public TollListItem()
	{
		// Clear
		Clear();
	}
	public void Clear()
	{
		m_strTollName = "";
	}
	public void SetTollName(String strName)
	{
		m_strTollName = strName;
	}
	public void SetTollPay(String strPay)
	{
		m_strTollPay = strPay;
	}
	public String GetTollName()
	{
		return m_strTollName;
	}
	public String GetTollPay()
	{
		return m_strTollPay;
	}
}
