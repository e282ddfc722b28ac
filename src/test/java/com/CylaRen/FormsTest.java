/*
 * Robolectric tests of the two forms that are stored locally and sent on the next sync. The
 * StaticForm screen stores its four fields in ersfeedback, and the job request page's script calls
 * staticform.passvalue with eighteen values stored in feedback. sync() drives the chain
 * FirstSynchoring, DownloadFirstSynchoring, CylaRen by building each screen from the intent the
 * previous one started, and syncAgain() reaches that chain from Settings' clear button. Afterwards
 * the server's received() shows what each form posted, and its table must be empty. Validation
 * tests check each refusal toast and that nothing is stored.
 */
package com.CylaRen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

public class FormsTest extends AppTest {

	/**
	 * The toast either form shows once its values are stored locally.
	 */
	static final String SAVED = "Your information has been saved successfully. Please synch to send the form details to the cloud.";

	/** The full sync from the activity that started FirstSynchoring; returns the home page it ends on. */
	static Activity sync(AppTest t, Activity from) throws Exception {
		// Each stage is built from the intent the previous one started, so the chain breaks here
		// if a stage starts anything else. settle() runs after the first two stages, before their
		// next intent is read.
		Activity login = Robolectric.buildActivity(FirstSynchoring.class, shadowOf(from).getNextStartedActivity()).setup().get();
		t.settle();
		Activity sync = Robolectric.buildActivity(DownloadFirstSynchoring.class, shadowOf(login).getNextStartedActivity()).setup().get();
		t.settle();
		return Robolectric.buildActivity(CylaRen.class, shadowOf(sync).getNextStartedActivity()).setup().get();
	}

	static Activity firstSync(AppTest t) throws Exception {
		// The freshly built launcher screen must start the intent that sync() turns into
		// FirstSynchoring.
		return sync(t, Robolectric.buildActivity(CylaRen.class).setup().get());
	}

	/** Settings > Clear > Yes from the page's toolbar: the full sync again. */
	private void syncAgain(Activity page) throws Exception {
		page.findViewById(R.id.settings_tool_btn).performClick();
		Activity settings = Robolectric.buildActivity(Settings.class, shadowOf(page).getNextStartedActivity()).setup().get();
		settings.findViewById(R.id.btnclear).performClick();
		// Confirming the clear dialog with its positive button makes Settings start the sync that
		// sync() then follows to the home page.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		sync(this, settings);
	}

	private WebView follow(Activity page, String name) {
		WebView local = (WebView) page.findViewById(R.id.local);
		shadowOf(local).getWebViewClient().shouldOverrideUrlLoading(local, url(name));
		return local;
	}

	/** staticform.passvalue(...) as the page's script reaches it: only methods marked for scripts. */
	private static void passvalue(WebView page, String... values) throws Exception {
		Object bridge = shadowOf(page).getJavascriptInterface("staticform");
		// From API 17 on, only a public method annotated @JavascriptInterface is reachable from
		// page scripts, so an unannotated passvalue fails the test instead of being called. The
		// values are spread as separate arguments, so their count must match passvalue's
		// parameters or invoke throws.
		for (Method m : bridge.getClass().getMethods()) {
			if (m.getName().equals("passvalue") && m.isAnnotationPresent(JavascriptInterface.class)) {
				m.invoke(bridge, (Object[]) values);
				return;
			}
		}
		fail("the page's script cannot reach staticform.passvalue");
	}

	private SQLiteDatabase db() {
		return new DBAdapter.DatabaseHelper(app).getReadableDatabase();
	}

	private StaticForm fill(StaticForm form, String... values) {
		// Values fill name, mobile, email and comments in that order before Submit is clicked, so
		// callers pass exactly four.
		int[] ids = { R.id.nameedt, R.id.mobileedt, R.id.emailedt, R.id.commentsedt };
		for (int i = 0; i < ids.length; i++) {
			((EditText) form.findViewById(ids[i])).setText(values[i]);
		}
		form.findViewById(R.id.submitbtn).performClick();
		return form;
	}

	@Test
	public void camdenFormIsStoredAndSentOnTheNextSync() throws Exception {
		server();
		Activity home = firstSync(this);
		follow(home, "STF_CamdenCrawlIndex.html");
		StaticForm form = Robolectric.buildActivity(StaticForm.class, shadowOf(home).getNextStartedActivity()).setup().get();
		fill(form, "Pat Doyle", "0871234567", "pat@example.org", "Two tickets");
		assertEquals(SAVED, ShadowToast.getTextOfLatestToast());
		assertTrue(form.isFinishing());
		// All four values land in one ersfeedback row, read back joined with '|'.
		assertEquals("Pat Doyle|0871234567|pat@example.org|Two tickets", DatabaseUtils.stringForQuery(db(),
				"select firstname||'|'||phoneno||'|'||email||'|'||feedbacktext from ersfeedback", null));

		syncAgain(home);
		// received() gives one map of field name to value per post the server got at that path.
		// Exactly one post plus an emptied table shows the row was sent once and then removed.
		List<Map<String, String>> sent = server.received("/StaticCamdenCrawl.aspx");
		assertEquals(1, sent.size());
		assertEquals("Pat Doyle", sent.get(0).get("FirstName"));
		assertEquals("0871234567", sent.get(0).get("MobileNo"));
		assertEquals("pat@example.org", sent.get(0).get("Email"));
		assertEquals("Two tickets", sent.get(0).get("Comments"));
		assertEquals(0, DatabaseUtils.queryNumEntries(db(), "ersfeedback"));
	}

	@Test
	public void camdenFormRefusesAnEmptyNameMobileOrEmail() throws Exception {
		// Each case blanks one required field, and a name of a single space is refused like an
		// empty one. A refused form stays open and writes nothing.
		String[][] cases = { { " ", "087", "a@b.ie", "Please enter name" }, { "Pat", "", "a@b.ie", "Please enter mobile number" },
				{ "Pat", "087", "", "Please enter email" } };
		for (String[] c : cases) {
			StaticForm form = fill(Robolectric.buildActivity(StaticForm.class).setup().get(), c[0], c[1], c[2], "");
			assertEquals(c[3], ShadowToast.getTextOfLatestToast());
			assertFalse(form.isFinishing());
		}
		assertEquals(0, DatabaseUtils.queryNumEntries(db(), "ersfeedback"));
	}

	/**
	 * Eighteen values in passvalue's order. The refusal cases change index 0 job number, 1 title,
	 * 2 reprint, 4 size, 5 orientation, 6 page count, 14 quantity and 15 delivery address. Index 3
	 * is already empty and still accepted.
	 */
	static final String[] JOB = { "J1", "Leaflet", "No", "", "A4", "Portrait", "4", "2", "90", "Gloss", "Matt", "No", "Yes",
			"No", "500", "1 Main St", "2014-05-01", "none" };

	@Test
	public void jobFormPageStoresTheJobAndSendsItOnTheNextSync() throws Exception {
		server();
		Activity home = firstSync(this);
		WebView local = follow(home, "STF_JobRequest.html");
		assertEquals(url("STF_JobRequest.html"), shadowOf(local).getLastLoadedUrl());
		// History entries for Home.html and then the form are pushed by hand. After storing the
		// job, the WebView goes back and Home.html becomes the last loaded URL.
		shadowOf(local).pushEntryToHistory(url("Home.html")); // the pages the WebView has shown
		shadowOf(local).pushEntryToHistory(url("STF_JobRequest.html"));
		shadowOf(home).clickMenuItem(R.id.download);
		assertEquals("There is no download in this page", ShadowToast.getTextOfLatestToast());
		passvalue(local, JOB);
		assertEquals(SAVED, ShadowToast.getTextOfLatestToast());
		assertEquals(url("Home.html"), shadowOf(local).getLastLoadedUrl());
		assertEquals("J1|Leaflet|4|500|1 Main St", DatabaseUtils.stringForQuery(db(),
				"select jobnumber||'|'||jobtitle||'|'||pagecount||'|'||quality||'|'||deliveryaddress from feedback", null));

		syncAgain(home);
		List<Map<String, String>> sent = server.received("/FeedbackForm.aspx");
		assertEquals(1, sent.size());
		assertEquals("J1", sent.get(0).get("JobNumber"));
		assertEquals("Portrait", sent.get(0).get("Portrait"));
		assertEquals("500", sent.get(0).get("Quantity"));
		assertEquals("2014-05-01", sent.get(0).get("Deliverydate"));
		assertEquals(0, DatabaseUtils.queryNumEntries(db(), "feedback"));
	}

	@Test
	public void jobFormShownFirstStoresTheJobAndShowsTheFormAgain() throws Exception {
		// A pager page's link opens the form on its own screen; a link to it there adds its interface; Back.
		NormalPage form = Robolectric.buildActivity(NormalPage.class,
				new Intent(app, NormalPage.class).putExtra("pagename", url("STF_JobRequest.html"))).setup().get();
		WebView local = follow(form, "STF_JobRequest.html");
		// Two entries of the form page and one goBack leave the form behind the current entry.
		// After storing, the WebView therefore shows the form again.
		shadowOf(local).pushEntryToHistory(url("STF_JobRequest.html"));
		shadowOf(local).pushEntryToHistory(url("STF_JobRequest.html"));
		local.goBack();
		passvalue(local, JOB);
		assertEquals(SAVED, ShadowToast.getTextOfLatestToast());
		assertEquals(url("STF_JobRequest.html"), shadowOf(local).getLastLoadedUrl());
		assertEquals(1, DatabaseUtils.queryNumEntries(db(), "feedback"));
	}

	@Test
	public void jobFormRefusesEachMissingOrBadValue() throws Exception {
		page("Home.html", "<html><body>Home</body></html>");
		NormalPage home = Robolectric.buildActivity(NormalPage.class,
				new Intent(app, NormalPage.class).putExtra("pagename", url("Home.html"))).setup().get();
		WebView local = follow(home, "STF_JobRequest.html");
		// Each case is {JOB index, new value, expected toast}, and JOB is cloned so only that
		// field differs. "four" and "4.25" both fail the page count, so it must be a whole number.
		// "5OO", spelled with letter O, fails the quantity.
		Object[][] cases = { { 0, "", "Please enter jobnumber" }, { 1, "", "Please enter jobtitle" },
				{ 2, "", "Please enter reprint" }, { 4, "", "Please enter size" },
				{ 5, "", "Please choose portalite or landscape" }, { 6, "", "Please enter pagecount" },
				{ 6, "four", "Invalid Pagecount" }, { 6, "4.25", "Invalid Pagecount" }, { 14, "", "Please enter the quantity" },
				{ 14, "5OO", "Invalid Quantity" }, { 15, "", "Please enter deliveryaddress" } };
		for (Object[] c : cases) {
			String[] job = JOB.clone();
			job[(Integer) c[0]] = (String) c[1];
			passvalue(local, job);
			assertEquals(c[2], ShadowToast.getTextOfLatestToast());
		}
		// No refused job is stored, and the WebView never leaves the form.
		assertEquals(0, DatabaseUtils.queryNumEntries(db(), "feedback"));
		assertEquals(url("STF_JobRequest.html"), shadowOf(local).getLastLoadedUrl());
	}
}
