package com.pritabex.sundo.inavi3d.rsearch.viewdata;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableString;
import android.text.SpannedString;

import com.pritabex.sundo.inavi3d.rsearch.object.AddrObj;
import com.tw.quavato.AdminManager;

/**
 * ICODE 주소 검색시 리스트에 따라야할 데이터 타입
 * 구버전의 ICODE빌더에서 검색된 ICODE형태의 주소일경우 사용. 
 * @class
 */
public class ViewDataICODEAddr extends AbsRsearchMainView implements Parcelable {
	
	//////////////////////////////////////////////////////////////
	// 생성자
	//////////////////////////////////////////////////////////////
	public ViewDataICODEAddr(AddrObj objAddr) {
		// Used for icode-form addresses. objAddr is not null-checked.
		super();
		m_objAddr = objAddr;
	}
	
	public ViewDataICODEAddr(Parcel in) {
		super(in);
		// The order must match writeToParcel: base fields, then the AddrObj.
		m_objAddr = in.readParcelable(AddrObj.class.getClassLoader());
	}
	
	//////////////////////////////////////////////////////////////
	// 멤버 변수
	//////////////////////////////////////////////////////////////
	private AddrObj m_objAddr;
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
		dest.writeParcelable(m_objAddr, 0);
	}

	/* (non-Javadoc)
	 * @see com.pritabex.sundo.inavi3d.rsearch.viewdata.IMainView#getMainTitle()
	 */
	@Override
	public CharSequence getMainTitle() {
		if(null == m_spannedMain) {
			final StringBuilder sbTitle = new StringBuilder();
			final String strAddr = m_objAddr.getAddress();
			// Keeps everything from the first space on, leading space included. For example, "A B
			// C" gives " B C". An address without a space is kept whole.
			final int nSpace = strAddr.indexOf(" ");
			final String strLast = (nSpace < 0) ? strAddr : strAddr.substring(nSpace);
			// X and Y must be decimal integer strings, or Integer.parseInt throws before the title
			// is cached.
			final String strICODE = AdminManager.GetInstance().point2icode(Integer.parseInt(m_objAddr.getX()), Integer.parseInt(m_objAddr.getY()));
			// The title becomes " B C / " followed by the icode text.
			sbTitle.append(strLast).append(" / ").append(strICODE);
			
			final String strMain = sbTitle.toString();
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
		// Full address with the first word included, unlike the title.
		return m_objAddr.getAddress();
	}

	/* (non-Javadoc)
	 * @see com.pritabex.sundo.inavi3d.rsearch.viewdata.IMainView#getRightDetail()
	 */
	@Override
	public String getRightDetail() {
		return null;
	}

	/* (non-Javadoc)
	 * @see com.pritabex.sundo.inavi3d.rsearch.viewdata.IMainView#getDistance()
	 */
	@Override
	public String getDistance() {
		return null;
	}
	
	public static final Parcelable.Creator<ViewDataICODEAddr> CREATOR
	= new Parcelable.Creator<ViewDataICODEAddr>() {
		public ViewDataICODEAddr createFromParcel(Parcel in) {
			return new ViewDataICODEAddr(in);
		}

		public ViewDataICODEAddr[] newArray(int size) {
			return new ViewDataICODEAddr[size];
		}
	};

	/* (non-Javadoc)
	 * @see com.pritabex.sundo.inavi3d.rsearch.viewdata.AbsRsearchMainView#isShowSubIcon()
	 */
	@Override
	public boolean isShowSubIcon() {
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
		// The representative and entrance getters both return the same X/Y pair.
		return m_objAddr.getX();
	}

	/* (non-Javadoc)
	 * @see com.pritabex.sundo.inavi3d.rsearch.viewdata.IMainData#getDPY()
	 */
	@Override
	public String getDPY() {
		return m_objAddr.getY();
	}

	/* (non-Javadoc)
	 * @see com.pritabex.sundo.inavi3d.rsearch.viewdata.IMainData#getRPX()
	 */
	@Override
	public String getRPX() {
		return m_objAddr.getX();
	}

	/* (non-Javadoc)
	 * @see com.pritabex.sundo.inavi3d.rsearch.viewdata.IMainData#getRPY()
	 */
	@Override
	public String getRPY() {
		return m_objAddr.getY();
	}
}
