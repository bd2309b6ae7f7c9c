/*
 * Shows the detail lines of one integrated-search result. The index and title come from the
 * launching intent, the text entries from the search adapter for that index. drawText decodes each
 * entry from EUC-KR bytes and adds one row per title and content pair to the layout.
 */
package com.pritabex.sundo.inavi3d.activity.search;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritabex.i3dlite.NaviAdapter.NaviSearchAdapter;
import com.pritabex.sundo.inavi3d.NaviDataController;
import com.pritabex.sundo.inavi3d.R;
import com.pritabex.sundo.inavi3d.activity.MainActivity;
import com.pritabex.sundo.inavi3d.ui.uinativemgr.UnitedSchListInfo;

import org.apache.http.util.EncodingUtils;

public class ActyTotalSearchInformation extends MainActivity {
	private LinearLayout contentLinearView;
	private UnitedSchListInfo.POIInfoText[] poiInfo;
	
	/**
	 * Entry type values: 0 is a title; any other value is treated as content.
	 */
	private final int TYPE_TITLE   = 0;
	private final int TYPE_CONTENT = 1;
	
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set content view
		setContentView(R.layout.totalsearch_info);
		((TextView)findViewById(R.id.title_text)).setText("i 정보");
	    contentLinearView = (LinearLayout)findViewById(R.id.infotext);        
	    
	    // Get info related index, title
	    int index = getIntent().getIntExtra("INFO_INDEX", 0);
	    // A missing index falls back to entry 0.
	    String title = getIntent().getStringExtra("INFO_TITLE");
	    
	    // Set title
	    TextView titleView = (TextView)findViewById(R.id.poi_title);
	    titleView.setText(title);	    

		//set POIInfoText data
	    NaviSearchAdapter searchAdapter = NaviDataController.getSearchAdapter();
		// The adapter must return a non-null array; drawText reads its length without a check.
		poiInfo = searchAdapter.getUSInfoData(index);
		
		//draw text
		drawText();        
    }
	
    
    
    private void drawText()
    {
    	LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    	
    	String title   = null;
		String content = null;
		
		// Null entries are skipped without affecting the pairing.
		for(int i=0; i<poiInfo.length; i++)
		{		
			if(poiInfo[i] != null)
			{		
				if(poiInfo[i].m_nType == TYPE_TITLE)
				{					
					title = EncodingUtils.getString(poiInfo[i].m_arrText, 0, poiInfo[i].m_arrText.length, "EUC-KR");
				}
				else
				{			
					content = EncodingUtils.getString(poiInfo[i].m_arrText, 0, poiInfo[i].m_arrText.length, "EUC-KR");
				}
				
				// A row is added once both parts are held, in either order: types [0,1,0,1] give
				// two rows, and for [0,0,1] the second title replaces the first, giving one row.
				if(title != null && content != null)
				{
					// Leftover text without a partner at the end produces no row.
					View v = vi.inflate(R.layout.row_totalsearch_info, null);
					
					TextView titleView = (TextView)v.findViewById(R.id.TextView01);
					TextView contentView = (TextView)v.findViewById(R.id.TextView02);
					
					titleView.setText(title);
					contentView.setText(content);
					
					contentLinearView.addView(v);
					
					//reset variable
					title = null;
					content = null;
				}
			}
		}
    }
}
