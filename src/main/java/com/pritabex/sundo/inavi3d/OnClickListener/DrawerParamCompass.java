/*
 * Holds the inputs for drawing a compass: a secondary-view flag, whether an external GPS is used,
 * a GPS status, a resource id and the current view mode. Each value is stored and returned
 * unchanged with no checks, and every field starts at false or 0.
 */
package com.pritabex.sundo.inavi3d.OnClickListener;

public class DrawerParamCompass extends DrawerParam 
{
    private boolean m_bIsSecViewCompass = false;
    private boolean m_bIsExternalGPS    = false; // 외부 GPS 사용 여부

    private int     m_nGPSStatus        = 0;
    /**
     * Resource id that stays 0 until SetResID is called.
     */
    private int     m_nResID            = 0;
    private int     m_nCurViewMode      = 0;
    
    public void SetIsSecViewCompass(boolean bIsSecViewCompass)
    {
        m_bIsSecViewCompass = bIsSecViewCompass;
    }

    public void SetGPSStatus(int nGPSStatus)
    {
        m_nGPSStatus = nGPSStatus;
    }

    public void SetResID(int nResID)
    {
        m_nResID = nResID;
    }

    public void SetCurViewMode(int nCurViewMode)
    {
        m_nCurViewMode = nCurViewMode;
    }

    public void SetIsExternalGPS(boolean bIsExtern)
    {
        m_bIsExternalGPS = bIsExtern;
    }

    public boolean IsSecViewCompass()
    {
        return m_bIsSecViewCompass;
    }

    public int GetGPSStatus()
    {
        return m_nGPSStatus;
    }
    
    public int GetResID()
    {
        return m_nResID;
    }
    
    public int GetCurViewMode()
    {
        return m_nCurViewMode;
    }

    public boolean IsExternalGPS()
    {
        return m_bIsExternalGPS;
    }
}
