/*
 * Integer sort and pivot options for the search screens, plus the Korean labels shown for sort
 * keys, oil brands, parking types and pivot positions. The groups use overlapping numbers: the
 * route-around-category options start at 0 for distance, while the around-POI options start at 1.
 * As a result, 3 means diesel price in one group, gasoline price in the other, and also
 * SORT_OPT_SQE_WORD_DIST. A value is only meaningful together with the group it was chosen from.
 */
package com.pritabex.sundo.inavi3d.rsearch.def;

public class SortingOption {
	
	/* oil */
	public static final int SORT_OPT_ROUTE_AROUND_CATE_DIST = 0;
	public static final int SORT_OPT_ROUTE_AROUND_CATE_GASOLINE_PRICE = 1;
	public static final int SORT_OPT_ROUTE_AROUND_CATE_HIGE_GASOLINE_PRICE = 2;
	public static final int SORT_OPT_ROUTE_AROUND_CATE_DIESEL_PRICE = 3;
	public static final int SORT_OPT_ROUTE_AROUND_CATE_LPG_PRICE = 4;
	public static final int SORT_OPT_ROUTE_AROUND_CATE_WORD = 5;

	
	
	/**
	 * Numbered from 1, one higher than the matching route-around-category options for distance and
	 * gasoline price; word sorting comes second here instead of last.
	 */
	public static final int SORT_OPT_AROUND_POI_DIST = 1;
	public static final int SORT_OPT_AROUND_POI_WORD = 2;
	public static final int SORT_OPT_AROUND_POI_GASOLINE_PRICE = 3;
	public static final int SORT_OPT_AROUND_POI_HIGH_GASOLINE_PRICE = 4;
	public static final int SORT_OPT_AROUND_POI_DIESEL_PRICE = 5;
	public static final int SORT_OPT_AROUND_POI_LPG_PRICE = 6;
	
	/**
	 * Display labels: distance and name.
	 */
	public static final String SEARCH_SORT_TEXT_DIST = "거리";
	public static final String SEARCH_SORT_TEXT_NAME = "명칭";
	
	public static final  String SEARCH_PRICE = "가격";
	public static final  String SEARCH_PRICE_GASOLINE = "휘발유 가격";
	public static final  String SEARCH_PRICE_GASOLINE_HIGH = "고급휘발유 가격";
	public static final  String SEARCH_PRICE_DIESEL = "경유 가격";
	
	
	/**
	 * Brand filter labels; the first one means "all".
	 */
	public static final String SEARCH_OIL_BRAND_ALL = "전체";
	public static final String SEARCH_OIL_BRAND_SK = "SK";
	public static final String SEARCH_OIL_BRAND_GS = "GS";
	public static final String SEARCH_OIL_BRAND_HD = "현대";
	public static final String SEARCH_OIL_BRAND_NH = "농협";
	public static final String SEARCH_OIL_BRAND_E1 = "E1";
	public static final String SEARCH_OIL_BRAND_S_OIL = "S-Oil";
	
	
	/**
	 * Parking filter labels: all, free, paid, and free for a limited time.
	 */
	public static final String SEARCH_PARKING_ALL = "주차장";
	public static final String SEARCH_PARKING_FREE = "무료주차장";
	public static final String SEARCH_PARKING_NON_FREE = "유료주차장";
	public static final String SEARCH_PARKING_FREE_TIME = "무료주차장(시간제)";

	
	/*주요지점 사용자 주변검색*/
	public static final String SEARCH_PIVOT_POS_MAP = "지도위치";
	public static final String SEARCH_PIVOT_POS_CUR = "현위치";
	public static final String SEARCH_PIVOT_POS_DEST = "최종목적지";
	public static final String SEARCH_PIVOT_POS_ROUTE = "경로";
	
	
	// ❈ Sort Options 
	public static final int SORT_OPT_SQE_WORD_DIST = 3;
	/**
	 * PIVOT_ROUTE continues the PIVOT_MAP, PIVOT_CUR and PIVOT_DEST sequence (1 to 3) below, in
	 * the same order as the four position labels above.
	 */
	public static final int PIVOT_ROUTE = 4;
	
	
	//global 
	public static final int SORT_OPT_SQE_WORD_WEIGHT = 4;
	public static final int SORT_OPT_SQE_WORD_WEIGHT_LEN = 5;
	public static final int PIVOT_MAP = 1;
	public static final int PIVOT_CUR = 2;
	public static final int PIVOT_DEST = 3;
	
	// ❈ Sort parameters
	public static final int SORT_OPT_SQE_WORD = 1;	
	/**
	 * SORT_OPT_SQE_WORD (1) and SORT_OPT_SQE_DIST (2) are the base keys; the word-plus-distance
	 * and weight options above continue the numbering from 3 to 5.
	 */
	public static final int SORT_OPT_SQE_DIST = 2;

}
