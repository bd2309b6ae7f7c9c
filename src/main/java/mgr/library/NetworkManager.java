/*
 * Watches and reports the device's network connectivity. The constructor registers a broadcast
 * receiver for Wi-Fi scan, state and signal changes and for connectivity changes, and
 * ReleaseNetworkManager must be called to unregister it. check3G and checkWifi look only at the
 * type name of the currently active network, and can show a dialog that leads to system settings.
 * checkNetwork combines both checks without their dialogs and shows its own dialog when neither
 * matches.
 */
package mgr.library;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;

public class NetworkManager {

	  private Context parentContext;
	  /**
	   * Non-null only while the receiver is registered. The release method sets it to null, so a
	   * repeated release does nothing.
	   */
	  private BReceiverNetwork bReceiverNetwork = null;
	  
	public NetworkManager(Context context)
	{
		this.parentContext = context;
		
		IntentFilter iFilter = new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
		iFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
		// A plain string action rather than a framework constant, so only broadcasts sent with
		// exactly this action text match it.
		iFilter.addAction("newRssi");
		iFilter.addAction(WifiManager.RSSI_CHANGED_ACTION);
		iFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
		iFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		
		bReceiverNetwork =  new BReceiverNetwork(parentContext);
		
		// The receiver starts getting broadcasts from this point, so a manager that is never
		// released leaves it registered on the context.
		parentContext.registerReceiver(bReceiverNetwork, iFilter);
	}
	public void ReleaseNetworkManager()
	{
		if(bReceiverNetwork != null)
		{
			parentContext.unregisterReceiver(bReceiverNetwork);
			bReceiverNetwork = null;
		}
	}
	
	/**
	 * Returns true only when the active network's type name, upper-cased, is MOBILE or WIMAX. For
	 * example, if the active network is Wi-Fi the result is false, and with bguide set the dialog
	 * still appears even though the device is online.
	 */
	public boolean check3G(boolean bguide) 
	{
		ConnectivityManager mgrNetwork = (ConnectivityManager) parentContext.getSystemService(parentContext.CONNECTIVITY_SERVICE);
		boolean mobileEnable = false;
		AlertDialog aDlg = null;
        NetworkInfo networkStateNow = mgrNetwork.getActiveNetworkInfo();

       
        // With no active network the method returns false without showing a dialog, even when
        // bguide is true.
        if(networkStateNow == null){
        	mobileEnable = false;

        }else{
        	String strNetType = networkStateNow.getTypeName().toUpperCase();
        
        	if(	strNetType.equals("MOBILE") || strNetType.equals("WIMAX"))
        		mobileEnable = true;
        	else
        		mobileEnable = false;
        	
        	if (bguide && (!mobileEnable)) {
        		aDlg = new AlertDialog.Builder(parentContext)
        		.setTitle("아이나비")
        		.setMessage("네트워크에 연결되어 있지 않습니다.")
        		.setPositiveButton("네트워크 설정",
        				new DialogInterface.OnClickListener() {
        			public void onClick(DialogInterface dialog,int which) {
        				Intent i = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        				parentContext.startActivity(i);
        				dialog.dismiss();
        			}
        		})
        		.setNegativeButton("확인",
        				new DialogInterface.OnClickListener() {
        			public void onClick(DialogInterface dialog,int which) 
        				{ 
        				}
        		})
        		.create();
        			aDlg.show();
        	}
        	
        	
        }
        	
        return mobileEnable;
    }

	
	/**
	 * Returns true only when the active network is named WIFI. A Wi-Fi link that is connected but
	 * is not the active network counts as false.
	 */
	public boolean checkWifi(boolean bguide)
	{
		ConnectivityManager mgrNetwork = (ConnectivityManager) parentContext.getSystemService(parentContext.CONNECTIVITY_SERVICE);
		boolean wifiEnable = false;
		AlertDialog aDlg = null;
        
		NetworkInfo networkStateNow = mgrNetwork.getActiveNetworkInfo();

        // As in check3G, no dialog is shown when there is no active network.
        if(networkStateNow == null){
        	wifiEnable = false;

        }else{
        	String strNetType = networkStateNow.getTypeName().toUpperCase();
        
        	if(	strNetType.equals("WIFI"))
        		wifiEnable = true;
        	else
        		wifiEnable = false;
        	
        	if (bguide && (!wifiEnable)) {
        		aDlg = new AlertDialog.Builder(parentContext)
        		.setTitle("아이나비")
        		.setMessage("Wi-Fi에 연결되어 있지 않습니다. 전체 업그레이드는 Wi-Fi 또는 PC를 통해 진행할 수 있습니다.")
        		.setPositiveButton("Wi-Fi 설정", 
        				new DialogInterface.OnClickListener() {
        			public void onClick(DialogInterface dialog,int which) {
        				Intent i = new Intent(Settings.ACTION_WIFI_SETTINGS);
        				parentContext.startActivity(i);
        				dialog.dismiss();
        			}
        		})
        		.setNegativeButton("확인", 
        				new DialogInterface.OnClickListener() {
        			public void onClick(DialogInterface dialog,int which) 
        				{ 
        					dialog.dismiss();
        				}
        		})
        		.create();
        			aDlg.show();
        	}
        	
        	
        }
        	
        return wifiEnable;
	}
	
	/**
	 * Passes false to both checks so that neither shows its own dialog. Because && short-circuits,
	 * checkWifi runs only when check3G returns false. The method returns true when either check
	 * matches, so only this method's dialog can appear.
	 */
	public boolean checkNetwork(boolean bguide)
	{
		boolean bflag = true;
		
		if(!check3G(false) && !checkWifi(false))
        	{
        		bflag = false;
        		
        		if(bguide)
		    	{
        		
        			AlertDialog aDlg = new AlertDialog.Builder(parentContext)
                    .setTitle("네트워크 안내")
                    .setMessage("네트워크에 연결되어 있지 않습니다.")
                    .setCancelable(true)
                    .setNegativeButton("확인",
                      new DialogInterface.OnClickListener() {
                        public void onClick(
                         DialogInterface dialog, int which) 
                         {
                          dialog.dismiss();
                         }
                        })
                    .setPositiveButton("네트워크 설정",
                      new DialogInterface.OnClickListener() 
                      {
                          public void onClick( DialogInterface dialog, int which) 
                          {
                              Intent i = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                              parentContext.startActivity(i);
                              dialog.dismiss();
                          }
                       })
                 .create();
         aDlg.show();
		    }
        		
        }
		 return bflag;	
	}
}
