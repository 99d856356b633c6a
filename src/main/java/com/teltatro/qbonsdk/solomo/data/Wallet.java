/*
 * Mutable holder for one wallet entry: redemption data such as code, expiration, used date, redeem
 * type, status, serial number and transaction id, alongside offer and location fields that mirror
 * those in Offer. Field initializers and the constructor give every field except transactionId a
 * default, so a fresh instance reads as empty strings, zeros and a redeem type of -1. Accessors
 * store and return values unchanged apart from the offer type getter, which lowercases on read.
 */
package com.teltatro.qbonsdk.solomo.data;

public class Wallet {
    /**
     * expiration and usedDate default to 0L in the constructor, so an entry that never received
     * them reads as 0 rather than null.
     */
    private Long expiration;
    private String redemptionCode;
    private Long usedDate;
    /**
     * Defaults to -1 in the constructor, unlike the other numeric fields, which default to zero,
     * so an unset redeem type can be told apart from 0.
     */
    private Integer redeemType;
    private String barcodeEntry;
    private String serialNumber;
    private String oriImage = "";
    /**
     * offerActive is a String, defaulting to an empty string, not a Boolean.
     */
    private String offerActive;

    /**
     * transactionId is the only field left without a default, so getTransactionId returns null
     * until setTransactionId is called.
     */
    private Long transactionId;
    private Integer redemptionStatus;
    private String offerName = "";
    private Long offerLocationId;
    private Long offerId;
    private Double discountPercentage;
    private String locationName;

    private Long redemptionsRemaining;
    private String detail = "";

    private String locationDisplay;
    private String locationPhone;
    private String locationHour;
    private String locationWeb;
    private String finePrint;
    private String offerType;
    /**
     * Coordinates start at 0.0 through these initializers; the constructor does not touch them.
     */
    private Double latitude = 0.0;
    private Double longitude = 0.0;
    private Double estimatedValue;
    private Double voucherPrice;
    private Double voucherDiscountPrice;

    public Integer getRedeemType() {
        return redeemType;
    }

    public void setRedeemType(Integer redeemType) {
        this.redeemType = redeemType;
    }

    public Long getExpiration() {
        return expiration;
    }

    public void setExpiration(Long expiration) {
        this.expiration = expiration;
    }

    public String getRedemptionCode() {
        return redemptionCode;
    }

    public void setRedemptionCode(String redemptionCode) {
        this.redemptionCode = redemptionCode;
    }

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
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

    public Long getOfferLocationId() {
        return offerLocationId;
    }

    public void setOfferLocationId(Long offerLocationId) {
        this.offerLocationId = offerLocationId;
    }

    /**
     * offerId and offerLocationId are separate boxed Long ids, both defaulting to 0L; compare them
     * with equals, not ==.
     */
    public Long getOfferId() {
        return offerId;
    }

    public void setOfferId(Long offerId) {
        this.offerId = offerId;
    }

    /**
     * Runs after the field initializers and assigns empty strings for text, 0.0 for amounts and
     * percentages, 0L for ids, times and counts, 0 for the redemption status and -1 for the redeem
     * type.
     */
    public Wallet() {
        locationName = "";
        finePrint = "";
        estimatedValue = 0.0;
        locationDisplay = "";
        locationPhone = "";
        locationHour = "";
        locationWeb = "";
        offerType = "";
        redemptionStatus = 0;
        discountPercentage = 0.0;
        redemptionsRemaining = 0L;
        voucherDiscountPrice=0.0;
        voucherPrice=0.0;
        offerLocationId=0L;
        offerId=0L;
        expiration=0L;
        redemptionCode="";
        usedDate = 0L;
        redeemType = -1;
        barcodeEntry = "";
        serialNumber = "";
        offerActive = "";
    }

    public String getOfferActive() {
        return offerActive;
    }

    public void setOfferActive(String offerActive) {
        this.offerActive = offerActive;
    }

    public String getBarcodeEntry() {
        return barcodeEntry;
    }

    public void setBarcodeEntry(String barcodeEntry) {
        this.barcodeEntry = barcodeEntry;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getOriImage() {
        return oriImage;
    }

    public void setOriImage(String oriImage) {
        this.oriImage = oriImage;
    }


    /**
     * getUseddate and setUseddate read and write usedDate; JavaBeans-style introspection derives
     * the property name useddate from them, not usedDate.
     */
    public Long getUseddate() {
        return usedDate;
    }

    public void setUseddate(Long useddate) {
        this.usedDate = useddate;
    }


    /**
     * Lowercases with the default locale, so "Coupon" reads back as "coupon"; the constructor sets
     * an empty string, and setOfferType needs a non-null value for this call to succeed.
     */
    public String getOfferType() { return offerType.toLowerCase(); }

    /**
     * Stores the value unchanged; only reads are lowercased.
     */
    public void setOfferType(String offerType) { this.offerType = offerType; }


    public Long getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(Long transactionId) {
        this.transactionId = transactionId;
    }

    /**
     * Defaults to 0 in the constructor, while the separate redeemType defaults to -1.
     */
    public Integer getRedemptionStatus() {
        return redemptionStatus;
    }

    public void setRedemptionStatus(Integer redemptionStatus) {
        this.redemptionStatus = redemptionStatus;
    }

    public String getOfferName() {
        return offerName;
    }

    public void setOfferName(String offerName) {
        this.offerName = offerName;
    }

    public Double getDiscountPercentage() {
        return discountPercentage;
    }

    public void setDiscountPercentage(Double discountPercentage) {
        this.discountPercentage = discountPercentage;
    }

    public Long getRedemptionsRemaining() {
        return redemptionsRemaining;
    }

    public void setRedemptionsRemaining(Long redemptionsRemaining) {
        this.redemptionsRemaining = redemptionsRemaining;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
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

    public String getFinePrint() {
        return finePrint;
    }

    public void setFinePrint(String finePrint) {
        this.finePrint = finePrint;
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

    public Double getEstimatedValue() {
        return estimatedValue;
    }

    public void setEstimatedValue(Double estimatedValue) {
        this.estimatedValue = estimatedValue;
    }
}
