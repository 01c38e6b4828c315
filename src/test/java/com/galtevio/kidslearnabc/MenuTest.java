/*
 * Checks the entry menus: the play screen gathers consent and shows an interstitial over itself,
 * and the home screen opens each game, keeps the open time for ten minutes, and sends its side
 * buttons to the store, share and exit. It also covers the quit dialog and the Read menu's exits,
 * with its single ad after a game. Host.assertOpened pops the next started intent, so each check
 * sees only the click just made.
 */
package com.galtevio.kidslearnabc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;

import com.galtevio.kidslearnabc.utils.Config;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The play screen, the home menu with its side buttons and quit dialog, and the Read menu. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	@Before
	public void setUp() throws Exception {
		Host.reset();
	}

	@Test
	public void playGathersConsentShowsTheInterstitialOverItselfAndOpensHome() {
		PlayActivity play = Robolectric.setupActivity(PlayActivity.class);
		// Creating the play screen is enough for consent to allow ads.
		assertTrue(GoogleMobileAdsConsentManager.getInstance(play).canRequestAds());
		assertTrue(Host.adLog().contains("Ad showed fullscreen content."));
		play.findViewById(R.id.play_btn).performClick();
		Host.assertOpened(HomeScreenActivity.class);
	}

	@Test
	public void homeButtonsOpenTheirScreensAndTheOpenTimeIsKeptForTenMinutes() {
		HomeScreenActivity home = Robolectric.setupActivity(HomeScreenActivity.class);
		int[] buttons = {R.id.btnRead, R.id.btnFind, R.id.btnPuzzle, R.id.btnQuiz};
		// Parallel to buttons: buttons[i] must open screens[i].
		Class<?>[] screens = {ReadScreenActivity.class, FindImageActivity.class, PuzzleActivity.class, QuizActivity.class};
		for (int i = 0; i < buttons.length; i++) {
			home.findViewById(buttons[i]).performClick();
			Host.assertOpened(screens[i]);
		}

		SharedPreferences prefs = home.getSharedPreferences("kids_abc", 0);
		long now = System.currentTimeMillis();
		// The first open stores the current time under "last_time", within one minute of now.
		assertTrue(now - prefs.getLong("last_time", 0) < 60000);
		// Five minutes old is within the ten-minute window, so the next open keeps it and loads it
		// into Config.LAST_TIME.
		long fiveMinutesAgo = now - 5 * 60000;
		prefs.edit().putLong("last_time", fiveMinutesAgo).commit();
		Robolectric.setupActivity(HomeScreenActivity.class);
		assertEquals(fiveMinutesAgo, prefs.getLong("last_time", 0));
		assertEquals(fiveMinutesAgo, Config.LAST_TIME);
		// Eleven minutes old is past the window, so the next open replaces it with a time at or
		// after now.
		prefs.edit().putLong("last_time", now - 11 * 60000).commit();
		Robolectric.setupActivity(HomeScreenActivity.class);
		assertTrue(prefs.getLong("last_time", 0) >= now);
	}

	@Test
	public void sideButtonsOpenTheStoreShareOrExitThroughTheLayoutsOnClick() {
		HomeScreenActivity home = Robolectric.setupActivity(HomeScreenActivity.class);
		home.findViewById(R.id.moreBtn).performClick();
		assertEquals("market://details?id=com.hzed.hadith", Host.assertOpened(Intent.ACTION_VIEW).getDataString());
		home.findViewById(R.id.rateBtn).performClick();
		assertEquals("market://details?id=com.soengames.kidsabc", Host.assertOpened(Intent.ACTION_VIEW).getDataString());
		home.findViewById(R.id.shareBtn).performClick();
		// Share opens a chooser that wraps the send intent; the inner intent's text holds the app
		// name and its store link.
		Intent share = Host.assertOpened(Intent.ACTION_CHOOSER).getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Kids Learn ABC (https://play.google.com/store/apps/details?id=com.soengames.kidsabc)"));
		assertFalse(home.isFinishing());
		// Exit finishes home directly, without a dialog.
		home.findViewById(R.id.exitBtn).performClick();
		assertTrue(home.isFinishing());
	}

	@Test
	public void backOnHomeAsksBeforeQuitting() {
		HomeScreenActivity home = Robolectric.setupActivity(HomeScreenActivity.class);
		// The first back shows the dialog and Cancel hides it; a second back shows the same dialog
		// again, and OK finishes home.
		Host.pressBack(home);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.cancelButton).performClick();
		assertFalse(dialog.isShowing());
		assertFalse(home.isFinishing());
		Host.pressBack(home);
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.okButton).performClick();
		assertTrue(home.isFinishing());
	}

	@Test
	public void readMenuOpensLettersAndPhonicsReturnsHomeAndShowsOneAdAfterAGame() {
		ReadScreenActivity read = Robolectric.setupActivity(ReadScreenActivity.class);
		read.findViewById(R.id.btnLetters).performClick();
		Host.assertOpened(LettersScreenActivity.class);
		read.findViewById(R.id.btnPhonics).performClick();
		Host.assertOpened(LettersWithObjectActivity.class);
		read.findViewById(R.id.btnHome).performClick();
		Host.assertOpenedClearingTop(HomeScreenActivity.class);
		// Back both finishes the Read menu and opens home with CLEAR_TOP.
		Host.pressBack(read);
		Host.assertOpenedClearingTop(HomeScreenActivity.class);
		assertTrue(read.isFinishing());

		// The count is taken first, so only the show caused by the next screen is measured.
		long shown = Host.adCount("Ad showed fullscreen content.");
		ReadScreenActivity.goFromGame = true;
		Robolectric.setupActivity(ReadScreenActivity.class);
		// With goFromGame set, the new Read menu shows exactly one interstitial and then clears
		// the flag.
		assertEquals(shown + 1, Host.adCount("Ad showed fullscreen content."));
		assertFalse(ReadScreenActivity.goFromGame);
	}

}
