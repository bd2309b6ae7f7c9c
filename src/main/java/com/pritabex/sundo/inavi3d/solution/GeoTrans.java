package com.pritabex.sundo.inavi3d.solution;

public class GeoTrans {

	/**
	  @brief	  variables for WGS84 <-> NorLat conversion
	 */
	static final double PI =3.141592653589793;
    public static float _START_SEC_X = 45000000;
    public static float _START_SEC_Y = 11910000;
    public static float _REG_LONLAT_XRATIO = 3.75f;
    public static float _REG_LONLAT_YRATIO = 3.0f;

	/**
	  @brief	  A computational routine to convert world geodetic system easting,
	                  northing, and height to latitude, longitude and depth.
	  @param	  tlon. longitude[0] in radians is set to the computed longitude. 
	                  East longitudes are positive, west longitudes negative.
	  @param	  tlat. Latitude[0] in radians. The latitude is geodetic.
	 */
    static void tokyo_xyz2wgs_lla(double[] tlon, double[] tlat, double talt[],
    		double curx, double cury, double curz)
    {
		// Convergence tolerance on latitude, in radians. Altitude uses a separate 0.01 m tolerance
		// in the loop.
		double eps     =1.0e-13;     // An accuracy measure for iteration
		double dpi2    =1.570796326794897;      // PI/2
	    double a       =6378137.000000;   // Earth's std reference ellipsoid major axis(meter)
	    double f       =0.0033528106647474805;
		double b       =a*(1.-f);    // Earth's std reference ellipsoid minor axis(meter) 
		double le2     =2*f-f*f;     // The square of the reference ellipsoid's eccentricity
		double le      =Math.sqrt(le2);   // The reference ellipsoid's eccentricity
		// The input ECEF point is shifted by (-128, +481, +664) m before conversion on the
		// ellipsoid defined by a and f below.
		double x       =curx+(-128);
		double y       =cury+481;
		double z       =curz+664;
		double rho,latold; // Temporary constants allocated here for speed
		double altold,s,n;
		
		// computations read from this point on	
    	rho = Math.sqrt(x*x + y*y);
		// On or near the polar axis longitude is undefined, so latitude is set to ±PI/2 from the
		// sign of z and height to |z| - b.
		if (rho<=eps) {
			tlat[0]  = dpi2;
			if (z<0) {
				tlat[0] = -tlat[0];
			}
			tlon[0]  = 0.0;
			talt[0]  = Math.abs(z)-b;
			return;
		}
		
		// initial guesses for latitude and altitude are computed here
		tlat[0] = Math.atan2(z,rho);
		tlon[0] = Math.atan2(y,x);
		// Starting value is the distance along the latitude ray. The first loop pass subtracts the
		// normal radius n to turn it into a height.
		talt[0] = rho/ Math.cos(tlat[0]);
		// Offsetting the old values by 1.0 forces at least one pass through the loop.
		latold = tlat[0] + 1.0;
		altold = talt[0] + 1.0;
		// Repeats until latitude changes by less than eps and altitude by less than 0.01 m between
		// passes.
		while (Math.abs(tlat[0]-latold)>=eps || (Math.abs(talt[0]-altold))>=0.01) {
			latold  = tlat[0];
			altold  = talt[0];
			s       = le * Math.sin(latold);
			n       = a / Math.sqrt(1.0 - (s*s));
			talt[0] = rho / Math.cos(latold) - n;
			s = 1.0-(n/(n+talt[0]))*le2;
			tlat[0] = Math.atan2(z,rho*s);
		}
    }

    /**
	  @brief	  TOKYO_LLA2TOKYO_XYZ converts latitude, longitude, and
	                  altitude to TOKYO97 coordinates (x, y, z)

	                  Fundamental Constants: TOKYO97, local earth coord system

	                  There is a coordinate system in each local earth.
	                  A center of the coordinate system is at the center of the earth.
	                  Angular velocity of the Earth's rotation is zero.
	  @param	  tlon. longitude measured positive east of the prime meridian in
	                  radians. East longitudes are positive, west longitudes negative.
	  @param	  tlat. Latitude in radians. The latitude is geodetic, like all
	                  other latitudes in GPS.
	  @param	  talt. altitude in meters above the ellipsoid.
	  @param	  curx. result X coordinate in the Earth-Centered Earth-Fixed system.
	  @param	  cury. result Y coordinate in the Earth-Centered Earth-Fixed system.
	  @param	  curz. result Z coordinate in the Earth-Centered Earth-Fixed system.
	 */
    static void tokyo_lla2tokyo_xyz(double[] curx, double[] cury, double[] curz,
			double tlat, double tlon, double talt)
    {
	    //   ( TOKYO97 )
	    //  +--------------+                 +   +---------------+
	    //  | cos(lat) *   |    1/sqrt(1-e^2*sin^2(lat))          |
	    //  |  0           |     .                                |
	    //  |   1          |      (N + alt)
	    //  | sin(lat) *   |              *      (1 - e^2)      |
	    //  |  0           |        .                             |
	    //  |   1          |         N                            |
	    //  +--------------+                 +   +---------------+
		double a    =6377397.155;            // Earth's std reference ellipsoid major axis(meter)
	    // This is the flattening of the ellipsoid with major axis a above.
	    double f    =3.3427731799399794e-003; // f=(6377.397155-6356.078963)/6377.397155
		double le2  =2*f-f*f;             // The square of the reference ellipsoid's eccentricity
		double le   =Math.sqrt(le2);           // The reference ellipsoid's eccentricity
		// This constant plays the role of 1 - e². The z term uses it instead of 1 - le2.
		double ome2 =0.993325628;

		double clat,slat,clon,slon,d,n,nph;
		clat = Math.cos(tlat);
		slat = Math.sin(tlat);
		clon = Math.cos(tlon);
		slon = Math.sin(tlon);
		d    = le*slat;
		n    = a/Math.sqrt(1.-d*d);
		nph  = n+talt; 
    	
		d 	 = nph * clat;
		curx[0] = d * clon;
		cury[0] = d * slon;
		curz[0] = (ome2 * n + talt) * slat;
    }

    static void LLAtoWGSLLA(double[] wlon, double[] wlat, double[] walt, 
			double tlat, double tlon, double talt)
    {
    	// One-element arrays act as output parameters for the helper conversions.
    	double[] x = new double[1];
    	double[] y = new double[1];
    	double[] z = new double[1];
    	// Inputs are in units of 1/360000 degree. For example, 45,000,000 / 360000 = 125 degrees.
    	double tmpx = tlat/360000;
    	double tmpy = tlon/360000;
    	double tmpz = 0;
    	walt[0] = 0.;

    	tmpx = (tmpx)*(PI/180.);
      	tmpy = (tmpy)*(PI/180.);
      	tmpz = 0;
    	tokyo_lla2tokyo_xyz(x,y,z,tmpx,tmpy,tmpz);
    	tokyo_xyz2wgs_lla(wlon,wlat,walt,x[0],y[0],z[0]);
    	wlon[0] = wlon[0] * 180.0 / PI;
    	wlat[0] = wlat[0] * 180.0 / PI;
    	
    	// The cast truncates toward zero to split whole degrees from the fraction.
    	double tmp_wlon_degree = (int)wlon[0];
		double tmp_wlat_degree = (int)wlat[0];
		double tmp_wlon_min = (wlon[0] - tmp_wlon_degree)*60;
		double tmp_wlat_min = (wlat[0] - tmp_wlat_degree)*60;
		
		// Output is in degree*100 + minutes form. For example, 127.5° becomes 127*100 + 30 =
		// 12730.
		wlon[0] = (tmp_wlon_degree * 100 + tmp_wlon_min);	
		wlat[0] = (tmp_wlat_degree * 100 + tmp_wlat_min);		
    }

	/**
	  @brife	  wgs84좌표(길안내 용)의 정규화된 좌표값을 실제 Cpt 좌표계의 
	 *				Lon Lati 좌표로 변경한다.
	 *				
	  @param NorX : Nor X 좌표
	  @param NorY : Nor Y 좌표
	  @param Logitude : Cpt 좌표계의 Lon 좌표(정수 변환 이전값)
	  @param Latitude : Cpt 좌표계의 Lat 좌표(정수 변환 이전값)
	 */
	public static int WGS84_TWNor2LongLati(long NorX, long NorY, 
			double[] Logitude, double[] Latitude){
		double talt = 0.0;
		double[] wlon = new double[1];
		double[] wlat = new double[1];
		double[] walt = new double[1];
		
		// Normalized values are scaled and offset into 1/360000-degree units. For example, NorX =
		// 1000 gives (45 + 450000) * 100 = 45,004,500.
		double tlon = (( (NorX ) * 0.045 + 450000.0) * 100.0);
		double tlat = (( (NorY ) * 0.03 + 119100.0) * 100.0);
						
		// Latitude is passed before longitude to match LLAtoWGSLLA's parameter order.
		LLAtoWGSLLA(wlon, wlat, walt, tlat, tlon, talt);
				
		// Unpacks the degree*100 + minutes form back into decimal degrees. For example, 12730.5
		// gives 127°, 30', 30" = 127 + 30/60 + 30/3600 ≈ 127.5083.
		int degreeX = (int)(wlon[0]/100);
		int degreeY = (int)(wlat[0]/100);
		int minX = (int)(wlon[0] - degreeX * 100);
		int minY = (int)(wlat[0] - degreeY * 100);
		double secX =(wlon[0] - degreeX * 100 - minX) * 60;
		double secY =(wlat[0] - degreeY * 100 - minY) * 60;
					
		double tmpsecX = (double)(degreeX * 3600 + minX * 60 + secX) / 3600.0;
		double tmpsecY = (double)(degreeY * 3600 + minY * 60 + secY) / 3600.0;   
		Logitude[0] = tmpsecX;
		Latitude[0] = tmpsecY;		
		// Always returns 0. Results are delivered only through Logitude[0] and Latitude[0].
		return 0;
	}
}
