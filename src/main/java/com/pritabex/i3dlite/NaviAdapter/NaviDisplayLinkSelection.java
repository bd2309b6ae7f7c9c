/*
 * Holds an x, y coordinate pair and packs it into an 8-byte record, with x at bytes 0 to 3 and y
 * at bytes 4 to 7; the constructor or the setters can replace either value at any time.
 */
package com.pritabex.i3dlite.NaviAdapter;

// 평면나비에서 링크정보를 받아야할 때 날리는 데이터
// 데이터 사이즈 8Byte  (0, 4, 8) 
public class NaviDisplayLinkSelection {
	
	private int m_nX = 0;		// x좌표 : 4

	private int m_nY = 0;		// y좌표 : 4

	public NaviDisplayLinkSelection(int nX, int nY) {
		m_nX = nX;
		m_nY = nY;
	}

	/**
	 * For example, x = 1 and y = 2 give the bytes 01 00 00 00 02 00 00 00.
	 */
	public byte[] toByteArray() {
		byte[] arrByte = new byte[SIZE];
		int nCurSendBufIdx = 0;
		NaviDisplayFuncDef FUNC = new NaviDisplayFuncDef();

		System.arraycopy(FUNC.intToByteArray(m_nX, NaviDisplayDefine.byteOrder), 0, arrByte, nCurSendBufIdx, 4); nCurSendBufIdx += 4;
		System.arraycopy(FUNC.intToByteArray(m_nY, NaviDisplayDefine.byteOrder), 0, arrByte, nCurSendBufIdx, 4); nCurSendBufIdx += 4;

		return arrByte;
	}

	public void SetX(int nX) {
		m_nX = nX;
	}

	public void SetY(int nX) {
		m_nY = nX;
	}

	public int GetX() {
		return m_nX;
	}

	public int GetY() {
		return m_nY;
	}

	// 고정 사이즈...
	public static final int SIZE = 4 + 4;

}
