/*
 * Stores a name, an address index, a layout index, a step and a query, and moves them through an
 * Android Parcel. The no-argument constructor keeps the field defaults. The Parcel constructor and
 * writeToParcel must use the same field order, or values land in the wrong fields.
 */
package com.pritabex.sundo.inavi3d.inavidata;

import android.os.Parcel;
import android.os.Parcelable;

public class HistoryAddressTag implements Parcelable{

	private String name = "";
	/**
	 * A new tag starts with addrIndex and step at -1, layoutIndex at 0, and both strings empty.
	 */
	private int addrIndex = -1;
	private int layoutIndex = 0;
	private int step = -1;
	private String query = "";
	
	public HistoryAddressTag (){
	}
	
	/**
	 * Reads back in exactly the order writeToParcel writes: string, three ints, string.
	 */
	public  HistoryAddressTag (Parcel in){
		this.name = in.readString();
		this.addrIndex = in.readInt();
		this.layoutIndex = in.readInt();
		this.step = in.readInt();
		this.query = in.readString();
	}
	
	
	/**
	 * Android uses this static CREATOR to rebuild tags and arrays of tags from a Parcel.
	 */
	public static final Parcelable.Creator<HistoryAddressTag> CREATOR = 
		      new Parcelable.Creator<HistoryAddressTag>() {
		          public HistoryAddressTag createFromParcel(Parcel in) {
		              return new HistoryAddressTag(in);
		          }

		          public HistoryAddressTag[] newArray(int size) {
		              return new HistoryAddressTag[size];
		          }
		      }; 
	
		      
	public String getQuery() {
		return query;
	}

	public void setQuery(String query) {
		this.query = query;
	}
	
	
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getAddrIndex() {
		return addrIndex;
	}

	public void setAddrIndex(int addrIndex) {
		this.addrIndex = addrIndex;
	}

	public int getLayoutIndex() {
		return layoutIndex;
	}

	public void setLayoutIndex(int layoutIndex) {
		this.layoutIndex = layoutIndex;
	}
	
	public int getStep() {
		return step;
	}

	public void setStep(int step) {
		this.step = step;
	}

	@Override
	public String toString() {
		String rtnStr = "[" + " name=" + name + ", addrIndex=" + addrIndex + ", layoutIndex=" + layoutIndex
				+ ", step=" + step + ", query=" + query + "]";
		return rtnStr;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(name);
		dest.writeInt(addrIndex);
		dest.writeInt(layoutIndex);
		dest.writeInt(step);
		dest.writeString(query);
	}
	
}
