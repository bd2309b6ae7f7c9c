/* Stand-in for the missing map engine: libInavi3D.so, natives of com.pritabex.sundo.inavi3d.ui.uinativemgr.SearchNativeMgr.
 * Offline search over the places of stubs/data/engine/poi.txt (categories in category.txt):
 * united search finds the places whose name, address or phone holds the query; region and address
 * lists are the words of the addresses (province, city/district, town), and the provinces are the
 * name search's regions; around search lists the places of a category within 30 km of the given point
 * (or within 1 km of the route), by distance or by name, and of the chosen brand (a brand in the name);
 * the cameras of cctv.txt near the vertices of a route's links are its CCTV. Points are map units; the
 * address search gives x divided by 1.2, as ActyAddressSearch multiplies it back. */
#include "stubs.h"

#define MAXPOI 256
#define MAXLIST 64
static struct { char name[96], addr[160], word[3][48], phone[32]; pt_t p; int cat; } poi[MAXPOI];
static int npoi = -1, ncat;
static struct { int id; char name[48]; } cat[32];
static char query[128];
static int res[MAXPOI], nres;			/* united / address place results */
static int around[MAXPOI], naround;		/* around results */
static pt_t base;						/* around search point */
static char list[MAXLIST][48];			/* region / address name lists */
static int nlist, addr_places;			/* addr_places: the address results are places */
static struct { int id; char name[96]; pt_t p; } cam[64];	/* cameras */
static int ncam = -1, found[64], nfound;
static pt_t *vtx; static int *vtx_link, nvtx;	/* the route's vertices and their link indexes */
static pt_t *rvtx; static int nrvtx;		/* the route's vertices for the around search */
#define AROUND_M 30000						/* around search radius */

static void load(void)
{
	char line[512], *f[6];
	FILE *in = data_open("poi.txt");
	npoi = 0;
	while (npoi < MAXPOI && data_line(in, line, sizeof line, f, 6) == 6) {
		snprintf(poi[npoi].name, 96, "%s", f[0]); snprintf(poi[npoi].addr, 160, "%s", f[1]);
		snprintf(poi[npoi].phone, 32, "%s", f[5]);
		poi[npoi].p = deg2map(atof(f[2]), atof(f[3])); poi[npoi].cat = atoi(f[4]);
		char a[160], *w = a, *sp;
		snprintf(a, sizeof a, "%s", f[1]);
		for (int k = 0; k < 3 && w; k++, w = sp ? sp + 1 : NULL) {
			if ((sp = strchr(w, ' '))) *sp = 0;
			snprintf(poi[npoi].word[k], 48, "%.47s", w);
		}
		npoi++;
	}
	if (in) fclose(in);
	in = data_open("category.txt");
	ncat = 0;
	while (ncat < 32 && data_line(in, line, sizeof line, f, 2) == 2) { cat[ncat].id = atoi(f[0]); snprintf(cat[ncat++].name, 48, "%s", f[1]); }
	if (in) fclose(in);
}
static int has(const char *s, const char *q) { return !q[0] || strstr(s, q) != NULL; }
static int search(void)
{
	if (npoi < 0) load();
	nres = 0;
	if (!query[0]) return 0;
	for (int i = 0; i < npoi; i++)
		if (has(poi[i].name, query) || has(poi[i].addr, query) || has(poi[i].phone, query)) res[nres++] = i;
	return nres;
}
/* distinct address words of a level (0 province, 1 city/district, 2 town) under the chosen parents */
static int words(int level, int i0, int i1, const char *q)
{
	char p0[48] = "", p1[48] = "";
	if (level > 0 && i0 >= 0) { words(0, -1, -1, ""); if (i0 < nlist) snprintf(p0, 48, "%s", list[i0]); }
	if (level > 1 && i1 >= 0) { words(1, i0, -1, ""); if (i1 < nlist) snprintf(p1, 48, "%s", list[i1]); }
	if (npoi < 0) load();
	nlist = 0;
	for (int i = 0; i < npoi && nlist < MAXLIST; i++) {
		if ((p0[0] && strcmp(poi[i].word[0], p0)) || (p1[0] && strcmp(poi[i].word[1], p1)) || !has(poi[i].word[level], q)) continue;
		int k = 0;
		while (k < nlist && strcmp(list[k], poi[i].word[level])) k++;
		if (k == nlist) snprintf(list[nlist++], 48, "%s", poi[i].word[level]);
	}
	return nlist;
}
static void put_point(JNIEnv *env, jobject o, int i)
{
	if (i < 0 || i >= npoi) return;
	set_obj(env, o, "m_strPoiName", "Ljava/lang/String;", jstr(env, poi[i].name));
	set_int(env, o, "m_nPointX", poi[i].p.x); set_int(env, o, "m_nPointY", poi[i].p.y);
}
static int by_dist(const void *a, const void *b)
{
	double d = map_dist(base, poi[*(const int *)a].p) - map_dist(base, poi[*(const int *)b].p);
	return d < 0 ? -1 : d > 0;
}
static int by_name(const void *a, const void *b) { return strcmp(poi[*(const int *)a].name, poi[*(const int *)b].name); }
/* sort 1 by name (AROUND_SORT_NAME), else by distance */
static int sort_around(int sort) { qsort(around, naround, sizeof around[0], sort == 1 ? by_name : by_dist); return naround; }
/* keeps the around results for which keep(i, arg) holds */
static int filter_around(int (*keep)(int, const void *), const void *arg)
{
	int n = 0;
	for (int k = 0; k < naround; k++) if (keep(around[k], arg)) around[n++] = around[k];
	return naround = n;
}
static int near_route(int i, const void *arg)
{
	for (int v = 0; v < nrvtx; v++) if (map_dist(rvtx[v], poi[i].p) < 1000) return 1;
	return 0;
}
static int named(int i, const void *brand) { return strstr(poi[i].name, brand) != NULL; }

FN(jboolean, com_pritabex_sundo_inavi3d_ui_uinativemgr_SearchNativeMgr, InitSrchManager)(JNIEnv *env, jclass clazz, jstring str) { load(); return npoi > 0; }
FN(jboolean, com_pritabex_sundo_inavi3d_ui_uinativemgr_SearchNativeMgr, InitSrch)(JNIEnv *env, jclass clazz) { return JNI_TRUE; }
FN(jboolean, com_pritabex_sundo_inavi3d_ui_uinativemgr_SearchNativeMgr, IsValidRoute)(JNIEnv *env, jclass clazz) { return JNI_TRUE; }
FN(jboolean, com_pritabex_sundo_inavi3d_ui_uinativemgr_SearchNativeMgr, SetMapPath)(JNIEnv *env, jclass clazz, jstring str) { return JNI_TRUE; }
FN(void, com_pritabex_sundo_inavi3d_ui_uinativemgr_SearchNativeMgr, DestroySearchNativeMgr)(JNIEnv *env, jclass clazz) {  }
FN(jboolean, com_pritabex_sundo_inavi3d_ui_uinativemgr_SearchNativeMgr, USProcessDirectRouteOrMapMove)(JNIEnv *env, jclass clazz, jint nType, jint nOption, jobject GUISearchPointData, jboolean bIsFromAround) { if (nOption < 0 || nOption >= nres) return JNI_FALSE; put_point(env, GUISearchPointData, res[nOption]); return JNI_TRUE; }
FN(jboolean, com_pritabex_sundo_inavi3d_ui_uinativemgr_SearchNativeMgr, USProcessDirectRouteOrMapMoveSub)(JNIEnv *env, jclass clazz, jint nType, jint nOption, jint nIndex, jobject GUISearchPointData) { return JNI_TRUE; }
FN(jboolean, com_pritabex_sundo_inavi3d_ui_uinativemgr_SearchNativeMgr, ARProcessDirectRouteOrMapMove)(JNIEnv *env, jclass clazz, jint nType, jint nOption, jobject GuiSearchPtData) { if (nOption < 0 || nOption >= naround) return JNI_FALSE; put_point(env, GuiSearchPtData, around[nOption]); return JNI_TRUE; }
FN(void, com_pritabex_sundo_inavi3d_ui_uinativemgr_SearchNativeMgr, USSetSearchOption)(JNIEnv *env, jclass clazz, jobject OptionData) {
	jfieldID q = OptionData ? fid(env, OptionData, "m_strQuery", "Ljava/lang/String;") : NULL;
	jstring s = q ? (*env)->GetObjectField(env, OptionData, q) : NULL;
	if (s && (*env)->GetStringUTFLength(env, s) > 0) cstr(env, s, query, sizeof query);
}
FN(void, com_pritabex_sundo_inavi3d_ui_uinativemgr_SearchNativeMgr, USGetSearchOption)(JNIEnv *env, jclass clazz, jobject OptionData) {  }
FN(void, com_pritabex_sundo_inavi3d_ui_uinativemgr_SearchNativeMgr, USSaveSrchOption)(JNIEnv *env, jclass clazz) {  }
FN(void, com_pritabex_sundo_inavi3d_ui_uinativemgr_SearchNativeMgr, USSetQuery)(JNIEnv *env, jclass clazz, jstring strQuery) { cstr(env, strQuery, query, sizeof query); }
FN(void, com_pritabex_sundo_inavi3d_ui_uinativemgr_SearchNativeMgr, USSetNewQuery)(JNIEnv *env, jclass clazz) {  }
FN(jint, com_pritabex_sundo_inavi3d_ui_uinativemgr_SearchNativeMgr, USSetRegionIndex)(JNIEnv *env, jclass clazz, jint nSidoIdx, jint nGUIdx, jint nDongIdx, jint nRIIdx) {
	/* called as (step, province, city, town): step 2 lists provinces, 3 cities, 4 towns; the
	 * count has one more (the caller lists count - 1) */
	return words(nSidoIdx <= 2 ? 0 : nSidoIdx == 3 ? 1 : 2, nGUIdx, nDongIdx, "") + 1;
}
/* the regions of the name (상호) search: the provinces, each with its index in that list */
FN(jint, com_pritabex_sundo_inavi3d_ui_uinativemgr_SearchNativeMgr, USGetSanghoTelCount)(JNIEnv *env, jclass clazz) { return words(0, -1, -1, ""); }
FN(void, com_pritabex_sundo_inavi3d_ui_uinativemgr_SearchNativeMgr, USGetSanghoNameByIndex)(JNIEnv *env, jclass clazz, jint nIndex, jobject OutData) {
	if (words(0, -1, -1, "") <= nIndex || nIndex < 0) return;
	set_obj(env, OutData, "m_strName", "Ljava/lang/String;", jstr(env, list[nIndex]));
	set_int(env, OutData, "m_nIndex", nIndex); set_bool(env, OutData, "m_bEnable", 1);
}
FN(jstring, com_pritabex_sundo_inavi3d_ui_uinativemgr_SearchNativeMgr, USGetQuery)(JNIEnv *env, jclass clazz) { return jstr(env, ""); }
FN(jint, com_pritabex_sundo_inavi3d_ui_uinativemgr_SearchNativeMgr, USGetAdminCodeBySanghoIdx)(JNIEnv *env, jclass clazz, jint nIndex) { return 0; }
FN(void, com_pritabex_sundo_inavi3d_ui_uinativemgr_SearchNativeMgr, USPrepareUnitedSrch)(JNIEnv *env, jclass clazz) {  }
FN(jint, com_pritabex_sundo_inavi3d_ui_uinativemgr_SearchNativeMgr, USRunAddrSearch)(JNIEnv *env, jclass clazz) { return search() > 0; }
FN(jint, com_pritabex_sundo_inavi3d_ui_uinativemgr_SearchNativeMgr, USRunNameSearch)(JNIEnv *env, jclass clazz) { return search() > 0; }
FN(jint, com_pritabex_sundo_inavi3d_ui_uinativemgr_SearchNativeMgr, USRunSanghoSearch)(JNIEnv *env, jclass clazz) { return search() > 0; }
/* a status as its callers read it (RET_SEARCH_OK 1, RET_NORESULT 0); the count is USGetUnitedResultCount */
FN(jint, com_pritabex_sundo_inavi3d_ui_uinativemgr_SearchNativeMgr, USRunUnitedSearch)(JNIEnv *env, jclass clazz) { return search() > 0; }
FN(jint, com_pritabex_sundo_inavi3d_ui_uinativemgr_SearchNativeMgr, USRunUserDataSearch)(JNIEnv *env, jclass clazz) { return 0; }
FN(jint, com_pritabex_sundo_inavi3d_ui_uinativemgr_SearchNativeMgr, USGetUnitedSrchType)(JNIEnv *env, jclass clazz) { return 0; }
FN(jint, com_pritabex_sundo_inavi3d_ui_uinativemgr_SearchNativeMgr, USGetAdminCode)(JNIEnv *env, jclass clazz) { return 0; }
FN(jboolean, com_pritabex_sundo_inavi3d_ui_uinativemgr_SearchNativeMgr, USSetUserPointData)(JNIEnv *env, jclass clazz, jint nCnt, jobjectArray lsUserPt, jobject clsTest) { return JNI_TRUE; }
FN(jint, com_pritabex_sundo_inavi3d_ui_uinativemgr_SearchNativeMgr, USGetUnitedResultCount)(JNIEnv *env, jclass clazz) { return nres; }
FN(jint, com_pritabex_sundo_inavi3d_ui_uinativemgr_SearchNativeMgr, USGetUserResultData)(JNIEnv *env, jclass clazz, jint nIndex, jobject ItemInfo) { return 0; }
FN(jint, com_pritabex_sundo_inavi3d_ui_uinativemgr_SearchNativeMgr, USGetUnitedResultData)(JNIEnv *env, jclass clazz, jint nIndex, jint nStepIndex, jobject ItemInfo) {
	if (nIndex < 0 || nIndex >= nres) return 0;
	int i = res[nIndex];
	set_obj(env, ItemInfo, "m_cpName", "Ljava/lang/String;", jstr(env, poi[i].name));
	set_obj(env, ItemInfo, "m_cpAdmin", "Ljava/lang/String;", jstr(env, poi[i].addr));
	set_int(env, ItemInfo, "m_nIcon", poi[i].cat); set_int(env, ItemInfo, "m_nDepth", 0);
	set_bool(env, ItemInfo, "m_bInfo", poi[i].phone[0] != 0); set_bool(env, ItemInfo, "m_bUser", 0); set_bool(env, ItemInfo, "m_bSub", 0);
	return 1;
}
FN(jint, com_pritabex_sundo_inavi3d_ui_uinativemgr_SearchNativeMgr, USGetSubFacilityCount)(JNIEnv *env, jclass clazz, jint nIndex) { return 0; }
/* pairs of a title (type 0) and its text (type 1), EUC-KR: the place's address and phone */
FN(jobjectArray, com_pritabex_sundo_inavi3d_ui_uinativemgr_SearchNativeMgr, USGetPOIInfoTxt)(JNIEnv *env, jclass clazz, jint nIndex, jobject ItemInfo) {
	const char *cls = "com/pritabex/sundo/inavi3d/ui/uinativemgr/UnitedSchListInfo$POIInfoText";
	int i = nIndex >= 0 && nIndex < nres && poi[res[nIndex]].phone[0] ? res[nIndex] : -1;
	jobjectArray a = (*env)->NewObjectArray(env, i < 0 ? 0 : 4, (*env)->FindClass(env, cls), NULL);
	const char *t[4] = { "주소", i < 0 ? "" : poi[i].addr, "전화번호", i < 0 ? "" : poi[i].phone };
	for (int k = 0; i >= 0 && k < 4; k++) {
		jobject o = new_obj(env, cls);
		set_int(env, o, "m_nType", k % 2); set_int(env, o, "m_nIndex", k / 2);
		set_obj(env, o, "m_arrText", "[B", euckr(env, t[k]));
		(*env)->SetObjectArrayElement(env, a, k, o);
	}
	return a;
}
FN(void, com_pritabex_sundo_inavi3d_ui_uinativemgr_SearchNativeMgr, USGetRegionName)(JNIEnv *env, jclass clazz, jint nIndex, jobject OutData) {
	if (nIndex < 0 || nIndex >= nlist) return;
	set_obj(env, OutData, "m_strName", "Ljava/lang/String;", jstr(env, list[nIndex]));
	set_int(env, OutData, "m_nIndex", nIndex); set_bool(env, OutData, "m_bEnable", 1);
}
/* the route's vertices (type 0: map x m_nAttr1, y m_nAttr2) for the around search along the route */
FN(jboolean, com_pritabex_sundo_inavi3d_ui_uinativemgr_SearchNativeMgr, SetAroundRouteDataArray)(JNIEnv *env, jclass clazz, jint nCnt, jobjectArray routeVertex, jobject cls) {
	free(rvtx);
	rvtx = malloc(sizeof *rvtx * (nCnt + 1));
	nrvtx = 0;
	for (int k = 0; k < nCnt; k++) {
		jobject o = (*env)->GetObjectArrayElement(env, routeVertex, k);
		if (!o || get_int(env, o, "m_nType") != 0) continue;
		rvtx[nrvtx].x = get_int(env, o, "m_nAttr1"); rvtx[nrvtx++].y = get_int(env, o, "m_nAttr2");
	}
	return JNI_TRUE;
}
FN(void, com_pritabex_sundo_inavi3d_ui_uinativemgr_SearchNativeMgr, ARInitSearch)(JNIEnv *env, jclass clazz) {  }
/* called as (total, first link index, last link index): the cameras within 300 m of a vertex of those links */
FN(jint, com_pritabex_sundo_inavi3d_ui_uinativemgr_SearchNativeMgr, GetAroundCCTVCount)(JNIEnv *env, jclass clazz, jboolean bIsTotal, jint nLinkIdx, jint nVertexNum) {
	char line[256], *f[4];
	if (ncam < 0) {
		FILE *in = data_open("cctv.txt");
		for (ncam = 0; ncam < 64 && data_line(in, line, sizeof line, f, 4) == 4; ncam++) {
			cam[ncam].id = atoi(f[0]); snprintf(cam[ncam].name, 96, "%s", f[1]); cam[ncam].p = deg2map(atof(f[2]), atof(f[3]));
		}
		if (in) fclose(in);
	}
	nfound = 0;
	for (int c = 0; c < ncam; c++)
		for (int v = 0; v < nvtx; v++)
			if ((bIsTotal || (vtx_link[v] >= nLinkIdx && vtx_link[v] <= nVertexNum)) && map_dist(vtx[v], cam[c].p) < 300) { found[nfound++] = c; break; }
	return nfound;
}
FN(jint, com_pritabex_sundo_inavi3d_ui_uinativemgr_SearchNativeMgr, GetAroundCCTVData)(JNIEnv *env, jclass clazz, jboolean bIsTotal, jint nIdx, jobject cls) {
	if (nIdx < 0 || nIdx >= nfound) return 0;
	set_obj(env, cls, "m_strName", "Ljava/lang/String;", jstr(env, cam[found[nIdx]].name));
	set_int(env, cls, "m_nCode", cam[found[nIdx]].id); set_int(env, cls, "m_nNumber", cam[found[nIdx]].id);
	return 1;
}
/* the route's vertices: link index, map x (m_nAttr1), map y (m_nAttr2) */
FN(jboolean, com_pritabex_sundo_inavi3d_ui_uinativemgr_SearchNativeMgr, SetCCTVRouteDataArray)(JNIEnv *env, jclass clazz, jint nCnt, jobjectArray routeVertex, jobject cls) {
	free(vtx); free(vtx_link);
	vtx = malloc(sizeof *vtx * (nCnt + 1)); vtx_link = malloc(sizeof *vtx_link * (nCnt + 1));
	for (nvtx = 0; nvtx < nCnt; nvtx++) {
		jobject o = (*env)->GetObjectArrayElement(env, routeVertex, nvtx);
		vtx_link[nvtx] = get_int(env, o, "m_nLinkIdx");
		vtx[nvtx].x = get_int(env, o, "m_nAttr1"); vtx[nvtx].y = get_int(env, o, "m_nAttr2");
	}
	return JNI_TRUE;
}
FN(jboolean, com_pritabex_sundo_inavi3d_ui_uinativemgr_SearchNativeMgr, RunSrchAroundCCTV)(JNIEnv *env, jclass clazz, jint nValue, jint nParam1, jint nParam2, jint nParam3) { return JNI_TRUE; }
FN(jboolean, com_pritabex_sundo_inavi3d_ui_uinativemgr_SearchNativeMgr, SetAroundFavoriteItem)(JNIEnv *env, jclass clazz, jint nIndex, jboolean bValue) { return JNI_TRUE; }
FN(jboolean, com_pritabex_sundo_inavi3d_ui_uinativemgr_SearchNativeMgr, GetAroundCategoryList)(JNIEnv *env, jclass clazz, jint nType, jint nParam1, jobject clsVoid) {
	if (nParam1 < 0 || nParam1 >= ncat) return JNI_FALSE;
	set_int(env, clsVoid, "m_nClassID", cat[nParam1].id);
	set_obj(env, clsVoid, "m_wzClassName", "Ljava/lang/String;", jstr(env, cat[nParam1].name));
	return JNI_TRUE;
}
FN(jboolean, com_pritabex_sundo_inavi3d_ui_uinativemgr_SearchNativeMgr, GetAroundCategoryResultListItem)(JNIEnv *env, jclass clazz, jint nIndex, jobject clsVoid, jint nParam1) {
	if (nIndex < 0 || nIndex >= naround) return JNI_FALSE;
	int i = around[nIndex];
	char d[32];
	double m = map_dist(base, poi[i].p);
	snprintf(d, sizeof d, m < 1000 ? "%.2fkm" : "%.1fkm", m / 1000);	/* in km: NaviSearchAdapter parses it so */
	/* direction 0-7: north, then clockwise by 45 degrees */
	double a = atan2((poi[i].p.x - base.x) * 3.75, (poi[i].p.y - base.y) * 3.0) * 180 / M_PI;
	set_obj(env, clsVoid, "m_strName", "Ljava/lang/String;", jstr(env, poi[i].name));
	set_obj(env, clsVoid, "m_strDistance", "Ljava/lang/String;", jstr(env, d));
	set_int(env, clsVoid, "m_nDirection", ((int)floor((a + 360 + 22.5) / 45)) % 8);
	return JNI_TRUE;
}
FN(jint, com_pritabex_sundo_inavi3d_ui_uinativemgr_SearchNativeMgr, SetAroundCategoryList)(JNIEnv *env, jclass clazz, jint nType, jint nVoid, jint nParam1) { if (npoi < 0) load(); base.x = nVoid; base.y = nParam1; return ncat; }
/* base 2: along the route (SetAroundRouteDataArray), otherwise around the point as searched */
FN(jint, com_pritabex_sundo_inavi3d_ui_uinativemgr_SearchNativeMgr, SetAroundCategoryResultByAroundBase)(JNIEnv *env, jclass clazz, jint nParam1) { return nParam1 == 2 ? filter_around(near_route, NULL) : naround; }
FN(jint, com_pritabex_sundo_inavi3d_ui_uinativemgr_SearchNativeMgr, SetAroundCategoryResultList)(JNIEnv *env, jclass clazz, jint nType, jint nValue) {
	naround = 0;
	for (int i = 0; i < npoi; i++) if (poi[i].cat == nType && map_dist(base, poi[i].p) <= AROUND_M) around[naround++] = i;
	return sort_around(nValue);
}
FN(jint, com_pritabex_sundo_inavi3d_ui_uinativemgr_SearchNativeMgr, SetAroundCategoryResultBySorting)(JNIEnv *env, jclass clazz, jint nParam1) { return sort_around(nParam1); }
/* called as (oil type, brand): the brand lists of the oil search screen (type 2 LPG), 0 all */
FN(jint, com_pritabex_sundo_inavi3d_ui_uinativemgr_SearchNativeMgr, SetAroundCategoryResultByBrand)(JNIEnv *env, jclass clazz, jint nType, jint nValue) {
	static const char *oil[] = { "", "SK", "S-OIL", "현대", "GS", "농협" }, *lpg[] = { "", "SK", "S-OIL", "현대", "E1", "GS" };
	if (nValue <= 0 || nValue > 5) return naround;
	return filter_around(named, nType == 2 ? lpg[nValue] : oil[nValue]);
}
FN(jboolean, com_pritabex_sundo_inavi3d_ui_uinativemgr_SearchNativeMgr, GetResultStringInfo)(JNIEnv *env, jclass clazz, jobject clsVoid) { return JNI_TRUE; }
FN(jstring, com_pritabex_sundo_inavi3d_ui_uinativemgr_SearchNativeMgr, GetOilBrandName)(JNIEnv *env, jclass clazz, jint nPos) { return jstr(env, ""); }
FN(jint, com_pritabex_sundo_inavi3d_ui_uinativemgr_SearchNativeMgr, SetOilBrandName)(JNIEnv *env, jclass clazz, jint nPos) { return 0; }
FN(jint, com_pritabex_sundo_inavi3d_ui_uinativemgr_SearchNativeMgr, ARGetResultCount)(JNIEnv *env, jclass clazz) { return naround; }
FN(void, com_pritabex_sundo_inavi3d_ui_uinativemgr_SearchNativeMgr, AddrInitSearch)(JNIEnv *env, jclass clazz) { nlist = nres = addr_places = 0; }
FN(jint, com_pritabex_sundo_inavi3d_ui_uinativemgr_SearchNativeMgr, AddrGetResultCnt)(JNIEnv *env, jclass clazz) { return addr_places ? nres : nlist; }
FN(jint, com_pritabex_sundo_inavi3d_ui_uinativemgr_SearchNativeMgr, AddrGetResultItem)(JNIEnv *env, jclass clazz, jobject AddrSendData, jobject AddrResultItem) {
	int k = get_int(env, AddrSendData, "nCurSelectedIdx");
	if (k < 0 || k >= (addr_places ? nres : nlist)) return 0;
	set_obj(env, AddrResultItem, "strString1", "Ljava/lang/String;", jstr(env, addr_places ? poi[res[k]].addr : list[k]));
	set_obj(env, AddrResultItem, "strString2", "Ljava/lang/String;", jstr(env, addr_places ? poi[res[k]].name : ""));
	set_int(env, AddrResultItem, "nInteger1", k);
	set_int(env, AddrResultItem, "nInteger2", get_int(env, AddrSendData, "nAddrStep") == 2);	/* a town has no villages */
	return 1;
}
FN(jboolean, com_pritabex_sundo_inavi3d_ui_uinativemgr_SearchNativeMgr, AddrProcessDirectRouteOrMapMove)(JNIEnv *env, jclass clazz, jint nType, jint nGetLoginAgreementInfo, jint nVolume, jobject clsGuiSrchPoint) {
	int k = nVolume;	/* the callers pass the step, then the chosen row */
	if (!addr_places || k < 0 || k >= nres) return JNI_FALSE;
	put_point(env, clsGuiSrchPoint, res[k]);
	set_int(env, clsGuiSrchPoint, "m_nPointX", (int)lround(poi[res[k]].p.x / 1.2));	/* ActyAddressSearch multiplies x by 1.2 */
	return JNI_TRUE;
}
FN(jint, com_pritabex_sundo_inavi3d_ui_uinativemgr_SearchNativeMgr, AddrRunSearch)(JNIEnv *env, jclass clazz, jobject clsInfo) {
	/* steps 0-2 list provinces, cities and towns (3 the villages: none), later steps the places under the chosen town */
	char q[128];
	jfieldID fq = fid(env, clsInfo, "szQuery", "Ljava/lang/String;");
	cstr(env, fq ? (*env)->GetObjectField(env, clsInfo, fq) : NULL, q, sizeof q);
	int step = get_int(env, clsInfo, "nAddrStep"), si = get_int(env, clsInfo, "nSIDOIndex");
	int gu = get_int(env, clsInfo, "nGUIndex"), dong = get_int(env, clsInfo, "nDONGIndex");
	addr_places = step > 3;
	if (!addr_places) { if (step < 3) words(step, si, gu, q); else nlist = 0; return 0; }
	char town[48] = "", city[48] = "", prov[48] = "";
	if (si >= 0 && words(0, -1, -1, "") > si) snprintf(prov, 48, "%s", list[si]);
	if (gu >= 0 && words(1, si, -1, "") > gu) snprintf(city, 48, "%s", list[gu]);
	if (dong >= 0 && words(2, si, gu, "") > dong) snprintf(town, 48, "%s", list[dong]);
	nres = 0;
	for (int i = 0; i < npoi; i++)
		if ((!prov[0] || !strcmp(poi[i].word[0], prov)) && (!city[0] || !strcmp(poi[i].word[1], city))
				&& (!town[0] || !strcmp(poi[i].word[2], town)) && (has(poi[i].addr, q) || has(poi[i].name, q)))
			res[nres++] = i;
	return 0;
}
FN(jint, com_pritabex_sundo_inavi3d_ui_uinativemgr_SearchNativeMgr, AddrSetAdminListSelectedIndex)(JNIEnv *env, jclass clazz, jint nSanghoNum, jint nUpRegionNum, jint nUpRegionListFirstNum, jint nStartStringNum, jint nLengthToEdit) { return 0; }
FN(jint, com_pritabex_sundo_inavi3d_ui_uinativemgr_SearchNativeMgr, AddrGetSrchDataIndex)(JNIEnv *env, jclass clazz) { return addr_places && nres > 0 ? 0 : -1; }
FN(jint, com_pritabex_sundo_inavi3d_ui_uinativemgr_SearchNativeMgr, AddrIndexSetting)(JNIEnv *env, jclass clazz, jboolean bNewAddrOld, jint nAddrStep, jboolean bPreSanSangdong) { return 0; }
FN(jint, com_pritabex_sundo_inavi3d_ui_uinativemgr_SearchNativeMgr, AddrGetNewRoadJibun)(JNIEnv *env, jclass clazz) { return addr_places ? nres : nlist; }
