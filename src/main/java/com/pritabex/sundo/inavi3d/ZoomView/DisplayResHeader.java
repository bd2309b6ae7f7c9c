/*
 * Reads a fixed 10-byte header at the current file position: a 4-byte EUC-KR id, then the version,
 * record count and compressed flag as shorts.
 */
package com.pritabex.sundo.inavi3d.ZoomView;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public class DisplayResHeader {
	public final static int SIZE_HEADER = 10;
	
	String m_strHID;
	short m_nVersion;
	short m_nNum;
	short m_nCompressed;
	
	// 파일에서 헤더를 읽어들임
	public boolean Read(RandomAccessFile randomAccessFile)
	{
		if (randomAccessFile == null){
			return false;
		}
		ByteBuffer bb = null;
		byte[] b = new byte[SIZE_HEADER];
		try {
			randomAccessFile.read(b, 0, 4);
			m_strHID = new String(ByteBuffer.wrap(b).order(DisplayIEGDef.byteOrder).array(), 0, 4, "euc-kr").trim();
			
			// The second read reuses the buffer's first six bytes, overwriting the id bytes
			// already decoded.
			randomAccessFile.read(b, 0, 6);
			
			bb = ByteBuffer.wrap(b).order(DisplayIEGDef.byteOrder);
			
			m_nVersion = bb.getShort();
			m_nNum = bb.getShort();
			m_nCompressed = bb.getShort();
		} 
		catch (IOException e1) {
		} 
		finally{
			if (bb!= null){
				((Buffer) bb).clear();
			}
		}
		
		// Returns true for any non-null file, even when a read failed.
		return true;
	}
	
	public void Clear(){
		m_strHID = null;
		m_nVersion		= 0;
		m_nNum			= 0;
		m_nCompressed	= 0; 
	}
}
