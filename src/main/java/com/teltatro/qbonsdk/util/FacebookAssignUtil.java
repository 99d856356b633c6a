/*
 * Runs Facebook Graph actions (photo upload, like, check-in, feed post) and login for an app ID
 * the caller passes in. Each one goes through loginToDoThing, which makes sure the SDK's active
 * Session belongs to that app, is open and holds the listed permissions, and then calls the
 * action's DoThingCallback. Each action packs its parameters into a Bundle for requestFb, which
 * sends one asynchronous Graph request and reports onStart and onFinish(ok) to the inherited
 * facebookBack listener. setActivity must be called before any request, because sessions and login
 * dialogs are built from that activity. The host activity must forward onActivityResult through
 * FBUtilsOnActivityResult so logins can finish, and saveSession and restoreSession bracket this
 * class's use of the shared active session so the host's own session can be put back.
 */
package com.teltatro.qbonsdk.util;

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
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FacebookAssignUtil extends FacebookBaseReplaceUtil
{
    /**
     * Static fields with the same names and values as those in FacebookBaseReplaceUtil, so inside
     * this class they hide the inherited ones.
     */
    protected static String PERMISSION_PUBLISH_ACTIONS = "publish_actions";
    protected static String PERMISSION_PUBLISH_STREAM = "publish_stream";
    protected static String PERMISSION_PUBLISH_CHECKINS = "publish_checkins";
    protected static String PERMISSION_USER_BIRTHDAY = "user_birthday";
    protected static String PERMISSION_EMAIL = "email";
    protected static String PERMISSION_USER_PHOTOS = "user_photos";

    /**
     * Host session captured by saveSession; loginToDoThing does not close it when it replaces the
     * active session, and restoreSession reinstates it unless its app ID equals Const.FACEBOOK_ID.
     */
    Session originalSession;

    // ///////////////////////////////////////////////////////////////////
    // 各種action
    // ///////////////////////////////////////////////////////////////////
    @Override
    public void requestPostPhoto(final String AppID, final byte[] byteArray, final String message)
    {
        // The upload needs both publish_stream and user_photos; if either is missing the user is
        // asked for it first, and the post runs once the session reports the updated token.
        loginToDoThing(AppID, Arrays.asList(PERMISSION_PUBLISH_STREAM, PERMISSION_USER_PHOTOS), new DoThingCallback()
        {
            @Override
            public void doTheThing(Session currentSession)
            {
                postPhoto(currentSession, byteArray, message);
            }
        });
    }

    private void postPhoto(Session currentSession, byte[] byteArray, String message)
    {
        Bundle postParams = new Bundle();
        // The caption goes under "message" and the raw image bytes under "picture", posted to the
        // user's own photos edge.
        postParams.putString("message", message);
        postParams.putByteArray("picture", byteArray);
        requestFb(currentSession, "me/photos", postParams, HttpMethod.POST);
    }

    @Override
    public void requestLike(final String AppID, final String id)
    {
        loginToDoThing(AppID, Arrays.asList(PERMISSION_PUBLISH_STREAM), new DoThingCallback()
        {
            @Override
            public void doTheThing(Session currentSession)
            {
                like(currentSession, id);
            }
        });
    }

    private void like(Session currentSession, String id)
    {
        Bundle postParams = new Bundle();
        // A like needs no parameters, so the bundle stays empty; the path is the object ID
        // followed by "/likes", e.g. id "123" gives "123/likes".
        requestFb(currentSession, id + "/likes", postParams, HttpMethod.POST);
    }

    @Override
    public void requestCheckin(final String AppID, final String id, final String message, final Location location)
    {
        loginToDoThing(AppID, Arrays.asList(PERMISSION_PUBLISH_STREAM), new DoThingCallback()
        {
            @Override
            public void doTheThing(Session currentSession)
            {
                checkin(currentSession, id, message, location);
            }
        });
    }

    private void checkin(Session currentSession, String id, String message, Location location)
    {
        Bundle postParams = new Bundle();
        postParams.putString("message", message);
        postParams.putString("place", id);
        // Coordinates are sent as one JSON string, e.g. latitude 25.0 and longitude 121.5 become
        // {"latitude":25.0,"longitude":121.5}; a JSONException, which put raises for NaN or
        // infinite values, is only printed, so the string may lack a field while the post still
        // goes out.
        JSONObject coordinates = new JSONObject();
        try
        {
            coordinates.put("latitude", location.getLatitude());
            coordinates.put("longitude", location.getLongitude());
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        postParams.putString("coordinates", coordinates.toString());
        requestFb(currentSession, "me/feed", postParams, HttpMethod.POST);
    }

    @Override
    public void requestPostToFb(final String AppID, final String name, final String message, final String description, final String link,
            final String picUrl)
    {
        loginToDoThing(AppID, Arrays.asList(PERMISSION_PUBLISH_STREAM), new DoThingCallback()
        {
            @Override
            public void doTheThing(Session currentSession)
            {
                postToFacebook(currentSession, name, message, description, link, picUrl);
            }
        });
    }

    private void postToFacebook(Session currentSession, String name, String message, String description, String link, String picUrl)
    {
        // Every field is put as given, null ones included, and the post goes to the user's own
        // feed.
        Bundle postParams = new Bundle();
        postParams.putString("name", name);
        postParams.putString("message", message);
        postParams.putString("description", description);
        postParams.putString("link", link);
        postParams.putString("picture", picUrl);

        requestFb(currentSession, "me/feed", postParams, HttpMethod.POST);
    }

    /**
     * common method to request facebook to do something ex: create post,
     * like, checkin... etc.
     * 
     * @param session active session
     * @param apiName api name ("me/feed"... etc)
     * @param postParams bundle of params
     * @param methodType http method type (POST, GET)
     */
    private void requestFb(Session session, String apiName, Bundle postParams, HttpMethod methodType)
    {
        // The one onStart of each request.
        if (facebookBack != null)
        {
            facebookBack.onStart();
        }
        Request.Callback callback = new Request.Callback()
        {
            public void onCompleted(Response response)
            {
                // A non-null FacebookRequestError counts as failure: its message is logged and
                // onFinish(false) is sent, otherwise onFinish(true); nothing from the response
                // body reaches the listener.
                FacebookRequestError error = response.getError();
                if (error != null)
                {
                    Hlog.v(error.getErrorMessage());
                    if (facebookBack != null)
                    {
                        facebookBack.onFinish(false);
                    }
                } else
                {
                    if (facebookBack != null)
                    {
                        facebookBack.onFinish(true);
                    }
                }
            }
        };
        // The request is bound to the session passed in, so it carries that session's access
        // token; RequestAsyncTask runs it in the background and the callback above fires when it
        // completes.
        Request request = new Request(session, apiName, postParams, methodType, callback);
        RequestAsyncTask task = new RequestAsyncTask(request);
        task.execute();
    }

    public static void FBUtilsOnActivityResult(Activity activity, int code, int resultCode, Intent data)
    {
        // Must be called from the host activity's onActivityResult so the login dialog's result
        // reaches the session; without an active session there is nothing to pass it to.
        if (Session.getActiveSession() != null)
        {
            Session.getActiveSession().onActivityResult(activity, code, resultCode, data);
        }
    }

    // ///////////////////////////////////////////////////////////////////
    // 最重要的method，檢查若當前session有fb permission，就做doTheThing()，若沒有再重新詢問
    // ///////////////////////////////////////////////////////////////////
    /**
     * check the fb permission, then do something else
     * 
     * @param appID APP id
     * @param permissionList list of permission to check
     * @param doThingCallback a callback if permission is ok, do something else
     */
    private void loginToDoThing(String appID, final List<String> permissionList, final DoThingCallback doThingCallback)
    {
        // Reads the SDK-wide active session, the same one getToken, clearSession and
        // FBUtilsOnActivityResult work on.
        Session session = Session.getActiveSession();

        // The current session is reused only when it exists, was built for appID and is not
        // closed; for example, an open session for another app ID is swapped for a new one.
        if (session == null || !session.getApplicationId().equals(appID) || session.isClosed())
        {
            // The host's own session, kept by saveSession, stays open for restoreSession.
            if (session != originalSession)
            {
                clearSession();
            }
            // The session is built from the activity given to setActivity, so that must be set
            // beforehand; setActiveSession then makes it the one every later
            // Session.getActiveSession call returns.
            session = new Session.Builder(activity).setApplicationId(appID).build();
            Session.setActiveSession(session);
        }
        // Added only while the session opens or gains permissions, and removed once the action
        // ran, so a later state change does not repeat it.
        Session.StatusCallback statusCallback = new Session.StatusCallback()
        {
            @Override
            public void call(final Session session, SessionState state, Exception exception)
            {
                // On OPENED the user profile is fetched with an empty callback, and the granted
                // permissions are compared with permissionList; missing ones are requested while
                // this callback stays attached, so the grant returns here as OPENED_TOKEN_UPDATED,
                // and if nothing is missing the callback detaches itself before running the
                // action.
                if (state == SessionState.OPENED)
                {
                    Hlog.v("FB SessionState.OPENED");
                    // 更新User Data
                    Request.executeMeRequestAsync(session, new Request.GraphUserCallback()
                    {
                        @Override
                        public void onCompleted(GraphUser user, Response response)
                        {}
                    });

                    // permission不足，就再申請一次
                    if (!ListContainsObj(session.getPermissions(), permissionList))
                    {
                        Session.OpenRequest openRequest = new Session.OpenRequest(activity);
                        openRequest.setLoginBehavior(SessionLoginBehavior.SSO_WITH_FALLBACK);

                        // Asks for the whole permissionList, not only the missing entries.
                        session.requestNewPublishPermissions(new Session.NewPermissionsRequest(activity, permissionList));
                    } else
                    {
                        session.removeCallback(this);
                        if (doThingCallback != null)
                        {
                            doThingCallback.doTheThing(session);
                        }
                    }

                } else if (state == SessionState.OPENED_TOKEN_UPDATED)
                {
                    // Follows a requestNewPublishPermissions call from either branch that found
                    // permissions missing; the action runs on this updated session.
                    Hlog.v("FB SessionState.OPENED_TOKEN_UPDATED");
                    session.removeCallback(this);
                    if (doThingCallback != null)
                    {
                        doThingCallback.doTheThing(session);
                    }
                } else if (state == SessionState.CLOSED_LOGIN_FAILED)
                {
                    // A failed login clears the active session; neither the action nor
                    // facebookBack is called, so the listener gets no onFinish.
                    Hlog.v("FB SessionState.CLOSED_LOGIN_FAILED");
                    clearSession();
                } else if (state == SessionState.CLOSED)
                {
                    Hlog.v("FB SessionState.CLOSED");
                    // clearSession closes and unsets the active session, and the session handed to
                    // the callback is closed too in case it is no longer the active one.
                    clearSession();
                    session.close();
                }
            }
        };

        // An already open session asks only for the permissions it lacks, or runs the action right
        // away.
        if (!session.isOpened())
        {
            // Attached before opening so that the OPENED state reaches it.
            session.addCallback(statusCallback);
            Session.OpenRequest openRequest = new Session.OpenRequest(activity);
            // SUPPRESS_SSO keeps the login in the SDK's own web dialog instead of the installed
            // Facebook app.
            openRequest.setLoginBehavior(SessionLoginBehavior.SUPPRESS_SSO);
            // The first login asks for this fixed set whatever permissionList holds; anything in
            // permissionList that is not granted here is requested afterwards in the OPENED
            // branch.
            openRequest.setPermissions(Arrays.asList(PERMISSION_EMAIL, PERMISSION_USER_BIRTHDAY, PERMISSION_PUBLISH_STREAM,
                    "read_stream", "offline_access", "user_photos", "user_work_history", "user_about_me", "user_relationships",
                    "user_religion_politics", "friends_photos", "friends_about_me", "friends_birthday"));
            // Starts the login UI; its result arrives through the host's onActivityResult, which
            // must call FBUtilsOnActivityResult.
            session.openForPublish(openRequest);
        } else if (!ListContainsObj(session.getPermissions(), permissionList))
        {
            // An open session that lacks permissions listens only for the token update that
            // follows the grant.
            session.addCallback(statusCallback);
            session.requestNewPublishPermissions(new Session.NewPermissionsRequest(activity, permissionList));
        } else
        {
            if (doThingCallback != null)
            {
                // With every permission present the action runs at once on the calling thread and
                // no callback is attached.
                doThingCallback.doTheThing(session);
            }
        }
    }

    /**
     * Returns true when every string in obj appears in list, so an empty obj passes; e.g. list
     * [email, publish_stream] with obj [publish_stream, user_photos] returns false at user_photos.
     */
    protected static boolean ListContainsObj(List<String> list, List<String> obj)
    {
        if (obj == null || list == null)
        {
            // 若填入null，就視為沒問題
            return true;
        }

        for (String s : obj)
        {
            if (!list.contains(s))
            {
                return false;
            }
        }

        return true;
    }

    @Override
    public String getToken()
    {
        // Returns an empty string rather than null when there is no active session.
        Session session = Session.getActiveSession();
        if (session == null)
        {
            return "";
        }
        return session.getAccessToken();
    }

    @Override
    public void logout(Context context)
    {
        clearSession();
        Session session = Session.getActiveSession();
        if (session != null)
        {
            if (!session.isClosed())
            {
                session.closeAndClearTokenInformation();
            }
        } else
        {
            // With no active session, a session for Const.FACEBOOK_ID is built, made active and
            // closed with its token cleared, so that app's stored login is dropped even when
            // nothing was open.
            session = new Session.Builder(activity).setApplicationId(Const.FACEBOOK_ID).build();
            Session.setActiveSession(session);
            session.closeAndClearTokenInformation();
        }

    }

    @Override
    public void clearSession()
    {
        if (Session.getActiveSession() != null)
        {
            // Closing also clears the cached token, and unsetting it afterwards makes the next
            // loginToDoThing build a new session.
            Session.getActiveSession().closeAndClearTokenInformation();
            Session.setActiveSession(null);
        }
    }

    @Override
    public void requestLogin(String appId)
    {
        // Login asks for email and user_birthday; once both are granted the listener gets
        // onFinish(true).
        loginToDoThing(appId, Arrays.asList(PERMISSION_EMAIL, PERMISSION_USER_BIRTHDAY), new DoThingCallback()
        {
            @Override
            public void doTheThing(Session session)
            {
                if (session != null)
                {
                    Hlog.v(session.getApplicationId());
                }
                if (facebookBack != null)
                {
                    facebookBack.onFinish(true);
                } else
                {
                    // Without a listener the new session is closed and cleared right away, so it
                    // does not stay active.
                    clearSession();
                }
            }
        });
    }

    @Override
    public void saveSession()
    {
        // Stores only the reference; call this before any request so that loginToDoThing and
        // restoreSession can tell which session is the host's.
        originalSession = Session.getActiveSession();
    }

    @Override
    public void restoreSession()
    {
        // The current active session is closed first, then the saved one is made active again
        // unless it was built for Const.FACEBOOK_ID, in which case no session is left active.
        clearSession();
        if (originalSession != null && originalSession.getApplicationId().equals(Const.FACEBOOK_ID))
        {
            originalSession = null;
        }
        Session.setActiveSession(originalSession);
    }

}
