/*
 * Downloads an XML list of documents from a URL on a background thread, parses it, and inserts
 * into the local database only the entries whose page id equals the requested page name.
 * downloadAndStorePageView opens the database and records the page name in shared fields before
 * starting the task, because the task's worker thread reads both. When no entry matches, a toast
 * is posted back on the UI thread.
 */
package com.CylaRen;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

public class DocumentsDAO {

	String UUID;
	DBAdapter db;
	String filepath;
	URI uri;
	Context context;
	File rootDir = Environment.getExternalStorageDirectory();
	private String CheckPagename;

	public DocumentsDAO(Activity context) {
		this.context = context;
	}

	public void downloadAndStorePageView(String pagedocumeturl, String pname,
			Activity _activity) {
		// The adapter is opened here and used from the worker thread in doInBackground for every
		// insert.
		db = new DBAdapter(context);
		db.open();
		// Must be set before execute, since doInBackground compares each parsed page id against
		// it.
		CheckPagename = pname;
		checkAndCreateDirectory("/MandateHBs");
		GetXMLTask task = new GetXMLTask(_activity);
		task.execute(new String[] { pagedocumeturl });
	}

	private void checkAndCreateDirectory(String dirName) {
		File new_dir = new File(rootDir + dirName);
		if (!new_dir.exists()) {
			// mkdirs also creates any missing parent folders.
			new_dir.mkdirs();
		}
	}

	private class GetXMLTask extends AsyncTask<String, Void, List<DocumentList>> {
		private Activity context;

		public GetXMLTask(Activity context) {
			this.context = context;
		}

		@Override
		protected void onPostExecute(List<DocumentList> documents) {

		}

		/**
		 * Line terminators are dropped because readLine strips them and lines are appended
		 * directly. A non-200 response or an exception before reading yields an empty string, and
		 * a failure mid-read returns what was read so far.
		 */
		private String getXmlFromUrl(String urlString) {
			StringBuffer output = new StringBuffer("");
			try {
				URL url = new URL(urlString);
				URLConnection connection = url.openConnection();

				HttpURLConnection httpConnection = (HttpURLConnection) connection;
				httpConnection.setRequestMethod("GET");
				httpConnection.connect();

				if (httpConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
					InputStream stream = httpConnection.getInputStream();

					BufferedReader buffer = new BufferedReader(
							new InputStreamReader(stream));
					String s = "";
					while ((s = buffer.readLine()) != null)
						output.append(s);
				}

			} catch (Exception ex) {
				ex.printStackTrace();

			}
			return output.toString();
		}

		@Override
		protected List<DocumentList> doInBackground(String... urls) {
			List<DocumentList> documents = null;
			boolean stored = false;
			for (String url : urls) {
				String xml = getXmlFromUrl(url);
				// getBytes encodes with the platform default charset.
				InputStream stream = new ByteArrayInputStream(xml.getBytes());
				documents = DocumentParser.parse(stream);
				for (DocumentList documentList : documents) {
					String pageid = documentList.getPageId();
					String brand = documentList.getBrand();
					String imageURL = documentList.getImageURL();
					System.out.println("alex"+imageURL);
					// Only entries whose page id equals the requested page name are stored.
					if (CheckPagename.equals(pageid)) {

						db.insertdocuments(pageid, brand, imageURL);
						stored = true;
					}
				}
			}
			// One toast, and only when nothing was stored for the page.
			if (!stored) {
				// Toasts must be shown from the UI thread
				context.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(GetXMLTask.this.context,
								"No Documents Available", 1000).show();
					}
				});
			}
			// Only the list parsed from the last URL is returned, although matching entries from
			// every URL were stored: with urls A and B, B's list comes back.
			return documents;
		}
	}
}
