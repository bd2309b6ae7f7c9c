/* Stand-in for the missing map engine: libandronavi.so, natives of com.pritabex.i3dlite.NaviRenderer.
 * Draws nothing. It keeps the view the renderer would show: centre (map coordinates, world x and z),
 * level and surface size, moved by drags, taps, route scrolls and the car position (the view follows the car
 * unless the map is moved), so that the current position and the view extent follow them. Levels 1-14, a
 * higher level shows less ground. A route line's display level is the one that fits it. */
#include "stubs.h"

static struct { double x, z, car_x, car_z; float angle; int level, w, h, current, dragging, drag_x, drag_y; } v =
	{ 152000, 517000, 152000, 517000, 0, 7, 480, 800, 1, 0, 0, 0 };

static int line_level[8] = { 13, 13, 13, 13, 13, 13, 13, 13 };	/* route lines by index */
static route_t rt;	/* the last route line given (lon/lat) */
static int has_route;

/* map units (about a metre) per pixel at a level: 4 at level 13 (about 3 km across), twice as many a level below */
static double upp(int level) { return pow(2, 15 - level); }
static void move_by_pixels(int dx, int dy) { v.x -= dx * upp(v.level); v.z += dy * upp(v.level); }
/* a drag: flag 0 down, 1 move, 2 up; it starts at the first point seen */
static void drag(int x, int y, int flag)
{
	if (flag != 0 && v.dragging) move_by_pixels(x - v.drag_x, y - v.drag_y);
	v.dragging = flag != 2;
	v.drag_x = x; v.drag_y = y;
}
static jobject pos3d(JNIEnv *env, double x, double z)
{
	jobject o = new_obj(env, "com/pritabex/i3dlite/JPOS3D");
	set_float(env, o, "x", (float)x); set_float(env, o, "z", (float)z);
	return o;
}
/* a lon/lat given where map coordinates are expected */
static void to_map(double *x, double *y)
{
	if (*x >= 45000000 && *y >= 11910000) { pt_t p = lonlat2map((int)*x, (int)*y); *x = p.x; *y = p.y; }
}
/* the level at which a route's bounding box fills the view */
static int fit_level(jbyteArray a, JNIEnv *env)
{
	if ((has_route = route_parse_array(env, a, -1, &rt) == 0) == 0) return 13;
	int i, x0 = 1 << 30, x1 = -x0, y0 = x0, y1 = -x0;
	for (i = 0; i <= rt.nlink; i++) {
		pt_t p = lonlat2map(rt.vtx[i].x, rt.vtx[i].y);	/* the table's lon/lat */
		if (p.x < x0) x0 = p.x;
		if (p.x > x1) x1 = p.x;
		if (p.y < y0) y0 = p.y;
		if (p.y > y1) y1 = p.y;
	}
	int level = 13;
	while (level > 1 && ((x1 - x0) > v.w * 0.8 * upp(level) || (y1 - y0) > v.h * 0.8 * upp(level))) level--;
	return level;
}

FN(void, com_pritabex_i3dlite_NaviRenderer, nativeInit)(JNIEnv *env, jclass clazz, jstring strMapPath, jfloat nLastGPSX, jfloat nLastGPSY, jint nSurfaceWidthPx, jint nSurfaceHeightPx, jint nSecViewStartX, jint nSecViewStartY, jint nSecViewWidth, jint nSecViewHeight, jint nTerrainRotate) {
	double x = nLastGPSX, y = nLastGPSY;
	to_map(&x, &y);
	if (x > 0 && y > 0) { v.x = v.car_x = x; v.z = v.car_z = y; }
	v.level = 7; v.current = 1; v.dragging = 0; v.angle = 0;
	if (nSurfaceWidthPx > 0 && nSurfaceHeightPx > 0) { v.w = nSurfaceWidthPx; v.h = nSurfaceHeightPx; }
}
FN(void, com_pritabex_i3dlite_NaviRenderer, nativeResize)(JNIEnv *env, jclass clazz, jint nWidth, jint nHeight) { if (nWidth > 0 && nHeight > 0) { v.w = nWidth; v.h = nHeight; } }
FN(void, com_pritabex_i3dlite_NaviRenderer, nativeSetScreenMode)(JNIEnv *env, jclass clazz, jint nScreenMode) {  }
FN(void, com_pritabex_i3dlite_NaviRenderer, nativeRender)(JNIEnv *env, jclass clazz, jboolean bRender) {  }
FN(void, com_pritabex_i3dlite_NaviRenderer, nativeSetCenterScreen)(JNIEnv *env, jclass clazz, jint nX, jint nY) { v.x = nX; v.z = nY; }
/* mode 1 (map move) centres the view on the point; mode 0 puts the car there, and the view follows it when following the car */
FN(void, com_pritabex_i3dlite_NaviRenderer, nativeSetCenterAngle)(JNIEnv *env, jclass clazz, jfloat fX, jfloat fY, jfloat fAngle, jint nMode) {
	v.angle = fAngle;
	if (nMode == 1) { v.x = fX; v.z = fY; return; }
	v.car_x = fX; v.car_z = fY;
	if (v.current) { v.x = fX; v.z = fY; }
}
FN(void, com_pritabex_i3dlite_NaviRenderer, nativeSetLevel)(JNIEnv *env, jclass clazz, jint nLevel) { if (nLevel >= 0) v.level = nLevel; }
FN(void, com_pritabex_i3dlite_NaviRenderer, nativeSetViewMode)(JNIEnv *env, jclass clazz, jint mode) {  }
FN(void, com_pritabex_i3dlite_NaviRenderer, nativeSetDualViewMode)(JNIEnv *env, jclass clazz, jint nPriViewMode, jint nSecViewMode) {  }
FN(void, com_pritabex_i3dlite_NaviRenderer, nativeSetNaviCurrent)(JNIEnv *env, jclass clazz, jboolean bMode) { v.current = bMode; if (bMode) { v.x = v.car_x; v.z = v.car_z; } }
FN(void, com_pritabex_i3dlite_NaviRenderer, nativeSetRouteTbl)(JNIEnv *env, jclass clazz, jbyteArray arrRouteTbl, jint nRouteTableType) { has_route = route_parse_array(env, arrRouteTbl, -1, &rt) == 0; }
FN(jobject, com_pritabex_i3dlite_NaviRenderer, nativeGetCurrPos)(JNIEnv *env, jclass clazz) { return pos3d(env, v.x, v.z); }
FN(void, com_pritabex_i3dlite_NaviRenderer, nativeRemoveRouteLine)(JNIEnv *env, jclass clazz) {  }
FN(void, com_pritabex_i3dlite_NaviRenderer, nativeISetStartPoint)(JNIEnv *env, jclass clazz, jint x, jint y, jboolean bRouted, jshort mapid, jshort linkid) {  }
FN(void, com_pritabex_i3dlite_NaviRenderer, nativeISetEndPoint)(JNIEnv *env, jclass clazz, jint x, jint y, jboolean bRouted, jshort mapid, jshort linkid) {  }
FN(void, com_pritabex_i3dlite_NaviRenderer, nativeSetEndPoint)(JNIEnv *env, jclass clazz, jbyteArray arrEndFlags) {  }
FN(void, com_pritabex_i3dlite_NaviRenderer, nativeISetCurrnetLinkInfo)(JNIEnv *env, jclass clazz, jint mapID, jint linkID, jint direction, jint status) {  }
FN(jboolean, com_pritabex_i3dlite_NaviRenderer, nativeISetGuideLineCross)(JNIEnv *env, jclass clazz, jshort mapID, jshort linkID, jshort direction, jboolean isDelete) { return JNI_TRUE; }
FN(void, com_pritabex_i3dlite_NaviRenderer, nativeISetGuideLineCrossDistance)(JNIEnv *env, jclass clazz, jfloat dist) {  }
FN(jboolean, com_pritabex_i3dlite_NaviRenderer, nativeIIAddMapIcon)(JNIEnv *env, jclass clazz, jint nCode, jint x, jint y, jint w, jint h, jint mapID, jint linkID, jshort colorKey, jint offsetx, jint offsety, jintArray pdata) { return JNI_TRUE; }
FN(jboolean, com_pritabex_i3dlite_NaviRenderer, nativeIIRemoveMapIcon)(JNIEnv *env, jclass clazz, jint nCode) { return JNI_TRUE; }
FN(void, com_pritabex_i3dlite_NaviRenderer, nativeUpdateDarcColor)(JNIEnv *env, jclass clazz) {  }
FN(void, com_pritabex_i3dlite_NaviRenderer, nativeSetThema)(JNIEnv *env, jclass clazz, jint nTheme) {  }
FN(jint, com_pritabex_i3dlite_NaviRenderer, nativeGetCurrentThema)(JNIEnv *env, jclass clazz) { return 0; }
FN(jint, com_pritabex_i3dlite_NaviRenderer, nativeIGetCurrLevel)(JNIEnv *env, jclass clazz) { return v.level; }
FN(void, com_pritabex_i3dlite_NaviRenderer, nativeSetLevelSec)(JNIEnv *env, jclass clazz, jint nLevel) {  }
FN(void, com_pritabex_i3dlite_NaviRenderer, nativeSetDarcStatus)(JNIEnv *env, jclass clazz, jint nDarcOption) {  }
FN(void, com_pritabex_i3dlite_NaviRenderer, nativeIDragMap)(JNIEnv *env, jclass clazz, jint x, jint y, jshort flag) {
	/* flag: 0 down, 1 move, 2 up */
	if (flag != 0) move_by_pixels(x - v.drag_x, y - v.drag_y);
	v.drag_x = x; v.drag_y = y;
}
FN(jint, com_pritabex_i3dlite_NaviRenderer, nativeGetCurrentDispMode)(JNIEnv *env, jclass clazz) { return 0; }
FN(void, com_pritabex_i3dlite_NaviRenderer, nativeISetCurrnetLinkIndex)(JNIEnv *env, jclass clazz, jint nLinkID) {  }
FN(jboolean, com_pritabex_i3dlite_NaviRenderer, nativeICloseAllFiles)(JNIEnv *env, jclass clazz) { return JNI_TRUE; }
FN(jboolean, com_pritabex_i3dlite_NaviRenderer, nativeStartScroll)(JNIEnv *env, jclass clazz, jint nDirection) {
	/* route scroll: 8 toward the goal, 9 toward the start; the centre moves a tenth of the view along the route line */
	if ((nDirection != 8 && nDirection != 9) || !has_route) return JNI_FALSE;
	int lon, lat;
	map2lonlat(v.x, v.z, &lon, &lat);
	pt_t c = { lon, lat };
	double along = route_project(&rt, c, NULL) + (nDirection == 8 ? 1 : -1) * v.h * upp(v.level) / 10;
	pt_t p = route_point(&rt, along < 0 ? 0 : along, NULL, NULL), m = lonlat2map(p.x, p.y);
	v.x = m.x; v.z = m.y;
	return JNI_TRUE;
}
FN(void, com_pritabex_i3dlite_NaviRenderer, nativeStopScroll)(JNIEnv *env, jclass clazz) {  }
FN(void, com_pritabex_i3dlite_NaviRenderer, nativeShowLocus)(JNIEnv *env, jclass clazz, jboolean flag) {  }
FN(void, com_pritabex_i3dlite_NaviRenderer, nativeResetLocus)(JNIEnv *env, jclass clazz) {  }
FN(void, com_pritabex_i3dlite_NaviRenderer, nativeSetCarMark)(JNIEnv *env, jclass clazz, jint carType) {  }
FN(void, com_pritabex_i3dlite_NaviRenderer, nativeDrawPolyline)(JNIEnv *env, jclass clazz, jbyteArray arrMapPoint, jint nPntCnt, jint nMapID, jint nLinkID, jint nFlag) {  }
FN(jint, com_pritabex_i3dlite_NaviRenderer, nativeSetEntireRouteline)(JNIEnv *env, jclass clazz, jbyteArray arrRouteTbl, jint nIndex) { int l = fit_level(arrRouteTbl, env); if (nIndex >= 0 && nIndex < 8) line_level[nIndex] = l; return l; }
FN(jint, com_pritabex_i3dlite_NaviRenderer, nativeSetUseingRouteLine)(JNIEnv *env, jclass clazz, jint nIndex) { return nIndex >= 0 && nIndex < 8 ? line_level[nIndex] : 13; }
FN(jint, com_pritabex_i3dlite_NaviRenderer, nativeSetAvoidRouteline)(JNIEnv *env, jclass clazz, jbyteArray arrAvoidRouteTbl, jfloat fScale, jint nIndex) { return fit_level(arrAvoidRouteTbl, env); }
FN(jint, com_pritabex_i3dlite_NaviRenderer, nativeSetAvoidStreetRouteline)(JNIEnv *env, jclass clazz, jbyteArray arrAvoidStreetRouteTbl, jint nIndex) { int l = fit_level(arrAvoidStreetRouteTbl, env); if (nIndex >= 0 && nIndex < 8) line_level[nIndex] = l; return l; }
FN(jint, com_pritabex_i3dlite_NaviRenderer, nativeSetUseingAvoidRouteLine)(JNIEnv *env, jclass clazz, jint nIndex) { return nIndex >= 0 && nIndex < 8 ? line_level[nIndex] : 13; }
FN(void, com_pritabex_i3dlite_NaviRenderer, nativeShowLayer)(JNIEnv *env, jclass clazz, jbyteArray arrFileName, jboolean bShow) {  }
FN(void, com_pritabex_i3dlite_NaviRenderer, nativeSetDynamicView)(JNIEnv *env, jclass clazz, jint nX, jint nY) {  }
FN(void, com_pritabex_i3dlite_NaviRenderer, nativeEnableCustomMode)(JNIEnv *env, jclass clazz) {  }
FN(void, com_pritabex_i3dlite_NaviRenderer, nativeShowZoomViewIEG)(JNIEnv *env, jclass clazz, jintArray jbaImage, jint nImgWidth, jint nimgHeight, jint nPixelFormat, jboolean bShow, jboolean bHighway) {  }
FN(void, com_pritabex_i3dlite_NaviRenderer, nativeSetZoomViewCarDataIEG)(JNIEnv *env, jclass clazz, jfloat fCarScreenPosX, jfloat fCarScreenPosY, jint nCarImgNum) {  }
FN(void, com_pritabex_i3dlite_NaviRenderer, nativeRemoveZoomViewIEG)(JNIEnv *env, jclass clazz) {  }
FN(void, com_pritabex_i3dlite_NaviRenderer, nativeShowZoomView)(JNIEnv *env, jclass clazz, jbyteArray jbaLinks, jint nLinkNum, jbyteArray jbaMainLane, jbyteArray jbaRouteLinks, jint nRouteLinkNum, jint nTurnIndex, jboolean bShow, jboolean bHighway) {  }
FN(void, com_pritabex_i3dlite_NaviRenderer, nativeRemoveZoomView)(JNIEnv *env, jclass clazz) {  }
FN(jobject, com_pritabex_i3dlite_NaviRenderer, nativeSetTapping)(JNIEnv *env, jclass clazz, jfloat fScreenPosX, jfloat fScreenPosY, jint nArea) {
	/* the tapped point becomes the centre */
	v.x += (fScreenPosX - v.w / 2.0) * upp(v.level);
	v.z -= (fScreenPosY - v.h / 2.0) * upp(v.level);
	return pos3d(env, v.x, v.z);
}
FN(jboolean, com_pritabex_i3dlite_NaviRenderer, nativeIsTapRender)(JNIEnv *env, jclass clazz) { return JNI_FALSE; }
FN(jboolean, com_pritabex_i3dlite_NaviRenderer, nativeMoveMapPointPri)(JNIEnv *env, jclass clazz, jfloat x, jfloat y, jshort flag) { drag((int)x, (int)y, flag); return JNI_TRUE; }
FN(void, com_pritabex_i3dlite_NaviRenderer, nativeUpdateScene)(JNIEnv *env, jclass clazz) {  }
FN(void, com_pritabex_i3dlite_NaviRenderer, nativeSMInit)(JNIEnv *env, jclass clazz) {  }
FN(void, com_pritabex_i3dlite_NaviRenderer, nativeSMCancle)(JNIEnv *env, jclass clazz) {  }
FN(void, com_pritabex_i3dlite_NaviRenderer, nativeSetNaviData)(JNIEnv *env, jclass clazz, jbyteArray jba) {  }
FN(jobject, com_pritabex_i3dlite_NaviRenderer, nativeGetViewExtentWorld)(JNIEnv *env, jclass clazz) {
	jobject o = new_obj(env, "com/pritabex/i3dlite/RECT3D");
	double hw = v.w / 2.0 * upp(v.level), hh = v.h / 2.0 * upp(v.level);
	set_float(env, o, "x1", (float)(v.x - hw)); set_float(env, o, "x2", (float)(v.x + hw));
	set_float(env, o, "z1", (float)(v.z - hh)); set_float(env, o, "z2", (float)(v.z + hh));
	return o;
}
FN(void, com_pritabex_i3dlite_NaviRenderer, nativeSetLocusFilePath)(JNIEnv *env, jclass clazz, jbyteArray jbaFilePath) {  }
FN(void, com_pritabex_i3dlite_NaviRenderer, nativeSaveLocus)(JNIEnv *env, jclass clazz) {  }
FN(void, com_pritabex_i3dlite_NaviRenderer, nativeSetWindowSizeSec)(JNIEnv *env, jclass clazz, jint x, jint y, jint w, jint h) {  }
FN(jboolean, com_pritabex_i3dlite_NaviRenderer, nativeGetNaviCurrent)(JNIEnv *env, jclass clazz) { return v.current; }
