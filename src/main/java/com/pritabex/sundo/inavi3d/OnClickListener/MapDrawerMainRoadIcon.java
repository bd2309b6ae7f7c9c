/*
 * Renders a road-number badge for the route summary into one of five reusable bitmaps and returns
 * it as a BitmapDrawable. The constructor sizes every slot from the expressway mark, and initDipXY
 * sets the text baseline offset for each road type. Draw accepts only DrawerParamMainRoadIcon,
 * passes it to DrawMainRoadIconSymbol and then calls FinishDraw. The last drawn type, number and
 * slot are remembered, so an identical repeat request returns the already drawn drawable and
 * reports this through SetIsEqual(true).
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

/**
 * 
 *         메인 도로 아이콘을 DrawerParam을 받아 실제 그림으로 만드는 class
 */
public class MapDrawerMainRoadIcon extends MapDrawer {

	private Canvas m_canvasMainRoadIcon = null; // 경로 요약 정보 bitmap 그릴 Canvas
	private Bitmap[] m_arrBMIcon = null; // bitmap array
	private BitmapDrawable[] m_bdwBMIcon = null; // 경로 요약 정보 bitmap drawable array
	private Paint m_paintRoadNumText;

	private int m_nRoadNumFontSize = 0; // 도로 번호 글자 크기
	/**
	 * Taken from the expressway mark, this size is used for every slot bitmap and for horizontal
	 * centering, whatever the road type.
	 */
	private int m_nBGSymbolWidth = 0;
	private int m_nBGSymbolHeight = 0;
	private int m_nExpressRoadNumY = 0;
	private int m_nNationalRoadNumY = 0;
	private int m_nLocalRoadNumY = 0;
	private int m_nCarOnlyRoadNumY = 0;

	// --- Caching ---//
	private int m_nPrevRoadType = 0;
	/**
	 * Only the most recent request is remembered, so alternating between two slots redraws each
	 * one every time.
	 */
	private int m_nPrevRoadNum = 0;
	private int m_nPrevIdx = 0;

	public MapDrawerMainRoadIcon(Resources res) {
		super(res);

		initDipXY();

		Bitmap bmTemp = BitmapFactory.decodeResource(m_res, R.drawable.map_btn_route_result_road_mark_expressway);
		if (bmTemp != null) {
			m_nBGSymbolWidth = bmTemp.getWidth();
			m_nBGSymbolHeight = bmTemp.getHeight();
			bmTemp.recycle();
		}
		// 인덱스별 아이콘 bitmap 캐시 (최대 5개)
		m_arrBMIcon = new Bitmap[5];
		m_bdwBMIcon = new BitmapDrawable[5];
		m_canvasMainRoadIcon = new Canvas();
	}

	/**
	 * National and local offsets center the height of a three-digit sample in their mark, e.g. a
	 * 40 px mark and 14 px text give 13; expressway and car-only offsets come from dimensions.
	 */
	private void initDipXY() {
		m_nRoadNumFontSize = m_res.getDimensionPixelSize(R.dimen.route_result_route_summary_road_num_font_size);

		// 한번 생성한 paint는 계속 재사용함
		if (m_paintRoadNumText == null) {
			m_paintRoadNumText = new Paint(Paint.SUBPIXEL_TEXT_FLAG | Paint.LINEAR_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
			m_paintRoadNumText.setTextSize(m_nRoadNumFontSize);
			m_paintRoadNumText.setColor(Color.WHITE);
			m_paintRoadNumText.setTypeface(MapUIDrawer.GetDefaultFont());
		}
		String strRoadNum = String.format("999");
		Rect r = new Rect();
		m_paintRoadNumText.getTextBounds(strRoadNum, 0, strRoadNum.length(), r);
		int nTextHeight = r.height();
		m_nExpressRoadNumY = m_res.getDimensionPixelSize(R.dimen.route_result_route_summary_express_road_num_y);
		Bitmap bmTemp = BitmapFactory.decodeResource(m_res, R.drawable.map_btn_route_result_road_mark_national);
		m_nNationalRoadNumY = (bmTemp.getHeight() - nTextHeight) / 2;
		bmTemp.recycle();
		bmTemp = BitmapFactory.decodeResource(m_res, R.drawable.map_btn_route_result_road_mark_local);
		m_nLocalRoadNumY = (bmTemp.getHeight() - nTextHeight) / 2;
		bmTemp.recycle();
		m_nCarOnlyRoadNumY = m_res.getDimensionPixelSize(R.dimen.route_result_route_summary_caronly_road_num_y);
	}

	private Drawable DrawMainRoadIconSymbol(DrawerParamMainRoadIcon dwParam) {
		int nRoadType = dwParam.GetRoadType();
		int nRoadNum = dwParam.GetRoadNum();
		// The index selects a slot and must be below 5, the array length.
		int nIdx = dwParam.GetIndex();
		int nRoadNumStartX = 0;

		// Init cache flag
		dwParam.SetIsEqual(false);

		if ((nRoadType < 0) || (nRoadNum < 0) || (nIdx < 0)) {
			return null;
		}

		// Slots are allocated lazily and kept, so a slot's drawable is the same object on every
		// call and is redrawn in place.
		if (m_arrBMIcon[nIdx] == null) {
			m_arrBMIcon[nIdx] = Bitmap.createBitmap(m_nBGSymbolWidth, m_nBGSymbolHeight, Bitmap.Config.ARGB_8888);
			m_bdwBMIcon[nIdx] = new BitmapDrawable(m_res, m_arrBMIcon[nIdx]);
		}

		// Caching 여부 판별
		if (m_nPrevRoadType == nRoadType && m_nPrevRoadNum == nRoadNum && m_nPrevIdx == nIdx) {
			dwParam.SetIsEqual(true);
			return m_bdwBMIcon[m_nPrevIdx];
		}

		// Caching 아닐 시 - 새로 그림
		m_nPrevRoadType = nRoadType;
		m_nPrevRoadNum = nRoadNum;
		m_nPrevIdx = nIdx;
		// Clearing is needed because the slot may still hold a badge of another type.
		m_arrBMIcon[nIdx].eraseColor(Color.TRANSPARENT);

		m_canvasMainRoadIcon.setBitmap(m_arrBMIcon[nIdx]);
		Bitmap bmRoadBg = GetRoadIconBG(nRoadType);
		if (bmRoadBg == null) {
			// The remembered type is reset so that the next identical request retries instead of
			// returning a blank slot as a cache hit.
			m_nPrevRoadType = -1;
			return null;
		}

		m_canvasMainRoadIcon.drawBitmap(bmRoadBg, 0f, 0f, null);

		if (m_paintRoadNumText == null) {
			m_paintRoadNumText = new Paint(Paint.SUBPIXEL_TEXT_FLAG | Paint.LINEAR_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
			m_paintRoadNumText.setTextSize(m_nRoadNumFontSize);
			m_paintRoadNumText.setColor(Color.WHITE);
			m_paintRoadNumText.setTypeface(MapUIDrawer.GetDefaultFont());
		}

		// A road number of zero leaves only the background, and type 5 also gets no number because
		// no case handles it.
		if (nRoadNum > 0) {
			String strRoadNum = Integer.toString(nRoadNum);
			Rect r = new Rect();
			m_paintRoadNumText.getTextBounds(strRoadNum, 0, strRoadNum.length(), r);
			int nTextHeight = r.height();
			int nTextWidth = (int) m_paintRoadNumText.measureText(strRoadNum);
			// Centers the text, e.g. a 60 px mark and 24 px text start at 18; the baseline is the
			// type offset plus the text height, so the glyph top sits at the offset.
			nRoadNumStartX = (m_nBGSymbolWidth - nTextWidth) / 2;
			switch (nRoadType) {
			case 1:
				m_paintRoadNumText.setColor(Color.WHITE);
				m_canvasMainRoadIcon.drawText(strRoadNum, nRoadNumStartX, m_nExpressRoadNumY + nTextHeight,
						m_paintRoadNumText);
				break;
			case 2:
			case 6:
				m_paintRoadNumText.setColor(Color.BLACK);
				m_canvasMainRoadIcon.drawText(strRoadNum, nRoadNumStartX, m_nCarOnlyRoadNumY + nTextHeight,
						m_paintRoadNumText);
				break;
			case 3:
				m_paintRoadNumText.setColor(Color.WHITE);
				m_canvasMainRoadIcon.drawText(strRoadNum, nRoadNumStartX, m_nNationalRoadNumY + nTextHeight,
						m_paintRoadNumText);
				break;
			case 4:
				m_paintRoadNumText.setColor(Color.BLACK);
				m_canvasMainRoadIcon.drawText(strRoadNum, nRoadNumStartX, m_nLocalRoadNumY + nTextHeight,
						m_paintRoadNumText);
				break;
			}
		}

		return m_bdwBMIcon[nIdx];
	}

	private Bitmap GetRoadIconBG(int nRoadType) {
		int nResID = 0;
		// Types 2 and 6 share the car-only mark; an unknown type returns null, which makes the
		// caller return null and invalidate its cache.
		switch (nRoadType) {
		case 1:
			nResID = R.drawable.map_btn_route_result_road_mark_expressway;
			break;
		case 2:
		case 6:
			nResID = R.drawable.map_btn_route_result_road_mark_car_only;
			break;
		case 3:
			nResID = R.drawable.map_btn_route_result_road_mark_national;
			break;
		case 4:
			nResID = R.drawable.map_btn_route_result_road_mark_local;
			break;
		case 5:
			nResID = R.drawable.map_btn_route_result_road_mark_general;
			break;
		default:
			return null;
		}
		return GetBitmap(nResID);
	}

	@Override
	protected Drawable Draw(DrawerParam dwParam) {
		Drawable target = null;
		if (dwParam != null) {
			if (dwParam instanceof DrawerParamMainRoadIcon) {
				target = DrawMainRoadIconSymbol((DrawerParamMainRoadIcon) dwParam);
				this.FinishDraw();
			}
		}

		return target;
	}
}
