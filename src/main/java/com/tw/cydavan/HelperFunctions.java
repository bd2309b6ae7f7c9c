/*
 * Converts positions between the Bessel and WGS84 datums, turns degree-minute values into integer
 * arc units, and holds timing, mode and provider constants plus a small byte-order helper.
 * Arldensky chains Geod2ECEF and ECEF2Geod, which hand intermediate results through the static
 * fields X, Y, Z, bx, by and H instead of return values. Because of that, the steps must run in
 * that order, and overlapping calls would overwrite each other's values. Moledensky applies
 * closed-form shifts in one method and writes bessel_lat, bessel_lon and bessel_altitude.
 */
package com.tw.cydavan;

public class HelperFunctions {
	public static final double thVAL_PI = 3.141592653589793;
	/**
	 * Scratch values: Geod2ECEF writes X, Y and Z, ECEF2Geod writes by and bx (degrees) and H
	 * (meters), and Arldensky reads them between the steps.
	 */
	static double bx, by, H,X,Y,Z;
	public static int wgs84_lon,wgs84_lat;
		
	public static final int SECOND = 1000;
	public static final int MINUTE = SECOND * 60;
	public static final int HOUR = MINUTE * 60;
	
	public static final int LOCATION_MODE = 2;
	public static final int LOG_MODE = 3;
	/**
	 * Several mode constants share the values 1 and 0, so a value alone does not show which mode
	 * was meant; compare it only within one group.
	 */
	public static final int NMEA_MODE = 1; // Realtime NMEA mode
	public static final int FAST_MODE = 1; // Locate fast the dense point.
	public static final int SLOW_MODE = 0; // Locate slow the dense point.
	public static final int VIRTUAL_MODE = 0; // Use g-sensor to mapmatch.
	
	public static final String MSG_GPS_FINISHED = "MSG_GPS_FINISHED";
	
	/**
	 * Index 0 is the ellipsoid Arldensky converts from and index 1 the WGS84 one it converts to,
	 * so the two arrays must stay paired by index.
	 */
	public static final double _TM_MAJOR[] = {6377397.155, 6378137.000};   //Geod Major Axis
	public static final double _TM_MINOR[] =	{6356078.96325, 6356752.31420}; //Geod Minor Axis
	
	public static final int TYPE_GMAP_PROVIDER = 100;
	public static final int TYPE_WPS_PROVIDER = 101;
	public static final int TYPE_GPS_PROVIDER = 102;
	public static final int TYPE_MMC_PROVIDER = 103;
	
	public static double bessel_lat;
	public static double bessel_lon;
	public static int bessel_altitude;
	
	/**
	 * Reads degrees and minutes packed as DDDMM.mmm and returns 1/1000 arc seconds. For 2503.5,
	 * degrees = 25 and minutes = 3.5, giving 25*3600000 + 3.5*60000 = 90210000; the minute part is
	 * truncated to an int.
	 */
	public static double TWSEC(double coordinate)
	{
		double temp = coordinate;
		double twsec_coordinate = (int)temp/100;  //degree part
		temp = temp-100*twsec_coordinate;	  // MMSS_SS sec. part
		twsec_coordinate = twsec_coordinate*3600000; //degree; part
		twsec_coordinate += (int)(temp*60000);                 //minute; part 
		return twsec_coordinate;
	}
	
	/* Converts a Bessel datum position (1/100 sec.) to WGS84 and stores it
	   in wgs84_lon / wgs84_lat. */
	public static void Arldensky(int lat, int lon) {
		// The input is in 1/100 arc seconds, so there are 360000 per degree: 9000000 becomes 25.0
		// degrees.
		bx = (lon / 360000.0);
		by = (lat / 360000.0);
		
		//Bessel ellipsoid to ECEF
		Geod2ECEF(by,bx,0,_TM_MAJOR[0],_TM_MINOR[0]);
		
		// Fixed shift in meters applied in the Cartesian frame between the two ellipsoids. It must
		// come after Geod2ECEF fills X, Y and Z and before ECEF2Geod reads them.
		X = X - 147;
		Y = Y + 506;
		Z = Z + 687;
		     
		ECEF2Geod(X,Y,Z,_TM_MAJOR[1],_TM_MINOR[1]);

		// ECEF2Geod left bx and by in degrees; multiplying by 360000 returns them to the input's
		// 1/100-second unit, truncated toward zero.
		wgs84_lon = (int)(bx*3600*100); //convert to twsec
		wgs84_lat = (int)(by*3600*100); //convert to twsec
	}
	
	/**
	 * Expects longitude and latitude in 1/1000 arc seconds and height in meters. It computes the
	 * latitude and longitude shifts (radians) and the height shift (meters), then subtracts them
	 * and stores the results in the same units.
	 */
	public static void Moledensky(double wgs84_txc1, double wgs84_tyc1, int wgs84_tzc1) {
		double ae,fe,be,esqr,u1,u3,v1,v3,temp;
		double Mu,Nu,lon,lat,H;
		
		double	Dx = -128;
		double	Dy = 481;
		double	Dz = 664;
		double	Da = 739.845;
		double	Df = 0.10037483/10000;
		// 6378137 minus Da gives 6377397.155, which matches _TM_MAJOR[0]. esqr below is the
		// eccentricity itself, so e squared appears as esqr*esqr.
		ae = 6378137-Da;
		fe = 0.00335281066474 - Df;
	
		be = ae * (1.0 - fe);
		esqr = Math.sqrt(((double)2 - fe) * fe);
		
		u1 = Math.sin(thVAL_PI * wgs84_tyc1/180.0/3600000);
		u3 = Math.sin(thVAL_PI * wgs84_txc1/180.0/3600000);
		v1 = Math.cos(thVAL_PI * wgs84_tyc1/180.0/3600000);
		v3 = Math.cos(thVAL_PI * wgs84_txc1/180.0/3600000);
		Nu = ae / Math.sqrt(1.0 - Math.pow(esqr *  u1,2));
		
		temp = (1.0 - Math.pow(esqr *  u1,2));
		temp = Math.pow(temp,1.5);
		Mu = ae * (1.0 - esqr * esqr) / temp;                  /* Meridian rad of curvature */	

		lat = - Dx * u1 * v3- Dy * u1 * u3+ Dz * v1;
		lat += Da * Nu * esqr * esqr * u1* v1/ae;
		lat += Df * (ae / be * Mu + be / ae * Nu) * u1 * v1;
		lat = lat / (wgs84_tzc1 + Mu);
	
		lon = - Dx * u3+ Dy * v3;
		lon = lon / ((wgs84_tzc1 + Nu) * v1);
		
		H = Dx * v1 * v3 + Dy * v1 * u3 + Dz * u1;
		H += - Da * (ae / Nu);
		H += be / ae * Df * Nu * u1 * u1;
	
		bessel_lat = wgs84_tyc1 - (long)(lat * 180 / thVAL_PI * 3600000);
		bessel_lon = wgs84_txc1 - (long)(lon * 180 / thVAL_PI * 3600000);
		bessel_altitude = wgs84_tzc1 - (int)H;
	}
	
	/*********************  lat, lon, h -> x, y, z ****************************/
	/* X = (N+h)*cos(lat)*cos(lon)
	   Y = (N+h)*cos(lat)*sin(lon)
	   Z = (N*(1-e^2)+h)*sin(lat)
	  e^2 = 2*f-f^2
	  lon -> *PI/180
	  lat -> *PI/180
	*/
	public static void Geod2ECEF(double Lat, double Lon, double hei,double a, double b) {
		double N,f,sqre,lat,lon;
		
		lat = thVAL_PI * Lat/180;
		lon = thVAL_PI * Lon/180;
		f = (a-b)/a;
		sqre = 2 * f - f*f;
		N = a / Math.sqrt(1-Math.sin(lat) * sqre * Math.sin(lat));
		X = (N+hei) * Math.cos(lat) * Math.cos(lon);        /* [unit : m] */
		Y = (N+hei) * Math.cos(lat) * Math.sin(lon);
		Z = ((1-sqre)*N+hei) * Math.sin(lat);
	}
	
	/*********************  x, y, z -> lat, lon, h ****************************/
	/*p = square(x^2+y^2);
	  e'^2 = (A^2-B^2)/B^2
	  theta=atan(A*z/p/B);
	  lat = atan((z+e'^2*B*sin^3(theta))/(p-e^2*A*cos^3(theta))) /// rad of latitude
	  lon = atan(y/x)*180/PI//deg of longitude
	  h = p/cos(lat)-a/square(1-sin(lat)*e^2*sin(lat));
	*/
	public static void ECEF2Geod(double x, double y, double z,double a, double b) {
		double p,theta,sqrep,f,sqre,temp;
		double lat, lon, H_b;
		// One-pass closed form that uses the auxiliary angle theta instead of iteration; the
		// results go to by, bx and the static H.
		p = Math.sqrt(x*x+y*y);
		temp = z*a/(p*b);
		theta = Math.atan(temp);

		sqrep = (a*a-b*b)/(b*b);
		f = (a-b)/a;
		sqre = 2 * f - f*f;
		temp = sqrep * b * Math.sin(theta)*Math.sin(theta)*Math.sin(theta)+z;
		lat = Math.atan(temp/(p-sqre*a*Math.cos(theta)*Math.cos(theta)*Math.cos(theta))); //rad
		// atan2 keeps longitude in the right quadrant over the full -180 to 180 range, which
		// atan(y/x) in the header formula would not.
		lon = Math.atan2(y,x);
		by = 180*lat/thVAL_PI; // deg
		bx = 180*lon/thVAL_PI; // deg
		
		H_b = a/Math.sqrt(1-Math.sin(lat)*sqre*Math.sin(lat));
		
		H = p/Math.cos(lat)-H_b;
	}
	
    public static class Endian{
    	
    	public Endian() {
    		
		}
    	
    	   public byte[] getLittleEndian(int v) {
    	        byte[] buf = new byte[4];
    	        buf[3] = (byte) ((v >> 24) & 0xFF);
    	        buf[2] = (byte) ((v >> 16) & 0xFF);
    	        buf[1] = (byte) ((v >> 8) & 0xFF);
    	        buf[0] = (byte) ((v >> 0) & 0xFF);
    	        return buf;
    	    }

    	    /**
    	     * Despite the name, b[0] is taken as the lowest byte, so this inverts getLittleEndian:
    	     * {1,0,0,0} gives 1. The array needs at least four bytes, or indexing throws.
    	     */
    	    public int getBigEndianFor4B(byte[] b) throws Exception {
    	        int result = 0;
    	        int[] tmp = new int[4];
    	        for (int i = 0; i < 4; i++) {
    	            tmp[i] = b[3 - i] & 0xFF;
    	        }
    	        result = (tmp[0] << 24) + (tmp[1] << 16) + (tmp[2] << 8)
    	                + (tmp[3] << 0);
    	        
    	        return result;
    	    }
    	   
    	    /**
    	     * Uses the same byte order for two bytes: {0x34,0x12} gives 0x1234. Values with the
    	     * high bit set come back negative after the short cast.
    	     */
    	    public short getBigEndianFor2B(byte[] b) throws Exception {
    	        short result = 0;
    	        short[] tmp = {(short)(b[1] & 0xFF), (short)(b[0] & 0xFF) };
    	        result = (short) ((tmp[0] << 8) + (tmp[1] << 0));
    	        return result;
    	    }
	}
}
