/*
 * Presents an address-search result (AdmObj) as a list row. The main title joins address and jibun
 * and highlights the shared keyword, built once and cached. The subtitle adds the road-name part
 * through the base getAddress. Both the representative and entrance coordinate getters return the
 * same position, and most other IMainData getters return fixed empty values.
 */
package com.pritabex.sundo.inavi3d.rsearch.viewdata;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableString;
import android.text.SpannedString;

import com.pritabex.sundo.inavi3d.rsearch.object.AdmObj;

/**
 * 주소 검색시 리스트 뷰에 따라야할 데이터 타입
 * @class
 */
public class ViewDataAddress extends AbsRsearchMainView implements Parcelable {
	
	//////////////////////////////////////////////////////////////
	// 생성자
	//////////////////////////////////////////////////////////////
	public ViewDataAddress(AdmObj objAdm) {
		super();
		// Nothing checks this for null. Every title and coordinate getter dereferences it.
		m_objAdm = objAdm;
	}
	
	public ViewDataAddress(Parcel in) {
		super(in);
		// Read after super(in) so the order mirrors writeToParcel.
		m_objAdm = in.readParcelable(AdmObj.class.getClassLoader());
	}
	
	//////////////////////////////////////////////////////////////
	// 멤버 변수
	//////////////////////////////////////////////////////////////
	private AdmObj m_objAdm;
	/**
	 * Built on the first getMainTitle call and not parcelled. A keyword changed afterwards is not
	 * reflected until the item is recreated.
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
		dest.writeParcelable(m_objAdm, 0);
	}

	/* (non-Javadoc)
	 * @see com.pritabex.sundo.inavi3d.rsearch.viewdata.IMainView#getMainTitle()
	 */
	@Override
	public CharSequence getMainTitle() {
		if(null == m_spannedMain) {
			// String.valueOf and StringBuilder.append turn a null address or jibun into the text
			// "null".
			final String strMain = (new StringBuilder(String.valueOf(m_objAdm.getAddress()))).append(" ").append(m_objAdm.getJibun()).toString();
			final SpannableString spanText = getSpanText(strMain, getKeyword());
			// A null span means no token matched or there was no keyword, so the plain string is
			// wrapped instead.
			if(null == spanText) {
				m_spannedMain = new SpannedString(strMain);
			} else {
				m_spannedMain = new SpannedString(spanText);
			}
		}
		return m_spannedMain;
	}

	@Override
	public String getSubTitle() {
		final String strAddr = m_objAdm.getAddress();
		final String strJibun = m_objAdm.getJibun();
		final String strRoadAddr = m_objAdm.getRoadname();
		final String strRoadJibun = m_objAdm.getRoadjibun();
		
		// Unlike the main title, this appends the road-name part in parentheses.
		return getAddress(strAddr, strJibun, strRoadAddr, strRoadJibun);
	}

	@Override
	public String getRightDetail() {
		// Address rows show no right-hand detail and no distance.
		return null;
	}

	@Override
	public String getDistance() {
		return null;
	}


	/**
	 * Required by Parcelable. It rebuilds through the Parcel constructor, which also restores the
	 * shared base statics.
	 */
	public static final Parcelable.Creator<ViewDataAddress> CREATOR
	= new Parcelable.Creator<ViewDataAddress>() {
		public ViewDataAddress createFromParcel(Parcel in) {
			return new ViewDataAddress(in);
		}

		public ViewDataAddress[] newArray(int size) {
			return new ViewDataAddress[size];
		}
	};

	/* (non-Javadoc)
	 * @see com.pritabex.sundo.inavi3d.rsearch.viewdata.AbsRsearchMainView#isShowSubIcon()
	 */
	@Override
	public boolean isShowSubIcon() {
		// Address rows never have sub-POIs or a POI id, and the ref type is fixed at 0.
		return false;
	}



	/* (non-Javadoc)
	 * @see com.pritabex.sundo.inavi3d.rsearch.viewdata.IMainData#getPOIID()
	 */
	@Override
	public int getPOIID() {
		return 0;
	}

	/* (non-Javadoc)
	 * @see com.pritabex.sundo.inavi3d.rsearch.viewdata.IMainData#getRefType()
	 */
	@Override
	public int getRefType() {

		return 0;
	}

	/* (non-Javadoc)
	 * @see com.pritabex.sundo.inavi3d.rsearch.viewdata.IMainData#getAddrCode()
	 */
	@Override
	public String getAddrCode() {
		// Address, search-keyword and category codes are not provided for this row type.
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
		return false;
	}

	/* (non-Javadoc)
	 * @see com.pritabex.sundo.inavi3d.rsearch.viewdata.IMainData#getDPX()
	 */
	@Override
	public String getDPX() {
		// The representative and entrance coordinates come from the same posx and posy, so getDPX
		// equals getRPX and getDPY equals getRPY.
		return m_objAdm.getPosx();
	}

	/* (non-Javadoc)
	 * @see com.pritabex.sundo.inavi3d.rsearch.viewdata.IMainData#getDPY()
	 */
	@Override
	public String getDPY() {
		return m_objAdm.getPosy();
	}

	/* (non-Javadoc)
	 * @see com.pritabex.sundo.inavi3d.rsearch.viewdata.IMainData#getRPX()
	 */
	@Override
	public String getRPX() {
		return m_objAdm.getPosx();
	}

	/* (non-Javadoc)
	 * @see com.pritabex.sundo.inavi3d.rsearch.viewdata.IMainData#getRPY()
	 */
	@Override
	public String getRPY() {
		return m_objAdm.getPosy();
	}
}
