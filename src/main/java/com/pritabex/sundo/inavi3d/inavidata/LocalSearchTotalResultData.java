/*
 * Builds a list row from a SearchTotalResultData. The constructor copies the base fields, shortens
 * the title around its slashes, and colours the parts that match the keyword into mainViewText.
 * Only strDistance and nDirection are written to a Parcel. Every other field comes back at its
 * default after unparcelling.
 */
package com.pritabex.sundo.inavi3d.inavidata;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.util.StringTokenizer;

public class LocalSearchTotalResultData extends SearchTotalResultData implements Parcelable {

	private boolean m_bIcode;
	private int nDirection;		// Map View Direction
	private String strDistance;
	private SpannableString mainViewText;
	
	/**
	 * This is the foreground colour applied to each matched keyword span.
	 */
	private static final int SPAN_TEXT_COLOR = Color.rgb(0x80, 0xd8, 0xff);

	public LocalSearchTotalResultData() {
	}

	public static final Parcelable.Creator<LocalSearchTotalResultData> CREATOR = new Parcelable.Creator<LocalSearchTotalResultData>() {

		@Override
		public LocalSearchTotalResultData createFromParcel(Parcel source) {
			return new LocalSearchTotalResultData(source);
		}

		@Override
		public LocalSearchTotalResultData[] newArray(int size) {
			return new LocalSearchTotalResultData[size];
		}
	};

	/**
	 * Reads distance first, then direction, matching writeToParcel.
	 */
	public LocalSearchTotalResultData(Parcel in) {
		strDistance = in.readString();
		nDirection = in.readInt();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(strDistance);
		dest.writeInt(nDirection);

	}

	public boolean getIcode() {
		return m_bIcode;
	}
	
	public void setIcode(boolean bicode) {
		m_bIcode = bicode;
	}

  public void setDirection(int direction) {
		nDirection = direction;
	}
	
	public void setDistance(String dist) {
		strDistance = dist;
	}
	
	public int getDirection() {
		return nDirection;
	}	
	
	public String getDistance() {
		return strDistance;
	}
	
	public SpannableString getMainViewText(){
		return mainViewText;
	}
	
	public void setMainViewText(String strTitle, String strKeyword){
		mainViewText  = getSpanText(strTitle, strKeyword);
	}
	
	/**
	 * Returns null when either string is null or empty, or when no token is found. The
	 * SpannableString is only created on the first match. Each space-separated token colours only
	 * its first occurrence. Example: target "Cafe Seoul" with keyword "Seoul x" colours characters
	 * 5 to 10, and "x" adds nothing.
	 */
	protected SpannableString getSpanText(String strTarget, String strKeyword){
		SpannableString spannable = null;
		if(strTarget != null && !TextUtils.isEmpty(strTarget) && strKeyword != null && !TextUtils.isEmpty(strKeyword)){
			StringTokenizer token = new StringTokenizer(strKeyword , " ");
			while (token.hasMoreElements()){
				String strSplit = token.nextToken();
				int nStart = strTarget.indexOf(strSplit);
				if(nStart >= 0){
					if(spannable == null){
						spannable = new SpannableString(strTarget);
					}
					
					spannable.setSpan(new ForegroundColorSpan(SPAN_TEXT_COLOR), nStart, nStart + strSplit.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}
		}
		return spannable;
	}
	
	@Override
	public void clear() {

	}

	public LocalSearchTotalResultData(SearchTotalResultData item, String strKeyword) {
		// Direction -1 marks a row with no map direction set.
		setDirection(-1);
		setInfo(item.isInfo());
		setUser(item.isUser());
		setSub(item.isSub());
		setIcon(item.getIcon());
		setDepth(item.getDepth());
		setSubIndex(item.getSubIndex());
		setTitle(item.getTitle());
		setSecondTitle(item.getSecondTitle());
		setIndex(item.getIndex());
		setX(item.getX());
		setY(item.getY());
		setX1(item.getX1());
		setY1(item.getY1());
		setSelected(item.isSelected());
		// This overrides the isUser value copied a few lines above, so built rows are never user
		// rows.
		setUser(false);
	
		
		// If the title is null, mainTitle stays empty, and getSpanText then leaves mainViewText
		// null.
		String mainTitle = new String();
		if(getTitle() != null){
			int nFirstIdx = getTitle().indexOf("/");
			int nLastIdx = getTitle().lastIndexOf("/");
			
			// Two or more slashes: keep the text before the first slash, minus a space just
			// before it, plus the text after the last slash. Example: "Cafe /Seoul/ 300m" gives
			// nFirstIdx=5, nLastIdx=11, so the result is "Cafe /  300m".
			if(nFirstIdx != nLastIdx){
				if(nFirstIdx >= 0 && nFirstIdx < getTitle().length()){
					String strName = getTitle().substring(0, nFirstIdx);
					if(strName.endsWith(" ")){
						strName = strName.substring(0, strName.length() - 1);
					}
					String strDist = getTitle().substring(nLastIdx +1, getTitle().length());
					mainTitle = strName + " / " + strDist;
				} else {
					mainTitle= getTitle();
				}
			} else {
				// One slash: the tail is kept only if it contains "m", which also covers "Km".
				// "Cafe/300m" gives "Cafe / 300m". "Cafe/Seoul" gives "Cafe". With no slash the
				// title is used unchanged.
				if(nLastIdx >= 0 && nLastIdx < getTitle().length()){
					String strDist = getTitle().substring(nLastIdx +1, getTitle().length());
					if(strDist.contains("Km") || strDist.contains("m")){
						mainTitle = getTitle().substring(0, nLastIdx) + " / " + strDist;
					}else {
						mainTitle = getTitle().substring(0, nLastIdx);
					}
				} else {
					mainTitle= getTitle();
				}
			}
		}
		
		// The keyword is matched against the shortened title, not the original one.
		setMainViewText(mainTitle, strKeyword);
		
		m_bIcode = false;
	}

	@Override
	public String toString() {
		// Always returns an empty string, not a field dump.
		return "";
	}
}
