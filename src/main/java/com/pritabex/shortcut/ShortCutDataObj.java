/*
 * Holds the POI name, destination coordinates and shortcut name that a home-screen shortcut intent
 * carries as extras. ParseData fills them from one intent; the copy constructor duplicates another
 * instance.
 */
package com.pritabex.shortcut;

import android.content.Intent;

public class ShortCutDataObj extends ShortCutBaseObj
{
	
	
	
	
	private String m_strPOI = null;
	private float m_fDestX = 0;
	private float m_fDestY = 0;
	private String m_strShortCutName = null;

	
	
	public ShortCutDataObj( )
	{
		m_strPOI = null;
		m_fDestX = 0;
		m_fDestY = 0;
		m_strShortCutName = null;
	}
	
	
	public ShortCutDataObj( ShortCutDataObj objSrc )
	{
		if ( objSrc != null )
		{
			m_strPOI = String.format( "%s", objSrc.GetPOI( ) );
			m_fDestX = objSrc.GetDestX( );
			m_fDestY = objSrc.GetDestY( );
			m_strShortCutName = String.format( "%s", objSrc.GetShortCutName( ) );
		}
	}
	
	public void SetPOI( String strPOI )
	{
		m_strPOI = strPOI;
	}
	
	public void SetDestX( float fX )
	{
		m_fDestX = fX;
	}
	
	public void SetDestY( float fY )
	{
		m_fDestY = fY;
	}
	
	public void SetShortCutName( String strShortCutName )
	{
		m_strShortCutName = strShortCutName;
	}
	
	public String GetPOI( )
	{
		return m_strPOI;
	}
	
	public float GetDestX( )
	{
		return m_fDestX;
	}
	
	public float GetDestY( )
	{
		return m_fDestY;
	}
	
	public String GetShortCutName( )
	{
		return m_strShortCutName;
	}
	
	
	/**
	 * Fails, leaving the fields unchanged, unless the boolean extra FROM_SHORT_CUT is true.
	 * Missing POI_NAME or SHORT_CUT_NAME extras become null. Missing DestX or DestY default to 0,
	 * so a real zero cannot be told apart from an absent value. Each success overwrites all four
	 * fields.
	 */
	@Override
	public boolean ParseData( Intent newIntent )
	{
		boolean bRet = false;
		if ( newIntent == null )
		{
			bRet = false;
			return bRet;
		}
		
		if ( newIntent.getBooleanExtra( "FROM_SHORT_CUT", false ) == false )
		{
			bRet = false;	
			return bRet;
		}
		
		String strPOI = newIntent.getStringExtra( "POI_NAME" );
		float fDestX = newIntent.getFloatExtra( "DestX", 0 );
		float fDestY = newIntent.getFloatExtra( "DestY", 0 );
		String strShortCutName = newIntent.getStringExtra( "SHORT_CUT_NAME" );
		
		
		
		SetPOI( strPOI );
		SetDestX(  fDestX );
		SetDestY(  fDestY );
		SetShortCutName( strShortCutName );
		
		
		bRet = true;
		return bRet;
	}

	
}
