/*
 * Coordinate pair stored as 64-bit longs, both 0 by default.
 */
package com.tw.valvatec;

class JPoint 
{
		public long m_nX;
		public long m_nY;
}
