/*
 * Holds map and app compatibility results decoded from server strings: a status code, a
 * required-update flag, a message and a map update flag, with the shared default result kept
 * beside them. The setters turn a Java null or the text "null" into the defaults 0 or false. Any
 * other value goes through Integer.parseInt, so a non-numeric value throws NumberFormatException
 * out of the setter.
 */
package mgr.api.upgrade;

import mgr.api.DefaultResult_Properties;

public class MapVerInfo_Properties {
	private DefaultResult_Properties defaultResult;
	
	// 호환성 상태 값
	public final int STATUS_NOTHING = 0;
	/**
	 * Like STATUS_NOTHING above, these are instance fields, not static ones, so reading them needs
	 * an object of this class.
	 */
	public final int STATUS_PATCH_MAP = 1;
	public final int STATUS_PATCH_APP = 2;
	public final int STATUS_ONLY_ONTI = 3;
	
	private int m_nCompatibilityStatus = 0;			// 호환성 결과(위 상수값 중 하나)
	private boolean m_bCompatibilityRequiredType = false;		// 필수 업데이트 여부(true:필수업데이트, false : 그냥 업데이트)
	private String m_strCompatibilityContents = null;			// 메시지 값.
	
	private boolean m_bMapUpdateFlag = false; 					// 맵 업데이트 필요 여부(true:맵 업데이트 해야 함, false : 안해도 됨)
	
	public void setDefaultResult(DefaultResult_Properties defaultResult) {
		this.defaultResult = defaultResult;
	}

	public void setCompatibilityStatus(String strCompatibilityStatus) {
		// The check for "null" is case sensitive, unlike the setters in Certify3d_Properties and
		// UpgradeItem_Array, so "NULL" reaches parseInt and throws.
		if(strCompatibilityStatus == null || strCompatibilityStatus.equals("null"))
			m_nCompatibilityStatus = 0;
		else
			m_nCompatibilityStatus = Integer.parseInt(strCompatibilityStatus);
	}
	
	/**
	 * The message is stored as given, with no null mapping, so it stays null when never set or
	 * when passed null.
	 */
	public void setCompatibilityContents(String urgencyMsg) {
		// 호환성 메시지 설정
		m_strCompatibilityContents = urgencyMsg;
	}

	public void setCompatibilityRequiredType(String strCompatibilityRequiredType) {
		if(strCompatibilityRequiredType == null || strCompatibilityRequiredType.equals("null"))
			m_bCompatibilityRequiredType = false;
		else {	
			// Only the number 1 means required: "1" gives true, "0" or "2" give false, and "null"
			// gives false without parsing.
			if(Integer.parseInt(strCompatibilityRequiredType) == 1)
				m_bCompatibilityRequiredType = true;
			else
				m_bCompatibilityRequiredType = false;
		}
	}

	public void setMapUpdateFlag(String strMapUpdateFlag) {
		if(strMapUpdateFlag == null || strMapUpdateFlag.equals("null"))
			m_bMapUpdateFlag = false;
		else {	
			if(Integer.parseInt(strMapUpdateFlag) == 1)
				m_bMapUpdateFlag = true;
			else
				m_bMapUpdateFlag = false;
		}
	}

	public DefaultResult_Properties getDefaultResult() {
		return this.defaultResult;
	}

	public int getCompatibilityStatus() {
		return m_nCompatibilityStatus;
	}

	public boolean isCompatibilityRequiredType() {
		return m_bCompatibilityRequiredType;
	}

	public String getCompatibilityContents() {
		return m_strCompatibilityContents;
	}

	public boolean isMapUpdateFlag() {
		return m_bMapUpdateFlag;
	}
}
