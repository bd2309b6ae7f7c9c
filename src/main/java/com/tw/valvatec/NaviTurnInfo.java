/*
 * Holds one turn-guidance record copied out of a JTurnInfo: index, guide code, distance, via id,
 * entry and exit map/link/direction values, a point, three toll values and a cross name. Init
 * resets every field, and DataCopy and NextTurnDataCopy each call it before copying, so nothing
 * survives from an earlier copy. DataCopy takes everything, while NextTurnDataCopy skips the toll
 * values and cross name. Both return this, so a copy can be chained onto new NaviTurnInfo().
 */
package com.tw.valvatec;

import android.graphics.Point;

public class NaviTurnInfo {
	
	private int m_nIndex;
	private int m_nGCode;
	private int m_nDist;
	private int m_nViaID;
	
	public short m_nInMapID;
	public short m_nInLiknID;
	public short m_nInDir;
	public short m_nOutMapID;
	public short m_nOutLinkID;
	public short m_nOutDir;
	
	private int m_PointX,m_PointY;
	
	private int m_nTollPay	 = 0;  
	private int m_nTollExCost  = 0;
	private int m_nTollAccuracy= 0;	
	
	private String m_strCrossName;

	public NaviTurnInfo() {
		Init();
	}
	
	public void Init() {
		// The index starts at -1 while every other number starts at 0, so a reset record reads
		// back -1 from GetTurnIndex.
		m_nIndex = -1;
		m_nGCode = 0;
		m_nDist  = 0;
		m_nViaID = 0;
		
		m_nInMapID   = 0;
		m_nInLiknID  = 0;
		m_nInDir     = 0;
		m_nOutMapID  = 0;
		m_nOutLinkID = 0;
		m_nOutDir    = 0;
		
		m_PointX = 0;
		m_PointY = 0;
		
		m_nTollPay = 0;  
		m_nTollExCost = 0;
		m_nTollAccuracy = 0;
		
		m_strCrossName = null;
	}

	public NaviTurnInfo DataCopy(JTurnInfo Ft) {
		// Resetting first matters for the cross name: if Ft carries no name bytes, the field stays
		// null instead of keeping a name from a previous copy.
		Init();
		
		m_nIndex = Ft.m_nIndex;
		m_nGCode = Ft.m_nGCode;
		m_nDist  = Ft.m_nDist;
		m_nViaID = Ft.m_nViaID;
		
		m_nInMapID   = Ft.m_nInMapID;
		m_nInLiknID  = Ft.m_nInLiknID;
		m_nInDir     = Ft.m_nInDir;
		m_nOutMapID  = Ft.m_nOutMapID;
		m_nOutLinkID = Ft.m_nOutLinkID;
		m_nOutDir    = Ft.m_nOutDir;
		
		m_PointX = Ft.m_nPointX;
		m_PointY = Ft.m_nPointY;
		
		m_nTollPay = Ft.m_nTollPay;  
		m_nTollExCost = Ft.m_nTollExCost;
		m_nTollAccuracy = Ft.m_nTollAccuracy;
		
		if(Ft.m_bArrCrossName != null) {
			m_strCrossName = Guidance.EUC2UTF(Ft.m_bArrCrossName);
		}
		return (this);
	}
	
	public NaviTurnInfo NextTurnDataCopy(JTurnInfo Ft) {
		// Same reset-then-copy as DataCopy, but the toll fields and cross name keep their reset
		// values 0 and null.
		Init();
		
		m_nIndex = Ft.m_nIndex;
		m_nGCode = Ft.m_nGCode;
		m_nDist  = Ft.m_nDist;
		m_nViaID = Ft.m_nViaID;
		
		m_nInMapID   = Ft.m_nInMapID;
		m_nInLiknID  = Ft.m_nInLiknID;
		m_nInDir     = Ft.m_nInDir;
		m_nOutMapID  = Ft.m_nOutMapID;
		m_nOutLinkID = Ft.m_nOutLinkID;
		m_nOutDir    = Ft.m_nOutDir;
		
		m_PointX = Ft.m_nPointX;
		m_PointY = Ft.m_nPointY;
		
		return (this);
	}
	
	public int GetGuideCode() {
		return m_nGCode;
	}
	
	public int GetTurnDist() {
		return m_nDist;
	}
	
	public int GetViaID() {
		return m_nViaID;
	}
	
	public short GetInMapID() { 
		return m_nInMapID;
	}
	
	public short GetInLinkID() {
		return m_nInLiknID;
	}
	
	public short GetInDir() { 
		return m_nInDir;
	}
	
	public short GetOutMapID() { 
		return m_nOutMapID;
	}
	
	public short GetOutLinkID() {
		return m_nOutLinkID;
	}
	
	public short GetOutDir() { 
		return m_nOutDir;
	}
	
	public Point GetPoint() {		
		// A new Point is built on each call, so a caller moving it does not change the stored
		// coordinates.
		Point tmp = new Point();
		tmp.set(m_PointX, m_PointY);		
		return tmp;
	}
	
	public int GetTurnIndex() {
		return m_nIndex;
	}
	
	public int GetTollAccuracy() {
		return m_nTollAccuracy;
	}
	
	public int GetTollPay() {
		return m_nTollPay;
	}
	
	public int GetTollExCost() {
		return m_nTollExCost;
	}
	
	public String GetCrossName() {
		return m_strCrossName;		
	}	
}
