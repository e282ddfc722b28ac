// Plain stand-in for the maps API (a map renderer and service that can't be had here).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdateFactory {
	private CameraUpdateFactory() {
	}

	/**
	 * The position is ignored, so the update moves nothing, unlike the maps API.
	 */
	public static CameraUpdate newCameraPosition(CameraPosition position) {
		return new CameraUpdate();
	}
}
