/*
 * Holds shared constants for the route search screens, such as result and view types, status and
 * error codes, and paging sizes, plus four comparators for OilSearchResultData lists. One
 * comparator orders by distance and three order by gasoline, LPG or diesel price. The price
 * comparators replace a zero price with DUMMY_NUMBER, so stations without a price sort after
 * priced ones as long as real prices stay below that value. Several codes share values, such as
 * 903 for both "not exist" codes and 1000 for RET_TYPE_OIL_SRCH, RESULT_ERROR_TCP and
 * POPUP_RC_CHECK_POINT, so a value can only be read correctly together with the context it came
 * from.
 */
package com.pritabex.sundo.inavi3d.rsearch.def;

import com.pritabex.sundo.inavi3d.R;
import com.pritabex.sundo.inavi3d.inavidata.OilSearchResultData;

import java.util.Comparator;

public class DefRSearch {
	
	public static final String TAG = "rsearch";
	
	//global
	public static final int RESULT_TYPE_NORMAL = 0;
	public static final int RESULT_TYPE_R_SEARCH = 1;
	public static final int RESULT_TYPE_CATEGORY = 2;
	
	
	public static final int VIEW_TYPE_UNKNOWN = 0; 
	public static final int VIEW_TYPE_POI = 1;
	public static final int VIEW_TYPE_ADDR = 2;
	public static final int VIEW_TYPE_REF = 3;
	public static final int VIEW_TYPE_TEL = 4;
	public static final int VIEW_TYPE_ICODE = 5;
	public static final int VIEW_TYPE_CATEGORY = 6; 
	
	/**
	 * Eight direction icons; a direction index must be in the range 0 to 7.
	 */
	public static final int[] CATEGORY_DIRECTION = {R.drawable.icon_surround1, R.drawable.icon_surround2, R.drawable.icon_surround3, R.drawable.icon_surround4
		, R.drawable.icon_surround5, R.drawable.icon_surround6, R.drawable.icon_surround7, R.drawable.icon_surround8};

	// Source 
	public static final String SOURCE = "RED";
	public static final String HISTORY_DEFAULT = "searchhistory";
	public static final int MSG_DATA_ROUTEAROUND_RESEARCH = 10;
	
	public static final int RESULT_EXIST = 0;
	public static final int RESULT_NOT_EXIST = 903;
	public static final int POPUP_RC_SEARCH_REG = 1003;

	public static final int DETAIL_DATA_EXIST = 0;
	public static final int DETAIL_DATA_NOT_EXIST = 903;
	public static final int DETAIL_DATA_RECEIVING = 3;
	public static final int DETAIL_DATA_NEED_CALL = 2;
	public static final int POPUP_OVERCOUNT_SAVEPOINT = 1002;

	public static final int POPUP_RC_NO_SEARCH_RESULT = 1004;
	
	
	/**
	 * Page size used when requesting more results.
	 */
	public static final int MORE_DATA_COUNT = 20;
	public static final int SUB_DATA_COUNT = 20;
	
	public static final int REFRESH_TYPE_NORMAL = 0;
	public static final int REFRESH_TYPE_FROM_BACK_PRESSED = 1;
		
	public static final String COORDTYPE = "0";
	public static final String CUT_FLAG = "0";
	
	/**
	 * Negative values keep these local states apart from the positive codes listed here.
	 */
	public static final int RESULT_FAIL_NETWORK_CONNECTION = -1000;
	public static final int RESULT_RECEIVING_DATA = -1001;	
	
	// 주유소 
	public static final int RESULT_ERROR_FOR_RSRCH_FAIL = 10000;	
	public static final int RESULT_ERROR_FOR_RSRCH_ROUTE = 10001;
	public static final int MSG_OIL_DATA_REFRESH 	  = 1; // 오일데이터 Refresh
	public static final int MSG_OIL_DATA_FINISH_REFRESH = 2; 
	public static final int RET_TYPE_OIL_SRCH 		  = 1000;
	public static final int RET_MSG_INEX_SANGHO = -1;
	
	public static final int INAVI_NETWORK_UNAVAILABLE = 2002; 
	public static final int INAVI_SOCKET_DISCONNECTED = 2003;
	public static final int INAVI_NETWORK_BAD_SITUATION = 2004;
	
	public static final int RESULT_ERROR_TCP = 1000; // TCP ERROR
	public static final int RESULT_ERROR_READ = 1002; // READ ERROR	
	
	public static final int POP_RC_REG = 0; 
	public static final int POP_RC_DIRECT = 1; 
	public static final int POP_RC_SMS = 2; 	
	
	public static final int POPUP_RC_SAME_START_GOAL = 1001;
	public static final int POPUP_RC_CHECK_POINT = 1000;

	/* parser */
	public static final int ERR_PARSE = -3000;
	/**
	 * Parser errors count down from ERR_PARSE, one code for each parsed data kind.
	 */
	public static final int ERR_PARSE_CATEGORY = -3001;
	public static final int ERR_PARSE_ICODE = -3002;
	public static final int ERR_PARSE_POI_DETAIL = -3003;
	public static final int ERR_PARSE_SQE = -3004;
	public static final int ERR_PARSE_SUB_ADDR = -3005;
	public static final int ERR_PARSE_SUB_POI = -3006;

	// substitute for a missing (zero) price so such entries sort last
	public static int DUMMY_NUMBER = 100000;
	
	/**
	 * Orders stations by ascending distance. Equal distances return 0, so a stable sort such as
	 * Collections.sort keeps their original relative order.
	 */
	public static class EmpSortDistByType implements Comparator<OilSearchResultData> {
		@Override
		public int compare( OilSearchResultData arg0
				, OilSearchResultData arg1 ) {
			int cmpDist = arg0.getDistMeter() < arg1.getDistMeter() ? -1 : arg0.getDistMeter() == arg1.getDistMeter() ? 0 : 1;
			return cmpDist;
		}
	}
	
	/**
	 * Orders by ascending regular gasoline price. For example, prices 1650, 0 and 1600 compare as
	 * 1650, 100000 and 1600, so the result is 1600, 1650, then the station with no price. Two
	 * stations with a zero price compare as equal. DUMMY_NUMBER is not final, so changing it
	 * changes all three price orderings.
	 */
	public static class EmpSortPriceByTypeG implements Comparator<OilSearchResultData> {
		@Override
		public int compare( OilSearchResultData arg0
				, OilSearchResultData arg1 ) {
			int compare0 = arg0.getGasolNormalPrice();
			int compare1 = arg1.getGasolNormalPrice();
			
			if( arg0.getGasolNormalPrice() == 0 ) compare0 = DUMMY_NUMBER;
			if( arg1.getGasolNormalPrice() == 0 ) compare1 = DUMMY_NUMBER;
			
			int cmpDist = compare0 < compare1 ? -1 : compare0 == compare1 ? 0 : 1;
			return cmpDist;
		}
	}
	
	/**
	 * Same rule as the gasoline comparator, applied to the LPG price: a zero price sorts last.
	 */
	public static class EmpSortPriceByTypeL implements Comparator<OilSearchResultData> {
		@Override
		public int compare( OilSearchResultData arg0
				, OilSearchResultData arg1 ) {
			int compare0 = arg0.getLpgPrice();
			int compare1 = arg1.getLpgPrice();
			
			if( arg0.getLpgPrice() == 0 ) compare0 = DUMMY_NUMBER;
			if( arg1.getLpgPrice() == 0 ) compare1 = DUMMY_NUMBER;
			
			int cmpDist = compare0 < compare1 ? -1 : compare0 == compare1 ? 0 : 1;
			return cmpDist;
		}
	}

	/**
	 * Same rule applied to the diesel price.
	 */
	public static class EmpSortPriceByTypeD implements Comparator<OilSearchResultData> {
		@Override
		public int compare( OilSearchResultData arg0
				, OilSearchResultData arg1 ) {
			int compare0 = arg0.getDieselPrice();
			int compare1 = arg1.getDieselPrice();
			
			if( arg0.getDieselPrice() == 0 ) compare0 = DUMMY_NUMBER;
			if( arg1.getDieselPrice() == 0 ) compare1 = DUMMY_NUMBER;
			
			int cmpDist = compare0 < compare1 ? -1 : compare0 == compare1 ? 0 : 1;
			return cmpDist;
		}
	}
	
	/**
	 * Text shown when a search returns nothing; it reads "No search results."
	 */
	public static final String EMPTY_TEXT = "검색결과가 없습니다.";
}
