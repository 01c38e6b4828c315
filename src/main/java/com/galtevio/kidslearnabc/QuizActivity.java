/*
 * A landscape, full-screen spelling quiz. Each round, loadGame picks a random word from spellings,
 * sets up DrawView_Quiz for that word's letters, and shows the matching picture, which is looked
 * up by name. Next and Previous both start a new random round. The Home button and the back key
 * both open a confirm dialog, built once at the end of onCreate, whose OK button returns to the
 * home screen.
 */
package com.galtevio.kidslearnabc;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Point;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import nl.dionsegijn.konfetti.KonfettiView;
import nl.dionsegijn.konfetti.models.Shape;
import nl.dionsegijn.konfetti.models.Size;

public class QuizActivity extends Activity {
	/**
	 * Set from getApplicationContext() in onCreate so static code can reach a context.
	 */
	public static Context applicationContext;
	/**
	 * Static so that the static showFireWork can reach it.
	 */
	public static KonfettiView viewKonfetti;
	DrawView_Quiz quizView;
	ImageButton btnNext;
	ImageButton btnPrevious;

	int questionIndex = 0;
	/**
	 * The candidate words; each must have a matching drawable named words_ plus the word. There
	 * are 36 entries, and "cherry" is listed twice, so it is drawn twice as often as any other
	 * word.
	 */
	String[] spellings = { "apple", "bird", "bike", "cherry", "camel",
			"carrot", "cherry", "duck", "donut", "flower", "grapes", "gloves",
			"hotdog", "iguana", "ladybug", "lion", "laptop", "monkey", "mouse",
			"orange", "plane", "parrot", "phone", "pizza", "queen", "radio",
			"snake", "sheep", "shark", "table", "truck", "vase", "watch",
			"yacht", "yarn", "zebra" };
	public ImageView image;
	public ImageView btnHomeQuiz;
	private GoogleMobileAdsConsentManager googleMobileAdsConsentManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		AllServices.HideSystemBar(this);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		setContentView(R.layout.quiz_screen);

		googleMobileAdsConsentManager =
				GoogleMobileAdsConsentManager.getInstance(
						/* context= */ getApplicationContext());

		// Show Interstitial Ad (only if consent allows).
		if (googleMobileAdsConsentManager.canRequestAds()) {
			((MainApplication) getApplication()).showInterstitialAd(QuizActivity.this);
		}

		audio=(AudioManager)getSystemService(Context.AUDIO_SERVICE);
		quizView = findViewById(R.id.drawview6);
		btnNext = findViewById(R.id.btnNext_quiz);
		btnPrevious = findViewById(R.id.btnPrev_quiz);
		btnHomeQuiz = findViewById(R.id.btnHomeQuiz);
		image = findViewById(R.id.image_quiz);

		loadGame();

		// Both buttons clear the view and load a fresh random word, so the direction pressed has
		// no effect on which word comes next.
		btnNext.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				quizView.clearOnNavigation();
				loadGame();
				quizView.invalidate();
			}
		});
		btnPrevious.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				quizView.clearOnNavigation();
				loadGame();
				quizView.invalidate();
			}
		});

		// confirmDialog is created only at the end of onCreate, but this listener reads it on
		// click, after onCreate has finished.
		btnHomeQuiz.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				confirmDialog.show();
			}
		});

		viewKonfetti= findViewById(R.id.viewKonfetti);
		applicationContext = getApplicationContext();

		// Load an ad into the AdMob banner view.
		if (googleMobileAdsConsentManager.canRequestAds()) {
			AdView adView = findViewById(R.id.adView);
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
		}

		initConfirmDialog("Are you sure back to main menu");
	}

	/**
	 * Streams the same confetti as the puzzle screen: 300 particles per second for 5000 ms from
	 * just above the top edge, then makes the view visible.
	 */
	public static void showFireWork()
	{
		viewKonfetti.build()
				.addColors(Color.YELLOW, Color.GREEN, Color.MAGENTA)
				.setDirection(0.0, 359.0)
				.setSpeed(1f, 5f)
				.setFadeOutEnabled(true)
				.setTimeToLive(2000L)
				.addShapes(Shape.RECT, Shape.CIRCLE)
				.addSizes(new Size(12, 5f))
				.setPosition(-50f, viewKonfetti.getWidth() + 50f, -50f, -50f)
				.streamFor(300, 5000L);

		viewKonfetti.setVisibility(View.VISIBLE);
	}

	public void loadGame() {

		// Math.random() returns a value in [0, 1), so the product is in [0, 36) and the cast gives
		// an index from 0 to 35. Consecutive rounds can repeat a word.
		questionIndex = (int) (Math.random() * spellings.length);
		quizView.spelling = spellings[questionIndex];
		quizView.spellLength = spellings[questionIndex].length();
		// The three point arrays are sized to the word length before randomLetters runs. For
		// example, "zebra" gives arrays of 5 points.
		quizView.blankPoints = new Point[quizView.spellLength];
		quizView.letterPoints = new Point[quizView.spellLength];
		quizView.oldLetterPoints = new Point[quizView.spellLength];
		quizView.randomLetters();
		// Builds a resource name such as "drawable/words_zebra" and resolves it at run time with
		// getIdentifier.
		String resourceString = "drawable/words_"
				+ spellings[questionIndex];
		int resourceId = getResources().getIdentifier(resourceString,
				"drawable", getPackageName());
		image.setImageResource(resourceId);

	}

	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);

		// Re-hides the system bars only when the window regains focus.
		if(hasFocus) {
			AllServices.HideSystemBar(this);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// if the user presses the back key, ask before going back to the main menu
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The back key asks for confirmation instead of closing the screen directly. The
			// volume keys adjust the music stream, and both kinds of key are consumed.
			confirmDialog.show();
			return true;
		}
		else if(keyCode==KeyEvent.KEYCODE_VOLUME_UP){
			audio.adjustStreamVolume(AudioManager.STREAM_MUSIC,AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
			return true;
		}
		else if(keyCode==KeyEvent.KEYCODE_VOLUME_DOWN){
			audio.adjustStreamVolume(AudioManager.STREAM_MUSIC,AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
			return true;
		}

		// fire the key press to other controls
		return super.onKeyDown(keyCode, event);
	}

	private Dialog confirmDialog;
	HomeScreenActivity homeScreenAction;
	private AudioManager audio;

	/**
	 * Builds the shared dialog from AllServices and sets its title to the message. Cancel, either
	 * by the cancel button or by the dialog's own cancel event, only dismisses it. OK dismisses it
	 * and opens HomeScreenActivity with CLEAR_TOP.
	 */
	public void initConfirmDialog(String message) {
		confirmDialog = AllServices.initCustomConfirmDialog(this);

		TextView textView = confirmDialog.findViewById(R.id.dialogTitle);
		textView.setText(message);

		confirmDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface arg0) {
				confirmDialog.dismiss();
			}
		});

		LinearLayout lnrLayoutPositive = confirmDialog.findViewById(R.id.okButton);
		lnrLayoutPositive.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				confirmDialog.dismiss();
				Intent intent = new Intent(QuizActivity.this, HomeScreenActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				overridePendingTransition(R.anim.enter, R.anim.exit);
			}
		});
		LinearLayout lnrLayoutNegative = confirmDialog.findViewById(R.id.cancelButton);
		lnrLayoutNegative.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				confirmDialog.dismiss();
			}
		});
	}
}
