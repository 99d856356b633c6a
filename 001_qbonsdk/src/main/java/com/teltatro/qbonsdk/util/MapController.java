package com.teltatro.qbonsdk.util;

import android.app.Activity;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * Holds the map that MapControlUtil attached last; markers are put on it and cleared from it.
 */
public class MapController {
	private static GoogleMap map;

	public static void attach(Activity activity, GoogleMap googleMap) {
		map = googleMap;
	}

	public static void detach() {
		map = null;
	}

	/**
	 * Puts the marker on the given map, or on the attached one when it is null; without a map
	 * nothing is added and null comes back.
	 */
	public static Marker add(MarkerOptions options, GoogleMap target) {
		GoogleMap m = target != null ? target : map;
		return m == null ? null : m.addMarker(options);
	}

	public static void clearAllMarkers() {
		if (map != null)
			map.clear();
	}
}
