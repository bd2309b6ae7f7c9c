/*
 * Holds one speed value, starting at 0, for a drawer to render as digits.
 */
package com.pritabex.sundo.inavi3d.OnClickListener;

public class DrawerParamExpSpeedDigit extends DrawerParam 
{
    private int m_nSpeed    = 0;
    
    public void SetSpeed(int nSpeed)
    {
        m_nSpeed = nSpeed;
    }

    public int GetSpeed()
    {
        return m_nSpeed;
    }
}
