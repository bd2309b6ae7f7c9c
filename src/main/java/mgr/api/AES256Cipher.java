package mgr.api;

import com.pritabex.air.auth.AES256;
import com.pritabex.air.auth.Base64Coder;
import com.pritabex.air.auth.INaviAirAuth;

import javax.crypto.Cipher;

/**
 * 회원 서버로 보내는 param 을 암호화하고 그 응답을 복호화한다.
 * 키와 iv는 인증 서버(INaviAirAuth)에서 받은 AES256 의 것을 쓴다. 결과는 Base64 문자열.
 */
public class AES256Cipher {
	private static AES256Cipher instance = null;

	public static synchronized AES256Cipher getInstance() {
		if (instance == null)
			instance = new AES256Cipher();
		return instance;
	}

	private AES256 getAES() throws Exception {
		INaviAirAuth auth = INaviAirAuth.getInstance();
		if (auth == null || auth.getAES() == null)
			throw new Exception("no AES key from the auth server");
		return auth.getAES();
	}

	public String encrypt(String strPlain) throws Exception {
		return new String(Base64Coder.encode(getAES().doFinal(Cipher.ENCRYPT_MODE, strPlain.getBytes("UTF-8"))));
	}

	public String decrypt(String strEncrypted) throws Exception {
		return new String(getAES().doFinal(Cipher.DECRYPT_MODE, Base64Coder.decode(strEncrypted)), "UTF-8");
	}
}
