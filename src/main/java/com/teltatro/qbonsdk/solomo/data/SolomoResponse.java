package com.teltatro.qbonsdk.solomo.data;

/**
 * Plain API reply: besides status, code and message it may carry a detail text, a url (the
 * version check's redirect) and a valid flag as the string "true" or "false".
 */
public class SolomoResponse extends BaseResponse {
    private String detail = "";
    private String url = "";
    private String valid = "";

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Compare with ApiHandler.RESPONSE_VALID ("true"); the empty default is neither "true" nor
     * "false".
     */
    public String getValid() {
        return valid;
    }
}
