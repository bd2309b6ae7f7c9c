/*
 * Reads one fixed-size entry from a random-access file: a 256-byte identifier decoded as EUC-KR,
 * then two 4-byte integers stored as start and size, both decoded in the byte order from
 * DisplayIEGDef.
 */
package com.pritabex.sundo.inavi3d.ZoomView;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * 
 * @ class : DisplayResUnit
 * @ Method : 디스플레이 리소스 정보
 *
 */
public class DisplayResUnit {
	public static final int SIZE_UNIT = 264;
	// id(256Byte) + Start(4Bytes) + Size(4Bytes)
	String 	m_strID;
	int		m_nStart;
	int		m_nSize;
	
	public boolean Read(RandomAccessFile reader)
	{
		if( reader == null )
			return false;
		
		int SIZEOFINT = 4;
		byte[] bytes = new byte[256];
		ByteBuffer buf = null;
		try {
			reader.read(bytes, 0, 256);
			byte[] baData = ByteBuffer.wrap(bytes).order(DisplayIEGDef.byteOrder).array();
			// trim() removes characters at or below space, which includes NUL, so padding at the
			// end of the fixed 256-byte field does not end up in the ID.
			m_strID = new String(baData, "euc-kr").trim();
			// The four-byte array made here is reused for both integer fields, and each field is
			// wrapped again in the shared byte order so getInt reads it the way the file stores
			// it.
			bytes = new byte[SIZEOFINT];
			reader.read(bytes, 0, SIZEOFINT);
			buf = ByteBuffer.wrap(bytes, 0, SIZEOFINT).order(DisplayIEGDef.byteOrder);
			int nStart = buf.getInt();
			m_nStart = nStart;
			((Buffer) buf).clear();
			
			reader.read(bytes, 0, SIZEOFINT);
			buf = ByteBuffer.wrap(bytes, 0, SIZEOFINT).order(DisplayIEGDef.byteOrder);
			int nSize = buf.getInt();
			m_nSize = nSize;
			((Buffer) buf).clear();
		} catch (IOException e) {
		} finally {
			if (buf != null) {
				((Buffer) buf).clear();
			}
		}
		
		return true;
	}
	
	public void Clear()
	{
		// Clearing resets the entry so the object can be reused before another Read.
		m_strID = null;
		m_nStart = 0;
		m_nSize = 0;
	}
}
