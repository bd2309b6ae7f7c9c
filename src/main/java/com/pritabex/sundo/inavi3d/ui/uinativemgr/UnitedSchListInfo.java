/*
 * Holds the constants and plain data holders for a combined search list. SearchData carries one
 * search's query, option, the region picked step by step, capability flags and car and display
 * positions. It can be reset with InitMembers, compared on its search-defining fields with
 * IsEqual, and copied with clone. The other nested classes are field holders for user points,
 * result rows, POI text and sangho entries; two of them can be reset with InitMembers.
 */
package com.pritabex.sundo.inavi3d.ui.uinativemgr;

import java.io.Serializable;

public class UnitedSchListInfo {
	
	public final static int CITY_COUNT = 16;
	
	public final static int SET_REGION = 0, SET_RADIUS = 1;
	public final static int STEP_SIDO = 2, STEP_GUGUN = 3, STEP_DONG = 4;

	public static class SearchData implements Serializable, Cloneable{
		/**
		 * A fixed serialVersionUID keeps serialized SearchData readable across builds for as long
		 * as this value stays the same.
		 */
		private static final long serialVersionUID = 2181711224903085593L;
		
		public String m_strQuery    = "";
		public String m_strOption   = "";
		public String m_strSIDOText = "";
		public String m_strGUText   = "";
		
		public int    m_nOption       = 0;
		public int    m_nAdminCode    = 0;
		public int    m_nLastStep     = 0;
		public int    m_nSIDOIndex    = 0;
		public int    m_nGUIndex      = 0;
		public int    m_nDONGIndex    = 0;  
		public int    m_nRadiusBoundary = SET_REGION;
		public int    m_nSrchType     = 0;
		public int    m_nSanghoIndex  = 0;  
		
		public boolean m_bUserPointPossible;
		public boolean m_bAddrPossible;
		public boolean m_bNamePossible;
		
		public int    m_nCarPosX       = 0;
		public int    m_nCarPosY       = 0;
		public int    m_nDisPosX       = 0;
		public int    m_nDisPosY       = 0;
		
		/**
		 * Restores exactly the field-initializer values, so a reused instance matches a freshly
		 * built one; the three flags, which have no initializer, get their implicit default false.
		 */
		public void InitMembers() {
			m_strQuery      = "";
			m_strOption     = "";
			m_strSIDOText   = "";
			m_strGUText     = "";
			m_nOption       = 0;
			m_nAdminCode    = 0;
			m_nLastStep     = 0;
			m_nSIDOIndex    = 0;
			m_nGUIndex      = 0;
			m_nDONGIndex    = 0;
			m_nRadiusBoundary = SET_REGION;
			m_nSrchType     = 0;
			m_nSanghoIndex  = 0;
			m_bUserPointPossible = false;
			m_bAddrPossible = false;
			m_bNamePossible = false;
			
			m_nCarPosX       = 0;
			m_nCarPosY       = 0;
			m_nDisPosX       = 0;
			m_nDisPosY       = 0;
		}
		
		/**
		 * Compares only the option text, option, admin code, the three region indices and the
		 * sangho index. Query text, display texts, last step, radius boundary, search type, flags
		 * and positions are ignored, so two searches that differ only in query text count as
		 * equal. A null aSource or a null m_strOption throws NullPointerException.
		 */
		public boolean IsEqual(SearchData aSource) {
			if (!m_strOption.equals(aSource.m_strOption))
				return false;
			if (m_nOption != aSource.m_nOption)
				return false;
			if (m_nAdminCode != aSource.m_nAdminCode)
				return false;
			if (m_nDONGIndex != aSource.m_nDONGIndex)
				return false;
			if (m_nGUIndex != aSource.m_nGUIndex)
				return false;
			if (m_nSIDOIndex != aSource.m_nSIDOIndex)
				return false;
			if (m_nSanghoIndex != aSource.m_nSanghoIndex)
				return false;
			return true;
		}	
		
		@Override
		public String toString() {
		
			String strAllData = "[ m_strQuery=" + m_strQuery+
						" , m_strOption=" + m_strOption +
						", m_strSIDOText=" +m_strSIDOText + 
						" , m_strGUText=" + m_strGUText +
						", m_nOption=" +m_nOption + 
						" , m_nAdminCode=" +m_nAdminCode +
						", m_nLastStep=" +m_nLastStep + 
						" , m_nSIDOIndex=" +m_nSIDOIndex +
						", m_nGUIndex=" +m_nGUIndex + 
						", m_bUserPointPossible = "+  m_bUserPointPossible + 
						", m_bAddrPossible = "+  m_bAddrPossible + 
						", m_bNamePossible = "+  m_bNamePossible + 						
						" , m_nDONGIndex=" +m_nDONGIndex +
						", m_nRadiusBoundary=" +m_nRadiusBoundary + 
						" , m_nSrchType=" +m_nSrchType +
						", m_nSanghoIndex=" +m_nSanghoIndex+
						"\n"+
						", m_nCarPosX=" + m_nCarPosX +
						", mm_nCarPosY=" + m_nCarPosY+
						", m_nDisPosX=" + m_nDisPosX + 
						", m_nDisPosY=" + m_nDisPosY +
						"]";
			
			return strAllData;
		}

		/**
		 * Object.clone makes a shallow copy; every field is a primitive or an immutable String, so
		 * the copy can be changed without touching the source. It relies on the class implementing
		 * Cloneable.
		 */
		public Object clone() throws CloneNotSupportedException{
			return super.clone();
		}
		
	}
	

	/**
	 * These type and result codes are static but not final, so they are not compile-time constants
	 * and cannot serve as switch case labels.
	 */
	public static int SRCH_TYPE_NONE     = -1;
	public static int SRCH_TYPE_NAME     = 0;
	public static int SRCH_TYPE_BRAND    = 1;
	public static int SRCH_TYPE_ADDRESS  = 2;
	public static int SRCH_TYPE_SANGHO   = 3;
	public static int SRCH_TYPE_USERPOINT   =4;
	public static int SRCH_TYPE_BRAND_BRANCH  = 5;
	public static int SRCH_TYPE_NAME_ONLY  = 6;
	public static int SRCH_TYPE_ICODE  = 7;
	
	public static int RET_NORESULT      = 0;
	public static int RET_SEARCH_OK     = 1;

	public static int RET_NOKEYWORD     = -1;
	public static int RET_POPUP         = -2;
	public static int RET_POPUP_SANGHO  = -3;
	public static int RET_POPUP_ADMIN   = -4;
	public static int RET_AROUND_NORESULT = -5;

	public static class POIInfoText {
		public int m_nType;
		public int m_nIndex;
		/**
		 * Holds raw bytes; no character encoding is applied in this class.
		 */
		public byte[] m_arrText;
	}
	
	public static class UserPointData {
		public int x, y;
		public String strName;
		@Override
		public String toString() {
			String strAllData = "UserPointData=[strName=" + strName+
									", x=" + x + 
									", y=" + y +"]";
			return strAllData;
		}
		
	}
	
	public static class UnitedSearchResult {

		public int m_nDepth;   
		public int m_nIcon;    
		public String m_cpName;    
		public String m_cpAdmin;  
		public boolean m_bInfo;  
		public boolean m_bUser;
		public boolean m_bSub;
		
		/**
		 * Sets the strings to "" rather than leaving them null, so toString and callers see empty
		 * text on a reset row.
		 */
		public void InitMembers() {
			m_cpName = "";
			m_cpAdmin = "";
			m_nIcon = 0;
			m_nDepth = 0;
			m_bInfo = false;
			m_bUser = false;
			m_bSub = false;
		}

		/**
		 * Prints only name, admin text and the info flag; depth, icon, user and sub flags are left
		 * out.
		 */
		@Override
		public String toString() {
		
			String strAllData = "[ m_cpName=" + m_cpName+
				" , m_cpAdmin=" + m_cpAdmin +
				", m_bInfo=" +m_bInfo + 
				"]";			
			return strAllData;
		}		
	}

	public static class SanghoData {

		public String m_strName;
		public int   m_nIndex;
		public boolean m_bEnable;

		@Override
		public String toString() {
			String strAllData = "[ m_strName=" + m_strName+
					" , m_nIndex=" + m_nIndex +
					", m_bEnable=" +m_bEnable +
					"]";
			return strAllData;
		}

		/**
		 * Resets a sangho entry to an empty name, index 0 and disabled.
		 */
		public void InitMembers() {
			m_strName = "";
			m_nIndex = 0;
			m_bEnable = false;
		}
	}
}
