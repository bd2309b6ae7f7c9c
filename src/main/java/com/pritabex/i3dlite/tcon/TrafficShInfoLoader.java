/*
 * Loads traffic shape data from one combined map file whose path comes from NaviDataController
 * under the key MAP_TPEGMBCMAP_PATH. OpenMapFiles reads the whole file into a byte buffer, parses
 * a 10-byte header, then reads a table of 136-byte entries that each hold a name, a start offset
 * and a size. OpenByImeageId then looks up names of the form imageid_i with .SHP, .SHX and .DBF
 * for i from 0 to 2, copies each matching slice into its own buffer and hands each triple to a
 * fresh TrafficShInfo. OpenMapFiles must succeed first, or OpenByImeageId returns false at once;
 * Clear drops the loaded bytes and info, and Close also discards the shared instance.
 */
package com.pritabex.i3dlite.tcon;

import com.pritabex.sundo.inavi3d.NaviDataController;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.BufferOverflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Vector;

public class TrafficShInfoLoader {
	/**
	 * Shared instance, created lazily by getInstance; Close sets it back to null so the next
	 * getInstance builds a new loader.
	 */
	private static TrafficShInfoLoader m_trafficShInfoLoader = null;
	//traffic 
	private MakeCombineSHP m_MakeCombineSHP = null;
	/**
	 * Result of the last OpenByImeageId call; null before one and after Clear.
	 */
	private TrafficShInfo m_TrafficShInfo = null;
	/**
	 * Set only when OpenMapFiles parsed the entry table; neither Clear nor Close resets it.
	 */
	private boolean m_isOpenSHP = false;
	//Constant
	private final int ID_LEANGTH = 128;
	/**
	 * Header layout: a 4-byte tag followed by three shorts for version, entry count and
	 * compression flag.
	 */
	private final int SIZE_OF_RCHEADER = 10;
	private final int SIZE_OF_UNIT = 136; //ID_LENGTH + 8 
	
	public TrafficShInfoLoader(){
		m_MakeCombineSHP = new MakeCombineSHP();
		m_isOpenSHP = false;
	}
	
	public static TrafficShInfoLoader getInstance(){
		if (m_trafficShInfoLoader == null)
		{
			m_trafficShInfoLoader = new TrafficShInfoLoader();
		}
		return m_trafficShInfoLoader;
	}
	
	/**
	 * Close leaves this object without its combiner, so it must not be reused; obtain a new one
	 * through getInstance.
	 */
	public void Close(){
		this.Clear();
		m_MakeCombineSHP = null;
		m_trafficShInfoLoader = null;
	}
	
	public void Clear(){
		// Only the in-memory copy of the file is dropped; the entry table stays, and the next
		// TransferFromDataToMemFile reloads the file from disk.
		if (m_MakeCombineSHP != null) m_MakeCombineSHP.closeMapMakebyteBuffer();
		m_TrafficShInfo = null;
	}
	
	@Override
	protected void finalize() throws Throwable {
		this.Clear();
		super.finalize();
	}
	
	public TrafficShInfo GetTrafficShInfo(){
		return m_TrafficShInfo;
	}
	
	public void updateSpeedTrafficMatch(){
		// Needs a prior OpenByImeageId, because m_TrafficShInfo is null until then.
		m_TrafficShInfo.updateSpeedTrafficMatch();
	}
	
	public void OpenMapFiles(){
		if(m_MakeCombineSHP.OpenMapFiles()) m_isOpenSHP = true;
	}
	
	public boolean GetisOpenSHP(){
		return m_isOpenSHP;
	}
	
	/**
	 * Returns true when at least one of the nine possible slices was found.
	 */
	public boolean OpenByImeageId(String _imageid){
		boolean bExceutFile = false;
		if (!m_isOpenSHP)
		{
			return bExceutFile;
		}
		m_TrafficShInfo = null;
		m_TrafficShInfo = new TrafficShInfo();
		// Three parts per image: for id A12 the lookups run A12_0.SHP, A12_0.SHX, A12_0.DBF, then
		// A12_1 and A12_2 the same way.
		for (int i = 0; i < 3; i++) 
		{
			String fileShName = _imageid+ "_" + i;
			
			ByteBuffer SHPbuffer = m_MakeCombineSHP.TransferFromDataToMemFile(fileShName +".SHP");
			ByteBuffer SHXbuffer = m_MakeCombineSHP.TransferFromDataToMemFile(fileShName +".SHX");
			ByteBuffer DBFbuffer = m_MakeCombineSHP.TransferFromDataToMemFile(fileShName +".DBF");
			// Missing parts reach InfoSet as null buffers.
			m_TrafficShInfo.InfoSet(i, SHPbuffer, SHXbuffer, DBFbuffer);
			if (SHPbuffer != null) 
			{
				// Clearing resets only the buffer's position and limit, not its bytes.
				bExceutFile = true;
				((Buffer) SHPbuffer).clear();
				SHPbuffer = null;
			}
			if (SHXbuffer != null)
			{
				bExceutFile = true;
				((Buffer) SHXbuffer).clear();
				SHXbuffer = null;
			}
			if (DBFbuffer != null)
			{
				bExceutFile = true;
				((Buffer) DBFbuffer).clear();
				DBFbuffer = null;
			}
		}
		return bExceutFile;
	}
	
	//*************************** inner class for MAKECOMBINESHPFILE*************************//
	class MakeCombineSHP{
		
		/**
		 * Entry table filled by SetUnit in file order and searched linearly by name.
		 */
		private Vector<NaviRcUnit>_RcTblVec = null;	


		/**
		 * The whole combined file in memory; null until loaded, and again after
		 * closeMapMakebyteBuffer or a parse failure.
		 */
		private ByteBuffer _mapFileBytebuffer = null;
		
		private NaviRCData _RcData = new NaviRCData();
		
		MakeCombineSHP(){
			_RcTblVec = new Vector<NaviRcUnit>();
		}
		
		@Override
		protected void finalize() throws Throwable {
			
			if(_RcData != null) _RcData = null;
			if(_RcTblVec != null) _RcTblVec = null;
	        super.finalize();
	    }

		public ByteBuffer TransferFromDataToMemFile(String fileName){	
			// Exact, case-sensitive name match; with duplicate names the first entry wins.
			int idx = this.FindRcIndex(fileName);
			if (idx == -1 || _RcTblVec.get(idx) == null) return null;

			ByteBuffer buffer = null;
			byte[] bytes = null;

			// loads the combined map file on first use; the return value is not checked
			this.OpenMapMakeByteBuffer();

			int size = _RcTblVec.get(idx)._Size;
			int start = _RcTblVec.get(idx)._Start;
			try
			{
				if(_mapFileBytebuffer != null)
				{
					// The entry's start is an absolute offset into the whole file, header
					// included, so the shared buffer is repositioned before each copy.
					bytes = new byte[size];
					((Buffer) _mapFileBytebuffer).position(start);
					_mapFileBytebuffer.get(bytes,0,  size);
					// The result wraps its own array, so later repositioning of the shared buffer
					// does not affect it.
					buffer = ByteBuffer.allocate(size);
					buffer = ByteBuffer.wrap(bytes);
				}
			}catch(BufferOverflowException e)
			{
				((Buffer) _mapFileBytebuffer).rewind();
				return null;
			}
			return buffer;
		}
		
		private int FindRcIndex(String name)
		{
			int index;

			for ( index=0; index < _RcTblVec.size(); index++ ) 
			{
				if ( _RcTblVec.get(index) != null )
				{
					if ( _RcTblVec.get(index)._ID != null )
					{
						if ( _RcTblVec.get(index)._ID.compareTo(name) == 0 )
						{
							return index;
						}
					}
				}
			}
			return -1;
		}
		
		public void closeMapMakebyteBuffer(){
			if (_mapFileBytebuffer != null)
			{
				((Buffer) _mapFileBytebuffer).clear();
				_mapFileBytebuffer = null;
			}
		}
		
		/**
		 * Returns the file size in bytes, or -1 when the file is already loaded or the path is
		 * empty; OpenMapFiles therefore returns false if the bytes are already in memory.
		 */
		public int OpenMapMakeByteBuffer(){
			
			int nMaxSize = -1;
			
			if (_mapFileBytebuffer != null){
				 return nMaxSize;
			}
			String m_strAppInPath = NaviDataController.getPath("MAP_TPEGMBCMAP_PATH");
			if ("".equals(m_strAppInPath)) return nMaxSize;
				
			byte rBuffer[];
			
			try {
				 DataInputStream datainputst = new DataInputStream(new FileInputStream(m_strAppInPath));
				 
				 // The count from available() is used as the file length, and one read fills the
				 // array.
				 nMaxSize = datainputst.available();
				 rBuffer = new byte[nMaxSize];
				 datainputst.read(rBuffer);
				 _mapFileBytebuffer = ByteBuffer.allocate(nMaxSize);
				 _mapFileBytebuffer = ByteBuffer.wrap(rBuffer);
				 
				 if ( datainputst != null ) datainputst.close();
			} catch (FileNotFoundException e) {
				if (_mapFileBytebuffer != null) ((Buffer) _mapFileBytebuffer).rewind();
			} catch (IOException e) {
				if (_mapFileBytebuffer != null) ((Buffer) _mapFileBytebuffer).rewind();
			} catch (Exception e) {
				if (_mapFileBytebuffer != null) ((Buffer) _mapFileBytebuffer).rewind();
			}
			return nMaxSize;
		}
		
		public boolean OpenMapFiles(){
			
			boolean bMapFileLoad = false;
			
			try { 		
				int nMaxSize = this.OpenMapMakeByteBuffer();
				if (nMaxSize == -1 || _RcData == null) return bMapFileLoad;
				bMapFileLoad = true;
		    			
				NaviRcHeader header = new NaviRcHeader();
				// Header fields use native byte order, while SetUnit reads entry fields
				// little-endian.
				_mapFileBytebuffer.order(ByteOrder.nativeOrder());
					
				byte[] tempBuffer;
				tempBuffer = new byte[4];
	
				_mapFileBytebuffer.get(tempBuffer, 0, 4);
				header._HID = new String(tempBuffer).trim();
				header._Version = _mapFileBytebuffer.getShort();
				header._Num = _mapFileBytebuffer.getShort();
				header._Compressed = _mapFileBytebuffer.getShort();
				tempBuffer = null;
					
				byte rBuffer[];
				rBuffer = new byte[SIZE_OF_UNIT];
			
				// Entries follow the header back to back; each bulk get advances the shared
				// position by 136 bytes.
				for ( int i = 0; i < header._Num; i++ )
				{	
					// The same array is reused and wrapped for every entry, so SetUnit must finish
					// with it before the next read.
					_mapFileBytebuffer.get(rBuffer, 0, SIZE_OF_UNIT); 
					
					ByteBuffer unitBuffer = ByteBuffer.allocate(SIZE_OF_UNIT);
					unitBuffer = ByteBuffer.wrap(rBuffer);
					_RcData.SetUnit(i, unitBuffer, nMaxSize);
				}
				_RcData._DirName = ".";
				_RcData._bUseCache = false;
			}catch(BufferOverflowException e){
				// On any failure the bytes are dropped and false leaves m_isOpenSHP unset, though
				// entries already added stay in the table.
				_mapFileBytebuffer = null;
				return false;
			}catch(Exception e){
				_mapFileBytebuffer = null;
				return false;
			}
			return true;
		}
		
		//*************************** inner class*************************//
		class NaviRCData{
			
			String _FileName = "";
			String _DirName = "";
			String _FilePathName = "";
			boolean _bUseCache = false;
				
			@Override
			protected void finalize() throws Throwable {
		        super.finalize();
		    }
			
			int SetUnit(int idx, ByteBuffer buffer, int maxsize){

				byte[] tempBuffer;
				int retSize = 0;
				// Example: entry 2 sits at 2 * 136 + 10 = 282 bytes into the file.
				long offset = (idx * SIZE_OF_UNIT) + SIZE_OF_RCHEADER;
				if ( offset < SIZE_OF_RCHEADER && offset > maxsize ) return -1;
				
				try{
					
					buffer.order(ByteOrder.LITTLE_ENDIAN);
					tempBuffer = new byte[ID_LEANGTH];
					buffer.get(tempBuffer, 0, ID_LEANGTH);
					
					NaviRcUnit unit = new NaviRcUnit();
					// The 128-byte name is decoded with the platform charset and trimmed.
					unit._ID = new String(tempBuffer).trim();
					unit._Start = buffer.getInt();
					unit._Size = buffer.getInt();
					String tmpimageid = unit._ID;
					// A name without an underscore makes substring throw, so that entry is skipped
					// and 0 is returned.
					int nindex = tmpimageid.indexOf('_');
					tmpimageid = tmpimageid.substring(0, nindex);
					if ( unit != null )
					{
						_RcTblVec.add(unit);
						// The result is the name length plus one.
						retSize = unit._ID.length() + 1;
					} 
					tempBuffer = null;
					((Buffer) buffer).clear();
					
				} catch (BufferOverflowException e) {					
					return retSize;
				} catch (Exception e) {					
					return retSize;
				}
				return retSize;
			}
		}
		
		//*************************** inner class*************************//
		class NaviRcHeader{
			
			String _HID = "";
			short _Version = 0;
			short _Num = 0;
			short _Compressed = 0;

			@Override
			protected void finalize() throws Throwable {
				_HID = null;	
		        super.finalize();
		    }
			
		}

		//*************************** inner class*************************//
		class NaviRcUnit{
			
			String  _ID = "";
			
			/**
			 * Start is an absolute byte offset in the combined file; Size is the slice length in
			 * bytes.
			 */
			int	_Start = 0;	
			
			int _Size = 0;
		}
	}
}
