/*
 * Steps one index through the 26 letters, showing each as an upper and lower case pair and playing
 * that letter's clip. The next and previous buttons move the index with wrap-around and then call
 * showLetter. showLetter releases the last player before it creates a new one, so the screen holds
 * at most one clip at a time. Both the menu button and the back key go through backToRead, which
 * sets the Read menu's flag and releases the player before opening that menu.
 */
package com.galtevio.kidslearnabc;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import java.util.Locale;

/**
 * The Read menu's letters screen: one letter pair at a time with its spoken clip, stepping
 * through A to Z with the signpost buttons.
 */
public class LettersScreenActivity extends Activity {
	private Button btnletter;
	private ImageButton btnNext, btnPrev;
	private MediaPlayer mp = null;

	/**
	 * alphabets and sound are parallel arrays: the clip for alphabets[i] is sound[i], so both must
	 * keep the same 26-entry order.
	 */
	String alphabets[] = {"A","B","C","D","E","F","G","H","I","J","K","L","M",
						   "N","O","P","Q","R","S","T","U","V","W","X","Y","Z"};

	int sound[] = {R.raw.a,R.raw.b,R.raw.c,R.raw.d,R.raw.e,R.raw.f,R.raw.g,R.raw.h,R.raw.i,
				   R.raw.j,R.raw.k,R.raw.l,R.raw.m,R.raw.n,R.raw.o,R.raw.p,R.raw.q,R.raw.r,R.raw.s,
				   R.raw.t,R.raw.u,R.raw.v,R.raw.w,R.raw.x,R.raw.y,R.raw.z};

	/**
	 * Index into both arrays; the click handlers keep it within 0..25.
	 */
	private int cnt = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView; once content has been added,
		// Android rejects it.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		AllServices.HideSystemBar(this);
		setContentView(R.layout.letters_screen);

		btnPrev = findViewById(R.id.imgPrev);
		btnNext = findViewById(R.id.imgNext);
		btnletter = findViewById(R.id.btnletter);
		ImageView btnMenuLetters = findViewById(R.id.btnMenuLetters);
		btnletter.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Rumpelstiltskin.ttf"));

		// The first letter is shown and voiced as soon as the screen opens, before any click.
		showLetter();

		btnMenuLetters.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				backToRead();
			}
		});
		btnNext.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				btnNext.startAnimation(AnimationUtils.loadAnimation(LettersScreenActivity.this, R.anim.fstset));
				// Wraps past the end: from 25 ("Z"), the next click gives 0 ("A").
				cnt = cnt < alphabets.length - 1 ? cnt + 1 : 0;
				showLetter();
			}
		});
		btnPrev.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				btnPrev.startAnimation(AnimationUtils.loadAnimation(LettersScreenActivity.this, R.anim.fstset));
				// From 0, the previous click wraps to 25, so "Aa" becomes "Zz".
				cnt = cnt > 0 ? cnt - 1 : alphabets.length - 1;
				showLetter();
			}
		});
	}

	/**
	 * Shows upper and lower case together, e.g. "Aa", and plays the letter's clip.
	 */
	private void showLetter() {
		// Locale.ROOT keeps the lower case form independent of the device language.
		btnletter.setText(alphabets[cnt] + alphabets[cnt].toLowerCase(Locale.ROOT));
		btnletter.startAnimation(AnimationUtils.loadAnimation(this, R.anim.letters_anim));
		// Releasing first frees the previous player even while its clip is still playing, so quick
		// clicks cut the old clip short instead of stacking players.
		releasePlayer();
		mp = MediaPlayer.create(getBaseContext(), sound[cnt]);
		mp.start();
	}

	private void releasePlayer() {
		if (mp != null) {
			mp.release();
			mp = null;
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Reapplies the full-screen flags each time the window gets focus back, for example after
		// the bars were swiped in.
		if (hasFocus) {
			AllServices.HideSystemBar(this);
		}
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed finishes this screen; backToRead then still opens the Read menu.
		super.onBackPressed();
		backToRead();
	}

	/**
	 * Returns to the existing Read menu, which shows one interstitial on arrival.
	 */
	private void backToRead() {
		// Static and set before the start, so the Read menu sees it when it is created.
		ReadScreenActivity.goFromGame = true;
		releasePlayer();
		Intent intent = new Intent(LettersScreenActivity.this, ReadScreenActivity.class);
		// CLEAR_TOP brings back the Read menu already on the stack and drops the screens above it,
		// rather than adding a second copy.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		overridePendingTransition(R.anim.enter, R.anim.exit);
	}
}
