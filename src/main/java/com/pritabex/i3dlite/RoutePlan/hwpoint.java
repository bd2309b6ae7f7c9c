/*
 * Mutable integer x/y pair with a copy constructor; its protected fields are visible to
 * subclasses.
 */
package com.pritabex.i3dlite.RoutePlan;

public class hwpoint {
	protected int _x;
	protected int _y;
	
	public hwpoint(int x, int y) {
		_x = x;
		_y = y;
	}
	
	public hwpoint(hwpoint lhs) {
		_x = lhs._x;
		_y = lhs._y;
	}
	
	public int getx() {
		return _x;
	}
	
	public int gety() {
		return _y;
	}
	
	public void setx(int x) {
		_x = x;
	}
	
	public void sety(int y) {
		_y = y;
	}
}
