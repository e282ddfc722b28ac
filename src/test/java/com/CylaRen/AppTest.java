/*
 * Base class for the app tests. Each test gets fresh external storage in a temporary folder, with
 * the content folder already made, the permission granted and the network set, and AsyncTasks run
 * at once on the calling thread. Subclasses call server() when they need the handbook served, and
 * settle() after any step that posts to the main looper. The server is stopped after every test
 * that started one.
 */
package com.CylaRen;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import standin.HandbookServer;

/**
 * A phone as the app finds it: external storage in a folder whose path has no "_" (the CS-link
 * parsing splits on it), READ_PHONE_STATE granted as at install, and a connected mobile network.
 * AsyncTasks run in order as they are executed; settle() delivers what they post.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	protected Application app;
	protected File storage, content;
	protected HandbookServer server;

	@Before
	public void phone() throws Exception {
		app = RuntimeEnvironment.getApplication();
		storage = tmp.newFolder("sdcard");
		ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
		// This is the folder path the app builds under external storage for its page files.
		content = new File(storage, "Android/data/com.CylaRen/CylaRen");
		content.mkdirs();
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		online(true);
		// Runnable::run makes execute run the task on the calling thread before it returns.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@After
	public void stopServer() {
		if (server != null) {
			server.stop();
		}
	}

	/** The stand-in servers on port 80, serving a copy of the sample handbook. */
	protected HandbookServer server() throws Exception {
		// The sample is copied so a test can delete or change files without touching
		// stubs/handbook, which is read relative to the working folder.
		File data = tmp.newFolder("handbook");
		Path from = Paths.get("stubs/handbook");
		try (java.util.stream.Stream<Path> all = Files.walk(from)) {
			for (Path p : (Iterable<Path>) all::iterator) {
				Path to = data.toPath().resolve(from.relativize(p).toString());
				if (Files.isDirectory(p)) {
					Files.createDirectories(to);
				} else {
					Files.copy(p, to);
				}
			}
		}
		server = HandbookServer.start(80, data);
		return server;
	}

	/** Runs what the main thread has been given, delayed tasks too, until nothing is left. */
	protected void settle() throws Exception {
		// Twenty rounds with 20 ms pauses, about 400 ms, give work finishing on other threads time
		// to post back.
		for (int i = 0; i < 20; i++) {
			ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
			Thread.sleep(20);
		}
	}

	/** Connects or disconnects every network the phone has, each typed MOBILE. */
	protected void online(boolean connected) {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		for (NetworkInfo info : cm.getAllNetworkInfo()) {
			// Set by reflection, since NetworkInfo has no public setter for its type name.
			ReflectionHelpers.setField(info, "mTypeName", "MOBILE");
			shadowOf(info).setConnectionStatus(connected ? NetworkInfo.State.CONNECTED
					: NetworkInfo.State.DISCONNECTED);
		}
	}

	/** A page file in the content folder, as the sync leaves it. */
	protected File page(String name, String html) throws Exception {
		File file = new File(content, name);
		Files.write(file.toPath(), html.getBytes("UTF-8"));
		return file;
	}

	protected String url(String name) {
		return "file:///" + storage + "/Android/data/com.CylaRen/CylaRen/" + name;
	}
}
