/*
 * Holds one Long starting at 0L; the field is public, so code can bypass the accessors.
 */
package com.teltatro.qbonsdk.solomo.data;

public class TimeStampResponse extends BaseResponse {
    public Long time = 0L;

    public Long getMillionSecond() {
        return time;
    }

    public void setMillionSecond(Long time) {
        this.time = time;
    }

}
