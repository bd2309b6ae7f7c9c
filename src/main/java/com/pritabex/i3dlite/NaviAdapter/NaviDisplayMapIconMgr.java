/*
 * Queues map icons for a consumer that draws them, under one ReentrantLock shared by every public
 * method. AddMapIcon files each icon into a guide, map or RTM list by the millions part of its
 * code and raises that list's update flag. RemoveMapIcon and the ClearAll methods move codes into
 * a removal list and raise the remove flag. A consumer polls the Get*Cnt and index getters, acts
 * on the removed codes, then calls ClearRemoveMapIcon.
 */
package com.pritabex.i3dlite.NaviAdapter;

import java.util.ArrayList;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class NaviDisplayMapIconMgr
{
    /**
     * Internal category tags chosen in AddMapIcon; each one selects which pending list an icon
     * goes into.
     */
    private final int MAP_ICON_TYPE_GUIDE = 10;
    private final int MAP_ICON_TYPE_MAP = 11;
    private final int MAP_ICON_TYPE_RTM = 12;

    // 	OFFSET definition
    public static final int OFFSET_NONE = 0;
    /**
     * Offset types that CalcOffset turns into half-size pixel shifts: LEFT and UP give a negative
     * shift, RIGHT and DOWN a positive one.
     */
    public static final int OFFSET_LEFT = 1;
    public static final int OFFSET_RIGHT = 2;
    public static final int OFFSET_UP = 3;
    public static final int OFFSET_DOWN = 4;

    /**
     * The lock must be reentrant: locked methods such as AddMapIcon call the SetUpdate* setters,
     * which lock again on the same thread.
     */
    private Lock m_objLock = new ReentrantLock();

    /**
     * Pending icons per category, in the order they were added; AddMapIcon keeps codes unique
     * within each list.
     */
    ArrayList<MapIconItem> m_mapAddIconGuide = null;
    ArrayList<MapIconItem> m_mapAddIconMap = null;
	ArrayList<MapIconItem> m_mapAddIconRTM = null;
	/**
	 * Codes of icons taken out of the add lists since the last ClearRemoveMapIcon.
	 */
	ArrayList<Integer> m_mapRemoveIcon = null;

	/**
	 * Removing an icon never lowers an add flag. The RTM add flag is lowered only by an outside
	 * SetUpdateAddIconRTM(false) call.
	 */
	boolean m_bUpdateRemoveIcon = false;
	boolean m_bUpdateAddIconGuide = false;
	boolean m_bUpdateAddIconMap = false;
	boolean m_bUpdateAddIconRTM = false;

	public NaviDisplayMapIconMgr()
	{
		m_bUpdateAddIconGuide = false;
		m_bUpdateAddIconMap = false;
		m_bUpdateRemoveIcon = false;
		m_bUpdateAddIconRTM = false;

		if(m_mapAddIconGuide == null)
			m_mapAddIconGuide = new ArrayList<MapIconItem>();

		if(m_mapAddIconMap == null)
			m_mapAddIconMap = new ArrayList<MapIconItem>();

		if(m_mapAddIconRTM == null)
			m_mapAddIconRTM = new ArrayList<MapIconItem>();

		if(m_mapRemoveIcon == null)
			m_mapRemoveIcon = new ArrayList<Integer>();
	}

	/**
	 * Each flag accessor takes the lock, so a flag and the list it describes are seen in a
	 * consistent state across threads.
	 */
	public void SetUpdateAddIconRTM(boolean bUpdate)
	{
		m_objLock.lock();

		try
		{
			m_bUpdateAddIconRTM = bUpdate;
		}
		catch(Exception e)
		{
		}
		finally
		{
			m_objLock.unlock();
		}
	}

	public void SetUpdateAddIconGuide(boolean bUpdate)
	{
		m_objLock.lock();

		try
		{
			m_bUpdateAddIconGuide = bUpdate;
		}
		catch(Exception e)
		{
		}
		finally
		{
			m_objLock.unlock();
		}
	}

	public void SetUpdateAddIconMap(boolean bUpdate)
	{
		m_objLock.lock();

		try
		{
			m_bUpdateAddIconMap = bUpdate;
		}
		catch(Exception e)
		{
		}
		finally
		{
			m_objLock.unlock();
		}
	}

	public boolean GetUpdateAddIconRTM()
	{
		boolean bRet = false;
		m_objLock.lock();

		try
		{
			bRet = m_bUpdateAddIconRTM;
		}
		catch(Exception e)
		{
		}
		finally
		{
			m_objLock.unlock();
		}

		return bRet;
	}

	public boolean GetUpdateAddIconGuide()
	{
		boolean bRet = false;
		m_objLock.lock();

		try
		{
			bRet = m_bUpdateAddIconGuide;
		}
		catch(Exception e)
		{
		}
		finally
		{
			m_objLock.unlock();
		}

		return bRet;
	}

	public boolean GetUpdateAddIconMap()
	{
		boolean bRet = false;
		m_objLock.lock();

		try
		{
			bRet = m_bUpdateAddIconMap;
		}
		catch(Exception e)
		{
		}
		finally
		{
			m_objLock.unlock();
		}

		return bRet;
	}


	public void SetUpdateRemoveIcon(boolean bUpdate)
	{
		m_objLock.lock();

		try
		{
			m_bUpdateRemoveIcon = bUpdate;
		}
		catch(Exception e)
		{
		}
		finally
		{
			m_objLock.unlock();
		}
	}

	public boolean GetUpdateRemoveIcon()
	{
		boolean bRet = false;
		m_objLock.lock();

		try
		{
			bRet = m_bUpdateRemoveIcon;
		}
		catch(Exception e)
		{
		}
		finally
		{
			m_objLock.unlock();
		}

		return bRet;
	}

	/**
	 * Integer division truncates. Example: width 25 with OFFSET_LEFT gives 25/2 = 12, so the
	 * result is -12. OFFSET_NONE or any unknown type yields 0.
	 */
	private int CalcOffset(int nWH, int nOffsetType)
	{
	    int nRet = 0;
	    if(nOffsetType == OFFSET_LEFT || nOffsetType == OFFSET_UP)
        {
            nRet = nWH/2 * -1;
        }
	    else if(nOffsetType == OFFSET_RIGHT || nOffsetType == OFFSET_DOWN)
        {
            nRet = nWH/2;
        }

	    return nRet;
    }

	/**
	 * Negative codes are ignored. The offset types are converted to pixel shifts before locking,
	 * and those shifts, not the types, are what SetData receives.
	 */
	public void AddMapIcon(int nCode, int x, int y, int w, int h, int mapID, int linkID, short colorKey, int offsetx, int offsety, int[] pdata)
	{
        if (nCode < 0)
            return;

        int nXOffsetSize = CalcOffset(w, offsetx);
        int nYOffsetSize = CalcOffset(h, offsety);

        // Example: nCode 13000042 gives nTmpType 42 and nRealType 13000000, so the icon goes to
        // RTM. 9000005 goes to MAP. Any other millions part, such as 1000007, falls back to GUIDE.
        int nTmpType = nCode % 1000000;
        int nRealType = nCode - nTmpType;
        int nType = MAP_ICON_TYPE_GUIDE;

        if(9000000 == nRealType)
            nType = MAP_ICON_TYPE_MAP;
        else if(13000000 == nRealType)
            nType = MAP_ICON_TYPE_RTM;

        m_objLock.lock();
		try
		{
            // If the list already holds this code, the call changes nothing, and the new position
            // and pixels are dropped. Since the category is derived from the code, a given code
            // always lands in the same list.
            if(nType == MAP_ICON_TYPE_RTM)
            {
                boolean bExist = false;
                int nCnt = m_mapAddIconRTM.size();
                for(int i=0; i<nCnt; i++)
                {
                    MapIconItem existItem = m_mapAddIconRTM.get(i);
                    if(existItem.GetCode() == nCode)
                    {
                        bExist = true;
                        break;
                    }
                }

                if(!bExist)
                {
                    MapIconItem tmpAdd = new MapIconItem();
                    tmpAdd.SetData(nCode, x, y, w, h, mapID, linkID, colorKey, nXOffsetSize, nYOffsetSize, pdata);
                    m_mapAddIconRTM.add(tmpAdd);
                    // This re-locks the lock already held; it works only because the lock is
                    // reentrant.
                    SetUpdateAddIconRTM(true);
                }
            }
            else if(nType == MAP_ICON_TYPE_GUIDE)
            {
                boolean bExist = false;
                int nCnt = m_mapAddIconGuide.size();
                for(int i=0; i<nCnt; i++)
                {
                    MapIconItem existItem = m_mapAddIconGuide.get(i);
                    if(existItem.GetCode() == nCode)
                    {
                        bExist = true;
                        break;
                    }
                }

                if(!bExist)
                {
                    MapIconItem tmpAdd = new MapIconItem();
                    tmpAdd.SetData(nCode, x, y, w, h, mapID, linkID, colorKey, nXOffsetSize, nYOffsetSize, pdata);
                    m_mapAddIconGuide.add(tmpAdd);
                    SetUpdateAddIconGuide(true);
                }
            }
            else if(nType == MAP_ICON_TYPE_MAP)
            {
                boolean bExist = false;
                int nCnt = m_mapAddIconMap.size();
                for(int i=0; i<nCnt; i++)
                {
                    MapIconItem existItem = m_mapAddIconMap.get(i);
                    if(existItem.GetCode() == nCode)
                    {
                        bExist = true;
                        break;
                    }
                }

                if(!bExist)
                {
                    MapIconItem tmpAdd = new MapIconItem();
                    tmpAdd.SetData(nCode, x, y, w, h, mapID, linkID, colorKey, nXOffsetSize, nYOffsetSize, pdata);
                    m_mapAddIconMap.add(tmpAdd);
                    SetUpdateAddIconMap(true);
                }
            }
		}
		catch(Exception e)
		{
		}
		finally
		{
			m_objLock.unlock();			
		}
	}
	
	/**
	 * Searches guide, then map, then RTM, and stops at the first match. An unknown or already
	 * removed code leaves all state and flags unchanged.
	 */
	public void RemoveMapIcon(int nCode)
	{
        if (nCode < 0)
            return;

        m_objLock.lock();
		try
		{   
		    boolean	bFind = false;
		    if(!bFind)
		    {
                int nSize = m_mapAddIconGuide.size();
                for(int i=0; i<nSize; i++)
                {
                    MapIconItem tmp = m_mapAddIconGuide.get(i);
                    if(tmp != null)
                    {
                        if(tmp.GetCode() == nCode)
                        {
                            // The loop breaks right after remove(i), so the stale nSize bound is
                            // never used on the shortened list.
                            m_mapAddIconGuide.remove(i);
                            // The code is queued so the consumer can take down an icon it has
                            // already shown.
                            m_mapRemoveIcon.add(nCode);
                            SetUpdateRemoveIcon(true);
                            bFind = true;
                            break;
                        }
                    }
                }
            }

            if(!bFind)
            {
                int nSize = m_mapAddIconMap.size();
                for(int i=0; i<nSize; i++)
                {
                    MapIconItem tmp = m_mapAddIconMap.get(i);
                    if(tmp != null)
                    {
                        if(tmp.GetCode() == nCode)
                        {
                            m_mapAddIconMap.remove(i);
                            m_mapRemoveIcon.add(nCode);
                            SetUpdateRemoveIcon(true);
                            bFind = true;
                            break;
                        }
                    }
                }
            }

            if(!bFind)
            {
                int nSize = m_mapAddIconRTM.size();
                for(int i=0; i<nSize; i++)
                {
                    MapIconItem tmp = m_mapAddIconRTM.get(i);
                    if(tmp != null)
                    {
                        if(tmp.GetCode() == nCode)
                        {
                            m_mapAddIconRTM.remove(i);
                            m_mapRemoveIcon.add(nCode);
                            SetUpdateRemoveIcon(true);
                            break;
                        }
                    }
                }
            }
		}
		catch(Exception e)
		{
		}
		finally
		{
			m_objLock.unlock();
		}
	}
	
	/**
	 * The count is a snapshot. Another thread may change the list before the caller indexes it,
	 * which is why the index getters re-check bounds.
	 */
	public int GetAddIconRTMCnt()
	{
		int nRet = 0;
		m_objLock.lock();
		try
		{
			nRet = m_mapAddIconRTM.size();
		}
		catch(Exception e)
		{
		}
		finally
		{
			m_objLock.unlock();
		}

		return nRet;
	}

    public int GetAddIconGuideCnt()
    {
		int nRet = 0;
		m_objLock.lock();
		try
		{
			nRet = m_mapAddIconGuide.size();
		}
		catch(Exception e)
		{
		}
		finally
		{
			m_objLock.unlock();
		}

		return nRet;
	}

	public int GetAddIconMapCnt()
	{
		int nRet = 0;
		m_objLock.lock();
		try
		{
			nRet = m_mapAddIconMap.size();
		}
		catch(Exception e)
		{
		}
		finally
		{
			m_objLock.unlock();
		}

		return nRet;
	}

	public int GetRemoveIconCnt()
	{
		int nRet = 0;
		m_objLock.lock();
		try
		{
			nRet = m_mapRemoveIcon.size();
		}
		catch(Exception e)
		{
		}
		finally
		{
			m_objLock.unlock();
		}

		return nRet;
	}

	/**
	 * Returns the list's own item, or null for an out-of-range index. The early return inside try
	 * still runs the finally block and unlocks.
	 */
	public MapIconItem GetAddMapIconRTM(int nIdx)
	{
		MapIconItem objRet = null;
		m_objLock.lock();
		try
		{
			int nSize = m_mapAddIconRTM.size();

			if(nIdx >= 0 && nIdx < nSize)
				objRet = m_mapAddIconRTM.get(nIdx);
			else
			{
				return null;
			}
		}
		catch(Exception e)
		{
		}
		finally
		{
			m_objLock.unlock();
		}

		return objRet;
	}

	public MapIconItem GetAddMapIconGuide(int nIdx)
	{
		MapIconItem objRet = null;
		m_objLock.lock();
		try
		{
			int nSize = m_mapAddIconGuide.size();

			if(nIdx >= 0 && nIdx < nSize)
				objRet = m_mapAddIconGuide.get(nIdx);
			else
			{
				return null;
			}
		}
		catch(Exception e)
		{
		}
		finally
		{
			m_objLock.unlock();
		}

		return objRet;
	}

    public MapIconItem GetAddMapIconMap(int nIdx)
	{
		MapIconItem objRet = null;
		m_objLock.lock();
		try
		{
			int nSize = m_mapAddIconMap.size();

			if(nIdx >= 0 && nIdx < nSize)
				objRet = m_mapAddIconMap.get(nIdx);
			else
			{
				return null;
			}
		}
		catch(Exception e)
		{
		}
		finally
		{
			m_objLock.unlock();
		}

		return objRet;
	}
	
	/**
	 * Returns -1 for an out-of-range index or a null entry. RemoveMapIcon queues only non-negative
	 * codes, so -1 does not collide with those codes.
	 */
	public int GetRemoveMapIcon(int nIdx)
	{
		int nRet = 0;
		m_objLock.lock();
		try
		{
			int nSize = m_mapRemoveIcon.size();

			if(nIdx >= 0 && nIdx < nSize)
			{
				Integer nCode = m_mapRemoveIcon.get(nIdx);

				if(nCode != null)
					nRet = nCode.intValue();
				else
				{
					return -1;
				}
			}
			else
			{
				return -1;
			}
		}
		catch(Exception e)
		{
		}
		finally
		{
			m_objLock.unlock();
		}

		return nRet;
	}
	
	/**
	 * Meant to be called after the consumer has handled the queued codes. The list and its flag
	 * are reset under one lock, so no removal can land between the two steps.
	 */
	public void ClearRemoveMapIcon()
	{
		m_objLock.lock();
		try
		{		
			m_mapRemoveIcon.clear();
			SetUpdateRemoveIcon(false);		
		}
		catch(Exception e)
		{
		}
		finally
		{
			m_objLock.unlock();
		}
	}

	/**
	 * Queues every guide code for removal, then empties the list and lowers its add flag. On an
	 * empty list nothing happens, and the remove flag is not raised.
	 */
	public void ClearAllMapIconGuide()
	{
		m_objLock.lock();
		try
		{
		    int nSize = m_mapAddIconGuide.size();
		    if(nSize > 0)
		    {
		        for(int i=0; i<nSize; i++)
                {
                    MapIconItem tmp = m_mapAddIconGuide.get(i);
                    if(tmp != null)
                       m_mapRemoveIcon.add(tmp.GetCode());
                }
                SetUpdateRemoveIcon(true);
                m_mapAddIconGuide.clear();
                SetUpdateAddIconGuide(false);
		    }
		}
		catch(Exception e)
		{
		}
		finally
		{
			m_objLock.unlock();
		}
	}

	/**
	 * Same steps as ClearAllMapIconGuide, applied to the map list.
	 */
	public void ClearAllMapIconMap()
	{
		m_objLock.lock();
		try
		{
		    int nSize = m_mapAddIconMap.size();
		    if(nSize > 0)
		    {
		        for(int i=0; i<nSize; i++)
                {
                    MapIconItem tmp = m_mapAddIconMap.get(i);
                    if(tmp != null)
                       m_mapRemoveIcon.add(tmp.GetCode());
                }
                SetUpdateRemoveIcon(true);
                m_mapAddIconMap.clear();
                SetUpdateAddIconMap(false);
		    }
		}
		catch(Exception e)
		{
		}
		finally
		{
			m_objLock.unlock();
		}
	}
}
