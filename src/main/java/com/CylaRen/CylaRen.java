/*
 * Reads the saved home page name and hands it to NormalPage as the "pagename" extra before
 * NormalPage's own onCreate runs, so the inherited page setup loads that file.
 */
package com.CylaRen;

import android.content.Intent;
import android.os.Bundle;

/**
 * The launcher and the Home of every toolbar: shows the home page that the sync saved (prefs
 * "CylaRen", key "homepage") as NormalPage shows a page. With no home page saved yet it starts
 * the first sync.
 */
public class CylaRen extends NormalPage {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		String homepage = getSharedPreferences(ReadingFiles.appname, MODE_PRIVATE).getString("homepage", null);
		// With no saved name, this concatenates to filepath followed by "null". The screen then
		// closes at the check below.
		getIntent().putExtra("pagename", filepath + homepage);
		super.onCreate(savedInstanceState);
		if (homepage == null) {
			startActivity(new Intent(this, FirstSynchoring.class));
			finish();
		}
	}
}
