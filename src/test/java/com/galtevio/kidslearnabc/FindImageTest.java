/*
 * Drives the find-image game through its timed feedback: a right pick, a wrong pick, a wrong clip
 * cut short by a right one, and the wrapping letter buttons with the confirm dialog. Host makes
 * every clip last 500 ms, and the tests advance the main looper with Host.idle to reach each step.
 */
package com.galtevio.kidslearnabc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class FindImageTest {
	private FindImageActivity find;

	@Before
	public void setUp() throws Exception {
		Host.reset();
		// A fresh activity per test; its fields answerIndex, images, wrongImages and mpWrong are
		// read directly.
		find = Robolectric.setupActivity(FindImageActivity.class);
	}

	@Test
	public void theRightPicturePraisesThenRevealsItsNameAndSound() {
		View next = find.findViewById(R.id.btnNext_find);
		find.images[find.answerIndex].performClick();
		// Next stays disabled while the praise clip plays.
		assertFalse(next.isEnabled());
		// Any one of the nine praise clips is accepted, since the test does not fix which one
		// plays.
		assertTrue(Host.played(R.raw.thats_correct) || Host.played(R.raw.right) || Host.played(R.raw.perfect)
				|| Host.played(R.raw.great) || Host.played(R.raw.excellent) || Host.played(R.raw.good_job)
				|| Host.played(R.raw.nice) || Host.played(R.raw.keep_it_up) || Host.played(R.raw.good_thinking));
		assertEquals(View.INVISIBLE, find.findViewById(R.id.image_find).getVisibility());

		// A 500 ms idle ends the praise clip, which reveals the picture and its name and starts
		// the word clip.
		Host.idle(500);
		assertEquals(View.VISIBLE, find.findViewById(R.id.image_find).getVisibility());
		TextView name = find.findViewById(R.id.txtFindImageName);
		assertEquals(View.VISIBLE, name.getVisibility());
		// The screen opens on letter A, so the name is "Apple".
		assertEquals("Apple", name.getText().toString());
		assertTrue(Host.played(R.raw.a_is_for_apple));
		assertFalse(next.isEnabled());
		// A second 500 ms lets the word clip end, and only then is Next enabled.
		Host.idle(500);
		assertTrue(next.isEnabled());
	}

	@Test
	public void aWrongPicturePlaysTryAgainAndShowsItsMark() {
		// (answerIndex + 1) % 3 always gives another of the three pictures; for example, an answer
		// of 2 gives 0.
		int wrong = (find.answerIndex + 1) % 3;
		find.images[wrong].performClick();
		assertTrue(Host.played(R.raw.try_again));
		assertEquals(View.VISIBLE, find.wrongImages[wrong].getVisibility());
		// Two seconds later the wrong mark is hidden again.
		Host.idle(2000);
		assertEquals(View.INVISIBLE, find.wrongImages[wrong].getVisibility());
	}

	@Test
	public void tryAgainStillPlaysAfterTheRightPictureCutItShort() {
		// With EMULATE, calls made in a wrong player state act as on a device instead of being
		// ignored.
		shadowOf(find.mpWrong).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
		find.images[(find.answerIndex + 1) % 3].performClick();
		// The right pick comes while try-again is still playing and stops it early.
		find.images[find.answerIndex].performClick();
		Host.idle(1000);
		find.findViewById(R.id.btnNext_find).performClick();
		// On the next word, a wrong pick must be able to play try-again again.
		find.images[(find.answerIndex + 1) % 3].performClick();
		assertTrue(Host.played(R.raw.try_again));
	}

	@Test
	public void nextAndPreviousWrapAndHomeOrBackAskBeforeGoingHome() {
		TextView letter = find.findViewById(R.id.txtFind);
		// Previous from A wraps to Z, and next returns to A.
		find.findViewById(R.id.btnPrevious_find).performClick();
		assertEquals("Z", letter.getText().toString());
		find.findViewById(R.id.btnNext_find).performClick();
		assertEquals("A", letter.getText().toString());
		find.findViewById(R.id.btnNext_find).performClick();
		assertEquals("B", letter.getText().toString());

		Host.assertHomeAndBackAskBeforeGoingHome(find, R.id.btnHomeFindImage);
	}
}
