/*
 * Carries an hour and a minute for drawing a clock. Both start at 0 and are stored as given,
 * without range checks.
 */
package com.pritabex.sundo.inavi3d.OnClickListener;

public class DrawerParamClock extends DrawerParam 
{
    private int m_nHour = 0;
    private int m_nMin = 0;

    public void SetHour(int nH)
    {
        m_nHour = nH;
    }

    public void SetMin(int nM)
    {
        m_nMin = nM;
    }

    public int GetHour()
    {
        return m_nHour;
    }

    public int GetMin()
    {
        return m_nMin;
    }
}
