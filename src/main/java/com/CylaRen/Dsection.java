/*
 * Shows one page in a WebView, taking its address from the "pagename" intent extra, and surrounds
 * it with a toolbar of image buttons that open other screens. onCreate sets everything up in a
 * fixed order: it picks the title bar from the screen's diagonal size, opens the database, shows
 * the progress bar, wires the buttons, configures the WebView, optionally reads a location, and
 * then does the first load. For the map pages, the last known latitude and longitude are appended
 * as a "from" parameter. Later link clicks go through shouldOverrideUrlLoading, which records each
 * URL in BookmarSTR. The back key walks the WebView history before finishing the screen.
 */
package com.CylaRen;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.JsResult;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebSettings.RenderPriority;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.CylaRen.GetterandSetterMethod.BookMarksItem;
import com.CylaRen.Map.MapActivity;

import java.io.File;
import java.util.List;

/* Default screen: loads a page in a WebView and contains the default toolbar like home, search etc. */

@SuppressLint("SetJavaScriptEnabled")
public class Dsection extends Activity {
	/**
	 * Displays the page. The news and join buttons also reload its current history entry.
	 */
	WebView wv;
	final Activity activity = this;
	private ProgressBar progressbar;
	private ImageView HomeToolBtn, SearchToolBtn, SettingsToolBtn,BookmarkToolBtn, MapButton, NewsButton, JoinButton, BookMarkListButton;
	/**
	 * result is set to false on a double tap. fileresult is set to true by checkfiles when it
	 * finds a match.
	 */
	private boolean result,  fileresult;
	private boolean m_serviceRunning = false;
	private MyLocationListener locationlistener;
	/**
	 * root is the external storage directory. filepath is a file URL to the app's data folder,
	 * which is the same folder that checkfiles lists.
	 */
	File root = Environment.getExternalStorageDirectory();
	String filepath = "file:///" + root
			+ "/Android/data/com.CylaRen/CylaRen/";
	private DBAdapter db;
	protected LocationManager locationManager;
	String Pagename;
	/**
	 * Starts as the intent's page name. It is then replaced by every URL passed through
	 * shouldOverrideUrlLoading.
	 */
	private String BookmarSTR;

	AlertDialog.Builder builder;
	private static final long MINIMUM_DISTANCE_CHANGE_FOR_UPDATES = 1;
	private static final long MINIMUM_TIME_BETWEEN_UPDATES = 1000;

	AlertDialog alert;

	/**
	 * These stay 0.0 until a last known fix is read. So without a fix, the direct-me URL gets
	 * from=0.0,0.0.
	 */
	double currentLatitude, currentLongitude;
	Location currentLocation;
	List<BookMarksItem> Bookmarklist;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d("hai", Build.ID);
		Display display = getWindowManager().getDefaultDisplay();

		int width = display.getWidth(); // deprecated
		int height = display.getHeight(); // deprecated
		Log.d("hai", width + "");
		Log.d("hai", height + "");

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Pixel size divided by dots per inch gives inches. Example: 720 px at 320 dpi is 2.25 in,
		// and 1280 px at 320 dpi is 4 in. The diagonal is sqrt(5.0625 + 16), about 4.59 in, so the
		// title bar is hidden.
		double x = Math.pow(width / dm.xdpi, 2);
		double y = Math.pow(height / dm.ydpi, 2);
		double screenInches = Math.sqrt(x + y); // inches
		Log.d("hai", "Screen inches : " + screenInches);
		// Hide the title bar on screens up to 7 inches
		if (screenInches > 7)
			;
		else
			requestWindowFeature(Window.FEATURE_NO_TITLE);

		// Must come after requestWindowFeature, because a window feature can only be requested
		// before content is set.
		setContentView(R.layout.main);

		// Opened here so the bookmark-list button can query it later.
		db = new DBAdapter(this);
		db.open();

		// Must follow setContentView, since it looks up the progress bar view.
		this.ShowProgressBar();

		// Getting Pagename from intent
		Pagename = getIntent().getStringExtra("pagename");
		BookmarSTR = Pagename;
		// Home Buttton Action
		HomeToolBtn = (ImageView) findViewById(R.id.home_tool_btn);
		HomeToolBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent home = new Intent(getApplicationContext(),
						CylaRen.class);
				// Both flags ask the system to clear existing activities so that the home screen
				// is the one shown.
				home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				Dsection.this.startActivity(home);

				// Animation
				overridePendingTransition(R.anim.fade, R.anim.slide_up);
			}
		});

		// Search ToolBar
		SearchToolBtn = (ImageView) findViewById(R.id.search_tool_btn);
		SearchToolBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent callsearch = new Intent(getApplicationContext(),
						Search.class);
				callsearch.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				callsearch.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				Dsection.this.startActivity(callsearch);

				// Animation
				overridePendingTransition(R.anim.fade, R.anim.slide_up);
			}
		});

		// Settings ToolBar
		SettingsToolBtn = (ImageView) findViewById(R.id.settings_tool_btn);
		SettingsToolBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent callsettings = new Intent(getApplicationContext(),
						com.CylaRen.Settings.class);
				callsettings.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				callsettings.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				Dsection.this.startActivity(callsettings);

				// Animation
				overridePendingTransition(R.anim.fade, R.anim.slide_up);
			}
		});
		
		// bookmark ToolBar
		BookmarkToolBtn = (ImageView) findViewById(R.id.bookmark_tool_btn);
		BookmarkToolBtn.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
					 Toast.makeText(getApplicationContext(), "This page cannot be bookmarked", 1000).show();
						
					}
				});
	
		// Adding button to get the Map
		MapButton = (ImageView) findViewById(R.id.contact);
		MapButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent map = new Intent(getApplicationContext(),
						MapActivity.class);
				map.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				map.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				Dsection.this.startActivity(map);

				// Animation
				overridePendingTransition(R.anim.fade, R.anim.slide_up);

			}
		});

		// Button to get news
		NewsButton = (ImageView) findViewById(R.id.newsbtn);
		NewsButton.setOnClickListener(new OnClickListener() {
			// Holds the result of Constant.isOnline from the latest click.
			private boolean wifi;

			@Override
			public void onClick(View v) {

				String newsurl = "http://www.news-portal.example/news/";
				wifi = Constant.isOnline(getApplicationContext());
				if (wifi) {
					Intent intent = new Intent(getApplicationContext(),
							OutSideLinks.class);
					intent.putExtra("pagename", newsurl);
					Dsection.this.startActivity(intent);

					// Animation
					overridePendingTransition(R.anim.fade, R.anim.slide_up);
					// After starting the news screen, this reloads the URL of the WebView's
					// current history entry, so the page underneath is loaded again.
					WebBackForwardList mWebBackForwardList = wv
							.copyBackForwardList();
					String historyUrl = mWebBackForwardList.getItemAtIndex(
							mWebBackForwardList.getCurrentIndex()).getUrl();
					wv.loadUrl(historyUrl);
				} else {
					Toast.makeText(getApplicationContext(),
							"Please turn on your network connection", 1000)
							.show();
				}
			}
		});

		// Button to join
		JoinButton = (ImageView) findViewById(R.id.joinbtn);
		JoinButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Overwrites the field, so the page name taken from the intent is no longer held
				// after a join click.
				Pagename = "Join_Mandate.html";

				// True only when a file with exactly this name exists in the data folder.
				boolean filecheckresult = checkfiles(Pagename);
				System.out.println("filecheckresutl" + filecheckresult);
				if (filecheckresult) {
					Intent intent = new Intent(getApplicationContext(),
							NormalPage.class);
					// Gives filepath followed by "Join_Mandate.html", a file URL into the app's
					// data folder.
					intent.putExtra("pagename", filepath + Pagename);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					Dsection.this.startActivity(intent);
					// Animation
					overridePendingTransition(R.anim.fade, R.anim.slide_up);
					WebBackForwardList mWebBackForwardList = wv
							.copyBackForwardList();
					String historyUrl = mWebBackForwardList.getItemAtIndex(
							mWebBackForwardList.getCurrentIndex()).getUrl();
					wv.loadUrl(historyUrl);
				} else {
					Toast.makeText(getApplicationContext(),
							"Page not available", 100).show();

				}

			}
		});

		// Button to get Bookmark List
		BookMarkListButton = (ImageView) findViewById(R.id.bookmarklistbtn);
		BookMarkListButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The bookmarks are read fresh on every click and are not passed on. An empty list
				// only shows a toast.
				Bookmarklist = db.getBookMarks();
				if (Bookmarklist.isEmpty()) {

					Toast.makeText(getApplicationContext(), "No BookMark List",
							100).show();
				} else {
					Intent bookmarks = new Intent(getApplicationContext(),
							Bookmarks.class);
					bookmarks.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
					bookmarks.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					Dsection.this.startActivity(bookmarks);

					// Animation
					overridePendingTransition(R.anim.fade, R.anim.slide_up);

				}
			}
		});

		// TO Load the WebView
		wv = (WebView) findViewById(R.id.local);

		// Available from API 16 on. It stops pages loaded from file URLs from reading content of
		// any origin.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
			wv.getSettings().setAllowUniversalAccessFromFileURLs(false);

		System.out.println("Pagename :" + Pagename);
		wv.getSettings().setLoadWithOverviewMode(true);
		wv.getSettings().setUseWideViewPort(true);
		wv.getSettings().setLayoutAlgorithm(LayoutAlgorithm.NORMAL);

		// 12582912 bytes is 12 × 1024 × 1024, that is 12 MB.
		wv.getSettings().setAppCacheMaxSize(12582912);

		wv.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		WebSettings webSettings = wv.getSettings();

		wv.getSettings().setJavaScriptEnabled(true);
		webSettings.setRenderPriority(RenderPriority.HIGH);
		webSettings.setDatabaseEnabled(true);

		/*
		 * Show JavaScript alerts as a dialog
		 */
		wv.setWebChromeClient(new WebChromeClient() {
			// Returning true tells the WebView the alert is handled here. The page's script stays
			// paused until result.confirm runs. Because the dialog can't be cancelled, only the OK
			// button releases it.
			public boolean onJsAlert(WebView view, String url, String message,
					final JsResult result) {
				new AlertDialog.Builder(Dsection.this)
						.setTitle("CylaRen")
						.setIcon(R.drawable.logo)
						.setMessage(message)
						.setPositiveButton(android.R.string.ok,
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int which) {
										result.confirm();
									}
								}).setCancelable(false).create().show();
				return true;
			};
		});

		/*------Get the current location from GPS for the address map and direct-me pages.------*/
		if (Pagename.contains("GoogleMapAddress.aspx") || Pagename.contains("GoogleMapDirectMe.aspx")) {

			// This setting is a comma-separated list of allowed providers. If "gps" is not in it,
			// the user is asked to enable it: Yes opens the location settings, and No closes this
			// screen.
			String provider = Settings.Secure.getString(getContentResolver(),
					Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
			if (!provider.contains("gps")) {
				builder = new AlertDialog.Builder(this);
				builder.setMessage(
						"Your GPS module is disabled. Would you "
								+ "like to enable it ?")
						.setCancelable(false)
						.setPositiveButton("Yes",
								new DialogInterface.OnClickListener() {
									public void onClick(
											final DialogInterface dialog,
											final int id) {
										Intent intent = new Intent(
												Settings.ACTION_LOCATION_SOURCE_SETTINGS);
										Dsection.this.startActivity(intent);
										dialog.dismiss();
									}
								})
						.setNegativeButton("No",
								new DialogInterface.OnClickListener() {
									public void onClick(
											final DialogInterface dialog,
											final int id) {
										dialog.cancel();
										finish();
									}
								});

				alert = builder.create();
				alert.show();
			} else {
				locationManager = (LocationManager) this
						.getSystemService(Context.LOCATION_SERVICE);
				locationlistener = new MyLocationListener();
				Criteria criteria = new Criteria();
				criteria.setAccuracy(Criteria.ACCURACY_COARSE);

				// The last known fix comes from the best enabled provider for coarse accuracy.
				// Updates, however, are requested from GPS every 3000 ms or after 1000 m of
				// movement.
				String mlocProvider = locationManager.getBestProvider(criteria,
						true);
				locationManager.requestLocationUpdates(
						LocationManager.GPS_PROVIDER, 3000, 1000, locationlistener);
				// get last known current location
				currentLocation = locationManager
						.getLastKnownLocation(mlocProvider);
				criteria.setAccuracy(Criteria.ACCURACY_COARSE);

				// A null fix leads to a dialog. Yes finishes the screen, while No keeps it open
				// with coordinates of 0.0.
				if (currentLocation != null) {
					currentLatitude = currentLocation.getLatitude();
					currentLongitude = currentLocation.getLongitude();
					Log.e("lat", "" + currentLatitude);
					Log.e("lng", "" + currentLongitude);
				}

				else {

					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
							this);

					// set title
					alertDialogBuilder.setTitle("GPS Error");

					// set dialog message
					alertDialogBuilder
							.setMessage("No location found")
							.setCancelable(false)
							.setPositiveButton(
									"Yes",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											finish();
										}
									})

							.setNegativeButton("No",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {

											dialog.cancel();
										}
									});

					// create alert dialog
					AlertDialog alertDialog = alertDialogBuilder.create();

					// show it
					alertDialog.show();

				}
			}

		}
		/*
		 * Data passing from current location address to currentloaction
		 * direction
		 */
		if (Pagename.contains("GoogleMapDirectMe.aspx")) {

			// Example: a page name ending in GoogleMapDirectMe.aspx with latitude 12.5 and
			// longitude 77.25 becomes "...GoogleMapDirectMe.aspx?from=12.5,77.25".
			Pagename = Pagename + "?from=" + currentLatitude + ","
					+ currentLongitude;
			System.out.println("pagname" + Pagename);

		}

		// Double tap detection on the WebView
		GestureDetector gestureDetector = new GestureDetector(
				new GestureDetector.SimpleOnGestureListener() {
					@Override
					public boolean onDoubleTap(MotionEvent event) {
						// A double tap consumes its event and clears result.
						result = false;
						Log.d("**APP**", "Double Tap event");
						return true;
					}

					// Returning false from onDown leaves ordinary touches unconsumed.
					public boolean onDown(MotionEvent e) {
						return false;
					}
				});
		wv.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// True only for events the detector consumed, such as the double tap. Every other
				// touch falls through to the WebView's own scrolling and link handling.
				return gestureDetector.onTouchEvent(event);
			}
		});

		// The progress bar is already visible from ShowProgressBar, so this first load is covered
		// before the client is set.
		wv.loadUrl(Pagename);
		/*
		 * Show the progress bar while a page is loading
		 */
		wv.setWebViewClient(new WebViewClient() {
			// Shown again at the start of every later page load.
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);

				progressbar.setVisibility(ProgressBar.VISIBLE);
			}

			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				progressbar.setVisibility(ProgressBar.GONE);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				BookmarSTR = url;
				if (url.contains("googlemapdirectme.aspx")) {

					url += "?from=" + currentLatitude + "," + currentLongitude;
					System.out.println("total url" + url);
					view.loadUrl(url);

				} else {
					view.loadUrl(url);

				}

				return true;
			}

		});

	}

	@Override
	protected void onDestroy() {
		// Stops the GPS updates asked for in onCreate
		if (locationlistener != null)
			locationManager.removeUpdates(locationlistener);
		super.onDestroy();
	}

	/* Shows the progress bar until the page is completely loaded */
	private void ShowProgressBar() {
		// Looks up the progress bar in the content view. Called from onCreate after
		// setContentView.
		progressbar = (ProgressBar) findViewById(R.id.progressBar_loading);
		progressbar.setVisibility(ProgressBar.VISIBLE);
	}

	/* To check whether the files are available in Folders */
	private boolean checkfiles(String pagename) {

		// Returns false when listFiles gives null, which happens if the folder is missing or
		// unreadable, and also when no name matches. The comparison is exact and case-sensitive,
		// so "join_mandate.html" would not match "Join_Mandate.html".
		boolean found = false;
		System.out.println("Files in Folder : " + pagename);
		File dataFolder = new File(root
				+ "/Android/data/com.CylaRen/CylaRen/");
		File[] files = dataFolder.listFiles();
		System.out.println(files);
		if (files != null) {
			for (File f : files) {
				System.out.println(f.getName());
				if (pagename.equals(f.getName())) {
					System.out.println("equl");
					fileresult = true;
					return fileresult;
				}
			}
		} else {
			return found;

		}
		return found;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only a back-key down event is consumed. It steps back in WebView history while there is
		// any, and otherwise finishes the screen. All other keys go to the default handling.
		int action = event.getAction();
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (action == KeyEvent.ACTION_DOWN) {
				if (wv.canGoBack()) {
					wv.goBack();
				} else {
					finish();
				}
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater mi = getMenuInflater();
		mi.inflate(R.menu.mainmenu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only the download item shows a toast. Every selection returns true, so none falls
		// through to the default handling.
		switch (item.getItemId()) {
		case R.id.download:
			Toast.makeText(getApplicationContext(), "Option Not Available", 100)
					.show();
			break;
		}
		return true;
	}

	/**
	 * Receives the GPS updates requested in onCreate until onDestroy removes it.
	 */
	private class MyLocationListener implements LocationListener {
		public void onLocationChanged(Location loc) {

			String Text = "New Location \n Longitude: "
					+ loc.getLongitude()
					+ " \n Latitude: " + loc.getLatitude();
		}

		/**
		 * Shows a long toast when the user turns the provider off. The screen stays open.
		 */
		public void onProviderDisabled(String provider) {
			/******** Called when User off Gps ********/

			Toast.makeText(Dsection.this,
					"Provider disabled by the user. GPS turned off",
					Toast.LENGTH_LONG).show();
		}

		public void onProviderEnabled(String provider) {
			Toast.makeText(Dsection.this,
					"Provider enabled by the user. GPS turned on",
					Toast.LENGTH_LONG).show();
		}

		public void onStatusChanged(String provider, int status, Bundle extras) {

		}

	}
}
