/*
 * Holds one index entry: a name, a DS value and a size. SIZE of 28 covers a 20-byte name plus two
 * 4-byte ints.
 */
package com.pritabex.sundo.inavi3d.ZoomView;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

public class DisplayIEGDatIdxDS
{
	public final static int SIZE		= 20 + 4 + 4;

	int m_dwDS;
	int m_dwSize;
	String m_szName;
	
	
	public DisplayIEGDatIdxDS()
	{
	}
	
	public void SetName (String pszName)
	{
		m_szName = pszName;
	}

	public void SetDS (int dwDS)
	{
		m_dwDS = dwDS;
	}
	
	public void SetSize (int dwSize)
	{
		m_dwSize = dwSize;
	}

	/**
	 * Count and size share m_dwSize, so SetCnt overwrites the value from SetSize, and GetCnt
	 * returns the same value as GetSize.
	 */
	public void SetCnt (int dwCnt)
	{
		m_dwSize = dwCnt;
	}

	public void SetName (byte[] arrStr)
	{
		try {
			m_szName = new String (ByteBuffer.wrap (arrStr).order (DisplayIEGDef.byteOrder).array (), 0, 20, "euc-kr").trim ();
		}
		catch (UnsupportedEncodingException e) {
		}
	}
	
	public String GetName ()
	{
		return m_szName;
	}
	
	public int GetDS ()
	{
		return m_dwDS;
	}
	
	public int GetSize ()
	{
		return m_dwSize;
	}					
	
	public int GetCnt ()
	{
		return m_dwSize;
	}
}
