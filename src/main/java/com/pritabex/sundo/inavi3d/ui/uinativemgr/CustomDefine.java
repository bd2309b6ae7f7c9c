/*
 * Codes and small records used by the search UI. GUISearchPointData is the point argument of every
 * ProcessDirectRouteOrMapMove native in SearchNativeMgr and holds a name plus integer X and Y.
 */
package com.pritabex.sundo.inavi3d.ui.uinativemgr;

public class CustomDefine 
{
	public static int DIRECT_ROUTE = 1;
	public static int MAP_MOVE = 2;
	public static class GUISearchPointData
	{
		public String m_strPoiName;
		public int m_nPointX;
		public int m_nPointY;
	};

	public static class CustomSelecteItem
	{
		public String m_strItem;
		public boolean m_bSelected;
		public boolean m_bEnable;
	}

	public static class CustomChoItem
	{
		public String m_strCho;
		public int m_nFirstIdx;
		public boolean m_bIsVisible;
	}
}
