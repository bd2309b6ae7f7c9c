/*
 * Holds the inputs for drawing a zoomed view: a view type, an image code string, the current and
 * maximum distance, the next point's code and distance, a via index, a guide type, a turn number,
 * a night flag, and route bar and lane heights. Each value is stored and returned unchanged. Ints
 * start at 0, the flag at false and the image code at null.
 */
package com.pritabex.sundo.inavi3d.OnClickListener;

public class DrawerParamZoomView extends DrawerParam 
{
    private int m_nZoomViewType         = 0;
    private String m_strImgCode         = null;
    /**
     * The maximum and current distances are independent fields, and nothing here keeps m_nDist
     * within m_nMaxDist. For example, 300 and 500 are both stored exactly as given.
     */
    private int m_nMaxDist              = 0;
    private int m_nDist                 = 0;
    private int m_nNextGcode            = 0;
    private int m_nNextDist             = 0;
    private int m_nViaIdx               = 0;
    private int m_nGuideType            = 0;
    private int m_nTurnNum              = 0;
    private boolean m_bIsNight          = false;
    /**
     * Both heights are plain ints, and this class enforces no unit on them.
     */
    private int m_nRouteBarHeight       = 0;
    private int m_nLaneHeight           = 0;

    public void SetZoomViewType(int nZoomViewType)
    {
        m_nZoomViewType = nZoomViewType;
    }

    public void SetImgCode(String strImgCode)
    {
        m_strImgCode = strImgCode;
    }

    public void SetMaxDist(int nMaxDist)
    {
        m_nMaxDist = nMaxDist;
    }

    public void SetDistance(int nDist)
    {
        m_nDist = nDist;
    }

    public void SetNextGcode(int nNextGcode)
    {
        m_nNextGcode = nNextGcode;
    }

    public void SetNextDistance(int nNextDist)
    {
        m_nNextDist = nNextDist;
    }

    public void SetViaIdx(int nViaIdx)
    {
        m_nViaIdx = nViaIdx;
    }

    public void SetGuideType(int nGuideType)
    {
        m_nGuideType = nGuideType;
    }

    public void SetTurnNum(int nTurnNum)
    {
        m_nTurnNum = nTurnNum;
    }

    public void SetIsNight(boolean bIsNight)
    {
        m_bIsNight = bIsNight;
    }

    public void SetRouteBarHeight(int nRouteBarHeight)
    {
        m_nRouteBarHeight = nRouteBarHeight;
    }

    public void SetLaneHeight(int nLaneHeight)
    {
        m_nLaneHeight = nLaneHeight;
    }

    public int GetZoomViewType()
    {
        return m_nZoomViewType;
    }

    /**
     * Returns null until SetImgCode is called.
     */
    public String GetImgCode()
    {
        return m_strImgCode;
    }

    public int GetMaxDist()
    {
        return m_nMaxDist;
    }

    public int GetDistance()
    {
        return m_nDist;
    }

    public int GetNextGcode()
    {
        return m_nNextGcode;
    }

    public int GetNextDistance()
    {
        return m_nNextDist;
    }

    public int GetViaIdx()
    {
        return m_nViaIdx;
    }

    public int GetGuideType()
    {
        return m_nGuideType;
    }

    public int GetTurnNum()
    {
        return m_nTurnNum;
    }

    public boolean IsNight()
    {
        return m_bIsNight;
    }

    public int GetRouteBarHeight()
    {
        return m_nRouteBarHeight;
    }

    public int GetLaneHeight()
    {
        return m_nLaneHeight;
    }
}
