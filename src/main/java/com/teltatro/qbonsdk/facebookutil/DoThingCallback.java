/*
 * Deferred action that receives the Facebook session once the login step reaches it.
 */
package com.teltatro.qbonsdk.facebookutil;

import com.facebook.Session;

/**
 * 待辦事項
 * 
 */
public interface DoThingCallback {
	public void doTheThing(Session session);
}
