/*
 * Shows search results from the app database and acts as a hub with toolbar buttons that open
 * other screens. The search term is saved through Constant, so on create a previously saved term
 * is put back in the field and run again. Results are stored in the shared list sear, shown
 * through Searchadapter, and the search, clear and item-click handlers all replace or read that
 * same list. Tapping a result maps its page name to a file name, opens it only if checkfiles finds
 * that file in the external data folder, and then routes it through OpenSearchResult or to
 * StaticForm.
 */
package com.CylaRen;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.CylaRen.Activity.IndexViewContenset;
import com.CylaRen.GetterandSetterMethod.BookMarksItem;
import com.CylaRen.Map.MapActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Search extends Activity {

	private ImageView SearchToolBtn, HomeToolBtn, CPGSToolBtn, BookmarkToolBtn,
	SettingsToolBtn, DownloadToolBtn,
	MedicationToolBtn, InformationToolBtn;
	SharedPreferences SearchData;
	private ImageView MapButton,JoinButton,BookMarkListButton, BookMarkListToolBtn, ClearSearchTxtbtn, NewsButton;
	private Button SearchBtn;
	private ListView SearchList;
	public EditText SearchEditText;
	private DBAdapter db;
	List<SearchItem> sear;
	Searchadapter adapter;
	private String SearchText;
	private List<BookMarksItem> Bookmarklist;
	File root = Environment.getExternalStorageDirectory();
	String filepath = "file:///"+root+"/Android/data/com.CylaRen/CylaRen/";
	private String Pagename;
	private boolean fileresult;

	@SuppressLint("ShowToast")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Log.d("hai", Build.ID);

		Display display = getWindowManager().getDefaultDisplay();
		int width = display.getWidth(); 
		int height = display.getHeight(); 
	
		Log.d("hai",width+"");
		Log.d("hai",height+"");

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Physical size comes from pixels divided by dots per inch on each axis, then Pythagoras.
		// For 1280x800 at 213 dpi this gives 6.01 and 3.76 inches, sqrt(36.1 + 14.1) ≈ 7.09, so
		// that screen keeps its title bar.
		double x = Math.pow(width/dm.xdpi,2);
		double y = Math.pow(height/dm.ydpi,2);
		double screenInches = Math.sqrt(x+y);
		Log.d("hai","Screen inches : "+screenInches);

		// Screens up to 7 inches run without a title bar
		if(!(screenInches > 7)) {
			// Must run before setContentView below, because Android rejects window feature
			// requests once content has been added.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		setContentView(R.layout.search);

		db = new DBAdapter(this);

		// Keeps the keyboard closed when the screen opens, even though it starts with a text
		// field.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		HomeToolBtn = (ImageView) findViewById(R.id.home_tool_btn);
		HomeToolBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent callphecc = new Intent(Search.this.getApplicationContext(), CylaRen.class);
				callphecc.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				callphecc.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(callphecc);
				overridePendingTransition(R.anim.fade, R.anim.slide_up);

			}
		});

		SearchToolBtn = (ImageView) findViewById(R.id.search_tool_btn);
		SearchToolBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});

		SettingsToolBtn = (ImageView) findViewById(R.id.settings_tool_btn);
		SettingsToolBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent callsettings =new Intent(Search.this.getApplicationContext(), Settings.class);
				callsettings.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				callsettings.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(callsettings);
				overridePendingTransition(R.anim.fade, R.anim.slide_up);
			}
		});

		BookmarkToolBtn = (ImageView) findViewById(R.id.bookmark_tool_btn);
		BookmarkToolBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Toast.makeText(getApplicationContext(), "Option Not Available", 100).show();
			}
		});

		MapButton = (ImageView) findViewById(R.id.contact);
		MapButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent map =new Intent(Search.this.getApplicationContext(), MapActivity.class);
				map.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				map.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(map);
				overridePendingTransition(R.anim.fade, R.anim.slide_up);
			}
		});
		
	 NewsButton = (ImageView) findViewById(R.id.newsbtn);
	 NewsButton.setOnClickListener(new OnClickListener() {
		 // Reassigned from Constant.isOnline on every click, so each tap checks the connection
		 // again and the news page opens only when that returns true.
		 private boolean wifi;

		 @Override
		public void onClick(View v) {
			String newsurl = "http://www.union-site.example/news/";
			wifi = Constant.isOnline(Search.this.getApplicationContext());
			if(wifi){
			Intent intent = new Intent(Search.this.getApplicationContext(), OutSideLinks.class);
			intent.putExtra("pagename"	, newsurl);
			startActivity(intent);
			overridePendingTransition(R.anim.fade, R.anim.slide_up);
			}
			else {
				Toast.makeText(Search.this.getApplicationContext(), "Please turn on your network connection", 1000).show();
			}
			}
		});
		
		JoinButton = (ImageView) findViewById(R.id.joinbtn);
		JoinButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Pagename = "Join_Mandate.html";
				// The Join page opens only if a file with exactly this name is in the data folder;
				// otherwise a message is shown.
				boolean filecheckresult = checkfiles(Pagename);
				System.out.println("filecheckresutl" +filecheckresult);
				if(filecheckresult){
				Intent intent = new Intent(Search.this.getApplicationContext(), NormalPage.class);
				intent.putExtra("pagename"	, filepath+Pagename);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				overridePendingTransition(R.anim.fade, R.anim.slide_up);
				}
				else {
					Toast.makeText(Search.this.getApplicationContext(), "Page not available", 100).show();
				}
			}
		});

		BookMarkListButton = (ImageView) findViewById(R.id.bookmarklistbtn);
		BookMarkListButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Bookmarks are read from the database on every click, and the list screen opens
				// only when at least one exists.
				Bookmarklist = db.getBookMarks();
				if(Bookmarklist.isEmpty()){
					Toast.makeText(getApplicationContext(),"No BookMark List" , 100).show();
				}
				else{
					Intent intent = new Intent(Search.this.getApplicationContext(), Bookmarks.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					overridePendingTransition(R.anim.fade, R.anim.slide_up);
				}
			}
		});

		SearchEditText = (EditText) findViewById(R.id.searchedittext);

		SearchList = (ListView) findViewById(R.id.searchlistview);
		// With no saved term the list stays without an adapter and sear stays null; with a saved
		// term the field is refilled and the query runs at once, so results survive leaving and
		// reopening the screen.
		if(Constant.getsearchtxt(getBaseContext())==null || Constant.getsearchtxt(getBaseContext()).equals("")){
			Toast.makeText(this, "Enter Text to Search", 1000).show();

		}
			else if(Constant.getsearchtxt(getBaseContext()).length()!=0){
			SearchEditText.setText(Constant.getsearchtxt(getBaseContext()));
			
		sear =db.getsearchpages(Constant.getsearchtxt(getBaseContext()));
		if(sear.isEmpty()){
		
			Toast.makeText(getApplicationContext(),"No App Data found" , 1000).show();
		}
		else{
			adapter = new Searchadapter(this, sear);
			SearchList.setAdapter(adapter);
		}
		}

		SearchBtn = (Button) findViewById(R.id.searchbtn);
		SearchBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

				inputManager.hideSoftInputFromWindow(Search.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				// Input is trimmed before saving, so "  knee " is stored and searched as "knee". A
				// blank entry is saved as empty, fails the length check, and leaves the previous
				// results on screen.
				SearchText = SearchEditText.getText().toString().trim();
				Constant.savesearchtxt(SearchText, Search.this);
				if(Constant.getsearchtxt(getBaseContext()).length()!=0){
				sear =db.getsearchpages(Constant.getsearchtxt(getBaseContext()));
				if(sear.isEmpty()){
					Toast.makeText(getApplicationContext(),"No App Data found" , 1000).show();
					 // An empty list still gets a new adapter, so results from an earlier search
					 // are removed from the view.
					 sear.clear();	
					adapter = new Searchadapter(Search.this, sear);
					SearchList.setAdapter(adapter);
					}

					else{

					adapter = new Searchadapter(Search.this, sear);
					SearchList.setAdapter(adapter);
					}
				}

			}
		});

		ClearSearchTxtbtn = (ImageView) findViewById(R.id.clearsearchtxt);
		ClearSearchTxtbtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

				inputManager.hideSoftInputFromWindow(Search.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
				SearchEditText.setText("");
				Constant.savesearchtxt("", Search.this);
				// Whatever the query returns for the empty term is cleared, so the view always
				// ends up empty and sear matches what the adapter shows.
				sear =db.getsearchpages(Constant.getsearchtxt(Search.this));
				sear.clear();
				
				adapter = new Searchadapter(Search.this,sear );
				SearchList.setAdapter(adapter);

			}
		});

		SearchList.setOnItemClickListener(new OnItemClickListener() {


			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// The position indexes sear, which must be the same list the current adapter holds
				// for the clicked row to match.
				System.out.println("Search Position2 : " + sear.get(position).getSearchPagename());

				// The database turns the list entry's page name into a file name, and that file
				// name is what gets checked on disk.
				String SearchPagenameResult = db.GetSearchResutPagename(sear.get(position).getSearchPagename());
				boolean filecheckresult = checkfiles(SearchPagenameResult);
				if(filecheckresult){
					if(SearchPagenameResult.startsWith("STF")){

						// Among "STF" pages only this exact file opens the StaticForm screen;
						// every other page, STF or not, goes to OpenSearchResult.
						if(SearchPagenameResult.equals("STF_CamdenCrawlIndex.html")){
							Intent intent = new Intent(Search.this.getApplicationContext(), StaticForm.class);
							startActivity(intent);
							overridePendingTransition(R.anim.fade, R.anim.slide_up);
						}
						else {
							OpenSearchResult(SearchPagenameResult, sear.get(position).getSearchPagename());
						}
					}
					else {
						OpenSearchResult(SearchPagenameResult, sear.get(position).getSearchPagename());
					}
					

				}
				else {
					Toast.makeText(Search.this, "This page is not available", 1000).show();
				}
			}
		});
	}

	/**
	 * Chooses the viewer for a result: with no content-set id, or a negative first id,
	 * SearchItemView gets the file name; with a first id of zero or more, IndexViewContenset gets
	 * the original page name and that id. Unlike toolbar navigation, these intents carry no clear
	 * flags.
	 */
	protected void OpenSearchResult(String searchPagenameResult, String searchPagename) {
		
		ArrayList<String> ContsetId = db.GetPageNameByConSetID(searchPagename);
		System.out.println("ContsetId size :"+ ContsetId.size());
		if(ContsetId.size()==0){
			
			Intent intent = new Intent(this, SearchItemView.class);
			intent.putExtra("pagename", searchPagenameResult);
			startActivity(intent);
			overridePendingTransition(R.anim.fade, R.anim.slide_up);
			
		}
		else{
			// Only the first id is used, and it must be a decimal integer string, since
			// Integer.valueOf throws NumberFormatException otherwise.
			Integer Id = Integer.valueOf(ContsetId.get(0));
			System.out.println("Id :"+ Id.toString());
			if(Id>=0){
				
				
				Intent intent = new Intent(this, IndexViewContenset.class);
				intent.putExtra("pagename", searchPagename);
				intent.putExtra("contentsetid", ContsetId.get(0));
				startActivity(intent);
				overridePendingTransition(R.anim.fade, R.anim.slide_up);
			}
			else {
				
				
				Intent intent = new Intent(this, SearchItemView.class);
				intent.putExtra("pagename", searchPagenameResult);
				startActivity(intent);
				overridePendingTransition(R.anim.fade, R.anim.slide_up);
			}
			
		}
		
	}


	/**
	 * Returns true only when a direct child of the data folder has exactly this name, compared
	 * case-sensitively. listFiles returns null when the folder is missing or unreadable, which
	 * yields false. The field fileresult is set to true on a match and is never reset here.
	 */
	private boolean checkfiles(String pagename) {
		System.out.println("checkfilepage" +pagename);
		File f1 = new File(root+"/Android/data/com.CylaRen/CylaRen/");
		File[] files = f1.listFiles(); 
		System.out.println(files);
		if(files!=null){  
			for (File f : files)
			{
				System.out.println(f.getName());
				if(pagename.equals(f.getName())){

					System.out.println("equl");
					fileresult = true;
					return fileresult;
				}
			}
		}
		return false;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflating mainmenu and returning true makes the options menu appear.
		getMenuInflater().inflate(R.menu.mainmenu, menu);
		return true;
	}




	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only the download item is handled, and it only shows a message; returning true for every
		// item marks the selection as consumed.
		switch (item.getItemId()) {
		case R.id.download:	        
			Toast.makeText(getApplicationContext(), "Option Not Available", 100).show();
			break;
		}
		return true;
	}

}
