/*
 * Base for pool tasks: each instance owns a ResultData tagged with its work type, which a
 * subclass's call() fills and returns through GetResult().
 */
package com.pritabex.WorkerFactoryProc;

import java.util.concurrent.Callable;

public abstract class BaseCallable<ResultBox, RealResult> implements Callable<ResultBox> {
	private WorkerType m_nWorkType;
	private ResultData<RealResult> m_result = null; 
	
	public BaseCallable(WorkerType nWorkType) { 
		m_nWorkType = nWorkType;
		m_result = new ResultData<RealResult>(nWorkType);
	}

	public WorkerType GetWorkType() { return m_nWorkType; };
	public ResultData<RealResult> GetResult() { return m_result; }
}
