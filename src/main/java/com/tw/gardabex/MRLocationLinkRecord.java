package com.tw.gardabex;

/**
 * Each quadtree bit group is kept in its own field rather than one packed word. Init zeroes all of
 * them.
 */
public class MRLocationLinkRecord {

	///[2bit reserved][2bit lt][2bit tp][2bit rt] [2bit reserved][2bit bt] [12bit QuadTree ID] [4bit reserved]
	public byte m_qt_lt;
	public byte m_qt_tp, m_qt_rt; ///< QT TP(top), RT(right)
	public byte m_qt_bt; ///< QT BT(bottom)
	public short m_qt_id; ///< QT 사각형 정보 ID, QuadTree Address(ex: 000000000000)
	public short m_reserved;
	
	public MRLocationLinkRecord() {
		Init();
	}
	
	public void Init(){
		m_qt_lt = 0;
		m_qt_tp = m_qt_rt = 0;
		m_qt_bt = 0;
		m_qt_id = 0;
		m_reserved = 0;
	}
}
