/*
 * Records up to TOLL_CNT (3) passed toll gates, each a type byte and an int index, and packs them
 * into a fixed 16-byte block for hwReqPacket's passed-toll expand data. Unused slots hold -1.
 * clear resets the count to 0 and refills the existing arrays rather than replacing them. Setters
 * write by slot position and ignore any slot at or past TOLL_CNT.
 */
package com.pritabex.i3dlite.RoutePlan;

import android.util.Log;

import com.pritabex.sundo.inavi3d.CommonDef;
import com.pritabex.utils.DebugLog;

import java.util.Arrays;

public class hwPassedTollInfo
{
	public static final int hwPassedToll_SIZE = 16;
	public static final int TOLL_TYPE_OPEN = 1;
	public static final int TOLL_TYPE_CLOSE = 2;
	public static final int TOLL_CNT = 3;
	private byte m_btPassedTollCnt = TOLL_CNT;
	private byte[] m_arrTollType = null;
	private int[] m_arrTollIdx = null;

	public hwPassedTollInfo()
	{
		clear();
	}

	public hwPassedTollInfo(hwPassedTollInfo obj)
	{
		if (obj != null)
		{
			m_btPassedTollCnt = obj.m_btPassedTollCnt;

			initTollType();
			if (obj.m_arrTollType != null)
			{
				for (int i = 0; i < obj.m_arrTollType.length; i++)
					m_arrTollType[i] = obj.m_arrTollType[i];
			}

			initTollIdx();
			if (obj.m_arrTollIdx != null)
			{
				for (int i = 0; i < obj.m_arrTollIdx.length; i++)
					m_arrTollIdx[i] = obj.m_arrTollIdx[i];
			}
		}
	}

	private void initTollType()
	{
		if (m_arrTollType == null)
			m_arrTollType = new byte[TOLL_CNT];

		// Fills with -1 even when the array already exists, so clear also wipes slots set earlier.
		Arrays.fill(m_arrTollType, (byte)-1);
	}

	private void initTollIdx()
	{
		if (m_arrTollIdx == null)
			m_arrTollIdx = new int[TOLL_CNT];

		Arrays.fill(m_arrTollIdx, -1);
	}

	public void clear()
	{
		m_btPassedTollCnt = 0;

		initTollType();
		initTollIdx();
	}

	/**
	 * Layout is the count byte, then the TOLL_CNT type bytes, then the TOLL_CNT indexes. With
	 * four-byte ints that is 1 + 3 + 12 = 16, which is hwPassedToll_SIZE.
	 */
	public byte[] getByte()
	{
		byte[] byte_arr = new byte[hwPassedToll_SIZE];
		byte[] tmp_buf = null;
		short offset = 0;

		byte_arr[offset++] = m_btPassedTollCnt;

		for (int i = 0; i < m_arrTollType.length; i++)
			byte_arr[offset++] = m_arrTollType[i];

		for (int i = 0; i < m_arrTollIdx.length; i++)
		{
			tmp_buf = CommonDef.Int2byteArr(m_arrTollIdx[i]);
			System.arraycopy(tmp_buf, 0, byte_arr, offset, tmp_buf.length);
			offset += tmp_buf.length;
		}

		// Only in test mode, each of the TOLL_CNT slots is logged with its type and index under
		// the tag inavi3d.
		if (DebugLog.IsTestMode())
		{
			if (m_arrTollType != null && m_arrTollIdx != null)
			{
				for (int i = 0; i < TOLL_CNT; i++)
				{
					byte btTollType = -1;
					int nTollIdx = -1;

					if ((m_arrTollType.length - 1) >= i)
						btTollType = m_arrTollType[i];

					if ((m_arrTollIdx.length - 1) >= i)
						nTollIdx = m_arrTollIdx[i];

					String strLog = String.format("[HW] writing data - PassedTollType(%d), Index(%d)", btTollType, nTollIdx);
					Log.d("inavi3d", strLog);

				}
			}
		}
		return byte_arr;
	}

	public void setTollCnt(byte nCnt)
	{
		m_btPassedTollCnt = nCnt;
	}

	/**
	 * A negative nBufIdx throws ArrayIndexOutOfBoundsException; an index at or past the array
	 * length is ignored.
	 */
	public void setTollType(int nBufIdx, byte btTollType)
	{
		if (m_arrTollType == null)
			initTollType();

		if (nBufIdx < m_arrTollType.length)
			m_arrTollType[nBufIdx] = btTollType;
	}

	public void setTollIdx(int nBufIdx, int nTollIdx)
	{
		if (m_arrTollIdx == null)
			initTollIdx();

		if (nBufIdx < m_arrTollIdx.length)
			m_arrTollIdx[nBufIdx] = nTollIdx;
	}

	public void setTollType(byte[] arrTollType)
	{
		if (m_arrTollType == null)
			initTollType();

		if (arrTollType != null)
		{
			for(int i=0; i < arrTollType.length; i++)
				setTollType(i,arrTollType[i]);
		}
	}

	/**
	 * Each byte is widened to an int index, so only -128 to 127 can be given this way; entries
	 * past TOLL_CNT are ignored.
	 */
	public void setTollIdx(byte[] arrTollIdx)
	{
		if (m_arrTollIdx == null)
			initTollIdx();

		if (arrTollIdx != null)
		{
			for(int i=0; i < arrTollIdx.length; i++)
				setTollIdx(i,arrTollIdx[i]);
		}
	}

}
