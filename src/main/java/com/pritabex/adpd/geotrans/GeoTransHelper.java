package com.pritabex.adpd.geotrans;

import android.graphics.Point;

public class GeoTransHelper {
	public static final String MSG_GPS_FINISHED = "MSG_GPS_FINISHED";
	public static final int		SLOW_MODE			= 0;	// default
	public static final int		NMEA_MODE			= 1;
	public static final int		LOCATION_MODE		= 2;
	public static final int		LOG_MODE			= 3;
	public static final int		VIRTUAL_MODE		= 0;	// default
	
	public static final int	SECOND				        	= 1000;
	public static final int	MINUTE				    = SECOND * 60;
	public static final int	HOUR					= MINUTE * 60;
	public static final int	FAST_MODE				= 1;
	public static final int 		TYPE_GMAP_PROVIDER  = 100;
	public static final int		TYPE_WPS_PROVIDER   	= 101;
	public static final int		TYPE_GPS_PROVIDER   	= 102;
	public static final int		TYPE_MMC_PROVIDER    = 103;
	
	// Global DTM Parameter
	static double ecefX, ecefY, ecefZ;
	/**
	 * Geod2ECEF returns through ecefX/Y/Z and ECEF2Geod through geodLat/Lon/Height. Callers read
	 * these right after each call, so each call must precede its read.
	 */
	static double geodLon, geodLat, geodHeight;
	
	/**
	 * Last results of Moledensky and Arldensky, overwritten by every call.
	 */
	public static int bessel_lon, bessel_lat, bessel_altitude;
	public static int wgs84_lon, wgs84_lat;
	
	/**
	 * Input is degrees × 100 plus minutes; output is 1/1000 arcseconds. Example: 3730.5 gives 37 ×
	 * 3600000 + 30.5 × 60000 = 135030000. Minute fractions below 1/60000 are truncated.
	 */
	public static double TWSEC(double coordinate){
		double twsec_coordinate;
		twsec_coordinate = (int)coordinate/100;
		coordinate = coordinate - twsec_coordinate*100;
		twsec_coordinate = twsec_coordinate * 3600000;
		twsec_coordinate = twsec_coordinate + (int)(coordinate*60000);
		return twsec_coordinate;
	}
	
	public final static double thVAL_PI = 3.1415926535897932384626433832795;
	/**
	 * Index 0 is the Bessel ellipsoid Arldensky converts from; index 1 matches the WGS-84 radii
	 * listed before Geod2ECEF.
	 */
	public final static double _TM_MAJOR[] = { 6377397.155, 6378137.0 };
	public final static double _TM_MINOR[] = { 6356078.96325, 6356752.3142 };
	/*===========================================================================*/
	/* 함 수 명 : Arldensky                                                      */
	/*---------------------------------------------------------------------------*/
	/* 함수 내용 :  Bessel 좌표 값을 WGS 좌표 값으로 변환한다.                   */
	/*              변환할 때 사용하는 3개의 파라메타 값은 7개의 파라메타 값보다 */
	/*              작은 오차를 가지고 있다.                                     */
	/*---------------------------------------------------------------------------*/
	/* Call by(Parameter) :  int lon                                             */
	/*						int lat                                              */
	/*---------------------------------------------------------------------------*/
	/* Return(Parameter)  : Point (WGS84 lon, lat)                               */
	/*===========================================================================*/

	public static Point Arldensky( int lon, int lat) {

	    /* Trans Parameter */
	    double dX, dY, dZ;

	    	// Input is 1/100 arcseconds; dividing by 360000 gives degrees.
	    	geodLon = lon / 360000.;
	    	geodLat = lat / 360000.;

	    	// Height is taken as 0.
	    	Geod2ECEF(geodLat, geodLon, 0., _TM_MAJOR[0], _TM_MINOR[0]);

	    	// Three-parameter shift in meters, added in ECEF space as the header describes.
	    	dX  = -147;
	    	dY  = 506;
	    	dZ  = 687;

	    	ecefX = ecefX + dX;
	    	ecefY = ecefY + dY;
	    	ecefZ = ecefZ + dZ;

	    	ECEF2Geod(ecefX, ecefY, ecefZ, _TM_MAJOR[1], _TM_MINOR[1]);

	    	// Converted back to 1/100 arcseconds, truncated toward zero.
	    	wgs84_lon = (int)(geodLon * 3600 * 100);
	    	wgs84_lat = (int)(geodLat * 3600 * 100);
	   	
	    	return new Point(wgs84_lon, wgs84_lat);
	}

	  
	 public static Point Moledensky( int longitude, int latitude, int altitude)
     {
         double da = 739.845;
         double daf = 0.10037483;
         double dx = -128;            // meter
         double dy = 481;             // meter
         double dz = 664;             // meter
         double a, f;
         double b, e;
         double rn, rm;

         // daf is written × 10000 above; dividing gives the flattening difference.
         daf /= 10000;

         // 6378137 - 739.845 = 6377397.155, equal to _TM_MAJOR[0]; f is the WGS-84 flattening less
         // daf.
         a = _TM_MAJOR[1] - da;
         f = 0.00335281066474 - daf;
         b = a * (1 - f);
         e = Math.sqrt((2 - f) * f);

         // Inputs are 1/1000 arcseconds, so PI/180/3600000 converts them to radians.
         double sinlat = Math.sin((latitude * Math.PI / 180 / 3600000));
         double sinlon = Math.sin((longitude * Math.PI / 180 / 3600000));
         double coslat = Math.cos((latitude * Math.PI / 180 / 3600000));
         double coslon = Math.cos((longitude * Math.PI / 180 / 3600000));

         rn = a / Math.sqrt(1 - Math.pow(e * sinlat, 2));
         rm = a * (1 - e * e) / Math.pow(1 - Math.pow(e * sinlat, 2), (double)1.5);

         double axX = 0, ayX = 0,azX = 0, aX;
         double azY = 0, asY = 0;

         axX = -dx * sinlat * coslon + (-dy * sinlat * sinlon + dz * coslat);
         axX += (da * rn * (e * e) * sinlat * coslat / a);
         axX += daf * (a / b * rm + b / a * rn) * sinlat * coslat;
         aX = 1 / (altitude + rm);

         // The shift is subtracted in long, so the difference does not overflow before narrowing
         // back to int.
         int newLat = (int)((long)latitude - (long)(axX * aX
                                       * 180 / Math.PI * 3600000));

         azY =  -dx * sinlon + dy * coslon;
         asY = 1 / ((altitude + rn) * coslat);

         int newLon = (int)((long)longitude - (long)(azY * asY
                                         * 180 / Math.PI * 3600000));

         // axX is reused for the height change. Only bessel_altitude gets it; the returned Point
         // holds lon and lat only.
         axX = dx * coslat * coslon + (dy * coslat * sinlon + dz * sinlat);
         ayX = -da * (a / rn);
         azX = b / a * daf * rn * sinlat * sinlat;

         bessel_lat = newLat;
         bessel_lon = newLon;
         bessel_altitude = altitude - (int)(axX + ayX + azX);
         
         return new Point(bessel_lon, bessel_lat);
     }
	 
	 
//////////////////////////////////////////////////////////////////////////////////
//// 1. 설명 : 경위도(geodesic Longitude, Latitude,) 높이(0) 좌표를
////			 ECEF (Earth Centered, Earth Fixed) 좌표로 변환
////
////           좌표계의 원점은 지구의 질량중심
////			   Z축은 지구의 자전축 방향, X축은 그리니치 자오선, Y축은 X축을 90도 시계방향으로 회전한 축
////			   경위도는 ECEF 좌표계와 맞는 방향이여야 한다.
////			   WGS-84 장반경 = 6378137.000,  
////						   단반경 = 6356752.3142
////			   Hayford 장반경 = 6378388,  
////						   단반경 = 6356909
////
//// 2. 변수 : double lat; // 위도
////		    double lon; // 경도
////			double hei; // 높이
////			double a; // 타원체모델 장반경
////			double b; // 타원체모델 단반경
/////////////////////////////////////////////////////////////////////////////////
	 public static void Geod2ECEF(double lat, double lon, double hei, double a, double b) {

		    double lat_r, lon_r, f, sqre, N;

			lat_r = thVAL_PI * lat / 180; // 위도를 라디안으로
			lon_r = thVAL_PI * lon / 180; // 경도를 라디안으로

		    f = (a-b)/a;
		    sqre = 2 * f - f * f;
		    // sqre is the first eccentricity squared (2f - f²); N is the prime vertical radius.
		    N = a / Math.sqrt(1.0 - Math.sin(lat_r) * sqre * Math.sin(lat_r));

		    ecefX = (N + hei) * Math.cos(lat_r) * Math.cos(lon_r);
		    ecefY = (N + hei) * Math.cos(lat_r) * Math.sin(lon_r);
		    ecefZ = ((1 - sqre) * N + hei) * Math.sin(lat_r);
	 }
	 
//////////////////////////////////////////////////////////////////////////////////
//// 1. 설명 : ECEF(Earth Centered, Earth Fixed) 좌표를
////			 경위도(geodesic Longitude, Latitude,) 높이(0) 좌표로 변환
////
////           좌표계의 원점은 지구의 질량중심
////			   Z축은 지구의 자전축 방향, X축은 그리니치 자오선, Y축은 X축을 90도 시계방향으로 회전한 축
////			   경위도는 ECEF 좌표계와 맞는 방향이여야 한다.
////			   WGS-84 장반경 = 6378137.000,  
////						   단반경 = 6356752.3142
////			   Hayford 장반경 = 6378388,   
////						   단반경 = 6356909
////
//// 2. 변수 : double x; // ECEF X 
////		    double y; // ECEF Y
////			double z; // ECEF Z
////			double a; // 타원체모델 장반경
////			double b; // 타원체모델 단반경
/////////////////////////////////////////////////////////////////////////////////
	public static void ECEF2Geod(double x, double y, double z, double a, double b) {

		 double p, theta,  sqrep, f, sqre, lat_r, lon_r;

		p = Math.sqrt(x*x + y*y);
		// Bowring's closed form uses the parametric latitude theta instead of iterating; sqrep is
		// the second eccentricity squared.
		theta = Math.atan(z*a/(p*b));
		sqrep = (a*a - b*b)/(b*b);

		f = (a-b)/a;
	    sqre = 2 * f - f * f;

		lat_r = Math.atan((z + sqrep * b * Math.sin(theta)* Math.sin(theta)* Math.sin(theta))/(p - sqre * a * Math.cos(theta)* Math.cos(theta)* Math.cos(theta)));
		// atan2 keeps the longitude quadrant; latitude via atan stays within ±90°.
		lon_r = Math.atan2(y, x);

		geodLat = 180*lat_r/thVAL_PI;
		geodLon = 180*lon_r/thVAL_PI;
		geodHeight = p / Math.cos(lat_r) - a / Math.sqrt(1.0 - Math.sin(lat_r) * sqre * Math.sin(lat_r));
	}
	
	
	public static class Endian {

		// little Endian
		public byte[] getLittleEndian(int v) {
			byte[] buf = new byte[4];
			
			// Least significant byte goes to buf[0].
			buf[3] = (byte) ((v >> 24) & 0x000000FF);
			buf[2] = (byte) ((v >> 16) & 0x000000FF);
			buf[1] = (byte) ((v >> 8 ) & 0x000000FF);
			buf[0] = (byte) ((v >> 0 ) & 0x000000FF);
			
			return buf;
		}

		// Big Endian 4 byte
		public int getBigEndianFor4B(byte[] b) throws Exception {
			int[] arr = new int[4];

			for (int i = 0; i < 4; i++) {
				// b[3-i] puts b[0] in the low byte, so this reads the layout getLittleEndian
				// writes; b needs at least 4 elements.
				arr[i] = b[3-i] & 0xFF;
			}
			return (arr[0] << 24) + (arr[1] << 16) + (arr[2] << 8) + (arr[3] << 0); 
		}
		
		// Big Endian 2 byte
		public short getBigEndianFor2B(byte[] b) throws Exception {
			short[] arr = new short[2];
			// b[1] is the high byte and b[0] the low; values from 0x8000 come out negative as a
			// short.
			arr[0] = (short)(b[1] & 0xFF);
			arr[1] = (short)(b[0] & 0xFF);

			return (short)((arr[0] << 8) + (arr[1] << 0)); 
		}

	} // end class Endian
	
}
