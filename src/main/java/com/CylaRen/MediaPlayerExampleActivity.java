/*
 * Looks up the named file under the app's content folder on external storage, shows the name, and
 * starts a MediaPlayer on it. onPause releases the player.
 */
package com.CylaRen;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;

/**
 * Plays an audio file (extra "pagename" = its file name) from the app folder, as Videoview plays
 * a video. Playback stops when the screen is left.
 */
public class MediaPlayerExampleActivity extends Activity {

	/**
	 * Read once, when the activity object is made.
	 */
	File root = Environment.getExternalStorageDirectory();
	private MediaPlayer mediaPlayer;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.audio);
		String Pagename = getIntent().getStringExtra("pagename");
		((TextView) findViewById(R.id.textView1)).setText(Pagename);
		// Example: pagename "a.mp3" gives <external
		// storage>/Android/data/com.CylaRen/CylaRen/a.mp3.
		File file = new File(root + "/Android/data/com.CylaRen/CylaRen/", Pagename);
		if (!file.exists()) {
			Toast.makeText(this, "This Audio is Currently Unavailable", 1000).show();
			// mediaPlayer stays null here, so onPause has nothing to release.
			return;
		}
		try {
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setDataSource(file.getPath());
			// prepare blocks the UI thread until the file is ready to play.
			mediaPlayer.prepare();
			mediaPlayer.start();
		} catch (Exception e) {
			Toast.makeText(this, "This Audio is Currently Unavailable", 1000).show();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mediaPlayer != null) {
			mediaPlayer.release();
			// Cleared so a later onPause does not release twice. Nothing restarts playback on
			// resume.
			mediaPlayer = null;
		}
	}
}
