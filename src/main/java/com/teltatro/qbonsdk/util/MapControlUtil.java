/*
 * Wraps a MapView for a screen of offers: it forwards the activity lifecycle to the view, moves
 * the camera, installs map listeners and turns each Offer into a map pin. Pins are added through
 * MapController, which initMap attaches to the map and onDestroy detaches. markerMap remembers
 * which Offer each returned Marker came from, so a clicked marker can be looked up. initMap must
 * succeed before any method that calls mapView.getMap().
 */
package com.teltatro.qbonsdk.util;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.solomo.data.Offer;

import java.util.ArrayList;
import java.util.HashMap;

public class MapControlUtil
{
    Activity activity;
    MapView mapView;
    
    ArrayList<MarkerOptions> allOpts = new ArrayList<MarkerOptions>();
    /**
     * Filled by addStoreMarker and emptied only by setStoreMarker; getAllOfferResponse hands out
     * this same map, so callers see later changes.
     */
    HashMap<Marker, Offer> markerMap = new HashMap<Marker, Offer>();
    
    public MapControlUtil(Activity activity, MapView mapView)
    {
        this.mapView = mapView;
        this.activity = activity;
    }
    
    public boolean initMap(Bundle savedInstanceState)
    {
        // onCreate must reach the view before getMap; a failing attach or a null map throws inside
        // the try and is only printed, and the method then returns false when getMap is null.
        mapView.onCreate(savedInstanceState);
        try
        {
            MapController.attach(activity, mapView.getMap());
            mapView.getMap().setMyLocationEnabled(true);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        // Resuming here makes the map live right after creation, without waiting for the
        // activity's own onResume.
        mapView.onResume();
        if (mapView.getMap() == null)
        {
            return false;
        }
        return true;
    }
    
    /**
     * 關閉地圖相關設定
     */
    public void disableUiSetting()
    {
        // Reads getMap on each call and assumes initMap returned true.
        mapView.getMap().getUiSettings().setMyLocationButtonEnabled(false);
        mapView.getMap().getUiSettings().setZoomControlsEnabled(false);
    }
    
    public void onPause()
    {
        try
        {
        	// Lifecycle errors are printed and swallowed so the host's onPause carries on.
        	mapView.onPause();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    
    public void onResume()
    {
        try
        {
        	mapView.onResume();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    
    public void onDestroy()
    {
        if (mapView != null)
        {
        	mapView.onDestroy();
        }
        // Detach runs even when there is no view to destroy.
        MapController.detach();
    }
    
    public void cameraFocusOnLocation(double lat, double lng)
    {
        // Fixed zoom level 14 centered on the given point; animateCamera moves there smoothly
        // instead of jumping.
        CameraPosition cameraPosition = new CameraPosition.Builder()//
                .target(new LatLng(lat, lng))// 設定中心點
                .zoom(14)// 設定地圖縮放等級
                .build();
        mapView.getMap().animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));// 移動camera到指定位置
    }
    
    public void setInfoWindowAdapter(GoogleMap.InfoWindowAdapter infoWindowAdapter)
    {
        mapView.getMap().setInfoWindowAdapter(infoWindowAdapter);
    }
    
    public void setOnInfoWindowClickListener(GoogleMap.OnInfoWindowClickListener onInfoWindowClickListener)
    {
        mapView.getMap().setOnInfoWindowClickListener(onInfoWindowClickListener);
    }
    
    public void setOnCameraChangeListener(GoogleMap.OnCameraChangeListener onCameraChangeListener)
    {
        mapView.getMap().setOnCameraChangeListener(onCameraChangeListener);
    }
    
    public CameraPosition getCameraPosition()
    {
        return mapView.getMap().getCameraPosition();
    }
    
    /**
     * @return Marker與Offer的對應map
     */
    public HashMap<Marker, Offer> getAllOfferResponse()
    {
        return markerMap;
    }
    
    /**
     * 加上新的商店標記
     */
    public void addStoreMarker(ArrayList<Offer> allStores)
    {
    	// Only the options list is reset; markers and map entries from earlier calls stay, so
    	// repeated calls add pins on top of the existing ones.
    	allOpts = new ArrayList<MarkerOptions>();
        for (Offer response : allStores)
        {
            MarkerOptions markerOpt = new MarkerOptions();
            markerOpt.position(new LatLng(response.getLatitude(), response.getLongitude()));// 設定Maker位置
            markerOpt.icon(BitmapDescriptorFactory.fromResource(R.drawable.qbon_btn_map_pin));
            // The offer name becomes the marker title and its location text the info-window
            // snippet.
            markerOpt.title(response.getOfferName());
            markerOpt.snippet(response.getLocationDisplay());// 將資料塞入Marker options內
            // Markers go through MapController; markerMap keeps each one's offer.
            Marker marker = MapController.add(markerOpt, null);
            markerMap.put(marker, response);// 建立Marker與response關係map，方便之後從點選取得response資料
        }
    }
    
    /**
     * 將新的商店標記取代原本的
     */
    public void setStoreMarker(ArrayList<Offer> allStores)
    {
    	// Clears the markers on the map and their offers.
    	MapController.clearAllMarkers();
    	// Emptied together with the map's markers so that markerMap matches the cleared map before
    	// the new pins are added.
    	markerMap.clear();
        addStoreMarker(allStores);
    }
}
