// Plain stand-in for the maps API (a map renderer and service that can't be had here).
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
	/**
	 * The maps API's descriptor exposes no resource id, and Marker reads this one.
	 */
	final int resId;

	BitmapDescriptor(int resId) {
		this.resId = resId;
	}
}
