/*
 * Callback that receives the login result as a JSON string on success.
 */
package com.teltatro.qbonsdk.callback;

public interface LoginCallback {
    public void onLoginSuccess(String jsonStr);
}
