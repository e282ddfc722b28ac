/*
 * Shows the organisation's branches as markers on a Google map, reading them from a local SQLite
 * cache that is refreshed from a web service when the device is online. Online, onCreate starts
 * GetTask, which downloads the branch JSON in the background, replaces the cached location and
 * contact rows, and then signals mHanler to reload the cache and call ShowingMap; offline,
 * ShowingMap is fed from the cache directly. Each marker's snippet packs the address lines and
 * branch id, which the info window unpacks and which the tap handler passes to Alertdialogbox to
 * list that branch's contacts. A row of image buttons starts the app's other screens, and
 * onDestroy closes the database objects opened in onCreate.
 */
package com.CylaRen.Map;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.CylaRen.Adapters.MapAdapter;
import com.CylaRen.Bookmarks;
import com.CylaRen.Constant;
import com.CylaRen.DBAdapter;
import com.CylaRen.GetterandSetterMethod.BookMarksItem;
import com.CylaRen.GetterandSetterMethod.BranchLocalContact;
import com.CylaRen.GetterandSetterMethod.LocationDetailsItem;
import com.CylaRen.CylaRen;
import com.CylaRen.NormalPage;
import com.CylaRen.OutSideLinks;
import com.CylaRen.R;
import com.CylaRen.Search;
import com.CylaRen.Settings;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Instance fields double as scratch space: the parse in GetTask writes Address1 to Address5, Phone
 * and Email on a background thread, and ShowingMap overwrites Address1 to Address5 and BranchId on
 * the main thread.
 */
public class MapActivity extends FragmentActivity {
	private UiSettings mUiSettings;
	private ListView localcontact;
	private MapAdapter mapadapter;
	File root = Environment.getExternalStorageDirectory();
	String filepath = "file:///" + root + "/Android/data/com.CylaRen/CylaRen/";
	/**
	 * Set to true only when checkfiles finds a match and never reset; a miss returns false
	 * directly rather than reading this field.
	 */
	private boolean fileresult;
	private List<BranchLocalContact> branchcontacts;
	/**
	 * BrancheId is filled by the JSON parse, while BranchId is filled from cached rows in
	 * ShowingMap; they are separate fields.
	 */
	private String BranchId, ContactName, Designation, Branches, BrancheId,
			Latitude, Longitude, B_BranchId;
	private ProgressDialog mProgressDialog;
	private SQLiteDatabase sqlitedatabase;
	private DBAdapter.DatabaseHelper databasehelper;
	List<LocationDetailsItem> locationdetails;
	private ImageView MapButton, NewsButton, JoinButton, HomeToolBtn,
			SearchToolBtn, SettingsToolBtn, BookmarkToolBtn, BookMarkListButton;
	private List<BookMarksItem> Bookmarklist;
	private DBAdapter db;
	/**
	 * googleMap receives the markers, while mMap, taken from the same fragment, is only used by
	 * setUpMap for UI settings.
	 */
	GoogleMap googleMap;
	public String LatLong, lattext, lngtext, BranchName, Address1, Address2,
			Address3, Address4, Address5, Phone, Email;
	private GoogleMap mMap;
	public ImageView Alert_Close;
	public TextView Alert_Branch;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		locationdetails = new ArrayList<LocationDetailsItem>();
		db = new DBAdapter(this);
		db.open();
		databasehelper = new DBAdapter.DatabaseHelper(this);
		sqlitedatabase = databasehelper.getWritableDatabase();
		// sqlitedatabase keeps the helper's handle that GetTask later uses for its raw delete
		// statements, while inserts and reads go through db.
		sqlitedatabase = databasehelper.getReadableDatabase();
		Display display = getWindowManager().getDefaultDisplay();
		int width = display.getWidth(); // deprecated
		int height = display.getHeight(); // deprecated

		Log.d("hai", "" + width);
		Log.d("hai", "" + height);

		// Screen diagonal in inches
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// width / dm.xdpi is int divided by float, so the result is fractional; e.g. 1080 by 1920
		// pixels at 480 dpi gives 2.25 and 4 inches, squares 5.0625 and 16, and a diagonal of
		// about 4.59.
		double x = Math.pow(width / dm.xdpi, 2);
		double y = Math.pow(height / dm.ydpi, 2);

		double screenInches = Math.sqrt(x + y);
		Log.d("hai", "Screen inches : " + screenInches);

		// The title bar is removed on screens up to 7 inches; requestWindowFeature has to run
		// before setContentView, so this check sits above it.
		if (!(screenInches > 7)) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		setContentView(R.layout.map);
		// The online check picks the data source: online waits for a fresh download, offline shows
		// whatever rows the last download stored, which is an empty map with no markers if none
		// ever succeeded.
		if (Constant.isOnline(MapActivity.this)) {
			new GetTask().execute();
		} else {
			locationdetails = db.Getlocationdetails();
			ShowingMap(locationdetails);
		}

		HomeToolBtn = (ImageView) findViewById(R.id.home_tool_btn);
		HomeToolBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent home = new Intent(getApplicationContext(),
						CylaRen.class);
				// The same two flags and the same fade and slide transition are used for each
				// toolbar navigation in this method.
				home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(home);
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
				callsearch.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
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
				callsettings.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(callsettings);
				overridePendingTransition(R.anim.fade, R.anim.slide_up);
			}
		});

		BookmarkToolBtn = (ImageView) findViewById(R.id.bookmark_tool_btn);
		BookmarkToolBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Toast.makeText(getApplicationContext(), "Option Not Available",
						100).show();
			}
		});

		// Contact Button
		MapButton = (ImageView) findViewById(R.id.contact);
		// Starts this same activity again, so the branch data is reread or downloaded anew.
		MapButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				Intent map = new Intent(getApplicationContext(),
						MapActivity.class);
				map.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				map.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(map);
				overridePendingTransition(R.anim.fade, R.anim.slide_up);
			}
		});

		NewsButton = (ImageView) findViewById(R.id.newsbtn);
		NewsButton.setOnClickListener(new View.OnClickListener() {
			private boolean wifi;

			@Override
			public void onClick(View arg0) {
				String newsurl = "http://www.news-site.example/news/";

				// The news page is opened only when online; the URL travels in the "pagename"
				// extra, the same key the local Join page uses with NormalPage.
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
			private String Pagename;

			@Override
			public void onClick(View v) {
				Pagename = "Join_Mandate.html";
				// checkfiles compares exact file names in the app's data folder, so the page opens
				// only if that HTML file has been stored there.
				boolean filecheckresult = checkfiles(Pagename);
				System.out.println("filecheckresutl" + filecheckresult);
				if (filecheckresult) {
					Intent intent = new Intent(getApplicationContext(),
							NormalPage.class);
					intent.putExtra("pagename", filepath + Pagename);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
					startActivity(intent);
					overridePendingTransition(R.anim.fade, R.anim.slide_up);
				} else {
					Toast.makeText(getApplicationContext(),
							"Page not available", 100).show();
				}
			}
		});

		BookMarkListButton = (ImageView) findViewById(R.id.bookmarklistbtn);
		BookMarkListButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Bookmarks are read from the database on each tap, so an empty table gives a
				// toast instead of opening the list.
				Bookmarklist = db.getBookMarks();
				if (Bookmarklist.isEmpty()) {
					Toast.makeText(getApplicationContext(),
							"No BookMark List", 100).show();
				} else {
					Intent bookmarks = new Intent(getApplicationContext(),
							Bookmarks.class);
					bookmarks.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					bookmarks.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
					startActivity(bookmarks);
					overridePendingTransition(R.anim.fade, R.anim.slide_up);
				}
			}
		});
	}

	/**
	 * Adds one marker per cached branch. Each LatLong must hold latitude and longitude separated
	 * by a comma, as GetTask builds it, e.g. "53.34,-6.26" splits into "53.34" and "-6.26". With
	 * an empty list the loop body never runs, so no camera move, info window adapter or click
	 * listener is set.
	 */
	private void ShowingMap(List<LocationDetailsItem> locationdetails) {

		for (int i = 0; i < locationdetails.size(); i++) {
			LatLong = locationdetails.get(i).getLatLong();
			BranchName = locationdetails.get(i).getBranches();
			Address1 = locationdetails.get(i).getAddress1();
			Address2 = locationdetails.get(i).getAddress2();
			Address3 = locationdetails.get(i).getAddress3();
			Address4 = locationdetails.get(i).getAddress4();
			Address5 = locationdetails.get(i).getAddress5();
			BranchId = locationdetails.get(i).getBranchId();

			System.out.println("OutLatLng :" + LatLong.toString());
			String[] parts = LatLong.split(",");
			lattext = parts[0];
			lngtext = parts[1];
			System.out.println("Lat :" + lattext.toString());
			System.out.println("Long :" + lngtext.toString());

			// The map is looked up from the fragment on every pass; all passes get the same map,
			// so markers accumulate on it.
			googleMap = ((SupportMapFragment) getSupportFragmentManager()
					.findFragmentById(R.id.map)).getMap();

			googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);

			// Snippet carries the address lines and branch id, separated by "~"
			String Details = Address1 + "~" + Address2 + "~" + Address3 + "~"
					+ Address4 + "~" + Address5 + "~" + BranchId;
			googleMap.addMarker(new MarkerOptions()
					.position(
							new LatLng(Double.parseDouble(lattext), Double
									.parseDouble(lngtext))).title(BranchName)
					.snippet(Details)

					.icon(BitmapDescriptorFactory
							.fromResource(R.drawable.pink)));
			googleMap.getUiSettings().setCompassEnabled(true);
			googleMap.getUiSettings().setZoomControlsEnabled(true);
			// The camera target and zoom 6 are fixed and do not depend on the markers, so
			// repeating this each pass ends at the same view whatever the branch count.
			CameraPosition cameraPosition = new CameraPosition.Builder()
					.target(new LatLng(Double.parseDouble("53.455349"),
							Double.parseDouble("-7.758064"))).zoom(6f)
					.tilt(0).build();
			googleMap.animateCamera(CameraUpdateFactory
					.newCameraPosition(cameraPosition));

			// Set on every pass, but the adapters are identical and one adapter serves all
			// markers. Returning null from getInfoWindow makes the map keep its default frame and
			// ask getInfoContents for the inner view.
			googleMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {

				@Override
				public View getInfoWindow(Marker arg0) {
					return null;
				}

				@Override
				public View getInfoContents(Marker arg0) {
					// Get view from overlayitem.xml

					View v = getLayoutInflater().inflate(R.layout.overlayitem,
							null);

					// Get reference to the TextViews
					TextView branch = (TextView) v.findViewById(R.id.branch);
					TextView address1 = (TextView) v
							.findViewById(R.id.address1);
					TextView address2 = (TextView) v
							.findViewById(R.id.address2);
					TextView address3 = (TextView) v
							.findViewById(R.id.address3);
					TextView address4 = (TextView) v
							.findViewById(R.id.address4);
					TextView address5 = (TextView) v
							.findViewById(R.id.address5);

					// Set the title and address lines
					branch.setText(arg0.getTitle().trim());
					// String.split drops trailing empty pieces, so indices 0 to 4 are present
					// because BranchId is the last piece, e.g. "Main St~~Town~~County~12" gives
					// six pieces and hides address2 and address4.
					String[] str = arg0.getSnippet().split("~");
					if (str[0].toString().trim().equals("")) {
						// GONE collapses the empty row so no blank line shows; the layout is
						// inflated anew for each call, so no earlier visibility carries over.
						address1.setVisibility(View.GONE);
					} else {
						address1.setText(str[0].toString().trim());
					}
					if (str[1].toString().trim().equals("")) {
						address2.setVisibility(View.GONE);
					} else {
						address2.setText(str[1].toString().trim());
					}
					if (str[2].toString().trim().equals("")) {
						address3.setVisibility(View.GONE);
					} else {
						address3.setText(str[2].toString().trim());
					}
					if (str[3].toString().trim().equals("")) {
						address4.setVisibility(View.GONE);
					} else {
						address4.setText(str[3].toString().trim());
					}
					if (str[4].toString().trim().equals("")) {
						address5.setVisibility(View.GONE);
					} else {
						address5.setText(str[4].toString().trim());
					}
					// return updated view
					return v;
				}
			});
			// on click googlemap
			googleMap
					.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {

						@Override
						public void onInfoWindowClick(Marker marker) {
							// Putting the title in front shifts the snippet by one, so in
							// Alertdialogbox index 0 is the branch name and index 6 the branch id,
							// e.g. "Cork~A~B~C~D~E~7" gives "7".
							String markerdetails = marker.getTitle() + "~"
									+ marker.getSnippet();
							System.out.println("LocationDetails : "
									+ markerdetails);
							Alertdialogbox(markerdetails);
						}
					});
		}
	}

	/* Alertdialog Box */
	private void Alertdialogbox(String markerdetails) {
		String str[] = markerdetails.split("~");
		String branchName = str[0];
		String branchid = str[6];
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		LayoutInflater li = LayoutInflater.from(this);
		View v = li.inflate(R.layout.mapwindow, null);
		Alert_Branch = (TextView) v.findViewById(R.id.branchname);
		localcontact = (ListView) v.findViewById(R.id.listdata);
		branchcontacts = db.GetBranchLocalContact(branchid);
		// Both paths attach the same adapter; an empty result only adds a toast, so the dialog
		// still opens with an empty list.
		if (branchcontacts.isEmpty()) {
			Toast.makeText(getApplicationContext(), "No Contact", 100).show();
			mapadapter = new MapAdapter(this, branchcontacts);
			localcontact.setAdapter(mapadapter);
			mapadapter.notifyDataSetChanged();
		} else {
			mapadapter = new MapAdapter(this, branchcontacts);
			localcontact.setAdapter(mapadapter);
			mapadapter.notifyDataSetChanged();
		}
		Alert_Close = (ImageView) v.findViewById(R.id.alertclose);
		Alert_Branch.setText(branchName);
		builder.setView(v);

		final AlertDialog alert = builder.create();
		Alert_Close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				alert.cancel();
				// The list is cleared after the dialog closes; the next call assigns a new list
				// from the database.
				branchcontacts.clear();

			}
		});
		alert.show();
		// With the dialog not cancelable, back presses and outside touches do not dismiss it; only
		// the close image does.
		alert.setCancelable(false);
	}

	/**
	 * Check For Files......
	 **/
	private boolean checkfiles(String pagename) {
		System.out.println("Files in Folder : " + pagename);
		File folder = new File(root + "/Android/data/com.CylaRen"
				+ "/CylaRen/");
		File files[] = folder.listFiles();
		System.out.println(files);
		if (files != null) {
			for (File temp : files) {

				System.out.println(temp.getName());
				if (pagename.equals(temp.getName())) {
					System.out.println("equl");
					fileresult = true;
					return fileresult;
				}
			}
		}
		return false;
	}

	/**
	 * Downloads branch data off the main thread and stores it, then hands control back to the
	 * activity to draw the map from the cache.
	 */
	public class GetTask extends AsyncTask<Void, Void, Integer> {
		@Override
		protected void onPreExecute() {
			// The spinner cannot be cancelled, so it covers the screen until onPostExecute
			// dismisses it.
			mProgressDialog = new ProgressDialog(MapActivity.this);
			mProgressDialog.setMessage("Loading Please Wait...");
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			mProgressDialog.setCancelable(false);
			mProgressDialog.show();
		}

		@Override
		protected Integer doInBackground(Void... args) {
			try {

				URL url = new URL(
						"http://service.example/MapService.svc/GetBranchMapInfo");

				URLConnection connection = url.openConnection();

				BufferedReader in = new BufferedReader(new InputStreamReader(
						connection.getInputStream()));

				String line;
				// Lines are joined without separators, which the JSON parser accepts since line
				// breaks are only whitespace between tokens.
				String final_result = "";
				while ((line = in.readLine()) != null) {
					final_result = final_result + line;
				}
				in.close();
				System.out.println("Parsing Output :" + final_result.toString());

				// final parsing codes......
				JSONArray jsonArray = new JSONArray(final_result);
				// Both cached tables are emptied only once the response has been read as a JSON
				// array. A network error or a reply of another shape leaves the stored branches for
				// the map; a record that then fails mid-way still leaves only the rows before it.
				sqlitedatabase.execSQL("delete from locationdetails");
				sqlitedatabase.execSQL("delete from branchlocalcontact");

				for (int i = 0; i < jsonArray.length(); i++) {

					JSONObject branchobject = jsonArray.getJSONObject(i);
					BrancheId = branchobject.getString("BranchId");

					Branches = branchobject.getString("Branches");
					Latitude = branchobject.getString("Latitude");
					Longitude = branchobject.getString("Longitude");
					// This local LatLong hides the field of the same name and is stored in the
					// "lat,lng" form that ShowingMap splits.
					String LatLong = Latitude + "," + Longitude;
					System.out.println("LatLong : " + LatLong.toString());
					JSONObject jsonobjectdetails = branchobject
							.getJSONObject("BranchMapDetailInfo");
					Address1 = jsonobjectdetails.getString("Address1");
					Address2 = jsonobjectdetails.getString("Address2");
					Address3 = jsonobjectdetails.getString("Address3");
					Address4 = jsonobjectdetails.getString("Address4");
					Address5 = jsonobjectdetails.getString("Address5");

					// BranchLocalContacts...........
					JSONArray contactarray = branchobject
							.getJSONArray("BranchLocalContacts");
					for (int j = 0; j < contactarray.length(); j++) {
						JSONObject contactobject = contactarray
								.getJSONObject(j);
						ContactName = contactobject
								.getString("ContactName");
						Designation = contactobject
								.getString("Designation");
						Email = contactobject.getString("Email");
						Phone = contactobject.getString("Phone");
						// Each contact carries its own BranchId, and this is the value stored with
						// the contact row, not the enclosing branch's BrancheId.
						B_BranchId = contactobject.getString("BranchId");
						db.insertbranchlocalcontact(ContactName, Designation,
								Email, Phone, B_BranchId);
					}
					// database insert process
					db.insertLocationdetails(Branches, LatLong, Address1,
							Address2, Address3, Address4, Address5, BrancheId);
				}

			} catch (Exception ex) {
				System.out.println("Location Details :" + ex.toString());
			}
			return 0;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			if (mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}
			// The reload is queued on the handler rather than done inline, so it runs as a later
			// message on the main thread.
			mHanler.sendEmptyMessage(0);
		}

	}

	/**
	 * Created while the activity is constructed on the main thread, so handleMessage runs there
	 * and may touch the map; it redraws from the cache, not from the parsed values.
	 */
	Handler mHanler = new Handler() {
		public void handleMessage(Message msg) {
			System.gc();
			locationdetails = db.Getlocationdetails();
			ShowingMap(locationdetails);
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes both database paths opened in onCreate, the adapter and the helper.
		db.close();
		databasehelper.close();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResume follows onCreate and each return to this screen, so the map setup is attempted
		// each time until it succeeds.
		setUpMapIfNeeded();
	}

	private void setUpMapIfNeeded() {

		// getMap can return null while the map is not yet available; mMap then stays null and
		// setup is tried again on the next resume, and once set it runs only once.
		if (mMap == null) {
			mMap = ((SupportMapFragment) getSupportFragmentManager()
					.findFragmentById(R.id.map)).getMap();

			if (mMap != null) {
				setUpMap();
			}
		}
	}

	/**
	 * Turns on the map's controls and every gesture; ShowingMap sets compass and zoom controls
	 * again through googleMap, which is the same fragment's map.
	 */
	private void setUpMap() {

		mUiSettings = mMap.getUiSettings();
		mUiSettings.setZoomControlsEnabled(true);
		mUiSettings.setCompassEnabled(true);
		mUiSettings.setMyLocationButtonEnabled(true);
		mUiSettings.setScrollGesturesEnabled(true);
		mUiSettings.setZoomGesturesEnabled(true);
		mUiSettings.setTiltGesturesEnabled(true);
		mUiSettings.setRotateGesturesEnabled(true);

	}

}
