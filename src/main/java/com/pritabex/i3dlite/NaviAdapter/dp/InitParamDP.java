/*
 * Holds initialization parameters as public fields: map and locus paths, last GPS coordinates,
 * surface and secondary-view geometry, pixel size and terrain rotation.
 */
package com.pritabex.i3dlite.NaviAdapter.dp;

public class InitParamDP 
{ 
	public String strMapPath	;
	public String strLocusPosPath;
	public float nLastGPSX      ;
	public float nLastGPSY      ;
	public boolean bIsSurfaceSizeFixed ;
	public int nSecViewWidth;
	public int nSecViewHeight;
	public int nSecViewStartX;
	public int nSecViewStartY;
	public int nWidthPx;
	public int nHeightPx;
	public int nTerrain_rotate;
}
