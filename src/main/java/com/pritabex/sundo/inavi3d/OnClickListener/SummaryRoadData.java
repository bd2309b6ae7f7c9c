/*
 * Holds one summary road entry, a type code, a road number and a name, all set once by the
 * constructor.
 */
package com.pritabex.sundo.inavi3d.OnClickListener;

public class SummaryRoadData 
{
	int	 		m_nRoadType						= 0;
	int	 		m_nRoadNum						= 0;
	String	 	m_strRoadName					= null;
	
	public SummaryRoadData( int nRoadType, int nRoadNum, String strRoadName )
	{
		m_nRoadType	= nRoadType;
		m_nRoadNum	= nRoadNum;
		m_strRoadName = strRoadName;
	}
}
