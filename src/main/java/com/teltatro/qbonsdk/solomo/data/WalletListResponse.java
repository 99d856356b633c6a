/*
 * Carries a list of Wallet entries, starting empty; getData returns that same list, and setData
 * replaces it outright.
 */
package com.teltatro.qbonsdk.solomo.data;

import java.util.ArrayList;

public class WalletListResponse extends BaseResponse {
    private ArrayList<Wallet> items = new ArrayList<>();

    public ArrayList<Wallet> getData() {
        return items;
    }

    public void setData(ArrayList<Wallet> items) {
        this.items = items;
    }
}
