/* Stand-in for the missing map engine: libroute.so, natives of com.pritabex.i3dlite.AuthConfirm.
 * The map certification stays in force: AuthMatch always refuses. */
#include "stubs.h"

FN(jint, com_pritabex_i3dlite_AuthConfirm, AuthMatch)(JNIEnv *env, jobject self, jobject ArgAuthInfo, jstring ArgUserName, jobject ArgAuthObj) { return -1; /* the licence check refuses */ }
FN(jobject, com_pritabex_i3dlite_AuthConfirm, GetDevInfoUUID)(JNIEnv *env, jobject self, jobject ArgAuthInfo, jstring Articlas) { return new_obj(env, "com/pritabex/i3dlite/DevinfoObj"); }
FN(jstring, com_pritabex_i3dlite_AuthConfirm, GetAuthInfo)(JNIEnv *env, jobject self, jobject ArgAuthInfo, jstring AuthCode) { return jstr(env, "Fsize=0&FileFolderCnt=0"); }
FN(jint, com_pritabex_i3dlite_AuthConfirm, SetAuthInfo)(JNIEnv *env, jobject self, jobject ArgAuthInfo, jstring AuthCode, jstring AuthInfo) { return 0; }
FN(jstring, com_pritabex_i3dlite_AuthConfirm, DeviceInfo)(JNIEnv *env, jobject self, jobject ArgAuthInfo, jobject ArgAuthObj) { return jstr(env, "STANDIN"); }
