/*
 * Turns a single int, float, long or short into a byte array of exactly that type's width, in the
 * byte order the caller passes; the record classes here call it with NaviDisplayDefine.byteOrder
 * when they pack their buffers.
 */
package com.pritabex.i3dlite.NaviAdapter;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

// 기본 타입을 바이트 배열로 변환하는 함수 정의입니다.
public class NaviDisplayFuncDef {

	public byte[] intToByteArray(int nValue, ByteOrder byteorder){
		try {
			// Integer.SIZE / 8 is 4 bytes, and the buffer's own backing array is returned. For
			// example, 1 becomes {1,0,0,0} in little-endian order and {0,0,0,1} in big-endian
			// order.
			ByteBuffer bb = ByteBuffer.allocate(Integer.SIZE / 8);
			bb = bb.order(byteorder);
			bb.putInt(nValue);
			return bb.array();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public byte[] floatToByteArray(float fValue, ByteOrder byteorder){
		try {
			ByteBuffer bb = ByteBuffer.allocate(Float.SIZE / 8);
			bb = bb.order(byteorder);
			bb.putFloat(fValue);
			return bb.array();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public byte[] longToByteArray(long lValue, ByteOrder byteorder){
		try {
			ByteBuffer bb = ByteBuffer.allocate(Long.SIZE / 8);
			bb = bb.order(byteorder);
			bb.putLong(lValue);
			return bb.array();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public byte[] shortToByteArray(short nValue, ByteOrder byteorder){
		try {
			ByteBuffer bb = ByteBuffer.allocate(Short.SIZE / 8);
			bb = bb.order(byteorder);
			bb.putShort(nValue);
			return bb.array();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

}
