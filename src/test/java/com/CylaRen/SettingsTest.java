/*
 * Drives the Settings screen end to end against a local handbook server. Each test syncs or seeds
 * the app, opens Settings from the toolbar button, changes the server's pages or account, clicks a
 * control, then calls settle() before checking toasts, dialogs, the next started activity, files
 * under content and rows read back with column(). The helpers chain screens by taking the intent
 * the app started last, asserting its class and building it. Each next() therefore uses up one
 * started intent, so calls must follow the app's own launch order. The server field is shared
 * state that tests change between clicks, and one test replaces it with a new server.
 */
package com.CylaRen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.HandbookServer;

/** Settings' jobs: re-sync, refused logins, clear, update checks, push and exit. */
public class SettingsTest extends AppTest {

	/**
	 * Text expected whenever the server gives no answer. First sync and re-sync show it in an
	 * alert, and DownloadFirstSynchoring shows it in a toast.
	 */
	static final String NO_ANSWER = "Communication with the cloud could not be established at the moment, please try after some time.";

	@Test
	public void connectUpdatesChangedNewAndRemovedPagesAndEndsOnHome() throws Exception {
		server();
		server.setAccount("p2", "sites/MHB"); // image URLs of seven parts: the name is the last
		Activity settings = settings(synced());
		// chart.png is a copy of badge.png, so the rewritten Overtime page refers to an image the
		// server can serve, and the test expects that image under content afterwards.
		Files.copy(new File(server.files, "badge.png").toPath(), new File(server.files, "chart.png").toPath());
		write(new File(server.files, "Overtime.html"), "<html><body>Overtime is now triple time<img src=\"chart.png\"></body></html>");
		server.touchPage("Overtime.html");
		server.addPage("News.html", "<html><body>Pay talks resume</body></html>");
		server.removePage("Join_Mandate.html");
		server.addPage("Minutes.html", "");
		new File(server.files, "Minutes.html").delete(); // listed, but the server has not its HTML
		// The account's cssdate moves on together with the rewritten style.css, and the test
		// expects the new stylesheet to be copied to the phone.
		server.setAccount("cssdate", "2014-05-01 10:00:00");
		write(new File(server.files, "style.css"), "body { color: navy }");
		// Renames one branch in the server's branches.json; the locationdetails check then expects
		// Southbank in place of Southfield.
		write(new File(server.data, "branches.json"), read(new File(server.data, "branches.json")).replace("Southfield", "Southbank"));

		settings.findViewById(R.id.btnConnect).performClick();
		settle();
		assertEquals("Synchronizing Completed", ShadowToast.getTextOfLatestToast());
		// A successful re-sync leaves Settings and returns to the main CylaRen screen.
		assertEquals(CylaRen.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertTrue(read(new File(content, "Overtime.html")).contains("triple time"));
		assertTrue(new File(content, "chart.png").isFile());
		assertTrue(new File(content, "News.html").isFile());
		// Minutes.html is listed but has no file on the server, and after the sync it must be
		// absent on the phone too.
		assertFalse(new File(content, "Minutes.html").exists());
		assertEquals("body { color: navy }", read(new File(content, "style.css")));
		// staticfield false together with the new text shows that the matrixform row was rebuilt
		// from the changed page.
		assertEquals("[false|Overtime is now triple time]",
				column("select staticfield || '|' || pagecontent from matrixform where pagename = 'Overtime.html'").toString());
		assertEquals(1, column("select pagename from matrixform where pagename = 'News.html'").size());
		assertEquals(0, column("select pagename from matrixform where pagename = 'Join_Mandate.html'").size());
		assertEquals("[Northgate Branch, Southbank Branch]", column("select branches from locationdetails").toString());
	}

	@Test
	public void moreThanTenChangedPagesRunTheFullSyncInstead() throws Exception {
		server();
		// Eleven extra pages join the ten handbook pages, so the first sync stores 21.
		for (int i = 0; i < 11; i++) {
			server.addPage("Extra" + i + ".html", "<html><body>Extra page " + i + "</body></html>");
		}
		Activity settings = settings(synced());
		for (int i = 0; i < 10; i++) { // ten changed (removed): the page-by-page update
			server.removePage("Extra" + i + ".html");
		}
		settings.findViewById(R.id.btnConnect).performClick();
		settle();
		assertEquals("Synchronizing Completed", ShadowToast.getTextOfLatestToast());
		// 21 pages minus the ten removed leaves 11, so the ten-change update ran page by page.
		assertEquals(11, column("select pagename from matrixform").size());

		settings = settings(next(CylaRen.class));
		// Touching all 11 stored pages gives eleven changes, one over the limit, so Connect hands
		// off to DownloadFirstSynchoring.
		for (String page : column("select pagename from matrixform")) { // eleven changed
			server.touchPage(page);
		}
		settings.findViewById(R.id.btnConnect).performClick();
		settle();
		Intent full = shadowOf(app).getNextStartedActivity();
		assertEquals(DownloadFirstSynchoring.class.getName(), full.getComponent().getClassName());
		// The full sync's Message extra starts with 98 followed by the account guid.
		assertTrue(full.getStringExtra("Message").startsWith("98" + guid()));
	}

	@Test
	public void wrongPasswordIsRefusedAndNothingIsDeleted() throws Exception {
		server();
		Activity settings = settings(synced());
		// The server's stored password changes, so the login the app saved no longer matches.
		server.setAccount("password", "not-the-password");
		settings.findViewById(R.id.btnConnect).performClick();
		settle();
		assertEquals("Incorrect Password. Please check and try again.", alert());
		// The ten pages and Home.html survive and no screen is started, so a refused login leaves
		// the local copy as it was.
		assertEquals(10, column("select pagename from matrixform").size());
		assertTrue(new File(content, "Home.html").isFile());
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void aConnectAfterAnUnansweredOneStoresItsSyncTime() throws Exception {
		server();
		Activity settings = settings(synced());
		server.stop(); // no answer: that Connect ends on its alert and closes the database
		settings.findViewById(R.id.btnConnect).performClick();
		settle();
		// Dismisses the no-answer alert before the server comes back.
		yes();
		// The new server runs on port 80 with the same data directory, so the second Connect
		// reaches the same account.
		server = HandbookServer.start(80, server.data);
		settings.findViewById(R.id.btnConnect).performClick();
		settle();
		assertEquals("Synchronizing Completed", ShadowToast.getTextOfLatestToast());
		// Exactly one synctime row, even though the first Connect ended by closing the database.
		assertEquals(1, column("select currentsynctime from synctime").size());
	}

	@Test
	public void firstSyncStopsOnTheAlertOfEachRefusal() throws Exception {
		server();
		// Each row holds an account key, a value the server will refuse, and the alert expected
		// for it.
		String[][] refusals = { { "site", "https://other.example/sites/MHB/InfoApps", "Invalid URL. Please check and try again." },
				{ "user", "someone@handbook.example", "User Account not found. Please check and try again." } };
		for (String[] r : refusals) {
			// The original value is restored after each case, so each refusal fails only for its
			// own reason.
			String kept = account(r[0]);
			server.setAccount(r[0], r[1]);
			launch();
			next(FirstSynchoring.class);
			// The refusal ends on an alert, and nothing further is started.
			assertEquals(r[2], alert());
			assertNull(shadowOf(app).getNextStartedActivity());
			server.setAccount(r[0], kept);
		}
		server.stop(); // no answer at all
		launch();
		next(FirstSynchoring.class);
		assertEquals(NO_ANSWER, alert());
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void aSecondConnectOnOneScreenFetchesTheChangedPageAndAThirdUnansweredOneSaysSo() throws Exception {
		server();
		Activity settings = settings(synced());
		// A first Connect runs with nothing changed on the server, so the later steps show that
		// one screen can Connect again.
		settings.findViewById(R.id.btnConnect).performClick();
		settle();
		write(new File(server.files, "Overtime.html"), "<html><body>Overtime is now triple time</body></html>");
		server.touchPage("Overtime.html");
		settings.findViewById(R.id.btnConnect).performClick();
		settle();
		assertTrue(read(new File(content, "Overtime.html")).contains("triple time"));

		// A third Connect with the server stopped still ends on the NO_ANSWER alert on this reused
		// screen.
		server.stop();
		settings.findViewById(R.id.btnConnect).performClick();
		settle();
		assertEquals(NO_ANSWER, alert());
	}

	@Test
	public void formsThatFailToPostStayAndAFullSyncWithoutItsZipLoadsNoOldOne() throws Exception {
		server();
		launch();
		next(FirstSynchoring.class);
		// peek keeps the full-sync intent without using it up, so next() can still build
		// DownloadFirstSynchoring and the intent can be replayed later.
		Intent full = shadowOf(app).peekNextStartedActivity();
		next(DownloadFirstSynchoring.class);
		Activity settings = settings(next(CylaRen.class));
		storeForms("J1", "Ann");
		server.log.delete(); // the forms server fails: it cannot record what it is sent
		settings.findViewById(R.id.btnConnect).performClick();
		settle();
		// One feedback row and one ersfeedback row remain, so forms that fail to post are not
		// deleted.
		assertEquals(2, column("select firstname from ersfeedback union all select jobnumber from feedback").size());

		server.stop(); // the full sync (as after more than ten changes) gets no answer; the last files.zip is still there
		// Replays the saved full-sync intent while the server is stopped.
		Robolectric.buildActivity(DownloadFirstSynchoring.class, full).setup();
		settle();
		// Both stored forms survive the unanswered full sync, and the failure is reported in a
		// toast.
		assertEquals(2, column("select firstname from ersfeedback union all select jobnumber from feedback").size());
		assertEquals(NO_ANSWER, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void storedFormsArePostedToTheFormsServerThenDeleted() throws Exception {
		server();
		// Forms stored before the first sync are posted during that sync.
		storeForms("J1", "Ann");
		Activity settings = settings(synced());
		// only() asserts exactly one post to each endpoint. The feedback form carries JobNumber,
		// and the Camden crawl form carries FirstName and the account guid.
		assertEquals("J1", only(server.received("/FeedbackForm.aspx")).get("JobNumber"));
		Map<String, String> camden = only(server.received("/StaticCamdenCrawl.aspx"));
		assertEquals("Ann", camden.get("FirstName"));
		assertEquals(guid(), camden.get("guid"));
		assertEquals(0, column("select _id from feedback union all select _id from ersfeedback").size());

		storeForms("J2", "Bob"); // and a re-sync sends them from Settings
		settings.findViewById(R.id.btnConnect).performClick();
		settle();
		// get(1) is the second feedback post, J2, after J1 from the first sync.
		assertEquals("J2", server.received("/FeedbackForm.aspx").get(1).get("JobNumber"));
		// Sent from Settings, the ers form goes to StaticForm.aspx rather than
		// StaticCamdenCrawl.aspx.
		assertEquals("Bob", only(server.received("/StaticForm.aspx")).get("FirstName"));
		assertEquals(0, column("select _id from feedback union all select _id from ersfeedback").size());
	}

	@Test
	public void clearWipesEverythingAndSyncsAgain() throws Exception {
		server();
		Activity settings = settings(synced());
		// A bookmark is added so the check below shows that clearing removes bookmarks too.
		new DBAdapter(app).open().insertbookmark("Overtime.html");
		settings.findViewById(R.id.btnclear).performClick();
		AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("All the data and your bookmarks will be cleared. Do you want to continue?", shadowOf(warning).getMessage());
		yes();
		// One union query over matrixform, bookmark and document, so all three tables must be
		// empty.
		assertEquals(0, column("select pagename from matrixform union all select bookmarkpage from bookmark"
				+ " union all select pageid from document").size());
		assertEquals(0, content.list().length);
		// The saved homepage preference is removed as well.
		assertNull(app.getSharedPreferences("CylaRen", 0).getString("homepage", null));

		// Clearing restarts the whole chain of login, download and home, ending with the ten pages
		// restored.
		next(FirstSynchoring.class);
		next(DownloadFirstSynchoring.class);
		next(CylaRen.class);
		assertTrue(new File(content, "Home.html").isFile());
		assertEquals(10, column("select pagename from matrixform").size());
	}

	@Test
	public void updateChecksPollTheServerAndNotifyOfNewUpdates() throws Exception {
		server();
		Activity settings = settings(synced());
		// With notifications off, Update only shows a toast asking to enable them.
		settings.findViewById(R.id.update).performClick();
		assertEquals("Please enable the notification", ShadowToast.getTextOfLatestToast());

		settings.findViewById(R.id.notification).performClick();
		((Spinner) settings.findViewById(R.id.spinner)).setSelection(2); // Minutes
		// Lets the unit spinner's selection take effect before the interval spinner is set.
		settle();
		((Spinner) settings.findViewById(R.id.spinner1)).setSelection(1); // 10
		settings.findViewById(R.id.update).performClick();
		yes();
		ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
		// Minutes with 10 gives 10 × 60 × 1000 = 600000 ms between alarms.
		assertEquals(10 * 60 * 1000, alarm.getIntervalMs());
		// The alarm's pending intent is the intent ServiceClass is started with below.
		Intent check = shadowOf(alarm.operation).getSavedIntent();
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

		server.touchPage("Overtime.html"); // changed after the sync
		// Runs one check as the alarm would. Its result arrives from a background thread, so the
		// test waits with await.
		Robolectric.buildService(ServiceClass.class, check).create().startCommand(0, 1);
		await(() -> shadowOf(nm).getAllNotifications().size() == 1);
		Notification n = shadowOf(nm).getAllNotifications().get(0);
		assertEquals("New updates are available", shadowOf(n).getContentText());
		// Tapping the notification opens Settings.
		assertEquals(Settings.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void pushSwitchIsRecordedByThePushServerAndNeedsTheNetwork() throws Exception {
		server();
		// The push server records the switch by this device id, which the check below reads back.
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");
		Activity settings = settings(onAPage());
		CheckBox push = (CheckBox) settings.findViewById(R.id.pushnotification);
		push.performClick();
		settle();
		assertEquals("Push Notification : Enabled", ShadowToast.getTextOfLatestToast());
		assertEquals("on", server.push("356938035643809"));

		online(false);
		push.performClick();
		assertEquals("Please turn on your network connection.", ShadowToast.getTextOfLatestToast());
		// With the network off, the click is refused: the box stays checked and the server still
		// holds only one push request.
		assertTrue(push.isChecked());
		assertEquals(1, server.received(HandbookServer.PUSH).size());
	}

	@Test
	public void backOnSettingsAsksThenGoesToThePhonesHomeScreen() throws Exception {
		Activity settings = settings(onAPage());
		// A full key press is sent, down then up.
		settings.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		settings.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Are you sure you want to exit?", shadowOf(confirm).getMessage());
		// The activity is not finishing while the question is still open.
		assertFalse(settings.isFinishing());
		yes();
		Intent home = shadowOf(app).getNextStartedActivity();
		// Yes starts the phone's home screen (ACTION_MAIN with CATEGORY_HOME) instead of returning
		// through the app.
		assertEquals(Intent.ACTION_MAIN, home.getAction());
		assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
	}

	// ---- helpers

	private Activity launch() {
		// Starts CylaRen from the package's launch intent, as tapping the app icon would.
		return Robolectric.buildActivity(CylaRen.class, app.getPackageManager().getLaunchIntentForPackage("com.CylaRen")).setup().get();
	}

	/** Builds the activity the app started last, which must be of cls, and settles. */
	private Activity next(Class<? extends Activity> cls) throws Exception {
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
		// Lets the new screen's work finish, so the next started intent is already recorded when
		// the caller looks.
		settle();
		return activity;
	}

	/** A fresh install launched and synced (job 1): the home page's screen. */
	private Activity synced() throws Exception {
		// Each step uses up the intent the previous screen started.
		launch();
		next(FirstSynchoring.class);
		next(DownloadFirstSynchoring.class);
		return next(CylaRen.class);
	}

	/** A home page on the phone, no sync needed. */
	private Activity onAPage() throws Exception {
		// With a page and the homepage preference in place, launch opens Home.html without a sync.
		page("Home.html", "<html><body>Welcome</body></html>");
		app.getSharedPreferences("CylaRen", 0).edit().putString("homepage", "Home.html").commit();
		return launch();
	}

	private Activity settings(Activity from) throws Exception {
		// Opens Settings through the toolbar button, as a user would.
		from.findViewById(R.id.settings_tool_btn).performClick();
		return next(Settings.class);
	}

	private void storeForms(String job, String firstName) {
		DBAdapter db = new DBAdapter(app).open();
		// Adds one feedback row and one ersfeedback row. Only job and firstName vary, and these
		// are what the posting tests read back.
		db.insertfeedback(job, "Leaflet", "No", "", "A4", "Portrait", "4", "2", "90", "Gloss", "Matt", "No", "Yes", "No",
				"500", "1 Quay Street", "2014-05-01", "");
		db.insertersfeedback(firstName, "Walsh", "a@handbook.example", "0100000011", "Count me in", "true", "false");
	}

	/** Answers Yes to the dialog shown. */
	private void yes() throws Exception {
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
	}

	private String alert() {
		// String.valueOf gives the text null when the dialog has no message.
		return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	private String account(String key) throws Exception {
		// Reads the server's account.properties on every call, with nothing cached.
		java.util.Properties p = new java.util.Properties();
		try (java.io.Reader r = Files.newBufferedReader(new File(server.data, "account.properties").toPath())) {
			p.load(r);
		}
		return p.getProperty(key);
	}

	private String guid() throws Exception {
		return account("guid");
	}

	private List<String> column(String sql) {
		List<String> out = new ArrayList<>();
		// Opens its own readable database through DatabaseHelper, and try-with-resources closes
		// the cursor.
		try (Cursor c = new DBAdapter.DatabaseHelper(app).getReadableDatabase().rawQuery(sql, null)) {
			while (c.moveToNext()) {
				// Only the first column is read, so callers use || or union all to fold everything
				// into one column.
				out.add(c.getString(0));
			}
		}
		return out;
	}

	private static <T> T only(List<T> list) {
		assertEquals(1, list.size());
		return list.get(0);
	}

	private static String read(File f) throws Exception {
		return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
	}

	private static void write(File f, String s) throws Exception {
		Files.write(f.toPath(), s.getBytes(StandardCharsets.UTF_8));
	}

	/** Waits up to ten seconds for what a background thread does. */
	private static void await(java.util.function.BooleanSupplier done) throws Exception {
		// Polls every 20 ms, and the assert fails with timed out once 10000 ms have passed.
		for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean(); Thread.sleep(20)) {
			assertTrue("timed out", System.currentTimeMillis() < end);
		}
	}
}
