package com.pritabex.sundo.inavi3d.OnClickListener;

import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import com.pritabex.sundo.inavi3d.NaviInterface.INaviOnClickListener;
import com.pritabex.sundo.inavi3d.UIActivity;
import java.util.Timer;
import java.util.TimerTask;

@SuppressWarnings("deprecation")
public class ClkLtnerGuideDriveLayout extends INaviOnClickListener implements View.OnLongClickListener, AbsListView.OnScrollListener, View.OnTouchListener, Animation.AnimationListener
{
	private UIActivity m_parentActivity;
	private LinearLayout m_llMyMenu, m_llZoomInOut, m_llZoomInOutSecondView;
	private LinearLayout m_LinearLayoutVolumeBar;
	private Button m_btnDirectionInfoBar;	
	private ImageButton m_imgBtnLane, m_imgBtnSafeSymbol, m_imgBtnSpeed, m_imgBtnTurnGuide;
	private ImageView m_ivSeatbelt, m_ivSafeWarn;
	private RelativeLayout m_layoutExpressModeContainer, m_rlRightView;
	private ImageView m_ivExpressModeClose;
	private Button m_btnExpressModeShowRestArea, m_btnExpressModeShowICJC, m_btnExpressModeShowAllType;
	private ListView m_lvExpressMode;
	private ImageView m_ivZoomView;
	private Timer m_timerExpressModeItemReset;
	private Object m_objTimerSync;
	private Animation m_aniRightViewOpen, m_aniRightViewClose;
	private boolean m_bIsUserScrollExpress;
	private boolean m_bIsIngCloseAni, m_bIsIngOpenAni;
	
	/**
	 * One-shot task run on the Timer's background thread. It posts a message with the list's last
	 * index (count-1; -1 when the list is empty), then drops its own timer and clears the
	 * user-scroll flag.
	 */
	class ExpressModeItemPositionReset extends TimerTask
	{
		@Override
		public void run()
		{
			Message msg = Message.obtain();
			msg.what = 30;
			msg.arg1 = m_lvExpressMode.getCount()-1;
			SendMessage(msg);
			// Cancelling from inside the running task still lets this run finish, and it leaves no
			// timer behind for the next StartExpressPosResetTimer.
			ClearExpressPosResetTimer();
			m_bIsUserScrollExpress = false;
		}
	}
	
	/**
	 * Acts only while the icon is visible. Orientations other than portrait and landscape leave
	 * the params untouched.
	 */
	private void RecalcLayoutSeatBelt()
	{
		if(m_ivSeatbelt.getVisibility()==View.VISIBLE)
		{
			int nOrientation = m_parentActivity.getResources().getConfiguration().orientation;
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) m_ivSeatbelt.getLayoutParams();
			// getRules() gives the params' own array, so these writes take effect once the params
			// are set again.
			int[] arrRules = lp.getRules();
			boolean bIsChanged = false;
			if(nOrientation==Configuration.ORIENTATION_PORTRAIT)
			{
				if(arrRules[RelativeLayout.CENTER_IN_PARENT] != 1)
				{
					arrRules[RelativeLayout.CENTER_IN_PARENT] = 1;
					bIsChanged = true;
				}
				if(arrRules[RelativeLayout.CENTER_VERTICAL] != 0)
				{
					arrRules[RelativeLayout.CENTER_VERTICAL] = 0;
					bIsChanged = true;
				}
				if(lp.leftMargin != 0)
				{
					lp.leftMargin = 0;
					bIsChanged = true;
				}

			}
			else if(nOrientation==Configuration.ORIENTATION_LANDSCAPE)
			{
				if(IsExpressMode() || IsZoomViewMode())
				{
					// center the icon in the area left of the right view
					int nDeviceWidth = m_parentActivity.getResources().getDisplayMetrics().widthPixels;
					int nRightViewWidth = m_rlRightView.getWidth();
					// Centers the icon in the width left of the right view. With a 1280 px screen,
					// a 480 px right view and a 64 px icon: (1280-480-64)/2 = 368. Widths read 0
					// before the first layout pass.
					int nLeftMargin = (nDeviceWidth-nRightViewWidth-m_ivSeatbelt.getWidth())/2;
					if(arrRules[RelativeLayout.CENTER_IN_PARENT] == 1)
					{
						arrRules[RelativeLayout.CENTER_IN_PARENT] = 0;
						bIsChanged = true;
					}
					if(arrRules[RelativeLayout.CENTER_VERTICAL] != 1)
					{
						arrRules[RelativeLayout.CENTER_VERTICAL] = 1;
						bIsChanged = true;
					}
					if(lp.leftMargin != nLeftMargin)
					{
						lp.leftMargin = nLeftMargin;
						bIsChanged = true;
					}
				}
				else
				{
					if(arrRules[RelativeLayout.CENTER_IN_PARENT] != 1)
					{
						arrRules[RelativeLayout.CENTER_IN_PARENT] = 1;
						bIsChanged = true;
					}
					if(arrRules[RelativeLayout.CENTER_VERTICAL] != 0)
					{
						arrRules[RelativeLayout.CENTER_VERTICAL] = 0;
						bIsChanged = true;
					}
					if(lp.leftMargin != 0)
					{
						lp.leftMargin = 0;
						bIsChanged = true;
					}
				}
			}
			// Set the params only on a real change, to avoid a needless relayout.
			if(bIsChanged)
				m_ivSeatbelt.setLayoutParams(lp);
		}
	}
	
	/**
	 * Same rules as RecalcLayoutSeatBelt, applied to the safe-warning icon.
	 */
	private void RecalcLayoutSafeWarn()
	{
		if(m_ivSafeWarn.getVisibility()==View.VISIBLE)
		{
			int nOrientation = m_parentActivity.getResources().getConfiguration().orientation;
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) m_ivSafeWarn.getLayoutParams();
			int[] arrRules = lp.getRules();
			boolean bIsChanged = false;
			if(nOrientation==Configuration.ORIENTATION_PORTRAIT)
			{
				if(arrRules[RelativeLayout.CENTER_IN_PARENT] != 1)
				{
					arrRules[RelativeLayout.CENTER_IN_PARENT] = 1;
					bIsChanged = true;
				}
				if(arrRules[RelativeLayout.CENTER_VERTICAL] != 0)
				{
					arrRules[RelativeLayout.CENTER_VERTICAL] = 0;
					bIsChanged = true;
				}
				if(lp.leftMargin != 0)
				{
					lp.leftMargin = 0;
					bIsChanged = true;
				}

			}
			else if(nOrientation==Configuration.ORIENTATION_LANDSCAPE)
			{
				if(IsExpressMode() || IsZoomViewMode())
				{
					// center the icon in the area left of the right view
					int nDeviceWidth = m_parentActivity.getResources().getDisplayMetrics().widthPixels;
					int nRightViewWidth = m_rlRightView.getWidth();
					int nLeftMargin = (nDeviceWidth-nRightViewWidth-m_ivSafeWarn.getWidth())/2;
					if(arrRules[RelativeLayout.CENTER_IN_PARENT] == 1)
					{
						arrRules[RelativeLayout.CENTER_IN_PARENT] = 0;
						bIsChanged = true;
					}
					if(arrRules[RelativeLayout.CENTER_VERTICAL] != 1)
					{
						arrRules[RelativeLayout.CENTER_VERTICAL] = 1;
						bIsChanged = true;
					}
					if(lp.leftMargin != nLeftMargin)
					{
						lp.leftMargin = nLeftMargin;
						bIsChanged = true;
					}
				}
				else
				{
					if(arrRules[RelativeLayout.CENTER_IN_PARENT] != 1)
					{
						arrRules[RelativeLayout.CENTER_IN_PARENT] = 1;
						bIsChanged = true;
					}
					if(arrRules[RelativeLayout.CENTER_VERTICAL] != 0)
					{
						arrRules[RelativeLayout.CENTER_VERTICAL] = 0;
						bIsChanged = true;
					}
					if(lp.leftMargin != 0)
					{
						lp.leftMargin = 0;
						bIsChanged = true;
					}
				}
			}
			if(bIsChanged)
				m_ivSafeWarn.setLayoutParams(lp);
		}
	}
	
	/**
	 * Fires once, 3000 ms after the call. m_objTimerSync guards the field against the clear that
	 * runs on the timer thread.
	 */
	private void StartExpressPosResetTimer()
	{
		synchronized (m_objTimerSync)
		{
			m_timerExpressModeItemReset = new Timer();
			m_timerExpressModeItemReset.schedule(new ExpressModeItemPositionReset(), 3000);
		}
	}
	
	/**
	 * Safe to call when no timer exists. purge drops the cancelled task, and nulling the field
	 * marks that no reset is pending.
	 */
	private void ClearExpressPosResetTimer()
	{
		synchronized (m_objTimerSync)
		{
			if(m_timerExpressModeItemReset!=null)
			{
				m_timerExpressModeItemReset.cancel();
				m_timerExpressModeItemReset.purge();
				m_timerExpressModeItemReset = null;
			}
		}
	}

	@Override
	public void onAnimationStart(Animation animation)
	{
		if(animation==m_aniRightViewOpen)
		{
			
		}
		else if(animation==m_aniRightViewClose)
		{
			
		}
	}

	@Override
	public void onAnimationEnd(Animation animation)
	{
		if(animation==m_aniRightViewOpen)
		{
			// The buttons are re-enabled only after the open slide ends, and the in-progress flag
			// is cleared last.
			m_rlRightView.setAnimation(null);
			SetResizeDP();
			if(!m_btnExpressModeShowAllType.isEnabled())
				m_btnExpressModeShowAllType.setEnabled(true);
			if(!m_btnExpressModeShowICJC.isEnabled())
				m_btnExpressModeShowICJC.setEnabled(true);
			if(!m_btnExpressModeShowRestArea.isEnabled())
				m_btnExpressModeShowRestArea.setEnabled(true);
			if(!m_ivExpressModeClose.isEnabled())
				m_ivExpressModeClose.setEnabled(true);
			m_bIsIngOpenAni = false;
		}
		else if(animation==m_aniRightViewClose)
		{
			// The right view is hidden only here, so it stays visible while the close animation
			// plays. Its contents are hidden next, then the dual view is shown.
			m_rlRightView.setAnimation(null);
			m_rlRightView.setVisibility(View.GONE);
			if(m_layoutExpressModeContainer.getVisibility() == View.VISIBLE)
				m_layoutExpressModeContainer.setVisibility(View.GONE);
			if(m_ivZoomView.getVisibility() == View.VISIBLE)
				m_ivZoomView.setVisibility(View.GONE);
			ShowDualViewLayout();
			m_bIsIngCloseAni = false;
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation)
	{
		if(animation==m_aniRightViewOpen)
		{
			
		}
		else if(animation==m_aniRightViewClose)
		{

		}
	}
	
	protected boolean IsShowVolumeBar()
	{
		return m_LinearLayoutVolumeBar.getVisibility() == View.VISIBLE;
	}
	
	protected boolean IsShowMyMenuBar()
	{
		return m_llMyMenu.getVisibility() == View.VISIBLE;
	}
	
	protected boolean IsShowPriLevelBar()
	{
		return m_llZoomInOut.getVisibility() == View.VISIBLE;
	}
	
	protected boolean IsShowSecLevelBar()
	{
		return m_llZoomInOutSecondView.getVisibility() == View.VISIBLE;
	}
	
	protected boolean IsShowDirectionBar()
	{
		return m_btnDirectionInfoBar.getVisibility() == View.VISIBLE;
	}
	
	protected boolean IsShowLane()
	{
		return m_imgBtnLane.getVisibility() == View.VISIBLE;
	}
	
	protected boolean IsShowSafeSymbol()
	{
		return m_imgBtnSafeSymbol.getVisibility() == View.VISIBLE;
	}
	
	protected boolean IsShowSpeedSymbol()
	{
		return m_imgBtnSpeed.getVisibility() == View.VISIBLE;
	}
	
	protected boolean IsShowTurnSymbol()
	{
		return m_imgBtnTurnGuide.getVisibility() == View.VISIBLE;
	}
	
	/**
	 * 设置图片，返回图片是否改变。
	 * */
	private boolean SetImageDrawable(ImageView v, Drawable dwNew)
	{
		// Returns false for a null view and when the same drawable instance is already set. In
		// that case it only redraws, which picks up changes made to the drawable in place. A null
		// new drawable is still set and counts as a change.
		if(v == null)
			return false;
		Drawable dwOrigin = v.getDrawable();
		if(dwOrigin!=null&&dwOrigin==dwNew)
		{
			v.invalidate();
			return false;
		}
		else
		{
			v.setImageDrawable(dwNew);
			return true;
		}
	}
}
