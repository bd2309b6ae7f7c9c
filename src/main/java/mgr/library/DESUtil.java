/*
 * Encrypts and decrypts strings with DES under a key derived from the device fingerprint, using
 * UTF-8 text and Base64 without line breaks.
 */
package mgr.library;

import android.os.Build;
import android.util.Base64;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 저장하는 비밀번호(textPassword)를 DES 로 암호화/복호화한다. 결과는 Base64 문자열.
 * 키는 단말 정보(Build.FINGERPRINT)에서 만든다.
 */
public class DESUtil {

	private static SecretKeySpec key() throws Exception {
		// Uses the first 8 bytes of the SHA-256 digest as the key, so text encrypted under one
		// fingerprint will not decrypt to the same text under another.
		byte[] digest = MessageDigest.getInstance("SHA-256").digest(String.valueOf(Build.FINGERPRINT).getBytes("UTF-8"));
		byte[] k = new byte[8];
		System.arraycopy(digest, 0, k, 0, 8);
		return new SecretKeySpec(k, "DES");
	}

	public static String encrypt(String strPlain) throws Exception {
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, key());
		return Base64.encodeToString(cipher.doFinal(strPlain.getBytes("UTF-8")), Base64.NO_WRAP);
	}

	public static String decrypt(String strEncrypted) throws Exception {
		// Null or empty input returns empty without touching the cipher, which covers the empty
		// password stored when auto-login is off.
		if (strEncrypted == null || strEncrypted.length() == 0)
			return "";
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, key());
		return new String(cipher.doFinal(Base64.decode(strEncrypted, Base64.NO_WRAP)), "UTF-8");
	}
}
