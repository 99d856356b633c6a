package com.teltatro.qbonsdk.solomo;

import android.content.Context;
import android.provider.Settings;

import com.teltatro.qbonsdk.util.SpInfo;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.UUID;

/**
 * Helpers for building API requests.
 */
public class SolomoUtil {

	/**
	 * Whitespace-only text counts as empty, so "  " gives true just like null.
	 */
	public static boolean isNull(String text) {
		return text == null || text.trim().length() == 0;
	}

	/**
	 * The device's ANDROID_ID; a device without one gets a random id, kept so it stays the same.
	 */
	public static String getUniqueId(Context context) {
		// A null or blank ANDROID_ID falls through to the stored fallback id.
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		if (!isNull(id))
			return id;
		SpInfo spInfo = new SpInfo(context);
		// The fallback lives under "qbon_device_id", so later calls reuse the first random UUID
		// instead of making a new one.
		id = spInfo.getString("qbon_device_id");
		if (isNull(id)) {
			id = UUID.randomUUID().toString();
			spInfo.putString("qbon_device_id", id);
		}
		return id;
	}

	public static String getAppVersion(Context context) {
		try {
			// Both a missing package and a null versionName give "", so callers never get null.
			String version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
			return version == null ? "" : version;
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * The first IPv4 address that is not a loopback one, or "" without a network.
	 */
	public static String getDeviceIp() {
		try {
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress address : Collections.list(ni.getInetAddresses())) {
					// Addresses are checked in the order the system lists them, and IPv6 addresses
					// are skipped.
					if (!address.isLoopbackAddress() && address instanceof Inet4Address)
						return address.getHostAddress();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * Joins the ids with commas and no spaces, e.g. "3,12"; null or empty gives "".
	 */
	public static String commaSeparateLongs(ArrayList<Long> values) {
		StringBuilder builder = new StringBuilder();
		if (values != null) {
			for (Long value : values) {
				if (builder.length() > 0)
					builder.append(',');
				builder.append(value);
			}
		}
		return builder.toString();
	}
}
