package com.pritabex.sundo.inavi3d.OnClickListener;

import android.content.Context;
import android.os.Message;
import android.view.View;

import com.pritabex.sundo.inavi3d.UIActivity;

/**
 * Routes UI message numbers to one of two listeners: the guide/drive layout or the route result
 * layout.
 */
public class MapUIManager 
{
	private ClkLtnerGuideDriveLayout		m_clkLtnerGuideDriveLayout		= null;
	private ClkLtnerRouteResultLayout		m_clkLtnerRouteResultLayout		= null;

	public MapUIManager( View layoutGuide, View layoutRouteResult, Context parentActivity )
	{
		// parentActivity must be a UIActivity, or these casts throw ClassCastException during
		// construction.
		m_clkLtnerGuideDriveLayout		= new ClkLtnerGuideDriveLayout( layoutGuide, ( UIActivity )parentActivity );
		m_clkLtnerRouteResultLayout		= new ClkLtnerRouteResultLayout( layoutRouteResult, ( UIActivity )parentActivity );
		
		// Both listeners get a first message as soon as they exist: the guide layout gets what=13
		// with arg1=13, and the route result layout gets what=10000 with arg1=13.
		Message	msgLayout										= Message.obtain();
		msgLayout.what										= 13;
		msgLayout.arg1										= 13;
		m_clkLtnerGuideDriveLayout.SendMessage( msgLayout );

		// A new Message is obtained for the second listener because the first has already been
		// passed to the guide layout.
		msgLayout											= Message.obtain();
		msgLayout.what										= 10000;
		msgLayout.arg1										= 13;
		m_clkLtnerRouteResultLayout.SendMessage( msgLayout );
	}
	
	/**
	 * Numbers 1 to 44, except 3, 4, 7, 8 and 12, go to the guide layout. Numbers 10000 to 10009 go
	 * to the route result layout. The result is whatever that listener returns.
	 */
	public synchronized boolean SendUIMessage( int nMsg )
	{
		boolean	bIsRet										= false;
		
		switch( nMsg )
		{
		// -------------------------------------------------------------------------------------------------------------------
		// 맵 관련 메시지 의뢰하기..
		// -------------------------------------------------------------------------------------------------------------------
		case 1:
		case 2:
		case 5:
		case 6:
		case 9:
		case 10:
		case 11:
		case 13:
		case 14:
		case 15:
		case 16:
		case 17:
		case 18:
		case 19:
		case 20:
		case 21:
		case 22:
		case 23:
		case 24:
		case 25:
		case 26:
		case 27:
		case 28:
		case 29:
		case 30:
		case 31:
		case 32:
		case 33:
		case 34:
		case 35:
		case 36:
		case 37:
		case 38:
		case 39:
		case 40:
		case 41:
		case 42:
		case 43:
		case 44:
			bIsRet = m_clkLtnerGuideDriveLayout.SendMessage( nMsg );
			break;
		
		// -------------------------------------------------------------------------------------------------------------------
		// 경로탐색 진행/결과 관련 메시지 의뢰하기..
		// -------------------------------------------------------------------------------------------------------------------
		case 10000:
		case 10001:
		case 10002:
		case 10003:
		case 10004:
		case 10005:
		case 10006:
		case 10007:
		case 10008:
		case 10009:
			bIsRet = m_clkLtnerRouteResultLayout.SendMessage( nMsg );
			break;
		// Unlisted numbers such as 3 reach no listener and return false.
		default:
			break;
		}
		
		return bIsRet;
	}
	
	/**
	 * Uses the same routing as the int overload, keyed on msg.what. Keep the two case lists
	 * identical. A null msg throws NullPointerException.
	 */
	public synchronized boolean SendUIMessage( Message msg )
	{
		boolean	bIsRet										= false;
		
		switch( msg.what )
		{
		// -------------------------------------------------------------------------------------------------------------------
		// 맵 관련 메시지 의뢰하기..
		// -------------------------------------------------------------------------------------------------------------------
		case 1:
		case 2:
		case 5:
		case 6:
		case 9:
		case 10:
		case 11:
		case 13:
		case 14:
		case 15:
		case 16:
		case 17:
		case 18:
		case 19:
		case 20:
		case 21:
		case 22:
		case 23:
		case 24:
		case 25:
		case 26:
		case 27:
		case 28:
		case 29:
		case 30:
		case 31:
		case 32:
		case 33:
		case 34:
		case 35:
		case 36:
		case 37:
		case 38:
		case 39:
		case 40:
		case 41:
		case 42:
		case 43:
		case 44:
			// a layout change (11) also tells the route result layer whether its state begins or ends
			if( msg.what == 11 )
				m_clkLtnerRouteResultLayout.SetLayoutStatus( msg.arg1 );
			bIsRet = m_clkLtnerGuideDriveLayout.SendMessage( msg );
			break;
		
		// -------------------------------------------------------------------------------------------------------------------
		// 경로탐색 진행/결과 관련 메시지 의뢰하기..
		// -------------------------------------------------------------------------------------------------------------------
		case 10000:
		case 10001:
		case 10002:
		case 10003:
		case 10004:
		case 10005:
		case 10006:
		case 10007:
		case 10008:
		case 10009:
			bIsRet = m_clkLtnerRouteResultLayout.SendMessage( msg );
			break;
		default:
			break;
		}
		
		return bIsRet;
	}	
	
	/**
	 * This is a bitwise OR, not a sum: AddValueArg(1, 4) is 5, and AddValueArg(5, 4) is still 5,
	 * because a flag already set adds nothing.
	 */
	public static int AddValueArg( int nOrgValue, int nAddValue )
	{
		return ( nOrgValue | nAddValue );
	}
	
	public ClkLtnerGuideDriveLayout GetGuideLayout()
	{
		return m_clkLtnerGuideDriveLayout;
	}
	
	/**
	 * These state queries go straight to the guide/drive listener without taking this object's
	 * lock.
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
		return m_clkLtnerGuideDriveLayout.GetCurRealViewMode();
	}
	
	//현재 보조 화면모드 얻어온다.
	public int GetCurViewModeSec()
	{
		return m_clkLtnerGuideDriveLayout.GetCurViewModeSec();
	}
	
	/**
	 * The only query answered by the route result listener.
	 */
	public boolean IsStartRoutePlan()
	{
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
