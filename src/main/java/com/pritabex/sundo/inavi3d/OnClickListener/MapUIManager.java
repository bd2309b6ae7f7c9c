/*
 * Routes UI message codes to one of two listeners, one for the guidance layout and one for the
 * route search result layout, both built in the constructor from views and an activity. The
 * constructor starts both layouts with a level change message. SendUIMessage comes in an int form
 * and a Message form. Each picks the listener with a switch on the code and returns that
 * listener's result, or false when no case matches. Both forms are synchronized on this instance.
 * The remaining methods forward state queries, nearly all to the guidance listener, and
 * AddValueArg combines flag values with bitwise OR.
 */
package com.pritabex.sundo.inavi3d.OnClickListener;

import android.content.Context;
import android.os.Message;
import android.view.View;

import com.pritabex.sundo.inavi3d.UIActivity;

public class MapUIManager 
{
	/**
	 * Guidance layout listener, assigned only in the constructor from a new expression, so it is
	 * set once construction completes; every delegate below relies on that.
	 */
	private ClkLtnerGuideDriveLayout		m_clkLtnerGuideDriveLayout		= null;
	/**
	 * Route result listener, which also receives SetLayoutStatus when a layout changing Message
	 * passes through the guidance branch.
	 */
	private ClkLtnerRouteResultLayout		m_clkLtnerRouteResultLayout		= null;

	/**
	 * parentActivity must really be a UIActivity, because it is cast for both listeners and any
	 * other Context type throws ClassCastException here. layoutGuide goes to the guidance listener
	 * and layoutRouteResult to the route result one.
	 */
	public MapUIManager( View layoutGuide, View layoutRouteResult, Context parentActivity )
	{
		m_clkLtnerGuideDriveLayout		= new ClkLtnerGuideDriveLayout( layoutGuide, ( UIActivity )parentActivity );
		m_clkLtnerRouteResultLayout		= new ClkLtnerRouteResultLayout( layoutRouteResult, ( UIActivity )parentActivity );
		
		// Both layouts get the same starting level, 13 in arg1, each through its own level change
		// code.
		Message	msgLayout										= Message.obtain();
		msgLayout.what										= DefGuideDriveLayout.MSG_LAYOUT_LEVEL_CHANGE;
		msgLayout.arg1										= 13;
		m_clkLtnerGuideDriveLayout.SendMessage( msgLayout );

		// A fresh Message is obtained rather than editing the first one, so the object already
		// handed to the guidance listener keeps its what and arg1.
		msgLayout											= Message.obtain();
		msgLayout.what										= DefRouteResultLayout.MSG_LAYOUT_ROUTE_RESULT_LEVEL_CHANGE;
		msgLayout.arg1										= 13;
		m_clkLtnerRouteResultLayout.SendMessage( msgLayout );
	}
	
	/**
	 * Numbers 1 to 44, except 3, 4, 7, 8 and 12, go to the guide layout. Numbers 10000 to 10009 go
	 * to the route result layout. The result is whatever that listener returns.
	 */
	public synchronized boolean SendUIMessage( int nMsg )
	{
		// Stays false for any code no case lists, so a caller cannot tell an unknown code from one
		// its listener rejected.
		boolean	bIsRet										= false;
		
		// The case labels must stay distinct constants: a guidance code equal in value to a route
		// result code would be a duplicate label and fail to compile. A code added to one overload
		// must also be added to the other, or the two forms will route it differently.
		switch( nMsg )
		{
		// -------------------------------------------------------------------------------------------------------------------
		// 맵 관련 메시지 의뢰하기..
		// -------------------------------------------------------------------------------------------------------------------
		case DefGuideDriveLayout.MSG_LAYOUT_VOLUME_MUTE:
		case DefGuideDriveLayout.MSG_LAYOUT_VOLUME_CHANGE:
		case DefGuideDriveLayout.MSG_LAYOUT_VOLUME_BAR_CLOSE:
		case DefGuideDriveLayout.MSG_LAYOUT_ROTATE:
		case DefGuideDriveLayout.MSG_LAYOUT_SET_VIEW_MODE:
		case DefGuideDriveLayout.MSG_LAYOUT_SIMUL_DRV_PROGRESS_MOVE:
		case DefGuideDriveLayout.MSG_LAYOUT_CHANGING:
		case DefGuideDriveLayout.MSG_LAYOUT_LEVEL_CHANGE:
		case DefGuideDriveLayout.MSG_LAYOUT_SET_START_FLAG:
		case DefGuideDriveLayout.MSG_LAYOUT_SET_END_FLAG:
		case DefGuideDriveLayout.MSG_LAYOUT_SET_ROUTE_START_BTN:
		case DefGuideDriveLayout.MSG_LAYOUT_BTN_ENABLE:
		case DefGuideDriveLayout.MSG_LAYOUT_BTN_VISIBLE:
		case DefGuideDriveLayout.MSG_LAYOUT_DRAW_SPEED_SYMBOL:
		case DefGuideDriveLayout.MSG_LAYOUT_DRAW_GPS_SYMBOL:
		case DefGuideDriveLayout.MSG_LAYOUT_DRAW_LANE_SYMBOL:
		case DefGuideDriveLayout.MSG_LAYOUT_DRAW_TURN_SYMBOL:
		case DefGuideDriveLayout.MSG_LAYOUT_DRAW_SAFE_SYMBOL:
		case DefGuideDriveLayout.MSG_LAYOUT_DRAW_TCON_SYMBOL:
		case DefGuideDriveLayout.MSG_LAYOUT_DRAW_LOCATION_INFO_SYMBOL:
		case DefGuideDriveLayout.MSG_LAYOUT_VOLUME_MUTE_UI:
		case DefGuideDriveLayout.MSG_LAYOUT_DRAW_CLOCK_SYMBOL:
		case DefGuideDriveLayout.MSG_LAYOUT_DRAW_EXPRESS_MODE:
		case DefGuideDriveLayout.MSG_LAYOUT_EXPRESS_MODE_USER_OPEN_FLAG_SET:
		case DefGuideDriveLayout.MSG_LAYOUT_EXPRESS_MODE_LIST_SET_POSITION:
		case DefGuideDriveLayout.MSG_LAYOUT_EXPRESS_MODE_DATA_MODIFY:
		case DefGuideDriveLayout.MSG_LAYOUT_MYMENU_BAR_CLOSE:
		case DefGuideDriveLayout.MSG_LAYOUT_LEVEL_BAR_CLOSE:
		case DefGuideDriveLayout.MSG_LAYOUT_SET_VIEW_MODE_SEC_VIEW:
		case DefGuideDriveLayout.MSG_LAYOUT_DRAW_GPS_SYMBOL_SEC_VIEW:
		case DefGuideDriveLayout.MSG_LAYOUT_DRAW_DIRECTION_INFO:
		case DefGuideDriveLayout.MSG_LAYOUT_DRAW_EXPRESS_SPEED_SYMBOL:
		case DefGuideDriveLayout.MSG_LAYOUT_DRAW_EXPRESS_CUS_POS_TEXT:
		case DefGuideDriveLayout.MSG_LAYOUT_DRAW_SEAT_BELT:
		case DefGuideDriveLayout.MSG_LAYOUT_DRAW_ZOOM_VIEW:
		case DefGuideDriveLayout.MSG_LAYOUT_EXPRESS_MODE_SCROLL_RESET:
		case DefGuideDriveLayout.MSG_LAYOUT_MUTE:
		case DefGuideDriveLayout.MSG_LAYOUT_ALPHA_SYMBOL:
		case DefGuideDriveLayout.MSG_LAYOUT_DRAW_SAFE_WARNING:
			// Only the code is passed on, so the listener receives no arg1, arg2 or obj from this
			// form.
			bIsRet = m_clkLtnerGuideDriveLayout.SendMessage( nMsg );
			break;
		
		// -------------------------------------------------------------------------------------------------------------------
		// 경로탐색 진행/결과 관련 메시지 의뢰하기..
		// -------------------------------------------------------------------------------------------------------------------
		case DefRouteResultLayout.MSG_LAYOUT_ROUTE_RESULT_LEVEL_CHANGE:
		case DefRouteResultLayout.MSG_LAYOUT_ROUTE_RESULT_ROTATE:
		case DefRouteResultLayout.MSG_LAYOUT_ROUTE_RESULT_PERSON_3OVER:
		case DefRouteResultLayout.MSG_LAYOUT_ROUTE_RESULT_SHOW_SUMMRAY_ROAD:
		case DefRouteResultLayout.MSG_LAYOUT_ROUTE_RESULT_ROUTE_OPTION_INFO:
		case DefRouteResultLayout.MSG_LAYOUT_ROUTE_RESULT_ROUTE_OPTION_INFO_CLEAR:
		case DefRouteResultLayout.MSG_LAYOUT_ROUTE_RESULT_ROUTE_OPTION_SELECT:
		case DefRouteResultLayout.MSG_LAYOUT_ROUTE_RESULT_ROUTE_OPTION_CHANGE_CANCEL:
		case DefRouteResultLayout.MSG_LAYOUT_ROUTE_RESULT_START:
		case DefRouteResultLayout.MSG_LAYOUT_ROUTE_RESULT_FINISH:
			// As above, but for the route result listener: the bare code is forwarded and its
			// return value becomes the result.
			bIsRet = m_clkLtnerRouteResultLayout.SendMessage( nMsg );
			break;
		// Unlisted numbers such as 3 reach no listener and return false.
		default:
			break;
		}
		
		return bIsRet;
	}
	
	/**
	 * Same routing as the int form, but the whole Message, with its arguments, is forwarded. msg
	 * must not be null, since msg.what is read before any check.
	 */
	public synchronized boolean SendUIMessage( Message msg )
	{
		boolean	bIsRet										= false;
		
		switch( msg.what )
		{
		// -------------------------------------------------------------------------------------------------------------------
		// 맵 관련 메시지 의뢰하기..
		// -------------------------------------------------------------------------------------------------------------------
		case DefGuideDriveLayout.MSG_LAYOUT_VOLUME_MUTE:
		case DefGuideDriveLayout.MSG_LAYOUT_VOLUME_CHANGE:
		case DefGuideDriveLayout.MSG_LAYOUT_VOLUME_BAR_CLOSE:
		case DefGuideDriveLayout.MSG_LAYOUT_ROTATE:
		case DefGuideDriveLayout.MSG_LAYOUT_SET_VIEW_MODE:
		case DefGuideDriveLayout.MSG_LAYOUT_SIMUL_DRV_PROGRESS_MOVE:
		case DefGuideDriveLayout.MSG_LAYOUT_CHANGING:
		case DefGuideDriveLayout.MSG_LAYOUT_LEVEL_CHANGE:
		case DefGuideDriveLayout.MSG_LAYOUT_SET_START_FLAG:
		case DefGuideDriveLayout.MSG_LAYOUT_SET_END_FLAG:
		case DefGuideDriveLayout.MSG_LAYOUT_SET_ROUTE_START_BTN:
		case DefGuideDriveLayout.MSG_LAYOUT_BTN_ENABLE:
		case DefGuideDriveLayout.MSG_LAYOUT_BTN_VISIBLE:
		case DefGuideDriveLayout.MSG_LAYOUT_DRAW_SPEED_SYMBOL:
		case DefGuideDriveLayout.MSG_LAYOUT_DRAW_GPS_SYMBOL:
		case DefGuideDriveLayout.MSG_LAYOUT_DRAW_LANE_SYMBOL:
		case DefGuideDriveLayout.MSG_LAYOUT_DRAW_TURN_SYMBOL:
		case DefGuideDriveLayout.MSG_LAYOUT_DRAW_SAFE_SYMBOL:
		case DefGuideDriveLayout.MSG_LAYOUT_DRAW_TCON_SYMBOL:
		case DefGuideDriveLayout.MSG_LAYOUT_DRAW_LOCATION_INFO_SYMBOL:
		case DefGuideDriveLayout.MSG_LAYOUT_VOLUME_MUTE_UI:
		case DefGuideDriveLayout.MSG_LAYOUT_DRAW_CLOCK_SYMBOL:
		case DefGuideDriveLayout.MSG_LAYOUT_DRAW_EXPRESS_MODE:
		case DefGuideDriveLayout.MSG_LAYOUT_EXPRESS_MODE_USER_OPEN_FLAG_SET:
		case DefGuideDriveLayout.MSG_LAYOUT_EXPRESS_MODE_LIST_SET_POSITION:
		case DefGuideDriveLayout.MSG_LAYOUT_EXPRESS_MODE_DATA_MODIFY:
		case DefGuideDriveLayout.MSG_LAYOUT_MYMENU_BAR_CLOSE:
		case DefGuideDriveLayout.MSG_LAYOUT_LEVEL_BAR_CLOSE:
		case DefGuideDriveLayout.MSG_LAYOUT_SET_VIEW_MODE_SEC_VIEW:
		case DefGuideDriveLayout.MSG_LAYOUT_DRAW_GPS_SYMBOL_SEC_VIEW:
		case DefGuideDriveLayout.MSG_LAYOUT_DRAW_DIRECTION_INFO:
		case DefGuideDriveLayout.MSG_LAYOUT_DRAW_EXPRESS_SPEED_SYMBOL:
		case DefGuideDriveLayout.MSG_LAYOUT_DRAW_EXPRESS_CUS_POS_TEXT:
		case DefGuideDriveLayout.MSG_LAYOUT_DRAW_SEAT_BELT:
		case DefGuideDriveLayout.MSG_LAYOUT_DRAW_ZOOM_VIEW:
		case DefGuideDriveLayout.MSG_LAYOUT_EXPRESS_MODE_SCROLL_RESET:
		case DefGuideDriveLayout.MSG_LAYOUT_MUTE:
		case DefGuideDriveLayout.MSG_LAYOUT_ALPHA_SYMBOL:
		case DefGuideDriveLayout.MSG_LAYOUT_DRAW_SAFE_WARNING:
			// a layout change (11) also tells the route result layer whether its state begins or ends
			if( msg.what == DefGuideDriveLayout.MSG_LAYOUT_CHANGING )
				m_clkLtnerRouteResultLayout.SetLayoutStatus( msg.arg1 );
			// SetLayoutStatus runs before the guidance listener sees the message, so the route
			// result side already holds the new arg1 status when the guidance side handles the
			// change.
			bIsRet = m_clkLtnerGuideDriveLayout.SendMessage( msg );
			break;
		
		// -------------------------------------------------------------------------------------------------------------------
		// 경로탐색 진행/결과 관련 메시지 의뢰하기..
		// -------------------------------------------------------------------------------------------------------------------
		case DefRouteResultLayout.MSG_LAYOUT_ROUTE_RESULT_LEVEL_CHANGE:
		case DefRouteResultLayout.MSG_LAYOUT_ROUTE_RESULT_ROTATE:
		case DefRouteResultLayout.MSG_LAYOUT_ROUTE_RESULT_PERSON_3OVER:
		case DefRouteResultLayout.MSG_LAYOUT_ROUTE_RESULT_SHOW_SUMMRAY_ROAD:
		case DefRouteResultLayout.MSG_LAYOUT_ROUTE_RESULT_ROUTE_OPTION_INFO:
		case DefRouteResultLayout.MSG_LAYOUT_ROUTE_RESULT_ROUTE_OPTION_INFO_CLEAR:
		case DefRouteResultLayout.MSG_LAYOUT_ROUTE_RESULT_ROUTE_OPTION_SELECT:
		case DefRouteResultLayout.MSG_LAYOUT_ROUTE_RESULT_ROUTE_OPTION_CHANGE_CANCEL:
		case DefRouteResultLayout.MSG_LAYOUT_ROUTE_RESULT_START:
		case DefRouteResultLayout.MSG_LAYOUT_ROUTE_RESULT_FINISH:
			// The route result listener gets the Message itself, and this branch pushes no status
			// to the guidance listener.
			bIsRet = m_clkLtnerRouteResultLayout.SendMessage( msg );
			break;
		default:
			break;
		}
		
		return bIsRet;
	}	
	
	/**
	 * Combines flag bits with OR, not addition: AddValueArg(1, 4) gives 5, and AddValueArg(5, 4)
	 * stays 5 because bit 4 is already set.
	 */
	public static int AddValueArg( int nOrgValue, int nAddValue )
	{
		return ( nOrgValue | nAddValue );
	}
	
	/**
	 * Hands out the guidance listener itself, so callers can use members this class does not wrap.
	 */
	public ClkLtnerGuideDriveLayout GetGuideLayout()
	{
		return m_clkLtnerGuideDriveLayout;
	}
	
	/**
	 * This query and the ones after it read state from the guidance listener, except
	 * IsStartRoutePlan. None of them is synchronized, unlike the two SendUIMessage forms.
	 */
	public boolean IsExpressMode()
	{
		return m_clkLtnerGuideDriveLayout.IsExpressMode();
	}
	
	public boolean IsExpressBtnMode()
	{
		return m_clkLtnerGuideDriveLayout.IsExpressBtnMode();
	}
	
	public boolean IsZoomViewMode()
	{
		return m_clkLtnerGuideDriveLayout.IsZoomViewMode();
	}
	
	//현재 화면모드 얻어온다.
	public int GetCurViewMode()
	{
		return m_clkLtnerGuideDriveLayout.GetCurViewMode();
	}
	
	//현재 실제 화면모드 얻어온다.
	public int GetRealViewMode()
	{
		// Wraps GetCurRealViewMode, a different getter from the one GetCurViewMode calls.
		return m_clkLtnerGuideDriveLayout.GetCurRealViewMode();
	}
	
	//현재 보조 화면모드 얻어온다.
	public int GetCurViewModeSec()
	{
		return m_clkLtnerGuideDriveLayout.GetCurViewModeSec();
	}
	
	public boolean IsStartRoutePlan()
	{
		// The only query answered by the route result listener, through IsRouteIng.
		return m_clkLtnerRouteResultLayout.IsRouteIng();
	}

	public boolean IsShowVolumeBar()
	{
		return m_clkLtnerGuideDriveLayout.IsShowVolumeBar();
	}
	
	public boolean IsShowMyMenuBar()
	{
		return m_clkLtnerGuideDriveLayout.IsShowMyMenuBar();
	}

	public boolean IsShowPriLevelBar()
	{
		return m_clkLtnerGuideDriveLayout.IsShowPriLevelBar();
	}
	
	public boolean IsShowSecLevelBar()
	{
		return m_clkLtnerGuideDriveLayout.IsShowSecLevelBar();
	}
	
	public boolean IsShowDirectionBar()
	{
		return m_clkLtnerGuideDriveLayout.IsShowDirectionBar();
	}
	
	public boolean IsShowLane()
	{
		return m_clkLtnerGuideDriveLayout.IsShowLane();
	}
	
	public boolean IsShowSafeSymbol()
	{
		return m_clkLtnerGuideDriveLayout.IsShowSafeSymbol();
	}
	
	public boolean IsShowSpeedSymbol()
	{
		return m_clkLtnerGuideDriveLayout.IsShowSpeedSymbol();
	}
	
	public boolean IsShowTurnSymbol()
	{
		return m_clkLtnerGuideDriveLayout.IsShowTurnSymbol();
	}
	
	public boolean IsMute()
	{
		return m_clkLtnerGuideDriveLayout.IsMute();
	}
	
	public boolean IsCurDualView()
	{
		return m_clkLtnerGuideDriveLayout.IsCurDualView();
	}
	
	public boolean IsCurDrvView()
	{
		return m_clkLtnerGuideDriveLayout.IsCurDrvView();
	}
	
	public boolean IsShowingSafeWarn()
	{
		return m_clkLtnerGuideDriveLayout.IsShowingSafeWarn();
	}
	
	public boolean IsAdjustedAlpha()
	{
		return m_clkLtnerGuideDriveLayout.IsAdjustedAlpha();
	}

	public boolean IsVisibleTcon()
	{
		return m_clkLtnerGuideDriveLayout.IsVisibleTcon();
	}
}
