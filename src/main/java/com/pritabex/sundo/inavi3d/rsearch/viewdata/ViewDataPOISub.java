/*
 * Adapts a sub-POI record (POIBObj) into a search-result row; the constructor marks it as a sub
 * row with setSub(true). Its title, address and coordinate accessors follow the main POI row, but
 * it never reports sub-POIs of its own, and it shows distance on the right for sort option 3.
 * Parcel state is the superclass fields followed by the POIBObj, and the Parcel constructor reads
 * them back in that order.
 */
package com.pritabex.sundo.inavi3d.rsearch.viewdata;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;

import com.pritabex.sundo.inavi3d.rsearch.object.POIBObj;
import com.pritabex.utils.Digit;

public class ViewDataPOISub extends AbsRsearchMainView implements Parcelable {

	private POIBObj m_objPOI;
	
	private SpannedString m_spannedMain;
	
	public ViewDataPOISub(POIBObj obj) {
		m_objPOI = obj;
		// Sets the sub flag in the superclass state; the Parcel constructor does not repeat this
		// call.
		setSub(true);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		
		dest.writeParcelable(m_objPOI, 0);
	}
	
	public static final Parcelable.Creator<ViewDataPOISub> CREATOR = new Parcelable.Creator<ViewDataPOISub>() {
		public ViewDataPOISub createFromParcel(Parcel in) {
			return new ViewDataPOISub(in);
		}

		public ViewDataPOISub[] newArray(int size) {
			return new ViewDataPOISub[size];
		}
	};
	
	public ViewDataPOISub(Parcel in) {
		super(in);
		
		// Read after super(in), matching the write order in writeToParcel.
		m_objPOI = (POIBObj) in.readParcelable(POIBObj.class.getClassLoader());
	}

	@Override
	public CharSequence getMainTitle() {
		// Built once from the name with the keyword highlighted; a null result from getSpanText
		// falls back to the plain name.
		if(m_spannedMain == null) {
			String strMain = m_objPOI.getName1();
			SpannableString spanText = getSpanText(strMain, getKeyword());
			if(spanText == null) { m_spannedMain = new SpannedString(strMain); }
			else				{ m_spannedMain = new SpannedString(spanText); }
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
		
		// Option 4 gives the category name and option 3 gives the distance through Digit.mToKm
		// plus "km"; other options, and a distance of 0, give null. Example: distance 1500 with
		// option 3 yields mToKm("1500") followed by "km".
		if(getSortOption() == 4)		{ strResult = m_objPOI.getCatename(); }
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
		return Integer.toString(m_objPOI.getDistance());
	}

	@Override
	public boolean isShowSubIcon() {
		// Sub rows are leaves: they show no sub icon and report no sub-POI data, whatever the
		// record holds.
		return false;
	}

	@Override
	public int getPOIID() {
		return m_objPOI.getPoiid();
	}

	@Override
	public int getRefType() {
		// No reference type, address code or search keyword for POI rows.
		return 0;
	}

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
		return false;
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
