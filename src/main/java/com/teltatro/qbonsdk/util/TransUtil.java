package com.teltatro.qbonsdk.util;

import android.content.Context;

import com.teltatro.qbonsdk.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Number, distance and date conversions for display.
 */
public class TransUtil {
	private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

	/**
	 * Rounds half up to the given number of decimals: getRound(2, 1.005) gives "1.01" and
	 * getRound(0, 12.5) gives "13".
	 */
	public static String getRound(int scale, double value) {
		// Going through String.valueOf uses the double's shortest decimal form, so 1.005 rounds as
		// written and not as its binary value.
		return new BigDecimal(String.valueOf(value)).setScale(scale, RoundingMode.HALF_UP).toPlainString();
	}

	/**
	 * Whole days left until the expiry time in epoch ms, or the out-of-deadline text once it has
	 * passed.
	 */
	public static String calculateDays(Context context, Long expiration) {
		// Unboxing throws NullPointerException when expiration is null.
		long left = expiration - System.currentTimeMillis();
		if (left <= 0)
			return context.getString(R.string.qbon_wallet_detail_out_deadline);
		// Integer division drops the partial day: 1.9 days left gives "1".
		return String.valueOf(left / DAY_MILLIS);
	}

	public static String millisecondToDateString(Long millis) {
		// Formats in the device's default time zone and locale.
		return new SimpleDateFormat("yyyy/MM/dd HH:mm").format(new Date(millis));
	}

	public static float px2sp(Context context, float px) {
		// scaledDensity includes the user's font scale, so the result changes with that setting.
		return px / context.getResources().getDisplayMetrics().scaledDensity;
	}
}
