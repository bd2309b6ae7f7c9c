/*
 * Carries one oil-price query reply: the list of OilSearchResultData items, an update-date string,
 * the last error code and message, the request type and the byte counts sent and received. It is
 * Parcelable, so writeToParcel and the private Parcel constructor must keep the same field order,
 * and ClearData puts every field back to its initial value.
 */
package com.pritabex.WorkerFactoryProc;

import android.os.Parcel;
import android.os.Parcelable;

import com.pritabex.sundo.inavi3d.inavidata.OilSearchResultData;

import java.util.ArrayList;

public class ResultOilData implements Parcelable
{
    public ArrayList<OilSearchResultData> m_arrOilItem = null;
    public String m_strOPINetUpdatedDate = null;
    public int m_nLastErrorCode = 100;
    public String m_strLastErrorMsg = null;
    public int m_nRequestType = 0;		// 요청 타입 Define
    public int m_nSendedDataBytes = 0;
    public int m_nRecvedDataBytes = 0;

    public ResultOilData(){}

    private ResultOilData(Parcel in) {
        // A fresh list is created here before reading, so m_arrOilItem is non-null in every
        // unparceled object.
        m_arrOilItem = new ArrayList<OilSearchResultData>();
        in.readTypedList(m_arrOilItem, OilSearchResultData.CREATOR);
        m_strOPINetUpdatedDate = in.readString();
        m_nLastErrorCode = in.readInt();
        m_strLastErrorMsg = in.readString();
        m_nRequestType = in.readInt();
        m_nSendedDataBytes = in.readInt();
        m_nRecvedDataBytes = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(m_arrOilItem);
        dest.writeString(m_strOPINetUpdatedDate);
        dest.writeInt(m_nLastErrorCode);
        dest.writeString(m_strLastErrorMsg);
        dest.writeInt(m_nRequestType);
        dest.writeInt(m_nSendedDataBytes);
        dest.writeInt(m_nRecvedDataBytes);
    }

    public static final Parcelable.Creator<ResultOilData> CREATOR = new Parcelable.Creator<ResultOilData>() {
        public ResultOilData createFromParcel(Parcel in) {
            return new ResultOilData(in);
        }

        public ResultOilData[] newArray(int size) {
            return new ResultOilData[size];
        }
    };

    public void ClearData() {
        m_strOPINetUpdatedDate = null;
        m_strLastErrorMsg = null;
        m_nLastErrorCode = 100;		// 정상 상태 Define
        m_nRequestType = 0;			// 요청 타입 Define
        m_nSendedDataBytes = 0;
        m_nRecvedDataBytes = 0;

        // The list is emptied before the reference is dropped, so any other code still holding
        // that list also sees it empty.
        if (m_arrOilItem != null) {
            m_arrOilItem.clear();
            m_arrOilItem = null;
        }
    }
}
