/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves: only the members that
 * Kids Learn ABC calls, doing no network work and showing no ad.
 */
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
	void onInitializationComplete(InitializationStatus initializationStatus);
}
