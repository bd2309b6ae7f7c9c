/*
 * Shows the stored recent destinations as a list and hands the chosen one back to the calling
 * activity through setResult and finish. onCreate and onResume rebuild the list from
 * NaviDataController's recent points, sorted by ascending order value. Tapping a row asks for a
 * direct route, or returns the point as a waypoint when the screen was opened from the route-point
 * screen; a row's route button instead returns the point for display on the map. A direct route
 * first checks the goal through a link projection and may show a confirmation popup, whose answer
 * comes back through onActivityResult into ShowPopupResult.
 */
package com.pritabex.sundo.inavi3d.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pritabex.i3dlite.NaviAdapter.NaviSearchAdapter;
import com.pritabex.sundo.inavi3d.HistoryMgr;
import com.pritabex.sundo.inavi3d.IntentCodeDef;
import com.pritabex.sundo.inavi3d.NaviDataController;
import com.pritabex.sundo.inavi3d.NaviPopupMgr;
import com.pritabex.sundo.inavi3d.PopupItem;
import com.pritabex.sundo.inavi3d.R;
import com.pritabex.sundo.inavi3d.inavidata.PointData;
import com.pritabex.sundo.inavi3d.routepoint.RoutePointMgr;
import com.pritabex.sundo.inavi3d.search.Preferences;
import com.pritabex.utils.DebugLog;
import com.tw.valvatec.LinkProjectionInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.StringTokenizer;

import tw.WelteNia.NaviGeo;

public class ActyRecentDest extends ListMainActivity implements View.OnClickListener
{
    /**
     * Holds one row: the display title and the QT_x/QT_y coordinates copied from the stored
     * PointData x and y in InsertData.
     */
    private class RecentDestItem
    {
        public RecentDestItem()
        {
            clear();
        }

        public void clear()
        {
            strTitleName = "";
            QT_y = 0;
            QT_x = 0;
        }

        public String strTitleName;
        public int QT_x, QT_y;
    }

    /**
     * Backed by the same ArrayList as the activity's list field, so adding through the adapter
     * fills that list, and clearing the list in onResume empties the adapter.
     */
    private class SearchResultAdapter extends ArrayAdapter<RecentDestItem>
    {
        private ArrayList<RecentDestItem> items;

        public SearchResultAdapter(Context context, int textViewResourceId,
                ArrayList<RecentDestItem> items)
        {
            super(context, textViewResourceId, items);
            this.items = items;
        }

        /**
         * Every row's route button uses the activity as its click listener and carries its row
         * position as a tag, which onClick reads to find the item.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            View v = convertView;
            if (v == null)
            {
                LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = vi.inflate(R.layout.recentdest_row, null);
                Button bt = (Button) v.findViewById(R.id.routeBtn);
                bt.setOnClickListener(ActyRecentDest.this);
                bt.setTag(new Integer(position));
            } else
            {
                // A recycled row may have been built for another position, so its tag is rewritten
                // each time; otherwise onClick would act on the wrong destination.
                Button bt = (Button) v.findViewById(R.id.routeBtn);
                Integer nCurPos = (Integer) bt.getTag();
                Integer nPos = position;
                bt.setTag(nPos);
            }

            RecentDestItem itm = items.get(position);

            if (itm != null)
            {
                TextView tv = (TextView) v.findViewById(R.id.title);
                tv.setText(itm.strTitleName);
            }

            return v;
        }
    }

    ArrayList<RecentDestItem> list;
    SearchResultAdapter m_srchAdapter;
    ListView m_RecentList;

    /**
     * Number of recent keys as returned by InsertData; zero disables the delete button in onCreate
     * and closes the screen in onResume.
     */
    int nItemCnt = 0;

    /** 중복 클릭 방지를 위한 플래그 */
    private boolean bPlaning = false;

    /** 뒤로가기로 다시 진입했는지 구분하기 위한 플래그 */
    private boolean m_bOnBackPressed = false;

    /**
     * Set from the FROMROUTEPOINT extra; when true, a row tap returns a waypoint and the delete
     * button stays disabled.
     */
    private boolean m_bfromroutepoint = false;

    /**
     * Index of the route point being filled, -1 when not given; it is saved to preferences when a
     * waypoint is returned, so a later entry flagged bOnBackPressed can restore it.
     */
    private int m_RoutPointPos        = -1;

    /**
     * Request codes handed to PopupItem; the popup activity returns them as its resultCode, which
     * onActivityResult passes to ShowPopupResult.
     */
    private final int POPUP_RC_CHECK_POINT = 1000;
    private final int POPUP_RC_SAME_START_GOAL = 1001;


    @Override
    protected void onStart() {

        // Makes cancel the default result, so leaving without a selection reports RESULT_CANCELED;
        // onBackPressed replaces it with code 2003.
        setResult(RESULT_CANCELED, getIntent());

        getIntent().putExtra("IS_DIRECT_ROUTE_SEARCH", true);
        getIntent().putExtra("strName", "ActyRecentDest");
        super.onStart();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        finish();
    }

    @Override
    public void onBackPressed()
    {
        setResult(2003);
        super.onBackPressed();
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
            ContextMenu.ContextMenuInfo menuInfo)
    {
        // The header shows the long-pressed item's title, and the menu adds a single delete with
        // id 1 and a delete-all with id 2.
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
        RecentDestItem selectedRecent = m_srchAdapter.getItem(info.position);

        menu.setHeaderTitle(selectedRecent.strTitleName);
        menu.add(Menu.NONE, 1, Menu.NONE, "삭제");
        menu.add(Menu.NONE, 2, Menu.NONE, "전체삭제");
        super.onCreateContextMenu(menu, v, menuInfo);
    }

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recentdest);

        // On re-entry flagged bOnBackPressed, the route-point index comes from preferences rather
        // than from the intent's "position" extra.
        if (getIntent().getBooleanExtra("bOnBackPressed", false))
        {
            m_bOnBackPressed = true;
        }

        m_bfromroutepoint = getIntent().getBooleanExtra("FROMROUTEPOINT", false);
        if(m_bOnBackPressed)
        {
            m_RoutPointPos = Preferences.get().loadPreferences(getBaseContext(), "ACTYRECENT_ROUTEPOINTPOS", -1);
        }
        else
        {
            m_RoutPointPos = getIntent().getIntExtra("position", -1);
        }

        list = new ArrayList<RecentDestItem>();
        m_RecentList = (ListView) findViewById(android.R.id.list);

        ((TextView) findViewById(R.id.title_text)).setText("최근 목적지");

        m_srchAdapter = new SearchResultAdapter(this, R.layout.recentdest_row, list);

        // The adapter is filled before setListAdapter attaches it, so the first layout already
        // shows every row.
        nItemCnt = InsertData();

        imgBtnDelete = (LinearLayout) findViewById(R.id.btnc);
        imgBtnDelete.setBackgroundColor(0);
        imgBtnDelete.setBackgroundResource(R.drawable.menu_btn_bg);
        imgBtnDelete.setOnClickListener(mDeleteBtnClickListener);

        ImageView ivIcon = (ImageView)imgBtnDelete.findViewById(R.id.ivIcon);
        TextView tvText = (TextView)imgBtnDelete.findViewById(R.id.tvText);

        ivIcon.setImageResource(R.drawable.bottom_menu_delete);
        tvText.setText("삭제");

        // The delete button is dimmed and made unclickable when there is nothing to delete or when
        // a waypoint is being picked.
        if(nItemCnt == 0 || m_bfromroutepoint)
        {
            ivIcon.setAlpha(50);
            tvText.setEnabled(false);
            imgBtnDelete.setEnabled(false);
            imgBtnDelete.setClickable(false); // 최근목적지가 없을경우 삭제 버튼 클릭되는거 방지
        }
        else
        {
            if(nItemCnt > 0)
            {
                ivIcon.setAlpha(255);
                tvText.setEnabled(true);
                imgBtnDelete.setEnabled(true);
                imgBtnDelete.setClickable(true);
            }
        }


        setListAdapter(m_srchAdapter);

        // On re-entry the list scrolls back to the search adapter's saved recent-destination
        // position instead of starting at the top.
        if (nItemCnt > 0 && m_bOnBackPressed)
        {
            m_bOnBackPressed = false;

            NaviSearchAdapter SearchAdapter = NaviDataController.getSearchAdapter();

            if(SearchAdapter != null)
            {
                getListView().setSelectionFromTop(SearchAdapter.getRecentDestListPos(),0);
            }
            getListView().invalidate();
        }
    }


    /**
     * Sorts by selection: each pass scans every key and keeps the smallest order that is still
     * above the last one added (nCutOrder), then adds that key, repeating once per key. With
     * orders 5, 2 and 9 the passes pick 2 (cut 0), 5 (cut 2) and 9 (cut 5). The method relies on
     * each order being distinct and lying between 1 and 1000000.
     */
    int InsertData()
    {
        int nCnt = 0, nMinOrder = 1000001, nCutOrder = 0;
        int nLoop = 0;
        int nKeyCnt = NaviDataController.getRecentPointKeyCount();
        Iterator<String> iter = null;
        RecentDestItem itemTemp = null;
        RecentDestItem item = null;
        PointData pdata = null;
        String str2Insert = null;
        if (nKeyCnt < 1)
            return 0;

        // 저장 순서(order)가 작은 것부터 차례로 추가
        nLoop = nKeyCnt;
        do
        {
            // The iterator is fetched again on each pass because the previous pass used it up.
            iter = NaviDataController.getRecentKeySet();
            nCnt = 0;
            while (nCnt < nKeyCnt)
            {
                itemTemp = new RecentDestItem();
                itemTemp.strTitleName = iter.next();

                pdata = NaviDataController.getRecentPoint(itemTemp.strTitleName);
                if (pdata.order < nMinOrder && pdata.order > nCutOrder)
                {
                    nMinOrder = pdata.order;
                    str2Insert = itemTemp.strTitleName;
                }
                nCnt++;
            }

            nCutOrder = nMinOrder;
            nMinOrder = 1000001;

            item = new RecentDestItem();
            DebugLog.d("RegDest",str2Insert);
            pdata = NaviDataController.getRecentPoint(str2Insert);
            // Only the text before the first File.separator becomes the row title; for example,
            // the key "City Hall/Seoul" shows as "City Hall". The coordinates are taken from the
            // stored point.
            StringTokenizer token = new StringTokenizer(str2Insert, File.separator);
            item.strTitleName = token.nextToken();
            item.QT_x = pdata.x;
            item.QT_y = pdata.y;

            m_srchAdapter.add(item);
            nLoop -= 1;
        } while (nLoop != 0);

        // Returns the key count, which equals the number of rows added because each pass adds
        // exactly one.
        return nKeyCnt;
    }

    /**
     * Set by the first route-button tap so that further taps are ignored; it is cleared in
     * onResume or when DoRecentAction shows a popup.
     */
    private boolean bClicked = false;
    @Override
    public void onClick(View v)
    {
        if(!bClicked)
        {
            bClicked = true;
            // A route-button tap is also ignored while a row tap has set bPlaning.
            if (!bPlaning)
            {
                Integer nPos = (Integer) v.getTag();
                RecentDestItem item = m_srchAdapter.getItem(nPos);

                NaviSearchAdapter SearchAdapter = NaviDataController.getSearchAdapter();

                if(SearchAdapter != null)
                {
                    // Stores the first visible row so the list position can be restored on the
                    // next entry.
                    SearchAdapter.setRecentDestRes(getListView().getFirstVisiblePosition());
                }

                DoRecentAction(item, false);
            }
        }
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id)
    {
        super.onListItemClick(l, v, position, id);        
        // Disables delete and sets bPlaning before routing; bPlaning is cleared only on the paths
        // that show a popup and stay on this screen.
        imgBtnDelete.setEnabled(false);
        bPlaning = true;
        RecentDestItem item = (RecentDestItem) l.getItemAtPosition(position);
        DoRecentAction(item,true);
    }

    private void DoRecentAction(RecentDestItem item,boolean bDirectRoute)
    {
        int Qt_x = item.QT_x;
        int Qt_y = item.QT_y;
        String StrTitleName = item.strTitleName;

        String sendString;
        // The name sent back is the text before the first '/', trimmed; "Station / Exit 3" becomes
        // "Station", and a title without '/' is sent whole.
        int nIndex = StrTitleName.indexOf('/');
        if(nIndex == -1)
        {
            sendString = StrTitleName;
        }
        else
        {
            sendString = StrTitleName.substring(0, nIndex).trim();
        }

        if(bDirectRoute)
        {
            if(m_bfromroutepoint)
            {
                Intent intent = new Intent();
                // Saves the route-point index, then returns the registered coordinates with
                // lon/lat set to -1, so the caller receives the point through the REG_ROUTPOINT
                // fields.
                Preferences.get().savePreferences(getBaseContext(), "ACTYRECENT_ROUTEPOINTPOS", m_RoutPointPos);
                intent.putExtra("REG_ROUTPOINT_X", Qt_x);
                intent.putExtra("REG_ROUTPOINT_Y", Qt_y);
                intent.putExtra("ROUTPOINT_LON", -1);
                intent.putExtra("ROUTPOINT_LAT", -1);
                intent.putExtra("ROUTPOINT_POI_NAME", sendString);
                intent.putExtra("position", m_RoutPointPos);

                setResult(IntentCodeDef.RESULT_CODE_ROUTEPOINT, intent);
                finish();
            }
            else
            {
                // Arrays of length one act as out-parameters that reg2LonLat fills with the
                // converted longitude and latitude.
                int nLonX[] = new int[1];
                int nLatY[] = new int[1];

                NaviGeo.reg2LonLat(Qt_x, Qt_y, nLonX, nLatY);
                // Projects the goal onto a link, and bRpCheck records whether that map/link pair
                // matches a point that RoutePointMgr already holds.
                LinkProjectionInfo proLink = NaviDataController.getGuidanceAdapter().GetLinkProjectionInfo(LinkProjectionInfo.PROJECTION_TYPE_GOAL, nLonX[0], nLatY[0]);
                boolean bRpCheck = RoutePointMgr.GetInstance().CheckSamePoint(false, proLink.GetMapID(), proLink.GetLinkID());

                String strRetCode =NaviDataController.getMsgHandler().CheckValidGoalPoint(proLink.GetRetCode());
                // A message longer than one character means the goal needs confirmation. The popup
                // carries "lon|lat" as its object parameter and the name and bRpCheck as further
                // parameters, so ShowPopupResult can finish the routing after the answer. Both
                // flags are cleared so the user can pick again.
                if ( strRetCode.length() > 1 )
                {
                    String strObjParam = String.valueOf(nLonX[0]) + "|" + nLatY[0];
                    PopupItem pItem = new PopupItem();
                    pItem.SetData("확인", strRetCode, "예", "아니요", POPUP_RC_CHECK_POINT, strObjParam);
                    pItem.SetStringParam(sendString);
                    pItem.SetBooleanParam(bRpCheck);
                    NaviPopupMgr.ShowActyPopup(ActyRecentDest.this, IntentCodeDef.ACTY_POPUP, pItem, NaviPopupMgr.SYNC_TYPE_SEQUENCE);
                    bClicked = false;
                    bPlaning = false;
                    return;
                }
                else if (bRpCheck)
                {
                    String strMsg = String.format("출발지와 목적지가 동일합니다.");
                    PopupItem pItem = new PopupItem();
                    pItem.SetData("알림", strMsg, "확인", POPUP_RC_SAME_START_GOAL);
                    NaviPopupMgr.ShowActyPopup(ActyRecentDest.this, IntentCodeDef.ACTY_POPUP, pItem, NaviPopupMgr.SYNC_TYPE_SEQUENCE);
                    bClicked = false;
                    bPlaning = false;
                    return;
                }
                else
                {
                    // With no warning, the registered coordinates are returned with RpCoordType 0
                    // as a route-plan result.
                    getIntent().putExtra("RpType", 1);
                    getIntent().putExtra("RpXpos", Qt_x);
                    getIntent().putExtra("RpYpos", Qt_y);
                    getIntent().putExtra("RpCoordType", 0);
                    getIntent().putExtra("RpPoiName", sendString);
                    setResult(IntentCodeDef.RESULT_CODE_ROUTEPLAN,getIntent());
                    finish();
                }
            }
        }
        else
        {
            // The route-button path returns the point for display on the map, together with the
            // history string from HistoryMgr.
            getIntent().putExtra("SELECTED_DESTINATION_POS_DPX", Qt_x);
            getIntent().putExtra("SELECTED_DESTINATION_POS_DPY", Qt_y);
            getIntent().putExtra("SELECTED_DESTINATION_SHOW_TOAST", true);
            getIntent().putExtra("SELECTED_DESTINATION_SHOW_FINGER", true);
            getIntent().putExtra("SELECTED_DESTINATION_TITLE", sendString);
            getIntent().putExtra("IS_DIRECT_ROUTE_SEARCH", bDirectRoute);
            getIntent().putExtra("HISTORY", HistoryMgr.getInstance().MakePositionViewStr());

            if(m_bfromroutepoint)
            {
                getIntent().putExtra("FROMROUTEPOINT", true);
            }

            setResult(IntentCodeDef.RESULT_CODE_POSITON, getIntent());
            finish();
        }
    }

    /**
     * Handles the answer to a popup that DoRecentAction or this method showed; SetEndPopup runs
     * for each request code, whether or not it is handled.
     */
    private void ShowPopupResult(int nRequestCode)
    {
        int nRetValue = NaviPopupMgr.GetIntRetVal();
        switch (nRequestCode)
        {
            case POPUP_RC_CHECK_POINT:
                if(nRetValue == NaviPopupMgr.BTN_POSITIVE)
                {
                    // After a "yes", a start equal to the goal still ends in the same-point notice
                    // instead of a route.
                    boolean bRpCheck = NaviPopupMgr.GetCurrentBooleanParam();
                    if (bRpCheck)
                    {
                        String strMsg = String.format("출발지와 목적지가 동일합니다.");
                        PopupItem pItem = new PopupItem();
                        pItem.SetData("알림", strMsg, "확인", POPUP_RC_SAME_START_GOAL);
                        NaviPopupMgr.ShowActyPopup(ActyRecentDest.this, IntentCodeDef.ACTY_POPUP, pItem, NaviPopupMgr.SYNC_TYPE_SEQUENCE);
                    }
                    else
                    {
                        String strObjParam = (String)NaviPopupMgr.GetCurrentObjParam();
                        String strParam = NaviPopupMgr.GetCurrentStrParam();
                        // Splits the "lon|lat" string built in DoRecentAction; "1270000|375000"
                        // gives a longitude of 1270000 and a latitude of 375000. These converted
                        // coordinates are sent with RpCoordType 2, whereas the direct path sends
                        // registered ones with 0.
                        String[] str = strObjParam.split("\\|");

                        int nLon = Integer.valueOf(str[0]);
                        int nLat = Integer.valueOf(str[1]);
                        Intent intent = new Intent();
                        intent.putExtra("RpType", 1);
                        intent.putExtra("RpXpos", nLon);
                        intent.putExtra("RpYpos", nLat);
                        intent.putExtra("RpCoordType", 2);
                        intent.putExtra("RpPoiName", strParam);
                        setResult(IntentCodeDef.RESULT_CODE_ROUTEPLAN, intent);
                        finish();
                    }
                }
                break;
            case POPUP_RC_SAME_START_GOAL:
                break;
        }

        NaviPopupMgr.SetEndPopup(nRequestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        switch ( requestCode )
        {
            case IntentCodeDef.ACTY_POPUP:
                ShowPopupResult(resultCode);
                break;
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    LinearLayout imgBtnDelete = null;

    @Override
    protected void onResume()
    {
        // Rebuilds the list on each resume, so changes made in the delete screen appear on return.
        super.onResume();
        bClicked = false;
        list.clear();
        nItemCnt = InsertData();
        LinearLayout imgBtnDelete = (LinearLayout)findViewById(R.id.btnc);
        ImageView ivIcon = (ImageView)imgBtnDelete.findViewById(R.id.ivIcon);
        TextView tvText = (TextView)imgBtnDelete.findViewById(R.id.tvText);

        // When no recent destinations remain, the screen removes itself from the activity history
        // and closes.
        if (nItemCnt == 0)
        {
            popActivityHistory();
            finish();
        }
        else if(m_bfromroutepoint)
        {
            ivIcon.setAlpha(50);
            tvText.setEnabled(false);
            imgBtnDelete.setEnabled(false);
            m_srchAdapter.notifyDataSetChanged();
        }
        else if(nItemCnt > 0)
        {
            ivIcon.setAlpha(255);
            tvText.setEnabled(true);
            imgBtnDelete.setEnabled(true);
            m_srchAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Opens the delete screen only when not picking a waypoint; the list is reloaded by onResume
     * when that screen returns.
     */
    View.OnClickListener mDeleteBtnClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            if (!m_bfromroutepoint)
            {
                Intent intent = new Intent(getApplicationContext(), ActyRecentDestDelete.class);
                startActivity(intent);
            }
        }
    };
}
