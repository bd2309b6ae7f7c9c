/*
 * Static bridge from Java to the native Inavi3D library for united, around, CCTV and address
 * search. Almost every member is a native declaration. The Java-bodied methods either convert an
 * ArrayList into an array or fix the boolean flag of a shared native CCTV call before forwarding.
 * The class has no fields, so whatever links one call to the next, such as a query set before a
 * run or a count read before its items, is held on the native side.
 */
package com.pritabex.sundo.inavi3d.ui.uinativemgr;

import java.util.ArrayList;

public class SearchNativeMgr {
	
	static {
		// Runs once when the class is initialized, before any native method can be called.
		// System.loadLibrary maps the name to the platform file, such as libInavi3D.so on Android,
		// and throws UnsatisfiedLinkError if the file cannot be loaded, which leaves the class
		// unusable.
		System.loadLibrary("Inavi3D");
	}
	
	public static native boolean InitSrchManager(String str);
	public static native boolean InitSrch();
	public static native boolean IsValidRoute();
	public static native boolean SetMapPath(String str);	
	public static native void DestroySearchNativeMgr();
	
	public static native boolean USProcessDirectRouteOrMapMove(int nType, int nOption, CustomDefine.GUISearchPointData GUISearchPointData, boolean bIsFromAround);
	public static native boolean USProcessDirectRouteOrMapMoveSub(int nType, int nOption, int nIndex, CustomDefine.GUISearchPointData GUISearchPointData);

	public static native boolean ARProcessDirectRouteOrMapMove(int nType, int nOption, CustomDefine.GUISearchPointData GuiSearchPtData);
	public static native void USSetSearchOption(UnitedSchListInfo.SearchData OptionData);
	public static native void USGetSearchOption(UnitedSchListInfo.SearchData OptionData);
	public static native void USSaveSrchOption();

	public static native void USSetQuery(String strQuery);
	public static native void USSetNewQuery();
	public static native int USSetRegionIndex(int nSidoIdx, int nGUIdx, int nDongIdx, int nRIIdx);
	public static native int USGetSanghoTelCount(); 
	public static native void USGetSanghoNameByIndex(int nIndex, UnitedSchListInfo.SanghoData OutData);
	public static native String USGetQuery();
	public static native int USGetAdminCodeBySanghoIdx(int nIndex);
	public static native void USPrepareUnitedSrch();
	public static native int USRunAddrSearch();
	public static native int USRunNameSearch();
	public static native int USRunSanghoSearch();
	public static native int USRunUnitedSearch();
	public static native int USRunUserDataSearch();
	public static native int USGetUnitedSrchType();
	public static native int USGetAdminCode();
	/**
	 * Native receiver for SetUserPointData; nCnt, not the array length, tells how many leading
	 * slots hold entries.
	 */
	public static native boolean USSetUserPointData(int nCnt, UnitedSchListInfo.UserPointData[] lsUserPt, UnitedSchListInfo.UserPointData clsTest);
	/**
	 * Converts the list into the array that the native call takes. A list of 3 gives an array of
	 * length 5 with slots 3 and 4 left null and nCnt set to 3. An empty list sends two null slots
	 * and 0, and a null list throws NullPointerException. A fresh UserPointData goes along as the
	 * third argument, and the native boolean result is dropped.
	 */
	public static void SetUserPointData(ArrayList<UnitedSchListInfo.UserPointData> lsUserData)
	{
		int nCnt = lsUserData.size();
		UnitedSchListInfo.UserPointData clsUserPt = new UnitedSchListInfo.UserPointData();
		UnitedSchListInfo.UserPointData[] lsUserPt = new UnitedSchListInfo.UserPointData[nCnt + 2];
		
		for(int i=0; i<nCnt; ++i)
			lsUserPt[i] = lsUserData.get(i);
		USSetUserPointData(nCnt, lsUserPt, clsUserPt);		
	};
	public static native int USGetUnitedResultCount();
	public static native int USGetUserResultData(int nIndex, UnitedSchListInfo.UserPointData ItemInfo);
	public static native int USGetUnitedResultData(int nIndex, int nStepIndex, UnitedSchListInfo.UnitedSearchResult ItemInfo);
	public static native int USGetSubFacilityCount(int nIndex);
	/**
	 * Unlike the other getters, this returns an array rather than only taking an object argument.
	 */
	public static native UnitedSchListInfo.POIInfoText[] USGetPOIInfoTxt(int nIndex, UnitedSchListInfo.POIInfoText ItemInfo);
	public static native void USGetRegionName(int nIndex, UnitedSchListInfo.SanghoData OutData);
	
	public static native boolean SetAroundRouteDataArray(int nCnt, AroundSchListInfo.AroundSweepVertexData[] routeVertex, AroundSchListInfo.AroundSweepVertexData cls);
	
	public static native void ARInitSearch();
	/**
	 * Shared by the four CCTV wrappers below, which differ only in the bIsTotal value they fix.
	 */
	public static native int GetAroundCCTVCount(boolean bIsTotal, int nLinkIdx, int nVertexNum);
	public static native int GetAroundCCTVData(boolean bIsTotal, int nIdx, AroundSchListInfo.AroundCCTVData cls);
	public static native boolean SetCCTVRouteDataArray(int nCnt, AroundSchListInfo.AroundSweepVertexData[] routeVertex, AroundSchListInfo.AroundSweepVertexData cls);
	public static native boolean RunSrchAroundCCTV(int nValue, int nParam1, int nParam2, int nParam3);
	public static native boolean SetAroundFavoriteItem(int nIndex, boolean bValue);
	public static native boolean GetAroundCategoryList(int nType, int nParam1, AroundSchListInfo.AroundSchListCategoryInfo clsVoid);
	public static native boolean GetAroundCategoryResultListItem(int nIndex, AroundSchListInfo.AroundSchListResultInfo clsVoid, int nParam1);
	/**
	 * Same list-to-array conversion as SetUserPointData, for route vertices, forwarded to
	 * SetAroundRouteDataArray. The array holds the list's own objects, not copies.
	 */
	public static void SetRouteDataForAroundSrch(ArrayList<AroundSchListInfo.AroundSweepVertexData> lsRouteData)
	{
		int nCnt = lsRouteData.size();
		AroundSchListInfo.AroundSweepVertexData cls = new AroundSchListInfo.AroundSweepVertexData();
		AroundSchListInfo.AroundSweepVertexData[] routeVertex = new AroundSchListInfo.AroundSweepVertexData[nCnt + 2];
		
		for(int i=0; i<nCnt; ++i)
			routeVertex[i] = lsRouteData.get(i);
		SetAroundRouteDataArray(nCnt, routeVertex, cls);		
	};
	/**
	 * Forwards to SetCCTVRouteDataArray rather than to the around setter.
	 */
	public static void SetRouteDataForCCTV(ArrayList<AroundSchListInfo.AroundSweepVertexData> lsRouteData)
	{
		int nCnt = lsRouteData.size();
		AroundSchListInfo.AroundSweepVertexData cls = new AroundSchListInfo.AroundSweepVertexData();
		AroundSchListInfo.AroundSweepVertexData[] routeVertex = new AroundSchListInfo.AroundSweepVertexData[nCnt + 2];
		
		for(int i=0; i<nCnt; ++i)
			routeVertex[i] = lsRouteData.get(i);
		SetCCTVRouteDataArray(nCnt, routeVertex, cls);		
	};
	/**
	 * The body matches SetRouteDataForCCTV line for line, so calling either one has the same
	 * effect.
	 */
	public static void SetRouteDataForAroundCCTVSrch(ArrayList<AroundSchListInfo.AroundSweepVertexData> lsRouteData)
	{
		int nCnt = lsRouteData.size();
		AroundSchListInfo.AroundSweepVertexData cls = new AroundSchListInfo.AroundSweepVertexData();
		AroundSchListInfo.AroundSweepVertexData[] routeVertex = new AroundSchListInfo.AroundSweepVertexData[nCnt + 2];
		
		for(int i=0; i<nCnt; ++i)
			routeVertex[i] = lsRouteData.get(i);
		SetCCTVRouteDataArray(nCnt, routeVertex, cls);		
	};
	/**
	 * Total form: bIsTotal is true, and 0 is filled in for both the link and vertex arguments.
	 */
	public static int GetAroundCCTVTotalCnt(){ return GetAroundCCTVCount(true, 0, 0); };
	/**
	 * Per-vertex form: bIsTotal is false, and the caller's link index and vertex number are passed
	 * through.
	 */
	public static int GetAroundCCTVCnt(int nLinkIdx, int nVertexNum){ return GetAroundCCTVCount(false, nLinkIdx, nVertexNum); };
	/**
	 * nVoice becomes the native index argument, and the int that the native call returns is
	 * discarded, so callers never see it.
	 */
	public static void GetAroundCCTVTotalItem(int nVoice, AroundSchListInfo.AroundCCTVData cls){ GetAroundCCTVData(true, nVoice, cls); };
	public static void GetAroundCCTVItem(int nVoice, AroundSchListInfo.AroundCCTVData cls){ GetAroundCCTVData(false, nVoice, cls); };
	public static native int SetAroundCategoryList(int nType, int nVoid, int nParam1);
	public static native int SetAroundCategoryResultByAroundBase(int nParam1);	
	public static native int SetAroundCategoryResultList(int nType, int nValue);
	public static native int SetAroundCategoryResultBySorting(int nParam1);
	public static native int SetAroundCategoryResultByBrand(int nType, int nValue);
	public static native boolean GetResultStringInfo(AroundSchListInfo.AroundSchListStringInfo clsVoid);
	public static native String GetOilBrandName(int nPos);
	public static native int SetOilBrandName(int nPos);
	public static native int ARGetResultCount();
	
	public static native void AddrInitSearch();
	public static native int AddrGetResultCnt();
	public static native int AddrGetResultItem(AddressSchListInfo.AddrSendData AddrSendData, AddressSchListInfo.AddrResultItem AddrResultItem);
	public static native boolean AddrProcessDirectRouteOrMapMove(int nType, int nGetLoginAgreementInfo, int nVolume, CustomDefine.GUISearchPointData clsGuiSrchPoint);
	public static native int AddrRunSearch(AddressSchListInfo.AddressSrchInfo clsInfo);	
	public static native int AddrSetAdminListSelectedIndex(int nSanghoNum, int nUpRegionNum, int nUpRegionListFirstNum, int nStartStringNum, int nLengthToEdit);
	public static native int AddrGetSrchDataIndex();
	public static native int AddrIndexSetting(boolean bNewAddrOld, int nAddrStep, boolean bPreSanSangdong);
	public static native int AddrGetNewRoadJibun();
}
