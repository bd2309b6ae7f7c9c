package com.pritabex.sundo.inavi3d;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.pritabex.i3dlite.NaviAdapter.NaviDisplayAdapter;
import com.pritabex.i3dlite.NaviAdapter.NaviRouteTblAdapter;
import com.pritabex.i3dlite.tcon.RTM_RECORD;
import com.pritabex.i3dlite.tcon.TCONAdmin;
import com.pritabex.sundo.inavi3d.inavidata.ConfigData;
import com.pritabex.sundo.inavi3d.search.ObserverRtm;

public class NaviMainThread  implements Runnable {

	private int m_nTrafficSelType;

	private boolean m_bPrevSafeWarnShow = false;
	private boolean m_bPrevSafeWarnFastBlink = false;

	int m_nTconBlinkCnt = 0;
	boolean m_bIsPressedImg = false;

	int m_nTCONRTMTotalCount = 0;

	private boolean m_bIsDarcUpdate = false;
	private boolean m_bIsAppInit = false;
	private boolean m_bIsTconServiceInit = false;
	private boolean m_bIsTCONUpdate = false;
	private boolean m_bIsTCONTimerUpdate = false;
	private boolean m_bIsValidChkCTT = false;

	private int m_nTrafficUpdateMin = 0;

	/**
	 * Icon step counter for TCONMapIconUpdateCheck. It is reset to 0 on each receipt, error, and
	 * switch on or off.
	 */
	private byte m_btPassedCnt = 0;
	private Handler m_handlerTconResponseFinishEvent = null;

	NaviDisplayAdapter m_DisplayAdapter = null;
	NaviRouteTblAdapter m_RtblAdapter = null;

	/**
	 * Taken from the status manager when the object is built.
	 */
	private NaviStatus mStatus = StatusManager.getInsatance().getCurrentStatus();

	public UIActivity m_actyParent;

    // The zoom view is shown only in landscape, off the express way, with a turn image or zoom file,
    // while the turn (or the next turn once the current one is passed) lies within nMaxDist.
    private boolean IsHideZoomView(int nTurnImgCode, String strImgZoomFileName, int nMaxDist, int nTurnDist, int nNextTurnDist, int nOrientation, boolean bIsExpress) {
        if (nOrientation == 1) return true;
        if (bIsExpress == true) return true;

        boolean bIsImgZoomExist = false;
        if (strImgZoomFileName != null && strImgZoomFileName.length() > 0)
            bIsImgZoomExist = true;

        // A negative turn image code together with a null or empty zoom file name leaves nothing
        // to show.
        if (nTurnImgCode < 0 && bIsImgZoomExist == false) return true;

        if (nTurnDist > nMaxDist)
            return true;

        // Once the current turn is reached, the next turn decides. A next turn of 0 or less hides
        // the view.
        if (nTurnDist <= 0) {
            if (nNextTurnDist <= 0) return true;
            if (nNextTurnDist <= nMaxDist) return false;
            return true;
        }

        return false;
    }



    private void AdjustAlphaSymbol(boolean bIsAlpha) {
        // Skips the UI message when the alpha state is already the one requested.
        if (GetParentActivity().GetMapUIManager().IsAdjustedAlpha() == bIsAlpha) return;

        Message msg = Message.obtain();
        msg.what = 43;
        msg.arg1 = (bIsAlpha == true ? 1 : 0);
        GetParentActivity().GetMapUIManager().SendUIMessage(msg);
    }

    private void DrawSafeWarning(boolean bForceHide, int nCamType, int nCurSpeed, int nLimitSpeed, int nRemainingDist) {
        boolean bIsShow = false;
        boolean bIsFastBlink = false;

        if (bForceHide == false) {
            // Only these camera types can raise the warning. bForceHide clears both show and fast
            // blink.
            if (nCamType == 1 || nCamType == 2 || nCamType == 11 || nCamType == 12) {
                // Shown from 5 below the limit upward. With a limit of 60, 56 shows (61 > 60) and
                // 55 does not (60 is not > 60).
                if ((nCurSpeed + 5) > nLimitSpeed) {
                    bIsShow = true;
                    // Fast blink starts at 300 or less remaining.
                    if(nRemainingDist <= 300)
						bIsFastBlink = true;
                }
            }
        }

        // Only notify the UI when the warning state changes
        if (bIsShow != m_bPrevSafeWarnShow || bIsFastBlink != m_bPrevSafeWarnFastBlink) {
            Message msg = Message.obtain();
            msg.what = 44;

            if(bIsShow) 	msg.arg1 = 1;
            else 			msg.arg1 = 0;

            if(bIsFastBlink)msg.arg2 = 1;
            else 			msg.arg2 = 0;
            GetParentActivity().GetMapUIManager().SendUIMessage(msg);

            // Recording the sent state makes repeated calls with the same result send nothing.
            m_bPrevSafeWarnShow = bIsShow;
            m_bPrevSafeWarnFastBlink = bIsFastBlink;
        }

    }

    private void SetVisibleTCONSymbol(int nBtnStats)
    {
        // A RuntimeException is dropped, so this visibility update is lost.
        try {
            Message msg = Message.obtain();
            msg.what = 18;
            msg.arg1 = R.id.btnImgTconPlus;
            msg.arg2 = nBtnStats;
            GetParentActivity().GetMapUIManager().SendUIMessage(msg);
        } catch(RuntimeException e) {

        }
    }


   /**
    * Must run before RequestTCON or NotifyTCONReceivedFromExternal, which use this handler. The
    * no-argument Handler binds to the calling thread's Looper.
    */
   private void InitHandlerForFinishEvent() {

   	m_handlerTconResponseFinishEvent = new Handler() {
   		@Override
   		public void handleMessage(Message msg) {
   			ProcMsgHandler(msg);
   		}
   	};
   }

  /**
   * msg.what is the request type 1 to 4. A return code of type*1000 (1000, 2000, ...) is success.
   * type*1000+1 shows icon 4 and restarts the data timer for a retry. 10001 and 19999 go to
   * ErrorHandler, and the method returns false. Any other code returns true.
   */
  protected boolean ProcMsgHandler(Message msg) {
       boolean ret = false;
       Bundle bb = msg.getData();

       if (bb != null) {
           int nRet = bb.getInt("TCON_RETURN_CODE");
           boolean bIsCallType = bb.getBoolean("TCON_CALL_TYPE", false);

           if (false == IsTCONError(nRet)) {
               switch (msg.what) {
                   case 1:

                       if (nRet == 1000) {
                     	  NotifyTCONReceived(1, bIsCallType);
                       } else if (nRet == 1001) {
                           // Cancelling before starting makes the retry wait a full period from
                           // now.
                           SetCurTCONIconType(4);
                           CancelTimer(TimerID.TIMER_ID_TCON_DATA_UPDATE);
                           StartTimer(TimerID.TIMER_ID_TCON_DATA_UPDATE, GetPeriodInMilli(TimerID.TIMER_ID_TCON_DATA_UPDATE));
                       }
                       break;
                   case 2:

                       if (nRet == 2000) {
                     	  NotifyTCONReceived(2, bIsCallType);
                       } else if (nRet == 2001) {
                           SetCurTCONIconType(4);
                           CancelTimer(TimerID.TIMER_ID_TCON_DATA_UPDATE);
                           StartTimer(TimerID.TIMER_ID_TCON_DATA_UPDATE, GetPeriodInMilli(TimerID.TIMER_ID_TCON_DATA_UPDATE));
                       }
                       break;
                   case 3:

                       if (nRet == 3000) {
                     	  NotifyTCONReceived(3, bIsCallType);
                       } else if (nRet == 3001) {
                           SetCurTCONIconType(4);
                           CancelTimer(TimerID.TIMER_ID_TCON_DATA_UPDATE);
                           StartTimer(TimerID.TIMER_ID_TCON_DATA_UPDATE, GetPeriodInMilli(TimerID.TIMER_ID_TCON_DATA_UPDATE));
                       }
                       break;
                   case 4:

                       if (nRet == 4000) {
                     	  NotifyTCONReceived(4, bIsCallType);
                       } else if (nRet == 4001) {
                           SetCurTCONIconType(4);
                           CancelTimer(TimerID.TIMER_ID_TCON_DATA_UPDATE);
                           StartTimer(TimerID.TIMER_ID_TCON_DATA_UPDATE, GetPeriodInMilli(TimerID.TIMER_ID_TCON_DATA_UPDATE));
                       }
                       break;
                   default:
                       break;
               }
               ret = true;
           }

       }

       return ret;
   }
   
   /**
    * Not a pure check: for 10001 and 19999 it also runs ErrorHandler before returning true, so
    * calling it twice for one response handles the error twice.
    */
   private boolean IsTCONError(int nRet) {

	   boolean bRet = true;
	   switch(nRet) {
	   case 10001:
	       ErrorHandler(nRet);
	       break;
	   case 19999:
	       ErrorHandler(nRet);
	       break;
	   default:
		   bRet = false;
		   break;
	   }
	   
	   return bRet;
   }
   
   private void NotifyTCONReceived(int nTconType, boolean bIsCallingByActivity) {

       switch (nTconType) {

           case 1:
               // A successful type 1 response chains straight into a type 2 request, so the icon
               // and overlay are updated only when type 2 completes.
               TCONAdmin.getInstance().RequestTCON(2, m_handlerTconResponseFinishEvent);
               break;
           case 2:
               // Responses posted through NotifyTCONReceivedFromExternal always show icon 1.
               // Otherwise held routes (9) take priority over RTM on the route (8), and both make
               // TCONMapIconUpdateCheck blink the icon.
               if (bIsCallingByActivity) {
                   SetCurTCONIconType(1);
               } else {

                   if (TCONAdmin.getInstance().getRTMLoader().GetHoldInRouteCount() > 0) {
                       SetCurTCONIconType(9);
                   } else if (TCONAdmin.getInstance().getRTMLoader().GetRTMInRouteCount() > 0) {
                       SetCurTCONIconType(8);
                   } else {
                       SetCurTCONIconType(1);
                   }
               }

               ObserverRtm.GetInstance().Clear(m_DisplayAdapter);
               ObserverRtm.GetInstance().ForceUpdate();

               ForceRefreshDP(3);

               // Restarts the icon step cycle at icon 1.
               m_btPassedCnt = 0;

               CancelTimer(TimerID.TIMER_ID_TCON_ICON_UPDATE);
               StartTimer(TimerID.TIMER_ID_TCON_ICON_UPDATE, GetPeriodInMilli(TimerID.TIMER_ID_TCON_ICON_UPDATE));

               CancelTimer(TimerID.TIMER_ID_TCON_DATA_UPDATE);
               StartTimer(TimerID.TIMER_ID_TCON_DATA_UPDATE, GetPeriodInMilli(TimerID.TIMER_ID_TCON_DATA_UPDATE));

               m_bIsDarcUpdate = true;

               // The reroute runs only on the first successful type 2 or 3 receipt, and only if a
               // route exists.
               if (m_bIsAppInit == false) {
                   m_bIsAppInit = true;
                   if (m_RtblAdapter.IsRoute())
                       m_actyParent.RTMReRoute(false);
               }

               // Re-arms the single type 4 validity request that TCONMapIconUpdateCheck sends once
               // the icon cycle passes its last step.
               m_bIsValidChkCTT = false;

               NaviMessage msg = new NaviMessage();
               msg.setReqModule(6);
               msg.setMsgType(NaviMsgType.MAIN_MSG_NOTIFY_TRAFFIC_DATA_RECEIVED);
               msg.setMsgVal1(TCONAdmin.getInstance().CurByte());
               msg.setMsgVal2(TCONAdmin.getInstance().GetTotalByte());

               UIActivity.SendNaviMessage(msg);
               
               if(TCONAdmin.getInstance() != null)
            	   TCONAdmin.getInstance().SetTCONRevTime(CommonDef.GetCurTime());
               
               break;
           case 3:
               SetCurTCONIconType(1);

               m_btPassedCnt = 0;

               CancelTimer(TimerID.TIMER_ID_TCON_ICON_UPDATE);
               StartTimer(TimerID.TIMER_ID_TCON_ICON_UPDATE, GetPeriodInMilli(TimerID.TIMER_ID_TCON_ICON_UPDATE));

               CancelTimer(TimerID.TIMER_ID_TCON_DATA_UPDATE);
               StartTimer(TimerID.TIMER_ID_TCON_DATA_UPDATE, GetPeriodInMilli(TimerID.TIMER_ID_TCON_DATA_UPDATE));

               ObserverRtm.GetInstance().ForceUpdate();

               m_bIsDarcUpdate = true;

               m_bIsValidChkCTT = false;

               if (m_bIsAppInit == false) {
                   m_bIsAppInit = true;
                   if (m_RtblAdapter.IsRoute())
                       m_actyParent.RTMReRoute(false);
               }


               break;
           case 4:

               // A type 4 response only marks the overlay for update.
               m_bIsDarcUpdate = true;
               break;
           default:
               break;
       }
   }
    
    /**
     * Posting through the handler runs the response on the handler's thread. msg.what selects the
     * switch case in ProcMsgHandler.
     */
    public void NotifyTCONReceivedFromExternal( int nTconType, int nTconErrCode) {
        Message msg = m_handlerTconResponseFinishEvent.obtainMessage();
        Bundle b = new Bundle();
        msg.what = nTconType;
        b.putInt("TCON_TYPE", nTconType);
        b.putInt("TCON_RETURN_CODE", nTconErrCode);
        b.putBoolean("TCON_CALL_TYPE", true);
        msg.setData(b);
        m_handlerTconResponseFinishEvent.sendMessage(msg);
    }
    
    /**
     * Both error codes show icon 6, restart the icon cycle, and restart both timers so the next
     * request waits a full data period.
     */
    void ErrorHandler(int nErrorCode) {


        switch(nErrorCode) {
        case 10001:


            SetCurTCONIconType(6);

            m_btPassedCnt = 0;

            CancelTimer(TimerID.TIMER_ID_TCON_ICON_UPDATE);
            StartTimer(TimerID.TIMER_ID_TCON_ICON_UPDATE, GetPeriodInMilli(TimerID.TIMER_ID_TCON_ICON_UPDATE));

            CancelTimer(TimerID.TIMER_ID_TCON_DATA_UPDATE);
            StartTimer(TimerID.TIMER_ID_TCON_DATA_UPDATE, GetPeriodInMilli(TimerID.TIMER_ID_TCON_DATA_UPDATE));
            break;
        case 19999:


            SetCurTCONIconType(6);

            m_btPassedCnt = 0;

            CancelTimer(TimerID.TIMER_ID_TCON_ICON_UPDATE);
            StartTimer(TimerID.TIMER_ID_TCON_ICON_UPDATE, GetPeriodInMilli(TimerID.TIMER_ID_TCON_ICON_UPDATE));

            CancelTimer(TimerID.TIMER_ID_TCON_DATA_UPDATE);
            StartTimer(TimerID.TIMER_ID_TCON_DATA_UPDATE, GetPeriodInMilli(TimerID.TIMER_ID_TCON_DATA_UPDATE));
            break;
            default:
                Log.d("TconAuthDel", "Return Code : " + nErrorCode);
                break;
        }

    }
     
    /**
     * A value of 0 leaves the data update timer stopped.
     */
    public void SetTrafficUpdateTime(int nTrafficUpdateMinute) {
        m_nTrafficUpdateMin = nTrafficUpdateMinute;

        CancelTimer(TimerID.TIMER_ID_TCON_DATA_UPDATE);
        
        if (m_nTrafficUpdateMin != 0) 
            StartTimer(TimerID.TIMER_ID_TCON_DATA_UPDATE, GetPeriodInMilli(TimerID.TIMER_ID_TCON_DATA_UPDATE));
    }
    
    /**
     * Status 0 switches traffic off. Status 1 uses the server update period and shows the RTM
     * overlay. Status 2 uses a fixed 15 and hides the overlay.
     */
    public void TCONOnOff(int nTconButtonStatus) {
        m_nTCONRTMTotalCount = 0;

        m_nTconBlinkCnt = 0;
        if (nTconButtonStatus == 0) {
        	SetCurTCONIconType(0);
        	SetVisibleTCONSymbol(4);
            m_btPassedCnt = 0;

            m_bIsTCONUpdate = false;

            CancelTimer(TimerID.TIMER_ID_TCON_ICON_UPDATE);
            CancelTimer(TimerID.TIMER_ID_TCON_DATA_UPDATE);

            if (m_DisplayAdapter.isRendererComplete())
            	m_DisplayAdapter.SetDarcStatus(0);
            ObserverRtm.GetInstance().SetShow(false);
            ObserverRtm.GetInstance().Clear(m_DisplayAdapter);

            ForceRefreshDP(3);
            
        } else if (nTconButtonStatus == 1 || nTconButtonStatus == 2) {
        	SetCurTCONIconType(4);
        	SetVisibleTCONSymbol(0);
            m_btPassedCnt = 0;

            CancelTimer(TimerID.TIMER_ID_TCON_ICON_UPDATE);
            StartTimer(TimerID.TIMER_ID_TCON_ICON_UPDATE, GetPeriodInMilli(TimerID.TIMER_ID_TCON_ICON_UPDATE));
            
            // Clearing the timer flag makes the next TCONUpdateCheck take the switch-on branch,
            // which this method enables below.
            m_bIsTCONTimerUpdate = false;

            if (nTconButtonStatus == 1)
                SetTrafficUpdateTime(TCONAdmin.getInstance().GetTrafficeUpdatePeriod());
            else
            	SetTrafficUpdateTime(15);

            if (m_DisplayAdapter.isRendererComplete()) {
                if(m_DisplayAdapter.IsCTTShow())
                    m_DisplayAdapter.SetDarcStatus(1);
            }
            
            m_bIsTCONUpdate = true;
            
            if (nTconButtonStatus == 1) 
                ObserverRtm.GetInstance().SetShow(true);
            else if (nTconButtonStatus == 2) 
                ObserverRtm.GetInstance().SetShow(false);
            	
            ObserverRtm.GetInstance().Clear(m_DisplayAdapter);

            ForceRefreshDP(3);
        }

        // Stored even when the status is not 0, 1 or 2, in which case only the counters above are
        // reset.
        m_nTrafficSelType = nTconButtonStatus;
    }

    /**
     * The timer flag takes precedence over the switch-on flag. Each flag is consumed after one
     * pass. The switch-on request also waits for m_bIsTconServiceInit.
     */
    private boolean TCONUpdateCheck() {
    	
                
        if (m_nTrafficSelType == 1 || m_nTrafficSelType == 2 ) {
    
            if (m_bIsTCONTimerUpdate == true) {

                SetCurTCONIconType(5);
                ConfigData CDType = NaviDataController.getConfig("TRAFFIC_SERVICE_TYPE");

                // The request type follows the config value: 2 sends 3, 1 sends 1. For any other
                // value no request is sent, but the flag is still cleared.
                if(CDType.value == 2)
                    TCONAdmin.getInstance().RequestTCON(3, m_handlerTconResponseFinishEvent);
                else if(CDType.value == 1)
                    TCONAdmin.getInstance().RequestTCON(1, m_handlerTconResponseFinishEvent);

                m_bIsTCONTimerUpdate = false;

            } else if (m_bIsTCONUpdate == true && m_bIsTconServiceInit == true) {

                if (m_nTrafficSelType == 1) {
                    SetCurTCONIconType(5);
                    TCONAdmin.getInstance().RequestTCON(1, m_handlerTconResponseFinishEvent);
                } else if (m_nTrafficSelType == 2) {
                    SetCurTCONIconType(5);
                    TCONAdmin.getInstance().RequestTCON(3, m_handlerTconResponseFinishEvent);
                }

                m_bIsTCONUpdate = false;
            }
        }

        return true;
    }

    /**
     * Returns the next icon type, or -1 for no change. Types 1 to 4 step through 1..4 as
     * m_btPassedCnt goes 0..3. Past that, one type 4 request is sent and the icon timer stops.
     */
    private int TCONMapIconUpdateCheck(int nTCONIconType, boolean bIsExistRoute) {
        int nNextTCONIconType = -1;

        if (nTCONIconType == 1
                || nTCONIconType == 2
                || nTCONIconType == 3
                || nTCONIconType == 4) {
            m_nTCONRTMTotalCount = TCONAdmin.getInstance().getRTMLoader().GetRTMTotalCount();

            if (m_btPassedCnt == 0)
                nNextTCONIconType = 1;
            else if(m_btPassedCnt == 1 )
                nNextTCONIconType = 2;
            else if (m_btPassedCnt == 2)
                nNextTCONIconType = 3;
            else if(m_btPassedCnt == 3)
                nNextTCONIconType = 4;
            else if(m_bIsValidChkCTT == false)
            {
                TCONAdmin.getInstance().RequestTCON(4, m_handlerTconResponseFinishEvent);

                m_bIsValidChkCTT = true;
                CancelTimer(TimerID.TIMER_ID_TCON_ICON_UPDATE);
            }
        }
        else if(nTCONIconType == 9
                || nTCONIconType == 8)
        {
            // Blink the icon: pressed image on even counts
            StartTimer(TimerID.TIMER_ID_TCON_ICON_BLINK_UPDATE, GetPeriodInMilli(TimerID.TIMER_ID_TCON_ICON_BLINK_UPDATE));

            if (m_nTconBlinkCnt % 2 == 0)
                m_bIsPressedImg = true;

            else
                m_bIsPressedImg = false;

            // After 20 blink counts the blinking stops, the data timer restarts, and the icon
            // returns to 1. Until then -1 is returned.
            if(m_nTconBlinkCnt >= 20) {

                CancelTimer(TimerID.TIMER_ID_TCON_DATA_UPDATE);
                StartTimer(TimerID.TIMER_ID_TCON_DATA_UPDATE, GetPeriodInMilli(TimerID.TIMER_ID_TCON_DATA_UPDATE));

                // The popup needs a route, icon 9, and a status of GUIDE or MAP_MOVE. Popup id 57
                // means no goal RTM record and 58 means one exists.
                if( m_RtblAdapter.IsRoute() && nTCONIconType == 9 && ( mStatus == NaviStatus.GUIDE || mStatus == NaviStatus.MAP_MOVE))
                {
                    RTM_RECORD rtmRec = TCONAdmin.getInstance().GetGoalRTMRecord();

                    String strMsgText;

                    if( rtmRec == null )
                        strMsgText = this.GetLimitedAreaText(false);

                    else
                        strMsgText = this.GetLimitedAreaText(true);

                    // A null text skips the popup, but the blink still ends below.
                    if( strMsgText != null )
                    {
                        PopupItem pItem = new PopupItem();

                        if(rtmRec == null) {
                            pItem.SetData("안내", strMsgText, "예", "아니요", 57);
                        } else {
                            pItem.SetData("안내", strMsgText, "예", "아니요", 58);
                        }

                        m_actyParent.ShowActyPopup(pItem, 10001);
                    }
                }



                CancelTimer(TimerID.TIMER_ID_TCON_ICON_BLINK_UPDATE);
                m_nTconBlinkCnt = 0;

                nNextTCONIconType = 1;
            }
        } else if(nTCONIconType == 0) {
            nNextTCONIconType = 0;
        }

        return nNextTCONIconType;
    }
}
