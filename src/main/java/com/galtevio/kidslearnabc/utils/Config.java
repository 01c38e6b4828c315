/*
 * Holds LAST_TIME in a static field. load reads last_time from the private preferences file named
 * by GENERAL_CONFIG, defaulting to 0, and writes it back through save, so the key exists after the
 * first load.
 */
package com.galtevio.kidslearnabc.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class Config {

	public static String GENERAL_CONFIG = "kids_abc";
	public static long LAST_TIME = 0;
	
	public static void load(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(GENERAL_CONFIG, Context.MODE_PRIVATE);
		LAST_TIME = prefs.getLong("last_time", 0);
		save(context);
	}
	
	public static void save(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(GENERAL_CONFIG, Context.MODE_PRIVATE);
		Editor editor = prefs.edit();
		editor.putLong("last_time", LAST_TIME);
		editor.commit();
	}
}
