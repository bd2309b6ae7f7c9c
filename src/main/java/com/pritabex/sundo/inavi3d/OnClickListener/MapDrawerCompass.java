/*
 * Draws a GPS compass button into one of two offscreen bitmaps, one for the main view and one for
 * a second view, chosen by the parameter's second-view flag. Each path keeps its own copy of the
 * last GPS status, heading index, view mode and external-GPS flag. When all four match, it returns
 * its existing drawable and marks the parameter equal. Otherwise it stores the new values and
 * repaints through the shared DrawGPSInfo. A repaint stacks three layers onto a cleared bitmap: a
 * background chosen by view mode, a GPS on/off image, and then a compass image picked by a clamped
 * index.
 */
package com.pritabex.sundo.inavi3d.OnClickListener;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.pritabex.i3dlite.NaviAdapter.NaviDisplayDefine;
import com.pritabex.sundo.inavi3d.R;

public class MapDrawerCompass extends MapDrawer {

// ############################ Data Members ##########################################
	// member for gps info
	private Canvas m_canvasCompassBg = null;
	private Bitmap m_BitmapCompassBg = null;
	private BitmapDrawable m_bdwCompassBg = null;
	private Canvas m_canvasCompassBgSecView = null;
	private Bitmap m_BitmapCompassBgSecView = null;
	private BitmapDrawable m_bdwCompassBgSecView = null;
	private int m_nCompassBGWidth = 0;
	private int m_nCompassBGHeight = 0;
	
	// member for update check
	private int m_nPrevCurViewMode;	
	private int m_nPrevCurViewModeSecView;	
	private int m_nPrevResIDSecView;	
	private int m_nPrevResID;	
	private int m_nPrevGPSStatus;
	private int m_nPrevGPSStatusSecView;
	private boolean m_bPrevIsExtGPS = false;
	private boolean m_bPrevIsExtGPSSecView = false;
	

// ############################ Public Methode ##########################################
	public MapDrawerCompass(Resources res) {
		super(res);
		
		// for Compass
		Bitmap bmBackGround = BitmapFactory.decodeResource(m_res, R.drawable.map_btn_gps_compass_bg_normal);
		// Both bitmaps take the size of the normal background, and every layer is later drawn at
		// 0,0 within that area.
		if (bmBackGround != null) {
			m_nCompassBGWidth	= bmBackGround.getWidth();
			m_nCompassBGHeight	= bmBackGround.getHeight();
			bmBackGround.recycle();
		}
		// Compass BackGround
		m_BitmapCompassBg	= Bitmap.createBitmap(m_nCompassBGWidth,
												  m_nCompassBGHeight,
												  Bitmap.Config.ARGB_8888);
		m_canvasCompassBg	= new android.graphics.Canvas(m_BitmapCompassBg);
		m_bdwCompassBg		= new BitmapDrawable(m_res, m_BitmapCompassBg);
		// Compass BackGround Second View 
		m_BitmapCompassBgSecView	= Bitmap.createBitmap(m_nCompassBGWidth,
												  m_nCompassBGHeight,
												  Bitmap.Config.ARGB_8888);
		m_canvasCompassBgSecView	= new android.graphics.Canvas(m_BitmapCompassBgSecView);
		m_bdwCompassBgSecView		= new BitmapDrawable(m_res, m_BitmapCompassBgSecView);
	}
	
// ############################ Private Methode ##########################################
	private Drawable DrawCompassSymbol(DrawerParamCompass dwParam)
	{
		Drawable dwRet = null;

		if(!dwParam.IsSecViewCompass())
		{
			dwRet = DrawGPSInfoSymbol(dwParam);
		}
		else
		{
			dwRet = DrawGPSInfoSymbolSecView(dwParam);
		}
		
		return dwRet;
	}
	
	private Drawable DrawGPSInfoSymbol(DrawerParamCompass dwParam)
	{
		Drawable dwRet = null;

		// The flag is reset first, so it is true only when the cached drawable is returned.
		dwParam.SetIsEqual(false);
		
		if (m_canvasCompassBg != null && m_BitmapCompassBg != null)
		{
			//-------------------------------------------------------------------		
			int nGPSStatus = dwParam.GetGPSStatus();
			int nResID = dwParam.GetResID();
			int nCurViewMode = dwParam.GetCurViewMode();
			boolean bIsExternalGPS = dwParam.IsExternalGPS();
			// True Update check
			if (m_nPrevGPSStatus == nGPSStatus &&
				m_nPrevResID == nResID &&
				m_nPrevCurViewMode == nCurViewMode &&
				m_bPrevIsExtGPS == bIsExternalGPS) {
				dwParam.SetIsEqual(true);
				dwRet = m_bdwCompassBg;
			} else {
				// The new values are stored before drawing, so they record the latest request even
				// when DrawGPSInfo returns false and this method returns null.
				m_nPrevGPSStatus = nGPSStatus;
				m_nPrevResID	 = nResID;
				m_nPrevCurViewMode	= nCurViewMode;
				m_bPrevIsExtGPS		= bIsExternalGPS;
				// The drawable is returned only if every layer was drawn. Otherwise the result
				// stays null.
				if (DrawGPSInfo(m_canvasCompassBg,
							m_BitmapCompassBg,
							nGPSStatus,
							nResID,
							nCurViewMode,
							bIsExternalGPS)) {
					dwRet = m_bdwCompassBg;
				}
			}
		}
		return dwRet;
	}

	private Drawable DrawGPSInfoSymbolSecView(DrawerParamCompass dwParam)
	{
		Drawable dwRet = null;

		dwParam.SetIsEqual(false);
		
		if (m_canvasCompassBgSecView != null && m_BitmapCompassBgSecView != null)
		{
			//-------------------------------------------------------------------		
			int nGPSStatus = dwParam.GetGPSStatus();
			int nResID = dwParam.GetResID();
			int nCurViewMode = dwParam.GetCurViewMode();
			boolean bIsExternalGPS = dwParam.IsExternalGPS();
			// True Update check
			if (m_nPrevGPSStatusSecView == nGPSStatus &&
					m_nPrevResIDSecView == nResID &&
					m_nPrevCurViewModeSecView == nCurViewMode &&
					m_bPrevIsExtGPSSecView == bIsExternalGPS) {
				dwParam.SetIsEqual(true);
				dwRet = m_bdwCompassBgSecView;
			} else {
				// The same bookkeeping as the main view, kept in the second view's own fields.
				m_nPrevGPSStatusSecView = nGPSStatus;
				m_nPrevResIDSecView	 = nResID;
				m_nPrevCurViewModeSecView	= nCurViewMode;
				m_bPrevIsExtGPSSecView		= bIsExternalGPS;
				if (DrawGPSInfo(m_canvasCompassBgSecView,
							m_BitmapCompassBgSecView,
							nGPSStatus,
							nResID,
							nCurViewMode,
							bIsExternalGPS)) {
					dwRet = m_bdwCompassBgSecView;
				}
			}
		}
		return dwRet;
	}
	
	private boolean DrawGPSInfo(Canvas cvs,
								Bitmap bm,
								int nGPSStatus,
								int nResID,
								int nCurViewMode,
								boolean bIsExternalGPS)
	{
		boolean bDrawn = false;
		//-------------------------------------------------------------------
		
		bm.eraseColor(Color.TRANSPARENT);

		Bitmap bmGPSType;
		// Any positive status counts as an active GPS; zero or a negative status selects the off
		// image. The external flag is consulted only when the status is positive.
		if (nGPSStatus > 0) {
			if (!bIsExternalGPS) {
				// Internal
				bmGPSType = GetCompassOnOff(1);
			} else {
				// External
				bmGPSType = GetCompassOnOff(2);
			}
		}
		else
		{
			bmGPSType = GetCompassOnOff(0);
		}

		if (bmGPSType != null) {
			if (NaviDisplayDefine.DISP_MODE_2D_NORTH == nCurViewMode) {
				// North-up mode uses a fixed compass image
				nResID = 36;
			}
			// If the background or the on/off image cannot be loaded, nothing is drawn and the
			// bitmap stays cleared.
			Bitmap bmBackGround = GetCompassBG(nCurViewMode);
			if (bmBackGround != null) {
					cvs.drawBitmap(bmBackGround, 0, 0, null);
					cvs.drawBitmap(bmGPSType,0 , 0 , null);
					// The index is clamped to 1..36, so 0 becomes 1 and 40 becomes 36. After
					// clamping, nIdx-1 is never negative, so GetCompass always receives nIdx
					// itself.
					int nIdx = nResID;
					if (nIdx < 1) nIdx = 1;
					if (nIdx > 36) nIdx = 36;
					Bitmap bmCompass = GetCompass(nIdx-1 < 0 ? 0 : nIdx);
					cvs.drawBitmap(bmCompass, 0, 0 , null);
					bDrawn = true;
			}
		}
		return bDrawn;
	}
	
	/**
	 * The argument is reduced by 1, so index 1 maps to the base resource and index 36 maps to the
	 * base plus 35.
	 */
	private Bitmap GetCompass(int nDegree)
	{
		// Compass images are consecutive resources starting at index 1
		int nResID = 2130838250 + nDegree - 1;
		return GetBitmap(nResID);
	}
	
	/**
	 * Bird view and dual 3D share one background, and any unrecognised mode falls back to the
	 * normal background.
	 */
	private Bitmap GetCompassBG(int nViewMode)
	{
		int nResID;
		if (nViewMode == NaviDisplayDefine.DISP_MODE_2D_NORTH) {
			nResID = R.drawable.map_btn_gps_compass_bg_northup;
		} else if (nViewMode == NaviDisplayDefine.DISP_MODE_3D_BIRD || nViewMode == NaviDisplayDefine.DISP_MODE_3D_DUAL) {
			nResID = R.drawable.map_btn_gps_compass_bg_bird;
		} else if (nViewMode == NaviDisplayDefine.DISP_MODE_3D_DRV) {
			nResID = R.drawable.map_btn_gps_compass_bg_drive;
		} else {
			nResID = R.drawable.map_btn_gps_compass_bg_normal;
		}
		return GetBitmap(nResID);
	}
	
	/**
	 * Type 0 selects off, type 1 selects internal GPS, and any other value selects external GPS.
	 */
	private Bitmap GetCompassOnOff(int nOnOffType) {
		int nResID;
		if (nOnOffType == 0) {
			// OFF
			nResID = R.drawable.map_btn_gps_compass_off;
		} else if (nOnOffType == 1) {
			// Internal GPS
			nResID = R.drawable.map_btn_gps_compass_on;
		} else {
			// External GPS
			nResID = R.drawable.map_btn_gps_compass_on_ext;
		}
		
		return GetBitmap(nResID);
	}
// ########################## Concrete Methode ###########################################
	
	@Override
	protected Drawable Draw(DrawerParam dwParam)
	{
		Drawable dwRet = null;
		// Only compass parameters are drawn; null or any other type returns null without calling
		// FinishDraw.
		if (dwParam != null &&	dwParam instanceof DrawerParamCompass)
		{		
			dwRet = DrawCompassSymbol((DrawerParamCompass)dwParam);
			FinishDraw();
		}
		return dwRet;
	}

}
