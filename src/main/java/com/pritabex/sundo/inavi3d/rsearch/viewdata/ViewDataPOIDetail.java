/*
 * Wraps a POIDetailObj for the detail screen and derives display strings from it: the telephone, a
 * parking line, an i-Code, and up to two "name: value" lines from the new detail list. The derived
 * parking and new-detail strings are cached in fields and parceled after the superclass state and
 * the detail object, so a restored instance keeps them; the Parcel constructor reads these four
 * values in the same order. The no-argument constructor leaves the detail object null, which most
 * getters answer with null or false.
 */
package com.pritabex.sundo.inavi3d.rsearch.viewdata;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.pritabex.sundo.inavi3d.rsearch.object.DetailInfoObj;
import com.pritabex.sundo.inavi3d.rsearch.object.EtcInfoObj;
import com.pritabex.sundo.inavi3d.rsearch.object.NewDetailInfoObj;
import com.pritabex.sundo.inavi3d.rsearch.object.POIDetailObj;
import com.tw.quavato.AdminManager;

import java.util.ArrayList;

public class ViewDataPOIDetail extends AbsRsearchDetailView implements Parcelable {

	private POIDetailObj m_objPOIDetail;
	/**
	 * Parking text shared by getParking and getParkingUseNewDetailInfo; whichever fills it first
	 * decides what the other returns.
	 */
	private String m_strParking;
	/**
	 * Cache slots for new-detail indexes 0 and 1; no other index has a slot.
	 */
	private String m_strND1;
	private String m_strND2;

	public ViewDataPOIDetail() {}
	
	public ViewDataPOIDetail(POIDetailObj obj) {
		m_objPOIDetail = obj;
	}
	
	/**
	 * 내용 접근자 정보 설명을 반환합니다.
	 */
	@Override
	public int describeContents() { return 0; }

	/* 객체를 Parcel에 기록합니다.
	 * 기록하는 순서대로 ViewDataPOIDetail(Parcel in)에서 읽어들여야 함
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		
		dest.writeParcelable(m_objPOIDetail, 0);
		dest.writeString(m_strParking);
		dest.writeString(m_strND1);
		dest.writeString(m_strND2);
	}
	public static final Parcelable.Creator<ViewDataPOIDetail> CREATOR = new Parcelable.Creator<ViewDataPOIDetail>() {
		public ViewDataPOIDetail createFromParcel(Parcel in) {
			return new ViewDataPOIDetail(in);
		}

		public ViewDataPOIDetail[] newArray(int size) {
			return new ViewDataPOIDetail[size];
		}
	};
	
	// 속성은 writeToParcel에서 기록한 순서대로 읽어들임
	public ViewDataPOIDetail(Parcel in) {
		super(in);
		
		m_objPOIDetail = (POIDetailObj) in.readParcelable(POIDetailObj.class.getClassLoader());
		m_strParking = in.readString();
		m_strND1 = in.readString();
		m_strND2 = in.readString();
	}

	@Override
	public String getTel() {
		return (m_objPOIDetail == null) ? null : m_objPOIDetail.getTel1();
	}


	@Override
	public String getNewDetail(int nIdx) {		
		if(m_objPOIDetail == null) return null;
		
		// Only an empty cache triggers the scan. Null entries, entries with an empty name or
		// value, and names containing "이용정보" are skipped, and the nIdx-th remaining entry is
		// formatted and cached. Example: entries A (empty value), B, C with nIdx 1 skip A, count B
		// as 0 and return "C: value". For nIdx 2 there is no slot, so the match is not stored.
		String strNDCache = getNewDetailByIdx(nIdx);
		if(TextUtils.isEmpty(strNDCache)) {
			ArrayList<NewDetailInfoObj> arrND = m_objPOIDetail.getNew_detailinfo();
			if(arrND == null) return null;
			int nRefIdx = 0;
			int nNDCnt = arrND.size();
			for(int i = 0; i < nNDCnt; ++i) {
				NewDetailInfoObj objND = arrND.get(i);
				if(objND == null) continue;
				String strName = objND.getName();
				String strValue = objND.getValue();
				if(TextUtils.isEmpty(strName) || TextUtils.isEmpty(strValue) || strName.indexOf("이용정보") >= 0) continue;
				
				if(nRefIdx == nIdx) {
					String strNewDetail = String.format("%s: %s", strName, strValue);
					setNewDetailCacheByIdx(nIdx, strNewDetail);
					break;
				} else ++nRefIdx;
			}
			// Re-reads the cache rather than the local string, so an index with no slot or an
			// index with no match returns null.
			strNDCache = getNewDetailByIdx(nIdx);
		}
		return strNDCache;
	}
	
	@Override
	public String getParking() {
		if(m_objPOIDetail == null)	{ return null; }
		
		String strResult = null;
		
		// Scans every detail entry and keeps the last one whose name contains "주차", formatted as
		// "P: name value". With no match the field keeps its old null or empty value, and the scan
		// runs again on the next call.
		if(TextUtils.isEmpty(m_strParking)) {
			int nDCnt = m_objPOIDetail.getDetail_count();
			for(int i = 0; i < nDCnt; ++i) {
				DetailInfoObj detailInfoObj = m_objPOIDetail.getDetails().get(i);
				String strName = detailInfoObj.getName();
				if(strName.indexOf("주차") >= 0) {
					m_strParking = String.format("P: %s %s", detailInfoObj.getName(), detailInfoObj.getValue());
				}
			}
			strResult = m_strParking;
		} else strResult = m_strParking;
		
		return strResult;
	}
	
	@Override
	public String getParkingUseNewDetailInfo() {
		if(m_objPOIDetail == null)	{ return null; }
		
		String strResult = null;
		
		// Same rule as getParking, but over the new-detail list, bounded by getNew_detailcount.
		if(TextUtils.isEmpty(m_strParking)) {
			int nDCnt = m_objPOIDetail.getNew_detailcount();
			for(int i = 0; i < nDCnt; ++i) {
				NewDetailInfoObj detailInfoObj = m_objPOIDetail.getNew_detailinfo().get(i);
				String strName = detailInfoObj.getName();
				if(strName.indexOf("주차") >= 0) {
					m_strParking = String.format("P: %s %s", detailInfoObj.getName(), detailInfoObj.getValue());
				}
			}
			strResult = m_strParking;
		} else strResult = m_strParking;
		
		return strResult;
	}

	@Override
	public boolean hasIInfo() {
		if(m_objPOIDetail == null) 						return false;
		return (m_objPOIDetail.getDetail_count() > 0)	? true : false;
	}

	@Override
	public ArrayList<DetailInfoObj> getDetails() {
		// A zero count maps to null rather than an empty list, so callers must test for null.
		return (m_objPOIDetail.getDetail_count() == 0) ? null : m_objPOIDetail.getDetails();
	}
	
	@Override
	public ArrayList<EtcInfoObj> getEtcs() {
		return (m_objPOIDetail.getEtc_count() == 0) ? null : m_objPOIDetail.getEtcs();
	}

	public String getICode() {
		String strResult = null;
		if(m_objPOIDetail != null) {
			// Uses the server's i-Code when it is present; otherwise it converts the integer
			// RPX/RPY coordinates through AdminManager.point2icode. A null or non-numeric
			// coordinate makes Integer.parseInt throw NumberFormatException, which leaves the
			// result null.
			if(TextUtils.isEmpty(m_objPOIDetail.getIcode()) == false)	{ strResult = "i-Code: " + m_objPOIDetail.getIcode(); }
			else {
				try {
					int nX = Integer.parseInt(m_objPOIDetail.getRpx());
					int nY = Integer.parseInt(m_objPOIDetail.getRpy());
					
					strResult = "i-Code: " + AdminManager.GetInstance().point2icode(nX, nY);
				} catch (NumberFormatException e) {
					// 좌표가 숫자가 아니면 i-Code 없음
				}
			}
		}
		return strResult;
	}

	private String getNewDetailByIdx(int nIdx) {
		String strResult = null;
		
		// Maps indexes 0 and 1 to their cache fields; every other index reads as null.
		switch(nIdx) {
		case 0: 	strResult = m_strND1; 	break;
		case 1: 	strResult = m_strND2; 	break;
		default: 	strResult = null;		break;
		}
		
		return strResult;
	}
	
	private void setNewDetailCacheByIdx(int nIdx, String strND) {
		
		switch (nIdx) {
		case 0: 	m_strND1 = strND;	break;
		case 1: 	m_strND2 = strND;	break;
		
		default:
			break;
		}
	}
}
