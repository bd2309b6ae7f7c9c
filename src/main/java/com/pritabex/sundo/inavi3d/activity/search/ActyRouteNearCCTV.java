/*
 * Builds a list of route points and road sections, each section showing its average speed or
 * travel time, and lets the user open a CCTV viewer for sections that have cameras nearby.
 * onCreate sets up the views, restores the saved list-type index, shows a wait cursor and calls
 * LoadData. LoadData runs LoadIntent on a daemon thread; LoadIntent sends the route's vertices to
 * the search adapter and turns the intent's "sumMain"/"sumSub" bundles into ListItem rows in
 * m_arrItem. The thread then messages handler, which sets the traffic label, hides the cursor and
 * copies the rows into the adapter. Picking another list type saves the index and redraws the
 * rows, because getView reads m_n_cctvType_idx to choose between speed and time.
 */
package com.pritabex.sundo.inavi3d.activity.search;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pritabex.i3dlite.NaviAdapter.NaviRouteTblAdapter;
import com.pritabex.i3dlite.NaviAdapter.NaviSearchAdapter;
import com.pritabex.i3dlite.RoutePlan.RouteTbl;
import com.pritabex.sundo.inavi3d.CustomDialog;
import com.pritabex.sundo.inavi3d.NaviDataController;
import com.pritabex.sundo.inavi3d.NaviDialog;
import com.pritabex.sundo.inavi3d.NaviPopupMgr;
import com.pritabex.sundo.inavi3d.NaviTextView;
import com.pritabex.sundo.inavi3d.R;
import com.pritabex.sundo.inavi3d.activity.MainActivity;
import com.pritabex.sundo.inavi3d.routepoint.RoutePointMgr;
import com.pritabex.sundo.inavi3d.routepoint.RpPoint;
import com.pritabex.sundo.inavi3d.ui.uinativemgr.AroundSchListInfo;
import com.tw.gardabex.NaviGardaBexAdapter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;

import tw.WelteNia.NaviGeo;

public class ActyRouteNearCCTV extends MainActivity {

	/**
	 * Row kinds stored in ListItem.isItem; getView compares isItem with 1 and draws a section row,
	 * and treats any other value as a route-point row.
	 */
	static final int ITEM_CCTV = 1;
	static final int ITEM_ROUTE = 2;

	
	NaviTextView 		m_naviTv_trffType = null;
	NaviTextView 		m_naviTv_cctvType = null;
	
	UserListAdpater m_adt = null;
	CustomDialog 		naviDlg = null;
	CustomDialog.Builder naviDlgBder = null;

	String[]			m_str_trffType = null;
	String[]			m_str_cctvType = null;
	
	/**
	 * Index into m_str_cctvType, persisted as "PrevTabType" in the "ARNC" preferences; 0 makes
	 * section rows show speed, any value above 0 makes them show travel time.
	 */
	int m_n_cctvType_idx = 0;

	ArrayList<ListItem> m_arrItem = null;
	
	/**
	 * Set to true by LoadIntent when any section carries traffic code 1, 2 or 3; while it stays
	 * false, handler forces the traffic label to index 0.
	 */
	private boolean m_bExistSpeed = false;

	/**
	 * Compared with each main entry's "nType"; only START, GOAL, VIA and TOLLGATE have branches,
	 * so ROADNAME and any other value fall into the section branch of LoadIntent.
	 */
	final int ROUTE_TYPE_START = 0;
	final int ROUTE_TYPE_GOAL = 1;
	final int ROUTE_TYPE_VIA = 2;
	final int ROUTE_TYPE_ROADNAME = 3;
	final int ROUTE_TYPE_TOLLGATE = 4;

	/**
	 * Traffic codes pick the speed box background: 1 green, 2 yellow, 3 red, anything else grey.
	 */
	final int TRAFFICCODE_NONE = 0;
	final int TRAFFICCODE_FAST = 1;
	final int TRAFFICCODE_SLOW = 2;
	final int TRAFFICCODE_DELAY = 3;

	/**
	 * DISCOUNT is matched against "nDcType" to append a percentage discount to the toll text.
	 */
	final int DISCOUNT = 1;
	final int NONE_DISCOUNT = 0;
	
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
		setContentView(R.layout.acty_route_near_cctv);
		NaviTextView titleText= (NaviTextView) findViewById(R.id.title_text);
		titleText.setText("경로주변 CCTV");

		// The traffic array is indexed by the value from GetRouteUseTraffic and the CCTV array by
		// m_n_cctvType_idx, so both indexes must stay within their array lengths.
		m_str_trffType = getResources().getStringArray(R.array.RouteTrafficType);
		m_str_cctvType = getResources().getStringArray(R.array.CCTVListType);

		// 탭 처리
		LinearLayout subTitle = (LinearLayout) findViewById(R.id.sub_title);	
		LinearLayout titleBtn = (LinearLayout) subTitle.findViewById(R.id.layoutBtnCCTVType);
		titleBtn.setOnClickListener(titleBtnClickLner);
		m_naviTv_trffType = (NaviTextView) subTitle.findViewById(R.id.trafficType);
		m_naviTv_cctvType = (NaviTextView) subTitle.findViewById(R.id.tvBtnTitle);

		// PrevTabType
		SharedPreferences  prevTabTypeData = getSharedPreferences("ARNC", 0);
		// The stored index is used directly as an array index, so it must be a valid position in
		// the CCTVListType array.
		m_n_cctvType_idx = prevTabTypeData.getInt("PrevTabType", 0);
		m_naviTv_cctvType.setText(m_str_cctvType[m_n_cctvType_idx]);
		
		m_adt = new UserListAdpater(this, R.layout.row_cctv_list);
		
		ListView list = (ListView)findViewById(R.id.cctvList);
		list.setOnItemClickListener(itemClickLner);
		list.setAdapter(m_adt);
		
		// value init
		if(m_arrItem == null) {
			m_arrItem = new ArrayList<ListItem>();
		}
		
		// The cursor stays up until handler hides it after the worker thread finishes.
		NaviPopupMgr.ShowProcessCursor(this, "데이터를 로딩 중입니다.");
		
		// Load
		LoadData();
    }
    
	@Override
	public void onBackPressed() {
		// Returns result code 2003 to the caller whenever the user leaves with the back key.
		setResult(2003);
		super.onBackPressed();
	}	
	
	/**
	 * Loads on a daemon thread so it does not keep the process alive. The message goes out even
	 * when LoadIntent returns false, so the wait cursor is always hidden and an empty list is
	 * shown.
	 */
	void LoadData() {
        // 별도 스레드를 돌려서 처리한다.
        Thread thread = new Thread(new Runnable() {
 			@Override
 			public void run() {
 				LoadIntent();
 				
 				// UI handler
 				handler.sendEmptyMessage(0);
 			}
 		});
         thread.setDaemon(true);
         thread.start();
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	
    // UI handler
 	Handler handler = new Handler() {
 		// Runs on the thread that created the handler, after LoadIntent has filled m_arrItem. The
 		// traffic index stays 0 when there is no route table adapter. Rows are copied in order,
 		// and each ArrayAdapter.add notifies the list by default.
 		public void handleMessage(Message msg) {
 			NaviRouteTblAdapter rtbl_adapter = NaviDataController.getRouteTblAdapter();
			int n_trffType_idx = 0;
			if(null != rtbl_adapter) {
				n_trffType_idx = rtbl_adapter.GetRouteUseTraffic();
				
				// 구간별 속도가 없다면 광역으로 맞춰준다.
				if(false == m_bExistSpeed) {
					n_trffType_idx = 0;
				}
			}
        	m_naviTv_trffType.setText(m_str_trffType[n_trffType_idx]);
			
 			// loading wait cursor hide
 			NaviPopupMgr.HideWaitCursor();			
 			
 			// draw
 			m_adt.clear();
 			for (Iterator<ListItem> itr = m_arrItem.iterator(); itr.hasNext();) {
 				m_adt.add(itr.next());
			}
 		}
 	};    
    
	// ListItem
	private class ListItem {
		/**
		 * isItem holds the row kind. strPass holds the speed text and is empty when there is no
		 * speed. strTime holds "HH:MM". imgFront holds a flag or CCTV icon. isNext marks rows that
		 * have a CCTV list and can be clicked.
		 */
		public int isItem = 0;
		public String strRoute = null;
		public String strSection = null;
		public String strSecDistance = null;
		public String strPass = null;
		public Drawable imgFront = null;
		public Drawable imgPassBg = null;
		public boolean isNext = false;
		public String strTime = null;
		public String strToll = null;
		ArrayList<AroundSchListInfo.AroundCCTVData> cctv_info = null;
		
		public ListItem() {
			clear();
		}
		
		/**
		 * Strings are reset to empty, but strTime and strToll become null. getView calls
		 * strTime.length() only on section rows, and LoadIntent always gives those a time. The
		 * CCTV list is emptied rather than dropped.
		 */
		public void clear() {
			isItem = 0;
			strPass = "";
			strSecDistance = "";
			strSection = "";
			strRoute = "";
			imgFront = null;
			imgPassBg = null;
			strTime = null;
			strToll = null;
			isNext = false;
			if(null != cctv_info) {
				cctv_info.clear();
			}
		}
		
		public ArrayList<AroundSchListInfo.AroundCCTVData> getCCTVInfo() {
			return cctv_info;
		}
	}
	
	// Adapter
	private class UserListAdpater extends ArrayAdapter<ListItem> {
		/**
		 * A single holder field is reassigned on each getView call; each recycled row keeps its
		 * own holder in its tag, so the field always matches the view being filled.
		 */
		ViewHolder holder = null;	
		Context m_Context = null;
		
		public UserListAdpater(Context context, int textViewResourceId) {
			super(context, textViewResourceId);
			m_Context = context;
		}
	
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses convertView when the list passes one and inflates row_cctv_list only when it
			// does not, looking the child views up just once per row.
			View v = convertView;
			if (v == null) {
				LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.row_cctv_list, null);
				holder = new ViewHolder();
				holder.cctvItem = (RelativeLayout) v.findViewById(R.id.cctvItem);
				holder.textLoc = (TextView) v.findViewById(R.id.tvRoute);
				holder.textSection = (TextView) v.findViewById(R.id.tvSection);
				holder.textSecDistance = (TextView) v.findViewById(R.id.tvSecDistance);
				holder.imgCCTV = (ImageView) v.findViewById(R.id.ivCCTV);
				holder.textPass = (TextView) v.findViewById(R.id.tvPass);
				holder.imgPass = (ImageView) v.findViewById(R.id.ivPass);
				holder.imgBtn = (ImageView) v.findViewById(R.id.ivBtnIndicator);
				holder.routeItem = (LinearLayout) v.findViewById(R.id.routeItem);
				holder.textRoute = (TextView) v.findViewById(R.id.tvRouteInfo);
				holder.textToll = (TextView)v.findViewById(R.id.tvRouteToll);
				holder.imgFlag = (ImageView) v.findViewById(R.id.ivFlag);
				v.setTag(holder);
			} else {
				holder = (ViewHolder) v.getTag();
			}
		
			ListItem p = getItem(position);
			if (p != null) {
				// A row view can be reused for either kind, so every branch sets visibility
				// explicitly and leaves no old state behind.
				if (p.isItem == 1) {
					holder.cctvItem.setVisibility(View.VISIBLE);
					holder.routeItem.setVisibility(View.GONE);

					holder.textLoc.setText(p.strRoute);
					if(p.strSection.length() > 0) {
						holder.textSection.setVisibility(View.VISIBLE);
						holder.textSection.setText(p.strSection);
					} else {
						holder.textSection.setVisibility(View.GONE);
					}
					holder.textSecDistance.setText(p.strSecDistance);
					if(null != p.imgFront) {
						holder.imgCCTV.setVisibility(View.VISIBLE);
						holder.imgCCTV.setImageDrawable(p.imgFront);
					} else {
						holder.imgCCTV.setVisibility(View.INVISIBLE);
					}
					// Type 0 shows the speed on its traffic background with the km image, or an
					// empty grey box when there is no speed. Other types show strTime only when
					// both speed and time exist. For example, speed "45", time "00:12" and index 1
					// show "00:12" at PX_18 with the time image.
					if(m_n_cctvType_idx == 0) {
						if(p.strPass.length() > 0) {
							holder.textPass.setText(p.strPass);
							holder.textPass.setTextSize(TypedValue.COMPLEX_UNIT_PX, m_Context.getResources().getDimensionPixelSize(R.dimen.PX_20));
							holder.imgPass.setVisibility(View.VISIBLE);
							if(null!= p.imgPassBg) {
								holder.textPass.setBackgroundDrawable(p.imgPassBg);
							} else {
								holder.textPass.setBackgroundResource(R.drawable.route_box_green);
							}
						} else {
							holder.textPass.setText(p.strPass);
							holder.imgPass.setVisibility(View.GONE);
							holder.textPass.setBackgroundResource(R.drawable.route_box_grey);
						}
					} else {
						if(p.strPass.length() > 0 && p.strTime.length() > 0) {
							holder.textPass.setText(p.strTime);
							holder.textPass.setTextSize(TypedValue.COMPLEX_UNIT_PX, m_Context.getResources().getDimensionPixelSize(R.dimen.PX_18));
							holder.imgPass.setVisibility(View.VISIBLE);
							if(null!= p.imgPassBg) {
								holder.textPass.setBackgroundDrawable(p.imgPassBg);
							} else {
								holder.textPass.setBackgroundResource(R.drawable.route_box_green);
							}
						} else {
							holder.textPass.setText("");
							holder.imgPass.setVisibility(View.GONE);
							holder.textPass.setBackgroundResource(R.drawable.route_box_grey);
						}
					}
					// The unit image is chosen only after the branches above have decided whether
					// it is visible.
					if(holder.imgPass.getVisibility() == View.VISIBLE) {
						if(m_n_cctvType_idx > 0) {
							holder.imgPass.setImageResource(R.drawable.route_box_time);
						} else {
							holder.imgPass.setImageResource(R.drawable.route_box_km);
						}
					}
					if(true == p.isNext) {
						holder.imgBtn.setVisibility(View.VISIBLE);
					} else {
						holder.imgBtn.setVisibility(View.INVISIBLE);
					}
				} else {
					// A null toll is written as an empty string, so a recycled row never keeps a
					// previous toll.
					holder.cctvItem.setVisibility(View.GONE);
					holder.routeItem.setVisibility(View.VISIBLE);
					
					holder.textRoute.setText(p.strRoute);
					holder.textSecDistance.setText(p.strSecDistance);
					if(null != p.strToll) {
						holder.textToll.setText(p.strToll);
					} else {
						holder.textToll.setText("");
					}
					if(null != p.imgFront) {
						holder.imgFlag.setVisibility(View.VISIBLE);
						holder.imgFlag.setImageDrawable(p.imgFront);
					} else {
						holder.imgFlag.setVisibility(View.INVISIBLE);
					}
				}
			}
			return v;
		}
		
		/**
		 * Caches every child view of both row layouts; each row hides the layout it does not use.
		 */
		private class ViewHolder {
			RelativeLayout cctvItem;
			TextView textLoc;
			TextView textSection;
			TextView textSecDistance;
			ImageView imgCCTV;
			TextView textPass;
			ImageView imgPass;
			ImageView imgBtn;
			LinearLayout routeItem;
			TextView textRoute;
			TextView textToll;
			ImageView imgFlag;
		}
	}
	
	// Item Click
	AdapterView.OnItemClickListener itemClickLner = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// Only rows with a CCTV list start the viewer. Cameras are passed as indexed extras;
			// for two cameras that means CCTVCnt=2 plus CCTVName0/1, CCTVCode0/1 and CCTVIdx0/1.
			ListItem curItem = m_adt.getItem(position);
			if(true == curItem.isNext) {
				Intent iCCTVTotal = new Intent(ActyRouteNearCCTV.this, ActyCctvViewer.class);
				iCCTVTotal.putExtra("strSection", curItem.strSection);
				ArrayList<AroundSchListInfo.AroundCCTVData> cctvInfo = curItem.getCCTVInfo();
				int nCnt = cctvInfo.size();
				iCCTVTotal.putExtra("CCTVCnt",nCnt);
				
				for(int i = 0; i < nCnt; ++i) {
					iCCTVTotal.putExtra("CCTVName"+i,cctvInfo.get(i).m_strName);
					iCCTVTotal.putExtra("CCTVCode"+i,cctvInfo.get(i).m_nCode);
					iCCTVTotal.putExtra("CCTVIdx"+i,cctvInfo.get(i).m_nNumber);
				}
				
				startActivity(iCCTVTotal);
			}
		}
	};

	// Prev TitleBtn Click
	android.view.View.OnClickListener titleBtnClickLner = new android.view.View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Opens a choice dialog with the current list type preselected; item clicks go to
			// dlgItemLner, and the button only dismisses.
			naviDlgBder = NaviDialog.MakeListViewDlg(ActyRouteNearCCTV.this, "안내", R.array.CCTVListType, dlgItemLner, m_n_cctvType_idx);
			naviDlgBder.setPositiveButton("취소", new DialogInterface.OnClickListener() {
		        public void onClick(DialogInterface dialog, int whichButton) {
		        	dialog.dismiss();
		        }
		    });
			naviDlg = naviDlgBder.create();
			if(null != naviDlg) naviDlg.show();
		}
	};

	// CCTV list type dialog item click
	AdapterView.OnItemClickListener dlgItemLner = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			// Ignores clicks from any list but the dialog's. Choosing the type already active
			// changes nothing and leaves the dialog open.
			if( null != naviDlgBder
			 && arg0 == naviDlgBder.getListView()) {
				if(m_n_cctvType_idx != arg2) {
					naviDlg.dismiss();
					
					m_n_cctvType_idx = arg2;
					
					// PrevTabType
					SharedPreferences prevTabTypeData = getSharedPreferences("ARNC", 0);
					SharedPreferences.Editor prefEditor = prevTabTypeData.edit();
					prefEditor.putInt("PrevTabType", m_n_cctvType_idx);
					// commit writes synchronously, so the choice is stored before the list
					// redraws.
					prefEditor.commit();

					// activity state change
					m_naviTv_cctvType.setText(m_str_cctvType[m_n_cctvType_idx]);
					// Redraws the rows from the data already loaded, so they switch between speed
					// and time without calling LoadIntent again.
					m_adt.notifyDataSetChanged();
				}
			}
		}
	};

	// Data load
	public boolean LoadIntent() {
		// Returns false before touching m_arrItem if any of the three adapters is missing, which
		// leaves the list empty.
		NaviRouteTblAdapter rtbl_adapter = NaviDataController.getRouteTblAdapter();
		NaviSearchAdapter 	search_adapter = NaviDataController.getSearchAdapter();
		NaviGardaBexAdapter mrAdapter = NaviDataController.GetMRAdapter();
		
		if(null != rtbl_adapter
		&& null != search_adapter
		&& null != mrAdapter) { }
		else { return false; }
		
		// send vertexList to SearchAdapter
		ArrayList<AroundSchListInfo.AroundSweepVertexData> vVertexList = new ArrayList<AroundSchListInfo.AroundSweepVertexData>();
		// For each route link, the vertex count sizes a Point array and each slot is created
		// first, because GetVertexList fills the array it is given. Links whose lookup fails add
		// no vertices.
		int nLinkCnt = rtbl_adapter.GetLinkCnt();
		for(int i=0; i<nLinkCnt; i++) 
		{
			RouteTbl.rltLink linkObj = rtbl_adapter.GetLinkInfo(i);
			int nVerCnt = mrAdapter.GetVertexListCnt(linkObj._mapid, linkObj._linkid);
			
			Point arr_vertex[] = new Point[nVerCnt];
			for(int k=0; k< nVerCnt; k++) {
				arr_vertex[k] = new Point();
			}
			boolean bRet = mrAdapter.GetVertexList(linkObj._mapid, linkObj._linkid, linkObj._dir, arr_vertex);
			if(bRet && arr_vertex != null){
				for(int j=0; j<arr_vertex.length; j++) 
				{
					AroundSchListInfo.AroundSweepVertexData VertexData = new AroundSchListInfo.AroundSweepVertexData();

					// 변환코드
					double[] dbXreg = new double[1];
					double[] dbYreg = new double[1];
					// Each vertex is converted with lonlat2Reg and truncated to int. m_nLinkIdx
					// records route link i so the search adapter can relate vertices to links.
					NaviGeo.lonlat2Reg(arr_vertex[j].x, arr_vertex[j].y, dbXreg, dbYreg);
					VertexData.m_nType = 0;
					VertexData.m_nLinkIdx = i;
					VertexData.m_nAttr1 = (int)dbXreg[0];
					VertexData.m_nAttr2 = (int)dbYreg[0];

					vVertexList.add(VertexData);
				}
			}
		}
		// This must run before the getAroundCCTV calls below, which look cameras up by link index
		// ranges.
		search_adapter.setRouteVertextListForCCTV(vVertexList);
		
		// Main entries use keys suffixed with i. Sub entries form one flat sequence, and only the
		// section branch reads from it in order. Example: if main 0 has subCnt 2 and main 1 has
		// subCnt 3, main 1 reads sub entries 2 to 4.
		Bundle bunMain = getIntent().getBundleExtra("sumMain");
		Bundle bunSub = getIntent().getBundleExtra("sumSub");
		int nMainCnt = bunMain.getInt("mainCnt");
		int nSubLoopIdx = 0;
		// 인텐트의 bundle 에 담겨 넘어온 경로 정보
		for(int i = 0; i < nMainCnt; ++i)
		{
			int main_nType = bunMain.getInt("nType"+i); // 도착지 출발지 등에 대한 구분값
			int main_nViaIdx = bunMain.getInt("nViaIdx"+i); 
			int main_nTrafficCode = bunMain.getInt("nTrafficCode"+i); // 0:차량통신이 아닌경우  1:원활  2:서행  3:정체
			int main_nStartLinkIdx = bunMain.getInt("nStartLinkIdx"+i);
			int main_nEndLinkIdx = bunMain.getInt("nEndLinkIdx"+i);
			int main_nLength = bunMain.getInt("nLength"+i); // m 단위이다.
			int main_nEvrageSpeed = bunMain.getInt("nEvrageSpeed"+i); // km 단위이다.
			String main_strRoadname = bunMain.getString("strRoadname"+i);
			int main_nTollPay = bunMain.getInt("nTollPay"+i);
			int main_nTime = bunMain.getInt("nTime"+i); // 초 단위이다.
			int main_nDiscount = bunMain.getInt("nDiscount"+i);
			int main_nDcType = bunMain.getInt("nDcType"+i);
 			int main_SubCnt = bunMain.getInt("subCnt"+i);

			// Start, via, goal and tollgate entries become route-point rows; they read no sub
			// entries and get no CCTV lookup.
			if(ROUTE_TYPE_START == main_nType) {
				ListItem userData = new ListItem();
				
				userData.isItem = ITEM_ROUTE;
				userData.strRoute = ConvNamePoint(main_nType, main_nViaIdx);
				userData.imgFront = getResources().getDrawable(R.drawable.icon_route_start);
				
				m_arrItem.add(userData);
			} else if(ROUTE_TYPE_VIA == main_nType) {
				ListItem userData = new ListItem();
				
				userData.isItem = ITEM_ROUTE;
				userData.strRoute = ConvNamePoint(ROUTE_TYPE_VIA, main_nViaIdx);
				// Via indexes 1 to 6 get numbered icons; any other index leaves imgFront null, so
				// getView hides the flag.
				switch(main_nViaIdx) {
				case 1:
					userData.imgFront = getResources().getDrawable(R.drawable.icon_route_goal_g1);
					break;
				case 2:
					userData.imgFront = getResources().getDrawable(R.drawable.icon_route_goal_g2);
					break;
				case 3:
					userData.imgFront = getResources().getDrawable(R.drawable.icon_route_goal_g3);
					break;
				case 4:
					userData.imgFront = getResources().getDrawable(R.drawable.icon_route_goal_g4);
					break;
				case 5:
					userData.imgFront = getResources().getDrawable(R.drawable.icon_route_goal_g5);
					break;
				case 6:
					userData.imgFront = getResources().getDrawable(R.drawable.icon_route_goal_g6);
					break;
				}
				
				m_arrItem.add(userData);

			} else if(ROUTE_TYPE_GOAL == main_nType) {
				ListItem userData = new ListItem();

				userData.isItem = ITEM_ROUTE;
				userData.strRoute = ConvNamePoint(main_nType, 0);
				userData.imgFront = getResources().getDrawable(R.drawable.icon_route_goal);
				
				m_arrItem.add(userData);
			} else if(ROUTE_TYPE_TOLLGATE == main_nType) {
				ListItem userData = new ListItem();
				
				userData.isItem = ITEM_ROUTE;
				userData.strRoute = main_strRoadname;
				userData.imgFront = getResources().getDrawable(R.drawable.route_box_tg);

				// Example: toll 12500 with nDcType 1 and discount 20 gives "12,500원 (20%할인)".
				// Types 2 and 3 add their own labels even at zero toll. With no discount type, a
				// toll of 0 or less leaves strToll null, and the row shows no toll.
				DecimalFormat df = new DecimalFormat("#,###");
				userData.strToll = df.format(main_nTollPay) + "원";
				
				if(main_nDcType == 2) {
					userData.strToll += " (연계할인)";
				} else if(main_nDcType == 3) {
					userData.strToll += " (면제)";
				} else if(main_nDcType == DISCOUNT) {
					userData.strToll += " (" + main_nDiscount + "%할인)";
				} else if(0 >= main_nTollPay) {
					userData.strToll = null;
				}
				
				m_arrItem.add(userData);
			} else {
				// A section with no sub-sections becomes one row with an empty strSection and no
				// CCTV lookup, so it cannot be clicked.
				if(0 >= main_SubCnt) { // 세부구간이 없을 경우의 대한 대책
					ListItem userData = new ListItem();
					
					userData.isItem = ITEM_CCTV;
					userData.strRoute = main_strRoadname;
					
					// A speed of 0 or less leaves strPass empty, and getView then draws the grey
					// empty box.
					if(0 < main_nEvrageSpeed) {
						userData.strPass = String.valueOf(main_nEvrageSpeed);
					}
					// The length is in metres, so 1200 becomes "1200m".
					userData.strSecDistance = main_nLength + "m";
					userData.strTime = GetTimetoString(main_nTime);
					if(TRAFFICCODE_FAST == main_nTrafficCode) {
						userData.imgPassBg = getResources().getDrawable(R.drawable.route_box_green);
						m_bExistSpeed = true;
					} else if(TRAFFICCODE_SLOW == main_nTrafficCode) {
						userData.imgPassBg = getResources().getDrawable(R.drawable.route_box_yellow);
						m_bExistSpeed = true;
					} else if(TRAFFICCODE_DELAY == main_nTrafficCode) {
						userData.imgPassBg = getResources().getDrawable(R.drawable.route_box_red);
						m_bExistSpeed = true;
					} else {
						userData.imgPassBg = getResources().getDrawable(R.drawable.route_box_grey);
					}
					
					m_arrItem.add(userData);
					
					continue;
				}
				int sub_nSRSIndex;
				int sub_nType;
				String sub_strExtInfo;
				int sub_nStartLinkIdx;
				int sub_nEndLinkIdx;
				int sub_nLength;
				int sub_Time;
				int sub_nSectionEverageSpeed;
				int sub_nSectionTrafficCode;
				// each sub 
				for(int j = 0; j < main_SubCnt; ++j) {
					ListItem userData = new ListItem();
					sub_nSRSIndex = bunSub.getInt("nSRSIndex"+nSubLoopIdx);
					sub_nType = bunSub.getInt("nType"+nSubLoopIdx);
					sub_strExtInfo = bunSub.getString("strExtInfo"+nSubLoopIdx);
					sub_nStartLinkIdx = bunSub.getInt("nStartLinkIdx"+nSubLoopIdx);
					sub_nEndLinkIdx = bunSub.getInt("nEndLinkIdx"+nSubLoopIdx);
					sub_nLength = bunSub.getInt("nLength"+nSubLoopIdx);
					sub_Time = bunSub.getInt("nTime"+nSubLoopIdx);
					sub_nSectionEverageSpeed = bunSub.getInt("nSectionEverageSpeed"+nSubLoopIdx);
					sub_nSectionTrafficCode = bunSub.getInt("nSectionTrafficCode"+nSubLoopIdx);
					// Advances the shared sub index so the next section continues where this one
					// stopped.
					++nSubLoopIdx;

					// add for routetype[i]
					userData.isItem = ITEM_CCTV;
					userData.strRoute = main_strRoadname;
					userData.strSection = sub_strExtInfo;
					if(0 < sub_nSectionEverageSpeed) {
						userData.strPass = String.valueOf(sub_nSectionEverageSpeed);
					}
					
					userData.strSecDistance = sub_nLength + "m";
					userData.strTime = GetTimetoString(sub_Time);
					if(TRAFFICCODE_FAST == sub_nSectionTrafficCode) {
						userData.imgPassBg = getResources().getDrawable(R.drawable.route_box_green);
						m_bExistSpeed = true;
					} else if(TRAFFICCODE_SLOW == sub_nSectionTrafficCode) {
						userData.imgPassBg = getResources().getDrawable(R.drawable.route_box_yellow);
						m_bExistSpeed = true;
					} else if(TRAFFICCODE_DELAY == sub_nSectionTrafficCode) {
						userData.imgPassBg = getResources().getDrawable(R.drawable.route_box_red);
						m_bExistSpeed = true;
					} else {
						userData.imgPassBg = getResources().getDrawable(R.drawable.route_box_grey);
					}

					// Cameras are looked up by the sub-section's link range; any non-null result
					// adds the CCTV icon and makes the row open the viewer.
					userData.cctv_info = search_adapter.getAroundCCTV(sub_nStartLinkIdx, sub_nEndLinkIdx);
					if(null != userData.cctv_info) {
						userData.imgFront = getResources().getDrawable(R.drawable.icon_traffic_list_cctv);
						userData.isNext = true;
					}
					
					// add listitem
					m_arrItem.add(userData);
				}
			}
		}
		return true;
	}

	/**
	 * Via indexes arrive 1-based and goal points are read 0-based, so via 2 reads
	 * GetRouteGoalPoint(1). Types other than 0, 1 and 2 return null.
	 */
	private String ConvNamePoint(int nType, int nViaIdx) {
		String strName = null;
		if(nType == 0) {	//출발지
			RpPoint objRp = RoutePointMgr.GetInstance().GetRouteStartPoint();
			strName = objRp.GetName();
		} else if (nType == 1) {	//도착지
			RpPoint objRp = RoutePointMgr.GetInstance().GetLastRouteGoalPoint();
			strName = objRp.GetName();
		} else if (nType == 2) { //경유지
			RpPoint objRp = RoutePointMgr.GetInstance().GetRouteGoalPoint(nViaIdx -1);
			strName = objRp.GetName();
		}
		return strName;
	}
	
	/**
	 * Converts seconds to "HH:MM" and drops the leftover seconds; 3725 gives hour 1 and minute
	 * 62-60=2, so "01:02". Hours of 10 or more are not padded, so 36000 gives "10:00". Zero or
	 * negative input gives "00:00".
	 */
	public String GetTimetoString(int nTime) {
		String strRet = null;
		if(0 < nTime) {
			int nHour = (nTime / 60) / 60;
			int nMin = (nTime / 60) - (nHour*60);
			String strHour = null;
			String strMin = null;
			if(0 == nHour) {
				strHour = new String("00");
			} else if(10 > nHour) {
				strHour = new String("0"+Integer.toString(nHour));
			} else {
				strHour = new String(Integer.toString(nHour));
			}
			if(0 == nMin) {
				strMin = new String("00");
			} else if(10 > nMin) {
				strMin = new String("0"+Integer.toString(nMin));
			} else {
				strMin = new String(Integer.toString(nMin));
			}
			
			strRet = new String(strHour + ":" + strMin);
		} else {
			strRet = new String("00:00");
		}
		return strRet;
	}
}
