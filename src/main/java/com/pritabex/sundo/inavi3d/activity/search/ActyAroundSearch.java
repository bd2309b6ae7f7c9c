/*
 * Shows around-search categories for a map centre and opens a result screen for the chosen one.
 * onCreate sets the centre and goal coordinates in one of two ways: from the search adapter's
 * shared data cache when coming back via back navigation, or from intent extras and the active
 * route. ResetList then loads the categories for that centre. StartAroundSearch stores the
 * category and coordinates in the cache, saves the scroll position to preferences and starts the
 * result screen. onDestroy clears the adapter's around-search data unless the screen closed to
 * show a location on the map.
 */
package com.pritabex.sundo.inavi3d.activity.search;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.pritabex.DataCache.AroundSearchDataCache;
import com.pritabex.i3dlite.NaviAdapter.NaviRouteTblAdapter;
import com.pritabex.i3dlite.NaviAdapter.NaviSearchAdapter;
import com.pritabex.i3dlite.NaviAdapter.search.NaviAroundCategoryAdapter;
import com.pritabex.sundo.inavi3d.IntentCodeDef;
import com.pritabex.sundo.inavi3d.NaviDataController;
import com.pritabex.sundo.inavi3d.NaviTextView;
import com.pritabex.sundo.inavi3d.R;
import com.pritabex.sundo.inavi3d.activity.ListMainActivity;
import com.pritabex.sundo.inavi3d.routepoint.RoutePointMgr;
import com.pritabex.sundo.inavi3d.routepoint.RpPoint;
import com.pritabex.sundo.inavi3d.ui.uinativemgr.AroundSchListInfo;
import com.tw.cydavan.remote.mapmatch.MMCInfo;

import java.util.ArrayList;

public class ActyAroundSearch extends ListMainActivity
{
	/**
	 * Category ID that sends the selection to the gas-station result screen instead of the generic
	 * result screen.
	 */
	public final static int CATEGORY_GAS_STATION		= 0x066;

	ArrayList<AroundSchListInfo.AroundSchListCategoryInfo> m_list;
	NaviAroundCategoryAdapter m_adapter;
	NaviSearchAdapter SearchAdapter = null;
	NaviRouteTblAdapter RouteTblAdapter = null;

	/**
	 * Coordinates default to -1 as "unset"; the goal stays -1 whenever no route is active.
	 */
	private int m_nCurMapX = -1;
	private int m_nCurMapY = -1;
	private int m_nGoalX = -1;
	private int m_nGoalY = -1;

	/**
	 * Scroll position that ResetList and onConfigurationChanged restore with setSelectionFromTop.
	 */
	private int first_visible_pos = 0 ;
	private boolean m_bOnBackPressed = false;

	/**
	 * Set when a child screen returns RESULT_CODE_POSITON, so onDestroy keeps the cached search
	 * data for the map view.
	 */
	private boolean m_bIsLocationView = false;

	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState); 
		setContentView(R.layout.acty_aroundsearch);
		NaviTextView title = (NaviTextView) findViewById(R.id.title_text);
		title.setText("주변검색");

		SearchAdapter = NaviDataController.getSearchAdapter();

		first_visible_pos = getIntent().getIntExtra("first_visible_position", 0);
		m_bOnBackPressed = getIntent().getBooleanExtra("bOnBackPressed", false);
		// On back navigation, the coordinates written by StartAroundSearch are read from the
		// cache. The cache is used without a null check, so it must already exist on this path.
		if(m_bOnBackPressed)
		{
			SharedPreferences searchhistory = getSharedPreferences("act_aroundsearch", 0);
			if (searchhistory != null)
				first_visible_pos = searchhistory.getInt("user_firstvisiblepos", 0);

			AroundSearchDataCache cacheData = SearchAdapter.getAroundSearchDataCache();
			m_nCurMapX = cacheData.getCurMapX();
			m_nCurMapY = cacheData.getCurMapY();
			m_nGoalX = cacheData.getGoalX();
			m_nGoalY = cacheData.getGoalY();
		}
		else
		{
			m_nCurMapX = getIntent().getIntExtra("around_center_x", -1);
			m_nCurMapY = getIntent().getIntExtra("around_center_y", -1);

			RouteTblAdapter = NaviDataController.getRouteTblAdapter();
			// With an active route, the vertex list from the current map-matched position is
			// handed to the search adapter, and the goal comes from the last route goal point.
			if (RouteTblAdapter.IsRoute())
			{
				MMCInfo mmcInfo = NaviDataController.GetCurMMCInfo();

				if (mmcInfo != null)
					SearchAdapter.setRouteVertextListForAroundSrch(RouteTblAdapter.MakeVertexList(mmcInfo.mapid, mmcInfo.linkid));
				RoutePointMgr m_RoutePointMgr = RoutePointMgr.GetInstance();
				RpPoint ePoint = m_RoutePointMgr.GetLastRouteGoalPoint();
				if (ePoint != null)
				{
					m_nGoalX = ePoint.GetRegDpX();
					m_nGoalY = ePoint.GetRegDpY();
				}
			}
			else
			{
				// Without a route, the result screen's normalAroundType preference is reset to 0
				// and the goal is marked unset.
				SharedPreferences ar_searchhistory = getSharedPreferences("act_aroundsearchres", 0);
				SharedPreferences.Editor edit = ar_searchhistory.edit();
				edit.putInt("normalAroundType", 0);
				edit.commit();
				
				m_nGoalX = -1;
				m_nGoalY = -1;
			}
		}
		
		m_list = new ArrayList<AroundSchListInfo.AroundSchListCategoryInfo>();
		m_adapter = new NaviAroundCategoryAdapter(getApplicationContext(), R.layout.list_item_aroundsearch, m_list);

		setListAdapter(m_adapter);

		ResetList();
		m_bIsLocationView = false;

	}

	/**
	 * Persisted so that a later onCreate with bOnBackPressed can scroll back to the same row.
	 */
	private void SaveFirstVisiblePos(int nPos)
	{
		SharedPreferences searchhistory = getSharedPreferences("act_aroundsearch", 0);
		SharedPreferences.Editor edit = searchhistory.edit();
		edit.putInt("user_firstvisiblepos", nPos);
		edit.commit();
	}
	
	@Override
	protected void onStart() 
	{
		// The default result is cancelled; onActivityResult replaces it only for the three
		// forwarded result codes before finishing.
		setResult(RESULT_CANCELED, getIntent());
		getIntent().putExtra("IS_DIRECT_ROUTE_SEARCH",true);
		getIntent().putExtra("strName", "ActyAroundSearch");
		super.onStart();
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id)
	{
		super.onListItemClick(l, v, position, id);
		AroundSchListInfo.AroundSchListCategoryInfo item = (AroundSchListInfo.AroundSchListCategoryInfo) l.getItemAtPosition(position);
		StartAroundSearch(item.m_nClassID, item.m_wzClassName);
	}
	
	private void StartAroundSearch(int nClassID, String TitleName)
	{
		Intent intent;
		if (nClassID == CATEGORY_GAS_STATION)
		{
			intent = new Intent(getApplicationContext(), ActyAroundSearchOilResult.class);
		}
		else
		{
			intent = new Intent(getApplicationContext(), ActyAroundSearchResult.class);
		}

		if (intent != null)
		{
			intent.putExtra("FROMROUTEPOINT", getIntent().getBooleanExtra("FROMROUTEPOINT", false));
			intent.putExtra("position", getIntent().getIntExtra("position", -1));
			intent.putExtra("nResType", 2);
			intent.putExtra("strName", "ActyAroundSearch");
			// A fresh cache is created if the adapter has none, and it is stored back into the
			// adapter so the result screen can read the category and coordinates.
			AroundSearchDataCache cacheData = SearchAdapter.getAroundSearchDataCache();
			if (cacheData == null)
			{
				cacheData = new AroundSearchDataCache();
			}

			cacheData.setCategoryID(nClassID);
			cacheData.setCategoryName(TitleName);
			cacheData.setCurMapX(m_nCurMapX);
			cacheData.setCurMapY(m_nCurMapY);
			cacheData.setGoalX(m_nGoalX);
			cacheData.setGoalY(m_nGoalY);
			
			SearchAdapter.setAroundSearchDataCache(cacheData);
			
			SaveFirstVisiblePos(getListView().getFirstVisiblePosition());
			// Request code 2 is not checked in onActivityResult, which only looks at resultCode.
			startActivityForResult(intent, 2);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// A route-point, position or route-plan result is forwarded to this screen's caller and
		// closes this screen. Any other result, such as the user backing out, leaves the list
		// open.
		if (resultCode == IntentCodeDef.RESULT_CODE_ROUTEPOINT || resultCode == IntentCodeDef.RESULT_CODE_POSITON || resultCode == IntentCodeDef.RESULT_CODE_ROUTEPLAN)
		{
			setResult(resultCode, data);
			if (resultCode == IntentCodeDef.RESULT_CODE_POSITON)// 지도보기 시
				m_bIsLocationView = true;

			finish();
		}
	}
	
	public void ResetList()
	{
		// The list is cleared first because its reference is replaced by the adapter's list. If
		// SearchAdapter is null, the list stays empty.
		m_list.clear();
		if (SearchAdapter != null)
		{
			m_list = SearchAdapter.getAroundCategoryList(m_nCurMapX, m_nCurMapY);
			m_adapter.setData(m_list);
		}

		m_adapter.notifyDataSetChanged();

		getListView().setSelectionFromTop(first_visible_pos, 0);
		getListView().invalidate();
	}

	@Override
	public void onConfigurationChanged (Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		// The layout is reinflated on a configuration change; the existing adapter and list are
		// reattached and the scroll position is restored without fetching the categories again.
		setContentView(R.layout.acty_aroundsearch);
		NaviTextView title = (NaviTextView) findViewById(R.id.title_text);
		title.setText("주변검색");
		setListAdapter(m_adapter);

		m_adapter.setData(m_list);
		m_adapter.notifyDataSetChanged();

		getListView().setSelectionFromTop(first_visible_pos, 0);
		getListView().invalidate();
	}
	
	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
		// Cleanup is skipped after a map view result, because that path still needs the vertex
		// list and cache.
		if (!m_bIsLocationView)
		{
			SearchAdapter.clearVertexListForAroundSrch();// 검색화면 종료시 SearchAdapter 가 Around검색에 사용한 데이터를 Clear한다. 
			SearchAdapter.clearAroundSearchDataCache();
		}
	}
	
}
