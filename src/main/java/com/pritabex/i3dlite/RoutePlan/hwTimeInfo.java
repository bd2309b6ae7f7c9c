/*
 * Holds two int time values, current and start, serialized in that order as the 8-byte block
 * hwReqPacket writes for ROUTEPLAN_TIMEINFO. clear zeroes both.
 */
package com.pritabex.i3dlite.RoutePlan;

import com.pritabex.sundo.inavi3d.CommonDef;

public class hwTimeInfo {
	
	public int _cur_time;
	public int _start_time;	
	public final static int hwTimeInfo_SIZE = 8;

	public hwTimeInfo()
	{
		clear();
	}

	public hwTimeInfo(hwTimeInfo obj)
	{
		_cur_time = obj._cur_time;
		_start_time = obj._start_time;
	}

	public void clear()
	{
		_cur_time = 0;
		_start_time = 0;
	}

	public void setCurTime(int time)
	{
		_cur_time = time;
	}

	public void setStartTime(int time)
	{
		_start_time = time;
	}

	public byte[] getByte()
	{
		int offset = 0;
		byte[] byte_arr = new byte[hwTimeInfo_SIZE];
		byte[] tmp_buf = CommonDef.Int2byteArr(_cur_time);
		System.arraycopy(tmp_buf,0,byte_arr,offset,tmp_buf.length);
		offset += tmp_buf.length;

		tmp_buf = CommonDef.Int2byteArr(_start_time);
		System.arraycopy(tmp_buf,0,byte_arr,offset,tmp_buf.length);

		return byte_arr;
	}
}
