/*
 * Turns a reference result (ReferenceObj) and the SrchObj of the search into a row. The reference
 * supplies the name, address, id, type, admin code and coordinates, while the search object
 * supplies the category name, category code and keyword. The right detail joins the category name
 * with a capped result count, and a positive count both shows the sub icon and reports sub-POI
 * data. Both objects are parceled after the superclass state, reference first, and read back in
 * that order.
 */
package com.pritabex.sundo.inavi3d.rsearch.viewdata;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;

import com.pritabex.sundo.inavi3d.rsearch.object.ReferenceObj;
import com.pritabex.sundo.inavi3d.rsearch.object.SrchObj;

public class ViewDataRef extends AbsRsearchMainView implements Parcelable {

	private ReferenceObj m_objRef;
	/**
	 * Instance field: each instance keeps the SrchObj from its own constructor call or
	 * parcel read, and writes it to its own parcel.
	 */
	private SrchObj m_objSrch;
	
	/**
	 * Cached highlighted title; it is not parceled.
	 */
	private SpannedString m_spannedMain;
	
	public ViewDataRef(ReferenceObj objRef, SrchObj objSrch) {
		m_objRef = objRef;
		m_objSrch = objSrch;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		
		dest.writeParcelable(m_objRef, 0);
		dest.writeParcelable(m_objSrch, 0);
	}
	
	public static final Parcelable.Creator<ViewDataRef> CREATOR = new Parcelable.Creator<ViewDataRef>() {
		public ViewDataRef createFromParcel(Parcel in) {
			return new ViewDataRef(in);
		}

		public ViewDataRef[] newArray(int size) {
			return new ViewDataRef[size];
		}
	};
	
	public ViewDataRef(Parcel in) {
		super(in);

		// Read order matches writeToParcel: superclass state, then the reference, then the search
		// object.
		m_objRef = (ReferenceObj) in.readParcelable(ReferenceObj.class.getClassLoader());
		// Reading a parcel restores this instance's own SrchObj.
		m_objSrch = (SrchObj) in.readParcelable(SrchObj.class.getClassLoader());
	}
	
	@Override
	public CharSequence getMainTitle() {
		if(m_spannedMain == null) {
			String strMain = m_objRef.getName();
			SpannableString spanText = getSpanText(strMain, getKeyword());
			if(spanText == null) { m_spannedMain = new SpannedString(strMain);}
			else				{ m_spannedMain = new SpannedString(spanText); }
		}
		return m_spannedMain;
	}

	@Override
	public String getSubTitle() {
		// An empty primary address suppresses the whole subtitle, even when the road-name fields
		// are filled.
		if(TextUtils.isEmpty(m_objRef.getAddress())) {
			return null;
		}
		else {
			String strAddr = m_objRef.getAddress();
			String strJibun = m_objRef.getJibun();
			String strRoadAddr = m_objRef.getRoadname();
			String strRoadJibun = m_objRef.getRoadjibun();
			
			return getAddress(strAddr, strJibun, strRoadAddr, strRoadJibun);
		}
	}

	@Override
	public String getRightDetail() {
		String strCateName = m_objSrch.getCatename();
		String strResult = null;
		
		// An empty category name gives null. Otherwise a positive count is appended with "건" and
		// capped at 20: "Cafe" with a count of 35 gives "Cafe 20건", while a count of 0 or less
		// gives just "Cafe".
		if(TextUtils.isEmpty(strCateName))
			strResult = null;
		else {
			try {
				int nCnt = m_objRef.getCount();
				// 건수는 최대 20까지 표시
				if(nCnt > 0)		{ strResult = String.format("%s %d건", strCateName, (nCnt > 20 ? 20 : nCnt)); }
				else				{ strResult = strCateName; }
			} catch (NumberFormatException e) {
				strResult = strCateName;
			}
		}
		return strResult;
	}

	/**
	 * Reference rows have no distance.
	 */
	@Override
	public String getDistance() { return null; }

	@Override
	public boolean isShowSubIcon() {
		// A positive reference count drives both this icon and hasSubPoiData.
		return (m_objRef.getCount() > 0);
	}

	@Override
	public int getPOIID() {
		return m_objRef.getId();
	}

	@Override
	public int getRefType() {
		// Unlike POI rows, which return 0, the type comes from the reference object.
		return m_objRef.getType();
	}

	@Override
	public String getAddrCode() {
		return m_objRef.getAdmcode();
	}

	@Override
	public String getSrchKeyword() {
		// Keyword and category code come from the search object, not the reference.
		return m_objSrch.getKeyword();
	}

	@Override
	public String getCateCode() {
		return m_objSrch.getCatecode();
	}

	@Override
	public boolean hasSubPoiData() {
		return (m_objRef.getCount() > 0);
	}

	@Override
	public String getDPX() {
		return m_objRef.getDpx();
	}

	@Override
	public String getDPY() {
		return m_objRef.getDpy();
	}

	@Override
	public String getRPX() {
		return m_objRef.getRpx();
	}

	@Override
	public String getRPY() {
		return m_objRef.getRpy();
	}
}
