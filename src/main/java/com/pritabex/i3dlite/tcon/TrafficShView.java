/*
 * Draws a zoomable, pannable traffic diagram into an offscreen bitmap. It draws a tiled grid
 * background, then point, line and polygon layers with their labels, all taken from the
 * TrafficShInfo that the hosting activity supplies. draw() sizes the bitmap and calls
 * drawShTrafficView. That call fetches the data on first use and sets up the zoom limits, and
 * CalcViewArea turns the data extent into the world-to-screen matrix m_SCmatrix. The inverse of
 * that transform, m_Mapmatrix, maps touches and pixel widths back into world units. Zoom and pan
 * changes set flags so the next draw rebuilds the matrix and repaints the cached bitmap.
 */
package com.pritabex.i3dlite.tcon;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.FloatMath;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.pritabex.sundo.inavi3d.INaviApplicationClass;
import com.pritabex.sundo.inavi3d.activity.ActyTrafficShInfo;

/**
 * Must be built with an ActyTrafficShInfo as its context; the view both reads data from that
 * activity and calls it back whenever the zoom level changes.
 */
public class TrafficShView extends View 
{

	/**
	 * Set by every zoom change and by the reset; it forces CalcViewArea to rebuild m_SCmatrix even
	 * when the view size is unchanged.
	 */
	private boolean		m_bCalcViewEvnet					= false;//view의 크기 조절 이벤트 발생되었는지 여부
	/**
	 * World-to-screen transform: moves the chosen world center to the middle of the view, flips Y
	 * so world Y grows upward, and scales uniformly.
	 */
	private Matrix		m_SCmatrix 							= null;	//현재 view에 보여지는 좌표 matrix
	/**
	 * Inverse of the full canvas matrix at draw time, so it turns screen pixels into world units;
	 * it stays the identity until the first draw.
	 */
	private Matrix		m_Mapmatrix 						= null;	//View 좌표로의 matrix
	/**
	 * View width and height from the last layout; CalcViewArea compares against them to detect a
	 * size change.
	 */
	float				m_fW	= 0;
	float				m_fH	= 0;
	
	/**
	 * Size of the current offscreen bitmap; a canvas of a different size makes
	 * CreateShTrafficBitmap allocate a new one.
	 */
	int					m_prefW									= 0;
	int					m_prefH									= 0;
	
	//guide 속성 ....
	private TrafficShInfo	m_trafficshinfo         = null;                                                                                                                                                               
	private	GestureDetector	m_GestureDetector       = null;
	
	//touchevent 관련된 변수들 ....
	private	float		m_fTouchStartX							=	0;
	/**
	 * Pan state in world units. The drawn offset is m_fTouchMovX + (m_fTouchCurrX -
	 * m_fTouchStartX), and the same holds for Y; a finished drag is folded into m_fTouchMovX/Y.
	 */
	private	float		m_fTouchStartY							=	0;
	private	float		m_fTouchCurrX							=	0;
	private	float		m_fTouchCurrY							=	0;
	
	private	float		m_fTouchMovX							=	0;
	private	float		m_fTouchMovY							=	0;
	
	
	/**
	 * 0 = idle, 1 = one-finger drag, 2 = two-finger pinch.
	 */
	private int			m_nTouchMode							=   0;

	/**
	 * Pointer distances in screen pixels at pinch start and at the latest move; only which one is
	 * larger is used.
	 */
	private float		m_fOldDist								=   0f;
	private float		m_fNewDist								=   0f;
	
	//zoom 관련된 항목들 .....
	private int				m_nCurZoomLv						= 0;
	private int				m_nMinZoomLv						= 0;
	private int				m_nMaxZoomLv						= 0;
	
	/**
	 * Factors applied to m_fZoomRatio per step, set from the data's zoom ratio in InitZoominfo.
	 */
	private float			m_fZoomOutRatio 					= 1.0F;
	private float			m_fZoomInRatio 						= 1.0F;
	/**
	 * Cell of a 3x3 grid, 0..8: %3 picks left/center/right and /3 picks top/middle/bottom; 4 is
	 * the middle cell.
	 */
	private int				m_nStartZoomPos						= 1;//zoom center위치
	
	//초기 zoom이 아닐 경우 zoom이 변환된 ratio
	private float			m_fZoomRatio				= 1.0F;
	
	/**
	 * World point shown at the view center; 0 means not yet computed, so CalcViewArea fills it
	 * once.
	 */
	float	m_fOriCenterX			= 0;
	float	m_fOriCenterY			= 0;

	private Paint	m_StrokePaint							= null;
	private Paint	m_FillPaint								= null;
	private Paint	m_TextPaint								= null;
	
	
	private Paint	m_bgPaint								 	= null;
	private BitmapShader m_BgShader 							= null;
	
	private ActyTrafficShInfo m_trafficshinfoact 				= null;
	
	/**
	 * Label size bounds in pixels, rescaled from an 800-pixel reference by caclTextSize.
	 */
	private float			m_fMinTextValue 					= 19f;
	private float			m_fMaxTextValue 					= 32f;
	
	private Typeface		m_Boldfont  						= null;
	private Typeface		m_Defaulfont  						= null;
	
	/**
	 * Pixels subtracted from the shorter view side before the diagram is fitted.
	 */
	private int				m_nHeight							= 0;
	
	/**
	 * Offscreen copy of the last rendering; it is redrawn only when m_bNeedDraw is set and is
	 * otherwise blitted unchanged.
	 */
	private Bitmap		m_CurBitmap								= null;
	private Canvas		m_Curcanvas								= null;
	
	/**
	 * m_bNeedDraw requests a repaint of the cached bitmap; m_bNoNeedDraw, when true, makes draw()
	 * skip the diagram entirely.
	 */
	private boolean			m_bNeedDraw								= true;
	private boolean			m_bNoNeedDraw							= false;
	
	Typeface 				m_typeface 								= null;

	/**
	 * The cast throws ClassCastException unless context is an ActyTrafficShInfo.
	 */
	public TrafficShView(Context context, Resources res,
			int nHeight)
	{
		super(context);
		//context는 ActyTrafficShInfo로 사용한다.
		m_trafficshinfoact = (ActyTrafficShInfo)context;
		
		 // Paints, fonts, gesture detector and matrices are created only here; later methods use
		 // them without null checks.
		 if (m_trafficshinfoact != null)
		 {
			 m_StrokePaint								 = new Paint();
			 m_StrokePaint.setAntiAlias(true);
			 m_StrokePaint.setStyle(Paint.Style.STROKE);
			 
			 
			 m_FillPaint								 = new Paint();
			 m_FillPaint.setAntiAlias(true);
			 m_FillPaint.setStyle(Paint.Style.FILL);
			 
			 // FILTER_BITMAP_FLAG smooths the grid tile when the background shader is scaled.
			 m_bgPaint									 = new Paint(Paint.FILTER_BITMAP_FLAG);
			
			 m_TextPaint								 = new Paint();
		     m_TextPaint.setColor(Color.BLUE);
		     // When a default font exists, labels switch between its bold and plain variants in
		     // drawText.
		     Typeface defaultFont = GetDefaultFont();
		     
		     if (defaultFont != null)
		     {
		    	 m_Boldfont = Typeface.create(defaultFont, Typeface.BOLD);
		    	 m_Defaulfont = defaultFont;
		     }
		     else
		     {
		    	 m_TextPaint.setTypeface(defaultFont);
		     }
			 m_TextPaint.setAntiAlias(true);
			 
			 
			 // Double tap is handled by LearnGestureListener; onTouchEvent feeds every event to
			 // this detector.
			 m_GestureDetector			 				 = new GestureDetector(new LearnGestureListener());

			 m_SCmatrix 								 = new Matrix();
			 m_Mapmatrix 								 = new Matrix();
			 
			 // nHeight is stored as the reserved height that CalcViewArea removes from the fit
			 // area.
			 m_nHeight									 = nHeight;
		 }
	}

	
    /**
     * Drops the references to paints, matrices, fonts and the offscreen bitmap before the object
     * is collected.
     */
    @Override
    protected void finalize() throws Throwable 
    {
    	m_SCmatrix 							= null;
    	m_Mapmatrix 						= null;
    	
    	m_StrokePaint 						= null;
    	m_FillPaint							= null;
    	m_TextPaint							= null;
    	m_bgPaint						 	= null;
    	m_BgShader							= null;
    	
    	m_trafficshinfoact                  = null;
    	
    	m_Boldfont  						= null;
    	m_Defaulfont  						= null;
    	
    	m_CurBitmap								=null;
    	m_Curcanvas								= null;
    	super.finalize();
    }
	
    
	/**
	 * Renders into the offscreen bitmap when one exists and copies it to the screen; it falls back
	 * to drawing straight onto the given canvas when there is none.
	 */
	public void draw(Canvas canvas)
	{
		super.draw(canvas);		
		if (!m_bNoNeedDraw)
		{
			CreateShTrafficBitmap(canvas);
			if (m_Curcanvas != null)
			{
				// Resets the bitmap canvas to the host transform first, because drawShTrafficView
				// concatenates onto it; without this the transforms would pile up from one frame
				// to the next.
				m_Curcanvas.setMatrix(canvas.getMatrix());
				drawShTrafficView(m_Curcanvas);
				// Runs on every draw, so an unchanged diagram is shown from the cache without
				// recomputing anything.
				canvas.drawBitmap(m_CurBitmap, 0, 0, null);
			}
			else
			{
				drawShTrafficView(canvas);
			}
		} 
	}

	/**
	 * Returns false only for a null canvas. A size change recycles the old bitmap, allocates a new
	 * ARGB_8888 bitmap of the canvas size, and requests a full repaint.
	 */
	private boolean CreateShTrafficBitmap(Canvas canvas)
	{
		boolean bResult = true;
		
		if (canvas == null)
		{
			bResult = false;
		}
		else if ((canvas.getWidth() != m_prefW) || (canvas.getHeight() != m_prefH))
		{
			if ((m_CurBitmap != null) && (!m_CurBitmap.isRecycled()))
			{
				m_CurBitmap.recycle();
			}
			
			m_CurBitmap								= null;
			m_Curcanvas								= null;
			
			m_CurBitmap 							= Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
			m_Curcanvas								= new Canvas();
			m_Curcanvas.setBitmap(m_CurBitmap);
			
			m_prefW									= m_CurBitmap.getWidth();
			m_prefH									= m_CurBitmap.getHeight();
			
			m_bNeedDraw								= true;
		}
		
		return bResult;
	}
	
	/**
	 * Returns true only when it actually repainted with data present. Without data it still draws
	 * the grid on each call while m_bNeedDraw stays set, so the data is requested again on the
	 * next draw.
	 */
	private boolean drawShTrafficView(Canvas canvas)
	{
		//기본적으로 그리드 정보는 그린다.
		//정보가 있는 경우 정보는 그려준다.
		boolean bResult = false;
		
		if (m_bNeedDraw)
		{
			drawGrid(canvas);
			
			// Lazy load: the first repaint pulls the data from the activity, sets up the zoom
			// limits, and refreshes the activity's zoom buttons.
			if (m_trafficshinfo == null)
			{
				m_trafficshinfo 								 = m_trafficshinfoact.GetTrafficShInfo();
				InitZoominfo();
				m_trafficshinfoact.SettingZoomInOutBnt();
			}
			
			if (m_trafficshinfo != null)
			{
				CalcViewArea(canvas.getWidth(), canvas.getHeight());
				// The canvas maps world coordinates to screen from here on; it is inverted before
				// the pan translate, so m_Mapmatrix gives world units and touch deltas can be used
				// as translate amounts.
				canvas.concat(m_SCmatrix);
				canvas.getMatrix().invert(m_Mapmatrix);
				canvas.translate(m_fTouchCurrX - m_fTouchStartX + m_fTouchMovX,
						m_fTouchCurrY - m_fTouchStartY + m_fTouchMovY);
				int nDrawType			= 0;
				//m_nArrDrawOder의 뒤에서부터 순서대로 그린다.
				for (int i = 2; i >= 0; i--)
				{
					// Walks m_nArrDrawOder from index 2 down to 0, so the layer type in entry 0 is
					// painted last and ends on top; unknown values draw nothing.
					nDrawType = m_trafficshinfo.m_nArrDrawOder[i];
					if (nDrawType == TrafficShInfoDef.SHPT_POINT)//point
					{
						drawShPoint(canvas);
					}
					else if ( nDrawType == TrafficShInfoDef.SHPT_ARC)//line
					{
						drawShArc(canvas);
					}
					else if ( nDrawType == TrafficShInfoDef.SHPT_POLYGON )//polygon
					{
						drawShPolygon(canvas);
					}
				}
				// The cached bitmap now holds the diagram, so the next draw skips repainting until
				// UpdateTrafficView or a size change.
				m_bNeedDraw									= false;
				
				return true;
			}
		}
		return bResult;
	}

	//grid tile을 반복해서 배경으로 그린다.
	private boolean drawGrid(Canvas canvas)
	{
		// The repeating shader is made once from a 50x50 tile; drawPaint then fills the whole clip
		// with the tiled pattern.
		if ( m_BgShader == null)
		{
			m_BgShader 									= new BitmapShader(makeBitmap(),
			                     Shader.TileMode.REPEAT,
			                     Shader.TileMode.REPEAT);
			m_bgPaint.setShader(m_BgShader);
		}
		
		canvas.drawPaint(m_bgPaint);
		return true;
	}

	/**
	 * Draws every node as a filled circle with an outline of the same radius in world units, then
	 * all point labels. Returns false when there is no data or the layer is empty.
	 */
	private boolean drawShPoint(Canvas canvas)
	{
		boolean bResult 										= false;
		if ((m_trafficshinfo == null) || (m_trafficshinfo.m_pointlayer == null))
		{
			return bResult;
		}
		
		if (m_trafficshinfo.m_pointlayer.size() == 0)
		{
			return bResult;
		}
		
		int nColor = Color.BLUE;
		int nBorderColor = Color.BLUE;
		
		for (int i = 0; i < m_trafficshinfo.m_pointlayer.size(); i++)
		{
			TrafficShInfo.myNode node							= m_trafficshinfo.m_pointlayer.get(i).node;
			if ((node != null)	&& (node.pt != null) )
			{
				nColor											= MakeColor(node.nColor);
				m_FillPaint.setColor(nColor);
				
				canvas.drawCircle((float)node.pt.dX, (float)node.pt.dY, node.nSize/2.0f, m_FillPaint);

				nBorderColor									= MakeColor(node.nBorderColor);
				m_StrokePaint.setColor(nBorderColor);
				
				// The border width is set only for thickness above 1 and converted from pixels to
				// world units through m_Mapmatrix. Otherwise the stroke width left on the shared
				// paint by the previous shape is kept.
				if (node.nBorderThick >1)
				{
					float fStrokW	= m_Mapmatrix.mapRadius(node.nBorderThick);
					
					m_StrokePaint.setStrokeWidth(fStrokW);
				}
				
				
				canvas.drawCircle((float)node.pt.dX, (float)node.pt.dY, node.nSize/2.0f, m_StrokePaint);

			}
		}
		
		drawShPointText(canvas);
		
		return true;
	}
	
	/**
	 * Draws each arc as an open polyline; null points are skipped.
	 */
	private boolean drawShArc(Canvas canvas)
	{
		boolean bResult 										= false;
		if ((m_trafficshinfo == null) || (m_trafficshinfo.m_arclayer == null))
		{
			return bResult;
		}
		
		if (m_trafficshinfo.m_arclayer.size() == 0)
		{
			return bResult;
		}
		
		for (int i = 0; i < m_trafficshinfo.m_arclayer.size(); i++)
		{
			TrafficShInfo.myArc arc								= m_trafficshinfo.m_arclayer.get(i);
			if ((arc != null) && ( arc.vPointList != null) && (arc.vPointList.size() != 0 ))
			{
				Path path										= new Path();
				
				//영역에 대한 설정으 해준다.
				for (int j = 0; j < arc.vPointList.size(); j++)
				{
					if (arc.vPointList.get(j) != null)
					{
						if (j == 0)
						{
							path.moveTo((float)arc.vPointList.get(j).dX, (float)arc.vPointList.get(j).dY);
						}
						else
						{
							path.lineTo((float)arc.vPointList.get(j).dX, (float)arc.vPointList.get(j).dY);
						}
					}
				}
				
				// The width is given in world units here, not converted through m_Mapmatrix, so
				// lines get thicker as the view zooms in.
				if (arc.objectThickness > 1)
				{
					m_StrokePaint.setStrokeWidth((float)arc.objectThickness);
				}
				
				//라인컬러
				int nlinecolor									= arc.speed;
				
				//속도 정보가 없는 경우
				if (nlinecolor == 0)
				{
					// The speed value is used directly as the line color; it is not passed through
					// MakeColor.
					nlinecolor									= TrafficShInfoDef.SPEED_NOINFO;
				}
				
				m_StrokePaint.setColor(nlinecolor);
				
				canvas.drawPath(path, m_StrokePaint);
			}
		}
		return true;
	}
	
	/**
	 * Draws each polygon with more than three points as a border stroke followed by a fill, then
	 * draws the polygon labels.
	 */
	private boolean drawShPolygon(Canvas canvas)
	{
		boolean bResult 										= false;
		if ((m_trafficshinfo == null) || (m_trafficshinfo.m_polygonlayer == null))
		{
			return bResult;
		}
		
		if (m_trafficshinfo.m_polygonlayer.size() == 0)
		{
			return bResult;
		}
		
		int nColor = Color.BLUE;
		int nBorderColor = Color.BLUE;
		
		for (int i = 0; i < m_trafficshinfo.m_polygonlayer.size(); i++)
		{
			TrafficShInfo.myPolygon polygon					    = m_trafficshinfo.m_polygonlayer.get(i).polygon;
			if ((polygon != null) && ( polygon.vPointList != null) && (polygon.vPointList.size() > 3 ))
			{
				Path path										= new Path();
				//영역에 대한 설정으 해준다.
				for (int j = 0; j < polygon.vPointList.size(); j++)
				{
					if (polygon.vPointList.get(j) != null)
					{
						if (j == 0)
						{
							path.moveTo((float)polygon.vPointList.get(j).dX, (float)polygon.vPointList.get(j).dY);
						}
						else
						{
							path.lineTo((float)polygon.vPointList.get(j).dX, (float)polygon.vPointList.get(j).dY);
						}
					}
				}
				
				if (polygon.objectThickness > 1)
				{
					float fStrokW	= m_Mapmatrix.mapRadius(polygon.objectThickness);
					
					m_StrokePaint.setStrokeWidth(fStrokW);
				}
				
				nBorderColor									= MakeColor(polygon.objectLineColor);
				m_StrokePaint.setColor(nBorderColor);
				canvas.drawPath(path, m_StrokePaint);
				
				// The fill is drawn after the border, so it covers the inner half of the border
				// stroke.
				nColor											= MakeColor(polygon.objectColor);
				m_FillPaint.setColor(nColor);
				canvas.drawPath(path, m_FillPaint);
			}
		}
		
		drawShPolygonText(canvas);
		
		return true;
	}
	
	/**
	 * Cancels m_SCmatrix on the canvas so that drawText can place labels in screen pixels,
	 * unmirrored and unscaled, while the pan translate still applies. Exceptions are swallowed and
	 * the method still returns true.
	 */
	private boolean drawShPointText(Canvas canvas)
    {
		boolean bResult 										= false;
		if ((m_trafficshinfo == null) || (m_trafficshinfo.m_pointlayer == null))
		{
			return bResult;
		}
		
		if (m_trafficshinfo.m_pointlayer.size() == 0)
		{
			return bResult;
		}
		
		try
		{
			// Canvas is host*SC*pan*SC⁻¹ here, and drawText maps each anchor through SC first, so
			// a label lands at SC*pan*anchor on screen.
			Matrix invM	= new Matrix();
			m_SCmatrix.invert(invM);
			canvas.save();
			canvas.concat(invM);
			for (int i = 0; i < m_trafficshinfo.m_pointlayer.size(); i++)
			{
				TrafficShInfo.myTextStyle text					    = m_trafficshinfo.m_pointlayer.get(i).text;
				drawText(canvas, text);
			}
			canvas.restore();
		}
		catch(Exception e)
		{
			
		}
		return true;
    }
	
	private boolean drawShPolygonText(Canvas canvas)
    {
		boolean bResult 										= false;
		if ((m_trafficshinfo == null) || (m_trafficshinfo.m_polygonlayer == null))
		{
			return bResult;
		}
		
		if (m_trafficshinfo.m_polygonlayer.size() == 0)
		{
			return bResult;
		}
		
		try
		{
			Matrix invM	= new Matrix();
			m_SCmatrix.invert(invM);
			canvas.save();
			canvas.concat(invM);
			for (int i = 0; i < m_trafficshinfo.m_polygonlayer.size(); i++)
			{
				TrafficShInfo.myTextStyle text					   = m_trafficshinfo.m_polygonlayer.get(i).text;
				drawText(canvas, text);
			}
			canvas.restore();
		}
		catch(Exception e)
		{
			
		}
		return true;
    }
	
	/**
	 * Returns true whenever the label has a title, even if it is hidden by the zoom level, lacks
	 * coordinates, or throws while drawing.
	 */
	private boolean drawText(Canvas canvas, TrafficShInfo.myTextStyle text)
	{
		boolean bResult 										= false;
		
		int nColor 												=	Color.BLACK;
		
		if ((text != null) && (text.sTilte != null))
		{
			try
			{
				// A coordinate of -1 marks a label with no position.
				if ((text.tX != -1) && (text.tY != -1))//text 영역이 있는 경우만 ... 
				{
					// A label appears only from its view level upward; for example, viewlevel 2
					// shows at zoom levels 2 and above.
					if (text.viewlevel <= m_nCurZoomLv)
					{
						
						// Converts the world text size to pixels, clamps it, and subtracts 4.
						// Example with a 1600-pixel view: the bounds are 38 and 64, so tSize 10 at
						// scale 2 gives 20, which is raised to 38 and becomes 34.
						float fFontSize	= m_SCmatrix.mapRadius(text.tSize);
						//글자의 속성을 가져옵니다.
						//지도가 축소되었을 시의 크기에 맞게 보여질 크기를 결졍한다.
						if (fFontSize < m_fMinTextValue)
						{
							fFontSize								= m_fMinTextValue;
						}
						else if (fFontSize > m_fMaxTextValue)
						{
							fFontSize								= m_fMaxTextValue;
						}
						
						fFontSize									= fFontSize - 4;
						
						m_TextPaint.setTextSize(fFontSize);
						nColor											= MakeColor(text.fgColor);
						m_TextPaint.setColor(nColor);
						float[] pts										= {(float)text.tX, (float)text.tY};
						m_SCmatrix.mapPoints(pts);

						String sTilte				= text.sTilte.trim();
						// Moves the baseline down by one font size so the anchor acts as the top
						// of the text.
						pts[1]										= pts[1]+fFontSize;
						
						switch (text.align)//글자의 타입에 따라 정렬을 해준다.
						{
						case 0://left
							m_TextPaint.setTextAlign(Paint.Align.LEFT);
							break;
						case 1://center
							m_TextPaint.setTextAlign(Paint.Align.CENTER);
							break;
						case 2://right
							m_TextPaint.setTextAlign(Paint.Align.RIGHT);
							break;
						default:
							m_TextPaint.setTextAlign(Paint.Align.LEFT);
							break;
						}
						
						if (text.IsBold)
						{
							m_TextPaint.setTypeface(m_Boldfont);
						}
						else
						{
							m_TextPaint.setTypeface(m_Defaulfont);
						}
						
						canvas.drawText(sTilte, pts[0], pts[1], m_TextPaint);
					}
				}
			}
			catch(Exception e)
			{
				
			}
			bResult = true;
		}
		
		return bResult;
	}
	
	/**
	 * Uses the larger view side, or 50 before any layout, and scales the 19 and 32 bounds by
	 * size/800. For example, 1200 gives 28.5 and 48.
	 */
	private float caclTextSize()
	{
		float fSize = 50;//기본사이즈
		if ((m_fW > 0 )	|| ( m_fH > 0)	)
		{
			fSize = m_fW;
			
			if (m_fW < m_fH)
			{
				fSize = m_fH;
			}
		}
		
		m_fMinTextValue 							= 19;
		m_fMaxTextValue 							= 32;
		
		m_fMinTextValue 							= m_fMinTextValue*fSize/800;
		m_fMaxTextValue 							= m_fMaxTextValue*fSize/800;
		return fSize;
	}
	
	private int MakeColor(int nOriColor)
	{
		// Swaps the low and high bytes of a 0xBBGGRR value and adds 0xFF000000 through the 32-bit
		// wrap of the subtraction; bits above 24 are dropped. Example: 0x0000FF becomes
		// 0xFFFF0000.
		int nMakeColor = 0;
		//BGR 값을 불투명 ARGB로 변환
		nMakeColor =  ((nOriColor & 0xFF0000) >> 16) + (nOriColor & 0x00FF00) + ((nOriColor & 0x0000FF) << 16) - 0x1000000;
		
		
		return nMakeColor;
	}

	/**
	 * The 50x50 tile is filled with the line color, then covered by a background rectangle inset
	 * by half a pixel, leaving a thin border that repeats as grid lines.
	 */
	private Bitmap makeBitmap()
	{
		
	    int w = 50;
	    int h = 50;

	    Bitmap.Config config 									= Bitmap.Config.RGB_565;
	    Bitmap bitmap 											= Bitmap.createBitmap(w, h, config);
	    Canvas bitmapCanvas 										= new Canvas(bitmap);
	    bitmapCanvas.drawColor(TrafficShInfoDef.BG_GRID_LINE);
	    
	    //line나올 겨웅 ...
	    Paint p 												= new Paint();
	    p.setColor(TrafficShInfoDef.BG_GRID_BACK);
	    bitmapCanvas.drawRect(0.5f, 0.5f, w - 0.5f, h - 0.5f, p);
	    return bitmap;
	}
	
	/**
	 * May return null, in which case no bold or plain typeface is kept for labels.
	 */
	public Typeface GetDefaultFont() 
	{
		return INaviApplicationClass.getNaviTypeface(getContext(), null);
	}
	
	/**
	 * Rebuilds m_SCmatrix only on a size change or when m_bCalcViewEvnet is set. The scale is
	 * tmpfH/fOriH on both axes. Example: data height 1000 times zoom ratio 0.5 gives 500, and a
	 * fit height of 600 gives scale 1.2.
	 */
	private void CalcViewArea(float fW, float fH)
	{
		if ((m_trafficshinfo != null)	&& (m_trafficshinfo.GetMBR() != null) )
		{
			if (( fW != m_fW) || (fH != m_fH) || (m_bCalcViewEvnet))
			{
				float fOriW 				= (float)(m_trafficshinfo.GetMBR().xmax - m_trafficshinfo.GetMBR().xmin)*m_fZoomRatio;
				float fOriH 				= (float)(m_trafficshinfo.GetMBR().ymax - m_trafficshinfo.GetMBR().ymin)*m_fZoomRatio;
				
				
				// The center is computed only while it is still 0, so after the first layout it
				// stays fixed even across zoom steps.
				if (m_fOriCenterX  == 0)//zoom이 1배율일때의 관심영역 중심점 ....
				{
					m_fOriCenterX  				= getCenterX();
				}
				if (m_fOriCenterY  == 0)
				{
					m_fOriCenterY  				= getCenterY();
				}
				
				m_fW							= fW;
				m_fH							= fH;
				
				caclTextSize();
				
				// The fit always treats the shorter side as the height, so portrait and landscape
				// produce the same scale.
				float tmpfH	= m_fH;
				float tmpfW	= m_fW;
				
				if (m_fW < m_fH)
				{
					tmpfH = m_fW;
					tmpfW = m_fH;
				}
				
				tmpfH				= tmpfH - m_nHeight;//m_nHeight 만큼은 제외한다.
				//현재의 가로 비율을 판단해서 화면에서 가로의 크기 vs 세로의 크기를 판단해서 최소 zoom 사이즈를 결정한다.
				float fSacleW		= tmpfH;
				float fSacleH		= tmpfH;
				
				fSacleW				= (fSacleW/fOriH)*fOriW;
				fSacleH				= tmpfH;
				
				int nInitZoomLv		= m_trafficshinfo.GetZoomInit();
				
				// In this level range the fit height shrinks in steps of 10 pixels until the
				// scaled data width fits inside the longer side.
				if ((nInitZoomLv >=  m_nMaxZoomLv) && (nInitZoomLv <= m_nMinZoomLv))
				{
					//가로가 화면에 들어올 때까지 높이를 줄인다.
					while (fSacleW >= tmpfW)
					{
						tmpfH				= tmpfH - 10;
						fSacleW		= tmpfH;
						fSacleH		= tmpfH;
						
						fSacleW				= (fSacleW/fOriH)*fOriW;
						fSacleH				= tmpfH; 
					}
				}
				
				
				m_SCmatrix.reset();
				m_SCmatrix.preTranslate(m_fW/2, m_fH/2);
				
				// flip...
				float[] values 				= new float[9];
				m_SCmatrix.getValues(values);
				
				// The matrix holds only a translate at this point, so MSCALE_Y is 1 and becomes
				// -1, which makes world Y point up on screen.
				values[Matrix.MSCALE_Y] 			= -1*values[Matrix.MSCALE_Y];
				
				m_SCmatrix.setValues(values);
				
				//현재 판단한 크기 정보를 뿌려준다.
				m_SCmatrix.preScale(fSacleW/fOriW, fSacleH/fOriH);
				m_SCmatrix.preTranslate(-m_fOriCenterX, -m_fOriCenterY);

				m_bCalcViewEvnet			= false;
			}
		}
	}
	
	//zoom에 대한 초기 속성들을 가져온다.
	private boolean InitZoominfo()
	{
		// Reads the zoom ratio and limits, clamps negative levels to 0, then replays the initial
		// zoom through ZoomInit. Returns false without data.
		boolean bResult												= false;
		if (m_trafficshinfo != null)
		{
			
			//zoom ratio를 읽어 들이고, 기본값은 1배율이기 때문에 나누기 할 때에는 100을 기준으로
			int nZoomRatio											= m_trafficshinfo.GetZoomRatio();
			m_nMinZoomLv       										= m_trafficshinfo.GetZoomMin();
			m_nMaxZoomLv       										= m_trafficshinfo.GetZoomMax();
			
			
			//zoom ratio가 0이 아닌 경우에는 zoom ratio가 적용되도록 한다.
			if (nZoomRatio != 0)
			{
				//가정 zoom ratio가 200이라고 했을 경우 zoomoutratio는 2로 되는 것이고, 
				//zoominratio는 1/((200-100)/100+1)이 된다.
				m_fZoomOutRatio 									= (float)nZoomRatio/100.0f;
				
				// A ratio of 0 leaves both factors at 1, so zoom steps change the level but not
				// the scale.
				m_fZoomInRatio 										= 1.0f/( (float)(nZoomRatio-100)/100.0f + 1.0f);
			}
			else
			{
				m_fZoomInRatio 										= 1.0f;
				m_fZoomOutRatio 									= 1.0f;
			}
			
			//음수인 zoom level은 0으로 맞춘다.
			if (m_nMinZoomLv < 0)
			{
				m_nMinZoomLv		= 0;
			}
			if (m_nMaxZoomLv < 0)
			{
				m_nMaxZoomLv		= 0;
			}
			
			// This value is overwritten at once by ZoomInit, which restarts the level at 0.
			m_nCurZoomLv											= m_nMinZoomLv;
			m_nStartZoomPos                  						= m_trafficshinfo.GetZoomPos();
			ZoomInit();
			bResult															= true;
		}
		
		return bResult;
	}
	
	
	//init정보를 읽어들여서 동작
	private boolean ZoomInit()
	{
		// Starts from level 0 and zooms in GetZoomInit times. Each step only counts while below
		// the maximum, so the level ends at the smaller of the two. m_fZoomRatio is not reset
		// here; initinfo resets it before calling.
		boolean bResult										= false;
		if (m_trafficshinfo != null)
		{
			m_nCurZoomLv 										= 0;
			
			int nInitZoomLv 								    = m_trafficshinfo.GetZoomInit();
			
			for (int i = 0; i < nInitZoomLv; i++)
			{
				ZoomIn();
			}
			
			// In this level range the start position is forced to the middle cell.
			if ((nInitZoomLv >=  m_nMaxZoomLv) && (nInitZoomLv <= m_nMinZoomLv))
			{
				m_nStartZoomPos									= 4;
			}
			
			return true;
		}
		
		return bResult;
	}

	/**
	 * One step multiplies m_fZoomRatio by the zoom-in factor, which is 0.5 for a ratio of 200. A
	 * smaller ratio shrinks the fitted extent and so enlarges the drawing. Returns true even when
	 * the limit blocks the step.
	 */
	public boolean ZoomIn()
	{
		if (possibleZoomIn())
		{
			m_fZoomRatio *= m_fZoomInRatio;
			
			m_nCurZoomLv++;
			m_bCalcViewEvnet               = true;
			if (m_trafficshinfoact != null)
			{
				m_trafficshinfoact.SettingZoomInOutBnt();
			}
		}
		
		return true;
	}
	
	/**
	 * Mirror of ZoomIn: multiplies by the zoom-out factor and lowers the level, and is ignored at
	 * the minimum.
	 */
	public boolean ZoomOut()
	{
		if (possibleZoomOut())
		{
			m_fZoomRatio *= m_fZoomOutRatio;
			
			m_nCurZoomLv--;
			m_bCalcViewEvnet               = true;
			if (m_trafficshinfoact != null)
			{
				m_trafficshinfoact.SettingZoomInOutBnt();
			}
		}
		
		return true;
	}
	
	

	
	//zoom in이 가능한지 여부
	public boolean possibleZoomIn()
	{
		// Also used by the activity-facing API to decide whether a zoom step is allowed.
		return (m_nCurZoomLv < m_nMaxZoomLv);
	}

	//zoom out이 가능한지 여부
	public boolean possibleZoomOut()
	{
		return (m_nCurZoomLv > m_nMinZoomLv);
	}
	
	/**
	 * Returns the world X center of the scaled extent, aligned left, center or right within the
	 * full extent. Example: x 0..1000 at ratio 0.5 gives 250, 500 or 750.
	 */
	private float getCenterX()
	{
		float fCenter	= 0;
		
		if ((m_trafficshinfo != null)	&& (m_trafficshinfo.GetMBR() != null))
		{
			float fOriW 				= (float)(m_trafficshinfo.GetMBR().xmax - m_trafficshinfo.GetMBR().xmin);
			fOriW						= fOriW*m_fZoomRatio;
			double fXMin				= m_trafficshinfo.GetMBR().xmin;
			double fXMax				= m_trafficshinfo.GetMBR().xmax;
		
			//zoom 포지션 설정을 해준다.
			//m_nStartZoomPos % 3 : 좌, 중앙, 우
			switch (m_nStartZoomPos%3) 
			{
			case 0://left
				fXMax				= fXMin + fOriW;
				
				break;

			case 2://right
				fXMin				= fXMax - fOriW;
				
				break;
			case 1://center
				break;
			default:
				break;
			}
			
			// A sum of 0 returns 0, which CalcViewArea treats as not yet computed.
			if ((fXMax +fXMin) != 0)
			{
				fCenter					= (float)(fXMax + fXMin)/2.0f;
			}
		}
		
		return fCenter;
	}
	
	/**
	 * Same as getCenterX for Y. Because the view flips Y, the top row keeps ymax and drops the low
	 * end.
	 */
	private float getCenterY()
	{
		float fCenter	= 0;
		if (m_trafficshinfo == null)
		{
			return 0;
		}
		
		float fOriH 				= (float)(m_trafficshinfo.GetMBR().ymax - m_trafficshinfo.GetMBR().ymin);
		fOriH						= fOriH*m_fZoomRatio;
		double fYMin				= m_trafficshinfo.GetMBR().ymin;
		double fYMax				= m_trafficshinfo.GetMBR().ymax;
		//m_nStartZoomPos / 3 : 상, 중앙, 하
		switch (m_nStartZoomPos/3) 
		{
		case 0://top
			fYMin				= fYMax - fOriH;
			
			break;
		case 2://bottom
			fYMax				= fYMin + fOriH;
			
			break;
		case 1://middle
		default:
			break;
		}
		
		if ((fYMax +fYMin) != 0)
		{
			fCenter					= (float)(fYMax + fYMin)/2.0f;
		}
		
		return fCenter;
	}
	

	
	//zoom과 이동 정보를 초기 상태로 되돌린다.
	private void initinfo()
	{
		//기존 지도를 보여준다.
		m_fZoomRatio 								= 1.0f;
		// Clears zoom ratio, pan and touch state, replays the initial zoom, and forces the matrix
		// to be rebuilt on the next draw.
		m_fTouchMovX								= 0;
		m_fTouchMovY								= 0;
		
		
		m_fTouchStartX								= 0;
		m_fTouchStartY								= 0;
		m_fTouchCurrX								= 0;
		m_fTouchCurrY								= 0;
		
		m_fOldDist									= 0f;
		m_fNewDist									= 0f;
		
		m_nTouchMode								   = 0;
		
		ZoomInit();
		
		m_bCalcViewEvnet                               = true;
	}
	
	
	/**
	 * Sets the repaint flag so the scheduled draw repaints the bitmap instead of reusing the
	 * cache.
	 */
	public void UpdateTrafficView()
	{
		invalidate();
		m_bNeedDraw								= true;
	}


	/**
	 * When true, draw() outputs only the base view.
	 */
	public void SetNoNeedDraw(boolean bNoNeedDraw) 
	{
		m_bNoNeedDraw = bNoNeedDraw;
	}


	
	/**
	 * Touch points are mapped into world units with the inverse matrix from the last draw, so drag
	 * deltas can be added directly to the world-space pan translate. Every event is consumed.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		//touch event는 object단위가 아닌 화면의 위치에 대한 event이기 때문에 이 부분은 원상 복귀해서 작업을 해 줍니다.
		float[] pt					  = {0, 0};
		pt[0]						  = event.getX();
		pt[1]						  = event.getY();
		m_Mapmatrix.mapPoints(pt);
		
		float x						  = pt[0];
		float y						  = pt[1];
		if (m_GestureDetector != null)
		{
			m_GestureDetector.onTouchEvent(event);
		}
		
		int action									  						  	= event.getAction();
		// Masking removes the pointer index, so second-finger down and up events are matched as
		// POINTER_DOWN and POINTER_UP.
		int actionCode								  						  = action & MotionEvent.ACTION_MASK; 
		switch (actionCode) 
		{
		case MotionEvent.ACTION_DOWN: 	
			m_nTouchMode								  				  = 1;
			m_fTouchStartX								  				  = x;
			m_fTouchCurrX								  				  = x;
			
			m_fTouchStartY								  				  = y;
			m_fTouchCurrY								  				  = y;
			break;
		// Folds the finished drag into the stored offset. The drawn offset is unchanged, so no
		// redraw is requested.
		case MotionEvent.ACTION_UP: 
			if (m_nTouchMode							  				  == 1)//two touch가 발생되지 않은 상태
			{
				m_fTouchMovX							  				  = m_fTouchMovX+ m_fTouchCurrX-m_fTouchStartX;
				m_fTouchMovY							  				  = m_fTouchMovY + m_fTouchCurrY-m_fTouchStartY;
				
				m_fTouchCurrX							  				  = x;
				m_fTouchStartX							  				  = x;
				
				m_fTouchCurrY							  				  = y;
				m_fTouchStartY							  				  = y;
				//방향과 시작정보를 초기화

				m_nTouchMode						  					  = 0;
			}
			
			break;
		// One pinch is one zoom step. The direction comes from comparing the pointer distances,
		// and equal distances zoom in. After this step, dragging with the remaining finger does
		// nothing until a new touch starts.
		case MotionEvent.ACTION_POINTER_UP: 
			if (m_nTouchMode							  				  == 2)//zoom 조절일 때
			{
				if (m_fOldDist							  				  <= m_fNewDist)
				{
					ZoomIn();
				}
				else
				{
					ZoomOut();
				}
				m_nTouchMode						  					  = 0;
			}
			UpdateTrafficView();
			break;
		// Saves any drag in progress before switching to pinch mode, so the pan is kept.
		case MotionEvent.ACTION_POINTER_DOWN:
			if (m_nTouchMode							  					== 1)
			{
				m_fTouchMovX							  					= m_fTouchMovX + m_fTouchCurrX - m_fTouchStartX;
				m_fTouchMovY							  					= m_fTouchMovY + m_fTouchCurrY - m_fTouchStartY;
				m_fTouchStartX							  					= m_fTouchCurrX;
				m_fTouchStartY							  					= m_fTouchCurrY;
			}
			m_fOldDist								  						= spacing(event);
			m_fNewDist								  						= m_fOldDist;
			m_nTouchMode								  					= 2;
			break;
		// In drag mode every move requests a redraw; in pinch mode only the distance is recorded
		// until a finger lifts.
		case MotionEvent.ACTION_MOVE: 
			if (m_nTouchMode							  					== 2)//zoom값 비교
			{
				m_fNewDist								  					= spacing(event);
			}
			else if (m_nTouchMode						  					== 1)//touch값 비교
			{
				m_fTouchCurrX							  					= x;
				m_fTouchCurrY							  					= y;
				
				UpdateTrafficView();
			}
			break;
		}
	
		return true;
	}

	
	/**
	 * Distance in screen pixels between pointers 0 and 1; it is called only when a second pointer
	 * is down.
	 */
	private float spacing(MotionEvent event) 
	{
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}

	
	
	class LearnGestureListener extends GestureDetector.SimpleOnGestureListener
	{
		@Override
		public boolean onDoubleTap(MotionEvent e)
		{
			//double tap 시 초기 화면으로 되돌린다.
			initinfo();
			
			UpdateTrafficView();
			
			// Returns the superclass result after resetting the view and requesting a redraw.
			return super.onDoubleTap(e);
		}
	}
	
}
