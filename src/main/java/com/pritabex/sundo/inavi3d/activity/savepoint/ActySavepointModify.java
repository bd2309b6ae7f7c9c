/*
 * Edits an existing saved point or registers a new one, then hands the outcome back to the caller
 * through this activity's own intent. onCreate fills the name field, type button and folder label
 * from the intent's extras. The user changes type and folder through NaviPopupMgr popups, whose
 * answers arrive in onActivityResult and are routed to ShowPopupResult. That method updates the
 * shared nType and folderIndex fields and the labels. On save, PutResultExtra checks the name,
 * looks for duplicates through SavePointManager, writes request extras and finishes with
 * RESULT_OK; cancel and unchanged edits finish with RESULT_CANCELED.
 */
package com.pritabex.sundo.inavi3d.activity.savepoint;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pritabex.sundo.inavi3d.IntentCodeDef;
import com.pritabex.sundo.inavi3d.NaviDataController;
import com.pritabex.sundo.inavi3d.NaviPopupMgr;
import com.pritabex.sundo.inavi3d.NaviToast;
import com.pritabex.sundo.inavi3d.PopupItem;
import com.pritabex.sundo.inavi3d.R;
import com.pritabex.sundo.inavi3d.activity.MainActivity;
import com.pritabex.sundo.inavi3d.inavidata.SavePoint;
import com.pritabex.sundo.inavi3d.savepoint.ByteLengthFilter;
import com.pritabex.sundo.inavi3d.savepoint.NameFilter;
import com.pritabex.sundo.inavi3d.savepoint.SavePointConstant;
import com.pritabex.sundo.inavi3d.savepoint.SavePointManager;
import com.pritabex.utils.DebugLog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class ActySavepointModify extends MainActivity
{

    EditText	m_EditText;
    Button	m_onSelectButton;
    TextView	m_onLocButton;
    private String title;
    /**
     * item is the point being edited, which is mutated and returned on save. oriItem is a snapshot
     * taken in onCreate, used to detect an unchanged edit and to restore the fields when the user
     * declines a replacement.
     */
    private SavePoint item, oriItem;
    /**
     * Folder names from the FOLDER extra, with the no-folder label inserted at index 0 by onCreate
     * and again by onActivityResult, so index 0 means "no folder".
     */
    private ArrayList<String> folderlist;
    /**
     * Read from the SELECTED_INDEX extra and returned unchanged in the edit-mode result.
     */
    int nSelectedIndex = 0;
    /**
     * Current point type and the index into strTypeName, so it must stay within 0..3. Types 1 and
     * 2 are tied to bIsSetHome/bIsSetFavorite and the home/favorite symbol codes; 3 is the
     * folder-based point.
     */
    int nType = 0;
    /**
     * Index into folderlist; 0 selects the no-folder entry, which PutResultExtra saves under the
     * folder name "Position".
     */
    int  folderIndex = 0;
    private FrameLayout folderLayout;

    /**
     * Set from intent extras when a type 1 or type 2 point already exists; switching another point
     * to that type then asks for confirmation first.
     */
    boolean bIsSetHome = false;
    boolean bIsSetFavorite = false;

    /**
     * Labels indexed by nType. Each has the form "prefix - name", and the code takes the text
     * after the first hyphen to fill the name field when a type is chosen.
     */
    String[] strTypeName = new String[]{"\uB4F1\uB85D\uC720\uD615 - \uBBF8\uC9C0\uC815", "\uB4F1\uB85D\uC720\uD615 - \uC9D1\uC73C\uB85C", "\uB4F1\uB85D\uC720\uD615 - \uC790\uC8FC\uAC00\uB294\uACF3", "\uB4F1\uB85D\uC720\uD615 - \uC0AC\uC6A9\uC790\uC9C0\uC810"};

    /**
     * Prefix prepended to every folder label; PutResultExtra strips it again to recover the folder
     * name from the label text.
     */
    private final String titleKeyWord = "\uC800\uC7A5\uC704\uCE58 - ";
    private final String KEYWORD_NOT_FOLDER = "\uD3F4\uB354 \uC9C0\uC815 \uC548\uD568";

    /**
     * Popup request codes; ShowPopupResult switches on these to tell which popup is answering.
     */
    private final int INAVI_SAVEPOINT_EXIST_RESERVED = 101;

    private final int INAVI_POSITIONNAME_INVALID = 103;

    private final int POPUP_RC_SAVEPOINT_TYPE = 1000;
    private final int POPUP_RC_CREATE_NEW_FOLDER = 1001;
    private final int POPUP_RC_SELECT_FOLDER = 1002;
    private final int POPUP_RC_INVALID_HOME = 1003;
    private final int POPUP_RC_INVALID_FAVORITE = 1004;


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // When the configuration reports the hardware keyboard as hidden, the soft keyboard
        // attached to the name field is dismissed.
        if(getResources().getConfiguration().hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_YES) {
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(m_EditText.getWindowToken(), 0);
        }
    }

    @Override
    protected void onStart() {
        // Presets a cancelled result carrying the same intent, so any exit that never sets a
        // result still reports cancel. Later extras are written onto this same intent object.
        setResult(Activity.RESULT_CANCELED, getIntent());
        getIntent().putExtra("IS_DIRECT_ROUTE_SEARCH", false);
        getIntent().putExtra("strName", "ActySavepointModify");
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.acty_savepoint_mod);

        TextView titleText = (TextView) findViewById(R.id.title_text);

        // An ADMIN_NAME extra marks registration of a new point; its absence means an existing
        // SavePoint is being edited. This check is repeated in PutResultExtra.
        if (getIntent().getStringExtra("ADMIN_NAME")!= null)
        {
            title = getIntent().getStringExtra("ADMIN_NAME");
            titleText.setText("\uC9C0\uC810\uB4F1\uB85D");
        }
        else
            titleText.setText("\uB4F1\uB85D\uC9C0\uC810 \uD3B8\uC9D1");
        m_EditText = (EditText)findViewById(R.id.Edit_SaveName);



        // The characters handed to the name filter are the ones reserved in Windows-style file
        // names. This matters because the name is later joined with a folder by File.separator.
        NameFilter nameFilter = new NameFilter(getApplicationContext());

        nameFilter.AddFilter('\\');
        nameFilter.AddFilter('/');
        nameFilter.AddFilter(':');
        nameFilter.AddFilter('*');
        nameFilter.AddFilter('?');
        nameFilter.AddFilter('"');
        nameFilter.AddFilter('<');
        nameFilter.AddFilter('>');
        nameFilter.AddFilter('|');

        // The byte-length filter is set up with a limit of 20 and the EUC-KR charset; it is listed
        // before the name filter in the array.
        InputFilter[] filters = new InputFilter[2];
        filters[0] =  new ByteLengthFilter(20, "EUC-KR");
        filters[1] = nameFilter;

        m_EditText.setFilters(filters);

        // Save and cancel share one bottom-menu layout, so each gets its icon and caption through
        // the ivIcon and tvText children.
        LinearLayout imgBtnSave  = (LinearLayout)findViewById(R.id.Point_Modify_ok);
        imgBtnSave.setBackgroundColor(0);
        imgBtnSave.setBackgroundResource(R.drawable.menu_btn_bg);
        ImageView ivIcon = (ImageView)imgBtnSave.findViewById(R.id.ivIcon);
        TextView tvText = (TextView)imgBtnSave.findViewById(R.id.tvText);

        ivIcon.setImageResource(R.drawable.bottom_menu_save);
        tvText.setText("\uC800\uC7A5");

        LinearLayout imgBtnCancel  = (LinearLayout)findViewById(R.id.Point_Modify_cancel);
        imgBtnCancel.setBackgroundColor(0);
        imgBtnCancel.setBackgroundResource(R.drawable.menu_btn_bg);

        ImageView ivCancelIcon = (ImageView)imgBtnCancel.findViewById(R.id.ivIcon);
        TextView tvCancelText = (TextView)imgBtnCancel.findViewById(R.id.tvText);

        ivCancelIcon.setImageResource(R.drawable.bottom_menu_cancel);
        tvCancelText.setText("\uCDE8\uC18C");



        m_onSelectButton = (Button)findViewById(R.id.SelectButton);
        m_onSelectButton.setOnClickListener(mSelectBtnClickListener);

        m_onLocButton = (TextView)findViewById(R.id.SaveFolderLoc);

        folderLayout = (FrameLayout) findViewById(R.id.SaveFolder);
        folderLayout.setOnClickListener(mLocationBtnClickListener);

        imgBtnSave.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Asks to replace an existing home or favorite point only when the type was
                // changed to 1 or 2 from a different original flag and such a point already
                // exists. For example, original flag 3, nType 1 and bIsSetHome true show the
                // popup. Otherwise the point is saved at once.
                if(oriItem!=null&&((oriItem.getFlag()!=1 && nType==1 && bIsSetHome) || (oriItem.getFlag()!=2 && nType == 2 && bIsSetFavorite))){
                    String strMsg = "[" + strTypeName[nType] + "] \uD56D\uBAA9\uC774 \uC774\uBBF8 \uB4F1\uB85D\uB418\uC5B4 \uC788\uC2B5\uB2C8\uB2E4." + "\n" + "\uD604\uC7AC \uC9C0\uC810\uC73C\uB85C \uBC14\uAFB8\uC2DC\uACA0\uC2B5\uB2C8\uAE4C?";
                    PopupItem pItem = new PopupItem();
                    pItem.SetData("\uC548\uB0B4", strMsg, "\uC608", "\uC544\uB2C8\uC694", INAVI_SAVEPOINT_EXIST_RESERVED);
                    NaviPopupMgr.ShowActyPopup(ActySavepointModify.this, IntentCodeDef.ACTY_POPUP, pItem, NaviPopupMgr.SYNC_TYPE_NONE);
                }else{
                    PutResultExtra();
                    return;
                }
            }

        });


        imgBtnCancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Leaves through the history pop with a cancelled result; no extras are added.
                popActivityHistory();
                setResult(RESULT_CANCELED, getIntent());
                finish();
            }
        });

        Intent intent = getIntent();

        // With no SavePoint parcel, a new point is built with type 3, the no-folder parent, and
        // coordinates from LON_X/LAT_Y, defaulting to -1.
        item = (SavePoint)intent.getParcelableExtra("SELECTED_TITLE");
        if (item==null)
        {
            item = new SavePoint();
            item.setTitle(intent.getStringExtra("ADMIN_NAME"));
            item.setFlag(3);
            item.setSuperTitle(KEYWORD_NOT_FOLDER);
            item.setSuperTitle(KEYWORD_NOT_FOLDER);
            item.setX(intent.getIntExtra("LON_X", -1));
            item.setY(intent.getIntExtra("LAT_Y", -1));
            oriItem = SavePoint.copy(item);
        }
        else
        {
            // A stored flag of 0 is shown and edited as type 3, and the snapshot is taken after
            // that mapping, so the unchanged-edit test compares against 3.
            if (item.getFlag() == 0)
            {
                item.setFlag(3);
            }
            oriItem = SavePoint.copy(item);
        }

        DebugLog.d("RegPoint", item.toString());

        // The FOLDER extra is read directly and copied behind the no-folder entry.
        folderlist = intent.getStringArrayListExtra("FOLDER");
        DebugLog.d("RegPoint", "folderlist=" + folderlist);
        // 폴더 지정 안함 추가.
        ArrayList<String> newFolderList = new ArrayList<String>();
        newFolderList.add(KEYWORD_NOT_FOLDER);
        newFolderList.addAll(folderlist);
        folderlist = newFolderList;
        DebugLog.d("RegPoint", "folderlist=" + folderlist);
        nSelectedIndex = intent.getIntExtra("SELECTED_INDEX", 0);
        DebugLog.d("RegPoint", "folderlist=" + folderlist);
        // When the list contains that particular entry, its last element is dropped before the
        // point's parent folder is looked up. A parent that is not in the list gives -1, which is
        // clamped to 0 below.
        if(folderlist.contains("\uAE30\uD0C0")){
            folderlist.remove(folderlist.size() - 1);
            folderIndex = folderlist.indexOf(item.getSuperTitle());

        }else{
            folderIndex = folderlist.indexOf(item.getSuperTitle());
        }

        if (folderIndex == -1)
            folderIndex = 0;
        String strTitle = item.getTitle();

        // The stored flag picks the type label; after the mapping above it is 1, 2 or 3 for edited
        // points and 3 for new ones.
        nType = item.getFlag();

        // 집으로/자주가는곳 지점이 이미 등록되어 있는지 여부
        bIsSetHome = intent.getBooleanExtra("SAVEPOINT_HOME", false);
        bIsSetFavorite = intent.getBooleanExtra("SAVEPOINT_FAVORITE", false);

        m_onSelectButton.setText(strTypeName[nType]);
        m_EditText.setText(strTitle);
        DebugLog.d("RegPoint", "folderindex=" + folderIndex +" | "+item.getSuperTitle());

        // Points carrying the home or favorite symbol code show the no-folder label whatever
        // folderIndex resolved to.
        if(item.getSymbolcode()==SavePointConstant.SYMBOL_HOME||item.getSymbolcode()==SavePointConstant.SYMBOL_FAVARITE){
            //집으로 4, 자주가는곳은 3
            m_onLocButton.setText(titleKeyWord+KEYWORD_NOT_FOLDER);
        }else{
            if(folderIndex == -1)	//추천키워드로 리스트에 해당하는 폴더가 없는 경우.
                folderIndex = 0;

            m_onLocButton.setText(titleKeyWord+folderlist.get(folderIndex));
        }
        // Must run after nType is set so the field locks match the type.
        setTextEnable();
    }

    /**
     * Types 1 and 2 lock the name field, disable the folder label, show the no-folder entry and
     * hide the folder row, because those points are always saved under "Position". Any other type
     * unlocks them. ShowPopupResult calls this again after every type change.
     */
    private void setTextEnable(){
        if(nType == 1 || nType == 2){
            m_EditText.setEnabled(false);
            m_EditText.setFocusable(false);
            m_EditText.setFocusableInTouchMode(false);
            m_EditText.invalidate();
            m_onLocButton.setEnabled(false);
            m_onLocButton.setText(titleKeyWord+folderlist.get(0));
            folderLayout.setVisibility(View.GONE);
        }
        else{
            m_EditText.setEnabled(true);
            m_EditText.setFocusable(true);
            m_EditText.setFocusableInTouchMode(true);
            m_EditText.invalidate();
            m_onLocButton.setEnabled(true);
            folderLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    /**
     * Opens the folder chooser. The popup answer returns through ShowPopupResult as
     * POPUP_RC_SELECT_FOLDER, with the chosen row index or a button constant.
     */
    View.OnClickListener mLocationBtnClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // A size of 1 means only the no-folder entry exists, so the user is offered to create
            // a folder instead of choosing one.
            if (folderlist.size()==1)
            {
                String strMsg = "\uD3F4\uB354\uAC00 \uC874\uC7AC\uD558\uC9C0 \uC54A\uC2B5\uB2C8\uB2E4." + "\n" + " \uC0C8\uD3F4\uB354\uB97C \uB9CC\uB4DC\uC2DC\uACA0\uC2B5\uB2C8\uAE4C?";
                PopupItem pItem = new PopupItem();
                pItem.SetData("\uC548\uB0B4", strMsg, "\uC608", "\uC544\uB2C8\uC694", POPUP_RC_CREATE_NEW_FOLDER);
                NaviPopupMgr.ShowActyPopup(ActySavepointModify.this, IntentCodeDef.ACTY_POPUP, pItem, NaviPopupMgr.SYNC_TYPE_NONE);
                return;
            }
            int nFolderCnt = folderlist.size();
            if(nFolderCnt > 0)
            {
                String[] items = new String[nFolderCnt];
                for (int i = 0; i < nFolderCnt; i++)
                {
                    items[i] = folderlist.get(i);
                }
                PopupItem pItem = new PopupItem();
                // The current folder is preselected, with -1 shown as row 0. The positive button
                // here opens the new-folder screen.
                pItem.SetData("\uC800\uC7A5\uC704\uCE58", items, folderIndex == -1 ? 0: folderIndex, "\uC0C8\uD3F4\uB354 \uB9CC\uB4E4\uAE30","\uCDE8\uC18C", POPUP_RC_SELECT_FOLDER);
                NaviPopupMgr.ShowActyPopup(ActySavepointModify.this, IntentCodeDef.ACTY_POPUP, pItem, NaviPopupMgr.SYNC_TYPE_NONE);
            }
        }
    };

    /**
     * Opens the type chooser from R.array.SavePointType. ShowPopupResult maps the chosen row i to
     * nType i+1, which is why nType-1 is preselected.
     */
    View.OnClickListener mSelectBtnClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            String[] items = getResources().getStringArray(R.array.SavePointType);
            PopupItem pItem = new PopupItem();
            pItem.SetData("\uB4F1\uB85D\uC720\uD615", items, nType-1, "\uCDE8\uC18C", POPUP_RC_SAVEPOINT_TYPE);
            NaviPopupMgr.ShowActyPopup(ActySavepointModify.this, IntentCodeDef.ACTY_POPUP, pItem, NaviPopupMgr.SYNC_TYPE_NONE);
        }
    };


    /**
     * Validates the form and either shows a popup or toast and stays open, or fills the result
     * extras and finishes. It reruns after the replace confirmation is accepted.
     */
    private void PutResultExtra()
    {
        // The trimmed text is used for the checks, but the stored name and the duplicate lookups
        // read the untrimmed field text.
        title = m_EditText.getText().toString().trim();

        String superTitle = "";

		// Recovers a lost folder index from the label text. For example, a label of prefix+"Work"
		// is stripped to "Work" and looked up in folderlist, falling back to 0.
		if (folderIndex==-1)
		{
			superTitle = m_onLocButton.getText().toString().replaceAll(titleKeyWord, "").trim();
			folderIndex = folderlist.indexOf(superTitle);
			if(folderIndex == -1)
				folderIndex = 0;
		}
        DebugLog.d("RegPoint", "superTitle="+superTitle);
        // Index 0 is saved under the folder name "Position"; every other index uses the folder
        // name itself.
        if (folderIndex==0)
            superTitle = "Position";
        else
            superTitle = folderlist.get(folderIndex);

        // An empty or whitespace-only name shows a notice popup and returns without a result.
        if (title.length() == 0)
        {
            String strMsg = getResources().getString(R.string.savepoint_msg_folder_stange);
            PopupItem pItem = new PopupItem();
            pItem.SetData("\uC548\uB0B4", strMsg, "\uD655\uC778", INAVI_POSITIONNAME_INVALID);
            NaviPopupMgr.ShowActyPopup(ActySavepointModify.this, IntentCodeDef.ACTY_POPUP, pItem, NaviPopupMgr.SYNC_TYPE_NONE);
        }
        else
        {
            DebugLog.d("RegPoint", "superTitle="+superTitle);
            // Each reserved type name may only be used by its own type. A point named like type 1
            // is rejected unless nType is 1, and the same rule applies to type 2.
            if ((nType != 1) && title.equals("\uC9D1\uC73C\uB85C"))
            {
                String strMsg = "\uC9C0\uC810\uBA85\uC744 '\uC9D1\uC73C\uB85C'\uB85C \uD560 \uC218 \uC5C6\uC2B5\uB2C8\uB2E4." + "\n" + "\uC9C0\uC810\uBA85\uC744 \uBCC0\uACBD\uD558\uC138\uC694.";
                PopupItem pItem = new PopupItem();
                pItem.SetData("\uC548\uB0B4", strMsg, "\uD655\uC778", POPUP_RC_INVALID_HOME);
                NaviPopupMgr.ShowActyPopup(ActySavepointModify.this, IntentCodeDef.ACTY_POPUP, pItem, NaviPopupMgr.SYNC_TYPE_NONE);
            }
            else if ((nType != 2) && title.equals("\uC790\uC8FC\uAC00\uB294\uACF3"))
            {
                String strMsg = "\uC9C0\uC810\uBA85\uC744 '\uC790\uC8FC\uAC00\uB294\uACF3'\uC73C\uB85C \uD560 \uC218 \uC5C6\uC2B5\uB2C8\uB2E4." + "\n" + "\uC9C0\uC810\uBA85\uC744 \uBCC0\uACBD\uD558\uC138\uC694.";
                PopupItem pItem = new PopupItem();
                pItem.SetData("\uC548\uB0B4", strMsg, "\uD655\uC778", POPUP_RC_INVALID_FAVORITE);
                NaviPopupMgr.ShowActyPopup(ActySavepointModify.this, IntentCodeDef.ACTY_POPUP, pItem, NaviPopupMgr.SYNC_TYPE_NONE);
            }
            else if (oriItem!=null && this.getIntent().getStringExtra("ADMIN_NAME")==null && oriItem.getTitle().equals(title) && oriItem.getFlag()==nType && oriItem.getSuperTitle().equals(superTitle))
            {
                popActivityHistory();
                setResult(RESULT_CANCELED, getIntent());
                finish();
            }
            else
            {
                // Registration reports a REQ_TYPE string plus coordinates. Editing instead returns
                // the updated SavePoint in SELECTED_TITLE.
                if (this.getIntent().getStringExtra("ADMIN_NAME")!=null)
                {
                    //0은 사용자지점등록, 1은 집으로, 2는 자주가는곳, 3은 지정지점
                    if (nType == 1)
                        getIntent().putExtra("REQ_TYPE", "SET_HOME");
                    else if (nType == 2)
                        getIntent().putExtra("REQ_TYPE", "SET_OFFICE");
                    else if (nType == 0)
                    {
                        // Duplicates are matched on folder, name and both coordinates. On a match
                        // a toast is shown and the screen stays open.
                        if(IsAlreadyExist("Position",  m_EditText.getText().toString(), item.getX(), item.getY()))
                        {
                            Toast toast = NaviToast.MakeCustomToast(NaviToast.INAVI_TOAST_BOTTOM_MSG, this, "\uB3D9\uC77C\uD55C \uC9C0\uC810\uC774 \uB4F1\uB85D\uB418\uC5B4 \uC788\uC2B5\uB2C8\uB2E4.", 0,0, -1);
                            toast.show();
                            return;
                        }
                        getIntent().putExtra("REQ_TYPE", "SET_USER_POS");
                        // The name and folder are joined with File.separator. For example, a name
                        // of "Cafe" gives "Cafe/Position" on Android.
                        getIntent().putExtra("USER_INPUT_NAME", m_EditText.getText().toString() + File.separator   + "Position");
                    }
                    else
                    {
                        // Registration under type 3 stores into "Position" unless a real folder
                        // row is selected.
                        superTitle = "Position";
                        if(!folderlist.get(folderIndex).equals(KEYWORD_NOT_FOLDER))
                            superTitle = folderlist.get(folderIndex);
                        if(IsAlreadyExist(superTitle,  m_EditText.getText().toString(), item.getX(), item.getY()))
                        {
                            Toast toast = NaviToast.MakeCustomToast(NaviToast.INAVI_TOAST_BOTTOM_MSG, this, "\uB3D9\uC77C\uD55C \uC9C0\uC810\uC774 \uB4F1\uB85D\uB418\uC5B4 \uC788\uC2B5\uB2C8\uB2E4.", 0,0, -1);
                            toast.show();
                            return;
                        }

                        getIntent().putExtra("REQ_TYPE", "SET_USER_POS");
                        getIntent().putExtra("USER_INPUT_NAME", m_EditText.getText().toString() + File.separator + superTitle);
                    }
                    getIntent().putExtra("LON_X", item.getX());
                    getIntent().putExtra("LAT_Y", item.getY());
                }
                else
                {
                    // The symbol code stays 0 for types 0 and 3; only types 1 and 2 get a special
                    // code.
                    byte symbolcode = 0;
                    if (nType == 1)
                    {
                        symbolcode = SavePointConstant.SYMBOL_HOME;
                        item.setSuperTitle("Position");
                    }
                    else if (nType == 2)
                    {
                        symbolcode = SavePointConstant.SYMBOL_FAVARITE;
                        item.setSuperTitle("Position");
                    }
                    else if (nType == 0)
                    {
                        if(IsAlreadyExist("Position",  m_EditText.getText().toString(), item.getX(), item.getY()))
                        {
                            Toast toast = NaviToast.MakeCustomToast(NaviToast.INAVI_TOAST_BOTTOM_MSG, this, "\uB3D9\uC77C\uD55C \uC9C0\uC810\uC774 \uB4F1\uB85D\uB418\uC5B4 \uC788\uC2B5\uB2C8\uB2E4.", 0,0, -1);
                            toast.show();
                            return;
                        }
                        // Type 0 always lands in "Position", after the duplicate check against
                        // that folder.
                        item.setSuperTitle("Position");
                    }
                    else
                    {
                        if(IsAlreadyExist(superTitle,  m_EditText.getText().toString(), item.getX(), item.getY()))
                        {
                            Toast toast = NaviToast.MakeCustomToast(NaviToast.INAVI_TOAST_BOTTOM_MSG, this, "\uB3D9\uC77C\uD55C \uC9C0\uC810\uC774 \uB4F1\uB85D\uB418\uC5B4 \uC788\uC2B5\uB2C8\uB2E4.", 0,0, -1);
                            toast.show();
                            return;
                        }
                        nType = 3;
                        DebugLog.d("RegPoint", "folderIndex="+folderIndex);
                        // superTitle here is the folder name resolved above, or "Position" for row
                        // 0.
                        item.setSuperTitle(superTitle);
                    }

                    // The type, symbol code and untrimmed name are written into item before it is
                    // parcelled into the result.
                    item.setFlag(nType);
                    item.setSymbolcode(symbolcode);
                    item.setTitle(m_EditText.getText().toString());

                    DebugLog.d("RegPoint", "item="+item.toString());
                    DebugLog.d("RegPoint", "nType="+nType);
                    getIntent().putExtra("SELECTED_TITLE", item);
                    getIntent().putExtra("SELECTED_POINT", nType);
                    getIntent().putExtra("SELECTED_INDEX", nSelectedIndex);
                    getIntent().putExtra("LON_X", item.getX());
                    getIntent().putExtra("LAT_Y", item.getY());
                }
                // Both modes end the same way, returning the intent that was filled with the
                // extras.
                popActivityHistory();
                setResult(RESULT_OK, getIntent());
                finish();
            }
        }
    }


    /**
     * Delegates to the shared SavePointManager held by NaviDataController. A true result blocks
     * the save.
     */
    private boolean IsAlreadyExist(String strFolder, String strName, int nX, int nY)
    {
        SavePointManager savePointManager = NaviDataController.getSavePointManager();
        return savePointManager.IsExistSavepoint(strFolder, strName, nX, nY);
    }


    /**
     * Request code 1 is matched in onActivityResult, which reads the new folder's NAME extra.
     */
    private void actionNewFolder()
    {
        Intent intent = new Intent(this, ActySavepointFolderModify.class);
        startActivityForResult(intent, 1);
    }

    /**
     * Handles the answer of whichever popup is identified by resultCode. The selected value comes
     * from NaviPopupMgr.GetIntRetVal, and SetEndPopup runs after every case, including the early
     * break in the type case.
     */
    private void ShowPopupResult(int resultCode)
    {
        int nRetValue = NaviPopupMgr.GetIntRetVal();
        switch(resultCode)
        {
            case POPUP_RC_CREATE_NEW_FOLDER:
            {
                if(nRetValue ==NaviPopupMgr.BTN_POSITIVE)
                {
                    actionNewFolder();
                }
                break;
            }
            case POPUP_RC_SELECT_FOLDER:
            {
                // The positive button opens the new-folder screen. Any value other than the
                // negative button is a row index. Choosing a real folder forces type 3: for
                // example, row 2 gives folderIndex 2 and nType 3.
                if (nRetValue==NaviPopupMgr.BTN_POSITIVE)
                {
                    actionNewFolder();
                }
                else if (nRetValue!=NaviPopupMgr.BTN_NEGATIVE)
                {
                    folderIndex = nRetValue;
                    m_onLocButton.setText(titleKeyWord+folderlist.get(folderIndex));
                    if (folderIndex!=0) {
                        nType = 3;
                        m_onSelectButton.setText(strTypeName[nType]);
                    }
                }
                break;
            }
            case INAVI_SAVEPOINT_EXIST_RESERVED:
            {
                if (nRetValue==NaviPopupMgr.BTN_POSITIVE)
                {
                    // Accepting the replacement fills the name with the type label's text after
                    // the hyphen, then saves. PutResultExtra does not repeat the replacement
                    // check, so the save goes ahead.
                    m_EditText.setText(strTypeName[nType].substring(strTypeName[nType].indexOf("-")+1).trim());
                    PutResultExtra();
                }
                else if (nRetValue==NaviPopupMgr.BTN_NEGATIVE)
                {
                    // Declining restores the original type, name and folder. The original type is
                    // only shown if it is not a folder-based point, because a real folder forces
                    // type 3 below.
                    nType = oriItem.getFlag();
                    m_EditText.setText(oriItem.getTitle());
                    folderIndex = folderlist.indexOf(oriItem.getSuperTitle());
                    if(folderIndex == -1)	//추천키워드로 리스트에 해당하는 폴더가 없는 경우.
                        folderIndex = 0;

                    DebugLog.d("RegPoint", "folderIndex="+folderIndex);

                    m_onLocButton.setText(titleKeyWord+folderlist.get(folderIndex));
                    if(nType == 1 || nType == 2 ){
                        folderLayout.setVisibility(View.GONE);
                    }
                    else{
                        folderLayout.setVisibility(View.VISIBLE);
                        m_EditText.setEnabled(true);
                        m_EditText.setFocusable(true);
                        m_EditText.setFocusableInTouchMode(true);
                        m_EditText.invalidate();
                        m_onSelectButton.setText(strTypeName[nType]);
                    }
                    if (folderIndex!=0) {
                        nType = 3;
                    }
                    m_onSelectButton.setText(strTypeName[nType]);
                }
                break;
            }
            case POPUP_RC_SAVEPOINT_TYPE:
            {
                // Any answer except the positive (cancel) button is a row index, so row i becomes
                // nType i+1. For example, row 1 gives type 2.
                if (nRetValue!=NaviPopupMgr.BTN_POSITIVE)
                {
                    nType = nRetValue+1;

                    if(nType == 1 || nType == 2 ){
                        // Switching to type 1 or 2 while such a point exists defers to the
                        // replacement popup without touching the labels. Otherwise the name is
                        // taken from the type label.
                        if(oriItem!=null&&((oriItem.getFlag()!=1 && nType==1 && bIsSetHome) || (oriItem.getFlag()!=2 && nType == 2 && bIsSetFavorite))){
                            String strMsg = "[" + strTypeName[nType] + "] \uD56D\uBAA9\uC774 \uC774\uBBF8 \uB4F1\uB85D\uB418\uC5B4 \uC788\uC2B5\uB2C8\uB2E4." + "\n" + "\uD604\uC7AC \uC9C0\uC810\uC73C\uB85C \uBC14\uAFB8\uC2DC\uACA0\uC2B5\uB2C8\uAE4C?";
                            PopupItem pItem = new PopupItem();
                            pItem.SetData("\uC548\uB0B4", strMsg, "\uC608", "\uC544\uB2C8\uC694", INAVI_SAVEPOINT_EXIST_RESERVED);
                            NaviPopupMgr.ShowActyPopup(ActySavepointModify.this, IntentCodeDef.ACTY_POPUP, pItem, NaviPopupMgr.SYNC_TYPE_NONE);
                            break;
                        }else{
                            m_onSelectButton.setText(strTypeName[nType]);
                            m_EditText.setText(strTypeName[nType].substring(strTypeName[nType].indexOf("-")+1).trim());
                        }
                    }else{
                        // Other types restore the original folder and name, so leaving type 1 or 2
                        // undoes the label-derived name.
                        m_onSelectButton.setText(strTypeName[nType]);
                        int index = folderlist.indexOf(oriItem.getSuperTitle());
                        folderIndex = index==-1?0:index;
                        m_onLocButton.setText(titleKeyWord+(index==-1?folderlist.get(0):folderlist.get(index)));
                        m_EditText.setText(oriItem.getTitle());
                    }
                    setTextEnable();
                }
            }
        }
        NaviPopupMgr.SetEndPopup(resultCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Popup answers arrive under ACTY_POPUP, with resultCode holding that popup's own request
        // code.
        if (requestCode ==  IntentCodeDef.ACTY_POPUP)
        {
            ShowPopupResult(resultCode);
        }


        else if(requestCode == 1 && resultCode == RESULT_OK && (data.getStringExtra("NAME")!=null))
        {
            // The new folder is added, the no-folder entry is removed, the list is sorted with
            // strComparator, and the no-folder entry is put back at index 0 before the new folder
            // is selected. Sorting without that entry keeps index 0 meaning "no folder".
            String name = data.getStringExtra("NAME");
            folderlist.add(name);
            folderlist.remove(KEYWORD_NOT_FOLDER);
            Collections.sort(folderlist, SavePointManager.strComparator);
            // 폴더 지정 안함 추가.
            ArrayList<String> newFolderList = new ArrayList<String>();
            newFolderList.add(KEYWORD_NOT_FOLDER);
            newFolderList.addAll(folderlist);
            folderlist = newFolderList;
            folderIndex = folderlist.indexOf(name);
            DebugLog.d("RegPoint", "name="+name);
            DebugLog.d("RegPoint", "folders="+folderlist);
            DebugLog.d("RegPoint", "folder index="+folderIndex);
            m_onLocButton.setText(titleKeyWord + name);
        }
    }

    @Override
    public void onBackPressed()
    {
        // Back press reports RESULT_ONBACKPRESSED_FROMACTY instead of the cancelled result preset
        // in onStart.
        setResult(IntentCodeDef.RESULT_ONBACKPRESSED_FROMACTY);
        super.onBackPressed();
    }
}
