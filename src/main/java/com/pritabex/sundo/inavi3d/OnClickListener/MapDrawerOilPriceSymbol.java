/*
 * Composes a gas station map symbol from a background, an optional lowest or recommended price
 * banner, a brand logo, a fuel type mark and the price text. DrawOilPrice redraws into one working
 * bitmap, reallocating it only when the needed size changes, and returns an immutable copy so that
 * later redraws leave handed-out bitmaps unchanged. Layout offsets are fixed pixel values.
 */
package com.pritabex.sundo.inavi3d.OnClickListener;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.pritabex.sundo.inavi3d.R;

/**
 * 
 * 
 *         주유소 심볼 그리는 드로어
 */

public class MapDrawerOilPriceSymbol {
	private Resources m_res = null;

	private Bitmap m_bmOilSymbol = null;
	private Canvas m_cvsOilSymbol = null;

	/**
	 * The working bitmap starts at the plain background's size, which fits the case with no
	 * banner.
	 */
	public MapDrawerOilPriceSymbol(Resources res) {
		m_res = res;
		Bitmap bmBG = BitmapFactory.decodeResource(m_res, R.drawable.map_icon_oil_bg);
		m_bmOilSymbol = Bitmap.createBitmap(bmBG.getWidth(), bmBG.getHeight(), Bitmap.Config.ARGB_8888);
		m_cvsOilSymbol = new Canvas(m_bmOilSymbol);
		bmBG.recycle();
	}

	public Bitmap DrawOilPrice(boolean bIsRoute, int nBrandCode, int nOilType, int nPrice, int nIconDir,
			boolean bTheLowest) {

		if (m_bmOilSymbol != null) {
			m_bmOilSymbol.eraseColor(Color.TRANSPARENT);
		}

		Bitmap bmSymbol = null;
		int nOilTypeResID = 0;
		int nPriceColor = 0;
		Rect rtBounds = null;
		int nY = 0;
		// A zero or negative price selects the empty background and suppresses the banner, the
		// fuel mark and the price text.
		boolean bIsEmptyPrice = (nPrice <= 0) ? true : false;

		// 알 수 없는 사업 코드는 기타 주유소로 표현한다
		int nBrandResID = R.drawable.map_icon_oil_b_etc;
		// Most brands have two codes that share one logo; any other code falls through to the
		// generic logo.
		if (nBrandCode == 11 || nBrandCode == 12)
			nBrandResID = R.drawable.map_icon_oil_b_sk;
		else if (nBrandCode == 31 || nBrandCode == 32)
			nBrandResID = R.drawable.map_icon_oil_b_hd;
		else if (nBrandCode == 41 || nBrandCode == 42)
			nBrandResID = R.drawable.map_icon_oil_b_gs;
		else if (nBrandCode == 21 || nBrandCode == 22)
			nBrandResID = R.drawable.map_icon_oil_b_soil;
		else if (nBrandCode == 51)
			nBrandResID = R.drawable.map_icon_oil_b_nh;
		else if (nBrandCode == 62)
			nBrandResID = R.drawable.map_icon_oil_b_e1;
		else if (nBrandCode == 71)
			nBrandResID = R.drawable.map_icon_oil_b_al;

		if (nOilType == 0) {
			nOilTypeResID = R.drawable.map_icon_oil_t_gasolin;
			// OR-ing in 0xFF000000 makes the color fully opaque; an oil type outside 0 to 3 leaves
			// no fuel mark and a price color of 0.
			nPriceColor = 0xFF000000 | 0x00ff4800;
		}
		else if (nOilType == 1) {
			nOilTypeResID = R.drawable.map_icon_oil_t_diesel;
			nPriceColor = 0xFF000000 | 0x002e77e3;
		}
		else if (nOilType == 2) {
			nOilTypeResID = R.drawable.map_icon_oil_t_highgasolin;
			nPriceColor = 0xFF000000 | 0x00c01e98;
		}
		else if (nOilType == 3) {
			nOilTypeResID = R.drawable.map_icon_oil_t_lpg;
			nPriceColor = 0xFF000000 | 0x00199843;
		}

		// 배경 이미지
		Bitmap bmBG = null;
		// 제일 윗부분에 들어갈 가격최저가 이미지
		Bitmap bmLowest = null;

		// dir 은 그림이 그려질 방향을 의미한다
		if (nIconDir == 2) {
			if (bIsEmptyPrice == false) {
				bmBG = BitmapFactory.decodeResource(m_res, R.drawable.map_icon_oil_bg);
				if (bTheLowest) {
					if (bIsRoute)
						bmLowest = BitmapFactory.decodeResource(m_res, R.drawable.map_icon_oil_lowprice);
					else
						bmLowest = BitmapFactory.decodeResource(m_res, R.drawable.map_icon_oil_recommprice);
				}
			}
			else
				bmBG = BitmapFactory.decodeResource(m_res, R.drawable.map_icon_oil_bg_empty);
		}
		else {
			if (bIsEmptyPrice == false) {
				bmBG = BitmapFactory.decodeResource(m_res, R.drawable.map_icon_oil_bg_l);
				if (bTheLowest) {
					if (bIsRoute)
						bmLowest = BitmapFactory.decodeResource(m_res, R.drawable.map_icon_oil_lowprice_l);
					else
						bmLowest = BitmapFactory.decodeResource(m_res, R.drawable.map_icon_oil_recommprice_l);
				}
			}
			else
				bmBG = BitmapFactory.decodeResource(m_res, R.drawable.map_icon_oil_bg_empty_l);
		}

		int nBmWidth = bmBG.getWidth();
		int nBmHeight = bmBG.getHeight();
		// The canvas grows by the banner height so that the banner sits above the background,
		// which is drawn flush with the bottom.
		if (bmLowest != null)
			nBmHeight += bmLowest.getHeight();

		if (m_bmOilSymbol.getWidth() != nBmWidth || m_bmOilSymbol.getHeight() != nBmHeight) {
			if (m_bmOilSymbol.isRecycled() == false) {
				m_bmOilSymbol.recycle();
			}

			m_bmOilSymbol = null;
			m_cvsOilSymbol = null;

			m_bmOilSymbol = Bitmap.createBitmap(nBmWidth, nBmHeight, Bitmap.Config.ARGB_8888);
			m_cvsOilSymbol = new Canvas(m_bmOilSymbol);
		}

		m_cvsOilSymbol.drawBitmap(bmBG, 0, nBmHeight - bmBG.getHeight(), null);

		bmBG.recycle();

		if (bmLowest != null) {
			int nLowestX = 0;
			if (nIconDir == 2)
				nLowestX = m_bmOilSymbol.getWidth() - bmLowest.getWidth();

			// The banner is drawn 2 px below the top, and nY moves past its height so the logo row
			// starts beneath it.
			m_cvsOilSymbol.drawBitmap(bmLowest, nLowestX, 2, null);
			nY += bmLowest.getHeight();
			if (bmLowest.isRecycled() == false) {
				bmLowest.recycle();
			}
		}

		// The logo, fuel mark and price share this row at x 3, 32 and 52.
		nY += 4;
		bmSymbol = BitmapFactory.decodeResource(m_res, nBrandResID);
		m_cvsOilSymbol.drawBitmap(bmSymbol, 3, nY, null);
		bmSymbol.recycle();

		if (nOilTypeResID > 0 && nPrice > 0) {
			bmSymbol = BitmapFactory.decodeResource(m_res, nOilTypeResID);
			m_cvsOilSymbol.drawBitmap(bmSymbol, 32, nY, null);
			bmSymbol.recycle();
		}

		if (nPrice > 0) {
			String strPrice = String.format("%d", nPrice);
			Paint paint = new Paint(Paint.SUBPIXEL_TEXT_FLAG | Paint.LINEAR_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
			rtBounds = new Rect();
			paint.setColor(nPriceColor); // 색 입력
			paint.setTypeface(MapUIDrawer.GetDefaultFont());
			int nX = 52;

			paint.setTextSize(21);
			// Prices under 1000 have one digit fewer, so they shift right by the width of "1",
			// e.g. 980 with a 10 px "1" starts at 62.
			if (nPrice < 1000) {
				paint.getTextBounds("1", 0, 1, rtBounds);
				nX += rtBounds.width();
			}

			paint.getTextBounds(strPrice, 0, strPrice.length(), rtBounds);
			// The baseline is the row top plus the text height plus 1, so the digits sit just
			// under the row top.
			m_cvsOilSymbol.drawText(strPrice, nX, nY + rtBounds.height() + 1, paint);
		}

		return m_bmOilSymbol.copy(Bitmap.Config.ARGB_8888, false);
	}
}
