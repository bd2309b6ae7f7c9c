package com.pritabex.sundo.inavi3d;
import android.os.Message;

import com.dorrirel.net.RequestEngine;
import com.dorrirel.net.RequestProcessListener;
import com.pritabex.i3dlite.NaviAdapter.NaviDisplayAdapter;
import com.pritabex.i3dlite.NaviAdapter.NaviDisplayDefine;
import com.pritabex.i3dlite.NaviAdapter.NaviGuidanceAdapter;
import com.pritabex.i3dlite.NaviAdapter.NaviRouteTblAdapter;
import com.pritabex.i3dlite.tcon.TCONAdmin;
import com.pritabex.inapp.common.ReqUserValidCheck;
import com.pritabex.inapp.common.ResultUserValidCheck;
import com.pritabex.sundo.inavi3d.inavidata.ConfigData;
import com.pritabex.sundo.inavi3d.wbm.AppTypeManager;
import com.pritabex.utils.DebugLog;
import com.tw.quavato.AdminManager;
import com.tw.valvatec.LinkRecord;
import com.tw.valvatec.NaviCameraInfo;
import com.tw.valvatec.NaviMainTimeInfo;
import com.tw.valvatec.NaviTurnInfo;
import com.tw.cydavan.remote.mapmatch.GPSInfo;
import com.tw.cydavan.remote.mapmatch.MMCInfo;

import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Queue;

// Navigation loop: guidance processing, camera and re-route decisions, worker message
// queue handling, screen-on traffic notices and day/night theme switching.
public class NaviMainThread implements Runnable
{
  private boolean _bAutoReRoute = false;
  
  // Camera type seen in the previous guidance pass
  private int m_preCamType = -1;

  // Area name variables
  double mdXReg[] = new double[1];
  double mdYReg[] = new double[1];
  private int nRegCalcCnt = 0;
  
  int bStatusBarToggle = 0;  
  
  /** AM/PM Flag   */
  private boolean m_bRouteAmPm = false;
  
  private int m_nReceverFromRotateCnt = -1;
  
  private Queue<WorkerThreadMessage> workerThreadQue = new LinkedList<>();
  private int nWrkCnt = 10;
  
  boolean m_bValidUser = true;
    
  // 1 : screen on, 0 : screen off
  private int m_IsScreenOn = 1;
  
  // Last GPS information
  private GPSInfo m_gpsInfo = null;
  private MMCInfo m_mmcInfo = null;
  
  NaviGuidanceAdapter m_GuideAdapter = null;
  NaviDisplayAdapter m_DisplayAdapter = null;
  NaviRouteTblAdapter m_RtblAdapter = null;
  NaviAudioManager m_AudioMgr = null;
  
  private NaviStatus mStatus = StatusManager.getInsatance().getCurrentStatus();

  public UIActivity m_actyParent;
  
  // Returns false for UI and simulation passes, true after the drive checks.
  private boolean __ProcessGuide(NaviStatus ReqStatus)
  {
    // Process Day And Night Effect...
      ProcessDayAndNightEffect();

      boolean bIsSimul = ReqStatus == NaviStatus.SIMUL_DRIVE ;
      NaviMainTimeInfo navTimeinfo = new NaviMainTimeInfo();
      int[] arrDate = new int[3];
      int[] arrTime = new int[3];
      // get current date and time
      int nDayOfWeek = NaviDriveTimeMgr.GetInstance().GetCurrentDateAndTime(arrDate, arrTime);
      
      // A negative day of week leaves navTimeinfo with its default fields, but it is still passed
      // on.
      if(nDayOfWeek >= 0)
      {
        navTimeinfo.SetYear(arrDate[0]);
        navTimeinfo.SetMonth(arrDate[1]);
        navTimeinfo.SetDay(arrDate[2]);
        navTimeinfo.SetHour(arrTime[0]);
        navTimeinfo.SetMinute(arrTime[1]);
        navTimeinfo.SetSecond(arrTime[2]);
        navTimeinfo.SetDayOfWeek(nDayOfWeek);
      }
      
      // This needs m_mmcInfo, and real drives also need m_gpsInfo, to be set before the call. Both
      // are dereferenced below with no null check.
      m_GuideAdapter.SetMMCInfo(m_mmcInfo, navTimeinfo);  
      // Process Guidance
      m_GuideAdapter.SetGpsInfo(GetLastGPSInfo(), bIsSimul, m_mmcInfo.speed_kmh);
      if(m_GuideAdapter.GuideProc(bIsSimul, false))
      {
          byte[] turn_snd = m_GuideAdapter.GetTurnSound(); 
          if(turn_snd != null)
          {
              m_AudioMgr.SetTurnBuf(turn_snd, turn_snd.length);                      
          }
      }

      NaviTurnInfo turnInfo = m_GuideAdapter.GetTurnInfo();
      NaviCameraInfo camInfo = m_GuideAdapter.GetCamInfo();
      
      m_GuideAdapter.IsExistTollInfo(turnInfo);
      
      // Cameras 1200 or more away count as distance 0, so the tick and remaining-time logic only
      // uses nearby distances. For example, 1500 becomes 0 and 800 stays 800.
      int tick_dist = camInfo.GetDistance() >= 1200 ? 0 : camInfo.GetDistance();
      
      if(camInfo.GetType() == 1 || camInfo.GetType() == 2)
        SetCamRemainTime(tick_dist);
      
      if(m_preCamType == 1 || m_preCamType == 2)
        IncreaseCamTick(tick_dist);
      else
        InitCamInfo();
              
      m_preCamType = camInfo.GetType();

      // A camera pass is reported only when guidance is not being skipped.
      boolean bcampass = IsCamPassed(camInfo.GetID(), camInfo.GetType(), camInfo.GetDistance());      
      if(m_GuideAdapter.IsSkipGuidance())
          bcampass = false;
      boolean bIsNight = (m_DisplayAdapter.GetCurrentTheme() == 1) ? true : false;
      boolean bOverSpd = false;

      // Simulation uses the matched speed_kmh as is. A real drive uses SpeedK/10 with integer
      // division (625 becomes 62) and skips the check while SpeedK is 0 or less.
      if(ReqStatus == NaviStatus.SIMUL_DRIVE )
          bOverSpd = m_GuideAdapter.IsOverSpeed(m_mmcInfo.speed_kmh,
              camInfo.GetSpeedLimit(), camInfo.GetType(), camInfo.GetDistance(), camInfo.GetRoadType(),
              bIsNight);
      else if(m_gpsInfo.SpeedK > 0 )
          bOverSpd = m_GuideAdapter.IsOverSpeed(m_gpsInfo.SpeedK/10, 
                  camInfo.GetSpeedLimit(), camInfo.GetType(), camInfo.GetDistance(), camInfo.GetRoadType(), bIsNight);

      
      LinkRecord lrCur = m_GuideAdapter.GetLinkInfo(m_mmcInfo.mapid, m_mmcInfo.linkid);
      
      // On roads whose pass-way value is 3, no passed-camera or over-speed sound plays. A camera
      // pass takes priority over over-speed.
      if(lrCur.GetRoadPassWay() != 3)
      {
        if (bcampass)
        {
            
            try
            {
                m_actyParent.SetSoundSet(UIActivity.PASSED_CAMERA);
                InitCamInfo();
            } catch (IOException e)
            {
            }
        }
        else if (bOverSpd)
        {
            try
            {
                int nSpeed = ReqStatus == NaviStatus.SIMUL_DRIVE ? m_mmcInfo.speed_kmh : m_gpsInfo.SpeedK/10;
                
                // The over-speed sound needs the speed to be strictly above the limit. Equal to
                // the limit stays silent.
                if(nSpeed > camInfo.GetSpeedLimit())
                  m_actyParent.SetSoundSet(UIActivity.OVER_SPEED_SOUND);
            } catch (IOException e)
            {
            }
        }
      }
      
      // UI passes stop here, after the sounds but before the region-name and re-route work.
      if( ReqStatus == NaviStatus.UI )
          return false;
          
      // The region name is recalculated on every 10th pass while both coordinates are positive.
      // The counter only resets after a calculation, so it keeps growing while the coordinates are
      // invalid.
      nRegCalcCnt++;
      
      if( mdXReg[0] > 0 && mdYReg[0] > 0 )
      {
          if( nRegCalcCnt % 10 == 0 )
          {
              CalcRetionName((int)mdXReg[0], (int)mdYReg[0]);
              nRegCalcCnt = 0;
          }
      }
      
      if((ReqStatus == NaviStatus.SIMUL_DRIVE) == false)
      {
          boolean bNeedDestDirReRoute = false;
          
          if( m_GuideAdapter.IsGuideEnd(turnInfo.GetGuideCode(), turnInfo.GetTurnDist(), m_RtblAdapter.IsRoute()) == true)
          {
              // A pending destination-point re-route replaces ending the route, and it also
              // suppresses the escape check below.
              if(RouteTblMgr.getInstance().GetNeedDestPointReRoute())
              {
                  bNeedDestDirReRoute = true;
              }
              else
              {
                  NaviMessage msg = new NaviMessage();
                  msg.setReqModule(4);
                  msg.setMsgType(NaviMsgType.RP_MSG_ROUTEPLAN_CANCEL);
                  UIActivity.SendNaviMessage(msg);
                  
                  Message msgGuide = Message.obtain();
                  msgGuide.what = 11;
                  msgGuide.arg1 = NaviMsgType.MMC_MSG_GUIDE_DRIVE.ordinal();
                  GetParentActivity().GetMapUIManager().SendUIMessage(msgGuide);
                  if(m_actyParent.getSolutionMgr() != null){
                	  m_actyParent.getSolutionMgr().setNaviStatus(1004);
                  }
              }
          }
          
          boolean bIsEscape = false;
          
          if(m_RtblAdapter.IsRoute() && !bNeedDestDirReRoute)
              bIsEscape = m_GuideAdapter.IsRouteEscape();
          
          // Re-routing is considered only with a valid matched position. Otherwise only the
          // one-way notice flag is cleared.
          if( m_mmcInfo.lon > 0 && m_mmcInfo.lat > 0 
              && m_mmcInfo.linkid >= 0 && m_mmcInfo.mapid > 0 )
          {
            int nSpeed = m_gpsInfo.SpeedK <= 0 ? 0 : m_gpsInfo.SpeedK/10;
            
            // Priority order: destination-direction re-route, then traffic auto re-route, then
            // off-route escape. Each one clears the auto re-route flag after setting
            // RE_ROUTE_PLAN_START.
            if( bNeedDestDirReRoute==true )
            {
                if( bStatusBarToggle == 2 )
                    bStatusBarToggle = 0;
                                            
                RouteTblMgr.getInstance().clear();
                RouteTblMgr.getInstance().SetNeedDestRoutePacket(true);
                
                String strRp = RouteTblMgr.getInstance().CurGuideOption();
                RouteTblMgr.getInstance().setReqRPOption(strRp, null, null, null);
                SetReRouteType(UIActivity.REROUTE_DEST_DIR);
                this.SetNaviStatus(NaviStatus.RE_ROUTE_PLAN_START);                
                SetAutoReRouteFlag(false);
            }
            else if( _bAutoReRoute )
            {
                RouteTblMgr.getInstance().clear();
                String strRp = RouteTblMgr.getInstance().CurGuideOption();
                
                RouteTblMgr.getInstance().setReqRPOption(strRp, null, null, null);
                
                SetReRouteType(UIActivity.REROUTE_TRAFFIC);
                this.SetNaviStatus(NaviStatus.RE_ROUTE_PLAN_START);
                
                SetAutoReRouteFlag(false);
            }
            else if(bIsEscape && m_mmcInfo.status != 2
                  && nSpeed > 0 && m_mmcInfo.cLinkInfo != 1 )
              {
                  // Road match state 2 shows the one-way notice instead of re-routing.
                  // bStatusBarToggle 2 marks that the notice is showing and is reset to 0 once the
                  // condition is gone.
                  if(m_mmcInfo.nCurRoadMMState == 2) // 도로 확인(단절 처리)
                  {
                    bStatusBarToggle = 2;
                    DrawCurLocationInfo("일방통행 도로를 확인하세요", 0,
                            null, true, false, m_actyParent.GetTimeType(), m_bRouteAmPm);
                  }
                  else
                  {
                      if( bStatusBarToggle == 2 )
                          bStatusBarToggle = 0;
                                                
                      RouteTblMgr.getInstance().clear();
                      String strRp = RouteTblMgr.getInstance().CurGuideOption();
                      RouteTblMgr.getInstance().setReqRPOption(strRp, null, null, null);
                      SetReRouteType(UIActivity.REROUTE_ESCAPE);
                      this.SetNaviStatus(NaviStatus.RE_ROUTE_PLAN_START);                
                      
                      SetAutoReRouteFlag(false);
                  }
              }
              else   
              {
                  if(m_mmcInfo.nCurRoadMMState == 2) // 도로 확인(단절 처리)
                  {
                    bStatusBarToggle = 2;
                    DrawCurLocationInfo("일방통행 도로를 확인하세요", 0, 
                            null, true, false, m_actyParent.GetTimeType(), m_bRouteAmPm);
                  }
                  else if(bStatusBarToggle == 2)
                      bStatusBarToggle = 0;
              }
          }
          else if(bStatusBarToggle == 2)
              bStatusBarToggle = 0;
          
          // True only for non-simulated, non-UI passes.
          return true;
      }
      
      return false;
  }


  public void CalcRetionName(int xReg, int yReg)
  {
      if( xReg > 0 && yReg > 0 )
      {
          AdminManager.GetInstance().CalcRegionName(xReg, yReg);
      }
  }
  
  public void NotifyTrafficDataReceived(int nCur, int nTotal)
  {
      // Integer division truncates, so 2047 bytes shows as 1 KByte.
      String str = String.format("TCON+ 데이터 수신:\n현재 수신량 : %d KBytes", nCur/1024);
      m_actyParent.ShowToastTrafficDataReceived(str);
  }  
  
  private void RecoverToCurrentOn()
    {
        if( mStatus == NaviStatus.GUIDE )
        {
            // The counter counts down once per call while guiding. InitpreptDP runs once, when it
            // reaches 0, and -1 stops the countdown.
            if(m_nReceverFromRotateCnt >= 0)
            {
                if( m_nReceverFromRotateCnt == 0 )
                {
                    InitpreptDP();
                }
                
                m_nReceverFromRotateCnt--;
              }
        }
        else if( mStatus == NaviStatus.MAP_MOVE )
        {
            // Leaving the move-to-current state in map-move mode cancels any pending countdown.
            if(m_actyParent.getMapMovePosMgr().IsMoveToCur()==false)
            {
                m_nReceverFromRotateCnt = -1;
            }
        }
    }
  
  public void ProcessDayAndNightEffect()
  {
      // Process Day And Night Effect...
      int[] arTime = NaviDriveTimeMgr.GetInstance().GetCurrentTime();
      
      int nhTime = arTime[0];
      int nmTime = arTime[1];
      int nsTime = arTime[2];
      
      // This runs only when the seconds end in 1 (1, 11, ... 51), so at most six times per minute.
      if( nsTime >= 0 && nsTime%10 == 1 )
      {
          int[] arCurDate = NaviDriveTimeMgr.GetInstance().GetCurrentDate();
          int curMonth = arCurDate[1];
          
          // The month is 1-based and must be 1..12 before it is used as the column index
          // curMonth-1.
          if( curMonth>0 && curMonth<=12 )
          {
              int nBeginNhour = NaviDisplayDefine.DP_THEME_HOUR[4][curMonth-1];
              int nBeginNmin = NaviDisplayDefine.DP_THEME_MIN[4][curMonth-1];
              
              int nEndNhour = NaviDisplayDefine.DP_THEME_HOUR[1][curMonth-1];
              int nEndNmin = NaviDisplayDefine.DP_THEME_MIN[1][curMonth-1];
              
              // Night runs from the row-4 begin time to the row-1 end time and wraps past
              // midnight, with both ends inclusive. With a begin of 19:30 and an end of 06:10,
              // 19:30, 23:00 and 06:10 are night, and 06:11 is day.
              boolean bNightTime = nhTime > nBeginNhour || nhTime < nEndNhour || (nhTime == nBeginNhour && nmTime >= nBeginNmin) || (nhTime == nEndNhour && nmTime <= nEndNmin) ? true : false;
              
              String strhTime = String.format("%02d", nhTime);
              String strmTime = String.format("%02d", nmTime);
              String strsTime = String.format("%02d", nsTime);
              
              String timeStr = strhTime + ":" + strmTime + ":" + strsTime;
              
              if( bNightTime == false )
              {
                  // The map theme is switched only in day/night mode 1 and only when it differs.
                  // The activity effect is applied every time regardless.
                  if( INaviApplicationClass.DEVICE_INFO.m_nDayNightMode == 1 && m_DisplayAdapter.GetCurrentTheme() != 0 )
                  {
                      m_DisplayAdapter.SetTheme(0);
                      m_DisplayAdapter.UpdateScene();
                  }
                  
                  m_actyParent.ApplyDayOrNightEffect(false, timeStr);
              }
              else
              {
                  if( INaviApplicationClass.DEVICE_INFO.m_nDayNightMode == 1 && m_DisplayAdapter.GetCurrentTheme() != 1 )
                  {
                      m_DisplayAdapter.SetTheme(1);
                      m_DisplayAdapter.UpdateScene();
                  }
                  m_actyParent.ApplyDayOrNightEffect(true, timeStr);
              }                
          }                
      }
  }
  
  public void CheckValidUser()
  {
      // In test mode no check is made, so m_bValidUser keeps its current value.
      if( !DebugLog.IsTestMode() )
      {
          String strDevInfo =  NaviDataController.getDevStr();
          String strCookie = NaviDataController.getCookie();
          String strGroupType = AppTypeManager.getInstance().getGroupType();
          
          ReqUserValidCheck reqParam = new ReqUserValidCheck(strGroupType, strDevInfo);
          reqParam.AddHeader( "Cookie", strCookie );
          
          RequestEngine reqEngine = new RequestEngine();
          reqEngine.Request( reqParam, new RequestProcessListener() {
            
            @Override
            public void successCommand(String strResultJSON) {
              
              ResultUserValidCheck result = new ResultUserValidCheck( strResultJSON );
              
              // The check is asynchronous. Only status 1 with a negative remaining-day count
              // clears the flag. A non-numeric value or a failed request leaves it unchanged, and
              // nothing in this class sets it back to true.
              if( result.GetStatusCode() == 1 ) {
                String s = result.GetRemainingDay();
                try {
                  if( Integer.parseInt( s ) < 0 )
                    m_bValidUser = false;
                } catch( NumberFormatException e ) {
                  // 별도처리 안함
                }
              }
            }
            
            @Override
            public void failedCommand(int nResult, String strErr) {
            }
            });
      }
  }
  
  private void ShowInvalidUserPopup()
  {
      if( !m_bValidUser )
      {
          m_bValidUser = false;
          
          PopupItem pItem = new PopupItem();
          pItem.SetData("공지", "비정상적인 사용자입니다. \n 제품을 구매후 이용해 주십시오.", "확인", 45);
          m_actyParent.ShowActyPopup(pItem, 10001);          
      }
  }
  
  public void BroadCastNotifyToActs(String sType, int nType, int nType2, int reserved, String strMsg)
  {
      int Type_val = nType;
      
      // Only "RES_FROM_WORKER" is handled. Every other type is ignored.
      if( sType.compareTo("RES_FROM_WORKER") == 0 )
      {
          Iterator<WorkerThreadMessage> itr = workerThreadQue.iterator();
          
          boolean bSameReqExist = false;
          
          while( itr.hasNext() )
          {
              WorkerThreadMessage tmpWrk = itr.next();
              
              // A request counts as a duplicate when both the worker type and the task ID match.
              // The whole queue is scanned.
              if(tmpWrk.getWorkerType() == Type_val && tmpWrk.getTaskID() == nType2)
              {
                  bSameReqExist = true;
              }
          }
          
          // queue the request only once
          if( !bSameReqExist )
          {
              WorkerThreadMessage wrk = new WorkerThreadMessage();
              wrk.setWorkerType(Type_val);
              wrk.setTaskID(nType2);
              
              workerThreadQue.offer(wrk);
          }
          return;
      }
  }
  
  public void ChangeWrkStatProcessed(int nWrkType, int nTaskID)
  {
      Iterator<WorkerThreadMessage> itr = workerThreadQue.iterator();
      
      while( itr.hasNext() )
      {
          WorkerThreadMessage tmpWrk = itr.next();
          
          if(tmpWrk.getWorkerType() == nWrkType && tmpWrk.getTaskID() == nTaskID)
          {
              // Only the first matching entry is marked 3. If nothing matches, nothing happens.
              tmpWrk.setWorkerStat(3);
              break;
          }
      }
  }
  
  public void ChangeWrkStatReceived(int nWrkType, int nTaskID)
  {
      Iterator<WorkerThreadMessage> itr = workerThreadQue.iterator();
      
      boolean bFind = false;
      
      while( itr.hasNext() )
      {
          WorkerThreadMessage tmpWrk = itr.next();
          
          if(tmpWrk.getWorkerType() == nWrkType && tmpWrk.getTaskID() == nTaskID)
          {
              tmpWrk.setWorkerStat(2);
              bFind = true;
              break;
          }
      }
      
      // A received result with no queued entry is added as a new entry.
      if( bFind == false )
      {
          WorkerThreadMessage wrk = new WorkerThreadMessage();
          wrk.setWorkerType(nWrkType);
          wrk.setTaskID(nTaskID);
          
          workerThreadQue.offer(wrk);
      }
  }
  
  private void ProcessNaviWorkerMsg()
  {
      // The counter starts at 10, so the first handling happens on the 10th call and then on every
      // 3rd call.
      nWrkCnt--;
      
      if( nWrkCnt == 0 )
      {
          // Only the queue head is looked at, one per handling tick, so later entries wait behind
          // it.
          WorkerThreadMessage top = workerThreadQue.peek();
          
          if( top != null )
          {
              // An entry already sent (1) or processed (3) is removed. New (0) or received (2)
              // entries are marked 1 and sent, so each one is dropped on the next tick unless it
              // is marked again before then.
              if( top.getWorkerStat() == 3 || top.getWorkerStat() == 1 )
              {
                  workerThreadQue.poll();
              }
              else if(top.getWorkerStat() == 0 || top.getWorkerStat() == 2)
              {
                  top.setWorkerStat(1);
                  
                  m_actyParent.SendBR2Activity("RES_FROM_WORKER", top);
              }
          }
      }
      
      if( nWrkCnt == 0 )
          nWrkCnt = 3;
  }
  
  public void SetScreenOn(int nIsScrOn)
  {
      // The restart notice appears only on a screen off-to-on change. It also needs the traffic
      // type, TCON and statistics settings as tested here, a positive update period and a network
      // connection.
      if( m_IsScreenOn == 0 && nIsScrOn == 1 )
      {
          ConfigData CDType = NaviDataController.getConfig("TRAFFIC_SERVICE_TYPE");
          ConfigData CDTconOnOFF = NaviDataController.getConfig("TCON_ON_OFF");
          ConfigData cfd_stat = NaviDataController.getConfig( "STATISTICS_ON_OFF" );
          ConfigData cfd_trf_perido = NaviDataController.getConfig("TRAFFIC_UPDATE_PERIOD");
          
          if( CDType.value == 1 && CDTconOnOFF.value == 1 && cfd_stat.value == 0 && cfd_trf_perido.value > 0 )
          {
              boolean buse = CommonDef.IsNetworkAvailable(GetParentActivity().getApplicationContext());
              
              if( buse )
              {
                  String str = String.format("TCON+ 데이터 업데이트를 재시작 합니다.\n(현재 업데이트 주기 : %d 분, 총수신: %d KBytes)", cfd_trf_perido.value, TCONAdmin.getInstance().GetTotalByte()/1024);
                  
                  m_actyParent.ShowToastTrafficDataReceived(str);
              }
          }
      }
      // The new state is stored even when no notice is shown.
      m_IsScreenOn  = nIsScrOn;
  }      
}
