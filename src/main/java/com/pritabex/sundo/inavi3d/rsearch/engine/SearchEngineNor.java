package com.pritabex.sundo.inavi3d.rsearch.engine;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.dorrirel.net.RequestEngine;
import com.dorrirel.net.RequestProcessListener;
import com.pritabex.component.DropdownItem;
import com.pritabex.sundo.inavi3d.rsearch.def.DefRSearch;
import com.pritabex.sundo.inavi3d.rsearch.object.AddrAdmObj;
import com.pritabex.sundo.inavi3d.rsearch.object.AddrObj;
import com.pritabex.sundo.inavi3d.rsearch.object.AdmObj;
import com.pritabex.sundo.inavi3d.rsearch.object.POIAObj;
import com.pritabex.sundo.inavi3d.rsearch.object.POIBObj;
import com.pritabex.sundo.inavi3d.rsearch.object.POIDetailObj;
import com.pritabex.sundo.inavi3d.rsearch.object.QueryParseObj;
import com.pritabex.sundo.inavi3d.rsearch.object.ReferenceObj;
import com.pritabex.sundo.inavi3d.rsearch.protocol.ReqSearchICODE;
import com.pritabex.sundo.inavi3d.rsearch.protocol.ReqSearchPOIDetail;
import com.pritabex.sundo.inavi3d.rsearch.protocol.ReqSearchSQE;
import com.pritabex.sundo.inavi3d.rsearch.protocol.ReqSearchSubAdm;
import com.pritabex.sundo.inavi3d.rsearch.protocol.ReqSearchSubPois;
import com.pritabex.sundo.inavi3d.rsearch.protocol.ResICODE;
import com.pritabex.sundo.inavi3d.rsearch.protocol.ResPOIDetail;
import com.pritabex.sundo.inavi3d.rsearch.protocol.ResSQE;
import com.pritabex.sundo.inavi3d.rsearch.protocol.ResSubAdm;
import com.pritabex.sundo.inavi3d.rsearch.protocol.ResSubPois;
import com.pritabex.sundo.inavi3d.rsearch.viewdata.AbsRsearchMainView;
import com.pritabex.sundo.inavi3d.rsearch.viewdata.IMainData;
import com.pritabex.sundo.inavi3d.rsearch.viewdata.ViewDataAddress;
import com.pritabex.sundo.inavi3d.rsearch.viewdata.ViewDataEmpty;
import com.pritabex.sundo.inavi3d.rsearch.viewdata.ViewDataICODE;
import com.pritabex.sundo.inavi3d.rsearch.viewdata.ViewDataICODEAddr;
import com.pritabex.sundo.inavi3d.rsearch.viewdata.ViewDataPOI;
import com.pritabex.sundo.inavi3d.rsearch.viewdata.ViewDataPOIDetail;
import com.pritabex.sundo.inavi3d.rsearch.viewdata.ViewDataPOISub;
import com.pritabex.sundo.inavi3d.rsearch.viewdata.ViewDataPOITel;
import com.pritabex.sundo.inavi3d.rsearch.viewdata.ViewDataRef;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

/**
 * <PRE>
 * Main Screen List Content Data Class.
 * N-Search 기능에 대한 List Content 데이터 클래스
 * </PRE>
 */
public class SearchEngineNor extends AbsSearchCommand implements Parcelable {
	/** 기준조건 */
	private SearchCondition m_searchOpt = null;	
	
	/** Main Filter Bar 표시 여부. */
	private boolean m_bIsExistFilterBar = false;
	/** 첫번째 Filter ComboBox(Main Filter Bar)의 선택된 Item Index */
	private int m_nFstFilterSelIdx = 0;	
	/** 두번째 Filter ComboBox(Main Filter Bar)의 선택된 Item Index */
	private int m_nSecFilterSelIdx = 0;
	
	public int m_nCarX = -1;
	public int m_nCarY = -1;
	
	
	/**
	 * <PRE>
	 * Constructor
	 * </PRE>
	 * @param nCarX : 길찾기-정렬의 기준 X 좌표.
	 * @param nCarY : 길찾기-정렬의 기준 Y 좌표.
	 */
	public SearchEngineNor(int nCarX, int nCarY) {
		// The cast truncates toward zero after the division, e.g. 1000 / 1.2 = 833.33 gives 833
		// and -1000 gives -833. This scaled X, not nCarX, becomes the pivot for every request.
		m_nCarX = (int)(nCarX / 1.2);
		m_nCarY = nCarY;
		m_searchOpt = new SearchCondition();
		m_searchOpt.setSearchType(0);
		m_searchOpt.setPivotX(m_nCarX);
		m_searchOpt.setPivotY(m_nCarY);
		m_searchOpt.setAddrCode("0");
		m_searchOpt.setSortCode(4);
	}
	
	/**
	 * <PRE>
	 * Constructor
	 * </PRE>
	 * @param in : Parcelable interface Object
	 */
	public SearchEngineNor(Parcel in) {
		super(in);
				
		// Fields must be read in exactly the order writeToParcel writes them. m_nCarX and m_nCarY
		// are not in the parcel, so a restored object keeps -1 there, and its pivot comes only
		// from m_searchOpt.
		m_searchOpt = in.readParcelable(SearchCondition.class.getClassLoader());
		// Only 1 reads back as true; any other int gives false.
		m_bIsExistFilterBar = (1 == in.readInt()) ? true : false;
		m_nFstFilterSelIdx = in.readInt();
		m_nSecFilterSelIdx = in.readInt();
	}
	
	/*
	 * Parcelable interface 구현.
	 */
	public static final Parcelable.Creator<SearchEngineNor> CREATOR = new Parcelable.Creator<SearchEngineNor>() {
		public SearchEngineNor createFromParcel(Parcel in) {
			return new SearchEngineNor(in);
		}

		public SearchEngineNor[] newArray(int size) {
			return new SearchEngineNor[size];
		}
	};
	
	/*
	 * Parcelable interface 구현.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Activity간 전달을 위해 Object 상태를 Parcel에 쓴다.
	 * @param dest : Parcel
	 * @param flags : 0 or Parcelable.PARCELABLE_WRITE_RETURN_VALUE
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		
		// Write order must match the read order in SearchEngineNor(Parcel).
		dest.writeParcelable(m_searchOpt, 0);
		dest.writeInt(m_bIsExistFilterBar ? 1 : 0);
		dest.writeInt(m_nFstFilterSelIdx);
		dest.writeInt(m_nSecFilterSelIdx);
	}	
	
	/**
	 * N-Search 기능에 따른 선행조건에 필요한 함수 구현부.
	 * @param cbInitResult : fail/success/cancel를 통한 작업완료 여부 결과 처리 Callback.
	 */
	@Override
	public void initResource(final CallbackResult cbInitResult) {
		
		ReqSearchSubAdm reqParam = new ReqSearchSubAdm("/iNaviAir/air/sire/searchSubAddr");
		reqParam.setSource("RED");
		reqParam.setCutFlag("0");
		reqParam.setCoordType("0");
		reqParam.setCurrentPos(Integer.toString(m_searchOpt.getPivotX()), Integer.toString(m_searchOpt.getPivotY()));
		reqParam.setAdmCode("");
		reqParam.setOption("1");
		
		RequestEngine reqEng = new RequestEngine();
		reqEng.Request(reqParam, new RequestProcessListener() {
			@Override
			public void successCommand(String strResultJSON) {
				Gson gson = new Gson();
				ResSubAdm result = parseAnswer(gson, strResultJSON, ResSubAdm.class);
				if(null == result) { failedCommand(ERR_BAD_ANSWER, MSG_BAD_ANSWER); return; }
				int nResult = result.getResultCode();
				// On a nonzero result code nothing is added to filter 0 and the caller gets fail.
				if(0 == nResult) {
					ArrayList<AddrAdmObj> arrAddr = result.getAdm();
					// The nationwide entry always sits at index 0 with code "0", so server entries
					// start at index 1. A null server entry is skipped but still uses up its
					// index, so indices can have gaps.
					addFilter(0, new DropdownItem("전국", "0", 0));
					int nAddrCnt = arrAddr.size();
					for(int i = 0; i < nAddrCnt; i++) {
						AddrAdmObj objAddr = arrAddr.get(i);
						if(null != objAddr)
							addFilter(0, new DropdownItem(arrAddr.get(i).getAddress(), arrAddr.get(i).getAdmcode(), i + 1));
					}
					cbInitResult.success();
				}
				else {
					cbInitResult.fail(result.getResultCode(), result.getResultMessage());
					return;
				}
			}
			
			@Override
			public void failedCommand(int nResult, String strErr) {
				cbInitResult.fail(nResult, strErr);
			}
		});
		
		// The sort entries and the selections below are set without waiting for the address
		// response. The name entry always has ID 4. The distance entry has ID 2 in search type 0
		// and ID 4 in type 1, so in type 1 both entries send the same sort code.
		DropdownItem drItem = new DropdownItem("명칭", 4, 0);
		addFilter(1, drItem);
		drItem = (m_searchOpt.getSearchType() == 1) ? 
				new DropdownItem("거리", 4, 1) : new DropdownItem("거리", 2, 1);
		addFilter(1, drItem);
				
		// Filter 0 must be applied before filter 1, because selecting filter 0 resets the second
		// index to 0. In the other order the restored sort index would be lost.
		int nRestoredSecIdx = m_nSecFilterSelIdx;
		selectedFilter(0, m_nFstFilterSelIdx);
		selectedFilter(1, nRestoredSecIdx);		
	}

	/**
	 * N-Search 기능에서는 별도로 초기화할 필터 데이터가 없다.
	 */
	@Override
	public void InitFilterData() {
	}
	
	/**
	 * N-Search 기능의 메인펄터바에 대한 각 ComboBox(아이템)가 존재할 경우는 true, 아닌 경우는 false 
	 */
	@Override
	public boolean existFilter() {
		return m_bIsExistFilterBar;
	}

	/**
	 * The count of PullDownMenu in the Filter Bar.
	 * N-Search 기능에서 사용되는 Filter(필터바)에 대한 각 ComboBox(아이템)를 풀다운 형식으로 표현할 갯수 정의.
	 */
	@Override
	public int getFilterCount() {
		return 2;
	}

	/**
	 * The selected index of PullDownMenu combobox for N-Search.
	 * N-Search 기능에서 사용되는 필터바에 대한 각 ComboBox(아이템)의 현재 선택 아이템의 index 반환 구현.
	 * @param nFilterIdx : Filter 필터바의 구분 인덱스.
	 * @return nSelectedIdx : 각 해당 Filter의 선택된 Item의 index.
	 */
	@Override
	public int getFilterSelIdx(int nFilterIdx) {
		int nSelectedIdx;
		
		if(0 == nFilterIdx)
			nSelectedIdx = m_nFstFilterSelIdx;
		else if(1 == nFilterIdx)
			nSelectedIdx = m_nSecFilterSelIdx;
		else
			nSelectedIdx = -1;
		
		return nSelectedIdx;
	}
	
	/**
	 * N-Search 기능의 주소, 검색연관어에 해당하는 메인펄터바의 각 ComboBox(아이템)의 가시 여부를 반환,
	 * @param nFilterIdx : Filter 필터바의 구분 인덱스.
	 * @return boolean : 해당 인덱스에 대한 해당 필터바의 각 ComboBox(아이템)의 가시 여부를 반환, 가시 true, 비가시 false 
	 */
	@Override
	public boolean isVisibleFilter(int nFilterIdx) {
		return ((0 == nFilterIdx) || (1 == nFilterIdx)) ? true : false;
	}
	
	/**
	 * N-Search 기능의 각 ComboBox(아이템)의 활성화 여부 정보.
	 * @param nFilterIdx : Filter 필터바의 구분 인덱스.
	 * @return 해당 필터바의 각 ComboBox(아이템)의 활성화 여부 정보.
	 */
	@Override
	public boolean isEnableFilter(int nFilterIdx) {
		boolean bEnable = false;
		if(0 == nFilterIdx) {
			bEnable = true;
		}
		else if(1 == nFilterIdx) {
			bEnable = (m_searchOpt.getSearchType() == 0) ? true : false;
		}
		return bEnable;
	}

	/**
	 * N-Search 기능의 메인펄터바에 대한 각 ComboBox(아이템)를 선택했을때 호출되는 함수.
	 * @param nFilterIdx : Filter 필터바의 구분 인덱스.
	 * @param nSelItemIdx : PullDown List Menu에 대한 각 Item의 index.
	 * @return boolean : pullDown 메뉴가 펼쳐야 하는 처리일 경우는 true, 펼쳐지지 말아야 할 경우는 false
	 */
	@Override
	public boolean onSelectedFilter(int nFilterIdx, int nSelItemIdx) {
		boolean bIsPullDown = false;
		
		if(0 == nFilterIdx) {
			// For filter 0, a negative index or the current index changes nothing and returns
			// false. A change to filter 1 never asks for the pull-down.
			if((nSelItemIdx != m_nFstFilterSelIdx) && (nSelItemIdx >= 0)) {
				bIsPullDown = true;
				selectedFilter(nFilterIdx, nSelItemIdx);
			}			
		} 
		else if(1 == nFilterIdx) {
			if(nSelItemIdx != m_nSecFilterSelIdx)
				selectedFilter(nFilterIdx, nSelItemIdx);
		}
		
		return bIsPullDown;
	}
	
	/**
	 * 해당 필터의 index 가 선택되었음을 전달하기 위한 함수.
	 * @param nFilterIdx : Filter 필터바의 구분 인덱스.
	 * @param nSelItemIdx : PullDown List Menu에 대한 각 Item의 index.
	 */
	private void selectedFilter(int nFilterIdx, int nSelItemIdx) {		
		// Changing the address filter always puts the sort filter back on its first entry.
		if(0 == nFilterIdx) {
			m_nFstFilterSelIdx = nSelItemIdx;
			m_nSecFilterSelIdx = 0;
		}
		else if(1 == nFilterIdx) {
			m_nSecFilterSelIdx = nSelItemIdx;
		}
	}
	
	/**
	 * SectionData 객체를 생성.
	 * @param nSectionType : 생성할 SectionData 구분자.
	 * @param result : Section Data를 생성할 데이터 전문.
	 * @return SectionData : 생성된 객체, 알 수 없는 구분자인 경우 null.
	 */
	private SectionData makeSectionData(int nSectionType, ResSQE result) {
		new SectionData(nSectionType);
		SectionData secData = null;
		
		// Types are 1 name, 2 address, 4 telephone, 3 related keyword; any other type returns
		// null. Each section takes its total from a different count field of the same response.
		if(1 == nSectionType) {
			secData = new SectionData(1);
			secData.setHeaderRow("명칭검색 결과");
			secData.setTotalCount(result.getPoitotalcount());
		} else if(2 == nSectionType) {
			secData = new SectionData(2);
			secData.setHeaderRow("주소검색 결과");
			secData.setTotalCount(result.getAdmtotalcount());
		} else if(4 == nSectionType) {
			secData = new SectionData(4);
			secData.setHeaderRow("전화번호 검색 결과");
			secData.setTotalCount(result.getTotalcount());
		} else if(3 == nSectionType) {
			secData = new SectionData(3);
			secData.setHeaderRow(String.format("\"%s\" 검색 결과",  m_searchOpt.getKeyword()));
			secData.setTotalCount(result.getReftotalcount());
		}
		
		return secData;
	}

	/**
	 * N-Search 기능을 서버에 호출하여 그 결과를 처리하는 함수 구현부.
	 * @param strKeyword : 검색 키워드
	 * @param nSearchType : menuSearch고려, 통합검색인 경우는 0, 그외(Filter처리)의 경우는 Id를 입력함.
	 * @param cbSearchResult : 데이터 받아오기 결과를 반환할 콜백 결과 데이터.
	 */
	@Override
	public void invokeSearch(String strKeyword, int nSearchType, final CallbackSearchResult cbSearchResult) {
		
		if(nSearchType == 2) {
			m_searchOpt.setKeyword(strKeyword);
		}else {
			m_searchOpt.setKeyword(strKeyword);
		}
		// The stored indices are turned into the item IDs set in initResource. Address ID "0" is
		// the nationwide entry.
		m_searchOpt.setAddrCode(getFilterItemID(0, m_nFstFilterSelIdx));
		m_searchOpt.setSortCode(getFilterItemID(1, m_nSecFilterSelIdx));
		// The sort item ID must parse as an int, otherwise parseInt throws NumberFormatException
		// before any request is sent.
		AbsRsearchMainView.setSortOption(Integer.parseInt(getFilterItemID(1, m_nSecFilterSelIdx)));
		// Section type 0 with start 0 is a fresh search and maps to mode "3" below.
		innerInvokeSearch(strKeyword, 0, 0, cbSearchResult);
	}
	
	/**
	 * N-Search 기능에 의한 안드로이드 리스트효과로 인한 추가 정보 요청 함수 구현부.
	 * @param nSectionType : 추가하려고하는 Section Type index.
	 * @param nStartIdx : 시작 index Position
	 * @param cbSearchResult : 데이터 받아오기 결과를 반환할 콜백 결과 데이터.
	 */
	@Override
	public void invokeSearchMore(int nSectionType, int nStartIdx, CallbackSearchResult cbSearchResult) {
		// Paging reuses the keyword, address code and sort code stored by the last invokeSearch.
		innerInvokeSearch(m_searchOpt.getKeyword(), nSectionType, nStartIdx, cbSearchResult);
	}
	
	/**
	 * N-Search 기능에 의한 서버전문 호출 및 결과 처리 구현 함수.
	 * @param strKeyword : 검색 키워드
	 * @param nSectionType : 추가하려고하는 Section Type index.
	 * @param nStartIdx : 시작 index Position
	 * @param cbSearchResult : 데이터 받아오기 결과를 반환할 콜백 결과 데이터.
	 */
	private void innerInvokeSearch(String strKeyword, int nSectionType, int nStartIdx, final CallbackSearchResult cbSearchResult) {
		AbsRsearchMainView.setKeyword(strKeyword);
		
		ReqSearchSQE reqParam = new ReqSearchSQE("/iNaviAir/air/sire/searchSQE");
		reqParam.setSource("RED");
		reqParam.setCutFlag("0");
		reqParam.setCoordType("0");
		reqParam.setStartPos(Integer.toString(nStartIdx));
		reqParam.setReqCount(Integer.toString(20));
		reqParam.setDepth("1");
		// Section 1 gets mode 1 and section 2 gets mode 2. Every other type, including 0 for a
		// fresh search, gets mode 3.
		if(1 == nSectionType)
			reqParam.setMode("1");
		else if(2 == nSectionType)
			reqParam.setMode("2");
		else
			reqParam.setMode("3");
		
		reqParam.setQuery(m_searchOpt.getKeyword());
		reqParam.setSpopt("0");
		reqParam.setRadius(null);
		// The nationwide code "0" is sent as an empty admin code; matching ignores case.
		reqParam.setAdmCode(("0".equalsIgnoreCase(m_searchOpt.getAddrCode())) ? "" : m_searchOpt.getAddrCode());
		reqParam.setX1(Integer.toString(m_searchOpt.getPivotX()));
		reqParam.setY1(Integer.toString(m_searchOpt.getPivotY()));
		reqParam.setX2("");
		reqParam.setY2("");
		reqParam.setSortOpt(m_searchOpt.getSortCode());
		reqParam.setSFlag("TL");
		reqParam.setNeighborOpt("1");
		
		RequestEngine reqEng = new RequestEngine();
		reqEng.Request(reqParam, new RequestProcessListener() {
			@Override
			public void successCommand(String strResultJSON) {
				//result instance
				Gson gson = new Gson();
				ResSQE result = parseAnswer(gson, strResultJSON, ResSQE.class);
				if(null == result) { failedCommand(ERR_BAD_ANSWER, MSG_BAD_ANSWER); return; }
				//section data
				ArrayList<SectionData> arrSecData = new ArrayList<SectionData>();
				
				// Type 0 takes the keyword-type path. Any other type takes the related-keyword
				// path and switches to search type 1.
				if(0 == result.getType()) {
					if(2 == m_searchOpt.getKeywordType()) {//문자
						if(result.getResultCode() == DefRSearch.RESULT_NOT_EXIST) { //data not found
							//return data view
							cbSearchResult.success(null);
							return;
						}
						if(0 != result.getResultCode()) {//검색 실패(서버에러)
							cbSearchResult.fail(result.getResultCode(), result.getResultMessage());
							return;
						}
						// The search type set here decides whether the sort filter is enabled. It
						// also picks the detail and sub-POI request paths.
						m_searchOpt.setSearchType(0);
						m_bIsExistFilterBar = true;
						
						// A section is added only when its count is positive. With both counts
						// zero the caller gets an empty list, not null as for 903.
						if(result.getPoicount() > 0) {
							SectionData secData = makeSectionData(1, result);
							secData.clearViewData();
							addSQEData(secData, result);
							arrSecData.add(secData);
						}
						if(result.getAdmcount() > 0) {
							SectionData secData = makeSectionData(2, result);
							secData.clearViewData();
							addSQEData(secData, result);
							arrSecData.add(secData);
						}
						cbSearchResult.success(arrSecData);
					} else if(3 == m_searchOpt.getKeywordType()) { //숫자 전화번호 & ICODE
						m_searchOpt.setSearchType(0);
						m_bIsExistFilterBar = false;
						
						// Only 903 skips the telephone section; any other result code still builds
						// it. The I-CODE search always runs afterwards.
						if(result.getResultCode() != DefRSearch.RESULT_NOT_EXIST) {
							SectionData secData = makeSectionData(4, result);
							secData.clearViewData();
							addSQEData(secData, result);
							arrSecData.add(secData);
						}
						//ICode 재처리
						InvokeSearchICODE(m_searchOpt.getKeyword(), arrSecData, cbSearchResult);
						return;//returned in a callback.						
					}
				} else {
					// Search type 1 and sort index 1 are set before the result code is checked, so
					// they stay even on 903 or a failure.
					m_searchOpt.setSearchType(1);
					m_nSecFilterSelIdx = 1;
					
					if(result.getResultCode() == DefRSearch.RESULT_NOT_EXIST) { //data not found
						//return data view
						cbSearchResult.success(null);
						return;
					}
					if(0 != result.getResultCode()) {//검색 실패(서버에러)
						cbSearchResult.fail(result.getResultCode(), result.getResultMessage());
						return;
					}
					m_bIsExistFilterBar = true;
					
					SectionData secData = makeSectionData(3, result);
					secData.clearViewData();
					addSQEData(secData, result);
					arrSecData.add(secData);
					cbSearchResult.success(arrSecData);
				}
			}
			
			@Override
			public void failedCommand(int nResult, String strErr) {
				cbSearchResult.fail(nResult, strErr);
			}
		});
	}
	
	/**
	 * I-CODE Search 기능.
	 * @param strKeyword : 검색 키워드
	 * @param arrDatas : 데이터 받아오기 결과를 반환할 콜백 결과 데이터.
	 */
	private void InvokeSearchICODE(String strKeyword, final ArrayList<SectionData> arrDatas, final CallbackSearchResult cbResult) {		
		ReqSearchICODE reqParam = new ReqSearchICODE("/iNaviAir/air/sire/searchICode");
		reqParam.setSource("RED");
		reqParam.setCutFlag("0");
		reqParam.setCoordType("0");
		reqParam.setStartPos("0");
		reqParam.setReqCount(Integer.toString(20));
		reqParam.setDepth("1");
		reqParam.setICODE(m_searchOpt.getKeyword());
		
		RequestEngine reqEng = new RequestEngine();
		reqEng.Request(reqParam, new RequestProcessListener() {
			
			@Override
			public void successCommand(String strResultJSON) {
				//result instance
				Gson gson = new Gson();
				ResICODE result = parseAnswer(gson, strResultJSON, ResICODE.class);
				if(null == result) { failedCommand(ERR_BAD_ANSWER, MSG_BAD_ANSWER); return; }
				
				// Only 903 leaves out the I-CODE section. If this request fails outright, the
				// caller gets fail and the telephone section already built is dropped.
				if(result.getResultCode() != DefRSearch.RESULT_NOT_EXIST) {
					SectionData secData = new SectionData(5);
					secData.setHeaderRow("I-CODE 검색 결과");
					secData.setTotalCount(result.getTotalcount());
					addICODEData(secData, result);
					arrDatas.add(secData);
				}
				
				cbResult.success(arrDatas);
			}
			
			@Override
			public void failedCommand(int nResult, String strErr) {
				cbResult.fail(nResult, strErr);
			}
		});		
	}

	@Override
	public void invokePoiDetail(IMainData mainData, final CallbackPoiDetailResult cbResult) {
		// In search type 1 no request is made: the detail holds only the four coordinates and is
		// reported with code 0.
		if(m_searchOpt.getSearchType() == 1) {//Auto N-Search의 경우
			POIDetailObj objEmptyDetail = new POIDetailObj();
			objEmptyDetail.setDpx(mainData.getDPX());
			objEmptyDetail.setDpy(mainData.getDPY());
			objEmptyDetail.setRpx(mainData.getRPX());
			objEmptyDetail.setRpy(mainData.getRPY());
			cbResult.success(DefRSearch.DETAIL_DATA_EXIST, new ViewDataPOIDetail(objEmptyDetail));			
		} else { //N-Search의 경우 서버에서 상세정보 데이터를 받아서 처리.
			
			ReqSearchPOIDetail reqParam = new ReqSearchPOIDetail("/iNaviAir/air/sire/searchPoiDetail");
			reqParam.setSource("RED");
			reqParam.setCutFlag("0");
			reqParam.setCoordType("0");
			reqParam.setStartPos("0");
			reqParam.setReqCount(Integer.toString(20));
			reqParam.addPoiId(Integer.toString(mainData.getPOIID()));
			
			RequestEngine reqEng = new RequestEngine();
			reqEng.Request(reqParam, new RequestProcessListener() {
				
				@Override
				public void successCommand(String strResultJSON) {
					//result instance
					Gson gson = new Gson();
					ResPOIDetail result = parseAnswer(gson, strResultJSON, ResPOIDetail.class);
					if(null == result) { failedCommand(ERR_BAD_ANSWER, MSG_BAD_ANSWER); return; }

					int nRecvCode = result.getResultCode();
					POIDetailObj objDetail; 
					// 903 is turned into success with code 0 and a coordinates-only detail. Every
					// other code is passed through with the first POI entry.
					if(nRecvCode == DefRSearch.DETAIL_DATA_NOT_EXIST) {
						objDetail = new POIDetailObj();
						objDetail.setDpx(mainData.getDPX());
						objDetail.setDpy(mainData.getDPY());
						objDetail.setRpx(mainData.getRPX());
						objDetail.setRpy(mainData.getRPY());
						nRecvCode = DefRSearch.DETAIL_DATA_EXIST;
					} else {
						objDetail = result.getPoiInfo(0);
					}
					cbResult.success(nRecvCode, new ViewDataPOIDetail(objDetail));
				}
				
				@Override
				public void failedCommand(int nResult, String strErr) {
					cbResult.fail(nResult, strErr);
				}
			});
		}
	}

	/**
	 * N-Search 기능의 하위 POI 정보 검색
	 * @param mainData : 검색할 기준 데이터.
	 * @param cbResult : 검색 결과 콜백.
	 */
	@Override
	public void invokeSubPois(IMainData mainData, final CallbackSubPoiResult cbResult) {
		ReqSearchSubPois reqParam = new ReqSearchSubPois("/iNaviAir/air/sire/searchSubpoi");
		reqParam.setSource("RED");
		reqParam.setCutFlag("0");
		reqParam.setCoordType("0");
		reqParam.setStartPos("0");
		reqParam.setReqCount(Integer.toString(20));
		reqParam.setType(Integer.toString(m_searchOpt.getSearchType()));
		
		// Search type 1 sends radius 2000 and sort option 4 regardless of the filter selection.
		if(m_searchOpt.getSearchType() == 1) {//Auto-N Search
			ReqSearchSubPois.SubPOIsRef subPois = reqParam.createRefParam();
			subPois.setDepth("1");
			subPois.setRef_type(Integer.toString(mainData.getRefType()));
			subPois.setId(Integer.toString(mainData.getPOIID()));
			subPois.setPosx(mainData.getDPX());
			subPois.setPosy(mainData.getDPY());
			subPois.setAdmcode(mainData.getAddrCode());
			subPois.setKeyword(mainData.getSrchKeyword());
			subPois.setCatecode(mainData.getCateCode());
			subPois.setRadius("2000");
			subPois.setCurx(Integer.toString(m_searchOpt.getPivotX()));
			subPois.setCury(Integer.toString(m_searchOpt.getPivotY()));
			subPois.setSortopt(Integer.toString(4));
			reqParam.setParam(subPois);
		} else {
			ReqSearchSubPois.SubPOIsNormal subPois = reqParam.createNormalParam();
			subPois.setPoiid(Integer.toString(mainData.getPOIID()));
			subPois.setX1(Integer.toString(m_searchOpt.getPivotX()));
			subPois.setY1(Integer.toString(m_searchOpt.getPivotY()));
			reqParam.setParam(subPois);
		}
		
		RequestEngine reqEng = new RequestEngine();
		reqEng.Request(reqParam, new RequestProcessListener() {
			
			@Override
			public void successCommand(String strResultJSON) {
				Gson gson = new Gson();
				ResSubPois result = parseAnswer(gson, strResultJSON, ResSubPois.class);
				if(null == result) { failedCommand(ERR_BAD_ANSWER, MSG_BAD_ANSWER); return; }
				int nResult = result.getResultCode();
				ArrayList<POIBObj> arrPois = result.getPois();
				ArrayList<AbsRsearchMainView> arrSubs = null;
				// A null POI list gives success with a null list and the server code unchanged.
				if(null != arrPois) {
					arrSubs = new ArrayList<AbsRsearchMainView>(arrPois.size());
					for(POIBObj data : arrPois)
						arrSubs.add(new ViewDataPOISub(data));
					// Only search type 1 is re-sorted by distance; otherwise the server order is
					// kept. An empty list comes back from sortDist as null.
					if(m_searchOpt.getSearchType() == 1)
						arrSubs = sortDist(arrSubs);
					cbResult.success(nResult, arrSubs);
				} else {
					cbResult.success(nResult, null);
				}
			}
			
			@Override
			public void failedCommand(int nResult, String strErr) {
				cbResult.fail(nResult, strErr);
			}
		});
	}
	
	/**
	 * SearchCpmmand 공동처리 함수 구현 : 키워드, POI + Ref, Admin, Telephone.
	 * @param secData : 데이터를 추가할 해당 쎆션에 대한 객체.
	 * @param result : 데이터 전문.
	 */
	private void addSQEData(SectionData secData, ResSQE result) {
		if(null == secData)
			return;
		if(null == result)
			return;
		
		ArrayList<AbsRsearchMainView> arrMainView = secData.getViewData();
		int nSectionType = secData.getSectionType();
		// Sections 1 and 4 both read the POI list and differ only in row type. An empty or null
		// list gives one ViewDataEmpty row so the section still shows a row.
		if(1 == nSectionType || 4 == nSectionType) {
			ArrayList<POIAObj> arrPois = result.getPoi();
			if(null == arrPois || arrPois.size() == 0)
				arrMainView.add(new ViewDataEmpty());
			else {
				for(POIAObj data : arrPois) {
					if(1 == nSectionType)
						arrMainView.add(new ViewDataPOI(data));
					else
						arrMainView.add(new ViewDataPOITel(data));
				}
			}
		} else if(2 == nSectionType) {
			ArrayList<AdmObj> arrAdm = result.getAdm();
			if(null == arrAdm || arrAdm.size() == 0)
				arrMainView.add(new ViewDataEmpty());
			else {
				for(AdmObj data : arrAdm)
					arrMainView.add(new ViewDataAddress(data));
			}
		} else if(3 == nSectionType) {
			QueryParseObj objRef = result.getQueryParse();
			// A null query-parse object leaves section 3 with no rows at all, not even an empty
			// row.
			if(null != objRef) {
				ArrayList<ReferenceObj> arrRef = objRef.getRef();
				if(null == arrRef || arrRef.size() == 0)
					arrMainView.add(new ViewDataEmpty());
				else {
					for(ReferenceObj data : arrRef)
						arrMainView.add(new ViewDataRef(data, objRef.getSrch()));
				}	
			}
		}
	}
	
	/**
	 * SearchCpmmand Icode 데이터 처리 함수 구현.
	 * @param secData : 데이터를 추가할 해당 쎆션에 대한 객체.
	 * @param result : 데이터 전문.
	 */
	private void addICODEData(SectionData secData, ResICODE result) {
		if(null == secData)
			return;
		if(null == result)
			return;
		
		ArrayList<AbsRsearchMainView> arrMainView = secData.getViewData();
		// The search type is matched ignoring case. An unknown type gives a single empty row.
		if("poi".equalsIgnoreCase(result.getSearchtype())) {
			ArrayList<POIAObj> arrPois = result.getPoi();
			if(null == arrPois || arrPois.size() == 0)
				arrMainView.add(new ViewDataEmpty());
			else {
				for(POIAObj data : arrPois) {
					arrMainView.add(new ViewDataICODE(data));
				}
			}
		} else if("addr".equalsIgnoreCase(result.getSearchtype())) {
			ArrayList<AddrObj> arrAddrs = result.getAddr();
			if(null == arrAddrs || arrAddrs.size() == 0)
				arrMainView.add(new ViewDataEmpty());
			else {
				for(AddrObj data : arrAddrs) {
					arrMainView.add(new ViewDataICODEAddr(data));
				}
			}
		}
		else {
			arrMainView.add(new ViewDataEmpty());
		}
	}
	
	/**
	 * POI -> SubPOI : sort by distance.
	 * @param arrChilds : 정렬 대상 list.
	 * @return 정렬된 결과.
	 */
	private ArrayList<AbsRsearchMainView> sortDist(ArrayList<AbsRsearchMainView> arrChilds) {
		ArrayList<AbsRsearchMainView> arrRet = null;
		
		// A null or empty input returns null, not an empty list.
		if(null != arrChilds && arrChilds.size() > 0) {
			Object[] arrToArray = arrChilds.toArray();
			// Arrays.sort on objects is stable, so entries with equal distance keep the server
			// order.
			Arrays.sort(arrToArray, COMPARE_DIST);
			arrRet = new ArrayList<AbsRsearchMainView>(arrToArray.length);
			for(Object obj : arrToArray)
				arrRet.add((AbsRsearchMainView)obj);
		}		
		return arrRet;
	}	
	
	/**
	 * Main 리스트에서 Sort by key : distance 
	 * <PRE>
	 * 거리에 따른 정렬 클래스 객체.
	 * </PRE>
	 */
	public static final Comparator<Object> COMPARE_DIST = new Comparator<Object>() {
		@Override
		public int compare(Object Object1, Object Object2) {
			int nRet = 0;
			
			AbsRsearchMainView obj1 = (AbsRsearchMainView)Object1;
			AbsRsearchMainView obj2 = (AbsRsearchMainView)Object2;
			
			String strDist1 = "";
			String strDist2 = "";
			
			// A null element compares as distance 0.
			if(null != obj1)
				strDist1 = obj1.getDistance().toString();
			
			if(null != obj2)
				strDist2 = obj2.getDistance().toString();
					
			int nDist1 = 0;
			int nDist2 = 0;
			
			// Text that is not a whole number, such as "1.5" or "", counts as 0 and so sorts
			// before every positive distance. For example "850" sorts before "1200".
			try {
				nDist1 = Integer.parseInt(strDist1);
			} catch(NumberFormatException e) {
				nDist1 = 0;
			}
			
			try {
				nDist2 = Integer.parseInt(strDist2);
			} catch(NumberFormatException e) {
				nDist2 = 0;
			}
			
			// Comparing explicitly instead of subtracting avoids int overflow on large distances.
			if(nDist1 < nDist2)
				nRet = -1;
			else if(nDist1 > nDist2)
				nRet = 1;
			else
				nRet = 0;
			
			return nRet;
		}
	};

}
