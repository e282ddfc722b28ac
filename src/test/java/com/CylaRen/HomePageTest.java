/*
 * Checks that the package's launch intent starts CylaRen and that, with Home.html stored under the
 * "homepage" preference, the screen's WebView loads that page's local URL and the toolbar buttons
 * exist.
 */
package com.CylaRen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HomePageTest extends AppTest {

	@Test
	public void launcherShowsTheSyncedHomePageWithTheToolbar() throws Exception {
		page("Home.html", "<html><body>Welcome</body></html>");
		app.getSharedPreferences("CylaRen", 0).edit().putString("homepage", "Home.html").commit();

		Intent launch = app.getPackageManager().getLaunchIntentForPackage("com.CylaRen");
		assertEquals(CylaRen.class.getName(), launch.getComponent().getClassName());
		Activity home = Robolectric.buildActivity(CylaRen.class, launch).setup().get();

		WebView local = (WebView) home.findViewById(R.id.local);
		assertEquals(url("Home.html"), shadowOf(local).getLastLoadedUrl());
		// Only presence is checked; none of these buttons is clicked.
		for (int id : new int[] { R.id.home_tool_btn, R.id.search_tool_btn, R.id.settings_tool_btn,
				R.id.bookmark_tool_btn, R.id.contact, R.id.newsbtn, R.id.joinbtn, R.id.bookmarklistbtn }) {
			assertNotNull(home.findViewById(id));
		}
	}
}
