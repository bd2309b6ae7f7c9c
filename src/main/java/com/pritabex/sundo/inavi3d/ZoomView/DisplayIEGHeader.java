/*
 * Plain holder of header values: version, resolution, night offset, road count and start and end
 * guide distances. Clear zeroes all six.
 */
package com.pritabex.sundo.inavi3d.ZoomView;

public class DisplayIEGHeader
{
	short version_;
	short resolution_;
	int nightOffset_;
	int roadNum_;
	short m_endGuideDistance;
	short m_startGuideDistance;
	
	public void Clear ()
	{
		version_ = 0;
		resolution_ = 0;
		nightOffset_ = 0;
		roadNum_ = 0;
		m_startGuideDistance = 0;
		m_endGuideDistance = 0;
	}
}
