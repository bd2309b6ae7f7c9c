/*
 * Keeps a shared list of highway guidance items. Callers fill the native list from
 * getNativeHighWayList, then DataCopy turns each native record into a HighWayData and empties the
 * native list. Each HighWayData gets decoded strings, a rest-service bit mask, toll figures, and
 * either an arrival clock time or a raw duration. Converted items are read through getHighWayList
 * and getItemCnt, and HighWayData.getStrTime formats their time. DataCopy and getStrTime both read
 * the m_TimeType flag at call time, so it should not change between the two calls.
 */
package com.tw.valvatec;

import android.util.Log;

import com.pritabex.sundo.inavi3d.NaviDriveTimeMgr;
import com.pritabex.sundo.inavi3d.NaviTollInfo;
import com.pritabex.sundo.inavi3d.NaviTollinfoMgr;

import java.util.ArrayList;

public class NaviHighWayMgr
{
    /**
     * Icon codes compared against HighWayData.m_nIconType; here only ICON_TYPE_TG changes
     * behaviour, by enabling the toll lookup in DataCopy.
     */
    static final int ICON_TYPE_REST = 0;
    static final int ICON_TYPE_JC = 1;
    static final int ICON_TYPE_IC = 2;
    static final int ICON_TYPE_TG = 3;
    
    /**
     * How many rest service entries DataCopy reads from each native record, unless a -1 ends the
     * list sooner.
     */
    static final int LIMIT_REST_INFO = 8;
    static final int LIMIT_STR_NAME = 40;
    static final int LIMIT_DIRECTION_INFO = 44;
	/**
	 * Both lists are static, so every instance shares them, and each run of the constructor
	 * replaces them.
	 */
	private static ArrayList<HighWayData> m_hwDataList = null;
	private static ArrayList<JHighwayModeData> m_nativeHighWayDataList = null;
	/**
	 * Starts true and is only read and written through getLoadFlag and setLoadFlag.
	 */
	private boolean m_LoadDataFlag = true;
	/**
	 * When false, stored times are arrival clock times formatted with a morning or afternoon
	 * prefix; when true, they are the raw duration formatted with the elapsed-time prefix.
	 */
	private boolean m_TimeType = false;
	
	/**
	 * Singleton returned by getInstance and created on its first call.
	 */
	private static NaviHighWayMgr m_highwayMgr = null;
	
	/**
	 * A non-static inner class, so getStrTime can read the outer m_TimeType; instances are built
	 * only in DataCopy.
	 */
	public class HighWayData
	{
		private String m_strDirectionInfo = null;
		private String m_strName = null;
		private int		m_nIconType 			= 0;
		private int		m_nRemainDistance		= 0;
		private int		m_nTurnInfo 			= 0;
		private int		m_nNextTurnInfo 		= 0;
		private int		m_nNextTurnInfo2 		= 0;
		/**
		 * In clock mode these hold the current hour and minute plus the native offset, so the hour
		 * can pass 23 and the minute can reach 118.
		 */
		private int		m_nHour 				= 0;
		private int		m_nMin 					= 0;
		private int		m_nTollType				= 0;
		private int		m_nTollPrice			= 0;
		private int		m_nDiscountTollPrice		= 0;
		private int		m_nExHighPassPay			= 0;
		/**
		 * Bit mask in which each rest service code n from the native list sets bit 1<<n.
		 */
		private int		m_nRestServiceInfo		= 0;
		private int		m_nItemLinkIndex		= 0;
		/**
		 * Set only for toll gate items and otherwise left at 0.
		 */
		private int m_nDCRate;
		private int m_nDCType;
		
		public int getIconType(){ return m_nIconType; }
		public int getTurnInfo(){ return m_nTurnInfo; }
		public int getNextTurnInfo(){ return m_nNextTurnInfo; }
		public int getNextNextTurnInfo(){ return m_nNextTurnInfo2;}
		
		public int getRemainDist(){ return m_nRemainDistance; }
		public int getItemLinkIndex(){ return m_nItemLinkIndex; }
		public int getTollPrice(){ return m_nTollPrice; }
		public int getDisCountTollPrice(){ return m_nDiscountTollPrice; }
		public int getRestInfo(){ return m_nRestServiceInfo; }
		public String getStrName(){return m_strName;}
		public int getDCRate(){return m_nDCRate;}
		public int getDCType(){return m_nDCType;}
		public String getStrDirection(){return m_strDirectionInfo;}
		
		public HighWayData()
		{
			m_strDirectionInfo = null;
		}
		/**
		 * Carries one 60-minute overflow into the hour. In clock mode, hours 12 to 23 get the
		 * afternoon prefix (13 to 23 shown as 1 to 11), hours from 24 get the morning prefix minus
		 * 24, and lower hours get the morning prefix. Example: 22:50 plus 1:20 is stored as 23 and
		 * 70, becomes 24 and 10, and prints as 00 : 10 with the morning prefix.
		 */
		public String getStrTime()
		{
			// work on local copies so repeated calls format the same time
			int nHour = m_nHour;
			int nMin = m_nMin;
			if(nMin >= 60)
			{
				nMin -= 60;
				nHour++;
			}
			if(m_TimeType==false) {
				if(12 <= nHour && nHour < 24)
				{
					if(nHour != 12)
						nHour -= 12;
					String strTime = new String(
							String.format("오후  %02d : %02d", nHour, nMin));
					return strTime;
				} else if ( nHour < 12) {
					String strTime = new String(
						String.format("오전 %02d : %02d", nHour, nMin));
					return strTime;
				} else if(24 <= nHour){
					nHour -= 24;
					
					String strTime = new String(
							String.format("오전 %02d : %02d", nHour, nMin));
					return strTime;
				}
				return null;
			} else{
				String strTime = new String(
						String.format("소요 %02d : %02d", nHour, nMin));
				return strTime;
				
			}
		}
	}
	
	/**
	 * Puts fresh empty lists into the shared static fields, discarding anything an earlier
	 * instance held.
	 */
	public NaviHighWayMgr()
	{
		m_hwDataList = new ArrayList<HighWayData>();
		m_nativeHighWayDataList = new ArrayList<JHighwayModeData>();
	}
	public static NaviHighWayMgr getInstance()
	{
		if(m_highwayMgr == null)
			m_highwayMgr = new NaviHighWayMgr();
		
		return m_highwayMgr;
	}
	
	/**
	 * Recreates the converted list if it is null and returns the live list itself, so callers see
	 * later DataCopy results in it.
	 */
	public ArrayList<HighWayData> getHighWayList()
	{
		if(m_hwDataList == null)
			m_hwDataList = new ArrayList<HighWayData>();
		
		return m_hwDataList;
	}
	
	/**
	 * Returns the live native list that callers fill before calling DataCopy.
	 */
	public ArrayList<JHighwayModeData> getNativeHighWayList()
	{
		if(m_hwDataList == null)
			m_nativeHighWayDataList = new ArrayList<JHighwayModeData>();
		
		return m_nativeHighWayDataList;
	}
	public boolean getTimeType()
	{
		return m_TimeType;
	}
	public void setTimeType(boolean isDriveTime)
	{
		m_TimeType = isDriveTime;
	}
	
	
	public boolean getLoadFlag()
	{
		return m_LoadDataFlag;
	}
	
	public void setLoadFlag(boolean loadDataFlag)
	{
		m_LoadDataFlag = loadDataFlag;
	}
	
	/**
	 * Counts converted items only; native records not yet passed through DataCopy are not
	 * included.
	 */
	public int getItemCnt(){
		return m_hwDataList.size();
	}
	
	/**
	 * Rebuilds the converted list in native order, one HighWayData per record, then clears the
	 * native list. A second call without new native data therefore leaves the converted list
	 * empty.
	 */
	void DataCopy()
	{
		m_hwDataList.clear();
		
		for(int count = 0; count < m_nativeHighWayDataList.size(); count++)
		{
         	JHighwayModeData nativeData 	= m_nativeHighWayDataList.get(count);
        	HighWayData hwData 	= this.new HighWayData();
        	
        	hwData.m_strName = Guidance.EUC2UTF(nativeData.m_arrName);
        	hwData.m_nIconType = nativeData.m_nIconType;
        	hwData.m_nRemainDistance = nativeData.m_nRemainDistance;
        	hwData.m_nTurnInfo = nativeData.m_nTurnInfo;
        	hwData.m_nNextTurnInfo = nativeData.m_nNextTurnInfo;
        	hwData.m_nNextTurnInfo2 = nativeData.m_nNextTurnInfo2;
        	// Clock mode adds the current time from NaviDriveTimeMgr without normalising it;
        	// getStrTime handles the carry later.
        	if(m_TimeType==false) {
	        	hwData.m_nHour = NaviDriveTimeMgr.GetInstance().GetCurrentHour() + nativeData.m_nHour;
	        	hwData.m_nMin = NaviDriveTimeMgr.GetInstance().GetCurrentMin() + nativeData.m_nMin;
        	} else{
	        	hwData.m_nHour = nativeData.m_nHour;
	        	hwData.m_nMin = nativeData.m_nMin;
        	}
        	hwData.m_nTollType = nativeData.m_nTollType;
        	
        	// This link index is also the key for the NaviTollinfoMgr lookup below.
        	hwData.m_nItemLinkIndex = nativeData.m_nTollLinkIndex;
           	hwData.m_strDirectionInfo = Guidance.EUC2UTF(nativeData.m_arrDirectionInfo);
           	// map each rest service code to its bit flag, stopping at -1
           	for(int i = 0 ; i < LIMIT_REST_INFO ; i++)
           	{
           		if(nativeData.m_arrRestServiceInfo == null)
    				break;
    			if(nativeData.m_arrRestServiceInfo.length > 0)
    			{
					if(nativeData.m_arrRestServiceInfo[i] == (-1))
						break;
					
					// Example: codes 0, 3, -1 give 0x01 | 0x08 = 0x09; codes outside 0 to 9 set no
					// bit.
					if(nativeData.m_arrRestServiceInfo[i] == 0)
						hwData.m_nRestServiceInfo |= 0x01;
					else if(nativeData.m_arrRestServiceInfo[i] == 1)
						hwData.m_nRestServiceInfo |= 0x02;
					else if(nativeData.m_arrRestServiceInfo[i] == 2)
						hwData.m_nRestServiceInfo |= 0x04;
					else if(nativeData.m_arrRestServiceInfo[i] == 3)
						hwData.m_nRestServiceInfo |= 0x08;
					else if(nativeData.m_arrRestServiceInfo[i] == 4)
						hwData.m_nRestServiceInfo |= 0x10;
					else if(nativeData.m_arrRestServiceInfo[i] == 5)
						hwData.m_nRestServiceInfo |= 0x20;
					else if(nativeData.m_arrRestServiceInfo[i] == 6)
						hwData.m_nRestServiceInfo |= 0x40;
					else if(nativeData.m_arrRestServiceInfo[i] == 7)
						hwData.m_nRestServiceInfo |= 0x80;
    				else if(nativeData.m_arrRestServiceInfo[i] == 8)
    					hwData.m_nRestServiceInfo |= 0x100;
    				else if(nativeData.m_arrRestServiceInfo[i] == 9)
    					hwData.m_nRestServiceInfo |= 0x200;
    			}
        	}
           	// Only toll gate items get toll figures; every other item keeps price, discount price,
           	// rate and type at 0.
           	if(hwData.m_nIconType == ICON_TYPE_TG) {
        		NaviTollInfo tollInfo	= NaviTollinfoMgr.GetInstance().GetTollInfo(hwData.m_nItemLinkIndex);
				if (tollInfo == null) {
					hwData.m_nTollPrice = nativeData.m_nTollPrice;
					hwData.m_nDiscountTollPrice = nativeData.m_nDiscountTollPrice;
					// This guard avoids division by zero, so the rate stays 0 when there is no
					// discount price. The multiply runs first, so 3000 * 100 / 2000 gives 150.
					if (hwData.m_nDiscountTollPrice > 0) {
						hwData.m_nDCRate = hwData.m_nTollPrice * 100 / hwData.m_nDiscountTollPrice;
					}
					hwData.m_nDCType = 0;
				} else {
					// When the toll manager has an entry for the link, its pay, discount type and
					// rate are used, and the discount price stays 0.
					hwData.m_nTollPrice = tollInfo.GetPay();
					hwData.m_nDCType = tollInfo.GetDCType();
					hwData.m_nDCRate = tollInfo.GetDCRate();
				}
           	}
           	m_hwDataList.add(hwData);
		}
		m_nativeHighWayDataList.clear();
	}
	/**
	 * Empties both lists but leaves the time and load flags unchanged.
	 */
	public void Init()
	{
		m_hwDataList.clear();
		m_nativeHighWayDataList.clear();
	}
	
	/**
	 * Dumps every HighWayData field to the debug log under one fixed tag, with the rest mask
	 * printed in hex so each service bit is visible.
	 */
	public static void hwLog(HighWayData hwData, int index)
	{
		Log.d("dongjun","=======================================================");
		Log.d("dongjun","\tindex = " + index);
		Log.d("dongjun","-------------------------------------------------------");
		Log.d("dongjun","m_strName = " + hwData.m_strName);
		Log.d("dongjun","m_nIconType = " + hwData.m_nIconType);
		Log.d("dongjun","m_nRemainDistance = " + hwData.m_nRemainDistance);
		Log.d("dongjun","m_nTurnInfo = " + hwData.m_nTurnInfo);
		Log.d("dongjun","m_nNextTurnInfo = " + hwData.m_nNextTurnInfo);
		Log.d("dongjun","m_nNextTurnInfo2 = " + hwData.m_nNextTurnInfo2);
		Log.d("dongjun","m_nHour = " + hwData.m_nHour);
		Log.d("dongjun","m_nMin = " + hwData.m_nMin);
		Log.d("dongjun","m_nTollType = " + hwData.m_nTollType);
		Log.d("dongjun","m_nTollPrice = " + hwData.m_nTollPrice);
		Log.d("dongjun","m_nDiscountTollPrice = " + hwData.m_nDiscountTollPrice);
		Log.d("dongjun","m_nExHighPassPay = " + hwData.m_nExHighPassPay);
		Log.d("dongjun",String.format("m_nRestServiceInfo = 0x%x",hwData.m_nRestServiceInfo));
		Log.d("dongjun","m_strDirectionInfo = " + hwData.m_strDirectionInfo);
		Log.d("dongjun","m_nItemLinkIndex = " + hwData.m_nItemLinkIndex);
		Log.d("dongjun","=======================================================");
	}

	/**
	 * Native counterpart of hwLog; it prints the numeric fields only, not the name or direction
	 * bytes.
	 */
	public static void hwNativeLog(JHighwayModeData nativeData, int index) {
		Log.d("dongjun","=======================================================");
		Log.d("dongjun","\t[ Native ]\tindex = " + index);
		Log.d("dongjun","-------------------------------------------------------");
		
		Log.d("dongjun","m_nIconType = " + nativeData.m_nIconType);
		Log.d("dongjun","m_nRemainDistance = " + nativeData.m_nRemainDistance);
		Log.d("dongjun","m_nTurnInfo = " + nativeData.m_nTurnInfo);
		Log.d("dongjun","m_nNextTurnInfo = " + nativeData.m_nNextTurnInfo);
		Log.d("dongjun","m_nNextTurnInfo2 = " + nativeData.m_nNextTurnInfo2);
		Log.d("dongjun","m_nHour = " + nativeData.m_nHour);
		Log.d("dongjun","m_nMin = " + nativeData.m_nMin);
		Log.d("dongjun","m_nTollType = " + nativeData.m_nTollType);
		Log.d("dongjun","m_nTollPrice = " + nativeData.m_nTollPrice);
		Log.d("dongjun","m_nDiscountTollPrice = " + nativeData.m_nDiscountTollPrice);
		Log.d("dongjun","m_nExHighPassPay = " + nativeData.m_nExHighPassPay);
		Log.d("dongjun","m_nTollLinkIndex = " + nativeData.m_nTollLinkIndex);
		
		Log.d("dongjun","=======================================================");
	}
}
