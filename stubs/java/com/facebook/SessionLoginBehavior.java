/* Stand-in for the Facebook SDK 3 login behaviours (see Session); the stand-in shows no dialog either way. */
package com.facebook;

public enum SessionLoginBehavior {
    SSO_WITH_FALLBACK, SUPPRESS_SSO
}
