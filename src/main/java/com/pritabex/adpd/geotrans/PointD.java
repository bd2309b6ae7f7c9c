package com.pritabex.adpd.geotrans;

/**
 * The Class PointD.
 */
public class PointD {
	
	/** The x. */
	public double x = 0.0f;
	
	/** The y. */
	public double y = 0.0f;
	
	/**
	 * Instantiates a new point d.
	 */
	public PointD() {
		x = 0.0f;
		y = 0.0f;
	}
	
	/**
	 * Instantiates a new point d.
	 *
	 * @param dX the d x
	 * @param dY the d y
	 */
	public PointD(double dX, double dY) {
		// Coordinates are stored as given, without range checks.
		x = dX;
		y = dY;
	}
}
