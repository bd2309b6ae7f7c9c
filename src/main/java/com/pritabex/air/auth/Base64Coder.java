/*
 * Wraps java.util.Base64; decode trims the text and uses the MIME decoder, which skips line
 * breaks.
 */
package com.pritabex.air.auth;

import java.util.Base64;

/**
 * Base64 인코딩/디코딩 (RFC 2045 알파벳, 줄바꿈 없음).
 */
public class Base64Coder {

	public static char[] encode(byte[] in) {
		return Base64.getEncoder().encodeToString(in).toCharArray();
	}

	public static byte[] decode(String s) {
		return Base64.getMimeDecoder().decode(s.trim());
	}
}
