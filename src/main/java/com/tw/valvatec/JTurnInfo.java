/*
 * Turn record of index, guide code, distance, in/out map-link-direction shorts, a point, toll
 * values and a byte-array name; the constructor runs Init.
 */
package com.tw.valvatec;

class JTurnInfo
{
	public int		m_nIndex;		// Index
	public int		m_nGCode;
	public int		m_nDist;
	public int		m_nViaID;
	
	public short	m_nInMapID;
    public short	m_nInLiknID;
    public short	m_nInDir;
    public short	m_nOutMapID;
    
    public short	m_nOutLinkID;
    public short	m_nOutDir;
    
	public int  	m_nPointX;
	public int  	m_nPointY;
	public int  	m_nTollPay;
	public int 		m_nTollExCost; 
	public int	 	m_nTollAccuracy;   //0 ~ 100 사이의 값 
	public byte	  	m_bArrCrossName[] = null;
	
	JTurnInfo()
	{
		Init();
	}
	
	public void Init()
	{
		// Index starts at -1, not 0, so a reset record stays distinct from one that holds index 0.
		m_nIndex = -1;
		m_nGCode = 0;
		m_nDist = 0;
		m_nViaID = 0;
		
		m_nInMapID = 0;
	    m_nInLiknID = 0;
	    m_nInDir = 0;
	    m_nOutMapID = 0;
	    
	    m_nOutLinkID = 0;
	    m_nOutDir = 0;
	    
		m_nPointX = 0;
		m_nPointY = 0;
		m_nTollPay = 0;
		m_nTollExCost = 0; 
		m_nTollAccuracy = 0;   
		m_bArrCrossName = null;
	}
}
