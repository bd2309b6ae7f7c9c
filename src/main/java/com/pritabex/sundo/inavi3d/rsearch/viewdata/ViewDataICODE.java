/*
 * Presents an ICODE-search POI (POIBaseObj) as a list row. It inherits Parcelable from the base
 * and parcels the POI after the base fields. The main title is the POI name, " / ", and the ICODE
 * computed from the representative coordinates through the AdminManager singleton, with keyword
 * highlighting, built once and cached. The subtitle is the formatted address, and the right detail
 * is the category name.
 */
package com.pritabex.sundo.inavi3d.rsearch.viewdata;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableString;
import android.text.SpannedString;

import com.pritabex.sundo.inavi3d.rsearch.object.POIBaseObj;
import com.tw.quavato.AdminManager;

/**
 * ICODE 검색시 리스트에 따라야할 데이터 타입
 * @class
 */
public class ViewDataICODE extends AbsRsearchMainView {
	
	//////////////////////////////////////////////////////////////
	// 생성자
	//////////////////////////////////////////////////////////////
	public ViewDataICODE(POIBaseObj objPOI) {
		super();
		// Every getter dereferences this POI.
		m_objPOI = objPOI;
	}
	
	public ViewDataICODE(Parcel in) {
		super(in);
		// Read after super(in), matching writeToParcel.
		m_objPOI = in.readParcelable(POIBaseObj.class.getClassLoader());
	}
	
	//////////////////////////////////////////////////////////////
	// 멤버 변수
	//////////////////////////////////////////////////////////////
	private POIBaseObj m_objPOI;
	/**
	 * Not parcelled. The ICODE lookup runs again after restoring.
	 */
	private SpannedString m_spannedMain;
	
	
	//////////////////////////////////////////////////////////////
	// Public 메소드
	//////////////////////////////////////////////////////////////
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	/* (non-Javadoc)
	 * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest,  flags);
		dest.writeParcelable(m_objPOI, 0);
	}

	/* (non-Javadoc)
	 * @see com.pritabex.sundo.inavi3d.rsearch.viewdata.IMainView#getMainTitle()
	 */
	@Override
	public CharSequence getMainTitle() {
		if(null == m_spannedMain) {
			final StringBuilder sbTitle = new StringBuilder();
			final String strPOIName = m_objPOI.getName1();
			// Integer.parseInt throws NumberFormatException if dpx or dpy is null or not an
			// integer string. Because of the cache, the lookup runs once per instance.
			final String strICODE = AdminManager.GetInstance().point2icode(Integer.parseInt(m_objPOI.getDpx()), Integer.parseInt(m_objPOI.getDpy()));
			// Gives text shaped like "<name> / <icode>".
			sbTitle.append(strPOIName).append(" / ").append(strICODE);
			
			final String strMain = sbTitle.toString();
			// Highlighting covers the whole title, so a token that first appears in the ICODE part
			// is coloured there.
			final SpannableString spanText = getSpanText(strMain, getKeyword());
			if(null == spanText) {
				m_spannedMain = new SpannedString(strMain);
			} else {
				m_spannedMain = new SpannedString(spanText);
			}
		}
		return m_spannedMain;
	}

	/* (non-Javadoc)
	 * @see com.pritabex.sundo.inavi3d.rsearch.viewdata.IMainView#getSubTitle()
	 */
	@Override
	public String getSubTitle() {
		final String strAddr = m_objPOI.getAddress();
		final String strJibun = m_objPOI.getJibun();
		final String strRoadAddr = m_objPOI.getRoadname();
		final String strRoadJibun = m_objPOI.getRoadjibun();
		// Uses the same base formatter as the address and category rows.
		return getAddress(strAddr, strJibun, strRoadAddr, strRoadJibun);
	}

	/* (non-Javadoc)
	 * @see com.pritabex.sundo.inavi3d.rsearch.viewdata.IMainView#getRightDetail()
	 */
	@Override
	public String getRightDetail() {
		// The category name fills the right-hand detail, while distance stays null.
		return m_objPOI.getCatename();
	}

	/* (non-Javadoc)
	 * @see com.pritabex.sundo.inavi3d.rsearch.viewdata.IMainView#getDistance()
	 */
	@Override
	public String getDistance() {
		return null;
	}
	
	public static final Parcelable.Creator<ViewDataICODE> CREATOR
	= new Parcelable.Creator<ViewDataICODE>() {
		public ViewDataICODE createFromParcel(Parcel in) {
			return new ViewDataICODE(in);
		}

		public ViewDataICODE[] newArray(int size) {
			return new ViewDataICODE[size];
		}
	};

	/* (non-Javadoc)
	 * @see com.pritabex.sundo.inavi3d.rsearch.viewdata.AbsRsearchMainView#isShowSubIcon()
	 */
	@Override
	public boolean isShowSubIcon() {
		// The sub-icon and hasSubPoiData both read the same hassubpoi flag.
		return m_objPOI.getHassubpoi();
	}



	/* (non-Javadoc)
	 * @see com.pritabex.sundo.inavi3d.rsearch.viewdata.IMainData#getPOIID()
	 */
	@Override
	public int getPOIID() {
		return m_objPOI.getPoiid();
	}

	/* (non-Javadoc)
	 * @see com.pritabex.sundo.inavi3d.rsearch.viewdata.IMainData#getRefType()
	 */
	@Override
	public int getRefType() {

		// Ref type, address code, search keyword and category code are fixed at 0 or null.
		return 0;
	}

	/* (non-Javadoc)
	 * @see com.pritabex.sundo.inavi3d.rsearch.viewdata.IMainData#getAddrCode()
	 */
	@Override
	public String getAddrCode() {
		return null;
	}

	/* (non-Javadoc)
	 * @see com.pritabex.sundo.inavi3d.rsearch.viewdata.IMainData#getSrchKeyword()
	 */
	@Override
	public String getSrchKeyword() {
		return null;
	}

	/* (non-Javadoc)
	 * @see com.pritabex.sundo.inavi3d.rsearch.viewdata.IMainData#getCateCode()
	 */
	@Override
	public String getCateCode() {
		return null;
	}

	/* (non-Javadoc)
	 * @see com.pritabex.sundo.inavi3d.rsearch.viewdata.IMainData#hasSubPoiData()
	 */
	@Override
	public boolean hasSubPoiData() {
		return m_objPOI.getHassubpoi();
	}

	/* (non-Javadoc)
	 * @see com.pritabex.sundo.inavi3d.rsearch.viewdata.IMainData#getDPX()
	 */
	@Override
	public String getDPX() {
		// Representative (dp) and entrance (rp) coordinates come from separate POI fields, unlike
		// the address rows.
		return m_objPOI.getDpx();
	}

	/* (non-Javadoc)
	 * @see com.pritabex.sundo.inavi3d.rsearch.viewdata.IMainData#getDPY()
	 */
	@Override
	public String getDPY() {
		return m_objPOI.getDpy();
	}

	/* (non-Javadoc)
	 * @see com.pritabex.sundo.inavi3d.rsearch.viewdata.IMainData#getRPX()
	 */
	@Override
	public String getRPX() {
		return m_objPOI.getRpx();
	}

	/* (non-Javadoc)
	 * @see com.pritabex.sundo.inavi3d.rsearch.viewdata.IMainData#getRPY()
	 */
	@Override
	public String getRPY() {
		return m_objPOI.getRpy();
	}
}
