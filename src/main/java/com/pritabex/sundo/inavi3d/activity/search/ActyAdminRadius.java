/*
 * Shows a two-row menu and opens a picker for the chosen row: ActyAdminSelect for row 0 and
 * ActyRadiusSelect for row 1, each started for a result. When the picker returns RESULT_OK, its
 * result Intent becomes this screen's own result unchanged, and the screen closes, so the caller
 * gets the picker's data directly. Cancel closes the screen without setting a result, which
 * Android reports to the caller as RESULT_CANCELED.
 */
package com.pritabex.sundo.inavi3d.activity.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pritabex.sundo.inavi3d.R;
import com.pritabex.sundo.inavi3d.activity.ListMainActivity;

import java.util.ArrayList;

public class ActyAdminRadius  extends ListMainActivity{
	private static final int SELECT_ADMIN = 100;
	private static final int SELECT_RADIUS = 200;
	
	private static final String SELECTED_ADMIN_CODE = "SELECTED_ADMIN_CODE";
	private static final String SELECTED_ADMIN_NAME = "SELECTED_ADMIN_NAME";
	private static final String SELECTED_RADIUS_CODE = "SELECTED_RADIUS_CODE";
	private static final String SELECTED_RADIUS_NAME = "SELECTED_RADIUS_NAME";
	private static final String FINISH_CODE = "FINISH_CODE";
	
	private static String ADMIN_RADIUS_CODE = "ADMIN_RADIUS_CODE";
    private static String ADMIN_RADIUS_NAME = "ADMIN_RADIUS_NAME";
	private ArrayList<String> list;
    private ArrayAdapter<String> adapter;

    String strDefaultAdmin = "전국";
    int nDefaultAdminCode = 0;
    private boolean nFinishCode = false;
 
    /**
     * Closes without calling setResult, so the activity that started this screen sees
     * RESULT_CANCELED and no data.
     */
    View.OnClickListener mCancelBtnClickListener = new View.OnClickListener() {

        public void onClick(View v) {
            popActivityHistory();
            finish();
        }
    };
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acty_savepoint_panel_edit);
		
		((TextView)findViewById(R.id.title_text)).setText("지역/반경 설정");
		
        // The adapter is built over this same list object, so the rows added below appear once
        // notifyDataSetChanged runs. Their order fixes positions 0 and 1, which onListItemClick
        // dispatches on.
        list = new ArrayList<String>();
        this.adapter = new BasicListAdapter(this, R.layout.namelistrow_folder, list);
        this.setListAdapter(this.adapter);
        list.clear();
        
        list.add("지역 설정");
        list.add("반경 설정");

        adapter.notifyDataSetChanged();

        LinearLayout imgBtnCancel = (LinearLayout) findViewById(R.id.btnc);
        imgBtnCancel.setBackgroundColor(0);
        imgBtnCancel.setBackgroundResource(R.drawable.menu_btn_bg);
        imgBtnCancel.setOnClickListener(mCancelBtnClickListener);
        
        ImageView ivIcon_ = (ImageView)imgBtnCancel.findViewById(R.id.ivIcon);
        TextView tvText_ = (TextView)imgBtnCancel.findViewById(R.id.tvText);
        
        ivIcon_.setImageResource(R.drawable.bottom_menu_cancel);
        tvText_.setText("취소");
		
	}
	
	@Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        // Positions match the two rows added in onCreate, and any other position starts nothing.
        // The request codes let onActivityResult tell which picker answered.
        if(position == 0){
        	Intent intent = new Intent(getApplicationContext(), ActyAdminSelect.class);
        	startActivityForResult(intent, SELECT_ADMIN);
        }else if(position == 1){
        	Intent intent = new Intent(getApplicationContext(), ActyRadiusSelect.class);
        	startActivityForResult(intent, SELECT_RADIUS);
        }

    }

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) { // startActivityForResult()에 의해 호출됨
		  super.onActivityResult(requestCode, resultCode, data);

		  // popActivityHistory runs for every returning picker, whatever its result, and runs a
		  // second time on RESULT_OK before this screen finishes.
		  popActivityHistory();
		  if(resultCode == RESULT_OK){  // 호출된 화면의 setResult()에 의해 결과 코드가 RESULT_OK일 때
		    switch (requestCode) {
		    	case SELECT_ADMIN:
		    		popActivityHistory();
		    		// The picker's Intent is forwarded as it is, so any extras the picker set
		    		// reach this screen's caller.
		    		setResult(RESULT_OK, data);
			        finish();
		    		break;
		    	case SELECT_RADIUS:
		    		popActivityHistory();
		    		setResult(RESULT_OK, data);
			        finish();		        
		    		break;
		    	default:
		    		break;
		        
		    }
		  }
	}	
	
	/**
	 * Renders each String in the list as one folder-style row.
	 */
	private class BasicListAdapter extends ArrayAdapter<String> {

        private ArrayList<String> items;

        public BasicListAdapter(Context context, int textViewResourceId, ArrayList<String> items) {
                super(context, textViewResourceId, items);
                this.items = items;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
                View v = convertView;
                // A row is inflated only when no recycled view is passed in, and RouteButton is
                // made visible at that moment, so recycled rows keep that state.
                if (v == null) {
                	LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    v = vi.inflate(R.layout.namelistrow_folder, null);
                    if(v.findViewById(R.id.RouteButton) != null)
                		v.findViewById(R.id.RouteButton).setVisibility(View.VISIBLE);
                }
                String p = items.get(position);
                if (p != null) {
                        TextView tt = (TextView) v.findViewById(R.id.toptext);
                        if (tt != null) {
                              tt.setText(p);
                        }
                }
                return v;
        }
	}
	
}
