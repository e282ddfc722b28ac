// Plain stand-in for the maps API (a map renderer and service that can't be had here).
package com.google.android.gms.maps;

/** There are no map controls or gestures, so the settings change nothing. */
public final class UiSettings {
	UiSettings() {
	}

	/**
	 * No value is kept, and the maps API's matching getters are absent.
	 */
	public void setCompassEnabled(boolean enabled) {
	}

	public void setZoomControlsEnabled(boolean enabled) {
	}

	public void setMyLocationButtonEnabled(boolean enabled) {
	}

	public void setScrollGesturesEnabled(boolean enabled) {
	}

	public void setZoomGesturesEnabled(boolean enabled) {
	}

	public void setTiltGesturesEnabled(boolean enabled) {
	}

	public void setRotateGesturesEnabled(boolean enabled) {
	}
}
