/*
 * Checks that the letters screen shows and voices each pair, wraps in both directions, and returns
 * to the Read menu with goFromGame set, from the menu button and from the back key.
 */
package com.galtevio.kidslearnabc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LettersTest {

	@Before
	public void setUp() throws Exception {
		Host.reset();
	}

	@Test
	public void showsEachLetterWithItsClipWrapsAndReturnsToRead() {
		LettersScreenActivity letters = Robolectric.setupActivity(LettersScreenActivity.class);
		TextView letter = letters.findViewById(R.id.btnletter);
		assertEquals("Aa", letter.getText().toString());
		assertTrue(Host.played(R.raw.a));
		// Previous from "Aa" wraps to "Zz" and plays z's clip.
		letters.findViewById(R.id.imgPrev).performClick();
		assertEquals("Zz", letter.getText().toString());
		assertTrue(Host.played(R.raw.z));
		letters.findViewById(R.id.imgNext).performClick();
		assertEquals("Aa", letter.getText().toString());
		letters.findViewById(R.id.imgNext).performClick();
		assertEquals("Bb", letter.getText().toString());
		assertTrue(Host.played(R.raw.b));

		letters.findViewById(R.id.btnMenuLetters).performClick();
		Host.assertOpenedClearingTop(ReadScreenActivity.class);
		assertTrue(ReadScreenActivity.goFromGame);
		// Clears the flag, so the back-key check proves that backToRead set it again.
		ReadScreenActivity.goFromGame = false;
		Host.pressBack(letters);
		Host.assertOpenedClearingTop(ReadScreenActivity.class);
		assertTrue(ReadScreenActivity.goFromGame);
	}
}
