/*
 * Category list reply: the shared status fields plus a category list that starts empty.
 */
package com.teltatro.qbonsdk.solomo.data;

import java.util.ArrayList;

public class CategoryResponse extends BaseResponse {
    private ArrayList<Category> items = new ArrayList<>();

    public ArrayList<Category> getItems() {
        return items;
    }
}
