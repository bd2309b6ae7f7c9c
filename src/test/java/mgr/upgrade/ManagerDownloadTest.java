package mgr.upgrade;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;

import mgr.main.Inavi3dManagerActivity;
import mgr.main.ManagerTestAccess;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import stubserver.ManagerApiHandler;
import stubserver.MapDataHandler;
import stubserver.StubServer;

/**
 * The full map download resumes a half-fetched file with a Range request, moves temp_mapdata/mapdata into
 * mapdata and writes device.asn (its 3D map certification is refused); the next start finds the new map; the GP and
 * oil update unzips into mapdata.
 */
@RunWith(RobolectricTestRunner.class)
public class ManagerDownloadTest {

	@Test
	public void resumesMapDownloadInstallsItAndUpdatesGpOil() throws Exception {
		File sd = ManagerTestAccess.prepareDevice();
		ManagerTestAccess.saveAutoLogin();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(sd, 1_000_000, 900_000, 900_000);
		Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 80)
				.putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_PLUGGED, 0);
		RuntimeEnvironment.getApplication().sendStickyBroadcast(battery);

		// An earlier run stopped after 1000 bytes of one file: its log and the partial file are in temp_mapdata.
		byte[] full = Files.readAllBytes(StubServer.data("mapui/mapdata/resource/displayreshigh.bin").toAbsolutePath());
		File temp = new File(sd, "inavi3d/temp_mapdata");
		ManagerTestAccess.write(new File(temp, "temp_mapVer.bin"), "261201090000|26.12.01");
		new File(temp, "mapdata/resource").mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(temp, "mapdata/resource/displayreshigh.bin"))) {
			out.write(Arrays.copyOf(full, 1000));
		}
		MapDataHandler.ranges.clear();

		ActivityController<Inavi3dManagerActivity> mgr = Robolectric.buildActivity(Inavi3dManagerActivity.class, ManagerTestAccess.managerIntent(sd)).setup();
		Inavi3dManagerActivity home = mgr.get();
		ManagerTestAccess.waitFor(() -> ManagerTestAccess.text(home, "tv_manager_newMapVer").equals("26.12.01"));
		home.findViewById(ManagerTestAccess.id(home, "btn_manager_upgradeAll")).performClick();
		ShadowActivity shadowMgr = shadowOf(home);
		ManagerTestAccess.waitFor(() -> shadowMgr.peekNextStartedActivityForResult() != null);
		ShadowActivity.IntentForResult dl = shadowMgr.getNextStartedActivityForResult();
		assertEquals(1, dl.requestCode);

		// installed, then the 3D map certification of the new map: its server always refuses, and the user is told
		DownloadActivity da = Robolectric.buildActivity(DownloadActivity.class, dl.intent).setup().get();
		ManagerTestAccess.waitFor(() -> ManagerTestAccess.dialogMessage().equals("3D 지도 데이터 인증에 실패하였습니다."));
		assertEquals("8241", ManagerApiHandler.logs.get(ManagerApiHandler.logs.size() - 1).get("ResultCode").getAsString());
		ManagerTestAccess.shownDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ManagerTestAccess.waitFor(da::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(da).getResultCode());
		assertTrue(MapDataHandler.ranges.contains("/26.12.01/mapdata/resource/displayreshigh.bin bytes=1000-"));
		File map = new File(sd, "inavi3d/mapdata");
		assertArrayEquals(full, Files.readAllBytes(new File(map, "resource/displayreshigh.bin").toPath()));
		assertEquals("MAP 26.12.01", new String(Files.readAllBytes(new File(map, "mapver.txt").toPath()), "EUC-KR"));
		assertArrayEquals(Files.readAllBytes(StubServer.data("screens/mapdata/darc/tpegmbcmap.bin")), Files.readAllBytes(new File(map, "darc/tpegmbcmap.bin").toPath()));
		assertEquals("RED3D00001", new String(Files.readAllBytes(new File(sd, "inavi3d/device.asn").toPath())).trim());
		shadowMgr.receiveResult(dl.intent, Activity.RESULT_OK, new Intent());
		assertTrue(home.isFinishing());

		// The next start reads the installed map: no newer map, but the GP and oil data are new.
		ActivityController<Inavi3dManagerActivity> next = Robolectric.buildActivity(Inavi3dManagerActivity.class, ManagerTestAccess.managerIntent(sd)).setup();
		Inavi3dManagerActivity home2 = next.get();
		ManagerTestAccess.waitFor(() -> ManagerTestAccess.text(home2, "tv_manager_newMapVer").equals("26.12.01"));
		assertEquals("26.12.01", ManagerTestAccess.text(home2, "tv_manager_currentMapVer"));
		assertFalse(home2.findViewById(ManagerTestAccess.id(home2, "btn_manager_upgradeAll")).isEnabled());
		home2.findViewById(ManagerTestAccess.id(home2, "btn_manager_upgradeOpt")).performClick();
		ShadowActivity.IntentForResult opt = shadowOf(home2).getNextStartedActivityForResult();
		DownloadActivity da2 = Robolectric.buildActivity(DownloadActivity.class, opt.intent).setup().get();
		ManagerTestAccess.waitFor(() -> ManagerTestAccess.dialogMessage().equals("다운로드와 업데이트가 완료되었습니다."));
		assertArrayEquals(Files.readAllBytes(StubServer.data("manager/gpoil/newguidepoint.mdc")), Files.readAllBytes(new File(map, "point/newguidepoint.mdc").toPath()));
		assertArrayEquals(Files.readAllBytes(StubServer.data("manager/gpoil/oildata.dat")), Files.readAllBytes(new File(map, "searchdb/oildata.dat").toPath()));
		assertTrue(da2 != null);
	}

	/** A GP/oil update whose second file (oil) arrives at another size than listed stops as failed, not as done. */
	@Test
	public void gpOilUpdateWhoseOilFileStopsIsNotReportedDone() throws Exception {
		File sd = ManagerTestAccess.prepareDevice();
		ManagerTestAccess.saveAutoLogin();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(sd, 1_000_000, 900_000, 900_000);
		RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_PLUGGED, 0));

		Inavi3dManagerActivity home = Robolectric.buildActivity(Inavi3dManagerActivity.class, ManagerTestAccess.managerIntent(sd)).setup().get();
		ManagerTestAccess.waitFor(() -> ManagerTestAccess.text(home, "tv_manager_newMapVer").equals("26.12.01"));
		home.findViewById(ManagerTestAccess.id(home, "btn_manager_upgradeOpt")).performClick();
		Intent opt = shadowOf(home).getNextStartedActivityForResult().intent;
		// the INFO answer lists the oil zip one byte longer than the file served: its download ends with 8222
		FileInfo oil = DownloadFileInfo.getInstance().m_oilFileInfo;
		oil.setFileSize(String.valueOf(Long.parseLong(oil.getFileSize()) + 1));
		Robolectric.buildActivity(DownloadActivity.class, opt).setup();
		ManagerTestAccess.waitFor(() -> ManagerTestAccess.dialogMessage().startsWith("업그레이드가 중단되었습니다")
				|| ManagerTestAccess.dialogMessage().equals("다운로드와 업데이트가 완료되었습니다."));
		assertTrue(ManagerTestAccess.dialogMessage(), ManagerTestAccess.dialogMessage().startsWith("업그레이드가 중단되었습니다"));
	}

	/** The download checks the battery (30 %, or 10 % on AC power) and follows the Wi-Fi state broadcasts. */
	@Test
	public void lowBatteryStopsTheUpdateUntilPowerIsPluggedIn() throws Exception {
		File sd = ManagerTestAccess.prepareDevice();
		ManagerTestAccess.saveAutoLogin();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(sd, 1_000_000, 900_000, 900_000);
		Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 20)
				.putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_PLUGGED, 0);
		RuntimeEnvironment.getApplication().sendStickyBroadcast(battery);

		Inavi3dManagerActivity home = Robolectric.buildActivity(Inavi3dManagerActivity.class, ManagerTestAccess.managerIntent(sd)).setup().get();
		ManagerTestAccess.waitFor(() -> ManagerTestAccess.text(home, "tv_manager_newMapVer").equals("26.12.01"));
		home.findViewById(ManagerTestAccess.id(home, "btn_manager_upgradeOpt")).performClick();
		DownloadActivity da = Robolectric.buildActivity(DownloadActivity.class, shadowOf(home).getNextStartedActivityForResult().intent).setup().get();
		ManagerTestAccess.waitFor(() -> ManagerTestAccess.dialogMessage().startsWith("배터리가 부족하여"));
		ManagerTestAccess.shownDialog().dismiss();

		// stopped: 다시 시작 (and 취소) show, 일시정지 does not; once restarted, 다시 시작 hides (no second download)
		android.view.View retry = da.findViewById(ManagerTestAccess.id(da, "btn_download_retry"));
		assertTrue(retry.isShown() && da.findViewById(ManagerTestAccess.id(da, "btn_download_cancel")).isShown());
		assertFalse(da.findViewById(ManagerTestAccess.id(da, "btn_download_pause")).isShown());
		RuntimeEnvironment.getApplication().sendStickyBroadcast(battery.putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC));
		retry.performClick();
		ManagerTestAccess.waitFor(() -> !retry.isShown());
		ManagerTestAccess.waitFor(() -> ManagerTestAccess.dialogMessage().equals("다운로드와 업데이트가 완료되었습니다."));

		// Wi-Fi switched off: the manager's network receiver clears the Wi-Fi flag the full download checks.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(android.net.wifi.WifiManager.WIFI_STATE_CHANGED_ACTION)
				.putExtra(android.net.wifi.WifiManager.EXTRA_WIFI_STATE, android.net.wifi.WifiManager.WIFI_STATE_DISABLED));
		ManagerTestAccess.waitFor(() -> !mgr.library.GlobalArgs.usable_wifi);
	}

	/** A cut-short oildata.dat (under the 8-byte version) reads as no oil version, so the oil update is offered. */
	@Test
	public void shortOilDataFileReadsAsNoVersion() throws Exception {
		File sd = ManagerTestAccess.prepareDevice();
		ManagerTestAccess.write(new File(sd, "inavi3d/mapdata/searchdb/oildata.dat"), "2026");
		android.content.Context ctx = RuntimeEnvironment.getApplication();
		mgr.library.DeviceControl dc = mgr.library.DeviceControl.getInstance(ctx);
		dc.setInternalPath(sd.getAbsolutePath());
		dc.setUseInternalMem(true);
		dc.setInaviRootDir("/inavi3d");
		dc.InitInaviDeviceData(ctx);
		assertTrue(dc.parseInaviDeviceData());
		assertEquals("", dc.getOilVer());
		assertTrue(dc.checkNewOilVer("20261215"));
	}
}
