package com.pritabex.sundo.inavi3d.inavidata;

/**
 * 주소 검색 방법 선택 대화상자의 한 줄. (위/아래 글, 선택 여부)
 */
public class AddressDialogData {
	private String m_topText = null;
	private String m_bottomText = null;
	private boolean m_bSelected = false;

	public String getTopText() {
		return m_topText;
	}

	public void setTopText(String text) {
		m_topText = text;
	}

	public String getBottomText() {
		return m_bottomText;
	}

	public void setBottomText(String text) {
		m_bottomText = text;
	}

	public boolean isSelected() {
		return m_bSelected;
	}

	public void setSelected(boolean selected) {
		m_bSelected = selected;
	}
}
