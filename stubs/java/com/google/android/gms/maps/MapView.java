/*
 * Stand-in for the Google Maps MapView (a renderer, not rebuilt here): a plain view that draws no
 * map; its GoogleMap keeps markers, camera and listeners. Each marker shows as a pin view, in a
 * row at the top, that opens its info window when tapped, and an open info window is shown as a child view.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {
    private final GoogleMap map = new GoogleMap(this);
    private final List<View> pins = new ArrayList<View>();
    private View infoWindow;

    /**
     * The options are ignored.
     */
    public MapView(Context context, GoogleMapOptions options) {
        super(context);
    }

    public GoogleMap getMap() {
        return map;
    }

    /**
     * Does nothing here, unlike the real MapView, which needs these calls forwarded to work.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    void addPin(final Marker marker, int iconResource) {
        ImageView pin = new ImageView(getContext());
        pin.setImageResource(iconResource);
        pin.setContentDescription(marker.getTitle());
        pin.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                marker.showInfoWindow();
            }
        });
        // Pins keep their own size and stand in a row, in the order they were added.
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.leftMargin = pins.size() * pin.getDrawable().getIntrinsicWidth();
        pins.add(pin);
        addView(pin, params);
    }

    void clearPins() {
        for (View pin : pins)
            removeView(pin);
        pins.clear();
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
