/*
 * Serializes one road link as a record: ten 4-byte int fields in declaration order, followed by x,
 * y and z floats for each point. Its length is therefore 40 bytes plus 12 per point.
 * GetObjSizeInByte reports the same length from pPoint, and Clear zeroes the fields and drops the
 * point array.
 */
package com.pritabex.i3dlite.NaviAdapter;

import com.pritabex.i3dlite.JPOS3D;

// 앞에서 링크정보를 날릴 때 날라오는 데이터
// 데이터 사이즈 40Byte + 좌표 개수 * 12Byte
public class NaviDisplayLinkInfo {

	public int bYellowLine;				// @brief	중앙선		: 4
	public int bGateLink;				// @brief	톨게이트 링크	: 4
	public int LaneIdx;					// @brief	현재 차선	: 4
	public int LaneNum;					// @brief	전체 차선	: 4

	public int pointNum;				// @brief	링크 좌표 개수	: 4
	public int LinkLength;				// @brief	링크 길이		: 4
	public int LinkID;					// @brief	링크 아이디	: 4
	public int eRoadPassWay;			// @brief	도로 종류		: 4

	public int eRoadSpec;				// @brief	도로 규격 정보	: 4
	public int eRoadType;				// @brief	도로종류		: 4
	public JPOS3D pPoint[];				// @brief	링크 정보, pointNum의 개수

	// 오브젝트를 바이트 어레이로 카피..
	public byte[] toByteArray() {
		// The buffer is sized from pPoint.length, but the loop below writes pointNum points, so
		// pointNum must not exceed pPoint.length. With 3 points the record is 40 + 36 = 76 bytes,
		// and the first point starts at byte 40.
		int nPointSizeInByte = pPoint.length * 12;
		byte[] arrByte = new byte[SIZE + nPointSizeInByte];
		int nCurSendBufIdx = 0;
		NaviDisplayFuncDef FUNC = new NaviDisplayFuncDef();

		System.arraycopy(FUNC.intToByteArray(bYellowLine, NaviDisplayDefine.byteOrder), 0, arrByte, nCurSendBufIdx, 4); nCurSendBufIdx += 4;
		System.arraycopy(FUNC.intToByteArray(bGateLink, NaviDisplayDefine.byteOrder), 0, arrByte, nCurSendBufIdx, 4); nCurSendBufIdx += 4;
		System.arraycopy(FUNC.intToByteArray(LaneIdx, NaviDisplayDefine.byteOrder), 0, arrByte, nCurSendBufIdx, 4); nCurSendBufIdx += 4;
		System.arraycopy(FUNC.intToByteArray(LaneNum, NaviDisplayDefine.byteOrder), 0, arrByte, nCurSendBufIdx, 4); nCurSendBufIdx += 4;
		System.arraycopy(FUNC.intToByteArray(pointNum, NaviDisplayDefine.byteOrder), 0, arrByte, nCurSendBufIdx, 4); nCurSendBufIdx += 4;
		System.arraycopy(FUNC.intToByteArray(LinkLength, NaviDisplayDefine.byteOrder), 0, arrByte, nCurSendBufIdx, 4); nCurSendBufIdx += 4;
		System.arraycopy(FUNC.intToByteArray(LinkID, NaviDisplayDefine.byteOrder), 0, arrByte, nCurSendBufIdx, 4); nCurSendBufIdx += 4;
		System.arraycopy(FUNC.intToByteArray(eRoadPassWay, NaviDisplayDefine.byteOrder), 0, arrByte, nCurSendBufIdx, 4); nCurSendBufIdx += 4;

		System.arraycopy(FUNC.intToByteArray(eRoadSpec, NaviDisplayDefine.byteOrder), 0, arrByte, nCurSendBufIdx, 4); nCurSendBufIdx += 4;
		System.arraycopy(FUNC.intToByteArray(eRoadType, NaviDisplayDefine.byteOrder), 0, arrByte, nCurSendBufIdx, 4); nCurSendBufIdx += 4;

		for (int i = 0; i<pointNum; i++) {
			System.arraycopy(FUNC.floatToByteArray(pPoint[i].x, NaviDisplayDefine.byteOrder), 0, arrByte, nCurSendBufIdx, 4); nCurSendBufIdx += 4;
			System.arraycopy(FUNC.floatToByteArray(pPoint[i].y, NaviDisplayDefine.byteOrder), 0, arrByte, nCurSendBufIdx, 4); nCurSendBufIdx += 4;
			System.arraycopy(FUNC.floatToByteArray(pPoint[i].z, NaviDisplayDefine.byteOrder), 0, arrByte, nCurSendBufIdx, 4); nCurSendBufIdx += 4;
		}
		
		return arrByte;
	}

	public int GetObjSizeInByte() {
		int nRetSize = SIZE;
		// Handles a cleared object: with pPoint null it returns only the 40-byte header, whereas
		// toByteArray needs pPoint to be set.
		if (pPoint != null) {
			nRetSize = nRetSize + pPoint.length*12;
		}
		return nRetSize;
	}

	// 오브젝트 메모리 파괴..
	public void Clear() {
		bYellowLine = 0;
		bGateLink = 0;
		LaneIdx = 0;
		LaneNum = 0;
		pointNum = 0;
		LinkLength = 0;
		LinkID = 0;
		eRoadPassWay = 0;
		eRoadSpec = 0;
		eRoadType = 0;

		// The elements are nulled before the array reference is dropped, so any other holder of
		// the same array also loses the points.
		if (pPoint != null) {
			for (int i=0; i<pPoint.length; i++) {
				pPoint[i] = null;
			}
			pPoint = null;
		}
	}

	// 고정사이즈..
	static public int SIZE = 4 + 4 + 4 + 4 + 4 + 4 + 4 + 4 + 4 + 4;

}
