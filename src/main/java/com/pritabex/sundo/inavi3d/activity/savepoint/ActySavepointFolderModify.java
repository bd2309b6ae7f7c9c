/*
 * Takes a folder name from the user and either creates a new folder or renames an existing one in
 * the shared SavePointManager, chosen by the REQUEST extra. onCreate sets up the input filters,
 * the title and the buttons. The save row, its icon and the confirm button all run editAction,
 * which checks the trimmed name, calls the manager and finishes with RESULT_OK carrying the name.
 * Failures become byte codes that ShowDialog turns into popups started under ACTY_POPUP, and
 * onActivityResult hands their results back to NaviPopupMgr.
 */
package com.pritabex.sundo.inavi3d.activity.savepoint;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritabex.sundo.inavi3d.IntentCodeDef;
import com.pritabex.sundo.inavi3d.NaviDataController;
import com.pritabex.sundo.inavi3d.NaviPopupMgr;
import com.pritabex.sundo.inavi3d.PopupItem;
import com.pritabex.sundo.inavi3d.R;
import com.pritabex.sundo.inavi3d.activity.MainActivity;
import com.pritabex.sundo.inavi3d.inavidata.SavePointDir;
import com.pritabex.sundo.inavi3d.savepoint.ByteLengthFilter;
import com.pritabex.sundo.inavi3d.savepoint.NameFilter;
import com.pritabex.sundo.inavi3d.savepoint.SavePointException;
import com.pritabex.sundo.inavi3d.savepoint.SavePointManager;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Activity class for add/edit Folder name
 *
 */
public class ActySavepointFolderModify extends MainActivity{
	LinearLayout imgBtnEdit =null; 
	LinearLayout imgBtnCancel =null; 
	private EditText editText;
	private SavePointManager point_manager;
	ArrayList<SavePointDir> list;
	private boolean bPlaning = false;
	private boolean m_bOnBackPressed=false;
	/**
	 * Read from the REQUEST extra in onCreate; 1 means create, and any other value, such as 150,
	 * means rename strTitle.
	 */
	private int FOLDER_MODE = 1;//1: new folder; otherwise: rename folder
	/**
	 * In rename mode this is the folder's original name from SELECTED_TITLE; in create mode
	 * editAction overwrites it with the trimmed new name.
	 */
	private String strTitle;
	private boolean bClicked = false;
	SavePointDir m_LastSelectedItem;
	/**
	 * Popup codes; a SavePointException whose message parses to one of these bytes shows the
	 * matching popup.
	 */
	public static final byte INAVI_SAVEPOINT_FOLDER_DUPLICATE = 100;
	public static final byte INAVI_SAVEPOINT_FOLDER_INVALID = 101;
	private final byte INAVI_POSITIONNAME_INVALID = 103;
	
    @Override
    protected void onStart() {
        setResult(Activity.RESULT_CANCELED,getIntent());
        getIntent().putExtra("IS_DIRECT_ROUTE_SEARCH", false);
        getIntent().putExtra("strName", "ActySavepointFolderModify");
        super.onStart();
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
        finish();
	}	
	
	/**
	 * Each popup result is handed to NaviPopupMgr.SetEndPopup together with the result code the
	 * popup returned.
	 */
	private void ShowPopupResult(int nReqCode)
	{
		int nRetValue = NaviPopupMgr.GetIntRetVal();
		switch(nReqCode)
		{			
			default:
				NaviPopupMgr.SetEndPopup(nReqCode);
				break;
		}
	} 

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case IntentCodeDef.ACTY_POPUP:
			ShowPopupResult(resultCode);
			break;
		default:
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
    	setContentView(R.layout.acty_savepointfolder_mod);
    	// If the extra is missing, the screen opens in create mode.
    	FOLDER_MODE = getIntent().getIntExtra("REQUEST", 1);
 		point_manager=NaviDataController.getSavePointManager();
 		
 		editText=(EditText)findViewById(R.id.Edit_SaveName);		
 		// Nine characters, given as hex code points, are blocked by the NameFilter. Android
 		// applies InputFilters in array order, so the byte-length filter with limit 12 and charset
 		// EUC-KR runs first.
 		NameFilter nf = new NameFilter(getApplicationContext());
    	nf.AddFilter((char)0x5c);
    	nf.AddFilter((char)0x2f);
    	nf.AddFilter((char)0x3a);
    	nf.AddFilter((char)0x2a);
    	nf.AddFilter((char)0x3f);
    	nf.AddFilter((char)0x22);
    	nf.AddFilter((char)0x3c);
    	nf.AddFilter((char)0x3e);
    	nf.AddFilter((char)0x7c);
    	InputFilter[] filters = new InputFilter[] {  
		    new ByteLengthFilter(12, "EUC-KR"), nf  
		};
    	editText.setFilters(filters);
    	
    	TextView v = (TextView)findViewById(R.id.title_text);
    	if(FOLDER_MODE == 1){
    		v.setText("새폴더 만들기");
    		// Create mode prefills the manager's default folder name and selects it, so typing
    		// replaces it; the IME action enables save only when the text is non-empty.
    		editText.setText(point_manager.getDefaultFolderName());
    		editText.selectAll();
    		editText.setOnEditorActionListener(new TextView.OnEditorActionListener(){
    			@Override
    			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    				if(v.getText().toString().length() > 0)
    					setButtonEnabled(true);
    				return false;
    			}
    		});
    		
    	}
    	else{
    		v.setText("폴더이름 수정");
    		// Rename mode prefills the current name; the IME action enables save only once the
    		// text differs from it.
    		strTitle = getIntent().getStringExtra("SELECTED_TITLE");
    		editText.setText(strTitle);
    		editText.selectAll();
    		editText.setOnEditorActionListener(new TextView.OnEditorActionListener(){
    			@Override
    			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    				if(!v.getText().toString().equals(strTitle))
    					setButtonEnabled(true);
    				return false;
    			}
    		});
    	}
		
		if(this.getIntent().getBooleanExtra("bOnBackPressed", false))
			m_bOnBackPressed=true;		
		imgBtnEdit =(LinearLayout)findViewById(R.id.btnedit);
		imgBtnEdit.setBackgroundColor(Color.TRANSPARENT);
		imgBtnEdit.setBackgroundResource(R.drawable.menu_btn_bg);
		imgBtnEdit.setOnClickListener( mEditBtnClickListener );
		ImageView ivIcon = (ImageView)imgBtnEdit.findViewById(R.id.ivIcon);
		TextView tvText = (TextView)imgBtnEdit.findViewById(R.id.tvText);
		ivIcon.setImageResource(R.drawable.bottom_menu_save);
		tvText.setText("저장");
		// The icon gets the same listener as its row, so a tap on either one saves.
		ivIcon.setOnClickListener( mEditBtnClickListener );
		
		imgBtnCancel =(LinearLayout)findViewById(R.id.btnc);
		imgBtnCancel.setBackgroundColor(Color.TRANSPARENT);
		imgBtnCancel.setBackgroundResource(R.drawable.menu_btn_bg);
		imgBtnCancel.setOnClickListener( mCancelBtnClickListener );
		ivIcon = (ImageView)imgBtnCancel.findViewById(R.id.ivIcon);
		tvText = (TextView)imgBtnCancel.findViewById(R.id.tvText);
		ivIcon.setImageResource(R.drawable.bottom_menu_cancel);
		tvText.setText("취소");
		ivIcon.setOnClickListener( mCancelBtnClickListener );
		Button confirm = (Button)findViewById(R.id.Edit_SaveBtn);
		confirm.setOnClickListener(mEditBtnClickListener);
	}
	
	/**
	 * Returns true only after it has itself finished the activity with RESULT_OK. False means a
	 * popup was shown, or, for an unchanged rename, the activity was already cancelled and
	 * finished. An empty trimmed name shows the 103 popup in both modes.
	 */
	private boolean editAction(){
		if(FOLDER_MODE == 1){
			try {
				strTitle = editText.getText().toString().trim();
				if(strTitle.length() == 0){
					ShowDialog(INAVI_POSITIONNAME_INVALID);
					return false;
				}
				point_manager.newFolder(strTitle);
				getIntent().putExtra("NAME", strTitle);
				popActivityHistory();
				setResult(Activity.RESULT_OK, getIntent());
				finish();
			} catch(SavePointException e){
				// The exception message is parsed as a byte code, so "100" shows the duplicate
				// popup. A non-numeric or out-of-range message falls back to the 103 popup, and a
				// parsed code that matches no case in ShowDialog shows nothing.
				String msg = e.getMessage();
				byte code;
				try{
					code = Byte.parseByte(msg);
					ShowDialog(code);
				} catch(Exception ex){
					ShowDialog(INAVI_POSITIONNAME_INVALID);
				}
				return false;
			} catch (IOException e) {
				ShowDialog(ActySavepointFolderModify.INAVI_SAVEPOINT_FOLDER_DUPLICATE);
				return false;
			}
		}
		else{
			try{
				String rename = editText.getText().toString().trim();
				if(rename.length() == 0){
					ShowDialog(INAVI_POSITIONNAME_INVALID);
					return false;
				}
				// An unchanged name closes as a cancel and returns false, so the click listener
				// does not also report success.
				if(rename.equals(strTitle)){
					popActivityHistory();
					setResult(Activity.RESULT_CANCELED);
					finish();
					return false;
				}
				// The new name goes into the result under SELECTED_TITLE before the manager
				// renames; any SavePointException is shown as the duplicate-name popup.
				getIntent().putExtra("SELECTED_TITLE", rename);
				point_manager.renameFolder(strTitle, rename);
				popActivityHistory();
				setResult(Activity.RESULT_OK, getIntent());
				finish();
			} catch(SavePointException e) {
				ShowDialog(ActySavepointFolderModify.INAVI_SAVEPOINT_FOLDER_DUPLICATE);
				e.printStackTrace();
				return false;
			}
		}
		return true;
	}
	
	private void cancelAction(){
		setResult(Activity.RESULT_CANCELED);
	}
	
	/**
	 * After editAction returns true, the listener puts strTitle into SELECTED_TITLE and sets
	 * RESULT_OK again; in rename mode strTitle still holds the original name at this point.
	 */
	View.OnClickListener mEditBtnClickListener  = new View.OnClickListener(){
        	@Override
        	public void onClick(View v) {
        		boolean result = editAction();
        		if(result){
    				popActivityHistory();
    	        	getIntent().putExtra("SELECTED_TITLE", strTitle);
    				setResult(Activity.RESULT_OK, getIntent());
    				finish();
        		}
        	}
        };
        View.OnClickListener mCancelBtnClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popActivityHistory();
				cancelAction();
				finish();
			}
        };
	
	/**
	 * First dims and disables the save row, then restores full alpha and enables it only when
	 * enable is true.
	 */
	private void setButtonEnabled(boolean enable){
		imgBtnEdit.setEnabled(false);
		ImageView ivIcon = (ImageView)imgBtnEdit.findViewById(R.id.ivIcon);
		TextView tvText = (TextView)imgBtnEdit.findViewById(R.id.tvText);
		ivIcon.setAlpha(50);
		tvText.setEnabled(false);
		if(enable){
			ivIcon.setAlpha(255);
			tvText.setEnabled(true);
			imgBtnEdit.setEnabled(true);
			imgBtnEdit.invalidate();
		}
		else{
			ivIcon.setAlpha(50);
			tvText.setEnabled(false);
			imgBtnEdit.setEnabled(false);
			imgBtnEdit.invalidate();
		}
	}
	
	/**
	 * 다이얼로그 띄우기
	 */	
	public void ShowDialog(byte code)
	{
		String strMsg, strBtnOK;
		PopupItem pItem;
		switch(code)
		{
		case INAVI_SAVEPOINT_FOLDER_DUPLICATE:
			strMsg = getResources().getString(R.string.savepoint_msg_folder_duplicate);
			strBtnOK = "확인";
			pItem = new PopupItem();
			pItem.SetData("안내", strMsg, strBtnOK, INAVI_SAVEPOINT_FOLDER_DUPLICATE);
			NaviPopupMgr.ShowActyPopup(ActySavepointFolderModify.this, IntentCodeDef.ACTY_POPUP, pItem, NaviPopupMgr.SYNC_TYPE_NONE);
			break;
		case INAVI_SAVEPOINT_FOLDER_INVALID:
			strMsg = getResources().getString(R.string.savepoint_msg_folder_extra);
			strBtnOK = "확인";
			pItem = new PopupItem();
			pItem.SetData("안내", strMsg, strBtnOK, INAVI_SAVEPOINT_FOLDER_INVALID);
			NaviPopupMgr.ShowActyPopup(ActySavepointFolderModify.this, IntentCodeDef.ACTY_POPUP, pItem, NaviPopupMgr.SYNC_TYPE_NONE);
			break;
		case INAVI_POSITIONNAME_INVALID:
			strMsg = getResources().getString(R.string.savepoint_msg_folder_stange);
			strBtnOK = "확인";
			pItem = new PopupItem();
			pItem.SetData("안내", strMsg, strBtnOK, INAVI_POSITIONNAME_INVALID);
			NaviPopupMgr.ShowActyPopup(ActySavepointFolderModify.this, IntentCodeDef.ACTY_POPUP, pItem, NaviPopupMgr.SYNC_TYPE_NONE);
			break;
		}
	}
	@Override
	protected void onResume() {
		super.onResume();		
		
		// The cancel row is re-enabled at full alpha when the manager has at least one point; with
		// none, its state is left as it was.
		LinearLayout imgBtnDelete =(LinearLayout)findViewById(R.id.btnc);
		ImageView ivIcon = (ImageView)imgBtnDelete.findViewById(R.id.ivIcon);
		TextView tvText = (TextView)imgBtnDelete.findViewById(R.id.tvText);
		if(point_manager.getPointSize() > 0){
			ivIcon.setAlpha(255);
			tvText.setEnabled(true);
			imgBtnDelete.setEnabled(true);
		}
		
		
		bClicked = false;
	}
	
}
