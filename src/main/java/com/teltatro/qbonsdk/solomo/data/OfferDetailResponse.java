/*
 * Wraps one Offer, starting with a default-constructed Offer so getOfferDetail returns non-null
 * until a null is set.
 */
package com.teltatro.qbonsdk.solomo.data;

public class OfferDetailResponse extends BaseResponse {
    private Offer offerDetail = new Offer();

    public Offer getOfferDetail() {
        return offerDetail;
    }

    public void setOfferDetail(Offer offerDetail) {
        this.offerDetail = offerDetail;
    }
}
