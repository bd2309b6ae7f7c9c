/*
 * Keeps highway-mode entries in two lists: m_arrItems holds a copy of each accepted entry, and
 * m_arrViewItems holds the same objects, in the same order, filtered by the current view type.
 * setData and addData fill the master list and keep the view in step, setViewItems rebuilds the
 * view for a new type, and refreshExpressData counts distances down and drops passed entries. All
 * methods lock on the manager.
 */
package com.pritabex.expressmode;

import java.util.ArrayList;

public class ExpressDataMgr {
	private ArrayList<ExpressBaseObj> m_arrItems;
	private int m_nCurViewType;
	private ArrayList<ExpressBaseObj> m_arrViewItems;
	
	public ExpressDataMgr()
	{
		m_nCurViewType = DefExpressMode.VIEW_TYPE_ALL;
		m_arrViewItems = null;
		m_arrItems = null;
	}
	
	public synchronized int getSize()
	{
		return (m_arrViewItems == null ? 0 : m_arrViewItems.size());
	}
	
	public synchronized int getSizeAllData()
	{
		return (m_arrItems == null ? 0 : m_arrItems.size());
	}


	public synchronized void setData(ArrayList<ExpressBaseObj> arrData)
	{
		if(arrData != null)
		{
			if(m_arrItems == null)
				m_arrItems = new ArrayList<ExpressBaseObj>(arrData.size());
			else
				m_arrItems.clear();
			
			final int nDataCnt = arrData.size();
			for(int i = 0; i < nDataCnt; i++)
			{
				// Each element is copied into a new object of the subclass its type code names;
				// the copy constructors cast, so the element must already be that subclass. Nulls
				// and codes outside MODE_REST_AREA to MODE_TG are skipped.
				final ExpressBaseObj obj = arrData.get(i);
				
				if(obj != null)
				{
					switch (obj.getExpressType()) {
					case DefExpressMode.MODE_REST_AREA:
						ExpressDataRestArea objRestArea = new ExpressDataRestArea(obj);
						
						m_arrItems.add(objRestArea);
						break;
					case DefExpressMode.MODE_JC:
						ExpressDataJC objJC = new ExpressDataJC(obj);
						
						m_arrItems.add(objJC);
						break;
					case DefExpressMode.MODE_IC:
						ExpressDataIC objIC = new ExpressDataIC(obj);
						
						m_arrItems.add(objIC);
						break;
					case DefExpressMode.MODE_TG:
						ExpressDataTG objTG = new ExpressDataTG(obj);
						
						m_arrItems.add(objTG);
						break;
					}
				}
			}
			
			// The view is rebuilt from scratch with the view type already in force.
			setViewItems(m_nCurViewType);
		}
	}
	
	public synchronized void addData(ExpressBaseObj obj)
	{
		if(obj != null)
		{
			if(m_arrItems == null)
				m_arrItems = new ArrayList<ExpressBaseObj>();
			
			switch (obj.getExpressType()) {
			case DefExpressMode.MODE_REST_AREA:
				ExpressDataRestArea objRestArea = new ExpressDataRestArea(obj);
				
				
				m_arrItems.add(objRestArea);
				addViewItem(objRestArea);
				break;
			case DefExpressMode.MODE_JC:
				ExpressDataJC objJC = new ExpressDataJC(obj);
				
				m_arrItems.add(objJC);
				addViewItem(objJC);
				break;
			case DefExpressMode.MODE_IC:
				ExpressDataIC objIC = new ExpressDataIC(obj);
				
				m_arrItems.add(objIC);
				addViewItem(objIC);
				break;
			case DefExpressMode.MODE_TG:
				ExpressDataTG objTG = new ExpressDataTG(obj);
				
				m_arrItems.add(objTG);
				addViewItem(objTG);
				break;
			}
		}
	}
	/**
	 * Stores the view type even when there is no data yet, then rebuilds the view: REST_AREA keeps
	 * rest areas and toll gates, IC_JC keeps interchanges, junctions and toll gates, ALL keeps
	 * everything, and any other value leaves the view empty.
	 */
	protected synchronized void setViewItems(final int nViewType)
	{
		m_nCurViewType = nViewType;
		if(m_arrItems != null)
		{
			if(m_arrViewItems == null)
				m_arrViewItems = new ArrayList<ExpressBaseObj>(m_arrItems.size());
			else
				m_arrViewItems.clear();
			
			switch (nViewType) {
			case DefExpressMode.VIEW_TYPE_REST_AREA:
				{
					final int nCntOrgList = m_arrItems.size();
					for(int i = 0; i < nCntOrgList; i++)
					{
						final ExpressBaseObj obj = m_arrItems.get(i);
						if(obj != null && (obj.getExpressType() == DefExpressMode.MODE_REST_AREA || obj.getExpressType() == DefExpressMode.MODE_TG))
						{
							m_arrViewItems.add(obj);
						}
					}
				}
				break;
			case DefExpressMode.VIEW_TYPE_IC_JC:
				{
					final int nCntOrgList = m_arrItems.size();
					for(int i = 0; i < nCntOrgList; i++)
					{
						final ExpressBaseObj obj = m_arrItems.get(i);
						if(obj != null && (obj.getExpressType() == DefExpressMode.MODE_IC || obj.getExpressType() == DefExpressMode.MODE_JC|| obj.getExpressType() == DefExpressMode.MODE_TG))
						{
							m_arrViewItems.add(obj);
						}
					}
				}
				break;
			case DefExpressMode.VIEW_TYPE_ALL:
				m_arrViewItems.addAll(m_arrItems);
				break;
			}
		}
	}
	private synchronized void addViewItem(ExpressBaseObj obj)
	{
		if(obj != null)
		{
			if(m_arrViewItems == null)
				m_arrViewItems = new ArrayList<ExpressBaseObj>();
			
			// The same filter as setViewItems, applied to one new entry so the view stays a subset
			// of the master list without a rebuild.
			if(getViewType() == DefExpressMode.VIEW_TYPE_ALL || (getViewType() == DefExpressMode.VIEW_TYPE_IC_JC && (obj.getExpressType() == DefExpressMode.MODE_IC || obj.getExpressType() == DefExpressMode.MODE_JC || obj.getExpressType() == DefExpressMode.MODE_TG)) || 
					(getViewType() == DefExpressMode.VIEW_TYPE_REST_AREA && (obj.getExpressType() == DefExpressMode.MODE_REST_AREA || obj.getExpressType() == DefExpressMode.MODE_TG)))
				m_arrViewItems.add(obj);
		}
	}
	
	public synchronized ExpressBaseObj getData(final int nPos)
	{
		// Positions outside 0 to size-1, or a view list that does not exist yet, give null rather
		// than an exception.
		return (m_arrViewItems != null) && (m_arrViewItems.size() > nPos) && (nPos >= 0) ? m_arrViewItems.get(nPos) : null;
	}
	
	public synchronized int getViewDataCount()
	{
		return (m_arrViewItems == null ? 0 : m_arrViewItems.size());
	}
	
	public synchronized void removeAllData()
	{
		if(m_arrItems != null)
		{
			m_arrItems.clear();
			if(m_arrViewItems != null)
			{
				m_arrViewItems.clear();
			}
		}
	}
	
	public synchronized int getViewType()
	{
		return m_nCurViewType;
	}

	/**
	 * Each call lowers every remaining distance by 100 m, and an entry found at or below 0 is
	 * removed. Example: 250 goes to 150, 50 and -50 over three calls and is removed on the fourth.
	 */
	public synchronized void refreshExpressData()
	{
		if(m_arrItems != null)
		{
			ExpressBaseObj obj = null;
			final int nDataCnt = m_arrItems.size();
			int nWillRemoveDataIdx = -1;
			for(int i = 0; i < nDataCnt; i++)
			{
				obj = m_arrItems.get(i);
				if(obj.getRemainDistMeter() <= 0)
				{
					removeViewItem(obj);
					nWillRemoveDataIdx = i;
				}
				else
				{
					obj.setRemainDistMeter(obj.getRemainDistMeter() - 100);
				}
			}
			// Every expired entry leaves the view inside the loop, but here only the last expired
			// index is removed from the master list, which keeps the loop's indexes valid while it
			// runs.
			if(nWillRemoveDataIdx >= 0)
				m_arrItems.remove(nWillRemoveDataIdx);
		}
	}

	private synchronized void removeViewItem(ExpressBaseObj objRemove)
	{
		if(m_arrViewItems != null)
		{
			final int nViewItemCnt = m_arrViewItems.size();
			for(int i = 0; i < nViewItemCnt; i++)
			{
				final ExpressBaseObj objOrg = m_arrViewItems.get(i);
				// Matches by reference, which works because the view holds the same objects that
				// are stored in the master list.
				if(objOrg == objRemove)
				{
					m_arrViewItems.remove(i);
					break;
				}
			}
		}
	}
}
