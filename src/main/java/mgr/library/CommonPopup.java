/*
 * Wraps one AlertDialog and reports the user's choice through an optional Handler as a Message
 * whose what is the caller's code and whose arg1 is 0 for cancel, 1 for the first button or 2 for
 * the second. Callers set the text with SetPopup, may add buttons with SetButton, then call show.
 * If no buttons were added, show adds a single "확인" button first. Without a handler, choices are
 * not reported.
 */
package mgr.library;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

public class CommonPopup {
	
	/**
	 * These are status codes placed in Message.arg1. They are instance fields, not constants.
	 */
	public int						BTN_STATUS_CANCEL	= 0;
	public int						BTN_STATUS_BTN1 	= 1;
	public int						BTN_STATUS_BTN2 	= 2;
	
	private Context 				m_context			= null;
	private Handler 				m_handler			= null;
	private int						m_nRetWhat			= 0;
	private AlertDialog				m_alertDlg			= null;
	/**
	 * Any SetButton call clears this flag, so show does not replace the caller's buttons with the
	 * default one.
	 */
	private boolean					m_bDefaultBtn		= true;
	
	/**
	 * This constructor leaves the handler null, so clicks and cancels produce no message.
	 */
	public CommonPopup(Context ctx) {
		m_context 	= ctx;
		m_alertDlg 	= new AlertDialog.Builder(m_context).create();
	}
	
	public CommonPopup(final Context ctx, Handler msgHandler, int nWhat) {
		m_context 	= ctx;
		m_handler 	= msgHandler;
		m_nRetWhat 	= nWhat;
		m_alertDlg 	= new AlertDialog.Builder(m_context).create();
	}
	
	public void SetButton(String str1) {
		
		m_bDefaultBtn = false;
		
		m_alertDlg.setButton(str1, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (m_handler != null) {
					// arg2 is always 0, so receivers should read only arg1.
					m_handler.sendMessage(Message.obtain(m_handler, m_nRetWhat, BTN_STATUS_BTN1, 0));
				}
			}
		});
		
	}
	
	public void SetButton(String str1, String str2) {
		
		m_bDefaultBtn = false;
		
		m_alertDlg.setButton(str1, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (m_handler != null) {
					m_handler.sendMessage(Message.obtain(m_handler, m_nRetWhat, BTN_STATUS_BTN1, 0));
				}
			}
		});

		// The second button reports status 2 under the same what code.
		m_alertDlg.setButton2(str2, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (m_handler != null) {
					m_handler.sendMessage(Message.obtain(m_handler, m_nRetWhat, BTN_STATUS_BTN2, 0));
				}
			}
		});
	}
	
	/**
	 * nTitle and nMsg are string resource IDs. The cancel listener runs on back press or an
	 * outside touch only when bCancelable is true. A button click dismisses without cancelling, so
	 * it is not also reported as status 0.
	 */
	public void SetPopup(int nTitle, int nMsg, boolean bCancelable) {
		m_alertDlg.setTitle(nTitle);
		m_alertDlg.setMessage(m_context.getResources().getString(nMsg));
		m_alertDlg.setCancelable(bCancelable);

		m_alertDlg.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				if (m_handler != null) {
					m_handler.sendMessage(Message.obtain(m_handler, m_nRetWhat, BTN_STATUS_CANCEL, 0));
				}
				dialog.dismiss();
			}
		});
	}
	
	public void SetPopup(int nTitle, String strMsg, boolean bCancelable) {
		m_alertDlg.setTitle(nTitle);
		m_alertDlg.setMessage(strMsg);
		m_alertDlg.setCancelable(bCancelable);
		
		m_alertDlg.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				if (m_handler != null) {
					m_handler.sendMessage(Message.obtain(m_handler, m_nRetWhat, BTN_STATUS_CANCEL, 0));
				}
				dialog.dismiss();
			}
		});
	}
	
	public void SetPopup(String strTitle, String strMsg, boolean bCancelable) {
		m_alertDlg.setTitle(strTitle);
		m_alertDlg.setMessage(strMsg);
		m_alertDlg.setCancelable(bCancelable);
		
		m_alertDlg.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				if (m_handler != null) {
					m_handler.sendMessage(Message.obtain(m_handler, m_nRetWhat, BTN_STATUS_CANCEL, 0));
				}
				dialog.dismiss();
			}
		});
	}
	
	/**
	 * Returns the underlying dialog so the caller can keep a reference to it. Without a prior
	 * SetButton this adds the default first button, which reports status 1.
	 */
	public AlertDialog show() {
		if (m_bDefaultBtn) {
			SetButton("확인");
		}
		
		m_alertDlg.show();
		return m_alertDlg;
	}
	
	public void dismiss() {
		// The isShowing check makes a repeated call or a call before show do nothing.
		if (m_alertDlg != null && m_alertDlg.isShowing()) {
			m_alertDlg.dismiss();
		}
	}
}
