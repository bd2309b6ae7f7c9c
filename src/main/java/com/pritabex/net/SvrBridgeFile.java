/*
 * Downloads one URL into a file with HttpURLConnection and returns a DefNet result code. A gzip
 * response is decompressed on the way. Each call overwrites the last error message and the byte
 * count, so read them right after a call and before the next one. The constructor is protected, so
 * instances come from this package, as SvrBridgeMgr does.
 */
package com.pritabex.net;

import android.util.Log;

import com.pritabex.download.FileSystemUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Arrays;
import java.util.zip.GZIPInputStream;

public class SvrBridgeFile
{
	private String   m_strLastError    			= null;
	private int 	 m_nNetworkDataByte 		= 0;
	
	protected SvrBridgeFile()
	{
	}
	
	protected int requset(String strDownURL, String strDownPath)
	{	
		URL url = null;
		HttpURLConnection connHttp = null;
		InputStream inStream = null;
		FileOutputStream fosFile = null;
		int nTotalBytesRead = 0;
		
		int nResult = DefNet.DEF_SUCCESS;
		
		FileSystemUtils fs = new FileSystemUtils();
		fs.MakeDirectory(strDownPath);
		   
		try
        {
			url = new URL(strDownURL);
			connHttp = (HttpURLConnection) url.openConnection();
			
			// This static setting applies to every HttpURLConnection in the process, not just this
			// one.
			HttpURLConnection.setFollowRedirects(true);
			connHttp.setInstanceFollowRedirects(true);
			connHttp.setDoInput(true);
			
			if ("POST".equalsIgnoreCase(DefNet.SVR_METHOD))
			{
				connHttp.setDoOutput(true);
			}     			
				 
			connHttp.setUseCaches(false);
			connHttp.setRequestMethod(DefNet.SVR_METHOD);
			connHttp.setConnectTimeout(DefNet.DEF_TIME_OUT_CONNECT);
			connHttp.setReadTimeout(DefNet.DEF_TIME_OUT_READ);
			
			connHttp.setRequestProperty("Accept-Language", "ko");
			connHttp.setRequestProperty("Accept-Encoding", "default");
			
			// Reading a header makes the connection open and send the request, so every request
			// setting must come before this line.
			String encoding = connHttp.getContentEncoding();
			
			if (encoding != null && encoding.equalsIgnoreCase("gzip")) 
			{
				inStream = new GZIPInputStream(connHttp.getInputStream());
			}
			else
			{
				inStream = connHttp.getInputStream();
			}
			
            File tempFile = new File(strDownPath);
            fosFile = new FileOutputStream(tempFile);

            byte[] bytesReaded = new byte[4092];
            int nByteReaded = 0;
            
            // Stops when read returns 0 or -1. The count is of bytes after decompression; a
            // 10000-byte body takes at least three reads of up to 4092 bytes.
            while ((nByteReaded = inStream.read(bytesReaded)) > 0)
            {
                fosFile.write (bytesReaded, 0, nByteReaded);
                Arrays.fill(bytesReaded, (byte) 0);
                nTotalBytesRead += nByteReaded;
            }
			
            // Closing and nulling here keeps the finally block from closing the file a second
            // time.
            if (fosFile != null)
            {
            	fosFile.flush();
            	fosFile.close();
            	fosFile = null;
            }
		}
        catch (SocketTimeoutException e){
        	m_strLastError = e.getMessage();
        	nResult = DefNet.DEF_ERR_TIME_OUT;
        	Log.d(DefNet.NET_TAG, m_strLastError);
        }
        catch (IOException e) {
        	m_strLastError = e.getMessage();
        	nResult = DefNet.DEF_ERR_SOCKET_IO;
        	Log.d(DefNet.NET_TAG, m_strLastError);
        }
        catch (Exception e) {
        	m_strLastError = e.getMessage();
        	nResult = DefNet.DEF_ERR_EXCEPTION;
        	Log.d(DefNet.NET_TAG, m_strLastError);
        }
        finally{
        	if (fosFile != null) {
				try{
					fosFile.close();
				}
				catch(IOException e) {}
			}
        	
        	if (inStream != null){
            	try{inStream.close(); inStream = null;} catch(IOException e) {}
            }  
        	
        	if(connHttp !=null){
        		connHttp.disconnect(); connHttp = null;
        	}
        	
        	// Runs on failure too, so the count includes bytes written before an error.
        	SaveNetworkData(nTotalBytesRead,0);
        }
        
     return nResult;
	}
	
	public String GetLastError()
	{
		return m_strLastError;
	}
	
	public int GetNetworkDataByte()
	{
		return m_nNetworkDataByte;
	}
	
	/**
	 * Replaces the previous value rather than adding to it, and ignores negative counts. For
	 * example, (5000, 0) stores 5000.
	 */
	private void SaveNetworkData(int nRecvedDataBytes, int nSendedDataBytes)
	{
		m_nNetworkDataByte = 0;
		
		if(nRecvedDataBytes > 0)
			m_nNetworkDataByte += nRecvedDataBytes;
		
		if(nSendedDataBytes > 0)
			m_nNetworkDataByte += nSendedDataBytes;
	}
}
