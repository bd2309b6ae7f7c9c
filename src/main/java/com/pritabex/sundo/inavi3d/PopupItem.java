/*
 * Holds everything needed to describe a popup: the title, main and second message lists, list
 * enable and status arrays, selection index, button layout and names, and the close-button,
 * back-press, check-box, web-view and timer settings. A PopupParam carries the result code and
 * extra values. Callers fill an instance through the SetData overloads, which supply defaults and
 * funnel into one of two full versions that call the individual setters; readers use the getters.
 * Init returns every field and the PopupParam to their starting state so one instance can be
 * reused. Arrays and the parameter object are stored and returned by reference.
 */
package com.pritabex.sundo.inavi3d;

public class PopupItem
{
	/**
	 * These are instance fields rather than static constants, so they can only be reached through
	 * an object, as the delegating overloads here do.
	 */
	public final int BTN_TYPE_LANDSCAPE = 0;
	public final int BTN_TYPE_PORTRAIT = 1;
	
	private boolean m_bUseOnBackPressed = false;
	private String m_strTitle = null;
	private boolean m_bUseCloseTopBtn = false;
	private String[] m_strMsg = null;
	private String[] m_strSecondMsg = null;
	private boolean[] m_bListEnable = null;
	/**
	 * -1 means no list entry is selected. The list SetMsg overloads that take no index reset it to
	 * this value.
	 */
	private int m_nSelectedIdx = -1;
	private int[] m_nListStatus = null;
	private boolean m_bUseCheckBox = false;
	private boolean m_bUseCheckStatus = false;
	private String m_strUseCheckMsg = "";
	private String m_strURL = "";
	/**
	 * Stays -1 before SetBtnType is called and after Init. The shorter SetData overloads default
	 * it to BTN_TYPE_LANDSCAPE.
	 */
	private int m_nBtnType = -1;
	private String[] m_strBtnName = null;
	/**
	 * A delay in milliseconds as passed to SetTimer; -1 means none was set.
	 */
	private int m_nTimer = -1;
	
	private PopupParam m_Param = null;;
	
	/**
	 * A new instance already holds the same defaults Init sets, because the field initialisers
	 * match it. Only the PopupParam needs creating and resetting here.
	 */
	public PopupItem()
	{
		if( null == m_Param ) { m_Param = new PopupParam(); }
			
		m_Param.Init();
	}
	
	public void Init()
	{
		m_strTitle = null;
		m_strMsg = null;
		m_strSecondMsg = null;
		m_bListEnable = null;
		m_nListStatus = null;
		m_nSelectedIdx = -1;
		m_nBtnType = -1;
		m_strBtnName = null;
		m_bUseCloseTopBtn = false;
		m_bUseOnBackPressed = false;
		m_nTimer = -1;
		m_bUseCheckBox = false;
		m_bUseCheckStatus = false;
		m_strUseCheckMsg = "";
		m_strURL = "";
		
		// The parameter is reset in place, so anyone holding the object from GetParameter sees the
		// cleared values.
		m_Param.Init();
	}
	
	/**
	 * One of the two full versions that every shorter overload delegates to. It does not touch the
	 * list enable or status arrays, check-box, timer or web-view settings, so those keep whatever
	 * was set before.
	 */
	public void SetData(String strTitle, String[] strMessage, String[] strSecondMsg, int nSelectIdx, int nType, String strLName, String strRName, boolean bUseCloseTopBtn, int nResultCode, Object objParam)
	{
		SetTitleName(strTitle);
		// With a null second-message array, the previous second messages stay in place.
		SetMsg(strMessage, strSecondMsg, nSelectIdx);
		SetBtnType(nType);
		SetBtnName(strLName, strRName);
		SetUseCloseTopBtn(bUseCloseTopBtn);
		SetResultCode(nResultCode);
		SetObjectParam(objParam);
	}
	
	/**
	 * Single-message counterpart of the full version. It wraps the text in a one-element array and
	 * leaves the second messages and the selection index untouched.
	 */
	public void SetData(String strTitle, String strMessage, int nType, String strLName, String strRName, boolean bUseCloseTopBtn, int nResultCode, Object objParam)
	{
		SetTitleName(strTitle);
		SetMsg(strMessage);
		SetBtnType(nType);
		SetBtnName(strLName, strRName);
		SetUseCloseTopBtn(bUseCloseTopBtn);
		SetResultCode(nResultCode);
		SetObjectParam(objParam);
	}
	
	public void SetData(String strTitle, String[] strMessage, String[] strSecondMsg, int nSelectIdx, int nType, String strLName, String strRName, boolean bUseCloseTopBtn, int nResultCode) { SetData(strTitle, strMessage, strSecondMsg, nSelectIdx, nType, strLName, strRName, bUseCloseTopBtn, nResultCode, null); }
	public void SetData(String strTitle, String[] strMessage, String[] strSecondMsg, int nSelectIdx, int nType, String strLName, String strRName, int nResultCode) { SetData(strTitle, strMessage, strSecondMsg, nSelectIdx, nType, strLName, strRName, false, nResultCode, null); }
	
	/**
	 * Overloads without an index or button type pass -1 and BTN_TYPE_LANDSCAPE. Those without a
	 * close flag pass false, and those without an object pass null.
	 */
	public void SetData(String strTitle, String[] strMessage, String[] strSecondMsg, String strLName, String strRName, int nResultCode) { SetData(strTitle, strMessage, strSecondMsg, -1, BTN_TYPE_LANDSCAPE, strLName, strRName, false, nResultCode, null); }
	public void SetData(String strTitle, String[] strMessage, String[] strSecondMsg, String strLName, String strRName, int nResultCode, Object objParam) { SetData(strTitle, strMessage, strSecondMsg, -1, BTN_TYPE_LANDSCAPE, strLName, strRName, false, nResultCode, objParam); }
	/**
	 * Overloads that take only a left button name pass null for the right one, which SetBtnName
	 * turns into a one-element button array.
	 */
	public void SetData(String strTitle, String[] strMessage, String[] strSecondMsg, int nSelectIdx, int nType, String strLName, boolean bUseCloseTopBtn, int nResultCode) { SetData(strTitle, strMessage, strSecondMsg, nSelectIdx, nType, strLName, null, bUseCloseTopBtn, nResultCode, null); }
	public void SetData(String strTitle, String[] strMessage, String[] strSecondMsg, int nSelectIdx, int nType, String strLName, int nResultCode) { SetData(strTitle, strMessage, strSecondMsg, nSelectIdx, nType, strLName, null, false, nResultCode, null); }
	
	public void SetData(String strTitle, String[] strMessage, String[] strSecondMsg, String strLName, int nResultCode) { SetData(strTitle, strMessage, strSecondMsg, -1, BTN_TYPE_LANDSCAPE, strLName, null, false, nResultCode, null); }
	public void SetData(String strTitle, String[] strMessage, String[] strSecondMsg, String strLName, int nResultCode, Object objParam) { SetData(strTitle, strMessage, strSecondMsg, -1, BTN_TYPE_LANDSCAPE, strLName, null, false, nResultCode, objParam); }
	public void SetData(String strTitle, String[] strMessage, int nSelectIdx, String strLName, int nResultCode) { SetData(strTitle, strMessage, null, nSelectIdx, BTN_TYPE_LANDSCAPE, strLName, null, false, nResultCode, null); }
	public void SetData(String strTitle, String[] strMessage, int nSelectIdx, String strLName, String strRName, int nResultCode) { SetData(strTitle, strMessage, null, nSelectIdx, BTN_TYPE_LANDSCAPE, strLName, strRName, false, nResultCode, null); }
	
	public void SetData(String strTitle, String strMessage, int nType, String strLName, String strRName, boolean bUseCloseTopBtn, int nResultCode) { SetData(strTitle, strMessage, nType, strLName, strRName, bUseCloseTopBtn, nResultCode, null); }
	public void SetData(String strTitle, String strMessage, int nType, String strLName, boolean bUseCloseTopBtn, int nResultCode) { SetData(strTitle, strMessage, nType, strLName, null, bUseCloseTopBtn, nResultCode, null); }
	public void SetData(String strTitle, String strMessage, int nType, String strLName, String strRName, int nResultCode, Object objParam) { SetData(strTitle, strMessage, nType, strLName, strRName, false, nResultCode, objParam); }
	public void SetData(String strTitle, String strMessage, int nType, String strLName, String strRName, int nResultCode) { SetData(strTitle, strMessage, nType, strLName, strRName, false, nResultCode, null); }
	public void SetData(String strTitle, String strMessage, int nType, String strLName, int nResultCode, Object objParam) { SetData(strTitle, strMessage, nType, strLName, null, false, nResultCode, objParam); }
	public void SetData(String strTitle, String strMessage, int nType, String strLName, int nResultCode) { SetData(strTitle, strMessage, nType, strLName, null, false, nResultCode, null); }
	
	public void SetData(String strTitle, String strMessage, String strLName, String strRName, int nResultCode) { SetData(strTitle, strMessage, BTN_TYPE_LANDSCAPE, strLName, strRName, false, nResultCode, null); }
	public void SetData(String strTitle, String strMessage, String strLName, String strRName, int nResultCode, Object objParam) { SetData(strTitle, strMessage, BTN_TYPE_LANDSCAPE, strLName, strRName, false, nResultCode, objParam); }
	public void SetData(String strTitle, String strMessage, String strLName, int nResultCode) { SetData(strTitle, strMessage, BTN_TYPE_LANDSCAPE, strLName, null, false, nResultCode, null); }
	public void SetData(String strTitle, String strMessage, String strLName, int nResultCode, Object objParam) { SetData(strTitle, strMessage, BTN_TYPE_LANDSCAPE, strLName, null, false, nResultCode, objParam); }
	
	public void SetTitleName(String strTitle) { m_strTitle = strTitle; }
	public void SetUseCloseTopBtn(boolean bUseCloseTopBtn) { m_bUseCloseTopBtn = bUseCloseTopBtn; }
	public void SetUseOnBackPressedBtn(boolean bUseOnBackPressed) { m_bUseOnBackPressed = bUseOnBackPressed;}
	public void SetUseWebView(String strURLAddress) { m_strURL = strURLAddress;}
	/**
	 * Variants without a status argument reset the status to false. Variants without a message
	 * keep the previous check message.
	 */
	public void SetUseCheckBox(boolean bUseCheckBox, boolean bUseCheckStatus) { m_bUseCheckBox = bUseCheckBox; m_bUseCheckStatus = bUseCheckStatus;}
	public void SetUseCheckBox(boolean bUseCheckBox, boolean bUseCheckStatus, String strCheckMsg) { m_bUseCheckBox = bUseCheckBox; m_bUseCheckStatus = bUseCheckStatus; m_strUseCheckMsg = strCheckMsg;}
	public void SetUseCheckBox(boolean bUseCheckBox) { m_bUseCheckBox = bUseCheckBox; m_bUseCheckStatus = false;}
	public void SetUseCheckBox(boolean bUseCheckBox, String strCheckMsg) { m_bUseCheckBox = bUseCheckBox; m_bUseCheckStatus = false; m_strUseCheckMsg = strCheckMsg; }
	/**
	 * Unlike the array overloads, this one leaves the selection index as it was.
	 */
	public void SetMsg(String strMessage) {
		m_strMsg = new String[1];
		m_strMsg[0] = strMessage;
	}
	public void SetMsg(String[] strMessage) {
		m_strMsg = strMessage;
		m_nSelectedIdx = -1;
	}
	public void SetMsg(String[] strMessage, int nSelectIdx) {
		m_strMsg = strMessage;
		m_nSelectedIdx = nSelectIdx;
	}
	
	/**
	 * The second-message array is replaced only when a non-null one is given, so passing null
	 * keeps the previous second messages; Init is what clears them.
	 */
	public void SetMsg(String[] strMessage, String[] strSecondMsg) {
		m_strMsg = strMessage;
		
		if( null != strSecondMsg ) {
			m_strSecondMsg = strSecondMsg;
		}
		
		m_nSelectedIdx = -1;
	}
	public void SetMsg(String[] strMessage, String[] strSecondMsg, int nSelectIdx) {
		m_strMsg = strMessage;
		
		if( null != strSecondMsg ) {
			m_strSecondMsg = strSecondMsg;
		}
		
		m_nSelectedIdx = nSelectIdx;
	}
	public void SetListEnable(boolean bListEnable[]) { m_bListEnable = bListEnable; }
	public void SetListStatus(int nListStatus[]) { m_nListStatus = nListStatus; }
	public void SetBtnType(int nType) { m_nBtnType = nType; }
	public void SetBtnName(String strBtnName) {
		m_strBtnName = new String[1];
		m_strBtnName[0] = strBtnName;
	}
	public void SetBtnName(String strLBtnName, String strRBtnName) {
		// A null right name yields a single-button array, so the length of GetBtnName tells
		// whether one or two buttons were set. For example, ("OK", null) gives ["OK"], while
		// ("OK", "Cancel") gives two entries.
		if (null == strRBtnName) {
			SetBtnName(strLBtnName);
		}
		else{
			m_strBtnName = new String[2];
			m_strBtnName[0] = strLBtnName;
			m_strBtnName[1] = strRBtnName;
		}
	}
	
	public void SetTimer(int nMiliSecond) {
		m_nTimer = nMiliSecond;
	}
	
	public void SetBtnName(String[] strBtnName) { m_strBtnName = strBtnName; }
	
	/**
	 * These forward to the shared PopupParam, which is where the result code and extra values
	 * live.
	 */
	public void SetResultCode(int nResultCode) { m_Param.SetResultCode(nResultCode); }
	public void SetObjectParam(Object objParam) { m_Param.SetObjectParam(objParam); }
	public void SetStringParam(String strParam) { m_Param.SetStringParam(strParam); }
	public void SetIntParam(int nParam) { m_Param.SetIntParam(nParam); }
	public void SetBooleanParam(boolean bParam) { m_Param.SetBooleanParam(bParam); }

	public String GetTitleName() { return m_strTitle; }
	public String[] GetMsg() { return m_strMsg; }
	public String[] GetSecondMsg() { return m_strSecondMsg; }
	public boolean[] GetListEnable() { return m_bListEnable; }
	public int[] GetListStatus() { return m_nListStatus; }
	public int GetSelectIdx() { return m_nSelectedIdx; }
	public int GetBtnType() { return m_nBtnType; }
	public String[] GetBtnName() { return m_strBtnName; }
	public boolean GetUseCloseTopBtn() { return m_bUseCloseTopBtn; }
	public boolean GetUseOnBackPressedBtn() { return m_bUseOnBackPressed; }
	public int GetTimer() { return m_nTimer; }
	public String GetUseWebView() { return m_strURL; }
	public boolean GetUseCheckBox() { return m_bUseCheckBox; }
	public boolean GetUseCheckStatus() { return m_bUseCheckStatus; }
	public String GetUseCheckMsg() { return m_strUseCheckMsg; }
	
	/**
	 * Returns the live parameter object rather than a copy, so changes made through it affect this
	 * item.
	 */
	public PopupParam GetParameter() { return m_Param; }
}
