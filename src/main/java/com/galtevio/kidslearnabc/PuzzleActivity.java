/*
 * A landscape, full-screen letter puzzle. Each of the 26 letters is a list of part images to place
 * on an outline image. onCreate fills the part and outline lists, then loadGame passes the entry
 * at index cnt to the DrawView_Puzzle. The Next and Previous buttons step cnt through 0 to 25 with
 * wrap-around, and each step reloads the view. showFireWork is static and draws through the static
 * viewKonfetti field. The Home button and the back key release the MediaPlayer before leaving; the
 * back key also empties the lists and the view's data.
 */
package com.galtevio.kidslearnabc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

import nl.dionsegijn.konfetti.KonfettiView;
import nl.dionsegijn.konfetti.models.Shape;
import nl.dionsegijn.konfetti.models.Size;

public class PuzzleActivity extends Activity {
	/**
	 * Set from getApplicationContext() in onCreate so static code can reach a context; it stays
	 * null until the first onCreate runs.
	 */
	public static Context applicationContext;
    /**
     * Static so that the static showFireWork can reach it. It is assigned after the button
     * listeners are set, which is fine because they only read it on a click.
     */
    public static KonfettiView viewKonfetti;
	DrawView_Puzzle puzzleView;
	ImageButton btnNext;
	ImageButton btnPrevious;
	ImageView btnHomePuzzle;

	/**
	 * Index of the current letter, 0 for A through 25 for Z. It picks the entry in both partList
	 * and bgList, so both lists must keep the same letter order and hold at least 26 entries.
	 */
	int cnt = 0;
	/**
	 * One inner list per letter, holding that letter's part drawables. Some letters have two parts
	 * and others three, as initParts shows.
	 */
	ArrayList<ArrayList<Integer>> partList = new ArrayList<ArrayList<Integer>>();
	/**
	 * Outline drawables, in the same A to Z order as partList.
	 */
	ArrayList<Integer> bgList = new ArrayList<Integer>();
	/**
	 * Plays the build_letters sound once when the screen opens. It is released on Home or back, so
	 * it must not be used after either of those.
	 */
	MediaPlayer mp = null;
	private AudioManager audio;
	private GoogleMobileAdsConsentManager googleMobileAdsConsentManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		AllServices.HideSystemBar(this);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		setContentView(R.layout.puzzle_screen);

		// The consent manager gates both the interstitial ad here and the banner ad further down;
		// with no consent, neither ad is requested.
		googleMobileAdsConsentManager =
				GoogleMobileAdsConsentManager.getInstance(
						/* context= */ getApplicationContext());

		// Show Interstitial Ad (only if consent allows).
		if (googleMobileAdsConsentManager.canRequestAds()) {
			((MainApplication) getApplication()).showInterstitialAd(PuzzleActivity.this);
		}

		audio=(AudioManager)getSystemService(Context.AUDIO_SERVICE);
		puzzleView = findViewById(R.id.drawview5);
		btnNext = findViewById(R.id.btnNext_puzzle);
		btnPrevious = findViewById(R.id.btnPrev_puzzle);
		btnHomePuzzle=findViewById(R.id.btnHomePuzzle);

		// Order matters here: the view's points must be ready, and both lists must be filled,
		// before loadGame indexes them with cnt.
		puzzleView.initPoints();
		initParts();
		initBackground();
		loadGame();

		mp = new MediaPlayer();
		mp = MediaPlayer.create(getBaseContext(), R.raw.build_letters);
		mp.start();

		btnNext.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Wraps forward: with cnt at 25, the increment gives 26, which is above 25, so cnt
				// resets to 0 (Z goes back to A).
				cnt++;
				if (cnt > 25)
					cnt = 0;
				// The old letter's state is cleared before the new parts and outline are loaded,
				// and invalidate then forces a redraw. Hiding the confetti removes any celebration
				// left from the previous letter.
				puzzleView.clearOnNavigation();
				loadGame();
				puzzleView.invalidate();
				viewKonfetti.setVisibility(View.INVISIBLE);
			}
		});
		btnPrevious.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Wraps backward: with cnt at 0, the decrement gives -1, so cnt becomes 25 (A goes
				// to Z).
				cnt--;
				if (cnt < 0)
					cnt = 25;
				puzzleView.clearOnNavigation();
				loadGame();
				puzzleView.invalidate();
				viewKonfetti.setVisibility(View.INVISIBLE);
			}
		});

		btnHomePuzzle.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if(mp!=null){
					mp.release();
				}
				System.gc();
				Intent intent = new Intent(PuzzleActivity.this, HomeScreenActivity.class);
				// With FLAG_ACTIVITY_CLEAR_TOP, if HomeScreenActivity is already in the task, the
				// activities above it are closed and that instance is brought forward instead of a
				// new one being stacked.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				overridePendingTransition(R.anim.enter, R.anim.exit);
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
	}

	/**
	 * Streams yellow, green and magenta rectangles and circles from a band just above the top
	 * edge, spanning x from -50 to the view width plus 50. It emits 300 particles per second for
	 * 5000 ms, each particle lives 2000 ms and fades out, and directions cover 0 to 359 degrees.
	 * The view is then made visible; the Next and Previous buttons hide it again.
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

	/**
	 * Runs the same setup steps as onCreate in doInBackground, then starts the sound in
	 * onPostExecute on the UI thread.
	 */
	private class backgroundTask extends AsyncTask<Void, Void, Void> { // loads the game in the background

		@Override
		protected Void doInBackground(Void... params) {
			puzzleView.initPoints();
			initParts();
			initBackground();
			loadGame();
			mp = new MediaPlayer();
			mp = MediaPlayer.create(getBaseContext(), R.raw.build_letters);
			return null;
		}

		protected void onPostExecute(Void result){
			mp.start();
		}
	}

	/**
	 * Each letter gets its own list of part drawables, added in A to Z order so that list index
	 * equals cnt. For example, F (index 5) has two parts, so loadGame builds a two-element array
	 * for it.
	 */
	private void initParts() {
		ArrayList<Integer> a = new ArrayList<Integer>();
		a.add(R.drawable.a_part_1);
		a.add(R.drawable.a_part_2);
		a.add(R.drawable.a_part_3);
		partList.add(a);

		ArrayList<Integer> b = new ArrayList<Integer>();
		b.add(R.drawable.b_part_1);
		b.add(R.drawable.b_part_2);
		b.add(R.drawable.b_part_3);
		partList.add(b);

		ArrayList<Integer> c = new ArrayList<Integer>();
		c.add(R.drawable.c_part_1);
		c.add(R.drawable.c_part_2);
		c.add(R.drawable.c_part_3);
		partList.add(c);

		ArrayList<Integer> d = new ArrayList<Integer>();
		d.add(R.drawable.d_part_1);
		d.add(R.drawable.d_part_2);
		d.add(R.drawable.d_part_3);
		partList.add(d);

		ArrayList<Integer> e = new ArrayList<Integer>();
		e.add(R.drawable.e_part_1);
		e.add(R.drawable.e_part_2);
		e.add(R.drawable.e_part_3);
		partList.add(e);

		ArrayList<Integer> f = new ArrayList<Integer>();
		f.add(R.drawable.f_part_1);
		f.add(R.drawable.f_part_2);
		partList.add(f);

		ArrayList<Integer> g = new ArrayList<Integer>();
		g.add(R.drawable.g_part_1);
		g.add(R.drawable.g_part_2);
		g.add(R.drawable.g_part_3);
		partList.add(g);

		ArrayList<Integer> h = new ArrayList<Integer>();
		h.add(R.drawable.h_part_1);
		h.add(R.drawable.h_part_2);
		partList.add(h);

		ArrayList<Integer> i = new ArrayList<Integer>();
		i.add(R.drawable.i_part_1);
		i.add(R.drawable.i_part_2);
		partList.add(i);

		ArrayList<Integer> j = new ArrayList<Integer>();
		j.add(R.drawable.j_part_1);
		j.add(R.drawable.j_part_2);
		partList.add(j);

		ArrayList<Integer> k = new ArrayList<Integer>();
		k.add(R.drawable.k_part_1);
		k.add(R.drawable.k_part_2);
		k.add(R.drawable.k_part_3);
		partList.add(k);

		ArrayList<Integer> l = new ArrayList<Integer>();
		l.add(R.drawable.l_part_1);
		l.add(R.drawable.l_part_2);
		l.add(R.drawable.l_part_3);
		partList.add(l);

		ArrayList<Integer> m = new ArrayList<Integer>();
		m.add(R.drawable.m_part_1);
		m.add(R.drawable.m_part_2);
		m.add(R.drawable.m_part_3);
		partList.add(m);

		ArrayList<Integer> n = new ArrayList<Integer>();
		n.add(R.drawable.n_part_1);
		n.add(R.drawable.n_part_2);
		n.add(R.drawable.n_part_3);
		partList.add(n);

		ArrayList<Integer> o = new ArrayList<Integer>();
		o.add(R.drawable.o_part_1);
		o.add(R.drawable.o_part_2);
		o.add(R.drawable.o_part_3);
		partList.add(o);

		ArrayList<Integer> p = new ArrayList<Integer>();
		p.add(R.drawable.p_part_1);
		p.add(R.drawable.p_part_2);
		partList.add(p);

		ArrayList<Integer> q = new ArrayList<Integer>();
		q.add(R.drawable.q_part_1);
		q.add(R.drawable.q_part_2);
		q.add(R.drawable.q_part_3);
		partList.add(q);

		ArrayList<Integer> r = new ArrayList<Integer>();
		r.add(R.drawable.r_part_1);
		r.add(R.drawable.r_part_2);
		r.add(R.drawable.r_part_3);
		partList.add(r);

		ArrayList<Integer> s = new ArrayList<Integer>();
		s.add(R.drawable.s_part_1);
		s.add(R.drawable.s_part_2);
		s.add(R.drawable.s_part_3);
		partList.add(s);

		ArrayList<Integer> t = new ArrayList<Integer>();
		t.add(R.drawable.t_part_1);
		t.add(R.drawable.t_part_2);
		partList.add(t);

		ArrayList<Integer> u = new ArrayList<Integer>();
		u.add(R.drawable.u_part_1);
		u.add(R.drawable.u_part_2);
		u.add(R.drawable.u_part_3);
		partList.add(u);

		ArrayList<Integer> v = new ArrayList<Integer>();
		v.add(R.drawable.v_part_1);
		v.add(R.drawable.v_part_2);
		partList.add(v);

		ArrayList<Integer> w = new ArrayList<Integer>();
		w.add(R.drawable.w_part_1);
		w.add(R.drawable.w_part_2);
		w.add(R.drawable.w_part_3);
		partList.add(w);

		ArrayList<Integer> x = new ArrayList<Integer>();
		x.add(R.drawable.x_part_1);
		x.add(R.drawable.x_part_2);
		partList.add(x);

		ArrayList<Integer> y = new ArrayList<Integer>();
		y.add(R.drawable.y_part_1);
		y.add(R.drawable.y_part_2);
		y.add(R.drawable.y_part_3);
		partList.add(y);

		ArrayList<Integer> z = new ArrayList<Integer>();
		z.add(R.drawable.z_part_1);
		z.add(R.drawable.z_part_2);
		partList.add(z);
	}

	/**
	 * One outline per letter, in the same A to Z order as initParts, so bgList.get(cnt) matches
	 * partList.get(cnt).
	 */
	private void initBackground() {
		bgList.add(R.drawable.a_outline);
		bgList.add(R.drawable.b_outline);
		bgList.add(R.drawable.c_outline);
		bgList.add(R.drawable.d_outline);
		bgList.add(R.drawable.e_outline);
		bgList.add(R.drawable.f_outline);
		bgList.add(R.drawable.g_outline);
		bgList.add(R.drawable.h_outline);
		bgList.add(R.drawable.i_outline);
		bgList.add(R.drawable.j_outline);
		bgList.add(R.drawable.k_outline);
		bgList.add(R.drawable.l_outline);
		bgList.add(R.drawable.m_outline);
		bgList.add(R.drawable.n_outline);
		bgList.add(R.drawable.o_outline);
		bgList.add(R.drawable.p_outline);
		bgList.add(R.drawable.q_outline);
		bgList.add(R.drawable.r_outline);
		bgList.add(R.drawable.s_outline);
		bgList.add(R.drawable.t_outline);
		bgList.add(R.drawable.u_outline);
		bgList.add(R.drawable.v_outline);
		bgList.add(R.drawable.w_outline);
		bgList.add(R.drawable.x_outline);
		bgList.add(R.drawable.y_outline);
		bgList.add(R.drawable.z_outline);
	}

	/**
	 * Copies the boxed part ids for letter cnt into an int array, because setPartPicture takes an
	 * int[]. For A (cnt 0), it passes three ids and the a_outline background.
	 */
	public void loadGame() {
		int size = partList.get(cnt).size();
		int[] arr = new int[size];

		for (int i = 0; i < size; i++)
			arr[i] = partList.get(cnt).get(i);

		// Copies the index into the view's static cnt so that the drawing code knows which letter
		// is showing.
		DrawView_Puzzle.cnt = cnt;
		puzzleView.setPartPicture(arr);
		puzzleView.setBackgroundBitmap(bgList.get(cnt));
	}

	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		AllServices.HideSystemBar(this);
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

	/**
	 * The back key is consumed and closes this screen. The volume keys are consumed and change the
	 * music stream volume with the system volume bar shown. Every other key goes to the default
	 * handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// if the user presses the back key, exit the game
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			// The lists are emptied and set to null, the view's data is dropped and the player is
			// released before finish(), so nothing from this screen holds bitmaps or audio.
			if (partList.size() > 0)
				partList.clear();
			partList = null;

			if (bgList.size() > 0)
				bgList.clear();
			bgList = null;

			puzzleView.cleanAllData();

			if(mp!=null){
				mp.release();
			}
			System.gc();
			overridePendingTransition(R.anim.enter, R.anim.exit);
			finish();

			return true;
		}
		if(keyCode==KeyEvent.KEYCODE_VOLUME_UP){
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
}
