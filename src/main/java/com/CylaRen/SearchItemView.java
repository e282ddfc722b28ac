/*
 * Shows a page from the app's local HTML folder in a WebView, with a toolbar of image buttons for
 * navigation, bookmarks, news, joining and the bookmark list. onCreate reads the "pagename" extra
 * and sends a few special names elsewhere: the static-form index, "PUI" popups and "tel:" numbers.
 * Every other name is loaded from the local folder. MyWebClient takes over every link click,
 * classifies the target by the last segment of its URL, and either loads it here or starts another
 * activity, then reloads the current history entry. JavaScriptInterface receives form fields from
 * "STF" pages, checks them and stores them through DBAdapter. Callbacks write the shared fields
 * Pagename, Page_url and OnlineBookmarkpagename; the bookmark button and the download menu read
 * them.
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

import com.CylaRen.Activity.Videoview;
import com.CylaRen.GetterandSetterMethod.BookMarksItem;
import com.CylaRen.Map.MapActivity;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Implements the gesture listener interfaces with no-op methods only; the double-tap handling that
 * takes effect is the anonymous listener built at the end of onCreate.
 */
public class SearchItemView extends Activity implements GestureDetector.OnDoubleTapListener, GestureDetector.OnGestureListener {
	
	/**
	 * The single page view; most link branches read its back/forward list to reload the entry it
	 * currently shows.
	 */
	private WebView webview;
	private ImageView HomeToolBtn,
					  SearchToolBtn,
	                  SettingsToolBtn,
	                  BookmarkToolBtn,
	                  MapButton,
	                  NewsButton,
	                  JoinButton,
	                  BookMarkListButton,BookMarkListToolBtn,
	                  CPGSToolBtn,
	                  DownloadToolBtn,
	                  InformationToolBtn,
	                  MedicationToolBtn;
	

	Context context;                  
	URL url;
	
	/**
	 * Static, so it is visible to any class and outlives this activity; DocumentDownload replaces
	 * it with the current page's documents before it starts ViewDocument.
	 */
	public static  List<DocumentList> pagedocuments;
	/**
	 * Only ever set to true, by checkfiles when a match is found.
	 */
	private boolean fileresult;

	private List<BookMarksItem> Bookmarklist;
	private String Title;
	/**
	 * Reassigned on every popup; the close listener dismisses whichever dialog the field holds
	 * when it is clicked.
	 */
	private Dialog dialogbox;
	
	protected static final String DEBUG_TAG = null;
	public static final String appname = "CylaRen";
	
	/**
	 * Opened in onCreate before the page-name branches, then used by the bookmark buttons, the
	 * form insert and the document lookup.
	 */
	DBAdapter db;
	
	private SQLiteDatabase sqlitedatabase;
	private DBAdapter.DatabaseHelper databasehelper;

	WebSettings.ZoomDensity zd[];
	
	boolean result;

	private float startX;
	
	/**
	 * Holds the part of a content-set URL before its first underscore.
	 */
	private String spliturl;
	/**
	 * Built in onCreate as file URLs under the external storage root; Csfilepath has no trailing
	 * slash and ends in "CS", so removing it from a URL leaves the text that follows the "CS".
	 */
	String filepath,
		     Csfilepath,
             Page_url;
	
   String con_Pageurl;
   String contentset_id;
   List<PageList> contentsetid;
   List<PageList> allpages,
                 contetset_pages;
   List<PageList> content_set;

    boolean doubletab = false;
    /**
     * Created during object construction, before onCreate has run, so its constructor receives the
     * still-null context and writes it back into context; the STF link branch registers this
     * instance.
     */
    final JavaScriptInterface myJavaScriptInterface = new JavaScriptInterface(context); 	     
    
	/**
	 * Bound only by ShowProgressBar; onProgressChanged and onPageFinished hide it, so
	 * ShowProgressBar must run before the first page load starts.
	 */
	ProgressBar progressbar;

	/**
	 * Last connectivity result from Constant.isOnline or haveNetworkConnection; true means some
	 * Wi-Fi or mobile network was connected.
	 */
	boolean wifi;
    String packageName ="com.CylaRen";
    
	GestureDetector gd;
	/**
	 * Starts as the intent extra, then is overwritten by the link handler, the join button and
	 * DocumentDownload; the bookmark button reads whichever value was set last.
	 */
	String Pagename,Isstatic;
	/**
	 * Title of the last finished page; used as the stored name of online bookmarks.
	 */
	private String OnlineBookmarkpagename;
	String pagename;
	
	/**
	 * Set to every URL whose load starts; the bookmark button then replaces it with the name it is
	 * about to store.
	 */
	String BookmarSTR;

	/**
	 * Static and never cleared in this class; each DocumentDownload call appends the folder's
	 * names again, so names from earlier calls stay in the list.
	 */
	public static ArrayList<String>files=new ArrayList<String>();
	
	/**
	 * Evaluated once, when the activity object is constructed.
	 */
	File root = Environment.getExternalStorageDirectory();

	/**
	 * Builds the paths, decides on the title bar, opens the database, then either redirects for
	 * special page names or builds the toolbar and WebView and loads the local page.
	 */
	@SuppressLint({ "NewApi", "SetJavaScriptEnabled" })
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		filepath = "file:///"+root+"/Android/data/com.CylaRen/CylaRen/";
	    Csfilepath = "file:///"+root+"/Android/data/com.CylaRen/CylaRen/CS";

		
		Log.d("hai", Build.ID);
		  
		    Display d = getWindowManager().getDefaultDisplay();
		    // Pixel size divided by dpi gives inches per side: 1200x1920 at 240 dpi gives 5 and 8
		    // inches, so sqrt(25+64) is about 9.43 and the title bar stays.
		    int w = d.getWidth();
		    int h = d.getHeight();
		    Log.d("hai", w+"");
		    Log.d("hai", h+"");
		    DisplayMetrics dm = new DisplayMetrics();
		    getWindowManager().getDefaultDisplay().getMetrics(dm);
		    double x = Math.pow(w/dm.xdpi, 2);
		    double y = Math.pow(h/dm.ydpi, 2);
		    double screenInches = Math.sqrt(x+y);
		    Log.d("hai", "Screen inches : " + screenInches);
		    
		    // Only screens of up to 7 inches hide the title bar
		    if(screenInches>7)
		    {

		    } 
		    else 
		    {
		    	// The window feature has to be requested before setContentView, which is why this
		    	// decision comes before any layout is set.
		    	requestWindowFeature(Window.FEATURE_NO_TITLE);	
		    }
		  
	
		// Opened on every path, including those that redirect and never show this activity's
		// layout.
		db=new DBAdapter(this);
		db.open();
		
		// Callers must supply this extra; if it is missing, the null value makes the following
		// equals call throw a NullPointerException.
		Pagename=getIntent().getStringExtra("pagename");
		System.out.println("SearchItemView Pagename : "+Pagename);

		 // The redirecting branches never call setContentView, so no toolbar or WebView fields are
		 // set for them, and this activity stays under the started one with empty content.
		 if(Pagename.equals("STF_CamdenCrawlIndex.html"))
		  {
			  if(Pagename.equals("STF_CamdenCrawlIndex.html"))
			    {
		   	    Intent intent=new Intent(getApplicationContext(),StaticForm.class);
		   	    startActivity(intent);
				overridePendingTransition(R.anim.fade, R.anim.slide_up);
		 }
		  }
		  else if(Pagename.startsWith("PUI"))
		    {
			  // The popup dialog is shown over this activity's empty window.
			  ShowAlertDialgoWebView(Pagename);
			  
		  }
		  else if(Pagename.startsWith("tel:"))
		    {
			    // ACTION_DIAL opens the dialer with the number filled in; the user still has to
			    // place the call.
			    Intent intentcall = new Intent(Intent.ACTION_DIAL);
			    intentcall.setData(Uri.parse(Pagename));
			    startActivity(intentcall);
		  }
		  else
		  {

			 // The layout, the toolbar and the WebView exist only on this ordinary-page path;
			 // context is set right after, and haveNetworkConnection needs it.
			 setContentView(R.layout.main);
		     context=this;
		
			   HomeToolBtn=(ImageView)findViewById(R.id.home_tool_btn);
	   		   HomeToolBtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The clear-top flag brings an existing instance of the target forward and
					// finishes the activities above it, instead of stacking another copy.
					Intent home =new Intent(getApplicationContext(),CylaRen.class);
					home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
					startActivity(home);
					overridePendingTransition(R.anim.fade, R.anim.slide_up);

				}
			});
			    			
	               SearchToolBtn=(ImageView)findViewById(R.id.search_tool_btn);
	   		       SearchToolBtn.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent callsearch=new Intent(getApplicationContext(),Search.class);
						callsearch.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						callsearch.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			            startActivity(callsearch);
						overridePendingTransition(R.anim.fade, R.anim.slide_up);
					}
				});
	   		       
	               SettingsToolBtn=(ImageView)findViewById(R.id.settings_tool_btn);
	   		       SettingsToolBtn.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent callsettings=new Intent(getApplicationContext(),Settings.class);
						callsettings.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						callsettings.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			            startActivity(callsettings);
						overridePendingTransition(R.anim.fade, R.anim.slide_up);
					}
				});
               BookmarkToolBtn=(ImageView)findViewById(R.id.bookmark_tool_btn);
      		   BookmarkToolBtn.setOnClickListener(new View.OnClickListener() {
  				
					@Override
					public void onClick(View v) {
						  
						  // Page_url is set in onPageStarted, so clicking before the first load
						  // has started leaves it null and the contains call throws.
						  List<BookMarksItem> Bookmarklist = db.getBookMarks();

						  // Online handler pages are bookmarked by full URL with the page title;
						  // everything else is bookmarked by page name.
						  if(Page_url.contains("OutHandler.ashx"))
						  {
		   					if(Bookmarklist.isEmpty()	)
		  					{
		   						db.insertonlinebookmark(Page_url,OnlineBookmarkpagename);

		  					}
		  					else
		  					{
		  					   // An empty list skips this check because nothing could match;
		  					   // otherwise the URL is stored only if no bookmark already matches
		  					   // it.
		  					   boolean result = Constant.containsBookmarkWithName(Bookmarklist, Page_url);
		                                 if(!result)
		                                 {
		                            		 db.insertonlinebookmark(Page_url,OnlineBookmarkpagename);

		                            	 
		                             }
		                             else
		                             {
		                            	 Toast.makeText(getApplicationContext(), "Already Bookmarked",1000).show();   
		                                 
		                             }
		                             
		  					
		  					}
		  					// Returning here keeps an online page from also getting a local-name
		  					// bookmark below.
		  					return;
						  }
						  else if(Pagename.contains(filepath))
					       {
						       // Local pages are bookmarked by their file name
						       BookmarSTR=Pagename.replace(filepath, "");

						  }
						   else	{
			
							BookmarSTR=Pagename;
						   }	  
		                   databasehelper = new DBAdapter.DatabaseHelper(SearchItemView.this);
		 				   sqlitedatabase = databasehelper.getWritableDatabase();		
		 				   sqlitedatabase = databasehelper.getReadableDatabase();

		   					if(Bookmarklist.isEmpty()	)
		  					{
		   						db.insertbookmark(BookmarSTR);

		  					}
		  					else
		  					{
		                           // The same duplicate rule as the online branch, applied to the
		                           // local name: an existing match only shows a toast.
		                           boolean result = Constant.containsBookmarkWithName(Bookmarklist, BookmarSTR);

		                         
		                             if(!result)
		                             {
		                            	 db.insertbookmark(BookmarSTR);
		  
		                             }
		                             else
		                             {
		                            	 Toast.makeText(getApplicationContext(), "Already Bookmarked",100).show();   
		                                 
		                             }
		                             
		  					
		  					}
					   }
  				});
        	   
         	   MapButton =(ImageView)findViewById(R.id.contact);
      		   MapButton.setOnClickListener(new View.OnClickListener() {
  				
					@Override
					public void onClick(View v) {
						Intent map =new Intent(getApplicationContext(),MapActivity.class);
						map.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						map.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				        startActivity(map);
						overridePendingTransition(R.anim.fade, R.anim.slide_up);
					}
				});
         	   NewsButton =(ImageView)findViewById(R.id.newsbtn);
         	   NewsButton.setOnClickListener(new View.OnClickListener() {
 				
				@Override
				public void onClick(View v) {

					String newsurl="http://www.union.example/news/";
					// The external news page opens in OutSideLinks only when Constant.isOnline
					// reports a connection.
					wifi = Constant.isOnline(getApplicationContext());

					 if(wifi)
					 {
						Intent intent =new Intent(getApplicationContext(),OutSideLinks.class);
			    		intent.putExtra("pagename",newsurl);
						startActivity(intent);
						overridePendingTransition(R.anim.fade, R.anim.slide_up);
						  // After the other activity starts, the entry this WebView currently
						  // shows is loaded again; the same reload follows most launches in the
						  // link handler.
						  WebBackForwardList mWebBackForwardList = webview.copyBackForwardList();
	                        String historyUrl = mWebBackForwardList.getItemAtIndex(mWebBackForwardList.getCurrentIndex()).getUrl();
						webview.loadUrl( historyUrl );
					}
					 else
					 {
					   	Toast.makeText(getApplicationContext(), "Please turn on your network connection",1000).show();   

					 }

					}
			});
              JoinButton =(ImageView)findViewById(R.id.joinbtn);
          	  JoinButton.setOnClickListener(new View.OnClickListener() {
   				
				@Override
				public void onClick(View v) {
				     // Overwrites the shared Pagename, so a later bookmark on this screen uses
				     // this name until another link changes it.
				     Pagename= "Join_Mandate.html";
				     // NormalPage is opened only if a file with exactly this name exists in the
				     // local folder.
				     boolean filecheckresult = checkfiles(Pagename);
				     System.out.println("filecheckresutl"+filecheckresult);

				     if(filecheckresult)
				     {
						   Intent intent =new Intent(getApplicationContext(),NormalPage.class);
						   intent.putExtra("pagename",filepath+Pagename);
	   				       intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						   intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		                   startActivity(intent);
		   				  overridePendingTransition(R.anim.fade, R.anim.slide_up);
		                   WebBackForwardList mWebBackForwardList = webview.copyBackForwardList();
	                       String historyUrl = mWebBackForwardList.getItemAtIndex(mWebBackForwardList.getCurrentIndex()).getUrl();
						   webview.loadUrl( historyUrl );
				     }
					else
				     {
					   Toast.makeText(getApplicationContext(), "Page not available",100).show();   
				     }
					}
  				});
          	  BookMarkListButton=(ImageView)findViewById(R.id.bookmarklistbtn);
	   		  BookMarkListButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Fetched only to check emptiness; an empty list shows a toast instead of
					// opening the bookmark screen.
					Bookmarklist = db.getBookMarks();
					if(Bookmarklist.isEmpty())
					{
						Toast.makeText(getApplicationContext(), "No BookMark List", 100).show();
					}
					else
					{
					Intent callbookmarks=new Intent(getApplicationContext(),Bookmarks.class);
					callbookmarks.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					callbookmarks.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
					startActivity(callbookmarks);
					overridePendingTransition(R.anim.fade, R.anim.slide_up);

				}
				}
			});
	   	
	   		 	// Makes the bar visible and binds the progressbar field before the first load, so
	   		 	// the hiding callbacks find it set.
	   		 	ShowProgressBar();
	   		 	
	   		 webview=(WebView)findViewById(R.id.local);
	         webview.getSettings().setJavaScriptEnabled(true);
	         webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);

				// Stops pages loaded from file URLs from reading content of any origin; this
				// setter exists only from Jelly Bean, hence the version check.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					webview.getSettings()
							.setAllowUniversalAccessFromFileURLs(false);
		    	}

				
			    // setDisplayZoomControls exists only from Honeycomb, so both zoom setters are
			    // guarded together.
			    if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB)
			         {
			         webview.getSettings().setBuiltInZoomControls(false);
			         webview.getSettings().setDisplayZoomControls(false);

			         }
	             webview.getSettings().setUseWideViewPort(true);
	             webview.getSettings().setSupportZoom(false);
	             webview.getSettings().setLoadWithOverviewMode(true); 
	             
	          
	             // By now context is this activity, so the constructor writes the same value back;
	             // the bridge is exposed as "staticform" only when the first page is an STF page.
	             JavaScriptInterface myJavaScriptInterface = new JavaScriptInterface(context); 
	             if(Pagename.startsWith("STF"))
	            	 webview.addJavascriptInterface(myJavaScriptInterface, "staticform");

      	
         	webview.setWebViewClient(new MyWebClient());
			  WebSettings settings1 = webview.getSettings();

		         settings1.setDomStorageEnabled(true);

		         webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);

		         // 12 * 1024 * 1024 is 12,582,912 bytes.
		         webview.getSettings().setAppCacheMaxSize( 12 * 1024 * 1024 );

		         webview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);   
			  
		           settings1.setRenderPriority(WebSettings.RenderPriority.HIGH);
		           
		           settings1.setDatabaseEnabled(true);
		       	// Places WebView databases in the app's private data directory, built from its
		       	// package name.
		       	webview.getSettings().setDatabasePath("/data/data/" + webview.getContext().getPackageName() + "/databases/");  

				// A fixed mobile browser identity, sent with every request this WebView makes.
				String user_agent = "Mozilla/5.0 (iPhone; U; CPU like Mac OS X; en) AppleWebKit/420+ (KHTML, like Gecko) Version/3.0 Mobile/1A543a Safari/419.3";
				
		            webview.getSettings().setUserAgentString(user_agent);
				    @SuppressWarnings("deprecation")
				    final
					Activity activity = SearchItemView.this;
				
			 	webview.setWebChromeClient(new WebChromeClient(){
			    	
			    	
			    	public void onProgressChanged(WebView view, int progress) {
			             activity.setProgress(progress * 1000);
			             
			     // Reaching 100 hides the bar; onPageFinished hides it as well.
			     if(progress==100)
			     {
			    	 progressbar.setVisibility(View.GONE);

			     }
			             super.onProgressChanged(view, progress);
			         }
			         
			          @Override
			         public boolean onJsAlert(WebView view, String url,
			                 String message, final JsResult result) {
			             // The dialog cannot be cancelled, so OK is the only way out and always
			             // confirms the result, which lets the page script continue.
			             new AlertDialog.Builder(SearchItemView.this)
			                     .setTitle("CylaRen")
			                     .setIcon(R.drawable.logo)
			                     .setMessage(message)
			                     .setPositiveButton(android.R.string.ok,
			                             new AlertDialog.OnClickListener()
			                     {
			                         public void onClick(DialogInterface dialog, int which)
			                         {
			                             result.confirm();
			                         }
			                     })
			                     .setCancelable(false)
			                     .create()
			                     .show();
			              
			              // Returning true tells the WebView the alert was handled, so it shows no
			              // default dialog of its own.
			              return true;
			         };
			 	});

		
				// For example, the name "Guide.html" loads filepath followed by "Guide.html".
				webview.loadUrl(filepath+Pagename);
               
				 // onDoubleTap returns true, so the down event that completes a double tap is
				 // reported as handled; onDown returns false, so a lone down is not.
				 gd =new GestureDetector(new GestureDetector.SimpleOnGestureListener() {
				        
				        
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

				     // With long press off, the detector never waits for or reports a long press.
				     gd.setIsLongpressEnabled(false);
				     // Returning true consumes the event so the WebView never receives it; events
				     // the detector does not handle return false and reach the page.
				     webview.setOnTouchListener(new View.OnTouchListener() {
						
						// This field shadows the activity's doubletab and is never assigned in the
						// listener, so it stays false and every event goes to the detector.
						private boolean doubletab;

						@Override
					      public boolean onTouch(View v, MotionEvent event) {

					            // Forwards the event to the activity's own touch handler first;
					            // its result is ignored.
					            onTouchEvent(event);
					           
					            if(doubletab)
					           {
					            	return true;
					        }
					            else
					            {
					              return gd.onTouchEvent(event);
					            }
					        }
					});

	 }

		

	}
	/**
	 * Intercepts every navigation in the main WebView; its page callbacks keep the shared URL,
	 * name and title fields current for the toolbar and menu.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	class MyWebClient extends WebViewClient  
	{  
	     @Override  
	     public void onPageStarted(WebView view, String url, Bitmap favicon) {  
                 super.onPageStarted(view, url, favicon);  
                 System.out.println("Title : "+view.getTitle()); 
                 // Every started load updates these, including the history reloads, so they always
                 // hold the latest URL.
                 Page_url =url;

                BookmarSTR=url;

	         }  
	     @Override  
	     public boolean shouldOverrideUrlLoading(WebView view, String url) {  
	     // Because this method always returns true, the WebView never follows a link itself; every
	     // navigation is an explicit loadUrl here or a new activity.
	     con_Pageurl=url;
	     
	     if(!url.contains("OutHandler.ashx"))
		    {
	     // The page name is the last path segment of the url
	     StringTokenizer st = new StringTokenizer(url, "/");

	     // If the URL has no segment at all, val stays null and the replaceAll below throws.
	     String val = null;
	     while(st.hasMoreElements())
	     {
	            val=st.nextToken();
	     }
	     
	     Pagename=val.replaceAll("%20", " ");
	     
	     

	    // Tested on the full URL before the name prefixes, so a YouTube link never reaches the CS,
	    // STF or media branches.
	    if(url.contains("youtube"))  
	     {

		     wifi = haveNetworkConnection();
		     System.out.println("WIFI"+wifi);  
		     if (wifi) 
		     {
			     ShowProgressBar();
		         view.setVisibility(View.VISIBLE);
			     view.loadUrl(url);  		     
			     
		      }  
          else{  
		      
           Toast.makeText(getApplicationContext(), "Please turn on your network connection",1000).show();   
			   WebBackForwardList mWebBackForwardList = webview.copyBackForwardList();
           String historyUrl = mWebBackForwardList.getItemAtIndex(mWebBackForwardList.getCurrentIndex()).getUrl();
           System.out.println("History : "+historyUrl); 
           webview.loadUrl( historyUrl );

          }  


        }   
	    

		
	
	     else if(Pagename.startsWith("CS"))
	     {   
	       	 System.out.println("pagename   con"+Pagename);

	      	// For a URL of Csfilepath followed by "12_intro.html", the first part is Csfilepath
	      	// plus "12"; removing Csfilepath leaves "12" as the content-set id.
	      	String[] urlparts = url.split("_");
	    
	     for(int i=0;i<urlparts.length;i++)
	     {
	    	// Every pass assigns element 0, so after the loop spliturl is just the first part.
	    	spliturl = urlparts[0];
	         
	     }
	     // replaceAll reads the path as a regular expression; the dots in it match any character,
	     // so a literal path still matches.
	     String con_id = spliturl.replaceAll(Csfilepath,"");
	  
	     // The substring is only printed; an id shorter than two characters would throw here.
	     System.out.println("contentsetid"+con_id.substring(2));

		   Intent intent=new Intent(getApplicationContext(),ViewContentset.class);
		   intent.putExtra("contentsetid", con_id);
		   startActivity(intent);
		   overridePendingTransition(R.anim.fade, R.anim.slide_up);	
		   WebBackForwardList mWebBackForwardList = webview.copyBackForwardList();
         String historyUrl = mWebBackForwardList.getItemAtIndex(mWebBackForwardList.getCurrentIndex()).getUrl();
         webview.loadUrl( historyUrl );

	     }
	        else if(Pagename.startsWith("STF"))
		        {

	        
		    	  // The index page also starts StaticForm, but control then continues, so it is
		    	  // loaded here as well, like every other STF page.
		    	  if(Pagename.equals("STF_CamdenCrawlIndex.html"))
			    {
		   	    Intent intent=new Intent(getApplicationContext(),StaticForm.class);
		   	    startActivity(intent);
				overridePendingTransition(R.anim.fade, R.anim.slide_up);
			    
		}
		 
			

			 
		   	 if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN)
			    {
		        webview.getSettings().setAllowUniversalAccessFromFileURLs(false);  
			    }
		   	 
           if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB)
              {
              // Pinch zoom is enabled while the on-screen zoom buttons stay hidden.
              webview.getSettings().setBuiltInZoomControls(true);
              webview.getSettings().setDisplayZoomControls(false);

              }
          webview.getSettings().setLoadWithOverviewMode(true);
          webview.getSettings().setUseWideViewPort(true);

		    	 // The bridge becomes visible to page script on the next load, which is why it is
		    	 // added before the loadUrl call.
		    	 webview.addJavascriptInterface(myJavaScriptInterface, "staticform");
		    	 webview.loadUrl(url);

		       }
       
       else if(Pagename.startsWith("PUI"))
       {
  
		      // The popup loads the local file; the main view then reloads its current entry.
		      ShowAlertDialgoWebView(Pagename);  
		      WebBackForwardList mWebBackForwardList = webview.copyBackForwardList();
	          String historyUrl = mWebBackForwardList.getItemAtIndex(mWebBackForwardList.getCurrentIndex()).getUrl();
	          webview.loadUrl( historyUrl );

       }
       else if(Pagename.startsWith("tel:"))
       {
    
  		   // The name is the last slash-separated segment, so a "tel:" link without a slash comes
  		   // through whole.
  		   Intent intentcall = new Intent(Intent.ACTION_DIAL);
		   intentcall.setData(Uri.parse(Pagename));
		   startActivity(intentcall);
		      WebBackForwardList mWebBackForwardList = webview.copyBackForwardList();
	          String historyUrl = mWebBackForwardList.getItemAtIndex(mWebBackForwardList.getCurrentIndex()).getUrl();
	          webview.loadUrl( historyUrl );
       
       }
       
	    else if (Pagename.contains(".mp4"))
	     
	         {

	    	   Intent intent=new Intent(getApplicationContext(),Videoview.class);
			   intent.putExtra("pagename",Pagename);
		   	   startActivity(intent);
		       overridePendingTransition(R.anim.fade, R.anim.slide_up);
			   WebBackForwardList mWebBackForwardList = webview.copyBackForwardList();
		       String historyUrl = mWebBackForwardList.getItemAtIndex(mWebBackForwardList.getCurrentIndex()).getUrl();
		       webview.loadUrl( historyUrl );

	      
	     }
         else if (Pagename.contains(".mp3"))
	     
	     
	     {
          Intent intent=new Intent(getApplicationContext(),MediaPlayerExampleActivity.class);
 		  intent.putExtra("pagename",Pagename);
	   	  startActivity(intent);
	      overridePendingTransition(R.anim.fade, R.anim.slide_up);
		  WebBackForwardList mWebBackForwardList = webview.copyBackForwardList();
	      String historyUrl = mWebBackForwardList.getItemAtIndex(mWebBackForwardList.getCurrentIndex()).getUrl();
	      webview.loadUrl( historyUrl );

	     
	 
	     }

	     else
	     { 
		   Intent intent=new Intent(getApplicationContext(),NormalPage.class);
		   System.out.println("facebookurl :"+Pagename);
		   // Unlike the media branches, the full URL is passed on, not the page name.
		   intent.putExtra("pagename",url);
	   	   startActivity(intent);
	       overridePendingTransition(R.anim.fade, R.anim.slide_up);
	       WebBackForwardList mWebBackForwardList = webview.copyBackForwardList();
	       String historyUrl = mWebBackForwardList.getItemAtIndex(mWebBackForwardList.getCurrentIndex()).getUrl();
	       webview.loadUrl( historyUrl );
	     }
	     
        	   
	     
	    }
	      else
	      {
	     // Online handler links skip name parsing, leaving Pagename unchanged; they load in this
	     // view only when a network is connected.
	     wifi = haveNetworkConnection();
	     System.out.println("WIFI"+wifi);  
	     if (wifi)  
	     { 
	    	 ShowProgressBar();
	         view.setVisibility(View.VISIBLE);

		     view.loadUrl(url);  

	     }  
       else{  
    	   Toast.makeText(getApplicationContext(), "Please turn on your network connection",1000).show();   

       }
	      }
	      
	      // JavaScript is re-enabled on every intercepted link, including those that start another
	      // activity.
	      view.getSettings().setJavaScriptEnabled(true);      
	      return true;  
	     }  
	     
	   
	     @Override  
	     public void onReceivedError(WebView view, int errorCode,  
	           String description, String failingUrl) 
	          {  

	     }  
	     
	     
	    
	     @Override  
	      public void onPageFinished(WebView view, String url) { 
           

	    	 // The title is kept so the bookmark button can name an online bookmark.
	    	 OnlineBookmarkpagename =view.getTitle();
	    	 progressbar.setVisibility(View.GONE);
	     }  
	    }  

	/**
	 * Bridge exposed to STF page script as "staticform"; constructing it overwrites the activity's
	 * context field with the argument.
	 */
	public class JavaScriptInterface {  
		JavaScriptInterface(Context c) { 
	    context= c; 

	     	  
	   } 
		
		/**
		 * On newer platform versions only methods with this annotation can be called from page
		 * script.
		 */
		@android.webkit.JavascriptInterface
		public void passvalue(String jobnumber,String jobtitle,String reprint,String previousjobnumber,String size,
    	String portalite,String pagecount, String colours, String pageweight,String pepartype,String finish,
        String perforation,String stitched,String perfectbound,String quality,String deliveryaddress,String deliverydate,
        String anyotherinfo)
	    {
		    // Calling toString on a String returns the same text; a null argument would throw
		    // here.
		    String JobTitle = jobtitle.toString();
		    String Reprint = reprint.toString();
		    String Size = size.toString();
		    String Portalite = portalite.toString();
		    String PageCount = pagecount.toString();
		    String  Quality = quality.toString();
		    String DeliveryAddress = deliveryaddress.toString();
		    
		    // Checks run in a fixed order and the first empty or invalid field shows its toast, so
		    // each submit gets at most one message and stores nothing.
		    if(jobnumber.equals(""))	     
		     {
		    	  	   
			    Toast.makeText(getApplicationContext(), "Please enter jobnumber", 1000).show();
		   }
		     
		    else if (JobTitle.equals(""))	     
		       {
		
			     Toast.makeText(getApplicationContext(), "Please enter jobtitle", 1000).show();
		     }
		    else if(Reprint.equals("")){


			    Toast.makeText(getApplicationContext(), "Please enter reprint", 1000).show();
		    }
		    else if(Size.equals("")){
			    

			   Toast.makeText(getApplicationContext(), "Please enter size", 1000).show();
		   }
		   else if(Portalite.equals("")){
			   

			   Toast.makeText(getApplicationContext(), "Please choose portalite or landscape", 1000).show();
		  }
		   else if(PageCount.equals("")){
			   
			   Toast.makeText(getApplicationContext(), "Please enter pagecount", 1000).show();
	     }
		   else if(!pagecount.matches("(^([0-9]{0,9})?)(\\.[0-9]{0,1})?$")){
				   
				   Toast.makeText(getApplicationContext(), "Invalid Pagecount", 1000).show();

			 
		   }
		    
		   else if(Quality.equals("")){

			  Toast.makeText(getApplicationContext(), "Please enter the quantity", 1000).show();
	    }
		   else if(!Quality.matches("(^([0-9]{0,9})?)(\\.[0-9]{0,1})?$")){

			   Toast.makeText(getApplicationContext(), "Invalid Quantity", 1000).show();

			 
		   }
		   else if(DeliveryAddress.equals("")){
	        
		   Toast.makeText(getApplicationContext(), "Please enter deliveryaddress", 1000).show();
	    }		   
	    else
	    {
	       // All eighteen values are stored, including the fields that were never checked and may
	       // be empty.
	       db.open();
	       db.insertfeedback(jobnumber,jobtitle, reprint, previousjobnumber, size, portalite, pagecount, colours, pageweight, pepartype, finish, perforation, stitched, perfectbound, quality, deliveryaddress, deliverydate, anyotherinfo);
		   WebBackForwardList mWebBackForwardList = webview.copyBackForwardList();

		   // Index minus one is the entry before the form page; if the form is the first entry,
		   // the index is -1 and getItemAtIndex returns null.
		   String historyUrl = mWebBackForwardList.getItemAtIndex(mWebBackForwardList.getCurrentIndex()-1).getUrl();

	       webview.loadUrl(historyUrl );
		
	   }

	      		
	    }
	 
	}
	/**
	 * Shows a local page in a non-cancellable dialog with its own WebView and a title taken from
	 * the page name; closing it always opens Search.
	 */
	public void ShowAlertDialgoWebView(String alertpagename) 
	{
		
		 // The unmodified name is kept for loading, because alertpagename is stripped below to
		 // build the title.
		 String loadpagename=alertpagename;
		 
        dialogbox = new Dialog(SearchItemView.this,R.style.Theme_Dialog);
		
		dialogbox.setContentView(R.layout.alertdialogwebview);
		dialogbox.setCancelable(true);

		if(alertpagename.startsWith("PUI"))
	    {
			
			// Strip the "PUI<digits>_" prefix to get the display title
			String line = alertpagename;
			// For "PUI123_Burns_Care.html" the match "PUI123_" is removed, then the lines below
			// give the title "Burns Care"; prefixes with fewer than two or more than six digits
			// stay in the title.
			String pattern = "PUI[0-9]{2,6}_";
			
			   Pattern r = Pattern.compile(pattern);
			    Matcher m = r.matcher(line);
			    if (m.find( ))
			    {
			      System.out.println("Found value: " + m.group(0) );
		   		  alertpagename= alertpagename.replace(m.group(0), "");
			    }
			 
			Title = alertpagename;

	  } 
	    
		
		// Title is set only for PUI names; for any other name the previous dialog's title is
		// reused, and on first use it is still null.
		Title = Title.replace(".html", "");

		Title = Title.replace("_", " ");

		// This later call wins over setCancelable(true), so back cannot dismiss the dialog and
		// only the close button does.
		dialogbox.setCancelable(false);

		TextView Titlename = (TextView) dialogbox.findViewById(R.id.titlepagename);
		Titlename.setText("PHECC"+" - "+Title);
		
	
		ImageView dialogcloseButton = (ImageView) dialogbox.findViewById(R.id.alertclosebtn);
	
	    WebView alertwebview=(WebView)dialogbox.findViewById(R.id.webview);
		  
		 alertwebview.getSettings().setBuiltInZoomControls(true); 
		 
		 alertwebview.getSettings().setDisplayZoomControls(true); 

         WebSettings settings1 = alertwebview.getSettings();
         settings1.setRenderPriority(WebSettings.RenderPriority.HIGH);
         settings1.setDomStorageEnabled(true);
         alertwebview.getSettings().setLoadWithOverviewMode(true); 
         alertwebview.getSettings().setUseWideViewPort(true); 	     
         alertwebview.getSettings().setJavaScriptEnabled(true);
         alertwebview.getSettings().setAppCacheMaxSize( 12 * 1024 * 1024 );
         alertwebview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);   
         alertwebview.getSettings().setSupportZoom(true); 

		 settings1.setDatabaseEnabled(true);
		 alertwebview.getSettings().setDatabasePath("/data/data/" + alertwebview.getContext().getPackageName() + "/databases/");  

		String user_agent = "Mozilla/5.0 (iPhone; U; CPU like Mac OS X; en) AppleWebKit/420+ (KHTML, like Gecko) Version/3.0 Mobile/1A543a Safari/419.3";
		
		 alertwebview.getSettings().setUserAgentString(user_agent);

		// Loads the original name, prefix included, from the local folder.
		alertwebview.loadUrl(filepath+loadpagename);


		dialogcloseButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialogbox.dismiss();
				Intent search=new Intent(getApplicationContext(),Search.class);
				search.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				search.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			    startActivity(search);
				overridePendingTransition(R.anim.fade, R.anim.slide_up);
			}
		});
		
		dialogbox.show();

	
	}
	private void ShowProgressBar() {
		
		// Requires the main layout; before setContentView the lookup returns null and the next
		// line throws.
		progressbar = (ProgressBar)findViewById(R.id.progressBar_loading);
		progressbar.setVisibility(View.VISIBLE);
		
	}
	
	/**
	 * These interface methods only report nothing handled; in the shown code the detector is given
	 * the anonymous listener, not this activity.
	 */
	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}
	@Override
	public void onLongPress(MotionEvent e) {
		
	}
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}
	@Override
	public void onShowPress(MotionEvent e) {
		
	}
	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}
	@Override
	public boolean onDoubleTap(MotionEvent e) {
		return false;
	}


	@Override
	public boolean onDoubleTapEvent(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		return false;
	}
	 public boolean onCreateOptionsMenu(Menu menu) {
	        // Inflate the menu; this adds items to the action bar if it is present.
	        getMenuInflater().inflate(R.menu.mainmenu, menu);

	        return true;
	    }




	    
	    @Override
	    public boolean onOptionsItemSelected(MenuItem item) 
	    {
	        // Only the download item acts; every item, matched or not, is reported as handled by
	        // returning true.
	        switch (item.getItemId()) 
	        {
	        case R.id.download :  
 		        DocumentDownload(Page_url); 
	            break;

	        default:
	            break;
	    		}    		

	        return true;
	    }

	/**
	 * Takes the last segment of the URL as the page name, looks up its documents in the database
	 * and opens ViewDocument, or shows a toast when there are none.
	 */
	private void DocumentDownload(String page_url) 
	{
		
		 File[] list;
	
		 StringTokenizer st = new StringTokenizer(page_url, "/");

		 String val = null;
		 while(st.hasMoreElements())
		 {
		        val=st.nextToken();
		 }
		
		 File file=new File(root+"/Android/data/com.CylaRen/CylaRen/");

         // listFiles returns null when the folder is missing, and the null check then skips the
         // loop.
         list = file.listFiles();
		  if(list!=null)
		  for(int i=0;i<list.length;i++)
		  {
			
			  files.add(list[i].getName());
          }
         // Overwrites the shared Pagename; as in the link handler, only "%20" is decoded, and a
         // URL without segments leaves val null.
         Pagename=val.replaceAll("%20", " ");
         
        pagedocuments = db.getallpagedocuments(Pagename);
          
         System.out.println(pagedocuments.toString());
          
         if(pagedocuments.isEmpty())
         {
            Toast.makeText(getApplicationContext(), "There is no download in this page", 1000).show();
         }
         
         else
         {
		     Intent intent =new Intent(getApplicationContext(),ViewDocument.class);
		     intent.putExtra("pagename",Pagename);
		     startActivity(intent);
         }
	}
	
	/**
	 * Returns true only when a top-level entry of the local folder has exactly this name, case
	 * included; subfolders are not searched.
	 */
	private boolean checkfiles(String pagename) {

		System.out.println("Files in Folder : "+pagename);
		

		File f1 = new File(root+"/Android/data/com.CylaRen/CylaRen/");
		File[] files = f1.listFiles();
		System.out.println(files);

		if (files != null) {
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
     * Reports true when any network whose type name is WIFI or MOBILE, ignoring case, is
     * connected; it uses the context field, so it needs onCreate's ordinary-page path to have set
     * it.
     */
    private boolean haveNetworkConnection() 
    {
    	
             boolean haveConnectedWifi = false;
             boolean haveConnectedMobile = false;

             ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
             NetworkInfo[] netInfo = cm.getAllNetworkInfo();
             for (NetworkInfo ni : netInfo) 
             {
                 if (ni.getTypeName().equalsIgnoreCase("WIFI"))
                 {
                     if (ni.isConnected())
                     {
                         haveConnectedWifi = true;
                     }
                 }
                 
                 if (ni.getTypeName().equalsIgnoreCase("MOBILE"))

                 
                     if (ni.isConnected())
                     {
                         haveConnectedMobile = true;
                     }
             }
             return haveConnectedWifi || haveConnectedMobile;
    }
    
   
    
}
