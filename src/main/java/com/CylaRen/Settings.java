/*
 * Runs the settings screen: it logs in to the content server, starts the downloads of page, image,
 * document and style data, and schedules a repeating background check through the alarm service.
 * onCreate wires the spinners, checkboxes and buttons. Connect starts GetTask, which hashes the
 * stored site URL, user name and password with SHA1, posts them with the device id and keeps the
 * raw reply in fields. GetTask then signals mHanler, which reads the two-character code at the
 * front of the reply and, on success, clears the old tables, uploads queued feedback rows and
 * starts the download helpers. The steps pass state to each other through instance fields such as
 * response, message, datetime and dialog, so they must run in that order.
 */
package com.CylaRen;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.CylaRen.GetterandSetterMethod.BookMarksItem;
import com.CylaRen.Map.LocationDetails;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.UUID;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * The activity keeps its working state in fields that its listeners, tasks and handler share,
 * instead of passing values between them, so each step reads whatever an earlier step left there.
 */
@TargetApi(11)
public class Settings extends Activity {
	private List<BookMarksItem> Bookmarklist;
	private DBAdapter Adapter;
	private TelephonyManager telephonyManager;
	/**
	 * Set once in onCreate by prefixing "" to the telephony values, so a null id becomes the text
	 * "null" rather than a null reference; tmDevice is sent as the device id in the login request
	 * and the push request.
	 */
	private String tmDevice, tmSerial;
	/**
	 * Single database handle used for all raw SQL here: the table clears in mHanler and dialogbox,
	 * and the row reads in ersfeedback and feedbackform.
	 */
	private SQLiteDatabase sqlitedatabase; 
	private DBAdapter.DatabaseHelper databasehelper;
	private ArrayList<String> units;
	private ImageView BookMarkListButton,NewsButton,JoinButton,MapButton;
	Spinner modespinner ;
	Spinner countspinner;
	private RelativeLayout toolbarlayout,tooltablayout;
	private List<PageList> content_set;
	private List<PageList> contentsetid;
	SharedPreferences app_preferences;
	/**
	 * Entries of the count spinner, rebuilt every time a unit is chosen in modespinner.
	 */
	List<String> l;
	private ImageView  BookmarkToolBtn,SearchToolBtn,SettingsToolBtn,HomeToolBtn,SettingsHomeBtn;
	List<PageList> allpages;
	Button connect;
	String toast;
	/**
	 * Set by the push checkbox listener just before PushMessage runs, and read by that task when
	 * it builds its request.
	 */
	String MobileId,PushToken,Status;
	public LocationDetails locationdetails;
	String pagexml;
	CheckBox notification, Pushnotification;
	/**
	 * message holds the two-character result code cut from the login reply, or null when the HTTP
	 * call itself failed; mHanler branches on it.
	 */
	Button clear;String message;
	/**
	 * GMT timestamp made in GetTask.onPreExecute, stored as the only synctime row and sent along
	 * with the login request.
	 */
	TextView tv;String datetime;
	private InputStream is;
	/**
	 * Copy of the 36 characters after the result code, also stored in the "Guid" preferences by
	 * mHanler.
	 */
	static String guid;Activity activity;
	private HttpResponse httpresponse;
	private String CSSZIPURL;private String pushresponse;
	HttpPost httppost; 
	HttpClient httpclient; 
	/**
	 * response is the full login reply as read by GetTask, and mHanler cuts it into code, id and
	 * page data.
	 */
	String  response,resp_uuid;
	/**
	 * Lower-case hex SHA1 digests of the normalised site URL, user name and password, filled in
	 * GetTask.onPreExecute.
	 */
	private String  encrpturl,encrptusername,encrptpassword;
	private int returnvalue;
	private boolean push;
	String totalpageimagesurl,totalpagedocumentsurl,totalpageurl;
	Context context;
	Button cancel;
	DownloadImageXml downloadimagexml;
	DownloadPageXml downloadxml;
	/**
	 * Account id: resp_uuid with every "OK" removed and trimmed. It is placed in the page URL and
	 * sent with each feedback upload.
	 */
	public static String UUID;
	private boolean fileresult;
	TextView version;
	Button update;
	ProgressDialog mProgressDialog;
	/**
	 * Id passed to showDialog and dismissDialog by GetZIPTask and matched in onCreateDialog.
	 */
	final int DIALOG_DOWNLOAD_PROGRESS = 0;
	/**
	 * Last "~" token of the decoded page data. mHanler compares it with the stored value to decide
	 * whether the style zip must be fetched again.
	 */
	String CSSModifiedData = "";
	/**
	 * Base URL rebuilt by mHanler from the leading tokens of the page data; the page, image,
	 * document and zip URLs all start with it.
	 */
	String pageurl = "http://";
	File rootDir = Environment.getExternalStorageDirectory(); 
	ProgressDialog dialog = null;
	ReadingFiles readingfile = new ReadingFiles();
	/**
	 * Counts Update taps made while notifications are checked. Only the first tap (count 1) asks
	 * for confirmation, and a tap made with the box unchecked resets it to 0, so the next checked
	 * tap asks again.
	 */
	int count=0;
	File root = Environment.getExternalStorageDirectory();
	/**
	 * File URI of the folder that the content is unpacked into; checkfiles and deletefiles scan
	 * the same folder.
	 */
	String filepath = "file:///"+root+"/Android/data/com.CylaRen/CylaRen"+"/";
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@SuppressLint({ "HandlerLeak", "NewApi" })
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d("hai", Build.ID);
		
		// Estimates the screen diagonal in inches from the pixel size and density. For example,
		// 480x800 px at 240 dpi gives 2 and 3.33 inches, and sqrt(4 + 11.1) is about 3.9, so the
		// title bar is removed.
		Display mdisp = getWindowManager().getDefaultDisplay();
		int mdispWidth = mdisp.getWidth();
		int mdispHeight = mdisp.getHeight();
		Log.d("hai", mdispWidth+"");
		Log.d("hai", mdispHeight+"");
		
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		double x = Math.pow(mdispWidth / dm.xdpi, 2);
		double y = Math.pow(mdispHeight / dm.ydpi, 2);
		double mdispDiagonal = Math.sqrt(x + y);
		Log.d("hai", "Screen inches : " + mdispDiagonal);
		if (!(mdispDiagonal > 7)) {
			// requestWindowFeature must be called before setContentView below, otherwise the
			// window rejects the request.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}

		setContentView(R.layout.madatehblogin);
		context = this;
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		telephonyManager = (TelephonyManager) getBaseContext().getSystemService(Context.TELEPHONY_SERVICE); 
		
		// Prefixing "" turns a null device id or SIM serial into "null" instead of leaving the
		// field null.
		tmDevice = "" + telephonyManager.getDeviceId(); 
		tmSerial = "" + telephonyManager.getSimSerialNumber(); 
		
		
		Adapter = new DBAdapter(context);
		databasehelper = new DBAdapter.DatabaseHelper(this);
		// SQLiteOpenHelper normally returns the same database object from both calls, so the field
		// stays usable for the delete statements run later.
		sqlitedatabase = databasehelper.getWritableDatabase();
		sqlitedatabase = databasehelper.getReadableDatabase();
		Adapter.open(); 
		
		allpages = Adapter.allpages();
		connect = (Button) findViewById(R.id.btnConnect);
        toolbarlayout = (RelativeLayout)findViewById(R.id.toolbar);
        tooltablayout = (RelativeLayout)findViewById(R.id.tooltablayout);
        version = (TextView)findViewById(R.id.versionname);
        version.setText(Constant.version);
        // An empty page table means no sync has happened yet. In that case the plain toolbar is
        // shown, and the home and search buttons only show the "sync" alert.
        allpages = Adapter.allpages();
		if (allpages.isEmpty()) {
			tooltablayout.setVisibility(View.GONE);
			toolbarlayout.setVisibility(View.VISIBLE);
		} else {
			tooltablayout.setVisibility(View.VISIBLE);
			toolbarlayout.setVisibility(View.GONE);
		}
		// The order matters: positions 0, 1 and 2 (Days, Hours, Minutes) pick the count list in
		// the spinner listener and are saved as "spinnerSelection".
		units = new ArrayList<String>();
		units.add("Days");	
		units.add("Hours");	
		units.add("Minutes");	
		modespinner = (Spinner) findViewById(R.id.spinner);
		ArrayAdapter<String> unitsadapter = new ArrayAdapter<String>(this, R.layout.spinnerdrop_setting, R.id.weekofday, units);
		modespinner.setAdapter(unitsadapter);
		
		countspinner = (Spinner) findViewById(R.id.spinner1);
		
		notification = (CheckBox) findViewById(R.id.notification);
		Pushnotification = (CheckBox) findViewById(R.id.pushnotification);
		
		app_preferences = PreferenceManager.getDefaultSharedPreferences(this);
		String StrSiteUrl = app_preferences.getString("siteurl", "0");
		String StrUsername = app_preferences.getString("username", "0");
		String StrPassword = app_preferences.getString("password", "0");
		String Str_Rememberme = app_preferences.getString("checked", "no");

		// Only "yes" checks the box below, and any other stored text leaves it unchecked.
		String Str_notification = app_preferences.getString("notificationchecked", "no");
		
		// Restoring the saved unit position makes onItemSelected run, which rebuilds the count
		// list and reselects the saved count.
		modespinner.setSelection(app_preferences.getInt("spinnerSelection", 0));
		// This checkbox only stores "yes" or "no"; the alarm is scheduled only when Update is
		// pressed.
		notification.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SharedPreferences.Editor editor = app_preferences.edit();
				if (notification.isChecked()) {
					editor.putString("notificationchecked", "yes");
					editor.commit();
				}else{
					editor.putString("notificationchecked", "no");
					editor.commit();
				}
			}
		});
		// The push registration is sent for either state. When the device is offline, the checkbox
		// is set back to its state before the tap, so it never shows a setting the server did not
		// receive.
		Pushnotification.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MobileId = tmDevice;
				PushToken = Constant.getgcmid(getApplicationContext());
				System.out.println("PushToken : "+PushToken);
				if (Pushnotification.isChecked()) {
					Status = "on";
					if (Constant.isOnline(getApplicationContext())) {
						new PushMessage().execute();    
					} else {
						Toast.makeText(getApplicationContext(),"Please turn on your network connection.", 1000).show();
						Pushnotification.setChecked(false);
					}
				}else{					
					Status = "off";
					if (Constant.isOnline(getApplicationContext())) {
						new PushMessage().execute();    
					} else {
						Toast.makeText(getApplicationContext(),"Please turn on your network connection.", 1000).show();
						Pushnotification.setChecked(true);
					}
				}
			}
		});
        
        
		
		SettingsHomeBtn = (ImageView) findViewById(R.id.home_btn);
		BookmarkToolBtn = (ImageView) findViewById(R.id.bookmark_tool_btn);
		SearchToolBtn = (ImageView) findViewById(R.id.search_tool_btn);
		SettingsToolBtn = (ImageView) findViewById(R.id.settings_tool_btn);
		
		
		// With no synced pages there is nothing to show, so an alert is shown instead of opening
		// the main screen.
		SettingsHomeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (allpages.isEmpty()) {
					Alertdialogbox();
				} else {
					Intent intent = new Intent(getApplicationContext(),CylaRen.class);
					startActivity(intent);
					overridePendingTransition(R.anim.fade, R.anim.slide_up);
				}
			}
		});
		BookmarkToolBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Toast.makeText(getApplicationContext(),"Options Not Available", 1000).show();
			}
		});
		
		HomeToolBtn = (ImageView) findViewById(R.id.home_tool_btn);
		HomeToolBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),CylaRen.class);
				startActivity(intent);
				overridePendingTransition(R.anim.fade, R.anim.slide_up);
			}
		});
		
		// Search opens only once pages exist, and the flags clear the task and the activities
		// above Search before it starts.
		SearchToolBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (allpages.isEmpty()) {
					Alertdialogbox();
				} else {
					Intent callsearch = new Intent(getApplicationContext(),Search.class);
					callsearch.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);  
					callsearch.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);  
					startActivity(callsearch);
					overridePendingTransition(R.anim.fade, R.anim.slide_up);
				}
			}
		});
		SettingsToolBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
			}
		});
		
		
		
		// Rebuilds the count choices for the chosen unit: Days (0) gives 1 to 31, Hours (1) gives
		// 1 to 24, and Minutes (2) gives steps of 5 up to 60. For example, choosing Minutes with
		// "15" saved reselects the entry "15".
		modespinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
	        @Override
			public void onItemSelected(AdapterView<?> arg0, View view, int pos, long id) {
	                int loc = pos;
	                // And now change your second spinner
	                l = new ArrayList<String>();
	                if (loc==1) {
	 	                l.add("1");
	 	                l.add("2");
	 	                l.add("3");
	 	                l.add("4");
	 	                l.add("5");
	 	                l.add("6");
	 	                l.add("7");
	 	                l.add("8");
	 	                l.add("9");
	 	                l.add("10");
	 	                l.add("11");
	 	                l.add("12");
	 	                l.add("13");
	 	                l.add("14");
	 	                l.add("15");
	 	                l.add("16");
	 	                l.add("17");
	 	                l.add("18");
	 	                l.add("19");
	 	                l.add("20");
	 	                l.add("21");
	 	                l.add("22");
	 	                l.add("23");
	 	                l.add("24");
				} else if (loc==2) {
		                l.add("5");
		                l.add("10");
		                l.add("15");
		                l.add("15");
		                l.add("20");
		                l.add("25");
		                l.add("30");
		                l.add("35");
		                l.add("40");
		                l.add("45");
		                l.add("50");
		                l.add("55");
		                l.add("60");
				} else if (loc==0){
		                l.add("1");
		                l.add("2");
		                l.add("3");
		                l.add("4");
		                l.add("5");
		                l.add("6");
		                l.add("7");
		                l.add("8");
		                l.add("9");
		                l.add("10");
		                l.add("11");
		                l.add("12");
		                l.add("13");
		                l.add("14");
		                l.add("15");
		                l.add("16");
		                l.add("17");
		                l.add("18");
		                l.add("19");
		                l.add("20");
		                l.add("21");
		                l.add("22");
		                l.add("23");
		                l.add("24");
		                l.add("25");
		                l.add("26");
		                l.add("27");
		                l.add("28");
		                l.add("29");
		                l.add("30");
		                l.add("31");
				}
	                ArrayAdapter<String> ary = new ArrayAdapter<String>(Settings.this, R.layout.spinnerdrop_setting, R.id.weekofday, l);
	                countspinner.setAdapter(ary);
	                // The last saved count is looked up by its text. ArrayAdapter.getPosition
	                // gives -1 when that text is not in the new list, for example a saved "31"
	                // after switching to Hours.
	                String myString = app_preferences.getString("value",""); 
		             ArrayAdapter myAdap = (ArrayAdapter) countspinner.getAdapter();
		             int spinnerPosition = myAdap.getPosition(myString);
		             countspinner.setSelection(spinnerPosition);

	                  
	            }

	            @Override
				public void onNothingSelected(AdapterView<?> arg1) {
	            }
	        });               
		clear = (Button) findViewById(R.id.btnclear);
		clear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					dialogbox();
			}
		});
		
		if (Str_notification.equals("yes")) {
			notification.setChecked(true);
		}
		
		update = (Button) findViewById(R.id.update);
		// Saves the chosen unit and count, then sets a repeating alarm that starts ServiceClass
		// with a Messenger. The first time, a confirmation dialog comes first.
		update.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String Str_notification = app_preferences.getString("notificationchecked", "no");
				if (notification.isChecked()) {
					count++;
					if (count==1) {
						AlertDialog.Builder builder = new AlertDialog.Builder(Settings.this);
						builder.setTitle("Notification");
						builder.setMessage("Enabling update checks will affect your data usage. Do you want this feature enabled?")
								.setCancelable(false)
								.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {
										Calendar cur_cal = Calendar.getInstance();
										cur_cal.setTimeInMillis(System.currentTimeMillis());
										Handler uiHandler = new Handler() {												
											@Override
											public void handleMessage(android.os.Message msg) {
												Bundle data = msg.getData();									
											}
										};
										// Integer.parseInt succeeds because every count entry is a
										// numeric string built by the spinner listener.
										String chosefirstspinner = modespinner.getSelectedItem().toString(); 
										String chosesecondspinner= countspinner.getSelectedItem().toString(); 
										System.out.println("alex"+chosesecondspinner);
										SharedPreferences.Editor editor = app_preferences.edit();
										editor.putInt("spinnerSelection", modespinner.getSelectedItemPosition());
										System.out.println("firstspiner"+chosefirstspinner);
										System.out.println("secondspiner"+countspinner.getSelectedItemPosition());
										int unitcount = Integer.parseInt(chosesecondspinner);
										editor.putString("value",chosesecondspinner);
										editor.commit();
										
										if (chosefirstspinner.contains("Hours")) {											
											Intent service = new Intent(Settings.this,ServiceClass.class);
											service.putExtra("messenger", new Messenger(uiHandler));
											// Request code 0 and the same service intent give the
											// same PendingIntent on every tap. AlarmManager
											// cancels an alarm that uses the same PendingIntent
											// before setting a new one, so each Update replaces
											// the schedule instead of adding to it.
											PendingIntent pintent = PendingIntent.getService(Settings.this, 0,service, 0);
											AlarmManager alarm = (AlarmManager) Settings.this.getSystemService(Settings.this.getApplicationContext().ALARM_SERVICE);
											// The interval is count hours in milliseconds; for
											// example, 3 gives 3 x 3,600,000 = 10,800,000 ms.
											alarm.setRepeating(AlarmManager.RTC_WAKEUP, cur_cal.getTimeInMillis(),60*60*1000*unitcount , pintent);
										} else if(chosefirstspinner.contains("Days")){
											Intent service = new Intent(Settings.this,ServiceClass.class);
											service.putExtra("messenger", new Messenger(uiHandler));
											PendingIntent pintent = PendingIntent.getService(Settings.this, 0,service, 0);
											AlarmManager alarm = (AlarmManager) Settings.this.getSystemService(Settings.this.getApplicationContext().ALARM_SERVICE);
											// The 1000L factor makes this a long product; for
											// example, 2 days gives 172,800,000 ms.
											alarm.setRepeating(AlarmManager.RTC_WAKEUP, cur_cal.getTimeInMillis(),24*60*60*1000L*unitcount , pintent);
										} else {
											Intent service = new Intent(Settings.this,ServiceClass.class);
											service.putExtra("messenger", new Messenger(uiHandler));
											PendingIntent pintent = PendingIntent.getService(Settings.this, 0,service, 0);
											AlarmManager alarm = (AlarmManager) Settings.this.getSystemService(Settings.this.getApplicationContext().ALARM_SERVICE);
											// Any unit that is not Hours or Days is treated as
											// minutes; for example, 15 gives 900,000 ms.
											alarm.setRepeating(AlarmManager.RTC_WAKEUP, cur_cal.getTimeInMillis(),60*1000*unitcount, pintent);
										}
									}
								})
								.setNegativeButton("No", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,int id) {
										dialog.cancel();
									}
								}).show();
					} else {
						Calendar cur_cal = Calendar.getInstance();
						cur_cal.setTimeInMillis(System.currentTimeMillis());
						Handler uiHandler = new Handler() {												
							@Override
							public void handleMessage(android.os.Message msg) {
								Bundle data = msg.getData();									
							}
						};
						String chosefirstspinner = modespinner.getSelectedItem().toString(); 
						String chosesecondspinner = countspinner.getSelectedItem().toString(); 
						System.out.println("alex"+chosesecondspinner);
						SharedPreferences.Editor editor = app_preferences.edit();
						editor.putInt("spinnerSelection", modespinner.getSelectedItemPosition());
						System.out.println("firstspiner"+chosefirstspinner);
						System.out.println("secondspiner"+countspinner.getSelectedItemPosition());
						int unitcount = Integer.parseInt(chosesecondspinner);
						editor.putString("value",chosesecondspinner);
						editor.commit();
						
						if (chosefirstspinner.contains("Hours")) {											
							Intent service = new Intent(Settings.this,ServiceClass.class);
							service.putExtra("messenger", new Messenger(uiHandler));
							PendingIntent pintent = PendingIntent.getService(Settings.this, 0,service, 0);
							AlarmManager alarm = (AlarmManager) Settings.this.getSystemService(Settings.this.getApplicationContext().ALARM_SERVICE);
							alarm.setRepeating(AlarmManager.RTC_WAKEUP, cur_cal.getTimeInMillis(),60*60*1000*unitcount , pintent);
						} else if(chosefirstspinner.contains("Days")){
							Intent service = new Intent(Settings.this,ServiceClass.class);
							service.putExtra("messenger", new Messenger(uiHandler));
							PendingIntent pintent = PendingIntent.getService(Settings.this, 0,service, 0);
							AlarmManager alarm = (AlarmManager) Settings.this.getSystemService(Settings.this.getApplicationContext().ALARM_SERVICE);
							alarm.setRepeating(AlarmManager.RTC_WAKEUP, cur_cal.getTimeInMillis(),24*60*60*1000L*unitcount , pintent);
						} else {
							Intent service = new Intent(Settings.this,ServiceClass.class);
							service.putExtra("messenger", new Messenger(uiHandler));
							PendingIntent pintent = PendingIntent.getService(Settings.this, 0,service, 0);
							AlarmManager alarm = (AlarmManager) Settings.this.getSystemService(Settings.this.getApplicationContext().ALARM_SERVICE);
							alarm.setRepeating(AlarmManager.RTC_WAKEUP, cur_cal.getTimeInMillis(),60*1000*unitcount, pintent);
						}
					}					
				} else {	
					// Unchecked notifications reset the tap counter, so the confirmation shows
					// again after the box is re-checked.
					count=0;
					Toast.makeText(getApplicationContext(), "Please enable the notification", 1000).show();					
				}
			}
		});	
		// GetTask's request runs on a worker thread, so the catch here only covers errors raised
		// while the task is started.
		connect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!Constant.isOnline(Settings.this)) {
					Toast.makeText(getApplicationContext(),	"Please turn on your Network Connection.", 1000).show();
				} else if (Constant.isOnline(Settings.this)) {
					try {
					new GetTask().execute();
					} catch (Exception e) {
						Toast.makeText(getApplicationContext(),"Communication with the cloud could not be established at the moment, please try after some time.",Toast.LENGTH_LONG).show();
					}
				} else {
					Toast.makeText(getApplicationContext(),"Please turn on your Network Connection.", 1000).show();
				}
			}
		});
		// These helpers are created after the listeners but are used only from mHanler, after a
		// successful login.
		downloadxml = new DownloadPageXml(this);
		downloadimagexml = new DownloadImageXml(this);
		locationdetails = new LocationDetails(this);
	}

	@SuppressLint({ "HandlerLeak", "InlinedApi", "NewApi" })
	public class GetTask extends AsyncTask<Void, Void, Integer> {
		String sharepointurl;
		String Username;
		String Password;

		@Override
		protected void onPreExecute() {
			// Stored in the shared dialog field so that onPostExecute, mHanler and showAlert can
			// dismiss it.
			dialog = ProgressDialog.show(context, "", "Loading...", true);
			// synctime is emptied before the new timestamp is inserted, so it holds exactly one
			// row, the time of the latest attempt.
			sqlitedatabase.execSQL("delete from synctime");
			Date date = new Date();
			// Millisecond timestamp in GMT, so the value does not depend on the device's time
			// zone.
			DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
			TimeZone timeZone = TimeZone.getTimeZone("GMT");
			formatter.setTimeZone(timeZone);
			formatter.format(date);
			System.out.println("GMT Time: " + formatter.format(date));
			datetime = formatter.format(date);
			Adapter.open().insertsynctime(datetime);
			// Normalises before hashing: the URL is lower-cased, trimmed and has spaces turned
			// into %20 (" My Site " becomes "my%20site"), the user name loses all spaces ("John
			// Doe" becomes "johndoe"), and the password is only trimmed, so its case still counts.
			sharepointurl = Constant.SiteUrl.toString().toLowerCase().trim().replaceAll(" ", "%20");
			Username = Constant.UserName.toString().toLowerCase().trim().replaceAll(" ", "");
			Password = Constant.Password.toString().trim();
			// If hashing throws, only a stack trace is printed and the field keeps whatever it
			// held before.
			try {
				encrpturl = SHA1(sharepointurl);
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			try {
				encrptusername = SHA1(Username);
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			try {
				encrptpassword = SHA1(Password);
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		@Override
		protected Integer doInBackground(Void... arg0) {
			try {
				System.out.println("Base URL : " + Constant.BaseURL + encrpturl
						+ "&un=" + encrptusername + "&from=and" + "&id="+ tmDevice);

				// From here on Username and Password hold the digests, not the plain values.
				Username = encrptusername;
				Password = encrptpassword;
				// Builds the query as hashed URL, un, ps, from=and, the device id and the
				// timestamp. The space between the date and the time becomes %20.
				String API = Constant.BaseURL + encrpturl + "&un=" + Username+ "&ps=" + Password + "&from=and" + "&id="+ tmDevice+ "&datetime="+datetime.replaceAll(" ", "%20");
				HttpClient httpClient = new DefaultHttpClient();
				HttpPost httpPost = new HttpPost(API);
				try {
					// A failed request sets message to null, which makes mHanler show the
					// communication error. The stream left in is is whatever an earlier call
					// stored there.
					HttpResponse httpResponse = httpClient.execute(httpPost);
					HttpEntity httpEntity = httpResponse.getEntity();
					is = httpEntity.getContent();
				} catch (Exception e) {
					message = null;
					Log.e("log_tag", "Error in http connection "+ e.toString());
				}
				// convert response to string
				try {
					BufferedReader br = new BufferedReader(new InputStreamReader(is));
					StringBuilder sb = new StringBuilder();
					String line = null;
					while ((line = br.readLine()) != null) {	
						sb.append(line + "n");
					}
					is.close();
					response = sb.toString();
					System.out.println("response : " + response.toString());
					// The first two characters of the reply are the result code. A reply shorter
					// than two characters throws here and the error is only logged.
					message = response.substring(0,2);
					System.out.println("Message : " + message.toString());		
				} catch (Exception e) {
					Log.e("log_tag", "Error converting result " + e.toString());
				}
				returnvalue = 0;
			} catch (Exception e) {
				returnvalue = 1;
			}

			return returnvalue;
		}
		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			System.out.println("Error :" + returnvalue);
			if (dialog.isShowing()) {
				dialog.dismiss();
				Adapter.close();
			}
			mHanler.sendEmptyMessage(0);
		}
	}
	
	/**
	 * Reads the result code from message. "98" clears the old data and starts all downloads; "30",
	 * "45", "71" and "29" each show their own alert; null shows the communication error; any other
	 * code shows the invalid-URL alert.
	 */
	Handler mHanler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			System.gc();
			if ("98".equals(message)) {
				SharedPreferences pref1 = context.getSharedPreferences(
						"contentsets", MODE_PRIVATE);
				
				SharedPreferences.Editor editor = pref1.edit();

				editor.clear();
				Constant.savesearchtxt("", Settings.this);
				// On success the reply is laid out as characters 0-1 for the code, 2-37 for the
				// 36-character id, and the URL-encoded page data from index 41 onward. Characters
				// 38 to 40 are skipped.
				resp_uuid = response.substring(2, 38);
				guid = resp_uuid;
				// The id is also kept in the "Guid" preferences, where it survives after this
				// activity is gone.
				SharedPreferences sp = context.getSharedPreferences("Guid", MODE_PRIVATE);
				SharedPreferences.Editor editor1 = sp.edit();
				editor1.putString("guid", guid);
				editor1.commit();
				try {
					pagexml = URLDecoder.decode(response.substring(41),
							"UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				System.out.println(pagexml.toString());
				
					// Any "OK" text inside the id part is removed before the id is used in URLs
					// and uploads.
					UUID = resp_uuid.replaceAll("OK", "").toString().trim();
				
				System.out.println("UUID"+UUID);
				String newpageurl = "";
				String pageimages = "";String pagedocuments = "";String outhandlerId = "";
				 // The decoded page data is a "~"-separated list. Every token except the last five
				 // belongs to the base URL, and the last five are the page file, images file,
				 // documents file, handler id and style-change value.
				 String[] str = pagexml.split("~");
				 // All parts but the last five make up the base page URL
				 pageurl = "http://";
				 for (int i = 0; i < str.length-5; i++) {
					 if(i==0){
						 str[i] = str[i]+".";
					 }
					 if(i==1){
						 str[i] = str[i]+"/";
					 }
					 if(i==2){
						 str[i] = str[i]+"/"+UUID+"/";
					 }
					 if(i==3){
						 str[i] = str[i]+"/";
					 }
	                   pageurl = pageurl + str[i];
	             }
				 // Picks the last five tokens by their distance from the end. With fewer than five
				 // tokens, only the indices that exist are filled and the rest stay empty strings.
				 for (int i = 0; i < str.length; i++) {
					 if(i==str.length-5){
						 newpageurl = str[i];
					 }
					 if(i==str.length-4){
						 pageimages = str[i];
					 }
					 if(i==str.length-3){
						 pagedocuments = str[i];
					 }
					 if(i==str.length-2){
						 outhandlerId = str[i];
					 }
					 if(i==str.length-1){
						 CSSModifiedData = str[i];
					 }
	                   
				 }
				 System.out.println("pageurl: "+pageurl);
				 System.out.println("outhandlerId: "+outhandlerId);
				 System.out.println("Res CSSModifiedData: "+CSSModifiedData);
				 // The handler id is trimmed and stored through Constant for use elsewhere.
				 Constant.saveappid(outhandlerId.toString().trim(), Settings.this);
					totalpageurl = pageurl + newpageurl;
					totalpageimagesurl = pageurl + pageimages;
					totalpagedocumentsurl = pageurl + pagedocuments;
					
					System.out.println("totalpageurl : "+totalpageurl);
					System.out.println("totalpageimagesurl :"+ totalpageimagesurl);
					System.out.println("totalpagedocumentsurl :"+totalpagedocumentsurl);

					
						String CSSZIP = pageurl.replace("XML", "Pages");
						System.out.println("CSSZIP : " +CSSZIP);
						CSSZIPURL = CSSZIP+"Css.zip";
						System.out.println("ZIPURL :" +CSSZIPURL);
					
				
				// Queued feedback is uploaded off the main thread with the new account id. Each
				// method empties its table only when every row was sent.
				new AsyncTask<Void, Void, Void>() {
					@Override
					protected Void doInBackground(Void... arg0) {
						feedbackform(UUID);
						ersfeedback(UUID);
						return null;
					}
				}.execute();
				runOnUiThread(new Runnable() {												
					@Override
					public void run() {
					    }
				    });
			 
					runOnUiThread(new Runnable() {
						String pagename,pagename1;
						@Override
						public void run() {
							// run() is called directly, so this block runs synchronously on the
							// current thread and the tables are cleared before any download below
							// starts.
							new Runnable() {
								@Override
								public void run() {
										dialog.dismiss();
									// These tables and the "MyPref" preferences are refilled by
									// the downloads that follow, so they are emptied first.
									sqlitedatabase.execSQL("delete from matrixform1");
									sqlitedatabase.execSQL("delete from pageimagetable");
									sqlitedatabase.execSQL("delete from locationdetails");
									sqlitedatabase.execSQL("delete from branchlocalcontact");
									final SharedPreferences prefs = context.getSharedPreferences("MyPref" , MODE_PRIVATE);
									SharedPreferences.Editor editor = prefs.edit();
									editor.clear();
									editor.commit(); 
								}
							}.run();
							
							try {
								// The sleep runs on the main thread, so the screen does not
								// respond for 500 ms.
								Thread.sleep(500);
								String CheckCssModifieddate = Constant.getcssmodifieddate(getApplicationContext());
								System.out.println("Date Old : "+CheckCssModifieddate);
								System.out.println("DataNew : "+CSSModifiedData);
									// An unchanged style value means the unpacked style files are
									// still current, so only the page, document, location and
									// image data are fetched again.
									if (CheckCssModifieddate.equals(CSSModifiedData)) { 
										Constant.savecssmodifieddate(CSSModifiedData.trim(), Settings.this);
										String NoNewDate = Constant.getcssmodifieddate(getApplicationContext());
										System.out.println("NoNewDate :"+NoNewDate);
										
										downloadxml.downloadAndStorePageView(totalpageurl);
											
										 
										DocumentsParsing docpar = new DocumentsParsing(context);
										docpar.execute((new String[] { totalpagedocumentsurl }));
										locationdetails.downloadLocationDetails(); 
										
										downloadimagexml.downloadImageXmlData(totalpageimagesurl,response,totalpagedocumentsurl);
										
									} else {
										System.out.println("DataNew : "+CSSModifiedData);
										Constant.savecssmodifieddate(CSSModifiedData.trim(), Settings.this);
										String NewDate = Constant.getcssmodifieddate(getApplicationContext());
										System.out.println("NewDate :"+NewDate);
										try {
											Thread.sleep(500);
											// A changed value first saves the new one and then
											// starts the zip download and unzip alongside the same
											// four downloads.
											GetZIPTask	Ziptask = new GetZIPTask(Settings.this);
											Ziptask.execute(CSSZIPURL);
											
										downloadxml.downloadAndStorePageView(totalpageurl);
											
										DocumentsParsing docpar = new DocumentsParsing(context);
										docpar.execute((new String[] { totalpagedocumentsurl }));
										
										locationdetails.downloadLocationDetails(); 
									
										
										downloadimagexml.downloadImageXmlData(totalpageimagesurl,response,totalpagedocumentsurl);
										} catch (InterruptedException e) {
											e.printStackTrace();
										}
									}
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
						}
					});
							
			} else if ("30".equals(message)) {
				showAlert("Invalid URL. Please check and try again.");
			} else if ("45".equals(message)) {
				showAlert("User Account not found. Please check and try again.");
			} else if ("71".equals(message)) {
				showAlert("Incorrect Password. Please check and try again.");
			} else if ("29".equals(message)) {
				showAlert("Login Failed. Please contact App Developer.");
			} else if (message == null) {
				showAlert("Communication with the cloud could not be established at the moment, please try after some time.");
			} else {
				showAlert("Invalid URL. Please check and try again.");
			}

		}
	};
	/**
	 * Returns true when a file with exactly this name sits directly in the content folder, and
	 * stores that true in fileresult. A missing folder makes listFiles return null, so the result
	 * is false.
	 */
	private boolean checkfiles(String pagename) {
		System.out.println("Files in Folder : "+pagename);
		File f1 = new File(root+"/Android/data/com.CylaRen/CylaRen"+"/");
		File[] files = f1.listFiles();
		System.out.println(files);
		if (files != null) {
				for (File f : files) {
		    			System.out.println(f.getName());
	    				 if (pagename.equals(f.getName())) {  
	    					 System.out.println("equl");
	    					 fileresult=true;
		    					return fileresult;
	    				 }
	    			}
		}
		return false;
	}

	/**
	 * Posts each queued ersfeedback row as a form with the account id, the device id and a fresh
	 * random id. Any exception returns at once and leaves every row in the table, so rows posted
	 * before the failure are posted again at the next sync; only a full pass reaches the delete.
	 */
	private void ersfeedback(String guid) {
		
		System.out.println("I am in ersfeedback");
		
		String selectQuery = "SELECT  * FROM ersfeedback";
		Cursor cursor = sqlitedatabase.rawQuery(selectQuery, null);
		if (cursor.moveToFirst()) {
			do {
				String FirstName = cursor.getString(cursor
						.getColumnIndex("firstname"));
				String Lastname = cursor.getString(cursor
						.getColumnIndex("lastname"));
				String Email = cursor.getString(cursor
						.getColumnIndex("email"));
				String MobileNumber = cursor.getString(cursor
						.getColumnIndex("phoneno"));
				String Comments = cursor.getString(cursor
						.getColumnIndex("feedbacktext"));
				String AllowMeteor = cursor.getString(cursor
						.getColumnIndex("allowmeteor"));
				String AllowSamsung = cursor.getString(cursor
						.getColumnIndex("allowsamsung"));

	            TelephonyManager mngr = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE); 

				try {
					HttpClient httpclient = new DefaultHttpClient();
					HttpPost httppost = new HttpPost(
							"http://forms.example/StaticForm.aspx");
					List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(
							2);
					nameValuePairs.add(new BasicNameValuePair("FirstName",
							FirstName));
					nameValuePairs.add(new BasicNameValuePair("SurName",
							Lastname));
					nameValuePairs.add(new BasicNameValuePair("Email", Email));
					nameValuePairs.add(new BasicNameValuePair("MobileNo",
							MobileNumber));
					nameValuePairs
							.add(new BasicNameValuePair("Comments", Comments));
					nameValuePairs.add(new BasicNameValuePair("MeteorNotify",
							AllowMeteor));
					nameValuePairs.add(new BasicNameValuePair("SamsungNotify",
							AllowSamsung));
					nameValuePairs.add(new BasicNameValuePair("guid", guid));
					nameValuePairs.add(new BasicNameValuePair("mobiletype",
							"android"));
					nameValuePairs.add(new BasicNameValuePair("MobileId", mngr.getDeviceId()));
					
					// A new random id per row, so no two uploads share an id.
					UUID uuid = java.util.UUID.randomUUID();
					System.out.println(uuid.toString());
					String ID = uuid.toString();
					nameValuePairs.add(new BasicNameValuePair("id", ID));

					httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
					// BasicResponseHandler throws for a status of 300 or higher, so a server error
					// also ends the loop without deleting.
					ResponseHandler<String> responseHandler = new BasicResponseHandler();
					String feedbackresponse = httpclient.execute(httppost,
							responseHandler);
					System.out.println(feedbackresponse);
				} 

				catch (Exception e) {
					// not sent: the rows stay for the next sync
					return;
				}

			} while (cursor.moveToNext());

		}

		// Reached with an empty table as well, where the delete changes nothing.
		sqlitedatabase.execSQL("delete from ersfeedback");
	}

	/**
	 * Uploads the queued feedback rows the same way as ersfeedback and with the same rule: any
	 * failure returns and keeps all rows. Some form field names differ from the column names, for
	 * example "Portrait" comes from portalite and "Quantity" from quality.
	 */
	void feedbackform(String guid) {
		System.out.println("I am in feedback");

		String selectQuery = "SELECT  * FROM feedback";
		Cursor cursor = sqlitedatabase.rawQuery(selectQuery, null);
		if (cursor.moveToFirst()) {
			do {
				String JobNumber = cursor.getString(cursor
						.getColumnIndex("jobnumber"));
				String JobTitle = cursor.getString(cursor
						.getColumnIndex("jobtitle"));
				String Reprint = cursor.getString(cursor
						.getColumnIndex("reprint"));
				String PreviousJobnumber = cursor.getString(cursor
						.getColumnIndex("previousjobnumber"));
				String Size = cursor.getString(cursor
						.getColumnIndex("size"));
				String Portalite = cursor.getString(cursor
						.getColumnIndex("portalite"));
				String Pagecount = cursor.getString(cursor
						.getColumnIndex("pagecount"));
				String Colours = cursor.getString(cursor
						.getColumnIndex("colours"));
				String PageWeight = cursor.getString(cursor
						.getColumnIndex("pageweight"));
				String Pepartype = cursor.getString(cursor
						.getColumnIndex("pepartype"));
				String Finish = cursor.getString(cursor
						.getColumnIndex("finish"));
				String Perforation = cursor.getString(cursor
						.getColumnIndex("perforation"));
				String Stitched = cursor.getString(cursor
						.getColumnIndex("stitched"));
				String Perfectbound = cursor.getString(cursor
						.getColumnIndex("perfectbound"));
				String Quality = cursor.getString(cursor
						.getColumnIndex("quality"));
				String Deliveryaddress = cursor.getString(cursor
						.getColumnIndex("deliveryaddress"));
				String Deliverydate = cursor.getString(cursor
						.getColumnIndex("deliverydate"));
				String AnyotherInfo = cursor.getString(cursor
						.getColumnIndex("anyotherinfo"));
				UUID uuid = java.util.UUID.randomUUID();
				System.out.println(uuid.toString());
				String id = uuid.toString();
				System.out.println("Alex ID" + id);
				System.out.println(JobTitle);
				System.out.println(JobNumber);
				System.out.println(Size);
				System.out.println(Quality);
	            TelephonyManager mngr = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE); 

				try {
					HttpClient httpclient = new DefaultHttpClient();
					HttpPost httppost = new HttpPost(
							"http://forms.example/FeedbackForm.aspx");
					List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(
							2);
					nameValuePairs.add(new BasicNameValuePair("JobNumber",
							JobNumber));
					nameValuePairs
							.add(new BasicNameValuePair("JobTitle", JobTitle));
					nameValuePairs
							.add(new BasicNameValuePair("Reprint", Reprint));
					nameValuePairs.add(new BasicNameValuePair(
							"Previousjobnumber", PreviousJobnumber));
					nameValuePairs.add(new BasicNameValuePair("Size", Size));
					nameValuePairs
							.add(new BasicNameValuePair("Portrait", Portalite));
					nameValuePairs.add(new BasicNameValuePair("PageCount",
							Pagecount));
					nameValuePairs
							.add(new BasicNameValuePair("Colours", Colours));
					nameValuePairs.add(new BasicNameValuePair("Paperweight",
							PageWeight));
					nameValuePairs.add(new BasicNameValuePair("Papertype",
							Pepartype));
					nameValuePairs.add(new BasicNameValuePair("Finish", Finish));
					nameValuePairs.add(new BasicNameValuePair("Perforation",
							Perforation));
					nameValuePairs.add(new BasicNameValuePair("Stitched",
							Stitched));
					nameValuePairs.add(new BasicNameValuePair("Perfectbound",
							Perfectbound));
					nameValuePairs
							.add(new BasicNameValuePair("Quantity", Quality));
					nameValuePairs.add(new BasicNameValuePair("Deliveryaddress",
							Deliveryaddress));
					nameValuePairs.add(new BasicNameValuePair("Deliverydate",
							Deliverydate));
					nameValuePairs.add(new BasicNameValuePair("Anyotherinfo",
							AnyotherInfo));
					nameValuePairs.add(new BasicNameValuePair("guid", guid));
					nameValuePairs.add(new BasicNameValuePair("id", id));
					nameValuePairs.add(new BasicNameValuePair("mobiletype",
							"android"));
					nameValuePairs.add(new BasicNameValuePair("mobileid", mngr.getDeviceId()));

					httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
					ResponseHandler<String> responseHandler = new BasicResponseHandler();
					String feedbackresponse = httpclient.execute(httppost,
							responseHandler);
					System.out.println(feedbackresponse);
				} catch (Exception e) {
					// not sent: the rows stay for the next sync
					return;
				}

			} while (cursor.moveToNext());

		}
		sqlitedatabase.execSQL("delete from feedback");
	}

	/**
	 * "Yes" only brings the home screen to the front. This activity is not finished and stays in
	 * its task.
	 */
	private  void Exit(){
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setTitle("Confirm Exit");
		alertDialogBuilder.setIcon(R.drawable.logo);
		alertDialogBuilder.setMessage("Are you sure you want to exit?")
				.setCancelable(false)
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						// go to the home screen
						Intent startMain = new Intent(Intent.ACTION_MAIN);
						startMain.addCategory(Intent.CATEGORY_HOME);
						startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(startMain);

					}
				})
				.setNegativeButton("No", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						// if this button is clicked, just close
						// the dialog box and do nothing
						dialog.cancel();
					}
				});

		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}
	/**
	 * The back key is taken over to show the exit confirmation instead of closing the screen.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Exit();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * The status flag chooses the icon: true gives the launcher icon and false the failure icon.
	 * The OK button only closes the dialog.
	 */
	public void showAlertDialog(Context context, String title, String message,
			Boolean status) {
		AlertDialog alertDialog = new AlertDialog.Builder(context).create();
		alertDialog.setTitle(title);
		alertDialog.setMessage(message);
		alertDialog
				.setIcon((status) ? R.drawable.ic_launcher : R.drawable.fail);
		alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		alertDialog.show();
	}

	/**
	 * Posts to the UI thread, so it can be called from any thread. It also dismisses the shared
	 * loading dialog, which expects dialog to have been set by a task.
	 */
	public void showAlert(final String toast) {
		runOnUiThread(new Runnable() {
			public void run() {
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
						Settings.this);
				alertDialogBuilder.setIcon(R.drawable.loginfail);
				alertDialogBuilder.setTitle("Login Error.");
				alertDialogBuilder
						.setMessage(toast)
						.setCancelable(false)
						.setPositiveButton("OK",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {
										
									}
								});
				AlertDialog alertDialog = alertDialogBuilder.create();
				alertDialog.show();
				dialog.dismiss();
			}
		});
	}

	

	/**
	 * After confirmation, it empties every content table, including bookmarks and documents that a
	 * sync does not clear, wipes the "MyPref" and "CylaRen" preferences, deletes the content
	 * files, and sends the user to FirstSynchoring.
	 */
	private void dialogbox() {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setTitle("Warning");
		alertDialogBuilder.setIcon(R.drawable.logo);
		alertDialogBuilder
				.setMessage(
						"All the data and your bookmarks will be cleared. Do you want to continue?")
				.setCancelable(false)
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						sqlitedatabase.execSQL("delete from matrixform");
						sqlitedatabase.execSQL("delete from document");
						sqlitedatabase.execSQL("delete from bookmark");
						sqlitedatabase.execSQL("delete from matrixform1");
						sqlitedatabase.execSQL("delete from pageimagetable");
						sqlitedatabase.execSQL("delete from locationdetails");
						sqlitedatabase
								.execSQL("delete from branchlocalcontact");
						final SharedPreferences pref = context
								.getSharedPreferences("MyPref", MODE_PRIVATE);

						SharedPreferences.Editor editor = pref.edit();
						editor.clear();
						editor.commit();

						SharedPreferences settings = getSharedPreferences(
								"CylaRen", MODE_PRIVATE);
						SharedPreferences.Editor editor_home = settings.edit();
						editor_home.clear();
						editor_home.commit();
						deletefiles();
						Intent calFirstsync = new Intent(
								Settings.this,
								FirstSynchoring.class);
						calFirstsync
								.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

						startActivity(calFirstsync);
					}
				})

				.setNegativeButton("No", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						// if this button is clicked, just close
						// the dialog box and do nothing
						dialog.cancel();
					}
				});

		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}
	/**
	 * Shown when home or search is tapped before any pages are synced; its single button only
	 * closes it.
	 */
	private void Alertdialogbox() {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setTitle("Message");
		alertDialogBuilder.setIcon(R.drawable.logo);
		alertDialogBuilder
				.setMessage("Please sync app data...")
				.setCancelable(false)
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}
	/**
	 * Deletes only the direct entries of the content folder. File.delete fails on a folder that is
	 * not empty, so such a folder and its contents remain.
	 */
	private void deletefiles() {
		File f1 = new File(rootDir+"/Android/data/com.CylaRen/CylaRen"+"/");
        File[] files = f1.listFiles();
        System.out.println("Files : "+files);
        if (files != null) {
        		for (File f : files) {
                     f.delete();
                }   
        }
		
	}
	
	/* *********************CONVERTER************************ */
	public static String SHA1(String text)
			throws NoSuchAlgorithmException, UnsupportedEncodingException {

		// Hashes the text with SHA-1 and returns 40 lower-case hex characters for the 20-byte
		// digest. ISO-8859-1 uses one byte per character, so text.length() matches the byte count;
		// characters outside that set are encoded as '?'.
		MessageDigest md;
		md = MessageDigest.getInstance("SHA-1");
		md.update(text.getBytes("iso-8859-1"), 0, text.length());
		byte[] sha1hash = md.digest();

		return convertToHex(sha1hash);
	}

	/**
	 * Writes two hex digits per byte, the high nibble first, and the do-while runs exactly twice.
	 * For 0xAF, the byte is -81 as an int, so >>> 4 followed by & 0x0F gives 10 ('a'), then b &
	 * 0x0F gives 15 ('f').
	 */
	private static String convertToHex(byte[] data) {
		StringBuilder buf = new StringBuilder();
		for (byte b : data) {
			int halfbyte = (b >>> 4) & 0x0F;
			int two_halfs = 0;
			do {
				buf.append((0 <= halfbyte) && (halfbyte <= 9) ? (char) ('0' + halfbyte)
						: (char) ('a' + (halfbyte - 10)));
				halfbyte = b & 0x0F;
			} while (two_halfs++ < 1);
		}
		return buf.toString();
	}

	 /**
	  * Downloads the style zip to files.zip in the content folder while showing a progress bar,
	  * then unpacks it into that folder. A null result means nothing is unpacked.
	  */
	 private class GetZIPTask extends AsyncTask<String, String, String> {
       private Activity context;
   @Override
   protected void onPreExecute() {
       super.onPreExecute();
       // showDialog calls onCreateDialog, which creates mProgressDialog; onProgressUpdate needs
       // that dialog to exist.
       showDialog(DIALOG_DOWNLOAD_PROGRESS);
   }
   @Override
   protected void onProgressUpdate(String... progress) {
       // Each progress value is a whole percentage produced in doInBackground.
       mProgressDialog.setProgress(Integer.parseInt(progress[0]));
   }
   @Override
	protected void onPostExecute(String result) {
       dismissDialog(DIALOG_DOWNLOAD_PROGRESS);
       if (result == null) {
           return;
       }

       // Same path that doInBackground writes to, so the unzip reads the file that was just
       // downloaded.
       String zipFile = Environment.getExternalStorageDirectory().getAbsolutePath()+"/Android/data/com.CylaRen/CylaRen/files.zip";
       String unzipLocation = Environment.getExternalStorageDirectory()+"/Android/data/com.CylaRen/CylaRen"+"/";
       UnZipMethod d = new UnZipMethod(zipFile, unzipLocation);
       d.unzip();
   }
       public GetZIPTask(Activity context) { 
           this.context = context;
       }

       @Override
		protected String doInBackground(String... urls) {
           try { 
               // Streams the body in 1 KB reads and reports the percentage after each one; for
               // example, 512 of 2,048 bytes gives 25. The total is a long, so total * 100 does
               // not overflow for large files.
               URL u = new URL(urls[0]);
               HttpURLConnection c = (HttpURLConnection) u.openConnection();

               c.setRequestMethod("GET");
               c.connect();
               int lenghtOfFile = c.getContentLength();
               File myFilesDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/Android/data/com.CylaRen/CylaRen");
               myFilesDir.mkdirs(); 
               FileOutputStream f = new FileOutputStream(new File(myFilesDir,
                       "files.zip"));
               InputStream in = c.getInputStream();
               byte[] buffer = new byte[1024];
               int len1 = 0;
               long total = 0;
               while ((len1 = in.read(buffer)) > 0) {
                   total += len1;
                   publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                   f.write(buffer, 0, len1);
               }
               f.close();
               // cut off: fewer bytes than the server announced
               if (total < lenghtOfFile) {
                   return null;
               }
           } catch (Exception e) {
               System.out.println("Error Message : "+e.toString());
               return null;
           }
           // An empty string, unlike null, tells onPostExecute to unzip.
           return "";
       }

   }
	 
	

	 /**
	  * Posts the push token, the on/off status and the mobile id. It returns true when the call
	  * completes without an exception, without looking at the reply, and keeps the reply stream in
	  * is.
	  */
	 protected boolean PostPushDetails(String PushToken ,String MobileId,String Status) {
			String API = "http://push.example/PushService.svc/AddDeviceToPushNotify?T="+PushToken+"&O=1&S="+Status+"&MobileID="+MobileId;
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(API);
			try {
			HttpResponse httpResponse = httpClient.execute(httpPost);
			HttpEntity httpEntity = httpResponse.getEntity();
			is = httpEntity.getContent();
			push = true;
			} catch (Exception e) {
				push = false;
			Log.e("log_tag", "Error in http connection "+ e.toString());
			}
			return push;
			}
	 
	  
	 /**
	  * Sends the push on/off choice with a GET on a worker thread and shows the server's "Status"
	  * JSON value, or "Error", in a toast.
	  */
	 public class PushMessage extends AsyncTask<Void, Void, String> {

			private String pushreturnvalue;

			@Override
			protected void onPreExecute() {
				dialog = ProgressDialog.show(context, "", "Loading...", true);
			}

			@Override
			protected String doInBackground(Void... arg0) {
				try {
					System.out.println("Base URL : "+"http://push.example/PushService.svc/AddDeviceToPushNotify?T="+
							PushToken+"&O=1&S="+Status+"&MobileID="+MobileId);
					String API = "http://push.example/PushService.svc/AddDeviceToPushNotify?T="+
							PushToken+"&O=1&S="+Status+"&MobileID="+MobileId;

					// The whole body is read into one string before it is parsed, so the reply
					// must be a single JSON object.
					URL readjson = new URL(API);
					URLConnection tc = readjson.openConnection();
					BufferedReader in = new BufferedReader(
							new InputStreamReader(tc.getInputStream()));
					String line, str = "";

					while ((line = in.readLine()) != null) {
						str = str + line;
					}
					// A reply without a "Status" key throws, and the result then becomes "Error".
					JSONObject jsonres = new JSONObject(str);
					pushresponse = jsonres.getString("Status");
					System.out.println("pushresponse : "+pushresponse.toString());
					pushreturnvalue = pushresponse.toString();
				} catch (Exception e) {
					pushreturnvalue = "Error";
				}
				return pushreturnvalue;
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				System.out.println("result :"+result);
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				Toast.makeText(getApplicationContext(), "Push Notification : "+result.toString(), 100).show();
			}
		}
	 
	 
	 /**
	  * Builds the horizontal progress dialog for GetZIPTask and stores it in mProgressDialog so
	  * progress updates can reach it. Other ids get no dialog.
	  */
	 @Override
		@SuppressWarnings("deprecation")
		protected Dialog onCreateDialog(int id) {
			switch (id) {
			case DIALOG_DOWNLOAD_PROGRESS: 

				
				mProgressDialog = new ProgressDialog(this);
				mProgressDialog.setMessage("Synchronizing App Data...");
				mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
				mProgressDialog.setCancelable(false);
				mProgressDialog.show();
				
				return mProgressDialog;
			default:
				return null;
		}
	}

	/**
	 * Inflates mainmenu, and returning true makes the menu show.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// inflating xml to the menu of handset
		getMenuInflater().inflate(R.menu.mainmenu, menu);
		return true;
	}

	/**
	 * Every item is reported as handled; the download item only shows a toast.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Controlling the menu items according to user choice
		switch (item.getItemId()) {
		case R.id.download:
			Toast.makeText(getApplicationContext(), "Option Not Available",
					100).show();
			break;
		}
		return true;
	}
	
	
}
