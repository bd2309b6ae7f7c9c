/*
 * A highway entry for an interchange, adding an in/out type such as DefExpressMode.IC_IN or
 * IC_OUT, which the constructor takes as nTurn.
 */
package com.pritabex.expressmode;

public class ExpressDataIC extends ExpressBaseObj{
	private int m_nInOutType; //IC Type
	
	public ExpressDataIC(short nType, short nSpeed, String strName, int nRemainDistMeter, String strTime, int nTurn) 
	{
		super(nType, nSpeed, strName, nRemainDistMeter, strTime);
		
		setInOutType(nTurn);
	}
	
	public ExpressDataIC(final ExpressBaseObj obj)
	{
		super(obj);
		
		if(obj != null)
		{
			// The cast means the source must already be an ExpressDataIC.
			ExpressDataIC objIC = (ExpressDataIC)obj;
			
			setInOutType(objIC.getInOutType());
		}
	}
	public int getInOutType()
	{
		return m_nInOutType;
	}
	public void setInOutType(final int nTurn)
	{
		m_nInOutType = nTurn;
	}
}
