/*
 * Wraps one thread pool executor fed by a 100-slot bounded queue; callers submit Callables through
 * SubmitWork and stop the pool with ShutDown.
 */
package com.pritabex.WorkerFactoryProc;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;

public class NaviThreadPoolMgr {
	private BlockingQueue<Runnable> m_blkWorkQ = new ArrayBlockingQueue<Runnable>(100);
	private NaviThreadPoolExecutor m_naviTPE = null;
	
	public NaviThreadPoolMgr() {
		m_naviTPE = new NaviThreadPoolExecutor(2, 4, Long.MAX_VALUE, TimeUnit.NANOSECONDS, m_blkWorkQ);
	}
	
	/**
	 * Returns null instead of throwing when the executor rejects the task, so callers must check
	 * the Future before using it.
	 */
	public<V>Future<V> SubmitWork(Callable<V> workProc)
	{
		Future<V> future = null;
		try 
		{
			future = m_naviTPE.submit(workProc);
		} 
		catch (RejectedExecutionException e) 
		{
			
		}
		
		return future;
	}
	
	public void ShutDown()
	{
		if (m_naviTPE != null)
		m_naviTPE.shutdown();
	}
}
