/*
 * Steps the phonics screen through its timed reveal, in which the letter appears first and the
 * word, picture and clip follow. It checks wrapping in both directions, that back saves the index
 * the next visit opens on, and that leaving drops the pending clip and its picture.
 */
package com.galtevio.kidslearnabc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class PhonicsTest {

	@Before
	public void setUp() throws Exception {
		Host.reset();
	}

	@Test
	public void eachLetterBringsItsWordPictureAndClipWrapsAndBackKeepsThePlace() {
		LettersWithObjectActivity phonics = Robolectric.setupActivity(LettersWithObjectActivity.class);
		TextView word = phonics.findViewById(R.id.txtSpelling);
		View picture = phonics.findViewById(R.id.btnimage);
		assertEquals("Aa", ((TextView) phonics.findViewById(R.id.btnletter)).getText().toString());
		// Before the delay, the word is invisible and the picture is gone.
		assertEquals(View.INVISIBLE, word.getVisibility());
		assertEquals(View.GONE, picture.getVisibility());

		// After 2000 ms, the word appears in red along with the picture and the clip.
		Host.idle(2000);
		assertEquals(View.VISIBLE, word.getVisibility());
		assertEquals("Apple", word.getText().toString());
		assertEquals(Color.parseColor("#d5181f"), word.getCurrentTextColor());
		assertEquals(View.VISIBLE, picture.getVisibility());
		assertTrue(Host.played(R.raw.a_is_for_apple));

		View next = phonics.findViewById(R.id.imgNext);
		View prev = phonics.findViewById(R.id.imgPrev);
		// A further second in which prev is enabled again.
		Host.idle(1000);
		assertTrue(prev.isEnabled());
		prev.performClick();
		// Each step idles 3000 ms so that the whole timed sequence for the letter completes.
		Host.idle(3000);
		assertEquals("Zebra", word.getText().toString());
		assertTrue(Host.played(R.raw.z_is_for_zebra));
		next.performClick();
		Host.idle(3000);
		assertEquals("Apple", word.getText().toString());
		// Previous from A goes to Z, index 25, which is the value back saves.
		prev.performClick();
		Host.idle(3000);

		Host.pressBack(phonics);
		Host.assertOpenedClearingTop(ReadScreenActivity.class);
		// The index is kept in the "lastIndex" preferences, so a new screen opens on "Zz".
		assertEquals(25, phonics.getSharedPreferences("lastIndex", 0).getInt("lastIndex", -1));
		LettersWithObjectActivity again = Robolectric.setupActivity(LettersWithObjectActivity.class);
		assertEquals("Zz", ((TextView) again.findViewById(R.id.btnletter)).getText().toString());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void leavingShowsNoRecycledPictureAndCancelsTheNextLettersClip() {
		LettersWithObjectActivity phonics = Robolectric.setupActivity(LettersWithObjectActivity.class);
		Host.idle(3000);
		Host.pressBack(phonics);
		Host.frame(phonics.getWindow().getDecorView());

		phonics = Robolectric.setupActivity(LettersWithObjectActivity.class);
		Host.idle(3000);
		// Next, then leaving at once: the clip for B must never start.
		phonics.findViewById(R.id.imgNext).performClick();
		phonics.findViewById(R.id.btnMenuLettersWithObject).performClick();
		Host.idle(3000);
		assertFalse(Host.played(R.raw.b_is_for_bird));
	}
}
