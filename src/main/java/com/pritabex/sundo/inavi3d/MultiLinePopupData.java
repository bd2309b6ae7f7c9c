package com.pritabex.sundo.inavi3d;

/**
 * Enable defaults to false and both texts stay null until set.
 */
class MultiLinePopupData {
	
	/**
	 * Popup Creation Enable Flag
	 */
	private boolean m_bEnable = false;
	
	/**
	 * Popup Text TOP Display String
	 */
	private String m_strTopText = null;
	
	/**
	 * Popup Text Bottom Display String
	 */
	private String m_strBottomText = null;
	
	public boolean GetEnable() {
		return m_bEnable;
	}
	
	public void SetEnable( final boolean bEnable ) {
		this.m_bEnable = bEnable;
	}
	
	public String GetTopText() {
		return m_strTopText;
	}
	
	public void SetTopText( final String topText ) {
		this.m_strTopText = topText;
	}
	
	public String GetBottomText() {
		return m_strBottomText;
	}
	
	public void SetBottomText( final String bottomText ) {
		this.m_strBottomText = bottomText;
	}
}
