/*
 * Fetches nearby fuel station prices from an HTTP service and turns the JSON reply into
 * OilSearchResultData lists. Callers set position, brand, sort, radius and mode through the
 * setters, then call callData. callData builds the form parameters, picks the URL, POSTs, reads
 * the reply and hands it to one of two parsers. In plain mode each row becomes a new result tagged
 * with an eight-way direction sector. In coordinate mode the rows are matched against the list
 * given to SetOilList and prices are copied onto those objects. All state lives in instance
 * fields, and each callData overwrites the previous call's error and byte counts.
 */
package com.pritabex.WorkerFactoryProc;

import android.util.Log;

import com.pritabex.sundo.inavi3d.inavidata.OilSearchResultData;
import com.pritabex.sundo.inavi3d.solution.GeoTrans;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.ListIterator;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tcon.auth.TconAuth;

public class OilDataMgr {
	
	/**
	 * Filled from the reply's updatetime by either parser; stays null until some call parses a
	 * successful reply.
	 */
	private				String								m_strOPINETupdateDate;			//	OPINET 자료(오피넷 자료) update 시간
	private				String								m_strResFormat 		= "json";	//	응답 형식
	private				String								m_strDevicesModel 	= android.os.Build.MODEL;	//	요청기기 모델명
	private				int									m_nPosX					= 196385;	//	중심점 X
	private				int									m_nPosY					= 526933;	//	중심점 Y
	private				int									m_nRadius				= 50000;	//	검색반경(미터)
	private				int									m_nPoleOpt				= POLE_TYPE_ALL;	//	POLE_TYPE_...
	private				int									m_nSortOpt				= SORT_OPT_DIST;	//	SORT_OPT_...(정렬순서옵션)
	private				int									m_nReqCnt				= 100;		//	요청하는 자료수
	/**
	 * Sent as locopt only in plain mode; the coordinate request body does not include it.
	 */
	private				int									m_nLocationPositionType	= LOCATION_POSITION_TYPE_TW_NORMAL; //	LOCATION_POSITION_TYPE_...(입력/반환 좌표 위치 타입)
	/**
	 * Reset to RET_SUCCESS by InitData at the start of each callData, then overwritten by
	 * ErrorHandler, the no-rows check or one of the exception handlers.
	 */
	private				int									m_nErrCode				= RET_SUCCESS;
	private				String								m_strErrMsg;
	/**
	 * Only set when the server reports a positive Content-Length; otherwise it stays 0 for that
	 * call.
	 */
	private				int									m_nRecvedDataBytes  	= 0;				//	전송량 측정용
	private				int									m_nSendedDataBytes  	= 0;				//	전송량 측정용
	/**
	 * True selects the coordinate request: GetServerUrl, the parameter builder and the parser all
	 * branch on this flag, so set it before callData together with SetOilList.
	 */
	private				boolean								m_bIsCoord				= false;			//	좌표값 넣어서 요청하는 구조
	/**
	 * Holds a copy of the caller's list. ParseJsonToObjectCoord removes each matched item from it,
	 * so after a call it holds only the items that got no price.
	 */
	private				LinkedList<OilSearchResultData>		m_listOil               = null;

	/**
	 * Sent as the version parameter in plain mode. While it is null, URLEncoder.encode throws
	 * NullPointerException, and callData ends in its generic catch with RET_ERR_UNKNOWN.
	 */
	private				String								m_strVersion				= null;

	
	/**
	 * Both limits are in milliseconds; one applies to connecting and the other to each read.
	 */
	private static final int								CONNECTION_TIME_OUT		= 5000;
	private static final int								READ_TIME_OUT			= 5000;	
	/**
	 * Plain-mode requests append the brand code and position to this base path instead of sending
	 * them as body parameters.
	 */
	private static final String								OIL_SERVER_ADDR			= "https://oil.service.example/svc/get/gas_station/";
	private static final String								OIL_SERVER_ADDR_COORD	= "https://oil.service.example/svc/get/gas_station_coord";
	
	public static final int								LOCATION_POSITION_TYPE_WGS84		= 0;	//	WGS84(GPS)
	public static final int								LOCATION_POSITION_TYPE_TW_NORMAL	= 1;	//	PritaBex(내비맵상의 좌표)
	
	public static final int								SORT_OPT_DIST					    = 0;	//	거리순
	public static final int			                    SORT_OPT_NORMAL_GASOL_COST          = 1;    //  일반휘발유가격순(OPINET(오피넷, 교통에너지 정보센터) 가격)
	public static final int								SORT_OPT_HIGH_GASOL_COST			= 2;	//	고급휘발유가격순(OPINET 가격)
	public static final int								SORT_OPT_DIESEL_COST				= 3;	//	경유가격순(OPINET 가격)
	public static final int								SORT_OPT_LPG_COST					= 4;	//	LPG가격순(OPINET 가격)
	
	public static final int								POLE_TYPE_ALL						= 0;	//	전체(OIL + LPG)
	public static final int								POLE_TYPE_ALL_OIL					= 1;	//	ALL OIL
	public static final int								POLE_TYPE_ALL_LPG					= 2;	//	ALL LPG
	public static final int								POLE_TYPE_SK						= 10;	//	SK ENG
	public static final int								POLE_TYPE_SK_OIL					= 11;	//	SK OIL
	public static final int								POLE_TYPE_SK_LPG					= 12;	//	SK LPG
	public static final int								POLE_TYPE_S_OIL						= 20;	//	S-OIL ...
	public static final int								POLE_TYPE_S_OIL_OIL					= 21;	
	public static final int								POLE_TYPE_S_OIL_LPG					= 22;
	public static final int								POLE_TYPE_H_OIL						= 30;	//	현대오일뱅크
	public static final int								POLE_TYPE_H_OIL_OIL					= 31;	
	public static final int								POLE_TYPE_H_OIL_LPG					= 32;
	public static final int								POLE_TYPE_GS						= 40;	//	GS
	public static final int								POLE_TYPE_GS_OIL					= 41;
	public static final int								POLE_TYPE_GS_LPG					= 42;
	public static final int								POLE_TYPE_NH_OIL					= 51;	//	NH농협
	public static final int								POLE_TYPE_E1						= 62;	//	E1(LPG 전용)
	public static final int								POLE_TYPE_FRUGAL					= 71;
	
	//	리턴값
	public static final int								RET_SUCCESS							= 0;	//  성공
	/**
	 * Codes below 20000 come from the server's retcode; 100 is also set locally when a successful
	 * reply has no rows.
	 */
	public static final int								RET_ERR_NO_DATA						= 100;	//  조회 결과 없음
	public static final int								RET_ERR_INPUT_PARAMETER				= 101;	//	입력 파라미터 오류
	public static final int								RET_ERR_X_Y_RANGE					= 102;	//  위경도 형식, 범위 오류(입력 파라미터)
	public static final int								RET_ERR_AUTH_FAILED					= 103;	//  인증 실패
	public static final int								RET_ERR_USE_INVALID_FUNC			= 104;	//  잘못된 메소드 사용(입력 파라미터)
	public static final int								RET_ERR_DB_CONNECTION				= 200;	//  DB 커넥션 실패
	public static final int								RET_ERR_DB_QUERY					= 201;	//  DB 쿼리 실패
	public static final int								RET_ERR_THIS_VER_LATEST				= 400;	//	최신버전 데이터 없음(현재 버전이 최신버전임)
	public static final int								RET_ERR_FILE_NOT_FOUND				= 401;	//	파일이 존재하지 않음
	public static final int								RET_ERR_UNKNOWN						= 900;	//	알수 없는 오류
	
	/**
	 * Codes from 20000 up are set only by callData's exception handlers, never taken from the
	 * server.
	 */
	public static final int								RET_ERR_IO_EXCEPTION				= 20000;	//	IO exception occured
	public static final int								RET_ERR_MALFORMEDURL_EXCEPTION		= 20001;	//	MalformedURL exception occured
	public static final int								RET_ERR_JSON_EXCEPTION				= 20002;	//	JSON parsing exception occured

    public OilDataMgr(){
    }

    /**
     * GetServerUrl always passes these positions through GeoTrans conversion before building the
     * URL.
     */
    public OilDataMgr(int nPosX, int nPosY, int nPoleOpt, int nSortOpt){
        m_nPosX     = nPosX;
        m_nPosY     = nPosY;
        m_nPoleOpt  = nPoleOpt;
        m_nSortOpt  = nSortOpt;
    }

	/**
	 * Runs one request and returns the parsed stations, or null on any failure; the cause is then
	 * readable through GetLastErrorCode and GetLastErrorMsg. In coordinate mode SetOilList must be
	 * called first, because both the parameter builder and the result sizing read m_listOil.
	 */
	public ArrayList<OilSearchResultData> callData( ) {
		OutputStreamWriter  wr  = null;
        BufferedReader      br  = null;
	    HttpURLConnection   uc  = null;

	    ArrayList<OilSearchResultData>	arrResData = null;
	    
    	try {
    		// Clears the previous call's error and byte counters, so the getters describe only
    		// this call.
    		InitData();
    		URL url = null;

    		boolean retStataus = false;
    		
    		//  요청 파라미터 생성
    		String strParam = null;
    		if( m_bIsCoord ) {
    			strParam = GetCoordRequestParameter();
			} else {
				strParam = GetRequestParameter();
			}
    		// Null when TconAuth has no instance.
    		String strAPIAuthKey = GetAPIAuthKey();

            // A null parameter string means encoding failed; the method then returns null without
            // touching the network, and the error code stays RET_SUCCESS.
            if( strParam != null ) {
        		String  strServerUrl = GetServerUrl();
        		url = new URL(strServerUrl);

                uc = (HttpURLConnection)url.openConnection();
                uc.setConnectTimeout(CONNECTION_TIME_OUT);
                uc.setReadTimeout(READ_TIME_OUT);

                //  parameter write start
                uc.setDoOutput(true);
            	uc.setRequestMethod("POST"); 
            	uc.setRequestProperty("Content-Type", "application/x-www-form-urlencoded"); 
                uc.setUseCaches(false);   // POST
                uc.addRequestProperty("API-AuthKey", strAPIAuthKey);    //  API 인증키
                uc.addRequestProperty("source" , "Smartphone");     //  자료 get/set 주체
                uc.addRequestProperty("device" , m_strDevicesModel);//  요청기기 모델명
		        
		        // The body must be written and closed before getInputStream, which sends the
		        // request and reads the response. The body keeps the leading ampersand its builder
		        // produces.
		        wr = new OutputStreamWriter(uc.getOutputStream());
		        wr.write(strParam);
		        wr.flush();
		        wr.close();
		        
		        // Counts the body's bytes in the platform default charset, the same one the writer
		        // above uses.
		        m_nSendedDataBytes += strParam.getBytes().length;
		   
                br = new BufferedReader(new InputStreamReader(uc.getInputStream(), "UTF-8"));
                // getContentLength returns -1 when the header is absent, so the received count
                // then stays 0.
                int nRecvedLen = uc.getContentLength();
                if(nRecvedLen > 0) {
	                m_nRecvedDataBytes = nRecvedLen; 	//	자료량 측정용
                }
                
                int				nReadedByte	= 0;
                String			strRetText	= new String();
                char[]			szData		= new char[4096];
                // Reads up to 4096 chars at a time and appends each chunk, sleeping 100 ms after
                // every chunk. A 10000-char reply needs at least three reads, so at least 300 ms
                // of sleep.
                while( (nReadedByte = br.read(szData)) != -1) {
	                strRetText = String.format("%s%s", strRetText, String.copyValueOf(szData, 0, nReadedByte));
	                Thread.sleep(100);
                }
                
                // Coordinate mode sizes the result to the requested list, because every item in it
                // ends up in the result whether or not it got a price.
                if (m_bIsCoord) {
                	arrResData = new ArrayList<OilSearchResultData>(m_listOil.size());
                	retStataus = ParseJsonToObjectCoord(strRetText, arrResData);	//	JSON 파싱 후 객체화
                } else {
                	arrResData = new ArrayList<OilSearchResultData>();
                	retStataus = ParseJsonToObject(strRetText, arrResData);	//	JSON 파싱 후 객체화
                }

                if( retStataus == true ) {
	                br.close();
	                uc.disconnect();    
	        		return arrResData;
                } else {
	                if (wr != null) {wr.close();}
	                if (br != null) {br.close();}
	                if (uc != null) {uc.disconnect();}
	        		return null;
                }
            } else {
            	return null;
            }

        } catch( MalformedURLException ex) {
        	Log.e("oillog", "MalformedURLexception occured!!" + ex.getMessage());
        	m_nErrCode = RET_ERR_MALFORMEDURL_EXCEPTION;
        	m_strErrMsg = ex.getMessage();
        	return null;
        } catch( IOException ex) {
        	Log.e("oillog", "IOexception occured!!" + ex.getMessage());
        	m_nErrCode = RET_ERR_IO_EXCEPTION;
        	m_strErrMsg = ex.getMessage();
        	return null;
        } catch( JSONException ex) {
        	Log.e("oillog", "JSON exception occured!!" + ex.getMessage());
        	m_nErrCode = RET_ERR_JSON_EXCEPTION;
        	m_strErrMsg = ex.getMessage();
        	return null;
        } catch( Exception ex) {
        	Log.e("oillog", "exception occured!!" + ex.getMessage());
        	m_nErrCode = RET_ERR_UNKNOWN;
        	m_strErrMsg = ex.getMessage();
        	return null;        	
        } finally{
        	// Runs after every return above, including the success path, so these closes can
        	// repeat earlier ones; any exception they throw is dropped.
        	try{
                 if( wr != null ) {wr.close();}
                 if( br != null ) {br.close();}
                 if( uc != null ) {uc.disconnect();}
        	} catch(IOException ex) {
        	} catch(Exception ex) {
        	}
        }
	}
	
	private void InitData() {
		m_nErrCode				= RET_SUCCESS;
		m_strErrMsg 			= "";
		m_nRecvedDataBytes  	= 0;				//	전송량 측정용
		m_nSendedDataBytes  	= 0;				//	전송량 측정용		
	}

	/**
	 * Fills prices onto the caller's stations by position. The first station whose converted
	 * position equals a row's gets that row's prices and brand code, moves to arrResData and is
	 * removed from m_listOil, so no later row can match it again.
	 */
	private	boolean	ParseJsonToObjectCoord(String strRetText, ArrayList<OilSearchResultData>	arrResData) throws JSONException {
		
		boolean bRetVal = false;
		
		JSONObject jso = new JSONObject(strRetText);
		int nRetCode = jso.getInt("retcode");
		String strRetMsg = jso.getString("retmsg");
		// A non-success retcode stops parsing before updatetime or rows are read; ErrorHandler has
		// already set the code and message.
		if( ErrorHandler(nRetCode, strRetMsg ) == false) {
			return false;
		}
		
		String strOPINETupTime = jso.getString("updatetime");
		m_strOPINETupdateDate =	strOPINETupTime;
		
		int	nRowCnt = 0;
        JSONArray jsArr = jso.getJSONArray("row");
        if(jsArr != null)
        	nRowCnt = jsArr.length();
        // A successful retcode with no rows is still a failure: the code becomes RET_ERR_NO_DATA,
        // and callData returns null, so in coordinate mode even the unpriced stations are not
        // returned.
        if(nRowCnt == 0){
    		m_nErrCode = RET_ERR_NO_DATA;
    		m_strErrMsg = "조회결과 없음";
    		return false;
        }
         
        int nPosX = 0;
        int nPosY = 0;
        for( int nRowIdx=0; nRowIdx<nRowCnt; nRowIdx++) {
            //  위치 정보
            
        	int nPole = jsArr.getJSONObject(nRowIdx).getInt("pole");
        	int nGnPrice = jsArr.getJSONObject(nRowIdx).getInt("gn_price");
            int nDPrice  = jsArr.getJSONObject(nRowIdx).getInt("d_price");
            int nLPrice  = jsArr.getJSONObject(nRowIdx).getInt("l_price");
            
            double dbLon = jsArr.getJSONObject(nRowIdx).getDouble("longitude");
            double dbLat = jsArr.getJSONObject(nRowIdx).getDouble("latitude");
            
            // Converted exactly as ParseJsonToObject does, and matching below needs both integers
            // to be equal. For example, longitude 100.9 gives (int)121.08 = 121, and latitude 50.7
            // gives 50.
            nPosX = (int) (dbLon * 1.2);
            nPosY = (int) dbLat;
            
            //	요청한 coordi 전체 list 돌면서 좌표 같은놈 찾고, 그놈의 가격정보를 등록하자.
            ListIterator<OilSearchResultData> it = m_listOil.listIterator(); // 리스트의 시작부터 순서로
            boolean bFindData = false;
         	while(it.hasNext()) // 다음 원소가 존재한다면
         	{
         		OilSearchResultData o = it.next(); // 다음 원소를 가져와서
         		if( o.getPosX() == nPosX && o.getPosY() == nPosY){	//	위도, 경도 비교
         			//	가격 등록하자.
         			o.setGnPrice(nGnPrice);
         			o.setDieselPrice(nDPrice);
         			o.setLPGPrice(nLPrice);
         			o.setBrandCode(nPole);
         			
         			bFindData = true;
         			arrResData.add(o);
         			break;
         		}
         	}
         	
         	// Removing through the iterator after the break is valid, because it still refers to
         	// the element just returned by next.
         	if(bFindData){
                it.remove();
         	}
        }
        //	가격 정보를 못 찾은 나머지 항목도 결과에 추가
        arrResData.addAll(m_listOil);
		
		bRetVal = true;
		return bRetVal;
	}

	/**
	 * Builds a new OilSearchResultData for every reply row, in reply order. Each reads all four
	 * fuel prices with their update times, the server's distance in meters, and the position
	 * converted to integers.
	 */
	private	boolean	ParseJsonToObject(String strRetText, ArrayList<OilSearchResultData>	arrResData) throws JSONException {
		boolean bRetVal = false;
		
		JSONObject jso = new JSONObject(strRetText);
		int nRetCode = jso.getInt("retcode");
		String strRetMsg = jso.getString("retmsg");
		if( ErrorHandler(nRetCode, strRetMsg ) == false) {
			return false;
		}
		
		String strOPINETupTime = jso.getString("updatetime");
		m_strOPINETupdateDate =	strOPINETupTime;
		
		int	nRowCnt = 0;
        JSONArray jsArr = jso.getJSONArray("row");
        if(jsArr != null)
        	nRowCnt = jsArr.length();
        if(nRowCnt == 0){
    		m_nErrCode = RET_ERR_NO_DATA;
    		m_strErrMsg = "조회결과 없음";
    		return false;
        }
        
        for( int nRowIdx=0; nRowIdx<nRowCnt; nRowIdx++) {
        	int nOpwId = jsArr.getJSONObject(nRowIdx).getInt("opwid");
        	String strOpwName = jsArr.getJSONObject(nRowIdx).getString("opwname");
        	int nPole = jsArr.getJSONObject(nRowIdx).getInt("pole");
        	int nGnPrice = jsArr.getJSONObject(nRowIdx).getInt("gn_price");
        	String strGnUpdateTime = jsArr.getJSONObject(nRowIdx).getString("gn_updatetime");
        	int nGpPrice = jsArr.getJSONObject(nRowIdx).getInt("gp_price");
        	String strGpUpdateTime = jsArr.getJSONObject(nRowIdx).getString("gp_updatetime");
        	int nDPrice  = jsArr.getJSONObject(nRowIdx).getInt("d_price");
        	String strDUpdateTime = jsArr.getJSONObject(nRowIdx).getString("d_updatetime");
        	int nLPrice  = jsArr.getJSONObject(nRowIdx).getInt("l_price");
        	String strLUpdateTime = jsArr.getJSONObject(nRowIdx).getString("l_updatetime");
            
            //  위치 정보
            double dbLon = jsArr.getJSONObject(nRowIdx).getDouble("longitude");
            double dbLat = jsArr.getJSONObject(nRowIdx).getDouble("latitude");
            int		nDistMeter	= jsArr.getJSONObject(nRowIdx).getInt("distance");
            // The sector compares the stored center with the truncated raw longitude and latitude,
            // with rotation 0.
            int		nAngle		= LocationItemAngleCalculate(0, m_nPosX, m_nPosY, (int)dbLon, (int)dbLat);
            
            //	위치정보 객체 생성 후, list에 추가
            arrResData.add(new OilSearchResultData(nAngle, nOpwId, strOpwName, nPole,nGnPrice,strGnUpdateTime, nGpPrice, strGpUpdateTime,nDPrice,strDUpdateTime,nLPrice,strLUpdateTime, (int)(dbLon*1.2), (int)dbLat, nDistMeter, 0));
        }
        
		bRetVal = true;
		return bRetVal;
	}
	
	/**
	 * Stores the server's code and message, then replaces the message with a fixed Korean text for
	 * each known code. Returns true only for RET_SUCCESS; a code missing from the switch keeps the
	 * server's own message and returns false.
	 */
	private	boolean	ErrorHandler(int	nRetCode, String 	strRetMsg) {
		boolean	bRetVal = false;
		
		try{
			m_nErrCode	= nRetCode;
			m_strErrMsg	= strRetMsg;
			switch( nRetCode ) {
			case RET_SUCCESS:
				m_strErrMsg	= "성공";
				bRetVal		= true;
				break;
			case RET_ERR_NO_DATA:
				m_strErrMsg	= "조회결과 없음";
				break;
			case RET_ERR_INPUT_PARAMETER:
				m_strErrMsg	= "입력 파라미터 오류";
				break;
			case RET_ERR_X_Y_RANGE:
				m_strErrMsg	= "위경도 형식, 범위 오류(입력 파라미터)";
				break;
			case RET_ERR_AUTH_FAILED:
				m_strErrMsg	= "인증 실패";
				break;
			case RET_ERR_USE_INVALID_FUNC:
				m_strErrMsg	= "잘못된 메소드 사용";
				break;
			case RET_ERR_DB_CONNECTION:
				m_strErrMsg	= "DB 커넥션 실패";
				break;
			case RET_ERR_DB_QUERY:
				m_strErrMsg	= "DB 쿼리 실패";
				break;
			case RET_ERR_THIS_VER_LATEST:
				m_strErrMsg	= "최신버전 데이터 없음(현재 버전이 최신버전임)";
				break;
			case RET_ERR_FILE_NOT_FOUND:
				m_strErrMsg	= "파일이 존재하지 않음";
				break;
			case RET_ERR_UNKNOWN:
				m_strErrMsg	= "알수 없는 오류";
				break;
			}
		} catch(Exception ex)	{
			;
		}
		
		return bRetVal;
	}
	
	/**
	 * Builds one coordi=x,y pair per station in list order, each prefixed with &. Only x and y are
	 * encoded, and the comma stays literal: stations at (10,20) and (30,40) give
	 * &coordi=10,20&coordi=30,40. An empty list yields an empty string rather than null, so the
	 * request is still sent.
	 */
	private	String	GetCoordRequestParameter(){
		
		int nCount;
		String     strParam = new String();
		
		nCount = m_listOil.size();
		
		for(int i=0; i<nCount; i++){
		    try {
		    	strParam = String.format("%s&%s=%s,%s", strParam, URLEncoder.encode("coordi", "UTF-8"), URLEncoder.encode(Integer.toString(m_listOil.get(i).getPosX()), "UTF-8"), URLEncoder.encode(Integer.toString(m_listOil.get(i).getPosY()), "UTF-8"));
		    } catch (UnsupportedEncodingException e) {
		        e.printStackTrace();
		        return null;
		    }
		}
		return strParam;
	}
	
	/**
	 * The sort option is zero-padded to two digits, so SORT_OPT_DIESEL_COST 3 is sent as 03.
	 * Position, radius and brand travel in the URL instead, via GetServerUrl.
	 */
	private	String	GetRequestParameter() {
		String     strParam = new String();
		
		//  요청 파라미터 생성
	    try {
	    	strParam = String.format("&%s=%s", URLEncoder.encode("sortopt", "UTF-8"), URLEncoder.encode(String.format("%02d", m_nSortOpt), "UTF-8"));
	    	strParam = String.format("%s&%s=%s", strParam, URLEncoder.encode("reqcnt", "UTF-8"), URLEncoder.encode(Integer.toString(m_nReqCnt), "UTF-8"));
	    	strParam = String.format("%s&%s=%s", strParam, URLEncoder.encode("locopt", "UTF-8"), URLEncoder.encode(Integer.toString(m_nLocationPositionType), "UTF-8"));
	        strParam = String.format("%s&%s=%s", strParam, URLEncoder.encode( "version", "UTF-8" ), URLEncoder.encode( m_strVersion, "UTF-8" ));
	    } catch (UnsupportedEncodingException e) {
	        e.printStackTrace();
	        return null;
	    }
	    return strParam;
	}

	public	int		GetLastErrorCode(){
		return	m_nErrCode;
	}

	public	String	GetLastErrorMsg(){
		return	m_strErrMsg;
	}

	public	void	SetResponseType(String strResType){
		m_strResFormat = strResType;
	}
	
	public	String	GetResponseType(){
		return	m_strResFormat;
	}

	public	void	SetDeviceModelName(String strDeviceModel){
		m_strDevicesModel 		= strDeviceModel;
	}

	public	String	GetDeviceModelName(){
		return	m_strDevicesModel ;
	}
	
	public	void    SetPosX(int nX){
	    m_nPosX = nX;
	}
	
	public  int GetPosX()   {
	    return m_nPosX;
	}

    public  void    SetPosY(int nY)    {
        m_nPosY = nY;
    }
    
    public  int GetPosY()  {
        return m_nPosY;
    }

    public  void    SetRadius(int nRadius)  {
    	m_nRadius = nRadius;
    }

    public  int     GetRadius() {
        return  m_nRadius;
    }

	/**
	 * Maps a brand label and fuel type to a POLE_TYPE code. oiltype must equal "LPG" exactly to
	 * use the LPG table; anything else uses the oil table. E1 exists only for LPG and 농협 only for
	 * oil. An unmatched label leaves -1, which GetServerUrl formats as "-01".
	 */
	public	void	SetPoleOpt(String polestr, String oiltype){
		m_nPoleOpt	= -1;
		if(oiltype.compareTo("LPG")==0){	//	lpg
			if(polestr.compareTo("전체") == 0)
				m_nPoleOpt = POLE_TYPE_ALL_LPG;
			else if(polestr.compareTo("SK") == 0)
				m_nPoleOpt = POLE_TYPE_SK_LPG;
			else if(polestr.compareTo("S-OIL") == 0)
				m_nPoleOpt = POLE_TYPE_S_OIL_LPG;
			else if(polestr.compareTo("현대") == 0)
				m_nPoleOpt = POLE_TYPE_H_OIL_LPG;
			else if(polestr.compareTo("GS") == 0)
				m_nPoleOpt = POLE_TYPE_GS_LPG;
			else if(polestr.compareTo("E1") == 0)
				m_nPoleOpt = POLE_TYPE_E1;
		} else {
			if(polestr.compareTo("전체") == 0)
				m_nPoleOpt = POLE_TYPE_ALL_OIL;
			else if(polestr.compareTo("SK") == 0)
				m_nPoleOpt = POLE_TYPE_SK_OIL;
			else if(polestr.compareTo("S-OIL") == 0)
				m_nPoleOpt = POLE_TYPE_S_OIL_OIL;
			else if(polestr.compareTo("현대") == 0)
				m_nPoleOpt = POLE_TYPE_H_OIL_OIL;
			else if(polestr.compareTo("GS") == 0)
				m_nPoleOpt = POLE_TYPE_GS_OIL;
			else if(polestr.compareTo("농협") == 0)
				m_nPoleOpt = POLE_TYPE_NH_OIL;
		}
	}
	
	public	int	GetPoleOpt(){
	    return  m_nPoleOpt;
	}

	public	void	SetSortOpt(int nSortOpt){
	    m_nSortOpt  = nSortOpt;
	}

    public  int         GetSortOpt(){
        return  m_nSortOpt;
    }
    
    public  void     SetRequestCount(int nReqCnt){
    	m_nReqCnt = nReqCnt;
    }

    public  int     GetRequestCount(){
    	return  m_nReqCnt;
    }

    public  void	SetVersion(String version){
    	m_strVersion = version;
    }
    
    /**
     * Returns the whole-degree bearing from (x1,y1) to (x2,y2), clockwise from the +y axis. For
     * example, dx=1, dy=1 gives 45; dx=-1, dy=1 gives 315; dx=1, dy=-1 gives 135. When dy is 0 it
     * gives 90 for dx>0 and 270 otherwise, including when both points are the same.
     */
    private	int		GetAngle( int x1 , int y1 , int x2 , int y2 ) {
		int		dx 		= x2-x1;
		int		dy 		= y2-y1;
		int		nAngle 	= 0;
		double	dAngle  = 0;

		if ( dy == 0 )  {
				if ( dx > 0 )		dAngle	= 90.;
				else				dAngle	= 270.;
		}	else if ( dy > 0 ) {
				dAngle	= Math.abs( Math.atan(((double)dx)/dy) * 180. / Math.PI );
				if ( dx <= 0 )		dAngle	= 360. - dAngle;
		}	else {
				dAngle	= Math.abs( Math.atan(((double)dx)/dy) * 180. / Math.PI );
				if ( dx > 0 )		dAngle	= 180. - dAngle;
				else				dAngle	= 180. + dAngle;
		}

		nAngle	= (int)dAngle;
		// The modulo only changes 360, which occurs when dx=0 and dy>0; it becomes 0.
		nAngle = ( nAngle + 360 ) % 360;
		return	nAngle;
	}

	/**
	 * Turns the bearing, minus the rotation nAngle, into one of eight 45-degree sectors centred on
	 * the compass points. For example, 30 degrees falls in 22..66 and returns 1, and 340 wraps
	 * into sector 0.
	 */
	private	int		LocationItemAngleCalculate(int	nAngle, int nPosX, int nPosY, int nInX, int nInY)	{
		
		int		nLocationItemAngle = GetAngle( nPosX, nPosY, nInX, nInY );
		nLocationItemAngle	-=	nAngle;
		if( nLocationItemAngle < 0 )	{	nLocationItemAngle += 360;	}
		int nLocationItemAngleFactor = 0; // default
		
		//	북:0	북동:1	동:2	남동:3	남:4	남서:5	서:6	북서:7
		if(		337 <= nLocationItemAngle	||	nLocationItemAngle < 22 )	nLocationItemAngleFactor = 0;
		else	if(		22 <= nLocationItemAngle &&	nLocationItemAngle < 67 )	nLocationItemAngleFactor = 1;
		else	if(		67 <= nLocationItemAngle &&	nLocationItemAngle < 112 )	nLocationItemAngleFactor = 2;
		else	if(		112 <= nLocationItemAngle &&	nLocationItemAngle < 157 )	nLocationItemAngleFactor = 3;
		else	if(		157 <= nLocationItemAngle &&	nLocationItemAngle < 202 )	nLocationItemAngleFactor = 4;
		else	if(		202 <= nLocationItemAngle &&	nLocationItemAngle < 247 )	nLocationItemAngleFactor = 5;
		else	if(		247 <= nLocationItemAngle &&	nLocationItemAngle < 292 )	nLocationItemAngleFactor = 6;
		else	if(		292 <= nLocationItemAngle &&	nLocationItemAngle < 337 )	nLocationItemAngleFactor = 7;

		return	nLocationItemAngleFactor;
	}
	
	private	String	GetAPIAuthKey() {
		TconAuth ta = TconAuth.getInstance();
		return ( ta == null )? null : ta.getAuthString();
	}
	
	/**
	 * Coordinate mode uses the fixed endpoint. Plain mode converts the stored position with
	 * GeoTrans and pads the brand code to three digits (SK oil 11 becomes 011). It then appends
	 * lat,lon,radius; Locale.US keeps a dot separator, and %f prints six decimals.
	 */
	private	String	GetServerUrl(){
		String     strServerUrl = null;
		
		if( m_bIsCoord ) {
			strServerUrl =	OIL_SERVER_ADDR_COORD;
		} else {
			String	 strBrandCode = null;
			double	 dbWGS84lon = 0;
			double	 dbWGS84lat = 0;
	    	try{
	    		//	위경도 변환 작업
	    		double[] pdbWGS84Lon = new double[1];
	    		double[] pdbWGS84Lat = new double[1];
	        	GeoTrans.WGS84_TWNor2LongLati(m_nPosX, m_nPosY, pdbWGS84Lon, pdbWGS84Lat);
	    		dbWGS84lon = pdbWGS84Lon[0];
	    		dbWGS84lat = pdbWGS84Lat[0];
	    		strBrandCode = String.format("%03d", m_nPoleOpt);
	    	} catch( Exception ex )	{
	    		
	    	}
			
	        strServerUrl =	String.format(Locale.US, "%s%s/%f,%f,%d", OIL_SERVER_ADDR, strBrandCode, dbWGS84lat, dbWGS84lon, m_nRadius);
		}
		
        return strServerUrl;
	
	}
	
	public	String	GetOPINETupdateDate(){
		return	m_strOPINETupdateDate;
	}

	public	void	SetLocationPositionType(int nLocPosType){
		m_nLocationPositionType = nLocPosType;
	}
	
	public	int		GetLocationPositionType(){
		return	m_nLocationPositionType;
	}

	/**
	 * Reflects only the last callData, since InitData zeroes it.
	 */
	public	int		GetRecvedBytes(){
		return	m_nRecvedDataBytes;
	}

	public	int		GetSendedBytes(){
		return	m_nSendedDataBytes;
	}
	
	/**
	 * True selects coordinate mode; see m_bIsCoord.
	 */
	public	void	SetRequestMode(boolean	bMode){
		m_bIsCoord	= bMode;
	}
	
	/**
	 * Copies the references into a new LinkedList, so the parser's removals leave the caller's
	 * list intact. The station objects themselves are shared and receive the prices directly.
	 */
	public	void	SetOilList(ArrayList<OilSearchResultData> oils){
        m_listOil = new LinkedList<OilSearchResultData>();
        m_listOil.addAll(oils);
	}
}
