/*
 * Runs a unified local search through a search adapter, narrowed by two dropdown filters: a region
 * filter (index 0) that drills down through up to three address steps, and a radius filter (index
 * 1) with five distances. Picking a filter stores either region step codes in nStep, nStepIdx and
 * strStepName, or a range code in m_nRangeCode. Each search pushes one of these into the adapter
 * as region or radius options before it queries. innerLocalSearchInner merges user-registered
 * points, adapter results and an optional I-CODE hit into one list for the callback. Sangho,
 * address/name and I-CODE searches are further entry points over the same filter state;
 * SearchAdapter is assigned here only in initResource, so that runs before any method that uses
 * the adapter.
 */
package com.pritabex.sundo.inavi3d.rsearch.engine;

import android.os.Parcel;
import android.os.Parcelable;

import com.pritabex.component.DropdownItem;
import com.pritabex.i3dlite.NaviAdapter.NaviSearchAdapter;
import com.pritabex.sundo.inavi3d.NaviDataController;
import com.pritabex.sundo.inavi3d.inavidata.LocalSearchTotalResultData;
import com.pritabex.sundo.inavi3d.inavidata.OilSearchResultData;
import com.pritabex.sundo.inavi3d.inavidata.SearchTotalResultData;
import com.pritabex.sundo.inavi3d.rsearch.def.DefRSearch;
import com.pritabex.sundo.inavi3d.rsearch.object.AdmObj;
import com.pritabex.sundo.inavi3d.rsearch.object.NewDetailInfoObj;
import com.pritabex.sundo.inavi3d.rsearch.object.POIAObj;
import com.pritabex.sundo.inavi3d.rsearch.object.POIDetailObj;
import com.pritabex.sundo.inavi3d.rsearch.viewdata.AbsRsearchMainView;
import com.pritabex.sundo.inavi3d.rsearch.viewdata.ViewDataPOIDetail;
import com.pritabex.sundo.inavi3d.ui.uinativemgr.UnitedSchListInfo;
import com.tw.quavato.AdminManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.regex.Pattern;

import org.apache.http.util.EncodingUtils;

public class LocalSearchEngineNor extends AbsLocalSearchCommand implements Parcelable {
	
	NaviSearchAdapter SearchAdapter;
	
	/**
	 * Set at the start of selectedFilter and cleared on every path except a region pick that
	 * rebuilds the list through changeFilterList, so it stays true after that pick;
	 * getFilterDuring exposes it.
	 */
	boolean m_bFilterProcessing = false;
	
	/**
	 * Used in the title suffix of sangho searches; holds only the text before the first "(" of the
	 * name it was given.
	 */
	private String m_strSanghoName;
	
	private boolean m_bIsExistFilterBar = false;
	
	/**
	 * Region dropdown index 0 is the first entry (the nationwide entry or the parent-step header);
	 * radius index -1 means no radius is chosen.
	 */
	private int m_nFstFilterSelIdx = 0;
	private int m_nSecFilterSelIdx = -1;
	
	private int m_nFstFilterStepIdx = 0;
	
	private boolean m_bIsUserNameSrch = false;
	private boolean m_bForceSanghoSrch = false;
	
	public boolean m_bIcodeSearch = false;
	
	private int m_nSanghoIndex = -1;
	/**
	 * The admin code is read back from the adapter after region options are set, and is 0 when
	 * unset. The range code is the radius dropdown index (0 to 4), and -1 selects region mode for
	 * the next search.
	 */
	private int m_nAdminCode = 0;
	private int m_nRangeCode = -1;
	
	/**
	 * Counts and codes are reset at the start of each united search; -1 and -2 mark a result code
	 * or search type the adapter has not reported yet.
	 */
	private int m_nUserRegCount = 0;
	private int m_nSrchCount = 0;
	private int m_nResCode = -1;
	private int m_nSrchType = -2;
	
	/**
	 * Upper bound passed to getToTalSearchData by the sangho and address/name searches; the united
	 * search asks for 200 items instead.
	 */
	private final int LIST_ITEM_BUCKET = 100;
	
	/**
	 * The parcel constructor restores only superclass state. Fields of this class start at their
	 * declared defaults, and nStepIdx is allocated by both constructors.
	 */
	public static final Parcelable.Creator<LocalSearchEngineNor> CREATOR = new Parcelable.Creator<LocalSearchEngineNor>() {

		@Override
		public LocalSearchEngineNor createFromParcel(Parcel in) {
			return new LocalSearchEngineNor(in);
		}

		@Override
		public LocalSearchEngineNor[] newArray(int size) {
			return new LocalSearchEngineNor[size];
		}
	};
	
	/**
	 * Centre of the radius search; -1 until the position constructor sets it.
	 */
	private int m_nCurX = -1; 
	private int m_nCurY = -1;
	
	/**
	 * Raised when a filter pick or reset changes the admin or range code; cleared after each
	 * search reports and by setFilterChangeInit.
	 */
	private boolean m_bChangeFilters = false;
	
	/**
	 * User points from the last united search; the sangho and address/name searches reuse them as
	 * the head of their own result lists.
	 */
	ArrayList<SearchTotalResultData> userData = null;
	UnitedSchListInfo.SearchData m_USearchOption;
	
	
	public void setFilterChangeInit() {
		m_bChangeFilters = false;
	}
	
	public boolean getFilterChanged() {
		return m_bChangeFilters;
	}
	
	@Override
	public void setUserNameSrch(boolean bUserNameSrch) {
		m_bIsUserNameSrch = bUserNameSrch;
	}
	
	@Override
	public void setSanghoSrch(boolean bSangho) {
		m_bForceSanghoSrch = bSangho;
	}
	
	@Override
	public boolean getUserNameSrch() {
		return m_bIsUserNameSrch;
	}
	
	@Override
	public boolean getSanghoSrch() {
		return m_bForceSanghoSrch;
	}
	
	@Override
	public int getSrchResCount() {
		return m_nSrchCount;
	}
	
	/**
	 * Every step index starts at -1 and every step name at "", meaning no region step is chosen
	 * yet.
	 */
	public LocalSearchEngineNor(int nCurX, int nCurY) {
		m_USearchOption = new UnitedSchListInfo.SearchData();
		nStepIdx = new int[3];
		nStepIdx[2] = nStepIdx[1] = nStepIdx[0] = -1;
		strStepName[2] = strStepName[1] = strStepName[0] = "";
		
		m_nCurX = nCurX;
		m_nCurY = nCurY;
	}
	
	public LocalSearchEngineNor(Parcel in) {
		super(in);
		nStepIdx = new int[3];
		nStepIdx[2] = nStepIdx[1] = nStepIdx[0] = -1;
	}	
	
	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		
		super.writeToParcel(dest, flags);		
	}
	
	public void SetSearchOption( UnitedSchListInfo.SearchData srchOpt)
	{
		m_USearchOption = srchOpt;
	}
	
	/**
	 * Fills the region list with the nationwide entry (id "0") and then each top-level address
	 * from the adapter. Because the arguments are evaluated left to right, the first address
	 * becomes item (name, 1, 1), so each item's id equals its dropdown index. The radius entries
	 * take indices 0 to 4. setAddrFilter does nothing while nStep is 0. The two selectedFilter
	 * calls reapply the stored selections; the radius call with -1 clears the range and admin
	 * codes.
	 */
	@Override
	public void initResource(final CallbackResult cbInitResult) {
		
		int nIdx = 0;
		
		addFilter(0, new DropdownItem("전국", "0", nIdx++));
		if(SearchAdapter == null)
		{
			SearchAdapter = NaviDataController.getSearchAdapter();
		}
		ArrayList<UnitedSchListInfo.SanghoData> List = new ArrayList<UnitedSchListInfo.SanghoData>();
		List = SearchAdapter.getUSAddress(2, -1, -1, -1);
		for (UnitedSchListInfo.SanghoData data : List) {
			addFilter(0, new DropdownItem(  data.m_strName, nIdx, nIdx++ ));
		}
		addFilter(1, new DropdownItem("1Km", "1km", 0 ));
		addFilter(1, new DropdownItem("2Km", "2km", 1 ));
		addFilter(1, new DropdownItem("5Km", "5km", 2 ));
		addFilter(1, new DropdownItem("8Km", "8km", 3 ));
		addFilter(1, new DropdownItem("10Km", "10km", 4));
		
		m_nFstFilterStepIdx = 0;
		m_nSecFilterSelIdx = -1;
		
		setAddrFilter();
		
		selectedFilter(0, m_nFstFilterSelIdx);
		selectedFilter(1, m_nSecFilterSelIdx);
		
		cbInitResult.success();
	}
	
	/**
	 * nStep counts the region steps chosen (0 to 3, clamped back to 2 after the third step);
	 * nStepIdx holds the parsed id of each chosen item.
	 */
	int nStep = 0;
	int[] nStepIdx;								//최대 3단계
	String[] strStepName = { "", "", "" };		//최대 3단계

	/**
	 * Reloads the region list one level below the chosen steps (level nStep + 2). Entry 0 is a
	 * "<parent name> 선택" header with an empty id. Each child is added as (name, nIdx - 1, nIdx++),
	 * so the first child is (name, 0, 1): its id is its position in the adapter list, one less
	 * than its dropdown index.
	 */
	public void setAddrFilter() {
		
		if (nStep == 0) 
			return;
		
		ArrayList<UnitedSchListInfo.SanghoData> List = new ArrayList<UnitedSchListInfo.SanghoData>();
		List = SearchAdapter.getUSAddress(nStep + 2, nStepIdx[0], nStepIdx[1],	nStepIdx[2]);
		int nIdx = 0;
	
		clearFilter(0);
		m_nFstFilterStepIdx = 0;
		
		addFilter(0, new DropdownItem(strStepName[nStep - 1] + " 선택", "", nIdx++));
		
		for (UnitedSchListInfo.SanghoData data : List) 
		{
			addFilter(0, new DropdownItem(data.m_strName, nIdx - 1, nIdx++));
		}
	}
	
	@Override
	public boolean existFilter() {
		return m_bIsExistFilterBar;
	}
	
	/**
	 * Always reports two filters: region and radius.
	 */
	@Override
	public int getFilterCount() {
		int nCount = 2;
		return nCount;		// ADMIN, RANGE filter
	}

	/**
	 * Any filter index other than 0 or 1 returns -1.
	 */
	@Override
	public int getFilterSelIdx(int nFilterIdx) {
		int nSelIdx = -1;
		
		if (nFilterIdx == 0)
			nSelIdx = m_nFstFilterSelIdx;
		else if (nFilterIdx == 1)
			nSelIdx = m_nSecFilterSelIdx;
		
		return nSelIdx;
	}

	@Override
	public boolean isVisibleFilter(int nFilterIdx) {
		if (nFilterIdx == 0 || nFilterIdx == 1)
			return true;
		
		return false;
	}

	@Override
	public boolean isEnableFilter(int nFilterIdx) {
		if (nFilterIdx == 0 || nFilterIdx == 1)
			return true;
		
		return false;
	}

	/**
	 * Region index -3 resets the list to the top level and reports no change. A radius pick that
	 * repeats the current index reports no change. Any other radius pick first resets the region
	 * filter to the nationwide entry, so a region and a radius are never active together.
	 */
	@Override
	public boolean onSelectedFilter(int nFilterIdx, int nSelItemIdx) {
		boolean bChanged = false;
		
		if (nFilterIdx == 0) 
		{	
			if (nSelItemIdx == -3) {
				clearFilterData(0);
				bChanged = false;
			} 
			else 
			{
				
				// The radius is cleared first, so no radius stays selected together with a
				// region.
				selectedFilter(1, -1);
				bChanged = selectedFilter(nFilterIdx, nSelItemIdx);
			}
		} 	
		else if (nFilterIdx == 1) 
		{
			if (nSelItemIdx == m_nSecFilterSelIdx) { 
				bChanged = false;
			} 
			else 
			{
				clearFilterData(0);
				selectedFilter(0, 0);		// 하위에 아무것도 없을 떄 RANGE 로 검색
				bChanged = selectedFilter(nFilterIdx, nSelItemIdx);

			}
		}
		return bChanged;
	}
	
	/**
	 * Only filter 0 is handled. It drops every region step, ends any forced sangho mode and
	 * rebuilds the top-level list with the same id numbering as initResource.
	 */
	public void clearFilterData(int nFilter) {
		 
		if (nFilter == 0) 
		{	
			nStep = 0;
			nStepIdx[2] = nStepIdx[1] = nStepIdx[0] = -1;
			strStepName[2] = strStepName[1] = strStepName[0] = "";
			
			clearFilter(0);
			m_nFstFilterSelIdx = 0;	
			m_bForceSanghoSrch = false;
			
			int nIdx = 0;
			
			addFilter(0, new DropdownItem("전국", "0", nIdx++));		
			
			ArrayList<UnitedSchListInfo.SanghoData> List = new ArrayList<UnitedSchListInfo.SanghoData>();
			List = SearchAdapter.getUSAddress(2, -1, -1, -1);
			for (UnitedSchListInfo.SanghoData data : List) 
			{
				addFilter(0, new DropdownItem(data.m_strName, nIdx, nIdx++));
			}
		}
	}
	
	/**
	 * Appends the picked item as the next region step. nStep must be below 3 on entry, which
	 * selectedFilter ensures by clamping it after the third step. Index 0, whose header id is
	 * empty and would fail parseInt, never reaches here because selectedFilter handles it
	 * separately.
	 */
	private void setAdminData(DropdownItem selItem)
	{
		String strName = selItem.getTitle();
		String strKey = selItem.getS_Id();
		
		nStepIdx[nStep] = Integer.parseInt(strKey);
		strStepName[nStep] = strName;
		nStep++;

	}
	
	/**
	 * Always returns false, so a pick that only opens the next level reports no change to the
	 * caller. At nStep 0 the header is the nationwide entry with id "0"; deeper levels get the
	 * "<name> 선택" header.
	 */
	private boolean changeFilterList()
	{
		m_nFstFilterSelIdx = 0;
		int Index = 0;
		
		ArrayList<UnitedSchListInfo.SanghoData> List = new ArrayList<UnitedSchListInfo.SanghoData>();
		List = SearchAdapter.getUSAddress(nStep + 2, nStepIdx[0], nStepIdx[1], nStepIdx[2]);	//필터 step 바꿈
		
		clearFilter(0);
		m_nFstFilterStepIdx = 0;
		
		if(nStep == 0)
		{
			addFilter(0, new DropdownItem("전국", "0", Index++));		
		} else
		{
			addFilter(0, new DropdownItem(strStepName[nStep - 1] +  " 선택", "", Index++));		
		}
		
		
		for (UnitedSchListInfo.SanghoData data : List) {
			addFilter(0, new DropdownItem(data.m_strName, Index - 1, Index++));
		}
		
		
		return false;
	}
	
	/**
	 * For the region filter, index 0 means no further narrowing: it reports a change but keeps any
	 * stored steps. Any other index appends a step. A third step ends the drill-down: nStep drops
	 * from 3 to 2, so a later pick overwrites the third slot and no deeper list is loaded. Trace:
	 * top-level index 1 gives nStepIdx[0]=1 and nStep 1, and the list reloads at level 3; a child
	 * at index 2 gives nStepIdx[1]=1 and nStep 2, and the list reloads at level 4. For the radius
	 * filter, a negative index clears the range, and index 2 ("5Km") gives range code 2. Either
	 * radius case zeroes the admin code.
	 */
	private boolean selectedFilter(int filterIndex, final int onclickTag) {

		boolean bChanged = true;
		m_bFilterProcessing = true;

		if (filterIndex == 0) {
			m_nFstFilterSelIdx = onclickTag;
			m_nRangeCode = -1;
			// 전국 | 1 ~ 2 depth
			if( onclickTag == 0 )
			{
				//전국, 전국이 클릭된 경우 filtering 없이 검색
				m_bFilterProcessing = false;
			} 
			else
			{
				DropdownItem selItem = getFilterItem(filterIndex, onclickTag);
				setAdminData(selItem);
				    
				if(onclickTag == 0 || nStep == 3)
				{	    
					if(nStep == 3)
						nStep = 2;

					bChanged = true;
					m_bChangeFilters = true;
					m_bFilterProcessing = false;
				} 
				else
				{
					bChanged = changeFilterList();
				}
				
			}
			
		} else if (filterIndex == 1) { // 반경

			if (onclickTag < 0) {
				m_nSecFilterSelIdx = onclickTag;				
				m_nAdminCode = 0;				
				m_nRangeCode = -1;
			} else {
				m_nSecFilterSelIdx = onclickTag;
				m_nAdminCode = 0;
				m_nRangeCode = onclickTag;
			}
			
			bChanged = true;
			m_bChangeFilters = true;
			m_bFilterProcessing = false;
		}
		else 
			m_bFilterProcessing = false;

		return bChanged;
	}
	
	public int getAdminCode(){
		return m_nAdminCode;
	}
	
	public int getRangeCode(){
		return m_nRangeCode;
	}
	
	/**
	 * The suffix is chosen in priority order: I-CODE, then forced sangho, then the deepest region
	 * step name or the nationwide label, then the radius item id. For example, radius index 2
	 * gives "통합검색(5km)".
	 */
	private String makeTitle(boolean bICode) {
		String strSub = "";
		
		if(bICode)
		{
			strSub = "(I-CODE)";
		} 
		else
		{
			if(m_bForceSanghoSrch)
			{
				strSub = "(상호/TEL-" + m_strSanghoName + ")";
			}
			else
			{
				if(m_nRangeCode < 0)
				{
					if(nStep == 0)
					{
						strSub = "(전국)";	//전국
					} else
					{
						strSub = "(" + strStepName[nStep - 1] + ")";
					}
				} else
				{
					String strRange = getFilterItemID(1, m_nSecFilterSelIdx);
					strSub = "(" + strRange + ")";
				}
			}
		}
		
		return "통합검색" + strSub;	//통합검색(서울특별시/상호/TEL-앞&뒷자리 키워드)
	}
	
	public int GetResCode()
	{
		return m_nResCode;
	}
	
	public void setSanghoName(String strName)
	{
		m_strSanghoName = strName;
	}
	
	public String getSanghoName()
	{
		return m_strSanghoName;
	}
	
	public boolean getFilterDuring()
	{
		return m_bFilterProcessing;
	}
	
	@Override
	public void invokeLocalSearch(String strKeyword, int nSearchType, final CallbackLocalSearchResult cbSearchResult) {
		innerLocalSearchInner(strKeyword, nSearchType, cbSearchResult);
	}

	/**
	 * Clears all per-search state before querying. In region mode the adapter gets level nStep + 2
	 * with the step ids and names, then the resulting admin code is read back; paging 11 is sent
	 * only in this mode. In radius mode the region filter is reset and the search is centred on
	 * the current position. User points are fetched before the united search so their count is
	 * ready for the result.
	 */
	public void innerLocalSearchInner(String strKeyword, int nSearchType, final CallbackLocalSearchResult cbSearchResult)
	{
		
		m_nUserRegCount = 0;
		m_nSrchType = -2;
		m_nSrchCount = 0;
		
		m_nResCode = -1;
		
		m_nSanghoIndex = -1;
		
		m_bIcodeSearch = false;
		m_bForceSanghoSrch = false;
		m_bIsUserNameSrch = false;
		
		int nPaging = 0;
		boolean bSimpleMsg = false;
		int nMsgIndex = 0;
		
		if(m_nRangeCode < 0)
		{
			m_nSecFilterSelIdx = -1;
			SearchAdapter.setUSSetRegionSearchOption(nStep + 2, nStepIdx[0],
					nStepIdx[1], nStepIdx[2]);
			SearchAdapter.setUSSetRegionSearchOption(strStepName[0], strStepName[1], strStepName[2]);

			m_nAdminCode = SearchAdapter.getUSSearchData().m_nAdminCode;
			nPaging = 11;
		} else
		{
		
			clearFilterData(0);		//관련 데이터 삭제
			m_nFstFilterSelIdx = 0;
			
			SearchAdapter.setUSRadiusSearchOption(m_nRangeCode, m_nCurX, m_nCurY);
		}

		
		userData = new ArrayList<SearchTotalResultData>();
		userData = SearchAdapter.getUSUserPointData(strKeyword, m_nAdminCode,
				m_nRangeCode);

		m_nUserRegCount = userData.size();
		
		if(m_bForceSanghoSrch)
		{
			m_nResCode = UnitedSchListInfo.RET_POPUP_SANGHO;	//forcesanghosrch가 true 이면 위 res code 강제 설정함	
		} 
		else
		{
			m_nResCode = SearchAdapter.startUnitedSearch(strKeyword, m_nAdminCode, m_nRangeCode);	
			m_nSrchType = SearchAdapter.getSearchType();
		}

		// 상호 주소 검색은 searchtype으로 판단한다.
		if(m_nSrchType == UnitedSchListInfo.SRCH_TYPE_SANGHO)
		{
			// For a sangho-type search the name is cut at its first "(", so "ABC(XYZ)" becomes
			// "ABC". The filters are reset after the query has run.
			m_strSanghoName = SearchAdapter.getUSRegion(strKeyword);
			m_strSanghoName = m_strSanghoName.substring(0, m_strSanghoName.indexOf("(") == -1 ? m_strSanghoName.length() : m_strSanghoName.indexOf("("));
			m_bForceSanghoSrch = true;
			
			bSimpleMsg = true;
			nMsgIndex = -1;
			
			InitFilterData();	// filter dropdownline 초기화
		}
		
		if(m_nResCode == UnitedSchListInfo.RET_SEARCH_OK)
		{	
			m_nSrchCount = SearchAdapter.getSrchResultCnt();
			
			ArrayList<LocalSearchTotalResultData> resList = null;
			// Result order is user points, then up to 200 adapter items from index 0, then the
			// I-CODE hit if any. When both counts are zero, resList stays null and null is passed
			// to success.
			if(m_nSrchCount + m_nUserRegCount > 0)
			{
				resList = new ArrayList<LocalSearchTotalResultData>();

				if(userData != null)
				{
					for(SearchTotalResultData item : userData)
					{
						LocalSearchTotalResultData localRes = new LocalSearchTotalResultData(item, strKeyword);
						localRes.setUser(true);
						resList.add(localRes);
					}
				}
		
				ArrayList<SearchTotalResultData> Searchlist = SearchAdapter.getSearchDataWithOutSub(0, 200, false);
				for(SearchTotalResultData item : Searchlist)
				{
					LocalSearchTotalResultData localRes = new LocalSearchTotalResultData(item, strKeyword);
					resList.add(localRes);
				}
				
				//icode
				LocalSearchTotalResultData resICode = getICodeSrchResult(strKeyword);
				if(resICode != null)
					resList.add(resICode);
			
			}
			
			String strTitle = makeTitle(false);
			
			m_bIsExistFilterBar = true;
			m_bChangeFilters = false;
			cbSearchResult.success(resList, nPaging, bSimpleMsg, nMsgIndex, m_nUserRegCount, strTitle);
		}
		else if(m_nResCode == UnitedSchListInfo.RET_POPUP_SANGHO || m_nResCode == UnitedSchListInfo.RET_NORESULT || m_nResCode == UnitedSchListInfo.RET_POPUP_ADMIN)		//실패 불르는 다이얼로그
		{
			boolean bFail = true;
			// A keyword of 10 to 12 characters that is all digits, or exactly ddd-ddd-dddd (12
			// characters), gets one I-CODE attempt before the failure popup is shown.
			if(strKeyword.length() >= 10 && strKeyword.length() <= 12)
			{
				boolean dashpattern = Pattern.matches("\\d{3}-\\d{3}-\\d{4}", strKeyword);
				boolean numberpattern = Pattern.matches("^[0-9]*$", strKeyword);
				
				if (numberpattern == true || dashpattern == true) 
				{
					if (InvokeSearchICODE(strKeyword, cbSearchResult))
						bFail = false;
				}
			}
			
			if(bFail)
				cbSearchResult.fail(m_nResCode, "POPUP", null);
		}
	}
	
	/**
	 * Returns both filters to nationwide with no range, leaving only the nationwide item in the
	 * region list. The change flag is raised only if a code actually differed: for example, range
	 * 2 becoming -1 raises it, while an existing 0 and -1 leave it as it was.
	 */
	@Override
	public void InitFilterData() {
		int nPrevAdminCode = m_nAdminCode;
		int nPrevRangeCode = m_nRangeCode;
		
		m_nFstFilterStepIdx = 0;
		m_nFstFilterSelIdx = 0;
		
		m_nSecFilterSelIdx = -1;
		
		m_nAdminCode = 0;
		m_nRangeCode = -1;
		nStep = 0;
		nStepIdx[2] = nStepIdx[1] = nStepIdx[0] = -1;
		strStepName[2] = strStepName[1] = strStepName[0] = "";
		
		clearFilter(0);
		addFilter(0, new DropdownItem("전국", "0", 0));
		
		//filter가 변경된 경우 filter list를 갖고오는 작업을 추가한다.
		if(nPrevAdminCode != m_nAdminCode ||  nPrevRangeCode != m_nRangeCode)
			m_bChangeFilters = true;
	}
	
	/**
	 * Resets the filters, loads the sangho at nIndex from the adapter, and prepends the user
	 * points and user count kept from the previous united search. It succeeds when either count is
	 * positive; the title takes the "(상호/TEL-name)" form because forced sangho mode is set before
	 * makeTitle.
	 */
	public void invokeLocalSanghoSearch(String strKeyword, int nIndex, String strSanghoName, final CallbackLocalSearchResult cbSearchResult) {
		
		InitFilterData();		// 필터 초기화
		
		m_nResCode = -1;
		m_nSanghoIndex = nIndex;
		
		int nSrchCount = SearchAdapter.getUSSanghoResult(nIndex, strKeyword);
		
		m_bForceSanghoSrch = true;
		m_strSanghoName = strSanghoName;
		m_strSanghoName = m_strSanghoName.substring(0, m_strSanghoName.indexOf("(") == -1 ? m_strSanghoName.length() : m_strSanghoName.indexOf("("));
		
		ArrayList<LocalSearchTotalResultData> resList = new ArrayList<LocalSearchTotalResultData>();
		if(userData != null)
		{
			for(SearchTotalResultData item : userData)
			{
				LocalSearchTotalResultData localRes = new LocalSearchTotalResultData(item, strKeyword);
				localRes.setUser(true);
				resList.add(localRes);
			}
		}
		
		ArrayList<SearchTotalResultData> srchRes;
		if(nSrchCount > 0)
		{
			m_nSrchCount = nSrchCount;
			
			srchRes = SearchAdapter.getToTalSearchData(0,LIST_ITEM_BUCKET);	//결과갖고오기
			
			for(SearchTotalResultData item : srchRes)
			{
				LocalSearchTotalResultData localRes = new LocalSearchTotalResultData(item, strKeyword);
				resList.add(localRes);
			}
			
		}
		
		m_bIsExistFilterBar = true;
		String strTitle = makeTitle(false);
		
		m_bChangeFilters = false;
		if(m_nUserRegCount + nSrchCount > 0)	//검색아이템 0 개 이상일때
		{
				cbSearchResult.success(resList, 0, false, 0, m_nUserRegCount, strTitle);
		}
		else	//결과 없음,,
		{
				cbSearchResult.fail(-1, "검색결과가 없습니다.", strTitle);
		}
	}
	
	/**
	 * Because InitFilterData has just set range -1 and nStep 0, region options are set at the top
	 * level. A name search with no adapter result falls back to the united search, passing
	 * nAddrDepth as the search type; that search reports through the same callback, and this
	 * method returns without reporting again.
	 */
	public void invokeLocalAddrNameSearch( String strKeyword, int nAddrDepth , final CallbackLocalSearchResult cbSearchResult  )
	{
		ArrayList<LocalSearchTotalResultData> resList;
		
		InitFilterData();		// 필터 초기화

		if(m_nRangeCode < 0)
		{
			m_nSecFilterSelIdx = -1;
			SearchAdapter.setUSSetRegionSearchOption(nStep + 2, nStepIdx[0],
					nStepIdx[1], nStepIdx[2]);
			SearchAdapter.setUSSetRegionSearchOption(strStepName[0], strStepName[1], strStepName[2]);
			
			m_nAdminCode = SearchAdapter.getUSSearchData().m_nAdminCode;
		} else
		{
			clearFilterData(0);		//관련 데이터 삭제
			m_nFstFilterSelIdx = 0;
			SearchAdapter.setUSRadiusSearchOption(m_nRangeCode, m_nCurX, m_nCurY);
		}

		m_nResCode = -1;
		
		int nSrchCount = 0;
		
		if(m_bIsUserNameSrch)
		{
			nSrchCount = SearchAdapter.getUSRunNameSearch();
		} else
			nSrchCount = SearchAdapter.getUSRunAddrSearch();	
		
		resList = new ArrayList<LocalSearchTotalResultData>();
		if(userData != null)
		{
			for(SearchTotalResultData item : userData)
			{
				LocalSearchTotalResultData localRes = new LocalSearchTotalResultData(item, strKeyword);
				localRes.setUser(true);
				resList.add(localRes);
			}
		}
		ArrayList<SearchTotalResultData> srchRes;
		if(nSrchCount > 0)
		{
			m_nSrchCount = nSrchCount;
			
			srchRes = SearchAdapter.getToTalSearchData(0,LIST_ITEM_BUCKET);	//결과갖고오기
			
			for(SearchTotalResultData item : srchRes)
			{
				LocalSearchTotalResultData localRes = new LocalSearchTotalResultData(item, strKeyword);
				resList.add(localRes);
			}
		}
		else //검색결과 없음.
		{
			if(m_bIsUserNameSrch)
			{
				this.setUserNameSrch(true);
				this.innerLocalSearchInner(strKeyword, nAddrDepth, cbSearchResult);
				return;
			}
		}
		
		m_bIsExistFilterBar = true;
		String strTitle = makeTitle(false);
		
		m_bChangeFilters = false;
		if(m_nUserRegCount + nSrchCount > 0)	//검색아이템 0 개 이상일때
		{
				cbSearchResult.success(resList, 0, false, 0, m_nUserRegCount, strTitle);
		}
		else
		{
				cbSearchResult.fail(-1, "검색결과가 없습니다.", strTitle);
		}
	}
	
	/**
	 * Uses the same keyword rules as the united search fallback. It returns an item only when the
	 * region name at the point is non-null and non-empty. x is scaled by 1.2 and truncated
	 * (point[0]=1000 gives 1200), and both coordinate pairs get the same values.
	 */
	public LocalSearchTotalResultData getICodeSrchResult( String strKeyword )
	{
		LocalSearchTotalResultData item = null;
		if( strKeyword.length() >= 10 && strKeyword.length() <= 12 )
		{			
			//검색어 가 숫자로만 됐을경우 icode검색도 수행
			boolean dashpattern = Pattern.matches("\\d{3}-\\d{3}-\\d{4}", strKeyword);
			boolean numberpattern = Pattern.matches("^[0-9]*$", strKeyword);

			if(numberpattern == true || dashpattern == true)
			{
				String result =AdminManager.GetInstance().icodeParse(strKeyword);
				int[] point = AdminManager.GetInstance().icode2point(result);
				
				if(point != null)
				{
					ArrayList<LocalSearchTotalResultData> resList = new ArrayList<LocalSearchTotalResultData>();
					
					if(AdminManager.GetInstance().GetRegionNameRightNow((int) (point[0] * 1.2), point[1]) != null && !AdminManager.GetInstance().GetRegionNameRightNow((int) (point[0] * 1.2), point[1]).equals(""))
					{
						item = new LocalSearchTotalResultData();
						item.setTitle(result + " [I-CODE 검색 결과]");
						item.setSecondTitle(AdminManager.GetInstance().GetRegionNameRightNow((int) (point[0] * 1.2), point[1]));
						
						item.setX((int) (point[0] * 1.2));
						item.setY(point[1]);
						item.setX1((int) (point[0] * 1.2));
						item.setY1(point[1]);
						
						item.setIcode(true);	// icode 설정
					}
				}
			}
		}
		
		return item;
	}
	
	/**
	 * Reports through the callback itself and returns true only when a single I-CODE item was
	 * delivered. On that path it sets the I-CODE search type, a count of 1 and the "(I-CODE)"
	 * title. Coordinates are scaled exactly as in getICodeSrchResult.
	 */
	public boolean InvokeSearchICODE( String strKeyword, final CallbackLocalSearchResult cbResult )
	{
		boolean bRet = false;
		
		m_bIcodeSearch = true;	//icode 검색했다는 flag 설정
		
		String result =AdminManager.GetInstance().icodeParse(strKeyword);		//icode 파싱
		int[] point = AdminManager.GetInstance().icode2point(result);			//icode 실제좌표로 변환
		
		if(point != null)
		{
			ArrayList<LocalSearchTotalResultData> resList = new ArrayList<LocalSearchTotalResultData>();
			
			if(AdminManager.GetInstance().GetRegionNameRightNow((int) (point[0] * 1.2), point[1]) == null)
			{
				cbResult.fail(-1, "검색결과가 없습니다.", null);
			} else
			{
				if(AdminManager.GetInstance().GetRegionNameRightNow((int) (point[0] * 1.2), point[1]).equals(""))
				{
					cbResult.fail(-1, "검색결과가 없습니다.", null);
				} else
				{
					m_nSrchType = UnitedSchListInfo.SRCH_TYPE_ICODE;	//icode검색하도록 
	
					LocalSearchTotalResultData item = new LocalSearchTotalResultData();
					item.setTitle(result);
					item.setSecondTitle(AdminManager.GetInstance().GetRegionNameRightNow((int) (point[0] * 1.2), point[1]));
					
					item.setX((int) (point[0] * 1.2));
					item.setY(point[1]);
					item.setX1((int) (point[0] * 1.2));
					item.setY1(point[1]);
					
					item.setIcode(true);		// icode 설정

					 
					resList.add(item);
					
					 String strTitle = makeTitle(true);
					 
					 m_bChangeFilters = false;
					 if(cbResult != null)
					 {
						 m_nSrchCount = 1;
						 cbResult.success(resList, 0, false, 0, 0, strTitle);
					 }
					 else
					 {
						 cbResult.fail(-1, "검색결과가 없습니다.", null);
					 }
					 bRet = true;
				}
			}
		}
		else
		{
			if(cbResult != null)
				cbResult.fail(-1, "검색결과가 없습니다.", null);
		}
		
		return bRet;
	}
	
	/**
	 * Entries are decoded as EUC-KR. Type 0 is a title and any other type is content, and a pair
	 * is used once both are set, after which both are cleared. So a title followed by another
	 * title keeps only the second. A pair whose title contains "전화" fills tel1 instead of the
	 * detail list. An empty array fails with DETAIL_DATA_NOT_EXIST.
	 */
	public void invokePoiDetail( LocalSearchTotalResultData mainData, final CallbackPoiDetailResult cbResult  )
	{	
		// 멀티네임 정보 
		UnitedSchListInfo.POIInfoText[] poiInfo = SearchAdapter.getUSInfoData(mainData.getIndex());		
		POIDetailObj objDetail = new POIDetailObj(mainData.getIndex());	
		
		ArrayList<NewDetailInfoObj> new_detailinfo = new ArrayList<NewDetailInfoObj>();
		
		int nCnt = 0;
		
		if(poiInfo.length > 0){
			
			String title = null;
			String content = null;

			for(int i=0; i<poiInfo.length; i++)
			{	 
				if(poiInfo[i] != null)
				{
					if(poiInfo[i].m_nType == 0)
						title = EncodingUtils.getString(poiInfo[i].m_arrText, 0, poiInfo[i].m_arrText.length, "EUC-KR") ;		
					else
						content = EncodingUtils.getString(poiInfo[i].m_arrText, 0, poiInfo[i].m_arrText.length, "EUC-KR");
					
					if(title != null && content != null)
					{
						if(title.contains("전화"))		// 전화번호 항목
						{
							 objDetail.setTel1(content); 
						} else
						{
							NewDetailInfoObj additem = new NewDetailInfoObj(title,content);
							new_detailinfo.add(additem);
							nCnt++;
						}
						
						title = null;
						content = null;
					}
				}
			}
			
			objDetail.setNew_detailcount(new_detailinfo.size());
			objDetail.setNew_detailinfo(new_detailinfo);
			
			cbResult.success(DefRSearch.DETAIL_DATA_EXIST, new ViewDataPOIDetail(objDetail));
		} else
		{
			cbResult.fail(DefRSearch.DETAIL_DATA_NOT_EXIST, null);
		}
	}


	/**
	 * Only items flagged as sub are expanded. Children are wrapped with an empty keyword and
	 * reported with no title; any other item fails with code 0.
	 */
	public void invokeSubPois(final LocalSearchTotalResultData mainData, final CallbackLocalSearchResult cbSearchResult) 
	{
		int nRealIndex = mainData.getIndex();			
		
		if(mainData.isSub())
		{
			ArrayList<LocalSearchTotalResultData> resList = new ArrayList<LocalSearchTotalResultData>();
			ArrayList<SearchTotalResultData> subItems = SearchAdapter.getUSSubResult(nRealIndex, mainData.isInfo());

			for(SearchTotalResultData item : subItems)
			{
				LocalSearchTotalResultData localRes = new LocalSearchTotalResultData(item, "");
				resList.add(localRes);
			}
			
			cbSearchResult.success(resList, 0, false, 0, 0, "");
		} else
		{
			cbSearchResult.fail(0, null, null);
		}
	}
	
	/**
	 * Depth and both coordinate pairs are stored as decimal strings built by concatenation. The
	 * POI id is fixed at 0, and the item has sub POIs only when its sub index is above 0.
	 */
	public POIAObj GetPOIAObjFrSearchTotalResultData( SearchTotalResultData item )
	{
		POIAObj data = new POIAObj();
		
		data.setPoiid(0);
		data.setDepth(""+item.getDepth());
		data.setDpx(""+item.getX());
		data.setDpy(""+item.getY());
		data.setRpx(""+item.getX1());
		data.setRpy(""+item.getY1());
		data.setName1(item.getTitle());
		data.setAddress(item.getSecondTitle());
		
		if(item.getSubIndex() > 0)
		{
			data.setHassubpoi(true);
		}
		else
		{
			data.setHassubpoi(false);
		}
		
		return data;
	}
	
	/**
	 * The item's title is used as the address.
	 */
	public AdmObj GetAdmObjFrSearchTotalResultData( SearchTotalResultData item )
	{
		AdmObj data = new AdmObj();
		
		data.setPosx(""+item.getX());
		data.setPosy(""+item.getY());
		data.setJposx(""+item.getX1());
		data.setJposy(""+item.getY1());
		data.setAddress(item.getTitle());
		
		return data;
	}

	@Override
	public ArrayList<OilSearchResultData> getOilResultDataForPrice() {
		return null;
	}
	
	/**
	 * Returns a new list sorted by ascending distance; null or empty input gives null. Arrays.sort
	 * on objects is stable, so items with equal distances keep their input order.
	 */
	private ArrayList<AbsRsearchMainView> sortDist(ArrayList<AbsRsearchMainView> arrChilds)
	{
		ArrayList<AbsRsearchMainView> arrRet;
		
		if(arrChilds != null && arrChilds.size() > 0)
		{
			Object[] arrToArray = arrChilds.toArray();
			Arrays.sort(arrToArray, COMPARE_DIST);
			
			arrRet = new ArrayList<AbsRsearchMainView>(arrToArray.length);
			for(Object obj : arrToArray)
			{
				arrRet.add((AbsRsearchMainView)obj);
			}
		}else
		{
			arrRet = null;
		}
		
		return arrRet;
	}
	/**
	 * Each distance is parsed as an integer, and a null view or text that does not parse counts as
	 * 0. For example, "120" against "1.5" compares 120 with 0 and returns 1.
	 */
	public static final Comparator<Object> COMPARE_DIST = new Comparator<Object>()
	{
		@Override
		public int compare(Object object1, Object object2) 
		{
			AbsRsearchMainView obj1 = (AbsRsearchMainView)object1;
			AbsRsearchMainView obj2 = (AbsRsearchMainView)object2;

			String strDist1 = "";
			String strDist2 = "";

			if(obj1 != null)
			{
				strDist1 = obj1.getDistance().toString();
			}
			
			if(obj2 != null)
			{
				strDist2 = obj2.getDistance().toString();
			}		

			int nDist1 = 0;
			try {
				nDist1 = Integer.parseInt(strDist1);
			}catch (NumberFormatException e) {
				nDist1 = 0;
			}
			
			int nDist2 = 0;
			try {
				nDist2 = Integer.parseInt(strDist2);
			}catch (NumberFormatException e) {
				nDist2 = 0;
			}
			
			if (nDist1 < nDist2)
				return -1;
			else if (nDist1 > nDist2)
				return 1;
			
			return 0;
		}
	};
}
