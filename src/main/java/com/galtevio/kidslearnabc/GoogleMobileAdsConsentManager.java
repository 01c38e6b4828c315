package com.galtevio.kidslearnabc;

import android.app.Activity;
import android.content.Context;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

/**
 * One per app: asks the consent service for an update, shows its form when one is required, and
 * tells the screens whether ads may be requested.
 */
public class GoogleMobileAdsConsentManager {
	private static GoogleMobileAdsConsentManager instance;
	private final ConsentInformation consentInformation;

	/**
	 * Gets the consent error, or null when consent was gathered without one.
	 */
	public interface OnConsentGatheringCompleteListener {
		void consentGatheringComplete(FormError error);
	}

	private GoogleMobileAdsConsentManager(Context context) {
		consentInformation = UserMessagingPlatform.getConsentInformation(context);
	}

	public static GoogleMobileAdsConsentManager getInstance(Context context) {
		if (instance == null) {
			instance = new GoogleMobileAdsConsentManager(context);
		}
		return instance;
	}

	public boolean canRequestAds() {
		return consentInformation.canRequestAds();
	}

	public void gatherConsent(final Activity activity, final OnConsentGatheringCompleteListener listener) {
		ConsentRequestParameters params = new ConsentRequestParameters.Builder().build();
		consentInformation.requestConsentInfoUpdate(activity, params,
				() -> UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity,
						listener::consentGatheringComplete),
				listener::consentGatheringComplete);
	}
}
