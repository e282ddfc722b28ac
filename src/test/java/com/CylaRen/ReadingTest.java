/*
 * Robolectric tests of reading the handbook. They cover local links from the home page and from
 * content-set pager pages, swiping the pager, pop-up, phone, form, media, online and outside
 * links, the News and Join buttons, and the map pages' GPS handling. handbook() lays down what a
 * sync leaves, and web() and follow() push WebView history entries by hand before each tap, as a
 * real WebView would keep them. A started screen is checked through next(), which asserts its
 * class, and is built from that intent only when the test continues inside it.
 */
package com.CylaRen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.CylaRen.Activity.IndexViewContenset;
import com.CylaRen.Activity.Videoview;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.List;

/** Reading jobs 7, 8, 14, 15 and 18: the home page, its links, content-set pagers, News, online pages, Join. */
public class ReadingTest extends AppTest {

	/**
	 * All three URLs go through the site's OutHandler.ashx and name the page in the query. ADDRESS
	 * and DIRECT_ME open the map screens, and NOT_ONLINE is the toast expected when such links are
	 * followed offline.
	 */
	static final String ONLINE = "http://handbook.example/sites/OutHandler.ashx?appid=412&page=news",
			ADDRESS = "http://handbook.example/sites/OutHandler.ashx?appid=412&page=GoogleMapAddress.aspx",
			DIRECT_ME = "http://handbook.example/sites/OutHandler.ashx?appid=412&page=GoogleMapDirectMe.aspx",
			NOT_ONLINE = "Please turn on your network connection";

	/** The sample handbook as the sync leaves it: files, page rows (stored out of order), content sets, home page. */
	private void handbook() throws Exception {
		// try-with-resources closes the stream Files.list opens. Files.copy without
		// REPLACE_EXISTING throws if the name already exists, so handbook() must run before
		// anything else writes those names into the content folder.
		try (java.util.stream.Stream<Path> all = Files.list(Paths.get("stubs/handbook/files"))) {
			for (Path p : (Iterable<Path>) all::iterator) {
				Files.copy(p, content.toPath().resolve(p.getFileName().toString()));
			}
		}
		DBAdapter db = new DBAdapter(app).open();
		List<String> rows = Files.readAllLines(Paths.get("stubs/handbook/pages.txt"));
		Collections.reverse(rows);
		for (String row : rows) {
			// A limit of -1 keeps trailing empty fields, so f[6] exists even when the last column
			// is blank; lines starting with "#" are skipped. The stored name drops a leading CS or
			// PUI prefix and its digits: "CS12_Intro.html" becomes "Intro.html" and
			// "PUI101_Glossary.html" becomes "Glossary.html".
			String[] f = row.split("\\|", -1);
			if (!row.startsWith("#")) {
				db.insertpage(f[0], f[1], f[2], f[3], f[4], f[5], "", f[0].replaceFirst("^(CS|PUI)[0-9]+_", ""), f[6], "");
			}
		}
		// Every content set found is passed to getperticularcontentsetpages before any screen
		// reads it.
		for (PageList set : db.getcontentsetpages()) {
			db.getperticularcontentsetpages(set.getContentsetid());
		}
		app.getSharedPreferences("CylaRen", 0).edit().putString("homepage", "Home.html").commit();
	}

	private Activity home() {
		Intent launch = app.getPackageManager().getLaunchIntentForPackage("com.CylaRen");
		return Robolectric.buildActivity(CylaRen.class, launch).setup().get();
	}

	/** The screen's WebView, its page in its history as a real WebView keeps it. */
	private WebView web(Activity a) {
		WebView wv = (WebView) a.findViewById(R.id.local);
		// The page the screen loaded is pushed into history, so the first follow() and any Back
		// have the shown page to return to.
		shadowOf(wv).pushEntryToHistory(shadowOf(wv).getLastLoadedUrl());
		return wv;
	}

	/** A tap on a link: the WebView asks its client whether to load the link's URL. */
	private boolean follow(WebView wv, String url) {
		shadowOf(wv).pushEntryToHistory(shadowOf(wv).getLastLoadedUrl());
		// The shown page is pushed before each tap. The result is the client's answer: true when
		// it handled the URL itself, as job7 expects for a local page it loads in place.
		return shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, url);
	}

	private static String loaded(WebView wv) {
		return shadowOf(wv).getLastLoadedUrl();
	}

	private static Intent next(Activity from, Class<?> cls) {
		Intent i = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), i.getComponent().getClassName());
		return i;
	}

	/** A link on the page a WebView shows, resolved against that page's URL as a real WebView does. */
	private static String link(WebView wv, String name) {
		return loaded(wv).substring(0, loaded(wv).lastIndexOf('/') + 1) + name;
	}

	/** The WebView of the page the pager shows. */
	private static WebView shown(ViewPager vp) {
		for (int i = 0; i < vp.getChildCount(); i++) {
			// ViewPager lays its pages side by side, one width apart. The shown page is the child
			// whose left edge equals the current item times the width: item 2 of a 480-wide pager
			// starts at 960. No match gives null.
			if (vp.getChildAt(i).getLeft() == vp.getCurrentItem() * vp.getWidth()) {
				return (WebView) vp.getChildAt(i).findViewById(R.id.webview);
			}
		}
		return null;
	}

	/** A finger dragged right to left across the pager. */
	private void swipe(ViewPager vp) throws Exception {
		// The finger goes down at 90% of the width and moves left 16% every 10 ms, through 74, 58,
		// 42 and 26% to 10%, lifting at 60 ms. That fast drag across 80% of the width is enough to
		// turn one page, and settle() runs before the caller reads the result.
		long t = SystemClock.uptimeMillis();
		float w = vp.getWidth(), y = vp.getHeight() / 2f;
		vp.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w * 0.9f, y, 0));
		for (int k = 1; k <= 5; k++) {
			vp.dispatchTouchEvent(MotionEvent.obtain(t, t + k * 10, MotionEvent.ACTION_MOVE, w * (0.9f - k * 0.16f), y, 0));
		}
		vp.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, w * 0.1f, y, 0));
		settle();
	}

	/** Home, then the Members Guide link: the content-set pager. */
	private Activity pager() throws Exception {
		Activity home = home();
		// The home page's link to the first page of set 12 starts ViewContentset, and settle()
		// runs before its pages are read.
		follow(web(home), url("CS12_Intro.html"));
		Activity pager = Robolectric.buildActivity(ViewContentset.class, next(home, ViewContentset.class)).setup().get();
		settle();
		return pager;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void job7_aPageOpensItsLocalLinksAndRefusesAMissingOne() throws Exception {
		handbook();
		Activity home = home();
		WebView wv = web(home);
		assertEquals(url("Home.html"), loaded(wv));
		assertTrue(follow(wv, url("Grievances.html")));
		assertEquals(url("Grievances.html"), loaded(wv));

		follow(wv, url("Archive.html"));
		assertEquals("Page not available", ShadowToast.getTextOfLatestToast());
		assertEquals(url("Grievances.html"), loaded(wv));
		assertNull(shadowOf(home).getNextStartedActivity());
	}

	@Test
	public void job8_aContentSetLinkOpensItsPagesInOrderToSwipeThrough() throws Exception {
		handbook();
		Activity pager = pager();
		ViewPager vp = (ViewPager) pager.findViewById(R.id.viewpager);
		// Set 12 holds three pages, shown from the first with indicator "1/3". Each swipe moves
		// one page and updates the indicator.
		assertEquals(3, vp.getAdapter().getCount());
		assertEquals("1/3", text(pager, R.id.pageindicator));
		assertEquals(url("CS12_Intro.html"), loaded(shown(vp)));
		swipe(vp);
		assertEquals("2/3", text(pager, R.id.pageindicator));
		assertEquals(url("CS12_Rights.html"), loaded(shown(vp)));
		swipe(vp);
		assertEquals("3/3", text(pager, R.id.pageindicator));
		WebView benefits = shown(vp);
		assertEquals(url("CS12_Benefits.html"), loaded(benefits));

		// A plain local link inside a pager page starts NormalPage instead of loading in the
		// pager.
		follow(benefits, link(benefits, "Overtime.html"));
		Activity page = Robolectric.buildActivity(NormalPage.class, next(pager, NormalPage.class)).setup().get();
		assertEquals(url("Overtime.html"), loaded(web(page)));
	}

	@Test
	public void aPagerKeepsItsOwnPagesAfterAnotherSetOpenedFromIt() throws Exception {
		handbook();
		page("CS34_Fees.html", "fees");
		DBAdapter db = new DBAdapter(app).open();
		// A second content set, 34, with a single page, lets a pager page link to another set.
		db.insertpage("CS34_Fees.html", "false", "Fees", "34", "1", "false", "", "Fees.html", "", "");
		db.getperticularcontentsetpages("34");
		Activity pager = pager();
		ViewPager vp = (ViewPager) pager.findViewById(R.id.viewpager);
		WebView intro = shown(vp);
		follow(intro, link(intro, "CS34_Fees.html"));
		// The second pager is built while the first stays open. The first must still swipe through
		// its own set 12 and bookmark its own current page.
		Robolectric.buildActivity(ViewContentset.class, next(pager, ViewContentset.class)).setup();
		swipe(vp);
		assertEquals("2/3", text(pager, R.id.pageindicator));
		assertEquals(url("CS12_Rights.html"), loaded(shown(vp)));
		pager.findViewById(R.id.bookmark_tool_btn).performClick();
		assertEquals("CS12_Rights.html", db.getBookMarks().get(0).getBookmarkpagename());
	}

	@Test
	public void aPageOpenedFromAPagerOpensItsLocalLinksOffline() throws Exception {
		handbook();
		Activity pager = pager();
		WebView intro = shown((ViewPager) pager.findViewById(R.id.viewpager));
		follow(intro, link(intro, "Overtime.html"));
		WebView wv = web(Robolectric.buildActivity(NormalPage.class, next(pager, NormalPage.class)).setup().get());
		// The network goes off only after NormalPage has opened. Local links still load in place,
		// and Archive.html gets the same toast as in job7.
		online(false);
		follow(wv, link(wv, "Grievances.html"));
		assertEquals(url("Grievances.html"), loaded(wv));
		follow(wv, link(wv, "Archive.html"));
		assertEquals("Page not available", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void homePageLinksDispatchByKind() throws Exception {
		handbook();
		Activity home = home();
		WebView wv = web(home);
		// Universal access from file URLs starts off. It is checked again after the form page adds
		// its script interface and after Back, so neither step turns it on.
		assertFalse(wv.getSettings().getAllowUniversalAccessFromFileURLs());

		// A PUI-prefixed page opens in a pop-up dialog whose WebView loads the local page and
		// whose own button closes it.
		follow(wv, url("PUI101_Glossary.html"));
		Dialog popup = ShadowDialog.getLatestDialog();
		assertTrue(popup.isShowing());
		assertEquals("Guide - Glossary", ((TextView) popup.findViewById(R.id.titlepagename)).getText().toString());
		assertEquals(url("PUI101_Glossary.html"), loaded((WebView) popup.findViewById(R.id.webview)));
		popup.findViewById(R.id.alertclosebtn).performClick();
		assertFalse(popup.isShowing());

		// A tel: link starts the dialer and leaves the home page loaded.
		follow(wv, "tel:0100000001");
		Intent call = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, call.getAction()); // the phone asks before it calls
		assertEquals("tel:0100000001", call.getDataString());
		assertEquals(url("Home.html"), loaded(wv));

		// An STF link either starts its own screen, as the StaticForm page does, or loads in place
		// with NormalPage.JavaScriptInterface registered as "staticform", as the job request page
		// does.
		follow(wv, url("STF_CamdenCrawlIndex.html"));
		next(home, StaticForm.class);
		// A form page loads, with the interface its form posts to.
		follow(wv, url("STF_JobRequest.html"));
		assertEquals(url("STF_JobRequest.html"), loaded(wv));
		assertTrue(shadowOf(wv).getJavascriptInterface("staticform") instanceof NormalPage.JavaScriptInterface);
		assertFalse(wv.getSettings().getAllowUniversalAccessFromFileURLs());
		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(wv.getSettings().getAllowUniversalAccessFromFileURLs());

		// On the home page an outside link loads in the same WebView. Offline it is refused with a
		// toast, and the last page stays.
		follow(wv, "http://www.other.example/");
		assertEquals("http://www.other.example/", loaded(wv));
		online(false);
		follow(wv, "http://www.else.example/");
		assertEquals(NOT_ONLINE, ShadowToast.getTextOfLatestToast());
		assertEquals("http://www.other.example/", loaded(wv));
	}

	@Test
	public void mediaLinksPlayTheFileOrSayItIsMissing() throws Exception {
		handbook();
		Activity home = home();
		// A media link starts Videoview with the bare file name. With no such file the screen only
		// toasts; once page() writes the file, the VideoView starts playing it from its local URL.
		follow(web(home), url("Intro.mp4"));
		Intent video = next(home, Videoview.class);
		assertEquals("Intro.mp4", video.getStringExtra("pagename"));
		Robolectric.buildActivity(Videoview.class, video).setup();
		assertEquals("This Video is Currently Unavailable", ShadowToast.getTextOfLatestToast());
		page("Intro.mp4", "video");
		VideoView view = (VideoView) Robolectric.buildActivity(Videoview.class, video).setup().get()
				.findViewById(R.id.videoView1);
		assertEquals(url("Intro.mp4"), shadowOf(view).getVideoPath());
		assertEquals(ShadowVideoView.START, shadowOf(view).getCurrentVideoState());

		follow(web(home), url("Welcome.mp3"));
		Intent audio = next(home, MediaPlayerExampleActivity.class);
		Robolectric.buildActivity(MediaPlayerExampleActivity.class, audio).setup();
		assertEquals("This Audio is Currently Unavailable", ShadowToast.getTextOfLatestToast());
		File mp3 = page("Welcome.mp3", "audio");
		// ShadowMediaPlayer needs media info registered for the data source before the player can
		// start; here it is 1000 ms long with no preparation delay. The player is then read from
		// its field by reflection.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(mp3.getPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
		ActivityController<MediaPlayerExampleActivity> player = Robolectric.buildActivity(MediaPlayerExampleActivity.class, audio).setup();
		MediaPlayer mp = ReflectionHelpers.getField(player.get(), "mediaPlayer");
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(mp).getState());
		// Pausing the screen ends the player, leaving its state at END.
		player.pause();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(mp).getState());
	}

	@Test
	public void linksInsideAPagerPageDispatchByKind() throws Exception {
		handbook();
		Activity pager = pager();
		WebView intro = shown((ViewPager) pager.findViewById(R.id.viewpager));

		follow(intro, link(intro, "PUI101_Glossary.html"));
		Dialog popup = ShadowDialog.getLatestDialog();
		assertTrue(popup.isShowing());
		// In a pager the pop-up loads the page by its file URL in the content folder. A
		// CSPUI-prefixed page is a pop-up too, with a title of its own.
		assertEquals("file://" + content + "/PUI101_Glossary.html", loaded((WebView) popup.findViewById(R.id.webview)));
		page("CSPUI12_Terms.html", "terms");
		follow(intro, link(intro, "CSPUI12_Terms.html"));
		popup = ShadowDialog.getLatestDialog();
		assertEquals("PHECC - Terms", ((TextView) popup.findViewById(R.id.titlepagename)).getText().toString());
		assertEquals("file://" + content + "/CSPUI12_Terms.html", loaded((WebView) popup.findViewById(R.id.webview)));

		// Inside a pager, a set 12 link starts ViewContentset for that set, an online link starts
		// Dsection and an outside link starts OutSideLinks, each given the URL as "pagename".
		follow(intro, link(intro, "CS12_Rights.html"));
		assertEquals("12", next(pager, ViewContentset.class).getStringExtra("contentsetid"));
		follow(intro, "tel:0100000001");
		Intent call = shadowOf(pager).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, call.getAction());
		assertEquals("tel:0100000001", call.getDataString());
		follow(intro, ONLINE);
		assertEquals(ONLINE, next(pager, Dsection.class).getStringExtra("pagename"));
		follow(intro, "http://www.other.example/");
		assertEquals("http://www.other.example/", next(pager, OutSideLinks.class).getStringExtra("pagename"));

		online(false);
		// Offline, an online link and an outside link give different toasts, nothing is started,
		// and the pager page stays unchanged.
		follow(intro, ONLINE);
		assertEquals(NOT_ONLINE, ShadowToast.getTextOfLatestToast());
		follow(intro, "http://www.other.example/");
		assertEquals("No Internet Connections Available", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(pager).getNextStartedActivity());
		assertEquals(url("CS12_Intro.html"), loaded(intro));
	}

	@Test
	public void job14_newsOpensTheNewsPageOnlyWhenOnline() throws Exception {
		handbook();
		Activity home = home();
		web(home);
		home.findViewById(R.id.newsbtn).performClick();
		Activity news = Robolectric.buildActivity(OutSideLinks.class, next(home, OutSideLinks.class)).setup().get();
		// News starts OutSideLinks on a fixed news address.
		assertEquals("http://www.union.example/news/", loaded((WebView) news.findViewById(R.id.local)));

		online(false);
		home.findViewById(R.id.newsbtn).performClick();
		assertEquals(NOT_ONLINE, ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(home).getNextStartedActivity());
	}

	@Test
	public void job15_anOnlineLinkOpensTheOnlinePageOnlyWhenOnline() throws Exception {
		handbook();
		Activity home = home();
		follow(web(home), ONLINE);
		// Dsection loads the online URL as given, and its settings button starts Settings.
		Activity online = Robolectric.buildActivity(Dsection.class, next(home, Dsection.class)).setup().get();
		assertEquals(ONLINE, loaded((WebView) online.findViewById(R.id.local)));
		online.findViewById(R.id.settings_tool_btn).performClick();
		next(online, Settings.class);

		online(false);
		follow(web(home), ONLINE);
		assertEquals(NOT_ONLINE, ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(home).getNextStartedActivity());
	}

	@Test
	public void theAddressMapAsksForGpsAndDirectMeGetsTheFix() throws Exception {
		handbook();
		Activity home = home();
		follow(web(home), ADDRESS);
		Intent address = next(home, Dsection.class);
		ShadowLocationManager gps = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));

		// With GPS off, the address map asks to enable it. Yes starts the location settings
		// screen; No finishes the map.
		gps.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		Activity map = Robolectric.buildActivity(Dsection.class, address).setup().get();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Your GPS module is disabled. Would you like to enable it ?", shadowOf(ask).getMessage().toString());
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		assertEquals(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(map).getNextStartedActivity().getAction());
		map = Robolectric.buildActivity(Dsection.class, address).setup().get();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		settle();
		assertTrue(map.isFinishing());

		gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		// With GPS on but no last known location, the map says "No location found".
		Robolectric.buildActivity(Dsection.class, address).setup();
		AlertDialog noFix = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("No location found", shadowOf(noFix).getMessage().toString());

		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(51.5);
		fix.setLongitude(-0.12);
		gps.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
		gps.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
		map = Robolectric.buildActivity(Dsection.class, address).setup().get();
		// With a fix stored for both providers no new dialog appears, and the direct-me link gets
		// the fix appended: 51.5 and -0.12 give "?from=51.5,-0.12".
		assertSame(noFix, ShadowAlertDialog.getLatestAlertDialog());
		WebView wv = web(map);
		assertEquals(ADDRESS, loaded(wv));
		follow(wv, "http://handbook.example/sites/googlemapdirectme.aspx");
		assertEquals("http://handbook.example/sites/googlemapdirectme.aspx?from=51.5,-0.12", loaded(wv));
	}

	@Test
	public void directMeOpenedFromALinkGetsTheFixAndTheMapStopsGpsWhenClosed() throws Exception {
		handbook();
		ShadowLocationManager gps = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
		gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(51.5);
		fix.setLongitude(-0.12);
		gps.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
		gps.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
		Activity home = home();
		follow(web(home), DIRECT_ME);
		ActivityController<Dsection> directMe = Robolectric.buildActivity(Dsection.class, next(home, Dsection.class)).setup();
		WebView wv = web(directMe.get());
		assertEquals(DIRECT_ME + "?from=51.5,-0.12", loaded(wv));
		// The link loads once, with the fix: the WebView is not left to load it again without.
		assertTrue(follow(wv, "http://handbook.example/sites/googlemapdirectme.aspx"));

		// After both map screens are destroyed, no listener is left on the GPS provider.
		directMe.destroy();
		follow(web(home), ADDRESS);
		Robolectric.buildActivity(Dsection.class, next(home, Dsection.class)).setup().destroy();
		assertEquals(Collections.emptyList(), gps.getLocationUpdateListeners(LocationManager.GPS_PROVIDER));
	}

	@Test
	public void job18_joinOpensTheJoinPageOrSaysItIsMissing() throws Exception {
		handbook();
		Activity home = home();
		web(home);
		home.findViewById(R.id.joinbtn).performClick();
		// Join starts NormalPage on the local Join_Mandate.html. Once that file is deleted, Join
		// only toasts and starts nothing.
		Intent join = next(home, NormalPage.class);
		assertEquals(url("Join_Mandate.html"), loaded(web(Robolectric.buildActivity(NormalPage.class, join).setup().get())));

		new File(content, "Join_Mandate.html").delete();
		home.findViewById(R.id.joinbtn).performClick();
		assertEquals("Page not available", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(home).getNextStartedActivity());
	}

	@Test
	public void contentSetScreensOpenNewsAndJoin() throws Exception {
		handbook();
		Activity pager = pager();
		Activity home = home();
		// The pager built first stays open while Search opens the Rights page through
		// IndexViewContenset, which shows it as page 2 of 3.
		home.findViewById(R.id.search_tool_btn).performClick();
		Activity search = Robolectric.buildActivity(Search.class, next(home, Search.class)).setup().get();
		EditText words = (EditText) search.findViewById(R.id.searchedittext);
		shadowOf(search).setCurrentFocus(words); // typing focuses the box
		words.setText("Rights");
		search.findViewById(R.id.searchbtn).performClick();
		ListView results = (ListView) search.findViewById(R.id.searchlistview);
		// The first result is tapped the way the list would report it: its view, position 0 and id
		// 0.
		results.performItemClick(results.getAdapter().getView(0, null, results), 0, 0);
		Activity index = Robolectric.buildActivity(IndexViewContenset.class, next(search, IndexViewContenset.class)).setup().get();
		assertEquals("2/3", text(index, R.id.pageindicator));

		for (Activity set : new Activity[] { pager, index }) {
			set.findViewById(R.id.newsbtn).performClick();
			next(set, OutSideLinks.class);
			set.findViewById(R.id.joinbtn).performClick();
			// Both content-set screens open the news page and pass Join_Mandate.html to NormalPage
			// as a path under a CylaRen folder.
			assertTrue(next(set, NormalPage.class).getStringExtra("pagename").endsWith("/CylaRen/Join_Mandate.html"));
		}
	}
}
