/*
 * Reuses the Settings login screen but swaps its result handler, then presses Connect itself, so
 * the login starts as soon as the screen is created.
 */
package com.CylaRen;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

/**
 * The first, full sync: logs in with Constant's site, user and password as Settings' Connect
 * does. On 98 the whole answer goes to DownloadFirstSynchoring, which downloads and loads the
 * handbook; any other answer shows Settings' alert.
 */
public class FirstSynchoring extends Settings {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Settings' handler is kept so it can still show its alerts for every answer other than
		// 98.
		final Handler alerts = mHanler;
		mHanler = new Handler() {
			@Override
			public void handleMessage(android.os.Message msg) {
				// message and response are inherited fields, read when the login result arrives.
				if ("98".equals(message)) {
					Intent download = new Intent(FirstSynchoring.this,
							DownloadFirstSynchoring.class);
					download.putExtra("Message", response);
					startActivity(download);
					finish();
				} else {
					alerts.handleMessage(msg);
				}
			}
		};
		connect.performClick();
	}
}
