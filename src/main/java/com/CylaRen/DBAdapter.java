/*
 * Stores the app's offline content in one local SQLite file and reads it back. The content covers
 * synced pages in two tables with the same layout, page images and documents, feedback forms, sync
 * times, bookmarks, branch locations and branch contacts. A nested SQLiteOpenHelper builds all ten
 * tables from the CREATE strings on first use, and drops and rebuilds them when the version
 * changes. Query methods ask that helper for a database each time and map cursor rows into list
 * items, by column position or by name. Most insert methods write through the db field that open()
 * sets. GetSearchResutPagename and GetOnlinebookmarkpagename share the Result field, so either can
 * return what the other last found.
 */
package com.CylaRen;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import android.widget.Toast;

import com.CylaRen.GetterandSetterMethod.BookMarksItem;
import com.CylaRen.GetterandSetterMethod.BranchLocalContact;
import com.CylaRen.GetterandSetterMethod.ImagePageList;
import com.CylaRen.GetterandSetterMethod.LocationDetailsItem;
import com.CylaRen.GetterandSetterMethod.PageList1;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * Wraps the cylaren.db SQLite database. The insert methods that use the db field need open() to
 * have run first. The query methods, insertbookmark and insertonlinebookmark fetch the database
 * from the helper themselves.
 */
public class DBAdapter {

	/**
	 * Used for the Toast messages and for the "contentsets" SharedPreferences.
	 */
	private final Context context;

	/**
	 * Owns the connection; the query methods and delete methods get their database from it rather
	 * than from the db field.
	 */
	private DatabaseHelper DBHelper;
	/**
	 * Set only by open(). It is the target of insertdocuments, insertfeedback, insertsynctime,
	 * insertersfeedback, insertpage, insertpage1, insertimagexmldata, insertLocationdetails and
	 * insertbranchlocalcontact.
	 */
	private SQLiteDatabase db;
	/**
	 * Result, ModifiedResult and ContsetId hold the last value their lookups read and keep it
	 * between calls. On a fresh adapter they start as null.
	 */
	private String Result, ModifiedResult, ContsetId, DB_Weight;
	private int countresult;
	private String clinicallevelname;


	private static final String TAG = "DBAdapter";

	/**
	 * Raising this makes the helper run onUpgrade on existing installs, which drops every table
	 * and all stored rows before recreating them.
	 */
	private static final int DATABASE_VER = 1;

	public DBAdapter(Context ctx) {
		this.context = ctx;
		DBHelper = new DatabaseHelper(context);		
	}

	private String Age;
	//--------- Database table -----------

	public static final String DB_NAME = "cylaren.db";

	/**
	 * matrixform and matrixform1 have the same layout; the second uses column names ending in 1.
	 */
	public static final String Pages = "matrixform";
	public static final String Pages1 = "matrixform1";
	public static final String PageImage = "pageimagetable";
	public static final String Document = "document";
	public static final String Feedback = "feedback";
	public static final String Synctime = "synctime";
	public static final String ErsStaticform = "ersfeedback";

	public static final String Stitched = "stitched";
	public static final String Perfectbound = "perfectbound";
	public static final String Quality = "quality";	
	public static final String Deliveryaddress = "deliveryaddress";
	public static final String Deliverydate = "deliverydate";
	public static final String AnyotherInfo = "anyotherinfo";

	//----------- Common -------
	public static final String Pagename = "pagename";
	public static final String Pagename1 = "pagename1";
	public static final String Ishomepage = "ishomepage";
	public static final String Ishomepage1 = "ishomepage1";
	public static final String ContentSetName = "contentsetname";
	public static final String ContentSetName1 = "contentsetname1";
	public static final String ContentSetId = "contentsetid";
	public static final String ContentSetId1 = "contentsetid1";
	public static final String OrderId = "orderno";
	public static final String OrderId1 = "orderno1";
	public static final String Staticfield = "staticfield";
	public static final String Staticfield1 = "staticfield1";
	public static final String PageContent = "pagecontent";
	public static final String PageContent1 = "pagecontent1";
	public static final String SearchPagename = "searchpagename";
	public static final String SearchPagename1 = "searchpagename1";
	public static final String ModifiedDate = "modifieddate";
	public static final String ModifiedDate1 = "modifieddate1";
	public static final String PageUrl = "pageurl";
	public static final String PageUrl1 = "pageurl1";
	public static final String CurrentSynctime = "currentsynctime";

	//----------PageImageTable----
	public static final String ImagePageName1 = "imagepagename";
	public static final String ImageLink1 = "imagelink";
	public static final String ImageName1 = "imagename";

	//----------Document Table----------//
	public static final String PageId = "pageid";
	public static final String DocumentName = "documentname";
	public static final String DocumentLink = "documentlink";


	//--------------Feedback Form----------//

	public static final String JobNumber = "jobnumber";
	public static final String JobTitle = "jobtitle";
	public static final String Reprint = "reprint";
	public static final String PreviousJobnumber = "previousjobnumber";	
	public static final String Size = "size";
	public static final String Portalite = "portalite";
	public static final String Pagecount = "pagecount";
	public static final String Colours = "colours";
	public static final String PageWeight="pageweight";
	public static final String Pepartype = "pepartype";
	public static final String Finish = "finish";
	public static final String Perforation = "perforation";

	//-------------------- Locationdetails Table --------------------------//

	public static final String LatLng="latlng";
	public static final String Branches = "branches";
	public static final String Address1="address1";
	public static final String Address2="address2";
	public static final String Address3="address3";
	public static final String Address4 ="address4";
	public static final String Address5 = "address5";
	public static final String BranchID = "branchid";
	public static final String LocationDetails="locationdetails";

	//------------------------ BranchLocalContact --------------//
	public static final String Contactname = "contactname";
	public static final String Designation = "designation";
	public static final String Email = "email";
	public static final String Phone = "phone";
	public static final String BranchLocalContact = "branchlocalcontact";
	public static final String B_BranchID = "b_branchid";


	////------ ERS Static Form----------------//

	public static final String FirstName = "firstname";
	public static final String LastName = "lastname";
	/**
	 * Same column name as Email, but it lives in the ersfeedback table rather than
	 * branchlocalcontact.
	 */
	public static final String EmailId = "email";
	public static final String PhoneNo = "phoneno";
	public static final String Feddbacktext = "feedbacktext";
	public static final String AllowMeteor = "allowmeteor";
	public static final String AllowSamsung = "allowsamsung";



	//------------------------------ Bookmark Page Name -----------------------//
	public static final String BookmarkPageName = "bookmarkpage";
	public static final String Bookmark = "bookmark";
	public static final String OnlineBookmarkPageName = "onlinebookmarkpage";

	//-----------Table Create query--------

	private static final String Pagequrey = "CREATE TABLE  " +Pages		+ "(_id text PRIMARY KEY  ," 
			+Pagename+" text,"
			+Ishomepage+" text,"
			+ContentSetName+" text,"
			+ContentSetId+" text,"
			+OrderId+" text,"
			+Staticfield+" text," +
			SearchPagename+" text," +
			PageContent+" text," +
			ModifiedDate+" text," +
			"pageurl text"
			+ ");";


	/**
	 * Both page tables keep this column order. allpages and allpages1 read by index, where 0 is
	 * _id and 1 to 10 follow pagename through the url column, so inserting or moving a column
	 * shifts every value they map.
	 */
	private static final String Pagequrey1= "CREATE TABLE  " +Pages1		+ "(_id text PRIMARY KEY  ," 
			+Pagename1+" text,"
			+Ishomepage1+" text,"
			+ContentSetName1+" text,"
			+ContentSetId1+" text,"
			+OrderId1+" text,"
			+Staticfield1+" text," +
			SearchPagename1+" text," +
			PageContent1+" text," +
			ModifiedDate1+" text," +
			"pageurl1 text"
			+ ");";

	/**
	 * allImageData reads this table by index: 1 imagepagename, 2 imagename, 3 imagelink.
	 */
	private static final String PageImageTable="CREATE TABLE  " +PageImage		+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT," 
			+ImagePageName1+" text,"
			+ImageName1+" text,"
			+ImageLink1+" text"
			+ ");";

	/**
	 * getallpagedocuments looks these columns up by name, so their order here does not matter to
	 * it.
	 */
	private static final String DocumentTable="CREATE TABLE  " +Document		+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT," 
			+PageId+" text,"
			+DocumentName+" text,"
			+DocumentLink+" text"
			+ ");";


	/**
	 * insertfeedback supplies every column here except _id.
	 */
	private static final String FeedbackTable="CREATE TABLE  " +Feedback		+ "(_id text PRIMARY KEY  ," 
			+JobNumber+" text,"
			+JobTitle+" text,"
			+Reprint+" text,"
			+PreviousJobnumber+" text,"	
			+Size+" text,"
			+Portalite+" text,"
			+Pagecount+" text,"
			+Colours+" text,"
			+PageWeight+" text,"
			+Pepartype+" text,"
			+Finish+" text,"
			+Perforation+" text,"
			+Stitched+" text,"
			+Perfectbound+" text,"
			+Quality+" text,"
			+Deliveryaddress+" text,"
			+Deliverydate+" text,"
			+AnyotherInfo+" text"
			+ ");";

	private static final String ErsStaticformTable="CREATE TABLE  " +ErsStaticform		+ "(_id text PRIMARY KEY  ,"
			+FirstName+" text,"
			+LastName+" text,"
			+EmailId+" text,"
			+PhoneNo+" text,"
			+Feddbacktext+" text,"
			+AllowMeteor+" text,"
			+AllowSamsung
			+ ");";


	/**
	 * insertsynctime appends one row per call; rows are never updated in place.
	 */
	private static final String SynctimeTable="CREATE TABLE  " +Synctime		+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT," 
			+CurrentSynctime+" text"
			+ ");";

	/**
	 * A plain bookmark fills only bookmarkpage. An online bookmark stores its URL in bookmarkpage
	 * and a display name in onlinebookmarkpage.
	 */
	private static final String BookmarkTable="CREATE TABLE " +Bookmark		+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT ," 
			+BookmarkPageName+" text,"
			+OnlineBookmarkPageName+" text"
			+ ");";

	/**
	 * Getlocationdetails maps indexes 1 to 8 in exactly this column order, from branches to
	 * branchid.
	 */
	private static final String LocationDetailTable="CREATE TABLE " +LocationDetails		+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT ," 
			+Branches+" text,"
			+LatLng+" text,"
			+Address1+" text,"
			+Address2+" text,"
			+Address3+" text,"
			+Address4+" text,"
			+Address5+" text,"
			+BranchID+" text"
			+ ");";

	/**
	 * GetBranchLocalContact maps indexes 1 to 5 in this order, from contactname to b_branchid.
	 */
	private static final String BranchLocalContactTable="CREATE TABLE " +BranchLocalContact		+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT ," 
			+Contactname+" text,"
			+Designation+" text,"
			+Email+" text,"
			+Phone+" text,"
			+B_BranchID+" text"
			+ ");";


	/**
	 * Creates the database tables and recreates them on upgrade
	 */
	public static class DatabaseHelper extends SQLiteOpenHelper
	{
		/**
		 * No file is opened here; SQLiteOpenHelper creates or upgrades cylaren.db on the first
		 * getWritableDatabase or getReadableDatabase call.
		 */
		public DatabaseHelper(Context context)
		{
			// A null factory makes the helper use the default cursor type for every query.
			super(context, DB_NAME, null, DATABASE_VER);		
		}
		/**
		 * Runs only when cylaren.db does not exist yet. Every table created here must also be in
		 * the drop list of onUpgrade, and the reverse. Otherwise the recreate fails on a table
		 * that still exists.
		 */
		@Override
		public void onCreate(SQLiteDatabase db) 
		{
			db.execSQL(Pagequrey);
			db.execSQL(Pagequrey1);
			db.execSQL(PageImageTable);
			db.execSQL(DocumentTable);
			db.execSQL(FeedbackTable);
			db.execSQL(SynctimeTable);
			db.execSQL(ErsStaticformTable);
			db.execSQL(BookmarkTable);
			db.execSQL(LocationDetailTable);
			db.execSQL(BranchLocalContactTable);

		}
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion,
				int newVersion) 
		{
			// Logged at warning level because the steps below discard all existing rows.
			Log.w(TAG, "Upgrading database from version " + oldVersion
					+ " to " + newVersion + ", which will destroy all old data");						
			// IF EXISTS lets the drops succeed even when some table was never created.
			db.execSQL("DROP TABLE IF EXISTS "+Pages);
			db.execSQL("DROP TABLE IF EXISTS "+Pages1);
			db.execSQL("DROP TABLE IF EXISTS "+PageImage);			
			db.execSQL("DROP TABLE IF EXISTS "+Document);			
			db.execSQL("DROP TABLE IF EXISTS "+Feedback);			
			db.execSQL("DROP TABLE IF EXISTS "+Synctime);
			db.execSQL("DROP TABLE IF EXISTS "+ErsStaticform);	
			db.execSQL("DROP TABLE IF EXISTS "+Bookmark);
			db.execSQL("DROP TABLE IF EXISTS "+LocationDetails);
			db.execSQL("DROP TABLE IF EXISTS "+BranchLocalContact);
			// Rebuilds the empty schema with the current CREATE strings once every table is gone.
			onCreate(db);

		}
	}

	/**
	 * Opens the database for writing
	 * @return this adapter
	 * @throws SQLException
	 */

	public DBAdapter open() throws SQLException 
	{
		// The first call creates the file, or upgrades it when DATABASE_VER has grown. Returning
		// this allows new DBAdapter(ctx).open() in one expression.
		db = DBHelper.getWritableDatabase();
		return this;
	}

	/**
	 * Data base close here using db object
	 */
	public void close()
	{
		// Closes the database the helper handed out, which is the same instance the db field and
		// the query methods use. Inserts through db need another open() afterwards.
		DBHelper.close();
	}


	/** Return all sync pages and there details **/

	public List<PageList> allpages()
	{
		// Returns one PageList per matrixform row in table order, or an empty list when the table
		// is empty.
		List<PageList> pagelist = new ArrayList<PageList>();
		String selectQuery = "SELECT  * FROM " + Pages;
		SQLiteDatabase db = DBHelper.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		try{
			// moveToFirst returns false on an empty result, so the do/while body never runs for an
			// empty table.
			if (cursor.moveToFirst()) 
			{
				do 
				{
					PageList page = new PageList();
					// Index 1 is pagename, which goes to setBrand. Indexes 2 to 10 follow the
					// column order of Pagequrey, so index 10, the pageurl column, goes to
					// setImageURL.
					page.setBrand(cursor.getString(1));//0 is id
					page.setIsHomepage(cursor.getString(2));
					page.setContentsetname(cursor.getString(3));
					page.setContentsetid(cursor.getString(4));
					page.setOrderid(cursor.getString(5));
					page.setIsstatic(cursor.getString(6));
					page.setSearchpagename(cursor.getString(7));
					page.setPagecontent(cursor.getString(8));
					page.setModifieddate(cursor.getString(9));
					page.setImageURL(cursor.getString(10));

					pagelist.add(page);
				} while (cursor.moveToNext());
			}
		}
		catch(Exception e)
		{
		}	

		// Any exception while mapping is swallowed, so the caller gets the rows read before the
		// failure.
		return pagelist;
	}


	/** Return all sync pages and there details **/

	public List<PageList1> allpages1()
	{
		// Mirrors allpages for matrixform1, filling PageList1 objects by the same index layout.
		List<PageList1> pagelist = new ArrayList<PageList1>();
		String selectQuery = "SELECT  * FROM " + Pages1;
		SQLiteDatabase db = DBHelper.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		try{
			if (cursor.moveToFirst()) 
			{
				do 
				{
					PageList1 page = new PageList1();
					page.setBrand(cursor.getString(1));//0 is id
					page.setIsHomepage(cursor.getString(2));
					page.setContentsetname(cursor.getString(3));
					page.setContentsetid(cursor.getString(4));
					page.setOrderid(cursor.getString(5));
					page.setIsstatic(cursor.getString(6));
					page.setSearchpagename(cursor.getString(7));
					page.setPagecontent(cursor.getString(8));
					page.setModifieddate(cursor.getString(9));
					page.setImageURL(cursor.getString(10));

					pagelist.add(page);
				} while (cursor.moveToNext());
			}
		}
		catch(Exception e)
		{
		}			
		return pagelist;
	}

	/**Document table data insert **/

	public void insertdocuments(String pagename, String documentname, String documentlink) 
	{

		ContentValues initialValues = new ContentValues();
		initialValues.put(PageId, pagename);
		initialValues.put(DocumentLink, documentname);
		initialValues.put(DocumentName, documentlink);	

		try
		{
			// insert reports SQL failures by returning -1 rather than throwing; the returned row
			// id is not used. The catch only sees exceptions such as the db field still being null
			// before open().
			db.insert(Document, null, initialValues);
		}
		catch(Exception e)
		{

			e.printStackTrace();
		}
	}


	/**
	 * Builds one DocumentList per distinct document row of the given page.
	 */
	public  List<DocumentList> getallpagedocuments(String pagename)
	{
		ArrayList<String> doc_type = new ArrayList<String>();
		ArrayList<String> doc_type1 = new ArrayList<String>();

		List<DocumentList> documentlist = new ArrayList<DocumentList>();
		// DISTINCT collapses rows that repeat the same page id, name and link, for example after
		// the same document was inserted twice.
		String selectQuery = "select distinct pageid,documentname,documentlink" +
				" from " + Document + " where pageid =?";
		SQLiteDatabase db = DBHelper.getWritableDatabase();
		// String.valueOf turns a null pagename into the text "null", so the query then matches
		// rows whose pageid is literally "null" instead of binding SQL NULL.
		Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(pagename)});
		if(cursor.moveToFirst())
		{
			do 
			{
				DocumentList pagedocument = new DocumentList();
				// insertdocuments stores its documentname argument in the documentlink column and
				// its documentlink argument in the documentname column. As a result setImageURL
				// receives the link that was passed in, setBrand receives the name, and the type
				// below is cut from the name.
				pagedocument.setImageURL(cursor.getString(cursor.getColumnIndex(DocumentName)));
				pagedocument.setBrand(cursor.getString(cursor.getColumnIndex(DocumentLink)));
				String splitdocumenttype = cursor.getString(cursor.getColumnIndex(DocumentLink));
				// Splits on a literal dot; limit -1 keeps trailing empty pieces. The stored value
				// must be non-null, because nothing in this method catches the exception split
				// would raise.
				String[] document = splitdocumenttype.split("\\."  , -1);
				doc_type1.add(cursor.getString(cursor.getColumnIndex(DocumentName)));
				// Visits odd indexes 1, 3, 5 and so on, and each pass overwrites the doc type. For
				// "a.pdf" the type is "pdf"; for "a.b.pdf" only index 1 is visited, giving "b";
				// for "a.b.c.pdf" index 3 wins, giving "pdf".
				for(int i=1;i<document.length;i++,i++)
				{
					pagedocument.setDoc_Type(document[i]);
					doc_type.add(document[i]);
				}				
				documentlist.add(pagedocument);
			} while (cursor.moveToNext());
		}

		return documentlist;

	}

	/**
	 * Returns pages whose contentsetid equals the argument. Only indexes 1 to 5, from pagename to
	 * orderno, are copied, and the other PageList fields keep their defaults.
	 */
	public List<PageList> getcontentsetpages(String content_id) 
	{

		List<PageList> pagelist = new ArrayList<PageList>();
		String selectQuery = "SELECT * FROM " + Pages+" where contentsetid=?";

		SQLiteDatabase db = DBHelper.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(content_id)});
		try
		{
			if (cursor.moveToFirst()) 
			{
				do 
				{
					PageList page = new PageList();
					page.setBrand(cursor.getString(1));
					page.setIsHomepage(cursor.getString(2));
					page.setContentsetname(cursor.getString(3));
					page.setContentsetid(cursor.getString(4));
					page.setOrderid(cursor.getString(5));

					pagelist.add(page);
				} while (cursor.moveToNext());
			}
		}
		catch(Exception e)
		{

		}


		return pagelist;
	}


	/**
	 * Returns every matrixform row with this exact page name, filling indexes 1 to 6 so the static
	 * flag is included.
	 */
	public List<PageList> getcontentsetid(String pagename)
	{

		List<PageList> pagelist = new ArrayList<PageList>();
		String selectQuery = "SELECT * from "+Pages+" where pagename=?";
		SQLiteDatabase db = DBHelper.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(pagename)});
		try
		{
			if (cursor.moveToFirst()) 
			{
				do 
				{
					PageList page = new PageList();
					page.setBrand(cursor.getString(1));
					page.setIsHomepage(cursor.getString(2));
					page.setContentsetname(cursor.getString(3));
					page.setContentsetid(cursor.getString(4));
					page.setOrderid(cursor.getString(5));		
					page.setIsstatic(cursor.getString(6));

					pagelist.add(page);
				} while (cursor.moveToNext());


			}
		}
		catch(Exception e)
		{

		}
		return pagelist;
	}

	//**********Insert data into feedback**************//

	public void insertfeedback( String jobnumber, String jobtitle,
			String reprint, String previousjobnumber, String size,
			String portalite, String pagecount, String colours,
			String pageweight, String pepartype, String finish,
			String perforation, String stitched, String perfectbound,
			String quality,  String deliveryaddress,
			String deliverydate, String anyotherinfo)

	{
		// Each argument goes to the column of the same meaning. The order of the parameter list
		// matches the order of the table columns.
		ContentValues initialValues = new ContentValues();
		initialValues.put(JobNumber, jobnumber);
		initialValues.put(JobTitle, jobtitle);
		initialValues.put(Reprint, reprint);		
		initialValues.put(PreviousJobnumber, previousjobnumber);
		initialValues.put(Size, size);
		initialValues.put(Portalite, portalite);
		initialValues.put(Pagecount, pagecount);	
		initialValues.put(Colours, colours);	
		initialValues.put(PageWeight, pageweight);	
		initialValues.put(Pepartype, pepartype);	
		initialValues.put(Finish, finish);	
		initialValues.put(Perforation, perforation);	
		initialValues.put(Stitched, stitched);	
		initialValues.put(Perfectbound, perfectbound);	
		initialValues.put(Quality, quality);
		initialValues.put(Deliveryaddress, deliveryaddress);
		initialValues.put(Deliverydate, deliverydate);
		initialValues.put(AnyotherInfo, anyotherinfo);
		try
		{
			// insertOrThrow raises SQLiteConstraintException on a constraint violation, and that
			// case shows the "already exist" toast. Other SQL errors, and a null db, propagate to
			// the caller.
			db.insertOrThrow(Feedback, null, initialValues);
			Toast.makeText(context, "Your information has been saved successfully. Please synch to send the form details to the cloud.", 1000).show();
		}
		catch(SQLiteConstraintException e)
		{	
			Toast.makeText(context, "Data already Exist", 1000).show();

		}

	}

	/**
	 * This method is used to get the distinct content set ids from DB
	 */
	public List<PageList> getcontentsetpages() 
	{

		// Each returned PageList carries only a content set id; all other fields stay unset.
		List<PageList> pagelist = new ArrayList<PageList>();

		// contentsetid is a text column, so SQLite compares it against 0 as text. Values such as
		// "5" or "12" pass, while "0" and an empty string are excluded.
		String selectQuery = "SELECT DISTINCT contentsetid FROM matrixform where contentsetid>0";
		SQLiteDatabase db = DBHelper.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		try
		{
			if (cursor.moveToFirst()) 
			{
				do 
				{
					PageList page = new PageList();
					String contentset_id = cursor.getString(cursor.getColumnIndex(ContentSetId));
					page.setContentsetid(contentset_id);

					pagelist.add(page);
				} while (cursor.moveToNext());


			}
		}
		catch(Exception e)
		{

		}

		return pagelist;
	}

	/**
	 * Stores the page names of a content set, ordered by orderno, as a JSON array
	 * in the "contentsets" preferences under the content set id
	 * @param con_id content set id
	 */
	public List<PageList> getperticularcontentsetpages(String con_id)
	{
		// Results go to the private "contentsets" preferences file, keyed by the content set id.
		SharedPreferences sharedPreferences = context.getSharedPreferences("contentsets", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		List<PageList> pagelist = new ArrayList<PageList>();
		ArrayList<String> con_allpages = new ArrayList<String>();
		// orderno is stored as text, so the sort is textual: orders "1", "10", "2" come back in
		// that sequence, not numerically.
		String selectQuery = "select pagename from "
				+Pages                                                                 
				+ " where contentsetid=?" +
				" order by orderno asc";

		SQLiteDatabase db = DBHelper.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(con_id)});

		try
		{

			if(cursor.moveToFirst())
			{						

				do 
				{

					String page_name =cursor.getString(cursor.getColumnIndex(Pagename));
					con_allpages.add(page_name);
					// The array is rebuilt from every name read so far on each row and written
					// under con_id each time. After rows A and B, the stored value is ["A","B"] in
					// orderno order.
					JSONArray jsonArr = new JSONArray();
					for (int i = 0; i < con_allpages.size(); i++)
					{
						jsonArr.put(con_allpages.get(i));

					}

					if(!con_allpages.isEmpty())
					{
						editor.putString(con_id,jsonArr.toString()); 
					}
					else
					{		
						editor.putString(con_id,null); 
					}
					// apply queues an asynchronous write once per row; the last write holds the
					// complete list. When no rows match, nothing is written and any earlier value
					// for con_id remains.
					editor.apply();
				} while (cursor.moveToNext());

			}
		}
		catch(Exception e)
		{

		}

		// No item is ever added to pagelist, so callers receive an empty list and must read the
		// page names from the preferences.
		return pagelist;

	}

	//*************************SYNCTIME DB ******************//
	public void insertsynctime( String current_time)
	{	
		// Appends one synctime row through the db field, so open() must have run.
		ContentValues initialValues = new ContentValues();			
		initialValues.put(CurrentSynctime,current_time);
		try
		{
			db.insert(Synctime, null, initialValues);
		}
		catch(Exception e)
		{

			e.printStackTrace();
		}


	}


	/**********insert data into ERSstatic Table *******************/
	public void insertersfeedback(String firstName, String surName,
			String email, String mobile, String feedback,
			String allowMeteorNotify, String allowSamsungNotify) 
	{
		// surName fills lastname and mobile fills phoneno; the two notify flags are stored as the
		// strings passed in.
		ContentValues initialValues = new ContentValues();
		initialValues.put(FirstName, firstName);
		initialValues.put(LastName, surName);
		initialValues.put(EmailId, email);
		initialValues.put(PhoneNo, mobile);		
		initialValues.put(Feddbacktext, feedback);			
		initialValues.put(AllowMeteor, allowMeteorNotify);			
		initialValues.put(AllowSamsung, allowSamsungNotify);			
		initialValues.put(Feddbacktext, feedback);			

		try
		{			
			db.insertOrThrow(ErsStaticform, null, initialValues);
			Toast.makeText(context, "Your information has been saved successfully. Please synch to send the form details to the cloud.", 5000).show();
		}
		catch(SQLiteConstraintException e)
		{	
			Toast.makeText(context, "Data already Exist", 2000).show();

		}

	}

	/**
	 * The parameter order differs from the column order: pagecontent comes before searchpagename
	 * here, while the table stores searchpagename first.
	 */
	public void insertpage(String pagename, String ishomepage,
			String contentsetname, String contentsetid, String orderid,
			String isstatic,String pagecontent, String searchpagename,
			String modifieddate, String pagefullpath) 

	{
		ContentValues initialValues = new ContentValues();
		initialValues.put(Pagename, pagename);
		initialValues.put(Ishomepage, ishomepage);
		initialValues.put(ContentSetName, contentsetname);
		initialValues.put(ContentSetId, contentsetid);
		initialValues.put(OrderId, orderid);
		initialValues.put(Staticfield, isstatic);
		initialValues.put(PageContent, pagecontent);
		initialValues.put(SearchPagename, searchpagename);
		initialValues.put(ModifiedDate, modifieddate);
		// The url column has no constant, so its name is written literally and must match the
		// "pageurl text" in Pagequrey.
		initialValues.put("pageurl", pagefullpath);
		try
		{
			db.insert(Pages, null, initialValues);
		}
		catch(Exception e)
		{

			e.printStackTrace();
		}
	}

	/**
	 * Same mapping as insertpage, but into matrixform1 with the column names ending in 1.
	 */
	public void insertpage1(String pagename, String ishomepage,
			String contentsetname, String contentsetid, String orderid,
			String isstatic,String pagecontent, String searchpagename,
			String modifieddate, String pagefullpath) 

	{
		ContentValues initialValues = new ContentValues();
		initialValues.put(Pagename1, pagename);
		initialValues.put(Ishomepage1, ishomepage);
		initialValues.put(ContentSetName1, contentsetname);
		initialValues.put(ContentSetId1, contentsetid);
		initialValues.put(OrderId1, orderid);
		initialValues.put(Staticfield1, isstatic);
		initialValues.put(PageContent1, pagecontent);
		initialValues.put(SearchPagename1, searchpagename);
		initialValues.put(ModifiedDate1, modifieddate);
		initialValues.put("pageurl1", pagefullpath);
		try
		{
			db.insert(Pages1, null, initialValues);
		}
		catch(Exception e)
		{

			e.printStackTrace();
		}
	}

	/**
	 *This method is used to insert Image data into DB 
	 */

	public void insertimagexmldata(String imagepagename, String imagename, String imagelink) 
	{
		// Adds one image row for a page; allImageData reads rows back by imagepagename.
		ContentValues initialValues = new ContentValues();
		initialValues.put(ImagePageName1, imagepagename);	
		initialValues.put(ImageLink1, imagename);
		initialValues.put(ImageName1, imagelink);
		try
		{
			db.insert(PageImage, null, initialValues);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}


	/**
	 * Index 2 is the imagename column, which insertimagexmldata fills with its imagelink argument,
	 * so setImageURL gets the link. Index 3 likewise returns the image name passed in.
	 */
	public List<ImagePageList> allImageData(String imagepagename)
	{
		List<ImagePageList> imageList = new ArrayList<ImagePageList>();
		String selectQuery = "SELECT * from "+PageImage+ " where imagepagename=?";
		SQLiteDatabase db = DBHelper.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(imagepagename)});
		try
		{
			if (cursor.moveToFirst()) 
			{
				do 
				{
					ImagePageList imagedata = new ImagePageList();
					imagedata.setImagepagename(cursor.getString(1));						
					imagedata.setImageURL(cursor.getString(2));
					imagedata.setImagename(cursor.getString(3));

					imageList.add(imagedata);
				} while (cursor.moveToNext());
			}
		}
		catch(Exception e)
		{

		}
		return imageList;
	}




	/**
	 * This method is used for search page getting pagename
	 */
	public List<SearchItem> getsearchpages(String search_text)
	{

		// Returns each distinct searchpagename whose pagename or pagecontent contains the text.
		List<SearchItem> searchlist= new ArrayList<SearchItem>();
		DBHelper.getWritableDatabase();
		SQLiteDatabase db = DBHelper.getReadableDatabase();
		String selectQuery = "SELECT DISTINCT searchpagename FROM matrixform where pagename like ? or pagecontent like ?" ;
		// The text is wrapped in % on both sides, so any % or _ inside it also acts as a wildcard.
		// SQLite's LIKE ignores case for ASCII letters by default.
		String pattern = "%"+search_text+"%";
		Cursor cursor = db.rawQuery(selectQuery, new String[]{pattern, pattern});

		try
		{
			if (cursor.moveToFirst()) 
			{
				do 
				{
					SearchItem search = new SearchItem();			
					String searchpagename = cursor.getString(cursor.getColumnIndex(SearchPagename));


					search.setSearchPagename(searchpagename);
					searchlist.add(search);
				} while (cursor.moveToNext());
			}
		}
		catch(Exception e)
		{

		}

		return searchlist;

	}
	/**
	 * Uses its own handle from the helper, so this works without open().
	 */
	public void insertbookmark( String bookmarSTR) 
	{
		ContentValues initialValues = new ContentValues();
		initialValues.put(BookmarkPageName, bookmarSTR);			
		SQLiteDatabase dbbookmark= DBHelper.getWritableDatabase();
		try
		{			
			// bookmarkpage has no unique constraint, so bookmarking the same page again adds
			// another row; getBookMarks hides such repeats with DISTINCT.
			dbbookmark.insertOrThrow(Bookmark, null, initialValues);
			Toast.makeText(context, "Bookmarked successfully", Toast.LENGTH_SHORT).show();
		}
		catch(SQLiteConstraintException e)
		{	
			Toast.makeText(context, "Data already Exist", 2000).show();

		}
	}


	public List<BookMarksItem> getBookMarks()
	{
		List<BookMarksItem> BookmarkList= new ArrayList<BookMarksItem>();
		// DISTINCT returns each bookmarked value once, however many rows hold it.
		String selectQuery = "SELECT DISTINCT bookmarkpage FROM "+Bookmark;
		SQLiteDatabase db = DBHelper.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		if(cursor.moveToFirst())
		{
			do 
			{
				BookMarksItem bookmarkdata = new BookMarksItem();			
				String bookmarkpage = cursor.getString(cursor.getColumnIndex(BookmarkPageName));

				bookmarkdata.setBookmarkpagename(bookmarkpage);
				BookmarkList.add(bookmarkdata);
			} while (cursor.moveToNext());
		}

		return BookmarkList;

	}

	/**
	 * Getting pagename from searchpagename in the pages table
	 * @param searchpagename
	 * @return the page name of the last matching row
	 */
	public String GetSearchResutPagename (String searchpagename)
	{
		// The loop keeps the pagename of the last matching row. When nothing matches, the method
		// returns whatever Result already held, which GetOnlinebookmarkpagename also writes.
		String selectQuery = "SELECT pagename from " +Pages+" where searchpagename=?";
		SQLiteDatabase db= DBHelper.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(searchpagename)});
		if (cursor.moveToFirst()) 
		{
			do 
			{  
				Result = cursor.getString(cursor.getColumnIndex(Pagename));	

			} while (cursor.moveToNext());
		}
		return Result;

	}
	public void DeleteBookmarks(String pagename)
	{
		SQLiteDatabase db= DBHelper.getWritableDatabase();
		// Removes every row with that bookmarkpage value, including online bookmarks whose stored
		// URL equals it.
		String deleteQuery = "DELETE FROM "+Bookmark+" where "+"bookmarkpage"+"=?";
		db.execSQL(deleteQuery, new Object[]{String.valueOf(pagename)});		
	}
	public void DeleteDocuments(String pageid)
	{
		SQLiteDatabase db= DBHelper.getWritableDatabase();
		// Removes all document rows for the page id in a single statement.
		String deleteQuery = "DELETE FROM "+Document+" where "+"pageid"+"=?";
		db.execSQL(deleteQuery, new Object[]{String.valueOf(pageid)});		

	}

	public  void insertonlinebookmark(String Page_url, String onlineBookmarkpagename)
	{
		ContentValues initialValues = new ContentValues();
		// The URL goes into bookmarkpage, so getBookMarks and DeleteBookmarks treat it like a page
		// name. The display name is what GetOnlinebookmarkpagename looks up.
		initialValues.put(BookmarkPageName, Page_url);	
		initialValues.put(OnlineBookmarkPageName, onlineBookmarkpagename);		
		SQLiteDatabase dbbookmark= DBHelper.getWritableDatabase();
		try
		{			
			// A constraint failure is caught silently, so the caller sees no toast and no error in
			// that case.
			dbbookmark.insertOrThrow(Bookmark, null, initialValues);
			Toast.makeText(context, "Bookmarked successfully", Toast.LENGTH_SHORT).show();
		}
		catch(SQLiteConstraintException e)
		{	

		}

	}
	public String GetOnlinebookmarkpagename(String onlinepagename)
	{

		// Maps a display name back to its stored URL. With several matches the last row wins; with
		// none, the shared Result from an earlier lookup is returned.
		String selectQuery = "SELECT bookmarkpage from " + Bookmark+ " where onlinebookmarkpage=?";
		SQLiteDatabase db= DBHelper.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(onlinepagename)});
		if (cursor.moveToFirst()) 
		{
			do 
			{  
				Result = cursor.getString(cursor.getColumnIndex("bookmarkpage"));	
			} while (cursor.moveToNext());
		}
		return Result;

	}

	public String CheckModifiedDate (String pagename)
	{
		// Keeps the modifieddate of the last matching row. With no match, the value from an
		// earlier call, or null, comes back.
		String selectQuery = "SELECT modifieddate from " +Pages+" where pagename=?";
		SQLiteDatabase db= DBHelper.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(pagename)});
		if (cursor.moveToFirst()) 
		{
			do 
			{  
				ModifiedResult = cursor.getString(cursor.getColumnIndex(ModifiedDate));	

			} while (cursor.moveToNext());
		}
		return ModifiedResult;

	}
	public void DeletePagenameRow(String pagename)
	{
		SQLiteDatabase db= DBHelper.getWritableDatabase();
		String deleteQuery = "DELETE FROM "+Pages+" where "+"pagename"+"=?";
		// Deletes only from matrixform; rows in matrixform1 and the page's documents and images
		// stay in place.
		db.execSQL(deleteQuery, new Object[]{String.valueOf(pagename)});

	}
	public ArrayList<String> GetPageNameByConSetID (String searchPagenameResult) {

		// Collects the content set id of every row with this searchpagename, keeping duplicates
		// and skipping "0". Rows "3", "0", "3" give ["3","3"].
		ArrayList <String> contentsetids = new ArrayList<String>();
		String Query="SELECT contentsetid FROM matrixform where searchpagename =?";
		Cursor cursor = DBHelper.getWritableDatabase().rawQuery(Query,new String[]{String.valueOf(searchPagenameResult)});

		if(cursor.moveToFirst())
		{
			do
			{  

				ContsetId =cursor.getString(cursor.getColumnIndex(ContentSetId));

				// Each matched row needs a non-null contentsetid, because calling equals on null
				// throws and nothing here catches it.
				if(!ContsetId.equals("0"))
				{
					contentsetids.add(ContsetId);	
				}
			}
			while(cursor.moveToNext());
		}
		return contentsetids;
	}


	public  void insertLocationdetails(String branches, String latLng,
			String address1, String address2, String address3,
			String address4, String address5, String brancheId
			) {

		// Every column takes the argument of the same position. Constraint failures on insert are
		// dropped without any notice.
		ContentValues initialValues = new ContentValues();
		initialValues.put(Branches, branches);
		initialValues.put(LatLng, latLng);
		initialValues.put(Address1, address1);
		initialValues.put(Address2, address2);
		initialValues.put(Address3, address3);
		initialValues.put(Address4, address4);
		initialValues.put(Address5, address5);
		initialValues.put(BranchID, brancheId);	
		try
		{			
			db.insertOrThrow(LocationDetails, null, initialValues);
		}
		catch(SQLiteConstraintException e)
		{	

		}


	}

	public List<LocationDetailsItem> Getlocationdetails()
	{
		List<LocationDetailsItem> locationdetsilsitem = new ArrayList<LocationDetailsItem>();
		// Returns one LocationDetailsItem per row in table order; mapping errors end the loop
		// quietly and leave a partial list.
		String selectQuery = "SELECT * FROM "+LocationDetails;
		SQLiteDatabase db = DBHelper.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		try
		{
			if (cursor.moveToFirst()) 
			{
				do 
				{
					LocationDetailsItem details = new LocationDetailsItem();
					details.setBranches(cursor.getString(1));
					details.setLatLong(cursor.getString(2));
					details.setAddress1(cursor.getString(3));
					details.setAddress2(cursor.getString(4));
					details.setAddress3(cursor.getString(5));
					details.setAddress4(cursor.getString(6));
					details.setAddress5(cursor.getString(7));
					details.setBranchId(cursor.getString(8));
					locationdetsilsitem.add(details);
				} while (cursor.moveToNext());
			}
		}
		catch(Exception e)
		{

		}
		return locationdetsilsitem;
	}

	public void insertbranchlocalcontact (String contactName, String designation,String email,
			String phone, String branchid)
	{
		// Links the contact to its branch through b_branchid, which GetBranchLocalContact filters
		// on.
		ContentValues initialValues = new ContentValues();
		initialValues.put(Contactname, contactName);
		initialValues.put(Designation, designation);
		initialValues.put(Email, email);
		initialValues.put(Phone, phone);
		initialValues.put(B_BranchID, branchid);
		try
		{			
			db.insertOrThrow(BranchLocalContact, null, initialValues);
		}
		catch(SQLiteConstraintException e)
		{	

		}

	}

	public List<BranchLocalContact> GetBranchLocalContact(String BranchId)
	{
		List<BranchLocalContact> branchlocationdetsilsitem = new ArrayList<BranchLocalContact>();
		// Matches b_branchid exactly as text, so the branch id must be given in the same form it
		// was stored in.
		String   selectQuery = "SELECT * FROM "+BranchLocalContact+" where b_branchid=?";
		SQLiteDatabase db = DBHelper.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(BranchId)});
		try
		{
			if (cursor.moveToFirst()) 
			{
				do 
				{
					BranchLocalContact details = new BranchLocalContact();
					details.setContactName(cursor.getString(1));
					details.setDesignation(cursor.getString(2));
					details.setEmail(cursor.getString(3));
					details.setPhone(cursor.getString(4));
					details.setB_BranchId(cursor.getString(5));
					branchlocationdetsilsitem.add(details);
				} while (cursor.moveToNext());
			}
		}	catch(Exception e)
		{

		}
		return branchlocationdetsilsitem;
	}


}
