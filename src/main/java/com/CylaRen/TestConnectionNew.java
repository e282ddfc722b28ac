/*
 * Background task that hands both parameters to PageDAO.DownloadFile and returns the page name.
 */
package com.CylaRen;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

/**
 * Downloads one page in the background: execute(pageFullPathUrl, pageName) stores the page's
 * HTML in the content folder under exactly pageName.
 */
public class TestConnectionNew extends AsyncTask<String, Void, String> {

	private Context context;

	public TestConnectionNew(Context context) {
		this.context = context;
	}

	@Override
	protected String doInBackground(String... params) {
		// The context must be an Activity, or this cast throws.
		new PageDAO((Activity) context).DownloadFile(params[0], params[1]);
		return params[1];
	}
}
