/*
 * Runs the route-point management screen: an editable list that the user can reorder by dragging.
 * Its first row is the start point, the middle rows are goals and the last row is an add
 * placeholder; the rows live in m_ArData and are drawn through RPListAdapter. Rows are built from
 * RoutePointMgr's UI points, or restored from the "RPA" preferences that onStop writes when the
 * screen is left without a user exit. Editing or adding a row opens ActyRoutePointSrchMain, and
 * onActivityResult resolves the returned point's coordinates and projected link. It then inserts
 * the row directly, or after a confirm popup whose answer comes back through ShowPopupResult.
 * Starting a route checks the goal count, start/goal equality and total distance, removes
 * duplicates, compares the list with the current route in IsRpPointChanged, copies it into
 * RoutePointMgr and returns a result code to the caller.
 */
package com.pritabex.sundo.inavi3d.routepoint;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pritabex.i3dlite.NaviAdapter.NaviGuidanceAdapter;
import com.pritabex.sundo.inavi3d.HistoryMgr;
import com.pritabex.sundo.inavi3d.IntentCodeDef;
import com.pritabex.sundo.inavi3d.NaviDataController;
import com.pritabex.sundo.inavi3d.NaviPopupMgr;
import com.pritabex.sundo.inavi3d.NaviTextView;
import com.pritabex.sundo.inavi3d.PopupItem;
import com.pritabex.sundo.inavi3d.R;
import com.pritabex.sundo.inavi3d.activity.MainActivity;
import com.tw.valvatec.LinkProjectionInfo;

import java.util.ArrayList;
import java.util.Arrays;

import tw.WelteNia.NaviGeo;

/*
*   지점관리 탭에 대한 활동 클래스
**/
public class ActyRoutePoint extends MainActivity implements View.OnClickListener, DndListView.DragListener, DndListView.DropListener, View.OnTouchListener {
	
	/**
	 *  Private variable 
	 * */
	private final static int ACTY_RP_REQUEST_CODE = 66;

	/**
	 * Bottom buttons: the left one starts route search and the right one cancels. Both are looked
	 * up again on every InitActivity call.
	 */
	private LinearLayout m_GoRouteBtn, m_CancelBtn;
	/**
	 * Row model: index 0 is the start, then the goals, and the last element is a placeholder with
	 * index and coordinates -1, so the goal count is size() - 2. It survives InitActivity(false)
	 * because it is only created when null.
	 */
	private ArrayList<RPListItem> m_ArData;
	private DndListView  m_RPList;
	private RPListAdapter m_RPAdapter;
	
	/**
	 * Popup codes. Each popup is shown with its code, that code returns as resultCode in
	 * onActivityResult, and ShowPopupResult switches on it.
	 */
	private final int POPUP_RC_CHECK_POINT = 1000;
	private final int POPUP_RC_ROUTE = POPUP_RC_CHECK_POINT + 1;
	private final int POPUP_RC_DELETE = POPUP_RC_CHECK_POINT + 2;
	private final int POPUP_RC_ROTECANCEL = POPUP_RC_CHECK_POINT + 3;
	private final int POPUP_RC_NEEDGOAL = POPUP_RC_CHECK_POINT + 4;
	private final int POPUP_RC_RP_REMOVED = POPUP_RC_CHECK_POINT + 5;
	private final int POPUP_RC_LIMIT_DIST = POPUP_RC_CHECK_POINT + 6;
	private final int POPUP_RC_EQUAL_START = POPUP_RC_CHECK_POINT + 7;
	
	/**
	 * Result sent to the caller when route start is pressed but the list matches the current
	 * route.
	 */
	private final int ACTIVITY_FINISH = 4;
	/**
	 * Compared in CheckRouteLimitDistance against the summed segment distance divided by 1000.
	 */
	private final int ROUTE_LIMIT_DISTANCE = 600;
	
	/**
	 * Return values of IsRpPointChanged. YES/NO tells whether the list differs from the current
	 * route; REMOVED/NONE tells whether duplicate rows were taken out of the list.
	 */
	private final int RP_CHANGED_NO_NONE = 0;
	private final int RP_CHANGED_NO_REMOVED = 1;
	private final int RP_CHANGED_YES_NONE = 2;
	private final int RP_CHANGED_YES_REMOVED = 3;
	
	/**
	 * Modes of IsRpPointChanged. ROUTE and BACKPRESSED remove duplicates first, while ROUTE_BTN
	 * only compares, so refreshing the button never alters the list.
	 */
	private final int RP_TYPE_ROUTE = 0;
	private final int RP_TYPE_BACKPRESSED = 1;
	private final int RP_TYPE_ROUTE_BTN = 2;
	
	/**
	 * Set by the first drag callback; drop ignores a drop unless this is set.
	 */
	private boolean m_IsDnd = false;
	/**
	 * Set when leaving via cancel, back or a route result. onStop then stores only this flag;
	 * otherwise it stores the whole list so that the next InitActivity(true) reloads it.
	 */
	private boolean m_bUserExit = false;
	
	RoutePointMgr m_RoutePointMgr = RoutePointMgr.GetInstance();
	
	/**
	 * Around-center and move coordinates, -1 when not supplied. They are forwarded to the search
	 * screen and saved with the list.
	 */
	private int m_nCarX = -1;
	private int m_nCarY = -1;
	private int m_nMoveX = -1;
	private int m_nMoveY = -1;
	/**
	 * True only when the FROMAcivity extra equals "RouteDataActivity". It is passed to HistoryMgr
	 * when a point comes back from search.
	 */
	private boolean m_bfromRouteDataActivity = false;
	/**
	 * Set when a row is added, deleted or moved. The go-to-map button then copies the list into
	 * the map temp points before leaving.
	 */
	private boolean m_bAdded = false;
	
	/**
	 * Position of the row whose extra button row is open, or -1. Show/HideAddList keep at most one
	 * row open.
	 */
	private int m_nAddViewIndex = -1;
	/**
	 * Row taken out while an edited point waits on the check popup, so that a negative answer can
	 * put it back at the same position.
	 */
	private RPListItem m_RemovedItem = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.e("test_ex", "OnCreatee");
		super.onCreate(savedInstanceState);
		// Full initialisation, including loading the list from the manager or from preferences.
		InitActivity(true);
	}

	/**
	 * 화면의 전체적인 UI를 초기화 한다.
	 * @param : bool bInit
	 * @return : none
	*/
	private void InitActivity(boolean bInit) {
		// With bInit false, only the views and the adapter are rebuilt. The rows, coordinates and
		// open-row index already in fields are reused.
		setContentView(R.layout.acty_routepoint_main);
		
		NaviTextView tView = (NaviTextView) findViewById(R.id.title_text);
		tView.setText("지점관리");
		
		m_bUserExit = false;
		m_bAdded = false;
		
		m_GoRouteBtn = (LinearLayout)findViewById(R.id.btncleft);
		m_GoRouteBtn.setBackgroundColor(Color.TRANSPARENT);
		m_GoRouteBtn.setBackgroundResource(R.drawable.menu_btn_bg);
		m_GoRouteBtn.setOnClickListener(this);
		NaviTextView routeText = (NaviTextView)m_GoRouteBtn.findViewById(R.id.tvText);
		routeText.setText("탐색시작");
		ImageView iconGoRoute = (ImageView)m_GoRouteBtn.findViewById(R.id.ivIcon);
		iconGoRoute.setImageResource(R.drawable.bottom_menu_routecompare);
		
		m_CancelBtn = (LinearLayout)findViewById(R.id.btncright);
		m_CancelBtn.setBackgroundColor(Color.TRANSPARENT);
		m_CancelBtn.setBackgroundResource(R.drawable.menu_btn_bg);
		m_CancelBtn.setOnClickListener(this);
		NaviTextView cancelText = (NaviTextView)m_CancelBtn.findViewById(R.id.tvText);
		cancelText.setText("취소");
		ImageView iconCancel = (ImageView)m_CancelBtn.findViewById(R.id.ivIcon);
		iconCancel.setImageResource(R.drawable.bottom_menu_cancel);
		
		// Only the first call allocates the list; on rotation the new adapter wraps the existing
		// rows.
		if(m_ArData == null){
			m_ArData = new ArrayList<RPListItem>();
		}
		
		if (bInit) {
			// Mode 0 is MODE_PRIVATE. "RPAUserExit" defaults to true, so when nothing has been
			// saved yet the list is built fresh from RoutePointMgr.
			SharedPreferences pref = getSharedPreferences("RPA", 0);
			boolean userExit = pref.getBoolean("RPAUserExit", true);
			Intent intent = getIntent();
			boolean onBackPress = intent.getBooleanExtra("bOnBackPressed", false);
			// On return by back press, the coordinates come from what onStop saved; otherwise they
			// come from the launching intent's extras.
			if (onBackPress == true) {
				m_nCarX = pref.getInt("RPItem_AroundX", -1);
				m_nCarY = pref.getInt("RPItem_AroundY", -1);
				m_nMoveX = pref.getInt("RPItem_MoveX", -1);
				m_nMoveY = pref.getInt("RPItem_MoveY", -1);
				m_bfromRouteDataActivity = pref.getBoolean("RPItem_FromActivity", false);
			}
			else {
				m_nCarX = getIntent().getIntExtra("around_center_x", -1);
				m_nCarY = getIntent().getIntExtra("around_center_y", -1);
				m_nMoveX = getIntent().getIntExtra("around_move_x", -1);
				m_nMoveY = getIntent().getIntExtra("around_move_y", -1);
				String state = getIntent().getStringExtra("FROMAcivity");
				if(state == null){
					m_bfromRouteDataActivity = false;
				}
				else if(state.compareTo("RouteDataActivity") == 0){
					m_bfromRouteDataActivity = true;
				}
				else{
					m_bfromRouteDataActivity = false;
				}
			}
			// userExit false means the last onStop saved the list, so the rows are rebuilt from
			// preferences in their saved order.
			if (userExit == true) {
				FirstInitArrayList();
			}
			else {
				ReloadInitArrayList(pref);
			}
		}
		m_RPList = (DndListView )findViewById(R.id.dndlist);
		m_RPAdapter = new RPListAdapter(this,R.layout.routepoint_row, m_ArData);
		
		m_RPList.setAdapter(m_RPAdapter);
		m_RPList.setDragListener(this);
		m_RPList.setDropListener(this);
		
		RefreshRouteBtnStatus();
		
		// Reopens the row that was expanded before the views were rebuilt.
		if(m_nAddViewIndex >= 0){
			ShowAddList(m_nAddViewIndex);
		}
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	
		// Both orientations rerun InitActivity(false), which inflates the layout again and keeps
		// the rows.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) { 
			InitActivity(false);
		}
		
		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            InitActivity(false);        
        }
	}
	
	@Override
	public void onClick(View v) {
		int nViewID = v.getId();
		if(nViewID == m_GoRouteBtn.getId()){
			// Rows minus the start and the placeholder. For example, [start, goal, placeholder]
			// gives 1 and passes; [start, placeholder] gives 0 and shows the need-goal popup.
			int nCnt = m_ArData.size() - 2;
			if(nCnt < 1){
				ShowDialog(POPUP_RC_NEEDGOAL, 0);
			}
			else{
				// The checks run in this order: a goal exists, the first goal differs from the
				// start, the distance is within the limit, and then change detection, which can
				// remove duplicate rows from the list.
				if(CheckStartPoint()){
					ShowDialog(POPUP_RC_EQUAL_START, 0);
				}
				else{
					if(CheckRouteLimitDistance()){
						ShowDialog(POPUP_RC_LIMIT_DIST, 0);
					}
					else{
						int nRpChanged = IsRpPointChanged(RP_TYPE_ROUTE);
						// Duplicates were removed, so the cleaned list goes to RoutePointMgr and
						// the popup reports the remaining goal count. Its positive answer returns
						// ROUTEPLAN in ShowPopupResult.
						if(nRpChanged == RP_CHANGED_YES_REMOVED){
							SetListItemToRoutePointMgr();
							int nGcnt = m_RoutePointMgr.GetUIGoalCount();
							ShowDialog(POPUP_RC_RP_REMOVED, nGcnt);
						}
						else if(nRpChanged == RP_CHANGED_YES_NONE){
							SetListItemToRoutePointMgr();
							getIntent().putExtra("RpType", RP_TYPE_ROUTE);
							setResult(IntentCodeDef.RESULT_CODE_ROUTEPLAN, getIntent());
							m_bUserExit = true;
							finish();
						}
						else{
							m_bUserExit = true;
							setResult(ACTIVITY_FINISH);
							finish();
						}
					}
				}
			}
		}
		else if(nViewID == m_CancelBtn.getId()){
			// 경로 취소
			m_RoutePointMgr.ClearMapTempPoint();
			// With user exit set, onStop saves only the flag, and the next start rebuilds the list
			// from RoutePointMgr.
			m_bUserExit = true;
			popActivityHistory();
			finish();
		}
		else{
			// Any other click comes from a row view whose tag is an RPViewWraper carrying the row
			// position.
			RPViewWraper vw = (RPViewWraper)v.getTag();
			if(nViewID == vw.getBtnEdit().getId()){
				HideAddList(m_nAddViewIndex);
				ShowGoalFindActivity(vw.getPosition());
			}
			else if(nViewID == vw.getBtnDelete().getId()){
				HideAddList(m_nAddViewIndex);
				ShowDialog(POPUP_RC_DELETE, vw.getPosition());
			}
			else if(nViewID == vw.getBtnGoMap().getId()){
				HideAddList(m_nAddViewIndex);
				
				// Without edits the map temp points are cleared. m_bUserExit stays false, so
				// onStop saves the list and coming back restores it.
				if(m_bAdded == true){
					// 리스트에서 변경된 지점들을 지도 표시용 map temp 데이터로 반영한다.
					SetListItemToRoutePointMgrForShowPosition();
					m_bAdded = false;
				}
				else{
					m_RoutePointMgr.ClearMapTempPoint();
				}
				
				//선택된 위치로 이동을 호출한다. 
				RPListItem item = m_ArData.get(vw.getPosition());
				// The chosen row's reg coordinates and name go back to the caller in this
				// activity's own intent, with RESULT_CODE_POSITON.
				getIntent().putExtra("SELECTED_DESTINATION_POS_DPX", item.GetRegDpX());
				getIntent().putExtra("SELECTED_DESTINATION_POS_DPY", item.GetRegDpY());
				getIntent().putExtra("SELECTED_DESTINATION_SHOW_TOAST", true);
				getIntent().putExtra("SELECTED_DESTINATION_SHOW_FINGER", true);
				getIntent().putExtra("SELECTED_DESTINATION_TITLE", item.GetName()); 
				getIntent().putExtra("IS_DIRECT_ROUTE_SEARCH", false);
				getIntent().putExtra("FROMROUTEPOINT", true);
				getIntent().putExtra("FROMROUTEDATA", false);
				getIntent().putExtra("HISTORY", HistoryMgr.getInstance().MakePositionViewStr());
				setResult(IntentCodeDef.RESULT_CODE_POSITON, getIntent());
				finish();
			}
			else if(nViewID == vw.getMainList().getId() || nViewID == vw.getAddList().getId()){
				RPListItem item = m_ArData.get(vw.getPosition());
				// A valid row toggles its extra button row and closes any other open row first. An
				// invalid row, such as the placeholder, opens search to add a new goal at position
				// -1.
				if(item.IsValid() == true){
					if(vw.getAddList().getVisibility() == View.VISIBLE){
						HideAddList(vw.getPosition());
					}
					else{
						HideAddList(m_nAddViewIndex);
						ShowAddList(vw.getPosition());
					}
				}
				else{
					HideAddList(vw.getPosition());
					ShowGoalFindActivity(-1);
				}
			}
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean bRet = false;
		// A touch only collapses an open row, and the event is consumed only in that case.
		if(m_nAddViewIndex >= 0){
			HideAddList(m_nAddViewIndex);
			bRet = true;
		}
		return bRet;
	}
	
	@Override
	public void drop(int from, int to) {
		// Ignored unless a drag started first.
		if(m_IsDnd == true){
			if(from == to){
				// A drop onto the same position only redraws.
				m_RPAdapter.notifyDataSetInvalidated();
			}
			else{
				// Row 0 (the start) and the last row (the placeholder) never receive a moved item.
				// For example, with 5 rows a drop on 1 to 3 moves the item, while a drop on 0 or 4
				// is ignored.
				if((to != 0) && (to != (m_ArData.size() - 1))){
					RPListItem item = m_ArData.remove(from);
					m_ArData.add(to, item);
					m_bAdded = true;
					m_IsDnd = false;
			        m_RPAdapter.notifyDataSetChanged();
			        RefreshRouteBtnStatus();
				}
			}
		}
	}

	@Override
	public void drag(int from, int to) {
		// The first drag callback arms drop; later callbacks change nothing.
		if(m_IsDnd == false){
			m_IsDnd = true;
		}
	}
	
	@Override
    public void onBackPressed() {
		// Same exit path as the cancel button: map preview cleared, user exit set, history popped.
		m_RoutePointMgr.ClearMapTempPoint();
		m_bUserExit = true;
		popActivityHistory();
		finish();
	    return;
    }
	
	@Override
	protected void onStop(){
		super.onStop();
		// Rows are written with their position as a key suffix, so row 2's name goes under
		// "RPItem_PoiName2". ReloadInitArrayList reads the same keys, including the placeholder
		// row.
		SharedPreferences pref = getSharedPreferences("RPA", 0);
		SharedPreferences.Editor prefEditor = pref.edit();
		prefEditor.putBoolean("RPAUserExit",m_bUserExit );
		if (m_bUserExit != true) {
			int nListCnt = m_ArData.size();
			prefEditor.putInt("RPListCnt", nListCnt);
			for (int i = 0; i < nListCnt; i++) {
				RPListItem item = m_ArData.get(i);
				prefEditor.putInt("RPItem_Idx" + i, item.GetIndex());
				prefEditor.putInt("RPItem_LonX" + i, item.GetLonX());
				prefEditor.putInt("RPItem_LatY" + i, item.GetLatY());
				prefEditor.putInt("RPItem_RegDpX" + i, item.GetRegDpX());
				prefEditor.putInt("RPItem_RegDpY" + i, item.GetRegDpY());
				prefEditor.putInt("RPItem_MapId" + i, item.GetMapId());
				prefEditor.putInt("RPItem_LinkId" + i, item.GetLinkId());
				prefEditor.putInt("RPItem_NodeId" + i, item.GetNodeId());
				prefEditor.putInt("RPItem_Dir" + i, item.GetDirection());
				prefEditor.putString("RPItem_PoiName" + i, item.GetPoiName());
				prefEditor.putString("RPItem_AdminName" + i, item.GetAdminName());
				prefEditor.putBoolean("RPItem_Route" + i, item.GetOnRoute());
				prefEditor.putBoolean("RPItem_AddList" + i, item.GetAddListShow());
				prefEditor.putBoolean("RPItem_UserSelect" + i, item.GetUserSelect());
				// These keys carry no suffix and are written inside the row loop, so they are
				// stored only when the list has at least one row.
				prefEditor.putInt("RPItem_AroundX", m_nCarX);
				prefEditor.putInt("RPItem_AroundY", m_nCarY);
				prefEditor.putInt("RPItem_MoveX", m_nMoveX);
				prefEditor.putInt("RPItem_MoveY", m_nMoveY);
				prefEditor.putBoolean("RPItem_FromActivity", m_bfromRouteDataActivity);
				
			}
		}
		prefEditor.commit();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Popup answers arrive with request code ACTY_POPUP and the popup's own code as
		// resultCode.
		if(requestCode == IntentCodeDef.ACTY_POPUP){
			ShowPopupResult(resultCode);
		}
		else if(resultCode == IntentCodeDef.RESULT_CODE_POSITON || resultCode == IntentCodeDef.RESULT_CODE_ROUTEPLAN){
			setResult(resultCode, data);
			finish();
		}
		else if(resultCode == IntentCodeDef.RESULT_CODE_ROUTEPOINT){
			// A point was chosen. "position" is -1 for a new goal, or the row being replaced.
			HistoryMgr.getInstance().MakeRoutePointStr(m_bfromRouteDataActivity);
			int nListInPos = data.getExtras().getInt("position");
			RPListItem addItem = new RPListItem();
			addItem.SetRegDpX(data.getExtras().getInt("REG_ROUTPOINT_X"));
			addItem.SetRegDpY(data.getExtras().getInt("REG_ROUTPOINT_Y"));
			addItem.SetLonX(data.getExtras().getInt("ROUTPOINT_LON"));
			addItem.SetLatY(data.getExtras().getInt("ROUTPOINT_LAT"));
			String strPoiName = data.getExtras().getString("ROUTPOINT_POI_NAME");
			if(strPoiName == null){
				strPoiName = "";
			}
			addItem.SetPoiName(strPoiName);
			String strAdminName = data.getExtras().getString("ROUTPOINT_ADMIN_NAME");
			if(strAdminName == null){
				strAdminName = "";
			}
			addItem.SetAdminName(strAdminName); 
			addItem.SetOnRoute(false); 			// 아직 경로 탐색이 수행되지 않았음.
			addItem.SetAddListShow(false);
			
			// Fills in the missing coordinate pair. For example, lon/lat 0/0 with reg 500/600 is
			// converted from reg, while a set lon/lat with reg -1 is converted to reg. When the
			// reg pair is also at most 1, or lon and lat are both exactly 1, the item is left
			// unchanged.
			if(addItem.GetLonX() <= 1 && addItem.GetLatY() <= 1){
				if((addItem.GetRegDpX() <= 1 && addItem.GetRegDpY() <= 1) || 
					(addItem.GetLonX() >= 1 && addItem.GetLatY() >= 1)){
					// Error
				}
				else{
					int [] nLonX = new int[1];
					int [] nLatY = new int[1];
					NaviGeo.reg2LonLat(addItem.GetRegDpX(), addItem.GetRegDpY(), nLonX, nLatY);
					addItem.SetLonX(nLonX[0]);
					addItem.SetLatY(nLatY[0]);
				}
			}
			else{
				if(addItem.GetRegDpX() < 1 || addItem.GetRegDpY() < 1){
					int [] nRegX = new int[1];
					int [] nRegY = new int[1];
					NaviGeo.lonlat2Reg(addItem.GetLonX(), addItem.GetLatY(), nRegX, nRegY);
					addItem.SetRegDpX(nRegX[0]);
					addItem.SetRegDpY(nRegY[0]);
				}
			}
			
			// Row 0 is projected as a start and other rows as goals. The returned map, link and
			// node ids are what later duplicate and change checks compare.
			int nProjectionType = LinkProjectionInfo.PROJECTION_TYPE_GOAL;
			if(nListInPos == 0){
				nProjectionType = LinkProjectionInfo.PROJECTION_TYPE_START;
			}
			NaviGuidanceAdapter guide = NaviDataController.getGuidanceAdapter();
			LinkProjectionInfo proLink = guide.GetLinkProjectionInfo(nProjectionType, addItem.GetLonX(), addItem.GetLatY(),  3000);
			
			addItem.SetMapId(proLink.GetMapID());
			addItem.SetLinkId(proLink.GetLinkID());
			addItem.SetNodeId(proLink.GetNodeID());
			addItem.SetDirection(proLink.GetDirection());
			addItem.SetUserSelect(true);
			
			int nInsertIdx = 0;
			if(nListInPos < 0){
			/*  
				리스트 마지막 부분 전으로 아이템을 추가한다. 
				마지막 아이템이 목적지 추가 버튼, 
				만약 아이템이 0개만 있다면 추가버튼 0 번째 아이템에 놓여야 한다.
			 */
				nInsertIdx = m_ArData.size() - 1;
				m_RemovedItem = null;

				// Picks the lowest index 0..6 not used by any non-placeholder row; rows with
				// indexes 0, 1 and 3 give 2. If all seven are used, the count of non-placeholder
				// rows is used instead. Each existing row index must lie in 0..6 for this lookup.
				boolean []bArrFlag = new boolean[7];
				
				Arrays.fill(bArrFlag, false);
				/*
				 아이템들을 순차적으로 읽어서 해당 index를 used 표시한다. 
				 */
				int nListSize = m_ArData.size() - 1;
				for (int kk = 0; kk < nListSize; kk++) {
					RPListItem tmp = m_ArData.get(kk);
					if(tmp != null){
						bArrFlag[tmp.GetIndex()] = true;
					}
				}

				int nAddIdx = 7;
				for (int kk = 0; kk < 7; kk++) {
					if (bArrFlag[kk] == false) {
						nAddIdx = kk;
						break;
					}
				}
				int nLastIdx = nListSize;
				if(nAddIdx > 6){
					nAddIdx = nLastIdx; 
				}
				addItem.SetIndex(nAddIdx);
			}
			else{
				// Edit: the new point takes the edited position as its index and replaces the old
				// row, which is held until the popup answer.
				addItem.SetIndex(nListInPos);
				m_RemovedItem = m_ArData.remove(nListInPos);
				nInsertIdx = nListInPos;
			}
			
			//Check Valid Goal Point
			String strRetCode = NaviDataController.getMsgHandler().CheckValidGoalPoint(proLink.GetRetCode());
			// A message longer than one character means the point needs confirmation. The item and
			// the insert position travel in the popup, and ShowPopupResult completes the insert.
			if(strRetCode.length() > 1){
				PopupItem pItem = new PopupItem();
				pItem.SetData("확인", strRetCode, "예", "아니요", POPUP_RC_CHECK_POINT, addItem);
				pItem.SetIntParam(nInsertIdx);
				NaviPopupMgr.ShowActyPopup(this, IntentCodeDef.ACTY_POPUP, pItem, NaviPopupMgr.SYNC_TYPE_SEQUENCE);
			}
			else{
				m_ArData.add(nInsertIdx, addItem);
				m_bAdded = true;
				m_RPAdapter.notifyDataSetChanged();
				m_RPAdapter.notifyDataSetInvalidated();
				RefreshRouteBtnStatus();
			}
		}
	}
	
	private void ShowPopupResult(int resultCode){
		// Button pressed in the popup that just closed; resultCode is that popup's code.
		int nRetValue = NaviPopupMgr.GetIntRetVal();
		switch(resultCode){  
		case POPUP_RC_ROUTE:
			if(nRetValue == NaviPopupMgr.BTN_POSITIVE){
				// 해당 리스트를 route 정보에 대입하고 결과 코드를 설정한다. 
				SetListItemToRoutePointMgr();
				getIntent().putExtra("RpType", RP_TYPE_ROUTE);
				setResult(IntentCodeDef.RESULT_CODE_ROUTEPLAN, getIntent());
				m_bUserExit = true;
				HistoryMgr.getInstance().MakeExceptString(getLocalClassName());
				finish();
			}
			else if(nRetValue == NaviPopupMgr.BTN_NEGATIVE){
				setResult(IntentCodeDef.RESULT_ONBACKPRESSED_FROMACTY);
				m_bUserExit = true;
				HistoryMgr.getInstance().MakeExceptString(getLocalClassName());
				finish();
			}
			break;
		// Removes the row position that was stored in the delete popup.
		case POPUP_RC_DELETE:
			if(nRetValue == NaviPopupMgr.BTN_POSITIVE){
				int nPos = NaviPopupMgr.GetCurrentIntParam();
				m_bAdded = true;
				m_ArData.remove(nPos);
				m_RPAdapter.notifyDataSetChanged();
				RefreshRouteBtnStatus();
			}break;
		case POPUP_RC_ROTECANCEL:
			if(nRetValue == NaviPopupMgr.BTN_POSITIVE){
				// Clears the UI goals and returns ROUTE_CANCEL to the caller.
				m_RoutePointMgr.ClearUIGoalPoint();
				m_bUserExit = true;
				setResult(IntentCodeDef.ROUTE_CANCEL);
				HistoryMgr.getInstance().MakeExceptString(getLocalClassName());
				finish();
			}
			break;
		case POPUP_RC_RP_REMOVED:
			if(nRetValue == NaviPopupMgr.BTN_POSITIVE){
				getIntent().putExtra("RpType", RP_TYPE_ROUTE);
				setResult(IntentCodeDef.RESULT_CODE_ROUTEPLAN, getIntent());
				m_bUserExit = true;
				finish();
			}
			break;
		case POPUP_RC_CHECK_POINT:
			// Positive inserts the checked point. Otherwise a replaced row is restored at its old
			// position, and a new goal is simply dropped.
			if(nRetValue == NaviPopupMgr.BTN_POSITIVE){
				RPListItem addItem = (RPListItem)NaviPopupMgr.GetCurrentObjParam();
				int nInsertIdx = NaviPopupMgr.GetCurrentIntParam();
				m_ArData.add(nInsertIdx, addItem);
				m_bAdded = true;
				m_RPAdapter.notifyDataSetChanged();
				m_RPAdapter.notifyDataSetInvalidated();
				RefreshRouteBtnStatus();
			}
			else if(m_RemovedItem != null){
				m_ArData.add(NaviPopupMgr.GetCurrentIntParam(), m_RemovedItem);
				m_RPAdapter.notifyDataSetChanged();
				RefreshRouteBtnStatus();
			}
			m_RemovedItem = null;
			break;
		default:
			break;
		}
		// Tells the popup manager this popup is finished; this runs for every code, including
		// unhandled ones.
		NaviPopupMgr.SetEndPopup(resultCode);
	}
	
	/**
	 * The button is enabled only when there is at least one goal and the list differs from the
	 * current route. The icon is drawn at alpha 255 when enabled and 50 when not.
	 */
	private void RefreshRouteBtnStatus(){
		int nRet = RP_CHANGED_NO_NONE;
		int nCnt = m_ArData.size() - 2;
		if(nCnt >= 1){
			nRet = IsRpPointChanged(RP_TYPE_ROUTE_BTN);
		}
		
		NaviTextView routeText = (NaviTextView)m_GoRouteBtn.findViewById(R.id.tvText);
		ImageView iconGoRoute = (ImageView)m_GoRouteBtn.findViewById(R.id.ivIcon);
		if((nRet == RP_CHANGED_YES_REMOVED) || (nRet == RP_CHANGED_YES_NONE)){
			iconGoRoute.setAlpha(255);
			m_GoRouteBtn.setEnabled(true);
		}
		else{
			iconGoRoute.setAlpha(50);
			m_GoRouteBtn.setEnabled(false);
		}
	}
	
	/**
	 * Builds the rows from RoutePointMgr's UI start and goals, then appends the placeholder with
	 * index and coordinates -1. Other methods rely on it being the last row.
	 */
	private void FirstInitArrayList(){
		RPListItem sList = new RPListItem();
		RpPoint tmpStart = m_RoutePointMgr.GetUIStartPoint();
		sList.SetPoiName(tmpStart.GetPoiName());
		sList.SetAdminName(tmpStart.GetAdminName());
		sList.SetLonX(tmpStart.GetLonX());
		sList.SetLatY(tmpStart.GetLatY());
		sList.SetRegDpX(tmpStart.GetRegDpX());
		sList.SetRegDpY(tmpStart.GetRegDpY());
		sList.SetAddListShow(false);
		sList.SetOnRoute(tmpStart.GetOnRoute());
		sList.SetIndex(tmpStart.GetIndex());
		sList.SetMapId(tmpStart.GetMapId());
		sList.SetLinkId(tmpStart.GetLinkId());
		sList.SetNodeId(tmpStart.GetNodeId());
		sList.SetDirection(tmpStart.GetDirection());
		sList.SetUserSelect(tmpStart.GetUserSelect());
		
		m_ArData.add(sList);
		
		for(int i=0; i<m_RoutePointMgr.GetUIGoalCount(); i++){
			RPListItem gList = new RPListItem();
			RpPoint tmpGoal = m_RoutePointMgr.GetUIGoalPoint(i);
			gList.SetIndex(tmpGoal.GetIndex());
			gList.SetLonX(tmpGoal.GetLonX());
			gList.SetLatY(tmpGoal.GetLatY());
			gList.SetRegDpX(tmpGoal.GetRegDpX());
			gList.SetRegDpY(tmpGoal.GetRegDpY());
			gList.SetPoiName(tmpGoal.GetPoiName());
			gList.SetAdminName(tmpGoal.GetAdminName());
			gList.SetAddListShow(false);
			gList.SetOnRoute(tmpGoal.GetOnRoute());
			gList.SetMapId(tmpGoal.GetMapId());
			gList.SetLinkId(tmpGoal.GetLinkId());
			gList.SetNodeId(tmpGoal.GetNodeId());
			gList.SetDirection(tmpGoal.GetDirection());
			gList.SetUserSelect(tmpGoal.GetUserSelect());
			
			m_ArData.add(gList);
		}

		RPListItem plusBtn = new RPListItem();
		plusBtn.SetIndex(-1);
		plusBtn.SetLonX(-1);
		plusBtn.SetLatY(-1);
		plusBtn.SetRegDpX(-1);
		plusBtn.SetRegDpY(-1);
		m_ArData.add(plusBtn);
	}
	/**
	 * Restores rows in their saved order. Because onStop saved every row, the placeholder comes
	 * back as the last row. Missing keys default to -1 or an empty string.
	 */
	private void ReloadInitArrayList(SharedPreferences pref){
		int nListCnt = pref.getInt("RPListCnt", 0);
		for (int i = 0; i < nListCnt; i++) {
			RPListItem listItem = new RPListItem();
			listItem.SetIndex(pref.getInt("RPItem_Idx" + i, -1));
			listItem.SetLonX(pref.getInt("RPItem_LonX" + i, -1));
			listItem.SetLatY(pref.getInt("RPItem_LatY" + i, -1));
			listItem.SetRegDpX(pref.getInt("RPItem_RegDpX" + i, -1));
			listItem.SetRegDpY(pref.getInt("RPItem_RegDpY" + i, -1));
			listItem.SetMapId(pref.getInt("RPItem_MapId" + i, -1));
			listItem.SetLinkId(pref.getInt("RPItem_LinkId" + i, -1));
			listItem.SetNodeId(pref.getInt("RPItem_NodeId" + i, -1));
			listItem.SetDirection(pref.getInt("RPItem_Dir" + i, -1));
			listItem.SetPoiName(pref.getString("RPItem_PoiName" + i, ""));
			listItem.SetAdminName(pref.getString("RPItem_AdminName" + i, ""));
			listItem.SetOnRoute(pref.getBoolean("RPItem_Route" + i, false));
			listItem.SetAddListShow(pref.getBoolean("RPItem_AddList" + i, false));
			listItem.SetUserSelect(pref.getBoolean("RPItem_UserSelect" + i, false));
			
			m_ArData.add(listItem);
		}
	}
	
	/**
	 * Opens point search. nPos -1 adds a goal; any other value replaces that row. The answer
	 * arrives in onActivityResult as RESULT_CODE_ROUTEPOINT.
	 */
	private void ShowGoalFindActivity(int nPos){
		Intent intent_ = new Intent(this, ActyRoutePointSrchMain.class);
		intent_.putExtra("position", nPos);
		intent_.putExtra("around_center_x", m_nCarX);
		intent_.putExtra("around_center_y", m_nCarY);
		intent_.putExtra("around_move_x", m_nMoveX);
		intent_.putExtra("around_move_y", m_nMoveY);
		startActivityForResult(intent_, ACTY_RP_REQUEST_CODE);
	}
	
	/**
	 * Positions that are negative or past the end are ignored, so passing m_nAddViewIndex when
	 * nothing is open does nothing.
	 */
	private void HideAddList(int nPos){
		if(nPos >= 0) {
			if (m_ArData != null) {
				int nSize = m_ArData.size();
				if (nPos < nSize) {
					RPListItem item = m_ArData.get(nPos);
					if (item != null) {
						item.SetAddListShow(false);
						m_nAddViewIndex = -1;
						m_RPAdapter.notifyDataSetChanged();
					}
				}
			}
		}
	}
	/**
	 * Marks the row as open and records it as the single open row.
	 */
	private void ShowAddList(int nPos){
		if(nPos >= 0) {
			if (m_ArData != null) {	
				int nSize = m_ArData.size();
				if (nPos < nSize) {
					RPListItem item = m_ArData.get(nPos);
					if (item != null) {
						item.SetAddListShow(true);
						m_nAddViewIndex = nPos;
						m_RPAdapter.notifyDataSetChanged();
					}
				}
			}
		}		
	}
	
	/**
	 * Copies the list into the map temp points used for the position view. Row 0 becomes the start
	 * and rows 1 to size-2 become goals, stopping at the first invalid row. The user-select flag
	 * is not copied.
	 */
	private void SetListItemToRoutePointMgrForShowPosition(){
		m_RoutePointMgr.ClearMapTempPoint();
		RPListItem sItem = m_ArData.get(0);
		RpPoint sRpoint = new RpPoint();
		sRpoint.SetIndex(sItem.GetIndex());
		sRpoint.SetLonX(sItem.GetLonX());
		sRpoint.SetLatY(sItem.GetLatY());
		sRpoint.SetRegDpX(sItem.GetRegDpX());
		sRpoint.SetRegDpY(sItem.GetRegDpY());
		sRpoint.SetPoiName(sItem.GetPoiName());
		sRpoint.SetAdminName(sItem.GetAdminName());
		sRpoint.SetOnRoute(sItem.GetOnRoute());
		sRpoint.SetMapId(sItem.GetMapId());
		sRpoint.SetLinkId(sItem.GetLinkId());
		sRpoint.SetNodeId(sItem.GetNodeId());
		sRpoint.SetDirection(sItem.GetDirection());
		m_RoutePointMgr.SetMapTempStartPoint(sRpoint);
		
		int nListCnt = m_ArData.size();
		nListCnt--;
		for(int i=1; i<nListCnt;i++){
			RPListItem gItem = m_ArData.get(i);
			if(gItem.IsValid() == true){
				RpPoint eRpoint = new RpPoint();
				eRpoint.SetIndex(gItem.GetIndex());
				eRpoint.SetLonX(gItem.GetLonX());
				eRpoint.SetLatY(gItem.GetLatY());
				eRpoint.SetRegDpX(gItem.GetRegDpX());
				eRpoint.SetRegDpY(gItem.GetRegDpY());
				eRpoint.SetPoiName(gItem.GetPoiName());
				eRpoint.SetAdminName(gItem.GetAdminName());
				eRpoint.SetOnRoute(gItem.GetOnRoute());
				eRpoint.SetMapId(gItem.GetMapId());
				eRpoint.SetLinkId(gItem.GetLinkId());
				eRpoint.SetNodeId(gItem.GetNodeId());
				eRpoint.SetDirection(gItem.GetDirection());
				
				m_RoutePointMgr.AddMapTempGoalPoint(eRpoint);
			}
			else{
				break;
			}
		}
	}
	
	/**
	 * Replaces RoutePointMgr's UI points. Row 0 becomes the start, and each valid row between it
	 * and the placeholder becomes a goal in list order; invalid rows are skipped rather than
	 * ending the loop.
	 */
	private void SetListItemToRoutePointMgr(){	
		m_RoutePointMgr.ClearUIPoint();
			 
		RPListItem sItem = m_ArData.get(0);
		RpPoint sRpoint = new RpPoint();
		sRpoint.SetIndex(sItem.GetIndex());
		sRpoint.SetLonX(sItem.GetLonX());
		sRpoint.SetLatY(sItem.GetLatY());
		sRpoint.SetRegDpX(sItem.GetRegDpX());
		sRpoint.SetRegDpY(sItem.GetRegDpY());
		sRpoint.SetPoiName(sItem.GetPoiName());
		sRpoint.SetAdminName(sItem.GetAdminName());
		sRpoint.SetOnRoute(sItem.GetOnRoute());
		sRpoint.SetMapId(sItem.GetMapId());
		sRpoint.SetLinkId(sItem.GetLinkId());
		sRpoint.SetNodeId(sItem.GetNodeId());
		sRpoint.SetDirection(sItem.GetDirection());
		sRpoint.SetUserSelect(sItem.GetUserSelect());
		m_RoutePointMgr.SetUIStartPoint(sRpoint);
		
		int nListCnt = m_ArData.size();
		nListCnt--;
		for(int i=1; i<nListCnt;i++){
			RPListItem gItem = m_ArData.get(i);
			if(gItem.IsValid() == true){
				RpPoint eRpoint = new RpPoint();
				eRpoint.SetIndex(gItem.GetIndex());
				eRpoint.SetLonX(gItem.GetLonX());
				eRpoint.SetLatY(gItem.GetLatY());
				eRpoint.SetRegDpX(gItem.GetRegDpX());
				eRpoint.SetRegDpY(gItem.GetRegDpY());
				eRpoint.SetPoiName(gItem.GetPoiName());
				eRpoint.SetAdminName(gItem.GetAdminName());
				eRpoint.SetOnRoute(gItem.GetOnRoute());
				eRpoint.SetMapId(gItem.GetMapId());
				eRpoint.SetLinkId(gItem.GetLinkId());
				eRpoint.SetNodeId(gItem.GetNodeId());
				eRpoint.SetDirection(gItem.GetDirection());
				eRpoint.SetUserSelect(gItem.GetUserSelect());
				
				m_RoutePointMgr.AddUIGoalPoint(eRpoint);
			}
		}
	}
	
	/**
	 * Shows the popup for nType, whose code returns through ShowPopupResult. nPos is the row to
	 * delete for DELETE and the goal count printed in the RP_REMOVED message, so 2 gives a message
	 * starting with "2".
	 */
	private void ShowDialog(int nType, int nPos){

		String strTitle = "";
		PopupItem pItem = null;
		switch(nType){
		case POPUP_RC_DELETE:
			pItem = new PopupItem();
			pItem.SetData("안내", "선택한 목적지를 삭제하시겠습니까?", "예", "아니요", POPUP_RC_DELETE);
			pItem.SetIntParam(nPos);
			NaviPopupMgr.ShowActyPopup(this, IntentCodeDef.ACTY_POPUP, pItem, NaviPopupMgr.SYNC_TYPE_SEQUENCE);
			break;	
		case POPUP_RC_ROTECANCEL:
			pItem = new PopupItem();
			pItem.SetData("확인", "목적지가 없어 경로가 취소됩니다.", "확인", POPUP_RC_ROTECANCEL);
			NaviPopupMgr.ShowActyPopup(this, IntentCodeDef.ACTY_POPUP, pItem, NaviPopupMgr.SYNC_TYPE_SEQUENCE);
			
			break;		
		case POPUP_RC_ROUTE:
			pItem = new PopupItem();
			pItem.SetData("안내", "지점이 변경되었습니다. 다시 탐색하시겠습니까?", "예", "아니요", POPUP_RC_ROUTE);
			NaviPopupMgr.ShowActyPopup(this, IntentCodeDef.ACTY_POPUP, pItem, NaviPopupMgr.SYNC_TYPE_SEQUENCE);
			break;
		case POPUP_RC_NEEDGOAL:
			pItem = new PopupItem();
			pItem.SetData("안내", "목적지를 입력 후 탐색하시기 바랍니다.", "확인", POPUP_RC_NEEDGOAL);
			NaviPopupMgr.ShowActyPopup(this, IntentCodeDef.ACTY_POPUP, pItem, NaviPopupMgr.SYNC_TYPE_SEQUENCE);
			break;
		case POPUP_RC_RP_REMOVED:
			strTitle = "동일한 지점에 목적지가 설정되었습니다.\n" + Integer.toString(nPos) + "개의 목적지로 탐색합니다.";
			pItem = new PopupItem();
			pItem.SetData("안내", strTitle, "확인", POPUP_RC_RP_REMOVED);
			NaviPopupMgr.ShowActyPopup(this, IntentCodeDef.ACTY_POPUP, pItem, NaviPopupMgr.SYNC_TYPE_SEQUENCE);
			break;
		case POPUP_RC_LIMIT_DIST:
			pItem = new PopupItem();
			pItem.SetData("확인", "탐색 가능한 거리를 초과하였습니다.\n지점확인 후 다시 시도해 주십시오.", "확인", POPUP_RC_LIMIT_DIST);
			NaviPopupMgr.ShowActyPopup(this, IntentCodeDef.ACTY_POPUP, pItem, NaviPopupMgr.SYNC_TYPE_SEQUENCE);
			break;
		case POPUP_RC_EQUAL_START:
			pItem = new PopupItem();
			pItem.SetData("확인", "출발지와 목적지가 동일합니다.", "확인", POPUP_RC_EQUAL_START);
			NaviPopupMgr.ShowActyPopup(this, IntentCodeDef.ACTY_POPUP, pItem, NaviPopupMgr.SYNC_TYPE_SEQUENCE);
			break;
		}
	}

	//해당 함수는 Unique 지점을 선택하기 위해 사용한다. 지점관리 리스트에 같은 지점이 있는지 확인용
	private boolean CheckValidPoint(){
		// For each valid row i, every later row with the same map and link id is overwritten by
		// one shared marker whose index and coordinates are 0. The tmpList snapshot keeps the
		// original rows as comparison sources after they are overwritten. For example, in [A, B,
		// A, placeholder], row 2 matches row 0 and becomes the marker.
		boolean bDataRemoved = false;
		
		int nSize = m_ArData.size() - 1;
		RPListItem [] tmpList = new RPListItem[nSize];
		
		for(int i=0; i<nSize; i++){
			tmpList[i] = new RPListItem();
			tmpList[i].SetData(m_ArData.get(i));
		}
		
		//Remove Same Data
		RPListItem tmp = new RPListItem();
		tmp.SetIndex(0);
		tmp.SetLonX(0);
		tmp.SetLatY(0);
		tmp.SetRegDpX(0);
		tmp.SetRegDpY(0);
		for(int i=0; i<nSize;i++){
			if(tmpList[i].IsValid() == false){
				break;
			}
			for(int k=i+1; k<nSize;k++){
				RPListItem listItem = m_ArData.get(k);
				if(tmpList[i].Compare(listItem.GetMapId() , listItem.GetLinkId()) == true){
					m_ArData.remove(k);
					m_ArData.add(k, tmp);
					bDataRemoved = true;
				}
			}
		}
		int nLoopSize = m_ArData.size() - 1;
		for(int i = 0; i < nLoopSize; i++){
			RPListItem listItem = m_ArData.get(i);
			if(listItem.IsValid() == false){
				break;
			}
			
			// A row whose index and four coordinates are all 0 is treated as the marker and
			// removed. i-- rechecks the row that shifted into position i.
			if(listItem.GetIndex() == 0 && listItem.GetLonX() == 0 && listItem.GetLatY() == 0
				&& listItem.GetRegDpX() == 0 && listItem.GetRegDpY() == 0){
				m_ArData.remove(i);
				i--;
			}
		}
		return bDataRemoved;
	}
	/**
	 * Returns one of the RP_CHANGED values by comparing the list with the route RoutePointMgr
	 * currently holds. It runs the duplicate cleanup first when nType asks for it.
	 */
	private int IsRpPointChanged(int nType){
		boolean bRemoved=false;
		if((nType == RP_TYPE_ROUTE) || (nType == RP_TYPE_BACKPRESSED)){
			// 리스트에서 중복된 지점을 정리한다.
			bRemoved = CheckValidPoint();
		}
		// A back press with no route goals reports no change.
		if( (nType == RP_TYPE_BACKPRESSED) && (m_RoutePointMgr.GetRouteGoalCount() < 1)){
			return RP_CHANGED_NO_NONE;
		}
		
		RPListItem sItem = m_ArData.get(0);
		RpPoint sPoint = m_RoutePointMgr.GetRouteStartPoint();
		// A start with a different map, link or node is reported as changed without comparing any
		// goals.
		if (sPoint.Compare(sItem.GetMapId(), sItem.GetLinkId(), sItem.GetNodeId()) != true) {
			if(bRemoved == true){
				return RP_CHANGED_YES_REMOVED;
			}
			else{
				return RP_CHANGED_YES_NONE;
			}
		}
		else{
			m_RoutePointMgr.RefreshOnRouteUIGoalPoint();
		}
	
		int nRouteListCnt = m_RoutePointMgr.GetOnRouteGoalCnt();
		int nCnt = nRouteListCnt;
		// For ROUTE and ROUTE_BTN the loop runs to the larger of the list and route goal counts,
		// so extra goals on either side count. For example, 3 list goals against 2 route goals
		// makes k reach 2, beyond the route's goals.
		if((nType == RP_TYPE_ROUTE) || (nType == RP_TYPE_ROUTE_BTN)){
			int nUIListCnt = m_ArData.size() - 2;
			if(nUIListCnt > nRouteListCnt){
				nCnt = nUIListCnt;
			}
			else{
				nCnt = nRouteListCnt;
			}
		}
		
		// Any invalid row, missing route goal, or mismatch in map, link, node or on-route flag
		// ends the loop as changed.
		for(int k=0; k < nCnt; k++){
			RPListItem eItem = m_ArData.get(k + 1);
			if(eItem.IsValid() == false){
				if(bRemoved == true){
					return RP_CHANGED_YES_REMOVED;
				}
				return RP_CHANGED_YES_NONE;
			}
			RpPoint ePoint = m_RoutePointMgr.GetOnRouteGoalPoint(k);
			if(ePoint == null){
				if(bRemoved == true){
					return RP_CHANGED_YES_REMOVED;
				}
				return RP_CHANGED_YES_NONE;
			}
			if( (ePoint.CompareEx(eItem.GetMapId(), eItem.GetLinkId(), eItem.GetNodeId(), eItem.GetOnRoute())) != true){
				if(bRemoved == true){
					return RP_CHANGED_YES_REMOVED;
				}
				return RP_CHANGED_YES_NONE;
			}
		}
		if(bRemoved == true){
			return RP_CHANGED_NO_REMOVED;
		}
		return RP_CHANGED_NO_NONE;
	}
	/**
	 * True when the first goal row has the same map, link and node as the start. Lists with fewer
	 * than two rows give false.
	 */
	private boolean CheckStartPoint(){
		boolean bRet = false;
		if(m_ArData != null){
			int nSize = m_ArData.size() - 1;
			if(nSize < 1){
			}
			else{
				RPListItem startPt = m_ArData.get(0);
				RPListItem goal1Pt = m_ArData.get(1);
				if(startPt.Compare(goal1Pt.GetMapId(), goal1Pt.GetLinkId(), goal1Pt.GetNodeId()) == true){
					bRet = true;
				}
			}
		}
		return bRet;
	}
	/**
	 * Sums the distances between consecutive valid rows, leaving out the placeholder; [start, g1,
	 * g2, placeholder] gives nSize 3 and the pairs (0,1) and (1,2). With integer division, a total
	 * of 600999 gives 600, which is not over the limit, while 601000 gives 601, which is.
	 */
	private boolean CheckRouteLimitDistance(){
		boolean bRet = false;
		if(m_ArData != null){
			int nSize = m_ArData.size() - 1;
			if(nSize < 1){
			}
			else{
				int nDist = 0;
				for(int i=0; i<nSize -1;i++){
					RPListItem beforPt = m_ArData.get(i);
					if(beforPt.IsValid()){
						RPListItem afterPt = m_ArData.get(i+1);
						if(afterPt.IsValid()){
							nDist += NaviGeo.Dist(beforPt.GetLonX(), beforPt.GetLatY(), 
									afterPt.GetLonX(), afterPt.GetLatY());
						}
					}
				}
				if(nDist / 1000 > ROUTE_LIMIT_DISTANCE){
					bRet = true;
				}
			}
		}
		return bRet;
	}
}
