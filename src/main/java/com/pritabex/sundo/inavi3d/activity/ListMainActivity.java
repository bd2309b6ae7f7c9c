/*
 * Serves as a base ListActivity for navigation screens. It keeps a '|'-separated history of screen
 * class names in HistoryMgr, registers each open screen in Reorder, and forwards every lifecycle
 * step to MainActivity's static hooks. A screen launched with bOnBackPressed takes the next class
 * name off the history and starts it, so the back key can rebuild a chain of screens one at a
 * time. The setContentView overrides keep the root view so that onDestroy can release its
 * drawables.
 */
package com.pritabex.sundo.inavi3d.activity;

import android.app.ListActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;

import com.pritabex.sundo.inavi3d.HistoryMgr;
import com.pritabex.sundo.inavi3d.NaviToast;
import com.pritabex.utils.DebugLog;

public class ListMainActivity extends ListActivity {
	private Toast mToast;
	private View toast_layout;
	private int m_nPixelWidth;
	private int m_nPixelHeight;

	String History = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		m_nPixelWidth = getResources().getDisplayMetrics().widthPixels;
		m_nPixelHeight = getResources().getDisplayMetrics().heightPixels;

		// The package-relative class name is both the history token and, with the package prefix,
		// the name later passed to Class.forName.
		String cur_class = getLocalClassName();

		Intent cur_intent = getIntent();
		// Every screen except UIActivity records itself in the history before super.onCreate runs.
		if (cur_class.compareTo("UIActivity") != 0)
			HistoryMgr.getInstance().MakeHisotryStr(cur_class);

		super.onCreate(savedInstanceState);

		MainActivity.Create(this);
		// Open screens are what Reorder rotates and finishes to bring the map back.
		Reorder.getData().add(this);

		boolean m_bOnBackPressed = getIntent().getBooleanExtra("bOnBackPressed",
				false);

		if (m_bOnBackPressed) {
			// backkey 클릭 시 히스토리의 다음 액티비티를 실행
			String ori_text = HistoryMgr.getInstance().getHistory();

			if (ori_text != null) {
				try {
					// History holds class names separated by '|', and the first one is the next
					// screen. For example, "A|B|C" gives idx 1, starts "A" and leaves "B|C"; a
					// plain "A" starts "A" and leaves the history unchanged.
					int idx = ori_text.indexOf("|");
					String next_acty = "";
					if (idx < 0)
						next_acty = ori_text;
					else {
						next_acty = ori_text.substring(0, idx);
					}

					// An "E" entry is removed from the history without starting anything, so "E|B"
					// leaves "B" and the chain stops here.
					if (next_acty.compareTo("E") == 0) {
						next_acty = null;

						String sub_str = ori_text.substring(idx + 1);
						HistoryMgr.getInstance().setHistory(sub_str);

					} else if (idx > 0) {
						next_acty = ori_text.substring(0, idx);

						if (ori_text.length() > idx) {
							String sub_str = ori_text.substring(idx + 1);
							HistoryMgr.getInstance().setHistory(sub_str);
						}

					} else {
						next_acty = ori_text;
					}

					if (next_acty != null) {
						// An unknown name raises ClassNotFoundException, which is caught and
						// printed, and no screen is started.
						Class class_obj = Class.forName(this.getPackageName()
								+ "." + next_acty);
						Intent intent = new Intent(getApplicationContext(),
								class_obj);
						// Passing the flag on makes the started screen continue the replay. The
						// remaining history and the around_center and FROMROUTEPOINT extras
						// (defaulting to -1, -1 and false) travel with it.
						intent.putExtra("bOnBackPressed", true);
						intent.putExtra("HISTORY",
								HistoryMgr.getInstance().getHistory());
						intent.putExtra("around_center_x", getIntent()
								.getIntExtra("around_center_x", -1));
						intent.putExtra("around_center_y", getIntent()
								.getIntExtra("around_center_y", -1));

						intent.putExtra("FROMROUTEPOINT", getIntent()
								.getBooleanExtra("FROMROUTEPOINT", false));

						startActivityForResult(intent, 2002);
					}
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void setContentView(int layoutResID) {
		// Inflates with no parent and sends the result to the View overload so that m_contentView
		// is kept; the layout's root must be a ViewGroup or the cast fails.
		ViewGroup mainView = (ViewGroup) LayoutInflater.from(this).inflate(
				layoutResID, null);

		setContentView(mainView);
	}

	private ViewGroup m_contentView = null;

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		m_contentView = (ViewGroup) view;
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		m_contentView = (ViewGroup) view;
	}

	@Override
	public void onBackPressed() {
		Intent cur_intent = getIntent();
		String history_val = HistoryMgr.getInstance().getHistory();
		String localclass = getLocalClassName();
		String result_val = null;

		// If the history contains this class name anywhere (a substring match), everything from
		// the last '|' is dropped: "A|B|Cur" becomes "A|B" and a lone "Cur" becomes null.
		// Otherwise the history is kept, and a null history stays null.
		if (history_val != null) {
			if (history_val.contains(localclass)) {
				// History 마지막에 있는 className을 제거하고 삽입한다
				int index = history_val.lastIndexOf("|");
				if (index < 0)
					result_val = null;
				else {
					String sub_str = history_val.substring(0, index);
					result_val = sub_str;
				}
			} else {
				result_val = history_val;
			}
		}
		HistoryMgr.getInstance().setHistory(result_val);

		super.onBackPressed();
	}

	/**
	 * Trims the history the same way as onBackPressed but does not finish the screen, and logs the
	 * value before and after.
	 */
	public void popActivityHistory() {
		String history_val = HistoryMgr.getInstance().getHistory();

		String localclass = getLocalClassName();
		DebugLog.e("test_ex", "[MainActy-OnBackPressed]IN history="
				+ history_val + '\n' + "/ className = " + localclass);
		String result_val = null;

		if (history_val != null) {
			if (history_val.contains(localclass)) {
				// History 마지막에 있는 className을 제거하고 삽입한다
				int index = history_val.lastIndexOf("|");
				if (index < 0)
					result_val = null;
				else {
					String sub_str = history_val.substring(0, index);
					result_val = sub_str;
				}
			} else {
				result_val = history_val;
			}
		}
		HistoryMgr.getInstance().setHistory(result_val);
		DebugLog.e("test_ex", "[MainActy-OnBackPressed]IN history="
				+ result_val);
	}

	public void SimpleMessage(String str, int gravity) {
		// Each call replaces mToast with a new NaviToast custom toast built with type 101 and
		// shows it at once.
		mToast = NaviToast.MakeCustomToast(
				101, this,
				str, 0, 0, -1);
		
		mToast.show();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	

	/**
	 * Works depth-first: it detaches each background's callback, recurses into the children before
	 * removing them, and clears ImageView drawables. AdapterView is skipped for removeAllViews
	 * because the platform does not support that call on it.
	 */
	private void unbindDrawables(View view) {
	    if (view.getBackground() != null) {
	      view.getBackground().setCallback(null);
	      DebugLog.d("Search", "type="+String.valueOf(view.getClass()));
	    }
	    if (view instanceof ViewGroup) {
	        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
	            unbindDrawables(((ViewGroup) view).getChildAt(i));
	        }
	        if (!(view instanceof AdapterView)) {
	            ((ViewGroup) view).removeAllViews();
	        }
	    }
	    if (view instanceof ImageView) {
	        ((ImageView)view).setImageDrawable(null);
	    }
	}
	
	@Override
    protected void onDestroy() {
	    super.onDestroy();

	    // Releases the view tree kept by setContentView, then takes this screen out of Reorder's
	    // list before MainActivity.Destroy runs.
	    unbindDrawables(m_contentView);
	    Reorder.getData().remove(this);
	    
	    MainActivity.Destroy(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Start, Stop, Pause and Resume each reach MainActivity only after the framework's own
		// handling has run.
		MainActivity.Start(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		MainActivity.Stop(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MainActivity.Pause(this);

	}

	@Override
	protected void onResume() {
		super.onResume();
		MainActivity.Resume(this);
	}
	
	
	private void MediaBRRegist()
	{
		IntentFilter i = new IntentFilter();
		i.addAction(Intent.ACTION_MEDIA_MOUNTED);
		i.addAction(Intent.ACTION_MEDIA_REMOVED);
		i.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
		i.addAction(Intent.ACTION_MEDIA_EJECT);
		i.addAction(Intent.ACTION_MEDIA_NOFS);
		
		// Media broadcasts carry file: data URIs, so a filter without this scheme would match none
		// of them.
		i.addDataScheme("file");
		
		registerReceiver(mBRMedia, i);	
	}
		
	BroadcastReceiver mBRMedia = new BroadcastReceiver() {
    	
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
				if (action.equals(Intent.ACTION_MEDIA_MOUNTED))
				{

				}
				else if (action.equals(Intent.ACTION_MEDIA_UNMOUNTED))
				{
					// Only an unmount finishes the screen; a mount and all other actions are
					// received but have no effect.
					finish();					
				}
		}
	};		
}
