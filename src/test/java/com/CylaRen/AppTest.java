package com.CylaRen;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;

/**
 * A phone as the app finds it: external storage in a folder whose path has no "_" (the CS-link
 * parsing splits on it), READ_PHONE_STATE granted as at install, and a connected mobile network.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	protected Application app;
	protected File storage, content;

	@Before
	public void phone() throws Exception {
		app = RuntimeEnvironment.getApplication();
		storage = tmp.newFolder("sdcard");
		ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
		content = new File(storage, "Android/data/com.CylaRen/CylaRen");
		content.mkdirs();
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		online(true);
	}

	/** Connects or disconnects every network the phone has, each typed MOBILE. */
	protected void online(boolean connected) {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		for (NetworkInfo info : cm.getAllNetworkInfo()) {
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
