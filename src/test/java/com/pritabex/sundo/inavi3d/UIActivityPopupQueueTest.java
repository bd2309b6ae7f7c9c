package com.pritabex.sundo.inavi3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.pritabex.sundo.inavi3d.inavidata.UserSafeData;

import java.util.List;
import java.util.Queue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/**
 * Popups on the map screen (behind the start-up checks, see UIActivityTestSupport.launchBehindAuth): a popup raised
 * while another shows waits in the queue, the answer goes back to UIActivity, and the queue moves on.
 */
@RunWith(RobolectricTestRunner.class)
public class UIActivityPopupQueueTest {

	@After
	public void tearDown() {
		UIActivityTestSupport.close();
	}

	@Test
	public void invalidUserPopupWaitsBehindNoticeOnceAndItsAnswerClosesTheApp() throws Exception {
		UIActivity a = UIActivityTestSupport.launchBehindAuth();
		Intent notice = shadowOf(a).getNextStartedActivity();
		assertEquals(NaviActyIntroPopup.class.getName(), notice.getComponent().getClassName());

		// the server said the ticket ran out: every guide pass asks for the popup, it is queued once
		NaviMainThread main = ReflectionHelpers.getField(a, "m_MainThread");
		main.m_bValidUser = false;
		Thread.sleep(1500);
		UIActivityTestSupport.idle();
		assertNull(shadowOf(a).peekNextStartedActivity());
		Queue<?> queue = ReflectionHelpers.getStaticField(NaviPopupMgr.class, "m_QDesc");
		assertEquals(1, queue.size());

		// the notice is confirmed: UIActivity gets its answer and the queued popup shows
		answer(a, notice, NaviActyIntroPopup.class);
		assertTrue(a.IsMainAlertShowed());
		Intent invalid = shadowOf(a).getNextStartedActivity();
		assertEquals(NaviActyPopup.class.getName(), invalid.getComponent().getClassName());
		assertEquals(45, invalid.getIntExtra("PopRC", 0));
		assertEquals(0, queue.size());

		answer(a, invalid, NaviActyPopup.class);
		assertTrue(a.isFinishing());
	}

	@Test
	public void cameraSuppressionConfirmedAfterTheSymbolWentStoresThatCamera() {
		UIActivity a = UIActivityTestSupport.launchBehindAuth();
		UIActivityTestSupport.readSafetyNotice(a);
		Object guide = a.GetMapUIManager().GetGuideLayout();
		// a fixed camera's symbol is shown; the driver taps it and gets the suppression question
		ReflectionHelpers.setField(guide, "m_nCurCamType", 1);
		ReflectionHelpers.setField(guide, "m_nCurCamX", 45800000);
		ReflectionHelpers.setField(guide, "m_nCurCamY", 13500000);
		ReflectionHelpers.setField(guide, "m_nCurCamAngle", (short) 90);
		a.findViewById(R.id.btnImgSafeSymbol).performClick();
		UIActivityTestSupport.idle();
		Intent ask = shadowOf(a).getNextStartedActivity();
		assertEquals(NaviPopupCode.POPUP_RC_USER_DELPOINT_CONFIRM, ask.getIntExtra("PopRC", 0));
		// the car passed the camera (symbol gone) before the answer
		ReflectionHelpers.setField(guide, "m_nCurCamX", 0);
		ReflectionHelpers.setField(guide, "m_nCurCamY", 0);
		answer(a, ask, NaviActyPopup.class);
		List<UserSafeData> kept = NaviDataController.getUserSafeManager().getDSafePoint();
		assertEquals(45800000, kept.get(kept.size() - 1).getX());
		assertEquals(13500000, kept.get(kept.size() - 1).getY());
	}

	/** Opens the popup screen from the intent UIActivity started, presses its first button, hands the result back. */
	private static void answer(UIActivity a, Intent popupIntent, Class<? extends Activity> popupClass) {
		Activity popup = Robolectric.buildActivity(popupClass, popupIntent).setup().get();
		((TextView) popup.findViewById(R.id.positiveBtn)).performClick();
		assertTrue(popup.isFinishing());
		shadowOf(a).receiveResult(popupIntent, shadowOf(popup).getResultCode(), null);
		UIActivityTestSupport.idle();
	}
}
