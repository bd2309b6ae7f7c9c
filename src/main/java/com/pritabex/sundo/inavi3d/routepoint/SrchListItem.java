/*
 * Holds one search-list row's title, subtitle and icon index, which callers can read and write
 * through the accessors or the public fields.
 */
package com.pritabex.sundo.inavi3d.routepoint;

class SrchListItem 
{
	public String m_strTitleName;
	public String m_strSubName;
	public int    m_nIconIdx;
	
    public SrchListItem()
    {
    	Clear();
    }
    
    /**
     * The constructor also runs this; -1 marks the icon index as unset.
     */
    public void Clear()
    {
    	m_nIconIdx 		= -1; 
    	m_strTitleName	= "";
    	m_strSubName	= "";    	
    }
    
    public void SetTitleName(String strName)
    {
    	m_strTitleName= strName;   	
    }
    
    public String GetTitleName()
    {
    	return m_strTitleName;
    }
    
    public void SetSubName(String strName)
    {
    	m_strSubName = strName;
    }
    
    public String GetSubName()
    {
    	return m_strSubName;
    }
    
    public void SetImgIndex(int nIdx)
    {
    	m_nIconIdx  = nIdx;
    }
    
    public int GetImgIndex()
    {
    	return m_nIconIdx;
    }
}
