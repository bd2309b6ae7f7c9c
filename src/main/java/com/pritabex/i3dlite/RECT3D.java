package com.pritabex.i3dlite;

/**
 * Returned from getViewExtentWorld exactly as the native side fills it.
 */
public class RECT3D
{
	public float	x1,y1;		///< Min coordinate of rect
	public float	z1;		
	public float	x2,y2;		///< Max coordinate of rect
    	public float    z2; 	
}
