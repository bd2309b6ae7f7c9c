/*
 * Tracks whether Wi-Fi or mobile data is usable from system broadcasts and publishes the result in
 * the shared GlobalArgs flags usable_wifi and usable_3g, plus the Wi-Fi IP text in usable_ap_ip.
 * The constructor takes one snapshot of the Wi-Fi and active-network info, and onReceive refreshes
 * the snapshots and flags for each RSSI, Wi-Fi state or connectivity broadcast it gets.
 */
package mgr.library;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class BReceiverNetwork extends BroadcastReceiver {

	private WifiManager     wifiManager = null;
	private ConnectivityManager connManager = null;
	
	private WifiInfo wifiInfo = null;
	private NetworkInfo networkInfo = null;
	
	public BReceiverNetwork(Context ctx) {
		wifiManager = (WifiManager)ctx.getSystemService(Context.WIFI_SERVICE);
		connManager = (ConnectivityManager)ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		
		wifiInfo = wifiManager.getConnectionInfo();
		networkInfo = connManager.getActiveNetworkInfo();
	}
	
	// int IP 주소를 4자릿수 문자열로 파싱한다
	private String parsedIp(int nIpAddr) {
		// Takes the lowest byte first, so 0x0100A8C0 gives 192, 168, 0, 1 and the result
		// "192:168:0:1", joined with colons.
		int n1 = nIpAddr>>0x0&0xFF;
		int n2 = nIpAddr>>0x8&0xFF;
		int n3 = nIpAddr>>0x10&0xFF;
		int n4 = nIpAddr>>0x18&0xFF;
		return String.format("%d:%d:%d:%d", n1, n2, n3, n4);					
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		
		String action = intent.getAction();
		
		// Signal-strength changes only refresh the cached Wi-Fi info; the usable flags are left
		// alone.
		if (action.equals(WifiManager.RSSI_CHANGED_ACTION)) {
			wifiInfo = wifiManager.getConnectionInfo();
		} else if (action.equals(WifiManager.WIFI_STATE_CHANGED_ACTION) && intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, -1) == WifiManager.WIFI_STATE_DISABLED) {
			// Both disabled and disabling clear the flag, and enabled sets it. Other states, and a
			// missing extra (default -1), match no branch and change nothing.
			GlobalArgs.usable_wifi = false;
		} else if (action.equals(WifiManager.WIFI_STATE_CHANGED_ACTION) && intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, -1) == WifiManager.WIFI_STATE_DISABLING) {
			GlobalArgs.usable_wifi = false;
		} else if (action.equals(WifiManager.WIFI_STATE_CHANGED_ACTION) && intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, -1) == WifiManager.WIFI_STATE_ENABLED) {
			GlobalArgs.usable_wifi = true;
		} else if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
			networkInfo = connManager.getActiveNetworkInfo(); // 이벤트 발생시에만 현재 연결된 네트워크를 얻어온다.
			if (networkInfo != null && networkInfo.isAvailable()) { // 연결된 네트워크가 존재하고 사용 가능한 상태일때
				// 와이파이 사용가능
				if (networkInfo.getTypeName().equalsIgnoreCase("WIFI")) {	
					wifiInfo = wifiManager.getConnectionInfo();
					
					GlobalArgs.usable_3g = false;
					GlobalArgs.usable_wifi = true;
				
					// 현재 접속중인 Wifi AP의 IP를 int 주소를 4자릿수 문자열로 파싱한다 
					String strIP = parsedIp(wifiInfo.getIpAddress());
					GlobalArgs.usable_ap_ip = strIP;
				}
				// WIMAX 등 다른 망도 사용가능으로 체크 (usable_3g 변수만 true로)
				else if (networkInfo.getTypeName().equalsIgnoreCase("MOBILE") || networkInfo.getTypeName().equalsIgnoreCase("WIMAX")) {
					// Mobile and WiMAX count as the data network. Any other network type leaves
					// both flags as they were.
					GlobalArgs.usable_3g = true;
					GlobalArgs.usable_wifi = false;
				} 
			} else {	
				// With no active or available network, both flags are cleared, but usable_ap_ip
				// keeps its last value.
				GlobalArgs.usable_wifi = false;
				GlobalArgs.usable_3g = false;
			}
		}
	}
}
