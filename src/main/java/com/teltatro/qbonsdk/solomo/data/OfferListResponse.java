/*
 * Carries a list of offers, starting empty; getData returns the held list itself, so changes to it
 * change this response.
 */
package com.teltatro.qbonsdk.solomo.data;

import java.util.ArrayList;

public class OfferListResponse extends BaseResponse {
    private ArrayList<Offer> items = new ArrayList<>();

    public ArrayList<Offer> getData() {
        return items;
    }

    public void setData(ArrayList<Offer> items) {
        this.items = items;
    }
}
