/*
 * Turns the save points held by the SavePointManager into map icons on the display adapter.
 * MakeAllData wraps every non-null save point in a MapIconRegPt with precomputed reg coordinates.
 * AddNewData then walks the entries the base class reports in the current extent, skips keys
 * already present, and draws those whose reg position lies inside the given rectangle. A finished
 * request job forces the extent to be recalculated.
 */
package com.pritabex.sundo.inavi3d.search;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.pritabex.i3dlite.NaviAdapter.NaviDisplayAdapter;
import com.pritabex.i3dlite.NaviAdapter.NaviGuidanceAdapter;
import com.pritabex.sundo.inavi3d.NaviDataController;
import com.pritabex.sundo.inavi3d.OnClickListener.MapUIDrawer;
import com.pritabex.sundo.inavi3d.inavidata.MapIconBase;
import com.pritabex.sundo.inavi3d.inavidata.MapIconRegPt;
import com.pritabex.sundo.inavi3d.inavidata.SavePoint;
import com.pritabex.sundo.inavi3d.savepoint.SavePointManager;
import com.tw.valvatec.LinkProjectionInfo;

import java.util.AbstractList;
import java.util.ArrayList;

import tw.WelteNia.NaviGeo;

public class ObserverRegPoint extends ObserverBase
{

	public static final int OBSERVER_RANGE_IN_METER = 1500;
	
	private static ObserverRegPoint m_instance = null;
	/**
	 * Unlike the RTM observer, this one marks itself shown when the single instance is built.
	 */
	private ObserverRegPoint()
	{
		SetShow(true);
	}
	
	/**
	 * Creates the single instance on the first call and returns that same instance afterwards.
	 */
	public static ObserverRegPoint GetInstance()
	{
		if(m_instance==null)
		{
			m_instance = new ObserverRegPoint();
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
		// Callers must pass a MapUIDrawer as the first extra argument, because it renders each
		// icon bitmap.
		MapUIDrawer uiDrawer = (MapUIDrawer) objs[0];
		boolean bIsAdded = false;
		
		int nSz = GetDataCountInExtent();
		
		for(int i = 0; i < nSz; ++i)
		{
			MapIconRegPt objMapIconData = (MapIconRegPt)GetDataInExtent(i);
			if(objMapIconData==null)
				continue;
			
			String iKey = objMapIconData.getKey();
			if(ExistData(iKey))
				continue;

			SavePoint objNew = objMapIconData.getRegPtData();
			if(objNew == null)	continue;
			
			///check range
			int[] nRegX = new int[1];
			int[] nRegY = new int[1];

			nRegX[0] = objMapIconData.getMapIconRegX();
			nRegY[0] = objMapIconData.getMapIconRegY();
			// A reg coordinate of zero or below counts as not yet computed, so the position is
			// derived again from the save point's X/Y.
			if(nRegX[0] <= 0 || nRegY[0] <= 0)
			{
				NaviGeo.lonlat2Reg(objNew.getX(), objNew.getY(), nRegX, nRegY);
			}
			
			if(!rt.contains(nRegX[0], nRegY[0]))
				continue;
			
			if(AddRegPtMapIcon(objMapIconData, dpAdt, gdAdt, uiDrawer))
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
		// Overridden only to take the instance lock, so a clear waits for a running AddNewData.
		super.Clear(dpAdt);
	}
	
	///Help function.
	private boolean AddRegPtMapIcon(MapIconRegPt objMapIconData, NaviDisplayAdapter dpAdt, NaviGuidanceAdapter gdAdt, MapUIDrawer uiDrawer)
	{
		if(objMapIconData==null) return false;

		SavePoint objNew     = objMapIconData.getRegPtData();
		if(objNew==null)		return false;

		int nPosX = objNew.getX();
		int nPosY = objNew.getY();
		
		int[] nRegX = new int[1];
		int[] nRegY = new int[1];
		
		int nMapID  = 0;
		int nLinkID = 0;
		// The reg position is always recomputed from the save point here, instead of reusing the
		// value stored on the icon data.
		NaviGeo.lonlat2Reg(nPosX, nPosY, nRegX, nRegY);
		int nIconCode = 0;
		LinkProjectionInfo proLink = gdAdt.GetLinkProjectionInfo(LinkProjectionInfo.PROJECTION_TYPE_GOAL, nPosX, nPosY, 3000);
		nMapID  = proLink.GetMapID();
		nLinkID = proLink.GetLinkID();

		int nSpFlag = objNew.getFlag();
		
		// The symbol is drawn from the save point's flag and title; if no bitmap comes back,
		// nothing is registered and false is returned.
		Bitmap bmRegPt = uiDrawer.DrawRegPointSymbol(nSpFlag, objNew.getTitle());
		
		if(bmRegPt == null)
			return false;
		
		nIconCode = dpAdt.CalcDpCode(2000000, nPosX, nPosY, 10);
		
		int[] nPixels = new int[bmRegPt.getWidth() * bmRegPt.getHeight()];
		// Copies the bitmap into a flat row-major array with a stride equal to its width, so a
		// 40x30 bitmap yields 1200 ints.
		bmRegPt.getPixels(nPixels, 0, bmRegPt.getWidth(), 0, 0, bmRegPt.getWidth(), bmRegPt.getHeight());
		
		dpAdt.AddMapIcon(nIconCode, nRegX[0], nRegY[0], bmRegPt.getWidth(), bmRegPt.getHeight(), nMapID, nLinkID, (short)0, 2, 3, nPixels);
		
		// The display code and position are stored on the data object only after the display
		// adapter holds the icon.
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
		SavePointManager spm = NaviDataController.getSavePointManager();
		
		if(spm == null)
			return false;
				
		AbstractList<SavePoint> arrAllData = spm.getAllSavePoint( );
		// A missing manager or an empty list returns false and leaves the previous entries in
		// place.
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
				SavePoint sp = arrAllData.get(i);
				
				// Null entries are skipped, so this list can be shorter than the manager's list.
				if(sp == null)
					continue;
				
				int[] nRegX = new int[1];
				int[] nRegY = new int[1];
				
				NaviGeo.lonlat2Reg(sp.getX(), sp.getY(), nRegX, nRegY);
			
				MapIconRegPt obj = new MapIconRegPt();
				obj.setRegPtData(arrAllData.get(i));
				obj.setMapIconRegX(nRegX[0]);
				obj.setMapIconRegY(nRegY[0]);
				
				m_arrAllData.add(obj);
			}
			return true;
		}
		
		return false;
	}
}
