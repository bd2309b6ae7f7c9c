/*
 * Plain int fields for a local date and time of day, at Java default 0 until set.
 */
package com.tw.valvatec;

class JLocalTime 
{
	public int nLocal_Day;
	public int nLocal_Month;
	public int nLocal_Year;
	
	public int nLocal_Hour;				// local hour
	public int nLocal_Minute;			// local minute	
	public int nLocal_Second;
}
