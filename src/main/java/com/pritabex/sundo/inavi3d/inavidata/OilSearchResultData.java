/*
 * Holds one fuel-station search result (identity, brand, four fuel prices each with an update-time
 * string, a position and a distance in meters) and passes it between Android components as a
 * Parcelable. An instance is built either by the full constructor or empty and then filled through
 * setters. CREATOR rebuilds instances through the private Parcel constructor, which must read
 * fields in exactly the order writeToParcel writes them. Values are stored as given, without
 * validation.
 */
package com.pritabex.sundo.inavi3d.inavidata;

import android.os.Parcel;
import android.os.Parcelable;

public class OilSearchResultData implements Parcelable
{
	private int m_nDirection;
	private int m_nOpwID;
	private int m_nBrandCode;
	private String m_strGasStationName;
	private int m_nGnPrice;
	private String m_strGnUpdateTime;
	private int m_nGpPrice;
	private String m_strGpUpdateTime;
	private int m_nDieselPrice;
	private String m_strDieselUpdateTime;
	private int m_nLpgPrice;
	private String m_strLpgUpdateTime;
	private int m_nPosX;
	private int m_nPosY;
	private int m_nDistMeter;
	
	/**
	 * Arguments are stored one-to-one; strOpwName becomes the value returned by getStationName.
	 */
	public OilSearchResultData(int nDirection, int nOpwID, String strOpwName, 
								int nBrandCode, int nGnPrice, String strGnUpdateTime,
								int nGpPrice, String strGpUpdateTime, int nDPrice,
								String strDUpdateTime, int nLPrice, String strLUpdateTime,
								int nPosX, int nPosY, int nDistMeter, int nCoordX)
	{
		m_nDirection = nDirection;
		m_nOpwID = nOpwID;
		m_nBrandCode = nBrandCode;
		m_strGasStationName = strOpwName;
		
		m_nGnPrice = nGnPrice;
		m_strGnUpdateTime = strGnUpdateTime;
		
		m_nGpPrice = nGpPrice;
		m_strGpUpdateTime = strGpUpdateTime;
		
		m_nDieselPrice = nDPrice;
		m_strDieselUpdateTime = strDUpdateTime;
		
		m_nLpgPrice = nLPrice;
		m_strLpgUpdateTime = strLUpdateTime;
		
		m_nPosX = nPosX;
		m_nPosY = nPosY;
		
		m_nDistMeter = nDistMeter;
	}
	
	/**
	 * Every number starts at 0 and every string at null, so getters on an unfilled instance return
	 * 0 or null.
	 */
	public OilSearchResultData()
	{
		m_nDirection = 0;
		m_nOpwID = 0;
		m_strGasStationName = null;
		m_nBrandCode = 0;
		
		m_nGnPrice = 0;
		m_strGnUpdateTime = null;
		
		m_nGpPrice = 0;
		m_strGpUpdateTime = null;
		
		m_nDieselPrice = 0;
		m_strDieselUpdateTime = null;
		
		m_nLpgPrice = 0;
		m_strLpgUpdateTime = null;
		
		m_nPosX = 0;
		m_nPosY = 0;
		
		m_nDistMeter = 0;
	}
	
	/**
	 * Android calls this to rebuild instances from a Parcel; newArray supplies typed arrays when a
	 * Parcel holds an array of these.
	 */
	public static final Parcelable.Creator<OilSearchResultData> CREATOR = new Parcelable.Creator<OilSearchResultData>()
	{  

		@Override  
		public OilSearchResultData createFromParcel(Parcel in)
		{  
			return new OilSearchResultData(in);  
		} 
		
		@Override
		public OilSearchResultData[] newArray(int size)
		{
			return new OilSearchResultData[size];
		}		      
	};  
	
	@Override
	public int describeContents()
	{
		// No file descriptors are written, so no content flags are reported.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// The write order is direction, id, name and brand, then each price followed by its time
		// string, then X, Y and distance. writeString accepts null, and the reader gets null back.
		dest.writeInt(m_nDirection);
		dest.writeInt(m_nOpwID);
		dest.writeString(m_strGasStationName);
		dest.writeInt(m_nBrandCode);

		dest.writeInt(m_nGnPrice);
		dest.writeString(m_strGnUpdateTime);
		
		dest.writeInt(m_nGpPrice);
		dest.writeString(m_strGpUpdateTime);
		
		dest.writeInt(m_nDieselPrice);
		dest.writeString(m_strDieselUpdateTime);
		
		dest.writeInt(m_nLpgPrice);
		dest.writeString(m_strLpgUpdateTime);

		dest.writeInt(m_nPosX);
		dest.writeInt(m_nPosY);
		dest.writeInt(m_nDistMeter);
	}
	
	/**
	 * Mirrors writeToParcel field for field. Reordering one side without the other misaligns every
	 * later read; for example, reading the name before the id would read an int slot as a string.
	 */
	private OilSearchResultData(Parcel in)
	{
		m_nDirection = in.readInt();
		m_nOpwID = in.readInt();
		m_strGasStationName = in.readString();
		m_nBrandCode = in.readInt();

		m_nGnPrice = in.readInt();
		m_strGnUpdateTime = in.readString();
		
		m_nGpPrice = in.readInt();
		m_strGpUpdateTime = in.readString();
		
		m_nDieselPrice = in.readInt();
		m_strDieselUpdateTime = in.readString();
		
		m_nLpgPrice = in.readInt();
		m_strLpgUpdateTime = in.readString();

		m_nPosX = in.readInt();
		m_nPosY = in.readInt();
		m_nDistMeter = in.readInt();
	}
	
	public int getDirection(){return m_nDirection;}
	public int getOpwID(){return m_nOpwID;}
	
	public String getStationName()
	{
		return m_strGasStationName;
	}
	
	public int getBrandCode(){return m_nBrandCode;}
	/**
	 * The Gn fields back the GasolNormal getters and the Gp fields back the GasolHigh getters.
	 */
	public int getGasolNormalPrice()
	{
		return m_nGnPrice;
	}
	
	public String getGasolNormalUpdateTime()
	{
		return m_strGnUpdateTime;
	}
	
	public int getGasolHighPrice()
	{
		return m_nGpPrice;
	}
	
	public String getGasolHighUpdateTime()
	{
		return m_strGpUpdateTime;
	}
	
	public int getDieselPrice()
	{
		return m_nDieselPrice;
	}
	
	public String getDieselUpdateTime()
	{
		return m_strDieselUpdateTime;
	}
	
	public int getLpgPrice()
	{
		return m_nLpgPrice;
	}
	
	public String getLpgUpdateTime()
	{
		return m_strLpgUpdateTime;
	}
	
	public int getPosX(){return m_nPosX;}
	public int getPosY(){return m_nPosY;}
	public int getDistMeter(){return m_nDistMeter;}
	
	public void setDirection(int direction)
	{
		m_nDirection = direction;
	}
	
	public void setStationName(String strName)
	{
		m_strGasStationName = strName;
	}
	
	/**
	 * The id and the four update times have no setters; only the full constructor or a Parcel sets
	 * them.
	 */
	public void setBrandCode(int nBrandCode){m_nBrandCode = nBrandCode;}
	public void setPosX(int nX){m_nPosX = nX;}
	public void setPosY(int nY){m_nPosY = nY;}
	public void setGnPrice(int price){m_nGnPrice = price;}
	public void setGpPrice(int price){m_nGpPrice = price;}
	public void setDieselPrice(int price){m_nDieselPrice = price;}
	public void setLPGPrice(int price){m_nLpgPrice = price;}
	public void setDistMeter(int nDistMeter){m_nDistMeter = nDistMeter;}
}
