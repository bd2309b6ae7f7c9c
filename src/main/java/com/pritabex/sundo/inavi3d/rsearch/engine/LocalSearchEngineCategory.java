/*
 * Builds and runs a category-based around search for a navigation result list. The constructor
 * records the car position, the map position, the route goal and the category code. initResource
 * then fills two to four dropdown filter rows (search origin, fuel or parking kind, brand, sort)
 * according to that code. invokeLocalSearch reads those selections back through SetSearchRequest,
 * which maps the category name to a numeric id, runs the adapter search from the chosen origin and
 * narrows it by route, brand and sort. The oil path or the plain path then turns the adapter rows
 * into list items and reports them through the callback. initResource must run before any search,
 * because the filter type it sets decides the filter count and so how every selection index is
 * read.
 */
package com.pritabex.sundo.inavi3d.rsearch.engine;

import android.graphics.Point;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;

import com.pritabex.component.DropdownItem;
import com.pritabex.i3dlite.NaviAdapter.NaviRouteTblAdapter;
import com.pritabex.i3dlite.NaviAdapter.NaviSearchAdapter;
import com.pritabex.sundo.inavi3d.NaviDataController;
import com.pritabex.sundo.inavi3d.R;
import com.pritabex.sundo.inavi3d.inavidata.AroundSearchResultData;
import com.pritabex.sundo.inavi3d.inavidata.LocalSearchTotalResultData;
import com.pritabex.sundo.inavi3d.inavidata.OilSearchResultData;
import com.pritabex.sundo.inavi3d.routepoint.RoutePointMgr;
import com.pritabex.sundo.inavi3d.routepoint.RpPoint;
import com.pritabex.sundo.inavi3d.rsearch.category.Categories;
import com.pritabex.sundo.inavi3d.rsearch.def.DefRSearch;
import com.pritabex.sundo.inavi3d.rsearch.viewdata.ViewDataCategory;
import com.pritabex.sundo.inavi3d.ui.uinativemgr.AroundSchListInfo;
import com.pritabex.sundo.inavi3d.ui.uinativemgr.UnitedSchListInfo;
import com.tw.quavato.AdminManager;
import com.tw.cydavan.remote.mapmatch.MMCInfo;

import java.util.ArrayList;
import java.util.Collections;

import tw.WelteNia.NaviGeo;

public class LocalSearchEngineCategory extends AbsLocalSearchCommand implements Parcelable {
	/**
	 * Stored selections are positions within each dropdown row, in the order initResource added
	 * the items, not the item values passed to DropdownItem.
	 */
	private boolean m_bIsExistFilterBar = true;
	private int m_nFstFilterSelIdx = 0;
	private int m_nSecFilterSelIdx = 0;	
	private int m_nThrdFilterSelIdx = 0;	
	private int m_nFourthFilterSelIdx = 0;	
	
	/**
	 * Stays 0 until initResource sets it, and with 0 getFilterCount reports 2.
	 */
	private int m_nFilterType = 0;
	
	private String m_sCategoryName = "none"; //!< Category str.
	String m_sCategoryCode = "";
	
	private int m_nGoalX = -1; //!< Goal location.
	private int m_nGoalY = -1;
	private int m_nCurCarX = -1; //!< Current Location.
	private int m_nCurCarY = -1;	
	private int m_nCurMapX = -1;
	private int m_nCurMapY = -1;
	
	private int m_nResultType = -1;
	/**
	 * 0 for a search around a single point (map or car), 1 for the route goal, 2 for along the
	 * route; handed to the adapter when results are fetched.
	 */
	private int m_nAroundType = -1;
	private int m_nSortType = -1;
	
	private int m_nCategoryID = 0;		
	private int m_nFilterDist = 0;
	private int m_nSrchCnt = 0;
	private boolean m_bRoute = false;
	private int m_nRequestPosX = -1;
	private int m_nRequestPosY = -1;
	private Handler m_handlerEvent = null;
	/**
	 * Set by every selectedFilter call and cleared after a successful search or by
	 * setFilterChangeInit.
	 */
	private boolean m_bChangeFilters = false;
	
	private boolean m_bMoveMap = false;
	
	/**
	 * Fuel selection used for the last brand filtering; SetSearchRequest compares it with the
	 * current fuel choice to decide whether the brand row must be rebuilt.
	 */
	private int m_nOilType = 0;
	private boolean m_bUseOilPrice = false;
	
	/**
	 * Holds the latest oil results so getOilResultDataForPrice can hand them out after the list
	 * has been built.
	 */
	private ArrayList <OilSearchResultData> m_arrOilData = null;
	
	private boolean m_bOilCateSrch = false;	
	
	NaviSearchAdapter SearchAdapter;
	NaviRouteTblAdapter RouteTblAdapter;
	
	private String m_strVersion;
	
	private static final int SEARCH_MODE_AROUND = 0;
	private static final int SEARCH_MODE_COORDINATES = 1;	
	private static final String RADIUS = "5000";
	
	public static final int FILTER_TYPE_OIL				= 1;
	public static final int FILTER_TYPE_LPG					= 2;
	public static final int FILTER_TYPE_PARKING			= 3;
	public static final int FILTER_TYPE_ELSE				= 4;
	
	/**
	 * Rebuilt from a Parcel, only the base class state is restored, so every field here keeps its
	 * declared default, such as m_nFilterType 0 and no route.
	 */
	public LocalSearchEngineCategory(Parcel in)
	{
		super(in);
		SearchAdapter = NaviDataController.getSearchAdapter();
		RouteTblAdapter = NaviDataController.getRouteTblAdapter();
		
	}
	
	public LocalSearchEngineCategory(String strCateName, int nCarX, int nCarY, int nMoveX, int nMoveY) {
		if (SearchAdapter == null)
		{
			SearchAdapter = NaviDataController.getSearchAdapter();
		}
		// The display name is turned into a category code here; initResource compares that code
		// with C0100, C0200 and C0300 to choose the filter layout.
		m_sCategoryCode = Categories.get().getCategoryCode(strCateName);
		m_nCurCarX = nCarX;
		m_nCurCarY = nCarY;
		m_nCurMapX = nMoveX;
		m_nCurMapY = nMoveY;
		// Both coordinates must be positive, so a map position of (0, 500) counts as no map move
		// and leaves out the map-position origin item.
		if ((m_nCurMapX > 0) && (m_nCurMapY > 0))
			m_bMoveMap = true;
		else
			m_bMoveMap = false;
		m_nSrchCnt = 0;
		
		RouteTblAdapter = NaviDataController.getRouteTblAdapter();
		
		// With an active route, the route vertex list is handed to the search adapter for later
		// along-route filtering, and the last goal point becomes the goal origin. Without a route,
		// or without a goal point, the goal stays at -1.
		if (RouteTblAdapter.IsRoute()) {
			MMCInfo mmcInfo = NaviDataController.GetCurMMCInfo();        		
			if (mmcInfo != null)
				SearchAdapter.setRouteVertextListForAroundSrch(RouteTblAdapter.MakeVertexList(mmcInfo.mapid, mmcInfo.linkid));
			RoutePointMgr m_RoutePointMgr = RoutePointMgr.GetInstance();
			RpPoint ePoint =  m_RoutePointMgr.GetLastRouteGoalPoint();
			if (ePoint != null)
			{
				m_nGoalX = ePoint.GetRegDpX();
				m_nGoalY = ePoint.GetRegDpY();
			}
			m_bRoute = true;
		}
		else {
			m_nGoalX = -1;
			m_nGoalY = -1;
			m_bRoute = false;
		}
	}
	
	@Override
	public int describeContents() {
		return 0;
	}


	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
	}
	
	public static final Parcelable.Creator<LocalSearchEngineCategory> CREATOR 
	= new Parcelable.Creator<LocalSearchEngineCategory>() { 
		    
		@Override 
		public LocalSearchEngineCategory createFromParcel(Parcel in) { 
			return new LocalSearchEngineCategory(in); 
		} 		    
		@Override 
		public LocalSearchEngineCategory[] newArray(int size) { 
		    return new LocalSearchEngineCategory[size]; 
		} 
	};	
	
	/**
	 * Maps a category display name to the numeric id used by the around search and returns -1 for
	 * any name not listed. It also resets m_nFilterDist and m_bOilCateSrch on every call and sets
	 * them only for the fuel and parking names, so a later ResetBrandFilter sees the flag for the
	 * current category. Comparison ignores case, and a null name throws NullPointerException.
	 */
	public int ChangeCategoryToLocalCategory(String strCateCode)
	{
		int LocalCateIdx = -1;
		
		m_nFilterDist = 1;
		m_bOilCateSrch = false;
		
		if (strCateCode.equalsIgnoreCase("관공서"))
		{
			LocalCateIdx = 9;
		}
		else if (strCateCode.equalsIgnoreCase("은행"))
		{
			LocalCateIdx = 3;
		}
		else if (strCateCode.equalsIgnoreCase("현금인출기"))
		{
			LocalCateIdx = 25;
		}
		else if (strCateCode.equalsIgnoreCase("문화예술"))
		{
			LocalCateIdx = 33;
		}		
		else if (strCateCode.equalsIgnoreCase("숙박"))
		{
			LocalCateIdx = 22;
		}
		else if (strCateCode.equalsIgnoreCase("음식점"))
		{
			LocalCateIdx = 21;
		}
		else if (strCateCode.equalsIgnoreCase("패밀리레스토랑"))
		{
			LocalCateIdx = 30;
		}
		else if (strCateCode.equalsIgnoreCase("패스트푸드"))
		{
			LocalCateIdx = 31;
		}
		else if (strCateCode.equalsIgnoreCase("할인마트"))
		{
			LocalCateIdx = 27;
		}
		else if (strCateCode.equalsIgnoreCase("24시편의점"))
		{
			LocalCateIdx = 28;
		}
		else if (strCateCode.equalsIgnoreCase("찜질방"))
		{
			LocalCateIdx = 32;
		}
		else if (strCateCode.equalsIgnoreCase("화장실"))
		{
			LocalCateIdx = 10;
		}
		else if (strCateCode.equalsIgnoreCase("약국"))
		{
			LocalCateIdx = 5;
		}
		else if (strCateCode.equalsIgnoreCase("병원"))
		{
			LocalCateIdx = 4;
		}
		else if (strCateCode.equalsIgnoreCase("아이나비AS"))
		{
			LocalCateIdx = 11;
		}
		else if (strCateCode.equalsIgnoreCase("정비소"))
		{
			LocalCateIdx = 7;
		}
		else if (strCateCode.equalsIgnoreCase("세차장"))
		{
			LocalCateIdx = 8;
		}
		else if (strCateCode.equalsIgnoreCase("주유소"))
		{
			// Both fuel-station names share id 102 and raise m_bOilCateSrch; they differ only
			// later, through the fuel-type filter.
			LocalCateIdx = 102; // local cate id
			m_nFilterDist = 3;
			m_bOilCateSrch = true;	
		}
		else if (strCateCode.equalsIgnoreCase("LPG충전소"))
		{
			LocalCateIdx = 102; // local cate id
			m_nFilterDist = 3;
			m_bOilCateSrch = true;	
		}
		else if (strCateCode.equalsIgnoreCase("휴게소"))
		{
			LocalCateIdx = 29;
		}
		else if (strCateCode.equalsIgnoreCase("주차장"))
		{
			LocalCateIdx = 6;
			m_nFilterDist = 2;
		}
		else if (strCateCode.equalsIgnoreCase("지하철"))
		{
			LocalCateIdx = 26;
		}
		
		return LocalCateIdx;
	}
	
	@Override
	public void InitFilterData()
	{
		
	}

	@Override
	public void initResource(CallbackResult cbInitResult) {
		
		// Row 0 lists the search origins. When the map was not moved, the map item is absent and
		// every later origin item sits one position lower, which SetSearchRequest undoes by adding
		// 1.
		if (m_bMoveMap == true)
		{
			DropdownItem drItem = new DropdownItem("지도위치", AroundSchListInfo.ITEM_CURRENT, 0);
			addFilter(0, drItem);
		}
		
		DropdownItem drItem = new DropdownItem("현위치", AroundSchListInfo.ITEM_CURRENT, 1);
		addFilter(0, drItem);
		
		if (m_bRoute)
		{
			DropdownItem drItem1 = new DropdownItem("최종목적지", AroundSchListInfo.ITEM_DESTINATION, 2);
			addFilter(0, drItem1);
			
			DropdownItem drItem2 = new DropdownItem("경로", AroundSchListInfo.ITEM_ROUNTE, 3);
			addFilter(0, drItem2);			
		}
		
		// Oil and LPG categories get four rows: origin, fuel kind, brand and sort by distance or
		// price. They differ in the default fuel selection and in the brand list.
		if (m_sCategoryCode.equalsIgnoreCase("C0100"))
		{		
			m_nFilterType = LocalSearchEngineCategory.FILTER_TYPE_OIL;
			
			drItem = new DropdownItem("휘발유", AroundSchListInfo.ITEM_GASOLINE, 0);
			addFilter(1, drItem);
			
			drItem = new DropdownItem("경유", AroundSchListInfo.ITEM_DIESEL, 1);
			addFilter(1, drItem);

			drItem = new DropdownItem("LPG", AroundSchListInfo.ITEM_LPG, 2);
			addFilter(1, drItem);
			
			m_nSecFilterSelIdx = 0;
			
			drItem = new DropdownItem("전체", 0, 0);
			addFilter(2, drItem);
			
			drItem = new DropdownItem("SK", 1, 1);
			addFilter(2, drItem);
			
			drItem = new DropdownItem("S-OIL", 2, 2);
			addFilter(2, drItem);
			
			drItem = new DropdownItem("현대", 3, 3);
			addFilter(2, drItem);     
			
			drItem = new DropdownItem("GS", 4, 4);
			addFilter(2, drItem); 
			
			drItem = new DropdownItem("농협", 5, 5);
			addFilter(2, drItem); 
			
			drItem = new DropdownItem("거리", AroundSchListInfo.ITEM_DISTANCE, 0);
			addFilter(3, drItem); 
			
			drItem = new DropdownItem("가격", AroundSchListInfo.ITEM_PRICE, 1);
			addFilter(3, drItem); 
			
		}
		else if (m_sCategoryCode.equalsIgnoreCase("C0200"))
		{
			m_nFilterType = LocalSearchEngineCategory.FILTER_TYPE_LPG;
			
			drItem = new DropdownItem("휘발유", AroundSchListInfo.ITEM_GASOLINE, 0);
			addFilter(1, drItem);
			
			drItem = new DropdownItem("경유", AroundSchListInfo.ITEM_DIESEL, 1);
			addFilter(1, drItem);

			drItem = new DropdownItem("LPG", AroundSchListInfo.ITEM_LPG, 2);
			addFilter(1, drItem); 
			
			// For LPG the fuel row starts on its third item, position 2.
			m_nSecFilterSelIdx = 2;
			
			drItem = new DropdownItem("전체", 0, 0);
			addFilter(2, drItem); 
			
			drItem = new DropdownItem("SK", 1, 1);
			addFilter(2, drItem); 
			
			drItem = new DropdownItem("S-OIL", 2, 2);
			addFilter(2, drItem);
			
			drItem = new DropdownItem("현대", 3, 3);
			addFilter(2, drItem);     
			
			drItem = new DropdownItem("E1", 4, 4);
			addFilter(2, drItem); 
			
			drItem = new DropdownItem("GS", 5, 5);
			addFilter(2, drItem); 
			
			drItem = new DropdownItem("거리", AroundSchListInfo.ITEM_DISTANCE, 0);
			addFilter(3, drItem); 
			
			drItem = new DropdownItem("가격", AroundSchListInfo.ITEM_PRICE, 1);
			addFilter(3, drItem); 
		}
		else if (m_sCategoryCode.equalsIgnoreCase("C0300")) // parking
		{
			m_nFilterType = LocalSearchEngineCategory.FILTER_TYPE_PARKING;
			
			drItem = new DropdownItem("주차장", 6, 0);
			addFilter(1, drItem);
			
			drItem = new DropdownItem("유료주차장", 24, 1);
			addFilter(1, drItem);			
			
			drItem = new DropdownItem("무료주차장", 23, 2);
			addFilter(1, drItem);     
			
			drItem = new DropdownItem("서울시주차허용장소", 101, 2);
			addFilter(1, drItem);     			
			
			drItem = new DropdownItem("거리", AroundSchListInfo.ITEM_DISTANCE, 0);
			addFilter(2, drItem);     
			
			drItem = new DropdownItem("명칭", AroundSchListInfo.AROUND_SORT_NAME, 1);
			addFilter(2, drItem);      
			
		}
		else
		{
			m_nFilterType = LocalSearchEngineCategory.FILTER_TYPE_ELSE;
			
			drItem = new DropdownItem("거리", AroundSchListInfo.AROUND_SORT_DIST, 0);
			addFilter(1, drItem);    
			
			drItem = new DropdownItem("명칭", AroundSchListInfo.AROUND_SORT_NAME, 1);
			addFilter(1, drItem);    
		}
		
		// Re-applies the stored selections, which also raises m_bChangeFilters. Row 2 is
		// re-applied only when there are four rows, so for parking its sort row keeps its stored
		// index without a selectedFilter call.
		selectedFilter(0, m_nFstFilterSelIdx);
		selectedFilter(1, m_nSecFilterSelIdx);
		
		if (getFilterCount() > 3)
		{
			selectedFilter(2, m_nThrdFilterSelIdx);
			
			if (getFilterCount() == 4)
				selectedFilter(3, m_nFourthFilterSelIdx);
		}
		
		ViewDataCategory.setCateType(m_nFilterType);
		
		// Both fuel filter types send invokeLocalSearch down the oil path with prices.
		if ((m_nFilterType == LocalSearchEngineCategory.FILTER_TYPE_LPG) || (m_nFilterType == LocalSearchEngineCategory.FILTER_TYPE_OIL))
			m_bUseOilPrice = true;
		
		cbInitResult.success();
	}

	// 카테고리 툴바의 필터바 여부
	@Override
	public boolean existFilter() {
		return m_bIsExistFilterBar;
	}

	@Override
	public boolean getFilterDuring() {
		return false;
	}	

	@Override
	public int getFilterCount() {
		// The count follows m_nFilterType: 4 for oil or LPG, 3 for parking and 2 otherwise,
		// including before initResource has run.
		int nCount = 3;
		
		if ((m_nFilterType == LocalSearchEngineCategory.FILTER_TYPE_OIL) || (m_nFilterType == LocalSearchEngineCategory.FILTER_TYPE_LPG))
			nCount = 4;
		else if (m_nFilterType == LocalSearchEngineCategory.FILTER_TYPE_PARKING)
			nCount = 3;
		else
			nCount = 2;
		
		return nCount;
	}
	
	@Override
	public int getFilterSelIdx(int nFilterIdx) {
		int nRetIdx = -1;
		
		if (nFilterIdx == 0)
			nRetIdx = m_nFstFilterSelIdx;
		else if (nFilterIdx == 1)
			nRetIdx = m_nSecFilterSelIdx;
		else if (nFilterIdx == 2)
			nRetIdx = m_nThrdFilterSelIdx;
		else if (nFilterIdx == 3)
			nRetIdx = m_nFourthFilterSelIdx;
		else
			return nRetIdx;
		
		if (nRetIdx >= 0)
			selectedFilter(nFilterIdx, nRetIdx);
		else
			nRetIdx = -1;
		
		return nRetIdx;
	}
	
	@Override
	public boolean isVisibleFilter(int nFilterIdx) {
		return true;
	}

	@Override
	public boolean isEnableFilter(int nFilterIdx) {
		return true;
	}
	
	@Override
	public boolean onSelectedFilter(int nFilterIdx, int nSelItemIdx) {
		if (nFilterIdx == 0)
		{
			if ((nSelItemIdx < 0) || (nSelItemIdx == m_nFstFilterSelIdx))
				return false;
			
			selectedFilter(nFilterIdx, nSelItemIdx);
		}
		else if (nFilterIdx == 1)
		{
			if (nSelItemIdx == m_nSecFilterSelIdx)
				return false;
			
			selectedFilter(nFilterIdx, nSelItemIdx);
		}
		else if (nFilterIdx == 2)
		{
			if (nSelItemIdx == m_nThrdFilterSelIdx)
				return false;
			
			selectedFilter(nFilterIdx, nSelItemIdx);
		}
		else if (nFilterIdx == 3)
		{
			if (nSelItemIdx != m_nFourthFilterSelIdx)
				selectedFilter(nFilterIdx, nSelItemIdx);
		}
		return true;
	}
	
	private void selectedFilter(int nFilterIdx, int nSelItemIdx)
	{
		// The flag is raised before the row check, so even an unknown row index marks the filters
		// as changed.
		m_bChangeFilters = true;
		if (nFilterIdx == 0)
		{
			m_nFstFilterSelIdx = nSelItemIdx;
		}
		else if (nFilterIdx == 1)
		{
			m_nSecFilterSelIdx = nSelItemIdx;
		}
		else if (nFilterIdx == 2)
		{
			m_nThrdFilterSelIdx = nSelItemIdx;
		}
		else if (nFilterIdx == 3)
		{
			m_nFourthFilterSelIdx = nSelItemIdx;
		}
	}
	
	/**
	 * Converts the map-matched position (whole plus fractional longitude and latitude) to region
	 * coordinates; without map-match info the point stays at (0, 0).
	 */
	private Point getCurrentPos()
	{
		Point pos = new Point();
		MMCInfo mmcInfo = NaviDataController.GetCurMMCInfo();
		if( mmcInfo != null ){
			double[] dbXreg = new double[1];
			double[] dbYreg = new double[1];
			NaviGeo.lonlat2Reg(mmcInfo.lon+mmcInfo.restlon, mmcInfo.lat+mmcInfo.restlat, dbXreg, dbYreg);
			pos.x = (int)dbXreg[0];
			pos.y = (int)dbYreg[0];
		}
		return pos;
	}
	
	/**
	 * Same conversion as getCurrentPos, but writes into the car fields; without map-match info the
	 * previous car position is kept.
	 */
	private void getCurrentCarPos()
	{		
		MMCInfo mmcInfo = NaviDataController.GetCurMMCInfo();
		if( mmcInfo != null ){
			double[] dbXreg = new double[1];
			double[] dbYreg = new double[1];
			NaviGeo.lonlat2Reg(mmcInfo.lon+mmcInfo.restlon, mmcInfo.lat+mmcInfo.restlat, dbXreg, dbYreg);
			m_nCurCarX = (int)dbXreg[0];
			m_nCurCarY = (int)dbYreg[0];
		}
	}
	
	/**
	 * Acts only for the fuel categories. It resets the brand choice to "all" (position 0) and
	 * rebuilds row 2 for the fuel now selected: positions 0 and 1 give the oil brand list and oil
	 * filter type, position 2 the LPG list and LPG filter type. Any other position leaves row 2
	 * empty.
	 */
	public void ResetBrandFilter()
	{
		if (m_bOilCateSrch)
		{
			m_nThrdFilterSelIdx = 0;
			
			clearFilter(2);
			
			if ((m_nSecFilterSelIdx == 0) || (m_nSecFilterSelIdx == 1)) // 휘발유, 경유
			{
				m_nFilterType = LocalSearchEngineCategory.FILTER_TYPE_OIL;
				
				DropdownItem drItem = new DropdownItem("전체", 0, 0);
				addFilter(2, drItem);
				
				drItem = new DropdownItem("SK", 1, 1);
				addFilter(2, drItem);
				
				drItem = new DropdownItem("S-OIL", 2, 2);
				addFilter(2, drItem);
				
				drItem = new DropdownItem("현대", 3, 3);
				addFilter(2, drItem);     

				drItem = new DropdownItem("GS", 4, 4);
				addFilter(2, drItem); 
				
				drItem = new DropdownItem("농협", 5, 5);
				addFilter(2, drItem); 
			}
			else if (m_nSecFilterSelIdx == 2) // LPG
			{
				m_nFilterType = LocalSearchEngineCategory.FILTER_TYPE_LPG;
				
				DropdownItem drItem = new DropdownItem("전체", 0, 0);
				addFilter(2, drItem); 
				
				drItem = new DropdownItem("SK", 1, 1);
				addFilter(2, drItem); 
				
				drItem = new DropdownItem("S-OIL", 2, 2);
				addFilter(2, drItem);
				
				drItem = new DropdownItem("현대", 3, 3);
				addFilter(2, drItem);     
				
				drItem = new DropdownItem("E1", 4, 4);
				addFilter(2, drItem); 
				
				drItem = new DropdownItem("GS", 5, 5);
				addFilter(2, drItem); 
			}
		}
	}
	
	/**
	 * Maps a direction index 0 to 9 to one of ten direction icons; any other value, negative
	 * included, falls back to the first icon.
	 */
	public int getDirectImgIdByIdx(int nDir)
	{
		int ret = R.drawable.icon_surround1;
		
		switch (nDir) {
			case 0:
				ret = R.drawable.icon_surround1;
				break;				
			case 1:
				ret = R.drawable.icon_surround2;
				break;
			case 2:
				ret = R.drawable.icon_surround3;
				break;
			case 3:
				ret = R.drawable.icon_surround4;
				break;
			case 4:
				ret = R.drawable.icon_surround5;
				break;
			case 5:
				ret = R.drawable.icon_surround6;
				break;
			case 6:
				ret = R.drawable.icon_surround7;
				break;
			case 7:
				ret = R.drawable.icon_surround8;
				break;
			case 8:
				ret = R.drawable.icon_surround9;
				break;
			case 9:
				ret = R.drawable.icon_surround10;
				break;	
			default:
				ret = R.drawable.icon_surround1;
				break;
		}		
		
		return ret;
	}

	/**
	 * Runs the around search and leaves the hit count in m_nSrchCnt, zeroed first so an earlier
	 * count never carries over; -1 means an unknown category name, already reported as failure.
	 */
	public void SetSearchRequest(String strKeyword, int nSearchType, CallbackLocalSearchResult cbSearchResult)
	{
		m_nResultType = 0;
		m_nSrchCnt = 0;

		// Called here first so that m_bOilCateSrch and m_nFilterDist match this keyword before
		// ResetBrandFilter may read them.
		int nCateId = ChangeCategoryToLocalCategory(strKeyword);
        if (nCateId < 0)
        {
        	// The -1 count makes both invoke paths skip their result and no-data branches, so the
        	// caller receives only this one failure.
        	m_nSrchCnt = -1;
        	cbSearchResult.fail(UnitedSchListInfo.RET_AROUND_NORESULT, "NO CATE IDX", null);
        	return;
        }
        else
        {
            // With three filter rows (parking) the parking kind chosen in row 1 replaces the
            // category id.
            if(getFilterCount() == 3)
            	nCateId = GetParkingLotCateCode();
		}
        
        int nAroundSel = m_nFstFilterSelIdx;
        
        // Without a map move the origin row has no map item; for example position 0 (current
        // position) becomes 1 here.
        if (m_bMoveMap == false)
        	nAroundSel = nAroundSel + 1;
        
        if (nAroundSel == 0) // 지도위치
        {
        	SearchAdapter.setRequestPosX(m_nCurMapX);
            SearchAdapter.setRequestPosY(m_nCurMapY);
            m_nSrchCnt = SearchAdapter.runAroundSearch(nCateId, m_nCurMapX, m_nCurMapY);
            m_nAroundType = 0;
        }
        else if (nAroundSel == 1) // 현위치
        {
        	SearchAdapter.setRequestPosX(m_nCurCarX);
            SearchAdapter.setRequestPosY(m_nCurCarY);
            m_nSrchCnt = SearchAdapter.runAroundSearch(nCateId, m_nCurCarX, m_nCurCarY);
            m_nAroundType = 0;
        }
        else if (nAroundSel == 2) // 최종목적지
        {
        	SearchAdapter.setRequestPosX(m_nGoalX);
            SearchAdapter.setRequestPosY(m_nGoalY);
            m_nSrchCnt = SearchAdapter.runAroundSearch(nCateId, m_nGoalX, m_nGoalY);
            m_nAroundType = 1;
        }
        else if (nAroundSel == 3) // 경로주변
        {
        	// Along the route, the search starts from a freshly read car position, and the hit
        	// count is taken from the route filtering rather than from runAroundSearch.
        	m_nAroundType = 2;
        	
        	getCurrentCarPos();
        	SearchAdapter.runAroundSearch(nCateId, m_nCurCarX, m_nCurCarY);
        	
        	m_nSrchCnt = SearchAdapter.setAroundTypeFiltering(m_nAroundType);
        }
        
        // With two rows the sort comes from row 1; parking reads it from row 2 and fuel from row
        // 3.
        m_nSortType = m_nSecFilterSelIdx;
        
        if (getFilterCount() == 3)
        {
        	m_nSortType = m_nThrdFilterSelIdx;
        }
        else if (getFilterCount() == 4)
        {
        	// When the fuel choice changed since the last brand filtering, the brand row is
        	// rebuilt and its selection reset to 0 before the brand filter below reads it.
        	if (m_nOilType != m_nSecFilterSelIdx)
        		ResetBrandFilter();
        	
        	m_nSortType = m_nFourthFilterSelIdx;
        	
    		// Brand filtering runs only on a non-empty result and may shrink the count to 0, which
    		// the oil path then reports as no data.
    		if (m_nSrchCnt > 0)
    		{
    			m_nOilType = m_nSecFilterSelIdx;
    			int nBrandType = m_nThrdFilterSelIdx;
    			m_nSrchCnt = SearchAdapter.setBrandFiltering(m_nOilType, nBrandType);
    		}
        }
	}
	
	@Override
	public void invokeLocalSearch(String strKeyword, int nSearchType, CallbackLocalSearchResult cbSearchResult) {
		
		// Cleared so a failed search does not leave the previous result, origin and sort types
		// behind.
		m_nResultType = -1;
		m_nAroundType = -1;
		m_nSortType = -1;
		
		if (m_bUseOilPrice)
        	innerInvokeOilSearch(strKeyword, nSearchType, cbSearchResult);
        else
        	innerInvokeLocalSearch(strKeyword, nSearchType, cbSearchResult);
	}

	public void innerInvokeOilSearch(String strKeyword, int nSearchType, CallbackLocalSearchResult cbSearchResult)
	{
		// Emptying the old list first means that after a failed search getOilResultDataForPrice
		// returns no stale stations.
		if (m_arrOilData != null)
			m_arrOilData.clear();
		
		SetSearchRequest(strKeyword, nSearchType, cbSearchResult);
		
        ArrayList<LocalSearchTotalResultData> resList = new ArrayList<LocalSearchTotalResultData>();
        
        if (m_nSrchCnt > 0) {
        	m_nSrchCnt = SearchAdapter.setSortFiltering(m_nSortType);        	
            
            if (m_arrOilData == null)
            	m_arrOilData = new ArrayList<OilSearchResultData>();
            // The adapter's list replaces the one created just above; with sort position 0
            // (distance) it is sorted again here by distance.
            m_arrOilData = SearchAdapter.getARSearchOilResult(m_nSrchCnt, m_nAroundType, m_nSortType);
            if(m_nSortType == 0)
				Collections.sort(m_arrOilData, new DefRSearch.EmpSortDistByType());
            int posx, posy;
            String strSubAdress;

            for (OilSearchResultData data : m_arrOilData)
            {
            	LocalSearchTotalResultData item = new LocalSearchTotalResultData();
            	posx = data.getPosX();
            	posy = data.getPosY();
                strSubAdress = AdminManager.GetInstance().GetRegionNameRightNow(posx, posy);
                
                int nDir = data.getDirection();
                // The stored direction index is overwritten with the icon resource id, so the oil
                // data handed out later carries resource ids rather than indices.
                nDir = getDirectImgIdByIdx(nDir);
                // Meters to kilometers with two decimals: 1534 m gives 1.534 and is shown as
                // "1.53km".
                float fDist = (float)data.getDistMeter() / (float)1000;
                String strDistKm = String.format("%.2fkm", fDist);
            	
            	data.setDirection(nDir);
            	item.setTitle(data.getStationName());
            	item.setSecondTitle(strSubAdress);
            	item.setDirection(nDir);
            	item.setDistance(strDistKm);
            	item.setX(data.getPosX());
            	item.setY(data.getPosY());            	
            	item.setX1(data.getPosX());
            	item.setY1(data.getPosY()); 
            	resList.add(item);
			}

			m_nResultType = DefRSearch.RET_TYPE_OIL_SRCH;
			
			m_bChangeFilters = false;
			cbSearchResult.success(resList, m_nResultType, false,
					0, 0, strKeyword);
        }
        else if (m_nSrchCnt == 0)
        {
        	cbSearchResult.fail(UnitedSchListInfo.RET_AROUND_NORESULT, "NO Data EXIST", null);
        }
	}
	
	/**
	 * The plain path passes the adapter's title, direction and distance through unchanged and
	 * reports result type 0.
	 */
	public void innerInvokeLocalSearch(String strKeyword, int nSearchType, CallbackLocalSearchResult cbSearchResult)
	{
		
		SetSearchRequest(strKeyword, nSearchType, cbSearchResult);
		
        ArrayList<LocalSearchTotalResultData> resList = new ArrayList<LocalSearchTotalResultData>();
        
        if (m_nSrchCnt > 0) 
        {
        	// Sorting can change the count, and the new count decides how many rows are fetched.
        	m_nSrchCnt = SearchAdapter.setSortFiltering(m_nSortType);
        	
            ArrayList<AroundSearchResultData> nsrList = new ArrayList<AroundSearchResultData>();
    		nsrList = SearchAdapter.getARSearchResult(m_nSrchCnt, m_nAroundType, m_nSortType);

            for (AroundSearchResultData data : nsrList)
            {
            	LocalSearchTotalResultData item = new LocalSearchTotalResultData();
            	
            	String strSubAdress = AdminManager.GetInstance().GetRegionNameRightNow(data.getPosX(), data.getPosY());
            	
            	item.setTitle(data.getTitle());
            	item.setSecondTitle(strSubAdress);
            	item.setDirection(data.getDirection());
            	item.setDistance(data.getDistance());
            	item.setX(data.getPosX());
            	item.setY(data.getPosY());            	
            	item.setX1(data.getPosX());
            	item.setY1(data.getPosY());
            	resList.add(item);
			}
            m_bChangeFilters = false;
            cbSearchResult.success(resList, 0, false,
        			0, 0, strKeyword);
        }
        else if (m_nSrchCnt == 0)
        {
        	cbSearchResult.fail(UnitedSchListInfo.RET_AROUND_NORESULT, "NO Data EXIST", null);
        }
	}
	
	/**
	 * Turns the parking kind position in row 1 into the ids given to those dropdown items:
	 * positions 0 to 3 give 6, 24, 23 and 101, and any other position gives 0.
	 */
	public int GetParkingLotCateCode()
	{
		int nParkingLotCateCode = 0;
		
		switch (m_nSecFilterSelIdx)
		{
			case 0:
				nParkingLotCateCode = 6;
				break;
			case 1:
				nParkingLotCateCode = 24;
				break;
			case 2:
				nParkingLotCateCode = 23;
				break;	
			case 3:
				nParkingLotCateCode = 101;
				break;					
			default:
				break;
		}
		
		return nParkingLotCateCode;
	}
	
	@Override
	public void invokePoiDetail(
			LocalSearchTotalResultData mainData, CallbackPoiDetailResult cbResult) {
		// This engine offers no details, sub-POIs, address or name lookups, or code search; each
		// of these reports failure at once.
		cbResult.fail(DefRSearch.DETAIL_DATA_NOT_EXIST, null);
	}

	@Override
	public void invokeSubPois(LocalSearchTotalResultData mainData, CallbackLocalSearchResult cbResult) {
		
		cbResult.fail(0, null, null);
	}

	@Override
	public void invokeLocalAddrNameSearch(String strKeyword,
			int nIdx, CallbackLocalSearchResult cbResult) {
		
		cbResult.fail(0, "", null);
		
	}
	
	@Override
	public void invokeLocalSanghoSearch(String strKeyword,
			int nIdx, String strSangho, CallbackLocalSearchResult cbResult) {
		
		cbResult.fail(0, "", null);
		
	}
	
	@Override
	public boolean InvokeSearchICODE(String strKeyword,
			CallbackLocalSearchResult cbResult) {
		
		cbResult.fail(0, "", null);
		
		return false;
	}
	
	@Override
	public ArrayList <OilSearchResultData> getOilResultDataForPrice()
	{
		// Returns the list kept by the last oil search, or null before any oil search has run.
		return m_arrOilData;
	}

	@Override
	public void setFilterChangeInit() {
		m_bChangeFilters = false;
	}
	
	@Override
	public boolean getFilterChanged() {
		return m_bChangeFilters;
	}
}
