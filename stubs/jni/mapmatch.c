/* Stand-in for the missing map engine: libmapmatch.so, natives of com.tw.cydavan.jni.Natives. */
#include "stubs.h"

FN(jint, com_tw_cydavan_jni_Natives, nativeMapMatch)(JNIEnv *env, jobject self, jboolean bSimulation, jint nProcessSeconds) { return 0; }
FN(void, com_tw_cydavan_jni_Natives, nativeStopMapMatch)(JNIEnv *env, jobject self) {  }
FN(jint, com_tw_cydavan_jni_Natives, nativeInitMap)(JNIEnv *env, jobject self, jstring a_Path) { return 0; }
FN(jint, com_tw_cydavan_jni_Natives, nativeSetRouteTable)(JNIEnv *env, jobject self, jbyteArray a_pRouteTable, jint nSize) { return 0; }
FN(jint, com_tw_cydavan_jni_Natives, nativeSetRouteTableInDirect)(JNIEnv *env, jobject self, jstring strIndex) { return 0; }
FN(void, com_tw_cydavan_jni_Natives, nativeClearRouteTbl)(JNIEnv *env, jobject self) {  }
FN(jint, com_tw_cydavan_jni_Natives, nativeSetLogFileName)(JNIEnv *env, jobject self, jstring a_Path) { return 0; }
FN(jint, com_tw_cydavan_jni_Natives, nativeSetNMEAData)(JNIEnv *env, jobject self, jstring a_pNaminoBuf, jint a_nMode) { return 0; }
FN(void, com_tw_cydavan_jni_Natives, nativeSetUseCNModule)(JNIEnv *env, jobject self, jboolean b_USeCN) {  }
FN(void, com_tw_cydavan_jni_Natives, nativeSetLastDpCoordinate)(JNIEnv *env, jobject self, jint current_DrLon, jint current_DrLat, jint current_Height) {  }
FN(jint, com_tw_cydavan_jni_Natives, nativeGetLinkCollection)(JNIEnv *env, jobject self, jbyteArray pData) { return 0; }
FN(jint, com_tw_cydavan_jni_Natives, nativeGetLogCollection)(JNIEnv *env, jobject self, jbyteArray pData) { return 0; }
FN(jint, com_tw_cydavan_jni_Natives, nativeSetLocationData)(JNIEnv *env, jobject self, jint nTime_y, jint nLat, jint nLong, jint nHeight, jshort m_dwDir, jshort m_dwSpeed, jbyteArray dataToSet) { return 0; }
FN(void, com_tw_cydavan_jni_Natives, nativeSetSimulatePos)(JNIEnv *env, jobject self, jint nPos) {  }
FN(jint, com_tw_cydavan_jni_Natives, nativeGetSimulatePos)(JNIEnv *env, jobject self) { return 0; }
FN(void, com_tw_cydavan_jni_Natives, nativeChangeLink)(JNIEnv *env, jobject self) {  }
FN(void, com_tw_cydavan_jni_Natives, nativeSetSimulateStartStop)(JNIEnv *env, jobject self, jboolean bStart) {  }
FN(void, com_tw_cydavan_jni_Natives, nativeSetSimulatePause)(JNIEnv *env, jobject self, jboolean bPause) {  }
FN(void, com_tw_cydavan_jni_Natives, nativeSetSimulateSpeed)(JNIEnv *env, jobject self, jint a_nSimSpeed) {  }
FN(void, com_tw_cydavan_jni_Natives, nativeSetSimulatePercentage)(JNIEnv *env, jobject self, jint a_nPercentage) {  }
FN(jboolean, com_tw_cydavan_jni_Natives, nativeGetSimulatePause)(JNIEnv *env, jobject self) { return JNI_FALSE; }
FN(void, com_tw_cydavan_jni_Natives, nativeSetCRoadSkipMode)(JNIEnv *env, jobject self, jboolean bSkip) {  }
FN(void, com_tw_cydavan_jni_Natives, nativeSetUseVDrive)(JNIEnv *env, jobject self, jboolean bSet) {  }
FN(void, com_tw_cydavan_jni_Natives, nativeSetUseDRSolution)(JNIEnv *env, jobject self, jboolean bSet) {  }
FN(jobject, com_tw_cydavan_jni_Natives, nativeGetMMCInfo)(JNIEnv *env, jobject self) { return new_obj(env, "com/tw/cydavan/dataset/_MMCInfo"); }
FN(jint, com_tw_cydavan_jni_Natives, nativeStartGravity)(JNIEnv *env, jobject self, jstring dataPath, jstring logPath) { return 0; }
FN(jint, com_tw_cydavan_jni_Natives, nativeStopGravity)(JNIEnv *env, jobject self) { return 0; }
FN(jint, com_tw_cydavan_jni_Natives, nativeSetUseSensorStatus)(JNIEnv *env, jobject self, jboolean bSet, jint sensibility) { return 0; }
FN(jint, com_tw_cydavan_jni_Natives, nativeGetSensorAction)(JNIEnv *env, jobject self) { return 0; }
FN(jboolean, com_tw_cydavan_jni_Natives, nativeGetUseSensor)(JNIEnv *env, jobject self) { return JNI_FALSE; }
FN(jboolean, com_tw_cydavan_jni_Natives, nativeSetDRMString)(JNIEnv *env, jobject self, jstring drmStr) { return JNI_TRUE; }
FN(jstring, com_tw_cydavan_jni_Natives, nativeGetMapmatchVersion)(JNIEnv *env, jobject self) { return jstr(env, "stand-in"); }
FN(jint, com_tw_cydavan_jni_Natives, nativeGetGPSUpdateTime)(JNIEnv *env, jobject self) { return 0; }
FN(jobject, com_tw_cydavan_jni_Natives, nativeGetGPSInfo)(JNIEnv *env, jobject self) { return new_obj(env, "com/tw/cydavan/dataset/_GPSInfo"); }
FN(jobject, com_tw_cydavan_jni_Natives, nativeGetSATInfo)(JNIEnv *env, jobject self) { return new_obj(env, "com/tw/cydavan/remote/mapmatch/SATInfo"); }
FN(void, com_tw_cydavan_jni_Natives, nativeGetSATInfoArray)(JNIEnv *env, jobject self, jstring s) {  }
FN(void, com_tw_cydavan_jni_Natives, nativeSetGPSJumpOutOfTunnel)(JNIEnv *env, jobject self, jboolean bEnable) {  }
FN(void, com_tw_cydavan_jni_Natives, nativeSetIsEscapeLinkNowFlag)(JNIEnv *env, jobject self, jboolean bEnable) {  }
FN(jboolean, com_tw_cydavan_jni_Natives, nativeGetIsEscapeLinkNowFlag)(JNIEnv *env, jobject self) { return JNI_FALSE; }
FN(jboolean, com_tw_cydavan_jni_Natives, nativeGetMMCInfoEx)(JNIEnv *env, jobject self, jobject psMMCInfo, jobject current_link, jobject CN_sroad_From_node, jobject CN_sroad_this_node) { return JNI_FALSE; }
FN(void, com_tw_cydavan_jni_Natives, nativeSetConfigureMMC)(JNIEnv *env, jobject self, jboolean bUseMMC, jboolean bDebug, jboolean bOption) {  }
FN(void, com_tw_cydavan_jni_Natives, nativeSetLastPosSavedInZone)(JNIEnv *env, jobject self, jboolean bSet) {  }
FN(jint, com_tw_cydavan_jni_Natives, nativeSetSensorData)(JNIEnv *env, jobject self, jobject rawData) { return 0; }
FN(jint, com_tw_cydavan_jni_Natives, nativeStopLogging)(JNIEnv *env, jobject self) { return 0; }
