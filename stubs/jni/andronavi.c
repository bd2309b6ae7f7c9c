/* Stand-in for the missing map engine: libandronavi.so, natives of com.pritabex.i3dlite.NaviRenderer. */
#include "stubs.h"

FN(void, com_pritabex_i3dlite_NaviRenderer, nativeInit)(JNIEnv *env, jclass clazz, jstring strMapPath, jfloat nLastGPSX, jfloat nLastGPSY, jint nSurfaceWidthPx, jint nSurfaceHeightPx, jint nSecViewStartX, jint nSecViewStartY, jint nSecViewWidth, jint nSecViewHeight, jint nTerrainRotate) {  }
FN(void, com_pritabex_i3dlite_NaviRenderer, nativeResize)(JNIEnv *env, jclass clazz, jint nWidth, jint nHeight) {  }
FN(void, com_pritabex_i3dlite_NaviRenderer, nativeSetScreenMode)(JNIEnv *env, jclass clazz, jint nScreenMode) {  }
FN(void, com_pritabex_i3dlite_NaviRenderer, nativeRender)(JNIEnv *env, jclass clazz, jboolean bRender) {  }
FN(void, com_pritabex_i3dlite_NaviRenderer, nativeSetCenterScreen)(JNIEnv *env, jclass clazz, jint nX, jint nY) {  }
FN(void, com_pritabex_i3dlite_NaviRenderer, nativeSetCenterAngle)(JNIEnv *env, jclass clazz, jfloat fX, jfloat fY, jfloat fAngle, jint nMode) {  }
FN(void, com_pritabex_i3dlite_NaviRenderer, nativeSetLevel)(JNIEnv *env, jclass clazz, jint nLevel) {  }
FN(void, com_pritabex_i3dlite_NaviRenderer, nativeSetViewMode)(JNIEnv *env, jclass clazz, jint mode) {  }
FN(void, com_pritabex_i3dlite_NaviRenderer, nativeSetDualViewMode)(JNIEnv *env, jclass clazz, jint nPriViewMode, jint nSecViewMode) {  }
FN(void, com_pritabex_i3dlite_NaviRenderer, nativeSetNaviCurrent)(JNIEnv *env, jclass clazz, jboolean bMode) {  }
FN(void, com_pritabex_i3dlite_NaviRenderer, nativeSetRouteTbl)(JNIEnv *env, jclass clazz, jbyteArray arrRouteTbl, jint nRouteTableType) {  }
FN(jobject, com_pritabex_i3dlite_NaviRenderer, nativeGetCurrPos)(JNIEnv *env, jclass clazz) { return new_obj(env, "com/pritabex/i3dlite/JPOS3D"); }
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
FN(jint, com_pritabex_i3dlite_NaviRenderer, nativeIGetCurrLevel)(JNIEnv *env, jclass clazz) { return 0; }
FN(void, com_pritabex_i3dlite_NaviRenderer, nativeSetLevelSec)(JNIEnv *env, jclass clazz, jint nLevel) {  }
FN(void, com_pritabex_i3dlite_NaviRenderer, nativeSetDarcStatus)(JNIEnv *env, jclass clazz, jint nDarcOption) {  }
FN(void, com_pritabex_i3dlite_NaviRenderer, nativeIDragMap)(JNIEnv *env, jclass clazz, jint x, jint y, jshort flag) {  }
FN(jint, com_pritabex_i3dlite_NaviRenderer, nativeGetCurrentDispMode)(JNIEnv *env, jclass clazz) { return 0; }
FN(void, com_pritabex_i3dlite_NaviRenderer, nativeISetCurrnetLinkIndex)(JNIEnv *env, jclass clazz, jint nLinkID) {  }
FN(jboolean, com_pritabex_i3dlite_NaviRenderer, nativeICloseAllFiles)(JNIEnv *env, jclass clazz) { return JNI_TRUE; }
FN(jboolean, com_pritabex_i3dlite_NaviRenderer, nativeStartScroll)(JNIEnv *env, jclass clazz, jint nDirection) { return JNI_TRUE; }
FN(void, com_pritabex_i3dlite_NaviRenderer, nativeStopScroll)(JNIEnv *env, jclass clazz) {  }
FN(void, com_pritabex_i3dlite_NaviRenderer, nativeShowLocus)(JNIEnv *env, jclass clazz, jboolean flag) {  }
FN(void, com_pritabex_i3dlite_NaviRenderer, nativeResetLocus)(JNIEnv *env, jclass clazz) {  }
FN(void, com_pritabex_i3dlite_NaviRenderer, nativeSetCarMark)(JNIEnv *env, jclass clazz, jint carType) {  }
FN(void, com_pritabex_i3dlite_NaviRenderer, nativeDrawPolyline)(JNIEnv *env, jclass clazz, jbyteArray arrMapPoint, jint nPntCnt, jint nMapID, jint nLinkID, jint nFlag) {  }
FN(jint, com_pritabex_i3dlite_NaviRenderer, nativeSetEntireRouteline)(JNIEnv *env, jclass clazz, jbyteArray arrRouteTbl, jint nIndex) { return 0; }
FN(jint, com_pritabex_i3dlite_NaviRenderer, nativeSetUseingRouteLine)(JNIEnv *env, jclass clazz, jint nIndex) { return 0; }
FN(jint, com_pritabex_i3dlite_NaviRenderer, nativeSetAvoidRouteline)(JNIEnv *env, jclass clazz, jbyteArray arrAvoidRouteTbl, jfloat fScale, jint nIndex) { return 0; }
FN(jint, com_pritabex_i3dlite_NaviRenderer, nativeSetAvoidStreetRouteline)(JNIEnv *env, jclass clazz, jbyteArray arrAvoidStreetRouteTbl, jint nIndex) { return 0; }
FN(jint, com_pritabex_i3dlite_NaviRenderer, nativeSetUseingAvoidRouteLine)(JNIEnv *env, jclass clazz, jint nIndex) { return 0; }
FN(void, com_pritabex_i3dlite_NaviRenderer, nativeShowLayer)(JNIEnv *env, jclass clazz, jbyteArray arrFileName, jboolean bShow) {  }
FN(void, com_pritabex_i3dlite_NaviRenderer, nativeSetDynamicView)(JNIEnv *env, jclass clazz, jint nX, jint nY) {  }
FN(void, com_pritabex_i3dlite_NaviRenderer, nativeEnableCustomMode)(JNIEnv *env, jclass clazz) {  }
FN(void, com_pritabex_i3dlite_NaviRenderer, nativeShowZoomViewIEG)(JNIEnv *env, jclass clazz, jintArray jbaImage, jint nImgWidth, jint nimgHeight, jint nPixelFormat, jboolean bShow, jboolean bHighway) {  }
FN(void, com_pritabex_i3dlite_NaviRenderer, nativeSetZoomViewCarDataIEG)(JNIEnv *env, jclass clazz, jfloat fCarScreenPosX, jfloat fCarScreenPosY, jint nCarImgNum) {  }
FN(void, com_pritabex_i3dlite_NaviRenderer, nativeRemoveZoomViewIEG)(JNIEnv *env, jclass clazz) {  }
FN(void, com_pritabex_i3dlite_NaviRenderer, nativeShowZoomView)(JNIEnv *env, jclass clazz, jbyteArray jbaLinks, jint nLinkNum, jbyteArray jbaMainLane, jbyteArray jbaRouteLinks, jint nRouteLinkNum, jint nTurnIndex, jboolean bShow, jboolean bHighway) {  }
FN(void, com_pritabex_i3dlite_NaviRenderer, nativeRemoveZoomView)(JNIEnv *env, jclass clazz) {  }
FN(jobject, com_pritabex_i3dlite_NaviRenderer, nativeSetTapping)(JNIEnv *env, jclass clazz, jfloat fScreenPosX, jfloat fScreenPosY, jint nArea) { return new_obj(env, "com/pritabex/i3dlite/JPOS3D"); }
FN(jboolean, com_pritabex_i3dlite_NaviRenderer, nativeIsTapRender)(JNIEnv *env, jclass clazz) { return JNI_FALSE; }
FN(jboolean, com_pritabex_i3dlite_NaviRenderer, nativeMoveMapPointPri)(JNIEnv *env, jclass clazz, jfloat x, jfloat y, jshort flag) { return JNI_TRUE; }
FN(void, com_pritabex_i3dlite_NaviRenderer, nativeUpdateScene)(JNIEnv *env, jclass clazz) {  }
FN(void, com_pritabex_i3dlite_NaviRenderer, nativeSMInit)(JNIEnv *env, jclass clazz) {  }
FN(void, com_pritabex_i3dlite_NaviRenderer, nativeSMCancle)(JNIEnv *env, jclass clazz) {  }
FN(void, com_pritabex_i3dlite_NaviRenderer, nativeSetNaviData)(JNIEnv *env, jclass clazz, jbyteArray jba) {  }
FN(jobject, com_pritabex_i3dlite_NaviRenderer, nativeGetViewExtentWorld)(JNIEnv *env, jclass clazz) { return new_obj(env, "com/pritabex/i3dlite/RECT3D"); }
FN(void, com_pritabex_i3dlite_NaviRenderer, nativeSetLocusFilePath)(JNIEnv *env, jclass clazz, jbyteArray jbaFilePath) {  }
FN(void, com_pritabex_i3dlite_NaviRenderer, nativeSaveLocus)(JNIEnv *env, jclass clazz) {  }
FN(void, com_pritabex_i3dlite_NaviRenderer, nativeSetWindowSizeSec)(JNIEnv *env, jclass clazz, jint x, jint y, jint w, jint h) {  }
FN(jboolean, com_pritabex_i3dlite_NaviRenderer, nativeGetNaviCurrent)(JNIEnv *env, jclass clazz) { return JNI_TRUE; }
