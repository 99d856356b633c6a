/* Stand-in for the Facebook SDK 3 Graph request methods (see Request). */
package com.facebook;

public enum HttpMethod {
    GET, POST
}
