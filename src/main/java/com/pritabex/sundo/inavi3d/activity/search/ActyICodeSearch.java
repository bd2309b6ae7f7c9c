/*
 * Runs an I-CODE search screen: the user types a numeric code and each edit is normalised and
 * resolved by AdminManager into a point whose region name decides whether a single result row is
 * shown. The list adapter and the list are the shared state between the text watcher, which fills
 * them, and the two selection paths that read them. A tap on a row's button returns the point for
 * display through OnLocationView. A list-item click goes through OnDirectRoutePlan, which either
 * hands the point back to a route-point caller or validates it as a goal, possibly via a
 * confirmation popup whose answer arrives in onActivityResult.
 */
package com.pritabex.sundo.inavi3d.activity.search;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pritabex.i3dlite.NaviAdapter.search.NaviICodeSearchAdapter;
import com.pritabex.sundo.inavi3d.HistoryMgr;
import com.pritabex.sundo.inavi3d.IntentCodeDef;
import com.pritabex.sundo.inavi3d.NaviDataController;
import com.pritabex.sundo.inavi3d.NaviPopupMgr;
import com.pritabex.sundo.inavi3d.PopupItem;
import com.pritabex.sundo.inavi3d.R;
import com.pritabex.sundo.inavi3d.activity.ListMainActivity;
import com.pritabex.sundo.inavi3d.inavidata.SearchResultData;
import com.pritabex.sundo.inavi3d.routepoint.RoutePointMgr;
import com.pritabex.utils.DebugLog;
import com.tw.quavato.AdminManager;
import com.tw.valvatec.LinkProjectionInfo;

import java.util.ArrayList;

import tw.WelteNia.NaviGeo;

public class ActyICodeSearch extends ListMainActivity implements View.OnClickListener, TextView.OnEditorActionListener
{
	/**
	 * Holds at most one result item, because the watcher clears it before each add; the adapter is
	 * given this same list.
	 */
	ArrayList<SearchResultData>	list;
	
    /**
     * True when launched with "bOnBackPressed", meaning the last code and route point position are
     * restored from preferences instead of taken from the intent.
     */
    private boolean                      m_bOnBackPressed = false;
    private boolean                      m_bfromRpPoint = false;
    /**
     * Route point slot passed back to the caller in the result; -1 when neither the intent nor the
     * stored preferences supply one.
     */
    private int                          m_RpPointPos = -1;
	
	NaviICodeSearchAdapter				_adapter;
	
	private EditText m_EditText;
	
	/**
	 * Last saved code, read only when restoring. It becomes "" if nothing was stored, and setting
	 * it as text then runs the watcher with empty input.
	 */
	private String	m_icodestr = null;
	
	private ImageView inputButton;
	private LinearLayout HelpText;
	private TextView guideText;
	private TextView regionText;
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.icodesearch);
		
		m_bOnBackPressed = getIntent().getBooleanExtra("bOnBackPressed", false);
		m_bfromRpPoint = getIntent().getBooleanExtra("FROMROUTEPOINT", false);
		
		// Restoring replaces the intent's "position" with the value saved alongside the last code,
		// so both come from the same earlier search.
		if(m_bOnBackPressed == true){
			LoadIconActyInfo();
		} else {
			this.m_RpPointPos = getIntent().getIntExtra("position", -1);
		}
		
		inputButton = (ImageView)findViewById(R.id.inputButton);
		inputButton.setEnabled(false);
		
		HelpText = (LinearLayout)findViewById(R.id.helptext);
		guideText = (TextView)findViewById(R.id.guideText);
		
		regionText  = (TextView)findViewById(R.id.title_text);
		regionText.setText("I-CODE 검색");
		
		m_EditText = (EditText)findViewById(R.id.EditICODE);
		
		m_EditText.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// Returning true consumes the long press, so the EditText's default long-press
				// handling does not run.
				return true;
			}
		});
		
		
		m_EditText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				m_EditText.setInputType(InputType.TYPE_CLASS_NUMBER);
				InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
				imm.showSoftInput(m_EditText, 0);
			}
		});
		
		TextWatcher watcher = new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			@Override
			public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
				
				// The search button is only active for exactly 12 characters; for example, 11
				// digits give alpha 50 and a disabled button.
				if(s.toString().length()==12){
					inputButton.setAlpha(255);
					inputButton.setEnabled(true);
				} else {
					inputButton.setAlpha(50);
					inputButton.setEnabled(false);
				}
				
					// Every edit is parsed, not just complete codes. A null point means the text
					// does not resolve, and the help text is shown instead of results.
					String result = AdminManager.GetInstance().icodeParse(s.toString());
					int[] point  = AdminManager.GetInstance().icode2point(result);
					if(point != null){
						list.clear();
						// The X coordinate is scaled by 1.2 before the region lookup, and the same
						// scaling is applied when the point is sent back. For example,
						// point[0]=1000 is looked up as 1200, while the item stores the unscaled
						// 1000.
						if(AdminManager.GetInstance().GetRegionNameRightNow((int) (point[0]*1.2), point[1]) == null){
							_adapter.setData(list);
							_adapter.notifyDataSetChanged();
							HelpText.setVisibility(View.GONE);
							guideText.setText("검색결과가 없습니다.");
							guideText.setVisibility(View.VISIBLE);
							return;
						}
						// An empty region name is treated like null: the list is emptied and a
						// no-results message is shown.
						if(AdminManager.GetInstance().GetRegionNameRightNow((int) (point[0]*1.2), point[1]).equals("")){
							_adapter.setData(list);
							_adapter.notifyDataSetChanged();
							HelpText.setVisibility(View.GONE);
							guideText.setText("검색결과가 없습니다.");
							guideText.setVisibility(View.VISIBLE);
							return;
						}
						SearchResultData item = new SearchResultData();
						
						item.setTitle(m_EditText.getText().toString());
						// The region name becomes the second title, which OnLocationView and
						// OnDirectRoutePlan later append in parentheses.
						item.setSecondTitle(AdminManager.GetInstance().GetRegionNameRightNow((int) (point[0]*1.2), point[1]));
						
						item.setX(point[0]);
						item.setY(point[1]);
						// X1/Y1 copy X/Y. The route plan path reads X1/Y1 and the location view
						// reads X/Y, so both paths get the same point.
						item.setX1(point[0]);
						item.setY1(point[1]);
						
						list.add(item);
						_adapter.setData(list);
						
						// Only codes that resolve to a named region are persisted, together with
						// the current route point slot.
						SaveLastIcodeString(m_EditText.getText().toString());
						
						HelpText.setVisibility(View.GONE);
						_adapter.notifyDataSetChanged();
						guideText.setVisibility(View.GONE);
						
					} else {
						inputButton.setEnabled(s.toString().length()==12);
						
						list.clear();
						_adapter.setData(list);
						_adapter.notifyDataSetChanged();
						HelpText.setVisibility(View.VISIBLE);
						guideText.setVisibility(View.GONE);
					}
					
					int nSel = m_EditText.getSelectionEnd();
					int nLen = s.toString().length();
					
					// The parsed text is capped at 12 characters to match the button rule above.
					if(result.length()>12){
							result =result.substring(0,12);
						}

					// Writing the normalised text back fires this watcher again. On that pass s
					// equals result, so no further setText happens and the recursion stops after
					// one level.
					if(!s.toString().equals(result)){
						m_EditText.setText(result);
						// If the caret was at the end before the rewrite, it moves to the new end.
						// Otherwise it keeps its old index, which assumes that index still fits in
						// the new text.
						if(nSel == nLen){
							m_EditText.setSelection(result.length());
						} else {
							m_EditText.setSelection(nSel);
						}
					}
			}
			@Override
			public void afterTextChanged(Editable s) {}
		};
		
		inputButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The button only refreshes the list; results are already built on each keystroke.
				_adapter.notifyDataSetChanged();
			}
		});
		
		m_EditText.addTextChangedListener(watcher);
		m_EditText.setOnEditorActionListener(this);
		
		// The list and the adapter must exist before any text change reaches the watcher. The
		// restore setText below therefore comes after they are created.
		list = new ArrayList<SearchResultData>();

		_adapter = new NaviICodeSearchAdapter(getApplicationContext(), R.layout.namelistrow_folder, list);
		_adapter.setClickedListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// bClicked blocks a second selection until onResume resets it, so a double tap
				// sends only one result.
				if(bClicked == false){
					bClicked = true;
					
					Integer nPos = (Integer) v.getTag();
					SearchResultData item_st = _adapter.getItem(nPos);
					
					OnLocationView(item_st);
				}
			}
		});
		
		this.setListAdapter(_adapter);
		
		if(m_bOnBackPressed == true){
			// Setting the restored text runs the watcher, which rebuilds the result row and the
			// button state.
			if(m_icodestr != null)
				m_EditText.setText(m_icodestr);
		} else {
			inputButton.setAlpha(50);
			inputButton.setEnabled(false);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		m_EditText.setInputType(InputType.TYPE_CLASS_NUMBER);
		
		// Showing the keyboard is posted on the EditText's queue with a 100 ms delay, so it runs
		// after onResume returns.
		m_EditText.postDelayed(new Runnable() {
			@Override
			public void run() {
				InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
				imm.showSoftInput(m_EditText, 0);
			}
		}, 100);
		
		// Re-arms row selection when the screen comes back, for example after a popup closes
		// without finishing this activity.
		bClicked = false;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
		m_EditText.setInputType(InputType.TYPE_CLASS_NUMBER);
		InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(m_EditText.getWindowToken(), 0);
	}
	
	private boolean bClicked = false;
	
	/**
	 * Same guarded selection as the adapter's click listener: the view tag is the row index into
	 * the adapter.
	 */
	@Override
	public void onClick(View v) {
		if(bClicked == false){
			bClicked = true;
			
			Integer nPos = (Integer) v.getTag();
			SearchResultData item_st = _adapter.getItem(nPos);
			
			OnLocationView(item_st);
		}
	}
	
	/**
	 * Stores the code and the route point slot under "act_icode", which LoadIconActyInfo reads
	 * back on a restoring launch.
	 */
	private void SaveLastIcodeString(String icode)
	{
        SharedPreferences searchhistory = getSharedPreferences("act_icode",Activity.MODE_PRIVATE);
        SharedPreferences.Editor edit = searchhistory.edit();
        
        edit.putString("last_icode",icode);
        edit.putInt("routepoint_pos",this.m_RpPointPos);
        // commit() writes synchronously, so the values are on disk before any later launch reads
        // them.
        edit.commit();
	}
	
	private void LoadIconActyInfo()
	{
        SharedPreferences searchhistory = getSharedPreferences("act_icode",Activity.MODE_PRIVATE);
        m_icodestr = searchhistory.getString("last_icode", "");
        this.m_RpPointPos = searchhistory.getInt("routepoint_pos",-1);
	}
	
	private void OnDirectRoutePlan(SearchResultData item_st)
	{
		// Uses X1/Y1 with the same 1.2 X scaling as the region lookup.
		int Qt_x = (int)(1.2 * item_st.getX1());
		int Qt_y = item_st.getY1();
		
        String StrTitleName = item_st.getTitle();
        // Text before the first '/' is kept and trimmed, then the region is appended in
        // parentheses. For example, title "123456789012" with region "A" gives "123456789012(A)".
        int nIndex = StrTitleName.indexOf('/');
        String sendString = StrTitleName;
        if(nIndex != -1)
        {
          sendString = StrTitleName.substring(0,nIndex).trim();
        }
        
        String second = item_st.getSecondTitle();
        if(second!=null&&second.length()>0)
        	sendString = sendString.concat("("+second+")");
        
        // A route-point caller gets region coordinates with lon/lat set to -1 and its own slot
        // index, without any goal validation.
        if(m_bfromRpPoint)
        {
			Intent intent = new Intent();
			intent.putExtra("REG_ROUTPOINT_X", Qt_x);
			intent.putExtra("REG_ROUTPOINT_Y", Qt_y);
			intent.putExtra("ROUTPOINT_LON", -1);
			intent.putExtra("ROUTPOINT_LAT", -1);
			intent.putExtra("ROUTPOINT_POI_NAME", sendString);
			intent.putExtra("position", m_RpPointPos);
			setResult(IntentCodeDef.RESULT_CODE_ROUTEPOINT, intent);
			finish();
        }
        else
        {
            int[] nLonX = new int[1];
            int[] nLatY = new int[1];
            NaviGeo.reg2LonLat(Qt_x, Qt_y, nLonX, nLatY);
            // The goal is projected onto a link so that the same-point check and the validity
            // check work on map and link IDs rather than raw coordinates.
            LinkProjectionInfo proLink = NaviDataController.getGuidanceAdapter().GetLinkProjectionInfo(LinkProjectionInfo.PROJECTION_TYPE_GOAL, nLonX[0], nLatY[0]);

            boolean bRpCheck = RoutePointMgr.GetInstance().CheckSamePoint(false, proLink.GetMapID(), proLink.GetLinkID());
            
            String strRetCode = NaviDataController.getMsgHandler().CheckValidGoalPoint(proLink.GetRetCode());
            // A message longer than one character is treated as a warning that needs a yes/no
            // confirmation. The lon/lat are packed as "lon|lat" for ShowPopupResult to unpack.
            if(strRetCode.length() > 1)
            {
              String strObjParam = String.valueOf(nLonX[0]) + "|" + String.valueOf(nLatY[0]);
              PopupItem pItem = new PopupItem();
              pItem.SetData("확인", strRetCode, "예", "아니요", POPUP_RC_CHECK_POINT , strObjParam);
              pItem.SetStringParam(sendString);
              pItem.SetBooleanParam(bRpCheck);
              NaviPopupMgr.ShowActyPopup(this, IntentCodeDef.ACTY_POPUP, pItem, NaviPopupMgr.SYNC_TYPE_SEQUENCE);
            }
            else
            {
              if(bRpCheck)
              {
                String strMsg = String.format("출발지와 목적지가 동일합니다.");
                PopupItem pItem = new PopupItem();
                pItem.SetData("알림", strMsg, "확인", POPUP_RC_SAME_START_GOAL);
                NaviPopupMgr.ShowActyPopup(this, IntentCodeDef.ACTY_POPUP, pItem, NaviPopupMgr.SYNC_TYPE_SEQUENCE);
              }
              else
              {
                // The result reuses the launching intent and sends region coordinates with
                // coordinate type 0. The confirmed-popup path sends lon/lat with type 2 instead.
                getIntent().putExtra("RpType", 1);
                getIntent().putExtra("RpXpos", Qt_x);
                getIntent().putExtra("RpYpos", Qt_y);
                getIntent().putExtra("RpCoordType", 0);
                getIntent().putExtra("RpPoiName", sendString);
                setResult(IntentCodeDef.RESULT_CODE_ROUTEPLAN, getIntent());
                this.finish();
              }
            }
        }
        DebugLog.i(ActyTotalSearch.TAG, "x=" + Qt_x + " | y=" + Qt_y);
	}
	
	private final int POPUP_RC_CHECK_POINT = 1000;
	private void ShowPopupResult(int resultCode)
	{
		// Reads the answer of the popup that just closed. SetEndPopup at the end runs for every
		// result code, including ones not handled here.
		int nRetValue = NaviPopupMgr.GetIntRetVal();
		switch(resultCode)
		{
		case POPUP_RC_CHECK_POINT:
			if(nRetValue == NaviPopupMgr.BTN_POSITIVE)
			{
				boolean bRpCheck = NaviPopupMgr.GetCurrentBooleanParam();
				if(bRpCheck)
				{
	              String strMsg = String.format("출발지와 목적지가 동일합니다.");
	              PopupItem pItem = new PopupItem();
	              pItem.SetData("알림", strMsg, "확인", POPUP_RC_SAME_START_GOAL);
	              NaviPopupMgr.ShowActyPopup(this, IntentCodeDef.ACTY_POPUP, pItem, NaviPopupMgr.SYNC_TYPE_SEQUENCE);
				}
				else
				{
	                String strObjParam = (String)NaviPopupMgr.GetCurrentObjParam();
	                String strParam = NaviPopupMgr.GetCurrentStrParam();
	                
	                // Splits the "lon|lat" string built in OnDirectRoutePlan. For example,
	                // "1270000|375000" gives nLon=1270000 and nLat=375000.
	                String[] str = strObjParam.split("\\|");
	                int nLon = Integer.valueOf(str[0]);
	                int nLat = Integer.valueOf(str[1]);
	                
					Intent intent = new Intent();
					intent.putExtra("RpType", 1);
					intent.putExtra("RpXpos", nLon);
					intent.putExtra("RpYpos", nLat);
					intent.putExtra("RpCoordType", 2);
	                intent.putExtra("RpPoiName", strParam);
					setResult(IntentCodeDef.RESULT_CODE_ROUTEPLAN, intent);
					ActyICodeSearch.this.finish();
				}
				
			}
			break;

		case POPUP_RC_SAME_START_GOAL:
			break;
		}
		
		NaviPopupMgr.SetEndPopup(resultCode);
	}
	
	@Override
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
	
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		SearchResultData item_st = (SearchResultData) l.getItemAtPosition(position);
		// A list-item click goes to route planning, while the adapter's button listener goes to
		// OnLocationView.
		OnDirectRoutePlan(item_st);
	}
	
	private void OnLocationView(SearchResultData item_st)
	{
		// Builds the display name exactly as OnDirectRoutePlan does, but reads X/Y and returns a
		// position-view result instead of a route plan.
		int Dp_x = (int)(1.2 * item_st.getX());
		int Dp_y = item_st.getY();
		
        String StrTitleName = item_st.getTitle();
        int nIndex = StrTitleName.indexOf('/');
        String sendString = StrTitleName;
        if(nIndex != -1)
        {
          sendString = StrTitleName.substring(0,nIndex).trim();
        }
        
        String second = item_st.getSecondTitle();
        if(second!=null&&second.length()>0)
        	sendString = sendString.concat("("+second+")");
        
		getIntent().putExtra("SELECTED_DESTINATION_POS_DPX", Dp_x);
		getIntent().putExtra("SELECTED_DESTINATION_POS_DPY", Dp_y);
		getIntent().putExtra("SELECTED_DESTINATION_SHOW_TOAST", true);
		getIntent().putExtra("SELECTED_DESTINATION_SHOW_FINGER", true);
		getIntent().putExtra("SELECTED_DESTINATION_TITLE", sendString);
		getIntent().putExtra("IS_DIRECT_ROUTE_SEARCH", false);
		// Passes through the route-point flag so the receiver knows which flow started this
		// search.
		getIntent().putExtra("HISTORY", HistoryMgr.getInstance().MakePositionViewStr());
		getIntent().putExtra("nResType", 0);
		
        getIntent().putExtra("FROMROUTEPOINT", m_bfromRpPoint);
        
		setResult(IntentCodeDef.RESULT_CODE_POSITON, getIntent());
		
		finish();
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Handles both the IME Done action and a hardware Enter key; event can be null for IME
		// actions.
		if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
			
			//결과에서 엔터 처리
			
			String result = AdminManager.GetInstance().icodeParse(m_EditText.getText().toString());
			AdminManager.GetInstance().icode2point(result);
			
			// Setting the parsed text runs the watcher, which rebuilds the result row.
			m_EditText.setText(result);
			m_EditText.setSelection(result.length());
			
			_adapter.notifyDataSetChanged();
		}
		// Returning false lets the default editor-action handling continue.
		return false;
	}

	private final int POPUP_RC_SAME_START_GOAL = 1001;
}
