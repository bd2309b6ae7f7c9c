/*
 * Queues NaviStatus changes in first-in, first-out order and hands them out one at a time through
 * a single lazily created instance. setStatus appends a status unless it equals the last one
 * queued. getChangeStatus moves the oldest queued status into the current status and returns it,
 * or returns the current status when the queue is empty.
 */
package com.pritabex.sundo.inavi3d;

import java.util.LinkedList;

public class StatusManager 
{
	private LinkedList<NaviStatus> m_status_stack = null;
	/**
	 * READY is what both getters return until the first queued status is taken.
	 */
	private NaviStatus m_cur_status = NaviStatus.READY;
	private static StatusManager m_statusmgr = null;
	
	private StatusManager()
	{
		if(m_status_stack == null)
			m_status_stack = new LinkedList<NaviStatus>();
	}
	
	public static StatusManager getInsatance()
	{
		if(m_statusmgr == null)
			m_statusmgr = new StatusManager();
		
		return m_statusmgr;
	}
	
	public void setStatus(NaviStatus status)
	{
		if(m_status_stack != null && m_status_stack.size() > 0 )
		{
			NaviStatus last_status = m_status_stack.getLast();
			// Only back-to-back repeats are dropped: queuing A, A, B, A keeps A, B, A.
			if(!last_status.equals(status))
				m_status_stack.add(status);
			
		}
		else
			m_status_stack.add(status);
	}
	
	public NaviStatus getChangeStatus()
	{
		if(m_status_stack != null && m_status_stack.size() > 0)
		{
			NaviStatus stat = m_status_stack.getFirst();
			
			if(stat != null)
			{
				m_cur_status = stat;
				m_status_stack.removeFirst();
			}
			return m_cur_status;
		}
		return m_cur_status;
	}
	
	public NaviStatus getCurrentStatus()
	{
		return m_cur_status;
	}
}
