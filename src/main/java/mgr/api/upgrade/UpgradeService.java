/*
 * Sends the upgrade, 3D certification, terms, coupon and log requests and turns the JSON replies
 * into the property classes of this package. Each method works on state inherited from APIMatrix.
 * It sets requestMethod to POST, puts the service or log base URL into m_strMainURL, sets the REST
 * path, adds the default server parameters and its own entries to m_hMap, then calls execute.
 * Replies that are null or an empty object yield null, and a JSONException while reading fields
 * leaves a partly filled object. The two log methods discard the reply.
 */
package mgr.api.upgrade;

import mgr.api.APIMatrix;
import mgr.api.DefaultServerParam;
import mgr.library.GlobalArgs;
import mgr.library.ServerURL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request settings live in fields of the instance, so each call overwrites those left by the
 * previous one.
 */
public class UpgradeService extends APIMatrix {
    /**
     * Static, so it is shared by all UpgradeService objects; only sendUpgradeLog reads and writes
     * it.
     */
    static boolean bRunning;
	public UpgradeService() {
		// Each request method reassigns m_strMainURL anyway, because the log calls switch it to
		// the log URL.
		m_serverUrl = ServerURL.getInstance();
		m_strMainURL = m_serverUrl.getUrlService();
	}

    public UserUpgradeInfo_Properties getUserUpgradeInfo(DefaultServerParam defaultServerParam) {
    	// Default form: retry on, with timeouts of 5000 for connect and 10000 for read passed
    	// unchanged to setRESTURL.
    	return setUserUpgradeInfo(defaultServerParam, true, 5000, 10000);
    }

    public UserUpgradeInfo_Properties getUserUpgradeInfo(DefaultServerParam defaultServerParam, boolean bRetry, int nTimeoutConnect, int nTimeoutRead) {
    	return setUserUpgradeInfo(defaultServerParam, bRetry, nTimeoutConnect, nTimeoutRead);
    }

    /**
     * It performs the /RED30/INFO request and reads the reply itself; both getUserUpgradeInfo
     * overloads only forward to it.
     */
    public UserUpgradeInfo_Properties setUserUpgradeInfo(DefaultServerParam defaultServerParam, boolean bRetry, int nTimeoutConnect, int nTimeoutRead) {
    	requestMethod = GlobalArgs.RequestMethod.POST;
    	// Reset to the service URL because a previous log call may have left the log URL in this
    	// field.
    	m_strMainURL = m_serverUrl.getUrlService();
        setRESTURL("/RED30/INFO", bRetry, nTimeoutConnect, nTimeoutRead);
        ParsingDefaultServerParam(defaultServerParam);
        // json 객체 반환.
        JSONObject json = execute();
        UserUpgradeInfo_Properties oResData = null;
        try{
        	// A missing reply and an empty JSON object both return null, so callers can tell no
        	// answer from a partly read one.
        	if(json == null){ return null; }else{if(json.length()==0){	return null;}}
        	// 원하는 데이터 처리.
        	oResData = new UserUpgradeInfo_Properties();
            oResData.setDefaultResultProperties(ParsingDefaultResult(json));
            // The top-level object itself holds every scalar field, and part is only another name
            // for it.
            JSONObject part = json;
            oResData.setDataSetURL(part.getString("DataSetURL"));
            oResData.setMapVersion(part.getString("MapVersion"));
            oResData.setModelCODE(part.getString("ModelCode"));
            oResData.setServerURL(part.getString("ServerURL"));
            oResData.setServerType(part.getString("ServerType"));
            oResData.setPaymentType(part.getString("PaymentType"));
            oResData.setProductCode(part.getString("ProductCode"));
            oResData.setProductRegDate(part.getString("ProductRegDate"));
            oResData.setUsePeriod(part.getString("UsePeriod"));
            oResData.setServiceStartDate(part.getString("ServiceStartDate"));
            oResData.setServiceEndDate(part.getString("ServiceEndDate"));
            oResData.setCompatibilityStatus(part.getString("CompatibilityStatus"));
            oResData.setCompatibilityRequiredType(part.getString("CompatibilityRequiredType"));
            oResData.setCompatibilityContents(part.getString("CompatibilityContents"));
            oResData.setPaymentID(part.getString("PaymentID"));
            // The reply key DeviceKey is stored through setUUID, and Time through setServerTime.
            oResData.setUUID(part.getString("DeviceKey"));
            oResData.setServerTime(part.getString("Time"));
            // JSONArray 처리.
            JSONArray jsonArray = json.getJSONArray("UpgradeItem");
            // The array matches the JSON length, so an empty UpgradeItem list gives a zero-length
            // array, not null. If an element fails part way, setUpgradeItemArray is never reached
            // and no items are kept.
            UpgradeItem_Array[] oItemArray = new UpgradeItem_Array[jsonArray.length()];
            for (int i = 0; i < jsonArray.length(); i++){
            	JSONObject partItem = jsonArray.getJSONObject(i);
            	oItemArray[i] = new UpgradeItem_Array();
            	oItemArray[i].setContentsType(partItem.getString("ContentsType"));
            	oItemArray[i].setExtractPath(partItem.getString("ExtractPath"));
            	oItemArray[i].setFileSize(partItem.getString("FileSize"));
            	oItemArray[i].setFileName(partItem.getString("FileName"));
            	oItemArray[i].setInstallSize(partItem.getString("InstallSize"));
            	oItemArray[i].setVersion(partItem.getString("Version"));
            	oItemArray[i].setVersionPath(partItem.getString("VersionPath"));
            	oItemArray[i].setDownloadUrl(partItem.getString("DownloadURL"));
            }
            oResData.setUpgradeItemArray(oItemArray);
        }catch (JSONException oException){
        	// 파싱 실패 시 지금까지 채운 결과를 반환
        }
        return oResData;
    }

    public Certify3d_Properties getCertify3dKey(String strMapVer, String strFileFolderCnt, String strFileSize, DefaultServerParam defaultServerParam) {
    	requestMethod = GlobalArgs.RequestMethod.POST;
    	m_strMainURL = m_serverUrl.getUrlService();
        // Uses the one-argument setRESTURL, so retry and timeouts are left to APIMatrix rather
        // than passed here.
        setRESTURL("/MapCertify");
        ParsingDefaultServerParam(defaultServerParam);
        m_hMap.put("DownloadMapVersion", strMapVer);
        // This method always sends CertifyType as USER.
        m_hMap.put("CertifyType", "USER");
        m_hMap.put("FileFolderCnt", strFileFolderCnt);
        m_hMap.put("FileSize", strFileSize);

        // json 객체 반환.
        JSONObject json = execute();
        Certify3d_Properties oResData = null;
        try{
        	if(json == null){ return null; }else{if(json.length()==0){	return null;}}
        	// 원하는 데이터 처리.
            JSONObject part = json;
            // The object is created before any getString, so a missing CertifyKey,
            // CertifySubResultCode or FileSizeErrorIndex returns it with only the earlier fields
            // set.
            oResData = new Certify3d_Properties();
            oResData.setDefaultResult_Properties(ParsingDefaultResult(json));
            oResData.setCertifyKey(part.getString("CertifyKey"));
            oResData.setCertifySubRcode(part.getString("CertifySubResultCode"));
            oResData.setFileSizeErrorIndex(part.getString("FileSizeErrorIndex"));
        }catch (JSONException oException){
        	// 파싱 실패 시 지금까지 채운 결과를 반환
        }
        return oResData;
    }

    /**************************************************
     * 3D 데이터 약관 동의 API
     **************************************************/
    public Term3d_Properties get3dUseTerm(DefaultServerParam defaultServerParam) {
        requestMethod = GlobalArgs.RequestMethod.POST;
        m_strMainURL = m_serverUrl.getUrlService();
        setRESTURL("/RED30/Terms/Agree");
        ParsingDefaultServerParam(defaultServerParam);
        // Target is fixed to ALL, and only the default result is read from the reply.
        m_hMap.put("Target", "ALL");
        // json 객체 반환.
        JSONObject json = execute();

        Term3d_Properties oResData = null;
        try{
            if(json == null){ return null; }else{if(json.length()==0){	return null;}}

            oResData = new Term3d_Properties();
            oResData.setDefaultResultProperties(ParsingDefaultResult(json));
        }catch (JSONException oException){
            // 파싱 실패 시 지금까지 채운 결과를 반환
        }
        return oResData;
    }

    /**************************************************
     * 3D 데이터 인증 결과 로그 전송
     **************************************************/
    public void send3dCertifyLog(String strMapVersion, String strFileFolderCnt, String strResultCode, String strSubResultCode, String strResultMessage, String strFileSizeErrorIndex, DefaultServerParam defaultServerParam){
    	requestMethod = GlobalArgs.RequestMethod.POST;
    	// Uses the same /MapCertify path as getCertify3dKey but on the log base URL. It carries
    	// the certification outcome instead of requesting a key, and the reply is ignored.
    	m_strMainURL = m_serverUrl.getUrlLog();
        setRESTURL("/MapCertify");
        ParsingDefaultServerParam(defaultServerParam);
        m_hMap.put("DownloadMapVersion", strMapVersion);
        m_hMap.put("FileFolderCnt", strFileFolderCnt);
        m_hMap.put("ResultCode", strResultCode);
        m_hMap.put("SubResultCode", strSubResultCode);
        m_hMap.put("ResultMessage", strResultMessage);
        m_hMap.put("FileSizeErrorIndex", strFileSizeErrorIndex);
        execute();
    }

    public void sendUpgradeLog(String strContentsType, String strFileName, String strResultCode, String strResultMessage, String strMapVersion,
    String strMemorySize, String strDownLoadSize, String strInstallType, String strInstallSize, String strDownloadTime, String strServerType, String strContentsVersion, String strDownloadStartTime, DefaultServerParam defaultServerParam) {
        // If another send is flagged as running, it waits once for 100 ms and then continues
        // whether or not the flag has cleared. An interrupt during the wait is swallowed.
        if( bRunning ) {
            try{ Thread.sleep(100); }catch(InterruptedException oException){}
        }
        bRunning = true;
        requestMethod = GlobalArgs.RequestMethod.POST;
        m_strMainURL = m_serverUrl.getUrlLog();
        setRESTURL("/RED30/Upgrade");
        ParsingDefaultServerParam(defaultServerParam);
        m_hMap.put("FileName", strFileName);
        m_hMap.put("ResultCode", strResultCode);
        m_hMap.put("ResultMessage", strResultMessage);
        m_hMap.put("ContentsVersion", strContentsVersion);
        m_hMap.put("DownloadMapVersion", strMapVersion);
        m_hMap.put("MemorySize", strMemorySize);
        m_hMap.put("DownLoadSize", strDownLoadSize);
        m_hMap.put("DownloadStartTime", strDownloadStartTime);
        m_hMap.put("InstallType", strInstallType);
        m_hMap.put("InstallSize", strInstallSize);
        m_hMap.put("DownloadTime", strDownloadTime);
        m_hMap.put("ServerType", strServerType);
        m_hMap.put("ContentsType", strContentsType);
        execute();
        // Cleared only after execute returns, which lets the next sendUpgradeLog skip its wait.
        bRunning = false;
    }

    public RegCoupon_Properties apiRegCoupon(DefaultServerParam defaultServerParam, String strCoupon) {
        requestMethod = GlobalArgs.RequestMethod.POST;
        m_strMainURL = m_serverUrl.getUrlService();
        setRESTURL("/RED30/Coupon/Reg");
        ParsingDefaultServerParam(defaultServerParam);
        m_hMap.put("CouponNo", strCoupon);
        JSONObject json = execute();
        RegCoupon_Properties oResData = null;
        try{
            if(json == null){ return null; }else{if(json.length()==0){	return null;}}
            // 원하는 데이터 처리.
            JSONObject part = json;
            // The catch below is empty, so a missing UsePeriod or date key returns this object
            // with the fields read up to that point.
            oResData = new RegCoupon_Properties();
            oResData.setDefaultResultProperties(ParsingDefaultResult(json));
            oResData.setUsePeriod(part.getString("UsePeriod"));
            oResData.setServiceStartDate(part.getString("ServiceStartDate"));
            oResData.setServiceEndDate(part.getString("ServiceEndDate"));
        }catch (JSONException oException){
        }
        return oResData;
    }
}
