/*
 * Keeps one route table and answers the navigation UI's questions about it: distance, time, start
 * and goal points, links, vertices and traffic options. A table comes from a route file through
 * LoadRouteTbl or from a caller through SetRouteTbl. Both then run SetRouteTblData, which fills
 * the cached header fields that most getters read, so one of them must run first. m_bRoute marks
 * whether a route is active, and CancleRoute clears it. Route files are ihr files in the
 * INAVI_DATA_PATH directory.
 */
package com.pritabex.i3dlite.NaviAdapter;

import android.graphics.Point;
import android.util.Log;

import com.pritabex.i3dlite.RoutePlan.RouteTbl;
import com.pritabex.i3dlite.RoutePlan.hwpoint;
import com.pritabex.sundo.inavi3d.LEDataInputStream;
import com.pritabex.sundo.inavi3d.NaviDataController;
import com.pritabex.sundo.inavi3d.NaviFileUtil;
import com.pritabex.sundo.inavi3d.NaviInterface.INaviRouteTbl;
import com.pritabex.sundo.inavi3d.NaviLog;
import com.pritabex.sundo.inavi3d.RouteTblMgr;
import com.pritabex.sundo.inavi3d.ui.uinativemgr.AroundSchListInfo;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import tw.WelteNia.NaviGeo;

/**
 * Init creates one RouteTbl instance, and the file loaders reuse it; SetRouteTbl replaces it with
 * the caller's instance.
 */
public class NaviRouteTblAdapter implements INaviRouteTbl {
    public static final int ROUTE_TRAFFIC_NONE = 0;
    public static final int ROUTE_TRAFFIC_REAL = 1;   // 실시간교통
    public static final int ROUTE_TRAFFIC_STATS = 2;  // 통계교통
    public static final int ROUTE_TRAFFIC_REAL_STATS = 3;  // 실시간교통+통계

    /**
     * Answers from GetRouteUseTraffic and getRouteOptionMsgType. DONT_NEED_USE_TRAFFIC comes only
     * from the latter, when the selected option index is outside 5 to 10.
     */
    public final static int USE_TRAFFIC = 1;
    public final static int DONT_USE_TRAFFIC = 0;
    public final static int DONT_NEED_USE_TRAFFIC = 2;

    /**
     * getRouteOptionMsgType returns this when no route is active; its value 3 differs from the
     * three traffic answers 0 to 2.
     */
    public static final int RTBL_NOT_FOUND = 3;

    /**
     * The coordinate and name lists use slot 0 for the start and slots 1 to GOAL_CNT for goals, so
     * they need at least GOAL_CNT+1 entries.
     */
    private static final int GOAL_CNT = 6;

    private RouteTbl m_rtbl_ = null;
    private boolean m_bRoute = false;

    /**
     * Null until SetRouteTblData has run after a load or SetRouteTbl.
     */
    private RouteTbl.rltHdr m_RtblHeader = null;
    private RouteTbl.rltInfoHdr m_RtblInfoHdr = null;

    /**
     * Reused Point objects: GetStartPoint and GetEndPoint hand out the same instance each time, so
     * a later call overwrites what an earlier call returned.
     */
    private Point m_stpt = null;
    private Point[] m_endpt = new Point[GOAL_CNT];

    /**
     * Only the one-argument LoadRouteTbl takes this lock.
     */
    private Lock m_objLockGuide = new ReentrantLock();

	private int m_nCurrentLinkIdx = 0;

    public int getM_nCurrentLinkIdx() {
        return m_nCurrentLinkIdx;
    }

    public void setM_nCurrentLinkIdx( int m_nCurrentLinkIdx ) {
        this.m_nCurrentLinkIdx = m_nCurrentLinkIdx;
    }
    
    public NaviRouteTblAdapter() {
        Init();
    }
    public void Init() {
        m_rtbl_ = new RouteTbl();

        m_stpt = new Point();
        for(int i=0; i<GOAL_CNT; i++)
            m_endpt[i] = new Point();
    }

    /**
     * Returns null once CancleRoute has run, even though m_rtbl_ still holds the data.
     */
    public RouteTbl GetRtbl() {
        if(m_rtbl_ == null || m_bRoute == false)
            return null;

        return m_rtbl_;
    }
    /**
     * These header getters read the cached fields with no null or m_bRoute check.
     */
    public int GetRouteLinkCnt() {
        return m_RtblHeader._cnt_link;
    }
    public int GetRouteDist() {
        return m_RtblHeader._distance;
    }
    public int GetRouteTime() {
        return m_RtblHeader._time;
    }
    public String GetRoutPlanType() {
        return m_RtblInfoHdr._option;
    }
    public String GetStartName() {
        return m_RtblInfoHdr._pt_name.get(0);
    }
    public Point GetStartPoint() {
        m_stpt.set(-1, -1);
        hwpoint pt = m_RtblInfoHdr._pt_coord.get(0);
        m_stpt.set(pt.getx(), pt.gety());
        return m_stpt;
    }
    /**
     * Finds the highest goal slot, from GOAL_CNT down to 1, whose x and y are both positive, then
     * maps idx to a name slot. Example: if slot 3 is the last filled one, nGIndex is 3. Then idx 2
     * reads slot 1, idx 0 reads slot 2, and idx 4 reads slot GOAL_CNT. If no slot is filled,
     * nGIndex stays 0 and every idx of 0 or more reads slot GOAL_CNT.
     */
    public String GetDestName(int idx) {
        int nGIndex = 0;
        for(int i = GOAL_CNT; i>0; i--) {
            hwpoint ptGpoint = m_RtblInfoHdr._pt_coord.get(i);
            if(ptGpoint.getx()>0 && ptGpoint.gety()>0) {
                nGIndex = i;
                break;
            }
        }
        int i = 0;
        if(nGIndex-1 == idx) 			// 간단계산일때
            i = 1;
        else if(nGIndex-1 < idx) 	// 목적지만있고 경유지들이 없을때
            i = GOAL_CNT;
        else 						// 경유지가 있을때
            i = idx+2;
        return m_RtblInfoHdr._pt_name.get(i);
    }
    /**
     * Uses the same slot mapping as GetDestName. The result is stored in m_endpt[idx], so idx must
     * be from 0 to GOAL_CNT-1.
     */
    public Point GetEndPoint(int idx) {
        int nGIndex = 0;
        for(int i = GOAL_CNT; i>0; i--) {
            hwpoint ptGpoint = m_RtblInfoHdr._pt_coord.get(i);
            if(ptGpoint.getx()>0 && ptGpoint.gety()>0) {
                nGIndex = i;
                break;
            }
        }

        int i = 0;
        int nRpOreder = idx;

        if(nGIndex-1 == idx) 			// 간단계산일때
            i = 1;
        else if(nGIndex-1 < idx) 	// 목적지만있고 경유지들이 없을때
            i = GOAL_CNT;
        else 						// 경유지가 있을때
            i = idx+2;

        m_endpt[nRpOreder].set(-1, -1);
        hwpoint pt = m_RtblInfoHdr._pt_coord.get(i);
        m_endpt[nRpOreder].set(pt.getx(), pt.gety());

        return m_endpt[nRpOreder];
    }
    public int SetRouteTbl(RouteTbl rtbl) {

        m_rtbl_ = rtbl;
        m_bRoute = true;

        SetRouteTblData();
        return 0;
    }
    /**
     * Clears only the active flag; the cached headers stay, so the header getters still answer
     * from the old route.
     */
    public void CancleRoute() {
        m_bRoute = false;
    }
    /**
     * Reads a whole route file while holding the lock. It returns readFromFile's result, or -1 if
     * any exception is thrown. On an exception the route is marked inactive, but the cached
     * headers keep their earlier references.
     */
    public int LoadRouteTbl(String fileName) {
        int ret = -1;

        m_objLockGuide.lock();
        LEDataInputStream dfs = null;
        try {

            dfs = new LEDataInputStream (new BufferedInputStream (new FileInputStream(new File(fileName))));

            ret = m_rtbl_.readFromFile(dfs);

            dfs.close();

            m_bRoute = true;
            SetRouteTblData();
        } catch (Exception e) {
            Log.e("i3dlite", "MakeEtcInfo exception - " + e.getMessage());
            m_bRoute = false;
        }
        finally {
            if (dfs != null) {
                try { dfs.close(); } catch (Exception ignored) { }
            }
            m_objLockGuide.unlock();
        }

        return ret;
    }
    // 어떤 경로가 탑재되어 있는지 리턴해줍니다.
    public int LoadRouteTbl(String fileName, boolean bonlyHeader){
        // With bonlyHeader set, only LoadHeaderInfo runs and m_bRoute keeps its previous value;
        // otherwise the whole file is read and the route becomes active. Returns 0 when the file
        // cannot be opened or read. Only FileNotFoundException and IOException are caught here.
        int ret = 0;
        LEDataInputStream dfs = null;

        try {

            dfs = new LEDataInputStream (new BufferedInputStream (new FileInputStream(new File(fileName))));

            if(bonlyHeader) {
                ret = m_rtbl_.LoadHeaderInfo(dfs);
            }
            else {
                ret = m_rtbl_.readFromFile(dfs);

                m_bRoute = true;
            }

            dfs.close();
            SetRouteTblData();
        } catch (FileNotFoundException e) {
            NaviLog.EXCEPTION_LOG("RouteFile Open Fail!!!");
            m_bRoute = false;
        } catch (IOException e) {
            NaviLog.EXCEPTION_LOG("RouteTble Read Fail!!!");
            m_bRoute = false;
        } finally {
            if (dfs != null) {
                try { dfs.close(); } catch (Exception ignored) { }
            }
        }

        return ret;
    }

    /**
     * Returns the bare name of the first regular file in listFiles order whose name ends in ihr.
     * Returns null when the path cannot be listed or has no such file.
     */
    public String SearchExsitTbl(String filePath) throws IOException{


        String folder = filePath;
        File  file  = new  File(folder);
        File[]  list  =  file.listFiles();
        if (list == null)
            return null;
        for ( File   f   :   list )  {
            if(f.isFile())								// 디렉터리가 아닐경우
            {
                String  object  =  f.getName();
                if(object.endsWith("ihr"))
                    return object;
            }
        }
        return null;
    }

    /**
     * Does nothing when m_rtbl_ is null, so the old references stay.
     */
    public void SetRouteTblData(){
        if(m_rtbl_!= null){
            m_RtblHeader = m_rtbl_.gethdr();
            m_RtblInfoHdr = m_rtbl_.getinfohdr();
        }
    }
    public boolean IsRoute(){ return m_bRoute;}

    //반환값이 참이면 경로파일이 존재한다는 이야기.
    public boolean IsExistRoutFile() {

        // A missing data directory makes LoadDirFile return null, which gives false.
        boolean bret = false;
        File[] content = LoadDirFile(null, "ihr");

        if(content == null) {	// 해당 폴더가 없다면..
            bret = false;
        }
        else if(content.length > 0) {
            // 0보다 크다면 ? 만들어진 ihr 파일 존재한다.
            bret = true;
        }
        return bret;
    }

    /**
     * Each delete result is ignored, so a file that cannot be removed is skipped without notice.
     */
    public void DeleteRouteFile(String filename)
    {
        File[] content = LoadDirFile(filename,"ihr");
        if(content != null && content.length > 0)						// ihr 파일이면 모두 지우기
        {
            for(int i=0; i<content.length; i++)
                content[i].delete();
        }
    }

    private File[] LoadDirFile(String filename, String extension) {
        File dir = new File(NaviDataController.getPath("INAVI_DATA_PATH"));
        FilenameFilter select = new NaviFileUtil.FileListFilter(filename,extension);
        File[] contents = dir.listFiles(select);
        return contents;
    }

    /**
     * Unlike GetRouteLinkCnt, this reads the table directly and returns 0 when there is no table,
     * whatever m_bRoute holds.
     */
    public int GetLinkCnt(){
        return (m_rtbl_ == null) ? 0:m_rtbl_.gethdr()._cnt_link;
    }

    public RouteTbl.rltLink GetLinkInfo( int nIndex )
    {
        RouteTbl.rltLink link = null;

        if( m_rtbl_ != null )
        {
            int nLinkNum = m_rtbl_.gethdr()._cnt_link;

            if( nIndex < nLinkNum && nIndex >= 0 )
                link = m_rtbl_.getlink( nIndex );
        }

        return link;
    }

    /**
     * Returns the length from link nStartIdx through nEndIdx, or -1 if there is no table or the
     * indices are out of range or reversed. The result is the start link's _length minus the
     * _length of the link after nEndIdx. For the last link, the start link's value is used whole.
     * Example: values 900, 600 and 250 give 650 for links 0 to 1 and 600 for links 1 to 2.
     */
    private int GetLengthTo( int nStartIdx, int nEndIdx )
    {
        int nLen = -1;

        if( m_rtbl_ == null )
            return nLen;

        int nLinkNum = m_rtbl_.gethdr()._cnt_link;

        // 예외 처리
        if( nStartIdx < 0 || nLinkNum <= nStartIdx )
            return nLen;

        if( nEndIdx < 0 || nLinkNum <= nEndIdx )
            return nLen;

        if( nStartIdx > nEndIdx )
            return nLen;

        RouteTbl.rltLink startLink = m_rtbl_.getlink( nStartIdx );

        // 목적지 링크일 경우
        if( nEndIdx == nLinkNum-1 ) {
            nLen = startLink._length;
        } else {
            RouteTbl.rltLink endLink = m_rtbl_.getlink( nEndIdx+1 );

            nLen = startLink._length-endLink._length;
        }

        return nLen;
    }

    /**
     * Same rule as GetLengthTo, applied to _time.
     */
    private int GetTimeTo( int nStartIdx, int nEndIdx )
    {
        int nTime = -1;

        if( m_rtbl_ == null )
            return nTime;

        int nLinkNum = m_rtbl_.gethdr()._cnt_link;

        // 예외 처리
        if( nStartIdx < 0 || nLinkNum <= nStartIdx )
            return nTime;

        if( nEndIdx < 0 || nLinkNum <= nEndIdx )
            return nTime;

        if( nStartIdx > nEndIdx )
            return nTime;

        RouteTbl.rltLink startLink = m_rtbl_.getlink( nStartIdx );

        // 목적지 링크일 경우
        if( nEndIdx == nLinkNum-1 ) {
            nTime = startLink._time;
        } else {
            RouteTbl.rltLink endLink = m_rtbl_.getlink( nEndIdx+1 );

            nTime = startLink._time-endLink._time;
        }

        return nTime;
    }


    /**
     * Returns the index of the link that matches the map id, link id and direction, or -1. Only
     * link-index entries with the same map id are scanned, over the range from their start through
     * their count. A valid nIdxPre beyond an entry's start moves the whole window. Example: start
     * 10, count 5 and nIdxPre 12 scan links 12 to 16.
     */
    public int GetCurrentLinkIndex( short nMapId, short nLinkId, short nReversed, int nIdxPre )
    {
        int nIdx = -1;

        // 예외 처리
        if( m_rtbl_ == null )
            return nIdx;

        if( m_rtbl_.gethdr()._cnt_link <= 0 )
            return nIdx;

        boolean bFind = false;

        // 경로 내에 존재하는지
        int nLinkNum = m_rtbl_.gethdr()._cnt_linkidx;

        for( int nCnt = 0; nCnt < nLinkNum; nCnt++ )
        {
            if( m_rtbl_.getidxlink(nCnt)._mapid != nMapId )
                continue;

            int nStart = m_rtbl_.getidxlink(nCnt)._startidx;
            int nEnd = m_rtbl_.getidxlink(nCnt)._count;

            // 이전 인덱스가 지정되었고 그 곳으로부터 탐색이 되어야 할 필요가 있는 경우
            if( nIdxPre >= 0 && nIdxPre < m_rtbl_.gethdr()._cnt_link && nStart < nIdxPre )
                nStart = nIdxPre;

            // 같은 맵아이디를 갖는 p-link에서 링크아이디가 일치하는 경우
            for( int nInCnt = nStart; nInCnt < nStart+nEnd; nInCnt++ )
            {
                short nTempMapId = m_rtbl_.getlink( nInCnt )._mapid;
                short nTempLinkId = m_rtbl_.getlink( nInCnt )._linkid;
                short nTempReversed = m_rtbl_.getlink( nInCnt )._dir;

                // 동일한 링크를 찾았을 경우
                if( nMapId == nTempMapId && nLinkId == nTempLinkId &&
                        nReversed == nTempReversed )
                {
                    nIdx = nInCnt;
                    bFind = true;

                    break;
                }
            }

            if( bFind == true )
                break;
        }

        if( bFind == false )
            nIdx = -1;

        return nIdx;
    }

    public boolean CheckMapVersion(int nMapVersion) {
        return (m_RtblInfoHdr != null && m_RtblInfoHdr._version == nMapVersion)?true:false;
    }
    /**
     * Trims the option string and matches it exactly, case included, to a number from 1 to 13.
     * Gives -1 when there is no table or header, the option is null, or no name matches.
     */
    public int GetRPOptionType()
    {
        int ret = -1;

        if ( m_rtbl_ != null && m_RtblInfoHdr != null)
        {
            String opt_str = null;
            opt_str  = m_RtblInfoHdr._option;
            if (opt_str!=null) {
                opt_str = opt_str.trim();

                if(opt_str.compareTo("recommendation1")==0 )
                    ret = 1;
                else if(opt_str.compareTo("highway_priority")==0 )
                    ret = 2;
                else if(opt_str.compareTo("freeroad_priority")==0  )
                    ret = 3;
                else if(opt_str.compareTo("short_distance_priority")==0 )
                    ret = 4;
                else if(opt_str.compareTo("rt_stats")==0 )
                    ret = 5;
                else if(opt_str.compareTo("rt_stats_freeroad")==0 )
                    ret = 6;
                else if(opt_str.compareTo("real_traffic")==0 )
                    ret = 7;
                else if(opt_str.compareTo("real_traffic_freeroad")==0 )
                    ret = 8;
                else if(opt_str.compareTo("stats")==0 )
                    ret = 9;
                else if(opt_str.compareTo("stats_freeroad")==0 )
                    ret = 10;
                else if(opt_str.compareTo("recommendation2")==0 )
                    ret = 11;
                else if(opt_str.compareTo("recommendation3")==0 )
                    ret = 12;
                else if(opt_str.compareTo("recommendation4")==0 )
                    ret = 13;
            }
        }

        return ret;
    }

    public int GetRouteUseTraffic()
    {
        int nType = GetRouteUseTrafficType();

        if( nType == ROUTE_TRAFFIC_NONE )
            return NaviRouteTblAdapter.DONT_USE_TRAFFIC;
        else
            return NaviRouteTblAdapter.USE_TRAFFIC;
    }

    /**
     * Both flags set gives ROUTE_TRAFFIC_REAL_STATS; no active route or no info header gives
     * ROUTE_TRAFFIC_NONE.
     */
    private int GetRouteUseTrafficType()
    {
        int nRet = ROUTE_TRAFFIC_NONE;

        if( IsRoute() == false ) {
            return ROUTE_TRAFFIC_NONE;
        }

        if( GetRtbl() == null )
            return ROUTE_TRAFFIC_NONE;

        RouteTbl.rltInfoHdr hdr_info = GetRtbl().getinfohdr();
        if( hdr_info == null )
            return ROUTE_TRAFFIC_NONE;

        boolean bUseTraffic = hdr_info.IsUseTraffic();
        boolean bUseStats = hdr_info.IsUseStatInfo();

        if( bUseTraffic == true && bUseStats == true )
            nRet = ROUTE_TRAFFIC_REAL_STATS;
        else if( bUseTraffic == true )
            nRet = ROUTE_TRAFFIC_REAL;
        else if( bUseStats == true )
            nRet = ROUTE_TRAFFIC_STATS;
        else
            nRet = ROUTE_TRAFFIC_NONE;

        return nRet;
    }

    /**
     * Gets the option from RouteTblMgr: the selected option, or the current guide option when none
     * is selected, turned into an array index. Indices 5 and 6 accept either header flag, 7 and 8
     * need the real-time flag, and 9 and 10 need the statistics flag.
     */
    public int getRouteOptionMsgType(){

        if( IsRoute() == false )
            return NaviRouteTblAdapter.RTBL_NOT_FOUND;

        if( GetRtbl() == null )
            return NaviRouteTblAdapter.RTBL_NOT_FOUND;

        RouteTbl.rltInfoHdr hdr_info = GetRtbl().getinfohdr();

        String strSelOpt = RouteTblMgr.getInstance().GetSelectedRouteOption();
        if(strSelOpt == null)
            strSelOpt = "";
        if( strSelOpt.length() == 0 )
            strSelOpt =RouteTblMgr.getInstance().CurGuideOption();
        int nResId = RouteTblMgr.getInstance().GetRouteOptArrayIndex( strSelOpt );
        switch( nResId ) {
            case 5:
            case 6: {
                boolean buse = false;
                if (hdr_info.IsUseTraffic()) {
                    buse = true;
                } else {
                    if (hdr_info.IsUseStatInfo())
                        buse = true;
                }
                return buse ? NaviRouteTblAdapter.USE_TRAFFIC : NaviRouteTblAdapter.DONT_USE_TRAFFIC;
            }

            case 7: // 실시간 교통
            case 8:{ // 실시간 교통(자유로 우선)
                if(  hdr_info.IsUseTraffic() == true ) {
                    return NaviRouteTblAdapter.USE_TRAFFIC;
                }
                else {
                    return NaviRouteTblAdapter.DONT_USE_TRAFFIC;
                }
            }

            case 9: // 통계 교통
            case 10:{ // 통계 교통(자유로 우선)
                if(hdr_info.IsUseStatInfo() == true) {
                    return NaviRouteTblAdapter.USE_TRAFFIC;
                } else {
                    return NaviRouteTblAdapter.DONT_USE_TRAFFIC;
                }
            }

            default:
                return NaviRouteTblAdapter.DONT_NEED_USE_TRAFFIC;
        }
    }

    @Override
    public boolean StopModuleAndReleaseResource() {
        return false;
    }

    /**
     * Builds vertex and rest-area entries, starting from the given link when nLinkID is not -1.
     * Links are walked one map group at a time. Index iM is shared by the link-index and
     * vertex-index tables. A link's global vertex index is its _startvtxidx plus its group's
     * vertex start. If no group has nMapID, iM runs past the table and the list is empty.
     */
    public ArrayList<AroundSchListInfo.AroundSweepVertexData> MakeVertexList(int nMapID, int nLinkID)
    {
        ArrayList<AroundSchListInfo.AroundSweepVertexData> vVertexList = new ArrayList<AroundSchListInfo.AroundSweepVertexData>();

        // These cursors only move forward, so each loop resumes where the last one stopped; iR
        // continues from the previous rest-area match.
        int iM = 0; //MapID 인덱스
        int iL = 0;
        int iV = 0;
        int iR = 0;

        boolean bResetIdx = false;

        int nLinkIdxTblCnt = m_rtbl_.gethdr()._cnt_linkidx;
        int nNextLinkStartIdx = 0;
        int nNextVtxStartIdx = 0;

        {
            // nMapID, nLinkID 가 제공된다면 해당 Link 부터 정보를 만들어 주면 됨.
            if (nLinkID != -1) {
                //MapID 찾기
                for (; iM < nLinkIdxTblCnt; iM++) {
                    if (m_rtbl_.getidxlink(iM)._mapid == nMapID) {
                        //다음 MapID의 시작 Link Index
                        nNextLinkStartIdx = m_rtbl_.getidxlink(iM)._startidx + m_rtbl_.getidxlink(iM)._count;
                        //현 위치(LInkID) 찾기
                        for (; iL < nNextLinkStartIdx; iL++) {
                            if (m_rtbl_.getlink(iL)._linkid == nLinkID && m_rtbl_.getlink(iL)._mapid == nMapID) {
                                iV = m_rtbl_.getlink(iL)._startvtxidx + m_rtbl_.getidxvtx(iM)._startidx;
                                break;
                            }
                        }
                        break;
                    }
                }
            }

            {
                //모든 MapID 조회
                for (; iM < nLinkIdxTblCnt; iM++) {
                    //지금 검색이 된 MapID 다음의 시작 Link Index
                    nNextLinkStartIdx = m_rtbl_.getidxlink(iM)._startidx + m_rtbl_.getidxlink(iM)._count;

                    //MapID에 따른 LinkID 읽기
                    for (; iL < nNextLinkStartIdx; iL++) {
                        // For the last link in a group, the end index is the group's final vertex.
                        // For any other link, it is the next link's first vertex, which the
                        // inclusive loop bound adds to this link.
                        if(iL == nNextLinkStartIdx-1){
                            //MapID의 마지막 LinkID인 경우는 MapID 마지막 Vtx Index까지 모두 읽기
                            nNextVtxStartIdx = m_rtbl_.getidxvtx(iM)._startidx + m_rtbl_.getidxvtx(iM)._count-1; //다음 MapID 의 시작 Idx라고 볼 수 있음.
                            bResetIdx = true;
                        }
                        else{
                            //다음 Link의 Startidx와 MapID의 시작 VertexID를 더해서 해당 Link가 끝나는 지점을 확인.
                            nNextVtxStartIdx = (m_rtbl_.getlink(iL + 1)._startvtxidx + m_rtbl_.getidxvtx(iM)._startidx);

                        }

                        // Links of road type 0x01 add no vertices; iV is moved to the computed end
                        // index instead.
                        if(m_rtbl_.getlink(iL)._roadtype != 0x01) {
                            //각 Vertex 읽기
                            for (; iV <= nNextVtxStartIdx; iV++) {
                                AroundSchListInfo.AroundSweepVertexData VertexData = new AroundSchListInfo.AroundSweepVertexData();
                                double[] dbXreg = new double[1];
                                double[] dbYreg = new double[1];

                                // 좌표계 Lonlat to Reg
                                NaviGeo.lonlat2Reg(m_rtbl_.getvtx(iV)._x, m_rtbl_.getvtx(iV)._y, dbXreg, dbYreg);

                                VertexData.m_nType = AroundSchListInfo.AROUND_SW_VERTEX;
                                VertexData.m_nLinkIdx = iL;

                                VertexData.m_nAttr1 = (int) dbXreg[0];
                                VertexData.m_nAttr2 = (int) dbYreg[0];

                                vVertexList.add(VertexData);
                            }

                            if (bResetIdx == true) {
                                bResetIdx = false;
                                iV = nNextVtxStartIdx; //다음 MapID 의 시작 Idx로 이동.
                            }
                        }
                        else  {
                            // m_nAttr1 gets the first matching rest area's _code, and m_nAttr2
                            // gets its index in the rest-area table.
                            if(m_rtbl_.getlink(iL)._addinfo == 0x02){
                                for (; iR < m_rtbl_.gethdr()._cnt_ra; iR++) {
                                    //만든 LinkID와 RA linkID 비교
                                    if(m_rtbl_.getra(iR)._linkindex == iL){
                                        AroundSchListInfo.AroundSweepVertexData VertexData = new AroundSchListInfo.AroundSweepVertexData();

                                        VertexData.m_nType = AroundSchListInfo.AROUND_SW_REST;
                                        VertexData.m_nLinkIdx = iL;

                                        VertexData.m_nAttr1 = m_rtbl_.getra(iR)._code;

                                        //Link정보의 Ra Index값
                                        VertexData.m_nAttr2 = iR;

                                        vVertexList.add(VertexData);
                                        break;
                                    }
                                }
                            }
                            bResetIdx = false;
                            iV = nNextVtxStartIdx;
                        }
                    }

                    //다음 MapID 이어서 읽기
                    iL = nNextLinkStartIdx;
                }
            }
        }
        return vVertexList;
    }

    /**
     * GetRtbl is dereferenced directly, so a route must be active. On success the vertex
     * coordinates, cut to int, go into element 0 of each output array.
     */
    public boolean GetVertexPoint(int nMapID, int nLinkID, int nLinkDir, int nPrevIdx, int []nOutVtxX, int []nOutVtxY){
        boolean bRet = false;

        int nVtxIdx = GetRtbl().getVertexIdx(nMapID, nLinkID, nLinkDir, nPrevIdx);

        // 예외 처리
        if( nVtxIdx < 0 )
            return bRet;

        RouteTbl.rltVertex vtxObj = GetRtbl().getvtx( nVtxIdx );
        if( vtxObj != null ){
            nOutVtxX[0] = (int)vtxObj._x;
            nOutVtxY[0] = (int)vtxObj._y;

            bRet = true;
        }

        return bRet;
    }

    public int GetVertexCount(){
        return ((GetRtbl() == null) ? 0:GetRtbl().getVertexCount());
    }

    public RouteTbl.rltVertex GetVertex(int nIdx){
        return GetRtbl().getvtx(nIdx);
    }
}
