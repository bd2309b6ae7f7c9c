/*
 * Runs category searches around a chosen point and the POI detail and sub-POI lookups that follow.
 * The constructor records the car position, an optional map position and the final route goal,
 * each with X divided by 1.2, and turns the category name into a code in the shared
 * SearchCondition. initResource builds up to three dropdown filters, and each selection writes a
 * keyword or a sort code back into that SearchCondition. invokeSearch takes its pivot from the
 * first filter, then innerInvokeSearch sends the request and wraps every returned POI into one
 * SectionData. initResource must run before searching, because it sets the filter type that
 * selectedFilter and isThreeFilter read.
 */
package com.pritabex.sundo.inavi3d.rsearch.engine;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.google.gson.Gson;
import com.dorrirel.net.RequestEngine;
import com.dorrirel.net.RequestProcessListener;
import com.pritabex.component.DropdownItem;
import com.pritabex.i3dlite.NaviAdapter.NaviRouteTblAdapter;
import com.pritabex.sundo.inavi3d.NaviDataController;
import com.pritabex.sundo.inavi3d.routepoint.RoutePointMgr;
import com.pritabex.sundo.inavi3d.routepoint.RpPoint;
import com.pritabex.sundo.inavi3d.rsearch.category.Categories;
import com.pritabex.sundo.inavi3d.rsearch.def.DefRSearch;
import com.pritabex.sundo.inavi3d.rsearch.object.POIAObj;
import com.pritabex.sundo.inavi3d.rsearch.object.POIBObj;
import com.pritabex.sundo.inavi3d.rsearch.object.POIDetailObj;
import com.pritabex.sundo.inavi3d.rsearch.protocol.ReqSearchCategory;
import com.pritabex.sundo.inavi3d.rsearch.protocol.ReqSearchPOIDetail;
import com.pritabex.sundo.inavi3d.rsearch.protocol.ReqSearchSubPois;
import com.pritabex.sundo.inavi3d.rsearch.protocol.ResCategory;
import com.pritabex.sundo.inavi3d.rsearch.protocol.ResPOIDetail;
import com.pritabex.sundo.inavi3d.rsearch.protocol.ResSubPois;
import com.pritabex.sundo.inavi3d.rsearch.utils.SearchUtils;
import com.pritabex.sundo.inavi3d.rsearch.viewdata.AbsRsearchMainView;
import com.pritabex.sundo.inavi3d.rsearch.viewdata.IMainData;
import com.pritabex.sundo.inavi3d.rsearch.viewdata.ViewDataCategory;
import com.pritabex.sundo.inavi3d.rsearch.viewdata.ViewDataPOIDetail;
import com.pritabex.sundo.inavi3d.rsearch.viewdata.ViewDataPOISub;
import com.tw.cydavan.remote.mapmatch.MMCInfo;

import java.util.ArrayList;

public class SearchEngineCategory extends AbsSearchCommand implements Parcelable {

	public static final Parcelable.Creator<SearchEngineCategory> CREATOR
	= new Parcelable.Creator<SearchEngineCategory>() {   
		@Override
		public SearchEngineCategory createFromParcel(Parcel in) {
			return new SearchEngineCategory(in);
		} 
		@Override
		public SearchEngineCategory[] newArray(int size) {
			return new SearchEngineCategory[size];
		} 
	};

	/**
	 * Sent as the radius parameter of every category request.
	 */
	private static final String RADIUS = "5000";
	/**
	 * One of these values is stored in m_nFilterType by initResource. Oil, LPG and parking get
	 * three filters; every other category gets two.
	 */
	public static final int FILTER_TYPE_OIL = 1; /*주유소 */
	public static final int FILTER_TYPE_LPG = 2; /*LPG */
	public static final int FILTER_TYPE_PARKING = 3; /*주차장 */
	public static final int FILTER_TYPE_ELSE = 4; /*그 외 */

	private SearchCondition m_searchOpt = null;
	private boolean m_bIsExistFilterBar = true;
	/**
	 * Selected item indexes of filter 0 (pivot), filter 1 (brand, kind or sort) and filter 2
	 * (sort). They are parcelled so that initResource can select them again.
	 */
	private int m_nFstFilterSelIdx = 0;
	private int m_nSecFilterSelIdx = 0;
	private int m_nThrdFilterSelIdx = 0;
	private int m_nFilterType = 0;

	private boolean m_bRoute = false;

	/**
	 * X values are stored already divided by 1.2, and -1 means unset. The map position stays -1
	 * unless both move coordinates are positive.
	 */
	public int m_nCarX = -1;
	public int m_nCarY = -1;
	public int m_nMoveX = -1;
	public int m_nMoveY = -1;
	int m_nGoalX = -1;
	int m_nGoalY = -1;
	private boolean m_bMoveMap = false;
	NaviRouteTblAdapter RouteTblAdapter;

	//Parcel로 전달하기 위해 사용하는 생성자 
	public SearchEngineCategory(Parcel in) {
		super(in);
		m_searchOpt = (SearchCondition) in.readParcelable(SearchCondition.class.getClassLoader());
		m_bIsExistFilterBar = (in.readInt() == 1) ? true:false ;
		m_nFstFilterSelIdx = in.readInt();
		m_nSecFilterSelIdx = in.readInt();
		m_nThrdFilterSelIdx = in.readInt();
		m_nFilterType = in.readInt();
	}


	public SearchEngineCategory(String strCateName, int carX, int carY, int moveX, int moveY) { 
		m_searchOpt = new SearchCondition();
		// The pivot set here is the raw car position. invokeSearch overwrites it with a scaled
		// position before any request is sent.
		m_searchOpt.setSearchType(2);
		m_searchOpt.setPivotX(carX);
		m_searchOpt.setPivotY(carY);
		m_searchOpt.setAddrCode("0");
		m_searchOpt.setSortCode(1);
		
		// X 좌표만 1.2로 나누어 저장
		m_nCarX = (int) (carX / 1.2d);
		m_nCarY = carY;
		// Setting m_bMoveMap adds the map-position item to the first filter and shifts how
		// invokeSearch maps that filter's index.
		if (moveX > 0 && moveY > 0) {
			m_bMoveMap = true;
			m_nMoveX = (int) (moveX / 1.2d);
			m_nMoveY = moveY;
		}
		
		String strCateCode = Categories.get().getCategoryCode(strCateName);
		m_searchOpt.setKeyword(strCateCode); // 카테고리 이름 -> code
	
		RouteTblAdapter = NaviDataController.getRouteTblAdapter();
		// While a route is active, the route's vertex list from the current map-matched link goes
		// to the search adapter. The last goal point is stored with the same X scaling, and
		// m_bRoute adds two more pivot items.
		if (RouteTblAdapter.IsRoute()) {
			MMCInfo mmcInfo = NaviDataController.GetCurMMCInfo();
			if (mmcInfo != null)
				NaviDataController.getSearchAdapter().setRouteVertextListForAroundSrch(RouteTblAdapter.MakeVertexList(mmcInfo.mapid, mmcInfo.linkid));
			
			RoutePointMgr m_RoutePointMgr = RoutePointMgr.GetInstance();
			RpPoint ePoint = m_RoutePointMgr.GetLastRouteGoalPoint();
			if (ePoint != null) {
				m_nGoalX = (int) (ePoint.GetRegDpX() / 1.2d);
				m_nGoalY = ePoint.GetRegDpY();
			}
			m_bRoute = true;
		} else {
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
		dest.writeParcelable(m_searchOpt, 0);
		dest.writeInt((m_bIsExistFilterBar == true) ? 1 : 0);
		dest.writeInt(m_nFstFilterSelIdx);
		dest.writeInt(m_nSecFilterSelIdx);
		dest.writeInt(m_nThrdFilterSelIdx);
		dest.writeInt(m_nFilterType);
	}
	
	@Override
	public void initResource(CallbackResult cbInitResult) {
		DropdownItem drItem = null;
		// Item order matters: optional map position, current position, then optional final goal
		// and route. invokeSearch turns the selected position into a pivot type.
		if(m_bMoveMap) {
			drItem = new DropdownItem("지도위치",1,0);
			addFilter(0,drItem);
		}
		drItem = new DropdownItem("현위치",2,1);
		addFilter(0,drItem);
		if(m_bRoute==true){
			drItem = new DropdownItem("최종목적지",3,2);
			addFilter(0,drItem);
			drItem = new DropdownItem("경로",4,3);
			addFilter(0,drItem);
		}
		
		// Oil, LPG and parking codes get a second filter whose item IDs are category codes, and a
		// third filter whose IDs are numeric sort codes. Any other code gets only a sort filter at
		// index 1.
		String strCateCode = m_searchOpt.getKeyword();
		if (strCateCode.equalsIgnoreCase("C0100")) {
			m_nFilterType = FILTER_TYPE_OIL;
			drItem = new DropdownItem("전체","C0100",0);
			addFilter(1,drItem);
			drItem = new DropdownItem("SK","C0101",1);
			addFilter(1,drItem);
			drItem = new DropdownItem("S-Oil","C0102",2);
			addFilter(1,drItem);
			drItem = new DropdownItem("현대","C0103",3);
			addFilter(1,drItem);
			drItem = new DropdownItem("GS","C0104",4);
			addFilter(1,drItem);
			drItem = new DropdownItem("농협","C0105",5);
			addFilter(1,drItem);
			drItem = new DropdownItem("거리",1,0);
			addFilter(2,drItem);
			drItem = new DropdownItem("휘발유 가격",3,1);
			addFilter(2,drItem);
			drItem = new DropdownItem("경유 가격",5,2);
			addFilter(2,drItem);
		}else if (strCateCode.equalsIgnoreCase("C0200")) {
			m_nFilterType = FILTER_TYPE_LPG;
			drItem = new DropdownItem("전체","C0200",0);
			addFilter(1,drItem);
			drItem = new DropdownItem("SK","C0201",1);
			addFilter(1,drItem);
			drItem = new DropdownItem("S-Oil","C0202",2);
			addFilter(1,drItem);
			drItem = new DropdownItem("현대","C0203",3);
			addFilter(1,drItem);
			drItem = new DropdownItem("GS","C0204",4);
			addFilter(1,drItem);
			drItem = new DropdownItem("E1","C0205",5);
			addFilter(1,drItem);
			drItem = new DropdownItem("거리",1,0);
			addFilter(2,drItem);
			drItem = new DropdownItem("가격",6,1);
			addFilter(2,drItem);
		}else if(strCateCode.equalsIgnoreCase("C0300")){
			m_nFilterType = FILTER_TYPE_PARKING;
			drItem = new DropdownItem("주차장","C0300",0);
			addFilter(1,drItem);
			drItem = new DropdownItem("유료주차장","C0301",1);
			addFilter(1,drItem);
			drItem = new DropdownItem("무료주차장","C0302",2);
			addFilter(1,drItem);
			drItem = new DropdownItem("무료주차장(시간제)","C0303",3);
			addFilter(1,drItem);
			drItem = new DropdownItem("거리",1,0);
			addFilter(2,drItem);
			drItem = new DropdownItem("명칭",2,1);
			addFilter(2,drItem);
		}else{
			m_nFilterType = FILTER_TYPE_ELSE;
			drItem = new DropdownItem("거리",1,0);
			addFilter(1,drItem);
			drItem = new DropdownItem("명칭",2,0);
			addFilter(1,drItem);
		}
		// Re-applies the stored selections so the keyword and sort code match the filters. This
		// needs m_nFilterType set above, because the third filter exists only for three-filter
		// types.
		selectedFilter(0,m_nFstFilterSelIdx);
		selectedFilter(1,m_nSecFilterSelIdx);
		if(isThreeFilter()){
			selectedFilter(2,m_nThrdFilterSelIdx);
		}
		ViewDataCategory.setCateType(m_nFilterType);
		
		cbInitResult.success();
	}
	
	@Override
	public boolean existFilter() {
		return m_bIsExistFilterBar;
	}
	@Override
	public int getFilterCount() {
		return (isThreeFilter()) ? 3 : 2;
	}
	@Override
	public int getFilterSelIdx(int nFilterIdx) {
		int nRetIdx = -1;
		if(nFilterIdx == 0){
			nRetIdx = m_nFstFilterSelIdx;
		}else if(nFilterIdx==1){
			nRetIdx = m_nSecFilterSelIdx;
		}else if(nFilterIdx==2){
			nRetIdx = m_nThrdFilterSelIdx;
		}else{
			return nRetIdx;
		}
		if(nRetIdx >= 0){
			selectedFilter(nFilterIdx,nRetIdx);
			return nRetIdx;
		}
		return -1;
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
		if(nFilterIdx == 0){
		   if((nSelItemIdx >=0 )&&(nSelItemIdx != m_nFstFilterSelIdx)){
			    selectedFilter(nFilterIdx, nSelItemIdx);
		   }
		}else if(nFilterIdx==1){
			if(nSelItemIdx != m_nSecFilterSelIdx){
				selectedFilter(nFilterIdx, nSelItemIdx);
			}
		}else if(nFilterIdx==2){
			if(nSelItemIdx != m_nThrdFilterSelIdx){
				selectedFilter(nFilterIdx, nSelItemIdx);
			}
		}
		return false;

	}
	
	@Override
	public void invokeSearch(String strKeyword, int nSearchType, final CallbackSearchResult cbSearchResult) {
		String strCateCode;
		// Search type 2 reuses the stored code. Otherwise the keyword is a category name: it is
		// converted to a code, stored, and shown in the view.
		if(nSearchType == 2){
			strCateCode = m_searchOpt.getKeyword();
		}else{
			strCateCode = Categories.get().getCategoryCode(strKeyword);
			m_searchOpt.setKeyword(strCateCode);
			AbsRsearchMainView.setKeyword(strKeyword);
		}
		// Pivot types are 0 map, 1 car, 2 goal and 3 route. Without a map-position item the list
		// starts at the current position, so the index is shifted by one; for example, selection 1
		// gives type 2, the final goal.
		int nAroundType = (m_bMoveMap) ? m_nFstFilterSelIdx : m_nFstFilterSelIdx + 1;
		if(nAroundType == 0){ //지도위치
			m_searchOpt.setPivotX(m_nMoveX);
			m_searchOpt.setPivotY(m_nMoveY);
		}else if(nAroundType == 1){//현위치
			m_searchOpt.setPivotX(m_nCarX);
			m_searchOpt.setPivotY(m_nCarY);
		}else if(nAroundType == 2){//최종목적지
			m_searchOpt.setPivotX(m_nGoalX);
			m_searchOpt.setPivotY(m_nGoalY);
		}else if(nAroundType == 3){//경로
			cbSearchResult.fail(DefRSearch.RESULT_ERROR_FOR_RSRCH_ROUTE, "");
			return;
		}else{
			cbSearchResult.fail(DefRSearch.RESULT_ERROR_FOR_RSRCH_ROUTE, "");
			return;
		}
		// A new search always starts at offset 0.
		innerInvokeSearch(strCateCode, 0, 0, cbSearchResult);
	}
	@Override
	public void invokeSearchMore(int nSectionType, int nStartIdx , final CallbackSearchResult cbSearchResult) {
		// Paging reuses the keyword, pivot and sort code already held in m_searchOpt, with
		// nStartIdx as the offset.
		String strKeyword = m_searchOpt.getKeyword();
		innerInvokeSearch(strKeyword,nSectionType,nStartIdx,cbSearchResult);
	}
	
	private void innerInvokeSearch(String strKeyword, int nSectionType, int nStartIdx, final CallbackSearchResult cbSearchResult) {   	
		// Asks for 20 POIs from nStartIdx within RADIUS of the current pivot, using the keyword as
		// category code and no second point.
		ReqSearchCategory reqParam = new ReqSearchCategory("/iNaviAir/air/sire/searchPoiAround");
		reqParam.setSource("RED");
		reqParam.setCutFlag("0");
		reqParam.setCoordType("0");
		reqParam.setStartPos(Integer.toString(nStartIdx));
		reqParam.setReqCount(Integer.toString(20));
		reqParam.setDepth("1");
		reqParam.setCateCode(strKeyword);
		reqParam.setSpopt("2");
		reqParam.setRadius(RADIUS);
		reqParam.setX1(Integer.toString(m_searchOpt.getPivotX()));
		reqParam.setY1(Integer.toString(m_searchOpt.getPivotY()));
		reqParam.setX2("");
		reqParam.setY2("");
		reqParam.setSortOpt(m_searchOpt.getSortCode());
		

		RequestEngine reqEngine = new RequestEngine();                                     
		reqEngine.Request(reqParam, new RequestProcessListener() {
			public void successCommand(String strResultJSON) {
				
				Gson gson = new Gson();
				//데이터 등록
				ResCategory result = parseAnswer(gson, strResultJSON, ResCategory.class);
				// An unparseable answer goes through this listener's own failure path.
				if(null == result) { failedCommand(ERR_BAD_ANSWER, MSG_BAD_ANSWER); return; }
				// "No result" reaches the caller as success with a null list, not an empty one.
				if(result.getResultCode() == DefRSearch.RESULT_NOT_EXIST) // 903 결과 값이 없을때 , 0 성공
				{
					cbSearchResult.success(null);
					return;
				}else if(result.getResultCode() != 0){
					cbSearchResult.fail(result.getResultCode(), result.getResultMessage());
					return;
				}
				ArrayList<SectionData> arrData = new ArrayList<SectionData>();
				// Every POI goes into a single section of type 6, and the server's total count is
				// copied onto it.
				SectionData secData = new SectionData(6);
				ArrayList<POIAObj> arrPois = result.getPois();
				for(POIAObj obj : arrPois){
					int nDPX = 0;
					int nDPY = 0;
					// Coordinates that fail to parse become -1. A direction from the pivot is
					// computed only when both are positive; otherwise it stays 0.
					try {
						nDPX = Integer.parseInt(obj.getDpx());
						nDPY = Integer.parseInt(obj.getDpy());
					}catch (NumberFormatException e) {
						nDPX = nDPY = -1;
					}
					int nDir = 0;
					if ((0 < nDPX) && (0 < nDPY)) {
						int nSrchX = m_searchOpt.getPivotX();
						int nSrchY = m_searchOpt.getPivotY();
						nDir = SearchUtils.LocationItemAngleCalculate(0, nSrchX, nSrchY, nDPX, nDPY);
					}
					
					secData.addViewData(new ViewDataCategory(obj,nDir));
					secData.setTotalCount(result.getTotalcount());
				}
				arrData.add(secData);
				cbSearchResult.success(arrData);
			}
			public void failedCommand(int nResult, String strErr) {
				cbSearchResult.fail(nResult, strErr);
			}
		});
	
		
	}

	@Override
	public void invokePoiDetail(final IMainData mainData, final CallbackPoiDetailResult cbResult) {
		ReqSearchPOIDetail reqParam = new ReqSearchPOIDetail("/iNaviAir/air/sire/searchPoiDetail");
		reqParam.setSource("RED");
		reqParam.setCutFlag("0");
		reqParam.setCoordType("0");
		reqParam.setStartPos("0");
		reqParam.setReqCount(Integer.toString(20));
		// Asks for details of this one POI by its ID.
		reqParam.addPoiId(Integer.toString(mainData.getPOIID()));
		RequestEngine reqEngine = new RequestEngine();                                     
		reqEngine.Request(reqParam, new RequestProcessListener() {
			public void successCommand(String strResultJSON) {

				Gson gson = new Gson();
				//데이터 등록
				ResPOIDetail result = parseAnswer(gson, strResultJSON, ResPOIDetail.class);
				if(null == result) { failedCommand(ERR_BAD_ANSWER, MSG_BAD_ANSWER); return; }
				int nRecvCode = result.getResultCode();
				POIDetailObj obj = null;
				//ResultCode 903으로 내려오는경우는 정보가 없다고 간주하고 IMainData의 좌표로 채움
				if (nRecvCode == DefRSearch.DETAIL_DATA_NOT_EXIST) {
					obj = new POIDetailObj();
					obj.setDpx(mainData.getDPX());
					obj.setDpy(mainData.getDPY());
					obj.setRpx(mainData.getRPX());
					obj.setRpy(mainData.getRPY());
					// The caller then receives DETAIL_DATA_EXIST with the coordinates filled in
					// from mainData.
					nRecvCode = DefRSearch.DETAIL_DATA_EXIST;
				}else{
					// Any other result code takes the first POI entry of the answer.
					obj = result.getPoiInfo(0);
				}
				
				ViewDataPOIDetail data = new ViewDataPOIDetail(obj);
				
				cbResult.success(nRecvCode, data);
			}
			public void failedCommand(int nResult, String strErr) {
				cbResult.fail(nResult, strErr);
			}
		});
	}

	@Override
	public void invokeSubPois(final IMainData mainData, final CallbackSubPoiResult cbResult) {
		// Sub-POI request of type 0, carrying the parent POI ID and the current search pivot.
		ReqSearchSubPois reqParam = new ReqSearchSubPois("/iNaviAir/air/sire/searchSubpoi");
		reqParam.setSource("RED");
		reqParam.setCutFlag("0");
		reqParam.setCoordType("0");
		reqParam.setStartPos("0");
		reqParam.setReqCount(Integer.toString(20));
		
		reqParam.setType("0"); 
		ReqSearchSubPois.SubPOIsNormal param = reqParam.createNormalParam();
		param.setPoiid(Integer.toString(mainData.getPOIID()));
		param.setX1(Integer.toString(m_searchOpt.getPivotX()));
		param.setY1(Integer.toString(m_searchOpt.getPivotY()));
		reqParam.setParam(param);
		
		
		RequestEngine reqEngine = new RequestEngine();                                     
		reqEngine.Request(reqParam, new RequestProcessListener() {
			@Override
			public void successCommand(String strResultJSON) {
				Gson gson = new Gson();
				//데이터 등록
				ResSubPois result = parseAnswer(gson, strResultJSON, ResSubPois.class);
				if(null == result) { failedCommand(ERR_BAD_ANSWER, MSG_BAD_ANSWER); return; }
				int nResult = result.getResultCode();
				
				ArrayList<POIBObj> arrPois = result.getPois();
				ArrayList<AbsRsearchMainView> arrSubs = null;
				// With no POI list the caller gets null; otherwise each POIBObj becomes one
				// ViewDataPOISub. Both paths pass the server's result code.
				if(arrPois != null){
					arrSubs = new ArrayList<AbsRsearchMainView>(arrPois.size());
					for (POIBObj data : arrPois) {
						arrSubs.add(new ViewDataPOISub(data));
					}
					cbResult.success(nResult, arrSubs);
				}else{
					cbResult.success(nResult, arrSubs);
				}
				
			}
			@Override
			public void failedCommand(int nResult, String strErr) {
				cbResult.fail(nResult, strErr);
			}
		});
	}
	
	/**
	 * Stores the index and applies what the item means. Filter 0 only logs its numeric ID. Filter
	 * 1's ID becomes the keyword for oil, LPG and parking (for oil, "SK" sets C0101); otherwise it
	 * is a sort code. Filter 2's ID is always a sort code (for oil, "경유 가격" sets 5).
	 */
	private void selectedFilter(int nFilterIdx, int nSelItemIdx) {
		if(nFilterIdx == 0){
			m_nFstFilterSelIdx = nSelItemIdx;
			// A non-numeric item ID would throw NumberFormatException here, and the same holds for
			// the parses below.
			int nFilterID = Integer.parseInt(getFilterItemID(0,nSelItemIdx));
			Log.v("rsearch","seleted filter - "+nFilterID);
		}else if(nFilterIdx==1){
			m_nSecFilterSelIdx = nSelItemIdx;
			String strFilterID = getFilterItemID(1, nSelItemIdx);
			// 0 : 전체, SK, S-Oil, 현대, GS, 농협 (C01XX)
			if((m_nFilterType == FILTER_TYPE_OIL)||(m_nFilterType == FILTER_TYPE_LPG)){
				m_searchOpt.setKeyword(strFilterID);
			// 0-모두 1-유료 2 무료 3 무료(시간제)	
			}else if((m_nFilterType == FILTER_TYPE_PARKING)){
				m_searchOpt.setKeyword(strFilterID);
			}else{
				int nFilterID = Integer.parseInt(strFilterID);
				m_searchOpt.setSortCode(nFilterID);
				AbsRsearchMainView.setSortOption(nFilterID);
			}
		}else if(nFilterIdx==2){
			m_nThrdFilterSelIdx = nSelItemIdx;
			int nFilterID = Integer.parseInt(getFilterItemID(2,nSelItemIdx));
			m_searchOpt.setSortCode(nFilterID);
			AbsRsearchMainView.setSortOption(nFilterID);
		}
		
	}
	
	private boolean isThreeFilter() {
		// Before initResource runs, the filter type is 0, so this returns false.
		return (((FILTER_TYPE_OIL == m_nFilterType)||(FILTER_TYPE_LPG == m_nFilterType)||(FILTER_TYPE_PARKING == m_nFilterType)) ? true:false);
	}
	
	@Override
	public void InitFilterData() {
	}
}
