/*
 * Builds a registered-point label: a type icon (home for 1, favorite for 2, map for anything else)
 * followed by the point name on a stretched nine-patch background. The width is computed first
 * from the icon, fixed spacings and the measured name. The one working bitmap is then reused or
 * recreated at that size, drawn into, and returned as an immutable copy.
 */
package com.pritabex.sundo.inavi3d.OnClickListener;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.NinePatchDrawable;

import com.pritabex.sundo.inavi3d.R;

/**
 * 
 * 
 *         등록 지점 심볼 그리는 드로어
 */

public class MapDrawerRegPoint {
	private Resources m_res = null;

	private Bitmap m_bmRegPt = null;
	private Canvas m_cvsRegPt = null;

	public MapDrawerRegPoint(Resources res) {
		m_res = res;
	}

	// 아이콘과 지점 이름으로 심볼을 만든다. 이름이 너무 길면 잘라내고 마지막 글자를 흐리게 그린다
	public Bitmap DrawRegPoint(int nType, String strPointName) {
		if (m_bmRegPt != null) {
			m_bmRegPt.eraseColor(Color.TRANSPARENT);
		}

		String strDrawText = "";
		int nX = 0;
		final int BG_LEFT_SPACE = 6;
		final int BG_RIGHECOLOR = 6;
		final int BG_TOP_SPACE = 5;
		final int BG_MIDDLE = 5;
		boolean bIsGradient = false;
		Bitmap bmRegPt = null;
		Paint paint = new Paint(Paint.SUBPIXEL_TEXT_FLAG | Paint.LINEAR_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		Rect rtText = new Rect();
		int nTextWidth = 0;
		int nWidth = 0;// 비트맵의 너비를 결정

		paint.setColor(Color.BLACK); // 색 입력
		paint.setTypeface(MapUIDrawer.GetDefaultFont());
		paint.setTextSize(18);

		if (nType == 1) {
			bmRegPt = BitmapFactory.decodeResource(m_res, R.drawable.map_icon_regist_home);
		}
		else if (nType == 2) {
			bmRegPt = BitmapFactory.decodeResource(m_res, R.drawable.map_icon_regist_fav);

		}
		else {
			bmRegPt = BitmapFactory.decodeResource(m_res, R.drawable.map_icon_regist_map);
		}
		// Width is icon + right spacing + middle gap + text + right spacing again, e.g. 30 + 6 + 5
		// + 80 + 6 = 127 px.
		nWidth += bmRegPt.getWidth();
		nWidth += BG_RIGHECOLOR + BG_MIDDLE;

		if (strPointName != null && strPointName.length() > 0) {
			// The width of this six-character reference string is the limit for the name.
			paint.getTextBounds("등록지점하하", 0, 6, rtText);// 최대 가로 길이

			int nMaxWidth = rtText.width();
			paint.getTextBounds(strPointName, 0, strPointName.length(), rtText);
			if (rtText.width() > nMaxWidth) {
				// 5자는 반드시 있다고 가정하고 출력한다
				int nCount = 5;
				strDrawText = strPointName.substring(0, nCount);
				paint.getTextBounds(strDrawText, 0, strDrawText.length(), rtText);
				nTextWidth = rtText.width();
				nCount++;
				do {
					if (rtText.width() > nMaxWidth) {
						bIsGradient = true;
						break;
					}

					strDrawText = strPointName.substring(0, nCount);
					paint.getTextBounds(strDrawText, 0, strDrawText.length(), rtText);
					nTextWidth = rtText.width();
					nCount++;
				} while (nCount <= strPointName.length());
			}
			else {
				strDrawText = String.format("%s", strPointName);
				nTextWidth = rtText.width();
			}

			nWidth += nTextWidth;
		}
		nWidth += BG_RIGHECOLOR;

		// 뒷배경 그리기...
		// 나인패치로 배경을 늘려 그린다
		Bitmap bmBG = BitmapFactory.decodeResource(m_res, R.drawable.map_icon_regist_bg);
		NinePatchDrawable npBG = new NinePatchDrawable(m_res, bmBG, bmBG.getNinePatchChunk(), null, null);
		// The bitmap is kept across calls and replaced only when the required width or height
		// differs.
		if (m_bmRegPt == null) {
			m_bmRegPt = Bitmap.createBitmap(nWidth, bmBG.getHeight(), Bitmap.Config.ARGB_8888);
			m_cvsRegPt = new Canvas(m_bmRegPt);
		}
		else if (m_bmRegPt.getWidth() != nWidth || m_bmRegPt.getHeight() != bmBG.getHeight()) {
			if (m_bmRegPt.isRecycled() == false) {
				m_bmRegPt.recycle();
			}

			m_bmRegPt = null;
			m_cvsRegPt = null;
			m_bmRegPt = Bitmap.createBitmap(nWidth, bmBG.getHeight(), Bitmap.Config.ARGB_8888);
			m_cvsRegPt = new Canvas(m_bmRegPt);
		}

		// 비트맵 크기 설정
		Rect rtBG = new Rect();
		rtBG.left = 0;
		rtBG.right = m_bmRegPt.getWidth();
		rtBG.top = 0;
		rtBG.bottom = m_bmRegPt.getHeight();
		// The bounds cover the whole bitmap, so the nine-patch stretches its middle to the
		// computed width.
		npBG.setBounds(rtBG);
		npBG.draw(m_cvsRegPt);
		if (bmBG != null && bmBG.isRecycled() == false) {
			bmBG.recycle();
		}

		nX += BG_LEFT_SPACE;
		// 아이콘 비트맵 이미지 영역에 그리기
		m_cvsRegPt.drawBitmap(bmRegPt, BG_LEFT_SPACE, BG_TOP_SPACE, null);
		nX += bmRegPt.getWidth() + BG_MIDDLE;
		int nYBottom = bmRegPt.getHeight();

		if (bmRegPt != null && bmRegPt.isRecycled() == false) {
			bmRegPt.recycle();
		}

		if (strDrawText != null && strDrawText.length() > 0) {
			if (bIsGradient) {
				String strLastText = strDrawText.substring(strDrawText.length() - 1);
				Rect rtLastTextBound = new Rect();
				paint.getTextBounds(strLastText, 0, strLastText.length(), rtLastTextBound);
				// The gradient runs from opaque black to transparent, starting one and a half
				// glyph widths plus the right spacing before the right edge, so mainly the last
				// character fades.
				paint.setShader(new LinearGradient(m_bmRegPt.getWidth() - rtLastTextBound.width() - BG_RIGHECOLOR
						- rtLastTextBound.width() / 2, 0, m_bmRegPt.getWidth(), 0, 0xff000000, 0x00000000,
						Shader.TileMode.CLAMP));
			}
			// rtText still holds the bounds of the last measured text, so subtracting its bottom
			// (the descent) puts the text bottom level with the icon bottom.
			m_cvsRegPt.drawText(strDrawText, nX, BG_TOP_SPACE + nYBottom - rtText.bottom, paint);
		}

		return m_bmRegPt.copy(Bitmap.Config.ARGB_8888, false);
	}
}
