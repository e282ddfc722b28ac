/*
 * Covers sync outside Settings. A fresh install is walked from launcher to login to download to
 * home, with each intent built by hand. Image downloads are queued and run later. The page feed
 * parser is checked with escaped text.
 */
package com.CylaRen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileReader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.xml.parsers.SAXParserFactory;

public class SyncTest extends AppTest {

	@Test
	public void freshInstallSyncsTheWholeHandbookAndShowsTheHomePage() throws Exception {
		server();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage("com.CylaRen");
		Activity launcher = Robolectric.buildActivity(CylaRen.class, launch).setup().get();
		// On a fresh install the launcher first starts FirstSynchoring.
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
		// The home screen loads the copy of Home.html stored on the phone.
		assertEquals(url("Home.html"), shadowOf(local).getLastLoadedUrl());
	}

	/** Image URLs of seven parts; the tasks queued run later, as on a phone. */
	@Test
	public void pageImagesAreSavedWhateverTheDepthOfTheirUrl() throws Exception {
		server();
		server.setAccount("p2", "sites/MHB");
		Files.copy(new File(server.files, "badge.png").toPath(), new File(server.files, "chart.png").toPath());
		server.addPage("Charts.html", "<html><body><img src=\"chart.png\"></body></html>");
		Properties account = new Properties();
		try (FileReader r = new FileReader(new File(server.data, "account.properties"))) {
			account.load(r);
		}
		String feed = "http://handbook.example/sites/MHB/" + account.getProperty("guid") + "/XML/PageImages.xml";
		List<Runnable> queued = new ArrayList<>();
		// Tasks handed to the executor are collected rather than run, so all three downloads are
		// queued before any of them runs.
		ShadowPausedAsyncTask.overrideExecutor(queued::add);
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		PageDAO pages = new PageDAO(activity);
		pages.DownloadImage(feed, "badge.png");
		pages.DownloadImage(feed, "Home.html");
		new PageImageDAO(activity).downloadAndStorePageImageView(feed, "chart.png", activity);
		// Running the queue afterwards matches a phone running the tasks later.
		for (Runnable task : queued) {
			task.run();
		}
		assertTrue(new File(content, "badge.png").isFile());
		assertTrue(new File(content, "chart.png").isFile());
	}

	@Test
	public void pageFeedTextSplitAtAnEntityIsKeptWhole() throws Exception {
		PageHandler handler = new PageHandler();
		SAXParserFactory.newInstance().newSAXParser().parse(new ByteArrayInputStream(
				"<Pages><Page><PageName>Pay &amp; Hours.html</PageName></Page></Pages>".getBytes("UTF-8")), handler);
		// The stored page name is read back through getBrand.
		assertEquals("Pay & Hours.html", handler.getPages().get(0).getBrand());
	}
}
