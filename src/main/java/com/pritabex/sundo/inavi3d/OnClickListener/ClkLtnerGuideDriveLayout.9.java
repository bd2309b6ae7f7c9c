package com.pritabex.sundo.inavi3d.OnClickListener;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.pritabex.sundo.inavi3d.NaviInterface.INaviOnClickListener;
import com.pritabex.sundo.inavi3d.NaviMsgType;
import com.pritabex.sundo.inavi3d.R;
import com.pritabex.sundo.inavi3d.RouteTblMgr;
import com.pritabex.sundo.inavi3d.UIActivity;

public class ClkLtnerGuideDriveLayout extends INaviOnClickListener 
                                  implements View.OnLongClickListener, 
                                  AbsListView.OnScrollListener, View.OnTouchListener, 
                                  Animation.AnimationListener
{
	private UIActivity m_parentActivity;
	private View       m_parentLayout;
	
	private boolean m_bIsIngOpenAni, m_bIsIngCloseAni, m_bIsPrevAlpha;
	private Animation m_animAlphaClose;
	private int     m_nCurViewMode, m_nCurViewModeSecView;
	private int    	m_nCurRealViewMode;
	private int     m_nCurLayoutStatus;
	private int     m_nHeightBottomRouteInfoBar, m_nHeightLaneBar;
	private boolean m_bTimeType, m_bAmPm;
	
	private LinearLayout m_layoutBottomRouteInfo;
	private ImageButton  m_imgBtnClock, m_imgBtnTconPlus;
	private ImageView    m_imgViewBottomCurPosInfo;
	private ImageView    m_imgViewBottomRouteOption;
	private ImageView    m_imgViewBottomDistance;
	private ImageView    m_imgViewBottomTime;
	private ImageView 	 m_imgViewBottomHorizontalDivision;
	private ImageView 	 m_imgViewBottomVerticalDivision;
	private TextView     m_tvBottomCurPosText, m_tvBottomDistance;
	private TextView     m_tvBottomCurPosTextForPotrait;
	private TextView     m_tvBottomTime;
	
	private ImageButton  m_imgBtnLane, m_imgBtnMapViewMode, m_imgBtnMapViewModeSecondView;
	private Button m_btnDirectionInfoBar;
	private RelativeLayout m_rlLaneDir;
	
	
	
	/**
	 * Redraws the bottom route-info bar. When both cached strings exist and every argument matches
	 * the last call, it returns at once. Text compares ignore case, so a case-only change is not
	 * redrawn. The distance must be exactly equal as a float.
	 */
	private void SetCurLocationInfo(String strLocation, float fDist, String strTime, boolean bIsExistRoute,
			 					    boolean bIsGoal, boolean bTimeType, boolean bAmPm)
	{
		try
		{
			if( m_strLatestLocation != null && m_strLatestTime != null )
			{
				if( strLocation.equalsIgnoreCase(m_strLatestLocation) &&
					m_fLatestDist == fDist && strTime.equalsIgnoreCase(m_strLatestTime) &&
					m_bIsExistRoute == bIsExistRoute && m_bIsGoal == bIsGoal &&
					m_bTimeType == bTimeType && m_bAmPm == bAmPm )
					return;
			}
			m_strLatestLocation = strLocation;
			m_strLatestTime     = strTime;
			
			m_strLatestLocation = strLocation;
			m_fLatestDist 		= fDist;
			m_strLatestTime 	= strTime;
			
			m_bIsExistRoute = bIsExistRoute;
			if (bIsExistRoute)
	        {
				if( !m_layoutBottomRouteInfo.isEnabled() )
					m_layoutBottomRouteInfo.setEnabled(true);
				
				if( m_imgViewBottomCurPosInfo.getVisibility() != View.VISIBLE )
					m_imgViewBottomCurPosInfo.setVisibility(View.VISIBLE);
				
				if( m_imgViewBottomRouteOption.getVisibility() != View.VISIBLE )
					m_imgViewBottomRouteOption.setVisibility(View.VISIBLE);
				
				if( m_imgViewBottomDistance.getVisibility() != View.VISIBLE )
					m_imgViewBottomDistance.setVisibility(View.VISIBLE);

				if( m_imgViewBottomTime.getVisibility() != View.VISIBLE )
					m_imgViewBottomTime.setVisibility(View.VISIBLE);
				
				if( m_tvBottomCurPosText.getVisibility() != View.VISIBLE )
					m_tvBottomCurPosText.setVisibility(View.VISIBLE);
				
				
				// In portrait the separators are optional views, so they are null-checked. The
				// portrait-only location text is hidden here because the main location text is
				// shown instead.
				if(m_parentLayout.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
				{
					if(m_imgViewBottomHorizontalDivision != null && m_imgViewBottomHorizontalDivision.getVisibility() != View.VISIBLE)
						m_imgViewBottomHorizontalDivision.setVisibility(View.VISIBLE);
					if(m_imgViewBottomVerticalDivision != null && m_imgViewBottomVerticalDivision.getVisibility() != View.VISIBLE)
						m_imgViewBottomVerticalDivision.setVisibility(View.VISIBLE);
					
					
					
					if(m_tvBottomCurPosTextForPotrait != null && m_tvBottomCurPosTextForPotrait.getVisibility() == View.VISIBLE)
					{
						// Text.
						m_tvBottomCurPosTextForPotrait.setVisibility(View.GONE);
					}
				}
	        	
				String strSelOpt = RouteTblMgr.getInstance().GetSelectedRouteOption();
				// A null or empty selected option falls back to the option currently being guided.
				if (strSelOpt == null)
					strSelOpt = "";
				
				if( strSelOpt.length() == 0 )
	    			strSelOpt = RouteTblMgr.getInstance().CurGuideOption();
				
	    		int nSelOption = RouteTblMgr.getInstance().GetRouteOptArrayIndex(strSelOpt);
	    		
	    		
	    		// Icon.
	    		int nResID = 0;
	    		if(bIsGoal == true)
	    			nResID = R.drawable.icon_goal; // goal
				else
					nResID = R.drawable.icon_current_position; // origin
				
				// The image is cleared only when the goal flag flips since the last call.
				// Otherwise the icon is set directly.
				if(bIsGoal != m_bIsGoal)
				{
					// 강제 이미지 삭제
					m_imgViewBottomCurPosInfo.setImageResource(0);
				}				
				m_imgViewBottomCurPosInfo.setImageResource(nResID);
				
	    		// Text.
				if(strLocation != null)
				{
					if(m_tvBottomCurPosText.getText().toString().equalsIgnoreCase(strLocation) == false)
						m_tvBottomCurPosText.setText(strLocation);
				}
				
				// Option Background Image.
				DrawerParamRouteOpt dwParam = new DrawerParamRouteOpt();
	    		dwParam.SetIsEqual(false);
	    		dwParam.SetRouteOption(nSelOption);
				BitmapDrawable bmCanvas = (BitmapDrawable)m_parentActivity.GetMapUIDrawer().DrawRouteOption(dwParam);
				
				SetImageDrawable(m_imgViewBottomRouteOption, bmCanvas);
				
				// DIST.
				if(fDist > 0)
				{
					// Icon.
					nResID = R.drawable.icon_destination_goal;
					m_imgViewBottomDistance.setImageResource(nResID);
					
					// Text.
					String strDist = Float.toString(fDist);
					strDist += "km";
					if(m_tvBottomDistance.getText().toString().equalsIgnoreCase(strDist) == false)
						m_tvBottomDistance.setText(strDist);
				}
				// TIME or REMTIME
				// Icon.
	    		nResID = 0;
	    		// Remaining-time mode ignores bAmPm. Only arrival-time mode chooses the AM or PM
	    		// icon.
	    		if( bTimeType )
	    			nResID = R.drawable.icon_remaining_time;
	    		else
	    		{
	    			if( bAmPm )
	    				nResID = R.drawable.icon_destination_time_am;
	    			else
	    				nResID = R.drawable.icon_destination_time_pm;
	    		}
	    		
	    		// The time icon is cleared when either time flag changed since the last call.
	    		if( bAmPm != m_bAmPm || bTimeType !=m_bTimeType )
	    		{
	    			// 강제 이미지 삭제
	    			m_imgViewBottomTime.setImageResource(0);
	    		}
	    			
	    		m_imgViewBottomTime.setImageResource(nResID);
	    		
	    		// Text.
				if(strTime != null)
				{
					if(m_tvBottomTime.getText().toString().equalsIgnoreCase(strTime) == false)
						m_tvBottomTime.setText(strTime);
				}	    		
	        }
			else
			{
				if( m_layoutBottomRouteInfo.isEnabled() )
					m_layoutBottomRouteInfo.setEnabled(false);
				
				// Text Bottom.
				if(strLocation != null)
				{
					if(m_tvBottomCurPosText.getText().toString().equalsIgnoreCase(strLocation) == false)
						m_tvBottomCurPosText.setText(strLocation);
				}
				
				if( m_imgViewBottomCurPosInfo.getVisibility() == View.VISIBLE )
					m_imgViewBottomCurPosInfo.setVisibility(View.GONE);
				
				if( m_imgViewBottomRouteOption.getVisibility() == View.VISIBLE )
					m_imgViewBottomRouteOption.setVisibility(View.GONE);
				
				if( m_imgViewBottomDistance.getVisibility() == View.VISIBLE )
					m_imgViewBottomDistance.setVisibility(View.GONE);
				
				if( m_imgViewBottomTime.getVisibility() == View.VISIBLE )
					m_imgViewBottomTime.setVisibility(View.GONE);
				
				// With no route, portrait swaps the two location texts: the portrait text is shown
				// and the main one hidden. This is the reverse of the route branch.
				if(m_parentLayout.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
				{
					if(m_imgViewBottomHorizontalDivision != null && m_imgViewBottomHorizontalDivision.getVisibility() == View.VISIBLE)
						m_imgViewBottomHorizontalDivision.setVisibility(View.GONE);
					if(m_imgViewBottomVerticalDivision != null && m_imgViewBottomVerticalDivision.getVisibility() == View.VISIBLE)
						m_imgViewBottomVerticalDivision.setVisibility(View.GONE);
					
					if(m_tvBottomCurPosTextForPotrait != null)
					{
						// Visible.
						if(m_tvBottomCurPosTextForPotrait.getVisibility() != View.VISIBLE)
							m_tvBottomCurPosTextForPotrait.setVisibility(View.VISIBLE);
						
						// Text.
						if(strLocation != null)
						{
							// 아래쪽 Text가 설정된 Text와 비교해서 같지 않을 때만 변경 한다.
							if(m_tvBottomCurPosTextForPotrait.getText().toString().equalsIgnoreCase(strLocation) == false)
								m_tvBottomCurPosTextForPotrait.setText(strLocation);
						}
					}
					
					if(m_tvBottomCurPosText != null && m_tvBottomCurPosText.getVisibility() == View.VISIBLE)
					{
						// Text.
						m_tvBottomCurPosText.setVisibility(View.GONE);
					}
				}
				
				// DIST.
				// Text.
				if(m_tvBottomDistance.getText().length() > 0)
					m_tvBottomDistance.setText("");
				
				// TIME
				// Text.
				if(m_tvBottomTime.getText().length() > 0)
					m_tvBottomTime.setText("");
			}			
		}
		catch (Exception e)
		{
			e.printStackTrace();		
		}
		finally
		{
			// These flags are updated in finally, so they match the last call even if drawing
			// threw. The next call compares against them to decide whether to clear the icons
			// first.
			m_bIsGoal = bIsGoal;
			m_bTimeType = bTimeType;
			m_bAmPm = bAmPm;
		}			
	}
	
	/**
	 * Shows the lane image only when there are lanes, the map is not in move mode, and no open or
	 * close animation is running. Otherwise it is hidden with INVISIBLE, so it keeps its layout
	 * space.
	 */
	private void    SetLaneSymbol(short nIdx, short nAlign, short nDist, short nLaneNum, 
			                      short bIsHipass, byte[] arrLaneCode, byte[] arrLaneType, byte[] arrLaneRecomm, String strDirInfo, boolean bIsGreen)
    {
		try
        {
			if( nLaneNum > 0 && m_nCurLayoutStatus != NaviMsgType.DP_MSG_MAP_MOVE_MODE.ordinal()
				&& !m_bIsIngOpenAni && !m_bIsIngCloseAni )
			{
				SetLaneLayout();
				
		        DrawerParamLane dwParam = new DrawerParamLane();
		        dwParam.SetIsEqual(false);
		        dwParam.SetIndex(nIdx);
		        dwParam.SetAlign(nAlign);
		        dwParam.SetDistance(nDist);
		        dwParam.SetLaneNum(nLaneNum);
		        
		        // Only the value 1 means hi-pass; every other value means false.
		        dwParam.SetIsHipass(bIsHipass == 1 ? true : false);
		        dwParam.SetLaneCode(arrLaneCode);
		        dwParam.SetLaneType(arrLaneType);
		        dwParam.SetLaneRecomm(arrLaneRecomm);
		        dwParam.SetDirectionInfo(strDirInfo);
		        dwParam.SetIsGreen(bIsGreen);
		        
		        BitmapDrawable bmCanvas = (BitmapDrawable)m_parentActivity.GetMapUIDrawer().DrawLaneSymbol(dwParam);
		        // A null drawable from the drawer hides the lane button and skips the height
		        // capture.
		        if( bmCanvas == null )
		        {
			        if( m_imgBtnLane.getVisibility() == View.VISIBLE )
			        	m_imgBtnLane.setVisibility(View.INVISIBLE);
			        
			        return;
		        }
		        
		        // When the drawer reports GetIsEqual, the current image is kept.
		        if( !dwParam.GetIsEqual() )
		        	SetImageDrawable(m_imgBtnLane, bmCanvas);
		        
		        // Zero means not yet measured. The height is taken once, from the first lane
		        // drawable that is shown.
		        if( m_nHeightLaneBar == 0 )
	        		m_nHeightLaneBar = m_imgBtnLane.getDrawable().getIntrinsicHeight();
		        
		        if( m_imgBtnLane.getVisibility() != View.VISIBLE )
		        	m_imgBtnLane.setVisibility(View.VISIBLE);
			}
			else
			{
				if( m_imgBtnLane.getVisibility() == View.VISIBLE )
		        	m_imgBtnLane.setVisibility(View.INVISIBLE);
			}	        
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
	
	/**
	 * Reserves the bottom info bar's height as bottom padding. In normal mode it aligns the lane
	 * panel to the parent's right. In express mode it places the panel left of rlRightView
	 * instead.
	 */
	private void SetLaneLayout()
	{
		if( m_rlLaneDir.getPaddingBottom() != m_nHeightBottomRouteInfoBar )
			m_rlLaneDir.setPadding(m_rlLaneDir.getPaddingLeft(), m_rlLaneDir.getPaddingTop(), 
		    		 		       m_rlLaneDir.getPaddingRight(), m_nHeightBottomRouteInfoBar);
		
        boolean bIsChanged = false;
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)m_rlLaneDir.getLayoutParams();
        if( !IsExpressMode() )	// 일반
        {
        	// The rules array is changed in place. setLayoutParams is called only when something
        	// changed, so repeated calls do not trigger a new layout pass.
        	int[] arrRules = lp.getRules();
        	if( arrRules[RelativeLayout.ALIGN_PARENT_RIGHT] != 1 )
        	{
        		arrRules[RelativeLayout.ALIGN_PARENT_RIGHT] = 1;
        		bIsChanged = true;
        	}        		
        	if( arrRules[RelativeLayout.LEFT_OF] != 0 )
        	{
        		arrRules[RelativeLayout.LEFT_OF] = 0;
        		bIsChanged = true;
        	}
	    }        
        else // 고속
        {
        	int[] arrRules = lp.getRules();
        	if( arrRules[RelativeLayout.ALIGN_PARENT_RIGHT] == 1 )
        	{
        		arrRules[RelativeLayout.ALIGN_PARENT_RIGHT] = 0;
        		bIsChanged = true;
        	}        		
        	
        	if( arrRules[RelativeLayout.LEFT_OF] != R.id.rlRightView)
        	{
        		arrRules[RelativeLayout.LEFT_OF] = R.id.rlRightView;
        		bIsChanged = true;
        	}        		
        }
        
        if( bIsChanged )
    		m_rlLaneDir.setLayoutParams(lp);
	}
	
	private void SetGPSInfo(int nGPSStatus, int nGpsHid, int nCurDPViewMode, boolean bIsExternalGPS, boolean bIsSecViewGPS)
	{
		ImageView ivType;
		try
        {
			// A negative id means there is nothing to draw, and the button keeps its image.
			if( nGpsHid < 0 )
				return;
			
			DrawerParamCompass dwParam = new DrawerParamCompass();
			dwParam.SetIsEqual(false);
			dwParam.SetGPSStatus(nGPSStatus);
			dwParam.SetResID(nGpsHid);
			dwParam.SetCurViewMode(nCurDPViewMode);
			dwParam.SetIsExternalGPS(bIsExternalGPS);
			dwParam.SetIsSecViewCompass(bIsSecViewGPS);
			
			BitmapDrawable bmCanvas = (BitmapDrawable)m_parentActivity.GetMapUIDrawer().DrawGPSInfoSymbol(dwParam);			
			// The second-view flag picks which map-view-mode button receives the image.
			if( !bIsSecViewGPS )
				ivType = m_imgBtnMapViewMode;
			else 
				ivType = m_imgBtnMapViewModeSecondView;
			
			if( bmCanvas != null && !dwParam.GetIsEqual() )
				SetImageDrawable(ivType, bmCanvas);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	private void SetTconInfo(int nTconType, int nTconCount, boolean bBgPressed, boolean bIsStatTraffic)
	{
		try
        {
			// In map move mode the button is hidden and its animation cleared, whatever type is
			// passed in.
			if( m_nCurLayoutStatus == NaviMsgType.DP_MSG_MAP_MOVE_MODE.ordinal() )
			{
				if( m_imgBtnTconPlus.getVisibility() == View.VISIBLE )
				{
					m_imgBtnTconPlus.setVisibility(View.INVISIBLE);
					if( m_imgBtnTconPlus.getAnimation() != null )
						m_imgBtnTconPlus.clearAnimation();
				}
				return;
			}
			
			// Type 0 means no traffic info to show.
			if( nTconType == 0 )
			{
				if( m_imgBtnTconPlus.getVisibility() == View.VISIBLE )
					m_imgBtnTconPlus.setVisibility(View.INVISIBLE);
				
				if( m_imgBtnTconPlus.getAnimation() != null )
					m_imgBtnTconPlus.clearAnimation();
			}
			else
			{
				DrawerParamTcon dwParam = new DrawerParamTcon();
				dwParam.SetIsEqual(false);
				dwParam.SetTconType(nTconType);
				dwParam.SetTconCount(nTconCount);
				
				BitmapDrawable bmCanvas = (BitmapDrawable)m_parentActivity.GetMapUIDrawer().DrawTconInfoSymbol(dwParam);				
				// A null drawable leaves the button's background, selection and animation
				// unchanged.
				if( bmCanvas != null )
				{
					// Set Image.
					final  boolean bIsPressed;
					int nResID = 0;
					
					// For accident (8) and control (9), the background carries the symbol and
					// follows bBgPressed. The icon is set to null further down.
					if( nTconType == 8 )	// 사고
					{
						nResID = R.drawable.map_btn_tcon_accident;
						bIsPressed = bBgPressed;
					}
					else if( nTconType == 9 )	// 통제
					{
						nResID = R.drawable.map_btn_tcon_hold;
						bIsPressed = bBgPressed;
					}
					else 
					{
						// 일반, 통계
						nResID = (!bIsStatTraffic) ? R.drawable.map_btn_tcon : R.drawable.map_btn_tcon_stat;
						// Normal and statistics buttons are never shown as selected.
						bIsPressed = false;
					}
										
					m_imgBtnTconPlus.setBackgroundResource(nResID);
					
					if( m_imgBtnTconPlus.isSelected() != bIsPressed )
						m_imgBtnTconPlus.setSelected(bIsPressed);
					
					Animation animCurAnim = m_imgBtnTconPlus.getAnimation();
					if( nResID == R.drawable.map_btn_tcon_accident || 
						nResID == R.drawable.map_btn_tcon_hold )
					{
						if( animCurAnim != null )
							m_imgBtnTconPlus.clearAnimation();
					}
					else
					{
						// Only normal and statistics buttons get the alpha-close animation, and
						// only while m_bIsPrevAlpha is set.
						if( m_bIsPrevAlpha && animCurAnim != m_animAlphaClose )
							m_imgBtnTconPlus.setAnimation(m_animAlphaClose);
					}
					
					// 만약 리소스가 사고/통제이면 버튼의 Icon값에 null을 전달한다.
					if( !dwParam.GetIsEqual() )
					{
						if( nTconType == 8 || nTconType == 9 )	// 사고, 통제
							SetImageDrawable(m_imgBtnTconPlus, null);
						else
							SetImageDrawable(m_imgBtnTconPlus, bmCanvas);
					}						
				}				
				
			}
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
	}
	
	private void SetClockSymbol(int nHour, int nMinute)
	{
		try
        {
			DrawerParamClock dwParam = new DrawerParamClock();
			dwParam.SetIsEqual(false);
			dwParam.SetHour(nHour);
			dwParam.SetMin(nMinute);
			
			BitmapDrawable clockSymbol = (BitmapDrawable)m_parentActivity.GetMapUIDrawer().DrawClockSymbol(dwParam);
			// A null clock drawable leaves the previous clock image.
			if( clockSymbol == null )
				return;
			
			if( !dwParam.GetIsEqual() )
				SetImageDrawable(m_imgBtnClock, clockSymbol);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
	}
	
	private void SetDirectionInfo(String strDirectionInfo, boolean bIsExistLane) 
    {
		int nOrientation = m_parentActivity.getResources().getConfiguration().orientation;
		boolean bIsExpressMode = IsExpressMode();
		
		// The direction bar needs a lane bar to sit beside. It is never shown in landscape express
		// mode, in map move mode, or during the open or close animation.
		if( strDirectionInfo != null && m_nCurLayoutStatus != NaviMsgType.DP_MSG_MAP_MOVE_MODE.ordinal() 
			&& bIsExistLane && !(nOrientation == Configuration.ORIENTATION_LANDSCAPE && bIsExpressMode) 
			&& !m_bIsIngOpenAni && !m_bIsIngCloseAni )
		{
			// A non-null but empty string hides the bar.
			if( strDirectionInfo.length() <= 0 )
			{
				if( m_btnDirectionInfoBar.getVisibility() == View.VISIBLE )
					m_btnDirectionInfoBar.setVisibility(View.GONE);
			}
			else
			{
				SetDirectionInfoLayout();
				// For example, "A;B" is shown as "A/B방면".
				String strDir = strDirectionInfo.replace(";", "/");
				strDir += "방면";
				if( !m_btnDirectionInfoBar.getText().toString().equalsIgnoreCase(strDir) )
					m_btnDirectionInfoBar.setText(strDir);
				
				if( m_btnDirectionInfoBar.getVisibility() != View.VISIBLE )
					m_btnDirectionInfoBar.setVisibility(View.VISIBLE);
			}						
		}
		else
		{
			if( m_btnDirectionInfoBar.getVisibility() == View.VISIBLE )
				m_btnDirectionInfoBar.setVisibility(View.GONE);
		}	                                                                                           
    }
    
    /**
     * In landscape the bar sits left of the lane button, top-aligned with it, with the lane
     * image's height and a fixed width. In portrait it sits above the lane button, aligned right,
     * with the lane button's width. Any other orientation leaves the params as they are.
     */
    private void SetDirectionInfoLayout()
    {
        int nOrientation = m_parentActivity.getResources().getConfiguration().orientation;
        RelativeLayout.LayoutParams lpDir = (RelativeLayout.LayoutParams)(m_btnDirectionInfoBar.getLayoutParams());
        boolean bIsChanged = false;
        
        if( nOrientation == Configuration.ORIENTATION_LANDSCAPE )
        {
            if( lpDir.height != m_imgBtnLane.getDrawable().getIntrinsicHeight() )
            {
                lpDir.height = m_imgBtnLane.getDrawable().getIntrinsicHeight();
                bIsChanged = true;
            }
            
            if( lpDir.width != m_parentActivity.getResources().getDimensionPixelSize(R.dimen.map_btn_direction_width_size) )
            {
                lpDir.width = m_parentActivity.getResources().getDimensionPixelSize(R.dimen.map_btn_direction_width_size);
                bIsChanged = true;
            }
            
            int[] arrRules = lpDir.getRules();
            if( arrRules[RelativeLayout.LEFT_OF] != R.id.btnImgLane )
            {
                // LEFT_OF and ABOVE are cleared against each other so the landscape and portrait
                // placements never both apply.
                arrRules[RelativeLayout.LEFT_OF] = R.id.btnImgLane;
                arrRules[RelativeLayout.ABOVE] = 0;
                bIsChanged = true;
            }
            
            if( arrRules[RelativeLayout.ALIGN_TOP] != R.id.btnImgLane )
            {
                arrRules[RelativeLayout.ALIGN_TOP] = R.id.btnImgLane;
                bIsChanged = true;
            }
            
            if( arrRules[RelativeLayout.ALIGN_PARENT_RIGHT] != 0 )
            {
                arrRules[RelativeLayout.ALIGN_PARENT_RIGHT] = 0;
                bIsChanged = true;
            }
        }
        else if( nOrientation == Configuration.ORIENTATION_PORTRAIT )
        {
            int[] arrRules = lpDir.getRules();
            if( lpDir.height != RelativeLayout.LayoutParams.WRAP_CONTENT )
            {
                lpDir.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                bIsChanged = true;
            }
                
            // getWidth is 0 until the lane button has been laid out.
            if( lpDir.width != m_imgBtnLane.getWidth() )
            {
                lpDir.width = m_imgBtnLane.getWidth();
                bIsChanged = true;
            }
            
            if( arrRules[RelativeLayout.ALIGN_PARENT_RIGHT] != 1 )
            {
                arrRules[RelativeLayout.ALIGN_PARENT_RIGHT] = 1;
                bIsChanged = true;
            }
            
            if( arrRules[RelativeLayout.ALIGN_TOP] != 0 )
            {
                arrRules[RelativeLayout.ALIGN_TOP] = 0;
                bIsChanged = true;
            }
            
            if( arrRules[RelativeLayout.ABOVE] != R.id.btnImgLane )
            {
                arrRules[RelativeLayout.ABOVE] = R.id.btnImgLane;
                arrRules[RelativeLayout.LEFT_OF] = 0;
                bIsChanged = true;
            }
        }
        
        if( bIsChanged )
            m_btnDirectionInfoBar.setLayoutParams(lpDir);
    }
	
	/**
	 * Cache of the last values given to SetCurLocationInfo. It lets repeated identical updates
	 * return early.
	 */
	private String  m_strLatestLocation, m_strLatestTime;
	private float   m_fLatestDist;
	private boolean m_bIsExistRoute;
	private boolean m_bIsGoal;
	
	public int 	GetCurViewMode()
	{
		return m_nCurViewMode;		
	}
	
	public int 	GetCurRealViewMode()
	{
		return m_nCurRealViewMode;		
	}
	
	public int GetCurViewModeSec()
	{
		return m_nCurViewModeSecView;
	}

}
