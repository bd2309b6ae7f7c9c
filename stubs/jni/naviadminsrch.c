/* Stand-in for the missing map engine: libnaviadminsrch.so, natives of com.tw.quavato.NativeAdmin.
 * The region name of a map point comes from the regions of stubs/data/engine/admin.txt (first
 * rectangle that holds the point); outside them the name is empty. */
#include "stubs.h"

#define MAXREG 64
static struct { char name[96]; pt_t lo, hi; } reg[MAXREG];
static int nreg = -1;

static void load(void)
{
	char line[256], *f[5];
	FILE *in = data_open("admin.txt");
	nreg = 0;
	while (nreg < MAXREG && data_line(in, line, sizeof line, f, 5) == 5) {
		snprintf(reg[nreg].name, sizeof reg[nreg].name, "%s", f[0]);
		reg[nreg].lo = deg2map(atof(f[1]), atof(f[2]));
		reg[nreg++].hi = deg2map(atof(f[3]), atof(f[4]));
	}
	if (in) fclose(in);
}
static const char *region(int x, int y)
{
	if (nreg < 0) load();
	for (int i = 0; i < nreg; i++)
		if (x >= reg[i].lo.x && x <= reg[i].hi.x && y >= reg[i].lo.y && y <= reg[i].hi.y) return reg[i].name;
	return "";
}

FN(void, com_tw_quavato_NativeAdmin, nativeSetBaseMapPath)(JNIEnv *env, jobject self, jstring strPath, jint nType) { load(); }
FN(jbyteArray, com_tw_quavato_NativeAdmin, nativeDoSrch)(JNIEnv *env, jobject self, jint nX, jint nY) { return euckr(env, region(nX, nY)); }
/* the district: the last word of the region name */
FN(jbyteArray, com_tw_quavato_NativeAdmin, nativeGetGuName)(JNIEnv *env, jobject self, jint nX, jint nY)
{
	const char *r = region(nX, nY), *gu = strrchr(r, ' ');
	return euckr(env, gu ? gu + 1 : r);
}
