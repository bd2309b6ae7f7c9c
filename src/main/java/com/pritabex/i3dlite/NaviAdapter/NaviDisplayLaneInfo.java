/*
 * Packs lane guidance for one turn into a fixed 224-byte record: lane count, current lane, turn
 * point, 24 arrow shapes, 24 lane types, two guide types and a rotary code. LaneNum and turnPt
 * have no setter and are assigned as fields. SetTurnLinkLaneInfo fills the arrays, and
 * SetGuideType must run before SetRotaryCode, which reads eGuideType. toByteArray then writes the
 * fields in declaration order, and Clear drops the point and the arrays so the next
 * SetTurnLinkLaneInfo allocates fresh ones.
 */
package com.pritabex.i3dlite.NaviAdapter;

import com.pritabex.i3dlite.JPOS3D;

// 앞에서 차선정보를 날릴 때 날라오는 데이터
// 데이터 사이즈 : 224Byte
public class NaviDisplayLaneInfo {

	public int LaneNum;							// 입력 차선수 : 4
	public int LaneIdx;							// 현재 차선의 인덱스 : 4

	public JPOS3D turnPt;						// 교차로 좌표, 12
	public int[] eArrowShp;						// @brief	차선 화살표 모양	: 96
	public int[] eLaneType;						// @brief	차선 타입		: 96
	public int eGuideType;						// @brief	가이드 타입		: 4
	public int eGuideTypeEx;					// @brief	가이드 확장 처리	: 4
	public int rotaryCode = 0;

	// 오브젝트 바이트 어레이 카피 
	public byte[] toByteArray() {
		// The buffer is sized by SIZE, which assumes both arrays hold exactly 24 ints, as
		// SetTurnLinkLaneInfo creates them: 4+4+12+96+96+4+4+4 = 224. turnPt and both arrays must
		// be non-null, which is not the case after Clear.
		byte[] arrByte = new byte[SIZE];
		int nCurSendBufIdx = 0;
		NaviDisplayFuncDef FUNC = new NaviDisplayFuncDef();

		System.arraycopy(FUNC.intToByteArray(LaneNum, NaviDisplayDefine.byteOrder), 0, arrByte, nCurSendBufIdx, 4); nCurSendBufIdx += 4;
		System.arraycopy(FUNC.intToByteArray(LaneIdx, NaviDisplayDefine.byteOrder), 0, arrByte, nCurSendBufIdx, 4); nCurSendBufIdx += 4;
		System.arraycopy(FUNC.floatToByteArray(turnPt.x, NaviDisplayDefine.byteOrder), 0, arrByte, nCurSendBufIdx, 4); nCurSendBufIdx += 4;
		System.arraycopy(FUNC.floatToByteArray(turnPt.y, NaviDisplayDefine.byteOrder), 0, arrByte, nCurSendBufIdx, 4); nCurSendBufIdx += 4;
		System.arraycopy(FUNC.floatToByteArray(turnPt.z, NaviDisplayDefine.byteOrder), 0, arrByte, nCurSendBufIdx, 4); nCurSendBufIdx += 4;
		for (int i = 0; i<eArrowShp.length; i++) {
			System.arraycopy(FUNC.intToByteArray(eArrowShp[i], NaviDisplayDefine.byteOrder), 0, arrByte, nCurSendBufIdx, 4); nCurSendBufIdx += 4;
		}
		for (int i = 0; i<eLaneType.length; i++) {
			System.arraycopy(FUNC.intToByteArray(eLaneType[i], NaviDisplayDefine.byteOrder), 0, arrByte, nCurSendBufIdx, 4); nCurSendBufIdx += 4;
		}
		// After both arrays the index is 212, leaving exactly the last 12 bytes for the two guide
		// types and the rotary code.
		System.arraycopy(FUNC.intToByteArray(eGuideType, NaviDisplayDefine.byteOrder), 0, arrByte, nCurSendBufIdx, 4); nCurSendBufIdx += 4;
		System.arraycopy(FUNC.intToByteArray(eGuideTypeEx, NaviDisplayDefine.byteOrder), 0, arrByte, nCurSendBufIdx, 4); nCurSendBufIdx += 4;
		System.arraycopy(FUNC.intToByteArray(rotaryCode, NaviDisplayDefine.byteOrder), 0, arrByte, nCurSendBufIdx, 4); nCurSendBufIdx += 4;

		return arrByte;
	}

	// 가이드 타입 설정..
	public void SetGuideType(int nTurnGuideCode) {
		int CrossGuideCode = nTurnGuideCode;
		// Any code not listed falls back to 4. The checks stop at the first match, so a code
		// listed in two branches takes the earlier one: 16 gives 13 and 22 gives 17, while 47
		// gives 14, 12 gives 0 and 99 gives 4.
		int gType = 4;

		// 교차로 코드 묶음 (13 ~ 20)
		if(CrossGuideCode == 57 || CrossGuideCode == 16) gType = 13;
		else if(CrossGuideCode == 48 || CrossGuideCode == 19) gType = 15;
		else if(CrossGuideCode == 51 || CrossGuideCode == 22) gType = 17;
		else if(CrossGuideCode == 54 || CrossGuideCode == 25) gType = 19;
		else if(CrossGuideCode == 46 || CrossGuideCode == 47 || 
				CrossGuideCode == 17 || CrossGuideCode == 18 ) gType = 14;
		else if(CrossGuideCode == 49 || CrossGuideCode == 50 || 
				CrossGuideCode == 20 || CrossGuideCode == 21 ) gType = 16;
		else if(CrossGuideCode == 52 || CrossGuideCode == 53 || 
				CrossGuideCode == 23 || CrossGuideCode == 24 ) gType = 18;
		else if(CrossGuideCode == 55 || CrossGuideCode == 56 || 
				CrossGuideCode == 26 || CrossGuideCode == 27 ) gType = 20;
		// 그 외 코드
		else if(CrossGuideCode == 3 || CrossGuideCode == 9 || CrossGuideCode == 15 ||
				CrossGuideCode == 16 || CrossGuideCode == 42 || CrossGuideCode == 43) gType = 1;
		else if(CrossGuideCode == 4 || CrossGuideCode == 7 || CrossGuideCode == 10 ||
				CrossGuideCode == 32 || CrossGuideCode == 38) gType = 12;
		else if(CrossGuideCode == 5 || CrossGuideCode == 6 || CrossGuideCode == 8 ||
				CrossGuideCode == 11 || CrossGuideCode == 31 || CrossGuideCode == 33 ||
				CrossGuideCode == 37 || CrossGuideCode == 39) gType = 11;
		else if (CrossGuideCode == 12) gType = 0;
		else if ((CrossGuideCode == 13) || (CrossGuideCode == 40)) gType = 2;
		else if ((CrossGuideCode == 14) || (CrossGuideCode == 22)) gType = 3;
		else if(CrossGuideCode == 28) gType = 5;
		else if(CrossGuideCode == 29) gType = 7;
		else if(CrossGuideCode == 30) gType = 6;
		else if(CrossGuideCode == 34) gType = 9;
		else if(CrossGuideCode == 35) gType = 8;
		else if(CrossGuideCode == 36) gType = 10;

		eGuideType = gType;
	}

	// 가이드 타입 설정..
	public void SetGuideTypeEx(int nTurnGuideCode) {
		int CrossGuideCode = nTurnGuideCode;
		// Codes 3, 4 and 5 map to 1, and codes 9, 10 and 11 map to 2; every other code maps to 0,
		// including the crossing codes 13 to 20 used by SetGuideType.
		int gType = 0;
		// 3, 4, 5 - 한단계 일반 분기
		if ((CrossGuideCode == 3) || (CrossGuideCode == 4) || (CrossGuideCode == 5)) {
			gType = 1;
		}
		// 9, 10, 11 - 고속도로 분기
		else if ((CrossGuideCode == 9) || (CrossGuideCode == 10) || (CrossGuideCode == 11)) {
			gType = 2;
		}
		else {
			gType = 0;
		}

		eGuideTypeEx = gType;
	}

	// 로타리 코드 값 설정..
	public void SetRotaryCode(int nTurnGuideCode) {
		int CrossGuideCode = nTurnGuideCode;
		// The value is reset first so a rotary code from an earlier turn never survives. After
		// SetGuideType(57), SetRotaryCode(57) stores 57; after SetGuideType(16), eGuideType is 13,
		// but 16 lies outside 46 to 57, so the result stays 0.
		rotaryCode = 0;
		// 교차로 가이드 타입(13 ~ 20)일 때만 설정
		if ((eGuideType == 13) || (eGuideType == 14) || (eGuideType == 15) ||
			(eGuideType == 16) || (eGuideType == 17) || (eGuideType == 18) ||
			(eGuideType == 19) || (eGuideType == 20) ) {

			if((46 <= CrossGuideCode) && (CrossGuideCode <= 57)) {
				rotaryCode = CrossGuideCode;
			}
			else {
				rotaryCode = 0;
			}
		}		
	}

	// 차선 정보 값 설정..
	public void SetTurnLinkLaneInfo(int[] arrLaneInfo, int[] arrLaneType, int[] arrLaneLink) {
		// The arrays are created once with 24 slots and then reused. Only the first LaneNum
		// entries are overwritten, so LaneNum must already be set, must be at most 24 and must not
		// exceed the length of either input array. Slots past LaneNum keep whatever an earlier
		// call left there.
		if (eArrowShp == null) {
			eArrowShp = new int[24];
		}
		if (eLaneType == null) {
			eLaneType = new int[24];
		}
		for (int i = 0; i < LaneNum; i++) {
			eArrowShp[i] = arrLaneInfo[i];
			eLaneType[i] = arrLaneType[i];
		}
	}

	// 오브젝트 메모리 파괴..
	public void Clear() {
		LaneNum = 0;
		LaneIdx = 0;
		turnPt = null;
		eArrowShp = null;
		eLaneType = null;
		eGuideTypeEx = 0;
		rotaryCode = 0;
	}

	// 사이즈.. 224 Byte
	static public int SIZE = 4 + 4 + 12 + 96 + 96 + 4 + 4 + 4;

}
