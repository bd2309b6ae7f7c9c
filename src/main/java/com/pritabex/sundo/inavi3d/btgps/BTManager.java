/*
 * Finds, connects to and streams data from a Bluetooth GPS receiver, reporting every stage to the
 * caller's Handler as Message codes. connectDevice looks for the receiver among bonded devices, or
 * starts discovery with a BroadcastReceiver when it is not found. ProcPairing opens an RFCOMM
 * socket on a BTConnectThread. ReceiveGPS then runs a BTCommunicationThread on that socket, which
 * first does a challenge handshake and then forwards each text line it reads. Each worker runs
 * under a MonitorThread, which stops it on a fixed timeout (connect) or when its valid count stops
 * growing (communication). ProcPairing must run before ReceiveGPS, because the communication
 * thread takes its streams from the socket ProcPairing stored.
 */
package com.pritabex.sundo.inavi3d.btgps;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

import com.pritabex.sundo.inavi3d.NaviDataController;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.SecureRandom;
import java.util.Set;
import java.util.UUID;

public class BTManager {
	private static final UUID MY_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
	/**
	 * Matched as a substring by bsFindBluetoothDeviceInPairingList and the discovery receiver, so
	 * a name such as "INAVI Smart GPS_1234" matches.
	 */
	public static final String BLUETOOTH_DEVICE_NAME = "INAVI Smart GPS_";
	public static final String LOG_TAG = "BTManager";


	/**
	 * Values placed in Message.what for m_handlerRet; the worker and monitor threads post through
	 * the same handler.
	 */
	public static final int MSG_BT_DISCOVERY = 0;
	public static final int MSG_BT_DEVICE_INFO = 1;
	public static final int MSG_BT_DEVICE_DISCOVERY_FINISH = 2;
	public static final int MSG_BT_SUCCESS_CONNECT = 3;
	public static final int MSG_BT_RECV_GPS = 4;
	public static final int MSG_BT_COMMUNICATION_THREAD_FINISH = 5;
	public static final int MSG_BT_FAIL_CONNECT = 6;
	public static final int MSG_BT_QUIT = 7;
	public static final int MSG_BT_DRM_SUCCESS = 8;
	public static final int MSG_BT_FINDIT_WR_FILE = 9;
	public static final int MSG_BT_CONNECT_ERROR = 10;
	public static final int MSG_BT_FIND_CAN_ENABLE = 11;
	public static final int MSG_BT_BROADCAST_MSG = 77;
	public static final int MSG_BT_POWER_OFF = 177;
	public static final int MSG_BT_POWER_ON = 178;
	public static final int MSG_BT_POWER_ON_AC = 179;
	
	/**
	 * Shared with the nested threads: MonitorThread posts MSG_BT_FAIL_CONNECT through this outer
	 * field.
	 */
	Handler m_handlerRet = null;
	Context m_parentCxt = null;
	
	BroadcastReceiver m_broadCastBT = null;
	BroadcastReceiver m_broadCastBattery = null;

	BluetoothAdapter m_btAdapter = null;
	/**
	 * Set by ProcPairing as soon as the connect thread is built, before the socket has actually
	 * connected; a non-null value makes later ProcPairing calls refuse.
	 */
	BluetoothSocket m_btConnectedSoc = null;
	
	/**
	 * Overwritten by every ProcPairing and ReceiveGPS call; only the most recent monitor is
	 * referenced.
	 */
	Thread m_monitorThread = null;
	
	BTConnectThread m_btConnectThread;
	BTCommunicationThread m_btCommunicationThread;
	
	/**
	 * Seconds the connect monitor waits before closing a connect thread that is still alive.
	 */
	private static final int WAIT_LIMIT_SECOND = 15;
	/**
	 * Sentinel that makes MonitorThread use the valid-count watchdog instead of a fixed timeout.
	 */
	private static final int WAIT_INFINITE = -1;  
	
	private static final int THREAD_MONITOR_TYPE_CONNECT = 1;
	private static final int THREAD_MONITOR_TYPE_COMMUNICATION = 2; 
	
	/**
	 * Result codes returned by connectDevice and isEnableBT; FIND means the caller must wait for a
	 * discovery result message.
	 */
	public final int CONNECT_RESULT_FIND = -1;
	public final int CONNECT_RESULT_OK = 0;
	public final int CONNECT_RESULT_FAIL = 1;
	public final int CONNECT_RESULT_WAIT = 2;
	public final int CONNECT_RESULT_TYPE_C = 3;
	
	BluetoothDevice m_btDevice = null;
	
	/**
	 * Written by the discovery receiver when a matching unbonded device is seen, and reported in
	 * the DEVICE_FIND_IT extra when discovery finishes.
	 */
	public boolean m_bDeviceForBT = false;

	public BTManager(Handler retHandler, Context parentContext) {
		m_handlerRet = retHandler;
		m_parentCxt = parentContext;
		m_btAdapter = BluetoothAdapter.getDefaultAdapter();
		
	}
	
	/**
	 * Returns CONNECT_RESULT_FIND (-1) when the adapter is off, otherwise CONNECT_RESULT_OK (0).
	 */
	public int isEnableBT() {
		
		if( m_btAdapter.isEnabled() == false ) {
		
			return CONNECT_RESULT_FIND;
		}
		
		return CONNECT_RESULT_OK;
	}

	/**
	 * With a stored name, the bonded device must match it exactly; without one, any bonded name
	 * containing BLUETOOTH_DEVICE_NAME is accepted. That match is also posted as
	 * MSG_BT_FINDIT_WR_FILE. In both branches, no bonded devices or no match starts discovery and
	 * returns FIND. OK only means the connect thread was launched; the connect outcome arrives
	 * later as a message.
	 */
	public int connectDevice() {
		String strBTDeviceName = NaviDataController.readBTDeviceName();
		
		if(strBTDeviceName != null ){
			if( IsAlreadyPairing() == false ) {
				GetDeviceList(strBTDeviceName);
				return CONNECT_RESULT_FIND;
			}
			else{
				m_btDevice = FindBluetoothDeviceInPairingList(strBTDeviceName);
			}
			
			if( m_btDevice == null ) {
				GetDeviceList(strBTDeviceName);
				return CONNECT_RESULT_FIND;
			}
			
			if( ProcPairing(m_btDevice) == false ){
				return CONNECT_RESULT_FAIL;
			}
		}else{
			if( IsAlreadyPairing() == false ) {
				GetDeviceList(BLUETOOTH_DEVICE_NAME);
				return CONNECT_RESULT_FIND;
			}
			else{
				m_btDevice = bsFindBluetoothDeviceInPairingList(BLUETOOTH_DEVICE_NAME);
			}

			if( m_btDevice == null ) {
				GetDeviceList(BLUETOOTH_DEVICE_NAME);
				return CONNECT_RESULT_FIND;
			}

			setMsgForWriteFileForDevice( m_btDevice );
			if( ProcPairing(m_btDevice) == false ){
				return CONNECT_RESULT_FAIL;
			}
		}
		
		return CONNECT_RESULT_OK;
	}
	
	/**
	 * The result reflects only whether the exact-name device is bonded; the ProcPairing outcome is
	 * not included.
	 */
	public boolean InitBluetoothDevice( String _strDevice ) {
		boolean bResult = true;

		m_btDevice = FindBluetoothDeviceInPairingList( _strDevice );

		//없으면 false 넘기기.
		if( m_btDevice == null )
			bResult = false;
		else {
			//있으면 진행
			if( ProcPairing( m_btDevice ) == true ) {
			}
		}
		return bResult;
	}

	/**
	 * Starts the communication stage; it needs m_btConnectedSoc from an earlier ProcPairing.
	 */
	public void process () {
		if( ReceiveGPS() == false ){
			}
	}
	
	public boolean CancelDeviceDiscovery() {
		return m_btAdapter.cancelDiscovery();
	}
	
	public BluetoothDevice GetRemoteDevice(String strID) {
		return m_btAdapter.getRemoteDevice(strID);
	}
	
	/**
	 * True when any device at all is bonded, not necessarily the GPS receiver.
	 */
	public boolean IsAlreadyPairing() {
		boolean isPairing = true;
		Set<BluetoothDevice> pairedDevices = m_btAdapter.getBondedDevices();
		
		if( pairedDevices.size() <= 0 ){
			isPairing = false;
		}
		
		return isPairing;
	}
	
	/**
	 * Substring match on the device name; bonded devices with a null name are skipped.
	 */
	public BluetoothDevice bsFindBluetoothDeviceInPairingList(String strFindDeviceName) {
		Set<BluetoothDevice> pairedDevices = m_btAdapter.getBondedDevices();
		
		if( pairedDevices.size() > 0 ){

			for(BluetoothDevice device : pairedDevices) {
				String strDeviceName = device.getName();
				
				if( strDeviceName != null && strDeviceName.contains(strFindDeviceName) ){
					return device;
				}
			};
		}
		else
			return null;
		
		return null;
	}

	
	/**
	 * Exact match via compareTo; a bonded device named "INAVI Smart GPS_1234" does not match
	 * "INAVI Smart GPS_".
	 */
	public BluetoothDevice FindBluetoothDeviceInPairingList(String strFindDeviceName) {
		Set<BluetoothDevice> pairedDevices = m_btAdapter.getBondedDevices();
		
		if( pairedDevices.size() > 0 ){

			for(BluetoothDevice device : pairedDevices) {
				String strDeviceName = device.getName();
				
				if( strDeviceName != null && strDeviceName.compareTo(strFindDeviceName) == 0 ){
					return device;
				}
			};
		}
		else
			return null;
		
		return null;
	}
	/**
	 * A refused ProcPairing (a socket already held) is reported as MSG_BT_CONNECT_ERROR; a
	 * launched connect reports its own result later.
	 */
	public void doPairing(BluetoothDevice _device) {
		if (_device != null) {

			if(ProcPairing( _device )==false) {
				Message msg = m_handlerRet.obtainMessage();
				msg.what = MSG_BT_CONNECT_ERROR;
				m_handlerRet.sendMessage(msg);
			}
			Log.d(LOG_TAG, "Do Pairing~ ");
		}
	}
	
	/**
	 * Posts the matched device name under the "DEVICE_NAME" key.
	 */
	public void setMsgForWriteFileForDevice(BluetoothDevice _device) {
	    Message msg = m_handlerRet.obtainMessage();
	    Bundle b = new Bundle();
	    b.putString("DEVICE_NAME", _device.getName());
	    msg.what = MSG_BT_FINDIT_WR_FILE;
	    msg.setData(b);
	    m_handlerRet.sendMessage(msg);
	}
	
	
	/**
	 * Returns false without doing anything while a socket is held; CloseBTConnection clears it.
	 */
	public boolean ProcPairing(BluetoothDevice btDevice) {
		boolean bReturn = true;
		
		if( m_btConnectedSoc != null )
			bReturn = false;
		else {
			m_btConnectThread = new BTConnectThread(btDevice,  m_handlerRet);
			m_monitorThread = new MonitorThread(m_btConnectThread, THREAD_MONITOR_TYPE_CONNECT, WAIT_LIMIT_SECOND);
			m_monitorThread.start();
			// The socket object already exists once the BTConnectThread constructor returns, so
			// this reference is taken even though the connection is still in progress.
			m_btConnectedSoc = m_btConnectThread.GetConnectedSocket();
		}
		
		return bReturn;
	}

	/**
	 * Uses the infinite watchdog: the thread stays alive as long as lines keep increasing its
	 * valid count.
	 */
	public boolean ReceiveGPS() {
		boolean bReturn = true;
		
		m_btCommunicationThread = new BTCommunicationThread(m_btConnectedSoc, m_handlerRet);
		m_monitorThread = new MonitorThread(m_btCommunicationThread,  THREAD_MONITOR_TYPE_COMMUNICATION, WAIT_INFINITE);
		m_monitorThread.start();

		return bReturn;
	}
	
	public BluetoothAdapter GetBTAdapter() {
		return m_btAdapter;
	}

    public void resetBluetoothGPS( int nMode ) {
    	// Cold / warm / hot restart commands for the GPS receiver
    	byte[] bMsgCold = {(byte) 0xB5, 0x62, 0x06, 0x04, 0x04, 0x00, (byte)0xFF, 0x07, 0x02, 0x00 , 0x16, 0x79};
    	byte[] bMsgWarm = {(byte) 0xB5, 0x62, 0x06, 0x04, 0x04, 0x00, (byte)0x01, 0x00, 0x02, 0x00 , 0x11, 0x6c};	
    	byte[] bMsgHot = {(byte) 0xB5, 0x62, 0x06, 0x04, 0x04, 0x00, (byte)0x00, 0x00, 0x02, 0x00 , 0x10, 0x68};		
    	// The commands are sent only after the handshake set m_bIsSuccess; nModes other than 0, 1
    	// or 2 send nothing.
    	if( m_btCommunicationThread.m_bIsSuccess ) {
    		switch( nMode ) {
	    		case 0:
				m_btCommunicationThread.write(bMsgCold);				
				break;
			case 1:
				m_btCommunicationThread.write(bMsgWarm);
				break;
			case 2:
				m_btCommunicationThread.write(bMsgHot);
				break;
    		}
    	}
    }
	
	/**
	 * Tears down in order: communication streams, connect-thread socket, stored socket, then
	 * discovery and its receiver. Always returns true.
	 */
	public boolean CloseBTConnection() {
		boolean bRet = true;
		
		if (m_btCommunicationThread != null) {
			m_btCommunicationThread.cancel();
			m_btCommunicationThread = null;			
		}		
		if (m_btConnectThread != null) {
			m_btConnectThread.cancel();
			m_btConnectThread = null;			
		}
		
		if (m_btConnectedSoc != null) {
			try {
				m_btConnectedSoc.close();
			} catch (IOException ex2) {
				ex2.printStackTrace();
			}
			
			m_btConnectedSoc = null;
		}		
		// The discovery receiver is removed only when discovery is still running at close time.
		if (m_btAdapter.isDiscovering() == true) {
			m_btAdapter.cancelDiscovery();
			unregisterReceiver(CONNECT_RESULT_OK);
		}
		return bRet;
	}	

	/**
	 * Replaces any earlier receiver before registering the new one, so at most one discovery
	 * receiver is registered. Any running discovery is cancelled and restarted, and true is
	 * returned without waiting for results.
	 */
	public boolean GetDeviceList(final String BTName) {
		if (m_broadCastBT != null) {
			m_parentCxt.unregisterReceiver(m_broadCastBT);
			m_broadCastBT = null;	
		}
		m_bDeviceForBT = false;

		m_broadCastBT = new BroadcastReceiver() {
			
			final String strBTName = new String(BTName);
			
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();

				// Bonded devices, devices without a name and names not containing strBTName are
				// ignored; only a remaining device sets the flag.
				if (BluetoothDevice.ACTION_FOUND.equals(action)) {
					BluetoothDevice device = intent
							.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
						
					if ( device.getBondState() == BluetoothDevice.BOND_BONDED) {
					} 
					else if ( device.getName() == null ) {
					}
					else if( device.getName().contains(strBTName) == false ) {
					} 
					else {
						m_bDeviceForBT = true;
					}
					
				} 
				else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action))
				{
					// Sent on every discovery finish while the receiver is registered. The
					// receiver stays registered until unregisterReceiver or the next
					// GetDeviceList.
					Message msg = Message.obtain(m_handlerRet);
					Bundle bundle = new Bundle();
					bundle.putBoolean("DEVICE_FIND_IT", m_bDeviceForBT);

					msg.setData(bundle);
					msg.what = MSG_BT_DEVICE_DISCOVERY_FINISH;
					m_handlerRet.sendMessage(msg);
				}
			}
		};

		IntentFilter intent = new IntentFilter(BluetoothDevice.ACTION_FOUND);
		m_parentCxt.registerReceiver(m_broadCastBT, intent);

		IntentFilter intent2 = new IntentFilter(
		BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
		m_parentCxt.registerReceiver(m_broadCastBT, intent2);
		
		if (m_btAdapter.isDiscovering() == true) {
			m_btAdapter.cancelDiscovery();
		}
		
		m_btAdapter.startDiscovery();
		
		return true;
	}
	
	public BroadcastReceiver getBTManagerBroadcast() {
		return m_broadCastBT;
	} 
	
	/**
	 * Only nType equal to CONNECT_RESULT_OK (0) removes the receiver; other values do nothing.
	 */
	public void unregisterReceiver(int nType) {
		if (nType == CONNECT_RESULT_OK) {
			if(m_broadCastBT != null) {
				m_parentCxt.unregisterReceiver(m_broadCastBT);
				m_broadCastBT = null;				
			}			
		}
	}

	//각 쓰레드의 기반 클래스
	class BaseThread extends Thread implements BaseThreadInterface {
		
		/**
		 * Heartbeat counter read by MonitorThread.WaitForInfinite; increments and reads both go
		 * through OBJ_MUTEX.
		 */
		protected	int			VALID_CNT;
		private	    Object		OBJ_MUTEX;
		
		public BaseThread() {
			VALID_CNT = 0;
			OBJ_MUTEX = new Object();
		}

		protected void IncreaseValidCnt() {
			synchronized (OBJ_MUTEX) {
				VALID_CNT++;
			}
		}

		@Override
		public boolean CloseThread() {
			return true;
		}

		@Override
		public int GetVaildCount() {
			int nValidCnt = 0;
			
			synchronized (OBJ_MUTEX) {
				nValidCnt = VALID_CNT;
			}
			
			return nValidCnt;			
		}
	}
	
	//각 쓰레드의 기반 클래스에 대한 인터페이스
	interface BaseThreadInterface {
		public boolean CloseThread();
		public int GetVaildCount();
	}	

	/**
	 * Owns the socket's streams. run does the handshake and then the line-reading loop, while
	 * write lets other threads send commands; objSny serialises these on the stream.
	 */
	class BTCommunicationThread extends BaseThread implements BaseThreadInterface {

		private BluetoothSocket m_btSocket = null;
		private Handler m_handlerRet = null;
		public boolean m_bIsSuccess;
		private InputStream m_btInStream;
		private OutputStream m_btOutStream;
		BufferedReader m_reader;

		// drm
		private Object			objSny = new Object();
		public String			m_recvMsg;
		
		public BTCommunicationThread(BluetoothSocket btSocket, Handler handler) {
			super();
			
			m_btSocket = btSocket;
			m_handlerRet = handler;
			
			InputStream tmpIn 	= null;
			OutputStream tmpOut = null;
			
			try {
				tmpIn = m_btSocket.getInputStream();
			} catch (IOException e) {
				
			}
			
			try {
				tmpOut = m_btSocket.getOutputStream();
			} catch (IOException e) {
				
			}
			
			m_btInStream	= tmpIn;
			m_btOutStream 	= tmpOut;	
			m_bIsSuccess = false;
		}

		public void run() {
			// Discovery is cancelled first; the boolean result is not acted on.
			if ( CancelDeviceDiscovery() == false ) {
			}

		    try {
		    	synchronized(objSny) {
					try {
						// The handshake runs while holding objSny, so write calls from other
						// threads wait until it ends. On failure the streams are closed and the
						// thread interrupts itself.
						if(!authConnectBT()) {
							cancel();
							interrupt();
						} else {
						    Message msg = m_handlerRet.obtainMessage();
						    Bundle b = new Bundle();
						    msg.what = MSG_BT_DRM_SUCCESS;
						    msg.setData(b);
						    m_handlerRet.sendMessage(msg);
						    m_bIsSuccess = true;
						}
					} catch( Exception ex ) {
					}		
		    	}
		    	
				// US-ASCII decoding makes each char map to one byte when the line is copied below.
				m_reader = new BufferedReader(new InputStreamReader(m_btInStream, "US-ASCII"));
				
				long lastReadTime = SystemClock.uptimeMillis();
				long CurTime = SystemClock.uptimeMillis();
				long diff = CurTime - lastReadTime;				
				int length = 1024;
				
				byte[] buffer = new byte[1024];
				// Stop reading once no line has arrived for 5 seconds
			      while (diff < 5000) {							
			    	  if (m_reader.ready()) {
			    		  synchronized(objSny) {
						      try {
						    	  String sRead;
						          sRead = m_reader.readLine();
						          
						          lastReadTime = SystemClock.uptimeMillis();
						          
						          // An 80-char line yields an 80-byte buffer with arg1 80. A
						          // 2000-char line yields a 1025-byte buffer: 1024 bytes plus a
						          // terminating 0, while arg1 still carries 2000.
						          length = sRead.length();
						          if (length < 1024) {
						        	  buffer = sRead.getBytes();
						          } else {
						        	  buffer = new byte[1025];
						        	  sRead.getBytes(0, 1024, buffer, 0);
						        	  buffer[1024] = 0;
						          }
						          m_handlerRet.obtainMessage(MSG_BT_RECV_GPS, length,
						                          -1, buffer)
						                          .sendToTarget();
						      } catch( Exception ex ) {
						      }			    			  
			    		   }
						  // Counts every iteration that found data ready, which feeds the watchdog
						  // that stops the thread after 15 unchanged seconds.
						  IncreaseValidCnt();
						} else {
							// With nothing ready, the loop polls every 500 ms until 5 s pass
							// without a line.
							SystemClock.sleep(500);
						}
						
						 CurTime = SystemClock.uptimeMillis();
						 diff = CurTime - lastReadTime;					
					}
			    } catch( Exception ex ) {
			    }

			Message msg = m_handlerRet.obtainMessage();
			Bundle b = new Bundle();
			msg.what = MSG_BT_COMMUNICATION_THREAD_FINISH;
			msg.setData(b);
			m_handlerRet.sendMessage(msg);
		}
		
		 /* Sends data to the remote device */
	    public void write(byte[] bytes) {
	    	synchronized(objSny) {
				try {
					SystemClock.sleep(500);
					m_btOutStream.write(bytes);
					m_btOutStream.flush();
				} catch (IOException e) { }
	    	}
	    }	    

	    /**
	     * Same as write but without taking objSny; authConnectBT calls it while run already holds
	     * that lock.
	     */
	    public void nosywrite(byte[] bytes) {
			try {
				SystemClock.sleep(500);
				m_btOutStream.write(bytes);
				m_btOutStream.flush();
			} catch (IOException e) { }
	    }
	    
		/* Closes the connection streams */
		public void cancel() {
	    	synchronized(objSny) {
				try {
					m_btInStream.close();
					m_btOutStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
		@Override
		public boolean CloseThread() {
				super.CloseThread();
				cancel();				
				if (m_btSocket != null) {
					try {
						m_btSocket.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
					m_btSocket = null;
					objSny = null;
				}
				return false;
		}

		private void WriteData(byte[] arrData, int nCnt) {
			// The path is relative and gets the count appended: nCnt 3 gives
			// "mnt/sdcard/TestBT.bin3".
			File file = new File("mnt/sdcard/TestBT.bin" + nCnt);
			
			try {
				FileOutputStream os = new FileOutputStream(file);

				try {
					os.write(arrData);
					os.close();
				} catch( IOException e) {
					e.printStackTrace();
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
		
	    /**
	     * Two rounds. First, a 4-byte frame (service 100) carries a random key index, and the
	     * device's reply of up to 10 bytes is decoded with that key. Second, a 10-byte frame
	     * (service 102) sends the decoded address re-encoded under a new key index, and the 4-byte
	     * reply must report success. Only then does it return true.
	     */
	    public boolean authConnectBT() {
			SecureRandom rand = new SecureRandom();
			// nextInt(SECRET_KEY-2) gives 0..SECRET_KEY-3; byteValue keeps the low 8 bits for the
			// frame.
			Integer nRanSecretkey = new Integer(rand.nextInt(BTSecretkey.SECRET_KEY-2));
			BTServiceData sendServiceData = new BTServiceData();
			sendServiceData.m_header = -86;
			sendServiceData.m_length = 2;
			sendServiceData.m_serviceID = 100;		//surport
			sendServiceData.m_body.m_keyIdx = nRanSecretkey.byteValue();
			byte[] temp = sendServiceData.toByteClass(4);
			
			ByteBuffer bb = ByteBuffer.wrap(temp).order(ByteOrder.BIG_ENDIAN);
			nosywrite(bb.array());
			
			byte[] byteRecv = new byte[10];
			try {
				// A single read may return fewer bytes than the buffer holds; unfilled bytes
				// remain 0.
				m_btInStream.read(byteRecv);
			} catch (IOException e) {
				e.printStackTrace();
			}		
			
			BTServiceData recvServiceData = new BTServiceData();
			recvServiceData.setData(byteRecv);
			
			// A failed decode closes the streams but does not return here.
			if(!recvServiceData.doBDADDR_dec(nRanSecretkey)) {
				cancel();
			}
			
			Integer nRanSecretkey1 = new Integer(rand.nextInt(BTSecretkey.SECRET_KEY-2));
			BTServiceData sendServiceData1 = new BTServiceData();
			sendServiceData1.m_header = -86;
			sendServiceData1.m_length = 8;
			sendServiceData1.m_serviceID = 102;	//connect
			sendServiceData1.m_body.m_keyIdx = nRanSecretkey1.byteValue();
			sendServiceData1.m_body.m_bdaddr = recvServiceData.m_body.m_bdaddr_dec;
			if(!sendServiceData1.doBDADDR_enc(nRanSecretkey1)) {
				cancel();
			} else {
				byte[] temp1 = sendServiceData1.toByteClass(10);
				
				ByteBuffer bb1 = ByteBuffer.wrap(temp1).order(ByteOrder.BIG_ENDIAN);
				
				nosywrite(bb1.array());
				
				byteRecv = new byte[4];
				
				try {
					m_btInStream.read(byteRecv);
				} catch (IOException e) {
					e.printStackTrace();
				}		
				
				BTServiceData recvServiceData1 = new BTServiceData();
				recvServiceData1.setData(byteRecv);
				
				if(!recvServiceData1.isSuccess()) {
					cancel();
				} else {
					return true;
				}
			}
			
			return false;
	    }	    
	}
	
	/**
	 * Builds the RFCOMM socket in its constructor and blocks in connect on its own thread, so the
	 * caller can take the socket reference immediately.
	 */
	class BTConnectThread extends BaseThread implements BaseThreadInterface {
		private Handler m_handlerRet = null;
		BluetoothDevice m_remoteDevice;
		BluetoothSocket m_connectedSocket = null;

		public BTConnectThread(BluetoothDevice remoteDevice, Handler handler) {
			super();
			
			m_remoteDevice = remoteDevice;
			m_handlerRet = handler;
		
			BluetoothSocket tmpSocket = null;
			
			try {				
				// Uses reflection to call createInsecureRfcommSocket on channel 1; any reflection
				// failure leaves the socket null, and run then posts nothing.
				Method m = remoteDevice.getClass().getMethod("createInsecureRfcommSocket", new Class[] {int.class});
				tmpSocket = (BluetoothSocket) m.invoke(remoteDevice, Integer.valueOf(1));
			} catch (SecurityException ex0 ) {
				ex0.printStackTrace();
			} catch (NoSuchMethodException ex1) {			
				ex1.printStackTrace();
			} catch (IllegalArgumentException ex2) {
				ex2.printStackTrace();
			} catch (IllegalAccessException ex3) {
				ex3.printStackTrace();				
			} catch (InvocationTargetException ex4) {
				ex4.printStackTrace();
			}

			m_connectedSocket = tmpSocket;
		}
		
		public void run() {
			if ( CancelDeviceDiscovery() == false ) {
			}
			
		     try {
			      if (m_connectedSocket != null) {
			    	  // Blocks until connected or failed; closing the socket from CloseThread or
			    	  // cancel makes it throw.
			    	  m_connectedSocket.connect();
			    	  
					Message msg = m_handlerRet.obtainMessage();
					msg.what = MSG_BT_SUCCESS_CONNECT;
					m_handlerRet.sendMessage(msg);			    	  
			      }
		     }
		     catch (IOException connectException) {
			      try {
			        if (m_connectedSocket != null) 
			        {
			        	m_connectedSocket.close();
			        }
			        
				    } catch (IOException closeException) {
				    	 // If closing the failed socket throws, the thread ends without posting
				    	 // MSG_BT_CONNECT_ERROR.
				    	 return;
				    }
				    
					Message msg = m_handlerRet.obtainMessage();
					msg.what = MSG_BT_CONNECT_ERROR;
					m_handlerRet.sendMessage(msg);		
					
					// Clears only this thread's reference; the copy in BTManager.m_btConnectedSoc
					// is unaffected.
					m_connectedSocket = null;		     
		     } catch( Exception ex ) {
		    	 ex.printStackTrace();
		     }
		}
		
		public BluetoothSocket GetConnectedSocket() {
			return m_connectedSocket;
		}
		
		public void cancel() {
		    try {
		        if (m_connectedSocket != null) {
		        	m_connectedSocket.close();
		        }
		    } catch (IOException ex) {}
		    
		}
		
		@Override
		public boolean CloseThread() {
		
			super.CloseThread();

			// Closing here aborts a blocked connect, which is how the 15-second monitor stops a
			// stalled attempt.
			if (m_connectedSocket != null) {
				try {
					m_btAdapter.cancelDiscovery();
					m_connectedSocket.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				
				m_connectedSocket = null;
			}
			
			return true;
		}
	}
	
	/**
	 * Starts the worker itself and then either waits a fixed number of seconds or watches the
	 * worker's valid count; nMonitorType does not affect behaviour.
	 */
	class MonitorThread extends Thread {
		private 	BaseThread			m_monitoringThread = null;
		private     int					m_nWaitSecond = 0;
		private 	boolean				m_bIsThreadExit = false;
		private 	final int			MONITOR_THREAD_DEADLINE_COUNT = 15;
		
		public MonitorThread(BaseThread thread, int nMonitorType, int nWaitSecond) {
			m_monitoringThread = thread;
			m_nWaitSecond = nWaitSecond;
		}
		
		public void run() {
			// The worker is started from the monitor thread, so the caller of MonitorThread.start
			// never blocks.
			m_monitoringThread.start();
			
			if (m_nWaitSecond == WAIT_INFINITE) {
				WaitForInfinite();
			} else {
				WaitForCount();				
			}
		}

		/**
		 * Polls once a second; with WAIT_LIMIT_SECOND 15, a worker still alive after about 15
		 * checks is interrupted, closed and reported as MSG_BT_FAIL_CONNECT. A worker that ends
		 * earlier is left alone.
		 */
		private void WaitForCount() {
			int nCnt = 0;
			
			while (nCnt < m_nWaitSecond) {
				try {
					if (m_monitoringThread.isAlive() == true) {
						nCnt++;
						sleep(1000);
					} else {
						break;
					}
				} catch (InterruptedException ex) { 
					ex.printStackTrace();
					break;
				}
			}

			if (m_monitoringThread.isAlive() == true) {
				m_monitoringThread.interrupt();
				m_monitoringThread.CloseThread();
				
				Message msg = m_handlerRet.obtainMessage();
				msg.what = MSG_BT_FAIL_CONNECT;
				m_handlerRet.sendMessage(msg);				
			}			
		}

		// Closes the monitored thread when its valid count stops changing for the deadline count
		private void WaitForInfinite() {
			// Starting at -1 lets the first sample (count 0) register as a change.
			int nPreValidCnt = -1;
			int nCurValidCnt = 0;
			int nDeadlineCnt = 0;
			
			while (m_bIsThreadExit != true) {
				try {
					if (m_monitoringThread.isAlive() == true) {
						nCurValidCnt = m_monitoringThread.GetVaildCount();
						
						if (nPreValidCnt == nCurValidCnt)
							nDeadlineCnt++;
						else {
							nPreValidCnt = nCurValidCnt;
							nDeadlineCnt = 0;
						}
						
						// With 1-second sleeps, the worker is closed after about 15 seconds
						// without a new line. For example, if the count stays at 42, the first
						// sample at 42 resets the counter, and 15 more identical samples reach the
						// limit.
						if (nDeadlineCnt == MONITOR_THREAD_DEADLINE_COUNT) {
							m_monitoringThread.CloseThread();
							break;
						}
						
						sleep(1000);
					} else {
						break;
					}
				} catch (InterruptedException ex) { 
					ex.printStackTrace();
					break;
				}
				
			}
			
			// Reached after a break or the loop ending; a worker still alive is interrupted and
			// closed, and the exit flag is set.
			if (m_monitoringThread.isAlive() == true) {
				m_monitoringThread.interrupt();
				m_monitoringThread.CloseThread();				
				
				m_bIsThreadExit = true;
			}		
		}		
	}
}
