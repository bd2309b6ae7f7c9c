/* Helpers shared by the native stand-ins (stubs/jni, one C file per library). These libraries stand in for the
 * missing map engine: they give the Java side plain values, and compute from their inputs
 * where a job's result rests on them. Portable C (gcc, x86 and Arm). */
#ifndef STUBS_H
#define STUBS_H
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <math.h>

/* JNI function name for a native of class C (package with underscores) */
#define FN(ret, C, name) JNIEXPORT ret JNICALL Java_##C##_##name

static inline jfieldID fid(JNIEnv *env, jobject o, const char *name, const char *sig)
{
	jclass c = (*env)->GetObjectClass(env, o);
	jfieldID f = (*env)->GetFieldID(env, c, name, sig);
	if (!f) (*env)->ExceptionClear(env);
	return f;
}
static inline void set_int(JNIEnv *env, jobject o, const char *n, int v)
{ jfieldID f; if (o && (f = fid(env, o, n, "I"))) (*env)->SetIntField(env, o, f, v); }
static inline void set_short(JNIEnv *env, jobject o, const char *n, int v)
{ jfieldID f; if (o && (f = fid(env, o, n, "S"))) (*env)->SetShortField(env, o, f, (jshort)v); }
static inline void set_byte(JNIEnv *env, jobject o, const char *n, int v)
{ jfieldID f; if (o && (f = fid(env, o, n, "B"))) (*env)->SetByteField(env, o, f, (jbyte)v); }
static inline void set_bool(JNIEnv *env, jobject o, const char *n, int v)
{ jfieldID f; if (o && (f = fid(env, o, n, "Z"))) (*env)->SetBooleanField(env, o, f, v ? JNI_TRUE : JNI_FALSE); }
static inline void set_float(JNIEnv *env, jobject o, const char *n, float v)
{ jfieldID f; if (o && (f = fid(env, o, n, "F"))) (*env)->SetFloatField(env, o, f, v); }
static inline void set_double(JNIEnv *env, jobject o, const char *n, double v)
{ jfieldID f; if (o && (f = fid(env, o, n, "D"))) (*env)->SetDoubleField(env, o, f, v); }
static inline int get_int(JNIEnv *env, jobject o, const char *n)
{ jfieldID f; return (o && (f = fid(env, o, n, "I"))) ? (*env)->GetIntField(env, o, f) : 0; }
static inline void set_obj(JNIEnv *env, jobject o, const char *n, const char *sig, jobject v)
{ jfieldID f; if (o && (f = fid(env, o, n, sig))) (*env)->SetObjectField(env, o, f, v); }
static inline void set_static_int(JNIEnv *env, jclass c, const char *n, int v)
{
	jfieldID f = (*env)->GetStaticFieldID(env, c, n, "I");
	if (f) (*env)->SetStaticIntField(env, c, f, v); else (*env)->ExceptionClear(env);
}

/* new instance of a class with a public no-argument constructor ("pkg/Cls") */
static inline jobject new_obj(JNIEnv *env, const char *cls)
{
	jclass c = (*env)->FindClass(env, cls);
	if (!c) { (*env)->ExceptionClear(env); return NULL; }
	return (*env)->NewObject(env, c, (*env)->GetMethodID(env, c, "<init>", "()V"));
}

/* byte[] of bytes */
static inline jbyteArray bytes(JNIEnv *env, const void *p, int n)
{
	jbyteArray a = (*env)->NewByteArray(env, n);
	if (n > 0) (*env)->SetByteArrayRegion(env, a, 0, n, (const jbyte *)p);
	return a;
}
/* UTF-8 text as a Java String / as the EUC-KR bytes the Java side decodes */
static inline jstring jstr(JNIEnv *env, const char *utf8) { return (*env)->NewStringUTF(env, utf8 ? utf8 : ""); }
static inline jbyteArray euckr(JNIEnv *env, const char *utf8)
{
	jstring s = jstr(env, utf8);
	jclass c = (*env)->GetObjectClass(env, s);
	jmethodID m = (*env)->GetMethodID(env, c, "getBytes", "(Ljava/lang/String;)[B");
	return (jbyteArray)(*env)->CallObjectMethod(env, s, m, jstr(env, "EUC-KR"));
}
/* copies a Java String into buf as UTF-8 */
static inline char *cstr(JNIEnv *env, jstring s, char *buf, int size)
{
	buf[0] = 0;
	if (s) {
		const char *p = (*env)->GetStringUTFChars(env, s, NULL);
		snprintf(buf, size, "%s", p);
		(*env)->ReleaseStringUTFChars(env, s, p);
	}
	return buf;
}
/* UTF-8 text of EUC-KR bytes (b may be NULL), n bytes or up to the first 0 */
static inline char *from_euckr(JNIEnv *env, jbyteArray b, int n, char *buf, int size)
{
	buf[0] = 0;
	if (!b) return buf;
	int len = (*env)->GetArrayLength(env, b);
	if (n < 0 || n > len) n = len;
	jbyte *p = (*env)->GetByteArrayElements(env, b, NULL);
	int k = 0;
	while (k < n && p[k]) k++;
	jbyteArray t = bytes(env, p, k);
	(*env)->ReleaseByteArrayElements(env, b, p, JNI_ABORT);
	jclass sc = (*env)->FindClass(env, "java/lang/String");
	jstring s = (jstring)(*env)->NewObject(env, sc, (*env)->GetMethodID(env, sc, "<init>", "([BLjava/lang/String;)V"), t, jstr(env, "EUC-KR"));
	return cstr(env, s, buf, size);
}

/* little-endian reads from a byte buffer */
static inline int le32(const unsigned char *p) { return (int)(p[0] | p[1] << 8 | p[2] << 16 | (unsigned)p[3] << 24); }
static inline int le16(const unsigned char *p) { return (short)(p[0] | p[1] << 8); }

/* data file of the stand-ins: stubs/data/engine/<name> (STUB_DATA_DIR overrides the folder) */
static inline FILE *data_open(const char *name)
{
	char path[512];
	const char *dir = getenv("STUB_DATA_DIR");
	snprintf(path, sizeof path, "%s/%s", dir ? dir : "stubs/data/engine", name);
	return fopen(path, "r");
}

/* ---- route table (.ihr), the little-endian layout RouteTbl.readFromFile parses ----
 * 2 checksum | info header 384 (version, option[36], 4, more_info, 7 x/y points, 7 names[40])
 * | header 31 ints (distance, time, 7 toll ints, then offset/count pairs of the tables)
 * | link index 8*n | links 28*n | vertex index 8*n | vertices 8*n | guide index 8*n | guides 8*n
 * | rest areas 6*n | tolls 280*n.  Points and vertices are lon/lat in 1/100 seconds (NaviRouteTblAdapter
 * turns them into map coordinates with lonlat2Reg); point slots: start 0, goal 1, vias 2-6 (GetEndPoint). */
#define RT_NAME 40
#define RT_MAXLINK 2048
#define RT_MAXGDE 256
#define RT_HDR (2 + 384)
#define RT_TABLES (RT_HDR + 124)
typedef struct { int x, y; } pt_t;
typedef struct {
	int dist, time;				/* metres, seconds */
	pt_t pt[7];					/* start, goal, vias 1-5 */
	char name[7][RT_NAME + 1];	/* EUC-KR */
	int nlink;					/* link i runs from vtx[i] to vtx[i+1] */
	int mapid[RT_MAXLINK], linkid[RT_MAXLINK], len[RT_MAXLINK], ltime[RT_MAXLINK];
	pt_t vtx[RT_MAXLINK + 1];
	int ngde, gde_link[RT_MAXGDE], gde_code[RT_MAXGDE];	/* guide at the end of link gde_link */
} route_t;

/* metres between two map points (NaviGeo.Dist's ratios times the map units) */
static inline double map_dist(pt_t a, pt_t b)
{
	double dx = (b.x - a.x) * 3.75 * 0.27654, dy = (b.y - a.y) * 3.0 * 0.30879;
	return sqrt(dx * dx + dy * dy);
}
/* metres between two lon/lat points (1/100 seconds; NaviGeo.Dist) */
static inline double ll_dist(pt_t a, pt_t b)
{
	double dx = (b.x - a.x) * 0.27654, dy = (b.y - a.y) * 0.30879;
	return sqrt(dx * dx + dy * dy);
}
/* lon/lat in 1/100 seconds <-> map coordinates (NaviGeo.lonlat2Reg / reg2LonLat) */
static inline pt_t lonlat2map(int lon, int lat) { pt_t p = { (int)((lon - 45000000) / 3.75), (int)((lat - 11910000) / 3.0) }; return p; }
static inline void map2lonlat(double x, double y, int *lon, int *lat) { *lon = (int)(x * 3.75) + 45000000; *lat = (int)(y * 3.0) + 11910000; }

/* degrees (as the data files hold them) -> map coordinates */
static inline pt_t deg2map(double lon, double lat) { return lonlat2map((int)(lon * 360000), (int)(lat * 360000)); }
/* next data line (not a comment) split at tabs into up to n fields; returns the field count, 0 at the end */
static inline int data_line(FILE *f, char *line, int size, char **field, int n)
{
	while (f && fgets(line, size, f)) {
		line[strcspn(line, "\r\n")] = 0;
		if (!line[0] || line[0] == '#') continue;
		int k = 0;
		for (char *p = line; k < n; ) {
			field[k++] = p;
			if (!(p = strchr(p, '\t'))) break;
			*p++ = 0;
		}
		return k;
	}
	return 0;
}

/* parses a route table; returns 0, or -1 when the bytes are not one */
static inline int route_parse(const unsigned char *b, int n, route_t *r)
{
	memset(r, 0, sizeof *r);
	if (n < RT_TABLES) return -1;
	int i, h = RT_HDR;
	for (i = 0; i < 7; i++) {
		r->pt[i].x = le32(b + 2 + 48 + i * 8); r->pt[i].y = le32(b + 2 + 52 + i * 8);
		memcpy(r->name[i], b + 2 + 104 + i * RT_NAME, RT_NAME);
	}
	r->dist = le32(b + h); r->time = le32(b + h + 4);
	int nlidx = le32(b + h + 40), nlink = le32(b + h + 48), nvidx = le32(b + h + 56), nvtx = le32(b + h + 64);
	int ngidx = le32(b + h + 72), ngde = le32(b + h + 80);
	int o = RT_TABLES + nlidx * 8, ov = o + nlink * 28 + nvidx * 8, og = ov + nvtx * 8 + ngidx * 8;
	if (nlink > RT_MAXLINK || nvtx > RT_MAXLINK + 1 || ngde > RT_MAXGDE || og + ngde * 8 > n || nlink < 1) return -1;
	r->nlink = nlink;
	for (i = 0; i < nlink; i++, o += 28) {
		r->mapid[i] = le16(b + o); r->linkid[i] = le16(b + o + 2);
		r->len[i] = le32(b + o + 8); r->ltime[i] = le32(b + o + 12);
	}
	for (i = 0; i < nvtx; i++) { r->vtx[i].x = le32(b + ov + i * 8); r->vtx[i].y = le32(b + ov + i * 8 + 4); }
	r->ngde = ngde;
	for (i = 0; i < ngde; i++) { r->gde_link[i] = le16(b + og + i * 8 + 4); r->gde_code[i] = b[og + i * 8 + 7]; }
	return 0;
}
static inline int route_parse_array(JNIEnv *env, jbyteArray a, int n, route_t *r)
{
	if (!a) return -1;
	int len = (*env)->GetArrayLength(env, a);
	if (n <= 0 || n > len) n = len;
	jbyte *p = (*env)->GetByteArrayElements(env, a, NULL);
	int ret = route_parse((const unsigned char *)p, n, r);
	(*env)->ReleaseByteArrayElements(env, a, p, JNI_ABORT);
	return ret;
}
static inline int route_parse_file(const char *path, route_t *r)
{
	FILE *f = fopen(path, "rb");
	if (!f) return -1;
	static unsigned char buf[RT_TABLES + RT_MAXLINK * 60 + RT_MAXGDE * 16];
	int n = (int)fread(buf, 1, sizeof buf, f);
	fclose(f);
	return route_parse(buf, n, r);
}
/* metres from the route's start to vertex i */
static inline double route_at(const route_t *r, int i)
{
	double d = 0;
	for (int k = 0; k < i && k < r->nlink; k++) d += r->len[k];
	return d;
}
/* nearest point of the route to p: returns the distance along the route (metres), link in *link */
static inline double route_project(const route_t *r, pt_t p, int *link)
{
	double best = -1, along = 0, at = 0;
	for (int i = 0; i < r->nlink; i++) {
		pt_t a = r->vtx[i], b = r->vtx[i + 1];
		double vx = (b.x - a.x) * 0.27654, vy = (b.y - a.y) * 0.30879, l2 = vx * vx + vy * vy;
		double t = l2 > 0 ? ((p.x - a.x) * 0.27654 * vx + (p.y - a.y) * 0.30879 * vy) / l2 : 0;
		if (t < 0) t = 0; else if (t > 1) t = 1;
		pt_t q = { (int)(a.x + t * (b.x - a.x)), (int)(a.y + t * (b.y - a.y)) };
		double d = ll_dist(p, q);
		if (best < 0 || d < best) { best = d; along = at + t * r->len[i]; if (link) *link = i; }
		at += r->len[i];
	}
	return along;
}
/* map point at a distance along the route; link in *link, heading (deg, 0 = north, clockwise) in *head */
static inline pt_t route_point(const route_t *r, double along, int *link, int *head)
{
	int i = 0;
	while (i < r->nlink - 1 && along > r->len[i]) along -= r->len[i++];
	pt_t a = r->vtx[i], b = r->vtx[i + 1];
	double t = r->len[i] > 0 ? along / r->len[i] : 0;
	if (t > 1) t = 1;
	if (link) *link = i;
	if (head) *head = ((int)(atan2((b.x - a.x) * 0.27654, (b.y - a.y) * 0.30879) * 180 / M_PI) + 360) % 360;
	pt_t q = { (int)(a.x + t * (b.x - a.x)), (int)(a.y + t * (b.y - a.y)) };
	return q;
}
#endif
