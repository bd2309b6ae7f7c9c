/* Stand-in for the missing map engine: libmapmatch.so, natives of com.tw.cydavan.jni.Natives.
 * No map matching: the matched position is the last fix handed in (nativeSetLocationData, or an
 * NMEA RMC/GGA sentence), put on the route when it lies within 50 m of the route table given to
 * nativeSetRouteTable. In simulation the position moves along that route at the simulation speed.
 * Positions are lon/lat in 1/100 seconds, as MMCModule passes them. */
#include "stubs.h"
#include <time.h>

static struct { int have, lon, lat, alt, head, speed10, utc[6]; } fix;	/* speed in 0.1 km/h */
static route_t rt;
static int has_route;
static struct { int on, paused, speed, pct; double along, t; } sim = { 0, 0, 60, 100, 0, 0 };
static struct { int lon, lat, head, speed_kmh, mapid, linkid, ratio, dist, gps; } mm = { 45760640, 13463775, 0, 0, 0, 0, 0, 0, 1 };
static int last_lon = 45760640, last_lat = 13463775, last_head;	/* the last position (nativeSetLastDpCoordinate) */

/* a new map-matching session: no fix, no route, no simulation, the car at the last position */
static void reset(void)
{
	memset(&fix, 0, sizeof fix);
	has_route = 0;
	sim.on = sim.paused = 0; sim.speed = 60; sim.pct = 100; sim.along = 0;
	memset(&mm, 0, sizeof mm);
	mm.lon = last_lon; mm.lat = last_lat; mm.head = last_head; mm.gps = 1;
}

static double now(void) { struct timespec t; clock_gettime(CLOCK_MONOTONIC, &t); return t.tv_sec + t.tv_nsec / 1e9; }

/* the matched position at a distance along the route */
static void on_route(double along)
{
	int link, head;
	pt_t p = route_point(&rt, along, &link, &head);
	mm.lon = p.x; mm.lat = p.y;
	mm.head = head; mm.mapid = rt.mapid[link]; mm.linkid = rt.linkid[link];
	double start = route_at(&rt, link);
	mm.dist = (int)(along - start);
	mm.ratio = rt.len[link] > 0 ? (int)(1000 * (along - start) / rt.len[link]) : 0;
	if (mm.ratio > 1000) mm.ratio = 1000;
}
static void match_fix(void)
{
	mm.lon = fix.lon; mm.lat = fix.lat; mm.head = fix.head; mm.speed_kmh = fix.speed10 / 10;
	mm.mapid = mm.linkid = mm.ratio = mm.dist = 0; mm.gps = 0;
	if (has_route) {
		pt_t p = { fix.lon, fix.lat };
		int link;
		double along = route_project(&rt, p, &link);
		pt_t q = route_point(&rt, along, NULL, NULL);
		if (ll_dist(p, q) <= 50) on_route(along);
	}
}
/* one $GPRMC / $GPGGA sentence: returns 1 when it gave a valid position */
static int nmea(const char *s)
{
	char f[20][24];
	int n = 0, k = 0;
	memset(f, 0, sizeof f);
	for (const char *c = s; *c && !strchr("*\r\n", *c) && n < 20; c++) {
		if (*c == ',') { n++; k = 0; } else if (k < 23) f[n][k++] = *c;
	}
	int rmc = strstr(f[0], "RMC") != NULL, gga = strstr(f[0], "GGA") != NULL;
	if (!(rmc && f[2][0] == 'A') && !(gga && atoi(f[6]) > 0)) return 0;
	int i = rmc ? 3 : 2;
	double la = atof(f[i]), lo = atof(f[i + 2]);
	int lat = (int)((int)(la / 100) * 360000 + (la - (int)(la / 100) * 100) * 6000);
	int lon = (int)((int)(lo / 100) * 360000 + (lo - (int)(lo / 100) * 100) * 6000);
	if (f[i + 1][0] == 'S') lat = -lat;
	if (f[i + 3][0] == 'W') lon = -lon;
	fix.lat = lat; fix.lon = lon; fix.have = 1;
	int t = atoi(f[1]);
	fix.utc[0] = t / 10000; fix.utc[1] = t / 100 % 100; fix.utc[2] = t % 100;
	if (rmc) {
		fix.speed10 = (int)(atof(f[7]) * 18.52); fix.head = (int)atof(f[8]);
		int d = atoi(f[9]);
		fix.utc[3] = d / 10000; fix.utc[4] = d / 100 % 100; fix.utc[5] = d % 100;
	}
	return 1;
}

FN(jint, com_tw_cydavan_jni_Natives, nativeMapMatch)(JNIEnv *env, jobject self, jboolean bSimulation, jint nProcessSeconds) {
	if (bSimulation && sim.on && has_route) {
		double t = now(), dt = t - sim.t;
		sim.t = t;
		if (dt > 1) dt = 1;
		double end = rt.dist * sim.pct / 100.0;
		if (!sim.paused) sim.along += sim.speed / 3.6 * dt;
		if (sim.along > end) sim.along = end;
		on_route(sim.along);
		mm.speed_kmh = sim.paused || sim.along >= end ? 0 : sim.speed;
		mm.gps = 0;
	} else if (fix.have) match_fix();
	return 0;
}
FN(void, com_tw_cydavan_jni_Natives, nativeStopMapMatch)(JNIEnv *env, jobject self) {  }
FN(jint, com_tw_cydavan_jni_Natives, nativeInitMap)(JNIEnv *env, jobject self, jstring a_Path) { reset(); return 0; }
FN(jint, com_tw_cydavan_jni_Natives, nativeSetRouteTable)(JNIEnv *env, jobject self, jbyteArray a_pRouteTable, jint nSize) { has_route = route_parse_array(env, a_pRouteTable, nSize, &rt) == 0; sim.along = 0; return has_route ? 0 : -1; }
FN(jint, com_tw_cydavan_jni_Natives, nativeSetRouteTableInDirect)(JNIEnv *env, jobject self, jstring strIndex) { char p[512]; has_route = route_parse_file(cstr(env, strIndex, p, sizeof p), &rt) == 0; sim.along = 0; return has_route ? 0 : -1; }
FN(void, com_tw_cydavan_jni_Natives, nativeClearRouteTbl)(JNIEnv *env, jobject self) { has_route = 0; }
FN(jint, com_tw_cydavan_jni_Natives, nativeSetLogFileName)(JNIEnv *env, jobject self, jstring a_Path) { return 0; }
FN(jint, com_tw_cydavan_jni_Natives, nativeSetNMEAData)(JNIEnv *env, jobject self, jstring a_pNaminoBuf, jint a_nMode) {
	/* one or more sentences: 1 when one of them gave a position */
	char s[2048];
	int ok = 0;
	cstr(env, a_pNaminoBuf, s, sizeof s);
	for (char *p = strchr(s, '$'); p; p = strchr(p + 1, '$')) ok |= nmea(p);
	return ok;
}
FN(void, com_tw_cydavan_jni_Natives, nativeSetUseCNModule)(JNIEnv *env, jobject self, jboolean b_USeCN) {  }
/* called as (map x, map y, heading) with the saved last position: the car stands there until a fix comes */
FN(void, com_tw_cydavan_jni_Natives, nativeSetLastDpCoordinate)(JNIEnv *env, jobject self, jint current_DrLon, jint current_DrLat, jint current_Height) {
	last_lon = (int)ceil(current_DrLon * 3.75) + 45000000; last_lat = current_DrLat * 3 + 11910000;	/* lonlat2Reg gives them back */
	last_head = current_Height;
	if (!fix.have && !sim.on) { mm.lon = last_lon; mm.lat = last_lat; mm.head = last_head; }
}
FN(jint, com_tw_cydavan_jni_Natives, nativeGetLinkCollection)(JNIEnv *env, jobject self, jbyteArray pData) { return 0; }
FN(jint, com_tw_cydavan_jni_Natives, nativeGetLogCollection)(JNIEnv *env, jobject self, jbyteArray pData) { return 0; }
FN(jint, com_tw_cydavan_jni_Natives, nativeSetLocationData)(JNIEnv *env, jobject self, jint nTime_y, jint nLat, jint nLong, jint nHeight, jshort m_dwDir, jshort m_dwSpeed, jbyteArray dataToSet) {
	/* called as (lat, lon, altitude, accuracy, course, speed 0.1 km/h, {hh,mm,ss,dd,MM,yy}) */
	fix.lat = nTime_y; fix.lon = nLat; fix.alt = nLong / 10; fix.head = m_dwDir; fix.speed10 = m_dwSpeed; fix.have = 1;
	jbyte b[6] = { 0 };
	if (dataToSet && (*env)->GetArrayLength(env, dataToSet) >= 6) (*env)->GetByteArrayRegion(env, dataToSet, 0, 6, b);
	for (int i = 0; i < 6; i++) fix.utc[i] = b[i];
	return 0;
}
/* the simulation position is a percentage of the route (NaviMainThread, the seek bar of 0-100): 100 when it has ended */
FN(void, com_tw_cydavan_jni_Natives, nativeSetSimulatePos)(JNIEnv *env, jobject self, jint nPos) { sim.along = has_route ? rt.dist * (nPos < 0 ? 0 : nPos > 100 ? 100 : nPos) / 100.0 : 0; }
FN(jint, com_tw_cydavan_jni_Natives, nativeGetSimulatePos)(JNIEnv *env, jobject self) {
	if (!has_route || rt.dist <= 0) return 0;
	if (sim.along >= rt.dist * sim.pct / 100.0) return 100;
	int pct = (int)(100 * sim.along / rt.dist);
	return pct > 99 ? 99 : pct;
}
FN(void, com_tw_cydavan_jni_Natives, nativeChangeLink)(JNIEnv *env, jobject self) {  }
FN(void, com_tw_cydavan_jni_Natives, nativeSetSimulateStartStop)(JNIEnv *env, jobject self, jboolean bStart) { sim.on = bStart; sim.paused = 0; sim.t = now(); if (!bStart) sim.along = 0; }
FN(void, com_tw_cydavan_jni_Natives, nativeSetSimulatePause)(JNIEnv *env, jobject self, jboolean bPause) { sim.paused = bPause; }
FN(void, com_tw_cydavan_jni_Natives, nativeSetSimulateSpeed)(JNIEnv *env, jobject self, jint a_nSimSpeed) { if (a_nSimSpeed > 0) sim.speed = a_nSimSpeed; }
FN(void, com_tw_cydavan_jni_Natives, nativeSetSimulatePercentage)(JNIEnv *env, jobject self, jint a_nPercentage) { if (a_nPercentage > 0 && a_nPercentage <= 100) sim.pct = a_nPercentage; }
FN(jboolean, com_tw_cydavan_jni_Natives, nativeGetSimulatePause)(JNIEnv *env, jobject self) { return sim.paused; }
FN(void, com_tw_cydavan_jni_Natives, nativeSetCRoadSkipMode)(JNIEnv *env, jobject self, jboolean bSkip) {  }
FN(void, com_tw_cydavan_jni_Natives, nativeSetUseVDrive)(JNIEnv *env, jobject self, jboolean bSet) {  }
FN(void, com_tw_cydavan_jni_Natives, nativeSetUseDRSolution)(JNIEnv *env, jobject self, jboolean bSet) {  }
FN(jobject, com_tw_cydavan_jni_Natives, nativeGetMMCInfo)(JNIEnv *env, jobject self) {
	jobject o = new_obj(env, "com/tw/cydavan/dataset/_MMCInfo");
	set_int(env, o, "lon", mm.lon); set_int(env, o, "lat", mm.lat);
	set_short(env, o, "heading", mm.head); set_int(env, o, "speed_kmh", mm.speed_kmh);
	int mms = mm.speed_kmh * 10000 / 36;	/* mm/s */
	set_short(env, o, "speed", mms > 32767 ? 32767 : mms);
	set_short(env, o, "mapid", mm.mapid); set_short(env, o, "linkid", mm.linkid);
	set_int(env, o, "distance", mm.dist * 1000); set_int(env, o, "linkratio", mm.ratio);
	set_int(env, o, "gpsStatus", mm.gps); set_int(env, o, "gpsscore", mm.gps == 0 ? 100 : 0);
	set_int(env, o, "nMMCStatus", mm.mapid > 0 ? 1 : 0);
	return o;
}
FN(jint, com_tw_cydavan_jni_Natives, nativeStartGravity)(JNIEnv *env, jobject self, jstring dataPath, jstring logPath) { return 0; }
FN(jint, com_tw_cydavan_jni_Natives, nativeStopGravity)(JNIEnv *env, jobject self) { return 0; }
FN(jint, com_tw_cydavan_jni_Natives, nativeSetUseSensorStatus)(JNIEnv *env, jobject self, jboolean bSet, jint sensibility) { return 0; }
FN(jint, com_tw_cydavan_jni_Natives, nativeGetSensorAction)(JNIEnv *env, jobject self) { return 0; }
FN(jboolean, com_tw_cydavan_jni_Natives, nativeGetUseSensor)(JNIEnv *env, jobject self) { return JNI_FALSE; }
FN(jboolean, com_tw_cydavan_jni_Natives, nativeSetDRMString)(JNIEnv *env, jobject self, jstring drmStr) { return JNI_TRUE; }
FN(jstring, com_tw_cydavan_jni_Natives, nativeGetMapmatchVersion)(JNIEnv *env, jobject self) { return jstr(env, "stand-in"); }
FN(jint, com_tw_cydavan_jni_Natives, nativeGetGPSUpdateTime)(JNIEnv *env, jobject self) { return 0; }
FN(jobject, com_tw_cydavan_jni_Natives, nativeGetGPSInfo)(JNIEnv *env, jobject self) {
	jobject o = new_obj(env, "com/tw/cydavan/dataset/_GPSInfo");
	if (!o || !fix.have) return o;
	set_int(env, o, "Lon", fix.lon); set_int(env, o, "Lat", fix.lat); set_int(env, o, "Height", fix.alt);
	set_short(env, o, "SpeedK", fix.speed10 / 10); set_short(env, o, "Course", fix.head);
	set_int(env, o, "nGpsQlty", 1); set_int(env, o, "SEleResult", 1); set_double(env, o, "HDOP", 1.0);
	set_short(env, o, "UsedSatNo", 8); set_short(env, o, "GSASVCount", 8);
	set_short(env, o, "UTC_hh", fix.utc[0]); set_short(env, o, "UTC_mm", fix.utc[1]); set_short(env, o, "UTC_ss", fix.utc[2]);
	set_short(env, o, "Date_dd", fix.utc[3]); set_short(env, o, "Date_mm", fix.utc[4]); set_short(env, o, "Date_yy", fix.utc[5]);
	jfieldID fs = fid(env, o, "Status", "C"), fd = fid(env, o, "Dimension", "C");
	if (fs) (*env)->SetCharField(env, o, fs, 'A');
	if (fd) (*env)->SetCharField(env, o, fd, 3);
	jbyte t[3] = { fix.utc[0], fix.utc[1], fix.utc[2] }, d[3] = { fix.utc[3], fix.utc[4], fix.utc[5] };
	jfieldID fu = fid(env, o, "UTC", "[B"), fa = fid(env, o, "Date", "[B");
	if (fu) (*env)->SetByteArrayRegion(env, (*env)->GetObjectField(env, o, fu), 0, 3, t);
	if (fa) (*env)->SetByteArrayRegion(env, (*env)->GetObjectField(env, o, fa), 0, 3, d);
	return o;
}
FN(jobject, com_tw_cydavan_jni_Natives, nativeGetSATInfo)(JNIEnv *env, jobject self) {
	jobject o = new_obj(env, "com/tw/cydavan/remote/mapmatch/SATInfo");
	if (!o) return NULL;
	int i, n = fix.have ? 8 : 0;
	jbyte prn[8], used[8], el[8];
	jlong az[8];
	for (i = 0; i < 8; i++) { prn[i] = i + 1; used[i] = 1; el[i] = 30 + i * 5; az[i] = i * 45; }
	set_short(env, o, "ViewSatNo", n); set_byte(env, o, "Dimension", n ? 3 : 0);
	if (n) {
		(*env)->SetByteArrayRegion(env, (*env)->GetObjectField(env, o, fid(env, o, "PRN", "[B")), 0, n, prn);
		(*env)->SetByteArrayRegion(env, (*env)->GetObjectField(env, o, fid(env, o, "IsUsed", "[B")), 0, n, used);
		(*env)->SetByteArrayRegion(env, (*env)->GetObjectField(env, o, fid(env, o, "EAngle", "[B")), 0, n, el);
		(*env)->SetLongArrayRegion(env, (*env)->GetObjectField(env, o, fid(env, o, "BAngle", "[J")), 0, n, az);
	}
	return o;
}
FN(void, com_tw_cydavan_jni_Natives, nativeGetSATInfoArray)(JNIEnv *env, jobject self, jstring s) {  }
FN(void, com_tw_cydavan_jni_Natives, nativeSetGPSJumpOutOfTunnel)(JNIEnv *env, jobject self, jboolean bEnable) {  }
FN(void, com_tw_cydavan_jni_Natives, nativeSetIsEscapeLinkNowFlag)(JNIEnv *env, jobject self, jboolean bEnable) {  }
FN(jboolean, com_tw_cydavan_jni_Natives, nativeGetIsEscapeLinkNowFlag)(JNIEnv *env, jobject self) { return JNI_FALSE; }
FN(jboolean, com_tw_cydavan_jni_Natives, nativeGetMMCInfoEx)(JNIEnv *env, jobject self, jobject psMMCInfo, jobject current_link, jobject CN_sroad_From_node, jobject CN_sroad_this_node) { return JNI_FALSE; }
FN(void, com_tw_cydavan_jni_Natives, nativeSetConfigureMMC)(JNIEnv *env, jobject self, jboolean bUseMMC, jboolean bDebug, jboolean bOption) {  }
FN(void, com_tw_cydavan_jni_Natives, nativeSetLastPosSavedInZone)(JNIEnv *env, jobject self, jboolean bSet) {  }
FN(jint, com_tw_cydavan_jni_Natives, nativeSetSensorData)(JNIEnv *env, jobject self, jobject rawData) { return 0; }
FN(jint, com_tw_cydavan_jni_Natives, nativeStopLogging)(JNIEnv *env, jobject self) { return 0; }
