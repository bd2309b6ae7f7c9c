/*
 * Wraps one highway entry for a list view, storing a copy built by the subclass its type code
 * names. A null source or an unknown type code leaves the item empty, so getExpressInfo then
 * returns null.
 */
package com.pritabex.expressmode;

public class ExpressListItem {
	
	private ExpressBaseObj m_objExpData; // listview에 추가될 아이템 항목.
	
	public ExpressListItem(ExpressBaseObj obj) {
		if(obj != null)
		{
			switch (obj.getExpressType()) {
			case DefExpressMode.MODE_REST_AREA:
				m_objExpData = new ExpressDataRestArea(obj);
				break;
			case DefExpressMode.MODE_JC:
				m_objExpData = new ExpressDataJC(obj);
				break;
			case DefExpressMode.MODE_IC:
				m_objExpData = new ExpressDataIC(obj);
				break;
			case DefExpressMode.MODE_TG:
				m_objExpData = new ExpressDataTG(obj);
				break;
			}
		}
	}
	
	// Application에 list item의 데이터를 리턴 한다.
	public ExpressBaseObj getExpressInfo(){
		return m_objExpData;
	}
}
