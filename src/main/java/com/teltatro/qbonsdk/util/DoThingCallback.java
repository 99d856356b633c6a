/*
 * Callback that receives a Facebook Session and does its work with it.
 */
package com.teltatro.qbonsdk.util;

import com.facebook.Session;

public interface DoThingCallback {
	
	public void doTheThing(Session session); 
	
}
