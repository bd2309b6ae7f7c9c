/*
 * Lets the user tick saved points in one folder and delete them once a yes/no popup confirms it.
 * onStart reads the folder title from the launching intent and reloads the list through ResetList,
 * so the data is refreshed each time the screen becomes visible. Row clicks, the per-row listener
 * and the select-all controls change selection in the adapter and then call setButtonEnabled,
 * which keeps the delete button and the checkbox in step with the selection count. The delete
 * button opens a popup activity whose answer comes back through onActivityResult to
 * ShowPopupResult, which keeps only the unselected points and closes the screen when none remain.
 */
package com.pritabex.sundo.inavi3d.activity.savepoint;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pritabex.i3dlite.NaviAdapter.NaviSavePointAdapter;
import com.pritabex.i3dlite.NaviAdapter.NaviSearchAdapter;
import com.pritabex.sundo.inavi3d.IntentCodeDef;
import com.pritabex.sundo.inavi3d.NaviDataController;
import com.pritabex.sundo.inavi3d.NaviPopupMgr;
import com.pritabex.sundo.inavi3d.PopupItem;
import com.pritabex.sundo.inavi3d.R;
import com.pritabex.sundo.inavi3d.activity.ListMainActivity;
import com.pritabex.sundo.inavi3d.inavidata.SavePoint;
import com.pritabex.sundo.inavi3d.savepoint.NaviCheckBox;
import com.pritabex.sundo.inavi3d.savepoint.SavePointManager;
import com.pritabex.utils.DebugLog;

import java.util.ArrayList;

public class ActySavepointDelete extends ListMainActivity implements OnClickListener 
{
	private	SavePointManager point_manager; 
	ArrayList<SavePoint> list;
	NaviSavePointAdapter _adapter;
	LinearLayout imgBtnDelete;
	Button m_AllClearBtn;
	ListView m_SaveList;
	private NaviSearchAdapter SearchAdapter;
	int nLastSelectedIndex = -1;
	SavePoint m_LastSelectedItem;
	boolean m_bIsAllSelect = false;
	private String title;
	private boolean bClicked = false;
	private final int POPUP_RC_SAVEPOINT_DELETE =1000;	
	@Override
	protected void onStart() 
	{
		// The result defaults to canceled with the launching intent; only the path that empties
		// the folder replaces it with RESULT_FIRST_USER.
		setResult(RESULT_CANCELED,getIntent());
		getIntent().putExtra("IS_DIRECT_ROUTE_SEARCH",false);
		getIntent().putExtra("strName","ActySavepointDelete");
		// The title must be set before ResetList, which loads the folder by that title; onStart
		// runs after onCreate, so _adapter already exists here.
		title= getIntent().getStringExtra("SELECTED_TITLE");
		ResetList();
		super.onStart();
	}
	
	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
		finish();
	}	
	/**
	 * Takes the popup's result code, while the button the user pressed is read from NaviPopupMgr
	 * rather than from an intent; SetEndPopup is called for every code, including ones not matched
	 * below.
	 */
	private void ShowPopupResult(int resultCode) 
	{
		int nRetValue = NaviPopupMgr.GetIntRetVal();
		switch(resultCode)
		{
			case POPUP_RC_SAVEPOINT_DELETE:
				if(nRetValue == NaviPopupMgr.BTN_POSITIVE)
				{
					
					point_manager.getPointSize(point_manager.getFile(title));
					
					// deletePoints receives the points to keep, not the ones to remove: with 5
					// points and 2 ticked, the 3 unticked points are passed.
					ArrayList<SavePoint> remainPoints = _adapter.getDeSelectedList();
					
					/// 선택되지 않은 항목(remainPoints)만 남긴다.
					point_manager.deletePoints(title, remainPoints);

					// Reloading clears every selection, so the setButtonEnabled call that follows
					// disables the delete button again.
					ResetList();
					
					setButtonEnabled();
					// When every point was deleted, the screen closes with RESULT_FIRST_USER so
					// the caller can tell that the folder is now empty.
					if(_adapter.getCount()==0)
					{
						popActivityHistory();
						setResult(RESULT_FIRST_USER);
						finish();
					}
					
				}
			break;
		}
		NaviPopupMgr.SetEndPopup(resultCode);
		return;
	}
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);		
		switch(requestCode)
		{
			case IntentCodeDef.ACTY_POPUP:
				ShowPopupResult(resultCode);
				break;
		}
	}

	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acty_savepoint_panel_delete);
		
		TextView v = (TextView)findViewById(R.id.title_text);
		v.setText("등록지점 삭제");
		
		point_manager = NaviDataController.getSavePointManager();
		SearchAdapter = NaviDataController.getSearchAdapter();
		
		// Stays empty until the ResetList call in onStart fills the adapter.
		list = new ArrayList<SavePoint>();
		m_SaveList = (ListView)findViewById(android.R.id.list);	
		imgBtnDelete = (LinearLayout)findViewById(R.id.btndel);
		imgBtnDelete.setBackgroundColor(0x00000000);
		imgBtnDelete.setBackgroundResource(R.drawable.menu_btn_bg);	
		imgBtnDelete.setOnClickListener(mDeleteBtnClickListener);
		ImageView ivIcon = (ImageView)imgBtnDelete.findViewById(R.id.ivIcon);
		TextView tvText = (TextView)imgBtnDelete.findViewById(R.id.tvText);			
		ivIcon.setImageResource(R.drawable.bottom_menu_delete);
		tvText.setText("삭제");
		// The delete button starts dimmed (alpha 50 of 255) and disabled because nothing is
		// selected yet.
		ivIcon.setAlpha(50);
		tvText.setEnabled(false);
		imgBtnDelete.setEnabled(false);
		
		LinearLayout imgBtnCancel = (LinearLayout)findViewById(R.id.btnc);
		imgBtnCancel.setBackgroundColor(0x00000000);
		imgBtnCancel.setBackgroundResource(R.drawable.menu_btn_bg);
		imgBtnCancel.setOnClickListener(mCancelBtnClickListener);
		ivIcon = (ImageView)imgBtnCancel.findViewById(R.id.ivIcon);
		tvText = (TextView)imgBtnCancel.findViewById(R.id.tvText);			
		ivIcon.setImageResource(R.drawable.bottom_menu_cancel);
		tvText.setText("취소");
		m_onSelectButton = (Button)findViewById(R.id.SelectButton);
		m_onSelectButton.setOnClickListener(mSelectBtnClickListener);
		
		m_SelectBtnChk = (NaviCheckBox)findViewById(R.id.routeBtn);
		m_SelectBtnChk.setOnClickListener(mSelectBtnClickListener);		
		// 체크박스 자체의 상태로 전체 선택을 맞춘다 (위 리스너를 대체)
		m_SelectBtnChk.setOnClickListener(new View.OnClickListener(){
			public void onClick(View view) {
				// Selection follows the checkbox's current state; afterwards setButtonEnabled
				// unchecks the box whenever the selected count differs from the row count.
				_adapter.setAllSelected(((NaviCheckBox)view).isChecked());
				setButtonEnabled();
				_adapter.notifyDataSetChanged();
			}
			
		});		

		_adapter = new NaviSavePointAdapter(this,R.layout.savepointdelete_folder_row, list);
		// The row view's tag holds its index as text, which is parsed to an int. Once every row is
		// selected, the select-all box is checked here, while setButtonEnabled handles the
		// opposite case.
		_adapter.setClickedListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				DebugLog.d("RegPoint","click ="+ 		( v.getTag()));
				_adapter.setSelected(Integer.parseInt(v.getTag().toString()));
				setButtonEnabled();
				if(_adapter.getSelectedList().size()==_adapter.getCount())
					m_SelectBtnChk.setChecked(true); 
			}});

		setListAdapter(_adapter);
	}


	/**
	 * Only asks for confirmation; the deletion itself runs in ShowPopupResult after the popup
	 * returns with ACTY_POPUP.
	 */
	OnClickListener mDeleteBtnClickListener = new OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			String sDeleteMessage = "";	
			sDeleteMessage = getResources().getString(R.string.savepoint_msg_delete);
			
			PopupItem pItem = new PopupItem();
			pItem.SetData("안내", sDeleteMessage, "예", "아니요",POPUP_RC_SAVEPOINT_DELETE);
			NaviPopupMgr.ShowActyPopup(ActySavepointDelete.this, IntentCodeDef.ACTY_POPUP, pItem, NaviPopupMgr.SYNC_TYPE_NONE);
		}
	};
	
	/**
	 * Clears the selection and leaves without deleting anything, so the result stays the
	 * RESULT_CANCELED set in onStart.
	 */
	OnClickListener mCancelBtnClickListener = new OnClickListener()
	{
		@Override
		public void onClick(View arg0)
		{
			_adapter.setAllSelected(false);
			popActivityHistory();
			finish();
		}
	};	
	Button m_onSelectButton;
	NaviCheckBox m_SelectBtnChk;
	/**
	 * Flips the checkbox itself before applying its new state to every row.
	 */
	OnClickListener mSelectBtnClickListener = new OnClickListener()
	{
		@Override
		public void onClick(View arg0)
		{
			m_SelectBtnChk.setChecked(!m_SelectBtnChk.isChecked());
			_adapter.setAllSelected(m_SelectBtnChk.isChecked());
			_adapter.notifyDataSetChanged();
			setButtonEnabled();
		}
	};	
	/**
	 * Replaces the adapter data with the folder's current points and clears all selection; the
	 * post-delete path depends on this reset.
	 */
	public void ResetList()
	{
		list = point_manager.getFolderData(title);
		_adapter.setData(list);
		_adapter.setAllSelected(false);
		_adapter.notifyDataSetChanged();
	}
	
	@Override
	public void onClick(View v) 
	{
		if(!bClicked)
			bClicked = true;
	}
	
	/**
	 * Toggles only the tapped point and checks select-all once every row is selected.
	 */
	protected void onListItemClick(ListView l, View v, int position, long id) 
	{
		super.onListItemClick(l, v, position, id);
		SavePoint item = (SavePoint)l.getItemAtPosition(position);
		DebugLog.d("RegPoint","position="+position+" | "+item);
		boolean selected = item.isSelected();
		_adapter.setSelected(position,!selected);
		_adapter.notifyDataSetChanged();
		setButtonEnabled();
		if(_adapter.getSelectedList().size()==_adapter.getCount())
			m_SelectBtnChk.setChecked(true);
	}
	
	/**
	 * Starts from the disabled look, then enables the button if at least one point is selected.
	 * For example, 3 of 4 selected enables delete and unchecks select-all, while 4 of 4 leaves the
	 * checkbox as it is.
	 */
	private void setButtonEnabled()
	{

		imgBtnDelete.setEnabled(false);
		ImageView ivIcon = (ImageView)imgBtnDelete.findViewById(R.id.ivIcon);
		TextView tvText = (TextView)imgBtnDelete.findViewById(R.id.tvText);			
		ivIcon.setAlpha(50);
		tvText.setEnabled(false);
		if(_adapter.getSelectedList().size()>0)
		{
			ivIcon.setAlpha(255);
			tvText.setEnabled(true);
			
			imgBtnDelete.setEnabled(true);
			imgBtnDelete.invalidate();
		}
		else
		{
			ivIcon.setAlpha(50);
			tvText.setEnabled(false);
			
			imgBtnDelete.setEnabled(false);
			imgBtnDelete.invalidate();
		}
		
		DebugLog.d("RegPoint",_adapter.getSelectedList().size()+" | "+_adapter.getCount());
		if(_adapter.getSelectedList().size()!=_adapter.getCount())
			m_SelectBtnChk.setChecked(false);
	}
	@Override
	protected void onResume() 
	{
		// Re-arms the one-shot bClicked flag that onClick sets.
		super.onResume();
		bClicked = false;
	}
}
