/*
 * Runs ObserverJob work on a background thread: callers queue jobs with addJob and the worker
 * takes them one at a time, in arrival order, forever. The job type decides whether the observer
 * builds all of its data or only rechecks its extent. Either way, the observer then stores the
 * job's extent and region, finishes the job, clears the matching flag and leaves its in-progress
 * state. An interrupt ends the loop and the thread.
 */
package com.pritabex.sundo.inavi3d.search;

import java.util.concurrent.LinkedBlockingQueue;

public class ThreadExtentCheck extends Thread {

	private LinkedBlockingQueue<ObserverJob> m_queueExtentCheck = new LinkedBlockingQueue<ObserverJob>();

	public ThreadExtentCheck(boolean bIsDaemon) {
		super();
		setDaemon(bIsDaemon);
	}

	public ThreadExtentCheck() {
		// The no-argument form makes a daemon thread, so the worker does not by itself keep the
		// JVM running.
		this(true);
	}

	@Override
	public void run() {
		// The queue is created with the worker, so this null check does not normally apply.
		if (m_queueExtentCheck == null) {

			m_queueExtentCheck = new LinkedBlockingQueue<ObserverJob>();
		}

		setName("MAP_ICON_JOB_WORKER");

		try {
			StartExtentCheckThread();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	private void StartExtentCheckThread() throws InterruptedException {
		while (true) {
			// take blocks until a job is queued; an interrupt while waiting throws, leaves the
			// loop and ends run after printing the stack trace.
			ObserverJob obvJob = m_queueExtentCheck.take();

			if (obvJob != null) {
				if (obvJob.m_obv != null) {
					// 실제 테이터를 가져오는 부분만
					ObserverBase obv = obvJob.m_obv;

					// job type 1: build all data, job type 2: check extent
					if (obvJob.m_nJobType == ObserverJob.JOB_REQ) {
						obv.MakeAllData(obvJob);
						obv.SaveRect(obvJob.m_rtExtent, obvJob.m_nRegX,
								obvJob.m_nRegY);
						obv.IncreaseCallNum();
						obv.FinishJob(obvJob);
						obv.ClearUpdate();
						obv.SetIng(false);

					} else if (obvJob.m_nJobType == ObserverJob.JOB_RECALC) {
						obv.CheckExtent(obvJob);
						obv.SaveRect(obvJob.m_rtExtent, obvJob.m_nRegX,
								obvJob.m_nRegY);
						obv.IncreaseCallNum();
						obv.FinishJob(obvJob);
						obv.ClearRecalcExtent();
						obv.SetIng(false);
					}
				}
			}
		}
	}

	public boolean addJob(ObserverJob obvJob) {
		if (m_queueExtentCheck == null) {
			m_queueExtentCheck = new LinkedBlockingQueue<ObserverJob>();
		}

		return m_queueExtentCheck.add(obvJob);
	}

	/**
	 * Only pending jobs are dropped; a job the worker has already taken still runs to its end.
	 */
	public void Clear() {
		if (m_queueExtentCheck != null) {
			m_queueExtentCheck.clear();
		}
	}

}
