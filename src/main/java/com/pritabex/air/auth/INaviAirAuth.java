/*
 * Fetches a per-device AES256 object from an auth server and uses it to build encrypted auth
 * strings. getInstance checks the device data and creates one shared instance. Its constructor
 * starts a thread that POSTs the device name, unique key and mdn as request headers and
 * deserializes the reply into an AES256, waiting at most 3 seconds for it. getAuthString then
 * encrypts through that object; on any failure it drops the shared instance, so the next
 * getInstance call requests a new key, and returns a fixed string instead.
 */
package com.pritabex.air.auth;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.GZIPInputStream;

import javax.crypto.spec.SecretKeySpec;

import com.pritabex.sundo.inavi3d.rsearch.auth.SessionKey;

public class INaviAirAuth  
{
	/**
	 * Set by getInstance and cleared by getAuthString when encryption fails.
	 */
	private static INaviAirAuth sharedInstance = null;
	/**
	 * Written by the request thread; stays null if the request fails or has not finished.
	 */
	private AES256 aes;
	private String deviceName;
	private String deviceUniqKey;
	private String mdn;
	
	private INaviAirAuth(String deviceName, String deviceUniqKey, String mdn) throws Exception{
		this.deviceName = deviceName;
		this.deviceUniqKey = deviceUniqKey;
		this.mdn = mdn;
		
		// The request runs on its own thread so that the constructor can bound its wait with join.
		Thread t = new Thread(new Runnable() {
			
			@Override
			public void run() {
				String host = "auth-agent.example";
				int port = 443;
				aes = getAES("https", deviceName, deviceUniqKey, mdn, host, port, "/" + "mapService/air/auth/passport");
			}
		});
		
		t.start();
		// join returns when the thread ends or after 3000 ms, whichever comes first; on timeout
		// aes is still null here and may be set later by the still-running thread.
		t.join(3000);
	}
	
	public static INaviAirAuth getInstance(String deviceName, String deviceUniqKey, String mdn){
		// A null or blank device name or mdn returns null without creating anything.
		if ( deviceName == null || deviceName.trim().isEmpty() || mdn == null || mdn.trim().isEmpty())
			return null;
		
		// A missing unique key is replaced by a fixed literal, so the source header is still sent.
		if ( deviceUniqKey == null || deviceUniqKey.trim().isEmpty() )
			deviceUniqKey = "none_imei_device";
		
		// The arguments only matter when no instance exists; later calls return the shared one
		// even with other device data. If the constructor throws, null is returned.
		if ( sharedInstance == null)
			try {
				sharedInstance = new INaviAirAuth(deviceName, deviceUniqKey, mdn);
			} catch (Exception e) {
				e.printStackTrace();
			}
		
		return sharedInstance;
	}

	/**
	 * 이미 만들어진 공유 인스턴스를 돌려준다. 없으면 SessionKey 의 단말 정보로 만든다.
	 */
	public static INaviAirAuth getInstance() {
		if ( sharedInstance == null )
			return getInstance(SessionKey.DEVICE, SessionKey.IMEI, SessionKey.MDN);
		return sharedInstance;
	}

	/** 서버에서 받은 AES256 (받지 못했으면 null) */
	public AES256 getAES() {
		return aes;
	}

	public String getAuthString() {
		String s;
		try {
			s = this.aes.encodeStr();
			
			// A blank result is treated as a failure, just like an exception or a null aes.
			if (s.trim().isEmpty() ) throw new Exception("error in making authkey");
		}catch(Exception e){
			// Clearing the singleton makes the next getInstance call build a new instance and
			// request the key again.
			sharedInstance = null;
			e.printStackTrace();
			s = "31SdQ+sflhJ6fYXIKxi572+UFSs0XiftPOJRp1qJ13IIbZsUv7K+tutrbpY/6nk0";
		}
		
		return s;
	}
		
	/* 서버로부터 serialization된 AES256 객체(키와 iv 포함)를 받는다 */
	private static AES256 getAES(String protocol, String deviceName, String deviceUniqKey, String mdn, String host, int port, String app) {
		URL urlConn;
		HttpURLConnection httpURLConn = null;
		DataOutputStream ds = null;
		InputStream httpIn = null;
		
		try {
            urlConn = new URL(protocol, host, port, app);
        	
            httpURLConn = (HttpURLConnection)urlConn.openConnection();

            // The static setter changes the default for every HttpURLConnection created later in
            // the process; the instance setter covers this connection.
            HttpURLConnection.setFollowRedirects(true);
            httpURLConn.setInstanceFollowRedirects( true );
            
            httpURLConn.setDoInput(true);
            httpURLConn.setDoOutput(true);
            httpURLConn.setUseCaches(false);
            
            httpURLConn.setRequestMethod("POST");
            // These timeouts are in milliseconds; the caller's join also gives up after 3000 ms.
            httpURLConn.setConnectTimeout(2000);
            httpURLConn.setReadTimeout(3000);
            
            httpURLConn.setRequestProperty("Accept-Encoding", "gzip");
            httpURLConn.addRequestProperty("REFERER", "vendor.example");
            httpURLConn.setRequestProperty("device", deviceName);
            httpURLConn.setRequestProperty("source", deviceUniqKey);
            httpURLConn.setRequestProperty("mdn", mdn);
            
            ds = new DataOutputStream(httpURLConn.getOutputStream());
            
            // getInputStream sends the request; an HTTP error status makes it throw IOException,
            // which ends in the catch below.
            httpIn = httpURLConn.getInputStream();
            
            String szEnc = httpURLConn.getContentEncoding();
            // The stream is only unwrapped when the server actually reports gzip encoding.
            if(szEnc!=null && szEnc.equalsIgnoreCase("gzip")) {
                httpIn = new GZIPInputStream(httpIn);
            }
            
            // Each class descriptor in the stream is checked, and only AES256, SecretKeySpec,
            // String and byte array are accepted; any other class throws InvalidClassException and
            // the method returns null.
            ObjectInputStream ois = new ObjectInputStream(httpIn) {
                @Override
                protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                    String name = desc.getName();
                    if (!name.equals(AES256.class.getName())
                            && !name.equals(SecretKeySpec.class.getName())
                            && !name.equals(String.class.getName())
                            && !name.equals("[B")) {
                        throw new InvalidClassException(name, "unexpected class in auth response");
                    }
                    return super.resolveClass(desc);
                }
            };
            // If the top-level object is one of the other accepted types, the cast throws and null
            // is returned.
            return  (AES256) ois.readObject();
        } catch (Exception e) {	
        	e.printStackTrace();
        	return null;
        }finally {	
            if ( ds != null ) {	
                try{ds.close();}catch(Exception e){}
            }
            if ( httpIn != null ) {	
                try{httpIn.close();}catch(Exception e){}
            }
            if( httpURLConn != null ) {
                try{httpURLConn.disconnect();}catch(Exception e){}
            }
        }
	}
}
