/*
 * Lists saved-point folders, plus any home and favorite points, and hands a chosen point back to
 * the calling screen as a route-point, route-plan or show-position result. onCreate picks the mode
 * (route-point or normal) from the intent or, when returning, from the shared search adapter, then
 * builds the list through ResetList, which onResume and onActivityResult run again. Tapping a
 * folder opens ActySavepoint for its contents; tapping a point goes through DoRecenctAction, which
 * may first raise a confirm popup whose answer arrives in ShowPopupResult. Results with route or
 * position codes from any child screen are forwarded upward and this screen closes, so a chain of
 * screens collapses in one step.
 */
package com.pritabex.sundo.inavi3d.activity.savepoint;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pritabex.i3dlite.NaviAdapter.NaviSavePointFolderAdapter;
import com.pritabex.i3dlite.NaviAdapter.NaviSearchAdapter;
import com.pritabex.sundo.inavi3d.HistoryMgr;
import com.pritabex.sundo.inavi3d.IntentCodeDef;
import com.pritabex.sundo.inavi3d.NaviDataController;
import com.pritabex.sundo.inavi3d.NaviPopupMgr;
import com.pritabex.sundo.inavi3d.PopupItem;
import com.pritabex.sundo.inavi3d.R;
import com.pritabex.sundo.inavi3d.activity.ListMainActivity;
import com.pritabex.sundo.inavi3d.inavidata.SavePoint;
import com.pritabex.sundo.inavi3d.inavidata.SavePointDir;
import com.pritabex.sundo.inavi3d.routepoint.RoutePointMgr;
import com.pritabex.sundo.inavi3d.savepoint.SavePointManager;
import com.pritabex.utils.DebugLog;
import com.tw.valvatec.LinkProjectionInfo;

import java.io.File;
import java.util.ArrayList;

import tw.WelteNia.NaviGeo;

public class ActySavepointFolder extends ListMainActivity {

	/**
	 * Receives the home point, favorite point and folder list in ResetList and reports item taps
	 * through the listener set in onCreate.
	 */
	NaviSavePointFolderAdapter _adapter;
	ArrayList<SavePointDir> list;
	Button m_AllClearBtn;
	SavePointDir m_LastSelectedItem;

	ListView m_SaveList;
	TextView m_TextNotFound;
	TextView m_TextNotFound01;
	private int reservedPointCount = 0;
	private SavePointManager point_manager;
	private NaviSearchAdapter SearchAdapter;

	LinearLayout imgBtnEdit = null;
	LinearLayout imgBtnDelete = null;
	private boolean bPlaning = false;

	private boolean m_bOnBackPressed = false;
	/**
	 * Guard against double taps on adapter rows; set on the first tap and cleared only in onResume
	 * or when a popup is shown.
	 */
	private boolean bClicked = false;
	/**
	 * True when the caller is picking a route point; it disables both bottom buttons and changes
	 * which result code a chosen point returns.
	 */
	private boolean fromRoutePoint = false;
	/**
	 * Index of the route point being filled in; stays -1 unless the intent or search adapter
	 * supplies one, and is passed through unchanged in results.
	 */
	private int fromRoutePointPosition = -1;

	/**
	 * Result codes the popup screen returns, which ShowPopupResult switches on to tell the two
	 * popups apart.
	 */
	private final int POPUP_RC_CHECK_POINT = 1000;
	private final int POPUP_RC_SAME_START_GOAL = 1001;

	// Bottom Menu
	View.OnClickListener mEditBtnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(getApplicationContext(), ActySavepointFolderEdit.class);
			startActivityForResult(intent, 150);
			overridePendingTransition(0, 0);
		}
	};
	View.OnClickListener mDeleteBtnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(getApplicationContext(), ActySavepointFolderDelete.class);
			startActivityForResult(intent, 151);
			overridePendingTransition(0, 0);
		}
	};

	@Override
	protected void onStart() {
		// Default result, so leaving without a choice reports RESULT_CANCELED with this screen's
		// own intent.
		setResult(Activity.RESULT_CANCELED, getIntent());
		getIntent().putExtra("IS_DIRECT_ROUTE_SEARCH", true);
		getIntent().putExtra("strName", "ActySavepointFolder");
		super.onStart();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		finish();
	}

	public void onBackPressed() {
		// Back replaces the default cancel result set in onStart with result code 2003.
		setResult(2003);
		super.onBackPressed();
	}
	// Called with the activity is first created.
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acty_savepoint_panel);
		
		TextView tvActionBarTitle = (TextView) findViewById(R.id.title_text);
		tvActionBarTitle.setText("\ub4f1\ub85d\uc9c0\uc810");

		point_manager = NaviDataController.getSavePointManager();
		SearchAdapter = NaviDataController.getSearchAdapter();

		// On return, mode and position come from the shared search adapter; otherwise they come
		// from the intent and are stored in the adapter so a later return can restore them.
		if (getIntent().getBooleanExtra("bOnBackPressed", false)) {
			m_bOnBackPressed = true;
			fromRoutePoint = SearchAdapter.isFromRoutePoint();
			fromRoutePointPosition = SearchAdapter.getFromRoutePointPosition();
		} else {
			fromRoutePoint = getIntent().getBooleanExtra("FROMROUTEPOINT", false);
			SearchAdapter.setFromRoutePoint(fromRoutePoint);
			fromRoutePointPosition = getIntent().getIntExtra("position", -1);
			SearchAdapter.setFromRoutePointPosition(fromRoutePointPosition);
		}

		list = new ArrayList<SavePointDir>();
		
		m_SaveList = (ListView) findViewById(android.R.id.list);
		m_TextNotFound = (TextView) findViewById(R.id.TextNotFound);
		m_TextNotFound.setVisibility(View.INVISIBLE);
		m_TextNotFound01 = (TextView) findViewById(R.id.TextNotFound01);
		m_TextNotFound01.setVisibility(View.INVISIBLE);

		imgBtnEdit = (LinearLayout) findViewById(R.id.btnedit);
		imgBtnEdit.setBackgroundColor(Color.TRANSPARENT);
		imgBtnEdit.setBackgroundResource(R.drawable.menu_btn_bg);
		imgBtnEdit.setOnClickListener(mEditBtnClickListener);

		ImageView ivIcon = (ImageView) imgBtnEdit.findViewById(R.id.ivIcon);
		TextView tvText = (TextView) imgBtnEdit.findViewById(R.id.tvText);
		ivIcon.setImageResource(R.drawable.bottom_menu_edit);
		tvText.setText("\ud3b8\uc9d1");

		imgBtnDelete = (LinearLayout) findViewById(R.id.btnc);
		imgBtnDelete.setBackgroundColor(Color.TRANSPARENT);
		imgBtnDelete.setBackgroundResource(R.drawable.menu_btn_bg);
		imgBtnDelete.setOnClickListener(mDeleteBtnClickListener);

		ImageView ivDeleteIcon = (ImageView) imgBtnDelete.findViewById(R.id.ivIcon);
		TextView tvDeleteText = (TextView) imgBtnDelete.findViewById(R.id.tvText);
		ivDeleteIcon.setImageResource(R.drawable.bottom_menu_delete);
		tvDeleteText.setText("\uc0ad\uc81c");

		// Non-short-circuit & evaluates both sides; e.g. not in route-point mode with 3 points
		// gives true, while route-point mode gives false whatever the count.
		setEnabled(ivDeleteIcon, tvDeleteText, imgBtnDelete, (!fromRoutePoint) & (point_manager.getPointSize() > 0));
		setEnabled(ivIcon, tvText, imgBtnEdit, (fromRoutePoint) ? (false) : (true));

		_adapter = new NaviSavePointFolderAdapter(ActySavepointFolder.this, R.layout.namelistrow_folder, list);
		_adapter.setClickedListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!bClicked) {
					bClicked = true;
					// Ignore clicks while a list item is already being handled
					if (!bPlaning) {
						// Each row's tag holds its position in the adapter, read back here to
						// fetch the tapped object.
						Integer nPos = (Integer) v.getTag();
						DebugLog.d("RegPoint", "onclick = ");
						SavePointDir obj = _adapter.getItem(nPos);
						if (obj instanceof SavePoint) {
							// Adapter-button taps on a point always take the show-position path,
							// never the direct-route path.
							DoRecenctAction((SavePoint) obj, false);
						} else {
							DoRecenctAction(obj);
						}
						if (SearchAdapter != null) {
							// Stores the first visible row so the scroll position can be restored
							// when the user comes back.
							SearchAdapter.setSavePointRes(getListView().getFirstVisiblePosition());
						}
					}
				}
			}
		});
		setListAdapter(_adapter);

		// Must run after setListAdapter, since ResetList fills the adapter it set.
		int nItemCnt = ResetList();

		// Restore the previous scroll position when returning
		if (nItemCnt > 0) {
			if (m_bOnBackPressed) {
				if (SearchAdapter != null) {
					// Scrolls back to the position kept in the search adapter, only when returning
					// and only if there is at least one folder.
					getListView().setSelectionFromTop(SearchAdapter.getSavePointListPos(), 0);
				}
				getListView().invalidate();
			}
		}

	}

	/**
	 * Reloads home, favorite and folders from the save-point manager and returns the folder count;
	 * the "not found" texts show when that count is zero or less, even if home or favorite points
	 * exist.
	 */
	public int ResetList() {
		list.clear();
		_adapter.clear();
		int nCount = point_manager.getFolderSize();
		if (nCount <= 0) {
			m_TextNotFound.setVisibility(View.VISIBLE);
			m_TextNotFound01.setVisibility(View.VISIBLE);
		} else {
			m_TextNotFound.setVisibility(View.INVISIBLE);
			m_TextNotFound01.setVisibility(View.INVISIBLE);
		}
		if (point_manager.IsSetHome()) {
			reservedPointCount++;
			_adapter.setHomePoint(point_manager.getHome());
		}
		if (point_manager.IsSetFavorite()) {
			reservedPointCount++;
			_adapter.setFavoritePoint(point_manager.getFavorite());
		}
		// The list field is reassigned to what the manager returns, and case 151 of
		// onActivityResult checks its size after deletion.
		list = point_manager.getFolder();
		_adapter.setData(list);
		DebugLog.d("RegPoint", "list=" + list);
		_adapter.notifyDataSetChanged();
		return nCount;
	}

	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		// Marks that a row tap is being handled so the adapter-button listener ignores taps until
		// onResume or a popup clears it.
		bPlaning = true;

		Object obj = l.getItemAtPosition(position);

		if (obj instanceof SavePoint) {
			DoRecenctAction((SavePoint) obj, true);
		} else {
			DoRecenctAction((SavePointDir) obj);
		}
	}

	/**
	 * Opens the folder-contents screen, or shows a message when the folder is empty; route-point
	 * mode uses request code 2006, which has no case in onActivityResult, so only forwarded result
	 * codes or the default ResetList handle its answer.
	 */
	private void DoRecenctAction(SavePointDir item) {
		DebugLog.d("RegPoint", "item = " + item);
		if (item.getCount() == 0) {
			SimpleMessage("'\ub4f1\ub85d\uc9c0\uc810'\uc774 \uc5c6\uc2b5\ub2c8\ub2e4.", -1);
		} else {
			Intent intent = new Intent(getApplicationContext(), ActySavepoint.class);
			intent.putExtra("SELECTED_TITLE", item.getTitle());
			intent.putExtra("FROMROUTEPOINT", fromRoutePoint);
			intent.putExtra("position", fromRoutePointPosition);

			if (fromRoutePoint) {
				startActivityForResult(intent, 2006);
			} else {
				startActivityForResult(intent, 152);
			}
		}
	}

	private void DoRecenctAction(SavePoint item, boolean bDirectRoute) {
		DebugLog.d("RegPoint", "dorecent = ");
		// One-element arrays serve as out-parameters; the values are then truncated to int, e.g.
		// 1234.9 becomes 1234.
		double[] nRegX = new double[1];
		double[] nRegY = new double[1];
		NaviGeo.lonlat2Reg(item.getX(), item.getY(), nRegX, nRegY);
		int x = (int) nRegX[0];
		int y = (int) nRegY[0];
		DebugLog.d("RegPoint", "x =" + item.getX() + " , y=" + item.getY());
		if (bDirectRoute) {

			Intent intent = new Intent();

			if (fromRoutePoint) {
				intent.putExtra("REG_ROUTPOINT_X", x);
				intent.putExtra("REG_ROUTPOINT_Y", y);
				intent.putExtra("ROUTPOINT_LON", -1);
				intent.putExtra("ROUTPOINT_LAT", -1);
				intent.putExtra("ROUTPOINT_POI_NAME", item.getTitle());
				intent.putExtra("position", fromRoutePointPosition);

				setResult(IntentCodeDef.RESULT_CODE_ROUTEPOINT, intent);
				finish();

			} else {

				// Projects the point onto a link as a goal; the map and link IDs feed the
				// same-point check and the return code feeds the goal-validity message.
				LinkProjectionInfo proLink = NaviDataController.getGuidanceAdapter().GetLinkProjectionInfo(LinkProjectionInfo.PROJECTION_TYPE_GOAL, item.getX(), item.getY());

				boolean bRpCheck = RoutePointMgr.GetInstance().CheckSamePoint(false, proLink.GetMapID(), proLink.GetLinkID());

				String strRetCode = NaviDataController.getMsgHandler().CheckValidGoalPoint(proLink.GetRetCode());

				// A goal-validity message longer than one character takes precedence: the user
				// confirms it first, and the same-point result rides along in the popup so
				// ShowPopupResult can still check it.
				if (strRetCode.length() > 1) {
					PopupItem pItem = new PopupItem();
					pItem.SetData("\ud655\uc778", strRetCode, "\uc608", "\uc544\ub2c8\uc694", POPUP_RC_CHECK_POINT, item);
					pItem.SetBooleanParam(bRpCheck);
					NaviPopupMgr.ShowActyPopup(ActySavepointFolder.this, IntentCodeDef.ACTY_POPUP, pItem, NaviPopupMgr.SYNC_TYPE_SEQUENCE);
					// Clears both tap guards so the list accepts taps while the popup is up or
					// after it closes.
					bClicked = false;
					bPlaning = false;

				} else if (bRpCheck) {
					String strMsg = String.format("\ucd9c\ubc1c\uc9c0\uc640 \ubaa9\uc801\uc9c0\uac00 \ub3d9\uc77c\ud569\ub2c8\ub2e4.");
					PopupItem pItem = new PopupItem();
					pItem.SetData("\uc54c\ub9bc", strMsg, "\ud655\uc778", POPUP_RC_SAME_START_GOAL);
					NaviPopupMgr.ShowActyPopup(ActySavepointFolder.this, IntentCodeDef.ACTY_POPUP, pItem, NaviPopupMgr.SYNC_TYPE_SEQUENCE);
					bClicked = false;
					bPlaning = false;

				} else {
					// Direct route plan sends the truncated converted coordinates with RpCoordType
					// 0.
					intent.putExtra("RpType", 1);
					intent.putExtra("RpXpos", x);
					intent.putExtra("RpYpos", y);
					intent.putExtra("RpCoordType", 0);
					intent.putExtra("RpPoiName", item.getTitle());
					intent.putExtra("RpAdminName", item.getSecondTitle());
					intent.putExtra("HISTORY", HistoryMgr.getInstance().MakePositionViewStr());
					setResult(IntentCodeDef.RESULT_CODE_ROUTEPLAN, intent);
					finish();
				}
			}

		} else {
			// Show-position result: the caller centres on the point with a toast and finger
			// marker, using source code 5 in SHOW_POSITION_FROM.
			Intent intent = new Intent();
			intent.putExtra("SELECTED_DESTINATION_POS_DPX", x);
			intent.putExtra("SELECTED_DESTINATION_POS_DPY", y);
			intent.putExtra("SELECTED_DESTINATION_SHOW_TOAST", true);
			intent.putExtra("SELECTED_DESTINATION_SHOW_FINGER", true);
			intent.putExtra("SELECTED_DESTINATION_TITLE", item.getTitle());

			intent.putExtra("IS_DIRECT_ROUTE_SEARCH", false);
			intent.putExtra("FROMROUTEPOINT", fromRoutePoint);
			intent.putExtra("SHOW_POSITION_FROM", 5);
			intent.putExtra("HISTORY", HistoryMgr.getInstance().MakePositionViewStr());
			intent.putExtra("nResType", 0);
			setResult(IntentCodeDef.RESULT_CODE_POSITON, intent);
			finish();
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Route, route-plan and position results are checked before the request code, so they pass
		// straight up from any child screen and close this one.
		if (resultCode == IntentCodeDef.RESULT_CODE_ROUTEPOINT || resultCode == IntentCodeDef.RESULT_CODE_POSITON || resultCode == IntentCodeDef.RESULT_CODE_ROUTEPLAN) {
			setResult(resultCode, data);
			finish();
		} else if (requestCode == IntentCodeDef.ACTY_POPUP) {
			ShowPopupResult(resultCode);
		} else {
			switch (requestCode) {
			case 150: // edit folders
				if (resultCode == Activity.RESULT_OK) {
					int nSelectedPointPos = data.getIntExtra("SELECTED_POINT", 0);
					String strSelectedTitle = data.getStringExtra("SELECTED_TITLE");
					int nModifiedIndex = data.getIntExtra("SELECTED_INDEX", 0);

					SavePointDir item = _adapter.getItem(nModifiedIndex);
					ResetList();
				}

				break;
			case 151: // delete folders
				ResetList();
				// Closes the screen and pops its history entry when deletion left no folders and
				// neither a home nor a favorite point is set.
				if ((list.size() == 0) && (point_manager.IsSetHome() == false) && (point_manager.IsSetFavorite()) == false) {
					popActivityHistory();
					finish();
				}

				break;
			case 152: // folder contents
				if (resultCode == Activity.RESULT_OK) {

					// The folder-contents screen returns the chosen SavePoint as a parcelable
					// under SELECTED_TITLE; without one, its RESULT_OK data is passed up
					// unchanged.
					SavePoint point = (SavePoint) data.getParcelableExtra("SELECTED_TITLE");

					if (point != null) {
						// Records the folder path in this screen's own intent before returning the
						// show-position result.
						getIntent().putExtra("strName", "ActySavepoint" + File.separator + point.getSuperTitle());
						DoRecenctAction(point, false);
						break;
					} else {
						setResult(Activity.RESULT_OK, data);
						finish();
					}
				}
				break;

			default:
				ResetList();
				break;
			}
		}
	}

	/**
	 * Handles the popups raised by DoRecenctAction; on a positive answer to the goal-check popup
	 * it still shows the same-start-goal popup when the stored flag is set, otherwise it returns a
	 * route plan.
	 */
	private void ShowPopupResult(int resultCode) {
		int nRetValue = NaviPopupMgr.GetIntRetVal( );
		switch (resultCode) {
		case POPUP_RC_CHECK_POINT:
		{
			if (nRetValue == NaviPopupMgr.BTN_POSITIVE) {
				boolean bRpCheck = NaviPopupMgr.GetCurrentBooleanParam();
				if (bRpCheck) {
					String strMsg = String.format("\ucd9c\ubc1c\uc9c0\uc640 \ubaa9\uc801\uc9c0\uac00 \ub3d9\uc77c\ud569\ub2c8\ub2e4.");
					PopupItem pItem = new PopupItem();
					pItem.SetData("\uc54c\ub9bc", strMsg, "\ud655\uc778", POPUP_RC_SAME_START_GOAL);
					NaviPopupMgr.ShowActyPopup(ActySavepointFolder.this, IntentCodeDef.ACTY_POPUP, pItem, NaviPopupMgr.SYNC_TYPE_SEQUENCE);
					break;
				}
				// The only popup here that carries an object is the goal-check popup, which was
				// given the tapped SavePoint.
				SavePoint item = (SavePoint) NaviPopupMgr.GetCurrentObjParam();
				Intent intent = new Intent();
				intent.putExtra("RpType", 1);
				// This path sends the point's raw X and Y with RpCoordType 2, unlike the direct
				// path, which sends converted coordinates with type 0.
				intent.putExtra("RpXpos", item.getX());
				intent.putExtra("RpYpos", item.getY());
				intent.putExtra("RpCoordType", 2);
				intent.putExtra("RpPoiName", item.getTitle());
				intent.putExtra("RpAdminName", item.getSecondTitle());
				intent.putExtra("HISTORY", HistoryMgr.getInstance().MakePositionViewStr());
				setResult(IntentCodeDef.RESULT_CODE_ROUTEPLAN, intent);
				finish();
			}
			break;
		}
		case POPUP_RC_SAME_START_GOAL:
			break;
		}
		// Runs for every popup result, including when a new popup was just shown.
		NaviPopupMgr.SetEndPopup(resultCode);
	}

	protected void onResume() {
		super.onResume();
		// Reloading on each resume makes the list reflect edits and deletions made in the child
		// screens.
		ResetList();

		LinearLayout imgBtnDelete = (LinearLayout) findViewById(R.id.btnc);
		ImageView ivIcon = (ImageView) imgBtnDelete.findViewById(R.id.ivIcon);
		TextView tvText = (TextView) imgBtnDelete.findViewById(R.id.tvText);

		if (point_manager.getPointSize() > 0) {
			ivIcon.setAlpha(255);
			tvText.setEnabled(true);
			imgBtnDelete.setEnabled(true);
		} else {
			// With no saved points left the screen closes instead of showing an empty list.
			finish();
		}
		setEnabled(ivIcon, tvText, imgBtnDelete, (!fromRoutePoint) & (point_manager.getPointSize() > 0));
		// Clears the tap guards so rows respond again after a child screen or popup returns.
		bClicked = false;
		bPlaning = false;
	}

	/**
	 * Disabled buttons get icon alpha 50 out of 255 and ignore clicks; enabled ones get full
	 * alpha.
	 */
	private void setEnabled(ImageView icon, TextView text, LinearLayout btn, boolean enable) {
		if (enable) {
			icon.setAlpha(255);
			text.setEnabled(true);
			btn.setEnabled(true);
		} else {
			icon.setAlpha(50);
			text.setEnabled(false);
			btn.setEnabled(false);
		}
	}
}
