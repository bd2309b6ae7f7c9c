/* Stand-in for the missing map engine: libtconnector.so, natives of com.pritabex.i3dlite.tcon.TConnector. */
#include "stubs.h"

FN(jint, com_pritabex_i3dlite_tcon_TConnector, initTestResource)(JNIEnv *env, jobject self) { return 0; }
FN(jint, com_pritabex_i3dlite_tcon_TConnector, initTCONResource)(JNIEnv *env, jobject self) { return 0; }
FN(jint, com_pritabex_i3dlite_tcon_TConnector, startServer)(JNIEnv *env, jobject self) { return 0; }
FN(jint, com_pritabex_i3dlite_tcon_TConnector, stopServer)(JNIEnv *env, jobject self) { return 0; }
FN(jint, com_pritabex_i3dlite_tcon_TConnector, uploadSpeed)(JNIEnv *env, jobject self, jint ver, jbyteArray data, jint dataLen, jint time, jint battery, jint delay) { return 0; }
FN(jint, com_pritabex_i3dlite_tcon_TConnector, uploadRTM)(JNIEnv *env, jobject self, jint ver, jbyteArray data, jint dataLen, jint time, jint battery, jint delay) { return 0; }
FN(jint, com_pritabex_i3dlite_tcon_TConnector, initSharedMemory)(JNIEnv *env, jobject self, jint shmid, jint size) { return 0; }
FN(jbyteArray, com_pritabex_i3dlite_tcon_TConnector, getCTTData)(JNIEnv *env, jobject self, jint from, jint to, jint idx) { return NULL; }
FN(jbyteArray, com_pritabex_i3dlite_tcon_TConnector, getRTMData)(JNIEnv *env, jobject self, jint from, jint to, jint idx) { return NULL; }
FN(jint, com_pritabex_i3dlite_tcon_TConnector, closeTFSocket)(JNIEnv *env, jobject self, jint id) { return 0; }
FN(jint, com_pritabex_i3dlite_tcon_TConnector, initStatResource)(JNIEnv *env, jobject self) { return 0; }
FN(jint, com_pritabex_i3dlite_tcon_TConnector, uploadStat)(JNIEnv *env, jobject self, jint epoch, jint battery) { return 0; }
FN(jint, com_pritabex_i3dlite_tcon_TConnector, uploadStatistics)(JNIEnv *env, jobject self, jint ver, jint battery) { return 0; }
FN(jint, com_pritabex_i3dlite_tcon_TConnector, commandToTF)(JNIEnv *env, jobject self, jint type, jint idx, jint from, jbyte c) { return 0; }
FN(jint, com_pritabex_i3dlite_tcon_TConnector, routeSearch)(JNIEnv *env, jobject self, jint sx, jint sy, jbyteArray arrCode, jint arrSize, jbyteArray regCode, jint regSize, jbyteArray time) { return 0; }
