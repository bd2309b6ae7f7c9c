/*
 * Base for drawers that build a Drawable from a DrawerParam. Bitmaps come through GetBitmap, which
 * records each cache key it uses. FinishDraw, called after drawing, hands every recorded key back
 * to the shared BitmapCache and clears the list.
 */
package com.pritabex.sundo.inavi3d.OnClickListener;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;

public abstract class MapDrawer 
{
    /**
     * This field is static and shared by all drawers. The first constructor call sets it, and
     * later constructors keep it even when given other Resources.
     */
    protected static Resources m_res = null;

    private ArrayList<String> m_arrUsedResID = null; // save used bitmap cache keys
    
    public MapDrawer(Resources res)
    {
        if(m_res == null) {
            m_res = res;
        }
    }
    
    protected abstract Drawable Draw(DrawerParam dwParam);
    
    protected final Resources GetResources()
    {
        return m_res;
    }
    
    protected synchronized Bitmap GetBitmap(int nResID)
    {
        return GetBitmap(String.format("%d",  nResID), nResID);
    }
    
    /**
     * A null or empty key falls back to the decimal id, so id 42 gives the key "42". Every call
     * records its key, so a key fetched twice is returned twice.
     */
    protected synchronized Bitmap GetBitmap(String strKey, int nResID)
    {
        if(m_arrUsedResID == null) {
            m_arrUsedResID = new ArrayList<String>();
        }
        
        if((strKey == null) || (strKey.length() <= 0)) {
            strKey = String.format("%d",  nResID);
        }
        
        m_arrUsedResID.add(strKey);
        return BitmapCache.GetInstance().GetBitmap(m_res, strKey, nResID);
    }
    
    protected synchronized void FinishDraw()
    {
        if(m_arrUsedResID != null) 
        {
            // 사용한 bitmap을 recycle하지 않고 ID를 저장해 두고 
            // 다음 draw시 해당 bitmap이 남아 있으면 활용한다.
            BitmapCache bmCache = BitmapCache.GetInstance();
            int nCnt = m_arrUsedResID.size();
            
            for(int i = 0; i < nCnt; ++i)
            {
                String strKeyID = m_arrUsedResID.get(i);
                bmCache.ReturnBitmap(strKeyID);
            }
            
            m_arrUsedResID.clear();
        }
    }
}
