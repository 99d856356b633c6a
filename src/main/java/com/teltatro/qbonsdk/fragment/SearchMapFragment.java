/*
 * Shows offer stores as markers on a Google map and keeps them in step with the camera and the
 * search parameters taken from the fragment data. init fills offerParams and a copy of the passed
 * offer list, and refreshLayout and initMap read offerParams and mapLayout, so setLayout and init
 * must have run before onCreate reaches them. Once the map is ready, the current list is drawn and
 * the camera is centred; each later pan of more than 5000 metres fetches offers around the new
 * centre and merges them in. A background thread ticks every 300 ms to show the info strip only
 * while the camera is still. Tapping a marker's info window opens the offer's detail fragment, and
 * isFinish stops the thread and makes late API replies do nothing.
 */
package com.teltatro.qbonsdk.fragment;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.data.OfferParams;
import com.teltatro.qbonsdk.solomo.Solomo;
import com.teltatro.qbonsdk.solomo.data.Offer;
import com.teltatro.qbonsdk.solomo.data.OfferListResponse;
import com.teltatro.qbonsdk.solomo.data.SolomoResponse;
import com.teltatro.qbonsdk.solomo.trans.OfferParser;
import com.teltatro.qbonsdk.solomo.trans.ParserTool;
import com.teltatro.qbonsdk.util.ApiHandler;
import com.teltatro.qbonsdk.util.CustomDialog;
import com.teltatro.qbonsdk.util.GpsManager;
import com.teltatro.qbonsdk.util.MapControlUtil;
import com.teltatro.qbonsdk.view.layout.MapStoreInfoLayout;
import com.teltatro.qbonsdk.view.layout.SearchMapLayout;

import java.util.ArrayList;
import java.util.HashMap;

public class SearchMapFragment extends BaseFragment {

    private SearchMapLayout mapLayout;
    private OfferParams offerParams;
    private ArrayList<Offer> offerList = new ArrayList<Offer>();
    private Solomo solomo;
    private GpsManager gpsManager;
    private boolean isLocationInit = false;
    private boolean isAdding = false;
    private boolean isInitSuccess = false;
    /**
     * Last camera position sampled by infoLayoutHandler; it starts at (0,0) so the first tick
     * compares against that.
     */
    private CameraPosition position = new CameraPosition(new LatLng(0, 0), 0, 0,
            0);

    private MapControlUtil mapControlUtil;
    /**
     * save temp location
     */
    private Location tempLocation = new Location("");
    /**
     * Set in onDestroy; ends the polling loop and makes API callbacks that arrive afterwards
     * return before touching the map or list.
     */
    private boolean isFinish = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        refreshLayout();
        initMap(savedInstanceState);
    }

    private void initMap(Bundle savedInstanceState) {
        mapControlUtil = new MapControlUtil(activity, mapLayout.mapView);
        // On failure only the dialog is shown: no listeners, camera move, markers or polling
        // thread are set up.
        isInitSuccess = mapControlUtil.initMap(savedInstanceState);
        if (isInitSuccess) {
            // Listeners are attached before initGps moves the camera, so that move reaches
            // onCameraChange, whose first call only sets isLocationInit.
            setMapListener();
            initGps();
            // false means no request: the offers passed in through fragment data are drawn as they
            // are.
            getOfferData(false);
            startStoreInfoThread();
            checkGps();
        } else {
            showSimpleDialog("GooglePlayServices Not Available");
        }
    }

    Thread infoLayoutThread;

    private void startStoreInfoThread() {
        infoLayoutThread = new Thread() {

            @Override
            public void run() {
                try {
                    // The loop only posts a message; all view work happens in infoLayoutHandler on
                    // the thread that owns that Handler.
                    while (!isFinish) {
                        Thread.sleep(300);
                        infoLayoutHandler.sendEmptyMessage(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        };
        infoLayoutThread.start();
    }

    /**
     * when gps is off, offer to open the location settings
     */
    private void checkGps() {
        if (!gpsManager.isOpen(activity)) {
            CustomDialog customDialog = new CustomDialog(activity);
            customDialog.setMessage(activity
                    .getString(R.string.qbon_gps_message));
            customDialog.setNegative(
                    activity.getString(R.string.qbon_cancel_text), null);
            customDialog.setPositive(
                    activity.getString(R.string.qbon_gps_message_setting),
                    new CustomDialog.IDialogBack() {

                        @Override
                        public void onclick() {
                            activity.startActivity(new Intent(
                                    Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                        }
                    });
            customDialog.showDialog();
        }
    }

    /**
     * refresh the layout informations
     */
    private void refreshLayout() {
        // prepare keyword & category text
        String keywordText = offerParams.getKeyword();
        String categoryIdText = "";
        try {
            keywordText = keywordText.length() == 0 ? keywordText
                    : keywordText + ",";
            categoryIdText = offerParams.getBaseCategory().get(0);
            categoryIdText = categoryIdText.length() == 0 ? categoryIdText
                    : categoryIdText + ",";
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Until the first camera change the generic count wording is used; after it the category
        // wording is used.
        if (!isLocationInit) {
            mapLayout.infoText
                    .setText(keywordText
                            + categoryIdText
                            + activity
                                    .getString(R.string.qbon_map_stickies_first_text)
                            + offerList.size()
                            + activity
                                    .getString(R.string.qbon_map_stickies_second_text));
        } else {
            String showText = activity
                    .getString(R.string.qbon_map_stickies_category_second_text)
                    + offerList.size()
                    + activity
                            .getString(R.string.qbon_map_stickies_category_third_text);
            // An empty category id list or base category list counts as all categories; otherwise
            // the first base category is shown with no trailing comma.
            if (offerParams.getCategoryIds().size() == 0
                    || offerParams.getBaseCategory().size() == 0) {
                mapLayout.infoText
                        .setText(keywordText
                                + categoryIdText
                                + activity
                                        .getString(R.string.qbon_map_stickies_category_all)
                                + showText);
            } else {
                mapLayout.infoText
                        .setText(keywordText
                                + offerParams.getBaseCategory().get(0)
                                + showText);
            }
        }
    }

    private void getOfferData(boolean isRefresh) {
        if (isRefresh) {
            showProgressBar();
            // A refresh always asks for the first page, starting at offset 0.
            offerParams.setStart(0);
            solomo.getOfferList(offerParams.getAccountId(),
                    offerParams.getCategoryIds(),
                    offerParams.getIncludeMission(), offerParams.getKeyword(),
                    offerParams.getLimit(), offerParams.getLocationId(),
                    offerParams.getSearchRange(), offerParams.getStart(),
                    offerParams.getType(), offerParams.getLocation(),
                    offerParams.getSortField(), new ApiHandler(activity, this) {

                        @Override
                        public void onSuccess(String json) {
                            dismissProgressBar();
                            OfferParser parser = ParserTool
                                    .parse(new OfferParser(), json);
                            OfferListResponse response = parser
                                    .getParserObject();

                            // Parsing still runs, but nothing touches the destroyed map or list.
                            if (isFinish) {
                                return;
                            }
                            // A refresh replaces the list and the markers with the fresh response
                            // and then re-centres the camera through initGps.
                            offerList = response.getData();
                            mapControlUtil.setStoreMarker(offerList);
                            initGps();
                            refreshLayout();
                        }

                        @Override
                        public void onFail(SolomoResponse solomoResponse) {
                            dismissProgressBar();
                        }
                    });
        } else {
            mapControlUtil.setStoreMarker(offerList);
        }
    }

    private void addOfferData() {
        // Guards against overlapping fetches: camera changes during a pending request are dropped,
        // and the flag is cleared in both onSuccess and onFail.
        if (isAdding) {
            return;
        }
        isAdding = true;
        // Each fetch asks for the first page around the new location; paging comes from moving the
        // centre, not from the offset.
        offerParams.setStart(0);
        solomo.getOfferList(offerParams.getAccountId(),
                offerParams.getCategoryIds(), offerParams.getIncludeMission(),
                offerParams.getKeyword(), offerParams.getLimit(),
                offerParams.getLocationId(), offerParams.getSearchRange(),
                offerParams.getStart(), offerParams.getType(),
                offerParams.getLocation(), offerParams.getSortField(),
                new ApiHandler(activity, this) {

                    @Override
                    public void onSuccess(String json) {
                        dismissProgressBar();
                        OfferParser parser = ParserTool.parse(
                                new OfferParser(), json);
                        OfferListResponse response = parser
                                .getParserObject();
                        isAdding = false;
                        dismissProgressBar();

                        if (isFinish) {
                            return;
                        }

                        // filter the data
                        ArrayList<Offer> addList = new ArrayList<Offer>();
                        ArrayList<Offer> requestList = response.getData();
                        // Drops offers already in offerList, matched by offer location id; with
                        // ids {1,2} held and {2,3} returned, only 3 is added. The cost is the
                        // product of both list sizes.
                        for (Offer requestRecord : requestList) {
                            boolean isExist = false;
                            for (Offer offerRecord : offerList) {
                                if (offerRecord.getOfferLocationId().longValue() == requestRecord
                                        .getOfferLocationId().longValue()) {
                                    isExist = true;
                                    break;
                                }
                            }
                            if (!isExist) {
                                addList.add(requestRecord);
                            }
                        }

                        // add marker
                        mapControlUtil.addStoreMarker(addList);
                        // add to this list
                        for (Offer item : addList) {
                            offerList.add(item);
                        }

                        refreshLayout();
                    }

                    @Override
                    public void onFail(SolomoResponse solomoResponse) {
                        dismissProgressBar();
                        isAdding = false;
                    }
                });
    }

    private void setMapListener() {
        mapControlUtil.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
            @Override
            public View getInfoWindow(Marker marker) {
                MapStoreInfoLayout infoLayout = new MapStoreInfoLayout(activity);
                infoLayout.offerNameText.setText(marker.getTitle());
                infoLayout.offerAddressText.setText(marker.getSnippet());
                return infoLayout;
            }

            @Override
            public View getInfoContents(Marker marker) {
                return null;
            }

        });

        mapControlUtil.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {

            @Override
            public void onInfoWindowClick(Marker marker) {
                // The window is closed before moving on, and navigation is left to handler rather
                // than done inside the map callback.
                if (marker.isInfoWindowShown()) {
                    marker.hideInfoWindow();
                }
                Message msg = new Message();
                msg.obj = marker;
                handler.sendMessage(msg);
            }
        });

        mapControlUtil.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition position) {
                // The first camera change, normally the centring from initGps, is skipped and only
                // switches refreshLayout to its category wording.
                if (isLocationInit == false) {
                    isLocationInit = true;
                    return;
                } else {
                    // compute distance
                    Location currentLocation = new Location("");
                    currentLocation.setLatitude(position.target.latitude);
                    currentLocation.setLongitude(position.target.longitude);
                    // lastLocation comes from initGps; without it there is no reference point, so
                    // no fetch is made.
                    if (lastLocation == null) {
                        return;
                    } else {
                        // Distance is measured from the previous camera change, not from the last
                        // fetch: one 6 km pan triggers a fetch, while two 3 km pans do not.
                        if (lastLocation.distanceTo(currentLocation) > 5000) {
                            offerParams.setLocation(currentLocation);
                            addOfferData();
                        }
                        // Updated on every change past the null check, whether or not a fetch was
                        // made.
                        lastLocation = currentLocation;
                    }
                }
            }
        });
    }

    /**
     * Reference point for the 5000 m pan check; set by initGps and advanced by each camera change.
     */
    Location lastLocation;

    private Handler infoLayoutHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // Null when the map has no camera yet; the tick is then skipped and position is
            // unchanged.
            CameraPosition tempPosition = mapControlUtil.getCameraPosition();
            if (tempPosition == null) {
                return;
            }
            // Equal targets on two ticks 300 ms apart mean the camera is still, so the strip
            // shows; any movement hides it until it settles.
            if (tempPosition.target.latitude == position.target.latitude
                    && tempPosition.target.longitude == position.target.longitude) {
                mapLayout.infoLayout.setVisibility(View.VISIBLE);
            } else {
                mapLayout.infoLayout.setVisibility(View.GONE);
            }
            position = tempPosition;
        };
    };

    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            HashMap<String, Object> hashMap = new HashMap<String, Object>();
            // The marker is the key into mapControlUtil's marker-to-offer map, so only markers
            // created through setStoreMarker or addStoreMarker resolve to an offer.
            hashMap.put(BaseFragment.KEY_OFFER_DETAIL_DATA, mapControlUtil.getAllOfferResponse().get((Marker) msg.obj));
            OfferDetailFragment offerDetailFragment = new OfferDetailFragment();
            offerDetailFragment.setFragmentData(hashMap);
            fragmentState.onChange(SearchMapFragment.this, offerDetailFragment);
        };
    };

    /**
     * get gps location here
     */
    private void initGps() {
        // Read before the location check so the camera listener has a reference point even when
        // location services are off.
        lastLocation = gpsManager.getLocation();
        if (!gpsManager.isOpenLocation(activity)) {
            Toast.makeText(activity,
                    activity.getString(R.string.qbon_gps_need_open),
                    Toast.LENGTH_SHORT).show();
            // With location off the camera is not moved at all.
            return;
        }

        // if is mark location, use custom location
        if (offerParams.isMarkLocation()) {
            // A marked search with no stored location falls back to the device location.
            if (offerParams.getLocation() == null) {
                offerParams.setLocation(gpsManager.getLocation());
            }
            // Area and city equal to the user's own means nothing was really marked, so the device
            // location replaces any stored one.
            if (offerParams.getMyLocationArea().equals(offerParams.getArea())
                    && offerParams.getMyLocationCity().equals(
                            offerParams.getCity())) {
                // although is mark, the user doesn't mark any location
                // treat us like it's not marked
                offerParams.setLocation(gpsManager.getLocation());
            }
            mapControlUtil.cameraFocusOnLocation(
                    offerParams.getLocation().getLatitude(), offerParams
                            .getLocation().getLongitude());
        } else {
            mapControlUtil.cameraFocusOnLocation(lastLocation.getLatitude(),
                    lastLocation.getLongitude());
        }
    }

    @Override
    public ViewGroup getLayout() {
        return mapLayout;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // offerParams comes from fragment data, so the entry location is restored before leaving.
        offerParams.setLocation(tempLocation);
        mapControlUtil.onDestroy();
        // when activity explode....call this function to finish thread
        isFinish = true;
    }

    @Override
    protected void setLayout() {
        mapLayout = new SearchMapLayout(activity);
    }

    @Override
    protected void setListener() {
        mapLayout.backLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                fragmentState.onBack(SearchMapFragment.this);
            }
        });
    }

    @Override
    protected void init() {
        gpsManager = m.getGpsManager(activity);
        solomo = m.getSolomo(activity);
        try {
            // data
            offerParams = (OfferParams) getFragmentData().get(BaseFragment.KEY_OFFER_PARAMS);
            ArrayList<Offer> arrayList = (ArrayList<Offer>) getFragmentData()
                    .get(BaseFragment.KEY_OFFER_DATA_ARRAY);
            if (arrayList != null) {
                // Items are copied into this fragment's own list, so later merges do not add to
                // the list object passed in.
                for (Offer item : arrayList) {
                    offerList.add(item);
                }
            }
            tempLocation = offerParams.getLocation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPageVisible() {
        mapControlUtil.onResume();
        // The needRefresh flag is cleared when the page is hidden, so one raised flag leads to at
        // most one refresh per time the page is shown.
        if (offerParams.getNeedRefresh()) {
            getOfferData(true);
        }
    }

    @Override
    protected void onPageInVisible() {
        // Forwards the pause to the map view, matching the onResume in onPageVisible.
        mapControlUtil.onPause();
        offerParams.setNeedRefresh(false);
    }
}
