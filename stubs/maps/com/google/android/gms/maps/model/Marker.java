// Plain stand-in for the maps API (a map renderer and service that can't be had here).
package com.google.android.gms.maps.model;

public final class Marker {
	private final LatLng position;
	private final String title, snippet;
	/** Drawable resource of the marker's icon, 0 for none (the stand-in's map shows it). */
	public final int icon;

	/** Made by the stand-in's GoogleMap.addMarker. */
	public Marker(MarkerOptions options) {
		position = options.position;
		title = options.title;
		snippet = options.snippet;
		icon = options.icon == null ? 0 : options.icon.resId;
	}

	public LatLng getPosition() {
		return position;
	}

	public String getTitle() {
		return title;
	}

	public String getSnippet() {
		return snippet;
	}
}
