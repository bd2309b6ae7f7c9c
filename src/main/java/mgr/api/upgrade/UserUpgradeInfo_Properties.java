/*
 * Holds the values of one user upgrade-info response as plain fields that are filled through
 * setters and read back through getters. Most string setters turn null, or the literal text
 * "null", into an empty string, so their getters never return null. The use period is the
 * exception and falls back to "-1". The two compatibility setters parse their text as an integer,
 * while the server time setter stores its argument unchanged. The result status object and the
 * upgrade item array are kept by reference as given.
 */
package mgr.api.upgrade;

import mgr.api.DefaultResult_Properties;

/**
 * A mutable holder whose only checks are the null and "null" tests; no field depends on another,
 * so the setters may be called in any order.
 */
public class UserUpgradeInfo_Properties {
	private DefaultResult_Properties m_defaultResult_Properties;
	/**
	 * Holds the caller's array reference as given; it stays null until setUpgradeItemArray is
	 * called, so getUpgradeItemArray may return null.
	 */
	private UpgradeItem_Array[] m_arryUpgradeItem;
	/**
	 * String fields start empty, so their getters return an empty string even when the matching
	 * setter is never called.
	 */
	private String m_strDataSetURL 			= "";
	private String m_strMapVersion 			= "";
	private String m_strModelCODE			= "";
	private String m_strServerURL			= "";
	private String m_strPaymentType 		= "";
	private String m_strProductCode 		= "";
	private String m_strProductRegDate 		= "";
	private String m_strUsePeriod	 		= "";
	private String m_strServiceStartDate 	= "";
	private String m_strServiceEndDate		= "";
	private String m_strCompatibilityContents = "";	
	private String m_strPaymentID =  "";
	private String m_strServerType = "";
	private String m_strAppBuildVersion = "";
	private String m_strAppVersion = "";
	private String m_strUUID = "";
	/**
	 * Zero both before any set and when the status text given is null or "null".
	 */
	private int    m_nCompatibilityStatus = 0;
	/**
	 * True only when the required-type text parses to the integer 1.
	 */
	private boolean    m_bCompatibilityRequiredType = false;
	
	// 서버 현재시간
	private String m_strServerTime = "";

	public void setDefaultResultProperties(
			DefaultResult_Properties defaultResult_Properties) {
		// Kept by reference; getDefaultResultProperties returns null until this is called.
		this.m_defaultResult_Properties = defaultResult_Properties;
	}

	public void setDataSetURL(String strDataSetURL) {
		// The test against "null" catches a missing value that arrived as four characters of text
		// rather than as a Java null; either case clears the field to an empty string.
		if(strDataSetURL != null && !strDataSetURL.equals("null"))
			m_strDataSetURL = strDataSetURL;
		else
			m_strDataSetURL = "";
	}

	public void setMapVersion(String strMapVersion) {

		if(strMapVersion != null && !strMapVersion.equals("null"))
			m_strMapVersion = strMapVersion;
		else
			m_strMapVersion = "";
	}

	public void setModelCODE(String strModelCODE) {
		if(strModelCODE != null && !strModelCODE.equals("null"))
			m_strModelCODE = strModelCODE;
		else
			m_strModelCODE = "";
	}
	
	public void setServerURL(String strServerURL) {
		if(strServerURL != null && !strServerURL.equals("null"))
			m_strServerURL = strServerURL;
		else
			m_strServerURL = "";
	}

	public void setPaymentType(String strChargeType) {
		if(strChargeType != null && !strChargeType.equals("null"))
			m_strPaymentType = strChargeType;
		else
			m_strPaymentType = "";
	}

	public void setProductCode(String strProductCode) {
		if(strProductCode != null && !strProductCode.equals("null"))
			m_strProductCode = strProductCode;
		else
			m_strProductCode = "";
	}

	public void setProductRegDate(String strProductRegDate) {
		if(strProductRegDate != null && !strProductRegDate.equals("null"))
			m_strProductRegDate = strProductRegDate;
		else
			m_strProductRegDate = "";
	}

	public void setUsePeriod(String strUsePeriod) {
		// Unlike the other string setters, a missing use period becomes "-1" rather than an empty
		// string; for example setUsePeriod("null") makes getUsePeriod return "-1".
		if(strUsePeriod != null && !strUsePeriod.equals("null"))
			m_strUsePeriod = strUsePeriod;
		else
			m_strUsePeriod = "-1";
	}

	public void setServiceStartDate(String strServiceStartDate) {
		if(strServiceStartDate != null && !strServiceStartDate.equals("null"))
			m_strServiceStartDate = strServiceStartDate;
		else
			m_strServiceStartDate = "";
	}

	public void setServiceEndDate(String strServiceEndDate) {
		if(strServiceEndDate != null && !strServiceEndDate.equals("null"))
			m_strServiceEndDate = strServiceEndDate;
		else
			m_strServiceEndDate = "";
	}	
	
	public void setUpgradeItemArray(UpgradeItem_Array[] arryUpgradeItem) {
		this.m_arryUpgradeItem = arryUpgradeItem;
	}
	
	public void setServerType(String strServerType) {
		if(strServerType != null && !strServerType.equals("null"))
			m_strServerType = strServerType;
		else
			m_strServerType = "";
	}	
	
	public void setAppBuildVersion(String strAppBuildVersion) {
		if(strAppBuildVersion != null && !strAppBuildVersion.equals("null"))
			m_strAppBuildVersion = strAppBuildVersion;
		else
			m_strAppBuildVersion = "";
	}
	
	public void setAppVersion(String strAppVersion) {
		if(strAppVersion != null && !strAppVersion.equals("null"))
			m_strAppVersion = strAppVersion;
		else
			m_strAppVersion = "";
	}
	
	public void setCompatibilityStatus(String strCompatibilityStatus) {		
		if(strCompatibilityStatus != null && !strCompatibilityStatus.equals("null"))
		{
			// Integer.parseInt throws NumberFormatException for text such as "" or "1.0", so only
			// null, "null" or integer text gets through; "2" stores 2.
			m_nCompatibilityStatus = Integer.parseInt(strCompatibilityStatus);
		}
		else
		{
			m_nCompatibilityStatus = 0;
		}
	}
	
	public void setCompatibilityRequiredType(String strCompatibilityRequiredType) {		
		if(strCompatibilityRequiredType != null && !strCompatibilityRequiredType.equals("null"))
		{
			// Any integer other than 1 gives false, so "0" and "2" both clear the flag while "1"
			// sets it; non-integer text throws NumberFormatException before the flag changes.
			if(Integer.parseInt(strCompatibilityRequiredType) == 1)
				m_bCompatibilityRequiredType = true;
			else
				m_bCompatibilityRequiredType = false;				
		}
		else
		{
			m_bCompatibilityRequiredType = false;
		}
	}
	
	public void setCompatibilityContents(String strCompatibilityContents) {
		if(strCompatibilityContents != null && !strCompatibilityContents.equals("null"))
			m_strCompatibilityContents = strCompatibilityContents;
		else
			m_strCompatibilityContents = "";
	}
	
	public void setPaymentID(String strPaymentID)
	{
		if(strPaymentID != null && !strPaymentID.equals("null"))
			m_strPaymentID = strPaymentID;
		else
			m_strPaymentID = "";
	}	
	
	public void setUUID(String strUUID)
	{
		if(strUUID != null && !strUUID.equals("null"))
			m_strUUID = strUUID;
		else
			m_strUUID = "";
	}
	
	public DefaultResult_Properties getDefaultResultProperties() {
		return m_defaultResult_Properties;
	}

	
	public String getDataSetURL() {
		return m_strDataSetURL;
	}

	public String getMapVersion() {
		return m_strMapVersion;
	}

	public String getModelCODE() {
		return m_strModelCODE;
	}

	
	public String getServerURL() {
		return m_strServerURL;
	}
	
	public String getPaymentType() {
		return m_strPaymentType;
	}

	public String getProductCode() {
		return m_strProductCode;
	}

	public String getProductRegDate() {
		return m_strProductRegDate;
	}

	public String getUsePeriod() {
		return m_strUsePeriod;
	}

	public String getServiceStartDate() {
		return m_strServiceStartDate;
	}

	public String getServiceEndDate() {
		return m_strServiceEndDate;
	}

	public UpgradeItem_Array[] getUpgradeItemArray() {
		return m_arryUpgradeItem;
	}

	public boolean isCompatibilityRequiredType() {
		return m_bCompatibilityRequiredType;
	}
	
	public int getCompatibilityStatus() {
		return m_nCompatibilityStatus;
	}

	/**
	 * Returns the text stored by setCompatibilityContents; there is no separate urgency field.
	 */
	public String getUrgencyNotiContents() {
		return m_strCompatibilityContents;
	}

	public String getServerType() {
		return m_strServerType;
	}
	public String getAppBuildVersion() {
		return m_strAppBuildVersion;
	}
	public String getAppVersion() {
		return m_strAppVersion;
	}
	
	public String getPaymentID()
	{
		return m_strPaymentID;
	}
	
	public String getUUID() {
		return m_strUUID;
	}
	
	/* 서버 현재시간을 반환한다.  */
	public String getServerTime() {
		return m_strServerTime;
	}
	
	/* 서버 현재시간을 설정한다.  */
	public void setServerTime(String serverTime) {
		// Stored exactly as given with no null or "null" handling, so getServerTime can return
		// null after setServerTime(null).
		m_strServerTime = serverTime;
	}	
	
}
