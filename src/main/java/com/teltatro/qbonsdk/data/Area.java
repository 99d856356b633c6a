package com.teltatro.qbonsdk.data;

/**
 * An area of a city; lat and longi stay null when the city data gives no coordinates.
 */
public class Area {
    /**
     * Name and code start empty rather than null, so getArea on a fresh Area returns an empty
     * string.
     */
    private String area = "";
    private String code = "";
    private String lat;
    private String longi;

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLongi() {
        return longi;
    }

    public void setLongi(String longi) {
        this.longi = longi;
    }
}
