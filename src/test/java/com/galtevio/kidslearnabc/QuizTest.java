/*
 * Drives the spelling quiz by dragging letter tiles onto blanks. It checks the word's clip and
 * confetti after the last letter, the wrong clip for a miss, the placement of repeated letters,
 * that the last word's players are released, and the Next, home and back controls.
 * randomList[slot] gives the blank position that the tile in that slot belongs to, and dropOnBlank
 * targets a blank's corner.
 */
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
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QuizTest {
	private QuizActivity quiz;
	private DrawView_Quiz view;

	@Before
	public void setUp() throws Exception {
		Host.reset();
		quiz = Robolectric.setupActivity(QuizActivity.class);
		view = quiz.findViewById(R.id.drawview6);
		// Draws one frame first, so the drags act on a view that has been laid out and drawn.
		Host.frame(view);
	}

	@Test
	public void droppingEveryLetterOnItsBlankSpellsTheWordAndAWrongDropGoesBack() {
		assertTrue(Host.played(R.raw.drag_and_drop_the_letters));
		// (5, 5) is no blank, so the wrong clip plays and nothing is placed.
		drop(0, new Point(5, 5));
		assertTrue(Host.played(R.raw.wrong));
		assertTrue(view.rightIndexes.isEmpty());

		// The word's clip is the raw resource named by the spelling.
		int word = quiz.getResources().getIdentifier(view.spelling, "raw", quiz.getPackageName());
		for (int i = 0; i < view.spellLength; i++) {
			assertFalse(Host.played(word));
			// Tile i belongs to blank randomList[i], so this always places it.
			dropOnBlank(i, view.randomList[i]);
		}
		assertTrue(Host.played(word));
		assertEquals(View.VISIBLE, quiz.findViewById(R.id.viewKonfetti).getVisibility());
	}

	@Test
	public void aRepeatedLetterFitsOnlyItsTwinsBlankAndAPlacedLetterCannotBeDroppedAgain() {
		// A one-word list makes Next load "apple", whose p sits at positions 1 and 2.
		quiz.spellings = new String[] { "apple" };
		quiz.findViewById(R.id.btnNext_quiz).performClick();
		Host.frame(view);
		// Finds the tile that belongs to position 1, the first p.
		int firstP = slotOf(1);
		// Blank 0 holds "a", so the p is rejected.
		dropOnBlank(firstP, 0);
		assertTrue(view.rightIndexes.isEmpty());
		// The twin p's blank 2 accepts it, and the view records it under position 1.
		dropOnBlank(firstP, 2);
		assertEquals(Arrays.asList(1), view.rightIndexes);

		// Dropping the placed tile again adds nothing, and onCompletionCnt stays at 1.
		dropOnBlank(firstP, 1);
		assertEquals(Arrays.asList(1), view.rightIndexes);
		assertEquals(1, view.onCompletionCnt);
	}

	@Test
	public void eachNewWordReleasesTheLastWordsPlayers() {
		int word = quiz.getResources().getIdentifier(view.spelling, "raw", quiz.getPackageName());
		spellTheWord();
		Host.idle(1000);
		List<ShadowMediaPlayer> firstWord = new ArrayList<>(Host.players);
		// Keeps only the first word's clip and its letter sounds; two such players are expected.
		firstWord.removeIf(p -> p.getSourceResId() != word && Arrays.stream(view.sounds).noneMatch(s -> s == p.getSourceResId()));
		assertEquals(2, firstWord.size());
		quiz.findViewById(R.id.btnNext_quiz).performClick();
		Host.frame(view);
		spellTheWord();
		Host.idle(1000);
		for (ShadowMediaPlayer player : firstWord) {
			// END shows that each of those players was released once the next word loaded.
			assertEquals(ShadowMediaPlayer.State.END, player.getState());
		}
	}

	@Test
	public void nextLoadsAWordAndHomeOrBackAskBeforeGoingHome() {
		quiz.findViewById(R.id.btnNext_quiz).performClick();
		assertTrue(Arrays.asList(quiz.spellings).contains(view.spelling));
		// One blank per letter of the spelling.
		assertEquals(view.spelling.length(), view.blankPoints.length);

		Host.assertHomeAndBackAskBeforeGoingHome(quiz, R.id.btnHomeQuiz);
	}

	private void spellTheWord() {
		for (int i = 0; i < view.spellLength; i++) {
			dropOnBlank(i, view.randomList[i]);
		}
	}

	private int slotOf(int position) {
		// Returns the first slot whose entry equals the position.
		for (int slot = 0; ; slot++) {
			if (view.randomList[slot] == position) {
				return slot;
			}
		}
	}

	private void dropOnBlank(int slot, int blank) {
		// The +1 offset drops just inside the blank's corner.
		drop(slot, new Point(view.blankPoints[blank].x + 1, view.blankPoints[blank].y + 1));
	}

	private void drop(int slot, Point to) {
		// Starts the drag at the tile's home point.
		Point home = view.letterPoints[slot];
		Host.drag(view, home.x, home.y, to.x, to.y);
	}
}
