/*
 * Holds nine device and version strings whose setters normalise missing input, so no getter ever
 * returns null. Each setter treats null, the empty string and the text "null" in any letter case
 * as no value. Eight of them store "" in that case, while the group-type setter stores "RED"
 * instead.
 */
package mgr.api;

public class DefaultServerParam {
    /**
     * Every field starts as "", so a getter called before its setter returns an empty string
     * rather than null.
     */
    private String m_strDevinfo = "";
    private String m_strModelCode = "";
    private String m_strEtcInfo = "";
    private String m_strMacAddress = "";
    private String m_strSystemVersion = "";
    private String m_strAppVersion = "";
    private String m_strMapVersion = "";
    private String m_strSDMVersion = "";
    /**
     * Starts as "" even though setGroupType never stores an empty value, so only an instance whose
     * setter was never called reports an empty group type.
     */
    private String m_strGroupType = "";
    
    public String getDevinfo() { return m_strDevinfo; }
    public void setDevinfo(String strDevinfo) { 
    	// The "null" check catches a literal string, so "NULL" or "Null" is cleared just like a
    	// real null. Any other value is stored unchanged, including one made only of spaces.
    	if (strDevinfo == null || strDevinfo.equalsIgnoreCase("null") || strDevinfo.length() < 1) {
    		m_strDevinfo = "";
    		return;
    	}
    	m_strDevinfo = strDevinfo; 
    }
    
    public String getModelCode() { return m_strModelCode; }
    public void setModelCode(String strModelCode) { 
    	if (strModelCode == null || strModelCode.equalsIgnoreCase("null") || strModelCode.length() < 1) {
    		m_strModelCode = "";
    		return;
    	}
    	m_strModelCode = strModelCode; 
    }
    
    public String getEtcInfo() { return m_strEtcInfo; }
    public void setEtcInfo(String strEtcInfo) { 
    	if (strEtcInfo == null || strEtcInfo.equalsIgnoreCase("null") || strEtcInfo.length() < 1) {
    		m_strEtcInfo = "";
    		return;
    	}
    	m_strEtcInfo = strEtcInfo; 
    }
    
    public String getMacAddress() { return m_strMacAddress; }
    public void setMacAddress(String strMacAddress) { 
    	if (strMacAddress == null || strMacAddress.equalsIgnoreCase("null") || strMacAddress.length() < 1) {
    		m_strMacAddress = "";
    		return;
    	}
    	m_strMacAddress = strMacAddress; 
    }
    
    public String getSystemVersion() { return m_strSystemVersion; }
    public void setSystemVersion(String strSystemVersion) { 
    	if (strSystemVersion == null || strSystemVersion.equalsIgnoreCase("null") || strSystemVersion.length() < 1) {
    		m_strSystemVersion = "";
    		return;
    	}
    	m_strSystemVersion = strSystemVersion; 
    }
    
    public String getAppVersion() { return m_strAppVersion; }
    public void setAppVersion(String strAppVersion) { 
    	if (strAppVersion == null || strAppVersion.equalsIgnoreCase("null") || strAppVersion.length() < 1) {
    		m_strAppVersion = "";
    		return;
    	}
    	m_strAppVersion = strAppVersion; 
    }
    
    public String getMapVersion() { return m_strMapVersion; }
    public void setMapVersion(String strMapVersion) { 
    	if (strMapVersion == null || strMapVersion.equalsIgnoreCase("null") || strMapVersion.length() < 1) {
    		m_strMapVersion = "";
    		return;
    	}
    	m_strMapVersion = strMapVersion; 
    }
    
    public String getSDMVersion() { return m_strSDMVersion; }
    public void setSDMVersion(String strSDMVersion) { 
    	if (strSDMVersion == null || strSDMVersion.equalsIgnoreCase("null") || strSDMVersion.length() < 1) {
    		m_strSDMVersion = "";
    		return;
    	}
    	m_strSDMVersion = strSDMVersion; 
    }
    
    public String getGroupType() { return m_strGroupType; }
    public void setGroupType(String strGroupType) { 
    	if (strGroupType == null || strGroupType.equalsIgnoreCase("null") || strGroupType.length() < 1) {
    		// Unlike the other setters, a missing group type falls back to "RED": both
    		// setGroupType(null) and setGroupType("null") leave getGroupType() returning "RED".
    		m_strGroupType = "RED";
    		return;
    	}
    	m_strGroupType = strGroupType; 
    }

}
