/*
 * Computes the toll charged at each booth on the current route, with time-of-day surcharges and
 * discounts applied, and caches the results as a list of NaviTollInfo. Callers pass in the route
 * table, the car type and the toll settings through the Refresh methods. Each Refresh method marks
 * the cache dirty only when its input changes, and the public getters rebuild the list lazily on
 * their next call. A rebuild walks the route table's tolls, picks a base cost for the route car
 * type, adds any surcharge, then subtracts high-pass and percentage discounts. Time-dependent
 * rules read the current date and time from NaviDriveTimeMgr and match it against named time
 * domains through TimeDomainMgr.
 */
package com.pritabex.sundo.inavi3d;

import com.pritabex.i3dlite.RoutePlan.RouteTbl;
import com.pritabex.i3dlite.RoutePlan.RouteTbl.rltToll;
import com.pritabex.i3dlite.RoutePlan.TimeDomainMgr;
import com.tw.gardabex.NaviGardaBexAdapter;

import java.util.ArrayList;
import java.util.Arrays;

public class NaviTollinfoMgr 
{
	
	/**
	 * Slot indices into m_nTollInfoOpt, one per toll setting; CONFIG_MAX sizes that array.
	 */
	private static final int CONFIG_HIGHWAYTOLL	= 0;
	private static final int CONFIG_HIGHPASS		= 1;
	private static final int CONFIG_CONGESTIONFEE= 2;
	private static final int CONFIG_PASSENGER	= 3;
	private static final int CONFIG_MAX			= 4;

	/**
	 * Per-toll discount kinds, chosen in GetDiscountPay from the discount rate; CONNECT is set
	 * only for the two special-cased toll names.
	 */
	public static final int DC_TYPE_NONE			= 0;	// 미적용
	public static final int DC_TYPE_NORMAL			= 1;	// 적용
	public static final int DC_TYPE_CONNECT			= 2;	// 연계
	public static final int DC_TYPE_EXEMPTION		= 3;	// 면제
	
	private static NaviTollinfoMgr m_instance = null;

	private TimeDomainMgr m_TimeDomainMgr = null;
	private NaviGardaBexAdapter m_MRAdapter = null;
	
	private RouteTbl m_RouteTbl = null;

	/**
	 * The route car type indexes every per-car-type array of rltToll, so RefreshCarType must have
	 * succeeded before any getter triggers a rebuild; the UI value drives the congestion-fee
	 * rules.
	 */
	private int		m_nCarTypeRoute		= -1; // RoutePlan 차량타입
	private int		m_nCarTypeUI		= -1; // 설정에서 선택한 차량타입
	/**
	 * Options start at -1, so the first RefreshConfigData call with any other values counts as a
	 * change.
	 */
	private int[]	m_nTollInfoOpt		= null; // 통행료 설정값
	
	private ArrayList<NaviTollInfo> m_TollPayInfo = null;
	
	/**
	 * Scratch arrays that each time-domain helper refills before matching, so every rule reads the
	 * current moment.
	 */
	private int[] m_nCurDate = null; // 현재 날짜
	private int[] m_nCurTime = null; // 현재 시간분	
	/**
	 * Dirty flag set by the Refresh methods and cleared only at the end of a complete MakeTollInfo
	 * pass.
	 */
	private boolean m_bRefresh;

	private NaviTollinfoMgr()
	{
        if (m_TimeDomainMgr == null) {
            // Uses the configured map path with its last character dropped.
            String mappath = NaviDataController.getPath("MAPDATA_PATH").
                    substring(0, NaviDataController.getPath("MAPDATA_PATH").length() - 1);
            m_TimeDomainMgr = new TimeDomainMgr(mappath);
        }
		
		if (m_TollPayInfo == null)
			m_TollPayInfo = new ArrayList<NaviTollInfo>();

		if (m_nTollInfoOpt == null) {
			m_nTollInfoOpt = new int[CONFIG_MAX];
			Arrays.fill(m_nTollInfoOpt, -1);
		}

		if (m_nCurDate == null)
			m_nCurDate = new int[3];
	
		if (m_nCurTime == null)
			m_nCurTime = new int[3];
			
		m_bRefresh = false;
	}

	public static NaviTollinfoMgr GetInstance()
	{
		// Creates the single shared instance on first use.
		if (m_instance == null) {
			m_instance = new NaviTollinfoMgr();
		}

		return m_instance;
	}

	public void SetMRAdapter(NaviGardaBexAdapter mr) 
	{
		m_MRAdapter = mr;
	}

	public ArrayList<NaviTollInfo> GetTollInfoList()
	{
		// Returns the internal list itself, so a later rebuild clears and refills the same object
		// the caller holds.
		if (m_bRefresh == true)
			MakeTollInfo();

		return m_TollPayInfo;
	}
	
	public NaviTollInfo GetNextNearTollInfo(int nCurTollIdx)
	{
		NaviTollInfo tollInfo = null;
		if (m_bRefresh == true)
			MakeTollInfo();

		int nSize = m_TollPayInfo.size();
		// Returns the first entry in list order whose route index is at least nCurTollIdx, or null
		// if there is none; list order follows the route table's toll order.
		for(int i = 0; i < nSize; i++)
		{			
			if (m_TollPayInfo.get(i).GetRouteIdx() >= nCurTollIdx)
			{
				tollInfo = m_TollPayInfo.get(i);
				break;
			}
		}

		return tollInfo;
	}

	public NaviTollInfo GetTollInfo(int nTollIdx)
	{
		NaviTollInfo tollInfo = null;
		
		if (m_bRefresh == true)
			MakeTollInfo();

		int nSize = m_TollPayInfo.size();
		// Exact route-index match only; returns null when no toll sits on that link.
		for(int i = 0; i < nSize; i++)
		{		
			if (m_TollPayInfo.get(i).GetRouteIdx() == nTollIdx)
			{
				tollInfo = m_TollPayInfo.get(i);
				break;
			}
		}

		return tollInfo;
	}
	
	public int GetTotalPay(boolean[] bDcInfo)
	{
		boolean bDc = false;
		int nTotalPay = 0;
	
		if (m_bRefresh == true)
			MakeTollInfo();
		
		int nSize = m_TollPayInfo.size();
		
		// Sums the discounted pays; bDcInfo[0] becomes true if any entry has a positive discount
		// rate, so a non-null bDcInfo needs at least one element.
		for(int i = 0; i < nSize; i++)
		{
			nTotalPay += m_TollPayInfo.get(i).GetPay();
					
			if (m_TollPayInfo.get(i).GetDCRate() > 0 && bDc == false)
				bDc = true;
		}
		
		if (bDcInfo != null)
			bDcInfo[0] = bDc;
		
		return nTotalPay;
	}
	
	/**
	 * 경로 테이블이 바뀌었으면(체크섬 비교) 통행료 정보를 다시 만들도록 표시한다.
	 * 
	 * @param routeTbl 새 경로 테이블, null이면 경로 테이블을 비운다
	 * @return 갱신이 필요해졌으면 true
	 */
	public boolean RefreshRouteTbl(RouteTbl routeTbl) 
	{
		boolean bChanged = false;
		
		// A null table marks a refresh but returns false; the next rebuild then leaves the list
		// empty.
		if (routeTbl == null) {			
			m_RouteTbl = null;
			m_bRefresh = true;
		} else if (m_RouteTbl == null) {
			m_RouteTbl = routeTbl;
			m_bRefresh = true;
			bChanged = true;
		} else {
			// Tables with the same checksum are treated as the same route, and the held table is
			// kept.
			if (m_RouteTbl.getchecksum() != routeTbl.getchecksum()) {
				m_RouteTbl = routeTbl;
				m_bRefresh = true;
				bChanged = true;
			}
		}
		
		return bChanged;
	}
	
	/**
	 * UI 차량타입이 바뀌었으면 경로 차량타입으로 변환해 저장한다.
	 * @param nCarTypeUI
	 */
	public boolean RefreshCarType(int nCarTypeUI)
	{
		boolean bChanged = false;
		
		// An unchanged UI type is ignored, and a negative conversion result leaves all state
		// untouched and returns false.
		if (m_nCarTypeUI != nCarTypeUI) {
		
			int nCarTypeRoute = CommonDef.ConvCarTypeUItoRoute(nCarTypeUI);
		
			if (nCarTypeRoute >= 0) {
				m_nCarTypeUI = nCarTypeUI;
				m_nCarTypeRoute = nCarTypeRoute;
				m_bRefresh = true;
				bChanged = true;
			}
		}
		
		return bChanged;
	}
	

	public boolean RefreshConfigData(int nHighwaytoll, int nHighpass, int nCongestion, int nPassenger)
	{
		boolean bRet = false;
		
		// The four options are compared one by one; true is returned if any of them changed.
		if (m_nTollInfoOpt[NaviTollinfoMgr.CONFIG_HIGHWAYTOLL] != nHighwaytoll) {
			m_nTollInfoOpt[NaviTollinfoMgr.CONFIG_HIGHWAYTOLL] = nHighwaytoll;
			m_bRefresh = true;
			bRet = true;
		}
		if (m_nTollInfoOpt[NaviTollinfoMgr.CONFIG_HIGHPASS] != nHighpass) {
			m_nTollInfoOpt[NaviTollinfoMgr.CONFIG_HIGHPASS] = nHighpass;
			m_bRefresh = true;
			bRet = true;
		}
		if (m_nTollInfoOpt[NaviTollinfoMgr.CONFIG_CONGESTIONFEE] != nCongestion) {
			m_nTollInfoOpt[NaviTollinfoMgr.CONFIG_CONGESTIONFEE] = nCongestion;
			m_bRefresh = true;
			bRet = true;
		}
		if (m_nTollInfoOpt[NaviTollinfoMgr.CONFIG_PASSENGER] != nPassenger ) {
			m_nTollInfoOpt[NaviTollinfoMgr.CONFIG_PASSENGER] = nPassenger ;
			m_bRefresh = true;
			bRet = true;
		}
		
		return bRet;
	}


	/**
	 * 경로 테이블의 요금소마다 할인을 반영한 통행료 정보를 만든다.
	 */
	private boolean MakeTollInfo()
	{		
		if(m_TollPayInfo == null)
			return false;
		
		// The list is cleared before the checks, so each early return leaves it empty with the
		// dirty flag still set, and the next getter tries again.
		m_TollPayInfo.clear();

		if (m_RouteTbl == null) 
			return false;

		int nTollCnt = m_RouteTbl.GetTotalTollCnt();
		if(nTollCnt < 1)
			return false;

		int nLinkCnt = m_RouteTbl.getRouteTblLinkCnt();

		for(int i = 0; i < nTollCnt; i++)
		{
			rltToll rToll = m_RouteTbl.gettoll(i);
			// A null toll stops the rebuild and keeps the entries added so far; the flag stays
			// set.
			if(rToll == null)
				return false;

			// Tolls whose link index falls outside 0..nLinkCnt are skipped.
			if (rToll._linkindex < 0 ||rToll._linkindex > nLinkCnt)
				continue;
			
			int nTollPay = 0;
			int nOrgCost = 0;
			boolean bExCost = false;
			
			// A non-negative _tollexcost is used as-is, with no surcharge, and it also blocks the
			// high-pass discount. Otherwise _tollcost plus any surcharge is used. If neither is
			// non-negative, the pay stays 0.
			if(rToll._tollexcost[m_nCarTypeRoute] > -1) 
			{
				bExCost = true;
				nTollPay = rToll._tollexcost[m_nCarTypeRoute];
			}
			else if(rToll._tollcost[m_nCarTypeRoute] > -1) 
			{		
				bExCost = false;	
				nOrgCost = rToll._tollcost[m_nCarTypeRoute];					
				nTollPay = CalcExtraCharge(rToll._tollcost[m_nCarTypeRoute], rToll, m_nCarTypeRoute);	
			}
			
			
			// Out-parameter filled by GetDiscountPay: [0] is the discount rate and [1] is a
			// DC_TYPE value.
			int nDcRate[] = {0,0};
			int nCurTollPay = nTollPay;			
			// Example: cost 3000 with a high-pass discount of 250 and a 50% rate gives a discount
			// of 250+1380=1630, so the stored pay is 1370.
			int nDiscountPay = GetDiscountPay(rToll, m_nCarTypeRoute, nTollPay, bExCost, nDcRate);
			if(nDiscountPay > 0)
			{
				nCurTollPay = nTollPay - nDiscountPay;
			}
			
			NaviTollInfo tollItem = new NaviTollInfo();

			tollItem.SetTollName(rToll._tollname);
			tollItem.SetPay(nCurTollPay);
			tollItem.SetRouteIdx(rToll._linkindex);
			tollItem.SetDCRate((byte)nDcRate[0]);
			tollItem.SetDCType((byte)nDcRate[1]);
			
			m_TollPayInfo.add(tollItem);
		}
		
		m_bRefresh = false;
		
		return true;
	}

	/**
	 * 차량타입 0, 5에 대해 시간대 할증 요금을 반영한다.
	 * 
	 * @param nOrgTollPay
	 * @param rToll
	 * @param nCarType
	 * @return calculated toll pay.
	 */
	private int CalcExtraCharge(int nOrgTollPay, rltToll rToll, int nCarType) 
	{
		int nCalcedTollPay = nOrgTollPay;
		
		// Surcharges apply only to route car types 0 and 5. When a surcharge exists and the toll
		// has a non-negative weekend extra, that extra replaces the base cost instead of being
		// added; for type 5 it is halved, so 3000 becomes 1500.
		if ( nCarType == 0 || nCarType == 5 ) 
		{
			int nExtraCharge = GetExtaChargeTimeDomainPay(rToll, m_nCarTypeRoute);
			if ( nExtraCharge > 0 ) 
			{
				if(rToll._tollcost_weekend_extra < 0) 
				{ // 주말 할증 요금이 없으면 할증액을 더한다
					nCalcedTollPay = nOrgTollPay + nExtraCharge;	
					
				} 
				else 
				{
					int tollFor5TruckExtraCharge;
					if(m_nCarTypeRoute == 5) 
					{
						tollFor5TruckExtraCharge = rToll._tollcost_weekend_extra / 2;
					} 
					else 
					{
						tollFor5TruckExtraCharge = rToll._tollcost_weekend_extra;
					}
					nCalcedTollPay = tollFor5TruckExtraCharge;
				}
			} 

		}
		return nCalcedTollPay;
	}

	private int GetExtaChargeTimeDomainPay(rltToll rToll, int nCarTypeRoute)
	{
		int nECPay = 0;
		int retVal1 = 0, retVal2 = 0, retVal3 = 0, retVal = 0;
		// A negative day of week means the date and time could not be read, and no surcharge
		// applies.
		int nDayOfWeek = NaviDriveTimeMgr.GetInstance().GetCurrentDateAndTime(m_nCurDate, m_nCurTime);

		if (nDayOfWeek < 0)
		{
			nECPay = 0;
		} 
		else		
		{
			if (m_TimeDomainMgr.domaintMatching(m_nCurDate, m_nCurTime, nDayOfWeek, rToll._extracharge_domainname_1))
			{
				retVal1 = GetRtblExtraRate(1, nCarTypeRoute, rToll);
			}
			if (m_TimeDomainMgr.domaintMatching(m_nCurDate, m_nCurTime, nDayOfWeek, rToll._extracharge_domainname_2))
			{
				retVal2 = GetRtblExtraRate(2, nCarTypeRoute, rToll);
			}
			if (m_TimeDomainMgr.domaintMatching(m_nCurDate, m_nCurTime, nDayOfWeek, rToll._extracharge_domainname_3))
			{
				retVal3 = GetRtblExtraRate(3, nCarTypeRoute, rToll);
			}

			// Picks the largest of the three matched rates; unmatched domains contribute 0.
			if (retVal1 > retVal2)
			{
				if (retVal1 > retVal3)
				{
					retVal = retVal1;
				}
				else
				{
					if (retVal2 > retVal3)
					{
						retVal = retVal2;
					}
					else
					{
						retVal = retVal3;
					}
				}
			}
			else
			{
				if (retVal2 > retVal3)
				{
					retVal = retVal2;
				}
				else
				{
					if (retVal1 > retVal3)
					{
						retVal = retVal1;
					}
					else
					{
						retVal = retVal3;
					}
				}
			}

			if ((rToll._tollcost[nCarTypeRoute] > -1))
			{
				// The rate is a percentage of the base cost: base 2500 at 30 gives 750.
				nECPay = (int)(rToll._tollcost[nCarTypeRoute] * retVal * 0.01);

			}

			// 100원 단위로 맞춤 (50원 초과는 올림)
			if (nECPay > 0)
			{
				// Rounds to the nearest hundred, with an exact 50 rounding down: 750 becomes 700
				// and 760 becomes 800.
				int _1_abcd = nECPay % 100;
				if (_1_abcd >50)
				{
					nECPay = nECPay + 100;
					nECPay = nECPay - _1_abcd;
				}
				else
				{
					nECPay = nECPay -_1_abcd;
				}
			}
		}

		return nECPay;
	}

	private int GetRtblExtraRate(int dvTimeDomain, int nCarTypeRoute, rltToll rToll)
	{
		int retVal = 0;
		if (dvTimeDomain == 1)
		{
			// Stored values are scaled by 1000000; a result above 100 has 100 taken off, so
			// 120000000 yields 20.
			retVal = rToll._extrachargetoll_1[nCarTypeRoute] / 1000000;
		}
		else if (dvTimeDomain == 2)
		{
			retVal = rToll._extrachargetoll_2[nCarTypeRoute] / 1000000;
		}
		else if (dvTimeDomain == 3)
		{
			retVal = rToll._extrachargetoll_3[nCarTypeRoute] / 1000000;
		}
		else
		{
			retVal = 0;
		}

		if (retVal > 100)
			retVal = retVal - 100;

		return retVal;
	}
	
	private int GetDiscountPay(rltToll rToll, int nCarTypeRoute, int nTollPay, boolean bExCost, int[] nDcRate)
	{
		boolean bUseHighPass = false;		
		
		// High-pass counts as used only when the setting equals 1.
		if(m_nTollInfoOpt[CONFIG_HIGHPASS] == 1)
			bUseHighPass = true;

		int nDisCountCost = 0;
		int nDiscountRate = GetDiscountRate(rToll, nCarTypeRoute);
		nDcRate[0] = nDiscountRate;
		
		if(nTollPay > 0)
		{
			// Exemption requires exactly 100%; a zero or negative pay always gets DC_TYPE_NONE.
			if(nDiscountRate == 100)
			{
				nDcRate[1] = DC_TYPE_EXEMPTION;
			}
			else if(nDiscountRate > 0)
			{
				nDcRate[1] = DC_TYPE_NORMAL;
			}
			else
			{
				nDcRate[1] = DC_TYPE_NONE;
			}
		}
		else
		{
			nDcRate[1] = DC_TYPE_NONE;
		}

		boolean bExPayEulsukdo = false;
		if(rToll._tollname.equals("명지톨게이트") || rToll._tollname.equals("을숙도대교요금소"))
		{ // 명지톨게이트, 을숙도대교요금소의 경우
			
			// For the two special-cased names, the high-pass discount is allowed only when one of
			// their discount time domains matches, and it is forced on for car types 0 and 5.
			if(GetTimeDomainRate(rToll, nCarTypeRoute) == 0)
			{
				bExPayEulsukdo = true;
			}
			if(bUseHighPass == false && (nCarTypeRoute == 0 || nCarTypeRoute == 5))
			{
				bUseHighPass = true;
			}
		}
		
		if(bExCost == false && bUseHighPass == true && rToll.m_cHiPassYn != 0 && bExPayEulsukdo == false )
		{
			// 하이패스 할인이 있는경우
			int nHipassDiscount = rToll._except_hipass_discount_cost[nCarTypeRoute];
			
			// The values -1 and 255 in the per-car-type discount mean no high-pass discount is
			// taken.
			if(nHipassDiscount != -1 && nHipassDiscount != 255)
			{
				nTollPay -= nHipassDiscount;
				nDisCountCost += nHipassDiscount;
				
				if(nDcRate[0] == 0 && 
					(rToll._tollname.equals("명지톨게이트") || rToll._tollname.equals("을숙도대교요금소")) )
				{
					// A rate of 1 marks the toll as discounted, so GetTotalPay reports a discount
					// for the linked high-pass case.
					nDcRate[0] = 1;
					nDcRate[1] = DC_TYPE_CONNECT;
				}
			}
		}
		
		// Equals nDiscountRate percent of the pay left after the high-pass discount, rounded up to
		// 10: 2750 at 50% gives 1375, which becomes 1380.
		int nDiscountCost = (int)(nTollPay - (100 - nDiscountRate) * nTollPay * 0.01);
		nDiscountCost = GetRiseCost(nDiscountCost);
		nDisCountCost += nDiscountCost;
				
		return nDisCountCost;
	}
	
	private int GetRiseCost(int nTollCost) 
	{
		// Rounds up to the next multiple of 10: 1234 becomes 1240, and 1230 is unchanged.
		int nOneCost = nTollCost%10;
		int nRiseCost = nTollCost;
		
		if(nOneCost > 0) 
		{
			nOneCost = 10 - nOneCost;
			nRiseCost = nTollCost + nOneCost;
		}
		return nRiseCost;
	}
	
	private int GetTimeDomainRate(rltToll rToll, int nCarTypeRoute)
	{
		int retVal = 0;
		int nRate = 0;
		
		int retVal1 = 0, retVal2 = 0, retVal3 = 0;
		int retDV = 0;

		int nDayOfWeek = NaviDriveTimeMgr.GetInstance().GetCurrentDateAndTime(m_nCurDate, m_nCurTime);

		if (nDayOfWeek < 0)
		{
			nRate = 0;
		}
		else if((rToll._tollname.equals("명지톨게이트") || rToll._tollname.equals("을숙도대교요금소")) )
		{
			nRate = 0;

			// 할인 시간대 중 하나라도 해당하면 1
			if (m_TimeDomainMgr.domaintMatching(m_nCurDate, m_nCurTime, nDayOfWeek, rToll._discount_domainname_1))
			{
				nRate = 1;
			}
			else
			{
				if (m_TimeDomainMgr.domaintMatching(m_nCurDate, m_nCurTime, nDayOfWeek, rToll._discount_domainname_2))
				{
					nRate = 1;
				}
				else
				{
					if (m_TimeDomainMgr.domaintMatching(m_nCurDate, m_nCurTime, nDayOfWeek, rToll._discount_domainname_3))
					{
						nRate = 1;
					}
					else
					{
						nRate = 0;
					}
				}
			}
		}
		else
		{
			// 일반
			nRate = 0;

			if (m_TimeDomainMgr.domaintMatching(m_nCurDate, m_nCurTime, nDayOfWeek, rToll._discount_domainname_1))
			{
				// retDV ends as the highest-numbered matching domain, while retVal is the largest
				// rate among all matches.
				retDV = 1;
				retVal1 = GetHighwayRealTDRate(1, nCarTypeRoute, rToll);
			}
			if (m_TimeDomainMgr.domaintMatching(m_nCurDate, m_nCurTime, nDayOfWeek, rToll._discount_domainname_2))
			{
				retDV = 2;
				retVal2 = GetHighwayRealTDRate(2, nCarTypeRoute, rToll);
			}
			if (m_TimeDomainMgr.domaintMatching(m_nCurDate, m_nCurTime, nDayOfWeek, rToll._discount_domainname_3))
			{
				retDV = 3;
				retVal3 = GetHighwayRealTDRate(3, nCarTypeRoute, rToll);
			}

			if (retVal1 > retVal2)
			{
				if (retVal1 > retVal3)
				{
					retVal = retVal1;
				}
				else
				{
					if (retVal2 > retVal3)
					{
						retVal = retVal2;
					}
					else
					{
						retVal = retVal3;
					}
				}
			}
			else
			{
				if (retVal2 > retVal3)
				{
					retVal = retVal2;
				}
				else
				{
					if (retVal1 > retVal3)
					{
						retVal = retVal1;
					}
					else
					{
						retVal = retVal3;
					}
				}
			}

			// Domain 2 and domain 1 rates apply only to the third special-cased name or to car
			// types up to 2, and domain 3 always applies. Example: domains 1 and 2 match at 20 and
			// 30 for car type 3, so 0 is returned.
			if (retDV == 2)
			{
				if (rToll._tollname.equals("광안대교요금소"))
				{
					nRate = retVal;
				}
				else if ((nCarTypeRoute >= 0) && (nCarTypeRoute <= 2))
				{
					nRate = retVal;
				}
			}
			else if (retDV == 1)
			{
				if (rToll._tollname.equals("광안대교요금소"))
				{
					nRate = retVal;
				}
				else if (nCarTypeRoute <= 2)
				{
					nRate = retVal;
				}
			}
			else if (retDV == 3)
			{

				nRate = retVal;

			}

		}
		
		return nRate;
	}

	private int GetHighwayRealTDRate(int dvTimeDomain, int nCarTypeRoute, rltToll rToll)
	{
		int retVal = 0;

		if (dvTimeDomain == 1)
		{
			// Same scaling as GetRtblExtraRate, but without the reduction for values above 100.
			retVal = rToll._discounttoll_1[nCarTypeRoute] / 1000000;
		}
		else if (dvTimeDomain == 2)
		{
			retVal = rToll._discounttoll_2[nCarTypeRoute] / 1000000;
		}
		else if (dvTimeDomain == 3)
		{
			retVal = rToll._discounttoll_3[nCarTypeRoute] / 1000000;
		}
		else
		{
			retVal = 0;
		}

		return retVal;
	}	
	
	/**
	 * 요금소의 요금 방식에 따라 할인율을 구한다.
	 * @param rToll
	 * @param nCarTypeRoute
	 * @return 할인율(%)
	 */
	private int GetDiscountRate(rltToll rToll, int nCarTypeRoute)
	{
		int nRate = 0;
		
		byte bCostType = rToll.m_cTollCostType;

		// Cost type 1 uses the highway rules and 2 the congestion rules; 0 and any other type give
		// 0.
		if(bCostType == 0)
		{
			// 일반 요금
			nRate = 0;
		}
		else if(bCostType == 1)
		{
			//총 통행료 할인 방식
			nRate = SetHighwayDiscountRate(rToll,nCarTypeRoute);
		}
		else if(bCostType == 2)
		{
			//정체구간 할인 방식
			nRate = SetCongestionDiscountRate(rToll, nCarTypeRoute);
		}
		
		return nRate;
	}

	/**
	 * 고속도로 통행료 설정과 시간대에 따른 할인율을 구한다.
	 * 
	 * @param rToll
	 * @param nCarTypeRoute
	 * @return 할인율(%)
	 */
	private int SetHighwayDiscountRate(rltToll rToll,  int nCarTypeRoute)
	{	
		int nRate = 0;
		 
		boolean isDiscount = false;
		 
		// Setting 2 exempts fully, and setting 1 gives 50% except for car type 5. Time-domain
		// discounts are considered only with setting 0 and a flag type other than 1; other
		// settings, including the unset -1, give 0.
		if(m_nTollInfoOpt[NaviTollinfoMgr.CONFIG_HIGHWAYTOLL] == 2)  // 면제
		{
			nRate = 100;
		}
		else if(m_nTollInfoOpt[NaviTollinfoMgr.CONFIG_HIGHWAYTOLL] == 1) // 50% 할인
		{
			if(nCarTypeRoute != 5)
				nRate = 50;
		}
		else if(m_nTollInfoOpt[NaviTollinfoMgr.CONFIG_HIGHWAYTOLL] == 0 && rToll.m_cTollFlagType != 1)
		{	
			// 하이패스를 쓰는 경우이거나 하이패스 여부가 0인 요금소만 시간대 할인을 본다
			if(!(rToll.m_cHiPassYn == 1 && m_nTollInfoOpt[NaviTollinfoMgr.CONFIG_HIGHPASS] == 1)
					&& rToll.m_cHiPassYn != 0)
			{
				return nRate;
			}	
			
			int rcvTimeCheckRate = GetTimeDomainRate(rToll, nCarTypeRoute);
			if (rcvTimeCheckRate > 0) {
				 // A positive time rate applies only to toll type 4 with distance flag 1, or to
				 // toll type 1. The special names still get 0, and other toll types fall through
				 // to 0.
				 if( rToll.m_cTollType == 4 && rToll.m_cDistFlag == 1)
				 {
					if (rToll._tollname.equals("명지톨게이트") || rToll._tollname.equals("을숙도대교요금소"))	
					{
						;
					} 
					else 
					{
						nRate = rcvTimeCheckRate;
					}
					return nRate;
				 } 
				else if (rToll.m_cTollType == 1) 
				 {
					if (rToll._tollname.equals("명지톨게이트") || rToll._tollname.equals("을숙도대교요금소")) {												
					} 
					else 
					{				
						nRate = rcvTimeCheckRate;				
					}				
					return nRate;
				} 
			}
			
			if (rToll.m_cHiPassYn == 1 && m_nTollInfoOpt[NaviTollinfoMgr.CONFIG_HIGHPASS] == 1)
			{
				if((!isDiscount) && 
					(!rToll._tollname.equals("명지톨게이트")) && (!rToll._tollname.equals("을숙도대교요금소")) && 
					(!rToll._tollname.equals("광안대교요금소")) && (nCarTypeRoute != 5) && rToll.m_cHiPassYn==1)
				{	
					;
				}
			}	
		}
		return nRate;
	}
	
	private int SetCongestionDiscountRate(rltToll rToll, int nCarTypeRoute)
	{
		// Starts at full exemption. It is kept when the congestion setting is 2 or the UI car type
		// is in [2,10), and also when the passenger option is 1 for UI types 0, 1 or 10.
		int nRate = 100;

		if (m_nTollInfoOpt[NaviTollinfoMgr.CONFIG_CONGESTIONFEE] != 2 &&
				!(2 <= m_nCarTypeUI && m_nCarTypeUI < 10)) 
		{
			if (m_nTollInfoOpt[
					NaviTollinfoMgr.CONFIG_PASSENGER] == 1 &&
					(m_nCarTypeUI == 0 || m_nCarTypeUI == 1
					|| m_nCarTypeUI == 10)) 
			{
				// 할인율 100 유지
				;
			}
			else if (m_nTollInfoOpt[NaviTollinfoMgr.CONFIG_CONGESTIONFEE] == 0) 
			{
				// With setting 0, only a matching domain-1 rate discounts; otherwise nothing is
				// discounted.
				int realTDRate = GetCongestionTimeDomainRate(rToll, nCarTypeRoute);
				if (realTDRate > 0) 
				{
					nRate = realTDRate;
				} 
				else 
				{
					nRate = 0;
				}
			}
			else if (m_nTollInfoOpt[NaviTollinfoMgr.CONFIG_CONGESTIONFEE] == 1) 
			{
				int realTDRate = GetCongestionTimeDomainRate(rToll, nCarTypeRoute);
				// With setting 1, UI type 10 keeps exemption only for a rate of at least 100.
				// Other types take the matched rate, or 50 when none matches. Settings other than
				// 0 and 1 give 0.
				if (m_nCarTypeUI ==  10) 
				{
					if (realTDRate < 100) 
					{
						nRate = 0;
					}
				} 
				else 
				{
					if (realTDRate > 0) 
					{
						nRate = realTDRate;
					} 
					else 
					{
						nRate = 50;
					}
				}
			} else 
			{ 
				nRate = 0;
			}
		}
		return nRate;
	}
	
	private int GetCongestionTimeDomainRate(rltToll rToll, int nCarTypeRoute)
	{
		int retVal = 0;

		int nDayOfWeek = NaviDriveTimeMgr.GetInstance().GetCurrentDateAndTime(m_nCurDate, m_nCurTime);
		
		if (nDayOfWeek < 0)
		{
			retVal = 0;
		}
		else 
		{
			// Only the first discount domain is consulted for congestion tolls.
			if (m_TimeDomainMgr.domaintMatching(m_nCurDate, m_nCurTime, nDayOfWeek, rToll._discount_domainname_1))
			{
				retVal = rToll._discounttoll_1[nCarTypeRoute] / 1000000;
			}
			else
			{
				retVal = 0;
			}
		}
		
		return retVal;
	}	
	
}
