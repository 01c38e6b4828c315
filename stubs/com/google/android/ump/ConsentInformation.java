/*
 * Stand-in for the Google User Messaging Platform (consent) SDK, which no registry here serves:
 * only the members that Kids Learn ABC calls. The consent update succeeds with no form to show,
 * and ads may be requested after it.
 */
package com.google.android.ump;

import android.app.Activity;

public class ConsentInformation {
	private boolean updated;

	public interface OnConsentInfoUpdateSuccessListener {
		void onConsentInfoUpdateSuccess();
	}

	public interface OnConsentInfoUpdateFailureListener {
		void onConsentInfoUpdateFailure(FormError formError);
	}

	public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
			OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure) {
		updated = true;
		onSuccess.onConsentInfoUpdateSuccess();
	}

	public boolean canRequestAds() {
		return updated;
	}
}
