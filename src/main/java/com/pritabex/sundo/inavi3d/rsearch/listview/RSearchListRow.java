/*
 * Builds one row of a search-result list: a main line (icon, title, subtitle, right-side distance,
 * sub-item marker or an empty-result message) and a detail panel below it (phone, two extra detail
 * lines, info/parking markers, a progress message and a bottom button bar). The constructor
 * inflates only the main line. The first setDetailArea call inflates the detail panel, reading the
 * register-point and flexible-size flags once at that moment. Each data type has its own
 * setMainArea/setDetailArea overload. expand shows or hides the detail panel. Button clicks either
 * place a phone call or are forwarded to a listener with the row's group and child positions.
 */
package com.pritabex.sundo.inavi3d.rsearch.listview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pritabex.sundo.inavi3d.R;
import com.pritabex.sundo.inavi3d.inavidata.LocalSearchTotalResultData;
import com.pritabex.sundo.inavi3d.rsearch.def.DefRSearch;
import com.pritabex.sundo.inavi3d.rsearch.viewdata.AbsRsearchDetailView;
import com.pritabex.sundo.inavi3d.rsearch.viewdata.IDetailView;
import com.pritabex.sundo.inavi3d.rsearch.viewdata.IMainView;

public class RSearchListRow extends RelativeLayout implements View.OnClickListener {
    /**
     * Root of the always-present main line; expand toggles its selected state.
     */
    private RelativeLayout m_rlListInfo;
    private ImageView m_ivIcon;
    private TextView m_tvTitle;
    private TextView m_tvSubTitle;
    private LinearLayout m_llRightDetail;
    private TextView m_tvDetail1;
    private ImageView m_ivExistSubPois;
    private TextView m_tvEmpty;

    /**
     * Root of the detail panel; it stays null until the first setDetailArea call, and expand
     * checks it for null before touching it.
     */
    private RelativeLayout m_rlInfoOrProg;
    private RelativeLayout m_rlTel;
    private TextView m_tvTel;
    private Button m_btnTel;
    private RelativeLayout m_rlProgArea;
    private ProgressBar m_prog;
    private TextView m_tvProgText;
    private View m_vDivider;

    private LinearLayout m_llInfoArea;
    private RelativeLayout m_rlNewDetail1;
    private RelativeLayout m_rlNewDetail2;
    private TextView m_tvND1;
    private TextView m_tvND2;
    private LinearLayout m_llBottomBtn;
    private Button m_btn1st;
    private Button m_btn2nd;
    private Button m_btn3rd;
    private Button m_btnIInfo;
    private ImageView m_ivParking;
    private View m_vDividerDetail;

    /**
     * Read only inside inflateDetailLayout, so it must be set before the first setDetailArea call
     * to choose between the two-button and three-button bar.
     */
    private boolean m_bRegPoint = false;
    private boolean m_bUser = false;
    /**
     * Also read only once, at detail inflation; true moves the button bar to the top and gives the
     * panel wrap-content height with vertical padding.
     */
    private boolean m_bFlexibleExpandSize = false;

    /**
     * Both positions start at -1 and are passed unchanged to the row-button listener, so a row
     * whose positions were never set reports -1.
     */
    private int m_nGroupPos = -1;
    private int m_nChildPos = -1;

	private OnBtnInRowClickListener m_onBtnClickListener = null;

    /**
     * Kept so onClick can start the dialer activity.
     */
    private Context mContext = null;

    /**
     * Inflates with attachToRoot false so the root receives this RelativeLayout's layout params,
     * then adds it explicitly; the detail panel is not created here.
     */
    public RSearchListRow(Context context) {
        super(context);

        mContext = context;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        m_rlListInfo = (RelativeLayout) inflater.inflate(R.layout.rsearch_r_row_main, this, false);

        m_ivIcon = (ImageView) m_rlListInfo.findViewById(R.id.ivIcon);
        LinearLayout llTextInfo = (LinearLayout)m_rlListInfo.findViewById(R.id.llTextInfo);
        m_tvTitle = (TextView) llTextInfo.findViewById(R.id.tvMainText);
        m_tvSubTitle = (TextView) llTextInfo.findViewById(R.id.tvSubText);
        RelativeLayout rlRightArea = (RelativeLayout)m_rlListInfo.findViewById(R.id.rlRightArea);
        m_llRightDetail = (LinearLayout)rlRightArea.findViewById(R.id.llRightDetail);
        m_tvDetail1 = (TextView) m_llRightDetail.findViewById(R.id.tvDetail1);
        m_ivExistSubPois = (ImageView) m_llRightDetail.findViewById(R.id.ivExistSubPois);
        m_tvEmpty = (TextView) m_rlListInfo.findViewById(R.id.tvEmptyInfo);

        addView(m_rlListInfo);
    }

    /**
     * Lazily builds the detail panel and wires every button in it to this row's onClick. Because
     * it reads m_bRegPoint and m_bFlexibleExpandSize, changing those flags afterwards has no
     * effect on an already inflated row.
     */
    private void inflateDetailLayout() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        m_rlInfoOrProg = (RelativeLayout) inflater.inflate(R.layout.rsearch_r_row_detail, this, false);
        RelativeLayout detailRoot = (RelativeLayout) m_rlInfoOrProg.findViewById(R.id.rlInfoOrProg);
        m_btnIInfo = (Button) detailRoot.findViewById(R.id.btnIInfo);
        m_btnIInfo.setOnClickListener(this);
        m_ivParking = (ImageView) detailRoot.findViewById(R.id.ivPark);

        m_rlProgArea = (RelativeLayout) detailRoot.findViewById(R.id.layoutProg);
        m_prog = (ProgressBar) m_rlProgArea.findViewById(R.id.progDetail);
        m_tvProgText = (TextView) m_rlProgArea.findViewById(R.id.tvProgText);

        m_llInfoArea = (LinearLayout) detailRoot.findViewById(R.id.layoutInfo);
        m_rlTel = (RelativeLayout) m_llInfoArea.findViewById(R.id.rlTelLayout);
        m_tvTel = (TextView) m_rlTel.findViewById(R.id.tvTel);
        m_btnTel = (Button) m_rlTel.findViewById(R.id.btnTel);
        m_btnTel.setOnClickListener(this);
        m_rlNewDetail1 = (RelativeLayout) m_llInfoArea.findViewById(R.id.rlNewDetail1);
        m_tvND1 = (TextView) m_rlNewDetail1.findViewById(R.id.tvND1);
        m_rlNewDetail2 = (RelativeLayout) m_llInfoArea.findViewById(R.id.rlNewDetail2);
        m_tvND2 = (TextView) m_rlNewDetail2.findViewById(R.id.tvND2);

        m_llBottomBtn = (LinearLayout) detailRoot.findViewById(R.id.layoutBottomBtn);
        m_btn1st = (Button) m_llBottomBtn.findViewById(R.id.btnFirst);
        m_btn2nd = (Button) m_llBottomBtn.findViewById(R.id.btnSecond);
        m_btn3rd = (Button) m_llBottomBtn.findViewById(R.id.btnThird);

        // In register-point mode only two bottom buttons are shown and wired; the third is GONE
        // and gets no listener.
        if (m_bRegPoint) {
            m_btn1st.setText("지점등록");
            m_btn1st.setVisibility(VISIBLE);
            m_btn2nd.setVisibility(VISIBLE);
            m_btn3rd.setVisibility(View.GONE);

            m_btn1st.setOnClickListener(this);
            m_btn2nd.setOnClickListener(this);
        } else {
            m_btn1st.setText("등록/전송");
            m_btn1st.setVisibility(VISIBLE);
            m_btn2nd.setVisibility(VISIBLE);
            m_btn3rd.setVisibility(VISIBLE);

            m_btn1st.setOnClickListener(this);
            m_btn2nd.setOnClickListener(this);
            m_btn3rd.setOnClickListener(this);
        }

        // The panel is added after the main line, and both branches below anchor it under the view
        // with id rlRowMain.
        addView(m_rlInfoOrProg);

        // The casts to RelativeLayout.LayoutParams assume the button bar sits directly in a
        // RelativeLayout inside the detail layout.
        if (m_bFlexibleExpandSize) {
            // Converts 5dp to pixels and truncates; at density 2.0 that gives 10 px of top and
            // bottom padding.
            int nMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
            LayoutParams btnBottomParam = (LayoutParams) m_llBottomBtn.getLayoutParams();
            // Passing 0 removes the bottom alignment so the bar can be pinned to the top instead.
            btnBottomParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
            btnBottomParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            m_llBottomBtn.setLayoutParams(btnBottomParam);
            m_llBottomBtn.requestLayout();

            // Replaces the inflated params with match-width, wrap-content ones so the panel's
            // height follows its contents.
            LayoutParams detailParam = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            detailParam.getRules()[RelativeLayout.BELOW] = R.id.rlRowMain;
            m_rlInfoOrProg.setLayoutParams(detailParam);
            m_rlInfoOrProg.setPadding(0, nMargin, 0, nMargin);
            // Both branches start the panel hidden; only expand(true) makes it visible.
            m_rlInfoOrProg.setVisibility(GONE);
        } else {
            LayoutParams btnBottomParam = (LayoutParams) m_llBottomBtn.getLayoutParams();
            btnBottomParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            m_llBottomBtn.setLayoutParams(btnBottomParam);
            m_llBottomBtn.requestLayout();

            LayoutParams rlDatail = (LayoutParams) m_rlInfoOrProg.getLayoutParams();
            rlDatail.getRules()[RelativeLayout.BELOW] = R.id.rlRowMain;
            m_rlInfoOrProg.setLayoutParams(rlDatail);
            m_rlInfoOrProg.setVisibility(GONE);
        }
    }

    public void setExpandFlexible(boolean bFlexible) {
        m_bFlexibleExpandSize = bFlexible;
    }

    public void setRegPoint(boolean bRegPoint) {
        m_bRegPoint = bRegPoint;
    }

    public void setUser(boolean bUser) {
        m_bUser = bUser;
    }

    public void changeDetailHeight() {
    }

    /**
     * A null result switches the row to the empty-result message and hides the title, subtitle and
     * distance texts.
     */
    public void setMainArea(LocalSearchTotalResultData result) {
        if(result == null){
            setTextAndVisible(m_tvTitle, null);
            setTextAndVisible(m_tvSubTitle, null);
            setTextAndVisible(m_tvDetail1, null);
            setTextAndVisible(m_tvEmpty, "검색 결과가 없습니다.");

            if (m_tvEmpty.getVisibility() != VISIBLE) {
                m_tvEmpty.setVisibility(VISIBLE);
            }
        }else {
            if (m_tvEmpty.getVisibility() != GONE) {
                m_tvEmpty.setVisibility(GONE);
            }

            String mainTitle = new String();
            // A non-empty main-view text takes priority. Otherwise the title is cut before its
            // last '/': "A/B/C" shows "A/B", and a title with no slash is shown whole. When both
            // are null, the title view keeps whatever it showed before.
            if (result.getMainViewText() != null && result.getMainViewText().length() > 0) {
                setTextAndVisible(m_tvTitle, result.getMainViewText());
            } else if (result.getTitle() != null) {
                int nIdx = result.getTitle().lastIndexOf("/");

                if (nIdx < 0 || nIdx >= result.getTitle().length()) {
                    mainTitle = result.getTitle();
                } else {
                    mainTitle = result.getTitle().substring(0, nIdx);
                }

                setTextAndVisible(m_tvTitle, mainTitle);
            }

            setTextAndVisible(m_tvSubTitle, result.getSecondTitle());

            // An empty string hides the distance view through setTextAndVisible.
            if (result.getDistance() != null && result.getDistance().length() > 0) {
                setTextAndVisible(m_tvDetail1, result.getDistance());
            } else {
                setTextAndVisible(m_tvDetail1, "");
            }

            if (result.isSub()) {
                m_ivExistSubPois.setVisibility(VISIBLE);
            } else {
                m_ivExistSubPois.setVisibility(GONE);
            }

            // A sub-item index other than -1 forces the detail icon. Otherwise getDirection is
            // used directly as a drawable resource id when positive. Zero or negative clears the
            // background and hides the icon.
            if (result.getSubIndex() != -1) {
                m_ivIcon.setBackgroundResource(R.drawable.search_icon_list_detail);
                m_ivIcon.setVisibility(VISIBLE);
            } else if (result.getDirection() > 0) {
                int nResID = result.getDirection();
                if (nResID > 0) {
                    m_ivIcon.setBackgroundResource(nResID);
                    m_ivIcon.setVisibility(VISIBLE);
                } else {
                    m_ivIcon.setBackgroundResource(0);
                    m_ivIcon.setVisibility(GONE);
                }
            } else {
                m_ivIcon.setBackgroundResource(0);
                m_ivIcon.setVisibility(GONE);
            }
        }
    }

    /**
     * Relies on the detail panel already being inflated, which both setDetailArea overloads ensure
     * first. true shows the info area. false also hides the info button and parking marker. Both
     * branches hide the progress area.
     */
    public void setDetailViewVisible(boolean bVisible) {
		if (bVisible) {
			m_prog.setVisibility(GONE);
			setText(m_tvProgText, "");
			if (m_rlProgArea.getVisibility() != GONE)
				m_rlProgArea.setVisibility(GONE);
			if (m_llInfoArea.getVisibility() != VISIBLE)
				m_llInfoArea.setVisibility(VISIBLE);
		} else {
			m_prog.setVisibility(GONE);
			setText(m_tvProgText, null);
			if (m_rlProgArea.getVisibility() != GONE)
				m_rlProgArea.setVisibility(GONE);
			if (m_llInfoArea.getVisibility() != GONE)
				m_llInfoArea.setVisibility(GONE);
			if (m_btnIInfo.getVisibility() != GONE)
				m_btnIInfo.setVisibility(GONE);
			if (m_ivParking.getVisibility() != GONE)
				m_ivParking.setVisibility(GONE);
		}
	}

    // Takes the phone number from the '/'-separated parts of the title
    public void setTelByMainViewName(LocalSearchTotalResultData result) {
        // The title is split by its slashes. With at least two slashes, the phone text comes from
        // the part after the first one. With exactly one, the tail is treated as a distance if it
        // contains "Km" or "m" ("Shop/1.2Km" hides the phone row); otherwise it is shown as the
        // phone ("Shop/0212345678"). With no slash, the phone row is hidden and the info area is
        // left as it was.
        if (result != null && result.getTitle() != null) {
            boolean bVisibleInfo = false;
            String tel = new String();

            int nFirstIdx = result.getTitle().indexOf("/");
            int nLastIdx = result.getTitle().lastIndexOf("/");

            if (nFirstIdx != nLastIdx) {
                tel = result.getTitle().substring(nFirstIdx + 1, nLastIdx - 1);
                setTextAndVisible(m_tvTel, "Tel : ");
                setTextAndVisible(m_btnTel, tel);
                m_rlTel.setVisibility(VISIBLE);
                bVisibleInfo = true;
            } else {
                if (nLastIdx >= 0) {
                    String strDist = result.getTitle().substring(nLastIdx + 1, result.getTitle().length());

                    if (strDist.contains("Km") || strDist.contains("m")) {
                        setTextAndVisible(m_tvTel, "Tel : ");
                        setTextAndVisible(m_btnTel, "");
                        m_rlTel.setVisibility(GONE);
                    } else {
                        tel = result.getTitle().substring(nLastIdx + 1, result.getTitle().length());
                        setTextAndVisible(m_tvTel, "Tel : ");
                        setTextAndVisible(m_btnTel, tel);
                        m_rlTel.setVisibility(VISIBLE);
                    }

                    bVisibleInfo = true;
                } else {
                    setTextAndVisible(m_tvTel, "Tel : ");
                    setTextAndVisible(m_btnTel, "");
                    m_rlTel.setVisibility(GONE);
                }
            }

            // Once the info area is shown, detail rows whose text view is not visible are
            // collapsed so no empty rows appear.
            if (bVisibleInfo) {
                if (m_llInfoArea.getVisibility() != VISIBLE)
                    m_llInfoArea.setVisibility(VISIBLE);
                if (m_tvND1.getVisibility() != VISIBLE)
                    m_rlNewDetail1.setVisibility(GONE);
                if (m_tvND2.getVisibility() != VISIBLE)
                    m_rlNewDetail2.setVisibility(GONE);
            }
        }
    }

    /**
     * Legacy-data overload. It inflates the panel on first use. Then it either fills the panel
     * from the detail object or, when no detail phone is available, falls back to parsing the
     * phone from the result title.
     */
    public void setDetailArea(LocalSearchTotalResultData result, AbsRsearchDetailView detail, int nRecvStatus) {
        if (m_rlInfoOrProg == null) {
            inflateDetailLayout();
        }
        if (nRecvStatus == DefRSearch.DETAIL_DATA_EXIST) {
            setDetailViewVisible(true);

            // With neither detail nor result, the info area is hidden entirely.
            if (detail == null && result == null) {
                setDetailViewVisible(false);
                changeDetailHeight();
            } else {
                setDetailViewVisible(true);

                // A non-null but empty phone hides the phone button, and the check below then
                // collapses its whole row.
                if (detail != null && detail.getTel() != null) {
                    setTextAndVisible(m_tvTel, "Tel : ");
                    setTextAndVisible(m_btnTel, detail.getTel());

                    if (m_btnTel.getVisibility() != VISIBLE) {
                        m_rlTel.setVisibility(GONE);
                    } else {
                        m_rlTel.setVisibility(VISIBLE);
                    }
                } else {
                    // Without a detail phone, the title is parsed instead. When detail itself is
                    // null, the remaining fields cannot be filled, so the method returns here.
                    setTelByMainViewName(result);
                    changeDetailHeight();

                    if (detail == null) {
                        return;
                    }
                }

                // Each detail line's container follows its text view: empty text hides the
                // TextView, which in turn collapses the surrounding row.
                setTextAndVisible(m_tvND1, detail.getNewDetail(0));
                if (m_tvND1.getVisibility() != VISIBLE) {
                    m_rlNewDetail1.setVisibility(GONE);
                } else {
                    m_rlNewDetail1.setVisibility(VISIBLE);
                }
                setTextAndVisible(m_tvND2, detail.getNewDetail(1));
                if (m_tvND2.getVisibility() != VISIBLE) {
                    m_rlNewDetail2.setVisibility(GONE);
                } else {
                    m_rlNewDetail2.setVisibility(VISIBLE);
                }

                // The info button depends on the result, not the detail object, so a null result
                // hides it.
                if (result != null && result.isInfo()) {
                    m_btnIInfo.setVisibility(VISIBLE);
                } else {
                    m_btnIInfo.setVisibility(GONE);
                }

                // Only whether the parking text is empty matters; the text itself is never
                // displayed.
                String str = detail.getParkingUseNewDetailInfo();
                if (TextUtils.isEmpty(str)) {
                    m_ivParking.setVisibility(GONE);
                } else {
                    m_ivParking.setVisibility(VISIBLE);
                }
                if (m_llInfoArea.getVisibility() != VISIBLE)
                    m_llInfoArea.setVisibility(VISIBLE);
            }
        } else {
            // Any status other than data-present hides the info area, then tries to recover a
            // phone number from the title.
            setDetailViewVisible(false);
            setTelByMainViewName(result);
            changeDetailHeight();
        }
    }

    /**
     * View-model overload. A null vData leaves the row untouched, while an empty item shows the
     * empty-result message.
     */
    public void setMainArea(IMainView vData) {
        if (vData != null) {
            if(vData.isEmptyItem()) {
                setTextAndVisible(m_tvTitle, null);
                setTextAndVisible(m_tvSubTitle, null);
                setTextAndVisible(m_tvDetail1, null);
                setTextAndVisible(m_tvEmpty, "검색 결과가 없습니다.");

                if (m_tvEmpty.getVisibility() != VISIBLE) {
                    m_tvEmpty.setVisibility(VISIBLE);
                }
            }else {
                if (m_tvEmpty.getVisibility() != GONE) {
                    m_tvEmpty.setVisibility(GONE);
                }

                setTextAndVisible(m_tvTitle, vData.getMainTitle());
                setTextAndVisible(m_tvSubTitle, vData.getSubTitle());
                setTextAndVisible(m_tvDetail1, vData.getRightDetail());

                if (vData.isShowSubIcon()) {
                    m_ivExistSubPois.setVisibility(VISIBLE);
                } else {
                    m_ivExistSubPois.setVisibility(GONE);
                }

                // A sub item always gets the detail icon. Otherwise a positive icon id is used as
                // a drawable resource, and anything else hides the icon.
                if (vData.isSub()) {
                    m_ivIcon.setBackgroundResource(R.drawable.search_icon_list_detail);
                    m_ivIcon.setVisibility(VISIBLE);
                } else {
                    int nResID = vData.getIconID();
                    if (nResID > 0) {
                        m_ivIcon.setBackgroundResource(nResID);
                        m_ivIcon.setVisibility(VISIBLE);
                    } else {
                        m_ivIcon.setBackgroundResource(0);
                        m_ivIcon.setVisibility(GONE);
                    }
                }
            }
        }
	}

    /**
     * View-model overload of the detail panel. With data present it shows the info area and fills
     * the phone, detail lines and markers. With any other status it shows the progress area and
     * hides the info area, info button and parking marker.
     */
    public void setDetailArea(IDetailView vData, int nRecvStatus) {
        if (m_rlInfoOrProg == null) {
            inflateDetailLayout();
        }
        if (nRecvStatus == DefRSearch.DETAIL_DATA_EXIST) {
            m_prog.setVisibility(GONE);
            setText(m_tvProgText, null);
            if (m_rlProgArea.getVisibility() != GONE)
                m_rlProgArea.setVisibility(GONE);
            if (m_llInfoArea.getVisibility() != VISIBLE)
                m_llInfoArea.setVisibility(VISIBLE);

            // A null vData with data-present status leaves the previously filled phone, detail
            // lines and markers in place.
            if (vData != null) {
                setTextAndVisible(m_tvTel, "Tel : ");
                setTextAndVisible(m_btnTel, vData.getTel());

                if (m_btnTel.getVisibility() != VISIBLE) {
                    m_rlTel.setVisibility(GONE);
                } else {
                    m_rlTel.setVisibility(VISIBLE);
                }

                setTextAndVisible(m_tvND1, vData.getNewDetail(0));
                if (m_tvND1.getVisibility() != VISIBLE) {
                    m_rlNewDetail1.setVisibility(GONE);
                } else {
                    m_rlNewDetail1.setVisibility(VISIBLE);
                }
                setTextAndVisible(m_tvND2, vData.getNewDetail(1));
                if (m_tvND2.getVisibility() != VISIBLE) {
                    m_rlNewDetail2.setVisibility(GONE);
                } else {
                    m_rlNewDetail2.setVisibility(VISIBLE);
                }

                if (vData.hasIInfo()) {
                    m_btnIInfo.setVisibility(VISIBLE);
                } else {
                    m_btnIInfo.setVisibility(GONE);
                }

                String str = vData.getParking();
                if (TextUtils.isEmpty(str)) {
                    m_ivParking.setVisibility(GONE);
                } else {
                    m_ivParking.setVisibility(VISIBLE);
                }
                if (m_llInfoArea.getVisibility() != VISIBLE)
                    m_llInfoArea.setVisibility(VISIBLE);
            }
        } else {
            // The spinner appears only while receiving. Other non-data statuses show just the
            // message from getProgressString.
            if (nRecvStatus == DefRSearch.DETAIL_DATA_RECEIVING)
                m_prog.setVisibility(VISIBLE);
            else
                m_prog.setVisibility(GONE);

            setText(m_tvProgText, getProgressString(nRecvStatus));

            if (m_rlProgArea.getVisibility() != VISIBLE)
                m_rlProgArea.setVisibility(VISIBLE);
            if (m_llInfoArea.getVisibility() != GONE)
                m_llInfoArea.setVisibility(GONE);
            if (m_btnIInfo.getVisibility() != GONE)
                m_btnIInfo.setVisibility(GONE);
            if (m_ivParking.getVisibility() != GONE)
                m_ivParking.setVisibility(GONE);
        }
    }

    /**
     * Selection state is set on both the main line and the panel so state-dependent backgrounds
     * change together. Before the panel is inflated, only the main line is affected.
     */
    public void expand(boolean bIsExpand) {
        if (bIsExpand) {
            m_rlListInfo.setSelected(true);
            if (m_rlInfoOrProg != null) {
                m_rlInfoOrProg.setSelected(true);
            }
            if (m_rlInfoOrProg != null) {
                if (m_rlInfoOrProg.getVisibility() != VISIBLE)
                    m_rlInfoOrProg.setVisibility(VISIBLE);
            }
        } else {
            m_rlListInfo.setSelected(false);
            if (m_rlInfoOrProg != null) {
                m_rlInfoOrProg.setSelected(false);
            }
            if (m_rlInfoOrProg != null) {
                if (m_rlInfoOrProg.getVisibility() != GONE)
                    m_rlInfoOrProg.setVisibility(GONE);
            }
        }
    }

    /**
     * Empty or null text hides the view but does not clear it, so the old text remains and
     * reappears if the view is made visible again without new text.
     */
    private void setTextAndVisible(TextView tv, CharSequence strText) {
        if (!TextUtils.isEmpty(strText)) {
            tv.setVisibility(VISIBLE);
            setText(tv, strText);
        } else {
            tv.setVisibility(GONE);
        }
    }

    /**
     * Null or empty text is written as "", so the view never keeps stale text through this path.
     */
    private void setText(TextView tv, CharSequence strText) {
        if (tv != null) {
            if (TextUtils.isEmpty(strText)) {
                tv.setText("");
            } else {
                tv.setText(strText);
            }
        }
    }

    private void setTextAndVisible(Button btn, CharSequence strText) {
        if (!TextUtils.isEmpty(strText)) {
            btn.setVisibility(VISIBLE);
            setText(btn, strText);
        } else {
            btn.setVisibility(GONE);
        }
    }

    private void setText(Button btn, CharSequence strText) {
        if (btn != null) {
            if (TextUtils.isEmpty(strText)) {
                btn.setText("");
            } else {
                btn.setText(strText);
            }
        }
    }

    /**
     * Builds the progress-area message. Unlisted statuses append the code, so a status of 7 yields
     * the failure message followed by " (7)".
     */
    private String getProgressString(int nResult) {
        String strErrMsg;
        switch (nResult) {
            case DefRSearch.DETAIL_DATA_RECEIVING:
                strErrMsg = "데이터를 수신 중입니다.";
                break;
            case DefRSearch.DETAIL_DATA_NOT_EXIST:
                strErrMsg = "검색결과가 없습니다.";
                break;
            default:
                strErrMsg = "데이터를 수신하지 못했습니다.";
                strErrMsg += " (" + nResult + ")";
                break;
        }
        return strErrMsg;
    }

    public void setGroupPos(int nGroupPos) {
        m_nGroupPos = nGroupPos;
    }

    public void setChildPos(int nChildPos) {
        m_nChildPos = nChildPos;
    }

    public void setOnBtnInRowClickListener(OnBtnInRowClickListener onBtnClickListener) {
        m_onBtnClickListener = onBtnClickListener;
    }

	/**
	 * The phone button starts a call using the button's current text as the number.
	 * FLAG_ACTIVITY_NEW_TASK lets this start from a Context that may not be an Activity. Every
	 * other wired button is passed to the listener, if one is set, together with the stored
	 * positions.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btnTel) {
			Intent callIntent = new Intent(Intent.ACTION_CALL);
			callIntent.setData(Uri.parse("tel:" + m_btnTel.getText().toString()));
			callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(callIntent);
		} else {
			if (m_onBtnClickListener != null)
				m_onBtnClickListener.onClick(v, m_nGroupPos, m_nChildPos);
		}
	}
}
