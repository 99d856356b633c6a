/*
 * Public entry points that log in to Facebook and then run one action: plain login, feed post,
 * photo upload, like or check-in. Each method passes a permission list and an anonymous
 * DoThingCallback to loginToDoThing in the base class, which hands that callback the open session;
 * the callback forwards the captured arguments to the matching base request method, whose outcome
 * reaches the caller's ActionsCallback. The host activity must route its onActivityResult through
 * FBUtilsOnActivityResult so the login can finish.
 */
package com.teltatro.qbonsdk.facebookutil;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;

import com.facebook.Session;

import java.util.Arrays;

public class FBUtils extends FBUtilsBase{
	/**
	 * Asks for email and birthday and reports onAccepted as soon as the session is handed over; no
	 * Graph request is made.
	 */
	public static void login(Activity activity, String AppID, final ActionsCallback callback){
		loginToDoThing(activity, AppID, Arrays.asList(new String[] { PERMISSION_EMAIL, PERMISSION_USER_BIRTHDAY}), new DoThingCallback(){

			@Override
			public void doTheThing(Session session) {
				if(callback!=null)  callback.onAccepted();
			}
		});
	}
	
	public static void loginForPublish(Activity activity, String AppID,
			final String name, final String message, final String description, final String link,
			final String picUrl, final ActionsCallback callback) {
		loginToDoThing(activity, AppID, Arrays.asList(new String[] { PERMISSION_PUBLISH_STREAM }), new DoThingCallback() {
			
			@Override
			public void doTheThing(Session session) {
				postToFacebook(session, name, message, description, link, picUrl, callback);
			}
		});
	}
	
	public static void loginForPostPhoto(Activity activity, String AppID,
			final byte[] byteArray, final String message, final ActionsCallback callback) {
		// Photo upload puts both publish_stream and user_photos in the list that is checked
		// against the session's granted permissions.
		loginToDoThing(activity, AppID, Arrays.asList(new String[] { PERMISSION_PUBLISH_STREAM, PERMISSION_USER_PHOTOS }), new DoThingCallback() {
			
			@Override
			public void doTheThing(Session session) {
				postPhoto(session, byteArray, message, callback);
			}
		});
	}
	
	public static void loginForLike(Activity activity, String AppID,
			final String id, final ActionsCallback callback) {
		loginToDoThing(activity, AppID, Arrays.asList(new String[] { PERMISSION_PUBLISH_STREAM }), new DoThingCallback() {
			
			@Override
			public void doTheThing(Session session) {
				like(session, id, callback);
			}
		});
	}
	
	public static void loginForCheckin(Activity activity, String AppID,
			final String id, final String message, final Location location,
			final ActionsCallback callback) {
		loginToDoThing(activity, AppID, Arrays.asList(new String[] { PERMISSION_PUBLISH_STREAM }), new DoThingCallback() {
			
			@Override
			public void doTheThing(Session session) {
				checkin(session, id, message, location, callback);
			}
		});
	}
	
	/**
	 * 登出
	 */
	public static void logout(){
		// Closes the active session, wipes its cached token and unsets it, so the next login
		// starts from a new session; does nothing when no session is active.
		Session session = Session.getActiveSession();
		if (session != null){	
			session.closeAndClearTokenInformation();
			Session.setActiveSession(null);
		}
	}
	
	public static void FBUtilsOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data){
		// Call this from the host activity's onActivityResult so the session receives the login
		// dialog's result; it requires an active session.
		Session.getActiveSession().onActivityResult(activity, requestCode, resultCode, data);
	}
	
}
