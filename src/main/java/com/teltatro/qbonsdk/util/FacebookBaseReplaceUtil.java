/*
 * Abstract contract for Facebook helpers that take the app ID on each call; subclasses share the
 * activity and FacebookBack listener set here and report each request's start and its success or
 * failure through that listener.
 */
package com.teltatro.qbonsdk.util;

import android.app.Activity;
import android.content.Context;
import android.location.Location;

public abstract class FacebookBaseReplaceUtil
{
    /**
     * Static, so one copy serves every instance; FacebookAssignUtil declares same-named statics
     * that hide these.
     */
    protected static String PERMISSION_PUBLISH_ACTIONS = "publish_actions";
    protected static String PERMISSION_PUBLISH_STREAM = "publish_stream";
    protected static String PERMISSION_PUBLISH_CHECKINS = "publish_checkins";
    protected static String PERMISSION_USER_BIRTHDAY = "user_birthday";
    protected static String PERMISSION_EMAIL = "email";
    protected static String PERMISSION_USER_PHOTOS = "user_photos";

    /**
     * Null until setActivity is called; FacebookAssignUtil builds sessions and login requests from
     * it.
     */
    protected Activity activity;
    protected FacebookBack facebookBack;

    public void setActivity(Activity activity)
    {
        this.activity = activity;
    }

    public void setBack(FacebookBack back)
    {
        this.facebookBack = back;
    }

    public interface FacebookBack
    {
        public void onStart();

        /**
         * ok is true when the request succeeded and false when Facebook returned an error.
         */
        public void onFinish(boolean ok);
    }

    public abstract void requestLogin(String appId);

    public abstract String getToken();

    public abstract void logout(Context context);

    public abstract void clearSession();

    public abstract void requestPostToFb(String AppID, String name, String message, String description, String link, String picUrl);

    public abstract void requestPostPhoto(String AppID, byte[] byteArray, String message);

    public abstract void requestLike(String AppID, String idEdt);

    public abstract void requestCheckin(String AppID, String idEdt, String message, Location location);

    public abstract void saveSession();

    public abstract void restoreSession();
}
