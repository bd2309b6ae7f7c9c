/*
 * Holds one record copied from a JSafeInfo, with position, angle, distance, map and link ids, a
 * type, a length code and three extra info bytes. The constructor zeroes every field through Init,
 * and DataCopy then overwrites all of them and returns this, so new NaviSafeInfo().DataCopy(j)
 * builds a filled object in one expression. Init can also reset an object for reuse. The getters
 * expose the fields, GetPoint wraps the coordinates, and logSafeInfo dumps them for debugging.
 */
package com.tw.valvatec;

import android.graphics.Point;
import android.util.Log;

public class NaviSafeInfo
{
	private int m_x;
	private int m_y;
	private short m_angle;
	private short m_distance;
	private short m_mapid;
	private short m_linkid;
	private byte m_type;
	private byte m_lengthCode;
	private byte m_addInfo1;
	private byte m_addInfo2;
	private byte m_addInfo3;
		
	public NaviSafeInfo()
	{
		Init();
	}	
	
	public void Init()
	{
        m_x =  0;
        m_y =  0;
        m_angle = 0;
        m_distance = 0;
        m_mapid = 0;
        m_linkid = 0;
        m_type = 0;
        m_lengthCode = 0;
        m_addInfo1 = 0;
        m_addInfo2 = 0;
        m_addInfo3 = 0;
	}	
	
	/**
	 * Copies every field, so nothing from an earlier Init or copy survives. Returning this allows
	 * chaining.
	 */
	public NaviSafeInfo DataCopy(JSafeInfo jSafeInfo)
	{
		this.m_x = jSafeInfo.m_x;
		this.m_y = jSafeInfo.m_y;
		this.m_angle = jSafeInfo.m_angle;
		this.m_distance = jSafeInfo.m_distance;
		this.m_mapid = jSafeInfo.m_mapid;
		this.m_linkid = jSafeInfo.m_linkid;
		this.m_type = jSafeInfo.m_type;
		this.m_lengthCode = jSafeInfo.m_lengthCode;
		this.m_addInfo1 = jSafeInfo.m_addInfo1;
		this.m_addInfo2 = jSafeInfo.m_addInfo2;
		this.m_addInfo3 = jSafeInfo.m_addInfo3;
	
		return this;
	}
	
	public Point GetPoint()
	{
		// A new Point is made on each call, so a caller changing it does not alter this record.
		Point tmp = new Point();
		tmp.set(m_x, m_y);
		return tmp;
	}

    public short GetAngle(){
        return m_angle;
    }
    public  short GetDistance(){
        return m_distance;
    }
    public  short GetMapID(){
        return m_mapid;
    }
    public  short GetLinkID(){
        return m_linkid;
    }
    public  byte GetType(){
        return m_type;
    }
    public  byte GetLengthCode(){
        return m_lengthCode;
    }
    public  byte GetAddInfo1(){
        return m_addInfo1;
    }
    public  byte GetAddInfo2(){
        return m_addInfo2;
    }
    public  byte GetAddInfo3(){
        return m_addInfo3;
    }
	
	public void logSafeInfo()
	{		
		// Writes under the navidebug tag, one line per field.
		Log.d("navidebug", "=======================================================");
		Log.d("navidebug", "                    Safe Info ");
		Log.d("navidebug", "=======================================================");
		Log.d("navidebug", "m_x          = "+this.m_x);
		Log.d("navidebug", "m_y          = "+this.m_y);
		Log.d("navidebug", "m_angle      = "+this.m_angle);
		Log.d("navidebug", "m_distance   = "+this.m_distance);
		Log.d("navidebug", "m_mapid      = "+this.m_mapid);
		Log.d("navidebug", "m_linkid     = "+this.m_linkid);
		Log.d("navidebug", "m_type       = "+this.m_type);
		Log.d("navidebug", "m_lengthCode = "+this.m_lengthCode);
		Log.d("navidebug", "m_addInfo1   = "+this.m_addInfo1);
		Log.d("navidebug", "m_addInfo2   = "+this.m_addInfo2);
		Log.d("navidebug", "m_addInfo3   = "+this.m_addInfo3);
		Log.d("navidebug", "-------------------------------------------------------");
	}
}
