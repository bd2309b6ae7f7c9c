/*
 * Static helpers that build NaviMessage objects and pass them to UIActivity.SendNaviMessage for
 * the route-planning and display modules. Starting a route sends the display module a goal flag
 * first, and sends route-start only if that is accepted. A map move stores the point in
 * NaviDataController before the display messages go out.
 */
package com.pritabex.sundo.inavi3d.activity;

import com.pritabex.sundo.inavi3d.NaviDataController;
import com.pritabex.sundo.inavi3d.NaviMessage;
import com.pritabex.sundo.inavi3d.NaviMsgType;
import com.pritabex.sundo.inavi3d.NaviPopupMgr;
import com.pritabex.sundo.inavi3d.UIActivity;

public class ActyRouteMsg 
{
	/**
	 * Sends the same route option change message as SendMsgOpChange.
	 */
	static void SendMsgAvoidRP()
	{
		NaviMessage msg = new NaviMessage();
		msg.setReqModule(NaviMessage.MSG_RP);
		msg.setMsgType(NaviMsgType.RP_MSG_ROUTEPLAN_OPTION_CHANGE);
		UIActivity.SendNaviMessage(msg);
	}
	
	public static void SendMsgOpChange()
	{
		NaviMessage msg = new NaviMessage();
		msg.setReqModule(NaviMessage.MSG_RP);
		msg.setMsgType(NaviMsgType.RP_MSG_ROUTEPLAN_OPTION_CHANGE);
		UIActivity.SendNaviMessage(msg);
	}
	

	/**
	 * Clears the map-touch flag, then asks the display module to set the goal flag. If that is
	 * rejected it hides the wait cursor and returns false. If accepted it sends route start and
	 * returns true whatever that second send returns.
	 */
	public static boolean SendMsg()
	{
		boolean bRet = false;
		
		NaviDataController.setIsMapTouch(false);
		
		NaviMessage msg = new NaviMessage();
		msg.setReqModule(NaviMessage.MSG_DISPLAY);
        msg.setMsgType(NaviMsgType.DP_MSG_SET_GOAL_FLAG);
        bRet = UIActivity.SendNaviMessage(msg);
		
		if(!bRet)
		{
			NaviPopupMgr.HideWaitCursor();
		}
		else
		{
			// Clearing lets the same message object be reused for the second request.
			msg.clear();
			msg.setReqModule(NaviMessage.MSG_RP);
	        msg.setMsgType(NaviMsgType.RP_MSG_ROUTEPLAN_START);
	        UIActivity.SendNaviMessage(msg);
	        return true;
		}		
        
		return false;
	}
	
	public static void SendMovePosMsgFromRouteDataAct(int x, int y, String strVal)
	{
		// X coordinate is scaled to the map display coordinate
		int nDpRegX = (int)(x * 1.2);
		
		NaviDataController.setIsMapTouch(false);
		
        // The scaled point is stored as both selected point and search position before the display
        // messages go out.
        NaviDataController.setSelectedMapPoint(nDpRegX, y); 
        NaviDataController.setSrchQt_x(nDpRegX);
        NaviDataController.setSrchQt_y(y);

 		NaviMessage msg = new NaviMessage();
 		msg.setReqModule(NaviMessage.MSG_DISPLAY);
 		// The current-position display is turned off before the map move request is sent.
 		msg.setMsgType(NaviMsgType.DP_MSG_SETCURRENT_OFF);
 		UIActivity.SendNaviMessage(msg);
		
        msg.clear();
 		msg.setReqModule(NaviMessage.MSG_DISPLAY);
 		msg.setMsgType(NaviMsgType.DP_MSG_MOVE_MAP);
        msg.setMsgVal1(nDpRegX);
        msg.setMsgVal2(y);
        msg.setMsgVal3(2);
        msg.setStrVal1(strVal);
        UIActivity.SendNaviMessage(msg);
	}
}
