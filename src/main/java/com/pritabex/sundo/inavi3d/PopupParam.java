/*
 * Carries a popup's result code plus one extra value of each kind: object, string, int and
 * boolean. Init restores the same defaults the field initialisers set, so a reused instance looks
 * like a new one.
 */
package com.pritabex.sundo.inavi3d;

class PopupParam
{
	private int m_nResultCode = -1;
	private Object m_objParam = null;
	private String m_strParam = null;
	private int m_nParam = -1;
	private boolean m_bParam = false;
	
	/**
	 * Constructor.
	 */
	public PopupParam()
	{
		
	}
	
	public void Init()
	{
    	m_nResultCode = -1;
    	m_objParam = null;
    	m_strParam = null;
    	m_nParam = -1;
    	m_bParam = false;
	}
	
	// Set
	public void SetResultCode(int nResultCode) { m_nResultCode = nResultCode; }
	public void SetObjectParam(Object obj) { m_objParam = obj; }
	public void SetStringParam(String strParam) { m_strParam = strParam; }
	public void SetIntParam(int nParam) { m_nParam = nParam; }
	public void SetBooleanParam(boolean bParam) { m_bParam = bParam; }
	/**
	 * Copies all five fields from another instance, sharing the object reference rather than
	 * cloning it. A null argument throws NullPointerException.
	 */
	public void SetData(PopupParam param)
	{
		m_nResultCode = param.m_nResultCode;
		m_objParam = param.m_objParam;
		m_strParam = param.m_strParam;
		m_nParam = param.m_nParam;
		m_bParam = param.m_bParam;
	}
	
	// Get
	public int GetResultCode() { return m_nResultCode; }
	public Object GetObjectParam() { return m_objParam; }
	public String GetStringParam() { return m_strParam; }
	public int GetIntParam() { return m_nParam; }
	public boolean GetBooleanParam() { return m_bParam; }
}
