package com.teltatro.qbonsdk.util;

import java.util.ArrayList;

import android.app.Activity;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * Holds the maps that MapControlUtil attached, newest last; markers are put on the newest and
 * cleared from it. When it detaches, the map of the screen beneath is the newest again.
 */
public class MapController {
	/**
	 * Static and shared across screens, so each attach needs a matching detach or the entries keep
	 * growing.
	 */
	private static final ArrayList<GoogleMap> maps = new ArrayList<GoogleMap>();

	public static void attach(Activity activity, GoogleMap googleMap) {
		// A null map is stored too. While it is the newest, add returns null and clearAllMarkers
		// does nothing.
		maps.add(googleMap);
	}

	public static void detach() {
		if (!maps.isEmpty())
			maps.remove(maps.size() - 1);
	}

	private static GoogleMap map() {
		return maps.isEmpty() ? null : maps.get(maps.size() - 1);
	}

	/**
	 * Puts the marker on the given map, or on the newest attached one when it is null; without a
	 * map nothing is added and null comes back.
	 */
	public static Marker add(MarkerOptions options, GoogleMap target) {
		GoogleMap m = target != null ? target : map();
		return m == null ? null : m.addMarker(options);
	}

	public static void clearAllMarkers() {
		if (map() != null)
			map().clear();
	}
}
