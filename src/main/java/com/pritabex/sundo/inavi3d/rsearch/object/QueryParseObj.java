/*
 * Bundles a list of reference objects and one search object so they can travel through a Parcel.
 * writeToParcel writes the list and then srch, and the Parcel constructor, reached through
 * CREATOR, reads them back in that order.
 */
package com.pritabex.sundo.inavi3d.rsearch.object;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class QueryParseObj implements Parcelable{

	/**
	 * Starts as an empty list so the constructor can read into it directly; setRef can still
	 * replace it with any list or null.
	 */
	ArrayList<ReferenceObj> ref = new ArrayList<ReferenceObj>();
	SrchObj srch;
	
	/**
	 * The only constructor, so every instance is built from a Parcel.
	 */
	public QueryParseObj(Parcel in) {
		in.readTypedList(ref, ReferenceObj.CREATOR);
		srch = in.readParcelable(SrchObj.class.getClassLoader());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeTypedList(ref);
		dest.writeParcelable(srch, 0);
	}
	
	
	public static final Parcelable.Creator<QueryParseObj> CREATOR = new Parcelable.Creator<QueryParseObj>() {
        @Override
        public QueryParseObj createFromParcel(Parcel in) {
            return new QueryParseObj(in);
        }

        @Override
        public QueryParseObj[] newArray(int size) {
            return new QueryParseObj[size];
        }
    };
    
    
    public ArrayList<ReferenceObj> getRef() {
		return ref;
	}
    public void setRef(ArrayList<ReferenceObj> ref) {
		this.ref = ref;
	}
    
    public SrchObj getSrch() {
		return srch;
	}
    public void setSrch(SrchObj srch) {
		this.srch = srch;
	}
	
}
