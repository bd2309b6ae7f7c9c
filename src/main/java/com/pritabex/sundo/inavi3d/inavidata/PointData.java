/*
 * Serializable integer point with public x, y and an order value, all set at construction.
 */
package com.pritabex.sundo.inavi3d.inavidata;

import java.io.Serializable;

public class PointData implements Serializable
{
	private static final long serialVersionUID = 1L;
	public int x;
	public int y;	
	public int order;

	public PointData(int x_, int y_, int order_)
	{
		x = x_;
		y = y_;
		order = order_;
	}
}
