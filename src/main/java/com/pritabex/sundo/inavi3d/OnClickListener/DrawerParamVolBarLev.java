package com.pritabex.sundo.inavi3d.OnClickListener;

public class DrawerParamVolBarLev extends DrawerParam 
{
    // 볼륨 Lev 값을 가지고 있지 않고 mute 상태만 가지고 있음
    private boolean m_bIsMute = false;
    
    /**
     * Stored as given. It is false until set, so a new object reads as not muted.
     */
    public void SetMute(boolean bIsMute)
    {
        m_bIsMute = bIsMute;
    }
    
    public boolean IsMute()
    {
        return m_bIsMute;
    }
}
