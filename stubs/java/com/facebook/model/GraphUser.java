/* Stand-in for the Facebook SDK 3 Graph user (see Request). */
package com.facebook.model;

public interface GraphUser {
    String getName();
}
