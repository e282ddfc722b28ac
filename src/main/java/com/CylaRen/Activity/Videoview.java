/*
 * Plays a video file named by the "pagename" intent extra from the app's folder on external
 * storage. onCreate first works out the screen diagonal in inches to decide whether to drop the
 * title bar. It then sets the layout and calls checkfiles to look for an exact name match in the
 * folder. Only on a match does it build a file URI and start the VideoView with media controls;
 * otherwise it shows a toast.
 */
package com.CylaRen.Activity;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Window;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import com.CylaRen.R;

import java.io.File;

public class Videoview extends Activity {

	File root = Environment.getExternalStorageDirectory();
	/**
	 * A file URI prefix used for playback, while checkfiles lists the same folder through a plain
	 * path.
	 */
	String filepath = "file:///" + root
			+ "/Android/data/com.CylaRen/CylaRen/";
	private VideoView mVideoView;
	private String path;
	private String Pagename;
	boolean fileresult;

	@Override
	public void onCreate(Bundle icicle) {

		super.onCreate(icicle);

		Log.d("hai", Build.ID);
		Display display = getWindowManager().getDefaultDisplay();
		int width = display.getWidth();
		int height = display.getHeight();
		Log.d("hai", String.valueOf(width));
		Log.d("hai", String.valueOf(height));
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Pixels divided by dpi gives inches per axis. For example, 720x1280 at 320 dpi gives 2.25
		// and 4.0, and sqrt(5.06 + 16) is about 4.59, so the title bar is hidden.
		double x = Math.pow(width / dm.xdpi, 2);
		double y = Math.pow(height / dm.ydpi, 2);
		double screenInches = Math.sqrt(x + y);
		Log.d("hai", "Screen inches : " + screenInches);
		// Hide the title bar on phone-sized screens only
		if (screenInches > 7.0d) {

		} else {
			// This must run before setContentView below, or Android throws because content was
			// already added.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}

		setContentView(R.layout.videogallery);
		Pagename = getIntent().getStringExtra("pagename");
		System.out.println("Content Set Pagename : " + Pagename);

		// The match is exact and case-sensitive against file names in the folder.
		if (!checkfiles(Pagename)) {
			Toast.makeText(Videoview.this,
					"This Video is Currently Unavailable", 1000).show();
		} else {
			path = filepath + Pagename;

			mVideoView = (VideoView) findViewById(R.id.videoView1);
			if (path == "") {
				Toast.makeText(Videoview.this,
						"This is Currently Unavailable", 1000).show();

				return;
			}

			mVideoView.setVideoPath(path);
			mVideoView.setMediaController(new MediaController(this));
			mVideoView.requestFocus();
			mVideoView.start();

		}

	}
	
	/**
	 * Returns true on the first file whose name equals pagename, and false when listFiles returns
	 * null because the folder is missing or unreadable.
	 */
	private boolean checkfiles(String pagename) {

		System.out.println("Files in Folder : " + pagename);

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

}
