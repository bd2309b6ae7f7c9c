/*
 * Leads the user down a three-level hierarchy of administrative regions that
 * NaviSearchAdapter.getUSAddress supplies, showing one list per level, and returns the choice as
 * extras on a RESULT_OK Intent. nSrchStep is the level on show. SetNextStep advances it on each
 * tap and records the picked name in nStepText and the picked index in nStep. SetPrevStep, run by
 * Back, undoes one level and restores the earlier scroll position. A tap on the deepest list, or
 * the select button at any level, sends the current level and indices to
 * setUSSetRegionSearchOption and finishes. A name equal to EXCEPTION_SEJONGSI_TEXT skips the
 * middle level automatically.
 */
package com.pritabex.sundo.inavi3d.activity.search;

import android.content.Context;
import android.content.Intent;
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

import com.pritabex.i3dlite.NaviAdapter.NaviSearchAdapter;
import com.pritabex.sundo.inavi3d.NaviDataController;
import com.pritabex.sundo.inavi3d.R;
import com.pritabex.sundo.inavi3d.activity.ListMainActivity;
import com.pritabex.sundo.inavi3d.ui.uinativemgr.UnitedSchListInfo.SanghoData;
import com.pritabex.utils.DebugLog;

import java.util.ArrayList;
import java.util.HashMap;

public class ActyAdminSelect extends ListMainActivity {
    NaviSearchAdapter SearchAdapter;
    private ArrayList<SanghoData> list;
    /**
     * Index chosen at each deeper level, where -1 means none yet. Slot 0 holds the top entry's
     * m_nIndex looked up by name, while slots 1 and 2 hold list positions.
     */
    int[] nStep;
    /**
     * Level on show: 2 is the top list, 3 and 4 are the deeper lists, and 5 means the deepest
     * entry was tapped. Slot nSrchStep - 3 of nStep and nStepText belongs to the entry just
     * chosen.
     */
    int nSrchStep = 2;
    
    // 선택된 시/도, 구, 읍/면/동 이름
    String[] nStepText = {"", "", "", };
    
    /**
     * Scroll positions kept for Back: nSelectionFirst for the top list, and nSelectionPrev[1] and
     * [2] for the deeper levels.
     */
    int nSelectionFirst = 0;
    int [] nSelectionPrev = new int[3];
    
    /**
     * Cancel ends the whole selection from any level, while Back only steps up one level.
     */
    View.OnClickListener mCancelBtnClickListener = new View.OnClickListener() {

        public void onClick(View v) {
            popActivityHistory();
            setResult(RESULT_CANCELED);
            finish();
        }

    };

    private TextView TitleBar;

    private BasicListAdapter adapter;

    private Button m_onSelectButton;;
    
    String defaultString = "전국";
    int nAdminCode = 0;
    private boolean nFinishCode = false;

    // 시/도 이름 -> 인덱스
    private HashMap<String, Integer> sidoList = new HashMap<String, Integer>();
    
    /**
     * Picked names are compared with this text. On a match, the middle level is chosen
     * automatically, and its name is left out of the search option and the result extras.
     */
    public static final String EXCEPTION_SEJONGSI_TEXT = "세종특별자치시"; 
    
    /**
     * Back moves up one level instead of closing; only Back from the top list finishes the
     * activity.
     */
    @Override
    public void onBackPressed() {
        SetPrevStep();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.adminselectlist);

        TitleBar = (TextView) findViewById(R.id.title_text);
        TitleBar.setText("지역설정");
        SearchAdapter = NaviDataController.getSearchAdapter(); 
        list = new ArrayList<SanghoData>();
        // The list is replaced on every level change, and setData points the adapter at each new
        // list.
        adapter = new BasicListAdapter(this, R.layout.namelistrow_folder,
                list);

        nStep = new int[3];
        nStep[0] = nStep[1] = nStep[2] = -1;

        LinearLayout imgBtnCancel = (LinearLayout) findViewById(R.id.btnc);
        imgBtnCancel.setBackgroundColor(0);
        imgBtnCancel.setBackgroundResource(R.drawable.menu_btn_bg);
        imgBtnCancel.setOnClickListener(mCancelBtnClickListener);

        ImageView ivIcon_ = (ImageView) imgBtnCancel.findViewById(R.id.ivIcon);
        TextView tvText_ = (TextView) imgBtnCancel.findViewById(R.id.tvText);

        ivIcon_.setImageResource(R.drawable.bottom_menu_cancel);
        tvText_.setText("취소");

        m_onSelectButton = (Button) findViewById(R.id.SelectButton);
        m_onSelectButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // 세종특별자치시의 경우 구 이름을 생략한다
            	if(nSrchStep == 2) {
            		SearchAdapter.setUSSetRegionSearchOption(nSrchStep - 1,
                            nStep[0], nStep[1], nStep[2]);
            		SearchAdapter.setUSSetRegionSearchOption(nStepText[0], "", "");
            	}
            	else {
            		SearchAdapter.setUSSetRegionSearchOption(nSrchStep - 1,
            	                nStep[0], nStep[1], nStep[2]);
            		if(nStepText[1].equals(EXCEPTION_SEJONGSI_TEXT)) {
        				// 세종특별자치시인경우 시 선택 후 구 선택을 안하는 경우임. 
        				SearchAdapter.setUSSetRegionSearchOption(nStepText[0], "", nStepText[2]);    						
        			}
            		else {
            			SearchAdapter.setUSSetRegionSearchOption(nStepText[0], nStepText[1], nStepText[2]);    				
            		}
            	}

                Intent intent = new Intent();
                intent.putExtra(ActyTotalSearch.FINISH_CODE,
                        ActyTotalSearch.FINISH_REGION);
                
                if(nSrchStep == 2)
                {
                	intent.putExtra("ADMIN_RADIUS_NAME", defaultString);
                }
                else
                {
	                // nStepText[nSrchStep - 3] is the last name picked, for example the top-level
	                // name on level 3. LASTSTEP_INDEX is nSrchStep - 1, so 2 on level 3 and 3 on
	                // level 4.
	                intent.putExtra("ADMIN_RADIUS_NAME",
	                		nStepText[nSrchStep - 3]);
	                intent.putExtra("ADMIN_RADIUS_SIDO_NAME", nStepText[0]);
	                intent.putExtra("ADMIN_RADIUS_SIDO_INDEX", nStep[0]);
	                intent.putExtra("ADMIN_RADIUS_LASTSTEP_INDEX", nSrchStep - 1);
	
	                if(nStepText[1].equals(EXCEPTION_SEJONGSI_TEXT)) {
        				// 세종특별자치시인경우 시 선택 후 구 선택을 안하는 경우임. 
	                	 intent.putExtra("ADMIN_RADIUS_GU_NAME", "");
        			}
	                else
	                	 intent.putExtra("ADMIN_RADIUS_GU_NAME", nStepText[1]);
	                
	                intent.putExtra("ADMIN_RADIUS_GU_INDEX", nStep[1]);
	                intent.putExtra("ADMIN_RADIUS_STROPTION_NAME", nStepText[2]);
	                intent.putExtra("ADMIN_RADIUS_DONG_INDEX", nStep[2]);
                }

                setResult(RESULT_OK, intent);
                popActivityHistory();
                finish();
            }
        });

        setListAdapter(adapter);
        SetFirstState();
        
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);

        // Scroll positions are captured around SetNextStep: for the top list before moving on, and
        // for the deeper levels after nSrchStep has advanced.
        if (nSrchStep == 2)// 최상위에서 검색
            nSelectionFirst = getListView().getFirstVisiblePosition();

        int retAdminCode = SetNextStep(position);
    	
        if (nSrchStep > 3)
            nSelectionPrev[nSrchStep - 3] = getListView()
                    .getFirstVisiblePosition();

        // SetNextStep returns 1 only when the deepest list was tapped and nSrchStep reached 5, so
        // level 4 is sent with all three indices set.
        if (retAdminCode > 0) // 종결
        {
            nAdminCode = retAdminCode;
            DebugLog.e(ActyTotalSearch.TAG, "");
            SearchAdapter.setUSSetRegionSearchOption(nSrchStep - 1,
                    nStep[0], nStep[1], nStep[2]);
            
            // 세종특별자치시의 경우 구 이름을 생략한다
            if(nStepText[1].equals(EXCEPTION_SEJONGSI_TEXT)) {
				// 세종특별자치시인경우 시 선택 후 구 선택을 안하는 경우임. 
				SearchAdapter.setUSSetRegionSearchOption(nStepText[0], "", nStepText[2]);    						
			}
    		else {
    			SearchAdapter.setUSSetRegionSearchOption(nStepText[0], nStepText[1], nStepText[2]);    				
    		}

            Intent intent = new Intent();
            intent.putExtra(ActyTotalSearch.FINISH_CODE,
                    ActyTotalSearch.FINISH_REGION);
            
            if(nSrchStep == 2)
            {
            	intent.putExtra("ADMIN_RADIUS_NAME", defaultString);
            	intent.putExtra("ADMIN_RADIUS_GU_NAME", "");
            	intent.putExtra("ADMIN_RADIUS_STROPTION_NAME", "");
            }
            else
            {
	            // nSrchStep is 5 here, so the name is nStepText[2], the deepest pick, and
	            // LASTSTEP_INDEX is 4.
	            intent.putExtra("ADMIN_RADIUS_NAME",
	                    nStepText[nSrchStep - 3]);
	            intent.putExtra("ADMIN_RADIUS_SIDO_NAME", nStepText[0]);
	            intent.putExtra("ADMIN_RADIUS_LASTSTEP_INDEX", nSrchStep - 1);
	            intent.putExtra("ADMIN_RADIUS_SIDO_INDEX", nStep[0]);
	            intent.putExtra("ADMIN_RADIUS_GU_INDEX", nStep[1]);
	            intent.putExtra("ADMIN_RADIUS_DONG_INDEX", nStep[2]);
	            
	            if(nStepText[1].equals(EXCEPTION_SEJONGSI_TEXT)) {
    				// 세종특별자치시인경우 시 선택 후 구 선택을 안하는 경우임. 
	            	 intent.putExtra("ADMIN_RADIUS_GU_NAME", "");
    			}
	            else
	            	 intent.putExtra("ADMIN_RADIUS_GU_NAME", nStepText[1]);
	            
	            intent.putExtra("ADMIN_RADIUS_STROPTION_NAME", nStepText[2]);
            }
           
            popActivityHistory();
            setResult(RESULT_OK, intent);
            finish();
        }

        // Each newly loaded list starts scrolled to its top.
        getListView().setSelectionFromTop(0, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private class BasicListAdapter extends ArrayAdapter<SanghoData> {

        private ArrayList<SanghoData> items;

        public BasicListAdapter(Context context, int textViewResourceId,
                ArrayList<SanghoData> items) {
            super(context, textViewResourceId, items);
            this.items = items;
        }

        /**
         * Swaps only the list this subclass reads. That is why getCount and getItem are overridden
         * to use items rather than the base ArrayAdapter's storage.
         */
        public void setData(ArrayList<SanghoData> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public SanghoData getItem(int position) {
            return items.get(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            if (v == null) {
                LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = vi.inflate(R.layout.namelistrow_folder, null);
                if (v.findViewById(R.id.RouteButton) != null)
                    v.findViewById(R.id.RouteButton).setVisibility(View.VISIBLE);
            }
            SanghoData p = items.get(position);
            if (p != null) {
                TextView tt = (TextView) v.findViewById(R.id.toptext);

                if (tt != null) {
                    tt.setText(p.m_strName);
                }
            }
            return v;
        }
    }

    /**
     * Loads the top-level list and fills sidoList with each name mapped to its m_nIndex.
     * SetAdminListItem later uses that map on level 3 to turn the chosen name back into an index.
     */
    private void SetFirstState() {
        list.clear();
        if(SearchAdapter == null)
    		SearchAdapter = NaviDataController.getSearchAdapter(); 

        list = SearchAdapter.getUSAddress(2, -1, -1, -1);

        for (SanghoData sanghoData : list) {
            sidoList.put(sanghoData.m_strName, sanghoData.m_nIndex);
        }
        DebugLog.d(ActyTotalSearch.TAG, list.toString());
        adapter.setData(list);
        adapter.notifyDataSetChanged();

    }

    /**
     * Stores nSelectedIndex as the index for the level just chosen, then loads the list for level
     * nSrchStep under the indices in nStep. Level 3 ignores nSelectedIndex and looks the index up
     * by name. Level 2 stores nothing, so SetAdminListItem(-1) there just reloads the top list.
     */
    private void SetAdminListItem(int nSelectedIndex) {
        if (nSrchStep == 3) {
            nStep[0] = sidoList.get(nStepText[0]);
        } else if (nSrchStep != 2) {
            nStep[nSrchStep - 3] = nSelectedIndex;  
        }
        
        list.clear();

        DebugLog.d(ActyTotalSearch.TAG, "step =" + nSrchStep + ", nStep[0] =" + nStep[0] + " , nStep[1]="
                        + nStep[1] + ", nStep[2]=" + nStep[2]);

        list = SearchAdapter.getUSAddress(nSrchStep, nStep[0], nStep[1],
                nStep[2]);
        DebugLog.d(ActyTotalSearch.TAG, list.toString());
        adapter.setData(list);
        adapter.notifyDataSetChanged();
    }
    
    private int SetNextStep(int nIndex) {
        // 다음 스텝을 세팅
    	DebugLog.d(ActyTotalSearch.TAG, "");
        nSrchStep++;
        // Names are trimmed before being stored, and the trimmed names feed the button text, the
        // result extras and the special-case check.
        nStepText[nSrchStep - 3] = list.get(nIndex).m_strName.trim();
        DebugLog.d(ActyTotalSearch.TAG, nStepText[nSrchStep - 3]);
        // On level 5 the tapped position is stored and no list is loaded; returning 1 tells
        // onListItemClick to finish.
        if (nSrchStep == 5) { // 동 선택 단계
            nStep[2] = nIndex;
            SearchAdapter.setUSSetRegionSearchOption(nSrchStep - 1,
                    nStep[0], nStep[1], nStep[2]);
            return 1;
        }

        // 다음스텝에 따른 버튼 이름 변경
        m_onSelectButton.setText(nStepText[nSrchStep - 3] + " 선택");

        // 세종특별자치시는 구 단계를 건너뛴다
    	if (nStepText[nSrchStep - 3].compareTo(EXCEPTION_SEJONGSI_TEXT) == 0)
    	{
    		SetAdminListItem(nIndex);
    		++nSrchStep;
    		nStepText[nSrchStep - 3] = "세종특별자치시";
    		SetAdminListItem(0);
    	} else {
    		SetAdminListItem(nIndex);
    	}
          
        return 0;
    }

    /**
     * Clears the slot of the level being left, lowers nSrchStep by one and reloads that level's
     * list. Example: Back on level 4 clears nStep[1] and nStepText[1] and drops to level 3. For an
     * ordinary top entry, it then reloads that entry's sub-list and scrolls to nSelectionPrev[1].
     */
    private void SetPrevStep() {       // 이전 스텝을 세팅
        if (nSrchStep > 2) {
            nStep[nSrchStep - 3] = -1;
            nStepText[nSrchStep - 3] = "";
        }

        nSrchStep--;

        // Back from the top list closes the activity without setting a result.
        if (nSrchStep < 2) {
            popActivityHistory();
            finish();
        } else if (nSrchStep >= 3 
        		&& nStepText[nSrchStep - 3].compareTo("세종특별자치시") != 0) { 
            SetAdminListItem(nStep[nSrchStep - 3]);
            m_onSelectButton.setText(nStepText[nSrchStep - 3] + " 선택");
            adapter.notifyDataSetChanged();
            getListView().setSelectionFromTop(nSelectionPrev[nSrchStep - 2], 0);
        } else {
            // 최상위
            nSrchStep = 2;
            nStep[0] = -1;
            nStepText[0] = "";
            SetAdminListItem(-1);
            m_onSelectButton.setText("전국 선택");
            adapter.notifyDataSetChanged();
            getListView().setSelectionFromTop(nSelectionFirst, 0);
        }
    }
}
