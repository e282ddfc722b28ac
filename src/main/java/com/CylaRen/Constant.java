/*
 * Static helpers used across the app: fixed configuration strings, a check for a connected
 * network, and save/get pairs for string values in the private SharedPreferences file "Memory". It
 * also has two helpers that look up or delete a bookmark by page name in a list of BookMarksItem.
 * The delete helper works through the static DBAdapter field, which it opens and closes around
 * each delete.
 */
package com.CylaRen;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.CylaRen.GetterandSetterMethod.BookMarksItem;

import java.util.List;

public class Constant {

	public static final String appname = "CylaRen";
	private static Context Context;
	/**
	 * Reassigned to a new adapter for each match in DeleteBookmarkWithName. It is open only during
	 * that delete.
	 */
	static DBAdapter db;
	public static String BaseURL="http://sync.example/ERSOnlineSync.aspx?ul=";

	public static String SiteUrl="https://handbook.example/sites/MHB/InfoApps";

	public static String UserName="appuser@handbook.example";
	
	public static String Password="YOUR_PASSWORD";
	
	/**
	 * The key constants from here on all name entries inside the same preferences file, PREF_NAME.
	 */
	private static String SEARCHTXT = "searchtxt";

	private static String APPID = "AppID";

	private static String GCMAPPID = "GcmAppID";
	
	private static String PREF_NAME = "Memory";
	
	public static String version="MandateHandbook Version V.1.0.20140425";
	
	private static String CSSMODIFIEDDATE = "cssmodifiedate";

	private static String PUSHNOTIFICATION = "pushnotification";
	

	/**
	 * Returns true if any network whose type name is "WIFI" or "MOBILE" (case ignored) is
	 * connected. Networks of any other type do not count.
	 */
	public static boolean isOnline(Context ctx) {

		boolean haveConnectedWifi = false;
		boolean haveConnectedMobile = false;
		ConnectivityManager cm = (ConnectivityManager) ctx
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo[] netInfo = cm.getAllNetworkInfo();
		for (NetworkInfo ni : netInfo) {
			if (ni.getTypeName().equalsIgnoreCase("WIFI"))
				if (ni.isConnected())
					haveConnectedWifi = true;

			if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
				if (ni.isConnected())
					haveConnectedMobile = true;

		}
		if (haveConnectedWifi || haveConnectedMobile) {
			return true;
		}

		return false;
	}

	/**
	 * commit() writes synchronously and returns whether the write succeeded; each save helper
	 * below returns that result.
	 */
	public static boolean savecssmodifieddate(String modifieddate, Context context) {
		final SharedPreferences.Editor editor = context
				.getSharedPreferences(PREF_NAME, context.MODE_PRIVATE).edit();
		editor.putString(CSSMODIFIEDDATE, modifieddate);
		return editor.commit();
	}

	/**
	 * Each getter returns null when its key has never been saved.
	 */
	public static String getcssmodifieddate(Context context) {
		final SharedPreferences savedSession = context.getSharedPreferences(
				PREF_NAME, context.MODE_PRIVATE);
		return savedSession.getString(CSSMODIFIEDDATE, null);
	}
	
	public static boolean saveappid(String appid, Context context) {
		final SharedPreferences.Editor editor = context
				.getSharedPreferences(PREF_NAME, context.MODE_PRIVATE).edit();
		editor.putString(APPID, appid);
		return editor.commit();
	}

	public static String getappid(Context context) {
		final SharedPreferences savedSession = context.getSharedPreferences(
				PREF_NAME, context.MODE_PRIVATE);
		return savedSession.getString(APPID, null);
	}

	public static boolean savesearchtxt(String searchtxt, Context context) {
		final SharedPreferences.Editor editor = context
				.getSharedPreferences(PREF_NAME, context.MODE_PRIVATE).edit();
		editor.putString(SEARCHTXT, searchtxt);
		return editor.commit();
	}

	public static String getsearchtxt(Context context) {
		final SharedPreferences savedSession = context.getSharedPreferences(
				PREF_NAME, context.MODE_PRIVATE);
		return savedSession.getString(SEARCHTXT, null);
	}

	/**
	 * Matches bookmarkpagename exactly, case included. An empty list gives false.
	 */
	public static boolean containsBookmarkWithName(
			List<BookMarksItem> bookmarkList, String pickName) {
		System.out.println("Pickname : " + pickName);
		for (BookMarksItem p : bookmarkList) {
			if (p.bookmarkpagename.equals(pickName))
				return true;
		}

		return false;
	}

	/**
	 * Deletes by name through a new DBAdapter for each matching entry, closed after the delete.
	 * Returns false whether or not anything matched.
	 */
	public static boolean DeleteBookmarkWithName(
			List<BookMarksItem> bookmarkList, String pickName, Context context) {
		System.out.println("Pickname : " + pickName);
		for (BookMarksItem p : bookmarkList) {
			if (p.bookmarkpagename.equals(pickName)) {
				// If the list holds the same name more than once, each match runs its own delete
				// of that name.
				db = new DBAdapter(context);
				db.open();
				db.DeleteBookmarks(pickName);
				db.close();
			}
		}

		return false;
	}


	/**
	 * The push id is kept in the same preferences file, under its own key.
	 */
	public static boolean savegcmid(String gcmid, Context context) {
		final SharedPreferences.Editor editor = context
				.getSharedPreferences(PREF_NAME, context.MODE_PRIVATE).edit();
		editor.putString(GCMAPPID, gcmid);
		return editor.commit();
	}
	

	public static String getgcmid(Context context) {
		final SharedPreferences savedSession = context.getSharedPreferences(
				PREF_NAME, context.MODE_PRIVATE);
		return savedSession.getString(GCMAPPID, null);
	}
	
}
