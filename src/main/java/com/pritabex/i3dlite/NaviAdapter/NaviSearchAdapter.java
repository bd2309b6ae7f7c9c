/*
 * Bridges the navigation UI and a native search engine reached through static SearchNativeMgr
 * calls. It covers integrated keyword, region and business-name searches, step-by-step address
 * search, category searches around a point or along a route (including fuel stations and CCTV),
 * and recent-destination and saved-point history. The native side holds each result set: a method
 * here runs a search, then reads rows by index into new Java view objects. InitSrchModule must run
 * first, since it stores the database path and creates the history objects. The cached count
 * nTotalSrchCnt, written by the run methods, bounds the paged reads, and several scratch objects
 * are overwritten on every row read.
 */
package com.pritabex.i3dlite.NaviAdapter;

import android.os.Bundle;
import android.os.Parcelable;

import com.pritabex.DataCache.AroundSearchDataCache;
import com.pritabex.WorkerFactoryProc.ResultOilData;
import com.pritabex.sundo.inavi3d.NaviInterface.INaviSearch;
import com.pritabex.sundo.inavi3d.NaviStatus;
import com.pritabex.sundo.inavi3d.R;
import com.pritabex.sundo.inavi3d.iNaviPathDef;
import com.pritabex.sundo.inavi3d.inavidata.AroundSearchResultData;
import com.pritabex.sundo.inavi3d.inavidata.HistoryAddressTag;
import com.pritabex.sundo.inavi3d.inavidata.OilSearchResultData;
import com.pritabex.sundo.inavi3d.inavidata.SearchResultData;
import com.pritabex.sundo.inavi3d.inavidata.SearchTotalResultData;
import com.pritabex.sundo.inavi3d.rsearch.def.SearchHistoryData;
import com.pritabex.sundo.inavi3d.rsearch.engine.ILocalSearchable;
import com.pritabex.sundo.inavi3d.rsearch.engine.ISearchable;
import com.pritabex.sundo.inavi3d.ui.uinativemgr.AddressSchListInfo;
import com.pritabex.sundo.inavi3d.ui.uinativemgr.AroundSchListInfo;
import com.pritabex.sundo.inavi3d.ui.uinativemgr.CustomDefine;
import com.pritabex.sundo.inavi3d.ui.uinativemgr.SearchNativeMgr;
import com.pritabex.sundo.inavi3d.ui.uinativemgr.UnitedSchListInfo;
import com.pritabex.utils.DebugLog;
import com.tw.quavato.AdminManager;

import java.util.ArrayList;

public class NaviSearchAdapter implements INaviSearch{
	
	/**
	 * Region name that getUSSanghoReResult handles apart from every other region: it sets the
	 * region index at step 4 with GU index 0 instead of step 2 with GU index -1.
	 */
	public static final String EXCEPTION_SEJONGSI_TEXT = "세종특별자치시";	
	private int childPosition;
	
	private int groupPosition;
	
	// 상호 isSangho
	private boolean isSangho;
	private String sangho;
	private int sanghoIndex;
	private int totalLocationFirstPosition;
	private int nUserSafeResListPos;
	
	//////////////////////////////////////////////	
	//통합검색 옵션
	UnitedSchListInfo.SearchData m_USearchOption = null;
	//통합검색 결과 데이터
	UnitedSchListInfo.UnitedSearchResult m_USearchResult = null;
		
	//경로, 맵이동을 위한 위경도 조회
	CustomDefine.GUISearchPointData m_PointData = null;
	
	//주변검색을 위한 카테고리 아이템
	AroundSchListInfo.AroundSchListCategoryInfo m_ARCategoryItem = null;
	//주변검색을 결과를 위한 아이템
	AroundSchListInfo.AroundSchListResultInfo	m_ARSrchResultItem = null;
	//주변검색을 요청 키워드를 위한 아이템
	AroundSchListInfo.AroundSchListStringInfo	m_ARSrchOption = null;
	//주소검색 - 최근목적지
	ArrayList<HistoryAddressTag> historyItem = null;
		
	//주변검색시 경로 정보를 위한 아이템
	ArrayList<AroundSchListInfo.AroundSweepVertexData> m_listAroundVertex = null;
	//////////////////////////////////////////////
	
	//최근 목적지 검색 데이터
	SearchHistoryData	m_RSearchHistory;
	
	//최근 저장지점 검색 데이터
	SearchHistoryData	m_LSearchHistory;
	
	/**
	 * Written only by SetNaviStatus; no method of this class reads it.
	 */
	private NaviStatus mStatus = NaviStatus.STATUS_MAX;
			
	//////////////////////////////////////////////
	private boolean bLoadedAround = false;
	
	// 검색 초기화 시 데이터 저장 DB 의 경로를 전달해야 한다.
	private int					m_nUnitedType = -1;
	private String				m_strPath = null;
	
	//실시간 맵 상태 체크.
	private boolean isExpired = true;
	
	//전체검색 세트
	private ArrayList<SearchTotalResultData> totalListSet = new ArrayList<SearchTotalResultData>();
	// 사용자 즐겨찾기 지점 개수
	private int userPointCnt = 0;
	
	private boolean fromRoutePoint = false;
	private int fromRoutePointPosition = -1;
	
	private boolean fromMap = false;
	private boolean isOilSrch = false;
	
    private int carPosX    = 0;
    private int carPosY    = 0;
    private int m_nMapMoveX = 0;
	private int m_nMapMoveY = 0;

    private int nRequestPosX    = 0;
    private int nRequestPosY    = 0;
	
	private int nSrchType = 0;		// 0: 주소 검색, 1: 장소검색(상호), 2: 반경, 3:사용자 장소 검색
	//주변검색을 결과를 위한 아이템
	AroundSearchDataCache		m_dataAroundSearch = null;
	//주변검색을 결과를 위한 아이템
	ArrayList<AroundSearchResultData>		m_resultAroundSearch = null;
	//주유소검색을 결과를 위한 아이템
	ResultOilData				m_resultOilSearch = null;
	
	/**
	 * Cached row count of the current integrated result set, written by getSrchResultCnt,
	 * startUnitedSearch and the getUS...Result/Run... methods. The paged readers
	 * getToTalSearchData(int, int) and getSearchDataWithOutSub use it as their upper bound, so one
	 * of those run methods must be called first.
	 */
	private int nTotalSrchCnt = 0;
	private int nTotalSrchStartPos = 0;
	private int nTotalSrchListPos = 0;
	
	private int nAroundSrchResListPos = 0;
	private int nRecentDestResListPos = 0;
	private int nSavePointResListPos = 0;
	private String nSavePointResListTitle = "";
	private int mAddressSearchResListPos = 0;
	
	/**
	 * The scratch objects built here are reused by the native getters on every row read, so each
	 * call overwrites what the previous read left in them.
	 */
	public NaviSearchAdapter() {
		m_USearchOption = new UnitedSchListInfo.SearchData();
		m_USearchResult = new UnitedSchListInfo.UnitedSearchResult();
		m_PointData = new CustomDefine.GUISearchPointData();
		m_ARCategoryItem = new AroundSchListInfo.AroundSchListCategoryInfo();
		m_ARSrchResultItem = new AroundSchListInfo.AroundSchListResultInfo();
		m_ARSrchOption = new AroundSchListInfo.AroundSchListStringInfo();
	}

	/**
	 * Precondition: m_strPath is set first; InitSrchModule does this before calling here. The two
	 * history objects only exist after this runs, so clearSrchHistory, clearTotalList and the
	 * history getters cannot be used before initialization.
	 */
	public void InitSearchModule() {
		//주어진 주소에서 DB 경로를 만든다.
		String dbPath = new String(m_strPath + iNaviPathDef.SEARCH_DB_PATH);
		//경로로 초기화를 진행한다.
		SearchNativeMgr.InitSrchManager(dbPath);
		//초기화를 진행한다.
		SearchNativeMgr.USPrepareUnitedSrch();
		//최근목적지 검색 데이터 생성
		m_RSearchHistory = new SearchHistoryData();
		//최근저장지점 검색 데이터 생성
		m_LSearchHistory = new SearchHistoryData();
	}
	
	public void PrepareUnitedSrch() {
	}
	
	public void clearSrchHistory()
	{
		// Resets both history objects, then starts a fresh native around search, so a later around
		// query does not continue from the old one.
		m_RSearchHistory.InitRSrchHistory();
		m_LSearchHistory.InitRSrchHistory();
		clearAroundList();
	}
	
	/** 주유소 조건으로 검색되었는지 유무로 초기화
	 * @description 초기화 대상 상태 : fromMap, isOilSrch
	 */
	public void clearSrchFromOpt()
	{
		setFromMap(false);
		setIsOilSrch(false);
	}
	
	/**
	 * @description 최근목적지 검색을 위한 데이터 셋팅
	 */
	public void SetRSrchHistory(int nType, String strQuery, int nGroupIdx, int nChildIdx, Parcelable parcelable, Bundle groupTableInfo, ISearchable navx)
	{
		// Only forwards the arguments; the history object created in InitSearchModule keeps them.
		m_RSearchHistory.SetRSrchHistory(nType, strQuery, nGroupIdx, nChildIdx, parcelable, groupTableInfo, navx);
	}
	
	/**
	 * @description 최근 저장지점 검색을 위한 데이터 셋팅
	 */
	public void SetLocalSrchHistory(int nType, String strQuery,String strRelateAdmin, int nGroupIdx, int nChildIdx, Parcelable parcelable, Bundle groupTableInfo, ILocalSearchable navx)
	{
		m_LSearchHistory.SetLocalSrchHistory(nType, strQuery,strRelateAdmin, nGroupIdx, nChildIdx, parcelable, groupTableInfo, navx);
	}
	
	
	/**
	 * @description 최근 목적지 데이터를 리턴한다.
	 */
	public SearchHistoryData GetRSrchHistory()
	{
		return m_RSearchHistory;
	}
	
	/**
	 * @description 최근 저장지점 데이터를 리턴한다.
	 */
	public SearchHistoryData GetLocalSrchHistory()
	{
		return m_LSearchHistory;
	}
	
	public int getPointX() {
		// Reads the shared m_PointData, which getARSearchResult and getARSearchOilResult overwrite
		// for every row. After such a call, this returns the coordinates of the last row read.
		return m_PointData.m_nPointX;
	}
	
	public int getPointY() {
		return m_PointData.m_nPointY;
	}
	
	public String getPOIName() {
		return m_PointData.m_strPoiName;
	}
	
	/**
	 * @description 전체 검색 세트 초기화
	 */
	public void clearTotalList() {
		//통합검색 리스트 초기화
		totalListSet.clear();
		// Only a hint to the JVM to collect garbage; the call does not wait for memory to be
		// freed.
		System.gc();
		
		//데이터 초기화 단계
		SearchNativeMgr.USPrepareUnitedSrch();
		//최근목적지 | 최근저장지점도 초기화 단계
		clearSrchHistory();
		
		//검색 라킹 셋팅
		clearSrchFromOpt();
	}
	
	public void clearAddrList()
	{
		SearchNativeMgr.AddrInitSearch();
	}
	
	/** 주변검색을 새로운 검색으로 진행하는 경우 사용
	 */
	public void clearAroundList() {
		SearchNativeMgr.ARInitSearch();
	}
	
	/** 위경도를 주면 카테로리 리스트를 만든다.
	 * @description	위경도와 모든 카테고리리스트를 요청받는다.
	 */
	public ArrayList<AroundSchListInfo.AroundSchListCategoryInfo> getAroundCategoryList(int x, int y) {
		ArrayList<AroundSchListInfo.AroundSchListCategoryInfo> items = new ArrayList<AroundSchListInfo.AroundSchListCategoryInfo>();
		int nCnt = SearchNativeMgr.SetAroundCategoryList(AroundSchListInfo.AROUND_ALLITEM, x, y);
		for (int ii=0; ii < nCnt; ++ii)
		{
			// The native writes each category into the single shared m_ARCategoryItem. Its fields
			// are copied into a new object for each entry; adding m_ARCategoryItem itself would
			// leave every entry pointing at the last category read.
			SearchNativeMgr.GetAroundCategoryList(AroundSchListInfo.AROUND_ALLITEM, ii, m_ARCategoryItem);
			AroundSchListInfo.AroundSchListCategoryInfo item = new AroundSchListInfo.AroundSchListCategoryInfo ();
			item.m_wzClassName = m_ARCategoryItem.m_wzClassName;
			item.m_nClassID = m_ARCategoryItem.m_nClassID;
			items.add(item);
		}
		return items;
	}
	
	/** 요청한 주변검색을 수행한다.
	 */
	public int runAroundSearch(int sClassID, int nX, int nY){
		SearchNativeMgr.SetAroundCategoryList(AroundSchListInfo.AROUND_ALLITEM, nX, nY);
		return SearchNativeMgr.SetAroundCategoryResultList(sClassID, AroundSchListInfo.AROUND_SORT_DIST);
	}
	
	/** 주변검색 결과 카운트 요청
	 */ 
	public int getARSearchResultCnt() {
	
		return SearchNativeMgr.ARGetResultCount();
	}

	/** 주변검색 기본 정보 데이터 요청
	 */
	public ArrayList<AroundSearchResultData> getARSearchResult(int nSrchCnt, int nAroundType, int nSrotType) {

		ArrayList<AroundSearchResultData> items = new ArrayList<AroundSearchResultData>();
		for (int ii= 0; ii < nSrchCnt; ++ii) {
			
			SearchNativeMgr.GetAroundCategoryResultListItem(ii, m_ARSrchResultItem, nSrotType);			
			SearchNativeMgr.ARProcessDirectRouteOrMapMove(CustomDefine.MAP_MOVE, ii, m_PointData);
			
			int drawableId;
			AroundSearchResultData item = new AroundSearchResultData();
			item.setTitle(m_ARSrchResultItem.m_strName);
			item.setDistance(m_ARSrchResultItem.m_strDistance);
			item.setPosX(m_PointData.m_nPointX);
			item.setPosY(m_PointData.m_nPointY);
			// Around type 2 is the route-based filter in setAroundTypeFiltering. Only direction
			// codes 0 and 1 get their own icons there (icon_surround9 and icon_surround10); any
			// other code falls back to icon_surround1.
			if(nAroundType == 2){
				switch (m_ARSrchResultItem.m_nDirection) {
				case 0:
					drawableId = R.drawable.icon_surround9;
					break;
				case 1:
					drawableId = R.drawable.icon_surround10;
					break;
				default:
					drawableId = R.drawable.icon_surround1;
					break;
				}
			}else{
				// For every other around type, direction codes 0 to 7 map in order to
				// icon_surround1 to icon_surround8. For example, code 3 gives icon_surround4, and
				// any code outside 0 to 7 gives icon_surround1.
				switch (m_ARSrchResultItem.m_nDirection) {
				case 0:
					drawableId = R.drawable.icon_surround1;
					break;
				case 1:
					drawableId = R.drawable.icon_surround2;
					break;
				case 2:
					drawableId = R.drawable.icon_surround3;
					break;
				case 3:
					drawableId = R.drawable.icon_surround4;
					break;
				case 4:
					drawableId = R.drawable.icon_surround5;
					break;
				case 5:
					drawableId = R.drawable.icon_surround6;
					break;
				case 6:
					drawableId = R.drawable.icon_surround7;
					break;
				case 7:
					drawableId = R.drawable.icon_surround8;
					break;
				default:
					drawableId = R.drawable.icon_surround1;
					break;
				}
			}
			item.setDirection(drawableId);
			items.add(item);
		}
		return items;
	}
	
	/** 주유소 주변검색 기본 정보 데이터 요청
	 */
	public ArrayList<OilSearchResultData> getARSearchOilResult(int nSrchCnt, int nAroundType, int nSrotType) {

		ArrayList<OilSearchResultData> items = new ArrayList<OilSearchResultData>();
		for (int ii= 0; ii < nSrchCnt; ++ii)
		{
			SearchNativeMgr.GetAroundCategoryResultListItem(ii, m_ARSrchResultItem, nSrotType);			
			SearchNativeMgr.ARProcessDirectRouteOrMapMove(CustomDefine.MAP_MOVE, ii, m_PointData);
			
			int drawableId;
			OilSearchResultData item = new OilSearchResultData();
			item.setStationName(m_ARSrchResultItem.m_strName);
			
			// 거리 문자열의 마지막 두 글자(단위)를 떼고 미터로 환산한다.
			String strDistance = m_ARSrchResultItem.m_strDistance;
			// Example: a distance string whose text before its last two characters is "1.5" gives
			// 1.5f and stores 1500. A string shorter than two characters throws
			// StringIndexOutOfBoundsException, and non-numeric text throws NumberFormatException.
			// Neither is caught here, so both leave the method.
			float fDistMeter = Float.parseFloat(strDistance.substring(0, strDistance.length() - 2)); 
			item.setDistMeter((int)(fDistMeter * 1000));
			item.setPosX(m_PointData.m_nPointX);
			item.setPosY(m_PointData.m_nPointY);
			// Unlike getARSearchResult, this stores the raw direction number rather than a
			// drawable ID. Route-based type 2 remaps code 0 to 8, code 1 to 9 and anything else to
			// 0; other around types keep the native code as-is.
			drawableId = m_ARSrchResultItem.m_nDirection;
			if(nAroundType == 2){
				switch (m_ARSrchResultItem.m_nDirection) {
				case 0:
					drawableId = 8;
					break;
				case 1:
					drawableId = 9;
					break;
				default:
					drawableId = 0;
					break;
				}
			}
			
			item.setDirection(drawableId);
			
			// Every item leaves here with brand code -1; nothing in this method sets a real brand.
			item.setBrandCode(-1);
			items.add(item);
		}
		
		return items;
	}
	
	/** 주유소 검색 결과의 세부 옵션 (종류, 브랜드 등등) 콤보박스를 구성한다.
	 */
	public int getOilBrandCount(int oilType) {
		// Builds the native brand list for the given fuel type and returns how many brands it
		// holds. getOilBrandName indexes into that list, so this call must come first.
		return SearchNativeMgr.SetOilBrandName(oilType);
	}
	
	/** 주유소 검색 결과의 브랜드명을 만든다.
	 */
	public String getOilBrandName(int idx) {
		return SearchNativeMgr.GetOilBrandName(idx);
	}
	
	/** CCTV 검색 결과를 가져온다.
	 */
	public ArrayList<AroundSchListInfo.AroundCCTVData> getAroundCCTV(int startidx, int endidx) {
		
		// Returns null rather than an empty list when the native count is zero or less, so callers
		// must check for null. Each item is a new object filled by the native getter.
		int nCnt = SearchNativeMgr.GetAroundCCTVCnt(startidx, endidx);
		ArrayList<AroundSchListInfo.AroundCCTVData> arr_data = null;
		if(nCnt > 0)
		{
			arr_data = new ArrayList<AroundSchListInfo.AroundCCTVData>();
			for(int ii=0; ii<nCnt; ++ii)
			{
				AroundSchListInfo.AroundCCTVData tItem = new AroundSchListInfo.AroundCCTVData();
				SearchNativeMgr.GetAroundCCTVItem(ii, tItem);
				arr_data.add(tItem);
			}
			return arr_data;
		}
		return arr_data;
	}

	

	/** 브랜드 필터링 적용 (브랜드 타입[오일]을 int형태로 변환해서 데이터를 전달)
	 */
	public int setBrandFiltering(int oilType, int brandType) {
		return SearchNativeMgr.SetAroundCategoryResultByBrand(oilType, brandType);
	}
	
	/** 정렬 필터링 적용
	 */
	public int setSortFiltering(int sortType) {
		return SearchNativeMgr.SetAroundCategoryResultBySorting(sortType);
	}
	
	/** 주변검색용 경로 버텍스 리스트를 비운다.
	 */ 
	public void clearVertexListForAroundSrch() {
		// setRouteVertextListForAroundSrch keeps the caller's list by reference, so clear() here
		// empties that caller's list too before the field is dropped.
		if (m_listAroundVertex != null) {
			m_listAroundVertex.clear();
			m_listAroundVertex = null;
		}
	}
	
	/** 설정된 경로 상의 버텍스 데이터를 가져다 둔다.
	 */
	public void setRouteVertextListForAroundSrch(ArrayList<AroundSchListInfo.AroundSweepVertexData> vertexList) {
		m_listAroundVertex = vertexList;
	}
	/** CCTV 검색을 수행하기 위한 경로 상의 버텍스 데이터를 가져다 둔다.
	 */
	public void setRouteVertextListForCCTV(ArrayList<AroundSchListInfo.AroundSweepVertexData> vertexList) {
		// Hands the route vertices to the native side and starts the CCTV search straight away
		// with four zero arguments. getAroundCCTV reads the results afterwards.
		SearchNativeMgr.SetRouteDataForCCTV(vertexList);
		SearchNativeMgr.RunSrchAroundCCTV(0, 0, 0, 0);
	}
	
	
	/**
	 * Type 2 filters along the route and needs vertices set earlier through
	 * setRouteVertextListForAroundSrch. Without them it returns 0 and calls nothing native. Every
	 * other type passes base 0 to the native filter.
	 */
	public int setAroundTypeFiltering(int nAroundType) {
		if(nAroundType == 2)
		{
			if (m_listAroundVertex != null) {
				SearchNativeMgr.SetRouteDataForAroundSrch(m_listAroundVertex);
				return SearchNativeMgr.SetAroundCategoryResultByAroundBase(2);
			}
			return 0;
		}
		else
		{
			return SearchNativeMgr.SetAroundCategoryResultByAroundBase(0);
		}
	}

	public ArrayList<AddressSchListInfo.AddrResultItem> searchAddress(AddressSchListInfo.AddressSrchInfo addrSearch, int searchType) {

		ArrayList<AddressSchListInfo.AddrResultItem> items = new ArrayList<AddressSchListInfo.AddrResultItem>();
		
		// The address search always runs first, even when searchType then selects the region-name
		// branch below.
		int nResType = SearchNativeMgr.AddrRunSearch(addrSearch);
		if (searchType == UnitedSchListInfo.SRCH_TYPE_NAME) {
			// The native region count minus one gives the rows read. For example, a return of 18
			// gives 17 names at indices 0 to 16. Each name goes in strString1 and its native index
			// in nInteger3.
			int nCount = SearchNativeMgr.USSetRegionIndex(2, -1, -1, -1) - 1;
			for (int i = 0; i < nCount; i++) {
				UnitedSchListInfo.SanghoData item = new UnitedSchListInfo.SanghoData();
				AddressSchListInfo.AddrResultItem addrItem = new AddressSchListInfo.AddrResultItem();
				SearchNativeMgr.USGetRegionName(i, item);
				addrItem.strString1 = item.m_strName;
				addrItem.nInteger3 = item.m_nIndex;
				items.add(addrItem);
			}
			return items;
		}
		
		// Normalizes a null query to "" so the length() check below cannot fail. This also writes
		// "" back into the caller's addrSearch.
		if (addrSearch.szQuery == null) addrSearch.szQuery = "";
		// 11, 12 단계에서 검색어가 있으면 검색 데이터 인덱스만 돌려준다.
		if (addrSearch.nAddrStep == 12 || 
				addrSearch.nAddrStep == 11) {
			// At steps 11 and 12 with a non-empty query, the result is a single item whose
			// nInteger1 is the native search-data index, not a list of rows.
			if (addrSearch.szQuery.length() > 0) {
				AddressSchListInfo.AddrResultItem data = new AddressSchListInfo.AddrResultItem();
				data.nInteger1 = SearchNativeMgr.AddrGetSrchDataIndex();
				items.add(data);
				return items;
			}
		}
		
		int nDataCnt;
		// Step 12 takes its count from the new-road/lot-number lookup; every other step uses the
		// plain address result count.
		if (addrSearch.nAddrStep == 12)
			nDataCnt = SearchNativeMgr.AddrGetNewRoadJibun();
		else
			nDataCnt = SearchNativeMgr.AddrGetResultCnt();
		
		AddressSchListInfo.AddrSendData resSendData = new AddressSchListInfo.AddrSendData();
		resSendData.ClearItem();
		// Result type 3 leaves the step and SIDO/GU/DONG indexes cleared by ClearItem; any other
		// type copies them from the request.
		if (nResType != 3) {
			resSendData.nAddrStep = addrSearch.nAddrStep;		// Requested Step
			resSendData.nSIDOIndex = addrSearch.nSIDOIndex;
			resSendData.nGUIndex = addrSearch.nGUIndex;
			resSendData.nDONGIndex = addrSearch.nDONGIndex;
		}
		resSendData.nResultType = nResType;
		
		// 4 단계 결과가 없으면 5 단계로 다시 검색한다.
		if (addrSearch.nAddrStep == 4 && nDataCnt == 0) {
			addrSearch.nAddrStep = 5;
			items = searchAddress(addrSearch, searchType);
		}else{
			for (int ii = 0; ii < nDataCnt; ii++) {
				AddressSchListInfo.AddrResultItem data = new AddressSchListInfo.AddrResultItem();
				// The same send object is reused for every row; only the selected index changes,
				// and the native fills a new result item each time.
				resSendData.nCurSelectedIdx = ii;
				SearchNativeMgr.AddrGetResultItem(resSendData, data);
				items.add(data);
			}
		}
		
		return items;
	}
	
	/**
	 * isLocation true asks for map-move coordinates, false for direct-route coordinates. Unlike
	 * the around getters, each call fills a new point object, so nothing shared is overwritten.
	 */
	public CustomDefine.GUISearchPointData getUSPointData(boolean isLocation, int index) {
		CustomDefine.GUISearchPointData pointData = new CustomDefine.GUISearchPointData();
		
		if (isLocation) {
			SearchNativeMgr.USProcessDirectRouteOrMapMove(CustomDefine.MAP_MOVE, index, pointData, false);
		} else {
			SearchNativeMgr.USProcessDirectRouteOrMapMove(CustomDefine.DIRECT_ROUTE, index, pointData, false);
		}
		return pointData;
	}
	
	public CustomDefine.GUISearchPointData getUSPointData(boolean isLocation, int index, int subIndex) {
		CustomDefine.GUISearchPointData pointData = new CustomDefine.GUISearchPointData();
		
		if (isLocation) {
			SearchNativeMgr.USProcessDirectRouteOrMapMoveSub(CustomDefine.MAP_MOVE, index, subIndex, pointData);
		} else {
			SearchNativeMgr.USProcessDirectRouteOrMapMoveSub(CustomDefine.DIRECT_ROUTE, index, subIndex, pointData);
		}
		return pointData;
	}
	
	public UnitedSchListInfo.POIInfoText[] getUSInfoData(int index) {
		UnitedSchListInfo.POIInfoText mPOITextInfo = new UnitedSchListInfo.POIInfoText();
		UnitedSchListInfo.POIInfoText[] mArrPOITextInfo = SearchNativeMgr.USGetPOIInfoTxt(index, mPOITextInfo);
		return mArrPOITextInfo;
	}
	
	/**
	 * Runs the same native info query as getUSInfoData and reports whether it returned at least
	 * one text entry.
	 */
	public boolean isUSInfoData(int index) {
		UnitedSchListInfo.POIInfoText mPOITextInfo = new UnitedSchListInfo.POIInfoText();
		UnitedSchListInfo.POIInfoText[] mArrPOITextInfo = SearchNativeMgr.USGetPOIInfoTxt(index, mPOITextInfo);
		return mArrPOITextInfo.length == 0? false : true;
	}
	
	public int getSrchResultCnt() {
		nTotalSrchCnt = SearchNativeMgr.USGetUnitedResultCount();
		return nTotalSrchCnt;
	}

	public void setUserPointData(ArrayList<UnitedSchListInfo.UserPointData> data) {
		SearchNativeMgr.SetUserPointData(data);
		
	}
	

	/**
	 * At region steps 1 and 2 the native count is reduced by one before reading names. For
	 * example, step 2 with a count of 18 reads 17 names; deeper steps read every name.
	 */
	public ArrayList<UnitedSchListInfo.SanghoData> getUSAddress(int RegionStep,int SIIndex,int GUIndex,int DONGIndex){
		int nCount = SearchNativeMgr.USSetRegionIndex(RegionStep, SIIndex, GUIndex,DONGIndex);
		UnitedSchListInfo.SanghoData item;
		ArrayList<UnitedSchListInfo.SanghoData> data = new ArrayList<UnitedSchListInfo.SanghoData>();

		DebugLog.i("TotalSearch", "RegionStep=" + RegionStep + " | SIIndex=" + SIIndex + " | GUIndex=" + GUIndex + " | DONGIndex=" + DONGIndex);
		if(RegionStep <= 2)
			nCount--;
		
		for (int i = 0; i < nCount; i++) {
			item = new UnitedSchListInfo.SanghoData();
			SearchNativeMgr.USGetRegionName(i, item);
			data.add(item);
		}
		
		return data;
	}
	
	/**
	 * Same step-2 region query as the name branch of searchAddress; it returns only the name
	 * strings, one fewer than the native count.
	 */
	public ArrayList<String> getUSAddress(){
		int nCount = SearchNativeMgr.USSetRegionIndex(2, -1, -1, -1);

		ArrayList<String> data = new ArrayList<String>();
		
		for (int i = 0; i < nCount - 1; i++) {
			UnitedSchListInfo.SanghoData item = new UnitedSchListInfo.SanghoData();
			SearchNativeMgr.USGetRegionName(i, item);
			data.add(item.m_strName);
		}
		
		return data;
	}
	
	public int getSearchType() {
		return SearchNativeMgr.USGetUnitedSrchType();
	}
	
	public ArrayList<SearchResultData> getUSRegion() {
		// Each entry is marked selected and keeps the native index from USGetSanghoNameByIndex, so
		// a later getUSSanghoResult(index, name) can look up its admin code.
		int m_nRegionCount = SearchNativeMgr.USGetSanghoTelCount();
		ArrayList<SearchResultData> items = new ArrayList<SearchResultData>();

		for (int ii= 0; ii < m_nRegionCount; ++ii)
		{
			UnitedSchListInfo.SanghoData data = new UnitedSchListInfo.SanghoData();
			SearchNativeMgr.USGetSanghoNameByIndex(ii, data);
			data.m_bEnable = true;
			SearchResultData searchData = new SearchResultData();
			searchData.setTitle(data.m_strName);
			searchData.setSelected(true);
			searchData.setIndex(data.m_nIndex);
			
			items.add(searchData);
		}
		return items;
	}
	
	public String getUSRegion(String query) {
		// The native fills the shared m_USearchOption itself, since this is an alias and not a
		// copy, so the option text returned stays in that field afterwards.
		UnitedSchListInfo.SearchData m_SearchOption = m_USearchOption;
		SearchNativeMgr.USGetSearchOption(m_SearchOption);
	
		return m_SearchOption.m_strOption;
	}

	public int getUSSanghoResult(int index, String sangho) {
			
		// This local variable hides the field of the same name, so the options built here go only
		// to the native side; the field m_USearchOption keeps its old values.
		UnitedSchListInfo.SearchData	m_USearchOption;
		
		m_USearchOption = new UnitedSchListInfo.SearchData();
		m_USearchOption.m_nSrchType = 1;
		m_USearchOption.m_nSanghoIndex	= index;
		m_USearchOption.m_nAdminCode = SearchNativeMgr.USGetAdminCodeBySanghoIdx(index);
		m_USearchOption.m_strQuery = sangho;
		m_USearchOption.m_strOption = sangho;
		SearchNativeMgr.USSetSearchOption(m_USearchOption);
		int nRet = SearchNativeMgr.USRunSanghoSearch();
		int count = 0;
		// A status other than RET_SEARCH_OK leaves the count and nTotalSrchCnt at 0.
		if (nRet == UnitedSchListInfo.RET_SEARCH_OK) {
			count = SearchNativeMgr.USGetUnitedResultCount();
		}
		nTotalSrchCnt = count;
		
		return nTotalSrchCnt;
	}
	
	/**
	 * @description 상호 정보 조회 with 옵션 조회 결과
	 */
	public int getUSSanghoResult() {
		// Here the native return value itself becomes nTotalSrchCnt; there is no status check or
		// separate count call as in the other overload.
		int nRet = SearchNativeMgr.USRunSanghoSearch();
		nTotalSrchCnt = nRet;
		
		return nTotalSrchCnt;
	}
	
	/**
	 * @description 통합검색을 수행하고 결과 값을 저장한다.
	 */
	public int getUSRunUnitedSearch() {
		int nRet = SearchNativeMgr.USRunUnitedSearch();
		nTotalSrchCnt = (nRet == UnitedSchListInfo.RET_SEARCH_OK) ? SearchNativeMgr.USGetUnitedResultCount() : 0;
		
		return nTotalSrchCnt;
	}
	
	public int startUnitedSearch(String strQuery, int nAdminCode, int range)
	{
		SearchNativeMgr.USSetQuery(strQuery);
		
		// Only one of the two bounds is written; the other keeps whatever value an earlier call
		// left in m_USearchOption.
		if(range == -1)			//-1 이면 행정 코드 기준으로 검색한다.
			m_USearchOption.m_nAdminCode = nAdminCode;
		else
			m_USearchOption.m_nRadiusBoundary = range;
		
		m_USearchOption.m_nSrchType = 0;
		m_USearchOption.m_strQuery = "";
		SearchNativeMgr.USSetSearchOption(m_USearchOption);
		// The native returns a status (RET_SEARCH_OK, as the callers compare it); the rows are its result count.
		int Ret = SearchNativeMgr.USRunUnitedSearch();
		nTotalSrchCnt = (Ret == UnitedSchListInfo.RET_SEARCH_OK) ? SearchNativeMgr.USGetUnitedResultCount() : 0;
		
		return Ret;
	}
	
	/**
	 * @description 최근 저장지점, 최근 목적지 루틴
	 */
	public ArrayList<SearchTotalResultData> getUSUserPointData(String strQuery, int adminCode, int range)
	{
		// Runs the integrated search first, then the user-data search. userPointCnt is reset to 0
		// so a failed user search yields an empty list. Each row keeps its native position as its
		// index.
		startUnitedSearch(strQuery, adminCode, range);
		
		int nRet = SearchNativeMgr.USRunUserDataSearch();
		userPointCnt = 0;
		if (nRet == UnitedSchListInfo.RET_SEARCH_OK) {
			userPointCnt = SearchNativeMgr.USGetUnitedResultCount();
		}
		
		ArrayList<SearchTotalResultData> items = new ArrayList<SearchTotalResultData>();
		
		for (int ii = 0; ii < userPointCnt; ++ii)
		{
			UnitedSchListInfo.UserPointData mData = new UnitedSchListInfo.UserPointData();
			SearchNativeMgr.USGetUserResultData(ii, mData);
			SearchTotalResultData searchData = convertUnitedSearchResultToTalSearchData(mData);
			searchData.setIndex(ii);
			items.add(searchData);
		}
		return items;
	}
	
	public int getUSSanghoReResult(String sidoText, int sidoIndex, String sangho) {
		
		SearchNativeMgr.USSetQuery(sangho);
		
		if (sidoText.equals(EXCEPTION_SEJONGSI_TEXT)) {
			// The native region index is set before the options are built, so USGetAdminCode below
			// reflects this region. The step and GU index set here match the values put into
			// uSearchOption below.
			SearchNativeMgr.USSetRegionIndex(4, sidoIndex, 0, -1);
		} else {
			SearchNativeMgr.USSetRegionIndex(2, sidoIndex, -1, -1);
		}
		
		UnitedSchListInfo.SearchData uSearchOption = new UnitedSchListInfo.SearchData();
		uSearchOption.m_strSIDOText = sidoText;
		uSearchOption.m_strGUText = "";
		uSearchOption.m_strOption = "";
		uSearchOption.m_nSIDOIndex = sidoIndex;
		if (sidoText.equals(EXCEPTION_SEJONGSI_TEXT)) {
			uSearchOption.m_nLastStep = 4;
			uSearchOption.m_nGUIndex = 0;
		} else {
			uSearchOption.m_nLastStep = 2;
			uSearchOption.m_nGUIndex = -1;
		}
		
		uSearchOption.m_nDONGIndex = -1;
		uSearchOption.m_nSrchType = 1;
		uSearchOption.m_nAdminCode = SearchNativeMgr.USGetAdminCode();
		uSearchOption.m_strQuery = sangho;
		SearchNativeMgr.USSetSearchOption(uSearchOption);
		int nRet = SearchNativeMgr.USRunUnitedSearch();
		int count = 0;
		if (nRet == UnitedSchListInfo.RET_SEARCH_OK) {
			count = SearchNativeMgr.USGetUnitedResultCount();
		}
		nTotalSrchCnt = count;
		
		return nTotalSrchCnt;
	}
	
	/**
	 * @description 저장된 통합검색 결과 개수를 기준으로 검색 결과 리스트를 가져온다.
	 * @param startIndex
	 * @return
	 */
	public ArrayList<SearchTotalResultData> getToTalSearchData(int startIndex, int endIndex) 
	{
		return getToTalSearchData(nTotalSrchCnt, startIndex, endIndex);
	}
	
	/**
	 * @description 통합검색 결과 리스트를 서브 항목과 함께 가져온다. 즉, count값과 포지션값이 틀릴수 있다는 얘기다. 주의
	 * @param count
	 * @param startIndex
	 * @return
	 */
	public ArrayList<SearchTotalResultData> getToTalSearchData(int count, int startIndex, int endIndex) {
		// Sub rows are inserted right after their parent, so the list can hold more than endIndex
		// - startIndex items. Example: start 0, end 10 and count 5 read rows 0 to 4 plus their
		// subs. A start above count returns null; a start equal to count returns an empty list.
		ArrayList<SearchTotalResultData> items = new ArrayList<SearchTotalResultData>(count);

		if (count < startIndex) {
			items = null;
			return items;
		}
		
		for (int ii= startIndex; ii < (endIndex > count ? count : endIndex); ++ii)
		{
			UnitedSchListInfo.UnitedSearchResult mData = new UnitedSchListInfo.UnitedSearchResult();
			SearchNativeMgr.USGetUnitedResultData(ii, 0, mData);
			SearchTotalResultData searchData = convertUnitedSearchResultToTalSearchData(mData);
			searchData.setIndex(ii);
			searchData.setSubIndex(-1);
			items.add(searchData);
			
			// m_bSub marks a main row that has sub facilities; they are read at once and carry the
			// parent's index.
			if (mData.m_bSub) {
				ArrayList<SearchTotalResultData> subItems = getUSSubResult(ii, mData.m_bInfo);
				if(subItems != null && subItems.size() > 0)
					items.addAll(subItems);
			}	
		}
		
		return items;
	}
	
	/**
	 * @description 서브 항목을 제외한 검색 결과 리스트를 가져온다.
	 * @param startIndex
	 * @param endIndex
	 * @param bLog
	 * @return
	 */
	public ArrayList<SearchTotalResultData> getSearchDataWithOutSub(int startIndex, int endIndex, boolean bLog) {
		// This count only sizes the list and rejects an end before the start. The loop runs while
		// ii is below both endIndex and nTotalSrchCnt. Example: start 5, end 5 gives a count of 1,
		// but no row is read.
		int count = endIndex - startIndex + 1;
		if (count <= 0)	return null;
		
		ArrayList<SearchTotalResultData> items = new ArrayList<SearchTotalResultData>(count);
		
		if (nTotalSrchCnt < startIndex) {
			items = null;
			return items;
		}
		
		for (int ii = startIndex; ii < (endIndex > nTotalSrchCnt ? nTotalSrchCnt : endIndex); ++ii) {
			UnitedSchListInfo.UnitedSearchResult mData = new UnitedSchListInfo.UnitedSearchResult();
			SearchNativeMgr.USGetUnitedResultData(ii, 0, mData);
			SearchTotalResultData searchData = convertUnitedSearchResultToTalSearchData(mData);
			// Rows with a null title are skipped, so the returned indexes can have gaps.
			if (searchData.getTitle() != null) {
				searchData.setIndex(ii);
				searchData.setSubIndex(-1);
				items.add(searchData);
			}
		}
		
		return items;
	}
	
	/**
	 * @desc 데이터 베이스에서 서브를 일단은 모두 로딩 했을 경우, 서브를 다시 리스트로 설정해서 어댑터에 셋팅
	 */
	public ArrayList<SearchTotalResultData> getUSSubResult(int index, boolean info) 
	{
		ArrayList<SearchTotalResultData> subItems = new ArrayList<SearchTotalResultData>();
		int nSubCount = SearchNativeMgr.USGetSubFacilityCount(index);
		// Native slot 0 holds the main row, so sub rows sit at slots 1 to nSubCount. Example: 3
		// subs read slots 1, 2 and 3 and store sub indexes 0, 1 and 2.
		for (int jj = 1; jj < nSubCount + 1; ++jj)	//서브 리스트가 다음 위치를 참조할 수 있게
		{
			UnitedSchListInfo.UnitedSearchResult mSubData = new UnitedSchListInfo.UnitedSearchResult();
			SearchNativeMgr.USGetUnitedResultData(index, jj, mSubData);
			SearchTotalResultData searchData = convertUnitedSearchResultToTalSearchData(mSubData);
			
			searchData.setIndex(index);
			searchData.setSubIndex(jj - 1);
			
			//** 하나의 큰 틀에서 관장하기 위해서 셋 해준다.
			searchData.setInfo(info);
			searchData.setSelected(true);
			subItems.add(searchData);
		}
		
		return subItems;
	}
	
	/**
	 * @description 인덱스에 해당하는 메인 검색 결과를 가져오고, 서브가 있으면 서브 개수를 설정한다.
	 * @param index
	 * @return
	 */
	public SearchTotalResultData getToTalSearchData(int index) 
	{
		UnitedSchListInfo.UnitedSearchResult mData = new UnitedSchListInfo.UnitedSearchResult();
		SearchNativeMgr.USGetUnitedResultData(index, 0, mData);
		SearchTotalResultData searchData = convertUnitedSearchResultToTalSearchData(mData);
		searchData.setIndex(index);
		searchData.setSubIndex(-1);
		// Selected doubles here as the has-subs flag; when it is set, the count holds the native
		// number of sub facilities.
		searchData.setSelected(mData.m_bSub);
		
		if (mData.m_bSub) {
			searchData.setCount(SearchNativeMgr.USGetSubFacilityCount(index));
		}
		
		return searchData;
	}
	
	public SearchTotalResultData getUSSubResult(int index, int subIndex) {
		
		SearchNativeMgr.USGetSubFacilityCount(index);
		
		UnitedSchListInfo.UnitedSearchResult mSubData = new UnitedSchListInfo.UnitedSearchResult();
		// Converts the zero-based sub index back to the native slot, for example sub index 0 reads
		// slot 1, matching the list variant above.
		SearchNativeMgr.USGetUnitedResultData(index, subIndex + 1, mSubData);
		SearchTotalResultData searchData = convertUnitedSearchResultToTalSearchData(mSubData);
		searchData.setIndex(index);
		searchData.setSubIndex(subIndex);
		searchData.setSub(true);
		
		return searchData;
	}

	private SearchTotalResultData convertUnitedSearchResultToTalSearchData(UnitedSchListInfo.UnitedSearchResult data) {
		SearchTotalResultData searchData = new SearchTotalResultData();
		searchData.setTitle(data.m_cpName);
		searchData.setSecondTitle(data.m_cpAdmin);
		searchData.setIcon(data.m_nIcon);
		searchData.setDepth(data.m_nDepth);
		searchData.setInfo(data.m_bInfo);
		searchData.setUser(data.m_bUser);
		searchData.setSub(data.m_bSub);
		return searchData;
	}
	
	/**
	 * User points carry coordinates but no admin text. The second title is a fixed prefix plus the
	 * region name that AdminManager finds for (x, y).
	 */
	private SearchTotalResultData convertUnitedSearchResultToTalSearchData(UnitedSchListInfo.UserPointData data) {
		SearchTotalResultData searchData = new SearchTotalResultData();
		searchData.setX(data.x);
		searchData.setY(data.y);
		searchData.setTitle(data.strName);
		if(searchData!= null)
			searchData.setSecondTitle("사용자저장지점-" + AdminManager.GetInstance().GetRegionNameRightNow(data.x, data.y));
	
		return searchData;
	}
	
	/**
	 * Replaces m_USearchOption with a new object, so fields from earlier calls are lost. The admin
	 * code is read only after the native region index is set. Call the string overload after this
	 * one; its values would otherwise land in the object being replaced.
	 */
	public void setUSSetRegionSearchOption(int regionStep, int nSIDOIndex, int nGUIndex, int nDongIndex) {
		SearchNativeMgr.USSetRegionIndex(regionStep, nSIDOIndex, nGUIndex, nDongIndex); 
		m_USearchOption = new UnitedSchListInfo.SearchData();
		m_USearchOption.m_nAdminCode	= SearchNativeMgr.USGetAdminCode();
		m_USearchOption.m_nLastStep	= regionStep;
		m_USearchOption.m_nSIDOIndex	= nSIDOIndex;
		m_USearchOption.m_nDONGIndex	= nDongIndex;
		m_USearchOption.m_nGUIndex	= nGUIndex;
		m_USearchOption.m_nRadiusBoundary = 0;
	}
	
	public void setUSSetRegionSearchOption(String nSIDOStr, String nGUStr, String nDongStr) {
		m_USearchOption.m_strSIDOText = nSIDOStr;
		m_USearchOption.m_strGUText	= nGUStr;
		m_USearchOption.m_strOption	= nDongStr;
		m_USearchOption.m_bAddrPossible = false;
		m_USearchOption.m_bNamePossible = false;
		m_USearchOption.m_bUserPointPossible = false;
	}
	
	public UnitedSchListInfo.SearchData getUSSearchData() {
		return this.m_USearchOption;
	}
	
	/**
	 * Example: code 3 sets admin code 3 + 16 + 1 = 20 and radius boundary 3. Car and display
	 * positions are both set to (x, y), and the region indexes and texts are cleared.
	 */
	public void setUSRadiusSearchOption(int code, int x, int y) {
		
		m_USearchOption.m_nAdminCode = code + 16 + 1;
		m_USearchOption.m_nLastStep	= 0;
		m_USearchOption.m_nSIDOIndex	= 0;
		m_USearchOption.m_nDONGIndex	= 0;
		m_USearchOption.m_nGUIndex	= 0;
		m_USearchOption.m_nOption     = 1;   //현재 위치 중심 검색 설정
		m_USearchOption.m_nRadiusBoundary = code;   //반경 검색 코드
		m_USearchOption.m_nCarPosX = 	x;
		m_USearchOption.m_nCarPosY = y;
		m_USearchOption.m_nDisPosX = 	x;
		m_USearchOption.m_nDisPosY = y;
		m_USearchOption.m_strSIDOText = "";
		m_USearchOption.m_strGUText		= "";
		m_USearchOption.m_strOption		= "";
	}
	
	public int getUSRunAddrSearch() {
		// Loads the native options into m_USearchOption before the address search, overwriting any
		// values set on the Java side.
		SearchNativeMgr.USGetSearchOption(m_USearchOption);
		int ret = SearchNativeMgr.USRunAddrSearch();
		int count = 0;
		if (ret == UnitedSchListInfo.RET_SEARCH_OK) {
			count = SearchNativeMgr.USGetUnitedResultCount();
		}
		nTotalSrchCnt = count;
		return nTotalSrchCnt;
	}
	
	public int getUSRunNameSearch() {
		int ret = SearchNativeMgr.USRunNameSearch();
		int count = 0;
		if (ret == UnitedSchListInfo.RET_SEARCH_OK) {
			count = SearchNativeMgr.USGetUnitedResultCount();
		}
		nTotalSrchCnt = count;
		
		return count;
	}
	
	public void SetNaviStatus(NaviStatus status)
	{
		mStatus = status;
	}
	
	public void initSearchOption() {
		m_USearchOption = new UnitedSchListInfo.SearchData();
	}
	
	/**
	 * @description 검색 모듈을 주어진 경로로 초기화한다.
	 * @param str		: 데이터 경로
	 * @param nType		: 통합검색 타입
	 * @param bLDBS		: 주변검색 로딩 여부
	 */
	public void InitSrchModule(String str, int nType, boolean bLDBS) {
		m_strPath = str;
		m_nUnitedType = nType;
		
		InitSearchModule();
	}
	
	/**
	 * @description 실시간 숏플래그
	 * @param value
	 */
	public void SetMapExpired(boolean value)
	{
		isExpired = value;
	}
	
	public void setTotalSrchRes(int group, int child)
	{
		groupPosition = group;
		childPosition = child;
	}
	public void setTotalLocationFirstPosition(int position) {
		totalLocationFirstPosition = position;
	}
	
	public int getTotalLocationFirstPosition() {
		return totalLocationFirstPosition;
	}
	
	public int getTotalSrchCnt()
	{
		return nTotalSrchCnt;
	}
	
	public int getTotalSrchStartPos()
	{
		return nTotalSrchStartPos;
	}
	
	public void setTotalSrchStartPos(int startPos)
	{
		nTotalSrchStartPos = startPos;
	}

	public void setGroupPosition(int groupPosition) {
		this.groupPosition = groupPosition;
	}
	
	public int getGroupPosition() {
		return groupPosition;
	}
	
	public void setChildPosition(int childPosition) {
		this.childPosition = childPosition;
	}
	
	public int getChildPosition() {
		return childPosition;
	}

	public void setTotalSrchSet(ArrayList<SearchTotalResultData> totalListSet) {
		// Keeps the caller's list by reference; clearTotalList later clears that same object.
		this.totalListSet = totalListSet;
	}
	
	public ArrayList<SearchTotalResultData> getTotalSrchSet() {
		return totalListSet;
	}
	public int getUserPointCnt() {
		return userPointCnt;
	}

	public void setTotalSrchSangho(boolean isSangho) {
		this.isSangho = isSangho;
	}
	
	public boolean isTotalSrchSangho() {
		return isSangho;
	}
	
	public void setTotalSrchSanghoName(String sangho) {
		this.sangho = sangho;
	}
	
	public String getTotalSrchSanghoName() {
		return sangho;
	}

	public void setFromRoutePoint(boolean fromRoute) {
		fromRoutePoint = fromRoute;
	}
	
	public boolean isFromRoutePoint() {
		return fromRoutePoint;
	}
	
	public void setFromRoutePointPosition(int position) {
		fromRoutePointPosition = position;
	}
	
	public int getFromRoutePointPosition() {
		return fromRoutePointPosition;
	}
	
	public boolean getFromMap(){
		return fromMap;
	}
	
	public void setFromMap(boolean frMap){
		fromMap = frMap;
	}
	
	public boolean getIsOilSrch(){
		return isOilSrch;
	}
	
	public void setIsOilSrch(boolean isoil){
		isOilSrch = isoil;
	}
	
	public void setCarPosX(int pos) {
		carPosX = pos;
	}
	
	public int getCarPosX() {
		return carPosX;
	}
	
	public void setCarPosY(int pos) {
		carPosY = pos;
	}
	
	public int getCarPosY() {
		return carPosY;
	}


	public void setRequestPosX(int pos) {
		nRequestPosX = pos;
	}
	
	public int getRequestPosX() {
		return nRequestPosX;
	}
	
	public void setRequestPosY(int pos) {
		nRequestPosY = pos;
	}
	
	public int getRequestPosY() {
		return nRequestPosY;
	}
	
/**
 * @descrption 검색 결과 플래그
 * @param nType : 0: 주소 검색, 1: 장소검색(상호), 2: 반경, 3:즐겨찾기 장소 검색
 */
	public void setSrchType(int nType)
	{
		nSrchType = nType;
	}
	
	public int gsetSrchType()
	{
		return nSrchType;
	}
	
	/**
	 * Negative positions are ignored, keeping the last valid one. The recent-destination,
	 * saved-point and user-point setters below follow the same rule, but setAddressSearchRes
	 * accepts any value.
	 */
	public void setAroundSrchListPos(int nListPos) {

		if (nListPos >= 0)
			nAroundSrchResListPos = nListPos;
	}
	
	public int getAroundSrchListPos() {
		return nAroundSrchResListPos;
	}
	
	public void setAroundSearchDataCache(AroundSearchDataCache dataAroundSearch) {
		m_dataAroundSearch = dataAroundSearch;
	}	

	public AroundSearchDataCache getAroundSearchDataCache() 
	{
		return m_dataAroundSearch; 
	}
	
	/**
	 * @description 다른 탭 전환할때 데이터 클리어 | null 처리
	 */
	public void clearAroundSearchDataCache() {
		// The cache's own data is cleared before the reference is dropped, so another holder of
		// the same cache sees it emptied.
		if (m_dataAroundSearch != null) {
			m_dataAroundSearch.clearData();
			m_dataAroundSearch = null;
		}
		
		System.gc();
	}

	public void setAroundSearchResult(ArrayList<AroundSearchResultData> resultAroundSearch) {
		m_resultAroundSearch = resultAroundSearch;
	}	

	public ArrayList<AroundSearchResultData> getAroundSearchResult() 
	{
		return m_resultAroundSearch; 
	}
	
	/**
	 * @description 다른 탭 전환할때 데이터 클리어 | null 처리
	 */
	public void clearAroundSearchResult() {
		// clear() also empties the list the caller passed to setAroundSearchResult, since it is
		// stored by reference.
		if (m_resultAroundSearch != null) {
			m_resultAroundSearch.clear();
			m_resultAroundSearch = null;
		}
		
		System.gc();
	}
	
	public void setOilSearchResult(ResultOilData resultOiliSearch) {
		m_resultOilSearch = resultOiliSearch;
	}

	public ResultOilData getOilSearchResult() 
	{
		return m_resultOilSearch; 
	}
	
	/**
	 * @description 다른 탭 전환할때 데이터 클리어 | null 처리
	 */
	public void clearOilSearchResult() {
		// As with the around cache, the data is cleared in place before the field is set to null.
		if (m_resultOilSearch != null) {
			m_resultOilSearch.ClearData();
			m_resultOilSearch = null;
		}
		
		System.gc();
	}
	// 가이드 리스트 View 관련
	public void setRecentDestRes(int nListPos) {

		if (nListPos >= 0)
			nRecentDestResListPos = nListPos;
	}
	
	public int getRecentDestListPos() {
		return nRecentDestResListPos;
	}
	
	// 최근 저장장지점 View 관련
	public void setSavePointRes(int nListPos) {

		if (nListPos >= 0)
			nSavePointResListPos = nListPos;
	}
	
	public int getSavePointListPos() {
		return nSavePointResListPos;
	}
	
	public void setSavePointTitle(String title) {
		nSavePointResListTitle = title;
	}
	
	public String getSavePointTitle() {
		return nSavePointResListTitle;
	}
	
	public void setUserSafeRes(int nListPos) {
		if (nListPos >= 0)
			nUserSafeResListPos = nListPos;
	}
	
	public int getUserSafeListPos() {
		return nUserSafeResListPos;
	}

	public void setAddressSearchRes(int nListPos) {
		mAddressSearchResListPos = nListPos;
	}
	
	public int getAddressSearchRes() {
		return mAddressSearchResListPos;
	}
	
	public void setAddressSearchHistory(ArrayList<HistoryAddressTag> tags) {
		historyItem = tags;
	}
	
	public ArrayList<HistoryAddressTag> getAddressSearchHistory() {
		return historyItem;
	}

	@Override
	public boolean StopModuleAndReleaseResource() {
		return false;
	}

	/**
	 * Only stores the values; nothing in this class reads them except the two getters below.
	 */
	public void setMapMoveXY(int posX, int posY){
		m_nMapMoveX = posX;
		m_nMapMoveY = posY;
	}
	
	public int getMapMoveX(){
		return m_nMapMoveX;
	}
	
	public int getMapMoveY(){
		return m_nMapMoveY;
	}

}
