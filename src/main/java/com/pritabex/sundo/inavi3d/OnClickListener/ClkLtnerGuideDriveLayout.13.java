package com.pritabex.sundo.inavi3d.OnClickListener;

import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.pritabex.sundo.inavi3d.NaviInterface.INaviOnClickListener;
import com.pritabex.sundo.inavi3d.NaviMessage;
import com.pritabex.sundo.inavi3d.NaviMsgType;
import com.pritabex.sundo.inavi3d.UIActivity;

public class ClkLtnerGuideDriveLayout extends INaviOnClickListener
         implements View.OnLongClickListener, AbsListView.OnScrollListener, View.OnTouchListener, Animation.AnimationListener {

	
	private UIActivity m_parentActivity = null;
	

    private ListView m_lvExpressMode;
    private RelativeLayout m_rlRightView;
    private ImageButton m_imgBtnExpressMode;
    private LinearLayout m_llZoomInOutSecondView;
    private ImageButton m_imgBtnLevelSecondView;
    private ImageButton m_imgBtnMapViewModeSecondView;
    /**
     * Base left margin of the second view level button; mode 9005 adds the dual view width to it.
     */
    private int m_nSecViewLevelOrgMargin;


    private TextView 	m_tvExpressModeCurPos;

    private ImageView m_ivZoomView;
    private RelativeLayout m_rlRouteScroll;
    
    
    private int m_nHeightLaneBar;
    
    private Button m_btnDirectionInfoBar;
    private ImageButton m_imgBtnTurnGuide;
    private ImageButton m_imgBtnSpeed;
    private ImageButton m_imgBtnSafeSymbol;
    private ImageButton m_imgBtnLane;    
    
    private Animation m_aniRightViewOpen ;
    /**
     * Set when an open or close animation starts. While either flag is set, status changes are
     * ignored unless a touch removal forces them.
     */
    private boolean m_bIsIngOpenAni ;

    private Animation m_aniRightViewClose;
    private boolean m_bIsIngCloseAni;
    
    private Animation m_animAlphaClose;
    private boolean m_bIsPrevAlpha;
    
    private boolean m_bIsZoomView;
    /**
     * 0 means no express UI, 1 means express button only, and 2 means the express list in the
     * right panel.
     */
    private int m_nExpressUIStatus;
    private int m_nHeightBottomRouteInfoBar;


    private int m_nCurLayoutStatus;
    
    private boolean m_bIsExpressListScrollReset;

    private ImageButton m_imgBtnLevel;
    
    private LinearLayout m_llZoomInOut;

    private RelativeLayout m_layoutExpressModeContainer;

    private Button m_btnExpressModeShowAllType;
    private Button m_btnExpressModeShowICJC;
    private Button m_btnExpressModeShowRestArea;

    private ImageView m_ivExpressModeClose;
    
    private void SetExpressCurPosText(String strCurPos)
    {
        // The text is set only when it differs, ignoring case, so a change of letter case alone is
        // not applied.
        String strCurText = String.format("%s",m_tvExpressModeCurPos.getText());
        if (strCurText == null)
        {
        	m_tvExpressModeCurPos.setText(strCurPos);
        }
        else if(strCurText.equalsIgnoreCase(strCurPos) == false)
        {
    		m_tvExpressModeCurPos.setText(strCurPos);
        }
    }

    
    private void SetZoomView(int nZoomViewType, String strImgCode, int nMaxDist, int nDist , 
    		int nNextGcode, int nNextDist, int nViaIdx, int nGuideType,int nTurnNum, boolean bIsNight, 
    		boolean bIsLaneExist, boolean bTouchRemove)
    {
    	try {
            if (IsHideZoomView(nZoomViewType, strImgCode, nMaxDist, nDist, nNextDist))
            {
            	SetZoomViewUIStatus(false,bTouchRemove);

            	m_parentActivity.GetMapUIDrawer().ClearZoomView();
            }
            else
            {
            	int nLaneHeight;
            	// The lane bar height is passed only when a lane bar is shown; otherwise it is 0.
            	if(bIsLaneExist)
            	{
            		nLaneHeight = m_nHeightLaneBar;
            	}
            	else
            	{
            		nLaneHeight = 0;
            	}
            	DrawerParamZoomView dwParam = new DrawerParamZoomView();
            	dwParam.SetIsEqual(false);
            	dwParam.SetZoomViewType(nZoomViewType);
            	dwParam.SetImgCode(strImgCode);
            	dwParam.SetMaxDist(nMaxDist);
            	dwParam.SetDistance(nDist);
            	dwParam.SetNextGcode(nNextGcode);
            	dwParam.SetNextDistance(nNextDist);
            	dwParam.SetViaIdx(nViaIdx);
            	dwParam.SetGuideType(nGuideType);
            	dwParam.SetTurnNum(nTurnNum);
            	dwParam.SetIsNight(bIsNight);
            	dwParam.SetRouteBarHeight(m_nHeightBottomRouteInfoBar);
            	dwParam.SetLaneHeight(nLaneHeight);
            	BitmapDrawable bmCanvas = (BitmapDrawable)m_parentActivity.GetMapUIDrawer().DrawZoomViewSymbol(dwParam);
            	// A failed draw closes the zoom view as a normal close, not as a touch removal.
            	if (bmCanvas == null)
                {
                	SetZoomViewUIStatus(false, false);

                	m_parentActivity.GetMapUIDrawer().ClearZoomView();
                }
                else
                {
                	// A fresh parameter starts with IsEqual false, so the image view is updated
                	// unless the drawer reports the symbol unchanged.
                	if(dwParam.GetIsEqual() == false)
                	{
                		SetImageDrawable(m_ivZoomView, bmCanvas);
                	}
                    // Overlays are hidden with INVISIBLE rather than GONE, so they keep their
                    // layout space while the zoom view opens.
                    if (m_ivZoomView.getVisibility() != View.VISIBLE || m_rlRightView.getVisibility() != View.VISIBLE) {

                        if (m_imgBtnTurnGuide.getVisibility() == View.VISIBLE)
                        {
                        	m_imgBtnTurnGuide.setVisibility(View.INVISIBLE);
                        }
                        if (m_imgBtnSpeed.getVisibility() == View.VISIBLE)
                        {
                        	m_imgBtnSpeed.setVisibility(View.INVISIBLE);
                        }
                        if (m_imgBtnSafeSymbol.getVisibility() == View.VISIBLE)
                        {
                        	m_imgBtnSafeSymbol.setVisibility(View.INVISIBLE);
                        }
                        if (m_imgBtnLane.getVisibility() == View.VISIBLE)
                        {
                        	m_imgBtnLane.setVisibility(View.INVISIBLE);
                        }
                        if (m_btnDirectionInfoBar.getVisibility() == View.VISIBLE)
                        {
                        	m_btnDirectionInfoBar.setVisibility(View.INVISIBLE);
                        }
                        SetZoomViewUIStatus(true, false);
                    } else if (nZoomViewType == 2 || nZoomViewType == 1)
                    {
                        if (!m_bIsIngOpenAni && !m_bIsIngCloseAni) {
                            SetResizeDP();
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }
    
    private void RouteScrollProcess(int nRouteScrollBtnTouchType) {
        // Goal and start button presses send the same message with different values; other touch
        // types send nothing.
        if (nRouteScrollBtnTouchType == DefGuideDriveLayout.ROUTE_SCROLL_TOUCH_TYPE_GOAL_BTN_DOWN)
        {
            NaviMessage msgScrollGoal = new NaviMessage();
            msgScrollGoal.setReqModule(3);
            msgScrollGoal.setMsgType(NaviMsgType.DP_MSG_ROUTE_SCROLL_START);
            msgScrollGoal.setMsgVal1(8);
            UIActivity.SendNaviMessage(msgScrollGoal);
        }
        else if(nRouteScrollBtnTouchType == DefGuideDriveLayout.ROUTE_SCROLL_TOUCH_TYPE_START_BTN_DOWN)
        {
            NaviMessage msgScrollStart = new NaviMessage();
            msgScrollStart.setReqModule(3);
            msgScrollStart.setMsgType(NaviMsgType.DP_MSG_ROUTE_SCROLL_START);
            msgScrollStart.setMsgVal1(9);
            UIActivity.SendNaviMessage(msgScrollStart);
        }
    }

    private void ReloadLayoutByViewModeChanged(int nViewMode) {

        // Mode 9004 hides the zoom and level controls. Any mode other than 9004 and 9005 resets
        // the route scroll margin to 0.
        if (nViewMode == 9004)
        {
            m_llZoomInOut.setVisibility(View.GONE);
			m_imgBtnLevel.setVisibility(View.INVISIBLE);
        }else if (nViewMode == 9005)
        {
    		//SecondView Level/MapViewMode
    		int nDeviceWidthPx = m_parentActivity.getResources().getDisplayMetrics().widthPixels;                		
    		// The second view controls shift right by the width left over beside the zoom view.
    		// With widthPixels 1280 and ZOOM_VIEW_WIDTH 400, the level button's left margin
    		// becomes its original margin plus 880.
    		int nDualViewSize = nDeviceWidthPx-MapDrawerZoomView.ZOOM_VIEW_WIDTH;
    		
    		ViewGroup.MarginLayoutParams mlp2 = (ViewGroup.MarginLayoutParams)m_imgBtnLevelSecondView.getLayoutParams();
		    // Layout params are reassigned only on change, to avoid needless layout passes.
		    if(mlp2.leftMargin != m_nSecViewLevelOrgMargin + nDualViewSize)
		    {
		    	mlp2.leftMargin = m_nSecViewLevelOrgMargin + nDualViewSize;
		    	m_imgBtnLevelSecondView.setLayoutParams(mlp2);
		    }
		    ViewGroup.MarginLayoutParams mlp4 = (ViewGroup.MarginLayoutParams)m_imgBtnMapViewModeSecondView.getLayoutParams();
		    if(mlp4.leftMargin != nDualViewSize)
		    {
		    	mlp4.leftMargin = nDualViewSize;
		    	m_imgBtnMapViewModeSecondView.setLayoutParams(mlp4);
		    }
            if(m_rlRouteScroll.getVisibility() == View.VISIBLE) {
            	// In landscape the route scroll bar keeps clear of the zoom view by its width; in
            	// portrait it uses no right margin.
            	if (m_parentActivity.getResources().getConfiguration().orientation ==
                        Configuration.ORIENTATION_LANDSCAPE) {
    		    	ViewGroup.MarginLayoutParams mlpRouteScroll = (ViewGroup.MarginLayoutParams)m_rlRouteScroll.getLayoutParams();
    		    	if(mlpRouteScroll.rightMargin != MapDrawerZoomView.ZOOM_VIEW_WIDTH)
    		    	{
    		    		mlpRouteScroll.rightMargin = MapDrawerZoomView.ZOOM_VIEW_WIDTH;
    		    		m_rlRouteScroll.setLayoutParams(mlpRouteScroll);
    		    	}
                } else {
    		    	ViewGroup.MarginLayoutParams mlpRouteScroll = (ViewGroup.MarginLayoutParams)m_rlRouteScroll.getLayoutParams();
    		    	if(mlpRouteScroll.rightMargin != 0)
    		    	{
    		    		mlpRouteScroll.rightMargin = 0;
    		    		m_rlRouteScroll.setLayoutParams(mlpRouteScroll);
    		    	}
                }
            }	
            if (m_imgBtnLevel.getVisibility() == View.INVISIBLE || m_imgBtnLevel.getVisibility() == View.GONE) {
                m_imgBtnLevel.setVisibility(View.VISIBLE);
            }
            ShowDualViewLayout();
        }else 
        {
            if (m_imgBtnLevel.getVisibility() == View.INVISIBLE || m_imgBtnLevel.getVisibility() == View.GONE) {
                m_imgBtnLevel.setVisibility(View.VISIBLE);
            }
            ShowDualViewLayout();
            if(m_rlRouteScroll.getVisibility() == View.VISIBLE) {
		    	ViewGroup.MarginLayoutParams mlpRouteScroll = (ViewGroup.MarginLayoutParams)m_rlRouteScroll.getLayoutParams();
		    	if(mlpRouteScroll.rightMargin != 0)
		    	{
		    		mlpRouteScroll.rightMargin = 0;
		    		m_rlRouteScroll.setLayoutParams(mlpRouteScroll);		    		
		    	}
            }
        }
    }

    private void SetExpressUIStatus(int nExpressUIStatus)
    {
        // Every request is dropped while the right panel animates, so the new status is not stored
        // and no view changes.
        if (!m_bIsIngCloseAni && !m_bIsIngOpenAni) {

            m_nExpressUIStatus = nExpressUIStatus;

            // 0 hides the express button and 1 shows it. In both cases the right panel closes
            // unless the zoom view holds it, and then only the express container is hidden. Other
            // values are stored but change no view, apart from the recalculations below.
            if (m_nExpressUIStatus == 0) {
                if (m_imgBtnExpressMode.getVisibility() != View.GONE) {
                    m_imgBtnExpressMode.setVisibility(View.GONE);
                }
                if (!IsZoomViewMode()) {
                    if (m_rlRightView.getVisibility() == View.VISIBLE) {

                        SetResizeDP();

                        if (!m_bIsIngCloseAni) {
                            m_bIsIngCloseAni = true;
                            m_rlRightView.startAnimation(m_aniRightViewClose);
                        }
                    }
                } else {
                	if (m_layoutExpressModeContainer.getVisibility() != View.GONE) {
                        m_layoutExpressModeContainer.setVisibility(View.GONE);
                    }

                }
            } else if (m_nExpressUIStatus == 1) {
                if (m_imgBtnExpressMode.getVisibility() != View.VISIBLE) {
                    m_imgBtnExpressMode.setVisibility(View.VISIBLE);
                }
                if (!IsZoomViewMode()) {
                    if (m_rlRightView.getVisibility() == View.VISIBLE) {

                        SetResizeDP();

                        if (!m_bIsIngCloseAni) {
                            m_bIsIngCloseAni = true;
                            m_rlRightView.startAnimation(m_aniRightViewClose);
                        }
                    }
                } else {

					if (m_layoutExpressModeContainer.getVisibility() != View.GONE) {
						m_layoutExpressModeContainer.setVisibility(View.GONE);
					}
                }
            } else if (m_nExpressUIStatus == 2) {

                // The list is scrolled to its last item only on the first show after the reset
                // flag is set.
                if (m_bIsExpressListScrollReset) {
                    SetExpressListPos(-1);
                    m_bIsExpressListScrollReset = false;
                }
				if (m_layoutExpressModeContainer.getVisibility() != View.VISIBLE) {
					m_layoutExpressModeContainer.setVisibility(View.VISIBLE);
				}
                if (m_imgBtnExpressMode.getVisibility() != View.GONE) {
                	m_imgBtnExpressMode.setVisibility(View.GONE);
                }
                if(m_rlRightView.getVisibility() != View.VISIBLE)
                {

                    // The express buttons stay disabled while the panel opens.
                    if (!m_bIsIngOpenAni) {
                        m_bIsIngOpenAni = true;
                        if (m_btnExpressModeShowAllType.isEnabled()) {
                            m_btnExpressModeShowAllType.setEnabled(false);
                        }
                        if (m_btnExpressModeShowICJC.isEnabled()) {
                            m_btnExpressModeShowICJC.setEnabled(false);
                        }
                        if (m_btnExpressModeShowRestArea.isEnabled()) {
                            m_btnExpressModeShowRestArea.setEnabled(false);
                        }
                        if (m_ivExpressModeClose.isEnabled()) {
                            m_ivExpressModeClose.setEnabled(false);
                        }
                        m_rlRightView.setVisibility(View.VISIBLE);
                        m_rlRightView.startAnimation(m_aniRightViewOpen);
                    }
                    ShowDualViewLayout();
                }
            }
            RecalcLayoutSeatBelt();
            RecalcLayoutSafeWarn();
        }
    }
    
    private int GetExpressUIStatus()
    {
    	return m_nExpressUIStatus;
    }

    private void SetZoomViewUIStatus(boolean bZoomViewUIStatus, boolean bTouchRemove) {

        // a touch removal is handled even while the right view is animating
        if (bTouchRemove || (!m_bIsIngCloseAni && !m_bIsIngOpenAni)) {

            m_bIsZoomView = bZoomViewUIStatus;

            if (!(!m_bIsZoomView && !m_parentActivity.IsShowVectorZoom())) {

                if (m_ivZoomView.getVisibility() != View.VISIBLE) {
                    m_ivZoomView.setVisibility(View.VISIBLE);
                }
                if (m_rlRightView.getVisibility() != View.VISIBLE) {
                    if (!m_bIsIngOpenAni) {
                        m_bIsIngOpenAni = true;
                        if (m_btnExpressModeShowAllType.isEnabled()) {
                            m_btnExpressModeShowAllType.setEnabled(false);
                        }
                        if (m_btnExpressModeShowICJC.isEnabled()) {
                            m_btnExpressModeShowICJC.setEnabled(false);
                        }
                        if (m_btnExpressModeShowRestArea.isEnabled()) {
                            m_btnExpressModeShowRestArea.setEnabled(false);
                        }
                        if (m_ivExpressModeClose.isEnabled()) {
                            m_ivExpressModeClose.setEnabled(false);
                        }
                        m_rlRightView.setVisibility(View.VISIBLE);
                        m_rlRightView.startAnimation(m_aniRightViewOpen);
                    }
                }
                ShowDualViewLayout();
            } else if (!IsExpressMode() && m_rlRightView.getVisibility() == View.VISIBLE) {

                SetResizeDP();

                if (!m_bIsIngCloseAni) {
                    m_bIsIngCloseAni = true;
                    m_rlRightView.startAnimation(m_aniRightViewClose);
                }
                // A touch removal can arrive while the panel is still opening; clearing the flag
                // keeps the open-in-progress state from outliving the close animation that
                // replaced it.
                if (bTouchRemove && m_bIsIngOpenAni) {
                    m_bIsIngOpenAni = false;
                }
            }
            RecalcLayoutSeatBelt();
            RecalcLayoutSafeWarn();
        }
    }
    
    private boolean IsHideZoomView(int nZoomViewType, String strImgCode, int nMaxDist, int nDist, int nNextDist)
    {
    	boolean bIsHide = true;
    	int nOrientation = m_parentActivity.getResources().getConfiguration()
				.orientation;
        if (nZoomViewType == 2 || nZoomViewType == 1  || nZoomViewType == 0x3) {

            // The zoom view is shown only when not in portrait, not in map move layout, not in
            // express mode, the type is 3 or an image code is present, and nDist is within
            // nMaxDist.
            if (nOrientation != Configuration.ORIENTATION_PORTRAIT && m_nCurLayoutStatus != NaviMsgType.DP_MSG_MAP_MOVE_MODE.ordinal() && !IsExpressMode() && ( nZoomViewType == 0x3 ||  ( strImgCode != null && strImgCode.length() > 0 ) ) && nDist <= nMaxDist) {
            	// A distance of zero or less falls back to the next distance, which must lie in
            	// (0, nMaxDist]. With nMaxDist 300 and nDist 0, nNextDist 250 shows the view,
            	// while nNextDist 0 or 400 hides it.
            	if(nDist <=0)
            	{
            		if(nNextDist > 0 && nNextDist <= nMaxDist)
            		{
                        bIsHide = false;
            		}
            	}
            	else{
                    bIsHide = false;
            	}
            }
        }
    	return bIsHide;
    }

    private void ShowDualViewLayout() {
        int nOrientation = m_parentActivity.getResources().getConfiguration()
                .orientation;

        int nCurRealViewMode = GetCurRealViewMode();
        boolean bIsShowAllRoute = m_parentActivity.IsShowAllRoute();

        // Second view controls appear only in mode 9005, outside portrait, and when the whole
        // route is not shown. They are hidden while the zoom view or express list holds the right
        // panel.
        if(nCurRealViewMode == 9005 && nOrientation != Configuration.ORIENTATION_PORTRAIT && !bIsShowAllRoute)
        {
            if(IsZoomViewMode() || GetExpressUIStatus() == 2)
            {
                if(m_imgBtnMapViewModeSecondView.getVisibility() == View.VISIBLE)
                {
                    m_imgBtnMapViewModeSecondView.setVisibility(View.GONE);
                }
                if(m_imgBtnLevelSecondView.getVisibility() == View.VISIBLE)
                {
                    m_imgBtnLevelSecondView.setVisibility(View.GONE);
                }
                if(m_llZoomInOutSecondView.getVisibility() == View.VISIBLE)
                {
                    m_llZoomInOutSecondView.setVisibility(View.GONE);
                }
            }else
            {
                // The zoom in/out group of the second view is only ever hidden here, never shown.
                if(m_imgBtnMapViewModeSecondView.getVisibility() != View.VISIBLE)
                {
                	m_imgBtnMapViewModeSecondView.setVisibility(View.VISIBLE);

                	// When m_bIsPrevAlpha is set, the buttons reappear with the alpha animation
                	// attached.
                	if(m_bIsPrevAlpha)
                	{
                		m_imgBtnMapViewModeSecondView.setAnimation(m_animAlphaClose);
                	}
                }
                if(m_imgBtnLevelSecondView.getVisibility() != View.VISIBLE)
                {
                	m_imgBtnLevelSecondView.setVisibility(View.VISIBLE);
                	if(m_bIsPrevAlpha)
                	{
                		m_imgBtnLevelSecondView.setAnimation(m_animAlphaClose);
                	}
                }
            }
        }else
        {
            if(m_imgBtnMapViewModeSecondView.getVisibility() == View.VISIBLE)
            {
                m_imgBtnMapViewModeSecondView.setVisibility(View.GONE);
            }
            if(m_imgBtnLevelSecondView.getVisibility() == View.VISIBLE)
            {
                m_imgBtnLevelSecondView.setVisibility(View.GONE);
            }
            if(m_llZoomInOutSecondView.getVisibility() == View.VISIBLE)
            {
                m_llZoomInOutSecondView.setVisibility(View.GONE);
            }
        }

    }

    protected boolean IsExpressMode() 
    {
    	return m_nExpressUIStatus == 2;		
    }
    
    protected boolean IsExpressBtnMode() 
    {
    	return m_nExpressUIStatus == 1;		
    }
    
    protected boolean IsZoomViewMode()
    {
    	return m_bIsZoomView;		
    }
    
    private boolean IsHideExpressMode(int nCamType) 
    {
    	boolean bIsHide = false;
    	// Camera types 1 to 18 hide express mode; 0 and any other value do not.
    	switch(nCamType)
    	{
	    	case 0:
	    		bIsHide = false;
	    		break;
	    	case 1:
	    	case 2:
	    	case 3:
	    	case 4:
	    	case 5:
	    	case 6:
	    	case 7:
	    	case 8:
	    	case 9:
	    	case 10:
	    	case 11:
	    	case 12:
	    	case 13:
	    	case 14:
	    	case 15:
	    	case 16:
	    	case 17:
	    	case 18:
	    		bIsHide = true;
	    		break;
	    	default:
	    		break;
    	}
    	return bIsHide;
    }
    
    private void SetExpressListPos(int nPosIdx)
    {
    	if(m_lvExpressMode != null)
    	{
    		int nIdx = nPosIdx;
    		if(m_lvExpressMode.getCount()-1 >= nIdx)
    		{
    			// -1 selects the last item
    			if(nIdx == -1)
    			{
    				nIdx = m_lvExpressMode.getCount()-1;
    			}
    			m_lvExpressMode.setSelection(nIdx);
    		}
    	}
    }
    
    private void SetResizeDP() {
        // Nothing is sent while the vector zoom is shown.
        if (!m_parentActivity.IsShowVectorZoom()) {
            int nOrientation = m_parentActivity.getResources().getConfiguration()
                    .orientation;

            int nCurRealViewMode = GetCurRealViewMode();

            // Express mode is enabled only in landscape, outside mode 9005, while the express list
            // or zoom view is up. The activity's own IsExpressMode is checked so each message is
            // sent only on a state change.
            if (nOrientation == Configuration.ORIENTATION_LANDSCAPE
                    && nCurRealViewMode != 9005
                    && (IsExpressMode() || IsZoomViewMode())) 
            {
                if (!m_parentActivity.IsExpressMode()) 
                {
                    NaviMessage msgExpressMode = new NaviMessage();
                    msgExpressMode.setReqModule(3);
                    msgExpressMode.setMsgType(NaviMsgType.DP_MSG_ENABLE_EXPRESS_MODE);
        		    msgExpressMode.setMsgVal1(1);

        		    UIActivity.SendNaviMessage(msgExpressMode);
                }
            }
            else if (m_parentActivity.IsExpressMode()) 
            {
                NaviMessage msgExpressMode = new NaviMessage();
                msgExpressMode.setReqModule(3);
                msgExpressMode.setMsgType(NaviMsgType.DP_MSG_DISABLE_EXPRESS_MODE);
        		msgExpressMode.setMsgVal1(1);

        		UIActivity.SendNaviMessage(msgExpressMode);
            }
        }
    }
}
