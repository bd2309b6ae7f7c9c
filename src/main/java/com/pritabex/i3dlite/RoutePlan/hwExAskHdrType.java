/*
 * Describes one entry of a route request's expand-header table as a type code, an offset and a
 * size, packed into a fixed hwExAskHdrType_SIZE record. hwReqPacket keeps a list of these entries
 * and sets each _offset directly just before calling getByte. It uses the type code to decide how
 * many bytes of variable data follow.
 */
package com.pritabex.i3dlite.RoutePlan;

import com.pritabex.sundo.inavi3d.CommonDef;

// 추가 확장 데이터
public class hwExAskHdrType 
{
	public static final int AROUND_NODE_LIST = 0;
	public static final int NOT_DEFINE = 1;
	public static final int ROUTEPLAN_ETCINFO = 2;
	public static final int FLAG_LIST = 3;
	public static final int ROUTEPLAN_OPTION_NAME = 4;
	public static final int ROUTEPLAN_TIMEINFO = 5;
	public static final int USER_INPUT = 6;
	public static final int EXTRA_HDR_TYPE_PASSED_TOLL = 7;
	public static final int EXTRA_HDR_TYPE_SMART_REROUTE = 8;
	
	/**
	 * Type set by clear. It matches none of the case labels in hwReqPacket, so an entry left at
	 * this value adds no variable data and does not move the next offset.
	 */
	public static final int NOTUSE_ADDHDR = -1;

	public static final int hwExAskHdrType_SIZE = 12;
	
	int _header_type;
	int _offset;
	int _size;
	

	public hwExAskHdrType()
	{
		clear();
	}

	public hwExAskHdrType(hwExAskHdrType obj)
	{
		_header_type = obj._header_type;
		_offset = obj._offset;
		_size = obj._size;
	}
	
	public void clear()
	{
		_header_type = NOTUSE_ADDHDR;
		_offset = 0;
		_size = 0;
	}
	
	public void setHdrType(int type)
	{
		_header_type = type;
	}
	
	public void setOffset(int off)
	{
		_offset = off;
	}
	
	public void setSize(int size)
	{
		_size = size;
	}
	
	/**
	 * Writes type, offset and size in that order, each converted through CommonDef.Int2byteArr,
	 * into a buffer of hwExAskHdrType_SIZE (12) bytes.
	 */
	public byte[] getByte()
	{
		int offset = 0;
		byte[] byte_arr = new byte[hwExAskHdrType_SIZE];
		
		byte[] tmp_buf = CommonDef.Int2byteArr(_header_type);
		System.arraycopy(tmp_buf, 0, byte_arr, offset, tmp_buf.length);
		offset += tmp_buf.length;
		
		tmp_buf = CommonDef.Int2byteArr(_offset);
		System.arraycopy(tmp_buf, 0, byte_arr, offset, tmp_buf.length);
		offset += tmp_buf.length;
		
		tmp_buf = CommonDef.Int2byteArr(_size);
		System.arraycopy(tmp_buf, 0, byte_arr, offset, tmp_buf.length);
		
		return byte_arr;
	}
}
