/*
 * Downloads the image of one named page in the background, then records which stored page is the
 * home page and opens the CylaRen activity. downloadAndStorePageImageView saves the wanted page
 * name in CheckPagename and starts GetXMLTask. Its doInBackground fetches the list XML, parses it
 * with PageImageParser, takes a base path from the first entry's image url, and saves only the
 * entry whose encoded brand matches CheckPagename under the app folder on external storage.
 * onPostExecute then reads every page from DBAdapter, stores the home page's brand in shared
 * preferences under "homepage", and starts the activity, using the outer class's db and context.
 */
package com.CylaRen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import org.apache.http.util.ByteArrayBuffer;

public class PageImageDAO {
	Context context;
	URI uri;
	DBAdapter db;
	Settings lgn;
	private String CheckPagename;
	String homepagename;
	List<PageList> allpages;
	private Activity _activity;
	List<PageList> content_set, contentsetid;
	public static final String appname = "CylaRen";

	/**
	 * context keeps the Activity so the task can later reach shared preferences and start an
	 * activity; the db opened here is replaced by a new one in downloadAndStorePageImageView.
	 */
	public PageImageDAO(Activity a) {
		context = a;
		db = new DBAdapter(a);
		db.open();
	}

	/** Fetches the page image list from the given url in the background and
	 *  downloads the image of the page named pname to external storage. */
	public void downloadAndStorePageImageView(String pageimageurl, String pname,
			Activity activity) {

		System.out.println("pageimageurl : " + pageimageurl);
		lgn = new Settings();
		_activity = activity;
		db = new DBAdapter(context);
		db.open();
		// doInBackground reads this field on a worker thread, so it must be set before execute is
		// called.
		CheckPagename = pname;
		System.out.println("PageImagesurl" + pageimageurl);

		checkAndCreateDirectory("/MandateHBs");
		GetXMLTask task = new GetXMLTask(lgn);
		task.execute(new String[] { pageimageurl });
	}

	private void checkAndCreateDirectory(String dirName) {
	}

	/** Checking for the contentset */
	private void contetsetidentification() {
		// contentsetid is overwritten on each pass, so afterwards it holds only the pages of the
		// last content set, and an empty list leaves it unchanged.
		content_set = db.getcontentsetpages();
		for (int i = 0; i < content_set.size(); i++) {

			String con_id = content_set.get(i).getContentsetid();
			contentsetid = db.getperticularcontentsetpages(con_id);

		}

	}

	public class GetXMLTask extends AsyncTask<String, Void, List<PageImagesList>> {
		String TAG = null;
		private Activity context;
		private String pagename;

		public GetXMLTask(Activity activity) {

			this.context = activity;
		}

		@Override
		protected void onPreExecute() {

		}

		// Reads the response body of the given url, or returns an empty string on failure
		private String getXmlFromUrl(String urlString) {
			StringBuffer output = new StringBuffer("");
			try {

				URL url = new URL(urlString);
				URLConnection connection = url.openConnection();
				HttpURLConnection httpConnection = (HttpURLConnection) connection;
				httpConnection.setRequestMethod("GET");
				httpConnection.connect();
				// Any other status leaves output empty, so the parser receives an empty stream
				// rather than an error.
				if (httpConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
					InputStream inputStream = httpConnection.getInputStream();
					BufferedReader bufferedReader = new BufferedReader(
							new InputStreamReader(inputStream));
					String line = "";
					// readLine strips line breaks, so the XML lines are joined with no separator.
					while ((line = bufferedReader.readLine()) != null)
						output.append(line);
				}
			} catch (Exception e) {

				System.out.println("Error output : " + e.toString());
			}

			return output.toString();
		}

		@Override
		protected List<PageImagesList> doInBackground(
				String... pageimageurl) {
			List<PageImagesList> images = null;
			String firstimageurl = "", spliturl = "";
			for (String url : pageimageurl) {
				String xml = getXmlFromUrl(url);

				// parsing the URL and then splitting by "/" if fetch the value
				// after "/" spliting
				images = PageImageParser.parse(new ByteArrayInputStream(xml
						.getBytes()));
				Iterator<PageImagesList> iterator = images.iterator();
				if (iterator.hasNext()) {
					PageImagesList firstimage = iterator.next();

					// Only spaces are encoded, so that the url can be opened.
					firstimageurl = firstimage.getImageURL().replaceAll(" ",
							"%20");

				}
				String[] pageimageurl1 = firstimageurl.split("/");

				for (int i = 0; i < (pageimageurl1.length - 1); i++) {
					spliturl = spliturl + pageimageurl1[i] + "/";

				}

				// Builds each page's image url from the base path of the first image url
				for (PageImagesList pageimage : images) {
					String encodedimagename = pageimage.getBrand().replaceAll(
							" ", "%20");

					System.out.println("SplitUrl" + spliturl);
					String imageURL = spliturl + encodedimagename;
					// The match is made against the %20-encoded brand, so a pname containing a
					// plain space never matches.
					if (CheckPagename.equals(encodedimagename)) {
						try {

							File dirs = new File(
									Environment
											.getExternalStorageDirectory()
											.getAbsolutePath()
											+ "/Android/data/com."
											+ appname + "/" + appname + "/");
							if (!dirs.exists()) // create directory only of it does
								// not exist
								dirs.mkdirs();
							// Input Stream
							URL imgUrl = new URL(imageURL);
							System.out.println("imageURL :" + imageURL);
							String val = null;
							// The last "/" token is the file name; %20 is turned back into a space
							// for the local file, so ".../My%20Page.png" becomes "My Page.png".
							StringTokenizer st = new StringTokenizer(
									imageURL, "/");
							while (st.hasMoreElements()) {
								val = st.nextToken();
								System.out.println("val :" + val);

							}

							String imagename = val.replaceAll("%20", " ");
							long startTime = System.currentTimeMillis();

							// Read bytes to the Buffer until there is nothing
							// more to read(-1).
							URLConnection ucon = imgUrl.openConnection();
							InputStream is = ucon.getInputStream();
							BufferedInputStream bis = new BufferedInputStream(
									is);
							ByteArrayBuffer baf = new ByteArrayBuffer(5000);
							int current = 0;
							// Bytes are read one at a time into a buffer that starts at 5000 bytes
							// and grows.
							while ((current = bis.read()) != -1) {
								baf.append((byte) current);
							}
							FileOutputStream fos = new FileOutputStream(
									new File(dirs, imagename));
							fos.write(baf.toByteArray());
							fos.flush();
							fos.close();
							// Elapsed time is integer division, so anything under a second is
							// logged as 0.
							Log.d("DownloadManager",
									"download ready in"
											+ ((System.currentTimeMillis() - startTime) / 1000)
											+ " sec");
						} catch (Exception e) {
							// A failed download is only logged, and the loop goes on to the next
							// entry.
							Log.e("DownloadManager", "Error in Downloading Image : " + e.toString());
						}
					}
				}

			}

			// Only the list from the last url is returned, and it is null if no url was given.
			return images;
		}

		protected void onProgressUpdate(List<PageImagesList> images) {

		}

		@Override
		protected void onPostExecute(List<PageImagesList> images) {
			super.onPostExecute(images);
			// call the method
			contetsetidentification();
			allpages = db.allpages();
			for (int i = 0; i < allpages.size(); i++) {
				String ishomepage = allpages.get(i).getIsHomepage();

				pagename = allpages.get(i).getBrand();
				System.out.println("Bookmarpage Check" + pagename);
				// Only the exact string "true" counts. If several pages are marked, each commit
				// overwrites the last, so the final one wins.
				if (ishomepage.equals("true")) {
					homepagename = allpages.get(i).getBrand();
					System.out.println("Homepage" + pagename);
					SharedPreferences settings = PageImageDAO.this.context
							.getSharedPreferences(appname, Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = settings.edit();
					editor.putString("homepage", homepagename);
					editor.commit();
				} else {
					System.out.println("Finding the url" + pagename);
				}
			}

			// Display log data
			for (int i = 0; i < images.size(); i++) {

				// TAG is null here.
				Log.d(TAG, "List item: " + String.valueOf(images.get(i)));
			}
			homepage();
		}

		// After the parsing activity says that intent of particular navigation activity
		void homepage() {


			// Uses the outer Activity from the constructor, not the task's own context field.
			Intent intent = new Intent(PageImageDAO.this.context, CylaRen.class);
			PageImageDAO.this.context.startActivity(intent);
			Toast.makeText(PageImageDAO.this.context, "Synchronizing Completed",
					Toast.LENGTH_SHORT).show();

		}
	}
}
