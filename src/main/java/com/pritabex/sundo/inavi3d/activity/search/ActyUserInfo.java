/*
 * Shows a five-row menu of saved places: home, a frequently visited place, recent destinations,
 * registered points and user safe-driving sections. InsertData builds the rows from the
 * save-point, recent-point and user-safe managers, and UserListAdpater renders them. A click does
 * one of three things: it shows a popup through NaviPopupMgr, it opens a child screen with
 * startActivityForResult, or it resolves home or favorite into a route goal in GoRoute. Popup
 * answers come back through onActivityResult with requestCode ACTY_POPUP and are dispatched in
 * ShowPopupResult. Route goals are handed to the parent ActySearchMainPage through
 * setParentResult. The last clicked row is kept in the "act_userlist" preferences so a relaunch
 * can scroll back to it.
 */
package com.pritabex.sundo.inavi3d.activity.search;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pritabex.WorkerFactoryProc.ResultData;
import com.pritabex.WorkerFactoryProc.WorkerType;
import com.pritabex.sundo.inavi3d.CustomDialog;
import com.pritabex.sundo.inavi3d.DialogID;
import com.pritabex.sundo.inavi3d.HistoryMgr;
import com.pritabex.sundo.inavi3d.IntentCodeDef;
import com.pritabex.sundo.inavi3d.NaviDataController;
import com.pritabex.sundo.inavi3d.NaviMessage;
import com.pritabex.sundo.inavi3d.NaviMsgType;
import com.pritabex.sundo.inavi3d.NaviPopupMgr;
import com.pritabex.sundo.inavi3d.PopupItem;
import com.pritabex.sundo.inavi3d.R;
import com.pritabex.sundo.inavi3d.activity.ActyRecentDest;
import com.pritabex.sundo.inavi3d.activity.ListMainActivity;
import com.pritabex.sundo.inavi3d.activity.savepoint.ActySavepointFolder;
import com.pritabex.sundo.inavi3d.activity.usersafe.ActyUserSafeMain;
import com.pritabex.sundo.inavi3d.inavidata.SavePoint;
import com.pritabex.sundo.inavi3d.routepoint.ActyRoutePointSrchMain;
import com.pritabex.sundo.inavi3d.routepoint.RoutePointMgr;
import com.pritabex.sundo.inavi3d.savepoint.SavePointManager;
import com.pritabex.sundo.inavi3d.usersafe.UserSafeManager;
import com.pritabex.utils.DebugLog;
import com.tw.quavato.AdminManager;
import com.tw.valvatec.LinkProjectionInfo;

import java.util.ArrayList;
import java.util.concurrent.Future;

import tw.WelteNia.NaviGeo;

public class ActyUserInfo extends ListMainActivity implements DialogInterface.OnKeyListener, AbsListView.OnScrollListener
{
	/**
	 * ADDRESS_SEARCH and PROCESS_ACTIVITY_RESULT have the same value, 3. So results from the
	 * recent-destination and registered-point screens, which are started with ADDRESS_SEARCH, are
	 * handled by the PROCESS_ACTIVITY_RESULT case of the switch in onActivityResult.
	 */
	private static final int ADDRESS_SEARCH = 3;
	private static final int USERSAFE_SEARCH = 4;
	private static final int PROCESS_ACTIVITY_RESULT = 3;
	/**
	 * Row identifiers stored in UserListItem.position. The values 1 to 5 follow the order in which
	 * InsertData adds rows, so each list index is one less (home is at index 0). onListItemClick
	 * and GoRoute branch on these identifiers, not on the list index.
	 */
	private static int IDX_GO_HOME 	 	 = 1; // 집으로
	private static int IDX_GO_FAVORITE	 = 2; // 자주가는곳
	private static int IDX_RECENT_DEST 	 = 3; // 최근 목적지
	private static int IDX_REGIST_POS	 = 4; // 등록 지점
	private static int IDX_USER_SEARCH	 = 5; // 안전운행구간
	
	/**
	 * Registration kinds. They travel as the popup's int parameter, then as the "RegType" extra to
	 * ActyRoutePointSrchMain. onActivityResult matches the returned RegType against them to choose
	 * between SetHomeReg and SetFavoriteReg.
	 */
	private static int REG_GOHOME 		= 100; // 집으로
	private static int REG_GOREG 		= 101; // 자주 가는곳
	
	/**
	 * Popup request codes passed to PopupItem.SetData. The popup screen returns them as
	 * resultCode, with requestCode ACTY_POPUP, and ShowPopupResult switches on them.
	 */
	private final int POPUP_RC_CHECK_POINT = 1000;
	private final int POPUP_RC_SAME_START_GOAL = 1001;
	private final int POPUP_RC_CHANGE_GOALPOS_DLG = 1002;
	private final int POPUP_RC_NETWORK_UNAVAILABLE = 1003;
	private final int POPUP_RC_ADD_SAVEPOINT = 1004;
	
	private UserListAdpater 	_adapter = null;	//리스트에 Row를 넣어주기 위한 어댑터
	/**
	 * Read from the "IsRoute" extra. When true, picking home or favorite first asks whether to
	 * replace the current goal.
	 */
	public  boolean 			isRoute = false;
	public  String				launceNextAct = null;
	/**
	 * Map coordinates taken from the launching intent, -1 when the extra is absent. They are
	 * forwarded unchanged to ActyRoutePointSrchMain when the user agrees to register home or
	 * favorite.
	 */
	public  int 					m_nCarX = -1;
	public  int 					m_nCarY = -1;
	public  int 					m_nMoveX = -1;
	public  int 					m_nMoveY = -1;
	public  boolean bGuide = true;
	public  int first_visible_pos = 0;
	private Future<ResultData<String>> m_ftTest = null;
	/**
	 * Set only when the activity is launched with "bOnBackPressed". In that case onCreate restores
	 * the saved row instead of resetting it to 0.
	 */
	private boolean					   m_bOnBackPressed = false;	
	public TextView ListRow;
	/**
	 * Row identifier (an IDX_ value) of the last clicked row. GoRoute reads it to pick home or
	 * favorite, including when GoRoute runs later from the change-goal popup.
	 */
	public int mLastSelectIndex;	                              
	Drawable testdrable = null;
	
	ArrayList<UserListItem> userList = new ArrayList<UserListItem>();
	private SavePointManager point_manager;
	@Override
	protected void onStart()
	{
		// Default result, so the caller receives RESULT_CANCELED with the current intent unless a
		// later step sets another result before finishing.
		setResult(RESULT_CANCELED, getIntent());
		
		getIntent().putExtra("IS_DIRECT_ROUTE_SEARCH", true);
		
		// The list is rebuilt on every start, so counts and home/favorite labels reflect changes
		// made in child screens. _adapter already exists here because onCreate runs before
		// onStart.
		_adapter.clear();
		InsertData();
		_adapter.setData(userList);
		
		_adapter.notifyDataSetChanged();
		
		super.onStart();

	}
	
	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
		this.finish();
	
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.acty_user_info);
		
		DebugLog.d("TotalSearch", "x= " + getIntent().getIntExtra("around_center_x", 0));
		DebugLog.d("TotalSearch", "y= " + getIntent().getIntExtra("around_center_y", 0));
		
		// At this point InsertData only fills userList, since the adapter does not exist yet;
		// setData then makes the new adapter show that list.
		InsertData();
		_adapter = new UserListAdpater(getApplicationContext(), R.layout.userlistrow, new ArrayList<UserListItem>());
		setListAdapter(_adapter);
		_adapter.setData(userList);
		_adapter.notifyDataSetChanged();
		
		
		if( getIntent().getBooleanExtra("bOnBackPressed", false))
		{
			m_bOnBackPressed = true;	
		}
		
		isRoute = getIntent().getBooleanExtra("IsRoute", false);
		m_nCarX = getIntent().getIntExtra("around_center_x", -1);
		m_nCarY = getIntent().getIntExtra("around_center_y", -1);
		m_nMoveX = getIntent().getIntExtra("around_move_x", -1);
		m_nMoveY = getIntent().getIntExtra("around_move_y", -1);
		bGuide = getIntent().getBooleanExtra("is_status_guide", true);
		launceNextAct = getIntent().getStringExtra("launchNextAct");
							
		// A back-navigation launch scrolls to the row saved by SaveLastListPos. Any other launch
		// stores 0, so an earlier saved row does not carry over.
		if(m_bOnBackPressed)
		{
        	SharedPreferences searchhistory = getSharedPreferences("act_userlist", MODE_PRIVATE);        	        	
        	if (searchhistory != null) {				
				// Restores a value written by SaveLastListPos; after a list click that is the
				// clicked row's index (e.g. 2 for recent destinations).
				int firstvisiblepos = searchhistory.getInt("user_firstvisiblepos", 0);
				getListView().setSelectionFromTop(firstvisiblepos, 0);
			}
        	getListView().invalidate();
		}
		else
		{			
			SaveLastListPos(0);			
		}
		
		 getListView().setOnScrollListener(this);

	}
	
	/**
	 * 
	 * <pre>
	 * desc		: 윈도우가 Focuse잃고, 다시 얻었을때 호출된다.
	 * </pre>
	 * @param hasFocus
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus){}
	
	@Override
	public void onBackPressed() 
    {	
    	// The code must be set before super.onBackPressed, which finishes the activity and
    	// delivers this code to the caller.
    	setResult(IntentCodeDef.RESULT_ONBACKPRESSED_FROMACTY);
		super.onBackPressed();

     }
	
	/**
	 * Holds the row's child views, attached to the row with setTag, so a recycled row skips the
	 * findViewById lookups.
	 */
	private class ViewHolder
	{
		
        ImageView img; 
        TextView topText; 
        TextView bottomText;
    }
	
	/**
	 * getCount, getItem and getView read items, which setData replaces, not the list handed to the
	 * superclass. So setData followed by notifyDataSetChanged is what changes the rows on screen.
	 */
	private class UserListAdpater extends ArrayAdapter<UserListItem>
	{		
		private ArrayList<UserListItem> items;
		
		@Override
		public UserListItem getItem(int position)
		{
			// Returns null for a position past the end, for example position 5 with five rows.
			// onListItemClick checks for that null.
			return items.size() <= position ? null : items.get(position);
		}
		
		@Override
        public int getCount() {
            return items.size();
        }
		     
        public UserListAdpater(Context context, int textViewResourceId, ArrayList<UserListItem> objects)
        {
            super(context, textViewResourceId, objects);
            this.items = objects;
        }
        
        public void setData(ArrayList<UserListItem> objects)
        {
            this.items = objects;
        }
		
		@Override
	    public View getView(int position, View convertView, ViewGroup parent)
	    {
	        View v = convertView; 
	        ViewHolder viewHolder; 
	        // A null convertView means no row can be recycled: a new row is inflated and given a
	        // holder. Otherwise the holder stored on the recycled row is reused.
	        if(v == null)
	        {
	            viewHolder = new ViewHolder();
	            
	            LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	            v = vi.inflate(R.layout.userlistrow, null);
	            viewHolder.topText = (TextView) v.findViewById(R.id.mergetitle);
	            viewHolder.bottomText = (TextView) v.findViewById(R.id.addr);
	            viewHolder.img = (ImageView) v.findViewById(R.id.img);
	            v.setTag(viewHolder);
	        } else { 
	        	viewHolder = (ViewHolder) v.getTag();
	        }
	        UserListItem p = items.get(position);
	        if (p != null) 
	        {   
	        	viewHolder.img.setBackgroundDrawable(p.image);
	        	// The second line is shown with two leading spaces, for example "  (미지정)". An
	        	// empty value still sets the text, to two spaces, so a recycled row never keeps
	        	// the previous row's text.
	        	if (p.strSecondName.length()>0)         	
	        	    viewHolder.bottomText.setText("  " + p.strSecondName);
	        	else	        	   
	        	    viewHolder.bottomText.setText("  ");
	        	
	        	viewHolder.topText.setText(p.strTitleName);
	        	
	            
	        }
	      return v;
	    }
	}
	
	
	/***
	 * 사용자 정보 리스트 항목
	 */
	private class UserListItem
	{
		public String strTitleName;
		public String strSecondName;
		public Drawable image;
		public int position;
		public boolean bAd;
		public Drawable adImage;
	
		/**
		 * Strings are set to empty rather than null so getView can call length() on strSecondName
		 * for rows that never set it.
		 */
		public void clear()
		{
			strSecondName = "";
			strTitleName = "";
			image = null;
			adImage = null;
			bAd = false;
		}
		
		public UserListItem()
		{
			clear();
		}
	}
	
	private void InsertData()
	{
		// A new list is created on each call. Every caller passes it to the adapter with setData
		// afterwards, because the adapter still holds the previous list.
		userList = new ArrayList<UserListItem>();
		
		SavePointManager spManager = NaviDataController.getSavePointManager();
		NaviDataController.getSearchAdapter();
		
		UserListItem item1 = new UserListItem();
		UserListItem item2 = new UserListItem();
		UserListItem item3 = new UserListItem();
		UserListItem item4 = new UserListItem();
		UserListItem item5 = new UserListItem();
		
		// One-element arrays act as output parameters: lonlat2Reg writes the converted x and y
		// into index 0.
		double [] nRegX = new double [1];
		double [] nRegY = new double [1];

		item1.strTitleName = "집으로";
		if( !spManager.IsSetHome() )
		{
			item1.strSecondName = "(미지정)";
		}
		else
		{
			NaviGeo.lonlat2Reg(spManager.getHomePoint_x(), spManager.getHomePoint_y(), nRegX, nRegY);
			// The converted x is divided by 1.2, and both values are cast to int, truncating
			// toward zero. For example, 125.0 becomes 104. The resulting area name is wrapped in
			// parentheses.
			item1.strSecondName ="(" + AdminManager.GetInstance().point2icode((int)(nRegX[0]/1.2), (int)nRegY[0])+")";
		}
		item1.image = getResources().getDrawable(R.drawable.list_icon_userinfo1);
		item1.position = IDX_GO_HOME;
		userList.add(item1);
		
		
		item2.strTitleName = "자주가는곳";
		if( !spManager.IsSetFavorite() )
		{
			item2.strSecondName = "(미지정)";
		}
		else
		{
			NaviGeo.lonlat2Reg(spManager.getFavoritePoint_x(), spManager.getFavoritePoint_y(), nRegX, nRegY);
			item2.strSecondName ="(" + AdminManager.GetInstance().point2icode((int)(nRegX[0]/1.2), (int)nRegY[0])+")";
		}
		item2.image = getResources().getDrawable(R.drawable.list_icon_userinfo2);
		item2.position = IDX_GO_FAVORITE;
		userList.add(item2);
		
		// Example: 7 keys give "최근목적지 (7/20)". A count of 0 or less gives "최근목적지 (0)", without the
		// limit.
		int KeyCnt = NaviDataController.getRecentPointKeyCount();
		if( KeyCnt>0 ){
		    item3.strTitleName = "최근목적지 (" + String.valueOf(KeyCnt) + "/20)";
		}else{
			item3.strTitleName = "최근목적지 (0)";
		}
		
		item3.strSecondName = "";
		item3.position = IDX_RECENT_DEST;
		item3.image = getResources().getDrawable(R.drawable.list_icon_userinfo3);
		userList.add(item3);
		
		// Also kept in the point_manager field, which onListItemClick uses for the
		// registered-point check. onCreate runs InsertData before any click can occur.
		point_manager = NaviDataController.getSavePointManager();
		int nCount = point_manager.getPointSize();
		if (nCount > 0) {
			// Example: 15 points give "등록지점 (15/2000)". Folders are not counted in this title.
			item4.strTitleName = "등록지점 (" + String.valueOf(nCount) + "/2000)";
		} else {
			item4.strTitleName = "등록지점 (0)";
		}
		item4.strSecondName = "";
		item4.position = IDX_REGIST_POS;
		item4.image = getResources().getDrawable(R.drawable.list_icon_userinfo4);
		userList.add(item4);
		
		
		NaviDataController.getUserSafeManager();
		item5.strTitleName = "사용자 안전운행구간";
		item5.strSecondName = "";
		item5.position = IDX_USER_SEARCH;
		item5.image = getResources().getDrawable(R.drawable.list_icon_userinfo5);
		userList.add(item5);
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) 
	{
		super.onConfigurationChanged(newConfig);
        //화면 방향 전환(세로, 가로), 키보드 열림/닫힘 상태
		int orientation = newConfig.orientation;
		int keyboardHidden = newConfig.keyboardHidden;
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) 
	{
		super.onListItemClick(l, v, position, id);
		
		SavePointManager spManager = NaviDataController.getSavePointManager();

		UserListItem item = _adapter.getItem(position);
		if (item != null) {
			int position1 = item.position;
			// Stored before any branch runs, because GoRoute reads this field rather than taking a
			// parameter.
			mLastSelectIndex = position1;
			
			m_bOnBackPressed = false;
			
			//집으로 or 자주가는 곳으로 
			if ( (position1 == IDX_GO_HOME) || (position1 == IDX_GO_FAVORITE) ) 
			{
				// && binds tighter than ||, so this is true only when the clicked row's own point
				// is unset: the home row with no home, or the favorite row with no favorite.
				if( !spManager.IsSetHome() && position1 == IDX_GO_HOME ||
					!spManager.IsSetFavorite() && position1 == IDX_GO_FAVORITE)
				{
					if( position1 == IDX_GO_HOME )
					{
						PopupItem pItem = new PopupItem();
						pItem.SetData("안내", "'집'으로 등록한 지점이 없습니다.\n지금 등록 하시겠습니까?", "예", "아니요", POPUP_RC_ADD_SAVEPOINT);
						// The int parameter tells ShowPopupResult which point the user chose to
						// register.
						pItem.SetIntParam(REG_GOHOME);
						NaviPopupMgr.ShowActyPopup(ActyUserInfo.this, IntentCodeDef.ACTY_POPUP, pItem, NaviPopupMgr.SYNC_TYPE_NONE);
					}
					else
					{
						PopupItem pItem = new PopupItem();
						pItem.SetData("안내", "'자주 가는 곳'으로 등록한 지점이 없습니다.\n지금 등록 하시겠습니까?", "예", "아니요", POPUP_RC_ADD_SAVEPOINT);
						pItem.SetIntParam(REG_GOREG);
						NaviPopupMgr.ShowActyPopup(ActyUserInfo.this, IntentCodeDef.ACTY_POPUP, pItem, NaviPopupMgr.SYNC_TYPE_NONE);
					}
					
				}
				else
				{
					// With no route set, the goal is computed at once. Otherwise a confirmation
					// popup appears, and its positive answer calls GoRoute from ShowPopupResult.
					if( isRoute == false )
						GoRoute();
					else
					{
						//route 설정 되어있을때 
						String strMessage = "설정된 경로가 존재합니다.\n 목적지를 변경하시겠습니까?";

						PopupItem pItem = new PopupItem();
						pItem.SetData("안내", strMessage, "예", "아니요", POPUP_RC_CHANGE_GOALPOS_DLG);

						NaviPopupMgr.ShowActyPopup(ActyUserInfo.this, IntentCodeDef.ACTY_POPUP, pItem, NaviPopupMgr.SYNC_TYPE_NONE);
					}
				}
				
				
			} 
			//최근목적지
			else if ( position1 == IDX_RECENT_DEST )
			{
				// With no recent destinations, only a message is shown and no screen opens.
				if( NaviDataController.getRecentPointKeyCount()<1)
					SimpleMessage(" '최근목적지'가 없습니다.", 17 );
				else
				{
					Intent intent = new Intent(getApplicationContext(),ActyRecentDest.class);
					if( intent.getBooleanExtra("bOnBackPressed", false))
						intent.putExtras(getIntent());
					startActivityForResult(intent,ADDRESS_SEARCH);
					
					// Saves the clicked list index so a relaunch with "bOnBackPressed" scrolls
					// back to this row.
					SaveLastListPos(position);
				}
				
			}
			//등록 지점
			else if ( position1 == IDX_REGIST_POS )
			{
				// Points and folders are summed, so the folder screen opens when folders exist
				// even if there are no points.
				if( point_manager.getPointSize()+point_manager.getFolderSize()<1)
					SimpleMessage(" '등록지점'이  없습니다.", 17 );
				else
				{
					Intent intent = new Intent(getApplicationContext(),ActySavepointFolder.class);
					startActivityForResult(intent,ADDRESS_SEARCH);
					
					SaveLastListPos(position);
				}
			}
			//사용자안전운행구간
			else if ( position1 == IDX_USER_SEARCH )
			{
				UserSafeManager userManager = NaviDataController.getUserSafeManager();
				
				// The screen opens if either safe-point list has an entry.
				if( userManager.getSafePoint().size()+userManager.getDSafePoint().size() < 1 )
					SimpleMessage(" '사용자안전운행구간'이  없습니다.", 17 );
				else
				{
					NaviDataController.getSearchAdapter();
					
					Intent intent = new Intent(getApplicationContext(),ActyUserSafeMain.class);
					startActivityForResult(intent,USERSAFE_SEARCH);
				}
				
			}
		}

	}
	
	private void SaveLastListPos(int nPos)
	{
		// commit writes synchronously, so the value is stored before the child screen starts.
		// onCreate reads the same key back.
		SharedPreferences searchhistory = getSharedPreferences("act_userlist", MODE_PRIVATE);
		SharedPreferences.Editor edit = searchhistory.edit();
		edit.putInt("user_firstvisiblepos", nPos);
		edit.commit();
	}
	
	 public void updateList(){
		 _adapter.clear();
		 InsertData();
	    _adapter.setData(userList);
	    _adapter.notifyDataSetChanged();
	  }
	
	@Override
	protected void onActivityResult( int requestCode, int resultCode, Intent data )
	{

		// Popup answers are handled here only. Every other result is first passed to the parent.
		if( requestCode == IntentCodeDef.ACTY_POPUP )
		{	
			ShowPopupResult(resultCode);
		}
		else
		{
			// 부모 액티비티로 이벤트 전달
			ActySearchMainPage _parent = (ActySearchMainPage)getParent();
			// Without a hosting parent, the result goes to the default handling instead.
			if( _parent != null )
				_parent.onActivityResult(requestCode, resultCode, data);
			else
				super.onActivityResult(requestCode, resultCode, data);

			// A position or route-plan result from a child is passed unchanged to this activity's
			// caller, and this screen closes.
			if( resultCode == IntentCodeDef.RESULT_CODE_POSITON || resultCode == IntentCodeDef.RESULT_CODE_ROUTEPLAN )
			{												
				setResult(resultCode, data);
				finish();
			}
			else if( resultCode == IntentCodeDef.RESULT_CODE_ROUTEPOINT )
			{
				// A RESULT_CODE_ROUTEPOINT result comes from ActyRoutePointSrchMain, which
				// ShowPopupResult starts. RegType echoes REG_GOHOME or REG_GOREG. A missing
				// coordinate reads as 0 from Bundle.getInt.
				int ret_val = data.getIntExtra("RegType", -1);
				int x = data.getExtras().getInt("REG_ROUTPOINT_X");
				int y = data.getExtras().getInt("REG_ROUTPOINT_Y");
				
				// Navigation history is reset so it holds only this activity's class name.
				HistoryMgr.getInstance().Clear();
				HistoryMgr.getInstance().setHistory(getLocalClassName());
				
				{
					if( ret_val == REG_GOHOME )
					{
						SavePointManager mgr = NaviDataController.getSavePointManager();
						// Both coordinates must be positive. A 0 (missing) or negative value
						// produces the failure message instead.
						if(mgr!=null && (x>0) & (y>0))
						{
							mgr.SetHomeReg(x, y);
							SimpleMessage("등록되었습니다.", 17 );
						}
						else
						{
							SimpleMessage(" '집으로'가 등록되지 않았습니다.", 17 );
						}
					}
					else if( ret_val == REG_GOREG )
					{	
						SavePointManager mgr = NaviDataController.getSavePointManager();
						if(mgr!=null && (x>0) & (y>0))
						{
							mgr.SetFavoriteReg(x, y);
							SimpleMessage("등록되었습니다.", 17 );
						}
						else
						{
							SimpleMessage(" '자주가는곳'으로 등록되지 않았습니다. 다시 시도해 주세요.", 17 );
						}	
					}
					
					// The list is rebuilt so the home or favorite row shows the new area name
					// instead of "(미지정)".
					_adapter.clear();
					InsertData();
					_adapter.setData(userList);
					
					_adapter.notifyDataSetChanged();
				}
			}

			switch(requestCode)
			{
			case PROCESS_ACTIVITY_RESULT:
				// Copies the destination fields from the child's result into this activity's own
				// intent, using the listed defaults when a field is absent. It then returns
				// RESULT_OK with that intent.
				if( resultCode == RESULT_OK )
				{
					getIntent().putExtra("SELECTED_DESTINATION_TIMER_INIT", data.getBooleanExtra("SELECTED_DESTINATION_TIMER_INIT", true));
					getIntent().putExtra("SELECTED_DESTINATION_SHOW_TOAST", data.getBooleanExtra("SELECTED_DESTINATION_SHOW_TOAST", true));
					getIntent().putExtra("SELECTED_DESTINATION_SHOW_FINGER", data.getBooleanExtra("SELECTED_DESTINATION_SHOW_FINGER", true));
					getIntent().putExtra("SELECTED_DESTINATION_POS_DPX", data.getIntExtra("SELECTED_DESTINATION_POS_DPX", -1));
					getIntent().putExtra("SELECTED_DESTINATION_POS_DPY", data.getIntExtra("SELECTED_DESTINATION_POS_DPY", -1));
					getIntent().putExtra("SELECTED_DESTINATION_TITLE", data.getStringExtra("SELECTED_DESTINATION_TITLE"));
					getIntent().putExtra("IS_DIRECT_ROUTE_SEARCH", data.getBooleanExtra("IS_DIRECT_ROUTE_SEARCH", false));
					getIntent().putExtra("SHOW_POSITION_FROM", data.getIntExtra("SHOW_POSITION_FROM", 0));
					getIntent().putExtra("nResType", 		data.getIntExtra("nResType", -1));
					getIntent().putExtra("strName", 		data.getStringExtra("strName"));
					getIntent().putExtra("xPos", 			data.getIntExtra("xPos", -1));
					getIntent().putExtra("yPos", 			data.getIntExtra("yPos", -1));

					setResult(RESULT_OK, getIntent());
					finish();	
					
				}
        	break;
			}
		}
	}

	//부모 액티비티로 결과 전달
	public void setParentResult( int requestCode, int resultCode, Intent data )
	{
		// Calls the parent's onActivityResult directly instead of using setResult. When there is
		// no parent, the result is dropped.
		ActySearchMainPage _parent = (ActySearchMainPage)getParent();
		if( _parent != null )
			_parent.onActivityResult(requestCode, resultCode, data);
		
	}
	
	public void GoRoute()
	{
		SavePointManager spManager = NaviDataController.getSavePointManager();
		double [] nRegX = new double [1];
		double [] nRegY = new double [1];

		int _x = 0;
		int _y = 0;
		int nLonX = 0;
		int nLatY = 0;
		String DestName = "";
		
		// If the saved point is null, every coordinate becomes -1 and those values go through the
		// projection and checks below.
		if( mLastSelectIndex == IDX_GO_HOME )
		{
			SavePoint home = spManager.getHome();
			if(home !=null){
				NaviGeo.lonlat2Reg(home.getX(), home.getY(), nRegX, nRegY);
				// _x and _y (converted) are what is sent when all checks pass. nLonX and nLatY
				// (raw) feed the projection and the error popup.
				_x = (int)nRegX[0];
				_y = (int)nRegY[0];
				nLonX = home.getX();
				nLatY = home.getY();
			}else{_x=-1;_y=-1;nLonX=-1; nLatY=-1;}
			DestName = "집으로";
		}
		else if( mLastSelectIndex == IDX_GO_FAVORITE )
		{
			SavePoint favorite = spManager.getFavorite();
			if(favorite !=null){
				NaviGeo.lonlat2Reg(favorite.getX(), favorite.getY(), nRegX, nRegY);
				_x = (int)nRegX[0];
				_y = (int)nRegY[0];
				nLonX = favorite.getX();
				nLatY = favorite.getY();
			}else{_x=-1;_y=-1; nLonX=-1; nLatY=-1;}
			DestName = "자주가는곳";
		}
		
		// 목적지 체크
		LinkProjectionInfo proLink = NaviDataController.getGuidanceAdapter().GetLinkProjectionInfo(LinkProjectionInfo.PROJECTION_TYPE_GOAL, nLonX, nLatY);
				
		// check routpoint
		boolean bRpCheck = RoutePointMgr.GetInstance().CheckSamePoint(false, proLink.GetMapID(), proLink.GetLinkID());
		
		//Goal 유효성 체크
		String strRetCode = NaviDataController.getMsgHandler().CheckValidGoalPoint(proLink.GetRetCode());
		// A returned message longer than one character counts as an error. An empty or
		// one-character string lets the route proceed.
		if( strRetCode.length() > 1 ) //에러가 있다면
		{
			// Example: nLonX 500 and nLatY 300 give "500|300". ShowPopupResult parses this back if
			// the user accepts.
			String strObjParam = nLonX+"|"+nLatY;
			
			PopupItem pItem = new PopupItem();
			pItem.SetData("확인", strRetCode, "예", "아니요", POPUP_RC_CHECK_POINT, strObjParam);
			// The name and the same-point flag ride on the popup, so a positive answer can build
			// the route without calling GoRoute again.
			pItem.SetStringParam(DestName);
			pItem.SetBooleanParam(bRpCheck);

			NaviPopupMgr.ShowActyPopup(ActyUserInfo.this, IntentCodeDef.ACTY_POPUP, pItem, NaviPopupMgr.SYNC_TYPE_SEQUENCE);
			return;
		}
		else // 에러 없다면 
		{				
			if( bRpCheck ) // 출발지, 목적지 동일한지 체크
			{
				String strMsg = String.format("출발지와 목적지가 동일합니다.");
				PopupItem pItem = new PopupItem();
				pItem.SetData("알림", strMsg, "확인", POPUP_RC_SAME_START_GOAL);

				NaviPopupMgr.ShowActyPopup(ActyUserInfo.this, IntentCodeDef.ACTY_POPUP, pItem, NaviPopupMgr.SYNC_TYPE_SEQUENCE);
				return;
			}
		}
			
		// This path sends converted coordinates with no RpCoordType and request code 0. The popup
		// path in ShowPopupResult sends raw coordinates marked with RpCoordType 2.
		getIntent().putExtra("RpType", 1);
		getIntent().putExtra("RpPoiName", DestName);
		getIntent().putExtra("RpXpos", _x);
		getIntent().putExtra("RpYpos", _y);
    	setParentResult(0, IntentCodeDef.RESULT_CODE_ROUTEPLAN, getIntent());
		finish();
		
	}
	
	private void ShowPopupResult(int resultCode)
	{
		// The pressed button comes from NaviPopupMgr, while resultCode identifies which popup
		// closed.
		int nRetValue = NaviPopupMgr.GetIntRetVal();
		
		switch(resultCode)
		{
		case POPUP_RC_CHECK_POINT: //목적지 체크
			
			if( nRetValue == NaviPopupMgr.BTN_POSITIVE )
			{
				String strObjParam = "";
				String strParam = "";
				String[] str;

				int nLon = 0;
				int nLat = 0;
				boolean bRpCheck = false;

				// The same-point check is applied again here, so accepting the goal warning still
				// cannot set a goal equal to the start.
				bRpCheck = NaviPopupMgr.GetCurrentBooleanParam();
				if( bRpCheck ) // 출발지, 목적지 동일한지 체크
				{
					String strMsg = String.format("출발지와 목적지가 동일합니다.");
					PopupItem pItem = new PopupItem();
					pItem.SetData("알림", strMsg, "확인", POPUP_RC_SAME_START_GOAL);

					NaviPopupMgr.ShowActyPopup(ActyUserInfo.this, IntentCodeDef.ACTY_POPUP, pItem, NaviPopupMgr.SYNC_TYPE_SEQUENCE);
					break;
				}

				strObjParam = (String)NaviPopupMgr.GetCurrentObjParam();
				strParam = NaviPopupMgr.GetCurrentStrParam();

				// split takes a regular expression, so the pipe is escaped. "500|300" yields 500
				// and 300.
				str = strObjParam.split("\\|");
				nLon = Integer.valueOf(str[0]);
				nLat = Integer.valueOf(str[1]);

			
				Intent intent = new Intent();
				intent.putExtra("RpType", 1);
				intent.putExtra("RpPoiName", strParam);
				intent.putExtra("RpXpos", nLon);
				intent.putExtra("RpYpos", nLat);
				intent.putExtra("RpCoordType", 2); // 위경도 좌표

				setParentResult(0, IntentCodeDef.RESULT_CODE_ROUTEPLAN, intent);
				finish();

			}			
			break;
		case POPUP_RC_SAME_START_GOAL: //목적지 팝업 확인
			break;
		case POPUP_RC_CHANGE_GOALPOS_DLG:
			if( nRetValue == NaviPopupMgr.BTN_POSITIVE )
			{
				GoRoute();
			}			
			break;
		case POPUP_RC_NETWORK_UNAVAILABLE:
			if( nRetValue == NaviPopupMgr.BTN_POSITIVE )
			{
				NaviPopupMgr.HideWaitCursor();
				Intent gpsOptionIntent = new Intent("android.net.wifi.PICK_WIFI_NETWORK");
				this.startActivityForResult(gpsOptionIntent, 1006);
			}
			break;
		case POPUP_RC_ADD_SAVEPOINT:
			// Read before the button check. It is used only when the answer is positive.
			int nRegType = NaviPopupMgr.GetCurrentIntParam();
			if( nRetValue == NaviPopupMgr.BTN_POSITIVE )
			{
    			Intent intent = new Intent(getApplicationContext(), ActyRoutePointSrchMain.class);
    			intent.putExtra("around_center_x", m_nCarX);
    			intent.putExtra("around_center_y", m_nCarY);
    			intent.putExtra("around_move_x", m_nMoveX);
    			intent.putExtra("around_move_y", m_nMoveY);
    			intent.putExtra("RegType", nRegType);
    			// The registration result returns as RESULT_CODE_ROUTEPOINT and is handled in
    			// onActivityResult.
    			startActivityForResult(intent, IntentCodeDef.REQUEST_CODE_REGPOSITION);
			}
			
			break;
		}
		
		
		// Runs after every case, including the same-point break, so NaviPopupMgr is told that this
		// popup has ended.
		NaviPopupMgr.SetEndPopup(resultCode);
	}
	
	public Dialog ShowDialog( DialogID id, String message, String reserved )
	{
	    CustomDialog navidialog = null;
	    switch( id )
	    {
	    	default:
	            break;

    	}; //end switch

    	return navidialog;
	}

	@Override
	public boolean onKey(	DialogInterface dialog, int keyCode,
							KeyEvent event )
	{
		// 이벤트 소비
		return true;
	}

	/**
	 * 워커 응답 처리 중 여부
	 */
	private boolean bIsWrkActive = false;
	
	mWorkerThreadRecv _mWTrecv = null;
	
	/* Note.
	 *
	 *  WorkerThread 작업 결과 broadcast를 수신하는 역할을 한다.
	 */
	public class mWorkerThreadRecv extends BroadcastReceiver 
	{
		@Override
		public void onReceive(Context context, Intent intent) 
		{
			// Both values default to -1 when the extras are absent. Neither block below acts
			// unless both are present.
			int nWrkType = intent.getIntExtra("WRK_TYPE", -1);
			int nTaskID  = intent.getIntExtra("TASK_ID", -1);

			// compareTo returning 0 means the action matches exactly. The RECEIVED status is
			// posted for every valid worker broadcast.
			if( intent.getAction().compareTo("com.pritabex.i3dlite.RES_FROM_WORKER") == 0  && nWrkType != -1 && nTaskID != -1)
			{
				NaviMessage msg = new NaviMessage();
				msg.setReqModule(NaviMessage.MSG_MAIN);
				msg.setMsgType(NaviMsgType.MAIN_MSG_CHANGE_WORKER_MSG_STAT_RECEIVED);
				msg.setMsgVal1(nWrkType);
				msg.setMsgVal2(nTaskID);
				NaviDataController.getMsgHandler().ProcessNaviMessage(msg);
			}
			
			// The SHOW status and ProcWorkerResponse run only while bIsWrkActive is false. The
			// flag is set and cleared within this single call.
			if( intent.getAction().compareTo("com.pritabex.i3dlite.RES_FROM_WORKER") == 0 && !bIsWrkActive )
			{
				if( nWrkType!=-1 && nTaskID!=-1 )
				{
					bIsWrkActive = true;
					
					NaviMessage msg;
					msg = new NaviMessage();
					msg.setReqModule(NaviMessage.MSG_MAIN);
					msg.setMsgType(NaviMsgType.MAIN_MSG_CHANGE_WORKER_MSG_STAT_SHOW);
					msg.setMsgVal1(nWrkType);
					msg.setMsgVal2(nTaskID);
					NaviDataController.getMsgHandler().ProcessNaviMessage(msg);
					
					ProcWorkerResponse(nWrkType, nTaskID);

					bIsWrkActive = false;
				}
			}
		}

	    public void ProcWorkerResponse(int nWorkerType, int nTaskId)
	    {
	    	WorkerType.getIndex(WorkerType.WORKER_TYPE_LOAD_BANNER);
	    }
	}

	IntentFilter   itfWrk;

	@Override
	protected void onResume() 
	{
		super.onResume();
		
		// A new receiver is registered on each resume. onPause unregisters it, so only one
		// registration exists while the screen is in the foreground.
		itfWrk = new IntentFilter("com.pritabex.i3dlite.RES_FROM_WORKER");
		_mWTrecv = new mWorkerThreadRecv();
		registerReceiver(_mWTrecv, itfWrk);
	}
	
    @Override
	protected void onPause() 
	{
		super.onPause();
		// The null check and the reset ensure a receiver is unregistered at most once.
		if( _mWTrecv != null ) 
		{ 
			unregisterReceiver(_mWTrecv); 
			_mWTrecv = null; 
		}
	}
    
    /**
     * Loads every clicked link into the same WebView, and returns true so no other application
     * handles it.
     */
    class AdWebViewClient extends WebViewClient 
    {
          @Override
          public boolean shouldOverrideUrlLoading(WebView view, String url) 
          {
                // 웹뷰로 처리하는 경우 여기에 url을 넣어주면 된다.
            view.loadUrl( url );
            return true;
          }
    }
    
    boolean bLastScrolled = false;
    int nLastScrollState = 0;
    @Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
    	// Example: 20 items with 8 visible give count 12. A first visible item of 12 marks the end
    	// as reached, and 11 does not. With 5 of 5 visible, count is 0 and the end counts as
    	// reached. An empty list never does.
    	int count = totalItemCount - visibleItemCount;
    	if(firstVisibleItem >= count && totalItemCount != 0)
    	{
    		bLastScrolled = true;
    		nLastScrollState = 0;
    	}
    	else
    		bLastScrolled = false;
    	
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
		// Records the latest scroll state. onScroll resets it to 0 when the end of the list is
		// reached.
		nLastScrollState = scrollState;
	}
}
