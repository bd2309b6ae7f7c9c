/* Stand-in for the missing map engine: libtconnector.so, natives of com.pritabex.i3dlite.tcon.TConnector.
 * The traffic engine keeps the speed (CTT) and incident (RTM) data that TConService uploads and hands
 * them back as they came; routeSearch "plans" a route from the request packet (start, vias, goal,
 * option; points in lon/lat, 1/100 seconds): straight legs, each first along x then along y, cut into
 * links of at most 250 m, and writes it as <save path>/<option>.ihr, the file RouteTblMgr loads. */
#include "stubs.h"
#include <sys/stat.h>

#define T(ret, name) FN(ret, com_pritabex_i3dlite_tcon_TConnector, name)

static unsigned char *ctt, *rtm;	/* the last uploaded data */
static int ctt_len, rtm_len;

static void set_fields(JNIEnv *env, jobject self, int on)
{
	jclass c = (*env)->GetObjectClass(env, self);
	set_static_int(env, c, "serverStatus", on);
	set_static_int(env, c, "sockfd", on ? 1 : -1);
	set_static_int(env, c, "cttfd", 2); set_static_int(env, c, "rtmfd", 3);
	set_static_int(env, c, "r_cttfd", 2); set_static_int(env, c, "r_rtmfd", 3);
	set_static_int(env, c, "r_scttfd", 2); set_static_int(env, c, "r_statfd", 4);
	set_static_int(env, c, "r_cttsize", ctt_len); set_static_int(env, c, "r_scttsize", ctt_len);
	set_static_int(env, c, "r_rtmsize", rtm_len);
}
static int keep(JNIEnv *env, jbyteArray data, int len, unsigned char **buf, int *buf_len)
{
	if (!data) return -1;
	int n = (*env)->GetArrayLength(env, data);
	if (len <= 0 || len > n) len = n;
	free(*buf);
	*buf = malloc(len > 0 ? len : 1);
	(*env)->GetByteArrayRegion(env, data, 0, len, (jbyte *)*buf);
	*buf_len = len;
	return 0;
}

T(jint, initTestResource)(JNIEnv *env, jobject self) { set_fields(env, self, 1); return 0; }
T(jint, initTCONResource)(JNIEnv *env, jobject self) { set_fields(env, self, 1); return 0; }
T(jint, initStatResource)(JNIEnv *env, jobject self) { set_fields(env, self, 1); return 0; }
T(jint, startServer)(JNIEnv *env, jobject self) { set_fields(env, self, 1); return 0; }
T(jint, stopServer)(JNIEnv *env, jobject self) { set_fields(env, self, 0); return 0; }
/* called as (sockfd, data, compressed size, compression flag, uncompressed size, fd) */
T(jint, uploadSpeed)(JNIEnv *env, jobject self, jint ver, jbyteArray data, jint dataLen, jint time, jint battery, jint delay)
{ int r = keep(env, data, dataLen, &ctt, &ctt_len); set_fields(env, self, 1); return r; }
T(jint, uploadRTM)(JNIEnv *env, jobject self, jint ver, jbyteArray data, jint dataLen, jint time, jint battery, jint delay)
{ int r = keep(env, data, dataLen, &rtm, &rtm_len); set_fields(env, self, 1); return r; }
T(jint, initSharedMemory)(JNIEnv *env, jobject self, jint shmid, jint size) { return 0; }
T(jbyteArray, getCTTData)(JNIEnv *env, jobject self, jint from, jint to, jint idx) { return ctt ? bytes(env, ctt, ctt_len) : NULL; }
T(jbyteArray, getRTMData)(JNIEnv *env, jobject self, jint from, jint to, jint idx) { return rtm ? bytes(env, rtm, rtm_len) : NULL; }
T(jint, closeTFSocket)(JNIEnv *env, jobject self, jint id) { return 0; }
T(jint, uploadStat)(JNIEnv *env, jobject self, jint epoch, jint battery) { return 0; }
T(jint, uploadStatistics)(JNIEnv *env, jobject self, jint ver, jint battery) { return 0; }
T(jint, commandToTF)(JNIEnv *env, jobject self, jint type, jint idx, jint from, jbyte c) { return 0; }

/* ---- route search ---- */
static unsigned char *w;	/* output cursor */
static void w32(int v) { w[0] = v; w[1] = v >> 8; w[2] = v >> 16; w[3] = v >> 24; w += 4; }
static void w16(int v) { w[0] = v; w[1] = v >> 8; w += 2; }
static void w8(int v) { *w++ = (unsigned char)v; }

static route_t rt;
/* a link's id by place (map 1): the 100 m cell of its middle, the cells numbered row by row in blocks of 127 rows
 * and 256 columns (ids 1-32767), so that the traffic index (mrdata/trfidx_tpeg2.bin) finds the road at a place */
static int place_link(pt_t a, pt_t b)
{
	int col = (a.x + b.x) / 2 / 362, row = (a.y + b.y) / 2 / 324;
	return 1 + row % 127 * 256 + col % 256;
}
/* extends the route to p by links of at most 250 m */
static void extend(pt_t p, int speed_kmh)
{
	pt_t a = rt.vtx[rt.nlink];
	double d = ll_dist(a, p);
	int k, n = (int)(d / 250) + 1;
	for (k = 1; k <= n && rt.nlink < RT_MAXLINK; k++) {
		pt_t q = { a.x + (int)((double)(p.x - a.x) * k / n), a.y + (int)((double)(p.y - a.y) * k / n) };
		int i = rt.nlink++;
		rt.vtx[i + 1] = q;
		rt.mapid[i] = 1; rt.linkid[i] = place_link(rt.vtx[i], q);
		rt.len[i] = (int)(ll_dist(rt.vtx[i], q) + 0.5);
		rt.ltime[i] = rt.len[i] * 36 / (speed_kmh * 10);
		rt.dist += rt.len[i]; rt.time += rt.ltime[i];
	}
}
static void add_guide(int code)
{
	if (rt.ngde < RT_MAXGDE && rt.nlink > 0) { rt.gde_link[rt.ngde] = rt.nlink - 1; rt.gde_code[rt.ngde++] = code; }
}
/* turn code at b coming from a, going to c: left 12, right 13, straight 15 */
static int turn(pt_t a, pt_t b, pt_t c)
{
	double cross = (double)(b.x - a.x) * (c.y - b.y) - (double)(b.y - a.y) * (c.x - b.x);
	return cross > 0 ? 12 : cross < 0 ? 13 : 15;
}

/* called as (sockfd, map path length, map path, save path length, save path, packet length, packet) */
T(jint, routeSearch)(JNIEnv *env, jobject self, jint sx, jint sy, jbyteArray arrCode, jint arrSize, jbyteArray regCode, jint regSize, jbyteArray time)
{
	char save[512] = "", option[41] = "";
	if (!time || !regCode) return -1;
	int n = (*env)->GetArrayLength(env, time);
	if (n < 48) return -1;
	unsigned char *p = malloc(n);
	(*env)->GetByteArrayRegion(env, time, 0, n, (jbyte *)p);
	int m = (*env)->GetArrayLength(env, regCode);
	if (regSize < 0 || regSize > m) regSize = m;
	(*env)->GetByteArrayRegion(env, regCode, 0, regSize < 511 ? regSize : 511, (jbyte *)save);

	/* request: header 48 (start x/y at 20, goal at 28, vias 36, avoids 38, extra header size 40,
	 * incidents 44), via points, names of start, goal and vias, avoid links 8, incidents 4,
	 * extra headers; the first extra body (route kind) begins with the option name */
	int nvia = le16(p + 36), navoid = le16(p + 38), nexp = le32(p + 40), nrtm = le16(p + 44);
	int accident = ((signed char)p[1] >> 5) != 0;
	int o = 48 + nvia * 8 + (nvia + 2) * RT_NAME + navoid * 8 + (accident ? nrtm * 4 : 0) + nexp;
	if (nvia < 0 || nvia > 5 || o + RT_NAME > n) { free(p); return -1; }
	memcpy(option, p + o, RT_NAME);
	pt_t pts[7];
	int np = 0, i;
	pts[np].x = le32(p + 20); pts[np++].y = le32(p + 24);
	for (i = 0; i < nvia; i++) { pts[np].x = le32(p + 48 + i * 8); pts[np++].y = le32(p + 52 + i * 8); }
	pts[np].x = le32(p + 28); pts[np++].y = le32(p + 32);

	memset(&rt, 0, sizeof rt);
	int speed = strstr(option, "free") ? 50 : 60;	/* km/h */
	for (i = 0; i < np; i++) {
		int ni = i == 0 ? 0 : i == np - 1 ? 1 : i + 1;	/* slots (and request names): start 0, goal 1, vias 2-6 */
		rt.pt[ni] = pts[i];
		memcpy(rt.name[ni], p + 48 + nvia * 8 + ni * RT_NAME, RT_NAME);
		if (i == 0) { rt.vtx[0] = pts[0]; continue; }
		pt_t a = pts[i - 1], b = pts[i], corner = { b.x, a.y };
		if (corner.x != a.x && corner.y != b.y) {
			extend(corner, speed);
			add_guide(turn(a, corner, b));
		}
		extend(b, speed);
		add_guide(i == np - 1 ? 60 : 59);
	}
	free(p);
	if (rt.nlink == 0) return -1;	/* start and goal are the same point */

	/* write the route table */
	int nv = rt.nlink + 1, size = RT_TABLES + 8 + rt.nlink * 28 + 8 + nv * 8 + 8 + rt.ngde * 8;
	unsigned char *out = calloc(1, size);
	w = out;
	w16(0);
	w32(1); memcpy(w, option, 36); w += 40; w32(0);
	for (i = 0; i < 7; i++) { w32(rt.pt[i].x); w32(rt.pt[i].y); }
	for (i = 0; i < 7; i++) { memcpy(w, rt.name[i], RT_NAME); w += RT_NAME; }
	w32(rt.dist); w32(rt.time);
	for (i = 0; i < 7; i++) w32(0);
	int ds = RT_TABLES - 2;	/* table offsets count from after the checksum */
	w32(ds); w32(1); ds += 8;
	w32(ds); w32(rt.nlink); ds += rt.nlink * 28;
	w32(ds); w32(1); ds += 8;
	w32(ds); w32(nv); ds += nv * 8;
	w32(ds); w32(1); ds += 8;
	w32(ds); w32(rt.ngde); ds += rt.ngde * 8;
	w32(ds); w32(0); w32(ds); w32(0);	/* rest areas, tolls */
	w32(ds); w32(0); w32(ds); w32(0); w32(ds); w32(0);	/* incidents, affected links, time domains */
	w16(1); w16(rt.nlink); w32(0);
	for (i = 0; i < rt.nlink; i++) {
		w16(rt.mapid[i]); w16(rt.linkid[i]); w16(i + 1); w16(i);
		w32(rt.len[i]); w32(rt.ltime[i]); w32(rt.ltime[i]);
		w8(0); w8(0); w8(0); w8(6); w8(0); w8(speed); w8(speed); w8(0);
	}
	w16(1); w16(nv); w32(0);
	for (i = 0; i < nv; i++) { w32(rt.vtx[i].x); w32(rt.vtx[i].y); }
	w16(1); w16(rt.ngde); w32(0);
	for (i = 0; i < rt.ngde; i++) { int l = rt.gde_link[i]; w16(rt.linkid[l]); w16(0); w16(l); w8(0); w8(rt.gde_code[i]); }

	char path[600];
	int k = (int)strlen(save);
	while (k > 0 && save[k - 1] == '/') save[--k] = 0;
	mkdir(save, 0755);
	snprintf(path, sizeof path, "%s/%s.ihr", save, option);
	FILE *f = fopen(path, "wb");
	int ok = f && fwrite(out, 1, size, f) == (size_t)size;
	if (f) fclose(f);
	free(out);
	return ok ? 0 : -2;
}
