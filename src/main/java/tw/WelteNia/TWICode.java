/*
 * Stores a code written as FFF-MMM-LLLL as six ints: the X tail, the Y tail, and one of X1, Y1, X2
 * and Y2 for each of the last four digits. Text is parsed by SetData(String), which passes the
 * groups to the range-checked three-int SetData, and GetData formats it back. NaviGeo writes
 * through the unchecked six-int SetData and reads through the getters.
 */
package tw.WelteNia;

public class TWICode
{	
	private int m_nX1 = 0;
	private int m_nY1 = 0;
	private int m_nX2 = 0;
	private int m_nY2 = 0;
	private int m_nTailX= 0;
	private int m_nTailY = 0;		
	
	public TWICode()
	{		
	}
	
	// 格式: 040-169-1319
	public boolean SetData(String strICode)
	{
		boolean bRetVal = false;

		if( strICode == null ) return bRetVal;

		// Groups after the third are ignored. Non-numeric groups make this return false.
		String[] strSplit = strICode.split("\\-");

		if(strSplit.length >= 3 && strSplit[0]!=null && strSplit[1]!=null && strSplit[2]!=null)
		{
			try
			{
				// Integer.valueOf accepts a sign, so "-1" parses here and is then refused by the
				// range check.
				int nF = Integer.valueOf(strSplit[0]);
				int nM = Integer.valueOf(strSplit[1]);
				int nL = Integer.valueOf(strSplit[2]);
				
				bRetVal = SetData(nF, nM, nL);
			}
			catch( NumberFormatException e )
			{
				bRetVal = false;
			}
		}

		return bRetVal;
	}

	public boolean SetData(TWICode twICode)
	{
		boolean bRetVal = false;

		if( twICode == null ) return bRetVal;

		m_nX1		= twICode.m_nX1; 
		m_nY1		= twICode.m_nY1;
		m_nX2		= twICode.m_nX2;
		m_nY2		= twICode.m_nY2;
		m_nTailX	= twICode.m_nTailX;
		m_nTailY	= twICode.m_nTailY;		
		
		return true;
	}

	// nFirst 3 碼數字從000~999
	// nMid	3 碼數字從000~999
	// nLast	4碼數字從0000~9999
	public boolean SetData(int nFirst, int nMid, int nLast)
	{
		boolean bRetVal = false;
		
		if( (nFirst > 999 || nFirst < 0) || (nMid > 999 || nMid < 0) ||
			(nLast > 9999|| nLast < 0) ) return bRetVal;

		m_nTailX = nFirst;
		m_nTailY = nMid;
		// Splits the last group by decimal place: 1213 gives X1 1, Y1 2, X2 1 and Y2 3.
		m_nX1 = nLast / 1000;//第一碼
		m_nY1 = nLast / 100 %10;//第二碼
		m_nX2 = nLast / 10 %10;//第三碼
		m_nY2 = nLast%10;//第四碼
		
		return true;

	}
	
	public boolean SetData(int nTailX, int nTailY, int nX1, int nY1, int nX2, int nY2)
	{
		m_nTailX	= nTailX;
		m_nTailY	=  nTailY;
		m_nX1	= nX1;
		m_nY1	= nY1;
		m_nX2	= nX2;
		m_nY2	= nY2;
		
		return true;
	}	
	
	public String GetData()
	{
		// Each digit field prints at least one character, so a value above 9 set through the
		// six-int SetData widens the last group.
		String	strIcode = String.format("%03d-%03d-%01d%01d%01d%01d", m_nTailX, m_nTailY, m_nX1, m_nY1, m_nX2, m_nY2);

		return strIcode;
	}
	
	public int GetFirst()
	{
		return m_nTailX;
	}
	
	public int GetMid()
	{
		return m_nTailY;
	}
	
	public int GetLast()
	{
		int nRValue = 0;
		
		nRValue = GetX1() * 1000 + GetY1() * 100 + GetX2() * 10 + GetY2();
		
		return nRValue;
	}	
	
	public int GetTailX()
	{
		return m_nTailX;
	}
	
	public int GetTailY()
	{
		return m_nTailY;
	}
	
	public int GetX1()
	{
		return m_nX1;
	}
	
	public int GetY1()
	{
		return m_nY1;
	}
	
	public int GetX2()
	{
		return m_nX2;
	}
	
	public int GetY2()
	{
		return m_nY2;
	}	
}
