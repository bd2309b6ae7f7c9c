/*
 * Sample task that stores a fixed string result, sleeps one second, then returns it.
 */
package com.pritabex.WorkerFactoryProc;

public class TestWorkProc2<T> extends BaseCallable<ResultData<T>, T> {
	public TestWorkProc2(WorkerType nWorkType) {
		super(nWorkType);
	}

	@Override
	public ResultData<T> call() throws Exception {
		GetResult().SetResultData((T)"String Result!");
		Thread.sleep(1000);
		return GetResult();
	}
}
