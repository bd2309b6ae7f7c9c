package com.pritabex.WorkerFactoryProc;

/**
 * Plain holder for one weather reply: display strings for region, temperature, conditions, wind
 * and humidity, a weather code, and the API error code and message checked against the constants
 * below.
 */
public class ResultWeatherData {	
	// Error Code
	public static final int RET_SUCCESS = 0;
	public static final int RET_ERR_INPUT_PARAMETER = 101;
	public static final int RET_ERR_X_Y_RANGE = 102;
	public static final int RET_ERR_AUTH_FAILED = 103;	
	public static final int RET_ERR_USE_INVALID_FUNC = 104;	
	public static final int RET_ERR_DB_CONNECTION = 200;
	public static final int RET_ERR_DB_QUERY = 201;
	public static final int RET_ERR_FILE_NOT_FOUND = 401;	
	public static final int RET_ERR_THIS_VER_LATEST = 400;
	/**
	 * Note that 100 means no data here, while success is 0.
	 */
	public static final int RET_ERR_NO_DATA = 100;
	public static final int RET_ERR_UNKNOWN = 900;	
	public static final int RET_ERR_IO_EXCEPTION = 20000;
	public static final int RET_ERR_MALFORMEDURL_EXCEPTION = 20001;
	public static final int RET_ERR_JSON_EXCEPTION = 20002;
	
	public String m_strTitle = "";				//뉴스 제목
	public String m_strAddress = "";			//뉴스 출처
	public String m_strRegion = "";				//지역
	public String m_strTemperature = "";		//온도
	public String m_strWeather = "";			//날씨
	public String m_strWindDir = "";			//풍향
	public String m_strWindSpeed = "";			//풍속
	public String m_strHumidity = "";			//습도
	public int    m_nWeatherCode = 0;			//날씨코드
	
	/**
	 * -1 matches none of the listed codes, so a new or cleared object can be told apart from one
	 * that got any API answer.
	 */
	public int    m_nErrorCode = -1;			//API Error Code	
	public String m_strErrorMsg = "";			//API Error Msg
	
	// 데이터 초기화
	public void clear(){
		// Values match the field initializers, so a cleared object looks like a new one.
		m_strTitle = "";
		m_strAddress = "";
		m_strRegion = "";
		m_strTemperature = "";
		m_strWeather = "";
		m_strWindDir = "";
		m_strWindSpeed = "";
		m_strHumidity = "";
		m_nWeatherCode = 0;
		m_nErrorCode = -1;
		m_strErrorMsg = "";
	}
}
