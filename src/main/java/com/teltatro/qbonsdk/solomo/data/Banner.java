/*
 * Holds two strings, an image value and a banner URL; each starts as an empty string and changes
 * only through its setter.
 */
package com.teltatro.qbonsdk.solomo.data;

public class Banner {
    private String oriImage = "";
    private String bannerUrl = "";

    public Banner() {
    }

    public String getOriImage() {
        return oriImage;
    }

    public void setOriImage(String oriImage) {
        this.oriImage = oriImage;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }
}
