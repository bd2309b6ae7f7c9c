/*
 * Lets the user pick rows from a list of user safe points and then either delete or restore them,
 * chosen by the REQ_MSG extra read in onCreate: 200 or a missing extra uses deleteRegPoint, and
 * any other value uses rollBackPoint. onCreate builds the bottom action and cancel buttons, the
 * select-all check box and the list adapter, and onStart then reloads the list from
 * UserSafeManager, so onCreate must run first. Row taps, list item clicks and the check box change
 * the adapter's selection and then call setButtonEnabled to keep the action button and the check
 * box in step. The action button opens a confirmation popup, and its answer returns through
 * onActivityResult into ShowPopupResult, which applies the change.
 */
package com.pritabex.sundo.inavi3d.activity.usersafe;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pritabex.i3dlite.NaviAdapter.NaviSearchAdapter;
import com.pritabex.i3dlite.NaviAdapter.NaviUserSafePointAdapter;
import com.pritabex.sundo.inavi3d.IntentCodeDef;
import com.pritabex.sundo.inavi3d.NaviDataController;
import com.pritabex.sundo.inavi3d.NaviPopupMgr;
import com.pritabex.sundo.inavi3d.PopupItem;
import com.pritabex.sundo.inavi3d.R;
import com.pritabex.sundo.inavi3d.activity.ListMainActivity;
import com.pritabex.sundo.inavi3d.inavidata.UserSafeData;
import com.pritabex.sundo.inavi3d.savepoint.NaviCheckBox;
import com.pritabex.sundo.inavi3d.usersafe.UserSafeManager;
import com.pritabex.utils.DebugLog;

import java.util.ArrayList;

public class ActyUserSafeModify extends ListMainActivity implements View.OnClickListener{

	private String title;
	private String bottomMsg;
	private int reqCode;
	private int alertMsg;
	private int bottomIcon;
	/**
	 * Manager taken from NaviDataController; list loading and the delete or restore calls all go
	 * through it.
	 */
	private UserSafeManager point_manager;

	LinearLayout imgBtnDelete;
	ArrayList<UserSafeData> list;
	NaviUserSafePointAdapter _adapter;
	Button m_AllClearBtn;
	Button m_onSelectButton;
	ListView m_SaveList;
	NaviCheckBox m_SelectBtnChk;
	UserSafeData m_LastSelectedItem;
	int nLastSelectedIndex = -1;

	boolean m_bIsAllSelect = false;

	private NaviSearchAdapter SearchAdapter;
	private boolean bClicked = false;

	private final int POPUP_RC_USERSAFE_DELETE = 1000;

	@Override
	protected void onStart() {
		// Cancelled is the default result; only the cancel button or emptying the list replaces it
		// with RESULT_OK.
		setResult(RESULT_CANCELED, getIntent());
		getIntent().putExtra("IS_DIRECT_ROUTE_SEARCH", false);
		// Reloads on every start, so the rows match the manager's current data each time the
		// screen comes to the front, with the selection cleared.
		ResetList();

		super.onStart();
	}

	@Override
	protected void onDestroy(){
		super.onDestroy();
		finish();
	}
    
    /**
     * Handles the confirmation answer. On the positive button it passes the adapter's
     * getDeSelectedList() result to deleteRegPoint in mode 200 or to rollBackPoint otherwise,
     * shows that same list and refreshes the buttons, and it leaves with RESULT_OK when no rows
     * remain. On the negative button it only clears the selection. SetEndPopup runs for every
     * result code, including ones the switch ignores.
     */
    private void ShowPopupResult(int resultCode)
    {
    	int nRetValue = NaviPopupMgr.GetIntRetVal();
		
    	switch (resultCode) {

    	case POPUP_RC_USERSAFE_DELETE:
    		
    		if(nRetValue == NaviPopupMgr.BTN_POSITIVE)
    		{

    			if(reqCode == 200)	point_manager.deleteRegPoint(_adapter.getDeSelectedList());
    			else	point_manager.rollBackPoint(_adapter.getDeSelectedList());

    			_adapter.setData(_adapter.getDeSelectedList());
    			_adapter.notifyDataSetChanged();


    			setButtonEnabled();

    			// If the list given to setData is empty, there is nothing left to act on, so the
    			// screen closes with RESULT_OK instead of showing no rows.
    			if(_adapter.getCount() == 0){

    				popActivityHistory();
    				setResult(RESULT_OK);
    				finish();
    			}
    		}

    		else if(nRetValue == NaviPopupMgr.BTN_NEGATIVE)
    		{
    			_adapter.setAllSelected(false);
    		}

			break;
    	}

    	NaviPopupMgr.SetEndPopup(resultCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        switch(requestCode)
        {
        // Popup answers come back under this request code, and ShowPopupResult matches the popup's
        // result code against POPUP_RC_USERSAFE_DELETE.
        case IntentCodeDef.ACTY_POPUP:
        	ShowPopupResult(resultCode);
            break;
        }
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acty_savepoint_panel_delete);

		// A missing extra defaults to 200, the delete mode; every other value gives the restore
		// mode set below.
		reqCode = getIntent().getIntExtra("REQ_MSG", 200);


		if(reqCode == 200)
		{
			title = "등록구간 삭제";
			bottomMsg = "삭제";
			alertMsg = R.string.alert_usersafe_delete;
			bottomIcon = R.drawable.bottom_menu_delete;
		}

		else
		{
			title = "삭제구간 복원";
			bottomMsg = "복원";
			alertMsg = R.string.alert_usersafe_rollback;
			bottomIcon = R.drawable.bottom_menu_restoration;
		}

		TextView _title = (TextView)findViewById(R.id.title_text);
		_title.setText(title);

		point_manager = NaviDataController.getUserSafeManager();
		SearchAdapter= NaviDataController.getSearchAdapter();
		list = new ArrayList<UserSafeData>();
		m_SaveList = (ListView)findViewById(android.R.id.list);

		imgBtnDelete     = (LinearLayout)findViewById(R.id.btndel);
		imgBtnDelete.setBackgroundColor(Color.TRANSPARENT);
		imgBtnDelete.setBackgroundResource(R.drawable.menu_btn_bg);
		imgBtnDelete.setOnClickListener(mDeleteBtnClickListener);

		ImageView ivIcon = (ImageView)imgBtnDelete.findViewById(R.id.ivIcon);
		TextView tvText = (TextView)imgBtnDelete.findViewById(R.id.tvText);
		ivIcon.setImageResource(bottomIcon);
		tvText.setText(bottomMsg);
		// The action button starts dimmed (alpha 50 of 255) and disabled because nothing is
		// selected yet; setButtonEnabled changes this later.
		ivIcon.setAlpha(50);
		tvText.setEnabled(false);
		imgBtnDelete.setEnabled(false);

		LinearLayout imgBtnCancel     = (LinearLayout)findViewById(R.id.btnc);
		imgBtnCancel.setBackgroundColor(Color.TRANSPARENT);
		imgBtnCancel.setBackgroundResource(R.drawable.menu_btn_bg);
		imgBtnCancel.setOnClickListener(mCancelClickListener);

		ImageView ivCancelIcon = (ImageView)imgBtnCancel.findViewById(R.id.ivIcon);
		TextView tvCancelText = (TextView)imgBtnCancel.findViewById(R.id.tvText);

		ivCancelIcon.setImageResource(R.drawable.bottom_menu_cancel);
		tvCancelText.setText("취소");

		m_onSelectButton			= (Button) findViewById(R.id.SelectButton);
		m_onSelectButton.setOnClickListener(mSelectBtnClickListener);

		m_SelectBtnChk				= (NaviCheckBox) findViewById(R.id.routeBtn);
		m_SelectBtnChk.setOnClickListener(mSelectBtnClickListener);

		// This listener replaces mSelectBtnClickListener, which was set just above, so a tap uses
		// the box's own checked state after its toggle instead of flipping it a second time.
		m_SelectBtnChk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				_adapter.setAllSelected(((NaviCheckBox) view).isChecked());
				setButtonEnabled();
				_adapter.notifyDataSetChanged();
			}
		});

		// list is still empty here; the rows arrive when onStart calls ResetList.
		_adapter = new NaviUserSafePointAdapter(this, R.layout.savepointdelete_folder_row, list);
		_adapter.setClickedListener(new View.OnClickListener(){

			public void onClick(View v) {

				DebugLog.d("RegPoint", "click ="+v.getTag());
				// The row view's tag must hold the row index as decimal text, because
				// Integer.parseInt throws NumberFormatException otherwise.
				_adapter.setSelected(Integer.parseInt(v.getTag().toString()));
				setButtonEnabled();
				// Checks the select-all box once every row is selected, for example 4 of 4;
				// setButtonEnabled has already cleared the box for any lower count.
				if(_adapter.getSelectedList().size() == _adapter.getCount() ){
					m_SelectBtnChk.setChecked(true);
				}
			}



		});
		setListAdapter(_adapter);
	}

	protected void onResume() {
		super.onResume();
		// Clears the latch set in onClick, so the next click after returning to this screen is
		// accepted.
		bClicked = false;
	}

	/**
	 * Points list at the array the manager returns for the current mode, replacing the empty list
	 * made in onCreate.
	 */
	public void ResetList() {
		if(reqCode == 200)	list = point_manager.getSafePoint();
		else	list = point_manager.getDSafePoint();

		_adapter.setData(list);
		_adapter.setAllSelected(false);
		_adapter.notifyDataSetChanged();
	}

	View.OnClickListener mDeleteBtnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			PopupItem pItem = new PopupItem();
			// The answer is delivered to onActivityResult under IntentCodeDef.ACTY_POPUP.
			pItem.SetData("안내", getResources().getString(alertMsg), "예", "아니요", POPUP_RC_USERSAFE_DELETE);
			NaviPopupMgr.ShowActyPopup(ActyUserSafeModify.this, IntentCodeDef.ACTY_POPUP, pItem, NaviPopupMgr.SYNC_TYPE_NONE);
		}
	};

	View.OnClickListener mSelectBtnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {


			// Flips the box itself because this handler also serves the separate SelectButton,
			// then selects or clears every row to match.
			m_SelectBtnChk.setChecked(!m_SelectBtnChk.isChecked());
			_adapter.setAllSelected(m_SelectBtnChk.isChecked());
			_adapter.notifyDataSetChanged();
			setButtonEnabled();
		}
	};

	View.OnClickListener mCancelClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			_adapter.setAllSelected(false);
			// Leaves with RESULT_OK, overriding the cancelled default set in onStart.
			popActivityHistory();
			setResult(RESULT_OK);
			finish();
		}
	};


	@Override
	public void onClick(View v) {
		// Ignores every call after the first until onResume clears bClicked.
		if(bClicked){
			return;
		}
		bClicked = true;
		}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);

		UserSafeData item = (UserSafeData) l.getItemAtPosition(position);
		DebugLog.d("usersafe", "position="+position+" | "+item);

		// Toggles from the item's own flag, so a second click on the same position deselects it.
		boolean selected = item.isSelected();
		_adapter.setSelected(position, !selected);
		_adapter.notifyDataSetChanged();

		setButtonEnabled();

		if(_adapter.getSelectedList().size() == _adapter.getCount() ){
			m_SelectBtnChk.setChecked(true);
		}


	}


	/**
	 * Recomputes the action button and the select-all box from the selection count. With 3 rows
	 * and 2 selected, the button is enabled at full alpha and the box is unchecked because 2
	 * differs from 3; with 0 selected, the button is disabled at alpha 50.
	 */
	private void setButtonEnabled(){

		imgBtnDelete.setEnabled(false);

		ImageView ivIcon = (ImageView)imgBtnDelete.findViewById(R.id.ivIcon);
		TextView tvText = (TextView)imgBtnDelete.findViewById(R.id.tvText);

		ivIcon.setAlpha(50);
		tvText.setEnabled(false);

		if(_adapter.getSelectedList().size() > 0){

			ivIcon.setAlpha(255);
			tvText.setEnabled(true);
			imgBtnDelete.setEnabled(true);
			imgBtnDelete.invalidate();
		}
		else{
			ivIcon.setAlpha(50);
			tvText.setEnabled(false);
			imgBtnDelete.setEnabled(false);
			imgBtnDelete.invalidate();
		}
		DebugLog.d("usersafe", _adapter.getSelectedList().size()+" | "+_adapter.getCount());
		// Only unchecks the box; checking it when every row is selected is left to the click
		// handlers.
		if(_adapter.getSelectedList().size() != _adapter.getCount()){
			m_SelectBtnChk.setChecked(false);
		}
	}

}
