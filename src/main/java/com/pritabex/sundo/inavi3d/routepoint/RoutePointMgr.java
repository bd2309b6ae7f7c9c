/*
 * Keeps the start point and up to six goals of a navigation route in parallel sets: one for the
 * route in use, one edited by the UI, one for temporary map picks, and a backup of the UI goals.
 * Within each set the last goal is the destination and the earlier goals are via points.
 * SyncUIToRoute and SyncRouteToUI copy whole sets between the UI and route sides. When a via point
 * is reached it is removed from the UI goals and its coordinates are recorded, and that record can
 * be written to and read back from a binary file. The single instance is created lazily on the
 * first GetInstance call, and every slot is allocated once and reused, so clearing and removing
 * reinitialize slots in place instead of nulling them.
 */
package com.pritabex.sundo.inavi3d.routepoint;

import android.graphics.Point;

import com.pritabex.sundo.inavi3d.NaviDataController;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;

public class RoutePointMgr {
	/**
	 * Sizes every goal array and caps every goal count; CalcGoalItemIndex also cycles item numbers
	 * from 1 up to this value.
	 */
	public static final int			GOAL_COUNT_MAX	= 6;

	private static RoutePointMgr m_instance = null;
	
	// 경로 설정용
	private int 					m_nGoalCntForRoute = 0;
	private RpPoint 				m_RpStartForRoute = null;
	/**
	 * Slots at or beyond m_nGoalCntForRoute stay allocated and reinitialized, so callers never see
	 * null inside the array.
	 */
	private RpPoint []				m_RpGoalForRoute = new RpPoint[GOAL_COUNT_MAX];
	
	// UI 설정용
	private int 					m_nGoalCntForUI = 0;
	private RpPoint 				m_RpStartForUI = null;
	private RpPoint []				m_RpGoalForUI = new RpPoint[GOAL_COUNT_MAX];
	
	/**
	 * The backup holds UI goals only, with no start point.
	 */
	private int 					m_nGoalCntForBackup = 0;
	private RpPoint []				m_RpGoalForBackup = new RpPoint[GOAL_COUNT_MAX];
	
	// MapTemp 선택용
	private int 					m_nGoalCntForMapTemp = 0;
	private RpPoint 				m_RpStartForMapTemp = null;
	private RpPoint []				m_RpGoalForMapTemp = new RpPoint[GOAL_COUNT_MAX];
	
	// 경유지 패스 관리
	ArrayList<Point>				m_ptPassed = null;
	
	// 경유지 경도 가능한 좌표
	ArrayList<RpPoint >				m_ptRealUIGoal = new ArrayList<RpPoint>();
	
	// 이탈 경유지 좌표
	ArrayList<RpPoint >				m_ptOffRouteUIGoal = new ArrayList<RpPoint>();
	
	/**
	 * Joined to the data path by plain concatenation, with no separator added.
	 */
	private String					m_PasssedViaFileName = "ViaPoint.bin"; 
	
	/**
	 * Every slot must exist before ClearAllPoint runs, because the clear methods call Init on each
	 * slot and ClearPassedPoint needs m_ptPassed.
	 */
	private RoutePointMgr()
	{
		m_RpStartForRoute  = new RpPoint();
		
		m_RpStartForUI   = new RpPoint();
		m_RpStartForMapTemp = new RpPoint();
		
		for( int i=0; i<GOAL_COUNT_MAX; i++ )
		{
			m_RpGoalForRoute[i] = new RpPoint();
			
			m_RpGoalForUI[i]  = new RpPoint();
			m_RpGoalForMapTemp[i] = new RpPoint();
			m_RpGoalForBackup[i] = new RpPoint();
		}
		
		m_ptPassed = new ArrayList<Point>();
		
		ClearAllPoint();
	}
	
	public static RoutePointMgr GetInstance()
	{
		if( m_instance == null )
			m_instance = new RoutePointMgr();
		
		return m_instance;	
	}
	
	/**
	 * Leaves the backup set and the on-route and off-route lists untouched.
	 */
	public void ClearAllPoint()
	{
		ClearRoutePoint();
		ClearUIPoint();
		ClearMapTempPoint();
		
		
		ClearPassedPoint();
	}
	
	public void ClearRoutePoint()
	{
		m_nGoalCntForRoute = 0;
		m_RpStartForRoute.Init();
		
		for( int i=0; i<GOAL_COUNT_MAX; i++ )
		{
			m_RpGoalForRoute[i].Init();
		}
	}
	
	public void ClearUIPoint()
	{
		m_RpStartForUI.Init();
		ClearUIGoalPoint();
	}
	
	public void ClearUIStartPoint()
	{
		m_RpStartForUI.Init();
	}
	
	public void ClearUIGoalPoint()
	{
		m_nGoalCntForUI = 0;
		
		for( int i=0; i<GOAL_COUNT_MAX; i++ )
		{
			m_RpGoalForUI[i].Init();
		}
	}

	/**
	 * True only when the UI holds exactly one goal and that goal's coordinates match the last
	 * route goal.
	 */
	public boolean IsRealLastGoal() {
		// UI 목적지가 하나뿐이고, 경로의 마지막 목적지와 좌표가 같은지 확인
		if(m_nGoalCntForUI == 1 && m_nGoalCntForRoute >= 1) {
			int x = m_RpGoalForUI[0].GetLonX(), y = m_RpGoalForUI[0].GetLatY();
			if(m_RpGoalForRoute[m_nGoalCntForRoute - 1].CompareCoord(x, y)) {				
				return true;
			}
		}
		return false;
	}
	
	// 경유지 도착시 경유지를 삭제하고 해당 좌표를 패스 리스트에 추가한다.
	public boolean SetViaPointPassed(int nX, int nY) {
		
		// Only indexes 0 to count-2 are searched, so the final destination is never marked as
		// passed. Only the first matching slot is removed. For example, with goals [A,B,C],
		// reaching B removes index 1, leaves [A,C] and records B's coordinates.
		if(m_nGoalCntForUI > 1) {
			for(int i = 0 ; i < m_nGoalCntForUI-1 ; i++) {
				if(m_RpGoalForUI[i].CompareCoord(nX, nY)) {
					// Passed 정보를 임시 리스트에 추가
					RemoveUIGoalPoint(i);		
					
					Point pt = new Point(nX, nY);
					m_ptPassed.add(pt);
					return true;
				}
			}
		}
		return false;
	}

	public void ClearPassedPoint() {
		m_ptPassed.clear();
	}
	
	public boolean IsPassedViaPoint(int nX, int nY) {
		int nSize = m_ptPassed.size();
		for(int i = 0 ; i < nSize ; i++ ) {
			if(m_ptPassed.get(i).x == nX && m_ptPassed.get(i).y == nY) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Expects a big-endian int count followed by that many x,y int pairs, the layout
	 * WriteViaPassedFile produces. Each pair is replayed through SetViaPointPassed, so a point is
	 * recorded only if it still matches a UI via point, and the UI goals must be loaded before
	 * this call. Returns the header count rather than the number of matches, or 0 if the count
	 * could not be read.
	 */
	public int ReadViaPassedFile() {
		ClearPassedPoint();
		int nPassedViaCnt = 0;
		
        try {
        	String filename = NaviDataController.getPath("INAVI_DATA_PATH") + m_PasssedViaFileName;
        	RandomAccessFile raf = new RandomAccessFile(filename, "r");
        	try {
        	nPassedViaCnt = raf.readInt();
        	
        	if(nPassedViaCnt > 0) {
        		for(int i = 0 ; i < nPassedViaCnt ; i++) {
        			int nX = raf.readInt();
        			int nY = raf.readInt();
        			SetViaPointPassed(nX, nY);
        		}
        		
        	} else {
        		// Leaving here still runs the finally block, so the file is closed.
        		return nPassedViaCnt;
        	}
        	
        	} finally {
        		raf.close();
        	}
        	
        } catch (Exception e) {
		}
		
        return nPassedViaCnt;
	}
	
	/**
	 * The old file is deleted first because "rw" mode does not truncate an existing file, so a
	 * shorter list would otherwise leave stale pairs after the new data.
	 */
	public void WriteViaPassedFile() {
		DeleteViaPassedFile();
		
		try {
			String filename = NaviDataController.getPath("INAVI_DATA_PATH") + m_PasssedViaFileName;
			RandomAccessFile raf = new RandomAccessFile(filename, "rw");
			try {
			int nPassedCnt = m_ptPassed.size();
			
			raf.writeInt(nPassedCnt);
			
			for(int i = 0 ; i < nPassedCnt ; i++) {
				raf.writeInt(m_ptPassed.get(i).x);
				raf.writeInt(m_ptPassed.get(i).y);
			}
			
			} finally {
				raf.close();
			}
			
		} catch (Exception e) {
		}
		
	}
	
	public void DeleteViaPassedFile() {
		File viaFile = new File(NaviDataController.getPath("INAVI_DATA_PATH") + m_PasssedViaFileName);
		if(viaFile.exists()) {
			viaFile.delete();
		}
	}
	
	public int ReSetUIStartPoint()
	{
		// 0 : None
		// 1 : 현위치
		// -1 : Error
		
		int RetType = 0;
		// When the route start is invalid, the UI start is left unchanged and -1 is returned.
		if( !m_RpStartForRoute.IsValid() )
		{
			RetType = -1;
		}
		else
		{
			m_RpStartForUI.SetData(m_RpStartForRoute);
			
			String strName = m_RpStartForUI.GetName();
			// Returns 1 only when the copied name equals this fixed string.
			if( strName.equals("\ud604\uc704\uce58") ) // 현위치 여부 확인
			{
				RetType = 1;
			}
		}
		
		return RetType;
	}
	
	/**
	 * Clears the route side first, so route goal slots beyond the UI count end up reinitialized.
	 * Every copied point is flagged as on-route.
	 */
	public void SyncUIToRoute()
	{
		ClearRoutePoint();
		
		m_RpStartForRoute.SetData(m_RpStartForUI);
		m_RpStartForRoute.SetOnRoute(true);
		for( int i=0; i<m_nGoalCntForUI; i++ )
		{
			m_RpGoalForRoute[i].SetData(m_RpGoalForUI[i]);
			m_RpGoalForRoute[i].SetOnRoute(true);
		}
		m_nGoalCntForRoute = m_nGoalCntForUI;
	}
	
	/**
	 * Unlike SyncUIToRoute, this copy leaves the on-route flags as SetData sets them and does not
	 * force them on.
	 */
	public void SyncRouteToUI()
	{
		ClearUIPoint();
		
		m_RpStartForUI.SetData(m_RpStartForRoute);
		for( int i=0; i<m_nGoalCntForRoute; i++ )
		{
			m_RpGoalForUI[i].SetData(m_RpGoalForRoute[i]);
		}
		m_nGoalCntForUI = m_nGoalCntForRoute;
	}
	
	public void SetRouteStartPoint(RpPoint rpStart)
	{
		m_RpStartForRoute.SetData(rpStart);
		// The start always takes index 0, while route goals take 1-based positions.
		m_RpStartForRoute.SetIndex(0);
	}
	
	public RpPoint GetRouteStartPoint()
	{
		return m_RpStartForRoute;
	}
	
	public boolean AddRouteGoalPoint(RpPoint rpGoal)
	{
		boolean RetFlag = false;
		if( m_nGoalCntForRoute >= GOAL_COUNT_MAX )
			return false;
		
		m_RpGoalForRoute[m_nGoalCntForRoute].SetData(rpGoal);
		// The index is the 1-based position, so the third goal added gets 3. When the set is full,
		// the method returns false and nothing changes.
		m_RpGoalForRoute[m_nGoalCntForRoute].SetIndex(m_nGoalCntForRoute+1);
		m_nGoalCntForRoute ++;
		
		RetFlag = true;
		
		return RetFlag;
	}
	
	public RpPoint GetRouteGoalPoint(int nGoalIdx)
	{
		if( nGoalIdx < 0 || nGoalIdx >= m_nGoalCntForRoute )
			return null;
		
		return m_RpGoalForRoute[nGoalIdx];
	}
	
	public RpPoint GetLastRouteGoalPoint()
	{
		if( m_nGoalCntForRoute < 1 )
			return null;
		
		return m_RpGoalForRoute[m_nGoalCntForRoute-1];
	}
	
	public int GetRouteGoalCount()
	{
		return m_nGoalCntForRoute;
	}
	
	public int GetRouteViaPointCnt() {
		// Gives -1 when there are no route goals.
		return m_nGoalCntForRoute - 1;
	}
	
	public void SetUIStartPoint(RpPoint rpStart)
	{
		m_RpStartForUI.SetData(rpStart);
		m_RpStartForUI.SetIndex(0);
	}
	
	public RpPoint GetUIStartPoint()
	{
		return m_RpStartForUI;
	}
	
	public boolean IsMaxUIGoalPoint()
	{
		// Full : true
		return (m_nGoalCntForUI==GOAL_COUNT_MAX);
	}
	
	public int SetUIGoalPoint(int nGoalIdx, RpPoint rpGoal)
	{
		if( nGoalIdx < 0 || nGoalIdx >= GOAL_COUNT_MAX )
			return -1;
		
		// The item number is computed after the slot is written but before the count grows, so
		// CalcGoalItemIndex scans only the slots that were counted before this call. The count
		// grows by one on every in-range call.
		m_RpGoalForUI[nGoalIdx].SetData(rpGoal);
		
		int nItemIdx = CalcGoalItemIndex();
		m_RpGoalForUI[nGoalIdx].SetIndex(nItemIdx);
		
		m_nGoalCntForUI ++;
		
		return nItemIdx;
	}
	
	public int AddUIGoalPoint(RpPoint rpGoal)
	{
		if( m_nGoalCntForUI >= GOAL_COUNT_MAX )
			return -1;
		
		// The same ordering as SetUIGoalPoint applies here. Returns the new item number, or -1
		// when all six slots are used.
		m_RpGoalForUI[m_nGoalCntForUI].SetData(rpGoal);
		
		int nItemIdx = CalcGoalItemIndex();
		m_RpGoalForUI[m_nGoalCntForUI].SetIndex(nItemIdx);
		
		m_nGoalCntForUI ++;
		
		return nItemIdx;
	}
	
	public RpPoint GetUIGoalPoint(int nGoalIdx)
	{
		if( nGoalIdx < 0 || nGoalIdx >= m_nGoalCntForUI )
			return null;
		
		return m_RpGoalForUI[nGoalIdx];
	}
	
	public int GetUIViaPointCnt() {
		return m_nGoalCntForUI - 1;
	}
	
	public RpPoint GetLastUIGoalPoint()
	{
		if( m_nGoalCntForUI < 1 )
			return null;
		
		return m_RpGoalForUI[m_nGoalCntForUI-1];
	}
	
	/**
	 * Drops the last goal, which is the destination, and reinitializes its slot. Returns false
	 * when there are no goals.
	 */
	public boolean RemoveUIGoalPoint()
	{
		boolean bRet = true;
		
		if( m_nGoalCntForUI < 1 )
			bRet = false;
		else
		{
			m_nGoalCntForUI --;
			m_RpGoalForUI[m_nGoalCntForUI].Init();
		}
		
		return bRet;
	}
	
	/**
	 * Shifts every later goal down one slot. For example, with a count of 4, removing index 1
	 * lowers the count to 3, then copies slot 2 into 1 and slot 3 into 2, and reinitializes slot
	 * 3.
	 */
	public boolean RemoveUIGoalPoint(int nGoalIdx)
	{
		if( nGoalIdx < 0 || nGoalIdx >= m_nGoalCntForUI )
			return false;
			
		// When nGoalIdx is the last slot, the loop runs zero times, so this Init is what clears
		// that slot.
		m_RpGoalForUI[nGoalIdx].Init();
		m_nGoalCntForUI --;
		
		int nLoopCnt = m_nGoalCntForUI-nGoalIdx;
		for( int i=0; i<nLoopCnt; i++ )
		{
			m_RpGoalForUI[nGoalIdx+i].SetData(m_RpGoalForUI[nGoalIdx+i+1]);
			
			if( nGoalIdx+i+1==m_nGoalCntForUI )
				m_RpGoalForUI[nGoalIdx+i+1].Init();
		}
		
		return true;
	}
	
	public int GetUIGoalCount()
	{
		return m_nGoalCntForUI;
	}
	
	public int GetOnRouteUIGoalCnt() {
		int nRetCnt = 0;
		for( int i=0; i<m_nGoalCntForUI; i++ ) {
			if(m_RpGoalForUI[i].GetOnRoute())
				nRetCnt++;
		}
		
		return nRetCnt;
	}
	
	public void ClearOffRouteUIGoalPoint() {
		m_ptOffRouteUIGoal.clear();
	}
	
	public int GetOffRouteUIGoalCnt() {
		return m_ptOffRouteUIGoal.size();
	}
	
	public RpPoint GetOffRouteGoalPoint(int idx) {
		// No bounds check is done; List.get throws IndexOutOfBoundsException for a bad index.
		return m_ptOffRouteUIGoal.get(idx);
	}
	
	// 경도 경유지 속성 설정
	public int RefreshOnRouteUIGoalPoint() {
		// Partitions the UI goals. On-route goals are stored as references to the UI slots, so
		// later edits to those slots show through. Off-route goals are stored as fresh RpPoint
		// copies. Returns the on-route count; for example, with goals flagged on, off, on, it
		// stores two references and one copy and returns 2.
		m_ptRealUIGoal.clear();
		m_ptOffRouteUIGoal.clear();
		RpPoint tmp;
		for( int i=0; i<m_nGoalCntForUI; i++ ) {
			if(m_RpGoalForUI[i].GetOnRoute())
				m_ptRealUIGoal.add(m_RpGoalForUI[i]);
			else {
				tmp = new RpPoint();
				tmp.SetData(m_RpGoalForUI[i]);
				m_ptOffRouteUIGoal.add(tmp);
			}
		}
		
		return m_ptRealUIGoal.size();
	}
		
	public RpPoint GetOnRouteLastGoalPoint(){
		int nSize = m_ptRealUIGoal.size();
		if( nSize < 1 )
			return null;

		return m_ptRealUIGoal.get( nSize - 1 );
	}	
	
	public RpPoint GetOnRouteGoalPoint(int nIdx) {
		int nSize = m_ptRealUIGoal.size();
		if( nSize < 1 || nSize <= nIdx )
			return null;
		
		return m_ptRealUIGoal.get(nIdx);
	}
	
	public int GetOnRouteViaCnt() {
		int nSize = m_ptRealUIGoal.size();
		// Counts the on-route goals other than the last one, or returns 0 when there are none.
		if( nSize < 1 )
			return 0;
		return nSize - 1;
	}

	public int GetOnRouteGoalCnt() {
		return m_ptRealUIGoal.size();
	}
	
	/**
	 * Picks the item number for a new UI goal, from 1 to 6. With no UI goals it returns the passed
	 * count plus 1, so 2 passed points give 3. Otherwise it starts above the highest index in use,
	 * wraps from 6 to 1, and returns the first free number. For example, indexes {1,2,6} step to
	 * 7, wrap to 1 (taken), then 2 (taken), then 3, which is free. Returns -1 if all six numbers
	 * are taken.
	 */
	private int CalcGoalItemIndex()
	{
		int nRetIdx = 1;
		int nTotalIdxCnt = m_ptPassed.size() + m_nGoalCntForUI;
		if( nTotalIdxCnt == 0 ) {
			return nRetIdx;
		}
		
		if( m_nGoalCntForUI == 0 ) {			
			return m_ptPassed.size() + 1;
		}
		else
		{
			int nMaxIdx = 0;
			int nTmpIdx = 0;
			
			// Get Max Index
			for( int i=0; i<m_nGoalCntForUI; i++ )
			{
				nTmpIdx = m_RpGoalForUI[i].GetIndex();
				if( nMaxIdx < nTmpIdx ) 
					nMaxIdx = nTmpIdx;
			}
			
			boolean bFlag = false;
			
			// Max Index + 1 부터 검색 Max값은 최대 경유지 개수인 6개이다.
			nRetIdx = nMaxIdx;
			for( int i=0; i<GOAL_COUNT_MAX; i++ )
			{
				// 1-->2-->3-->4-->5-->6-->1 반복
				nRetIdx ++;
				if( nRetIdx > GOAL_COUNT_MAX ) 
					nRetIdx = 1;
				
				bFlag = false;
				for( int j=0; j<m_nGoalCntForUI; j++ )
				{
					if( nRetIdx == m_RpGoalForUI[j].GetIndex() )
						bFlag = true;
				}
				
				if( bFlag == false )
				{
					return nRetIdx;
				}
			}
			
			return -1;
		}
	}
	
	// 경유지가 있을 때, 출발지나 목적지/경유지 중 하나라도 미경도 시 true를 리턴한다.
	public boolean IsShowRouteTypeDialog()
	{
		boolean bRet = false;
		int nCnt = 0;
		
		// The start-point check sits inside this block, so a UI set with a single destination
		// never returns true.
		if( m_nGoalCntForUI > 1 ) // 경유지가 있을 때만 확인
		{
			// 미경도 경유지 체크
			for( int i=0; i<m_nGoalCntForUI; i++ )
			{
				if(!m_RpGoalForUI[i].GetOnRoute())
					nCnt++;
			}
			
			if( m_nGoalCntForUI > 1 && nCnt > 0 )
			{
				bRet = true;
			}
			
			// 출발지 미경도 체크
			if( !m_RpStartForUI.GetOnRoute() )
			{
				bRet = true;
			}
		}
		
		return bRet;
	}
	
	public boolean IsExistNoRouteUIStartPoint()
	{
		// Requires a valid start that is not flagged on-route.
		return (m_RpStartForUI.IsValid() && !m_RpStartForUI.GetOnRoute());
	}
	
	public boolean IsExistNoRouteUIGoalPoint()
	{
		for( int i=0; i<m_nGoalCntForUI; i++ )
		{
			if(!m_RpGoalForUI[i].GetOnRoute())
			{
				// 미경도 경유지 존재
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Keeps only the last goal. Returns false when there are no goals, and true when nothing or
	 * only via points were removed.
	 */
	public boolean ClearUIViaPoint()
	{
		boolean bRet = false;
		
		if( m_nGoalCntForUI >= 1 )
		{
			// 목적지만 존재할 경우 지울 경유지가 없음.
			if( m_nGoalCntForUI == 1 )
			{
				bRet = true;
			}
			// 목적지 및 경유지가 하나 이상 존재할 때만
			else
			{
				// 마지막 목적지
				RpPoint tmpLastGoal = new RpPoint();
				int tmpIdx = m_nGoalCntForUI-1;
				if(tmpIdx >= 0) {
					// The destination is copied into a new RpPoint before ClearUIGoalPoint
					// reinitializes its source slot. AddUIGoalPoint then gives it a fresh item
					// number, namely the passed count plus 1.
					tmpLastGoal.SetData(m_RpGoalForUI[tmpIdx]);
					ClearUIGoalPoint();
					AddUIGoalPoint(tmpLastGoal);
					bRet = true;
				}
			}
		}
		
		return bRet;
	}
	
	/**
	 * Checks the route goals only; the route start point is not tested.
	 */
	public boolean IsValidRouteAllPoint()
	{
		boolean bRet = false;
		
		if( m_nGoalCntForRoute >= 1 )
		{
			bRet = true;
			for( int i=0; i<m_nGoalCntForRoute; i++  )
			{
				if(!m_RpGoalForRoute[i].IsValid())
				{
					bRet = false;
					break;
				}
			}
		}
		
		return bRet;
	}
	
	public boolean IsValidUIAllPoint()
	{
		boolean bRet = false;
		
		if( m_nGoalCntForUI >= 1 )
		{
			bRet = true;
			for( int i=0; i<m_nGoalCntForUI; i++  )
			{
				if(!m_RpGoalForUI[i].IsValid())
				{
					bRet = false;
					break;
				}
			}
		}
		
		return bRet;
	}
	
	public boolean SetReadyRouteUIPoint()
	{
		// UI Point (출발지,도착지) 경로 준비
		// True : 준비 완료
		// False : 준비 불가
		// 1.목적지는 반드시 1개 이상 설치
		// 2.목적지 유효성 체크
		// 3.출발지 유효성 체크 
		boolean bRet = false;
		if( m_nGoalCntForUI >= 1 && m_RpStartForUI.IsValid() )
		{			
			// Every goal is validated before any flag is set, so a failure returns false with all
			// flags left as they were.
			for( int i=0; i<m_nGoalCntForUI; i++  )
			{
				if(!m_RpGoalForUI[i].IsValid())
				{
					return false;
				}
			}
			
			// Start
			m_RpStartForUI.SetOnRoute(true);
			
			// Goal
			for( int i=0; i<m_nGoalCntForUI; i++  )
			{
				m_RpGoalForUI[i].SetOnRoute(true);
			}
			
			bRet = true;
		}
		
		return bRet;
	}
	
	public void ClearMapTempPoint()
	{
		m_RpStartForMapTemp.Init();
		ClearMapTempGoalPoint();
	}
	
	public void ClearMapTempGoalPoint()
	{
		m_nGoalCntForMapTemp = 0;
		
		for( int i=0; i<GOAL_COUNT_MAX; i++ )
		{
			m_RpGoalForMapTemp[i].Init();
		}
	}
	
	public void SetMapTempStartPoint(RpPoint rpStart)
	{
		m_RpStartForMapTemp.SetData(rpStart);
		m_RpStartForMapTemp.SetIndex(0);
	}
	
	public boolean AddMapTempGoalPoint(RpPoint rpGoal)
	{
		boolean RetFlag = false;
		if( m_nGoalCntForMapTemp >= GOAL_COUNT_MAX )
			return false;
		
		m_RpGoalForMapTemp[m_nGoalCntForMapTemp].SetData(rpGoal);
		
		// MapTemp goals are numbered the same way as route goals, by 1-based position.
		m_RpGoalForMapTemp[m_nGoalCntForMapTemp].SetIndex(m_nGoalCntForMapTemp+1);
		m_nGoalCntForMapTemp ++;
		
		RetFlag = true;
		
		return RetFlag;
	}
	
	public int GetMapTempGoalCount()
	{
		return m_nGoalCntForMapTemp;
	}
	
	public RpPoint GetMapTempStartPoint()
	{
		return m_RpStartForMapTemp;
	}
	
	public RpPoint GetMapTempGoalPoint(int nGoalIdx)
	{
		if( nGoalIdx < 0 || nGoalIdx >= m_nGoalCntForMapTemp )
			return null;
		
		return m_RpGoalForMapTemp[nGoalIdx];
	}
	
	public RpPoint GetLastMapTempGoalPoint()
	{
		if( m_nGoalCntForMapTemp < 1 )
			return null;
		
		return m_RpGoalForMapTemp[m_nGoalCntForMapTemp-1];
	}
	
	/**
	 * Points count as the same when both the map id and the link id match; coordinates are not
	 * compared. A start candidate is checked against every UI goal, and a goal candidate against
	 * the UI start.
	 */
	public boolean CheckSamePoint(boolean bStart, int nMapId, int nLinkID)
	{
		if( bStart ) // 출발지 후보: 목적지/경유지와 비교
		{
			for( int i=0; i<m_nGoalCntForUI; i++ ) // 경유지 검색
			{
				if( m_RpGoalForUI[i].GetMapId() == nMapId && m_RpGoalForUI[i].GetLinkId() == nLinkID )
				{
					return true;
				}
			}
		}
		else // 목적지/경유지 후보: 출발지와 비교
		{
			if( m_RpStartForUI.GetMapId() == nMapId && m_RpStartForUI.GetLinkId() == nLinkID )
			{
				return true;
			}
		}
		
		return false;
	}
	
	public boolean CheckSamePoint(boolean bStart, RpPoint pt)
	{
		if( bStart ) // 출발지 후보: 목적지/경유지와 비교
		{
			for( int i=0; i<m_nGoalCntForUI; i++ ) // 경유지 검색
			{
				if( m_RpGoalForUI[i].GetMapId() == pt.GetMapId() && m_RpGoalForUI[i].GetLinkId() == pt.GetLinkId() )
				{
					return true;
				}
			}
		}
		else // 목적지/경유지 후보: 출발지와 비교
		{
			if( m_RpStartForUI.GetMapId() == pt.GetMapId() && m_RpStartForUI.GetLinkId() == pt.GetLinkId() )
			{
				return true;
			}
		}
		
		return false;
	}
	
	// UI 경유지 백업
	public void MakeBackupGoalPoint() {
		// All six slots are reset first, so slots beyond the new count do not keep older backup
		// data.
		for(int i = 0; i < GOAL_COUNT_MAX; i++) {
			m_RpGoalForBackup[i].Init();    		
		}
    	
    	m_nGoalCntForBackup = m_nGoalCntForUI;
    	for(int i = 0; i < m_nGoalCntForBackup; i++) {
    		m_RpGoalForBackup[i].SetData(m_RpGoalForUI[i]);
    	}
	}
	
	public int GetBackupGoalCnt() {
		return m_nGoalCntForBackup;
	}
	
	public RpPoint GetBackupGoalPoint(int idx) {
		// There is no check against the backup count; slots beyond it hold reinitialized points,
		// and an index outside 0 to 5 throws ArrayIndexOutOfBoundsException.
		return m_RpGoalForBackup[idx];
	}
	
	// 백업 데이터 기반 경유지 복구
	public void RecoveryUIGoalPoint() {
		// Replaces the UI goals and their count with the backup. The UI start and the passed-point
		// list are not affected.
		ClearUIGoalPoint();
		m_nGoalCntForUI = m_nGoalCntForBackup;
		for(int i = 0; i < m_nGoalCntForUI; i++) {
			m_RpGoalForUI[i].SetData(m_RpGoalForBackup[i]);
		}
	}
}
