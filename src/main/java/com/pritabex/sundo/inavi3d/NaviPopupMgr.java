/*
 * Serialises popup activities so that at most one is on screen, and runs a single progress dialog.
 * A request either launches the popup at once or, while a popup is showing, paused or already
 * queued, waits in a cut-in queue or a normal queue. Launching records the popup's parameters in
 * shared static state, which the popup reads back through the GetCurrent* methods and answers
 * through the Set*RetVal methods. When a popup finishes, the caller must call SetEndPopup, which
 * launches the next queued entry with cut-in entries first. All state is static and shared by
 * every caller.
 */
package com.pritabex.sundo.inavi3d;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.LinkedList;
import java.util.Queue;

public class NaviPopupMgr {
	
	/**
	 * Sync modes for the public ShowActyPopup; any other value launches nothing and returns false.
	 */
	public static final int SYNC_TYPE_NONE = 10000;
	public static final int SYNC_TYPE_SEQUENCE = 10001;
	public static final int SYNC_TYPE_FORCE_CUTIN = 10002;
	 	
	public static final int BTN_POSITIVE = 100;
	public static final int BTN_NEGATIVE = 101;
	public static final int BTN_CLOSE = 102;
	public static final int BTN_TIMER = 103;
	public static final int BTN_ONBACKPRESSED = 104;

	/**
	 * Values a finished popup leaves for its caller; Clear and SetEndPopup leave them alone, so
	 * each keeps its last value until it is set again.
	 */
	private static boolean m_bRetVal = false;
	private static String m_strRetVal="";
	private static int m_nRetVal = -1;
	/**
	 * Holds the parameters of the popup most recently launched; a queued popup does not change it
	 * until it is actually shown.
	 */
	private static PopupParam m_CurParam = new PopupParam();
	/**
	 * Set after a launch and cleared by SetEndPopup or Clear; a launch that returns early because
	 * of null input never sets it.
	 */
	private static boolean m_bShowPopup = false;
	private static boolean m_bPausePopup = false;
	private static Queue<PopupDescription> m_QDesc = new LinkedList<PopupDescription>();
	/**
	 * Cut-in queue, drained before m_QDesc whenever a popup ends.
	 */
	private static Queue<PopupDescription> m_QForceDesc = new LinkedList<PopupDescription>();
	private static CustomDialog m_waitCursor = null;
	/**
	 * Returns true if the popup was launched or queued. For example, while a popup is showing, a
	 * SEQUENCE request goes to m_QDesc and a later FORCE_CUTIN request goes to m_QForceDesc; the
	 * next SetEndPopup launches the cut-in one first. SYNC_TYPE_NONE skips all the checks, even
	 * when another popup is showing.
	 */
	public static boolean ShowActyPopup(Context ctxt, int nReqCode, PopupItem pItem, int nSyncType) {
		boolean bRet = false;
		
		if ( nSyncType == SYNC_TYPE_SEQUENCE ) {
			
			if ( IsWaitingStatus() ) {
				PopupDescription pdE = new PopupDescription();
				pdE.SetData(ctxt, nReqCode, pItem);
				
				bRet = m_QDesc.offer(pdE);
			}
			else {
				bRet =  ShowActyPopup(ctxt, nReqCode, pItem);
			}				
		}
		else if ( nSyncType == SYNC_TYPE_FORCE_CUTIN ) {
			
			if ( IsWaitingStatus() ) {
				PopupDescription pdE = new PopupDescription();
				pdE.SetData(ctxt, nReqCode, pItem);
				
				bRet = m_QForceDesc.offer(pdE);
			}
			else {
				bRet =  ShowActyPopup(ctxt, nReqCode, pItem);
			}
		}
		else if ( nSyncType == SYNC_TYPE_NONE ) {
			
			bRet =  ShowActyPopup(ctxt, nReqCode, pItem);
		}

		
		return bRet;
	}

	/**
	 * Non-empty queues count as waiting, so a new request never overtakes entries already queued,
	 * even when nothing is on screen.
	 */
	private static boolean IsWaitingStatus() {
		
		return ( IsShowingPopup() || GetPausePopup() || m_QForceDesc.size() != 0 || m_QDesc.size() != 0);
	}


	/**
	 * Returns false without touching any state if the context, item, message array or button-name
	 * array is null. The context must be an Activity, because the launch casts it. Arrays are
	 * flattened into indexed extras with a count, so three messages become PopMsgCnt=3 plus
	 * PopMsg0 to PopMsg2.
	 */
	private static boolean ShowActyPopup(Context ctxt, int nReqCode, PopupItem pItem) {
		
		boolean bRet=false;
		
		if(ctxt==null||pItem==null) return bRet;
		String []strMsg=pItem.GetMsg();
		if(strMsg==null) return bRet;
		
		String []strBtnName=pItem.GetBtnName();
		if(strBtnName==null) return bRet;
		
		// The parameters are stored before the launch so that the popup and its caller can read
		// them through GetCurrent* while it is open.
		m_CurParam.SetData(pItem.GetParameter());
		int nResultCode = m_CurParam.GetResultCode();
		Intent intent;
		if ( nResultCode == NaviPopupCode.POPUP_RC_WARN_MAINALERT_RED
				|| nResultCode == NaviPopupCode.POPUP_RC_WARN_MAINALERT_RED_TCON ) {
			intent= new Intent(ctxt, NaviActyIntroPopup.class);
		}
		else {
			intent= new Intent(ctxt, NaviActyPopup.class);
		}
			
		
		

		int nCnt=0;
		int i;
		intent.putExtra("PopTitle", pItem.GetTitleName());
		nCnt=strMsg.length;
		intent.putExtra("PopMsgCnt", nCnt);

		for(i=0;i<nCnt;i++){
			intent.putExtra("PopMsg"+i, strMsg[i]);
		}

		String []strSecondMsg=pItem.GetSecondMsg();
		if(strSecondMsg!=null){
			nCnt=strSecondMsg.length;
			intent.putExtra("PopSecondMsgCnt", nCnt);
			for(i=0;i<nCnt;i++){
				intent.putExtra("PopSecondMsg"+i, strSecondMsg[i]);
			}
		}
		boolean []bListEnable=pItem.GetListEnable();
		if(bListEnable != null){
			nCnt=bListEnable.length;
			intent.putExtra("PopListEnableCnt", nCnt);
			for(i=0;i<nCnt;i++){
				intent.putExtra("PopListEnableValue"+i, bListEnable[i]);
			}
		}
		intent.putExtra("PopMsgSelIdx", pItem.GetSelectIdx());
		
		
		int[] nListStatus=pItem.GetListStatus();
		// Unlike the other arrays, no count extra is written for the list status values.
		if(nListStatus != null){
			nCnt=nListStatus.length;
			for(i=0;i<nCnt;i++){
				intent.putExtra("PopListStatusValue"+i, nListStatus[i]);
			}
		}
		intent.putExtra("PopBtnType", pItem.GetBtnType());
		nCnt=strBtnName.length;
		intent.putExtra("PopBtnCnt", nCnt);
		for(i=0;i<nCnt;i++){
			intent.putExtra("PopBtnName"+i, strBtnName[i]);
		}

		
		
		
		intent.putExtra("UseTopClose", pItem.GetUseCloseTopBtn());
		intent.putExtra("UseOnBackPressed", pItem.GetUseOnBackPressedBtn());
		intent.putExtra("PopTimer", pItem.GetTimer());
		intent.putExtra("UseWebView", pItem.GetUseWebView());
		intent.putExtra("UseCheckBox", pItem.GetUseCheckBox());
		intent.putExtra("UseCheckStatus", pItem.GetUseCheckStatus());
		intent.putExtra("UseCheckMsg", pItem.GetUseCheckMsg());
		
		intent.putExtra("PopRC", nResultCode);
		// With CLEAR_TOP and SINGLE_TOP, a popup activity already in the task is brought to the
		// top and receives the new intent, and no second instance is stacked.
		intent.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP );
		
		((Activity)ctxt).startActivityForResult(intent, nReqCode);
		
		// The flag is set only after startActivityForResult returns, so an exception thrown during
		// launch leaves it false.
		m_bShowPopup = true;
		
		return true;
	}
	

	public static void SetBooleanRetVal(boolean bValue){
		m_bRetVal = bValue;
	}
	
	public static void SetStringRetVal(String strValue){
		m_strRetVal = strValue;
	}
	
	public static void SetIntRetVal(int nValue){
		m_nRetVal = nValue;
	}
	
	public static int GetCurrentResultCode() {
		
		return m_CurParam.GetResultCode();
	}
	
	public static Object GetCurrentObjParam() {
		
		return m_CurParam.GetObjectParam();
	}
	
	public static String GetCurrentStrParam() {
		
		return m_CurParam.GetStringParam();
	}
	
	public static int GetCurrentIntParam() {
		
		return m_CurParam.GetIntParam();
	}
	
	public static boolean GetCurrentBooleanParam() {
		
		return m_CurParam.GetBooleanParam();
	}

	
	public static boolean GetBooleanRetVal(){
		return m_bRetVal;
	}
	
	public static String GetStringRetVal(){
		return m_strRetVal;
	}
	public static int GetIntRetVal(){
		return m_nRetVal;
	}
	
	/**
	 * While paused, requests queue and SetEndPopup launches nothing from the queues.
	 */
	public static void SetPausePopup() {
		
		m_bPausePopup = true;
	}
	
	private static boolean GetPausePopup() {
		
		return m_bPausePopup;
	}
	
	/**
	 * Returns true only if a pause was actually lifted; it then calls SetEndPopup, which also
	 * clears the showing flag and launches the next queued popup, if there is one.
	 */
	public static boolean SetResumePopup() {
		
		boolean bRet = false;
		if ( GetPausePopup() ) {
			m_bPausePopup = false;
			SetEndPopup(0);
			bRet = true;
		}
		
		return bRet;
	}
	
	/**
	 * Keeps at most one queued entry, the first one whose result code equals nRCode, and discards
	 * the rest. The cut-in queue is searched first, and if a match is found there the normal queue
	 * is emptied without being searched. For example, with cut-in [5] and normal [20, 5, 20],
	 * asking for 5 keeps the cut-in entry and empties the normal queue. Each queued item must have
	 * non-null parameters, because they are dereferenced.
	 */
	public static void ClearExclude( int nRCode ) {
		
		PopupDescription pde = null;
		
		int nCnt = m_QForceDesc.size();
		boolean bFindForce = false;
		boolean bFind = false;
		for(int i=0;i<nCnt;i++){
			pde = m_QForceDesc.poll();
			if ( pde != null ) {
				int nResultCode = pde.GetItem().GetParameter().GetResultCode();
				if ( nRCode == nResultCode ) {
					bFindForce = true;
					break;
				}
			}				
		}
		
		if ( !bFindForce ) {
			nCnt = m_QDesc.size();
			for(int i=0;i<nCnt;i++){
				pde = m_QDesc.poll();
				if ( pde != null ) {
					int nResultCode = pde.GetItem().GetParameter().GetResultCode();
					if ( nRCode == nResultCode ) {
						bFind = true;
						break;
					}
				}				
			}
		}
		
		
		// Polling has already removed the entries that were checked; clearing drops the unchecked
		// ones, and the match, if any, is re-queued in its original queue.
		m_QForceDesc.clear();
		m_QDesc.clear();
		
		if ( bFindForce ) {
			m_QForceDesc.offer(pde);
		}
		else if ( bFind ) {
			m_QDesc.offer(pde);
		}
	}
	
	/**
	 * Resets the flags and both queues, but not the current parameters, the return values or the
	 * wait cursor.
	 */
	public static void Clear() {
		
		m_bShowPopup=false;
		m_bPausePopup = false;
		
		m_QForceDesc.clear();
		m_QDesc.clear();
	}
	
	/**
	 * Launches exactly one queued popup per call; the one after it waits until this one ends and
	 * calls SetEndPopup again. If the dequeued entry fails the null checks in ShowActyPopup, it is
	 * still consumed and nothing else is launched.
	 */
	public static void SetEndPopup(int nResultCode){
		

		m_bShowPopup=false;		
		
		// While paused, the showing flag is still cleared but the queues are kept for
		// SetResumePopup.
		if ( GetPausePopup() ) {
			return;
		}
		
		PopupDescription pde = null;
		if ( m_QForceDesc.peek() != null ) {
			pde = m_QForceDesc.poll();
		}
		if ( pde == null && m_QDesc.peek() != null ) {
			pde = m_QDesc.poll();
		}
		if( pde != null ) {
			ShowActyPopup(pde.GetContext(), pde.GetReqCode(), pde.GetItem());
		}
		
	}

	public static boolean IsShowingPopup(){
		return m_bShowPopup;
	}
	public static void ShowWaitCursor(Context t_context, String message) {
		CreateWaitCursor(t_context, message, false);
	}
	public static void ShowProcessCursor(Context t_context, String message) {
		CreateWaitCursor(t_context, message, true);
	}
	/**
	 * Only one dialog exists at a time, so any existing one is dismissed first. Only
	 * ShowProcessCursor makes the dialog cancelable by the user.
	 */
	private static void CreateWaitCursor(Context t_context, String message, boolean bCancelable){
		if(m_waitCursor != null) {
			HideWaitCursor();
		}
		m_waitCursor = new CustomDialog(t_context, R.style.ProgressDialog);
		LayoutInflater inflater = (LayoutInflater) t_context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.customprogressdlg, null);
		TextView txt_view = (TextView) layout.findViewById(R.id.message);
		txt_view.setTextColor(Color.WHITE);
		txt_view.setText(message);

		ProgressBar prog = (ProgressBar)layout.findViewById(android.R.id.progress);
		LinearLayout.LayoutParams llpProg = (LinearLayout.LayoutParams)prog.getLayoutParams();		
		// The bitmap is decoded only to read its size: the progress bar is resized to the
		// loading_1 image, and the bitmap is then recycled.
		Bitmap bmTmp = BitmapFactory.decodeResource(t_context.getResources(), R.drawable.loading_1);
		int nW = bmTmp.getWidth();
		int nH = bmTmp.getHeight();
		bmTmp.recycle();
		if(llpProg.width != nW || llpProg.height != nH) {
			llpProg.width = nW;
			llpProg.height = nH;
			prog.setLayoutParams(llpProg);
		}
		
		m_waitCursor.setCancelable(bCancelable);
		m_waitCursor.setContentView(layout);
		
		if(m_waitCursor != null) {
			m_waitCursor.show();
		}
	}
	/**
	 * Returns false when no dialog was showing.
	 */
	public static boolean HideWaitCursor(){
		boolean bRet = true;
		if(m_waitCursor != null) {
			m_waitCursor.dismiss();
			m_waitCursor = null;
		}
		else {
			bRet = false;
		}
		
		return bRet;
	}

}
