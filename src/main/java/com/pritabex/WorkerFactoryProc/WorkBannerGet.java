package com.pritabex.WorkerFactoryProc;

import com.pritabex.sundo.inavi3d.banner.BannerManager;

/**
* <pre>
* 배너정보 가져오기 작업
*
* @param <T> 배너정보 가져오기 결과
* 
* </pre>
*/
public class WorkBannerGet<T> extends BaseCallable<ResultData<T>, T> {
	public WorkBannerGet(WorkerType nWorkType) {
		super(nWorkType);
	}

	@Override
	public ResultData<T> call() throws Exception {
		GetResult().SetResultData((T) "String Result!");
		BannerManager.getBannerAdContent();
		return GetResult();
	}
}
