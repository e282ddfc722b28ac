/*
 * Shows one locally stored HTML page in a WebView and turns link clicks into app navigation. The
 * page is a file in the app folder on external storage, named by the "pagename" intent extra.
 * onCreate opens the database, wires the toolbar buttons, configures the WebView and loads the
 * page. MyWebClient.shouldOverrideUrlLoading routes each clicked link by its last path segment to
 * another activity, a dialog or the dialer, then reloads the current history entry. The
 * "staticform" JavaScript bridge checks form fields and stores a complete submission through the
 * same database, and gesture callbacks decide which touches the WebView still receives. Pagename,
 * Page_url and the static wv are shared and overwritten by many of these paths, so their values
 * depend on the order of user actions.
 */
package com.CylaRen.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Menu;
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

import com.CylaRen.Bookmarks;
import com.CylaRen.Constant;
import com.CylaRen.DBAdapter;
import com.CylaRen.DocumentList;
import com.CylaRen.GetterandSetterMethod.BookMarksItem;
import com.CylaRen.CylaRen;
import com.CylaRen.Map.MapActivity;
import com.CylaRen.MediaPlayerExampleActivity;
import com.CylaRen.NormalPage;
import com.CylaRen.OutSideLinks;
import com.CylaRen.PageList;
import com.CylaRen.R;
import com.CylaRen.Search;
import com.CylaRen.Settings;
import com.CylaRen.StaticForm;
import com.CylaRen.ViewContentset;
import com.CylaRen.ViewDocument;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Implements both gesture listener interfaces so the activity-level detector gd can deliver double
 * taps, flings and other gestures to this activity's own methods.
 */
public class BookMarkView extends Activity implements GestureDetector.OnDoubleTapListener,GestureDetector.OnGestureListener{
    private ImageView HomeToolBtn;
    private ImageView SearchToolBtn;
    private ImageView SettingsToolBtn;
    private ImageView BookmarkToolBtn;
    private ImageView CPGSToolBtn;
    private ImageView MedicationToolBtn;
    private ImageView InformationToolBtn;
    private ImageView DownloadToolBtn;
    private ImageView NewsButton;
    private ImageView JoinButton;
    private ImageView BookMarkListButton;
    private ImageView BookMarkListToolBtn;
    private ImageView MapButton;
    /**
     * Refilled from the database each time the bookmark list button is tapped, and only used to
     * decide whether the list screen is opened.
     */
    private List<BookMarksItem> Bookmarklist;
    Context mContext;
    private float startX;
    public static List<DocumentList> pagedocuments=null;
	@SuppressWarnings("deprecation")
	WebSettings.ZoomDensity[] zd;
	ProgressBar progressbar;

    DBAdapter.DatabaseHelper databasehelper;

    List<PageList> allpages;
    List<PageList> contetset_pages;

    Activity activity;

    /**
     * Refreshed from Constant.isOnline just before each action that needs the network, so it never
     * carries an earlier connectivity result into a later decision.
     */
    boolean online;
    protected static final String DEBUG_TAG = null;
    private String con_Pageurl;

    private String spliturl;
    boolean result;
    /**
     * While true, the WebView touch listener consumes every event and skips the local gesture
     * detector, so the page receives no touches.
     */
    boolean doubletab = false;
    /**
     * Set to true by checkfiles on a match and not reset by any method here.
     */
    private boolean fileresult;

    /**
     * Holds the page name from the launching intent; the bookmark button stores this value, not
     * the current Pagename.
     */
    private String BookmarSTR;

    File root = Environment.getExternalStorageDirectory();
    /**
     * File URL prefix of the app's page folder; page names are appended to it directly, which is
     * why it ends with a slash.
     */
    String filepath = "file:///"+root+"/Android/data/com.CylaRen/CylaRen/";
    private String Title;
    String Pagename;
    /**
     * Appended to by every DocumentDownload call with all file names in the app folder; this class
     * never clears it.
     */
    public static ArrayList<String> files = new ArrayList<String>();
    private Dialog dialogbox;
    /**
     * Static, so it can be reached without an instance of this activity; each onCreate replaces it
     * with the WebView from the new layout.
     */
    public static WebView wv;
    DBAdapter db;

    /**
     * Activity-level detector whose callbacks are this class's own gesture methods; onTouchEvent
     * feeds it, including the events forwarded from the WebView.
     */
    GestureDetector gd;
    String Isstatic;
    /**
     * Updated by MyWebClient.onPageStarted to the URL that began loading; the download menu item
     * reads it.
     */
    String Page_url;
    /**
     * Prefix removed from a content-set link to leave only its id; it ends in "CS", so the id is
     * what follows those letters.
     */
    String Csfilepath = "file:///"+root+"/Android/data/com.CylaRen/CylaRen/CS";

    String contentset_id;

    List<PageList> content_set;
    List<PageList> contentsetid;

    /*
     * Works out the screen size in inches and hides the title bar on screens of 7 inches or less.
     * Home, Search, Settings and Map buttons navigate to those divisions.
     * Addtobookmark adds the current page name to the database (Bookmarks).
     * BookMarkList shows the saved bookmarks in a list.
     * News opens the news web page and Join opens the join form page.
     */

    @SuppressLint("SetJavaScriptEnabled") @SuppressWarnings({ "deprecation" })
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.d("hai", Build.ID);

        // Raw pixel size of the default display, read with the deprecated getters and later
        // divided by the density values.
        Display display = getWindowManager().getDefaultDisplay();
        int width = display.getWidth();  // deprecated
        int height = display.getHeight();  // deprecated

        Log.d("hai", "" + width);
        Log.d("hai", "" + height);


        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Pixels divided by dots per inch give the physical width and height in inches; the
        // diagonal is sqrt(w² + h²).
        double x = Math.pow(width/dm.xdpi,2);
        double y = Math.pow(height/dm.ydpi,2);
        // Example: 1280 x 800 pixels at 213 dpi on both axes gives about 6.01 and 3.76 inches,
        // squares 36.1 and 14.1, and a diagonal near 7.09, so the title bar is kept.
        double screenInches = Math.sqrt(x+y);


        Log.d("hai", "Screen inches : " + screenInches);

        // Only screens of 7 inches or less lose the title bar; requestWindowFeature has to run
        // before setContentView below or the window feature is rejected.
        if(screenInches>7){

        }else{
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }




        setContentView(R.layout.main);

        // The one-argument constructor takes this activity as the OnGestureListener, so onFling,
        // onScroll and the others below receive its gestures.
        gd = new GestureDetector(this);
        // Set the gesture detector as the double tap
        // listener.
        gd.setOnDoubleTapListener(this);

        // The opened adapter is kept for the activity's lifetime and used by the bookmark buttons,
        // the download item and the form bridge.
        db = new DBAdapter(this);
        db.open();

        // A file name relative to filepath; later link clicks, the Join button and
        // DocumentDownload overwrite this field.
        Pagename  = getIntent().getStringExtra("pagename");

        HomeToolBtn = (ImageView) findViewById(R.id.home_tool_btn);
        // Home, Search, Settings and Map each start their screen with the clear-task and clear-top
        // flags and the same fade and slide-up transition.
        HomeToolBtn.setOnClickListener(new View.OnClickListener() { // Home button is used for navigating to the Home page
            @Override
            public void onClick(View v){
                Intent callhome = new Intent(getApplicationContext(), CylaRen.class);
                callhome.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                callhome.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(callhome);
                overridePendingTransition(R.anim.fade, R.anim.slide_up);

            }
        });
        SearchToolBtn = (ImageView) findViewById(R.id.search_tool_btn);
        SearchToolBtn.setOnClickListener(new View.OnClickListener() {//Search button is used for navigating to Search page
            @Override
            public void onClick(View v) {
                Intent callsearch = new Intent(getApplicationContext(), Search.class);
                callsearch.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                callsearch.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(callsearch);
                overridePendingTransition(R.anim.fade, R.anim.slide_up);
            }
        });
        SettingsToolBtn = (ImageView) findViewById(R.id.settings_tool_btn);
        SettingsToolBtn.setOnClickListener(new View.OnClickListener() {//Setting button is used for navigating to Setting View page
            @Override
            public void onClick(View v) {
                Intent callsettings = new Intent(getApplicationContext(), Settings.class);
                callsettings.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                callsettings.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(callsettings);
                overridePendingTransition(R.anim.fade, R.anim.slide_up);
            }
        });
        BookmarkToolBtn = (ImageView) findViewById(R.id.bookmark_tool_btn);
        BookmarkToolBtn.setOnClickListener(new View.OnClickListener() { //BookmarkToolbtn  button is used for adding the current page to Db
            @Override
            public void onClick(View v) {
                // Inserts only when the name is absent. An empty list skips the lookup, and a page
                // already saved, for example the same launching name twice, only shows a toast.
                List<BookMarksItem> BookmarkList= db.getBookMarks();
                if (BookmarkList.isEmpty()) {
                    db.insertbookmark(BookmarSTR);
                }else {
                    if (Constant.containsBookmarkWithName(BookmarkList,BookmarSTR)==false) {
                        db.insertbookmark(BookmarSTR);
                    }
                    else {
                        Toast.makeText(getApplicationContext(), "Already Bookmarked", 100).show();
                    }
                }

            }
        });
        MapButton = (ImageView) findViewById(R.id.contact);
        MapButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent map = new Intent(getApplicationContext(), MapActivity.class);
                map.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                map.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(map);
                overridePendingTransition(R.anim.fade, R.anim.slide_up);
            }
        });
        NewsButton = (ImageView) findViewById(R.id.newsbtn);
        NewsButton.setOnClickListener(new View.OnClickListener() {//Newsbutton is used to open the News web page when online
            @Override
            public void onClick(View v) {
                // When online, opens the news address in OutSideLinks; offline, only a toast is
                // shown and nothing is started.
                String newsurl = "http://www.tradeunion.example/news/";
                online = Constant.isOnline(getApplicationContext());
                if (online) {
                    Intent intent = new Intent(getApplicationContext(), OutSideLinks.class);
                    intent.putExtra("pagename", newsurl);
                    startActivity(intent);
                    overridePendingTransition(R.anim.fade, R.anim.slide_up);
                    // Reloads the WebView's current history entry, so this page stays loaded
                    // behind the started activity; the same three steps follow most routed links
                    // below.
                    WebBackForwardList mWebBackForwardList = wv.copyBackForwardList();
                    String historyUrl = mWebBackForwardList.getItemAtIndex(mWebBackForwardList.getCurrentIndex()).getUrl();
                    wv.loadUrl(historyUrl);
                } else {
                    Toast.makeText(getApplicationContext(), "Please turn on your network connection", 1000).show();
                }
            }
        });
        JoinButton = (ImageView) findViewById(R.id.joinbtn);
        JoinButton.setOnClickListener(new View.OnClickListener() { //Joinbutton opens the join form page if it is stored locally
            @Override
            public void onClick(View v) {
                // Overwrites the shared Pagename, so later code that reads it sees the join page
                // name until another link changes it.
                Pagename ="Join_Mandate.html";
                // Opens the join page only when a file with exactly this name exists in the app
                // folder.
                boolean filecheckresult = checkfiles(Pagename);

                System.out.println("filecheckresutl" + filecheckresult);
                if (filecheckresult) {
                    Intent intent = new Intent(getApplicationContext(),NormalPage.class);
                    intent.putExtra("pagename", filepath+Pagename);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    overridePendingTransition(R.anim.fade, R.anim.slide_up);
                    WebBackForwardList mWebBackForwardList = wv.copyBackForwardList();
                    String historyUrl = mWebBackForwardList.getItemAtIndex(mWebBackForwardList.getCurrentIndex()).getUrl();
                    wv.loadUrl(historyUrl);
                } else {
                    Toast.makeText(getApplicationContext(), "Page not available", 100).show();
                }

            }
        });
        BookMarkListButton = (ImageView) findViewById(R.id.bookmarklistbtn);
        BookMarkListButton.setOnClickListener(new View.OnClickListener() { // BookMarklist Button is used to view the pages which were added to Bookmarks
            @Override
            public void onClick(View v) {
                // Read fresh on each tap, so bookmarks added moments earlier are counted before
                // deciding between the toast and the list screen.
                Bookmarklist = db.getBookMarks();//List is used to get the Bookmarks from DB
                if (Bookmarklist.isEmpty()) {
                    Toast.makeText(getApplicationContext(), "No BookMark List", 100).show();
                } else {
                    Intent bookmarks = new Intent(getApplicationContext(), Bookmarks.class);
                    bookmarks.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    bookmarks.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(bookmarks);
                    overridePendingTransition(R.anim.fade, R.anim.slide_up);
                }
            }

        });

        wv = (WebView) findViewById(R.id.local);
        ShowProgressBar();
        // The custom client intercepts every link click; see shouldOverrideUrlLoading for the
        // routing.
        wv.setWebViewClient(new MyWebClient() {});
        wv.getSettings().setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // The setting exists only from API 16; it stops scripts in file pages from reading
            // content of other origins.
            wv.getSettings().setAllowUniversalAccessFromFileURLs(false);
        }
        wv.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        // The bridge instance is exposed to page scripts under the name "staticform" further down.
        JavaScriptInterface myJavaScriptInterface
                = new JavaScriptInterface(mContext);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            wv.getSettings().setBuiltInZoomControls(false);
            wv.getSettings().setDisplayZoomControls(false);
        }
        // Overview mode with a wide viewport fits the page width to the screen; zoom is off for
        // the main page, and onProgressChanged applies these three settings again on every tick.
        wv.getSettings().setLoadWithOverviewMode(true);
        wv.getSettings().setUseWideViewPort(true);
        wv.getSettings().setSupportZoom(false);
        final WebSettings settings = wv.getSettings();
        wv.getSettings().setAppCacheMaxSize(12582912);
        wv.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        // Web storage databases are kept in the app's private databases directory.
        wv.getSettings().setDatabasePath("/data/data/" + wv.getContext().getPackageName() + "/databases/");
        wv.addJavascriptInterface(myJavaScriptInterface, "staticform");
        // A fixed mobile browser user-agent string is sent with every request from this view.
        wv.getSettings().setUserAgentString("Mozilla/5.0 (iPhone; U; CPU like Mac OS X; en) AppleWebKit/420+ (KHTML, like Gecko) Version/3.0 Mobile/1A543a Safari/419.3");
        // Present the WebView as an iPhone browser
        final Activity activity = this;
        wv.setWebChromeClient(new WebChromeClient()
                              {

                                  @Override
                                  public void onProgressChanged(WebView view, int progress)
                                  {
                                      // Activities and WebViews measure progress with different scales.
                                      // The progress bar is hidden once loading reaches 100%
                                      activity.setProgress(progress * 1000);
                                      // The bar is hidden at 100 percent; onPageFinished hides it
                                      // as well, whichever comes first.
                                      if (progress == 100)
                                          progressbar.setVisibility(View.GONE);
                                      super.onProgressChanged(view, progress);
                                      wv.getSettings().setLoadWithOverviewMode(true);
                                      wv.getSettings().setUseWideViewPort(true);
                                      wv.getSettings().setSupportZoom(false);
                                  }

                                  @Override
                                  public boolean onJsAlert(WebView view, String url,
                                                           String message, final JsResult result)
                                  {
                                      // Replaces the WebView's own alert with an app dialog that
                                      // carries the app's title and logo and cannot be cancelled.
                                      new AlertDialog.Builder(BookMarkView.this)
                                              .setTitle("CylaRen")
                                              .setIcon(R.drawable.logo)
                                              .setMessage(message)
                                              .setPositiveButton(android.R.string.ok,
                                                      new DialogInterface.OnClickListener()
                                                      {
                                                          public void onClick(DialogInterface dialog, int which)
                                                          {
                                                              // Confirming the JsResult releases the page script
                                                              // that is waiting on alert(); without it the script
                                                              // would stay blocked.
                                                              result.confirm();
                                                          }
                                                      }).setCancelable(false).create().show();

                                      // Returning true tells the WebView the alert was handled, so
                                      // it shows no dialog of its own.
                                      return true;
                                  }
                              });
        // Loads the launching page from the app folder, for example filepath + "Home.html".
        wv.loadUrl(filepath+Pagename);

        // Captured once here; later changes to Pagename do not change what the bookmark button
        // saves.
        BookmarSTR = Pagename;


        // Local detector used only for the WebView; a double tap returns true and sets result to
        // false.
        GestureDetector gestureDetector = new GestureDetector(new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                result=false;
                Log.d("**APP**", "Double Tap event");
                return true;
            }

            @Override
            public boolean onDown(MotionEvent e) {
                return false;
            }
        });

        // Long presses are not detected, so holding a finger down does not produce a long-press
        // callback from this detector.
        gestureDetector.setIsLongpressEnabled(false);

        // Each WebView touch is sent to the activity detector first, so onFling and the double-tap
        // callbacks run even when the WebView handles the event.
        wv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Detect Double Tap
                BookMarkView.this.onTouchEvent(event);

                // Returning true consumes the event; false lets the WebView scroll and tap
                // normally.
                if(doubletab){
                    return true;
                }else{
                    // A double tap makes the local detector return true, so the WebView never
                    // receives it and does not run its own double-tap handling.
                    return gestureDetector.onTouchEvent(event);
                }

            }
        });
    }

    /**
     * Scans the app folder for an exact, case-sensitive file name match, for example
     * "Join_Mandate.html"; returns false when the folder is missing or cannot be listed.
     */
    private boolean checkfiles(String pagename) {
        boolean result = false;
        System.out.println("Files in Folder : " +pagename);
        File folder = new File(root + "/Android/data/com.CylaRen/CylaRen/");
        // listFiles returns null when the path is not a readable directory, which the null check
        // below turns into a false result.
        File[] listOfFiles = folder.listFiles();
        System.out.println(listOfFiles);
        if(listOfFiles!=null){
            for (File file : listOfFiles) {

                System.out.println(file.getName());
                if(pagename.equals(file.getName())){
                    System.out.println("equl");
                    // The field is set as well as the local result, so the match stays recorded
                    // after the method returns.
                    fileresult = true;
                    result = true;
                    break;
                }
            }
        }

        return result;
    }
    /**
     * Looks the bar up again and makes it visible; called at startup and before each network load
     * triggered from a link.
     */
    private void ShowProgressBar() {
            progressbar = (ProgressBar) this.findViewById(R.id.progressBar_loading);
            progressbar.setVisibility (View.VISIBLE);
    }

    /**
     * Shows a page from the app folder in a modal dialog with its own WebView; the dialog title is
     * built from the file name.
     */
    public void ShowAlertDialgoWebView(String alertpagename) {
        final String loadpagename=alertpagename;
        dialogbox = new Dialog(this,R.style.Theme_Dialog);
        dialogbox.setContentView(R.layout.alertdialogwebview);
        // Title is assigned only in this branch, and shouldOverrideUrlLoading calls this method
        // only with names starting with "PUI".
        if(alertpagename.startsWith("PUI")){
             String line = alertpagename;
             // The pattern removes "PUI", 2 to 6 digits and an underscore: "PUI12_First_Aid.html"
             // becomes "First_Aid.html"; a name such as "PUI1_x.html" does not match and keeps its
             // prefix.
             String pattern = "PUI[0-9]{2,6}_";
             Pattern compiledPattern = Pattern.compile(pattern);
             Matcher m = compiledPattern.matcher(line);
             if(m.find()) {
                 System.out.println("Found value: " + m.group(0));
                 alertpagename= alertpagename.replace(m.group(0),"");
             }
             Title = alertpagename;
        }


        // Continuing the example, "First_Aid.html" loses ".html" and its underscores become
        // spaces, giving the title "First Aid".
        Title = Title.replace(".html","");
        Title = Title.replace("_", " ");
        // Back presses and outside taps do not close the dialog; only the close button dismisses
        // it.
        dialogbox.setCancelable(false);
        TextView Titlename = (TextView) dialogbox.findViewById(R.id.titlepagename);
        Titlename.setText("PHECC - "+ Title);
        ImageView dialogcloseButton = (ImageView) dialogbox.findViewById(R.id.alertclosebtn);
        WebView alertwebview = (WebView) dialogbox.findViewById(R.id.webview);
        // Unlike the main page, the dialog WebView allows zooming and shows the zoom controls.
        alertwebview.getSettings().setBuiltInZoomControls(true);
        alertwebview.getSettings().setDisplayZoomControls(true);
        final WebSettings settings = alertwebview.getSettings();
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setDomStorageEnabled(true);
        alertwebview.getSettings().setLoadWithOverviewMode(true);
        alertwebview.getSettings().setUseWideViewPort(true);
        alertwebview.getSettings().setJavaScriptEnabled(true);
        alertwebview.getSettings().setAppCacheMaxSize( 12582912 );
        alertwebview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        alertwebview.getSettings().setSupportZoom(true);
        settings.setDatabaseEnabled(true);
        alertwebview.getSettings().setDatabasePath("/data/data/" + alertwebview.getContext().getPackageName() + "/databases/");
        alertwebview.getSettings().setUserAgentString("Mozilla/5.0 (iPhone; U; CPU like Mac OS X; en) AppleWebKit/420+ (KHTML, like Gecko) Version/3.0 Mobile/1A543a Safari/419.3");
        // loadpagename keeps the original name with its prefix, so the file is found even though
        // the title was shortened.
        alertwebview.loadUrl(filepath+loadpagename);

        dialogcloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialogbox.dismiss();

            }
        });
        dialogbox.show();
    }

    /**
     * For content-set pages, loads the history entry before the current one; otherwise it does
     * nothing.
     */
    public void previouscontentseturl() {

        try{
            System.out.println("PageStarted URL"+Page_url);
            if(Pagename.startsWith("CS")){
                WebBackForwardList mWebBackForwardList = wv.copyBackForwardList();
                // With no earlier entry, the index is -1 and getItemAtIndex returns null; the
                // resulting exception is caught below and ignored, so nothing loads.
                String historyUrl = mWebBackForwardList.getItemAtIndex(mWebBackForwardList.getCurrentIndex()-1).getUrl();
                wv.loadUrl(historyUrl);

            }
        }catch (Exception e){

        }

    }

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    // Inflate the menu; this adds items to the action bar if it is present.
	    getMenuInflater().inflate(R.menu.mainmenu, menu);
	    return true;
	}

    /**
     * Only the download item has an action; every selection returns true.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
       switch (item.getItemId()) {
             case R.id.download:
                   DocumentDownload(Page_url);
                   break;
       }
       return true;
    }
	/**
	 * Finds the documents attached to the page whose URL is given and opens ViewDocument for them,
	 * or shows a toast when the database has none.
	 */
	private void DocumentDownload(String pageurl) {
		StringTokenizer st = new StringTokenizer(pageurl, "/");
        String val= null;
        while (st.hasMoreElements()) {
            val = st.nextToken();
        }
        File file = new File(root + "/Android/data/com.CylaRen/CylaRen/");
        File[] list = file .listFiles();
        // Every file name in the app folder is appended to the static files list on each call.
        if(list!=null)
        for(int i = 0 ; i < list.length ; i++ ){
        	files.add(list[i].getName());
        }
        // Only "%20" is decoded, so "My%20Page.html" becomes "My Page.html", the form used as the
        // database key and stored in Pagename.
        Pagename = val.replaceAll("%20", " ");
        // Stored in the public static field, so the list stays reachable from other classes after
        // this method returns.
        pagedocuments =  db.getallpagedocuments(Pagename);
        System.out.println(pagedocuments.toString());

        if(pagedocuments.isEmpty()){
        	Toast.makeText(getApplicationContext(),"There is no download in this page",1000).show();
        }else{
        	Intent intent = new Intent(getApplicationContext(),ViewDocument.class);
			intent.putExtra("pagename",Pagename);
			startActivity(intent);
        }
	}

	/**
	 * Feeds the activity detector gd and returns its result; the WebView touch listener also calls
	 * this for every event.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event){

        Log.v(DEBUG_TAG,"OnTouchEvent !!!");

        boolean res = this.gd.onTouchEvent(event);
        System.out.println(res);

        return res;

    }

    // Listener for detecting double tap feature.

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        // Returns true to mark the double tap as handled by gd.
        if(doubletab){
            doubletab=true;
        }

        return true;
    }
    /**
     * Called for each event within a double tap, hiding the main page's zoom controls every time.
     */
    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {

        wv.getSettings().setDisplayZoomControls(false);
        if(doubletab){
            doubletab=true;
            System.out.println(doubletab);
        }
        return true;
    }


    /**
     * Single taps confirmed by gd are reported as handled but trigger no action.
     */
    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        return true;
    }

    /**
     * Shows the progress bar while a page loads and routes every link clicked on the main page.
     */
    @SuppressLint("SetJavaScriptEnabled") class MyWebClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) { /* this will be called when page loading begins */

            super.onPageStarted(view, url, favicon);

            progressbar.setVisibility (view.VISIBLE);
            // Page_url always holds the most recent URL that started loading, including the
            // history reloads made after routed links.
            Page_url = url;

            System.out.println("URL Get Method :"+view.getUrl());

        }

        @Override
        public void onReceivedError(android.webkit.WebView view, int errorCode,
                                    String description, String failingUrl) {
        }

        @Override
        public void onPageFinished(WebView view, String url) {//this will be called when page loading finish

            progressbar.setVisibility(View.GONE);

        }

        /**
         * The method always returns true, so the WebView never follows a link by itself; each
         * branch that wants a page shown calls loadUrl explicitly.
         */
        @SuppressLint("SetJavaScriptEnabled") @Override
        public boolean shouldOverrideUrlLoading(final WebView view, String url) {

            con_Pageurl = url;
            System.out.println("CylaRen Url : " +url);
            // Links to the "OutHandler.ashx" handler need the network: online they load in this
            // view, offline the view goes back one entry and a network error dialog is shown.
            if (url.contains("OutHandler.ashx")) {
                online = Constant.isOnline(getApplicationContext());
                if (online) {
                    ShowProgressBar();
                    view.setVisibility(view.VISIBLE);
                    view.loadUrl(url);

                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        wv.getSettings().setAllowUniversalAccessFromFileURLs(false);
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        wv.getSettings().setBuiltInZoomControls(false);
                        wv.getSettings().setDisplayZoomControls(false);
                    }
                    System.out.println("Alex+morgan"+ Page_url);
                    wv.getSettings().setLoadWithOverviewMode(true);
                    wv.getSettings().setUseWideViewPort(true);


                    // Going back leaves the view on the page that held the link while the alert is
                    // shown.
                    wv.goBack();

                    final AlertDialog alertDialog = new AlertDialog.Builder(BookMarkView.this).create();
                    alertDialog.setTitle("Network Error");
                    alertDialog.setMessage("Please turn on your network connection");
                    alertDialog.setIcon(R.drawable.loginfail);
                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            alertDialog.cancel();
                        }
                    });
                    alertDialog.show();
                }
            }else {
                // Keeps the last "/" segment of the link; a "tel:" link has no slash, so the whole
                // URL becomes the only token.
                StringTokenizer st = new StringTokenizer(url, "/");
                String val = null;
                while (st.hasMoreElements()) {
                    val = st.nextToken();
                }

                // Pagename is overwritten for every link outside the handler branch, including the
                // video site links below.
                Pagename = val.replaceAll("%20", " ");

                // Matched on the full URL, so any link containing "youtube" is loaded in place
                // when online.
                if (url.contains("youtube")) {
                    online = Constant.isOnline(getApplicationContext());
                    if (online) {
                        ShowProgressBar();
                        view.setVisibility(view.VISIBLE);
                        view.loadUrl(url);
                    } else {
                        final AlertDialog alertDialog = new AlertDialog.Builder(BookMarkView.this).create();
                        alertDialog.setTitle("Network Error");
                        alertDialog.setMessage("Please turn on your network connection");
                        alertDialog.setIcon(R.drawable.loginfail);
                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                alertDialog.cancel();
                                WebBackForwardList mWebBackForwardList = wv.copyBackForwardList();
                                String historyUrl = mWebBackForwardList.getItemAtIndex(mWebBackForwardList.getCurrentIndex()).getUrl();
                                System.out.println("History : " +historyUrl);
                                wv.loadUrl(historyUrl);
                            }
                        });
                        alertDialog.show();
                    }
                } else if (Pagename.startsWith("CS")) {
                    // The part before the first underscore is kept: a link ending
                    // "/CylaRen/CS12_Burns.html" gives a part ending "/CylaRen/CS12", and removing
                    // Csfilepath leaves "12"; a link without an underscore keeps the whole URL.
                    String urlparts[] = url.split("_");
                    for (int i = 0; i < urlparts.length; i++)
                        spliturl = urlparts[0];

                    // replaceAll treats Csfilepath as a regular expression; it contains only dots
                    // and slashes, and each dot matches any character.
                    String con_id = spliturl.replaceAll(Csfilepath, "");
                    System.out.println("con_id : " + con_id);
                    Intent intent = new Intent(getApplicationContext(), ViewContentset.class);
                    intent.putExtra("contentsetid", con_id);
                    startActivity(intent);
                    overridePendingTransition(R.anim.fade, R.anim.slide_up);
                    WebBackForwardList mWebBackForwardList = wv.copyBackForwardList();
                    String historyUrl = mWebBackForwardList.getItemAtIndex(mWebBackForwardList.getCurrentIndex()).getUrl();
                    wv.loadUrl(historyUrl);
                } else if (Pagename.startsWith("STF")) {
                    // Only this index page also starts StaticForm; every "STF" page is then loaded
                    // into this view with the bridge added again.
                    if (Pagename.equals("STF_CamdenCrawlIndex.html")) {
                        Intent intent = new Intent(getApplicationContext(), StaticForm.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.fade, R.anim.slide_up);
                    }
                    JavaScriptInterface myJavaScriptInterface
                            = new JavaScriptInterface(mContext);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        wv.getSettings().setBuiltInZoomControls(true);
                        wv.getSettings().setDisplayZoomControls(false);
                    }
                    wv.getSettings().setLoadWithOverviewMode(true);
                    wv.getSettings().setUseWideViewPort(true);
                    // Adding the bridge under the same name again makes scripts of the loaded form
                    // page see "staticform".
                    wv.addJavascriptInterface(myJavaScriptInterface, "staticform");
                    wv.loadUrl(url);
                } else if(Pagename.startsWith("PUI")) {
                    // The popup page opens in the dialog while the main view reloads its current
                    // entry.
                    ShowAlertDialgoWebView(Pagename);
                    WebBackForwardList mWebBackForwardList= wv.copyBackForwardList();
                    String historyUrl = mWebBackForwardList.getItemAtIndex(mWebBackForwardList.getCurrentIndex()).getUrl();
                    wv.loadUrl(historyUrl);
                }else if(Pagename.startsWith("tel:")){
                    // ACTION_DIAL opens the dialer with the number filled in but does not place
                    // the call; for example "tel:12345" shows 12345.
                    Intent i = new Intent(Intent.ACTION_DIAL);
                    i.setData(Uri.parse(Pagename));
                    startActivity(i);
                    WebBackForwardList mWebBackForwardList= wv.copyBackForwardList();
                    String historyUrl = mWebBackForwardList.getItemAtIndex(mWebBackForwardList.getCurrentIndex()).getUrl();
                    wv.loadUrl(historyUrl);

                }else if(Pagename.contains(".mp4")){
                    // Contains-tests match anywhere in the name, so "clip.mp4?x" also counts as a
                    // video.
                    Intent intent = new Intent(getApplicationContext(),Videoview.class);
                    intent.putExtra("pagename", Pagename);
                    startActivity(intent);
                    overridePendingTransition(R.anim.fade, R.anim.slide_up);
                    WebBackForwardList mWebBackForwardList= wv.copyBackForwardList();
                    String historyUrl = mWebBackForwardList.getItemAtIndex(mWebBackForwardList.getCurrentIndex()).getUrl();
                    wv.loadUrl(historyUrl);

                }else if(Pagename.contains(".mp3")){
                    // Audio files go to the media player activity with the bare file name, not the
                    // full URL.
                    Intent intent = new Intent(getApplicationContext(),MediaPlayerExampleActivity.class);
                    intent.putExtra("pagename", Pagename);
                    startActivity(intent);
                    overridePendingTransition(R.anim.fade, R.anim.slide_up);
                    WebBackForwardList mWebBackForwardList= wv.copyBackForwardList();
                    String historyUrl = mWebBackForwardList.getItemAtIndex(mWebBackForwardList.getCurrentIndex()).getUrl();
                    wv.loadUrl(historyUrl);

                }
                else {
                    // Any other link is handed to NormalPage as the full URL, unlike the media
                    // branches that pass only the file name.
                    Intent intent = new Intent(getApplicationContext(), NormalPage.class);
                    System.out.println("ContentSetNormalPage :" + Pagename);
                    intent.putExtra("pagename", url);
                    startActivity(intent);
                    overridePendingTransition(R.anim.fade, R.anim.slide_up);
                    WebBackForwardList mWebBackForwardList= wv.copyBackForwardList();
                    String historyUrl = mWebBackForwardList.getItemAtIndex(mWebBackForwardList.getCurrentIndex()).getUrl();
                    wv.loadUrl(historyUrl);

                }
            }

            view.getSettings().setJavaScriptEnabled(true);
            return true;
        }

    }

    /**
     * Object exposed to page scripts as "staticform"; its constructor stores its argument in the
     * activity field mContext.
     */
    public class JavaScriptInterface {
        JavaScriptInterface(Context context) {
            mContext = context;
        }

        /**
         * The annotation makes the method callable from JavaScript on API 17 and later, where
         * unannotated methods are hidden from scripts.
         */
        @android.webkit.JavascriptInterface
        public void passvalue(String jobnumber, String jobtitle, String reprint, String previousjobnumber, String size, String portalite, String pagecount, String colours, String pageweight, String pepartype,
                              String finish, String perforation, String stitched, String perfectbound, String quality, String deliveryaddress, String deliverydate, String anyotherinfo) {
            String JobTitle = jobtitle.toString();
            String Reprint = reprint.toString();
            String Size = size.toString();
            String Portalite = portalite.toString();
            String PageCount = pagecount.toString();
            String Quality = quality.toString();
            String DeliveryAddress = deliveryaddress.toString();

            // Fields are checked in a fixed order and only the first failure is reported by a
            // toast; nothing is stored until every check passes.
            if (jobnumber.equals("")) {
                Toast.makeText(getApplicationContext(),"Please enter jobnumber",1000).show();
            }else if (JobTitle.equals("")) {
                Toast.makeText(getApplicationContext(),"Please enter jobtitle",1000).show();
            }else if (Reprint.equals("")) {
                Toast.makeText(getApplicationContext(),"Please enter reprint",1000).show();
            }else if (Size.equals("")) {
                Toast.makeText(getApplicationContext(),"Please enter size",1000).show();
            }else if (Portalite.equals("")) {
                Toast.makeText(getApplicationContext(),"Please choose portalite or landscape",1000).show();
            }else if (PageCount.equals("")) {
                Toast.makeText(getApplicationContext(),"Please enter pagecount",1000).show();
            }else if (!(pagecount.matches("(^([0-9]{0,9})?)(\\.[0-9]{0,1})?$"))) {
                Toast.makeText(getApplicationContext(),"Invalid Pagecount",1000).show();
            }else if (Quality.equals("")) {
                Toast.makeText(getApplicationContext(),"Please enter the quantity",1000).show();
            }else if (!(Quality.matches("(^([0-9]{0,9})?)(\\.[0-9]{0,1})?$"))) {
                Toast.makeText(getApplicationContext(),"Invalid Quantity",1000).show();
            }else if (DeliveryAddress.equals("")) {
                Toast.makeText(getApplicationContext(),"Please enter deliveryaddress",1000).show();
            }else
            {
                // All eighteen values are stored as received, including optional fields that were
                // not checked.
                db.insertfeedback(jobnumber, jobtitle,reprint,previousjobnumber,size,portalite,pagecount,colours,pageweight,pepartype,finish,perforation,stitched,perfectbound,quality,deliveryaddress,
                        deliverydate,anyotherinfo);
                // After storing, the view loads the entry before the current one, returning from
                // the form page to the page that opened it.
                WebBackForwardList mWebBackForwardList = wv.copyBackForwardList();
                String historyUrl = mWebBackForwardList.getItemAtIndex(mWebBackForwardList.getCurrentIndex()-1).getUrl();
                wv.loadUrl(historyUrl);
            }
        }
    }
    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    /**
     * Returns true only for a single-finger fling that moved more than 100 pixels at over 800
     * pixels per second on the same axis; anything else returns false.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        // Starts true and is set to false when one or both events are missing or more than one
        // finger is down.
        boolean mResult = true;


        // without both events there is nothing to compare
        if (e1 == null || e2 == null) {
            mResult = false;
        }
        // check if two fingers are touching the screen at the same time.
        else if (e1.getPointerCount() > 1 || e2.getPointerCount() > 1) {
            mResult = false;
        }
        else {
            try {

                // Example: a start x of 500, an end x of 350 and velocity -1200 give a travel of
                // 150 and a speed of 1200, so the leftward fling returns true.
                if ((e1.getX() - e2.getX()) > 100 && Math.abs(velocityX) > 800) {
                    return mResult;
                } else if ((e2.getX() - e1.getX()) > 100 && Math.abs(velocityX) > 800) {
                    System.out.println("Alex Morgan");
                    return mResult;
                } else if ((e1.getY() - e2.getY()) > 100
                        && Math.abs(velocityY) > 800 && wv.getScrollY() >= (wv.getScale() * (wv.getContentHeight() - wv.getHeight())) || (e2.getY()-e1.getY()) > 100 && Math.abs(velocityY) > 800) {
                    // && binds tighter than ||, so this means an upward fling while scrolled to
                    // the bottom, or any fast downward fling; the bottom test compares scrollY
                    // with scale × (content height − view height).
                    return mResult;
                }

            } catch (Exception e) {
                // nothing
            }
            // Reached when no direction matched or an exception was caught, so those gestures
            // count as not handled.
            mResult = false;
        }
        return mResult;
    }
    @Override
    public void onLongPress(MotionEvent e) {
        System.out.println("I am pressing long time");
    }
    /**
     * Scrolls are never consumed here, so they pass on to the WebView.
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    /**
     * Reporting single tap-ups as handled does not stop the WebView, which still receives the
     * events through its touch listener.
     */
    @Override
    public boolean onSingleTapUp(MotionEvent e) {

        return true;
    }

    /**
     * Records the x position on finger down and compares it on finger up to tell a right-to-left
     * swipe from a left-to-right one; the direction is only logged.
     */
    public boolean onTouch(View v, MotionEvent event) {

            switch (event.getAction())
            {
                // when user first touches the screen we get the x coordinate
                case MotionEvent.ACTION_DOWN:
                {
                    // startX has to be set on ACTION_DOWN before the matching ACTION_UP can be
                    // compared; equal positions log nothing.
                    startX = event.getX();


                    break;
                }
                case MotionEvent.ACTION_UP:
                {
                    float currentX = event.getX();

                    //if right to left sweep event on screen
                    if (startX > currentX)
                    {
                        System.out.println("Alex In front");
                    }

                    // if left to right sweep event on screen
                    if (startX < currentX)
                    {
                        System.out.println("Alex In Back");
                    }


                    break;
                }
            }
            return true;

    }


}
