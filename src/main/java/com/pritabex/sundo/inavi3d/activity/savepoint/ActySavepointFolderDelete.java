/*
 * Screen for picking saved-point folders, plus the home and favorite entries the adapter shows,
 * and deleting them after a yes/no popup. onCreate wires the delete, cancel and select-all
 * controls to the adapter, and onResume reloads everything through ResetList, closing the screen
 * when nothing is left to show. Each selection change goes through setButtonEnabled, which keeps
 * the delete button and the select-all checkbox in step with the adapter's selection. The delete
 * button opens a popup through NaviPopupMgr; its answer returns in onActivityResult and
 * ShowPopupResult deletes the selected folders, reloads the list and finishes with RESULT_OK once
 * no folders, home or favorite remain.
 */
package com.pritabex.sundo.inavi3d.activity.savepoint;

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
import com.pritabex.sundo.inavi3d.IntentCodeDef;
import com.pritabex.sundo.inavi3d.NaviDataController;
import com.pritabex.sundo.inavi3d.NaviPopupMgr;
import com.pritabex.sundo.inavi3d.PopupItem;
import com.pritabex.sundo.inavi3d.R;
import com.pritabex.sundo.inavi3d.activity.ListMainActivity;
import com.pritabex.sundo.inavi3d.inavidata.SavePoint;
import com.pritabex.sundo.inavi3d.inavidata.SavePointDir;
import com.pritabex.sundo.inavi3d.savepoint.NaviCheckBox;
import com.pritabex.sundo.inavi3d.savepoint.SavePointManager;
import com.pritabex.utils.DebugLog;

import java.util.ArrayList;

public class ActySavepointFolderDelete extends ListMainActivity {

	Button m_AllClearBtn;
	
	private int nLastSelectedIndex = -1;
	NaviSavePointFolderAdapter _adapter; // controller
	LinearLayout imgBtnDelete = null, imgBtnCancel = null;
	ArrayList<SavePointDir> list;
	private SavePointManager point_manager;
	private NaviSearchAdapter SearchAdapter;
	private boolean bPlaning = false;
	SavePointDir m_LastSelectedItem;
	NaviCheckBox m_SelectBtnChk;

	/**
	 * Set from the launching intent's "bOnBackPressed" extra and consumed once in onResume to
	 * restore the list's scroll position.
	 */
	private boolean m_bOnBackPressed = false;

	private boolean bClicked = false;

	private ArrayList<SavePointDir> checkedList = new ArrayList<SavePointDir>();
	ListView m_SaveList;

	/**
	 * Request codes stored in the PopupItem; ShowPopupResult matches the returned result code
	 * against them to choose the branch.
	 */
	private final int POPUP_RC_SAVEPOINT_ITEM_DELETE = 1000;

	private final int POPUP_RC_SAVEPOINT_FOLDER_DELETE = 1001;

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(0 ,0);
	}

	@Override
	protected void onStart() {
		// The default result is RESULT_CANCELED, so leaving by back or cancel reports no change;
		// the same intent object is later filled with extras and passed to setResult again on
		// success.
		setResult(RESULT_CANCELED, getIntent());
		getIntent().putExtra("IS_DIRECT_ROUTE_SEARCH", false);
		getIntent().putExtra("strName", "ActySavepointFolderDelete");

		super.onStart();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		finish();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acty_savepoint_folder_delete);

		((TextView)findViewById(R.id.title_text)).setText("등록지점삭제");

		Intent intent = getIntent();
		if (intent.getBooleanExtra("bOnBackPressed", false)) {
			m_bOnBackPressed = true;
		}

		point_manager = NaviDataController.getSavePointManager();
		SearchAdapter = NaviDataController.getSearchAdapter();
		list = new ArrayList<SavePointDir>();
		m_SaveList = (ListView) findViewById(android.R.id.list);

		imgBtnDelete = (LinearLayout) findViewById(R.id.btndel);
		imgBtnDelete.setBackgroundColor(Color.TRANSPARENT);
		imgBtnDelete.setBackgroundResource(R.drawable.menu_btn_bg);

		imgBtnDelete.setOnClickListener(mDeleteBtnClickListener);
		ImageView ivIcon = (ImageView) imgBtnDelete.findViewById(R.id.ivIcon);
		TextView tvText = (TextView) imgBtnDelete.findViewById(R.id.tvText);
		ivIcon.setImageResource(R.drawable.bottom_menu_delete);
		tvText.setText("삭제");
		// The delete button starts dimmed (alpha 50 of 255) and disabled until at least one row is
		// selected.
		ivIcon.setAlpha(50);
		tvText.setEnabled(false);
		imgBtnDelete.setEnabled(false);

		imgBtnCancel = (LinearLayout) findViewById(R.id.btnc);
		imgBtnCancel.setBackgroundColor(Color.TRANSPARENT);
		imgBtnCancel.setBackgroundResource(R.drawable.menu_btn_bg);
		imgBtnCancel.setOnClickListener(mCancelBtnClickListener);
		ImageView ivCancelIcon = (ImageView) imgBtnCancel.findViewById(R.id.ivIcon);
		TextView tvCancelText = (TextView) imgBtnCancel.findViewById(R.id.tvText);
		ivCancelIcon.setImageResource(R.drawable.bottom_menu_cancel);
		tvCancelText.setText("취소");

		_adapter = new NaviSavePointFolderAdapter(this, R.layout.savepointdelete_folder_row, list);
		setListAdapter(_adapter);
		_adapter.setClickedListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Row views carry their position as a tag string, which is parsed back to an int;
				// a non-numeric tag would throw NumberFormatException.
				int nPosition = Integer.parseInt(v.getTag().toString());
				_adapter.setSelected(nPosition);
				setButtonEnabled();
				
				// setButtonEnabled only ever unchecks the select-all box, so checking it when
				// every row is selected has to happen here.
				if(_adapter.getSelectedList().size() == _adapter.getCount()) {
					m_SelectBtnChk.setChecked(true);
				}
			}

		});
		Button m_onSelectButton = (Button) findViewById(R.id.SelectButton);
		m_onSelectButton.setOnClickListener(mSelectBtnClickListener);
		m_SelectBtnChk = (NaviCheckBox)findViewById(R.id.routeBtn);
		m_SelectBtnChk.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View view) 
			{
				DebugLog.d("RegPoint", "all select click");
				NaviCheckBox v = (NaviCheckBox) view;
				// The checkbox has already toggled itself by the time this runs, so its new state
				// drives the adapter.
				_adapter.setAllSelected(v.isChecked());
				_adapter.notifyDataSetChanged();
				setButtonEnabled();
			}});
		
	}

	/**
	 * Rebuilds the adapter from the save-point manager: home and favorite are set or nulled so
	 * stale entries drop out, folders are reloaded, and every selection is cleared. Returns the
	 * adapter's row count, which onResume uses to decide whether to stay open.
	 */
	public int ResetList() {
		list.clear();
		_adapter.clear();
		if (point_manager.IsSetHome()) {
			_adapter.setHomePoint(point_manager.getHome());
		} else {
			_adapter.setHomePoint(null);
		}
		if (point_manager.IsSetFavorite()) {
			_adapter.setFavoritePoint(point_manager.getFavorite());
		} else {
			_adapter.setFavoritePoint(null);
		}

		list = point_manager.getFolder();
		DebugLog.d("RegPoint", "list="+list);
		
		_adapter.setData(list);
		_adapter.setAllSelected(false);

		_adapter.notifyDataSetChanged();
		return _adapter.getCount();
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		SavePointDir item = (SavePointDir) l.getItemAtPosition(position);

		// A row click toggles that row, so clicking a selected row deselects it.
		boolean selected = item.isSelected();
		_adapter.setSelected(position, !selected);
		_adapter.notifyDataSetChanged();
		setButtonEnabled();
		_adapter.notifyDataSetChanged();
		
		if(_adapter.getSelectedList().size() == _adapter.getCount())
		{
			m_SelectBtnChk.setChecked(true);
		}
	}

	/**
	 * 전체선택버튼 클릭이벤트
	 */
	View.OnClickListener mSelectBtnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// This button is a separate view from the checkbox, so it flips the checkbox by hand
			// and then applies the checkbox's new state to every row.
			m_SelectBtnChk.setChecked(!m_SelectBtnChk.isChecked());
			_adapter.setAllSelected(m_SelectBtnChk.isChecked());
			_adapter.notifyDataSetChanged();
			setButtonEnabled();
		}
	};

	/**
	 * Resets the delete button to its disabled look, then enables it when the selection is
	 * non-empty. Example: with 3 rows and 2 selected, delete is enabled and select-all is
	 * unchecked; with 3 of 3 selected, delete is enabled and select-all is left as it is.
	 */
	private void setButtonEnabled() {
		imgBtnDelete.setEnabled(false);
		ImageView ivIcon = (ImageView) imgBtnDelete.findViewById(R.id.ivIcon);
		TextView tvText = (TextView) imgBtnDelete.findViewById(R.id.tvText);
		ivIcon.setAlpha(50);
		tvText.setEnabled(false);

		if (_adapter.getSelectedList().size() > 0) {
			ivIcon.setAlpha(255);
			tvText.setEnabled(true);
			imgBtnDelete.setEnabled(true);
			imgBtnDelete.invalidate();

		} else {
			ivIcon.setAlpha(50);
			tvText.setEnabled(false);
			imgBtnDelete.setEnabled(false);
			imgBtnDelete.invalidate();
		}
		DebugLog.d("RegPoint", _adapter.getSelectedList().size() + " | " + _adapter.getCount());
		
		if(_adapter.getSelectedList().size() != _adapter.getCount()){
			m_SelectBtnChk.setChecked(false);
		}
	}

	View.OnClickListener mCancelBtnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Closes without touching the result, so the caller gets the RESULT_CANCELED set in
			// onStart.
			popActivityHistory();
			finish();
			overridePendingTransition(0 ,0);
		}
	};

	View.OnClickListener mDeleteBtnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// && binds tighter than ||, so this matches three cases: home selected with a
			// selection size of 1, favorite selected with a size of 1, or both selected with a
			// size of exactly 2. Those get the item message; any selection that includes a folder
			// gets the folder message.
			if ((_adapter.isHomeSelected()) && (_adapter.getSelectedList().size() == 1) 
					|| (_adapter.isFavoriteSelected()) && (_adapter.getSelectedList().size() == 1) 
					|| (_adapter.isHomeSelected()) && (_adapter.isFavoriteSelected()) && (_adapter.getSelectedList().size() == 2)) {
				String strMsg = getResources().getString(R.string.savepoint_msg_delete);
				PopupItem pItem = new PopupItem();
				pItem.SetData("안내", strMsg, "예", "아니요", POPUP_RC_SAVEPOINT_ITEM_DELETE);
		        NaviPopupMgr.ShowActyPopup(ActySavepointFolderDelete.this, IntentCodeDef.ACTY_POPUP, pItem, NaviPopupMgr.SYNC_TYPE_NONE);
				
			} else {
				String strMsg = getResources()
						.getString(R.string.savepoint_msg_folder_delete);
				PopupItem pItem = new PopupItem();
				pItem.SetData("안내", strMsg, "예", "아니요",
						POPUP_RC_SAVEPOINT_FOLDER_DELETE);
		        NaviPopupMgr.ShowActyPopup(ActySavepointFolderDelete.this, IntentCodeDef.ACTY_POPUP, pItem, NaviPopupMgr.SYNC_TYPE_NONE);
			}
		}
	};

	private void DoRecenctAction(SavePointDir item) {

	}

	/**
	 * With bDirectRoute true, returns nResType 1 with the title and coordinates; otherwise returns
	 * destination extras for showing the point. Both paths finish with RESULT_OK.
	 */
	private void DoRecenctAction(SavePoint item, boolean bDirectRoute) {
		if (bDirectRoute) { // 바로가기
			getIntent().putExtra("nResType", 1);
			getIntent().putExtra("strName", item.getTitle());
			getIntent().putExtra("xPos", item.getX());
			getIntent().putExtra("yPos", item.getY());

			setResult(RESULT_OK, getIntent());
			finish();
		} else { // 지점보기 시...
			getIntent().putExtra(
					"SELECTED_DESTINATION_POS_DPX",
					item.getX());
			getIntent().putExtra(
					"SELECTED_DESTINATION_POS_DPY",
					item.getY());
			getIntent().putExtra("SELECTED_DESTINATION_SHOW_TOAST",
					true);
			getIntent().putExtra(
					"SELECTED_DESTINATION_SHOW_FINGER", true);
			getIntent().putExtra(
					"SELECTED_DESTINATION_TITLE",
					item.getTitle());
			getIntent().putExtra("IS_DIRECT_ROUTE_SEARCH",
					false);
			getIntent().putExtra("SHOW_POSITION_FROM",
					5);

			setResult(RESULT_OK, getIntent());

			// This extra is written after setResult, onto the same intent object that was passed
			// to it.
			getIntent().putExtra("nResType",
					0);
			finish();

		}
	}

	/**
	 * The chosen button comes from NaviPopupMgr.GetIntRetVal rather than from the activity result.
	 * Both popup codes run the same deletion; they differ only in the message that was shown.
	 */
	private void ShowPopupResult(int resultCode) {
		int nRetValue = NaviPopupMgr.GetIntRetVal();
		switch (resultCode) {
		case POPUP_RC_SAVEPOINT_FOLDER_DELETE:
			if (nRetValue == NaviPopupMgr.BTN_POSITIVE) {
				ArrayList<SavePointDir> list = _adapter.getSelectedList();
				for (SavePointDir item : list) {
					point_manager.deleteFolder(item);
				}

				// The default file is rebuilt once, after all selected folders have been deleted.
				point_manager.remakeDefaultFile();

				// ResetList clears the selection, so setButtonEnabled then dims the delete button
				// and unchecks select-all.
				ResetList();
				setButtonEnabled(); 
				
				// When deleting leaves no folders, home or favorite, the screen closes with
				// RESULT_OK, since there is nothing left to delete.
				if((point_manager.getFolderSize() == 0) && !point_manager.IsSetHome() && !point_manager.IsSetFavorite())
				{
					popActivityHistory();
					setResult(RESULT_OK);
					finish(); 
				}
			} else if (nRetValue == NaviPopupMgr.BTN_NEGATIVE) {
				// Answering "no" drops the whole selection rather than keeping it for another try.
				_adapter.setAllSelected(false);
				setButtonEnabled();
			}
			break;
		case POPUP_RC_SAVEPOINT_ITEM_DELETE:
			if (nRetValue == NaviPopupMgr.BTN_POSITIVE) {

				ArrayList<SavePointDir> list = _adapter.getSelectedList();
				for (SavePointDir item : list) {
					point_manager.deleteFolder(item);
				}
				point_manager.remakeDefaultFile();

				ResetList();
				setButtonEnabled();
				if((point_manager.getFolderSize() == 0) && !point_manager.IsSetHome() && !point_manager.IsSetFavorite())
				{
					popActivityHistory();
					setResult(RESULT_OK);
					finish(); 
				}
				
			} else if (nRetValue == NaviPopupMgr.BTN_NEGATIVE) {
				_adapter.setAllSelected(false);
				setButtonEnabled();
			}
			break;
		default:
			break;
		}
		// Called for every result code, including unmatched ones, so the popup manager's state is
		// always ended.
		NaviPopupMgr.SetEndPopup(resultCode);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == IntentCodeDef.ACTY_POPUP) {
			ShowPopupResult(resultCode);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Reloading on every resume picks up changes made while the screen was hidden, including
		// deletions from the popup round trip.
		int nItemCnt = ResetList();
		DebugLog.d("RegPoint", "nItemCnt="+nItemCnt);

		if (nItemCnt > 0) {
			if (m_bOnBackPressed) {
				m_bOnBackPressed = false;
				// Restores the scroll position kept by the search adapter, and only when the
				// screen was opened with the back-pressed flag.
				if (SearchAdapter != null) {
					getListView().setSelectionFromTop(
							SearchAdapter.getSavePointListPos(), 0);
				}
				getListView().invalidate();
			}
		}

		// This local refers to the cancel button (btnc) and hides the field of the same name for
		// the rest of the method.
		LinearLayout imgBtnDelete = (LinearLayout) findViewById(R.id.btnc);
		ImageView ivIcon = (ImageView) imgBtnDelete.findViewById(R.id.ivIcon);
		TextView tvText = (TextView) imgBtnDelete.findViewById(R.id.tvText);

		if (nItemCnt > 0) {
			ivIcon.setAlpha(255);
			tvText.setEnabled(true);
			imgBtnDelete.setEnabled(true);
		} else {
			// An empty list leaves nothing to delete, so the screen pops its history entry and
			// closes.
			popActivityHistory();
			finish();
		}
		// Cleared on each resume so a new click can be handled.
		bClicked = false;

	}
}
