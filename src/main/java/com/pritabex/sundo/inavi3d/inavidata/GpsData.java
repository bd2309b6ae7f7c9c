/*
 * Holds a named integer position with a short heading and two double remainders. It is
 * serializable with a fixed serialVersionUID of 1.
 */
package com.pritabex.sundo.inavi3d.inavidata;

import java.io.Serializable;

public class GpsData implements Serializable {
	private static final long serialVersionUID = 1L;
	public String name;
	public int x;
	public int y;
	public short heading;
	/**
	 * These remainders are stored next to x and y, so callers can rebuild the full value from both
	 * parts.
	 */
	public double restX; // 실수로 계산된 좌표의 소수점 값. 
	public double restY;
	
	public GpsData(String name_, int x_, int y_, short heading_, double restX_, double restY_ ) {
		this.name = name_;
		this.x = x_;
		this.y = y_;
		this.heading = heading_;
		this.restX = restX_;
		this.restY = restY_;
	}
}
