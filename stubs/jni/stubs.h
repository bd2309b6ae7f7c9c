/* Helpers shared by the native stand-ins (stubs/jni, one C file per library). These libraries stand in for the
 * missing map engine: they give the Java side plain values, and compute from their inputs
 * where a job's result rests on them. Portable C (gcc, x86 and Arm). */
#ifndef STUBS_H
#define STUBS_H
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <math.h>

/* JNI function name for a native of class C (package with underscores) */
#define FN(ret, C, name) JNIEXPORT ret JNICALL Java_##C##_##name

static inline jfieldID fid(JNIEnv *env, jobject o, const char *name, const char *sig)
{
	jclass c = (*env)->GetObjectClass(env, o);
	jfieldID f = (*env)->GetFieldID(env, c, name, sig);
	if (!f) (*env)->ExceptionClear(env);
	return f;
}
static inline void set_int(JNIEnv *env, jobject o, const char *n, int v)
{ jfieldID f; if (o && (f = fid(env, o, n, "I"))) (*env)->SetIntField(env, o, f, v); }
static inline void set_short(JNIEnv *env, jobject o, const char *n, int v)
{ jfieldID f; if (o && (f = fid(env, o, n, "S"))) (*env)->SetShortField(env, o, f, (jshort)v); }
static inline void set_byte(JNIEnv *env, jobject o, const char *n, int v)
{ jfieldID f; if (o && (f = fid(env, o, n, "B"))) (*env)->SetByteField(env, o, f, (jbyte)v); }
static inline void set_bool(JNIEnv *env, jobject o, const char *n, int v)
{ jfieldID f; if (o && (f = fid(env, o, n, "Z"))) (*env)->SetBooleanField(env, o, f, v ? JNI_TRUE : JNI_FALSE); }
static inline void set_float(JNIEnv *env, jobject o, const char *n, float v)
{ jfieldID f; if (o && (f = fid(env, o, n, "F"))) (*env)->SetFloatField(env, o, f, v); }
static inline void set_double(JNIEnv *env, jobject o, const char *n, double v)
{ jfieldID f; if (o && (f = fid(env, o, n, "D"))) (*env)->SetDoubleField(env, o, f, v); }
static inline int get_int(JNIEnv *env, jobject o, const char *n)
{ jfieldID f; return (o && (f = fid(env, o, n, "I"))) ? (*env)->GetIntField(env, o, f) : 0; }
static inline void set_obj(JNIEnv *env, jobject o, const char *n, const char *sig, jobject v)
{ jfieldID f; if (o && (f = fid(env, o, n, sig))) (*env)->SetObjectField(env, o, f, v); }
static inline void set_static_int(JNIEnv *env, jclass c, const char *n, int v)
{
	jfieldID f = (*env)->GetStaticFieldID(env, c, n, "I");
	if (f) (*env)->SetStaticIntField(env, c, f, v); else (*env)->ExceptionClear(env);
}

/* new instance of a class with a public no-argument constructor ("pkg/Cls") */
static inline jobject new_obj(JNIEnv *env, const char *cls)
{
	jclass c = (*env)->FindClass(env, cls);
	if (!c) { (*env)->ExceptionClear(env); return NULL; }
	return (*env)->NewObject(env, c, (*env)->GetMethodID(env, c, "<init>", "()V"));
}

/* byte[] of bytes */
static inline jbyteArray bytes(JNIEnv *env, const void *p, int n)
{
	jbyteArray a = (*env)->NewByteArray(env, n);
	if (n > 0) (*env)->SetByteArrayRegion(env, a, 0, n, (const jbyte *)p);
	return a;
}
/* UTF-8 text as a Java String / as the EUC-KR bytes the Java side decodes */
static inline jstring jstr(JNIEnv *env, const char *utf8) { return (*env)->NewStringUTF(env, utf8 ? utf8 : ""); }
static inline jbyteArray euckr(JNIEnv *env, const char *utf8)
{
	jstring s = jstr(env, utf8);
	jclass c = (*env)->GetObjectClass(env, s);
	jmethodID m = (*env)->GetMethodID(env, c, "getBytes", "(Ljava/lang/String;)[B");
	return (jbyteArray)(*env)->CallObjectMethod(env, s, m, jstr(env, "EUC-KR"));
}
/* copies a Java String into buf as UTF-8 */
static inline char *cstr(JNIEnv *env, jstring s, char *buf, int size)
{
	buf[0] = 0;
	if (s) {
		const char *p = (*env)->GetStringUTFChars(env, s, NULL);
		snprintf(buf, size, "%s", p);
		(*env)->ReleaseStringUTFChars(env, s, p);
	}
	return buf;
}
/* UTF-8 text of EUC-KR bytes (b may be NULL), n bytes or up to the first 0 */
static inline char *from_euckr(JNIEnv *env, jbyteArray b, int n, char *buf, int size)
{
	buf[0] = 0;
	if (!b) return buf;
	int len = (*env)->GetArrayLength(env, b);
	if (n < 0 || n > len) n = len;
	jbyte *p = (*env)->GetByteArrayElements(env, b, NULL);
	int k = 0;
	while (k < n && p[k]) k++;
	jbyteArray t = bytes(env, p, k);
	(*env)->ReleaseByteArrayElements(env, b, p, JNI_ABORT);
	jclass sc = (*env)->FindClass(env, "java/lang/String");
	jstring s = (jstring)(*env)->NewObject(env, sc, (*env)->GetMethodID(env, sc, "<init>", "([BLjava/lang/String;)V"), t, jstr(env, "EUC-KR"));
	return cstr(env, s, buf, size);
}

/* little-endian reads from a byte buffer */
static inline int le32(const unsigned char *p) { return (int)(p[0] | p[1] << 8 | p[2] << 16 | (unsigned)p[3] << 24); }
static inline int le16(const unsigned char *p) { return (short)(p[0] | p[1] << 8); }

/* data file of the stand-ins: stubs/data/engine/<name> (STUB_DATA_DIR overrides the folder) */
static inline FILE *data_open(const char *name)
{
	char path[512];
	const char *dir = getenv("STUB_DATA_DIR");
	snprintf(path, sizeof path, "%s/%s", dir ? dir : "stubs/data/engine", name);
	return fopen(path, "r");
}
#endif
