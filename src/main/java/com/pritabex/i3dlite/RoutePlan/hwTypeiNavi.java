/*
 * Holds one set of route-search options as byte, short and int fields and packs them into a
 * fixed-size byte array with getByte. Callers start from the no-argument constructor, which
 * applies the clear defaults, or copy another instance. They then adjust the name, route type,
 * partial-route and direction flags through the setters and call getByte. The int constants give
 * the values these flags take.
 */
package com.pritabex.i3dlite.RoutePlan;

import com.pritabex.sundo.inavi3d.CommonDef;

/***************************************************************************
file		: hwTypeiNavi.java
desc		: hwTypeiNavi
***************************************************************************/
public class hwTypeiNavi{
	/**
	 * Length of the array getByte returns. It fits a 40-byte name, six flag bytes, one 2-byte
	 * short and two 4-byte ints: 40 + 6 + 2 + 8 = 56.
	 */
	public static final int hwTypeiNavi_SIZE = 56;
	
	/// option name
	String _option_name;
	/// route type
	byte _routetype;
	/// partial route flag
	byte _part_route;
	/// consider direction
	byte _bconsider_direction;
	/// limit rotation
	byte _limit_rotation_rp;
	/// make result.route
	byte _bmake_resultfile;
	/// save result.route
	byte _bsave_resultfile;
	/// current guide index 
	short _cur_guide_linklist_idx;
	/// avoid link list last element index
	int _lastindex_avoidlist; 
	/// avoid distance
	int _avoid_distance;
	
	public static final int RPM_TF_NOUSE	= 0;
	public static final int RPM_TF_USE	= 1;
	
	public static final int RPM_RLT_NO	= 0;
	public static final int RPM_RLT_YES	= 1;
	
	public static final int RPM_PAR_NO	= 0;
	public static final int RPM_PAR_YES	= 1;
	
	public static final int RPM_SLD_DISLIKE	= 0;
	public static final int RPM_SLD_NORMAL	= 1;
	public static final int RPM_SLD_FAVOR	= 2;
	
	public static final int RPM_TYP_NORMAL	= 0;
	public static final int RPM_TYP_REROUTE	= 1;
	
	public static final int RPM_DEST_NO		= 0;
	public static final int RPM_DEST_YES	= 1;

	public static final int HWTYPE_NORMAL	= 0;
	public static final int HWTYPE_REROUTE	= 1;
	

	public hwTypeiNavi(){
		clear();
	}
	
	/**
	 * Copies every field one by one; the option name String is shared, and a String cannot change
	 * in place.
	 */
	public hwTypeiNavi(hwTypeiNavi obj)	{
		_option_name = obj._option_name;
		_routetype = obj._routetype;
		_part_route = obj._part_route;
		_bconsider_direction = obj._bconsider_direction;
		_limit_rotation_rp = obj._limit_rotation_rp;
		_bmake_resultfile = obj._bmake_resultfile;
		_bsave_resultfile = obj._bsave_resultfile;
		_cur_guide_linklist_idx = obj._cur_guide_linklist_idx;
		_lastindex_avoidlist = obj._lastindex_avoidlist; 
		_avoid_distance = obj._avoid_distance;
	}
	
	/// variable reset function
	public void clear(){
		_option_name = null;
		_routetype = RPM_TYP_NORMAL;
		_part_route = RPM_PAR_NO;
		_bconsider_direction = RPM_TF_NOUSE;
		// Unlike the other flags, rotation limiting and both result-file flags default to on.
		_limit_rotation_rp = RPM_TF_USE;
		_bmake_resultfile = RPM_TF_USE;
		_bsave_resultfile = RPM_TF_USE;
		_cur_guide_linklist_idx = 0;
		_lastindex_avoidlist = 0; 
		_avoid_distance = 0;
	}
	
	public byte[] getByte(){
		int offset = 0;		
		
		byte[] byte_arr = new byte[hwTypeiNavi_SIZE];
		// Later fields start wherever this buffer ends, because offset advances by the returned
		// length, so a name buffer of a different size would shift every later field.
		byte[] tmp_buf = CommonDef.Str2ByteArr(_option_name, 40);
		System.arraycopy(tmp_buf, 0, byte_arr, offset, tmp_buf.length);
		offset += tmp_buf.length;
		
		byte_arr[offset++] = _routetype;
		byte_arr[offset++] = _part_route;
		byte_arr[offset++] = _bconsider_direction;
		byte_arr[offset++] = _limit_rotation_rp;
		byte_arr[offset++] = _bmake_resultfile;
		byte_arr[offset++] = _bsave_resultfile;
		
		tmp_buf = CommonDef.short2ByteArr(_cur_guide_linklist_idx);
		System.arraycopy(tmp_buf, 0, byte_arr, offset, tmp_buf.length);
		offset += tmp_buf.length;
		tmp_buf = CommonDef.Int2byteArr(_lastindex_avoidlist);
		System.arraycopy(tmp_buf, 0, byte_arr, offset, tmp_buf.length);
		offset += tmp_buf.length;
		tmp_buf = CommonDef.Int2byteArr(_avoid_distance);
		// The last field does not advance offset because nothing follows it.
		System.arraycopy(tmp_buf, 0, byte_arr, offset, tmp_buf.length);

		return byte_arr;
	}
	
	public void setOptionName(String name) {
		_option_name = name;
	}
	
	/**
	 * The cast keeps only the low 8 bits: 1 stays 1, but 257 stores 1 and 200 stores -56.
	 */
	public void setRouteType(int r_type){
		_routetype = (byte) r_type;
	}
	
	public void setPartRoute(int partRoute){
		_part_route = (byte) partRoute;
	}
	
	public void setConsiderDir(int considerDir){
		_bconsider_direction = (byte) considerDir;
	}
	
}
