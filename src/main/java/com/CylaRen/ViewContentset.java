/*
 * Shows one content set as a swipeable pager of locally stored HTML pages, with toolbar buttons
 * around it. onCreate takes the set id from the launching intent and reads a JSON array of page
 * file names stored under that id in the "contentsets" preferences. It prefixes each name with the
 * local folder URL into allpagenames and hands that list to a ViewPagerAdapter. PageListener keeps
 * the "n/total" indicator and the static currentPage and Cur_index in step with the pager. The
 * bookmark button and the download menu item both read the page at the pager's current position
 * from allpagenames. The download path trims that page to a document key, queries DBAdapter for
 * the page's documents and opens ViewDocument with the key.
 */
package com.CylaRen;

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
import android.widget.ViewFlipper;

import com.CylaRen.GetterandSetterMethod.BookMarksItem;
import com.CylaRen.Map.MapActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import org.json.JSONArray;
import org.json.JSONException;

public class ViewContentset extends Activity{

	LayoutInflater inflater;
	private Context context;
	/**
	 * Zero-based index of the selected page, written by PageListener; being static, it is shared
	 * by every instance of this screen.
	 */
	static int Cur_index=0;
	
	protected static final String DEBUG_TAG = null;
	DBAdapter dataadapter;
	
	ViewPager awesomePager;
	private ViewPagerAdapter awesomeAdapter;
	
	/**
	 * One-based number of the selected page as the indicator shows it; position 2 gives 3. As a
	 * static int it holds its default 0 until a page change is reported in the process.
	 */
	static int currentPage ;
	static int currentIndex;
	
	Activity activity2;
    Button back, forward;
    /**
     * Full file URLs of this set's pages in pager order, so entry i is the page the pager shows at
     * position i.
     */
    ArrayList<String> allpagenames=new ArrayList<String>();
    String[] myArray;
    ViewFlipper flipview;
    String Current_page ;
    /**
     * Names of the files in the local content folder, appended by DocumentDownload on each call;
     * static, so all instances share it.
     */
    public static ArrayList<String> files = new ArrayList<String>();
    
	/**
	 * Last page file name worked on, set by the Join button and by DocumentDownload; static and
	 * shared.
	 */
	static String Pagename;

	 File root = Environment.getExternalStorageDirectory();
	    
	  
	    /**
	     * Folder on external storage that holds the pages, written as a file URL. Page names from
	     * the stored JSON are appended to it, and the bookmark button strips it off again to store
	     * a bare name.
	     */
	    String filepath ="file:///"+ root + "/Android/data/com.CylaRen/CylaRen/";
	   
	  private ImageView  HomeToolBtn;
	  private ImageView SearchToolBtn;
	  private ImageView SettingsToolBtn;
	  private ImageView BookmarkToolBtn;
	  private ImageView CPGSToolBtn;
	  private ImageView InformationToolBtn;
	  private ImageView MedicationToolBtn;
	  private ImageView DownloadToolBtn;
	  private ImageView BookMarkListToolBtn;
	  private ImageView BookMarkListButton;
	  
	  
	  private ImageView MapButton;
	  private ImageView NewsButton;  
	  private ImageView JoinButton;

	  
	  private List<BookMarksItem> Bookmarklist;
	  private DBAdapter.DatabaseHelper databasehelper;
	  private SQLiteDatabase sqlitedatabase;
	  
	  private boolean fileresult;
	  
	    TextView totalpages;

	    List<PageList> contentsetpages;
	    public static List<DocumentList> pagedocuments;
	    List<PageList> contentsetid;
	    

	  
	    String contentsetpage;
	    
	  
	  PageListener pageListener;
	  final Activity activity = this;
	WebView wv;
	
	ScrollView scroll_view;
	/**
	 * Id of the open set from the "contentsetid" extra. It is both the preferences key for the
	 * page list and an argument to the pager adapter.
	 */
	static String contentse_id;
	
	boolean doubletab;
	GestureDetector gd;
	GestureDetector gestureDetector;
	int noofpages;
	boolean result;
	

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		
	     Log.d("hai", Build.ID);
	     Display display = getWindowManager().getDefaultDisplay(); 
	        int width = display.getWidth();  // deprecated
	        int height = display.getHeight(); 
	        Log.d("hai", width+"");
	        Log.d("hai", height+"");
	        DisplayMetrics dm = new DisplayMetrics();
	        getWindowManager().getDefaultDisplay().getMetrics(dm);
	        // Screen diagonal in inches from pixels over dots per inch on each axis; 1200 by 1920
	        // pixels at 240 dpi gives 5 and 8 inches, so sqrt(25 + 64) ≈ 9.43.
	        double x = Math.pow(width/dm.xdpi,2);
	        double y = Math.pow(height/dm.ydpi,2);
	        double screenInches = Math.sqrt(x+y);
	        Log.d("hai", "Screen inches : " + screenInches);

	        // Hide the title bar on screens of 7 inches or less
	        if(screenInches>7.0)
	        {
	           
	        }else{
	    // requestWindowFeature has to run before setContentView, which is why it comes first here.
	    requestWindowFeature(Window.FEATURE_NO_TITLE);}
		setContentView(R.layout.webpagerprofile);		
		context = this;
		dataadapter=new DBAdapter(this);
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		flipview = (ViewFlipper) findViewById(R.id.flipview);	
		
		
		// allpagenames belongs to this screen, so a set opened from one of its pages keeps its
		// own list; it is emptied first so only this set's pages are listed.
		allpagenames.clear();
		
		HomeToolBtn = (ImageView) findViewById(R.id.home_tool_btn);
		HomeToolBtn.setOnClickListener(new View.OnClickListener() 
		{
			
			@Override
			public void onClick(View v) 
			{
				Intent home=new Intent(getApplicationContext(), CylaRen.class);
				// CLEAR_TOP closes the activities above an existing instance of the target; every
				// toolbar button below opens its screen with the same flags and animation.
				home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(home);
				overridePendingTransition(R.anim.fade,R.anim.slide_up);
			}
		});
		
		SearchToolBtn = (ImageView) findViewById(R.id.search_tool_btn);
		SearchToolBtn.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v) 
			{
				Intent callsearch=new Intent(getApplicationContext(), Search.class);
				callsearch.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				callsearch.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(callsearch);
				overridePendingTransition(R.anim.fade,R.anim.slide_up);
			}
		});
		
		SettingsToolBtn = (ImageView) findViewById(R.id.settings_tool_btn);
		
		SettingsToolBtn.setOnClickListener(new View.OnClickListener() 
		{
			
			@Override
			public void onClick(View v) 
			{
				Intent callsettings=new Intent(getApplicationContext(), Settings.class);
				callsettings.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				callsettings.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(callsettings);
				overridePendingTransition(R.anim.fade,R.anim.slide_up);		
			}
		});
		
		BookmarkToolBtn = (ImageView) findViewById(R.id.bookmark_tool_btn);
		
		BookmarkToolBtn.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v) 
			{
				// With no stored page list for this set there is no page shown to bookmark.
				if(allpagenames.isEmpty())
					return;
				System.out.println("Current page name : " +awesomePager.getCurrentItem());
			    // The pager position can index allpagenames directly because the adapter was built
			    // from this same list. The folder URL prefix is then removed, so the stored
			    // bookmark is the bare page file name.
			    Current_page = allpagenames.get(awesomePager.getCurrentItem());
                Current_page =Current_page.replace(filepath, "");
				System.out.println("CurrentPage"+Current_page);
				
			    dataadapter.open();
			    
			    databasehelper=new DBAdapter.DatabaseHelper(ViewContentset.this);
				sqlitedatabase=databasehelper.getWritableDatabase();
				sqlitedatabase=databasehelper.getReadableDatabase();
			    
			    // The whole bookmark list is read on each click to test for an entry with the same
			    // name.
			    List<BookMarksItem> BookmarkList = dataadapter.getBookMarks();
			    
			    // With no bookmarks the page is inserted directly; otherwise it is inserted only
			    // when Constant.containsBookmarkWithName reports it is not yet in the list.
			    if(BookmarkList.isEmpty())
			    {
			    	dataadapter.insertbookmark(Current_page);
			    	
			    }
			    else
			    {		
			    	    boolean bookmarked=Constant.containsBookmarkWithName(BookmarkList, Current_page);
			    	    
				    	if(bookmarked)
				    	{
				    		   Toast.makeText(getApplicationContext(), "Already Bookmarked", 100).show();
				    		    
				    	}
				    	else
				    	{
				    		    dataadapter.insertbookmark(Current_page);
				    	}
			    	
			    }
			    databasehelper.close();
			    dataadapter.close();
			}
			
		});
		
		MapButton = (ImageView) findViewById(R.id.contact);
		
		MapButton.setOnClickListener(new View.OnClickListener() 
		{
			
			@Override
			public void onClick(View v) 
			{
				Intent home=new Intent(getApplicationContext(), MapActivity.class);
				home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(home);
                overridePendingTransition(R.anim.fade,R.anim.slide_up);
			}
		});
		
		NewsButton = (ImageView) findViewById(R.id.newsbtn);
		
		NewsButton.setOnClickListener(new View.OnClickListener() 
		{
			private boolean wifi;

			@Override
			public void onClick(View v) 
			{
				String newsurl ="http://www.tradeunion.example/news/";
				// The news page opens in OutSideLinks only when Constant.isOnline reports a
				// connection; offline, only a toast is shown.
				wifi= Constant.isOnline(getApplicationContext());
				if (wifi) 
				{
					Intent intent   = new Intent(getApplicationContext(), OutSideLinks.class);
					intent.putExtra("pagename",newsurl);
					startActivity(intent);
					overridePendingTransition(R.anim.fade,R.anim.slide_up); 
					
					 // When a web view is set, it reloads the URL of its current history entry.
					 if(wv != null){
					 WebBackForwardList mWebBackForwardList = wv.copyBackForwardList();
				        String historyUrl = mWebBackForwardList.getItemAtIndex(mWebBackForwardList.getCurrentIndex()).getUrl();
				        wv.loadUrl(historyUrl);
					 }
					}
					else
					{
						Toast.makeText(getApplicationContext(), "Please turn on your network connection", 1000).show();	
					}
		
			}
		});
		
		
		JoinButton = (ImageView)findViewById(R.id.joinbtn);
		JoinButton.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				Pagename = "Join_Mandate.html";
			
				// The join page opens only when a file with exactly this name exists in the local
				// folder.
				boolean filecheckresult = checkfiles(Pagename);
				
				System.out.println("filecheckresutl" +filecheckresult);
				
				if (filecheckresult) 
				{
					Intent intent = new Intent(getApplicationContext(),NormalPage.class);
					intent.putExtra("pagename", filepath + Pagename);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
					startActivity(intent);
					overridePendingTransition(R.anim.fade,R.anim.slide_up);
					
					 if(wv != null){
					 WebBackForwardList mWebBackForwardList = wv.copyBackForwardList();
				        String historyUrl = mWebBackForwardList.getItemAtIndex(mWebBackForwardList.getCurrentIndex()).getUrl();
				        wv.loadUrl(historyUrl);
					 }
				        
				}
				else
				{
					Toast.makeText(getApplicationContext(), "Page not available", 100).show();
				}
			}
		});
		
		
	BookMarkListButton = (ImageView)findViewById(R.id.bookmarklistbtn);
		BookMarkListButton.setOnClickListener(new View.OnClickListener() 
		{
			
			@Override
			public void onClick(View v) 
			{
				// Opens the bookmark list screen only when at least one bookmark is stored; with
				// none, only a toast is shown.
				Bookmarklist = dataadapter.getBookMarks();
		    	if(Bookmarklist.isEmpty())
		    	{
		    		Toast.makeText(getApplicationContext(),"No BookMark List", 100).show();
		    	}
		    	else
		    	{
		    		Intent bookmarks=new Intent(getApplicationContext(), Bookmarks.class);
		    		bookmarks.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		    		bookmarks.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		    		startActivity(bookmarks);
		    		overridePendingTransition(R.anim.fade,R.anim.slide_up);
		    	}
				
			}
		});
	
	
	totalpages = (TextView) findViewById(R.id.pageindicator);
	
	contentse_id=getIntent().getStringExtra("contentsetid");
	
	System.out.println("contentse_id : "+contentse_id);
		
		// The page list of each content set is stored as a JSON array under its id
		SharedPreferences prefs = context.getSharedPreferences("contentsets", Context.MODE_PRIVATE);
				
		// A null result means no page list was stored for this id. The pager then gets no adapter
		// or listener, and the bookmark and download actions return early because allpagenames
		// stays empty.
		String json = prefs.getString(contentse_id, null);
		
		System.out.println("JSON_ID : "+json);
		
			
		if(json != null)
		{
			JSONArray j;
			try {
				j = new JSONArray(json);

						for(int i=0;i< j.length();i++)
					{
							String pagefile=j.optString(i);
							System.out.println("VCS : "+pagefile);
							
							// Each entry is a file name relative to the folder; an entry page.html
							// becomes filepath followed by page.html.
							allpagenames.add(filepath+pagefile);
					}
			
			System.out.println("allpagenames.size() : "+ allpagenames.size());
		
			// The indicator starts at 1 because the pager opens on its first page; PageListener
			// updates it after each swipe.
			totalpages.setText("1" + "/" + allpagenames.size());
	
			System.out.println("All Pagenames" +allpagenames.toString());
	
				// The adapter receives the same list object, so its positions match allpagenames.
				awesomeAdapter = new ViewPagerAdapter(context, allpagenames,contentse_id, activity2);
				awesomePager = (ViewPager) findViewById(R.id.viewpager);
				awesomePager.setAdapter(awesomeAdapter);
				awesomeAdapter.notifyDataSetChanged();
			} catch (JSONException e) {
				e.printStackTrace();
			}
	
			pageListener = new PageListener();
			awesomePager.setOnPageChangeListener(pageListener);
		}
		else
		{
			System.out.println("No Json Id");
		}
		
	}
	
	/**
	 * An inner class, so it updates this screen's own totalpages and allpagenames, and the static
	 * currentPage.
	 */
	private class PageListener extends ViewPager.SimpleOnPageChangeListener {

		private static final String TAG = null;

		@Override
		public void onPageSelected(int position) 
		{
			Log.i(TAG, "page selected " + position);
			
			
			// Converts the zero-based pager position to the number shown; position 0 with 12 pages
			// shows 1/12.
			currentPage = position + 1;
			Cur_index=position;

			  totalpages.setText(currentPage + "/" + allpagenames.size());
			  
		}
		
		public int getCurrentPage()
		{
			// Returns the static currentPage, which is the last page number reported to any
			// listener.
			return currentPage;
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.mainmenu, menu);
		// Returning true makes the inflated menu visible.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		
		switch (item.getItemId())
		{

			case R.id.download:
				
				// With no stored page list for this set there is no page shown.
				if(allpagenames.isEmpty())
					break;
				System.out.println(awesomePager.getCurrentItem());

				// Unlike the bookmark button, this keeps the full URL; DocumentDownload reduces it
				// to the file name itself.
				Current_page = allpagenames.get(awesomePager.getCurrentItem());
				System.out.println("CurrentPage" + Current_page);
				DocumentDownload();
			break;
	 
		}
		return true;
	}
	
	public  void DocumentDownload()
	{
		String weburl=Current_page;
		System.out.println(weburl);
		System.out.println("Current Index" + currentIndex);
		
		// Keep the last path segment of the page url
		StringTokenizer st = new StringTokenizer(weburl, "/");
		  String val = null;
		 
		  // Only the last token survives the loop. For a URL ending in /CS12_Rights%20Guide.html,
		  // val ends as CS12_Rights%20Guide.html.
		  while (st.hasMoreElements()) 
		  {
			   val = st.nextToken();
		  }
		  File file = new File(root + "/Android/data/com.CylaRen/CylaRen/");
			File[] list = file.listFiles();
			
				// Each call appends the folder's names to the static files list.
				for(int i = 0; i < list.length; i++)
				{
					files.add(list[i].getName());
					
				}	
				
			// Restores the spaces encoded as %20 in the URL; the example above becomes CS12_Rights
			// Guide.html.
			Pagename = val.replaceAll("%20", " ");
			
			// Names starting with "CS" drop the content set prefix up to the first underscore. For
			// example, "CS12_Rights Guide.html" becomes "Rights Guide.html", which is the key used
			// for the document lookup.
			if(Pagename.startsWith("CS"))
			{
				   // For a CS name without an underscore, indexOf gives -1 and substring(0) keeps
				   // the whole name.
				   contentsetpage = Pagename.substring(Pagename.indexOf("_") + 1);
			}
			else
			{
			  contentsetpage=Pagename;
			  
			}
			
		   System.out.println("Documentset Pagename"+contentsetpage);
		
		// pagedocuments is static, so the documents found here stay reachable from other classes
		// after this call.
		pagedocuments=dataadapter.getallpagedocuments(contentsetpage);
	    
	    if(pagedocuments.isEmpty())
		{
			Toast.makeText(context, "There is no download in this page", 1000).show();
		}
		else 
		{
			Intent intent=new Intent(context, ViewDocument.class);
			// ViewDocument repeats the lookup with this same key. No contentsetid extra is added,
			// so that screen reads null for it.
			intent.putExtra("pagename", contentsetpage);
			
			context.startActivity(intent);
		}
		
	}

	@Override
	public void onBackPressed() {
	super.onBackPressed();
	// Scrolls the pager back to its first page after the default back handling.
	awesomePager.setCurrentItem(0, true);
	}
	
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key finishes the screen with the fade and slide animation; returning true marks
		// the key as handled.
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			this.finish();
			overridePendingTransition(R.anim.fade,R.anim.slide_up);
			return true;
			
    }
		return super.onKeyDown(keyCode, event);
}
	/**
	 * Compares the name exactly, case included, with each file name in the local folder. It sets
	 * fileresult and returns true at the first match. It returns false when nothing matches or
	 * when listFiles gives null because the folder cannot be listed.
	 */
	private boolean checkfiles(String pagename) 
	{
		
	    System.out.println("Files in Folder : "+pagename);
   
	   File F=new File(root + "/Android/data/com.CylaRen/CylaRen/");
	    File[] files = F.listFiles();
	    System.out.println(files);
	    if(files!=null)
	    {
	    for (File file1 : files)
	    {  
	        System.out.println(file1.getName());
	       if(pagename.equals(file1.getName()))
	       {
	    	   System.out.println("equl");
	    	   fileresult=true;
	    	   
	    	   return fileresult;
	       }
	       
	    }
	    }
	    
		return false;

	}
	
	
}
