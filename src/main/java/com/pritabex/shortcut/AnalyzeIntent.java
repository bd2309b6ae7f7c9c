/*
 * Sorts an incoming intent into a home-screen shortcut or an SMS web link and parses it into the
 * matching ShortCutBaseObj subclass. AnalyzeProc must run first; GetIntentType and
 * GetShortCutDataObj then report its outcome. The shortcut test is tried before the SMS test, so
 * an intent passing both is treated as a shortcut.
 */
package com.pritabex.shortcut;

import android.content.Context;
import android.content.Intent;

import com.pritabex.sundo.inavi3d.R;

import java.util.Iterator;
import java.util.Set;

public class AnalyzeIntent
{
	
	/**
	 * Holds the type of the last recognized intent. It stays unchanged when AnalyzeProc gets null
	 * or an intent matching neither test.
	 */
	private int m_nIntentType = 0;
	
	public static final int INTENT_TYPE_SHORT_CUT = 0x0001;
	public static final int INTENT_TYPE_SMS = 0x0002;

	
	private Context m_ctx = null;
	
	
	public AnalyzeIntent( Context ctx )
	{
		m_ctx = ctx;
		
	}
	
	
	private ShortCutBaseObj m_objShortCut = null;
	
	/**
	 * Returns true only when the intent is recognized and its ParseData succeeds.
	 */
	public boolean AnalyzeProc( Intent newIntent )
	{
		boolean bRet = false;
		if ( newIntent == null )
		{
			return bRet;
		}
		
		if ( IsShortCut( newIntent ) == true )
		{
			m_nIntentType = INTENT_TYPE_SHORT_CUT;
			
			m_objShortCut = null;
			
			m_objShortCut = new ShortCutDataObj( );
			// On a parse failure the type is already set but the data object is cleared, so
			// callers must check both the return value and a non-null object.
			if ( m_objShortCut.ParseData( newIntent ) == false )
			{
				m_objShortCut = null;
			}
			else
			{
				bRet = true;
			}
		}
		else if ( IsSMSShortCut( newIntent ) == true )
		{
			m_nIntentType = INTENT_TYPE_SMS;
			
			m_objShortCut = null;
			
			m_objShortCut = new SMSShortCutDataObj( );
			if ( m_objShortCut.ParseData( newIntent ) == false )
			{
				m_objShortCut = null;
			}
			else
			{
				bRet = true;
			}
		}
		else
		{
			bRet = false;
		}
		
		return bRet;
	}
	
	
	public int GetIntentType( )
	{
		return m_nIntentType;
	}

	
	/**
	 * True only when the categories include DEFAULT, the action equals one of two resource action
	 * names ignoring case, and the boolean extra FROM_SHORT_CUT is true.
	 */
	private boolean IsShortCut( Intent newIntent )
	{
		boolean bRet = false;
		boolean bIsFromShortCut = false;
		Set<String> setCategory = newIntent.getCategories( );
		if ( setCategory == null )
		{
			return bRet;
		}
		Iterator<String> iter = setCategory.iterator( );
		if ( iter == null )
		{
			return bRet;
		}
		
		try
		{
			while( iter.hasNext( ) == true )
			{
				String strCategoryName = iter.next( );
				
				if ( strCategoryName.equalsIgnoreCase( "android.intent.category.DEFAULT" ) == true )
				{
					String strTargetActionRed = m_ctx.getResources( ).getString( R.string.ACTION_NAME_SHORT_CUT );
					String strTargetActionAir = m_ctx.getResources( ).getString( R.string.ACTION_NAME_SHORT_CUT_AIR );
					String strCurAction = newIntent.getAction( );
					if ( strTargetActionRed.equalsIgnoreCase( strCurAction ) == true 
							|| strTargetActionAir.equalsIgnoreCase( strCurAction ) == true )
					{
						bIsFromShortCut = true;
					}
				}
				
			}


			if ( bIsFromShortCut == true
					&& newIntent.getBooleanExtra( "FROM_SHORT_CUT", false ) == true )
			{
				bRet = true;
			}
		}
		catch( Exception e )
		{
			bRet = true;
		}
		
		return bRet;
	}
	
	
	/**
	 * Any category equal to BROWSABLE, ignoring case, is enough; the action and data are not
	 * checked here.
	 */
	private boolean IsSMSShortCut( Intent newIntent )
	{
		boolean bRet = false;
		boolean bIsFromWebCall = false;
		Set<String> setCategory = newIntent.getCategories( );
		if ( setCategory == null )
		{
			return bRet;
		}
		Iterator<String> iter = setCategory.iterator( );
		if ( iter == null )
		{
			return bRet;
		}
		
		try
		{
			while( iter.hasNext( ) == true )
			{
				String strCategoryName = iter.next( );
				
				if ( strCategoryName.equalsIgnoreCase( "android.intent.category.BROWSABLE" ) == true )
				{
					bIsFromWebCall = true;
				}
				
			}


			if ( bIsFromWebCall == true )
			{
				bRet = true;
			}
		}
		catch( Exception e )
		{
			bRet = bIsFromWebCall;
		}
		
		return bRet;
	}


	/**
	 * Null before the first successful parse and after a failed one; GetIntentType tells which
	 * subclass to cast to.
	 */
	public ShortCutBaseObj GetShortCutDataObj( )
	{
		return m_objShortCut;
	}
	
}
