/*
 * Wraps a WeatherDataMgr call as a worker task: the constructor keeps the place name, address and
 * position, and call creates a new manager from them, runs its request and stores the
 * ResultWeatherData, error fields included, as the task's result.
 */
package com.pritabex.WorkerFactoryProc;

/**
* <pre>
* 서버용 날씨정보 받기 작업
*
* @param <T> 날씨정보 결과
* 
* </pre>
*/
public class WorkServerWeatherGet<T> extends BaseCallable<ResultData<T>, T> {
	
	ResultWeatherData m_WeatherData;
	
	private String m_strTitle = "";
	private String m_strAddress = "";
	private int m_nPosX = 0;
	private int m_nPosY = 0;
	
	public WorkServerWeatherGet(WorkerType nWorkType, String strTitle, String strAddress, int nPosX, int nPosY) {
		super(nWorkType);
		
		m_strTitle = strTitle;
		m_strAddress = strAddress;
		m_nPosX = nPosX;
		m_nPosY = nPosY;
	}

	@Override
	public ResultData<T> call() throws Exception {
		WeatherDataMgr        weatherMgr = new WeatherDataMgr(m_strTitle, m_strAddress, m_nPosX, m_nPosY);
		m_WeatherData = weatherMgr.callData();
		GetResult().SetResultData((T) m_WeatherData);
		return GetResult();
	}
}
