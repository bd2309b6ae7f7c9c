/*
 * Lists the saved points of one folder, chosen by title, and turns a tapped point into a result
 * for the calling screen. A row tap (onListItemClick) returns the point as a route plan or route
 * point; the adapter's per-row click listener and onClick return it as a position to show. All
 * three paths go through DoRecenctAction, which converts the point's lon/lat to map coordinates.
 * The search adapter from NaviDataController keeps the folder title, the from-route-point flag and
 * position, and the list scroll position, so a reopen with bOnBackPressed can rebuild the same
 * view. Edit and delete buttons open sub-screens with request codes 150 and 151; their results
 * refresh the list or close this screen.
 */
package com.pritabex.sundo.inavi3d.activity.savepoint;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pritabex.i3dlite.NaviAdapter.NaviSavePointAdapter;
import com.pritabex.i3dlite.NaviAdapter.NaviSearchAdapter;
import com.pritabex.sundo.inavi3d.HistoryMgr;
import com.pritabex.sundo.inavi3d.IntentCodeDef;
import com.pritabex.sundo.inavi3d.NaviDataController;
import com.pritabex.sundo.inavi3d.NaviPopupMgr;
import com.pritabex.sundo.inavi3d.PopupItem;
import com.pritabex.sundo.inavi3d.R;
import com.pritabex.sundo.inavi3d.activity.ListMainActivity;
import com.pritabex.sundo.inavi3d.inavidata.SavePoint;
import com.pritabex.sundo.inavi3d.routepoint.RoutePointMgr;
import com.pritabex.sundo.inavi3d.savepoint.SavePointManager;
import com.pritabex.utils.DebugLog;
import com.tw.valvatec.LinkProjectionInfo;

import java.util.ArrayList;

import tw.WelteNia.NaviGeo;

public class ActySavepoint extends ListMainActivity implements View.OnClickListener {

	/**
	 * Popup ids passed to PopupItem.SetData; the popup screen returns the id as its result code,
	 * and ShowPopupResult switches on it.
	 */
	private final int POPUP_RC_CHECK_POINT = 1000;
	private final int POPUP_RC_SAME_START_GOAL = 1001;

	private NaviSearchAdapter SearchAdapter;
	TextView m_TextNotFound;
	TextView m_TextNotFound01;
	ListView m_SaveList;
	Button m_AllClearBtn;
	NaviSavePointAdapter _adapter;
	ArrayList<SavePoint> list;

	SavePoint m_LastSelectedItem;
	int nLastSelectedIndex = -1;
	LinearLayout imgBtnEdit = null;
	LinearLayout imgBtnDelete = null;

	/**
	 * Set true by a row tap that starts route planning, so the adapter listener and onClick ignore
	 * taps meanwhile; it is cleared only when a popup interrupts planning.
	 */
	private boolean bPlaning = false;

	private boolean m_bOnBackPressed = false;
	/**
	 * Guards the adapter listener and onClick against a second tap before the screen closes;
	 * cleared in onResume and whenever a popup is shown.
	 */
	private boolean bClicked = false;

	private String title;

	/**
	 * When true, a row tap returns a route point instead of planning a route, and the edit and
	 * delete buttons stay disabled.
	 */
	private boolean fromRoutePoint = false;
	private int fromRoutePointPosition = -1;

	@Override
	protected void onStart() {
		// Defaults the result to cancelled with the launch intent, so leaving without a choice
		// reports cancel; DoRecenctAction and the popup path replace it with their own result
		// before finishing.
		setResult(Activity.RESULT_CANCELED, getIntent());
		getIntent().putExtra("IS_DIRECT_ROUTE_SEARCH", true);
		getIntent().putExtra("strName", "ActySavepoint");
		super.onStart();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		finish();
	}

	private SavePointManager point_manager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acty_savepoint_panel);

		TextView titleText = (TextView)findViewById(R.id.title_text);
		point_manager = NaviDataController.getSavePointManager();
		SearchAdapter = NaviDataController.getSearchAdapter();

		// When returning via back press, restore the previously saved state.
		if (getIntent().getBooleanExtra("bOnBackPressed", false)) {
			m_bOnBackPressed = true;

			// Reopened by back press: the intent no longer carries the original extras, so the
			// values stored in the shared search adapter are used.
			fromRoutePoint = SearchAdapter.isFromRoutePoint();
			fromRoutePointPosition = SearchAdapter.getFromRoutePointPosition();
		} else {
			// First opening: read the caller's values and store them in the search adapter so a
			// later back-press reopen can restore them.
			fromRoutePoint = getIntent().getBooleanExtra("FROMROUTEPOINT", false);
			SearchAdapter.setFromRoutePoint(fromRoutePoint);

			fromRoutePointPosition = getIntent().getIntExtra("position", -1);
			SearchAdapter.setFromRoutePointPosition(fromRoutePointPosition);
		}

		list = new ArrayList<SavePoint>();

		m_SaveList = (ListView) findViewById(android.R.id.list);
		m_TextNotFound = (TextView) findViewById(R.id.TextNotFound);
		m_TextNotFound.setVisibility(View.INVISIBLE);

		m_TextNotFound01 = (TextView) findViewById(R.id.TextNotFound01);
		m_TextNotFound01.setVisibility(View.INVISIBLE);

		imgBtnEdit = (LinearLayout) findViewById(R.id.btnedit);
		imgBtnEdit.setBackgroundColor(0);
		imgBtnEdit.setBackgroundResource(R.drawable.menu_btn_bg);
		imgBtnEdit.setOnClickListener(mEditBtnClickListener);

		ImageView ivIcon = (ImageView) imgBtnEdit.findViewById(R.id.ivIcon);
		TextView tvText = (TextView) imgBtnEdit.findViewById(R.id.tvText);

		ivIcon.setImageResource(R.drawable.bottom_menu_edit);
		tvText.setText("편집");

		imgBtnDelete = (LinearLayout) findViewById(R.id.btnc);
		imgBtnDelete.setBackgroundColor(0);
		imgBtnDelete.setBackgroundResource(R.drawable.menu_btn_bg);
		imgBtnDelete.setOnClickListener(mDeleteBtnClickListener);

		ImageView ivDeleteIcon = (ImageView) imgBtnDelete.findViewById(R.id.ivIcon);
		TextView tvDeleteText = (TextView) imgBtnDelete.findViewById(R.id.tvText);

		ivDeleteIcon.setImageResource(R.drawable.bottom_menu_delete);
		tvDeleteText.setText("삭제");

		// When returning via back press, restore the previously saved title.
		if (m_bOnBackPressed) title = SearchAdapter.getSavePointTitle();
		else                  title = getIntent().getStringExtra("SELECTED_TITLE");
		titleText.setText(title);
		DebugLog.d("RegPoint", "title = " + title);


		// Delete is enabled only when the folder has at least one point and the screen was not
		// opened for a route point.
		setEnabled(ivDeleteIcon, tvDeleteText, imgBtnDelete, point_manager.getPointSize(point_manager.getFile(title)) > 0 & ! fromRoutePoint);
		setEnabled(ivIcon, tvText, imgBtnEdit, ! fromRoutePoint);

		_adapter = new NaviSavePointAdapter(this, R.layout.namelistrow_folder, list);
		this.setListAdapter(_adapter);

		// Row tap path that shows the point on the map: the position comes from the row view's
		// tag, and finish() inside DoRecenctAction only schedules closing, so the scroll position
		// is still stored afterwards.
		_adapter.setClickedListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (bClicked)
					return;

				bClicked = true;

				if (bPlaning == false) {
					Integer nPos = (Integer) v.getTag();
					DebugLog.d("RegPoint", "onclick = ");
					SavePoint obj = _adapter.getItem(nPos);
					DoRecenctAction(obj, false);
					if(SearchAdapter != null)
						SearchAdapter.setSavePointRes(getListView().getFirstVisiblePosition());
				}
			}
		});

		// The saved scroll position is restored only when the list has items; m_bOnBackPressed is
		// cleared so later resets do not jump back.
		int nItemCnt = ResetList();
		if (nItemCnt > 0) {
			// When returning via back press, restore the previous list position.
			if (m_bOnBackPressed) {
				m_bOnBackPressed = false;
				if(SearchAdapter != null) {
					getListView().setSelectionFromTop(SearchAdapter.getSavePointListPos(), 0);
				}
				getListView().invalidate();
			}
		}
	}

	/**
	 * Reloads the folder named by title from the save point manager, replaces the list field and
	 * the adapter data, shows the not-found texts when it is empty, and returns the item count.
	 */
	public int ResetList() {
		list = point_manager.getFolderData(title);
		DebugLog.d("RegPoint", list.toString());
		if(list.size()<=0) {
			m_TextNotFound.setVisibility(View.VISIBLE);
			m_TextNotFound01.setVisibility(View.VISIBLE);
		} else {
			m_TextNotFound.setVisibility(View.INVISIBLE);
			m_TextNotFound01.setVisibility(View.INVISIBLE);
		}
		_adapter.setData(list);
		_adapter.notifyDataSetChanged();
		return list.size();
	}

	@Override
	public void onClick(View v) {
		if (bClicked)
			return;

		bClicked = true;

		// Same as the adapter listener, except that the scroll position is stored before
		// DoRecenctAction runs.
		if (bPlaning == false) {
			Integer nPos = (Integer) v.getTag();
			SavePoint obj = _adapter.getItem(nPos);
			if(SearchAdapter != null)
				SearchAdapter.setSavePointRes(getListView().getFirstVisiblePosition());
			DoRecenctAction(obj, false);
		}
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);

		// Buttons are disabled and bPlaning set so no other tap starts a second action while the
		// route is checked; bClicked is not checked on this path.
		imgBtnEdit.setEnabled(false);
		imgBtnDelete.setEnabled(false);

		bPlaning = true;
		SavePoint item = (SavePoint) l.getItemAtPosition(position);
		DoRecenctAction(item, true);
	}

	/**
	 * Converts the point to map coordinates, truncated to int, and remembers the folder title for
	 * a later reopen. With bDirectRoute it returns RESULT_CODE_ROUTEPOINT (map x/y, lon/lat set to
	 * -1, names, caller position) when opened for a route point. Otherwise it projects the point
	 * onto a road link as a goal, checks it against the route point manager and either shows a
	 * popup or returns RESULT_CODE_ROUTEPLAN. Without bDirectRoute it returns RESULT_CODE_POSITON
	 * so the caller shows the point.
	 */
	private void DoRecenctAction(SavePoint item, boolean bDirectRoute) {
		double nRegX[] = new double[1];
		double nRegY[] = new double[1];
		NaviGeo.lonlat2Reg(item.getX(), item.getY(), nRegX, nRegY);
		int x = (int) nRegX[0];
		int y = (int) nRegY[0];

		SearchAdapter.setSavePointTitle(title);

		DebugLog.d("RegPoint", "x =" + x + " , y=" + y);

		if (bDirectRoute) { //길정보출력

			Intent intent = new Intent();
			if(fromRoutePoint) {
				intent.putExtra("REG_ROUTPOINT_X", x);
				intent.putExtra("REG_ROUTPOINT_Y", y);

				intent.putExtra("ROUTPOINT_LON", -1);
				intent.putExtra("ROUTPOINT_LAT", -1);

				intent.putExtra("ROUTPOINT_POI_NAME", item.getTitle());
				intent.putExtra("ROUTPOINT_ADMIN_NAME", item.getSecondTitle());

				intent.putExtra("position", fromRoutePointPosition);

				setResult(IntentCodeDef.RESULT_CODE_ROUTEPOINT, intent);
				finish();
			} else {
				// The projection's map and link ids feed the same-point check, and its return code
				// is turned into a warning message by the message handler.
				LinkProjectionInfo proLink = NaviDataController.getGuidanceAdapter().GetLinkProjectionInfo(LinkProjectionInfo.PROJECTION_TYPE_GOAL, item.getX(), item.getY());
				boolean bRpCheck = RoutePointMgr.GetInstance().CheckSamePoint(false, proLink.GetMapID(), proLink.GetLinkID());
				String strRetCode = NaviDataController.getMsgHandler().CheckValidGoalPoint(proLink.GetRetCode());
				// A message longer than one character means the goal needs confirmation; the popup
				// carries the item and the same-point flag, and ShowPopupResult reads both back
				// after a positive answer.
				if (strRetCode.length() > 1) {
					PopupItem pItem = new PopupItem();
					pItem.SetData("확인", strRetCode, "예", "아니요", POPUP_RC_CHECK_POINT, item);
					pItem.SetBooleanParam(bRpCheck);
					NaviPopupMgr.ShowActyPopup(this, IntentCodeDef.ACTY_POPUP, pItem, NaviPopupMgr.SYNC_TYPE_SEQUENCE);
					// Flags are cleared so the user can pick another point after the popup closes.
					bClicked = false;
					bPlaning = false;
				} else if (bRpCheck == true) {
					// Start and goal are the same point, so no route is planned; only a notice
					// popup is shown.
					String strMsg = String.format("출발지와 목적지가 동일합니다.");
					PopupItem pItem = new PopupItem();
					pItem.SetData("알림", strMsg, "확인", POPUP_RC_SAME_START_GOAL);
					NaviPopupMgr.ShowActyPopup(this, IntentCodeDef.ACTY_POPUP, pItem, NaviPopupMgr.SYNC_TYPE_SEQUENCE);
					bClicked = false;
					bPlaning = false;
				} else {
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
		} else {//길정보출력 x.
			Intent intent = new Intent();
			intent.putExtra("SELECTED_DESTINATION_POS_DPX", x);
			intent.putExtra("SELECTED_DESTINATION_POS_DPY", y);
			intent.putExtra("SELECTED_DESTINATION_SHOW_TOAST", true);
			intent.putExtra("SELECTED_DESTINATION_SHOW_FINGER", true);
			intent.putExtra("SELECTED_DESTINATION_TITLE", item.getTitle());
			intent.putExtra("IS_DIRECT_ROUTE_SEARCH", false);
			intent.putExtra("SHOW_POSITION_FROM", 5);
			intent.putExtra("FROMROUTEPOINT", fromRoutePoint);
			intent.putExtra("nResType", 0);
			intent.putExtra("HISTORY", HistoryMgr.getInstance().MakePositionViewStr());
			setResult(IntentCodeDef.RESULT_CODE_POSITON, intent);

			finish();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Popups are started with ACTY_POPUP, so their results go to ShowPopupResult with the
		// popup id as resultCode.
		if(requestCode == IntentCodeDef.ACTY_POPUP)
			ShowPopupResult(resultCode);
		else {
			switch (requestCode) {
				// Edit screen: OK reloads the list, cancel does nothing, and result 1 pops the
				// history, passes 1 to the caller and closes this screen too.
				case 150:
					if (resultCode == Activity.RESULT_OK) {
						ResetList();
					} else if (resultCode == Activity.RESULT_CANCELED) {
					} else if (resultCode == 1) {
						popActivityHistory();
						setResult(resultCode);
						finish();
					}
					break;
				// Delete screen: only result 1 is handled here; a reload after deletions is done
				// by onResume, which runs when this screen returns to the front.
				case 151:
					if (resultCode == 1) {
						popActivityHistory();
						setResult(resultCode);
						finish();
					}
					break;
				default:
					break;
			}
		}
	}

	/**
	 * After a positive answer to the goal warning, it either shows the same-point notice or
	 * returns a route plan. Unlike DoRecenctAction, that route plan carries the raw lon/lat with
	 * RpCoordType 2 rather than converted map coordinates. SetEndPopup is called for every result
	 * code, handled or not.
	 */
	private void ShowPopupResult(int resultCode) {
		int nRetValue = NaviPopupMgr.GetIntRetVal();
		switch(resultCode) {
			case POPUP_RC_CHECK_POINT:
				if (nRetValue == NaviPopupMgr.BTN_POSITIVE) {
					boolean bRpCheck = NaviPopupMgr.GetCurrentBooleanParam();
					if (bRpCheck == true) {
						String strMsg = String.format("출발지와 목적지가 동일합니다.");
						PopupItem pItem = new PopupItem();
						pItem.SetData("알림", strMsg, "확인", POPUP_RC_SAME_START_GOAL);
						NaviPopupMgr.ShowActyPopup(this, IntentCodeDef.ACTY_POPUP, pItem, NaviPopupMgr.SYNC_TYPE_SEQUENCE);
					} else {
						SavePoint item = (SavePoint) NaviPopupMgr.GetCurrentObjParam();
						Intent intent = new Intent();
						intent.putExtra("RpType", 1);
						intent.putExtra("RpXpos", item.getX());
						intent.putExtra("RpYpos", item.getY());
						intent.putExtra("RpCoordType", 2);
						intent.putExtra("RpPoiName", item.getTitle());
						intent.putExtra("RpAdminName", item.getSecondTitle());
						intent.putExtra("HISTORY", HistoryMgr.getInstance().MakePositionViewStr());
						setResult(IntentCodeDef.RESULT_CODE_ROUTEPLAN, intent);
						finish();
					}
				}
				break;
		}
		NaviPopupMgr.SetEndPopup(resultCode);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The list is reloaded each time the screen returns, for example after the edit or delete
		// screens.
		ResetList();

		LinearLayout imgBtnDelete = (LinearLayout) findViewById(R.id.btnc);
		ImageView ivIcon = (ImageView) imgBtnDelete.findViewById(R.id.ivIcon);
		TextView tvText = (TextView) imgBtnDelete.findViewById(R.id.tvText);
		// A folder left empty, for instance after all its points were deleted, closes this screen.
		if(point_manager.getPointSize(point_manager.getFile(title)) > 0) {
			ivIcon.setAlpha(255);
			tvText.setEnabled(true);
			imgBtnDelete.setEnabled(true);
		}else
			finish();

		// Recomputes the delete state with the route-point rule applied, overriding the plain
		// enabling above.
		setEnabled(ivIcon, tvText, imgBtnDelete, point_manager.getPointSize(point_manager.getFile(title)) > 0 & ! fromRoutePoint);
		bClicked = false;
		imgBtnEdit.setEnabled(! fromRoutePoint);
	}

	/**
	 * Shows enabled as a fully opaque icon (alpha 255) and disabled as a dimmed icon (alpha 50),
	 * setting the text and button state to match.
	 */
	private void setEnabled(ImageView icon, TextView text, LinearLayout btn, boolean enable) {
		if(enable) {
			icon.setAlpha(255);
			text.setEnabled(true);
			btn.setEnabled(true);
		} else {
			icon.setAlpha(50);
			text.setEnabled(false);
			btn.setEnabled(false);
		}
	}

	/**
	 * Opens the edit screen for the current folder with request code 150 and no transition
	 * animation.
	 */
	View.OnClickListener mEditBtnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			Intent intent = new Intent(getApplicationContext(), ActySavepointEdit.class);
			intent.putExtra("SELECTED_TITLE", title);
			startActivityForResult(intent, 150);
			overridePendingTransition(0, 0);
		}
	};

	/**
	 * Opens the delete screen for the current folder with request code 151; on return, onResume
	 * reloads the list.
	 */
	View.OnClickListener mDeleteBtnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(getApplicationContext(), ActySavepointDelete.class);
			intent.putExtra("SELECTED_TITLE", title);
			startActivityForResult(intent, 151);
			overridePendingTransition(0, 0);
		}
	};
}
