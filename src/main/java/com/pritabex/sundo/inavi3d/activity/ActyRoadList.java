/*
 * Drives a three-level drill-down list of traffic road names from TrafficRoadList, then opens
 * ActyTrafficShInfo for the road picked at the third level. m_curdepth, from 1 to 3, says which
 * level is shown. A click records the row position in arr_depthIndex and its name in arr_roadname
 * at index depth-1, and InsertData reloads the list for the new level using the earlier picks.
 * Back clears the current level's entry and steps up one level, leaving the screen only from the
 * first level.
 */
package com.pritabex.sundo.inavi3d.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.pritabex.i3dlite.tcon.TrafficRoadList;
import com.pritabex.i3dlite.tcon.TrafficShInfoLoader;
import com.pritabex.sundo.inavi3d.DialogID;
import com.pritabex.sundo.inavi3d.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

public class ActyRoadList extends ListMainActivity {
	
	ListView m_RecentList;
	SearchResultAdapter m_srchAdapter;
	Button m_AllClearBtn;
    int nItemCnt = 0;
    ArrayList<String> m_list;
    
    /**
     * Created by the first InsertData call and reused for every later level.
     */
    TrafficRoadList m_RoadData = null;
    int		m_curdepth = 1;
    /**
     * Chosen row position per level, with index 0 for level 1; positions are narrowed to short for
     * the TrafficRoadList calls.
     */
    short[] arr_depthIndex = new short[3];
    String[] arr_roadname = new String[3];
    TextView m_title = null;
    private boolean bClicked = false;
   
    /** 처음 생성되었을때 */
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.roadlistpanel);
        
	    this.m_list = new ArrayList<String>();
	    
	    m_RecentList = (ListView) findViewById(android.R.id.list);
		m_title = (TextView) findViewById(R.id.title_text);
	    m_title.setText("교통요약맵");
        	    
	    m_srchAdapter = new SearchResultAdapter(this, R.layout.localsettinglistrow, this.m_list);
		nItemCnt = InsertData();
        setListAdapter(m_srchAdapter);
	}  
	
	/** 종료될 때 */
	@Override
    protected void onDestroy() {
		// Clears the shared TrafficShInfoLoader instance when this screen goes away.
		TrafficShInfoLoader.getInstance().Clear();
		finish();
		super.onDestroy();
	}

    @Override
    public void onBackPressed() {
    	// 백버튼 눌렀을때.. 현재 단계 값을 초기화 해준다.
    	if(m_curdepth==3)
    	{
    		// Example: at level 3, back clears entry 2, moves to level 2 and reloads it from
    		// arr_depthIndex[0], keeping the level-1 pick.
    		arr_depthIndex[2] = 0;
    		arr_roadname[2] = "";
    	}
    	else if(m_curdepth==2)
    	{
    		arr_depthIndex[1] = 0;
    		arr_roadname[1] = "";
    	}
    	else if(m_curdepth==1)
    	{
    		arr_depthIndex[0] = 0;
    		arr_roadname[0] = "";
    	}
    	
    	// 1단계가 아니면 상위 단계 리스트를 갱신해서 띄워준다.
    	if(m_curdepth > 1)
    	{
    		m_curdepth--;
    		InsertData();		
    	}
    	else
    		super.onBackPressed();
    }

	void setTitle(String text)
	{
        TextView titleTextView = (TextView)findViewById(R.id.title_text);
        titleTextView.setText(text);
	}
	
	/**
	 * Refills m_list, which the adapter displays directly, with the names for the current level
	 * and returns how many there are. The list is cleared only on reloads, since it is still empty
	 * on the first call. The title shows the name picked one level up, or the fixed heading at
	 * level 1.
	 */
	int InsertData()	{
		Vector<String> Data = null;

		// 데이터를 불러오지 않은경우.
		if(m_RoadData == null)
			m_RoadData = new TrafficRoadList();
		else
			m_list.clear();

		if(m_curdepth==1)
		{
			Data = m_RoadData.GetDepth1List();
			m_title.setText("교통요약맵");
			m_title.invalidate();
		}
		else if(m_curdepth==2)
		{
			Data = m_RoadData.GetDepth2List(arr_depthIndex[0]);
			m_title.setText(arr_roadname[0]);
			m_title.invalidate();
		}
		else if(m_curdepth==3)
		{
			Data = m_RoadData.GetDepth3List(arr_depthIndex[0], arr_depthIndex[1]);
			m_title.setText(arr_roadname[1]);
			m_title.invalidate();
		}
		
		String name;
		Iterator<String> itr = Data.iterator();
		while(itr.hasNext())
		{
			name = itr.next();
			m_list.add(name);
		}
		
		// The adapter shares m_list, so it only needs to be told that the contents changed.
		m_srchAdapter.notifyDataSetChanged();
		return Data.size();
	}
	
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		String imgid = null;
		
		// Example: clicking row 4 at level 2 stores 4 and that row's name in slot 1, and level 3
		// then lists GetDepth3List(slot 0, 4).
		if(m_curdepth == 1)
		{
			arr_depthIndex[0] = (short)position;
			arr_roadname[0] = m_srchAdapter.getItem(position);
		}
		else if(m_curdepth == 2)
		{
			arr_depthIndex[1] = (short)position;
			arr_roadname[1] = m_srchAdapter.getItem(position);
		}
		else if(m_curdepth == 3)
		{
			arr_depthIndex[2] = (short)position;
			arr_roadname[2] = m_srchAdapter.getItem(position);
			imgid = m_RoadData.GetRoadImageID(arr_depthIndex[0], arr_depthIndex[1], arr_depthIndex[2]);
		}

		
		// 3단계인 경우에만.. 해당 정보를 띠워준다.
		if(m_curdepth < 3)
		{
			m_curdepth++;
			InsertData();	
		}
		else 
		{
			// Level 3 does not go deeper; it passes the image id and each non-empty picked name to
			// the info screen and stays on level 3.
			Intent intent = new Intent(getApplicationContext(), ActyTrafficShInfo.class);
        	intent.putExtra("IMAGEID", imgid);
        	if(arr_roadname[0] != null && arr_roadname[0].compareTo("") != 0)
        		intent.putExtra("ROADNAME_DEPTH1", arr_roadname[0]);
        	if(arr_roadname[1] != null && arr_roadname[1].compareTo("") != 0)
        		intent.putExtra("ROADNAME_DEPTH2", arr_roadname[1]);
        	if(arr_roadname[2] != null && arr_roadname[2].compareTo("") != 0)
        		intent.putExtra("ROADNAME_DEPTH3", arr_roadname[2]);
        	
        	startActivity(intent);
		}		
	}
	
    /**
     * Row holder stored as the view's tag, so each row view looks up its text view only once.
     */
    private class SRAWraper 
    {    	
        private View baseView = null;
        private TextView tvText = null;
        
        public SRAWraper(View v) {
            baseView = v;
        }
        
        public TextView GetTextView() {
            if (tvText == null) tvText = (TextView) baseView.findViewById(R.id.toptext);
            return tvText;
        }

    }
		
    /** 각 항목 구성  */ 
    private class SearchResultAdapter extends ArrayAdapter<String> 
    {
    	SRAWraper wraper = null;
    	private ArrayList<String> items;

        public SearchResultAdapter(Context context, int textViewResourceId, ArrayList<String> items) {
                super(context, textViewResourceId, items);
                this.items = items;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
                View v = convertView;
                // New rows get a holder; recycled rows reuse the one in their tag.
                if (v == null) {
                    LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    v = vi.inflate(R.layout.localsettinglistrow, null);
                    wraper = new SRAWraper(v);
                    v.setTag(wraper);
                }
                else 
                {
                    wraper = (SRAWraper)v.getTag();                	
                }
                String itm = items.get(position);
                if (itm != null) 
                {
                    TextView tv = wraper.GetTextView();
                	tv.setText(itm);
              }
                return v;
        }
    }
    
	public Dialog ShowDialog(DialogID id, String text1, String text2)
	{
		Dialog retDlg = null;

		return retDlg;
	}

}
