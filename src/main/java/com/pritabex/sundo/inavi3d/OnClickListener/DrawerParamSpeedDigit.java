/*
 * Holds a speed value and a red flag for drawing speed digits. They start at 0 and false and are
 * stored as given without checks.
 */
package com.pritabex.sundo.inavi3d.OnClickListener;

public class DrawerParamSpeedDigit extends DrawerParam 
{
    private int     m_nSpeed    = 0;
    private boolean m_bIsRed    = false;
    
    public void SetSpeed(int nSpeed)
    {
        m_nSpeed = nSpeed;
    }

    public void SetIsRed(boolean bIsRed)
    {
        m_bIsRed = bIsRed;
    }
    
    public int GetSpeed()
    {
        return m_nSpeed;
    }

    public boolean IsRed()
    {
        return m_bIsRed;
    }
}
