package com.teltatro.qbonsdk.solomo.data;

/**
 * Fields every API reply carries; status is "ok" on success. They start as "" so callers can
 * compare them without a null check.
 */
public class BaseResponse {
    private String status = "";
    private String code = "";
    private String message = "";

    /**
     * Compared with ApiHandler.RESPONSE_SUCCESS ("ok"); any other value, including the empty
     * default, counts as failure.
     */
    public String getStatus() {
        return status;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
