/*
 * Holds one dropdown entry (a title, a string id and a position) and lets it travel through an
 * Android Parcel. The Parcel constructor and writeToParcel must read and write the fields in the
 * same order, title, id and then position, or the values come back mixed up.
 */
package com.pritabex.component;

import android.os.Parcel;
import android.os.Parcelable;

public class DropdownItem implements Parcelable {

	private String title;
	private String s_id;
	private int position;
	
	public DropdownItem(String title, int i_id, int position){
		this.setTitle(title);
        // An int id is stored as its decimal text, so 42 becomes "42" and both plain constructors
        // leave the id as a String.
        this.setS_Id(String.valueOf(i_id));
        this.setPosition(position);
	}
	
	public DropdownItem(String title, String s_id,  int position ){
        this.setTitle(title);
        this.setS_Id(s_id);
        this.setPosition(position);
	}
	
	public DropdownItem(Parcel in) {
		title = in.readString();
		s_id  = in.readString();        
        position = in.readInt();
    }
	
	@Override
    public int describeContents(){
        return 0;
    }
	
	@Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(s_id);
        dest.writeInt(position);
    }
	
	public static final Parcelable.Creator<DropdownItem> CREATOR = new Parcelable.Creator<DropdownItem>() {
        public DropdownItem createFromParcel(Parcel in) {
            return new DropdownItem(in);
        }

        public DropdownItem[] newArray(int size) {
            return new DropdownItem[size];
        }
    };
	
	public void setTitle(String title){
    	this.title = title;
    }
    
    public String getTitle(){
    	return title;
    }

    public void setS_Id(String s_id){
        this.s_id = s_id;
    }
    
    public String getS_Id(){
        return s_id;
    }
    
    public void setPosition(int position){
    	this.position = position;
    }
    
    public int getPosition(){
    	return position;
    }
}
