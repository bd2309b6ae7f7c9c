/*
 * Gives every result a work type and a process-wide sequential id.
 */
package com.pritabex.WorkerFactoryProc;

// 배타적 접근 처리가 필요함
public abstract class BaseResult<V> implements IBaseResult<V> {
	private int m_nResultID = 0;
	private WorkerType m_nWorkType;
	private static volatile int WORK_ID_COUNTER = 0;
	
	public BaseResult (WorkerType nWorkType)
	{
		CreateWorkID();
		m_nWorkType = nWorkType;
	}
	
	public WorkerType GetWorkType() { return m_nWorkType; };
	/**
	 * Increments the shared counter under the class lock, so concurrent constructors get distinct
	 * ids, starting at 1.
	 */
	private int CreateWorkID()
	{
		synchronized (BaseResult.class) {
			m_nResultID = ++WORK_ID_COUNTER;
		}
		return m_nResultID;
	}
	
	public int GetWorkID() { return m_nResultID; }
}
