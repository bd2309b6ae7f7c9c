package com.pritabex.sundo.inavi3d.OnClickListener;

import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import com.pritabex.sundo.inavi3d.NaviInterface.INaviOnClickListener;
import com.pritabex.sundo.inavi3d.NaviMessage;
import com.pritabex.sundo.inavi3d.NaviMsgType;
import com.pritabex.sundo.inavi3d.NaviSound;
import com.pritabex.sundo.inavi3d.R;
import com.pritabex.sundo.inavi3d.UIActivity;

public class ClkLtnerGuideDriveLayout extends INaviOnClickListener implements 
	View.OnLongClickListener, AbsListView.OnScrollListener, View.OnTouchListener, Animation.AnimationListener 
{
	private ImageButton m_imgBtnTurnGuide;
	private ImageButton m_imgBtnSpeed;
	private ImageButton m_imgBtnSafeSymbol;
	private ImageButton m_imgBtnLane;
	private ImageButton m_imgBtnMyMenu;
	private ImageView m_imgBtnZoomIn;
	private ImageView m_imgBtnZoomOut;
	
	private ImageView m_imgBtnZoomInSecondView;
	private ImageView m_imgBtnZoomOutSecondView;
	private Button m_btnDirectionInfoBar;
	
	private ImageButton m_imgBtnLevelSecondView;
	private ImageButton m_imgBtnLevel;
		
	private ImageButton m_imgBtnEndPos;
	private ImageButton m_imgBtnStartPos;
	private ImageButton m_imgBtnAroundSearch;
	private ImageButton m_imgBtnExploreStart;
	
	
	private int m_nPrevMediaVol;
	
	private ImageView m_ivZoomView;
	private SeekBar m_seekBarSimulateCurPos;
		
	private int m_nStartPosBtnOrgBottomPadding;
	private int m_nEndPosBtnOrgBottomPadding;
	private int m_nExploreStartBtnOrgBottomPadding;
	private int m_nAroundSearChBtnOrgBottomPadding;

	private boolean m_bIsAlreadyStartSet;
	private boolean m_bIsAlreadyGoalSet;
	private boolean m_bIsLatestExistLane;
	private boolean m_bIsLatestExistDirInfo;
	
	//Safe Symbol

	private int m_nCurCamType;
	private int m_nCurCamX;
	private int m_nCurCamY;
	private short m_nCurCamAngle;
	
	private int m_nSecViewDPLevel;
	
	private int m_nCurLayoutStatus;
	
	private int m_nHeightBottomRouteInfoBar;
	private int m_nHeightLaneBar;		
	
	private boolean m_bIsIngOpenAni;
	private boolean m_bIsIngCloseAni;
	private UIActivity m_parentActivity;	
	
	private boolean m_bIsCurMute;

	private void ActionMute(boolean bIsMute, boolean bOnlyInavi) 
	{
		m_bIsCurMute = bIsMute;
		NaviSound.m_mute = bIsMute;
		// With bOnlyInavi true, only the in-app mute flags change and the system music stream is
		// left as it is.
		if (bOnlyInavi == false) 
		{
			if (bIsMute == true) 
			{
				AudioManager aManager = (AudioManager) m_parentActivity.getSystemService(m_parentActivity.AUDIO_SERVICE);
				aManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, AudioManager.FLAG_PLAY_SOUND);
			} else 
			{
				AudioManager aManager = (AudioManager) m_parentActivity.getSystemService(m_parentActivity.AUDIO_SERVICE);
				// Unmuting restores m_nPrevMediaVol, so that field must already hold the wanted
				// volume. Muting here does not record it.
				aManager.setStreamVolume(AudioManager.STREAM_MUSIC, m_nPrevMediaVol, AudioManager.FLAG_PLAY_SOUND);
			}
		}
	}
	
	@Override
	public boolean onLongClick(View v) 
	{
		boolean bIsContinue = true;


		if ((v.getId() == this.m_imgBtnLevel.getId())) 
		{
			NaviMessage msg = new NaviMessage();
			msg.setReqModule(1);
			msg.setMsgType(NaviMsgType.MMC_MSG_LOGDRIVE);
			UIActivity.SendNaviMessage(msg);
		} 
		else if ((v.getId() == this.m_imgBtnMyMenu.getId())) 
		{
			onLongClickVoiceCommand();
			bIsContinue = false;
		} 
		else
		{
			bIsContinue = false;
		}
 
 
		// True consumes the long press. The menu button and any other view return false, so
		// regular click handling can still follow.
		return bIsContinue;
	}

	private void SeekBarPos(int nCurSimulPos) 
	{
		m_seekBarSimulateCurPos.setProgress(nCurSimulPos);
	}

	/**
	 * The argument is the current state. True switches to the "set" icon and clears the flag,
	 * false switches to "cancel" and sets it.
	 */
	private void ToggleGoalFlagSetButton(boolean mBIsAlreadyGoalSet) 
	{
		int nResID;
		if (mBIsAlreadyGoalSet == true) 
		{
			nResID = R.drawable.map_btn_goal_set;
			m_bIsAlreadyGoalSet = false;
		} 
		else 
		{
			nResID = R.drawable.map_btn_goal_cancel;
			m_bIsAlreadyGoalSet = true;
		}
		
		BitmapResReturn.recycleBitmap(m_imgBtnEndPos);
		
		// setImageResource ignores an id equal to the one already set, so clearing to 0 first
		// forces the new drawable to load even when the id is unchanged.
		m_imgBtnEndPos.setImageResource(0);
		m_imgBtnEndPos.setImageResource(nResID);
	}

	private void ToggleStartFlagSetButton(boolean mBIsAlreadyStartSet) 
	{
		int nResID;
		if (mBIsAlreadyStartSet == true) 
		{
			nResID = R.drawable.map_btn_start_set;
			m_bIsAlreadyStartSet = false;
		} 
		else 
		{
			nResID = R.drawable.map_btn_start_cancel;
			m_bIsAlreadyStartSet = true;
		}
		
		BitmapResReturn.recycleBitmap(m_imgBtnStartPos);
		
		m_imgBtnStartPos.setImageResource(0);
		m_imgBtnStartPos.setImageResource(nResID);
	}

	private void ToggleRouteSearchButton(boolean bIsEnable) 
	{
		m_imgBtnExploreStart.setEnabled(bIsEnable);
	}

	private void CalcExploreStartBtnPosition(int visible) 
	{
		if (visible == View.VISIBLE) 
		{
			// Target padding is the route bar height plus the original bottom padding, e.g. 60 +
			// 12 = 72. It is written only when it differs, to avoid a redundant relayout. Nothing
			// changes unless visible is VISIBLE.
			if (m_imgBtnExploreStart.getPaddingBottom() != m_nHeightBottomRouteInfoBar + m_nExploreStartBtnOrgBottomPadding) 
			{
				m_imgBtnExploreStart.setPadding(m_imgBtnExploreStart.getPaddingLeft(), m_imgBtnExploreStart.getPaddingTop(), m_imgBtnExploreStart.getPaddingRight(), m_nHeightBottomRouteInfoBar + m_nExploreStartBtnOrgBottomPadding);
			}
		}
	}

	private void CalcBtnStartFalgBtnPosition(int visible) 
	{
		if (visible == View.VISIBLE) 
		{
			if (m_imgBtnStartPos.getPaddingBottom() != m_nHeightBottomRouteInfoBar + m_nStartPosBtnOrgBottomPadding) 
			{
				m_imgBtnStartPos.setPadding(m_imgBtnStartPos.getPaddingLeft(), m_imgBtnStartPos.getPaddingTop(), m_imgBtnStartPos.getPaddingRight(), m_nHeightBottomRouteInfoBar + m_nStartPosBtnOrgBottomPadding);
			}
		}
	}

	private void CalcBtnEndFalgBtnPosition(int visible) 
	{
		if (visible == View.VISIBLE) 
		{
			if (m_imgBtnEndPos.getPaddingBottom() != m_nHeightBottomRouteInfoBar + m_nEndPosBtnOrgBottomPadding) 
			{
				m_imgBtnEndPos.setPadding(m_imgBtnEndPos.getPaddingLeft(), m_imgBtnEndPos.getPaddingTop(), m_imgBtnEndPos.getPaddingRight(), m_nHeightBottomRouteInfoBar + m_nEndPosBtnOrgBottomPadding);
			}
		}
	}

	private void CalcBtnAroundSearchBtnPosition(int visible) 
	{
		if (visible == View.VISIBLE) 
		{
			if (m_imgBtnAroundSearch.getPaddingBottom() != m_nHeightBottomRouteInfoBar + m_nAroundSearChBtnOrgBottomPadding) 
			{
				m_imgBtnAroundSearch.setPadding(m_imgBtnAroundSearch.getPaddingLeft(), m_imgBtnAroundSearch.getPaddingTop(), m_imgBtnAroundSearch.getPaddingRight(), m_nHeightBottomRouteInfoBar + m_nAroundSearChBtnOrgBottomPadding);
			}
		}
	}

	/**
	 * Each of the five views is touched only when its visibility actually differs.
	 */
	private void SetVisibilityBtnMove(int visible) 
	{
		if (m_imgBtnSpeed.getVisibility() != visible) 
			m_imgBtnSpeed.setVisibility(visible);

		if (m_imgBtnTurnGuide.getVisibility() != visible) 
			m_imgBtnTurnGuide.setVisibility(visible);

		if (m_imgBtnSafeSymbol.getVisibility() != visible) 
			m_imgBtnSafeSymbol.setVisibility(visible);

		if (m_imgBtnLane.getVisibility() != visible)
			m_imgBtnLane.setVisibility(visible);

		if (m_btnDirectionInfoBar.getVisibility() != visible)
			m_btnDirectionInfoBar.setVisibility(visible);
	}

	private void SetMapLevelBtnByResource(int nLevel, int nLevelChangeType) 
	{
		int nResID = m_parentActivity.GetMapUIDrawer().GetMapLevelResID(nLevel);
		// A negative resource id leaves the image and zoom buttons unchanged.
		if (nResID >= 0) 
		{
			// If any of bits 8, 9 or 10 is set, the update goes to the second view and records its
			// level. Otherwise it goes to the main level button.
			if (((nLevelChangeType & ( 1 << 8 )) == ( 1 << 8 ))||				
				((nLevelChangeType & ( 1 << 9 )) == ( 1 << 9 ))||
				((nLevelChangeType & ( 1 << 10 )) == ( 1 << 10 )))
			{
				m_imgBtnLevelSecondView.setImageResource(0);
				m_imgBtnLevelSecondView.setImageResource(nResID);
				m_nSecViewDPLevel = nLevel;

				// At level 1 only zoom-out is disabled, and at 14 only zoom-in. The other button
				// keeps whatever state it already had. Both are enabled only for levels in
				// between.
				if (nLevel == 1) 
				{
					if (m_imgBtnZoomOutSecondView.isEnabled() == true) 
						m_imgBtnZoomOutSecondView.setEnabled(false);
				} 
				else if (nLevel == 14) 
				{
					if (m_imgBtnZoomInSecondView.isEnabled() == true) 
						m_imgBtnZoomInSecondView.setEnabled(false);
				} 
				else 
				{
					if (m_imgBtnZoomInSecondView.isEnabled() == false) 
						m_imgBtnZoomInSecondView.setEnabled(true);

					if (m_imgBtnZoomOutSecondView.isEnabled() == false) 
						m_imgBtnZoomOutSecondView.setEnabled(true);
				}
			} 
			else 
			{
				m_imgBtnLevel.setImageResource(0);
				m_imgBtnLevel.setImageResource(nResID);
				
				if (nLevel == 1) 
				{
					if (m_imgBtnZoomOut.isEnabled() == true) 
						m_imgBtnZoomOut.setEnabled(false);
				} 
				else if (nLevel == 14) 
				{
					if (m_imgBtnZoomIn.isEnabled() == true) 
						m_imgBtnZoomIn.setEnabled(false);
				} 
				else 
				{
					if (m_imgBtnZoomIn.isEnabled() == false) 
						m_imgBtnZoomIn.setEnabled(true);

					if (m_imgBtnZoomOut.isEnabled() == false) 
						m_imgBtnZoomOut.setEnabled(true);
				}
			}
		}

	}

	private void SetTurnSymbolLayout(boolean bIsExistLane, boolean bIsExistDirectionInfo)
	{
		boolean bIsChanged = false;

		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)m_imgBtnTurnGuide.getLayoutParams();

		if (bIsExistLane == false)
		{
			if (lp.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM] != 1) 
			{
				lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 1);
				bIsChanged = true;
			}

			if (m_imgBtnTurnGuide.getPaddingBottom() != m_nHeightBottomRouteInfoBar)
			{
				m_imgBtnTurnGuide.setPadding(m_imgBtnTurnGuide.getPaddingLeft(), m_imgBtnTurnGuide.getPaddingTop(), m_imgBtnTurnGuide.getPaddingRight(), m_nHeightBottomRouteInfoBar);
				bIsChanged = true;
			}

			if (lp.getRules()[RelativeLayout.ABOVE] != 0)
			{
				// Passing 0 removes the ABOVE rule, so the symbol is anchored only to the parent
				// bottom.
				lp.addRule(RelativeLayout.ABOVE, 0);
				bIsChanged = true;
			}
		}
		else
		{
			if (lp.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM] != 1)
			{
				lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 1);
				bIsChanged = true;
			}

			int nBottomPadding = 0;
			int nOrientation = m_parentActivity.getResources().getConfiguration().orientation;

			if (bIsExistDirectionInfo == false)
			{
				nBottomPadding = m_nHeightBottomRouteInfoBar + m_nHeightLaneBar;
			}
			else
			{
				// Only portrait also lifts the symbol over the direction bar. Any other
				// orientation value leaves the padding at 0. getHeight() is 0 until the bar has
				// been laid out.
				if (nOrientation == Configuration.ORIENTATION_LANDSCAPE)
				{
					nBottomPadding = (m_nHeightBottomRouteInfoBar + m_nHeightLaneBar);
				}
				else if (nOrientation == Configuration.ORIENTATION_PORTRAIT)
				{
					nBottomPadding = (m_nHeightBottomRouteInfoBar + m_nHeightLaneBar+ m_btnDirectionInfoBar.getHeight());
				}
			}

			if (m_imgBtnTurnGuide.getPaddingBottom() != nBottomPadding)
			{
				m_imgBtnTurnGuide.setPadding(m_imgBtnTurnGuide.getPaddingLeft(), m_imgBtnTurnGuide.getPaddingTop(), m_imgBtnTurnGuide.getPaddingRight(), nBottomPadding);
				bIsChanged = true;
			}
		}

		if (bIsChanged == true)
		{
			// Padding changes lay themselves out, but rule edits on lp only apply once the params
			// are set again. So any change, including padding-only ones, sets them here.
			m_imgBtnTurnGuide.setLayoutParams(lp);
		}
	}

	private void SetTurnSymbol(int nGcode, int nDist, int nViaIdx, int nNextGCode, int nNextDist, int nNextViaIdx,
		boolean bIsEscape, String strCrossName, boolean bIsExistLane,
		boolean bIsExistDirInfo, boolean bIsJumpVia, boolean bIsFlip, int nJumpViaIdx) 
	{
		try 
		{
			// These are stored before the visibility checks, so they reflect the latest guidance
			// even while the symbol is hidden.
			m_bIsLatestExistLane = bIsExistLane;
			m_bIsLatestExistDirInfo = bIsExistDirInfo;

			int nZoomViewVisible = m_ivZoomView.getVisibility();
			// The symbol is drawn only outside map-move mode, while the zoom view is not visible
			// and no open or close animation is running. Otherwise it is hidden.
			if (nGcode != 67 && nGcode > 0 && nDist < 100000 && m_nCurLayoutStatus != NaviMsgType.DP_MSG_MAP_MOVE_MODE.ordinal() && nZoomViewVisible != View.VISIBLE && m_bIsIngOpenAni == false && m_bIsIngCloseAni == false) 
			{
				SetTurnSymbolLayout(bIsExistLane, bIsExistDirInfo);
				String strDist;
				int nTemp;

				if (nDist < 0)
				{
					nDist = 0;
				}

				// Round down to 10 m below 1 km, to 100 m above
				if (nDist >= 10)
				{
					// Worked example: 987 drops its last digit (7) and shows 980, and 1234 drops
					// its last two (34) and shows 1200. Values of 10,000 or more still lose only
					// two digits, so 12345 becomes 12300. Values under 10 pass unchanged, and
					// negatives were already clamped to 0.
					if (nDist < 1000)
					{
						strDist = String.format("%d", (int)nDist );
						nTemp = Integer.parseInt(strDist.substring(strDist.length()-1, strDist.length()));
						nDist-=nTemp;
					}
					else
					{
						strDist = String.format("%d", (int)nDist );
						nTemp = Integer.parseInt(strDist.substring(strDist.length()-2, strDist.length()));
						nDist-=nTemp;
					}
				}

				if (nNextDist < 0)
				{
					nNextDist = 0;
				}

				if (nNextDist >= 10)
				{
					if (nNextDist < 1000)
					{
						strDist = String.format("%d", (int)nNextDist );
						nTemp = Integer.parseInt(strDist.substring(strDist.length()-1, strDist.length()));
						nNextDist-=nTemp;
					}
					else
					{
						strDist = String.format("%d", (int)nNextDist );
						nTemp = Integer.parseInt(strDist.substring(strDist.length()-2, strDist.length()));
						nNextDist-=nTemp;
					}
				}

				DrawerParamTurn dwParam = new DrawerParamTurn();
				dwParam.SetIsEqual(false);
				dwParam.SetGcode(nGcode);
				dwParam.SetDistance(nDist);
				dwParam.SetViaIdx(nViaIdx);
				dwParam.SetNextGCode(nNextGCode);
				dwParam.SetNextDistance(nNextDist);
				dwParam.SetNextViaIdx(nNextViaIdx);
				dwParam.SetIsEscape(bIsEscape);
				dwParam.SetCrossName(strCrossName);
				dwParam.SetIsJumpVia(bIsJumpVia);
				dwParam.SetIsFlip(bIsFlip);
				dwParam.SetJumpViaIdx(nJumpViaIdx);

				BitmapDrawable bmCanvas=null; 
				bmCanvas = (BitmapDrawable)m_parentActivity.GetMapUIDrawer().DrawGuideTurnSymbol(dwParam);

				if (bmCanvas == null)
				{
					if (m_imgBtnTurnGuide.getVisibility() == View.VISIBLE) 
						m_imgBtnTurnGuide.setVisibility(View.INVISIBLE);

					if (m_imgBtnTurnGuide.isEnabled() == true) 
						m_imgBtnTurnGuide.setEnabled(false);
				}
				else
				{
					// The flag is reset to false before each draw and read afterwards. When the
					// drawer reports an equal image, the current drawable is kept and nothing is
					// replaced.
					if (dwParam.GetIsEqual() == false)
					{
						SetImageDrawable(m_imgBtnTurnGuide, bmCanvas);
					}
					
					// Only INVISIBLE becomes VISIBLE here, so a GONE symbol stays gone. Nothing is
					// shown while zoom-view mode is active.
					if (m_imgBtnTurnGuide.getVisibility() == View.INVISIBLE && !IsZoomViewMode())
						m_imgBtnTurnGuide.setVisibility(View.VISIBLE);

					// The turn symbol accepts input only when bIsJumpVia is set.
					if (bIsJumpVia == false)
					{
						if (m_imgBtnTurnGuide.isEnabled() == true) 
							m_imgBtnTurnGuide.setEnabled(false);
					}
					else
					{
						if (m_imgBtnTurnGuide.isEnabled() == false) 
							m_imgBtnTurnGuide.setEnabled(true);
					}
				}

			} 
			else 
			{
				if (m_imgBtnTurnGuide.getVisibility() == View.VISIBLE) 
					m_imgBtnTurnGuide.setVisibility(View.INVISIBLE);
			}
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}

	}

	private void SetSpeedSymbol(int nSpeed, boolean bIsRed) 
	{
		try 
		{
			// Speeds outside 8..999, map-move mode or a running animation hide the symbol.
			if (nSpeed > 7 && nSpeed < 1000 && m_nCurLayoutStatus != NaviMsgType.DP_MSG_MAP_MOVE_MODE.ordinal() && m_bIsIngOpenAni == false && m_bIsIngCloseAni == false) 
			{
				DrawerParamSpeedDigit dwParam = new DrawerParamSpeedDigit();
				dwParam.SetIsEqual(false);
				dwParam.SetSpeed(nSpeed);
				dwParam.SetIsRed(bIsRed);

				BitmapDrawable speedSymbol = (BitmapDrawable)m_parentActivity.GetMapUIDrawer().DrawSpeedSymbol(dwParam);

				if (speedSymbol == null) 
				{
					if (m_imgBtnSpeed.getVisibility() == View.VISIBLE) 
						m_imgBtnSpeed.setVisibility(View.INVISIBLE);

				} 
				else 
				{
					if (dwParam.GetIsEqual() == false)
					{
						SetImageDrawable(m_imgBtnSpeed, speedSymbol);
					}

					//현재 보여지지 않는 경우 표시를 해줌
					if (m_imgBtnSpeed.getVisibility() != View.VISIBLE) 
					{
						m_imgBtnSpeed.setVisibility(View.VISIBLE);
						m_imgBtnSpeed.requestLayout();
					}
				}
			} 
			else 
			{
				if (m_imgBtnSpeed.getVisibility() == View.VISIBLE) 
				{
					m_imgBtnSpeed.setVisibility(View.INVISIBLE);
				}
			}
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}

	private synchronized void  SetSafeZoneSymbol(int getType, int getDistance,
	int getSpeedLimit, int nRoadType, int nCamX, int nCamY, short nCamAngle,
	int nSARecSpeed, int nSATotalDist, int nSAHour,	int nSAMin,	int[] nSATunnelPos) 
	{	
		try 
		{

		if (getType != 0 && m_nCurLayoutStatus != NaviMsgType.DP_MSG_MAP_MOVE_MODE.ordinal() && m_bIsIngOpenAni == false && m_bIsIngCloseAni == false) 
		{
			// The camera values are kept only while a symbol is being shown.
			m_nCurCamType = getType;
			m_nCurCamX = nCamX;
			m_nCurCamY = nCamY;
			m_nCurCamAngle = nCamAngle;

			String strDist;
			int nTemp;

			if (getDistance < 0)
			{
				getDistance = 0;
			}

			if (getDistance >= 10) 
			{
				if (getDistance < 1000) 
				{
					strDist = String.format("%d",(int)getDistance);
					nTemp = Integer.parseInt(strDist.substring(strDist.length() - 1, strDist.length()));
					getDistance -= nTemp;
				} 
				else 
				{
					strDist = String.format("%d",(int)getDistance);
					nTemp = Integer.parseInt(strDist.substring(strDist.length() - 2, strDist.length()));
					getDistance -= nTemp;
				}
			}

			DrawerParamSafeSymbol dwParam = new DrawerParamSafeSymbol();
			dwParam.SetIsEqual(false);
			dwParam.SetType(getType);
			dwParam.SetDistance(getDistance);
			dwParam.SetSpeedLimit(getSpeedLimit);
			dwParam.SetRoadType(nRoadType);
			dwParam.SetSARecSpeed(nSARecSpeed);
			dwParam.SetSATotalDist(nSATotalDist);
			dwParam.SetSAHour(nSAHour);
			dwParam.SetSAMin(nSAMin);
			dwParam.SetSATunnelPos(nSATunnelPos);
            
			
			BitmapDrawable bmCanvas = (BitmapDrawable)m_parentActivity.GetMapUIDrawer().DrawSafeSymbol( dwParam);

			if (bmCanvas == null) 
			{
				if (m_imgBtnSafeSymbol.getVisibility() == View.VISIBLE) 
					m_imgBtnSafeSymbol.setVisibility(View.INVISIBLE);			

			} 
			else 
			{
				if (dwParam.GetIsEqual() == false)
				{
					SetImageDrawable(m_imgBtnSafeSymbol,bmCanvas);
				}

				if (m_imgBtnSafeSymbol.getVisibility() != View.VISIBLE) 
				{
					m_imgBtnSafeSymbol.setVisibility(View.VISIBLE);
					m_imgBtnSafeSymbol.requestLayout();
				}
			}
		} 
		else 
		{
			if (m_imgBtnSafeSymbol.getVisibility() == View.VISIBLE) 
			{
				m_imgBtnSafeSymbol.setVisibility(View.INVISIBLE);
			}

			// Camera fields are zeroed whenever the symbol is hidden, so a type of 0 means no
			// current camera.
			m_nCurCamAngle = 0;
			m_nCurCamY = 0;
			m_nCurCamX = 0;
			m_nCurCamType = 0;
		}
		} catch (Exception e) 
		{
			e.printStackTrace();
		}
	}

}
