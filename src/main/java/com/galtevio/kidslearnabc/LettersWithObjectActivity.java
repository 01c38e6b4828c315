/*
 * Shows one letter at a time with its word, picture and spoken clip, and steps through the
 * alphabet with next and previous buttons in landscape full screen. onCreate wires the views,
 * scales the signpost and cloud images to the screen, restores the saved position into the static
 * cnt and calls startInitialAnimation, which loads the font and animations and passes control to
 * startAnimation. startAnimation shows the letter and word at once, then after two seconds plays
 * the sound and reveals the scaled picture. The arrows stay disabled from each tap until the
 * picture's translate animation ends. Leaving by back saves cnt to preferences and returns to
 * ReadScreenActivity.
 */
package com.galtevio.kidslearnabc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.Locale;

public class LettersWithObjectActivity extends Activity{
	private Button btnletter, btnImage;
	private ImageButton btnNext, btnPrev;
	private TextView txtWord;
	/**
	 * Holds the most recently scaled image from either scaling helper; the delayed reveal recycles
	 * the previous clipart bitmap through this field before scaleDrawable stores the next one.
	 */
	private Bitmap bitmap;
	private Animation textScale, imgTranslate, textAlpha;
	private SharedPreferences lastIndexOfAlphabet;
	private AudioManager audio;

	/**
	 * Both scaling helpers stretch images to exactly screenWidth by screenHeight, so every image
	 * fills the display whatever its own aspect ratio; the 800x480 base only feeds getScaleFactor.
	 */
	private int screenWidth, screenHeight;
	private float baseHeight = 480, baseWidth = 800, scaleWidth, scaleHeight;
	private GoogleMobileAdsConsentManager googleMobileAdsConsentManager;
	/**
	 * Player for the current letter's clip: released before each new step, on the menu button and
	 * on back, and created again inside the delayed reveal.
	 */
	private MediaPlayer mp = null;

	
	/**
	 * Runs the delayed reveal for each letter; removeCallbacksAndMessages(null) on leaving drops a
	 * pending reveal so it cannot play a clip after navigation.
	 */
	final Handler h = new Handler();
	
	ImageView btnMenuLetterWithObject;
	
	/**
	 * alphabets, words, color, clipart and sound are parallel arrays indexed by cnt; each needs
	 * 26 entries in the same letter order, or a letter would get another letter's picture, color
	 * or sound, or index out of range.
	 */
	String alphabets[] =  {"A","B","C","D","E","F","G","H","I","J","K","L","M",
						    "N","O","P","Q","R","S","T","U","V","W","X","Y","Z"};

	String words[] = {"Apple","Bird","Clock","Dog","Elephant","Frog","Grapes",
					"Horse","Icecream","Jam","Kite","Lion","Mouse","Notebook",
					"Orange","Pig","Queen","Rabbit","Sun","Turtle","Unicorn",
					"Violin","Watermelon","Xylophone","Yacht","Zebra"}; 
      
	String color[] = {"#d5181f","#dc820e","#cb0000","#7d5e00","#7a8db7",
					"#449924","#7830c2","#7a2f13","#452010","#ea134c",
					"#f5cf00","#8b3c04","#ea98a6","#f90f35","#ee8d00",
					 "#613727","#82389f","#b72024","#fff102","#a5e133",
					 "#4e55d7","#612700","#ff6666","#0d3896","#00aeea","#090909"};
      
	int clipart[] =  {R.drawable.apple,R.drawable.bird,R.drawable.clock,R.drawable.dog, 
					  R.drawable.elephant,R.drawable.frog,R.drawable.grapes,R.drawable.horse,
					  R.drawable.icecream,R.drawable.jam,R.drawable.kite,R.drawable.lion, 
					  R.drawable.mouse,R.drawable.notebook,R.drawable.orange,R.drawable.pig,
					  R.drawable.queen,R.drawable.rabbit,R.drawable.sun,R.drawable.turtle,
					  R.drawable.unicorn,R.drawable.violin,R.drawable.watermelon,R.drawable.xylophone,
					  R.drawable.yatch,R.drawable.zebra};
 
	 int sound[] = {R.raw.a_is_for_apple,R.raw.b_is_for_bird,R.raw.c_is_for_clock,R.raw.d_is_for_dog,
			 		R.raw.e_is_for_elephant,R.raw.f_is_for_frog,R.raw.g_is_for_grapes,R.raw.h_is_for_horse,
			 		R.raw.i_is_for_icecream,R.raw.j_is_for_jam,R.raw.k_is_for_kite,R.raw.l_is_for_lion,
			 		R.raw.m_is_for_mouse,R.raw.n_is_for_notebook,R.raw.o_is_for_orange,R.raw.p_is_for_pig,
			 		R.raw.q_is_for_queen,R.raw.r_is_for_rabbit,R.raw.s_is_for_sun,R.raw.t_is_for_turtle,
			 		R.raw.u_is_for_unicorn,R.raw.v_is_for_violin,R.raw.w_is_for_watermelon,R.raw.x_is_for_xylophone,
			 		R.raw.y_is_for_yacht,R.raw.z_is_for_zebra};
	 
	 /**
	  * Index 0 goes to btnPrev, 1 to btnNext and 2 to btnImage in onCreate.
	  */
	 int scaleDrawable[] = {R.drawable.leftsignpost,R.drawable.rightsignpost,R.drawable.cloudnew}; 
	/**
	 * Static, so the position is kept while the process lives, but onCreate overwrites it from
	 * preferences each time; valid values are 0 to 25.
	 */
	private static int cnt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// The title feature has to be requested before setContentView, or the platform refuses it.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		AllServices.HideSystemBar(this);
		setContentView(R.layout.letterswithobject_screen);

		// On every open an interstitial is offered when consent allows; if none is loaded yet,
		// MainApplication starts a load instead of showing one.
		googleMobileAdsConsentManager = GoogleMobileAdsConsentManager.getInstance(getApplicationContext());
		boolean canRequestAds = googleMobileAdsConsentManager.canRequestAds();
		if(canRequestAds){
			((MainApplication) getApplication()).showInterstitialAd(this);
		}
		
		audio = (AudioManager) getSystemService(AUDIO_SERVICE);
		
		// Activity in full screen
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
							 WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		
		btnPrev = findViewById(R.id.imgPrev);
		btnNext = findViewById(R.id.imgNext);
		btnletter = findViewById(R.id.btnletter);
		btnImage = findViewById(R.id.btnimage);
		txtWord = findViewById(R.id.txtSpelling);

		btnMenuLetterWithObject = findViewById(R.id.btnMenuLettersWithObject);
		
		// Getting screen display size with portrait and landscape mode  
		Display display = ((WindowManager) getApplicationContext()
				.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();
		// For example, a 1280x720 screen gives scaleWidth 1280/800 = 1.6 and scaleHeight 720/480 =
		// 1.5.
		scaleWidth = getScaleFactor(baseWidth, screenWidth);
		scaleHeight = getScaleFactor(baseHeight, screenHeight);
	
		btnPrev.setBackgroundDrawable(scaleStaticDrawable(scaleDrawable[0]));
    	btnNext.setBackgroundDrawable(scaleStaticDrawable(scaleDrawable[1]));
    	btnImage.setBackgroundDrawable(scaleStaticDrawable(scaleDrawable[2]));
    	
    	
    	// Must be read before startInitialAnimation, which shows the letter at cnt.
    	cnt = getSharedPreferenceValue();
		startInitialAnimation();
		
		btnMenuLetterWithObject.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Drops the pending reveal and releases the player before returning; unlike back,
				// this path does not write cnt to preferences. FLAG_ACTIVITY_CLEAR_TOP closes the
				// activities above ReadScreenActivity when it is already in the task.
				ReadScreenActivity.goFromGame=true;
				h.removeCallbacksAndMessages(null);
				try{
					if (mp != null) {
						mp.release();
					}
				}catch (Exception e) {
				}
				System.gc();
            	Intent intent=new Intent(LettersWithObjectActivity.this, ReadScreenActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        		startActivity(intent);
        		overridePendingTransition(R.anim.enter, R.anim.exit);
			}
		});
		// When user click to see next animation
		btnNext.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Animation Next = AnimationUtils.loadAnimation(
						LettersWithObjectActivity.this, R.anim.fstset);
				btnNext.startAnimation(Next);
				try {
					// Both arrows are disabled first and re-enabled only when the picture's
					// translate animation ends, so repeated taps cannot start several steps at
					// once.
					btnNext.setEnabled(false);
					btnPrev.setEnabled(false);
					btnImage.setVisibility(View.GONE);
					txtWord.setVisibility(View.INVISIBLE);

					// Getting the next index
					if (cnt < alphabets.length - 1) {
						cnt++;
					} else {
						cnt = 0;
					}

					startAnimation(cnt);
				} catch (Exception e) {

				}

			}
		});

		// When user click to see the previous animation
		btnPrev.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Animation Prev = AnimationUtils.loadAnimation(
						LettersWithObjectActivity.this, R.anim.fstset);
				btnPrev.startAnimation(Prev);
				try {
					btnNext.setEnabled(false);
					btnPrev.setEnabled(false);
					btnImage.setVisibility(View.GONE);
					txtWord.setVisibility(View.INVISIBLE);

					// Getting the previous index
					if (cnt > 0) {
						cnt--;
					} else {
						cnt = alphabets.length - 1;
					}

					startAnimation(cnt);
				} catch (Exception e) {

				}
			}
		});

		// The banner is requested only when consent allows ad requests, the same check used for
		// the interstitial above.
		if (googleMobileAdsConsentManager.canRequestAds()) {
			AdView adView = findViewById(R.id.adView);
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
		}

	}
	@Override
	public void onResume(){
		super.onResume();
	}
	@Override
	protected void onPause() {		
		super.onPause();
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		
		super.onWindowFocusChanged(hasFocus);
		// Each time the window regains focus, for example after the interstitial closes, the
		// system bars are hidden again.
		if (hasFocus) {
			AllServices.HideSystemBar(this);	
		}
		
	}
	private int getSharedPreferenceValue(){
		// The preferences file and the key share the name "lastIndex".
		lastIndexOfAlphabet = getSharedPreferences("lastIndex", MODE_PRIVATE);
		// Returns 0 (A) when nothing was saved yet.
		return lastIndexOfAlphabet.getInt("lastIndex", 0);
	}
	public void startInitialAnimation(){
		
		  // Starts from the same locked state an arrow tap sets, so the first reveal also unlocks
		  // the arrows when it ends.
		  btnNext.setEnabled(false);
		  btnPrev.setEnabled(false);
		
		  btnImage.setVisibility(View.GONE);
		  txtWord.setVisibility(View.INVISIBLE);
		
		// Font used to write text on a screen
		Typeface face = Typeface.createFromAsset(getAssets(), "fonts/Rumpelstiltskin.ttf");
		btnletter.setTypeface(face);
		txtWord.setTypeface(face);
		
         
    	// The three animations are loaded once here and reused for every step.
    	textScale = AnimationUtils.loadAnimation(this, R.anim.letters_anim);
    	
    	imgTranslate = AnimationUtils.loadAnimation(this, R.anim.letters_translate);
    	
		textAlpha = AnimationUtils.loadAnimation(this, R.anim.alpha2);
    	
		
    	startAnimation(cnt);		
	}
	
	/**
	 * The parameter shadows the static cnt; the Runnable captures this value, so the pending
	 * reveal shows the letter chosen at the time of the call.
	 */
	public void startAnimation(final int cnt) {
		try{
		txtWord.setText(words[cnt]);
		txtWord.setTextColor(Color.parseColor(color[cnt]));
		// Index 0 shows "Aa"; Locale.ROOT keeps lowercasing the same whatever the device language.
		btnletter.setText(alphabets[cnt]+alphabets[cnt].toLowerCase(Locale.ROOT));
		btnletter.startAnimation(textScale);
		
		// The previous clip is stopped and released before the next step so two clips never play
		// over each other.
		if(mp!=null)
			
		{
			mp.reset();
			mp.release();
		}
		// After 2000 ms the clip starts together with the picture and word, while the big letter
		// animates first on its own.
		h.postDelayed(new Runnable() {
			
			public void run() {
				mp = new MediaPlayer();
				// MediaPlayer.create returns a player that is already prepared, so start can
				// follow directly.
				mp = MediaPlayer.create(getBaseContext(), sound[cnt]);
				mp.start();
					// The previous clipart bitmap is recycled before scaleDrawable replaces the
					// field.
					if(bitmap!=null && !bitmap.isRecycled())
					{
						bitmap.recycle();
					}
					else
					{
						bitmap = null;
					}
								
				
				btnImage.setBackgroundDrawable(scaleDrawable(clipart[cnt]));
				// The picture's text takes the same per-letter color as the word.
				btnImage.setTextColor(Color.parseColor(color[cnt]));
				btnImage.setVisibility(View.VISIBLE);
				btnImage.startAnimation(imgTranslate);
				
							          
				txtWord.setVisibility(View.VISIBLE);
				txtWord.startAnimation(textAlpha);
		        
		        // Animation keeps a single listener, so setting it on each reveal replaces the old
		        // one instead of adding another.
		        imgTranslate.setAnimationListener(new Animation.AnimationListener(){

			 
					@Override
					public void onAnimationEnd(Animation arg0) {
						btnNext.setEnabled(true);
						  btnPrev.setEnabled(true);
					}

					@Override
					public void onAnimationRepeat(Animation arg0) {
						
					}

					@Override
					public void onAnimationStart(Animation arg0) {
						
					}
		        });
		        
			}
		}, 2000);
		}catch (Exception e) {
			mp.reset();
			mp.release();
        }
        		
	}
		
	// Scales a clipart image to the screen size
	@SuppressWarnings("deprecation")
	private Drawable scaleDrawable(int drawable) {
		
		// These options are deprecated and have no effect on newer platforms.
		BitmapFactory.Options options= new BitmapFactory.Options();
	    options.inPurgeable = true; 
	    options.inInputShareable = true; 
	       
	    Bitmap temp = BitmapFactory.decodeResource(getResources(), drawable, options);
	    // The decoded image is copied to a mutable ARGB_8888 bitmap and stretched to the full
	    // screen size; the result goes into the field so the next reveal can recycle it.
	    bitmap = Bitmap.createScaledBitmap(temp.copy(Bitmap.Config.ARGB_8888, true), screenWidth, screenHeight, true);
		return new BitmapDrawable(getResources(), bitmap);
	}
	
	private Drawable scaleStaticDrawable(int drawable) {
		try{
			if(bitmap!=null && bitmap.isRecycled())
			{
				bitmap.recycle();
				System.gc();
			}
			// Decodes and stretches the resource to the full screen size; if that throws, the
			// existing bitmap field is wrapped instead.
			bitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), drawable), screenWidth, screenHeight, true);
		}catch (Exception e) {
		}
	    return new BitmapDrawable(getResources(), bitmap);
	}
	
	
	
	@Override
	public void onBackPressed() {
				
		ReadScreenActivity.goFromGame=true;
		// Drops a pending reveal before the activity finishes.
		h.removeCallbacksAndMessages(null);
		super.onBackPressed();
		// The closing window may still be drawn, so the button lets go of the bitmap before it is
		// recycled.
		btnImage.setBackgroundDrawable(null);
		bitmap.recycle();
		System.gc();
		
		try{
		if (mp != null) {
			mp.reset();
			mp.release();
			mp=null;
		}
		}catch (IllegalStateException e) {
			
		}
		
		// commit writes synchronously, so the current letter is saved before ReadScreenActivity
		// starts; onCreate reads it back next time.
		lastIndexOfAlphabet.edit().putInt("lastIndex", cnt).commit();
		Intent myIntent = new Intent(LettersWithObjectActivity.this, ReadScreenActivity.class);
		myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(myIntent);
		overridePendingTransition(R.anim.enter, R.anim.exit);
	}
	
	/**
	 * Volume keys change the music stream, the default stream for MediaPlayer clips, and return
	 * true so the event goes no further.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event)  {
	    if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
	        audio.adjustStreamVolume(AudioManager.STREAM_MUSIC,
	            AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
	        return true;
	    }
	    else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
	        audio.adjustStreamVolume(AudioManager.STREAM_MUSIC,
	            AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
	        return true;
	    }
	    
	    return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Returns currentSize / baseScreenSize; a 480 base with a height of 720 gives (720*100)/480/100
	 * = 1.5.
	 */
	public float getScaleFactor(float baseScreenSize, int currentSize) {
		return (currentSize * 100 / baseScreenSize) / 100;
	}
}
