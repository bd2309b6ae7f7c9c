package com.pritabex.WorkerFactoryProc;

import android.os.Handler;
import android.os.Looper;

import com.pritabex.sundo.inavi3d.NaviMessage;
import com.pritabex.sundo.inavi3d.NaviMsgType;
import com.pritabex.sundo.inavi3d.UIActivity;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The worker pool that NaviThreadPoolMgr submits the background jobs to. A finished job is reported to the map
 * screen (MAIN_MSG_WORKER_THREAD_WORK_FINISH with its worker type and work ID), whose main thread hands it on to the
 * screens as the RES_FROM_WORKER broadcast.
 */
public class NaviThreadPoolExecutor extends ThreadPoolExecutor {

	public NaviThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime,
			TimeUnit unit, BlockingQueue<Runnable> workQueue) {
		super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue);
	}

	@Override
	protected <T> RunnableFuture<T> newTaskFor(final Callable<T> callable) {
		return new FutureTask<T>(callable) {
			@Override
			protected void done() {
				if (callable instanceof BaseCallable && !isCancelled()) {
					ResultData<?> result = ((BaseCallable<?, ?>) callable).GetResult();
					final NaviMessage msg = new NaviMessage();
					msg.setReqModule(NaviMessage.MSG_MAIN);
					msg.setMsgType(NaviMsgType.MAIN_MSG_WORKER_THREAD_WORK_FINISH);
					msg.setMsgVal1(WorkerType.getIndex(result.GetWorkType()));
					msg.setMsgVal2(result.GetWorkID());
					// on the UI thread, like the screens' own messages to the handler
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						public void run() {
							UIActivity.SendNaviMessage(msg);
						}
					});
				}
			}
		};
	}
}
