/*
 * Integer option constants; CARTYPE_ is 0 and the other three all equal 1.
 */
package com.tw.valvatec;

class GDOption
{
	public static final int CARTYPE_ = 0;
	public static final int SAFEINFO_ = 1;
	public static final int TURNINFO_ = 1;
	public static final int CAMINFO_ = 1;
}
