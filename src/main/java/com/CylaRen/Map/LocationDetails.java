/*
 * Downloads branch map data as a JSON array from a web service on a background thread and stores
 * each branch and its local contacts in the local database through DBAdapter.
 * downloadLocationDetails opens the database before starting the task, the background work inserts
 * the rows, and onPostExecute closes the database afterwards. Parsed values pass through the
 * instance fields, which are overwritten for each branch and contact.
 */
package com.CylaRen.Map;

import android.content.Context;
import android.os.AsyncTask;

import com.CylaRen.DBAdapter;
import com.CylaRen.GetterandSetterMethod.LocationDetailsItem;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LocationDetails {

	private JSONObject jo;
	String url;
	private String Branches,Latitude,Longitude,Address1,Address2, Address3,Address4,Address5;
	private String ContactName,Designation,Email,Phone,BrancheId,B_BranchId;
	DBAdapter db;
	Context context;
	List<LocationDetailsItem> locationdetaislitem;
	LocationDetails locationdetails;
	
	
	public LocationDetails(Context contexts) {
		context=contexts;

	}
	/**
	 * Opens the database and starts the task, then returns at once, before anything is downloaded
	 * or stored.
	 */
	public void downloadLocationDetails() {
		db = new DBAdapter(context);
		db.open();
		locationdetaislitem = new ArrayList<LocationDetailsItem>();
		new ReadJsondata().execute();
	}
	private class ReadJsondata extends AsyncTask<String, Void, String> 
	{


		@Override
		protected String doInBackground(String... theUrl) 

		{			
			try
			{
				// Create a URL for the desired page					
				URL url = new URL("http://branchservice.example/BranchService.svc/GetBranchMapInfo");

				//open a url connection
				URLConnection  connection = url.openConnection();

				//get response from server
				BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
				// Lines are joined with no separator because readLine strips line endings; JSON
				// parsing does not need them.
				String jsonText = "";
				String line;

				//Read all lines
				while ((line = reader.readLine()) != null) 
					jsonText += line;
				reader.close();

				//Print output
				System.out.println("Parsing Output :" + jsonText.toString());



				JSONArray jArray = new JSONArray(jsonText);	

				for(int i=0;i<jArray.length();i++)
				{

					JSONObject jo = jArray.getJSONObject(i);
					BrancheId = jo.getString("BranchId");
					Branches= jo.getString("Branches");
					Latitude = jo.getString("Latitude");
					Longitude= jo.getString("Longitude");

					// Latitude and longitude are stored together as one comma-joined string, so
					// 12.97 and 77.59 give "12.97,77.59".
					String LatLng=Latitude+","+Longitude;
					System.out.println("LatLong : "+LatLng.toString());
					JSONObject detailsobject=jo.getJSONObject("BranchMapDetailInfo");
					Address1= detailsobject.getString("Address1");
					Address2= detailsobject.getString("Address2");
					Address3 =detailsobject.getString("Address3");
					Address4 =detailsobject.getString("Address4");
					Address5= detailsobject.getString("Address5");
					JSONArray localcontactarray;
					localcontactarray = jo.getJSONArray("BranchLocalContacts");

					// A branch's contacts are inserted before its own row, and each contact takes
					// the BranchId from its own JSON object, not from the outer branch.
					for(int j=0;j<localcontactarray.length();j++)
					{
						JSONObject jsoncontact=localcontactarray.getJSONObject(j);
						ContactName=jsoncontact.getString("ContactName");
						Designation =jsoncontact.getString("Designation");
						Email =jsoncontact.getString("Email");
						Phone =jsoncontact.getString("Phone");
						B_BranchId= jsoncontact.getString("BranchId");

						db.insertbranchlocalcontact(ContactName,Designation,Email,Phone,B_BranchId);
					}
					db.insertLocationdetails(Branches,LatLng,Address1,Address2,Address3,Address4,Address5,BrancheId);
				}
			}
			catch(Exception e)
			{
				// Any network, read or JSON error stops the loop at that point, and rows already
				// inserted for earlier branches stay in the database.
				System.out.println("Location Details :" + e.toString());
			}
			// The result is always null, and onPostExecute ignores it.
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			// Runs on the main thread after doInBackground finishes, including after a caught
			// error, so the database opened in downloadLocationDetails is closed once per
			// download.
			db.close();
		}

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected void onProgressUpdate(Void... values) {
		}
	}
}
