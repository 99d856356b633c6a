/*
 * Wraps one private SharedPreferences file with typed put and get methods, where each put commits
 * synchronously and each get falls back to a fixed default when the key is absent: 0, an empty
 * string, 0L or false. The key constants carry the value's type in their names.
 */
package com.teltatro.qbonsdk.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SpInfo {
	static final String SP_KEY = "qbon_sp_key";
	public static final String KEY_MEMBER_DATA = "qbon_member_data";
	
	public static final String KEY_STRING_LAT = "qbon_lat";
	public static final String KEY_STRING_LON = "qbon_lon";

	public static final String KEY_BOOLEAN_PNS = "qbon_pns_show";
	
	public static final String KEY_LONG_OFFERLIST_TIME = "qbon_offerlist_time";
	public static final String KEY_STRING_OFFERLIST_TEMP = "qbon_offerlist_temp";
	
	public static final String KEY_INTEGER_PUSH_NOTIFICATION = "qbon_push_notification";
	
	public static final String KEY_BOOLEAN_BEENINAPP = "qbon_beeninapp";
	
	private SharedPreferences sp;

	public SpInfo(Context context){
		sp = context.getSharedPreferences(SP_KEY, Context.MODE_PRIVATE);
	}
	
	public void putString(String key,String source){
		// commit() writes synchronously and returns whether it succeeded; that result is dropped
		// here.
		sp.edit().putString(key, source).commit();
	}
	
	public void putInt(String key, int source){
		sp.edit().putInt(key, source).commit();
	}
	
	public void putBoolean(String key, boolean source){
		sp.edit().putBoolean(key, source).commit();
	}
	
	public void putLong(String key, long source){
		sp.edit().putLong(key, source).commit();
	}
	
	public int getInt(String key){
		// A stored 0 and a missing key both return 0, so the two cannot be told apart.
		return sp.getInt(key, 0);
	}
	
	public String getString(String key){
		return sp.getString(key, "");
	}
	
	public long getLong(String key){
		return sp.getLong(key, 0);
	}
	
	public boolean getBoolean(String key){
		return sp.getBoolean(key, false);
	}
}
