package com.galtevio.kidslearnabc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The host's side of the tests: media for the app's clips, the consent singleton that outlives a
 * test, and what a user sees happen.
 */
final class Host {
	static final List<ShadowMediaPlayer> players = new ArrayList<>();

	/** Every clip lasts 500 ms; consent starts ungathered. */
	static void reset() throws Exception {
		Field instance = GoogleMobileAdsConsentManager.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		players.clear();
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
	}

	/** Whether the clip is playing now or has just played to its end. */
	static boolean played(int resId) {
		return players.stream().anyMatch(p -> p.getSourceResId() == resId
				&& (p.getState() == ShadowMediaPlayer.State.STARTED
						|| p.getState() == ShadowMediaPlayer.State.PLAYBACK_COMPLETED));
	}

	static Intent assertOpened(Class<?> screen) {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return intent;
	}

	static Intent assertOpened(String action) {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(action, intent.getAction());
		return intent;
	}

	static void assertOpenedClearingTop(Class<?> screen) {
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, assertOpened(screen).getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
	}

	/** The home button and the back key both ask first; Cancel stays, OK goes Home. */
	static void assertHomeAndBackAskBeforeGoingHome(Activity screen, int homeButton) {
		screen.findViewById(homeButton).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.cancelButton).performClick();
		assertFalse(dialog.isShowing());
		Host.pressBack(screen);
		assertTrue(dialog.isShowing());
		assertFalse(screen.isFinishing());
		dialog.findViewById(R.id.okButton).performClick();
		assertOpenedClearingTop(HomeScreenActivity.class);
	}

	static List<String> adLog() {
		return ShadowLog.getLogsForTag("MainApplication").stream().map(l -> l.msg).collect(Collectors.toList());
	}

	/** How many times MainApplication has logged this message. */
	static long adCount(String message) {
		return adLog().stream().filter(message::equals).count();
	}

	static void pressBack(Activity activity) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	/** Lets the app's clock and main looper run on. */
	static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	static void frame(View view) {
		view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
	}

	/** Presses at (x0, y0), moves to (x1, y1) and lifts there, then draws the next frame. */
	static void drag(View view, float x0, float y0, float x1, float y1) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x0, y0, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x1, y1, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x1, y1, 0));
		frame(view);
	}
}
