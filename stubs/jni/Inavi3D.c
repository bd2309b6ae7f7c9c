/* Stand-in for the missing map engine: libInavi3D.so, natives of com.pritabex.sundo.inavi3d.ui.uinativemgr.SearchNativeMgr. */
#include "stubs.h"

FN(jboolean, com_pritabex_sundo_inavi3d_ui_uinativemgr_SearchNativeMgr, InitSrchManager)(JNIEnv *env, jclass clazz, jstring str) { return JNI_TRUE; }
FN(jboolean, com_pritabex_sundo_inavi3d_ui_uinativemgr_SearchNativeMgr, InitSrch)(JNIEnv *env, jclass clazz) { return JNI_TRUE; }
FN(jboolean, com_pritabex_sundo_inavi3d_ui_uinativemgr_SearchNativeMgr, IsValidRoute)(JNIEnv *env, jclass clazz) { return JNI_TRUE; }
FN(jboolean, com_pritabex_sundo_inavi3d_ui_uinativemgr_SearchNativeMgr, SetMapPath)(JNIEnv *env, jclass clazz, jstring str) { return JNI_TRUE; }
FN(void, com_pritabex_sundo_inavi3d_ui_uinativemgr_SearchNativeMgr, DestroySearchNativeMgr)(JNIEnv *env, jclass clazz) {  }
FN(jboolean, com_pritabex_sundo_inavi3d_ui_uinativemgr_SearchNativeMgr, USProcessDirectRouteOrMapMove)(JNIEnv *env, jclass clazz, jint nType, jint nOption, jobject GUISearchPointData, jboolean bIsFromAround) { return JNI_TRUE; }
FN(jboolean, com_pritabex_sundo_inavi3d_ui_uinativemgr_SearchNativeMgr, USProcessDirectRouteOrMapMoveSub)(JNIEnv *env, jclass clazz, jint nType, jint nOption, jint nIndex, jobject GUISearchPointData) { return JNI_TRUE; }
FN(jboolean, com_pritabex_sundo_inavi3d_ui_uinativemgr_SearchNativeMgr, ARProcessDirectRouteOrMapMove)(JNIEnv *env, jclass clazz, jint nType, jint nOption, jobject GuiSearchPtData) { return JNI_TRUE; }
FN(void, com_pritabex_sundo_inavi3d_ui_uinativemgr_SearchNativeMgr, USSetSearchOption)(JNIEnv *env, jclass clazz, jobject OptionData) {  }
FN(void, com_pritabex_sundo_inavi3d_ui_uinativemgr_SearchNativeMgr, USGetSearchOption)(JNIEnv *env, jclass clazz, jobject OptionData) {  }
FN(void, com_pritabex_sundo_inavi3d_ui_uinativemgr_SearchNativeMgr, USSaveSrchOption)(JNIEnv *env, jclass clazz) {  }
FN(void, com_pritabex_sundo_inavi3d_ui_uinativemgr_SearchNativeMgr, USSetQuery)(JNIEnv *env, jclass clazz, jstring strQuery) {  }
FN(void, com_pritabex_sundo_inavi3d_ui_uinativemgr_SearchNativeMgr, USSetNewQuery)(JNIEnv *env, jclass clazz) {  }
FN(jint, com_pritabex_sundo_inavi3d_ui_uinativemgr_SearchNativeMgr, USSetRegionIndex)(JNIEnv *env, jclass clazz, jint nSidoIdx, jint nGUIdx, jint nDongIdx, jint nRIIdx) { return 0; }
FN(jint, com_pritabex_sundo_inavi3d_ui_uinativemgr_SearchNativeMgr, USGetSanghoTelCount)(JNIEnv *env, jclass clazz) { return 0; }
FN(void, com_pritabex_sundo_inavi3d_ui_uinativemgr_SearchNativeMgr, USGetSanghoNameByIndex)(JNIEnv *env, jclass clazz, jint nIndex, jobject OutData) {  }
FN(jstring, com_pritabex_sundo_inavi3d_ui_uinativemgr_SearchNativeMgr, USGetQuery)(JNIEnv *env, jclass clazz) { return jstr(env, ""); }
FN(jint, com_pritabex_sundo_inavi3d_ui_uinativemgr_SearchNativeMgr, USGetAdminCodeBySanghoIdx)(JNIEnv *env, jclass clazz, jint nIndex) { return 0; }
FN(void, com_pritabex_sundo_inavi3d_ui_uinativemgr_SearchNativeMgr, USPrepareUnitedSrch)(JNIEnv *env, jclass clazz) {  }
FN(jint, com_pritabex_sundo_inavi3d_ui_uinativemgr_SearchNativeMgr, USRunAddrSearch)(JNIEnv *env, jclass clazz) { return 0; }
FN(jint, com_pritabex_sundo_inavi3d_ui_uinativemgr_SearchNativeMgr, USRunNameSearch)(JNIEnv *env, jclass clazz) { return 0; }
FN(jint, com_pritabex_sundo_inavi3d_ui_uinativemgr_SearchNativeMgr, USRunSanghoSearch)(JNIEnv *env, jclass clazz) { return 0; }
FN(jint, com_pritabex_sundo_inavi3d_ui_uinativemgr_SearchNativeMgr, USRunUnitedSearch)(JNIEnv *env, jclass clazz) { return 0; }
FN(jint, com_pritabex_sundo_inavi3d_ui_uinativemgr_SearchNativeMgr, USRunUserDataSearch)(JNIEnv *env, jclass clazz) { return 0; }
FN(jint, com_pritabex_sundo_inavi3d_ui_uinativemgr_SearchNativeMgr, USGetUnitedSrchType)(JNIEnv *env, jclass clazz) { return 0; }
FN(jint, com_pritabex_sundo_inavi3d_ui_uinativemgr_SearchNativeMgr, USGetAdminCode)(JNIEnv *env, jclass clazz) { return 0; }
FN(jboolean, com_pritabex_sundo_inavi3d_ui_uinativemgr_SearchNativeMgr, USSetUserPointData)(JNIEnv *env, jclass clazz, jint nCnt, jobjectArray lsUserPt, jobject clsTest) { return JNI_TRUE; }
FN(jint, com_pritabex_sundo_inavi3d_ui_uinativemgr_SearchNativeMgr, USGetUnitedResultCount)(JNIEnv *env, jclass clazz) { return 0; }
FN(jint, com_pritabex_sundo_inavi3d_ui_uinativemgr_SearchNativeMgr, USGetUserResultData)(JNIEnv *env, jclass clazz, jint nIndex, jobject ItemInfo) { return 0; }
FN(jint, com_pritabex_sundo_inavi3d_ui_uinativemgr_SearchNativeMgr, USGetUnitedResultData)(JNIEnv *env, jclass clazz, jint nIndex, jint nStepIndex, jobject ItemInfo) { return 0; }
FN(jint, com_pritabex_sundo_inavi3d_ui_uinativemgr_SearchNativeMgr, USGetSubFacilityCount)(JNIEnv *env, jclass clazz, jint nIndex) { return 0; }
FN(jobjectArray, com_pritabex_sundo_inavi3d_ui_uinativemgr_SearchNativeMgr, USGetPOIInfoTxt)(JNIEnv *env, jclass clazz, jint nIndex, jobject ItemInfo) { return (*env)->NewObjectArray(env, 0, (*env)->FindClass(env, "com/pritabex/sundo/inavi3d/ui/uinativemgr/UnitedSchListInfo$POIInfoText"), NULL); }
FN(void, com_pritabex_sundo_inavi3d_ui_uinativemgr_SearchNativeMgr, USGetRegionName)(JNIEnv *env, jclass clazz, jint nIndex, jobject OutData) {  }
FN(jboolean, com_pritabex_sundo_inavi3d_ui_uinativemgr_SearchNativeMgr, SetAroundRouteDataArray)(JNIEnv *env, jclass clazz, jint nCnt, jobjectArray routeVertex, jobject cls) { return JNI_TRUE; }
FN(void, com_pritabex_sundo_inavi3d_ui_uinativemgr_SearchNativeMgr, ARInitSearch)(JNIEnv *env, jclass clazz) {  }
FN(jint, com_pritabex_sundo_inavi3d_ui_uinativemgr_SearchNativeMgr, GetAroundCCTVCount)(JNIEnv *env, jclass clazz, jboolean bIsTotal, jint nLinkIdx, jint nVertexNum) { return 0; }
FN(jint, com_pritabex_sundo_inavi3d_ui_uinativemgr_SearchNativeMgr, GetAroundCCTVData)(JNIEnv *env, jclass clazz, jboolean bIsTotal, jint nIdx, jobject cls) { return 0; }
FN(jboolean, com_pritabex_sundo_inavi3d_ui_uinativemgr_SearchNativeMgr, SetCCTVRouteDataArray)(JNIEnv *env, jclass clazz, jint nCnt, jobjectArray routeVertex, jobject cls) { return JNI_TRUE; }
FN(jboolean, com_pritabex_sundo_inavi3d_ui_uinativemgr_SearchNativeMgr, RunSrchAroundCCTV)(JNIEnv *env, jclass clazz, jint nValue, jint nParam1, jint nParam2, jint nParam3) { return JNI_TRUE; }
FN(jboolean, com_pritabex_sundo_inavi3d_ui_uinativemgr_SearchNativeMgr, SetAroundFavoriteItem)(JNIEnv *env, jclass clazz, jint nIndex, jboolean bValue) { return JNI_TRUE; }
FN(jboolean, com_pritabex_sundo_inavi3d_ui_uinativemgr_SearchNativeMgr, GetAroundCategoryList)(JNIEnv *env, jclass clazz, jint nType, jint nParam1, jobject clsVoid) { return JNI_TRUE; }
FN(jboolean, com_pritabex_sundo_inavi3d_ui_uinativemgr_SearchNativeMgr, GetAroundCategoryResultListItem)(JNIEnv *env, jclass clazz, jint nIndex, jobject clsVoid, jint nParam1) { return JNI_TRUE; }
FN(jint, com_pritabex_sundo_inavi3d_ui_uinativemgr_SearchNativeMgr, SetAroundCategoryList)(JNIEnv *env, jclass clazz, jint nType, jint nVoid, jint nParam1) { return 0; }
FN(jint, com_pritabex_sundo_inavi3d_ui_uinativemgr_SearchNativeMgr, SetAroundCategoryResultByAroundBase)(JNIEnv *env, jclass clazz, jint nParam1) { return 0; }
FN(jint, com_pritabex_sundo_inavi3d_ui_uinativemgr_SearchNativeMgr, SetAroundCategoryResultList)(JNIEnv *env, jclass clazz, jint nType, jint nValue) { return 0; }
FN(jint, com_pritabex_sundo_inavi3d_ui_uinativemgr_SearchNativeMgr, SetAroundCategoryResultBySorting)(JNIEnv *env, jclass clazz, jint nParam1) { return 0; }
FN(jint, com_pritabex_sundo_inavi3d_ui_uinativemgr_SearchNativeMgr, SetAroundCategoryResultByBrand)(JNIEnv *env, jclass clazz, jint nType, jint nValue) { return 0; }
FN(jboolean, com_pritabex_sundo_inavi3d_ui_uinativemgr_SearchNativeMgr, GetResultStringInfo)(JNIEnv *env, jclass clazz, jobject clsVoid) { return JNI_TRUE; }
FN(jstring, com_pritabex_sundo_inavi3d_ui_uinativemgr_SearchNativeMgr, GetOilBrandName)(JNIEnv *env, jclass clazz, jint nPos) { return jstr(env, ""); }
FN(jint, com_pritabex_sundo_inavi3d_ui_uinativemgr_SearchNativeMgr, SetOilBrandName)(JNIEnv *env, jclass clazz, jint nPos) { return 0; }
FN(jint, com_pritabex_sundo_inavi3d_ui_uinativemgr_SearchNativeMgr, ARGetResultCount)(JNIEnv *env, jclass clazz) { return 0; }
FN(void, com_pritabex_sundo_inavi3d_ui_uinativemgr_SearchNativeMgr, AddrInitSearch)(JNIEnv *env, jclass clazz) {  }
FN(jint, com_pritabex_sundo_inavi3d_ui_uinativemgr_SearchNativeMgr, AddrGetResultCnt)(JNIEnv *env, jclass clazz) { return 0; }
FN(jint, com_pritabex_sundo_inavi3d_ui_uinativemgr_SearchNativeMgr, AddrGetResultItem)(JNIEnv *env, jclass clazz, jobject AddrSendData, jobject AddrResultItem) { return 0; }
FN(jboolean, com_pritabex_sundo_inavi3d_ui_uinativemgr_SearchNativeMgr, AddrProcessDirectRouteOrMapMove)(JNIEnv *env, jclass clazz, jint nType, jint nGetLoginAgreementInfo, jint nVolume, jobject clsGuiSrchPoint) { return JNI_TRUE; }
FN(jint, com_pritabex_sundo_inavi3d_ui_uinativemgr_SearchNativeMgr, AddrRunSearch)(JNIEnv *env, jclass clazz, jobject clsInfo) { return 0; }
FN(jint, com_pritabex_sundo_inavi3d_ui_uinativemgr_SearchNativeMgr, AddrSetAdminListSelectedIndex)(JNIEnv *env, jclass clazz, jint nSanghoNum, jint nUpRegionNum, jint nUpRegionListFirstNum, jint nStartStringNum, jint nLengthToEdit) { return 0; }
FN(jint, com_pritabex_sundo_inavi3d_ui_uinativemgr_SearchNativeMgr, AddrGetSrchDataIndex)(JNIEnv *env, jclass clazz) { return 0; }
FN(jint, com_pritabex_sundo_inavi3d_ui_uinativemgr_SearchNativeMgr, AddrIndexSetting)(JNIEnv *env, jclass clazz, jboolean bNewAddrOld, jint nAddrStep, jboolean bPreSanSangdong) { return 0; }
FN(jint, com_pritabex_sundo_inavi3d_ui_uinativemgr_SearchNativeMgr, AddrGetNewRoadJibun)(JNIEnv *env, jclass clazz) { return 0; }
