/*
 * Drives the app screen by screen. Each test syncs the handbook or builds one screen directly,
 * taps views, then checks started intents, toasts, dialogs, WebView URLs and the bookmark table.
 * Screens are chained with next, which takes the intent the previous screen started and builds
 * that activity.
 */
package com.CylaRen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.CylaRen.Activity.BookMarkView;
import com.CylaRen.Activity.BookmarkIndexViewContentset;
import com.CylaRen.Activity.IndexViewContenset;
import com.CylaRen.Activity.OnlineBookMarkView;
import com.CylaRen.GetterandSetterMethod.BookMarksItem;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Jobs 9 (bookmark the page shown), 10 (the bookmarks list) and 11 (search), on a synced handbook. */
public class BookmarksAndSearchTest extends AppTest {

	/**
	 * The stored bookmark name of an online page is this full URL, as the list assertions show.
	 */
	static final String NEWS = "http://handbook.example/sites/OutHandler.ashx?appid=412&page=news";

	@Test
	public void bookmarksTheLocalContentSetAndOnlinePageShown() throws Exception {
		Activity home = synced();
		// The WebView has only been asked to load. loaded plays the page events so the screen
		// records the shown page before any bookmark tap.
		WebView page = loaded(home);
		// The first tap stores Home.html; the second finds it already there.
		assertToasts(home, "Bookmarked successfully", "Already Bookmarked");

		// A link to a CS12_ page is handed to the content set screen.
		follow(page, url("CS12_Intro.html"));
		Activity set = next(home, ViewContentset.class);
		((ViewPager) set.findViewById(R.id.viewpager)).setCurrentItem(1);
		assertToasts(set, "Bookmarked successfully", "Already Bookmarked");

		Activity search = next(click(home, R.id.search_tool_btn), Search.class);
		// "news" matches the online page, so tapping the first result opens SearchItemView.
		ListView results = search(search, "news");
		shadowOf(results).performItemClick(0);
		Activity shown = next(search, SearchItemView.class);
		// The link loads in the same WebView. loaded runs again so NEWS becomes the shown page
		// before the bookmark taps.
		follow(loaded(shown), NEWS);
		assertEquals(NEWS, shadowOf(loaded(shown)).getLastLoadedUrl());
		assertToasts(shown, "Bookmarked successfully", "Already Bookmarked");

		// Bookmarks come back in insert order: home page, content set page, online URL.
		assertEquals(Arrays.asList("Home.html", "CS12_Rights.html", NEWS), bookmarks());
		// Counted in the table as well, so a second row for one page fails here.
		assertEquals(3, DatabaseUtils.queryNumEntries(new DBAdapter.DatabaseHelper(app).getReadableDatabase(), DBAdapter.Bookmark));
	}

	@Test
	public void bookmarksAnOnlinePageShownOnAPageScreenOnce() throws Exception {
		// Built directly with an online URL, so no sync or server is needed.
		Activity shown = Robolectric.buildActivity(NormalPage.class,
				new Intent(app, NormalPage.class).putExtra("pagename", NEWS)).setup().get();
		loaded(shown);
		assertToasts(shown, "Bookmarked successfully", "Already Bookmarked");
		assertEquals(1, DatabaseUtils.queryNumEntries(new DBAdapter.DatabaseHelper(app).getReadableDatabase(), DBAdapter.Bookmark));
	}

	@Test
	public void bookmarksListOpensEachKindAndDeletesTheTickedOnes() throws Exception {
		Activity home = synced();
		DBAdapter db = new DBAdapter(app);
		db.open();
		// Rows appear in insert order, and rows.get(i) below relies on it.
		for (String name : new String[] { "Grievances.html", "CS12_Rights.html", "STF_CamdenCrawlIndex.html" }) {
			db.insertbookmark(name);
		}
		db.insertonlinebookmark(NEWS, "Latest news");
		Activity list = next(click(home, R.id.bookmarklistbtn), Bookmarks.class);
		List<View> rows = rows(list);
		List<String> labels = new ArrayList<String>();
		for (View row : rows) {
			labels.add(((TextView) row.findViewById(R.id.bookmarkpagename)).getText().toString());
		}
		// Labels drop the extension and any prefix up to "_", so "CS12_Rights.html" shows
		// "Rights". The online row shows "news", not its stored title.
		assertEquals(Arrays.asList("Grievances", "Rights", "CamdenCrawlIndex", "news"), labels);

		Activity plain = next(click(rows.get(0), list), BookMarkView.class);
		assertEquals(url("Grievances.html"), shadowOf((WebView) plain.findViewById(R.id.local)).getLastLoadedUrl());
		// CS12_Rights.html is the second of three pages in set 12, so the indicator reads 2/3 and
		// the zero-based pager index is 1.
		Activity inSet = next(click(rows.get(1), list), BookmarkIndexViewContentset.class);
		assertEquals("2/3", ((TextView) inSet.findViewById(R.id.pageindicator)).getText().toString());
		assertEquals(1, ((ViewPager) inSet.findViewById(R.id.viewpager)).getCurrentItem());
		// An STF_ page opens the form screen rather than a page viewer.
		next(click(rows.get(2), list), StaticForm.class);
		Activity online = next(click(rows.get(3), list), OnlineBookMarkView.class);
		assertEquals(NEWS, shadowOf((WebView) online.findViewById(R.id.local)).getLastLoadedUrl());

		// Nothing is ticked yet, so only a toast appears.
		click(list, R.id.deletebtn);
		assertEquals("Please select any item to delete", ShadowToast.getTextOfLatestToast());
		rows.get(0).findViewById(R.id.deletechk).performClick();
		rows.get(2).findViewById(R.id.deletechk).performClick();
		click(list, R.id.deletebtn);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		// Two ticked rows give the plural question.
		assertEquals("Do you want to delete the selected pages?", shadowOf(confirm).getMessage().toString());
		confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Lets the deletion and list refresh posted by the dialog run.
		settle();
		assertEquals(Arrays.asList("CS12_Rights.html", NEWS), bookmarks());
		assertEquals(2, rows(list).size());
		// Deletes by name directly, without the list screen's boxes.
		Constant.DeleteBookmarkWithName(db.getBookMarks(), "CS12_Rights.html", list);
		assertEquals(Arrays.asList(NEWS), bookmarks());
	}

	@Test
	public void bookmarksListRefusesWhatItCannotOpenOrDelete() throws Exception {
		Activity home = synced();
		// With an empty table, the tap gives a toast and starts no screen.
		click(home, R.id.bookmarklistbtn);
		assertEquals("No BookMark List", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(home).getNextStartedActivity());

		DBAdapter db = new DBAdapter(app);
		db.open();
		db.insertbookmark("Grievances.html");
		db.insertbookmark("STF_CamdenCrawlIndex.html");
		db.insertonlinebookmark(NEWS, "Latest news");
		Activity list = next(click(home, R.id.bookmarklistbtn), Bookmarks.class);
		List<View> rows = rows(list);
		// The files are gone and the network is down, so no row below can open.
		new java.io.File(content, "Grievances.html").delete();
		new java.io.File(content, "STF_CamdenCrawlIndex.html").delete();
		online(false);
		rows.get(0).findViewById(R.id.deletechk).performClick();
		// Missing local files, the STF_ one included, give "not available"; the online row needs a
		// network.
		String[] refused = { "This page is not available", "This page is not available",
				"No Internet Connections Available" };
		for (int i = 0; i < 3; i++) {
			click(rows.get(i), list);
			assertEquals(refused[i], ShadowToast.getTextOfLatestToast());
			assertNull(shadowOf(list).getNextStartedActivity());
		}
		// The tap unticked row 0's box, so nothing is left to delete.
		click(list, R.id.deletebtn);
		assertEquals("Please select any item to delete", ShadowToast.getTextOfLatestToast());

		rows.get(0).findViewById(R.id.deletechk).performClick();
		click(list, R.id.deletebtn);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		// One ticked row gives the singular question.
		assertEquals("Do you want to delete the selected page?", shadowOf(confirm).getMessage().toString());
		// Cancel deletes nothing and leaves row 0 ticked, so the next delete removes all three.
		confirm.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		settle();
		assertEquals(3, bookmarks().size());
		rows.get(1).findViewById(R.id.deletechk).performClick();
		rows.get(2).findViewById(R.id.deletechk).performClick();
		click(list, R.id.deletebtn);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		settle();
		assertEquals(0, bookmarks().size());
		// Emptying the list shows the empty toast and hides the delete button.
		assertEquals("No BookMark List", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, list.findViewById(R.id.deletebtn).getVisibility());
	}

	@Test
	public void searchFindsWordsInTextAndNamesAndOpensTheResults() throws Exception {
		Activity search = next(click(synced(), R.id.search_tool_btn), Search.class);
		// Nothing has been searched yet, and this toast is already the latest.
		assertEquals("Enter Text to Search", ShadowToast.getTextOfLatestToast());

		// "maternity" appears only in the text of Benefits.html.
		ListView results = search(search, "maternity");
		assertEquals(Arrays.asList("Benefits.html"), names(results));
		shadowOf(results).performItemClick(0);
		Activity set = next(search, IndexViewContenset.class);
		// Benefits.html is the last of three pages in its set, so the indicator reads "3/3" and
		// the pager index is 2.
		assertEquals("3/3", ((TextView) set.findViewById(R.id.pageindicator)).getText().toString());
		assertEquals(2, ((ViewPager) set.findViewById(R.id.viewpager)).getCurrentItem());

		// "mandate" matches by name. results is the same ListView, now holding Join_Mandate.html.
		assertEquals(Arrays.asList("Join_Mandate.html"), names(search(search, "mandate")));
		shadowOf(results).performItemClick(0);
		Activity shown = next(search, SearchItemView.class);
		// A page outside any set opens in SearchItemView's WebView as a file URL.
		assertEquals(url("Join_Mandate.html"), shadowOf((WebView) shown.findViewById(R.id.local)).getLastLoadedUrl());

		// Clearing empties both the field and the result list.
		click(search, R.id.clearsearchtxt);
		assertEquals("", ((EditText) search.findViewById(R.id.searchedittext)).getText().toString());
		assertEquals(0, results.getAdapter().getCount());
	}

	@Test
	public void searchSendsFormPagesOnAndRefusesEmptyUnknownOrMissingResults() throws Exception {
		Activity home = synced();
		Activity search = next(click(home, R.id.search_tool_btn), Search.class);
		// A form page found by search opens StaticForm.
		shadowOf(search(search, "CamdenCrawl")).performItemClick(0);
		next(search, StaticForm.class);

		ListView results = search(search, "steward");
		// Two hits, Grievances.html and the glossary page; the clicks below pick by text, not by
		// position.
		assertEquals(2, results.getAdapter().getCount());
		new java.io.File(content, "Grievances.html").delete();
		shadowOf(results).clickFirstItemContainingText("Grievances.html");
		// The file was deleted after the search, so the tap is refused.
		assertEquals("This page is not available", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(search).getNextStartedActivity());
		// "Glossary.html" matches the PUI101_ result. It opens SearchItemView and shows the
		// glossary page in a popup dialog.
		shadowOf(results).clickFirstItemContainingText("Glossary.html");
		next(search, SearchItemView.class);
		WebView popup = (WebView) ShadowDialog.getLatestDialog().findViewById(R.id.webview);
		assertEquals(url("PUI101_Glossary.html"), shadowOf(popup).getLastLoadedUrl());

		shadowOf(search(search, "JobRequest")).performItemClick(0);
		Activity form = next(search, SearchItemView.class);
		WebView page = (WebView) form.findViewById(R.id.local);
		assertEquals(url("STF_JobRequest.html"), shadowOf(page).getLastLoadedUrl());
		// The JobRequest form stays in the WebView, with a staticform JavaScript interface
		// attached.
		assertNotNull(shadowOf(page).getJavascriptInterface("staticform"));

		// Search opened from a found page reopens with the last query and its results.
		Activity again = next(click(form, R.id.search_tool_btn), Search.class);
		assertEquals("JobRequest", ((EditText) again.findViewById(R.id.searchedittext)).getText().toString());
		assertEquals(Arrays.asList("STF_JobRequest.html"), names((ListView) again.findViewById(R.id.searchlistview)));
		// An unmatched query toasts and clears the results.
		results = search(again, "zzzz");
		assertEquals("No App Data found", ShadowToast.getTextOfLatestToast());
		assertEquals(0, results.getAdapter().getCount());
		// An empty query leaves the list empty.
		search(again, "");
		assertEquals(0, results.getAdapter().getCount());
	}

	@Test
	public void bookmarkedAndFoundPagesHandTheirLinksOnAndLoadFormPagesThemselves() throws Exception {
		Activity home = synced();
		new DBAdapter(app).open().insertbookmark("Grievances.html");
		Activity list = next(click(home, R.id.bookmarklistbtn), Bookmarks.class);
		Activity marked = next(click(rows(list).get(0), list), BookMarkView.class);
		Activity search = next(click(home, R.id.search_tool_btn), Search.class);
		shadowOf(search(search, "mandate")).performItemClick(0);
		for (Activity shown : new Activity[] { marked, next(search, SearchItemView.class) }) {
			WebView page = loaded(shown);
			// Both screens return true for links. A plain page is passed to a new screen as its
			// "pagename" extra.
			assertTrue(follow(page, url("Overtime.html")));
			assertEquals(url("Overtime.html"), shadowOf(shown).getNextStartedActivity().getStringExtra("pagename"));
			// A form page loads in place, in the same WebView.
			assertTrue(follow(page, url("STF_JobRequest.html")));
			assertEquals(url("STF_JobRequest.html"), shadowOf(page).getLastLoadedUrl());
		}
	}

	@Test
	public void contentSetScreensWithNoStoredPagesIgnoreBookmarkAndDownload() throws Exception {
		for (Class<? extends Activity> screen : Arrays.<Class<? extends Activity>>asList(ViewContentset.class,
				IndexViewContenset.class, BookmarkIndexViewContentset.class)) {
			// Set 99 has no stored pages in the handbook.
			Intent none = new Intent(app, screen).putExtra("contentsetid", "99").putExtra("pagename", "Intro.html");
			Activity set = Robolectric.buildActivity(screen, none).setup().get();
			click(set, R.id.bookmark_tool_btn);
			shadowOf(set).clickMenuItem(R.id.download);
			// Neither the bookmark button nor the download menu starts a screen, and the check
			// after the loop shows no bookmark row was written.
			assertNull(shadowOf(set).getNextStartedActivity());
		}
		assertEquals(0, bookmarks().size());
	}

	/** Launcher on a fresh install, first sync against the stand-in, and the home screen it ends on. */
	private Activity synced() throws Exception {
		// The server must be up before the launcher, since FirstSynchoring logs in as soon as it
		// is created.
		server();
		Activity launcher = Robolectric.buildActivity(CylaRen.class).setup().get();
		Activity login = next(launcher, FirstSynchoring.class);
		// Lets the login answer arrive, so FirstSynchoring starts the download screen.
		settle();
		Activity sync = next(login, DownloadFirstSynchoring.class);
		settle();
		// The sync ends by starting the launcher again, now with a saved home page.
		return next(sync, CylaRen.class);
	}

	/** Builds the activity that `from` started last, checking it is the expected screen. */
	@SuppressWarnings("unchecked")
	private <T extends Activity> T next(Activity from, Class<T> screen) {
		// Each call consumes one started intent, so repeated calls see later starts. If no screen
		// was started, the intent is null and the test fails with a NullPointerException.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	private Activity click(Activity on, int id) {
		on.findViewById(id).performClick();
		return on;
	}

	/**
	 * Returns the list screen so a row tap can feed next().
	 */
	private Activity click(View row, Activity on) {
		row.performClick();
		return on;
	}

	/** The page's WebView as it loads its current page: into the history, started, finished. */
	private WebView loaded(Activity on) {
		WebView page = (WebView) on.findViewById(R.id.local);
		WebViewClient client = shadowOf(page).getWebViewClient();
		String url = shadowOf(page).getLastLoadedUrl();
		// The history push comes first, then started and finished, in the order a real load
		// reports them.
		shadowOf(page).pushEntryToHistory(url);
		client.onPageStarted(page, url, null);
		client.onPageFinished(page, url);
		return page;
	}

	/** A tap on a link in the page: true when the app handles it, false when the WebView is to load it. */
	private boolean follow(WebView page, String url) {
		return shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, url);
	}

	/** Taps the toolbar bookmark twice, expecting each toast in turn. */
	private void assertToasts(Activity on, String first, String second) {
		click(on, R.id.bookmark_tool_btn);
		assertEquals(first, ShadowToast.getTextOfLatestToast());
		click(on, R.id.bookmark_tool_btn);
		assertEquals(second, ShadowToast.getTextOfLatestToast());
	}

	/** Types the text into the search field (which has the focus) and taps Search. */
	private ListView search(Activity search, String text) {
		EditText field = (EditText) search.findViewById(R.id.searchedittext);
		// Focus is set before the text, so the field is the focused view when Search runs.
		shadowOf(search).setCurrentFocus(field);
		field.setText(text);
		click(search, R.id.searchbtn);
		return (ListView) search.findViewById(R.id.searchlistview);
	}

	private List<String> names(ListView results) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < results.getAdapter().getCount(); i++) {
			// The items are SearchItem objects, as Searchadapter holds.
			names.add(((SearchItem) results.getAdapter().getItem(i)).getSearchPagename());
		}
		return names;
	}

	private List<View> rows(Activity bookmarks) {
		ListView list = (ListView) bookmarks.findViewById(R.id.bookmarklist);
		// Without populateItems the ListView has no child rows, and getChildCount is 0.
		shadowOf(list).populateItems();
		List<View> rows = new ArrayList<View>();
		for (int i = 0; i < list.getChildCount(); i++) {
			rows.add(list.getChildAt(i));
		}
		return rows;
	}

	/**
	 * Reads the table through a fresh DBAdapter, so it sees what the app's screens wrote.
	 */
	private List<String> bookmarks() {
		DBAdapter db = new DBAdapter(app);
		db.open();
		List<String> names = new ArrayList<String>();
		for (BookMarksItem item : db.getBookMarks()) {
			names.add(item.getBookmarkpagename());
		}
		return names;
	}
}
