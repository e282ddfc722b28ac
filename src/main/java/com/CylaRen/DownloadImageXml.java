/*
 * Runs the second step of a sync. It fetches an XML list of page images and stores each row, then
 * reconciles the page list just downloaded (allpages1) with the stored pages (allpages).
 * downloadImageXmlData opens the static db and starts GetXMLTask, whose dialog stays up while it
 * works. When the task finishes, it reads the changed-page count that DownloadPageXml left in
 * "MyPref". With more than 10 changes it sends control to DownloadFirstSynchoring through
 * firstsynchandler; otherwise mHanler downloads changed or missing pages, deletes stale ones,
 * records the home page and reopens CylaRen.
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
import android.widget.Toast;

import com.CylaRen.GetterandSetterMethod.PageList1;

import java.io.File;
import java.net.URI;
import java.net.URL;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class DownloadImageXml {

	public static final String appname = "InfoApp";
	/**
	 * The field is static, so all instances share it; each call to downloadImageXmlData replaces
	 * it with a newly opened adapter.
	 */
	static DBAdapter db;
	DocumentsDAO document;
	PageImageDAO imageDAO;
	URI uri;

	Settings lgn;
	Context Context;

	String filepath;

	File rootDir = Environment.getExternalStorageDirectory();

	final int DIALOG_DOWNLOAD_PROGRESS = 0;
	private ProgressDialog mProgressDialog;
	/**
	 * allpages holds the stored page rows from db.allpages(). allpages1 holds the rows that
	 * DownloadPageXml inserted through insertpage1 from the latest page XML.
	 */
	private List<PageList> allpages;
	private List<PageList1> allpages1;
	private boolean fileresult;
	private String CheckModifiedDate;
	private String Totalpagedocumentsurl;
	private String pagename;
	private List<PageList> content_set;
	private List<PageList> contentsetid;
	
	private String BaseUrlMessage;

	public DownloadImageXml(Activity context) {
		Context = context;
	}

	/**
	 * This must run before the handlers or helper methods, because it creates db. The response
	 * string is kept so it can be passed on to DownloadFirstSynchoring.
	 */
	public void downloadImageXmlData(String totalpageimagesurl,
			String response, String totalpagedocumentsurl) {

		BaseUrlMessage = response;
		
		db = new DBAdapter(Context);
		db.open();
		lgn = new Settings();
		
		/* Service Data Calling */
		Totalpagedocumentsurl = totalpagedocumentsurl;

		/* Calling Content page Service */
		DownloadImageXml.GetXMLTask task = new DownloadImageXml.GetXMLTask(lgn);
		task.execute(totalpageimagesurl);

	}

	/* Async Task for getting page image data */
	private class GetXMLTask extends AsyncTask<String, String, String> {
		private Activity context;
		private String xmlUrl;

		private String Result;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog is indeterminate and is shown on the UI thread before the background
			// parse. It is dismissed later by onPostExecute, mHanler, FirstSynchomepage or
			// homepage.
			mProgressDialog = ProgressDialog.show(DownloadImageXml.this.Context,
					"", "Synchronizing App Data...", true);
		}

		public GetXMLTask(Activity context) {
			this.context = context;
		}

		@Override
		protected void onPostExecute(String result) {

			// "count" is written by DownloadPageXml.CheckingCouunt as a decimal string and parsed
			// here. For example, "12" leads to the full first-sync screen, while "3" leads to the
			// per-page update in mHanler.
			SharedPreferences pref = Context.getSharedPreferences(
					"MyPref", Activity.MODE_PRIVATE);
			String COUNT = "count";
			System.out.println("Total Count In Pref : "
					+ pref.getString(COUNT, null).toString());
			Integer changedpagecount = Integer.valueOf(pref.getString(COUNT, null)
					.toString());
			// With more than 10 changed pages, individual updates are skipped and the full first
			// synchronization screen is opened instead.
			if (changedpagecount > 10) {
				if (mProgressDialog.isShowing()) {
					mProgressDialog.dismiss();
				}
				SharedPreferences.Editor editor = pref.edit();
				// Both branches clear every key in "MyPref", so the next sync starts without a
				// stale count.
				editor.clear();
				editor.commit();
				firstsynchandler.sendEmptyMessage(0);
			} else {
				SharedPreferences.Editor editor = pref.edit();
				editor.clear();
				editor.commit();
				mHanler.sendEmptyMessage(0);
			}
		}
		
		@Override
		protected String doInBackground(String... urls) {

			// Only the last URL passed is kept in xmlUrl; each pass also makes sure the storage
			// directory exists.
			for (String url : urls) {
				xmlUrl = url;
				File myFilesDir = new File(Environment
						.getExternalStorageDirectory().getAbsolutePath()
						+ "/Android/data/com.CylaRen/CylaRen");
				myFilesDir.mkdirs();

			}

			try {

				DocumentBuilderFactory dbFactory = DocumentBuilderFactory
						.newInstance();
				dbFactory.setExpandEntityReferences(false);
				DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
				Document doc = dBuilder.parse(new URL(xmlUrl).openStream());

				doc.getDocumentElement().normalize();

				System.out.println("Root element :"
						+ doc.getDocumentElement().getNodeName());

				// Each Table element is one image row, and only the first PageImageName,
				// PageImageURL and PageName child is read. A missing child throws, which ends
				// parsing of all remaining rows.
				NodeList nList = doc.getElementsByTagName("Table");

				for (int temp = 0; temp < nList.getLength(); temp++) {

					Node nNode = nList.item(temp);

					System.out.println("\nCurrent Element :"
							+ nNode.getNodeName());

					if (nNode.getNodeType() == Node.ELEMENT_NODE) {

						Element eElement = (Element) nNode;

						/* for xml reading for tab tag */
						/* for PageImageName */
						String PageImageName = eElement
								.getElementsByTagName("PageImageName").item(0)
								.getTextContent();
						System.out.println("PageImageName :" + PageImageName);

						/* for PageImageURL */
						String PageImageURL = eElement
								.getElementsByTagName("PageImageURL").item(0)
								.getTextContent();
						System.out.println("PageImageURL :" + PageImageURL);

						/* for PageName */
						String PageName = eElement
								.getElementsByTagName("PageName").item(0)
								.getTextContent();
						System.out.println("PageName :" + PageName);

						/* for All data to DB */
						db.insertimagexmldata(PageName, PageImageName,
								PageImageURL);

					}
				}

			} catch (Exception e) {
				e.printStackTrace();

			}

			// onPostExecute ignores the value returned here.
			return Result;
		}
	}// Async Task Ends
	
	/*
	 * Handler that syncs the downloaded page list with the stored pages and
	 * starts page and image downloads
	 */
	Handler mHanler = new Handler() {

		private boolean filecheckresult;
		
		@Override
		public void handleMessage(Message msg) {
			System.gc();
			
			
			allpages = db.allpages();

			allpages1 = db.allpages1();

			// Each downloaded page falls into one of three cases. If its file exists and the page
			// is stored, it is refreshed only when the modified date differs. If the file exists
			// but the page is not stored, it is downloaded and inserted. If the file is missing,
			// it is downloaded and inserted.
			for (PageList1 user2 : allpages1) {

				// A page counts as present on disk only if a file with exactly its name sits in
				// the storage directory.
				filecheckresult = checkfiles(user2.getBrand());
				if (filecheckresult == true) {
					if (containsPageWithName(allpages, user2.getBrand())) {
						CheckModifiedDate = db.CheckModifiedDate(user2.getBrand());
						// When the stored and downloaded modified dates are equal, the page is
						// left untouched.
						if (CheckModifiedDate.equals(user2.getModifieddate())) {

						} else {

							try {
								Thread.sleep(1000);
								System.out.println("Delete PageName : "
										+ user2.getBrand());
								// The old row is deleted before the new one is inserted, so a
								// changed page is not stored twice.
								db.DeletePagenameRow(user2.getBrand());

								// TestConnectionNew gets the page URL and name, and
								// DownloadImageUrl fetches the images that GetXMLTask stored for
								// this page. Both run asynchronously, so insertpage runs without
								// waiting for them.
								TestConnectionNew t = new TestConnectionNew(Context);
								t.execute(user2.getImageURL(), user2.getBrand());

								
								
								DownloadImageUrl image = new DownloadImageUrl(Context);
								image.execute(user2.getBrand());
								
								db.insertpage(user2.getBrand(),
										user2.getIsHomepage(),
										user2.getContentsetname(),
										user2.getContentsetid(),
										user2.getOrderid(),
										user2.getIsstatic(),
										user2.getPagecontent(),
										user2.getSearchpagename(),
										user2.getModifieddate(),
										user2.getImageURL());

							} catch (InterruptedException e) {

								System.out
										.println("Error In download Page and Image : "
												+ e.getMessage().toString());
								e.printStackTrace();
							}

						}
					} else {
						try {
							Thread.sleep(1000);

							TestConnectionNew t = new TestConnectionNew(Context);
							t.execute(user2.getImageURL(), user2.getBrand());
							
							DownloadImageUrl image = new DownloadImageUrl(Context);
							image.execute(user2.getBrand());
							
							db.insertpage(user2.getBrand(),
									user2.getIsHomepage(),
									user2.getContentsetname(),
									user2.getContentsetid(),
									user2.getOrderid(), user2.getIsstatic(),
									user2.getPagecontent(),
									user2.getSearchpagename(),
									user2.getModifieddate(),
									user2.getImageURL());

						} catch (InterruptedException e) {

							System.out
									.println("Error In download Page and Image : "
											+ e.getMessage().toString());
							e.printStackTrace();
						}
					}
				} else {
					try {
						Thread.sleep(1000);
						
						TestConnectionNew t = new TestConnectionNew(Context);
						t.execute(user2.getImageURL(), user2.getBrand());
						
						DownloadImageUrl image = new DownloadImageUrl(Context);
						image.execute(user2.getBrand());
					
					} catch (InterruptedException e) {

						System.out
								.println("Error In download Page and Image : "
										+ e.getMessage().toString());
						e.printStackTrace();
					}
					db.insertpage(user2.getBrand(),
							user2.getIsHomepage(),
							user2.getContentsetname(),
							user2.getContentsetid(), user2.getOrderid(),
							user2.getIsstatic(), user2.getPagecontent(),
							user2.getSearchpagename(),
							user2.getModifieddate(), user2.getImageURL());
				}
			}
			// The dialog closes once all downloads have been started, not when they finish.
			if (mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();

			}
			// This pass deletes stored pages that no longer appear in the downloaded list.
			// allpages was read before the inserts above, so rows inserted in this run are not
			// checked here.
			for (PageList user : allpages) {
				user.brand.toString();
				boolean IsExist = false;
				for (PageList1 Name : allpages1) {
					if (user.brand.equals(Name.brand)) {
						IsExist = true;
					}
				}
				if (!IsExist) {
					db.DeletePagenameRow(user.brand);
				}
			}

			LoadingHomePage();
		}
	};

	/* End Handler */

	/* Duplicate pagename check for all pages */

	public static boolean containsPageWithName(List<PageList> pages,
			String pickName) {
		System.out.println("Pickname : " + pickName);
		System.out.println("pages.size() :" + pages.size());
		for (PageList p : pages) {
			// The match is exact and case-sensitive on brand, and an empty list gives false.
			if (p.brand.equals(pickName)) {
				return true;
			}
		}

		return false;
	}

	public void FirstSynchomepage(String baseUrlMessage) {
		// mProgressDialog is set in GetXMLTask.onPreExecute, so this method needs that task to
		// have started first.
		if (mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
		
		System.out.println("Check Status :In FirstSynchomepage");
		Intent intent = new Intent(Context, DownloadFirstSynchoring.class);
		intent.putExtra("Message", baseUrlMessage);
		Context.startActivity(intent);
	}

	/* Opens the first synchronization screen when too many pages changed */
	Handler firstsynchandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			System.out.println("Check Status :In FirstSynchomepage");
			Intent intent = new Intent(Context, DownloadFirstSynchoring.class);
			intent.putExtra("Message", BaseUrlMessage);
			Context.startActivity(intent);
		}
	};
	/* End */
	
	/* For file check */

	private boolean checkfiles(String pagename) {

		System.out.println("samconpage" + pagename);

		File f1 = new File(rootDir + "/Android/data/com.CylaRen/CylaRen");
		// listFiles gives null when the directory is missing or unreadable, and in that case every
		// page counts as having no file.
		File[] files = f1.listFiles();
		System.out.println(files);
		if (files == null) {
			return false;

		} else {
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
	 * Content sets are processed first, then the home page is recorded, then CylaRen is opened.
	 */
	protected void LoadingHomePage() {

		/* Call Content set migrator */
		contetsetidentification();
		/* End for migrate */

		/* For Identifying the homepage and loading only this page */
		allpages = db.allpages();
		for (int i = 0; i < allpages.size(); i++) {

			String ishomepage = allpages.get(i).getIsHomepage();
			pagename = allpages.get(i).getBrand();

			// Every page marked "true" overwrites "homepage" in the "CylaRen" preferences, so the
			// last such page in db order wins.
			if (ishomepage.equals("true")) {
				pagename = allpages.get(i).getBrand();
				System.out.println("Homepage for App : " + pagename);
				SharedPreferences settings = Context.getSharedPreferences(
						"CylaRen", Activity.MODE_PRIVATE);
				SharedPreferences.Editor editor = settings.edit();
				editor.putString("homepage", pagename);
				editor.commit();

			} else {

				System.out.println("Finding the url" + pagename);
			}
		}
		/* END Of Identifing HOMEpage */

		homepage();

	}

	/**
	 * For each content-set page, this queries the pages that share its content set id.
	 * contentsetid ends up holding the result of the last query only.
	 */
	private void contetsetidentification() {
		content_set = db.getcontentsetpages();
		for (int i = 0; i < content_set.size(); i++) {
			String con_id = content_set.get(i).getContentsetid();

			contentsetid = db.getperticularcontentsetpages(con_id);

			System.out.println("View Pages : " + contentsetid.toArray().toString());
		}
	}

	void homepage() {

		// db is closed only when the dialog is still showing at this point.
		if (mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();

			db.close();
		}
		
		Intent intent = new Intent(Context, CylaRen.class);
		// CLEAR_TOP brings an existing CylaRen activity forward and finishes the activities above
		// it.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addCategory(Intent.CATEGORY_HOME);
		Context.startActivity(intent);
		Toast.makeText(Context, "Synchronizing Completed", Toast.LENGTH_SHORT).show();
	}
}
