/*
 * Walks a signed-in manager through the terms agreement the server demands, then through coupon
 * registration. The terms screen is started for result and loads its text. Its agree button stays
 * off until all three boxes are checked, and it returns RESULT_OK. The refreshed home screen then
 * opens the coupon screen: a wrong number is refused with the screen left open, and a valid one
 * extends the shown service end date.
 */
package mgr.main;

import static mgr.main.ManagerTestSupport.dialogMessage;
import static mgr.main.ManagerTestSupport.id;
import static mgr.main.ManagerTestSupport.shownDialog;
import static mgr.main.ManagerTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import java.io.File;

import mgr.upgrade.Upgrade3dSwTermsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import stubserver.ManagerApiHandler;

/** The 3D data terms agreement the server asks for, then a coupon (a wrong number is refused). */
@RunWith(RobolectricTestRunner.class)
public class ManagerTermsCouponTest {

	@Test
	public void agreesToTermsThenRegistersCoupon() throws Exception {
		File sd = ManagerTestSupport.prepareDevice();
		// Switches the server to an account that has not agreed to the terms, so the agreement
		// dialog appears after auto-login.
		ManagerApiHandler.setTermsNotAgreed();
		ManagerTestSupport.saveAutoLogin();
		ActivityController<Inavi3dManagerActivity> mgr = Robolectric.buildActivity(Inavi3dManagerActivity.class, ManagerTestSupport.managerIntent(sd)).setup();
		ShadowActivity shadowMgr = shadowOf(mgr.get());

		// Auto-login and session, then INFO answers 101: the manager asks to agree and opens the terms (request 2).
		waitFor(() -> dialogMessage().contains("약관에 동의"));
		// waitFor has already seen the dialog, so shownDialog is not null here; pressing its
		// positive button opens the terms screen.
		shownDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> shadowMgr.peekNextStartedActivityForResult() != null);
		ShadowActivity.IntentForResult terms = shadowMgr.getNextStartedActivityForResult();
		assertEquals(2, terms.requestCode);
		Upgrade3dSwTermsActivity ta = Robolectric.buildActivity(Upgrade3dSwTermsActivity.class, terms.intent).setup().get();
		// Waits until the third terms block has child views, meaning the screen has filled in its
		// text.
		waitFor(() -> ((android.view.ViewGroup) ta.findViewById(id(ta, "ll_term3"))).getChildCount() > 0);
		// With no box checked, the agree button stays disabled.
		assertFalse(ta.findViewById(id(ta, "btn_termAgree")).isEnabled());
		assertEquals("3D 지도 데이터 이용약관", ((CheckBox) ta.findViewById(id(ta, "chk_term1"))).getText().toString());
		for (String chk : new String[] { "chk_term1", "chk_term2", "chk_term3" }) {
			((CheckBox) ta.findViewById(id(ta, chk))).setChecked(true);
		}
		ta.findViewById(id(ta, "btn_termAgree")).performClick();
		waitFor(() -> dialogMessage().equals("약관에 동의하였습니다."));
		shownDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(ta::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(ta).getResultCode());

		// Back on the home screen the user data now loads and the coupon button shows.
		shadowMgr.receiveResult(terms.intent, Activity.RESULT_OK, new Intent());
		mgr.pause().resume();
		Inavi3dManagerActivity home = mgr.get();
		waitFor(() -> ManagerTestSupport.text(home, "tv_manager_newMapVer").length() > 0);
		home.findViewById(id(home, "btn_manager_Coupon")).performClick();
		// Read without waiting: the test expects the click to record the coupon screen's start at
		// once.
		ShadowActivity.IntentForResult coupon = shadowMgr.getNextStartedActivityForResult();
		assertEquals(41, coupon.requestCode);
		ActivityRegCoupon ca = Robolectric.buildActivity(ActivityRegCoupon.class, coupon.intent).setup().get();
		// The four parts fill the four coupon fields; this number is refused and the screen stays
		// open.
		enter(ca, "MAPS", "2026", "FREE", "9999");
		waitFor(() -> dialogMessage().equals("유효하지 않은 쿠폰 번호입니다."));
		shownDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertFalse(ca.isFinishing());

		enter(ca, "MAPS", "2026", "FREE", "0030");
		waitFor(() -> dialogMessage().startsWith("쿠폰이 등록되었습니다."));
		shownDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(ca::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(ca).getResultCode());
		shadowMgr.receiveResult(coupon.intent, Activity.RESULT_OK, new Intent());
		mgr.pause().resume();
		// The accepted coupon must move the shown service end to 2028.01.30, with the same free
		// marker as before.
		waitFor(() -> ManagerTestSupport.text(home, "tv_manager_service_term_end").contains("2028.01.30"));
		assertTrue(ManagerTestSupport.text(home, "tv_manager_service_term_end").contains("(무료)"));
	}

	/**
	 * Only the first four parts are used; fewer than four throws ArrayIndexOutOfBoundsException
	 * before the button is pressed.
	 */
	private static void enter(ActivityRegCoupon ca, String... parts) {
		for (int i = 0; i < 4; i++) {
			((EditText) ca.findViewById(id(ca, "txt_Coupon" + (i + 1)))).setText(parts[i]);
		}
		ca.findViewById(id(ca, "btn_regCoupon")).performClick();
	}
}
