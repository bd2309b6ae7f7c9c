/*
 * Renders the speed-camera warning badge as a Drawable. Draw accepts only a DrawerParamSafeSymbol
 * and hands it to DrawSafeSymbol, which compares the inputs with the last call and returns the
 * same drawable when none of the compared values changed. Otherwise it erases one of two
 * preallocated ARGB bitmaps: a plain badge, or a wider one for a section area with a known length.
 * It then layers the camera symbol, type mark, distance ring, optional progress panel and
 * recommended speed, background, label text and distance digits onto it. Pixel offsets are read
 * from dimension resources once in the constructor, and several images are picked by adding an
 * offset to a base drawable ID.
 */
package com.pritabex.sundo.inavi3d.OnClickListener;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.pritabex.sundo.inavi3d.R;
import com.tw.valvatec.NaviGuideDef;

/**
 * The two bitmaps and their drawables are created once and redrawn in place, so a Drawable
 * returned by one call shows whatever a later redraw paints into it.
 */
public class MapDrawerSafeSymbol extends MapDrawer
{
	/**
	 * Bitmap for the plain badge, sized to the distance background image.
	 */
	private Bitmap				m_BitmapCameraSymbol = null;
	/**
	 * Wider bitmap for a section area: the section panel sits on the left and the plain badge is
	 * drawn at its right edge, see nXpos in DrawSafeSymbol.
	 */
	private Bitmap				m_BitmapSACameraSymbol = null;
	
	private Canvas				m_canvasCameraSymbol = null;
	private Canvas				m_canvasSACameraSymbol = null;
	/**
	 * Last drawable returned; null means there is no valid cached result, which forces a full
	 * redraw on the next call.
	 */
	private BitmapDrawable		m_bdwRetBitmapCameraSymbol = null;
	private BitmapDrawable		m_bdwCameraSymbol = null;
	private BitmapDrawable		m_bdwSACameraSymbol = null;

	/**
	 * Inputs of the last full redraw, compared in DrawSafeSymbol to skip repainting; total section
	 * length and tunnel positions are not among them, so a change in only those returns the cached
	 * drawable.
	 */
	private int					m_nPrevType;
	private int					m_nPrevSpeedLimit;
	private int					m_nPrevDistance;
	private int					m_nPrevRoadType;
	private int					m_nPrevSARecSpeed;
	private int					m_nPrevSAHour;
	private int					m_nPrevSAMin;

	private Paint				m_paintCameraSymbolText = null;
	private int					m_nSafeSymbolDIPY = 0;
	private int					m_nSafeSymbolDistDIPY = 0;
	/**
	 * Left X of the distance readout for the metre and kilometre formats, computed in the
	 * constructor so both formats end at the same right padding.
	 */
	private int					m_nSafeSymbolDistDIPStartXMeter = 0;
	private int					m_nSafeSymbolDistDIPStartXKM = 0;
	private int					m_nSafeSymbolDistRightPadding = 0;

	private int					m_nSafeAreaSymbolDIPX_Gap = 0;
	private int					m_nSafeAreaSymbolDIPY_Gap = 0;
	private int					m_nSafeAreaSymbolGageDIPX_Gap = 0;
	private int					m_nSafeAreaSymbolDIPY_ProgressBG = 0;
	private int					m_nSafeAreaSymbolDIPY_Tunnel = 0;
	private int					m_nSafeAreaSymbolDIPX_Tunnel = 0;
	private int					m_nSafeAreaSymbolDIPY_Gage = 0;
	private int					m_nSafeAreaSymbolDIPX_Gage = 0;
	private int					m_nSafeAreaSymbolDIPY_Icon = 0;
	private int					m_nSafeAreaSymbolDIPX_Icon = 0;
	private int					m_nSafeAreaSymbolDIPY_Time = 0;
	private int					m_nSafeAreaSymbolDIPX_Hour10 = 0;
	private int					m_nSafeAreaSymbolDIPX_Hour1 = 0;
	private int					m_nSafeAreaSymbolDIPX_Min10 = 0;
	private int					m_nSafeAreaSymbolDIPX_Min1 = 0;
	private int					m_nSafeAreaSymbolDIPY_Colon = 0;
	private int					m_nSafeAreaSymbolDIPX_Colon = 0;
	private int					m_nSafeAreaSymbolDIPY_RecBG = 0;
	private int					m_nSafeAreaSymbolDIPY_Text = 0;
	private int					m_nSafeAreaSymbolDIPX_Text = 0;
	private int					m_nSafeAreaSymbolDIPY_Speed = 0;
	private int					m_nSafeAreaSymbolDIPX_Speed100 = 0;
	private int					m_nSafeAreaSymbolDIPX_Speed10 = 0;
	private int					m_nSafeAreaSymbolDIPX_Speed1 = 0;
	/**
	 * Left X of the label text; reassigned on every redraw, while the Y and size from resources
	 * stay fixed.
	 */
	private float				m_fSafeSymbolTextX = 0.0f;
	private float				m_fSafeSymbolTextY = 0.0f;
	private float				m_fSafeSymbolTextSize = 0.0f;
	
	public MapDrawerSafeSymbol(Resources res)
	{
		super(res);
		
		// Must run first: the section bitmap size below and the paint text size both read fields
		// it sets.
		initDipXY();
		
		Bitmap bmBG = BitmapFactory.decodeResource(m_res, R.drawable.safe_zone_distance_bg);
		// These two images are decoded only to measure them and are recycled at the end of the
		// constructor; drawing later fetches them again through GetBitmap.
		Bitmap bmSABG = BitmapFactory.decodeResource(m_res, R.drawable.safe_zone_section_area_bg);
		
		m_BitmapCameraSymbol = Bitmap.createBitmap( bmBG.getWidth(), bmBG.getHeight(), Bitmap.Config.ARGB_8888);
		// Width is the section panel plus the badge minus the horizontal overlap gap, and height
		// grows by the vertical gap. Example: badge 120 wide, panel 200 wide, gap 10 gives 310,
		// and the badge drawn at x = 200 - 10 = 190 ends exactly at 310.
		m_BitmapSACameraSymbol = Bitmap.createBitmap( bmBG.getWidth() + bmSABG.getWidth() - m_nSafeAreaSymbolDIPX_Gap, 
													 bmBG.getHeight() + m_nSafeAreaSymbolDIPY_Gap, 
													 Bitmap.Config.ARGB_8888);
		
		m_bdwCameraSymbol = new BitmapDrawable(m_res, m_BitmapCameraSymbol);
		m_bdwSACameraSymbol = new BitmapDrawable(m_res, m_BitmapSACameraSymbol);
		
		m_paintCameraSymbolText = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.SUBPIXEL_TEXT_FLAG | Paint.LINEAR_TEXT_FLAG);
		m_paintCameraSymbolText.setTextSize(m_fSafeSymbolTextSize);
		m_paintCameraSymbolText.setColor(Color.WHITE);
		Typeface tf = MapUIDrawer.GetDefaultFont(); 
		m_paintCameraSymbolText.setTypeface(tf);

		
		// Digit 0 stands in for every digit here, so the layout assumes all distance digit images
		// share one width.
		Bitmap bmDigit = GetCameraDistDigitBitmap(0);
		Bitmap bmMeter = GetCameraDistMeterSymbol();
		Bitmap bmKMeter = GetCameraDistKMSymbol();
		Bitmap bmDot = GetCameraDistDotSymbol();
		
		// Metre format reserves three digits plus the unit mark; e.g. background 120, digits 14,
		// mark 20, padding 4 gives 120 - 62 - 4 = 54.
		int nDistTotalWidth = (bmDigit.getWidth() * 3) + bmMeter.getWidth();
		m_nSafeSymbolDistDIPStartXMeter = bmBG.getWidth() - nDistTotalWidth - m_nSafeSymbolDistRightPadding;
		
		// Kilometre format reserves three digits, the dot and the km mark, right-aligned against
		// the same padding.
		nDistTotalWidth = (bmDigit.getWidth() * 3) + bmKMeter.getWidth() + bmDot.getWidth();
		m_nSafeSymbolDistDIPStartXKM = bmBG.getWidth() - nDistTotalWidth - m_nSafeSymbolDistRightPadding;
		
		bmBG.recycle();
		bmSABG.recycle();
	}
	
	/**
	 * Maps distance to a ring index 0..7, where 7 is nearest; thresholds run from 400 to 1860.
	 * Example: 700 falls in [640, 900) and yields 5, and 1860 or more yields 0.
	 */
	public int GetSymbolIdxForSA(int nCamDist)
	{
		int nDistBar = 7;
		if (nCamDist < 400) {
			nDistBar = 7;
		} else if (nCamDist < 640) {
			nDistBar = 6;
		} else if (nCamDist < 900) {
			nDistBar = 5;
		} else if (nCamDist < 1160) {
			nDistBar = 4;
		} else if (nCamDist < 1420) {
			nDistBar = 3;
		} else if (nCamDist < 1640) {
			nDistBar = 2;
		} else if (nCamDist < 1860) {
			nDistBar = 1;
		} else {
			nDistBar = 0;
		}
		return nDistBar;
	}

	/**
	 * Same scale with thresholds roughly half the section ones; 700 falls in [580, 710) and yields
	 * 3.
	 */
	public int GetSymbolIdxForHighwayRoad(int nCamDist)
	{
		int nDistBar = 7;
		if (nCamDist < 200) {
			nDistBar = 7;
		} else if (nCamDist < 320) {
			nDistBar = 6;
		} else if (nCamDist < 450) {
			nDistBar = 5;
		} else if (nCamDist < 580) {
			nDistBar = 4;
		} else if (nCamDist < 710) {
			nDistBar = 3;
		} else if (nCamDist < 820) {
			nDistBar = 2;
		} else if (nCamDist < 930) {
			nDistBar = 1;
		} else {
			nDistBar = 0;
		}
		return nDistBar;
	}

	/**
	 * Shortest thresholds, 90 to 450; 700 is past 450 and yields 0, while 100 yields 6.
	 */
	public int GetSymbolIdxForNormalRoad(int nCamDist)
	{
		int nDistBar = 7;

		if (nCamDist < 90) {
			nDistBar = 7;
		} else if (nCamDist < 140) {
			nDistBar = 6;
		} else if (nCamDist < 190) {
			nDistBar = 5;
		} else if (nCamDist < 260) {
			nDistBar = 4;
		} else if (nCamDist < 330) {
			nDistBar = 3;
		} else if (nCamDist < 390) {
			nDistBar = 2;
		} else if (nCamDist < 450) {
			nDistBar = 1;
		} else {
			nDistBar = 0;
		}
		return nDistBar;
	}
	
	/**
	 * Zone and no-camera types always show the full ring 7, a section end uses the section table,
	 * and other types choose by road type, where only 1 selects the highway table. nSATotalDist is
	 * accepted but not read.
	 */
	public int GetCamDistSymbolIdx (int nType, int nCamDist, int nRoadType, int nSATotalDist) {
		int nDistBar = 7;
		
		if( nType == NaviGuideDef.CAM_NONE_TYPE ||
			nType == NaviGuideDef.CAM_SCHOOL_ZONE ||
			nType == NaviGuideDef.CAM_CONSTRUCTION_ZONE ||
			nType == NaviGuideDef.CAM_SILVER_ZONE )
			nDistBar = 7;
		else if( nType == NaviGuideDef.CAM_SAFEAREA_END )
			nDistBar = GetSymbolIdxForSA(nCamDist);
		else if( nRoadType == 1 )
			nDistBar = GetSymbolIdxForHighwayRoad(nCamDist);
		else
			nDistBar = GetSymbolIdxForNormalRoad(nCamDist);
		return nDistBar;
	}
	
	/**
	 * Draws the left section panel: background, per-pixel gauge, tunnel icons and remaining time
	 * as HH:MM. nSATotalDist must be positive since it is a divisor, which the only caller
	 * guarantees; nSATunnelPos, when not null, is read at ten slots.
	 */
	private void DrawSAProgressBar (Canvas camCanvas, int nSATotalDist, int nSAHour, int nSAMin, int nRemainDist, int[] nSATunnelPos)
	{
		// draw safe SA symbol background
		int nPassedDist = 0;
		// Passed distance stays 0 when remaining is not less than the total, so the gauge then
		// shows nothing filled.
		if( nSATotalDist > nRemainDist )
			nPassedDist = nSATotalDist - nRemainDist;
		
		Bitmap bmSABG = GetSafeSASymbolBG();
		camCanvas.drawBitmap(bmSABG, 0, m_nSafeAreaSymbolDIPY_ProgressBG, null);
		
		// draw section area progress bar
		Bitmap bitmapBG = GetProgressBG();
		Bitmap bitmapBar = GetProgressBar();
		Bitmap bitmapFG = GetProgressFG();
		
		int nProgressWidth = bmSABG.getWidth() - m_nSafeAreaSymbolGageDIPX_Gap - m_nSafeAreaSymbolDIPX_Gage;
		// Example: width 200, total 1000, remaining 250 gives passed 750 and 200 * 750 / 1000 =
		// 150 filled columns. Multiplying before dividing keeps precision in integer math.
		int nGageOffset = nProgressWidth * nPassedDist / nSATotalDist;
		int nTunnelCnt = 0;
		int[] nTunnelOffset = new int[10];
		if (nSATunnelPos != null) {
			for (int i = 0; i < 10; i++) {
				// Slots with a zero or negative position are skipped and the rest are packed to
				// the front in order, scaled like the gauge: position 500 of 1000 on width 200 is
				// offset 100.
				if (nSATunnelPos[i] > 0) {
					nTunnelOffset[nTunnelCnt] = nSATunnelPos[i] * nProgressWidth / nSATotalDist;
					nTunnelCnt++;
				}
			}
		}
    	
    	// draw progress bar
		if (nSATotalDist != 0) {
	    	// One column per pixel alternating the bar and background images gives a striped
	    	// track; columns left of the passed offset get the pass image drawn over them.
	    	for (int i = 0; i < nProgressWidth; i++) {
				if ((i % 2) == 0) {
					camCanvas.drawBitmap(bitmapBar, m_nSafeAreaSymbolDIPX_Gage + i, m_nSafeAreaSymbolDIPY_Gage, null);
	    		}
	    		else {
					camCanvas.drawBitmap(bitmapBG, m_nSafeAreaSymbolDIPX_Gage + i, m_nSafeAreaSymbolDIPY_Gage, null);
					
	    		}
	    		
	    		if (i < nGageOffset) {
					camCanvas.drawBitmap(bitmapFG, m_nSafeAreaSymbolDIPX_Gage + i, m_nSafeAreaSymbolDIPY_Gage, null);
	    		}
	    	}
		}
		

		
		// draw tunnel icon
    	if (nTunnelCnt > 0) {
    		Bitmap bimapTunnel = GetRemainTunnelIcon();
        	for (int i = 0; i < nTunnelCnt; i++) {
            	if (nSATotalDist != 0) {
    	    		// Offsets are added to the tunnel X, not the gauge X.
    	    		camCanvas.drawBitmap(bimapTunnel, m_nSafeAreaSymbolDIPX_Tunnel + nTunnelOffset[i], m_nSafeAreaSymbolDIPY_Tunnel, null);
            	}
        	}
    	}
    	
		// draw remain time icon
		Bitmap bitmapIcon = GetRemainTimeIconSymbol();
		camCanvas.drawBitmap(bitmapIcon, m_nSafeAreaSymbolDIPX_Icon, m_nSafeAreaSymbolDIPY_Icon, null);

		// draw remain hour
		int nHour10 = nSAHour / 10;
		int nHour1 = nSAHour % 10;
		
		Bitmap bitmapHour10 = GetRemainTimeDigit(nHour10);
		camCanvas.drawBitmap(bitmapHour10, m_nSafeAreaSymbolDIPX_Hour10, m_nSafeAreaSymbolDIPY_Time, null);

		Bitmap bitmapHour1 = GetRemainTimeDigit(nHour1);
		camCanvas.drawBitmap(bitmapHour1, m_nSafeAreaSymbolDIPX_Hour1, m_nSafeAreaSymbolDIPY_Time, null);

		// draw remain colon
		Bitmap bitmapColon = GetRemainTimeColonSymbol();
		camCanvas.drawBitmap(bitmapColon, m_nSafeAreaSymbolDIPX_Colon, m_nSafeAreaSymbolDIPY_Colon, null);

		// draw remain min
		int nMin10 = nSAMin / 10;
		int nMin1 = nSAMin % 10;
		
		Bitmap bitmapMin10 = GetRemainTimeDigit(nMin10);
		camCanvas.drawBitmap(bitmapMin10, m_nSafeAreaSymbolDIPX_Min10, m_nSafeAreaSymbolDIPY_Time, null);

		Bitmap bitmapMin1 = GetRemainTimeDigit(nMin1);
		camCanvas.drawBitmap(bitmapMin1, m_nSafeAreaSymbolDIPX_Min1, m_nSafeAreaSymbolDIPY_Time, null);
	}
	
	private void DrawSARecSpeed (Canvas camCanvas, int nRecSpeed)
	{
		// draw recommend speed background
		Bitmap bitmapRecBG = GetRecommendSpeedBG();
		camCanvas.drawBitmap(bitmapRecBG, 0, m_nSafeAreaSymbolDIPY_RecBG, null);

		Bitmap bitmapRecText = GetRecommendSpeedText();
		camCanvas.drawBitmap(bitmapRecText, m_nSafeAreaSymbolDIPX_Text, m_nSafeAreaSymbolDIPY_Text, null);
		
		// Example: 80 gives 0, 8, 0; the hundreds digit is skipped and the tens shown, so leading
		// zeros are suppressed while the ones digit is always drawn. 100 gives 1, 0, 0 and all
		// three appear because the hundreds is nonzero.
		int n100 = nRecSpeed / 100;
		int n10 = (nRecSpeed % 100) / 10;
		int n1 = (nRecSpeed % 100) % 10;
		
		if (n100 > 0) {
			Bitmap bitmapSpeed = GetRecommendSpeedDigit(n100);
			camCanvas.drawBitmap(bitmapSpeed, m_nSafeAreaSymbolDIPX_Speed100, m_nSafeAreaSymbolDIPY_Speed, null);
		}
			
		if (n100 > 0 || n10 > 0) {
			Bitmap bitmapSpeed = GetRecommendSpeedDigit(n10);
			camCanvas.drawBitmap(bitmapSpeed, m_nSafeAreaSymbolDIPX_Speed10, m_nSafeAreaSymbolDIPY_Speed, null);
		}
		
		Bitmap bitmapSpeed = GetRecommendSpeedDigit(n1);
		camCanvas.drawBitmap(bitmapSpeed, m_nSafeAreaSymbolDIPX_Speed1, m_nSafeAreaSymbolDIPY_Speed, null);
	}

	/**
	 * Returns the badge Drawable or null, and records on dwParam whether the result came from the
	 * cache.
	 */
	private Drawable DrawSafeSymbol( DrawerParamSafeSymbol dwParam)
	{
		// Cleared first so every null return and every fresh redraw reports not equal.
		dwParam.SetIsEqual(false);
		
		final int getType = dwParam.GetType();
		final int getDistance = dwParam.GetDistance();
		final int getSpeedLimit = dwParam.GetSpeedLimit();
		final int nRoadType = dwParam.GetRoadType();

        final int nSARecSpeed = dwParam.GetSARecSpeed();
        final int nSATotalDist = dwParam.GetSATotalDist();
        final int nSAHour = dwParam.GetSAHour();
        final int nSAMin = dwParam.GetSAMin();
        final int[] nSATunnelPos = dwParam.GetSATunnelPos();

        // A cache hit needs both a drawable left by a previous call and a match on all seven
        // compared inputs.
        if( m_bdwRetBitmapCameraSymbol != null) {
			if( 	( m_nPrevType == getType) && (m_nPrevDistance == getDistance) &&
					( m_nPrevSpeedLimit == getSpeedLimit) && ( m_nPrevRoadType == nRoadType) &&
                    ( m_nPrevSARecSpeed == nSARecSpeed) && ( m_nPrevSAHour == nSAHour) &&
                    ( m_nPrevSAMin == nSAMin) )
			{
				dwParam.SetIsEqual(true);
				return m_bdwRetBitmapCameraSymbol;
			}
		}

		// The inputs are stored before the negative-distance exit, so a repeated negative distance
		// misses the cache, because the drawable is null, and returns null again.
		m_nPrevType = getType;
		m_nPrevDistance = getDistance;
		m_nPrevSpeedLimit = getSpeedLimit;
		m_nPrevRoadType = nRoadType;

        m_nPrevSARecSpeed = nSARecSpeed;
        m_nPrevSAHour = nSAHour;
        m_nPrevSAMin = nSAMin;

        // A negative distance hides the badge: null is returned and the cache cleared.
        if( getDistance < 0) {
        	m_bdwRetBitmapCameraSymbol = null;
        	return null;
        }
		
		// section speed area with a known total length
		boolean bSafeArea = false;
		// Only a section end with positive total length takes the wide layout; with a total of 0
		// it uses the plain badge, and the progress panel, which divides by the total, is not
		// drawn.
		if( getType == NaviGuideDef.CAM_SAFEAREA_END &&
			nSATotalDist > 0 ) {
			bSafeArea = true;
		}

		Canvas cvsSafeSymbol;
        int nXpos = 0;

		if( !bSafeArea ) {
			// Erasing is required because the bitmap is reused; without it the previous badge's
			// layers would remain under the new ones.
			m_BitmapCameraSymbol.eraseColor( Color.TRANSPARENT);

			// The canvas is bound to its bitmap once and reused on later calls.
			if( m_canvasCameraSymbol == null) {
				m_canvasCameraSymbol = new Canvas();
				m_canvasCameraSymbol.setBitmap( m_BitmapCameraSymbol);
			}

			cvsSafeSymbol = m_canvasCameraSymbol;
            m_bdwRetBitmapCameraSymbol = m_bdwCameraSymbol;
		}
		else {
			Bitmap bmSABG = GetSafeSASymbolBG();
            // In the wide layout every badge layer is shifted right by this amount, past the panel
            // minus the overlap gap.
            nXpos = bmSABG.getWidth() - m_nSafeAreaSymbolDIPX_Gap;
			
			m_BitmapSACameraSymbol.eraseColor( Color.TRANSPARENT);

			if( m_canvasSACameraSymbol == null) {
				m_canvasSACameraSymbol = new Canvas();
				m_canvasSACameraSymbol.setBitmap( m_BitmapSACameraSymbol);
			}

			cvsSafeSymbol = m_canvasSACameraSymbol;
            m_bdwRetBitmapCameraSymbol = m_bdwSACameraSymbol;
		}

		final Bitmap bmBG = GetSafeSymbolBG();
		if( bmBG == null) {
			m_bdwRetBitmapCameraSymbol = null;
			return null;
		}

        // Fixed at false; GetSignalSpeedSymbol does not read this argument.
        final boolean bGrayCam = false;
        
		final Bitmap bmSafeSymbol = GetSafeSymbolBitmap(getType, getSpeedLimit, bGrayCam);
		// A speed limit with no image ends here with null and a cleared cache, e.g. a limit of
		// 130, or below 20 for signal-speed types.
		if( bmSafeSymbol == null) {
			m_bdwRetBitmapCameraSymbol = null;
			return null;
		}

		// Draw order matters: symbol, type mark and distance ring go down first, then the section
		// panel and speed, and the distance background last, so it is painted over them.
		cvsSafeSymbol.drawBitmap(bmSafeSymbol, nXpos, m_nSafeSymbolDIPY, null);

		Bitmap bmMarkImg = null;
		// Only fixed signal-speed and box cameras get an extra mark over the symbol.
		if (getType == NaviGuideDef.CAM_FIX_SPEED_SIGNAL) {
			bmMarkImg = GetTraficSignalMark();
		}
		else if( getType == NaviGuideDef.CAM_MOVE_BOX_OVERSPEED ) {
			bmMarkImg = GetMoveBoxCamMark();
		}
		
		if (bmMarkImg != null) {
			cvsSafeSymbol.drawBitmap(bmMarkImg, nXpos, m_nSafeSymbolDIPY, null);
		}
		
		int nDistSymbolIdx = GetCamDistSymbolIdx(getType, getDistance, nRoadType, nSATotalDist);
		
		final Bitmap bmSpeedCircle = GetCameraDistCircleSymbol(nDistSymbolIdx);
		cvsSafeSymbol.drawBitmap(bmSpeedCircle, nXpos, m_nSafeSymbolDIPY, null);
		
		if( bSafeArea ) {
			DrawSAProgressBar(cvsSafeSymbol, nSATotalDist, nSAHour, nSAMin, getDistance, nSATunnelPos);
			DrawSARecSpeed(cvsSafeSymbol, nSARecSpeed);
		}
		
		cvsSafeSymbol.drawBitmap(bmBG, nXpos, 0, null);

		if( m_paintCameraSymbolText == null) {
			m_paintCameraSymbolText = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.SUBPIXEL_TEXT_FLAG | Paint.LINEAR_TEXT_FLAG);
			m_paintCameraSymbolText.setTextSize(m_fSafeSymbolTextSize);
			m_paintCameraSymbolText.setColor(Color.WHITE);
			Typeface tf = MapUIDrawer.GetDefaultFont(); 
			m_paintCameraSymbolText.setTypeface(tf);
		}
		
		// The label stays empty for any type not listed, and drawText then draws nothing.
		String strText = "";
		switch( getType ) {
		case NaviGuideDef.CAM_FIX_OVERSPEED :
		case NaviGuideDef.CAM_FIX_SPEED_SIGNAL :
		case NaviGuideDef.CAM_FIX_SIGNAL :
		case NaviGuideDef.CAM_FIX_BUS :
		case NaviGuideDef.CAM_FIX_TRAFFIC :
			strText = "주의";
			break;
		case NaviGuideDef.CAM_SAFEAREA_START :
		case NaviGuideDef.CAM_SAFEAREA_END :
		case NaviGuideDef.CAM_SAFEAREAD_MIDDLE :
			strText = "구간";
			break;
		case NaviGuideDef.CAM_MOVE_OVERSPEED :
		case NaviGuideDef.CAM_MOVE_BUS :
		case NaviGuideDef.CAM_MOVE_BOX_OVERSPEED :
			strText = "이동";
			break;
		case NaviGuideDef.CAM_STOPAGE :
		case NaviGuideDef.CAM_OVERLOAD :
		case NaviGuideDef.CAM_INTERRUPT :
			strText = "주의";
			break;
		case NaviGuideDef.CAM_USER :
			strText = "주의";
			break;
		case NaviGuideDef.CAM_SCHOOL_ZONE :
			strText = "어린이보호";
			break;
		case NaviGuideDef.CAM_CONSTRUCTION_ZONE :
			strText = "공사구간";
			break;
		case NaviGuideDef.CAM_SILVER_ZONE :
			strText = "노인보호";
			break;
		}
		
		
		// Other types start 3 px from the badge's left edge; the three zone types are centred on
		// the canvas width. Zone types never take the wide layout, so that width is the plain
		// badge's.
		int nCoordX = 3;
		if( getType == NaviGuideDef.CAM_SCHOOL_ZONE ||
			getType == NaviGuideDef.CAM_CONSTRUCTION_ZONE ||
			getType == NaviGuideDef.CAM_SILVER_ZONE ) 
		{
			int nScreenWidth = cvsSafeSymbol.getWidth();
			int nTextWidth = (int) m_paintCameraSymbolText.measureText(strText);
			nCoordX = (nScreenWidth / 2) - (nTextWidth / 2);
		}

        m_fSafeSymbolTextX = nCoordX + nXpos;

		Rect r = new Rect();
		m_paintCameraSymbolText.getTextBounds(strText, 0, strText.length(), r);
		// drawText takes a baseline, so adding the measured text height to the Y offset puts the
		// top of the text near that offset.
		int nTextHeight = r.height();
		
		cvsSafeSymbol.drawText(strText, m_fSafeSymbolTextX, m_fSafeSymbolTextY + nTextHeight, m_paintCameraSymbolText);

		// A zero distance draws no readout; 1000 and above use tenths of a kilometre, below 1000
		// use metres.
		if (getDistance > 0) {
			if( getDistance > 999 ) {
				// Example: 12345 gives 1, 2 and 3 and reads 12.3 km; 1500 gives 0, 1, 5, and the
				// zero tens digit is left blank but its width is still advanced, keeping the
				// readout right-aligned.
				int nDist10Km = getDistance / 10000;
				int nDistKm = (getDistance % 10000) / 1000;
				int nDistM = (getDistance % 1000) / 100;
				int nStartTop = m_nSafeSymbolDistDIPY;
				int nCurX = nXpos + m_nSafeSymbolDistDIPStartXKM;

				Bitmap bmDigit = GetCameraDistDigitBitmap(nDist10Km);
				if (nDist10Km != 0) {
					cvsSafeSymbol.drawBitmap(bmDigit, nCurX, nStartTop, null);
				}
				nCurX += bmDigit.getWidth();

				bmDigit = GetCameraDistDigitBitmap(nDistKm);
				if (nDist10Km != 0 || nDistKm != 0) {
					cvsSafeSymbol.drawBitmap(bmDigit, nCurX, nStartTop, null);
				}
				nCurX += bmDigit.getWidth();

				bmDigit = GetCameraDistDotSymbol();
				cvsSafeSymbol.drawBitmap(bmDigit, nCurX, nStartTop, null);
				nCurX += bmDigit.getWidth();

				bmDigit = GetCameraDistDigitBitmap(nDistM);
				cvsSafeSymbol.drawBitmap(bmDigit, nCurX, nStartTop, null);
				nCurX += bmDigit.getWidth();

				bmDigit = GetCameraDistKMSymbol();
				cvsSafeSymbol.drawBitmap(bmDigit, nCurX, nStartTop, null);
			}
			else {
				// The ones digit is always drawn as 0, so metres show rounded down to tens: 345
				// reads 340 m and 45 reads 40 m with a blank hundreds place.
				final int n100 = getDistance / 100;
				final int n10 = (getDistance % 100) / 10;

				final int nStartTop = m_nSafeSymbolDistDIPY;
				int nCurX = nXpos + m_nSafeSymbolDistDIPStartXMeter;

				Bitmap bitmapSpeed = GetCameraDistDigitBitmap(n100);
				if (n100 > 0) {
					cvsSafeSymbol.drawBitmap(bitmapSpeed, nCurX, nStartTop, null);
				}
				nCurX += bitmapSpeed.getWidth();
				
				bitmapSpeed = GetCameraDistDigitBitmap(n10);
				if (n100 > 0 || n10 > 0) {
					cvsSafeSymbol.drawBitmap(bitmapSpeed, nCurX, nStartTop, null);
				}
				nCurX += bitmapSpeed.getWidth();
				
				bitmapSpeed = GetCameraDistDigitBitmap(0);
				cvsSafeSymbol.drawBitmap(bitmapSpeed, nCurX, nStartTop, null);
				nCurX += bitmapSpeed.getWidth();
				
				Bitmap bitmapMeter = GetCameraDistMeterSymbol();
				cvsSafeSymbol.drawBitmap(bitmapMeter, nCurX, nStartTop, null);
			}
		}

		return m_bdwRetBitmapCameraSymbol;
	}
	
	/**
	 * Converts dimension resources to pixels once; every position is relative to the canvas of the
	 * layout being drawn.
	 */
	private void initDipXY() {
		m_nSafeSymbolDIPY = m_res.getDimensionPixelSize(R.dimen.safe_symbol_y_dip);
		m_nSafeSymbolDistDIPY = m_res.getDimensionPixelSize(R.dimen.safe_symbol_dist_y_dip);
		m_nSafeSymbolDistRightPadding = m_res.getDimensionPixelSize(R.dimen.safe_symbol_dist_symbol_right_padding);

		m_fSafeSymbolTextX = 0;
		m_fSafeSymbolTextY = m_res.getDimensionPixelSize(R.dimen.safe_symbol_info_name_text_y);
		m_fSafeSymbolTextSize = m_res.getDimensionPixelSize(R.dimen.safe_symbol_info_name_text_size);
		
		
		m_nSafeAreaSymbolDIPX_Gap = m_res.getDimensionPixelSize(R.dimen.safearea_symbol_gap_x_dip);
		m_nSafeAreaSymbolDIPY_Gap = m_res.getDimensionPixelSize(R.dimen.safearea_symbol_gap_y_dip);
		m_nSafeAreaSymbolGageDIPX_Gap = m_res.getDimensionPixelSize(R.dimen.safearea_symbol_gage_gap_x_dip);
		m_nSafeAreaSymbolDIPY_ProgressBG = m_res.getDimensionPixelSize(R.dimen.safearea_progress_symbol_bg_y_dip);
		m_nSafeAreaSymbolDIPY_Tunnel = m_res.getDimensionPixelSize(R.dimen.safearea_progress_symbol_tunnel_y_dip);
		m_nSafeAreaSymbolDIPX_Tunnel = m_res.getDimensionPixelSize(R.dimen.safearea_progress_symbol_tunnel_x_dip);
		m_nSafeAreaSymbolDIPY_Gage = m_res.getDimensionPixelSize(R.dimen.safearea_progress_symbol_gage_y_dip);
		m_nSafeAreaSymbolDIPX_Gage = m_res.getDimensionPixelSize(R.dimen.safearea_progress_symbol_gage_x_dip);
		m_nSafeAreaSymbolDIPY_Icon = m_res.getDimensionPixelSize(R.dimen.safearea_progress_symbol_icon_y_dip);
		m_nSafeAreaSymbolDIPX_Icon = m_res.getDimensionPixelSize(R.dimen.safearea_progress_symbol_icon_x_dip);
		m_nSafeAreaSymbolDIPY_Time = m_res.getDimensionPixelSize(R.dimen.safearea_progress_symbol_time_y_dip);
		m_nSafeAreaSymbolDIPX_Hour10 = m_res.getDimensionPixelSize(R.dimen.safearea_progress_symbol_time_xhour10_dip);
		m_nSafeAreaSymbolDIPX_Hour1 = m_res.getDimensionPixelSize(R.dimen.safearea_progress_symbol_time_xhour1_dip);
		m_nSafeAreaSymbolDIPX_Min10 = m_res.getDimensionPixelSize(R.dimen.safearea_progress_symbol_time_xmin10_dip);
		m_nSafeAreaSymbolDIPX_Min1 = m_res.getDimensionPixelSize(R.dimen.safearea_progress_symbol_time_xmin1_dip);
		m_nSafeAreaSymbolDIPY_Colon = m_res.getDimensionPixelSize(R.dimen.safearea_progress_symbol_colon_y_dip);
		m_nSafeAreaSymbolDIPX_Colon = m_res.getDimensionPixelSize(R.dimen.safearea_progress_symbol_colon_x_dip);
		m_nSafeAreaSymbolDIPY_RecBG = m_res.getDimensionPixelSize(R.dimen.safearea_recommend_symbol_bg_y_dip);
		m_nSafeAreaSymbolDIPY_Text = m_res.getDimensionPixelSize(R.dimen.safearea_progress_symbol_rectext_y_dip);
		m_nSafeAreaSymbolDIPX_Text = m_res.getDimensionPixelSize(R.dimen.safearea_progress_symbol_rectext_x_dip);
		m_nSafeAreaSymbolDIPY_Speed = m_res.getDimensionPixelSize(R.dimen.safearea_progress_symbol_recspeed_y_dip);
		m_nSafeAreaSymbolDIPX_Speed100 = m_res.getDimensionPixelSize(R.dimen.safearea_progress_symbol_recspeed100_x_dip);
		m_nSafeAreaSymbolDIPX_Speed10 = m_res.getDimensionPixelSize(R.dimen.safearea_progress_symbol_recspeed10_x_dip);
		m_nSafeAreaSymbolDIPX_Speed1 = m_res.getDimensionPixelSize(R.dimen.safearea_progress_symbol_recspeed1_x_dip);
	}
	
	
	private Bitmap GetSafeSymbolBG() {
		int nResID = R.drawable.safe_zone_distance_bg;
		
		return GetBitmap(nResID);
	}

	private Bitmap GetSafeSASymbolBG() {
		int nResID = R.drawable.safe_zone_section_area_bg;
		
		return GetBitmap(nResID);
	}
	
	/**
	 * Speed-limit types pick a limit image, signal-speed and box types a signal-speed image, and
	 * any other type a fixed image chosen by type.
	 */
	private Bitmap GetSafeSymbolBitmap(final int getType, final int getSpeedLimit, final boolean bGrayCam)
	{
		Bitmap bmSymbol = null;
		if (getType == NaviGuideDef.CAM_FIX_OVERSPEED
				|| getType == NaviGuideDef.CAM_MOVE_OVERSPEED
				|| getType == NaviGuideDef.CAM_SAFEAREA_START
				|| getType == NaviGuideDef.CAM_SAFEAREA_END )
		{
			bmSymbol = GetSpeedSymbol(getSpeedLimit);
		} else if (getType == NaviGuideDef.CAM_FIX_SPEED_SIGNAL
				|| getType == NaviGuideDef.CAM_MOVE_BOX_OVERSPEED )
		{
			bmSymbol = GetSignalSpeedSymbol(getSpeedLimit, bGrayCam);
		} else {
			bmSymbol = GetETCCameraSymbol(getType);
		}

		return bmSymbol;
	}

	/**
	 * Accepts 0 to 120 and maps the tens of the limit to an offset from the 020 image: 60 gives 4,
	 * 125 gives null, and 19 gives -1 and null. The offset scheme needs the images to have
	 * consecutive resource IDs.
	 */
	private Bitmap GetSignalSpeedSymbol(int nLimitedSpeed, boolean bGraCam) {
		Bitmap bitmap = null;
		if (nLimitedSpeed < 0 || nLimitedSpeed > 120) return bitmap;

		int nResIdx = (nLimitedSpeed / 10) - 2;
		if( nResIdx >= 0 ) {
			int nResID = 0;
			nResID = R.drawable.safe_zone_speed_signal_020 + nResIdx;
			bitmap = GetBitmap(nResID);
		}

		return bitmap;
	}

	/**
	 * Same scheme starting at 010: 10 gives offset 0, 120 gives 11, and anything below 10 gives
	 * null. Values within a decade share an image, e.g. 50 and 55 both give offset 4.
	 */
	private Bitmap GetSpeedSymbol(int nLimitedSpeed) {
		Bitmap bitmap = null;
		if (nLimitedSpeed < 0 || nLimitedSpeed > 120) return bitmap;

		int nResIdx = (nLimitedSpeed / 10) - 1;
		if (nResIdx >= 0) {
			int nResID = R.drawable.safe_zone_speed_limit_010 + nResIdx;
			bitmap = GetBitmap(nResID);
		}

		return bitmap;
	}
	
	/**
	 * Unlisted types leave the ID at 0 and pass that to GetBitmap.
	 */
	private Bitmap GetETCCameraSymbol( final int nCamType)
	{
		int nResID = 0;
		if (nCamType == NaviGuideDef.CAM_FIX_SIGNAL) {
			// 신호위반단속 카메라
			nResID = R.drawable.safe_zone_signal;
		}
		else if ( nCamType == NaviGuideDef.CAM_FIX_BUS || 
				  nCamType == NaviGuideDef.CAM_MOVE_BUS ) {
			// 버스전용차로 단속 카메라
			nResID = R.drawable.safe_zone_bus;
		}
		else if (nCamType == NaviGuideDef.CAM_FIX_TRAFFIC ) {
			// 교통정보 수집용 카메라
			nResID = R.drawable.safe_zone_traffic;
		}
		else if ( nCamType == NaviGuideDef.CAM_STOPAGE ) {
			// 주정차위반단속 카메라
			nResID = R.drawable.safe_zone_dont_park;
		}
		else if ( nCamType == NaviGuideDef.CAM_OVERLOAD ) {
			// 적재중량 단속 카메라
			nResID = R.drawable.safe_zone_heavy;
		}
		else if ( nCamType == NaviGuideDef.CAM_INTERRUPT ) {
			// 추월위반 카메라
			nResID = R.drawable.safe_zone_dont_overtake;
		}
		else if ( nCamType == NaviGuideDef.CAM_USER ) {
			// 사용자 추가 카메라
			nResID = R.drawable.safe_zone_user;
		}
		else if( nCamType == NaviGuideDef.CAM_SCHOOL_ZONE ) {
			// 어린이보호구역
 			nResID = R.drawable.safe_zone_school_030;
		}
		else if( nCamType == NaviGuideDef.CAM_CONSTRUCTION_ZONE ) {
			// 공사구간
			nResID = R.drawable.safe_zone_construction;
		}
		else if( nCamType == NaviGuideDef.CAM_SILVER_ZONE ) {
			// 노인보호구역
			nResID = R.drawable.safe_zone_silver_030;
		}

		return GetBitmap( nResID);
	}
	
	
	/**
	 * Only 0..7 are accepted, which is exactly the range GetCamDistSymbolIdx returns.
	 */
	private Bitmap GetCameraDistCircleSymbol(int nDistCircleIdx)
	{
		Bitmap bitmap = null;
		if (nDistCircleIdx < 0 || nDistCircleIdx > 7) return bitmap;
		
		int nResID = R.drawable.safe_zone_distance_circle_0 + nDistCircleIdx;
		bitmap = GetBitmap(nResID);
		
		return bitmap;
	}

	/**
	 * The digit image is chosen by offset from the 0 mark, so the ten digit resources must have
	 * consecutive IDs; the time and recommended-speed digits below use the same scheme.
	 */
	private Bitmap GetCameraDistDigitBitmap( final int nDigit )
	{
		int nResID = R.drawable.safe_zone_mark_0 + nDigit;
		
		return GetBitmap(nResID);
	}

	private Bitmap GetCameraDistDotSymbol()
	{
		int nResID = R.drawable.safe_zone_mark_point;
		
		return GetBitmap(nResID);
	}
	
	private Bitmap GetCameraDistKMSymbol()
	{
		int nResID = R.drawable.safe_zone_mark_km;
		
		return GetBitmap(nResID);
	}

	private Bitmap GetCameraDistMeterSymbol()
	{
		int nResID = R.drawable.safe_zone_mark_m;
		
		return GetBitmap(nResID);
	}
	
	private Bitmap GetRemainTimeDigit( final int nDigit )
	{
		int nResID = R.drawable.safe_zone_section_area_remain_time_digit_00 + nDigit;
		
		return GetBitmap(nResID);
	}
	
	private Bitmap GetRecommendSpeedDigit( final int nDigit )
	{
		int nResID = R.drawable.safe_zone_section_area_recommend_0 + nDigit;
		
		return GetBitmap(nResID);
	}
	
	private Bitmap GetRemainTimeIconSymbol()
	{
		int nResID = R.drawable.safe_zone_section_area_remain_time_icon;
		
		return GetBitmap(nResID);
	}
	
	private Bitmap GetRemainTimeColonSymbol()
	{
		int nResID = R.drawable.safe_zone_section_area_remain_time_colon;
		
		return GetBitmap(nResID);
	}

	private Bitmap GetRemainTunnelIcon()
	{
		int nResID = R.drawable.safe_zone_section_area_tunnel_icon;
		
		return GetBitmap(nResID);
	}

	private Bitmap GetRecommendSpeedText()
	{
		int nResID = R.drawable.safe_zone_section_area_recommend_text;
		
		return GetBitmap(nResID);
	}
	
	private Bitmap GetRecommendSpeedBG()
	{
		int nResID = R.drawable.safe_zone_section_area_recommend_speed_bg;
		
		return GetBitmap(nResID);
	}
	
	private Bitmap GetProgressBG()
	{
		int nResID = R.drawable.safe_zone_section_area_progress_bg;
		
		return GetBitmap(nResID);
	}
	
	private Bitmap GetProgressBar()
	{
		int nResID = R.drawable.safe_zone_section_area_progress_bar;
		
		return GetBitmap(nResID);
	}
	
	private Bitmap GetProgressFG()
	{
		int nResID = R.drawable.safe_zone_section_area_progress_pass;
		
		return GetBitmap(nResID);
	}
	
	private Bitmap GetTraficSignalMark()
	{
		int nResID = R.drawable.safe_zone_traffic_signal_mark;
		
		return GetBitmap(nResID);
	}
	
	private Bitmap GetMoveBoxCamMark()
	{
		int nResID = R.drawable.safe_zone_move_box_cam_mark;
		
		return GetBitmap(nResID);
	}

	/**
	 * Null or any other parameter type returns null without calling FinishDraw; FinishDraw runs
	 * after every DrawSafeSymbol call, including cache hits and null results.
	 */
	@Override
	protected Drawable Draw( DrawerParam dwParam)
	{
		Drawable drawable = null;
		if( dwParam != null && dwParam instanceof DrawerParamSafeSymbol)
		{
			drawable = DrawSafeSymbol((DrawerParamSafeSymbol)dwParam);
			FinishDraw();
		}		
		return drawable;
	}
}
