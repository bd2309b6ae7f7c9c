/*
 * Assembles a route request packet into one byte array. The packet holds a header, route flags,
 * avoid links, accident (RTM) links, and a list of expand headers with their variable data.
 * getDataSize computes the total from the header's counts and the expand-header types, and getByte
 * fills exactly that many bytes, so the two must change together. setReqHeader stores the table
 * size from the current expand-header count, so every addExpandHdr call has to come before it.
 * Parcelling writes the same byte array.
 */
package com.pritabex.i3dlite.RoutePlan;

import android.os.Parcel;
import android.os.Parcelable;

import com.pritabex.sundo.inavi3d.CommonDef;

import java.util.Arrays;
import java.util.Vector;

import org.apache.http.util.EncodingUtils;

public class hwReqPacket implements Parcelable{

	public static final String HW_REQ_PACKET_TAG = "tcon";
	public static final int STRING_SIZE = 40;
	hwAskHdr 			m_header = null;
	byte[] 				m_name = new byte[STRING_SIZE*2];
	Vector<hwAvoidLink> m_avoidList = null;
	Vector<hwRtmLink> 	m_rtmList = null;
	Vector<hwExAskHdrType> m_exhdr = null;
	Vector<hwFlag>		   m_flagList = null;
	hwTypeiNavi m_typeInfo = null;
	hwTimeInfo	m_timeInfo = null;	
	private hwPassedTollInfo m_passedTollInfo = null;
	
	public hwReqPacket()
	{
		m_avoidList = new Vector<hwAvoidLink>();
		m_rtmList = new Vector<hwRtmLink>();
		m_exhdr = new Vector<hwExAskHdrType>();
		m_flagList = new Vector<hwFlag>();
		clear();
	}

	public static final Parcelable.Creator<hwReqPacket> CREATOR = new Parcelable.Creator<hwReqPacket>() {
        public hwReqPacket createFromParcel(Parcel in){
        	return new hwReqPacket(in);
        }

        public hwReqPacket[] newArray(int size) {
            return new hwReqPacket[size];
        }
    };
    
    public hwReqPacket(Parcel in) {
    	readFromParcel(in);
	}
    
    public void clear()
    {
    	if(m_avoidList != null)m_avoidList.clear();
    	if(m_rtmList != null)m_rtmList.clear();
    	if(m_exhdr != null)m_exhdr.clear();
    	if(m_flagList != null)m_flagList.clear();
    }

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		byte[] b = getByte();
		dest.writeByteArray(b);
	}
	private void readFromParcel(Parcel in){
	}
	
	/**
	 * Sets the header's expand size to 12 bytes per entry now in m_exhdr; for example, three
	 * entries give 36. Entries added later are not counted, so call this after the last
	 * addExpandHdr.
	 */
	public void setReqHeader(hwAskHdr header)
	{
		m_header = header;
		short exp_hdr = (short) (hwExAskHdrType.hwExAskHdrType_SIZE * m_exhdr.size());
		m_header.setExpandHdrSize(exp_hdr);
	}
	public void setTypeNavi(hwTypeiNavi t_navi)
	{
		m_typeInfo = t_navi;
	}
	
	public void setTimeInfo(hwTimeInfo t_navi)
	{
		m_timeInfo = t_navi;
	}
	
	/**
	 * Keeps a shallow copy of the vector: later adds to the caller's vector do not reach this
	 * packet, but the hwRtmLink objects are shared.
	 */
	public void SetRtmData(Vector<hwRtmLink> dat)
	{
		m_rtmList = ((Vector<hwRtmLink>) dat.clone());
	}
	
	public void addAvoidLink(hwAvoidLink avoid_dat)
	{
		m_avoidList.add(avoid_dat);
	}
	
	public void addExpandHdr(hwExAskHdrType ex_header)
	{
		m_exhdr.add(ex_header);
	}
	
	public void addhwFlag(hwFlag flag_info)
	{
		m_flagList.add(flag_info);
	}

	public void addRtmLink(hwRtmLink rtm_info)
	{
		m_rtmList.add(rtm_info);
	}

	public void setPassedToll(hwPassedTollInfo passedTG)
	{
		m_passedTollInfo = passedTG;		
	}
	
	// 패킷 
	public byte[] getByte()
	{
		int offset = 0;
		// Sized by getDataSize, so every section written below must match what is counted there;
		// any byte left unwritten stays zero.
		byte[] byte_arr = new byte[getDataSize()];
		byte[] tmp_buf = null;
		
		// 1. hd
		tmp_buf = m_header.getByte();
		System.arraycopy(tmp_buf, 0, byte_arr, offset, tmp_buf.length);
		offset += CommonDef.getoffset(tmp_buf);
		
		// 2. flag
		int nViaCnt = m_header.getViaCnt();
		if(nViaCnt > 0)
		{
			// 2.1 좌표값 
			for(int i=2;i<nViaCnt + 2;i++)
			{
				hwFlag flag = m_flagList.get(i);
				tmp_buf = CommonDef.Int2byteArr(flag.getcoordx());
				System.arraycopy(tmp_buf, 0, byte_arr, offset, 4);
				offset += 4;
				tmp_buf = CommonDef.Int2byteArr(flag.getcoordy());
				System.arraycopy(tmp_buf, 0, byte_arr, offset, 4);
				offset += 4;
			}
		}
		
		
		byte[] buf_name = new byte[hwFlag.HWFN_NAMELENG];
		// 2.2 name
		for(int i=0;i<nViaCnt + 2;i++)
		{
			Arrays.fill(buf_name, (byte)0x0);
			hwFlag flag = m_flagList.get(i);
			// Names are encoded as EUC-KR and cut to 39 bytes, so every 40-byte slot keeps at
			// least one trailing zero.
			byte[] tmp = EncodingUtils.getBytes(flag.getname(), "EUC-KR");
			int nLen = tmp.length;
			
			if(nLen > hwFlag.HWFN_NAMELENG-1)
				nLen = hwFlag.HWFN_NAMELENG-1;
			System.arraycopy(tmp, 0, buf_name, 0, nLen);			
			System.arraycopy(buf_name, 0, byte_arr, offset, hwFlag.HWFN_NAMELENG);
			offset +=hwFlag.HWFN_NAMELENG;
		}
		
		// 3. Avoid link
		int nAvoidCnt = m_header.getAvoidCnt();
		if(nAvoidCnt > 0)
		{
			for(int i=0;i<nAvoidCnt;i++)
			{
				hwAvoidLink avoid = m_avoidList.get(i);
				tmp_buf = avoid.getByte();
				System.arraycopy(tmp_buf, 0, byte_arr, offset, tmp_buf.length);
				offset += tmp_buf.length;
			}
		}
		
		// 4, accident info
		if(m_header.IsUseAccidentInfo())
		{
			// Writes every link in m_rtmList, while getDataSize counts the header's RTM count, so
			// the two must agree.
			for(int i=0;i<m_rtmList.size();i++)
			{
				tmp_buf = m_rtmList.get(i).getByte();
				System.arraycopy(tmp_buf, 0, byte_arr, offset, tmp_buf.length);
				offset += tmp_buf.length;
			}
		}
		
		//5. write header										
		int exphdr_start_offset = m_header.getExpandHdrSize();	
		if(m_header.getExpandHdrSize() > 0)
		{
			m_exhdr.get(0)._offset = exphdr_start_offset;
			tmp_buf = m_exhdr.get(0).getByte();			
			System.arraycopy(tmp_buf, 0, byte_arr, offset, tmp_buf.length);
			offset += CommonDef.getoffset(tmp_buf);
			
			int exh_offset = exphdr_start_offset;
			for(int i=0;i<m_exhdr.size()-1;i++)
			{
				// Types with no variable data leave exh_offset unchanged, so the following entry
				// gets the same offset.
				switch (m_exhdr.get(i)._header_type)
				{
					case hwExAskHdrType.AROUND_NODE_LIST:										
						break;
					case hwExAskHdrType.NOT_DEFINE:											 										
						break;
					case hwExAskHdrType.ROUTEPLAN_ETCINFO:
						exh_offset += hwTypeiNavi.hwTypeiNavi_SIZE + (HWMove.HWMove_SIZE * m_flagList.size());
						break;
					case hwExAskHdrType.FLAG_LIST:
						break;
					case hwExAskHdrType.ROUTEPLAN_OPTION_NAME:
						exh_offset += hwFlag.HWFN_NAMELENG;
						break;
					case hwExAskHdrType.ROUTEPLAN_TIMEINFO:
						exh_offset += hwTimeInfo.hwTimeInfo_SIZE;
						break;
					case hwExAskHdrType.USER_INPUT:
						break;
					case hwExAskHdrType.EXTRA_HDR_TYPE_PASSED_TOLL:
						exh_offset += hwPassedTollInfo.hwPassedToll_SIZE;
						break;
						case hwExAskHdrType.EXTRA_HDR_TYPE_SMART_REROUTE:
							break;					
				}
				m_exhdr.get(i+1)._offset = exh_offset;
				tmp_buf = m_exhdr.get(i+1).getByte();				
				System.arraycopy(tmp_buf, 0, byte_arr, offset, tmp_buf.length);
				offset += CommonDef.getoffset(tmp_buf);
			}
		}
		
		// 6. variable data
		for(int i=0;i<m_exhdr.size();i++)
		{			
			switch (m_exhdr.get(i)._header_type)
			{
			case hwExAskHdrType.AROUND_NODE_LIST:											
				// avoid node list
				break;
			case hwExAskHdrType.NOT_DEFINE:											
				break;
			case hwExAskHdrType.ROUTEPLAN_ETCINFO:	
				// Needs m_typeInfo set. The per-flag block that follows covers every flag in
				// m_flagList, not only the via flags.
				tmp_buf = m_typeInfo.getByte();
				System.arraycopy(tmp_buf, 0, byte_arr, offset, tmp_buf.length);
				offset += CommonDef.getoffset(tmp_buf);
				
				// mapid, linkid, nodeid drct
				for(int j=0;j<m_flagList.size();j++)
				{
					tmp_buf = CommonDef.short2ByteArr(m_flagList.get(j).getmapid());
					System.arraycopy(tmp_buf, 0, byte_arr, offset, tmp_buf.length);
					offset += CommonDef.getoffset(tmp_buf);
					
					tmp_buf = CommonDef.short2ByteArr(m_flagList.get(j).getlinkid());
					System.arraycopy(tmp_buf, 0, byte_arr, offset, tmp_buf.length);
					offset += CommonDef.getoffset(tmp_buf);
					
					tmp_buf = CommonDef.short2ByteArr(m_flagList.get(j).getnodeid());
					System.arraycopy(tmp_buf, 0, byte_arr, offset, tmp_buf.length);
					offset += CommonDef.getoffset(tmp_buf);
					
					tmp_buf = CommonDef.short2ByteArr(m_flagList.get(j).getdrct());
					System.arraycopy(tmp_buf, 0, byte_arr, offset, tmp_buf.length);
					offset += CommonDef.getoffset(tmp_buf);
					
				}
				
				break;
			case hwExAskHdrType.FLAG_LIST:													
				// flag coord_x, coord_y;
				break;
			case hwExAskHdrType.ROUTEPLAN_OPTION_NAME:					
				// Also reads m_typeInfo; only the first 40 bytes of the converted option name are
				// copied.
				tmp_buf = CommonDef.Str2ByteArr(m_typeInfo._option_name, hwFlag.HWFN_NAMELENG);
				System.arraycopy(tmp_buf, 0, byte_arr, offset, hwFlag.HWFN_NAMELENG);
				offset += hwFlag.HWFN_NAMELENG;	
				break;
			case hwExAskHdrType.ROUTEPLAN_TIMEINFO:
				// Needs m_timeInfo set; its 8 bytes hold the current time, then the start time.
				tmp_buf = m_timeInfo.getByte();				
				System.arraycopy(tmp_buf, 0, byte_arr, offset, hwTimeInfo.hwTimeInfo_SIZE);	
				offset += hwTimeInfo.hwTimeInfo_SIZE;
				break;
			case hwExAskHdrType.USER_INPUT:
				break;				
			case hwExAskHdrType.EXTRA_HDR_TYPE_PASSED_TOLL:
				if(m_passedTollInfo != null)
				{
					tmp_buf = m_passedTollInfo.getByte();
					System.arraycopy(tmp_buf, 0, byte_arr, offset, hwPassedTollInfo.hwPassedToll_SIZE);
				}
				
				// Advances even when no toll info is set, leaving a 16-byte zero block so the
				// offsets computed above still line up with the data.
				offset += hwPassedTollInfo.hwPassedToll_SIZE;
				break;
				case hwExAskHdrType.EXTRA_HDR_TYPE_SMART_REROUTE:
					break;				
			}
		}
		
		return byte_arr;
	}
	
	/**
	 * Returns pre_pos plus the data size of pre_type, but only for ROUTEPLAN_ETCINFO and
	 * ROUTEPLAN_OPTION_NAME; for example, pre_pos 36 with OPTION_NAME gives 76. Every other type
	 * returns 0, not pre_pos.
	 */
	public int getExpandOffset(int pre_pos, int pre_type)
	{
		int offset = 0;
		
		switch(pre_type)
		{
		case hwExAskHdrType.AROUND_NODE_LIST:
			break;
		case hwExAskHdrType.NOT_DEFINE:
			break;
		case hwExAskHdrType.ROUTEPLAN_ETCINFO:
			offset = pre_pos + hwTypeiNavi.hwTypeiNavi_SIZE + (HWMove.HWMove_SIZE * m_flagList.size());
			break;
		case hwExAskHdrType.FLAG_LIST:
			break;
		case hwExAskHdrType.ROUTEPLAN_OPTION_NAME:
		 	offset = pre_pos + hwFlag.HWFN_NAMELENG;
		 	break;
		case hwExAskHdrType.ROUTEPLAN_TIMEINFO:
			break;
		case hwExAskHdrType.USER_INPUT:
			break;
		}
			
		return offset;
	}
	
	/**
	 * Sums the same sections getByte writes. Take one via flag, no avoid or RTM links, and expand
	 * headers [OPTION_NAME, TIMEINFO]: the total is hwAskHdr_SIZE + 8 + 3*40 + 2*12 + 40 + 8,
	 * which is hwAskHdr_SIZE + 200.
	 */
	public int getDataSize()
	{
		// 1. header
		int num  = hwAskHdr.hwAskHdr_SIZE;
		
		// 2. flag
		// 2.1 cood
		// 2.2 name
		int nViaCnt = m_header.getViaCnt();
		if(nViaCnt > 0)
			num += m_header.getViaCnt() * hwFlag.hwFlag_SIZE;
		// Names count for nViaCnt + 2 flags at STRING_SIZE each, equal to the HWFN_NAMELENG (40)
		// used when writing.
		num += ((nViaCnt + 2) * STRING_SIZE);
		
		// 3. avoid link
		int nAvoidCnt = m_header.getAvoidCnt();
		if(nAvoidCnt > 0)
		{
			for(int i=0;i<nAvoidCnt;i++)
				num += hwAvoidLink.hwAvoidLink_SIZE;
		}
		
		// 4. accident info
		if(m_header.IsUseAccidentInfo())
			num += (m_header.getRtmCnt() * hwRtmLink.hwRtmLink_SIZE);
		
		// expand type
		if(m_header.getExpandHdrSize() > 0)
		{
			for(int i=0;i<m_exhdr.size();i++)
				num += hwExAskHdrType.hwExAskHdrType_SIZE;
		}
		
		for(int i=0;i<m_exhdr.size();i++)
		{
			switch (m_exhdr.get(i)._header_type)
			{
			case hwExAskHdrType.AROUND_NODE_LIST:
				break;
			case hwExAskHdrType.NOT_DEFINE:
				break;
			case hwExAskHdrType.ROUTEPLAN_ETCINFO:
				num += hwTypeiNavi.hwTypeiNavi_SIZE + (HWMove.HWMove_SIZE * m_flagList.size());
				
				break;
			case hwExAskHdrType.FLAG_LIST:
				break;
			case hwExAskHdrType.ROUTEPLAN_OPTION_NAME:
				num += STRING_SIZE;
				break;
			case hwExAskHdrType.ROUTEPLAN_TIMEINFO:
				num += hwTimeInfo.hwTimeInfo_SIZE;
				break;
			case hwExAskHdrType.USER_INPUT:
				break;
			case hwExAskHdrType.EXTRA_HDR_TYPE_PASSED_TOLL:
				num += hwPassedTollInfo.hwPassedToll_SIZE;
				break;
				case hwExAskHdrType.EXTRA_HDR_TYPE_SMART_REROUTE:
					break;				
			}
		}
				
		return num;
	}
}
