/*
 * Renders turn guidance into one reusable ARGB bitmap: a small symbol for the turn after next with
 * its distance, then the current turn symbol with its distance and an optional shortened crossing
 * name. The constructor measures reference turn images to size the bitmap and to precompute where
 * the distance digits start. DrawGuideTurnSymbol compares the incoming DrawerParamTurn with the
 * inputs of the previous redraw; if nothing changed, it marks the parameter as equal and returns
 * the same BitmapDrawable untouched. Otherwise it clears the bitmap and redraws both rows from
 * digit, unit and symbol drawables that it finds by resource-id arithmetic. Every successful call
 * returns the same drawable, so a redraw also changes the image that earlier callers hold.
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
import com.tw.valvatec.NaviGuideDef;

/**
 * Relies on MapDrawer for m_res, GetBitmap and FinishDraw; Draw is the entry point that the base
 * type calls.
 */
public class MapDrawerTurnSymbol extends MapDrawer {
	/**
	 * Longer names keep their first CROSS_NAME_LENGTH_LIMIT - 1 characters plus "..", so
	 * "ABCDEFGH" becomes "ABCDE..".
	 */
	private static final byte CROSS_NAME_LENGTH_LIMIT = 6;
	private Paint m_paintCrossName = null;
	private Canvas m_canvasTurnSymbol = null;
	private Bitmap m_BitmapTurnSymbol = null;
	private BitmapDrawable m_bdwTurnSymbol = null;

	/**
	 * Height of the small reference turn image; the main symbol is drawn at this height minus 5,
	 * so it overlaps the small row by 5 pixels.
	 */
	private int m_nNextNextTurnHeight = 0;

	/**
	 * Row positions in pixels: NT fields place the main distance and NNT fields the small one.
	 * Meter and km rows have separate start X values because the km row adds a dot and a different
	 * unit image.
	 */
	private int m_nNTDistDipY = 0;
	private int m_nNTDistDIPStartXMeter = 0;
	private int m_nNTDistDIPStartXKM = 0;
	private int m_nNNTDistDipY = 0;
	private int m_nNNTDistDIPStartXMeter = 0;
	private int m_nNNTDistDIPStartXKM = 0;
	private int m_nNNTDistDIPRightPadding = 0;
	private float m_fCrossNameX = 0;
	private float m_fCrossNameY = 0;
	private float m_fCrossNameSize = 0;

	// draw param
	private int m_nPrevGcode = 0;
	/**
	 * Inputs of the last redraw, compared one by one at the start of DrawGuideTurnSymbol so that
	 * unchanged guidance skips all drawing.
	 */
	private int m_nPrevDist = 0;
	private int m_nPrevViaIdx = 0;
	private int m_nPrevNextGCode = 0;
	private int m_nPrevNextDist = 0;
	private int m_nPrevNextViaIdx = 0;
	private boolean m_bPrevIsEscape = false;
	/**
	 * Set to null on each failure path, so the next call's equalsIgnoreCase test fails and forces
	 * a full redraw.
	 */
	private String m_strPrevCrossName = null;
	private boolean m_bIsJumpVia = false;
	private boolean m_bIsFlip = false;
	private int m_nJumpViaIdx = 0;

	/**
	 * initDipXY must run before the paint is built, because the paint's text size comes from
	 * m_fCrossNameSize, which initDipXY fills.
	 */
	public MapDrawerTurnSymbol(Resources res) {
		super(res);

		initDipXY();

		// The code-12 images serve only as size references: their width and height are kept and
		// the bitmaps are recycled at once.
		Bitmap bitmapGC = BitmapFactory.decodeResource(m_res,
				R.drawable.turn_code_12);
		Bitmap bitmapNGC = BitmapFactory.decodeResource(m_res,
				R.drawable.turn_next_code_12);

		int nTurnWidth = 0, nTurnHeight = 0;
		int nNextTurnWidth = 0, nNextTurnHeight = 0;
		if (bitmapGC != null) {
			nTurnWidth = bitmapGC.getWidth();
			nTurnHeight = bitmapGC.getHeight();
			bitmapGC.recycle();
		}
		if (bitmapNGC != null) {
			nNextTurnWidth = bitmapNGC.getWidth();
			nNextTurnHeight = bitmapNGC.getHeight();
			m_nNextNextTurnHeight = nNextTurnHeight;
			bitmapNGC.recycle();
		}

		// The height stacks both rows less the 5 pixel overlap; the width is the main turn image
		// width, which the cross name centering also uses.
		m_BitmapTurnSymbol = Bitmap.createBitmap(nTurnWidth, nTurnHeight
				+ nNextTurnHeight - 5, Bitmap.Config.ARGB_8888);
		m_canvasTurnSymbol = new Canvas(m_BitmapTurnSymbol);
		m_bdwTurnSymbol = new BitmapDrawable(m_res, m_BitmapTurnSymbol);
		m_paintCrossName = new Paint(Paint.ANTI_ALIAS_FLAG
				| Paint.LINEAR_TEXT_FLAG | Paint.SUBPIXEL_TEXT_FLAG);
		m_paintCrossName.setTextSize(m_fCrossNameSize);
		m_paintCrossName.setColor(Color.WHITE);
		m_paintCrossName.setTypeface(MapUIDrawer.GetDefaultFont());

		Bitmap bmDigit = GetDigitSymbolBitmapByDigitInteger(0, false);
		Bitmap bmMeter = GetDigitMeterSymbolBitmap(false);
		Bitmap bmKMeter = GetDigitKilloMeterSymbolBitmap(false);
		Bitmap bmDot = GetDigitDotSymbolBitmap(false);
		// A meter row is three digits plus the unit and is centered, e.g. a turn width of 200 and
		// a total of 120 start it at x 40.
		int nDistTotalWidth = bmDigit.getWidth() * 3 + bmMeter.getWidth();

		// next turn, meter
		{
			m_nNTDistDIPStartXMeter = (nTurnWidth - nDistTotalWidth) / 2;

			// km
			nDistTotalWidth = bmDigit.getWidth() * 3 + bmKMeter.getWidth()
					+ bmDot.getWidth();
			m_nNTDistDIPStartXKM = (nTurnWidth - nDistTotalWidth) / 2;
		}

		// The small row uses the small digit set and is right-aligned: start = small turn width -
		// row width - right padding.
		bmDigit = GetDigitSymbolBitmapByDigitInteger(0, true);
		bmMeter = GetDigitMeterSymbolBitmap(true);
		bmKMeter = GetDigitKilloMeterSymbolBitmap(true);
		bmDot = GetDigitDotSymbolBitmap(true);
		nDistTotalWidth = bmDigit.getWidth() * 3 + bmMeter.getWidth();

		// next next turn, meter
		{
			m_nNNTDistDIPStartXMeter = nNextTurnWidth - nDistTotalWidth
					- m_nNNTDistDIPRightPadding;

			// km
			nDistTotalWidth = bmDigit.getWidth() * 3 + bmKMeter.getWidth()
					+ bmDot.getWidth();
			m_nNNTDistDIPStartXKM = nNextTurnWidth - nDistTotalWidth
					- m_nNNTDistDIPRightPadding;

		}
		FinishDraw();
	}

	/**
	 * The digit image is found by adding the digit to the 00 image id, so the ten digit resources
	 * must have consecutive ids; digit 7 gives turn_digit_00 + 7.
	 */
	private Bitmap GetDigitSymbolBitmapByDigitInteger(int nDigitInteger,
			boolean bIsSmallDigit) {
		int nResID;
		if (bIsSmallDigit) {
			nResID = R.drawable.turn_next_digit_00 + nDigitInteger;
		} else {
			nResID = R.drawable.turn_digit_00 + nDigitInteger;
		}
		return GetBitmap(nResID);
	}

	/**
	 * The meter, km and dot helpers return the small image when the flag is true and the large one
	 * otherwise.
	 */
	private Bitmap GetDigitMeterSymbolBitmap(boolean bIsSmallIcon) {
		int nResID;
		if (bIsSmallIcon) {
			nResID = R.drawable.turn_next_dist_m;
		} else {
			nResID = R.drawable.turn_dist_m;
		}
		return GetBitmap(nResID);
	}

	private Bitmap GetDigitKilloMeterSymbolBitmap(boolean bIsSamllIcon) {
		int nResID;
		if (bIsSamllIcon) {
			nResID = R.drawable.turn_next_dist_km;
		} else {
			nResID = R.drawable.turn_dist_km;
		}
		return GetBitmap(nResID);
	}

	private Bitmap GetDigitDotSymbolBitmap(boolean bIsSamllIcon) {
		int nResID;
		if (bIsSamllIcon) {
			nResID = R.drawable.turn_next_dist_dot;
		} else {
			nResID = R.drawable.turn_dist_dot;
		}
		return GetBitmap(nResID);
	}

	private Bitmap GetJumpViaSymbol() {
		int nResID = R.drawable.turn_code_jump_via;
		return GetBitmap(nResID);
	}

	/**
	 * Returns null when the main turn code or distance is out of range or a symbol bitmap can't be
	 * loaded, and the shared drawable otherwise.
	 */
	public Drawable DrawGuideTurnSymbol(DrawerParamTurn dwParam) {
		// Reset first, so every path except the unchanged case reports false to the caller.
		dwParam.SetIsEqual(false);

		int nGcode = dwParam.GetGcode();
		int nDist = dwParam.GetDistance();
		int nViaIdx = dwParam.GetViaIdx();
		int nNextGCode = dwParam.GetNextGCode();
		int nNextDist = dwParam.GetNextDistance();
		int nNextViaIdx = dwParam.GetNextViaIdx();
		boolean bIsEscape = dwParam.IsEscape();
		String strCrossName = dwParam.GetCrossName();
		boolean bIsJumpVia = dwParam.IsJumpVia();
		boolean bIsFlip = dwParam.IsFlip();
		int nJumpViaIdx = dwParam.GetJumpViaIdx();
		// Cross names match without regard to case; a stored null never matches, which makes a
		// redraw after a failed call certain.
		if (m_nPrevGcode == nGcode && m_nPrevDist == nDist
				&& m_nPrevViaIdx == nViaIdx && m_nPrevNextGCode == nNextGCode
				&& m_nPrevNextDist == nNextDist
				&& m_nPrevNextViaIdx == nNextViaIdx
				&& m_bPrevIsEscape == bIsEscape
				&& strCrossName.equalsIgnoreCase(m_strPrevCrossName)
				&& m_bIsJumpVia == bIsJumpVia && m_bIsFlip == bIsFlip
				&& m_nJumpViaIdx == nJumpViaIdx) {
			dwParam.SetIsEqual(true);
			return m_bdwTurnSymbol;
		}

		m_nPrevGcode = nGcode;
		m_nPrevDist = nDist;
		m_nPrevViaIdx = nViaIdx;
		m_nPrevNextGCode = nNextGCode;
		m_nPrevNextDist = nNextDist;
		m_nPrevNextViaIdx = nNextViaIdx;
		m_bPrevIsEscape = bIsEscape;
		m_strPrevCrossName = strCrossName;
		m_bIsJumpVia = bIsJumpVia;
		m_bIsFlip = bIsFlip;
		m_nJumpViaIdx = nJumpViaIdx;

		// Clears the whole shared bitmap to transparent, because both rows are drawn again from
		// scratch.
		m_BitmapTurnSymbol.eraseColor(0);
		Bitmap bitmapGC, gcl, gcr, dotL, dotR, R;

		Bitmap turnImage;
		int nCurX, nCurY, nCurHeight;
		int width;
		// Default top of the main symbol when no small row is drawn.
		nCurHeight = m_nNextNextTurnHeight - 5;

		// without a next next turn the turn symbol is drawn in the lower part
		if (!(nNextGCode < 67 && nNextGCode > 0 && nNextDist < 100000)) {
			nCurHeight = m_nNextNextTurnHeight - 5;
		}

		// A small row is drawn only for codes 1 to 66 and distances below 100000, which keeps the
		// km value to at most two integer digits (99999 shows as 99.9).
		if (nNextGCode < 67 && nNextGCode > 0 && nNextDist < 100000) {

			int nGuideImgCode = GuideCodeToImgCode(nNextGCode);
			int nResIdx = GetGuideSymbolIDByGuideImgCode(nGuideImgCode,
					nNextViaIdx);
			if (nResIdx >= 0) {
				bitmapGC = GetNextNextTurnSymbol(nResIdx);
				// A missing bitmap aborts the whole symbol and clears the cached name so the next
				// call redraws.
				if (bitmapGC == null) {
					m_strPrevCrossName = null;
					return null;
				}

				m_canvasTurnSymbol.drawBitmap(bitmapGC, 0, nCurHeight, null);
				// Negative distances draw the symbol with no digits.
				if (nNextDist < 0 || nNextDist > 990) {
					if (nNextDist > 990) {
						nCurY = m_nNNTDistDipY;
						// Example 12345: integer 12 and fraction 345 give tens 1, units 2 and
						// tenths 3, drawn as "12.3km"; 995 gives tens 0 (blank), units 0, tenths
						// 9, i.e. "0.9km".
						int nDistI = nNextDist / 1000;
						int nDistF = nNextDist % 1000;
						nCurX = m_nNNTDistDIPStartXKM;

						int nDistK = nDistI / 10;// K
						nDistI = nDistI >= 10 ? nDistI % 10 : nDistI;// I
						nDistF = nDistF > 0 ? nDistF / 100 : nDistF;// F

						turnImage = GetDigitSymbolBitmapByDigitInteger(nDistK,
								true);
						width = 0;
						if (turnImage != null) {
							// The first digit's width is used for every digit step, so all digit
							// images must share one width.
							width = turnImage.getWidth();
						}
						// A zero tens digit is left blank, but its width is still advanced so the
						// row keeps its precomputed start.
						if (nDistK != 0) {
							m_canvasTurnSymbol.drawBitmap(turnImage, nCurX,
									nCurY, null);
						}
						nCurX += width;

						turnImage = GetDigitSymbolBitmapByDigitInteger(nDistI,
								true);
						m_canvasTurnSymbol.drawBitmap(turnImage, nCurX, nCurY,
								null);
						nCurX += width;

						dotL = GetDigitDotSymbolBitmap(true);
						m_canvasTurnSymbol.drawBitmap(dotL, nCurX, nCurY, null);
						nCurX += dotL.getWidth();

						turnImage = GetDigitSymbolBitmapByDigitInteger(nDistF,
								true);
						m_canvasTurnSymbol.drawBitmap(turnImage, nCurX, nCurY,
								null);
						nCurX += width;
						R = GetDigitKilloMeterSymbolBitmap(true);
						m_canvasTurnSymbol.drawBitmap(R, nCurX, nCurY, null);
					}
				} else {
					nCurY = m_nNNTDistDipY;
					// Example 375: hundreds 3 and tens 7 give "370m"; 45 gives a blank, then 4,
					// then "0m". The units digit is always drawn as 0.
					int n100 = nNextDist / 100;
					int n10 = nNextDist % 100 / 10;
					nCurX = m_nNNTDistDIPStartXMeter;

					gcl = GetDigitSymbolBitmapByDigitInteger(n100, true);
					width = 0;
					if (gcl != null) {
						width = gcl.getWidth();
					}
					if (n100 != 0) {
						m_canvasTurnSymbol.drawBitmap(gcl, nCurX, nCurY, null);
					}
					nCurX += width;

					gcl = GetDigitSymbolBitmapByDigitInteger(n10, true);
					// The tens digit is hidden only when the hundreds digit is also zero, so 5
					// shows as two blanks then "0m".
					if (n100 != 0 || n10 != 0) {
						m_canvasTurnSymbol.drawBitmap(gcl, nCurX, nCurY, null);
					}
					nCurX += width;

					gcl = GetDigitSymbolBitmapByDigitInteger(0, true);
					m_canvasTurnSymbol.drawBitmap(gcl, nCurX, nCurY, null);
					nCurX += width;

					gcl = GetDigitMeterSymbolBitmap(true);
					m_canvasTurnSymbol.drawBitmap(gcl, nCurX, nCurY, null);
				}
				// The main symbol starts 5 pixels above the bottom of the small symbol just drawn.
				nCurHeight = bitmapGC.getHeight() - 5;
			}
		}

		int nGuideImgCode, nResIdx;
		// In jump-via mode the via symbol for nJumpViaIdx replaces the symbol of the current guide
		// code.
		if (!bIsJumpVia) {
			nGuideImgCode = GuideCodeToImgCode(nGcode);
			nResIdx = GetGuideSymbolIDByGuideImgCode(nGuideImgCode, nViaIdx);
		} else {
			nGuideImgCode = GuideCodeToImgCode(NaviGuideDef.GCODE_VIA);
			nResIdx = GetGuideSymbolIDByGuideImgCode(nGuideImgCode, nJumpViaIdx);
		}

		// Out-of-range main input returns null even if the small row was already drawn on the
		// bitmap.
		if ((nGcode < NaviGuideDef.GCODE_MAX && nGcode > 0 && nDist < 100000)) {
			// An unmapped code still returns the drawable, showing only what the small row drew.
			if (nResIdx >= 0) {
				Bitmap turnImageDist;
				bitmapGC = GetNextTurnSymbol(nResIdx);
				if (bitmapGC == null) {
					m_strPrevCrossName = null;
					return null;
				}
				nCurY = nCurHeight;

				m_canvasTurnSymbol.drawBitmap(bitmapGC, 0, nCurY, null);

				// The jump-via overlay is drawn on top of the via symbol only while the flip flag
				// is set.
				if (bIsJumpVia && bIsFlip) {
					Bitmap bmJumpVia = GetJumpViaSymbol();
					m_canvasTurnSymbol.drawBitmap(bmJumpVia, 0, nCurY, null);

				}
				// Jump-via symbols get no distance or cross name.
				if (bIsJumpVia) {
					return m_bdwTurnSymbol;
				}

				if (nDist < 0 || nDist > 990) {
					if (nDist > 990) {
						// The distance row uses a fixed y from resources, not the main symbol's
						// top.
						nCurY = m_nNTDistDipY;
						int nDistI = nDist / 1000;
						int nDistF = nDist % 1000;

						nCurX = m_nNTDistDIPStartXKM;

						int nDistK = nDistI / 10;// K
						nDistI = nDistI >= 10 ? nDistI % 10 : nDistI;// I
						nDistF = nDistF > 0 ? nDistF / 100 : nDistF;// F
						turnImageDist = GetDigitSymbolBitmapByDigitInteger(
								nDistK, false);
						width = 0;
						if (turnImageDist != null) {
							width = turnImageDist.getWidth();
						}
						if (nDistK != 0) {
							m_canvasTurnSymbol.drawBitmap(turnImageDist, nCurX,
									nCurY, null);
						}
						nCurX += width;

						turnImageDist = GetDigitSymbolBitmapByDigitInteger(
								nDistI, false);
						m_canvasTurnSymbol.drawBitmap(turnImageDist, nCurX,
								nCurY, null);
						nCurX += width;

						dotR = GetDigitDotSymbolBitmap(false);
						m_canvasTurnSymbol.drawBitmap(dotR, nCurX, nCurY, null);
						nCurX += dotR.getWidth();

						R = GetDigitSymbolBitmapByDigitInteger(nDistF, false);
						m_canvasTurnSymbol.drawBitmap(R, nCurX, nCurY, null);
						nCurX += width;
						turnImageDist = GetDigitKilloMeterSymbolBitmap(false);
						m_canvasTurnSymbol.drawBitmap(turnImageDist, nCurX,
								nCurY, null);
					}
				} else {
					nCurY = m_nNTDistDipY;
					int n100 = nDist / 100;
					int n10 = nDist % 100 / 10;
					nCurX = m_nNTDistDIPStartXMeter;

					gcr = GetDigitSymbolBitmapByDigitInteger(n100, false);
					width = 0;
					if (gcr != null) {
						width = gcr.getWidth();
					}
					if (n100 != 0) {
						m_canvasTurnSymbol.drawBitmap(gcr, nCurX, nCurY, null);
					}
					nCurX += width;

					gcr = GetDigitSymbolBitmapByDigitInteger(n10, false);
					if (n100 != 0 || n10 != 0) {
						m_canvasTurnSymbol.drawBitmap(gcr, nCurX, nCurY, null);
					}
					nCurX += width;

					gcr = GetDigitSymbolBitmapByDigitInteger(0, false);
					m_canvasTurnSymbol.drawBitmap(gcr, nCurX, nCurY, null);
					nCurX += width;

					gcr = GetDigitMeterSymbolBitmap(false);
					m_canvasTurnSymbol.drawBitmap(gcr, nCurX, nCurY, null);
				}
				// m_strPrevCrossName was just set to strCrossName, so this in effect skips the
				// name only when the incoming name is null.
				if (m_strPrevCrossName != null) {
					String strCrossNameDraw = strCrossName;
					if (strCrossName.length() > CROSS_NAME_LENGTH_LIMIT) {
						strCrossNameDraw = strCrossName.substring(0,
								CROSS_NAME_LENGTH_LIMIT - 1)
								+ "..";
					}
					if (m_paintCrossName == null) {
						m_paintCrossName = new Paint(Paint.ANTI_ALIAS_FLAG
								| Paint.LINEAR_TEXT_FLAG
								| Paint.SUBPIXEL_TEXT_FLAG);
						m_paintCrossName.setTextSize(m_fCrossNameSize);
						m_paintCrossName.setColor(Color.WHITE);
						m_paintCrossName.setTypeface(MapUIDrawer
								.GetDefaultFont());
					}

					float fWidthText = m_paintCrossName
							.measureText(strCrossNameDraw);
					int nCanvasWidth = m_canvasTurnSymbol.getWidth();

					float nOrgTextSize = m_paintCrossName.getTextSize();

					// If the text is wider than the canvas less a 10 pixel margin, the size is
					// reduced by 2 once and remeasured; it may still overflow.
					if ((nCanvasWidth - 10) < (int) fWidthText) {
						// Resize Text Size
						m_paintCrossName.setTextSize(nOrgTextSize - 2.0f);
						fWidthText = m_paintCrossName
								.measureText(strCrossNameDraw);
					}

					// Centers the text horizontally over the full canvas width; this replaces the
					// value set in initDipXY.
					m_fCrossNameX = (nCanvasWidth - fWidthText) / 2;

					Rect r = new Rect();
					m_paintCrossName.getTextBounds(strCrossNameDraw, 0,
							strCrossNameDraw.length(), r);
					int nTextHeight = r.height();

					// drawText takes a baseline, so adding the text bounds height places the
					// text's top near m_fCrossNameY.
					m_canvasTurnSymbol.drawText(strCrossNameDraw,
							m_fCrossNameX, m_fCrossNameY + nTextHeight,
							m_paintCrossName);

					// Restores the size so the shrink does not build up over later calls.
					m_paintCrossName.setTextSize(nOrgTextSize);

					m_strPrevCrossName = strCrossName;
				}
			}

			return m_bdwTurnSymbol;
		} else {
			m_strPrevCrossName = null;
			return null;
		}
	}

	// maps guide codes that share a symbol onto one image code
	public int GuideCodeToImgCode(int guideCode) {
		// Codes that share a symbol collapse to one code, e.g. 16 to 16, 32 to 31, 62 to 60, 22 to
		// 14 and 58 to 16; unlisted codes such as 41, 44, 51 or 64 pass through unchanged.
		int ImgTurnCode = guideCode;
		switch (guideCode) {
		case 0:
			break;
		case 1:
			break;
		case 2:
			break;
		case 3:
			ImgTurnCode = 3;
			break;
		case 4:
			ImgTurnCode = 4;
			break;
		case 5:
			ImgTurnCode = 5;
			break;
		case 6:
			ImgTurnCode = 6;
			break;
		case 7:
			ImgTurnCode = 7;
			break;
		case 8:
			ImgTurnCode = 8;
			break;
		case 9:
			ImgTurnCode = 9;
			break;
		case 10:
			ImgTurnCode = 10;
			break;
		case 11:
			ImgTurnCode = 11;
			break;
		case 12:
			ImgTurnCode = 12;
			break;
		case 13:
			ImgTurnCode = 13;
			break;
		case 14:
			ImgTurnCode = 14;
			break;
		case 15:
		case 16:
			ImgTurnCode = 16;
			break;
		case 17:
		case 18:
			ImgTurnCode = 17;
			break;
		case 19:
			ImgTurnCode = 19;
			break;
		case 20:
		case 21:
			ImgTurnCode = 21;
			break;
		case 22:
			ImgTurnCode = 14;
			break;
		case 23:
		case 24:
			ImgTurnCode = 23;
			break;
		case 25:
			ImgTurnCode = 25;
			break;
		case 26:
		case 27:
			ImgTurnCode = 27;
			break;
		case 28:
		case 29:
			ImgTurnCode = 28;
			break;
		case 30:
			ImgTurnCode = 30;
			break;
		case 31:
		case 32:
		case 33:
			ImgTurnCode = 31;
			break;
		case 34:
		case 35:
			ImgTurnCode = 34;
			break;
		case 36:
			ImgTurnCode = 36;
			break;
		case 37:
		case 38:
		case 39:
			ImgTurnCode = 37;
			break;
		case 40:
			ImgTurnCode = 40;
			break;
		case 42:
			ImgTurnCode = 42;
			break;
		case 43:
			ImgTurnCode = 43;
			break;
		case 46:
		case 47:
			ImgTurnCode = 46;
			break;
		case 48:
			ImgTurnCode = 48;
			break;
		case 49:
		case 50:
			ImgTurnCode = 49;
			break;
		case 52:
		case 53:
			ImgTurnCode = 52;
			break;
		case 54:
			ImgTurnCode = 54;
			break;
		case 55:
		case 56:
			ImgTurnCode = 55;
			break;
		case 57:
			ImgTurnCode = 57;
			break;
		case 58:
			ImgTurnCode = 16;
			break;
		case 59:
			ImgTurnCode = 59;
			break;
		case 60:
		case 61:
		case 62:
		case 63:
			ImgTurnCode = 60;
			break;
		default:
			break;
		}
		return ImgTurnCode;
	}

	// index of the turn symbol relative to turn_code_03, -1 if there is none
	public int GetGuideSymbolIDByGuideImgCode(int nGuideImgCode, int nViaIdx) {
		// get only turn code
		int nTurnCodeIndex = -1;
		int nResIdx = -1;

		{
			// Main Turn
			nTurnCodeIndex = -1;

			// Image codes 0 to 2, 33, 39, 41, 44, 45, 58 and any unlisted code give -1; several
			// codes outside GuideCodeToImgCode's output are handled for callers that pass raw
			// codes.
			switch (nGuideImgCode) {
			case 0:
				break;
			case 1:
				break;
			case 2:
				break;
			case 3:
				nTurnCodeIndex = 0;
				break;
			case 4:
				nTurnCodeIndex = 1;
				break;
			case 5:
				nTurnCodeIndex = 2;
				break;
			case 6:
				nTurnCodeIndex = 3;
				break;
			case 7:
				nTurnCodeIndex = 4;
				break;
			case 8:
				nTurnCodeIndex = 5;
				break;
			case 9:
				nTurnCodeIndex = 6;
				break;
			case 10:
				nTurnCodeIndex = 7;
				break;

			case 11:
				nTurnCodeIndex = 8;
				break;
			case 12:
				nTurnCodeIndex = 9;
				break;
			case 13:
				nTurnCodeIndex = 10;
				break;
			case 14:
				nTurnCodeIndex = 11;
				break;
			case 15:
			case 16:
				nTurnCodeIndex = 12;
				break;
			case 17:
			case 18:
				nTurnCodeIndex = 13;
				break;
			case 19:
				nTurnCodeIndex = 14;
				break;
			case 20:
			case 21:
				nTurnCodeIndex = 15;
				break;
			case 22:
				nTurnCodeIndex = 11;
				break;
			case 23:
			case 24:
				nTurnCodeIndex = 16;
				break;
			case 25:
				nTurnCodeIndex = 17;
				break;
			case 26:
			case 27:
				nTurnCodeIndex = 18;
				break;
			case 28:
			case 29:
				nTurnCodeIndex = 19;
				break;
			case 30:
				nTurnCodeIndex = 20;
				break;
			case 31:
			case 32:
				nTurnCodeIndex = 21;
				break;
			case 33:
				nTurnCodeIndex = -1;
				break;
			case 34:
			case 35:
				nTurnCodeIndex = 22;
				break;
			case 36:
				nTurnCodeIndex = 23;
				break;
			case 37:
			case 38:
				nTurnCodeIndex = 24;
				break;
			case 39:
				nTurnCodeIndex = -1;
				break;
			case 40:
				nTurnCodeIndex = 25;
				break;
			case 41:
				nTurnCodeIndex = -1;
				break;
			case 42:
				nTurnCodeIndex = 26;
				break;
			case 43:
				nTurnCodeIndex = 27;
				break;
			case 44:
				nTurnCodeIndex = -1;
				break;
			case 45:
				nTurnCodeIndex = -1;
				break;
			case 46:
			case 47:
				nTurnCodeIndex = 28;
				break;
			case 48:
				nTurnCodeIndex = 29;
				break;
			case 49:
			case 50:
				nTurnCodeIndex = 30;
				break;
			case 51:
				nTurnCodeIndex = 11;

				break;
			case 52:
			case 53:
				nTurnCodeIndex = 31;
				break;
			case 54:
				nTurnCodeIndex = 32;
				break;
			case 55:
			case 56:
				nTurnCodeIndex = 33;
				break;
			case 57:
				nTurnCodeIndex = 34;
				break;
			case 58:
				break;
			case 59:
				// via point symbols follow the plain one for via 1 to 6
				nTurnCodeIndex = 35;
				// Example: code 59 with via index 3 gives 38; via indexes outside 1 to 6 keep 35.
				switch (nViaIdx) {
				case 1:
					nTurnCodeIndex = 36;
					break;
				case 2:
					nTurnCodeIndex = 37;
					break;
				case 3:
					nTurnCodeIndex = 38;
					break;
				case 4:
					nTurnCodeIndex = 39;
					break;
				case 5:
					nTurnCodeIndex = 40;
					break;
				case 6:
					nTurnCodeIndex = 41;
					break;
				default:
					break;
				}
				break;
			case 60:
			case 61:
			case 62:
			case 63:
				nTurnCodeIndex = 35;
				break;
			default:
				nTurnCodeIndex = -1;
				break;
			}

			if (nTurnCodeIndex < 0) {
				nTurnCodeIndex = -1;
			}
			nResIdx = nTurnCodeIndex;
		}
		return nResIdx;
	}

	/**
	 * Large main symbol: turn_code_03 plus the index, so the turn drawables must have consecutive
	 * ids in index order; a negative index gives null.
	 */
	private Bitmap GetNextTurnSymbol(int nResIdx) {
		Bitmap bitmap = null;

		if (nResIdx < 0) {
			bitmap = null;
		} else {
			int nResID = R.drawable.turn_code_03;
			nResID += nResIdx;
			bitmap = GetBitmap(nResID);
		}
		return bitmap;
	}

	/**
	 * Same arithmetic for the small symbol set, which starts at turn_next_code_03.
	 */
	private Bitmap GetNextNextTurnSymbol(int nResIdx) {
		Bitmap bitmap = null;

		if (nResIdx < 0) {
			bitmap = null;
		} else {
			int nResID = R.drawable.turn_next_code_03;
			nResID += nResIdx;
			bitmap = GetBitmap(nResID);
		}
		return bitmap;
	}

	/**
	 * Reads the pixel sizes of the dimension resources; these must be loaded before the
	 * constructor computes layout or creates the paint.
	 */
	private void initDipXY() {
		m_nNTDistDipY = m_res
				.getDimensionPixelSize(R.dimen.turn_symbol_dist_y_dip);
		m_fCrossNameSize = m_res
				.getDimensionPixelSize(R.dimen.turn_symbol_cross_name_text_size);
		// Placeholder x; each cross name draw recomputes it by centering.
		m_fCrossNameX = 5;
		m_fCrossNameY = m_res
				.getDimensionPixelSize(R.dimen.turn_symbol_cross_name_y_dip);

		m_nNNTDistDipY = m_res
				.getDimensionPixelSize(R.dimen.turn_symbol_next_dist_y_dip);
		m_nNNTDistDIPRightPadding = m_res
				.getDimensionPixelSize(R.dimen.turn_symbol_next_dist_right_padding);
	}

	@Override
	protected Drawable Draw(DrawerParam dwParam) {
		Drawable drawable = null;

		if (dwParam != null) {
			if (dwParam instanceof DrawerParamTurn) {
				drawable = DrawGuideTurnSymbol((DrawerParamTurn) dwParam);
				FinishDraw();
			}
		}

		return drawable;
	}
}
