/*
 * Configures the Mobile Ads SDK for child-directed treatment, initializes it, and keeps at most
 * one interstitial ad in mInterstitialAd for activities to show. A load starts when initialization
 * completes, when showInterstitialAd finds no ad ready and after a shown ad is dismissed. The
 * full-screen callback is attached as each ad loads. mInterstitialAd is null whenever no ad is
 * ready, and showInterstitialAd uses that null to decide between loading and showing.
 */
package com.galtevio.kidslearnabc;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class MainApplication extends Application {
	private InterstitialAd mInterstitialAd;
	private static final String TAG = "MainApplication";
	@Override
	public void onCreate() {
		super.onCreate();
		// Set before initialize so that every request, including the first load, carries the
		// child-directed tag.
		MobileAds.setRequestConfiguration(
				MobileAds.getRequestConfiguration()
						.toBuilder()
						.setTagForChildDirectedTreatment(
								RequestConfiguration
										.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE)
						.build());
		MobileAds.initialize(this, new OnInitializationCompleteListener() {
			@Override
			public void onInitializationComplete(InitializationStatus initializationStatus) {
				loadInterstitialAd();
			}
		});
	}
	private void loadInterstitialAd(){
		InterstitialAd.load(this,"ca-app-pub-0000000000000000/0000000000",
				new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
					@Override
					public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
						mInterstitialAd = interstitialAd;
						Log.i(TAG, "onAdLoaded");
						// The callback needs mInterstitialAd to be set, which the line above does.
						setFullAdCallBack();
					}
					@Override
					public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
						Log.d(TAG, loadAdError.toString());
						// No retry here; the next showInterstitialAd call starts a new load.
						mInterstitialAd = null;
					}


				});
	}
	public void showInterstitialAd(Activity activity){
		if (mInterstitialAd != null ){
			mInterstitialAd.show(activity);
		}else {
			Log.d("TAG", "The interstitial ad wasn't ready yet.");
			// The activity gets no ad this time; the load only readies one for a later call.
			loadInterstitialAd();
		}

	}
	private void setFullAdCallBack(){
		mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
			@Override
			public void onAdClicked() {
				// Called when a click is recorded for an ad.
				Log.d(TAG, "Ad was clicked.");
			}

			@Override
			public void onAdDismissedFullScreenContent() {
				// Called when ad is dismissed.
				Log.d(TAG, "Ad dismissed fullscreen content.");
				// A shown interstitial can't be reused, so it is cleared and the next one is
				// loaded right away.
				mInterstitialAd = null;
				loadInterstitialAd();
			}

			@Override
			public void onAdFailedToShowFullScreenContent(AdError adError) {
				// Called when ad fails to show.
				Log.e(TAG, "Ad failed to show fullscreen content.");
				// Cleared without reloading; the next showInterstitialAd call starts a load.
				mInterstitialAd = null;
			}

			@Override
			public void onAdImpression() {
				// Called when an impression is recorded for an ad.
				Log.d(TAG, "Ad recorded an impression.");
			}

			@Override
			public void onAdShowedFullScreenContent() {
				// Called when ad is shown.
				Log.d(TAG, "Ad showed fullscreen content.");
			}
		});
	}
}
