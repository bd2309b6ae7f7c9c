package com.pritabex.inapp.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.vending.billing.StandInBillingStore;
import com.pritabex.sundo.inavi3d.NaviDataController;
import com.pritabex.sundo.inavi3d.R;

import java.io.File;

import mgr.login.InaviLogin;
import mgr.login.MgrResult;
import mgr.main.ManagerTestAccess;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * The ticket purchase. The signed-in account has no paid ticket; the item list is the server's list with the
 * store's details; the store stand-in answers unpaid (USER_CANCELED), so the purchase fails and the ticket stays
 * unpaid ("이용권 만료"). The test starts where the ticket check sends the user to buy: InAppEntry, RUNNING mode.
 */
@RunWith(RobolectricTestRunner.class)
public class InAppPurchaseTest {

	private static <T extends Activity> T runChild(Activity parent, Class<T> cls, boolean forResult) {
		Intent next = forResult ? shadowOf(parent).getNextStartedActivityForResult().intent : shadowOf(parent).getNextStartedActivity();
		assertEquals(cls.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(cls, next).setup().get();
	}

	@Test
	public void itemsAreListedButTheStoreLeavesTheTicketUnpaid() throws Exception {
		File sd = ManagerTestAccess.prepareDevice();
		ManagerTestAccess.saveAutoLogin();
		Context ctx = RuntimeEnvironment.getApplication();
		assertEquals(MgrResult.RET_SUCCESS, new InaviLogin(ctx, sd.getAbsolutePath(), "/inavi3d", 5000, 10000, true, "RED").requestAutoLogin().m_retType);
		// As AuthMgr keeps it from the ticket information answer (GGPKey).
		NaviDataController.setGooglePublicKey("stand-in-store-public-key");

		// The store app with its billing service, as the device has it.
		ComponentName store = new ComponentName("com.android.vending", "com.android.vending.billing.InAppBillingService");
		ShadowPackageManager spm = shadowOf(ctx.getPackageManager());
		spm.addServiceIfNotPresent(store);
		spm.addIntentFilterForService(store, new IntentFilter("com.android.vending.billing.InAppBillingService.BIND"));
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(store, new StandInBillingStore());

		Intent buy = new Intent(ctx, InAppEntry.class).putExtra("invoke_type", DefCommon.INVOKE_RUNNING)
				.putExtra("Cookie", NaviDataController.getCookie()).putExtra("devinfo", "DEVINFO-ROBO-0001").putExtra("uuid", "robo-uuid");
		InAppEntry entry = Robolectric.buildActivity(InAppEntry.class, buy).setup().get();

		// No purchase waits to be registered again, then the item list opens.
		ShadowActivity.IntentForResult check = shadowOf(entry).getNextStartedActivityForResult();
		Activity omitted = Robolectric.buildActivity(com.pritabex.inapp.google.CheckOmittedTicketGoogle.class, check.intent).setup().get();
		ManagerTestAccess.waitFor(omitted::isFinishing);
		shadowOf(entry).receiveResult(check.intent, shadowOf(omitted).getResultCode(), shadowOf(omitted).getResultIntent());
		InAppItemList list = runChild(entry, InAppItemList.class, false);

		ShadowActivity.IntentForResult items = shadowOf(list).getNextStartedActivityForResult();
		Activity storeList = Robolectric.buildActivity(com.pritabex.inapp.google.GoogleInAppItemList.class, items.intent).setup().get();
		ManagerTestAccess.waitFor(storeList::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(storeList).getResultCode());
		shadowOf(list).receiveResult(items.intent, Activity.RESULT_OK, shadowOf(storeList).getResultIntent());
		LinearLayout rows = (LinearLayout) list.findViewById(R.id.llInAppItems);
		ManagerTestAccess.waitFor(() -> ((TextView) list.findViewById(R.id.tvTicketPeriod)).getText().length() > 0);
		assertEquals("이용권 만료", ((TextView) list.findViewById(R.id.tvTicketPeriod)).getText().toString());
		assertEquals("inavi_ticket_30d", ((TextView) rows.getChildAt(0).findViewById(R.id.tvInAppItemInfo)).getText().toString());

		// Buying the first item: the store answers unpaid and the list tells the user so.
		rows.getChildAt(0).findViewById(R.id.btnInAppPurchase).performClick();
		ShadowActivity.IntentForResult purchase = shadowOf(list).getNextStartedActivityForResult();
		Activity google = Robolectric.buildActivity(com.pritabex.inapp.google.GoogleInApp.class, purchase.intent).setup().get();
		ManagerTestAccess.waitFor(google::isFinishing);
		assertEquals(Activity.RESULT_CANCELED, shadowOf(google).getResultCode());
		assertEquals(1, shadowOf(google).getResultIntent().getIntExtra("iab_res", 0));
		assertEquals(-11007, shadowOf(google).getResultIntent().getIntExtra("billing_res", 0));
		shadowOf(list).receiveResult(purchase.intent, Activity.RESULT_CANCELED, shadowOf(google).getResultIntent());
		Intent popup = shadowOf(list).getNextStartedActivityForResult().intent;
		assertTrue(String.valueOf(popup.getExtras()).contains("정상적으로 구매가 완료되지 않았습니다.(1)"));
	}
}
