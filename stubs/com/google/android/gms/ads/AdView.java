/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves: only the members that
 * Kids Learn ABC calls, doing no network work and showing no ad.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** A plain, empty view: loading a banner shows nothing. */
public class AdView extends View {
	private AdRequest request;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest adRequest) {
		request = adRequest;
	}

	/** Whether loadAd has been called on this view. */
	public boolean isLoading() {
		return request != null;
	}
}
