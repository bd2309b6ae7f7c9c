/*
 * A highway entry for a junction, adding turn codes for the current, next and next-but-one points
 * (DefExpressMode.JC_TURN_*: 0 left, 1 straight, 2 right) and a direction text.
 */
package com.pritabex.expressmode;

public class ExpressDataJC extends ExpressBaseObj{
	private int m_nTurnCode; //현재 수신된  지점의 이동방향타입
	private int m_nNextTurnCode; //다음지점의 이동방향타입
	private int m_nNextNextTurnCode; //다다음지점의 이동방향타입
	private String m_strDirectionText; //분기점 방향성
	
	public ExpressDataJC(short nType, short nSpeed, String strName, int nRemainDistMeter, String strTime, int nTurn, int nNextTurn, int nNextNextTurn, String strDirectionText) 
	{
		super(nType, nSpeed, strName, nRemainDistMeter, strTime);
		
		setTurnCode(nTurn);
		setNextTurnCode(nNextTurn);
		setNextNextTurnCode(nNextNextTurn);
		setDirectionText(strDirectionText);
	}
	
	public ExpressDataJC(final ExpressBaseObj obj)
	{
		super(obj);
		
		if(obj != null)
		{
			// The cast requires the source to be an ExpressDataJC; a base-only object or another
			// subclass throws ClassCastException.
			ExpressDataJC objJC = (ExpressDataJC)obj;
			
			setTurnCode(objJC.getTurnCode());
			setNextTurnCode(objJC.getNextTurnCode());
			setNextNextTurnCode(objJC.getNextNextTurnCode());
			setDirectionText(objJC.getDirectionText());
		}
	
	}
	
	public int getTurnCode()
	{
		return m_nTurnCode;
	}
	public int getNextTurnCode()
	{
		return m_nNextTurnCode;
	}
	public int getNextNextTurnCode()
	{
		return m_nNextNextTurnCode;
	}
	public String getDirectionText()
	{
		return m_strDirectionText;
	}
	
	public void setTurnCode(final int nTurn)
	{
		m_nTurnCode = nTurn;
	}
	public void setNextTurnCode(final int nNextTurn)
	{
		m_nNextTurnCode = nNextTurn;
	}
	public void setNextNextTurnCode(final int nNextNextTurn)
	{
		m_nNextNextTurnCode = nNextNextTurn;
	}
	public void setDirectionText(final String strDirectionName)
	{
		String strDir = strDirectionName;
		// Semicolons become slashes, so "A;B" is stored as "A/B"; null is stored as null, and
		// copying text that was already converted leaves it unchanged.
		if(strDirectionName != null)
			strDir = strDirectionName.replace(";", "/");
		m_strDirectionText = strDir;
	}
	
}
