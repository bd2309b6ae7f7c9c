/*
 * Stand-in for libwebp's SWIG Java binding (com.google.webp.libwebp), which no Maven registry serves.
 * Only the two members the project calls (ZoomView/DisplayIEGReader, reached only when SDK_INT < 14).
 * No native library backs them: stubs/jni builds no "webp" (the library ZoomView/loadWebp loads on that path).
 */
package com.google.webp;

public class libwebp {
	public static native int WebPGetInfo(byte[] data, int data_size, int[] width, int[] height);

	public static native byte[] WebPDecodeARGB(byte[] data, int data_size, int[] width, int[] height);
}
