/*
 * A highway entry for a rest area, adding a flag word whose bits are the
 * DefExpressMode.REST_AREA_* values; for example, a GS station with a restaurant is 0x0001 |
 * 0x0080 = 0x0081.
 */
package com.pritabex.expressmode;

public class ExpressDataRestArea extends ExpressBaseObj{
	private int m_nRestInfoFlag; //휴게소 정보 Flag
		
	public ExpressDataRestArea(short nType, short nSpeed, String strName, int nRemainDistMeter, String strTime, int nRestFlag) 
	{
		super(nType, nSpeed, strName, nRemainDistMeter, strTime);
		
		setRestInfoFlag(nRestFlag);
	}
	
	public ExpressDataRestArea(final ExpressBaseObj obj) 
	{
		super(obj);
		
		if(obj != null)
		{
			ExpressDataRestArea objRestArea = (ExpressDataRestArea)obj;
			
			setRestInfoFlag(objRestArea.getRestInfoFlag());
		}
	}
	
	
	public int getRestInfoFlag()
	{
		return m_nRestInfoFlag;
	}

	public void setRestInfoFlag(final int nRestInfoFlag)
	{
		m_nRestInfoFlag = nRestInfoFlag;
	}
}
