/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves: only the members that
 * Kids Learn ABC calls, doing no network work and showing no ad.
 */
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

public class InterstitialAd {
	private FullScreenContentCallback callback;

	/** Every load hands back an ad at once. */
	public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback loadCallback) {
		loadCallback.onAdLoaded(new InterstitialAd());
	}

	public void setFullScreenContentCallback(FullScreenContentCallback callback) {
		this.callback = callback;
	}

	/** Reports the ad as shown and then dismissed; with no activity to show it over, it fails. */
	public void show(Activity activity) {
		if (callback == null) {
			return;
		}
		if (activity == null) {
			callback.onAdFailedToShowFullScreenContent(new AdError("No activity to show the ad over."));
			return;
		}
		callback.onAdShowedFullScreenContent();
		callback.onAdDismissedFullScreenContent();
	}
}
