/*
 * Start screen that gathers ad consent, shows an interstitial once consent allows ad requests, and
 * opens HomeScreenActivity when the play image is tapped.
 */
package com.galtevio.kidslearnabc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import java.util.concurrent.atomic.AtomicBoolean;

public class PlayActivity extends Activity {

	public PlayActivity mainMenuActivity;

	private AtomicBoolean isMobileAdsInitializeCalled = new AtomicBoolean(false);
	private GoogleMobileAdsConsentManager googleMobileAdsConsentManager;
	public static boolean STARTFROMMAINMENU = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Saved so the consent callback can pass this activity to showInterstitialAd.
		mainMenuActivity = this;
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		AllServices.HideSystemBar(this);
		setContentView(R.layout.activity_play);
		googleMobileAdsConsentManager = GoogleMobileAdsConsentManager.getInstance(getApplicationContext());
		// The callback checks only canRequestAds, so an earlier consent choice can still allow the
		// ad when consentError is set; showing needs an ad MainApplication has already loaded.
		googleMobileAdsConsentManager.gatherConsent(this, consentError -> {
			if (googleMobileAdsConsentManager.canRequestAds()) {
				((MainApplication) getApplication()).showInterstitialAd(mainMenuActivity);
			}
		});
		ImageView btnplay = findViewById(R.id.play_btn);

		btnplay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A plain intent without flags, so each tap starts HomeScreenActivity on top of
				// this screen.
				Intent intent = new Intent(getApplicationContext(), HomeScreenActivity.class);
				startActivity(intent);
			}
		});
	}
}
