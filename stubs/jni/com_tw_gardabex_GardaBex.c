/* Stand-in for the missing map engine: libcom_tw_gardabex_GardaBex.so, natives of com.tw.gardabex.GardaBex.
 * Map records from a small map: the sheets of stubs/data/engine/gardabex_map.txt and the links of
 * gardabex_link.txt (their end points are the nodes). Positions are lon/lat in 1/100 seconds; nodes
 * and vertices are offsets from the sheet's left and bottom edges, as NaviGardaBexAdapter adds them.
 * Records the data set does not hold are not found (false). */
#include "stubs.h"

#define G(ret, name) FN(ret, com_tw_gardabex_GardaBex, name)
#define MAXPT 16
static pt_t deg(double lon, double lat) { pt_t p = { (int)(lon * 360000), (int)(lat * 360000) }; return p; }
static struct { int id; pt_t lo, hi; } sheet[16];	/* a sheet spans less than 0.09 degrees */
static struct { int map, id, snode, enode, road, attr, len, npt; pt_t pt[MAXPT]; } link[64];
static int nsheet, nlink, opened;

static int load(void)
{
	char line[1024], *f[7];
	FILE *in = data_open("gardabex_map.txt");
	nsheet = nlink = 0;
	while (nsheet < 16 && data_line(in, line, sizeof line, f, 5) == 5) {
		sheet[nsheet].id = atoi(f[0]);
		sheet[nsheet].lo = deg(atof(f[1]), atof(f[2]));
		sheet[nsheet++].hi = deg(atof(f[3]), atof(f[4]));
	}
	if (in) fclose(in);
	in = data_open("gardabex_link.txt");
	while (nlink < 64 && data_line(in, line, sizeof line, f, 7) == 7) {
		link[nlink].map = atoi(f[0]); link[nlink].id = atoi(f[1]); link[nlink].snode = atoi(f[2]);
		link[nlink].enode = atoi(f[3]); link[nlink].road = atoi(f[4]); link[nlink].attr = atoi(f[5]);
		int n = 0;
		double lon, lat;
		for (char *p = f[6]; n < MAXPT && sscanf(p, "%lf,%lf", &lon, &lat) == 2; n++) {
			link[nlink].pt[n] = deg(lon, lat);
			if (!(p = strchr(p, ' '))) { n++; break; }
			p++;
		}
		link[nlink].npt = n;
		double len = 0;
		for (int k = 1; k < n; k++) len += map_dist(lonlat2map(link[nlink].pt[k - 1].x, link[nlink].pt[k - 1].y), lonlat2map(link[nlink].pt[k].x, link[nlink].pt[k].y));
		link[nlink++].len = (int)len;
	}
	if (in) fclose(in);
	return nsheet > 0;
}
static int find_sheet(int id) { for (int i = 0; i < nsheet; i++) if (sheet[i].id == id) return i; return -1; }
static int sheet_at(int x, int y)
{
	if (x < 45000000) map2lonlat(x, y, &x, &y);	/* map coordinates */
	for (int i = 0; i < nsheet; i++)
		if (x >= sheet[i].lo.x && x <= sheet[i].hi.x && y >= sheet[i].lo.y && y <= sheet[i].hi.y) return i;
	return -1;
}
static int find_link(int map, int id) { for (int i = 0; i < nlink; i++) if (link[i].map == map && link[i].id == id) return i; return -1; }
static int put_index(JNIEnv *env, jobject o, int s)
{
	if (s < 0) return JNI_FALSE;
	set_short(env, o, "m_unMapId", sheet[s].id); set_short(env, o, "m_unXRatio", 1);
	set_int(env, o, "m_left", sheet[s].lo.x); set_int(env, o, "m_right", sheet[s].hi.x);
	set_int(env, o, "m_bottom", sheet[s].lo.y); set_int(env, o, "m_top", sheet[s].hi.y);
	return JNI_TRUE;
}
static int put_rect(JNIEnv *env, jobject o, int s)
{
	if (s < 0) return JNI_FALSE;
	set_int(env, o, "left", sheet[s].lo.x); set_int(env, o, "right", sheet[s].hi.x);
	set_int(env, o, "bottom", sheet[s].lo.y); set_int(env, o, "top", sheet[s].hi.y);
	return JNI_TRUE;
}

G(jboolean, Init)(JNIEnv *env, jobject self, jstring strPath) { return opened = load(); }
G(jboolean, IsOpen)(JNIEnv *env, jobject self) { return opened; }
/* the readers are called as (map id, link or node id, level ignored, record) */
G(jboolean, GetBasicLinkRecord)(JNIEnv *env, jobject self, jint nLinkId, jint nLevel, jobject bLinkRecord)
{
	int i = find_link(nLinkId, nLevel);
	if (i < 0) return JNI_FALSE;
	set_short(env, bLinkRecord, "m_unSNodeId", link[i].snode); set_short(env, bLinkRecord, "m_unENodeId", link[i].enode);
	set_short(env, bLinkRecord, "m_unLength", link[i].len); set_short(env, bLinkRecord, "m_unAttribute", link[i].attr);
	set_short(env, bLinkRecord, "m_unRoadNum", link[i].road);
	return JNI_TRUE;
}
G(jboolean, GetLinearLinkRecord)(JNIEnv *env, jobject self, jint nLinkId, jint nLevel, jobject lLinkRecord)
{
	int i = find_link(nLinkId, nLevel);
	if (i < 0) return JNI_FALSE;
	set_short(env, lLinkRecord, "m_unFWVertexCnt", link[i].npt - 2); set_short(env, lLinkRecord, "m_unBWVertexCnt", 0);
	return JNI_TRUE;
}
G(jboolean, GetNodeRecord)(JNIEnv *env, jobject self, jint nNodeId, jint nLevel, jobject nodeRecord)
{
	int s = find_sheet(nNodeId);
	for (int i = 0; s >= 0 && i < nlink; i++) {
		if (link[i].map != nNodeId || (link[i].snode != nLevel && link[i].enode != nLevel)) continue;
		pt_t p = link[i].pt[link[i].snode == nLevel ? 0 : link[i].npt - 1];
		set_short(env, nodeRecord, "m_unX", p.x - sheet[s].lo.x); set_short(env, nodeRecord, "m_unY", p.y - sheet[s].lo.y);
		return JNI_TRUE;
	}
	return JNI_FALSE;
}
G(jboolean, GetVertexRecord)(JNIEnv *env, jobject self, jint nLinkId, jint nLevel, jobjectArray vertexRecords)
{
	int i = find_link(nLinkId, nLevel), s = find_sheet(nLinkId);
	if (i < 0 || s < 0 || !vertexRecords) return JNI_FALSE;
	int n = (*env)->GetArrayLength(env, vertexRecords);
	for (int k = 0; k < n && k + 1 < link[i].npt - 1; k++) {
		jobject v = (*env)->GetObjectArrayElement(env, vertexRecords, k);
		set_short(env, v, "m_unX", link[i].pt[k + 1].x - sheet[s].lo.x); set_short(env, v, "m_unY", link[i].pt[k + 1].y - sheet[s].lo.y);
	}
	return JNI_TRUE;
}
G(jboolean, GetGuideLinkRecord)(JNIEnv *env, jobject self, jint nLinkId, jint nLevel, jobject gLinkRecord) { return JNI_FALSE; }
G(jboolean, GetExtraLinkRecord)(JNIEnv *env, jobject self, jint nLinkId, jint nLevel, jobject eLinkRecord) { return JNI_FALSE; }
G(jboolean, GetCrossNodeRecord)(JNIEnv *env, jobject self, jint nNodeId, jint nLevel, jobject cNodeRecord) { return JNI_FALSE; }
G(jboolean, GetAdjNodeRecord)(JNIEnv *env, jobject self, jint nNodeId, jint nLevel, jobject adjNodeRecord) { return JNI_FALSE; }
G(jboolean, GetExInfo)(JNIEnv *env, jobject self, jbyteArray buffer, jint nLinkId, jint nLevel) { return JNI_FALSE; }
G(jboolean, GetLocationLinkRecord)(JNIEnv *env, jobject self, jint linkId, jint nLevel, jobject locLinkRecord) { return JNI_FALSE; }
/* points in lon/lat (1/100 seconds) or map coordinates */
G(jboolean, GetMapIndexLonLat)(JNIEnv *env, jobject self, jint nLon, jint nLat, jobject mapIndex) { return put_index(env, mapIndex, sheet_at(nLon, nLat)); }
G(jboolean, GetMapIndexMapID)(JNIEnv *env, jobject self, jint nMapId, jobject mapIndex) { return put_index(env, mapIndex, find_sheet(nMapId)); }
G(jboolean, GetMapIndexRectLonLat)(JNIEnv *env, jobject self, jint nLon, jint nLat, jobject mapRect) { return put_rect(env, mapRect, sheet_at(nLon, nLat)); }
G(jboolean, GetMapIndexRectMapID)(JNIEnv *env, jobject self, jint nMapId, jobject mapRect) { return put_rect(env, mapRect, find_sheet(nMapId)); }
G(jint, GetExHighpasspay)(JNIEnv *env, jobject self, jint nLon, jint nLat) { return 0; }
