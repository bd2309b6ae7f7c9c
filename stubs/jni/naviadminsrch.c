/* Stand-in for the missing map engine: libnaviadminsrch.so, natives of com.tw.quavato.NativeAdmin. */
#include "stubs.h"

FN(void, com_tw_quavato_NativeAdmin, nativeSetBaseMapPath)(JNIEnv *env, jobject self, jstring strPath, jint nType) {  }
FN(jbyteArray, com_tw_quavato_NativeAdmin, nativeDoSrch)(JNIEnv *env, jobject self, jint nX, jint nY) { return bytes(env, "", 0); }
FN(jbyteArray, com_tw_quavato_NativeAdmin, nativeGetGuName)(JNIEnv *env, jobject self, jint nX, jint nY) { return bytes(env, "", 0); }
