/* Stand-in for the Facebook SDK 3 Graph response (see Request): carries only the error, if any. */
package com.facebook;

public class Response {
    private final FacebookRequestError error;

    Response(FacebookRequestError error) {
        this.error = error;
    }

    public FacebookRequestError getError() {
        return error;
    }
}
