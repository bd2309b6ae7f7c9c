/*
 * Keeps the route summaries for up to four search-option slots, plus one slot for an avoid route,
 * in a singleton that getInstance creates on first call. Each slot is a routeSmrAndMajor that
 * holds a list of routeSummary objects (one main record plus its per-section sub records), a list
 * of major roads, the search option string and a copied sound buffer. The convert and copy methods
 * fill these objects from the J-prefixed structures and decode their strings through
 * Guidance.EUC2UTF. The main copy also takes toll figures from NaviTollinfoMgr when that manager
 * has an entry. findSmrItemIndex and resetItemIndex look slots up by search option,
 * GetRouteSmrData flattens a chosen slot into two Bundles, and getRoutePay totals its tolls.
 */
package com.tw.valvatec;

import android.os.Bundle;
import android.util.Log;

import com.pritabex.sundo.inavi3d.NaviTollInfo;
import com.pritabex.sundo.inavi3d.NaviTollinfoMgr;
import com.pritabex.sundo.inavi3d.RouteTblMgr;

import java.util.ArrayList;

public class NaviRouteSummaryInfo {
	// route summary을 관리하는 singleton
	// route option별로 구분하여 정보를 담을 수 있도록 한다.
	public static final int MAX_MULTI_SEARCH_CNT = 4;
	public static final int MULTI_SEARCH_IDX_1 = 0;
	public static final int MULTI_SEARCH_IDX_2 = 1;
	public static final int MULTI_SEARCH_IDX_3 = 2;
	public static final int MULTI_SEARCH_IDX_4 = 3;
	/**
	 * Shares slot 0 with MULTI_SEARCH_IDX_1.
	 */
	public static final int CURRENT_ROUTE_IDX = 0;
	/**
	 * Not an array index: only GetRouteSmrData checks it, to pick the avoid slot. Passing 10 to
	 * getSmrAndMajorObj would throw ArrayIndexOutOfBoundsException.
	 */
	public static final int AVOID_ROUTE_IDX = 10;
	private static NaviRouteSummaryInfo m_smrInfo = null;// singleton
	private routeSmrAndMajor m_arrRouteSmrList[] = null;// 모든 루트를 보관하는 배열
	/**
	 * Kept apart from the array, so filling the avoid route never overwrites a search-option slot.
	 */
	private routeSmrAndMajor m_avoidRouteSmr = null;

	// smr+major info
	public class routeSmrAndMajor {
		/**
		 * A routeSummary is one main record with its sub records; GetRouteSmrData emits them in
		 * list order.
		 */
		private ArrayList<routeSummary> m_listRouteSummary = null;
		private ArrayList<routeMajorRoad> m_listRouteMajorRoad = null;
		private String m_strSearchOpt = null;
		private byte [] soundBuf = null;

		public routeSmrAndMajor() {
			m_listRouteSummary = new ArrayList<routeSummary>();
			m_listRouteMajorRoad = new ArrayList<routeMajorRoad>();
			m_strSearchOpt = null;
		}

		/**
		 * Returns the slot's own list rather than a copy, so callers fill the slot by adding to
		 * it.
		 */
		public ArrayList<routeSummary> getSmrList() {
			if (m_listRouteSummary == null)
				m_listRouteSummary = new ArrayList<routeSummary>();

			return m_listRouteSummary;
		}

		public ArrayList<routeMajorRoad> getMajorList() {
			if (m_listRouteMajorRoad == null)
				m_listRouteMajorRoad = new ArrayList<routeMajorRoad>();

			return m_listRouteMajorRoad;
		}

		/**
		 * A null option marks the slot as unused: findSmrItemIndex skips it, and resetItemIndex
		 * leaves it alone.
		 */
		public void setSearchOpt(String strOpt) {
			if (strOpt == null)
				m_strSearchOpt = null;
			else
				m_strSearchOpt = new String(strOpt);
		}
		
		/**
		 * Stores a clone, so later changes to the caller's array do not reach the slot;
		 * getSoundBuffer still hands out this stored array itself.
		 */
		public void setSoundBuffer(byte [] buf) {
			soundBuf = null;
			if (buf != null)
				soundBuf = buf.clone();
		}

		/**
		 * routeSummary is a non-static inner class, so outside code needs an enclosing instance to
		 * build one; this creates it under the same enclosing instance as this slot.
		 */
		public routeSummary createRouteSmrObj() {
			return new routeSummary();
		}

		public String getSearchOpt() {
			return m_strSearchOpt;
		}
		
		public byte [] getSoundBuffer () {
			return soundBuf;
		}

		/**
		 * Empties the existing lists instead of replacing them, so callers holding a list see it
		 * empty. Nulling the option stops findSmrItemIndex from matching this slot.
		 */
		public void clear() {
			m_listRouteSummary.clear();
			m_listRouteMajorRoad.clear();
			m_strSearchOpt = null;
			soundBuf = null;
		}
	}

	// smr, smr-sub, route object list 보관(현재는 main 1개에 sub가 n개 있는 구조로 되어 있음)
	public class routeSummary {
		private routeSummaryMain m_routeSummaryMain = null;
		private ArrayList<routeSummarySub> m_listRouteSummarySub = null;

		public routeSummary() {
			m_routeSummaryMain = new routeSummaryMain();
			m_listRouteSummarySub = new ArrayList<routeSummarySub>();			
		}

		public routeSummaryMain getSmrMain() {
			if (m_routeSummaryMain == null)
				m_routeSummaryMain = new routeSummaryMain();

			return m_routeSummaryMain;
		}

		public ArrayList<routeSummarySub> getSmrSub() {
			if (m_listRouteSummarySub == null)
				m_listRouteSummarySub = new ArrayList<routeSummarySub>();

			return m_listRouteSummarySub;
		}
	}

	// 전체 경로에 대한 Summary 정보
	public class routeSummaryMain {
		private int nType = 0;
		private int nViaIdx = 0;
		private int nTrafficCode = 0;
		private int nStartLinkIdx = 0;
		private int nEndLinkIdx = 0;
		private int nLength = 0;
		private int nTime = 0;
		private int nEvrageSpeed = 0;
		private String strRoadname = null; // 전체 경로의 road name
		private String strTollPay = null;
		/**
		 * nTollPay, nDiscount and nDcType come either from NaviTollinfoMgr or from the route data,
		 * as chosen in copyRouteSummaryMain.
		 */
		private int nTollPay = 0;
		private int nDiscount = 0;
		private int nDcType = 0;

		public int getType() {
			return nType;
		}

		public int getViaIdx() {
			return nViaIdx;
		}

		public int getTrafficCode() {
			return nTrafficCode;
		}

		public int getStartLinkIdx() {
			return nStartLinkIdx;
		}

		public int getEndLinkIdx() {
			return nEndLinkIdx;
		}

		public int getLength() {
			return nLength;
		}

		public int getTime() {
			return nTime;
		}

		public int getEverageSpeed() {
			return nEvrageSpeed;
		}

		public String getRoadName() {
			return strRoadname;
		}

		public int getTollPay() {
			return nTollPay;
		}

		public int getDiscount() {
			return nDiscount;
		}

		public int getDcType() {
			return nDcType;
		}

		public void setTollPay(int pay) {
			nTollPay = pay;
		}

		public void setDiscount(int nDC) {
			nDiscount = nDC;
		}

		public void setDcType(int nType) {
			nDcType = nType;
		}
	}

	// link별 summary 정보
	public class routeSummarySub {
		private int nSRSIndex = 0;
		private int nType = 0;
		private String strExtInfo = null; // summary link 명, 일반도로가 아닐 경우(고속도로, 고가도로 등) 구간 안내정보(남포.대천, 가마골 휴게소 등),
											// road name + ext info 형식으로 사용되고 있음
		private int nStartLinkIdx = 0;
		private int nEndLinkIdx = 0;
		private int nLength = 0;
		private int nTime = 0;
		private int nSectionEverageSpeed = 0;
		private int nSectionTrafficCode = 0;

		public int getSRSIdx() {
			return nSRSIndex;
		}

		public int getType() {
			return nType;
		}

		public String getExtInfo() {
			return strExtInfo;
		}

		public int getStartLinkIdx() {
			return nStartLinkIdx;
		}

		public int getEndLinkIdx() {
			return nEndLinkIdx;
		}

		public int getLength() {
			return nLength;
		}

		public int getTime() {
			return nTime;
		}

		public int getSectionEverageSpeed() {
			return nSectionEverageSpeed;
		}

		public int getSectionTrafficCode() {
			return nSectionTrafficCode;
		}
	}

	public class routeMajorRoad {
		private int nRoadType = 0; // 번호 미부여(0) : 일반국도 : 일반지하도 : 시.계획/택지 : 번호부여지하도 : 고속국도 : 자동차 전용 : 고가도로
		private int nRoadNum = 0; // 일련 번호
		private String strRoadName = null;

		public int getRoadType() {
			return nRoadType;
		}

		public int getRoadNum() {
			return nRoadNum;
		}

		public String getRoadName() {
			return strRoadName;
		}
	}

	/**
	 * Any caller of an instance method got the object from here because the constructor is
	 * private. That is why GetRouteSmrData can use m_smrInfo directly.
	 */
	public static NaviRouteSummaryInfo getInstance() {
		if (m_smrInfo == null) {
			m_smrInfo = new NaviRouteSummaryInfo();
		}
		return m_smrInfo;
	}

	private NaviRouteSummaryInfo() {
		// Fills every slot and the avoid slot up front, so the lazy null checks in the getters are
		// not needed after construction.
		m_arrRouteSmrList = new routeSmrAndMajor[MAX_MULTI_SEARCH_CNT];
		for (int i=0; i<m_arrRouteSmrList.length; i++)
			m_arrRouteSmrList[i] = new routeSmrAndMajor();
		
		m_avoidRouteSmr = new routeSmrAndMajor();
	}

	/**
	 * index must be 0 to 3; anything else throws ArrayIndexOutOfBoundsException.
	 */
	public routeSmrAndMajor getSmrAndMajorObj(int index) {
		if (m_arrRouteSmrList[index] == null) {
			m_arrRouteSmrList[index] = new routeSmrAndMajor();
		}
		return m_arrRouteSmrList[index];
	}

	public routeSmrAndMajor getAvoidSmrAndMajorObj() {
		if (m_avoidRouteSmr == null) {
			m_avoidRouteSmr = new routeSmrAndMajor();
		}
		return m_avoidRouteSmr;
	}

	public void copyRouteSummaryMain(JRouteSummaryInfo jSmrInfo, routeSummaryMain smrInfo) {		
		smrInfo.nType 			= jSmrInfo.cType;
		smrInfo.nViaIdx 		= jSmrInfo.cViaIdx;
		smrInfo.nTrafficCode 	= jSmrInfo.cTrafficCode;
		smrInfo.nStartLinkIdx 	= jSmrInfo.nStartLinkIdx;
		smrInfo.nEndLinkIdx 	= jSmrInfo.nEndLinkIdx;
		smrInfo.nLength 		= jSmrInfo.nLength;
		smrInfo.nTime			= jSmrInfo.nTime;
		smrInfo.nEvrageSpeed 	= jSmrInfo.nEvrageSpeed;
		smrInfo.strRoadname 	= Guidance.EUC2UTF(jSmrInfo.szRoadName);
		smrInfo.strTollPay 		= Guidance.EUC2UTF(jSmrInfo.szTollPay);

		// The lookup is keyed by nEndLinkIdx, so it must run after that field is copied above.
		NaviTollInfo nTollInfo = NaviTollinfoMgr.GetInstance().GetTollInfo(smrInfo.nEndLinkIdx);
		// With no toll manager entry, the discount value picks the type: 1 gives nDcType 2, 100
		// gives 3, any other value above 1 (for example 50) gives 1, and 0 or a negative value
		// keeps 0.
		if (nTollInfo == null) {
			smrInfo.nTollPay = jSmrInfo.nTollPay;
			smrInfo.nDcType = 0;
			smrInfo.nDiscount = jSmrInfo.cDiscount;
			if (smrInfo.nDiscount == 1) {
				smrInfo.nDcType = 2;
			} else if (smrInfo.nDiscount == 100) {
				smrInfo.nDcType = 3;
			} else if (smrInfo.nDiscount > 1) {
				smrInfo.nDcType = 1;
			}
		} else {
			// A manager entry replaces all three toll figures; the route data's toll and discount
			// values are ignored.
			smrInfo.nTollPay = nTollInfo.GetPay();
			smrInfo.nDiscount = nTollInfo.GetDCRate();
			smrInfo.nDcType = nTollInfo.GetDCType();
		}
	}

	public void copyRouteSummarySub(JRouteSmrExtInfo jSmrExtInfo, routeSummarySub smrSubInfo) {
		smrSubInfo.nSRSIndex 			= jSmrExtInfo.cSRSIndex;
		smrSubInfo.nType 				= jSmrExtInfo.cType;
		smrSubInfo.strExtInfo 			= Guidance.EUC2UTF(jSmrExtInfo.szExtInfo);
		smrSubInfo.nStartLinkIdx 		= jSmrExtInfo.nStartLinkIdx;
		smrSubInfo.nEndLinkIdx 			= jSmrExtInfo.nEndLinkIdx;
		smrSubInfo.nLength 				= jSmrExtInfo.nLength;	
		smrSubInfo.nTime 				= jSmrExtInfo.nTime;
		smrSubInfo.nSectionEverageSpeed = jSmrExtInfo.nSectionEvrageSpeed;
		smrSubInfo.nSectionTrafficCode 	= jSmrExtInfo.cSectionTrafficCode;
	}

	// jni To Object
	public void convertRouteSummaryMain(JRouteSummaryInfo jSmrInfo, routeSummary smrInfo) {
		// Builds a new main object instead of reusing the old one. Any reference already handed
		// out keeps the previous values.
		smrInfo.m_routeSummaryMain = null;// Main은 하나로 고정임
		smrInfo.m_routeSummaryMain = new routeSummaryMain();
		copyRouteSummaryMain(jSmrInfo, smrInfo.m_routeSummaryMain);
	}

	public void convertRouteSummarySub(JRouteSmrExtInfo[] jSmrExtInfo, routeSummary smrInfo) {
		// Clearing first keeps repeated conversions from piling up sub records. A null array
		// throws NullPointerException at the length read.
		smrInfo.m_listRouteSummarySub.clear();

		for (int i = 0; i < jSmrExtInfo.length; i++) {
			routeSummarySub smrSub = new routeSummarySub();
			copyRouteSummarySub(jSmrExtInfo[i], smrSub);
			smrInfo.m_listRouteSummarySub.add(smrSub);
		}
	}

	/**
	 * Reads cnt entries rather than the array length: a cnt larger than the array throws, and a
	 * cnt of zero or less leaves the list empty.
	 */
	public void convertMajorRoadInfo(int cnt, JMajorRoad[] jMajorRoad, ArrayList<routeMajorRoad> listMajorRoad) {
		listMajorRoad.clear();

		for (int i = 0; i < cnt; i++) {
			routeMajorRoad tmpMajorRoad = new routeMajorRoad();
			tmpMajorRoad.nRoadType = jMajorRoad[i].nRoadType;
			tmpMajorRoad.nRoadNum = jMajorRoad[i].nRoadNum;
			tmpMajorRoad.strRoadName = Guidance.EUC2UTF(jMajorRoad[i].szRoadName);
			listMajorRoad.add(tmpMajorRoad);
		}
	}

	// 현재 요청한 searchOpt가 기 보유 데이터와 일치하는지 체크하고 index 반환
	public int findSmrItemIndex(String src) {
		String dst;
		// The first matching slot in index order wins, so a duplicate option always returns the
		// lower index. A null src throws only once some slot has an option set.
		for (int i = 0; i < MAX_MULTI_SEARCH_CNT; i++) {
			dst = m_arrRouteSmrList[i].getSearchOpt();
			if (dst != null) {
				if (src.compareTo(dst) == 0)
					return i;
			}
		}
		return -1;
	}

	// search option이 설정된 항목의 데이터를 초기화 한다.
	public void resetItemIndex(int index) {
		// Clears the sound buffer and lists only for a slot whose option is set; a slot with a
		// null option keeps whatever it holds.
		if (m_arrRouteSmrList[index].getSearchOpt() != null)
			m_arrRouteSmrList[index].clear();
	}

	// route summary 정보를 Bundle로 변환
	public Bundle[] GetRouteSmrData(int index) {
		// Bundle 0 gets mainCnt, one key set per main record suffixed by its position, and subCnt
		// per main. Bundle 1 gets the sub records under one running index.
		Bundle[] bunData = { new Bundle(), new Bundle() };	//0 : Main, 1 : Sub

		int nMainLoopIdx = 0;
		int nSubLoopIdx = 0;
		ArrayList<routeSummary> sum = null;
		// The avoid slot wins whenever the avoid status is set, whatever index is given.
		if (RouteTblMgr.getInstance().GetAvoidStatus() == true || index == AVOID_ROUTE_IDX) {
			sum = m_smrInfo.getAvoidSmrAndMajorObj().getSmrList();
		} else {
			if(index == CURRENT_ROUTE_IDX) {
				sum = m_smrInfo.getSmrAndMajorObj(CURRENT_ROUTE_IDX).getSmrList();
			} else {
				// For a nonzero index, that slot is used only when the selected route option is
				// stored in it. For example, index 2 uses slot 2 if the option is found there, and
				// slot 0 if it is found in slot 1 or nowhere. An index outside 0 to 3 can never
				// match, so it also falls back to slot 0.
				int smrIndex = m_smrInfo.findSmrItemIndex(RouteTblMgr.getInstance().GetSelectedRouteOption());
				if (smrIndex == index) {
					sum = m_smrInfo.getSmrAndMajorObj(index).getSmrList();
				} else if (smrIndex < 0 || smrIndex != index) {
					sum = m_smrInfo.getSmrAndMajorObj(CURRENT_ROUTE_IDX).getSmrList();
				}
			}
		}

		if (sum != null) {
			int nMainCnt = sum.size();
			bunData[0].putInt("mainCnt", nMainCnt);

			for (int i = 0; i < nMainCnt; i++) {
				routeSummary rSum = sum.get(i);

				// nMainLoopIdx always equals i here, so the main keys and the subCnt keys share
				// the same suffix.
				bunData[0].putInt("nType" + nMainLoopIdx, rSum.getSmrMain().getType());
				bunData[0].putInt("nViaIdx" + nMainLoopIdx, rSum.getSmrMain().getViaIdx());
				bunData[0].putInt("nTrafficCode" + nMainLoopIdx, rSum.getSmrMain().getTrafficCode());
				bunData[0].putInt("nStartLinkIdx" + nMainLoopIdx, rSum.getSmrMain().getStartLinkIdx());
				bunData[0].putInt("nEndLinkIdx" + nMainLoopIdx, rSum.getSmrMain().getEndLinkIdx());
				bunData[0].putInt("nLength" + nMainLoopIdx, rSum.getSmrMain().getLength());
				bunData[0].putInt("nEvrageSpeed" + nMainLoopIdx, rSum.getSmrMain().getEverageSpeed());
				bunData[0].putString("strRoadname" + nMainLoopIdx, rSum.getSmrMain().getRoadName());
				bunData[0].putInt("nTollPay" + nMainLoopIdx, rSum.getSmrMain().getTollPay());
				bunData[0].putInt("nTime" + nMainLoopIdx, rSum.getSmrMain().getTime());
				bunData[0].putInt("nDiscount" + nMainLoopIdx, rSum.getSmrMain().getDiscount());
				bunData[0].putInt("nDcType" + nMainLoopIdx, rSum.getSmrMain().getDcType());
				nMainLoopIdx++;
				
				int nSubCnt = rSum.getSmrSub().size();
				bunData[0].putInt("subCnt" + i, nSubCnt);
						
				for (int k = 0; k < nSubCnt; k++) {
					routeSummarySub sub = rSum.getSmrSub().get(k);

					// The suffix runs across all main records. A reader must add up the earlier
					// subCnt values to find a main's subs: if main 0 has 2 subs and main 1 has 3,
					// main 1's subs sit at suffixes 2 to 4.
					bunData[1].putInt("nSRSIndex" + nSubLoopIdx, sub.getSRSIdx());
					bunData[1].putInt("nType" + nSubLoopIdx, sub.getType());
					bunData[1].putString("strExtInfo" + nSubLoopIdx, sub.getExtInfo());
					bunData[1].putInt("nStartLinkIdx" + nSubLoopIdx, sub.getStartLinkIdx());
					bunData[1].putInt("nEndLinkIdx" + nSubLoopIdx, sub.getEndLinkIdx());
					bunData[1].putInt("nLength" + nSubLoopIdx, sub.getLength());
					bunData[1].putInt("nTime" + nSubLoopIdx, sub.getTime());
					bunData[1].putInt("nSectionEverageSpeed" + nSubLoopIdx, sub.getSectionEverageSpeed());
					bunData[1].putInt("nSectionTrafficCode" + nSubLoopIdx, sub.getSectionTrafficCode());
					nSubLoopIdx++;
				}				
			}
		}

		return bunData;
	}

	public int getRoutePay(int index) {
		// Reads only search-option slots 0 to 3; the avoid slot cannot be totalled here, and an
		// index of 10 throws.
		routeSmrAndMajor smrItem = getSmrAndMajorObj(index);
		int nTotalPay = 0;

		if (smrItem != null) {
			ArrayList<routeSummary> sum = smrItem.getSmrList();
			int nCnt = sum.size();

			for (int i = 0; i < nCnt; i++) {
				routeSummary rSum = sum.get(i);
				// Only main records of type 4 count toward the total.
				if (rSum.getSmrMain().getType() != 4) 
					continue;
				
				int nTmpPay = rSum.getSmrMain().getTollPay();
				// Negative pays are counted as zero, so pays of 1200, -1 and 800 on type-4 records
				// total 2000.
				if (nTmpPay < 0)
					nTmpPay = 0;
				nTotalPay += nTmpPay;
			}
		}
		return nTotalPay;
	}
	
	//=== LOG ===
	public void logRouteSummaryMain(routeSummaryMain data)
	{	
		// Debug dump under the tag navidebug; it is the only reader of strTollPay.
		Log.d("navidebug", "=======================================================");
		Log.d("navidebug", "                 RouteSummaryMain");
		Log.d("navidebug", "-------------------------------------------------------");
		Log.d("navidebug", "nType           = "+data.nType);
		Log.d("navidebug", "nViaIdx         = "+data.nViaIdx);
		Log.d("navidebug", "nTrafficCode    = "+data.nTrafficCode);
		Log.d("navidebug", "nStartLinkIdx   = "+data.nStartLinkIdx);
		Log.d("navidebug", "nEndLinkIdx     = "+data.nEndLinkIdx);
		Log.d("navidebug", "nLength         = "+data.nLength);
		Log.d("navidebug", "nTime           = "+data.nTime);
		Log.d("navidebug", "nEvrageSpeed    = "+data.nEvrageSpeed);
		Log.d("navidebug", "strRoadname     = "+data.strRoadname);
		Log.d("navidebug", "strTollPay      = "+data.strTollPay);
		Log.d("navidebug", "nDiscount       = "+data.nDiscount);
		Log.d("navidebug", "=======================================================");
	}	
	
	public void logRouteSummarySub(routeSummarySub data)
	{	
		Log.d("navidebug", "=======================================================");
		Log.d("navidebug", "                 RouteSummarySub");
		Log.d("navidebug", "-------------------------------------------------------");
		Log.d("navidebug", "nSRSIndex               = "+data.nSRSIndex);
		Log.d("navidebug", "nType                   = "+data.nType);
		Log.d("navidebug", "strExtInfo              = "+data.strExtInfo);
		Log.d("navidebug", "nStartLinkIdx           = "+data.nStartLinkIdx);
		Log.d("navidebug", "nEndLinkIdx             = "+data.nEndLinkIdx);
		Log.d("navidebug", "nLength                 = "+data.nLength);
		Log.d("navidebug", "nTime                   = "+data.nTime);
		Log.d("navidebug", "nSectionEverageSpeed    = "+data.nSectionEverageSpeed);
		Log.d("navidebug", "nSectionTrafficCode     = "+data.nSectionTrafficCode);
		Log.d("navidebug", "=======================================================");
	}
	
	public void logMajorRoadInfo(int idx, routeMajorRoad data)
	{	
		Log.d("navidebug", "=======================================================");
		// idx only labels the header and is not checked against any list.
		Log.d("navidebug", "            Major Road Info : index = " + idx);
		Log.d("navidebug", "-------------------------------------------------------");
		Log.d("navidebug", "nRoadType   = "+data.nRoadType);
		Log.d("navidebug", "nRoadNum    = "+data.nRoadNum);
		Log.d("navidebug", "strRoadName = "+data.strRoadName);
		Log.d("navidebug", "=======================================================");
	}
	
}
