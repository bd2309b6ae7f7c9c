/*
 * Holds a category and two map points (current position and goal) so they can travel between
 * Android components as a Parcelable. Setters fill the fields, the private Parcel constructor and
 * writeToParcel move them in one fixed order, and CREATOR is what the platform uses to rebuild an
 * instance.
 */
package com.pritabex.DataCache;

import android.os.Parcel;
import android.os.Parcelable;

public class AroundSearchDataCache extends ActivityDataCache {	
	/**
	 * Unset ints stay at -1 and the name at an empty string until a setter runs.
	 */
	private int m_nCategoryID = -1;
	private String m_strCategoryName ="";
	private int m_nCurMapX=-1;
	private int m_nCurMapY=-1;
	private int m_nGoalX=-1;
	private int m_nGoalY=-1;
	
	public AroundSearchDataCache() {
	}

	public static final Parcelable.Creator<AroundSearchDataCache> CREATOR = new Parcelable.Creator<AroundSearchDataCache>() {
		public AroundSearchDataCache createFromParcel(Parcel source) {
			return new AroundSearchDataCache(source);
		}

		public AroundSearchDataCache[] newArray(int size) {
			return new AroundSearchDataCache[size];
		}		
	};
	
	/**
	 * Reads fields in exactly the order writeToParcel writes them; reordering either side shifts
	 * every later value.
	 */
	private AroundSearchDataCache(Parcel source) {
		m_nCategoryID = source.readInt();
		m_strCategoryName = source.readString();
		m_nCurMapX = source.readInt();
		m_nCurMapY = source.readInt();
		m_nGoalX = source.readInt();
		m_nGoalY = source.readInt();
	}
	
	public void setCategoryID(int nCategoryID)
	{
		m_nCategoryID = nCategoryID;
	}
	
	public void setCategoryName(String strCategoryName)
	{
		m_strCategoryName = strCategoryName;
	}
		
	public void setCurMapX(int nX)
	{
		m_nCurMapX = nX;
	}
	
	public void setCurMapY(int nY)
	{
		m_nCurMapY = nY;
	}
	
	public void setGoalX(int nX)
	{
		m_nGoalX = nX;
	}
	
	public void setGoalY(int nY)
	{
		m_nGoalY = nY;
	}
	
	public int getCategoryID() { return m_nCategoryID; }	
	public String getCategoryName() { return m_strCategoryName; }
	public int getCurMapX() { return m_nCurMapX; }
	public int getCurMapY() { return m_nCurMapY; }
	public int getGoalX() { return m_nGoalX; }
	public int getGoalY() { return m_nGoalY; }
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(m_nCategoryID);
		dest.writeString(m_strCategoryName);
		dest.writeInt(m_nCurMapX);
		dest.writeInt(m_nCurMapY);
		dest.writeInt(m_nGoalX);
		dest.writeInt(m_nGoalY);
	}

	@Override
	public boolean DestroyCacheData() {
		return false;
	}
	
	/**
	 * Only the name is touched; after this getCategoryName returns null, not the empty default.
	 */
	public void clearData()
	{
		m_strCategoryName = null;
	}
}
