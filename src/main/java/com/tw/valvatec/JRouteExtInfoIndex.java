/*
 * Start and end index pair, both ints that default to 0.
 */
package com.tw.valvatec;

class JRouteExtInfoIndex
{
	public int nStartIdx;
	public int nEndIdx;
}
