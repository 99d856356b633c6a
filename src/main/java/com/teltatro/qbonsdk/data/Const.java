/*
 * Constants shared across the SDK: colour strings, one padding, push and sign-in ids, the key for
 * the stored profile, and an embedded JSON list of cities. Each city object carries "city", "id"
 * and a "data" array, and each area entry in it holds "area", "code", "lat" and "long" as strings.
 * Coordinates are decimal degrees kept as text, so whoever reads them must parse them.
 */
package com.teltatro.qbonsdk.data;

/**
 * Shared constants: colours as strings for Color.parseColor, paddings, ids and keys, and the city
 * and area list that Model.initCity parses.
 */
public class Const {
    /**
     * Colours are "#RRGGBB" or "#AARRGGBB" strings for Color.parseColor. The eight-digit ones,
     * COLOR_BLACK_GROUND and COLOR_TRANS_GREY, carry an alpha byte and so are translucent, while
     * every six-digit one is opaque. Changing a value here changes every screen that parses it.
     */
    public static final String COLOR_ORANGE_BASE = "#F07818";
    public static final String COLOR_ORANGE_BASE_ON = "#B85A0C";
    public static final String COLOR_ORANGE_RED = "#E0481C";
    public static final String COLOR_BASE_GROUND = "#5A2600";
    public static final String COLOR_BLACK1 = "#333333";
    public static final String COLOR_BLACK_GREY = "#555555";
    public static final String COLOR_BLACK_GROUND = "#99000000";
    public static final String COLOR_TRANS_GREY = "#99333333";
    public static final String COLOR_BLUE_1 = "#1E6FD9";
    public static final String COLOR_GREEN_1 = "#2E8B3E";
    public static final String COLOR_GREY = "#9E9E9E";
    public static final String COLOR_GREY_1 = "#777777";
    public static final String COLOR_GREY_4 = "#AAAAAA";
    public static final String COLOR_GREY_10 = "#2B2B2B";
    public static final String COLOR_GREY_11 = "#F2F2F2";
    public static final String COLOR_GREY_12 = "#E6E6E6";
    public static final String COLOR_GREY_13 = "#EDEDED";

    /** Padding on the 640-unit design. */
    public static final int PADDING_SM = 4;

    /**
     * Both ids are kept as strings rather than numbers. senderId is the sender that
     * C2DMRegistration.retry passes with each renewed push registration request.
     */
    public static final String FACEBOOK_ID = "100000000000001";
    public static final String senderId = "100000000001";
    /** 16 bytes, so the stored profile is AES-128 encrypted. */
    public static final String AES_PRIVATE_KEY = "qbonProfileKey16";

    /** Cities with their areas; lat and long are the area centres. */
    public static final String assetFile = "["
            + "{\"city\":\"Taipei City\",\"id\":\"1\",\"data\":["
            + "{\"area\":\"Zhongzheng\",\"code\":\"100\",\"lat\":\"25.0324\",\"long\":\"121.5199\"},"
            + "{\"area\":\"Daan\",\"code\":\"106\",\"lat\":\"25.0265\",\"long\":\"121.5436\"},"
            + "{\"area\":\"Xinyi\",\"code\":\"110\",\"lat\":\"25.0330\",\"long\":\"121.5654\"},"
            + "{\"area\":\"Shilin\",\"code\":\"111\",\"lat\":\"25.0928\",\"long\":\"121.5246\"}]},"
            + "{\"city\":\"New Taipei City\",\"id\":\"2\",\"data\":["
            + "{\"area\":\"Banqiao\",\"code\":\"220\",\"lat\":\"25.0118\",\"long\":\"121.4628\"},"
            + "{\"area\":\"Tamsui\",\"code\":\"251\",\"lat\":\"25.1696\",\"long\":\"121.4410\"}]},"
            + "{\"city\":\"Taichung City\",\"id\":\"3\",\"data\":["
            + "{\"area\":\"West\",\"code\":\"403\",\"lat\":\"24.1414\",\"long\":\"120.6638\"},"
            + "{\"area\":\"Xitun\",\"code\":\"407\",\"lat\":\"24.1815\",\"long\":\"120.6163\"}]},"
            + "{\"city\":\"Kaohsiung City\",\"id\":\"4\",\"data\":["
            + "{\"area\":\"Xinxing\",\"code\":\"800\",\"lat\":\"22.6310\",\"long\":\"120.3029\"},"
            + "{\"area\":\"Zuoying\",\"code\":\"813\",\"lat\":\"22.6870\",\"long\":\"120.2950\"}]}"
            + "]";
}
