/*
 * Checks under Robolectric that the quiz, puzzle and letters-with-object screens each handle the
 * volume keys themselves: every press must be consumed and must move the music stream by one step.
 */
package com.galtevio.kidslearnabc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.view.KeyEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VolumeKeysTest {

	@Before
	public void setUp() throws Exception {
		Host.reset();
	}

	@Test
	public void volumeKeysChangeTheMusicStreamOnQuizPuzzleAndPhonics() {
		for (Class<? extends Activity> screen : new Class[] {QuizActivity.class, PuzzleActivity.class, LettersWithObjectActivity.class}) {
			Activity activity = Robolectric.setupActivity(screen);
			AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
			// Starting at 5 leaves room both ways, so the step up to 6 and back down to 5 can be
			// seen; it is set again for each screen so one screen's result does not shift the
			// next.
			audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
			assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
			assertEquals(screen.getSimpleName(), 6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
			assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)));
			assertEquals(screen.getSimpleName(), 5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		}
	}
}
