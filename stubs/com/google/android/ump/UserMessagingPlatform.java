/*
 * Stand-in for the Google User Messaging Platform (consent) SDK, which no registry here serves:
 * only the members that Kids Learn ABC calls. The consent update succeeds with no form to show,
 * and ads may be requested after it.
 */
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;

public class UserMessagingPlatform {
	public static ConsentInformation getConsentInformation(Context context) {
		return new ConsentInformation();
	}

	/** No form is ever required, so the listener hears at once, with no error. */
	public static void loadAndShowConsentFormIfRequired(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
		listener.onConsentFormDismissed(null);
	}
}
