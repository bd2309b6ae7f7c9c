/*
 * A search result entry that adds info, user and sub flags, an icon, a depth and a sub-index to
 * SearchResultData, and is passed between components as a Parcelable. writeToParcel and the Parcel
 * constructor handle only these six values, in the same order on both sides, with each boolean
 * stored as the int 1 or 0.
 */
package com.pritabex.sundo.inavi3d.inavidata;

import android.os.Parcel;
import android.os.Parcelable;

public class SearchTotalResultData extends SearchResultData implements Parcelable {

	private boolean m_bInfo = false;
	private boolean m_bUser = false;
	private boolean m_bSub = false;
	/**
	 * Starts at -1 until setSubIndex is called or a Parcel supplies a value.
	 */
	private int subIndex = -1;

	private int icon;
	private int depth;


	public SearchTotalResultData()
	{
		
	}
	
	public SearchTotalResultData(Parcel in)
	{
		// Only 1 reads as true; any other int gives false.
		m_bInfo = (in.readInt() == 1) ? true : false; 
		m_bUser = (in.readInt() == 1) ? true : false; 
		m_bSub = (in.readInt() == 1) ? true : false; 
		
		icon = in.readInt();
		depth = in.readInt();

		subIndex = in.readInt();
	}		
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order here (three flags, icon, depth, sub-index) must match the Parcel constructor.
		dest.writeInt(m_bInfo ? 1 : 0); 
		dest.writeInt(m_bUser ? 1 : 0); 
		dest.writeInt(m_bSub ? 1 : 0); 
		
		dest.writeInt(icon);
		dest.writeInt(depth);

		dest.writeInt(subIndex);
	}
	
	public int getSubIndex() {
		return this.subIndex;
	}
	
	public void setSubIndex(int subIndex) {
		this.subIndex = subIndex;
	}
	
	public void setInfo(boolean info)
	{
		this.m_bInfo = info;
	}
	
	public boolean isInfo()
	{
		return m_bInfo;
	}
	
	
	public void setUser(boolean m_bUser)
	{
		this.m_bUser = m_bUser;
	}
	
	public boolean isUser()
	{
		return m_bUser;
	}
	
	public void setSub(boolean m_bSub)
	{
		this.m_bSub = m_bSub;
	}
	
	public boolean isSub()
	{
		return m_bSub;
	}
	
	public void setDepth(int depth) {
		this.depth = depth;
	} 

	public int getDepth() {
		return depth;
	}
	
	public void setIcon(int icon) {
		this.icon = icon;
	}
	
	public int getIcon() {
		return icon;
	}
	
	@Override
	public String toString() {
		// Includes SearchResultData's text through super.toString; subIndex is not printed.
		return "SearchData =[ "+ super.toString() + ", m_bInfo =" + m_bInfo
				+ "m_bUser =" + m_bUser
				+ " , m_bSub =" + m_bSub
				+ ", icon=" + icon + ", depth=" + depth + "]";
	}

	@Override
	public void clear() {
		
	}

	public static final Parcelable.Creator<SearchTotalResultData> CREATOR = new Parcelable.Creator<SearchTotalResultData>()
	{
		
		@Override  
		public SearchTotalResultData createFromParcel(Parcel in)
		{  
		    return new SearchTotalResultData(in);  
		}
		      
		@Override
		public SearchTotalResultData[] newArray(int size)
		{
			return new SearchTotalResultData[size];
		}		      
	};  

}
