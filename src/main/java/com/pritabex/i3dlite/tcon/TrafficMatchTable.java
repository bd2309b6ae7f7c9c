/*
 * Loads a binary table that maps each sumid to a run of CTT block/item index pairs, then turns the
 * live CTT speeds of that run into one traffic color. The single instance's constructor reads the
 * whole file once into a hashtable keyed by sumid and a vector of index pairs; each hashtable
 * entry holds a count and a start position into that vector. GetColorForSumid looks up the run,
 * asks the CTT loader from TCONAdmin for each pair's speed, averages the valid ones and picks a
 * color by the first pair's road type through GetColorForSpeed. When the hashtable was never
 * built, lookups return the gray no-info color.
 */
package com.pritabex.i3dlite.tcon;

import android.graphics.Color;

import com.pritabex.sundo.inavi3d.CommonDef;
import com.pritabex.sundo.inavi3d.NaviDataController;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Hashtable;
import java.util.Vector;

public class TrafficMatchTable {

	public String LOG_TAG = "TrafficMatchTable";
	

	public static int ERROR_INDEXTBL_NULL = -11;
	public static int ERROR_NOTFOUND_SUMID = -12;
	public static int ERROR_NOTEXIST_INFO = -13;
	public static int ERROR_OUTOFBOUND = -14;
	
	/**
	 * Green is the fast band, yellow the middle band and red the slow band; gray means too little
	 * speed data.
	 */
	static final int SPEED_GREEN = Color.rgb(100, 185, 24);
	static final int SPEED_YELLOW = Color.rgb(255, 180, 0);	
	static final int SPEED_RED = Color.rgb(255, 0, 90);
	static final int SPEED_NOINFO = Color.rgb(129, 129, 129);
	
	/**
	 * Keyed by the sumid widened to long; each value says how many entries of m_ctt_index_info
	 * belong to that sumid and where they start.
	 */
	private Hashtable<Long, TableInfo> m_match_index = null;
	private Vector<CTTIndex> m_ctt_index_info = null;

	/**
	 * The sumid count read from the file header, and below it the length of the index-pair
	 * section, which bounds every access to m_ctt_index_info.
	 */
	private int m_sumid_totalcnt = 0;
	private int m_sumid_match_cnt = 0;
	
	private static TrafficMatchTable m_matchtbl =null;
	private TrafficMatchTable()
	{
		if( !Init() )
		{
		}
	}
	/**
	 * The first call builds the instance and so reads the match file; later calls reuse the loaded
	 * tables.
	 */
	public static TrafficMatchTable getInstance()
	{
		if( m_matchtbl == null ){
			m_matchtbl = new TrafficMatchTable();
		}
		
		return m_matchtbl;
	}
	
	int SUMID_TOTAL_COUNT = 8340;
	String MATCHTABLE_FILE = "mrdata/trf_csmatch_m.bin";

	
	
	
	/**
	 * File layout, all little-endian: a 4-byte sumid count, then 8 bytes per sumid (int sumid,
	 * short entry count, short start index), then a 4-byte entry count, then 4 bytes per entry
	 * (short block index, short item index). Open and read errors are printed and true is returned
	 * either way, keeping whatever was loaded so far.
	 */
	private boolean Init()
	{
		String filename = NaviDataController.getPath("MAPDATA_PATH")+MATCHTABLE_FILE;
		DataInputStream in = null;
		try {
			in = new DataInputStream(new FileInputStream(filename));
			byte[] buf = new byte[8];
			// Only the first 4 bytes of the 8-byte buffer are filled here, and getInt reads just
			// those.
			in.read(buf, 0, 4);
			
			ByteBuffer receiv_buf = ConvertArrayToByteBuffer(buf);
			
			m_sumid_totalcnt = receiv_buf.getInt();
			
			
			if( m_match_index == null ) {
				m_match_index = new Hashtable<Long, TableInfo>( m_sumid_totalcnt);
			}
			else {
				m_match_index.clear();
			}
			
			int i;
			for( i = 0; i < m_sumid_totalcnt ; i++)
			{
				in.read(buf, 0, 8);
				receiv_buf = ConvertArrayToByteBuffer(buf);
				int sumid = receiv_buf.getInt();
				short cnt = receiv_buf.getShort();
				short idx = receiv_buf.getShort();
				
				// The raw values go through CommonDef helpers and are kept in their widened int
				// and long forms as counts, indexes and keys.
				int val = CommonDef.Short2UnsignedShort(idx);
				int val_cnt = CommonDef.Short2UnsignedShort(cnt);
				long val_sumid = CommonDef.Int2UnsingedInt(sumid);
				
				TableInfo info = new TableInfo(val_cnt, val);
				m_match_index.put(val_sumid, info);
			}
			
			in.read(buf,0,4);
			receiv_buf = ConvertArrayToByteBuffer(buf);
			m_sumid_match_cnt = receiv_buf.getInt();
			
			if( m_ctt_index_info == null ) {
				m_ctt_index_info = new Vector<TrafficMatchTable.CTTIndex>(m_sumid_match_cnt);
			}
			for( i = 0; i < m_sumid_match_cnt ; i++)
			{
				in.read(buf,0,4);
				receiv_buf = ConvertArrayToByteBuffer(buf);
				short blockidx = receiv_buf.getShort();
				short itemidx = receiv_buf.getShort();
				
				int val_block = CommonDef.Short2UnsignedShort(blockidx);
				int val_item = CommonDef.Short2UnsignedShort(itemidx);
				
				CTTIndex ctt_index = new CTTIndex(val_block, val_item);
				m_ctt_index_info.add(ctt_index);
				
			}
			
			
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if( in != null ) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return true;
	}
	/**
	 * The byte order is set before any get call, so multi-byte values decode as they are stored in
	 * the file.
	 */
	private ByteBuffer ConvertArrayToByteBuffer( byte[] tmp_buf )
	{
		ByteBuffer receiv_buf = ByteBuffer.allocate(tmp_buf.length);
		receiv_buf.put(tmp_buf);
		receiv_buf.rewind();
		receiv_buf.order(ByteOrder.LITTLE_ENDIAN);
		return receiv_buf;	
	}
	
	
	
	/**
	 * Returns gray when the sumid is unknown or when fewer than half (rounded up) of its linked
	 * entries have a positive speed; otherwise it averages the positive speeds and colors the
	 * result by the road type of the first entry.
	 */
	public int GetColorForSumid( int sumid )
	{
		int color = SPEED_NOINFO;
		
		if( m_match_index == null )
		{
			return SPEED_NOINFO;
		}
		else
		{
			long sumid_l = CommonDef.Int2UnsingedInt(sumid);
			
			if( !m_match_index.containsKey( sumid_l ))
			{
				return SPEED_NOINFO;				
			}
			else
			{
				TableInfo info = m_match_index.get( sumid_l );
				int cnt = info.getCttCnt();
				int start_idx = info.getStartIndex();
				CTTIndex index;
				CTTIndex first_index = null;
				int total_speed = 0;
				int fix_cnt = cnt;
				if( start_idx >= 0 ) {
					// Entries past the end of the pair vector, and entries with speed 0 or less,
					// are taken off cnt but not off fix_cnt, so the half rule below compares valid
					// entries with the full linked count.
					for( int i = start_idx ; i < start_idx + fix_cnt ; i ++ )
					{
						if( i >= m_sumid_match_cnt ) {
							cnt--;
							continue;
						}
						
						index = m_ctt_index_info.get(i);
						if( i == start_idx ) {
							first_index = index;
						}
						int speed = TCONAdmin.getInstance().getCTTLoader().GetCTTSpeed(index._blockidx, index._itemidx);
						
						if( speed <= 0 )
						{
							cnt--;
							continue;
						}
						total_speed+= speed;
					}
					if( cnt > 0 )
					{

						// Example: fix_cnt 5 needs 3 valid entries and fix_cnt 4 needs 2; with 5
						// linked speeds 40, 0, 35, 50, 0, cnt is 3 and total 125, so the average
						// is 125 / 3 = 41 in integer division.
						int nCompareNum = -1;
						if(total_speed > 0 && first_index != null) {
							
							// at least half of the linked CTT entries need valid speed data
							if(fix_cnt % 2 == 0) {
								nCompareNum = fix_cnt / 2;
							} else {
								nCompareNum = fix_cnt / 2 +1;
							}
							
							if(cnt < nCompareNum) {
								color = SPEED_NOINFO;
							} else {
								int avg_speed = Math.round( total_speed / cnt );					
								// The road type always comes from the first linked entry, even
								// when that entry had no speed.
								int road_type = TCONAdmin.getInstance().getCTTLoader().GetRoadType(first_index._blockidx, first_index._itemidx );
								color = GetColorForSpeed( avg_speed, road_type );
							}
						}
					}
				}
			}
		}
		return color;
	}
	
	
	/**
	 * Example: speed 45 on road type 1 is below 70, so yellow; on type 3 it is at least 40, so
	 * green. Types other than 1 and 3 use the 10/30 split.
	 */
	private int GetColorForSpeed( int nSpeed, int nRoadType )
	{
		int nColor = SPEED_NOINFO;
		
		int SPEED_SLOW = 0;
		int SPEED_MID = 0;
		
		// speed thresholds depend on the road type
		if( nRoadType == 1 )
		{
			SPEED_SLOW = 30;
			SPEED_MID = 70;
		}
		else if( nRoadType == 3 )
		{
			SPEED_SLOW = 20;
			SPEED_MID = 40;
		}
		else if( nRoadType == 5 )
		{
			SPEED_SLOW = 10;
			SPEED_MID = 30;
		}
		else
		{
			SPEED_SLOW = 10;
			SPEED_MID = 30;			
		}

		if( nSpeed < SPEED_SLOW ) {
			nColor = SPEED_RED;
		} else if( nSpeed < SPEED_MID ) {
			nColor = SPEED_YELLOW;
		} else if( nSpeed >= SPEED_MID ) {
			nColor = SPEED_GREEN;
		}

		return nColor;
	}

	
	/**
	 * Block and item position handed to the CTT loader for speed and road type lookups.
	 */
	class CTTIndex
	{
		int _blockidx = 0;
		int _itemidx = 0;
		
		public CTTIndex(int blockidx, int itemidx )
		{
			_blockidx = blockidx;
			_itemidx = itemidx;
		}
		public int getBlockIndex()
		{
			return _blockidx;
		}
		public int getItemIndex()
		{
			return _itemidx;
		}
	}
	
	/**
	 * The run of m_ctt_index_info that belongs to one sumid: _ctt_cnt entries starting at
	 * _start_index.
	 */
	class TableInfo 
	{
		private int _ctt_cnt = -1;
		private int _start_index = -1;
		
		public TableInfo(int ctt_cnt, int ctt_start_idx )
		{
			_ctt_cnt = ctt_cnt;
			_start_index = ctt_start_idx;
		}
		public int getCttCnt()
		{
			return _ctt_cnt;
		}
		public int getStartIndex()
		{
			return _start_index;
		}
	}
	

	/**
	 * Empties and drops both tables when the instance is collected.
	 */
	@Override
	protected void finalize() throws Throwable {
		
		super.finalize();

		if( m_ctt_index_info != null ) {
			m_ctt_index_info.clear();
			m_ctt_index_info = null;
		}

		if( m_match_index != null ) {
			m_match_index.clear();
			m_match_index = null;
		}

	}
	
	
}
