/*
 * Renders a clock badge into one reusable ARGB bitmap and returns it as a drawable. The
 * constructor sizes that bitmap to the AM background image and works out where the digits start.
 * Each Draw call with a clock parameter then composes, from left to right, the background, two
 * hour digits, a colon and two minute digits. The last drawn hour and minute are kept, so asking
 * for the same time again returns the same drawable without repainting and flags the parameter as
 * equal. Callers share that drawable, so the next changed time overwrites its pixels.
 */
package com.pritabex.sundo.inavi3d.OnClickListener;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.pritabex.sundo.inavi3d.R;

public class MapDrawerClock extends MapDrawer{
private Canvas m_canvasClock = null;
private BitmapDrawable m_bdwClock = null;
private Bitmap m_BitmapClock = null;
private int m_nClockBGSymbolWidth = 0;
private int m_nClockBGSymbolHeight = 0;
private int m_nClockNumX = 0;
private int m_nClockNumY = 0;
/**
 * Hour and minute start at -1, so the first draw never matches the cache: inputs are forced to
 * non-negative values before the comparison.
 */
private int m_nPrevHour = -1;
private int m_nPrevMinute = -1;

// ############################ Public Methode ##########################################
	public MapDrawerClock(Resources res) {
		super(res);
		// The AM background sets the size of the whole badge, and every later layer is drawn into
		// that same area.
		Bitmap bmAMTemp = BitmapFactory.decodeResource(m_res, R.drawable.clock_am_bg);
		if (bmAMTemp != null) {
			m_nClockBGSymbolWidth	= bmAMTemp.getWidth();
			m_nClockBGSymbolHeight	= bmAMTemp.getHeight();
		}
		m_BitmapClock	= Bitmap.createBitmap(	m_nClockBGSymbolWidth,
												m_nClockBGSymbolHeight,
												Bitmap.Config.ARGB_8888);
		m_canvasClock	= new android.graphics.Canvas(m_BitmapClock);
		m_bdwClock		= new BitmapDrawable(m_res, m_BitmapClock);
		
		Bitmap bmTemp = BitmapFactory.decodeResource(m_res, R.drawable.clock_digit_0);
		m_nClockNumX = m_res.getDimensionPixelSize(R.dimen.clock_time_digit_start_x);
		// Centres the digit row vertically: a 40-pixel-high background and a 24-pixel-high digit
		// give a top offset of 8.
		m_nClockNumY = ((bmAMTemp.getHeight() - bmTemp.getHeight())/2);
		bmTemp.recycle();
	}
	
// ############################ Private Methode ##########################################
	private Bitmap GetClockDigitBitmap(int nDigit) {
		// Digit images are consecutive resources starting at digit 0
		int nResID = 2130837625;
		nResID += nDigit;
		return GetBitmap(nResID);
	}

	private Bitmap GetAMPMBitmap(boolean bIsAM)
	{
		int nResID;
		if (bIsAM)
		{
			// AM
			nResID = R.drawable.clock_am_bg;
		}
		else
		{
			// PM
			nResID = R.drawable.clock_pm_bg;
		}
		return GetBitmap(nResID);
	}

	private Bitmap GetColonBitmap()
	{
		int nResID = R.drawable.clock_colon_symbol;
		return GetBitmap(nResID);
	}


	private Drawable DrawClockSymbol(DrawerParamClock dwClk)
	{
		Drawable dwRet = null;

		// The flag is cleared first, so it reads true only when the cached image is returned
		// below.
		dwClk.SetIsEqual(false);

		int nHour = dwClk.GetHour();
		int nMin = dwClk.GetMin();

		// If either value is negative, the clock falls back to showing 9:00.
		if(nHour < 0 || nMin < 0)
		{
			nHour = 9;
			nMin = 0;
		}
		
		if (m_nPrevHour == nHour &&
			m_nPrevMinute == nMin)
		{
				dwClk.SetIsEqual(true);
				dwRet = m_bdwClock;
		} else {
			m_nPrevHour = nHour;
			m_nPrevMinute = nMin;
			
			// ############## Draw ... ################
			m_BitmapClock.eraseColor(Color.TRANSPARENT);
	
			boolean bIsAM = false;

			// Hours are folded into 0..23 before they are classified, and any hour below 12 counts
			// as AM.
			int nHourForParse = nHour % 24; // 24h format
			if (nHourForParse < 12  || nHourForParse == 0)
			{
				// AM
				bIsAM = true;
			}
	
			int n10Hour = 0;
			int n1Hour = 0;
			
			// PM hours are shown in 12-hour form: hour 15 gives the digits 0 and 3. Hour 12 itself
			// is special-cased to show 1 and 2 instead of 0 and 0.
			if (!bIsAM) // if (PM)
			{
				// For 12 Hour Foramt
				if (nHour != 12)
				{
					n10Hour = (nHourForParse - 12) / 10;
					n1Hour = (nHourForParse - 12) % 10;
				}
				else
				{
					n10Hour = 1;
					n1Hour = 2;
				}
			}
			else
			{
				if (nHourForParse == 24)
				{
					nHourForParse = 0;
				}
				// AM hours keep their value, so hour 0 shows as 00 and hour 9 as 09.
				n10Hour = (nHourForParse) / 10;
				n1Hour = (nHourForParse) % 10;
			}
	
			int n10Min = nMin / 10;
			int n1Min = nMin % 10;
	
			Bitmap bm = GetAMPMBitmap(bIsAM);
			m_canvasClock.drawBitmap(bm, 0, 0, null);
	
			// Each piece is placed right after the previous one by adding its width, so digit
			// images of different widths still sit flush against each other.
			int nStartLeft = m_nClockNumX;
			bm = GetClockDigitBitmap(n10Hour);
			m_canvasClock.drawBitmap(bm, nStartLeft, m_nClockNumY, null);
			nStartLeft += bm.getWidth();
			bm = GetClockDigitBitmap(n1Hour);
			m_canvasClock.drawBitmap(bm, nStartLeft, m_nClockNumY, null);
			nStartLeft += bm.getWidth();
			bm = GetColonBitmap();
			m_canvasClock.drawBitmap(bm, nStartLeft, m_nClockNumY, null);
			nStartLeft += bm.getWidth();
			bm = GetClockDigitBitmap(n10Min);
			m_canvasClock.drawBitmap(bm, nStartLeft, m_nClockNumY, null);
			nStartLeft += bm.getWidth();
			bm = GetClockDigitBitmap(n1Min);
			m_canvasClock.drawBitmap(bm, nStartLeft, m_nClockNumY, null);
			nStartLeft += bm.getWidth();
			dwRet = m_bdwClock;
		}
		return dwRet;
	}
	
// ########################## Concrete Methode ###########################################
	@Override
	protected Drawable Draw(DrawerParam dwParam)
	{
		Drawable dwRet = null;
		// A null parameter or any other parameter type returns null and skips FinishDraw.
		if (dwParam != null &&	dwParam instanceof DrawerParamClock)
		{		
			dwRet = DrawClockSymbol((DrawerParamClock)dwParam);
			FinishDraw();
		}
		return dwRet;
	}

}
