/*
 * Holds turn inputs in two matching groups, one for the current point and one for the next, each
 * with a code, a distance and a via index. It also holds escape, jump-via and flip flags, a
 * jump-via index and a crossing name. Every field is stored and read back unchanged; ints start at
 * 0, flags at false and the name at null.
 */
package com.pritabex.sundo.inavi3d.OnClickListener;

public class DrawerParamTurn extends DrawerParam 
{
    private int m_nGcode        = 0;
    private int m_nDistance     = 0;
    private int m_nViaIdx       = 0;
    private int m_nNextGCode    = 0;
    private int m_nNextDistance = 0;
    private int m_nNextViaIdx   = 0;
    
    private boolean m_bIsEscape = false;

    private boolean m_bIsJumpVia = false;
    private boolean m_bIsFlip   = false;
    /**
     * Kept separate from m_nViaIdx and m_nNextViaIdx; setting one of these never touches the
     * others.
     */
    private int     m_nJumpViaIdx = 0;
    /**
     * Stays null until SetCrossName is called, and GetCrossName returns whatever is stored, null
     * included.
     */
    private String  m_strCrossName = null;
    
    public void SetGcode(int    nGcode)
    {
        m_nGcode = nGcode;
    }

    public void SetDistance(int nDistance)
    {
        m_nDistance = nDistance;
    }
    
    public void SetViaIdx(int nViaIdx)
    {
        m_nViaIdx = nViaIdx;
    }

    /**
     * The next-point setter is spelled GCode while the current-point setter is spelled Gcode; both
     * are plain stores.
     */
    public void SetNextGCode(int nNextGCode)
    {
        m_nNextGCode = nNextGCode;
    }

    public void SetNextDistance(int nNextDist)
    {
        m_nNextDistance = nNextDist;
    }
    
    public void SetNextViaIdx(int nNextViaIdx)
    {
        m_nNextViaIdx = nNextViaIdx;
    }

    public void SetIsEscape(boolean bIsEscape)
    {
        m_bIsEscape = bIsEscape;
    }

    public void SetCrossName(String strCrossName)
    {
        m_strCrossName = strCrossName;
    }

    public void SetIsJumpVia(boolean bIsJumpVia)
    {
        m_bIsJumpVia = bIsJumpVia;
    }

    public void SetIsFlip(boolean bIsFlip)
    {
        m_bIsFlip = bIsFlip;
    }

    public void SetJumpViaIdx(int nJumpViaIdx)
    {
        m_nJumpViaIdx = nJumpViaIdx;
    }

    public int GetGcode()
    {
        return m_nGcode;
    }

    public int GetDistance()
    {
        return m_nDistance;
    }
    
    public int GetViaIdx()
    {
        return m_nViaIdx;
    }

    public int GetNextGCode()
    {
        return m_nNextGCode;
    }

    public int GetNextDistance()
    {
        return m_nNextDistance;
    }
    
    public int GetNextViaIdx()
    {
        return m_nNextViaIdx;
    }

    public boolean IsEscape()
    {
        return m_bIsEscape;
    }

    public String GetCrossName()
    {
        return this.m_strCrossName;
    }

    public boolean IsJumpVia() { return m_bIsJumpVia; }

    public boolean IsFlip()
    {
        return m_bIsFlip;
    }

    public int GetJumpViaIdx()
    {
        return m_nJumpViaIdx;
    }
}
