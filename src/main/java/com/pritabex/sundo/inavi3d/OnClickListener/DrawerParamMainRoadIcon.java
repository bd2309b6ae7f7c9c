/*
 * Holds an index, a road type and a road number for drawing one main road icon. Each starts at 0
 * and is stored as given.
 */
package com.pritabex.sundo.inavi3d.OnClickListener;

public class DrawerParamMainRoadIcon extends DrawerParam 
{
    private int m_nIndex   = 0;
    private int m_nRoadType     = 0;
    private int m_nRoadNum      = 0;

    public void SetIndex(int nIdx)
    {
        m_nIndex = nIdx;
    }

    public void SetRoadType(int nRoadType)
    {
        m_nRoadType = nRoadType;
    }

    public void SetRoadNum(int nRoadNum)
    {
        m_nRoadNum = nRoadNum;
    }

    public int GetIndex()
    {
        return m_nIndex;
    }

    public int GetRoadType()
    {
        return m_nRoadType;
    }

    public int GetRoadNum()
    {
        return m_nRoadNum;
    }
}
