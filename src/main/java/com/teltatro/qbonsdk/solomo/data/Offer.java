/*
 * Mutable holder for one offer's values: ids, name, image, discount, mission fields, location
 * contact fields, coordinates and prices. Field initializers and the constructor give most fields
 * a non-null default, so a fresh instance reads as empty strings and zeros, while a few fields
 * stay null until set. Accessors store and return values unchanged, except the offer type getter,
 * which lowercases on read.
 */
package com.teltatro.qbonsdk.solomo.data;

public class Offer {
    /**
     * Java runs field initializers before the constructor body, so these defaults and the
     * constructor's are both in place once construction ends.
     */
    private Long offerLocationId = 0L;
    private String offerName = "";
    /**
     * oriImage, discountPercentage and locationName get no default, so new
     * Offer().getLocationName() returns null while getOfferName() returns an empty string.
     */
    private String oriImage;
    private Double discountPercentage;
    private String offerType;

    private Long redemptionsRemaining;
    private String detail = "";

    private String missionTitle;
    private String missionType;
    private String missionDescroption;
    private String missionId;

    private String locationName;
    private String locationDisplay;
    private String locationPhone;
    private String locationHour;
    private String locationWeb;
    private String finePrint;

    /**
     * Coordinates start at 0.0, so an offer whose position was never set cannot be told by value
     * from one actually at 0.0, 0.0.
     */
    private Double latitude = 0.0;
    private Double longitude = 0.0;

    private Double estimatedValue;
    private Double voucherPrice;
    private Double voucherDiscountPrice;
    private String rewardUrl;

    public String getOriImage() {
        return oriImage;
    }

    public void setOriImage(String oriImage) {
        this.oriImage = oriImage;
    }

    public Double getDiscountPercentage() {
        return discountPercentage;
    }

    public void setDiscountPercentage(Double discountPercentage) {
        this.discountPercentage = discountPercentage;
    }



    /**
     * Fills defaults for fields without an initializer: empty strings for text, 0.0 for amounts
     * and 0L for the redemption count.
     */
    public Offer() {
        finePrint = "";
        estimatedValue = 0.0;
        voucherPrice=0.0;
        voucherDiscountPrice=0.0;
        missionTitle = "";
        offerType = "";
        missionType = "";
        missionDescroption = "";
        rewardUrl = "";
        locationDisplay = "";
        locationPhone = "";
        locationHour = "";
        locationWeb = "";
        redemptionsRemaining = 0L;
        // missionId is a String and defaults to "0", not an empty string, so a check for an empty
        // string does not detect an unset mission.
        missionId="0";
    }

    public String getMissionId() {
        return missionId;
    }

    public void setMissionId(String missionId) {
        this.missionId = missionId;
    }

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public Long getRedemptionsRemaining() {
        return redemptionsRemaining;
    }

    public void setRedemptionsRemaining(Long redemptionsRemaining) {
        this.redemptionsRemaining = redemptionsRemaining;
    }

    public String getFinePrint() {
        return finePrint;
    }

    public void setFinePrint(String finePrint) {
        this.finePrint = finePrint;
    }

    public Double getEstimatedValue() {
        return estimatedValue;
    }

    public void setEstimatedValue(Double estimatedValue) {
        this.estimatedValue = estimatedValue;
    }

    public Double getVoucherPrice() {
        return voucherPrice;
    }

    public void setVoucherPrice(Double voucherPrice) {
        this.voucherPrice = voucherPrice;
    }

    public Double getVoucherDiscountPrice() {
        return voucherDiscountPrice;
    }

    public void setVoucherDiscountPrice(Double voucherDiscountPrice) {
        this.voucherDiscountPrice = voucherDiscountPrice;
    }

    public String getMissionTitle() {
        return missionTitle;
    }

    public void setMissionTitle(String missionTitle) {
        this.missionTitle = missionTitle;
    }

    public String getMissionType() {
        return missionType;
    }

    public void setMissionType(String missionType) {
        this.missionType = missionType;
    }

    public String getMissionDescroption() {
        return missionDescroption;
    }

    public void setMissionDescroption(String missionDescroption) {
        this.missionDescroption = missionDescroption;
    }

    public String getRewardUrl() {
        return rewardUrl;
    }

    public void setRewardUrl(String rewardUrl) {
        this.rewardUrl = rewardUrl;
    }

    public String getLocationDisplay() {
        return locationDisplay;
    }

    public void setLocationDisplay(String locationDisplay) {
        this.locationDisplay = locationDisplay;
    }

    public String getLocationPhone() {
        return locationPhone;
    }

    public void setLocationPhone(String locationPhone) {
        this.locationPhone = locationPhone;
    }

    public String getLocationHour() {
        return locationHour;
    }

    public void setLocationHour(String locationHour) {
        this.locationHour = locationHour;
    }

    public String getLocationWeb() {
        return locationWeb;
    }

    public void setLocationWeb(String locationWeb) {
        this.locationWeb = locationWeb;
    }

    /**
     * Returns a boxed Long; compare ids with equals, since == on Long objects compares references
     * outside the small cached range.
     */
    public Long getOfferLocationId() {
        return offerLocationId;
    }

    public void setOfferLocationId(Long offerLocationId) {
        this.offerLocationId = offerLocationId;
    }

    public String getOfferName() {
        return offerName;
    }

    public void setOfferName(String offerName) {
        this.offerName = offerName;
    }

    public String getDetail() {
        return detail;
    }

    /**
     * Stores the argument in the detail field; the differing parameter name has no effect.
     */
    public void setDetail(String details) {
        this.detail = details;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    /**
     * Lowercases the stored type with the default locale, so a value set as "Voucher" reads back
     * as "voucher" while the field keeps its original case; setOfferType therefore needs a
     * non-null value.
     */
    public String getOfferType() { return offerType.toLowerCase(); }

    /**
     * Stores the value as given; lowercasing happens only on read.
     */
    public void setOfferType(String offerType) { this.offerType = offerType; }
}
