/*
 * Process-wide singleton holding SDK session state: the logged-in Profile, the Solomo client and
 * its token, the GPS manager, image loader, progress dialog, callbacks and a city/area table.
 * setTempProfile stores profiles encrypted with the Aes helper in SpInfo, and getTempProfile reads
 * them back. restoreProfile loads the stored profile, makes sure the Solomo client exists and
 * applies the profile's token. Most resources are created lazily on first request and dropped by
 * clear; recycle also drops the callbacks and the singleton itself. initCity must fill the city
 * table before getNearLocation or setNearLocation can find the nearest area.
 */
package com.teltatro.qbonsdk.data;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.location.Location;

import com.teltatro.qbonsdk.Qbon;
import com.teltatro.qbonsdk.QbonActivity;
import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.callback.LoginCallback;
import com.teltatro.qbonsdk.solomo.Solomo;
import com.teltatro.qbonsdk.solomo.SolomoUtil;
import com.teltatro.qbonsdk.solomo.data.Category;
import com.teltatro.qbonsdk.solomo.data.Profile;
import com.teltatro.qbonsdk.util.Aes;
import com.teltatro.qbonsdk.util.ApiHandler;
import com.teltatro.qbonsdk.util.FacebookBaseReplaceUtil;
import com.teltatro.qbonsdk.util.GpsManager;
import com.teltatro.qbonsdk.util.JSONConverter;
import com.teltatro.qbonsdk.util.SpInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class Model {

    /**
     * Created lazily by getInstance and set to null by recycle, so the next getInstance builds a
     * fresh Model.
     */
    private static Model model;
    private GpsManager gpsManager;
    private ProgressDialog progress;
    private Solomo solomo;
    /**
     * Starts at -1, and clear resets it to -1.
     */
    private int currentIndex = -1;
    private ImageLoader imageLoader;
    private FacebookBaseReplaceUtil facebookBaseUtil;
    private QbonActivity.FacebookCallback facebookCallback;
    private Qbon.IQbonCloseListener qbonCloseListener;
    private LoginCallback loginCallback;
    private ArrayList<Category> baseCategoryArray = new ArrayList<Category>();

    /**
     * Starts as an empty Profile and is replaced only through setProfile or logout; recycle sets
     * it to null.
     */
    private Profile profile = new Profile();

    private Model() {

    }

    public void setBaseCategory(ArrayList<Category> baseCategoryArray) {
        this.baseCategoryArray = baseCategoryArray;
    }

    public ArrayList<Category> getBaseCategory() {
        return baseCategoryArray;
    }

    /**
     * The offer list text is kept in SpInfo under a temp key, and setOfferArray writes the same
     * key.
     */
    public String getTempOfferString(Activity activity) {
        SpInfo spInfo = new SpInfo(activity);
        return spInfo.getString(SpInfo.KEY_STRING_OFFERLIST_TEMP);
    }

    public void setOfferArray(Activity activity, String str) {
        SpInfo spInfo = new SpInfo(activity);
        spInfo.putString(SpInfo.KEY_STRING_OFFERLIST_TEMP, str);
    }

    /**
     * The Solomo client must exist before setProfile runs, because setProfile passes the token to
     * it; getSolomo creates the client here if needed.
     */
    public void restoreProfile(Activity activity) {
        Profile profile = Model.getInstance().getTempProfile(activity);
        if (solomo == null)
            getSolomo(activity);
        setProfile(profile);
    }

    public void setProfile(Profile profile) {
        // Only a profile whose status equals the API success value is accepted; any other profile
        // leaves the current profile and token unchanged. The profile is assigned before the token
        // is read, so an exception there, such as from a missing member, is printed after the
        // profile has already changed.
        if (profile.getStatus().equals(ApiHandler.RESPONSE_SUCCESS)) {
            try {
                this.profile = profile;
                solomo.setToken(profile.getMember().getToken());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setTempProfile(Context context, Profile profile) {
        try {
            // The profile is converted to JSON, encrypted and stored under the member-data key;
            // any failure is only printed, and nothing is stored.
            JSONObject userData = JSONConverter.fromObject(profile);

            SpInfo spInfo = new SpInfo(context);
            String tempUserData = Aes.encryptToString(userData.toString(), Const.AES_PRIVATE_KEY);
            spInfo.putString(SpInfo.KEY_MEMBER_DATA, tempUserData);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns an empty Profile when nothing is stored, when decoding yields null, or when any step
     * throws, so it never returns null.
     */
    public Profile getTempProfile(Context context) {

        Profile profile = new Profile();

        try {
            SpInfo spInfo = new SpInfo(context);
            String userData = spInfo.getString(SpInfo.KEY_MEMBER_DATA);
            if (SolomoUtil.isNull(userData)) {
                return new Profile();
            }
            String userKV = new String(Aes.decrypt(userData, Const.AES_PRIVATE_KEY));
            profile = JSONConverter.toObject(new JSONObject(userKV), Profile.class);
            if (profile != null)
                return profile;
            else
                return new Profile();
        } catch (Exception e) {
            e.printStackTrace();
            return profile;
        }
    }


    public Profile getProfile() {
        return profile;
    }

    /**
     * Counts as logged in only with a member whose id is non-zero; a null profile or null member
     * also counts as logged out.
     */
    public boolean isLogin() {
        if (profile == null || profile.getMember() == null)
            return false;
        if (profile.getMember().getId() == 0)
            return false;
        return true;
    }

    /**
     * Returns an empty string instead of null when there is no member, so getSolomo can pass the
     * result straight to setToken.
     */
    public String getToken() {
        if (profile == null || profile.getMember() == null)
            return "";
        return profile.getMember().getToken();
    }

    /**
     * Clears the stored member data, the client's token if a client exists, and the in-memory
     * profile.
     */
    public void logout(Context context) {
        SpInfo spInfo = new SpInfo(context);
        spInfo.putString(SpInfo.KEY_MEMBER_DATA, "");
        if (solomo != null)
            solomo.setToken("");
        profile = new Profile();
    }

    public void setLoginCallback(LoginCallback loginCallback) {
        this.loginCallback = loginCallback;
    }

    public LoginCallback getLoginCallback() {
        return loginCallback;
    }

    public void setQbonCloseListener(Qbon.IQbonCloseListener qbonCloseListener) {
        this.qbonCloseListener = qbonCloseListener;
    }

    public Qbon.IQbonCloseListener getQbonCloseListener() {
        return qbonCloseListener;
    }

    public void setFacebookCallback(QbonActivity.FacebookCallback facebookCallback) {
        this.facebookCallback = facebookCallback;
    }

    public QbonActivity.FacebookCallback getFacebookCallback() {
        return facebookCallback;
    }

    public void setFacebookUtil(FacebookBaseReplaceUtil facebookBaseUtil) {
        this.facebookBaseUtil = facebookBaseUtil;
    }

    public FacebookBaseReplaceUtil getFacebookUtil() {
        return facebookBaseUtil;
    }

    public void setCurrentMenu(int index) {
        this.currentIndex = index;
    }

    public int getCurrentMenu() {
        return currentIndex;
    }

    /**
     * The dialog is built for the first non-null activity and reused for every later caller until
     * clear drops it. If no dialog exists yet and the activity is null, this returns null.
     */
    public ProgressDialog getProgressDialog(Activity activity) {
        if (progress == null && activity != null) {
            progress = new ProgressDialog(activity);
            progress.setMessage(activity.getString(R.string.qbon_progress_text));
        }
        return progress;
    }

    /**
     * Creates and initialises the manager with the first context passed in; later calls ignore
     * their context.
     */
    public GpsManager getGpsManager(Context context) {
        if (gpsManager == null) {
            gpsManager = new GpsManager();
            gpsManager.initLocationProvider(context);
        }
        return gpsManager;
    }

    /**
     * ParamsSetting must be set before the first call, because it is read only when the client is
     * built; the current token is applied at that moment.
     */
    public Solomo getSolomo(Activity activity) {

        if (solomo == null) {
            solomo = new Solomo(activity, ParamsSetting.isDebug, ParamsSetting.applicationKey);
            solomo.setToken(getToken());
        }
        return solomo;
    }

    /**
     * Unlike the other getters, this rebuilds on every call: it destroys the previous loader, then
     * re-initialises the shared loader with memory and disk caching and with rid as the
     * placeholder image.
     */
    public ImageLoader getImageLoader(Context context, int rid) {
        if (imageLoader != null)
            imageLoader.destroy();
        imageLoader = ImageLoader.getInstance();
        DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory().showStubImage(rid).cacheOnDisc().build();
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).defaultDisplayImageOptions(options).build();
        imageLoader.init(config);
        return imageLoader;
    }

    public static Model getInstance() {
        if (model == null)
            model = new Model();
        return model;
    }

    /**
     * Cache filled by initCity and read by sortLocation.
     */
    ArrayList<City> cityArray = new ArrayList<City>();

    /**
     * Parses Const.assetFile only while the cache is empty. Each city needs city, id and data, and
     * each area needs area and code, while lat and long are optional. Any parse error empties the
     * cache, so the next call parses again.
     */
    public ArrayList<City> initCity() {
        if (cityArray.size() != 0)
            return cityArray;
        try {
            JSONArray jsonArray = new JSONArray(Const.assetFile);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jo = jsonArray.getJSONObject(i);
                City city = new City();
                city.setCity(jo.getString("city"));
                city.setId(jo.getString("id"));

                JSONArray areaJsArray = jo.getJSONArray("data");
                ArrayList<Area> areaArray = new ArrayList<Area>();

                for (int j = 0; j < areaJsArray.length(); j++) {
                    JSONObject areaJo = areaJsArray.getJSONObject(j);
                    Area area = new Area();
                    if (!areaJo.isNull("lat"))
                        area.setLat(areaJo.getString("lat"));
                    if (!areaJo.isNull("long"))
                        area.setLongi(areaJo.getString("long"));
                    area.setArea(areaJo.getString("area"));
                    area.setCode(areaJo.getString("code"));
                    areaArray.add(area);
                }
                city.setData(areaArray);
                cityArray.add(city);
            }
        } catch (Exception e) {

            cityArray = new ArrayList<City>();

            e.printStackTrace();
        }

        return cityArray;
    }

    /**
     * Puts into distanceArray the distance in metres from location to every area that has both
     * coordinates, sorted ascending. Fills tempMap with two kinds of entry: distance to area, and
     * area to city name. Callers look up the smallest distance to get the area, then use that area
     * to get its city.
     */
    public void sortLocation(Location location, ArrayList<Float> distanceArray, HashMap<Object, Object> tempMap) {

        for (City city : cityArray) {
            ArrayList<Area> areaArray = city.getData();

            for (Area area : areaArray) {
                Location l = new Location("");
                if (area.getLat() == null || area.getLat().equals(""))
                    continue;
                if (area.getLongi() == null || area.getLongi().equals(""))
                    continue;
                l.setLongitude(Double.parseDouble(area.getLongi()));
                l.setLatitude(Double.parseDouble(area.getLat()));

                float distance = location.distanceTo(l);

                distanceArray.add(distance);
                tempMap.put(distance, area);
                tempMap.put(area, city.getCity());
            }

        }

        Collections.sort(distanceArray);
    }

    /**
     * Returns "city,area" for the closest area, or an empty string when location is null. It reads
     * element 0 of the sorted distances, so initCity must have loaded at least one area with
     * coordinates. For example, areas 850 m and 120 m away yield the 120 m area.
     */
    public String getNearLocation(Location location) {
        if (location == null)
            return "";

        ArrayList<Float> distanceArray = new ArrayList<Float>();
        HashMap<Object, Object> tempMap = new HashMap<Object, Object>();

        sortLocation(location, distanceArray, tempMap);

        Area area = (Area) tempMap.get(distanceArray.get(0));
        String city = (String) tempMap.get(area);

        return city + "," + area.getArea();
    }

    /**
     * Performs the same lookup as getNearLocation but writes the area and city into offerParams; a
     * null location leaves them unchanged.
     */
    public void setNearLocation(Location location, OfferParams offerParams) {
        if (location == null)
            return;

        ArrayList<Float> distanceArray = new ArrayList<Float>();
        HashMap<Object, Object> tempMap = new HashMap<Object, Object>();

        sortLocation(location, distanceArray, tempMap);
        Area area = (Area) tempMap.get(distanceArray.get(0));
        String city = (String) tempMap.get(area);
        offerParams.setMyLocationArea(area.getArea());
        offerParams.setMyLocationCity(city);
    }

    /**
     * Calls clear first so GPS is stopped, then drops the callbacks, the profile and the singleton
     * reference.
     */
    public void recycle() {
        clear();
        facebookBaseUtil = null;
        facebookCallback = null;
        qbonCloseListener = null;
        loginCallback = null;
        model = null;
        profile = null;
    }

    /**
     * Stops GPS before dropping it. The profile, callbacks and city table survive, so a later
     * getSolomo rebuilds the client with the current token.
     */
    public void clear() {

        if (gpsManager != null)
            gpsManager.stop();
        progress = null;
        solomo = null;
        gpsManager = null;
        imageLoader = null;
        currentIndex = -1;
    }

}
