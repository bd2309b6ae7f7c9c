package com.pritabex.WorkerFactoryProc;

import com.pritabex.sundo.inavi3d.NaviMessage;
import com.pritabex.sundo.inavi3d.NaviMsgType;
import com.pritabex.sundo.inavi3d.UIActivity;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The worker pool that NaviThreadPoolMgr submits the background jobs to. A finished job is reported to the main
 * module (MAIN_MSG_WORKER_THREAD_WORK_FINISH: worker type ordinal, work ID), which broadcasts RES_FROM_WORKER to
 * the screens waiting for it.
 */
public class NaviThreadPoolExecutor extends ThreadPoolExecutor {

	public NaviThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime,
			TimeUnit unit, BlockingQueue<Runnable> workQueue) {
		super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue);
	}

	@Override
	protected void afterExecute(Runnable r, Throwable t) {
		super.afterExecute(r, t);
		Object result;
		try {
			result = ((Future<?>) r).get();
		} catch (Exception e) {
			return;
		}
		if (result instanceof BaseResult) {
			NaviMessage msg = new NaviMessage();
			msg.setReqModule(6);
			msg.setMsgType(NaviMsgType.MAIN_MSG_WORKER_THREAD_WORK_FINISH);
			msg.setMsgVal1(((BaseResult<?>) result).GetWorkType().ordinal());
			msg.setMsgVal2(((BaseResult<?>) result).GetWorkID());
			UIActivity.SendNaviMessage(msg);
		}
	}
}
