/*
 * Finishes a first sync from a server reply handed over in the Intent: the reply's first two
 * characters pick the outcome, and only "98" goes on. For "98" the handler wipes local tables and
 * preferences, takes a guid from the reply, builds a page URL from a URL-encoded "~"-separated
 * list, and stores an app id and a css date. It then posts queued feedback rows in the background
 * and downloads a zip with percentage progress. The zip is unpacked and its Page.xml and
 * PageDocuments.xml are read before the home page loads. Calls run GetTask, then mHanler, then
 * GetZIPTask, passing state through the fields response, message, dialog, UUID and ZIPURL.
 */
package com.CylaRen;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class DownloadFirstSynchoring extends Activity {
	Button connect, cancel, clear, update;
	EditText siteurl, et, pass;
	/**
	 * message is the two-character status prefix of response, and response is a copy of
	 * BaseResponse; the handler reads both.
	 */
	String message, response;
	String pagexml;
	String resp_uuid;
	CheckBox notification, remember;
	Spinner spinner, sp1;
	SharedPreferences app_preferences;
	/**
	 * Gets the fifth-from-last "~" part of the decoded reply; nothing shown reads it afterwards.
	 */
	String newpageurl = "";
	String pageurl = "http://";
	/**
	 * The reply from the "Message" extra, read by the handler as: characters 0 and 1 the status, 2
	 * to 37 a 36-character guid, and from 41 on a URL-encoded "~"-separated list.
	 */
	private String BaseResponse;

	/**
	 * Built by the handler from totalpageurl and UUID, then passed as the single argument to
	 * GetZIPTask.
	 */
	private String ZIPURL;
	File rootDir = Environment.getExternalStorageDirectory();

	/**
	 * The "Validating User..." dialog, shown in GetTask.onPreExecute, dismissed in its
	 * onPostExecute and dismissed again by the handler.
	 */
	ProgressDialog dialog = null;
	int count = 0;

	SQLiteDatabase sqlitedatabase;
	HttpPost httppost;
	HttpClient httpclient;
	List<NameValuePair> nameValuePairs;
	TextView tv, version, ClearData;
	String datetime;
	private int returnvalue;

	Context context;
	private DBAdapter.DatabaseHelper databasehelper;

	DBAdapter Adapter;

	String totalpageurl;
	List<String> l;

	/**
	 * Set by the handler to the guid with every "OK" removed; used in the page URL, in the zip
	 * file name and as the guid of the feedback posts.
	 */
	public static String UUID;

	PageImageDAO imageDAO;

	List<PageList> allpages;
	String toast;

	String totalpagedocumentsurl;
	String totalpageimagesurl;

	// Progress Dialoag Variablew
	public static final int DIALOG_DOWNLOAD_PROGRESS = 0;
	/**
	 * Created by onCreateDialog and read by onProgressUpdate; it stays null until showDialog first
	 * runs.
	 */
	ProgressDialog mProgressDialog;

	DocumentsDAO document;
	PageDAO pageDAO;
	/**
	 * The guid as cut from the reply; the handler also stores it under "guid" in the "Guid"
	 * preferences.
	 */
	static String guid;
	String Message;
	TelephonyManager telephonyManager;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// A missing extra leaves this null, so GetTask's substring throws, returnvalue becomes 1
		// and the handler does nothing.
		BaseResponse = getIntent().getStringExtra("Message");
		System.out.println("BaseResponse : " + BaseResponse);
		context = this;
		Adapter = new DBAdapter(getApplicationContext());
		databasehelper = new DBAdapter.DatabaseHelper(this);

		sqlitedatabase = databasehelper.getWritableDatabase();
		// The later call wins, so sqlitedatabase holds this handle for the reads in both feedback
		// methods and for every delete statement.
		sqlitedatabase = databasehelper.getReadableDatabase();

		Adapter.open();
		// The adapter stays open until GetTask.onPostExecute closes it.
		allpages = Adapter.allpages();

		// When offline only a toast appears and no task starts, so nothing is wiped or downloaded.
		if (!Constant.isOnline(this)) {
			Toast.makeText(getApplicationContext(),
					"Please turn on your Network Connection.", 1000).show();
		} else {
			try {

				// Starts the chain GetTask, mHanler, GetZIPTask; each later step is launched by
				// the one before.
				new GetTask().execute();

			} catch (Exception e) {
				runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(
								getApplicationContext(),
								"Communication with the cloud could not be established at the moment, please try after some time.",
								Toast.LENGTH_LONG).show();
						siteurl.setEnabled(true);
						et.setEnabled(true);
						pass.setEnabled(true);
					}
				});
			}

		}
	}

	/**
	 * Posts every row of ersfeedback as a form and deletes the table only after all rows went
	 * through. On the first failure it returns with every row kept, including rows already posted,
	 * and the next run posts them again under new ids.
	 */
	private void ersfeedback(String Guid) {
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
				String AllowSamsung = cursor
						.getString(cursor
								.getColumnIndex("allowsamsung"));

				TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);

				HttpClient httpclient1;
				HttpPost httppost1;

				try {
					httpclient1 = new DefaultHttpClient();
					httppost1 = new HttpPost("http://feedback.example/StaticCamdenCrawl.aspx");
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
					nameValuePairs.add(new BasicNameValuePair("guid", Guid));
					nameValuePairs.add(new BasicNameValuePair("mobiletype",
							"android"));
					nameValuePairs.add(new BasicNameValuePair("MobileId",
							telephonyManager.getDeviceId()));
					// A fresh random id per row, so a row sent twice arrives with two different
					// ids.
					UUID uuid = java.util.UUID.randomUUID();

					System.out.println(uuid.toString());

					nameValuePairs.add(new BasicNameValuePair("id", uuid
							.toString()));
					httppost1.setEntity(new UrlEncodedFormEntity(nameValuePairs));
					ResponseHandler<String> responseHandler1 = new BasicResponseHandler();
					String feedbackresponse = httpclient1.execute(httppost1,
							responseHandler1);

					System.out.println(feedbackresponse);
				} catch (Exception e) {
					// not sent: the rows stay for the next sync
					return;
				}
			} while (cursor.moveToNext());

		}
		// Reached only when no post failed; an empty table skips the loop and the delete removes
		// nothing.
		sqlitedatabase.execSQL("delete from ersfeedback");
	}

	/**
	 * Same scheme as ersfeedback, for the feedback table: one post per row with a fresh id, the
	 * guid, "android" and the device id. Any failure returns with all rows kept. Runs first, and a
	 * failure here does not stop ersfeedback because it returns instead of throwing.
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
				TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

				try {
					HttpClient httpclient1 = new DefaultHttpClient();
					HttpPost httppost1 = new HttpPost(
							"http://feedback.example/FeedbackForm.aspx");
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
					// Column and form key differ here: the portalite column is sent as "Portrait".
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
					// The quality column is sent under the key "Quantity".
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
					nameValuePairs.add(new BasicNameValuePair("mobileid",
							telephonyManager.getDeviceId()));
					httppost1.setEntity(new UrlEncodedFormEntity(nameValuePairs));
					ResponseHandler<String> responseHandler1 = new BasicResponseHandler();
					String feedbackresponse = httpclient1.execute(httppost1,
							responseHandler1);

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
	 * Checks the reply before anything is changed; its result only matters through the message
	 * field, which the handler reads.
	 */
	public class GetTask extends AsyncTask<Void, Void, Integer> {
		@Override
		protected void onPreExecute() {
			dialog = ProgressDialog.show(context, "", "Validating User...",
					true);

		}

		@Override
		protected Integer doInBackground(Void... arg0) {
			try {
					response=BaseResponse;
					// For "98..." message becomes "98"; a null reply, or one shorter than two
					// characters, throws here and gives 1.
					message = response.substring(0, 2);
					returnvalue = 0;
			} catch (Exception e) {
				returnvalue = 1;

			}

			return returnvalue;
		}

		@Override
		protected void onPostExecute(final Integer result) {
			super.onPostExecute(result);
			System.out.println("Error :" + returnvalue);
			// The adapter is closed only while the dialog is still showing, since the close sits
			// inside this check.
			if (dialog.isShowing()) {
				dialog.dismiss();
				Adapter.close();
			}
			
			// The handler ignores the message number and branches only on the message field.
			mHanler.sendEmptyMessage(0);
		}
	}

	/**
	 * Created while the activity object is built on the main thread, so handleMessage runs on the
	 * main thread.
	 */
	Handler mHanler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			System.gc();

			// Any other prefix, or a null message, leaves everything untouched and the screen
			// stays as it is.
			if ("98".equals(message)) {

				SharedPreferences prefs = context.getSharedPreferences(
						"contentsets", MODE_PRIVATE);
				SharedPreferences.Editor editor1 = prefs.edit();
				editor1.clear();
				editor1.commit();

				// Drops cached content before the new download fills it again.
				sqlitedatabase.execSQL("delete from matrixform");
				sqlitedatabase.execSQL("delete from matrixform1");
				sqlitedatabase.execSQL("delete from pageimagetable");
				sqlitedatabase.execSQL("delete from document");
				sqlitedatabase.execSQL("delete from locationdetails");
				sqlitedatabase.execSQL("delete from branchlocalcontact");

				SharedPreferences pref = context.getSharedPreferences("MyPref",
						MODE_PRIVATE);
				SharedPreferences.Editor editor2 = pref.edit();
				editor2.clear();
				editor2.commit();

				Constant.savesearchtxt("", DownloadFirstSynchoring.this);

				// The unzip directory, removed here and recreated with mkdirs by the download.
				String dbFile = Environment.getExternalStorageDirectory()
						.getAbsolutePath()
						+ "/Android/data/com.CylaRen/CylaRen";

				File myFilesDir = new File(dbFile);
				System.out.println("Stroage path : " + myFilesDir.toString());
				if (myFilesDir.exists())
					myFilesDir.delete();

				// The 36 characters after the status; a reply shorter than 38 characters throws
				// here, and one shorter than 41 throws in substring(41) below.
				resp_uuid = response.substring(2, 38);
				guid = resp_uuid;

				SharedPreferences sp = context.getSharedPreferences("Guid", MODE_PRIVATE);
				SharedPreferences.Editor edit = sp.edit();
				edit.putString("guid", guid);
				edit.commit();

				try {
					 // Characters 38 to 40 are skipped, and the rest is URL-decoded before
					 // splitting.
					 pagexml = URLDecoder.decode(response.substring(41), "UTF-8");
				} catch (UnsupportedEncodingException e1) {
					e1.printStackTrace();
				}
				System.out.println(pagexml.toString());

				// Removes "OK" wherever it occurs in the guid and trims the result; the rest is
				// used as is.
				UUID = resp_uuid.replaceAll("OK", "").toString().trim();

				System.out.println("UUID" + UUID);

				String outhandlerId = "";
				String cssmodifieddate = "";

				// Leading "~"-separated parts form the page URL; the last five carry extra values
				String[] parts = pagexml.split("~");
				for (int i = 0; i < parts.length - 5; i++) {
					if (i == 0) {
						parts[i] = parts[i] + ".";
					}

					if (i == 1) {
						parts[i] = parts[i] + "/";
					}
					if (i == 2) {
						parts[i] = parts[i] + "/" + UUID + "/";
					}

					pageurl = pageurl + parts[i];
				}

				// From the end of the list: fifth-from-last goes to newpageurl, second-from-last
				// to outhandlerId, last to cssmodifieddate. With the example above these are "n",
				// "id" and "date".
				for (int i = 0; i < parts.length; i++) {

					if (i == parts.length - 5) {
						newpageurl = parts[i];
					}

					

					if (i == parts.length - 2) {
						outhandlerId = parts[i];
					}

					if (i == parts.length - 1) {
						cssmodifieddate = parts[i];
						cssmodifieddate.replace("%2f", "/");
						cssmodifieddate.replace("%3a", ":");
						cssmodifieddate.replace("+", " ");
					}

				}

				System.out.println("outhandlerId: " + outhandlerId);
				System.out.println("CSSModifiedData: " + cssmodifieddate);

				// Both values are stored trimmed through Constant for later screens.
				Constant.saveappid(outhandlerId.toString().trim(),
						DownloadFirstSynchoring.this);
				Constant.savecssmodifieddate(cssmodifieddate.toString().trim(),
						DownloadFirstSynchoring.this);

				totalpageurl = pageurl.replace("XML", "Pages/");
				System.out.println("totalpageurl : " + totalpageurl);

					
				 ZIPURL = totalpageurl + UUID+"_Files.zip";
			
				System.out.println("ZIPURL :" + ZIPURL);

				// The feedback posts run on a background thread alongside the download,
				// feedbackform before ersfeedback.
				new AsyncTask<Void, Void, Void>() {
					@Override
					protected Void doInBackground(Void... arg0) {
						feedbackform(UUID);
						ersfeedback(UUID);
						return null;
					}
				}.execute();

				runOnUiThread(new Runnable() {
					public void run() {

					}
				});

				// Already on the main thread, so this runs at once; it queues the dialog
				// dismissal, waits 500 ms, then starts the download task.
				runOnUiThread(new Runnable() {
					public void run() {
						Handler handler = new Handler();
						handler.postDelayed(new Runnable() {
							public void run() {
								dialog.dismiss();
							}
						}, 0);

						try {
							Thread.sleep(500);
							GetZIPTask Ziptask = new GetZIPTask(
									DownloadFirstSynchoring.this);
							Ziptask.execute(ZIPURL);

						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				});
			}

		};
	};

	/**
	 * Builds the managed download dialog for DIALOG_DOWNLOAD_PROGRESS; showDialog keeps and reuses
	 * it, so this runs only for the first showDialog call. It shows the dialog itself before
	 * returning it.
	 */
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DIALOG_DOWNLOAD_PROGRESS: // we set this to 0
			mProgressDialog = new ProgressDialog(this);
			mProgressDialog.setMessage("Synchronizing App Data...");
			mProgressDialog
					.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			mProgressDialog.setCancelable(false);
			mProgressDialog.show();
			return mProgressDialog;
		default:
			return null;
		}
	}

	/**
	 * Downloads the zip to files.zip, unpacks it and reads the XML files in the background. The UI
	 * part then loads the home page when PageDocuments.xml exists. A null result means failure,
	 * and an empty string means success.
	 */
	private class GetZIPTask extends AsyncTask<String, String, String> {

		private Activity context;
		// made here, on the UI thread: ReadingFiles holds a Handler
		private ReadingFiles readingfiles = new ReadingFiles();

		public GetZIPTask(Activity context2) {
			this.context = context2;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			showDialog(DIALOG_DOWNLOAD_PROGRESS);
		}

		/**
		 * progress[0] is the whole-number percent string made in doInBackground.
		 */
		@Override
		protected void onProgressUpdate(String... progress) {
			// setting progress percentage
			mProgressDialog.setProgress(Integer.parseInt(progress[0]));
		}

		@Override
		protected void onPostExecute(String result) {
			// Null covers connection errors, a short download and unzip or read failures alike.
			if (result == null) {
				dismissDialog(DIALOG_DOWNLOAD_PROGRESS);
				Toast.makeText(
						getApplicationContext(),
						"Communication with the cloud could not be established at the moment, please try after some time.",
						Toast.LENGTH_LONG).show();
				return;
			}
			// Shows the reused dialog again; the posted runnable below dismisses it.
			showDialog(DIALOG_DOWNLOAD_PROGRESS);
			
			String unzipLocation = Environment.getExternalStorageDirectory()
					+ "/Android/data/com.CylaRen/CylaRen/";

		
			runOnUiThread(new Runnable() {
				public void run() {
					
				}
			});

			runOnUiThread(new Runnable() {
				public void run() {
					Handler handler = new Handler();
					handler.postDelayed(new Runnable() {
						public void run() {
							dismissDialog(DIALOG_DOWNLOAD_PROGRESS);
						}
					}, 0);

					// LoadingHomePage runs on the main thread, and only when PageDocuments.xml was
					// unpacked.
					File PageDocfile = new File(unzipLocation + "PageDocuments.xml");

					if (PageDocfile.exists()) {
						readingfiles.LoadingHomePage();
					}
				}
			});
		}

		@Override
		protected String doInBackground(String... urls) {

			System.out.println("Download URL :"+urls[0].toString());
			int count;
			try {
				URL u = new URL(urls[0]);
				HttpURLConnection c = (HttpURLConnection) u.openConnection();
				c.setRequestMethod("GET");
				c.connect();
				// Used as the denominator for progress; a length of 0 makes the long division
				// throw, which the catch turns into null.
				int lenghtOfFile = c.getContentLength();

				String dbFile = Environment.getExternalStorageDirectory()
						.getAbsolutePath()
						+ "/Android/data/com.CylaRen/CylaRen";

				File myFilesDir = new File(dbFile);
				myFilesDir.mkdirs();

				// Opened without append, so an earlier files.zip is overwritten.
				FileOutputStream f = new FileOutputStream(new File(myFilesDir
						+ "/files.zip"));

				InputStream in = c.getInputStream();
				byte[] buffer = new byte[1024];
				long total = 0;
				while ((count = in.read(buffer)) > 0) {
					total += count;
					// With a length of 2048, the first 1024-byte read gives total 1024 and
					// publishes "50"; total is a long, so total * 100 does not overflow.
					publishProgress(""
							+ (int) ((total * 100) / lenghtOfFile));
					f.write(buffer, 0, count);
				}

				f.close();
				// cut off: fewer bytes than the server announced
				if (total < lenghtOfFile) {
					return null;
				}

				// unpacked and loaded here, off the UI thread
				Thread.sleep(500);
				String zipFile = Environment.getExternalStorageDirectory()
						.getAbsolutePath()
						+ "/Android/data/com.CylaRen/CylaRen/files.zip";
				String unzipLocation = Environment.getExternalStorageDirectory()
						+ "/Android/data/com.CylaRen/CylaRen/";
				// Unpacks into the same directory that holds files.zip, where the existence checks
				// below look.
				UnZipMethod d = new UnZipMethod(zipFile, unzipLocation);
				d.unzip();

				File Pagefile = new File(unzipLocation + "Page.xml");

				if (Pagefile.exists()) {
					// Page.xml is read before PageDocuments.xml, and each is read only if the zip
					// contained it.
					readingfiles.ReadingPageXML(context);
				}

				File PageDocfile = new File(unzipLocation + "PageDocuments.xml");

				if (PageDocfile.exists()) {
					readingfiles.ReadingPageDocumentXML(context);
				}

			} catch (Exception e) {
				// Any failure in downloading, unzipping or reading ends here, and onPostExecute
				// shows the communication toast.
				System.out.println("Error Message : " +e.toString());
				return null;
			}

			// A non-null result tells onPostExecute to go on to the home page.
			return "";
		}
	}
}
