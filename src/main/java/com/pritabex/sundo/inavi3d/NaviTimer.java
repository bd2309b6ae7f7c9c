/*
 * Keeps one shared pool of java.util.Timer objects keyed by TimerID; each timer posts a message
 * with what MAIN_MSG_NAVI_TIMER_FINISH_MSG and obj set to its id to the caller's Handler every
 * time it fires. MakeTimer creates and registers a timer, and CancleTimer stops it and removes it.
 * PauseTimer works out the time left in the current period, stores the settings in a backup pool
 * and cancels the live timer. ResumeTimer then starts a one-shot timer for that remainder whose
 * message goes to self_handler, which rebuilds the original periodic timer through MakeTimer.
 * PauseTimer must run before ResumeTimer for the resume to do anything.
 */
package com.pritabex.sundo.inavi3d;

import android.os.Handler;
import android.os.Message;

import java.util.Hashtable;
import java.util.Timer;
import java.util.TimerTask;

public class NaviTimer {
	/* 
	 * timer pool에 대한 내부 정의
	 */
	public static final int MAIN_MSG_NAVI_TIMER_FINISH_MSG = 9898;						///< timer 종료 메세지
	private static NaviTimer m_timer = null;
	
	/**
	 * Serves both as the initial Hashtable size and as the hard limit checked in MakeTimer; it is
	 * public and not final, so changing it affects later checks.
	 */
	public static int TIMER_POOL_CAPACITY		 			= 10;						///< timer pool의 최대크기
	
	
	/*
	 * timer id, 사용자가 정의 
	 */
	private Hashtable<TimerID, UserTimer> m_timerpool = null;
	/**
	 * Holds settings of paused timers; an entry stays until self_handler manages to recreate its
	 * timer.
	 */
	private Hashtable<TimerID, UserTimer> m_backupPool = null;	
	
	// 일시정지 후 남은 시간이 지나면 원래 주기로 timer를 다시 생성한다.
	Handler self_handler = new Handler(){
		// Does not check msg.what and casts obj to TimerID. If MakeTimer fails because the pool is
		// full, the backup entry is kept.
		public void handleMessage(Message msg){
			super.handleMessage(msg);
			TimerID id = (TimerID)msg.obj;
			if(m_backupPool.containsKey(id) == true){
				UserTimer timer = m_backupPool.get(id);
				if(MakeTimer(id, timer.m_interval, timer.m_interval, timer.m_handler))
					m_backupPool.remove(id);
			}
		}
	};
	/* ***********************
	 * 함 수: 초기화 
	 * ************************/
	public NaviTimer(){
		m_timerpool = new Hashtable<TimerID, UserTimer>(TIMER_POOL_CAPACITY);
		m_backupPool= new Hashtable<TimerID, UserTimer>(TIMER_POOL_CAPACITY);
	}
	
	
	/* ***********************
	 * 함 수:  instance 생성
	 * ************************/
	public static NaviTimer getInstance() {
		// Created lazily on first call, so self_handler binds to the Looper of the thread that
		// first calls this.
		if (m_timer == null)
			m_timer = new NaviTimer();
		return m_timer;
	}
	
	/**
	 * Starts a one-shot timer when IntervalTime <= 0 and cancels its own Timer after the run so
	 * its thread ends; it is never put in a pool, so CancleTimer cannot reach it.
	 */
	private void SelfTimer(TimerID id,int DelayTime, int IntervalTime, Handler receive_handle)
	{
		final UserTimer tmp_timer = new UserTimer();   
		tmp_timer.setUserData(id, DelayTime, IntervalTime, receive_handle);
		final boolean once = IntervalTime <= 0;
		UserTask task = new UserTask(id,receive_handle){
			public void run(){
				super.run();
				if(once) tmp_timer.cancel();
			}
		};

		if(IntervalTime <= 0 ) tmp_timer.schedule(task, DelayTime);
		else                   tmp_timer.schedule(task, DelayTime,IntervalTime);
	}

	/**
	 * Returns false only when the pool is full. An id that is already present returns true and
	 * leaves the existing timer's delay, interval and handler unchanged. A one-shot timer stays in
	 * the pool after it fires until it is cancelled.
	 */
	public boolean MakeTimer(TimerID id,int DelayTime, int IntervalTime, Handler receive_handle)
	{
		//timer pool 용량 체크 
		if (m_timerpool.size() >= TIMER_POOL_CAPACITY) {
			return false;
		}
		//현재 등록된 timer와 이름이 겹치면 생성 함수하지 않음 
		if (m_timerpool.containsKey(id) == true) {
			return true;
		}
		
		UserTimer tmp_timer = new UserTimer();   
		tmp_timer.setUserData(id, DelayTime, IntervalTime, receive_handle);
		// Creation time, which PauseTimer uses when no execution time is available.
		tmp_timer.m_make_time = System.currentTimeMillis();
		UserTask task = new UserTask(id,receive_handle);
		
		if(IntervalTime <= 0 ) tmp_timer.schedule(task, DelayTime);
		else                   tmp_timer.schedule(task, DelayTime,IntervalTime);
		
		m_timerpool.put(id, tmp_timer);
		return true;
	}

	public boolean IsExistTimer(TimerID id)
	{
		return m_timerpool.containsKey(id);	
	}

	/**
	 * Returns false for an unknown id; otherwise stops future runs, clears the fields and drops
	 * the entry.
	 */
	public boolean CancleTimer(TimerID id)
	{
		//현재 등록된 timer에서 검색하여 타이머와 같이 등록된 타이머가 있으면 실행 함 
		if (m_timerpool.containsKey(id) != true) {
			return false;
		}
		UserTimer timer = m_timerpool.get(id);
		timer.cancel();
		timer.purge();
		timer.Init();
		m_timerpool.remove(id);
		return true;	
	}
	
	
	/**
	 * Each run takes a fresh Message from the pool, so repeated firings never share a Message
	 * object.
	 */
	class UserTask extends TimerTask{
		private TimerID m_id = null;
		private Handler _handler = null;
		
		public UserTask(TimerID id,Handler receive_handler){
			m_id = id;
			_handler = receive_handler;
		}
		
		public void run(){
			Message msgN = Message.obtain();
			msgN.what = MAIN_MSG_NAVI_TIMER_FINISH_MSG; 
			msgN.obj = m_id;
			_handler.sendMessage(msgN);
		}
		
	}
	
	/**
	 * Remembers the last scheduled task in m_task so PauseTimer can read scheduledExecutionTime,
	 * and keeps the settings needed to rebuild the timer.
	 */
	class UserTimer extends Timer{
		private TimerID m_id = null;		
		private int	m_delaytime = -1;
		private int	m_interval = -1;
		private Handler m_handler = null;
		/**
		 * Milliseconds left in the period, set by PauseTimer and used by ResumeTimer as the
		 * one-shot delay.
		 */
		private int	m_self_interval = -1;
		private long m_make_time = -1;
		
		TimerTask m_task;
		
		@Override
		public void schedule(TimerTask task, long delay, long period) {
			m_task = task;
			super.schedule(task, delay, period);
		}
		
		@Override
		public void schedule(TimerTask task, long delay){
			m_task = task;
			super.schedule(task, delay);
		}
		
		public UserTimer(){
		}
		
		/**
		 * Copies the id, delay, interval and handler only; m_self_interval and m_make_time keep
		 * their defaults.
		 */
		public UserTimer(UserTimer other){
			m_id = other.m_id;
			m_delaytime = other.m_delaytime;
			m_interval = other.m_interval;
			m_handler = other.m_handler;
		}
		
		public void setUserData(TimerID id, int DelayTime, int Interval, Handler receive_handler)
		{
			m_id = id;
			m_delaytime = DelayTime;
			m_interval = Interval;
			m_handler = receive_handler;
		}
		
		public TimerID getId(){
			return m_id;
		}
		
		/*
		 * 변수 초기화 함수 
		 */
		public void Init()
		{
			m_id = null;
			m_delaytime = -1;
			m_interval = -1;
			m_handler = null;
		}
	}

	/**
	 * Does not remove the backup entry itself; that happens in self_handler, so two calls before
	 * it runs schedule two one-shots.
	 */
	public boolean ResumeTimer(TimerID id) {
		// m_backupPool로 부터 값을 검색하여 존재하면 시작하여 준다.
		boolean bResult = false;
		if(m_backupPool.containsKey(id) == true)
		{
			UserTimer timer = m_backupPool.get(id);
			SelfTimer(id,timer.m_self_interval, 0, self_handler);
			bResult = true;
		}
		return bResult;
	}

	/**
	 * Example: interval 1000 ms and last scheduled run 300 ms ago gives 700 ms remaining; if more
	 * than one interval has passed, Math.max clamps the result to 0.
	 */
	public boolean PauseTimer(TimerID id) {
		
		// 저장되어 있는 타이머의 offset 값을 저장한다.
		
		if (m_timerpool.containsKey(id) != true) {
			return false;
		}
		UserTimer timer = m_timerpool.get(id);
		
		//여기서 부터 타이머의 일시정지에 관한 내용!
		int intervaltime = timer.m_interval;
		long pass_time = timer.m_task.scheduledExecutionTime();
		if(pass_time <= 0)	pass_time = timer.m_make_time;
		long cur_time = System.currentTimeMillis();
		long passed_interval = cur_time - pass_time;
		
		timer.m_self_interval = (int)Math.max(0, intervaltime - passed_interval);
		UserTimer tmp_timer = new UserTimer();
		tmp_timer.setUserData(id, timer.m_delaytime, timer.m_interval, timer.m_handler);
		tmp_timer.m_self_interval = timer.m_self_interval;
		
		m_backupPool.put(id, tmp_timer);
		
		// Called after the backup copy is stored, because CancleTimer's Init clears the original
		// timer's fields.
		CancleTimer(id);
		
		return true;
	}
}
