/*
 * Holds the values for drawing a safety symbol: a type, a distance and safe-driving figures such
 * as the limit speed, recommended speed, road type, total distance, total hours and minutes, and
 * tunnel positions. The scalars start at 0 and are stored as given.
 */
package com.pritabex.sundo.inavi3d.OnClickListener;

public class DrawerParamSafeSymbol extends DrawerParam 
{
    private int m_nType         = 0;
    private int m_nDistance     = 0;
    
    private int m_nSpeedLimit   = 0; // 안전운전 제한 속도
    private int m_nRoadType     = 0; // 안전운전 도로 타입
    private int m_nSARecSpeed   = 0; // 안전운전 추천 속도
    private int m_nSATotalDist  = 0; // 안전운전 총거리
    private int m_nSAHour       = 0; // 안전운전 총 시간. hour
    private int m_nSAMin        = 0; // 안전운전 총 시간. min
    
    private int[] m_arrSATunnelPos = null; // 안전운전 터널 시작/종료
    
    public void SetType(int nType)
    {
        m_nType = nType;
    }
    
    public void SetDistance(int nDistance)
    {
        m_nDistance = nDistance;
    }
    
    public void SetSpeedLimit(int nSpeedLimit)
    {
        m_nSpeedLimit = nSpeedLimit;
    }
    
    public void SetRoadType(int nRoadType)
    {
        m_nRoadType = nRoadType;
    }
    
    public void SetSARecSpeed(int nSARecSpeed)
    {
        m_nSARecSpeed = nSARecSpeed;
    }
    
    public void SetSATotalDist(int nSATotalDist)
    {
        m_nSATotalDist = nSATotalDist;
    }
    
    /**
     * Hours and minutes are kept apart and never normalized, so storing 90 with SetSAMin stays 90
     * rather than becoming 1 hour 30 minutes.
     */
    public void SetSAHour(int nSAHour)
    {
        m_nSAHour = nSAHour;
    }
    
    public void SetSAMin(int nSAMin)
    {
        m_nSAMin = nSAMin;
    }
    
    /**
     * Keeps the caller's array itself rather than a copy, so later changes by the caller show
     * through GetSATunnelPos; DrawerParamLane copies its arrays instead.
     */
    public void SetSATunnelPos(int[] nSATunnelPos)
    {
        m_arrSATunnelPos = nSATunnelPos;
    }
    
    public int GetType()
    {
        return m_nType;
    }
    
    public int GetDistance()
    {
        return m_nDistance;
    }
    
    public int GetSpeedLimit()
    {
        return m_nSpeedLimit;
    }
    
    public int GetRoadType()
    {
        return m_nRoadType;
    }
    
    public int GetSARecSpeed()
    {
        return m_nSARecSpeed;
    }
    
    public int GetSATotalDist()
    {
        return m_nSATotalDist;
    }
    
    public int GetSAHour()
    {
        return m_nSAHour;
    }
    
    public int GetSAMin()
    {
        return m_nSAMin;
    }
    
    /**
     * Returns null until SetSATunnelPos is given an array.
     */
    public int[] GetSATunnelPos()
    {
        return m_arrSATunnelPos;
    }
}
