/*
 * Shows a landscape, full-screen menu with two font-styled buttons that open the letters and
 * phonics screens, and a home image that returns to the home screen. Back and the home image both
 * set HomeScreenActivity.goFromRead and bring HomeScreenActivity back with the clear-top flag. On
 * creation, a pending goFromGame flag triggers one interstitial through MainApplication. A banner
 * ad is requested only when the consent manager allows it.
 */
package com.galtevio.kidslearnabc;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class ReadScreenActivity extends Activity{
	ImageView btnHomeRead;
	/**
	 * Read once in onCreate: when true, one interstitial is shown and the flag is reset, so it
	 * fires once each time it is set.
	 */
	public static boolean goFromGame = false;
	private GoogleMobileAdsConsentManager googleMobileAdsConsentManager;
	
	private Button btnLetters;
	private Button btnPhonics;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Must run before setContentView, because Android rejects window feature requests once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		AllServices.HideSystemBar(this);
        this.setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    	setContentView(R.layout.read_screen);

		googleMobileAdsConsentManager =
				GoogleMobileAdsConsentManager.getInstance(getApplicationContext());

		btnLetters = findViewById(R.id.btnLetters);
		btnPhonics = findViewById(R.id.btnPhonics);
		btnHomeRead = findViewById(R.id.btnHome);
		
		// Applied only to the two text buttons; the home control is an ImageView and keeps no
		// typeface.
		Typeface font = Typeface.createFromAsset(getAssets(), "fonts/ashcanbb_bold.ttf");
		btnLetters.setTypeface(font);
		btnPhonics.setTypeface(font);

		btnLetters.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// The press animation starts and the next activity is launched at once, so the
				// animation does not delay navigation.
				Animation fstset = AnimationUtils.loadAnimation(ReadScreenActivity.this, R.anim.fstset);
				btnLetters.startAnimation(fstset);
				Intent lettersScreenActivity = new Intent(ReadScreenActivity.this,LettersScreenActivity.class);
		    	startActivity(lettersScreenActivity);
		    	overridePendingTransition(R.anim.enter, R.anim.exit);
			}
		});
		
		btnPhonics.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Animation fstset = AnimationUtils.loadAnimation(ReadScreenActivity.this, R.anim.fstset);
				btnPhonics.startAnimation(fstset);
				Intent intent = new Intent(ReadScreenActivity.this, LettersWithObjectActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.enter, R.anim.exit);
			}
		});
        
        btnHomeRead.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {				
				System.gc();
				// Set before the start so the home screen can see that it was reached from here.
				HomeScreenActivity.goFromRead = true;
				Intent homeScreenActivity = new Intent(ReadScreenActivity.this,HomeScreenActivity.class);
				// With CLEAR_TOP, if HomeScreenActivity is already in the back stack, the
				// activities above it, this one included, are finished instead of a new home being
				// stacked on top.
				homeScreenActivity.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(homeScreenActivity);
				overridePendingTransition(R.anim.enter, R.anim.exit);
			}
		});
        
		if (goFromGame) {
			MainApplication app = (MainApplication) getApplication();
			app.showInterstitialAd(this);
			goFromGame = false;
		}

		// Check if they can see ad.
		if (googleMobileAdsConsentManager.canRequestAds()) {
			AdView mAdView = findViewById(R.id.adView);
			AdRequest adRequest = new AdRequest.Builder().build();
			mAdView.loadAd(adRequest);
		}
	}
	
	public void onWindowFocusChanged(boolean hasFocus) {
	    super.onWindowFocusChanged(hasFocus);
	    // The system bars can come back while focus is elsewhere, so they are hidden again
	    // whenever focus returns.
	    if (hasFocus) 
	    	AllServices.HideSystemBar(this);
	}
	public void onResume(){
		super.onResume();
	}

	@Override
	public void onBackPressed() {
		// The super call finishes this activity first; the same home navigation as the home image
		// then follows.
		super.onBackPressed();
		System.gc();
		HomeScreenActivity.goFromRead = true;
		Intent homeScreenActivity = new Intent(ReadScreenActivity.this,HomeScreenActivity.class);
		homeScreenActivity.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(homeScreenActivity);
		overridePendingTransition(R.anim.enter, R.anim.exit);
	}
}
