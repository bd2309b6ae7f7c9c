package com.pritabex.component;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pritabex.sundo.inavi3d.R;

/**
 * 콤보상자 구현 class
 * @desc:
 *	 콤보상자의 아이템을 addItem 함수를 이용해 추가한다
 */
public class ComboLayout extends LinearLayout {
	
	//private vars
	private View m_vSelectedItem = null;
	private int m_nResIdTop = 0;
	private int m_nResIdMid = 0;
	private int m_nResIdBottom = 0;
	private final static int DividerColor = Color.rgb(111, 136, 168);
	private boolean m_bSelectionItemDisappear = true; 
	
	private boolean m_bDisappear = false;
	
	//constructor
	public ComboLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		//디폴트 설정은 선택된 아이템이 없어진다.
		m_bSelectionItemDisappear = true;
	}
	
	public void setSelectionItemDisappear(boolean bEnable)
	{
		m_bSelectionItemDisappear = bEnable;
	}
	
	//public functions
	public void setTopItemBg(int nDrawResID){	m_nResIdTop = nDrawResID;}
	public void setMiddleItemBg(int nDrawResID){m_nResIdMid = nDrawResID;}
	public void setBottomItemBg(int nDrawResID){m_nResIdBottom = nDrawResID;}
	/**
	 * 콤보상자 아이템을 추가한다
	 * @param nID:콤보상자 아이템의 id
	 * @param strText:콤보상자 아이템의 텍스트
	 * @param objForTag:콤보상자 아이템의 데이터객체태그
	 * @param nPos:콤보상자 아이템의 위치(0:위, 1:중간, 그 외:아래) - 배경그림을 달리하기 위해
	 * @param clkListen:콤보상자 아이템의 클릭이벤트처리객체
	 * @return 콤보상자 아이템의 추가 성공여부(true,false)
	 */
	public boolean addItem(int nID, String strText, DropdownItem objForTag, int nPos, OnClickListener clkListen)
	{
		LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		RelativeLayout rlChild = (RelativeLayout)inflater.inflate(R.layout.rsearch_combo_item_child, null);
		TextView tv = (TextView)rlChild.findViewById(R.id.tvDropdownChildItemTxt);		
		
		setRowDrawable(rlChild, nPos);
		tv.setText(strText);
		rlChild.setId(nID);
		rlChild.setTag(objForTag);
		rlChild.setOnClickListener(clkListen);		
		addView(rlChild);
		return true;
	}
	
	private void setRowDrawable(RelativeLayout rlChild, int nPos)
	{
		if (rlChild == null)
			return;
		
		int nBackground = 0;
		View vDivider = rlChild.findViewById(R.id.vDropdownDivider);
		
		if (nPos == 0) {
			nBackground = m_nResIdTop;
			vDivider.setBackgroundColor(DividerColor);
			vDivider.setVisibility(View.VISIBLE);
		}
		else if (nPos == 1) {
			nBackground = m_nResIdMid;
			vDivider.setBackgroundColor(DividerColor);
			vDivider.setVisibility(View.VISIBLE);
		}
		else {
			nBackground = m_nResIdBottom;
			vDivider.setVisibility(View.GONE);
		}
		
		if (nBackground > 0)
			rlChild.setBackgroundResource(nBackground);
		
	}
	
	/**
	 * 콤보상자를 선택된 아이템으로 지정한다
	 * @param nIdx:선택할 콤보상자 아이템의 번호
	 * @return 지정 성공여부(true,false)
	 * @remarks:
	 *	선택된 아이템은 하나만 지정되어야 한다
	 */	
	public boolean setSelectCombo(int nIdx)
	{
		if (m_vSelectedItem != null && m_vSelectedItem.getId() == nIdx) {
			return true;
		}
		
		if (nIdx >= this.getChildCount()) {
			return false;
		}
		
		View v = this.getChildAt(nIdx); 
		if (v == null) {
			return false;
		}
		
		if (m_bSelectionItemDisappear){
			if (m_vSelectedItem != null) {
				m_vSelectedItem.setVisibility(View.VISIBLE);
			}
			
			m_vSelectedItem = v;
			m_vSelectedItem.setVisibility(View.GONE);
			
			m_bDisappear = true;
		} else {
			m_vSelectedItem = v;
			m_bDisappear = false;
		}
		
		//외곽선의 변경		
		resetRowBg();
		return true;
	}

	/**
	 * 콤보상자를 선택된 아이템으로 지정한다
	 * @param strID:선택할 콤보상자 아이템의 아이디
	 * @return 지정 성공여부(true,false)
	 * @remarks:
	 *	선택된 아이템은 하나만 지정되어야 한다
	 */		
	public boolean setSelectCombo(String strID)
	{
		if(strID == null) {
			return false;
		}
		
		if (m_vSelectedItem != null) {
			DropdownItem tag = (DropdownItem)m_vSelectedItem.getTag();
			if (tag != null && strID.equalsIgnoreCase(tag.getS_Id())) {
				return false;
			}
		}
		
		int nChildCnt = getChildCount();
		for (int i = 0; i < nChildCnt; ++i) {
			View v = getChildAt(i);
			DropdownItem tag = (DropdownItem)v.getTag();
			if (v != null && tag != null && strID.equalsIgnoreCase(tag.getS_Id())){
				if(m_bSelectionItemDisappear){
					if (m_vSelectedItem != null) {
						m_vSelectedItem.setVisibility(View.VISIBLE);
					}
					
					m_vSelectedItem = v;
					m_vSelectedItem.setVisibility(View.GONE);
					
					m_bDisappear = true;
				} else {
					m_vSelectedItem = v;
					m_bDisappear = false;
				}
				
				//외곽선의 변경
				resetRowBg();
				return true;
			}
		}
		
		//selected item not valid;
		return false;		
	}

	/**
	 * 콤보상자를 선택된 아이템으로 지정한다
	 * @param v:선택할 콤보상자
	 * @return 지정 성공여부(true,false)
	 * @remarks:
	 *	선택된 아이템은 하나만 지정되어야 한다	 
	 */	
	public boolean setSelectCombo(View v)
	{
		if (v == null) {
			return false;
		}
		if (v == m_vSelectedItem) {
			return true;
		}
		
		if(m_bSelectionItemDisappear){
			if (m_vSelectedItem != null) {
				m_vSelectedItem.setVisibility(View.VISIBLE);
			}
			m_vSelectedItem = v;
			m_vSelectedItem.setVisibility(View.GONE);
			m_bDisappear = true;
		} else {
			m_vSelectedItem = v;
			m_bDisappear = false;
		}
		resetRowBg();
		return true;
	}
	
	public void clearSelectCombo()
	{
		if (m_vSelectedItem != null) {
			m_vSelectedItem.setVisibility(View.VISIBLE);
			m_vSelectedItem = null;
			m_bDisappear = false;
		}
		resetRowBg();
	}
	
	/**
	 * 외곽선 이미지를 변경한다
	 */
	public void resetRowBg()
	{
		int nChildCnt = getChildCount();
		int nCurIdx = 0;
		RelativeLayout rlChild;
		
		int nLastIndex = 1;
		if (m_bDisappear == true) {
			nLastIndex = 2;
		}
		
		// Check two combo items with one of them hidden
		if (m_bSelectionItemDisappear && nChildCnt == 2) {
			View v1 = getChildAt(0);
			View v2 = getChildAt(1);
			
			if (v1 != null && v2 != null) {
				if (v1.getVisibility() != View.VISIBLE) {
					setRowDrawable((RelativeLayout)v2, 2);
				}
				else if(v2.getVisibility() != View.VISIBLE) {
					setRowDrawable((RelativeLayout)v1, 2);
				}
			}
		} else {
			// Check multi combo item
			for (int i = 0; i < nChildCnt; ++i) 
			{
				View v = getChildAt(i); 
				if (v == null)
					continue;
				
				rlChild = (RelativeLayout)v;
				if (v.getVisibility() == View.VISIBLE) {
					if (nCurIdx == 0) {
						setRowDrawable(rlChild, 0);
						nCurIdx ++;
					}
					else {
						if (nCurIdx < (nChildCnt - nLastIndex)) {
							setRowDrawable(rlChild, 1);
							nCurIdx++;
						}
						else {
							setRowDrawable(rlChild, 2);
							nCurIdx++;
						}
					}
				}
				else {
					if (i == (nChildCnt - 1)) {
						rlChild = (RelativeLayout)getChildAt(i - 1);
						if (rlChild != null)
							setRowDrawable(rlChild, 2);
					}
				}
			}
		}
	}
	
	/**
	 * 현재 선택된 아이템 객체를 리턴한다
	 */
	public DropdownItem getSelectedDropdownItem()
	{
		DropdownItem objCate = (m_vSelectedItem == null) ? null : (DropdownItem)m_vSelectedItem.getTag();
		return objCate;
	}
	
	/**
	 * 현재 선택된 아이템의 고유번호를 리턴한다
	 */	
	public int getSelectedComboIdx()
	{
		return (m_vSelectedItem == null) ? -1 : m_vSelectedItem.getId();
	}
	   
	/**
	 * 현재 선택된 아이템의 sID를 리턴한다.
	 */
	public String getSelectedSID() 
	{
		if (m_vSelectedItem == null)
			return "";
		
		DropdownItem objCate = (DropdownItem)m_vSelectedItem.getTag();
		if (objCate == null) {
			return "";
		}
		
		return objCate.getS_Id();
	}
	public String getSelectedItemText()
	{
		if (m_vSelectedItem == null) {
			return null;
		}
		TextView tv = (TextView)m_vSelectedItem.findViewById(R.id.tvDropdownChildItemTxt);
		return tv.getText().toString();
	}

	/**
	 * 현재 콤보상자에 있는 모든 아이템을 삭제한다
	 */
	public void removeAllCategory()
	{
		removeAllViews();
		m_vSelectedItem = null;
		m_bDisappear = false;
	}
}
