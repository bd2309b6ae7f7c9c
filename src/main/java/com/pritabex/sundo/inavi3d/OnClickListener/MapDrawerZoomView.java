/*
 * Renders a junction zoom panel into one reusable ARGB bitmap, which callers receive wrapped in a
 * BitmapDrawable. Draw hands a DrawerParamZoomView to DrawZoomViewSymbol, which compares the
 * request with the values remembered from the previous call and returns the cached drawable when
 * nothing changed. Otherwise it loads or reuses a pattern or crossing image through ZoomViewMgr,
 * scaled to the device height, and draws it shifted up by the route bar. On top it draws a
 * perspective-scaled car, then a right-hand bar with the next-turn symbol and distance, a 0m to
 * 300m/500m scale, a progress bar, a car marker and a remaining-distance balloon. The static
 * ZOOM_VIEW_WIDTH and ZOOM_VIEW_HEIGHT set by RecalcZoomViewRect decide the bitmap size, and
 * ClearZoomView resets the cache.
 */
package com.pritabex.sundo.inavi3d.OnClickListener;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;

import com.pritabex.sundo.inavi3d.R;
import com.pritabex.sundo.inavi3d.ZoomView.ZoomViewMgr;

public class MapDrawerZoomView extends MapDrawer
{
	// Zoom view.
	public static final int ZOOM_IMAGE_CROP_WIDTH = 320;
	/**
	 * Reference image height; RecalcZoomViewRect divides the device height by it to get the scale
	 * ratio, so a 720 px device gives a ratio of 1.5.
	 */
	public static final int ZOOM_IMG_STANDARD_HEIGHT = 480;

	/**
	 * Static and shared by every instance; RecalcZoomViewRect rewrites both, and
	 * DrawZoomViewSymbol reallocates its bitmap whenever the bitmap no longer matches them.
	 */
	public static int ZOOM_VIEW_WIDTH = 0;
	public static int ZOOM_VIEW_HEIGHT = 0;
	
	/**
	 * GetCarIcon accepts car indices 0 to 8 only and returns null for anything else.
	 */
	private static final int ZOOM_VIEW_CAR_COUNT = 9;
	/**
	 * The m_nPrev fields hold the inputs of the last drawn frame; DrawZoomViewSymbol compares them
	 * to skip redrawing and to decide whether the loaded image can be kept.
	 */
	private int m_nPrevZoomViewType;
	/**
	 * Filled through String.format, so a null image code is stored as the text "null", which
	 * DrawZoomViewSymbol checks for explicitly.
	 */
	private String m_strPrevImgCode = "";
	private int m_nPrevGcode;
	private int m_nPrevDist;
	private int m_nPrevNextDist;
	private int m_nPrevGuideType;
	private int m_nPrevTurnNum;
	private boolean m_bPrevIsNight;

	/**
	 * Nine-patch backgrounds are decoded once on first use; the source bitmaps are kept because
	 * the progress-bar width is read from m_bmProgRemainDistProgressBG.
	 */
	private NinePatchDrawable m_ninePatchProgTurnBarBG = null;
	private Bitmap m_bmTurnBarBG = null;
	private NinePatchDrawable m_ninePatchRemainDistProgBG = null;
	private Bitmap m_bmProgRemainDistProgressBG = null;
	private NinePatchDrawable m_ninePatchPassDistProgBG = null;
	private Bitmap m_bmProgPassDistProgressBG = null;
	/**
	 * Output surface reused every frame: the canvas draws into m_BitmapZoomView, and m_bdwZoomView
	 * is the object handed back to callers.
	 */
	private Canvas m_canvasZoomView = null;
	private Bitmap m_BitmapZoomView = null;
	private BitmapDrawable m_bdwZoomView = null;

	/**
	 * Pixel width of the first turn symbol, measured in the constructor; it sets the turn-bar
	 * width and the centering of the distance readout.
	 */
	private int m_nTurnWidth = 0;
	/**
	 * These padding fields are pixel sizes read from dimension resources by initDipXY.
	 */
	private int m_nNTTopPadding = 0;
	private int m_nNTLeftPadding = 0;
	private int m_nProg0MeterTopPadding = 0;
	private int m_nProg0MeterRightPadding = 0;
	private int m_nProg300_500MeterBottomPadding = 0;
	private int m_nProg300_500MeterRightPadding = 0;
	private int m_nProgProgressBottomPadding = 0;
	private int m_nProgProgressRightPadding = 0;
	private int m_nProgProgressTopPadding = 0;
	private int m_nProgBallonDistY = 0;

	private int m_nNTDistDipY = 0;
	/**
	 * Left offsets that center a three-digit distance plus its unit inside the turn-symbol width,
	 * one for metres and one for kilometres.
	 */
	private int m_nNTDistDIPStartX_ForMeter = 0;
	private int m_nNTDistDIPStartX_ForKM = 0;

	private Paint m_paintZoomViewLine;

	/**
	 * Supplies the loaded images, vertex data and car position; CarPosCalc creates one if it is
	 * null.
	 */
	private ZoomViewMgr m_zoomView = null;

	/**
	 * Device height in pixels and its ratio to ZOOM_IMG_STANDARD_HEIGHT, set by RecalcZoomViewRect
	 * and used to scale loaded images.
	 */
	private int m_nDeviceHeight = 0;
	private float m_fZoomViewHeightRatio = 0;

	public MapDrawerZoomView(Resources res, ZoomViewMgr zoomView)
	{
		super(res);
		
		m_zoomView = zoomView;

		initDipXY();

		// Decoded only to read its width, then recycled at once.
		Bitmap bmTemp = BitmapFactory.decodeResource(m_res, R.drawable.zoom_view_turn_code_03);
		m_nTurnWidth = bmTemp.getWidth();
		bmTemp.recycle();

		// Sets the device height, scale ratio and static view size before any frame is drawn.
		RecalcZoomViewRect();

		Bitmap bmDigit = GetDigitSymbolBitmapByDigitInteger(0);
		Bitmap bmMeter = GetDigitMeterSymbolBitmap();
		Bitmap bmKMeter = GetDigitKilloMeterSymbolBitmap();
		Bitmap bmDot = GetDigitDotSymbolBitmap();

		// Centering example: digits 20 px wide, a 30 px meter symbol and a 120 px turn width give
		// (120 - 90) / 2 = 15 px.
		int nDistTotalWidth = (bmDigit.getWidth()*3) + bmMeter.getWidth();
		m_nNTDistDIPStartX_ForMeter = ((m_nTurnWidth - nDistTotalWidth) / 2);

		// The kilometre form also reserves room for the dot, since it shows one decimal digit.
		nDistTotalWidth = (bmDigit.getWidth()*3) + bmKMeter.getWidth() + bmDot.getWidth();
		m_nNTDistDIPStartX_ForKM = ((m_nTurnWidth - nDistTotalWidth) / 2);

		m_paintZoomViewLine = new Paint();
		m_paintZoomViewLine.setAntiAlias(true);
		m_paintZoomViewLine.setStrokeWidth(2);
		
		FinishDraw();
	}

	/**
	 * Resets the remembered frame inputs; ClearZoomView uses it so the next DrawZoomViewSymbol
	 * call sees a change and redraws.
	 */
	private void InitPrevData()
	{
		m_nPrevZoomViewType = -1;
		m_strPrevImgCode = "";
		m_nPrevGcode = 0;
		m_nPrevDist = 0;
		m_nPrevNextDist = 0;
		m_nPrevGuideType = 0;
		m_nPrevTurnNum = 0;
		m_bPrevIsNight = false;
	}

	private NinePatchDrawable GetTurnBarNinePatchBG()
	{
		if(m_ninePatchProgTurnBarBG==null)
		{
			// The NinePatchDrawable takes its stretch regions from the chunk stored in the decoded
			// bitmap.
			m_bmTurnBarBG = BitmapFactory.decodeResource(m_res, R.drawable.zoom_view_bar_bg);
			m_ninePatchProgTurnBarBG = new NinePatchDrawable(m_res, m_bmTurnBarBG, m_bmTurnBarBG.getNinePatchChunk(), null, null);
		}

		return m_ninePatchProgTurnBarBG;
	}

	private Bitmap GetDigitSymbolBitmapByDigitInteger(int nDigitInteger)
	{
		// Adds the digit to the id of the zero image, so it relies on the ten digit drawables
		// having consecutive resource ids; valid for digits 0 to 9.
		int nResID = R.drawable.zoom_view_turn_distance_digit_00 + nDigitInteger;
		return GetBitmap(nResID);
	}

	private Bitmap GetDigitMeterSymbolBitmap()
	{
		int nResID = R.drawable.zoom_view_turn_distance_meter;
		return GetBitmap(nResID);
	}

	private Bitmap GetDigitKilloMeterSymbolBitmap()
	{
		int nResID = R.drawable.zoom_view_turn_distance_killo_meter;
		return GetBitmap(nResID);
	}

	private Bitmap GetDigitDotSymbolBitmap()
	{
		int nResID = R.drawable.zoom_view_turn_distance_dot;
		return GetBitmap(nResID);
	}

	private Bitmap GetProg0MeterSymbol()
	{
		int nResID = R.drawable.zoom_view_0m;
		return GetBitmap(nResID);
	}

	private Bitmap GetProg300MeterSymbol()
	{
		int nResID = R.drawable.zoom_view_300m;
		return GetBitmap(nResID);
	}

	private Bitmap GetProg500MeterSymbol()
	{
		int nResID = R.drawable.zoom_view_500m;
		return GetBitmap(nResID);
	}

	private Bitmap GetProgDigitSymbolByDigitInteger(int nDigitInteger)
	{
		int nResID = R.drawable.zoom_view_distance_digit_00 + nDigitInteger;
		return GetBitmap(nResID);
	}

	private Bitmap GetProgMeterSymbol()
	{
		int nResID = R.drawable.zoom_view_distance_meter;
		return GetBitmap(nResID);
	}
	
	private Bitmap GetProgCarMark()
	{
		int nResID = R.drawable.zoom_view_current_car_pos;
		return GetBitmap(nResID);
	}

	private NinePatchDrawable GetProgProgressBG()
	{
		// Tests the bitmap rather than the drawable, because the caller reads this bitmap's width
		// right after this call.
		if(m_bmProgRemainDistProgressBG==null)
		{
			m_bmProgRemainDistProgressBG = BitmapFactory.decodeResource(m_res, R.drawable.zoom_view_distance_progress_bg);
			m_ninePatchRemainDistProgBG = new NinePatchDrawable(m_res, m_bmProgRemainDistProgressBG, m_bmProgRemainDistProgressBG.getNinePatchChunk(), null, null);
		}

		return m_ninePatchRemainDistProgBG;
	}

	private NinePatchDrawable GetProgProgressPassBG()
	{
		if(m_bmProgPassDistProgressBG==null)
		{
			m_bmProgPassDistProgressBG = BitmapFactory.decodeResource(m_res, R.drawable.zoom_view_distance_progress_pass);
			m_ninePatchPassDistProgBG = new NinePatchDrawable(m_res, m_bmProgPassDistProgressBG, m_bmProgPassDistProgressBG.getNinePatchChunk(), null, null);
		}

		return m_ninePatchPassDistProgBG;
	}

	private Bitmap GetProgRemainDistBG()
	{
		int nResID = R.drawable.zoom_view_distance_bg;
		return GetBitmap(nResID);
	}

	/**
	 * Returns the shared drawable, the same one as the last frame when no input changed, or null
	 * when the image cannot be loaded or there is no next turn. It reports through
	 * dwParam.SetIsEqual whether the frame was reused.
	 */
	public Drawable DrawZoomViewSymbol(DrawerParamZoomView dwParam)
	{
		// Cleared first so a caller never sees a stale true when a new frame is drawn.
		dwParam.SetIsEqual(false);

		int nZoomViewType = dwParam.GetZoomViewType();
		String strImgCode = dwParam.GetImgCode();
		int nMaxDist = dwParam.GetMaxDist();
		int nDist = dwParam.GetDistance();
		int nNextGcode = dwParam.GetNextGcode();
		int nNextDist = dwParam.GetNextDistance();
		int nViaIdx = dwParam.GetViaIdx();
		int nGuideType = dwParam.GetGuideType();
		int nTurnNum = dwParam.GetTurnNum();
		boolean bIsNight = dwParam.IsNight();
		int nRouteBarHeight = dwParam.GetRouteBarHeight();
		int nLaneHeight = dwParam.GetLaneHeight();
		boolean bImgCodeEqual;
		// A remembered "null" stands for a null code from the last call; equalsIgnoreCase cannot
		// match null, so this branch treats null followed by null as equal.
		if(m_strPrevImgCode.equalsIgnoreCase("null"))
		{
			if(strImgCode == null)
				bImgCodeEqual = true;
			else
				bImgCodeEqual = false;
		}
		else
			bImgCodeEqual = m_strPrevImgCode.equalsIgnoreCase(strImgCode);
		
		// When every input matches the last frame, the bitmap already shows this state, and the
		// cached drawable is returned without drawing.
		if( (m_nPrevZoomViewType==nZoomViewType)
			&& (bImgCodeEqual==true)
			&& (m_nPrevGcode==nNextGcode)
			&& (m_nPrevDist==nDist)
			&& (m_nPrevNextDist==nNextDist)
			&& (m_nPrevGuideType==nGuideType)
			&& (m_nPrevTurnNum==nTurnNum)
			&& (m_bPrevIsNight==bIsNight))
		{
			dwParam.SetIsEqual(true);

			return m_bdwZoomView;
		}

		boolean bIsExistLoad = false;
		// Only distances or the next guide code differ, so the loaded image is kept; otherwise the
		// manager's computed data is cleared. A null code never counts as loaded here, because
		// equalsIgnoreCase(null) is false.
		if( (m_nPrevZoomViewType==nZoomViewType) && (m_strPrevImgCode.equalsIgnoreCase(strImgCode))
			&& (m_nPrevTurnNum==nTurnNum) && (m_nPrevGuideType==nGuideType) && (m_bPrevIsNight==bIsNight) )
			bIsExistLoad = true;
		else
			m_zoomView.ClearCalcData();
		
		// Recorded before nDist is clamped, so the cache key keeps the raw distance.
		m_nPrevZoomViewType = nZoomViewType;
		m_strPrevImgCode = String.format("%s", strImgCode);
		m_nPrevGcode = nNextGcode;
		m_nPrevDist = nDist;
		m_nPrevNextDist = nNextDist;
		m_nPrevGuideType = nGuideType;
		m_nPrevTurnNum = nTurnNum;
		m_bPrevIsNight = bIsNight;

		// A negative remaining distance is drawn as 0, which keeps the progress and digit math in
		// range.
		if(nDist < 0)
			nDist = 0;
		
		boolean bReAllocBM = false;
		// Allocated on first use, and again when RecalcZoomViewRect changed the static size;
		// bReAllocBM makes the canvas follow the new bitmap.
		if(m_BitmapZoomView == null)
		{
			m_BitmapZoomView = Bitmap.createBitmap(ZOOM_VIEW_WIDTH, ZOOM_VIEW_HEIGHT, Bitmap.Config.ARGB_8888);
			m_bdwZoomView = new BitmapDrawable(m_res, m_BitmapZoomView);
			bReAllocBM = true;
		}
		else if(m_BitmapZoomView.getWidth() != ZOOM_VIEW_WIDTH || m_BitmapZoomView.getHeight() != ZOOM_VIEW_HEIGHT)
		{
			m_BitmapZoomView.recycle();
			m_BitmapZoomView = null;
			m_bdwZoomView = null;
			m_BitmapZoomView = Bitmap.createBitmap(ZOOM_VIEW_WIDTH, ZOOM_VIEW_HEIGHT, Bitmap.Config.ARGB_8888);
			m_bdwZoomView = new BitmapDrawable(m_res, m_BitmapZoomView);
			bReAllocBM = true;
		}

		Bitmap bmZoomView = null;

		// Pattern and image types load through ZoomViewMgr; the vector type uses the output bitmap
		// itself; any other type leaves bmZoomView null and returns null.
		if(nZoomViewType == DefGuideDriveLayout.ZOOM_VIEW_TYPE_PATTERN)				// pattern.
			bmZoomView = GetZoomViewPattern(bIsExistLoad, strImgCode, nDist, nNextDist, nMaxDist, bIsNight);
		else if(nZoomViewType == DefGuideDriveLayout.ZOOM_VIEW_TYPE_IMAGE)		// image.
			bmZoomView = GetZoomViewImage(bIsExistLoad, strImgCode, nDist, nNextDist, nMaxDist, nGuideType, nTurnNum, bIsNight);
		else if(nZoomViewType == DefGuideDriveLayout.ZOOM_VIEW_TYPE_VECTOR)
		{
			bmZoomView = m_BitmapZoomView;
		}
			
		if(bmZoomView == null)
		{
			return null;
		}
		else
		{
			// A Canvas stays bound to the bitmap it was created with, so it is rebuilt whenever
			// the bitmap is replaced.
			if(m_canvasZoomView == null || bReAllocBM)
				m_canvasZoomView = new Canvas(m_BitmapZoomView);
			m_BitmapZoomView.eraseColor(Color.TRANSPARENT);
			m_canvasZoomView.translate(0, 0);
			m_canvasZoomView.save();
			// The saved state lets restore undo this shift; the image and car are drawn moved up
			// by the route-bar height, while the turn bar below uses unshifted coordinates.
			m_canvasZoomView.translate(0, -nRouteBarHeight);

			m_canvasZoomView.drawBitmap(bmZoomView, 0, 0, null);
			
			if(nZoomViewType!=DefGuideDriveLayout.ZOOM_VIEW_TYPE_VECTOR)
			{
				int nCarPosY;
				int nCarIdx;
				int nCarPosX[] = new int[1];

				// Calculation car position.
				CarPosCalc(nMaxDist, nDist, nNextDist);

				nCarPosX[0] = m_zoomView.GetCarPosX();
				nCarIdx = m_zoomView.GetCarIdx();
				nCarPosY = m_zoomView.GetCarPosY();

				// The one-element array lets GetCarMark shift the x position to keep a shrunken
				// car centered.
				Bitmap bmScaledCar = GetCarMark(nCarIdx, nCarPosX, nCarPosY, m_zoomView.GetImageRatioHeight());
				m_canvasZoomView.drawBitmap(bmScaledCar, nCarPosX[0], m_zoomView.GetCarPosY(), null);
				// GetCarMark always returns a separate bitmap, so recycling it here leaves the
				// icon from GetCarIcon untouched.
				bmScaledCar.recycle();

				// Day and night use different colors for the one-pixel separator drawn down the
				// left edge.
				if(bIsNight==false)
					m_paintZoomViewLine.setColor(Color.rgb(144, 27, 0));
				else
					m_paintZoomViewLine.setColor(Color.rgb(198, 181, 198));
				m_canvasZoomView.drawLine(0, 0, 0, bmZoomView.getHeight(), m_paintZoomViewLine);
			}

			// turn bar drawing.
			// bg.
			m_canvasZoomView.restore();
			// Turn-bar background spans from the turn symbol's left padding to the right edge,
			// stopping above the route bar and lane area.
			NinePatchDrawable npd = GetTurnBarNinePatchBG();
			Rect rtNinePatch = new Rect();
			rtNinePatch.left = m_BitmapZoomView.getWidth() - m_nTurnWidth - m_nNTLeftPadding;
			rtNinePatch.right = m_BitmapZoomView.getWidth();
			rtNinePatch.top = 0;
			rtNinePatch.bottom = m_BitmapZoomView.getHeight() - (nRouteBarHeight + nLaneHeight);
			npd.setBounds(rtNinePatch);
			npd.draw(m_canvasZoomView);

			// Later placement of the 300m/500m label is measured against this bar height.
			int nProgressBGHeight = rtNinePatch.height();

			// next turn.
			int nStartY = m_nNTTopPadding;
			int nStartX = m_BitmapZoomView.getWidth() - m_nTurnWidth;

			int nCurHeight = nStartY;
			// Without a next turn (code 67, a code of 0 or less, or a distance of 0 or less)
			// everything below is skipped and the method returns null, though the image and bar
			// background are already drawn.
			if(nNextGcode!=67 && nNextGcode>0 && nNextDist>0)
			{
				int nGuideImgCode = GuideCodeToImgCode(nNextGcode);
				// Two steps: guide code to a merged image code, then to a symbol index; -1 means
				// no symbol, and the distance and height advance are skipped.
				int nResIdx = GetGuideSymbolIDByGuideImgCode(nGuideImgCode, nViaIdx);
				if(nResIdx>=0)
				{
					Bitmap bitmapGC = GetNextTurnSymbol(nResIdx);
					m_canvasZoomView.drawBitmap(bitmapGC, nStartX, nStartY, null);
				
					// next turn distance drawing.
					if(nNextDist>=0 && nNextDist<=990)
					{
						// Metre form for up to 990 m: the hundreds and tens digits are shown and
						// the units digit is always 0, so 470 reads 4, 7, 0, m.
						int nStartTop = m_nNTDistDipY;
						int nDist100M = nNextDist / 100;
						int nDist10M = (nNextDist % 100) / 10;

						int nCurX = nStartX + m_nNTDistDIPStartX_ForMeter;

						Bitmap bmDigit = GetDigitSymbolBitmapByDigitInteger(nDist100M);
						// Leading zeros are hidden but their space is kept: 50 hides the hundreds
						// and draws 5, 0, m, and 5 draws only 0, m.
						if(nDist100M!=0)
							m_canvasZoomView.drawBitmap(bmDigit, nCurX, nStartTop, null);
						nCurX += bmDigit.getWidth();
						bmDigit = GetDigitSymbolBitmapByDigitInteger(nDist10M);
						if(nDist100M!=0 || nDist10M!=0)
							m_canvasZoomView.drawBitmap(bmDigit, nCurX, nStartTop, null);
						nCurX += bmDigit.getWidth();
						bmDigit = GetDigitSymbolBitmapByDigitInteger(0);
						m_canvasZoomView.drawBitmap(bmDigit, nCurX, nStartTop, null);	// 1의 자리.
						nCurX += bmDigit.getWidth();
						bmDigit = GetDigitMeterSymbolBitmap();
						m_canvasZoomView.drawBitmap(bmDigit, nCurX, nStartTop, null);
					}
					else if(nNextDist > 990)
					{
						// Kilometre form with one decimal: 12345 gives 12 km and 345 m, drawn as
						// 1, 2, dot, 3, km, and 995 gives 0.9 km.
						int nStartTop = m_nNTDistDipY;
						int nDist1Km = nNextDist / 1000;
						int nDistM = nNextDist % 1000;

						int nCurX = nStartX + m_nNTDistDIPStartX_ForKM;

						// Values of 100 km or more are capped to show 99.9.
						if(nDist1Km >= 100)
						{
							nDist1Km = 99;
							nDistM = 999;
						}
						int nDist10Km = nDist1Km / 10;
						// The leading tens digit is drawn only when above zero, so 5400 shows as
						// 5.4 with a blank first slot.
						nDist1Km = nDist1Km >= 10 ? nDist1Km % 10 : nDist1Km;
						nDistM = nDistM > 0 ? nDistM / 100 : nDistM;

						Bitmap bmDigit = GetDigitSymbolBitmapByDigitInteger(nDist10Km);
						if(nDist10Km > 0)
							m_canvasZoomView.drawBitmap(bmDigit, nCurX, nStartTop, null);
						nCurX += bmDigit.getWidth();

						bmDigit = GetDigitSymbolBitmapByDigitInteger(nDist1Km);
						m_canvasZoomView.drawBitmap(bmDigit, nCurX, nStartTop, null);
						nCurX += bmDigit.getWidth();

						bmDigit = GetDigitDotSymbolBitmap();
						m_canvasZoomView.drawBitmap(bmDigit, nCurX, nStartTop, null);
						nCurX += bmDigit.getWidth();

						bmDigit = GetDigitSymbolBitmapByDigitInteger(nDistM);
						m_canvasZoomView.drawBitmap(bmDigit, nCurX, nStartTop, null);
						nCurX += bmDigit.getWidth();

						bmDigit = GetDigitKilloMeterSymbolBitmap();
						m_canvasZoomView.drawBitmap(bmDigit, nCurX, nStartTop, null);
					}

					// Advances the layout cursor past the symbol so the 0m label goes below it.
					nCurHeight += bitmapGC.getHeight();
				}

				// '0m' symbol.
				Bitmap bm0Meter = GetProg0MeterSymbol();
				// The 0m label sits below the turn symbol, right-aligned with its own padding.
				nStartY = nCurHeight + m_nProg0MeterTopPadding;
				nStartX = m_BitmapZoomView.getWidth() - m_nProg0MeterRightPadding - bm0Meter.getWidth();
				nCurHeight = nStartY;
				m_canvasZoomView.drawBitmap(bm0Meter, nStartX, nStartY, null);
				nCurHeight += bm0Meter.getHeight();

				int n0MeterEndY = nCurHeight;

				Bitmap bm300_500Meter;
				// Picks the 300m or 500m label from the maximum distance; values other than 310
				// and 510 use the 300m label.
				if(nMaxDist == 310)
					bm300_500Meter = GetProg300MeterSymbol();
				else if(nMaxDist == 510)
					bm300_500Meter = GetProg500MeterSymbol();
				else
					bm300_500Meter = GetProg300MeterSymbol();

				// This label is anchored to the bottom of the turn bar, not to the content above
				// it.
				nStartY = nProgressBGHeight - m_nProg300_500MeterBottomPadding - bm300_500Meter.getHeight();
				nStartX = m_BitmapZoomView.getWidth() - m_nProg300_500MeterRightPadding - bm300_500Meter.getWidth();
				nCurHeight = nStartY;
				int n300_500MeterStartY = nCurHeight;
				m_canvasZoomView.drawBitmap(bm300_500Meter, nStartX, nStartY, null);
				int nNextY = nCurHeight + bm300_500Meter.getHeight();

				// progress.
				NinePatchDrawable npdProgBG = GetProgProgressBG();
				Rect rtNinePatchProgBG = new Rect();
				int nProgressLeft = m_BitmapZoomView.getWidth() - m_bmProgRemainDistProgressBG.getWidth() - m_nProgProgressRightPadding;
				// The bar fills the gap between the bottom of the 0m label and the top of the
				// 300m/500m label, minus the paddings.
				int nProgressTop = n0MeterEndY + m_nProgProgressTopPadding;
				int nProgressRight = m_BitmapZoomView.getWidth() - m_nProgProgressRightPadding;
				int nProgressBottom = n300_500MeterStartY - m_nProgProgressBottomPadding;
				int nProgressHeight = nProgressBottom - nProgressTop;
				rtNinePatchProgBG.left = nProgressLeft;
				rtNinePatchProgBG.right = nProgressRight;
				rtNinePatchProgBG.top = nProgressTop;
				rtNinePatchProgBG.bottom = nProgressBottom;
				npdProgBG.setBounds(rtNinePatchProgBG);
				npdProgBG.draw(m_canvasZoomView);

				// passing progress.
				float f = (float)nProgressHeight / nMaxDist;
				// Pixels per metre times metres already driven: a 200 px bar with nMaxDist 310 and
				// nDist 155 gives about 100 px.
				int nPxPassing = (int)((nMaxDist - nDist) * f);
				NinePatchDrawable npdProgBGPass = GetProgProgressPassBG();
				Rect rtNinePatchProgBGPass = new Rect();
				rtNinePatchProgBGPass.left = nProgressLeft;
				rtNinePatchProgBGPass.right = nProgressRight;
				rtNinePatchProgBGPass.top = nProgressTop;
				// The pass overlay covers the top of the bar down to the car's point, so its
				// bottom is the top plus the height still left to drive.
				rtNinePatchProgBGPass.bottom = rtNinePatchProgBGPass.top + nProgressHeight - nPxPassing;
				npdProgBGPass.setBounds(rtNinePatchProgBGPass);
				npdProgBGPass.draw(m_canvasZoomView);
				int nCurPassingXPx = rtNinePatchProgBGPass.left;
				int nCurPassingYPx = rtNinePatchProgBGPass.bottom;
				int nCurPassingWidth = rtNinePatchProgBGPass.width();

				// With two slices the loop runs once and draws one 3 px black mark ending at the
				// bar's midpoint, e.g. top 50 and height 200 give rows 147 to 150.
				int nSliceHeight = 3;
				int nSliceCnt = 2;

				Paint paintSlice = new Paint();
				paintSlice.setColor(Color.BLACK);

				for(int nSliceIdx = 1; nSliceIdx<nSliceCnt; nSliceIdx++)
				{
					int nSliceStartY = nProgressTop;
					nSliceStartY = (nSliceStartY + ((nProgressHeight/nSliceCnt) * nSliceIdx)) - nSliceHeight;
					int nSliceEndY = nSliceStartY + nSliceHeight;
					m_canvasZoomView.drawRect(nProgressLeft, nSliceStartY, nProgressRight, nSliceEndY, paintSlice);
				}

				// current progress car mark.
				Bitmap bmCar = GetProgCarMark();
				int nCarStartX = nCurPassingXPx;
				// Centers the car marker on the bar: a 30 px marker on a 10 px bar moves left by
				// 10.
				nCarStartX -= (bmCar.getWidth() - nCurPassingWidth) / 2;
				m_canvasZoomView.drawBitmap(bmCar, nCarStartX, nCurPassingYPx - 2, null);
				int nCarWidth = bmCar.getWidth();
				int nCarHeight = bmCar.getHeight();

				// remain distance bg.
				Bitmap bmRemainDistBg = GetProgRemainDistBG();
				// The balloon's right edge lines up with the marker's right edge, and it hangs
				// just below the marker.
				int nBalloonBGStartX = nCarStartX + nCarWidth - bmRemainDistBg.getWidth();
				int nBalloonBGStartY = nCurPassingYPx + nCarHeight;
				int nBalloonBGWidth = bmRemainDistBg.getWidth();
				m_canvasZoomView.drawBitmap(bmRemainDistBg, nBalloonBGStartX, nBalloonBGStartY, null);

				// progress remain distance.
				if(nDist>=0 && nDist<=990)
				{
					// Same hundreds, tens and fixed-zero layout as the turn distance, centered in
					// the balloon; distances over 990 draw no digits.
					int nDist100M = nDist / 100;
					int nDist10M = (nDist % 100) / 10;
					
					Bitmap bmMeterSymbol = GetProgMeterSymbol();

					Bitmap bmDigit = GetProgDigitSymbolByDigitInteger(0);
					int nDigitWidth = bmDigit.getWidth();

					int nStartDigitX = nBalloonBGStartX + ((nBalloonBGWidth - (nDigitWidth*3) - bmMeterSymbol.getWidth()) / 2);
					int nStartDigitY = nBalloonBGStartY + m_nProgBallonDistY;

					if(nDist100M!=0)
					{
						bmDigit = GetProgDigitSymbolByDigitInteger(nDist100M);
						m_canvasZoomView.drawBitmap(bmDigit, nStartDigitX, nStartDigitY, null);
					}

					nStartDigitX += nDigitWidth;

					if(nDist100M!=0 || nDist10M!=0)
					{
						bmDigit = GetProgDigitSymbolByDigitInteger(nDist10M);
						m_canvasZoomView.drawBitmap(bmDigit, nStartDigitX, nStartDigitY, null);
					}

					nStartDigitX += nDigitWidth;

					bmDigit = GetProgDigitSymbolByDigitInteger(0);
					m_canvasZoomView.drawBitmap(bmDigit, nStartDigitX, nStartDigitY, null);

					nStartDigitX += nDigitWidth;

					m_canvasZoomView.drawBitmap(bmMeterSymbol, nStartDigitX, nStartDigitY, null);
				}
			}
			else
			{
				return null;
			}
		}

		return m_bdwZoomView;		
	}

	/**
	 * Reuses the loaded crossing image when bIsExistLoad is true, loading it only if the manager
	 * no longer holds it; otherwise it frees everything and reloads. The manager's current image
	 * is returned either way, and it may be null.
	 */
	private Bitmap GetZoomViewImage(boolean bIsExistLoad, String strImgCode, int nTurnDist, int nNextTurnDist, int nMaxDist, int nGuideType, int nTurnNum, boolean bIsNight)
	{
		Bitmap bmZoomView=null;

		if(bIsExistLoad)
		{
			bmZoomView = m_zoomView.GetImageZoom();
			if(bmZoomView==null)
			{
				boolean bRet = LoadImageZoom(strImgCode, nTurnDist, nNextTurnDist, nMaxDist, nGuideType, nTurnNum, bIsNight);
				if(bRet==false)
					return null;
			}
		}
		else
		{
			RemoveResource();

			LoadImageZoom(strImgCode, nTurnDist, nNextTurnDist, nMaxDist, nGuideType, nTurnNum, bIsNight);

		}
		bmZoomView = m_zoomView.GetImageZoom();

		return bmZoomView;
	}

	/**
	 * Same reuse or reload rules as GetZoomViewImage, for pattern images.
	 */
	private Bitmap GetZoomViewPattern(boolean bIsExistLoad, String strImgCode, int nTurnDist, int nNextTurnDist, int nMaxDist, boolean bIsNight)
	{
		Bitmap bmZoomView=null;
		
		if(bIsExistLoad)
		{
			bmZoomView = m_zoomView.GetPatternZoom();
			if(bmZoomView==null)
			{
				boolean bRet = LoadPatternZoom(strImgCode, nTurnDist, nNextTurnDist, nMaxDist, bIsNight);
				if(bRet==false)
					return null;
			}
		}
		else
		{
			RemoveResource();

			LoadPatternZoom(strImgCode, nTurnDist, nNextTurnDist, nMaxDist, bIsNight);
		}
		
		bmZoomView = m_zoomView.GetPatternZoom();

		return bmZoomView;
	}

	/**
	 * Folds guide codes that share an image into one code, e.g. 15 and 58 both give 16 and 22
	 * gives 14; codes with no case come back unchanged.
	 */
	public int GuideCodeToImgCode(int guideCode)
	{
		int nGuideType = guideCode;
		
		switch (guideCode)
		{
			case 3:
				nGuideType = 3; // Angle 15.
				break;
			case 4:
				nGuideType = 4; // Angle 30.
				break;
			case 5:
				nGuideType = 5; // Angle 45.
				break;
			case 6:
				nGuideType = 6; // Angle 60.
				break;
			case 7:
				nGuideType = 7; // Angle 75.
				break;
			case 8:
				nGuideType = 8; // Angle 90.
				break;
			case 9:
				nGuideType = 9; // Angle 120.
				break;
			case 10:
				nGuideType = 10; // Angle 135.
				break;
			case 11:
				nGuideType = 11; // Angle 180.
				break;
			case 12:
				nGuideType = 12; // Angle -120.
				break;
			case 13:
				nGuideType = 13; // Angle -90.
				break;
			case 14:
			case 22:
				nGuideType = 14; // Angle -60.
				break;
			case 15:
			case 16:
			case 58:
				nGuideType = 16; // Angle -45.
				break;
			case 17:
			case 18:
				nGuideType = 17; // Angle -30.
				break;
			case 19:
				nGuideType = 19; // Angle -15.
				break;
			case 20:
			case 21:
				nGuideType = 21; // Straight.		
				break;
			case 23:
			case 24:
				nGuideType = 23; // R-T.
				break;
			case 25:
				nGuideType = 25; // Roundapout.
				break;
			case 26:
			case 27:
				nGuideType = 27; // Tunnel.
				break;
			case 28:
			case 29:
				nGuideType = 28; // Interchange, Highway.
				break;
			case 30:
				nGuideType = 30; // Service IC.
				break;
			case 31:
			case 32:
			case 33: 
				nGuideType = 31; // JCT.
				break;
			case 34:
			case 35:
				nGuideType = 34; // EXIT.
				break;
			case 36:
				nGuideType = 36; // Baikgyo.
				break;
			case 37:
			case 38:
			case 39:
				nGuideType = 37; // Gate.
				break;
			case 40:
				nGuideType = 40; // Ferry Port.
				break;
			case 42:
				nGuideType = 42; // First. 
				break;
			case 43:
				nGuideType = 43; // Destination.
				break;
			case 46:
			case 47:
				nGuideType = 46; // Enter.
				break;
			case 48:
				nGuideType = 48; // Tollgate.
				break;
			case 49:
			case 50:
				nGuideType = 49; // Till.
				break;
			case 52:
			case 53:
				nGuideType = 52; // Heading on
				break;
			case 54:
				nGuideType = 54; // Crosswalk.
				break;
			case 55:
			case 56:
				nGuideType = 55; // Safe zone.
				break;
			case 57:
				nGuideType = 57; // Bumping section.
				break;
			case 59:
				nGuideType = 59; // Destination, Aviation, via10.
				break;
			case 60:
			case 61:
			case 62:
			case 63:
				nGuideType = 60;
				break;
			default:
				break;
		}
		
		return nGuideType;
	}

	/**
	 * Turns a merged image code into an offset from zoom_view_turn_code_03 for GetNextTurnSymbol;
	 * codes with no symbol, including 33, 39, 41, 44 and 45, give -1.
	 */
	public int GetGuideSymbolIDByGuideImgCode(int nGuideImgCode, int nViaIdx)
	{
		int nArrIdx = -1;

		switch(nGuideImgCode)
		{
			case 3:		// 15.
				nArrIdx = 0;
				break;
			case 4:		// 30.
				nArrIdx = 1;
				break;
			case 5:		// 45.
				nArrIdx = 2;
				break;
			case 6:		// 60.
				nArrIdx = 3;
				break;
			case 7:		// 75.
				nArrIdx = 4;
				break;
			case 8:		// 90.
				nArrIdx = 5;
				break;
			case 9:		// 120.
				nArrIdx = 6;
				break;
			case 10:	// 135.
				nArrIdx = 7;
				break;
			case 11:		// 180.
				nArrIdx = 8;
				break;
			case 12:	// -120.
				nArrIdx = 9;
				break;
			case 13:	// -90.
				nArrIdx = 10;
				break;
			case 14:	// -60.
			case 51:
			case 22:
				nArrIdx = 11;
				break;
			case 15:	// -45.
			case 16:
				nArrIdx = 12;
				break;
			case 17:	// -30.
			case 18:
				nArrIdx = 13;
				break;
			case 19:	// -15.
				nArrIdx = 14;
				break;
			case 20:
			case 21:
				nArrIdx = 15;		
				break;
			case 23:	// R-T.
			case 24:
				nArrIdx = 16;
				break;
			case 25:	// Roundapout.
				nArrIdx = 17;
				break;
			case 26:	// Tunnel.
			case 27:
				nArrIdx = 18;
				break;
			case 28:	// Interchange, Highway.
			case 29:
				nArrIdx = 19;
				break;
			case 30:	// Service IC.
				nArrIdx = 20;
				break;
			case 31:	// JCT.
			case 32:
				nArrIdx = 21;
				break;
			case 33:
				break;
			case 34:	// EXIT.
			case 35:
				nArrIdx = 22;
				break;
			case 36:	// Branch.
				nArrIdx = 23;
				break;
			case 37:	// Gate.
			case 38:
				nArrIdx = 24;
				break;
			case 39:
				break;
			case 40:	// Ferry Port.
				nArrIdx = 25;
				break;
			case 41:
				break;
			case 42:	// First.
				nArrIdx = 26;
				break;
			case 43:	// Destination.
				nArrIdx = 27;
				break;
			case 44:
				break;
			case 45:
				break;
			case 46:	// Enter.
			case 47:
				nArrIdx = 28;
				break;
			case 48: // Tollgate.
				nArrIdx = 29;
				break;
			case 49:
			case 50: // Till.
				nArrIdx = 30;
				break;
			case 52:
			case 53: // Heading on.
				nArrIdx = 31;
				break;
			case 54:		// Crosswalk.
				nArrIdx = 32;
				break;
			case 55:
			case 56:
				nArrIdx = 33;	// Safe zone.
				break;
			case 57:		// Bumping section.
				nArrIdx = 34;
				break;
			case 59:		// Destination, Aviation, via10.
				nArrIdx = 35;
				// Code 59 starts at index 35 and moves to 36 through 41 for via stops 1 to 6; any
				// other nViaIdx keeps 35.
				switch(nViaIdx)
				{
					case 1: // via 1.
						nArrIdx = 36;
						break;
					case 2: // via 2.
						nArrIdx = 37;
						break;
					case 3: // via 3.
						nArrIdx = 38;
						break;
					case 4: // via 4.
						nArrIdx = 39;
						break;
					case 5: // via 5.
						nArrIdx = 40;
						break;
					case 6: // via 6.
						nArrIdx = 41;
						break;
				}
				break;
			case 60:
			case 61:
			case 62:
			case 63:
				nArrIdx = 35;
				break;
			default:
				nArrIdx = -1;
				break;
		}

		if(nArrIdx < 0)
		{
			nArrIdx = -1;
		}

		return nArrIdx;
	}

	private Bitmap GetNextTurnSymbol(int nResIdx)
	{
		// Relies on the turn symbols having consecutive resource ids in the order of the index
		// table above.
		int nStartResID = R.drawable.zoom_view_turn_code_03;
		int nResID = nStartResID + nResIdx;
		return GetBitmap(nResID);
	}

	/**
	 * Reads every layout offset as whole pixels for the current display density.
	 */
	private void initDipXY()
	{
		m_nNTTopPadding = m_res.getDimensionPixelSize(R.dimen.zoom_view_turn_top_padding_dip);
		m_nNTLeftPadding = m_res.getDimensionPixelSize(R.dimen.zoom_view_turn_left_padding_dip);
		m_nNTDistDipY = m_res.getDimensionPixelSize(R.dimen.zoom_view_turn_dist_y_dip);
		m_nProg0MeterTopPadding = m_res.getDimensionPixelSize(R.dimen.zoom_view_0_meter_top_padding_dip);
		m_nProg0MeterRightPadding = m_res.getDimensionPixelSize(R.dimen.zoom_view_0_meter_right_padding_dip);
		m_nProg300_500MeterBottomPadding = m_res.getDimensionPixelSize(R.dimen.zoom_view_300_500_meter_bottom_padding_dip);
		m_nProg300_500MeterRightPadding = m_res.getDimensionPixelSize(R.dimen.zoom_view_300_500_meter_right_padding_dip);
		m_nProgProgressBottomPadding = m_res.getDimensionPixelSize(R.dimen.zoom_view_progress_bottom_padding_dip);
		m_nProgProgressRightPadding = m_res.getDimensionPixelSize(R.dimen.zoom_view_progress_right_padding_dip);
		m_nProgProgressTopPadding = m_res.getDimensionPixelSize(R.dimen.zoom_view_progress_top_padding_dip);
		m_nProgBallonDistY = m_res.getDimensionPixelSize(R.dimen.zoom_view_ballon_dist_y_dip);
	}

	/**
	 * Returns false for an empty code or a failed load, and throws NumberFormatException when the
	 * code is not an integer. On success the pattern is scaled to device height and its vertex
	 * data is scaled with it.
	 */
	private boolean LoadPatternZoom(String strImgCode, int nTurnDist, int nNextTurnDist, int nMaxDist, boolean bIsNight)
	{
		// Pattern.
		if(strImgCode == null || strImgCode.length()<=0)
			return false;

		if(m_zoomView == null)
			return false;

		int nImageCode = Integer.parseInt(strImgCode);
		boolean bSuccess = m_zoomView.LoadPatternZoom(nImageCode, bIsNight);
		if(bSuccess==false)
			return false;
		
		Bitmap bmOrgImg = m_zoomView.GetPatternZoom();
		int nOrgWidth = bmOrgImg.getWidth();
		int nOrgHeight = bmOrgImg.getHeight();
		
		float fHeightRatio = m_fZoomViewHeightRatio;
		// Width grows by the same ratio while the height is set to m_nDeviceHeight directly, which
		// equals the original height times the ratio only when the source is 480 px tall.
		Bitmap bmScaled = Bitmap.createScaledBitmap(bmOrgImg, (int)(nOrgWidth*fHeightRatio), m_nDeviceHeight, true);

		// createScaledBitmap can return its input unchanged; the original is recycled only when a
		// new bitmap was made.
		if(bmOrgImg!=null && bmScaled!=bmOrgImg)
		{
			bmOrgImg.recycle();
			bmOrgImg = null;
		}

		// Vertices are scaled by the height actually reached, not by m_fZoomViewHeightRatio.
		m_zoomView.LoadPatternVertex(nImageCode, (bmScaled.getHeight() / (float)nOrgHeight));

		m_zoomView.SetImageRatio(0, fHeightRatio);
		m_zoomView.SetResolveSize(nOrgWidth, nOrgHeight);
		m_zoomView.SetCrossPosInfo(nTurnDist, nNextTurnDist);

		// When no new bitmap was made, the manager still holds the original, so there is nothing
		// to replace.
		if(bmOrgImg!=bmScaled)
			m_zoomView.SetPatternZoom(bmScaled);

		return true;	
	}

	/**
	 * Loads the crossing image, cuts out a ZOOM_IMAGE_CROP_WIDTH-wide column, scales it to device
	 * height and stores it back in the manager with matching vertex and ratio data.
	 */
	private boolean LoadImageZoom(String strImgCode, int nTurnDist, int nNextTurnDist, int nMaxDist, int nGuideType, int nTurnNum, boolean bIsNight)
	{
		if(strImgCode == null || strImgCode.length()<=0)
			return false;

		if(m_zoomView == null)
			return false;

		boolean bSuccess = m_zoomView.LoadImageZoom(strImgCode, nGuideType, nTurnNum, bIsNight);
		if(bSuccess==false)
			return 	false;

		Bitmap bmOrgImg = m_zoomView.GetImageZoom();

		final int nCropWidth = ZOOM_IMAGE_CROP_WIDTH;
		int nOrgWidth = bmOrgImg.getWidth();
		int nOrgHeight = bmOrgImg.getHeight();
		
		// The zoom ratio is a percentage of the width: 25 on a 1280 px image starts the crop at x
		// = 320.
		int nCropStartWidth = m_zoomView.GetImageZoomRatio() * nOrgWidth / 100;
		// Copy the cropped pixels out of the original image.
		int[] arrCropPx = new int[nCropWidth * nOrgHeight];
		// getPixels throws if the start plus 320 columns runs past the image's right edge.
		bmOrgImg.getPixels(arrCropPx, 0, nCropWidth, nCropStartWidth, 0, nCropWidth, nOrgHeight);
		if(bmOrgImg!=null)
		{
			// The manager's original is recycled here and later replaced by SetImageZoom.
			bmOrgImg.recycle();
		}
		Bitmap bmCropImg = Bitmap.createBitmap(arrCropPx, nCropWidth, nOrgHeight, Bitmap.Config.ARGB_8888);
		
		float fHeightRatio = m_fZoomViewHeightRatio;
		Bitmap bmScaled = Bitmap.createScaledBitmap(bmCropImg, (int)(nCropWidth*fHeightRatio), m_nDeviceHeight, true);

		if(bmCropImg!=null && bmScaled!=bmCropImg)
		{
			bmCropImg.recycle();
		}

		// Taken from the scaled result, so truncation to int shows up in the ratio: a 1.5 ratio
		// gives 480 / 320 = 1.5.
		float fWidthRatio = (float)bmScaled.getWidth() / nCropWidth;

		m_zoomView.RecalcVertexXYByScaledRatio(fWidthRatio, fHeightRatio);
		
		// The stored horizontal ratio combines the crop offset percentage with the scale.
		m_zoomView.SetImageRatio(m_zoomView.GetImageZoomRatio() * fWidthRatio, fHeightRatio);
		m_zoomView.SetResolveSize(nOrgWidth, nOrgHeight);
		m_zoomView.SetCrossPosInfo(nTurnDist, nNextTurnDist);

		m_zoomView.SetImageZoom(bmScaled);

		return true;
	}
	
	/**
	 * Must run before the car index and position are read, since those come from the data set
	 * here.
	 */
	private void CarPosCalc(int nMaxDist, int nTurnRemainDist, int nNextTurnRemainDist)
	{
		if(m_zoomView == null)
		{
			// Creates a manager from fixed storage paths when none was supplied.
			m_zoomView = new ZoomViewMgr("mnt/sdcard/inavi3d/mapdata/resource/displayreshigh.bin", "mnt/sdcard/inavi3d/mapdata/cross/");
		}

		m_zoomView.SetMoveDist(nMaxDist);
		m_zoomView.SetCrossPosInfo(nTurnRemainDist, nNextTurnRemainDist);
	}

	/**
	 * Shrinks the car icon as it rises on the image, for perspective, and shifts nOutCarPosX[0] so
	 * the smaller icon stays centered where the full-size one would be.
	 */
	private Bitmap GetCarMark(int nCarIdx, int[] nOutCarPosX, int nCarPosY, float fImgHeightRatio)
	{
		// Converted back to the 480 px reference height so the thresholds below hold on every
		// screen size.
		float fCarScreenPosY = nCarPosY/fImgHeightRatio;
		float fScaled;
		// Full size at y 350 or lower on screen, linear shrink between 350 and 200, and 0.6 above
		// that: y 300 gives 1 - 50 * 0.0026 = 0.87.
		if(fCarScreenPosY>=350.0f)
			fScaled = 1.0f;
		else if(fCarScreenPosY<350.0f && fCarScreenPosY>=200.0f)
			fScaled = 1.0f - ((350.0f - fCarScreenPosY) * 0.0026f);
		else
			fScaled = 0.6f;

		int nScaledWidth, nScaledHeight;
		
		Bitmap bmOrgCar = GetCarIcon(nCarIdx);
		nScaledWidth = (int) (bmOrgCar.getWidth() * fScaled);
		nScaledHeight = (int) (bmOrgCar.getHeight() * fScaled);
		Bitmap bmScaledCar = Bitmap.createScaledBitmap(bmOrgCar, nScaledWidth, nScaledHeight, true);
		// When the size did not change, createScaledBitmap returns its input, so a copy is made
		// and the caller's recycle never hits the icon.
		if(bmOrgCar == bmScaledCar)
			bmScaledCar = bmOrgCar.copy(bmOrgCar.getConfig(), bmOrgCar.isMutable());
		// A 60 px icon scaled to 52 px moves right by 4 px.
		nOutCarPosX[0] += (bmOrgCar.getWidth() - bmScaledCar.getWidth()) / 2;	// 스케일이 변했을때 차가 도로의 중앙에 위치하게끔 중앙으로 정렬시키기.
			
		return bmScaledCar;
	}

	private Bitmap GetCarIcon(int nCarIdx)
	{
		Bitmap bitmap = null;
		if(nCarIdx<ZOOM_VIEW_CAR_COUNT && nCarIdx>=0)
		{
			// Assumes the nine car icons have consecutive resource ids starting at
			// zoom_view_car_mark_300.
			int nResID = R.drawable.zoom_view_car_mark_300 + nCarIdx;
			bitmap = GetBitmap(nResID);
		}

		return bitmap;
	}
	
	/**
	 * Frees the loaded images, forgets the last frame and clears the bitmap, so the next call
	 * redraws from a reload.
	 */
	protected void ClearZoomView()
	{
		RemoveResource();
		InitPrevData();

		if(m_BitmapZoomView!=null)
			m_BitmapZoomView.eraseColor(Color.TRANSPARENT);
	}

	/**
	 * Clears computed data and recycles both cached zoom images.
	 */
	private void RemoveResource()
	{
		if(m_zoomView != null)
		{
			m_zoomView.ClearCalcData();
			
			m_zoomView.RecyclePatternZoom();
			m_zoomView.RecycleImageZoom();
		}
	}

	/**
	 * Uses heightPixels in landscape and widthPixels otherwise, which is the screen height in
	 * landscape in both cases.
	 */
	public void RecalcZoomViewRect()
	{
		if(m_res.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
			m_nDeviceHeight = m_res.getDisplayMetrics().heightPixels;
		else
			m_nDeviceHeight = m_res.getDisplayMetrics().widthPixels;
		m_fZoomViewHeightRatio = (float)m_nDeviceHeight / ZOOM_IMG_STANDARD_HEIGHT;

		// Example: a 720 px height gives ratio 1.5, so the view is 480 by 720.
		ZOOM_VIEW_WIDTH = (int)(ZOOM_IMAGE_CROP_WIDTH * m_fZoomViewHeightRatio);
		ZOOM_VIEW_HEIGHT = (int)(ZOOM_IMG_STANDARD_HEIGHT * m_fZoomViewHeightRatio);
	}

	@Override
	protected Drawable Draw(DrawerParam dwParam)
	{
		Drawable drawable = null;
		// Requests of any other parameter type draw nothing and return null.
		if(dwParam==null || (dwParam instanceof DrawerParamZoomView)==false)
			return null;
		
		drawable = DrawZoomViewSymbol((DrawerParamZoomView)dwParam);

		// Runs after every drawing attempt, even when the result is null.
		FinishDraw();

		return drawable;
	}
}
