/*
 * Abstract base for search-result list items. The sort option and keyword live in static fields
 * shared by every item, while the sub-item flag is per instance. Subclasses get keyword
 * highlighting and address formatting from it. It parcels sort option, keyword and sub flag in
 * that order, and each subclass's Parcel constructor must call super(in) before reading its own
 * fields.
 */
package com.pritabex.sundo.inavi3d.rsearch.viewdata;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.util.StringTokenizer;

/**
 * 메인 검색어 각 항목별로 따라야 할 데이터 형
 */
public abstract class AbsRsearchMainView implements IMainView, IMainData, Parcelable {
	
	//////////////////////////////////////////////////////////////
	// 생성자
	//////////////////////////////////////////////////////////////
	public AbsRsearchMainView() {
		
	}
	
	/**
	 * The read order must match writeToParcel. Restoring any item overwrites the shared static
	 * sort option and keyword for all items.
	 */
	public AbsRsearchMainView(Parcel in) {
		m_nSortOpt = in.readInt();
		m_strKeyword = in.readString();
		m_bIsSub = in.readInt() == 1 ? true : false;
	}
	
	//////////////////////////////////////////////////////////////
	// 멤버 변수
	//////////////////////////////////////////////////////////////
	private boolean m_bIsSub;
	/**
	 * Colour applied to every keyword match found by getSpanText.
	 */
	private static final int SPAN_TEXT_COLOR = Color.rgb(128, 216, 255);
	/**
	 * Shared by all items. It stays -1 until setSortOption is called or a parcel is read.
	 */
	private static int m_nSortOpt = -1;
	/**
	 * While this is null, getSpanText returns null, so subclasses show plain titles.
	 */
	private static String m_strKeyword = null;
	
	
	//////////////////////////////////////////////////////////////
	// Public 메소드
	//////////////////////////////////////////////////////////////
	public static void setSortOption(int nSortOpt) {
		m_nSortOpt = nSortOpt;
	}
	public static int getSortOption() {
		return m_nSortOpt;
	}
	
	public static void setKeyword(String strKeyword) {
		m_strKeyword = strKeyword;
	}
	public static String getKeyword() {
		return m_strKeyword;
	}
	
	/**
	 * <pre>
	 * 하위 항목 여부를 세팅함
	 * </pre>
	 * @param bIsSub 하위 데이터인가
	 */
	public void setSub(boolean bIsSub) {
		m_bIsSub = bIsSub;
	}
	
	/* (non-Javadoc)
	 * @see com.pritabex.sundo.inavi3d.rsearch.viewdata.IMainView#isSub()
	 */
	@Override
	public boolean isSub() {
		return m_bIsSub;
	}
	
	/* (non-Javadoc)
	 * @see com.pritabex.sundo.inavi3d.rsearch.viewdata.IMainView#isEmptyItem()
	 */
	@Override
	public boolean isEmptyItem() {
		// Only ViewDataEmpty overrides this to true.
		return false;
	}
	
	/* (non-Javadoc)
	 * @see com.pritabex.sundo.inavi3d.rsearch.viewdata.IMainView#getIconID()
	 */
	@Override
	public int getIconID() {
		return 0;
	}
	
	
	//////////////////////////////////////////////////////////////
	// Protected 메소드
	//////////////////////////////////////////////////////////////
	protected SpannableString getSpanText(final String strTarget, final String strKeyword) {
		SpannableString spanText = null;
		// Returns null when the target or keyword is empty, or when no token matches. Subclasses
		// treat null as plain text. The SpannableString is created only at the first match.
		if(null != strTarget && !TextUtils.isEmpty(strTarget)) {
			if(null != strKeyword && !TextUtils.isEmpty(strKeyword)) {
				final StringTokenizer token = new StringTokenizer(strKeyword, " ");
				String strSplit = null;
				int nStart;
				while(token.hasMoreElements()) {
					strSplit = token.nextToken();
					// Each space-separated token colours only its first occurrence. Example:
					// target "서울역 광장" with keyword "서울 광장" colours ranges [0,2) and [4,6).
					nStart = strTarget.indexOf(strSplit);
					if(nStart >= 0) {
						if(null == spanText) {
							spanText = new SpannableString(strTarget);
						}
						spanText.setSpan(new ForegroundColorSpan(SPAN_TEXT_COLOR), nStart, nStart+strSplit.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
				}
			}
		}
		return spanText;
	}
	
	/**
	 * Builds "address jibun(lastRoadWord roadJibun)". Example: "A시 B동", "12", "A시 C로", "5" gives
	 * "A시 B동 12(C로5)". An empty address with a jibun yields a leading space.
	 */
	protected String getAddress(final String strAddr, final String strJibun, final String strRoadAddr, final String strRoadJibun) {
		final StringBuilder sbFullAddr = new StringBuilder();
		if(!TextUtils.isEmpty(strAddr)) {
			sbFullAddr.append(strAddr);
		}
		
		if(!TextUtils.isEmpty(strJibun)) {
			sbFullAddr.append(" ");
			sbFullAddr.append(strJibun);
		}
		
		if(!TextUtils.isEmpty(strRoadAddr)) {
			String strParseRoad = null;
			// Only the text after the last space of the road address is used. A road address with
			// no space or a trailing space adds nothing, and its road jibun is dropped too.
			final int nIdx = strRoadAddr.lastIndexOf(" ");
			if(nIdx >= 0) {
				strParseRoad = strRoadAddr.substring(nIdx+1);
			}
			if(!TextUtils.isEmpty(strParseRoad)) {
				sbFullAddr.append("(");
				sbFullAddr.append(strParseRoad);
				if(!TextUtils.isEmpty(strRoadJibun)) {
					sbFullAddr.append(strRoadJibun);
				}
				sbFullAddr.append(")");
			}
		}
		return sbFullAddr.toString();
	}

	/* (non-Javadoc)
	 * @see android.os.Parcelable#describeContents()
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/* (non-Javadoc)
	 * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The static values are written with each item, so every item's parcel carries the current
		// shared state.
		dest.writeInt(m_nSortOpt);
		dest.writeString(m_strKeyword);
		dest.writeInt(m_bIsSub ? 1 : 0);
	}
}
