/*
 * Holds a passed toll's type byte and index, both -1 when constructed empty or after clear.
 * tostream writes them to a ByteBuffer as 5 bytes, the byte then the int. writeToParcel and
 * readFromParcel write and read them in the same order.
 */
package com.pritabex.i3dlite.RoutePlan;

import android.os.Parcel;

import java.nio.BufferOverflowException;
import java.nio.ByteBuffer;

public class PassedTollTypeNIdx
{
	private byte		m_btPassedTollType = -1;
	private int 		m_nPassedTollIndex = -1;

	public PassedTollTypeNIdx()
	{
		clear();
	}
	
	/**
	 * A null source leaves both fields at their initial -1.
	 */
	public PassedTollTypeNIdx(PassedTollTypeNIdx obj)
	{
		if(obj != null){
			m_btPassedTollType = obj.m_btPassedTollType;
			m_nPassedTollIndex = obj.m_nPassedTollIndex;
		}
	}
	
	public void	clear()
	{
		m_btPassedTollType = -1;
		m_nPassedTollIndex = -1;
	}

	public void	setTollType(byte	btTollType)	{ m_btPassedTollType = btTollType;}
	public void setTollIdx(int	nTollIdx)	{ m_nPassedTollIndex = nTollIdx;}
	
	public byte	getTollType()	{ return m_btPassedTollType;}
	public int 	getTollIdx()	{ return m_nPassedTollIndex;}
	

	/**
	 * On overflow this rewinds the buffer to position 0 and returns THE_OVERFLOW. Otherwise it
	 * returns 0.
	 */
	public int tostream(ByteBuffer stm)
	{
		try
		{
			stm.put(m_btPassedTollType);
			stm.putInt(m_nPassedTollIndex);
		}
		catch (BufferOverflowException e)
		{
			stm.rewind();
			return HWERR.THE_OVERFLOW;
		}
		return 0;
	}
	
	/**
	 * The write order must match readFromParcel, byte then int. A null parcel is ignored.
	 */
	public void writeToParcel(Parcel out)
	{
		if(out != null){
			out.writeByte(m_btPassedTollType);
			out.writeInt(m_nPassedTollIndex);
		}
	}
	
	public void readFromParcel(Parcel in)
	{
		if(in != null){
			m_btPassedTollType = in.readByte();
			m_nPassedTollIndex = in.readInt();
		}
	}
}
