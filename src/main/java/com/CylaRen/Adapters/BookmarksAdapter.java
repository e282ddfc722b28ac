/*
 * Shows bookmark rows, each with a cleaned-up display name and a delete checkbox. Checked rows are
 * tracked by position in checkBoxState and by raw name in the static BookmarksDelete list, which
 * other code can read. Tapping a row clears that row's selection and routes on its raw name. Names
 * containing "OutHandler.ashx" open the online view if a network is connected. Names starting with
 * "CS" open the content-set index with the number from their "CSnn_" prefix. One fixed page opens
 * StaticForm, and any other name opens BookMarkView if its file exists in the app folder.
 */
package com.CylaRen.Adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.CylaRen.Activity.BookMarkView;
import com.CylaRen.Activity.BookmarkIndexViewContentset;
import com.CylaRen.Activity.OnlineBookMarkView;
import com.CylaRen.DBAdapter;
import com.CylaRen.GetterandSetterMethod.BookMarksItem;
import com.CylaRen.R;
import com.CylaRen.StaticForm;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BookmarksAdapter extends ArrayAdapter<BookMarksItem> {

	Activity context;
	/**
	 * Static, so it is shared across adapter instances and outlives them. It holds raw bookmark
	 * names, not display names.
	 */
	public static ArrayList<String> BookmarksDelete = new ArrayList<String>();
	List<BookMarksItem> bookmarks;
	/**
	 * These are per-call scratch fields. Pagenamereplace keeps the name from the most recent
	 * getView call, and the CS branch of the row click rewrites it.
	 */
	private String pagenamereplace, SearchPagenameTxt, Pagenamereplace;
	private DBAdapter db;
	private boolean[] checkBoxState;
	File root = Environment.getExternalStorageDirectory();
	private boolean fileresult;
	private boolean wifi;

	public BookmarksAdapter(Activity context, List<BookMarksItem> bookmarks) {
		super(context, R.layout.list_item, bookmarks);
		this.context = context;
		this.bookmarks = bookmarks;
		// Sized once here and indexed by position, so the list must not grow after construction.
		checkBoxState = new boolean[bookmarks.size()];
	}

	@Override
	public int getCount() {
		return bookmarks.size();
	}

	@Override
	public BookMarksItem getItem(int position) {
		return bookmarks.get(position);
	}

	

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = context.getLayoutInflater();
		ViewHolder holder;
		// Recycled rows reuse their holder to skip repeated findViewById calls.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.bookmarkitem, null);
			holder = new ViewHolder();
			holder.bookmarkpagename = (TextView) convertView
					.findViewById(R.id.bookmarkpagename);
			holder.Deletechk = (CheckBox) convertView
					.findViewById(R.id.deletechk);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final BookMarksItem bookmark = getItem(position);
		pagenamereplace = bookmark.getBookmarkpagename();

		// A recycled checkbox still shows the previous row's state, so the state is restored from
		// the array.
		holder.Deletechk.setChecked(checkBoxState[position]);
		final ViewHolder holder1 = holder;
		// The listener is replaced on every bind so it captures this row's position and bookmark.
		holder.Deletechk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (((CheckBox) v).isChecked()) {
					checkBoxState[position] = true;
					BookmarksDelete.add(bookmark.getBookmarkpagename());
				} else {
					checkBoxState[position] = false;
					BookmarksDelete.remove(bookmark.getBookmarkpagename());
				}

			}

		});

		System.out.println("pagenamereplace : " + pagenamereplace);
		// For a null, "null" or empty name the label is cleared, so a recycled row keeps no old name.
		if (pagenamereplace != null
				&& !pagenamereplace.equalsIgnoreCase("null")
				&& !pagenamereplace.equalsIgnoreCase("")) {

			Pagenamereplace = pagenamereplace;
			System.out.println("Pagenamereplace : " + Pagenamereplace);
			// The tokenizer skips empty tokens, so val ends as the last non-empty piece. For
			// example, "a?x=1&p=Intro" yields "a?x", "1&p" and "Intro", so the label becomes
			// "Intro".
			if (Pagenamereplace.contains("OutHandler.ashx")) {
				// Online bookmarks: the page name is the last "=" separated token
				StringTokenizer st = new StringTokenizer(Pagenamereplace,
						"=");
				String val = null;
				while (st.hasMoreElements()) {
					val = st.nextToken();
					System.out.println("Book_val : " + val);
				}
				pagenamereplace = val;

			} else {

				if (Pagenamereplace.startsWith("CS")) {

					String line = Pagenamereplace;
					// Matches "CS", two or three digits, then an underscore. For example,
					// "CS12_Intro.html" loses "CS12_" and becomes "Intro.html".
					String pattern = "CS[0-9]{2,3}_";

					// Create a Pattern object
					Pattern r = Pattern.compile(pattern);

					// Now create matcher object.
					Matcher m = r.matcher(line);

					if (m.find()) {
						System.out.println("Found value: " + m.group(0));

						Pagenamereplace = Pagenamereplace.replace(
								m.group(0), "");
						System.out.println("Pagenamereplace : "
								+ Pagenamereplace);
					}

					pagenamereplace = Pagenamereplace;
					System.out.println("pagenamereplace : "
							+ pagenamereplace);

				} else {

					pagenamereplace = Pagenamereplace;
					System.out.println("pagenamereplace : "
							+ pagenamereplace);
				}

			}

			// Each branch ends here. For example, "STF_My-Page_One%20A.html" becomes
			// "My-Page_One%20A", and then "My Page One A".
			pagenamereplace = pagenamereplace.replace("STF_", "");
			pagenamereplace = pagenamereplace.replace(".html", "");
			pagenamereplace = pagenamereplace.replace("-", " ");
			pagenamereplace = pagenamereplace.replace("_", " ");
			pagenamereplace = pagenamereplace.replace("%20", " ");

			holder.bookmarkpagename.setText(pagenamereplace);
		} else {
			holder.bookmarkpagename.setText("");
		}

		convertView.setOnClickListener(new View.OnClickListener() {
			private String conId;

			@Override
			public void onClick(final View v) {
				// Opening a row cancels any pending delete selection for it, in both the checkbox
				// and the shared list.
				holder1.Deletechk.setChecked(false);
				if (checkBoxState[position]) {
					checkBoxState[position] = false;
					BookmarksDelete.remove(bookmark.getBookmarkpagename());
				}
				System.out.println("OnlineBookmarklist : "
						+ bookmark.getBookmarkpagename());
				// Routing uses the raw stored name, not the cleaned label shown in the row.
				if (bookmark.getBookmarkpagename().contains("OutHandler.ashx")) {
					wifi = haveNetworkConnection();

					if (wifi) {

						Intent intent = new Intent(context,
								OnlineBookMarkView.class);
						intent.putExtra("pagename", bookmark.getBookmarkpagename());
						context.startActivity(intent);
						context.overridePendingTransition(R.anim.fade,
								R.anim.slide_up);
					} else {
						Toast.makeText(context,
								"No Internet Connections Available", 1000)
								.show();
					}
				} else {

					if (bookmark.getBookmarkpagename().startsWith("CS")) {
						String line = bookmark.getBookmarkpagename();
						String pattern = "CS[0-9]{2,3}_";

						// Create a Pattern object
						Pattern r = Pattern.compile(pattern);

						// Now create matcher object.
						Matcher m = r.matcher(line);

						// For "CS105_Intro.html", m.group(0) is "CS105_", so conId becomes "105".
						if (m.find()) {
							System.out.println("Found value: " + m.group(0));
							conId=m.group(0);
							conId = conId.replace("CS","");
							conId = conId.replace("_","");
							

							// The stripped name goes only into the adapter field, and the intent
							// below still carries the raw name.
							Pagenamereplace = Pagenamereplace.replace(
									m.group(0), "");
							
							
							System.out.println("conId : " + conId);
							System.out.println("Pagenamereplace : "
									+ Pagenamereplace);
						}
						Intent intent = new Intent(context,
								BookmarkIndexViewContentset.class);
						intent.putExtra("contentsetid", conId);
						intent.putExtra("pagename", bookmark.getBookmarkpagename());
						context.startActivity(intent);
						context.overridePendingTransition(R.anim.fade,
								R.anim.slide_up);

					} else {

						if (bookmark.getBookmarkpagename().equals(
								"STF_CamdenCrawlIndex.html")) {
							// This page opens StaticForm with no extras, and only when its file is
							// present.
							boolean filecheckresult = checkfiles("STF_CamdenCrawlIndex.html");
							System.out.println("filecheckresult :"
									+ filecheckresult);
							if (filecheckresult == true) {

								Intent intent = new Intent(context,
										StaticForm.class);
								context.startActivity(intent);
								context.overridePendingTransition(R.anim.fade,
										R.anim.slide_up);
							} else {
								Toast.makeText(context,
										"This page is not available", 1000)
										.show();
							}

						} else {
							// BookMarkView gets the raw name, which must exist as a file in the
							// app folder.
							boolean filecheckresult = checkfiles(bookmark.getBookmarkpagename());
							System.out.println("filecheckresult :"
									+ filecheckresult);
							if (filecheckresult == true) {

								Intent intent = new Intent(context,
										BookMarkView.class);
								intent.putExtra("pagename", bookmark.getBookmarkpagename());
								context.startActivity(intent);
								context.overridePendingTransition(R.anim.fade,
										R.anim.slide_up);
							} else {
								Toast.makeText(context,
										"This page is not available", 1000)
										.show();
							}
						}
					}

				}
			}
		});

		return convertView;
	}

	private class ViewHolder {

		TextView bookmarkpagename;
		CheckBox Deletechk;

	}

	/**
	 * Returns true on the first exact, case-sensitive name match in the folder. It returns false
	 * when the folder cannot be listed.
	 */
	private boolean checkfiles(String pagename) {

		System.out.println("robinconpage" + pagename);

		File f1 = new File(root
				+ "/Android/data/com.CylaRen/CylaRen/");
		File[] files = f1.listFiles();
		System.out.println(files);

		if (files != null) {
			for (File file : files) {
				System.out.println(file.getName());
				if (pagename.equals(file.getName())) {
					System.out.println("equl");
					fileresult = true;
					return fileresult;
				}
			}
		}

		return false;

	}

	/**
	 * Counts a connection when any network whose type name is "WIFI" or "MOBILE", ignoring case,
	 * reports isConnected. Other network types never count.
	 */
	private boolean haveNetworkConnection() {
		boolean haveConnectedWifi = false;
		boolean haveConnectedMobile = false;

		ConnectivityManager cm = (ConnectivityManager) context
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
		return haveConnectedWifi || haveConnectedMobile;
	}

}
