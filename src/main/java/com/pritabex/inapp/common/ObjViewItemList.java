/*
 * Serializable holder of an item's name, price and ID. The platform list activity sends it to
 * InAppItemList in the "ItemList" extra; the row shows the name and the ID is sent as item_id.
 */
package com.pritabex.inapp.common;

import java.io.Serializable;

public class ObjViewItemList implements Serializable
{
    /**
     * A fixed value keeps serialized instances readable across builds while the fields stay the
     * same.
     */
    private static final long serialVersionUID = 3236715047934445258L;
    
    private String m_strItemName    = null;
    private String m_strItemPrice   = null;
    private String m_strItemID      = null;
    
    public void SetItemName( String strItemName )
    {
        m_strItemName = strItemName;
        return;
    }
    
    public void SetItemPrice( String strItemPrice )
    {
        m_strItemPrice = strItemPrice;
        return;
    }
    
    public void SetItemID( String strItemID )
    {
        m_strItemID = strItemID;
        return;
    }
    
    public String GetItemName()
    {
        return m_strItemName;
    }
    
    public String GetItemPrice()
    {
        return m_strItemPrice;
    }
    
    public String GetItemID()
    {
        return m_strItemID;
    }
}
