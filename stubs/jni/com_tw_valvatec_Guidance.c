/* Stand-in for the missing map engine: libcom_tw_valvatec_Guidance.so, natives of com.tw.valvatec.Guidance.
 * Guidance from the route table given to SetRouteTbl and the matched position given to SetMMCResult:
 * distance and time to go, the next guide points of the table (turns, vias, goal), a route summary
 * (the start, then per leg its road, with the leg as its one section, and the via or goal ending it), the major
 * roads (the legs' roads), and the end of guidance at the goal. No cameras, lanes or voice. */
#include "stubs.h"

static route_t rt;
static int has_route, has_pos;
static double along;	/* metres driven along the route */
static int vias_told;	/* vias reported passed */

/* distance from the start to guide point i (the end of its link) */
static double guide_at(int i) { return route_at(&rt, rt.gde_link[i] + 1); }
/* first guide point still ahead */
static int next_guide(void)
{
	int i = 0;
	while (i < rt.ngde && guide_at(i) < along - 5) i++;
	return i;
}
static double remain(void) { double r = rt.dist - along; return r > 0 ? r : 0; }
static int via_no(int g) { int n = 0; for (int i = 0; i <= g && i < rt.ngde; i++) if (rt.gde_code[i] == 59 || rt.gde_code[i] == 60) n++; return n; }
static void fill_turn(JNIEnv *env, jobject o, int g)
{
	if (!o) return;
	/* the cross name: the via's or goal's name at those, else empty (the map names no crossings) */
	set_obj(env, o, "m_bArrCrossName", "[B", bytes(env, "", 0));
	if (g >= rt.ngde) { set_int(env, o, "m_nIndex", -1); set_int(env, o, "m_nDist", 0); return; }
	int l = rt.gde_link[g], code = rt.gde_code[g];
	set_int(env, o, "m_nIndex", g); set_int(env, o, "m_nGCode", code);
	set_int(env, o, "m_nDist", (int)(guide_at(g) - along));
	set_int(env, o, "m_nViaID", code == 59 ? via_no(g) : 0);
	set_short(env, o, "m_nInMapID", rt.mapid[l]); set_short(env, o, "m_nInLiknID", rt.linkid[l]); set_short(env, o, "m_nInDir", 0);
	if (l + 1 < rt.nlink) { set_short(env, o, "m_nOutMapID", rt.mapid[l + 1]); set_short(env, o, "m_nOutLinkID", rt.linkid[l + 1]); }
	set_int(env, o, "m_nPointX", rt.vtx[l + 1].x); set_int(env, o, "m_nPointY", rt.vtx[l + 1].y);
	if (code == 59 || code == 60) {
		int slot = code == 60 ? 1 : via_no(g) + 1;
		set_obj(env, o, "m_bArrCrossName", "[B", bytes(env, rt.name[slot], (int)strnlen(rt.name[slot], RT_NAME)));
	}
}
/* the n-th via guide point (0-based), or -1 */
static int via_guide(int n) { for (int i = 0; i < rt.ngde; i++) if (rt.gde_code[i] == 59 && n-- == 0) return i; return -1; }

/* legs of the route: leg k ends at the k-th via or goal guide point */
static int leg_end(int k) { for (int i = 0; i < rt.ngde; i++) if ((rt.gde_code[i] == 59 || rt.gde_code[i] == 60) && k-- == 0) return rt.gde_link[i]; return -1; }

FN(jboolean, com_tw_valvatec_Guidance, Initialize)(JNIEnv *env, jobject self, jstring mapLocation, jstring inavidat) { return JNI_TRUE; }
FN(jboolean, com_tw_valvatec_Guidance, InitRouteGuidance)(JNIEnv *env, jobject self) { along = 0; vias_told = 0; return JNI_TRUE; }
FN(jboolean, com_tw_valvatec_Guidance, Destroy)(JNIEnv *env, jobject self) { return JNI_TRUE; }
FN(jboolean, com_tw_valvatec_Guidance, RunGuidance)(JNIEnv *env, jobject self, jboolean simul, jboolean reroute) { return has_route; }
FN(jboolean, com_tw_valvatec_Guidance, InitRouteTbl)(JNIEnv *env, jobject self) { has_route = 0; along = 0; return JNI_TRUE; }
FN(jboolean, com_tw_valvatec_Guidance, SetRouteTbl)(JNIEnv *env, jobject self, jbyteArray stream_routeTblData) { has_route = route_parse_array(env, stream_routeTblData, -1, &rt) == 0; along = 0; vias_told = 0; return has_route; }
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
FN(jboolean, com_tw_valvatec_Guidance, SetMMCResult)(JNIEnv *env, jobject self, jobject mmcresult, jobject localTime) {
	if (!has_route || !mmcresult) return JNI_FALSE;
	/* only a position the map matcher put on a link of the route (map id set) is a place along it: a car away from
	 * the route (one planned from a start flag elsewhere) has driven none of it, and projected onto it from near the
	 * goal it would end the guidance at once */
	jfieldID f = fid(env, mmcresult, "mapid", "S");
	if (!f || (*env)->GetShortField(env, mmcresult, f) <= 0) return JNI_TRUE;
	pt_t p = { get_int(env, mmcresult, "lon"), get_int(env, mmcresult, "lat") };
	along = route_project(&rt, p, NULL);
	has_pos = 1;
	return JNI_TRUE;
}
FN(jboolean, com_tw_valvatec_Guidance, GetTurnInfo)(JNIEnv *env, jobject self, jobject tInfo, jobject tnInfo) { if (!has_route) return JNI_FALSE; int g = next_guide(); fill_turn(env, tInfo, g); fill_turn(env, tnInfo, g + 1); return JNI_TRUE; }
FN(jboolean, com_tw_valvatec_Guidance, GetCamInfo)(JNIEnv *env, jobject self, jobject camInfo) { return JNI_TRUE; }
FN(jboolean, com_tw_valvatec_Guidance, GetSafeInfo)(JNIEnv *env, jobject self, jobject safeInfo) { return JNI_TRUE; }
FN(jboolean, com_tw_valvatec_Guidance, GetLaneInfo)(JNIEnv *env, jobject self, jobject laneInfo) { return JNI_TRUE; }
FN(jboolean, com_tw_valvatec_Guidance, GetExtraInfo)(JNIEnv *env, jobject self, jobject externInfo) {
	if (!has_route) return JNI_FALSE;
	set_int(env, externInfo, "m_nDistance", (int)remain());
	set_int(env, externInfo, "m_nTime", rt.dist > 0 ? (int)(rt.time * remain() / rt.dist) : 0);
	return JNI_TRUE;
}
FN(jboolean, com_tw_valvatec_Guidance, GetRouteInfo)(JNIEnv *env, jobject self, jobject rInfo) {
	if (!has_route) return JNI_FALSE;
	set_int(env, rInfo, "m_nRouteTotalDistance", rt.dist); set_int(env, rInfo, "m_nRoutePassedDistance", (int)along);
	set_int(env, rInfo, "m_nRouteRemainDist", (int)remain());
	set_int(env, rInfo, "m_nTotalTimeDest", rt.time);
	set_int(env, rInfo, "m_nLeftTimeDest", rt.dist > 0 ? (int)(rt.time * remain() / rt.dist) : 0);
	return JNI_TRUE;
}
FN(jboolean, com_tw_valvatec_Guidance, IsEndGuidance)(JNIEnv *env, jobject self) { return has_route && has_pos && remain() < 20; }
FN(jbyteArray, com_tw_valvatec_Guidance, GetSoundData)(JNIEnv *env, jobject self) { return NULL; }
FN(jboolean, com_tw_valvatec_Guidance, IsReRoute)(JNIEnv *env, jobject self) { return JNI_FALSE; }
/* summary items: the start (type 0), then per leg the road along it (type 3) and the via (2) or goal (1) ending it */
FN(jint, com_tw_valvatec_Guidance, LoadRouteSummayData)(JNIEnv *env, jobject self, jboolean loadfile) { int n = 0; while (has_route && leg_end(n) >= 0) n++; return n ? 2 * n + 1 : 0; }
FN(jint, com_tw_valvatec_Guidance, GetRouteSummaryExtCnt)(JNIEnv *env, jobject self, jint pos, jobject indexinfo) { return 0; }
static int leg(int pos, jobject o, JNIEnv *env, const char *speed)
{
	int end = leg_end(pos), start = pos > 0 ? leg_end(pos - 1) + 1 : 0;
	if (!has_route || end < 0) return -1;
	int len = 0, t = 0;
	for (int i = start; i <= end; i++) { len += rt.len[i]; t += rt.ltime[i]; }
	set_int(env, o, "nLength", len); set_int(env, o, "nTime", t);
	set_int(env, o, "nStartLinkIdx", start); set_int(env, o, "nEndLinkIdx", end);
	set_int(env, o, speed, t > 0 ? len * 36 / (t * 10) : 0);
	set_byte(env, o, "cType", 3);	/* a road */
	return leg_end(pos + 1) < 0 ? 1 : pos + 2;	/* the name slot of the leg's end: goal 1, vias 2-6 */
}
/* the section of leg pos, named by the leg's end; its road is summary item 2 * pos + 1 */
FN(jboolean, com_tw_valvatec_Guidance, GetRouteSummaryExtItem)(JNIEnv *env, jobject self, jint pos, jobject smrextinfo) {
	int slot = leg(pos, smrextinfo, env, "nSectionEvrageSpeed");
	if (slot < 0) return JNI_FALSE;
	set_obj(env, smrextinfo, "szExtInfo", "[B", bytes(env, rt.name[slot], (int)strnlen(rt.name[slot], RT_NAME)));
	set_byte(env, smrextinfo, "cSRSIndex", 2 * pos + 1);
	return JNI_TRUE;
}
FN(jboolean, com_tw_valvatec_Guidance, GetRouteSummaryItem)(JNIEnv *env, jobject self, jint pos, jobject smrinfo, jobject exIdx) {
	int k = (pos - 1) / 2, end = leg_end(k);
	if (!has_route || pos < 0 || (pos > 0 && end < 0)) return JNI_FALSE;
	set_int(env, exIdx, "nStartIdx", -1); set_int(env, exIdx, "nEndIdx", -1);
	if (pos % 2 == 0) {	/* a point: the start, a via or the goal */
		int last = leg_end(k + 1) < 0;
		set_byte(env, smrinfo, "cType", pos == 0 ? 0 : last ? 1 : 2);
		set_byte(env, smrinfo, "cViaIdx", pos == 0 || last ? 0 : k + 1);
		set_int(env, smrinfo, "nStartLinkIdx", pos == 0 ? 0 : end); set_int(env, smrinfo, "nEndLinkIdx", pos == 0 ? 0 : end);
		return JNI_TRUE;
	}
	/* the map names no roads: the leg's road is named after the point it leads to */
	int slot = leg(k, smrinfo, env, "nEvrageSpeed");
	set_obj(env, smrinfo, "szRoadName", "[B", bytes(env, rt.name[slot], (int)strnlen(rt.name[slot], RT_NAME)));
	set_byte(env, smrinfo, "cViaIdx", k);
	set_int(env, exIdx, "nStartIdx", k); set_int(env, exIdx, "nEndIdx", k);
	return JNI_TRUE;
}
/* the major roads: per leg (at most the slots given), a general road (type 5, no number) named as the summary names it */
FN(jint, com_tw_valvatec_Guidance, GetMajorRoadInfoData)(JNIEnv *env, jobject self, jobjectArray majorinfo) {
	int n = 0, max = majorinfo ? (*env)->GetArrayLength(env, majorinfo) : 0;
	for (; has_route && n < max && leg_end(n) >= 0; n++) {
		jobject o = (*env)->GetObjectArrayElement(env, majorinfo, n);
		int slot = leg_end(n + 1) < 0 ? 1 : n + 2;
		set_int(env, o, "nRoadType", 5); set_int(env, o, "nRoadNum", 0);
		set_obj(env, o, "szRoadName", "[B", bytes(env, rt.name[slot], (int)strnlen(rt.name[slot], RT_NAME)));
	}
	return n;
}
FN(jint, com_tw_valvatec_Guidance, MakeRoadSum)(JNIEnv *env, jobject self) { return 0; }
FN(jboolean, com_tw_valvatec_Guidance, GetRoadSumName)(JNIEnv *env, jobject self, jobject suminfo, jint pos) { return JNI_TRUE; }
FN(jboolean, com_tw_valvatec_Guidance, SetUserAddCamPoint)(JNIEnv *env, jobject self, jobjectArray usercam, jint nCnt) { return JNI_TRUE; }
FN(jboolean, com_tw_valvatec_Guidance, SetUserDeleteCamPoint)(JNIEnv *env, jobject self, jobjectArray usercam, jint nCnt) { return JNI_TRUE; }
FN(void, com_tw_valvatec_Guidance, InitUserAddCamPoint)(JNIEnv *env, jobject self) {  }
FN(void, com_tw_valvatec_Guidance, InitUserDeleteCamPoint)(JNIEnv *env, jobject self) {  }
FN(jbyteArray, com_tw_valvatec_Guidance, GetStreetName)(JNIEnv *env, jobject self, jint mapid, jint linkid) { return euckr(env, "");	/* the map has no street names */ }
FN(jboolean, com_tw_valvatec_Guidance, GetMRBasicLinkRecord)(JNIEnv *env, jobject self, jint mapid, jint linkid, jobject jrecord) { return JNI_TRUE; }
FN(jboolean, com_tw_valvatec_Guidance, FindLinkAndNode)(JNIEnv *env, jobject self, jint pointtype, jint lon, jint lat, jobject projinfo, jint radius) {
	/* every point lies on a road of the stand-in's map (map 1): one link per 0.01 degree cell, so points
	 * about a kilometre apart project onto different links and points in one cell onto the same one */
	int link = 1 + (int)(((unsigned)lon / 3600u) % 1000u) * 1000 + (int)(((unsigned)lat / 3600u) % 1000u);
	set_int(env, projinfo, "m_nMapId", 1); set_int(env, projinfo, "m_nLinkId", link); set_int(env, projinfo, "m_nNodeId", link);
	set_int(env, projinfo, "m_nDirection", 0); set_int(env, projinfo, "m_nRetCode", 1);
	return JNI_TRUE;
}
FN(jint, com_tw_valvatec_Guidance, GetCameraVersion)(JNIEnv *env, jobject self) { return 0; }
FN(jint, com_tw_valvatec_Guidance, GetVertexCnt)(JNIEnv *env, jobject self, jint mapid, jint linkid) { for (int i = 0; has_route && i < rt.nlink; i++) if (rt.mapid[i] == mapid && rt.linkid[i] == linkid) return 2; return 0; }
FN(jint, com_tw_valvatec_Guidance, GetVertexList)(JNIEnv *env, jobject self, jint mapid, jint linkid, jint vCnt, jobjectArray Vertexes) {
	for (int i = 0; has_route && i < rt.nlink; i++) {
		if (rt.mapid[i] != mapid || rt.linkid[i] != linkid) continue;
		for (int k = 0; k < 2 && k < vCnt && k < (*env)->GetArrayLength(env, Vertexes); k++) {
			jobject v = (*env)->GetObjectArrayElement(env, Vertexes, k);
			jfieldID fx = fid(env, v, "m_nX", "J"), fy = fid(env, v, "m_nY", "J");
			if (fx) (*env)->SetLongField(env, v, fx, rt.vtx[i + k].x);
			if (fy) (*env)->SetLongField(env, v, fy, rt.vtx[i + k].y);
		}
		return 0;
	}
	return -1;
}
FN(jboolean, com_tw_valvatec_Guidance, SetIsNightTime)(JNIEnv *env, jobject self, jboolean isNightTime) { return JNI_TRUE; }
FN(jboolean, com_tw_valvatec_Guidance, SetNightTime)(JNIEnv *env, jobject self, jint startHour, jint startMin, jint endHour, jint endMin) { return JNI_TRUE; }
FN(jboolean, com_tw_valvatec_Guidance, GetLinkTimeTrafficReRoute)(JNIEnv *env, jobject self, jint nMapID, jint nLinkID) { return JNI_FALSE; }
FN(void, com_tw_valvatec_Guidance, InitDisplace)(JNIEnv *env, jobject self) {  }
FN(jboolean, com_tw_valvatec_Guidance, LoadHighwayData)(JNIEnv *env, jobject self, jint linkcount, jboolean initFiltering) { return JNI_TRUE; }
FN(jboolean, com_tw_valvatec_Guidance, RefreshHighwayData)(JNIEnv *env, jobject self, jint linkcount, jboolean initFiltering) { return JNI_TRUE; }
FN(jint, com_tw_valvatec_Guidance, GetHighwayDataCnt)(JNIEnv *env, jobject self, jint hiahwaycount) { return 0; }
FN(jint, com_tw_valvatec_Guidance, GetHighwayData)(JNIEnv *env, jobject self, jint idxnum, jobject jhiDataInfo) { return 0; }
FN(jint, com_tw_valvatec_Guidance, GetPassVia)(JNIEnv *env, jobject self, jobject passVia) {
	int g = via_guide(vias_told);
	if (!has_route || g < 0 || guide_at(g) > along + 10) return 0;
	int l = rt.gde_link[g];
	set_int(env, passVia, "m_nX", rt.vtx[l + 1].x); set_int(env, passVia, "m_nY", rt.vtx[l + 1].y);
	set_int(env, passVia, "m_nMapid", rt.mapid[l]); set_int(env, passVia, "m_nLinkid", rt.linkid[l]);
	set_int(env, passVia, "m_nIndex", vias_told + 1); set_int(env, passVia, "m_nID", vias_told + 1); set_int(env, passVia, "m_nPass", 1);
	vias_told++;
	return 1;
}
FN(jint, com_tw_valvatec_Guidance, GetJumpVia)(JNIEnv *env, jobject self, jobject jumpVia) { return 0; }
FN(void, com_tw_valvatec_Guidance, DeleteJumpVia)(JNIEnv *env, jobject self) {  }
FN(jboolean, com_tw_valvatec_Guidance, IsJumpVia)(JNIEnv *env, jobject self) { return JNI_FALSE; }
FN(jboolean, com_tw_valvatec_Guidance, IsPassVia)(JNIEnv *env, jobject self) { int g = via_guide(vias_told); return has_route && g >= 0 && guide_at(g) <= along + 10; }
FN(jboolean, com_tw_valvatec_Guidance, SetSLZInfoOpt)(JNIEnv *env, jobject self, jboolean bBeam, jboolean bCurvature) { return JNI_TRUE; }
FN(void, com_tw_valvatec_Guidance, SetHighPassPayConfig)(JNIEnv *env, jobject self, jint nConfig, jint nPayRate, jint nExchangePrice, jint nMinPrice) {  }
FN(void, com_tw_valvatec_Guidance, ClearSafeAreaInfo)(JNIEnv *env, jobject self) {  }
FN(jboolean, com_tw_valvatec_Guidance, SetViaPoint)(JNIEnv *env, jobject self, jobjectArray viaPoint, jint nCnt, jintArray index) { return JNI_TRUE; }
FN(void, com_tw_valvatec_Guidance, SetDestPoint)(JNIEnv *env, jobject self, jint x, jint y, jboolean bSet) {  }
FN(jboolean, com_tw_valvatec_Guidance, SetSmartGuideOpt)(JNIEnv *env, jobject self, jboolean bOpt) { return JNI_TRUE; }
FN(jboolean, com_tw_valvatec_Guidance, IsSeatBelt)(JNIEnv *env, jobject self) { return JNI_FALSE; }
FN(jint, com_tw_valvatec_Guidance, GetCurrentLinkIdx)(JNIEnv *env, jobject self) { int link = 0; if (has_route) route_point(&rt, along, &link, NULL); return link; }
FN(jboolean, com_tw_valvatec_Guidance, GetZoomViewInfo)(JNIEnv *env, jobject self, jobject zoomInfo) {
	/* the vector zoom view (image code 0) within 300 m of a turn; none (-1) elsewhere */
	if (!has_route) return JNI_FALSE;
	int g = next_guide(), d = g < rt.ngde ? (int)(guide_at(g) - along) : -1;
	int turn = g < rt.ngde && (rt.gde_code[g] == 12 || rt.gde_code[g] == 13) && d <= 300;
	set_byte(env, zoomInfo, "m_turnImgCode", turn ? 0 : -1);
	set_int(env, zoomInfo, "m_turnIndex", g); set_int(env, zoomInfo, "m_nextTurnIndex", g + 1);
	set_int(env, zoomInfo, "m_distCross", d); set_int(env, zoomInfo, "m_distToCrossForDp", d);
	set_int(env, zoomInfo, "m_linkOrder", g < rt.ngde ? rt.gde_link[g] : 0);
	return JNI_TRUE;
}
FN(void, com_tw_valvatec_Guidance, GetNoGuideCam)(JNIEnv *env, jobject self, jobjectArray outNoGuideCam) {  }
