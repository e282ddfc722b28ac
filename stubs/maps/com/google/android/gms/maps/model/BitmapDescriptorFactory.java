// Plain stand-in for the maps API (a map renderer and service that can't be had here).
package com.google.android.gms.maps.model;

public final class BitmapDescriptorFactory {
	private BitmapDescriptorFactory() {
	}

	/**
	 * Works before the maps API is set up, where the real factory throws.
	 */
	public static BitmapDescriptor fromResource(int resId) {
		return new BitmapDescriptor(resId);
	}
}
