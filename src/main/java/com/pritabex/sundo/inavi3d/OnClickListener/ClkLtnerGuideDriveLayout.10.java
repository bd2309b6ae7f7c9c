package com.pritabex.sundo.inavi3d.OnClickListener;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.pritabex.i3dlite.verticalslidevar.VerticalSeekBarSimple;
import com.pritabex.sundo.inavi3d.NaviDataController;
import com.pritabex.sundo.inavi3d.NaviInterface.INaviOnClickListener;
import com.pritabex.sundo.inavi3d.R;
import com.pritabex.sundo.inavi3d.UIActivity;
import com.pritabex.sundo.inavi3d.inavidata.ConfigData;

public class ClkLtnerGuideDriveLayout extends INaviOnClickListener implements View.OnLongClickListener,
        AbsListView.OnScrollListener, View.OnTouchListener, Animation.AnimationListener {

    private UIActivity m_parentActivity = null;

    private View m_parentLayout = null;

    private Canvas m_canvasVolLevel = null;

    private Bitmap m_BitmapVolLevel = null;

    private int m_nCurSpeed;

    private boolean m_bIsDriving = false;

    private boolean m_bIsCurMute = false;

    private boolean m_bAllowAlpha;

    private ImageButton m_imgBtnStartPos = null;

    private ImageButton m_imgBtnEndPos = null;

    private ImageButton m_imgBtnSearch = null;

    private ImageButton m_imgBtnExploreStart = null;

    private ImageButton m_imgBtnAroundSearch = null;

    private ImageButton m_imgBtnRoadView = null;

    private ImageButton m_imgBtnSkyView = null;

    private ImageButton m_imgBtnVolume = null;

    private ImageButton m_imgBtnSafePoint = null;

    private ImageButton m_imgBtnCurPosition = null;

    private ImageButton m_imgBtnMyMenu = null;

    private ImageButton m_imgBtnSimulateDriveResumePause = null;

    private ImageButton m_imgBtnSimulateDriveFinish = null;

    private ImageButton m_imgBtnSimulateDriveSpeedDec = null;

    private ImageButton m_imgBtnSimulateDriveSpeedInc = null;

    private ImageButton m_imgBtnSimulateDriveSpeedNormal = null;

    private ImageView m_imgViewIsSimulDriveIcon = null;

    private LinearLayout m_llZoomInOut = null;

    private LinearLayout m_llZoomInOutSecondView = null;

    private LinearLayout m_llMyMenu = null;

    private LinearLayout m_LinearLayoutVolumeBar = null;

    private LinearLayout m_layoutBottomRouteInfo = null;

    private RelativeLayout m_layoutSimulBar = null;

    private VerticalSeekBarSimple m_seekBarSound = null;

    private CountDownTimer m_cntDnTimerForVolBar = null;

    private CountDownTimer m_cntDnTimerForZoomInOut = null;

    private CountDownTimer m_cntDnTimerForZoomInOutSecView = null;

    private CountDownTimer m_cntDnTimerForMyMenu = null;

    private CountDownTimer m_cntDnTimerForBtnAlpha = null;

    private ImageView m_ivVolumeMute = null;

    private ImageView m_ivSeatbelt = null;

    private boolean m_bIsAlreadyStartSet = false;

    private boolean m_bIsAlreadyGoalSet = false;

    private boolean m_bIsExpressListScrollReset;

    private CountDownTimer m_cntDnTimerForSimulBar;

    /**
     * Always clears the start flag and enables the start button again.
     */
    private void ResetStartFlag() {
        m_bIsAlreadyStartSet = false;
        ToggleStartFlagSetButton(true);
    }

    private void ResetEndFlag(boolean bIsSet) {
        // The goal button is enabled only while no goal is set, the opposite of the flag.
        m_bIsAlreadyGoalSet = bIsSet;
        ToggleGoalFlagSetButton(!bIsSet);
    }

    private void ResetRouteSearchButton(boolean bIsEnable) {
        ToggleRouteSearchButton(bIsEnable);
    }

    /**
     * Shows or hides the simulated-drive bar. The bottom route info always takes the opposite
     * state. The volume button is always shown. The route and search buttons are always hidden,
     * whatever the argument.
     */
    private void setVisibilitySimulDrive(int visible) {

        if (m_layoutSimulBar != null) {
            m_layoutSimulBar.setVisibility(visible);
        }

        // Showing the bar resets the simulation to normal speed 100. Both speed buttons are
        // enabled at full alpha, and the pause image is shown because driving restarts. This part
        // needs the speed buttons, the pause button and the activity to be non-null.
        if(visible == View.VISIBLE) {
            Bitmap bm = null;
            bm = BitmapFactory.decodeResource(m_parentActivity.getResources(), R.drawable.map_btn_simul_drive_normal_speed);
            m_nCurSpeed = 100;
            m_imgBtnSimulateDriveSpeedNormal.setImageBitmap(bm);
            m_imgBtnSimulateDriveSpeedDec.setEnabled(true);
            m_imgBtnSimulateDriveSpeedDec.setAlpha(255);
            m_imgBtnSimulateDriveSpeedInc.setEnabled(true);
            m_imgBtnSimulateDriveSpeedInc.setAlpha(255);
            m_bIsDriving = true;
            bm = BitmapFactory.decodeResource(m_parentActivity.getResources(), R.drawable.map_btn_simul_drive_pause);
            m_imgBtnSimulateDriveResumePause.setImageBitmap(bm);
        }
        if (m_layoutBottomRouteInfo != null) {
            m_layoutBottomRouteInfo.setVisibility((visible == View.VISIBLE) ? View.INVISIBLE : View.VISIBLE);
        }

        // Visibility is set only when it differs from the current state, so repeated calls do
        // nothing.
        if (m_imgViewIsSimulDriveIcon != null && m_imgViewIsSimulDriveIcon.getVisibility() != visible) {
            m_imgViewIsSimulDriveIcon.setVisibility(visible);
        }

        if (m_imgBtnSimulateDriveFinish != null && m_imgBtnSimulateDriveFinish.getVisibility() != visible) {
            m_imgBtnSimulateDriveFinish.setVisibility(visible);
        }

        if (m_imgBtnVolume != null && m_imgBtnVolume.getVisibility() != View.VISIBLE) {
            m_imgBtnVolume.setVisibility(View.VISIBLE);
        }

        ConfigData cfgData = NaviDataController.getConfig("DISPLAY_REG_SAFE_SECTION");
        // The safe point button is only ever shown here when the config value is 1. It is never
        // hidden by this method.
        if (cfgData.value == 1) {
            if (m_imgBtnSafePoint != null && m_imgBtnSafePoint.getVisibility() != View.VISIBLE) {
                m_imgBtnSafePoint.setVisibility(View.VISIBLE);
            }
        }

        // INVISIBLE keeps the layout space of these buttons. The menu, road view and sky view
        // buttons below use GONE and give up their space.
        if (m_imgBtnCurPosition != null && m_imgBtnCurPosition.getVisibility() != View.INVISIBLE) {
            m_imgBtnCurPosition.setVisibility(View.INVISIBLE);
        }

        if (m_imgBtnStartPos != null && m_imgBtnStartPos.getVisibility() != View.INVISIBLE) {
            m_imgBtnStartPos.setVisibility(View.INVISIBLE);
        }

        if (m_imgBtnEndPos != null && m_imgBtnEndPos.getVisibility() != View.INVISIBLE) {
            m_imgBtnEndPos.setVisibility(View.INVISIBLE);
        }

        if (m_imgBtnSearch != null && m_imgBtnSearch.getVisibility() != View.INVISIBLE) {
            m_imgBtnSearch.setVisibility(View.INVISIBLE);
        }

        if (m_imgBtnExploreStart != null && m_imgBtnExploreStart.getVisibility() != View.INVISIBLE) {
            m_imgBtnExploreStart.setVisibility(View.INVISIBLE);
        }

        if (m_imgBtnAroundSearch != null && m_imgBtnAroundSearch.getVisibility() != View.INVISIBLE) {
            m_imgBtnAroundSearch.setVisibility(View.INVISIBLE);
        }

        if (m_imgBtnMyMenu != null && m_imgBtnMyMenu.getVisibility() != View.GONE) {
            m_imgBtnMyMenu.setVisibility(View.GONE);
        }

        // Only a VISIBLE road or sky view button is removed. An INVISIBLE one stays INVISIBLE.
        if (m_imgBtnRoadView != null && m_imgBtnRoadView.getVisibility() == View.VISIBLE) {
            m_imgBtnRoadView.setVisibility(View.GONE);
        }

        if (m_imgBtnSkyView != null && m_imgBtnSkyView.getVisibility() == View.VISIBLE) {
            m_imgBtnSkyView.setVisibility(View.GONE);
        }
    }

    /**
     * Toggles between the simulation bar and the route info. The auto-hide timer restarts only
     * when the bar is shown. Needs the bar, the route info and the timer to be set.
     */
    private void SetMapTouchModeLayout() {
        if (m_layoutSimulBar.getVisibility() == View.VISIBLE) {
            m_layoutSimulBar.setVisibility(View.INVISIBLE);
            m_layoutBottomRouteInfo.setVisibility(View.VISIBLE);
        } else {
            m_layoutSimulBar.setVisibility(View.VISIBLE);
            m_layoutBottomRouteInfo.setVisibility(View.INVISIBLE);

            // Cancel before start, so only one countdown runs and it starts again from its full
            // length.
            m_cntDnTimerForSimulBar.cancel();
            m_cntDnTimerForSimulBar.start();
        }
    }

    private void SetVolumeBarMuteButton(boolean bIsMute) {
        DrawerParamVolBarLev dwParam = new DrawerParamVolBarLev();
        // Reset before drawing, so a true left from an earlier call cannot stop the image from
        // being replaced.
        dwParam.SetIsEqual(false);
        dwParam.SetMute(bIsMute);
        BitmapDrawable bdwMute = (BitmapDrawable) m_parentActivity.GetMapUIDrawer().DrawMuteButtonVolumeBar(dwParam);

        // The drawer reports through dwParam whether the new image matches the current one. The
        // view is only updated when it differs.
        if (false == dwParam.GetIsEqual()) {
            SetImageDrawable(m_ivVolumeMute, bdwMute);
        }
    }

    private void SetMuteButtonMapUI(int nCurSeekBarPosVolume) {
        int nImgType = R.drawable.map_btn_vol_on;
        // -1 is mute, 0-1 is on, 2 is middle and 3-4 is max. Any other value keeps the vol_on
        // default.
        switch (nCurSeekBarPosVolume) {
        case -1:
            nImgType = R.drawable.map_btn_vol_mute;
            break;
        case 0:
        case 1:
            nImgType = R.drawable.map_btn_vol_on;
            break;
        case 2:
            nImgType = R.drawable.map_btn_vol_middle;
            break;
        case 3:
        case 4:
            nImgType = R.drawable.map_btn_vol_max;
            break;
        }

        BitmapResReturn.recycleBitmap(m_imgBtnVolume);
        // Clearing with resource 0 after the recycle means the button holds no drawable before the
        // new one is set.
        m_imgBtnVolume.setImageResource(0);
        m_imgBtnVolume.setImageResource(nImgType);
    }
    
    private boolean SetVolumeBarLevelSeekBar(int nLevel) {
        boolean bIsSuccess = false;

        Bitmap bmBG = GetVolumeBG();
        Bitmap bmLev = GetVolumeLev(nLevel);
        // If either decode fails, for example for a level outside -1..4, the seek bar image is
        // left as it was and false is returned.
        if (null != bmBG && null != bmLev) {
            // Clear to transparent first so the previous level does not show through the new one.
            m_BitmapVolLevel.eraseColor(0);
            m_canvasVolLevel.save();
            // Translate then rotate maps an image point (x, y) to (width - y, x), so image x runs
            // downward from the top-right corner. With a width of 40, image point (10, 5) lands at
            // (35, 10).
            m_canvasVolLevel.translate(m_canvasVolLevel.getWidth(), 0);
            m_canvasVolLevel.rotate(90);
            m_canvasVolLevel.drawBitmap(bmBG, 0f, 0f, null);
            m_canvasVolLevel.drawBitmap(bmLev, 0f, 0f, null);
            m_seekBarSound.invalidate();
            // The restore pairs with the save above, so later draws on this canvas use no
            // rotation.
            m_canvasVolLevel.restore();
            // The decoded bitmaps are only used for this one draw, so they are recycled at once.
            bmBG.recycle();
            bmLev.recycle();
            bIsSuccess = true;
        }

        return bIsSuccess;
    }

    private Bitmap GetVolumeLev(int nLev) {
        int nResID = 0;

        if (nLev == -1) {
            nResID = R.drawable.map_btn_volumebar_level_mute;
        } else if (0 <= nLev && nLev <= 4) {
            // levels 0..4 use consecutive drawable ids starting at this one
            nResID = 2130838541 + nLev;
        }

        // Levels outside -1..4 leave nResID at 0 and give null. Level 2, for example, decodes the
        // base id plus 2.
        return (nResID <= 0) ? null : BitmapFactory.decodeResource(m_parentActivity.getResources(), nResID);
    }

    private Bitmap GetVolumeBG() {
        return BitmapFactory.decodeResource(m_parentActivity.getResources(), R.drawable.map_btn_volumebar_level_bg);
    }

    /**
     * The volume state is saved even when the bar was already hidden. Mute is stored as the text
     * "true" or "false" in name, and the seek bar progress in value.
     */
    private void CloseVolumeBar() {
        if (m_LinearLayoutVolumeBar.getVisibility() == View.VISIBLE) {
            m_LinearLayoutVolumeBar.setVisibility(View.GONE);
        }

        // remember mute state and volume level for the next start
        ConfigData setData = NaviDataController.getConfig("LAST_VOLUME_INFO");
        setData.name = Boolean.toString(m_bIsCurMute);
        setData.value = GetCurVolumeLevel();
        NaviDataController.setConfig("LAST_VOLUME_INFO", setData);
    }

    private void CloseZoomInOutBar() {
        if (m_llZoomInOut.getVisibility() == View.VISIBLE) {
            m_llZoomInOut.setVisibility(View.GONE);
        }
        
    }

    private void CloseZoomInOutBarSecView() {
        if (m_llZoomInOutSecondView.getVisibility() == View.VISIBLE) {
            m_llZoomInOutSecondView.setVisibility(View.GONE);
        }
    }

    private void CloseMyMenuBar() {
        if (m_llMyMenu.getVisibility() == View.VISIBLE) {
            m_llMyMenu.setVisibility(View.GONE);
        }

    }

    private int GetCurVolumeLevel() {
        return m_seekBarSound.getProgress();
    }
    
    /**
     * Every call restarts the countdown, so repeated use keeps pushing back the timeout.
     */
    private void StartVolumeBarTimer() {
        m_cntDnTimerForVolBar.cancel();
        m_cntDnTimerForVolBar.start();
    }

    private void StartZooInOutTimer() {
        m_cntDnTimerForZoomInOut.cancel();
        m_cntDnTimerForZoomInOut.start();
    }

    private void StartZoomInOutSecViewTimer() {
        m_cntDnTimerForZoomInOutSecView.cancel();
        m_cntDnTimerForZoomInOutSecView.start();
    }

    private void StartMyMenuTimer() {
        m_cntDnTimerForMyMenu.cancel();
        m_cntDnTimerForMyMenu.start();
    }

    private void StartAlphaWaitTimer() {
        // The flag is cleared on every restart, not only on the first one.
        m_bAllowAlpha = false;
        m_cntDnTimerForBtnAlpha.cancel();
        m_cntDnTimerForBtnAlpha.start();
    }

    /**
     * Returns false only when a case that needs a Bundle gets none. Unknown what values, and
     * updates that throw, still return true. Exceptions are printed and not passed on to the
     * handler. For flag arguments, 1 means true.
     */
    protected boolean ProcMsgHandler(Message msg) {
        try {
            switch (msg.what) {
                case 1:
                    ActionMute(msg.arg1 == 1, msg.arg2 == 1);
                    break;
                case 2:
                    Msg_Layout_Volume_Change(msg);
                    break;
                case 5:
                    CloseVolumeBar();
                    break;
                case 6:
                    Msg_Layout_Rotate(msg);
                    break;
                case 9:
                    Msg_Layout_Set_View_Mode(msg);
                    break;
                case 10:
                    SeekBarPos(msg.arg1);
                    break;
                case 11:
                    // requestLayout runs after the layout change so the new layout is measured
                    // again.
                    SetLayoutChanging(msg);
                    m_parentLayout.requestLayout();
                    break;
                case 13:
                    SetMapLevelBtnByResource(msg.arg1, msg.arg2);
                    break;
                case 14:
                    ResetStartFlag();
                    break;
                case 15:
                    ResetEndFlag(msg.arg1 == 1);
                    break;
                case 16:
                    ResetRouteSearchButton(msg.arg1 == 1);
                    break;
                case 17:
                {
                    int nResID = msg.arg1;
                    SetEnableBtn(nResID, msg.arg2 == 1);
                    break;
                }
                case 18:
                {
                    int nResID = msg.arg1;
                    int nVisible = msg.arg2;
                    SetVisibleBtn(nResID, nVisible);
                    break;
                }
                case 19:
                    SetSpeedSymbol(msg.arg1, msg.arg2 == 1);
                    break;
                case 20:
                {
                    boolean bIsExternalGPS = false;
                    int nCurDPViewMode = 0;
                    Bundle bData = msg.getData();
                    if (bData != null) {
                        bIsExternalGPS = bData.getBoolean("IS_EXTERNAL_GPS", false);
                        // If the key is missing the mode falls back to 9003. If there is no Bundle
                        // at all it stays 0.
                        nCurDPViewMode = bData.getInt("DP_VIEW_MODE", 9003);
                    }
                    SetGPSInfo(msg.arg1, msg.arg2, nCurDPViewMode, bIsExternalGPS, false);
                    // Each Bundle is cleared after its values are passed on.
                    bData.clear();
                    break;
                }
                case 21:
                {
                    Bundle b = msg.getData();
                    if (b == null) {
                        return false;
                    }
                    SetLaneSymbol(b.getShort("INDEX"), b.getShort("ALIGN"), b.getShort("DISTANCE"), b.getShort("LANE_NUM"), b.getShort("IS_HIPASS"), b.getByteArray("LANE_CODE"), b.getByteArray("LANE_TYPE"), b.getByteArray("LANE_RECOMM"), b.getString("DIR_INFO"), b.getBoolean("IS_GREEN"));
                    b.clear();
                    break;
                }
                case 22:
                {
                    Bundle b = msg.getData();
                    if (b == null) {
                        return false;
                    }
                    SetTurnSymbol(b.getInt("GCODE"), b.getInt("DIST"), b.getInt("VIA_INDEX"), b.getInt("N_GCODE"), b.getInt("N_DIST"), b.getInt("NEXT_VIA_INDEX"), b.getBoolean("ISESCAPE"), b.getString("CROSS_NAME"), b.getBoolean("IS_EXIST_LANE", false), b.getBoolean("IS_EXIST_DIRECTION_INFO", false), b.getBoolean("IS_JUMP_VIA", false), b.getBoolean("IS_FLIP", false), b.getInt("JUMP_VIA_INDEX", 0));
                    b.clear();
                    break;
                }
                case 23:
                {
                    Bundle b = msg.getData();
                    if (b == null) {
                        return false;
                    }
                    SetSafeZoneSymbol(b.getInt("CAM_TYPE", 0), b.getInt("CAM_DIST", 0), b.getInt("CAM_SPEED_LIMIT", 0), b.getInt("ROAD_TYPE", 0), b.getInt("CAM_X", 0), b.getInt("CAM_Y", 0), b.getShort("CAM_ANGLE", (short) 0), b.getInt("CAM_SA_RECSPEED", 0), b.getInt("CAM_SA_TOTALDIST", 0), b.getInt("CAM_SA_HOUR", 0), b.getInt("CAM_SA_MIN", 0), b.getIntArray("CAM_SA_TUNNEL"));
                    b.clear();
                    break;
                }
                case 24:
                {
                    Bundle b = msg.getData();
                    if (b == null) {
                        return false;
                    }
                    SetTconInfo(b.getInt("TCON_TYPE"), b.getInt("TCON_COUNT"), b.getBoolean("TCON_IS_BLINK"), b.getBoolean("TCON_IS_STAT_TRAFFIC"));
                    b.clear();
                    break;
                }
                case 25:
                {
                    Bundle b = msg.getData();
                    if (b == null) {
                        return false;
                    }
                    SetCurLocationInfo(b.getString("LOC_NAME"), b.getFloat("REMAIN_DIST", 0f), b.getString("REMAIN_TIME"), b.getBoolean("EXIST_ROUTE", false), b.getBoolean("IS_GOAL", false), b.getBoolean("IS_TIME_TYPE", false), b.getBoolean("IS_AM_PM", false));
                    b.clear();
                    break;
                }
                case 26:
                    ActionMuteUI(msg.arg1 == 1);
                    break;
                case 27:
                    SetClockSymbol(msg.arg1, msg.arg2);
                    break;
                case 28:
                    Msg_Layout_Draw_Express_Mode(msg);
                    break;
                case 29:
                    SetUserOpenFlag(msg.arg1 == 1);
                    break;
                case 30:
                    SetExpressListPos(msg.arg1);
                    break;
                case 31:
                    Msg_Layout_Express_Mode_Data_Modify(msg);
                    break;
                case 32:
                    Msg_Layout_MyMenu_Bar_Close(msg);
                    break;
                case 33:
                    Msg_Layout_Level_Bar_Close(msg);
                    break;
                case 34:
                    Msg_Layout_Set_View_Mode_Sec_View(msg);
                    break;
                case 35:
                {
                    boolean bIsExternalGPS = false;
                    int nCurDPViewMode = 0;
                    Bundle bData = msg.getData();
                    if (bData != null) {
                        bIsExternalGPS = bData.getBoolean("IS_EXTERNAL_GPS", false);
                        nCurDPViewMode = bData.getInt("DP_VIEW_MODE", 9003);
                    }
                    // Same as case 20, except the last argument to SetGPSInfo is true.
                    SetGPSInfo(msg.arg1, msg.arg2, nCurDPViewMode, bIsExternalGPS, true);
                    bData.clear();
                    break;
                }
                case 36:
                {
                    Bundle b = msg.getData();
                    if (b == null) {
                        return false;
                    }
                    SetDirectionInfo(b.getString("DIRECTION_INFO_TEXT"), b.getBoolean("DIRECTION_INFO_IS_EXIST_LANE", false));
                    b.clear();
                    break;
                }
                case 37:
                {
                    Bundle b = msg.getData();
                    if (b == null) {
                        return false;
                    }
                    int nSpeed = b.getInt("EXPRESS_CAM_SPEED", 0);
                    int nGPSStatus = b.getInt("EXPRESS_GPS_STATUS", 0);
                    int nRoadPassWay = b.getInt("EXPRESS_ROAD_PASS_WAY", 0);
                    SetExpressSpeedSymbol(nSpeed , nGPSStatus, nRoadPassWay);
                    b.clear();
                    break;
                }
                case 38:
                {
                    Bundle b = msg.getData();
                    if (b == null) {
                        return false;
                    }
                    SetExpressCurPosText(b.getString("EXPRESS_MODE_CUR_POS_TEXT"));
                    b.clear();
                    break;
                }
                case 39:
                {
                    boolean bIsShow = (msg.arg1 == 1) ? true : false;
                    if(bIsShow) {
                        if(m_ivSeatbelt.getVisibility() != View.VISIBLE) {
                            // Brought to front before it is shown so it draws above its siblings.
                            // The layout is recalculated only when the icon first turns visible.
                            m_ivSeatbelt.bringToFront();
                            m_ivSeatbelt.setVisibility(View.VISIBLE);
                            RecalcLayoutSeatBelt();
                        }
                    } else {
                        if(m_ivSeatbelt.getVisibility() == View.VISIBLE) {
                            m_ivSeatbelt.setVisibility(View.GONE);
                        }
                    }
                    break;
                }
                case 40:
                {
                    Bundle b = msg.getData();
                    if (b == null) {
                        return false;
                    }
                    SetZoomView(b.getInt("ZOOM_VIEW_TYPE"), b.getString("IMG_CODE"), b.getInt("MAX_DIST"), b.getInt("DIST"), b.getInt("N_GCODE"), b.getInt("N_DIST"), b.getInt("VIA_INDEX"), b.getInt("GUIDE_TYPE"), b.getInt("TURN_NUM"), b.getBoolean("IS_NIGHT", false), b.getBoolean("IS_LANE_EXIST", false), b.getBoolean("REMOVE_BY_TOUCH", false));
                    b.clear();
                    break;
                }
                case 41:
                    // This only records the scroll reset request. Nothing is scrolled here.
                    m_bIsExpressListScrollReset = true;
                    break;
                case 42:
                    Msg_Layout_Mute(msg);
                    break;
                case 43:
                    Msg_Layout_Alpha_Symbol(msg);
                    break;
                case 44:
                    Msg_Layout_Draw_Safe_Warning(msg);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }
}
