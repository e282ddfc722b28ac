/*
 * Shows one WebView page per ViewPager position, loading each from a list of URLs, and decides
 * what happens when the user follows a link inside a page. instantiateItem inflates a layout,
 * configures its WebView and loads the URL for that position. Its client cancels every navigation
 * and routes it by the last path segment of the URL. Depending on that segment, the link opens
 * another activity, a popup dialog with its own WebView, the dialer, or a YouTube load, or it
 * reloads the current page. Several fields, such as mainContent, Pagename, spliturl and Title, are
 * rewritten on each page creation or link click, so they only hold the latest value.
 */
package com.CylaRen;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ViewPagerAdapter extends PagerAdapter {
	private final Context context;
	Activity activity;
	public static ArrayList<String> files = new ArrayList<String>();
	/**
	 * Reassigned on every instantiateItem call, so it refers to the WebView of the most recently
	 * created page, not necessarily the visible one.
	 */
	WebView mainContent;
	private ProgressBar progressbar;
	String contentset_id;
	String contentsetpage;
	private String Title;
	private Dialog dialogbox;
	String PageURL;
	String OuthandlerURL;
	String contentset_weburl;
	String gouurl;
	boolean result;
	private WebSettings webSettings;
	/**
	 * Set to true by checkfiles when a match is found and never reset there.
	 */
	boolean fileresult;
	/**
	 * Only four titles exist, so getTitle throws for any position above 3 even when pages holds
	 * more entries.
	 */
	private static String[] titles = { "Profile", "Friends", "Statistics",
			"Test" };
	String Web_url;
	String spliturl = "";
	File root = Environment.getExternalStorageDirectory();
	String filepath = "file://" + root
			+ "/Android/data/com.CylaRen/CylaRen/CS";
	/**
	 * Base folder for locally stored pages, used as the prefix when popup pages are loaded into a
	 * dialog WebView.
	 */
	String filepathPOP = "file://" + root
			+ "/Android/data/com.CylaRen/CylaRen/";
	/**
	 * Used as a regular expression in replaceAll to strip the local folder from a content set URL.
	 */
	String Csfilepath = "file:///" + root
			+ "/Android/data/com.CylaRen/CylaRen/CS";

	String Pagename;

	public String getTitle(int position) {
		return titles[position];
	}

	ArrayList<String> pages = new ArrayList<String>();

	/**
	 * Counts the caller's list directly, because the constructor keeps that list rather than a
	 * copy.
	 */
	@Override
	public int getCount() {
		return pages.size();
	}

	/**
	 * The activity argument is not stored; instantiateItem sets the activity field instead by
	 * casting context.
	 */
	public ViewPagerAdapter(Context context, ArrayList<String> allpagenames,
			String contentse_id, Activity activity) {
		this.context = context;
		pages = allpagenames;
		this.contentset_id = contentse_id;
	}

	/**
	 * Builds one page: inflate, configure the WebView, install a chrome client, start loading
	 * pages.get(position), attach to the pager, and then install the link-routing client. Returns
	 * the layout itself, which isViewFromObject and destroyItem use as the page key.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public Object instantiateItem(ViewGroup pager, final int position) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final ViewGroup layout = (ViewGroup) inflater.inflate(
				R.layout.webprofile, null);
		mainContent = (WebView) layout.findViewById(R.id.webview);
		HideProgressBar(layout);

		// The getter and setter for this setting only exist from API 16, hence the version check.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			mainContent.getSettings().setAllowUniversalAccessFromFileURLs(false);
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			mainContent.getSettings().setBuiltInZoomControls(false);
			mainContent.getSettings().setDisplayZoomControls(false);
		}
		// Requires the adapter to be built with an Activity as its context; any other Context
		// throws ClassCastException here.
		this.activity = (Activity) context;
		this.webSettings = mainContent.getSettings();
		mainContent.getSettings().setJavaScriptEnabled(true);

		mainContent.getSettings().setRenderPriority(
				WebSettings.RenderPriority.HIGH);
		mainContent.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		// 12582912 bytes is 12 × 1024 × 1024, a 12 MiB cache limit.
		mainContent.getSettings().setAppCacheMaxSize(12582912);
		mainContent.getSettings().setLoadWithOverviewMode(true);
		mainContent.getSettings().setUseWideViewPort(true);
		 mainContent.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
		this.webSettings.setDomStorageEnabled(true);
		// Sends a mobile Safari user agent, so servers answer with their mobile markup.
		mainContent
				.getSettings()
				.setUserAgentString(
						"Mozilla/5.0 (iPhone; U; CPU like Mac OS X; en) AppleWebKit/420+ (KHTML, like Gecko) Version/3.0 Mobile/1A543a Safari/419.3");
		// onDown returns false, so single taps are not consumed; onDoubleTap returns true, so only
		// double taps are reported as handled.
		final GestureDetector gestureDetector = new GestureDetector(
				new GestureDetector.SimpleOnGestureListener() {
					public boolean onDoubleTap(MotionEvent e) {
						result = false;
						Log.d("**APP**", "Double Tap event");
						return true;
					}

					public boolean onDown(MotionEvent e) {
						return false;
					}
				});

		// When the detector reports the event as handled, returning true keeps it from the
		// WebView, which therefore does not react to double taps.
		mainContent.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				return gestureDetector.onTouchEvent(event);
			}
		});

		// A plain client is set before the first load; it is replaced by the routing client below
		// before any link can be clicked.
		mainContent.setWebViewClient(new WebViewClient());

		mainContent.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int progress) {
				activity.setProgress(progress * 1000);
				super.onProgressChanged(view, progress);

			}

			// Replaces the browser alert with a dialog that can't be cancelled; the page's script
			// stays blocked until OK calls confirm(), and returning true tells the WebView the
			// alert was handled.
			@Override
			public boolean onJsAlert(WebView view, String url, String message,
									 final JsResult result) {
				AlertDialog alertDialog = new AlertDialog.Builder(context)
						.setTitle("CylaRen").setIcon(R.drawable.logo).setMessage(message)
						.setPositiveButton(android.R.string.ok,
								new DialogInterface.OnClickListener() {

									public void onClick(DialogInterface dialog,
														int which) {
										result.confirm();
									}
								}).setCancelable(false).create();

				alertDialog.show();

				return true;
			}

		});
		mainContent.loadUrl(pages.get(position));
		// Index 0 puts the new page first among the pager's children; the ViewPager positions it
		// itself.
		pager.addView(layout, 0);
		// Replaces the plain client set earlier, so all later link clicks go through
		// shouldOverrideUrlLoading below.
		mainContent.setWebViewClient(new WebViewClient() {

			private final int PAGE_REDIRECTED = 0;
			private String clickedurl;

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				System.out.println("View Pages URL : " + url.toString());

			}

			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}

			// Always returns true, so the WebView never follows a link itself. Branches are tried
			// in order: OutHandler.ashx URLs, CS names without CSPUI, PUI names, CSPUI names, tel:
			// links, YouTube URLs, then names not found locally, and finally names found locally.
			// Order matters because CSPUI names also start with CS and are excluded from the CS
			// branch.
			@Override
			public boolean shouldOverrideUrlLoading(WebView wView, String url) {
				boolean wifi = Constant.isOnline(activity);

				clickedurl = url;
				PageURL = url;
				System.out.println("View Pages overide URL : " + url);
				String val1 = null, key1 = null;
				// Example: a URL ending in /CylaRen/CS12_Intro.html yields the segment
				// CS12_Intro.html; a tel:123 link has no slash, so the whole URL becomes the
				// segment.
				String[] urlparts = url.split("/");
				// the last path segment is the page name
				for (int i = 0; i < urlparts.length; i++) {
					spliturl = urlparts[i];
				}
				// Decodes only the encoded space, so the name matches file names on disk that
				// contain spaces.
				Pagename = spliturl.replaceAll("%20", " ");
				// Evaluated for every link, though only the last two branches use the result.
				boolean filecheckresult = checkfiles(Pagename);
				System.out.println("filecheckresutl" + filecheckresult);
				// Handler URLs open Dsection only when online; offline, a toast is shown and the
				// current page is reloaded.
				if (url.contains("OutHandler.ashx")) {
					wifi = Constant.isOnline(activity);
					System.out.println("WIFI" + wifi);
					if (wifi) {
						Intent intent = new Intent(context, Dsection.class);
						intent.putExtra("pagename", url);
						context.startActivity(intent);
					} else {

						Toast toast = Toast.makeText(activity,
								"Please turn on your network connection", 3000);
						toast.show();
						// Reloads the history entry at the current index, so the page stays on
						// what was showing before the click.
						WebBackForwardList mWebBackForwardList = wView
								.copyBackForwardList();
						String historyUrl = mWebBackForwardList
								.getItemAtIndex(
										mWebBackForwardList.getCurrentIndex())
								.getUrl();
						wView.loadUrl(historyUrl);

					}
				}

				else if (Pagename.startsWith("CS") && !Pagename.startsWith("CSPUI")) {
					System.out.println("pagenamecon" + Pagename);

					String[] urlparts1 = url.split("_");
					for (int i = 0; i < urlparts1.length; i++) {
						spliturl = urlparts1[0];
					}
					// Stripping the Csfilepath pattern leaves 12 in that example, but only when
					// the pattern matches the URL's prefix.
					String con_id = spliturl.replaceAll(Csfilepath, "");

					System.out.println("con_id" + con_id);
					System.out.println("contentsetid" + con_id);
					Intent intent = new Intent(context, ViewContentset.class);
					intent.putExtra("contentsetid", con_id);
					context.startActivity(intent);
					// The transition must follow startActivity to apply to that launch.
					activity.overridePendingTransition(R.anim.fade,
							R.anim.slide_up);
					WebBackForwardList mWebBackForwardList = wView
							.copyBackForwardList();
					String historyUrl = mWebBackForwardList.getItemAtIndex(
							mWebBackForwardList.getCurrentIndex()).getUrl();
					wView.loadUrl(historyUrl);

				}

				else if (Pagename.startsWith("CS") && !Pagename.startsWith("CSPUI")) {

					System.out.println("AM :" + "Second");
					StringTokenizer st1 = new StringTokenizer(Pagename, "_");
					while (st1.hasMoreElements()) {
						key1 = st1.nextToken();
						val1 = st1.nextToken();
					}
					System.out.println("key1: " + key1);
					System.out.println("val1 :" + val1);
					String con_id = key1.substring(2);

					System.out.println("contentsetid" + con_id);
					Intent intent = new Intent(context.getApplicationContext(),
							ViewContentset.class);
					intent.putExtra("contentsetid", con_id);
					context.startActivity(intent);
					activity.overridePendingTransition(R.anim.fade,
							R.anim.slide_up);

				}

				else if(Pagename.startsWith("PUI"))
				{
					// Keeps the unmodified name for loading the file, because Pagename is stripped
					// of its prefix below.
					final String loadpagename=Pagename;
					dialogbox = new Dialog(context, R.style.Theme_Dialog);
					dialogbox.setContentView(R.layout.alertdialogwebview);
					if(Pagename.startsWith("PUI"))
					{
						String line = Pagename;
						// Example: PUI123_Burn_Care.html loses PUI123_, leaving Burn_Care.html;
						// two to six digits are accepted.
						String pattern = "PUI[0-9]{2,6}_";
						Pattern r = Pattern.compile(pattern);
						Matcher m = r.matcher(line);
						if (m.find( )) {
							System.out.println("Found value: " + m.group(0) );
							Pagename =	Pagename.replace(m.group(0) , "");
						}
							
						Title=Pagename;
						
					}
					
					// Continuing the example, the title becomes Burn Care and is shown after a
					// fixed prefix.
					Title=Title.replace(".html","");
					Title=Title.replace("_"," ");
					// Not cancellable, so the close image is the only way to dismiss this popup.
					dialogbox.setCancelable(false);
					TextView Titlename = (TextView) dialogbox
							.findViewById(R.id.titlepagename);
					Titlename.setText( "PHECC - "+Title);

					final ImageView dialogcloseButton = (ImageView) dialogbox
							.findViewById(R.id.alertclosebtn);
					final WebView alertwebview = (WebView) dialogbox
							.findViewById(R.id.webview);
					alertwebview.getSettings().setBuiltInZoomControls(true);
					alertwebview.getSettings().setDisplayZoomControls(true);
					final WebSettings settings1 = alertwebview.getSettings();
					settings1.setRenderPriority(WebSettings.RenderPriority.HIGH);
					settings1.setDomStorageEnabled(true);
					alertwebview.getSettings().setLoadWithOverviewMode(true);
					alertwebview.getSettings().setUseWideViewPort(true);
					alertwebview.getSettings().setJavaScriptEnabled(true);
					alertwebview.getSettings().setAppCacheMaxSize(
							12582912);
					alertwebview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
					alertwebview.getSettings().setSupportZoom(true);
					settings1.setDatabaseEnabled(true);
					// Stores the popup WebView's database under the app's private databases
					// folder.
					alertwebview
					.getSettings()
					.setDatabasePath(
							"/data/data/"
									+ alertwebview.getContext()
											.getPackageName()
									+ "/databases/");
					alertwebview
							.getSettings()
							.setUserAgentString(

									"Mozilla/5.0 (iPhone; U; CPU like Mac OS X; en) AppleWebKit/420+ (KHTML, like Gecko) Version/3.0 Mobile/1A543a Safari/419.3");

					// Loads the original file name, with its prefix, from the local page folder.
					alertwebview.loadUrl(filepathPOP + loadpagename);
					dialogcloseButton
					.setOnClickListener(new View.OnClickListener() {

						public void onClick(View v) {
							dialogbox.dismiss();
						}
					});
					dialogbox.show();
					// Shows the name after its PUI prefix has been removed.
					Toast.makeText(context, Pagename, 100).show();
				}
				
				else if(Pagename.startsWith("CSPUI"))
				{
					// CSPUI names reach this branch only because the CS branch excludes them and
					// they don't start with PUI.
					ShowAlertDialgoWebView(Pagename);
					
				}
				
				else if(Pagename.startsWith("tel:"))
				{
					// The whole tel: URL is the page name here, so it is passed as the dial data.
					Intent intent = new Intent(Intent.ACTION_DIAL);
					intent.setData(Uri.parse(Pagename));
					context.startActivity(intent);
					WebBackForwardList mWebBackForwardList = wView
							.copyBackForwardList();
					String historyUrl = mWebBackForwardList.getItemAtIndex(
							mWebBackForwardList.getCurrentIndex()).getUrl();
					wView.loadUrl(historyUrl);
				}
				
				
				
				else if(url.contains("youtube")) {
					// Online, the YouTube URL is loaded in place; offline, the current page is
					// reloaded after a toast.
					if (wifi) {
						wView.loadUrl(url);
					} else {

						Toast toast = Toast.makeText(activity, "Please turn on your network connection", 3000);
						toast.show();
						WebBackForwardList mWebBackForwardList = wView
								.copyBackForwardList();
						String historyUrl = mWebBackForwardList.getItemAtIndex(
								mWebBackForwardList.getCurrentIndex()).getUrl();
						wView.loadUrl(historyUrl);

					}
				}

				else if (filecheckresult == false) {
					// Names not present in the local folder are treated as online links and opened
					// in OutSideLinks when a connection exists.
					wifi = Constant.isOnline(activity);
					System.out.println("WIFI" + wifi);
					if (wifi) {
						Intent intent = new Intent(context, OutSideLinks.class);
						intent.putExtra("pagename", url);
						context.startActivity(intent);
						System.out.println("It is online page");
					} else {

						Toast toastnowifi = Toast
								.makeText(context,
										"No Internet Connections Available",
										1000);
						toastnowifi.show();
						WebBackForwardList mWebBackForwardList = wView
								.copyBackForwardList();
						String historyUrl = mWebBackForwardList.getItemAtIndex(
								mWebBackForwardList.getCurrentIndex()).getUrl();
						wView.loadUrl(historyUrl);
					}
				} else if (filecheckresult) {
					// Locally stored pages open in NormalPage with the full URL.
					Intent intent = new Intent(context, NormalPage.class);
					intent.putExtra("pagename", url);
					context.startActivity(intent);
				}
				return true;
			}

			// Checks whether a page with this name is stored locally.
			private boolean checkfiles(String pagename) {
				// Compares the name with the entries in the same folder that filepathPOP points
				// to.
				System.out.println("checkconpage" + pagename);
				boolean found = false;
				File f1 = new File(root
						+ "/Android/data/com.CylaRen/CylaRen/");
				// listFiles returns null when the folder is missing or unreadable; the check then
				// reports false.
				File[] files = f1.listFiles();
				System.out.println(files);
				if (files != null) {
					for (File f : files) {
						System.out.println(f.getName());
						// The match is exact and case-sensitive, with no extension handling.
						if (pagename.equals(f.getName())) {
							System.out.println("equl");
							fileresult = true;
							found = fileresult;
							break;
						}
					}
				}
				return found;

			}
		});

		return layout;
	}
	
	
	/**
	 * Opens a cancellable popup WebView for a locally stored page and titles it from the file
	 * name. Title is only reassigned for PUI or CSPUI names; for other names the previous value of
	 * the shared field is used.
	 */
	protected void ShowAlertDialgoWebView(String alertpagename) {
		final String loadpagename=alertpagename;
		dialogbox = new Dialog(context, R.style.Theme_Dialog);
		dialogbox.setContentView(R.layout.alertdialogwebview);
		if(alertpagename.startsWith("PUI") || alertpagename.startsWith("CSPUI"))
		{
			String line = alertpagename;
			// The optional CS group lets one pattern strip both prefixes; CSPUI45_Airway.html
			// becomes Airway.html, shown as Airway.
			String pattern = "(CS)?PUI[0-9]{2,6}_";
			Pattern r = Pattern.compile(pattern);
			Matcher m = r.matcher(line);
			if (m.find( )) {
				System.out.println("Found value: " + m.group(0) );
				alertpagename =	alertpagename.replace(m.group(0) , "");
			}
				
			Title=alertpagename;
			
		}
		
		Title=Title.replace(".html","");
		Title=Title.replace("_"," ");
		// Unlike the PUI popup, this one can also be closed with the back key.
		dialogbox.setCancelable(true);
		TextView Titlename = (TextView) dialogbox
				.findViewById(R.id.titlepagename);
		Titlename.setText( "PHECC - "+Title);

		final ImageView dialogcloseButton = (ImageView) dialogbox
				.findViewById(R.id.alertclosebtn);
		final WebView alertwebview = (WebView) dialogbox
				.findViewById(R.id.webview);
		alertwebview.getSettings().setBuiltInZoomControls(true);
		alertwebview.getSettings().setDisplayZoomControls(true);
		final WebSettings settings1 = alertwebview.getSettings();
		settings1.setRenderPriority(WebSettings.RenderPriority.HIGH);
		settings1.setDomStorageEnabled(true);
		alertwebview.getSettings().setLoadWithOverviewMode(true);
		alertwebview.getSettings().setUseWideViewPort(true);
		alertwebview.getSettings().setJavaScriptEnabled(true);
		alertwebview.getSettings().setAppCacheMaxSize(
				12582912);
		alertwebview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		alertwebview.getSettings().setSupportZoom(true);
		settings1.setDatabaseEnabled(true);
		alertwebview
		.getSettings()
		.setDatabasePath(
				"/data/data/"
						+ alertwebview.getContext()
								.getPackageName()
						+ "/databases/");
		alertwebview
				.getSettings()
				.setUserAgentString(

						"Mozilla/5.0 (iPhone; U; CPU like Mac OS X; en) AppleWebKit/420+ (KHTML, like Gecko) Version/3.0 Mobile/1A543a Safari/419.3");

		// Uses the unstripped name, since that is the file name on disk.
		alertwebview.loadUrl(filepathPOP + loadpagename);
		dialogcloseButton
		.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				dialogbox.dismiss();
			}
		});
		dialogbox.show();
		
	}

	/**
	 * Hides the layout's loading spinner; progress is shown through the activity instead.
	 */
	private void HideProgressBar(ViewGroup vg) {
		progressbar = (ProgressBar) vg.findViewById(R.id.progressBar_loading);
		progressbar.setVisibility(View.GONE);
	}

	/**
	 * Removes the same layout object that instantiateItem returned as the page key.
	 */
	@Override
	public void destroyItem(View pager, int position, Object view) {
		((ViewPager) pager).removeView((View) view);
	}

	/**
	 * Identity check, valid because instantiateItem returns the page view itself.
	 */
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view.equals(object);
	}

	@Override
	public void finishUpdate(View view) {
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	/**
	 * Returning null means no pager state is saved, so restoreState has nothing to restore.
	 */
	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(View view) {
	}
}
