/*
 * Shows the purchasable items. It picks the Google or Samsung activities from the app state and
 * launches the platform item-list activity for a result. The returned ObjViewItemList entries
 * become rows, each with a purchase button, and a user-info request fills in how long the service
 * remains valid. A button press starts the platform purchase activity for a result. Success is
 * passed straight back to the caller, while failure shows a popup whose result goes to
 * NaviPopupMgr.SetEndPopup. Pressing back returns ERR_USER_CANCEL, adding the server date and
 * remaining days when they were fetched.
 */
package com.pritabex.inapp.common;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrirel.net.RequestEngine;
import com.dorrirel.net.RequestProcessListener;
import com.pritabex.inapp.google.GoogleInApp;
import com.pritabex.inapp.google.GoogleInAppItemList;
import com.pritabex.inapp.samsung.SamSungInApp;
import com.pritabex.inapp.samsung.SamSungInAppItemList;
import com.pritabex.sundo.inavi3d.NaviPopupMgr;
import com.pritabex.sundo.inavi3d.PopupItem;
import com.pritabex.sundo.inavi3d.R;
import com.pritabex.sundo.inavi3d.activity.MainActivity;
import com.pritabex.sundo.inavi3d.wbm.AppTypeManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 
 * InApp 아이템 선택 윈도우
 *      - 플랫폼별 InappItemList Activity 호출, 결제 View관리
 *      - PlatForm별 Activity 생성후 전달받은 아이템 리스트를 화면에 보여줌.
 * 
 * - Extra(g)
 *      - devinfo
 *      - Cookie
 */
public class InAppItemList extends MainActivity
{
    /**
     * Request code for the platform list activity; its RESULT_OK data carries the "ItemList"
     * extra.
     */
    public final static int REQ_CODE_GET_ITEMLIST    = 1000;
    /**
     * Request code for each purchase started from a row button.
     */
    public final static int REQ_CODE_INAPP_PURCHASE  = 1001;
    
    private Class<?>    m_clsInAppActy = null; 
    private Class<?>    m_clsInAppItemListActy = null;

    private ProgressBar m_progSvcPeriod = null;
    private TextView    m_tvSvcPeriod = null;
    private String      m_strDevInfo = null;
    
    private LinearLayout    m_llItemList  = null;
    private int m_nGroupType = 0;
    
    /**
     * Stays -1 until the user-info reply is parsed, and onBackPressed reports it only when it is 0
     * or more.
     */
    private int m_nRemainDay = -1;
    /**
     * Null until fetched. It is parsed with the pattern yyyy-MM-dd HH:mm:ss, and onBackPressed
     * checks it before returning it.
     */
    private String m_strSvrDate = null;
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        //화면 구성 성공시 뷰를 그린다.
        setContentView(R.layout.layout_inapp_itemlist);
        
        //App의 타입을 구한다.( GOOGLE, SAMSUNG...)
        m_nGroupType = AppTypeManager.getInstance().getAppState();
        
        // 플랫폼에 맞는 클래스를 지정한다.
        if( m_nGroupType == 3 )
        {
            // An app state of 3 selects the Google classes and 4 selects the Samsung ones.
            m_clsInAppActy = GoogleInApp.class;
            m_clsInAppItemListActy = GoogleInAppItemList.class;
        }
        else if( m_nGroupType == 4 )
        {
            m_clsInAppActy = SamSungInApp.class;
            m_clsInAppItemListActy = SamSungInAppItemList.class;
        }
        else
        {
            // The return skips the view lookups and the list request for an unknown platform; the
            // content view is already set.
            exitFail( DefCommon.ERR_INVALID_GROUP_TYPE );
            return;
        }
        
        // Kept for the user-info request in RefreshServicePeriod.
        m_strDevInfo = getIntent().getStringExtra( "devinfo" );
        
        //헤더 셋팅
        TextView tvHeader = (TextView)findViewById( R.id.rlTitleBar ).findViewById( R.id.title_text );
        tvHeader.setTextColor( Color.WHITE );
        tvHeader.setText( "구매" );
        
        //아이템 리스트를 담을 뷰를 받아온다.
        m_llItemList = (LinearLayout)findViewById( R.id.llInAppItems );
        
        //서비스 기간을 갱신해준다.
        RelativeLayout rlSvcPeriod = (RelativeLayout)findViewById( R.id.rlServicePeriod );
        m_progSvcPeriod = (ProgressBar)rlSvcPeriod.findViewById( R.id.progServicePeriod );
        m_tvSvcPeriod   = (TextView)rlSvcPeriod.findViewById( R.id.tvTicketPeriod );
        
        //구매항목 리스트 불러오는 틱켓 요청
        Intent i = new Intent(getApplicationContext(), m_clsInAppItemListActy);
        // Forwards the cookie and devinfo extras to the platform list activity.
        i.putExtras(getIntent());
        startActivityForResult( i, REQ_CODE_GET_ITEMLIST);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        
        if( REQ_CODE_GET_ITEMLIST == requestCode )
        {
            if( resultCode == Activity.RESULT_OK )
            {
                //아이템 리스트를 받아서 화면에 그려준다.
                ArrayList<ObjViewItemList> arrItemList = (ArrayList<ObjViewItemList>)data.getSerializableExtra( "ItemList" );
                AddView( arrItemList );
                
                //서비스 가능 기간을 표시한다
                RefreshServicePeriod();
            }
            else
            {
                // Any result other than OK from the list activity passes through unchanged, and
                // this screen closes.
                setResult( resultCode, data );
                finish();
            }
        }
        else if( REQ_CODE_INAPP_PURCHASE == requestCode )
        {
            if( resultCode == Activity.RESULT_OK )
            {
                setResult( resultCode, data );
                finish();
            }
            else
            {
                //구매가 정상적으로 완료되었을때는 바로 종료한다.
                //하지만 정상적으로 완료되지 못했을경우는
                //Alert를 표시하고 종료한다.
                int resCode = data.getIntExtra( "iab_res", DefCommon.ERR_UNKNOWN );
                
                String strMsg = String.format( "정상적으로 구매가 완료되지 않았습니다.(%d)", resCode );

                PopupItem pItem = new PopupItem();
                pItem.SetData( "안내", strMsg, "확인", 82 );
                // The popup's result comes back under request code 1014 and is handled in the
                // branch below.
                NaviPopupMgr.ShowActyPopup( this, 1014, pItem, 10001 );
            }
        }
        else if( requestCode == 1014 )
        {
            ShowPopupResult( resultCode );
        }
    }
    
    private void RefreshServicePeriod()
    {
        // Shown until a callback hides it, and every path below does hide it.
        m_progSvcPeriod.setVisibility( View.VISIBLE );
        
        String strDevType = AppTypeManager.getInstance().getGroupType();
        ReqUserInfo reqParam = new ReqUserInfo( strDevType, m_strDevInfo );
        reqParam.AddHeader( "Cookie", getIntent().getStringExtra( "Cookie" ) );
        new RequestEngine().Request( reqParam, new RequestProcessListener()
        {
            public void successCommand(String strResultJSON)
            {
                try
                {
                    ResultUserInfo res = new ResultUserInfo( strResultJSON );
                    // A non-numeric remaining-day string throws here. The catch below then shows
                    // the exception message in place of a date.
                    m_nRemainDay = Integer.parseInt( res.GetRemainingDay() );
                    m_strSvrDate = res.GetServerTime();

                    // A negative value means the ticket has expired, so the date calculation is
                    // skipped.
                    if( m_nRemainDay < 0 )
                    {
                        runOnUiThread
                        (
                            new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    m_progSvcPeriod.setVisibility( View.GONE );
                                    m_tvSvcPeriod.setText( "이용권 만료" );
                                    return;
                                }
                            }
                        );
                        return;
                    }
                    SimpleDateFormat df = new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss" );
                    Date date = df.parse( m_strSvrDate );
                    
                    Calendar cal = Calendar.getInstance();
                    cal.setTime( date );
                    // DAY_OF_YEAR addition rolls over month and year boundaries. For example, 30
                    // days added to the 15th of a 31-day month gives the 14th of the next month.
                    cal.add( Calendar.DAY_OF_YEAR, m_nRemainDay );

                    // The year is kept apart from the text so the UI thread can test it against
                    // the lifetime threshold.
                    final int nYear = cal.get( Calendar.YEAR );
                    // Calendar.MONTH is zero-based, hence the +1.
                    final String strDate = String.format( "%04d-%02d-%02d", cal.get( Calendar.YEAR ), cal.get( Calendar.MONTH ) + 1, cal.get( Calendar.DAY_OF_MONTH ) );
                    
                    runOnUiThread
                    (
                        new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                m_progSvcPeriod.setVisibility( View.GONE );
                                // An end year of 2099 or later shows the lifetime text instead of
                                // a date.
                                if( nYear >= 2099 )
                                {
                                    m_tvSvcPeriod.setText( "평생권 이용 중" );
                                }
                                else
                                {
                                    m_tvSvcPeriod.setText( "~" + strDate );
                                }
                            }
                        }
                    );
                }
                catch (Exception e)
                {
                    // Any failure while parsing the reply or the date ends here and shows only the
                    // exception's message.
                    final String strMsg = e.getMessage();
                    
                    runOnUiThread
                    (
                        new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                m_progSvcPeriod.setVisibility( View.GONE );
                                m_tvSvcPeriod.setText( strMsg );
                            }
                        }
                    );
                }
                return;
            }
            public void failedCommand(int nResult, String strErr)
            {
                // A request failure shows the code and text, for example "-1 - timeout".
                final String strMsg = String.format( "%d - %s", nResult, strErr );
                
                runOnUiThread
                (
                    new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            m_progSvcPeriod.setVisibility( View.GONE );
                            m_tvSvcPeriod.setText( strMsg );
                        }
                    }
                );
            }
        });
    }
    
    private void ShowPopupResult(int resultCode)
    {
        // Only a default case exists, so every popup result goes to SetEndPopup.
        switch( resultCode )
        {
            default :
                NaviPopupMgr.SetEndPopup( resultCode );
                return;
        }
    }
    
    private void AddView( ArrayList<ObjViewItemList> arrItem)
    {
        // A null list, or a size of 0 below, adds nothing.
        if( arrItem == null )
            return;
        
        int nSz = arrItem.size();
        if( nSz <= 0 )
            return;
        
        ObjViewItemList item = null;
        
        for( int i = 0; i < nSz; ++i )
        {
            item = arrItem.get( i );
            if( item == null )
                continue;
            
            // The last row is chosen by index; with 3 items only i == 2 counts as last.
            View v = MakeView( item, (i+1) == nSz );
            
            if( v == null )
                continue;
            m_llItemList.addView( v );
            
            // Dividers go between rows, never after the last one.
            if( (i+1) != nSz )
            {
                //라인을 추가한다.
                ImageView ivDiv = new ImageView( getApplicationContext() );
                ivDiv.setLayoutParams( new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) );
                ivDiv.setBackgroundResource( R.drawable.route_info_bg_line2 );
                m_llItemList.addView( ivDiv );
            }
        }
        return;
    }
    
    private View MakeView( ObjViewItemList item, boolean bIsLastItem )
    {
        // Inflating with the parent but attachToRoot false gives the row
        // LinearLayout.LayoutParams, which the last-row branch casts.
        RelativeLayout rlRow = (RelativeLayout)getLayoutInflater().inflate( R.layout.row_inapp_itemlist, m_llItemList, false );
        if( rlRow == null )
            return null;
        
        TextView tvItemInfo = (TextView)rlRow.findViewById( R.id.tvInAppItemInfo );
        Button btnPurchase = (Button)rlRow.findViewById( R.id.btnInAppPurchase );
        
        String strItemName = item.GetItemName();
        tvItemInfo.setText( strItemName );
        
        // The first matching state set wins, so pressed comes first. The empty set matches every
        // other state, giving white text when pressed and black otherwise.
        int[][] states = new int[][] 
        {
            new int[] { android.R.attr.state_pressed },
            new int[] { }
        };
       
        btnPurchase.setTextColor((new ColorStateList(states, new int[]{Color.WHITE, Color.BLACK})));
        // The item is stored as the tag, so the click handler reads it back from the clicked view.
        btnPurchase.setTag( item );
        btnPurchase.setOnClickListener
        (
            new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    StartInApp( (ObjViewItemList)v.getTag() );
                    return;
                }
            }
        );
        
        if( bIsLastItem == true )
        {
            rlRow.setBackgroundResource( R.drawable.route_info_bg_bottom );
            LinearLayout.LayoutParams llpLastRow = (LinearLayout.LayoutParams)rlRow.getLayoutParams();
            // The last row gets a fixed height from the CATE_ITEM_LAST_ROW_HEIGHT dimension.
            llpLastRow.height = getResources().getDimensionPixelSize( R.dimen.CATE_ITEM_LAST_ROW_HEIGHT );
            rlRow.setLayoutParams( llpLastRow );
        }
        else
        {
            rlRow.setBackgroundResource( R.drawable.route_info_bg_middle );
        }
        
        return rlRow;
    }
    
    private void StartInApp(ObjViewItemList item)
    {
        if( item == null )
            return;
        
        // Carries all incoming extras plus the chosen item_id, and its result comes back under
        // REQ_CODE_INAPP_PURCHASE.
        Intent i = new Intent(getApplicationContext(), m_clsInAppActy);
        i.putExtras(getIntent());
        i.putExtra( "item_id", item.GetItemID() );
        startActivityForResult( i, REQ_CODE_INAPP_PURCHASE );
        return;
    }

    @Override
    public void onBackPressed()
    {
        //구매모드 종료 및 구매성공에 대한 값을 서버로부터 받아오지 못했다면
        //그냥 그대로 종료
        if( m_nRemainDay >= 0 && !TextUtils.isEmpty( m_strSvrDate) && !m_strSvrDate.equalsIgnoreCase( "null" ) )
        {
            getIntent().putExtra( "svr_date", m_strSvrDate );
            getIntent().putExtra( "remain", m_nRemainDay );
        }
        
        // exitFail sets its result on this same intent, so svr_date and remain go back with the
        // cancel codes.
        exitFail( DefCommon.ERR_USER_CANCEL );
        
        super.onBackPressed();
    }
    
    void exitFail(int code)
    {
        exitFail(code, code);
    }

    void exitFail(int code, int billingCode )
    {
        // Reuses the launching intent, so the caller gets its extras back with both codes and
        // RESULT_CANCELED.
        Intent resIntent = getIntent();
        resIntent.putExtra( "iab_res", code );
        resIntent.putExtra( "billing_res", billingCode );
        setResult(Activity.RESULT_CANCELED, resIntent);
        finish();
    }
}
