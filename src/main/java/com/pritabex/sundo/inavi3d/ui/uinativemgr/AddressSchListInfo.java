/*
 * Plain data holders passed to the native address search in SearchNativeMgr: AddressSrchInfo is
 * the argument of AddrRunSearch, and AddrSendData and AddrResultItem are the pair passed to
 * AddrGetResultItem. None of them checks its values, and each ClearItem puts the fields back to
 * fixed defaults so that an instance can be reused between searches.
 */
package com.pritabex.sundo.inavi3d.ui.uinativemgr;

public class AddressSchListInfo 
{
	// Address Search Select Data
	public static class AddrSendData
	{
		public int nResultType;
		public int nAddrStep;
		public int nSIDOIndex;
		public int nGUIndex;
		public int nDONGIndex;
		public int nCurSelectedIdx;
		
		/**
		 * Puts all six fields at -1, which differs from the 0 a new instance holds before any
		 * ClearItem call.
		 */
		public void ClearItem()
		{
			nResultType = -1;
			nAddrStep = -1;
			nSIDOIndex = -1;
			nGUIndex = -1;
			nDONGIndex = -1;
			nCurSelectedIdx = -1;
		}
	}
	
	public static class AddressSrchInfo
	{
		public String szQuery;
		public boolean bNewAddr;
		public boolean bPrevSan;
		public int nAddrStep;
		public int nSIDOIndex;
		public int nGUIndex;
		public int nDONGIndex;
		public int nRIIndex;
		public int nROADIndex;
		public int nOtherIndex;
		
		/**
		 * Builds a fresh instance field by field. The String reference is shared, which is
		 * harmless because Strings are immutable, and a null argument throws NullPointerException.
		 */
		public static AddressSrchInfo copy(AddressSrchInfo CopyInfo)
		{
			AddressSrchInfo Info = new AddressSrchInfo();
			Info.szQuery = CopyInfo.szQuery;
			Info.bNewAddr = CopyInfo.bNewAddr;
			Info.bPrevSan = CopyInfo.bPrevSan;
			Info.nAddrStep = CopyInfo.nAddrStep;
			Info.nSIDOIndex = CopyInfo.nSIDOIndex;
			Info.nGUIndex = CopyInfo.nGUIndex;
			Info.nDONGIndex = CopyInfo.nDONGIndex;
			Info.nRIIndex = CopyInfo.nRIIndex;
			Info.nROADIndex = CopyInfo.nROADIndex;
			Info.nOtherIndex = CopyInfo.nOtherIndex;
		
			return Info;
		}
		
		public void ClearItem()
		{
			// Empty rather than null, so szQuery is never null after a clear.
			szQuery = "";
			
			bNewAddr = false;
			bPrevSan = false;
			nAddrStep = -1;
			nSIDOIndex = -1;
			nGUIndex = -1;
			nDONGIndex = -1;
			nRIIndex = -1;
			nROADIndex = -1;
			nOtherIndex = -1;
		}
	}
	
	public static class AddrResultItem
	{
		public String strString1;
		public String strString2;		
		public String strString3;
		public int nInteger1;
		public int nInteger2;
		public int nInteger3;

		/**
		 * Unlike the other two classes, this resets the integers to 0, not -1.
		 */
		public void ClearItem()
		{
			strString1 = "";
			strString2 = "";
			strString3 = "";
			nInteger1 = 0;
			nInteger2 = 0;
			nInteger3 = 0;
		}

		/**
		 * Builds a bracketed debug string of all six fields; a null string prints as "null".
		 */
		@Override
		public String toString()
		{
			String output;
			output =  "[ strString1=" + strString1
					+ ", strString2=" + strString2
					+ ", strString3=" + strString3
					+ ", nInteger1=" + nInteger1 
					+ ", nInteger2=" + nInteger2 
					+ ", nInteger3=" + nInteger3 
					+ "]";
			return output;
		}
	}
}
