/*
 * Builds the text of a location-sharing SMS from a POI name and a map position, checks that some
 * app can send SMS, and wraps the text in a compose intent. The link it writes carries the query
 * keys "i" and "name" that SMSShortCutDataObj.ParseData reads back.
 */
package com.pritabex.shortcut;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import tw.WelteNia.TWICode;

public class SMSShortCutCreator
{
	public static final String SMS_SHORT_CUT_WEB_URL = "http://m.mapservice.example/red/sms";
	
	/**
	 * The float position is cast to int before conversion, truncating fractions, e.g. 123.9
	 * becomes 123. Returns null when no code is produced. The POI always forms the first line;
	 * with bIsIncludePOI it is also URL-encoded into the name parameter, e.g. "Cafe A" becomes
	 * "Cafe+A".
	 */
	public String GetSMSShortCut( String strPOI, float fCurPosDPRegX, float fCurPosDPRegY, boolean bIsIncludePOI )
	{
		TWICode twIcode = new TWICode( );
		tw.WelteNia.NaviGeo.CoordToICode( (int)fCurPosDPRegX, (int)fCurPosDPRegY, twIcode, 0 );
		String strICODE = twIcode.GetData( );
		if ( strICODE == null )
		{
			return null;
		}

		if ( strICODE.length( ) <= 0 )
		{
			return null;
		}
		
		String strSMS = null;
		if ( bIsIncludePOI == false )
		{
			strSMS = String.format( "%s\n%s/?i=%s", strPOI, SMS_SHORT_CUT_WEB_URL, strICODE );
		}
		else
		{
			String strPOIWebEncode = null; 
			try
			{
				strPOIWebEncode = URLEncoder.encode( strPOI, "UTF-8" ); 
			}
			catch( UnsupportedEncodingException e )
			{
				return null;
			}

			strSMS = String.format( "%s\n%s/?i=%s&name=%s", strPOI, SMS_SHORT_CUT_WEB_URL, strICODE, strPOIWebEncode );
		}

		
		return strSMS;
	}

	
   /**
    * True when at least one activity resolving ACTION_SENDTO for an sms: URI has a non-empty
    * package name; an empty result gives false.
    */
   public boolean availableSMS(Context context)
   {
           boolean availableSMS = false;
            PackageManager pac = context.getPackageManager();
           Uri smsUri = Uri.parse("sms:");
           Intent smsIntent = new Intent(Intent.ACTION_SENDTO, smsUri);
           List<ResolveInfo> list = pac.queryIntentActivities(smsIntent, 0);
           if(list != null)
           {
                  int count = list.size();
                  for ( int i = 0; i < count ; i++ )
                  {
                          ResolveInfo firstInfo = list.get( i );
                          String packageName = firstInfo.activityInfo.applicationInfo.packageName;
                          if ( packageName != null && packageName.length() > 0 )
                          {
                                  availableSMS = true;
                                  break;
                         }
                  }
           }
           else
           {
                  availableSMS = false;
           }

           return availableSMS;
   }
   
   /**
    * The smsto: URI has no recipient, so the user picks one. The body goes in the "sms_body"
    * extra, and the caller must start the intent.
    */
   public Intent GetSMSIntent( String strSMS )
   {
	   
       Intent intent = new Intent(); 
       intent.setAction(Intent.ACTION_SENDTO);


 

       intent.setData(Uri.parse("smsto:"));
       intent.putExtra("sms_body", strSMS );

       return intent;
   }

	
}
