/*
 * Keeps device identifiers in static fields and builds an authentication string from them through
 * INaviAirAuth on request. Values set with setPhoneNum and setIMEI take effect from the next
 * getSessionKey call, and because they write static fields they affect every user of the class.
 */
package com.pritabex.sundo.inavi3d.rsearch.auth;

import android.os.Build;

import com.pritabex.air.auth.INaviAirAuth;

public class SessionKey
{
    public static final String SOURCE = "RED";
    public static final String DEVICE = Build.MODEL;
    public static String MDN = "01000000000";           //핸드폰번호
    public static String IMEI = "RED";
    
    private static SessionKey m_inst = null;
    private SessionKey() { }
    
    public static SessionKey getInstance()
    {
        if( m_inst == null )
        {
            m_inst = new SessionKey();
        }
        
        return m_inst;
    }
    
    private String m_strSessionKey = null;
    
    public void setPhoneNum( String strNum )
    {
        MDN = strNum;
    }
    
    public void setIMEI( String strIMEI )
    {
        IMEI = strIMEI;
    }
    
    private boolean makeSuperUltraSessionKey()
    {
        boolean result = false;
        
        INaviAirAuth auth = INaviAirAuth.getInstance(DEVICE, IMEI, MDN);
        if( auth != null )
        {
            m_strSessionKey = auth.getAuthString();
            result = true;
        }
        
        return result;
    }
    
    /**
     * Builds a fresh key on every call from the current DEVICE, IMEI and MDN, and returns null
     * when INaviAirAuth.getInstance returns null.
     */
    public String getSessionKey()
    {
        String result = null;
        
        if( makeSuperUltraSessionKey() )
        {
            result = m_strSessionKey;
        }
        
        return result;
    }
}
