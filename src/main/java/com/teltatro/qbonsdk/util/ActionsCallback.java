/*
 * Callback pair that reports whether an action was accepted or failed.
 */
package com.teltatro.qbonsdk.util;

public interface ActionsCallback {
    public void onAccepted();
    public void onFail();
}
