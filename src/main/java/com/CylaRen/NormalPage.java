/*
 * Shows one locally stored HTML page (or online link) in a WebView, with a toolbar that opens
 * other screens and saves bookmarks through DBAdapter. onCreate wires the buttons, configures the
 * WebView and loads the URL passed in the "pagename" extra. A WebViewClient then takes over every
 * link click. It routes each link by its last path segment to another activity, a dialer, a guide
 * dialog, an in-place load or an in-place load of a local file that checkfiles confirms exists.
 * Callbacks keep rewriting shared fields (Pagename, BookmarSTR, OnlineBookmarkpagename), so the
 * toolbar acts on whatever the latest callback stored. The adapter opened in onCreate is closed in
 * onDestroy.
 */
package com.CylaRen;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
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
import android.view.Window;
import android.webkit.JsResult;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.CylaRen.Activity.Videoview;
import com.CylaRen.GetterandSetterMethod.BookMarksItem;
import com.CylaRen.Map.MapActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NormalPage extends Activity implements GestureDetector.OnDoubleTapListener,
GestureDetector.OnGestureListener{
	Context mContext;
	/**
	 * Static, so it outlives this instance; downloaddocument overwrites it with the documents
	 * found for the current page just before starting ViewDocument.
	 */
	public static List<DocumentList> pagedocuments;
	private ProgressBar progressbar;
	DBAdapter db;
	/**
	 * Set to each URL as it starts loading; only logged when the back key navigates.
	 */
	private String Page_url;
	private SQLiteDatabase sqlitedatabase;
	private DBAdapter.DatabaseHelper databasehelper;
	StringTokenizer st;
	boolean fileresult;
	public static String lat = "";
	public static String lon = "";
	WebView wv;
	private String Title;
	private Dialog dialogbox;
	String Pagename;
	/**
	 * Overwritten by onPageStarted with every started URL, then read and possibly reduced to a
	 * file name by the bookmark button.
	 */
	private String BookmarSTR;
	/**
	 * Title of the last finished page, stored alongside online bookmarks.
	 */
	private String OnlineBookmarkpagename;
	private List<BookMarksItem> Bookmarklist;
	String PageURL;
	String gouurl;
	private ImageView HomeToolBtn;
	/**
	 * Scratch value holding the last URL segment computed in shouldOverrideUrlLoading, reused in
	 * the CS branch.
	 */
	String spliturl = "";
	File root = Environment.getExternalStorageDirectory();
	/**
	 * Prefix of every local page URL; it is stripped from URLs to get the bare file name that
	 * checkfiles compares against the folder listing.
	 */
	String filepath = "file:///"+ root+"/Android/data/com.CylaRen/CylaRen/";
	/**
	 * Prefix removed in the CS branch so only the content-set id remains.
	 */
	String Csfilepath = "file:///"+ root+"/Android/data/com.CylaRen/CylaRen/CS";
	/**
	 * Static list that downloaddocument appends every folder file name to; it is never cleared in
	 * this class, so repeated calls add the same names again.
	 */
	public static ArrayList<String> files = new ArrayList<String>();
	boolean result;
	private boolean filecheckresult;
	private ImageView SearchToolBtn;
	private ImageView SettingsToolBtn;
	private ImageView BookmarkToolBtn;
	private ImageView BookMarkListButton;
	private boolean online;
	private ImageView NewsButton;
	private ImageView JoinButton;
	private ImageView MapButton;
	/**
	 * X position of the last ACTION_DOWN seen by onTouch, compared on ACTION_UP.
	 */
	private float startX;
	/**
	 * Builds the whole screen in one pass: decide on the title bar, inflate the layout, open the
	 * database, wire toolbar buttons, configure the WebView, install the chrome client, touch
	 * handling and WebViewClient, and load the page from the "pagename" extra.
	 */
	@SuppressLint({ "SetJavaScriptEnabled", "SdCardPath",
		"NewApi" })
		@Override
		protected void onCreate(Bundle savedInstanceState) {
		

			super.onCreate(savedInstanceState);
			     Log.d("hai", Build.ID);
			  
			     // The diagonal in inches is the pixel size divided by dpi on each axis. For
			     // example, 1280x800 at 213 dpi gives 6.01 and 3.76 inches, sqrt(36.1 + 14.1) ≈
			     // 7.09, so that screen keeps its title bar.
			     Display display = getWindowManager().getDefaultDisplay();
			     int width  = display.getWidth();  // deprecated
			     int height = display.getHeight();  // deprecated
			     Log.d("hai", width+"");
			 	Log.d("hai", height+"");
			     
			    DisplayMetrics dm = new DisplayMetrics();
			    getWindowManager().getDefaultDisplay().getMetrics(dm);
			    double x = Math.pow(width/dm.xdpi,2);
			    double y = Math.pow(height/dm.ydpi,2);
			    double screenInches = Math.sqrt(x+y);
			    Log.d("hai", "Screen inches : " + screenInches);
					   // Only screens of 7 inches or less drop the title bar; requestWindowFeature
					   // has to run before setContentView or the platform rejects it.
					   if(screenInches > 7.0){
					   }
					   else{
						   requestWindowFeature(Window.FEATURE_NO_TITLE);
					   }
					   setContentView(R.layout.main);

	// gd receives this activity as both its gesture listener and its double-tap listener.
	gd = new GestureDetector(this);
			gd.setOnDoubleTapListener(this);
			db = new DBAdapter(this);
			db.open();
			// Pagename holds the full URL to load here; it is later overwritten with bare file
			// names by the link handler and the Join button.
			Pagename = getIntent().getStringExtra("pagename");
			System.out.println("Content Set Pagename : " + Pagename);
		
			/**
			 * Calling Home Class
			 * When Click Action Bar Image It Goes To Homepage 
			 * 
			 * **/
			HomeToolBtn = (ImageView)findViewById(R.id.home_tool_btn);
			// Each navigation button starts its screen with clear-top and clear-task flags and the
			// same fade/slide-up transition.
			HomeToolBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent Home = new Intent(getApplicationContext(),
							CylaRen.class);
					Home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					Home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
					startActivity(Home);
					overridePendingTransition(R.anim.fade, R.anim.slide_up);
				}
			});
			
			/**
			 * Calling Seach Class
			 * When Click Action Bar Image It Goes To Seach Page 
			 * 
			 * **/
			
			SearchToolBtn = (ImageView)findViewById(R.id.search_tool_btn);
			SearchToolBtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent callsearch = new Intent(getApplicationContext(), Search.class);
					callsearch.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					callsearch.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
					startActivity(callsearch);
					overridePendingTransition(R.anim.fade, R.anim.slide_up);
					
				}
			});
			
			/**
			 * Calling Setting Class
			 * When Click Action Bar Image It Goes To Setting Page 
			 * 
			 * **/
			SettingsToolBtn = (ImageView)findViewById(R.id.settings_tool_btn);
			SettingsToolBtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					Intent callsettings = new Intent(getApplicationContext(),
							Settings.class);
					callsettings.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					callsettings.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
					startActivity(callsettings);
					overridePendingTransition(R.anim.fade, R.anim.slide_up);
				}
			});
			
			BookmarkToolBtn = (ImageView)findViewById(R.id.bookmark_tool_btn);
			BookmarkToolBtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Reads the current bookmarks first so a duplicate name can be rejected with a
					// toast instead of stored twice.
					List<BookMarksItem> BookmarkList = db.getBookMarks();
					// Online handler pages are stored with the page title captured in
					// onPageFinished, not as a file name.
					if(BookmarSTR.contains("OutHandler.ashx")){
						if(BookmarkList.isEmpty()){
							db.insertonlinebookmark(BookmarSTR,OnlineBookmarkpagename);
									
						}else{
							if(!Constant.containsBookmarkWithName(BookmarkList, BookmarSTR)){
								db.insertonlinebookmark(BookmarSTR,OnlineBookmarkpagename);
							}else{
								Toast.makeText(
										getApplicationContext(),
										"Already Bookmarked", 1000).show();
							}
							
						}
						// Stops here so a handler URL never reaches the local-page insert below.
						return;
					}
					else{
					// Local pages are stored by file name only; for example, filepath +
					// "About.html" is stored as "About.html". Any other Pagename is stored as it
					// stands.
					if(Pagename.contains(filepath)){
						BookmarSTR = Pagename.replace(filepath,"");
					}else{
						BookmarSTR = Pagename;
					}
					}
					
					databasehelper = new DBAdapter.DatabaseHelper(NormalPage.this);
					sqlitedatabase = databasehelper.getWritableDatabase();
					sqlitedatabase = databasehelper.getReadableDatabase();
					databasehelper.close();
					// An empty list and a list without this name both lead to the same insert;
					// only a match shows the toast.
					if (BookmarkList.isEmpty()) {
						db.insertbookmark(BookmarSTR);
						
					} else {
						if (!Constant.containsBookmarkWithName(BookmarkList,
								BookmarSTR) ) {
							db.insertbookmark(BookmarSTR);
						
						}
						else {
							Toast.makeText(
									getApplicationContext(),
									"Already Bookmarked", 1000).show();
						}
					}
			}});
			MapButton = (ImageView)findViewById(R.id.contact);
			MapButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent map = new Intent(getApplicationContext(),
							MapActivity.class);
					map.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					map.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
					startActivity(map);
					overridePendingTransition(R.anim.fade, R.anim.slide_up);
				}
			});
			
			NewsButton = (ImageView)findViewById(R.id.newsbtn);
			NewsButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					// Opens the news link in OutSideLinks only when Constant.isOnline reports a
					// connection.
					String newsurl = "http://www.union.example/news/";	
					online = Constant.isOnline(getApplicationContext());
					if(online){
						Intent intent = new Intent(getApplicationContext(), OutSideLinks.class);
						intent.putExtra("pagename",newsurl);
						startActivity(intent);
						overridePendingTransition(R.anim.fade, R.anim.slide_up);
						// Reloads the WebView's current back/forward entry after starting the
						// other screen, so this page stays on the entry it already showed. The
						// same step follows most branches that hand a link to another activity.
						WebBackForwardList mWebBackForwardList = wv.copyBackForwardList();
						String historyUrl = mWebBackForwardList.getItemAtIndex(
						        mWebBackForwardList.getCurrentIndex()).getUrl();
						wv.loadUrl(historyUrl);
					}else{
						Toast.makeText(getApplicationContext(), "Please turn on your network connection", 1000).show();
					}
				}
			});
			
			
			JoinButton = (ImageView)findViewById(R.id.joinbtn);
			JoinButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					// The Join page opens only if a file with exactly this name exists in the
					// local folder; it is opened in a fresh NormalPage given the full file URL.
					Pagename = "Join_Mandate.html";
					filecheckresult = checkfiles(Pagename);
					System.out.println("filecheckresutl" + filecheckresult);
					if (filecheckresult) {
						Intent intent = new Intent(getApplicationContext(), NormalPage.class);
						intent.putExtra("pagename", filepath+Pagename);
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
						startActivity(intent);
						overridePendingTransition(R.anim.fade, R.anim.slide_up);
						WebBackForwardList mWebBackForwardList = wv.copyBackForwardList();
						String historyUrl = mWebBackForwardList.getItemAtIndex(
						        mWebBackForwardList.getCurrentIndex()).getUrl();
						wv.loadUrl(historyUrl);
					} else {
						Toast.makeText(getApplicationContext(),
								"Page not available", 100).show();
					}
				}
			});
			
			BookMarkListButton = (ImageView)findViewById(R.id.bookmarklistbtn);
			BookMarkListButton.setOnClickListener(new View.OnClickListener() {
				
				
				
				@Override
				public void onClick(View v) {
					 // Bookmarks opens only when the database holds at least one entry; otherwise
					 // a toast is shown.
					 Bookmarklist= db.getBookMarks();
					 if(Bookmarklist.isEmpty()){
						 Toast.makeText(getApplicationContext(), "No BookMark List",100).show();
					 }else{
					
					Intent bookmarks = new Intent(getApplicationContext(),
							Bookmarks.class);
					bookmarks.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					bookmarks.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
					startActivity(bookmarks);
					overridePendingTransition(R.anim.fade, R.anim.slide_up);
					 }
				}
			});
			
			// The bar is shown before the first load and hidden when progress reaches 100 or the
			// page finishes.
			ShowProgressBar();
			wv = (WebView) findViewById(R.id.local);
			WebSettings settings1 = wv.getSettings();
			wv.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				// On API 16 and later, pages loaded from file URLs are denied universal access to
				// other origins.
				wv.getSettings().setAllowUniversalAccessFromFileURLs(false);
			}
			/**
			 * Hiding the built-in Zoom In,Zoom Out Controls
			 * 
			 * **/
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				wv.getSettings().setBuiltInZoomControls(false);
				wv.getSettings().setDisplayZoomControls(false);
			}
			
			
			wv.getSettings().setLoadWithOverviewMode(true);
			wv.getSettings().setUseWideViewPort(true);
			
			/**
			 * Enabling the JavaScript COntrol
			 * By this method Javascript should be enabled
			 * **/
			wv.getSettings().setJavaScriptEnabled(true);
			
		
			settings1.setDomStorageEnabled(true);
			// 8 * 1024 * 1024 = 8388608 bytes of application cache.
			wv.getSettings().setAppCacheMaxSize(8 * 1024 * 1024);
			wv.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
			settings1.setRenderPriority(WebSettings.RenderPriority.HIGH);
			settings1.setDatabaseEnabled(true);
			// Web SQL storage is kept in the app's own databases directory.
			wv.getSettings().setDatabasePath(
					"/data/data/" + wv.getContext().getPackageName()
							+ "/databases/");
			
			/**
		      * Setting the User Agent String
		      * Making The Agent name As Iphone
		     *
		     * **/
			wv.getSettings().setUserAgentString(
					"Mozilla/5.0 (iPhone; U; CPU like Mac OS X; en)" +
							" AppleWebKit/420+ (KHTML, like Gecko)" +
							" Version/3.0 Mobile/1A543a Safari/419.3");
			final Activity page = NormalPage.this;
			wv.setWebChromeClient(new WebChromeClient() {
				// WebView reports 0-100 and the window progress range is 0-10000, so each step is
				// scaled by 1000; 50 becomes 5000.
				public void onProgressChanged(WebView view, int progress) {
					page.setProgress(progress * 1000);
					if (progress  >= 100) {
						progressbar.setVisibility(View.GONE);
					}
					super.onProgressChanged(view, progress);
					/**
					 * On Zoom Out,Zoom In According To screen, Page should be
					 * loaded
					 * 
					 * **/
					wv.getSettings().setLoadWithOverviewMode(true);
					wv.getSettings().setUseWideViewPort(true);
					wv.getSettings().setSupportZoom(false);
				}
				// Replaces the page's alert() with an app dialog. Returning true tells WebView the
				// alert is handled. The dialog can't be cancelled, so the only way out is OK,
				// which calls result.confirm() and lets the page's script continue.
				public boolean onJsAlert(WebView view, String url, String message,final JsResult result)
		        {
		            new AlertDialog.Builder(NormalPage.this)
		            .setTitle("CylaRen")
		            .setIcon(R.drawable.logo)
		            .setMessage(message)
		            .setPositiveButton(android.R.string.ok,
		                    new DialogInterface.OnClickListener() 
		                    {
		                        public void onClick(DialogInterface dialog, int which) 
		                        {
		                            result.confirm();
		                        }
		                    })
		            .setCancelable(false)
		            .create()
		            .show();

		            return true;
		        };
			});
			// A separate detector for WebView touches; a double tap only sets the result field to
			// false and reports the event as handled.
			GestureDetector.SimpleOnGestureListener simpleOnGestureListener = new GestureDetector.SimpleOnGestureListener() {
				
				public boolean onDoubleTap(MotionEvent e) {
					result = false;
					Log.d("**APP**", "Double Tap event");
					return true;
				}

				@Override
				public boolean onDown(MotionEvent e) {
					return false;
				}
			};
			// Long press is disabled so a held finger produces no extra gesture events from this
			// detector.
			final GestureDetector gestureDetector = new GestureDetector(simpleOnGestureListener);
			gestureDetector.setIsLongpressEnabled(false);
			// Each touch is first passed to the activity's onTouchEvent. When doubletab is set,
			// all touches are consumed; otherwise a gesture this detector handles, such as a
			// double tap, is consumed and the WebView does not see it.
			wv.setOnTouchListener(new View.OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					onTouchEvent(event);
					if(doubletab){
						return true;
					}
					return gestureDetector.onTouchEvent(event);
				}
			});

			wv.loadUrl(Pagename);
			wv.setWebViewClient(new WebViewClient() {
				
				// Records each starting URL for the back key and the bookmark button, and shows
				// the progress bar again.
				@Override
				public void onPageStarted(WebView view, String url,
						Bitmap favicon) {
					super.onPageStarted(view, url, favicon);
					ShowProgressBar();
					System.out.println("url" + url);
					Page_url = url;
					BookmarSTR = url;
				}

				// Hides the bar and saves the title for online bookmarks.
				public void onPageFinished(WebView view, String url) {
					progressbar.setVisibility(View.GONE);
					System.out.println("Title : " + view.getTitle());
					OnlineBookmarkpagename = view.getTitle();
				}

				@SuppressLint("NewApi")
				@Override
				public boolean shouldOverrideUrlLoading(WebView wView, String url) {
					online = haveNetworkConnection();
					PageURL = url;
					System.out.println("outhandlerurl" + url);
					// The loop leaves spliturl holding the last "/" segment. split drops trailing
					// empty strings, so "a/b/" yields "b".
					st = new StringTokenizer(PageURL, "/");
					String[] urlparts = url.split("/");
					for (int i = 0; i < urlparts.length; i++) {
						spliturl = urlparts[i];
					}
					/**
	            	 * Replacing %20 in the page name with a space
	            	 * 
	            	 * **/
					Pagename = spliturl.replaceAll("%20", " ");
					System.out.println("Pagename" + Pagename);
					// Handler links are tested on the full URL and sent to Dsection only when
					// haveNetworkConnection finds a connected Wi-Fi or mobile network.
					if(url.contains("OutHandler.ashx")){
					    System.out.println("WIFI" + online);
						if(online){
						Intent i = new Intent(getApplicationContext(),Dsection.class);
						i.putExtra("pagename", url);
						startActivity(i);
						overridePendingTransition(R.anim.fade, R.anim.slide_up);
						WebBackForwardList mWebBackForwardList = wv.copyBackForwardList();
						String historyUrl = mWebBackForwardList.getItemAtIndex(
						        mWebBackForwardList.getCurrentIndex()).getUrl();
						wv.loadUrl(historyUrl);
						}else{
							Toast.makeText(
									getApplicationContext(),
									"Please turn on your network connection", 1000)
									.show();
						}
					}
					else if(Pagename.contains(".mp4")){
						Intent i = new Intent(getApplicationContext(),
								Videoview.class);
						i.putExtra("pagename", Pagename);
						startActivity(i);
						overridePendingTransition(R.anim.fade, R.anim.slide_up);
						WebBackForwardList mWebBackForwardList = wv.copyBackForwardList();
						String historyUrl = mWebBackForwardList.getItemAtIndex(
						        mWebBackForwardList.getCurrentIndex()).getUrl();
						wv.loadUrl(historyUrl);
					} else if(Pagename.contains(".mp3")){
						Intent i = new Intent(getApplicationContext(),
								MediaPlayerExampleActivity.class);
						i.putExtra("pagename", Pagename);
						startActivity(i);
						overridePendingTransition(R.anim.fade, R.anim.slide_up);
						WebBackForwardList mWebBackForwardList = wv.copyBackForwardList();
						String historyUrl = mWebBackForwardList.getItemAtIndex(
						        mWebBackForwardList.getCurrentIndex()).getUrl();
						wv.loadUrl(historyUrl);
					} else if (Pagename.startsWith("CS")) {
						System.out.println("pagename con" + Pagename);
						String[] urlparts1 = url.split("_");
						for (int i = 0; i < urlparts1.length; i++) {
							spliturl = urlparts1[0];
						}
						/**
		            	 * Removing the content set file path to get the id
		            	 * 
		            	 * **/
						String contentset_id = spliturl.replaceAll(Csfilepath,
								"");
						System.out.println("contentsetid"
								+ contentset_id.substring(2));
						Intent i = new Intent(getApplicationContext(),
								ViewContentset.class);
						i.putExtra("contentsetid",contentset_id);
						startActivity(i);
						overridePendingTransition(R.anim.fade, R.anim.slide_up);
						WebBackForwardList mWebBackForwardList = wv.copyBackForwardList();
						String historyUrl = mWebBackForwardList.getItemAtIndex(
						        mWebBackForwardList.getCurrentIndex()).getUrl();
						wv.loadUrl(historyUrl);
				
					} else if (Pagename.startsWith("CS")) {
						StringTokenizer st1 = new StringTokenizer(Pagename, "_");
						String val = null;
						while (st1.hasMoreElements()) {
							val = st1.nextToken();
						}
						System.out.println(val);
						String contentset_id = val.substring(2);
						System.out.println("contentsetid" + contentset_id);
						Intent i = new Intent(getApplicationContext(),
								ViewContentset.class);
						i.putExtra("contentsetid", contentset_id);
						startActivity(i);
						overridePendingTransition(R.anim.fade, R.anim.slide_up);
					} else if (Pagename.startsWith("STF")) {
						if (Pagename.equals("STF_CamdenCrawlIndex.html")) {
							Intent i = new Intent(getApplicationContext(),
									StaticForm.class);
							startActivity(i);
							overridePendingTransition(R.anim.fade,
									R.anim.slide_up);
						}

						JavaScriptInterface myJavaScriptInterface = new JavaScriptInterface(
								mContext);
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
							wv.getSettings().setAllowUniversalAccessFromFileURLs(false);
						}
						/**
						 * Hiding the built-in Zoom In,Zoom Out Controls
						 * 
						 * * *
						 */
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
							wv.getSettings().setBuiltInZoomControls(false);
							wv.getSettings().setDisplayZoomControls(false);
						}

						/** To Set the Zoom Out and In Controls to Auto * */
						wv.getSettings().setLoadWithOverviewMode(true);
						wv.getSettings().setUseWideViewPort(true);
						wv.addJavascriptInterface(myJavaScriptInterface, "staticform");
						wView.loadUrl(url);
					} else if (Pagename.startsWith("PUI")) {
						ShowAlertDialgoWebView(Pagename);
						WebBackForwardList mWebBackForwardList = wv.copyBackForwardList();
						String historyUrl = mWebBackForwardList.getItemAtIndex(
						        mWebBackForwardList.getCurrentIndex()).getUrl();
						wv.loadUrl(historyUrl);
					} else if (Pagename.startsWith("tel:")) {
						Intent i = new Intent(Intent.ACTION_DIAL);
						i.setData(Uri.parse(Pagename));
						startActivity(i);
						WebBackForwardList mWebBackForwardList = wv.copyBackForwardList();
						String historyUrl = mWebBackForwardList.getItemAtIndex(
						        mWebBackForwardList.getCurrentIndex()).getUrl();
						wv.loadUrl(historyUrl);
					} else if (url.contains("youtube")) {
						if(online){
						wView.loadUrl(url);
						}else{
							Toast.makeText(
									getApplicationContext(),
									"Please turn on your network connection", 1000)
									.show();
							
								WebBackForwardList mWebBackForwardList = wView.copyBackForwardList();
								String historyUrl = mWebBackForwardList.getItemAtIndex(
								        mWebBackForwardList.getCurrentIndex()).getUrl();
								wView.loadUrl(historyUrl);
							
						}
					}else if (url.contains(filepath)) {
						Pagename = url.replaceAll(filepath, "");
						System.out.println("After Replace : " + Pagename);
						filecheckresult = checkfiles(Pagename);
						System.out.println("filecheckresutl"
								+ filecheckresult);
						if (filecheckresult) {
							wView.loadUrl(filepath + Pagename);
						} else {
							Toast.makeText(getApplicationContext(),
									"Page not available", 1000).show();

						}

					}else {
					// Any other link loads in place only with a network connection.
					if(online){
						wView.loadUrl(url);
				}
				else{
					Toast.makeText(getApplicationContext(), "Please turn on your network connection", 1000).show();
				}
					}
					return true;
				}
			});
		} 
	/**
	 * Returns true only when a file in the local page folder has exactly this name, compared
	 * case-sensitively. A missing or unlistable folder gives a null listing and thus false.
	 * fileresult is set on a match but not reset here.
	 */
	public boolean checkfiles(String pagename) {
		System.out.println("Files in Folder : " + pagename);

		File f1 = new File(root
						+ "/Android/data/com.CylaRen/CylaRen/");

		File[] files = f1.listFiles();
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
		}
		return false;
	}
	/**
	 * Object exposed to page scripts as "staticform"; the constructor stores the given context in
	 * the activity's mContext field.
	 */
	public class JavaScriptInterface {
		JavaScriptInterface(Context c) {
			mContext = c;
		}

		/**
		 * Called from page JavaScript, whose bridge calls run off the UI thread, so all work is
		 * posted with runOnUiThread. Fields are checked in a fixed order, and the first empty or
		 * invalid one shows its toast and stops the save.
		 */
		@android.webkit.JavascriptInterface
		public void passvalue(String jobnumber, String jobtitle, String reprint,
				String previousjobnumber, String size, String portalite,
				String pagecount, String colours, String pageweight,
				String pepartype, String finish, String perforation,
				String stitched, String perfectbound, String quality,
				String deliveryaddress, String deliverydate, String anyotherinfo) {
			runOnUiThread(new Runnable() {
				public void run() {

			String JobTitle = jobtitle.toString();
			String Reprint = reprint.toString();
			String Size = size.toString();
			String Portalite = portalite.toString();
			String PageCount = pagecount.toString();
			String Quality = quality.toString();
			String DeliveryAddress = deliveryaddress.toString();
			if (jobnumber.equals("")) {
				Toast.makeText(getApplicationContext(),
						"Please enter jobnumber", 1000).show();
			} else if (JobTitle.equals("")) {
				Toast.makeText(getApplicationContext(), "Please enter jobtitle",
						1000).show();
			} else if (Reprint.equals("")) {
				Toast.makeText(getApplicationContext(), "Please enter reprint",
						1000).show();

			} else if (Size.equals("")) {
				Toast.makeText(getApplicationContext(), "Please enter size",
						1000).show();
			} else if (Portalite.equals("")) {
				Toast.makeText(getApplicationContext(),
						"Please choose portalite or landscape", 1000).show();
			} else if (PageCount.equals("")) {
				Toast.makeText(getApplicationContext(),
						"Please enter pagecount", 1000).show();
			} else if ((!pagecount.matches("(^([0-9]{0,9})?)(\\.[0-9]{0,1})?$"))) {
				Toast.makeText(getApplicationContext(), "Invalid Pagecount",
						1000).show();
			} else if (Quality.equals("")) {
				Toast.makeText(getApplicationContext(),
						"Please enter the quantity", 1000).show();
			} else if ((!quality.matches("(^([0-9]{0,9})?)(\\.[0-9]{0,1})?$"))) {
				Toast.makeText(getApplicationContext(), "Invalid Quantity",
						1000).show();
			} else if (DeliveryAddress.equals("")) {
				Toast.makeText(getApplicationContext(),
						"Please enter deliveryaddress", 1000).show();
			} else {
				// Only after every check passes is the row written through the activity's database
				// adapter.
				db.insertfeedback(jobnumber, jobtitle, reprint,
						previousjobnumber, size, portalite, pagecount, colours,
						pageweight, pepartype, finish, perforation, stitched,
						perfectbound, quality, deliveryaddress, deliverydate,
						anyotherinfo);
				// After saving, the page goes back one history entry. Math.max keeps the index at
				// 0 or above, so index 3 loads entry 2 and index 0 reloads entry 0.
				WebBackForwardList mWebBackForwardList = wv.copyBackForwardList();
				String historyUrl = mWebBackForwardList.getItemAtIndex(
				        Math.max(mWebBackForwardList.getCurrentIndex() - 1, 0)).getUrl();
				wv.loadUrl(historyUrl);

			}
				}
			});
		}
	}

	/**
	 * Shows a local guide page in a non-cancellable dialog, so only the close button dismisses it.
	 * The title is derived from the file name and the page is loaded from filepath.
	 */
	protected void ShowAlertDialgoWebView(String pagename) {
		String loadpagename = pagename;
		dialogbox = new Dialog(this, R.style.Theme_Dialog);
		dialogbox.setContentView(R.layout.alertdialogwebview);
		if (pagename.startsWith("PUI")) {
			String line = pagename;
			// Matches "PUI", two to six digits and "_" anywhere in the name. For example,
			// "PUI1234_Getting_Started.html" becomes "Getting_Started.html", then the title "Guide
			// - Getting Started".
			String pattern = "PUI[0-9]{2,6}" + "_";

			/** Create a Pattern object * */
			Pattern r = Pattern.compile(pattern);
			/** Now create matcher object. * */
			Matcher m = r.matcher(line);
			if (m.find()) {
				System.out.println("Found value: " + m.group(0));
				pagename = pagename.replace(m.group(0), "");
			}
			Title = pagename;
		}
		Title = Title.replace(".html", "");
		Title = Title.replace("_", " ");
		dialogbox.setCancelable(false);
		TextView Titlename = (TextView) dialogbox.findViewById(R.id.titlepagename);
		Titlename.setText("Guide - "+Title);
		ImageView dialogcloseButton = (ImageView) dialogbox.findViewById(R.id.alertclosebtn);
		@SuppressWarnings("deprecation")
		WebView alertwebview = (WebView) dialogbox
				.findViewById(R.id.webview);
		alertwebview.getSettings().setBuiltInZoomControls(true);
		alertwebview.getSettings().setDisplayZoomControls(true);
		
		WebSettings settings1 = alertwebview.getSettings();
		settings1.setRenderPriority(WebSettings.RenderPriority.HIGH);
		settings1.setDomStorageEnabled(true);
		alertwebview.getSettings().setLoadWithOverviewMode(true);
		alertwebview.getSettings().setUseWideViewPort(true);
		alertwebview.getSettings().setJavaScriptEnabled(true);
		// 12 * 1024 * 1024 bytes of application cache for the dialog's WebView; unlike the main
		// view, it keeps zoom controls.
		alertwebview.getSettings().setAppCacheMaxSize(12 * 1024 * 1024);
		alertwebview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		alertwebview.getSettings().setSupportZoom(true);
		settings1.setDatabaseEnabled(true);
		alertwebview.getSettings().setDatabasePath(
				"/data/data/" + alertwebview.getContext().getPackageName()
						+ "/databases/");
		alertwebview
				.getSettings()
				.setUserAgentString(
						"Mozilla/5.0 (iPhone; U; CPU like Mac OS X; en) AppleWebKit/420+ (KHTML, like Gecko) Version/3.0 Mobile/1A543a Safari/419.3");
		// Loads the unmodified name, so the dialog shows the actual file while only the title is
		// cleaned up.
		alertwebview.loadUrl(filepath + loadpagename);
		dialogcloseButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialogbox.dismiss();
			}} );
		dialogbox.show();
	}

	GestureDetector gd;
	/**
	 * Read by the WebView touch listener; while true, every touch on the WebView is consumed.
	 */
	boolean doubletab = false;

	// Function to handle the touch screen Single-tap events.
	public boolean onSingleTapConfirmed(MotionEvent e) {
		return true;
	}

	// Function to handle the touch screen Double-tap events.
	@Override
	public boolean onDoubleTap(MotionEvent arg0) {
		if (this.doubletab) {
			this.doubletab = true;
		}
		return true;
	}

	public boolean onDoubleTapEvent(MotionEvent e) {
		if (this.doubletab) {
			this.doubletab = true;
			System.out.println(this.doubletab);
		}
		return true;
	}

	public boolean onDown(MotionEvent arg0) {
		return false;
	}

	/**
	 * Reports a fling for single-finger swipes that move more than 100 px at over 800 px/s. A left
	 * or right swipe always counts. A downward swipe counts anywhere, while an upward swipe counts
	 * only when the scroll position reaches scale * (contentHeight - height), the bottom of the
	 * page. Multi-touch returns false, and any exception leaves the result false.
	 */
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		boolean result = false;
		if ((e1 != null) && (e2 != null)) {
			if ((e1.getPointerCount() > 1) || (e2.getPointerCount() > 1)) {
				return false;
			}

			try {
				if ((e1.getX() - e2.getX() > 100.0F)
						&& (Math.abs(velocityX) > 800.0F)) {
					result = true;
				} else {
					if ((e2.getX() - e1.getX() > 100.0F)
							&& (Math.abs(velocityX) > 800.0F)) {
						
						System.out.println("Jordan Sample");
						result = true;
					} else {
						if (((e1.getY() - e2.getY() > 100.0F)
								&& (Math.abs(velocityY) > 800.0F) && this.wv
								.getScrollY() >= this.wv.getScale()
								* (this.wv.getContentHeight() - this.wv
										.getHeight()))
								|| ((e2.getY() - e1.getY() > 100.0F) && (Math
										.abs(velocityY) > 800.0F))) {
							result = true;
						}
					}
				}
			} catch (Exception e) {
			}
		}
		return result;
	}

	// Function for LongPress Event.
	public void onLongPress(MotionEvent e) {
		System.out.println("I am pressing long time");
	}

	// Function for Scroll Event.
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	// Function for singletap event.
	public boolean onSingleTapUp(MotionEvent e) {
		return true;
	}

	public void onShowPress(MotionEvent e) {
	}

	/**
	 * Scans every network the ConnectivityManager lists and returns true if one named WIFI or
	 * MOBILE is connected; other network types are not counted.
	 */
	private boolean haveNetworkConnection() {
		boolean haveConnectedWifi = false;
		boolean haveConnectedMobile = false;

		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo[] netInfo = cm.getAllNetworkInfo();
		for (NetworkInfo ni : netInfo) {
			if (ni.getTypeName().equalsIgnoreCase("WIFI"))
				if (ni.isConnected())
					haveConnectedWifi = true;
			if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
				if (ni.isConnected())
					haveConnectedMobile = true;
		}
		return haveConnectedWifi || haveConnectedMobile;
	}
	/**
	 * Looks the bar up again on each call and makes it visible; it is also the step that sets the
	 * progressbar field the chrome client uses.
	 */
	private void ShowProgressBar() {
		progressbar = (ProgressBar) findViewById(R.id.progressBar_loading);
		progressbar.setVisibility(View.VISIBLE);
	}
	 public boolean onCreateOptionsMenu(Menu menu) {
         MenuInflater inflater = getMenuInflater();
         inflater.inflate(R.menu.mainmenu, menu);
         return true;
}
	 @Override
     public boolean onOptionsItemSelected(MenuItem item) {
        // Only the download item has an action; every selection still returns true as handled.
        switch (item.getItemId()) {
        case R.id.download: 
        	downloaddocument();
                break;
        default:
                break;
        }
        return true;
}
	@SuppressLint("InlinedApi")
	private void downloaddocument() {
		// StringTokenizer skips empty tokens, so val ends up as the last non-empty "/" segment of
		// the current URL, then %20 is decoded as in the link handler.
		StringTokenizer st = new StringTokenizer(wv.getUrl(), "/");
		String val = null;
		while (st.hasMoreElements()) {
			val = st.nextToken();
		}
		File file = new File(root
				+ "/Android/data/com.CylaRen/CylaRen/");
		File[] list = file.listFiles();
		if (list != null) {
			for (int i = 0; i < list.length; i++) {
				files.add(list[i].getName());
			}
		}
		Pagename = val.replaceAll("%20", " ");
		System.out.println("Pagename" +Pagename);
		db = new DBAdapter(this);
		db.open();
		// A fresh adapter is opened to look up documents for this page name; ViewDocument opens
		// only if the list is non-empty.
		pagedocuments = db.getallpagedocuments(Pagename);
		System.out.println("Document Name : " + pagedocuments);
		if(pagedocuments.isEmpty()){
			Toast.makeText(getApplicationContext(), "There is no download in this page", 1000).show();
		}else{
		Intent intent = new Intent(getApplicationContext(), ViewDocument.class);
		intent.putExtra("pagename",Pagename);
		startActivity(intent);
		overridePendingTransition(R.anim.fade, R.anim.slide_up);
	}}
	 // Handle the back button when used for navigation in the web view
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Back walks the WebView history while there is one; once it can't go back, the default
	    // handling applies.
	    if ((keyCode == KeyEvent.KEYCODE_BACK) && wv.canGoBack()) {
	        System.out.println(Page_url);
	        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
	        wv.getSettings().setAllowUniversalAccessFromFileURLs(false);
	        }
	        wv.goBack();
	            return true;
	    }
	    return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// Closes the adapter opened in onCreate, the last one assigned to db.
		db.close();
		super.onDestroy();
	}

	/**
	 * ACTION_DOWN stores the X position, and ACTION_UP compares it to log the swipe direction; for
	 * example, a start of 300 and an end of 120 is a leftward move. Every event is reported as
	 * handled.
	 */
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			startX = event.getX();
			break;
		}
		case MotionEvent.ACTION_UP: {
			float currentX = event.getX();
			if (startX > currentX) {
				System.out.println("Jordan In front");
			}
			if (startX < currentX) {
				System.out.println("Jordan In Back");
			}
			break;
		}
		}
		return true;
	}
}
