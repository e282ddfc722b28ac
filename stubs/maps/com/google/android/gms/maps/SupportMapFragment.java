// Plain stand-in for the maps API (a map renderer and service that can't be had here).
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/** Shows the map as a scrolling list: one tappable row per marker, then the open info window. */
public class SupportMapFragment extends Fragment {
	private final GoogleMap map = new GoogleMap();

	/**
	 * Never null here, even before onCreateView, while the maps API returns null until the
	 * fragment's view is made.
	 */
	public GoogleMap getMap() {
		return map;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
		ScrollView scroll = new ScrollView(inflater.getContext());
		LinearLayout list = new LinearLayout(inflater.getContext());
		list.setOrientation(LinearLayout.VERTICAL);
		scroll.addView(list);
		map.attach(list);
		return scroll;
	}

	@Override
	public void onDestroyView() {
		map.attach(null);
		super.onDestroyView();
	}
}
