/*
 * Shows the toll charges of the current route. LoadPriceData turns NaviTollinfoMgr's toll list
 * into formatted TollListItem rows. onCreate puts the total, with a discount suffix, above a list
 * bound to those rows. The alert text is hidden at first and serves as the list's empty view.
 */
package com.pritabex.sundo.inavi3d.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.pritabex.sundo.inavi3d.NaviTextView;
import com.pritabex.sundo.inavi3d.NaviTollInfo;
import com.pritabex.sundo.inavi3d.NaviTollinfoMgr;
import com.pritabex.sundo.inavi3d.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class ActyRouteDetailTollpay extends MainActivity
{
	NaviTextView m_tvAlert = null;
	private ListView m_ListView;
	private NaviTextView m_tvTotalPay;
	TollListAdapter m_TollAdapter;
	ArrayList<TollListItem> m_ARData;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.acty_routedetailtollpay_main);
		
		NaviTextView tv = (NaviTextView)findViewById(R.id.title_text);
		tv.setText("통행요금 상세내역");
		
		m_tvAlert = (NaviTextView)findViewById( R.id.alert_tv );
		m_tvAlert.setVisibility(View.GONE);
		
		LoadPriceData();
		
		// One-element array passed so GetTotalPay can report a discount through it; when bDc[0] is
		// true, a discount suffix is added. For example, 12345 is formatted as "12,345".
		boolean[] bDc = new boolean[1];
		int nTotalPay = NaviTollinfoMgr.GetInstance().GetTotalPay(bDc);
		DecimalFormat df = new DecimalFormat("#,###");
		
		String mainTitle = "통행요금 : ";
		mainTitle += df.format(nTotalPay) + "원";
		if( bDc[0] ) mainTitle += " (할인)";
		
		m_tvTotalPay = (NaviTextView)findViewById( R.id.total_pay );
		m_tvTotalPay.setText(mainTitle);
		
		m_ListView = (ListView)findViewById(R.id.route_toll_list);
		m_ListView.setFocusable(true);
		m_ListView.setEnabled(true);
		m_TollAdapter = new TollListAdapter(this, R.layout.tollpaydetail_row, m_ARData);
		m_ListView.setAdapter(m_TollAdapter);
		
		// With no rows, the ListView shows the alert view instead.
		m_ListView.setEmptyView(m_tvAlert);
	}
	
	public void LoadPriceData()
	{
		int i;
		
        // The list is reused and cleared, so repeated calls do not duplicate rows.
        if (m_ARData == null) 
        {
        	m_ARData = new ArrayList<TollListItem>();
        }
        
        m_ARData.clear();
        
        ArrayList<NaviTollInfo> tollList = NaviTollinfoMgr.GetInstance().GetTollInfoList();
		
		int nTollCnt = tollList.size();
		for( i = 0; i < nTollCnt; i++ )
		{
			TollListItem tmp;
			tmp = new TollListItem();					
			
			NaviTollInfo toll = tollList.get(i);
			
			tmp.SetTollName(toll.GetTollName());
			
			int nPay = toll.GetPay();
			byte bDcRate = toll.GetDCRate();
			byte bDcType = toll.GetDCType();
			
			DecimalFormat df = new DecimalFormat("#,###");
			
			// The pay is prefixed with a backslash and grouped, for example 3500 gives "\ 3,500".
			String strListPay = "\\ " + df.format(nPay);
			
			// DC types 2, 3 and 1 add a suffix, and type 1 also shows the rate, for example
			// "(50%할인)". Any other type keeps the plain amount unless pay is zero or less, when
			// the cell is blank.
			if( bDcType == 2 )
				strListPay += "원\n(연계할인)";
			else if( bDcType == 3 )
				strListPay += "원\n(면제)";
			else if( bDcType == 1 )
				strListPay += "원\n(" + bDcRate + "%할인)";
			else
			{
				if(nPay <= 0)
					strListPay = "";
			}
			
			tmp.SetTollPay(strListPay);
			
			m_ARData.add(tmp);
		}
	}
}
