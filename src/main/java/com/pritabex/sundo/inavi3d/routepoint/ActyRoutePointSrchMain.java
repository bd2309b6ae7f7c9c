/*
 * Shows a four-row menu of search sources for picking a route point, and relays the chosen result
 * back to the screen that opened it. On a fresh launch, the list position, car and move
 * coordinates and registration type are read from the intent and saved to preferences. When
 * launched with bOnBackPressed set, they are read back from those same preference keys instead. A
 * row click opens a search activity for result, passing these values on. A returned position,
 * route-plan or route-point result is forwarded to this activity's caller, and then this activity
 * finishes.
 */
package com.pritabex.sundo.inavi3d.routepoint;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.pritabex.sundo.inavi3d.IntentCodeDef;
import com.pritabex.sundo.inavi3d.NaviDataController;
import com.pritabex.sundo.inavi3d.NaviTextView;
import com.pritabex.sundo.inavi3d.NaviToast;
import com.pritabex.sundo.inavi3d.R;
import com.pritabex.sundo.inavi3d.activity.ActyRecentDest;
import com.pritabex.sundo.inavi3d.activity.MainActivity;
import com.pritabex.sundo.inavi3d.activity.savepoint.ActySavepointFolder;
import com.pritabex.sundo.inavi3d.activity.search.ActyAddressSearch;
import com.pritabex.sundo.inavi3d.rsearch.activity.ActyCate;
import com.pritabex.sundo.inavi3d.savepoint.SavePointManager;
import com.pritabex.sundo.inavi3d.search.Preferences;

import java.util.ArrayList;

public class ActyRoutePointSrchMain extends MainActivity implements AdapterView.OnItemClickListener{
	/**
	 * Every child search is started with this one request code. onActivityResult decides by result
	 * code alone and never reads the request code.
	 */
	private static final int ACTY_RPS_REQUEST_CODE = 66;
	ArrayList<SrchListItem> m_ARData;
    RPSrchListAdapter m_GEAdapter;
    private ListView m_ListView;
    /**
     * Parallel to m_nIconIdx: entry i of both arrays builds list row i. Their order must match the
     * cases in onItemClick (0 category, 1 address, 2 recent, 3 saved). m_nIconIdx must be at least
     * as long, since the loop in onCreate indexes it by this array's length.
     */
    private int[] m_nTitleIdx = 
    	{ 
    		R.string.routePointSrchType1,
    		R.string.routePointSrchType3,			//주소검색				
    		R.string.routePointSrchType6,			//최근목적지
    		R.string.routePointSrchType7			//등록지점검색
    	} ;
    
    private int [] m_nIconIdx = {
    		R.drawable.list_icon_01,
    		R.drawable.list_icon_03,
    		R.drawable.list_icon_userinfo3,
    		R.drawable.list_icon_userinfo4
    };
    
    /**
     * Each value stays -1 until onCreate fills it from the intent or from preferences.
     */
    private int m_PosInList = -1;
    private int m_nCarX = -1;
    private int m_nCarY = -1;
    private int m_nMoveX = -1;
    private int m_nMoveY = -1;
    private int m_regtype = -1; //등록지점유형
    
	private Toast m_toast[] = new Toast[2];
	
	/**
	 * Sets a distinct result code before closing, so the caller can tell a back press apart from a
	 * search result.
	 */
	public void onBackPressed() {
		setResult(IntentCodeDef.RESULT_ONBACKPRESSED_FROMACTY);
		super.onBackPressed();
	}

    @Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_routepoint_srch_main);
    	
        // Restore path. Each value falls back to -1 if its preference key was never saved.
        if( getIntent().getBooleanExtra("bOnBackPressed", false) ) {
        	
        	m_PosInList = Preferences.get().loadPreferences(this,"ACTYRP_SEARCHMAIN_POS", -1);
        	m_nCarX = Preferences.get().loadPreferences(this,"ACTYRP_SEARCHMAIN_X", -1);
        	m_nCarY = Preferences.get().loadPreferences(this,"ACTYRP_SEARCHMAIN_Y", -1);
        	m_nMoveX = Preferences.get().loadPreferences(this,"ACTYRP_SEARCHMAIN_MOVE_X", -1);
        	m_nMoveY = Preferences.get().loadPreferences(this,"ACTYRP_SEARCHMAIN_MOVE_Y", -1);
        	m_regtype = Preferences.get().loadPreferences(this,"ACTYRP_SEARCHMAIN_TYPE", -1);
        	
        }else {

			m_PosInList = getIntent().getExtras().getInt("position");
        	// Each value is saved as soon as it is read, so a later launch with bOnBackPressed can
        	// rebuild the same screen.
        	Preferences.get().savePreferences(this,"ACTYRP_SEARCHMAIN_POS",m_PosInList);
			m_nCarX = getIntent().getIntExtra("around_center_x", -1);
			m_nCarY = getIntent().getIntExtra("around_center_y", -1);
			m_nMoveX = getIntent().getIntExtra("around_move_x", -1);
			m_nMoveY = getIntent().getIntExtra("around_move_y", -1);

			m_regtype = getIntent().getIntExtra("RegType", -1);
	        Preferences.get().savePreferences(this,"ACTYRP_SEARCHMAIN_X", m_nCarX);
	        Preferences.get().savePreferences(this,"ACTYRP_SEARCHMAIN_Y", m_nCarY);
	        Preferences.get().savePreferences(this,"ACTYRP_SEARCHMAIN_MOVE_X", m_nMoveX);
	        Preferences.get().savePreferences(this,"ACTYRP_SEARCHMAIN_MOVE_Y", m_nMoveY);
	        Preferences.get().savePreferences(this,"ACTYRP_SEARCHMAIN_TYPE", m_regtype);
        }

		NaviTextView vTitle = (NaviTextView)findViewById(R.id.title_text);
		
		// A registration type of 100 or 101 sets a fixed title. Otherwise the title comes from the
		// position: 0 gives Title1, any negative value gives Title3, and any positive value gives
		// Title2 (for example, 2 gives Title2).
		if(m_regtype == 100){
			vTitle.setText("집 등록");
		}else if(m_regtype == 101){
			vTitle.setText("자주 가는 곳 등록");
		}else{
			if( m_PosInList == 0 ) 	vTitle.setText(R.string.routePointSrchTitle1);
			else if( m_PosInList < 0 )	vTitle.setText(R.string.routePointSrchTitle3);
			else vTitle.setText(R.string.routePointSrchTitle2);
		}

        m_ARData = new ArrayList<SrchListItem>();
        for(int i=0;i<m_nTitleIdx.length;++i)
        {
        	SrchListItem Item = new SrchListItem();
        	Item.SetImgIndex(m_nIconIdx[i]);
        	Item.SetTitleName(getString(m_nTitleIdx[i]));
        	// Sub-labels are added only when the resolved title text equals these exact strings. A
        	// count of 5 shows "(5/20)"; zero or less shows "(0)".
        	if(Item.GetTitleName().equals("최근목적지"))
        	{
        		int KeyCnt = NaviDataController.getRecentPointKeyCount();
        		if(KeyCnt > 0)
            		Item.SetSubName("(" +KeyCnt+ "/20)");
        		else
        			Item.SetSubName("(0)");
        	}
        	else if(Item.GetTitleName().equals("등록지점"))
        	{
        		// Same format as above, but against a limit of 2000. For example, 37 points shows
        		// "(37/2000)".
        		SavePointManager point_manager = NaviDataController.getSavePointManager();
        		int nCount = point_manager.getPointSize();
        		if(nCount > 0)
            		Item.SetSubName("(" +nCount+ "/2000)");
        		else
        			Item.SetSubName("(0)");
        		
        	}
        	m_ARData.add(Item);
        }
        
        m_ListView = (ListView)findViewById(R.id.rp_srch_list);
        m_GEAdapter = new RPSrchListAdapter(this, R.layout.routepoint_srch_row, m_ARData);
        m_ListView.setAdapter(m_GEAdapter);
        m_ListView.setOnItemClickListener(this);
    }
    
	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		
		// Each position is the row index and follows the order of m_nTitleIdx. Any other position
		// does nothing.
		switch(position)
		{
		case 0:
			{
				Intent intent = new Intent(getApplicationContext(),ActyCate.class);
				intent.putExtra("FROMROUTEPOINT", true);
				intent.putExtra("position", m_PosInList);
				intent.putExtra("around_center_x", m_nCarX);
				intent.putExtra("around_center_y", m_nCarY);
				intent.putExtra("around_move_x", m_nMoveX);
				intent.putExtra("around_move_y", m_nMoveY);
				// Resets the shared search adapter's map and oil-search flags before the category
				// search opens, so flags left over from an earlier search do not carry over.
				NaviDataController.getSearchAdapter().setFromMap(false);
				NaviDataController.getSearchAdapter().setIsOilSrch(false);
				startActivityForResult(intent, ACTY_RPS_REQUEST_CODE);
			}
			break;

		case 1:
			{
				Intent intent = new Intent(getApplicationContext(),ActyAddressSearch.class);
				intent.putExtra("FROMROUTEPOINT", true);
				intent.putExtra("position", m_PosInList);
				startActivityForResult(intent, ACTY_RPS_REQUEST_CODE);
			}
			break;
			
		case 2:
			{
		    	// When there are no recent destinations, a toast is shown instead of opening the
		    	// recent-destination screen.
		    	if( NaviDataController.getRecentPointKeyCount() < 1) {
					Toast tos = ShowToast(NaviToast.INAVI_TOAST_CENTER_MSG, " "+"'최근목적지'"+"가 없습니다.");
					tos.show();
		    	}else {
			       	Intent intent = new Intent(this, ActyRecentDest.class);
					intent.putExtra("FROMROUTEPOINT", true);
					intent.putExtra("position", m_PosInList);
					startActivityForResult(intent, ACTY_RPS_REQUEST_CODE);
			    }
			}
			break;
			
		case 3:
			{
				SavePointManager point_manager = NaviDataController.getSavePointManager();
				// Points and folders are counted together. A folder with no points still lets the
				// folder screen open; the toast appears only when both counts are zero.
				if(point_manager.getPointSize() + point_manager.getFolderSize()  < 1) {
					Toast tos = ShowToast(NaviToast.INAVI_TOAST_CENTER_MSG, " "+"'등록지점'"+"이 없습니다.");
					tos.show();
				}else {
					Intent intent = new Intent(getApplicationContext(),ActySavepointFolder.class);
					intent.putExtra("FROMROUTEPOINT", true);
					intent.putExtra("position", m_PosInList);
					startActivityForResult(intent, ACTY_RPS_REQUEST_CODE);
				}
			}
			break;
			
		default:
			;
		}
	}
	
	/**
	 * Builds the custom toast but does not show it; callers call show() themselves.
	 */
	public Toast ShowToast(int id, String msg1){
    	return NaviToast.MakeCustomToast(id, this, msg1, 0, 0, -1);
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);

    	// Position and route-plan results are forwarded unchanged. A route-point result also gets
    	// this screen's RegType added first. Any other result code, such as a cancel, leaves this
    	// menu open.
    	if( resultCode == IntentCodeDef.RESULT_CODE_POSITON ||
    			resultCode == IntentCodeDef.RESULT_CODE_ROUTEPLAN ) {
			setResult(resultCode, data);
    		finish();
    	}else if( resultCode == IntentCodeDef.RESULT_CODE_ROUTEPOINT ){
    		data.putExtra("RegType", m_regtype);
			setResult(resultCode, data);
    		finish();
		}
    }
}
