/*
 * Parses a little-endian buffer of RTM records into a table of up to 128 slots, each indexed by
 * the record's position in the stream. Hold and accident records are also kept in a separate list,
 * and an AFFECT_LINK block is read after the records. MappingInRoute walks the route table's links
 * and maps each one through MappId and CTTLoader to a slot. It collects every record met along the
 * route, plus hold and accident records paired with the route link index where each was first
 * found. The hold counters prune that pair of lists by end time and by the position given to
 * SetPreLinkidx.
 */
package com.pritabex.i3dlite.tcon;

import com.pritabex.i3dlite.NaviAdapter.NaviGuidanceAdapter;
import com.pritabex.i3dlite.RoutePlan.RouteTbl;
import com.pritabex.sundo.inavi3d.CommonDef;
import com.tw.valvatec.LinkRecord;
import com.tw.galrebex.NativeLinkFinder;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

public class RTMLoader
{
    private static RTMLoader m_rtmloader = null;
    private NativeLinkFinder m_lkFinder = null;
    private int m_maxcnt = 0;
    /**
     * Slot table: a skipped record or an unused position leaves its slot null.
     */
    private Vector<RTM_RECORD> m_vecRtmRecord = null;
    private Vector<RTM_RECORD> m_vecRtmInRoute = null;
    private Vector<RTM_RECORD> m_vecholdtype = null;
    private Vector<RTM_RECORD> m_vecholdtypeinRoute = null;
    /**
     * Parallel to m_vecholdtypeinRoute: entry i is the route link index of record i, so both lists
     * are always added to and removed from together.
     */
    private Vector<Integer> m_vecholdtypeinRouteLinkidx = null;
    /**
     * The m_nPreLinkidx value the last passed-link pruning ran for, so that pruning runs once per
     * new position; -1 after a clear.
     */
    private int m_nPreholdtypeinRouteLinkidx = -1;
    private AFFECT_LINK m_affLinkInfo = null;
    private RouteTbl m_rtbl = null;
    private int m_nPreLinkidx = -1;
    /**
     * Counts records with nonzero _bExpire in the last read, while m_maxcnt counts every record in
     * the stream.
     */
    private int m_nRTMCnt = 0;

    private RTMLoader()
    {
        this.Init();
    }

    public static RTMLoader getInstance()
    {
        if (m_rtmloader == null)
        {
            m_rtmloader = new RTMLoader();
        }
        return m_rtmloader;
    }

    public void Init()
    {
        m_maxcnt = 0;
        m_vecRtmRecord = null;
        m_affLinkInfo = null;
        m_rtbl = null;

        m_vecholdtype = new Vector<RTM_RECORD>();
        m_vecholdtypeinRoute = new Vector<RTM_RECORD>();
        m_vecholdtypeinRouteLinkidx = new Vector<Integer>();
    }

    public int getMaxCnt()
    {
        return m_maxcnt;
    }

    /**
     * Passing null also empties all route-derived lists.
     */
    public void setRouteTble(RouteTbl rtbl)
    {
        this.m_rtbl = rtbl;
        if (m_rtbl == null)
        {
            this.ClearRTMInRoute();
        }
    }

    public Vector<RTM_RECORD> getHoldTypeData()
    {
        return this.m_vecholdtype;
    }

    public Vector<RTM_RECORD> getHoldInRoute()
    {
        return this.m_vecholdtypeinRoute;
    }

    public Vector<RTM_RECORD> getAllInRoute()
    {
        return this.m_vecRtmInRoute;
    }

    /**
     * First drops in-route entries whose _end_time is below the current time value. Then, if the
     * position changed since the last pass, it drops entries whose link index is below
     * m_nPreLinkidx. Example: with m_nPreLinkidx 12, entries at link indexes 5, 12 and 20 leave
     * only 12 and 20.
     */
    private void AllRemovePassRouteHoldInRouteInfo()
    {
        if ((m_vecholdtypeinRoute != null) && (m_vecholdtypeinRoute.size() > 0) && (m_vecholdtypeinRouteLinkidx != null) && (m_vecholdtypeinRouteLinkidx.size() > 0))
        {
            int nCurTime = CommonDef.GetCurTimeValue();
            for (int i = 0; i < m_vecholdtypeinRoute.size(); i++)
            {
                if (m_vecholdtypeinRoute.get(i) != null)
                {
                    int nEndtime = m_vecholdtypeinRoute.get(i)._end_time;
                    if (nCurTime > nEndtime)
                    {
                        m_vecholdtypeinRouteLinkidx.remove(i);
                        m_vecholdtypeinRoute.remove(i);
                        // Step back so the element shifted into slot i is also checked.
                        i--;
                    }
                }
            }

            if ((m_vecholdtypeinRoute.size() > 0) && (m_vecholdtypeinRouteLinkidx.size() > 0) && (m_nPreLinkidx >= 0) && (m_nPreLinkidx != m_nPreholdtypeinRouteLinkidx))
            {
                for (int i = 0; i < m_vecholdtypeinRouteLinkidx.size(); i++)
                {
                    int nLinkidx = (m_vecholdtypeinRouteLinkidx.get(i)).intValue();
                    if (m_nPreLinkidx > nLinkidx)
                    {
                        m_vecholdtypeinRouteLinkidx.remove(i);
                        m_vecholdtypeinRoute.remove(i);
                        i--;
                    }
                }
                m_nPreholdtypeinRouteLinkidx = m_nPreLinkidx;
            }
        }
    }

    /**
     * Returns null rather than an empty list when nothing is loaded; the copy includes null slots.
     */
    public ArrayList<RTM_RECORD> getRtmDataCopy()
    {
        ArrayList<RTM_RECORD> arrRtm = null;
        if ((m_vecRtmRecord != null) && (m_vecRtmRecord.size() > 0))
        {
            arrRtm = new ArrayList<RTM_RECORD>(m_vecRtmRecord);
        }
        return arrRtm;
    }

    public void SetPreLinkidx(int nPreLinkidx)
    {
        this.m_nPreLinkidx = nPreLinkidx;
    }

    public void ClearAll()
    {
        this.ClearAllRTM();
        this.ClearRTMInRoute();
    }

    private void ClearAllRTM()
    {
        if (this.m_vecholdtype != null)
        {
            this.m_vecholdtype.clear();
        }
        if (this.m_vecRtmRecord != null)
        {
            this.m_vecRtmRecord.clear();
        }
        m_nRTMCnt = 0;
    }

    private void ClearRTMInRoute()
    {
        if (this.m_vecRtmInRoute != null)
        {
            this.m_vecRtmInRoute.clear();
        }
        if (this.m_vecholdtypeinRoute != null)
        {
            this.m_vecholdtypeinRoute.clear();
        }
        if (this.m_vecholdtypeinRouteLinkidx != null)
        {
            this.m_vecholdtypeinRouteLinkidx.clear();
        }
        this.m_nPreholdtypeinRouteLinkidx = -1;
    }

    public void readRTM(ByteBuffer dat)
    {
        try
        {
            if (this.m_vecRtmRecord == null)
            {
                this.m_vecRtmRecord = new Vector<RTM_RECORD>(128);
            }

            int i = 0;

            String strKey;
            // Snapshot of the previous records keyed by lon and lat, so that an unchanged record
            // can keep its icon info.
            int nRtmSz = this.m_vecRtmRecord.size();
            HashMap<String, RTM_RECORD> prevRtms = new HashMap<String, RTM_RECORD>(nRtmSz);
            for (i = 0; i < nRtmSz; i++)
            {
                RTM_RECORD rtmOrg = this.m_vecRtmRecord.get(i);
                if (rtmOrg == null)
                {
                    continue;
                }
                strKey = String.format("%d%d", rtmOrg._lon, rtmOrg._lat);
                prevRtms.put(strKey, rtmOrg);
            }

            // Must follow the snapshot: clearing empties the vector the map was built from, while
            // the map still holds the old records.
            this.ClearAllRTM();
            this.m_maxcnt = dat.getInt();

            // Refills the cleared vector with 128 null slots so that set(i) works for any i below
            // 128.
            this.m_vecRtmRecord.setSize(128);
            for (i = 0; i < this.m_maxcnt; i++)
            {
                RTM_RECORD rtmRec = new RTM_RECORD();
                rtmRec.read(dat);

                // An expired record is still read, which advances the buffer, but it is neither
                // stored nor counted.
                if (rtmRec._bExpire == 0)
                {
                    continue;
                }

                m_nRTMCnt++;

                RTM_RECORD existRtm = ReusableMapIcon(prevRtms, rtmRec);
                if (existRtm != null)
                {
                    rtmRec.rtmMapIconInfo = existRtm.rtmMapIconInfo;
                }

                // Records at position 128 or later are still counted and may join the hold list,
                // but they get no slot, so MappingInRoute cannot reach them.
                if (i < 128)
                {
                    m_vecRtmRecord.set(i, rtmRec);
                }

                switch (rtmRec._rtm_category)
                {
                case TCONDefine.TYPE_HOLD:
                case TCONDefine.TYPE_ACCIDENT:
                    m_vecholdtype.add(rtmRec);
           
                }

            }

            if (prevRtms != null)
            {
                prevRtms.clear();
            }

            if (this.m_affLinkInfo == null)
            {
                this.m_affLinkInfo = new AFFECT_LINK();
            }

            // The affect-link block follows the records in the same buffer, so it is read only
            // after all m_maxcnt records.
            this.m_affLinkInfo.readAffectLink(dat);
        }
        catch (Exception e)
        {
            // Any read failure, such as a buffer shorter than the declared count, leaves an empty
            // table and a count of zero.
            e.printStackTrace();
            this.ClearAllRTM();
            this.m_maxcnt = 0;
        }
    }

    /**
     * Returns the previous record at the same position key only when equalsMapIcon confirms the
     * match; otherwise it returns null.
     */
    private RTM_RECORD ReusableMapIcon(HashMap<String, RTM_RECORD> mapPrevRTMs, RTM_RECORD newRtm)
    {
        RTM_RECORD prevRtm = null;
        if ((mapPrevRTMs == null) || (mapPrevRTMs.size() <= 0))
        {
            return prevRtm;
        }

        if (newRtm == null)
        {
            return prevRtm;
        }

        String strKey = String.format("%d%d", newRtm._lon, newRtm._lat);
        prevRtm = mapPrevRTMs.get(strKey);

        if (prevRtm == null)
        {
            return prevRtm;
        }
        if (prevRtm.equalsMapIcon(newRtm) == false)
        {
            prevRtm = null;
        }

        return prevRtm;
    }

    public int GetRTMTotalCount()
    {
        return m_vecRtmRecord == null ? 0 : m_nRTMCnt;
    }

    public int GetRTMInRouteCount()
    {
        return this.m_vecRtmInRoute == null ? 0 : this.m_vecRtmInRoute.size();
    }

    /**
     * Counts only TYPE_HOLD after pruning, whereas GetHoldNAccInRouteCnt counts hold and accident
     * entries alike.
     */
    public int GetHoldInRouteCount()
    {
        this.AllRemovePassRouteHoldInRouteInfo();

        int cnt = 0;
        if (this.m_vecholdtypeinRoute == null)
        {
            return cnt;
        }

        Iterator itr = this.m_vecholdtypeinRoute.iterator();
        while (itr.hasNext())
        {
            RTM_RECORD rtm = (RTM_RECORD) itr.next();
            switch (rtm._rtm_category)
            {
            case TCONDefine.TYPE_HOLD:
                cnt++;
            }

        }

        return cnt;
    }

    /**
     * Does no pruning and returns the first hold record in route order.
     */
    public RTM_RECORD GetFirstHoldDataInRoute()
    {
        if (this.m_vecholdtypeinRoute != null)
        {
            Iterator itr = this.m_vecholdtypeinRoute.iterator();
            while (itr.hasNext())
            {
                RTM_RECORD rtm = (RTM_RECORD) itr.next();
                switch (rtm._rtm_category)
                {
                case TCONDefine.TYPE_HOLD:
                    return rtm;
                }
            }
        }

        return null;
    }

    public int GetHoldNAccInRouteCnt()
    {
        this.AllRemovePassRouteHoldInRouteInfo();
        return this.m_vecholdtypeinRoute == null ? 0 : this.m_vecholdtypeinRoute.size();
    }

    /**
     * A null buffer does nothing and keeps the previous data. Otherwise the bytes are copied,
     * parsed, then mapped onto the current route.
     */
    public void LoadRTM(byte[] buf, NaviGuidanceAdapter guideAdt)
    {

        if (buf != null)
        {
            ByteBuffer receiv_buf = ByteBuffer.allocate(buf.length);
            receiv_buf.put(buf);
            receiv_buf.rewind();
            // Setting the byte order after the put affects only the reads that follow.
            receiv_buf.order(ByteOrder.LITTLE_ENDIAN);
            readRTM(receiv_buf);
            MappingInRoute(guideAdt);
        }
    }

    /**
     * Does nothing until setRouteTble has supplied a route and readRTM has built the table; MappId
     * must also be initialised.
     */
    public void MappingInRoute(NaviGuidanceAdapter guideAdt)
    {

        if ((this.m_rtbl == null) || (this.m_vecRtmRecord == null))
        {
            return;
        }

        if (this.m_vecRtmInRoute == null)
        {
            this.m_vecRtmInRoute = new Vector();
        }

        int rtbl_cnt = this.m_rtbl.getRouteTblLinkCnt();

        // The route lists are rebuilt from scratch on each call, and resetting the last pruned
        // position lets the next pruning pass run.
        this.ClearRTMInRoute();
        for (int i = 0; i < rtbl_cnt; i++)
        {
            RouteTbl.rltLink linkinfo = this.m_rtbl.getlink(i);

            LinkRecord link = guideAdt.GetLinkInfo(linkinfo._mapid, linkinfo._linkid);
            // Links whose level is 7 or above never get traffic records.
            if (link.GetLevel() >= 7)
            {
                continue;
            }

            int ret = MappId.getInstance().getBlockID(linkinfo._mapid, linkinfo._linkid, linkinfo._dir);
            // -10 is MappId.BLOCK_NOT_FOUND.
            if (ret == -10)
            {
                continue;
            }

            int blockid = MappId.GET_MATCH_BLOCK_INDEX(ret);
            int itemid = MappId.GET_MATCH_RECORD_INDEX(ret);

            int rtm_idx = CTTLoader.getInstance().GetRTMIndex(blockid, itemid);

            // Both -1 and 255 mean no RTM record is attached to this block item.
            if ((rtm_idx == -1) || (rtm_idx == 255))
            {
                continue;
            }

            // Indexes past the slot table, at most 128 slots, are ignored.
            if (this.m_vecRtmRecord.size() <= rtm_idx)
            {
                continue;
            }

            RTM_RECORD record = this.m_vecRtmRecord.elementAt(rtm_idx);
            if (record == null)
            {
                continue;
            }

            switch (record._rtm_category)
            {
            case TCONDefine.TYPE_HOLD:
            case TCONDefine.TYPE_ACCIDENT:
                // The route is walked from index 0 upward, so a record covering several links
                // keeps the first link index where it was met.
                if (!this.m_vecholdtypeinRoute.contains(record))
                {
                    this.m_vecholdtypeinRoute.add(record);
                    this.m_vecholdtypeinRouteLinkidx.add(Integer.valueOf(i));
                }
            }

            if (!this.m_vecRtmInRoute.contains(record))
            {
                this.m_vecRtmInRoute.add(record);
            }

        }
    }

    /**
     * Releases the previous finder's native resources before the new one replaces it.
     */
    public void setLinkFinder(NativeLinkFinder lkFinder)
    {
        if (this.m_lkFinder != null)
        {
            this.m_lkFinder.nativeDestroy();
        }
        this.m_lkFinder = lkFinder;
    }

    /**
     * Holds the block read after the records: a flag byte, then, only if the flag is nonzero, an
     * index byte, a short and 80 short block indexes.
     */
    public final class AFFECT_LINK
    {
        public final int BLOCK_SIZE = 80;
        public byte _bshared;
        public byte _rtmtbl_index;
        public short _rtm_uniq_num;
        public Vector<Integer> _block_indexs = null;
        public Vector<Integer> _item_indexs = null;
        public Vector<Integer> _tpeg_ids = null;

        public AFFECT_LINK()
        {
            if (_block_indexs == null)
            {
                _block_indexs = new Vector<Integer>(BLOCK_SIZE);
            }
            if (_item_indexs == null)
            {
                _item_indexs = new Vector<Integer>(BLOCK_SIZE);
            }
            if (_tpeg_ids == null)
            {
                _tpeg_ids = new Vector<Integer>();
            }
        }

        public void clear()
        {
            _bshared = 0;
            _rtmtbl_index = 0;
            _rtm_uniq_num = 0;
            if (_block_indexs != null)
            {
                _block_indexs.clear();
            }
            if (_item_indexs != null)
            {
                _item_indexs.clear();
            }
            if (_tpeg_ids != null)
            {
                _tpeg_ids.clear();
            }
        }

        public void readAffectLink(ByteBuffer dat)
        {
            this.clear();
            _bshared = dat.get();
            if (_bshared != 0)
            {
                _rtmtbl_index = dat.get();
                _rtm_uniq_num = dat.getShort();

                // setSize fills the vector with 80 nulls so that set(i) can place each block index
                // by position.
                _block_indexs.setSize(BLOCK_SIZE);
                for (int i = 0; i < BLOCK_SIZE; i++)
                {
                    short block_idx = dat.getShort();
                    // The widening keeps the sign, so a stored 0x8000 becomes -32768.
                    this._block_indexs.set(i, (int) block_idx);
                }
            }
        }
    }
}
