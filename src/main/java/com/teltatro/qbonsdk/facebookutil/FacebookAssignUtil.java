/*
 * Performs Facebook Graph actions (photo upload, like, check-in, feed post, login) on the
 * process-wide active Session of the Facebook Android SDK. Each public request goes through
 * loginToDoThing, which reuses, replaces or opens the active session for the given application id
 * and asks for any missing publish permissions. Only then does it run a DoThingCallback, whose
 * body builds a Bundle and hands it to requestFb, which reports the outcome through the shared
 * facebookBack listener. The activity field must be set before any request, and the host activity
 * must forward its results through FBUtilsOnActivityResult. saveSession and restoreSession bracket
 * use of another application id so the host's session can be put back.
 */
package com.teltatro.qbonsdk.facebookutil;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;

import com.facebook.FacebookRequestError;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.RequestAsyncTask;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionLoginBehavior;
import com.facebook.SessionState;
import com.facebook.model.GraphUser;
import com.teltatro.qbonsdk.data.Const;
import com.teltatro.qbonsdk.debug.Hlog;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FacebookAssignUtil extends FacebookBaseReplaceUtil {

	/** The original session. */
	Session originalSession;

	/**
	 * 上傳照片
	 * 
	 * @param AppID
	 * @param message
	 *            Facebook上傳時所帶的文字
	 */
	@Override
	public void requestPostPhoto(final String AppID,
			final byte[] byteArray, final String message) {
		// Both permissions must be granted before postPhoto runs; if the session lacks either,
		// loginToDoThing requests them first and the action runs later from its status callback.
		loginToDoThing(AppID,
				Arrays.asList(PERMISSION_PUBLISH_STREAM,
						PERMISSION_USER_PHOTOS), new DoThingCallback() {

					@Override
					public void doTheThing(Session session) {
						postPhoto(session, byteArray, message);
					}
				});
	}

	private void postPhoto(Session currentSession, byte[] byteArray,
			String message) {

		// The raw bytes go as "picture" and the caption as "message" in one POST to me/photos.
		Bundle postParams = new Bundle();
		postParams.putString("message", message);
		postParams.putByteArray("picture", byteArray);
		requestFb(currentSession, "me/photos", postParams, HttpMethod.POST);
	}

	@Override
	public void requestLike(final String AppID, final String id) {
		loginToDoThing(AppID, Arrays.asList(PERMISSION_PUBLISH_STREAM),
				new DoThingCallback() {

					@Override
					public void doTheThing(Session session) {
						like(session, id);
					}
				});
	}

	private void like(Session currentSession, String id) {
		// An empty bundle is enough here: the object id in the path, e.g. "12345/likes", alone
		// selects what is liked.
		Bundle postParams = new Bundle();
		requestFb(currentSession, id + "/likes", postParams, HttpMethod.POST);
	}

	@Override
	public void requestCheckin(final String AppID, final String id,
			final String message, final Location location) {
		loginToDoThing(AppID, Arrays.asList(PERMISSION_PUBLISH_STREAM),
				new DoThingCallback() {

					@Override
					public void doTheThing(Session session) {
						checkin(session, id, message, location);
					}
				});

	}

	private void checkin(Session currentSession, String id, String message,
			Location location) {
		Bundle postParams = new Bundle();
		postParams.putString("message", message);
		postParams.putString("place", id);
		
		// Coordinates travel as one JSON string, e.g. {"latitude":25.03,"longitude":121.56};
		// location must not be null.
		JSONObject coordinates = new JSONObject();
		try {
			coordinates.put("latitude", location.getLatitude());
			coordinates.put("longitude", location.getLongitude());
		} catch (JSONException e) {
			// A JSONException is only printed; the request is still sent with whatever coordinates
			// were put before the failure.
			e.printStackTrace();
		}
		
		postParams.putString("coordinates", coordinates.toString());
		requestFb(currentSession, "me/feed", postParams, HttpMethod.POST);
	}

	@Override
	public void requestPostToFb(final String AppID, final String name,
			final String message, final String description,
			final String link, final String picUrl) {

		loginToDoThing(AppID, Arrays.asList(PERMISSION_PUBLISH_STREAM),
				new DoThingCallback() {

					@Override
					public void doTheThing(Session session) {
						postToFacebook(session, name, message, description,
								link, picUrl);
					}
				});

	}

	private void postToFacebook(Session currentSession, String name,
			String message, String description, String link, String picUrl) {
		Bundle postParams = new Bundle();

		postParams.putString("name", name);
		postParams.putString("message", message);
		postParams.putString("description", description);
		postParams.putString("link", link);
		postParams.putString("picture", picUrl);

		requestFb(currentSession, "me/feed", postParams, HttpMethod.POST);
	}

	/**
	 * facebookBack may be null, so every call on it is guarded; onStart fires synchronously,
	 * onFinish only after the response arrives.
	 */
	private void requestFb(final Session session, final String apiName,
			final Bundle postParams, final HttpMethod methodType) {

		// The one onStart of each request.
		if (facebookBack != null) {
			facebookBack.onStart();
		}

		Request.Callback callback = new Request.Callback() {
			public void onCompleted(Response response) {

				FacebookRequestError error = response.getError();
				// An error in the response is logged and reported as onFinish(false); any other
				// response counts as success.
				if (error != null) {
					Hlog.v(error.getErrorMessage());
					if (facebookBack != null) {
						facebookBack.onFinish(false);
					}
				} else {
					if (facebookBack != null) {
						facebookBack.onFinish(true);
					}
				}
			}
		};
		Request request = new Request(session, apiName, postParams, methodType,
				callback);
		RequestAsyncTask task = new RequestAsyncTask(request);
		// The request runs asynchronously, so requestFb returns before onFinish is called.
		task.execute();
	}

	/**
	 * FB頁面返回時 activity需要call這這個
	 * 
	 * @param activity
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	public static void FBUtilsOnActivityResult(Activity activity,
			int requestCode, int resultCode, Intent data) {
		// Without an active session there is nothing to pass the result to.
		if (Session.getActiveSession() != null) {
			Session.getActiveSession().onActivityResult(activity, requestCode,
					resultCode, data);
		}

	}

	private void loginToDoThing(String appID,
			final List<String> permissionList,
			final DoThingCallback doThingCallback) {

		// The active session is static SDK state shared with the host app, so replacing it here
		// affects every other user of it.
		Session session = Session.getActiveSession();

		// A session for any other application id, or one already closed, is replaced with a new
		// one for appID; the host's own session, kept by saveSession, stays open for
		// restoreSession.
		if (session == null || !session.getApplicationId().equals(appID)
				|| session.isClosed()) {
			if (session != originalSession) {
				clearSession();
			}
			// The new session is made active so that getActiveSession and FBUtilsOnActivityResult
			// reach it while its login is in progress.
			session = new Session.Builder(activity).setApplicationId(appID)
					.build();
			Session.setActiveSession(session);
		}

		Session.StatusCallback statusCallback = new Session.StatusCallback() {

			@Override
			public void call(Session session, SessionState state,
					Exception exception) {
				// When the session opens, a /me request fires with an empty callback; the action
				// then runs at once only if every permission in permissionList is already granted.
				if (state == SessionState.OPENED) {
					Hlog.v("FB SessionState.OPENED");

					Request.executeMeRequestAsync(session,
							new Request.GraphUserCallback() {

								@Override
								public void onCompleted(GraphUser user,
										Response response) {
								}
							});
					if (!ListContainsObj(session.getPermissions(),
							permissionList)) {

						Session.OpenRequest openRequest = new Session.OpenRequest(
								activity);
						openRequest
								.setLoginBehavior(SessionLoginBehavior.SSO_WITH_FALLBACK);

						Session.NewPermissionsRequest permissionRequest = new Session.NewPermissionsRequest(
								activity, permissionList);

						// The callback stays registered, so the following OPENED_TOKEN_UPDATED
						// state is what runs the action.
						session.requestNewPublishPermissions(permissionRequest);
					} else {

						session.removeCallback(this);
						if (doThingCallback != null) {
							doThingCallback.doTheThing(session);
						}
					}
				} else if (state == SessionState.OPENED_TOKEN_UPDATED) {

					Hlog.v("FB SessionState.OPENED_TOKEN_UPDATED");
					// This branch runs the action without rechecking the granted list against
					// permissionList.
					session.removeCallback(this);

					if (doThingCallback != null) {
						doThingCallback.doTheThing(session);
					}
				} else if (state == SessionState.CLOSED_LOGIN_FAILED) {

					Hlog.v("FB SessionState.CLOSED_LOGIN_FAILED");
					// After a failed login the active session is dropped so the next request
					// builds a fresh one; doThingCallback never runs and facebookBack receives no
					// onFinish.
					clearSession();

				} else if (state == SessionState.CLOSED) {

					Hlog.v("FB SessionState.CLOSED");
					clearSession();
					// clearSession acts on the active session, which need not be the one passed
					// here, so this session is closed explicitly as well.
					session.close();
				}
			}

		};
		// The callback is added only while the session opens or gains permissions, and removes
		// itself once the action ran, so a later state change does not repeat it.

		// A closed session opens with the full permission set and SSO suppressed; an already open
		// one asks only for the permissions it lacks, or runs the action at once.
		if (!session.isOpened()) {
			session.addCallback(statusCallback);
			Session.OpenRequest openRequest = new Session.OpenRequest(activity);

			// SUPPRESS_SSO makes the login use the web dialog instead of the installed Facebook
			// app.
			openRequest.setLoginBehavior(SessionLoginBehavior.SUPPRESS_SSO);
			// Opening always asks for all six permissions regardless of permissionList, so later
			// actions usually find theirs granted and run immediately.
			List<String> permission = Arrays.asList(PERMISSION_EMAIL,
					PERMISSION_USER_BIRTHDAY, PERMISSION_PUBLISH_STREAM,
					PERMISSION_USER_PHOTOS, PERMISSION_PUBLISH_ACTIONS,
					PERMISSION_PUBLISH_CHECKINS);
			openRequest.setPermissions(permission);
			session.openForPublish(openRequest);
		} else if (!ListContainsObj(session.getPermissions(), permissionList)) {
			session.addCallback(statusCallback);
			session.requestNewPublishPermissions(new Session.NewPermissionsRequest(
					activity, permissionList));
		} else {
			if (doThingCallback != null) {
				doThingCallback.doTheThing(session);
			}
		}
	}

	/**
	 * List contains obj.
	 *
	 * @param grantedPermissions the permissions the session holds
	 * @param requiredPermissions the permissions the action needs
	 * @return true, if successful
	 */
	protected static boolean ListContainsObj(List<String> grantedPermissions, List<String> requiredPermissions) {

		// Null on either side counts as satisfied. Example: granted [email, publish_stream] and
		// required [publish_stream, user_photos] returns false because user_photos is missing.
		if (requiredPermissions == null || grantedPermissions == null) {
			return true;
		}

		for (String permission : requiredPermissions) {
			if (!grantedPermissions.contains(permission)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Gets the Facebook token.
	 *
	 * @return the token
	 */
	public String getToken() {
		Session session = Session.getActiveSession();
		if (session == null) {
			// With no active session an empty string is returned instead of null.
			return "";
		}
		return session.getAccessToken();
	}

	/**
	 * Log out.
	 *
	 * @param context the context
	 */
	public void logout(Context context) {
		// clearSession closes the active session and empties the slot before the checks below run.
		clearSession();
		Session session = Session.getActiveSession();
		if (session != null) {
			if (!session.isClosed()) {
				session.closeAndClearTokenInformation();
			}
		} else {

			// A session for Const.FACEBOOK_ID is built only so that its cached token information
			// can be cleared.
			session = new Session.Builder(activity).setApplicationId(
					Const.FACEBOOK_ID).build();
			Session.setActiveSession(session);
			session.closeAndClearTokenInformation();
		}
	}

	/**
	 * Clear session.
	 */
	public void clearSession() {
		if (Session.getActiveSession() != null) {
			// Clearing the token information, not just closing, means the session cannot be
			// reopened from its cached token; the active slot is then emptied.
			Session.getActiveSession().closeAndClearTokenInformation();
			Session.setActiveSession(null);
		}
	}

	public void requestLogin(String appId) {
		// Login asks only for email and birthday and reports onFinish(true) without a preceding
		// onStart; with no listener set, the freshly opened session is cleared again at once.
		loginToDoThing(appId, Arrays.asList(PERMISSION_EMAIL,
				PERMISSION_USER_BIRTHDAY), new DoThingCallback() {

			@Override
			public void doTheThing(Session session) {

				if (session != null) {
					Hlog.v(session.getApplicationId());
				}

				if (facebookBack != null) {
					facebookBack.onFinish(true);
				} else {
					clearSession();
				}
			}
		});
	}

	public void saveSession() {
		// Keeps a reference to the host's current session; loginToDoThing will not clear this
		// object when it switches to another application id.
		originalSession = Session.getActiveSession();
	}

	public void restoreSession() {

		// The current active session is closed first; the saved one is then reinstated unless its
		// application id is Const.FACEBOOK_ID, in which case the active slot is left null.
		clearSession();
		if (originalSession != null
				&& originalSession.getApplicationId().equals(Const.FACEBOOK_ID)) {
			originalSession = null;
		}

		Session.setActiveSession(originalSession);
	}
}
