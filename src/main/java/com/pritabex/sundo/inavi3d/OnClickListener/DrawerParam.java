/*
 * Base parameter passed to MapDrawer.Draw. Subclasses add their own fields, and the base IsEqual
 * only rejects null.
 */
package com.pritabex.sundo.inavi3d.OnClickListener;

public class DrawerParam 
{
    private boolean m_bIsEqual = false;

    public void SetIsEqual(boolean bIsEqual)
    {
        m_bIsEqual = bIsEqual;
    }

    public boolean GetIsEqual()
    {
        return m_bIsEqual;
    }
    public boolean IsEqual(DrawerParam dw)
    {
        if(dw == null) return false;

        return true;
    }
}
