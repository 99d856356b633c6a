/*
 * Stand-in for the Google Maps MapView (a renderer, not rebuilt here): a plain view that draws no
 * map; its GoogleMap keeps markers, camera and listeners, and an open info window is shown as a
 * child view.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final GoogleMap map = new GoogleMap(this);
    private View infoWindow;

    public MapView(Context context, GoogleMapOptions options) {
        super(context);
    }

    public GoogleMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    void showInfoWindow(View view) {
        hideInfoWindow();
        infoWindow = view;
        addView(view);
    }

    void hideInfoWindow() {
        if (infoWindow != null)
            removeView(infoWindow);
        infoWindow = null;
    }
}
