package com.pritabex.sundo.inavi3d;
import android.os.Message;
import com.pritabex.i3dlite.NaviAdapter.NaviDisplayAdapter;
import com.pritabex.i3dlite.NaviAdapter.NaviGuidanceAdapter;
import com.pritabex.i3dlite.NaviAdapter.NaviMMCAdapter;
import com.pritabex.i3dlite.NaviAdapter.NaviRoutePlanAdapter;
import com.pritabex.i3dlite.NaviAdapter.NaviRouteTblAdapter;
import com.pritabex.i3dlite.NaviAdapter.NaviSearchAdapter;
import com.tw.valvatec.LinkRecord;
import com.tw.valvatec.NaviCameraInfo;
import com.tw.valvatec.NaviGuideDef;
import com.tw.valvatec.NaviLaneInfo;
import com.tw.valvatec.NaviTurnInfo;
import com.tw.valvatec.NaviZoomViewInfo;
import com.tw.cydavan.remote.mapmatch.GPSInfo;
import com.tw.cydavan.remote.mapmatch.MMCInfo;

public class NaviMainThread implements Runnable
{
	/* Member variable */
	Thread m_threadInavi;


	private boolean m_bGPSSaveFlag = false;


	int		m_pre_rotate_heading = 0;

	double[] mdXReg = new double[1];
	double[] mdYReg = new double[1];

	private int m_nTurnFlip = 0;

	private boolean m_IsUIActyPause = false;
	
	private boolean m_bPrevSafeWarnShow = false;
	private boolean m_bIsFstFixed = false;
	
	GPSInfo  m_gpsInfo_ = new GPSInfo();
	MMCInfo  m_mmcInfo_ = new MMCInfo();	//turn over heading
	private GPSInfo	 m_gpsInfo = null;
	private MMCInfo	 m_mmcInfo = null;

	NaviMMCAdapter		m_MMCAdapter = null;		//MMC Adapter Class
	NaviGuidanceAdapter	m_GuideAdapter = null;		//Guidance Adapter Class
	NaviDisplayAdapter	m_DisplayAdapter = null;
	NaviRoutePlanAdapter m_RPAdapter = null;
	NaviSearchAdapter	m_SearchAdapter = null;
	NaviRouteTblAdapter	m_RtblAdapter = null;

	int lastLon = 0;
	int lastLat = 0;
	double restLon = 0;
	double restLat = 0;
	short lastHeading = 0;
	
	private NaviStatus    mStatus = StatusManager.getInsatance().getCurrentStatus();
    public  UIActivity    m_actyParent = null;   //Parent Activity
	
	

	///////////////////////////////////////////////////////////////////
	private boolean _ProcSimulDrive() {
		
		//종료조건 . . . 
		if(m_RtblAdapter.GetRouteDist() < 100 )//100m 
		{
			// With under 100 m of route left, the finish message is posted and no MMC or guidance
			// runs on this pass.
			NaviMessage msg = new NaviMessage();
			msg.setReqModule(1);
			msg.setMsgType(NaviMsgType.MMC_MSG_SIMULATE_DRIVE_FINISH);
			
			UIActivity.SendNaviMessage(msg);
		}
		else{
			// This must run first: it refreshes m_gpsInfo and m_mmcInfo, which the link lookup,
			// GPS symbol and speed below read.
			this.__ProcessMMC();
		
			int nCurSimulPos = this.m_MMCAdapter.getSimulatePos();
			// A negative simulate position is drawn as 1, so only an exact value of 100 ends the
			// drive here.
			if(nCurSimulPos<0) nCurSimulPos = 1;
		
			if( nCurSimulPos == 100 ){ //simulate drive is finished
				NaviMessage msg = new NaviMessage();
				msg.setReqModule(1);
				msg.setMsgType(NaviMsgType.MMC_MSG_SIMULATE_DRIVE_FINISH);
				
				UIActivity.SendNaviMessage(msg);
			}
			else if( m_MMCAdapter.getSimulatePause() == false )
			{		
				Message msgLayout = Message.obtain();
				msgLayout.what = 10;
				msgLayout.arg1 = nCurSimulPos;
			
				this.GetParentActivity().GetMapUIManager().SendUIMessage(msgLayout);
				
				// Guidance is re-enabled before __ProcessGuide, so the turn, lane and camera data
				// read next come from this pass.
				this.m_GuideAdapter.skipGuidance(false);
				this.__ProcessGuide(NaviStatus.SIMUL_DRIVE);
				boolean bIsEscape = this.m_GuideAdapter.IsRouteEscape();	
				NaviTurnInfo turnInfo		= this.m_GuideAdapter.GetTurnInfo();			
				NaviTurnInfo nextturnInfo 	= this.m_GuideAdapter.GetNextTurnInfo();		
				NaviCameraInfo camInfo		= this.m_GuideAdapter.GetCamInfo();			
				NaviLaneInfo laneInfo 		= this.m_GuideAdapter.GetLaneInfo();
				LinkRecord lrGuide 			= this.m_GuideAdapter.GetLinkInfo(m_mmcInfo.mapid, m_mmcInfo.linkid);
				NaviZoomViewInfo zoomInfo	= this.m_GuideAdapter.GetZoomViewInfo();
				// Only drawing is gated. MMC, guidance and the position message to the map UI
				// still run while the activity is paused.
				if ( m_IsUIActyPause == false ) //draw only while the UI activity is not paused
				{
					this.__ProcessDP(turnInfo.GetPoint(), 	nextturnInfo.GetPoint(), 	
									lrGuide.GetRoadType(),  turnInfo.GetTurnIndex(),	
									turnInfo.GetGuideCode(),nextturnInfo.GetGuideCode(),
									NaviGuideDef.MakeDisplayDistance(turnInfo.GetTurnDist()), 
									turnInfo.GetOutMapID(), nextturnInfo.GetOutMapID(),
									turnInfo.GetOutLinkID(),nextturnInfo.GetOutLinkID(),
									turnInfo.GetOutDir(),	nextturnInfo.GetOutDir(),
									nextturnInfo.GetTurnDist(),
									lrGuide.GetRoadPassWay());

					boolean bIsExistDirText = false;		
					String strDirectionText = "";
					// The direction text is fetched only when visible. Otherwise it stays empty
					// and counts as absent, as do null or empty text.
					if ( this.GetParentActivity().IsVisibleDirectionInfo() == true )
					{
						strDirectionText = m_GuideAdapter.GetDirectionName();
						int nLen =-1;		
						if( strDirectionText == null ){ 
							bIsExistDirText = false;
						}
						else{
							nLen = strDirectionText.length();	
							if(nLen == 0) bIsExistDirText = false;
							else bIsExistDirText = true;
						}
					}
					this.DrawLaneMapIcon(laneInfo, turnInfo.GetTurnIndex(), bIsExistDirText);
					this.DrawRouteInfoBar();
					
					this.DrawGPSSymbol(m_mmcInfo,m_gpsInfo);
					
				    int nSpeed = 0;
				    // A negative speed is shown as 0; for example, -3 km/h becomes 0.
				    if(m_mmcInfo.speed_kmh<=0) nSpeed = 0;
				    else nSpeed = m_mmcInfo.speed_kmh;
				    
					this.DrawExpressMode(
							camInfo.GetRoadType(), 
							turnInfo.GetGuideCode(),
							turnInfo.GetTurnIndex(),
							NaviGuideDef.MakeDisplayDistance(turnInfo.GetTurnDist()),
							camInfo.GetType(),
							camInfo.GetID(),
							camInfo.GetDistance(), 
							nSpeed,
							lrGuide.GetRoadPassWay());

			    if( GetParentActivity().IsVisibleSafeWarn() == true )
			    {
					this.DrawSafeWarning(false, camInfo.GetType(), 
												nSpeed, 
												camInfo.GetSpeedLimit(), 
												camInfo.GetDistance());
			    }
			    else
			    {
			    	this.DrawSafeWarning(true, 0,  0, 0, 0);
			    }

				// keep the seat belt warning hidden while a safety warning was shown
				if( m_bPrevSafeWarnShow == true )
				{
					this.DrawSeatBelt(true, false);
				}
				else if(m_GuideAdapter.IsSeatBeltUsing() == true) 
				{
					boolean bSeatBltSock =m_GuideAdapter.getSeatBeltInfo();
					this.DrawSeatBelt(false, bSeatBltSock);
				}
				    
				boolean bIsNight;	
				if ( m_DisplayAdapter.GetCurrentTheme() == 1 ) //주야간 모드
					bIsNight = true;
				else
					bIsNight = false;
				this.DrawZoomView(zoomInfo, turnInfo,nextturnInfo, bIsNight,( laneInfo.GetLaneNum() > 0 ) );

				boolean bIsJumpVia = false;
				boolean bIsFlip = false;
				int nJumpIdx = 0;
				if( m_GuideAdapter.IsJumpVia() == true )
				{
					bIsJumpVia = true;
					// m_nTurnFlip is not advanced in this method. At 0 the first jump-via pass
					// draws flipped, and leaving jump-via resets it and cancels the blink timer.
					if( m_nTurnFlip % 2 == 0 ) bIsFlip = true;
					nJumpIdx = m_GuideAdapter.GetJumpViaPointIdx();
				}
				else
				{
					this.CancelTimer(TimerID.TIMER_ID_TURN_PASS_GOAL_BLINK_UPDATE);
					m_nTurnFlip = 0;
				}
				this.DrawTurnSymbol(turnInfo, nextturnInfo,	m_GuideAdapter.GetCrossName(), bIsEscape,(laneInfo.GetLaneNum() > 0),
						bIsExistDirText, bIsJumpVia, bIsFlip, nJumpIdx);

			    this.DrawSafeSymbol(camInfo, camInfo.GetRoadType());	
			    boolean bIsGreen;
			    // The lane is drawn green only when its index matches the current turn index.
			    if ( laneInfo.GetIndex() == turnInfo.GetTurnIndex() )
				    bIsGreen = true;
				else
					bIsGreen = false;
	
				this.DrawLaneSymbol(laneInfo, bIsGreen);
				this.DrawDirectionInfo(strDirectionText, laneInfo.GetLaneNum() > 0);															 
				boolean bIsOverSpd = m_GuideAdapter.IsOverSpeed(nSpeed, camInfo.GetSpeedLimit(), camInfo.GetType(),  
																camInfo.GetDistance(),
																camInfo.GetRoadType(), bIsNight);
				this.DrawSpeedSymbol(nSpeed,bIsOverSpd,lrGuide.GetRoadPassWay());
			    if( GetParentActivity().IsAlphaMapBtn() == true )
			    {
					int nAlphaSpeed = GetParentActivity().GetAlphaSpeed();
					// Alpha turns on at or above the threshold; for example, a threshold of 60 and
					// a speed of 60 gives true.
					boolean bAlpha = (nSpeed >= nAlphaSpeed ) ? true :false;
					this.AdjustAlphaSymbol(bAlpha);
			    }
			    else
			    {
			    	this.AdjustAlphaSymbol(false);
			    }
				}			
			}
		}
		
		// Always returns true, including when the finish message was sent.
		return true;				
	}


	/**
	 * Adapters that are still null are skipped.
	 */
	private void BroadCastStatus()
    {
    	//brodcast to all adapter ...
		if(m_MMCAdapter != null )		this.m_MMCAdapter.SetNaviStatus(mStatus);
		if(m_GuideAdapter != null )		this.m_GuideAdapter.SetNaviStatus(mStatus);
		if(m_DisplayAdapter != null )	this.m_DisplayAdapter.SetNaviStatus(mStatus);
		if(m_RPAdapter != null )		this.m_RPAdapter.SetNaviStatus(mStatus);
		if(m_SearchAdapter != null )	this.m_SearchAdapter.SetNaviStatus(mStatus);
    }

	public void Move2CurrentMMCPos(){
		m_DisplayAdapter.SetCenterAngle((float)mdXReg[0],(float)mdYReg[0],m_mmcInfo.heading,0);
	}

	public void Move2SearchResPos(int nX, int nY){
		// Ignored while a route plan is starting. It draws from the m_mmcInfo_ and m_gpsInfo_
		// copies, so the live records keep their heading, but both must already be set.
		if(mStatus!=NaviStatus.ROUTE_PLAN_START){
			m_DisplayAdapter.SetCenterAngle(nX,nY, 0f, 1);
			m_pre_rotate_heading = 0;
			m_mmcInfo_.heading = (short)m_pre_rotate_heading;
			m_mmcInfo_.gpsscore=m_mmcInfo.gpsscore;
			m_gpsInfo_.gpsStatus =m_gpsInfo.gpsStatus;
			DrawGPSSymbol(m_mmcInfo_, m_gpsInfo_);
		}
	}
	
	public void InitStartEndSettingBtn(){
		GetParentActivity().GetMapUIManager().SendUIMessage(14);
		
		Message msg = Message.obtain();
		msg.what = 15;
		msg.arg1 = 0;
		GetParentActivity().GetMapUIManager().SendUIMessage(msg);
	}
	
	public UIActivity GetParentActivity(){
		return m_actyParent;
	}
	


	private void __ProcessMMC(){
		m_gpsInfo = m_MMCAdapter.GetGPSInfo();
		m_mmcInfo = m_MMCAdapter.GetMMCInfo();
		NaviDriveTimeMgr.GetInstance().MakeCurrentTime(m_gpsInfo, m_mmcInfo);
		NaviDataController.SetCurGpsInfo(m_gpsInfo);
		
		// GPS info is stored even when it is null, but a null MMC record never replaces the stored
		// one.
		if ( m_mmcInfo != null )
			NaviDataController.SetCurMMCInfo(m_mmcInfo);
		
		 // Checks for the first fix until it succeeds. ProcessFirstGPSOn then runs only once per
		 // instance.
		 if ( m_bIsFstFixed == false )
		 {
		        // judge GPS On
		        if ( m_actyParent.IsGPSOn(m_gpsInfo, m_mmcInfo) > 0 )
		        {
		           m_bIsFstFixed = true;
		           this.ProcessFirstGPSOn();
		        }
		 }       
		
    }

    private void __SaveLastGpsPosition(){
    	
		// The last point is written only once per raised save flag, and only for a fix with both
		// coordinates above zero. Zero or negative counts as no fix.
		if(m_bGPSSaveFlag == true && m_mmcInfo.lon > 0 && m_mmcInfo.lat > 0) 
    	{
			NaviDataController.setGpsData("LAST_GPS_POINT", m_mmcInfo.lon, m_mmcInfo.lat, m_mmcInfo.heading, m_mmcInfo.restlon, m_mmcInfo.restlat);
    		m_bGPSSaveFlag = false;
    	}
		// Caches the latest valid fix so FlushGpsPosition can write it later without a live MMC
		// record.
		if(m_mmcInfo.lon > 0 && m_mmcInfo.lat> 0){
			lastLon = m_mmcInfo.lon;
			lastLat = m_mmcInfo.lat;
			restLon = m_mmcInfo.restlon;
			restLat = m_mmcInfo.restlat;
			lastHeading = m_mmcInfo.heading;
		}
    }

	public void OnPause(){
		if(m_threadInavi.isAlive()) m_threadInavi.suspend();
	}
	public void OnResume(){
		if(!m_threadInavi.isAlive()) m_threadInavi.resume();
	}
	
	public void FlushGpsPosition(){
		// Nothing is written until at least one positive fix has been cached.
		if(lastLon > 0 && lastLat > 0){
			NaviDataController.setGpsData("LAST_GPS_POINT", lastLon, lastLat,lastHeading,restLon, restLat);
		}
	}
}
