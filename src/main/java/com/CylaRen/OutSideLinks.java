/*
 * Shows one web page, whose URL comes in the "pagename" intent extra, in a WebView with
 * JavaScript, DOM storage and zoom turned on, with a toolbar of image buttons around it that start
 * the app's other screens. onCreate sets everything up in order: it picks a title-bar mode from
 * the screen diagonal, inflates the layout, opens the DBAdapter, shows the progress bar,
 * configures and loads the WebView, and then attaches the click listeners. The WebViewClient shows
 * and hides the shared progress bar as pages start and finish. The back key walks back through the
 * WebView history before closing the screen. The DBAdapter opened in onCreate stays open until
 * onDestroy closes it.
 */
package com.CylaRen;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.JsResult;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.CylaRen.GetterandSetterMethod.BookMarksItem;
import com.CylaRen.Map.MapActivity;

import java.io.File;
import java.util.List;

public class OutSideLinks extends Activity  {

	WebView wv; 
	boolean result;

	String Pagename;
	DBAdapter db;

	private ImageView SettingsToolBtn,BookmarkToolBtn,HomeToolBtn,SearchToolBtn,NewsButton,MapButton;

	private ProgressBar progressbar;
	/**
	 * Filled again from the database on every click of the bookmark list button and used only to
	 * test for emptiness.
	 */
	private List<BookMarksItem> Bookmarklist;
	private ImageView BookMarkListButton,JoinButton;	
	private boolean fileresult;
	private static final long MINIMUM_TIME_BETWEEN_UPDATES = 1000;
	private static final long MINIMUM_DISTANCE_CHANGE_FOR_UPDATES = 1;
	final Activity activity = OutSideLinks.this;
	AlertDialog alert;
	AlertDialog.Builder builder;
	private boolean m_serviceRunning = false;
	protected LocationManager locationManager;
	double currentLatitude;
	double currentLongitude;
	Location currentLocation;
	File root = Environment.getExternalStorageDirectory();
	String filepath="file:///"+root+"/Android/data/com.CylaRen/CylaRen/";

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		Log.d("hai", Build.ID);
       
       Display display = getWindowManager().getDefaultDisplay();
       int width = display.getWidth();
       int height = display.getHeight();
       
       
       Log.d("hai", width+"");
       Log.d("hai", height+"");
       DisplayMetrics dm = new DisplayMetrics();
       getWindowManager().getDefaultDisplay().getMetrics(dm);

       // Converts pixels to inches on each axis and takes the diagonal. For example, 1280x800 px
       // at 213 dpi gives sqrt(6.01² + 3.76²) ≈ 7.09 inches, which is above 7, so the title bar
       // stays.
       double x = Math.pow(width/dm.xdpi,2);
       double y = Math.pow(height/dm.ydpi,2);
       double screenInches = Math.sqrt(x+y);
       Log.d("hai", "Screen inches : " + screenInches);
       if(screenInches>7){

       }
       else{

      	 // requestWindowFeature has to run before setContentView, which is why this check comes
      	 // before the layout is inflated.
      	 requestWindowFeature(Window.FEATURE_NO_TITLE);
       }
		setContentView(R.layout.news);
		db = new DBAdapter(this);
		db.open();
		// Must follow setContentView because it calls findViewById. It also assigns the
		// progressbar field that the WebViewClient callbacks below read, so without it those
		// callbacks would dereference null.
		ShowProgressBar();
		Pagename  = this.getIntent().getStringExtra("pagename");
		wv=(WebView)findViewById(R.id.local);
		// These file-URL access settings exist only from API 16 on, so older devices skip them.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
			wv.getSettings().setAllowUniversalAccessFromFileURLs(false);
			wv.getSettings().setAllowFileAccessFromFileURLs(false);
		}
		wv.getSettings().setLoadWithOverviewMode(true);
		wv.getSettings().setUseWideViewPort(true);
		wv.setWebChromeClient(
				new WebChromeClient() {

					// Replaces the default JavaScript alert with a non-cancelable dialog. Pressing
					// OK calls result.confirm(), which lets the waiting script continue, and
					// returning true tells the WebView the alert has been handled.
					@Override
					public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
						
					
						new AlertDialog.Builder(OutSideLinks.this).setTitle("CylaRen").setIcon(R.drawable.logo)
						.setMessage(message)
						.setPositiveButton(android.R.string.ok,
								new DialogInterface.OnClickListener()  {
							public void onClick(DialogInterface dialog, int which) {
								result.confirm();
							}
						}).setCancelable(false).create().show();

						return true;
					};
				});
		WebSettings webSettings = wv.getSettings();
		wv.getSettings().setJavaScriptEnabled(true);
		wv.getSettings().setAppCacheMaxSize(12582912L);
		wv.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		webSettings.setDatabaseEnabled(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setBuiltInZoomControls(true);
		// The client is attached only after this call. Until the first callback arrives, the bar
		// made visible by ShowProgressBar stays shown.
		wv.loadUrl(Pagename);

		wv.setWebViewClient(new WebViewClient() {

			public void onPageStarted(WebView view, String url, Bitmap favicon) {


				super.onPageStarted(view, url, favicon);
				progressbar.setVisibility(View.VISIBLE);
			}
			public void onPageFinished(WebView view, String url) {

				super.onPageFinished(view, url);
				progressbar.setVisibility(View.GONE);
			}
			// Loads every clicked link into this same WebView, so navigation stays inside the
			// screen.
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) 
			{
				view.loadUrl(url);

				return super.shouldOverrideUrlLoading(view, url);
			}
		});

		HomeToolBtn=(ImageView)findViewById(R.id.home_tool_btn);
		HomeToolBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// NEW_TASK together with CLEAR_TASK clears the current task, so the started screen
				// becomes the only activity in it. The other toolbar buttons use the same flags
				// and animation.
				Intent home = new Intent(getApplicationContext(),CylaRen.class);
				home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(home);
				overridePendingTransition(R.anim.fade, R.anim.slide_up);
			}
		});


		SearchToolBtn =(ImageView)findViewById(R.id.search_tool_btn);
		SearchToolBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent callsearch = new Intent(getApplicationContext(),Search.class);
				callsearch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				callsearch.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				callsearch.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(callsearch);
				overridePendingTransition(R.anim.fade, R.anim.slide_up);

			}
		});

		SettingsToolBtn=(ImageView)findViewById(R.id.settings_tool_btn);
		SettingsToolBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent callsettings = new Intent(getApplicationContext(),Settings.class);
				callsettings.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				callsettings.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				callsettings.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(callsettings);
				overridePendingTransition(R.anim.fade, R.anim.slide_up);
			}
		});
		BookmarkToolBtn = (ImageView)findViewById(R.id.bookmark_tool_btn);
		BookmarkToolBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The bookmark tool button opens nothing and only shows a message.
				Toast.makeText(getApplicationContext(), "Option Not Available", 100).show();
			}
		});


		MapButton = (ImageView)findViewById(R.id.contact);
		MapButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent map = new Intent(getApplicationContext(),MapActivity.class);
				map.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				map.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				map.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(map);
				overridePendingTransition(R.anim.fade, R.anim.slide_up);
			}

		});

		NewsButton = (ImageView)findViewById(R.id.newsbtn);
		NewsButton.setOnClickListener(new View.OnClickListener() {
			private boolean wifi;
			@Override
			public void onClick(View v) {
				String newsurl = "http://www.news-portal.example/news/";
				// Only when Constant.isOnline reports a connection does it open a new instance of
				// this same activity with the news URL. After that it reloads the URL at the
				// current position of this WebView's back/forward list.
				wifi = Constant.isOnline(getApplicationContext());
				if(wifi){
					Intent intent = new Intent(getApplicationContext(), com.CylaRen.OutSideLinks.class);
					intent.putExtra("pagename",newsurl);
					startActivity(intent);
					overridePendingTransition(R.anim.fade, R.anim.slide_up);
					WebBackForwardList mWebBackForwardList = wv .copyBackForwardList();
					String historyUrl = mWebBackForwardList.getItemAtIndex(mWebBackForwardList.getCurrentIndex()) .getUrl();
					wv.loadUrl(historyUrl);
				}
				else{
			Toast.makeText(getApplicationContext(), "Please turn on your network connection", 1000).show();
				}
			}
		});
		JoinButton=(ImageView)findViewById(R.id.joinbtn);
		JoinButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Pagename = "Join_Mandate.html";
				boolean filecheckresult = checkfiles(Pagename);
				System.out.println("filecheckresutl"+filecheckresult);
				if(filecheckresult){
				Intent intent = new Intent(getApplicationContext(),com.CylaRen.NormalPage.class);
				intent.putExtra("pagename",filepath+Pagename);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				overridePendingTransition(R.anim.fade, R.anim.slide_up);
				WebBackForwardList mWebBackForwardList = wv .copyBackForwardList();
				String historyUrl = mWebBackForwardList.getItemAtIndex(mWebBackForwardList.getCurrentIndex()) .getUrl();
				wv.loadUrl(historyUrl);
				}
				else{
			Toast.makeText(getApplicationContext(), "Page not available", 100).show();
				}
			}
		});

		BookMarkListButton=(ImageView)findViewById(R.id.bookmarklistbtn);
		BookMarkListButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Queries the database on every click. An empty list shows a message instead of
				// opening Bookmarks.
				Bookmarklist = db.getBookMarks();
				if(Bookmarklist.isEmpty()){
					Toast.makeText(getApplicationContext(), "No BookMark List", 100).show();
				}
				else{
					Intent bookmarks = new Intent(getApplicationContext(),Bookmarks.class);
					bookmarks.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					bookmarks.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
					bookmarks.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(bookmarks);
					overridePendingTransition(R.anim.fade, R.anim.slide_up);
				}
			}

		});


	}

	/**
	 * Looks up the loading bar and makes it visible, keeping the reference in the field that the
	 * page callbacks reuse.
	 */
	private void ShowProgressBar() {

		progressbar = (ProgressBar)findViewById(R.id.progressBar_loading);
		progressbar.setVisibility(View.VISIBLE);
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Handles only ACTION_DOWN of the back key. It steps back in the WebView history when
		// possible and otherwise closes the activity, and returning true consumes the key. Every
		// other key goes to the superclass.
		if (event.getAction() == KeyEvent.ACTION_DOWN)
		{
			switch (keyCode)
			{
			case KeyEvent.KEYCODE_BACK:
				if ( wv.canGoBack() )
				{
					wv.goBack();
				}
				else
				{

					this. finish();
				}
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Closes the DBAdapter opened in onCreate before the activity is torn down.
		db.close();
		super.onDestroy();
	}

	/**
	 * Reports whether a file with exactly this name, compared case-sensitively, sits directly in
	 * the local pages folder. listFiles returns null when the folder is missing or is not a
	 * directory, and in that case the method returns false. The loop stops at the first match and
	 * also copies the result into fileresult.
	 */
	private boolean checkfiles(String pagename) {
		boolean found = false;
		System.out.println("Files in Folder : "+pagename);
		File folder = new File(root+"/Android/data/com.CylaRen/CylaRen/");
		File[] files = folder.listFiles();
		System.out.println(files);
        if(files != null){
		for ( File f : files )
		{
			System.out.println(f.getName());
			if(pagename.equals(f.getName())){
				System.out.println("equl");
				found = true;
				fileresult = found;
				break;
			}
		}
        }

		return found;
	}


}
