/*
 * Holds a type code and a count for one drawing. Both start at 0 and are stored as given, with no
 * range checks.
 */
package com.pritabex.sundo.inavi3d.OnClickListener;

public class DrawerParamTcon extends DrawerParam 
{
	private int m_nTconType	   = 0;
	private int m_nTconCount   = 0;
	
	public void SetTconType(int nTconType)
	{
	    m_nTconType = nTconType;
	}
	
	public void SetTconCount(int nTconCount)
	{
	    m_nTconCount = nTconCount;
	}
	
    public int GetTconType()
    {
        return m_nTconType;
    }
    
    public int GetTconCount()
    {
        return m_nTconCount;
    }
}
