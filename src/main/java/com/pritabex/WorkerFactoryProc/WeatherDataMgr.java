/*
 * Fetches the current weather for one position from a server with an HTTP POST and turns the JSON
 * reply into a ResultWeatherData. callData drives the flow: getServerURL converts the stored
 * position to WGS84 and builds the request URL, getAPIAuthority supplies the auth header, the
 * reply body is read in full, and ParseJsonToObject fills the result while ErrorHandler records
 * each return code. The error code and message are instance fields shared by ErrorHandler and the
 * catch blocks of callData, which copies them onto the result as its last step.
 */
package com.pritabex.WorkerFactoryProc;

import android.os.Build;
import android.util.Log;

import com.pritabex.sundo.inavi3d.solution.GeoTrans;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import tcon.auth.TconAuth;

public class WeatherDataMgr {
	/** 최신 실황 */
    private final String WEATHER_SERVER_ADDR = "https://weather.example/svc/get/weather";
	/**
	 * Title and address are copied onto the result only after a successful parse; X and Y are the
	 * input position that GeoTrans.WGS84_TWNor2LongLati converts to longitude and latitude.
	 */
	private String m_strTitle = "";
	private String m_strAddress = "";
	private int m_nPosX = 0;
	private int m_nPosY = 0;

	private static final int CONNECTION_TIME_OUT = 5000;
    private static final int READ_TIME_OUT = 5000;

	/**
	 * Error state written by ErrorHandler and by the catch blocks in callData; nothing resets it,
	 * so an instance used for a second call starts with the previous call's values.
	 */
	private int m_nErrCode = 0;
	private String m_strErrMsg = "";
	
	private String m_strDevicesModel = android.os.Build.MODEL;
	/**
	 * Set from the Content-Length header only when it is positive, so a reply without that header
	 * leaves it at 0 on a new instance.
	 */
	private int m_nRecvedDataBytes = 0;

	
    /**
     * 생성자
     * @param strTitle 현재 위치 명칭
     * @param strAddress 현재 위치 주소
     * @param nPosX X 좌표
     * @param nPosY Y 좌표
     */
    public WeatherDataMgr(String strTitle, String strAddress, int nPosX, int nPosY) {
        m_strTitle = strTitle;
        m_strAddress = strAddress;
        m_nPosX = nPosX;
        m_nPosY = nPosY;
    }

	/**
	 * 서버에서 날씨 정보를 받아온다.
	 * 
	 * @return 받아온 날씨 정보와 오류 코드, 오류 메시지
	 */
	public ResultWeatherData callData() {
		ResultWeatherData rstWeatherData = new ResultWeatherData();
		
		BufferedReader br = null;
		OutputStreamWriter writer = null;
		HttpURLConnection httpConn = null;
		
		try {
			String strURL = getServerURL();
			String strAuthority = getAPIAuthority();
			URL url = new URL(strURL);
			
			httpConn = (HttpURLConnection) url.openConnection();
            httpConn.setConnectTimeout(CONNECTION_TIME_OUT);
            httpConn.setReadTimeout(READ_TIME_OUT);
            httpConn.setDoOutput(true);
            httpConn.setRequestMethod("POST");
            httpConn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            httpConn.setUseCaches(false);

            httpConn.addRequestProperty("API-AuthKey", strAuthority);
            httpConn.addRequestProperty("source", "Smartphone");
            httpConn.addRequestProperty("device", m_strDevicesModel);

            
            // getInputStream sends the request and waits for the reply, so a connect or read
            // taking longer than 5000 ms, or an HTTP error status, ends up in the IOException
            // catch below.
            br = new BufferedReader(new InputStreamReader(httpConn.getInputStream(),"UTF-8"));
            
            int nRecvedLen = httpConn.getContentLength();
            if(nRecvedLen > 0) {
                m_nRecvedDataBytes = nRecvedLen;
            }
            
			// read data from server
            String strReadData = new String();
			char acHttpData[] = new char[4096];
			int nReadedByte = 0;
			// Reads up to 4096 chars per pass and waits 100 ms after each; a 10,000-char reply
			// read in full buffers takes three passes (4096, 4096, 1808) and about 300 ms of
			// sleep.
			while( (nReadedByte = br.read(acHttpData)) != -1 ) {
				String strRead = String.copyValueOf(acHttpData, 0, nReadedByte);
				strReadData = strReadData + strRead;
				Thread.sleep(100);
			}
			
			// parsing to Object
			if( ParseJsonToObject(strReadData, rstWeatherData) ) {
				rstWeatherData.m_strTitle = m_strTitle;
				rstWeatherData.m_strAddress = m_strAddress;
			}
			else {
				rstWeatherData.clear();
			}
		} catch (MalformedURLException e) {
			Log.e("naviWeather", "MalformedURLexception occured!!" + e.getMessage());
			rstWeatherData.clear();
			m_nErrCode = ResultWeatherData.RET_ERR_MALFORMEDURL_EXCEPTION;
			m_strErrMsg = e.getMessage();
		} catch (IOException e) {
			Log.e("naviWeather", "IOException occured!!" + e.getMessage());
			rstWeatherData.clear();
			m_nErrCode = ResultWeatherData.RET_ERR_IO_EXCEPTION;
			m_strErrMsg = e.getMessage();
		} catch (InterruptedException e) {
            // Restores the interrupt flag so code further up the call chain can still see the
            // interruption.
            Thread.currentThread().interrupt();
            Log.e("naviWeather", "InterruptedException occured!!" + e.getMessage());
            rstWeatherData.clear();
            m_nErrCode = 20000;
            m_strErrMsg = e.getMessage();
        } catch (JSONException e) {
            Log.e("naviWeather", "JSONException occured!!" + e.getMessage());
            rstWeatherData.clear();
            m_nErrCode = 20000;
            m_strErrMsg = e.getMessage();
        } finally {
            // The reader is closed before the connection is dropped, and close failures are
            // ignored so the result is still returned.
            try {
                if (writer != null) writer.close();
                if (br != null) br.close();
                if (httpConn != null) httpConn.disconnect();
            } catch (IOException e) {
            } catch (Exception e) {
			}
		}

		// Runs after every catch path, so the recorded code and message are set on the result even
		// after clear().
		rstWeatherData.m_nErrorCode = m_nErrCode;
		rstWeatherData.m_strErrorMsg = m_strErrMsg;

		return rstWeatherData;
	}
	
	/**
	 * Returns null when TconAuth has no instance; that null is then passed as the API-AuthKey
	 * header value.
	 */
	private String getAPIAuthority() {
        TconAuth ta = TconAuth.getInstance();
        return ta == null ? null : ta.getAuthString();
	}

	/**
	 * Builds base/now/lat,lon with six decimals, latitude first; for latitude 37.5 and longitude
	 * 127.0 the path ends in now/37.500000,127.000000.
	 */
	private String getServerURL() {
	    double dbWGS84lon = 0.0;
	    double dbWGS84lat = 0.0;
	    // One-element arrays act as output parameters; if the conversion throws, both values stay
	    // 0.0 and the URL asks for 0.000000,0.000000.
	    try {
	        double[] pdbWGS84Lon = new double[1];
	        double[] pdbWGS84Lat = new double[1];
    	    GeoTrans.WGS84_TWNor2LongLati(m_nPosX, m_nPosY, pdbWGS84Lon, pdbWGS84Lat);
            dbWGS84lon = pdbWGS84Lon[0];
            dbWGS84lat = pdbWGS84Lat[0];
	    } catch(Exception e) {
	    }

        // 좌표는 로캘과 무관하게 소수점(.)으로 표기
        return String.format(Locale.US, "%s/%s/%f,%f", WEATHER_SERVER_ADDR, "now", dbWGS84lat, dbWGS84lon);
	}
	
	private boolean ParseJsonToObject(String strReadData, ResultWeatherData rstWeatherData) throws JSONException {
		boolean bRet = false;
		try {
			JSONObject jso = new JSONObject(strReadData);
			
			// 날씨정보 정상여부 체크
			int nRetCode= jso.getInt("retcode");
			// Both the top-level retcode and the retcode inside "now" must be success before any
			// weather field is read; a missing key makes the getters throw JSONException, which
			// reaches callData.
			if( !ErrorHandler(nRetCode) ) { // 정상
				JSONObject jsoNow = jso.getJSONObject("now");
				nRetCode = jsoNow.getInt("retcode");
				if( !ErrorHandler(nRetCode) ) {
					// 날씨 정보
					String strRegion = jsoNow.getString("point_name");
					String strWindDir = jsoNow.getString("wind_dir");
					String strWindSpeed = jsoNow.getString("wind_speed");
					String strTemperature = jsoNow.getString("temperature");
					String strHumidity = jsoNow.getString("rel_humidity");
					String strWeather = jsoNow.getString("wx");
					int nWeatherCode = jsoNow.getInt("wti_code");
					
					rstWeatherData.m_strRegion = strRegion;
					rstWeatherData.m_strTemperature = strTemperature;
					rstWeatherData.m_strWeather = strWeather;
					rstWeatherData.m_strWindDir = strWindDir;
					rstWeatherData.m_strWindSpeed = strWindSpeed;
					rstWeatherData.m_strHumidity = strHumidity;
					rstWeatherData.m_nWeatherCode = nWeatherCode;
					
					bRet = true;
				}
			}
		} catch (Throwable e) {
		    throw e;
		}

		return bRet;
	}

	/**
	 * Stores every code in m_nErrCode and returns true for any code except RET_SUCCESS. A code not
	 * in the switch keeps the earlier message, so a top-level success followed by an unknown inner
	 * code yields that code with the success message.
	 */
	private boolean ErrorHandler(int nRetCode) {
		boolean bIsError = true;

		try {
			m_nErrCode = nRetCode;

			switch (nRetCode) {
			case ResultWeatherData.RET_SUCCESS:
				m_strErrMsg = "성공";
				bIsError = false;
				break;
			case ResultWeatherData.RET_ERR_NO_DATA:
				m_strErrMsg = "조회결과 없음";
				break;
			case ResultWeatherData.RET_ERR_INPUT_PARAMETER:
				m_strErrMsg = "입력 파라미터 오류";
				break;
			case ResultWeatherData.RET_ERR_X_Y_RANGE:
				m_strErrMsg = "위경도 형식, 범위 오류(입력 파라미터)";
				break;
			case ResultWeatherData.RET_ERR_AUTH_FAILED:
				m_strErrMsg = "인증 실패";
				break;
			case ResultWeatherData.RET_ERR_USE_INVALID_FUNC:
				m_strErrMsg = "잘못된 메소드 사용";
				break;
			case ResultWeatherData.RET_ERR_DB_CONNECTION:
				m_strErrMsg = "DB 커넥션 실패";
				break;
			case ResultWeatherData.RET_ERR_DB_QUERY:
				m_strErrMsg = "DB 쿼리 실패";
				break;
			case ResultWeatherData.RET_ERR_THIS_VER_LATEST:
				m_strErrMsg = "최신버전 데이터 없음(현재 버전이 최신버전임)";
				break;
			case ResultWeatherData.RET_ERR_FILE_NOT_FOUND:
				m_strErrMsg = "파일이 존재하지 않음";
				break;
			case ResultWeatherData.RET_ERR_UNKNOWN:
				m_strErrMsg = "알수 없는 오류";
				break;
			default:
				break;
			}
		} catch (Exception e) {

		}

		return bIsError;
	}
}
