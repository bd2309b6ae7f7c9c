/*
 * A Parcelable result holding an error code, five text fields and two packet sizes. CREATOR builds
 * an empty instance and then fills it with readFromParcel. writeToParcel and readFromParcel share
 * one fixed field order, so a change to one needs the same change to the other.
 */
package com.pritabex.adpd.livesearchlib.data;

import android.os.Parcel;
import android.os.Parcelable;

public class ResultOfGoogleWeather implements Parcelable {
	/**
	 * Rebuilds an instance on the receiving side by reading fields in writeToParcel order.
	 */
	public static final Parcelable.Creator<ResultOfGoogleWeather> CREATOR = new Parcelable.Creator<ResultOfGoogleWeather>() {
		public ResultOfGoogleWeather createFromParcel (Parcel srcParcel) {
			ResultOfGoogleWeather myObj = new ResultOfGoogleWeather();
			myObj.readFromParcel( srcParcel );
			
			return myObj;
		}

		public ResultOfGoogleWeather[] newArray(int size) {
			return new ResultOfGoogleWeather[size];
		}
	};

	public int iErrorCode;
	public String strIconURL;
	public String strWeatherName;
	public String strTemperature;
	public String strWindCondition;
	public String strHumidity;
	public int iSentPacketSize;
	public int iReceivedPacketSize;

	/**
	 * Leaves every int at 0 and every string empty.
	 */
	public ResultOfGoogleWeather() {
		iErrorCode = 0;
		strIconURL = "";
		strWeatherName = "";
		strTemperature = "";
		strWindCondition = "";
		strHumidity = "";
		iSentPacketSize = 0;
		iReceivedPacketSize = 0;
		clear();
	}

	/**
	 * Copies field by field; the strings are immutable, so the copy shares them without being
	 * affected by later changes to the source.
	 */
	public ResultOfGoogleWeather(ResultOfGoogleWeather result) {
		iErrorCode = result.iErrorCode;
		strIconURL = result.strIconURL;
		strWeatherName = result.strWeatherName;
		strTemperature = result.strTemperature;
		strWindCondition = result.strWindCondition;
		strHumidity = result.strHumidity;
		iSentPacketSize = result.iSentPacketSize;
		iReceivedPacketSize = result.iReceivedPacketSize;
	}

	/**
	 * Also resets both packet sizes, unlike the clear of ResultOfSearchPoiInaviRegular.
	 */
	public void clear() {
		iErrorCode          = 0;
		strIconURL          = "";
		strWeatherName      = "";
		strTemperature      = "";
		strWindCondition    = "";
		strHumidity		    = "";
		iSentPacketSize     = 0;
		iReceivedPacketSize = 0;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Order: one int, five strings, two ints.
	 */
	public void readFromParcel( Parcel srcParcel ) {
		iErrorCode          = srcParcel.readInt();
		strIconURL          = srcParcel.readString();
		strWeatherName      = srcParcel.readString();
		strTemperature      = srcParcel.readString();
		strWindCondition    = srcParcel.readString();
		strHumidity   		= srcParcel.readString();
		iSentPacketSize     = srcParcel.readInt();
		iReceivedPacketSize = srcParcel.readInt();
	}
	
    @Override
	public void writeToParcel( Parcel destParcel, int flags ) {
		destParcel.writeInt( iErrorCode );
		destParcel.writeString( strIconURL );
		destParcel.writeString( strWeatherName);
		destParcel.writeString( strTemperature);
		destParcel.writeString( strWindCondition );
		destParcel.writeString( strHumidity );
		destParcel.writeInt( iSentPacketSize );
		destParcel.writeInt( iReceivedPacketSize );
	};

}
