/*
 * Field-only record with byte-array names and hour/minute shorts; all fields start at Java
 * defaults, null or 0.
 */
package com.tw.valvatec;

class JBusLaneInfo
{
	public byte[] szStartName;
	public byte[] szEndName;
	public short sStartHour;
	public short sStartMin;
	public short sEndHour;
	public short sEndMin;
	public short sDataUseAble;
	public short sDayOfWeek;
}
