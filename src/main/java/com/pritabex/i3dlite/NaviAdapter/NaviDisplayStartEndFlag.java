/*
 * Holds the position, status, index, map ID and link ID of a start or end flag, and packs them
 * into a fixed-size byte record. toByteArray writes x and y as 4-byte ints, then the four shorts
 * as 2 bytes each, in the byte order set by NaviDisplayDefine.byteOrder. The setters and getters
 * only read and write the fields.
 */
package com.pritabex.i3dlite.NaviAdapter;

public class NaviDisplayStartEndFlag
{

	private int m_nX;
	private int m_nY;
	private short m_nStatus;
	private short m_nIndex;
	private short m_nMapID;
	private short m_nLinkID;
    /**
     * 4 + 4 + 2 + 2 + 2 + 2 = 16; this must change if a field is added to or dropped from
     * toByteArray.
     */
    final static public int SIZE = 16;

	public NaviDisplayStartEndFlag(int nX, int nY, short nStatus, short nIdx, short nMapID, short nLinkID)
	{
		m_nX = nX;
		m_nY = nY;
		m_nStatus = nStatus;
		m_nIndex = nIdx;
		m_nMapID = nMapID;
		m_nLinkID = nLinkID;
	}

	public byte[] toByteArray()
	{
		// Fields are copied at the running offsets 0, 4, 8, 10, 12 and 14, so the order of these
		// steps fixes the record layout.
		byte[] arrByte = new byte[SIZE];
		int nCurSendBufIdx = 0;
        // A new helper is built on every call to do the int and short conversions.
        NaviDisplayFuncDef FUNC = new NaviDisplayFuncDef();

		System.arraycopy(FUNC.intToByteArray(m_nX, NaviDisplayDefine.byteOrder), 0, arrByte, nCurSendBufIdx, 4);
		nCurSendBufIdx += Integer.SIZE / Byte.SIZE;

		System.arraycopy(FUNC.intToByteArray(m_nY, NaviDisplayDefine.byteOrder), 0, arrByte, nCurSendBufIdx, 4);
		nCurSendBufIdx += Integer.SIZE / Byte.SIZE;

		System.arraycopy(FUNC.shortToByteArray(m_nStatus, NaviDisplayDefine.byteOrder), 0, arrByte, nCurSendBufIdx, 2);
		nCurSendBufIdx += Short.SIZE / Byte.SIZE;

		System.arraycopy(FUNC.shortToByteArray(m_nIndex, NaviDisplayDefine.byteOrder), 0, arrByte, nCurSendBufIdx, 2);
        nCurSendBufIdx += Short.SIZE / Byte.SIZE;

		System.arraycopy(FUNC.shortToByteArray(m_nMapID, NaviDisplayDefine.byteOrder), 0, arrByte, nCurSendBufIdx, 2);
		nCurSendBufIdx += Short.SIZE / Byte.SIZE;

		System.arraycopy(FUNC.shortToByteArray(m_nLinkID, NaviDisplayDefine.byteOrder), 0, arrByte, nCurSendBufIdx, 2);
		nCurSendBufIdx += Short.SIZE / Byte.SIZE;

		return arrByte;
	}

	public void SetX(int nX) {
		m_nX = nX;
	}

	/**
	 * The parameter is named nX, but its value is stored into the Y coordinate.
	 */
	public void SetY(int nX) {
		m_nY = nX;
	}

	public void SetStatus(short nStatus) {
		m_nStatus = nStatus;
	}

	public void SetIndex(short nIndex) {
		m_nIndex = nIndex;
	}

	public void SetMapID(short nMapID) {
		m_nMapID = nMapID;
	}

	public void SetLinkID(short nLinkID) {
		m_nLinkID = nLinkID;
	}

	public int GetX() {
		return m_nX;
	}

	public int GetY() {
		return m_nY;
	}

	public short GetStatus() {
		return m_nStatus;
	}

	public short GetIndex() {
		return m_nIndex;
	}

	public short GetMapID() {
		return m_nMapID;
	}

	public short GetLinkID() {
		return m_nLinkID;
	}
}
