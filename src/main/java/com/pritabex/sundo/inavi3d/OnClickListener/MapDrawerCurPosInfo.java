/*
 * Renders the current route-option label as a badge: a background icon with a centred white text
 * label, drawn into one reusable bitmap wrapped in a drawable. The constructor reads text sizes
 * from dimension resources and calls CreateRouteInfoBar to build the bitmap, canvas, drawable and
 * paint, all of which must exist before Draw is used. Draw accepts only route-option parameters.
 * It repaints only when the option number differs from the last one drawn; otherwise it returns
 * the same drawable and marks the parameter equal.
 */
package com.pritabex.sundo.inavi3d.OnClickListener;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.pritabex.sundo.inavi3d.R;

public class MapDrawerCurPosInfo extends MapDrawer {

// ############################ Data Members ##########################################
	private Bitmap m_bitmapRouteOpt	= null;
	private BitmapDrawable m_bdwRouteOpt = null;
	private Paint m_paintRouteOptionText = null;
	private float m_fRouteOptionTextSize = 0;
	private Canvas m_canvasRouteOpt = null;
	
	/**
	 * This size is read in the constructor and only exposed through GetRouteInfoTextSize; nothing
	 * in this class draws with it.
	 */
	float m_fRouteInfoTextSize	= 0;
	
	/**
	 * Starts at -1, so the first draw repaints unless the requested option is itself -1.
	 */
	private int		m_nPrevRouteOpt = -1;
// ############################ Public Methode ##########################################
	public MapDrawerCurPosInfo(Resources res) {
		super(res);
		m_fRouteInfoTextSize	= (float)m_res.getDimensionPixelSize(R.dimen.cur_pos_info_text_size);
		m_fRouteOptionTextSize = (float)m_res.getDimensionPixelSize(R.dimen.cur_pos_info_route_option_text_size);
		if(!CreateRouteInfoBar()){
			;
		}
	}
	
	public boolean CreateRouteInfoBar()
	{
		// The bitmap takes the background icon's size. The bitmap, canvas and drawable are created
		// only while still null, so repeated calls keep the same bitmap, but the paint is rebuilt
		// on every call.
		Bitmap bmTemp = BitmapFactory.decodeResource(m_res, R.drawable.icon_route_option_bg);
		if (m_bitmapRouteOpt == null) {
			m_bitmapRouteOpt = Bitmap.createBitmap(bmTemp.getWidth(),
					bmTemp.getHeight(),
					Bitmap.Config.ARGB_8888);
		}
		bmTemp.recycle();
	
		if (m_canvasRouteOpt == null) {
			m_canvasRouteOpt = new Canvas(m_bitmapRouteOpt);
		}
		if (m_bdwRouteOpt == null) {
			m_bdwRouteOpt = new BitmapDrawable(m_res, m_bitmapRouteOpt);
		}

		// The paint of route option text.
		m_paintRouteOptionText = new Paint(	Paint.ANTI_ALIAS_FLAG		// For: smoothing of text paint
								| Paint.LINEAR_TEXT_FLAG		// For: linear scaling of text
								| Paint.SUBPIXEL_TEXT_FLAG); // For: subpixel positioning of text
	
		m_paintRouteOptionText.setColor(Color.WHITE);					//Item Name
		m_paintRouteOptionText.setTypeface(MapUIDrawer.GetDefaultFont());
	
		m_paintRouteOptionText.setTextSize(m_fRouteOptionTextSize);
		return true;
	}
	
// ############################ Private Methode ##########################################
	private BitmapDrawable GetRouteOptionIconBitmap(DrawerParamRouteOpt dwParam)
	{
		int nRouteOption = dwParam.GetRouteOption();

		BitmapDrawable dwRet = null;

		// A matching option returns the drawable as it was last painted, without touching the
		// bitmap.
		if (m_nPrevRouteOpt == nRouteOption)
		{
			dwParam.SetIsEqual(true);
			dwRet = m_bdwRouteOpt;
		}
		else
		{
			m_nPrevRouteOpt = nRouteOption;
			// The bitmap is cleared before the background is redrawn, so no pixels from the
			// previous label remain.
			m_bitmapRouteOpt.eraseColor(Color.TRANSPARENT);
			
			m_canvasRouteOpt.drawBitmap(GetOptionTextBG(), 0, 0, null);
			Rect r = new Rect();
			// Draw Text
			String strRouteOptText = getRouteOptionText(nRouteOption);
			
			// The height comes from the glyph bounds and the width from measureText; the two are
			// used to centre the label in the bitmap.
			m_paintRouteOptionText.getTextBounds(strRouteOptText, 0, strRouteOptText.length(), r);
			int nTextHeight = r.height();
			int nTextWidth = (int) m_paintRouteOptionText.measureText(strRouteOptText);
			
			// With a 100-pixel-wide bitmap and a 40-pixel-wide label, the text starts at x = 30.
			int nCenterX = ((m_bitmapRouteOpt.getWidth() - nTextWidth)/2);
			int nCenterY = ((m_bitmapRouteOpt.getHeight() - nTextHeight)/2);
			
			// drawText positions text by its baseline, so the label's height is added to move from
			// the top edge to the baseline, then 2 pixels are taken off. For example, a
			// 30-pixel-high bitmap and 10-pixel-high text give 10 + 10 - 2 = 18.
			nCenterY += nTextHeight - 2;
	
			m_canvasRouteOpt.drawText(strRouteOptText, nCenterX, nCenterY, m_paintRouteOptionText);
			dwRet = m_bdwRouteOpt;
		}
		return dwRet;
	}

	/**
	 * Options 1 to 13 each map to a fixed label. Any other value yields a single space, so
	 * measuring and drawing still receive a non-empty string.
	 */
	private String getRouteOptionText(int nRouteOption)
	{
		String strRouteOptionText;

		switch (nRouteOption)
		{
			case 1 : strRouteOptionText = "추천1"; break;
			case 2 : strRouteOptionText = "고속"; break;
			case 3 : strRouteOptionText = "무료"; break;
			case 4 : strRouteOptionText = "거리"; break;
			case 5 : strRouteOptionText = "예보"; break;
			case 6 : strRouteOptionText = "예보(무)"; break;
			case 7 : strRouteOptionText = "실시간"; break;
			case 8 : strRouteOptionText = "실시간(무)"; break;
			case 9 : strRouteOptionText = "통계"; break;
			case 10 : strRouteOptionText = "통계(무)"; break;
			case 11 : strRouteOptionText = "추천2"; break;
			case 12 : strRouteOptionText = "추천3"; break;
			case 13 : strRouteOptionText = "추천4"; break;
			default: strRouteOptionText = " "; break;
		}

		return strRouteOptionText;
	}

	
	public float GetRouteInfoTextSize() { return m_fRouteInfoTextSize; }
	
	private Bitmap GetOptionTextBG()
	{
		int nResID = R.drawable.icon_route_option_bg;
		return GetBitmap(nResID);
	}
// ########################## Concrete Methode ###########################################
	
	@Override
	protected Drawable Draw(DrawerParam dwParam)
	{
		BitmapDrawable dwRet = null;
		// Only route-option parameters are drawn; null or any other type returns null without
		// calling FinishDraw.
		if (dwParam != null &&	dwParam instanceof DrawerParamRouteOpt)
		{		
			dwRet = GetRouteOptionIconBitmap((DrawerParamRouteOpt)dwParam);
			FinishDraw();
		}
		return dwRet;
	}
}
