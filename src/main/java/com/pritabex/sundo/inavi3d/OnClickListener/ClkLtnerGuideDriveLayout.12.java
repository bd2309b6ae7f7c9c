package com.pritabex.sundo.inavi3d.OnClickListener;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.pritabex.expressmode.ExpressListAdapter;
import com.pritabex.sundo.inavi3d.NaviInterface.INaviOnClickListener;
import com.pritabex.sundo.inavi3d.NaviMsgType;
import com.pritabex.sundo.inavi3d.NaviStatus;
import com.pritabex.sundo.inavi3d.R;
import com.pritabex.sundo.inavi3d.UIActivity;

import java.util.ArrayList;

public class ClkLtnerGuideDriveLayout extends INaviOnClickListener
        implements View.OnLongClickListener, AbsListView.OnScrollListener, View.OnTouchListener, Animation.AnimationListener {

    private LinearLayout m_llMyMenu;
    private LinearLayout m_llZoomInOut;
    private LinearLayout m_llZoomInOutSecondView;

    private ImageButton m_imgBtnVolume;
    private ImageButton m_imgBtnCurPosition;
    private ImageButton m_imgBtnExpressMode;
    private ImageButton m_imgBtnSafePoint;

    private ListView m_lvExpressMode;
    private RelativeLayout m_layoutExpressModeContainer;
    private RelativeLayout m_rlRightView;

    private ImageView m_ivSafeWarn;
    private int m_nCurLayoutStatus;
    private int m_nHeightBottomRouteInfoBar;
    private int m_nHeightSearchBtn;

    private boolean m_bIsUserScrollExpress;
    private ArrayList<View> m_arrAlphaViews;
    private boolean m_bAllowAlpha;
    private boolean m_bIsPrevAlpha;
    private Animation m_animAlphaOpen;
    private Animation m_animAlphaClose;

    private UIActivity m_parentActivity;

    /**
     * arg1 is the view mode and bit 0 of arg2 asks for a toast; only codes 9001 to 9005 have one.
     * Afterwards the layout is reloaded and the last known MMC and GPS info are applied again.
     */
    private void Msg_Layout_Set_View_Mode(Message msg) {
        SetViewModeForIterator(msg.arg1);
        Integer IViewMode = new Integer(msg.arg1);
        if ((msg.arg2 & 0x01) == 1) {
            if (IViewMode == 9001)
                m_parentActivity.SimpleMessage("고정뷰");
            else if (IViewMode == 9002)
                m_parentActivity.SimpleMessage("회전뷰");
            else if (IViewMode == 9003)
                m_parentActivity.SimpleMessage("버드뷰");
            else if (IViewMode == 9004)
                m_parentActivity.SimpleMessage("드라이브뷰");
            else if (IViewMode == 9005)
                m_parentActivity.SimpleMessage("듀얼뷰");
        }
        ReloadLayoutByViewModeChanged(IViewMode);
        m_parentActivity.SetGPSInfo(m_parentActivity.getLastMMC(), m_parentActivity.getLastGPS());
    }

    /**
     * Same as the main view handler, but no layout is reloaded for the second view.
     */
    private void Msg_Layout_Set_View_Mode_Sec_View(Message msg) {
        SetViewModeForIteratorSecondView(msg.arg1);
        Integer IViewMode = new Integer(msg.arg1);
        if ((msg.arg2 & 0x01) == 1) {
            if (IViewMode == 9001)
                m_parentActivity.SimpleMessage("고정뷰");
            else if (IViewMode == 9002)
                m_parentActivity.SimpleMessage("회전뷰");
            else if (IViewMode == 9003)
                m_parentActivity.SimpleMessage("버드뷰");
            else if (IViewMode == 9004)
                m_parentActivity.SimpleMessage("드라이브뷰");
            else if (IViewMode == 9005)
                m_parentActivity.SimpleMessage("듀얼뷰");
        }
        m_parentActivity.SetGPSInfo(m_parentActivity.getLastMMC(), m_parentActivity.getLastGPS());
    }

    /**
     * Rebuilds the bars before the buttons' bottom padding is set to the search button height.
     * Padding and layout rules are rewritten only when they differ, to avoid extra relayouts.
     */
    private void Msg_Layout_Rotate(Message msg) {
        ReloadRouteInfoBar();
        InitBottomBar(true);
        ReloadSimulDriveBar();
        InitSearchBar();
        ReloadExpressModeLayout();

        int nSearchBtnHeight = m_nHeightSearchBtn; // 검색 버튼의 높이를 하단 Padding 값으로 사용

        if (m_imgBtnCurPosition.getPaddingBottom() != nSearchBtnHeight) {
            m_imgBtnCurPosition.setPadding(m_imgBtnCurPosition.getPaddingLeft(), m_imgBtnCurPosition.getPaddingTop(),
                    m_imgBtnCurPosition.getPaddingRight(), nSearchBtnHeight);
            m_imgBtnCurPosition.invalidate();
        }
        if (m_imgBtnVolume.getPaddingBottom() != nSearchBtnHeight) {
            m_imgBtnVolume.setPadding(m_imgBtnVolume.getPaddingLeft(), m_imgBtnVolume.getPaddingTop(),
                    m_imgBtnVolume.getPaddingRight(), nSearchBtnHeight);
            m_imgBtnVolume.invalidate();
        }

        if (m_parentActivity.GetNaviStatus() == NaviStatus.MAP_MOVE) {
            CalcBtnStartFalgBtnPosition(View.VISIBLE);
            CalcBtnEndFalgBtnPosition(View.VISIBLE);
            CalcExploreStartBtnPosition(View.VISIBLE);
            CalcBtnAroundSearchBtnPosition(View.VISIBLE);
        }

        int nOrientation = m_parentActivity.getResources().getConfiguration().orientation;

        if (nOrientation == Configuration.ORIENTATION_LANDSCAPE) { // 가로모드
            RelativeLayout.LayoutParams lpSafePointBtn = (RelativeLayout.LayoutParams) m_imgBtnSafePoint.getLayoutParams();
            // In landscape the safe-point button sits right of the view-mode button. A subject of
            // 0 removes its ABOVE rule, which is set in portrait.
            if (lpSafePointBtn.getRules()[RelativeLayout.RIGHT_OF] != R.id.btnImgMapViewMode) {
                lpSafePointBtn.addRule(RelativeLayout.RIGHT_OF, R.id.btnImgMapViewMode);
                lpSafePointBtn.addRule(RelativeLayout.ABOVE, 0);
                m_imgBtnSafePoint.setLayoutParams(lpSafePointBtn);
            }
            RelativeLayout.LayoutParams lpExpressBtn = (RelativeLayout.LayoutParams) m_imgBtnExpressMode.getLayoutParams();
            if (lpExpressBtn.getRules()[RelativeLayout.RIGHT_OF] != R.id.btnImgTconPlus) {
                lpExpressBtn.addRule(RelativeLayout.RIGHT_OF, R.id.btnImgTconPlus);
                lpExpressBtn.addRule(RelativeLayout.BELOW, R.id.btnImgSafePoint);
                m_imgBtnExpressMode.setLayoutParams(lpExpressBtn);
            }

            // 가로모드일때, 줌뷰 너비로 설정 및 하단 Margin 설정.
            int nExpressViewSize = MapDrawerZoomView.ZOOM_VIEW_WIDTH;
            RelativeLayout.LayoutParams lpExpressUI = (RelativeLayout.LayoutParams) m_rlRightView.getLayoutParams();
            lpExpressUI.width = nExpressViewSize;
            m_rlRightView.setLayoutParams(lpExpressUI);
            if (m_layoutExpressModeContainer.getPaddingBottom() != m_nHeightBottomRouteInfoBar) {
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) m_layoutExpressModeContainer.getLayoutParams();
                mlp.setMargins(mlp.leftMargin, mlp.topMargin, mlp.rightMargin, m_nHeightBottomRouteInfoBar);
                m_layoutExpressModeContainer.setLayoutParams(mlp);
            }
            // The adapter is detached and reattached so the list rebuilds its rows for the new
            // orientation, and then the position is reset with -1.
            m_lvExpressMode.setAdapter(null);
            m_lvExpressMode.setAdapter(m_lstAdapterExpressMode);
            SetExpressListPos(-1);

            ShowDualViewLayout();

        } else if (nOrientation == Configuration.ORIENTATION_PORTRAIT) { // 세로모드
            RelativeLayout.LayoutParams lpSafePointBtn = (RelativeLayout.LayoutParams) m_imgBtnSafePoint.getLayoutParams();
            if (lpSafePointBtn.getRules()[RelativeLayout.ABOVE] != R.id.btnImgVolume) {
                lpSafePointBtn.addRule(RelativeLayout.ABOVE, R.id.btnImgVolume);
                // A subject of 0 removes the RIGHT_OF rule that landscape sets.
                lpSafePointBtn.addRule(RelativeLayout.RIGHT_OF, 0);
                m_imgBtnSafePoint.setLayoutParams(lpSafePointBtn);
            }
            RelativeLayout.LayoutParams lpExpressBtn = (RelativeLayout.LayoutParams) m_imgBtnExpressMode.getLayoutParams();
            if (lpExpressBtn.getRules()[RelativeLayout.RIGHT_OF] != R.id.btnImgMapViewMode) {
                lpExpressBtn.addRule(RelativeLayout.RIGHT_OF, R.id.btnImgMapViewMode);
                lpExpressBtn.addRule(RelativeLayout.BELOW, 0);
                m_imgBtnExpressMode.setLayoutParams(lpExpressBtn);
            }

            // 세로모드일 때, 너비가 전체 화면으로 늘어나게 설정 및 하단 Margin 설정
            int nDeviceWidthPx = m_parentActivity.getResources().getDisplayMetrics().widthPixels;
            int nExpressViewSize = nDeviceWidthPx;
            RelativeLayout.LayoutParams lpExpressUI = (RelativeLayout.LayoutParams) m_rlRightView.getLayoutParams();
            lpExpressUI.width = nExpressViewSize;
            m_rlRightView.setLayoutParams(lpExpressUI);
            if (m_layoutExpressModeContainer.getPaddingBottom() != m_nHeightBottomRouteInfoBar) {
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) m_layoutExpressModeContainer.getLayoutParams();
                mlp.setMargins(mlp.leftMargin, mlp.topMargin, mlp.rightMargin, m_nHeightBottomRouteInfoBar);
                m_layoutExpressModeContainer.setLayoutParams(mlp);
            }
            m_lvExpressMode.setAdapter(null);
            m_lvExpressMode.setAdapter(m_lstAdapterExpressMode);
            SetExpressListPos(-1);

            // Portrait always turns the zoom view UI off.
            SetZoomViewUIStatus(false, false);

            ShowDualViewLayout();

        }
        SetResizeDP();
    }

    /**
     * arg1 == 1 closes the main zoom bar and 2 closes the second-view bar; other values are
     * ignored.
     */
    private void Msg_Layout_Level_Bar_Close(Message msg) {
        if (msg.arg1 == 1)
            CloseZoomInOutBar();
        else if (msg.arg1 == 2)
            CloseZoomInOutBarSecView();
    }

    private void Msg_Layout_MyMenu_Bar_Close(Message msg) {
        CloseMyMenuBar();
    }

    private ExpressListAdapter m_lstAdapterExpressMode;
    private ImageView m_ivExpressModeSpeed;
    private boolean m_bIsUserOpenExpressMode;
    private volatile int m_nExpressModeCloseType;
    private int m_nPrevExpressCameraID;
    private int m_nPrevExpressTurnIndex;

    /**
     * Decides the express-mode UI from the bundle in msg. Returns false when the UI ends up hidden
     * (status 0) or closed by the user, and true otherwise. It is synchronized, and the close type
     * it sets is volatile, so other threads read a consistent value. Close types set here: 0 shown
     * or none, 2 closed by user, 3 hidden by camera type, 4 closed near a turn.
     */
    private synchronized boolean Msg_Layout_Draw_Express_Mode(Message msg) {
        Bundle b = msg.getData();
        if (b == null)
            return false;
        int nRoadType = b.getInt("EXPRESS_ROAD_TYPE", 0);
        boolean bIsRoute = b.getBoolean("EXPRESS_IS_ROUTE", false);
        int nTurnCode = b.getInt("EXPRESS_TURN_CODE", 0);
        int nTurnIndex = b.getInt("EXPRESS_TURN_INDEX", 0);
        int nTurnDist = b.getInt("EXPRESS_TURN_DIST", 0);
        int nCamType = b.getInt("EXPRESS_CAM_TYPE", 0);
        int nCamID = b.getInt("EXPRESS_CAM_ID", 0);
        int nSpeed = b.getInt("EXPRESS_CAM_SPEED", 0);
        String strCurPosName = b.getString("EXPRESS_CUR_POS_NAME");
        int nOrientation = m_parentActivity.getResources().getConfiguration().orientation;
        boolean bIsDataUpdate = b.getBoolean("EXPRESS_IS_DATA_UPDATE", false);
        int nGPSStatus = b.getInt("EXPRESS_GPS_STATUS", 0);
        int nRoadPassWay = b.getInt("EXPRESS_ROAD_PASS_WAY", 0);
        // The bundle is cleared once it has been read, so anything that reads the same Message
        // later gets only default values.
        b.clear();

        // Map-move mode and zoom view come first. They hide the UI before any data update, scroll
        // or flag change happens.
        if (m_nCurLayoutStatus == NaviMsgType.DP_MSG_MAP_MOVE_MODE.ordinal() || IsZoomViewMode()) {
            SetExpressUIStatus(0);
            return false;
        }

        if (nRoadType == 1 && bIsRoute) {

            // This check runs before the data refresh, so while the user keeps express mode
            // closed, its data is not reloaded here.
            if (IsClosedExpressModeFromUser() == true) { // 사용자가 Closed 설정했을 경우에는 그 설정에 따라야 함

                SetExpressUIStatus(1);
                m_nExpressModeCloseType = 2;
                return false;
            }

            if (bIsDataUpdate == true) {
                m_parentActivity.setExpressData();
                Msg_Layout_Express_Mode_Data_Modify(null);
            }

            if (bIsDataUpdate == true) { // 데이터 변경이 될 경우
                int nLastVisiblePos = 0, nExpressDataCnt = 0;
                nLastVisiblePos = m_lvExpressMode.getLastVisiblePosition();
                nExpressDataCnt = m_lvExpressMode.getCount();

                // Auto-scrolls to the last row only when the user has not scrolled, the list is
                // not empty, and the last row is not already visible. For example, 12 rows gives
                // message 30 with arg1 = 11.
                if (!m_bIsUserScrollExpress && nExpressDataCnt != 0 && nLastVisiblePos != nExpressDataCnt - 1) { // 사용자가 수동으로 Scroll 하는 경우에는 적용 제외
                    Message msgPos = Message.obtain();
                    msgPos.what = 30;
                    msgPos.arg1 = m_lvExpressMode.getCount() - 1;
                    SendMessage(msgPos);
                }
            }

            int nExpressDataSize = 0;
            if (m_parentActivity.getExpressData() != null)
                nExpressDataSize = m_parentActivity.getExpressData().getSizeAllData();
            // This check runs after the refresh, so an update that leaves no entries hides the UI
            // and resets the close type.
            if (nExpressDataSize <= 0) {
                SetExpressUIStatus(0);
                m_nExpressModeCloseType = 0;
                return false;
            }

            SetExpressSpeedSymbol(nSpeed, nGPSStatus, nRoadPassWay);

            if (strCurPosName == null)
                strCurPosName = "";
            SetExpressCurPosText(strCurPosName);

            // The camera rules apply only in portrait. When the user has opened the UI and the
            // camera ID changes, the flag is cleared and the method returns without setting a
            // status, so the next message applies the usual rules.
            if (nOrientation == Configuration.ORIENTATION_PORTRAIT) {
                if (m_bIsUserOpenExpressMode) { // 사용자가 강제 Open 한 경우, 카메라가 바뀌면 강제 플래그를 해제함
                    if (nCamID != m_nPrevExpressCameraID) {
                        m_nPrevExpressCameraID = nCamID;
                        SetUserOpenFlag(false);
                        return true;
                    } else {
                        SetExpressUIStatus(2);
                        m_nExpressModeCloseType = 0;
                        return true;
                    }
                } else {
                    // The camera ID is tracked even when the user has not opened the UI, so a
                    // later user open is compared against the camera that was current at that
                    // time.
                    m_nPrevExpressCameraID = nCamID;
                    boolean bIsHide = IsHideExpressMode(nCamType);
                    if (bIsHide) {
                        SetExpressUIStatus(1);
                        m_nExpressModeCloseType = 3;
                        return true;
                    }
                }
            }

            // The turn rules apply in both orientations. A user open holds until the turn is more
            // than 2000 m away or the turn index changes. After the flag is cleared, the distance
            // rule below decides in the same call.
            if (m_bIsUserOpenExpressMode) {
                if (nTurnDist > 2000) { //2000m 이상 멀어진 경우에는 사용자 강제 Open 플래그를 해제함.
                    SetUserOpenFlag(false);
                } else {
                    if (nTurnIndex != m_nPrevExpressTurnIndex) { //Index 가 가변되는 순간 사용자 강제 플래그를 해제함
                        m_nPrevExpressTurnIndex = nTurnIndex;
                        SetUserOpenFlag(false);
                    } else {
                        SetExpressUIStatus(2);
                        m_nExpressModeCloseType = 0;
                        return true;
                    }
                }
            } else {
                m_nPrevExpressTurnIndex = nTurnIndex;
            }

            // Within 2000 m of a turn the UI closes with type 4, except for turn code 42, which
            // keeps it shown.
            if (nTurnDist <= 2000) { // 2000m 내에 들어왔을때만 Express Mode 가 꺼지게 함.
                if (nTurnCode != 42) {
                    SetExpressUIStatus(1);
                    m_nExpressModeCloseType = 4;
                } else {
                    SetExpressUIStatus(2);
                    m_nExpressModeCloseType = 0;
                }
            } else {
                if (nTurnDist > 2000) { // 2000 m 가 넘었을 경우에는 Express Mode 를 다시 보이게 한다.
                    SetExpressUIStatus(2);
                    m_nExpressModeCloseType = 0;
                }
            }
        } else {
            // Off a route, or on another road type, the UI is hidden and the stored express data
            // is dropped.
            SetExpressUIStatus(0);
            m_parentActivity.removeExpressData();
            return false;
        }

        return true;
    }

    private void Msg_Layout_Express_Mode_Data_Modify(Message msg) {
        m_lstAdapterExpressMode.notifyDataSetChanged();
    }

    private boolean m_bIsCurMute;

    private void Msg_Layout_Mute(Message msg) {
        // Toggles the mute state relative to the current state, and applies both the action and
        // the UI.
        boolean bIsMute = !m_bIsCurMute;
        ActionMute(bIsMute, false);
        ActionMuteUI(bIsMute);

    }

    /**
     * Fading is suppressed in map-move mode, while the my-menu bar or either zoom bar is visible,
     * and when m_bAllowAlpha is false. arg1 == 1 fades out using the close animation; any other
     * value fades back in.
     */
    private void Msg_Layout_Alpha_Symbol(Message msg) {
        if(m_nCurLayoutStatus == NaviMsgType.DP_MSG_MAP_MOVE_MODE.ordinal() || m_llMyMenu.getVisibility() == View.VISIBLE
                || m_llZoomInOut.getVisibility() == View.VISIBLE || m_llZoomInOutSecondView.getVisibility() == View.VISIBLE) return;
        if(!m_bAllowAlpha) return;

        boolean bIsAlpha = (msg.arg1 == 1) ? true : false;

        setAlphaAnimation(bIsAlpha);
    }

    /**
     * arg1 == 1 shows the warning and arg2 == 1 blinks at 150 ms instead of 300 ms. When the
     * warning first appears, a fresh animation is loaded and any old one is cancelled. While it is
     * already visible, only the duration changes and the animation is not restarted.
     */
    private void Msg_Layout_Draw_Safe_Warning(Message msg) {
        boolean bIsShow = (msg.arg1 == 1) ? true : false;
        boolean bIsFastBlink = (msg.arg2 == 1) ? true : false;

        if (bIsShow) {
            int nDuration = 300;
            if (bIsFastBlink)
                nDuration = 150;
            if (m_ivSafeWarn.getVisibility() != View.VISIBLE) {
                if (m_ivSafeWarn.getAnimation() != null) {
                    m_ivSafeWarn.getAnimation().cancel();
                    m_ivSafeWarn.clearAnimation();
                }
                m_ivSafeWarn.bringToFront();
                m_ivSafeWarn.setVisibility(View.VISIBLE);
                Animation newAnim = AnimationUtils.loadAnimation(m_parentActivity, R.anim.ani_alpha_mapbtn_camera_blink);
                if (newAnim.getDuration() != nDuration) {
                    newAnim.setDuration(nDuration);
                }
                m_ivSafeWarn.setAnimation(newAnim);
                RecalcLayoutSafeWarn();
            } else {
                Animation curAnim = m_ivSafeWarn.getAnimation();
                if (curAnim != null) {
                    if (curAnim.getDuration() != nDuration) {
                        curAnim.setDuration(nDuration);
                    }
                }
            }
        } else {
            if (m_ivSafeWarn.getAnimation() != null) {
                m_ivSafeWarn.getAnimation().cancel();
                m_ivSafeWarn.clearAnimation();
            }
            // Hiding uses GONE, so the warning gives up its layout space.
            if (m_ivSafeWarn.getVisibility() == View.VISIBLE)
                m_ivSafeWarn.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing when the state is unchanged. The two animations are loaded once and shared by
     * all views, so reset() restarts the shared instance. Views that are not visible get their
     * animation cleared instead of started.
     */
    private void setAlphaAnimation(boolean bIsAlpha) {
        if (m_bIsPrevAlpha == bIsAlpha)
            return;
        if (m_animAlphaOpen == null)
            m_animAlphaOpen = AnimationUtils.loadAnimation(m_parentActivity, R.anim.ani_alpha_mapbtn_open);
        if (m_animAlphaClose == null)
            m_animAlphaClose = AnimationUtils.loadAnimation(m_parentActivity, R.anim.ani_alpha_mapbtn_close);
        Animation anim = (bIsAlpha) ? m_animAlphaClose : m_animAlphaOpen;
        anim.reset();
        int nAlphaViewsCnt = m_arrAlphaViews.size();
        for (int i = 0; i < nAlphaViewsCnt; i++) {
            View v = m_arrAlphaViews.get(i);
            if (v == null)
                continue;
            if (v.getVisibility() != View.VISIBLE) {
                if (v.getAnimation() != null)
                    v.clearAnimation();
            } else {
                v.startAnimation(anim);
            }
        }
        m_bIsPrevAlpha = bIsAlpha;
    }

    /**
     * Resets the remembered state to false, so the next setAlphaAnimation(true) runs again instead
     * of being skipped.
     */
    private void clearAlphaAnimation() {
        m_bIsPrevAlpha = false;
        int nAlphaViewsCnt = m_arrAlphaViews.size();
        for (int i = 0; i < nAlphaViewsCnt; i++) {
            View v = m_arrAlphaViews.get(i);
            if (v == null)
                continue;
            if (v.getAnimation() != null) {
                v.clearAnimation();
                v.invalidate();
            }
        }
    }

    /**
     * Matches by view id and skips null entries, so any listed view with that id counts.
     */
    private boolean isAlphaView(int nVID) {
        boolean bIsAlpha = false;
        int nAlphaViewsCnt = m_arrAlphaViews.size();
        for (int i = 0; i < nAlphaViewsCnt; i++) {
            View v = m_arrAlphaViews.get(i);
            if (v == null)
                continue;
            if (v.getId() == nVID) {
                bIsAlpha = true;
                break;
            }
        }
        return bIsAlpha;
    }

    private boolean isAlphaView(View v) {
        if (v == null)
            return false;
        else
            return isAlphaView(v.getId());
    }

    /**
     * The speed symbol shows only for speeds 8 to 999, a GPS status above 0, outside map-move
     * mode, and a pass way other than 3. Otherwise it goes INVISIBLE, which keeps its layout
     * space. Exceptions are printed and leave the visibility unchanged.
     */
    private void SetExpressSpeedSymbol(int nSpeed, int nGPSStatus, int nRoadPassWay) {
        try {
            if (nSpeed <= 7 || nSpeed >= 1000 || nGPSStatus <= 0 || m_nCurLayoutStatus == NaviMsgType.DP_MSG_MAP_MOVE_MODE.ordinal() ||
                    nRoadPassWay == 3) {
                if (m_ivExpressModeSpeed.getVisibility() == View.VISIBLE)
                    m_ivExpressModeSpeed.setVisibility(View.INVISIBLE);
                return;
            }

            DrawerParamExpSpeedDigit dwParam = new DrawerParamExpSpeedDigit();
            // The flag is reset to false before drawing. The drawable is set only while the flag
            // is still false after the draw call, so an image the drawer reports as equal is not
            // reassigned.
            dwParam.SetIsEqual(false);
            dwParam.SetSpeed(nSpeed);

            BitmapDrawable speedSymbol = (BitmapDrawable) m_parentActivity.GetMapUIDrawer().DrawExpressSpeedSymbol(dwParam);
            if (speedSymbol == null) {
                if (m_ivExpressModeSpeed.getVisibility() == View.VISIBLE)
                    m_ivExpressModeSpeed.setVisibility(View.INVISIBLE);
                return;
            }
            if (dwParam.GetIsEqual() == false)
                SetImageDrawable(m_ivExpressModeSpeed, speedSymbol);
            if (m_ivExpressModeSpeed.getVisibility() != View.VISIBLE)
                m_ivExpressModeSpeed.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
