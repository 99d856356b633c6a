package com.teltatro.qbonsdk.facebookutil;

import android.app.Activity;
import android.content.Context;
import android.location.Location;

/**
 * Common base for the Facebook helpers: holds the activity used for login screens, the result
 * callback and the permission names.
 */
public abstract class FacebookBaseReplaceUtil {

	/** The activity. */
	protected Activity activity;
	
	/** The facebook back. */
	protected FacebookBack facebookBack;

	/** The Constant PERMISSION_PUBLISH_ACTIONS. */
	protected static String PERMISSION_PUBLISH_ACTIONS = "publish_actions";
	
	/** The Constant PERMISSION_PUBLISH_STREAM. */
	protected static String PERMISSION_PUBLISH_STREAM = "publish_stream";
	
	/** The Constant PERMISSION_PUBLISH_CHECKINS. */
	protected static String PERMISSION_PUBLISH_CHECKINS = "publish_checkins";
	
	/** The Constant PERMISSION_USER_BIRTHDAY. */
	protected static String PERMISSION_USER_BIRTHDAY = "user_birthday";
	
	/** The Constant PERMISSION_EMAIL. */
	protected static String PERMISSION_EMAIL = "email";
	
	/** The Constant PERMISSION_USER_PHOTOS. */
	protected static String PERMISSION_USER_PHOTOS = "user_photos";

	/**
	 * Sets the activity.
	 *
	 * @param activity the new activity
	 */
	public void setActivity(Activity activity) {
		// Must be set before any request, since sessions and login screens are built on this
		// activity.
		this.activity = activity;
	}

	/**
	 * Sets the back.
	 *
	 * @param facebookBack the new back
	 */
	public void setBack(FacebookBack facebookBack) {
		// Receives onStart and onFinish for each Graph request.
		this.facebookBack = facebookBack;
	}

	/**
	 * Request login.
	 *
	 * @param appId the app id
	 */
	public abstract void requestLogin(String appId);

	/**
	 * Log out.
	 *
	 * @param context the context
	 */
	public abstract void logout(Context context);

	/**
	 * Clear session.
	 */
	public abstract void clearSession();

	/**
	 * Request post to fb.
	 *
	 * @param AppID the app id
	 * @param name the name
	 * @param message the message
	 * @param description the description
	 * @param link the link
	 * @param picUrl the pic url
	 */
	public abstract void requestPostToFb(final String AppID,
			final String name, final String message,
			final String description, final String link, final String picUrl);

	/**
	 * Request post photo.
	 *
	 * @param AppID the app id
	 * @param message the message
	 */
	public abstract void requestPostPhoto(final String AppID,final byte[] byteArray,
			final String message);

	/**
	 * Request Like.
	 *
	 * @param AppID the app id
	 * @param AppLink the id of the object to like
	 */
	public abstract void requestLike(final String AppID,final String AppLink);

	/**
	 * Request checkin.
	 *
	 * @param AppID the app id
	 * @param appId the place id
	 * @param message the message
	 * @param location the location
	 */
	public abstract void requestCheckin(final String AppID,final String appId, final String message, final Location location);

	/**
	 * Save session.
	 */
	public abstract void saveSession();

	/**
	 * Restore session.
	 */
	public abstract void restoreSession();

	/**
	 * Returns the current access token.
	 */
	public abstract String getToken();
	
	/**
	 * Gets the start and the success flag of each Facebook request.
	 */
	public interface FacebookBack {
		public void onStart();
		public void onFinish(boolean isSuccess);
	}

}
