/*
 * Carries a single route option value, starting at 0, for a drawer to render.
 */
package com.pritabex.sundo.inavi3d.OnClickListener;

public class DrawerParamRouteOpt extends DrawerParam 
{
    private int m_nRouteOption = 0;
    
    public void SetRouteOption(int nRouteOption)
    {
        m_nRouteOption = nRouteOption;
    }
    
    public int GetRouteOption()
    {
        return m_nRouteOption;
    }
}
