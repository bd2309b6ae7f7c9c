package com.pritabex.sundo.inavi3d.rsearch.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.pritabex.sundo.inavi3d.NaviActyPopup;
import com.pritabex.sundo.inavi3d.R;
import com.pritabex.sundo.inavi3d.UIActivity;
import com.pritabex.sundo.inavi3d.UIActivityTestSupport;
import com.pritabex.sundo.inavi3d.activity.search.ActySearchMainPage;
import com.pritabex.sundo.inavi3d.rsearch.listview.LocalSearchViewObj;
import com.pritabex.sundo.inavi3d.rsearch.listview.RSearchResultListAdapter;
import com.pritabex.sundo.inavi3d.rsearch.listview.RSearchViewObj;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import stubserver.StubServer;

/** The map screen behind the start-up checks, the ways it opens the region search, and what a result list shows. */
final class RSearchTestSupport {

	private RSearchTestSupport() {
	}

	/**
	 * The map screen where the start-up checks would have let it go on (UIActivityTestSupport.launchBehindAuth: the
	 * licence checks stay in force and are not passed), its first notice answered, the search server running.
	 */
	static UIActivity map() {
		StubServer.start();
		UIActivity a = UIActivityTestSupport.launchBehindAuth();
		// a phone always has a brightness mode (the search screens read it)
		Settings.System.putInt(a.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, 0);
		UIActivityTestSupport.readSafetyNotice(a);
		return a;
	}

	/**
	 * The car at the app's default last position (Pangyo, where the search data lies), whatever position the engine's
	 * stand-in kept from an earlier test of this JVM (its state lives as long as the loaded library).
	 */
	static Intent inPangyo(Intent fromMap) {
		return fromMap.putExtra("around_center_x", 202837).putExtra("around_center_y", 517925);
	}

	/** Wi-Fi gone: the search screens choose the offline search. */
	static void networkOff(Context ctx) {
		ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo off = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED);
		shadowOf(cm).setActiveNetworkInfo(null);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, off);
	}

	/** The map's search button, then the intent of the search hub's first tab (Robolectric's tab host starts none). */
	static Intent hubTab(UIActivity a) {
		a.GetMapUIManager().GetGuideLayout().onClickSearch();
		Intent hubIntent = inPangyo(shadowOf(a).getNextStartedActivityForResult().intent);
		ActySearchMainPage hub = Robolectric.buildActivity(ActySearchMainPage.class, hubIntent).setup().get();
		Intent tab = ReflectionHelpers.callInstanceMethod(hub, "GetIntentByIdx", ClassParameter.from(int.class, 0));
		drain(a);
		return tab;
	}

	static ActyCate cate(Intent tab) {
		return Robolectric.buildActivity(ActyCate.class, tab).setup().get();
	}

	/** The map's around-search button. */
	static ActyCate cateFromMap(UIActivity a) {
		a.findViewById(R.id.btnImgAroundSearch).performClick();
		Intent intent = inPangyo(shadowOf(a).getNextStartedActivity());
		ActyCate cate = Robolectric.buildActivity(ActyCate.class, intent).setup().get();
		drain(a);
		return cate;
	}

	/** Forgets the screens started so far (the map's own popups). */
	static void drain(Activity a) {
		while (shadowOf(a).getNextStartedActivityForResult() != null) {
		}
		while (shadowOf(a).getNextStartedActivity() != null) {
		}
	}

	/** Taps the category button of that name on the grid's first page. */
	static void tapCategory(ActyCate cate, String name) {
		ViewGroup page = (ViewGroup) ((ViewGroup) cate.findViewById(R.id.pagerCate)).getChildAt(0);
		ArrayList<View> found = new ArrayList<>();
		page.findViewsWithText(found, name, View.FIND_VIEWS_WITH_TEXT);
		for (View v : found)
			if (((TextView) v).getText().toString().equals(name)) {
				((View) v.getParent()).performClick();
				return;
			}
		throw new AssertionError("no category " + name);
	}

	/** Answers the popup the screen opened: a row of its list, or its first button when row is negative. */
	static void answerPopup(Activity screen, int row) {
		ShadowActivity.IntentForResult req = shadowOf(screen).getNextStartedActivityForResult();
		NaviActyPopup popup = Robolectric.buildActivity(NaviActyPopup.class, req.intent).setup().get();
		if (row >= 0)
			shadowOf((ListView) popup.findViewById(R.id.content_list)).performItemClick(row);
		else
			popup.findViewById(R.id.positiveBtn).performClick();
		shadowOf(screen).receiveResult(req.intent, shadowOf(popup).getResultCode(), shadowOf(popup).getResultIntent());
	}

	/** Starts the screen a search page was asked for with. */
	static <T extends Activity> T next(Activity from, Class<T> cls) {
		Intent i = shadowOf(from).getNextStartedActivityForResult().intent;
		if (!cls.getName().equals(i.getComponent().getClassName()))
			throw new AssertionError("started " + i.getComponent());
		return Robolectric.buildActivity(cls, i).setup().get();
	}

	/** Runs the looper until the search's wait cursor is down and the list holds rows. */
	static List<String> settle(Activity act) {
		UIActivityTestSupport.waitFor(() -> !cursorUp() && !rows(act).isEmpty());
		return rows(act);
	}

	static boolean cursorUp() {
		Dialog d = ShadowDialog.getLatestDialog();
		return d != null && d.isShowing();
	}

	static RSearchResultListAdapter adapter(Activity act) {
		return (RSearchResultListAdapter) ((ExpandableListView) act.findViewById(R.id.exlvResult)).getExpandableListAdapter();
	}

	/** The list's rows as shown: section headers, place titles, "more". */
	static List<String> rows(Activity act) {
		List<String> out = new ArrayList<>();
		ExpandableListAdapter adt = ((ExpandableListView) act.findViewById(R.id.exlvResult)).getExpandableListAdapter();
		for (int i = 0; adt != null && i < adt.getGroupCount(); i++) {
			if (adt.getGroup(i) instanceof LocalSearchViewObj) {
				out.add(((LocalSearchViewObj) adt.getGroup(i)).GetGroupItem().getTitle());
				continue;
			}
			RSearchViewObj o = (RSearchViewObj) adt.getGroup(i);
			if (o.IsHeaderRow()) out.add("# " + o.GetHeaderRowString());
			else if (o.IsMoreRow()) out.add("more");
			else out.add(o.GetGroupItem().getMainTitle().toString().trim());
		}
		return out;
	}
}
