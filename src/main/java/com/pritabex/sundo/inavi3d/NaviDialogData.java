/*
 * Carries optional per-row extras for NaviDialog's extended list dialog. Each setter stores its
 * array or index and ORs a bit into present, and isPresent lets the dialog read only what was set.
 * Getters return stored values unchecked, so a reader should test isPresent first.
 */
package com.pritabex.sundo.inavi3d;

public class NaviDialogData 
{
	public static final int EXT_CTM_ICON = 0x0001;
	public static final int EXT_CTM_BLANK_DATA = 0x0002;
	public static final int EXT_CTM_CKBOX_DATA = 0x0004;
	public static final int EXT_CTM_CUR_POS = 0x0008;
	public static final int EXT_CTM_CFG_POS = 0x0010;
		
	/**
	 * Bitmask of the EXT_CTM_* flags whose data has been set; for example, setIconIdList followed
	 * by setCurPosIndex gives 0x0009.
	 */
	private int present = 0;
	private int curPosIdx = 0;
	private int cfgPos = 0;
	
	private int btnArrange = 0;
	
	private int[] iconIdList = null;
	private int[] blankPosList = null;
	private int[][] ckBoxPosList = null;
	
	public static final int CKBOX_OFF = 0;
	public static final int CKBOX_ON = 1;
	public static final int BLANK_FLAG_OFF = 0;
	public static final int BLANK_FLAG_ON = 1;
	public static final int CKBOX_FLAG_OFF = 0;
	public static final int CKBOX_FLAG_ON = 1;
	
	public NaviDialogData()
	{
		
	}
	
	public int getCurPosIndex()
	{
		return curPosIdx;
	}
	
	public void setCurPosIndex(int curPos)
	{
		present |= EXT_CTM_CUR_POS;
		curPosIdx = curPos;
	}
	
	public int getCfgPosistion()
	{
		return cfgPos;
	}
	
	public void setCfgPosition(int cfgPos)
	{
		present |= EXT_CTM_CFG_POS;
		this.cfgPos = cfgPos;
	}
	
	public int getBtnArrange()
	{
		return btnArrange;
	}
	
	/**
	 * Sets no presence bit; the value is read as given and defaults to 0.
	 */
	public void setBtnArrange(int btnArrange)
	{
		this.btnArrange = btnArrange;
	}
	
	public int[] getIconIdList()
	{
		return iconIdList;
	}
	
	public void setIconIdList(int[] iconIdList)
	{
		present |= EXT_CTM_ICON;
		this.iconIdList = iconIdList;
	}
	
	public int[] getBlankPosList()
	{
		return blankPosList;
	}
	
	public void setBlankPosList(int[] blankPosList)
	{
		present |= EXT_CTM_BLANK_DATA;
		this.blankPosList = blankPosList;
	}
	
	public int[][] getCkBoxPosList()
	{
		return ckBoxPosList;
	}
	
	public void setCkBoxPosList(int[][] ckBoxPosList)
	{
		present |= EXT_CTM_CKBOX_DATA;
		this.ckBoxPosList = ckBoxPosList;
	}
	
	/**
	 * True if any bit of flag is set in present, so a combined mask such as EXT_CTM_ICON |
	 * EXT_CTM_CUR_POS passes when either part was set.
	 */
	public boolean isPresent(int flag)
	{
		return (present & flag) > 0 ? true : false;
	}
}
