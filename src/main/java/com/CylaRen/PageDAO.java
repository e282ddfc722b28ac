/*
 * Synchronizes pages from an XML feed into local storage and the database, then opens one of two
 * activities. downloadAndStorePageView opens the database and starts GetXMLTask. That task shows a
 * progress dialog, parses the feed's Page elements and counts pages whose stored modified date
 * differs. A result of "pass" opens DownloadFirstSynchoring; "fail" saves the home page name to
 * shared preferences and opens CylaRen. InsertIntoDB decides per page whether to fetch the page
 * file now and start background tasks for its images and documents, handing each task the page
 * name through CheckPagename.
 */
package com.CylaRen;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.http.util.ByteArrayBuffer;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class PageDAO {

	/**
	 * Snapshot of all stored pages, reloaded from the database just before each use in
	 * InsertIntoDB and onPostExecute.
	 */
	private List<PageList> allpages;
	URI uri;
	/**
	 * Number of feed pages whose stored modified date differs. Only CheckingCount changes it, and
	 * only upward, so it accumulates across syncs run on the same instance.
	 */
	private int count = 0;
	File rootDir = Environment.getExternalStorageDirectory();
	String xmlUrl;
	Settings lgn;
	String filepath;
	/**
	 * Created in GetXMLTask.onPreExecute. FirstSynchomepage and homepage dereference it, so they
	 * may only run after the sync task has started.
	 */
	private ProgressDialog mProgressDialog;
	private List<PageList> contentsetid;
	private List<PageList> content_set;
	private boolean fileresult;
	Context context;
	PageImageDAO imageDAO;
	/**
	 * Static, so each downloadAndStorePageView call replaces the handle seen by every instance;
	 * the tasks and InsertIntoDB use whichever one was opened last.
	 */
	static DBAdapter db;
	DocumentsDAO document;
	private String Totalpageimagesurl;
	private String Totalpagedocumentsurl;
	private boolean countresult;
	/**
	 * Set just before each image or document task is constructed. The task copies it into its own
	 * pname in a field initializer, so later assignments don't change tasks already built.
	 */
	private String CheckModifiedDate;
	private String CheckPagename;
	private String Pname;
	private Activity _activity;

	final int DIALOG_DOWNLOAD_PROGRESS = 0;

	public PageDAO(Activity context) {
		this.context = context;

	}
	List<String> XmlList = new ArrayList<String>();
	private String pagename;
	private String BaseUrlMessage;

	/**
	 * Entry point for a sync. The image and documents URLs are kept for InsertIntoDB's later
	 * downloads, while the feed URL goes to GetXMLTask, which parses in the background and routes
	 * the UI in onPostExecute.
	 */
	public void downloadAndStorePageView(String url, String pageimageurl, String pagedocumentsurl, Activity activity, String baseurlmessage) {
		_activity = activity;
		this.BaseUrlMessage = baseurlmessage;
		db = new DBAdapter(context);
		db.open();
		lgn = new Settings();
		this.Totalpageimagesurl = pageimageurl;
		this.Totalpagedocumentsurl = pagedocumentsurl;
		checkAndCreateDirectory("/MandateHBs");
		GetXMLTask task = new GetXMLTask(lgn);
		task.execute(new String[] { url });
	}

	private void checkAndCreateDirectory(String dirName) {

	}

	/**
	 * Guards writes under dir by joining the name to dir, making both paths canonical and
	 * requiring the result to lie below dir. The separator is appended so a sibling such as
	 * CylaRenX does not pass as a prefix, and a name that resolves to dir itself fails too. For
	 * example, with dir /s/CylaRen the name ../x resolves to /s/x, which lacks the prefix
	 * /s/CylaRen/, so IOException is thrown.
	 */
	private static File resolveInside(File dir, String name) throws IOException {
		File target = new File(dir, name);
		String base = dir.getCanonicalPath() + File.separator;
		if (!target.getCanonicalPath().startsWith(base)) {
			throw new IOException("Invalid file name: " + name);
		}
		return target;
	}

	/**
	 * Linear scan comparing each page's brand to pickName with a case-sensitive equals; an empty
	 * list gives false.
	 */
	public static boolean containsPageWithName(
			List<PageList> pages, String pickName) {
		System.out.println("Pickname : " + pickName);
		System.out.println("pages.size() :" + pages.size());

		for (PageList p : pages) {

			if (p.brand.equals(pickName)) {
				return true;
			}

		}
		return false;
	}

	/**
	 * Hands the sync over to the DownloadFirstSynchoring activity, passing the base URL message as
	 * the Message extra; the dialog is dismissed first.
	 */
	public void FirstSynchomepage(String baseurlmessage) {
		if (mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
		Intent intent = new Intent(context, DownloadFirstSynchoring.class);
		intent.putExtra("Message", baseurlmessage);
		context.startActivity(intent);	
		}

	/**
	 * For each Page element, reads the first PageName and ModifiedDate and compares that date with
	 * the one the database holds for the name. Equal dates leave count unchanged. A differing date
	 * raises count unless the stored value is the literal string "null". Non-element nodes are
	 * skipped.
	 */
	public void CheckingCount(NodeList nList) {
		int temp = 0;
		for (temp = 0; temp < nList.getLength(); temp++) {

			Node nNode = nList.item(temp);
			System.out.println("\nCurrent Element :" + nNode.getNodeName());

			if (nNode.getNodeType() == Node.ELEMENT_NODE) {


				Element eElement = (Element) nNode;

				String pagename = eElement.getElementsByTagName("PageName")
						.item(0).getTextContent();
				String modifieddate = 	eElement.getElementsByTagName("ModifiedDate").item(0).getTextContent();
				CheckModifiedDate = db.CheckModifiedDate(pagename);
				if(CheckModifiedDate.equals(modifieddate))
				{
					System.out.println("Count" + Integer.toString(count));
				}
				else if (!CheckModifiedDate.equals("null") && CheckModifiedDate != null)
				{
					count = count + 1;
					System.out.println("Count" + Integer.toString(count));
				}
			}
		}

	}

	/**
	 * Decides whether to refresh one page. If its file is already on disk, the page is refetched
	 * only when the stored modified date differs from DB_modifieddate, after its row is deleted;
	 * both outcomes of containsPageWithName act the same way. If the file is absent, it is always
	 * fetched. Only DB_pname, DB_pagefullpath and DB_modifieddate affect the outcome; the other
	 * arguments are only logged.
	 */
	public void InsertIntoDB(boolean filecheckresult, String DB_pname,
			String DB_pagefullpath, String DB_ishomepage,
			String DB_contentsetname, String DB_contentsetid,
			String DB_orderid, String DB_isstatic, String DB_pagecontent,
			String DB_modifieddate, String DB_searchpagename) {
		System.out.println("filecheckresult : " + filecheckresult);
		System.out.println("DB_pname : " + DB_pname);
		System.out.println("DB_pagefullpath : " + DB_pagefullpath);
		System.out.println("DB_ishomepage : " + DB_ishomepage);
		System.out.println("DB_contentsetname : " + DB_contentsetname);
		System.out.println("DB_contentsetid : " + DB_contentsetid);
		System.out.println("DB_orderid : " + DB_orderid);
		System.out.println("DB_isstatic : " + DB_isstatic);
		System.out.println("DB_pagecontent : " + DB_pagecontent);
		System.out.println("DB_modifieddate : " + DB_modifieddate);
		System.out.println("DB_searchpagename : " + DB_searchpagename);

		if (filecheckresult == true) {
			System.out.println("XY Marlow : In FileCheckResult True");
			allpages = db.allpages();

			System.out.println("pageChecking Result :" + containsPageWithName(allpages, DB_pname));
			if (containsPageWithName(allpages, DB_pname) == false) {
				System.out
				.println("XY Marlow : In containsPageWithName Flase");
				CheckModifiedDate = db.CheckModifiedDate(DB_pname);
				System.out.println("Test_Modified : " + CheckModifiedDate);
				if (!CheckModifiedDate.equals(DB_modifieddate)) {
					System.out
					.println("XY Marlow : In CheckModifiedDate Flase Not Equals");
					db.DeletePagenameRow(DB_pname);
					// DownloadFile runs on the calling thread. The image and document tasks run
					// later and keep the CheckPagename they were started with.
					DownloadFile(DB_pagefullpath, DB_pname);
					DownloadImage(Totalpageimagesurl, DB_pname);
					DownloadDocuments(Totalpagedocumentsurl, DB_pname);
				}
			} else {
				CheckModifiedDate = db.CheckModifiedDate(DB_pname);
				System.out.println("Test_Modified : " + CheckModifiedDate);
				if (!CheckModifiedDate.equals(DB_modifieddate)) {
					System.out
					.println("XY Marlow : In CheckModifiedDate True not Equals ");
					db.DeletePagenameRow(DB_pname);
					DownloadFile(DB_pagefullpath, DB_pname);
					DownloadImage(Totalpageimagesurl, DB_pname);
					DownloadDocuments(Totalpagedocumentsurl, DB_pname);

				}
			}
		} else {
			// No local file: download unconditionally, without touching the database row.
			System.out.println("XY Marlow : In FileCheckResult Flase");
			DownloadFile(DB_pagefullpath, DB_pname);
			DownloadImage(Totalpageimagesurl, DB_pname);
			DownloadDocuments(Totalpagedocumentsurl, DB_pname);

		}

	}

	/**
	 * Returns true if a file named exactly pagename exists in the page directory. A missing or
	 * unreadable directory gives false. fileresult is set only on a match.
	 */
	private boolean checkfiles(String pagename) {
		System.out.println("robinconpage" + pagename);
		File f1 = new File(rootDir + "/Android/data/com.CylaRen/CylaRen/");
		File[] files = f1.listFiles();
		System.out.println(files);
		if (files != null) {

			for (File f : files) {
				System.out.println(f.getName());
				if (pagename.equals(f.getName())) {
					System.out.println("equl");
					fileresult = true;
					return fileresult;
				}
			}

		}

		return false;
	}

	/**
	 * CheckPagename must be assigned before the task is constructed, because the task reads it in
	 * its field initializer.
	 */
	public void DownloadDocuments(String pagedocumentsurl,String pname) {
		System.out.println("Total page Documents URL : " + pagedocumentsurl);
		CheckPagename = pname;
		checkAndCreateDirectory("/MandateHBs");
		GetPageDocumentsXMLTask task = new GetPageDocumentsXMLTask(lgn);
		task.execute(new String[] { pagedocumentsurl });
	}

	/**
	 * Same hand-off as DownloadDocuments: pname is captured when the task is built, and the task
	 * does not keep the activity argument.
	 */
	public void DownloadImage(String totalpageimagesurl,String pname) {
		CheckPagename = pname;
		GetImageXMLTask imagetask = new GetImageXMLTask(_activity);
		imagetask.execute(new String[] { totalpageimagesurl });

	}

	/**
	 * Calls System.gc for each message delivered to it.
	 */
	final Handler mHanler = new Handler() {
		public void handleMessage(Message msg) {
			System.gc();
		}
	};


	/**
	 * Fetches the image list feed, rebuilds each image URL from the first image's directory, and
	 * downloads only the image whose encoded name equals the page name captured at construction.
	 */
	public class GetImageXMLTask extends
	AsyncTask<String, Void, List<PageImagesList>> {

		String TAG = null;
		private String pname = CheckPagename;

		public GetImageXMLTask(Activity _activity) {
		}

		@Override
		protected void onPreExecute() {
		}

		/**
		 * Returns the response body with its line breaks dropped, or an empty string when the
		 * status is not 200 or any exception occurs, so the parser then sees empty input.
		 */
		private String getXmlFromUrl(String urlString) {
			StringBuffer output = new StringBuffer("");
			try {
				InputStream stream = null;
				URL url = new URL(urlString);
				URLConnection connection = url.openConnection();

				HttpURLConnection httpConnection = (HttpURLConnection) connection;
				httpConnection.setRequestMethod("GET");
				httpConnection.connect();

				if (httpConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
					stream = httpConnection.getInputStream();
					BufferedReader buffer = new BufferedReader(
							new InputStreamReader(stream));
					String s = "";
					while ((s = buffer.readLine()) != null)
						output.append(s);
				}

			} catch (Exception ex) {
				System.out.println("Error output : " + ex.toString());
			}

			return output.toString();
		}

		// doInBackground(Params... params)
		// Override this method to perform a computation on a background thread.
		protected List<PageImagesList> doInBackground(String... urls) {
			List<PageImagesList> images = null;
			String firstimageurl = "";
			String spliturl = "";
			for (String url1 : urls) {
				{
					String xml = getXmlFromUrl(url1);

					images = PageImageParser.parse(new ByteArrayInputStream(xml.getBytes()));

					Iterator<PageImagesList> iterator = images.iterator();
					if (iterator.hasNext()) {
						firstimageurl = iterator.next().getImageURL()
								.replaceAll(" ", "%20");
					}
					String[] pageimageurl = firstimageurl.split("/");
					for (int i = 0; i < pageimageurl.length - 1; i++) {
						spliturl = spliturl + pageimageurl[i] + "/";
					}

					for (PageImagesList image : images) {

						String pageImageName = image.getBrand();
						String encodedimagename = pageImageName.replaceAll(" ",
								"%20");
						System.out.println("SplitUrl" + spliturl);
						String pageImageUrl = spliturl + encodedimagename;

						System.out.println("PageImageUrl" + pageImageUrl);
						// The image name is compared after spaces become "%20". A page name
						// containing spaces therefore matches only if pname holds the same encoded
						// form.
						if(pname.equals(encodedimagename))
						{
							try {
								File dir = new File(
										android.os.Environment
										.getExternalStorageDirectory()
										.getAbsolutePath()
										+ "/Android/data/com.CylaRen/CylaRen/");

								if (!dir.exists()) {
									dir.mkdirs();
								}

								long startTime = 0;
								URL u = null;
								u = new URL(pageImageUrl);
								System.out.println("imageURL :"+pageImageUrl);
								StringTokenizer st = new StringTokenizer(pageImageUrl, "/");

								String val = null;
								while (st.hasMoreElements()) {
									val = st.nextToken();
									System.out.println("val :"+ val);
								}

								// The last path token, with %20 turned back into spaces, becomes
								// the file name; resolveInside rejects any name that would land
								// outside dir.
								String imagename= val.replaceAll("%20", " ");
								File imageFile = resolveInside(dir, imagename);
								startTime = System.currentTimeMillis();
								/* Open a connection to that URL. */
								URLConnection ucon = u.openConnection();
								/*
								 * Define InputStreams to read from the URLConnection.
								 */
								InputStream is = ucon.getInputStream();
								BufferedInputStream bis = new BufferedInputStream(is);
								/*
								 * Read bytes to the Buffer until there is nothing more to
								 * read(-1).
								 */
								ByteArrayBuffer baf = new ByteArrayBuffer(5000);
								int current = 0;
								// Reads one byte at a time into a buffer that starts at 5000 bytes
								// and grows, so the whole image is held in memory before a single
								// write.
								while ((current = bis.read()) != -1) {
									baf.append((byte) current);
								}

								FileOutputStream fos = new FileOutputStream(imageFile);

								fos.write(baf.toByteArray());
								fos.flush();
								fos.close();
								Log.d("DownloadManager", "download ready in"+ ((System.currentTimeMillis() - startTime) / 1000)+ " sec");

							} catch (Exception e) {
							}
						}
					}



				}

			}
			// Returns the last parsed list, or null if no URL was given; onPostExecute does
			// nothing with it.
			return images;
		}

		protected void onProgressUpdate(List<PageImagesList> images) {

		}

		@Override
		protected void onPostExecute(List<PageImagesList> images) {
			super.onPostExecute(images);
		}
	}

	/**
	 * Fetches the documents feed and inserts each document that belongs to the page name captured
	 * when the task was built.
	 */
	private class GetPageDocumentsXMLTask extends
	AsyncTask<String, Void, List<DocumentList>> {
		private Activity context;
		private String pname = CheckPagename;

		public GetPageDocumentsXMLTask(Activity context) {
			this.context = context;
		}

		@Override
		protected void onPostExecute(List<DocumentList> documents) {

		}

		/**
		 * Same fetch as the image task: body lines joined without breaks, and an empty string on a
		 * non-200 status or an error.
		 */
		private String getXmlFromUrl(String urlString) {
			StringBuffer output = new StringBuffer("");
			try {
				InputStream stream = null;
				URL url = new URL(urlString);
				URLConnection connection = url.openConnection();

				HttpURLConnection httpConnection = (HttpURLConnection) connection;
				httpConnection.setRequestMethod("GET");
				httpConnection.connect();

				if (httpConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
					stream = httpConnection.getInputStream();
					BufferedReader buffer = new BufferedReader(
							new InputStreamReader(stream));
					String s = "";
					while ((s = buffer.readLine()) != null)
						output.append(s);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			System.out.println("output.toString() : " + output.toString());
			return output.toString();
		}

		// doInBackground(Params... params)
		// Override this method to perform a computation on a background thread.
		protected List<DocumentList> doInBackground(String... urls) {
			List<DocumentList> documents = null;
			for (String url1 : urls) {
				System.out.println("Document URL : " + url1);
				String xml = getXmlFromUrl(url1);

				// The body is turned back into bytes with the platform default charset before
				// DocumentParser reads it.
				InputStream stream = new ByteArrayInputStream(xml.getBytes());

				documents = DocumentParser.parse(stream);
				System.out.println("documents size : " + documents.size());
				for (DocumentList document : documents) {
					String pageid = document.getPageId();
					String brand = document.getBrand();
					String imageURL = document.getImageURL();

					System.out.println("pageid : " + pageid);
					System.out.println("brand : " + brand);
					System.out.println("imageURL : " + imageURL);

					// Keeps only documents belonging to the page this task was started for.
					if(pname.equals(pageid))
					{
						db.insertdocuments(pageid, brand, imageURL);
					}

				}

			}
			return documents;
		}


	}

	/**
	 * Downloads and parses the page feed, counts the changed pages, and routes the UI on the
	 * result.
	 */
	private class GetXMLTask extends AsyncTask<String, String, String> {

		private Activity context;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Uses the outer PageDAO's context, not this task's own context field.
			mProgressDialog = ProgressDialog.show( PageDAO.this.context , "","Loading Please Wait...", true);
		}

		public GetXMLTask(Activity context) {
			this.context = context;
		}

		private String Result;
		private boolean filecheckresult;
		private String searchpagename;
		private String TAG;

		@Override
		protected void onPostExecute(String result) {
			System.out.println("Count" + Integer.toString(count));
			System.out.println("Resulr: " + result);
			// A null result (the parse failed, so Result was never set) and the literal "null"
			// both go to FirstSynchomepage, as does any value other than pass or fail.
			if(result != null && !(result.equals("null")))
			{
				if (result.equals("pass")) {
					FirstSynchomepage(BaseUrlMessage);
				} 
				else if (result.equals("fail")) {
					contetsetidentification();
					allpages = db.allpages();
					// Each page flagged IsHomepage "true" writes its name under homepage in the
					// CylaRen preferences. commit writes synchronously, and if several pages are
					// flagged, the last one in the list wins.
					for (int i = 0; i < allpages.size(); i++) {

						String ishomepage = allpages.get(i).getIsHomepage();
						pagename = allpages.get(i).getBrand();
						System.out.println("Bookmarpage Check"+ pagename);
						System.out.println("Check Homepage"+ ishomepage);
						if (ishomepage.equals("true")) {
							pagename = allpages.get(i).getBrand();
							System.out.println("Homepage" + pagename);
							SharedPreferences settings = PageDAO.this.context.getSharedPreferences("CylaRen",  Context.MODE_PRIVATE);
							SharedPreferences.Editor editor = settings.edit();
							editor.putString("homepage", pagename);
							editor.commit();
						}
						else {
							System.out.println("Finding the url"
									+ pagename);
						}
					}

					homepage();
				} else {
					FirstSynchomepage(BaseUrlMessage);
				}
			}
			else
			{
				FirstSynchomepage(BaseUrlMessage);
			}

		}

		@Override
		protected String doInBackground(String... urls) {

			// Only the last URL is kept in xmlUrl; the page directory is created once for each
			// URL.
			for (String url1 : urls) {
				xmlUrl = url1;
				File myFilesDir = new File(android.os.Environment
						.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.CylaRen/CylaRen");
				myFilesDir.mkdirs();

			}

			try {
				DocumentBuilderFactory dbFactory = DocumentBuilderFactory
						.newInstance();
				// Turning off external general and parameter entities stops the parser from
				// loading outside resources; if the platform rejects the features, parsing
				// proceeds with its defaults.
				try {
					dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
					dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				} catch (Exception e) {
					// the platform parser may not support these features
				}
				DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();

				// Parses straight from the URL stream, so a network or XML error jumps to the
				// catch and Result stays null.
				Document doc = dBuilder.parse(new URL(xmlUrl).openStream());

				// optional, but recommended
				doc.getDocumentElement().normalize();

				System.out.println("Root element :"
						+ doc.getDocumentElement().getNodeName());

				NodeList nList = doc.getElementsByTagName("Page");

				CheckingCount(nList);
				// Example: if three feed pages differ from their stored dates, count is 3 and the
				// result is pass; with zero or one the result is fail. Because count is never
				// reset, earlier syncs on this instance add to it.
				if (count > 1) {
					Result = "pass";
				} else {
					Result = "fail";
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			return Result;

		}

	}

	/**
	 * Loads every content set and then the pages of each set; contentsetid keeps only the last
	 * set's pages, and the result is otherwise only logged.
	 */
	private void contetsetidentification() {
		content_set = db.getcontentsetpages();
		for (int i = 0; i < content_set.size(); i++) {
			String con_id = content_set.get(i).getContentsetid();
			contentsetid = db.getperticularcontentsetpages(con_id);

			System.out.println("View Pages : "
					+ contentsetid.toArray().toString());
		}
	}

	/**
	 * Dismisses the dialog, opens the CylaRen activity and shows a completion toast.
	 */
	void homepage() {
		if (mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}

		Intent intent = new Intent(context, CylaRen.class);
		context.startActivity(intent);
		Toast.makeText(context, "Synchronizing Completed", Toast.LENGTH_SHORT).show();
	}

	/**
	 * Fetches pageurl into the page directory under pagename, streaming it in 1024-byte chunks,
	 * and returns normally whether or not it succeeded. page stays null when the failure comes
	 * before resolveInside, as with a malformed URL or a rejected name, and then nothing is
	 * deleted.
	 */
	public void DownloadFile(String pageurl, String pagename) {

		Pname = pagename;
		File myFilesDir = new File(Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/Android/data/com.CylaRen/CylaRen");
		myFilesDir.mkdirs();
		File page = null;
		try {
			URL u = new URL(pageurl);
			HttpURLConnection c = (HttpURLConnection) u.openConnection();
			c.setRequestMethod("GET");
			c.connect();
			int lenghtOfFile = c.getContentLength();

			// Opening the stream truncates any existing file of that name before the download
			// starts. If the request then fails, the partial or empty file is deleted.
			page = resolveInside(myFilesDir, pagename);
			FileOutputStream f = new FileOutputStream(page);

			InputStream in = c.getInputStream();

			byte[] buffer = new byte[1024];
			int len1 = 0;
			long total = 0;
			// read returns -1 at the end of the stream, which ends the loop.
			while ((len1 = in.read(buffer)) > 0) {
				total += len1;
				f.write(buffer, 0, len1);
			}

			f.close();

		} catch (Exception e) {
			System.out.println(e.toString());
			if (page != null) {
				page.delete();
			}
		}

	}
}
