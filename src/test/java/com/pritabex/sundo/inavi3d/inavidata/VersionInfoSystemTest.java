/*
 * Writes the files the version readers expect under the app's inavi3d folder: map version text,
 * map-data info, device serial and per-region address DB headers. It then initialises
 * NaviDataController on that folder and checks VersionInfo's address slots, first with a single
 * region file and then with all of them. Finally a VersionInfo built over the full set is handed
 * to NaviDataController before the system info screen is created. The screen's texts are then
 * gathered and searched for the map, serial and address versions.
 */
package com.pritabex.sundo.inavi3d.inavidata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pritabex.sundo.inavi3d.NaviDataController;
import com.pritabex.sundo.inavi3d.activity.Config_System;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Map-data version, address DB versions and serial (VersionInfo) in the system info screen. */
@RunWith(RobolectricTestRunner.class)
public class VersionInfoSystemTest {

	/**
	 * Region codes in slot order; getAddrVersionInfo returns one entry per code, so code 48 is
	 * slot 15.
	 */
	private static final int[] REGIONS = { 11, 26, 27, 28, 29, 30, 31, 36, 41, 42, 43, 44, 45, 46, 47, 48, 49 };

	private static void write(File f, byte[]... parts) throws IOException {
		f.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(f)) {
			for (byte[] p : parts)
				out.write(p);
		}
	}

	/**
	 * Pads an EUC-KR string with zero bytes to a fixed field width; a string longer than len makes
	 * arraycopy throw.
	 */
	private static byte[] field(String s, int len) {
		byte[] b = new byte[len];
		byte[] t = s.getBytes(Charset.forName("EUC-KR"));
		System.arraycopy(t, 0, b, 0, t.length);
		return b;
	}

	/**
	 * Walks the view tree depth first and appends each TextView's text followed by '|', so a
	 * search for "text|" matches only a whole text ending there.
	 */
	private static void texts(View v, StringBuilder into) {
		if (v instanceof TextView)
			into.append(((TextView) v).getText()).append('|');
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				texts(((ViewGroup) v).getChildAt(i), into);
	}

	@Test
	public void systemInfoShowsMapAddressAndSerialVersions() throws IOException {
		File root = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "inavi3d");
		File addr = new File(root, "mapdata/searchdb/addr");
		write(new File(root, "mapdata/mapver.txt"), "심사필 제2026-1234호\r\n2026.12.01 다시\r\n".getBytes("EUC-KR"));
		write(new File(root, "mapdata/mapdatainfo.bin"), new byte[2], "26.12.01.0010042".getBytes("US-ASCII"));
		write(new File(root, "device.asn"), "ABCDEFGHI123456789".getBytes("US-ASCII"));
		// The address file layout used here is four leading bytes, a 20-byte date field, then a
		// 20-byte version field, read back as "경상남도,2026.11.20 [Ver.3.1]".
		write(new File(addr, "addr_48.dat"), new byte[4], field("2026.11.20", 20), field("3.1", 20));
		NaviDataController.naviDataInit(root.getAbsolutePath() + File.separator);

		// Only the 경상남도 file yet: one slot per region, the others empty.
		String[] one = new VersionInfo().getAddrVersionInfo();
		assertEquals(REGIONS.length, one.length);
		assertEquals("경상남도,2026.11.20 [Ver.3.1]", one[15]);
		assertNull(one[0]);

		for (int code : REGIONS)
			write(new File(addr, "addr_" + code + ".dat"), new byte[4], field("2026.11.20", 20), field("3.1", 20));
		// A new VersionInfo is built only after all 17 region files exist and is handed to
		// NaviDataController before the screen is created.
		NaviDataController.SetVerInfo(new VersionInfo());
		Activity sys = Robolectric.buildActivity(Config_System.class).setup().get();
		StringBuilder shown = new StringBuilder();
		texts(sys.getWindow().getDecorView(), shown);
		String s = shown.toString();
		assertTrue(s, s.contains("26.12.01.0010042|"));
		// The 18-character serial is shown split after its ninth character, with " - " between the
		// two parts.
		assertTrue(s, s.contains("ABCDEFGHI - 123456789|"));
		assertTrue(s, s.contains("서울특별시|"));
		assertTrue(s, s.contains("심사필 제2026-1234호"));
	}
}
