/*
 * Holds the POI name and location code read from an SMS web link opened in the app.
 */
package com.pritabex.shortcut;

import android.content.Intent;
import android.net.Uri;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class SMSShortCutDataObj extends ShortCutBaseObj
{
	
	
	
	private String m_strPOI = null;
	private String m_strIcode = null;
	
	public SMSShortCutDataObj( )
	{
		m_strPOI = null;
		m_strIcode = null;
	}
	
	
	public SMSShortCutDataObj( SMSShortCutDataObj objSrc )
	{
		if ( objSrc != null )
		{
			m_strPOI = String.format( "%s", objSrc.GetPOI( ) ); 
			m_strIcode = String.format( "%s", objSrc.GetICODE( ) );
		}
	}
	
	public void SetPOI( String strPOI )
	{
		m_strPOI = strPOI;
	}
	
	public void SetICODE( String strICODE )
	{
		m_strIcode = strICODE;
	}
	
	public String GetPOI( )
	{
		return m_strPOI;
	}
	
	public String GetICODE( )
	{
		return m_strIcode ;
	}

	
	/**
	 * Reads the "i" and "name" query parameters from the intent's data URI, e.g.
	 * "?i=ABC&name=Cafe" gives code "ABC" and POI "Cafe". A missing or empty "i" fails without
	 * touching the fields; a missing "name" becomes an empty string.
	 */
	@Override
	public boolean ParseData( Intent newIntent )
	{
		boolean bRet = false;
		if ( newIntent == null )
		{
			return bRet;
		}
		
		Uri uriWeb = newIntent.getData( );
		if ( uriWeb == null )
		{
			return bRet;
		}
		
		String strPOI = uriWeb.getQueryParameter( "name" );
		String strWebCode = uriWeb.getQueryParameter( "i" );
		
		
		
		if ( strWebCode == null  )
		{
			return bRet;
		}
		
		if ( strWebCode.length( ) <= 0 )
		{
			return bRet;
		}
		
		if ( strPOI == null )
		{
			strPOI = "";
		}
			

		
		SetPOI( strPOI );
		SetICODE( strWebCode );
		
		bRet = true;
		
		return bRet;
	}

	
}
