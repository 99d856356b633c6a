package com.teltatro.qbonsdk.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.teltatro.qbonsdk.data.Model;
import com.teltatro.qbonsdk.debug.Hlog;
import com.teltatro.qbonsdk.gcm.C2DMRegistration;
import com.teltatro.qbonsdk.solomo.IBaseRequestCallback;

/**
 * Device and app checks, and the push registration request.
 */
public class AppInfoUtil {
	static final String PUSH_SERVICE_PACKAGE = "com.google.android.gsf";

	/**
	 * Why this device cannot receive push messages, or "" when it can: they need the push service
	 * package.
	 */
	public static String checkDevice(Context context) {
		if (!isInstalled(context, PUSH_SERVICE_PACKAGE))
			return "push service " + PUSH_SERVICE_PACKAGE + " is not installed";
		return "";
	}

	/**
	 * Sends the stored registration id, tagged with the member id when logged in; nothing is sent
	 * before the push service has given an id.
	 */
	public static void sendPns(Activity activity) {
		String registrationId = C2DMRegistration.getRegistrationId(activity);
		// An empty id means the push service has not registered yet; a null id would throw here.
		if (registrationId.length() == 0)
			return;
		Model m = Model.getInstance();
		// Logged-out devices register with an empty tag. When logged in, a profile with a member
		// must be loaded, or this throws.
		String tag = m.isLogin() ? String.valueOf(m.getProfile().getMember().getId()) : "";
		// The result is only logged; a failed registration is not retried here.
		m.getSolomo(activity).pnsRegister(registrationId, tag, m.getGpsManager(activity).getLocation(),
				new IBaseRequestCallback() {
					@Override
					public void onConnectSuccess(String result) {
						Hlog.v("pnsRegister: " + result);
					}

					@Override
					public void onConnectFail(String code, String message) {
						Hlog.e("pnsRegister failed: " + message);
					}
				});
	}

	/**
	 * Whether the package is installed on this device.
	 */
	public static boolean isInstalled(Context context, String packageName) {
		try {
			// Flags 0 asks for no extra details. Only whether NameNotFoundException is thrown
			// matters.
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
