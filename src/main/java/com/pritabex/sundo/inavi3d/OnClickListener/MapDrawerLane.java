/*
 * Renders a lane guidance strip into one reusable offscreen bitmap and returns it wrapped in a
 * BitmapDrawable. The constructor sizes that bitmap from the lane background and measures the
 * piece images once. Draw passes a DrawerParamLane to DrawItem, which redraws only when the
 * parameters differ from the last copy it drew. A redraw paints the background and then either the
 * hipass lanes, or the general lanes laid right to left from m_LaneAreaPos followed by the
 * distance digits and unit to the right of that position. Every drawn piece is fetched through
 * GetBitmap, either by a named resource or by a base id plus an index.
 */
package com.pritabex.sundo.inavi3d.OnClickListener;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.pritabex.sundo.inavi3d.R;
import com.tw.valvatec.NaviGuideDef;

public class MapDrawerLane extends MapDrawer
{        
	/**
	 * Upper limit on the lanes laid out in one strip; wider roads are clipped to this many by the
	 * start and end indexes chosen in DrawItem.
	 */
	public static final int DISP_MAX_LANE_NUM = 8;
	public static final int DISP_MAX_HIPASS_NUM = 5;
	
	/**
	 * Bounds for the indexed image getters below; an index at or above the bound yields null
	 * instead of a resource id.
	 */
	private static final int DISP_MAX_LANE_CODE_CNT = 80;
	private static final int DISP_MAX_LANE_TYPE_CNT = 5;
	private static final int DISP_MAX_SIDEBAR_CNT  = 4;
	
	private static final int DISP_MAX_HIPASS_IDX_CNT	= 25;
	private static final int DISP_MAX_COLOR_NUMBER_CNT	= 10;
	
	private static final int LANETYPE_BUS		= 0;
	private static final int LANETYPE_CHANGE	= 1;
	private static final int LANETYPE_UP		= 2;
	private static final int LANETYPE_DOWN		= 3;	
	
	private static final int	SIDEBAR_ST_DOT   = 0;
	private static final int	SIDEBAR_ST_LINE  = 1;
	private static final int	SIDEBAR_LEFT     = 2;
	private static final int	SIDEBAR_RIGHT    = 3;
	
	private static final int DISTUNIT_M     = 0;
	private static final int DISTUNIT_M_G   = 1;
	private static final int DISTUNIT_KM    = 2;
	private static final int DISTUNIT_KM_G  = 3;
	private static final int DISTUNIT_DOT   = 4;
	private static final int DISTUNIT_DOT_G = 5;	

	private static final int LANE_BG   = 0;
	private static final int LANE_BG_HIPASS   = 1;


	/**
	 * Right edge of the lane area, where lanes are laid leftward and the distance text is placed
	 * rightward. LoadResource overwrites this default.
	 */
	private int m_LaneAreaPos  = 280;
	private int m_nNormalBarWidth = 0;
	
	private int m_nLaneWidth = 0;
	private int m_nLaneHeight = 0;
	private int m_nTypeHeight = 0;
	private int m_nBgWidth = 0;
	private int m_nBgHipassWidth = 0;
	
	private Canvas m_canvasLaneSymbol = null;
	private Bitmap m_BitmapLaneSymbol = null;
	private BitmapDrawable m_bdwLaneSymbol = null;

	/**
	 * Copy of the last parameters drawn, compared in DrawItem so an unchanged request reuses the
	 * bitmap instead of repainting it.
	 */
	private DrawerParamLane m_prevParam = null;
	

	/**
	 * The background is decoded only to size the offscreen bitmap and is recycled right away. The
	 * canvas must exist before LoadResource runs, because the measurements there are scaled to
	 * this canvas's density.
	 */
	public MapDrawerLane(Resources res) {
		super(res);
		
		Bitmap bmLaneBG = BitmapFactory.decodeResource(m_res, R.drawable.lane_bg);
		m_BitmapLaneSymbol = Bitmap.createBitmap(
				bmLaneBG.getWidth(), bmLaneBG.getHeight(), Bitmap.Config.ARGB_8888);
		m_canvasLaneSymbol = new Canvas(m_BitmapLaneSymbol);		
		m_bdwLaneSymbol = new BitmapDrawable(m_res, m_BitmapLaneSymbol);
		bmLaneBG.recycle();
		
		LoadResource(m_canvasLaneSymbol);
	}
	
	/**
	 * Any index other than LANE_BG selects the hipass background.
	 */
	private Bitmap getBackGroundLaneBmap(int index) {
		int nResID;		
		
		if (index == LANE_BG)
		{
			nResID = R.drawable.lane_bg;
		}
		else 
		{
			nResID = R.drawable.lane_bg_hipass;
		}
		
		return GetBitmap(nResID);
	}	

	// The indexed images below are consecutive drawable ids starting at the given base id.
	private Bitmap getLaneCodeBmap(int index) {
		// Accepts lane codes 0 to 79; a higher code returns null.
		if (index >= DISP_MAX_LANE_CODE_CNT)
			return null;
			
		return  GetBitmap(2130837969 + index);		
	}
	
	private Bitmap getLaneRecommBmap() {
		return GetBitmap(R.drawable.lane_bg_recom);
	}

	private Bitmap getLaneTypeBmap(int index) {
		if(index >= DISP_MAX_LANE_TYPE_CNT)
		{
			return null;
		}		

		return GetBitmap(2130838096 + index);
	}
	
	private Bitmap getHipassIdxBmap(int index )  {
			
		if(index >= DISP_MAX_HIPASS_IDX_CNT)
		{
			return null;
		}		
		
		return GetBitmap( 2130838071 + index );
	}
	
	private Bitmap getGreenLaneNumBmap(int index) {	
		
		if(index >= DISP_MAX_COLOR_NUMBER_CNT)
		{
			return null;
		}		
		return GetBitmap( 2130838059 + index);	
	}
	private Bitmap getBlackLaneNumBmap(int index) {	
		
		if (index >= DISP_MAX_COLOR_NUMBER_CNT)
		{
			return null;
		}		
		return GetBitmap( 2130838049 + index );
	}
	

	private Bitmap getSideBarBmap(int nType) {
		if (nType >= DISP_MAX_SIDEBAR_CNT)
		{
			return null;
		}
		return GetBitmap( 2130838105 + nType );
	}
	
	/**
	 * Maps the six unit constants to their images; the _G variants are used when the parameters
	 * report IsGreen. Any other index returns null.
	 */
	private Bitmap getDistUnitBmap(int index)  {
		
		int nResID = 0;
		
		switch (index)
		{
			case DISTUNIT_M     : nResID = R.drawable.lane_m;       break;
			case DISTUNIT_M_G   : nResID = R.drawable.lane_m_g;     break;
			case DISTUNIT_KM    : nResID = R.drawable.lane_km;      break;
			case DISTUNIT_KM_G  : nResID = R.drawable.lane_km_g;    break;
			case DISTUNIT_DOT   : nResID = R.drawable.lane_dot;     break;
			case DISTUNIT_DOT_G : nResID = R.drawable.lane_dot_g;   break;
			default             : return null;
		}
		return GetBitmap(nResID);
	}
	
	/**
	 * True for lane types 1, 7, 8, 9 and 10. The lanecode argument is not consulted; only the type
	 * at idx and a positive lane count matter.
	 */
	private boolean IsLeftPocket(int idx, int lanecode, int nLaneNum, byte[] arrLaneType)
	{
	    boolean ispocket = false;
	
        if(nLaneNum > 0)
        {
            // left pocket
        	byte laneType = arrLaneType[idx];
            // Several of these values also map to a badge in GetLaneTypeImgName; for example, 9 is
            // both a left pocket and a bus lane.
            if (( laneType == 1 ) ||
            	( laneType == 9 ) ||
            	( laneType == 10 ) ||
            	( laneType == 8 ) ||
            	( laneType == 7 ) 	            )
            {
                ispocket = true;
            }
        }
	    return ispocket;
	}
	
	/**
	 * True for lane types 2, 11, 12, 13 and 14, which mirror the left pocket set.
	 */
	private boolean IsRightPocket(int idx, int lanecode, int nLaneNum, byte[] arrLaneType)
	{
	    boolean ispocket = false;	
	    
        if(nLaneNum > 0)
        {
            // right pocket
            byte laneType = arrLaneType[idx];
            if ( ( laneType == 2 ) ||
            	( laneType == 13 ) ||
            	( laneType == 14 ) ||
            	( laneType == 12 ) ||
            	( laneType == 11 ) )
            {
                ispocket = true;
            }
        }
	    return ispocket;
	}
	 

	/**
	 * Measures the piece images once so the draw methods can step positions by fixed widths. Sizes
	 * are scaled to the given canvas's density, and every decoded bitmap is recycled afterwards.
	 */
	private void LoadResource(Canvas canvas) {
		Bitmap tmpLaneBg = null;
		Bitmap tmpHipassBg = null;
		Bitmap tmpLaneCode = null;	
		Bitmap tmpLaneType = null;
		Bitmap tmpSideBar = null;
		
		Resources res = m_res;
        
        tmpLaneBg    = BitmapFactory.decodeResource(res, R.drawable.lane_bg);
        tmpHipassBg  = BitmapFactory.decodeResource(res, R.drawable.lane_bg_hipass);
        tmpLaneCode  = BitmapFactory.decodeResource(res, R.drawable.lane_code_00);
        tmpLaneType  = BitmapFactory.decodeResource(res, R.drawable.lane_info_00_bus);
        tmpSideBar   = BitmapFactory.decodeResource(res, R.drawable.lane_sidebar02);
        
        // Leaves room for two lane cells on the right for the distance text. For example, a 300 px
        // background and 40 px lane cells give 220.
        m_LaneAreaPos = (short)(tmpLaneBg.getWidth() - tmpLaneCode.getWidth()*2);
        m_nNormalBarWidth    = tmpSideBar.getScaledWidth(canvas);
        m_nLaneWidth   = tmpLaneCode.getScaledWidth(canvas);
        m_nLaneHeight  = tmpLaneCode.getScaledHeight(canvas);
        m_nTypeHeight  = tmpLaneType.getScaledHeight(canvas);
        m_nBgWidth     = tmpLaneBg.getScaledWidth(canvas);
        m_nBgHipassWidth = tmpHipassBg.getScaledWidth(canvas);
        
        tmpLaneBg.recycle();
        tmpHipassBg.recycle();
        tmpLaneCode.recycle();        
        tmpLaneType.recycle();
        tmpSideBar.recycle();
	}
	

	/**
	 * Builds the strip or reuses it. The returned drawable is always the same instance backed by
	 * m_BitmapLaneSymbol, so its pixels change on the next redraw. A lane count of zero or less
	 * returns null and leaves m_prevParam untouched.
	 */
	private BitmapDrawable DrawItem(DrawerParamLane dwParam) 
	{
		int startleft = 0;
		int starttop = 0;		
		int lane_num = dwParam.GetLaneNum();
		int align = dwParam.GetAlign();
	    int startidx = 0;
	    int endidx = 0; 
	    
		
		if(lane_num <= 0) {
			return null;
		}
		else {
			
			if (m_prevParam == null || !m_prevParam.IsEqual(dwParam) ) {
				
				// Stores the request before drawing, so the next call with equal parameters takes
				// the reuse branch.
				m_prevParam = dwParam.Copy(m_prevParam);
								
				Canvas canvas = m_canvasLaneSymbol;
				
				// Clears to transparent so no pieces from the previous strip remain.
				m_BitmapLaneSymbol.eraseColor(0);
				startleft = 0;
				starttop = 0;
				
				canvas.drawBitmap(getBackGroundLaneBmap(LANE_BG), startleft,starttop, null );
		
				// align : 0(l), 1(c), 2(r), 3(a)
			    if (align == 0 ||
			        align == 1 ||
			        lane_num < DISP_MAX_LANE_NUM)
			    {
			        // Left or centre alignment, or fewer than eight lanes, shows lanes from index
			        // 0. With 10 lanes and align 0 this gives 0..8, which hides lanes 8 and 9.
			        startidx = 0;
			        endidx = (lane_num < DISP_MAX_LANE_NUM) ? (lane_num) : DISP_MAX_LANE_NUM;
			    }
			    else
			    {
			        // Any other alignment with at least eight lanes shows the last eight lanes.
			        // For example, 10 lanes give startidx 2 and endidx 10.
			        startidx = lane_num - DISP_MAX_LANE_NUM;    // to draw from right side
			        endidx = lane_num;
			    } 
			        
				if (dwParam.IsHipass()) 
				{
					// The hipass path ignores the clipped range and scans all lanes; it draws no
					// distance text.
					DrawHipassLane(canvas, 0, lane_num, dwParam);
					
					return m_bdwLaneSymbol;
				}
				else
				{				
					DrawGeneralLane(canvas, startidx, endidx, dwParam);
					
			        startleft = m_LaneAreaPos + 2;
			        
			        // The displayed distance is split into two digits below: kilometres with one
			        // decimal from 1000 up, and otherwise hundreds and tens of metres.
			        short dist = (short)NaviGuideDef.MakeDisplayDistance(dwParam.GetDistance());
			        short fir_num;
			        short sec_num;
			        
			        Bitmap bmFirstNum;
			        Bitmap bmSecondNum;
			        Bitmap bmK;
			        Bitmap bmM;
			        
			        // Centres the digits vertically. For example, a 60 px background and 30 px
			        // digits give a top of 15.
			        starttop = ( getBackGroundLaneBmap(LANE_BG).getScaledHeight(canvas) - 
			        				getGreenLaneNumBmap(0).getScaledHeight(canvas))/2;;
			        
			        if (dist >= 1000)
			        {
			            
			         	// For example, 2350 gives 2 and 3, drawn as the digit 2, the dot, 3 and
			         	// the km unit.
			         	fir_num = (short)(dist/1000);;
			         	sec_num = (short)((dist%1000)/100);;	  
						
			         	startleft = m_LaneAreaPos + 7;
			            if (dwParam.IsGreen())
			            {
				            bmFirstNum = getGreenLaneNumBmap(fir_num);
				            bmSecondNum = getGreenLaneNumBmap(sec_num);
				            bmK = getDistUnitBmap(DISTUNIT_KM_G);
				            bmM = getDistUnitBmap(DISTUNIT_DOT_G);
			            }
			            else
			            {
				            bmFirstNum = getBlackLaneNumBmap(fir_num);
				            bmSecondNum = getBlackLaneNumBmap(sec_num);
				            bmK = getDistUnitBmap(DISTUNIT_KM);
				            bmM = getDistUnitBmap(DISTUNIT_DOT);
			            }

			            // A zero first digit is not drawn, but its width is still advanced below,
			            // so the columns keep their positions.
			            if (fir_num > 0)
			            {
			                canvas.drawBitmap(bmFirstNum, startleft, starttop, null);
			            }
			            
			            startleft += bmFirstNum.getScaledWidth(canvas);
			            canvas.drawBitmap(bmM, startleft, starttop, null);
			            
			            startleft += bmM.getScaledWidth(canvas);
			            if (sec_num > 0 || (fir_num > 0 && sec_num >= 0))
			            {
			                canvas.drawBitmap(bmSecondNum, startleft, starttop, null);
			            }
			            
			            startleft += bmSecondNum.getScaledWidth(canvas);				            
			            canvas.drawBitmap(bmK, startleft, starttop, null);
			        }
			        else
			        {
			         	// For example, 730 gives 7 and 3, drawn as 7, 3, a fixed 0 and the m unit.
			         	// For 45, the first digit is blank and 4, 0 and m follow.
			         	fir_num = (short)(dist/100);;
			         	sec_num = (short)((dist%100)/10);;	  
			         	          
			            if (dwParam.IsGreen())
			            {
				            bmFirstNum = getGreenLaneNumBmap(fir_num);
				            bmSecondNum = getGreenLaneNumBmap(sec_num);
				            bmK = getDistUnitBmap(DISTUNIT_M_G);
				            bmM = getGreenLaneNumBmap(0);
			            }
			            else
			            {
				            bmFirstNum = getBlackLaneNumBmap(fir_num);
				            bmSecondNum = getBlackLaneNumBmap(sec_num);
				            bmK = getDistUnitBmap(DISTUNIT_M);
				            bmM = getBlackLaneNumBmap(0);
			            }			            
			            
			            if (fir_num > 0)
			            {
			                canvas.drawBitmap(bmFirstNum, startleft, starttop, null);
			            }
			            
			            startleft += bmFirstNum.getScaledWidth(canvas);
			            // The second digit shows when it is nonzero or when a first digit precedes
			            // it; for 5, both digits are skipped and only 0 and m appear.
			            if (sec_num > 0 || (fir_num > 0 && sec_num >= 0))
			            {
			                canvas.drawBitmap(bmSecondNum, startleft, starttop, null);
			            }
			            
			            startleft += bmFirstNum.getScaledWidth(canvas);
			            canvas.drawBitmap(bmM, startleft, starttop, null);
			            
			            startleft += bmM.getScaledWidth(canvas);				            
			            canvas.drawBitmap(bmK, startleft, starttop, null);
			        }
			        
			        return m_bdwLaneSymbol;
					
				}  
			}
			else
			{
				// Unchanged parameters: the existing bitmap is returned without repainting, and
				// the request is flagged as equal.
				DrawerParamLane dwParamT = (DrawerParamLane) dwParam;
				dwParamT.SetIsEqual(true);
				
				return m_bdwLaneSymbol;
			}      
		}				
	}  
	
	/**
	 * Lays the hipass lanes leftward from m_LaneAreaPos, leaving one bar width free at the right
	 * edge, which is filled after the loop. Only lanes whose code is 0x4D or more are drawn, at
	 * most DISP_MAX_LANE_NUM of them.
	 */
	private void DrawHipassLane(Canvas canvas, int startidx, int endidx, DrawerParamLane dwParam)
	{
		int startleft = m_LaneAreaPos;
		int starttop = 0;         
	  
		int hp_cnt = 0;
		int lane_code; 					    
	    byte[] lanecode = dwParam.GetLaneCode();
	    
	    // Drawn over the normal background, which DrawItem has already painted, and aligned to its
	    // right edge.
	    canvas.drawBitmap(getBackGroundLaneBmap(LANE_BG_HIPASS), 
	    		m_nBgWidth - m_nBgHipassWidth, starttop, null);
	    	
		startleft -= m_nNormalBarWidth;
	    for (int i = endidx - 1; i >= 0 && hp_cnt <= DISP_MAX_LANE_NUM - 1 ; i--)
	    {
	        // draw from the rightmost lane to the left
	        lane_code = lanecode[i];
	        if (lane_code >= 0x4D)  // HIPASS
	        {
	            startleft -= m_nLaneWidth;
	            Bitmap lane = getLaneCodeBmap(lane_code);
	            canvas.drawBitmap( lane, startleft, starttop, null);	
	            
	            // The badge is chosen by the lane's absolute index i, not by its position among
	            // the drawn hipass lanes.
	            Bitmap type = getHipassIdxBmap(i);            
	            canvas.drawBitmap( type, startleft, 
	            		(m_nLaneHeight - m_nTypeHeight + starttop), 
	            		null);	
	                       
	            hp_cnt++;
	            // Each hipass lane is followed by a bar on its left; it is dotted only after lane
	            // 0.
	            startleft -= m_nNormalBarWidth;
	            
	            // draw side bar
	            if(i == 0)            
	            	canvas.drawBitmap( getSideBarBmap(SIDEBAR_ST_DOT), startleft, starttop, null );
	            else            
	            	canvas.drawBitmap( getSideBarBmap(SIDEBAR_ST_LINE), startleft, starttop, null );
	        }
	    }
	 
	    startleft = m_LaneAreaPos - m_nNormalBarWidth;
	    // The edge bar is dotted only when more than DISP_MAX_LANE_NUM hipass lanes exist, so some
	    // were not drawn.
	    hp_cnt = 0;
	    for (int i = 0; i < endidx; i++)
	    	if (lanecode[i] >= 0x4D) hp_cnt++;
	    if (hp_cnt > DISP_MAX_LANE_NUM)
	    {
	    	canvas.drawBitmap(getSideBarBmap(SIDEBAR_ST_DOT), startleft, starttop, null );
	        
	    }
	    else
	    {
	    	canvas.drawBitmap(getSideBarBmap(SIDEBAR_ST_LINE), startleft, starttop, null );
	    }
	}
	
	/**
	 * Maps a lane type to its badge: 5, 9 and 13 to bus; 6, 10 and 14 to change; 3, 7 and 11 to
	 * up; 4, 8 and 12 to down. Other values, or a null array, give null, and no badge is drawn.
	 */
	private Bitmap GetLaneTypeImgName(int abs_idx, byte[] arrLaneType)
	{
	    Bitmap LaneType = null;
		
		if (arrLaneType != null )
	    {
			byte laneType = arrLaneType[abs_idx];
			
			switch (laneType) {
			// lane type info
			case 5:
			case 9:
			case 13:
				LaneType = getLaneTypeBmap(LANETYPE_BUS);
				break;

			case 6:
			case 10:
			case 14:
				LaneType = getLaneTypeBmap(LANETYPE_CHANGE);
				break;

			case 3:
			case 7:
			case 11:
				LaneType = getLaneTypeBmap(LANETYPE_UP);
				break;

			case 4:
			case 8:
			case 12:
				LaneType = getLaneTypeBmap(LANETYPE_DOWN);
				break;
			}
	    }
	    return LaneType;
	}

	/**
	 * Only a positive byte marks a recommended lane; zero and negative values do not.
	 */
	private boolean GetIsLaneRecommend(int abs_idx, byte[] arrLaneRecomm)
	{
		if(arrLaneRecomm[abs_idx] > 0) return true;
		else return false;
	}
	
	/**
	 * Lays lanes from endidx-1 down to startidx, moving startLeft leftward from m_LaneAreaPos by
	 * each bar and lane width. The rightmost and leftmost lanes are handled apart because they
	 * also draw the outer bars.
	 */
	private void DrawGeneralLane(Canvas canvas, int startidx, int endidx, DrawerParamLane dwParam)
	{	
		int startLeft = m_LaneAreaPos;
		int startTop = 0;
		// This evaluates to m_nNormalBarWidth, so a left pocket bar moves the pen by one normal
		// bar width.
		int Lpocketbarwidth = getSideBarBmap(SIDEBAR_LEFT).getScaledWidth(canvas) - 
				(getSideBarBmap(SIDEBAR_LEFT).getScaledWidth(canvas) - m_nNormalBarWidth);
		int Rpocketbarwidth = getSideBarBmap(SIDEBAR_RIGHT).getScaledWidth(canvas);
		int align = dwParam.GetAlign();
		int lane_num = dwParam.GetLaneNum();
	    int cur_lanecode;
	    int nrv_lanecode;
	    
	    if(lane_num <= 0) 
	    {
	       return;
	    }
	    
	    byte[] lanecode = dwParam.GetLaneCode();
	
	    if (lanecode == null )     
	    {
	       return;
	    }
	  
	    int i = endidx - 1; // start cur    
	 
	    // Rightmost drawn lane. Its outer right bar is dotted only when align is not 2 and more
	    // than eight lanes exist.
	    cur_lanecode = lanecode[i];
	    if (IsLeftPocket(i, cur_lanecode, lane_num, dwParam.GetLaneType()))                   
	    {
	        startLeft -= m_nNormalBarWidth;
	        // corner case: draw right sidebar (align 2 = right)
	        if (align == 2 || lane_num <= DISP_MAX_LANE_NUM)
	        {
	            canvas.drawBitmap( getSideBarBmap(SIDEBAR_ST_LINE), startLeft, startTop, null );
	        }
	        else
	        {
	            canvas.drawBitmap( getSideBarBmap(SIDEBAR_ST_DOT), startLeft, startTop, null );
	        }        
	        startLeft -= m_nLaneWidth;
	
	        DrawLaneSymbol(canvas, i, cur_lanecode, startLeft, startTop, dwParam.GetLaneType(), dwParam.GetLaneRecomm());
	                    
	        startLeft -= Lpocketbarwidth;
	        canvas.drawBitmap( getSideBarBmap(SIDEBAR_LEFT), startLeft, startTop, null );
	    }
	    else if (IsRightPocket(i, cur_lanecode, lane_num, dwParam.GetLaneType()))
	    {
	        startLeft -= Rpocketbarwidth;    
	        canvas.drawBitmap( getSideBarBmap(SIDEBAR_RIGHT), startLeft, startTop, null );    
	        
	        // The lane overlaps the wider pocket bar by its excess width. For example, a 4 px
	        // normal bar, a 10 px pocket bar and a 40 px lane move the pen by 34, leaving 4 px of
	        // bar visible.
	        startLeft -= m_nLaneWidth - (Rpocketbarwidth - m_nNormalBarWidth);
	        DrawLaneSymbol(canvas, i, cur_lanecode, startLeft, startTop, dwParam.GetLaneType(), dwParam.GetLaneRecomm());
	    }
	    else
	    {
	        startLeft -= m_nNormalBarWidth;
	        if (align == 2 || lane_num <= DISP_MAX_LANE_NUM)
	            canvas.drawBitmap( getSideBarBmap(SIDEBAR_ST_LINE), startLeft, startTop, null);
	        else
	            canvas.drawBitmap( getSideBarBmap(SIDEBAR_ST_DOT), startLeft, startTop, null);
	
	        startLeft -= m_nLaneWidth;
	        DrawLaneSymbol(canvas, i, cur_lanecode, startLeft, startTop, dwParam.GetLaneType(), dwParam.GetLaneRecomm());        
	    }
	
	    //------------------------------------> 
	    // draw rear part - from 2nd
	    //------------------------------------> 
	    if(lane_num > 1)
	    {
		    // The loop stops above startidx, because the leftmost lane also needs the outer left
		    // bar and is drawn after the loop.
		    for (i= endidx - 2; i > startidx; i--)
		    {
		    	// The lane to the right is checked because a left pocket lane already ends with
		    	// its own pocket bar, so a following left pocket lane needs no separating bar.
		    	nrv_lanecode = lanecode[i + 1];
		        cur_lanecode = lanecode[i];
		        if (IsLeftPocket(i, cur_lanecode, lane_num, dwParam.GetLaneType()))
		        {
		            if (!IsLeftPocket(i + 1, nrv_lanecode, lane_num, dwParam.GetLaneType()))
		            {
		                startLeft -= m_nNormalBarWidth;
		                canvas.drawBitmap( getSideBarBmap(SIDEBAR_ST_LINE), startLeft, startTop, null );       
		            }                    
		            startLeft -= m_nLaneWidth;
		            DrawLaneSymbol(canvas, i, cur_lanecode, startLeft, startTop, dwParam.GetLaneType(), dwParam.GetLaneRecomm());
		                    
		            startLeft -= Lpocketbarwidth;    
		            canvas.drawBitmap( getSideBarBmap(SIDEBAR_LEFT), startLeft, startTop, null );
		        }
		        else if (IsRightPocket(i, cur_lanecode, lane_num, dwParam.GetLaneType()))
		        {    
		            startLeft -= Rpocketbarwidth;        
		            canvas.drawBitmap( getSideBarBmap(SIDEBAR_RIGHT), startLeft, startTop, null );
		          
		            startLeft -= m_nLaneWidth - (Rpocketbarwidth - m_nNormalBarWidth);
		            DrawLaneSymbol(canvas, i, cur_lanecode, startLeft, startTop, dwParam.GetLaneType(), dwParam.GetLaneRecomm());                    
		        }
		        else
		        {
		            startLeft -= m_nNormalBarWidth;
		            canvas.drawBitmap( getSideBarBmap(SIDEBAR_ST_LINE), startLeft, startTop, null );
		                    
		            startLeft -= m_nLaneWidth;
		            DrawLaneSymbol(canvas, i, cur_lanecode, startLeft, startTop, dwParam.GetLaneType(), dwParam.GetLaneRecomm());        
		        }        
		    }
    
	    	// leftmost lane
	    	nrv_lanecode = lanecode[i + 1];
	        // After the loop, i equals startidx, because endidx minus startidx is at least two.
	        // This lane also draws the outer left bar.
	        cur_lanecode = lanecode[i];
	        if (IsLeftPocket(i, cur_lanecode, lane_num, dwParam.GetLaneType()))
	        {
	            if (!IsLeftPocket(i + 1, nrv_lanecode, lane_num, dwParam.GetLaneType()))
	            {
	                startLeft -= m_nNormalBarWidth;
	                canvas.drawBitmap( getSideBarBmap(SIDEBAR_ST_LINE), startLeft, startTop, null );
	            }
	            
	            startLeft -= m_nLaneWidth;
	            DrawLaneSymbol(canvas, i, cur_lanecode, startLeft, startTop, dwParam.GetLaneType(), dwParam.GetLaneRecomm());
	                    
	            startLeft -= Lpocketbarwidth;    
	            canvas.drawBitmap( getSideBarBmap(SIDEBAR_LEFT), startLeft, startTop, null );
	        }
	        else if (IsRightPocket(i, cur_lanecode, lane_num, dwParam.GetLaneType()))
	        {
	            startLeft -= Rpocketbarwidth;        
	            canvas.drawBitmap( getSideBarBmap(SIDEBAR_RIGHT), startLeft, startTop, null );
	          
	            startLeft -= m_nLaneWidth - (Rpocketbarwidth - m_nNormalBarWidth);
	            DrawLaneSymbol(canvas, i, cur_lanecode, startLeft, startTop, dwParam.GetLaneType(), dwParam.GetLaneRecomm());
	
	            // The outer left bar is dotted only for align 2 with more than eight lanes, when
	            // startidx is above zero and lanes to the left are not shown.
	            startLeft -= m_nNormalBarWidth;
                // corner case : draw left sidebar
                if (align == 2 && lane_num > DISP_MAX_LANE_NUM)
                {
                	canvas.drawBitmap( getSideBarBmap(SIDEBAR_ST_DOT), startLeft, startTop, null);
                }
                else
                {
                	canvas.drawBitmap( getSideBarBmap(SIDEBAR_ST_LINE), startLeft, startTop, null);
                }
	        }
	        else
	        {
	            if (!IsLeftPocket(i + 1, nrv_lanecode, lane_num, dwParam.GetLaneType()))
	            {
	                startLeft -= m_nNormalBarWidth;
	                canvas.drawBitmap( getSideBarBmap(SIDEBAR_ST_LINE), startLeft, startTop, null );       
	            }                    
	            startLeft -= m_nLaneWidth;
	            DrawLaneSymbol(canvas, i, cur_lanecode, startLeft, startTop, dwParam.GetLaneType(), dwParam.GetLaneRecomm());                    
	
	            startLeft -= m_nNormalBarWidth;
	            
	            // corner case : draw left sidebar
                if (align == 2 && lane_num > DISP_MAX_LANE_NUM)
                {
                    canvas.drawBitmap( getSideBarBmap(SIDEBAR_ST_DOT), startLeft, startTop, null);
                }
                else
                {
                    canvas.drawBitmap( getSideBarBmap(SIDEBAR_ST_LINE), startLeft, startTop, null);
                }
	        }
	    }
	    
	}
	

	/**
	 * The recommendation highlight is drawn first, then the lane image, then the type badge
	 * aligned to the cell's bottom. Nothing is drawn when the lane code has no image.
	 */
	private void DrawLaneSymbol(Canvas canvas, int idx, int lanecode, int left, int top, byte[] arrLaneType, byte[] arrLaneRecomm)
	{
		Bitmap pBs;
		Bitmap pBi;
		
	    pBs = GetLaneTypeImgName(idx, arrLaneType);        
	    pBi = getLaneCodeBmap(lanecode);
	    
	    if (pBi != null)
	    {
	    	if(GetIsLaneRecommend(idx, arrLaneRecomm))
	    	{

	    		canvas.drawBitmap( getLaneRecommBmap(), left, top, null );
	    	}	      
	        canvas.drawBitmap( pBi, left, top, null );  
	        
	        if(pBs != null)
	        {
	        	canvas.drawBitmap( pBs, left, m_nLaneHeight - m_nTypeHeight + top, null );
	        }
	    }
	}
	
	/**
	 * Any other parameter type, or null, returns null without drawing. FinishDraw runs even when
	 * DrawItem returned null.
	 */
	@Override
	protected Drawable Draw(DrawerParam dwParam) {		
		if (dwParam != null && dwParam instanceof DrawerParamLane) {
			Drawable ret = DrawItem((DrawerParamLane) dwParam);
			
			FinishDraw();
			
			return ret;
		}
		return null;		
	}

}
