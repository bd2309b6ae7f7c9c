package com.pritabex.adpd.geotrans;

import android.graphics.Point;

public class GeoTrans {

	/*-----------------------------------------------------------------------------*/
	/* 변환 Macro 및 상수   															   */              
	final double _START_SEC_X   = 45000000.0;  // 조위지점을 0,0으로 했을 때 서해출발지점을 X 지점으로 한다.
	final double _START_SEC_Y   = 11910000.0;   // 조위지점 서해출발지적을 Y지점으로 한다.
	final double _REG_LONLAT_XRATIO = 3.75;     // 위경도-> regular x 배율로
	final double _REG_LONLAT_YRATIO = 3.0;     // 위경도-> regular y 배율로

	/*---------------------------------------------------------------------------	*/
    
    // m 단위 내역
    public PointD getWGS84DegreeFromInaviRegular(int iRegX, int iRegY)
    {
    	// x 단위 보정
  		Point pt = Reg2LonLat( (int)(iRegX*1.2), iRegY);
	    // Reg2LonLat yields 1/100 arcseconds, the unit Arldensky takes. The x is scaled by 1.2
	    // first to undo the division in getInaviRegularFromWGS84Degree.
	    Point ptWGS = GeoTransHelper.Arldensky(pt.x, pt.y);
	     
	    // Dividing by 360000 (3600 seconds × 100) turns 1/100 arcseconds into degrees.
	    return new PointD (ptWGS.x/360000.0f, ptWGS.y/360000.0f);
    }
    
    public Point getInaviRegularFromWGS84Degree(double dLon, double dLat) {
    	
  	  // Degrees become 1/1000 arcseconds, the unit Moledensky takes; 127.0 gives 457200000.
  	  int iLon = (int)(60.0*60*1000*dLon);
  	  int iLat = (int)(60.0*60*1000*dLat);
  	  Point ptBessel = GeoTransHelper.Moledensky(iLon, iLat, 10);
  	  // Dividing by 10 brings the values into the 1/100 arcsecond unit of LonLat2Reg. Example:
  	  // 45720000 - 45000000 = 720000, then /3.75 = 192000, then /1.2 below = 160000.
  	  Point pt = LonLat2Reg((int)(ptBessel.x/10.0), (int)(ptBessel.y/10.0));
   	  // x 단위 보정
  	  pt.x = (int)(pt.x/1.2);
   	  return pt;
     
    }
    
    
    /*===========================================================================*/
	/* 함 수 명 : LonLat2Reg                                                     */
	/*---------------------------------------------------------------------------*/
	/* 함수 내용 : 경위도 좌표를 X/Y Regular 좌표로 변환한다.                    */
	/*---------------------------------------------------------------------------*/
	/* Call by(Parameter) : int  dLon   : Longitude							 */
	/*						int dLat     : Latitude              				 */
	/*---------------------------------------------------------------------------*/
	/* Return(Parameter)  : int	iX : 이동할 X좌표                                */
	/*					    int	iY : 이동할 Y좌표                                */
	/*---------------------------------------------------------------------------*/
	/*===========================================================================*/
	public Point LonLat2Reg( int dLon, int dLat )
	{
	    int x_inc, y_inc ;
		int iX, iY;
		double dX, dY;		

		// Offsets from the start point are divided by the ratios. The casts truncate toward zero,
		// so a round trip through Reg2LonLat can lose up to one regular unit.
		x_inc = (int)( dLon - _START_SEC_X )     ;/*조위 지점 시작 좌표 대입   */
		y_inc = (int)( dLat - _START_SEC_Y )     ; /*조위 지점 시작 좌표 대입   */
        		
        
		dX = x_inc * (1.0 / _REG_LONLAT_XRATIO) ;
		dY = y_inc * (1.0 / _REG_LONLAT_YRATIO) ;
        
		iX = (int)dX;
		iY = (int)dY;
		
		return new Point(iX, iY);
	}
	
	
	
	/*===========================================================================*/
	/* 함 수 명 : Reg2LonLat                                                     */
	/*---------------------------------------------------------------------------*/
	/* 함수 내용 : 현재 지도 좌표를 경위도 좌표로 변환한다.                      */
	/*---------------------------------------------------------------------------*/
	/* Call by(Parameter) : int  iRegX : 이동할 X좌표                            */
	/*					    int	iRegY : 이동할 Y좌표                             */
	/*---------------------------------------------------------------------------*/
	/* Return(Parameter)  : int  xlon   : Longitude   	                         */
	/*						int xlat     : Latitude                              */
	/*---------------------------------------------------------------------------*/
	/*===========================================================================*/
	public Point Reg2LonLat(int iRegX, int iRegY) {
	   int iLon, iLat ;
	    
	    // Reverses LonLat2Reg's scaling apart from truncation; regular (0,0) maps to the start
	    // point 45000000, 11910000.
	    iLon = (int)(iRegX * _REG_LONLAT_XRATIO) ;
	    iLat = (int)(iRegY * _REG_LONLAT_YRATIO) ;

		iLon = (int)(iLon + _START_SEC_X) ;
		iLat = (int)(iLat + _START_SEC_Y) ;
	
	    return new Point(iLon, iLat);
	}
	
}
