// Plain stand-in for the maps API (a map renderer and service that can't be had here).
package com.google.android.gms.maps.model;

/** There is no camera to move, so the position keeps nothing. */
public final class CameraPosition {
	CameraPosition() {
	}

	public static final class Builder {
		public Builder target(LatLng target) {
			return this;
		}

		public Builder zoom(float zoom) {
			return this;
		}

		public Builder tilt(float tilt) {
			return this;
		}

		public CameraPosition build() {
			return new CameraPosition();
		}
	}
}
