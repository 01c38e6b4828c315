/*
 * Drives the puzzle view by dragging each part from its start point to its slot for the first
 * letter. It checks that the bell rings and the confetti starts only after the last part, that a
 * placed part counts once, and that the letter buttons wrap and the home and back keys leave.
 * dragPart grabs each part at its midpoint.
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

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PuzzleTest {
	private PuzzleActivity puzzle;
	private DrawView_Puzzle view;

	@Before
	public void setUp() throws Exception {
		Host.reset();
		puzzle = Robolectric.setupActivity(PuzzleActivity.class);
		view = puzzle.findViewById(R.id.drawview5);
	}

	@Test
	public void draggingEveryPartOntoItsSlotRingsTheBellAndStartsTheConfetti() {
		assertTrue(Host.played(R.raw.build_letters));
		// (10, 420) is not a slot, so nothing is placed and no bell rings.
		dragPart(0, new Point(10, 420));
		assertFalse(Host.played(R.raw.magic_bell));
		assertTrue(view.rightIndexes.isEmpty());

		for (int i = 0; i < view.parts.length; i++) {
			Point slot = view.letterPoints.get(0).get(i);
			// The part moves by slot minus its start point, so its origin lands on slot i.
			dragPart(i, new Point(slot.x + view.partMidPoints[i].x, slot.y + view.partMidPoints[i].y));
			// The bell rings only after the final part is placed.
			assertEquals(i == view.parts.length - 1, Host.played(R.raw.magic_bell));
		}
		assertEquals(View.VISIBLE, puzzle.findViewById(R.id.viewKonfetti).getVisibility());
	}

	@Test
	public void aPlacedPartCannotBeDraggedOntoItsSlotAgain() {
		Point slot = view.letterPoints.get(0).get(0);
		Point onSlot = new Point(slot.x + view.partMidPoints[0].x, slot.y + view.partMidPoints[0].y);
		dragPart(0, onSlot);
		// Dragging the same part again adds no second index, and mpCount stays at 1, so no second
		// sound plays.
		dragPart(0, onSlot);
		assertEquals(Arrays.asList(0), view.rightIndexes);
		assertEquals(1, view.mpCount);
	}

	@Test
	public void nextAndPreviousWrapHomeReturnsAndBackFinishes() {
		puzzle.findViewById(R.id.btnPrev_puzzle).performClick();
		// cnt is static. Previous from 0 wraps to 25, which has 2 parts, and next returns to 0,
		// which has 3.
		assertEquals(25, DrawView_Puzzle.cnt);
		assertEquals(2, view.parts.length);
		puzzle.findViewById(R.id.btnNext_puzzle).performClick();
		assertEquals(0, DrawView_Puzzle.cnt);
		assertEquals(3, view.parts.length);

		puzzle.findViewById(R.id.btnHomePuzzle).performClick();
		Host.assertOpenedClearingTop(HomeScreenActivity.class);
		// Back finishes the puzzle directly, without a dialog.
		Host.pressBack(puzzle);
		assertTrue(puzzle.isFinishing());
	}

	private void dragPart(int i, Point to) {
		Point from = view.partPoints[i];
		// Presses at the part's start point plus its midpoint offset, so the touch lands on the
		// part.
		Host.drag(view, from.x + view.partMidPoints[i].x, from.y + view.partMidPoints[i].y, to.x, to.y);
	}
}
