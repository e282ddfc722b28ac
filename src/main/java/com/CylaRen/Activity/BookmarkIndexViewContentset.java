/*
 * Shows the pages of one content set in a ViewPager. The set id and the starting page name come
 * from the launching intent. The page list is a JSON array of file names, stored in the
 * "contentsets" shared preferences under the set id; each name becomes a file URL under the app's
 * external storage folder. Toolbar image buttons open other screens, save the current page as a
 * bookmark in the database, or open a locally stored join page. The bookmark button and the
 * download menu item both find the shown page by the pager's current item. The static PageListener
 * keeps the page indicator in step with the pager through static fields.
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

public class BookmarkIndexViewContentset extends Activity{
	
	
	/**************************** tool button ************************************/
	private ImageView HomeToolBtn;
	private ImageView SearchToolBtn;
	private ImageView SettingsToolBtn;
	private ImageView BookmarkToolBtn;

	/*****View Pager Adapter********/
	private ViewPagerAdapter awesomeAdapter;
	/**
	 * One-based number of the selected page, written by PageListener on each page change; stays 0
	 * until the first selection.
	 */
	static int currentPage;
	static int currentIndex;
	protected static final String DEBUG_TAG = null;


	/*****Webview******/

	WebView wv;

	GestureDetector gd;
	Button back;
	Button forward;

	/*************** SCROLL_VIEW ****************/
	ScrollView scroll_view;
	/**
	 * Page slots and helper views declared for the pager screen; onCreate fills the pager from
	 * allpagenames instead.
	 */
	String[] myArray;
	int noofpages;	
	LayoutInflater inflater;
	String contentsetpage;
	
	static ViewPager awesomePager;
	private static int index;

	/*******Page indicator*********/
	static TextView totalpages;
	Activity activity2;

	/****** gesture variables ********/
	GestureDetector gestureDetector;
	boolean doubletab;
	private ImageView NewsButton;

	private ImageView DownloadToolBtn;
	private Context context;
	public static List<DocumentList> pagedocuments;
	List<PageList> contentsetpages;
	List<PageList> contentsetid;
	/**
	 * Static list of file names that DocumentDownload appends to on each call; it is never cleared
	 * in this class.
	 */
	public static  ArrayList<String> files=new ArrayList<String>();
	File root = Environment.getExternalStorageDirectory();
	boolean result;
	/**
	 * Folder URL that JSON page names are appended to; the bookmark button removes this prefix
	 * again, so stored bookmarks are bare file names.
	 */
	String filepath = "file:///"+root+"/Android/data/com.CylaRen/CylaRen/";

	private boolean fileresult;
	/********database**********/
	DBAdapter dataadapter;
	private SQLiteDatabase sqlitedatabase;
	private DBAdapter.DatabaseHelper databasehelper;
	/*
	 * Join button
	 */

	private ImageView JoinButton;
	static String Pagename;
	
	static String contentse_id;
	private ImageView BookMarkListButton;
	private List<BookMarksItem> Bookmarklist;
	private String indexpagename;
	/*
	 * CPGS
	 */
	private ImageView CPGSToolBtn;
	/*
	 * Map button
	 */
	private ImageView MapButton;
	/*
	 * Medication
	 */
	private ImageView MedicationToolBtn;
	final Activity activity= this;
	/*
	 * bookmark_list
	 */
	private ImageView BookMarkListToolBtn;
	String Current_page;
	/**
	 * Zero-based pager position of the last selected page, set alongside currentPage.
	 */
	static int Cur_index = 0;
	private ImageView InformationToolBtn;
	/**
	 * Full file URLs of the set's pages in stored order. Its indices are the pager positions, and
	 * it is static so the static PageListener can read its size.
	 */
	static ArrayList<String> allpagenames = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		
	
		/****************************Dynamic type of display*************************************/
		Log.d("hai", Build.ID);

		Display display = getWindowManager().getDefaultDisplay(); 
		int width = display.getWidth();  // deprecated
		int height = display.getHeight();  // deprecated

		Log.d("hai",""+width);
		Log.d("hai",""+height);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Diagonal in inches from pixel size and dpi. For example, 1280 x 800 pixels at 160 dpi on
		// both axes gives 8 and 5 inches, sqrt(64 + 25) ≈ 9.43, so the title bar is kept.
		double x = Math.pow(width/dm.xdpi,2);
		double y = Math.pow(height/dm.ydpi,2);
		double screenInches = Math.sqrt(x+y);
		
		Log.d("hai", "Screen inches : " + screenInches);

		// Screens of 7 inches or less get no title bar
		if(!(screenInches>7)) {
			// Android requires window features to be requested before setContentView, so this
			// check has to come before the layout is set.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}

		setContentView(R.layout.webpagerprofile);
		context=this;
		dataadapter=new DBAdapter(this);
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The list is static and outlives earlier instances of this screen; clearing it stops a
		// previous set's pages from being added in front of this set's pages.
		allpagenames.clear();


		/********************************************************TOOL BAR BUTTON CLICK VALUE**************************************************************/		
		/************** home button ******************/
		HomeToolBtn = (ImageView)findViewById(R.id.home_tool_btn);
		HomeToolBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent home = new Intent(getApplicationContext(),CylaRen.class);
				home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(home);
				overridePendingTransition(R.anim.fade, R.anim.slide_up);
			}
		});

		/************** Search button ******************/
		SearchToolBtn = (ImageView)findViewById(R.id.search_tool_btn);
		SearchToolBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent callsearch = new Intent(getApplicationContext(),Search.class);
				callsearch.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				callsearch.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(callsearch);
				overridePendingTransition(R.anim.fade, R.anim.slide_up);
			}
		});

		/************** Settings button ******************/
		SettingsToolBtn = (ImageView)findViewById(R.id.settings_tool_btn);
		SettingsToolBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent callsettings = new Intent(getApplicationContext(),Settings.class);
				callsettings.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				callsettings.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(callsettings);
				overridePendingTransition(R.anim.fade, R.anim.slide_up);
			}
		});




		/********************BookMark button Value *********************/
		BookmarkToolBtn = (ImageView)findViewById(R.id.bookmark_tool_btn);
		BookmarkToolBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no stored page list for this set there is no page shown to bookmark.
				if(allpagenames.isEmpty())
					return;
				// Takes the URL at the pager's current position, strips the folder prefix, and
				// inserts it only when Constant.containsBookmarkWithName finds no bookmark with
				// that name; otherwise a toast reports it.
				System.out.println("Current page name : " + awesomePager.getCurrentItem());	
				Current_page = allpagenames.get(awesomePager.getCurrentItem());
				Current_page = Current_page.replace(filepath, "");
				System.out.println("CurrentPage" +Current_page);
				dataadapter.open();
				databasehelper=new DBAdapter.DatabaseHelper(BookmarkIndexViewContentset.this);
				sqlitedatabase=databasehelper.getWritableDatabase();
				sqlitedatabase=databasehelper.getReadableDatabase();
				List<BookMarksItem> BookmarkList = dataadapter.getBookMarks();
				if(BookmarkList.isEmpty()){
					dataadapter.insertbookmark(Current_page);
				}else {
					if(!Constant.containsBookmarkWithName(BookmarkList,Current_page)){
						dataadapter.insertbookmark(Current_page);
					}else {
						Toast.makeText(getApplicationContext(),"Already Bookmarked",100).show();
					}
				}
				databasehelper.close();
				dataadapter.close();

			}
		});



	




		/*******************************************************MAP BUTTON VALUE*********************************************************/
		/*
		 * MapButton
		 */

		MapButton=(ImageView) findViewById(R.id.contact);
		MapButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent home=new Intent(getApplicationContext(),MapActivity.class);
				home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(home);
				overridePendingTransition(R.anim.fade, R.anim.slide_up);

			}
		});

		/*******************************************************NEWS BUTTON VALUE*********************************************************/
		/*
		 *NEWSBUTTON
		 */
		NewsButton=(ImageView)findViewById(R.id.newsbtn);
		NewsButton.setOnClickListener(new View.OnClickListener() {
			// Remote news page opened through OutSideLinks, only when Constant.isOnline reports a
			// connection.
			private String newsurl="http://www.union-news.example/news/";
			private boolean wifi;
			@Override
			public void onClick(View v) {
				wifi=Constant.isOnline(getApplicationContext());
				if(wifi)
				{	
					Intent intent=new Intent(getApplicationContext(),OutSideLinks.class);
					intent.putExtra("pagename", newsurl);
					startActivity(intent);
					overridePendingTransition(R.anim.fade, R.anim.slide_up);
					// After the new screen starts, the web view's current history entry is
					// reloaded, but only when wv has been set.
					if(wv != null){
						WebBackForwardList mWebBackForwardList = wv.copyBackForwardList();
						String historyUrl = mWebBackForwardList.getItemAtIndex(mWebBackForwardList.getCurrentIndex()).getUrl();
						wv.loadUrl(historyUrl);
					}
				}
				else {
					Toast.makeText(getApplicationContext(), "Please turn on your network connection",1000).show();

				}
			}
		});

		/*******************************************************JOIN BUTTON VALUE*********************************************************/
		/*
		 * Join_Now Button value
		 */
		JoinButton =(ImageView) findViewById(R.id.joinbtn);
		JoinButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Pagename = "Join_Mandate.html";
				// The join page opens only if a file with exactly this name is in the content
				// folder; the full file URL is passed as "pagename".
				boolean filecheckresult=checkfiles(Pagename);
				System.out.println("filecheckresutl"+filecheckresult);
				if(filecheckresult){
					Intent intent=new Intent(getApplicationContext(), NormalPage.class);
					intent.putExtra("pagename", filepath+Pagename);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					overridePendingTransition(R.anim.fade, R.anim.slide_up);
					if(wv != null){
						WebBackForwardList mWebBackForwardList = wv.copyBackForwardList();
						String historyUrl = mWebBackForwardList.getItemAtIndex(mWebBackForwardList.getCurrentIndex()).getUrl();
						wv.loadUrl(historyUrl);
					}
				}else {
					Toast.makeText(getApplicationContext(), "Page not available", 100).show();

				}

			}
		});

		/******************BOOKMARK LIST BUTTON VALUE*********************************/
		BookMarkListButton = (ImageView)findViewById(R.id.bookmarklistbtn);
		BookMarkListButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the Bookmarks screen only when the database holds at least one bookmark;
				// with none, only a toast is shown.
				Bookmarklist=dataadapter.getBookMarks();
				if(Bookmarklist.isEmpty()){
					Toast.makeText(getApplicationContext(), "No BookMark List", 100).show();

				}else{

					Intent bookmarks=new Intent(getApplicationContext(),Bookmarks.class);
					bookmarks.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
					bookmarks.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(bookmarks);
					overridePendingTransition(R.anim.fade, R.anim.slide_up);
				}
			}
		});
		

		
		totalpages = (TextView) findViewById(R.id.pageindicator);


		contentse_id = getIntent().getStringExtra("contentsetid");
		indexpagename = getIntent().getStringExtra("pagename");
		System.out.println("contentse_id : " + contentse_id);
		System.out.println("indexpagename : " + indexpagename);
		SharedPreferences prefs = context.getSharedPreferences("contentsets",Context.MODE_PRIVATE);
		// Null means no page list was stored for this set id. The pager then gets no adapter and
		// no listener, and only a log line is printed.
		String json = prefs.getString(contentse_id,null);
		System.out.println("JSON_ID : " + json);
		if(json != null)
		{
			try {
		        JSONArray a = new JSONArray(json);
		        for (int j = 0; j < a.length(); j++) {
		            String pagefile = a.optString(j);
		            System.out.println("VCS : " + pagefile);
		            System.out.println("Path Checking :"+filepath+pagefile);
		            allpagenames.add(filepath+pagefile);
		        }

		        System.out.println("Path Checking :"+filepath+indexpagename);

		        // indexOf finds the requested page's position. For example, with pages a.html,
		        // b.html, c.html and pagename b.html, index is 1 and the indicator reads "2/3". A
		        // name not in the list gives -1, so the indicator reads "0/3".
		        boolean result=allpagenames.contains(filepath+indexpagename);
		        System.out.println("Does Allpages As  "+result);
		        index=allpagenames.indexOf((filepath+indexpagename));
		        System.out.println("Index of Array is : " + index);
		        System.out.println("allpagenames.size() : " + allpagenames.size());
		        totalpages.setText(index+1+"/"+allpagenames.size());
		     
		        
		        System.out.println("All Pagenames"+allpagenames.toString());
		        awesomeAdapter = new ViewPagerAdapter(context,allpagenames,contentse_id,activity2);
		        awesomePager = (ViewPager) findViewById(R.id.viewpager);
		        awesomePager.setAdapter(awesomeAdapter);
		        // The adapter must be set before setCurrentItem, so that the jump lands on the
		        // requested page among the adapter's pages.
		        awesomePager.setCurrentItem(index);
		        awesomeAdapter.notifyDataSetChanged();
		        
		    } catch (JSONException e) {
		        e.printStackTrace();
		    }
			// The listener is attached only after the pager is looked up in the try block; from
			// then on every page change refreshes the indicator.
			pageListener = new PageListener();
			awesomePager.setOnPageChangeListener(pageListener);

		}else {
			System.out.println("No Json Id");
		}


	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		getMenuInflater().inflate(R.menu.mainmenu, menu);

		return true;

	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only the download item is handled; every item, handled or not, returns true.
		switch(item.getItemId()){
		case R.id.download:
			// With no stored page list for this set there is no page shown.
			if(allpagenames.isEmpty())
				break;
			System.out.println(awesomePager.getCurrentItem());
			
			Current_page = allpagenames.get(awesomePager.getCurrentItem());
			System.out.println("CurrentPage" +Current_page);
			DocumentDownload();
		}
		return true;
	}
	/**
	 * Finds the documents for the page shown in the pager. It takes the last "/" segment of
	 * Current_page, turns "%20" into spaces and drops any CS prefix. Documents for that name open
	 * ViewDocument with the name; with none, a toast is shown. Current_page must be set before the
	 * call, as the menu handler does.
	 */
	public void DocumentDownload() {
		String weburl = Current_page;
		System.out.println(weburl);

		System.out.println("Current Index" + currentIndex);
		// The loop keeps overwriting val, so it ends up holding the last token, which is the file
		// name.
		StringTokenizer st = new StringTokenizer(weburl,"/");
		String val = null;
		while(st.hasMoreElements())
			val = st.nextToken();
		// The names of the files in this folder are added to the static files list; no other step
		// in this method reads them.
		File file= new File(root+"/Android/data/com.nextgen.infoapp2013/InfoApp/");
		File [] list = file.listFiles();

		if(list != null){
			for(int i=0;i<list.length;i++){
				files.add(list[i].getName());

			}
		}
		// Decodes only the "%20" space escape. For example, "CS12_Intro%20Page.html" becomes
		// "CS12_Intro Page.html" and then "Intro Page.html" after the prefix step.
		Pagename = val.replaceAll("%20", " ");
		// Names starting with "CS" drop the content set prefix up to the first underscore. For
		// example, "CS12_Intro.html" becomes "Intro.html", which is the key used for the document
		// lookup.
		if(Pagename.startsWith("CS")){
			contentsetpage = Pagename.substring(Pagename.indexOf("_") + 1);
		}
		else {
			contentsetpage = Pagename;
		}
		System.out.println("Documentset Pagename"+contentsetpage);


		pagedocuments = dataadapter.getallpagedocuments(contentsetpage);
		if(pagedocuments.isEmpty()) {
			Toast.makeText(context, "There is no download in this page",1000).show();
		}else {
			Intent intent = new Intent(context, ViewDocument.class);
			intent.putExtra("pagename",contentsetpage);
			context.startActivity(intent);
		}
	}
	@Override
	public void onBackPressed(){
		super.onBackPressed();
		// Runs after super.onBackPressed, so the pager is moved back to its first page while the
		// activity is finishing.
		awesomePager.setCurrentItem(0, true);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Handle the back button
		if(keyCode == KeyEvent.KEYCODE_BACK ) {
			finish();
			overridePendingTransition(R.anim.fade, R.anim.slide_up);
			return true;
		}
		else {
			return super.onKeyDown(keyCode, event);
		}

	}
	/**
	 * Returns true only when a file in the content folder has exactly this name; the comparison is
	 * case-sensitive. A missing or unreadable folder makes listFiles return null, and the result
	 * stays false.
	 */
	private boolean checkfiles(String pagename) {
		fileresult=false;
		System.out.println("Files in Folder : "+pagename);
		File f1=new File(root+"/Android/data/com.CylaRen/CylaRen/");
		File[] files=f1.listFiles();
		System.out.println(files);
		if(files!=null){
			for (File f : files) {
				System.out.println(f.getName());
				if(pagename.equals(f.getName())){
					System.out.println("equl");

					fileresult=true;
					break;

				}
			}
		}
		return fileresult;
	}

	/********View Pager inner Class******/
	static PageListener pageListener ;
	/**
	 * Static, so it reaches only static fields: allpagenames for the total and totalpages for the
	 * label. On each selection it stores the one-based page number in currentPage and the
	 * zero-based position in Cur_index, then rewrites the indicator. For example, selecting
	 * position 0 of three pages shows "1/3".
	 */
	private static class PageListener extends ViewPager.SimpleOnPageChangeListener {
		private static final String TAG = null;

		@Override
		public void onPageSelected(int position) {
			Log.i(TAG, "page selected "+position);
			currentPage = position+1;
			Cur_index = position;
			totalpages.setText(currentPage+"/"+allpagenames.size());
			

		}
		/**
		 * Returns the one-based number from the latest selection, or 0 if no page change has
		 * happened yet, since a static int starts at 0.
		 */
		public int getCurrentPage() {
			return currentPage;
		}


	}   
}
