/*
 * Renders a speed value as up to three digit images packed side by side into one cached bitmap,
 * with a separate bitmap, canvas and BitmapDrawable for landscape and for portrait. Draw is the
 * entry point and hands matching parameters to DrawSpeedSymbol. DrawSpeedSymbol returns the
 * previous drawable unchanged when neither the speed nor the orientation has changed, and reports
 * that through SetIsEqual. Otherwise InitBitmapWidthHeight first measures a sample digit and
 * allocates the target bitmap, and then the digits are drawn right-aligned into three equal slots.
 */
package com.pritabex.sundo.inavi3d.OnClickListener;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.pritabex.sundo.inavi3d.R;

public class MapDrawerExpressSpeedDigit extends	MapDrawer{
	
	private Canvas				m_canvasSpeed 				= null;
	private Canvas				m_canvasSpeedPort			= null;
	
	private Bitmap 				m_BitmapSpeed 				= null;
	private Bitmap				m_BitmapSpeedPort			= null;
	
	private BitmapDrawable 		m_bdwSpeed					= null;
	private BitmapDrawable		m_bdwSpeedPort				= null;
	
	/**
	 * Digit size measured from the sample digit resource. The value stays 0 until it is measured,
	 * and the target bitmap is three of these widths wide.
	 */
	private int					m_nSpeedDigitSymbolWidth	= 0;
	private int					m_nSpeedDigitSymbolHeight	= 0;
	private int					m_nSpeedDigitSymbolWidthPort	= 0;
	private int					m_nSpeedDigitSymbolHeightPort	= 0;
	
	/**
	 * The last speed and orientation drawn, used as the key for skipping a redraw.
	 */
	private int					m_nPrevSpeed				= 0;
	private boolean				m_bPrevIsPort				= false;
		
	
	public  MapDrawerExpressSpeedDigit(Resources res)
	{
		super(res);
		if (m_canvasSpeed == null) m_canvasSpeed = new Canvas();
		if (m_canvasSpeedPort == null) m_canvasSpeedPort = new Canvas();
	}
	
	/**
	 * The cache key adds "_P" or "_L" to the resource id, so GetBitmap keeps portrait and
	 * landscape copies apart.
	 */
	private Bitmap GetSpeedDigitBitmap(int nDigit, boolean bIsPort) {
		// The digit drawables 0..9 have consecutive resource ids
		int nResID = 2130838222 + nDigit;
		String strKey = "";
		if (bIsPort) {
			strKey = String.format("%d_P",	nResID);
		} else {
			strKey = String.format("%d_L",	nResID);
		}		
		return GetBitmap(strKey, nResID);
	}
	
	private Drawable DrawSpeedSymbol(DrawerParamExpSpeedDigit dwParam)
	{
		boolean bIsEqual = false;		
		dwParam.SetIsEqual(false);	
		
		try
		{
			Canvas cvs = null;
			int nWidth = 0;
			int nLeft = 0;
			Bitmap bitmap = null;
			boolean bIsPort = (m_res.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT);
			int nSpeed = dwParam.GetSpeed();
			// The null check on the drawable stops the very first call, when speed 0 matches the
			// initial m_nPrevSpeed, from returning before any bitmap exists.
			if ((m_nPrevSpeed == nSpeed) && (m_bPrevIsPort == bIsPort)
					&& (((!bIsPort) ? m_bdwSpeed : m_bdwSpeedPort) != null))
			{
				bIsEqual = true;
				dwParam.SetIsEqual(bIsEqual);
				if (!m_bPrevIsPort) return m_bdwSpeed;
				else return m_bdwSpeedPort;
			}
			else
			{
				// The key is stored before drawing, so the next call with the same values takes
				// the cached path.
				m_nPrevSpeed = nSpeed;
				m_bPrevIsPort = bIsPort;
			}
			
			InitBitmapWidthHeight(m_bPrevIsPort);
			
			if (!m_bPrevIsPort)
			{
				// The bitmap is cleared to transparent because the canvas keeps the digits from
				// the previous speed.
				m_BitmapSpeed.eraseColor(0);
				nWidth = m_nSpeedDigitSymbolWidth;
				cvs = m_canvasSpeed;	
			}
			else
			{
				m_BitmapSpeedPort.eraseColor(0);
				nWidth = m_nSpeedDigitSymbolWidthPort;
				cvs = m_canvasSpeedPort;				
			}
			
			if (nSpeed != 0)
			{
				// For example, 85 splits into 0, 8 and 5: the hundreds slot stays empty, 8 is
				// drawn at nWidth and 5 at 2*nWidth.
				int n100Digit = nSpeed / 100;
				int n10Digit = (nSpeed % 100) / 10;
				int n1Digit = (nSpeed % 100) % 10;
				
				// 100자리
				if (n100Digit > 0)
				{
					bitmap = GetSpeedDigitBitmap(n100Digit, m_bPrevIsPort);
					cvs.drawBitmap(bitmap, nLeft, 0.f, null);
				}
				// The offset advances even when a slot is skipped, so the number stays
				// right-aligned.
				nLeft += nWidth;
				
				// 10자리
				if ((n100Digit > 0)|| (n10Digit > 0))
				{
					// The tens digit is drawn whenever there is a hundreds digit, so 105 keeps its
					// middle 0, while for 5 this slot stays empty.
					bitmap = GetSpeedDigitBitmap(n10Digit, m_bPrevIsPort);
					cvs.drawBitmap(bitmap, nLeft, 0.f, null);
				}
				nLeft += nWidth;
				
				// 어떤 경우라도 1자리는 표시한다.
				bitmap = GetSpeedDigitBitmap(n1Digit, m_bPrevIsPort);
				cvs.drawBitmap(bitmap, nLeft, 0.f, null);
			}
			else
			{
				bitmap = GetSpeedDigitBitmap(0, m_bPrevIsPort);
				// Zero goes in the rightmost slot, the same position as any ones digit.
				cvs.drawBitmap(bitmap, nWidth * 2, 0.f, null);
			}
			
			if (!m_bPrevIsPort)
			{
				return m_bdwSpeed;
			}
			else
			{
				return m_bdwSpeedPort;
			}
		}
		catch (Exception e) {
		}
		
		// Reached only after an exception, and returns whatever drawable exists for the last
		// recorded orientation.
		return (!m_bPrevIsPort)?m_bdwSpeed:m_bdwSpeedPort;
	}	
	
	/**
	 * Sizes are measured and the bitmap is created lazily for the requested orientation only, and
	 * the bitmap is bound to its canvas and wrapped in a drawable once.
	 */
	private void InitBitmapWidthHeight(boolean bIsPort)
	{		
		if (!bIsPort)
		{
			if ((m_nSpeedDigitSymbolWidth <= 0) || (m_nSpeedDigitSymbolHeight <= 0))
			{
				Bitmap sampleBitmap = BitmapFactory.decodeResource(m_res, R.drawable.map_btn_express_mode_speed_digit_00);
				if (sampleBitmap != null)
				{
					m_nSpeedDigitSymbolWidth = sampleBitmap.getWidth();
					m_nSpeedDigitSymbolHeight = sampleBitmap.getHeight();
					sampleBitmap.recycle();
				}
			}
			
			if (m_BitmapSpeed == null)
			{
				m_BitmapSpeed = Bitmap.createBitmap(m_nSpeedDigitSymbolWidth * 3,
										m_nSpeedDigitSymbolHeight, Bitmap.Config.ARGB_8888);
				if (m_canvasSpeed == null)
					m_canvasSpeed = new Canvas();
				m_canvasSpeed.setBitmap(m_BitmapSpeed);
				m_bdwSpeed = new BitmapDrawable(m_res, m_BitmapSpeed);
			}
		}
		else
		{
			if ((m_nSpeedDigitSymbolWidthPort <= 0) || (m_nSpeedDigitSymbolHeightPort <= 0))
			{
				Bitmap sampleBitmap = BitmapFactory.decodeResource(m_res, R.drawable.map_btn_express_mode_speed_digit_00);
				if (sampleBitmap != null)
				{
					m_nSpeedDigitSymbolWidthPort = sampleBitmap.getWidth();
					m_nSpeedDigitSymbolHeightPort = sampleBitmap.getHeight();
					sampleBitmap.recycle();
				}
			}
			
			if (m_BitmapSpeedPort == null)
			{
				m_BitmapSpeedPort = Bitmap.createBitmap(m_nSpeedDigitSymbolWidthPort * 3,
										m_nSpeedDigitSymbolHeightPort, Bitmap.Config.ARGB_8888);
				if (m_canvasSpeedPort == null)
					m_canvasSpeedPort = new Canvas();
				m_canvasSpeedPort.setBitmap(m_BitmapSpeedPort);
				m_bdwSpeedPort = new BitmapDrawable(m_res, m_BitmapSpeedPort);
			}
		}		
	}
	
	/**
	 * Only DrawerParamExpSpeedDigit parameters are drawn. Null or any other type returns null
	 * without calling FinishDraw.
	 */
	@Override
	protected Drawable Draw(DrawerParam dwParam)
	{
		Drawable d = null;
		
		if ((dwParam != null) && (dwParam instanceof DrawerParamExpSpeedDigit))
		{
			d = DrawSpeedSymbol((DrawerParamExpSpeedDigit)dwParam);
			
			FinishDraw();
		}
		
		return d;
	}	

}
