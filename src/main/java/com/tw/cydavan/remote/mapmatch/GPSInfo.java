/*
 * Holds one GPS fix in public fields and packs part of it into a 32-byte record. getByteArray
 * converts Lat and Lon through HelperFunctions, which returns its results in the static wgs84_lat
 * and wgs84_lon fields. It then appends longitude, latitude, speed, heading, and the date and time
 * shifted to UTC+9. getsize fixes the buffer length, so the two methods must change together, and
 * setHeading supplies the heading that gets written.
 */
package com.tw.cydavan.remote.mapmatch;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import com.pritabex.sundo.inavi3d.CommonDef;
import com.tw.cydavan.HelperFunctions;

public class GPSInfo {
	
	private static final int FALSE = 0;
	private static final int TRUE = 1;
	
	public char Status;             /* Accuracy */
	public int Lon;                 /* Longitude */
	public char LonDir;             /* E,W */
	public int Lat;                 /* Latitude */
	public char LatDir;             /* N,S */
	public short SpeedK;              /* Speed(kph) */
	public short Date_yy;
	public short Date_mm;
	public short Date_dd;
	public short UTC_hh;
	public short UTC_mm;
	public short UTC_ss;
	
	public short  Course;             /* Course */
	public short  sHeading;            /* Heading */
	public short  m_Pink3DSV;			/* GSV No. of Sat. in View */
	public short  m_RedGreen3DSv;		/* GSV No. of Sat. in Use */
	public short  GSASVCount;			/* GSA Haaing-Active Sat. Count */
	public double HDOP;               /* HDOP(Estimated horizon accuracy) */
	public int   nAccuracy;              /* TTFF Status */
	
	public int SEleResult;
	public boolean GPSCNResult;
	
	public byte[] Date = new byte[3];            /* Date, year,month,day */
	public byte[] UTC = new byte[3];             /* Time in UTC */
	
	public int Height;
	
	public byte Dimension;              /* Coordinator */
	public short UsedSatNo;             /* None Used Sattelite No. */
	
	public int nGpsQlty;
	public boolean bIsDR;
	public boolean bIsJump;
	public int nSerial;
	
	public int gpsStatus;
	
	public void setHeading( short _sHeading )
	{
		sHeading = _sHeading;
	}
	
	public byte[] getByteArray(){

		// The buffer is sized before anything is written; if the CommonDef helpers returned longer
		// arrays than getsize counts, System.arraycopy would throw IndexOutOfBoundsException.
		int nSize = getsize();
		byte[] bytes = new byte[nSize];

		int nOffset = 0;
		byte[] bTemp;

		// Clearing the shared static results first means a conversion that sets nothing yields 0
		// rather than an earlier fix's coordinates, and the call and the two reads below must stay
		// together.
		HelperFunctions.wgs84_lat = 0;
		HelperFunctions.wgs84_lon = 0;
		HelperFunctions.Arldensky( Lat, Lon );

		double dLon = CommonDef.SwapDegree( HelperFunctions.wgs84_lon );
		double dLat = CommonDef.SwapDegree( HelperFunctions.wgs84_lat );

		/* begin LonLat */
		bTemp = CommonDef.Double2byteArr( dLon ); // lon
		System.arraycopy(bTemp, 0, bytes, nOffset, bTemp.length );
		nOffset += bTemp.length;

		bTemp = CommonDef.Double2byteArr( dLat ); // lat
		System.arraycopy(bTemp, 0, bytes, nOffset, bTemp.length );
		nOffset += bTemp.length;

		/* Speed&Heading */
		bTemp = CommonDef.short2ByteArr( SpeedK );
		System.arraycopy(bTemp, 0, bytes, nOffset, bTemp.length );
		nOffset += bTemp.length;

		bTemp = CommonDef.short2ByteArr( sHeading );
		System.arraycopy(bTemp, 0, bytes, nOffset, bTemp.length );
		nOffset += bTemp.length;

		/* Date, UTC+9: the next day once the hour wraps; Date_yy is two digits past 2000 */
		short nYear = Date_yy;
		short nMonth = Date_mm;
		short nDay = Date_dd;
		// Example: UTC_hh 20 gives 29, so the date moves one day ahead, and Date_mm 1 with Date_dd
		// 31 becomes 2 and 1; month-end and year-end rollover are left to GregorianCalendar.
		if( UTC_hh + 9 >= 24 ) {
			Calendar cal = new GregorianCalendar( TimeZone.getTimeZone( "UTC" ) );
			// clear() drops the current time fields so only the set day counts, and Calendar
			// months are zero-based, hence the -1 here and +1 below.
			cal.clear();
			cal.set( Date_yy + 2000, Date_mm - 1, Date_dd );
			cal.add( Calendar.DAY_OF_MONTH, 1 );
			nYear = (short)( cal.get( Calendar.YEAR ) - 2000 );
			nMonth = (short)( cal.get( Calendar.MONTH ) + 1 );
			nDay = (short)cal.get( Calendar.DAY_OF_MONTH );
		}

		bTemp = CommonDef.short2ByteArr( nYear );
		System.arraycopy(bTemp, 0, bytes, nOffset, bTemp.length );
		nOffset += bTemp.length;

		bTemp = CommonDef.short2ByteArr( nMonth );
		System.arraycopy(bTemp, 0, bytes, nOffset, bTemp.length );
		nOffset += bTemp.length;

		bTemp = CommonDef.short2ByteArr( nDay );
		System.arraycopy(bTemp, 0, bytes, nOffset, bTemp.length );
		nOffset += bTemp.length;

		/* Time, UTC+9 */
		short nTime = (short)( (UTC_hh+9)%24 );
		bTemp = CommonDef.short2ByteArr( nTime );
		System.arraycopy(bTemp, 0, bytes, nOffset, bTemp.length );
		nOffset += bTemp.length;

		bTemp = CommonDef.short2ByteArr( UTC_mm );
		System.arraycopy(bTemp, 0, bytes, nOffset, bTemp.length );
		nOffset += bTemp.length;

		bTemp = CommonDef.short2ByteArr( UTC_ss );
		System.arraycopy(bTemp, 0, bytes, nOffset, bTemp.length );
		nOffset += bTemp.length;

		return bytes;
	}
	
	public int getsize(){
		
		int size = 0;
		
		// Longitude and latitude take 8 bytes each, and the rest is eight shorts of 2 bytes,
		// giving 32 in all.
		size += 16; // double 16
		size += 4; // Speed(2) & Heading(2)
		size += 12; // Date(6) & Time(6)
		
		return size;
	}

}
