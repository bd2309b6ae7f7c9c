/*
 * Holds one lane guidance snapshot: position, index, alignment, distance, lane count, a high-pass
 * lane value, three per-lane byte arrays and a direction name. DataCopy fills it from a JLaneInfo
 * only when the distance is at most 1000 or the road type is 1; otherwise it keeps the previous
 * values. clone gives a copy whose arrays are duplicated. The getters return the stored arrays
 * themselves, so a caller that modifies one changes this object.
 */
package com.tw.valvatec;

import android.graphics.Point;
import android.util.Log;

public class NaviLaneInfo implements Cloneable
{
	public final static int		MAX_LANE_NUM = 26;
	private int					m_x				= 0;
	private int					m_y				= 0;
	private short				m_index			= 0;
	private short 				m_align			= 0;
	private short 				m_distance		= 0;
	private short				m_laneNum		= 0;
	private short 				m_bhpasslane	= 0;
	/**
	 * These stay null until DataCopy runs; DataCopy and clone store copies rather than the source
	 * arrays.
	 */
	private byte[]				m_laneCode		= null;
	private byte[]				m_laneType		= null;
	private byte[]				m_laneRecomm	= null;
	private String				m_strDirInfo 	= null;
	
	public NaviLaneInfo()
	{
		Init();
	}
	
	/**
	 * Resets every field to 0 or null; the constructor calls it, and it can also reset an existing
	 * object for reuse.
	 */
	public void Init()
	{
		m_x	= 0;
		m_y	= 0;
		m_index	= 0;
		m_align	= 0;
		m_distance	= 0;
		m_laneNum	= 0;
		m_bhpasslane = 0;
		m_laneCode	= null;
		m_laneType	= null;
		m_laneRecomm	= null;
		m_strDirInfo  = null;
	}
	
	/**
	 * super.clone already copies every field by value, so the array clones are what matter: they
	 * stop the copy from sharing lane arrays with this object.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException    
	{
		NaviLaneInfo	p	= (NaviLaneInfo) super.clone();
		
		p.m_x = m_x; 
		p.m_y = m_y; 
		p.m_index = m_index; 
		p.m_align = m_align;
		p.m_distance = m_distance;
		p.m_laneNum = m_laneNum; 
		p.m_bhpasslane = m_bhpasslane;
		if (null != m_laneCode)		p.m_laneCode = m_laneCode.clone();
		if (null != m_laneType)		p.m_laneType = m_laneType.clone();
		if (null != m_laneRecomm)	p.m_laneRecomm = m_laneRecomm.clone();
		if (m_strDirInfo != null) 
			p.m_strDirInfo	= new String(m_strDirInfo);
		
		return p;
	}
	
	/**
	 * Example: a distance of 1500 on road type 0 skips the copy and returns this unchanged, while
	 * 800 on any road type, or any distance on road type 1, copies everything. Returns this so the
	 * call can be chained.
	 */
	public NaviLaneInfo DataCopy(JLaneInfo jLaneInfo, int nRoadType)
	{
		if((jLaneInfo.m_distance <= 1000) || (nRoadType == 1))
		{
			m_x				= jLaneInfo.m_x;
			m_y				= jLaneInfo.m_y;
			m_index			= jLaneInfo.m_index;
			m_align			= jLaneInfo.m_align;
			m_distance		= jLaneInfo.m_distance;
			m_laneNum		= jLaneInfo.m_laneNum;
			m_bhpasslane	= jLaneInfo.m_bhpasslane;
			
			// A null source array is stored as null instead of being cloned.
			if(jLaneInfo.m_laneCode != null)
				m_laneCode = jLaneInfo.m_laneCode.clone();
			else m_laneCode = jLaneInfo.m_laneCode;
			if(jLaneInfo.m_laneType != null)
				m_laneType = jLaneInfo.m_laneType.clone();
			else m_laneType = jLaneInfo.m_laneType;
			if(jLaneInfo.m_laneRecomm != null)
				m_laneRecomm = jLaneInfo.m_laneRecomm.clone();
			else m_laneRecomm = jLaneInfo.m_laneRecomm;
			
			// A null direction name leaves the previous m_strDirInfo in place instead of clearing
			// it.
			if (jLaneInfo.m_bArrDirName != null)
				m_strDirInfo = Guidance.EUC2UTF(jLaneInfo.m_bArrDirName);	
		}

		return this;
	}

	/**
	 * Returns a new Point on each call, so changing it does not move this lane's point.
	 */
	public Point GetPoint()			{ Point	tmp = new Point();		tmp.set(m_x, m_y);		return tmp;	}
	public short GetIndex()			{ return m_index;			}
	public short GetAlign()			{ return m_align;			}
	public short GetDistance()		{ return m_distance;		}
	public short GetLaneNum()		{ return m_laneNum;			}
	public short GetHighPass()		{ return m_bhpasslane;		}
	public byte[] GetLaneCode()		{ return m_laneCode;		}
	public byte[] GetLaneType()		{ return m_laneType;		}
	public byte[] GetLaneRecomm()	{ return m_laneRecomm;		}
	public String GetDirName()		{ return m_strDirInfo;		}
	
	/**
	 * Writes every scalar field and each array element with its index to the debug log; a null
	 * array prints only its heading.
	 */
	void laneLog()
	{
		Log.d("dongjun","=======================================================");
		Log.d("dongjun","                    Lane Info ");
		Log.d("dongjun","=======================================================");
		Log.d("dongjun","m_x              = " + m_x);
		Log.d("dongjun","m_y              = " + m_y);
		Log.d("dongjun","m_index          = " + m_index);
		Log.d("dongjun","m_align          = " + m_align);
		Log.d("dongjun","m_distance       = " + m_distance);
		Log.d("dongjun","m_laneNum        = " + m_laneNum);
		Log.d("dongjun","m_bhpasslane     = " + m_bhpasslane);
		Log.d("dongjun","-------------------------------------------------------");
		Log.d("dongjun","                    m_laneCode ");
		Log.d("dongjun","-------------------------------------------------------");
		if(m_laneCode != null)
		{
			for(int i = 0 ; i < m_laneCode.length ; i++)
			{
				Log.d("dongjun"," [" + i + " , "+ m_laneCode[i] + " ]");
				Log.d("dongjun","-------------------------------------------------------");
			}	
		}
		Log.d("dongjun","                    m_laneType ");
		Log.d("dongjun","-------------------------------------------------------");
		if(m_laneType != null)
		{
			for(int i = 0 ; i < m_laneType.length ; i++)
			{
				Log.d("dongjun"," [" + i + " , "+ m_laneType[i] + " ]");
				Log.d("dongjun","--------------------------------------------------------");
			}			
		}
		
		Log.d("dongjun","                    m_laneRecomm ");
		Log.d("dongjun","-------------------------------------------------------");
		if(m_laneRecomm != null)
		{
			for(int i = 0 ; i < m_laneRecomm.length ; i++)
			{
				Log.d("dongjun"," [" + i + " , "+ m_laneRecomm[i] + " ]");
				Log.d("dongjun","-------------------------------------------------------");
			}				
		}
		Log.d("dongjun","=======================================================");

	}
}
