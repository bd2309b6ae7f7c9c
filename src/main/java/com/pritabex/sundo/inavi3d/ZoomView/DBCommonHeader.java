/*
 * Reads the header at the start of a database file: a 4-byte flag, then trimmed EUC-KR texts of
 * 20, 20 and 56 bytes, then a 512-byte block only when the flag marks a 3D database. Clear resets
 * every field for reuse.
 */
package com.pritabex.sundo.inavi3d.ZoomView;

import java.io.RandomAccessFile;
import java.nio.ByteBuffer;

public class DBCommonHeader
{
	/**
	 * 616 is the full header, 4 + 20 + 20 + 56 + 512. The scratch buffer has this size, and each
	 * read fills only its start.
	 */
	public final static int SIZE				= 616;
	
	int _3DFlag;
	String _szDate;
	String _szVer;
	String _reserved;
	byte[] _drm;

	int _readSize;
	
	int m_nDBInfoSize = 0;
	
	public int ReadDBInfo (RandomAccessFile randomAccessFile)
	{
		if (randomAccessFile == null)
			return -1;

		// Counts bytes read. Any exception ends reading and the count so far is returned, so a
		// failure during the version read gives 24 and a complete 2D header gives 100.
		int nReadedByte = 0;
		byte[] arrBuf = new byte[DBCommonHeader.SIZE];
		
		try
        {
			// Seeking to 0 makes the reads start at the file's beginning, whatever the file's
			// earlier position.
			randomAccessFile.seek(0);
			
			//Read 3DFlag
			randomAccessFile.readFully (arrBuf, 0, 4);
			
			this._3DFlag = ByteBuffer.wrap (arrBuf, 0, 4).order (DisplayIEGDef.byteOrder).getInt ();
			nReadedByte += 4;
			
			//Read Date
			randomAccessFile.readFully (arrBuf, 0, 20);
			
			this._szDate = new String (ByteBuffer.wrap (arrBuf).order (DisplayIEGDef.byteOrder).array (), 0, 20, "euc-kr").trim ();
			nReadedByte += 20;
			
			//Read version
			randomAccessFile.readFully (arrBuf, 0, 20);
			
			this._szVer = new String (ByteBuffer.wrap (arrBuf).order (DisplayIEGDef.byteOrder).array (), 0, 20, "euc-kr").trim ();
			nReadedByte += 20;
			
			//Read reserved
			randomAccessFile.readFully (arrBuf, 0, 56);
			
			this._reserved = new String (ByteBuffer.wrap (arrBuf).order (DisplayIEGDef.byteOrder).array (), 0, 56, "euc-kr").trim ();
			
			nReadedByte += 56;
			
			// Read drm data (512), 3D DB 일때만
			if (_3DFlag == DisplayIEGDef.IEG_DEF_DB_TYPE_3D) {
				
				if(_drm == null)
					_drm = new byte[512];
				
				randomAccessFile.readFully (_drm, 0, 512);
				
				nReadedByte += 512;
			}
        }
		catch (Exception e)
        {
        }
		
		return nReadedByte;
	}
	
	public void Clear ()
	{
		_3DFlag = 0;
		_szDate = null;
		_szVer = null;
		_reserved = null;
		_drm = null;
		_readSize = 0;
		
		m_nDBInfoSize = 0;
	}
}
