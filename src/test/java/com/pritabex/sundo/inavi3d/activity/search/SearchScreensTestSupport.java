package com.pritabex.sundo.inavi3d.activity.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.widget.TabHost;
import android.widget.TextView;

import com.pritabex.sundo.inavi3d.NaviActyPopup;
import com.pritabex.sundo.inavi3d.NaviDataController;
import com.pritabex.sundo.inavi3d.R;
import com.pritabex.sundo.inavi3d.UIActivity;
import com.pritabex.sundo.inavi3d.UIActivityTestSupport;
import com.pritabex.sundo.inavi3d.usersafe.UserSafeManager;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

/**
 * The way the search screens are reached: the map screen behind the start-up checks (UIActivityTestSupport
 * .launchBehindAuth, the checks stay in force), its search button, the hub's tabs, the screens' own intents and
 * the popup answers.
 */
public final class SearchScreensTestSupport {

	private SearchScreensTestSupport() {
	}

	/** The map screen behind the start-up checks, its safe-driving notice confirmed. */
	public static UIActivity map() {
		// the saved-point store is a process-wide singleton: each test's app opens its own files
		ReflectionHelpers.setStaticField(NaviDataController.class, "spManager", null);
		ReflectionHelpers.setStaticField(NaviDataController.class, "usManager", new UserSafeManager());
		UIActivity a = UIActivityTestSupport.launchBehindAuth();
		UIActivityTestSupport.readSafetyNotice(a);
		return a;
	}

	/** The map's search button: the hub, as UIActivity starts it (request 1). */
	public static ActySearchMainPage hub(UIActivity a) {
		a.GetMapUIManager().GetGuideLayout().onClickSearch();
		ShadowActivity.IntentForResult search = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(1, search.requestCode);
		UIActivityTestSupport.cover();	// the phone stops the map screen under the hub
		// a device always has the brightness mode setting
		Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, 0);
		return Robolectric.buildActivity(ActySearchMainPage.class, search.intent).setup().get();
	}

	/** The search menu (ActySearchMain), as the map screen's search key opens it (request 1). */
	public static ActySearchMain menu(UIActivity a) {
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SEARCH));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_SEARCH));
		ShadowActivity.IntentForResult search = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(1, search.requestCode);
		UIActivityTestSupport.cover();
		ActivityController<ActySearchMain> c = Robolectric.buildActivity(ActySearchMain.class, search.intent).setup();
		screens.put(c.get(), c);
		return c.get();
	}

	/** A tab's screen, started with the tab's intent and hosted by the hub as its LocalActivityManager does. */
	public static <T extends Activity> T tab(ActySearchMainPage hub, String tag, Class<T> cls) {
		TabHost.TabSpec spec = Shadows.shadowOf(hub.getTabHost()).getSpecByTag(tag);
		Intent intent = Shadows.shadowOf(spec).getContentAsIntent();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		ActivityController<T> c = Robolectric.buildActivity(cls, intent);
		shadowOf(c.get()).setParent(hub);
		return c.setup().get();
	}

	/** The screen that 'from' started last, built from its intent. */
	public static <T extends Activity> T next(Activity from, Class<T> cls) {
		Intent intent = started(from, cls);
		ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
		screens.put(c.get(), c);
		return c.get();
	}

	private static final Map<Activity, ActivityController<?>> screens = new HashMap<>();

	/** A screen built by next() gets the result of the screen it started and comes to the front again. */
	public static void back(Activity to, Activity from) {
		// as Android does: the caller restarts, gets the result, then resumes
		ActivityController<?> c = screens.get(to);
		if (c != null)
			c.pause().stop().restart().start();
		shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
		if (c != null)
			c.resume();
		UIActivityTestSupport.idle();
	}

	/** Lets the screens' delayed messages and the app's threads run until the condition holds. */
	public static void waitFor(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 60000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out");
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** The next started screen of that class (the started-screen record is shared by all screens). */
	private static Intent started(Activity from, Class<?> cls) {
		Intent intent;
		do {
			intent = shadowOf(from).getNextStartedActivity();
		} while (intent != null && !cls.getName().equals(intent.getComponent().getClassName()));
		assertEquals(cls.getName(), intent == null ? null : intent.getComponent().getClassName());
		return intent;
	}

	/** Answers the popup that 'owner' opened last with its first (yes) or second (no) button. */
	public static String answer(Activity owner, boolean yes) {
		Intent popupIntent = started(owner, NaviActyPopup.class);
		Activity popup = Robolectric.buildActivity(NaviActyPopup.class, popupIntent).setup().get();
		String text = ((TextView) popup.findViewById(R.id.content_txt)).getText().toString();
		popup.findViewById(yes ? R.id.positiveBtn : R.id.negativeBtn).performClick();
		shadowOf(owner).receiveResult(popupIntent, shadowOf(popup).getResultCode(), null);
		UIActivityTestSupport.idle();
		return text;
	}
}
