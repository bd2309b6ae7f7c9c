/*
 * Describes one row of a custom dialog list. It holds the row's text, an image resource id and a
 * list index that starts at -1, plus flags that ctmListAdapter reads to choose a checkbox or radio
 * mark, its checked state, and a dimmed, unclickable blank row.
 */
package com.pritabex.sundo.inavi3d;

class ctmDlgRowData{
	String text_item;
	/**
	 * An img_id of 0 or less makes ctmListAdapter hide the row's image.
	 */
	int img_id, idx;
	
	private boolean cked_row, blank_row, ckBox_row;
	private boolean ckBox_flag;
	
	public ctmDlgRowData(String item, int id)
	{
		text_item = item;
		img_id = id;
		
		cked_row = false;
		blank_row = false;
		ckBox_row = false;
		ckBox_flag = false;
		
		idx = -1;
	}
	
	public String getText()
	{
		return text_item;
	}
	
	public void setListIdx(int i)
	{
		idx = i;
	}
	
	public int getListIdx()
	{
		return idx;
	}
	
	public void setCheckRow(boolean i)
	{
		cked_row = i;
	}
	
	public boolean getCheckRow()
	{
		return cked_row;
	}
	
	public void setBlankRow(boolean i)
	{
		blank_row = i;
	}
	
	public boolean getBlankRow()
	{
		return blank_row;
	}
	
	public void setCkBoxRow(boolean i)
	{
		ckBox_row = i;
	}
	
	public boolean getCkBoxRow()
	{
		return ckBox_row;
	}
	
	public void setCkBoxFlag(boolean i)
	{
		ckBox_flag = i;
	}
	
	public boolean getCkBoxFlag()
	{
		return ckBox_flag;
	}
}
