/*
 * Shows a side index of Korean initial consonants for a sorted address result list. makeChosung
 * records the first item position for each initial consonant and adds one vertical label per
 * consonant, plus "#" for the first non-Hangul item, tagging each label with that item index.
 * Touching or dragging over the strip maps the Y position to a label and reports its index and
 * text to ChosungListener. Releasing starts a thread that hides the strip after about 2 seconds
 * through the handler and re-enables the scroll bar. The listener must be set before touches
 * arrive or the timeout fires.
 */
package com.pritabex.component;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritabex.sundo.inavi3d.NaviTextView;
import com.pritabex.sundo.inavi3d.R;
import com.pritabex.sundo.inavi3d.search.HangulUtils;
import com.pritabex.sundo.inavi3d.ui.uinativemgr.AddressSchListInfo;
import com.pritabex.utils.DebugLog;

import java.util.ArrayList;
import java.util.HashMap;

public class ChosungLayout extends FrameLayout {

	private final String TAG = "Address";
	/**
	 * Static, so it is shared by every instance; each makeChosung call clears it. Maps a consonant
	 * to the index of the first item that starts with it.
	 */
	private static final HashMap<Character, Integer> chosungMap = new HashMap<Character, Integer>();
	private LinearLayout chosungLinearLayout;
	private FrameLayout.LayoutParams chosungParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	private Context context;
	private ChosungDismissThread chosungDismissThread;
	/**
	 * Runs on the thread that created the view; it receives the dismissal message sent from the
	 * countdown thread.
	 */
	private Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			
			DebugLog.d(TAG, "handler:"+System.currentTimeMillis());
			// A message that arrives while the strip is already hidden does nothing.
			if(getVisibility()==View.VISIBLE){
				setVisibility(View.GONE);
				listener.setScrollBarEnabled(true);
			}
			
		}
		
	};
	


	public ChosungLayout(Context context) {
		super(context);
		
		this.context = context;
		chosungParams.gravity = Gravity.CENTER;
		chosungLinearLayout = new LinearLayout(context);
		chosungLinearLayout.setOrientation(LinearLayout.VERTICAL);
		addView(chosungLinearLayout, chosungParams);
		
		setTouchListener();
		
	}

	public ChosungLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.context = context;
		chosungParams.gravity = Gravity.CENTER;
		chosungLinearLayout = new LinearLayout(context);
		chosungLinearLayout.setOrientation(LinearLayout.VERTICAL);
		addView(chosungLinearLayout, chosungParams);
		
		setTouchListener();

	}

	/**
	 * Only the label children are cleared; the inner LinearLayout stays attached, so makeChosung
	 * can add to it again. makeChosung does not clear old labels, so callers call this first.
	 */
	@Override
	public void removeAllViews() {
		chosungLinearLayout.removeAllViews();
	}
	
	public int getLayoutChildViewCount(){
		return chosungLinearLayout.getChildCount();
	}
	
	// 각 초성이 처음 나오는 항목 위치를 모아 초성 인덱스 글자를 만든다
	public void makeChosung(int sort, int searchType, ArrayList<AddressSchListInfo.AddrResultItem> addrItemList) {

		// searchType 0, any sort other than 1, or searchType 12 leave the map empty and add no
		// labels.
		chosungMap.clear();
		if (searchType == 0) {
			return;
		} else {

			if (sort != 1 || searchType == 12) {
				return;
			}
			char sound;
			int nonHangulIndex = -1, shapeCnt = 0;
			for (int i = 0; i < addrItemList.size(); i++) {
				AddressSchListInfo.AddrResultItem info = addrItemList.get(i);
				
				// Items whose strString1 is null or empty are skipped.
				if(info.strString1==null)continue;
				if(info.strString1.length()<=0)continue;
				sound = info.strString1.charAt(0);
				if (HangulUtils.isHangul(sound)) {

					sound = HangulUtils.getInitialSound(info.strString1.charAt(0));
					if (HangulUtils.isInitialSound(sound, shapeCnt)) {
						shapeCnt++;
						// Only the first index is kept; for example, items 3 and 7 with the same
						// consonant give a tag of 3.
						if (chosungMap.get(sound) == null)
							chosungMap.put(sound, i);
					}

				} else if (nonHangulIndex == -1) {
					// Only the first non-Hangul item is recorded, and its "#" label is added
					// before all the others, so it appears at the top.
					nonHangulIndex = i;

				}

			}

			if (nonHangulIndex != -1)
				makeChosungText("#", nonHangulIndex);

			// Labels follow the order of INITIAL_SOUND_PORT, not item order; consonants with no
			// items get no label.
			for (int i = 0; i < HangulUtils.INITIAL_SOUND_PORT.length; i++) {

				Integer index = chosungMap.get(HangulUtils.INITIAL_SOUND_PORT[i]);

				if (index != null)
					makeChosungText(""+HangulUtils.INITIAL_SOUND_PORT[i], index.intValue());

			}

		}

	}

	private void setTouchListener() {
		setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				// Any touch stops a pending countdown, so the strip is not hidden while in use.
				if(chosungDismissThread != null)
					chosungDismissThread.flag = false;
				int action = event.getAction();
				// The offset is divided by the label height; for example, a height of 30 and an
				// offset of 95 gives 3, the fourth label.
				int position = (int)(event.getY() - chosungLinearLayout.getTop()) / (int)getResources().getDimension(R.dimen.SEARCH_ADDR_CHOSUNG_HEIGHT);
			
				if(action == MotionEvent.ACTION_MOVE)
				{
					
					
					// Dragging above, below or left of the labels hides the text instead of
					// reporting a position.
					if (position < 0) {
						
						listener.setVisibleText(View.GONE);
						
					}
					else if(position >= chosungLinearLayout.getChildCount())
					{
						listener.setVisibleText(View.GONE);
					}
					else if(event.getX() < 0)
					{
						listener.setVisibleText(View.GONE);
					}
					else
					{
						
						TextView navi_tv = (TextView)chosungLinearLayout.getChildAt(position);
						// The tag holds the item index set in makeChosungText and is parsed back
						// to an int.
						listener.setPoisition(
								Integer.parseInt(navi_tv.getTag().toString()),
								navi_tv.getText().toString());
					
					}
					
				}
				else if(action == MotionEvent.ACTION_DOWN)
				{
					if(position < 0)
					{
						
					}
					else
					{
						if(position >= chosungLinearLayout.getChildCount())
						{
							listener.setVisibleText(View.GONE);
						}
						else
						{
							TextView navi_tv = (TextView)chosungLinearLayout.getChildAt(position);
							listener.setPoisition(
									Integer.parseInt(navi_tv.getTag().toString()),
									navi_tv.getText().toString());
						}
					}
				}
				else if (action == MotionEvent.ACTION_UP)
				{
					// Releasing hides the text and starts the 2-second countdown for hiding the
					// strip.
					listener.setVisibleText(View.GONE);
					startThread();
				}

				return true;
			}
		});
	}

	public static interface ChosungListener {
		public void setPoisition(int searchFirst, String keyWord);

		public void setVisibleText(int visible);
		public void setScrollBarEnabled(boolean is);
	}

	private ChosungListener listener;

	public void setChosungListener(ChosungListener listener) {
		this.listener = listener;
	}

	/**
	 * Each label is exactly SEARCH_ADDR_CHOSUNG_HEIGHT tall, the same unit onTouch divides by, so
	 * label i covers the i-th band.
	 */
	private void makeChosungText(final String c, int index) {
		NaviTextView navi_tv = new NaviTextView(context,null);
		navi_tv.setTextColor(getResources().getColor(R.color.color_4d7dbe));
		navi_tv.setWidth((int) getResources().getDimension(R.dimen.SEARCH_ADDR_CHOSUNG_WIDTH));
		navi_tv.setHeight((int) getResources().getDimension(R.dimen.SEARCH_ADDR_CHOSUNG_HEIGHT));
		navi_tv.setText(c);
		navi_tv.setTag(index);
		navi_tv.setGravity(Gravity.CENTER);
		
		LinearLayout.LayoutParams s_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		chosungLinearLayout.addView(navi_tv, s_params);
	}
	/**
	 * An existing countdown is flagged off and interrupted, then replaced, so only the newest one
	 * can fire and its 2 seconds start over.
	 */
	public void startThread(){
		
		if(chosungDismissThread == null)
		{
			chosungDismissThread  = new ChosungDismissThread();
			chosungDismissThread.start();
		}
		else
		{
			chosungDismissThread.flag = false;
			chosungDismissThread.interrupt();
			chosungDismissThread = null;
			
			chosungDismissThread  = new ChosungDismissThread();
			chosungDismissThread.flag = true;
			chosungDismissThread.start();
		}
	}
	
	/**
	 * Only the flag is cleared; the loop stops at its next check without sending a message.
	 */
	public void stopThread(){
		DebugLog.e(TAG, "stopThread");
		if(chosungDismissThread != null)
			chosungDismissThread.flag = false;
	}
	
	private class ChosungDismissThread extends Thread{
		
		/**
		 * Volatile, so writes from the UI thread are seen by the loop.
		 */
		private volatile boolean flag = true;
		@Override
		public void run() {
			
			long start = System.currentTimeMillis();
			
			// Polls every 100 ms and sends one message once more than 2000 ms have passed. An
			// interrupt is caught and the loop checks the flag again, which startThread has
			// already cleared.
			while(flag){
			try {
				Thread.sleep(100);
				
				if(flag && System.currentTimeMillis()-start>2000){
					handler.sendEmptyMessage(0);
					break;
				}
				
			} catch (InterruptedException e) {
				e.printStackTrace();
			}}
			
			super.run();
		}
		
	}
}
