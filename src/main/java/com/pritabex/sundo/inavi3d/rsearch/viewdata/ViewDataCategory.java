/*
 * Presents a category-search POI (POIAObj) as a list row. The main title is the POI name with
 * keyword highlighting, cached after the first build. The subtitle depends on the static category
 * type: 1 shows fuel prices, 2 shows LPG price, and anything else shows the formatted address. A
 * per-item direction index selects the icon from DefRSearch.CATEGORY_DIRECTION. The right detail
 * shows the POI distance in km.
 */
package com.pritabex.sundo.inavi3d.rsearch.viewdata;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;

import com.pritabex.sundo.inavi3d.rsearch.def.DefRSearch;
import com.pritabex.sundo.inavi3d.rsearch.object.OilObj;
import com.pritabex.sundo.inavi3d.rsearch.object.POIAObj;
import com.pritabex.utils.Digit;

/**
 * 카테고리 검색시 리스트에 따라야할 데이터 타입
 * @class
 */
public class ViewDataCategory extends AbsRsearchMainView implements Parcelable {
	
	//////////////////////////////////////////////////////////////
	// 생성자
	//////////////////////////////////////////////////////////////
	public ViewDataCategory(POIAObj objPOI, int nDirection) {
		super();
		m_objPOI = objPOI;
		// The direction is an index into DefRSearch.CATEGORY_DIRECTION. Values outside the array
		// give icon 0.
		m_nDirection = nDirection;
	}
	
	public ViewDataCategory(Parcel in) {
		super(in);
		m_objPOI = in.readParcelable(POIAObj.class.getClassLoader());
		m_nDirection    =   in.readInt();
		// Reading the static category type overwrites it for every item, after the base
		// constructor has already overwritten the keyword and sort option.
		m_nCateType	= in.readInt();
	}
	
	//////////////////////////////////////////////////////////////
	// 멤버 변수
	//////////////////////////////////////////////////////////////
	private POIAObj m_objPOI;
	/**
	 * Cached highlighted title, rebuilt only when null, so it is built afresh after unparcelling.
	 */
	private SpannedString m_spannedMain;

	//부가정보용 검색어 타입
	//1:주유소검색, 2:충전소검색
	private static int m_nCateType   =   4;

    /**
     * The default of -1 gives icon 0 in getIconID.
     */
    private int m_nDirection     =   -1;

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
        dest.writeInt(m_nDirection);
		// The shared category type travels with each item so the subtitle mode survives restoring.
		dest.writeInt(m_nCateType);
	}

	/**
	 * 부가정보 검색용 타입임. 주유소,충전소 검색이냐.
	 * @param nType
	 */
	public static void setCateType(int nType){
		// Changes the subtitle mode of every item at once, including items already built.
		m_nCateType	=	nType;
	}
	public static int getCateType(){
		return	m_nCateType;
	}

	/* (non-Javadoc)
	 * @see com.pritabex.sundo.inavi3d.rsearch.viewdata.IMainView#getMainTitle()
	 */
	@Override
	public CharSequence getMainTitle() {
		if(null == m_spannedMain) {
			final String strMain = m_objPOI.getName1();
			final SpannableString spanText = getSpanText(strMain, getKeyword());
			if(null == spanText) {
				m_spannedMain = new SpannedString(strMain);
			} else {
				m_spannedMain = new SpannedString(spanText);
			}
		}
		return m_spannedMain;
	}

	@Override
	public CharSequence getSubTitle() {
		
		String strAddr = null;
		// The default type 4, like any value other than 1 or 2, uses the address branch.
		if(m_nCateType == 1){
			//검색타입이 주유소 검색이면, 가격을 보이게 해야함.
			StringBuilder mBufPrice = new StringBuilder();
			OilObj   mObjOil    =   m_objPOI.getOildata();

			// Without oil data, a fixed placeholder text replaces the price line.
			if(null==mObjOil){
				strAddr	=	"정보없음";
			} else {
				// Produces three labelled prices separated by single spaces, with no trailing
				// space after the diesel value.
				mBufPrice.append("휘발유:")
				.append(mObjOil.getGasoline()).append(" ");
				mBufPrice.append("고급:")
				.append(mObjOil.getHighGasoline()).append(" ");
				mBufPrice.append("경유:")
				.append(mObjOil.getDiesel());
				strAddr	=	mBufPrice.toString();
			}
			
		} else if(m_nCateType == 2){
			//검색타입이 충전소 검색.
			StringBuilder mBufPrice	=	new StringBuilder();

			OilObj   mObjOil    =   m_objPOI.getOildata();
			if(null==mObjOil){
				strAddr	=	"정보없음";
			} else {
				// The charging-station mode shows only the LPG price.
				mBufPrice.append("LPG:")
				.append(mObjOil.getLPG());
				strAddr	=	mBufPrice.toString();
			}
			
		} else {
			final String strJibun = m_objPOI.getJibun();
			final String strRoadAddr = m_objPOI.getRoadname();
			final String strRoadJibun = m_objPOI.getRoadjibun();
			
			strAddr = m_objPOI.getAddress();
			// Passes the POI's address fields through the base formatter, which appends the
			// road-name part in parentheses.
			strAddr = getAddress(strAddr, strJibun, strRoadAddr, strRoadJibun);
		}			
		return strAddr;
	}

	@Override
	public String getRightDetail() {
		// Integer.toString never returns null or empty, so in practice only the "0" and digit
		// checks decide. A distance of 0 gives no right detail.
		String strDist = Integer.toString(m_objPOI.getDistance());
		if(null == strDist || TextUtils.isEmpty(strDist) || strDist.equalsIgnoreCase("0") || !Digit.isDigitWithDot(strDist)) {
			return null;
		}
		
		// The metre string is converted by Digit.mToKm and suffixed with "km".
		final String strKm = String.valueOf(Digit.mToKm(strDist));
		
		return (new StringBuilder(strKm)).append("km").toString();
	}

	@Override
	public String getDistance() {
		// The raw metre value as text, including "0" when the distance is zero.
		return Integer.toString(m_objPOI.getDistance());
	}


	public static final Parcelable.Creator<ViewDataCategory> CREATOR
	= new Parcelable.Creator<ViewDataCategory>() {
		public ViewDataCategory createFromParcel(Parcel in) {
			return new ViewDataCategory(in);
		}

		public ViewDataCategory[] newArray(int size) {
			return new ViewDataCategory[size];
		}
	};

	/* (non-Javadoc)
	 * @see com.pritabex.sundo.inavi3d.rsearch.viewdata.AbsRsearchMainView#isShowSubIcon()
	 */
	@Override
	public boolean isShowSubIcon() {
		// Both the sub-icon and the sub-POI check read the same hassubpoi flag.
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
		// Like every row type shown, the ref type is 0.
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
		// The category code comes from the POI, unlike the address rows, which return null.
		return m_objPOI.getCatecode();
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

    /* (non-Javadoc)
     * @see com.pritabex.sundo.inavi3d.rsearch.viewdata.IMainView#getIconID()
     */
    @Override
    public int getIconID() {
        int nIconId = 0;
        // The bounds check keeps -1 and oversized indices from reaching the array.
        if (m_nDirection >= 0 && m_nDirection < DefRSearch.CATEGORY_DIRECTION.length) {
            nIconId = DefRSearch.CATEGORY_DIRECTION[m_nDirection];
        }
        return nIconId;
    }
}
