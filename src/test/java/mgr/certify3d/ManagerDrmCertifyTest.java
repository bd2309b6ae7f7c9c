/*
 * Runs the map certification step on a prepared device whose paths are set on DeviceControl first.
 * It then checks the refusal: the start call returns false with the user message, a device info
 * file is written under temp_mapdata, and the last logged request went to MapCertify with result
 * code 4 and the map version passed in.
 */
package mgr.certify3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.JsonObject;

import java.io.File;

import mgr.library.DeviceControl;
import mgr.main.ManagerTestAccess;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.ManagerApiHandler;

/**
 * The 3D map DRM certification of freshly downloaded data. The certification server stand-in always refuses,
 * so the check stays closed: six attempts, then the refusal is logged to the certification log.
 */
@RunWith(RobolectricTestRunner.class)
public class ManagerDrmCertifyTest {

	@Test
	public void certificationIsRefusedAndLogged() throws Exception {
		File sd = ManagerTestAccess.prepareDevice();
		Context ctx = RuntimeEnvironment.getApplication();
		DeviceControl dc = DeviceControl.getInstance(ctx);
		dc.setInternalPath(sd.getAbsolutePath());
		dc.setUseInternalMem(true);
		dc.setInaviRootDir("/inavi3d");
		dc.InitInaviDeviceData(ctx);

		AuthProc drm = new AuthProc();
		drm.initInavi3dDrm(ctx, sd.getAbsolutePath() + "/inavi3d", "/temp_mapdata", "1.0", "100", "26.12.01", dc.GetDefaultServerParam(ctx));
		assertFalse(drm.startInavi3dDrm());
		assertEquals("3D 지도 데이터 인증에 실패하였습니다.", drm.getErrMsg());
		assertTrue(new File(sd, "inavi3d/temp_mapdata/devinfo.bin").isFile());
		// The last entry is taken as the most recent logged request.
		JsonObject log = ManagerApiHandler.logs.get(ManagerApiHandler.logs.size() - 1);
		assertTrue(log.get("_path").getAsString().endsWith("/MapCertify"));
		assertEquals("4", log.get("ResultCode").getAsString());
		assertEquals("26.12.01", log.get("DownloadMapVersion").getAsString());
	}
}
