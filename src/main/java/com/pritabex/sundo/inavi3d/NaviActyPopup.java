/*
 * Shows a modal popup activity built entirely from Intent extras, and reports the user's choice
 * through static setters on NaviPopupMgr plus the activity result code. onCreate first copies
 * every extra into fields (InitIntentInfo), then builds the screen (InitActyNomalPopup): a title
 * bar, at most one content area chosen from the message count, URL and a "##" marker, and a row of
 * up to two buttons. A button, the close icon, an enabled list row, back (when allowed) or the
 * optional timer each store a return value, cancel the timer, tear down any WebView, set the
 * result and finish. The fields must be read before any view is built, because every builder sizes
 * and fills its views from them.
 */
package com.pritabex.sundo.inavi3d;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.pritabex.sundo.inavi3d.activity.MainActivity;

import java.util.ArrayList;

public class NaviActyPopup extends MainActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Compared with the "PopBtnType" extra: landscape lays buttons side by side and, with two or
     * more buttons, widens the content area; portrait stacks them full width.
     */
    public final int BTN_TYPE_LANDSCAPE = 0;
    public final int BTN_TYPE_PORTRAIT = 1;

    /**
     * Per-row radio codes read from "PopListStatusValue"+i; NONE is the default for a missing
     * extra, and a single NONE row turns radio mode off for the whole list, while ON_DISABLE also
     * disables its row.
     */
    final int RP_RADIO_STATUS_NONE = -1;
    final int RP_RADIO_STATUS_OFF = 0;
    final int RP_RADIO_STATUS_ON = 1;
    final int RP_RADIO_STATUS_ON_DISABLE = 2;

    private String m_strTitle = "";

    /**
     * Drives which content area is built: 1 gives a single web, weather or text area, more than 1
     * gives a list, and 0 gives no content area.
     */
    private int m_nMsgCnt = 0;
    private String[] m_strMsg = null;

    ArrayList<SingleLinePopupData> m_arSingleData = null;
    ArrayList<MultiLinePopupData> m_arMultiData = null;

    private boolean m_bMultiLine = false;

    private int m_nSecondMsgCnt = 0;
    private String[] m_strSecondMsg = null;

    ArrayList<String> m_SecondItemArrayList = null;

    private boolean m_bListStatus = false;
    /**
     * Indexed by list row; a false entry makes taps on that row restore the previous check instead
     * of closing the popup.
     */
    private boolean[] m_bListEnable = null;
    private int[] m_nListStatus = null;

    private int m_nBtnType = 0;
    private int m_nBtnCnt = 0;
    private String[] m_strBtnName = null;

    private boolean m_bUseCheckBox = false;

    private ImageView m_imgTitle = null;
    private NaviTextView m_tvTitleName = null;
    private NaviTextView m_tvMsg = null;
    private ListView m_lvMsg = null;
    /**
     * Row to pre-check in the list; a negative value means no row is tracked and the plain text
     * row layout is used instead of the selectable one.
     */
    private int m_nListSelectIdx = -1;

    private NaviButton m_btnPositive = null;
    private NaviButton m_btnNegative = null;
    private NaviButton m_btnGap = null;
    
    private ImageButton m_btnCheck = null;
    private NaviTextView m_tvCheck = null;
    private boolean m_bCheckStatus = false;
    private String m_strCheckMsg = "";
    
    private ImageButton m_bImgCloseBtn = null;

    private String m_strURL = "";
    private WebView m_wvWebView = null;
    
    /**
     * Passed to setResult on every closing path; read from "PopRC" with 0 as default, so the -1
     * here is always replaced.
     */
    private int m_nResultCode  = -1;

    private boolean m_bCloseTopBtn = false;
    
    private boolean m_bUseOnBackPressedBtn = false;
    
    /**
     * Timeout in milliseconds from "PopTimer"; only a positive value starts the countdown.
     */
    private int m_nMiliSecond = -1;
    private CountDownTimer m_cdtTimer = null;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Must run before InitActyNomalPopup, which reads the fields filled here to pick and size
        // the views.
        InitIntentInfo();
        
        InitActyNomalPopup();
        
        if (m_nMiliSecond > 0) {
            // The tick interval of 2000 ms has no effect because onTick is empty; only onFinish
            // matters, so "PopTimer" 5000 closes the popup about five seconds after creation.
            m_cdtTimer = new CountDownTimer(m_nMiliSecond, 2000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    m_cdtTimer.cancel();
                    // A timeout reports BTN_TIMER with the text "LimitTime", and, unlike a button
                    // click, leaves the checkbox state unreported.
                    NaviPopupMgr.SetIntRetVal(NaviPopupMgr.BTN_TIMER);
                    NaviPopupMgr.SetStringRetVal( "LimitTime" );
                    setResult( m_nResultCode );
                    DestroyWebView(m_wvWebView);
                    finish();
                }
            };

            m_cdtTimer.start();
        }
    }

    /**
     * Edits and returns the layout's own params (null if it has none): exactly two rows fill the
     * parent height, any other count gets four row heights, and width is the twin or single dimen.
     */
    private ViewGroup.LayoutParams CalcListViewSizeMultiLine(LinearLayout layout, ArrayList<MultiLinePopupData> message, boolean bWideWidth) {
        ViewGroup.LayoutParams lp = layout.getLayoutParams();

        if (lp != null) {
            if (message.size() == 2) {
                // Multi List==2> height macth parent
                lp.height = LinearLayout.LayoutParams.MATCH_PARENT;
            } else {
                // else height = row * 4
                lp.height = getResources().getDimensionPixelSize(R.dimen.DLG_LISTVIEW_ROW_H) * 4;
            }
            if (bWideWidth) {
                lp.width = getResources().getDimensionPixelSize(R.dimen.DLG_LISTVIEW_ROW_W_TWIN);
            } else {
                lp.width = getResources().getDimensionPixelSize(R.dimen.DLG_LISTVIEW_ROW_W);
            }
        }

        return lp;
    }
    
    /**
     * Worked heights: the base is 160dp (four 40dp rows) and the padding factor 4; fewer rows
     * scale both, so 3 rows give 120dp and factor 3. On 1024x600 that becomes 120dp converted to
     * pixels minus 45px; on 800x480 only the dp conversion; elsewhere the row dimen times the row
     * count, capped at four rows.
     */
    private ViewGroup.LayoutParams CalcListViewSize(LinearLayout layout, ArrayList<SingleLinePopupData> message, boolean bWideWidth) {
        ViewGroup.LayoutParams lp = layout.getLayoutParams();

        if (lp != null) {
            int height = 160;
            int default_padding = 4;

            // With four or more rows the values stay 160 and 4, so on 1024x600 the height is 160dp
            // minus 60px however many rows there are.
            if (message.size() < 4) {
                height = message.size() * 40;
                default_padding = message.size();
            }

            // 해상도 : 1024*600
            if (getResources().getDisplayMetrics().widthPixels == 1024
                    && getResources().getDisplayMetrics().heightPixels == 600) {
                // 요구하는 dp 단위가 있으니, 세팅후 적용
                lp.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, height,
                        getResources().getDisplayMetrics());
                // dp 지정값과 실제값의 차이를 해결 하기 위해 값 설정(여기서 좀더 손 봐야 함.)
                lp.height -= 15 * default_padding;
            } // 해상도 : 800*480
            else if (getResources().getDisplayMetrics().widthPixels == 800
                    && getResources().getDisplayMetrics().heightPixels == 480) {
                lp.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, height,
                        getResources().getDisplayMetrics());
            } else {

                // 그 외의 해상도는 dimen.xml에 지정한 값을 사용
                if (message.size() > 4) { // 5개이상이면 무조건 4개를 기본화면으로 가져
                    lp.height = getResources().getDimensionPixelSize(R.dimen.DLG_LISTVIEW_ROW_H) * 4;
                } else { // 4개이하면 개수만큼 세팅
                    lp.height = getResources().getDimensionPixelSize(R.dimen.DLG_LISTVIEW_ROW_H) * message.size();
                }
            }
            if (bWideWidth) {
                lp.width = getResources().getDimensionPixelSize(R.dimen.DLG_LISTVIEW_ROW_W_TWIN);
            } else {
                lp.width = getResources().getDimensionPixelSize(R.dimen.DLG_LISTVIEW_ROW_W);
            }
        }

        return lp;
    }

    /**
     * Same screen-size branches as the list: a fixed 160dp height, minus 60px on 1024x600, and
     * five row heights on any other screen; width follows bWideWidth.
     */
    private ViewGroup.LayoutParams CalcWebViewSize(LinearLayout layout, boolean bWideWidth){
        ViewGroup.LayoutParams lp = layout.getLayoutParams();
        
        if (lp != null) {
                int height = 160;
            
            // 해상도 : 1024*600
            if (getResources().getDisplayMetrics().widthPixels == 1024
                    && getResources().getDisplayMetrics().heightPixels == 600) {
                // 요구하는 dp 단위가 있으니, 세팅후 적용
                lp.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, height,
                        getResources().getDisplayMetrics());
                // dp 지정값과 실제값의 차이를 해결 하기 위해 값 설정(여기서 좀더 손 봐야 함.)
                lp.height -= 60;
            } // 해상도 : 800*480
            else if (getResources().getDisplayMetrics().widthPixels == 800
                    && getResources().getDisplayMetrics().heightPixels == 480) {
                lp.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, height,
                        getResources().getDisplayMetrics());
            } else {
                // 그 외의 해상도는 dimen.xml에 지정한 값을 사용
                lp.height = getResources().getDimensionPixelSize(R.dimen.DLG_LISTVIEW_ROW_H) * 5;
            }
            if (bWideWidth) {
                lp.width = getResources().getDimensionPixelSize(R.dimen.DLG_LISTVIEW_ROW_W_TWIN);
            } else {
                lp.width = getResources().getDimensionPixelSize(R.dimen.DLG_LISTVIEW_ROW_W);
            }
        }
        return lp;
    }

    /**
     * Sets only the width and keeps the layout's own height; unlike the list helpers it has no
     * null check, so the layout must already carry params.
     */
    private ViewGroup.LayoutParams CalcTextViewSize(LinearLayout layout, boolean bWideWidth) {

        ViewGroup.LayoutParams lp = layout.getLayoutParams();
        if (bWideWidth) {
            lp.width = getResources().getDimensionPixelSize(R.dimen.DLG_LISTVIEW_ROW_W_TWIN);
        } else {
            lp.width = getResources().getDimensionPixelSize(R.dimen.DLG_LISTVIEW_ROW_W);
        }

        return lp;
    }

    /**
     * Portrait buttons stretch to the parent width so they stack as full rows; landscape buttons
     * use the fixed DLG_BTN_SIZE width. Height is DLG_BTN_SIZE_H in both cases.
     */
    private ViewGroup.LayoutParams CalcBtnLayoutSize(LinearLayout layout, int nBtnType) {
        ViewGroup.LayoutParams lp = layout.getLayoutParams();
        int size = getResources().getDimensionPixelSize(R.dimen.DLG_BTN_SIZE);
        int size_h = getResources().getDimensionPixelSize(R.dimen.DLG_BTN_SIZE_H);

        if (nBtnType == BTN_TYPE_PORTRAIT) {
            lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
        } else {
            lp.width = size;
        }
        lp.height = size_h;

        return lp;
    }

    @Override
    public void onBackPressed() {
        // Back does nothing unless the "UseOnBackPressed" extra was true; when it was, it reports
        // BTN_ONBACKPRESSED with "onBackPressed" and closes like the other exits.
        if (m_bUseOnBackPressedBtn) {
            NaviPopupMgr.SetIntRetVal(NaviPopupMgr.BTN_ONBACKPRESSED);
            NaviPopupMgr.SetStringRetVal( "onBackPressed" );
            if (m_cdtTimer != null) m_cdtTimer.cancel();
            DestroyWebView(m_wvWebView);
            setResult(m_nResultCode);
            super.onBackPressed();
            finish();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Fills the title bar with the fixed icon and the "PopTitle" text; the close icon appears only
     * when "UseTopClose" is true, and its clicks go to onClick, which reports BTN_CLOSE.
     */
    private void CreateTopComponent() {

        LinearLayout titleLayout = (LinearLayout) findViewById(R.id.titleItem);
        m_imgTitle = (ImageView) titleLayout.findViewById(R.id.title_icon);
        m_tvTitleName = (NaviTextView) titleLayout.findViewById(R.id.title_txt);

        m_bImgCloseBtn = (ImageButton) titleLayout.findViewById(R.id.title_closebtn);
        m_imgTitle.setImageResource(R.drawable.popup_icon);
        m_tvTitleName.setText(m_strTitle);
        
        if (m_bCloseTopBtn) {
            m_bImgCloseBtn.setBackgroundResource(R.layout.acty_popupclosetopbtn);
            m_bImgCloseBtn.setVisibility(View.VISIBLE);
            m_bImgCloseBtn.setOnClickListener(this);
        } else {
            m_bImgCloseBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Shown only when "UseCheckBox" is true, starting from the "UseCheckStatus" state; both the
     * icon and its text toggle the state, and an empty "UseCheckMsg" falls back to a fixed default
     * label. It is called only from the text content path, so web, weather and list popups never
     * show it.
     */
    private void CreateCheckBoxContentsComponent(){
        
        RelativeLayout checkLayout = (RelativeLayout) findViewById(R.id.content_checkbox);
        
        if (m_bUseCheckBox) {
            checkLayout.setVisibility(View.VISIBLE);

            m_btnCheck = (ImageButton)findViewById(R.id.checkbtn);
            m_tvCheck = (NaviTextView)findViewById(R.id.checktext);
            
            if (m_bCheckStatus) {
                m_btnCheck.setBackgroundResource(R.drawable.check_box_on);
            } else {
                m_btnCheck.setBackgroundResource(R.drawable.check_box_off);
            }
            
            m_btnCheck.setOnClickListener(this);
            m_tvCheck.setOnClickListener(this);
            
            if (m_strCheckMsg.length() > 0) {
                m_tvCheck.setText(m_strCheckMsg);
            } else {
                m_tvCheck.setText("다시 보지 않음");
            }
        }
        else {
            checkLayout.setVisibility(View.GONE);
        }
    }
    
    
    /**
     * Loads the "UseWebView" URL with JavaScript on and caching off, and shows the first message
     * as a caption in the same block; the widened width follows the same two-landscape-button rule
     * as the other content areas.
     */
    private void CreateWebViewContentsComponent(){
        
        LinearLayout webLayout = (LinearLayout) findViewById(R.id.content_webviewItem);
        webLayout.setVisibility(View.VISIBLE);


        boolean bWideWidth = false;

        // Wide only with at least two buttons in landscape, because then the button row spans both
        // button widths.
        if (m_nBtnCnt >= 2 && m_nBtnType == BTN_TYPE_LANDSCAPE) {
            bWideWidth = true;
        } else {
            bWideWidth = false;
        }

        ViewGroup.LayoutParams lp = CalcWebViewSize(webLayout, bWideWidth);
        webLayout.setLayoutParams(lp);
        
        m_wvWebView = (WebView) webLayout.findViewById(R.id.webview_view);
        m_wvWebView.loadUrl(m_strURL);
        m_wvWebView.getSettings().setJavaScriptEnabled(true);
        m_wvWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        m_wvWebView.setHorizontalScrollBarEnabled(false);
        
        m_tvMsg = (NaviTextView) webLayout.findViewById(R.id.webview_txt);
        m_tvMsg.setText(m_strMsg[0]);
    }
    
    /**
     * Shows the single message with a width-only resize, then builds the optional checkbox below
     * it.
     */
    private void CreateTextContentsComponent() {

        LinearLayout msgLayout = (LinearLayout) findViewById(R.id.content_memoItem);
        msgLayout.setVisibility(View.VISIBLE);

        boolean bWideWidth = false;

        if (m_nBtnCnt >= 2 && m_nBtnType == BTN_TYPE_LANDSCAPE) {
            bWideWidth = true;
        } else {
            bWideWidth = false;
        }

        ViewGroup.LayoutParams lp = CalcTextViewSize(msgLayout, bWideWidth);
        msgLayout.setLayoutParams(lp);

        m_tvMsg = (NaviTextView) msgLayout.findViewById(R.id.content_txt);
        m_tvMsg.setText(m_strMsg[0]);
        
        CreateCheckBoxContentsComponent();
    }

    /**
     * Turns the messages into row data and picks an adapter: two-line rows when second messages
     * exist, radio rows when every row has a status, otherwise single-line rows whose layout
     * depends on whether a selection index is tracked.
     */
    private void CreateListContentsComponent() {

        LinearLayout msgListLayout = (LinearLayout) findViewById(R.id.content_memoItemlist);

        msgListLayout.setVisibility(View.VISIBLE);
        // 함수 호출 전 m_nSecondMsgCnt 값을 반드시 초기화 시켜야 함.

        boolean bWideWidth = false;

        if (m_nBtnCnt >= 2 && m_nBtnType == BTN_TYPE_LANDSCAPE) {
            bWideWidth = true;
        } else {
            bWideWidth = false;
        }

        ViewGroup.LayoutParams lp;

        if (m_bMultiLine) {
            // Mutli Line Type
            m_arMultiData = new ArrayList<MultiLinePopupData>();

            // Reads m_strSecondMsg and m_bListEnable at each message index, so both arrays must be
            // at least as long as the message array.
            for (int i = 0; i < m_strMsg.length; i++) {
                MultiLinePopupData tmpMulti = new MultiLinePopupData();
                tmpMulti.SetTopText(m_strMsg[i]);
                tmpMulti.SetBottomText(m_strSecondMsg[i]);
                tmpMulti.SetEnable(m_bListEnable[i]);
                m_arMultiData.add(tmpMulti);
            }
            lp = CalcListViewSizeMultiLine(msgListLayout, m_arMultiData, bWideWidth);
        } else {
            // Single Line Type
            m_arSingleData = new ArrayList<SingleLinePopupData>();

            for (int i = 0; i < m_strMsg.length; i++) {
                SingleLinePopupData tmpSingle = new SingleLinePopupData();
                tmpSingle.SetText(m_strMsg[i]);
                tmpSingle.SetEnable(m_bListEnable[i]);
                tmpSingle.SetStatus(m_nListStatus[i]);

                m_arSingleData.add(tmpSingle);
            }
            
            lp = CalcListViewSize(msgListLayout, m_arSingleData, bWideWidth);
        }

        msgListLayout.setLayoutParams(lp);
        
        m_lvMsg = (ListView) msgListLayout.findViewById(R.id.content_list);

        if (m_bMultiLine) {
            MultiLineAdapter arData = new MultiLineAdapter(this, R.layout.listviewmaker_2line, m_arMultiData);
            m_lvMsg.setAdapter(arData);
        } else {
            if (m_bListStatus) {
                SingleLineAdapterRadio arData = new SingleLineAdapterRadio(this, R.layout.listviewmaker, m_arSingleData);   
                m_lvMsg.setAdapter(arData);
            } else {
                SingleLineAdapter arData = new SingleLineAdapter(this, m_nListSelectIdx >= 0 ? R.layout.listviewmaker : R.layout.text_listviewmaker, m_arSingleData);
                m_lvMsg.setAdapter(arData);
            }
        }

        // Single-choice mode lets the list keep the checked row that onItemClick reads back and
        // restores.
        m_lvMsg.setFocusable(false);
        m_lvMsg.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        // In radio mode the adapter shows state itself, so no row is pre-checked; otherwise a
        // disabled starting row falls back to row 0, e.g. index 2 disabled gives row 0 checked.
        if (m_nListSelectIdx >= 0 && !m_bListStatus) {
            if (m_bListEnable[m_nListSelectIdx] == false) {
                m_nListSelectIdx = 0;
            }
            m_lvMsg.setItemChecked(m_nListSelectIdx, true);
        }
        m_lvMsg.setDivider(this.getResources().getDrawable(R.drawable.popup_line));

        m_lvMsg.setOnItemClickListener(this);

    }

    /**
     * The message is split on "##" into seven fields in a fixed order: title, address,
     * temperature, weather name, wind, humidity and a drawable resource id. Fewer than seven parts
     * throw ArrayIndexOutOfBoundsException, and a non-numeric last part throws
     * NumberFormatException.
     */
    private void CreateWeatherContentsComponent() {
        LinearLayout msgWeatherLayout = (LinearLayout) findViewById(R.id.content_memoItemWeather);

        msgWeatherLayout.setVisibility(View.VISIBLE);

        String[] str = m_strMsg[0].split("\\##");
        String title_name = str[0];
        String address = str[1];
        String strTemperature = str[2];
        String strWeatherName = str[3];
        String strWindCondition = str[4];
        String strHumidity = str[5];
        // The seventh field is used directly as an image resource id.
        int nWeatherImageid = Integer.valueOf(str[6]);

        // Always the narrow width, whatever the buttons, since false is passed regardless of
        // button count or type.
        ViewGroup.LayoutParams lp = CalcTextViewSize(msgWeatherLayout, false);
        msgWeatherLayout.setLayoutParams(lp);

        NaviTextView goalpostxt = (NaviTextView) msgWeatherLayout.findViewById(R.id.goaltext);
        goalpostxt.setText(title_name);
        NaviTextView addresstext = (NaviTextView) msgWeatherLayout.findViewById(R.id.goalpostext);
        addresstext.setText(address);
        ImageView Weather = (ImageView) msgWeatherLayout.findViewById(R.id.weatherview);
        Weather.setImageResource(nWeatherImageid);

        // --------------온도 들어가는 공간----------------
        NaviTextView Temperaturetet = (NaviTextView) msgWeatherLayout.findViewById(R.id.weatherone_text);
        Temperaturetet.setText(strTemperature);

        NaviTextView WeatherNametxt = (NaviTextView) msgWeatherLayout.findViewById(R.id.weathertwo_text);
        WeatherNametxt.setText(strWeatherName);


        NaviTextView Windtxt = (NaviTextView) msgWeatherLayout.findViewById(R.id.weatherthree_text);

        Windtxt.setText(strWindCondition);

        NaviTextView Humiditytet = (NaviTextView) msgWeatherLayout.findViewById(R.id.weatherfour_text);
        Humiditytet.setText(strHumidity);

    }

    /**
     * Orientation follows the button type; the first button name labels the positive button when
     * there is at least one, and the second labels the negative button when there are two or more.
     * Names past the second are never shown.
     */
    private void CreateBottomComponent() {

        LinearLayout btnGroup = (LinearLayout) findViewById(R.id.content_BtnItem);

        if (m_nBtnType == BTN_TYPE_LANDSCAPE) {
            btnGroup.setOrientation(LinearLayout.HORIZONTAL);
        } else {
            btnGroup.setOrientation(LinearLayout.VERTICAL);
        }
        LinearLayout positivebtn_layout = (LinearLayout) findViewById(R.id.postive_btn_layout);
        if (m_nBtnCnt >= 1) {

            ViewGroup.LayoutParams posi_lp = CalcBtnLayoutSize(positivebtn_layout, m_nBtnType);
            positivebtn_layout.setLayoutParams(posi_lp);

            m_btnPositive = (NaviButton) positivebtn_layout.findViewById(R.id.positiveBtn);
            m_btnPositive.setBackgroundResource(R.layout.choicedlg_positivebtn);
            m_btnPositive.setOnClickListener(this);
            m_btnPositive.setText(m_strBtnName[0]);
            m_btnPositive.setVisibility(View.VISIBLE);
        }
        LinearLayout negative_btn_layout = (LinearLayout)findViewById(R.id.negative_btn_layout);
        // Looked up even when hidden, so onClick can still compare its id.
        m_btnNegative = (NaviButton)negative_btn_layout.findViewById(R.id.negativeBtn);

        if (m_nBtnCnt >= 2) {
            
            negative_btn_layout.setVisibility(View.VISIBLE);
            
            m_btnGap = (NaviButton) findViewById(R.id.gapBtn);
            // INVISIBLE rather than GONE keeps the gap button's space between the two buttons.
            m_btnGap.setVisibility(View.INVISIBLE);
            
            m_btnNegative.setBackgroundResource(R.layout.choicedlg_positivebtn);
            m_btnNegative.setOnClickListener(this);
            m_btnNegative.setText(m_strBtnName[1]);
            m_btnNegative.setVisibility(View.VISIBLE);

            ViewGroup.LayoutParams nega_lp = CalcBtnLayoutSize(negative_btn_layout, m_nBtnType);
            negative_btn_layout.setLayoutParams(nega_lp);
        }
    }
    
    /**
     * Flips the state and icon together; the state leaves the popup only through SetBooleanRetVal
     * when a button or the close icon ends it.
     */
    private void RefreshCheckBox() {
        if (m_bCheckStatus) {
            m_bCheckStatus = false;
            m_btnCheck.setBackgroundResource(R.drawable.check_box_off);
        }
        else {
            m_bCheckStatus = true;
            m_btnCheck.setBackgroundResource(R.drawable.check_box_on);
        }
        
        m_btnCheck.invalidate();
    }
    
    /**
     * With one message, a URL longer than one character wins, then a "##" marker selects the
     * weather view, else plain text; with several messages a list is built; with none only the
     * title and buttons appear.
     */
    private void InitActyNomalPopup() {
        setContentView(R.layout.acty_navipopup);
        /**
         * Top Component 생성
         */
        CreateTopComponent();
        
        if (m_nMsgCnt == 1) {
            if (m_strURL != null && m_strURL.length() > 1) {
                CreateWebViewContentsComponent();
            } else if (m_strMsg[0].contains("##")) {
                CreateWeatherContentsComponent();
            } else {
                CreateTextContentsComponent();
            }
        } else if (m_nMsgCnt > 1) {
            CreateListContentsComponent();
        }
        /**
         * Bottom Component 생성
         */
        CreateBottomComponent();
    }

    /**
     * Indexed extras use a count key plus numbered value keys, e.g. "PopMsgCnt" 2 with "PopMsg0"
     * and "PopMsg1".
     */
    private void InitIntentInfo() {
        Intent curIntent = getIntent();
        m_strTitle = curIntent.getStringExtra("PopTitle");
        
        m_nMsgCnt = curIntent.getIntExtra("PopMsgCnt", 0);
        if (m_nMsgCnt > 0) {
            m_strMsg = new String[m_nMsgCnt];

            for (int i = 0; i < m_nMsgCnt; i++) {
                m_strMsg[i] = curIntent.getStringExtra("PopMsg" + i);
            }
        }

        // Two-line mode is on only when "PopSecondMsgCnt" is positive.
        m_bMultiLine = false;

        m_nSecondMsgCnt = curIntent.getIntExtra("PopSecondMsgCnt", 0);

        if (m_nSecondMsgCnt > 0) {
            m_bMultiLine = true;
            m_strSecondMsg = new String[m_nSecondMsgCnt];
            for (int i = 0; i < m_nSecondMsgCnt; i++) {
                m_strSecondMsg[i] = curIntent.getStringExtra("PopSecondMsg" + i);
            }
        }

        int nListEnableCnt = curIntent.getIntExtra("PopListEnableCnt", 0);

        // Without a positive "PopListEnableCnt" there is one flag per message, and each flag
        // defaults to true when its extra is missing.
        if (nListEnableCnt <= 0) {
            nListEnableCnt = m_nMsgCnt;
        }

        m_bListEnable = new boolean[nListEnableCnt];
        for (int i = 0; i < nListEnableCnt; i++) {
            m_bListEnable[i] = curIntent.getBooleanExtra("PopListEnableValue" + i, true);
        }

        // Defaults to 0, so the first row is pre-checked unless the caller passes a negative
        // index.
        m_nListSelectIdx = curIntent.getIntExtra("PopMsgSelIdx", 0);

        m_nListStatus = new int[m_nMsgCnt];
        for (int i = 0; i < m_nMsgCnt; i++) {
            m_nListStatus[i] = curIntent.getIntExtra("PopListStatusValue" + i, RP_RADIO_STATUS_NONE);
            // Writes m_bListEnable up to the message count, so an explicit "PopListEnableCnt" must
            // be at least that count.
            if (m_nListStatus[i] == RP_RADIO_STATUS_ON_DISABLE) {
                m_bListEnable[i] = false;
            }
        }

        // Starts true and drops to false at the first NONE row; with no messages the loop never
        // runs and the flag stays true.
        m_bListStatus = true;
        for (int i = 0; i < m_nMsgCnt; i++) {
            if (m_nListStatus[i] == RP_RADIO_STATUS_NONE) {
                m_bListStatus = false;
                break;
            }
        }

        m_nBtnType = curIntent.getIntExtra("PopBtnType", BTN_TYPE_LANDSCAPE);

        m_nBtnCnt = curIntent.getIntExtra("PopBtnCnt", 0);
        if (m_nBtnCnt > 0) {
            m_strBtnName = new String[m_nBtnCnt];
            for (int i = 0; i < m_nBtnCnt; i++) {
                m_strBtnName[i] = curIntent.getStringExtra("PopBtnName" + i);
            }
        }
        
        m_bCloseTopBtn = curIntent.getBooleanExtra("UseTopClose", false);

        m_bUseOnBackPressedBtn = curIntent.getBooleanExtra("UseOnBackPressed", false);
        
        m_nMiliSecond = curIntent.getIntExtra("PopTimer", -1);
        
        m_strURL = curIntent.getStringExtra("UseWebView");
        m_bUseCheckBox = curIntent.getBooleanExtra("UseCheckBox", false);
        m_bCheckStatus = curIntent.getBooleanExtra("UseCheckStatus", false);
        m_strCheckMsg = curIntent.getStringExtra("UseCheckMsg");
        
        m_nResultCode = curIntent.getIntExtra("PopRC", 0);
    }

    /**
     * Each known view's id is tested in turn, and a later match overrides an earlier one. Checkbox
     * clicks only toggle; any other click reports the matched code and text (or -1 and an empty
     * string if none matched), plus the checkbox state, then closes.
     */
    public void onClick(View v) {

        int nViewID = v.getId();
        String strValue = "";
        int nValue = -1;

        if (m_btnPositive != null && m_btnPositive.getId() == nViewID) {
            nValue = NaviPopupMgr.BTN_POSITIVE;
            strValue = m_btnPositive.getText().toString();
        }

        if (m_btnNegative != null && m_btnNegative.getId() == nViewID) {
            nValue = NaviPopupMgr.BTN_NEGATIVE;
            strValue = m_btnNegative.getText().toString();
        }
        
        if (m_bImgCloseBtn != null && m_bImgCloseBtn.getId() == nViewID) {
            nValue = NaviPopupMgr.BTN_CLOSE;
            strValue = "close";
        }
        
        // m_btnCheck is set only when the checkbox was built, so without it every click closes the
        // popup.
        if (m_btnCheck != null && (m_btnCheck.getId() == nViewID || m_tvCheck.getId() == nViewID)) {
            RefreshCheckBox();
        } else {
            NaviPopupMgr.SetIntRetVal(nValue);
            NaviPopupMgr.SetStringRetVal(strValue);
            NaviPopupMgr.SetBooleanRetVal( m_bCheckStatus );
            if (m_cdtTimer != null) m_cdtTimer.cancel();
            
            setResult(m_nResultCode);
            DestroyWebView(m_wvWebView);
            finish();
        }
    }

    /**
     * Positions past the enable array are ignored. A disabled row re-checks the previous row so
     * the tap does not move the selection; an enabled row reports its text (the top line in
     * two-line mode) and its position, then closes.
     */
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (m_bListEnable.length > position) {
            if (m_bListEnable[position] == false) {
                if (m_nListSelectIdx >= 0) {
                    m_lvMsg.setItemChecked(m_nListSelectIdx, true);
                }
            } else {
                if (m_nListSelectIdx >= 0) {
                    // The selection index is refreshed from the list only when one is tracked,
                    // leaving radio and text-only lists at their negative value.
                    m_nListSelectIdx = m_lvMsg.getCheckedItemPosition();
                }
                String strValue;
                if (m_bMultiLine) {
                    MultiLinePopupData data = m_arMultiData.get(position);
                    strValue = data.GetTopText();
                } else {
                    SingleLinePopupData data = m_arSingleData.get(position);
                    strValue = data.GetText();
                }
                NaviPopupMgr.SetStringRetVal(strValue);
                NaviPopupMgr.SetIntRetVal(position);
                if (m_cdtTimer != null) m_cdtTimer.cancel();
                
                setResult(m_nResultCode);
                DestroyWebView(m_wvWebView);
                finish();
            }
        }
    }
    /**
     * Clears history and cache, blanks the page, then destroys the view; pauseTimers pauses timers
     * for all WebViews in the process, and any exception is swallowed so the caller can still
     * finish.
     */
    private void DestroyWebView(WebView wv) {
        if (wv != null) {
            try {
                wv.clearHistory();
                wv.clearCache(true);
                wv.loadUrl("about:blank");
                wv.freeMemory();
                wv.pauseTimers();
                wv.destroy();
            } catch (Exception e){
            }
        }
    }
    
    
}
