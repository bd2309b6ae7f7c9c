/*
 * Lays a gesture layer over the map. dispatchTouchEvent runs a touch state machine held in
 * m_nGestureStatus, passes taps, long presses and two-finger drags on to the NaviDisplayAdapter,
 * and turns a one-finger drag into a trail of cursor points. The two CountDownTimers share that
 * state: a 1 s hold turns a touch into a long touch, and then every 500 ms a synthetic ACTION_UP
 * at the latest finger position goes to the adapter. setDrawPoint resamples the recorded stroke
 * into points and angles, and draw paints the newest of them as rotated cursor icons. The adapter
 * and main thread must be set, and the view enabled, before any touch is handled.
 */
package com.pritabex.component;

import android.content.Context;
import android.gesture.GestureOverlayView;
import android.gesture.GesturePoint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.pritabex.i3dlite.NaviAdapter.NaviDisplayAdapter;
import com.pritabex.sundo.inavi3d.NaviMainThread;
import com.pritabex.sundo.inavi3d.NaviStatus;
import com.pritabex.sundo.inavi3d.R;
import com.pritabex.sundo.inavi3d.UIActivity;

import java.util.ArrayList;

public class QuickOverlayView extends GestureOverlayView {

    public final static String TAG = "Quick";
    
    /**
     * GESTURE_CANCEL doubles as the idle state; the other values are the states dispatchTouchEvent
     * moves through.
     */
    public static final int GESTURE_CANCEL =  0x0000;
    public static final int GESTURE_SINGLE_TOUCH = 0x0001;
    public static final int GESTURE_SINGLE_LONG_TOUCH = 0x0002;
    public static final int GESTURE_SINGLE_DRAG = 0x0003;
    public static final int GESTURE_MULTI_TOUCH = 0x0004;
    public static final int GESTURE_MULTI_LONG_TOUCH = 0x0005;
    public static final int GESTURE_MULTI_DRAG = 0x0006;
    
    /**
     * Spacing in pixels between cursor points in setDrawPoint, also used as the gesture stroke
     * width in Init.
     */
    public static final float CURSOR_GAP = 50;
    
    /**
     * Cursor positions resampled from the stroke. The first point has no angle, so m_listDegree
     * entry k belongs to point k+1.
     */
    private ArrayList<PointF> m_listDrawPoint = new ArrayList<PointF>();
    private ArrayList<Float> m_listDegree = new ArrayList<Float>();

    /**
     * Raw screen coordinates of the single finger; the long-touch and map-move timers send their
     * synthetic ACTION_UP here.
     */
    private PointF m_nSinglePos;
    /**
     * View coordinates of the first two pointers when the second finger went down, used to measure
     * a two-finger drag.
     */
    private PointF m_nMultiPos0;
    private PointF m_nMultiPos1;

    private CountDownTimer m_timerLongTouch;

	private ArrayList<Bitmap> m_listCursor = null;

	private float m_iconCenterX = 0;
	private float m_iconCenterY = 0;
	private int m_iconHeight = 0;
	private int m_iconWidth = 0;

	private boolean m_bIsEnabled = false;

	private UIActivity m_parentActivity = null;
	private NaviMainThread m_NaviMainThread = null;
	private NaviDisplayAdapter m_NaviDPAdapter = null;
    private CountDownTimer m_timerMapMove;
    /**
     * Index in the current stroke where setDrawPoint resumes, so each stroke point is resampled
     * once; reset to 0 on ACTION_DOWN.
     */
    private int m_nGestureListStartIdx = 0;
    private final int MILLISEC_MAP_MOVE_WAIT = 500;
    /**
     * Movement threshold in dp; a finger must move more than this before a touch counts as a drag.
     */
    private final int GESTURE_EXCEPTION_DIST_DIP = 15;
	private int m_nGestureStatus = GESTURE_CANCEL;
    
	public QuickOverlayView(Context context) {
		super(context);
		Init( context );
	}

	public QuickOverlayView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		Init( context );
	}
	
	public QuickOverlayView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		Init( context );
	}

	private void Init(final Context a_parent )
	{
		setGestureVisible( false );
		setGestureStrokeWidth( CURSOR_GAP );
		
		m_listCursor = new ArrayList< Bitmap >();
		m_listCursor.add( BitmapFactory.decodeResource(getResources(),  R.drawable.t_s_quickop_head_1_01 ) );
		m_listCursor.add( BitmapFactory.decodeResource(getResources(),  R.drawable.t_s_quickop_head_1_02 ) );
		m_listCursor.add( BitmapFactory.decodeResource(getResources(),  R.drawable.t_s_quickop_head_1_03 ) );
		m_listCursor.add( BitmapFactory.decodeResource(getResources(),  R.drawable.t_s_quickop_head_1_04 ) );
		
		// Size comes from the first bitmap only, and draw crops every cursor to this size, so the
		// other three must be at least as large.
		m_iconHeight =  m_listCursor.get(0).getHeight();
		m_iconWidth =  m_listCursor.get(0).getWidth();
		// Integer division, so a 45 px wide icon gets a centre of 22, not 22.5.
		m_iconCenterX = m_iconWidth / 2;
		m_iconCenterY = m_iconHeight / 2;
		
		m_nSinglePos  = new PointF( 0, 0 );
		m_nMultiPos0  = new PointF( 0, 0 );
		m_nMultiPos1  = new PointF( 0, 0 );
		
		// Fires once after 1000 ms. Only if the finger is still a plain single touch does it
		// become a long touch, start the map-move timer and send the adapter an ACTION_UP at the
		// touch point.
		m_timerLongTouch = new CountDownTimer(1000, 1000) {
	         public void onTick(long millisUntilFinished) {
	             // not used
	         }

	         public void onFinish() {
	        	 if( m_nGestureStatus == GESTURE_SINGLE_TOUCH) {
	        		 m_nGestureStatus = GESTURE_SINGLE_LONG_TOUCH;
	        		 m_timerMapMove.cancel();
	        		 m_timerMapMove.start();

	        		 MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, m_nSinglePos.x, m_nSinglePos.y, 0);
	        		 m_NaviDPAdapter.onTouchEvent(event);
	        	 }	 
	         }
	    };
	    
	    m_timerMapMove = new CountDownTimer(MILLISEC_MAP_MOVE_WAIT, MILLISEC_MAP_MOVE_WAIT) {
	         public void onTick(long millisUntilFinished) {
	             // not used
	         }

	         public void onFinish() {
	             
	        	 if( m_nGestureStatus == GESTURE_SINGLE_LONG_TOUCH) {
	        		 
	        		 // Restarting from its own onFinish turns this into a 500 ms tick that keeps
	        		 // sending ACTION_UP at the latest finger position while the long touch lasts;
	        		 // any other state lets it stop.
	        		 m_timerMapMove.cancel();
	        		 m_timerMapMove.start();

	        		 MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, m_nSinglePos.x, m_nSinglePos.y, 0);
	        		 m_NaviDPAdapter.onTouchEvent(event);
	        	 }	 
	         }
	    };
	}
	
	public void setParentAtcy( final UIActivity a_parent) { m_parentActivity = a_parent;} 
	public void setDPAdapter( final NaviDisplayAdapter a_DPAdapter) { m_NaviDPAdapter = a_DPAdapter;} 
	public void setMainThread( final NaviMainThread a_MainThread) { m_NaviMainThread = a_MainThread;}
	
	/**
	 * 0 enables the overlay and any other value disables it.
	 */
	public void setEnabled( int a_nEnable)
	{
		if ( a_nEnable == 0 )
		{ 
			m_bIsEnabled = true; 
		}
		else 
		{ 
			m_bIsEnabled = false;
		}
	}
	
	/**
	 * Overridden, so callers of isEnabled, including the framework, see this flag rather than the
	 * View's own enabled state.
	 */
	@Override
	public boolean isEnabled() { return m_bIsEnabled; }
	
	/**
	 * True only for a one-finger drag; after ACTION_UP with three or more points the state stays
	 * SINGLE_DRAG until clearGesture.
	 */
	public boolean isGesture() { 
		return (m_nGestureStatus == GESTURE_SINGLE_DRAG);
	}
	
	/**
	 * Resets the state and both lists; cancelGesture runs only when the base view holds a gesture.
	 */
	public void clearGesture() { 
		m_nGestureStatus = GESTURE_CANCEL;
		m_listDrawPoint.clear();
		m_listDegree.clear();
		if( this.getGesture() != null )
			cancelGesture();
	}
	
	/**
	 * Returns the live list, not a copy, so it grows during a drag and is emptied by clearGesture.
	 */
	public ArrayList<Float> getDegreeList()
	{
		return m_listDegree;
	}
	
	@Override
	public void draw(Canvas canvas) {
		
		super.draw( canvas );
		
		if ( m_bIsEnabled == false ) return;
		if ( m_nGestureStatus != GESTURE_SINGLE_DRAG ) return;

		PointF point;
		int nStartIdx = 0;
		int nEndIdx = 1;
		int i;
		
		// Walks from the newest point back over at most eight. With 20 points i runs from 19 down
		// to 12; with eight or fewer it stops at 1, since point 0 has no angle.
		nStartIdx = m_listDrawPoint.size()-1;
		int m_nListCnt = m_listDrawPoint.size();

		// draw at most the last 8 cursor points
		if ( m_nListCnt > 8 ) 
			nEndIdx = m_nListCnt - 8;
		
		for( i = nStartIdx; i >= nEndIdx; i-- ) {

			// Point i uses angle i-1, and points that have no angle yet are skipped.
			if ( m_listDegree.size() <= i-1 ) continue;
			if ( i-1 < 0 ) continue;
			
			point = m_listDrawPoint.get(i);

			Matrix matrix = new Matrix();
			matrix.postRotate( m_listDegree.get(i-1) );

			// The newest two points use cursor 0, the next two cursor 1 and so on, so eight points
			// map to j = 0..3, matching the four bitmaps.
			int j = (nStartIdx - i)/2;
			
			Bitmap rotatedImage = Bitmap.createBitmap(m_listCursor.get(j), 0, 0, m_iconWidth, m_iconHeight, matrix, true);
			canvas.drawBitmap( rotatedImage, point.x - m_iconCenterX, point.y - m_iconCenterY, null ); 
			
			// createBitmap can hand back the source bitmap itself, so only a new copy is recycled;
			// recycling the source would break the shared cursor.
			if( m_listCursor.get(j) != rotatedImage ) {
				if( rotatedImage != null && !rotatedImage.isRecycled() )
					rotatedImage.recycle();
			}

		}
	}

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
    	
    	boolean bRet = true;
    	
    	// Without adapter, main thread or enabled flag, the event is consumed here and never
    	// reaches the base view.
    	if( m_NaviMainThread == null || m_NaviDPAdapter == null || m_bIsEnabled == false ) 
    		return bRet;
    	
    	NaviStatus Status = m_NaviMainThread.GetNaviStatus();

    	int action = ev.getAction();
    	int actionCode = action & MotionEvent.ACTION_MASK;
    	
    	// Lifting or cancelling stops both timers whatever the navigation status.
    	if( actionCode == MotionEvent.ACTION_UP || actionCode == MotionEvent.ACTION_CANCEL )
    	{
    		m_timerLongTouch.cancel();
    		m_timerMapMove.cancel();
    	}
    	
    	// The state machine runs only in these three statuses. In SIMUL_DRIVE only ACTION_UP is
    	// forwarded, and other statuses reach just the base view.
    	if( Status == NaviStatus.GUIDE || Status == NaviStatus.MAP_MOVE || Status == NaviStatus.ROUTE_PLAN_RESULT )
    	{
    		// A second finger ends a long touch or a drag. From a plain touch it starts a
    		// two-finger gesture, and only that case forwards the event to the adapter.
    		if( actionCode == MotionEvent.ACTION_POINTER_DOWN ) 
    		{
    			// cancel gesture
    			if( m_nGestureStatus == GESTURE_SINGLE_LONG_TOUCH ) {
    				m_timerMapMove.cancel();
    				m_nGestureStatus = GESTURE_CANCEL;
    			}
    			else if( m_nGestureStatus == GESTURE_SINGLE_DRAG ) {
    				m_nGestureStatus = GESTURE_CANCEL;
    				m_listDrawPoint.clear();
    				m_listDegree.clear();
    				invalidate();
    			} 
    			else if ( m_nGestureStatus == GESTURE_SINGLE_TOUCH ) {
					// multi long touch 
					m_timerLongTouch.cancel();
					m_timerLongTouch.start();
					// multi touch
					m_nMultiPos0.x = ev.getX( 0 ); 
					m_nMultiPos0.y = ev.getY( 0 ); 
					m_nMultiPos1.x = ev.getX( 1 ); 
					m_nMultiPos1.y = ev.getY( 1 ); 
					m_nGestureStatus = GESTURE_MULTI_TOUCH;
    				m_NaviDPAdapter.onTouchEvent(ev);
				}
    		}
    		else if( actionCode == MotionEvent.ACTION_POINTER_UP )
    		{
    			// Lifting one of two fingers always goes to the adapter and ends the gesture.
    			m_timerLongTouch.cancel();
    			m_NaviDPAdapter.onTouchEvent(ev);
    			m_nGestureStatus = GESTURE_CANCEL;
    		}
    		else if( actionCode == MotionEvent.ACTION_DOWN ) 
    		{
    			// single long touch 
    			m_timerLongTouch.cancel();
    			m_timerLongTouch.start();
    			// single touch
				m_nGestureStatus = GESTURE_SINGLE_TOUCH;
				m_nGestureListStartIdx = 0;
				// Raw screen coordinates, unlike the view coordinates used for the two-finger
				// positions.
				m_nSinglePos.x = ev.getRawX(); 
				m_nSinglePos.y = ev.getRawY();
				m_NaviDPAdapter.onTouchEvent(ev);
			} 
    		else if( actionCode == MotionEvent.ACTION_MOVE ) 
			{ 
    			if( m_nGestureStatus == GESTURE_MULTI_TOUCH ) {
    				PointF diff0 = new PointF( ev.getX(0) - m_nMultiPos0.x, ev.getY(0) - m_nMultiPos0.y ); 
					PointF diff1 = new PointF( ev.getX(1) - m_nMultiPos1.x, ev.getY(1) - m_nMultiPos1.y );
					double dist0 = Math.sqrt( Math.pow( diff0.x, 2 ) + Math.pow( diff0.y, 2 ) );
					double dist1 = Math.sqrt( Math.pow( diff1.x, 2 ) + Math.pow( diff1.y, 2 ) );

					// Pixels are divided by density to get dp. At density 2.0, moves of 40 px and
					// 10 px give 20 and 5 dp, so the first pointer alone makes it a drag.
					int dpiExceptDist0 = (int) ( dist0 / getResources().getDisplayMetrics().density );
					int dpiExceptDist1 = (int) ( dist1 / getResources().getDisplayMetrics().density );
					
					if(dpiExceptDist0 > GESTURE_EXCEPTION_DIST_DIP || dpiExceptDist1 > GESTURE_EXCEPTION_DIST_DIP) {
						m_timerLongTouch.cancel();					
						m_nGestureStatus = GESTURE_MULTI_DRAG;
						m_NaviDPAdapter.onTouchEvent(ev);
		    		}			    				
					
    			}
    			
    			else if( m_nGestureStatus == GESTURE_SINGLE_TOUCH )
    			{
    				
					PointF diff = new PointF( ev.getRawX() - m_nSinglePos.x, ev.getRawY() - m_nSinglePos.y ); 
					double dist = Math.sqrt( Math.pow( diff.x, 2 ) + Math.pow( diff.y, 2 ) );

					int dpiExceptDist = (int) ( dist / getResources().getDisplayMetrics().density );
					if(dpiExceptDist > GESTURE_EXCEPTION_DIST_DIP) {
						m_timerLongTouch.cancel();					

						// In zoom view mode the touch stays a plain touch, so its ACTION_UP still
						// reaches the adapter as a tap; otherwise the drag trail starts. Either
						// way the long press is off.
						if( m_parentActivity.GetMapUIManager().IsZoomViewMode() ) {
							m_nGestureStatus = GESTURE_SINGLE_TOUCH;
						} else {
							// start gesture
							m_nGestureStatus = GESTURE_SINGLE_DRAG;
						}
					}
					
				} 

				else if( m_nGestureStatus == GESTURE_MULTI_DRAG )
				{
					// Once two fingers are dragging, every move goes to the adapter.
					m_NaviDPAdapter.onTouchEvent(ev);
				} 

				else if( m_bIsEnabled == true && m_nGestureStatus == GESTURE_SINGLE_DRAG && this.getGesture().getStrokesCount() < 2 ) 
				{
					// Only the first stroke is followed. The right limit is the view width minus
					// the dual view width in express mode, or minus 15 px otherwise; crossing the
					// 15 px margin cancels the drag and clears the trail.
					boolean bOutOfMinimum = false;
					
					int nQuickViewWidth = 0;
					if ( m_parentActivity.GetMapUIManager().IsExpressMode() )
						nQuickViewWidth = this.getWidth() - m_parentActivity.GetDualViewWidth();
					else 
						nQuickViewWidth = this.getWidth() - 15;
					
					// out-of-bounds check
					if ( ev.getX() < 15 || ev.getY() < 15 || ev.getX() > nQuickViewWidth || ev.getY() > this.getHeight() - 15 )
					{
						bOutOfMinimum = true;
					}
						
					if ( bOutOfMinimum == true )
					{
						m_nGestureStatus = GESTURE_CANCEL;
						m_listDrawPoint.clear();
						m_listDegree.clear();
						invalidate();
					}
					else { 
						setDrawPoint();
					}
		    	}
				else if( m_nGestureStatus == GESTURE_SINGLE_LONG_TOUCH )
		    	{
					// Following the finger during a long touch moves where the next map-move tick
					// sends its ACTION_UP.
					m_nSinglePos.x = ev.getRawX(); 
					m_nSinglePos.y = ev.getRawY(); 
		    	}
    		}
    		else if( actionCode == MotionEvent.ACTION_UP )
    		{
    			m_timerLongTouch.cancel();
    			m_timerMapMove.cancel();
    			// A touch that never moved is passed on as a tap. A drag with fewer than three
    			// points is dropped, while a longer one keeps its state and lists for the caller.
    			if( m_nGestureStatus == GESTURE_SINGLE_TOUCH ) 
    				m_NaviDPAdapter.onTouchEvent(ev);
    			else if( m_listDrawPoint.size()<3 )
    				m_nGestureStatus = GESTURE_CANCEL;
    		}
    	}
    	else if ( Status == NaviStatus.SIMUL_DRIVE )
    	{
    		if( actionCode == MotionEvent.ACTION_UP )
    		{
    			m_NaviDPAdapter.onTouchEvent(ev);
    		}	
    	}

        // Every handled event still reaches the base GestureOverlayView, which records the stroke
        // that setDrawPoint reads through getCurrentStroke.
        bRet = super.dispatchTouchEvent(ev);

        return bRet;
    }
    
    /**
     * Steps from the last cursor point toward each new stroke point in CURSOR_GAP (50 px) steps,
     * adding floor(length / 50) points, each with the step angle in degrees. From (0,0) to (0,130)
     * this adds (0,50) and (0,100) at 90 degrees; the leftover 30 px carries over because the next
     * stroke point is measured from (0,100).
     */
    void setDrawPoint()
    {
    	PointF point = null;
		ArrayList<GesturePoint> listGesturePoint = getCurrentStroke();
		GesturePoint gp = null;
		int i;
		
		int nStrokeCnt = listGesturePoint.size();
		// resample the new stroke points into cursor positions CURSOR_GAP apart
		for( i = m_nGestureListStartIdx; i < nStrokeCnt; i++ ) {
			gp = listGesturePoint.get(i);
			// Stroke point 0 seeds the trail without an angle, which is why the angle list runs
			// one behind the point list.
			if( i == 0 ) {
				point = new PointF( gp.x, gp.y ); 
				m_listDrawPoint.add( point );
			} else {
				float previousX = m_listDrawPoint.get(m_listDrawPoint.size()-1).x;
				float previousY = m_listDrawPoint.get(m_listDrawPoint.size()-1).y;
				float dx = gp.x - previousX;
				float dy = gp.y - previousY;
				float length = (float) Math.sqrt(dx * dx + dy * dy);
				float radian = (float) Math.atan2( dy, dx );
				float new_dx = (float) (CURSOR_GAP * Math.cos(radian));
				float new_dy = (float) (CURSOR_GAP * Math.sin(radian));
				int nAddCnt  = (int) (length / CURSOR_GAP);
				for( int j = 0; j < nAddCnt; j++) {
					previousX += new_dx;
					previousY += new_dy;
					m_listDrawPoint.add( new PointF( previousX, previousY ) );
					m_listDegree.add( (float) Math.toDegrees( radian ) );
					this.invalidate();
				}
			}
			// Marks the stroke as consumed, so the next call looks only at points added since.
			m_nGestureListStartIdx = nStrokeCnt;
		}
    }
    
}
