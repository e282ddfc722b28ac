/*
 * Fetches the page-definition XML and stores each Page element with insertpage1. It then counts
 * how many stored pages differ from the downloaded list and saves that number under "count" in
 * "MyPref" for DownloadImageXml to read. downloadAndStorePageView opens the static db and starts
 * GetXMLTask. Parsing, inserting, counting and closing db all happen in doInBackground, while
 * onPreExecute and onPostExecute do no extra work.
 */
package com.CylaRen;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Environment;

import com.CylaRen.GetterandSetterMethod.PageList1;

import java.io.File;
import java.net.URI;
import java.net.URL;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class DownloadPageXml {

	public static final String appname = "InfoApp";
	static DBAdapter db;
	DocumentsDAO document;
	PageImageDAO imageDAO;
	URI uri;
	private List<PageList> allpages;
	private List<PageList1> allpages1;
	Settings lgn;
	Context Context;
	
	/**
	 * count is reset at the start of each CheckingCouunt run.
	 */
	private int count=0;

	String filepath;

	File rootDir = Environment.getExternalStorageDirectory();

	final int DIALOG_DOWNLOAD_PROGRESS = 0;
	String xmlUrl;

	public DownloadPageXml(Activity context) {
		Context = context;
	}

	/**
	 * This must be called first, because it opens db; doInBackground closes db when it ends.
	 */
	public void downloadAndStorePageView(String pageurl) {

		db = new DBAdapter(Context);
		db.open();
		lgn = new Settings();

		/* Calling Content page Service */
		DownloadPageXml.GetXMLTask task = new DownloadPageXml.GetXMLTask(lgn);
		task.execute(pageurl);

	}

	/* Counts stored pages that are new or modified and saves the count */
	public void CheckingCouunt() {

		count = 0;
		SharedPreferences pref = Context.getSharedPreferences(
				"MyPref", Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		// Clearing removes the previous count and every other key in "MyPref" before the new value
		// is written.
		editor.clear();
		editor.commit();
		allpages = db.allpages();

		allpages1 = db.allpages1();
		System.out.println("Total Size :" + allpages.size());
		System.out.println("Total Size :" + allpages1.size());
		for (PageList user1 : allpages) {
			boolean IsExist = false;
			for (PageList1 user2 : allpages1) {
				if ((user1.getBrand().equals(user2.getBrand()) && (user1
						.getModifieddate().equals(user2.getModifieddate())))) {
					IsExist = true;

				}

			}
			if (!IsExist) {
				count++;
			}

		}
		editor.putString("count", String.valueOf(count));
		editor.commit();
		System.out.println("PageXml Total Count : " + count);
	}

	/* Async Task for getting Content page data */
	private class GetXMLTask extends AsyncTask<String, String, String> {
		private Activity context;
		private String TAG;
		private String Result;
		private boolean filecheckresult;
		
		private String searchpagename;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		public GetXMLTask(Activity context) {
			this.context = context;
		}

		@Override
		protected void onPostExecute(String result) {

		}

		@Override
		protected String doInBackground(String... urls) {

			// Only the last URL passed is parsed.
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

				// Each Page element becomes one row, and only the first child with each tag name
				// is read. A missing tag throws, skips all remaining pages and also skips
				// CheckingCouunt.
				NodeList nList = doc.getElementsByTagName("Page");

				for (int temp = 0; temp < nList.getLength(); temp++) {

					Node nNode = nList.item(temp);

					System.out.println("\nCurrent Element :"
							+ nNode.getNodeName());

					if (nNode.getNodeType() == Node.ELEMENT_NODE) {

						Element eElement = (Element) nNode;

						String PageFullPath = eElement
								.getElementsByTagName("PageFullPath").item(0)
								.getTextContent();

						String pagename = eElement
								.getElementsByTagName("PageName").item(0)
								.getTextContent();

						// Pname keeps the full name, because pagename may be trimmed below to make
						// the search name.
						final String Pname = pagename;

						String  ishomepage = eElement.getElementsByTagName("IsHomePage").item(0).getTextContent();
						String contentsetname = eElement.getElementsByTagName("ContentSetName").item(0).getTextContent();
						String contentsetid = eElement.getElementsByTagName("ContentSetId").item(0).getTextContent();
						String orderid = eElement.getElementsByTagName("OrderNo").item(0).getTextContent();
						String isstatic = eElement.getElementsByTagName("IsStaticForm").item(0).getTextContent();
						String pagecontent = eElement.getElementsByTagName("PageContent").item(0).getTextContent();
						String modifieddate = eElement.getElementsByTagName("ModifiedDate").item(0).getTextContent();
						System.out.println("modifieddate :" + modifieddate);
						
						 /*Text filtering for getting search page*/
						 
						 if (pagename.startsWith("CS"))
						 {
							 String line = pagename;
						 String pattern = "CS[0-9]{2,3}_";


						 // Create a Pattern object
						 final Pattern r = Pattern.compile(pattern);

						 // Now create matcher object.
						 final Matcher m = r.matcher(line);
						 if (m.find( )) {
						 System.out.println("Found value: " + m.group(0) );
						 pagename=pagename.replace(m.group(0), "");
						 }
						 searchpagename=pagename;
						 }
						 else if(pagename.startsWith("PUI"))
						 {
							 
							 String line = pagename;
							 String pattern = "PUI[0-9]{2,6}_";
							 // Create a Pattern object
							 final Pattern r = Pattern.compile(pattern);

							 // Now create matcher object.
							 final Matcher m = r.matcher(line);
							 if (m.find( )) {
							 System.out.println("Found value: " + m.group(0) );
							 pagename=pagename.replace(m.group(0), "");
							 }
							 searchpagename=pagename;
							 
						 } 
						 else
						 {
							 
							 searchpagename=pagename;
							 
						 }
						 
						System.out.println("searchpagename to DB :"
								+ searchpagename);

						/* for insert Search Data to DB */
						db.insertpage1(Pname,ishomepage,contentsetname,contentsetid,orderid,isstatic,pagecontent,searchpagename,modifieddate,PageFullPath);
					}
				}

				// This runs only when the whole parse succeeded, so a failed parse leaves "count"
				// unwritten.
				CheckingCouunt();

			} catch (Exception e) {
				e.printStackTrace();

			}
			// db is closed after the try block, whether or not parsing failed.
			db.close();

			return Result;
		}
	}// Async Task Ends

}
