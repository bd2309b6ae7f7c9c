/*
 * Runs a search screen with a keyword box and a paged grid of category buttons, and either one
 * launches a search activity. The car and map-move coordinates and the route flags come from the
 * launch extras or the search adapter, and are copied onto every search intent. When a search
 * starts, a network check picks the online search activity or the local one. A text watcher tied
 * to the same choice filters the keyword as it is typed. Results come back through
 * onActivityResult, which forwards them to the parent activity, passes selection codes up and
 * finishes, or reopens the local search after an online failure.
 */
package com.pritabex.sundo.inavi3d.rsearch.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pritabex.sundo.inavi3d.CommonDef;
import com.pritabex.sundo.inavi3d.HistoryMgr;
import com.pritabex.sundo.inavi3d.IntentCodeDef;
import com.pritabex.sundo.inavi3d.NaviDataController;
import com.pritabex.sundo.inavi3d.R;
import com.pritabex.sundo.inavi3d.activity.MainActivity;
import com.pritabex.sundo.inavi3d.activity.search.ActySearchMainPage;
import com.pritabex.sundo.inavi3d.rsearch.category.Categories;
import com.pritabex.sundo.inavi3d.rsearch.category.Category;
import com.pritabex.sundo.inavi3d.rsearch.category.CategoryPager;
import com.pritabex.sundo.inavi3d.rsearch.def.DefRSearch;

import java.util.regex.Pattern;

public class ActyCate extends MainActivity implements TextView.OnEditorActionListener {

	/**
	 * True when the network was reachable at creation or at the last search launch. It picks both
	 * the target search activity and the space-stripping mode of the text watcher.
	 */
	private boolean m_isRSearch = false;

	public boolean isRoute = true;
	/**
	 * -1 means the intent did not supply a coordinate; onCreate then replaces all four values with
	 * the search adapter's positions.
	 */
	public int m_nCarX = -1;
	public int m_nCarY = -1;
	public int m_nMoveX = -1;
	public int m_nMoveY = -1;
	public boolean bGuide = true;
	/**
	 * One request code is shared by the online and local search launches, so onActivityResult
	 * tells outcomes apart only by result code.
	 */
	private final static int PROCESS_ACTIVITY_RESULT = 3;
	
	private LinearLayout m_llKeywordBar = null;
	private EditText m_etKeyword = null;
	private ImageView m_ivSearch = null;

	private ImageView m_ivPageIndicator1 = null;
	private ImageView m_ivPageIndicator2 = null;

	/**
	 * Portrait uses 3x4 and landscape 2x6, so both orientations hold 12 categories per page and
	 * the page count stays the same on rotation.
	 */
	private final static int CATE_ROW_PORT = 3;
	private final static int CATE_COL_PORT = 4;
	private final static int CATE_ROW_LAND = 2;
	private final static int CATE_COL_LAND = 6;

	private ViewPager m_pagerCate = null;
	private PagerAdapterClass m_adtCate = null;

	private boolean m_bFromMap = false;
	private boolean fromRoutePoint = false;
	private int fromRoutePointPosition = -1;
	
	/**
	 * Read by InitKeywordBar to skip forcing the soft keyboard when the screen is reopened by a
	 * back press, then cleared at the end of onCreate.
	 */
	private boolean m_bOnBackPressed = false;
	/**
	 * The watcher currently attached to the keyword box, kept so that setTextWatcher can detach it
	 * before attaching a new one.
	 */
	TextWatcher m_nowTextWatcer = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		if(!HistoryMgr.getInstance().getHistory().contains("ActySearchMainPage")) {
			m_bFromMap = true;
		}

		this.setContentView(R.layout.rsearch_r_cate);

		fromRoutePoint = getIntent().getBooleanExtra("FROMROUTEPOINT", false);
		fromRoutePointPosition = getIntent().getIntExtra("position",-1);
		m_bOnBackPressed = getIntent().getBooleanExtra("bOnBackPressedReal", false);
		isRoute = getIntent().getBooleanExtra("IsRoute", false);

		m_nCarX = getIntent().getIntExtra("around_center_x", -1);
		m_nCarY = getIntent().getIntExtra("around_center_y", -1);
		m_nMoveX = getIntent().getIntExtra("around_move_x", -1);
		m_nMoveY = getIntent().getIntExtra("around_move_y", -1);

		// If either car coordinate is missing, all four values are taken from the search adapter
		// together, so car and move positions always come from the same source.
		if(m_nCarX < 0 || m_nCarY < 0) {
			m_nCarX = NaviDataController.getSearchAdapter().getCarPosX();
			m_nCarY = NaviDataController.getSearchAdapter().getCarPosY();
			m_nMoveX = NaviDataController.getSearchAdapter().getMapMoveX();
			m_nMoveY = NaviDataController.getSearchAdapter().getMapMoveY();
		}

		bGuide = getIntent().getBooleanExtra("is_status_guide", true);
		// This adapter value replaces whatever the history check above set, and it alone decides
		// the title and keyword-bar visibility below.
		m_bFromMap = NaviDataController.getSearchAdapter().getFromMap();
		m_isRSearch = CommonDef.IsNetworkAvailable(this);

		// m_bFromMap, fromRoutePoint and m_isRSearch must be set before these calls, because the
		// title, the keyword bar and the watcher mode all read them.
		InitTitle();
		InitKeywordBar();
		InitCategoryPager();
		m_bOnBackPressed = false;
		
	}

	/**
	 * Returns an empty string when nothing was saved; it returns null only if the preferences
	 * object itself is null.
	 */
	private String LoadSearchKeyword() {

		String strKeyword = null;
		SharedPreferences prefs = getSharedPreferences("inavi", 0);
		if (prefs != null) {
			strKeyword = prefs.getString("searchhistory", "");
		}

		return strKeyword;
	}

	public void ShowKeyboardNInitKeyword() {
		String strKeyword = LoadSearchKeyword();
		
		if (strKeyword != null) {
			m_etKeyword.setText(strKeyword);
			m_etKeyword.invalidate();			
			// Selecting the whole restored keyword lets the first keystroke replace it rather than
			// append to it.
			m_etKeyword.setSelection(0, m_etKeyword.getText().length());
		}

		ShowKeyboard();
	}
	
	public void ShowKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(m_etKeyword, 0);
	}

	/**
	 * Writes the same "inavi"/"searchhistory" entry that LoadSearchKeyword reads, and it is called
	 * on every search launch.
	 */
	private void SaveSearchKeyword() {
		String strKeyword = m_etKeyword.getText().toString();

		SharedPreferences prefs = getSharedPreferences("inavi", 0);
		SharedPreferences.Editor edit = prefs.edit();
		edit.putString("searchhistory", strKeyword);
		edit.commit();
	}

	private void InitTitle() {
		View viewTitle = findViewById(R.id.include1);

		if(m_bFromMap) {
			((TextView) findViewById(R.id.title_text)).setText("주변검색");
			if (m_isRSearch) {
				((ImageView) findViewById(R.id.title_image)).setImageResource(R.drawable.icon_wifi_able);
			} else {
				((ImageView) findViewById(R.id.title_image)).setImageResource(R.drawable.icon_wifi_disable);
			}

			visibleGoneView(viewTitle, true);

		}else if(fromRoutePoint){
			((TextView) findViewById(R.id.title_text)).setText("통합검색");
			if (m_isRSearch) {
				((ImageView) findViewById(R.id.title_image)).setImageResource(R.drawable.icon_wifi_able);
			} else {
				((ImageView) findViewById(R.id.title_image)).setImageResource(R.drawable.icon_wifi_disable);
			}

			visibleGoneView(viewTitle, true);

		} else {
			visibleGoneView(viewTitle, false);
		}
	}
	
	private void InitKeywordBar() {
		m_llKeywordBar = (LinearLayout) findViewById(R.id.llSearchBar);
		m_etKeyword = (EditText) findViewById(R.id.etKeyword);
		m_ivSearch = (ImageView) findViewById(R.id.ivSearch);
		String strTempKeyword = "";
		m_etKeyword.setText(strTempKeyword);
		m_etKeyword.setSelection(strTempKeyword.length());
		m_etKeyword.setOnEditorActionListener(this);

		setTextWatcher(m_isRSearch);
		
		m_etKeyword.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				m_etKeyword.setInputType(1);	// TYPE_CLASS_TEXT
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		        imm.showSoftInput(m_etKeyword, 0);
			}
		});

		m_ivSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onSearch();
			}
		});

		// Opened from the map, the screen shows only categories, so the keyword bar is hidden and
		// the saved keyword is not restored.
		if(m_bFromMap) {
			visibleGoneView(m_llKeywordBar, false);
		} else {
			visibleGoneView(m_llKeywordBar, true);
		}

		String strKeyword = LoadSearchKeyword();
		// The visibility check depends on the visibleGoneView call just above, so a hidden bar
		// never gets focus or the keyboard.
		if (strKeyword != null && m_llKeywordBar.getVisibility() == View.VISIBLE) {		
			
			m_etKeyword.setText(strKeyword);
			m_etKeyword.invalidate();			
			m_etKeyword.setSelection(0, m_etKeyword.getText().length());			
			
			// Forcing the keyboard open happens only on a fresh open, not when the screen comes
			// back through a back press.
			if( m_bOnBackPressed ==false){
				m_etKeyword.requestFocus();
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
			}
			
		}		
		
	}

	public void setTextWatcher(final boolean bIsRSearch){
		
		TextWatcher TWatcher = new TextWatcher() {

			public void afterTextChanged(Editable arg0) { }
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) { }
			
			// In local mode "a b c" loses the space at index 1 ("ab c"), then the one at index 2
			// ("abc"), leaving nDeleteIndex = 2. After the length limit, the text is written back
			// only if it changed.
			public void onTextChanged(CharSequence str, int arg1, int arg2,	int arg3) { 
				
				String tmpString = new String(str.toString());
				int nDeleteIndex = -1;
				
				// local search does not accept spaces
				if(!bIsRSearch){
					StringBuffer buffer = new StringBuffer(tmpString);
					boolean bNotTrimed = true;
					// Each pass removes the first remaining space and records its index, so
					// nDeleteIndex ends up at the position of the last space removed.
					while(bNotTrimed){
						int nIndex = tmpString.indexOf(' ');
						if(nIndex != -1){
							buffer.deleteCharAt(nIndex);
							tmpString = buffer.toString();
							nDeleteIndex = nIndex;	
							continue;
						}
						bNotTrimed = false;
					}
					tmpString = tmpString.trim();
				}				
				
				// The search button state is judged on the filtered but not yet truncated text.
				setEditSearchKeyEnable(IsValidCheck(tmpString)); 
				
				// limit to 11 characters, or 12 for a phone number
				if(tmpString.length() > 11){

					// A text longer than 11 characters that matches the dashed phone pattern may
					// keep up to 12. For example "010-1234-56789" (14 characters) becomes
					// "010-1234-567", and "02-1234-5678" (12 characters) stays unchanged. Any
					// other text is cut to 11 characters.
					if(Pattern.matches("^\\d{2,3}-\\d{3,4}-\\d{3,5}$", tmpString)){
						if(tmpString.length() >= 13) tmpString = tmpString.substring(0,12);
					}else{
						tmpString = tmpString.substring(0,11);
					}

				}

				// setText fires this watcher again. On that pass the text already equals the
				// filtered result, so it is not rewritten and the loop stops.
				if(!str.toString().equals(tmpString)){
					m_etKeyword.setText(tmpString);

					// The cursor goes back to where the last space was removed if that index is
					// still inside the text, otherwise to the end.
					if(nDeleteIndex>0 && tmpString.length() > nDeleteIndex){
						m_etKeyword.setSelection(nDeleteIndex);

					}else{
						m_etKeyword.setSelection(tmpString.length());

					}

				}
			
			}
		};

		// Removing the previous watcher keeps exactly one filter active; two watchers would apply
		// space stripping inconsistently when the mode changes.
		if(m_nowTextWatcer != null){
			m_etKeyword.removeTextChangedListener(m_nowTextWatcer);
		}
		
		m_etKeyword.addTextChangedListener(TWatcher);
		m_nowTextWatcer = TWatcher;
		
	}

	/**
	 * Ignores a null view and does nothing when the view is already in the requested state, so
	 * callers can call it repeatedly.
	 */
	private void visibleGoneView(View v, boolean bVisible) {
		if (v == null) return;

		if (bVisible) {
			if (v.getVisibility() == View.VISIBLE) return;
		} else {
			if (v.getVisibility() == View.GONE) return;
		}

		v.setVisibility(bVisible ? View.VISIBLE : View.GONE);
	}

	private void InitCategoryPager() {
		m_pagerCate = (ViewPager) findViewById(R.id.pagerCate);
		// The adapter is reused if present; its row and column counts are refreshed for the
		// current orientation before it is attached.
		if (m_adtCate == null) {
			m_adtCate = new PagerAdapterClass(getBaseContext());	
		}
		m_adtCate.setRowCol(getRowCount(), getColCount());
		m_pagerCate.setAdapter(m_adtCate);

		m_ivPageIndicator1 = (ImageView) findViewById(R.id.page_indicator1);
		m_ivPageIndicator2 = (ImageView) findViewById(R.id.page_indicator2);

		// Only two indicator images exist: page 0 lights the first, and any other page lights the
		// second.
		m_pagerCate.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				if (position == 0) {
					m_ivPageIndicator1.setBackgroundResource(R.drawable.page_indicator_s);
					m_ivPageIndicator2.setBackgroundResource(R.drawable.page_indicator_n);
				} else {
					m_ivPageIndicator1.setBackgroundResource(R.drawable.page_indicator_n);
					m_ivPageIndicator2.setBackgroundResource(R.drawable.page_indicator_s);
				}
			}
			@Override
			public void onPageScrolled(int position, float positionOffest, int positionOffsetPixels) { }
			@Override
			public void onPageScrollStateChanged(int state) { }
		});
	}

	/**
	 * Validity is checked on the trimmed text, but the untrimmed text is sent as the search word.
	 */
	private void onSearch() {
		String strKeyword = m_etKeyword.getText().toString();
		if (IsValidCheck(strKeyword.trim())) {
			Bundle bundle = new Bundle();
			bundle.putInt("searchType", 0);
			bundle.putString("searchWord", strKeyword);
			startSearchPage(bundle);
		}
	}

	public void setEditSearchKeyEnable(boolean bEnable){

		if(!bEnable){
			m_ivSearch.setEnabled(false);
			// setAlpha(int) here takes 0 to 255, so 50 dims the disabled button and 255 restores
			// full opacity.
			m_ivSearch.setAlpha(50);

		}else{
			m_ivSearch.setEnabled(true);
			m_ivSearch.setAlpha(255);
		}

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Rebuilds the live pages with the grid shape for the new orientation.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE || 
				newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			m_adtCate.setRowCol(getRowCount(), getColCount());
			m_adtCate.notifyDataSetChanged();
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Hides the soft keyboard so it does not stay open over whatever screen comes next.
		InputMethodManager inputManager = (InputMethodManager) getSystemService( INPUT_METHOD_SERVICE );

		if ( inputManager != null ) {
			inputManager.hideSoftInputFromWindow( m_etKeyword.getWindowToken(), 0 );
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE || 
				getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			// Reapplies the grid shape on return, since the orientation may have changed while
			// another activity was in front.
			m_adtCate.setRowCol(getRowCount(), getColCount());
			m_adtCate.notifyDataSetChanged();
		}
	}

	/**
	 * Any orientation other than landscape, including undefined, gets the portrait grid.
	 */
	private int getRowCount() {
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			return CATE_ROW_LAND;
		} else {
			return CATE_ROW_PORT;
		}
	}

	private int getColCount() {
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			return CATE_COL_LAND;
		} else {
			return CATE_COL_PORT;
		}
	}

	/**
	 * Builds one CategoryPager per page, each showing a contiguous slice of the main categories.
	 * The adapter is also the click and touch listener for every category button on those pages.
	 */
	private class PagerAdapterClass extends PagerAdapter implements View.OnClickListener, View.OnTouchListener {

		private SparseArray<CategoryPager> m_arrPages = new SparseArray<CategoryPager>();
		private Context m_ctx;
		/**
		 * Holds the position of the most recently instantiated page.
		 */
		private int position;
		private int m_nRowCnt;
		private int m_nColCnt;

		public PagerAdapterClass(Context context){
			m_ctx = context;
		}

		public void setRowCol(int nRow, int nCol) {
			m_nRowCnt = nRow;
			m_nColCnt = nCol;	
		}

		@Override
		public int getCount() {

			// The page count is rounded up. With 30 categories and 12 cells per page, 30/12 = 2
			// with remainder 6, so there are 3 pages and the last is half full.
			int nCateTotalCnt = Categories.get().getMainCateCount();
			
			int nPageCnt = nCateTotalCnt/(m_nRowCnt*m_nColCnt);

			int nRest = nCateTotalCnt%(m_nRowCnt*m_nColCnt);
			if(nRest != 0)	nPageCnt++;

			return nPageCnt;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			CategoryPager catePager = new CategoryPager(getBaseContext());

			// Live pages are tracked by position so that notifyDataSetChanged can rebuild them in
			// place and destroyItem can drop them.
			m_arrPages.put(position, makePage(position, catePager));
			container.addView(catePager);

			this.position = position;

			return catePager;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
			m_arrPages.remove(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void notifyDataSetChanged() {
			for (int i =0; i<m_arrPages.size(); i++) {
				int nKey = m_arrPages.keyAt(i);
				makePage(i, m_arrPages.get(nKey));
			}
			super.notifyDataSetChanged();
		}

		/**
		 * Page n shows categories from n*rows*cols onward, up to rows*cols of them. For example
		 * page 1 in the 3x4 grid covers categories 12 to 23.
		 */
		private CategoryPager makePage(int position, CategoryPager catePager) {
			catePager.setOnClickListener(this);
			catePager.setOnTouchListener(this);
			catePager.setRowCol(m_nRowCnt, m_nColCnt);
			catePager.setCategory(Categories.get().getCategorys(position*m_nRowCnt*m_nColCnt, m_nRowCnt*m_nColCnt));
			catePager.makePager();
			return catePager;
		}

		@Override
		public void onClick(View v) {

			// Each button's tag holds its Category, and a click searches with searchType 2, using
			// the category's title and code.
			Category cateItem = (Category) v.getTag();
			Bundle bundle = new Bundle();
			bundle.putInt("searchType", 2);
			bundle.putString("searchWord", cateItem.getTitle());
			bundle.putString("cateCode", cateItem.getCode());
			startSearchPage(bundle);
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			Category cateItem = (Category) v.getTag();

			RelativeLayout categoryButtonLayout = (RelativeLayout) v;
			ImageView  categoryImageView  = (ImageView) categoryButtonLayout.findViewById(R.id.ivCateIcon);
			TextView  categoryTextView  = (TextView)categoryButtonLayout.findViewById(R.id.tvCateName);
			
			// The category is looked up by code to get its image base name. "_s" is appended for
			// the pressed icon on ACTION_DOWN, and "_n" restores the normal icon on UP or CANCEL.
			final Category cate = Categories.get().getCategoryWithCode(cateItem.getCode());
			
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				categoryImageView.setBackgroundResource(ActyCate.this.getResources().getIdentifier(cate.getImage()+"_s", "drawable", m_ctx.getPackageName()));
				categoryTextView.setTextColor(Color.rgb(84, 150, 209));
			} else if (event.getAction() == MotionEvent.ACTION_UP || 
					event.getAction() == MotionEvent.ACTION_CANCEL) {
				categoryImageView.setBackgroundResource(ActyCate.this.getResources().getIdentifier(cate.getImage()+"_n", "drawable", m_ctx.getPackageName()));
				categoryTextView.setTextColor(Color.rgb(134, 158, 179));
			}
			// Returning false leaves the event unconsumed, so the click listener above still fires
			// after the press highlight.
			return false;
		}
	}
	
	
	private void showToast(final String msg) {
		
		// Posting to the UI thread lets this be called from any thread.
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();				
			}
		});
		
	}

	private Bundle m_srchBundle = null;
	
	private void startSearchPage(Bundle b) {
		// The search button stays disabled until onActivityResult re-enables it, which blocks
		// repeat launches while a search is open.
		setEditSearchKeyEnable(false);

		SaveSearchKeyword();
		
		ActySearchMainPage parent = (ActySearchMainPage) getParent();
		
		if(parent != null){
			parent.changeIndicator();
		}
		// The launch bundle is kept so that the local-search fallback in onActivityResult can
		// replay the same query.
		m_srchBundle = b;
	
		// Network availability is checked again at launch, and the watcher mode is switched to
		// match the activity chosen below.
		m_isRSearch = CommonDef.IsNetworkAvailable(this);
		setTextWatcher(m_isRSearch);
		
		if (m_isRSearch) {
			Intent rSearchIntent = new Intent(getBaseContext(), ActyRSearch.class);	
			rSearchIntent.putExtra("IsRoute", isRoute);
			rSearchIntent.putExtra("around_center_x", m_nCarX);
			rSearchIntent.putExtra("around_center_y", m_nCarY);
			rSearchIntent.putExtra("around_move_x", m_nMoveX);
			rSearchIntent.putExtra("around_move_y", m_nMoveY);
			rSearchIntent.putExtra("HISTORY", bGuide);
			rSearchIntent.putExtra("FROMROUTEPOINT", fromRoutePoint);
			rSearchIntent.putExtra("position", fromRoutePointPosition);
			if (b != null) {
				// Bundle extras are added last, so searchType, searchWord and cateCode from the
				// caller overwrite any same-named extras set above.
				rSearchIntent.putExtras(b);
			}
			startActivityForResult(rSearchIntent, PROCESS_ACTIVITY_RESULT);
			
		} else {
			Intent lSearchIntent = new Intent(getBaseContext(), ActyLocalSearch.class);
			lSearchIntent.putExtra("IsRoute", isRoute);
			lSearchIntent.putExtra("around_center_x", m_nCarX);
			lSearchIntent.putExtra("around_center_y", m_nCarY);
			lSearchIntent.putExtra("around_move_x", m_nMoveX);
			lSearchIntent.putExtra("around_move_y", m_nMoveY);
			lSearchIntent.putExtra("HISTORY", bGuide);
			lSearchIntent.putExtra("position", fromRoutePointPosition);
			lSearchIntent.putExtra("FROMROUTEPOINT", fromRoutePoint);
			fromRoutePointPosition = lSearchIntent.getIntExtra("position",-1);
			if (b != null) {
				lSearchIntent.putExtras(b);
			}
			startActivityForResult(lSearchIntent, PROCESS_ACTIVITY_RESULT);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		setEditSearchKeyEnable(true);
		
		// 10000 and 10001 ask to reopen the local search
		if (resultCode != DefRSearch.RESULT_ERROR_FOR_RSRCH_FAIL && resultCode != DefRSearch.RESULT_ERROR_FOR_RSRCH_ROUTE) {
			// Ordinary results go to the parent ActySearchMainPage when there is one, otherwise to
			// the default handling.
			ActySearchMainPage parent = (ActySearchMainPage) this.getParent();

			if (parent != null) {
				parent.onActivityResult(requestCode, resultCode, data);
			} else {
				super.onActivityResult(requestCode, resultCode, data);
			}

			// A chosen position, route plan or route point is passed to this activity's caller
			// with the same result code and data, and this screen closes.
			if (resultCode == IntentCodeDef.RESULT_CODE_POSITON || resultCode == IntentCodeDef.RESULT_CODE_ROUTEPLAN || resultCode == IntentCodeDef.RESULT_CODE_ROUTEPOINT) {
				setResult(resultCode, data);
				finish();
			}
		} else {
			// Both online-failure codes reopen the search in ActyLocalSearch. When the page was
			// left by a back press, its returned extras rebuild the query; otherwise this screen's
			// fields and the saved launch bundle do.
			boolean bBack = data.getBooleanExtra("bOnBackPressed", false);
			Intent intent = new Intent(getBaseContext(), ActyLocalSearch.class );
			
			if (bBack) {
				// reuse the search parameters handed back by the closed page
				boolean bRoute = data.getBooleanExtra("IsRoute", false);
				boolean guide = data.getBooleanExtra("HISTORY", false);
				int nCarX = data.getIntExtra("around_center_x", -1);
				int nCarY = data.getIntExtra("around_center_y", -1);
				int nMoveX = data.getIntExtra("around_move_x", -1);
				int nMoveY = data.getIntExtra("around_move_y", -1);
				int srchType = data.getIntExtra("searchType", -1);
				String srchword = data.getStringExtra("searchWord");
				
				intent.putExtra("searchType", srchType);
				intent.putExtra("searchWord", srchword);
				intent.putExtra("IsRoute", bRoute);
				intent.putExtra("around_center_x", nCarX);
				intent.putExtra("around_center_y", nCarY);
				intent.putExtra("around_move_x", nMoveX);
				intent.putExtra("around_move_y", nMoveY);
				intent.putExtra("HISTORY", guide);
			} else {

				intent.putExtra("IsRoute", isRoute);
				intent.putExtra("around_center_x", m_nCarX);
				intent.putExtra("around_center_y", m_nCarY);
				intent.putExtra("around_move_x", m_nMoveX);
				intent.putExtra("around_move_y", m_nMoveY);
				intent.putExtra("HISTORY", bGuide);
				intent.putExtra("position", fromRoutePointPosition);
				intent.putExtra("FROMROUTEPOINT", fromRoutePoint);
				
				if(m_srchBundle != null){	
					intent.putExtras(m_srchBundle);
				}
				
			}

			// A route-search failure additionally sets routeAroundReSrch on the local search
			// intent.
			if (resultCode == DefRSearch.RESULT_ERROR_FOR_RSRCH_ROUTE) {
				intent.putExtra("routeAroundReSrch", true);
			}
			startActivityForResult(intent, PROCESS_ACTIVITY_RESULT);
		}
	}

	@Override
	public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
		boolean action_done = false;

		// Both the IME done action and a hardware Enter key trigger the search.
		if (actionId == EditorInfo.IME_ACTION_DONE
				|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
			if (IsValidCheck(m_etKeyword.getText().toString().trim())) {
				String strKeyword = m_etKeyword.getText().toString();
				Bundle bundle = new Bundle();
				bundle.putInt("searchType", 0);
				bundle.putString("searchWord", strKeyword);
				startSearchPage(bundle);
			} else {
				// Returning true for an invalid keyword consumes the action, so the keyboard's
				// default done handling does not run. A valid search returns false.
				action_done = true;
			}
		}

		return action_done;
	}

	/**
	 * Empty text is rejected, and a single character passes only if it is a Hangul syllable in
	 * U+AC00 to U+D7AF. For example "a" fails and "ab" passes, since any text of two or more
	 * characters is accepted.
	 */
	public boolean IsValidCheck(String text) {
		
		int len = text.length();
		
		if (len < 1) { return false; }
		// a single character must be a Hangul syllable
		if (len == 1) {	
			String pattern = "^[\\x{AC00}-\\x{D7AF}]*$";
			if (Pattern.matches(pattern, text) == false)  {
				return false;
			}
		}

		return true;
	}

}
