/*
 * Holds the description of one map icon: an ID, a priority value, a registration point, the bitmap
 * size, map and link IDs, a direction, x/y offsets and the pixel data. The constructor fills every
 * field once, and the getters read them back; there are no setters.
 */
package com.pritabex.i3dlite.NaviAdapter;

public class NaviDisplayMapIcon
{
	private int m_nID;
	private int m_nRTMPriority;
	private int m_nRegX;
	private int m_nRegY;
	private int m_nBitmapWidth;
	private int m_nBitmapHeight;
	private int m_nMapID;
	private int m_nLinkID;
	private short m_nDirection;
	private int m_nOffsetX;
	private int m_nOffsetY;
	/**
	 * Pixel data for the bitmap, presumably sized by the width and height fields, though nothing
	 * here checks that.
	 */
	private int[] m_arrPixels;
	
	public NaviDisplayMapIcon(int nID, int nRTMPriority, int nRegX, int nRegY, int nBitmapWidth, int nBitmapHeight, int nMapID, int nLinkID, short nDirection, int nOffsetX, int nOffsetY, int[] arrPixels)
	{
		m_nID = nID;
		m_nRTMPriority = nRTMPriority;
		m_nRegX = nRegX;
		m_nRegY = nRegY;
		m_nBitmapWidth = nBitmapWidth;
		m_nBitmapHeight = nBitmapHeight;
		m_nMapID = nMapID;
		m_nLinkID = nLinkID;
		m_nDirection = nDirection;
		m_nOffsetX = nOffsetX;
		m_nOffsetY = nOffsetY;
		// The array reference is stored as given, so later writes by the caller show through
		// GetPixelBuffer.
		m_arrPixels = arrPixels;
	}
	
	public int GetID() {
		return m_nID;
	}
	
	public int GetRegX() {
		return m_nRegX;
	}
	
	public int GetRegY() {
		return m_nRegY;
	}
	
	public int GetBitmapWidth() {
		return m_nBitmapWidth; 
	}
	
	public int GetBitmapHeight() {
		return m_nBitmapHeight;
	}
	
	public int GetMapID() {
		return m_nMapID;
	}
	
	public int GetLinkID() {
		return m_nLinkID;
	}
	
	public short GetDirection() {
		return m_nDirection; 
	}
	
	public int GetOffsetX() {
		return m_nOffsetX;
	}
	
	public int GetOffsetY() {
		return m_nOffsetY;
	}
	
	public int[] GetPixelBuffer() {
		return m_arrPixels;
	}
}
