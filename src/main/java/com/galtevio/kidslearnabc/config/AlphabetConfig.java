/*
 * Keeps the purchase flag and edition constants in static fields. load reads has_bought from the
 * private preferences file named by KIDS_ALPHABET_CONFIG, defaulting to false, and then writes it
 * straight back through save.
 */
package com.galtevio.kidslearnabc.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class AlphabetConfig {

	public static String KIDS_ALPHABET_CONFIG = "alphabet_config";
	public static final int PAID_VERSION = 0;
	public static final int FREE_VERSION = 1;
	public static boolean HAS_BOUGHT = false;
	
	public static int VERSION = FREE_VERSION;

	public static void load(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(KIDS_ALPHABET_CONFIG, Context.MODE_PRIVATE);
		HAS_BOUGHT = prefs.getBoolean("has_bought", false);
		save(context);
	}

	public static void save(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(KIDS_ALPHABET_CONFIG, Context.MODE_PRIVATE);
		Editor editor = prefs.edit();
		editor.putBoolean("has_bought", HAS_BOUGHT);
		// commit writes synchronously on the calling thread.
		editor.commit();
	}

}
