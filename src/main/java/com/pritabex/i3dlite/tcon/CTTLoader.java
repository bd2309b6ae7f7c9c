/*
 * Parses a little-endian binary speed table into memory and answers speed, index and road-type
 * queries from one shared instance. LoadCTT wraps a byte array and calls readCTT. readCTT discards
 * the previous contents and reads a 16-byte BasicHdr, then one 4-byte SpeedBlockHdr per block, and
 * for each kept block jumps ahead to read its 1024 SpeedBlock entries. The synchronized queries
 * wait while readCTT holds the lock, so they never see a list in the middle of being rebuilt.
 * setRouteTble must be called before GetCTTSpeedForHiwayMode, or that method returns 0.
 */
package com.pritabex.i3dlite.tcon;

import com.pritabex.i3dlite.NaviAdapter.NaviGuidanceAdapter;
import com.pritabex.i3dlite.RoutePlan.RouteTbl;
import com.pritabex.sundo.inavi3d.CommonDef;
import com.pritabex.sundo.inavi3d.LEDataInputStream;
import com.tw.valvatec.LinkRecord;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Vector;

public class CTTLoader 
{	
	/**
	 * Created lazily by getInstance and shared by every caller afterwards.
	 */
	private static CTTLoader m_cttloader = null;
	
	private BasicHdr m_basichdr;
	private ArrayList<CTTInfo> m_cttdata;
	
	private RouteTbl m_rtbl = null;
	
	private CTTLoader()
	{
		m_basichdr = null;
		m_cttdata = null;
		
		Init();
	}
	
	static synchronized public CTTLoader getInstance()
	{
		if( m_cttloader == null )
		{
			m_cttloader = new CTTLoader();
		}
		
		return m_cttloader;
	}
	
	public void setRouteTble(RouteTbl rtbl)
	{
		m_rtbl = rtbl;
	}
	
	synchronized private void Init()
	{
		m_basichdr = new BasicHdr();
		m_cttdata = new ArrayList<CTTInfo>();
	}
	
	synchronized public void clear()
	{
		int i;
		if( m_basichdr != null )
		{
			m_basichdr.clear();
		}
		
		if( m_cttdata != null )
		{
			int nCttBlkSize = m_cttdata.size();
			for( i=0 ; i < nCttBlkSize ; i++ )
			{
				CTTInfo objCTT = m_cttdata.get(i);
				if( objCTT != null )
				{
					objCTT.clear();
				}
			}
			
			m_cttdata.clear();
		}
	}
	
	synchronized public void readCTT( ByteBuffer dat, int nCTTType )
	{

		try
		{
			int i;
			
			// Because clearing comes first, a parse that stops early leaves only the blocks read
			// before it stopped.
			clear();
			
			m_basichdr.read(dat);
			m_basichdr.LogPrintBasicHeader();
			
			// Speed block bodies follow the basic header and one speed block header per block
			if( m_basichdr._block_cnt < 0 ) return;
			// Bodies start after the whole header table; for example, _block_cnt 3 gives 16 + 3*4
			// = 28 as the first body byte.
			int nNextBodyPosition = BasicHdr.SIZE + (m_basichdr._block_cnt * SpeedBlockHdr.SIZE);
			if( nNextBodyPosition > dat.limit() ) return;
		
			int nSpeedBlockSize;
	        // Type 1 entries are 1 byte (speed only) and every other type is treated as 4 bytes,
	        // matching the layouts in SpeedBlock.read.
	        if( nCTTType == 1 )
	        {
	        	nSpeedBlockSize = SpeedBlock.SIZE_STAT_CTT;
	        }
	        else
	        {
	        	nSpeedBlockSize = SpeedBlock.SIZE_CTT;
	        }
	        
			m_cttdata.ensureCapacity(m_basichdr._block_cnt);
			
			for( i=0 ; i<m_basichdr._block_cnt; i++ )
			{
				CTTInfo tmp_buf = new CTTInfo();
				// Headers are read one after another from the current cursor, each consuming 4
				// bytes.
				tmp_buf.readSpeedBlockHdr(dat);
								
				// A header with share flag 0 is dropped and nothing is added to the list for it.
				if( tmp_buf.m_speedhdr._share_flag == 0 )
				{
					tmp_buf.clear();
				}
				else
				{
					// A block whose index lies in the range from _nondelivery_general_startidx up
					// to the block count is also dropped when it has 204 or fewer valid entries.
					if( (tmp_buf.m_speedhdr._index >= m_basichdr._nondelivery_general_startidx) && (tmp_buf.m_speedhdr._index < m_basichdr._block_cnt) )
					{
						if( tmp_buf.m_speedhdr._valid_trafficinfo_cnt <= 204 )
						{
							tmp_buf.clear();
							continue;
						}
					}
					
					// Headers with index 255 or more are read but get no body and no list entry.
					if(tmp_buf.m_speedhdr._index < 255)
		        	{		
						int nBodyLength = nSpeedBlockSize * CTTInfo.MAX_CTT_BLOCK;
						// For type 2, each body is 4 * 1024 = 4096 bytes; index 2 with a base of
						// 28 starts at 28 + 8192 = 8220.
						int nBodyPosition = nNextBodyPosition + ( nBodyLength * tmp_buf.m_speedhdr._index );
						// A wrapped product makes nBodyPosition smaller than the base, and the
						// long cast keeps the end check from overflowing; either failure ends the
						// parse.
						if( tmp_buf.m_speedhdr._index < 0 || nBodyPosition < nNextBodyPosition || (long)nBodyPosition + nBodyLength > dat.limit() ) return;
						// At most one entry is added per header, so size never exceeds i; this
						// check returns whenever an earlier header was dropped, and otherwise
						// leaves i equal to size, so add appends and the list position equals the
						// header position.
						if( i > m_cttdata.size() ) return;
						
						// mark and reset return the cursor to the next header after the body jump.
						dat.mark();
						
						// -> Ready Read Speed Block
						dat.position( nBodyPosition );
						
						// -> Read Speed Blocks
						tmp_buf.readSpeedBlock(dat,nCTTType);
						
						dat.reset();
						
						m_cttdata.add(i,tmp_buf);
		        	}
				}
			}
			
		}
		catch(Exception ex )
		{
			// Any exception, such as reading past the buffer end, is swallowed and keeps the
			// blocks already added.
			;
		}
	}
	
	/**
	 * Builds a text dump of one block, listing block index, entry position and speed for every
	 * non-null entry whose speed is not negative.
	 */
	private byte[] getSpeedBlock( CTTInfo cttInfo )
	{
		String strLog = String.format( "******************* SPEED BLOCK *******************\nblock Index     : %d\n", cttInfo.m_speedhdr._index );
		
		int nItemCnt = cttInfo.m_blocks.size();
		for( int i=0 ; i<nItemCnt ; i++ )
		{
			SpeedBlock spdBlk = cttInfo.m_blocks.get(i);
			if( spdBlk != null && spdBlk._speed >= 0 )
			{
				strLog += String.format( "(%d),(%d),(%d)\n", cttInfo.m_speedhdr._index, i, spdBlk._speed );
			}
		}
		
		strLog += String.format( "******************* SPEED BLOCK *******************\n" );
		return strLog.getBytes();
	}
		
	/**
	 * The 16-byte header at the start of the table: one int, one short and ten bytes, read in the
	 * declared order.
	 */
	class BasicHdr
	{
		public int _recent_expire_time;
		public short _block_cnt;
		public byte _traffic_type;
		public byte _delivery_highway_startidx;
		public byte _delivery_national_startidx;
		public byte _delivery_general_startidx;
		public byte _nondelivery_highway_startidx;
		public byte _nondelivery_national_startidx;
		public byte _nondelivery_general_startidx;
		public byte _rpflag_rate;
		public byte _reserved1;
		public byte _reserved2;
		
		public final static int SIZE = 16;
		
		private void LogPrintBasicHeader()
		{
		}
		
		public void clear()
		{
			_recent_expire_time = 0;
			_block_cnt = 0;
			// The traffic type resets to 3 rather than 0.
			_traffic_type = 3;
			_delivery_highway_startidx = 0;
			_delivery_national_startidx = 0;
			_delivery_general_startidx = 0;
			_nondelivery_highway_startidx = 0;
			_nondelivery_national_startidx = 0;
			_nondelivery_general_startidx = 0;
			_rpflag_rate = 0;
			_reserved1 = 0;
			_reserved2 = 0;
		}
		
		/**
		 * Reads the same field order as the ByteBuffer variant, but from a stream.
		 */
		public void read(  LEDataInputStream dfs )  throws IOException
		{
			clear();
			
			_recent_expire_time = dfs.readInt();
			_block_cnt = dfs.readShort();
			_traffic_type = dfs.readByte();
			_delivery_highway_startidx = dfs.readByte();
			_delivery_national_startidx = dfs.readByte();
			_delivery_general_startidx = dfs.readByte();
			_nondelivery_highway_startidx = dfs.readByte();
			_nondelivery_national_startidx = dfs.readByte();
			_nondelivery_general_startidx = dfs.readByte();
			_rpflag_rate = dfs.readByte();
			_reserved1 = dfs.readByte();
			_reserved2 = dfs.readByte();
		}
		
		public void read( ByteBuffer dat )
		{
			clear();
			
			_recent_expire_time = dat.getInt();
			_block_cnt = dat.getShort();
			_traffic_type = dat.get();
			_delivery_highway_startidx = dat.get();
			_delivery_national_startidx = dat.get();
			_delivery_general_startidx = dat.get();
			_nondelivery_highway_startidx = dat.get();
			_nondelivery_national_startidx = dat.get();
			_nondelivery_general_startidx = dat.get();
			_rpflag_rate = dat.get();
			_reserved1 = dat.get();
			_reserved2 = dat.get();
		}
	}
	
	/**
	 * One speed block header plus its entries. m_blocks stays null until read or readSpeedBlock runs.
	 */
	class CTTInfo
	{
		/**
		 * Number of entries every block body holds, whatever its valid count.
		 */
		private final static int MAX_CTT_BLOCK = 1024;
	
		SpeedBlockHdr m_speedhdr;
		Vector<SpeedBlock> m_blocks;
		
		public CTTInfo()
		{
			m_speedhdr = new SpeedBlockHdr();
			m_blocks = null;
		}
		
		public void clear()
		{
			if( m_speedhdr != null )
			{
				m_speedhdr.clear();
			}
			
			if( m_blocks != null )
			{
				m_blocks.clear();
			}
		}
		
		/**
		 * Unlike readSpeedBlock, this reads exactly _valid_trafficinfo_cnt entries, each taking
		 * the stream reads in SpeedBlock.read.
		 */
		public void read( LEDataInputStream dfs ) throws IOException
		{
			int i;
			clear();
			
			m_speedhdr.read(dfs);
			
			if( m_blocks == null )
			{
				m_blocks = new Vector<SpeedBlock>();
			}
			
			SpeedBlock tmp_dat = new SpeedBlock();
			for( i=0;i<m_speedhdr._valid_trafficinfo_cnt;i++ )
			{
				tmp_dat = new SpeedBlock();
				tmp_dat.read(dfs);
				
				m_blocks.add(tmp_dat);
			}
		}
		
		public void readSpeedBlockHdr( ByteBuffer dat )
		{
			m_speedhdr.read(dat);
			
			if( m_speedhdr._share_flag == 1 )
			{
				m_speedhdr.LogPrintSpeedHeader();
			}
		}
		
		public void readSpeedBlock( ByteBuffer dat,int nCTTType )
		{
			int i;
			
			if( m_blocks == null )
			{
				m_blocks = new Vector<SpeedBlock>( MAX_CTT_BLOCK );
			}
			
			m_blocks.clear();
			// setSize fills the vector with 1024 nulls, and the loop then replaces each slot, so
			// every entry is non-null afterwards.
			m_blocks.setSize(MAX_CTT_BLOCK);
		
			SpeedBlock tmp_dat = new SpeedBlock();
			
			for( i=0 ; i<MAX_CTT_BLOCK; i++ )
			{
				tmp_dat = new SpeedBlock();
				
				tmp_dat.read(dat,nCTTType);
				
				if( tmp_dat._rtm_index != -1 && tmp_dat._rtm_index != 255 )
				{
				}
			
				m_blocks.set(i,tmp_dat);
			}
		}
	}
	
	/**
	 * A 4-byte header: a flag byte, an index byte and a count short, each byte and short passed
	 * through the CommonDef helpers.
	 */
	class SpeedBlockHdr
	{
		public final static int SIZE = 4;
		
		public byte _share_flag;
		public short _index;
		public int _valid_trafficinfo_cnt;
		
		public void clear()
		{
			_share_flag = 0;
			_index = 0;
			_valid_trafficinfo_cnt = 0;
		}
		
		public void read( LEDataInputStream dfs  ) throws IOException
		{
			clear();
			
			_share_flag = dfs.readByte();
			
			byte tmp_b;
			tmp_b = dfs.readByte();
			_index = CommonDef.byte2UnsingedByte(tmp_b);
			
			short tmp;
			tmp = dfs.readShort();
			_valid_trafficinfo_cnt = CommonDef.Short2UnsignedShort(tmp);
		}
		
		public void read( ByteBuffer dat  )
		{
			clear();
			_share_flag = dat.get();
			
			byte tmp_b;
			tmp_b = dat.get();
			_index = CommonDef.byte2UnsingedByte(tmp_b);
			
			short tmp;
			tmp = dat.getShort();
			_valid_trafficinfo_cnt = CommonDef.Short2UnsignedShort(tmp);
		}
		
		private void LogPrintSpeedHeader()
		{
		}
		
	}
	
	/**
	 * One table entry whose byte width depends on the table type passed to read.
	 */
	class SpeedBlock
	{
		// Speed Info
		public int _time;
		public short _speed;
		public short _rtm_index;
		
		public final static int SIZE_CTT = 4;
		public final static int SIZE_STAT_CTT = 1;
		
		public void clear()
		{
			_time = 0;
			_speed = 0;
			_rtm_index = 0;
		}
		
		public void read( LEDataInputStream dfs ) throws IOException
		{
			clear();
			_time = dfs.readShort();
			_speed = dfs.readShort();
			_rtm_index = dfs.readShort();
		}
		
		public void read( ByteBuffer dat, int nCTTType )
		{
			clear();
			short tmpshort;
			byte tmpbyte;
						
			// Type 2 reads a 2-byte time, then a speed byte and an rtm index byte; type 1 reads
			// only a speed byte; any other type reads nothing and leaves all three fields 0.
			if( nCTTType == 2 )
			{
				tmpshort = dat.getShort();
				_time = CommonDef.Short2UnsignedShort(tmpshort);
				
				tmpbyte = dat.get();
				_speed = CommonDef.byte2UnsingedByte(tmpbyte);
				
				tmpbyte = dat.get();
				_rtm_index = CommonDef.byte2UnsingedByte(tmpbyte);
			}
			else if( nCTTType == 1 )
			{
				tmpbyte = dat.get();
				_speed = CommonDef.byte2UnsingedByte(tmpbyte);
			}
		}
		
		private void LogPrintSpeedBlock(int nCurIdx)
		{
		}
	}	
	//==========================================================

	public synchronized int GetRTMIndex(int nCTTBlockIdx, int nCTTItemIdx) 
	{
		// Each missing level, from list to entry, yields -1 instead of an exception.
		if( m_cttdata == null ) return -1;
		
		if( m_cttdata.size() <= nCTTBlockIdx  ) return -1;

		if( m_cttdata.get(nCTTBlockIdx) == null  ) return -1;
		
		if( m_cttdata.get(nCTTBlockIdx).m_blocks == null  ) return -1;
		
		if( m_cttdata.get(nCTTBlockIdx).m_blocks.size() <= nCTTItemIdx  ) return -1;
		
		return m_cttdata.get(nCTTBlockIdx).m_blocks.get(nCTTItemIdx)._rtm_index;
	}
	
	public synchronized int GetCTTSpeed(int nCTTBlockIdx, int nCTTItemIdx)
	{
		int nRet = -1;
		try
		{
			if( m_cttdata == null ) return -1;
			
			if( m_cttdata.size() <= nCTTBlockIdx  ) return -1;
	
			if( m_cttdata.get(nCTTBlockIdx) == null  ) return -1;
			
			if( m_cttdata.get(nCTTBlockIdx).m_blocks == null  ) return -1;
			
			if( m_cttdata.get(nCTTBlockIdx).m_blocks.size() <= nCTTItemIdx  ) return -1;
			
			// Blocks with share flag 0 report -1 even when they hold entries.
			if( m_cttdata.get(nCTTBlockIdx).m_speedhdr._share_flag == 0 ) return -1;
			
			nRet = m_cttdata.get(nCTTBlockIdx).m_blocks.get(nCTTItemIdx)._speed;
		}
		catch( Exception ex)
		{
			;
		}
		return nRet;
	}
	
	/**
	 * Averages the CTT speeds of route links from startidx up to, but not including, endidx, using
	 * MappId to map each link to a block and entry.
	 */
	public synchronized int GetCTTSpeedForHiwayMode(NaviGuidanceAdapter guideAdt, int startidx, int endidx)
	{
		if( startidx < 0 ) startidx = 0;
		
		if( endidx < 0 ) return 0;
			
		int ret = 0;
		int blockid = -1;
		int itemid = -1;
		
		int i=0;
		
		int speed_sum = 0;
		int cnt = 0;
		
		if(m_rtbl == null) return 0;
		
		for( i = startidx ; i < endidx ; i++ )
		{
			RouteTbl.rltLink linkinfo = m_rtbl.getlink(i);
			LinkRecord link = guideAdt.GetLinkInfo(linkinfo._mapid, linkinfo._linkid);
			
			// Only links with level below 7 count; the rest are skipped.
			if( link.GetLevel() < 7 )
			{		
		    	ret = MappId.getInstance().getBlockID(linkinfo._mapid, linkinfo._linkid, linkinfo._dir);
		    	// -10 from getBlockID means the link has no block, so it is skipped.
		    	if( ret == -10 ) continue;
		    	blockid = MappId.GET_MATCH_BLOCK_INDEX(ret);
		    	itemid = MappId.GET_MATCH_RECORD_INDEX(ret);
		    	
		    	try
		    	{
			    	int nRet = -1;
			    	
					// Any of these checks ends the whole call with -1, and the sums gathered so
					// far are discarded.
					if( m_cttdata == null ) return -1;
					
					if( m_cttdata.size() <= blockid  ) return -1;
			
					if( m_cttdata.get(blockid) == null  ) return -1;
					
					if( m_cttdata.get(blockid).m_blocks == null  ) return -1;
					
					if( m_cttdata.get(blockid).m_blocks.size() <= itemid  ) return -1;
			    	
					nRet = m_cttdata.get(blockid).m_blocks.get(itemid)._speed;
					
					// Only speeds from 1 to 254 count; for example, speeds 40, 60 and 255 give a
					// sum of 100 over 2 links.
					if( nRet > 0 && nRet < 255  )
					{
						cnt++;
						speed_sum += nRet;
					}
					
		    	}
		    	catch( Exception ex)
		    	{
		    		// An exception clears the sum but keeps cnt, so only links after it add to the
		    		// sum.
		    		speed_sum = 0;
		    	}
			}
		}
			
		if( speed_sum > 0 )
		{
			// Integer division; the example above returns 100 / 2 = 50.
			return speed_sum / cnt;
		}
			
		return 0;
	}
	
	/**
	 * Picks a road type from the header's start indices, with 5 as the default; for example,
	 * highway 0, national 10 and general 20 give 3 for block 12.
	 */
	public int GetRoadType( int nCTTBlockIdx, int nCTTItemIdx)
	{
		int nRoadType = 5;
		if( m_basichdr != null )
		{
			if( (m_basichdr._delivery_highway_startidx <= nCTTBlockIdx) && (m_basichdr._delivery_national_startidx > nCTTBlockIdx) )
			{
				nRoadType = 1;
			}
			else if( (m_basichdr._delivery_national_startidx <= nCTTBlockIdx) && (m_basichdr._delivery_general_startidx > nCTTBlockIdx) )
			{
				nRoadType = 3;
			}
			else if( (m_basichdr._delivery_general_startidx <= nCTTBlockIdx) && (m_basichdr._nondelivery_highway_startidx > nCTTBlockIdx) )
			{
				nRoadType = 5;
			}
		}
		
		return nRoadType;
	}
	
	public synchronized int GetBlockCount( )
	{
		return m_cttdata.size();
	}
	
	public synchronized int GetItemCount( int nBlockIdx )
	{
		int nRetCnt = 0;
		
		if( nBlockIdx < m_cttdata.size() )
		{
			if( m_cttdata.get(nBlockIdx) != null  )
			{
				// Blocks read through readCTT always report 1024 here.
				nRetCnt = m_cttdata.get(nBlockIdx).m_blocks.size();
			}
		}
		
		
		return nRetCnt;
	}
	
	public void  LoadCTT( byte[] buf, int nCTTType )
	{
		// Copies the array into a new buffer, rewinds it to 0 and sets little-endian order before
		// any multi-byte read.
		ByteBuffer receiv_buf = ByteBuffer.allocate(buf.length);
		receiv_buf.put(buf);
		receiv_buf.rewind();
		receiv_buf.order(ByteOrder.LITTLE_ENDIAN);
		readCTT( receiv_buf, nCTTType );
	}
	
}
