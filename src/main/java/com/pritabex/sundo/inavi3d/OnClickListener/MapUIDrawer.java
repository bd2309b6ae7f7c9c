/*
 * Renders and caches the map overlay graphics (speed digits, compass, lanes, zoom view, oil price
 * and similar) and hands raw icon pixels to the map layer. Each Draw method creates one helper
 * drawer on first use and keeps it for later calls. Every helper is built from the static
 * Resources that the constructor stores. The icon pixel getters turn a type index into a drawable
 * resource ID, then copy that bitmap's ARGB pixels through BitmapCache. GetCamSymbolIdx turns a
 * camera kind and speed limit into a CamSymbol ordinal, which GetCameraIconPixels can then load.
 * The constructor must run first, because it sets m_res and creates the ZoomViewMgr that the zoom
 * view methods use.
 */
package com.pritabex.sundo.inavi3d.OnClickListener;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import com.pritabex.sundo.inavi3d.R;
import com.pritabex.sundo.inavi3d.ZoomView.ZoomViewMgr;
import com.tw.valvatec.NaviGuideDef;

import java.io.File;

public class MapUIDrawer {

    /**
     * Static, so all instances share it and each new constructor call replaces it; every helper
     * drawer keeps the Resources that were current when that drawer was first created.
     */
    public static Resources m_res=null;

    /**
     * Builds the map level helper on first call; later calls reuse it, so the Resources passed at
     * creation stay in effect.
     */
    public int GetMapLevelResID(int nLevel)
    {
        if(m_mapDrawerMapLevel == null)
        {
            m_mapDrawerMapLevel = new MapDrawerMapLevel(m_res);
        }
        return m_mapDrawerMapLevel.GetMapLevelResource(nLevel);
    }

    /**
     * Uses the same current-position helper as GetRouteInfoTextSize, so whichever of the two runs
     * first creates it and the other reuses it.
     */
    public Drawable DrawRouteOption(DrawerParamRouteOpt dwParam)
    {
        if(m_mapDrawerCurPosInfoBar == null)
        {
            m_mapDrawerCurPosInfoBar= new MapDrawerCurPosInfo(m_res);
        }
        return m_mapDrawerCurPosInfoBar.Draw(dwParam);
    }

    public Drawable DrawSafeSymbol(DrawerParamSafeSymbol dwParam)
    {
        if(m_mapDrawerSafeSymbol == null)
        {
            m_mapDrawerSafeSymbol = new MapDrawerSafeSymbol(m_res);
        }
        return m_mapDrawerSafeSymbol.Draw(dwParam);
    }

    public Drawable DrawSpeedSymbol(DrawerParamSpeedDigit dwParam)
    {
        if(m_mapDrawerSpeedDigit== null)
        {
            m_mapDrawerSpeedDigit = new MapDrawerSpeedDigit(m_res);
        }
        return m_mapDrawerSpeedDigit.Draw(dwParam);
    }

    public Drawable DrawGPSInfoSymbol(DrawerParamCompass dwParam)
    {
        if(m_mapDrawerCompass== null)
        {
            m_mapDrawerCompass = new MapDrawerCompass(m_res);
        }
        return m_mapDrawerCompass.Draw(dwParam);
    }

    public Drawable DrawGuideTurnSymbol(DrawerParamTurn dwParam)
    {
        if(m_mapDrawerTurnSymbol== null)
        {
            m_mapDrawerTurnSymbol = new MapDrawerTurnSymbol(m_res);
        }
        return m_mapDrawerTurnSymbol.Draw(dwParam);
    }

    public Drawable DrawLaneSymbol(DrawerParamLane dwParam)
    {
        if(m_mapDrawerLane == null)
        {
            m_mapDrawerLane= new MapDrawerLane(m_res);
        }
        return m_mapDrawerLane.Draw(dwParam);
    }

    public Drawable DrawTconInfoSymbol(DrawerParamTcon dwParam)
    {
        if(m_mapDrawerTcon== null)
        {
            m_mapDrawerTcon = new MapDrawerTcon(m_res);
        }
        return m_mapDrawerTcon.Draw(dwParam);
    }

    public Drawable DrawClockSymbol(DrawerParamClock dwParam)
    {
        if(m_mapDrawerClock== null)
        {
            m_mapDrawerClock= new MapDrawerClock(m_res);
        }
        return m_mapDrawerClock.Draw(dwParam);
    }

    public Drawable DrawMainRoadIconSymbol(DrawerParamMainRoadIcon dwParam)
    {
        if(m_mapDrawerMainRoadIcon== null)
        {
            m_mapDrawerMainRoadIcon= new MapDrawerMainRoadIcon(m_res);
        }
        return m_mapDrawerMainRoadIcon.Draw(dwParam);
    }

    public Drawable DrawExpressSpeedSymbol(DrawerParamExpSpeedDigit dwParam)
    {
        if(m_mapDrawerExpressSpeedDigit == null)
        {
            m_mapDrawerExpressSpeedDigit = new MapDrawerExpressSpeedDigit(m_res);
        }
        return m_mapDrawerExpressSpeedDigit.Draw(dwParam);
    }

    /**
     * The zoom view drawer gets the shared ZoomViewMgr; the constructor normally creates it
     * already, so this branch only matters if the field has become null.
     */
    public Drawable DrawZoomViewSymbol(DrawerParamZoomView dwParam)
    {
        if(m_mapDrawerZoomView == null)
        {
            m_mapDrawerZoomView = new MapDrawerZoomView(m_res, m_zoomViewMgr);
        }
        return m_mapDrawerZoomView.Draw(dwParam);
    }

    public Drawable DrawMuteButtonVolumeBar(DrawerParamVolBarLev dwParam)
    {
        if(m_mapDrawerVolumeBar== null)
        {
            m_mapDrawerVolumeBar = new MapDrawerVolumeBar(m_res);
        }
        return m_mapDrawerVolumeBar.Draw(dwParam);
    }

    /**
     * Unlike the Drawable-returning draw methods, this returns a Bitmap; all six arguments are
     * passed unchanged to the oil price helper.
     */
    public Bitmap DrawOilPriceSymbol(boolean bIsRoute, int nBrandCode,int nOilType, int nPrice, int nIconDir, boolean bTheLowest)
    {
        if(m_mapDrawerOilPrice == null)
        {
            m_mapDrawerOilPrice = new MapDrawerOilPriceSymbol(m_res);
        }
        return  m_mapDrawerOilPrice.DrawOilPrice(bIsRoute, nBrandCode, nOilType, nPrice, nIconDir, bTheLowest);
    }

    public Bitmap DrawRegPointSymbol(int nPtType, String strPtName)
    {
        if(m_mapDrawerRegPt == null)
        {
            m_mapDrawerRegPt = new MapDrawerRegPoint(m_res);
        }
        return  m_mapDrawerRegPt.DrawRegPoint(nPtType, strPtName);
    }

    /**
     * Does nothing when no zoom view drawer exists, so it is harmless to call before any zoom view
     * is drawn.
     */
    public void ClearZoomView()
    {
        if(m_mapDrawerZoomView != null)
        {
            m_mapDrawerZoomView.ClearZoomView();
        }
    }

    /**
     * Values of nIconType for GetLaneIconPixels; each one selects a different lane drawable.
     */
    public static final int LANE_MAP_ICON_TYPE_LANE_DIRECTION_TEXT = 0;
    public static final int LANE_MAP_ICON_TYPE_ONLY_LANE = 1;
    public static final int LANE_MAP_ICON_TYPE_ONLY_DIRECTION_TEXT = 2;

    /**
     * laneBitmapPx needs at least two slots and receives width in [0] and height in [1]; any
     * unknown nIconType falls back to the only-lane icon. If the bitmap cannot be loaded, both
     * slots get 0 and the result is null.
     */
    public int[] GetLaneIconPixels(int nIconType, int[] laneBitmapPx)
    {
        int resid;
        if (nIconType == LANE_MAP_ICON_TYPE_LANE_DIRECTION_TEXT)
        {
            resid = R.drawable.map_icon_lane_lane_direction_text;
        }
        else if (nIconType == LANE_MAP_ICON_TYPE_ONLY_LANE)
        {
            resid = R.drawable.map_icon_lane_only_lane;
        }
        else if (nIconType == LANE_MAP_ICON_TYPE_ONLY_DIRECTION_TEXT)
        {
            resid = R.drawable.map_icon_lane_only_direction_text;
        }
        else
        {
            resid = R.drawable.map_icon_lane_only_lane;
        }

        // One-element arrays act as out-parameters for GetMapIconPixel; they start at 0, and that
        // 0 is copied out when loading fails.
        int[] nBmW=new int[1], nBmH=new int[1];
        int[] arrRetPx = GetMapIconPixel(resid, nBmW, nBmH);
        laneBitmapPx[0] = nBmW[0];
        laneBitmapPx[1] = nBmH[0];

        return arrRetPx;
    }

    public int[] GetCrossSignalIconPixels(int nIdx, int[] nBitmapWidth, int[] nBitmapHeight)
    {
        // Only indices 0 and 1 are accepted; anything else returns null without touching the
        // out-parameters.
        if((nIdx < 0) || (nIdx >= 2))
            return null;

        final int REDGREEN_CROSS_SIG_1_RES_ID = 2130837715;
		// The index is added to a fixed base resource ID, so index 1 loads the ID one above the
		// base.
		final int nResID = REDGREEN_CROSS_SIG_1_RES_ID + nIdx;

        return GetMapIconPixel(nResID, nBitmapWidth, nBitmapHeight);
    }

    public int[] GetCameraIconPixels(int nType, int[] nBitmapWidth, int[] nBitmapHeight)
    {
        // Accepts 0 to 135, the CamSymbol ordinals before CAM_TYPE_MAX; any non-negative result of
        // GetCamSymbolIdx passes this check.
        if((nType < 0) || (nType >= CamSymbol.CAM_TYPE_MAX.ordinal()))
            return null;

        final int REDGREEN_CAMERA_1_RES_ID = 2130837762;
		final int nResID = REDGREEN_CAMERA_1_RES_ID + nType;

        return GetMapIconPixel(nResID, nBitmapWidth, nBitmapHeight);
    }

    public int[] GetSafeZonePixels(int type, int[] nBitmapWidth, int[] nBitmapHeight)
    {
        // Accepts 0 to 12 (SAFE_ZONE_ICON_MAX is 13), each added to a fixed base resource ID.
        if((type < 0) || (type >= SAFE_ZONE_ICON_MAX))
            return null;

        final int nResID = 2130838779 + type;
        return GetMapIconPixel(nResID, nBitmapWidth, nBitmapHeight);
    }

    /**
     * Fetches the bitmap from the shared BitmapCache, copies all of its pixels into a new int
     * array in row-major order and writes the size to element 0 of the out arrays. A 48x48 icon
     * gives a 2304-element array. On a null bitmap it returns null and leaves the out arrays
     * unchanged.
     */
    private int[] GetMapIconPixel(int nResID, int[] nBitmapWidth, int[] nBitmapHeight)
    {
        Bitmap bm = BitmapCache.GetInstance().GetBitmap(m_res, "", nResID);

        if(bm == null)
            return null;

        final int nWidth = bm.getWidth();
        final int nHeight = bm.getHeight();
        int[] arrPx = new int[nWidth * nHeight];
        // Using the width as stride with offset 0 packs rows end to end, so the pixel at (x, y) is
        // at index y * width + x as an ARGB int.
        bm.getPixels(arrPx, 0, nWidth, 0, 0, nWidth, nHeight);

        nBitmapWidth[0] = nWidth;
        nBitmapHeight[0] = nHeight;

        // The bitmap goes back to the cache only after the pixels have been copied, so the
        // returned array does not depend on the bitmap afterwards.
        BitmapCache.GetInstance().ReturnBitmap(nResID);

        return arrPx;
    }

    /**
     * Ordinals 0 to 67 are the colored symbols and 68 to 135 the gray ones in the same order, so
     * adding 68 maps each colored entry to its gray twin. GetCameraIconPixels adds the ordinal to
     * a fixed resource ID, so reordering or inserting entries changes which icon each index loads.
     */
    public enum CamSymbol
    {
        CAM_FIX_SIG,
        CAM_FIX_BUS,
        CAM_FIX_TRAFFIC,
        CAM_MOVE_BUS,
        CAM_STOPPAGE,
        CAM_OVERLOAD,
        CAM_FIX_INTERRUPT,
        CAM_USERADD_BLUE,
        CAM_FIX_OVERSPEED_10,
        CAM_FIX_OVERSPEED_20,
        CAM_FIX_OVERSPEED_30,
        CAM_FIX_OVERSPEED_40,
        CAM_FIX_OVERSPEED_50,
        CAM_FIX_OVERSPEED_60,
        CAM_FIX_OVERSPEED_70,
        CAM_FIX_OVERSPEED_80,
        CAM_FIX_OVERSPEED_90,
        CAM_FIX_OVERSPEED_100,
        CAM_FIX_OVERSPEED_110,
        CAM_FIX_OVERSPEED_120,
        CAM_FIX_OVERSPEED_SIG_10,
        CAM_FIX_OVERSPEED_SIG_20,
        CAM_FIX_OVERSPEED_SIG_30,
        CAM_FIX_OVERSPEED_SIG_40,
        CAM_FIX_OVERSPEED_SIG_50,
        CAM_FIX_OVERSPEED_SIG_60,
        CAM_FIX_OVERSPEED_SIG_70,
        CAM_FIX_OVERSPEED_SIG_80,
        CAM_FIX_OVERSPEED_SIG_90,
        CAM_FIX_OVERSPEED_SIG_100,
        CAM_FIX_OVERSPEED_SIG_110,
        CAM_FIX_OVERSPEED_SIG_120,
        CAM_SAFEAREA_10,
        CAM_SAFEAREA_20,
        CAM_SAFEAREA_30,
        CAM_SAFEAREA_40,
        CAM_SAFEAREA_50,
        CAM_SAFEAREA_60,
        CAM_SAFEAREA_70,
        CAM_SAFEAREA_80,
        CAM_SAFEAREA_90,
        CAM_SAFEAREA_100,
        CAM_SAFEAREA_110,
        CAM_SAFEAREA_120,
        CAM_MOVE_OVERSPEED_10,
        CAM_MOVE_OVERSPEED_20,
        CAM_MOVE_OVERSPEED_30,
        CAM_MOVE_OVERSPEED_40,
        CAM_MOVE_OVERSPEED_50,
        CAM_MOVE_OVERSPEED_60,
        CAM_MOVE_OVERSPEED_70,
        CAM_MOVE_OVERSPEED_80,
        CAM_MOVE_OVERSPEED_90,
        CAM_MOVE_OVERSPEED_100,
        CAM_MOVE_OVERSPEED_110,
        CAM_MOVE_OVERSPEED_120,
        CAM_MOVE_BOX_OVERSPEED_10,
        CAM_MOVE_BOX_OVERSPEED_20,
        CAM_MOVE_BOX_OVERSPEED_30,
        CAM_MOVE_BOX_OVERSPEED_40,
        CAM_MOVE_BOX_OVERSPEED_50,
        CAM_MOVE_BOX_OVERSPEED_60,
        CAM_MOVE_BOX_OVERSPEED_70,
        CAM_MOVE_BOX_OVERSPEED_80,
        CAM_MOVE_BOX_OVERSPEED_90,
        CAM_MOVE_BOX_OVERSPEED_100,
        CAM_MOVE_BOX_OVERSPEED_110,
        CAM_MOVE_BOX_OVERSPEED_120,
        CAM_FIX_SIG_DIS,
        CAM_FIX_BUS_DIS,
        CAM_FIX_TRAFFIC_DIS,
        CAM_MOVE_BUS_DIS,
        CAM_STOPPAGE_DIS,
        CAM_OVERLOAD_DIS,
        CAM_FIX_INTERRUPT_DIS,
        CAM_USERADD_RED,
        CAM_FIX_OVERSPEED_10_DIS,
        CAM_FIX_OVERSPEED_20_DIS,
        CAM_FIX_OVERSPEED_30_DIS,
        CAM_FIX_OVERSPEED_40_DIS,
        CAM_FIX_OVERSPEED_50_DIS,
        CAM_FIX_OVERSPEED_60_DIS,
        CAM_FIX_OVERSPEED_70_DIS,
        CAM_FIX_OVERSPEED_80_DIS,
        CAM_FIX_OVERSPEED_90_DIS,
        CAM_FIX_OVERSPEED_100_DIS,
        CAM_FIX_OVERSPEED_110_DIS,
        CAM_FIX_OVERSPEED_120_DIS,
        CAM_FIX_OVERSPEED_SIG_10_DIS,
        CAM_FIX_OVERSPEED_SIG_20_DIS,
        CAM_FIX_OVERSPEED_SIG_30_DIS,
        CAM_FIX_OVERSPEED_SIG_40_DIS,
        CAM_FIX_OVERSPEED_SIG_50_DIS,
        CAM_FIX_OVERSPEED_SIG_60_DIS,
        CAM_FIX_OVERSPEED_SIG_70_DIS,
        CAM_FIX_OVERSPEED_SIG_80_DIS,
        CAM_FIX_OVERSPEED_SIG_90_DIS,
        CAM_FIX_OVERSPEED_SIG_100_DIS,
        CAM_FIX_OVERSPEED_SIG_110_DIS,
        CAM_FIX_OVERSPEED_SIG_120_DIS,
        CAM_SAFEAREA_10_DIS,
        CAM_SAFEAREA_20_DIS,
        CAM_SAFEAREA_30_DIS,
        CAM_SAFEAREA_40_DIS,
        CAM_SAFEAREA_50_DIS,
        CAM_SAFEAREA_60_DIS,
        CAM_SAFEAREA_70_DIS,
        CAM_SAFEAREA_80_DIS,
        CAM_SAFEAREA_90_DIS,
        CAM_SAFEAREA_100_DIS,
        CAM_SAFEAREA_110_DIS,
        CAM_SAFEAREA_120_DIS,
        CAM_MOVE_OVERSPEED_10_DIS,
        CAM_MOVE_OVERSPEED_20_DIS,
        CAM_MOVE_OVERSPEED_30_DIS,
        CAM_MOVE_OVERSPEED_40_DIS,
        CAM_MOVE_OVERSPEED_50_DIS,
        CAM_MOVE_OVERSPEED_60_DIS,
        CAM_MOVE_OVERSPEED_70_DIS,
        CAM_MOVE_OVERSPEED_80_DIS,
        CAM_MOVE_OVERSPEED_90_DIS,
        CAM_MOVE_OVERSPEED_100_DIS,
        CAM_MOVE_OVERSPEED_110_DIS,
        CAM_MOVE_OVERSPEED_120_DIS,
        CAM_MOVE_BOX_OVERSPEED_10_DIS,
        CAM_MOVE_BOX_OVERSPEED_20_DIS,
        CAM_MOVE_BOX_OVERSPEED_30_DIS,
        CAM_MOVE_BOX_OVERSPEED_40_DIS,
        CAM_MOVE_BOX_OVERSPEED_50_DIS,
        CAM_MOVE_BOX_OVERSPEED_60_DIS,
        CAM_MOVE_BOX_OVERSPEED_70_DIS,
        CAM_MOVE_BOX_OVERSPEED_80_DIS,
        CAM_MOVE_BOX_OVERSPEED_90_DIS,
        CAM_MOVE_BOX_OVERSPEED_100_DIS,
        CAM_MOVE_BOX_OVERSPEED_110_DIS,
        CAM_MOVE_BOX_OVERSPEED_120_DIS,
        CAM_TYPE_MAX,
    }

    /**
     * Returns a CamSymbol ordinal, or -1 for an unknown camera kind or an out-of-range speed
     * limit. Speed-based kinds pick the entry for the limit truncated to a multiple of 10; the
     * other kinds ignore nSpeedLimit.
     */
    public int GetCamSymbolIdx(int nCamType, int nSpeedLimit, boolean bGray)
    {
        int nSign = -1;

        // The speed-based kinds need a limit from 10 to 129, because 10 gives offset 0 and 129
        // gives offset 11, the last of the twelve speed entries per kind.
        if((nCamType == NaviGuideDef.CAM_FIX_OVERSPEED || nCamType == NaviGuideDef.CAM_FIX_SPEED_SIGNAL || nCamType == NaviGuideDef.CAM_MOVE_OVERSPEED || nCamType == NaviGuideDef.CAM_SAFEAREA_START || nCamType == NaviGuideDef.CAM_SAFEAREA_END || nCamType == NaviGuideDef.CAM_MOVE_BOX_OVERSPEED || nCamType == NaviGuideDef.CAM_SAFEAREAD_MIDDLE)
                && ((nSpeedLimit < 10) || (nSpeedLimit >= 130)))
            return -1;

        switch(nCamType)
        {
            case NaviGuideDef.CAM_FIX_OVERSPEED:
                // Example: a limit of 65 gives 65 / 10 - 1 = 5, and ordinal 8 + 5 = 13 is
                // CAM_FIX_OVERSPEED_60.
                nSign = CamSymbol.CAM_FIX_OVERSPEED_10.ordinal() + (nSpeedLimit / 10 - 1);
                break;
            case NaviGuideDef.CAM_FIX_SPEED_SIGNAL:
                nSign = CamSymbol.CAM_FIX_OVERSPEED_SIG_10.ordinal() + (nSpeedLimit / 10 - 1);
                break;
            case NaviGuideDef.CAM_FIX_SIGNAL:
                nSign = CamSymbol.CAM_FIX_SIG.ordinal();
                break;
            case NaviGuideDef.CAM_FIX_BUS:
                nSign = CamSymbol.CAM_FIX_BUS.ordinal();
                break;
            case NaviGuideDef.CAM_FIX_TRAFFIC:
                nSign = CamSymbol.CAM_FIX_TRAFFIC.ordinal();
                break;
            case NaviGuideDef.CAM_MOVE_OVERSPEED:
                nSign = CamSymbol.CAM_MOVE_OVERSPEED_10.ordinal() + (nSpeedLimit / 10 - 1);
                break;
            case NaviGuideDef.CAM_MOVE_BUS:
                nSign = CamSymbol.CAM_MOVE_BUS.ordinal();
                break;
            case NaviGuideDef.CAM_STOPAGE:
                nSign = CamSymbol.CAM_STOPPAGE.ordinal();
                break;
            case NaviGuideDef.CAM_OVERLOAD:
                nSign = CamSymbol.CAM_OVERLOAD.ordinal();
                break;
            case NaviGuideDef.CAM_INTERRUPT:
                nSign = CamSymbol.CAM_FIX_INTERRUPT.ordinal();
                break;
            case NaviGuideDef.CAM_SAFEAREA_START:
            case NaviGuideDef.CAM_SAFEAREA_END:
            case NaviGuideDef.CAM_SAFEAREAD_MIDDLE:
                // Start, middle and end of a safe area all share the same speed-indexed safe-area
                // icons.
                nSign = CamSymbol.CAM_SAFEAREA_10.ordinal() + (nSpeedLimit / 10 - 1);
                break;
            case NaviGuideDef.CAM_MOVE_BOX_OVERSPEED:
                nSign = CamSymbol.CAM_MOVE_BOX_OVERSPEED_10.ordinal() + (nSpeedLimit / 10 - 1);
                break;
            case NaviGuideDef.CAM_USER:
                nSign = CamSymbol.CAM_USERADD_BLUE.ordinal();
                break;
            default:
                return -1;
        }

        // gray symbols start at CAM_FIX_SIG_DIS
        if(bGray)
        {
            // Example: CAM_USERADD_BLUE (7) becomes 75, CAM_USERADD_RED, and CAM_FIX_OVERSPEED_60
            // (13) becomes 81, CAM_FIX_OVERSPEED_60_DIS.
            nSign += 68;
        }
        // Final guard so that only an ordinal inside 0 to 135 is ever returned; anything else
        // becomes -1.
        if((nSign < CamSymbol.CAM_FIX_SIG.ordinal()) || (nSign >= CamSymbol.CAM_TYPE_MAX.ordinal()))
            nSign = -1;

        return nSign;
    }

    /**
     * Creates the shared current-position helper if DrawRouteOption has not already done so, then
     * asks it for the text size.
     */
    public float GetRouteInfoTextSize()
    {
        if(m_mapDrawerCurPosInfoBar == null)
        {
            m_mapDrawerCurPosInfoBar= new MapDrawerCurPosInfo(m_res);
        }
        return m_mapDrawerCurPosInfoBar.GetRouteInfoTextSize();
    }

    public static final String FONT_INAVI_RIXGO_EB		= "fonts/Inavi_RixGo_EB.ttf";
    public static Typeface DEFAULT_FONT = null;
    /**
     * Returns null until a MapUIDrawer has set m_res; otherwise it loads the bundled font once
     * into the static cache and falls back to Typeface.MONOSPACE if loading yields null.
     */
    public static Typeface GetDefaultFont()
    {
        if (m_res == null)
            return null;

        if (DEFAULT_FONT == null)
        {
            DEFAULT_FONT = Typeface.createFromAsset(m_res.getAssets(), FONT_INAVI_RIXGO_EB);
            if(DEFAULT_FONT == null)
            {
                DEFAULT_FONT = Typeface.MONOSPACE;
            }
        }

        return DEFAULT_FONT;
    }

    /**
     * Number of road event icon kinds handled by the switch in GetRTMIconPixels (IDs 0 to 6).
     */
    private static final int RTM_ICON_MAX = 7;

    public int[] GetRTMIconPixels(int nRTMID, int[] nBitmapWidth, int[] nBitmapHeight)
    {
        // Only the upper bound is checked here; a negative ID matches no case, so nResID stays 0
        // and the method returns null below.
        if(nRTMID >= RTM_ICON_MAX)
            return null;

        int nResID = 0;
        switch (nRTMID) {
            case 0:
                nResID = R.drawable.map_icon_rtm_etc;
                break;
            case 1:
                nResID = R.drawable.map_icon_rtm_construction;
                break;
            case 2:
                nResID = R.drawable.map_icon_rtm_event;
                break;
            case 3:
                nResID = R.drawable.map_icon_rtm_weather;
                break;
            case 4:
                nResID = R.drawable.map_icon_rtm_accident;
                break;
            case 5:
                nResID = R.drawable.map_icon_rtm_limit_area;
                break;
            case 6:
                nResID = R.drawable.map_icon_rtm_for_low_level;
                break;
        }

        if(nResID == 0)
            return null;

        return GetMapIconPixel(nResID, nBitmapWidth, nBitmapHeight);
    }

    /**
     * Stores the Resources statically and normalizes the map data path to end in a separator. From
     * that path it builds the ZoomViewMgr, tells it the car marker size and creates the zoom view
     * drawer right away.
     */
    public MapUIDrawer(Resources res, String strMapDataPath)
    {
        m_res = res;

        // An empty path makes charAt(-1) throw StringIndexOutOfBoundsException.
        char c = strMapDataPath.charAt(strMapDataPath.length() - 1);

        if(c != File.separatorChar)
            strMapDataPath += "/";

        // Example: "/data/map" becomes "/data/map/", which gives
        // "/data/map/resource/displayreshigh.bin" and "/data/map/cross/".
        String strPatternPath = String.format("%sresource/displayreshigh.bin", strMapDataPath);
        String strImagePath = String.format("%scross/", strMapDataPath);
        m_zoomViewMgr = new ZoomViewMgr(strPatternPath, strImagePath);

        // The car marker is decoded only to read its width and height for the ZoomViewMgr, then
        // recycled straight away.
        Bitmap bmZoomViewCar = BitmapFactory.decodeResource(m_res, R.drawable.zoom_view_car_mark_300);
        m_zoomViewMgr.SetCarSize(bmZoomViewCar.getWidth(), bmZoomViewCar.getHeight());
        bmZoomViewCar.recycle();

        // Created here so that ClearZoomView and Rotate already have a drawer before the first
        // DrawZoomViewSymbol call.
        m_mapDrawerZoomView = new MapDrawerZoomView(m_res, m_zoomViewMgr);
    }

    /**
     * Both existence checks pass straight through to the ZoomViewMgr built in the constructor.
     */
    public boolean IsExistPattern(int nImgCode, boolean bIsNight)
    {
        return m_zoomViewMgr.IsExistPattern(nImgCode, bIsNight);
    }
    public boolean IsExistImage(String strImageName, int nGuideType, int nTurnNum, boolean bIsNight)
    {
        return m_zoomViewMgr.IsExistImage(strImageName, nGuideType, nTurnNum, bIsNight);
    }

    /**
     * Recalculates the zoom view rectangle; it creates the drawer first if it is missing, so the
     * recalculation always has a target.
     */
    public void Rotate()
    {
        if(m_mapDrawerZoomView == null)
        {
            m_mapDrawerZoomView = new MapDrawerZoomView(m_res, m_zoomViewMgr);
        }
        m_mapDrawerZoomView.RecalcZoomViewRect();
    }

    private static final int CAM_ICON_TOTAL_CNT = 112;

    private static final int TURN_ICON_MAX = 2;
    /**
     * Exclusive upper bound for the type argument of GetSafeZonePixels.
     */
    private static final int SAFE_ZONE_ICON_MAX = 13;
    /**
     * Each helper drawer starts null and is created by its Draw or getter method on first use,
     * then reused.
     */
    private MapDrawerSpeedDigit m_mapDrawerSpeedDigit=null;
    private MapDrawerSafeSymbol m_mapDrawerSafeSymbol=null;
    private MapDrawerTurnSymbol m_mapDrawerTurnSymbol=null;
    private MapDrawerCompass    m_mapDrawerCompass=null;
    private MapDrawerMapLevel   m_mapDrawerMapLevel=null;
    private MapDrawerVolumeBar  m_mapDrawerVolumeBar=null;
    private MapDrawerCurPosInfo m_mapDrawerCurPosInfoBar=null;
    private MapDrawerTcon       m_mapDrawerTcon=null;
    private MapDrawerClock      m_mapDrawerClock=null;
    private MapDrawerMainRoadIcon m_mapDrawerMainRoadIcon=null;
    private MapDrawerExpressSpeedDigit m_mapDrawerExpressSpeedDigit=null;
    private MapDrawerZoomView m_mapDrawerZoomView=null;
    private MapDrawerOilPriceSymbol m_mapDrawerOilPrice=null;
    private MapDrawerRegPoint m_mapDrawerRegPt=null;
    private MapDrawerLane m_mapDrawerLane=null;

    /**
     * Set once in the constructor and shared with every MapDrawerZoomView this class creates.
     */
    private ZoomViewMgr m_zoomViewMgr=null;
}
