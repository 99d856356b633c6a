/*
 * Shared Facebook SDK plumbing: login with a permission upgrade, and Graph API POST requests for
 * feed posts, photos, likes and check-ins. loginToDoThing drops the current session, opens a new
 * one for reading, and through the session's status callback asks for any missing permissions
 * before handing the session to a DoThingCallback. Each request method fills a Bundle and passes
 * it to requestFb, which runs the request asynchronously and maps the response to
 * ActionsCallback.onAccepted or onFail. Session state lives in the SDK's static active session.
 */
package com.teltatro.qbonsdk.facebookutil;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;

import com.facebook.FacebookRequestError;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.RequestAsyncTask;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionLoginBehavior;
import com.facebook.SessionState;
import com.facebook.model.GraphUser;
import com.teltatro.qbonsdk.debug.Hlog;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class FBUtilsBase {

	private static final String TAG = "FBUtils";
	
	// permissions
	protected static String PERMISSION_PUBLISH_ACTIONS = "publish_actions";
	protected static String PERMISSION_PUBLISH_STREAM = "publish_stream";
	protected static String PERMISSION_PUBLISH_CHECKINS = "publish_checkins";
	protected static String PERMISSION_USER_BIRTHDAY = "user_birthday";
	protected static String PERMISSION_EMAIL = "email";
	protected static String PERMISSION_USER_PHOTOS = "user_photos";
	
	
	/**
	 * Uploads raw image bytes with a caption as a POST to me/photos.
	 */
	protected static void postPhoto(Session currentSession, byte[] byteArray, String message, final ActionsCallback callback){
		Bundle postParams = new Bundle();
		postParams.putString("message", message);
		postParams.putByteArray("picture", byteArray);
		requestFb(currentSession, "me/photos", postParams, HttpMethod.POST, callback);
	}
	
	protected static void like(Session currentSession, String id, final ActionsCallback callback){
		Bundle postParams = new Bundle();
		// A like is a POST with an empty Bundle to the object's likes edge; for example, id 123
		// gives the path 123/likes.
		requestFb(currentSession, id + "/likes", postParams, HttpMethod.POST, callback);
	}
	
	protected static void checkin(Session currentSession, String id, String message, Location location,final ActionsCallback callback){
		Bundle postParams = new Bundle();
		postParams.putString("message", message);
		
		
		postParams.putString("place", id);
		
		JSONObject coordinates = new JSONObject();
		try {
			coordinates.put("latitude", location.getLatitude());
			coordinates.put("longitude", location.getLongitude());
		} catch (JSONException e) {
			// On a JSONException only the stack trace is printed, and the request still goes out
			// with whatever coordinates were already put.
			e.printStackTrace();
		}
		// Coordinates travel as one JSON string, e.g. {"latitude":25.03,"longitude":121.56}, next
		// to the place id and message.
		postParams.putString("coordinates", coordinates.toString());
		requestFb(currentSession, "me/feed", postParams, HttpMethod.POST, callback);
	}
	
	/**
	 * 發po文到facebook
	 * @param currentSession
	 * @param name
	 * @param message
	 * @param description
	 * @param link
	 * @param picUrl
	 * @param callback
	 */
	protected static void postToFacebook(Session currentSession,
			String name, String message, String description, String link,
			String picUrl, final ActionsCallback callback) {
		// Each argument fills the feed field of the same name, except picUrl, which is sent as
		// picture.
		Bundle postParams = new Bundle();
		postParams.putString("name", name); 
		postParams.putString("message", message);
		postParams.putString("description", description);
		postParams.putString("link", link);
		postParams.putString("picture", picUrl);		

		requestFb(currentSession, "me/feed", postParams, HttpMethod.POST, callback);
	}
	
	protected static void requestFb(Session session, String apiName, Bundle postParams, HttpMethod methodType, final ActionsCallback callback){
		// Runs when the request finishes: a FacebookRequestError is logged and reported as onFail,
		// otherwise onAccepted is called; a null callback is skipped.
		Request.Callback reqCallback = new Request.Callback() {

			@Override
			public void onCompleted(Response response) {
				FacebookRequestError error = response.getError();
				if (error != null) {
					// Show the error
					Hlog.v(error.getErrorMessage());  
					if(callback!=null) callback.onFail(); 
				} else {
					if(callback!=null) callback.onAccepted(); 
				}
			}
		};

		Request request = new Request(session, apiName,
				postParams, methodType, reqCallback);

		// RequestAsyncTask sends the request off the calling thread, so this method returns before
		// the result arrives.
		RequestAsyncTask task = new RequestAsyncTask(request);
		task.execute();
	}
	
	/**
	 * 登出
	 */
	public static void logout(){
		Session session = Session.getActiveSession();
		if (session != null){	
			session.closeAndClearTokenInformation();
			Session.setActiveSession(null);
		}
	}
	
	public static void FBUtilsOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data){
		Session.getActiveSession().onActivityResult(activity, requestCode, resultCode, data);
	}
	
	protected static void loginToDoThing(final Activity activity, String appID, final List<String> permissions, final DoThingCallback doThingCallback){
		// Clears any previous session first, so the branch below builds a new session for appID on
		// each call.
		logout();
		
		Session session = Session.getActiveSession();
		if (session==null) {
			session = new Session.Builder(activity).setApplicationId(appID).build();
			Session.setActiveSession(session);
			// The status callback drives the rest of the flow as the session moves between states.
			session.addCallback(new Session.StatusCallback() {

				@Override
				public void call(final Session session, SessionState state, Exception exception) {
					if (state == SessionState.OPENED) {
						Log.v("TAG", "FB SessionState.OPENED");
						// Fetches the user only to log the name and app id; the result does not
						// change the flow.
						Request.executeMeRequestAsync(session, new Request.GraphUserCallback(){

							@Override
							public void onCompleted(GraphUser user,
									Response response) {
								if (null != user) {
									Log.v(TAG, "==========================");
									Log.v(TAG, "Facebook logined as " + user.getName()
											+ "AppID: " + Session.getActiveSession().getApplicationId());
									Log.v(TAG, "==========================");   
								}
							}
						
						});
						
						// If any requested permission is missing, the session asks for it and the
						// action waits for OPENED_TOKEN_UPDATED; otherwise the action runs now.
						if (!ListContainsObj(session.getPermissions(), permissions)){
							Session.OpenRequest openRqst = new Session.OpenRequest(activity);
							openRqst.setLoginBehavior(SessionLoginBehavior.SSO_WITH_FALLBACK);
						    session.requestNewPublishPermissions(new Session.NewPermissionsRequest(activity, permissions));
						}
						else{
							if(doThingCallback!=null) doThingCallback.doTheThing(session);
						}
					} else if (state == SessionState.OPENED_TOKEN_UPDATED) {
						Log.v("TAG", "FB SessionState.OPENED_TOKEN_UPDATED");
						
						// After the permission request the token is refreshed, and the deferred
						// action runs with the updated session.
						if(doThingCallback!=null) doThingCallback.doTheThing(session);
						
					} else if (state == SessionState.CLOSED_LOGIN_FAILED) {
						Log.v("TAG", "FB SessionState.CLOSED_LOGIN_FAILED");
						// A failed login also clears the stored token so it is not reused on the
						// next attempt.
						session.closeAndClearTokenInformation();
					}else if (state == SessionState.CLOSED) {
						Log.v("TAG", "FB SessionState.CLOSED");
						session.close();
					}
				}
			});
		}
		
		// A newly built session is not open yet, so it opens for read with SSO and a fallback; the
		// status callback continues once the login result comes back through onActivityResult.
		if (!session.isOpened()) {
			Session.OpenRequest openRqst = new Session.OpenRequest(activity);
			openRqst.setLoginBehavior(SessionLoginBehavior.SSO_WITH_FALLBACK);
			session.openForRead(openRqst);
		} else {
			if(doThingCallback!=null) doThingCallback.doTheThing(session);			
		}
	}
	
	/**
	 * Returns true when every entry of reqPermissions is in grantedPermissions, or when either
	 * list is null; an empty request list also gives true. Example: granted [email], requested
	 * [email, user_birthday] returns false at user_birthday.
	 */
	protected static boolean ListContainsObj(
			List<String> grantedPermissions,
			List<String> reqPermissions) {
		
		if (reqPermissions == null
				|| grantedPermissions == null)
			return true;
		for (String reqPerm : reqPermissions) {
			if (!grantedPermissions.contains(reqPerm))
				return false;
		}
		return true;
	}
}
