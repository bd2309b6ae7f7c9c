/*
 * Contract to read and store one typed result value.
 */
package com.pritabex.WorkerFactoryProc;

public interface IBaseResult<V> {
	public V GetResultData();
	public boolean SetResultData(V resultData);
}
