/*
 * Turns the records from the TCON RTM loader into map icons, using the same build-then-place cycle
 * as the save-point observer. MakeAllData wraps each non-null record in a MapIconRtm, with reg
 * coordinates converted from WGS84 longitude and latitude. AddNewData places the in-extent entries
 * whose position falls inside the given rectangle. Each record's link projection is computed once
 * and cached on the record, so later placements reuse its map, link and direction.
 */
package com.pritabex.sundo.inavi3d.search;

import android.graphics.Rect;
import android.util.Log;

import com.pritabex.i3dlite.NaviAdapter.NaviDisplayAdapter;
import com.pritabex.i3dlite.NaviAdapter.NaviGuidanceAdapter;
import com.pritabex.i3dlite.tcon.RTM_RECORD;
import com.pritabex.i3dlite.tcon.TCONAdmin;
import com.pritabex.sundo.inavi3d.OnClickListener.MapUIDrawer;
import com.pritabex.sundo.inavi3d.inavidata.MapIconBase;
import com.pritabex.sundo.inavi3d.inavidata.MapIconRtm;
import com.tw.valvatec.LinkProjectionInfo;

import java.util.AbstractList;
import java.util.ArrayList;

import tw.WelteNia.NaviGeo;

public class ObserverRtm extends ObserverBase
{

	public static final int OBSERVER_RANGE_IN_METER = 10000;
	
	private static ObserverRtm m_instance = null;
	/**
	 * No SetShow call is made here, so visibility stays at whatever the base class starts with.
	 */
	private ObserverRtm()
	{
		
	}
	
	public static ObserverRtm GetInstance()
	{
		if(m_instance==null)
		{
			m_instance = new ObserverRtm();
		}
		return m_instance;
	}
	
	private ArrayList<MapIconBase> m_arrAllData = null;

	@Override
	protected ArrayList<MapIconBase> GetAllData() 
	{
		return m_arrAllData;
	}
	
	@Override
	public synchronized boolean AddNewData(Rect rt, NaviDisplayAdapter dpAdt, NaviGuidanceAdapter gdAdt, Object... objs) 
	{
		MapUIDrawer uiDrawer = (MapUIDrawer) objs[0];
		// The second extra argument must be a non-null Boolean because it is unboxed when passed
		// to the helper; it chooses between priority-based and uniform icons.
		Boolean bIsBigIcon   = (Boolean)objs[1];
		boolean bIsAdded = false;
		
		int nSz = GetDataCountInExtent();
		
		for(int i = 0; i < nSz; ++i)
		{
			MapIconRtm objMapIconData = (MapIconRtm)GetDataInExtent(i);
			if(objMapIconData==null)
				continue;
			
			String iKey = objMapIconData.getKey();
			if(ExistData(iKey))
				continue;

			RTM_RECORD objNew = objMapIconData.getRtmData();
			if(objNew == null)	continue;
			
			///check range
			int[] nRegX = new int[1];
			int[] nRegY = new int[1];

			nRegX[0] = objMapIconData.getMapIconRegX();
			nRegY[0] = objMapIconData.getMapIconRegY();
			// Zero or negative reg values mean not yet computed, so they are rebuilt from the
			// record's WGS84 longitude and latitude.
			if(nRegX[0] <= 0 || nRegY[0] <= 0)
			{
				NaviGeo.WGS84_LongLati2TWNor_3D(objNew._lon, objNew._lat, nRegX, nRegY);
			}
			
			if(!rt.contains(nRegX[0], nRegY[0]))
				continue;
			
			if(AddRtmMapIcon(objMapIconData, dpAdt, gdAdt, uiDrawer, bIsBigIcon))
			{
				bIsAdded = true;
			}
		}
		
		return bIsAdded;
	}

	@Override
	public void FinishJob(ObserverJob job) 
	{
		if(job!= null)
		{
			if(job.m_nJobType == ObserverJob.JOB_REQ)
			{
				// Only request jobs trigger a recalculation; recalc jobs finish with no further
				// work.
				ForceRecalcExtent();
			}
			else if(job.m_nJobType == ObserverJob.JOB_RECALC)
			{
			}
		}
	}
	
	@Override
	public synchronized void Clear(NaviDisplayAdapter dpAdt)
	{
		// Overridden only to take the instance lock, so a clear cannot interleave with AddNewData
		// on this observer.
		super.Clear(dpAdt);
	}
	
	///Help function.
	private synchronized boolean AddRtmMapIcon(MapIconRtm objMapIconData, NaviDisplayAdapter dpAdt, NaviGuidanceAdapter gdAdt, MapUIDrawer uiDrawer, boolean bIsBigIcon)
	{
		if(objMapIconData==null) return false;

		RTM_RECORD objNew     = objMapIconData.getRtmData();
		if(objNew==null)		return false;

		int[] nRegX = new int[1];
		int[] nRegY = new int[1];
		
		int nMapID  = 0;
		int nLinkID = 0;
		int nDir    = 0;
		
		// Projection info cached by an earlier call wins, which skips both the coordinate
		// conversion and the link lookup.
		if(objNew.rtmMapIconInfo != null) 
		{
			nRegX[0] = objNew.rtmMapIconInfo.m_nRegX;
			nRegY[0] = objNew.rtmMapIconInfo.m_nRegY;
			nMapID   = objNew.rtmMapIconInfo.m_nMapID;
			nLinkID  = objNew.rtmMapIconInfo.m_nLinkID;
			nDir     = objNew.rtmMapIconInfo.m_nDirection;
		}
		else 
		{
			Log.v("rtm", "projection - " + objMapIconData.getMapIconID());
			int[] nLon = new int[1];
			int[] nLat = new int[1];
			
			nRegX[0] = objMapIconData.getMapIconRegX();
			nRegY[0] = objMapIconData.getMapIconRegY();
			if(nRegX[0] <= 0 || nRegY[0] <= 0)
			{
				NaviGeo.WGS84_LongLati2TWNor_3D(objNew._lon, objNew._lat, nRegX, nRegY);
			}

			// The projection lookup takes longitude and latitude, so the reg position is converted
			// back before querying with a limit of 3000.
			NaviGeo.reg2LonLat(nRegX[0], nRegY[0], nLon, nLat);
			LinkProjectionInfo proLink = gdAdt.GetLinkProjectionInfo(LinkProjectionInfo.PROJECTION_TYPE_GOAL, nLon[0], nLat[0], 3000);
			nMapID  = proLink.GetMapID();
			nLinkID = proLink.GetLinkID();
			nDir    = proLink.GetDirection();
			// Caching on the record sends the next call for this record through the branch above.
			objNew.SetProjectionInfo(nRegX[0], nRegY[0] ,nMapID, nLinkID, nDir);
		}

		int[] nBmW = new int[1];
		int[] nBmH = new int[1];
		///Draw Pixel
		int[] nPixels = null;
		// Big icons pick their image by the record's priority, while small icons pass 6 for every
		// record.
		if(bIsBigIcon)
		{
			nPixels = uiDrawer.GetRTMIconPixels(objNew._rtm_priority, nBmW, nBmH);
		}
		else
		{
			nPixels = uiDrawer.GetRTMIconPixels(6, nBmW, nBmH);
		}

		// If the drawer returns no pixels, nothing is registered and false is returned.
		if(nPixels == null)
			return false;
		
		// Unlike save-point icons, the display code here is computed from the reg coordinates
		// rather than from the raw position.
		int nIconCode = dpAdt.CalcDpCode(13000000, nRegX[0], nRegY[0], 10);
		dpAdt.AddMapIcon(nIconCode, nRegX[0], nRegY[0], nBmW[0], nBmH[0], nMapID, nLinkID, (short)nDir
		                    ,1, 3, nPixels);
		
		objMapIconData.setMapIconID(nIconCode);
		objMapIconData.setMapIconRegX(nRegX[0]);
		objMapIconData.setMapIconRegY(nRegY[0]);
		
		// The key joins the two reg values as decimal text, so reg 123 and 456 give "123456".
		String strKey = String.format("%d%d", nRegX[0], nRegY[0]);
		AddMapIcon(strKey, objMapIconData);
		return true;
	}

	@Override
	protected boolean MakeAllData(ObserverJob job) 
	{
		// An empty loader stops the rebuild before the record list is fetched, which leaves the
		// previous entries in place.
		if(TCONAdmin.getInstance().getRTMLoader().GetRTMTotalCount() <= 0)
			return false;
				
		AbstractList<RTM_RECORD> arrAllData = TCONAdmin.getInstance().getRTMLoader().getRtmDataCopy( );
		if(arrAllData != null && arrAllData.size() > 0)
		{
			if(m_arrAllData == null)
			{
				m_arrAllData = new ArrayList<MapIconBase>(arrAllData.size());
			}
			else
			{
				m_arrAllData.clear();
				m_arrAllData.ensureCapacity(arrAllData.size());
			}
			
			int nSz = arrAllData.size( );
			for(int i = 0; i < nSz; ++i)
			{
				RTM_RECORD rtm = arrAllData.get(i);
				
				// Null records are skipped, so the entry list can be shorter than the loader's
				// list.
				if(rtm == null)
					continue;
				
				int[] nRegX = new int[1];
				int[] nRegY = new int[1];
				
				NaviGeo.WGS84_LongLati2TWNor_3D(rtm._lon, rtm._lat, nRegX, nRegY);
			
				MapIconRtm obj = new MapIconRtm();
				obj.setRtmData(arrAllData.get(i));
				obj.setMapIconRegX(nRegX[0]);
				obj.setMapIconRegY(nRegY[0]);
				
				m_arrAllData.add(obj);
			}
			return true;
		}
		
		return false;
	}
}
