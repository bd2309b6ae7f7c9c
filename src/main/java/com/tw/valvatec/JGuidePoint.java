/*
 * Package-private holder of int coordinates, codes and id plus a byte-array string, with no
 * initializer.
 */
package com.tw.valvatec;

class JGuidePoint
{
	int  m_x;
	int  m_y;
	int  m_guide;
	int  m_type;
	int  m_id;
	byte[] m_str;
}
