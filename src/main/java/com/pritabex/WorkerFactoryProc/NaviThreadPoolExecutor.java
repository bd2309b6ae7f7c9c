package com.pritabex.WorkerFactoryProc;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The worker pool that NaviThreadPoolMgr submits the background jobs to.
 */
public class NaviThreadPoolExecutor extends ThreadPoolExecutor {

	public NaviThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime,
			TimeUnit unit, BlockingQueue<Runnable> workQueue) {
		super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue);
	}
}
