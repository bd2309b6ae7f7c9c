package com.pritabex.shortcut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;

import com.pritabex.sundo.inavi3d.R;
import com.pritabex.sundo.inavi3d.NaviDataController;
import com.pritabex.sundo.inavi3d.NaviToast;
import com.pritabex.sundo.inavi3d.UIActivity;
import com.pritabex.sundo.inavi3d.UIActivityTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * A place shared by SMS comes back as a browsable link the map screen recognises; a home-screen shortcut goes
 * through ActyRecvShortCutAction to the map screen with its destination (not while the manager is open); other
 * intents are not taken for either.
 */
@RunWith(RobolectricTestRunner.class)
public class ShortCutLaunchTest {

	@After
	public void tearDown() {
		UIActivityTestSupport.close();
	}

	/**
	 * A place shared by SMS (here the car's position): its link, handed to the map screen (behind the start-up checks,
	 * UIActivityTestSupport.launchBehindAuth), sets the goal there.
	 */
	@Test
	public void smsLinkSetsTheGoalWhereThePlaceIs() {
		UIActivity a = UIActivityTestSupport.launchBehindAuth();
		UIActivityTestSupport.readSafetyNotice(a);
		Point place = a.getCarPosition();
		String link = new SMSShortCutCreator().GetSMSShortCut("공유한 곳", place.x, place.y, true).split("\n")[1];
		ReflectionHelpers.callInstanceMethod(a, "onNewIntent", ReflectionHelpers.ClassParameter.from(Intent.class,
				new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE)));
		UIActivityTestSupport.idle();
		assertEquals(place.x, NaviDataController.getSrchQt_x(), 60);
		assertEquals(place.y, NaviDataController.getSrchQt_y(), 60);
	}

	/** A link whose code was mistyped (letter O for a zero) is told apart, not a crash of the map screen. */
	@Test
	public void smsLinkWithAMistypedCodeIsTold() {
		UIActivity a = UIActivityTestSupport.launchBehindAuth();
		UIActivityTestSupport.readSafetyNotice(a);
		ReflectionHelpers.callInstanceMethod(a, "onNewIntent", ReflectionHelpers.ClassParameter.from(Intent.class,
				new Intent(Intent.ACTION_VIEW, Uri.parse(SMSShortCutCreator.SMS_SHORT_CUT_WEB_URL + "/?i=040-169-131O"))
						.addCategory(Intent.CATEGORY_BROWSABLE)));
		UIActivityTestSupport.idle();
		assertEquals(0, NaviToast.CompareTo("위치 코드를 찾을 수 없습니다."));
	}

	@Test
	public void smsLinkKeepsAPlaceNameWithPlusAndPercent() {
		String link = new SMSShortCutCreator().GetSMSShortCut("1+1 마트 50%", 319500f, 546200f, true).split("\n")[1];
		AnalyzeIntent analyze = new AnalyzeIntent(RuntimeEnvironment.getApplication());
		assertTrue(analyze.AnalyzeProc(new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE)));
		assertEquals("1+1 마트 50%", ((SMSShortCutDataObj) analyze.GetShortCutDataObj()).GetPOI());
	}

	@Test
	public void smsLinkAndHomeShortcutAreRecognised() {
		SMSShortCutCreator creator = new SMSShortCutCreator();
		String sms = creator.GetSMSShortCut("강남역 2번 출구", 319500f, 546200f, true);
		String[] lines = sms.split("\n");
		assertEquals("강남역 2번 출구", lines[0]);
		assertTrue(lines[1].startsWith(SMSShortCutCreator.SMS_SHORT_CUT_WEB_URL + "/?i="));
		Intent send = creator.GetSMSIntent(sms);
		assertEquals(Intent.ACTION_SENDTO, send.getAction());
		assertEquals(sms, send.getStringExtra("sms_body"));

		// The receiver taps the link: the browser hands it over as a BROWSABLE VIEW intent.
		Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(lines[1])).addCategory(Intent.CATEGORY_BROWSABLE);
		assertEquals(UIActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
				.queryIntentActivities(link, 0).get(0).activityInfo.name);
		AnalyzeIntent analyze = new AnalyzeIntent(RuntimeEnvironment.getApplication());
		assertTrue(analyze.AnalyzeProc(link));
		assertEquals(AnalyzeIntent.INTENT_TYPE_SMS, analyze.GetIntentType());
		SMSShortCutDataObj place = (SMSShortCutDataObj) analyze.GetShortCutDataObj();
		assertEquals("강남역 2번 출구", place.GetPOI());
		assertEquals(Uri.parse(lines[1]).getQueryParameter("i"), place.GetICODE());

		// The home-screen shortcut (as ActyCreateShortCut builds it) reaches ActyRecvShortCutAction, which hands it on to
		// the map screen; the map screen reads the destination from it.
		Intent shortcut = new Intent(RuntimeEnvironment.getApplication().getString(R.string.ACTION_NAME_SHORT_CUT));
		shortcut.addCategory(Intent.CATEGORY_DEFAULT);
		shortcut.putExtra("FROM_SHORT_CUT", true).putExtra("POI_NAME", "집").putExtra("DestX", 320100f).putExtra("DestY", 547000f)
				.putExtra("SHORT_CUT_NAME", "집으로");
		UIActivity.m_mgropen = false;
		ActyRecvShortCutAction recv = Robolectric.buildActivity(ActyRecvShortCutAction.class, shortcut).setup().get();
		Intent toMap = shadowOf(recv).getNextStartedActivity();
		assertEquals(UIActivity.class.getName(), toMap.getComponent().getClassName());
		assertTrue(recv.isFinishing());
		assertTrue(analyze.AnalyzeProc(toMap));
		assertEquals(AnalyzeIntent.INTENT_TYPE_SHORT_CUT, analyze.GetIntentType());
		ShortCutDataObj dest = (ShortCutDataObj) analyze.GetShortCutDataObj();
		assertEquals("집", dest.GetPOI());
		assertEquals(320100f, dest.GetDestX(), 0f);
		assertEquals("집으로", dest.GetShortCutName());

		// While the manager is open the shortcut is dropped.
		UIActivity.m_mgropen = true;
		ActyRecvShortCutAction dropped = Robolectric.buildActivity(ActyRecvShortCutAction.class, shortcut).setup().get();
		assertNull(shadowOf(dropped).getNextStartedActivity());
		UIActivity.m_mgropen = false;

		// A shortcut action without FROM_SHORT_CUT and a plain launcher intent are neither.
		assertFalse(analyze.AnalyzeProc(shortcut.putExtra("FROM_SHORT_CUT", false)));
		assertFalse(analyze.AnalyzeProc(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)));
	}
}
