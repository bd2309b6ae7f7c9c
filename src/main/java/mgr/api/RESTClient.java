/*
 * Sends one HTTP request built from name/value lists filled before the call, then leaves the
 * status code, reason phrase and body on the instance for the caller to read. Execute or
 * ExecutePOST formats the lists for the chosen method and passes the request to executeRequest.
 * That method builds a fresh client, replays the shared cookies, runs the call and records the
 * outcome in the global GlobalArgs.Server_Status. The retry loops read that global to decide
 * whether to try again, so requests from several instances see each other's status. Fill params
 * and headers first, then call Execute, then read the getters.
 */
package mgr.api;

import com.pritabex.air.auth.INaviAirAuth;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HostnameVerifier;

import mgr.library.GlobalArgs;
import mgr.login.MgrCookie;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.CookieStore;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.conn.ssl.X509HostnameVerifier;
import org.apache.http.cookie.Cookie;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.SingleClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONObject;

public class RESTClient {
	private String m_strUrl;
    private String m_strMessage;
    private String m_strResponse;
    private int m_nResponseCode;
    /**
     * Request parameters: GET and DELETE put them in the URL, POST and PUT turn them into
     * top-level JSON keys, and ExecutePOST sends them form-encoded.
     */
    private ArrayList <NameValuePair> m_params;
    /**
     * Sent only by POST and PUT, as a JSON object nested under the key "CommonParameter"; GET,
     * DELETE and ExecutePOST do not read them.
     */
    private ArrayList <NameValuePair> m_paramsDefault;
    /**
     * Added only to GET and DELETE requests; POST and PUT set their own fixed headers instead.
     */
    private ArrayList <NameValuePair> m_headers;
    
    /**
     * Holds a client only while executeRequest runs; every call replaces it, and it is set back to
     * null once the attempt finishes or fails.
     */
    public HttpClient m_httpClient;
    
    /**
     * Both timeouts are in milliseconds and default to 0, which HttpClient treats as no limit, so
     * set them before calling Execute.
     */
    public int m_nTimeoutConnect;
    public int m_nTimeoutRead;
    /**
     * Total number of attempts, not extra retries: a request is sent at most three times.
     */
    private final int RETRY_CNT = 3;
    public boolean m_bRetry = true;
    
    /**
     * Static, so cookies returned to any instance are sent by every later request from any
     * instance.
     */
    private static List<Cookie> cookies = null;
     
    /**
     * executeRequest clears m_httpClient when it ends, so this has an effect only while a request
     * is in progress, for example when called from another thread; otherwise it does nothing.
     */
    public void shutdownConnection() {
    	HttpClient client = m_httpClient;
    	if (client != null) {
    		client.getConnectionManager().shutdown();
    	}
    }
    
    public RESTClient(String strUrl) {
        m_strUrl = strUrl;
        m_params = new ArrayList <NameValuePair>();
        m_paramsDefault = new ArrayList <NameValuePair>();
        m_headers = new ArrayList <NameValuePair>();
    }
    
    public String getResponse() {
        return m_strResponse;
    }
    
    public String getErrorMessage() {
        return m_strMessage;
    }
    
    public int getResponseCode() {
        return m_nResponseCode;
    }
    
    public void AddParam(String strName, String strValue) {
        m_params.add(new BasicNameValuePair(strName, strValue));
    }
    
    public void AddDefaultParam(String strName, String strValue) {
        m_paramsDefault.add(new BasicNameValuePair(strName, strValue));
    }
    
    
    public void AddHeader(String strName, String strValue) {
        m_headers.add(new BasicNameValuePair(strName, strValue));
    }
    
    /**
     * Builds and sends the request for the given method and blocks until the attempts end; the
     * outcome is then in GlobalArgs.Server_Status and the getters. Network errors do not reach the
     * caller, because executeRequest catches them and turns them into a status.
     */
    public void Execute(GlobalArgs.RequestMethod method) throws Exception {
        switch(method) {
            case GET:
            {
                //add parameters
                String combinedParams = "";
                // Builds "?name=value&name=value" from m_params; the length check spots the first
                // pair, because the string is only "?" at that point. Values are trimmed and
                // URL-encoded but names are not, so ("q", " a b ") gives "?q=a+b".
                if(!m_params.isEmpty()){
                    combinedParams += "?";
                    for(NameValuePair p : m_params) {
                        String paramString = p.getName() + "=" + URLEncoder.encode(p.getValue().trim(),"UTF-8");
                        if(combinedParams.length() > 1) {
                            combinedParams  +=  "&" + paramString;
                        } else {
                            combinedParams += paramString;
                        }
                    }
                }
                
                HttpGet request = new HttpGet(m_strUrl + combinedParams);
                
                //add headers
                for(NameValuePair h : m_headers) {
                	request.addHeader(h.getName(), h.getValue());
                }
                
                // Allows up to RETRY_CNT attempts: each NEED_RETRY result waits 100 ms and tries
                // again, and any other status stops the loop. If all three attempts fail, the
                // status is still NEED_RETRY after about 300 ms of waiting.
                if (m_bRetry) {
	                for (int i = 0; i < RETRY_CNT; i++) {
	                	executeRequest(request, m_strUrl);
	                	
	                	if (GlobalArgs.Server_Status == GlobalArgs.SERVER_STATUS.NEED_RETRY) {
	        				Thread.sleep(100);
	        			} else {
	        				break;
	        			}
	                }
                } else {
                	executeRequest(request, m_strUrl);
                }
                
                // CANCEL survives executeRequest only when the attempt failed, because a completed
                // attempt overwrites it with OK or FAIL; here it is reported to the caller as
                // FAIL.
                if (GlobalArgs.Server_Status == GlobalArgs.SERVER_STATUS.CANCEL) {
					GlobalArgs.Server_Status = GlobalArgs.SERVER_STATUS.FAIL;
				}
                
                break;
            }
            case POST:
            {
                HttpPost request = new HttpPost(m_strUrl);
                
                //add headers
            	request.setHeader("User-Agent", "ASIHTTPRequest");
            	request.setHeader("Content-Type", "application/json");
            	
                //         	*************************
                //	 			인증Key을 만드는 부분 시작
                //         	*************************
            	INaviAirAuth auth = INaviAirAuth.getInstance();
            	// The key is fetched once per Execute call, and every retry of this request
            	// resends that same "auth_key" header.
            	String strAuth = auth.getAuthString();
            	request.addHeader("auth_key", strAuth);
            	//			*************************
                //			 인증Key을 만드는 부분 끝
            	//			*************************
            	
            	request.addHeader("source", "Android");
	        	
            	JSONObject json = new JSONObject();
            	
            	// Each parameter becomes a top-level key; JSONObject.put replaces an existing key,
            	// so if the same name is added twice only the last value is sent.
            	if(!m_params.isEmpty() && m_params != null && m_params.size() > 0){
	            	for(NameValuePair p : m_params) {
	            		json.put(p.getName(), p.getValue());
	            	}
            	}
            	
            	if(!m_paramsDefault.isEmpty()){
	            	JSONObject jsonDefault = new JSONObject();
	            	
	            	if(m_paramsDefault != null && m_paramsDefault.size() > 0){
		            	for(NameValuePair p : m_paramsDefault) {
		            		jsonDefault.put(p.getName(), p.getValue());
		            	}
	            	}
	            	
	            	// Default parameters go into one nested object: with param ("id","1") and
	            	// default ("lang","en"), the body holds "id":"1" and
	            	// "CommonParameter":{"lang":"en"}.
	            	json.put("CommonParameter", jsonDefault);
            	}
                
            	// With no parameters of either kind the JSON stays empty, and the request is sent
            	// without a body.
            	if(json != null && json.length() > 0){
            		request.setEntity(new ByteArrayEntity(json.toString().getBytes("UTF8")));
            	}
                
                if (m_bRetry) {
	                for (int i = 0; i < RETRY_CNT; i++) {
	                	executeRequest(request, m_strUrl);
	                	
	                	if (GlobalArgs.Server_Status == GlobalArgs.SERVER_STATUS.NEED_RETRY) {
	        				Thread.sleep(100);
	        			} else {
	        				break;
	        			}
	                }
                } else {
                	executeRequest(request, m_strUrl);
                }
                
                if (GlobalArgs.Server_Status == GlobalArgs.SERVER_STATUS.CANCEL) {
					GlobalArgs.Server_Status = GlobalArgs.SERVER_STATUS.FAIL;
				}

                break;
            }
            
            case PUT:
            {
                HttpPut request = new HttpPut(m_strUrl);
                
                //add headers
            	request.setHeader("User-Agent", "ASIHTTPRequest");
            	request.setHeader("Content-Type", "application/json");
            	
            	JSONObject json = new JSONObject();
            	
            	// PUT builds the same JSON body as POST but sends no auth_key or source header.
            	if(!m_params.isEmpty() && m_params != null && m_params.size() > 0){
	            	for(NameValuePair p : m_params) {
	            		json.put(p.getName(), p.getValue());
	            	}
            	}
            	
            	if(!m_paramsDefault.isEmpty()){
	            	JSONObject jsonDefault = new JSONObject();
	            	
	            	if(m_paramsDefault != null && m_paramsDefault.size() > 0){
		            	for(NameValuePair p : m_paramsDefault) {
		            		jsonDefault.put(p.getName(), p.getValue());
		            	}
	            	}
	            	
	            	json.put("CommonParameter", jsonDefault);
            	}
                
            	if(json != null && json.length() > 0){
            		request.setEntity(new ByteArrayEntity(json.toString().getBytes("UTF8")));
            	}
                
                if (m_bRetry) {
	                for (int i = 0; i < RETRY_CNT; i++) {
	                	executeRequest(request, m_strUrl);
	                	
	                	if (GlobalArgs.Server_Status == GlobalArgs.SERVER_STATUS.NEED_RETRY) {
	        				Thread.sleep(100);
	        			} else {
	        				break;
	        			}
	                }
                } else {
                	executeRequest(request, m_strUrl);
                }
                
                if (GlobalArgs.Server_Status == GlobalArgs.SERVER_STATUS.CANCEL) {
					GlobalArgs.Server_Status = GlobalArgs.SERVER_STATUS.FAIL;
				}

                break;
            }
            
            case DELETE:
            {
            	//add parameters
                String combinedParams = "";
                // A single parameter becomes a path segment holding only its encoded value, with
                // its name dropped: ("id","42") turns the URL into m_strUrl + "/42". Two or more
                // go into a query string as in GET, but their values are not trimmed.
                if(!m_params.isEmpty()){
                	if (m_params.size() == 1) {
                		combinedParams  +=  "/" + URLEncoder.encode(m_params.get(0).getValue(), "UTF-8");
                	} else{
	                    combinedParams += "?";
	                    for(NameValuePair p : m_params) {
	                        String paramString = p.getName() + "=" + URLEncoder.encode(p.getValue(),"UTF-8");
	                        if(combinedParams.length() > 1) {
	                            combinedParams  +=  "&" + paramString;
	                        } else {
	                            combinedParams += paramString;
	                        }
	                    }
                	}
                }
                
                HttpDelete request = new HttpDelete(m_strUrl + combinedParams);
                
                //add headers
                for(NameValuePair h : m_headers) {
                	request.addHeader(h.getName(), h.getValue());
                }
                
                if (m_bRetry) {
	                for (int i = 0; i < RETRY_CNT; i++) {
	                	executeRequest(request, m_strUrl);
	                	
	                	if (GlobalArgs.Server_Status == GlobalArgs.SERVER_STATUS.NEED_RETRY) {
	        				Thread.sleep(100);
	        			} else {
	        				break;
	        			}
	                }
                } else {
                	executeRequest(request, m_strUrl);
                }
                
                if (GlobalArgs.Server_Status == GlobalArgs.SERVER_STATUS.CANCEL) {
					GlobalArgs.Server_Status = GlobalArgs.SERVER_STATUS.FAIL;
				}

                break;
            }
            default:
                break;
        }
    }
    
    /**
     * Runs one attempt on a brand-new client and writes the result into shared state. The status
     * code, reason phrase and body go to the instance fields, and the cookies go to the static
     * list and to MgrCookie. GlobalArgs.Server_Status becomes OK, FAIL or NEED_RETRY. Any
     * exception inside the try becomes NEED_RETRY, unless the status is already CANCEL.
     */
    private void executeRequest(HttpUriRequest request, String strUrl) {
		m_httpClient = new DefaultHttpClient();
        HttpParams params = m_httpClient.getParams();
        
        // For the "DEV" server type, the client is rebuilt with a connection manager whose https
        // scheme uses port 447 and the browser-compatible hostname verifier. The rebuilt client
        // receives the same params object, so the timeouts set below still apply to it.
        if (GlobalArgs.SERVER_TYPE.compareTo("DEV") == 0) {
        	
        	HostnameVerifier hostnameVerifier = org.apache.http.conn.ssl.SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER;
        	
            SchemeRegistry registry = new SchemeRegistry();
            SSLSocketFactory socketFactory = SSLSocketFactory.getSocketFactory();
            socketFactory.setHostnameVerifier((X509HostnameVerifier) hostnameVerifier);
            registry.register(new Scheme("https", socketFactory, 447));
            SingleClientConnManager mgr = new SingleClientConnManager(params, registry);
            m_httpClient = new DefaultHttpClient(mgr, params);
        }
        
        // Copies the cookies saved by the previous request into the new client's store; this is
        // how a session carries over even though each attempt uses its own client.
        if(cookies != null && !cookies.isEmpty()) {
        	AbstractHttpClient client = (AbstractHttpClient) m_httpClient;
        	final CookieStore cookieStore = client.getCookieStore();
        	for (int i = 0; i < cookies.size(); i++) {
                cookieStore.addCookie(cookies.get(i));
            }
        }
        try {
        	HttpConnectionParams.setConnectionTimeout(params, m_nTimeoutConnect);
            HttpConnectionParams.setSoTimeout(params, m_nTimeoutRead);
        	
            HttpResponse httpResponse = m_httpClient.execute(request);
            
            m_nResponseCode = httpResponse.getStatusLine().getStatusCode();
            m_strMessage = httpResponse.getStatusLine().getReasonPhrase();
            HttpEntity entity = httpResponse.getEntity();
            
            // Without an entity, m_strResponse is left as it was, so it can still hold the body of
            // an earlier request on this instance.
            if (entity != null) {
                InputStream instream = entity.getContent();
                m_strResponse = convertStreamToString(instream);
                
                instream.close();
            }
            
            // Replaces the shared cookie list with everything now in this client's store: the
            // cookies that were sent plus any the server set.
            cookies = ((AbstractHttpClient)m_httpClient).getCookieStore().getCookies();
            if (cookies != null) {
            	MgrCookie.getInstance().setCookie(cookies);
            }
            MgrCookie.getInstance().getCookie();
        	
            m_httpClient.getConnectionManager().shutdown();
            m_httpClient = null;
            
            // A status of 400 or more counts as FAIL and anything lower counts as OK. Either
            // result overwrites a CANCEL that was set while the request ran.
            if (m_nResponseCode >= 400) {
            	GlobalArgs.Server_Status = GlobalArgs.SERVER_STATUS.FAIL;
            } else {
            	GlobalArgs.Server_Status = GlobalArgs.SERVER_STATUS.OK;
            }
        } catch (UnknownHostException e) {
        	// A CANCEL status is kept, so the retry loop stops instead of trying again; otherwise
        	// NEED_RETRY asks that loop for another attempt. All four catch blocks do the same
        	// thing and differ only in the exception type.
        	if (GlobalArgs.Server_Status != GlobalArgs.SERVER_STATUS.CANCEL) {
        		GlobalArgs.Server_Status = GlobalArgs.SERVER_STATUS.NEED_RETRY;   //네트워크 재반영을 위한 확인을 하자...
        	}
        	
			m_httpClient.getConnectionManager().closeExpiredConnections();
            m_httpClient.getConnectionManager().shutdown();
			m_httpClient = null;
		} catch (ClientProtocolException e) {
			if (GlobalArgs.Server_Status != GlobalArgs.SERVER_STATUS.CANCEL) {
        		GlobalArgs.Server_Status = GlobalArgs.SERVER_STATUS.NEED_RETRY;  //네트워크 재반영을 위한 확인을 하자...
			}
			
			m_httpClient.getConnectionManager().closeExpiredConnections();
            m_httpClient.getConnectionManager().shutdown();
            m_httpClient = null;
		} catch (IOException e) {
			if (GlobalArgs.Server_Status != GlobalArgs.SERVER_STATUS.CANCEL) {
        		GlobalArgs.Server_Status = GlobalArgs.SERVER_STATUS.NEED_RETRY;  //네트워크 재반영을 위한 확인을 하자...
			}
			
			m_httpClient.getConnectionManager().closeExpiredConnections();
			m_httpClient.getConnectionManager().shutdown();
			m_httpClient = null;
		} catch (Exception e) {
			if (GlobalArgs.Server_Status != GlobalArgs.SERVER_STATUS.CANCEL) {
        		GlobalArgs.Server_Status = GlobalArgs.SERVER_STATUS.NEED_RETRY;   //네트워크 재반영을 위한 확인을 하자...
			}
			
			m_httpClient.getConnectionManager().closeExpiredConnections();
			m_httpClient.getConnectionManager().shutdown();
			m_httpClient = null;
		}
	}
    
    /**
     * Logs each shared cookie as "name=value; domain=..." under a fixed tag, and returns at once
     * if no request has stored cookies yet.
     */
    private void cookieTest() {
		Log.d("[inavi3dManager]", "[RESTClient] cookieTest()");
		
		if(cookies == null) {
			return;
		}
		
		for(Cookie cookie : cookies) {
			String cookieString = cookie.getName() + "=" + cookie.getValue() + "; "
									+ "domain=" + cookie.getDomain();
			Log.d("[inavi3dManager]", "[RESTClient] cookieTest() : " + cookieString);
		}
	}
    
    /**
     * Uses the platform default charset and appends "\n" after every line, including the last. A
     * read error is rethrown as an unchecked exception so the request is not treated as complete.
     */
    private static String convertStreamToString(InputStream is) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        
        String strLine = null;
        
        try {
            while ((strLine = reader.readLine()) != null) {
                sb.append(strLine + "\n");
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        } finally {
            try {
                is.close();
            } catch (IOException e) {
            }
        }
        
        return sb.toString();
    }
    
    /**
     * Posts m_params as a form-encoded body, without the JSON wrapping, headers or auth_key that
     * Execute(POST) adds. With no parameters it sends no body at all. Retry and CANCEL handling
     * match Execute.
     */
    public void ExecutePOST() throws Exception {
    	HttpPost request = new HttpPost(m_strUrl);
    	if (m_params != null && !m_params.isEmpty()) {
    		List <NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(m_params.size());
    		for (NameValuePair p : m_params) {
    			nameValuePairs.add(new BasicNameValuePair(p.getName(), p.getValue()));
    		}
            request.setEntity(new UrlEncodedFormEntity(nameValuePairs));
    	}
    	
        if (m_bRetry) {
            for (int i = 0; i < RETRY_CNT; i++) {
            	executeRequest(request, m_strUrl);
            	
            	if (GlobalArgs.Server_Status == GlobalArgs.SERVER_STATUS.NEED_RETRY) {
    				Thread.sleep(100);
    			} else {
    				break;
    			}
            }
        } else {
        	executeRequest(request, m_strUrl);
        }
        
        if (GlobalArgs.Server_Status == GlobalArgs.SERVER_STATUS.CANCEL) {
			GlobalArgs.Server_Status = GlobalArgs.SERVER_STATUS.FAIL;
		}
    }

}
