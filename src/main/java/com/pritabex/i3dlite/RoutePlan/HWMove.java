/*
 * Holds one route step as four shorts: map, link, node and direction. Each is -1 when constructed
 * empty or after clear. The step is serialized as 8 bytes, either into a new array through
 * CommonDef.short2ByteArr or appended to a ByteBuffer in the buffer's own byte order. The field
 * order is the same on both paths.
 */
package com.pritabex.i3dlite.RoutePlan;

import com.pritabex.sundo.inavi3d.CommonDef;

import java.nio.BufferOverflowException;
import java.nio.ByteBuffer;

public class HWMove {
	
	/**
	 * Four shorts at two bytes each make 8, which is the array size getByte allocates.
	 */
	public static final int HWMove_SIZE = 8;		// mapid, linkid, nodeid, drct: 2 bytes each

	private static final String TAG = "HWMove";
	
	protected short _mapid;
	
	protected short _linkid; 
	
	protected short _nodeid;
	protected short _drct;

	public HWMove() {
		_mapid = -1;
		_linkid = -1;
		_nodeid = -1;
		_drct = -1;
	}
	
	/**
	 * Copies the four fields one by one. A null rhs throws NullPointerException.
	 */
	public HWMove(HWMove rhs) {
		_mapid = rhs._mapid;
		_linkid = rhs._linkid;
		_nodeid = rhs._nodeid;
		_drct = rhs._drct;
	}
	
	/**
	 * Compares all four fields, so two cleared moves count as equal.
	 */
	public boolean isequal(HWMove rhs) {
		return _mapid == rhs._mapid	&& _linkid == rhs._linkid && _nodeid == rhs._nodeid	&& _drct == rhs._drct;
	}
	
	public void clear() {
		_mapid = -1;
		_linkid = -1;
		_nodeid = -1;
		_drct = -1;
	}
	
	/**
	 * Writes the fields at offsets 0, 2, 4 and 6. The byte order within each pair comes from
	 * CommonDef.short2ByteArr.
	 */
	public byte[] getByte(){			
		int offset = 0;
		byte[] byte_arry = new byte[HWMove_SIZE];
		
		System.arraycopy(CommonDef.short2ByteArr(this._mapid), 0 , byte_arry, 0, Short.SIZE/8);
		offset+=Short.SIZE/8;
		
		System.arraycopy(CommonDef.short2ByteArr(this._linkid), 0 , byte_arry, offset, Short.SIZE/8);
		offset += Short.SIZE/8;
		
		System.arraycopy(CommonDef.short2ByteArr(this._nodeid), 0 , byte_arry, offset, Short.SIZE/8);
		offset += Short.SIZE/8;
		
		System.arraycopy(CommonDef.short2ByteArr(this._drct), 0 , byte_arry, offset, Short.SIZE/8);		
		return byte_arry;
	}

	
	/**
	 * Returns 0 on success. On overflow it rewinds the buffer's position to 0, so later puts
	 * overwrite what was already written, and it returns THE_OVERFLOW.
	 */
	public int tostream(ByteBuffer stm) {
		try {
			stm.putShort(_mapid);
			stm.putShort(_linkid);
			stm.putShort(_nodeid);
			stm.putShort(_drct);
		} catch (BufferOverflowException e) {
			stm.rewind();
			return HWERR.THE_OVERFLOW;
		}
		
		return 0;
	}

	public short getmapid() {
		return _mapid;
	}
	
	public short getlinkid() {
		return _linkid;
	}
	
	public short getnodeid() {
		return _nodeid;
	}
	
	public short getdrct() {
		return _drct;
	}
	
	public void setmapid(short mapid) {
		_mapid = mapid;
	}
	
	public void setlinkid(short linkid) {
		_linkid = linkid;
	}
	
	public void setnodeid(short nodeid) {
		_nodeid = nodeid;
	}	
	
	public void setdrct(short drct) {
		_drct = drct;
	}
	
}
