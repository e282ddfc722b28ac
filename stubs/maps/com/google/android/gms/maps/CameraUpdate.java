// Plain stand-in for the maps API (a map renderer and service that can't be had here).
package com.google.android.gms.maps;

/**
 * Carries no camera change, so every update is the same empty object, where the maps API's update
 * holds the move.
 */
public final class CameraUpdate {
	CameraUpdate() {
	}
}
