/*
 * Holds a route flag as two map coordinates and a name, layered on the HWMove fields it extends.
 * getByte yields only the coordinates. tostream appends the coordinates and a fixed 40-byte name
 * after whatever HWMove.tostream has written.
 */
package com.pritabex.i3dlite.RoutePlan;

import com.pritabex.sundo.inavi3d.CommonDef;

import java.io.UnsupportedEncodingException;
import java.nio.Buffer;
import java.nio.BufferOverflowException;
import java.nio.ByteBuffer;

public class hwFlag extends HWMove
{
	private final static String TAG = "hwFlag";
	public final static int HWFN_NAMELENG = 40;
	/**
	 * Counts only the two int coordinates written by getByte; the name is not included.
	 */
	public final static int hwFlag_SIZE = 8;

	protected int _coord_x = -1;
	protected int _coord_y = -1;
	protected String _name = "";


	public hwFlag()
	{
		clear();
	}

	public void clear()
	{
		super.clear();

		_coord_x = -1;
		_coord_y = -1;
		_name = "";
	}

	public byte[] getByte()
	{
		int offset = 0;
		byte[] byte_arry = new byte[hwFlag_SIZE];
		byte[] tmp_arry = null;

		tmp_arry = CommonDef.Int2byteArr(_coord_x);
		System.arraycopy(tmp_arry, 0, byte_arry, offset, tmp_arry.length);
		offset += CommonDef.getoffset(tmp_arry);

		tmp_arry = CommonDef.Int2byteArr(_coord_y);
		System.arraycopy(tmp_arry, 0, byte_arry, offset, tmp_arry.length);
		offset += CommonDef.getoffset(tmp_arry);

		if(_name == null)
			_name = "00";
		
		return byte_arry;
	}

	/**
	 * Writes only when the superclass write returned 0; otherwise it passes that code on. It
	 * returns 0 on success, 128 when the buffer runs out of room and -22 when MS949 is not
	 * supported. On either failure the buffer is rewound to position 0, not to where this call
	 * started.
	 */
	public int tostream(ByteBuffer stm)
	{
		int ret = super.tostream(stm);
		if (ret == 0)
		{
			try
			{
				stm.putInt(_coord_x);
				stm.putInt(_coord_y);
				byte[] namebytes = new byte[HWFN_NAMELENG];
				for (int i = 0; i < namebytes.length; i++)
					namebytes[i] = 0;

				// name is cut to the fixed field length
				byte[] bytes = _name.getBytes("MS949");
				// Bytes past 40 are dropped, and a name of 40 bytes or more has no trailing zero.
				for (int ci = 0; ci < bytes.length && ci < namebytes.length; ci++)
					namebytes[ci] = bytes[ci];
				stm.put(namebytes);
				return 0;
			}
			catch (BufferOverflowException e)
			{
				((Buffer) stm).rewind();
				ret = 128;
			}
			catch (UnsupportedEncodingException e)
			{
				((Buffer) stm).rewind();
				ret = -22;
			}
		}

		return ret;
	}
	
	public int getcoordx()
	{
		return _coord_x;
	}
	
	public int getcoordy()
	{
		return _coord_y;
	}
	
	public String getname()
	{
		return _name;
	}
	
	public void setcoordx(int cx)
	{
		_coord_x = cx;
	}
	
	public void setcoordy(int cy)
	{
		_coord_y = cy;
	}
	
	public void setname(String name)
	{
		_name = name;
	}

}
