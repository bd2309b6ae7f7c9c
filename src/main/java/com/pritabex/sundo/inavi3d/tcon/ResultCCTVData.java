/*
 * Carries a CCTV result between Android components as a Parcelable. writeToParcel writes the
 * fields in a fixed order, and the private constructor, called through CREATOR, reads them back in
 * that same order.
 */
package com.pritabex.sundo.inavi3d.tcon;

import android.os.Parcel;
import android.os.Parcelable;

public class ResultCCTVData implements Parcelable {
	
	public int 		m_nRetCode 		= 0;
	public String 	m_strLocation 	= "";
	public int 		m_nAvailable 	= 0;
	public String 	m_strNoSun 		= "";
	public String 	m_strHttp_mp4 	= "";
	public String 	m_strUpdateTime	= "";
	public String 	m_strRetMsg 	= "";
	public int 		m_nCCTVId 		= 0;
	public int 		m_nErrorCode 	= 0;
	public String 	m_strErrorMsg 	= "";
	public int		m_nSendedDataBytes 	= 0;
	public int		m_nRecvedDataBytes 	= 0;
	public String 	m_strOffer 		= "";
	
	/**
	 * Reads must follow writeToParcel field for field, because a Parcel holds no names.
	 * m_nErrorCode and m_strErrorMsg are not in the parcel, so on the receiving side they keep
	 * their initial values of 0 and empty.
	 */
	private ResultCCTVData(Parcel in) {
		m_nRetCode 			= in.readInt();
		m_strLocation 		= in.readString();
		m_nAvailable 		= in.readInt();
		m_strNoSun 			= in.readString();
		m_strHttp_mp4 		= in.readString();
		m_strUpdateTime		= in.readString();
		m_strRetMsg 		= in.readString();
		m_nCCTVId 			= in.readInt();
		
		m_nSendedDataBytes 	= in.readInt();
		m_nRecvedDataBytes 	= in.readInt();
		
		m_strOffer 			= in.readString();
	}
	
	public ResultCCTVData() {
	}

	public void ClearData() {
	}

	/**
	 * Android finds this public static field by the name CREATOR when it rebuilds objects from a
	 * Parcel.
	 */
	public static final Parcelable.Creator<ResultCCTVData> CREATOR = new Parcelable.Creator<ResultCCTVData>() {
		
        @Override
        public ResultCCTVData createFromParcel(Parcel in) {
        	return new ResultCCTVData(in);
        }

        @Override
        public ResultCCTVData[] newArray(int size) {
            return new ResultCCTVData[size];
        }
        
    };

	@Override
	public int describeContents() {
		// 0 means the parcel holds no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
	    dest.writeInt(m_nRetCode);
	    dest.writeString(m_strLocation);
	    dest.writeInt(m_nAvailable);
	    dest.writeString(m_strNoSun);
	    dest.writeString(m_strHttp_mp4);
	    dest.writeString(m_strUpdateTime);
	    dest.writeString(m_strRetMsg);
	    dest.writeInt(m_nCCTVId);
	    // The sent count is written before the received count, matching the read order in the
	    // private constructor.
	    dest.writeInt(m_nSendedDataBytes);
	    dest.writeInt(m_nRecvedDataBytes);
	    dest.writeString(m_strOffer);     
	}
	
	
}
