/*
 * Holds a passed distance as a float and a passed time as an int.
 */
package com.pritabex.sundo.inavi3d.inavidata;

public class CurPosInfo {
	public float m_fPassDist;
	public int m_nPassTime;

	public CurPosInfo(float fPassDist, int nPassTime) {
		m_fPassDist	= fPassDist;
		m_nPassTime	= nPassTime;
	}
}
