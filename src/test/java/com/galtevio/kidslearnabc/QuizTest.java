package com.galtevio.kidslearnabc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class QuizTest {
	private QuizActivity quiz;
	private DrawView_Quiz view;

	@Before
	public void setUp() throws Exception {
		Host.reset();
		quiz = Robolectric.setupActivity(QuizActivity.class);
		view = quiz.findViewById(R.id.drawview6);
		Host.frame(view);
	}

	@Test
	public void droppingEveryLetterOnItsBlankSpellsTheWordAndAWrongDropGoesBack() {
		assertTrue(Host.played(R.raw.drag_and_drop_the_letters));
		drop(0, new Point(5, 5));
		assertTrue(Host.played(R.raw.wrong));
		assertTrue(view.rightIndexes.isEmpty());

		int word = quiz.getResources().getIdentifier(view.spelling, "raw", quiz.getPackageName());
		for (int i = 0; i < view.spellLength; i++) {
			assertFalse(Host.played(word));
			Point blank = view.blankPoints[view.randomList[i]];
			drop(i, new Point(blank.x + 1, blank.y + 1));
		}
		assertTrue(Host.played(word));
		assertEquals(View.VISIBLE, quiz.findViewById(R.id.viewKonfetti).getVisibility());
	}

	@Test
	public void nextLoadsAWordAndHomeOrBackAskBeforeGoingHome() {
		quiz.findViewById(R.id.btnNext_quiz).performClick();
		assertTrue(Arrays.asList(quiz.spellings).contains(view.spelling));
		assertEquals(view.spelling.length(), view.blankPoints.length);

		Host.assertHomeAndBackAskBeforeGoingHome(quiz, R.id.btnHomeQuiz);
	}

	private void drop(int slot, Point to) {
		Point home = view.letterPoints[slot];
		Host.drag(view, home.x, home.y, to.x, to.y);
	}
}
