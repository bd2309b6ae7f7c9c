/*
 * Drives the shortcut screen and its launch under Robolectric, following one place name and its
 * coordinates from the first screen's extras to the data the map screen receives. The screen is
 * started with ADMIN_NAME and DestX/DestY. The name is edited and registered, and the
 * application's last broadcast is read as the launcher's install request. The shortcut intent
 * inside it is resolved and started on the receiver activity. The receiver's next started activity
 * must target the map screen and parse through AnalyzeIntent into the edited name and the original
 * coordinates.
 */
package com.pritabex.sundo.inavi3d.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.EditText;

import com.pritabex.shortcut.ActyRecvShortCutAction;
import com.pritabex.shortcut.AnalyzeIntent;
import com.pritabex.shortcut.ShortCutDataObj;
import com.pritabex.sundo.inavi3d.R;
import com.pritabex.sundo.inavi3d.UIActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A home-screen shortcut for a search result, and its launch back into the map screen. */
@RunWith(RobolectricTestRunner.class)
public class ActyCreateShortCutTest {

	@Test
	public void shortcutIsInstalledAndItsLaunchReachesTheMapScreen() {
		// The Robolectric application is the context for building the intents, for reading the
		// shadowed broadcasts and for resolving the shortcut.
		Application app = RuntimeEnvironment.getApplication();
		// as the search result screens start it (request 1018)
		Intent start = new Intent(app, ActyCreateShortCut.class).putExtra("ADMIN_NAME", "강남역")
				.putExtra("DestX", 123456f).putExtra("DestY", 234567f);
		ActyCreateShortCut screen = Robolectric.buildActivity(ActyCreateShortCut.class, start).setup().get();
		EditText name = (EditText) screen.findViewById(R.id.etShortCutName);
		// The field starts filled from ADMIN_NAME. Replacing it next shows that the typed name,
		// not the extra, is what gets installed.
		assertEquals("강남역", name.getText().toString());
		name.setText("회사 앞");
		screen.findViewById(R.id.layoutRegShortCut).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		assertTrue(screen.isFinishing());

		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		// The last broadcast is taken, not the first, so any broadcast sent earlier does not
		// disturb the check.
		Intent install = sent.get(sent.size() - 1);
		assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", install.getAction());
		assertEquals("회사 앞", install.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		Intent shortcut = install.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);

		// the launcher fires the shortcut: it resolves to the shortcut receiver, which hands it to the map screen
		ResolveInfo target = app.getPackageManager().resolveActivity(shortcut, 0);
		// Resolution goes through the package manager, so this fails if the shortcut intent stops
		// matching what the receiver activity declares.
		assertEquals(ActyRecvShortCutAction.class.getName(), target.activityInfo.name);
		// The copy keeps every extra of the shortcut intent while naming the resolved activity
		// explicitly, as the launcher's start would reach it.
		Intent launch = new Intent(shortcut).setClassName(app, target.activityInfo.name);
		ActyRecvShortCutAction recv = Robolectric.buildActivity(ActyRecvShortCutAction.class, launch).setup().get();
		Intent toMap = shadowOf(recv).getNextStartedActivity();
		assertEquals(UIActivity.class.getName(), toMap.getComponent().getClassName());
		AnalyzeIntent analyze = new AnalyzeIntent(app);
		// Only a true result from AnalyzeProc makes the cast of GetShortCutDataObj below
		// meaningful.
		assertTrue(analyze.AnalyzeProc(toMap));
		ShortCutDataObj place = (ShortCutDataObj) analyze.GetShortCutDataObj();
		assertEquals("회사 앞", place.GetPOI());
		// A delta of 0 demands that the float coordinates arrive exactly as put in, after passing
		// through the broadcast, the receiver and the forwarded intent.
		assertEquals(123456f, place.GetDestX(), 0f);
		assertEquals(234567f, place.GetDestY(), 0f);
	}
}
