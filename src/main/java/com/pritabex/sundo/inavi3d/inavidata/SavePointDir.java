/*
 * A selectable folder entry with a name, an item count and a symbol byte, built on
 * SearchResultData and passed as a Parcelable. writeToParcel and the Parcel constructor use the
 * same order: folder name, count, symbol. SavePoint extends this class, so its own parcel data
 * follows these three values. The selected flag is not parceled, and an instance rebuilt from a
 * Parcel starts unselected.
 */
package com.pritabex.sundo.inavi3d.inavidata;

import android.os.Parcel;
import android.os.Parcelable;

public class SavePointDir extends SearchResultData implements Parcelable {
	private boolean selected;
	private int count;
	private String folderName;
	/**
	 * Protected so that SavePoint's file and parcel code can read and set the symbol directly.
	 */
	protected byte symbolcode;

	public SavePointDir() {
	}
	
	public SavePointDir(Parcel in) {
		setFolderName(in.readString());
		count = in.readInt();
		symbolcode = in.readByte();
	}
	
	@Override
	public boolean isSelected() {
		return this.selected;
	}

	@Override
	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	@Override
	public int getCount() {
		return this.count;
	}

	@Override
	public void setCount(int count) {
		this.count = count;
	}

	public byte getSymbolcode() {
		return symbolcode;
	}

	public void setSymbolcode(byte symbolcode) {
		this.symbolcode = symbolcode;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(getFolderName());
		dest.writeInt(count);
		dest.writeByte(symbolcode);
	}

	@Override
	public String toString() {
		return "SavePointDir =[foderName=" + getFolderName() + " , count=" + count+ ", symbol" + symbolcode + "]";

	}


	@Override
	public int describeContents() {
		return 0;
	}

	public static final Parcelable.Creator<SavePointDir> CREATOR = new Parcelable.Creator<SavePointDir>()
	{
		
		@Override  
		public SavePointDir createFromParcel(Parcel in)
		{  
		    return new SavePointDir(in);  
		}
		      
		@Override
		public SavePointDir[] newArray(int size)
		{
			return new SavePointDir[size];
		}		      
	};

	/**
	 * SavePoint also uses this as its super title through getSuperTitle and setSuperTitle.
	 */
	public String getFolderName() {
		return folderName;
	}

	public void setFolderName(String folderName) {
		this.folderName = folderName;
	}

}
