/*
 * Holds smart-view navigation state and packs it into a fixed-length byte buffer. Init zeroes
 * every field and is called by the constructor. toByteArray converts each field with the
 * NaviDisplayFuncDef helpers, using the byte order in NaviDisplayDefine.byteOrder, and copies the
 * fields back to back in declaration order. The byte layout therefore depends on field order and
 * on SIZE.
 */
package com.pritabex.i3dlite.NaviAdapter.dp;

import com.pritabex.i3dlite.NaviAdapter.NaviDisplayDefine;
import com.pritabex.i3dlite.NaviAdapter.NaviDisplayFuncDef;

public class NaviSmartViewData 
{
	public int m_nRemainDistInMeter;
	public short m_nMapID;
	public short m_nLinkID;
	public int m_nReserved;
	public float m_fCurLon;
	public float m_fCurLat;
	public float m_fCurLonRest;
	public float m_fCurLatRest;
	public int m_nDirection;
	public int m_nExistRoute;
	
	public float m_fStartLonX;
	public float m_fStartLatY;
	
	public float m_fLastGoalLonX;
	public float m_fLastGoalLatY;
	public int m_nLastGoalIdx;
	public int m_nIsLastGoal;
	
	
	/**
	 * This is the buffer length used by toByteArray: two 2-byte shorts plus fourteen 4-byte ints
	 * and floats make 4 + 56 = 60. Adding or reordering packed fields requires updating this
	 * value. It is static and not final, so reassigning it changes the buffer size for every
	 * instance.
	 */
	public static int SIZE = 60;
	
	public NaviSmartViewData() { Init(); }
	
	/**
	 * Resets every field to zero, so an instance can be reused between sends without stale route
	 * or goal values.
	 */
	public void Init()
	{
		m_nRemainDistInMeter 	= 0;
		m_nMapID				= 0;
		m_nLinkID				= 0;
		m_nReserved				= 0;
		m_fCurLon            	= 0.0f;
		m_fCurLat            	= 0.0f;
		m_fCurLonRest        	= 0.0f;
		m_fCurLatRest        	= 0.0f;
		m_nDirection         	= 0;
		m_nExistRoute			= 0;
		
		m_fStartLonX			= 0.0f;
		m_fStartLatY			= 0.0f;
		
		m_fLastGoalLonX 		= 0.0f;
		m_fLastGoalLatY 		= 0.0f;
		m_nLastGoalIdx 			= 0;
		m_nIsLastGoal 			= 0;	
	}
	
	public byte[] toByteArray()
	{
		byte abytBody[] = new byte[SIZE];

		int nCurSendBufIdx = 0;
		
		// A new helper instance is created on each call; only its conversion methods are used.
		NaviDisplayFuncDef FUNC = new NaviDisplayFuncDef();
		System.arraycopy( FUNC.intToByteArray(m_nRemainDistInMeter, NaviDisplayDefine.byteOrder), 0, abytBody, nCurSendBufIdx, 4);
		nCurSendBufIdx += 4;
		// Map and link IDs are shorts, so each takes 2 bytes, at offsets 4 and 6. Every later
		// field starts on a 4-byte step from offset 12.
		System.arraycopy( FUNC.shortToByteArray(m_nMapID, NaviDisplayDefine.byteOrder), 0, abytBody, nCurSendBufIdx, 2);
		nCurSendBufIdx += 2;
		System.arraycopy( FUNC.shortToByteArray(m_nLinkID, NaviDisplayDefine.byteOrder), 0, abytBody, nCurSendBufIdx, 2);
		nCurSendBufIdx += 2;
		System.arraycopy( FUNC.intToByteArray(m_nReserved, NaviDisplayDefine.byteOrder), 0, abytBody, nCurSendBufIdx, 4);
		nCurSendBufIdx += 4;
		System.arraycopy( FUNC.floatToByteArray(m_fCurLon, NaviDisplayDefine.byteOrder), 0, abytBody, nCurSendBufIdx, 4);
		nCurSendBufIdx += 4;
		System.arraycopy( FUNC.floatToByteArray(m_fCurLat, NaviDisplayDefine.byteOrder), 0, abytBody, nCurSendBufIdx, 4);
		nCurSendBufIdx += 4;
		System.arraycopy( FUNC.floatToByteArray(m_fCurLonRest, NaviDisplayDefine.byteOrder), 0, abytBody, nCurSendBufIdx, 4);
		nCurSendBufIdx += 4;
		System.arraycopy( FUNC.floatToByteArray(m_fCurLatRest, NaviDisplayDefine.byteOrder), 0, abytBody, nCurSendBufIdx, 4);
		nCurSendBufIdx += 4;
		System.arraycopy( FUNC.intToByteArray(m_nDirection, NaviDisplayDefine.byteOrder), 0, abytBody, nCurSendBufIdx, 4);
		nCurSendBufIdx += 4;
		System.arraycopy( FUNC.intToByteArray(m_nExistRoute, NaviDisplayDefine.byteOrder), 0, abytBody, nCurSendBufIdx, 4);
		nCurSendBufIdx += 4;
		
		// Start coordinates begin at offset 36, after the header (12 bytes) and the six
		// current-position and route values (24 bytes).
		System.arraycopy( FUNC.floatToByteArray(m_fStartLonX, NaviDisplayDefine.byteOrder), 0, abytBody, nCurSendBufIdx, 4);
		nCurSendBufIdx += 4;
		System.arraycopy( FUNC.floatToByteArray(m_fStartLatY, NaviDisplayDefine.byteOrder), 0, abytBody, nCurSendBufIdx, 4);
		nCurSendBufIdx += 4;
		
		// Goal fields fill offsets 44 through 59.
		System.arraycopy( FUNC.floatToByteArray(m_fLastGoalLonX, NaviDisplayDefine.byteOrder), 0, abytBody, nCurSendBufIdx, 4);
		nCurSendBufIdx += 4;
		System.arraycopy( FUNC.floatToByteArray(m_fLastGoalLatY, NaviDisplayDefine.byteOrder), 0, abytBody, nCurSendBufIdx, 4);
		nCurSendBufIdx += 4;
		System.arraycopy( FUNC.intToByteArray(m_nLastGoalIdx, NaviDisplayDefine.byteOrder), 0, abytBody, nCurSendBufIdx, 4);
		nCurSendBufIdx += 4;
		System.arraycopy( FUNC.intToByteArray(m_nIsLastGoal, NaviDisplayDefine.byteOrder), 0, abytBody, nCurSendBufIdx, 4);
		nCurSendBufIdx += 4;
		
		// nCurSendBufIdx ends at exactly 60, equal to SIZE. If a field overran the buffer,
		// System.arraycopy would throw instead of truncating.
		return abytBody;
	}
	
}
