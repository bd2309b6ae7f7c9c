/*
 * Option codes and plain records for the around-search screens. The record types appear in
 * SearchNativeMgr's around and CCTV calls, such as GetAroundCCTVData and SetAroundRouteDataArray.
 * The codes come in small groups that each restart at 0, so a value has meaning only together with
 * the parameter it is passed to.
 */
package com.pritabex.sundo.inavi3d.ui.uinativemgr;

public class AroundSchListInfo 
{
	/**
	 * These are public static but not final, so any code can reassign them. They are also not
	 * compile-time constants, so they cannot serve as switch case labels.
	 */
	public static int AR_LOCATION = 0;
	public static int	AR_ROUTE = 1;
	public static int AR_SOUND = 2;
	/**
	 * Uses the same values 0 to 2 as the group above; AR_SERVICECCTV and AR_ROUTE are both 1, so
	 * the two groups cannot be told apart by value.
	 */
	public static int AR_SERVICECOMMON		= 0;
	public static int AR_SERVICECCTV		= 1;
	public static int AR_SERVICEOILINFO	= 2;
	public static int	AR_NONE = 0;
	public static int AR_OIL = 1;
	public static int	AR_LPG = 2;
	public static int	AR_OILLPG = 3;
	public static int AROUND_PANEL = 0;
	public static int AROUND_EDIT = 1;
	public static int AROUND_ADD = 2;
	public static int	AROUND_ALLITEM = 0;
	public static int	AROUND_USERITEM = 1;
	public static int AROUND_SORT_DIST = 0;
	public static int AROUND_SORT_NAME = 1;
	public static int	AROUND_SW_VERTEX = 0; 
	public static int	AROUND_SW_REST = 1;
	public static int	AROUND_SW_VIA = 2;
	public static int	AROUND_SW_ICJC = 3;
	public static int	AROUND_SW_TUNNEL = 4;
	public static int AROUND_SORT_OIL_DIST = 0;
	public static int	AROUND_SORT_OIL_NORPRICE = 1;
	public static int	AROUND_SORT_OIL_HIGHPRICE = 2;
	public static int AROUND_SORT_OIL_DISEL = 3;	
	public static int AROUND_SORT_LPG_DIST = 0;
	public static int	AROUND_SORT_LPG_PRICE = 1;
	public static int	ITEM_CURRENT = 0;
	public static int	ITEM_DESTINATION = 1;
	public static int	ITEM_ROUNTE = 2;
	public static int	ITEM_GASOLINE = 0;
	public static int	ITEM_DIESEL = 1;	
	public static int	ITEM_LPG = 2;
	/**
	 * Brand codes run from 0 to 5, with ITEM_ALL at 0 alongside ITEM_GASOLINE and ITEM_CURRENT.
	 */
	public static int ITEM_ALL = 0;
	public static int	ITEM_SK = 1;
	public static int	ITEM_SOIL = 2;	
	public static int	ITEM_OILBANK = 3;
	public static int	ITEM_GS = 4;
	public static int ITEM_NH = 5;
	public static int ITEM_DISTANCE = 0;
	public static int	ITEM_PRICE = 1;

	/**
	 * Row type handed to GetAroundCategoryResultListItem; the distance and oil info are held as
	 * Strings, not numbers.
	 */
	public static class AroundSchListResultInfo
	{
		public String m_strName;
		public String m_strDistance;
		public int m_nDirection;
		public int m_nStationCode;
		public boolean m_bCheck;
		public String m_strOilInfo;
	}
	
	public static class AroundSchListStringInfo
	{
		public int m_nAroundType;
		public int m_nSortType;
		public int m_nBrandType;
		public int m_nOilType;
		public String m_strSubText1;
		public String m_strSubText2;
	}
	
	/**
	 * Record type passed to GetAroundCategoryList.
	 */
	public static class AroundSchListCategoryInfo
	{
		public boolean m_bIsChkd;
		public int m_nClassID;
		public String m_wzClassName;
	}
	
	public static class AroundCCTVData
	{
		public String m_strName;
		public int m_nCode;
		public int m_nNumber;
	}
	
	/**
	 * Element type of the route arrays built by SearchNativeMgr's SetRouteData helpers, which copy
	 * a list of these into an array.
	 */
	public static class AroundSweepVertexData
	{
		public int m_nLinkIdx;
		public int m_nType;
		public int m_nAttr1;
		public int m_nAttr2;
	}
}
