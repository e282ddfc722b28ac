/*
 * Shows the bookmarks stored through DBAdapter in a list and lets the user delete the ones picked
 * in it. The toolbar buttons open the other screens of the app. The database is opened in onCreate
 * and closed in onDestroy. Rows are picked for deletion in the static list
 * BookmarksAdapter.BookmarksDelete, which the adapter and this activity share. That list outlives
 * the activity, so each lifecycle exit and each delete empties it and binds a fresh adapter to the
 * current bookmark list.
 */
package com.CylaRen;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.CylaRen.Adapters.BookmarksAdapter;
import com.CylaRen.GetterandSetterMethod.BookMarksItem;
import com.CylaRen.Map.MapActivity;

import java.io.File;
import java.util.List;

public class Bookmarks extends Activity {

	private ImageView HomeToolBtn, SearchToolBtn, BookmarkToolBtn,
			SettingsToolBtn, MapButton, NewsButton, JoinButton;
	/**
	 * Opened in onCreate before the first query, used by the list button and by the delete action,
	 * and closed in onDestroy.
	 */
	private DBAdapter db;
	/**
	 * Holds the latest result of db.getBookMarks(). onCreate, the list button and
	 * DeleteSelectedBookmarks each replace it.
	 */
	List<BookMarksItem> Bookmarklist;
	private ListView BookmarkListView;
	private BookmarksAdapter adapter;
	private ImageView BookMarkListButton;
	private Button Delete;
	private String Pagename;
	/**
	 * filepath is a file URL for the app's page folder on external storage. A page name is
	 * appended to it before it is passed to NormalPage, and checkfiles looks in the same folder.
	 */
	File root = Environment.getExternalStorageDirectory();
	String filepath = "file:///" + root
			+ "/Android/data/com.CylaRen/CylaRen/";
	/**
	 * Only set to true, when checkfiles finds a match. The other exits of checkfiles return false
	 * directly.
	 */
	private boolean fileresult;

	/**
	 * Empties the shared selection and rebinds a fresh adapter over the current list. Because the
	 * static selection outlives this activity, this makes the screen start with nothing picked the
	 * next time it is shown.
	 */
	@Override
	protected void onPause() {
		BookmarksAdapter.BookmarksDelete.clear();
		adapter = new BookmarksAdapter(Bookmarks.this, Bookmarklist);
		BookmarkListView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Same reset as onPause, in case the activity is destroyed without the selection having
		// been cleared. Then closes the database opened in onCreate.
		BookmarksAdapter.BookmarksDelete.clear();
		adapter = new BookmarksAdapter(Bookmarks.this, Bookmarklist);
		BookmarkListView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		db.close();
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Logs the build id and the raw display size under the tag "hai".
		Log.d("hai", Build.ID);
		Display display = getWindowManager().getDefaultDisplay();
		int width = display.getWidth();
		int height = display.getHeight();
		Log.d("hai", String.valueOf(width));
		Log.d("hai", String.valueOf(height));

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Diagonal in inches is the hypotenuse of width/xdpi and height/ydpi. For example,
		// 1280x800 pixels at 160 dpi gives 8 and 5 inches, and sqrt(64+25) ≈ 9.43, so the title
		// bar stays.
		double x = Math.pow(width / dm.xdpi, 2);
		double y = Math.pow(height / dm.ydpi, 2);
		double screenInches = Math.sqrt(x + y);
		Log.d("hai", "Screen inches : " + screenInches);
		// Hide the title bar on screens up to 7 inches
		if (screenInches > 7.0) {

		} else {
			// requestWindowFeature has to be called before setContentView, which is why the size
			// check runs first.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		setContentView(R.layout.bookmarks);
		// The database must be open before getBookMarks is called just below.
		db = new DBAdapter(this);
		db.open();

		BookmarkListView = (ListView) findViewById(R.id.bookmarklist);
		Delete = (Button) findViewById(R.id.deletebtn);

		Bookmarklist = db.getBookMarks();
		// The adapter is bound in both branches, so the ListView always has one. With no
		// bookmarks, only the Delete button is hidden and a toast is shown.
		if (Bookmarklist.isEmpty()) {
			Toast.makeText(getApplicationContext(), "No BookMark List", 1000)
					.show();
			Delete.setVisibility(Delete.GONE);
			adapter = new BookmarksAdapter(Bookmarks.this, Bookmarklist);
			BookmarkListView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		} else {
			Delete.setVisibility(Delete.VISIBLE);
			adapter = new BookmarksAdapter(Bookmarks.this, Bookmarklist);
			BookmarkListView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		}

		HomeToolBtn = (ImageView) findViewById(R.id.home_tool_btn);
		HomeToolBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Home returns to the CylaRen activity with the clear-task and clear-top flags
				// set.
				Intent callphecc = new Intent(getApplicationContext(),
						CylaRen.class);
				callphecc.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				callphecc.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(callphecc);
				overridePendingTransition(R.anim.fade, R.anim.slide_up);
			}
		});

		SearchToolBtn = (ImageView) findViewById(R.id.search_tool_btn);
		SearchToolBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent callsearch = new Intent(getApplicationContext(),
						Search.class);
				callsearch.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(callsearch);
				overridePendingTransition(R.anim.fade, R.anim.slide_up);
			}
		});

		SettingsToolBtn = (ImageView) findViewById(R.id.settings_tool_btn);
		SettingsToolBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent callsettings = new Intent(getApplicationContext(),
						Settings.class);
				callsettings.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(callsettings);
				overridePendingTransition(R.anim.fade, R.anim.slide_up);
			}
		});

		// This is the current screen, so its toolbar button only shows a toast.
		BookmarkToolBtn = (ImageView) findViewById(R.id.bookmark_tool_btn);
		BookmarkToolBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Toast.makeText(getApplicationContext(),
						"Option Not Available", 100).show();
			}
		});

		MapButton = (ImageView) findViewById(R.id.contact);
		MapButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent map = new Intent(getApplicationContext(),
						MapActivity.class);
				map.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				map.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(map);
				overridePendingTransition(R.anim.fade, R.anim.slide_up);
			}
		});

		NewsButton = (ImageView) findViewById(R.id.newsbtn);
		NewsButton.setOnClickListener(new View.OnClickListener() {
			private boolean wifi;

			@Override
			public void onClick(View v) {
				String newsurl = "http://www.handbook.example/news/";
				// The news page opens in OutSideLinks only when Constant.isOnline reports a
				// connected Wi-Fi or mobile network.
				wifi = Constant.isOnline(getApplicationContext());
				if (wifi) {
					Intent intent = new Intent(getApplicationContext(),
							OutSideLinks.class);
					intent.putExtra("pagename", newsurl);
					startActivity(intent);
					overridePendingTransition(R.anim.fade, R.anim.slide_up);
				} else {
					Toast.makeText(getApplicationContext(),
							"Please turn on your network connection", 1000)
							.show();
				}
			}
		});

		JoinButton = (ImageView) findViewById(R.id.joinbtn);
		JoinButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Pagename = "Join_Mandate.html";
				// The join page is opened only if a file with exactly this name is in the app
				// folder. Its file URL is filepath plus the name.
				boolean filecheckresult = checkfiles(Pagename);
				System.out.println("filecheckresutl" + filecheckresult);
				if (filecheckresult) {
					Intent intent = new Intent(getApplicationContext(),
							NormalPage.class);
					intent.putExtra("pagename", filepath + Pagename);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					overridePendingTransition(R.anim.fade, R.anim.slide_up);
				} else {
					Toast toast = Toast.makeText(getApplicationContext(),
							"Page not available", 100);
					toast.show();
				}
			}
		});

		BookMarkListButton = (ImageView) findViewById(R.id.bookmarklistbtn);
		BookMarkListButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Reloads the bookmarks. If there are any, this activity is started again with the
				// clear flags; otherwise a toast is shown. The reload replaces Bookmarklist but
				// does not rebind the adapter.
				Bookmarklist = db.getBookMarks();
				if (Bookmarklist.isEmpty()) {
					Toast toast = Toast.makeText(getApplicationContext(),
							"No BookMark List", 100);

					toast.show();
				} else {
					Intent bookmarks = new Intent(getApplicationContext(),
							Bookmarks.class);
					bookmarks.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
					bookmarks.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(bookmarks);
					overridePendingTransition(R.anim.fade, R.anim.slide_up);
				}
			}
		});

		Delete.setOnClickListener(new View.OnClickListener() {
			private String AlertMessage;

			@Override
			public void onClick(View arg0) {

				// The selection lives in BookmarksAdapter.BookmarksDelete. The dialog text depends
				// on its size: 1 gives "page", and 2 or more gives "pages".
				if (BookmarksAdapter.BookmarksDelete.isEmpty()) {
					Toast.makeText(getApplicationContext(),
							"Please select any item to delete", 100).show();
				} else {
					if (BookmarksAdapter.BookmarksDelete.size() == 1) {

						AlertMessage = "Do you want to delete the selected page?";
					} else {
						AlertMessage = "Do you want to delete the selected pages?";
					}
					AlertDialog.Builder alertDialog = new AlertDialog.Builder(
							Bookmarks.this);
					// Setting Dialog Title
					alertDialog.setTitle("Warning !");

					// Setting Icon to Dialog
					alertDialog.setIcon(R.drawable.logo);
					// Setting Message
					alertDialog.setMessage(AlertMessage);
					// Setting Positive "YES" Button
					alertDialog.setPositiveButton("YES",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {

									// YES runs DeleteSelectedBookmarks, which performs the deletion; NO
									// only dismisses the dialog.
									DeleteSelectedBookmarks();
								}
							});
					// Setting Negative "NO" Button
					alertDialog.setNegativeButton("NO",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
								}
							});

					// Showing Alert Message
					alertDialog.show();
				}
			}
		});

	}

	/**
	 * Returns false when listFiles gives null, which happens when the folder is missing or is not
	 * a directory. Otherwise it returns true on the first file whose name matches exactly, case
	 * included, and false if none does.
	 */
	private boolean checkfiles(String pagename) {

		System.out.println("Files in Folder : " + pagename);
		File f1 = new File(root + "/Android/data/com.CylaRen/CylaRen/");
		File[] files = f1.listFiles();
		System.out.println(files);
		if (files == null) {
			return false;
		} else {
			for (File file : files) {
				System.out.println(file.getName());
				if (pagename.equals(file.getName())) {
					System.out.println("equl");
					fileresult = true;
					return fileresult;
				}
			}
		}
		return false;
	}

	/**
	 * Passes each selected entry to db.DeleteBookmarks, reloads the list, shows or hides Delete
	 * depending on whether anything is left, and rebinds a fresh adapter. The selection is cleared
	 * last, after the adapter has been replaced, so the next delete starts empty.
	 */
	protected void DeleteSelectedBookmarks() {

		for (int i = 0; i < BookmarksAdapter.BookmarksDelete.size(); i++) {
			db.DeleteBookmarks(BookmarksAdapter.BookmarksDelete.get(i));
		}
		Bookmarklist = db.getBookMarks();
		if (Bookmarklist.isEmpty()) {
			Delete.setVisibility(Delete.GONE);
			Toast.makeText(getApplicationContext(), "No BookMark List", 1000)
					.show();
			adapter = new BookmarksAdapter(Bookmarks.this, Bookmarklist);
			BookmarkListView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		} else {
			Delete.setVisibility(Delete.VISIBLE);
			adapter = new BookmarksAdapter(Bookmarks.this, Bookmarklist);
			BookmarkListView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		}
		BookmarksAdapter.BookmarksDelete.clear();
	}

	/**
	 * Inflates the shared main menu for this screen.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.mainmenu, menu);
		return true;
	}

	/**
	 * Only the download item has a case, and it shows a toast. Every selection is reported as
	 * handled by returning true.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {

		case R.id.download:
			Toast.makeText(getApplicationContext(), "Option Not Available",
					100).show();
			break;

		default:
			break;
		}
		return true;
	}

}
