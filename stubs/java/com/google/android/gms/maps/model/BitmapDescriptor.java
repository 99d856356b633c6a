/* Stand-in for the Google Maps BitmapDescriptor (see MapView): the marker icon's resource. */
package com.google.android.gms.maps.model;

public class BitmapDescriptor {
    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
