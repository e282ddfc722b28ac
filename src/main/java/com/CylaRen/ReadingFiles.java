/*
 * Loads page and document metadata into the local database, then opens the home screen.
 * ReadingPageXML reads Page.xml from external storage, strips CS/PUI prefixes to build a search
 * name, and inserts one row per Page element. ReadingPageDocumentXML and ReadingDocumentXML add
 * document rows, one from a local file and the other from a URL. ReadingPageXML sets the shared
 * Context and db fields, so it must run first. LoadingHomePage then runs GetTask, which saves the
 * home page name in SharedPreferences, closes db and posts to mHanler, which starts the CylaRen
 * activity.
 */
package com.CylaRen;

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

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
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

public class ReadingFiles {

	/**
	 * Set by each entry method and read by the handler, GetTask and the XML readers, so one of the
	 * entry methods must run before them.
	 */
	private Context Context;

	List<PageList> allpages;
	private String searchpagename;

	List<PageList> content_set;
	List<PageList> contentsetid;
	public static final String appname = "CylaRen";
	/**
	 * Opened in ReadingPageXML and ReadingDocumentXML. ReadingPageDocumentXML and GetTask use it
	 * without opening it, and GetTask closes it.
	 */
	private DBAdapter db;
	/**
	 * Built without a Looper argument, so it is bound to the thread that created this object.
	 * GetTask.onPostExecute always posts to it, whatever the result, and it then clears activities
	 * above CylaRen and shows a toast.
	 */
	Handler mHanler = new Handler() {

		public void handleMessage(Message msg) {
			System.gc();
			Intent i = new Intent(Context, CylaRen.class);
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			i.addCategory(Intent.CATEGORY_HOME);
			Context.startActivity(i);
			Toast.makeText(Context, "Loading Home Page...", Toast.LENGTH_SHORT)
					.show();

		}

	};

	private DocumentBuilderFactory dbf;

	/**
	 * Parses Page.xml into a DOM and, for each Page element, reads ten child texts and inserts one
	 * row through db.insertpage. Pname keeps the raw name and searchpagename gets the stripped
	 * one. Any exception ends the loop, including a missing child tag (item(0) returns null), and
	 * rows already inserted stay. A missing file yields an empty string, which fails to parse and
	 * is caught.
	 */
	@SuppressWarnings({ "deprecation", "unused" })
	public void ReadingPageXML(final Context ctx) {
		this.Context = ctx;
		db = new DBAdapter(Context);
		db.open();

		String XMLData = ReadXML("Page.xml", Context);
		System.out.println("XMLData :" + XMLData.toString());
		try {
			InputStream is = new ByteArrayInputStream(
					XMLData.getBytes("UTF-8"));
			DocumentBuilderFactory dbFactory = DocumentBuilderFactory
					.newInstance();
			DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
			Document doc = dBuilder.parse(is);

			doc.getDocumentElement().normalize();
			System.out.println("Root element :"
					+ doc.getDocumentElement().getNodeName());
			NodeList nList = doc.getElementsByTagName("Page");
			for (int temp = 0; temp < nList.getLength(); temp++) {
				Node nNode = nList.item(temp);
				System.out.println("\nCurrent Element :" + nNode.getNodeName());
				if (nNode.getNodeType() == Node.ELEMENT_NODE) {
					Element eElement = (Element) nNode;

					String PageFullPath = eElement
							.getElementsByTagName("PageFullPath").item(0)
							.getTextContent();
					String pagename = eElement
							.getElementsByTagName("PageName").item(0)
							.getTextContent();
					String Pname = pagename;
					String ishomepage = eElement
							.getElementsByTagName("IsHomePage").item(0)
							.getTextContent();
					String contentsetname = eElement
							.getElementsByTagName("ContentSetName").item(0)
							.getTextContent();
					String contentsetid = eElement
							.getElementsByTagName("ContentSetId").item(0)
							.getTextContent();
					String orderid = eElement
							.getElementsByTagName("OrderNo").item(0)
							.getTextContent();
					String isstatic = eElement
							.getElementsByTagName("IsStaticForm").item(0)
							.getTextContent();

					String pagecontent = eElement
							.getElementsByTagName("PageContent").item(0)
							.getTextContent();

					String modifieddate = eElement
							.getElementsByTagName("ModifiedDate").item(0)
							.getTextContent();
					System.out.println("modifieddate :" + modifieddate);

					// Extracting the page names from the XML
					if (pagename.startsWith("CS")) {

						String line = pagename;

						// Example: "CS12_Home" matches "CS12_" and becomes "Home", while "CSHome"
						// has no match and is stored unchanged. replace removes every occurrence
						// of the matched text, not just the first.
						Pattern r = Pattern.compile("CS[0-9]{2,3}_");

						Matcher m = r.matcher(line);
						if (m.find()) {

							System.out.println("Found value: " + m.group(0));

							pagename = pagename.replace(m.group(0), "");
						}

						searchpagename = pagename;
					} else if (pagename.startsWith("PUI")) {
						String line = pagename;
						// Same stripping, but with 2 to 6 digits: "PUI1234_About" becomes "About".
						Pattern r = Pattern.compile("PUI[0-9]{2,6}_");

						Matcher m = r.matcher(line);
						if (m.find()) {

							System.out.println("Found value: " + m.group(0));

							pagename = pagename.replace(m.group(0), "");
						}

						searchpagename = pagename;

					} else {

						searchpagename = pagename;
					}

					System.out.println("searchpagename to DB :"
							+ searchpagename);
					db.insertpage(Pname, ishomepage, contentsetname,
							contentsetid, orderid, isstatic, pagecontent,
							searchpagename, modifieddate, PageFullPath);

				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Reads PageDocuments.xml and inserts one document row per Table element, keyed by its
	 * PageName text, without checking that the page exists. It uses db as ReadingPageXML left it,
	 * so it must run after that method and before GetTask closes db.
	 */
	@SuppressWarnings("deprecation")
	public void ReadingPageDocumentXML(final Context ctx) {
		this.Context = ctx;

		String XMLData = ReadDocXML("PageDocuments.xml", Context);
		System.out.println("PageDocuments :" + XMLData.toString());
		try {
			InputStream is = new ByteArrayInputStream(
					XMLData.getBytes("UTF-8"));
			DocumentBuilderFactory dbFactory = DocumentBuilderFactory
					.newInstance();
			DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
			Document doc = dBuilder.parse(is);

			doc.getDocumentElement().normalize();
			System.out.println("Root element :"
					+ doc.getDocumentElement().getNodeName());
			NodeList nList = doc.getElementsByTagName("Table");
			for (int temp = 0; temp < nList.getLength(); temp++) {
				Node nNode = nList.item(temp);
				System.out.println("\nCurrent Element :" + nNode.getNodeName());
				if (nNode.getNodeType() == Node.ELEMENT_NODE) {
					Element eElement = (Element) nNode;

					String DocumentName = eElement
							.getElementsByTagName("DocumentName").item(0)
							.getTextContent();
					System.out.println("DocumentName :" + DocumentName);
					String DocumentURL = eElement
							.getElementsByTagName("DocumentURL").item(0)
							.getTextContent();
					System.out.println("DocumentURL :" + DocumentURL);

					String pageid = eElement
							.getElementsByTagName("PageName").item(0)
							.getTextContent();
					System.out.println("pageid :" + pageid);

					db.insertdocuments(pageid, DocumentName, DocumentURL);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Call on the UI thread, after ReadingPageXML, because the task uses Context and db.
	 */
	public void LoadingHomePage() {
		new GetTask().execute();

	}

	private List<PageList1> allpages1;

	/**
	 * Shows a progress dialog, scans stored pages in the background, then dismisses the dialog and
	 * posts to mHanler.
	 */
	public class GetTask extends AsyncTask<Void, Void, Integer> {
		ProgressDialog dialog = null;
		private int returnvalue;
		private String homepagename;
		private String pagename;

		@Override
		protected void onPreExecute() {

			dialog = ProgressDialog.show(Context, "",
					"Synchronizing Completed", true);
		}

		/**
		 * Returns 0 when the scan completes and 1 on any exception. An exception also skips
		 * db.close, and onPostExecute ignores the value.
		 */
		@SuppressWarnings("static-access")
		@Override
		protected Integer doInBackground(Void... params) {
			try {
				contetsetidentification();

				allpages = db.allpages();

				for (int i = 0; i < allpages.size(); i++) {

					String ishomepage = allpages.get(i).getIsHomepage();
					pagename = allpages.get(i).getBrand();
					System.out.println("Bookmarpage Check" + pagename);

					// When several pages are flagged "true", each commit overwrites "homepage", so
					// the last one in allpages order wins. A null flag throws and lands in the
					// catch.
					if (ishomepage.equals("true")) {
						homepagename = allpages.get(i).getBrand();
						System.out.println("Homepage" + pagename);
						SharedPreferences settings = Context
								.getSharedPreferences(appname, Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = settings.edit();
						editor.putString("homepage", homepagename);
						editor.commit();
					} else {
						System.out.println("Finding the url" + pagename);

					}

				}
				db.close();

				returnvalue = 0;
			} catch (Exception e) {
				returnvalue = 1;
			}
			return returnvalue;

		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);

			// Dismissing before the handler message keeps the dialog from staying on screen once
			// the home activity starts.
			if (dialog.isShowing()) {
				dialog.dismiss();

			}
			mHanler.sendEmptyMessage(0);
		}
	}

	/**
	 * Fetches the content-set pages and, for each, loads that set's pages into contentsetid. Each
	 * pass replaces the previous list, so only the last set's list remains.
	 */
	private void contetsetidentification() {
		content_set = db.getcontentsetpages();
		for (int i = 0; i < content_set.size(); i++) {

			String con_id = content_set.get(i).getContentsetid();
			contentsetid = db.getperticularcontentsetpages(con_id);

		}

	}

	/**
	 * Reads the fixed Page.xml path under external storage line by line and appends "\n" after
	 * each line; the path does not depend on the arguments. Returns "" when the file is missing,
	 * or whatever was read before an IOException.
	 */
	public String ReadXML(String pageXMLPath, Context context) 
	{

		System.out.println("pageXMLPath : " + pageXMLPath);

		StringBuffer buff = new StringBuffer();

		File xml = new File(Environment.getExternalStorageDirectory()
				+ "/Android/data/com.CylaRen/CylaRen/Page.xml");

		System.out.println("FilePathpage : " + xml);

		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new FileReader(xml));
		} catch (FileNotFoundException e1) 
		{
			e1.printStackTrace();
		}
		// Missing file: nothing to read
		if (reader == null) {
			return buff.toString();
		}
		try 
		{
			String line;
			while ((line = reader.readLine()) != null) 
			{
				buff.append(line).append("\n");
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			reader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		System.out.println("Pagexmlresult :" + buff.toString());
		return buff.toString();
	}

	public void LoadMapData(Context context) 
	{

	}

	/**
	 * Works like ReadXML, but for PageDocuments.xml.
	 */
	public String ReadDocXML(String pageXMLPath, Context context)
	 {

		System.out.println("pageXMLPath : " + pageXMLPath);

		StringBuffer buff = new StringBuffer();

		File xml = new File(Environment.getExternalStorageDirectory()
				+ "/Android/data/com.CylaRen/CylaRen/PageDocuments.xml");
		System.out.println("FilePathpage : " + xml);
		BufferedReader reader = null;
		try {

			reader = new BufferedReader(new FileReader(xml));
		} catch (java.io.FileNotFoundException e1) {
			e1.printStackTrace();
		}
		// Missing file: nothing to read
		if (reader == null) {
			return buff.toString();
		}

		try {
			String line;

			while ((line = reader.readLine()) != null) {
				buff.append(line).append("\n");
			}
		} catch (java.io.IOException e) {
			e.printStackTrace();
		}
		
		try {
			reader.close();
		} catch (java.io.IOException e) {
			e.printStackTrace();
		}

		System.out.println("Pagexmlresult :" + buff.toString());
		return buff.toString();
	}

	/**
	 * Downloads document XML from totalpagedocumentsurl and inserts a Table row only when its
	 * PageName equals the brand of a page in allpages1, so documents for unknown pages are
	 * dropped. A page listed twice yields two inserts. It opens and closes its own db, so it does
	 * not depend on ReadingPageXML.
	 */
	@SuppressWarnings("deprecation")
	public void ReadingDocumentXML(final Context ctx, String totalpagedocumentsurl) {
		this.Context = ctx;
		db = new DBAdapter(Context);
		db.open();
		allpages1 = db.allpages1();
		System.out.println("PageDocuments :" + totalpagedocumentsurl.toString());
		try {

			DocumentBuilderFactory dbFactory = DocumentBuilderFactory
					.newInstance();
			DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
			InputStream in = new URL(totalpagedocumentsurl).openStream();
			Document doc;
			// The finally closes the stream even when parsing fails, and the parse exception still
			// reaches the outer catch.
			try {
				doc = dBuilder.parse(in);
			} finally {
				in.close();
			}

			doc.getDocumentElement().normalize();
			System.out.println("Root element :"
					+ doc.getDocumentElement().getNodeName());
			NodeList nList = doc.getElementsByTagName("Table");
			for (int temp = 0; temp < nList.getLength(); temp++) {
				Node nNode = nList.item(temp);
				System.out.println("\nCurrent Element :" + nNode.getNodeName());
				if (nNode.getNodeType() == Node.ELEMENT_NODE) {
					Element eElement = (Element) nNode;

					String DocumentName = eElement
							.getElementsByTagName("DocumentName").item(0)
							.getTextContent();
					System.out.println("DocumentName :" + DocumentName);
					String DocumentURL = eElement
							.getElementsByTagName("DocumentURL").item(0)
							.getTextContent();
					System.out.println("DocumentURL :" + DocumentURL);

					String pageid = eElement
							.getElementsByTagName("PageName").item(0)
							.getTextContent();
					System.out.println("pageid :" + pageid);

					for (PageList1 pages : allpages1) {

						if (pages.brand.equals(pageid)) {

							db.insertdocuments(pageid, DocumentName,
									DocumentURL);

						}

					}
				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		// Placed after the catch, so db is closed even when the download or parse fails.
		db.close();

	}
}
