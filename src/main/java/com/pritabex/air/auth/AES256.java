package com.pritabex.air.auth;

import java.io.Serializable;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 서버에서 받은 키와 iv로 인증 문자열을 AES 암호화한다.
 */
public class AES256 implements Serializable 
{
	private static final long serialVersionUID = 1L;
	private String encType;
	private SecretKeySpec key;
	private byte [] ivBytes;
	private String plainStr;
	
	/**
	 * plainStr에 현재 시각을 붙여 암호화한다.
	 * @return 암호화된 데이터가 Base64로 들어 있는 문자열
	 * @throws Exception
	 */
	public String encodeStr() throws Exception{
		byte[] textBytes = (this.plainStr + System.currentTimeMillis()).getBytes("UTF-8");

		AlgorithmParameterSpec ivSpec = new IvParameterSpec(this.ivBytes);

		Cipher cipher = Cipher.getInstance(encType);
		cipher.init(Cipher.ENCRYPT_MODE, key, ivSpec);
		
		return new String(Base64Coder.encode(cipher.doFinal(textBytes)));
	}

	/**
	 * 서버에서 받은 키와 iv로 data 를 암호화(Cipher.ENCRYPT_MODE) 또는 복호화(Cipher.DECRYPT_MODE)한다.
	 */
	public byte[] doFinal(int nMode, byte[] data) throws Exception {
		Cipher cipher = Cipher.getInstance(encType);
		cipher.init(nMode, key, new IvParameterSpec(this.ivBytes));
		return cipher.doFinal(data);
	}
}
