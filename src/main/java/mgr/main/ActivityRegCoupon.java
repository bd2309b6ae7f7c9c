/*
 * Collects a sixteen-character coupon code typed across four boxes of four characters each, and
 * registers it with the upgrade service. Text watchers move focus forward as each box fills and
 * enable the register button once the boxes hold sixteen characters in all. DEL key releases and
 * editor actions move focus back or forward. Submitting joins the boxes and starts a worker thread
 * that calls RESTService; the thread posts the result to handler on the main thread, which shows a
 * popup. On status 1 or 16 that popup is built with m_handlerPopup, whose message 1 ends the
 * activity with RESULT_OK.
 */
package mgr.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import mgr.api.DefaultResult_Properties;
import mgr.api.RESTService;
import mgr.api.upgrade.RegCoupon_Properties;
import mgr.library.CommonPopup;
import mgr.library.DeviceControl;
import mgr.library.GlobalArgs;

public class ActivityRegCoupon  extends BaseActivity implements View.OnClickListener, TextView.OnEditorActionListener {
    /**
     * Characters per box; reaching it in boxes one to three moves focus to the next box.
     */
    private final int MAX_COUPON_LENGTH_EDITTEXT = 4;
    /**
     * Total length that enables the register button and lets apiRegCoupon send; it matches four
     * boxes of MAX_COUPON_LENGTH_EDITTEXT characters.
     */
    private final int MAX_COUPON_LENGTH = 16;
    
    private Button mBtnRegCoupon = null;
    private EditText mEt1;
    private EditText mEt2;
    private EditText mEt3;
    private EditText mEt4;

    /**
     * Joined code of the four boxes, set on the main thread by apiRegCoupon and read by the worker
     * thread it starts.
     */
    private String mStrCoupon;

    private TextWatcher mTW1;
    private TextWatcher mTW2;
    private TextWatcher mTW3;
    private TextWatcher mTW4;

    /**
     * Last response whose status was 1 or 16.
     */
    private RegCoupon_Properties mRegCoupon;
    private DeviceControl m_deviceControl = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // BaseActivity leaves m_rwrapper null when this check fails, so this branch finishes
        // without any resource lookup.
        if ( !m_resourecPath.checkResourcePath() ) {
            requestFinishInavi3d(false);
        }
        else {
            setContentView(m_rwrapper.getLayout().get("mgr_activity_reg_coupon"));
            setCommonControl(m_rwrapper.getString().get("mgr_title_coupon"));
            
            setControl();
            
            m_deviceControl = DeviceControl.getInstance(this);
        }
    }
    
    private void getSuperIntentData() {}

    @Override
    protected void onResume() {
    	super.onResume();
        // Registers the USB receiver only when none is held; BaseActivity already registered one
        // in onCreate, so this only matters after it was released.
        setCommonBReceiver();
    }
    
    /**
     * Armed by a DEL release on an empty box; the next DEL release on that still-empty box moves
     * focus back. Any typed character disarms it.
     */
    private boolean mBackEditbox = false;
    @Override
    public void onClick(View v) {
        // Tapping a box makes it the only focusable box and raises the keyboard on it.
        if ( v == mEt1 ) {
        	setNextEditText(mEt1);
        }
        else if ( v == mEt2 ) {
        	setNextEditText(mEt2);
        }
        else if ( v == mEt3 ) {
        	setNextEditText(mEt3);
        }
        else if ( v == mEt4 ) {
        	setNextEditText(mEt4);
        }
        else if ( v == mBtnRegCoupon ) {
            // The keyboard hides only when apiRegCoupon returned true, that is, when the joined
            // code had sixteen characters.
            if ( apiRegCoupon() ) {
            	setNextEditText(null);
            }
        }
    }
    
    private void setRegButton() {
    	// Example: 4+4+4+3 = 15 keeps the button disabled; the fourth character in the last box
    	// makes 16 and enables it.
    	if ( mEt1.length() + mEt2.length() + mEt3.length() + mEt4.length() >= MAX_COUPON_LENGTH ) {
			mBtnRegCoupon.setEnabled(true);
		}
		else {
			mBtnRegCoupon.setEnabled(false);
		}
    }

    /**
     * Returns false only when the joined code is shorter than MAX_COUPON_LENGTH; when
     * checkNetwork(true) fails it still returns true but starts no request. The worker posts what
     * 0 for a null response and what 1 carrying the response, both handled by handler.
     */
    private boolean apiRegCoupon() {
    	boolean ret = true;

    	// 쿠폰 번호를 만듭니다.
        mStrCoupon = mEt1.getText().toString() + mEt2.getText().toString()
        		+ mEt3.getText().toString() + mEt4.getText().toString();

        if( mStrCoupon != null && mStrCoupon.length() >= MAX_COUPON_LENGTH ) {
        	if ( m_networkManager.checkNetwork(true) ) {

                // Kept in m_threadServer so the cancel listener in BaseActivity can interrupt it,
                // and so retApiError can tell that a request was cancelled.
                m_threadServer = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        RegCoupon_Properties regCoupon = RESTService.getUpgradeService().apiRegCoupon(m_deviceControl.GetDefaultServerParam(ActivityRegCoupon.this), mStrCoupon);

                        if(regCoupon == null) {
                        	handler.sendEmptyMessage(0);
                        }
                        else {
                        	handler.sendMessage(Message.obtain(handler, 1, regCoupon));
                        }
                    }
                });
                // Shown before the thread starts; both result paths hide m_progDlgServer when the
                // reply arrives.
                showDialog(PROG_DLG_SERVER);
                m_threadServer.start();
            }
        }
        else {
        	ret = false;
        }
        
        return ret;
    }

    /**
     * Statuses 1 and 16 count as success: the response is kept and the popup gets m_handlerPopup
     * with 1, and m_handlerPopup's message 1 sets RESULT_OK and finishes. Any other status gets a
     * plain popup. In both cases the server's user message is shown and the progress dialog is
     * hidden.
     */
    private void retApiRegCoupon(RegCoupon_Properties regCoupon_Properties) {
    	mPopup = null;

        DefaultResult_Properties rdp = regCoupon_Properties.getDefaultResultProperties();
        int status = rdp.getStatus();
        
        if ( status == 1
           || status == 16) {
        	mRegCoupon = regCoupon_Properties;
        	mPopup = new CommonPopup(ActivityRegCoupon.this, m_handlerPopup, 1);
        }
        else {
        	mPopup = new CommonPopup(ActivityRegCoupon.this);
        }
        
        if (m_progDlgServer != null) {
            m_progDlgServer.hide();
        }
    
        if(mPopup != null) {
        	mPopup.SetPopup(m_rwrapper.getString().get("mgr_msg_common_title"), rdp.getUserMessage(), true);
        	mPopup.show();
        }
    }
    
    /**
     * Does nothing when m_threadServer is null, which is the state after the progress dialog was
     * cancelled, so a late failure shows no popup. NEED_RETRY selects the network-failure text;
     * any other status selects the server-failure text.
     */
    private void retApiError() {
        if ( m_threadServer != null ) {
            m_threadServer = null;

            int strMsg;
            if ( GlobalArgs.Server_Status == GlobalArgs.SERVER_STATUS.NEED_RETRY ) {
            	strMsg = m_rwrapper.getString().get("mgr_msg_common_body_network_fail");
            }
            else {
            	strMsg = m_rwrapper.getString().get("mgr_msg_common_body_server_fail");
            }
            
            CommonPopup alert = new CommonPopup(ActivityRegCoupon.this);
            alert.SetPopup(m_rwrapper.getString().get("mgr_msg_common_title"), strMsg, true);
            alert.show();
            
            if ( m_progDlgServer != null ) {
                m_progDlgServer.hide();
            }
        }            
    }
    
    @Override
    public void restoreClickableControl() {
        if ( mBtnRegCoupon != null && mBtnRegCoupon.isClickable() == false ) {
            mBtnRegCoupon.setClickable(true);
        }
    }

    /**
     * Clears focusability on all four boxes; callers then re-enable at most one box, and
     * dispatchKeyEvent reads that flag to find the active box.
     */
    private void otherFocusable() {
        mEt1.setFocusable(false);
        mEt1.setFocusableInTouchMode(false);

        mEt2.setFocusable(false);
        mEt2.setFocusableInTouchMode(false);

        mEt3.setFocusable(false);
        mEt3.setFocusableInTouchMode(false);

        mEt4.setFocusable(false);
        mEt4.setFocusableInTouchMode(false);
    }

    @SuppressLint("NewApi")
	private void setBackEditText(EditText etNow, EditText etBack) {
        if(etNow.length() > 0) {
        	mBackEditbox = false;
        }
        else if(mBackEditbox) {
            otherFocusable();

            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

            if(etBack != null) {
            	
            	etBack.setFocusable(true);
                etBack.setFocusableInTouchMode(true);
                etBack.requestFocus();
            	imm.showSoftInput(etBack, 0);
            }
            else {
            	imm.hideSoftInputFromWindow(mEt4.getWindowToken(), 0);
            }
        }
        else if(etNow.length() < 1) {
        	mBackEditbox = true;
        }
    }
    
    @SuppressLint("NewApi")
	private void setNextEditText(EditText et) {
        otherFocusable();

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        if ( et != null ) {
            et.setFocusable(true);
            et.setFocusableInTouchMode(true);
            et.requestFocus();
            imm.showSoftInput(et, 0);
        }
        else {
            imm.hideSoftInputFromWindow(mEt4.getWindowToken(), 0);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
    	
    	// Acts on the release of DEL before normal dispatch, and takes the first focusable box
    	// among boxes 2, 3 and 4 as the active one. Box 1 has no previous box, so DEL there gets
    	// only the default handling.
    	if(event.getKeyCode() == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_UP) {	
    		if(mEt2.isFocusable()) {
    			setBackEditText(mEt2, mEt1);
    		}
    		else if(mEt3.isFocusable()) {
    			setBackEditText(mEt3, mEt2);
    		}
    		else if(mEt4.isFocusable()) {
    			setBackEditText(mEt4, mEt3);
    		}
    	}
    	
    	return super.dispatchKeyEvent(event);
    }
    
    @Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

		boolean ret = false;

    	if ( v == mEt1 ) {
    		if ( actionId == EditorInfo.IME_ACTION_NEXT ) {
            	setNextEditText(mEt2);
            }
    	}
    	else if ( v == mEt2 ) {
    		if ( actionId == EditorInfo.IME_ACTION_NEXT ) {
    			setNextEditText(mEt3);
    		}
    	}
    	else if ( v == mEt3 ) {
    		if ( actionId == EditorInfo.IME_ACTION_NEXT ) {
    			setNextEditText(mEt4);
    		}
    	}
    	else if ( v == mEt4 ) {
    		if ( actionId == EditorInfo.IME_ACTION_SEND ) {
    			if ( apiRegCoupon() ) {
                	setNextEditText(null);
                	ret = true;
                }
            }
    	}
    
        return ret;
	}

    @Override
    public void onBackPressed() {
        	// No result is set here.
        	overridePendingTransition(m_rwrapper.getAnim().get("mgr_push_right_in"), m_rwrapper.getAnim().get("mgr_push_right_out"));
            finish();
    }
    
    /**
     * Must run after setContentView, since every view is found in that layout by a name looked up
     * through m_rwrapper. The button starts disabled until setRegButton counts sixteen characters.
     */
    private void setControl() {
        mBtnRegCoupon = (Button) findViewById(m_rwrapper.getId().get("btn_regCoupon"));
        mEt1 = (EditText) findViewById(m_rwrapper.getId().get("txt_Coupon1"));
        mEt2 = (EditText) findViewById(m_rwrapper.getId().get("txt_Coupon2"));
        mEt3 = (EditText) findViewById(m_rwrapper.getId().get("txt_Coupon3"));
        mEt4 = (EditText) findViewById(m_rwrapper.getId().get("txt_Coupon4"));
        
        mBtnRegCoupon.setOnClickListener(this);
        mEt1.setOnClickListener(this);
        mEt1.setOnEditorActionListener(this);
        mEt2.setOnClickListener(this);
        mEt2.setOnEditorActionListener(this);
        mEt3.setOnClickListener(this);
        mEt3.setOnEditorActionListener(this);
        mEt4.setOnClickListener(this);
        mEt4.setOnEditorActionListener(this);
        
        mBtnRegCoupon.setEnabled(false);
        
        initEditTextListener();
    }
    
    private void initEditTextListener() {
    	// Each watcher runs after every edit: non-empty text disarms the two-step backspace, a
    	// fourth character in boxes 1 to 3 moves focus on, and the button state is recomputed.
    	// Example: typing the fourth character in box 1 focuses box 2.
    	mTW1 = new TextWatcher(){
			@Override
			public void afterTextChanged(Editable s) {}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				if(s.length() > 0) {
		        	mBackEditbox = false;
		        }
				if ( s.length() >= MAX_COUPON_LENGTH_EDITTEXT ) {
	            	setNextEditText(mEt2);
				}
				
				setRegButton();
			}
        };
        
        mTW2 = new TextWatcher(){
			@Override
			public void afterTextChanged(Editable s) {}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
				if(s.length() > 0) {
		        	mBackEditbox = false;
		        }
				
				if ( s.length() >= MAX_COUPON_LENGTH_EDITTEXT ) {
					setNextEditText(mEt3);
				}
				setRegButton();
			}
        };
        
        mTW3 = new TextWatcher(){
			@Override
			public void afterTextChanged(Editable s) {}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
				if(s.length() > 0) {
		        	mBackEditbox = false;
		        }
				
				if ( s.length() >= MAX_COUPON_LENGTH_EDITTEXT ) {
					setNextEditText(mEt4);
				}
				setRegButton();
			}
		};
		
		// The last box has no box to advance to, so its watcher only updates the flag and the
		// button.
		mTW4 = new TextWatcher(){
			@Override
			public void afterTextChanged(Editable s) {}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if(s.length() > 0) {
		        	mBackEditbox = false;
		        }
				
				setRegButton();
			}
		};
		
    	mEt1.addTextChangedListener(mTW1);
		mEt2.addTextChangedListener(mTW2);
		mEt3.addTextChangedListener(mTW3);
		mEt4.addTextChangedListener(mTW4);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the network manager and the popup are released here; the USB receiver is released
        // in BaseActivity.onDestroy through super.
        if ( m_networkManager != null ) {
            m_networkManager.ReleaseNetworkManager();
        }
        if(mPopup != null) {
        	mPopup.dismiss();
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

	//////////////// // 종료 요청 메시지 전송/////////////////////////////////////////////
    private void requestFinishInavi3d(boolean bResultOK) {
        Intent intentResult = new Intent(); // requester Activity에 전달할 intent data
        // The caller receives RESULT_CANCELED with an empty intent.
        setResult(RESULT_CANCELED, intentResult);
        finish();
    }
    
    /**
     * Receives the success popup's messages; what 1 returns RESULT_OK to the caller and closes the
     * screen.
     */
    private Handler m_handlerPopup = new Handler() {
    	@Override
		public void handleMessage(Message msg) { 
    		switch(msg.what) {
    		case 1:
    			setResult(RESULT_OK);
    			finish();
    			break;
    		}
    	}
    };
    
  	private CommonPopup mPopup;
 
    // Coupon Result callback
  	private Handler handler = new Handler()
 	{
 		// Runs on the main thread; results that arrive after finish() are dropped, so no popup is
 		// shown on a closing activity.
 		public void handleMessage(Message msg)
 		{
             if (!isFinishing()) {
                 switch(msg.what) {
                 case 0:
                	 retApiError();
                     break;
                 case 1:
                	 retApiRegCoupon((RegCoupon_Properties)msg.obj);
                	 break;
                 default:
                     break;
                 }
             }
 		}
 	};
}
