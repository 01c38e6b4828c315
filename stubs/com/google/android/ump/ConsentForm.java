/*
 * Stand-in for the Google User Messaging Platform (consent) SDK, which no registry here serves:
 * only the members that Kids Learn ABC calls. The consent update succeeds with no form to show,
 * and ads may be requested after it.
 */
package com.google.android.ump;

public interface ConsentForm {
	interface OnConsentFormDismissedListener {
		void onConsentFormDismissed(FormError formError);
	}
}
