/*
 * Store, share and link helpers that branch on the static platform selector AlphabetOS.VERSION and
 * the edition selector AlphabetConfig.VERSION. giveUsReview opens the store page for
 * APP_PNAME_PAID on Android, or the free or paid content page on the other platform. shareApp
 * sends a plain-text recommendation through a chooser.
 */
package com.galtevio.kidslearnabc.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.galtevio.kidslearnabc.config.AlphabetConfig;
import com.galtevio.kidslearnabc.config.AlphabetOS;

public class Actions {
	
	private final static String APP_PNAME_PAID = "com.soengames.kidsabc";
	private final static String BB10_HADITH_PAID_ID = "";
	private final static String BB10_HADITH_FREE_ID = "";

	public static void giveUsReview(Context context) {
		/**
		 * Android version
		 */
		if (AlphabetOS.VERSION == AlphabetOS.ANDROID_VERSION) {
			// FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity Context, which Android
			// otherwise refuses.
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + APP_PNAME_PAID)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));			
		/**
		 * BB10 Version
		 */
		} 
		else if (AlphabetOS.VERSION == AlphabetOS.BB10_VERSION && AlphabetConfig.VERSION == AlphabetConfig.FREE_VERSION) {
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://appworld.blackberry.com/webstore/content/" + BB10_HADITH_FREE_ID)));
		}
		else if (AlphabetOS.VERSION == AlphabetOS.BB10_VERSION && AlphabetConfig.VERSION == AlphabetConfig.PAID_VERSION) {
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://appworld.blackberry.com/webstore/content/" + BB10_HADITH_PAID_ID)));
		}
	}
	
	public static String downloadHadithProURL(Context context) {
		/**
		 * Android version
		 */
		String url = "";
		if (AlphabetOS.VERSION == AlphabetOS.ANDROID_VERSION) {
			url = "market://details?id=com.hzed.hadith";			
		/**
		 * BB10 Version
		 */
		} 
		else if (AlphabetOS.VERSION == AlphabetOS.BB10_VERSION && AlphabetConfig.VERSION == AlphabetConfig.FREE_VERSION) {
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://appworld.blackberry.com/webstore/content/")));
		}
		
		return url;
	}
	
	public static void shareApp(Context context) {
		Intent share = new Intent(Intent.ACTION_SEND);
	    share.setType("text/plain");
	    share.putExtra(Intent.EXTRA_SUBJECT, " I recommend 'Kids Learn ABC'");
	    share.putExtra(Intent.EXTRA_TEXT, "\nVisit the links from your Android device.\n\nKids Learn ABC (https://play.google.com/store/apps/details?id=com.soengames.kidsabc)");
	    // createChooser makes the system show the app picker each time instead of reusing a
	    // default target.
	    context.startActivity(Intent.createChooser(share, "Share App").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));	
	}
	
	public static String getFacebookLinkUrl() {
		return "https://play.google.com/store/apps/details?id=com.hzed.hadith&hl=en";
	}
	
}
