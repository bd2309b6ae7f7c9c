/*
 * Lists the saved points of one folder and opens ActySavepointModify for a tapped point, then
 * applies the returned edit. onCreate reads the folder title from the intent, and ResetList loads
 * its points, closing the screen if the folder is empty. onListItemClick sends the point, all
 * folder titles, its flag, its row index and whether home and favorite are set, under request code
 * 150. onActivityResult reads back the edited point and index, and by flag either sets home or
 * favorite and removes the point from the folder, or modifies it in place.
 */
package com.pritabex.sundo.inavi3d.activity.savepoint;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pritabex.i3dlite.NaviAdapter.NaviSavePointAdapter;
import com.pritabex.i3dlite.NaviAdapter.NaviSearchAdapter;
import com.pritabex.sundo.inavi3d.NaviDataController;
import com.pritabex.sundo.inavi3d.R;
import com.pritabex.sundo.inavi3d.activity.ListMainActivity;
import com.pritabex.sundo.inavi3d.inavidata.SavePoint;
import com.pritabex.sundo.inavi3d.savepoint.SavePointManager;
import com.pritabex.utils.DebugLog;

import java.util.ArrayList;

public class ActySavepointEdit extends ListMainActivity implements OnClickListener 
{
	private	SavePointManager point_manager; 
	ArrayList<SavePoint> list;
	NaviSavePointAdapter _adapter;
	private NaviSearchAdapter SearchAdapter;
	int nLastSelectedIndex = -1;
	SavePoint m_LastSelectedItem;
	boolean m_bIsAllSelect = false;
	private String title;
	private boolean bClicked = false;
	
	@Override
	protected void onStart() 
	{
		// The result stays canceled unless the cancel button or an edit result replaces it.
		setResult(RESULT_CANCELED,getIntent());
		getIntent().putExtra("IS_DIRECT_ROUTE_SEARCH",true);
		getIntent().putExtra("strName","ActySavepointEdit");
		super.onStart();
	}
	
	@Override
    public void onBackPressed()
    {
		super.onBackPressed();
		// Passing 0, 0 removes the exit animation; the cancel button does the same.
		overridePendingTransition(0, 0);
    }
	
	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
		finish();
	}	

	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acty_savepoint_panel_edit);
		TextView v = (TextView)findViewById(R.id.title_text);
		title = getIntent().getStringExtra("SELECTED_TITLE");		
		v.setText("등록지점 편집");
		point_manager = NaviDataController.getSavePointManager();
		SearchAdapter = NaviDataController.getSearchAdapter();
		
		list = new ArrayList<SavePoint>();
		LinearLayout imgBtnCancel = (LinearLayout)findViewById(R.id.btnc);
		imgBtnCancel.setBackgroundColor(0x00000000);
		imgBtnCancel.setBackgroundResource(R.drawable.menu_btn_bg);
		imgBtnCancel.setOnClickListener(mCancelBtnClickListener);
		ImageView ivIcon = (ImageView)imgBtnCancel.findViewById(R.id.ivIcon);
		TextView tvText = (TextView)imgBtnCancel.findViewById(R.id.tvText);			
		ivIcon.setImageResource(R.drawable.bottom_menu_cancel);
		tvText.setText("취소");
		
		_adapter = new NaviSavePointAdapter(this,R.layout.namelistrow_folder, list);
		
		setListAdapter(_adapter);
		
		ResetList();
	}
	
	OnClickListener mCancelBtnClickListener = new OnClickListener()
	{
		// Returns RESULT_OK with the folder title so the caller can reopen that same folder.
		@Override
		public void onClick(View arg0)
		{
			popActivityHistory();
			
			Intent i = new Intent();
			i.putExtra("SELECTED_TITLE", title);
			setResult(RESULT_OK, i);				
			finish();
			overridePendingTransition(0, 0);
		}
	};	
	
	public void ResetList()
	{
		list = point_manager.getFolderData(title);
		// An empty folder finishes the screen, but the adapter still receives the empty list
		// below.
		if(list.size() == 0)
		{
			popActivityHistory();
			finish();			
		}
		_adapter.setData(list);
		_adapter.notifyDataSetChanged();
	}
	
	@Override
	public void onClick(View v) 
	{
		if(!bClicked)
			bClicked = true;
	}
	
	protected void onListItemClick(ListView l, View v, int position, long id) 
	{
		super.onListItemClick(l, v, position, id);
		SavePoint item = (SavePoint)l.getItemAtPosition(position);
		ArrayList<String> folerlist = point_manager.getFolderTitleList();
		Intent intent = new Intent(getApplicationContext(), ActySavepointModify.class);
		// The SavePoint itself travels as an extra under "SELECTED_TITLE", and the row index lets
		// the result find the original row again.
		intent.putExtra("SELECTED_TITLE", item);
		intent.putExtra("FOLDER", folerlist);
		intent.putExtra("SELECTED_POINT", item.getFlag());
		intent.putExtra("SELECTED_INDEX", position);
		intent.putExtra("SAVEPOINT_HOME", point_manager.IsSetHome());
		intent.putExtra("SAVEPOINT_FAVORITE", point_manager.IsSetFavorite());
		startActivityForResult(intent, 150);	
	}
	
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		switch(requestCode)
		{
		case 150:
			if(resultCode==RESULT_OK)
			{
				// The original row is fetched from the adapter before any change; a missing index
				// defaults to 0.
				SavePoint item = data.getParcelableExtra("SELECTED_TITLE");
				String title = item.getSuperTitle();
				int nModifiedIndex = data.getIntExtra("SELECTED_INDEX", 0);
				SavePoint selectedItem = _adapter.getItem(nModifiedIndex);
				
				switch(item.getFlag())
				{
				// Flag 1 sets home from the edited coordinates and flag 2 sets favorite from the
				// original point's coordinates; in both cases the original point is deleted from
				// its folder and the screen closes with RESULT_FIRST_USER, whatever the Set call
				// returned.
				case 1:
					{
						if(point_manager.SetHome(item.getX(), item.getY()))
						{
							SimpleMessage("등록되었습니다.", RESULT_OK);
						}
						
						point_manager.DeletePoint(selectedItem.getSuperTitle(), selectedItem.getTitle());
						popActivityHistory();
						setResult(RESULT_FIRST_USER);
						finish();
					}	
					break;
				case 2:
					{
						if(point_manager.SetFavorite(selectedItem.getX(), selectedItem.getY()))
						{
							SimpleMessage("등록되었습니다.", RESULT_OK);
						}
						
						point_manager.DeletePoint(selectedItem.getSuperTitle(), selectedItem.getTitle());
						popActivityHistory();
						setResult(RESULT_FIRST_USER);
						finish();
					}	
					break;
				default:
					{
						// The local title is the edited point's folder and this.title is the
						// folder shown; when they differ the screen finishes with RESULT_OK, yet
						// ModifyPoint and ResetList still run.
						if(!this.title.equals(title))
						{
							popActivityHistory();
							setResult(RESULT_OK);
							finish();
						}
						point_manager.ModifyPoint(selectedItem, item);
						ResetList();
					}
					break;
				}
				DebugLog.d("RegPoint","title="+title);
				
			}
			
			break;
			
		}	
	}
	@Override
	protected void onResume() 
	{
		// Clears bClicked each time the screen returns to the foreground.
		super.onResume();
		bClicked = false;
	}
}
