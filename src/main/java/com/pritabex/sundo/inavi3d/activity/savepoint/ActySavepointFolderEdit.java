/*
 * Lists the saved-point folders of the shared SavePointManager and lets the user open a folder or
 * a point for editing, or create a new folder. ResetList rebuilds the adapter from the manager on
 * every resume and after each sub-activity result, so the rows follow the manager's current state.
 * Row taps start ActySavepointFolderModify or ActySavepointModify under request code 150, and the
 * new-folder button uses request code 1. onActivityResult applies the returned change, rewrites
 * the default file and reloads the list. A footer row is added once in onCreate and is afterwards
 * only shown or hidden.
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
import com.pritabex.sundo.inavi3d.NaviDataController;
import com.pritabex.sundo.inavi3d.R;
import com.pritabex.sundo.inavi3d.activity.ListMainActivity;
import com.pritabex.sundo.inavi3d.inavidata.SavePoint;
import com.pritabex.sundo.inavi3d.inavidata.SavePointDir;
import com.pritabex.sundo.inavi3d.savepoint.SavePointManager;
import com.pritabex.utils.DebugLog;

import java.util.ArrayList;

public class ActySavepointFolderEdit extends ListMainActivity{
	SavePointDir m_LastSelectedItem;
	ArrayList<SavePointDir> list;
	Button m_AllClearBtn;	
	ListView m_SaveList;	
	TextView m_TextNotFound;
	TextView m_TextNotFound01;
    NaviSavePointFolderAdapter _adapter;
    private NaviSearchAdapter SearchAdapter;
    LinearLayout imgBtnEdit =null;
    LinearLayout imgBtnCancel =null;
    private SavePointManager point_manager;
    private boolean bPlaning = false;
	private boolean m_bOnBackPressed=false;
	private boolean bClicked = false;
	/**
	 * Greyed-out row shown after the folders; it is built once in onCreate and ResetList only
	 * toggles its visibility.
	 */
	View footer = null;
	@Override
	public void onBackPressed() {
		super.onBackPressed();
        overridePendingTransition(0,0);
	}

    @Override
    protected void onStart() {
        // The default result is RESULT_CANCELED with this activity's own intent, so leaving by
        // back reports a cancel unless a later setResult replaces it.
        setResult(Activity.RESULT_CANCELED,getIntent());
        getIntent().putExtra("IS_DIRECT_ROUTE_SEARCH", false);
        getIntent().putExtra("strName", "ActySavepointFolderEdit");
        super.onStart();
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
        finish();
	}
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
    	setContentView(R.layout.acty_savepoint_panel);
 		final TextView v=(TextView)findViewById(R.id.title_text);	
 		v.setText("등록지점편집");
 		if(this.getIntent().getBooleanExtra("bOnBackPressed", false))
			m_bOnBackPressed=true;		
		
 		point_manager=NaviDataController.getSavePointManager();
 		SearchAdapter=NaviDataController.getSearchAdapter(); 
 		list= new ArrayList<SavePointDir>();         
		m_SaveList=(ListView)findViewById(android.R.id.list);
		m_TextNotFound=(TextView)findViewById(R.id.TextNotFound);
		m_TextNotFound.setVisibility(View.INVISIBLE);
		
		m_TextNotFound01=(TextView)findViewById(R.id.TextNotFound01);
		m_TextNotFound01.setVisibility(View.INVISIBLE);
		
		imgBtnEdit =(LinearLayout)findViewById(R.id.btnedit);
		imgBtnEdit.setBackgroundColor(Color.TRANSPARENT);
		imgBtnEdit.setBackgroundResource(R.drawable.menu_btn_bg);
		imgBtnEdit.setOnClickListener( mEditBtnClickListener );
		ImageView ivIcon = (ImageView)imgBtnEdit.findViewById(R.id.ivIcon);
		TextView tvText = (TextView)imgBtnEdit.findViewById(R.id.tvText);
		ivIcon.setImageResource(R.drawable.bottom_menu_newgroup);
		tvText.setText("새폴더");
		
		imgBtnCancel =(LinearLayout)findViewById(R.id.btnc);
		imgBtnCancel.setBackgroundColor(Color.TRANSPARENT);
		imgBtnCancel.setBackgroundResource(R.drawable.menu_btn_bg);
		imgBtnCancel.setOnClickListener( mCancelBtnClickListener );
		ImageView ivCancelIcon = (ImageView)imgBtnCancel.findViewById(R.id.ivIcon);
		TextView tvCancelText = (TextView)imgBtnCancel.findViewById(R.id.tvText);
		ivCancelIcon.setImageResource(R.drawable.bottom_menu_cancel);
		tvCancelText.setText("취소");
		// Cancel is enabled only when the manager holds at least one folder; with zero folders it
		// is dimmed to alpha 50 and disabled.
		if(point_manager.getFolderSize() > 0){
			ivCancelIcon.setAlpha(255);
			tvCancelText.setEnabled(true);
			imgBtnCancel.setEnabled(true);
		}
		else{
			ivCancelIcon.setAlpha(50);
			tvCancelText.setEnabled(false);
			imgBtnCancel.setEnabled(false);
		}
		
		// The adapter starts on an empty list; rows are filled by ResetList, which onResume calls
		// after onCreate.
		_adapter = new NaviSavePointFolderAdapter(this, R.layout.namelistrow_folder, list);
       
		setListAdapter(_adapter);
        if(m_bOnBackPressed){
        	m_bOnBackPressed=false;
        	if(SearchAdapter!=null){
        		 getListView().setSelectionFromTop( SearchAdapter.getSavePointListPos(), 0 );
        	}
            getListView().invalidate();
        	
        }
        // The footer is added without data, so getItemAtPosition returns null for it and
        // onListItemClick ignores taps on it; it stays hidden and unclickable until ResetList
        // decides to show it.
        footer = getLayoutInflater().inflate(R.layout.namelistrow_folder_extra, null, true);
        getListView().addFooterView(footer);
        getListView().setFooterDividersEnabled(false);
        footer.setVisibility(View.GONE);
        footer.setEnabled(false);
        footer.setClickable(false);
        ((TextView)footer.findViewById(R.id.toptext)).setTextColor(Color.rgb(121, 121, 121));
		((TextView)footer.findViewById(R.id.toptext)).setText("기타");
		((ImageView)footer.findViewById(R.id.icon)).setAlpha(50);
		((ImageView)footer.findViewById(R.id.RouteButton)).setAlpha(50);
	}	
	
	/**
	 * Clears the adapter, hands it the home and favorite points when they are set, swaps in the
	 * manager's folder list and shows the footer only when IsSetNotFolder is false. Returns the
	 * folder count; with zero or fewer folders both not-found texts become visible. The adapter is
	 * reattached to the list view only if the activity's list adapter is a different object.
	 */
	public int ResetList()
	{	
		list.clear();		
		_adapter.clear();
		int nCount = point_manager.getFolderSize();
		if(nCount<=0){			
			m_TextNotFound.setVisibility(View.VISIBLE);
			m_TextNotFound01.setVisibility(View.VISIBLE);
		}
		else{
			m_TextNotFound.setVisibility(View.INVISIBLE);
			m_TextNotFound01.setVisibility(View.INVISIBLE);
		}
		if(point_manager.IsSetHome()){
			_adapter.setHomePoint(point_manager.getHome());
		}
		if(point_manager.IsSetFavorite()){
			_adapter.setFavoritePoint(point_manager.getFavorite());
		}
		list = point_manager.getFolderNoExtra();
		if(!point_manager.IsSetNotFolder()){
			footer.setVisibility(View.VISIBLE);
			getListView().setFooterDividersEnabled(true);
		}
		else{
			footer.setVisibility(View.GONE);
			getListView().setFooterDividersEnabled(false);
		}
		_adapter.setData(list);
		_adapter.notifyDataSetChanged();
		if(getListAdapter() != _adapter)
			m_SaveList.setAdapter(_adapter);
				
		return nCount;
	}
	
	/**
	 * A SavePoint row opens ActySavepointModify with the point, its position, the folder titles
	 * and the home/favorite state. Any other non-null row, except one titled 기타, opens
	 * ActySavepointFolderModify in rename mode because REQUEST 150 is not 1. Both use request code
	 * 150, and SELECTED_INDEX comes back in the result.
	 */
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		this.bPlaning=true;
		Object obj = l.getItemAtPosition(position);
		
		if(obj instanceof SavePoint){
			Intent intent = new Intent(getApplicationContext(), ActySavepointModify.class);
			DebugLog.d("RegPoint", obj.toString());
			intent.putExtra("SELECTED_TITLE", (SavePoint)obj);
			intent.putExtra("SELECTED_INDEX", position);
			intent.putExtra("FOLDER", point_manager.getFolderTitleList());
			intent.putExtra("SELECTED_POINT", ((SavePoint)obj).getFlag());
			intent.putExtra("SAVEPOINT_HOME", point_manager.IsSetHome());
			intent.putExtra("SAVEPOINT_FAVORITE", point_manager.IsSetFavorite());
			startActivityForResult(intent, 150);
		}
		else if((obj) != null && !((SavePointDir)obj).getTitle().equals("기타")){
			Intent intent = new Intent(getApplicationContext(), ActySavepointFolderModify.class);
			intent.putExtra("REQUEST", 150);
			intent.putExtra("SELECTED_TITLE", ((SavePointDir)obj).getTitle());
			intent.putExtra("SELECTED_INDEX", position);
			startActivityForResult(intent, 150);
		}
	}	
	
	 @Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		int nMdfType;
		int modifiedIndex = 0;
		SavePointDir selectedItem;
		switch (requestCode) {
		case 1:
			ResetList();
			break;
		case 150:
			if (resultCode == Activity.RESULT_OK){
				// A folder rename returns no SELECTED_POINT, so it arrives here as 0;
				// ActySavepointFolderModify has already done the rename, and only the file rewrite
				// and ResetList below follow.
				nMdfType = data.getIntExtra("SELECTED_POINT", 0);
				modifiedIndex = data.getIntExtra("SELECTED_INDEX", 0);
				selectedItem = _adapter.getItem(modifiedIndex);
				if(selectedItem instanceof SavePoint){
					switch(((SavePoint)selectedItem).getFlag()){
					case 1:
						point_manager.DeleteHome();
						break;
					case 2:
						point_manager.DeleteFavorite();
						break;
					}
				}
				switch (nMdfType) {
				case 0:
					break;
				case 1:
					// Cases 1 and 2 cast the row to SavePoint, so they need the edited row to be a
					// point. They pop the history and finish, and then still fall through to the
					// rewrite and reload after the inner switch.
					if(point_manager.SetHome(((SavePoint)selectedItem).getX(), ((SavePoint)selectedItem).getY())){
						SimpleMessage("등록되었습니다.", Activity.RESULT_OK);
					}
					point_manager.remakeDefaultFile();
					popActivityHistory();
					finish();
					break;		
				case 2:
					if(point_manager.SetFavorite(((SavePoint)selectedItem).getX(), ((SavePoint)selectedItem).getY())){
						SimpleMessage("등록되었습니다.", Activity.RESULT_OK);
					}
					point_manager.remakeDefaultFile();
					popActivityHistory();
					finish();
					break;				
				case 3:
					try{
			            	// SELECTED_TITLE is read as a Parcelable. A SavePoint result is added
			            	// to the manager, and AddPoint returning 1 shows the registered
			            	// message. Any other non-null result renames the row's folder to the
			            	// string extra. Any exception is printed and the reload below still
			            	// runs.
			            	SavePointDir chgItem
			            	= data.getParcelableExtra("SELECTED_TITLE");
			            if (chgItem != null){
			            	if(chgItem instanceof SavePoint){
			        			SavePoint temp = (SavePoint)chgItem;
			                    if(point_manager.AddPoint(temp.getX(), temp.getY(), temp.getTitle(), temp.getSuperTitle()) == 1){
			                    	SimpleMessage("등록되었습니다.", Activity.RESULT_OK);
			                    }
			            	}
			            	else{
			            		point_manager.renameFolder(selectedItem.getTitle(), data.getStringExtra("SELECTED_TITLE"));
			            	}
			            }
						} catch(Exception ex) {
							ex.printStackTrace();
			            }
						break;
				}
				// Every RESULT_OK for request 150 reaches this point, so the file is rewritten and
				// the list rebuilt each time.
				point_manager.remakeDefaultFile();
				ResetList();
				
			}
			break;
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Reloads on every resume so edits made in other screens show up; with no saved points
		// left, the screen pops itself from the history and closes.
		ResetList();
		if(point_manager.getPointSize()<=0){
			popActivityHistory();
			finish();
		}
		bClicked = false;
	}
	
	View.OnClickListener mCancelBtnClickListener = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			popActivityHistory();
			setResult(Activity.RESULT_CANCELED);
			finish();
	        overridePendingTransition(0,0);
		}
	};
	/**
	 * Opens ActySavepointFolderModify in create mode (REQUEST 1) under request code 1, whose
	 * result onActivityResult answers by reloading the list.
	 */
	View.OnClickListener mEditBtnClickListener  = new View.OnClickListener(){

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(getApplicationContext(),ActySavepointFolderModify.class);
			intent.putExtra("REQUEST",1);
			startActivityForResult(intent, 1);
		}
		
	};
	
}
