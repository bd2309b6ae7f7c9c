/*
 * Shows the stored recent destinations as a checkable list ordered by their stored order value,
 * and deletes the checked ones after a confirmation popup. onCreate loads rows through InsertData
 * into the adapter and leaves the delete button disabled. Row clicks and the select-all button
 * flip each row's bSelected flag and keep m_bIsAllSelect in step with it. The delete button is
 * enabled only while at least one row is checked. Pressing it opens the popup, whose answer comes
 * back through onActivityResult to ShowPopupResult, which either wipes all recent destinations or
 * removes the checked ones by key and then closes the screen.
 */
package com.pritabex.sundo.inavi3d.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pritabex.sundo.inavi3d.IntentCodeDef;
import com.pritabex.sundo.inavi3d.NaviDataController;
import com.pritabex.sundo.inavi3d.NaviPopupMgr;
import com.pritabex.sundo.inavi3d.PopupItem;
import com.pritabex.sundo.inavi3d.R;
import com.pritabex.sundo.inavi3d.inavidata.PointData;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.StringTokenizer;

/** 최근 목적지 삭제 화면 */
public class ActyRecentDestDelete extends ListMainActivity implements View.OnClickListener {
	/**
	 * Extra key that onStart sets to true on this screen's own intent.
	 */
	private static String IS_DIRECT_ROUTE_SEARCH = "IS_DIRECT_ROUTE_SEARCH";

    ListView m_RecentList;
    SearchResultAdapter m_srchAdapter;
    Button m_AllClearBtn;
    Button m_onSelectButton;
    Button m_SelectBtnChk;
    LinearLayout imgBtnDelete;
    /**
     * True only when every row is checked; ShowPopupResult relies on it to choose deleting
     * everything over deleting row by row.
     */
    boolean m_bIsAllSelect = false;
    /**
     * Row count returned by InsertData when the screen is built.
     */
    int nItemCnt = 0;
    /**
     * Backing list the adapter displays; adapter adds go into it, and ShowPopupResult clears it
     * after a full delete.
     */
    ArrayList<RecentDestItem> list;
    
    /**
     * Popup code that ties the confirmation popup to its answer in ShowPopupResult.
     */
    private final int POPUP_RC_POSREGISTER_ALLITEM_DELETE = 1000;
    
    /** 기본생성자 */
	public ActyRecentDestDelete() {
		super();
	}    
	
	@Override
	protected void onStart() {
		// Sets a cancelled result carrying the starting intent, so the caller gets RESULT_CANCELED
		// unless something later replaces it.
		setResult(android.app.Activity.RESULT_CANCELED, getIntent());
		getIntent().putExtra(IS_DIRECT_ROUTE_SEARCH, true);
		super.onStart();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		finish();
	}

	
	View.OnClickListener mDeleteBtnClickListener = new View.OnClickListener(){

		@Override
		public void onClick(View v) {
			// The popup is started as an activity with request code ACTY_POPUP; its answer returns
			// through onActivityResult, and the code stored in the item identifies which question
			// was asked.
			PopupItem pItem = new PopupItem();
			pItem.SetData("안내","선택된 최근 목적지를 모두 삭제하시겠습니까?",	"예", "아니요", POPUP_RC_POSREGISTER_ALLITEM_DELETE);
			NaviPopupMgr.ShowActyPopup(ActyRecentDestDelete.this, IntentCodeDef.ACTY_POPUP, pItem, NaviPopupMgr.SYNC_TYPE_NONE);
		}};
		
		/** 팝업에서 선택된 아이템 처리 */
		private void ShowPopupResult(int resultCode) {
			// Reads which popup button was pressed; only BTN_POSITIVE deletes, and any other
			// answer leaves the data and the screen as they are.
			int nRetValue = NaviPopupMgr.GetIntRetVal();
			switch(resultCode) {
				case POPUP_RC_POSREGISTER_ALLITEM_DELETE:{
					if(nRetValue  == NaviPopupMgr.BTN_POSITIVE) {
						// When every row is checked, one call removes all recent destinations
						// instead of one call per key.
						if(m_bIsAllSelect == true) {
							NaviDataController.deleteRecentAll();
							list.clear();
						}else {
							// Deletes each checked row by its stored key; rows whose title is
							// empty are passed over even when checked.
							for (int i=0; i < m_srchAdapter.getCount(); i++) {
								RecentDestItem itm = m_srchAdapter.getItem(i);
								if(itm.bSelected == true && itm.strTitleName.length() > 0) {
									// The row title holds only the text before the first
									// separator, so the item keeps the stored key it came from.
									NaviDataController.deleteRecentFromHash(itm.strKey);	
								}
							}
						}
						// Leaves the screen only after a confirmed delete, so a declined popup
						// returns the user to the list.
						popActivityHistory();
						finish();
					}
				} break;
				default:break;
			}

			// Runs for every result code, including ones this screen does not handle, so the popup
			// manager is told the popup has ended either way.
			NaviPopupMgr.SetEndPopup(resultCode);			
		}
		
		/** 삭제 확인 팝업에서 온 값 적용. */
		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);

			// Only popup results go to ShowPopupResult; other request codes are ignored here.
			if(requestCode == IntentCodeDef.ACTY_POPUP) {
				ShowPopupResult(resultCode);
			}
		}		

    View.OnClickListener mCancelBtnClickListener = new View.OnClickListener(){

		@Override
		public void onClick(View v) {

			popActivityHistory();
			finish();
		}};
		
		View.OnClickListener mSelectBtnClickListener = new View.OnClickListener(){
		@Override
		public void onClick(View v) {

			// Each press flips between checking and unchecking every row, no matter how many rows
			// were checked by hand before. Example: two of three rows are checked and the flag is
			// false; a press sets the flag to true and checks all three rows.
			m_bIsAllSelect = !(m_bIsAllSelect);
			if(m_bIsAllSelect == true) {
				for (int i=0; i < m_srchAdapter.getCount(); i++) {
					RecentDestItem itm = m_srchAdapter.getItem(i);
					itm.bSelected = true;
				}
				
				m_SelectBtnChk.setBackgroundDrawable(getResources().getDrawable(R.drawable.check_box_on));

				imgBtnDelete.setEnabled(true);
				ImageView ivIcon = (ImageView) imgBtnDelete.findViewById(R.id.ivIcon);
				TextView tvText = (TextView) imgBtnDelete.findViewById(R.id.tvText);
				// Alpha 255 shows the delete icon as active; 50 is the dimmed look used while
				// nothing is checked.
				ivIcon.setAlpha(255);
				tvText.setEnabled(true);
				imgBtnDelete.invalidate();
			}else {
				for (int i=0; i < m_srchAdapter.getCount(); i++) {
					RecentDestItem itm = m_srchAdapter.getItem(i);
					itm.bSelected = false;
				}
				m_SelectBtnChk.setBackgroundDrawable(getResources().getDrawable(R.drawable.check_box_off));
				
				ImageView ivIcon = (ImageView) imgBtnDelete.findViewById(R.id.ivIcon);
				TextView tvText = (TextView) imgBtnDelete.findViewById(R.id.tvText);
				ivIcon.setAlpha(50);
				tvText.setEnabled(false);
				imgBtnDelete.setEnabled(false);
				imgBtnDelete.invalidate();
			}

			// Redraws the rows so getView picks up the changed bSelected flags.
			m_srchAdapter.notifyDataSetChanged();
		}};


    /** 처음 생성되었을때 */
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.recentdestdelete);
        
	    this.list = new ArrayList<ActyRecentDestDelete.RecentDestItem>();
	    
	    m_RecentList = (ListView) findViewById(android.R.id.list);
	    
        ((TextView)findViewById(R.id.title_text)).setText("최근 목적지 삭제");
        	    
	    m_srchAdapter = new SearchResultAdapter(this, R.layout.recentdestdelete_row, this.list);

		// Must run after the adapter exists, since InsertData adds rows straight into it.
		nItemCnt = InsertData();

		// 삭제 버튼 설정
		imgBtnDelete = (LinearLayout) findViewById(R.id.btndel);
		imgBtnDelete.setBackgroundColor(Color.TRANSPARENT);
        imgBtnDelete.setBackgroundResource(R.drawable.menu_btn_bg);
		imgBtnDelete.setOnClickListener(mDeleteBtnClickListener);

		ImageView ivIcon = (ImageView) imgBtnDelete.findViewById(R.id.ivIcon);
		TextView tvText = (TextView) imgBtnDelete.findViewById(R.id.tvText);
		ivIcon.setImageResource(R.drawable.bottom_menu_delete);
		tvText.setText("삭제");

		// Nothing is checked on entry, so delete starts dimmed and disabled until a row click or
		// the select-all button checks something.
		ivIcon.setAlpha(50);
		tvText.setEnabled(false);
		imgBtnDelete.setEnabled(false);

	    /** 취소버튼 클릭시 처리 */
		LinearLayout imgBtnCancel = (LinearLayout) findViewById(R.id.btnc);
        imgBtnCancel.setBackgroundColor(Color.TRANSPARENT);
        imgBtnCancel.setBackgroundResource(R.drawable.menu_btn_bg);
		imgBtnCancel.setOnClickListener(mCancelBtnClickListener);
		
		ImageView cancelIcon = (ImageView) imgBtnCancel.findViewById(R.id.ivIcon);
		TextView cancelText = (TextView) imgBtnCancel.findViewById(R.id.tvText);
		cancelIcon.setImageResource(R.drawable.bottom_menu_cancel);
		cancelText.setText("취소");

	    // "선택"버튼을 클릭시 처리.
	    m_onSelectButton = (Button) findViewById(R.id.SelectButton);
	    m_onSelectButton.setOnClickListener(mSelectBtnClickListener);
	    
	    // Select-all checkbox image, redrawn by the select button and by row clicks.
	    m_SelectBtnChk = (Button) findViewById(R.id.routeBtn);
	    
        setListAdapter(m_srchAdapter);
	}	
	
	/**
	 * Builds the rows in ascending order of the stored order value by repeated selection: each
	 * pass scans every key and takes the smallest order above the one taken before. Example:
	 * orders 7, 3 and 5 give passes that pick 3, then 5, then 7. Returns the key count, or 0 when
	 * there are no keys.
	 */
	int InsertData()	{
	    
		int KeyCnt = NaviDataController.getRecentPointKeyCount( );
		if (KeyCnt >= 1)
		{
		    Iterator<String> iter;
		    int i = 0;
		    String str2Insert = null;
		    int cutVal = 0;
		    // 1000001 acts as the upper bound; orders at or above it are never picked.
		    int minOrder = 1000001;
		    // breakCnt runs the loop once per key, so one row is added per key.
		    int breakCnt = KeyCnt;
		    do	{
			    // A fresh iterator is taken each pass because the previous pass used the old one
			    // up.
			    iter = NaviDataController.getRecentKeySet();

			    for( i=0; i<KeyCnt; i++ )
			    {
			    	RecentDestItem itemTemp = new RecentDestItem();
			    	itemTemp.strTitleName = iter.next( );
				    PointData pdataTemp = NaviDataController.getRecentPoint( itemTemp.strTitleName );
				    if( pdataTemp.order < minOrder && pdataTemp.order > cutVal )
				    {
				    	minOrder = pdataTemp.order;
				    	str2Insert = itemTemp.strTitleName;
				    }
			    }

			    // Raises the floor to the order just taken, so the next pass picks the next larger
			    // one.
			    cutVal = minOrder;
			    minOrder = 1000001;

			    RecentDestItem item = new RecentDestItem();
		    	PointData pdata = NaviDataController.getRecentPoint( str2Insert );
			    // StringTokenizer skips leading separators, so the title is the first non-empty
			    // segment of the key.
			    StringTokenizer token = new StringTokenizer( str2Insert, File.separator );
			    item.strTitleName = token.nextToken( );
			    item.strKey = str2Insert;
			    item.QT_x = pdata.x;
			    item.QT_y = pdata.y;
			    m_srchAdapter.add(item);	

		    }while(--breakCnt != 0);
		    
		    return KeyCnt;
		}
		
		return 0;
	}
	
	
	@Override
	public void onClick(View v) {
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		// Toggles the clicked row, then recounts all rows to set the delete button and the
		// select-all checkbox from the whole list rather than from this one click.
		RecentDestItem item = (RecentDestItem) l.getItemAtPosition(position);
		if(item.bSelected == true) {
			item.bSelected = false;
		}
		else {
			item.bSelected = true;
		}
		
		int selCnt = 0;
		int deSelCnt = 0;
		
		ImageView ivIcon = (ImageView) imgBtnDelete.findViewById(R.id.ivIcon);
		TextView tvText = (TextView) imgBtnDelete.findViewById(R.id.tvText);
		// Starts from the disabled look; the count below switches it back on when any row is
		// checked.
		ivIcon.setAlpha(50);
		tvText.setEnabled(false);
		imgBtnDelete.setEnabled(false);
		
		// The select-all box shows checked only when no row is unchecked; a mix of checked and
		// unchecked rows, or no checked rows, shows it unchecked and clears m_bIsAllSelect.
		for (int i=0; i < m_srchAdapter.getCount(); i++) {
			RecentDestItem itm = m_srchAdapter.getItem(i);
			if(itm.bSelected == true) {
				selCnt++;
			}else {
				deSelCnt++;
			}
		}		
		
		if(selCnt > 0) {
			imgBtnDelete.setEnabled(true);
			ivIcon.setAlpha(255);
			tvText.setEnabled(true);
			imgBtnDelete.invalidate();
		}else {
			imgBtnDelete.setEnabled(false);
			ivIcon.setAlpha(50);
			tvText.setEnabled(false);
			imgBtnDelete.invalidate();
		}
		
		// 선택 상태에 따라 전체선택 체크박스를 갱신한다.
		if( (selCnt == 0 && deSelCnt > 0 ))  {
			m_bIsAllSelect = false;
			m_SelectBtnChk.setBackgroundDrawable(getResources().getDrawable(R.drawable.check_box_off));
		}
		else if( (selCnt > 0 && deSelCnt == 0))  {
			m_bIsAllSelect = true;
			m_SelectBtnChk.setBackgroundDrawable(getResources().getDrawable(R.drawable.check_box_on));
		}
		else if(selCnt > 0 && deSelCnt > 0)  {
			m_bIsAllSelect = false;
			m_SelectBtnChk.setBackgroundDrawable(getResources().getDrawable(R.drawable.check_box_off));
		}
		
		m_srchAdapter.notifyDataSetChanged();
	}	
	
    /** 각 항목 구성  */ 
    private class SearchResultAdapter extends ArrayAdapter<RecentDestItem> {
        private ArrayList<RecentDestItem> items;

        public SearchResultAdapter(Context context, int textViewResourceId, ArrayList<RecentDestItem> items) {
                super(context, textViewResourceId, items);
                this.items = items;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses a recycled row view when one is given and otherwise inflates a new row;
                // the checkbox image follows bSelected.
                View v = convertView;
                if (v == null) {
                    LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    v = vi.inflate(R.layout.recentdestdelete_row, null);
                }
                RecentDestItem itm = items.get(position);
                if (itm != null) {
                	TextView tv = (TextView) v.findViewById(R.id.title);
                	tv.setText(itm.strTitleName);
                	
                	Button bt_ = (Button) v.findViewById(R.id.routeBtn);
                	if(itm.bSelected == true) {
                		bt_.setBackgroundDrawable(getResources().getDrawable(R.drawable.check_box_on));
                	}
                	else {
                		bt_.setBackgroundDrawable(getResources().getDrawable(R.drawable.check_box_off));
                	}
              }
                return v;
        }
    }    
	
    /** 최근 목적지 아이템 구성 클래스. */
    private class RecentDestItem 
    {
        public String strTitleName;
        public String strKey;
        public int QT_x, QT_y;
        public boolean bSelected; 
        
        /**
         * Resets title, coordinates and selection; strKey is not touched, so it stays null until
         * InsertData sets it.
         */
        public void clear() { 
            strTitleName = "";
            QT_x = QT_y = 0; 
            bSelected = false; 
        }
        
        public RecentDestItem() { 
            clear();
        }
    }
    
	@Override
	protected void onPause() {
		super.onPause();
	}

	private boolean bClicked = false;
	
	@Override
	protected void onResume() {
		super.onResume();
		bClicked = false;
	}	
}
