/* Stand-in for the missing map engine: libcom_tw_gardabex_GardaBex.so, natives of com.tw.gardabex.GardaBex. */
#include "stubs.h"

FN(jboolean, com_tw_gardabex_GardaBex, Init)(JNIEnv *env, jobject self, jstring strPath) { return JNI_TRUE; }
FN(jboolean, com_tw_gardabex_GardaBex, IsOpen)(JNIEnv *env, jobject self) { return JNI_TRUE; }
FN(jboolean, com_tw_gardabex_GardaBex, GetGuideLinkRecord)(JNIEnv *env, jobject self, jint nLinkId, jint nLevel, jobject gLinkRecord) { return JNI_FALSE; }
FN(jboolean, com_tw_gardabex_GardaBex, GetBasicLinkRecord)(JNIEnv *env, jobject self, jint nLinkId, jint nLevel, jobject bLinkRecord) { return JNI_FALSE; }
FN(jboolean, com_tw_gardabex_GardaBex, GetLinearLinkRecord)(JNIEnv *env, jobject self, jint nLinkId, jint nLevel, jobject lLinkRecord) { return JNI_FALSE; }
FN(jboolean, com_tw_gardabex_GardaBex, GetExtraLinkRecord)(JNIEnv *env, jobject self, jint nLinkId, jint nLevel, jobject eLinkRecord) { return JNI_FALSE; }
FN(jboolean, com_tw_gardabex_GardaBex, GetNodeRecord)(JNIEnv *env, jobject self, jint nNodeId, jint nLevel, jobject nodeRecord) { return JNI_FALSE; }
FN(jboolean, com_tw_gardabex_GardaBex, GetCrossNodeRecord)(JNIEnv *env, jobject self, jint nNodeId, jint nLevel, jobject cNodeRecord) { return JNI_FALSE; }
FN(jboolean, com_tw_gardabex_GardaBex, GetAdjNodeRecord)(JNIEnv *env, jobject self, jint nNodeId, jint nLevel, jobject adjNodeRecord) { return JNI_FALSE; }
FN(jboolean, com_tw_gardabex_GardaBex, GetVertexRecord)(JNIEnv *env, jobject self, jint nLinkId, jint nLevel, jobjectArray vertexRecords) { return JNI_FALSE; }
FN(jboolean, com_tw_gardabex_GardaBex, GetExInfo)(JNIEnv *env, jobject self, jbyteArray buffer, jint nLinkId, jint nLevel) { return JNI_FALSE; }
FN(jboolean, com_tw_gardabex_GardaBex, GetMapIndexLonLat)(JNIEnv *env, jobject self, jint nLon, jint nLat, jobject mapIndex) { return JNI_FALSE; }
FN(jboolean, com_tw_gardabex_GardaBex, GetMapIndexMapID)(JNIEnv *env, jobject self, jint nMapId, jobject mapIndex) { return JNI_FALSE; }
FN(jboolean, com_tw_gardabex_GardaBex, GetMapIndexRectLonLat)(JNIEnv *env, jobject self, jint nLon, jint nLat, jobject mapRect) { return JNI_FALSE; }
FN(jboolean, com_tw_gardabex_GardaBex, GetMapIndexRectMapID)(JNIEnv *env, jobject self, jint nMapId, jobject mapRect) { return JNI_FALSE; }
FN(jboolean, com_tw_gardabex_GardaBex, GetLocationLinkRecord)(JNIEnv *env, jobject self, jint linkId, jint nLevel, jobject locLinkRecord) { return JNI_FALSE; }
FN(jobject, com_tw_gardabex_GardaBex, GetExHighpasspay)(JNIEnv *env, jobject self, jint nLon, jint nLat) { return 0; }
