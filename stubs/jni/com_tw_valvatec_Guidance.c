/* Stand-in for the missing map engine: libcom_tw_valvatec_Guidance.so, natives of com.tw.valvatec.Guidance. */
#include "stubs.h"

FN(jboolean, com_tw_valvatec_Guidance, Initialize)(JNIEnv *env, jobject self, jstring mapLocation, jstring inavidat) { return JNI_TRUE; }
FN(jboolean, com_tw_valvatec_Guidance, InitRouteGuidance)(JNIEnv *env, jobject self) { return JNI_TRUE; }
FN(jboolean, com_tw_valvatec_Guidance, Destroy)(JNIEnv *env, jobject self) { return JNI_TRUE; }
FN(jboolean, com_tw_valvatec_Guidance, RunGuidance)(JNIEnv *env, jobject self, jboolean simul, jboolean reroute) { return JNI_TRUE; }
FN(jboolean, com_tw_valvatec_Guidance, InitRouteTbl)(JNIEnv *env, jobject self) { return JNI_TRUE; }
FN(jboolean, com_tw_valvatec_Guidance, SetRouteTbl)(JNIEnv *env, jobject self, jbyteArray stream_routeTblData) { return JNI_TRUE; }
FN(jboolean, com_tw_valvatec_Guidance, SetTurnInfoOpt)(JNIEnv *env, jobject self, jint distance) { return JNI_TRUE; }
FN(jboolean, com_tw_valvatec_Guidance, SetCamInfoOpt)(JNIEnv *env, jobject self, jint distance) { return JNI_TRUE; }
FN(jboolean, com_tw_valvatec_Guidance, SetSafeInfoOpt)(JNIEnv *env, jobject self, jint distance) { return JNI_TRUE; }
FN(jboolean, com_tw_valvatec_Guidance, SetRoadTypeWarnOpt)(JNIEnv *env, jobject self, jboolean isWarning, jint expresswaySpeed, jint highwaySpeed, jint nationalhighwaySpeed, jint gndPrimarySpeed, jint gndSpeed) { return JNI_TRUE; }
FN(jboolean, com_tw_valvatec_Guidance, SetSafeGuideOpt)(JNIEnv *env, jobject self, jboolean opt) { return JNI_TRUE; }
FN(jboolean, com_tw_valvatec_Guidance, SetCamGuideOpt)(JNIEnv *env, jobject self, jboolean opt) { return JNI_TRUE; }
FN(jboolean, com_tw_valvatec_Guidance, SetCarType)(JNIEnv *env, jobject self, jint type) { return JNI_TRUE; }
FN(jboolean, com_tw_valvatec_Guidance, SetAllGuideOpt)(JNIEnv *env, jobject self, jboolean opt) { return JNI_TRUE; }
FN(jboolean, com_tw_valvatec_Guidance, SetWalkMode)(JNIEnv *env, jobject self, jboolean walkmode) { return JNI_TRUE; }
FN(jboolean, com_tw_valvatec_Guidance, SetSpeedType)(JNIEnv *env, jobject self, jboolean opt) { return JNI_TRUE; }
FN(void, com_tw_valvatec_Guidance, SetRouteFromFile)(JNIEnv *env, jobject self, jboolean isFile) {  }
FN(void, com_tw_valvatec_Guidance, SetSkipGuidance)(JNIEnv *env, jobject self, jboolean skip) {  }
FN(jboolean, com_tw_valvatec_Guidance, SetGPSInfo)(JNIEnv *env, jobject self, jobject gpsinfo) { return JNI_TRUE; }
FN(jboolean, com_tw_valvatec_Guidance, SetMMCResult)(JNIEnv *env, jobject self, jobject mmcresult, jobject localTime) { return JNI_TRUE; }
FN(jboolean, com_tw_valvatec_Guidance, GetTurnInfo)(JNIEnv *env, jobject self, jobject tInfo, jobject tnInfo) { return JNI_TRUE; }
FN(jboolean, com_tw_valvatec_Guidance, GetCamInfo)(JNIEnv *env, jobject self, jobject camInfo) { return JNI_TRUE; }
FN(jboolean, com_tw_valvatec_Guidance, GetSafeInfo)(JNIEnv *env, jobject self, jobject safeInfo) { return JNI_TRUE; }
FN(jboolean, com_tw_valvatec_Guidance, GetLaneInfo)(JNIEnv *env, jobject self, jobject laneInfo) { return JNI_TRUE; }
FN(jboolean, com_tw_valvatec_Guidance, GetExtraInfo)(JNIEnv *env, jobject self, jobject externInfo) { return JNI_TRUE; }
FN(jboolean, com_tw_valvatec_Guidance, GetRouteInfo)(JNIEnv *env, jobject self, jobject rInfo) { return JNI_TRUE; }
FN(jboolean, com_tw_valvatec_Guidance, IsEndGuidance)(JNIEnv *env, jobject self) { return JNI_FALSE; }
FN(jbyteArray, com_tw_valvatec_Guidance, GetSoundData)(JNIEnv *env, jobject self) { return NULL; }
FN(jboolean, com_tw_valvatec_Guidance, IsReRoute)(JNIEnv *env, jobject self) { return JNI_FALSE; }
FN(jint, com_tw_valvatec_Guidance, LoadRouteSummayData)(JNIEnv *env, jobject self, jboolean loadfile) { return 0; }
FN(jint, com_tw_valvatec_Guidance, GetRouteSummaryExtCnt)(JNIEnv *env, jobject self, jint pos, jobject indexinfo) { return 0; }
FN(jboolean, com_tw_valvatec_Guidance, GetRouteSummaryExtItem)(JNIEnv *env, jobject self, jint pos, jobject smrextinfo) { return JNI_TRUE; }
FN(jboolean, com_tw_valvatec_Guidance, GetRouteSummaryItem)(JNIEnv *env, jobject self, jint pos, jobject smrinfo, jobject exIdx) { return JNI_TRUE; }
FN(jint, com_tw_valvatec_Guidance, GetMajorRoadInfoData)(JNIEnv *env, jobject self, jobjectArray majorinfo) { return 0; }
FN(jint, com_tw_valvatec_Guidance, MakeRoadSum)(JNIEnv *env, jobject self) { return 0; }
FN(jboolean, com_tw_valvatec_Guidance, GetRoadSumName)(JNIEnv *env, jobject self, jobject suminfo, jint pos) { return JNI_TRUE; }
FN(jboolean, com_tw_valvatec_Guidance, SetUserAddCamPoint)(JNIEnv *env, jobject self, jobjectArray usercam, jint nCnt) { return JNI_TRUE; }
FN(jboolean, com_tw_valvatec_Guidance, SetUserDeleteCamPoint)(JNIEnv *env, jobject self, jobjectArray usercam, jint nCnt) { return JNI_TRUE; }
FN(void, com_tw_valvatec_Guidance, InitUserAddCamPoint)(JNIEnv *env, jobject self) {  }
FN(void, com_tw_valvatec_Guidance, InitUserDeleteCamPoint)(JNIEnv *env, jobject self) {  }
FN(jbyteArray, com_tw_valvatec_Guidance, GetStreetName)(JNIEnv *env, jobject self, jint mapid, jint linkid) { return NULL; }
FN(jboolean, com_tw_valvatec_Guidance, GetMRBasicLinkRecord)(JNIEnv *env, jobject self, jint mapid, jint linkid, jobject jrecord) { return JNI_TRUE; }
FN(jboolean, com_tw_valvatec_Guidance, FindLinkAndNode)(JNIEnv *env, jobject self, jint pointtype, jint lon, jint lat, jobject projinfo, jint radius) { return JNI_TRUE; }
FN(jint, com_tw_valvatec_Guidance, GetCameraVersion)(JNIEnv *env, jobject self) { return 0; }
FN(jint, com_tw_valvatec_Guidance, GetVertexCnt)(JNIEnv *env, jobject self, jint mapid, jint linkid) { return 0; }
FN(jint, com_tw_valvatec_Guidance, GetVertexList)(JNIEnv *env, jobject self, jint mapid, jint linkid, jint vCnt, jobjectArray Vertexes) { return 0; }
FN(jboolean, com_tw_valvatec_Guidance, SetIsNightTime)(JNIEnv *env, jobject self, jboolean isNightTime) { return JNI_TRUE; }
FN(jboolean, com_tw_valvatec_Guidance, SetNightTime)(JNIEnv *env, jobject self, jint startHour, jint startMin, jint endHour, jint endMin) { return JNI_TRUE; }
FN(jboolean, com_tw_valvatec_Guidance, GetLinkTimeTrafficReRoute)(JNIEnv *env, jobject self, jint nMapID, jint nLinkID) { return JNI_FALSE; }
FN(void, com_tw_valvatec_Guidance, InitDisplace)(JNIEnv *env, jobject self) {  }
FN(jboolean, com_tw_valvatec_Guidance, LoadHighwayData)(JNIEnv *env, jobject self, jint linkcount, jboolean initFiltering) { return JNI_TRUE; }
FN(jboolean, com_tw_valvatec_Guidance, RefreshHighwayData)(JNIEnv *env, jobject self, jint linkcount, jboolean initFiltering) { return JNI_TRUE; }
FN(jint, com_tw_valvatec_Guidance, GetHighwayDataCnt)(JNIEnv *env, jobject self, jint hiahwaycount) { return 0; }
FN(jint, com_tw_valvatec_Guidance, GetHighwayData)(JNIEnv *env, jobject self, jint idxnum, jobject jhiDataInfo) { return 0; }
FN(jint, com_tw_valvatec_Guidance, GetPassVia)(JNIEnv *env, jobject self, jobject passVia) { return 0; }
FN(jint, com_tw_valvatec_Guidance, GetJumpVia)(JNIEnv *env, jobject self, jobject jumpVia) { return 0; }
FN(void, com_tw_valvatec_Guidance, DeleteJumpVia)(JNIEnv *env, jobject self) {  }
FN(jboolean, com_tw_valvatec_Guidance, IsJumpVia)(JNIEnv *env, jobject self) { return JNI_FALSE; }
FN(jboolean, com_tw_valvatec_Guidance, IsPassVia)(JNIEnv *env, jobject self) { return JNI_FALSE; }
FN(jboolean, com_tw_valvatec_Guidance, SetSLZInfoOpt)(JNIEnv *env, jobject self, jboolean bBeam, jboolean bCurvature) { return JNI_TRUE; }
FN(void, com_tw_valvatec_Guidance, SetHighPassPayConfig)(JNIEnv *env, jobject self, jint nConfig, jint nPayRate, jint nExchangePrice, jint nMinPrice) {  }
FN(void, com_tw_valvatec_Guidance, ClearSafeAreaInfo)(JNIEnv *env, jobject self) {  }
FN(jboolean, com_tw_valvatec_Guidance, SetViaPoint)(JNIEnv *env, jobject self, jobjectArray viaPoint, jint nCnt, jintArray index) { return JNI_TRUE; }
FN(void, com_tw_valvatec_Guidance, SetDestPoint)(JNIEnv *env, jobject self, jint x, jint y, jboolean bSet) {  }
FN(jboolean, com_tw_valvatec_Guidance, SetSmartGuideOpt)(JNIEnv *env, jobject self, jboolean bOpt) { return JNI_TRUE; }
FN(jboolean, com_tw_valvatec_Guidance, IsSeatBelt)(JNIEnv *env, jobject self) { return JNI_FALSE; }
FN(jint, com_tw_valvatec_Guidance, GetCurrentLinkIdx)(JNIEnv *env, jobject self) { return 0; }
FN(jboolean, com_tw_valvatec_Guidance, GetZoomViewInfo)(JNIEnv *env, jobject self, jobject zoomInfo) { return JNI_TRUE; }
FN(void, com_tw_valvatec_Guidance, GetNoGuideCam)(JNIEnv *env, jobject self, jobjectArray outNoGuideCam) {  }
