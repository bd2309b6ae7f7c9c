/*
 * Bridges a GLSurfaceView to a native map engine: the constructor only copies start-up parameters,
 * onSurfaceCreated runs the native init on the GL thread and sets m_bInitEnd, and onSurfaceChanged
 * and onDrawFrame do nothing native until that flag is set. Nearly every public method is a thin
 * wrapper that calls one static native function while holding m_objRenderSync, so calls from UI or
 * worker threads never interleave with a frame being drawn. Express mode narrows the map width in
 * landscape by a fixed pixel count, and a tap-finish check armed from outside is polled once per
 * frame and reported through the parent Handler.
 */
package com.pritabex.i3dlite;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.util.Log;

import com.pritabex.i3dlite.NaviAdapter.NaviDisplayDefine;
import com.pritabex.i3dlite.NaviAdapter.dp.InitParamDP;
import com.pritabex.i3dlite.tcon.TCONAdmin;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class NaviRenderer implements GLSurfaceView.Renderer
{
	/**
	 * Map data location handed to nativeInit when the surface is created.
	 */
	private String 	m_strMapPath			= "";
	/**
	 * Start position passed to nativeInit; it is not updated after construction.
	 */
	private float  	m_nLastGPSX				= 0;
	private float  	m_nLastGPSY				= 0;
	private int		m_nSurfaceWidthPx		= 0;			// Surface view width given at construction.
	private int		m_nSurfaceHeightPx		= 0;			// Surface view height given at construction.
	private int		m_nterrain_rotate		= 0;			//Terrain rotation flag	
	private int		m_nCurSurfaceViewWidth	= 0;			// Current surface width. It can be differ from real surface view size.
	private int		m_nCurSurfaceViewHeight	= 0;			// Current surface height. It can be differ from real surface view size.
	
	/**
	 * Picks where the express-mode resize takes its size from: when true, the constructor's width
	 * and height; when false, the display metrics at the time of the call.
	 */
	private boolean	m_bIsSurfaceSizeFixed	= false;		
	
	/**
	 * Receives MSG_DPA_SURFACE_TAPPING_FINISH from onDrawFrame; it is stored without a null check
	 * and used only there.
	 */
	private Handler m_handler				= null;
	
	/**
	 * Read for the current orientation and the display metrics; a null value here fails in
	 * onSurfaceChanged, onDrawFrame and the express-mode methods.
	 */
	private Resources m_parentRes			= null;
	/**
	 * Single lock shared by onDrawFrame, onSurfaceChanged and the wrappers; GetRenderSyncObj hands
	 * it out so a caller can group several calls without a frame in between.
	 */
	private Object 	m_objRenderSync			= new Object();

	/**
	 * Read through isExpressMode, which takes no lock.
	 */
	private volatile boolean 	m_bIsExpressMode			= false;
	/**
	 * Pixels taken off the width while express mode is on, used by onSurfaceChanged and
	 * enableExpressMode.
	 */
	private int 	m_nExpressSize			= 0;
	
	/**
	 * Starts false, so frames are cleared to black until RenderResume is called; RenderPause and
	 * RenderResume write it without taking the lock.
	 */
	private boolean m_bAllowRender			= false;
	
	/**
	 * Set once native init fully succeeds; gates onSurfaceChanged and the native rendering in
	 * onDrawFrame.
	 */
	private boolean m_bInitEnd				= false;
	/**
	 * Armed by PleaseCheckTappingFinish and cleared by onDrawFrame after it sends the finish
	 * message.
	 */
	private boolean 	m_bCheckTappingFinish	= false;
	/**
	 * Set by moveMapPointPri on flag 0 and reset to 0 on flag 2.
	 */
	private float	m_fTappingPosX			= 0;
	private float	m_fTappingPosY			= 0;
	
	/**
	 * Second view rectangle, passed to nativeInit and replaced by setWindowSizeSec;
	 * getDualViewWidth and getDualViewHeight read the width and height.
	 */
	private int		m_nSecViewStartX		= 0;
	private int		m_nSecViewStartY		= 0;
	private int		m_nSecViewWidth			= 0;
	private int		m_nSecViewHeight		= 0;

	/**
	 * Locus file path passed to the native side before nativeInit.
	 */
	private String 	m_strLocusPosPath 		= "";
	
	/**
	 * Set by onSurfaceChanged and consumed by the next permitted frame, which then pushes the
	 * orientation to the native side on the GL thread.
	 */
	private boolean m_bScreenChanged		= false;

/**
 * The three colours are returned by GetColorBySpeed for the fast, normal and slow traffic types.
 */
private static final int m_nCTTFastSpeedColor   = 0x0000ff18;
private static final int m_nCTTNormalSpeedColor = 0x0000eeff;
private static final int m_nCTTSlowSpeedColor   = 0x001818ff;

	/**
	 * Only copies values and references; no native call happens here, so the native side stays
	 * uninitialised until the GL thread calls onSurfaceCreated.
	 */
	public NaviRenderer( InitParamDP initData, Handler handlerParent, Resources parentRes )
	{
		m_strMapPath 			= initData.strMapPath;
		m_nLastGPSX 			= initData.nLastGPSX;
		m_nLastGPSY 			= initData.nLastGPSY;

		m_nSecViewStartX 		= initData.nSecViewStartX;
		m_nSecViewStartY 		= initData.nSecViewStartY;
		m_nSecViewWidth 		= initData.nSecViewWidth;
		m_nSecViewHeight 		= initData.nSecViewHeight;
		
		m_nSurfaceWidthPx		= initData.nWidthPx;
		m_nSurfaceHeightPx  	= initData.nHeightPx;	
		
		m_bIsSurfaceSizeFixed	= initData.bIsSurfaceSizeFixed;
		
		m_strLocusPosPath		= initData.strLocusPosPath;
		m_nterrain_rotate		= initData.nTerrain_rotate;

		m_handler 				= handlerParent;
		m_parentRes				= parentRes;
		
	}
	
		// Called when the surface created.
		@Override
		public void onSurfaceCreated(GL10 gl, EGLConfig config) 
		{
		// This runs without m_objRenderSync except inside setNaviCurrent, which takes the lock for
		// its own call.
		try
			{
			  
			// String.getBytes encodes with the platform default charset, and the path is set
			// before nativeInit runs.
			nativeSetLocusFilePath(m_strLocusPosPath.getBytes());
			
			// Parameter order matches the nativeInit declaration: path, GPS x and y, surface size,
			// then the second view rectangle and the terrain flag.
			nativeInit(m_strMapPath,
					m_nLastGPSX, 
					m_nLastGPSY, 
					m_nSurfaceWidthPx, 
					m_nSurfaceHeightPx, 
					m_nSecViewStartX, 
					m_nSecViewStartY, 
					m_nSecViewWidth, 
					m_nSecViewHeight, 
					m_nterrain_rotate );
			  
			// The first render passes false, while the frames drawn later in onDrawFrame pass
			// true.
			nativeRender(false);
			setNaviCurrent(true);
			
			// Set last, so it is true only if every native step above succeeded. Any exception is
			// logged, the flag stays false, and onSurfaceChanged then ignores every size
			// change.
			m_bInitEnd = true;
			
			}
		catch ( Exception e )
			{
				Log.e( "NaviRenderer", "Native init failed", e );
			}
		}

	
		// Called when surface size changed.
		@Override
		public void onSurfaceChanged(GL10 gl, int w, int h) 
		{
			
			// If init failed or has not run, the size is dropped, so GetCurrentSurfaceViewWidth
			// and GetCurrentSurfaceViewHeight keep returning 0.
			if( m_bInitEnd == false ) {
				// The native side is not initialized yet.
				return ;
			}
			
			synchronized( m_objRenderSync ) {
				
				// The width is reduced only for ORIENTATION_LANDSCAPE; for example w = 1920 with
				// m_nExpressSize = 400 gives 1520. No lower bound is applied, so an express size
				// larger than w gives a negative width.
				if ( isExpressMode() == true 
					&&  m_parentRes.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ) {
					// In landscape with express mode enabled, the express area is taken from the width.
					m_nCurSurfaceViewWidth = w - m_nExpressSize;
					m_nCurSurfaceViewHeight = h;
				}
				else {
					
						
					m_nCurSurfaceViewWidth = w;
					m_nCurSurfaceViewHeight = h;
				}				
				
				// Unlike resize, this always calls nativeResize, even when the size has not
				// changed.
				nativeResize(m_nCurSurfaceViewWidth, m_nCurSurfaceViewHeight);
		
				m_bScreenChanged = true;
			}
		
		}
	
		// Called when frame should be rendered.
		@Override
		public void onDrawFrame(GL10 gl) 
		{
			// Holding the lock for the whole frame means any wrapper call waits until the frame
			// finishes.
			synchronized( m_objRenderSync )
			{
				// Both flags are needed: m_bAllowRender is controlled from outside, and m_bInitEnd
				// makes sure native calls only run after a successful init.
				if( m_bAllowRender && m_bInitEnd ) 
				{			
					nativeRender(true);
					
					// The orientation is taken from the configuration at draw time, not when
					// onSurfaceChanged ran.
					if( m_bScreenChanged ) 
					{
						int nScreenMode = m_parentRes.getConfiguration().orientation;
						nativeSetScreenMode( nScreenMode );
						
						m_bScreenChanged = false;
					}
					
					// isTapRender takes m_objRenderSync again, which is allowed because Java
					// monitors are reentrant. The message is sent once, on the first frame where
					// tap rendering has stopped.
					if( m_bCheckTappingFinish )
					{
						if( isTapRender() == false )
						{
							// Notify the parent that tap rendering has finished.
							m_handler.sendEmptyMessage( NaviDisplayDefine.MSG_DPA_SURFACE_TAPPING_FINISH );
							m_bCheckTappingFinish = false;
						}	
					}
				}
				else {
					// Paused or uninitialised frames clear to transparent black and make no native
					// call.
					gl.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
					gl.glClear( GL10.GL_COLOR_BUFFER_BIT );
				}
			}
		}
		
		/**
		 * Skips the native call when the cached size already matches; otherwise it resizes and
		 * then stores w and h. The express-mode methods call this while holding this object's
		 * monitor, so the lock order there is this object first, then m_objRenderSync.
		 */
		public void resize(int w, int h)
		{
			
			synchronized (m_objRenderSync) 
			{
				if ( m_nCurSurfaceViewWidth != w || m_nCurSurfaceViewHeight != h )
				{
					nativeResize(w, h);
					m_nCurSurfaceViewWidth = w;
					m_nCurSurfaceViewHeight = h;
				}
			}
		}
		
		/**
		 * Returns the constructor value, which never changes, whatever the surface is resized to.
		 */
		public int GetFixedSurfaceViewWidth() {
			return m_nSurfaceWidthPx;
		}
		
		public int GetFixedSurfaceViewHeight() {
			return m_nSurfaceHeightPx;
			
		}
		
		/**
		 * Read without the lock, so a concurrent onSurfaceChanged or resize may not yet show here.
		 */
		public int GetCurrentSurfaceViewWidth() {
			// Current Surface View Width
			return m_nCurSurfaceViewWidth;
		}
		
		public int GetCurrentSurfaceViewHeight() {
			// Current Surface View Height
			return m_nCurSurfaceViewHeight;
		}
		
		public void setCenterPos(int x,int y)
		{
			synchronized (m_objRenderSync) 
			{
				nativeSetCenterScreen(x, y);
			}
		}
		
		public void setCenterAngle(float x, float y,float a, int nMode)
		{
			synchronized (m_objRenderSync) 
			{
				nativeSetCenterAngle(x, y, a, nMode);
			}
		}
		
		public void setLevel(int d)
		{
			synchronized (m_objRenderSync) 
			{
				nativeSetLevel(d);
			}
		}
		
		/**
		 * The value is read from the native side under the lock; nothing is cached in Java.
		 */
		public int getLevel()
		{
			synchronized (m_objRenderSync) 
			{
				int nLevel = nativeIGetCurrLevel();
				return nLevel;
			}
		}
		
		public void setViewMode(int mode)
		{
			synchronized( m_objRenderSync ) 
			{
				nativeSetViewMode(mode);
			}
			
		}
		
		public void setDualViewMode(int nPriViewMode, int nSecViewMode)
		{
			synchronized (m_objRenderSync) 
			{
				nativeSetDualViewMode(nPriViewMode,nSecViewMode);
			}
		}
		
		public void setNaviCurrent(boolean mode)
		{
			synchronized (m_objRenderSync) 
			{
				nativeSetNaviCurrent(mode);
			}
		}
		
		public boolean getNaviCurrent()
		{
			synchronized (m_objRenderSync) 
			{
				boolean bIsNaviCurrent = nativeGetNaviCurrent();
				return bIsNaviCurrent;
			}
		}
		
		/**
		 * The byte array goes to native code as is; its layout is set by nRouteTableType.
		 */
		public void setRouteTable(byte[] arrRouteTbl, int nRouteTableType)
		{
			synchronized (m_objRenderSync) 
			{
				nativeSetRouteTbl(arrRouteTbl,nRouteTableType);
			
			}
		}
		
		public JPOS3D GetCurrPos()
		{
			synchronized (m_objRenderSync) 
			{
				JPOS3D curPos = nativeGetCurrPos();
				return curPos;
			}
		}
		
		public void RemoveRouteLine()
		{
			synchronized (m_objRenderSync) 
			{
				nativeRemoveRouteLine();
			}
		}
		
		
		public void SetStartPoint(int x, int y, boolean bRouted, short mapid, short linkid)
		{
			synchronized (m_objRenderSync) 
			{
				nativeISetStartPoint(x,y, bRouted, mapid, linkid);
			}
		}
		
		public void SetEndPoint(int x, int y, boolean bRouted, short mapid, short linkid)
		{
			synchronized (m_objRenderSync) 
			{
				nativeISetEndPoint(x,y,bRouted, mapid, linkid);
			}
		}
		
		public void SetEndPoint(byte[] arrEndFlags)
		{
			synchronized ( m_objRenderSync ) 
			{
				nativeSetEndPoint(arrEndFlags);
			}
		}
		
		public void SetCurrnetLinkInfo(int mapID, int linkID, int direction,  int status)
		{
			synchronized (m_objRenderSync) 
			{
			
				nativeISetCurrnetLinkInfo(mapID,linkID,direction,status);	
			}
		}
		
		/**
		 * Returns the native result; the local starts as false but is always overwritten inside
		 * the lock.
		 */
		public boolean SetGuideLinkCross(final short mapID, final short linkID, final short direction, 
				final boolean isDelete)
		{
			
			boolean bIsGuideLineCross = false;
			
			synchronized (m_objRenderSync) 
			{
				bIsGuideLineCross = nativeISetGuideLineCross(mapID,linkID,direction,isDelete);
			
			}
			
			return bIsGuideLineCross;
		}
		
		public void SetGuideLineCross(final float dist)
		{
			synchronized (m_objRenderSync) 
			{
				nativeISetGuideLineCrossDistance(dist);
			}
		}
		
		/**
		 * The bRet value of true is always replaced by the native result.
		 */
		public boolean addMapIcon(int nCode, int x, int y, int w, int h, int mapID, int linkID, short colorKey, int offsetx, int offsety, int[] pdata)
		{
			boolean bRet = true;
			
			synchronized (m_objRenderSync) 
			{
				bRet = nativeIIAddMapIcon(nCode,x,y,w , h, mapID, linkID, colorKey, offsetx, offsety, pdata);
			}
			
			return bRet;
		}
		
		public boolean removeMapIcon(int nCode)
		{
			boolean bRet = true;
			
			synchronized (m_objRenderSync) 
			{
				bRet =  nativeIIRemoveMapIcon(nCode);
			}
			
			return bRet;
		}
		
		public void updateDarcColor()
		{
			synchronized (m_objRenderSync) 
			{
				nativeUpdateDarcColor();
			
			}
		}
		
		public void setTheme(int nTheme)
		{
			synchronized (m_objRenderSync) 
			{
				nativeSetThema(nTheme);
			}
		}
		
		public int getCurrentTheme() 
		{
			synchronized (m_objRenderSync) 
			{
				int nCurrentTheme = nativeGetCurrentThema();
				return nCurrentTheme;
			}
		}
		
		public void setDarcStatus(int nStatus) 
		{
			synchronized (m_objRenderSync) 
			{
			
				nativeSetDarcStatus(nStatus);
			}
			
		}
		
		public void dragMap(int x, int y, short flag)
		{
			synchronized (m_objRenderSync) 
			{
				nativeIDragMap(x,y,flag);
			}
		}
		
		
		public int getCurViewMode() 
		{
			synchronized (m_objRenderSync) 
			{
				int nCurDPmode = nativeGetCurrentDispMode();
				return nCurDPmode;
			}
		}
		
		public void setLevelSecondView(int nLevel) 
		{
			synchronized (m_objRenderSync) 
			{
				nativeSetLevelSec(nLevel);
			}
		}	
		
		public void SetCurrnetLinkIndex(int nLinkID)
		{
			synchronized (m_objRenderSync) 
			{
				nativeISetCurrnetLinkIndex(nLinkID);
			}
		}
		
		/**
		 * Unlike the other wrappers, this one calls native code without taking m_objRenderSync, so
		 * it can overlap a frame in progress.
		 */
		public boolean CloseAllFiles()
		{
			return nativeICloseAllFiles();
		}
		
		/**
		 * Pushes the mode right away, whereas a surface change defers it to the next frame through
		 * m_bScreenChanged.
		 */
		public void setScreenMode(int nScreenMode)
		{
			synchronized( m_objRenderSync )
			{
				nativeSetScreenMode(nScreenMode);
			}
		}
		
		public boolean startScroll( final int nDirection ) 
		{
			synchronized (m_objRenderSync)
			{
				boolean bRet = nativeStartScroll(nDirection);
				return bRet;
			}
		}
		
		public void stopScroll()
		{
			synchronized (m_objRenderSync) 
			{
				nativeStopScroll();
			}
		}
		
		public void showLocus(boolean flag)
		{
			synchronized (m_objRenderSync) 
			{
				nativeShowLocus(flag);
			}
		}
		
		public void resetLocus()
		{
			synchronized (m_objRenderSync) 
			{
				nativeResetLocus();
			}
		}
		

		public void setCarMark(int carType)
		{
			synchronized (m_objRenderSync) 
			{
				nativeSetCarMark(carType);
			}
		}
		
		
		public void drawPolyLine(byte[] arrMapPoint, int nPntCnt,int nMapID, int nLinkID, int nFlag)
		{
			synchronized (m_objRenderSync) 
			{
				nativeDrawPolyline(arrMapPoint, nPntCnt, nMapID, nLinkID, nFlag);
			}
		}
		
		/**
		 * Returns the native int unchanged; 0 is only the initial value before the locked call.
		 */
		public int setEntireRouteLine(byte[] arrRouteTbl, int nIndex) 
		{
			int nRet = 0;

			synchronized (m_objRenderSync) 
			{
				nRet = nativeSetEntireRouteline(arrRouteTbl, nIndex);
			}
			return nRet;
		}
		

		public int setUseingRouteLine(int nIndex)
		{
			synchronized(m_objRenderSync)
			{
				int nCurLev = nativeSetUseingRouteLine(nIndex);
				return nCurLev;
			}
			
		}
		
		/**
		 * Kept deprecated alongside setAvoidStreetRouteLine, which takes no scale argument.
		 */
		@Deprecated
		public int setAvoidRouteLine(byte[] arrAvoidRouteTbl, float fScale, int nIndex) 
		{
			synchronized (m_objRenderSync) 
			{
				int nCurLev = nativeSetAvoidRouteline(arrAvoidRouteTbl, fScale, nIndex );
				return nCurLev;
			}
			
		}
		
		public int setAvoidStreetRouteLine(byte[] arrAvoidStreetRouteTbl, int nIndex) 
		{
			synchronized (m_objRenderSync) 
			{
				int nCurLev = nativeSetAvoidStreetRouteline(arrAvoidStreetRouteTbl, nIndex );
				return nCurLev;
				
			}
			

		}
		
		
		
		/**
		 * Same pattern as setUseingRouteLine, but selects among the avoid route lines.
		 */
		public int setUseingAvoidRouteLine(int nIndex)
		{
			int nRet = 0;
			synchronized(m_objRenderSync)
			{
				nRet = nativeSetUseingAvoidRouteLine(nIndex);
			}
			return nRet;
		}
		
		
		public void showLayer(byte[] arrFileName, boolean bShow)
		{
			synchronized (m_objRenderSync) 
			{
				nativeShowLayer(arrFileName, bShow);
			}
		}

		public void setDynamicView(int nX,int nY)
		{
			synchronized (m_objRenderSync) 
			{
				nativeSetDynamicView(nX, nY);
			}
		}

		public void enableCustomMode()
		{
			synchronized (m_objRenderSync) 
			{
				nativeEnableCustomMode();
			}
		}
		
		public void showZoomViewIEG(int[] jbaImage, int nImgWidth, int nimgHeight, int nPixelFormat, boolean bShow, boolean bHighway)
		{
			synchronized (m_objRenderSync) 
			{
				nativeShowZoomViewIEG(jbaImage, nImgWidth, nimgHeight, nPixelFormat, bShow, bHighway);
			}
		}
		
		public void setZoomViewCarDataIEG(float fCarScreenPosX, float fCarScreenPosY, int nCarImgNum)
		{
			synchronized (m_objRenderSync)
			{
				nativeSetZoomViewCarDataIEG(fCarScreenPosX, fCarScreenPosY, nCarImgNum);
			}
		}
	
		public void removeZoomViewIEG()
		{
			synchronized (m_objRenderSync)
			{
				nativeRemoveZoomViewIEG();
			}
		}
		
		public void showZoomView(byte[] jbaLinks, int nLinkNum, byte[] jbaMainLane, byte[] jbaRouteLinks, int nRouteLinkNum, int nTurnIndex, boolean bShow, boolean bHighway)
		{
			synchronized (m_objRenderSync)
			{
				nativeShowZoomView(jbaLinks, nLinkNum, jbaMainLane, jbaRouteLinks, nRouteLinkNum, nTurnIndex, bShow, bHighway);
			}
		}
		
		public void removeZoomView()
		{
			synchronized (m_objRenderSync)
			{
				nativeRemoveZoomView();
			}
		}

		/**
		 * Returns the JPOS3D built by the native side for the tapped screen point.
		 */
		public JPOS3D setTapping(float fScreenPosX,float fScreenPosY,int nArea)
		{
			synchronized (m_objRenderSync) 
			{
				JPOS3D posCurPos = nativeSetTapping(fScreenPosX, fScreenPosY, nArea);
				return posCurPos;
			}
		}
		
		
		/**
		 * Also polled by onDrawFrame once PleaseCheckTappingFinish has armed the check.
		 */
		public boolean isTapRender()
		{
			synchronized (m_objRenderSync) 
			{
				boolean bRet = nativeIsTapRender();
				return bRet;
			}
		}
		
		/**
		 * The native move runs first, then the position is recorded; flag values other than 0 and
		 * 2 leave the stored position as it was.
		 */
		public boolean moveMapPointPri(float fScreenPosX, float fScreenPosY, short sFlag)
		{
			synchronized (m_objRenderSync) 
			{
				boolean bRet = nativeMoveMapPointPri(fScreenPosX, fScreenPosY, sFlag);
				
				if( sFlag == 0 ) {
					// sFlag == ACTION_DOWN
					m_fTappingPosX = fScreenPosX;
					m_fTappingPosY = fScreenPosY;
				}
				else if( sFlag == 2 ) {
					// sFlag == ACTION_UP
					m_fTappingPosX = 0;
					m_fTappingPosY = 0;
				}
				
				return bRet;
			}
			
		}
		
		public RECT3D getViewExtentWorld()
		{
			synchronized (m_objRenderSync) 
			{
				RECT3D rtCurExtent = nativeGetViewExtentWorld();
				return rtCurExtent;
			}
		}
		
		public void saveLocus()
		{
			synchronized (m_objRenderSync) 
			{
				nativeSaveLocus(); 
			}
		}
		
		// Set locus file path.
		public void setLocusFilePath(String jbaFilePath)
		{
			synchronized (m_objRenderSync) 
			{
				// Encoded with the platform default charset, the same way onSurfaceCreated does
				// it.
				nativeSetLocusFilePath(jbaFilePath.getBytes());
			}
		}

		//Set Sub View position, width and height
		public void setWindowSizeSec(int x, int y, int w, int h)
		{
			synchronized (m_objRenderSync) 
			{
				// Fields are updated before the native call, so getDualViewWidth and
				// getDualViewHeight report the new rectangle even while the call is still running.
				m_nSecViewStartX = x;
				m_nSecViewStartY = y;
				m_nSecViewWidth = w;
				m_nSecViewHeight = h;
				
				nativeSetWindowSizeSec(x, y, w, h);
			}
		}
		
		public void SMInit()
		{
			synchronized (m_objRenderSync) 
			{
				nativeSMInit();
			}
		}
		
		public void SMCancel()
		{
			synchronized (m_objRenderSync) 
			{
				nativeSMCancle();
			}
		}
		
		/**
		 * Passes the raw byte array to the native side under the lock.
		 */
		public void SetNaviData(byte[] jba)
		{
			synchronized (m_objRenderSync) 
			{
				nativeSetNaviData(jba);
			}
		}
		
		/**
		 * Takes effect on the next frame; the frame then clears the screen instead of rendering.
		 */
		public void RenderPause() 
		{
			m_bAllowRender = false;
		}
		
		public void RenderResume() 
		{
			m_bAllowRender = true;
		}
		
		/**
		 * Callers that synchronize on this object block onDrawFrame for as long as they hold it.
		 */
		public Object GetRenderSyncObj() 
		{
			return m_objRenderSync;
		}
		
		/**
		 * Lets callers check whether native init succeeded before they rely on native state; it
		 * stays false if init threw.
		 */
		public boolean FinishedInit() {
			return m_bInitEnd;
		}
		
		/**
		 * The flag and size are stored first, so a later onSurfaceChanged in landscape also
		 * subtracts the size. The resize runs for any orientation other than PORTRAIT, while
		 * onSurfaceChanged tests only for LANDSCAPE. Example: a fixed 1280x720 surface with
		 * nExpressSize 300 gives resize(980, 720).
		 */
		public synchronized void enableExpressMode(int nExpressSize)
		{
			m_bIsExpressMode = true;
			m_nExpressSize = nExpressSize;

			if (m_parentRes.getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) 
			{
				if ( m_bIsSurfaceSizeFixed ) 
				{
					// Fixed surface size
					int nResizeWidth = m_nSurfaceWidthPx - nExpressSize;
					resize(nResizeWidth, m_nSurfaceHeightPx);
				}
				else 
				{
					// Device display size
					int nDevicesWidth = m_parentRes.getDisplayMetrics().widthPixels;
					int nDevicesHeight = m_parentRes.getDisplayMetrics().heightPixels;
					
					int nResizeWidth = nDevicesWidth - nExpressSize;
					resize(nResizeWidth, nDevicesHeight);
				}
			}
		}
		
		/**
		 * Restores the full size in every orientation, but resize makes no native call if the size
		 * has not changed.
		 */
		public synchronized void disableExpressMode() 
		{
			m_bIsExpressMode = false;

			if ( m_bIsSurfaceSizeFixed ) 
			{
				// Fixed surface size
				if (m_parentRes.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) 
				{
					// With a fixed size in portrait, the constructor's width and height are
					// swapped; a surface built as 1280x720 is resized to 720x1280.
					resize(m_nSurfaceHeightPx, m_nSurfaceWidthPx);
				}
				else 
				{
					resize(m_nSurfaceWidthPx, m_nSurfaceHeightPx);
				}
			}
			else 
			{
				// Device display size
				int nDevicesWidth = m_parentRes.getDisplayMetrics().widthPixels;
				int nDevicesHeight = m_parentRes.getDisplayMetrics().heightPixels;
				resize(nDevicesWidth, nDevicesHeight);
			}
		}
		
		/**
		 * Called inside onSurfaceChanged while m_objRenderSync is held; the volatile read needs no
		 * lock.
		 */
		public boolean isExpressMode() 
		{
			return m_bIsExpressMode;
		}
		
		/**
		 * Sets the flag without the lock. The message only comes from a frame drawn while
		 * rendering is allowed and init is done, so it is held back while rendering is paused.
		 */
		public void PleaseCheckTappingFinish()
		{
			m_bCheckTappingFinish = true;
		}


		/**
		 * Get Dual View window width.
		 *
		 * @return Dual View width.
		 */
		public int getDualViewWidth()
		{
			return m_nSecViewWidth;
		}
		
		/**
		 * Get Dual View window height.
		 *
		 * @return Dual View height.
		 */
		public int getDualViewHeight()
		{
			return m_nSecViewHeight;
		}

		/**
		 * Looks up the speed for a block and item; a speed of 0 or below, or exactly 255, returns
		 * colour 0. Any other speed is coloured by road type, for example a speed of 40 leads to
		 * GetColorBySpeed(40, roadType).
		 */
		private static int CallbackForCTTColor( int nBlockIdx, int nItemIdx )
		{
			int nColor = 0;

			int nSpeed = TCONAdmin.getInstance().getCTTLoader().GetCTTSpeed( nBlockIdx, nItemIdx );

			if( 0 < nSpeed && 255 != nSpeed )
			{
				nColor = GetColorBySpeed( nSpeed, TCONAdmin.getInstance().getCTTLoader().GetRoadType( nBlockIdx, nItemIdx ) ); 
			}

			return nColor;
		}

		/**
		 * TCONAdmin.GetSpeedType classifies the speed for the road type, and each of the three
		 * known types maps to its constant.
		 */
		private static int GetColorBySpeed( int nSpeed, int nRoadType ) {
			int nColor = 0;

			// Traffic type: 1 fast, 2 normal, 3 slow
			int nTrafficType = TCONAdmin.GetSpeedType( nSpeed, nRoadType );
			if ( nTrafficType == TCONAdmin.TRAFFIC_GOOD ) {
				nColor = m_nCTTFastSpeedColor;
			} else if ( nTrafficType == TCONAdmin.TRAFFIC_SOSO ) {
				nColor = m_nCTTNormalSpeedColor;
			} else if ( nTrafficType == TCONAdmin.TRAFFIC_BAD ) {
				nColor = m_nCTTSlowSpeedColor;
			} else {
				// Any type that matches none of the three constants gets this fixed fallback
				// value.
				nColor = 4459431;
			}

			return nColor;
		}
	

		/**
		 * The native methods are static and get no instance, so every NaviRenderer object drives
		 * the same native entry points.
		 */
		private static native void nativeInit( String strMapPath,
												float nLastGPSX, 
												float nLastGPSY, 
												int nSurfaceWidthPx, 
												int nSurfaceHeightPx, 
												int nSecViewStartX, 
												int nSecViewStartY ,
												int nSecViewWidth, 
												int nSecViewHeight, 
												int nTerrainRotate );

		/**
		 * Called by onSurfaceChanged on every change and by resize only when the size differs.
		 */
		private static native void nativeResize( int nWidth, int nHeight );
		private static native void nativeSetScreenMode( int nScreenMode );
		/**
		 * Takes false for the first render in onSurfaceCreated and true for each frame in
		 * onDrawFrame.
		 */
		private static native void nativeRender( boolean bRender );
		private static native void nativeSetCenterScreen( int nX, int nY );
		private static native void nativeSetCenterAngle( float fX, float fY, float fAngle, int nMode );
		private static native void nativeSetLevel( int nLevel );
		private static native void nativeSetViewMode( int mode );
		private static native void nativeSetDualViewMode( int nPriViewMode, int nSecViewMode );
		private static native void nativeSetNaviCurrent( boolean bMode);
		private static native boolean nativeGetNaviCurrent();

		private static native void nativeSetRouteTbl( byte[] arrRouteTbl, int nRouteTableType );

		private static native JPOS3D nativeGetCurrPos();

		private static native void nativeRemoveRouteLine();
		private static native void nativeISetStartPoint( int x,int y, boolean bRouted, short mapid, short linkid );
		private static native void nativeISetEndPoint( int x,int y, boolean bRouted, short mapid, short linkid );
		private static native void nativeSetEndPoint( byte[] arrEndFlags );

		private static native void nativeISetCurrnetLinkInfo(int mapID, int linkID, int direction, int status);

		private static native boolean nativeISetGuideLineCross( final short mapID, final short linkID, final short direction, 
				final boolean isDelete );

		private static native void nativeISetGuideLineCrossDistance(final float dist);

		private static native boolean nativeIIAddMapIcon(int nCode,int x, int y, int w,int h, int mapID,int linkID, short colorKey, int offsetx, int offsety, int[] pdata ); 
		private static native boolean nativeIIRemoveMapIcon(int nCode ); 
		private static native void nativeUpdateDarcColor();

		private static native void nativeSetThema( int nTheme );
		private static native int nativeGetCurrentThema();

		private static native int nativeIGetCurrLevel();

		private static native void nativeSetLevelSec( int nLevel );

		private static native void nativeSetDarcStatus( int nDarcOption );

		private static native void nativeIDragMap( int x, int y, short flag );
		private static native int  nativeGetCurrentDispMode();
		private static native void nativeISetCurrnetLinkIndex( int nLinkID );
		private static native boolean nativeICloseAllFiles();

		private static native boolean nativeStartScroll(int nDirection);
		private static native void nativeStopScroll();

		private static native void nativeShowLocus(boolean flag);
		private static native void nativeResetLocus();
		private static native void nativeSetCarMark(int carType );

		private static native void nativeDrawPolyline( byte[] arrMapPoint, int nPntCnt, int nMapID, int nLinkID, int nFlag );

		private static native int nativeSetEntireRouteline( byte[] arrRouteTbl, int nIndex );
		private static native int	nativeSetUseingRouteLine( int nIndex );
		@Deprecated
		private static native int nativeSetAvoidRouteline(byte[] arrAvoidRouteTbl, float fScale, int nIndex );
		private static native int nativeSetAvoidStreetRouteline( byte[] arrAvoidStreetRouteTbl, int nIndex );
		private static native int nativeSetUseingAvoidRouteLine( int nIndex );

		private static native void nativeShowLayer( byte[] arrFileName, boolean bShow );

		private static native void nativeSetDynamicView(int nX,int nY);
		
		private static native void nativeEnableCustomMode();

		private static native void nativeShowZoomViewIEG(int[] jbaImage, int nImgWidth, int nimgHeight, int nPixelFormat, boolean bShow, boolean bHighway);

		private static native void nativeSetZoomViewCarDataIEG(float fCarScreenPosX, float fCarScreenPosY, int nCarImgNum);

		private static native void nativeRemoveZoomViewIEG();
		
		private static native void nativeShowZoomView(byte[] jbaLinks, int nLinkNum, byte[] jbaMainLane, byte[] jbaRouteLinks, int nRouteLinkNum, int nTurnIndex, boolean bShow, boolean bHighway);
		private static native void nativeRemoveZoomView();

		/**
		 * Returns a JPOS3D object created by the native code for the tap position.
		 */
		private static native JPOS3D nativeSetTapping(float fScreenPosX,float fScreenPosY,int nArea);

		// Render Status
		private static native boolean nativeIsTapRender();

		private static native boolean nativeMoveMapPointPri(float x, float y, short flag);

		// all views update
		private static native void nativeUpdateScene();

		private static native void nativeSMInit();

		private static native void nativeSMCancle();

		private static native void nativeSetNaviData(byte[] jba);

		/**
		 * Fills a RECT3D whose first corner holds the minimum coordinates and whose second holds
		 * the maximum.
		 */
		private static native RECT3D nativeGetViewExtentWorld();

		// locus file location setting
		private static native void nativeSetLocusFilePath(byte[] jbaFilePath);

		// save locus
		private static native void nativeSaveLocus();

		// Sub View
		private static native void nativeSetWindowSizeSec(int x, int y, int w, int h);
}
