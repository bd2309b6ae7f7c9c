/*
 * Placeholder row whose isEmptyItem returns true. Every text, id, code and coordinate getter
 * returns null, 0 or false. It parcels only the base fields.
 */
package com.pritabex.sundo.inavi3d.rsearch.viewdata;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 빈 항목 관련 데이터 타입
 * @class
 */
public class ViewDataEmpty extends AbsRsearchMainView implements Parcelable {
	
	//////////////////////////////////////////////////////////////
	// 생성자
	//////////////////////////////////////////////////////////////
	public ViewDataEmpty() {
		// No fields of its own, so construction only runs the base constructor.
		super();
	}
	
	public ViewDataEmpty(Parcel in) {
		// Even an empty row overwrites the shared sort option and keyword when it is read from a
		// parcel.
		super(in);
	}
	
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
		// The base data is the whole parcel, so createFromParcel must read it back with the Parcel
		// constructor.
		super.writeToParcel(dest,  flags);
	}
	
	/* (non-Javadoc)
	 * @see com.pritabex.sundo.inavi3d.rsearch.viewdata.IMainView#isEmptyItem()
	 */
	@Override
	public boolean isEmptyItem() {
		// The only row type shown that reports itself as empty.
		return true;
	}

	/* (non-Javadoc)
	 * @see com.pritabex.sundo.inavi3d.rsearch.viewdata.IMainView#getMainTitle()
	 */
	@Override
	public String getMainTitle() {
		// String is a covariant narrowing of the CharSequence return type. All four view texts are
		// null.
		return null;
	}

	/* (non-Javadoc)
	 * @see com.pritabex.sundo.inavi3d.rsearch.viewdata.IMainView#getSubTitle()
	 */
	@Override
	public String getSubTitle() {
		return null;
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
	
	/**
	 * Rebuilds through the Parcel constructor, keeping the read order equal to the write order.
	 */
	public static final Parcelable.Creator<ViewDataEmpty> CREATOR
	= new Parcelable.Creator<ViewDataEmpty>() {
		public ViewDataEmpty createFromParcel(Parcel in) {
			return new ViewDataEmpty(in);
		}

		public ViewDataEmpty[] newArray(int size) {
			return new ViewDataEmpty[size];
		}
	};

	/* (non-Javadoc)
	 * @see com.pritabex.sundo.inavi3d.rsearch.viewdata.AbsRsearchMainView#isShowSubIcon()
	 */
	@Override
	public boolean isShowSubIcon() {
		// An empty row never shows a sub-icon or reports sub-POI data.
		return false;
	}



	/* (non-Javadoc)
	 * @see com.pritabex.sundo.inavi3d.rsearch.viewdata.IMainData#getPOIID()
	 */
	@Override
	public int getPOIID() {
		// Id, ref type and all codes are 0 or null.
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
		// All four coordinate getters return null, so an empty row carries no position.
		return null;
	}

	/* (non-Javadoc)
	 * @see com.pritabex.sundo.inavi3d.rsearch.viewdata.IMainData#getDPY()
	 */
	@Override
	public String getDPY() {
		return null;
	}

	/* (non-Javadoc)
	 * @see com.pritabex.sundo.inavi3d.rsearch.viewdata.IMainData#getRPX()
	 */
	@Override
	public String getRPX() {
		return null;
	}

	/* (non-Javadoc)
	 * @see com.pritabex.sundo.inavi3d.rsearch.viewdata.IMainData#getRPY()
	 */
	@Override
	public String getRPY() {
		return null;
	}
}
