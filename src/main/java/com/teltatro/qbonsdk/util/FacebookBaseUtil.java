/*
 * Abstract contract for Facebook helpers tied to one app, since no method here takes an app ID; it
 * holds the activity, a FacebookBack listener and permission names for subclasses.
 */
package com.teltatro.qbonsdk.util;

import android.app.Activity;
import android.content.Context;
import android.location.Location;

public abstract class FacebookBaseUtil
{
    /**
     * Instance fields rather than statics, so each object carries its own copies of these names.
     */
    protected String PERMISSION_PUBLISH_ACTIONS = "publish_actions";
    protected String PERMISSION_PUBLISH_STREAM = "publish_stream";
    protected String PERMISSION_PUBLISH_CHECKINS = "publish_checkins";
    protected String PERMISSION_USER_BIRTHDAY = "user_birthday";
    protected String PERMISSION_EMAIL = "email";
    protected String PERMISSION_USER_PHOTOS = "user_photos";

    // Request Action code
    protected int CODE_FB_REAUTH = 100;

    protected Activity activity;
    protected FacebookBack facebookBack;

    public abstract String getToken();

    public abstract void logout(Context context);

    public abstract void requestLogin();

    public abstract void requestLike(final String idEdt);

    public void setActivity(Activity activity)
    {
        this.activity = activity;
    }

    public void setBack(FacebookBack back)
    {
        this.facebookBack = back;
    }

    public abstract void requestPostPhoto(byte[] byteArray, String message);

    public abstract void requestCheckin(String idEdt, String message, Location location);

    /**
     * Has the same methods as FacebookBaseReplaceUtil.FacebookBack but is a separate type, so a
     * listener written for one cannot be passed to the other.
     */
    public interface FacebookBack
    {
        public void onStart();

        public void onFinish(boolean ok);
    }

    public abstract void clearSession();

    public abstract void requestPostToFb(String name, String message, String description, String link, String picUrl);
}
