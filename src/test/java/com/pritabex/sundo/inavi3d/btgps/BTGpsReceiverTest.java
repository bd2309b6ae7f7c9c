package com.pritabex.sundo.inavi3d.btgps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pritabex.sundo.inavi3d.NaviDataController;

import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothSocket;

/**
 * Job 7: a paired Bluetooth GPS named as BTManager looks for (Robolectric's Bluetooth as the device): connect, the
 * BD_ADDR handshake (services 100-103), then NMEA lines to the handler.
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

	@Test
	public void pairedReceiverHandshakesThenDeliversNmea() throws Exception {
		NaviDataController.naviDataInit(new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "inavi3d").getAbsolutePath() + File.separator);
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		shadowOf(adapter).setEnabled(true);
		BluetoothDevice gps = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
		shadowOf(gps).setName(BTManager.BLUETOOTH_DEVICE_NAME + "0042");
		shadowOf(adapter).setBondedDevices(Collections.singleton(gps));

		List<Message> got = Collections.synchronizedList(new ArrayList<Message>());
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				got.add(Message.obtain(msg));
			}
		};
		BTManager bt = new BTManager(handler, RuntimeEnvironment.getApplication());
		assertEquals(bt.CONNECT_RESULT_OK, bt.connectDevice());
		BluetoothSocket socket = bt.m_btConnectedSoc;
		Thread device = new Thread(() -> {
			try {
				receiver(Shadow.extract(socket));
			} catch (IOException e) {
				throw new AssertionError(e);
			}
		});
		device.start();
		waitFor(got, BTManager.MSG_BT_SUCCESS_CONNECT);
		bt.process();
		waitFor(got, BTManager.MSG_BT_RECV_GPS);
		device.join(5000);
		bt.CloseBTConnection();

		List<Integer> whats = new ArrayList<Integer>();
		List<String> lines = new ArrayList<String>();
		for (Message m : got) {
			whats.add(m.what);
			if (m.what == BTManager.MSG_BT_RECV_GPS)
				lines.add(new String((byte[]) m.obj, 0, m.arg1, StandardCharsets.US_ASCII));
		}
		assertTrue(whats.toString(), whats.indexOf(BTManager.MSG_BT_DRM_SUCCESS) >= 0);
		assertEquals(BTManager.MSG_BT_FINDIT_WR_FILE, (int) whats.get(0));
		assertEquals(NMEA[0], lines.get(0));
	}

	private static void waitFor(List<Message> got, int what) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			synchronized (got) {
				for (Message m : got)
					if (m.what == what)
						return;
			}
			Thread.sleep(20);
		}
		throw new AssertionError("no message " + what + " in " + got);
	}
}
