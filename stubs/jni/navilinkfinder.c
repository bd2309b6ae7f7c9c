/* Stand-in for the missing map engine: libnavilinkfinder.so, natives of com.tw.galrebex.NativeLinkFinder
 * (never loaded by the program: it finds no link). */
#include "stubs.h"

FN(jboolean, com_tw_galrebex_NativeLinkFinder, nativeInitialize)(JNIEnv *env, jobject self, jstring strTxtBinFilePath) { return JNI_FALSE; }
FN(void, com_tw_galrebex_NativeLinkFinder, nativeDestroy)(JNIEnv *env, jobject self) {  }
FN(jboolean, com_tw_galrebex_NativeLinkFinder, nativeFindLinkAndNode)(JNIEnv *env, jobject self, jint cur_dtLon, jint cur_dtLat, jint cur_m_nRange, jobject oProjNavi, jint disflag) { return JNI_FALSE; }
