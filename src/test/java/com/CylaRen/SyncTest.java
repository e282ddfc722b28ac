package com.CylaRen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SyncTest extends AppTest {

	@Test
	public void freshInstallSyncsTheWholeHandbookAndShowsTheHomePage() throws Exception {
		server();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage("com.CylaRen");
		Activity launcher = Robolectric.buildActivity(CylaRen.class, launch).setup().get();
		Intent first = shadowOf(launcher).getNextStartedActivity();
		assertEquals(FirstSynchoring.class.getName(), first.getComponent().getClassName());

		Activity login = Robolectric.buildActivity(FirstSynchoring.class, first).setup().get();
		settle();
		Intent download = shadowOf(login).getNextStartedActivity();
		assertEquals(DownloadFirstSynchoring.class.getName(), download.getComponent().getClassName());

		Activity sync = Robolectric.buildActivity(DownloadFirstSynchoring.class, download).setup().get();
		settle();
		Intent home = shadowOf(sync).getNextStartedActivity();
		assertEquals(CylaRen.class.getName(), home.getComponent().getClassName());
		assertTrue(new java.io.File(content, "Home.html").exists());

		Activity shown = Robolectric.buildActivity(CylaRen.class, home).setup().get();
		WebView local = (WebView) shown.findViewById(R.id.local);
		assertEquals(url("Home.html"), shadowOf(local).getLastLoadedUrl());
	}
}
