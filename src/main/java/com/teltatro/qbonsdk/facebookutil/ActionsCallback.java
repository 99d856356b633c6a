/*
 * Callback reporting whether a Facebook action succeeded (onAccepted) or failed (onFail).
 */
package com.teltatro.qbonsdk.facebookutil;

public interface ActionsCallback {
	public void onAccepted();
	public void onFail();
}
