/*
 * Runs a step-by-step address search in which the user drills from the top administrative level
 * down through the lower levels to a road name and building number, or to a lot number or
 * apartment, and then picks a point to route to or show on the map. currentAddressSrchInfo holds
 * the step being shown and the index chosen at each level. makeSearchFormat applies currentStep to
 * that state, and ResetList then runs searchAddress through the shared search adapter and fills
 * the list. Each choice also updates a breadcrumb row of chips whose tags let rollbackHistory
 * replay the path when a chip is tapped. Picking a final entry passes coordinates to the parent
 * page through SetResultForMainPage, and stores the breadcrumb and scroll position in the search
 * adapter so that a return via back press can rebuild the same screen. Handlers call changeLayout,
 * then makeSearchFormat, then ResetList in that order, because each one reads state the one before
 * it sets.
 */
package com.pritabex.sundo.inavi3d.activity.search;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pritabex.component.ChosungLayout;
import com.pritabex.component.ChosungLayout.ChosungListener;
import com.pritabex.i3dlite.NaviAdapter.NaviSearchAdapter;
import com.pritabex.i3dlite.NaviAdapter.search.NaviAddressSearchAdapter;
import com.pritabex.sundo.inavi3d.CustomDialog;
import com.pritabex.sundo.inavi3d.HistoryMgr;
import com.pritabex.sundo.inavi3d.IntentCodeDef;
import com.pritabex.sundo.inavi3d.NaviDataController;
import com.pritabex.sundo.inavi3d.NaviDialog;
import com.pritabex.sundo.inavi3d.NaviPopupMgr;
import com.pritabex.sundo.inavi3d.NaviTextView;
import com.pritabex.sundo.inavi3d.PopupItem;
import com.pritabex.sundo.inavi3d.R;
import com.pritabex.sundo.inavi3d.activity.ListMainActivity;
import com.pritabex.sundo.inavi3d.inavidata.AddressDialogData;
import com.pritabex.sundo.inavi3d.inavidata.HistoryAddressTag;
import com.pritabex.sundo.inavi3d.routepoint.RoutePointMgr;
import com.pritabex.sundo.inavi3d.ui.uinativemgr.AddressSchListInfo.AddrResultItem;
import com.pritabex.sundo.inavi3d.ui.uinativemgr.AddressSchListInfo.AddressSrchInfo;
import com.pritabex.sundo.inavi3d.ui.uinativemgr.CustomDefine;
import com.pritabex.sundo.inavi3d.ui.uinativemgr.CustomDefine.GUISearchPointData;
import com.pritabex.sundo.inavi3d.ui.uinativemgr.SearchNativeMgr;
import com.pritabex.sundo.inavi3d.ui.uinativemgr.UnitedSchListInfo;
import com.pritabex.utils.DebugLog;
import com.tw.valvatec.LinkProjectionInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Pattern;

import tw.WelteNia.NaviGeo;

/**
 * Runs as a tab child: SetResultForMainPage and onActivityResult forward to the ActySearchMainPage
 * parent when getParent returns one, and otherwise fall back to this activity's own handling.
 */
public class ActyAddressSearch extends ListMainActivity {
	public static String TAG = "Address";
	private static final String SEJONG = "세종특별자치시";
	/**
	 * Placeholder labels for the chip of the step in progress, keyed by nAddrStep; ResetList and
	 * rollbackHistory look them up, and there is no entry for step 5.
	 */
	private static final HashMap<Integer, String > DEFAULT_MAP = new HashMap<Integer, String >();
	private static final HashMap<Character, Integer> chosungMap = new HashMap<Character, Integer>();

	static
	{
		DEFAULT_MAP.put(0, "시/도");
		DEFAULT_MAP.put(1, "시/군/구");
		DEFAULT_MAP.put(2, "읍/면/동");
		DEFAULT_MAP.put(3, "리");
		DEFAULT_MAP.put(4, "지번");
		DEFAULT_MAP.put(6, "아파트");
		DEFAULT_MAP.put(11, "도로명");
		DEFAULT_MAP.put(12, "건물번호");
	}
	/**
	 * Shared search adapter from NaviDataController; besides running searches, it keeps the
	 * breadcrumb, the scroll position and the route-point flags between visits to this screen.
	 */
	private NaviSearchAdapter SearchAdapter;

	private ChosungLayout chosungLayout;
	private TextView chosungPopTextView;
	
	NaviAddressSearchAdapter _adapter;
	ArrayList<AddrResultItem> list;
	LinearLayout m_TextNotFound;
	ListView m_addrSearchList;
	private Button allSearchBt;
	private HorizontalScrollView stepsScroll;
	private ImageView searchBt;
	private EditText searchText;
	private FrameLayout editLayout;
	private LinearLayout helpLayout;
	private LinearLayout stepsLayout;
	
	int nLastSelectedIndex = -1;
	
	/**
	 * Label of the item last chosen, or a placeholder label; changeLayout writes it onto the last
	 * chip, and the SEJONG checks compare against it.
	 */
	private String currentName;
	/**
	 * List position last chosen; makeSearchFormat copies it into the index field for the level
	 * being entered, and setStepAreaLayout stores it in each new chip's tag.
	 */
	private int selectListItemIndex;
	/**
	 * Set on every list tap, and cleared only when a route popup is shown from DoRecenctAction.
	 */
	private boolean bPlaning = false; 
	/**
	 * Last scroll state reported by the list; onScroll shows the index overlay only while this is
	 * not SCROLL_STATE_IDLE.
	 */
	private int m_ScrollState;
	private boolean m_bOnBackPressed = false;
	private boolean bClicked = false;
	/**
	 * True when the screen was opened to set a route point; in that case DoRecenctAction returns a
	 * route-point result instead of a route plan.
	 */
	private boolean fromRoutePoint=false;
	private int fromRoutePointPosition = -1;
	/**
	 * Dialog ids understood by ShowDialog: the choice between road-name and lot-based search, and
	 * the choice between apartment and lot for the last step.
	 */
	private final byte INAVI_SELECTION_ADDRESS_TYPE = 100;
	private final byte INAVI_SELECTION_LAST_ADDRESS_TYPE = 101;
	private final byte INAVI_SELECTION_NEAR_LOT_TYPE = 102;
	private final int CHOSUNG_TIMEOUT = 2000;

	CustomDialog.Builder m_regist_posdlgbuiler=null;
	Dialog m_regist_posdlg = null;
	/**
	 * When false, ResetList leaves the breadcrumb alone; callers clear it around re-lists that
	 * must not add a chip and set it back right after.
	 */
	private boolean drawSteps = true;
	private boolean newAddress = false;
	/**
	 * Step that the next makeSearchFormat call applies; for steps 0, 1 and 11 that call also
	 * advances it to 1, 2 and 12, so it often names the step after the one shown.
	 */
	private int currentStep = 0;
	private AddrSearchOnClickListener clickListener = new AddrSearchOnClickListener();
	/**
	 * Search request given to searchAddress: nAddrStep, the chosen index per level (-1 for not
	 * chosen), the uppercased query and the bNewAddr and bPrevSan flags.
	 */
	private AddressSrchInfo currentAddressSrchInfo = new AddressSrchInfo();
	/**
	 * Tag on each breadcrumb chip: its label, the list position chosen when it was made, its
	 * position in stepsLayout, and the step that was current at that moment; saveHistory and
	 * rollbackHistory read it back.
	 */
	class AddressTag{
		public String name = "";
		public int addrIndex = -1;
		public int layoutIndex = 0;
		public int step = -1;
		@Override
		public String toString()
		{
			return "[ name="+name+", addrIndex="+addrIndex+", layoutIndex="+layoutIndex+", step="+step+ "]";
		}
	}
	
	/**
	 * Shared by the all/"산" button, the search button and each row's route button, which the
	 * adapter wires through setClickedListener.
	 */
	public class AddrSearchOnClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			if(v.getId()==R.id.Edit_AllBtn)
			{
				// Apartment step: clearing the query and re-running the search brings back the
				// full apartment list; drawSteps is cleared so that no extra chip is added.
				if(currentAddressSrchInfo.nAddrStep == 6)
				{//아파트
					
					currentAddressSrchInfo.szQuery = "";
					searchText.setText("");
					drawSteps = false;
					ResetList();
					drawSteps = true;
					_adapter.notifyDataSetChanged();
					m_addrSearchList.setSelection(0);
					allSearchBt.setEnabled(false);
					allSearchBt.getBackground().setAlpha(50);
				}
				else if(currentAddressSrchInfo.nAddrStep == 4 || currentAddressSrchInfo.nAddrStep == 5)
				{
					// Lot steps: the same button instead puts the "산" prefix in front of the typed
					// number, adding it at most once, then moves the cursor to the end and forces
					// the keyboard open.
					if(!searchText.getText().toString().startsWith("산"))
					{
						searchText.setText("산"+searchText.getText().toString() );
					}
					searchText.setSelection(searchText.length());
					InputMethodManager inputManager =(InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	            	inputManager.showSoftInput(getCurrentFocus(), InputMethodManager.SHOW_FORCED);
				}
				else 
				{
					// Other steps only clear the query and the text; the list is not searched
					// again here.
					currentAddressSrchInfo.szQuery = "";
					searchText.setText("");
					m_addrSearchList.setSelection(0);
					allSearchBt.setEnabled(false);
					allSearchBt.getBackground().setAlpha(50);
				}
			}
			else if(v.getId()==R.id.Edit_SearchBtn)
			{
				actReSearch();
			}
			else if(v.getId()==R.id.RouteBt)
			{
				// The row's list position travels in the button's tag; for the final steps it is
				// passed to DoRecenctAction with bDirectRoute false, so the point is shown on the
				// map instead of being routed to.
				Integer nPos = (Integer)v.getTag();
				if(                 currentAddressSrchInfo.nAddrStep == 4
	                 || currentAddressSrchInfo.nAddrStep == 5
	                 || currentAddressSrchInfo.nAddrStep == 6
	                 || currentAddressSrchInfo.nAddrStep == 12 )//지번,업체,아파트,건물번호단계인경우만 목적지 등록기능
				{
					DoRecenctAction(nPos, false);
				}
			}
		}
	}

	AdapterView.OnItemClickListener addrlistener  = new OnItemClickListener() {

		// Handles a row of the road-name/lot-address dialog; it acts only while that dialog exists
		// and the click came from its list view.
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
			if (m_regist_posdlg != null)
			{
                if (arg0==m_regist_posdlgbuiler.getListView())
                {
					// SEJONG has no lower district level, so one silent search is made at step 1
					// to set nSIDOIndex, and then the state is pushed back to step 0 with
					// nSIDOIndex -1; the makeSearchFormat below then sees -1, stores the chosen
					// row as nSIDOIndex and uses district index 0.
					if (currentName.equals(SEJONG))
					{
						makeSearchFormat();
						drawSteps = false;
						ResetList();
						drawSteps = true;
						currentAddressSrchInfo.nSIDOIndex = -1;
						currentAddressSrchInfo.nAddrStep = 0;

					}
					// Row 0 is the road-name search (step 11, which makeSearchFormat moves on to
					// 12); any other row goes to the neighbourhood list (step 2).
					if( arg2 == 0 ){
						newAddress = true;
						currentStep = 11;
					}else{
						newAddress = false;
						currentStep = 2;
					}
					m_regist_posdlg.dismiss();
					changeLayout(currentName, true);
					makeSearchFormat();
					ResetList();
					_adapter.notifyDataSetChanged();
					m_addrSearchList.setSelection(0);
					ShowChosungIndexFirst() ;
				}
			}
		}
	};
	
	AdapterView.OnItemClickListener addrLastlistener  = new OnItemClickListener() {
		// Handles the apartment/lot dialog shown after a neighbourhood or village has been chosen.
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
			if (m_regist_posdlg != null)
			{
				if (arg0==m_regist_posdlgbuiler.getListView())
	            {
					// Row 0 tries the apartment step through confirmDataList, which stays on the
					// current list if there are no apartments.
					if(arg2 == 0)
					{
						confirmDataList(6);
					}
					else
					{
						// Lot step: makeSearchFormat hides the list and shows the input and help
						// text; the chip gets the lot label directly, because no ResetList call
						// follows to add one.
						currentStep = 4;
						changeLayout(currentName, true);
						makeSearchFormat();
						setStepAreaLayout(DEFAULT_MAP.get(currentStep), false);
						
						// Toggling and then force-showing the soft keyboard opens it for the new
						// lot input.
						InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.toggleSoftInput(0, 0);
				        imm.showSoftInput(searchText, InputMethodManager.SHOW_FORCED);
					}
					m_regist_posdlg.dismiss();
					_adapter.notifyDataSetChanged();
					// Detaching and re-attaching the adapter makes the list build every row again
					// for the new data instead of reusing the old row views.
					m_addrSearchList.setAdapter(null);
					m_addrSearchList.setAdapter(_adapter);
					m_addrSearchList.setSelection(0);
					
					searchText.setFocusable(true);
					searchText.setFocusableInTouchMode(true);	
					// These synthetic down and up events run searchText's OnTouchListener, which
					// picks the keypad type for the lot step and requests focus.
					searchText.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), 
				            SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0, 0, 0));
					searchText.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), 
				            SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0));
				}
			}
		}
	};

	/**
	 * Moves to step only if that step yields results. It runs a probe search from a snapshot,
	 * restores the snapshot when the count is 0, and otherwise rebuilds the real screen for step.
	 */
	private void confirmDataList(int step)
	{
		int preStep = currentStep;
		AddressSrchInfo temp = AddressSrchInfo.copy(currentAddressSrchInfo);
		currentStep = step;
		// Cloned because ResetList calls list.clear() on the current list object before replacing
		// it, which would empty a plain reference.
		ArrayList<AddrResultItem> tempList = (ArrayList<AddrResultItem>) list.clone();
		makeSearchFormat();
		drawSteps = false;
		int count = ResetList();
		drawSteps = true;
		// Empty probe: the previous step, search state and rows come back, and the user stays on
		// the same list with a "no results" message.
		if(count == 0)
		{
			currentAddressSrchInfo = temp;
			currentStep = preStep;
			list = tempList;
			_adapter.setData(list);
			// 0 is View.VISIBLE and 8 is View.GONE in these setVisibility calls.
			m_addrSearchList.setVisibility(0);
			m_TextNotFound.setVisibility(8);
			if(currentAddressSrchInfo.nAddrStep != 11 )
			{
				editLayout.setVisibility(8);
			}
			_adapter.setArrowVisible(0);
			_adapter.setLocationVisible(8);
			
			Configuration config = ActyAddressSearch.this.getResources()
					.getConfiguration();
			makeChosung(config.orientation);
			SimpleMessage("결과가 존재하지 않습니다.",
					Gravity.CENTER);
		}
		else
		{
			if(currentAddressSrchInfo.nAddrStep != 11 )
			{
				allSearchBt.setEnabled(false);
				allSearchBt.getBackground().setAlpha(50);
				searchText.setText("");
			}
			
			// The probe only counted results; with temp restored, makeSearchFormat applies the
			// same step to the saved indices again, and ResetList runs with drawSteps true so the
			// step gets its chip.
			currentAddressSrchInfo = temp;
			changeLayout(currentName, true);
			makeSearchFormat();
			ResetList();
			_adapter.notifyDataSetChanged();
			m_addrSearchList.setSelection(0);
			
			InputMethodManager inputManager =(InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        	inputManager.hideSoftInputFromWindow(searchText.getWindowToken(), 0);
        	
        	ShowChosungIndexFirst();
		}
	}

	/**
	 * Runs the typed query for the current step without adding a chip; it does nothing when the
	 * field is empty.
	 */
	private void actReSearch() 
	{
		if(searchText.getText().toString().length()!=0)
		{
			drawSteps = false;
			if(currentAddressSrchInfo.nAddrStep == 4 || currentAddressSrchInfo.nAddrStep == 5)
			{
				// A bare "산" is not a lot number, so the search is skipped.
				if(searchText.getText().toString().trim().equals("산")) return;
				// A search always starts from step 4, even if the previous search left the state
				// at 5.
				currentAddressSrchInfo.nAddrStep = 4;
				helpLayout.setVisibility(8);
				makeReSearch();
				ResetList();
				_adapter.notifyDataSetChanged();
				if(m_addrSearchList.getCount() > 0)
				{
					m_addrSearchList.setSelection(0);
				}
			}
			else if(currentAddressSrchInfo.nAddrStep == 12 
					|| currentAddressSrchInfo.nAddrStep == 11)
			{
                  // For road and building steps, ResetList does not replace the list; it scrolls
                  // to the position returned for the query, so no reselect to the top follows.
                  makeReSearch();
                  ResetList();
			}
			else
			{
				makeReSearch();
				ResetList();
				_adapter.notifyDataSetChanged();
				m_addrSearchList.setSelection(0);
			}
			drawSteps = true;
			
			InputMethodManager inputManager =(InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        	inputManager.hideSoftInputFromWindow(searchText.getWindowToken(), 0);
		}
	}
	
	/**
	 * Rebuilds the index overlay from the current rows for the given orientation and step.
	 */
	private void makeChosung(int orientation)
	{
		chosungLayout.makeChosung(orientation, currentAddressSrchInfo.nAddrStep, list);
	}
	

	/**
	 * Copies the field into szQuery, uppercased (for example "abc" becomes "ABC"). It also sets
	 * bPrevSan and, outside the lot steps, enables the all button so it can clear the query.
	 */
	private void makeReSearch() {
		String text = searchText.getText().toString();
		if(text.length()!=0)
		{
			// A lot entry with the "산" prefix keeps the all button as it is, since the TextWatcher
			// already disabled it for that prefix.
			if((currentAddressSrchInfo.nAddrStep == 4 || currentAddressSrchInfo.nAddrStep == 5 ) && text.startsWith("산"))
			{
				currentAddressSrchInfo.bPrevSan = true;
			}
			else if( currentAddressSrchInfo.nAddrStep == 6
					 || currentAddressSrchInfo.nAddrStep == 12
					 || currentAddressSrchInfo.nAddrStep == 11){
				currentAddressSrchInfo.bPrevSan = true;
				allSearchBt.setEnabled(true);
				allSearchBt.getBackground().setAlpha(255);
			}
			else
			{
				currentAddressSrchInfo.bPrevSan = false;
				allSearchBt.setEnabled(true);
				allSearchBt.getBackground().setAlpha(255);
			}
			currentAddressSrchInfo.szQuery = text.toUpperCase();

		}
	}
	
	/**
	 * Checks whether text is long enough and well formed for the current step; count is the
	 * minimum length that must be exceeded, and callers pass 1 when a lot entry starts with "산".
	 */
	private boolean IsValidCheck(String tmpString,int count)
	{
		boolean bReturn = true;
		int calllen = count;

		if (currentAddressSrchInfo.nAddrStep == 11 || currentAddressSrchInfo.nAddrStep == 6 ) // 아파트, 도로명일 경우
		{
			int len = tmpString.length();
			if (len >= 1)
			{
				if (len >= 2)
				{  // for multi byte (2byte character)
					bReturn = true;
				}
				else
				{	// len == 1, for single byte character.
					// One character passes only if it is a Hangul syllable (U+AC00 to U+D7AF), a
					// digit or an ASCII letter; for example "a" and "7" pass, but "-" fails.
					boolean hanglepattern = Pattern.matches("^[\\x{AC00}-\\x{D7AF}]*$", tmpString); // 2byte 한글인지 검사 

					boolean numberpattern = Pattern.matches("^[0-9]*$", tmpString);

					boolean alpabetpattern = Pattern.matches("^[a-zA-Z]*$", tmpString);
					
					bReturn = (hanglepattern || numberpattern || alpabetpattern);
				}
			}
			else
			{
				bReturn = false;
			}

		}
		else if(currentAddressSrchInfo.nAddrStep == 4 || currentAddressSrchInfo.nAddrStep == 5) //lot number
		{
			// Optional "산", then digits, an optional dash and more digits: "산12-3" with count 1
			// passes (5 > 1), while "산" alone fails because at least one digit is required.
			boolean nr = Pattern.matches("^[산]*[0-9]+[-]*[0-9]*$", tmpString);
			bReturn = ( tmpString.length()>calllen && nr );		
		}
		else
		{	
			// Other steps only need more than count characters, so with count 0 any non-empty text
			// passes.
			bReturn = (tmpString.length()>calllen);
		}
		
		return bReturn;
	}
	
	/**
	 * Searches with currentAddressSrchInfo, shows the rows or the not-found panel, rebuilds the
	 * index overlay, and returns the number of rows in list.
	 */
	public int ResetList() {
		// Resetting the scroll anchor makes onScroll measure jumps from the top of the new result.
		scrollFirstItemIndex = 0;
		chosungLayout.stopThread();
		
		editLayout.postInvalidate();
		searchText.postInvalidate();
		if(drawSteps)
		{
			// Once chips exist, the new chip is the placeholder label for the step now shown; the
			// very first chip uses currentName instead.
			if(stepsLayout.getChildCount()>0)
			{
				setStepAreaLayout(DEFAULT_MAP.get(currentAddressSrchInfo.nAddrStep), false);
			}
			else
			{
				setStepAreaLayout(currentName, false);
			}
		}
		DebugLog.d(TAG, currentAddressSrchInfo.toString());
		if(SearchAdapter==null)
			SearchAdapter = NaviDataController.getSearchAdapter();
		// searchAddress receives currentAddressSrchInfo itself, so the step read below is the
		// value after the search.
		ArrayList<AddrResultItem> temp = SearchAdapter.searchAddress(currentAddressSrchInfo, UnitedSchListInfo.SRCH_TYPE_ADDRESS);
		DebugLog.d(TAG, currentAddressSrchInfo.toString()+ ", size="+ temp.size());
		
		if(currentAddressSrchInfo.szQuery == null)
			currentAddressSrchInfo.szQuery = "";

		// Step 5 rows replace the list, and the first row's label gets the "[인접]" prefix.
		if (currentAddressSrchInfo.nAddrStep == 5) {
			list.clear();
			list = temp;
			list.get(0).strString1 = "[인접]"+ list.get(0).strString1;
			_adapter.setData(list);
			if (list != null && list.size() > 0)
				m_addrSearchList.setSelection(0);
		}
		else if((currentAddressSrchInfo.nAddrStep == 12 || currentAddressSrchInfo.nAddrStep == 11) && currentAddressSrchInfo.szQuery.length()>0){
			if( temp.get(0).nInteger1 == -1 ) {
				SimpleMessage(getResources().getString(R.string.toast_addrsearch_nodata), -1);
			} else {
				m_addrSearchList.setSelection(temp.get(0).nInteger1);
			}
		}else{
			// Normal case: the new rows replace the list, and the view jumps to the top.
			list.clear();
			list = temp;
			_adapter.setData(list);
			if (list != null && list.size() > 0)
				m_addrSearchList.setSelection(0);
		}
		chosungLayout.setVisibility(View.GONE);
		chosungLayout.removeAllViews();
		// An empty result shows the not-found panel; the overlay is built only for non-empty
		// results.
		if (list.size() == 0) {
			m_TextNotFound.setVisibility(0);			
		} else {
			m_addrSearchList.setVisibility(0);
			m_TextNotFound.setVisibility(8);
			makeChosung(getResources().getConfiguration().orientation);
		}
		// While the input area is hidden, any leftover text is cleared so the next input step
		// starts empty.
		if (editLayout.getVisibility() != 0)
			searchText.setText("");
		// The overlay stays hidden after being rebuilt; ShowChosungIndexFirst or scrolling makes
		// it visible.
		chosungLayout.setVisibility(View.GONE);
		return list.size();
	}

	/**
	 * Swaps the last chip (the placeholder of the step being left) for one labelled currentName,
	 * using enable as the clickable state; it does nothing while the row is empty.
	 */
	private void changeLayout(String name, boolean enable) {
		if(stepsLayout.getChildCount()>0)
		{
			stepsLayout.removeViewAt(stepsLayout.getChildCount()-1);
			setStepAreaLayout(currentName, enable);
		}
	}

	NaviTextView m_bFirstTv = null;

	/**
	 * Sends the screen back to the first step by replaying the first chip, unless the parent
	 * reports that this tab was entered through back press.
	 */
	public void ResetAddrDataList(){
		if( GetBackPressedFromParent() != true ){
		
			if( m_bFirstTv != null ){
				rollbackHistory(m_bFirstTv,true);
			}
		}
	}

	/**
	 * Appends one breadcrumb chip. Tapping the chip rolls the search back to that chip; enabled
	 * false makes it non-clickable and selected, which is how the placeholder of the current step
	 * looks.
	 */
	public void setStepAreaLayout(String name, boolean enabled)
	{
		NaviTextView text = new NaviTextView(getApplicationContext(), null);
		text.setSelected(!enabled);
		int resId;
		if(stepsLayout.getChildCount()==0)
			resId = R.drawable.btn_search_addrbg_firststep_select;
		else
			resId = R.drawable.btn_search_addrbg_select;
		
		text.setBackgroundResource(resId);
		text.setText(name);
		text.setEnabled(enabled);
		text.setTextColor(0xffffffff);
		// Pixel size divided by density, given as dip: for example 30 px at density 2.0 becomes 15
		// dip, which draws at 30 px again; the int cast drops any fraction.
		int px = getResources().getDimensionPixelSize(R.dimen.menu_basic_text);
		float  scale = getResources().getDisplayMetrics().density;
		text.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
				(int)(px / scale));
		text.setOnClickListener(new OnClickListener()
		{
			public void onClick(View view)
			{
				rollbackHistory(view, true);
			}
		});
		// The tag keeps the index and step current at creation time, so it must be built before
		// makeSearchFormat changes them.
		AddressTag tag = new AddressTag();
		tag.addrIndex = selectListItemIndex;
		tag.name = name;
		tag.layoutIndex = stepsLayout.getChildCount();
		tag.step = currentAddressSrchInfo.nAddrStep;
		text.setTag(tag);
		DebugLog.i(TAG, tag.toString());
		if(stepsLayout.getChildCount()==0)
			text.setPadding((int)(getResources().getDimension(R.dimen.SEARCH_ADDR_STEP_GAP) * 0.5), 0, (int)(getResources().getDimension(R.dimen.SEARCH_ADDR_STEP_GAP) * 1.5), 0);
		else
			text.setPadding((int)(getResources().getDimension(R.dimen.SEARCH_ADDR_STEP_GAP) * 1.5), 0, (int)(getResources().getDimension(R.dimen.SEARCH_ADDR_STEP_GAP)* 1.5), 0);
		text.setGravity(Gravity.CENTER | Gravity.CENTER_VERTICAL);
		
		if( stepsLayout.getChildCount() == 0 ) {
			// Keeps the first chip so that ResetAddrDataList can roll back to it.
			m_bFirstTv = text;
		}
		LinearLayout.LayoutParams stepTextViewParams= new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		stepTextViewParams.gravity = Gravity.CENTER_VERTICAL;
		 // every step except the first overlaps the previous one by a negative left margin
		if( stepsLayout.getChildCount() != 0 ) {
			stepTextViewParams.leftMargin = (int)-(getResources().getDimension(R.dimen.SEARCH_ADDR_STEP_GAP));
		}
		stepsLayout.addView(text, stepTextViewParams);
		stepsLayout.invalidate();
		// The scroll is delayed by 100 ms so the new chip has been laid out and the row can scroll
		// to its right end.
		stepsScroll.postDelayed(new Runnable()
		{
			public void run()
			{
				stepsScroll.fullScroll(ScrollView.FOCUS_RIGHT);
			}
		}, 100);
	}

	/**
	 * Applies currentStep: it copies it into nAddrStep, resets the shared UI and query, stores
	 * selectListItemIndex in the field for the level being entered, clears the deeper levels to
	 * -1, and sets up the input for the steps that take text.
	 */
	private void makeSearchFormat() {
		int prevStep = currentAddressSrchInfo.nAddrStep;
		currentAddressSrchInfo.nAddrStep = currentStep;
		DebugLog.d(TAG, "currentStep: "+currentStep);
		m_addrSearchList.setVisibility(0);
		editLayout.setVisibility(8);
		helpLayout.setVisibility(8);
		searchBt.setEnabled(false);
		allSearchBt.setEnabled(false);
		allSearchBt.getBackground().setAlpha(50);
		currentAddressSrchInfo.bNewAddr = false;
		currentAddressSrchInfo.szQuery = "";
		_adapter.setArrowVisible(0);
		_adapter.setLocationVisible(8);
		// For example, tapping row 5 at step 1 runs case 2 with nSIDOIndex already set, so
		// nGUIndex becomes 5 and the neighbourhood and deeper indices become -1.
		switch (currentStep) {
		case 0:
			DebugLog.d(TAG, "ADDR_DO_TYPE");
			currentAddressSrchInfo.nSIDOIndex = -1;
			currentAddressSrchInfo.nGUIndex = -1;

			currentAddressSrchInfo.nDONGIndex = -1;
			currentAddressSrchInfo.nRIIndex = -1;

			currentAddressSrchInfo.nROADIndex = -1;
			currentAddressSrchInfo.nOtherIndex = -1;
			currentStep = 1;
			
			break;
		case 1:
			DebugLog.d(TAG, "ADDR_GU_TYPE");
			currentAddressSrchInfo.nSIDOIndex = selectListItemIndex;
			currentAddressSrchInfo.nGUIndex = -1;

			currentAddressSrchInfo.nDONGIndex = -1;
			currentAddressSrchInfo.nRIIndex = -1;

			currentAddressSrchInfo.nROADIndex = -1;
			currentAddressSrchInfo.nOtherIndex = -1;
			
			currentStep = 2;
			
			break;
		case 2:
			DebugLog.d(TAG, "ADDR_DONG_TYPE");
			// nSIDOIndex -1 here means the SEJONG path, so the chosen row is the top level itself
			// and district index 0 is used.
			if (currentAddressSrchInfo.nSIDOIndex == -1) {
				currentAddressSrchInfo.nSIDOIndex = selectListItemIndex;
				currentAddressSrchInfo.nGUIndex = 0;
			} else {
				currentAddressSrchInfo.nGUIndex = selectListItemIndex;
			}
			currentAddressSrchInfo.nDONGIndex = -1;
			currentAddressSrchInfo.nRIIndex = -1;

			currentAddressSrchInfo.nROADIndex = -1;
			currentAddressSrchInfo.nOtherIndex = -1;
			
			break;
		case 3:
			DebugLog.d(TAG, "ADDR_RI_TYPE");
			currentAddressSrchInfo.nDONGIndex = selectListItemIndex;
			currentAddressSrchInfo.nRIIndex = -1;
		
			currentAddressSrchInfo.nROADIndex = -1;
			currentAddressSrchInfo.nOtherIndex = -1;
			break;

		case 11:
			DebugLog.d(TAG, "ADDR_ROAD_TYPE");
			// Road search: bNewAddr makes searchAddress use road names, and currentStep moves to
			// 12 for the next choice.
			currentAddressSrchInfo.bNewAddr = true;
			if (currentAddressSrchInfo.nSIDOIndex == -1) {
				currentAddressSrchInfo.nSIDOIndex = selectListItemIndex;
				currentAddressSrchInfo.nGUIndex = 0;
			} else {
				currentAddressSrchInfo.nGUIndex = selectListItemIndex;
			}
			currentStep = 12;
			currentAddressSrchInfo.nOtherIndex = -1;
			
			editLayout.setVisibility(0);
			searchText.setHint("도로명을 입력하세요.");
			allSearchBt.setBackgroundResource(R.drawable.btn_search_allselect);
			allSearchBt.getBackground().setAlpha(50);
			allSearchBt.setEnabled(false);
			break;

		case 12:
			editLayout.setVisibility(0);
			currentAddressSrchInfo.bNewAddr = true;
			DebugLog.d(TAG, "ADDR_BUILDING_TYPE");
			// The chosen road row becomes nROADIndex; building rows show a location icon instead
			// of the arrow.
			currentAddressSrchInfo.nROADIndex = selectListItemIndex;
			currentAddressSrchInfo.nOtherIndex = -1;
			_adapter.setArrowVisible(8);
			_adapter.setLocationVisible(0);
			allSearchBt.setBackgroundResource(R.drawable.btn_search_allselect);
			searchText.setHint("건물번호를 입력하세요.");
			allSearchBt.getBackground().setAlpha(50);
			allSearchBt.setEnabled(false);
			break;
			
		case 6:
			// The last choice is stored as a neighbourhood or a village index, depending on the
			// step it was made at.
			if( prevStep == 2 ){
				currentAddressSrchInfo.nDONGIndex = selectListItemIndex;
			}else if( prevStep == 3 ) {
				currentAddressSrchInfo.nRIIndex = selectListItemIndex;
			}
			editLayout.setVisibility(0);
			allSearchBt.setBackgroundResource(R.drawable.btn_search_allselect);
			allSearchBt.getBackground().setAlpha(50);
			allSearchBt.setEnabled(false);

			searchText.setHint("아파트명을 입력하세요.");
			_adapter.setArrowVisible(8);
			_adapter.setLocationVisible(0);
			
			DebugLog.d(TAG, "ADDR_APART_TYPE");
			
			break;
		case 4:
			DebugLog.d(TAG, "ADDR_LOT_TYPE");
			if( prevStep == 2 ){
				currentAddressSrchInfo.nDONGIndex = selectListItemIndex;
			}else if( prevStep == 3 ) {
				currentAddressSrchInfo.nRIIndex = selectListItemIndex;
			}
			editLayout.setVisibility(0);
			helpLayout.setVisibility(0);
			// The lot step starts with the list hidden and empty, and the all button turned into
			// the "산" prefix button at full opacity.
			m_addrSearchList.setVisibility(8);

			allSearchBt.setEnabled(true);
			
			_adapter.setData(new ArrayList<AddrResultItem>());
			allSearchBt.setBackgroundResource(R.drawable.btn_search_sanselect);
			allSearchBt.getBackground().setAlpha(255);

			searchText.setHint("지번을 입력하세요.");
			currentAddressSrchInfo.nROADIndex = -1;
			currentAddressSrchInfo.nOtherIndex = -1;
			_adapter.setArrowVisible(8);
			_adapter.setLocationVisible(0);
			
			break;
		}

	}
	
	/**
	 * Converts every chip tag into a HistoryAddressTag for the search adapter; every entry gets
	 * the same current query.
	 */
	private ArrayList<HistoryAddressTag> saveHistory()
	{
		ArrayList<HistoryAddressTag> historyTags = new ArrayList<HistoryAddressTag>();
		for(int i=0; i<stepsLayout.getChildCount();i++)
		{
			AddressTag temp = (AddressTag)stepsLayout.getChildAt(i).getTag();
			HistoryAddressTag tag = new HistoryAddressTag();
			tag.setAddrIndex(temp.addrIndex);
			tag.setLayoutIndex(temp.layoutIndex);
			tag.setName(temp.name);
			tag.setStep(temp.step);
			tag.setQuery(currentAddressSrchInfo.szQuery);
			historyTags.add(tag);
		}
		return historyTags;
	}
	
	/**
	 * Rebuilds the breadcrumb from stored tags after a return via back press, then replays it,
	 * re-runs any stored query and restores the stored scroll position.
	 */
	private void rollbackHistory(ArrayList<HistoryAddressTag> tags)
	{
		String szQuery = null;
		editLayout.setVisibility(View.VISIBLE);
		for (HistoryAddressTag temp : tags) {
			DebugLog.i(TAG, temp.toString());
			
			// Each chip is made with the step and index stored for it, so its new tag matches the
			// one saved.
			selectListItemIndex = temp.getAddrIndex();
			
			currentAddressSrchInfo.nAddrStep = temp.getStep();
			setStepAreaLayout(temp.getName(), true);
			currentName = temp.getName();
			
			szQuery = temp.getQuery();
		}
		// Turns the last rebuilt chip into a non-clickable one before the replay below.
		changeLayout(currentName, false);
		// Replays every chip without removing any, which rebuilds the search state and the rows
		// for the last step.
		rollbackHistory(stepsLayout.getChildAt(stepsLayout.getChildCount() - 1), false);
		if(szQuery == null) szQuery = "";
		if(szQuery.length() > 0)
		{
			// saveHistory gave every tag the same query, so the first tag's query equals the last
			// one read in the loop.
			currentAddressSrchInfo.szQuery = tags.get(0).getQuery();
			searchText.setText(currentAddressSrchInfo.szQuery);
			drawSteps = false;
			makeReSearch();
			ResetList();
			_adapter.notifyDataSetChanged();
			drawSteps = true;
		}
		// Puts back the first visible position that DoRecenctAction saved before leaving.
		m_addrSearchList.setSelection(SearchAdapter.getAddressSearchRes());
		helpLayout.setVisibility(View.GONE);
		allSearchBt.setEnabled(true);
		allSearchBt.getBackground().setAlpha(255);
	}
	
	/**
	 * Goes back to the step of the tapped chip by replaying the chips from the start; with
	 * isRemovelastItem true, the chips after it are removed first.
	 */
	private void rollbackHistory(View view, boolean isRemovelastItem) {

		InputMethodManager inputManager =(InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    	inputManager.hideSoftInputFromWindow(searchText.getWindowToken(), 0);
    	
    	boolean newAddress = this.newAddress;
    	currentAddressSrchInfo.bPrevSan = false;
		AddressTag tag = (AddressTag)view.getTag();
		DebugLog.i(TAG, tag.toString());
		DebugLog.d(TAG, "stepsLayout.size()="+stepsLayout.getChildCount());
		list.clear();
		// With chips at positions 0 to 3 and a tap on position 1, removeViews(2, 2) keeps chips 0
		// and 1.
		if(isRemovelastItem) stepsLayout.removeViews(tag.layoutIndex+1, stepsLayout.getChildCount() - ( tag.layoutIndex + 1 ));
		DebugLog.d(TAG, "stepsLayout.size()="+stepsLayout.getChildCount());
		AddressTag temp = null;
		drawSteps = false;
		// Each chip's step is replayed with the index chosen on the chip before it. With [top
		// level, row 3, step 0] and [district, row 5, step 1], pass 0 lists the top level, and
		// pass 1 applies step 1 with index 3 and lists the districts.
		for (int i = 0; i < stepsLayout.getChildCount(); i++) {
			AddressTag org = temp;
			temp = (AddressTag) stepsLayout.getChildAt(i).getTag();
			currentStep = temp.step;
			currentName = temp.name;
			if(org != null)
			{
				selectListItemIndex = org.addrIndex;
			}
			makeSearchFormat();
			ResetList();
			// Repeats the silent SEJONG step done in addrlistener so nGUIndex is set, then clears
			// nSIDOIndex so the next pass stores the index as makeSearchFormat expects.
			if(currentName.equals(SEJONG) && stepsLayout.getChildCount() > 1)
			{
				selectListItemIndex = temp.addrIndex;
				makeSearchFormat();
				ResetList();
				currentAddressSrchInfo.nSIDOIndex = -1;
			}
		}
		// The tapped chip is relabelled with the placeholder of its own step, because that step is
		// now the one open for selection.
		currentName = DEFAULT_MAP.get(tag.step);
		changeLayout(currentName, false);
		drawSteps = true;
		currentAddressSrchInfo.bPrevSan = false;
		_adapter.notifyDataSetChanged();
		m_addrSearchList.setAdapter(null);
		m_addrSearchList.setAdapter(_adapter);
		
		m_addrSearchList.setSelection(0);
		ShowChosungIndexFirst();
		DebugLog.d(TAG, "position = "+m_addrSearchList.getFirstVisiblePosition());
	}
	
	/**
	 * Saves the breadcrumb and scroll position, asks the native layer for the chosen entry's
	 * point, and returns it either as a route result or as a map position; with no valid
	 * coordinates it shows a message and stays.
	 */
	private void DoRecenctAction(int position, boolean bDirectRoute)
	{
		
	    GUISearchPointData pointData=new GUISearchPointData();
		// Saved before any check, so returning here later via back press restores the same list,
		// even if a popup stops the action.
		ArrayList<HistoryAddressTag> tags = saveHistory();
		SearchAdapter.setAddressSearchRes(getListView().getFirstVisiblePosition());
		SearchAdapter.setAddressSearchHistory(tags);
		if(bDirectRoute)
		{
			SearchNativeMgr.AddrProcessDirectRouteOrMapMove(CustomDefine.DIRECT_ROUTE, currentAddressSrchInfo.nAddrStep, position, pointData);
			
			DebugLog.i(TAG, "position="+position+" | step="+currentAddressSrchInfo.nAddrStep);
			String name = pointData.m_strPoiName;
			// The X value is scaled by 1.2 and truncated (for example 100000 becomes 120000); Y is
			// used as returned.
			int x =(int) (pointData.m_nPointX * 1.2 ) ;
			int y =pointData.m_nPointY;
			DebugLog.i(TAG, "x="+x+" | y="+y);
			
			// A zero or negative coordinate means the entry has no position, so nothing is
			// returned.
			if(x<=0 || y<=0)
			{
				SimpleMessage("좌표가 존재하지 않습니다.", -1);
				return;
			}
			Intent intent = new Intent();
			// Route-point mode returns the point with its route-point slot; lon and lat are sent
			// as -1.
			if(fromRoutePoint)
			{
				 intent.putExtra("REG_ROUTPOINT_X", x);
				 intent.putExtra("REG_ROUTPOINT_Y", y);
				 intent.putExtra("ROUTPOINT_LON", -1);
				 intent.putExtra("ROUTPOINT_LAT", -1);
				 intent.putExtra("ROUTPOINT_POI_NAME", name);
				 intent.putExtra("position", fromRoutePointPosition);
				 SetResultForMainPage(IntentCodeDef.RESULT_CODE_ROUTEPOINT, intent);
				 finish();
			}
			else
			{
                //선택한 목적지가 경유지와 동일지점인지, 경로이탈지역인지 체크
                int[] nLonX = new int[1];
                int[] nLatY = new int[1];
                // The goal checks below work on lon/lat, so the X/Y values are converted first.
                NaviGeo.reg2LonLat(x, y, nLonX, nLatY);
                
                LinkProjectionInfo proLink;
    			proLink = NaviDataController.getGuidanceAdapter().GetLinkProjectionInfo(LinkProjectionInfo.PROJECTION_TYPE_GOAL, nLonX[0], nLatY[0]);
    			
    			// True when the goal's link matches an existing route point; it is passed on to
    			// the popup so the later result can still report it.
    			boolean btempB = RoutePointMgr.GetInstance().CheckSamePoint(false, proLink.GetMapID(), proLink.GetLinkID());
    			String rtn = NaviDataController.getMsgHandler().CheckValidGoalPoint(proLink.GetRetCode());
    			// A message longer than one character means the goal needs confirmation; the
    			// choice arrives in ShowPopupResult with lon and lat packed as "lon|lat".
    			if(rtn.length() > 1 ){
    				String strRetCode = rtn;
    				String strObjParam = nLonX[0]+"|"+nLatY[0];
    				PopupItem pItem = new PopupItem();
    				pItem.SetData("확인", strRetCode, "예", "아니요", POPUP_RC_CHECK_POINT, strObjParam);
    				pItem.SetStringParam(name);
    				pItem.SetBooleanParam(btempB);
    				NaviPopupMgr.ShowActyPopup(this, IntentCodeDef.ACTY_POPUP, pItem, NaviPopupMgr.SYNC_TYPE_SEQUENCE);
    			    bClicked = false;
    			    bPlaning = false;
    				return;
    			}
    			
                // Same point as the start: only a notice is shown, and no result is sent.
                if(btempB){
                	String strMsg = String.format("출발지와 목적지가 동일합니다.");
    				PopupItem pItem = new PopupItem();
    				pItem.SetData("알림", strMsg, "확인", POPUP_RC_SAME_START_GOAL);
    				NaviPopupMgr.ShowActyPopup(this, IntentCodeDef.ACTY_POPUP, pItem, NaviPopupMgr.SYNC_TYPE_SEQUENCE);
    			    bClicked = false;
    			    bPlaning = false;
    				return;
                }
				
                // Route result with the scaled X/Y values; coordinate type 0 here, while the popup
                // path sends lon/lat with type 2.
                intent.putExtra("RpType", 1);
				intent.putExtra("RpXpos", x);
				intent.putExtra("RpYpos", y);
				intent.putExtra("RpCoordType", 0);
				intent.putExtra("RpPoiName", name);
				
				intent.putExtra("HISTORY", HistoryMgr.getInstance().MakePositionViewStr());
				SetResultForMainPage( IntentCodeDef.RESULT_CODE_ROUTEPLAN, intent);
				finish();
			}
		}
		else
		{
			// Map-move path: the same lookup in MAP_MOVE mode, returned as a position result with
			// toast and marker flags set.
			SearchNativeMgr.AddrProcessDirectRouteOrMapMove(CustomDefine.MAP_MOVE, currentAddressSrchInfo.nAddrStep, position, pointData);
			DebugLog.i(TAG, "position="+position+" | step="+currentAddressSrchInfo.nAddrStep);
			String name = pointData.m_strPoiName;
			int x =(int)(pointData.m_nPointX * 1.2);
			int y =pointData.m_nPointY ;
			DebugLog.i(TAG, "x="+x+" | y="+y);
			
			if(x<=0 || y<=0)
			{
				SimpleMessage("좌표가 존재하지 않습니다.", -1);
				return;
			}
			
			Intent intent = new Intent();
			intent.putExtra("SELECTED_DESTINATION_POS_DPX", x);
			intent.putExtra("SELECTED_DESTINATION_POS_DPY", y);
			intent.putExtra("SELECTED_DESTINATION_SHOW_TOAST", true);
			intent.putExtra("SELECTED_DESTINATION_SHOW_FINGER", true);
			intent.putExtra("SELECTED_DESTINATION_TITLE", name);
			intent.putExtra("IS_DIRECT_ROUTE_SEARCH", false);
			
			intent.putExtra("HISTORY", HistoryMgr.getInstance().MakePositionViewStr());
			intent.putExtra("FROMROUTEPOINT", fromRoutePoint);
			intent.putExtra("nResType",0);
				
			SetResultForMainPage(IntentCodeDef.RESULT_CODE_POSITON, intent);
			finish();
		}
	}
	
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);

		selectListItemIndex = position;
		bPlaning = true;
		
		if(currentAddressSrchInfo.nAddrStep == 4
				|| currentAddressSrchInfo.nAddrStep == 5
				|| currentAddressSrchInfo.nAddrStep == 6
				|| currentAddressSrchInfo.nAddrStep == 12 //건물번호 단계인 경우 길찾기 복귀
				)//지번,업체,아파트,건물번호단계인경우만 목적지 등록기능
		{
			DoRecenctAction(position, true);
		}
		else
		{
			DebugLog.d(TAG, "currentStep : "+currentAddressSrchInfo.nAddrStep+" , nextStep: "+currentStep);
			AddrResultItem item = (AddrResultItem) l.getItemAtPosition(position);
			currentName = item.strString1;
			DebugLog.d(TAG, "currentName : "+ currentName);
			
			// SEJONG and any district choice (step 1) first ask whether to search by road name or
			// by lot address; addrlistener continues from there.
			if(currentName.equals(SEJONG))
			{
				ShowDialog(INAVI_SELECTION_ADDRESS_TYPE, null, null);
				return;
			}
			
			if(currentAddressSrchInfo.nAddrStep == 1){
				ShowDialog(INAVI_SELECTION_ADDRESS_TYPE, null, null);
				return;
			}
			
			if(currentAddressSrchInfo.nAddrStep ==2){
				currentAddressSrchInfo.nDONGIndex = selectListItemIndex;
				// A nonzero nInteger2 goes straight to the apartment/lot choice; zero opens the
				// village level (step 3) first.
				if(item.nInteger2 != 0){
					ShowDialog(INAVI_SELECTION_LAST_ADDRESS_TYPE, null, null);
					return;
				} else {
					currentStep = 3;
				}
			} else if(currentAddressSrchInfo.nAddrStep == 3){
				currentAddressSrchInfo.nRIIndex = selectListItemIndex;
				ShowDialog(INAVI_SELECTION_LAST_ADDRESS_TYPE, null, null);
				return;
			} else if( currentAddressSrchInfo.nAddrStep == 11 )
			{
				currentAddressSrchInfo.szQuery = "";
				currentAddressSrchInfo.bPrevSan = false;
				confirmDataList(12);
				return;
			}

			// Usual move one level deeper: the placeholder chip takes the chosen name, the state
			// advances, and the new list starts at the top.
			changeLayout(currentName, true);
			makeSearchFormat();
			ResetList();
			_adapter.notifyDataSetChanged();
			m_addrSearchList.setAdapter(null);
			m_addrSearchList.setAdapter(_adapter);
			m_addrSearchList.setSelection(0);
			
			ShowChosungIndexFirst();
		}
	}	

	/**
	 * Delivers a result with request code 0 to the parent's onActivityResult when there is a
	 * parent (otherwise to this activity's own handling), and also sets it as this activity's
	 * result.
	 */
	private void SetResultForMainPage( int resultCode, Intent intent) {
		ActySearchMainPage parent = (ActySearchMainPage)getParent();
		if( parent != null){
			parent.onActivityResult(0,resultCode,intent);
		}else{
			super.onActivityResult(0,resultCode,intent);
		}
		setResult(resultCode, intent);
	}

	/**
	 * Route-point mode never takes the back-press flag from the parent.
	 */
	private void SetBackPressed(){
		if(!fromRoutePoint)
		{
			m_bOnBackPressed = GetBackPressedFromParent();
		}
	}

	/**
	 * Asks the parent whether this tab, identified by the TABIDX extra, was reached through back
	 * press; it answers false when there is no parent or no tab index.
	 */
	private boolean GetBackPressedFromParent(){
		boolean bBackPressed = false;

		ActySearchMainPage parent = (ActySearchMainPage)getParent();
		int nCurTabIdx = getIntent().getIntExtra("TABIDX", -1);
		if(parent != null && nCurTabIdx >= 0) {
			bBackPressed = parent.getBackPressed(nCurTabIdx);
		}
		return bBackPressed;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		ActySearchMainPage parent = (ActySearchMainPage)getParent();
		if( parent != null){
			parent.onActivityResult(requestCode, resultCode, data);
		}else{
			super.onActivityResult(requestCode, resultCode, data );
		}

		if( requestCode == IntentCodeDef.ACTY_POPUP ){
			ShowPopupResult(resultCode);
		}
	}

	/**
	 * Completes the goal confirmation started in DoRecenctAction, then always ends the popup with
	 * SetEndPopup.
	 */
	private void ShowPopupResult(int resultCode) {
		int nRetValue = NaviPopupMgr.GetIntRetVal();
		switch(resultCode){
		case POPUP_RC_CHECK_POINT:
			if(nRetValue == NaviPopupMgr.BTN_POSITIVE){
				// The same-point flag stored with the popup still blocks the route after the user
				// confirms.
				boolean btempB = NaviPopupMgr.GetCurrentBooleanParam();//경유지와 같은 지점
				if(btempB){
					// 알림창
					String strMsg = String.format("출발지와 목적지가 동일합니다.");
    				PopupItem pItem = new PopupItem();
    				pItem.SetData("알림", strMsg, "확인", POPUP_RC_SAME_START_GOAL);
    				NaviPopupMgr.ShowActyPopup(this, IntentCodeDef.ACTY_POPUP, pItem, NaviPopupMgr.SYNC_TYPE_SEQUENCE);
					break;
				}
								
				String strObjParam = (String)NaviPopupMgr.GetCurrentObjParam();
				String strParam = NaviPopupMgr.GetCurrentStrParam();
				// The object parameter is "lon|lat", so "12|34" gives a lon of 12 and a lat of 34.
				String [] str = strObjParam.split("\\|");
				
				int nLon = Integer.valueOf(str[0]);
                int nLat = Integer.valueOf(str[1]);
				
				Intent intent = new Intent();
				intent.putExtra("RpType", 1);
				intent.putExtra("RpXpos", nLon);
                intent.putExtra("RpYpos", nLat);
                // Coordinate type 2 marks these values as lon/lat, unlike the type 0 X/Y result in
                // DoRecenctAction.
                intent.putExtra("RpCoordType", 2);
                intent.putExtra("RpPoiName", strParam);
                
				intent.putExtra("HISTORY", HistoryMgr.getInstance().MakePositionViewStr());
				SetResultForMainPage( IntentCodeDef.RESULT_CODE_ROUTEPLAN, intent);
			    finish();
			}
			
				
			break;
		default:
				break;
		}
		
		NaviPopupMgr.SetEndPopup(resultCode);
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		chosungLayout.removeAllViews();
		makeChosung(newConfig.orientation);
		
		stepsScroll.postDelayed(new Runnable()
		{
			public void run()
			{
				handler.sendEmptyMessage(1);
			}
		}, 100);

		// The soft keyboard is hidden when the configuration reports HARDKEYBOARDHIDDEN_YES.
		if(this.getResources().getConfiguration().hardKeyboardHidden
	             == Configuration.HARDKEYBOARDHIDDEN_YES){
			 InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			 imm.hideSoftInputFromWindow(searchText.getWindowToken(), 0);
		}
	}
		
	
	/**
	 * Scrolls the breadcrumb row to its newest chip; it acts the same for any message.
	 */
	private Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			stepsScroll.fullScroll(ScrollView.FOCUS_RIGHT);
			stepsScroll.postInvalidate();
		}
	};
	
	/**
	 * Builds and shows the dialog for id and returns it; an unknown id shows nothing and returns
	 * the last dialog made, which may be null.
	 */
	public Dialog ShowDialog(byte id, String message, String reserved){
		switch ( id ) {
		case INAVI_SELECTION_ADDRESS_TYPE:	// 새주소/구주소 선택
			AddressDialogData data1=new AddressDialogData();
			data1.setTopText("새주소 검색");
			data1.setBottomText("도로명으로 검색");
			data1.setSelected(true);
						
			AddressDialogData data2=new AddressDialogData();
			data2.setTopText("구주소 검색");
			data2.setBottomText("지번, 아파트명으로 검색");
			data2.setSelected(false);
			
			ArrayList<AddressDialogData> ttt = new ArrayList<AddressDialogData>();
			ttt.add(data1);
			ttt.add(data2);
						
			// The list jumps to the top while the dialog is open; cancel scrolls it back to this
			// saved row.
			final int index = m_addrSearchList.getFirstVisiblePosition();
			m_addrSearchList.setSelection(0);
			m_regist_posdlgbuiler = NaviDialog.MakeListViewDlg2line(this,"검색방법 선택", ttt, addrlistener)
					.setPositiveButton("취소",new DialogInterface.OnClickListener() {//dialog의 가장 오른쪽 버튼
						public void onClick(DialogInterface dialog, int whichButton)
						{
							m_addrSearchList.setSelection(index);
							dialog.dismiss();
						}
					 });
				
			m_regist_posdlg = m_regist_posdlgbuiler.create();
				
			if (m_regist_posdlg != null)
				m_regist_posdlg.show();
			break;
		case INAVI_SELECTION_LAST_ADDRESS_TYPE:	// 아파트/지번 선택
			// Rows come from R.array.LastAddressType; addrLastlistener treats row 0 as apartment
			// and any other row as lot.
			m_regist_posdlgbuiler = NaviDialog.MakeListViewDlg(this,"검색방법 선택", R.array.LastAddressType, addrLastlistener, -1)
				.setPositiveButton("취소",new DialogInterface.OnClickListener() {//dialog의 가장 오른쪽 버튼
					public void onClick(DialogInterface dialog, int whichButton)
					{
						dialog.dismiss();
					}
				 });
			
			m_regist_posdlg = m_regist_posdlgbuiler.create();
			
			if (m_regist_posdlg != null)
				m_regist_posdlg.show();
			break;
		default:
			break;
		}
		return m_regist_posdlg;
		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.acty_addrlist);

		searchText = (EditText) findViewById(R.id.Edit_SearchName);
		allSearchBt = (Button) findViewById(R.id.Edit_AllBtn);
		searchBt = (ImageView) findViewById(R.id.Edit_SearchBtn);
		editLayout = (FrameLayout) findViewById(R.id.Edit_layout);
		helpLayout = (LinearLayout) findViewById(R.id.helptext);
		chosungPopTextView = (TextView)findViewById(R.id.chosung_popup);
        
        LinearLayout imgBtnModify = (LinearLayout) findViewById(R.id.btnc);
        imgBtnModify.setBackgroundColor(Color.TRANSPARENT);
        imgBtnModify.setBackgroundResource(R.drawable.menu_btn_bg);
        // Cancel calls the superclass back handling directly.
        imgBtnModify.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				superBackPress();
			}
		});
        ImageView imgviewIcon = (ImageView) imgBtnModify.findViewById(R.id.ivIcon);
        imgviewIcon.setImageResource(R.drawable.bottom_menu_cancel);
        TextView tvText = (TextView)imgBtnModify.findViewById(R.id.tvText);
        tvText.setText("취소");
		
		chosungLayout = (ChosungLayout)findViewById(R.id.chosung_layout);
		// The overlay reports through these callbacks: jumping to a row shows that row's letter in
		// the popup text view and moves the list there.
		chosungLayout.setChosungListener(
		new ChosungListener(){

			@Override
			public void setVisibleText(int visibility) {
				chosungPopTextView.setVisibility(visibility);
			}

			@Override
			public void setScrollBarEnabled(boolean enabled) {
				getListView().setVerticalScrollBarEnabled(enabled);
			}

			@Override
			public void setPoisition(int position,String text) {
				getListView().setSelection(position);
				chosungPopTextView.setText(text);
				chosungPopTextView.setVisibility(View.VISIBLE);
			}
			
		}
		);
		chosungLayout.bringToFront();

		stepsScroll = (HorizontalScrollView) findViewById(R.id.steps_scroll);
		// Chooses the keypad before the touch is handled, so the input type is already right when
		// the keyboard opens; returning false lets the field handle the touch as usual.
		searchText.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (currentAddressSrchInfo.nAddrStep == 4 || currentAddressSrchInfo.nAddrStep == 5) {
					// M380S, M380K, M380W, M430W, E140S, E140K, E140L, SHW-M305W, SHW-M305S, M180S, M180K, M180L,M180W, E150S,E150K,E150L, YP-GB1, YP-GB70 만 문자입력키패드로 
					// 나머지는 숫자로 변경
					String strModel = Build.MODEL;
					// Lot and building steps use the phone keypad (digits and dash), except on the
					// device models listed here, which get the text keypad.
					if ((strModel.compareToIgnoreCase("SHW-M380S") != 0) &&
						(strModel.compareToIgnoreCase("SHW-M380K") != 0) &&
						(strModel.compareToIgnoreCase("SHW-M380W") != 0) &&
						(strModel.compareToIgnoreCase("SHW-M430W") != 0) &&
						(strModel.compareToIgnoreCase("SHV-E140S") != 0) &&
						(strModel.compareToIgnoreCase("SHV-E140K") != 0) &&
						(strModel.compareToIgnoreCase("SHV-E140L") != 0 ) &&
						(strModel.compareToIgnoreCase("SHW-M305W") != 0 ) &&
						(strModel.compareToIgnoreCase("SHW-M305S") != 0 ) &&
						(strModel.compareToIgnoreCase("SHW-M180S") != 0 ) &&
						(strModel.compareToIgnoreCase("SHW-M180K") != 0 ) &&
						(strModel.compareToIgnoreCase("SHW-M180L") != 0 ) &&
						(strModel.compareToIgnoreCase("SHW-M180W") != 0 ) &&
						(strModel.compareToIgnoreCase("SHV-E150S") != 0 ) &&
						(strModel.compareToIgnoreCase("SHV-E150K") != 0 ) &&
						(strModel.compareToIgnoreCase("SHV-E150L") != 0 ) &&
						(strModel.compareToIgnoreCase("YP-GB1") != 0 ) &&
						(strModel.compareToIgnoreCase("YP-GB70") != 0 ) )
					{
						searchText.setInputType(InputType.TYPE_CLASS_PHONE);						
					}
					else
					{
						searchText.setInputType(InputType.TYPE_CLASS_TEXT);
					}
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.showSoftInput(searchText, 0);
					searchText.requestFocus();
				}
				else if(currentAddressSrchInfo.nAddrStep == 12)//건물번호
				{
					// M380S, M380K, M380W, M430W, E140S, E140K, E140L, SHW-M305W, SHW-M305S, M180S, M180K, M180L,M180W, E150S,E150K,E150L, YP-GB1, YP-GB70 만 문자입력키패드로 
					// 나머지는 숫자로 변경
					String strModel = Build.MODEL;
					if ((strModel.compareToIgnoreCase("SHW-M380S") != 0) &&
							(strModel.compareToIgnoreCase("SHW-M380K") != 0) &&
							(strModel.compareToIgnoreCase("SHW-M380W") != 0) &&
							(strModel.compareToIgnoreCase("SHW-M430W") != 0) &&
							(strModel.compareToIgnoreCase("SHV-E140S") != 0) &&
							(strModel.compareToIgnoreCase("SHV-E140K") != 0) &&
							(strModel.compareToIgnoreCase("SHV-E140L") != 0 ) &&
							(strModel.compareToIgnoreCase("SHW-M305W") != 0 ) &&
							(strModel.compareToIgnoreCase("SHW-M305S") != 0 ) &&
							(strModel.compareToIgnoreCase("SHW-M180S") != 0 ) &&
							(strModel.compareToIgnoreCase("SHW-M180K") != 0 ) &&
							(strModel.compareToIgnoreCase("SHW-M180L") != 0 ) &&
							(strModel.compareToIgnoreCase("SHW-M180W") != 0 ) &&
							(strModel.compareToIgnoreCase("SHV-E150S") != 0 ) &&
							(strModel.compareToIgnoreCase("SHV-E150K") != 0 ) &&
							(strModel.compareToIgnoreCase("SHV-E150L") != 0 ) &&
							(strModel.compareToIgnoreCase("YP-GB1") != 0 ) && 
							(strModel.compareToIgnoreCase("YP-GB70") != 0 ) )
						{
							searchText.setInputType(InputType.TYPE_CLASS_PHONE);
						}
						else
						{
							searchText.setInputType(InputType.TYPE_CLASS_TEXT);
						}
						InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.showSoftInput(searchText, 0);
						searchText.requestFocus();

				}
				else
				{
					searchText.setInputType(InputType.TYPE_CLASS_TEXT);
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.showSoftInput(searchText, 0);
					searchText.requestFocus();
				}
				
				return false;
			}
		});
		searchText.setOnEditorActionListener(new TextView.OnEditorActionListener(){
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if(actionId == EditorInfo.IME_ACTION_DONE ||
						(event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))){
					// The "산" prefix counts as one character, so a lot entry must be longer than 1
					// to pass.
					int limitCnt = 0;
					if((currentAddressSrchInfo.nAddrStep == 4 || currentAddressSrchInfo.nAddrStep == 5)&&searchText.getText().toString().startsWith("산")){
						limitCnt=1;
					}
					if(IsValidCheck(v.getText().toString(),limitCnt)){
						actReSearch();
					}
					else
					{
						// Returning true consumes the action, so invalid input neither searches
						// nor falls through to the default Done handling.
						return true;
					}
				}
				return false;
			}
		});

		searchText.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {
				
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// On every edit this removes spaces and limits the text to 8 characters; it also
				// toggles the "산" button on lot steps and enables the search button only for valid
				// input.
				String str = searchText.getText().toString();
				String tmpString = new String(s.toString());
				int nDeleteIndex = -1;
				StringBuffer d = new StringBuffer(tmpString);
				boolean bNotTrimed = true;
				// Removes every space and keeps the index of the last one removed, so the cursor
				// can return there; for example "12 3" becomes "123" with nDeleteIndex 2.
				while(bNotTrimed)
				{
					int nIndex = tmpString.indexOf(' ');
					if (nIndex != -1) {
						d.deleteCharAt(nIndex);
						tmpString = d.toString();
						nDeleteIndex = nIndex;
					} else {
						bNotTrimed = false;
					}
				}
				int limitCnt = 0;

				// On lot steps, text that already starts with "산" disables the prefix button.
				if( currentAddressSrchInfo.nAddrStep == 4 || currentAddressSrchInfo.nAddrStep == 5)
				{
					if(str.startsWith("산")){
						allSearchBt.setEnabled(false);
						allSearchBt.getBackground().setAlpha(50);
						limitCnt=1;
					}
					else
					{
						allSearchBt.setEnabled(true);
						allSearchBt.getBackground().setAlpha(255);
					}
				}
				if(IsValidCheck(str,limitCnt))
				{
					searchBt.setEnabled(true);
					searchBt.setAlpha(255);
				}
				else
				{
					searchBt.setEnabled(false);
					searchBt.setAlpha(50);
				}

				// Text longer than 8 characters is cut to its first 8, for example "123456789"
				// becomes "12345678".
				if (s.length() > 8) {
					tmpString = str.substring(0, 8);
				}
				// setText runs this watcher once more, but the new text is then unchanged, so the
				// rewrite stops after one pass.
				if (!s.toString().equals(tmpString))
				{
					searchText.setText(tmpString);
					if (nDeleteIndex >= 0 && tmpString.length()>nDeleteIndex) {
						searchText.setSelection(nDeleteIndex);
					} else if (tmpString.length() > 0) {
						searchText.setSelection(tmpString.length());
					} else {
						searchText.setSelection(0);
					}
				}
			}
		});
		allSearchBt.setOnClickListener(clickListener);
		searchBt.setOnClickListener(clickListener);

		stepsLayout = (LinearLayout) findViewById(R.id.steps_layout);
		SearchAdapter = NaviDataController.getSearchAdapter();
		// After a back press, the route-point mode and slot come from the adapter; otherwise they
		// come from the intent and are saved to the adapter for that later return.
		if( getIntent().getBooleanExtra("bOnBackPressed", false) ){
			m_bOnBackPressed = true;
			fromRoutePoint = SearchAdapter.isFromRoutePoint();
			fromRoutePointPosition = SearchAdapter.getFromRoutePointPosition();
		}else{
			fromRoutePoint= getIntent().getBooleanExtra("FROMROUTEPOINT", false);
			SearchAdapter.setFromRoutePoint(fromRoutePoint);
			fromRoutePointPosition = getIntent().getIntExtra("position", -1);
			SearchAdapter.setFromRoutePointPosition(fromRoutePointPosition);
		}
		
		View viewTitle = findViewById(R.id.include1);
		if(fromRoutePoint)
		{
			((TextView)findViewById(R.id.title_text)).setText("주소검색");
			viewTitle.setVisibility(View.VISIBLE);
		}
		else
		{
			viewTitle.setVisibility(View.GONE);
		}
		
		SetBackPressed();

		list = new ArrayList<AddrResultItem>();
		m_addrSearchList = (ListView)findViewById(android.R.id.list);
		m_TextNotFound = (LinearLayout) findViewById(R.id.TextNotFound);
		_adapter = new NaviAddressSearchAdapter(getApplicationContext(), R.layout.namelistrow_folder,list);
		setListAdapter(_adapter);
		_adapter.setClickedListener(clickListener);
		_adapter.notifyDataSetChanged();
		m_addrSearchList.setSelection(0);
		if(m_bOnBackPressed)
			getListView().invalidate();
		m_addrSearchList.setOnScrollListener(new OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				m_ScrollState = scrollState;
			}
			
			@Override
			public void onScroll(AbsListView view,
					int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {
				
				// The overlay is never shown in landscape or on steps 0 and 12.
				if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
					return;
				
				if(currentAddressSrchInfo.nAddrStep == 0 ||currentAddressSrchInfo.nAddrStep == 12)
				{
					return;
				}
				// Scrolling while the overlay is visible restarts its thread.
				if(chosungLayout.getVisibility() == View.VISIBLE)
				{
					chosungLayout.startThread();
				}
				// Shows the overlay once the first row is more than a page from the anchor, or the
				// list reaches its end, or it comes back to the top; staying at the top does not
				// count. With anchor 0 and 8 visible rows, reaching row 9 qualifies, and row 9
				// becomes the new anchor.
				if((firstVisibleItem>scrollFirstItemIndex+visibleItemCount||firstVisibleItem<scrollFirstItemIndex-visibleItemCount||
					firstVisibleItem+visibleItemCount>=totalItemCount||(firstVisibleItem==0&&scrollFirstItemIndex!=0))
					&& !(firstVisibleItem==0&&scrollFirstItemIndex==0)
				  )
				{
					if(m_ScrollState != OnScrollListener.SCROLL_STATE_IDLE)
					{
						if(chosungLayout.getVisibility()==View.GONE||chosungLayout.getVisibility()==View.INVISIBLE)
						{
							chosungLayout.setVisibility(View.VISIBLE);
							getListView().setVerticalScrollBarEnabled(false);
							scrollFirstItemIndex=firstVisibleItem;
							chosungLayout.startThread();
						}
						DebugLog.d(TAG, "total="+totalItemCount);
					}
				}
			}
		});

	
		// A return via back press rebuilds the saved breadcrumb; the all button stays disabled
		// while the restored field is empty.
		if(m_bOnBackPressed)
		{
			ArrayList<HistoryAddressTag> tags = SearchAdapter.getAddressSearchHistory();
			rollbackHistory(tags);
			if( searchText.getText().length() == 0 ){
				allSearchBt.setEnabled(false);
				allSearchBt.getBackground().setAlpha(50);
			}
			m_bOnBackPressed = false;
		}
		else
		{
			// A fresh start: changeLayout does nothing with no chips, so ResetList adds the first
			// chip with the top-level label.
			currentName = DEFAULT_MAP.get(0);
			changeLayout(currentName, false);
			makeSearchFormat();
			ResetList();
		}

		chosungLayout.setVisibility(View.GONE);
		_adapter.notifyDataSetChanged();
	}
	@Override
	protected void onStart() {
		// Each start reports result code 0 with this intent to the parent, before
		// IS_DIRECT_ROUTE_SEARCH and strName are added to the same intent.
		SetResultForMainPage(0, getIntent());
		getIntent().putExtra("IS_DIRECT_ROUTE_SEARCH", true);
		getIntent().putExtra("strName", "ActySavepoint");
		super.onStart();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		finish();
	}

	@Override
	protected void onPause() {
		super.onPause();
		
		// Hides the keyboard whenever the screen leaves the foreground.
		InputMethodManager inputManager =(InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if(inputManager != null)
    		inputManager.hideSoftInputFromWindow(searchText.getWindowToken(), 0); 
	}
	
	/**
	 * Calls the superclass back handling so the cancel listener can reach it from inside the
	 * anonymous class.
	 */
	private void superBackPress(){
		super.onBackPressed();
	}
	@Override
	protected void onResume() {
		super.onResume();
		bClicked = false;
	}
	
	/**
	 * Index of the first visible row when the overlay last appeared; onScroll measures page-sized
	 * jumps from it.
	 */
	private int scrollFirstItemIndex=0;

	/**
	 * Shows the overlay at the top of a new list, but only when it has entries and the list has
	 * more rows than fit on one page.
	 */
	public void ShowChosungIndexFirst() {
		if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
			return;
		
		if(currentAddressSrchInfo.nAddrStep == 0 ||currentAddressSrchInfo.nAddrStep == 12)
		{
			return;
		}
		if ( (chosungLayout.getVisibility() == View.GONE || chosungLayout.getVisibility()
				  == View.INVISIBLE )) {
			int nHeight = m_addrSearchList.getHeight();
			int nDvHeight = getResources().getDimensionPixelSize(R.dimen.menu_listhsize);
			// Rows per page from the list height over the row height, for example 800 / 100 = 8,
			// so at least 9 rows are needed to show the overlay.
			int nItemCountPerPage = nHeight/nDvHeight;
			if(chosungLayout.getLayoutChildViewCount()>0&&m_addrSearchList.getCount()>nItemCountPerPage) {
				chosungLayout.setVisibility(View.VISIBLE);
				getListView().setVerticalScrollBarEnabled(false);
				scrollFirstItemIndex=0;
				chosungLayout.startThread();
			}
		}
	}
	
	/**
	 * Result codes for the goal confirmation and the same-point notice; ShowPopupResult acts only
	 * on the confirmation.
	 */
	private final int POPUP_RC_CHECK_POINT                    = 1000;
    private final int POPUP_RC_SAME_START_GOAL         = 1001;
}
