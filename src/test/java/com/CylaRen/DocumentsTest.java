/*
 * Robolectric tests of ViewDocument, the screen that lists a page's documents. They cover which
 * screens' download menu item start it, how each row shows a name and an icon for the file's type
 * and download state, downloading through a ProgressDialog into the content folder, opening a
 * downloaded file with ACTION_VIEW, and a failed download. Documents come either from the test
 * server after a full sync or from rows written with DBAdapter.insertdocuments(page, name, url).
 * Each test that opens the list leaves through the dialog's positive button.
 */
package com.CylaRen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.CylaRen.Activity.BookMarkView;
import com.CylaRen.Activity.BookmarkIndexViewContentset;
import com.CylaRen.Activity.IndexViewContenset;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

public class DocumentsTest extends AppTest {

	private static ViewDocument open(Intent intent) {
		// setup() takes the screen through create, start and resume, so its document dialog is
		// already the latest one when open() returns.
		return Robolectric.buildActivity(ViewDocument.class, intent).setup().get();
	}

	/** Row i of the document dialog shown last. */
	private static View row(int i) {
		// Rows come from the list inside the latest AlertDialog. A null convertView makes each
		// call build a fresh row.
		ListView list = (ListView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.list);
		return list.getAdapter().getView(i, null, list);
	}

	/** The dialog's Close, the only way out of it. */
	private static void close(Activity shown) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs the work the Close click posted; only after that must the
		// screen be finishing.
		ShadowLooper.idleMainLooper();
		assertTrue(shown.isFinishing());
	}

	private static String text(View row) {
		return ((TextView) row.findViewById(R.id.brand)).getText().toString();
	}

	private static String icon(View row) {
		BitmapDrawable d = (BitmapDrawable) ((ImageView) row.findViewById(R.id.thumbnail)).getDrawable();
		Bitmap b = d == null ? null : d.getBitmap();
		// The icon is identified by the file its bitmap was decoded from, for example "pdf_u.png"
		// before download and "pdf_d.png" after. No drawable or no bitmap gives null.
		return b == null ? null : new File(shadowOf(b).getCreatedFromPath()).getName();
	}

	@Test
	public void downloadMenuListsThePagesDocumentsDownloadsOneAndOpensIt() throws Exception {
		server();
		Activity home = FormsTest.firstSync(this);
		shadowOf(home).clickMenuItem(R.id.download);
		// The synced home page has no documents, so the menu only toasts and nothing is
		// downloaded.
		assertEquals("There is no download in this page", ShadowToast.getTextOfLatestToast());
		assertFalse(new File(content, "guide.pdf").exists());

		WebView local = (WebView) home.findViewById(R.id.local);
		// Following a link through the WebView's client changes the page whose documents the menu
		// lists.
		shadowOf(local).getWebViewClient().shouldOverrideUrlLoading(local, url("Grievances.html"));
		shadowOf(home).clickMenuItem(R.id.download);
		ViewDocument list = open(shadowOf(home).getNextStartedActivity());
		View row = row(0);
		assertEquals("guide.pdf", text(row));
		assertEquals("pdf_u.png", icon(row));

		// Tapping a row not yet downloaded shows a ProgressDialog. After settle() it stands at 100
		// and is dismissed, and the saved file matches the server's stub byte for byte.
		row.performClick();
		ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		settle();
		assertEquals(100, progress.getProgress());
		assertFalse(progress.isShowing());
		assertArrayEquals(Files.readAllBytes(Paths.get("stubs/handbook/files/guide.pdf")),
				Files.readAllBytes(new File(content, "guide.pdf").toPath()));

		// After the download the list screen starts ViewDocument again, and that fresh list shows
		// the same row as downloaded.
		list = open(shadowOf(list).getNextStartedActivity());
		row = row(0);
		assertEquals("guide.pdf", text(row));
		assertEquals("pdf_d.png", icon(row));
		row.performClick();
		// A downloaded row is opened with ACTION_VIEW on the local file's path instead of being
		// fetched again.
		Intent view = shadowOf(list).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(new File(content, "guide.pdf").getPath(), view.getData().getPath());
		close(list);
	}

	@Test
	public void downloadMenuWithoutTheContentFolder() throws Exception {
		Activity shown = Robolectric.buildActivity(NormalPage.class,
				new Intent(app, NormalPage.class).putExtra("pagename", url("Grievances.html"))).setup().get();
		// content.delete() only succeeds on an empty folder. Once the folder is gone, the menu
		// must still answer with the toast.
		assertTrue(content.delete());
		shadowOf(shown).clickMenuItem(R.id.download);
		assertEquals("There is no download in this page", ShadowToast.getTextOfLatestToast());
		new DBAdapter(app).open().insertdocuments("Grievances.html", "guide.pdf", "http://handbook.example/sites/g/Pages/guide.pdf");
		// Both screens take the bare page name, not a URL. After onPageStarted reports the page,
		// they must pass that name unchanged to ViewDocument.
		for (Class<? extends Activity> screen : Arrays.asList(SearchItemView.class, BookMarkView.class)) {
			Activity found = Robolectric.buildActivity(screen, new Intent(app, screen).putExtra("pagename", "Grievances.html")).setup().get();
			WebView local = (WebView) found.findViewById(R.id.local);
			shadowOf(local).getWebViewClient().onPageStarted(local, url("Grievances.html"), null);
			shadowOf(found).clickMenuItem(R.id.download);
			Intent list = shadowOf(found).getNextStartedActivity();
			assertEquals(ViewDocument.class.getName(), list.getComponent().getClassName());
			assertEquals("Grievances.html", list.getStringExtra("pagename"));
		}
	}

	@Test
	public void downloadMenuOfAContentSetPageListsThatPagesDocuments() throws Exception {
		DBAdapter db = new DBAdapter(app).open();
		// The documents of a content set page are listed under its name without the "CS12_" prefix.
		db.insertpage("CS12_Pay_Rates.html", "false", "Members Guide", "12", "1", "false", "", "Pay_Rates.html", "", "");
		db.insertdocuments("Pay_Rates.html", "rates.pdf", "http://handbook.example/sites/g/Pages/rates.pdf");
		// Called once after the set's page row is inserted, as handbook() in ReadingTest does for
		// every content set.
		db.getperticularcontentsetpages("12");
		// Each of the three content-set screens, given set 12 and the page name, must start the
		// document list for that page.
		for (Class<? extends Activity> screen : Arrays.<Class<? extends Activity>>asList(ViewContentset.class,
				IndexViewContenset.class, BookmarkIndexViewContentset.class)) {
			Intent set = new Intent(app, screen).putExtra("contentsetid", "12").putExtra("pagename", "Pay_Rates.html");
			Activity shown = Robolectric.buildActivity(screen, set).setup().get();
			shadowOf(shown).clickMenuItem(R.id.download);
			Intent docs = shadowOf(shown).getNextStartedActivity();
			assertNotNull(docs);
			ViewDocument list = open(docs);
			assertEquals("rates.pdf", text(row(0)));
			close(list);
		}
	}

	@Test
	public void documentTypeAndIconComeFromTheDocumentsName() throws Exception {
		DBAdapter db = new DBAdapter(app).open();
		// As ReadingFiles stores the documents feed: page, DocumentName, DocumentURL.
		db.insertdocuments("Rules.html", "Annual Report.docx", "http://handbook.example/sites/g/Pages/Annual Report.docx");
		db.insertdocuments("Rules.html", "notes", "http://handbook.example/sites/g/Pages/notes.txt");
		page("docx_u.png", "");
		ViewDocument list = open(new Intent(app, ViewDocument.class).putExtra("pagename", "Rules.html"));
		View row = row(0);
		assertEquals("Annual Report.docx", text(row));
		assertEquals("docx_u.png", icon(row));
		// The stored URL has its space percent-encoded: "Annual Report.docx" appears as
		// "Annual%20Report.docx".
		assertTrue(ViewDocument.allimageurl.contains("http://handbook.example/sites/g/Pages/Annual%20Report.docx"));
		assertEquals("notes", text(row(1))); // no type: listed all the same
		close(list);
	}

	@Test
	public void documentsListBeforeTheContentFolderIsMade() throws Exception {
		assertTrue(content.delete());
		new DBAdapter(app).open().insertdocuments("Rules.html", "guide.pdf", "http://handbook.example/guide.pdf");
		ViewDocument list = open(new Intent(app, ViewDocument.class).putExtra("pagename", "Rules.html"));
		assertEquals("guide.pdf", text(row(0)));
		close(list);
	}

	@Test
	public void documentTheServerDoesNotHaveSaysSoAndLeavesNoFile() throws Exception {
		server();
		new DBAdapter(app).open().insertdocuments("Rules.html", "gone.pdf", "http://handbook.example/gone.pdf");
		open(new Intent(app, ViewDocument.class).putExtra("pagename", "Rules.html"));
		AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
		row(0).performClick();
		settle();
		// The server has no gone.pdf. The toast reports the failure, no partial file remains, and
		// the dialog stays open until Close is pressed.
		assertEquals("Download failed", ShadowToast.getTextOfLatestToast());
		assertFalse(new File(content, "gone.pdf").exists());
		assertTrue(shown.isShowing());
		shown.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}
}
