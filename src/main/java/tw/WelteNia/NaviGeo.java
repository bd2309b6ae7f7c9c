/*
 * Converts positions between lon/lat values held in fixed fractions of a second, a regular grid
 * derived from them, and the digit groups held in TWICode. The WGS84 entry points shift their
 * input with Moledensky and then scale it into the regular grid. ICodeToCoord and CoordToICode
 * turn TWICode digits into regular coordinates and back through GetICode, optionally scaling X by
 * 1.2 or going on to lon/lat. Results come back through one-element arrays that the caller
 * allocates. The origin and ratio fields are public, static and non-final, so changing them shifts
 * every conversion that reads them.
 */
package tw.WelteNia;

import static tw.WelteNia.GeoDefine.*;

import android.graphics.Point;

public class NaviGeo
{
	public final static int COORDTYPE_REG_DP = 0;
	public final static int COORDTYPE_REG_SRCH = 1;
	public final static int COORDTYPE_LONLAT = 2;
	/**
	 * Second2RegularPos maps _SEC_WIDTH seconds onto _REGULAR_WIDTH units, so one second is about
	 * 22.2 units in X (480000/21600) and about 33.3 units in Y (660000/19800).
	 */
	final static double _REGULAR_HEIGHT=660000.0;
	final static double _REGULAR_WIDTH =480000.0;
	final static double _SEC_HEIGHT =19800.0;
	final static double _SEC_WIDTH = 21600.0;     // 6.0 * 3600 
	/**
	 * These fields are the inclusive bounds for IsLonLatCoord and the origin for lonlat2Reg and
	 * reg2LonLat. Dividing each span by its ratio gives the regular limits:
	 * (47160000−45000000)/3.75 = 576000 and (13890000−11910000)/3.0 = 660000.
	 */
	public static float _START_SEC_X = 45000000;
	public static float _START_SEC_Y = 11910000;
	public static float _END_SEC_X = 47160000;
	public static float _END_SEC_Y = 13890000;
	public static float _REG_LONLAT_XRATIO = 3.75f;
	public static float _REG_LONLAT_YRATIO = 3.0f;
	public static double _START_SEC_X_ = 450000;
	public static double _START_SEC_Y_ = 119100;
	public static float M_PI = (float)(Math.PI);
    public static double XRATIO = 0.27654;
    public static double YRATIO = 0.30879;
    public static double HXRATIO = 0.308789998292923;
    public static double HYRATIO = 0.27654001116752625;

    /**
     * Subtracts the origin and divides by the axis ratio, so x = 45000375 gives regX 100. This
     * overload truncates the result even though it stores it in double arrays.
     */
    public static void lonlat2Reg(int x, int y, double[] regX, double[] regY)
	{
		int	x_inc = (int)(x - _START_SEC_X);
		int	y_inc = (int)(y - _START_SEC_Y);
		
		regX[0] = (int)(x_inc * (1.0f/_REG_LONLAT_XRATIO));
		regY[0] = (int)(y_inc * (1.0f/_REG_LONLAT_YRATIO));
	}
	
    public static void lonlat2Reg(double x, double y, double[] regX, double[] regY)
	{
		double	x_inc = x - _START_SEC_X;
		double	y_inc = y - _START_SEC_Y;
		
		regX[0] = x_inc * (1.0f/_REG_LONLAT_XRATIO);
		regY[0] = y_inc * (1.0f/_REG_LONLAT_YRATIO);
	}
	
    public static void lonlat2Reg(double x, double y, int[] regX, int[] regY)
	{
		double	x_inc = x - _START_SEC_X;
		double	y_inc = y - _START_SEC_Y;
		
		regX[0] = (int)(x_inc * (1.0f/_REG_LONLAT_XRATIO));
		regY[0] = (int)(y_inc * (1.0f/_REG_LONLAT_YRATIO));
	}
	
    public static void reg2LonLat(double x, double y, int[] lonX, int[] latY)
	{
		lonX[0] = (int)(x * _REG_LONLAT_XRATIO);
		latY[0] = (int)(y * _REG_LONLAT_YRATIO);
		lonX[0] =(int)(lonX[0] + _START_SEC_X);
		latY[0] =(int)(latY[0] + _START_SEC_Y);
	}
			
    /**
     * Expects degrees and turns them into thousandths of a second for Moledensky; 180 degrees
     * becomes 648000000, which still fits an int. Altitude starts at 0. The shifted values are
     * then divided back to seconds for Second2RegularPos and truncated. Always returns 0.
     */
    public static int WGS84_LongLati2TWNor(float Longitude, float Latitude, int[] NorX, int[] NorY)
	{
		//座標轉換(第一段) 經緯度(間格1/1000 秒) 做 Moledensky 轉換
		double[] ftmpx = new double[1], ftmpy= new double[1];
	    long[] tempx= new long[1], tempy= new long[1];
		int[] altitude= new int[1];

		double   fLong = Longitude * 3600;
		double   fLati = Latitude * 3600;
		tempx[0] = (int)(fLong * 1000);
		tempy[0] = (int)(fLati * 1000);

		Moledensky(tempx, tempy, altitude);

		fLong = tempx[0] / (double)1000 ;
		fLati = tempy[0] / (double)1000 ;

		//座標轉換(第二段) 從秒轉換到正規座標
		Second2RegularPos(fLong, fLati, ftmpx, ftmpy);
		NorX[0] = (int)(ftmpx[0]);
		NorY[0] = (int)(ftmpy[0]);
		
		return 0;
	}

    /**
     * Updates the arrays in place. Inputs in thousandths of a second are turned into radians, and
     * the corrections are converted back by 180/π·3600000 before they are subtracted. All sines,
     * cosines and radii are computed before any update. altitude[0] has to be changed last,
     * because both angle corrections read its incoming value.
     */
    public static void Moledensky(long[] longitude, long[] latitude,  int[] altitude)
	{
		double da=739.845, df=0.10037483, dx=-128.0, dy=481.0, dz=664.0;
		double f, a, b, e, sinlat, sinlon, coslat, coslon, rn, rm;
		
		a = 6378137.0 - da;
		df = df / 10000.0;
		f = 0.00335281066474 - df;
		b = (1.0 - f) * a;
		e = Math.sqrt((2.0 - f) * f);            
		sinlat = Math.sin((double) latitude[0] * M_PI / 180 / 3600000);
		sinlon = Math.sin((double) longitude[0] * M_PI / 180 / 3600000);
		coslat = Math.cos((double) latitude[0] * M_PI / 180 / 3600000);
		coslon = Math.cos((double) longitude[0] * M_PI / 180 / 3600000);
		rn = a / Math.sqrt(1.0 - Math.pow((e * sinlat), 2.0));
		rm = (1.0 - e * e) * a / Math.pow((1.0 - Math.pow(e * sinlat, 2.0)), 1.5);
		latitude[0] -= (long) ((-(dx * sinlat * coslon) + (-(dy * sinlat * sinlon) + dz * coslat) + da * rn * (e * e) * sinlat * coslat / a + df * (a / b * rm + b / a * rn) * sinlat * coslat) * (1.0 / (altitude[0] + rm)) * 180/M_PI * 3600000);
		longitude[0] -= (long) ((-dx * sinlon + dy * coslon) * (1.0 / ((altitude[0] + rn) * coslat)) * 180/M_PI * 3600000);
		altitude[0] -= (int) (dx * coslat * coslon + (dy * coslat * sinlon + dz * sinlat) + (-da * (a / rn)) + (b / a) * df * rn * sinlat * sinlat);
	}
	
    public static void Second2RegularPos(double sec_x, double sec_y, double[] regX, double[] regY)
	{
		double x_inc = sec_x - _START_SEC_X_;
		double y_inc = sec_y - _START_SEC_Y_;

		regX[0] = (_REGULAR_WIDTH * x_inc) / _SEC_WIDTH;
		regY[0] = (_REGULAR_HEIGHT * y_inc) / _SEC_HEIGHT;
	}	
	
	
    /**
     * Takes hundred-thousandths of a degree: 12100000 becomes about 435600000 thousandths of a
     * second for Moledensky. The result is integer-divided by 10 into hundredths of a second, then
     * 0.5 is added and the origin subtracted. The literals 4/15 and 1/3 equal 1/_REG_LONLAT_XRATIO
     * and 1/_REG_LONLAT_YRATIO only at their initial values. Always returns 0.
     */
    public static int WGS84_LongLati2TWNor_3D(float Longitude, float Latitude, int[] NorX, int[] NorY)
	{
		//將輸入的經緯度 輸出成台灣北標
		long[] tempx = new long[1], tempy = new long[1];
		int[] altitude = new int[1];

	    float fInaviLon,fInaviLat;
	    int nInaviLon,nInaviLat;
		
		fInaviLon = Longitude;
		fInaviLat = Latitude;
		
		fInaviLon = (fInaviLon / 100000) * 3600 * 100 * 10;
		fInaviLat = (fInaviLat / 100000) * 3600 * 100 * 10;
		
		nInaviLon = (int)fInaviLon;
		nInaviLat = (int)fInaviLat;
		
		//Moledensky 使用的單位為10^-3秒
		tempx[0] = nInaviLon  ;
		tempy[0] = nInaviLat  ;

		Moledensky(tempx,tempy,altitude);
		
		fInaviLon = (float) ((float) (tempx[0] / 10) + 0.5);
		fInaviLat = (float) ((float) (tempy[0] / 10) + 0.5);
				
		float x_inc = fInaviLon - _START_SEC_X;
		float y_inc = fInaviLat - _START_SEC_Y;

		NorX[0] = (int)(x_inc * (4f/15f));
		NorY[0] = (int)(y_inc * (1f/3f));

		
		return 0;
	}	
	
    /**
     * Measures from upt to segment spt–ept after scaling both axes. It uses spt if the projection
     * falls before it (ip < 0), ept if it falls past it, and otherwise |v1|² − ip²/|v3|², clamped
     * at 0. For spt (0,0), ept (10,0), upt (5,4) the result is 4·0.30879 ≈ 1.235.
     */
    public static double lineDistance(Point spt, Point ept, Point upt)
	{
		double[] v1 = new double[2], v2 = new double[2], v3 = new double[2];
		double ip, dist;
		
		v1[0] = (upt.x - spt.x) * XRATIO;
		v1[1] = (upt.y - spt.y) * YRATIO;
		v2[0] = (upt.x - ept.x) * XRATIO;
		v2[1] = (upt.y - ept.y) * YRATIO;
		v3[0] = (ept.x - spt.x) * XRATIO;
		v3[1] = (ept.y - spt.y) * YRATIO;
		
		if((ip=v1[0]*v3[0]+v1[1]*v3[1]) < 0.0)
		{
			dist = Math.hypot(v1[0], v1[1]);
		}
		else if(v2[0]*v3[0]+v2[1]*v3[1] > 0.0)
		{
			dist = Math.hypot(v2[0], v2[1]);
		}
		else
		{
			dist = v1[0]*v1[0]+v1[1]*v1[1]-ip*ip/(v3[0]*v3[0]+v3[1]*v3[1]);
			dist = dist <= 0.0?0:Math.sqrt(dist);
		}
		
		return dist;
	}
    
	// 是不是經緯度座標系統
    public static boolean IsLonLatCoord(int nLon, int nLat)
	{
		// Any regular Y stays below 660000, far under _START_SEC_Y, so a regular coordinate
		// returns false here.
		if( _START_SEC_X <= nLon && _END_SEC_X >= nLon &&
			_START_SEC_Y <= nLat && _END_SEC_Y >= nLat )
			return true;
		
		return false;
	}
    
    /**
     * The scaled length is truncated: points 1000 apart in X give 276.54, which is returned as
     * 276.
     */
    public static int Dist(int x1, int y1, int x2, int y2)
	{
		double	dx, dy;

		dx = Math.abs(x2 - x1) * XRATIO;
		dy = Math.abs(y2 - y1) * YRATIO;

		return (int)Math.sqrt(dx * dx + dy * dy);
	}
    
    public static boolean ICodeToCoord(TWICode twICode, int[] nX, int[] nY, int nCoordType)
    {
	    if( twICode == null ) return false;
		if (nX == null) return false;				
	    if( nY == null) return false;
		
            // Each X1 step counts 3600 and each X2 step 450, offset so that X1=1, X2=0 gives 0.
            // Dividing by 450 gives the head in units of 10000. Adding tail·10+5 centres the point
            // in its cell. Code 040-169-1213 gives X 10405 and Y (4800+900−300)/300 = 18, so
            // 181695.
            nX[0] = (twICode.GetX1() * 3600 + twICode.GetX2() * 450 + 446400 - 450000) / 450 * 10000 + twICode.GetTailX()*10 + 5;
            nY[0] = (twICode.GetY1() * 2400 + twICode.GetY2() * 300 + 118800 - 119100) / 300 * 10000 + twICode.GetTailY()*10 + 5;
		

		if( (nX[0] < 0 || nX[0] >= 576000.0) ||
			(nY[0] < 0 || nY[0] >= _REGULAR_HEIGHT) )
		{
			return false;
		}
		
	    if( nCoordType == COORDTYPE_REG_DP )
		{
			// The compound assignment truncates back to int, so 10405 becomes 12486;
			// CoordToICode's division by 1.2 gives 10405 again.
			nX[0] *= 1.2;
		}
		else
		if( nCoordType == COORDTYPE_LONLAT )
		{
			nX[0] *= 1.2;
		 	int[] nLonX = new int[1], nLatY= new int[1];
			reg2LonLat(nX[0], nY[0], nLonX, nLatY);
			
			nX[0] = nLonX[0];
			nY[0] = nLatY[0];
		}
		
		return true;
	}
	
    public static boolean CoordToICode(int nX, int nY, TWICode twICode, int nCoordType)
	{
        if( twICode == null ) return false;

		int nTmpX = nX;
		int nTmpY = nY;

	    if( nCoordType == COORDTYPE_REG_DP )
 	    {
 	    	nTmpX /= 1.2;
 	    }
	    else
	    if( nCoordType == COORDTYPE_LONLAT )
 	    {
 	    	int nRegX[] = new int[1], nRegY[] = new int[1];
	       	lonlat2Reg(nX, nY, nRegX, nRegY);
	       	
	       	nTmpX = (int)(nRegX[0] / 1.2);
	       	nTmpY = nRegY[0];
 	    }
        return GetICode(nTmpX, nTmpY, twICode);
	}
	
    /**
     * Splits each coordinate into a head in units of 10000 and a tail, rebuilds the step value,
     * then peels off 3600/450 for X and 2400/300 for Y. Because 0.045·9999 < 450 and 0.03·9999 <
     * 300, the tail never spills into the next step. For example, 10405 gives 4068, so X1 1 and X2
     * 1; 181695 gives 5750, so Y1 2 and Y2 3.
     */
    private static boolean GetICode(int nRegX, int nRegY,TWICode twICode)
	{
        if( twICode == null ) return false;
		
        if( (nRegX < 0 || nRegX >= 576000.0) ||
			(nRegY < 0 || nRegY >= _REGULAR_HEIGHT) )
		{
			return false;
		}

        int headX=0, headY=0, tailX=0, tailY=0;
		headX = nRegX/10000;
		headY = nRegY/10000;
		tailX = nRegX%10000;
		tailY = nRegY%10000;
		int x = (int) (450000+headX*450+(0.045*tailX));
		int y = (int) (119100+headY*300+(0.03*tailY));
		
		if( x < 446400 ||
				y < 118800 )
			return false;
		x = x - 446400;
		y = y - 118800;
		
		int ix1, iy1, ix2, iy2;
		ix1 = x/3600;
		iy1 = y/2400;
		x = x - (ix1 *3600);
		y = y - (iy1 *2400);
		ix2 = x/450;
		iy2 = y/300;

		twICode.SetData(tailX/10,tailY/10, ix1,iy1,ix2,iy2);
		
		return true;
	}
	
    /**
     * Returns a new Point for an exact step from 100 through 2200, or for 4000 or 4400. Any other
     * value, including 50 or 0, gets the 4000 pair (16360, 13320).
     */
    public static Point GetDifferentPoint(int nDiffLen)
	{
		Point	dist = new Point();

		switch (nDiffLen)
		{
		case 100:
			dist.x = DIS_SECX_100;
			dist.y = DIS_SECY_100;
			break;
		case 200:
			dist.x = DIS_SECX_200;
			dist.y = DIS_SECY_200;
			break;
		case 300:
			dist.x = DIS_SECX_300;
			dist.y = DIS_SECY_300;
			break;			
		case 400:
			dist.x = DIS_SECX_400;
			dist.y = DIS_SECY_400;
			break;			
		case 500:
			dist.x = DIS_SECX_500;
			dist.y = DIS_SECY_500;
			break;			
		case 600:
			dist.x = DIS_SECX_600;
			dist.y = DIS_SECY_600;
			break;			
		case 700:
			dist.x = DIS_SECX_700;
			dist.y = DIS_SECY_700;
			break;			
		case 800:
			dist.x = DIS_SECX_800;
			dist.y = DIS_SECY_800;
			break;			
		case 900:
			dist.x = DIS_SECX_900;
			dist.y = DIS_SECY_900;
			break;			
			
		case 1000:
			dist.x = DIS_SECX_1000;
			dist.y = DIS_SECY_1000;
			break;
		case 1100:
			dist.x = DIS_SECX_1100;
			dist.y = DIS_SECY_1100;
			break;			
		case 1200:
			dist.x = DIS_SECX_1200;
			dist.y = DIS_SECY_1200;
			break;			
		case 1300:
			dist.x = DIS_SECX_1300;
			dist.y = DIS_SECY_1300;
			break;			
		case 1400:
			dist.x = DIS_SECX_1400;
			dist.y = DIS_SECY_1400;
			break;			
		case 1500:
			dist.x = DIS_SECX_1500;
			dist.y = DIS_SECY_1500;
			break;			
		case 1600:
			dist.x = DIS_SECX_1600;
			dist.y = DIS_SECY_1600;
			break;			
		case 1700:
			dist.x = DIS_SECX_1700;
			dist.y = DIS_SECY_1700;
			break;
		case 1800:
			dist.x = DIS_SECX_1800;
			dist.y = DIS_SECY_1800;
			break;			
		case 1900:
			dist.x = DIS_SECX_1900;
			dist.y = DIS_SECY_1900;
			break;			
		case 2000:
			dist.x = DIS_SECX_2000;
			dist.y = DIS_SECY_2000;
			break;			
		case 2100:
			dist.x = DIS_SECX_2100;
			dist.y = DIS_SECY_2100;
			break;			
		case 2200:
			dist.x = DIS_SECX_2200;
			dist.y = DIS_SECY_2200;
			break;			

		
		case 4000:
			dist.x = DIS_SECX_4000;
			dist.y = DIS_SECY_4000;
			break;
			
		case 4400:
			dist.x = DIS_SECX_4400;
			dist.y = DIS_SECY_4400;
			break;
			
		default:
			dist.x = DIS_SECX_4000;
			dist.y = DIS_SECY_4000;
			break;
		}
		
		return dist;
	}	
}
