/*
 * Robolectric tests of the branch map. Each test opens the home screen from a stored Home.html,
 * taps the toolbar contact button to start MapActivity, finds a branch's marker by its name and
 * reads its info window, then taps the window to open the contacts dialog. The data comes from the
 * test server on the first visit. A later visit, made after server is stopped and cleared, must
 * show what the first one stored. The second test appends a branch to the server's branches.json
 * to cover empty contacts and blank address lines.
 */
package com.CylaRen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.CylaRen.Adapters.MapAdapter;
import com.CylaRen.Map.MapActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

public class BranchMapTest extends AppTest {

	/** Toolbar Map on the shown screen. */
	private Activity map(Activity from) throws Exception {
		from.findViewById(R.id.contact).performClick();
		// Robolectric only records the intent the button starts, so MapActivity is built from it
		// with setup(). settle() runs before returning because window() searches for markers
		// straight away.
		Activity map = Robolectric.buildActivity(MapActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
		settle();
		return map;
	}

	/** The branch's marker, tapped: its info window. */
	private static View window(Activity map, String branch) {
		ArrayList<View> out = new ArrayList<>();
		map.findViewById(R.id.map).findViewsWithText(out, branch, View.FIND_VIEWS_WITH_TEXT);
		// The branch name must match exactly one view with that text under R.id.map, so a missing
		// or repeated branch fails here, before anything is clicked.
		assertEquals(1, out.size());
		out.get(0).performClick();
		// Clicking the marker adds its info window as the last child of the marker's parent, which
		// is why the window is read from there only after the click.
		ViewGroup list = (ViewGroup) out.get(0).getParent();
		return list.getChildAt(list.getChildCount() - 1);
	}

	private static String text(View v, int id) {
		TextView t = (TextView) v.findViewById(id);
		// A field that is not VISIBLE yields null instead of its text, so blank address lines can
		// be checked as hidden: Address2 "" and Address4 " " both give null.
		return t.getVisibility() == View.VISIBLE ? t.getText().toString() : null;
	}

	private Activity home() throws Exception {
		page("Home.html", "<html><body>Home</body></html>");
		app.getSharedPreferences("CylaRen", 0).edit().putString("homepage", "Home.html").commit();
		return Robolectric.buildActivity(CylaRen.class).setup().get();
	}

	@Test
	public void mapShowsEachBranchItsAddressAndContactsOnlineThenFromStoredData() throws Exception {
		server();
		Activity map = map(home());
		View window = window(map, "Northgate Branch");
		assertEquals("Northgate Branch", text(window, R.id.branch));
		assertEquals("12 Quay Street", text(window, R.id.address1));
		assertEquals("County Example", text(window, R.id.address4));
		assertEquals("Tel 0100 000 001", text(window, R.id.address5));

		window.performClick();
		Dialog contacts = ShadowDialog.getLatestDialog();
		assertTrue(contacts.isShowing());
		assertEquals("Northgate Branch", text(contacts.getWindow().getDecorView(), R.id.branchname));
		ListView list = (ListView) contacts.findViewById(R.id.listdata);
		assertTrue(list.getAdapter() instanceof MapAdapter);
		assertEquals(2, list.getAdapter().getCount());
		View tom = list.getAdapter().getView(1, null, list);
		assertEquals("Tom Byrne", text(tom, R.id.Name));
		assertEquals("Shop Steward", text(tom, R.id.Designation));
		assertEquals("tom.byrne@handbook.example", text(tom, R.id.Email));
		assertEquals("0100000012", text(tom, R.id.Phone));
		contacts.findViewById(R.id.alertclose).performClick();
		assertFalse(contacts.isShowing());

		// The server is stopped, the field cleared and the device taken offline. The second visit,
		// started from the first map's own toolbar, can then only show branch data the first visit
		// stored.
		server.stop();
		server = null;
		online(false);
		Activity stored = map(map);
		window = window(stored, "Southfield Branch");
		assertEquals("4 Mill Lane", text(window, R.id.address1));
		window.performClick();
		View mary = ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listdata)).getAdapter().getView(0, null, null);
		assertEquals("Mary Kelly", text(mary, R.id.Name));
	}

	@Test
	public void branchWithNoContactsAndBlankAddressLines() throws Exception {
		server();
		// The file's trailing "]" is cut off, then a third branch and a new "]" are appended so
		// the array stays valid. That branch has empty Address2 and Address5, a single-space
		// Address4 and no contacts.
		File branches = new File(server.data, "branches.json");
		String json = new String(Files.readAllBytes(branches.toPath()), "UTF-8").trim();
		Files.write(branches.toPath(), (json.substring(0, json.length() - 1) + ", {\"BranchId\": \"3\", \"Branches\": \"Eastbay Branch\","
				+ " \"Latitude\": \"52.26\", \"Longitude\": \"-7.11\", \"BranchMapDetailInfo\": {\"Address1\": \"1 Dock Road\","
				+ " \"Address2\": \"\", \"Address3\": \"Eastbay\", \"Address4\": \" \", \"Address5\": \"\"}, \"BranchLocalContacts\": []}]")
				.getBytes("UTF-8"));
		Activity map = map(home());
		View window = window(map, "Eastbay Branch");
		assertEquals("1 Dock Road", text(window, R.id.address1));
		assertEquals(null, text(window, R.id.address2));
		assertEquals("Eastbay", text(window, R.id.address3));
		assertEquals(null, text(window, R.id.address4));
		assertEquals(null, text(window, R.id.address5));

		window.performClick();
		// A branch with an empty BranchLocalContacts list shows a "No Contact" toast, yet still
		// opens the dialog with an adapter of zero rows.
		assertEquals("No Contact", ShadowToast.getTextOfLatestToast());
		Dialog contacts = ShadowDialog.getLatestDialog();
		assertTrue(contacts.isShowing());
		assertEquals(0, ((ListView) contacts.findViewById(R.id.listdata)).getAdapter().getCount());
	}

	@Test
	public void mapKeepsTheStoredBranchesWhenTheServiceCannotBeReached() throws Exception {
		server();
		Activity map = map(home());
		// The device stays online here, so only the service is unreachable, and the second map
		// must still show the stored address.
		server.stop();
		server = null;
		assertEquals("4 Mill Lane", text(window(map(map), "Southfield Branch"), R.id.address1));
	}
}
