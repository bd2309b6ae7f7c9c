/*
 * Refers to one accident (RTM) link, packed into 4 bytes as a short id, then a one-byte index and
 * a reserved byte. clear sets the id and index to -1.
 */
package com.pritabex.i3dlite.RoutePlan;

import com.pritabex.sundo.inavi3d.CommonDef;

public class hwRtmLink {

	public static final int hwRtmLink_SIZE = 4;
	byte _index;
	short _rtm_id;
	byte _reserved;

	public hwRtmLink()
	{
		clear();
	}

	public hwRtmLink(hwRtmLink obj)
	{
		_index = obj._index;
		_rtm_id = obj._rtm_id;
		_reserved = obj._reserved;
	}

	/**
	 * Takes hwRtmLink rather than Object, so it overloads Object.equals, and collection lookups
	 * still compare by identity.
	 */
	public boolean equals(hwRtmLink obj)
	{
		return (_index == obj._index &&
				 _rtm_id == obj._rtm_id &&
				 _reserved == obj._reserved);
	}

	public void clear()
	{
		_index = -1;
		_rtm_id = -1;
		_reserved = 0;
	}

	public void setIdx(int rtm_index)
	{
		// Keeps only the low 8 bits; for example, 300 becomes 44.
		_index = (byte)rtm_index;
	}

	public void setID(int id)
	{
		_rtm_id = (short)id;
	}

	public byte[] getByte()
	{
		int offset = 0;
		byte[] byte_arr = new byte[hwRtmLink_SIZE];

		byte[] tmp_buf = CommonDef.short2ByteArr(_rtm_id);
		System.arraycopy(tmp_buf,0,byte_arr,offset,2);
		offset += 2;

		byte_arr[offset] = _index;
		offset++;
		byte_arr[offset] = _reserved;
		offset++;

		return byte_arr;
	}
}
