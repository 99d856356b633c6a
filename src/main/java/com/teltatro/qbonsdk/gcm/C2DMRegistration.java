package com.teltatro.qbonsdk.gcm;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.teltatro.qbonsdk.data.Const;
import com.teltatro.qbonsdk.debug.Hlog;
import com.teltatro.qbonsdk.util.SpInfo;

/**
 * Push registration state: asks the push service for a registration id, and keeps the id and the
 * retry backoff that C2DMReceiver hands over.
 */
public class C2DMRegistration {
	/**
	 * Preference keys under which SpInfo stores the registration id and the retry backoff in
	 * milliseconds.
	 */
	static final String KEY_REGISTRATION_ID = "qbon_c2dm_registration_id";
	static final String KEY_BACKOFF = "qbon_c2dm_backoff";
	static final long DEFAULT_BACKOFF = 2000;

	/** Waits for the id that the push service sends back to C2DMReceiver. */
	private static GcmBack pendingBack;

	/**
	 * Receives the registration id, either the stored one at once or the one the push service
	 * sends back later.
	 */
	public interface GcmBack {
		void onBack(String registerId);
	}

	/**
	 * A stored id answers at once; otherwise the register intent goes to the push service and
	 * back is called when C2DMReceiver stores the id.
	 */
	public static void register(Context context, String senderId, GcmBack back) {
		String registrationId = getRegistrationId(context);
		if (registrationId.length() > 0) {
			back.onBack(registrationId);
			return;
		}
		// Only one waiter is kept, so a second register call before the reply replaces the first,
		// which is never called.
		pendingBack = back;
		request(context, senderId);
	}

	/** Asks again after SERVICE_NOT_AVAILABLE; the id that comes back goes to the waiting back. */
	public static void retry(Context context) {
		request(context, Const.senderId);
	}

	private static void request(Context context, String senderId) {
		Intent intent = new Intent("com.google.android.c2dm.intent.REGISTER");
		intent.setPackage("com.google.android.gsf");
		intent.putExtra("app", PendingIntent.getBroadcast(context, 0, new Intent(), 0));
		intent.putExtra("sender", senderId);
		try {
			// A failure to start the service is only logged; pendingBack stays set and is not
			// called.
			context.startService(intent);
		} catch (Exception e) {
			Hlog.e("C2DM register failed: " + e.getMessage());
		}
	}

	public static String getRegistrationId(Context context) {
		return new SpInfo(context).getString(KEY_REGISTRATION_ID);
	}

	public static void setRegistrationId(Context context, String registrationId) {
		new SpInfo(context).putString(KEY_REGISTRATION_ID, registrationId);
		GcmBack back = pendingBack;
		// Cleared before the call, so each waiter fires at most once and a callback that registers
		// again can leave a new one.
		pendingBack = null;
		if (back != null)
			back.onBack(registrationId);
	}

	public static void clearRegistrationId(Context context) {
		// The empty string means no id; register treats length 0 as not registered.
		new SpInfo(context).putString(KEY_REGISTRATION_ID, "");
	}

	public static long getBackoff(Context context) {
		long backoff = new SpInfo(context).getLong(KEY_BACKOFF);
		// Any stored value of 0 or less falls back to DEFAULT_BACKOFF.
		return backoff > 0 ? backoff : DEFAULT_BACKOFF;
	}

	public static void setBackoff(Context context, long backoff) {
		new SpInfo(context).putLong(KEY_BACKOFF, backoff);
	}
}
