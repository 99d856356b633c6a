/*
 * Holds a city's name, id and areas, filled from the embedded city list; the area list starts
 * empty rather than null, unless setData is given null.
 */
package com.teltatro.qbonsdk.data;

import java.util.ArrayList;

/**
 * A city and its areas, as parsed by Model.initCity.
 */
public class City {
    private String city = "";
    private String id = "";
    private ArrayList<Area> data = new ArrayList<Area>();

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setId(String id) {
        this.id = id;
    }

    public ArrayList<Area> getData() {
        return data;
    }

    public void setData(ArrayList<Area> data) {
        this.data = data;
    }
}
