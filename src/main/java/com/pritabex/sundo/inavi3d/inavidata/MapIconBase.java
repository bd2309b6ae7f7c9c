/*
 * Parcelable base for map icons. It holds an added flag, an icon ID, registration coordinates, map
 * and link IDs, a direction and a string key. Subclasses call super.writeToParcel first and
 * super(in) first, then add their own data. That keeps the base fields at the front of the stream.
 */
package com.pritabex.sundo.inavi3d.inavidata;

import android.os.Parcel;
import android.os.Parcelable;

public class MapIconBase implements Parcelable {

	/**
	 * Stored as a byte, 1 or 0; isAdded is true only for exactly 1.
	 */
	private byte m_bIsAdded = 0;						// 추가형태.
	private int m_nMapIconID = 0;						// 고유ID.
	private int m_nRegX = 0;								// X좌표.
	private int m_nRegY = 0;								// Y좌표.
	private int m_nMapID = 0;								// MapID.
	private int m_nLinkID = 0;							// LinkID.
	private int m_nDirection = 0;						// 방향.
	private String m_strKey = null;
	
	public MapIconBase(){
		// Clear can be overridden, so a subclass constructor runs the subclass Clear here. It does
		// so before that subclass's field initializers, which then reset its fields again.
		Clear();
	}
	
	/**
	 * Reads in the same order writeToParcel writes: byte, six ints, string.
	 */
	public MapIconBase(Parcel in){
		m_bIsAdded = in.readByte();
		m_nMapIconID = in.readInt();
		m_nRegX = in.readInt();
		m_nRegY = in.readInt();
		m_nMapID = in.readInt();
		m_nLinkID = in.readInt();
		m_nDirection = in.readInt();
		m_strKey = in.readString();
	}
	
	public void setAdd(boolean bIsAdded){
		m_bIsAdded = (byte)(bIsAdded ? 1 : 0);
	}
	
	public boolean isAdded(){
		return m_bIsAdded == 1 ? true : false;
	}
	
	public void setMapIconID(int nID){
		m_nMapIconID = nID;
	}
	
	public int getMapIconID(){
		return m_nMapIconID;
	}

	public void setMapIconRegX(int nRegX){
		m_nRegX = nRegX;
	}

	public int getMapIconRegX(){
		return m_nRegX;
	}

	public void setMapIconRegY(int nRegY){
		m_nRegY  = nRegY;
	}

	public int getMapIconRegY(){
		return m_nRegY;
	}

	public void setMapIconMapID(int nMapID){
		m_nMapID= nMapID;
	}

	public int getMapIconMapID(){
		return m_nMapID;
	}

	public void setMapIconLinkID(int nLinkID){
		m_nLinkID = nLinkID;
	}

	public int getMapIconLinkID(){
		return m_nLinkID;
	}

	public void setMapIconDir(int nDir){
		m_nDirection = nDir;
	}

	public int getMapIconDir(){
		return m_nDirection;
	}
	
	public void setKey(String strKey){
		m_strKey = strKey;
	}

	public String getKey(){
		return m_strKey;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeByte(m_bIsAdded);
		dest.writeInt(m_nMapIconID);
		dest.writeInt(m_nRegX);
		dest.writeInt(m_nRegY);
		dest.writeInt(m_nMapID);
		dest.writeInt(m_nLinkID);
		dest.writeInt(m_nDirection);
		dest.writeString(m_strKey);
	}

	/**
	 * Resets every field except m_strKey, which keeps its current value.
	 */
	public void Clear(){
		m_bIsAdded = (byte)0;
		m_nMapIconID = 0;
		m_nRegX = 0;
		m_nRegY = 0;
		m_nMapID = 0;
		m_nLinkID = 0;
		m_nDirection = 0;
	}
}
