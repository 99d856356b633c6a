/*
 * Plain getters and setters over the conditions of one offer list query: paging, categories,
 * keyword, type, sort, location and range. String fields start as "" and the two category lists
 * start as empty lists, so readers need no null check; filters and location start null. Getters
 * hand out the live lists rather than copies, so edits made through getCategoryIds or
 * getBaseCategory reach every holder of this same object.
 */
package com.teltatro.qbonsdk.data;

import android.location.Location;

import java.util.ArrayList;

/**
 * Search conditions of an offer list request, shared by the list, search and map screens; the
 * category lists are filled in place by the search screen.
 */
public class OfferParams {
    private long accountId;
    private ArrayList<Long> categoryIds = new ArrayList<Long>();
    /** Display names of the chosen top-level category; the first one is shown. */
    private ArrayList<String> baseCategory = new ArrayList<String>();
    private ArrayList<String> filters;
    private boolean includeMission;
    private String keyword = "";
    private int limit;
    private long locationId;
    private double searchRange;
    private int start;
    private String type = "";
    private String sortField = "";
    /**
     * Stays null until setLocation is called, so any reader must check it before asking for
     * coordinates.
     */
    private Location location;
    /** Nearest area and city of the device location. */
    private String myLocationArea = "";
    private String myLocationCity = "";
    /** Area and city picked by the user. */
    private String area = "";
    private String city = "";
    /**
     * Both flags default to false. This class only stores them; what they trigger is decided by
     * the code that reads them.
     */
    private boolean markLocation;
    private boolean needRefresh;

    public long getAccountId() {
        return accountId;
    }

    public void setAccountId(long accountId) {
        this.accountId = accountId;
    }

    public ArrayList<Long> getCategoryIds() {
        return categoryIds;
    }

    /**
     * Swaps in a new list object. Code still holding the old list from getCategoryIds then edits a
     * list this object no longer uses, so re-fetch after a set.
     */
    public void setCategoryIds(ArrayList<Long> categoryIds) {
        this.categoryIds = categoryIds;
    }

    /**
     * baseCategory has no setter, so it can only change in place through the list returned here.
     */
    public ArrayList<String> getBaseCategory() {
        return baseCategory;
    }

    public void setFilters(ArrayList<String> filters) {
        this.filters = filters;
    }

    public boolean getIncludeMission() {
        return includeMission;
    }

    public void setIncludeMission(boolean includeMission) {
        this.includeMission = includeMission;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public long getLocationId() {
        return locationId;
    }

    public void setLocationId(long locationId) {
        this.locationId = locationId;
    }

    public double getSearchRange() {
        return searchRange;
    }

    public void setSearchRange(double searchRange) {
        this.searchRange = searchRange;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSortField() {
        return sortField;
    }

    public void setSortField(String sortField) {
        this.sortField = sortField;
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public String getMyLocationArea() {
        return myLocationArea;
    }

    public void setMyLocationArea(String myLocationArea) {
        this.myLocationArea = myLocationArea;
    }

    public String getMyLocationCity() {
        return myLocationCity;
    }

    public void setMyLocationCity(String myLocationCity) {
        this.myLocationCity = myLocationCity;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public boolean isMarkLocation() {
        return markLocation;
    }

    public void setMarkLocation(boolean markLocation) {
        this.markLocation = markLocation;
    }

    public boolean getNeedRefresh() {
        return needRefresh;
    }

    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }
}
