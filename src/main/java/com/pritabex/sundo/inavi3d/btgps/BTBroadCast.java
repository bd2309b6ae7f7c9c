/*
 * Listens for system broadcasts about the Bluetooth adapter state, charger connect and disconnect,
 * and battery plug type. Each relevant event becomes a Message sent to the constructor's Handler,
 * with what set to BTManager.MSG_BT_BROADCAST_MSG and an int in its Bundle. Each check method
 * builds a receiver and registers it with the stored Context. The matching unregister method
 * removes it and nulls the field so the check can run again.
 */
package com.pritabex.sundo.inavi3d.btgps;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

public class BTBroadCast {

	/**
	 * Static, so all instances share it. checkBTDeviceUse assigns it unconditionally, while
	 * checkPowerOnOff fills it only when it is null. unregisterReceiver removes whichever receiver
	 * it currently holds.
	 */
	static BroadcastReceiver m_broadCastBT = null;
	/**
	 * Static like the receiver field, so constructing another instance replaces the handler and
	 * context that every existing receiver uses.
	 */
	static Handler m_handlerRet				= null;
	static Context m_parentCxt				= null;

	private BroadcastReceiver m_BroadcastPower = null;
	/**
	 * Incremented on each connect and each disconnect. A delayed power-on thread sends only if the
	 * value it captured is still current. It is volatile so the sleeping thread sees increments
	 * made on the receiver's thread.
	 */
	private volatile int m_nPowerSeq = 0;
	
	protected static final int EXTRA_DOCK_STATE_DEST      = 1;		
	protected static final int EXTRA_DOCK_STATE_CAR       = 2;	
	
	
	public BTBroadCast(Handler _handler, Context parentContext) {
		
		m_handlerRet = _handler;
		m_parentCxt = parentContext;
	}
	
	public void checkBTDeviceUse() {
		
		m_broadCastBT = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {

				String action = intent.getAction();
				if(BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {

					int nState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);

					// Transitional states such as turning on or turning off are dropped, so only
					// the settled states reach the handler, under the key DEVICE_STATE.
					if(nState == BluetoothAdapter.STATE_OFF || nState == BluetoothAdapter.STATE_ON) {

						Message msg = Message.obtain(m_handlerRet);
						Bundle bundle = new Bundle();
						bundle.putInt("DEVICE_STATE", nState);
						msg.what = BTManager.MSG_BT_BROADCAST_MSG;
						msg.setData(bundle);

						m_handlerRet.sendMessage(msg);
					}
				}
			}
		};

		IntentFilter filter = new IntentFilter();
		filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);

		m_parentCxt.registerReceiver(m_broadCastBT, filter);
	}
	
	public void checkPowerOnOff_disposable(){
		// The null check stops a second call from registering another receiver until
		// unregisterReceiver_disposable clears the field.
		if(m_BroadcastPower == null){
		m_BroadcastPower = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				if(intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)){
					int usbState = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
					int nState = 0;
					// Only AC charging is reported. USB, wireless or unplugged, including 0 when
					// the extra is missing, sends nothing.
					if(usbState == BatteryManager.BATTERY_PLUGGED_AC){
						
						nState = BTManager.MSG_BT_POWER_ON_AC;
						
						Message msg = m_handlerRet.obtainMessage();
						Bundle bundle = new Bundle();
						bundle.putInt("BT_BROADCAST", nState);
						msg.setData(bundle);
						msg.what = BTManager.MSG_BT_BROADCAST_MSG;
						m_handlerRet.sendMessage(msg);
					}

				}
			}
		};
		
		// Battery changed is a sticky broadcast, so registering delivers the current state right
		// away and reports AC at once if it is already plugged in.
		IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
		m_parentCxt.registerReceiver(m_BroadcastPower, filter);
		}
	}
	public void checkPowerOnOff() {

		if (m_broadCastBT == null) {
			
			m_broadCastBT = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					
					String strAction = intent.getAction();

					if (Intent.ACTION_POWER_CONNECTED.equals(strAction)) { // 파워온
						
						// 5초 대기 후 파워 온 전달
						final int nSeq = ++m_nPowerSeq;
						new Thread(new Runnable() {
				            // Waits five seconds on its own thread so the receiver returns at
				            // once. A disconnect during the wait cancels the pending 178.
				            public void run() {
				                int nTickCnt = 0;
				                while(nTickCnt < 5)
				                {
				                	nTickCnt++;
				                	SystemClock.sleep(1000);
				                }
				                
				                // Example: a connect makes the sequence 1, and a disconnect three
				                // seconds later makes it 2. When this thread wakes at five seconds
				                // it sees 1 != 2 and sends nothing.
				                if (nSeq != m_nPowerSeq) return;
				                Message msg = m_handlerRet.obtainMessage();
				    			Bundle bundle = new Bundle();
				    			bundle.putInt("BT_BROADCAST", BTManager.MSG_BT_POWER_ON);
				    			msg.setData(bundle);
				    			msg.what = BTManager.MSG_BT_BROADCAST_MSG;
				    			m_handlerRet.sendMessage(msg);
				            }
				        }).start();
					}
					else if (Intent.ACTION_POWER_DISCONNECTED.equals(strAction)) { // 파워오프
						// Invalidates any power-on thread that is still sleeping before the off
						// message goes out.
						m_nPowerSeq++;
						
						Message msg = m_handlerRet.obtainMessage();
		    			Bundle bundle = new Bundle();
		    			bundle.putInt("BT_BROADCAST", BTManager.MSG_BT_POWER_OFF);
		    			msg.setData(bundle);
		    			msg.what = BTManager.MSG_BT_BROADCAST_MSG;
		    			m_handlerRet.sendMessage(msg);
					}
				}
			};

			// The same receiver is registered twice with separate filters, and one
			// unregisterReceiver call removes both.
			IntentFilter filter = new IntentFilter(Intent.ACTION_POWER_CONNECTED);
			m_parentCxt.registerReceiver(m_broadCastBT, filter);

			IntentFilter filter1 = new IntentFilter(Intent.ACTION_POWER_DISCONNECTED);
			m_parentCxt.registerReceiver(m_broadCastBT, filter1);
		}
	}
	
	public void unregisterReceiver_disposable(){
		if (m_parentCxt != null && m_BroadcastPower != null) {

			m_parentCxt.unregisterReceiver(m_BroadcastPower);
			m_BroadcastPower = null;
		}
	}
	
	public void unregisterReceiver() {

		if (m_parentCxt != null && m_broadCastBT != null) {

			m_parentCxt.unregisterReceiver(m_broadCastBT);
			m_broadCastBT = null;
		}
	}
}
