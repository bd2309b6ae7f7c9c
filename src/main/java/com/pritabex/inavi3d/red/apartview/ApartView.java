/*
 * Holds, in one lazily created instance, the state for the apartment-road view: a feature on/off
 * switch, whether the mode is active, a user-cancel flag, and the view mode and guide level
 * captured on entry. BeginApartRoad saves the caller's current values so they can be read back
 * later, and EndApartRoad clears them. EndApartRoad does not reset the cancel flag or the on/off
 * switch.
 */
package com.pritabex.inavi3d.red.apartview;

public class ApartView
{
    //========================================================================
    // Singleton pattern
    //========================================================================
    private static ApartView m_instance = null;
    private boolean m_bOn = true;

    private boolean m_bIsApartMode = false;
    private boolean m_bIsApartModeUserCancel  = false;
    /**
     * -1 means nothing is saved. BeginApartRoad sets this field and EndApartRoad resets it, and
     * the field below follows the same rule.
     */
    private int     m_nPrevViewModeApartRoad  = -1;
    private int     m_nPrevLevelApartRoad     = -1;
    
    private ApartView()
    {
    }

    public static ApartView GetInstance()
    {
        if (null == m_instance) 
        {
            m_instance = new ApartView();
        }
        return m_instance;
    }
      
    public void SetOnOff(boolean bIsOnOff)
    {
        m_bOn = bIsOnOff;
    }
    
    public boolean IsOn()
    {
        return m_bOn;
    }
    
    public boolean BeginApartRoad(int nCurViewMode, int nDPLevelGuide)
    {
        m_bIsApartMode = true;
        
        m_nPrevViewModeApartRoad = nCurViewMode;
        m_nPrevLevelApartRoad = nDPLevelGuide;
        
        // Always returns true.
        return true;
    }
    
    public void EndApartRoad()
    {
        m_bIsApartMode = false;        
        m_nPrevViewModeApartRoad  = -1;
        m_nPrevLevelApartRoad     = -1;
    }
    
    public void SetApartModeCancel(boolean bIsCancel)
    {
        m_bIsApartModeUserCancel = bIsCancel;
    }
    
    public boolean IsApartModeUserCancel()
    {
        return m_bIsApartModeUserCancel;
    }
    
    public boolean IsApartRoadMode()
    {
        return m_bIsApartMode;
    }
    
    public int GetPrevViewModeApartRoad()
    {
        return m_nPrevViewModeApartRoad;
    }
    
    public int GetPrevLevelApartRoad()
    {
        return m_nPrevLevelApartRoad;
    }
}
