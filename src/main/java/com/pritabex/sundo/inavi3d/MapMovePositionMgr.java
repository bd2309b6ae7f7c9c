package com.pritabex.sundo.inavi3d;

/**
 * Countdown before the view returns to the current position. The count drops only while the stop
 * flag is false, and IsMoveToCur turns true at 0 or below.
 */
public class MapMovePositionMgr {
	
	/**
	 * 현재위치로 Pos 변경 비활성화 및 복귀 카운트
	 */
	public static final int CURRENT_POS_RESTORE_CNT = 80;
	
	/**
	 * 현재위치로 Pos 변경 비활성화 Cnt 초기값
	 */
	public static final int CURRENT_POS_RESTORE_CNT_0 = -1;
	
	/**
	 * 현재위치로 View POS 이동 요청 없음
	 */
	public static final int REQUEST_NONE = 0;
	
	/**
	 * 현재위치로 View POS 이동 요청 있음
	 */
	public static final int REQUEST_VIEWPOS = 1;
	
	/**
	 * 현재위치로 Pos 변경 비활성화 카운트
	 */
	int nCurrentPosisonRestoreCnt = CURRENT_POS_RESTORE_CNT;
	
	/**
	 * 현재위치로 Pos 변경 비활성화 Flag
	 */
	boolean nCurrentPosStopFlag = false;
	
	int m_status = REQUEST_NONE;
	
	public MapMovePositionMgr() {
	}
	
	public void clear() {
		nCurrentPosisonRestoreCnt = CURRENT_POS_RESTORE_CNT;			/** 복귀 카운트 초기화 */
		nCurrentPosStopFlag = false;									/** 플레그 초기화 */
		m_status = REQUEST_NONE;										/** 상태 초기화 */
	}
	
	/**
	 * A value of 0 or less makes IsMoveToCur true at once.
	 */
	public void setUserRestoreCount(int timecount) {
		nCurrentPosisonRestoreCnt = timecount;
	}
	
	public void SetPositionViewStatus(int Status) {
		m_status = Status;
	}
	
	public void CurrentPosRestorePause() {
		nCurrentPosisonRestoreCnt = CURRENT_POS_RESTORE_CNT;
		nCurrentPosStopFlag = true;
	}
	
	/**
	 * While a REQUEST_VIEWPOS is pending, the reset also pauses the countdown.
	 */
	public void CurrentPosRestoreInit() {
		nCurrentPosisonRestoreCnt = CURRENT_POS_RESTORE_CNT;
		if (m_status == REQUEST_VIEWPOS)
			nCurrentPosStopFlag = true;
		else
			nCurrentPosStopFlag = false;
	}
	
	public boolean IsCurrentPosStop() {
		return nCurrentPosStopFlag;
	}
	
	public void DecreaseReturnCurPosCount() {
		if (nCurrentPosStopFlag == false)
			nCurrentPosisonRestoreCnt--;
	}
	
	public boolean IsMoveToCur() {
		return (nCurrentPosisonRestoreCnt <= 0);
	}
	
	/**
	 * True when the count sits at its reset value, i.e. no decrement since the last clear, pause
	 * or init.
	 */
	public boolean bInit() {
		return (nCurrentPosisonRestoreCnt == CURRENT_POS_RESTORE_CNT);
	}
	
}
