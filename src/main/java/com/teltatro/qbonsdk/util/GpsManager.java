/*
 * Finds the device location. initLocationProvider picks GPS or network and registers a listener
 * that saves the first fix's latitude and longitude as strings in SpInfo, then unregisters itself.
 * getLocation answers from the provider's last known fix, else from the saved strings, else from
 * fixed fallback coordinates, so it never returns null. The constructor only creates listeners,
 * and locationMgr and context are set in initLocationProvider, which must run before
 * isOpenLocation, getLocation or stop.
 */
package com.teltatro.qbonsdk.util;

import android.content.Context;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

public class GpsManager
{
    private GpsStatus.Listener gpsListener;
    private LocationManager locationMgr;
    private LocationListener locationListener;
    /**
     * Set by initLocationProvider and left unchanged when neither provider is enabled;
     * requestLocationUpdates and getLocation read it.
     */
    private String provider = "";
    /**
     * Null until initLocationProvider runs, and while it is null neither the listener nor
     * getLocation touches SpInfo.
     */
    private Context context;
    
    public GpsManager()
    {
        setLocationListener();
        setGpsListener();
    }
    
    /**
     * Reports true when GPS or network location is enabled, checked through the manager that
     * initLocationProvider set.
     */
    public boolean isOpenLocation(Context context)
    {
        if (locationMgr.isProviderEnabled(LocationManager.GPS_PROVIDER))//即時定位
        {
            return true;
        } else if (locationMgr.isProviderEnabled(LocationManager.NETWORK_PROVIDER))//網路定位
        {
            return true;
        } else
        {
            return false;
        }
    }
    
    public void initLocationProvider(Context context)
    {
        this.context =context;
        locationMgr = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Removes any earlier registration of the shared listener, so calling init again leaves
        // only the new provider's updates.
        this.stop();
        boolean network = locationMgr.isProviderEnabled(LocationManager.NETWORK_PROVIDER);//網路定位
        boolean gps = locationMgr.isProviderEnabled(LocationManager.GPS_PROVIDER);//即時定位
        
        // 兩者皆開啟時優先使用GPS，無上次位置則改用Network
        if (network && gps)
        {
            provider = LocationManager.GPS_PROVIDER;
            // The last known GPS fix only tests whether GPS has produced anything yet; with none,
            // the network provider is used instead.
            Location myLocation = locationMgr.getLastKnownLocation(provider);
            if (myLocation == null)
            {
                provider = LocationManager.NETWORK_PROVIDER;
            }
            requestLocationUpdates();
        }
        // The three conditions exclude each other, so at most one registration happens, and with
        // both providers disabled no updates are requested.
        if (gps && !network)
        {
            provider = LocationManager.GPS_PROVIDER;
            requestLocationUpdates();
        }
        if (!gps && network)
        {
            provider = LocationManager.NETWORK_PROVIDER;
            requestLocationUpdates();
        }
    }
    
    /**
     * location manager 請求定位更新
     */
    private void requestLocationUpdates()
    {
        // Zero time and zero distance ask for every update the provider gives; the listener stops
        // after the first one anyway.
        int minTime = 0;
        int minDist = 0;
        locationMgr.requestLocationUpdates(provider, minTime, minDist, locationListener);
    }
    
    /**
     * 定位，取不到時使用上次儲存的位置，再取不到則使用預設座標
     */
    public Location getLocation()
    {
        // Reads the provider chosen at init and falls back first to the stored coordinates, then
        // to fixed ones.
        Location myLocation = locationMgr.getLastKnownLocation(provider);
        if(myLocation == null && context!=null){
            try
            {
                // A missing or unparsable stored value throws into the catch, which resets the
                // result to null so the fixed default below applies.
                SpInfo sp = new SpInfo(context);
                myLocation = new Location("");
                myLocation.setLatitude(Double.parseDouble(sp.getString(SpInfo.KEY_STRING_LAT)));
                myLocation.setLongitude(Double.parseDouble(sp.getString(SpInfo.KEY_STRING_LON)));
            } catch (Exception e)
            {
                myLocation=null;
                e.printStackTrace();
            }
        }
        if(myLocation==null){
            // Fixed fallback coordinates, so callers never receive null.
            myLocation = new Location("");
            myLocation.setLatitude(25.0316667);
            myLocation.setLongitude(121.5163889);
        }
        return myLocation;
    }
    
    /**
     * @return 定位(GPS或網路)是否有開啟
     */
    public boolean isOpen(Context context)
    {
        // Builds its own LocationManager from the given context, so unlike isOpenLocation it works
        // before initLocationProvider.
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER));//即時定位
        boolean network = (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));//網路定位
        if (gps || network)
        {
            return true;
        }
        return false;
    }
    
    /**
     * GPS 狀態change listener
     */
    private void setGpsListener()
    {
        if (gpsListener == null)
        {
            gpsListener = new GpsStatus.Listener()
            {
                @Override
                public void onGpsStatusChanged(int event)
                {
                    switch (event)
                    {
                    default:
                        break;
                    }
                }
            };
        }
    }
    
    private void setLocationListener()
    {
        if (locationListener == null)
        {
            locationListener = new LocationListener()
            {
                @Override
                public void onLocationChanged(Location location)
                {
                    // A fix is saved as two decimal strings, e.g. latitude 25.5 becomes "25.5",
                    // which getLocation later parses back; stop then unregisters the listener, so
                    // each init yields one saved fix.
                    if(context!=null && location!=null){
                        SpInfo sp = new SpInfo(context);
                        sp.putString(SpInfo.KEY_STRING_LAT, String.valueOf(location.getLatitude()));
                        sp.putString(SpInfo.KEY_STRING_LON, String.valueOf(location.getLongitude()));
                        stop();
                    }
                }
                
                @Override
                public void onProviderDisabled(String provider)
                {
                }
                
                @Override
                public void onProviderEnabled(String provider)
                {
                }
                
                @Override
                public void onStatusChanged(String provider, int status, Bundle extras)
                {
                    switch (status)
                    {
                    default:
                        break;
                    }
                }
            };
        }
    }
    
    public void stop()
    {
        // Also called from the listener after the first saved fix.
        locationMgr.removeUpdates(locationListener);
    }
}
