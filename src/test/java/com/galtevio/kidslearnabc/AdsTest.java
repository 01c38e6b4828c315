/*
 * Checks MainApplication's interstitial cycle by counting the messages it logs: a dismissed ad
 * loads the next one, a failed show loads none, and a show with no ad ready loads one. It also
 * checks that banner and interstitial both wait until the play screen has gathered consent.
 */
package com.galtevio.kidslearnabc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** MainApplication's interstitial and the consent rule for banners and interstitials. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

	@Before
	public void setUp() throws Exception {
		// Clears the consent singleton, so each test starts with consent not yet gathered.
		Host.reset();
	}

	@Test
	public void aDismissedAdLoadsTheNextAndShowingWithNoneReadyLoadsOne() {
		HomeScreenActivity home = Robolectric.setupActivity(HomeScreenActivity.class);
		MainApplication app = (MainApplication) home.getApplication();
		// The app loads one ad when it starts, before any show.
		assertEquals(1, Host.adCount("onAdLoaded"));
		app.showInterstitialAd(home);
		// Showing over home logs one dismissal, and that dismissal triggers the second load.
		assertEquals(1, Host.adCount("Ad dismissed fullscreen content."));
		assertEquals(2, Host.adCount("onAdLoaded"));

		// A failed show drops the ad without loading another.
		app.showInterstitialAd(null);
		assertEquals(2, Host.adCount("onAdLoaded"));
		// The null show dropped the ad, so nothing is ready: this show logs the not-ready message
		// and loads a third ad.
		app.showInterstitialAd(home);
		assertEquals(1, Host.adCount("Ad showed fullscreen content."));
		assertEquals(3, Host.adCount("onAdLoaded"));
		assertTrue(ShadowLog.getLogsForTag("TAG").stream().anyMatch(l -> l.msg.equals("The interstitial ad wasn't ready yet.")));
	}

	@Test
	public void adsWaitForConsent() {
		QuizActivity before = Robolectric.setupActivity(QuizActivity.class);
		// Before consent, the quiz banner does not load and no interstitial shows.
		assertFalse(((AdView) before.findViewById(R.id.adView)).isLoading());
		assertEquals(0, Host.adCount("Ad showed fullscreen content."));

		// Creating the play screen gathers consent, and the play screen shows an interstitial.
		Robolectric.setupActivity(PlayActivity.class);
		QuizActivity after = Robolectric.setupActivity(QuizActivity.class);
		assertTrue(((AdView) after.findViewById(R.id.adView)).isLoading());
		// Two shows in total: one over the play screen and one over the second quiz screen.
		assertEquals(2, Host.adCount("Ad showed fullscreen content."));
	}
}
