/*
 * Takes a destination name and coordinates from the launching intent, shows the name in an
 * editable field and a label, and lets the user register a home-screen shortcut for that
 * destination. On register, MakeShortCutIntent builds an intent aimed back at this app's package
 * carrying the edited name and coordinates, and AddShortCut wraps it in a launcher install
 * broadcast. Cancel and back each finish with their own result code. A delayed message through
 * m_handler opens the soft keyboard on the name field once creation is done. isExist can query a
 * launcher favorites provider for a shortcut with the same title and intent URI.
 */
package com.pritabex.sundo.inavi3d.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.Intent.ShortcutIconResource;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritabex.component.NaviEditText;
import com.pritabex.sundo.inavi3d.IntentCodeDef;
import com.pritabex.sundo.inavi3d.NaviTextView;
import com.pritabex.sundo.inavi3d.R;

public class ActyCreateShortCut extends MainActivity
	implements View.OnClickListener {

	public static final int MSG_SOFT_KEYBOARD_SHOW = 1;

	/**
	 * Filled from the ADMIN_NAME, DestX and DestY extras; missing coordinates stay 0.0f.
	 */
	private String m_strPOI = null;
	private float  m_fDestX = 0.0f;
	private float  m_fDestY = 0.0f;
	private NaviEditText m_edInputName = null;
	private	Handler m_handler = null;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent iData = getIntent();
		// Without an intent the method returns before the layout, listeners and handler are set
		// up.
		if (null == iData)
			return;
		setContentView(R.layout.acty_create_short_cut);
		m_strPOI = iData.getStringExtra("ADMIN_NAME");
		m_fDestX = iData.getFloatExtra("DestX", 0.0f);
		m_fDestY = iData.getFloatExtra("DestY", 0.0f);
		
		TextView tvTitle = (TextView)findViewById(R.id.layoutShortCutTitle).findViewById(R.id.title_text);
		tvTitle.setTextColor(Color.WHITE);
		tvTitle.setText("\ubc14\ub85c\uac00\uae30 \ub4f1\ub85d");
		
		LinearLayout illi = (LinearLayout)findViewById(R.id.layoutInputShortCutName);
		m_edInputName = (NaviEditText)illi.findViewById(R.id.etShortCutName);
		m_edInputName.setText(m_strPOI);
		// Selects the whole prefilled name so typing replaces it, e.g. a 5-character name selects
		// 0 to 5.
		m_edInputName.setSelection(0, m_edInputName.getText().length());
		m_edInputName.setFocusable(true);
		m_edInputName.setFocusableInTouchMode(true);
		
		NaviTextView naviTv = (NaviTextView)findViewById(R.id.tvPos);
		naviTv.setText(m_strPOI);
		
		LinearLayout llRegShortCut = (LinearLayout)findViewById(R.id.layoutRegShortCut);
		ImageView ivRegIcon = (ImageView)llRegShortCut.findViewById(R.id.ivIcon);
		TextView tvRegText = (TextView)llRegShortCut.findViewById(R.id.tvText);
		llRegShortCut.setBackgroundResource(R.drawable.menu_btn_bg);
		ivRegIcon.setImageResource(R.drawable.bottom_menu_save);
		tvRegText.setText("\ub4f1\ub85d");
		llRegShortCut.setOnClickListener(this);

		LinearLayout llCancelShortCut = (LinearLayout)findViewById(R.id.layoutCancelShortCut);
		ImageView ivCancelIcon = (ImageView)llCancelShortCut.findViewById(R.id.ivIcon);
		TextView tvCalcelText = (TextView)llCancelShortCut.findViewById(R.id.tvText);
		llCancelShortCut.setBackgroundResource(R.drawable.menu_btn_bg);
		ivCancelIcon.setImageResource(R.drawable.bottom_menu_cancel);
		tvCalcelText.setText("\ucde8\uc18c");
		llCancelShortCut.setOnClickListener(this);
		
		// Created on the UI thread, so the delayed message below runs there and reaches
		// ProcMsgHandler.
		m_handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				ProcMsgHandler(msg);
			}
		};
		// Show the soft keyboard shortly after the layout is ready
		m_handler.sendEmptyMessageDelayed(MSG_SOFT_KEYBOARD_SHOW, 100);
	}

	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.layoutRegShortCut:
			// The edited text is used both as the POI name and as the shortcut label.
			String strShortcutName = m_edInputName.getText().toString();
			Intent shortcutIntent = MakeShortCutIntent(strShortcutName, m_fDestX, m_fDestY, strShortcutName);
			if (shortcutIntent != null) {
				// false selects the install action rather than uninstall.
				AddShortCut(shortcutIntent, false);
				setResult(Activity.RESULT_OK);
				popActivityHistory();
				finish();
			}
			break;
		case R.id.layoutCancelShortCut:
			setResult(Activity.RESULT_CANCELED);
			popActivityHistory();
			finish();
			break;
		}
	}
	
	/**
	 * bIsDelete picks install or uninstall; the label is read back from the SHORT_CUT_NAME extra
	 * that MakeShortCutIntent sets, and duplicate=false asks the launcher not to add a second
	 * copy.
	 */
	private void AddShortCut(Intent shortcutIntent, boolean bIsDelete) {
		if (shortcutIntent != null) {			
			ShortcutIconResource sir = ShortcutIconResource.fromContext(this, R.drawable.app_icon_regist);  
			Intent i;
			if (false == bIsDelete)
				i = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
			else
				i = new Intent("com.android.launcher.action.UNINSTALL_SHORTCUT");
			i.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
			i.putExtra(Intent.EXTRA_SHORTCUT_NAME, shortcutIntent.getStringExtra("SHORT_CUT_NAME"));
			i.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, sir);
			i.putExtra("duplicate", false);
			sendBroadcast(i);
		}
	}

	/**
	 * Only MSG_SOFT_KEYBOARD_SHOW is handled; any other what value is ignored.
	 */
	private void ProcMsgHandler(Message msg) {
		switch(msg.what) {
		case MSG_SOFT_KEYBOARD_SHOW:
			InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(m_edInputName, 0);
			break;
		}
	}
	
	public void onBackPressed() {
		// A distinct result code lets the caller tell the back key apart from the cancel button.
		setResult(IntentCodeDef.RESULT_ONBACKPRESSED_FROMACTY);
		super.onBackPressed();
	}

	/**
	 * Returns true only when the favorites query finds at least one row whose title matches
	 * SHORT_CUT_NAME and whose intent matches toUri(0) of the same intent; a null intent or null
	 * cursor gives false.
	 */
	private boolean isExist(Intent shortcutIntent) {
		if (shortcutIntent != null) {
			final Uri CONTENT_URI = Uri.parse("content://com.sec.android.app.twlauncher.settings/favorites?notify=true");

			ContentResolver cr = getContentResolver();
			String strPOI = shortcutIntent.getStringExtra("SHORT_CUT_NAME");
			String strIntentUri = shortcutIntent.toUri(0);
			Cursor c = cr.query(CONTENT_URI, new String[] { "title", "intent" }, "title=? and intent=?", new String[] { strPOI, strIntentUri }, null);
			try {
				if (c != null) {
					if (c.moveToFirst())
						return true;
					return false;
				}
			} finally {
				if (c != null)
					c.close();
			}
		}
		return false;
	}
	
	/**
	 * Always returns a new intent. CLEAR_TOP with SINGLE_TOP hands the shortcut to an existing
	 * matching activity instead of stacking another, and FROM_SHORT_CUT marks the launch as coming
	 * from a shortcut.
	 */
	private Intent MakeShortCutIntent(String strPOI, float fDestX, float fDestY, String strShortName) {
		String strPkgName = this.getPackageName();
		Intent shortcutIntent = new Intent();
		shortcutIntent.setPackage(strPkgName);
		shortcutIntent.addCategory(Intent.CATEGORY_DEFAULT);
		shortcutIntent.setAction(getResources().getString(R.string.ACTION_NAME_SHORT_CUT));
		shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
				Intent.FLAG_ACTIVITY_SINGLE_TOP);
		shortcutIntent.putExtra("FROM_SHORT_CUT", true);
		shortcutIntent.putExtra("POI_NAME", strPOI);
		shortcutIntent.putExtra("DestX", fDestX);
		shortcutIntent.putExtra("DestY", fDestY);
		shortcutIntent.putExtra("SHORT_CUT_NAME", strShortName);
		return shortcutIntent;
	}
}
