/* Stand-in for the missing map engine: libhwservice.so, natives of com.pritabex.sundo.happyteam.happywayard.hwJni
 * (the on-device route server; nothing depends on it: every call succeeds and does nothing). */
#include "stubs.h"

FN(jint, com_pritabex_sundo_happyteam_happywayard_hwJni, servsetun)(JNIEnv *env, jclass clazz, jint mwtype, jstring udsname) { return 0; }
FN(jint, com_pritabex_sundo_happyteam_happywayard_hwJni, servstart)(JNIEnv *env, jclass clazz, jstring addr, jstring mappath, jstring writepath, jint lv_cache, jint lv_exp, jint use_m0cache, jint lv_dp_stats_cache, jint ics) { return 0; }
FN(jint, com_pritabex_sundo_happyteam_happywayard_hwJni, servstop)(JNIEnv *env, jclass clazz) { return 0; }
