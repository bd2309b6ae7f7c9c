/*
 * Presents a POIBaseObj as a telephone-search row whose title joins the name and phone number, and
 * runs the keyword highlighting over that combined text. Its other fields follow the plain POI
 * row: an address subtitle, the category or the distance on the right by sort option, the sub-POI
 * flag and the record's coordinates. The parcel holds the superclass state followed by the POI
 * object, and the Parcel constructor reads them back in the same order.
 */
package com.pritabex.sundo.inavi3d.rsearch.viewdata;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;

import com.pritabex.sundo.inavi3d.rsearch.object.POIBaseObj;
import com.pritabex.utils.Digit;

public class ViewDataPOITel extends AbsRsearchMainView implements Parcelable {

	private POIBaseObj m_objPOI;
	
	/**
	 * Cached combined title; it is not parceled, so it is built again after restore.
	 */
	private SpannedString m_spannedMain;
	
	public ViewDataPOITel(POIBaseObj obj) {
		m_objPOI = obj;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		
		dest.writeParcelable(m_objPOI, 0);
	}
	
	public static final Parcelable.Creator<ViewDataPOITel> CREATOR = new Parcelable.Creator<ViewDataPOITel>() {
		public ViewDataPOITel createFromParcel(Parcel in) {
			return new ViewDataPOITel(in);
		}

		public ViewDataPOITel[] newArray(int size) {
			return new ViewDataPOITel[size];
		}
	};
	
	public ViewDataPOITel(Parcel in) {
		super(in);
		
		// Read after super(in), matching the order in which writeToParcel appends the POI.
		m_objPOI = (POIBaseObj) in.readParcelable(POIBaseObj.class.getClassLoader());
	}

	@Override
	public CharSequence getMainTitle() {
		if(m_spannedMain == null) {
			// The title is "name / tel"; for example, name "Cafe" and tel "02-123" give "Cafe /
			// 02-123". getSpanText receives the whole string, so the phone part is also searched
			// for the keyword. A null name or tel appears as the text "null", because that is how
			// StringBuilder appends a null String.
			StringBuilder sbTitle = new StringBuilder();
			sbTitle.append(m_objPOI.getName1()).append(" / ").append(m_objPOI.getTel());
			String strMain = sbTitle.toString();
			
			SpannableString spanText = getSpanText(strMain, getKeyword());
			if(spanText == null)	{ m_spannedMain = new SpannedString(strMain); }
			else					{ m_spannedMain = new SpannedString(spanText); }
		}
		return m_spannedMain;
	}

	@Override
	public String getSubTitle() {
		String strAddr = m_objPOI.getAddress();
		String strJibun = m_objPOI.getJibun();
		String strRoadAddr = m_objPOI.getRoadname();
		String strRoadJibun = m_objPOI.getRoadjibun();
		
		return getAddress(strAddr, strJibun, strRoadAddr, strRoadJibun);
	}

	@Override
	public String getRightDetail() {
		String strResult = null;
		
		// Option 4 gives the category and option 3 gives the converted distance with "km"; any
		// other option, or a zero distance, gives null.
		if(getSortOption() == 4)		{ strResult =  m_objPOI.getCatename(); }
		else if(getSortOption() == 3) {
			String strDist = Integer.toString(m_objPOI.getDistance());
			if(TextUtils.isEmpty(strDist) == false) {
				if(strDist.equalsIgnoreCase("0") == false && Digit.isDigitWithDot(strDist)) {
					strResult = new StringBuilder(String.valueOf(Digit.mToKm(strDist))).append("km").toString();
				}
			}
		}
		
		return strResult;
	}

	@Override
	public String getDistance() {
		// Unconverted distance as a decimal string.
		return Integer.toString(m_objPOI.getDistance());
	}

	@Override
	public boolean isShowSubIcon() {
		// Shares the record's sub-POI flag with hasSubPoiData.
		return m_objPOI.getHassubpoi();
	}

	@Override
	public int getPOIID() {
		return m_objPOI.getPoiid();
	}
	
	/**
	 * Telephone rows carry no reference type, address code or search keyword.
	 */
	@Override
	public int getRefType() { return 0; }

	@Override
	public String getAddrCode() {
		return null;
	}

	@Override
	public String getSrchKeyword() {
		return null;
	}

	@Override
	public String getCateCode() {
		return m_objPOI.getCatecode();
	}

	@Override
	public boolean hasSubPoiData() {
		return m_objPOI.getHassubpoi();
	}

	@Override
	public String getDPX() {
		return m_objPOI.getDpx();
	}

	@Override
	public String getDPY() {
		return m_objPOI.getDpy();
	}

	@Override
	public String getRPX() {
		return m_objPOI.getRpx();
	}

	@Override
	public String getRPY() {
		return m_objPOI.getRpy();
	}

}
