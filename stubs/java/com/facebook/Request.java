/*
 * Stand-in for the Facebook SDK 3 Graph request (a sign-in service that cannot be had here): a
 * request on an open session answers without error, on a closed or missing one with an error.
 */
package com.facebook;

import android.os.Bundle;

import com.facebook.model.GraphUser;

public class Request {
    private final Session session;
    private final String graphPath;
    private final Callback callback;

    public interface Callback {
        void onCompleted(Response response);
    }

    public interface GraphUserCallback {
        void onCompleted(GraphUser user, Response response);
    }

    /**
     * Parameters and method are ignored here; the SDK sends them.
     */
    public Request(Session session, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
        this.session = session;
        this.graphPath = graphPath;
        this.callback = callback;
    }

    public static RequestAsyncTask executeMeRequestAsync(Session session, final GraphUserCallback callback) {
        RequestAsyncTask task = new RequestAsyncTask(new Request(session, "me", null, HttpMethod.GET, new Callback() {
            @Override
            public void onCompleted(Response response) {
                // Only a fixed name, unlike the SDK's Graph profile.
                GraphUser user = response.getError() != null ? null : new GraphUser() {
                    @Override
                    public String getName() {
                        return "Facebook user";
                    }
                };
                callback.onCompleted(user, response);
            }
        }));
        task.execute();
        return task;
    }

    Response execute() {
        if (session == null || !session.isOpened())
            return new Response(new FacebookRequestError("session is not open for " + graphPath));
        return new Response(null);
    }

    Callback getCallback() {
        return callback;
    }
}
