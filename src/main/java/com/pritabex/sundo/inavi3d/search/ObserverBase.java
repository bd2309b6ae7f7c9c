/*
 * Base for map-icon layers that track which of their data points lie inside the current display
 * area and keep the matching icons on the map. RequestUpdate and RecalcExtent wrap their arguments
 * in an ObserverJob and hand it to one ThreadExtentCheck shared by all instances; the busy flag
 * they set blocks further requests until SetIng(false) is called. CheckExtent filters GetAllData
 * down to the points inside the job's rectangle, AddMapIcon and RemoveAddedData keep a keyed map
 * of icons already placed, and SaveRect stores the extent plus smaller inner rectangles that the
 * Over* checks test the position against.
 */
package com.pritabex.sundo.inavi3d.search;

import android.graphics.Point;
import android.graphics.Rect;

import com.pritabex.i3dlite.NaviAdapter.NaviDisplayAdapter;
import com.pritabex.i3dlite.NaviAdapter.NaviGuidanceAdapter;
import com.pritabex.sundo.inavi3d.inavidata.MapIconBase;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;

import tw.WelteNia.NaviGeo;

public abstract class ObserverBase {
	/**
	 * Distance in meters that SaveRect passes to GetRadius.
	 */
	public static final int OBSERVER_RANGE_IN_METER = 1500;
	/**
	 * Static, so all observers share one worker thread; it is null after StopThread.
	 */
	private static ThreadExtentCheck m_threadExtentCheck = null;
    private ArrayList<MapIconBase> m_arrDataInExtent = null;
    private LinkedHashMap<String, MapIconBase> m_lkdAdded = null;

    /**
     * Busy flag: while it is true, RequestUpdate and RecalcExtent refuse new jobs.
     */
    private boolean m_bIsIng = false;
    private boolean m_bIsShow = false;

    /**
     * This counter is raised only through IncreaseCallNum.
     */
    private int m_nDataTurnNum = 0;
    private Rect m_rt = null;       // 화면 1/1 영역
    private Rect m_rtHalf = null;   // 화면 1/2 영역
    private Rect m_rtThirdOf = null;
    private Rect m_rtCurPosRadius = null;  // 반경 1.5km

    private boolean m_bNeedUpdate = false;         // 무조건 업데이트 하는 ..
    private boolean m_bCalcOnlyExtent = false ;     // 영역정보를 갱신하는 .. 2번 연달아 갱신한다
    /**
     * Counts calls to WaitForExtent since the last reset.
     */
    private int m_nWaitForExtentFixCnt = 0;

    /**
     * Builds the icon map up front and starts the shared thread if none is running yet.
     */
    public ObserverBase() {
        m_lkdAdded = new LinkedHashMap<String, MapIconBase>();
		if(m_threadExtentCheck==null) {
			StartThread();
		}
    }
	
    public static void StartThread() {
		if(m_threadExtentCheck==null){
			m_threadExtentCheck = new ThreadExtentCheck(true);
			m_threadExtentCheck.start();
		}
    }
    
    /**
     * After this runs, addJob returns false for every observer until StartThread runs again.
     */
    public static void StopThread() {
    	if(m_threadExtentCheck!=null){
			m_threadExtentCheck.interrupt();
			m_threadExtentCheck.Clear();
			m_threadExtentCheck=null;
		}
    }
    
    /**
     * Returns false without queueing if the layer is hidden or a job is pending. Otherwise it
     * marks the layer busy first, then returns whether the thread accepted the job.
     */
    public boolean RequestUpdate(Rect rtExtent, int nRegX, int nRegY, Object... objs) {
    	if (!this.IsShow() || this.IsIng()) {
            return false;
        }
        this.SetIng(true);      // 요청을 하는 중이라는 뜻

        ObserverJob objJob = new ObserverJob(ObserverJob.JOB_REQ);
        objJob.m_obv = this;
        objJob.m_rtExtent = rtExtent;
        objJob.m_nRegX = nRegX;
        objJob.m_nRegY = nRegY;
        objJob.m_arrParams = objs;
        return this.addJob(objJob);
    }

    /**
     * Works like RequestUpdate, but it queues a JOB_RECALC with no extra parameters and runs even
     * when the layer is hidden.
     */
    public boolean RecalcExtent(Rect rtExtent, int nRegX, int nRegY) {
		if (this.IsIng()) {
            return false;
        }
        this.SetIng(true);      // 요청을 하는 중이라는 뜻

        ObserverJob objJob = new ObserverJob(ObserverJob.JOB_RECALC);
        objJob.m_obv = this;
        objJob.m_rtExtent = rtExtent;
        objJob.m_nRegX = nRegX;
        objJob.m_nRegY = nRegY;
        return this.addJob(objJob);
    }
    
    /**
     * Synchronized on this observer only; the job is passed to the shared thread's addJob.
     */
    protected synchronized boolean addJob(ObserverJob obj) {
    	if(m_threadExtentCheck==null) {
    		return false;
    	}
        return m_threadExtentCheck.addJob(obj);
    }
    
    /**
     * Drops every placed icon whose registration point falls outside rt: it removes the icon from
     * the display adapter and resets its id, key and added flag. iter.remove deletes through the
     * key-set iterator, so the walk over the map can continue. Returns true if at least one icon
     * was removed. rt must be non-null whenever the map has entries.
     */
    public synchronized boolean RemoveAddedData(Rect rt, NaviDisplayAdapter dpAdpt) {
        if (m_lkdAdded != null && m_lkdAdded.size() > 0) {
            String iKey;
            boolean bIsChangedViewData = false;
            Set<String> set = m_lkdAdded.keySet();
            Iterator<String> iter = set.iterator();
            while (iter.hasNext()) {
                iKey = iter.next();
                MapIconBase objMapIconData = m_lkdAdded.get(iKey);
                if (objMapIconData != null) {
                    if (!rt.contains(objMapIconData.getMapIconRegX(), objMapIconData.getMapIconRegY())) {
                        int nIconID = objMapIconData.getMapIconID();
                        if (dpAdpt != null) {
                            dpAdpt.RemoveMapIcon(nIconID);
                        }
                        objMapIconData.setMapIconID(0);
                        objMapIconData.setKey("");
                        objMapIconData.setAdd(false);
                        iter.remove();
                        bIsChangedViewData = true;
                    }

                }
            }
            return bIsChangedViewData;
        }
        return false;
    }
    

    /**
     * A key that is already present is overwritten with the new object, and the object it replaces
     * is not reset.
     */
    public synchronized boolean AddMapIcon(String strKey, MapIconBase objData) {
        if (objData == null) {
            return false;
        }

        if (m_lkdAdded == null) {
            m_lkdAdded = new LinkedHashMap<String, MapIconBase>();
        }
        objData.setKey(strKey);
        objData.setAdd(true);
        m_lkdAdded.put(strKey, objData);
        return true;
    }
    
    /**
     * Unlike RemoveAddedData, this clears only the added flag and leaves ids and keys on the
     * objects. Returns false when nothing was placed.
     */
    public synchronized boolean RemoveAllMapIcon(NaviDisplayAdapter dpAdpt) {
        if (m_lkdAdded != null && m_lkdAdded.size() > 0) {
            String iKey;
            Set<String> set = m_lkdAdded.keySet();
            Iterator<String> iter = set.iterator();
            while (iter.hasNext()) {
                iKey = iter.next();
                MapIconBase obj = m_lkdAdded.get(iKey);
                if (obj != null) {
                    obj.setAdd(false);
                    if (dpAdpt != null) {
                        dpAdpt.RemoveMapIcon(obj.getMapIconID());
                    }
                }
            }
            m_lkdAdded.clear();
            return true;
        }
        return false;
    }
    
    /**
     * A missing rectangle counts as outside, so before the first SaveRect every Over* check
     * returns true.
     */
    private boolean OverExtent(Rect rt, int nCurPosRegX, int nCurPosRegY) {
    	if (rt == null) {
            return true;
        }
        return !rt.contains(nCurPosRegX, nCurPosRegY);		// 영역 밖이면 true
    }
    
  public boolean OverExtent(int nCurPosRegX, int nCurPosRegY) {
    	return this.OverExtent(this.m_rt, nCurPosRegX, nCurPosRegY);
    }

    public boolean OverHalfExtent(int nCurPosRegX, int nCurPosRegY) {
    	return this.OverExtent(this.m_rtHalf, nCurPosRegX, nCurPosRegY);
    }
    
    public boolean OverThirdOfExtent(int nCurPosRegX, int nCurPosRegY) {
    	return this.OverExtent(this.m_rtThirdOf, nCurPosRegX, nCurPosRegY);
    }
    
    public boolean OverLatestRadius(int nCurPosRegX, int nCurPosRegY) {
    	return this.OverExtent(this.m_rtCurPosRadius, nCurPosRegX, nCurPosRegY);
    }
    
    public synchronized boolean ExistData(String strKey) {
        if (m_lkdAdded == null) {
            return false;
        }
        if (m_lkdAdded.get(strKey) != null) {
            return true;
        }
        return false;
    }
    
    public void SetIng(boolean bIsIng) {
    	m_bIsIng = bIsIng;
    }
    
    public boolean IsIng() {
    	return m_bIsIng;
    }

    public void SetShow(boolean bIsShow) {
    	m_bIsShow = bIsShow;
    }
    
    public boolean IsShow() {
    	return m_bIsShow;
    }
    
    public void IncreaseCallNum() {
    	m_nDataTurnNum++;
    }
    
    public int GetLatestCallNum() {
    	return m_nDataTurnNum;
    }
    
    public Rect GetLatestDPExtent() {
    	return m_rt;
    }
    
    public Rect GetLatestDPExtentHalf(){
    	return m_rtHalf;
    }
    
    public Rect GetLatestDPExtentThirdOf() {
    	return m_rtThirdOf;
    }
    
    public Rect GetLatestPosRadius() {
    	return m_rtCurPosRadius;
    }
     
    /**
     * Returns null when the list is missing or the index is at or past its end.
     */
    protected synchronized MapIconBase GetDataInExtent(int nIdx) {
    	if(m_arrDataInExtent==null) {
    		return null;
    	}
    	if(m_arrDataInExtent.size()<=0) {
    		return null;
    	}
    	if(m_arrDataInExtent.size() <= nIdx) {
    		return null;
    	}
    	return m_arrDataInExtent.get(nIdx);
    }

    protected synchronized int GetDataCountInExtent() {
    	if(m_arrDataInExtent==null) {
    		return 0;
    	}
    	return m_arrDataInExtent.size();
    }
    
    protected abstract boolean  MakeAllData(ObserverJob objJob);
    public abstract boolean  AddNewData(Rect rtExtent, NaviDisplayAdapter dpAdpt, NaviGuidanceAdapter guiAdpt,
                                   Object... objs);
    protected abstract ArrayList<MapIconBase> GetAllData();
    
    /**
     * Zeroes the saved rectangles instead of dropping them; an empty Rect contains no point, so
     * every Over* check then returns true.
     */
    public synchronized void Clear(NaviDisplayAdapter dpAdt) {
        this.RemoveAllMapIcon(dpAdt);
        this.ClearInExtentData();
        if (this.m_rt != null) {
            this.m_rt.left = this.m_rt.top = this.m_rt.right = this.m_rt.bottom = 0;
        }
        if (this.m_rtHalf != null) {
            this.m_rtHalf.left = this.m_rtHalf.top = this.m_rtHalf.right = this.m_rtHalf.bottom = 0;
        }
        if (this.m_rtThirdOf != null) {
            this.m_rtThirdOf.left = this.m_rtThirdOf.top = this.m_rtThirdOf.right = this.m_rtThirdOf.bottom = 0;
        }
        if (this.m_rtCurPosRadius != null) {
            this.m_rtCurPosRadius.left = this.m_rtCurPosRadius.top = this.m_rtCurPosRadius.right = this.m_rtCurPosRadius.bottom = 0;
        }
    }


    /**
     * Rebuilds the in-extent list from GetAllData, keeping only the points inside the job's
     * rectangle.
     */
    protected void CheckExtent(ObserverJob objJob) {
        if(objJob==null) {
            return;
        }
        Rect rtExtent = objJob.m_rtExtent;
        if(rtExtent==null) {
            return;
        }

        ArrayList<MapIconBase> arrAllData = GetAllData();
        int nAllCnt;
        if(arrAllData!=null)
            nAllCnt=arrAllData.size();
        else
            nAllCnt = 0;


        if(m_arrDataInExtent!=null) {
            ClearInExtentData();       // m_arrDataInExtent.clear 인데, 방어코드를 하나 더 추가
            // Reserves room for all points so that adding them does not regrow the list.
            m_arrDataInExtent.ensureCapacity(nAllCnt);
        } else {
            m_arrDataInExtent = new ArrayList<MapIconBase>(nAllCnt);
        }

        for (int i=0; i<nAllCnt; i++) {     // 여기서 해당 데이터의 좌표 추출
            MapIconBase obj = arrAllData.get(i);
            if(obj!=null) {
                int nRegX = obj.getMapIconRegX();
                int nRegY = obj.getMapIconRegY();

                // Rect.contains includes the left and top edges but excludes the right and bottom
                // ones, so a point on the right or bottom edge is skipped.
                if(!rtExtent.contains(nRegX, nRegY)) {
                    continue;
                }
                // The key is the two coordinates written back to back, so X 123 and Y 45 give
                // "12345".
                String strKey = String.format("%d%d", nRegX, nRegY);
                obj.setKey(strKey);
                m_arrDataInExtent.add(obj);
            }
        }
    }

    public void ForceUpdate() {
        m_bNeedUpdate = true;
    }

    public void ClearUpdate() {
        m_bNeedUpdate = false;
    }

    public boolean NeedUpdate()	{
        return m_bNeedUpdate;
    }

    public void ForceRecalcExtent() {
        m_bCalcOnlyExtent = true;
        m_nWaitForExtentFixCnt = 0;
    }

    public void ClearRecalcExtent() {
        m_bCalcOnlyExtent = false;
    }

    public boolean NeedCalcExtent() {
        return m_bCalcOnlyExtent;
    }

    /**
     * After ForceRecalcExtent or a false result, the returns follow the pattern true, true, false
     * and then repeat.
     */
    public boolean WaitForExtent() {
        if (m_nWaitForExtentFixCnt < 2) {    // 2타임 정도 영역정보 재조회해서 확실히 갱신한다
            m_nWaitForExtentFixCnt++;
            return true;
        } else {
            m_nWaitForExtentFixCnt = 0;
        }

        return false;
    }

    private void ClearInExtentData() {
        if(m_arrDataInExtent!=null)
            m_arrDataInExtent.clear();
    }

    /**
     * Converts the registration point to longitude and latitude, widens it on each side by the
     * offsets NaviGeo gives for nRadius meters, and converts both corners back, truncating them to
     * int.
     */
    private Rect GetRadius(int nNorPosX, int nNorPosY, int nRadius)
    {
        int[] nLonX = new int[1];
        int[] nLatY = new int[1];
        NaviGeo.reg2LonLat(nNorPosX, nNorPosY, nLonX, nLatY);

        Point ptDiff = NaviGeo.GetDifferentPoint(nRadius);

        int nLeft = nLonX[0] - ptDiff.x;
        int nTop = nLatY[0] - ptDiff.y;
        int nRight = nLonX[0] + ptDiff.x;
        int nBottom = nLatY[0] + ptDiff.y;

        double[] dRegX = new double[1];
        double[] dRegY = new double[1];

        //입력된 거리(m) 만큼의 데이터 영역 사각형 좌표 얻어옴
        Rect rtRadius = new Rect();
        NaviGeo.lonlat2Reg(nLeft, nTop, dRegX, dRegY);
        rtRadius.left = (int)dRegX[0];
        rtRadius.top = (int)dRegY[0];

        NaviGeo.lonlat2Reg(nRight, nBottom, dRegX, dRegY);
        rtRadius.right = (int)dRegX[0];
        rtRadius.bottom = (int)dRegY[0];
        return rtRadius;
    }

    /**
     * Copies rtExtent and derives two inner rectangles with the same center. With left 0 and right
     * 1000, half the width is 500, so rtHalf is inset by 500/2 = 250 to span 250..750, and
     * rtThirdOf is inset by 500/3 = 166 to span 166..834. The height is handled the same way.
     * Nothing is saved when rtExtent is null.
     */
    protected void SaveRect(Rect rtExtent, int nRegX, int nRegY) {
        if (rtExtent != null) {
            if (m_rt == null) {
                m_rt = new Rect();
            }
            m_rt.left = rtExtent.left;
            m_rt.top = rtExtent.top;
            m_rt.right = rtExtent.right;
            m_rt.bottom = rtExtent.bottom;

            if (m_rtHalf == null) {
                m_rtHalf = new Rect();
            }
            if (m_rtThirdOf == null) {
                m_rtThirdOf = new Rect();
            }
            int nLen = Math.abs(m_rt.left - m_rt.right);
            int nRangeHalf = nLen / 2;

            int nNewLen = nRangeHalf / 2;
            m_rtHalf.left = m_rt.left + nNewLen;
            m_rtHalf.right = m_rt.right - nNewLen;

            nNewLen = nRangeHalf / 3;
            m_rtThirdOf.left = m_rt.left + nNewLen;
            m_rtThirdOf.right = m_rt.right - nNewLen;


            nLen = Math.abs(m_rt.top - m_rt.bottom);
            nRangeHalf = nLen / 2;

            nNewLen = nRangeHalf / 2;
            m_rtHalf.top = m_rt.top + nNewLen;
            m_rtHalf.bottom = m_rt.bottom - nNewLen;

            nNewLen = nRangeHalf / 3;
            m_rtThirdOf.top = m_rt.top + nNewLen;
            m_rtThirdOf.bottom = m_rt.bottom - nNewLen;

            if (m_rtCurPosRadius == null) {
                m_rtCurPosRadius = new Rect();
            }
            // The radius box is centered on the given position, not on the extent.
            Rect rtRadius = GetRadius(nRegX, nRegY, OBSERVER_RANGE_IN_METER);
            m_rtCurPosRadius.set(rtRadius);
        }
    }

    public abstract void FinishJob(ObserverJob objJob);
}
