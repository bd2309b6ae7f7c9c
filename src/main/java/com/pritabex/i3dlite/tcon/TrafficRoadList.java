/*
 * Reads a fixed-size road list file into four parallel vectors indexed by row (area, road type,
 * road name, sumid string) and builds a three-level menu over them. Consecutive rows with the same
 * area form one RoadIndex group, and inside a group each run of the same road type has a recorded
 * start row. The Depth list methods return names for each level from these start rows. The
 * GetRoadImageID overloads resolve a chosen area, type and name, by position or by text, to that
 * row's sumid string.
 */
package com.pritabex.i3dlite.tcon;

import com.pritabex.sundo.inavi3d.NaviDataController;
import com.tw.valvatec.Guidance;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Iterator;
import java.util.Vector;

public class TrafficRoadList {

	public String LOG_TAG = "TrafficRoadList";
	/**
	 * Upper bound on rows read and the initial capacity of each parallel vector.
	 */
	public static int WHOLE_ROAD_COUNT = 360;
	
	Vector<String> m_area = null;
	Vector<String> m_roadtype = null;
	Vector<String> m_roadname = null;
	Vector<String> m_sumid = null;
	
	/**
	 * Row layout in bytes: a 4-byte index number, three 50-byte text fields and a 6-byte sumid,
	 * 160 bytes per row.
	 */
	private int MAX_STRING_LENGTH = 50;
	private int MAX_IMG_LENGTH = 6;
	private int INDEX_NUM_SIZE = 4;
	
	private String ROADLIST_DATA = "darc/tpegmbcdata.bin";

	
	Vector<RoadIndex> m_roadindex;
	
	public TrafficRoadList()
	{
		if( m_area == null )
			m_area = new Vector<String>(WHOLE_ROAD_COUNT);
		if( m_roadtype == null )
			m_roadtype = new Vector<String>(WHOLE_ROAD_COUNT);
		if( m_roadname == null )
			m_roadname = new Vector<String>(WHOLE_ROAD_COUNT);		
		if( m_sumid == null )
			m_sumid = new Vector<String>(WHOLE_ROAD_COUNT);
		if( m_roadindex == null )
		{
			m_roadindex = new Vector<TrafficRoadList.RoadIndex>();
		}
		
		
		Init();
	}
	
	
	/**
	 * Makes one read of up to 72000 bytes (50 * 4 * 360), enough for 360 rows of 160 bytes, then
	 * slices each row at a running offset. A null or empty area ends the list early after the open
	 * group is stored. Errors are printed and true is returned either way.
	 */
	private boolean Init()
	{
		String filename = NaviDataController.getPath("MAPDATA_PATH")+ROADLIST_DATA;
		DataInputStream in;
		
		try {
			in = new DataInputStream(new FileInputStream(filename));
			
			byte[] buf = new byte[MAX_STRING_LENGTH * 4 * WHOLE_ROAD_COUNT];
			in.read(buf);
			in.close();
		    int offset = 0;
		    byte[] tmp_b = new byte[MAX_STRING_LENGTH];
		    byte[] tmp_c = new byte[MAX_IMG_LENGTH];
		    RoadIndex index = null;
		    for(int i = 0; i< WHOLE_ROAD_COUNT; i++  ) 
		    {
		    	// The leading index number lands in tmp_b and is overwritten by the area field, so
		    	// it only advances the offset.
		    	System.arraycopy(buf, offset, tmp_b, 0, INDEX_NUM_SIZE);
		    	offset+=INDEX_NUM_SIZE;
		          
		    	System.arraycopy(buf, offset, tmp_b, 0, MAX_STRING_LENGTH);
		    	offset+=MAX_STRING_LENGTH;
		    	String area = Guidance.EUC2UTF(tmp_b);
		    	

		    	if( area == null || area.compareTo("") == 0 )
		    	{
		    		m_roadindex.add(index);
		    		PRINT(index);
		    		return true;
		    	}
		    	
		    	// A change of area closes the current group and opens a new one at row i; the road
		    	// type check below then records row i as the group's first type run.
		    	if( i > 0 && m_area.get(i-1).compareTo(area) != 0 )
		    	{
		    		m_roadindex.add(index);
		    		PRINT(index);
		    		index = new RoadIndex();
		    		index.setStep1Index((short)i);
		    	}
		    	m_area.add(area);

		    	
		    	System.arraycopy(buf, offset, tmp_b, 0, MAX_STRING_LENGTH);
		    	offset+=MAX_STRING_LENGTH;	
		    	String roadtype = Guidance.EUC2UTF(tmp_b);	
		    	// Later rows add a type start when the type differs from the previous row's or
		    	// when the area changed, so the same type name in two adjacent areas still gives
		    	// two runs.
		    	if( i == 0 )
		    	{
		    		index = new RoadIndex();
		    		index.setStep1Index((short)i);
		    		index.setStep2Index((short)i);
		    	}
		    	else if( m_roadtype.get(i-1).compareTo( roadtype ) != 0 || m_area.get(i-1).compareTo(area) != 0 )
		    	{
		    		index.setStep2Index((short)i);
		    	}
		    	m_roadtype.add(roadtype);


		    	System.arraycopy(buf, offset, tmp_b, 0, MAX_STRING_LENGTH);
		    	offset+=MAX_STRING_LENGTH;	
		    	String roadname = Guidance.EUC2UTF(tmp_b);	
		    	m_roadname.add(roadname);
		    	
		    	System.arraycopy(buf, offset, tmp_c, 0, MAX_IMG_LENGTH);
		    	offset+=MAX_IMG_LENGTH;	
		    	String sumid = Guidance.EUC2UTF(tmp_c);
		    	m_sumid.add(sumid);
		    }
		    m_roadindex.add(index);
		    PRINT(index);
			
			
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return true;
	}
	
	private ByteBuffer ConvertArrayToByteBuffer( byte[] tmp_buf )
	{
		ByteBuffer receiv_buf = ByteBuffer.allocate(tmp_buf.length);
		receiv_buf.put(tmp_buf);
		receiv_buf.rewind();
		receiv_buf.order(ByteOrder.LITTLE_ENDIAN);
		return receiv_buf;	
	}

	
	/**
	 * Example: if group depth1 has type starts [10, 14], depth2 1 and depth3 2 give row 14 + 2 =
	 * 16, whose sumid is returned.
	 */
	public String GetRoadImageID( int depth1, int depth2, int depth3)
	{
		RoadIndex r_idx = m_roadindex.get(depth1);
		Vector<Integer> v_depth = r_idx.getStep2Index();
		
		int idx_2 = v_depth.get(depth2).intValue();
		
		
		String img_id = m_sumid.get(idx_2+depth3); 
		
		return img_id;
	}
	
	/**
	 * Finds the first row with the area, then from there the first row with the type, then from
	 * there the first row with the name. A missing area gives null; a type or name that is not
	 * found leaves the index at the last match, and that row's sumid is returned.
	 */
	public String GetRoadImageID( String depth1, String depth2, String depth3)
	{
		
		if( depth1 == null || depth2 == null )
				return null;
		
		Iterator<String> itr = m_area.iterator();
		Iterator<String> itr2 = m_roadtype.iterator();
		
		int i = 0;
		int idx = 0;
		while( itr.hasNext() )
		{
			String d_1 = itr.next();
			if( d_1.compareTo(depth1) == 0  )
			{
				break;
			}
			i++;
		}
		idx = i;
		if( idx >= m_area.size() )
			return null;
		
		for( i = idx; i< m_roadtype.size() ; i++ )
		{
			String d_2 = m_roadtype.get(i);
			if( d_2.compareTo(depth2) == 0 )
			{
				idx = i;
				break;
			}
		}
		
		for( i = idx; i< m_roadname.size() ; i++ )
		{
			String d_3 = m_roadname.get(i);
			if( d_3.compareTo(depth3) == 0 )
			{
				idx = i;
				break;
			}
		}

		String img_id = m_sumid.get(idx);
		return img_id;
	}

	
	public Vector<String> GetDepth1List()
	{
		Vector<String> data = new Vector<String>();

		Iterator<RoadIndex> itr = m_roadindex.iterator();
		while( itr.hasNext() )
		{
			RoadIndex index = itr.next();
			int idx = index.getStep1Index();
			
			data.add(m_area.get(idx));
		}
		
		return data;
	}
	
	/**
	 * Returns the type name at each recorded type start row of the chosen group.
	 */
	public Vector<String> GetDepth2List(int deth1)
	{
		Vector<String> data = new Vector<String>();

		RoadIndex r_index = m_roadindex.get(deth1);
		Vector<Integer> idxs = r_index.getStep2Index();
		
		Iterator<Integer> itr = idxs.iterator();
		while( itr.hasNext() )
		{
			int idx = itr.next();
			
			String name = m_roadtype.get(idx);
			
			data.add(name);	
		}
		return data;
	}
	
	/**
	 * Names run from the chosen type's start row to the next type start; for a group's last type
	 * the end is the next group's first row, and for the last group it is the end of the list.
	 * Example: starts [10, 14] and a next group at 20 give rows 10-13 and 14-19.
	 */
	public Vector<String> GetDepth3List(int depth1, int depth2 )
	{
		Vector<String> data = new Vector<String>();
		
		boolean bend_1 = false;
		boolean bend_2 = false;
		
		int e_idx = 0;
		
		if( m_roadindex.size()-1 == depth1 )
			bend_1 =  true;
		
		RoadIndex r_index = m_roadindex.get(depth1);
		
		Vector<Integer> idxs = r_index.getStep2Index();
		if( idxs.size()-1 == depth2 )
			bend_2 = true;
		
		int s_idx = idxs.get( depth2 );
		
		if( depth2 >= idxs.size()-1 )
		{
			if( bend_1 )
			{
				e_idx = m_sumid.size();
			}
			else if( bend_2 && !bend_1 )
			{
				e_idx = m_roadindex.get( depth1+1 ).getStep1Index();
			}
			else
			{
				e_idx = m_roadindex.get(depth1).getStep1Index();
			}
		}
		else
		{
			e_idx = idxs.get( depth2 +1 );
		}
		
		
		for( int i = s_idx ; i < e_idx ; i++ )
		{
			data.add(m_roadname.get(i));
		}
		
		return data;
		
	}

	
	
		
	/**
	 * One area group: _depth1 is its first row, and _depth2 holds the first row of each road type
	 * run in order; _depth2 is created on the first setStep2Index call.
	 */
	class RoadIndex
	{
		short _depth1;
		Vector<Integer> _depth2 = null;
		
		public void setStep1Index( short depth )
		{
			_depth1 = depth;
		}
		
		public void setStep2Index( int depth )
		{
			if( _depth2 == null )
				_depth2 = new Vector<Integer>();
			
			_depth2.add(Integer.valueOf(depth));
		}
		
		public short getStep1Index()
		{
			return _depth1;
		}
		
		public Vector<Integer> getStep2Index()
		{
			return _depth2;
		}
	}


	private void PRINT( RoadIndex idx)
	{
	}
	
}
