/*
 * Static helpers that pack and unpack little-endian integers in byte arrays, and that cut a string
 * to a byte budget where non-ASCII characters count double.
 */
package com.pritabex.sundo.inavi3d.savepoint;

import com.pritabex.utils.DebugLog;

public class StringUtils {

	//Little Endian  Byte Array로 변환
	public static byte[] convertIntToByteArray(int value) {
		byte[] buffer = new byte[4];
		buffer[0] = (byte) (value & 0xFF);
		buffer[1] = (byte) ((value >> 8) & 0xFF);
		buffer[2] = (byte) ((value >> 16) & 0xFF);
		buffer[3] = (byte) ((value >> 24) & 0xFF);
		return buffer;
	}
	//Little Endian Byte Array에서 int형으로 변환
	public static int convertByteArrayToInt(byte[] buffer){
		// The top byte is left unmasked because its sign-extended bits are shifted out; for
		// example, {0x01,0,0,0} gives 1.
		return ((buffer[3] << 24)
				| ((buffer[2] & 0xFF) << 16)
				| ((buffer[1] & 0xFF) << 8) 
				| (buffer[0] & 0xFF));
	}

	public static int convert2UnsignedByteArrayToInt(byte[] buffer){
		return ((buffer[1] & 0xFF) << 8) | (buffer[0] & 0xFF);
	}

	public static int convert2SignedByteArrayToInt(byte[] buffer){
		// Only the high byte keeps its sign: {0xFF,0xFF} gives -1 here but 65535 from the unsigned
		// version.
		return (buffer[1] << 8) | (buffer[0] & 0xFF);
	}

	/**
	 * Produces the same bytes as the unsigned version; only the low 16 bits of value are kept.
	 */
	public static byte[] convertSignedIntTo2ByteArray(int value){
		byte[] buffer = new byte[2];
		buffer[0] = (byte) (value & 0xFF);
		buffer[1] = (byte) ((value >> 8) & 0xFF);
		return buffer;
	}

	public static byte[] convertUnSignedIntTo2ByteArray(int value){
		byte[] buffer = new byte[2];
		buffer[0] = (byte) (value & 0xFF);
		buffer[1] = (byte) ((value >> 8) & 0xFF);
		return buffer;
	}

	// 2바이트 문자는 2, 그 외는 1로 세어 wMax 바이트까지 자른다
	public static String cutStr(String kSrc,int wMax) {
		int nCnt = 0;
		int nRetLen = 0;
		DebugLog.d("TotalSearch", kSrc);
		int nLenMax = kSrc.length();
		for(int i=1;i<=nLenMax;i++){
			
			// Example with wMax 3 and "가a나": 가 brings the count to 2 and a brings it to 3; 나 would
			// make 5, so "가a" is returned. ASCII characters past the limit are not counted, but
			// the loop keeps going.
			if(kSrc.charAt(i-1)>127) {
				if(wMax<(nCnt+2)) {
					DebugLog.d("TotalSearch", "tempSize="+nCnt +", retLen="+nRetLen);					
					return kSrc.substring(0,nRetLen);
				} else {
					nCnt = nCnt + 2;
					nRetLen++;
				}
			} else {
				if(wMax>nCnt) {
					nCnt++;
					nRetLen++;
				}
			}
		}
		
		DebugLog.d("TotalSearch", "tempSize="+nCnt +", retLen="+nRetLen);
		return kSrc.substring(0,nRetLen);
	}
}
