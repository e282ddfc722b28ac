// Plain stand-in for the maps API (a map renderer and service that can't be had here).
package com.google.android.gms.maps;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/** Markers are rows of the fragment's list; tapping one opens its info window below them. */
public final class GoogleMap {
	public static final int MAP_TYPE_NORMAL = 1;

	public interface InfoWindowAdapter {
		View getInfoWindow(Marker marker);

		View getInfoContents(Marker marker);
	}

	public interface OnInfoWindowClickListener {
		void onInfoWindowClick(Marker marker);
	}

	private final List<Marker> markers = new ArrayList<Marker>();
	private final UiSettings uiSettings = new UiSettings();
	private InfoWindowAdapter adapter;
	private OnInfoWindowClickListener clickListener;
	private LinearLayout list;
	private View window;

	GoogleMap() {
	}

	/** Nothing to draw: there are no map tiles. */
	public void setMapType(int type) {
	}

	/**
	 * Options with no position are accepted here, where the maps API throws.
	 */
	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(options);
		markers.add(marker);
		if (list != null) {
			show(marker);
		}
		return marker;
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	/** Nothing to move: there is no camera. */
	public void animateCamera(CameraUpdate update) {
	}

	public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
		this.adapter = adapter;
	}

	public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
		clickListener = listener;
	}

	/** Called by the fragment when its view is made (null when it goes). */
	void attach(LinearLayout list) {
		this.list = list;
		window = null;
		if (list != null) {
			for (Marker marker : markers) {
				show(marker);
			}
		}
	}

	private void show(final Marker marker) {
		TextView row = new TextView(list.getContext());
		row.setText(marker.getTitle());
		row.setCompoundDrawablesWithIntrinsicBounds(marker.icon, 0, 0, 0);
		row.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				openWindow(marker);
			}
		});
		// Rows stay above the open info window.
		list.addView(row, markers.indexOf(marker));
	}

	private void openWindow(final Marker marker) {
		View view = adapter == null ? null : adapter.getInfoWindow(marker);
		if (view == null && adapter != null) {
			view = adapter.getInfoContents(marker);
		}
		// With no adapter view, only the title is shown, while the maps API's default window also
		// shows the snippet.
		if (view == null) {
			TextView text = new TextView(list.getContext());
			text.setText(marker.getTitle());
			view = text;
		}
		if (window != null) {
			list.removeView(window);
		}
		if (view.getParent() != null) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (clickListener != null) {
					clickListener.onInfoWindowClick(marker);
				}
			}
		});
		// The adapter's view goes in live, so its own child views take taps, while the maps API
		// draws it as a still image.
		list.addView(view);
		window = view;
	}
}
