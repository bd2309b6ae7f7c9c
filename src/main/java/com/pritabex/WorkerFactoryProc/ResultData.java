package com.pritabex.WorkerFactoryProc;

// Worker Thread로부터 얻어진 결과 값을 저장 하기 위한 객체
public class ResultData<T> extends BaseResult<T> {
	private T m_ResultData;	
	
	public ResultData (WorkerType nWorkType) {
		super(nWorkType);
	}
	
	public T GetResultData() { return m_ResultData; }
	/**
	 * Always returns true; a later value overwrites any earlier one.
	 */
	public boolean SetResultData(T resultData) { 
		this.m_ResultData = resultData; 
		return true;
	}
}
