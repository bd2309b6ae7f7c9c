package com.pritabex.sundo.inavi3d.btgps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;

import com.pritabex.sundo.inavi3d.NaviDataController;
import com.pritabex.sundo.inavi3d.NaviPopupCode;
import com.pritabex.sundo.inavi3d.UIActivity;
import com.pritabex.sundo.inavi3d.UIActivityTestSupport;
import com.pritabex.sundo.inavi3d.inavidata.ConfigData;

import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothSocket;
import org.robolectric.util.ReflectionHelpers;

/**
 * With the external-GPS setting on, the map screen (behind the start-up checks) finds a paired Bluetooth GPS
 * named as BTManager looks for (Robolectric's Bluetooth as the device), connects, passes the BD_ADDR handshake
 * (services 100-103), and the NMEA lines it then sends become the matched position.
 */
@RunWith(RobolectricTestRunner.class)
public class BTGpsReceiverTest {

	private static final int NAP = 0x0011, UAP = 0x22, LAP = 0x334455;	// the receiver's BD_ADDR 00:11:22:33:44:55
	private static final String[] NMEA = { "$GPRMC,031500.00,A,3730.000,N,12702.000,E,35.0,90.0,161226,,,A*6B",
			"$GPGGA,031500.00,3730.000,N,12702.000,E,1,08,1.0,30.0,M,20.0,M,,*5C" };

	/** The receiver's side of the link: answers the handshake with its address, then sends its fixes. */
	private static void receiver(ShadowBluetoothSocket socket) throws IOException {
		DataInputStream fromApp = new DataInputStream(socket.getOutputStreamSink());
		OutputStream toApp = socket.getInputStreamFeeder();
		byte[] hello = new byte[4];
		fromApp.readFully(hello);	// service 100 with the app's key index
		BTServiceData addr = new BTServiceData();
		addr.m_header = -86;
		addr.m_length = 8;
		addr.m_serviceID = 101;
		addr.m_body.m_keyIdx = hello[3];
		addr.m_body.m_bdaddr.nNap = NAP;
		addr.m_body.m_bdaddr.nUap = UAP;
		addr.m_body.m_bdaddr.nLap = LAP;
		addr.doBDADDR_enc(hello[3] & 0xff);
		addr.m_body.m_bdaddr_dec = addr.m_body.m_bdaddr_enc;	// toByteClass sends the _dec field for 101
		toApp.write(addr.toByteClass(10));
		byte[] connect = new byte[10];
		fromApp.readFully(connect);	// service 102: the address the app decoded, encoded with its new key
		BTServiceData got = new BTServiceData();
		got.setData(connect);
		got.m_body.m_bdaddr_enc.nNap = got.m_body.m_bdaddr_dec.nNap;
		got.m_body.m_bdaddr_enc.nUap = got.m_body.m_bdaddr_dec.nUap;
		got.m_body.m_bdaddr_enc.nLap = got.m_body.m_bdaddr_dec.nLap;
		got.doBDADDR_dec(connect[3] & 0xff);
		boolean same = got.m_body.m_bdaddr_dec.nNap == NAP && got.m_body.m_bdaddr_dec.nUap == UAP && got.m_body.m_bdaddr_dec.nLap == LAP;
		toApp.write(new byte[] { -86, 2, 103, (byte) (same ? 0 : 1) });
		for (String line : NMEA)
			toApp.write((line + "\r\n").getBytes(StandardCharsets.US_ASCII));
		toApp.flush();
	}

	@After
	public void tearDown() {
		UIActivityTestSupport.close();
	}

	@Test
	public void pairedReceiverHandshakesThenItsFixIsTheMatchedPosition() throws Exception {
		NaviDataController.naviDataInit(new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "inavi3d").getAbsolutePath() + File.separator);
		NaviDataController.setConfig("INNER_OUTSIDE_GPS", new ConfigData("null", 1));	// 외장 GPS
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		shadowOf(adapter).setEnabled(true);
		BluetoothDevice gps = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
		shadowOf(gps).setName(BTManager.BLUETOOTH_DEVICE_NAME + "0042");
		shadowOf(adapter).setBondedDevices(Collections.singleton(gps));

		UIActivity a = UIActivityTestSupport.launchBehindAuth();	// the map screen connects to the receiver
		BTManager bt = a.getBTManager();
		BluetoothSocket socket = bt.m_btConnectedSoc;
		Thread device = new Thread(() -> {
			try {
				receiver(Shadow.extract(socket));
			} catch (IOException e) {
				throw new AssertionError(e);
			}
		});
		device.start();
		// 37°30'N 127°02'E in 1/100 seconds: the matched position the map screen uses
		UIActivityTestSupport.waitFor(() -> a.getLastMMC() != null && a.getLastMMC().lat == 13500000);
		assertEquals(45732000, a.getLastMMC().lon);
		assertTrue(ReflectionHelpers.getField(ReflectionHelpers.getField(bt, "m_btCommunicationThread"), "m_bIsSuccess"));
		assertEquals(BTManager.BLUETOOTH_DEVICE_NAME + "0042", NaviDataController.readBTDeviceName());	// remembered in bsAddr.dat
		device.join(5000);
	}

	@Test
	public void noReceiverFoundTheDriverIsTold() {
		NaviDataController.naviDataInit(new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "inavi3d").getAbsolutePath() + File.separator);
		NaviDataController.setConfig("INNER_OUTSIDE_GPS", new ConfigData("null", 1));	// 외장 GPS
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);

		UIActivity a = UIActivityTestSupport.launchBehindAuth();	// nothing paired: the map screen searches
		UIActivityTestSupport.readSafetyNotice(a);
		a.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));	// the search ends, no receiver
		UIActivityTestSupport.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		assertEquals(NaviPopupCode.POPUP_RC_BLUETOOTH_FAIL, shadowOf(a).getNextStartedActivity().getIntExtra("PopRC", 0));
	}
}
