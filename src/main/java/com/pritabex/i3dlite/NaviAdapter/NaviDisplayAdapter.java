package com.pritabex.i3dlite.NaviAdapter;

import android.content.Context;
import android.content.res.Configuration;
import android.opengl.GLSurfaceView;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.pritabex.i3dlite.JPOS3D;
import com.pritabex.i3dlite.NaviAdapter.dp.InitParamDP;
import com.pritabex.i3dlite.NaviRenderer;
import com.pritabex.i3dlite.RECT3D;
import com.pritabex.sundo.inavi3d.INaviApplicationClass;
import com.pritabex.sundo.inavi3d.NaviDataController;
import com.pritabex.sundo.inavi3d.NaviInterface.INaviDisplay;
import com.pritabex.sundo.inavi3d.NaviMainThread;
import com.pritabex.sundo.inavi3d.NaviMessage;
import com.pritabex.sundo.inavi3d.NaviMsgType;
import com.pritabex.sundo.inavi3d.NaviSound;
import com.pritabex.sundo.inavi3d.NaviStatus;
import com.pritabex.sundo.inavi3d.UIActivity;
import com.pritabex.sundo.inavi3d.search.ObserverOilPrice;
import com.pritabex.sundo.inavi3d.search.ObserverRegPoint;
import com.pritabex.sundo.inavi3d.search.ObserverRtm;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

/** 스레드기반의 Renderer와 Handler와 같은 안드로이드상의 여타 모듈들의 각각의 Lifecycle을 관리하고 
 * 또한 유니트간의 인터페이스 역할을 수행한다. */
public class NaviDisplayAdapter extends GLSurfaceView implements INaviDisplay
{
	public static final int MILLISEC_LONG_TOUCH_WAIT			= 1000; // 롱터치 대기시간 (1초)
	
	static {
    	// The native library is loaded once, when the class is first initialized, before any
    	// instance exists. If it is missing, an UnsatisfiedLinkError is thrown at that point.
    	System.loadLibrary("andronavi");
	}

	private NaviRenderer mRenderer;//렌더러 객체
	private NaviMainThread mMainThread;
	private boolean m_bIsDrag = false;
	/**
	 * Counts skipped MOVE events; it is reset to 0 every third MOVE and on an UP that finishes a
	 * drag.
	 */
	private byte m_btTouchMoveCnt = 0; // DP 이동 터치시 MOVE메시지 한번 사용할 때마다 값을 증가시킨다. 
	int m_nTouchChatering = 0;
	private int m_nDPLevelGuide = -1;
	private int m_nDPLevelRouteResult = 0;
	/**
	 * These levels are the defaults for the all-route and map-move views until SetDPLevel or a
	 * drag sets them. The guide level starts at -1.
	 */
	private int m_nDPLevelWhenShowAllRouteLine = 13;
	private int m_nDPLevelMapMove = 13;
	private int m_nDPLevelSecView = -1;	// 2차 뷰 레벨
	private boolean m_bIsCTTShow = false;	// CTT 표시 모드
	private int m_nCurViewMode = 0;	// 현재 적용된 뷰모드	
	private int m_nCurViewModeSecView = 0;	// 현재 적용된 2차 뷰모드

	private NaviStatus mStatus;
	
	private SurfaceHolder mHolder = null;//서페이스홀더 객체 
	private Handler m_handler = null;
	/**
	 * View size reported by onMeasure in fixed mode, versus the buffer size passed to
	 * setFixedSize.
	 */
	private int m_nViewWidth = 0,
				m_nViewHeight = 0,
				m_nFixedWidth = 0,
				m_nFixedHeight = 0;
	private boolean m_bIsFixSize = false;
	
	// 핀치 줌
	private float m_fOldDist = 0.0f, m_fNewDist = 0.0f;
	private int m_nTouchMode = NONE;
	private static final int NONE = 0;
	private static final int DRAG = 1;
	private static final int ZOOM = 2; 
	// 회전
	float [] coord_old1 = new float[2];
	float [] coord_old2 = new float[2];
	float [] coord_new1 = new float[2];
	float [] coord_new2 = new float[2];
	
	/** 맵 터치 발생 여부 */
	boolean m_bMapTouched = false;
	/** Map Icon 송수신 관리객체 */
	private NaviDisplayMapIconMgr m_mapIconMgr = null;
	private boolean m_bCurTouchStatus = false; // 현재의 Touch 중인지 아닌지 판별
	private boolean m_bIsShowAllRouteLine = false;	// 전체 경로 요약 보기 모드
	/** 지도 탭으로 현재 위치 보기가 해제되었는지 여부 */
	private volatile boolean m_bIsTouchedByQuickMode = false;
	/** Mute 타이머 */
	private CountDownTimer m_timerMute;

	/** 벡터 확대 뷰 표시 여부 */
	private boolean m_bIsShowVector = false;
	/** 팝업에 의해 Zone-Zoom화면 Hide 요건이 발생했을 때의 Touch 여부 */
	private boolean m_bIsTouchHide = false;
	/** 터치 다운으로 바를 닫았는지 여부 (이어지는 UP 이벤트 무시용) */
	private boolean m_bIsBarClose = false;
	/** RTM 아이콘 큰 크기 사용 여부 */
	private boolean m_bIsRTMIconBig = false;
	/** 4D 실시간 뷰 여부 */
	private boolean m_bIsDynamicView = false;
	
	/** Skin type */
	private int m_nCurTheme = -1;
	
	public NaviDisplayAdapter(Context ctx, AttributeSet attr) {
		super(ctx, attr);
	}
	
	/** 디스플레이와 관련한 서페이스홀더, 메시지 핸들러, Mute 타이머 등을 설정한다. */
	public void InitSurfaceView(int nWidthPx, int nHeightPx, boolean bIsSurfaceSizeFixed) {
		int nDispWidth = getResources().getDisplayMetrics().widthPixels;
		int nDispHeight = getResources().getDisplayMetrics().heightPixels;

		m_bIsFixSize = bIsSurfaceSizeFixed;
		m_nFixedWidth = nWidthPx;
		m_nFixedHeight = nHeightPx;
		mHolder = getHolder(); //서페이스홀더 객체생성
		mHolder.addCallback(this); //콜백메소드 연결
		mHolder.setType(SurfaceHolder.SURFACE_TYPE_GPU);//Surface Type 설정 
		if (bIsSurfaceSizeFixed){
			int nSurfaceWidthPx = 0;
			int nSurfaceHeightPx = 0;
			
			// In the rotate-enabled branch, an orientation that is neither portrait nor landscape
			// leaves the surface size at 0 x 0.
			int nCurOrientation = getResources().getConfiguration().orientation;
			// With port rotation enabled, the surface size is swapped in portrait and the view
			// size is not. Otherwise the surface keeps the given size and the view size is swapped
			// instead.
			if(INaviApplicationClass.DEVICE_INFO.m_nPortRotateEnable == 1) {
				if(nCurOrientation == Configuration.ORIENTATION_PORTRAIT){
					nSurfaceWidthPx = nHeightPx;
					nSurfaceHeightPx = nWidthPx;
				}else if(nCurOrientation == Configuration.ORIENTATION_LANDSCAPE){
					nSurfaceWidthPx = nWidthPx;
					nSurfaceHeightPx = nHeightPx;
				}	
			}else {	
				nSurfaceWidthPx = nWidthPx;
				nSurfaceHeightPx = nHeightPx;
				if(nCurOrientation == Configuration.ORIENTATION_PORTRAIT){
					// 포트레이트에서는 화면 가로/세로를 바꾼다.
					int nSwap = nDispWidth;
					nDispWidth = nDispHeight;
					nDispHeight = nSwap;
				}
			}
			
			m_nViewWidth = nDispWidth;
			m_nViewHeight = nDispHeight;
			
			// At this point mRenderer is still null, so the fixed size is set without taking the
			// render lock.
			SetFixedSize(nSurfaceWidthPx, nSurfaceHeightPx); //Surfaceview Fixed size 설정
			SetSurfaceViewFixedSize(nSurfaceWidthPx, nSurfaceHeightPx); //Surfaceview Fixed size 설정
		}
		
		//렌더러에서 받을 메세지의 핸들러
		mStatus = NaviStatus.STATUS_MAX;
		// The Handler binds to the Looper of the thread calling InitSurfaceView, so this must run
		// on a thread that has one. Messages 1, 2 and 4 from the renderer and from this class are
		// all handled on that thread.
		m_handler = new Handler(){
			@Override
			public void handleMessage(Message msg)
			{
				ProcDPMsgHandler(msg);
			}
		};
		
		//Map Icon 송수신 관리객체 생성
		if(m_mapIconMgr == null)
			m_mapIconMgr = new NaviDisplayMapIconMgr();
		
		// mute 타이머
		m_timerMute = new CountDownTimer (MILLISEC_LONG_TOUCH_WAIT, MILLISEC_LONG_TOUCH_WAIT) {
			 @Override
			 public void onTick(long millisUntilFinished) {
			 }

			 @Override
			 public void onFinish() {
				 // Mute 설정
				 mMainThread.m_actyParent.ShowQuickMuteIcon(NaviSound.m_mute);
				 NaviMessage msgMute = new NaviMessage();
				 msgMute.setReqModule(NaviMessage.MSG_MAIN);
				 msgMute.setMsgType(NaviMsgType.MAIN_MSG_SOUND_MUTE);
				 UIActivity.SendNaviMessage(msgMute);
			 }
		};
	}
	
	/** 렌더러를 생성하여 Surface View에 적용한다. 
	 * @param initData 초기화에 필요한 파라메터 패킷
	 * @return 렌더러 객체가 정상적으로 생성되었는지 아닌지 */
	public boolean InitRenderer(InitParamDP initData){
		// Must run after InitSurfaceView, which creates m_handler; otherwise the renderer gets a
		// null handler.
		mRenderer = new NaviRenderer(initData, m_handler, this.getResources()); //생성된 렌더러의의 적용 
		
		// OpenGL Configuration Chooser
		GLSurfaceView.EGLConfigChooser mCustumChooser = null;
		mCustumChooser = new GLSurfaceView.EGLConfigChooser() {
			@Override
			public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
		    	EGLConfig config = null;
		    	int[] num_config = new int[1];

				int[] attrib_list = {EGL10.EGL_DEPTH_SIZE, INaviApplicationClass.DEVICE_INFO.m_nDPEGLDepthSize,
									 EGL10.EGL_STENCIL_SIZE, INaviApplicationClass.DEVICE_INFO.m_nDPEGLStencilSize,
									 EGL10.EGL_SAMPLE_BUFFERS, INaviApplicationClass.DEVICE_INFO.m_nDPEGLSampleBuffers,
									 EGL10.EGL_SAMPLES, INaviApplicationClass.DEVICE_INFO.m_nDPEGLSamples,
									 EGL10.EGL_NONE};
	 			// The first call passes no array and only counts the matches. The second fills an
	 			// array of exactly that size. When nothing matches, null is returned.
	 			egl.eglChooseConfig(display, attrib_list, null, 0, num_config); //egl.eglChooseConfig 함수 호출
	 			
	 			if(num_config[0] != 0) {
	 				EGLConfig[] configs = new EGLConfig[num_config[0]];
	 				egl.eglChooseConfig(display, attrib_list, configs, num_config[0], num_config); //egl.eglChooseConfig 함수 호출
	 				config = configs[0];
	 			}
	 			return config;
	         }
		};
		// GLSurfaceView allows the config chooser to be set only before setRenderer, and the
		// render mode only after it.
		setEGLConfigChooser(mCustumChooser);
		setRenderer(mRenderer);
		// In WHEN_DIRTY mode a frame is drawn only on requestRender. That is why state changes
		// here end with UpdateScene.
		setRenderMode(RENDERMODE_WHEN_DIRTY);
		
		return true;
	}
	
	
	/** 생성된 렌더러 객체의 리소스 로딩이 정상적으로 종료되었는가를 판단한다. 
	 * @return 생성된 렌더러 객체의 리소스 로딩이 정상적으로 종료되었는가 or not */
	public boolean isRendererComplete() {
		if(mRenderer == null) return false;
		return mRenderer.FinishedInit();
	}
	/** 중심 좌표와 회전각을 설정한다. 
	 * @param x 중심 X 좌표
	 * @param y 중심 Y 좌표
	 * @param a 회전각
	 * @param nMode 적용 모드 */
	public void SetCenterAngle(float x, float y, float a, int nMode){
		mRenderer.setCenterAngle(x, y, a, nMode);//센터 앵글 설정	
		UpdateScene();
	}
	
	/** 맵터치 발생 유무 검사 
	 * @return 터치된 경우 : true, 터치안된 경우 : false */
	public boolean IsMapTouched()
	{
		return m_bMapTouched;
	}
	/** 맵터치 설정 
	 * @param val true : 터치, false : 일반상태*/
	public void SetIsMapTouch(boolean val)
	{
		m_bMapTouched = val;
	}
	
	/** 터치 이벤트에 따른 드래그, 핀치 줌, 회전을 처리한다. 
	 * 	@param event 모션 이벤트 객체 
	 * 	@return true : 처리완료, false : 처리 스킵 */
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		super.onTouchEvent(event);
		// Touches are ignored during route planning. Every early exit clears m_bIsBarClose so a
		// stale flag cannot swallow a later UP.
		if(mStatus == NaviStatus.ROUTE_PLAN_START ||
			mStatus == NaviStatus.RE_ROUTE_PLAN_START ||
			mStatus == NaviStatus.ROUTE_PLAN_ING ||
			mStatus == NaviStatus.RE_ROUTE_PLAN_ING){
			m_bIsBarClose = false;
			return false;
		}

		// Returning false on ACTION_DOWN makes Android stop delivering the rest of that gesture to
		// this view.
		if(null == mMainThread || false == mMainThread.GetParentActivity().IsFinishedAppInit()){
			m_bIsBarClose = false;
			return false;
		}
		
		int action = event.getAction();
		int actionCode = action & MotionEvent.ACTION_MASK;
		// This UP belongs to a DOWN that only closed a bar, so it must not pan or tap the map.
		if(MotionEvent.ACTION_UP == actionCode && m_bIsBarClose) {
			m_bIsBarClose = false;
			return false;
		}
		
		// 바가 표시되어 있으면 터치 다운 시 바를 닫고 지도 처리는 하지 않는다.
		if (MotionEvent.ACTION_DOWN == actionCode){
			// The route guide is cancelled on every DOWN, including one that only closes a bar.
			mMainThread.CancelRouteGuide();
			if(mMainThread.GetParentActivity().GetMapUIManager().IsShowVolumeBar()){
				mMainThread.GetParentActivity().GetMapUIManager().SendUIMessage(5);
				m_bIsBarClose = true;
				return false;
			}
			if(mMainThread.GetParentActivity().GetMapUIManager().IsShowMyMenuBar()){
				mMainThread.GetParentActivity().GetMapUIManager().SendUIMessage(32);
				m_bIsBarClose = true;
				return false;
			}
			if(mMainThread.GetParentActivity().GetMapUIManager().IsShowPriLevelBar()){
				Message msg = Message.obtain();
				msg.what = 33;
				msg.arg1 = 1;
				mMainThread.GetParentActivity().GetMapUIManager().SendUIMessage(msg);
				m_bIsBarClose = true;
				return false;
			}
			if(mMainThread.GetParentActivity().GetMapUIManager().IsShowSecLevelBar()){
				Message msg = Message.obtain();
				msg.what = 33;
				msg.arg1 = 2;
				mMainThread.GetParentActivity().GetMapUIManager().SendUIMessage(msg);
				m_bIsBarClose = true;
				return false;
			}
		}
		
		// In simulated driving the map cannot be panned or zoomed; only an UP is acted on.
		if (mStatus != NaviStatus.SIMUL_DRIVE) {
			m_bMapTouched = true;// 터치가 발생되었다고 처리해 준다..
			
			ProcessDragMap(event, actionCode);
			if (actionCode == MotionEvent.ACTION_POINTER_UP) {
				m_timerMute.cancel();
				
				// Zoom or rotation is decided only when a pointer lifts, by comparing against the
				// spacing and angle saved at ACTION_POINTER_DOWN. Pointers 0 and 1 are both still
				// present in this event.
				if ( m_nTouchMode == ZOOM) {
					if (mStatus == NaviStatus.ROUTE_PLAN_RESULT) {
						NaviMessage msg = new NaviMessage();
						msg.setReqModule(NaviMessage.MSG_MAIN);
						msg.setMsgType(NaviMsgType.MAIN_MSG_SET_GUIDE_TIMER_INIT);
						UIActivity.SendNaviMessage(msg);
					}
					coord_new1[0] = event.getX(0);
					coord_new1[1] = event.getY(0);
					coord_new2[0] = event.getX(1);
					coord_new2[1] = event.getY(1);

					m_fNewDist = spacing(event);
					float fdistDiff = m_fNewDist - m_fOldDist;
					if (fdistDiff < 0) fdistDiff *= -1.0;
					
					// A change in finger spacing under 100 px counts as a twist and a larger one
					// as a pinch, so zoom and rotation never both happen in one gesture. Only the
					// angle at finger-down and at finger-up is compared; the angle at each MOVE is
					// not.
					if(fdistDiff < 100) { //회전
						JPOS3D point = GetCurrentPos();
						float old_dx = coord_old1[0] - coord_old2[0];
						float old_dy = coord_old1[1] - coord_old2[1];
						float old_degree = (float) Math.toDegrees(Math.atan2(old_dy, old_dx));
						if(old_degree < 0) old_degree += 360;

						float new_dx = coord_new1[0] - coord_new2[0];
						float new_dy = coord_new1[1] - coord_new2[1];
						float new_degree = (float) Math.toDegrees(Math.atan2(new_dy, new_dx));
						if(new_degree < 0) new_degree += 360;

						// Both angles are in [0, 360), so a twist across 0 degrees gives a large
						// jump. For example, old 350 and new 5 gives -345, which the code treats
						// like a small positive turn. Changes between -10 and 10 degrees rotate
						// nothing.
						float value = new_degree - old_degree;
						if (value > 10 || value < -270) { //좌회전
							mMainThread.RotateMap(point.x, point.z, false);
						}else if(value < -10 || value > 270){//우회전
							mMainThread.RotateMap(point.x, point.z, true);
						}
						
					} else if ((m_nCurViewMode != NaviDisplayDefine.DISP_MODE_3D_DRV) || (mStatus != NaviStatus.GUIDE)) { //줌인 줌아웃
						int nLevel = GetCurDPLevelByStatus();
						// Fingers spreading, or unchanged spacing, raise the level by one;
						// pinching lowers it by one. The value is not clamped here.
						if (m_fOldDist <= m_fNewDist) {
								++nLevel;
						} else {
							--nLevel;
						}
						
						// Level types match the slots in SetDPLevel: 5 is show-all, 3 is route
						// result (also used for ROUTERESULT_UI_UPDATE), 2 is map move, and 1 is
						// the guide level.
						int nLevelType = 1;
						if (IsShowAllRouteLine() == true) {
							nLevelType = 5;
						} else {
							NaviStatus curNaviState = mStatus;
							if (curNaviState == NaviStatus.ROUTE_PLAN_RESULT) {
								nLevelType = 3;
							} else if (curNaviState == NaviStatus.ROUTERESULT_UI_UPDATE) {
								nLevelType = 3;
							} else if (curNaviState == NaviStatus.MAP_MOVE) {
								nLevelType = 2;
							}
						}

						NaviMessage msg = new NaviMessage();
						msg.setReqModule(NaviMessage.MSG_DISPLAY);
						msg.setMsgType(NaviMsgType.DP_MSG_LEVEL_CHANGE);
						msg.setMsgVal1(nLevel);
						msg.setMsgVal2(1); // 즉각 렌더 요청
						msg.setMsgVal3(nLevelType);
						msg.setMsgVal4(1);	// replace
						UIActivity.SendNaviMessage(msg);
					}
				}
				m_nTouchMode = NONE;
			}
			else if (actionCode == MotionEvent.ACTION_POINTER_DOWN) {
				// Restarting the timer on each second-finger down measures the hold from the
				// latest one.
				m_timerMute.cancel();
				m_timerMute.start();
				
				m_fOldDist = spacing(event);
				m_nTouchMode = ZOOM;
				
				coord_old1[0] = event.getX(0);
				coord_old1[1] = event.getY(0);
				coord_old2[0] = event.getX(1);
				coord_old2[1] = event.getY(1);
			}
		} else {
				if (mStatus == NaviStatus.SIMUL_DRIVE && actionCode == MotionEvent.ACTION_UP) {
					NaviMessage msgRemoveZoom = new NaviMessage();
					msgRemoveZoom.setReqModule(NaviMessage.MSG_DISPLAY);
					msgRemoveZoom.setMsgType(NaviMsgType.DP_MSG_REMOVE_ZOOM_VIEW_BY_TOUCH);
					boolean bEmulatorOK = true;
					// If the zoom view was removed, the tap is used up. Otherwise the simulation
					// bar is told about the touch.
					if (UIActivity.SendNaviMessage(msgRemoveZoom) == false) {
						bEmulatorOK = false;
					}
					// 확대 뷰가 제거되었으면 여기서 끝낸다.
					if (bEmulatorOK == true) {
						return true;
					}
					
					m_nTouchChatering = 0;
					Message msgSimulBar = Message.obtain();
					msgSimulBar.what = 11;
					msgSimulBar.arg1 = NaviMsgType.ETC_MSG_SIMUL_DRIVE_MAP_TOUCH.ordinal();
					mMainThread.GetParentActivity().GetMapUIManager().SendUIMessage(msgSimulBar);
				}
			
		}
		
		return true;
	}
	
	/** 싱글 터치의 다운/무브/업에 따라 지도 드래그, 맵무브 모드 전환, 탭 위치 선택을 처리한다.
	 *  @param event 모션 이벤트
	 * 	@param nType 모션이벤트 타입
	 */
	private void ProcessDragMap(MotionEvent event, int nType)
	{
		// 스크린 너비, 높이
		int nPixelsWidthDevice = this.getResources().getDisplayMetrics().widthPixels;
		int nPixelsHeightDevice = this.getResources().getDisplayMetrics().heightPixels;
		
		int nRawX = (int)event.getX();
		int nRawY = (int)event.getY();
		// 화면 가장자리 터치는 UP으로 처리한다.
		if(nRawX >= nPixelsWidthDevice-1 || nRawY >= nPixelsHeightDevice-1){
			nType = MotionEvent.ACTION_UP;
		}

		if (mStatus == NaviStatus.ROUTE_PLAN_RESULT){
			NaviMessage msg = new NaviMessage();
			msg.setReqModule(NaviMessage.MSG_MAIN);
			msg.setMsgType(NaviMsgType.MAIN_MSG_SET_GUIDE_TIMER_INIT);
			UIActivity.SendNaviMessage(msg);	//경로결과 보기, 페이스 타이머 초기화
		} else if (mStatus == NaviStatus.MAP_MOVE) {
			NaviMessage timer_msg = new NaviMessage();
			timer_msg.setReqModule(NaviMessage.MSG_MAIN);
			timer_msg.setMsgType(NaviMsgType.MAIN_MSG_RESTORE_CURRENT_TIMER_RESET);
			UIActivity.SendNaviMessage(timer_msg);
		}
		
		if(nType == MotionEvent.ACTION_DOWN) {
			m_nTouchMode = DRAG;
			
			int nSurfaceViewWidth = this.getResources().getDisplayMetrics().widthPixels;
			int nSurfaceViewHeight = this.getResources().getDisplayMetrics().heightPixels;
			
			if(INaviApplicationClass.DEVICE_INFO.m_nSurfaceViewSizeFixedEnable == 1) {
				nSurfaceViewWidth = INaviApplicationClass.DEVICE_INFO.m_nSurfaceViewWidthPx;
				nSurfaceViewHeight = INaviApplicationClass.DEVICE_INFO.m_nSurfaceViewHeightPx;
				
				// 포트레이트에서는 가로/세로를 바꾼다.
				int nCurOrientation = getResources().getConfiguration().orientation;
				if(nCurOrientation == Configuration.ORIENTATION_PORTRAIT){
					nSurfaceViewWidth = INaviApplicationClass.DEVICE_INFO.m_nSurfaceViewHeightPx;
					nSurfaceViewHeight = INaviApplicationClass.DEVICE_INFO.m_nSurfaceViewWidthPx;
				}
			}
			// Display-pixel touch positions are scaled into surface-buffer pixels, because a
			// fixed-size buffer is stretched over the full view. Example: x 960 on a 1920-wide
			// display with an 800-wide buffer gives 960*800/1920 = 400. Integer division
			// truncates.
			nRawX = (nRawX * nSurfaceViewWidth) / nPixelsWidthDevice;
			nRawY = (nRawY * nSurfaceViewHeight) / nPixelsHeightDevice;
			
			if(GetCurTouchStatus()) {
				mRenderer.dragMap(nRawX, nRawY, (short)0);
			}
		} else if(nType == MotionEvent.ACTION_MOVE) {
			m_bIsDrag = true;
			if ( m_nTouchMode == ZOOM) {
				m_fNewDist = spacing(event);

				float x1, y1, x2, y2;
				x1 = coord_old1[0] - event.getX(0);
				y1 = coord_old1[1] - event.getY(0);
				double range1 = Math.sqrt(x1*x1+y1*y1);
				x2 = coord_old2[0] - event.getX(1);
				y2 = coord_old2[1] - event.getY(1);
				double range2 = Math.sqrt(x2*x2+y2*y2);

				// 손가락이 일정 거리 이상 움직이면 Mute 타이머를 취소한다.
				if (range1 > 30 || range2 > 30) {
					m_timerMute.cancel();
				}
				
			} else if ( m_nTouchMode == DRAG && GetCurTouchStatus()) {

				// 드래그 상태가 일정회수 이상 발생했을때에만 실제 적용한다.
				if (m_btTouchMoveCnt < 2) {
					m_btTouchMoveCnt++;
				} else {
					// This checks the main thread's status, not mStatus. mStatus changes only
					// through this class's SetNaviStatus, so the two can differ.
					if (mMainThread.GetNaviStatus() != NaviStatus.MAP_MOVE && mMainThread.GetNaviStatus() != NaviStatus.ROUTE_PLAN_RESULT) {
						// 맵무브 레벨 값 설정 및 맵무브 모드 설정
						mMainThread.SetNaviStatus(NaviStatus.MAP_MOVE);
						
						Message msgMapMove = Message.obtain();
						msgMapMove.what = 11;
						msgMapMove.arg1 = NaviMsgType.DP_MSG_MAP_MOVE_MODE.ordinal();
						msgMapMove.arg2 = 13;
						mMainThread.GetParentActivity().GetMapUIManager().SendUIMessage(msgMapMove);
						
						// Map-move starts at the current guide level, so entering map move by
						// dragging keeps the zoom unchanged.
						m_nDPLevelMapMove = m_nDPLevelGuide;	// 맵무브 레벨은 주행레벨과 동일하게 
						if (IsDynamicView() == true) {
							EnableCustomMode();	// 맵무브 진입시 4D 모드 해제 처리
						}
					}
					mRenderer.setNaviCurrent(false);	// 현재 위치 보기 취소
					// 스크린 너비, 높이
					int nSurfaceViewWidth = this.getResources().getDisplayMetrics().widthPixels;
					int nSurfaceViewHeight = this.getResources().getDisplayMetrics().heightPixels;

					if(INaviApplicationClass.DEVICE_INFO.m_nSurfaceViewSizeFixedEnable == 1) {
						nSurfaceViewWidth = INaviApplicationClass.DEVICE_INFO.m_nSurfaceViewWidthPx;
						nSurfaceViewHeight = INaviApplicationClass.DEVICE_INFO.m_nSurfaceViewHeightPx;
						
						// 포트레이트에서는 가로/세로를 바꾼다.
						int nCurOrientation = getResources().getConfiguration().orientation;
						if(nCurOrientation == Configuration.ORIENTATION_PORTRAIT){
							nSurfaceViewWidth = INaviApplicationClass.DEVICE_INFO.m_nSurfaceViewHeightPx;
							nSurfaceViewHeight = INaviApplicationClass.DEVICE_INFO.m_nSurfaceViewWidthPx;
						}
					}
					nRawX = (nRawX * nSurfaceViewWidth) / nPixelsWidthDevice;
					nRawY = (nRawY * nSurfaceViewHeight) / nPixelsHeightDevice;

					// The last argument to dragMap is the drag phase: 0 on down, 1 on move, 2 on
					// up.
					mRenderer.dragMap(nRawX, nRawY, (short)1);
					UpdateScene();
						
					m_btTouchMoveCnt = 0;
				}
			}
		} else if(nType == MotionEvent.ACTION_UP) {
			int nSurfaceViewWidth = this.getResources().getDisplayMetrics().widthPixels;
			int nSurfaceViewHeight = this.getResources().getDisplayMetrics().heightPixels;
			
			if(INaviApplicationClass.DEVICE_INFO.m_nSurfaceViewSizeFixedEnable == 1) {
				nSurfaceViewWidth = INaviApplicationClass.DEVICE_INFO.m_nSurfaceViewWidthPx;
				nSurfaceViewHeight = INaviApplicationClass.DEVICE_INFO.m_nSurfaceViewHeightPx;
				
				int nCurOrientation = getResources().getConfiguration().orientation;	// 포트레이트에서는 가로/세로를 바꾼다.
				if(nCurOrientation == Configuration.ORIENTATION_PORTRAIT){
					nSurfaceViewWidth = INaviApplicationClass.DEVICE_INFO.m_nSurfaceViewHeightPx;
					nSurfaceViewHeight = INaviApplicationClass.DEVICE_INFO.m_nSurfaceViewWidthPx;
				}
			}
			nRawX = (nRawX * nSurfaceViewWidth) / nPixelsWidthDevice;
			nRawY = (nRawY * nSurfaceViewHeight) / nPixelsHeightDevice;

			if(GetCurTouchStatus()) {
				if(m_bIsDrag) {
					NaviDataController.setIsMapTouch(true);

					JPOS3D point = GetCurrentPos();
					NaviDataController.setSelectedMapPoint(point.x, point.z);
					if (mStatus == NaviStatus.ROUTE_PLAN_RESULT){
						NaviMessage msg = new NaviMessage();
						msg.setReqModule(NaviMessage.MSG_MAIN);
						msg.setMsgType(NaviMsgType.MAIN_MSG_SET_GUIDE_TIMER_INIT);
						UIActivity.SendNaviMessage(msg);	//경로결과 보기, 페이스 타이머 초기화
					}
					mMainThread.CalcRetionName((int)point.x, (int)point.z);
					mMainThread.InitStartEndSettingBtn();
				}
				
				NaviMessage msgRemoveZoom = new NaviMessage();
				msgRemoveZoom.setReqModule(NaviMessage.MSG_DISPLAY);
				msgRemoveZoom.setMsgType(NaviMsgType.DP_MSG_REMOVE_ZOOM_VIEW_BY_TOUCH);
				// The zoom-view removal message is tried first. The drag is finished and the drag
				// state reset only when that message returns false. When it returns true,
				// m_bIsDrag and the move counter keep their values.
				if (UIActivity.SendNaviMessage(msgRemoveZoom) == false) {
					mRenderer.dragMap(nRawX, nRawY, (short)2);
	
					m_nTouchMode = NONE; 
					m_bIsDrag = false;
					m_btTouchMoveCnt = 0;
					
					UpdateScene();
				}
				
			} else {
				NaviMessage msgRemoveZoom = new NaviMessage();
				msgRemoveZoom.setReqModule(NaviMessage.MSG_DISPLAY);
				msgRemoveZoom.setMsgType(NaviMsgType.DP_MSG_REMOVE_ZOOM_VIEW_BY_TOUCH);
				// Reached when touch status is off, which makes the UP a tap. A tap outside map
				// move or route result switches to map move, and first clears express mode, the
				// vector zoom and the 4D view.
				if (UIActivity.SendNaviMessage(msgRemoveZoom) == false) {
					// 맵무브나 경로결과 상태가 아니면 맵무브 모드로 전환한다.
					if (mMainThread.GetNaviStatus() != NaviStatus.MAP_MOVE && mMainThread.GetNaviStatus() != NaviStatus.ROUTE_PLAN_RESULT) {
						if (IsExpressMode()) {// 급축소 해제
							DisableExpressMode(true);
						}
						if (IsShowVectorZoom()) { // 팬조작 시 존줌 해제
							RemoveZoomView(true);
						}
						if (IsDynamicView() == true) {
							EnableCustomMode();	// 맵무브 진입시 4D 모드 해제 처리
						}
						
						NaviMessage timer_msg = new NaviMessage();
						timer_msg.setReqModule(NaviMessage.MSG_MAIN);
						timer_msg.setMsgType(NaviMsgType.MAIN_MSG_RESTORE_CURRENT_TIMER_RESET);
						UIActivity.SendNaviMessage(timer_msg);
						
						// 맵무브 레벨 값 설정 및 맵무브 모드 설정
						mMainThread.SetNaviStatus(NaviStatus.MAP_MOVE);
						
						Message msgMapMove = Message.obtain();
						msgMapMove.what = 11;
						msgMapMove.arg1 = NaviMsgType.DP_MSG_MAP_MOVE_MODE.ordinal();
						msgMapMove.arg2 = 13;
						mMainThread.GetParentActivity().GetMapUIManager().SendUIMessage(msgMapMove);
						
						m_nDPLevelMapMove = m_nDPLevelGuide;
					}
					NaviDataController.setIsMapTouch(true);
					
					if (mStatus == NaviStatus.ROUTE_PLAN_RESULT){
						NaviMessage msg = new NaviMessage();
						msg.setReqModule(NaviMessage.MSG_MAIN);
						msg.setMsgType(NaviMsgType.MAIN_MSG_SET_GUIDE_TIMER_INIT);
						UIActivity.SendNaviMessage(msg);	//경로결과 보기, 페이스 타이머 초기화
					}
					
					mMainThread.InitStartEndSettingBtn();
					
					if(!IsFirstTouchedByQuickMode()){
						m_bIsTouchedByQuickMode = true;
					}
					SetNaviCurrent(false);
					
					// SetTapping gets surface-buffer coordinates. A null result leaves the
					// selected map point and region name unchanged.
					JPOS3D curPos = SetTapping(nRawX, nRawY, 1);
					if(curPos != null) {
						NaviDataController.setSelectedMapPoint(curPos.x, curPos.z);
						mMainThread.CalcRetionName((int)curPos.x, (int)curPos.z);
					}
						
					mRenderer.PleaseCheckTappingFinish();
				}
			}
		}
	}
	
	// 두 터치 지점 사이의 거리
    private float spacing(MotionEvent event) {
        // Needs at least two pointers; it measures the distance between pointers 0 and 1.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return FloatMath.sqrt(x * x + y * y);
    }
	
	/** 현재 위치 보기 렌더러에 설정값 적용 
	 * @param mode 현재 위치 보기 True, False */
	public void SetNaviCurrent(boolean mode)
	{
		// Turning the current-position view back on while no touch is active clears the quick-mode
		// tap flag.
		if (mode) {
			if (GetCurTouchStatus() == false) {
				if (m_bIsTouchedByQuickMode == true) {
					ResetFirstTouchedFlag();
				}
			}
		}
		
		mRenderer.setNaviCurrent(mode);
	}
	
	/** 현재 내비 상태값을 적용
	 * 	@param nStatus 내비 상태값 */
	public void SetNaviStatus(NaviStatus nStatus)
	{
		mStatus = nStatus;
	}

	/** 내비 메인쓰레드 객체를 적용 */
	public void SetMainThread(NaviMainThread mainThread)
	{
		mMainThread = mainThread;
	}
	
	/** 렌더러에 경로 테이블을 설정한다.
	 * 	@param arrRouteTbl 경로 테이블
	 *  @param nRouteTableType 경로 테이블 타입 */
	public void SetRouteLine(byte [] arrRouteTbl, int nRouteTableType)
	{
		mRenderer.setRouteTable(arrRouteTbl, nRouteTableType);
		UpdateScene();
	}
	
	/** 현재 위치 좌표를 가져온다. */
	public JPOS3D GetCurrentPos(){
		return mRenderer.GetCurrPos();
	}

	/** 레벨 타입에 따른 레벨을 설정 <br>
	 * 레벨 타입 - 2.맵무브, 3/4.경로결과, 5.전체경로보기, 그 외 주행 <br>
	 * @param nLv 레벨 값
	 * @param nLvType 레벨 타입
	 * @param bIsDirectRenderer 레벨 변경 시 즉시 렌더할지 여부 */
	public void SetDPLevel(int nLv, int nLvType, boolean bIsDirectRenderer)
	{
		// While the all-route view is on, or for type 5, the level goes only to the show-all slot.
		// The per-mode slots keep their values for when that view closes.
		if(!IsShowAllRouteLine() && nLvType != NaviDisplayDefine.DP_LEVEL_TYPE_SHOW_ALL_ROUTE)
		{
			if(nLvType == NaviDisplayDefine.DP_LEVEL_TYPE_ROUTE_RESULT || nLvType == NaviDisplayDefine.DP_LEVEL_TYPE_ROUTE_RESULT_UI_UPDATE) {
				m_nDPLevelRouteResult = nLv;
			} else if(nLvType == NaviDisplayDefine.DP_LEVEL_TYPE_MAP_MOVE) {
				m_nDPLevelMapMove = nLv;
			} else {
				m_nDPLevelGuide = nLv;
			}
		} else
		{
			m_nDPLevelWhenShowAllRouteLine = nLv;
		}
		
		// RTM 아이콘 처리
		if(nLv >= 9) {	// RTM 아이콘 사이즈 조절(09 레벨 이상)
			if(m_bIsRTMIconBig == false) {
				m_bIsRTMIconBig = true;
				// 일단 다 지우고 새로 얻어오자
				ObserverRtm.GetInstance().RemoveAllMapIcon(this);
			}
		} else if(nLv > 0 && nLv < 9) {
			if(m_bIsRTMIconBig == true) {
				m_bIsRTMIconBig = false;
				// 일단 다 지우고 새로 얻어오자
				ObserverRtm.GetInstance().RemoveAllMapIcon(this);
			}
		}
		
		/** 레벨에 따른 RTM정보제공과 관련한 강제 업데이트 요청을 함 */
		if(m_handler.hasMessages(NaviDisplayDefine.MSG_DPA_UPDATE_MAP_ICON) == false)
		{
			Message msg = Message.obtain();
			msg.what = NaviDisplayDefine.MSG_DPA_UPDATE_MAP_ICON;	// 업데이트 요청
			msg.arg1 = nLv;
			m_handler.sendMessageDelayed(msg, 100);
		}
		
		// The renderer is touched only when the level really changes. Repeating the same level
		// schedules the refresh above but no redraw.
		if(mRenderer.getLevel() != nLv) // 레벨 변경 시에만 처리
		{
			mRenderer.setLevel(nLv);
			if(bIsDirectRenderer) UpdateScene();
		}
	}
	
	/** 렌더러에 설정된 경로 정보를 해제한다. */
	public void RemoveRouteLine()
	{
		mRenderer.RemoveRouteLine();
		UpdateScene();
	}

	/** 렌더러에 경로 탐색의 출발지 위치를 설정한다. 
	 * @param nXPos X 좌표
	 * @param nYPos Y 좌표
	 * @param bIsPoint 경로 탐색 여부
	 * @param nMapID 맵 ID
	 * @param nLinkID 링크 ID */
	public void SetStartPoint(int nXPos, int nYPos, boolean bIsPoint, short nMapID, short nLinkID)
	{
		mRenderer.SetStartPoint(nXPos, nYPos, bIsPoint, nMapID, nLinkID);
		UpdateScene();
	}
	
	/** 렌더러에 경로 탐색의 도착지 위치를 설정한다. 
	 * @param nXPos X 좌표
	 * @param nYPos Y 좌표
	 * @param bIsPoint 경로 탐색 여부
	 * @param nMapID 맵 ID
	 * @param nLinkID 링크 ID */
	public void SetEndPoint(int nXPos, int nYPos, boolean bIsPoint, short nMapID, short nLinkID)
	{
		mRenderer.SetEndPoint(nXPos, nYPos, bIsPoint, nMapID, nLinkID);
		UpdateScene();
	}
	
	/** 렌더러에 도착지 플래그 정보를 설정한다. 
	 * @param arrEndFlags 도착지 플래그 배열 */
	public void SetEndPoint(byte[] arrEndFlags)
	{
		mRenderer.SetEndPoint(arrEndFlags);
		UpdateScene();
	}
	
	/** 렌더러에 현재 매칭된 링크 정보를 설정한다. 
	 * @param nCurMapID 맵 ID
	 * @param nCurLinkID 링크 ID
	 * @param aAXisPos 방향
	 * @param nMapMatchFlag 상태 */
	public void SetCurrnetLinkInfo(int nCurMapID, int nCurLinkID, int aAXisPos, int nMapMatchFlag)
	{
		mRenderer.SetCurrnetLinkInfo(nCurMapID, nCurLinkID, aAXisPos, nMapMatchFlag);
	}
	
	public void SetCenterPos(int x, int y) {
		mRenderer.setCenterPos(x, y);
	}

	/** 뷰모드를 설정한다. <br>
	 * @param nViewModeInfo 뷰모드
	 * @param nDirectRender 1이면 즉시 렌더 요청 */
	public void SetViewMode(int nViewModeInfo, int nDirectRender)
	{
		m_nCurViewMode = nViewModeInfo;
		mRenderer.setViewMode(nViewModeInfo);
		
		// refresh
		if (!m_handler.hasMessages(NaviDisplayDefine.MSG_DPA_UPDATE_MAP_ICON)) {
			m_handler.sendEmptyMessage(NaviDisplayDefine.MSG_DPA_UPDATE_MAP_ICON);
		}

		if (nDirectRender == NaviDisplayDefine.DP_DIRECT_RENDER) {
			UpdateScene();
		}
	}
	
	/** 2차 뷰를 설정한다. 
	 * @param nSecViewMode 2차 뷰 모드
	 * @param nDirectRender 1이면 즉시 렌더 요청 */
	public void SetDualViewMode(int nSecViewMode, int nDirectRender)
	{
		m_nCurViewModeSecView = nSecViewMode;
		// The primary mode is always passed as DISP_MODE_3D_BIRD; only the second mode varies.
		mRenderer.setDualViewMode(NaviDisplayDefine.DISP_MODE_3D_BIRD, nSecViewMode);
		
		// refresh
		if (!m_handler.hasMessages(NaviDisplayDefine.MSG_DPA_UPDATE_MAP_ICON)) {
			m_handler.sendEmptyMessage(NaviDisplayDefine.MSG_DPA_UPDATE_MAP_ICON);
		}
		
		if (nDirectRender == NaviDisplayDefine.DP_DIRECT_RENDER) {
			UpdateScene();
		}
	}
	
	/** 가이드라인을 설정한다.*/
	public boolean SetGuideLineCross(short mapid, short linkid, short linkdir, boolean isDelete)
	{
		return mRenderer.SetGuideLinkCross(mapid, linkid, linkdir, isDelete);
	}
	
	/** 가이드라인 교차 거리를 설정한다.
	 * @param nLinkCrossDist 거리 */
	public void SetGuideLineCrossDist(float nLinkCrossDist)
	{
		mRenderer.SetGuideLineCross(nLinkCrossDist);
	}
	
	/** 경로안내 중에 현재 맵에 추가된 아이콘 수를 반환한다.
	 * @return 맵 아이콘 수*/
	public int GetAddIconGuideCnt()
	{
		return m_mapIconMgr.GetAddIconGuideCnt();
	}
	
	/** 맵 아이콘 관리객체에 추가된 아이콘 수를 반환한다.
	 * @return 전체 맵 아이콘 수*/
	public int GetAddIconMapCnt()
	{
		return m_mapIconMgr.GetAddIconMapCnt();
	}
	
	/** 맵 아이콘 관리객체에 들어있던 목록을 모두 clear한다.*/
	public void ClearAllMapIconGuide()
	{
		m_mapIconMgr.ClearAllMapIconGuide();
	}
	
	/** 맵 아이콘 관리객체에 들어있던 전체 목록을 모두 clear한다.*/
	public void ClearAllMapIconMap()
	{
		m_mapIconMgr.ClearAllMapIconMap();
	}
	
	/** 맵 아이콘 관리객체에 아이콘을 추가한다. */ 
	public void AddMapIcon(int nCode, int x, int y, int w, int h, int mapID, int linkID, short colorKey, int offsetx, int offsety, int [] pdata)
	{
		m_mapIconMgr.AddMapIcon(nCode, x, y, w, h, mapID, linkID, colorKey, offsetx, offsety, pdata);
	}
	
	/** 식별자로 맵 아이콘 삭제를 요청한다.
	 * @param nCode 삭제하고자하는 식별자 */
	public void RemoveMapIcon(int nCode)
	{
		m_mapIconMgr.RemoveMapIcon(nCode);
	}
	
	/** 배경지도의 색상값을 갱신한다. */
	public void UpdateDarcColor()
	{
		mRenderer.updateDarcColor();
	}
	
	/** 새로운 테마를 적용한다.
	 * @param nTheme 테마 식별값*/
	public void SetTheme(int nTheme)
	{
		// The renderer is called only when the theme changes.
		if(m_nCurTheme != nTheme){
			m_nCurTheme = nTheme;
			mRenderer.setTheme(nTheme);
		}
	}
	
	/** 렌더러 초기화가 끝났으면 배경지도 상태값을 적용한다. 
	 * @param nMapStatus 상태값 */
	public void SetDarcStatus(int nMapStatus)
	{
		// The status is dropped if the renderer has not finished loading.
		if(isRendererComplete() == true) {
			mRenderer.setDarcStatus(nMapStatus);
		}
	}

	/** 현재 적용된 테마 반환
	 * @return 테마 식별값*/
	public int GetCurrentTheme()
	{
		return m_nCurTheme;
	}
	
	/** 현재 적용된 뷰 모드 반환
	 * @return 뷰모드 식별값*/
	public int GetCurViewMode() {
		return m_nCurViewMode;
	}
	
	/** 현재 적용된 2차 뷰 모드 반환
	 * @return 뷰모드 식별값*/
	public int GetCurViewModeSecView() {
		return m_nCurViewModeSecView;
	}
	
	/** 2차 뷰 레벨을 설정한다. (1~14 범위만 적용)
	 * @param nLv 스케일 레벨
	 * @param bIsDirectRender 즉시 렌더할지 여부 */
	public void SetDPLevelSecondView(int nLv, boolean bIsDirectRender){
		// Levels outside 1 to 14 are ignored, leaving the second view level unchanged.
		if(0 < nLv && 14 >= nLv) {
			m_nDPLevelSecView = nLv;
			mRenderer.setLevelSecondView(nLv);
			if(bIsDirectRender) UpdateScene();
		}
	}
	
	/** 현재 링크 인덱스를 설정한다.
	 * @param nIdx 링크 인덱스 */
	public void SetCurrnetLinkIndex(int nIdx){
		mRenderer.SetCurrnetLinkIndex(nIdx);
	}
	
	/** CTT 표시 설정
	 * @param bIsCTTShow CTT 표시 or not */
	public void SetCTTShow(boolean bIsCTTShow){
		m_bIsCTTShow = bIsCTTShow;
	}
	
	/** CTT 표시 여부 반환
	 * @return CTT 표시 or not */
	public boolean IsCTTShow(){
		return m_bIsCTTShow;
	}
	
	/** 화면갱신을 요청한다.*/
	public void UpdateScene()
	{
		UpdatesMapIcon();	// 아이콘 목록 변경분을 렌더러에 반영
		
		// 렌더 요청
		requestRender();
	}
	/** 맵 아이콘 갱신이 필요한지 여부 */
	public boolean IsUpdateMapIcon()
	{
		// The RTM pending flag is not part of this check, although UpdatesMapIcon pushes RTM icons
		// too.
		return (m_mapIconMgr.GetUpdateRemoveIcon() ||
				m_mapIconMgr.GetUpdateAddIconMap() ||
				m_mapIconMgr.GetUpdateAddIconGuide());
	}
	
	/** 디스플레이 맵아이콘을 적용한다. */
	private void UpdatesMapIcon()
	{
		// Removals are applied before additions. An icon code removed and added again in the same
		// batch ends up shown. Codes of 0 or below are skipped when removing.
		if(m_mapIconMgr.GetUpdateRemoveIcon() == true)
		{
			int nRemoveCnt = m_mapIconMgr.GetRemoveIconCnt();
			for(int i = 0; i < nRemoveCnt; ++i)
			{
				int nCode = m_mapIconMgr.GetRemoveMapIcon(i);
				if(nCode > 0)
				{
					mRenderer.removeMapIcon(nCode);
				}
			}
			m_mapIconMgr.ClearRemoveMapIcon();
			m_mapIconMgr.SetUpdateRemoveIcon(false);
		}
		
		if(m_mapIconMgr.GetUpdateAddIconMap() == true)
		{
			MapIconItem item = null;
			int nAddCnt = m_mapIconMgr.GetAddIconMapCnt();
			for(int j = 0; j < nAddCnt; ++j)
			{
				item = m_mapIconMgr.GetAddMapIconMap(j);
				if(item != null)
				{
					mRenderer.addMapIcon(item.nCode, item.x, item.y, item.w, item.h, item.mapID, item.linkID, item.colorKey, item.offsetx, item.offsety, item.pdata);
				}
			}

			// Only the pending flag is cleared; the add list stays in the manager. The remove
			// list, by contrast, is emptied by ClearRemoveMapIcon.
			m_mapIconMgr.SetUpdateAddIconMap(false);
		}

		if(m_mapIconMgr.GetUpdateAddIconGuide() == true)
		{
			MapIconItem item = null;
			int nAddCnt = m_mapIconMgr.GetAddIconGuideCnt();
			for(int j = 0; j < nAddCnt; ++j)
			{
				item = m_mapIconMgr.GetAddMapIconGuide(j);
				if(item != null)
				{
					mRenderer.addMapIcon(item.nCode, item.x, item.y, item.w, item.h, item.mapID, item.linkID, item.colorKey, item.offsetx, item.offsety, item.pdata);
				}
			}
			m_mapIconMgr.SetUpdateAddIconGuide(false);
		}
		
		// RTM 아이콘 처리
		if(m_mapIconMgr.GetUpdateAddIconRTM() == true)
		{
			MapIconItem item = null;
			int nAddCnt = m_mapIconMgr.GetAddIconRTMCnt();
			for(int j = 0; j < nAddCnt; ++j)
			{
				item = m_mapIconMgr.GetAddMapIconRTM(j);
				if(item != null)
				{
					mRenderer.addMapIcon(item.nCode, item.x, item.y, item.w, item.h, item.mapID, item.linkID, item.colorKey, item.offsetx, item.offsety, item.pdata);
				}
			}
			m_mapIconMgr.SetUpdateAddIconRTM(false);
		}
	}
	
	/** 화면 모드를 설정한다. */
	public void SetScreenMode(int nMode)
	{
		mRenderer.setScreenMode(nMode);
	}
	
	/** 지정한 방향으로 지도 스크롤을 시작한다. */
	public boolean StartScroll(int nDirection)
	{
		boolean bRet = mRenderer.startScroll(nDirection);
		UpdateScene();
		return bRet;
	}
	
	
	/** 스크롤을 멈춘다. */
	public void StopScroll()
	{
		mRenderer.stopScroll();
	}

	/** 주행 궤적 표시 여부를 설정한다. */
	public void ShowLocus(boolean bFlag)
	{
		mRenderer.showLocus(bFlag);
	}
	
	/** 주행 궤적을 리셋한다. */
	public void ResetLocus()
	{
		mRenderer.resetLocus();
	}
	
	/** 차량 마크 종류를 설정한다. (0~9 범위 밖이면 0)
	 * @param nType CarMark 종류  */
	public void SetCarMark(int nType)
	{
		// Types outside 0 to 9 fall back to mark 0.
		if(nType >= 0 && nType <= 9) mRenderer.setCarMark(nType);
		else mRenderer.setCarMark(0);
	}
	
	/** 폴리라인을 그린다.
	 * @param arrMapPoint 좌표 배열
     * @param nPntCnt 좌표 개수
     * @param nMapID 맵 ID
     * @param nLinkID 링크 ID
     * @param nFlag 플래그
     * @param bIsDirectRender 즉시 렌더할지 여부 */
	public void DrawPolyLine(byte[] arrMapPoint, int nPntCnt, int nMapID, int nLinkID, int nFlag, boolean bIsDirectRender)
	{
		mRenderer.drawPolyLine(arrMapPoint, nPntCnt, nMapID, nLinkID, nFlag);
		if(bIsDirectRender == true) UpdateScene();
	}
	
	
	/** 전체 경로를 설정하고 그에 맞는 레벨을 저장한다. 
	 * @param arrRouteBuffer 경로 테이블
	 * @param nRouteResultIdx 선택된 경로 인덱스
	 * @return 렌더러가 반환한 레벨 */
	public int SetEntireRouteLine(byte[] arrRouteBuffer, int nRouteResultIdx, boolean bIsImmediate)
	{
		int nRet = 0;
		
		// The renderer's returned level is stored in the show-all slot when that view is on,
		// otherwise in the route-result slot.
		if(!IsShowAllRouteLine()) {
			nRet = mRenderer.setEntireRouteLine(arrRouteBuffer, nRouteResultIdx);
			m_nDPLevelRouteResult = nRet;
		} else {
			nRet = mRenderer.setEntireRouteLine(arrRouteBuffer, nRouteResultIdx);
			m_nDPLevelWhenShowAllRouteLine = nRet;
		}
		
		if(bIsImmediate == true) UpdateScene();
		
		return nRet;
	}
	
	/** 사용할 경로를 선택한다.
	 * @param nRouteResultIdx 경로 인덱스
	 * @return 경로결과 레벨 */
	public int SetUseingRouteLine(int nRouteResultIdx, boolean bIsImmediate)
	{
		m_nDPLevelRouteResult = mRenderer.setUseingRouteLine(nRouteResultIdx);
		if(bIsImmediate == true) UpdateScene();
		return m_nDPLevelRouteResult;
	}
	
	/** 회피경로를 설정한다.
	 * @param arrAvoidRouteTbl 경로리스트
	 * @return 경로결과 레벨*/
	@Deprecated
	public int SetAoidRouteLine(byte[] arrAvoidRouteTbl, float fBorder, int nRouteResultIdx)
	{
		m_nDPLevelRouteResult = mRenderer.setAvoidRouteLine(arrAvoidRouteTbl, fBorder, nRouteResultIdx);
		return m_nDPLevelRouteResult;
	}
	
	/** 국도우선 경로를 설정한다.
	 * @param arrAvoidRouteTbl 경로리스트
	 * @return 경로결과 레벨*/
	public int SetAvoidStreetRouteLine(byte[] arrAvoidRouteTbl, int nRouteResultIdx, boolean bIsImmediate)
	{
		m_nDPLevelRouteResult = mRenderer.setAvoidStreetRouteLine(arrAvoidRouteTbl, nRouteResultIdx);
		if(bIsImmediate == true) UpdateScene();
		return m_nDPLevelRouteResult;
	}

	/** 선택된 국도우선 경로결과를 보이기 위해 설정함
	 * @param nRouteResultIdx 경로 인덱스*/
	public int SetUseingAvoidRouteLine(int nRouteResultIdx, boolean bIsImmediate)
	{
		// Unlike the other route setters, the returned level is not stored in any slot.
		int nLevel = mRenderer.setUseingAvoidRouteLine(nRouteResultIdx);
		if(bIsImmediate == true) UpdateScene();
		return nLevel;
	}
	
	/** 레이어 표시 여부를 설정한다. */
	public void ShowLayer(byte [] arrFileName, boolean bshow)
	{
		mRenderer.showLayer(arrFileName, bshow);
	}
	
	/** 4D 실시간 뷰를 설정한다. */
	public void SetDynamicView(int nVertexX, int nVertexY)
	{
		m_bIsDynamicView = true;
		mRenderer.setDynamicView(nVertexX, nVertexY);
	}
	
	/** 4D 실시간 뷰를 해제하고 커스텀 모드로 돌린다. */
	public void EnableCustomMode()
	{
		m_bIsDynamicView = false;
		mRenderer.enableCustomMode();
	}
	
	/** 4D View 모드
	 * @return 현재 실시간 4D View 사용 여부*/
	public boolean IsDynamicView()
	{
		return m_bIsDynamicView;
	}
	
	/** IEG 확대 뷰를 표시한다.
	 * @param jbaImage 이미지 데이터 배열
	 * @param nWidth 이미지 폭
	 * @param nHeight 이미지 높이
	 * @param nType 픽셀 포멧
	 * @param bscreenZoneBigChange 표시 여부
	 * @param bZoomToHighwayLevel 고속도로 여부 */
	public void ShowZoomViewIEG(int [] jbaImage, int nWidth, int nHeight, int nType, boolean bscreenZoneBigChange, boolean bZoomToHighwayLevel)
	{
		mRenderer.showZoomViewIEG(jbaImage, nWidth, nHeight, nType, bscreenZoneBigChange, bZoomToHighwayLevel);
	}
	
	/** IEG 확대 뷰의 차량 정보 업데이트
	 * @param fx 차량 X 좌표
	 * @param fy 차량 y 좌표
	 * @param nCarImgIdx 차량 이미지 선택용 인덱스 */
	public void SetZoomViewCarDataIEG(float fx, float fy, int nCarImgIdx)
	{
		mRenderer.setZoomViewCarDataIEG(fx, fy, nCarImgIdx);
	}
	
	/** IEG 확대 뷰 제거 요청 */
	public void RemoveZoomViewIEG()
	{
		mRenderer.removeZoomViewIEG();
	}
	
	/** 벡터 확대 뷰를 표시한다. */
	public void ShowZoomView(byte[] jbaLinks, int nLinkNum, byte[] jbaMainLane, byte[] routeTable, int nRouteLinkNum, int nTurnIndex, boolean bscreenZoneBigChange, boolean bZoomToHighwayLevel)
	{	
		m_bIsShowVector = true;
		mRenderer.showZoomView(jbaLinks, nLinkNum, jbaMainLane, routeTable, nRouteLinkNum, nTurnIndex, bscreenZoneBigChange, bZoomToHighwayLevel); 
		UpdateScene();
	}
	
	/** 표시 중인 벡터 확대 뷰를 제거한다. */
	public void RemoveZoomView(boolean bIsDirectUpdate)
	{
		// Removal runs only if this class showed the vector view, so a second call does nothing.
		if(m_bIsShowVector == true) {
			m_bIsShowVector = false;
			
			mRenderer.removeZoomView();
			if(bIsDirectUpdate) UpdateScene();
		}
	}
	
	public boolean IsShowVectorZoom() {
		return m_bIsShowVector;	
	}

	/** 화면 좌표를 탭한 위치의 지도 좌표를 구한다. */
	public JPOS3D SetTapping(float fx, float fy, int nType)
	{
		return mRenderer.setTapping(fx, fy, nType);
	}
	
	/** 탭 렌더 여부를 가져온다. */
	public boolean IsTapRender()
	{
		return mRenderer.isTapRender();
	}
	
	public boolean MoveMapPointPri(float fx, float fy, short state)
	{
		return mRenderer.moveMapPointPri(fx, fy, state);
	}
	
	/** 현재 화면의 월드 좌표 영역을 가져온다.
	 * @return 화면 영역 */
	public RECT3D GetViewExtentWorld()
	{
		return mRenderer.getViewExtentWorld();
	}
	
	/** 주어진 좌표가 화면 영역(여유 포함) 안에 있는지 판단한다. */
	public boolean IsScreenContain(int nRegDpX, int nRegDpY)
	{
		RECT3D rtCurExtent = mRenderer.getViewExtentWorld();
	
		// The extent is widened by 50 units on every side, and the comparisons are strict.
		// Example: x1 1000 and x2 2000 accept x strictly between 950 and 2050. nRegDpY is compared
		// against the z range.
		final float BORDER = 50.0f;
		rtCurExtent.x1 -= BORDER;
		rtCurExtent.x2 += BORDER;
		rtCurExtent.z1 -= BORDER;
		rtCurExtent.z2 += BORDER;
		
		if(rtCurExtent.x1 < nRegDpX) {
			if(rtCurExtent.x2 > nRegDpX) {
				if(rtCurExtent.z1 < nRegDpY) {
					if(rtCurExtent.z2 > nRegDpY) {
						return true;
					}
				}
			}
		}
		
		return false;
	}
	
	/** 자기궤적 저장요청 */
	public void SaveLocus()
	{
		mRenderer.saveLocus();
	}
	
	/** Locus 저장 위치를 설정한다.
	 * @param jbaFilePath Locus 저장파일 경로 */
	public void SetLocusFilePath(String jbaFilePath) {
		mRenderer.setLocusFilePath(jbaFilePath);
	}

	/** 2차 뷰 윈도우 위치와 크기를 설정한다. */
	public void SetWindowSizeSec(int x, int y, int w, int h) {
		mRenderer.setWindowSizeSec(x, y, w, h);
	}

	/** 현재의 2차뷰의 폭을 가져온다. */
	public int GetDualViewWidth() {
		return mRenderer.getDualViewWidth();
	}

	/** 현재의 2차뷰의 높이를 가져온다. */
	public int GetDualViewHeight() {
		return mRenderer.getDualViewHeight();
	}
	
	public void InitSmartView(){
		mRenderer.SMInit();
	}
	
	public void CancelSmartView(){
		mRenderer.SMCancel();
	}

	public void SetSmartViewData(byte[] nNaviTMCData){
		mRenderer.SetNaviData(nNaviTMCData);
	}

	/** 각도 변환 테이블에서 보정된 각도를 가져온다. */
	public static final int TransformAngleToRegularAngle(short angle){
		// LOOKUPTABLE has 361 entries, so angle must be 0 to 360 inclusive; any other value throws
		// ArrayIndexOutOfBoundsException. Index 360 holds 0, the same as index 0.
		return	NaviDisplayAdapter.LOOKUPTABLE[angle];
	}
	
	/** 디스플레이 모듈중지시 컴포넌트 리소스를 해제하는 내부 함수 */
	@Override
	public boolean StopModuleAndReleaseResource() {
		return mRenderer.CloseAllFiles();
	}
	
	/* 각도 변환 테이블 */
	static final int [] LOOKUPTABLE = new int [] 
   	{
		0, 1, 2, 2, 3, 4, 5, 6, 6, 7,
		8, 9, 10, 10, 11, 12, 13, 14, 15, 15,
		16, 17, 18, 19, 20, 20, 21, 22, 23, 24,
		25, 26, 27, 27, 28, 29, 30, 31, 32, 33,
		34, 35, 36, 37, 38, 39, 40, 41, 42, 43,
		44, 45, 46, 47, 48, 49, 50, 51, 52, 53,
		54, 55, 56, 58, 59, 60, 61, 62, 63, 64,
		66, 67, 68, 69, 70, 71, 73, 74, 75, 76,
		78, 79, 80, 81, 83, 84, 85, 86, 88, 89,
		90, 91, 92, 94, 95, 96, 97, 99, 100, 101,
		102, 104, 105, 106, 107, 109, 110, 111, 112, 113,
		114, 116, 117, 118, 119, 120, 121, 122, 124, 125,
		126, 127, 128, 129, 130, 131, 132, 133, 134, 135,
		136, 137, 138, 139, 140, 141, 142, 143, 144, 145,
		146, 147, 148, 149, 150, 151, 152, 153, 153, 154,
		155, 156, 157, 158, 159, 160, 160, 161, 162, 163,
		164, 165, 165, 166, 167, 168, 169, 170, 170, 171,
		172, 173, 174, 174, 175, 176, 177, 178, 178, 179,
		180, 181, 182, 182, 183, 184, 185, 186, 186, 187,
		188, 189, 190, 190, 191, 192, 193, 194, 195, 195,
		196, 197, 198, 199, 200, 200, 201, 202, 203, 204,
		205, 206, 207, 207, 208, 209, 210, 211, 212, 213,
		214, 215, 216, 217, 218, 219, 220, 221, 222, 223,
		224, 225, 226, 227, 228, 229, 230, 231, 232, 233,
		234, 235, 236, 238, 239, 240, 241, 242, 243, 244,
		246, 247, 248, 249, 250, 251, 253, 254, 255, 256,
		258, 259, 260, 261, 263, 264, 265, 266, 268, 269,
		270, 271, 272, 274, 275, 276, 277, 279, 280, 281,
		282, 284, 285, 286, 287, 289, 290, 291, 292, 293,
		294, 296, 297, 298, 299, 300, 301, 302, 304, 305,
		306, 307, 308, 309, 310, 311, 312, 313, 314, 315,
		316, 317, 318, 319, 320, 321, 322, 323, 324, 325,
		326, 327, 328, 329, 330, 331, 332, 333, 333, 334,
		335, 336, 337, 338, 339, 340, 340, 341, 342, 343,
		344, 345, 345, 346, 347, 348, 349, 350, 350, 351,
		352, 353, 354, 354, 355, 356, 357, 358, 358, 359,
		0
   	};



	/** 렌더러로부터 받은 메시지를 처리한다. */ 
	private void ProcDPMsgHandler(Message msg)
	{
		switch(msg.what)
		{
			// Messages 1 and 2 both set the buffer size to arg1 x arg2.
			case NaviDisplayDefine.MSG_DPA_SURFACE_CREATED:
		        SetSurfaceViewFixedSize(msg.arg1, msg.arg2);
				break;
			case NaviDisplayDefine.MSG_DPA_SURFACE_CHANGED:
		        SetSurfaceViewFixedSize(msg.arg1, msg.arg2);
				break;
			case NaviDisplayDefine.MSG_DPA_SURFACE_TAPPING_FINISH:	// 탭 렌더링 완료: 화면 이동에 따른 갱신
			case NaviDisplayDefine.MSG_DPA_UPDATE_MAP_ICON:
				// 스케일 레벨 변경에 따른 강제 업데이트 요청 
				ObserverRtm.GetInstance().ForceRecalcExtent();
				ObserverOilPrice.GetInstance().ForceRecalcExtent();
				ObserverRegPoint.GetInstance().ForceRecalcExtent();
				mMainThread.ForceRefreshDP(3);
				break;
			default:
				break;
		}
	}
	

	/** 서페이스 고정 크기를 설정한다. */ 
	private void SetSurfaceViewFixedSize(int nWidth, int nHeight){
		int nSurfaceWidth = nWidth;
		int nSurfaceHeight = nHeight;
		if(mRenderer != null) {
			// The surface size is changed under the renderer's sync object, so it is serialized
			// with other code holding that lock.
			synchronized(mRenderer.GetRenderSyncObj()) {
				mHolder.setFixedSize(nSurfaceWidth, nSurfaceHeight);
			}
		} else {
			mHolder.setFixedSize(nSurfaceWidth, nSurfaceHeight);
		}
	}

	public void SetSurfaceViewDimensions(int nWidth, int nHeight)
	{
		// Nothing is stored while the renderer does not exist yet.
		if(mRenderer != null) {
			synchronized(mRenderer.GetRenderSyncObj()) {
				m_nViewWidth = nWidth;
				m_nViewHeight = nHeight;
			}
		}
	}

	/** 서페이스 고정 크기 값을 저장한다. 
	 * @param fixW 고정 폭
	 * @param fixH 고정 높이 */
	public void SetFixedSize(int fixW, int fixH)
	{
			m_nFixedWidth = fixW;
			m_nFixedHeight = fixH;
	}

	/** 고정 크기 모드이면 저장된 뷰 크기로 측정하고 서페이스 고정 크기를 적용한다. */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		if(mRenderer == null) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		} else {
			synchronized(mRenderer.GetRenderSyncObj()) {
				if(m_bIsFixSize == false){
					super.onMeasure(widthMeasureSpec, heightMeasureSpec);
				} else{
					// In fixed mode the view measures to the stored display size while the buffer
					// stays at the fixed size. The system stretches the buffer, for example
					// 800x480 onto 1920x1080.
					setMeasuredDimension(m_nViewWidth, m_nViewHeight);
					SetSurfaceViewFixedSize(m_nFixedWidth, m_nFixedHeight);
				}
			}
		}
	}

	/** 렌더링을 재개한다. */
	public void StartRender()
	{
		mRenderer.RenderResume();
	}

	/** 렌더링을 일시 중지한다. */
	public void StopRender()
	{
		mRenderer.RenderPause();
	}

	/** 급축소 모드를 켠다.
	 * @param nEnableLength 급축소 크기
	 * @param bIsDirectUpdate 즉시 렌더할지 여부 */
	public synchronized void EnableExpressMode(int nEnableLength, boolean bIsDirectUpdate)
	{
		// The renderer is called only when the mode really changes, so repeated calls do not
		// trigger extra redraws.
		if(!mRenderer.isExpressMode()) {
			mRenderer.enableExpressMode(nEnableLength);
			if(bIsDirectUpdate) UpdateScene();
		}
	}

	/** 급축소 모드를 끈다.
	 * @param bIsDirectUpdate 즉시 렌더할지 여부 */
	public synchronized void DisableExpressMode(boolean bIsDirectUpdate)
	{
		if(mRenderer.isExpressMode()) {
			mRenderer.disableExpressMode();
			if(bIsDirectUpdate) UpdateScene();
		}
	}
	
	public synchronized boolean IsExpressMode() {
		return mRenderer.isExpressMode();
	}

	/** 터치 상태를 설정함
	 * @param bCurTouchStatus 터치활성 true : on, false : off */
	public void SetTouchStatus(boolean bCurTouchStatus)
	{
		m_bCurTouchStatus = bCurTouchStatus;
	}
	
	/** 현재 터치 상태를 조사
	 * @return 현재 터치 상태*/
	public boolean GetCurTouchStatus()
	{
		return m_bCurTouchStatus;
	}
	
	/** 전체 경로보기시 true
	 * @param bIsShowAllRouteLine 전체 경로 on */
	public void ShowAllRouteLine(boolean bIsShowAllRouteLine)
	{
		m_bIsShowAllRouteLine = bIsShowAllRouteLine;
	}
	
	/** 전체 경로보기 열람중 체크 함수
	 * @return 현재 전체 경로 노출중 상태 */
	public boolean IsShowAllRouteLine()
	{
		return m_bIsShowAllRouteLine;
	}
	
	/** 가이드시 DP 레벨을 반환한다.
	 * @return 가이드시 DP 레벨*/
	public int GetDPLevelGuide()
	{
		return m_nDPLevelGuide;
	}
	
	/** 전체 경로 보기시 DP 레벨을 반환한다.
	 * @return 전체 경로 DP 레벨*/
	public int GetDPLevelWhenShowAllRouteline()
	{
		return m_nDPLevelWhenShowAllRouteLine;
	}
	
	/** 경로 결과시 DP 레벨을 반환한다.
	 * @return 경로 결과시 DP 레벨*/
	public int GetDPLevelWhenRouteResult()
	{
		return m_nDPLevelRouteResult;
	}

	/** 맵무브시 DP 레벨을 반환한다.
	 * @return 맵무브시 DP 레벨*/
	public int GetDPLevelWhenMapMove(){
		return m_nDPLevelMapMove;
	}
	
	/** 현재상태(전체 경로보기, 맵무브, 경로 결과, 기타) 에 따른 레벨을 반환한다.
	 * @return 현재상태 DP 레벨 */
	public int GetCurDPLevelByStatus()
	{
		int nLastLevel = 0;

		// Priority order: show-all first, then route result, then map move, then guide. The status
		// is read from the main thread, not from mStatus.
		if(IsShowAllRouteLine() == true) {
			nLastLevel = GetDPLevelWhenShowAllRouteline();
		} else if(mMainThread.GetNaviStatus() == NaviStatus.ROUTE_PLAN_RESULT) {
			nLastLevel = GetDPLevelWhenRouteResult();
		} else if(mMainThread.GetNaviStatus() == NaviStatus.MAP_MOVE) {
			nLastLevel = GetDPLevelWhenMapMove();
		} else {
			nLastLevel = GetDPLevelGuide();
		}
		
		return nLastLevel;
	}
	
	/** 현재의 2차뷰의 레벨값을 가져온다.
	 * @return 현재의 2차뷰의 레벨값*/
	public int GetDPLevelSec()
	{
		return m_nDPLevelSecView;
	}
	
	/** 음수 좌표를 양수로 바꾼다.
	 * @param nCoord 좌표
	 * @return 절대값 */
	private int CheckVaildDpCode(int nCoord)
	{
		// Negative input is negated, so -42 and 42 both give 42.
		int nRetCode = nCoord;
		if(nRetCode < 0) nRetCode *= -1;
		return nRetCode;
	}
	
	/** 코드, 좌표, 인덱스로 DP_CODE를 계산한다.
	 * @return DP_CODE */
	public int CalcDpCode(int type, int coord_x, int coord_y, int id)
	{
		int nFlag = 10000;
				
		int nValidX = CheckVaildDpCode(coord_x);
		int nValidY = CheckVaildDpCode(coord_y);

    	nValidX = nValidX % nFlag;
    	nValidY = nValidY % nFlag;
    	
    	// Each coordinate's absolute value is reduced to its last four decimal digits before
    	// summing. Example: type 1000, x -123456, y 78901, id 2 gives 1000 + 3456 + 8901 + 2 =
    	// 13359.
    	int nDpCpde = type + nValidX + nValidY + id;
    	
    	return nDpCpde;
	}
	
	/** 지도 탭에 의한 플래그를 해제한다. */
	public void ResetFirstTouchedFlag()
	{
		m_bIsTouchedByQuickMode = false;
	}
	
	/** 지도 탭에 의한 플래그 획득
	 * @return 플래그 값 */
	public boolean IsFirstTouchedByQuickMode()
	{
		return m_bIsTouchedByQuickMode;
	}
	
	/** 좌표 배열을 점당 12바이트(x, y, z float)의 바이트 배열로 변환한다.
	 * @return 변환된 바이트 배열, 입력이 없으면 null */
	public byte[] ConvertRouteLink2ByteArr(JPOS3D[] arrRouteLinks)
	{
		byte [] arrByte = null;
		
		if(arrRouteLinks != null && arrRouteLinks.length > 0){
			// Each point takes 12 bytes (x, y, z as 4-byte floats in NaviDisplayDefine.byteOrder),
			// so 3 points give 36 bytes. A null or empty input returns null.
			int SIZE = arrRouteLinks.length * 12;
			
			arrByte = new byte[SIZE];
			int nCurSendBufIdx = 0;
			NaviDisplayFuncDef FUNC = new NaviDisplayFuncDef();
			for (int i = 0; i < arrRouteLinks.length; i++) {
				System.arraycopy(FUNC.floatToByteArray(arrRouteLinks[i].x, NaviDisplayDefine.byteOrder), 0, arrByte, nCurSendBufIdx, 4);
				nCurSendBufIdx += 4;
				System.arraycopy(FUNC.floatToByteArray(arrRouteLinks[i].y, NaviDisplayDefine.byteOrder), 0, arrByte, nCurSendBufIdx, 4);
				nCurSendBufIdx += 4;
				System.arraycopy(FUNC.floatToByteArray(arrRouteLinks[i].z, NaviDisplayDefine.byteOrder), 0, arrByte, nCurSendBufIdx, 4);
				nCurSendBufIdx += 4;
			}
			
			return arrByte;
		}
		
		return arrByte;

	}
	/** 팝업에 의해 Zone-Zoom화면 Hide 요건이 발생했을 때의 Touch 여부 반환
	 * @return Touch 여부*/
	public boolean IsHideZoomViewTouch()
	{
		return m_bIsTouchHide;
	}
	
	/** 팝업에 의해 Zone-Zoom화면 Hide 요건이 발생했을 때의 Touch 여부 설정
	 * @param bValue 터치여부*/
	public void ResetZoomViewHideFlag(boolean bValue)
	{
		m_bIsTouchHide = bValue;
	}
	
	/** 렌더러 크기를 변경한다.
	 * @param w 넓이 
	 * @param h 높이 */
	public void ResizeDP(int w, int h)
	{
		mRenderer.resize(w, h);
	}

	/** 2차뷰의 위치와 크기 계산 
	 * @param nOrientation 계산할 Orientation 값
	 * @param nZoomViewWidth 2차뷰의 폭 */
	public void CalcDualViewDPSizes(int nOrientation, int nZoomViewWidth)
	{
		// Nothing is done until the renderer has finished initializing.
		if(mRenderer != null && mRenderer.FinishedInit()) {
			boolean bIsSurfaceViewFixed = false;
			if(INaviApplicationClass.DEVICE_INFO.m_nSurfaceViewSizeFixedEnable == 1) {
				bIsSurfaceViewFixed = true;
			}
			
			int nSurfaceViewWidth = 0;
			int nSurfaceViewHeight = 0;
			int nDualViewWidth;
			int nDualViewHeight;
			int nDualViewStartX;
			if(bIsSurfaceViewFixed == false) {
				if(nOrientation == Configuration.ORIENTATION_LANDSCAPE) {
					nSurfaceViewWidth = this.getResources().getDisplayMetrics().widthPixels;
					nSurfaceViewHeight = this.getResources().getDisplayMetrics().heightPixels;
				} else if(nOrientation == Configuration.ORIENTATION_PORTRAIT) {
					nSurfaceViewWidth = this.getResources().getDisplayMetrics().heightPixels;
					nSurfaceViewHeight = this.getResources().getDisplayMetrics().widthPixels;
				}

				nDualViewWidth = nZoomViewWidth;
				nDualViewHeight = nSurfaceViewHeight;
				// The second view is placed against the right edge. Example: a 1920x1080 landscape
				// display with zoom width 600 gives start x 1320 and size 600x1080.
				nDualViewStartX = nSurfaceViewWidth - nZoomViewWidth;
			} else {
				int nDeviceWidth = 0;
				if(nOrientation == Configuration.ORIENTATION_LANDSCAPE) {
					nDeviceWidth = this.getResources().getDisplayMetrics().widthPixels;
				} else if(nOrientation == Configuration.ORIENTATION_PORTRAIT) {
					nDeviceWidth = this.getResources().getDisplayMetrics().heightPixels;
				}
				
				nSurfaceViewWidth = INaviApplicationClass.DEVICE_INFO.m_nSurfaceViewWidthPx;
				nSurfaceViewHeight = INaviApplicationClass.DEVICE_INFO.m_nSurfaceViewHeightPx;
				
				// The zoom-view width is given in display pixels and converted to buffer pixels.
				// Example: an 800-wide buffer, 1920-wide display and 600-pixel zoom width give
				// width 250, start x 550 and height 480.
				nDualViewWidth = (nSurfaceViewWidth * nZoomViewWidth) / nDeviceWidth;
				nDualViewHeight = nSurfaceViewHeight;
				nDualViewStartX = nSurfaceViewWidth - nDualViewWidth;
			}

			SetWindowSizeSec(nDualViewStartX, 0, nDualViewWidth, nDualViewHeight);
		}
	}
}
