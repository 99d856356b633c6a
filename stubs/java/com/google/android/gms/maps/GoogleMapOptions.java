/* Stand-in for the Google Maps GoogleMapOptions (see MapView). */
package com.google.android.gms.maps;

public class GoogleMapOptions {
    private boolean zOrderOnTop;

    public GoogleMapOptions zOrderOnTop(boolean zOrderOnTop) {
        this.zOrderOnTop = zOrderOnTop;
        return this;
    }
}
