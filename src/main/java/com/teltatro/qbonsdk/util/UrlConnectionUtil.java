/*
 * Sends one HTTP GET that records a view of an offer location, with the account, device and offer
 * location ids in the query string. Any failure is printed and swallowed, never thrown to the
 * caller.
 */
package com.teltatro.qbonsdk.util;

import android.content.Context;

import com.teltatro.qbonsdk.debug.Hlog;
import com.teltatro.qbonsdk.solomo.SolomoUtil;

import java.net.HttpURLConnection;
import java.net.URL;

public class UrlConnectionUtil {

	public static void callViewCount(Context context, long accountId, long offerLocationId) {
		try {
			String params = "?aid="+accountId+"&did="+SolomoUtil.getUniqueId(context)+"&oid="+offerLocationId;
			Hlog.v("params ::"+params);
			// The system property qbon.beacon.url, if set, replaces the default base URL. The
			// params string already starts with "?".
			URL url = new URL(System.getProperty("qbon.beacon.url", "http://api.vendor.example/bcn")+params);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			// The request goes out here; only the status is read, then the connection is released.
			conn.connect();
			Hlog.v("status is ::"+conn.getResponseCode());
			conn.disconnect();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
