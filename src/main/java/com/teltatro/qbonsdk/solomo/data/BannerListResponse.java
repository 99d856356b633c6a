/*
 * Banner list reply: the shared status fields plus a banner list that starts empty.
 */
package com.teltatro.qbonsdk.solomo.data;

import java.util.ArrayList;

public class BannerListResponse extends BaseResponse {
    private ArrayList<Banner> items = new ArrayList<>();

    public ArrayList<Banner> getItems() {
        return items;
    }
}
