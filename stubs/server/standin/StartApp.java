// The start, not a test: runs the app as a phone would (README, "Start").
// A fresh install launched from the manifest's launcher under Robolectric, with the stand-in server
// up on port 80: each activity the app starts is built in turn, through the first sync to the home
// page, and what each screen shows is printed (the app's own System.out/err chatter is silenced).
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.Toast;

import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

public class StartApp extends com.CylaRen.AppTest {

	private PrintStream screen;
	private int toasts, dialogs;

	@Test
	@SuppressWarnings("unchecked")
	public void start() throws Exception {
		screen = System.out;
		PrintStream err = System.err, none = new PrintStream(OutputStream.nullOutputStream());
		System.setOut(none);
		System.setErr(none);
		try {
			server();
			Intent intent = app.getPackageManager().getLaunchIntentForPackage("com.CylaRen");
			screen.println("Launcher intent: " + intent.getComponent().getClassName() + " (fresh install)");
			while (intent != null) {
				Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
				Activity shown = Robolectric.buildActivity(cls, intent).setup().get();
				settle();
				show(shown);
				intent = shadowOf(app).getNextStartedActivity();
			}
		} finally {
			System.setOut(screen);
			System.setErr(err);
		}
	}

	private void show(Activity a) throws Exception {
		screen.println();
		screen.println("== Screen " + a.getClass().getSimpleName() + (a.isFinishing() ? " (finished, moved on)" : ""));
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (; dialogs < shown.size(); dialogs++) {
			Dialog d = shown.get(dialogs);
			CharSequence message = d instanceof AlertDialog ? shadowOf((AlertDialog) d).getMessage() : null;
			screen.println("   dialog: " + (message == null ? d.getClass().getSimpleName() : message)
					+ (d.isShowing() ? "" : " (closed)"));
		}
		List<Toast> all = shadowOf(app).getShownToasts();
		for (; toasts < all.size(); toasts++) {
			screen.println("   toast: " + ReflectionHelpers.getField(shadowOf(all.get(toasts)), "text"));
		}
		WebView page = (WebView) a.findViewById(com.CylaRen.R.id.local);
		String url = page == null || a.isFinishing() ? null : shadowOf(page).getLastLoadedUrl();
		if (url != null) {
			screen.println("   page: " + url);
			File file = new File(url.replaceFirst("^file:/*", "/"));
			if (file.isFile()) {
				String html = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
				screen.println("   text: " + html.replaceAll("(?is)<(head|script|style)\\b.*?</\\1>", " ")
						.replaceAll("<[^>]*>", " ").replaceAll("&\\w+;", " ").replaceAll("\\s+", " ").trim());
			}
		}
	}
}
