/*
 * Shows the pages of one content set in a swipeable pager and gives a toolbar for moving around
 * the app. The pager is built from the content set id and start page passed in the intent: the
 * set's page file names are read from a JSON array in shared preferences, and each is turned into
 * a file URL under the app's external folder. The static allpagenames list holds these URLs in
 * pager order. The bookmark action and the download menu action both look up the current page
 * through the pager position in that list, and a page-change listener keeps the "current/total"
 * indicator in step.
 */
package com.CylaRen.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.WebBackForwardList;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.CylaRen.Bookmarks;
import com.CylaRen.Constant;
import com.CylaRen.DBAdapter;
import com.CylaRen.DocumentList;
import com.CylaRen.GetterandSetterMethod.BookMarksItem;
import com.CylaRen.CylaRen;
import com.CylaRen.Map.MapActivity;
import com.CylaRen.NormalPage;
import com.CylaRen.OutSideLinks;
import com.CylaRen.PageList;
import com.CylaRen.R;
import com.CylaRen.Search;
import com.CylaRen.Settings;
import com.CylaRen.ViewDocument;
import com.CylaRen.ViewPagerAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import org.json.JSONArray;
import org.json.JSONException;

public class IndexViewContenset extends Activity {

	final Activity activity = this;

	/* ContentSet_Index */
	private ViewPagerAdapter awesomeAdapter;
	/**
	 * Each DocumentDownload call appends the name of every file found in the folder it lists.
	 */
	public static ArrayList<String> files = new ArrayList<String>();
	/**
	 * Assigned only when a stored page list exists for the content set; otherwise it stays unset.
	 */
	static ViewPager awesomePager ;
	 static PageListener pageListener;
	 static TextView totalpages;
	static int currentIndex;
	private static int index;
	/**
	 * Full file URLs of the set's pages in stored order, so entry i is pager page i. Being static,
	 * it outlives an instance, which is why onCreate clears it first.
	 */
	static ArrayList<String> allpagenames= new ArrayList<String>();
	/**
	 * Read from the "contentsetid" extra; it is also the key of the set's page list in the
	 * "contentsets" preferences.
	 */
	static String contentse_id;
	protected static final String DEBUG_TAG = null;
	WebView wv;
	List<PageList> contentsetpages;
	boolean doubletab;
	List<PageList> contentsetid;
	GestureDetector gd;
	GestureDetector gestureDetector;
	int noofpages;
	/**
	 * Zero-based pager position written by PageListener, while currentPage holds the same position
	 * plus one.
	 */
	static int Cur_index = 0;

	/* Toolbar */
	boolean result;
	public static List<DocumentList> pagedocuments;
	private List<BookMarksItem> Bookmarklist;
	private ImageView CPGSToolBtn;
	private ImageView SearchToolBtn;
	private ImageView MedicationToolBtn;
	private ImageView HomeToolBtn;
	private ImageView SettingsToolBtn;
	private ImageView InformationToolBtn;
	private ImageView DownloadToolBtn;
	private ImageView BookmarkToolBtn;
	private ImageView BookMarkListButton;
	private ImageView NewsButton;
	private ImageView JoinButton;
	private ImageView BookMarkListToolBtn;
	

	private String indexpagename;
	private DBAdapter.DatabaseHelper databasehelper;
	private SQLiteDatabase sqlitedatabase;
	private Context context;
	DBAdapter dataadapter;
	private ImageView MapButton;

	/* Webview, page navigation part */

	Button back;
	Button forward;
	String Current_page;
	Activity activity2;
	static String Pagename;
	File root = Environment.getExternalStorageDirectory();
	String filepath = "file:///" + root + "/Android/data/com.CylaRen/CylaRen/";
	static int currentPage; 
	String contentsetpage;
	
	String[] myArray; 
	/**
	 * Set to true by checkfiles when it finds a match and never reset there.
	 */
	private boolean fileresult;
	LayoutInflater inflater;
	ScrollView scroll_view;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		/* Screen size in inches decides whether the title bar is shown */
		Log.d("hai", Build.ID);
		Display display = getWindowManager().getDefaultDisplay();
		int width = display.getWidth();  // deprecated
		int height = display.getHeight();  // deprecated
		Log.d("hai", width+"");
		Log.d("hai", height+"");
		
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		// Pixel size divided by dots per inch gives inches on each axis, and the diagonal follows
		// from Pythagoras. For 720x1280 at 320 dpi this is sqrt(2.25² + 4²) ≈ 4.59, so the title
		// bar is hidden.
		double x = Math.pow(width/dm.xdpi,2);
		double y = Math.pow(height/dm.ydpi,2);
		double screenInches = Math.sqrt(x+y);
		Log.d("hai", "Screen inches : " + screenInches);
		
		if(screenInches > 7){
		}
		/* Hide the title bar on screens up to 7 inches */
		else{
		  // Window features must be requested before setContentView, or Android throws, so this
		  // branch has to run first.
		  requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		setContentView(R.layout.webpagerprofile);
		
		context = this ;
		dataadapter = new DBAdapter(this);
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Clearing here stops pages from an earlier content set from staying in the shared static
		// list.
		allpagenames.clear();


		/* Toolbar Layout */
		
		HomeToolBtn =(ImageView) findViewById(R.id.home_tool_btn);
		HomeToolBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				Intent  home = new Intent(IndexViewContenset.this.getApplicationContext(),CylaRen.class);
				// Clear the task
				home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				// Close the activities above the target
				home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(home);
				overridePendingTransition(R.anim.fade, R.anim.slide_up);
			}
		});
		
		SearchToolBtn =(ImageView) findViewById(R.id.search_tool_btn);
		SearchToolBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				Intent  callsearch = new Intent(IndexViewContenset.this.getApplicationContext(),Search.class);
				// Clear the task
				callsearch.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				// Close the activities above the target
				callsearch.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(callsearch);
				overridePendingTransition(R.anim.fade, R.anim.slide_up);
			}
		});
		

        SettingsToolBtn =(ImageView) findViewById(R.id.settings_tool_btn);
		SettingsToolBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				Intent  callsettings = new Intent(IndexViewContenset.this.getApplicationContext(),Settings.class);
				// Clear the task
				callsettings.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);

				// Close the activities above the target
				callsettings.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

				startActivity(callsettings);
				overridePendingTransition(R.anim.fade, R.anim.slide_up);
				
			}
		});

		
		BookmarkToolBtn =(ImageView) findViewById(R.id.bookmark_tool_btn);
		BookmarkToolBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// With no stored page list for this set there is no page shown to bookmark.
				if(allpagenames.isEmpty())
					return;
				System.out.println("Current page name : "+awesomePager.getCurrentItem());
				// The pager position indexes allpagenames directly, because the adapter was built
				// from that list.
				Current_page= allpagenames.get(awesomePager.getCurrentItem());
				// Dropping the folder prefix leaves the bare file name, e.g. "CS12_Intro.html",
				// which is the form stored and compared as a bookmark.
				Current_page = Current_page.replace(filepath, "");
				System.out.println("CurrentPage"+Current_page);
				dataadapter.open();
				databasehelper = new DBAdapter.DatabaseHelper(IndexViewContenset.this);
				sqlitedatabase = databasehelper.getWritableDatabase();
	        	sqlitedatabase = databasehelper.getReadableDatabase(); 
	        	List<BookMarksItem> BookmarkList = dataadapter.getBookMarks();

			    // The page is inserted only when no stored bookmark has the same name. A duplicate
			    // just shows a toast, so each page is stored at most once.
			    if(BookmarkList.isEmpty()) {
			    	dataadapter.insertbookmark(Current_page);

			    } else if(!Constant.containsBookmarkWithName(BookmarkList,Current_page)){
				  dataadapter.insertbookmark(Current_page);

			    }
			     else{
					Toast.makeText(IndexViewContenset.this.getApplicationContext() ,
							"Already Bookmarked",100).show();
				}
				// Both the helper and the adapter opened above are closed on every path through
				// this handler.
				databasehelper.close();
				dataadapter.close();
			}
		});
		
		
        MapButton =(ImageView) findViewById(R.id.contact);
		MapButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				Intent  home = new Intent(IndexViewContenset.this.getApplicationContext(),MapActivity.class);
				// Clear the task
				home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);

				// Close the activities above the target
				home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

				startActivity(home);
				overridePendingTransition(R.anim.fade, R.anim.slide_up);
				
			}
		});
		
		NewsButton =(ImageView) findViewById(R.id.newsbtn);
		NewsButton.setOnClickListener(new View.OnClickListener() {
			private boolean wifi;
			@Override
			public void onClick(View v) {
				String newsurl = "http://www.union.example/news/";
				/* check whether a network connection is available */
				wifi = Constant.isOnline(IndexViewContenset.this.getApplicationContext());
				
				if(wifi )
				{
				Intent intent = new Intent(IndexViewContenset.this.getApplicationContext(),
						OutSideLinks.class);
				intent.putExtra("pagename", newsurl);
				startActivity(intent);
				overridePendingTransition(R.anim.fade, R.anim.slide_up);
				if(wv != null){
				WebBackForwardList mWebBackForwardList = wv
				.copyBackForwardList();
				String historyUrl = mWebBackForwardList.getItemAtIndex(
						mWebBackForwardList.getCurrentIndex()).getUrl();
		wv.loadUrl(historyUrl);
				}
		}else{
			Toast.makeText(IndexViewContenset.this.getApplicationContext(),
					"Please turn on your network connection", 1000).show();
		}
	
				
			}
		});
		
		
		JoinButton =(ImageView) findViewById(R.id.joinbtn);
		JoinButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				Pagename = "Join_Mandate.html";
				// The Join page opens only if a file with exactly this name exists in the folder
				// that filepath points to.
				boolean filecheckresult = checkfiles(Pagename);
				System.out.println("filecheckresutl"+filecheckresult);
				if (filecheckresult) {
					Intent intent = new Intent(IndexViewContenset.this.getApplicationContext(),
							NormalPage.class);
					intent.putExtra("pagename", filepath+
							Pagename);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
					// Close the activities above the target
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					overridePendingTransition(R.anim.fade, R.anim.slide_up);

					if(wv != null){
					WebBackForwardList mWebBackForwardList = wv
							.copyBackForwardList();
					String historyUrl = mWebBackForwardList
							.getItemAtIndex(
									mWebBackForwardList.getCurrentIndex())
							.getUrl();
					wv.loadUrl(historyUrl);
					}

				} else {
					Toast.makeText(IndexViewContenset.this.getApplicationContext(),
							"Page not available", 100).show();
				}
				
				
			}
		});
		
		BookMarkListButton =(ImageView) findViewById(R.id.bookmarklistbtn);
		BookMarkListButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The bookmark screen is started only when at least one bookmark is stored.
				Bookmarklist =dataadapter.getBookMarks();
				if(Bookmarklist.isEmpty())
				{
					Toast.makeText(IndexViewContenset.this.getApplicationContext(), "No BookMark List", 100).show();
				}
				else
				{
					Intent  bookmarks = new Intent(IndexViewContenset.this.getApplicationContext(),Bookmarks.class);
					// Clear the task
					bookmarks.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
	
					// Close the activities above the target
					bookmarks.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	
					startActivity(bookmarks);
					overridePendingTransition(R.anim.fade, R.anim.slide_up);
				}
			}
		});
		
		totalpages = (TextView) findViewById(R.id.pageindicator);
		contentse_id= getIntent().getStringExtra("contentsetid");
		indexpagename = getIntent().getStringExtra("pagename");
		System.out.println("contentse_id : "+contentse_id);
		System.out.println("indexpagename : "+indexpagename);
		
		// With id "12" and page "Intro.html", this gives "CS12_Intro.html", the form the page
		// names take in the stored list.
		indexpagename = "CS"+contentse_id+"_"+indexpagename ;
		
		System.out.println("indexpagename : "+indexpagename);
		
		SharedPreferences prefs = context.getSharedPreferences("contentsets", Context.MODE_PRIVATE);
	    // The value is a JSON array of page file names saved under the content set id. With no
	    // entry, the pager and the page listener are never set up.
	    String json = prefs.getString(contentse_id, null);
	    System.out.println("JSON_ID : "+json);
	    if (json != null){
			 try {
				JSONArray a = new JSONArray(json);
				for (int i = 0; i < a.length(); i++) {
					  String pagefile = a.optString(i);
					  System.out.println("VCS : "+pagefile);
					  allpagenames.add(filepath +pagefile);
					}
				
				boolean result =  allpagenames.contains(filepath+indexpagename);
				System.out.println("Does Allpages As  "+result);
				// If the start page is not in the list, indexOf returns -1 and the indicator reads
				// "0/n".
				index = allpagenames.indexOf(filepath + indexpagename);
			
				System.out.println("Index of Array is : "+index);
				System.out.println("allpagenames.size() : "+allpagenames.size());
				// The indicator is one-based; index 2 of 5 pages shows "3/5".
				totalpages.setText(String.valueOf(index+1)+"/"+allpagenames.size());
				System.out.println("All Pagenames"+allpagenames.toString());
			    awesomeAdapter = new ViewPagerAdapter(context,allpagenames,contentse_id,activity2);
			    awesomePager = (ViewPager) findViewById(R.id.viewpager);           
			    awesomePager.setAdapter(awesomeAdapter);
			   
			    // The adapter must be attached before the current item is set, so that the pager
			    // can open on the start page.
			    awesomePager.setCurrentItem(index);

			    awesomeAdapter.notifyDataSetChanged();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		
		    pageListener = new PageListener();
		    // Registered after the first indicator text is set, so later swipes overwrite it
		    // through PageListener.
		    awesomePager.setOnPageChangeListener(pageListener);

	    }else{
	    	System.out.println("No Json Id");
	    }
	
		}

	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	        getMenuInflater().inflate(R.menu.mainmenu,menu);
	        
	        return(true);
	    }
	
	
	/**
	 * Only the download item has an action; every item, handled or not, reports the selection as
	 * consumed.
	 */
	public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
        
        case R.id.download:
        	// The current page comes from the pager position, which indexes into allpagenames.
        	// With no stored page list for this set there is no page shown.
        	if(allpagenames.isEmpty())
        		break;
        	System.out.println(awesomePager.getCurrentItem()) ; 
			Current_page= allpagenames.get(awesomePager.getCurrentItem());
			System.out.println("CurrentPage"+Current_page);
			DocumentDownload();
            break;
            
        default:
            break;
        }
        return true;
    }
	
	
	 /*  show the downloadable documents of the current page */
    public void DocumentDownload(){
    	String weburl = Current_page;
    	System.out.println(weburl);
    	System.out.println("Current Index"+currentIndex);
    	
    	/* To Split the WebviewUrl ,to get only pagename*/
    	
         StringTokenizer st = new StringTokenizer(weburl,"/");
         String val = null;
         while ((st.hasMoreElements()))
         {
              val = st.nextToken(); // keeps the last token
          }
        
         
         
         /* To read and get the files from the folder */
         
         
         File file =new File(root + "/Android/data/com.nextgen.infoapp2013/InfoApp/");
         File[] list = file.listFiles();
         if (list != null)
         {
         for( int i=0;i< list.length;i++)
         {
        files.add(list[i].getName());


         }
         }
      
         
        
         
         // For example, "Pay%20Rates.html" becomes "Pay Rates.html" before the prefix check and
         // the query.
         Pagename= val.replaceAll("%20", " ");
         if(Pagename.startsWith("CS"))
         {
        	 // For a "CS" page, only the content set prefix up to the first underscore is
        	 // dropped, so "CS12_Intro.html" becomes "Intro.html" and "CS12_Pay_Rates.html"
        	 // becomes "Pay_Rates.html".
        	 contentsetpage = Pagename.substring(Pagename.indexOf("_") + 1);
         }else
         {
        	 contentsetpage=Pagename;
         }
         
         System.out.println("Documentset Pagename"+contentsetpage );
         // Kept in a public static field, and the page name alone is passed in the intent extra.
         pagedocuments = dataadapter.getallpagedocuments(contentsetpage);

         if(pagedocuments.isEmpty()) 
         {
        	 Toast.makeText(context,"There is no download in this page", 1000).show();
         }
         else
         {
     			Intent intent = new Intent(context,ViewDocument.class);
     			intent.putExtra("pagename", contentsetpage);
     			context.startActivity(intent);
         }
		}
    
    @Override
    public void onBackPressed() {
    	super.onBackPressed();
    	awesomePager.setCurrentItem(0, true);
	      }
    
    @Override 
    public boolean onKeyDown(int keyCode, KeyEvent event) { 
        if (keyCode == KeyEvent.KEYCODE_BACK) { 
        	finish();
        	overridePendingTransition(R.anim.fade, R.anim.slide_up);
        	return true; 
        } 
        return super.onKeyDown(keyCode, event); 
    } 
    
    /* To check whether the file exists in the folder */ 
    private boolean checkfiles(String pagename) {
		
		System.out.println("Files in Folder : "+pagename);
		/* To read and get the files from the folder */
		File file =new File(root+ "/Android/data/com.CylaRen/CylaRen/");
        File[] list = file.listFiles();
        System.out.println(list);
        
        /* Checking file is exist or not */
        if(list != null){
        
	        for(File file2 : list)
	        {
	         System.out.println(file2.getName());
	         if(pagename.equals(file2.getName()))
	         {
	        	 System.out.println("equl");
	        	 fileresult =true ;
	        	 return fileresult ;
	         }
	        
			 }
	        }
	        
	    return false;
	}
    
    /**
     * Static, so it reaches the activity only through its static fields: the indicator view, the
     * page list and the two position counters.
     */
    private static class PageListener extends ViewPager.SimpleOnPageChangeListener {

        private static final String TAG = null;

        public void onPageSelected(int position) {
            Log.i(TAG, "page selected " + position);
            // Selecting position 0 of 5 pages stores currentPage 1 and Cur_index 0, and shows
            // "1/5".
            currentPage = position+1;	
            Cur_index = position ;
            totalpages.setText(String.valueOf(currentPage) + "/" +allpagenames.size());
            
        }
        
        /**
         * Returns the one-based page number from the last selection, not the zero-based position.
         */
        public int getCurrentPage(){
        	return currentPage;
        }
      }

	
}
