/*
 * Renders a speed value as up to three right-aligned digit images onto one reusable bitmap and
 * hands it out through a single BitmapDrawable. Draw passes only DrawerParamSpeedDigit instances
 * to DrawSpeedSymbol, which redraws only when the speed or red flag differs from the last call and
 * otherwise marks the parameter as unchanged.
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

public class MapDrawerSpeedDigit extends MapDrawer
{
	private Canvas m_canvasSpeed = null;
	private Bitmap m_BitmapSpeed = null;
	private BitmapDrawable m_bdwSpeed = null;
	private int m_nSpeedDigitSymbolWidth = 0;
	private int m_nSpeedDigitSymbolHeight = 0;
	/**
	 * The -1 start differs from any non-negative speed, so the first call with such a speed draws.
	 */
	private int m_nPrevSpeed = -1;
	private boolean m_bPrevIsRed = false;

	public MapDrawerSpeedDigit(Resources res)
	{
		super(res);

		// The plain zero digit is decoded once only to learn the cell size, and every digit is
		// drawn into a cell of that size; the sample is recycled right after.
		Bitmap sample_bm = BitmapFactory.decodeResource(m_res, R.drawable.speed_digit_00);
		if (sample_bm != null)
		{
			m_nSpeedDigitSymbolWidth = sample_bm.getWidth();
			m_nSpeedDigitSymbolHeight = sample_bm.getHeight();
			sample_bm.recycle();
		}
		// 세 자리 숫자를 담을 수 있는 크기
		m_BitmapSpeed = Bitmap.createBitmap(m_nSpeedDigitSymbolWidth * 3,
				m_nSpeedDigitSymbolHeight, Bitmap.Config.ARGB_8888);

		m_canvasSpeed = new Canvas(m_BitmapSpeed);
		// The drawable wraps the same bitmap the canvas draws into, so each redraw shows through
		// this one returned object.
		m_bdwSpeed = new BitmapDrawable(m_res, m_BitmapSpeed);
	}

	// 숫자 리소스는 00~09, red_00~red_09 순서로 연속되어 있음.
	private Bitmap GetSpeedDigitBitmap(int nDigit, boolean bIsRed)
	{
		int nResID = 0;
		if (bIsRed)
		{
			nResID = R.drawable.speed_digit_over_00 + nDigit;
		}
		else
		{
			nResID = R.drawable.speed_digit_00 + nDigit;
		}
		return GetBitmap(nResID);
	}

	
	
	public Drawable DrawSpeedSymbol(DrawerParamSpeedDigit dwParam)
	{
		dwParam.SetIsEqual(false);
		int nSpeed = dwParam.GetSpeed();
		boolean bIsRed = dwParam.IsRed();
		Bitmap BitmapSpeedDigit = null;

		if ((nSpeed == m_nPrevSpeed) && (bIsRed == m_bPrevIsRed)) // 변하지 않았을 때.
		{
			dwParam.SetIsEqual(true);
			return m_bdwSpeed;
		}

		m_nPrevSpeed = nSpeed;
		m_bPrevIsRed = bIsRed;
		m_BitmapSpeed.eraseColor(Color.TRANSPARENT); // 투명하게 만들어놓기.

		int nStartLeft = 0;

		// Speed 85 gives n100 0, n10 8 and n1 5: the hundreds cell stays transparent, 8 goes at
		// one cell width and 5 at two. Speed 7 also skips the tens cell, which keeps the digits
		// right-aligned.
		if (nSpeed != 0)
		{
			int n100 = nSpeed / 100;
			int n10 = (nSpeed %= 100)/10;
			int n1 = nSpeed % 10;

			if (n100 > 0)
			{
				BitmapSpeedDigit = GetSpeedDigitBitmap(n100, bIsRed);
				m_canvasSpeed.drawBitmap(BitmapSpeedDigit, nStartLeft, 0, null); //canvas형식에 넣겠다..
			}

			// DigitBitmap 가져왔고, canvas에다가 그려놨다..
			nStartLeft += m_nSpeedDigitSymbolWidth;

			if (n100 > 0 || n10 > 0)
			{
				BitmapSpeedDigit = GetSpeedDigitBitmap(n10, bIsRed);
				m_canvasSpeed.drawBitmap(BitmapSpeedDigit, nStartLeft, 0, null); //canvas형식에 넣겠다..
			}

			nStartLeft += m_nSpeedDigitSymbolWidth;

			BitmapSpeedDigit = GetSpeedDigitBitmap(n1, bIsRed);
			m_canvasSpeed.drawBitmap(BitmapSpeedDigit, nStartLeft, 0, null); //canvas형식에 넣겠다..
		} 
		else
		{
			// 0일 때는 마지막 자리에 0 하나만 그림.
			BitmapSpeedDigit = GetSpeedDigitBitmap(0, bIsRed);
			m_canvasSpeed.drawBitmap(BitmapSpeedDigit, m_nSpeedDigitSymbolWidth * 2, 0, null); //canvas형식에 넣겠다..
		}
		return m_bdwSpeed;
	}

	@Override
	protected Drawable Draw(DrawerParam dwParam)
	{
		Drawable dw = null;
		if (dwParam != null)
		{
			if (dwParam instanceof DrawerParamSpeedDigit)
			{
				dw = DrawSpeedSymbol((DrawerParamSpeedDigit) dwParam);
				FinishDraw();
			}
		}
		return dw;
	}

}
