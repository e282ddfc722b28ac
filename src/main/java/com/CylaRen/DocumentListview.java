/*
 * A list adapter whose rows show a document name and thumbnail. Tapping a row opens the file in
 * the stock browser if its name is among the locally stored files. Otherwise the row's link is
 * downloaded by DownloadFileAsync into the app folder, with a progress dialog shown meanwhile.
 * After a successful download, the task clears ViewDocument's static lists and starts ViewDocument
 * again. The row data sits in static fields that each constructor call replaces, and curdoc must
 * be set before a task is built because the task reads it when it is created.
 */
package com.CylaRen;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * List adapter for documents. documentnames, itemimage and downloadlink are parallel lists indexed by row
 * position. files holds the names already stored locally.
 */
public class DocumentListview extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * These static lists are replaced by reference in the constructor, so the caller's own lists
	 * are the ones read and cleared here.
	 */
	public static ArrayList<String> documentnames = new ArrayList<String>();
	public static ArrayList<String> downloadlink = new ArrayList<String>();
	public static ArrayList<String> itemprice = new ArrayList<String>();
	public static ArrayList<Bitmap> itemimage = new ArrayList<Bitmap>();
	public static ArrayList<String> files = new ArrayList<String>();
	public Context Context;
	String documentname;
	private Typeface tf;
	File root1 = Environment.getExternalStorageDirectory();
	String filepath = "file://" + root1
			+ "/Android/data/com.CylaRen/CylaRen/";
	public static Double x = 0.00, z;
	ArrayList<Integer> selectprice = new ArrayList<Integer>();
	ArrayList<Integer> total = new ArrayList<Integer>();
	File root = Environment.getExternalStorageDirectory();
	/**
	 * Name of the document chosen for download. It is set in the click handler and copied by
	 * DownloadFileAsync's field initializer when the task is built.
	 */
	public static String curdoc;
	HashMap<String, String> map = new HashMap<String, String>();

	/**
	 * The lists must line up by position: alert_doc holds the names, alert_docimage the
	 * thumbnails, allimageurl the download links, and files1 the names already stored locally.
	 */
	public DocumentListview(Context context, ArrayList<String> alert_doc,ArrayList<Bitmap> alert_docimage,
			ArrayList<String> files1,  ArrayList<String> allimageurl,Typeface tf) {
		this.Context = context;
		inflater = LayoutInflater.from(context);
		documentnames = alert_doc;
		downloadlink = allimageurl;
		files = files1;
		itemimage = alert_docimage;
		this.tf = tf;
		System.out.println(itemprice);

	}

	@Override
	public int getCount() {
		// The row count comes from documentnames alone, so itemimage and downloadlink must be at
		// least as long.
		return documentnames.size();

	}

	@Override
	public Object getItem(int position) {
		return documentnames.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}


	/**
	 * Empties only documentnames, which is the list the caller passed in.
	 */
	public void clear() {
		documentnames.clear();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final ViewHolder holder;
		// A new row inflates its layout and caches its views in a ViewHolder tag. A recycled row
		// reuses the cached views.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item, null);
			holder = new ViewHolder();

			holder.textViewSelectedText = (TextView) convertView
					.findViewById(R.id.brand);
				holder.image = (ImageView) convertView
						.findViewById(R.id.thumbnail);

			holder.textViewSelectedText.setTypeface(null, Typeface.BOLD);
			holder.textViewSelectedText.setTypeface(tf);

			convertView.setTag(holder);
		} else {
			// get holder back...much faster than inflate
			holder = (ViewHolder) convertView.getTag();

		}

		holder.textViewSelectedText.setText(documentnames.get(position));
		holder.image.setImageBitmap(itemimage.get(position));
		// A new listener is set on every bind and captures this position, so a recycled view acts
		// for the row it is showing now.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String doc_name = documentnames.get(position);

				// Open the document locally if it was already downloaded, otherwise download it
				if (files.contains(doc_name)) {
					File f2;

					f2 = new File(root, "/Android/data/com.CylaRen/CylaRen/"
							+ doc_name);

					MimeTypeMap myMime = MimeTypeMap.getSingleton();
					Uri uri = Uri.fromFile(f2);

					Intent browserIntent = new Intent(Intent.ACTION_VIEW);
					// Targets the stock browser component explicitly. If it is not installed,
					// ActivityNotFoundException is caught and a toast is shown.
					browserIntent.setClassName("com.android.browser",
							"com.android.browser.BrowserActivity");
					browserIntent.setData(uri);
					try {
						Context.startActivity(browserIntent);
					
					} catch (ActivityNotFoundException e) {
						Toast toast = Toast.makeText(
								Context, "No handler for this type of file.",
								4000);
						toast.show();
					}

				} else {
					// Set before the task is constructed, because the task reads curdoc in its
					// field initializer.
					curdoc = documentnames.get(position);
					documentname = downloadlink.get(position);
					System.out.println("Alex i am not getting docuname");
					System.out.println("downloadlink for Down :"
							+ downloadlink);

					new DownloadFileAsync(Context).execute(documentname);
				}
			}
		});

		return convertView;
	}

	class ViewHolder {

		TextView textViewSelectedText = null;
		ImageView image = null;

	}

	/**
	 * Canonical paths resolve ".." and links. The trailing separator keeps a sibling folder such
	 * as ".../CylaRenX" from passing as inside ".../CylaRen". For example, the name "../x.pdf"
	 * resolves outside the folder and gives false.
	 */
	private static boolean isWithin(File base, File file) throws IOException {
		String basePath = base.getCanonicalPath() + File.separator;
		return file.getCanonicalPath().startsWith(basePath);
	}

	public class DownloadFileAsync extends
			AsyncTask<String, String, String> {

		ViewHolder holder;
		private ProgressDialog mProgressDialog;
		private View view;
		/**
		 * The page name and document name are captured when the task is built, not when it runs.
		 */
		String pagename = ViewDocument.pagename;

		String currentdocname = curdoc;
		File root = Environment.getExternalStorageDirectory();
		String filepath = "file://" + root
				+ "/Android/data/com.CylaRen/CylaRen/";
		Context context;
		Bitmap bm;
		CylaRen page;

		public DownloadFileAsync(Context mContext) {
			context = mContext;
			page = new CylaRen();
		}

		@Override
		protected void onPreExecute() {
			mProgressDialog = new ProgressDialog(context);

			mProgressDialog.setMessage("Downloading File.....");
			mProgressDialog.setIndeterminate(false);
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			mProgressDialog.setCancelable(false);
			mProgressDialog.show();
		}

		@Override
		protected String doInBackground(String... aurl) {
			int count = 0;
			HttpURLConnection httpConnection = null;
			File target = null;
			FileOutputStream f = null;
			try {
				mProgressDialog.setCancelable(false);
				URL url = new URL(aurl[0]);
				URLConnection connection = url.openConnection();
				httpConnection = (HttpURLConnection) connection;
				httpConnection.setRequestMethod("GET");
				httpConnection.connect();
				// Content-Length from the server. It is the divisor of the progress percentage
				// below.
				int lenghtOfFile = httpConnection.getContentLength();

				String PATH = Environment.getExternalStorageDirectory()
						+ "/MandateHBs/";
				filepath = "file://" + PATH + currentdocname;
				System.out.println("FilePath Link : " + filepath);
				File dir = new File(root
						+ "/Android/data/com.CylaRen/CylaRen/");
				// The file goes into the app folder under the chosen document name. Names that
				// resolve outside that folder are rejected before any file is created.
				target = new File(dir, currentdocname);
				if (!isWithin(dir, target)) {
					throw new IOException("Invalid document name: "
							+ currentdocname);
				}
				// The file is created before the response code is checked. A non-200 answer
				// throws, and the catch block then deletes the file.
				f = new FileOutputStream(target);

				if (httpConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
					InputStream in = new BufferedInputStream(
							httpConnection.getInputStream());
					byte[] buffer = new byte[1024];

					long total = 0;

					while ((count = in.read(buffer)) != -1) {
						total += count;
						// Multiplied as long before the int cast. For example, 51200 bytes of
						// 204800 gives 25.
						publishProgress("" + (int) ((total * 100) / lenghtOfFile));
						f.write(buffer, 0, count);

					}

					f.close();

				} else {
					throw new IOException("Server answered "
							+ httpConnection.getResponseCode());
				}

			} catch (Exception ex) {
				System.out.println("Error in Downloading :" + ex.toString());
				// An empty or partial file would later be listed as downloaded, so it is removed.
				if (f != null) {
					try {
						f.close();
					} catch (IOException e) {
					}
					target.delete();
				}
				// Returns a non-null error text to onPostExecute; success returns null.
				return ex.toString();
			} finally {
				// Disconnects whether the download succeeded or failed.
				if (httpConnection != null) {
					httpConnection.disconnect();
				}
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(String... progress) {
			Log.d("ANDRO_ASYNC", progress[0]);
			// The percentage arrives as a string from publishProgress and is parsed back to an int
			// for the dialog.
			mProgressDialog.setProgress(Integer.parseInt(progress[0]));
			mProgressDialog.setCancelable(false);
		}

		@Override
		protected void onPostExecute(String error) {
			mProgressDialog.setCancelable(false);
			mProgressDialog.dismiss();
			// On a failed download the list stays as it is, so the document can be tried again.
			if (error != null) {
				Toast.makeText(context, "Download failed", 4000).show();
				return;
			}
			// On success, ViewDocument's static lists are emptied, and it is started again with
			// clear-top and the page name it was showing.
			ViewDocument.alert_doc.clear();
			ViewDocument.alert_docimage.clear();
			ViewDocument.files.clear();
			ViewDocument.allimageurl.clear();
			Intent intent = new Intent(context,
					ViewDocument.class);
			intent.putExtra("pagename", pagename);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(intent);
		}
	}

}
