/*
 * Signs a member in through auto-login, runs GCMRegister, and checks that the push id it stores in
 * UIActivity's preferences is the one the stub server received for member M000000001. Sign-in
 * comes first so a member is known when registration runs. The stub's id map is cleared right
 * before registering. The test waits on the stored preference, because the id is not there as soon
 * as execute() returns.
 */
package com.jalnelin.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.pritabex.sundo.inavi3d.NaviDataController;
import com.pritabex.sundo.inavi3d.UIActivity;

import java.io.File;

import mgr.login.InaviLogin;
import mgr.main.ManagerTestAccess;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.GcmRegHandler;

/** Push registration after sign-in (UIActivity runs GCMRegister): the id reaches the server and is kept. */
@RunWith(RobolectricTestRunner.class)
public class GcmRegisterTest {

	@Test
	public void registersThePushIdForTheSignedInMember() throws Exception {
		File sd = ManagerTestAccess.prepareDevice();
		ManagerTestAccess.saveAutoLogin();
		Context ctx = RuntimeEnvironment.getApplication();
		new InaviLogin(ctx, sd.getAbsolutePath(), "/inavi3d", 5000, 10000, true, "RED").requestAutoLogin();
		// Cleared after sign-in and before registering, so only this run's upload can fill the
		// entry checked below.
		GcmRegHandler.regIds.clear();
		NaviDataController.setCommonContext(ctx); // as UIActivity sets it at start

		new GCMRegister(ctx).execute();
		ManagerTestAccess.waitFor(() -> ctx.getSharedPreferences(UIActivity.class.getSimpleName(), Context.MODE_PRIVATE)
				.getString(GCMRegister.PROPERTY_REG_ID, "").length() > 0);
		String regId = ctx.getSharedPreferences(UIActivity.class.getSimpleName(), Context.MODE_PRIVATE).getString(GCMRegister.PROPERTY_REG_ID, "");
		// Ties the two ends together: the id kept on the device must equal the one sent to the
		// server.
		assertEquals(regId, GcmRegHandler.regIds.get("M000000001"));
		assertTrue(regId.startsWith("APA91"));
	}
}
