/*
 * Runs a landscape letter quiz: for the current letter it shows three pictures, one taken from
 * that letter's table and two from other letters, and reacts to taps with sounds, blinking marks
 * and confetti. onCreate fills three parallel per-letter tables (pictures, names, spoken clips),
 * and loadImages reads them to choose the answer slot and the two distractor letters. The Next and
 * Previous buttons move the letter index cnt and call loadImages again. A right tap chains a
 * praise clip, then a reveal of the large picture and its name, then the spoken name, and keeps
 * navigation disabled until that last clip ends. The home button and the back key open a
 * confirmation dialog, and onDestroy releases every media player.
 */
package com.galtevio.kidslearnabc;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseIntArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;

import nl.dionsegijn.konfetti.KonfettiView;
import nl.dionsegijn.konfetti.models.Shape;
import nl.dionsegijn.konfetti.models.Size;

/**
 * All state lives in instance fields shared by the click handlers, the media completion callbacks
 * and loadImages, and all of them run on the main thread.
 */
public class FindImageActivity extends Activity{

	/**
	 * cnt is the current letter, 0 to 25, and indexes letters, letterSound and the three tables.
	 * answerIndex is the slot, 0 to 2, that holds the right picture. imageIndex is the key inside
	 * the current letter's tables. randomImageIndex is the key used for distractor pictures.
	 * randomImageGroup holds the two distractor letter indexes.
	 */
	int cnt=0, answerIndex=0,imageIndex=0,
	    randomImageIndex=0, 
	    randomImageGroup[] = new int[2];
	
	/**
	 * One player per role: mp plays the intro prompt, mpLetter the letter name, mpSuccess the
	 * praise, mpWrong the try-again clip (reused across taps) and mpImageSound the answer's spoken
	 * name.
	 */
	MediaPlayer mp=null,
			    mpLetter=null,
			    mpSuccess=null,
			    mpWrong=null,
			    mpImageSound=null;
	
	TextView txtLetter,txtImage;
	ImageButton btnNext,
				btnPrev;
	ImageView findImage,
	          btnHomeFindImage;
	/**
	 * The three arrays share slot numbers 0 to 2: images[i] is a tappable picture, and
	 * wrongImages[i] and rightImages[i] are the marks blinked over that same slot.
	 */
	ImageView[] images=null,
			   wrongImages=null,
			   rightImages=null;
	
	private Dialog confirmDialog;
	
	/**
	 * Static so that the static showFireWork can reach it. It is assigned in onCreate, so
	 * showFireWork must not run before then.
	 */
	public static KonfettiView viewKonfetti;
	public static Context applicationContext;

	private GoogleMobileAdsConsentManager googleMobileAdsConsentManager;
	
	Animation blink;
	
	/**
	 * The order must match letterSound and the order in which the three load methods add their
	 * letter entries, because all of them are indexed by cnt.
	 */
	private String[] letters= {"A","B","C","D","E","F","G","H","I","J","K","L","M","N","O","P","Q",
			"R","S","T","U","V","W","X","Y","Z"};
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// A window feature request has to come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		AllServices.HideSystemBar(FindImageActivity.this);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		setContentView(R.layout.find_image_screen);

		googleMobileAdsConsentManager =
				GoogleMobileAdsConsentManager.getInstance(getApplicationContext());
		// The interstitial is requested only when the consent manager allows ads. The banner below
		// uses the same check.
		if (googleMobileAdsConsentManager.canRequestAds()) {
			((MainApplication) getApplication()).showInterstitialAd(this);
		}

		btnNext=findViewById(R.id.btnNext_find);
		btnPrev=findViewById(R.id.btnPrevious_find);
		btnHomeFindImage=findViewById(R.id.btnHomeFindImage);
		
		txtLetter=findViewById(R.id.txtFind);
		// Both text views use this bold font loaded from the app's assets.
		Typeface noteFont=Typeface.createFromAsset(getAssets(), "fonts/PrintBold_TT.ttf");
		txtLetter.setTypeface(noteFont, Typeface.BOLD);
		txtLetter.setText(letters[cnt]);
		
		
		txtImage=findViewById(R.id.txtFindImageName);
		txtImage.setTypeface(noteFont, Typeface.BOLD);
		// loadImages, called below, replaces this text with the chosen answer's name.
		txtImage.setText("Apple");
		
		findImage=findViewById(R.id.image_find);
		images=new ImageView[3];
		images[0]=findViewById(R.id.image1_find);
		images[1]=findViewById(R.id.image2_find);
		images[2]=findViewById(R.id.image3_find);
		
		wrongImages=new ImageView[3];
		wrongImages[0]=findViewById(R.id.wrong1_find);
		wrongImages[1]=findViewById(R.id.wrong2_find);
		wrongImages[2]=findViewById(R.id.wrong3_find);
		
		rightImages=new ImageView[3];
		rightImages[0]=findViewById(R.id.right1_find);
		rightImages[1]=findViewById(R.id.right2_find);
		rightImages[2]=findViewById(R.id.right3_find);
		
		// The marks start hidden and are shown only by the blink animations.
		for(int i=0;i<3;i++){
			wrongImages[i].setVisibility(View.INVISIBLE);
			rightImages[i].setVisibility(View.INVISIBLE);
		}
		
		// The three tables must be filled before loadImages, which reads all of them at cnt and
		// imageIndex. With both at 0, the first round shows A's single picture.
		loadGameImages();
        loadImageName();
        loadImageSound();
		loadImages();

		mpWrong=new MediaPlayer();
		mpWrong=MediaPlayer.create(getBaseContext(), R.raw.try_again);
		// The large picture and its name stay hidden until a right answer reveals them through
		// setControlVisibility.
		findImage.setVisibility(View.INVISIBLE);
		txtImage.setVisibility(View.INVISIBLE);
		
		// Play the start sound, then the sound of the current letter
		final Handler startSoundDelay=new Handler();
		// Waits 1000 ms, then plays the intro prompt and, when it completes, the current letter's
		// name.
		startSoundDelay.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				// If the screen is already finishing when the delay expires, no players are
				// created.
				if(isFinishing())return;
				if(mp!=null)mp.release();
				mp=MediaPlayer.create(getBaseContext(), R.raw.find_the_object_that_starts_with);
				mp.start();
				mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){
					
					@Override
					public void onCompletion(MediaPlayer player) {
						// The intro player is released once it has finished, and its completion
						// starts the letter clip.
						player.release();
						if(mpLetter!=null)mpLetter.release();
						mpLetter=new MediaPlayer();
						// cnt is read when the intro ends, so if the child pressed Next during the
						// intro, the new letter's name is spoken.
						mpLetter=MediaPlayer.create(getBaseContext(), letterSound[cnt]);
						mpLetter.start();
						
					}
				});
			}
		}, 1000);
		
		btnNext.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Animation myFadeInAnimation = AnimationUtils.loadAnimation(FindImageActivity.this, R.anim.fstset);
				btnNext.startAnimation(myFadeInAnimation);
				// Wraps from Z (25) back to A (0).
				cnt++;
				if(cnt>25)
				{
					cnt=0;
				}
				// Returns to the question layout: the three choices and the letter are visible,
				// and the revealed picture and its name are hidden.
				findImage.setVisibility(View.INVISIBLE);
				images[0].setVisibility(View.VISIBLE);
				images[1].setVisibility(View.VISIBLE);
				images[2].setVisibility(View.VISIBLE);
				
				txtLetter.setVisibility(View.VISIBLE);
				txtImage.setVisibility(View.INVISIBLE);
				// Stops any intro or spoken-name audio that is still playing before the new round
				// starts.
				if(mp!=null)mp.release();
				if(mpImageSound!=null)mpImageSound.release();
				txtLetter.setText(letters[cnt]);
				int imageLength=findList.get(cnt).size();
				// Picks a random key in the new letter's table. For example, D has 4 entries, so
				// Math.random()*4 truncates to 0 to 3.
				imageIndex=(int) (Math.random()*findList.get(cnt).size());
				// Advancing this key makes the distractor pictures change between rounds.
				// loadImages wraps it back to 0 when it exceeds a group's size.
				randomImageIndex++;
				if(imageIndex >= imageLength)imageIndex=0;
				// The indexes must be set before loadImages, which builds the round from them.
				loadImages();
				for(int i=0;i<3;i++){
					wrongImages[i].setVisibility(View.INVISIBLE);
					rightImages[i].setVisibility(View.INVISIBLE);
				}
			}
		});
		btnPrev.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Animation myFadeInAnimation = AnimationUtils.loadAnimation(FindImageActivity.this, R.anim.fstset);
				btnPrev.startAnimation(myFadeInAnimation);
				cnt--;
				if(cnt<0)
				{
					// Wraps from A (0) back to Z (25).
					cnt=25;
				}
				 findImage.setVisibility(View.INVISIBLE);
				 // loadImages, called below, overwrites this picture with the new answer picture.
				 findImage.setImageResource(R.drawable.words_apple);
				images[0].setVisibility(View.VISIBLE);
				images[1].setVisibility(View.VISIBLE);
				images[2].setVisibility(View.VISIBLE);
				
				txtLetter.setVisibility(View.VISIBLE);
				txtImage.setVisibility(View.INVISIBLE);
				txtLetter.setText(letters[cnt]);
				int imageLength=findList.get(cnt).size();
				// Going back steps the key by one instead of choosing a random one, and the step
				// wraps. For example, from D with imageIndex 3 to C, which has 3 entries: 4 >= 3,
				// so the key becomes 0.
				imageIndex+=1;
				
				randomImageIndex++;
				if(imageIndex >= imageLength)  imageIndex=0;
				loadImages();
				for(int i=0;i<3;i++){
					wrongImages[i].setVisibility(View.INVISIBLE);
					rightImages[i].setVisibility(View.INVISIBLE);
				}
			}
		});
		
		//Handle home image button click
		btnHomeFindImage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The dialog is built at the end of onCreate and is read here at click time, so it
				// is already set when the user can tap.
				confirmDialog.show();
			}
		});
		
		// The three slot handlers are the same except for the slot number they compare with
		// answerIndex.
		images[0].setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(answerIndex==0)
				{
					// Stops and rewinds the try-again clip so it does not overlap the success audio
					// and can play again on the next wrong tap.
					if(mpWrong.isPlaying()){mpWrong.pause();mpWrong.seekTo(0);}
					// Navigation stays disabled until the spoken name finishes, and
					// setSuccessSound re-enables it. This keeps a new round from starting under
					// the reveal.
					btnNext.setEnabled(false);
					btnPrev.setEnabled(false);
					// Hides any wrong mark that is still blinking from an earlier tap, so only the
					// right mark shows.
					for(int i=0;i<3;i++){
						wrongImages[i].setVisibility(View.INVISIBLE);
					}
					// Starts the praise, reveal and name chain, the blink of the right mark and
					// the confetti together.
					setSuccessSound();
					StartAnimationRight(0);
					showFireWork();
					
				}else{
					// mpWrong is a single prepared player. After it completes, start plays it from
					// the beginning; while it is already playing, start keeps it going.
					mpWrong.start();
					StartAnimationWrong(0);
				}
			}
		});
		images[1].setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(answerIndex==1)
				{
					if(mpWrong.isPlaying()){mpWrong.pause();mpWrong.seekTo(0);}
					btnNext.setEnabled(false);
					btnPrev.setEnabled(false);
					for(int i=0;i<3;i++){
						wrongImages[i].setVisibility(View.INVISIBLE);
					}
					setSuccessSound();
					StartAnimationRight(1);
					showFireWork();
				}else{
					mpWrong.start();
					StartAnimationWrong(1);
				}
			}
		});
		images[2].setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(answerIndex==2)
				{
					if(mpWrong.isPlaying()){mpWrong.pause();mpWrong.seekTo(0);}
					btnNext.setEnabled(false);
					btnPrev.setEnabled(false);
					for(int i=0;i<3;i++){
						wrongImages[i].setVisibility(View.INVISIBLE);
					}
					setSuccessSound();
					StartAnimationRight(2);
					showFireWork();
				}else{
					mpWrong.start();
					StartAnimationWrong(2);
				}
			}
		});
		
		applicationContext = getApplicationContext();
		// Assigned here so that the static showFireWork has a view to stream into.
		viewKonfetti = findViewById(R.id.viewKonfetti);

		if (googleMobileAdsConsentManager.canRequestAds())
		{
			AdView adView = findViewById(R.id.adView);
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
		}

		// Builds the dialog last. The home button and back key handlers read the field only when
		// they are triggered.
		initConfirmDialog("Are you sure want back to menu?");
	}
	
	/**
	 * Builds the shared custom confirm dialog, puts message into its title view, and wires OK to
	 * go to the home screen and Cancel or a back press on the dialog to just dismiss it.
	 */
	public void initConfirmDialog(String message)
	{
		confirmDialog= AllServices.initCustomConfirmDialog(FindImageActivity.this);
		TextView dialogMessage=confirmDialog.findViewById(R.id.dialogTitle);
		dialogMessage.setText(message);
		confirmDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				confirmDialog.dismiss();
			}
		});

		LinearLayout okButton=confirmDialog.findViewById(R.id.okButton);
		okButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				confirmDialog.dismiss();
				Intent homeIntent=new Intent(FindImageActivity.this,HomeScreenActivity.class);
				// With CLEAR_TOP, if HomeScreenActivity is already in the task, the activities
				// above it, this screen included, are finished and the user returns to that
				// instance.
				homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(homeIntent);
				// Replaces the default transition with the app's enter and exit animations.
				overridePendingTransition(R.anim.enter, R.anim.exit);

			}
		});

		LinearLayout cancelButton=confirmDialog.findViewById(R.id.cancelButton);
		cancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				confirmDialog.dismiss();
			}
		});
	}
	
	/**
	 * Streams confetti from a band 50 px above the top edge, running 50 px past each side. It
	 * emits 300 particles per second for 5000 ms, and each particle fades out within 2000 ms. It
	 * uses viewKonfetti's current width, so it must be called after layout.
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
	
		// Makes sure the confetti view is visible in case it was hidden.
		viewKonfetti.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 26 clips in alphabet order, indexed by cnt, played after the intro prompt.
	 */
	private int[] letterSound={R.raw.a,R.raw.b,R.raw.c,R.raw.d,R.raw.e,R.raw.f,R.raw.g,R.raw.h,R.raw.i,
			              R.raw.j,R.raw.k,R.raw.l,R.raw.m,R.raw.n,R.raw.o,R.raw.p,R.raw.q,R.raw.r,R.raw.s,
			              R.raw.t,R.raw.u,R.raw.v,R.raw.w,R.raw.x,R.raw.y,R.raw.z};
	/**
	 * Nine praise clips, one of which is picked at random on each right answer.
	 */
	private int[] successSound={R.raw.thats_correct,R.raw.right,R.raw.perfect,R.raw.great,R.raw.excellent,
			                   R.raw.good_job,R.raw.nice,R.raw.keep_it_up,R.raw.good_thinking};
	
	/**
	 * Parallel tables indexed first by letter (cnt), then by a key from 0 up. findList holds
	 * picture ids, imageName display names and imageSoundList spoken clips. For each letter, the
	 * keys must be the same in all three and must run 0 to n-1 with no gaps, because size() is
	 * used as the upper bound.
	 */
	ArrayList<HashMap<Integer,Integer>> findList=new ArrayList<HashMap<Integer,Integer>>();
	ArrayList<HashMap<Integer, String>> imageName=new ArrayList<HashMap<Integer,String>>();
	ArrayList<SparseIntArray> imageSoundList=new ArrayList<SparseIntArray>();
	/**
	 * Plays a random praise clip. When it completes, the large picture and name are revealed and
	 * mpImageSound plays, and the end of that clip re-enables Next and Previous. mpImageSound must
	 * already have been created by loadImages.
	 */
	private void setSuccessSound()
	{
		// Math.random()*9 truncates to an index from 0 to 8.
		int sIndex=(int) (Math.random()*successSound.length);
		// Releases the previous praise player before replacing it, so repeated right answers do
		// not pile up players.
		if(mpSuccess!=null)mpSuccess.release();
		mpSuccess=new MediaPlayer();
		mpSuccess=MediaPlayer.create(getBaseContext(), successSound[sIndex]);
		mpSuccess.start();
		mpSuccess.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
		{
			@Override
			public void onCompletion(MediaPlayer player) {
				// The reveal happens only after the praise ends, so the child hears the praise
				// while still looking at the three choices.
				setControlVisibility();
				mpImageSound.start();
				mpImageSound.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					
					@Override
					public void onCompletion(MediaPlayer mp) {
						  // This is the only place the buttons are re-enabled after a right
						  // answer.
						  btnNext.setEnabled(true);
						  btnPrev.setEnabled(true);
					}
				});
			}
		});
	}
	/**
	 * slot is the index, 0 to 2, of the tapped picture. An alpha fade of 300 ms, repeated 3 times
	 * in reverse, runs 4 passes (1200 ms), after which the mark is hidden again.
	 */
	private void StartAnimationWrong(final int slot){
		// The mark is made visible first so the fade has something to show, and the end listener
		// hides it again.
		wrongImages[slot].setVisibility(View.VISIBLE);
		// Each call replaces the shared blink field with a new animation. An animation already
		// running on another slot keeps going with its own listener.
		blink = new AlphaAnimation(0.0f, 1.0f);
		blink.setDuration(300); //You can manage the blinking time with this parameter
		blink.setRepeatMode(Animation.REVERSE);
		blink.setRepeatCount(3);
		wrongImages[slot].startAnimation(blink);
		blink.setAnimationListener(new Animation.AnimationListener() {
		         @Override
		         public void onAnimationEnd(Animation animation) {
		        	 wrongImages[slot].setVisibility(View.INVISIBLE);
		         }

		         @Override
		         public void onAnimationRepeat(Animation animation) {

		         }

		         @Override
		         public void onAnimationStart(Animation animation) {

		         }
			});
	}
	/**
	 * Same blink timing as StartAnimationWrong, but on the right-answer mark. It reuses the
	 * blink field.
	 */
	private void StartAnimationRight(final int slot){
		rightImages[slot].setVisibility(View.VISIBLE);
		blink = new AlphaAnimation(0.0f, 1.0f);
		blink.setDuration(300); //You can manage the blinking time with this parameter
		blink.setRepeatMode(Animation.REVERSE);
		blink.setRepeatCount(3);
		rightImages[slot].startAnimation(blink);
		blink.setAnimationListener(new Animation.AnimationListener() {
		             @Override
			         public void onAnimationEnd(Animation animation) {
			        	  rightImages[slot].setVisibility(View.INVISIBLE);
			        	  
			         }

			         @Override
			         public void onAnimationRepeat(Animation animation) {

			         }

			         @Override
			         public void onAnimationStart(Animation animation) {

			         }
				});
	}
	/**
	 * Sets up one round from cnt, imageIndex and randomImageIndex. It chooses the answer slot,
	 * picks two other letters as distractor groups, fills the three pictures, sets the answer's
	 * large picture and name, and prepares mpImageSound with the answer's clip.
	 */
	private void loadImages()
	{
		// Math.round(Math.random()*2) gives 0 for draws below 0.25, 1 for 0.25 to 0.75 and 2 from
		// 0.75. So the middle slot gets the answer about half the time.
		answerIndex=(int) Math.round (Math.random()*2);
		
		// storing 2 random numbers in randomimagegroup array
		loop1:do{
			// Total no of arrays - 1
			   randomImageGroup[0]=(int) (Math.random()*(findList.size()-1));
			   // The first distractor letter is drawn from 0 to 24, because findList holds 26
			   // entries and the factor is size()-1. It is redrawn until it differs from cnt.
			   if(randomImageGroup[0]!=cnt)break loop1; // we need the images of other than selected alphabet so we use this
			   
		   }while(randomImageGroup[0]==cnt); // if same alphabet images comes we need to run this while repeatedly
		
		// The second distractor letter is drawn from 0 to 25 and redrawn until it differs from
		// both cnt and the first.
		loop2:do{
			// total no of alphabets
			  randomImageGroup[1]=(int) (Math.random()*26);
			  // For example, with cnt=3 (D) and a first pick of 10, a draw of 3 or 10 is rejected
			  // and a draw of 7 is kept.
			  if(randomImageGroup[0]!=cnt && randomImageGroup[1]!=cnt && randomImageGroup[0]!= randomImageGroup[1])break loop2;
			  
		  }while(randomImageGroup[0]==cnt || randomImageGroup[1]==cnt || randomImageGroup[0]==randomImageGroup[1]); // if same alphabet comes we need to run this while repeatedly
		
			// Now displaying a random alphabet images
			int tempCnt=0;
			// tempCnt counts the non-answer slots filled so far, so the first gets
			// randomImageGroup[0] and the second randomImageGroup[1].
			for(int i=0;i<3;i++){
				if(i==answerIndex){ // the slot holding the right answer
					// The previous round's spoken-name player is released before a new one is
					// created for this answer.
					if(mpImageSound!=null)mpImageSound.release();
					// A missing key makes HashMap.get return null, and unboxing that to int
					// throws. This is why imageIndex must stay below the letter's size.
					images[i].setImageResource(findList.get(cnt).get(imageIndex));
					txtImage.setText(imageName.get(cnt).get(imageIndex));
					findImage.setImageResource(findList.get(cnt).get(imageIndex));
						mpImageSound=new MediaPlayer();
						// This player is created but not started. setSuccessSound starts it after
						// a right answer.
						mpImageSound=MediaPlayer.create(getBaseContext(), imageSoundList.get(cnt).get(imageIndex));
				}
				else{
					// The shared key wraps to 0 when the distractor group is too small, and the
					// reset carries over to the second distractor. For example, with
					// randomImageIndex=2, a first group of size 1 resets it to 0, and the second
					// group then also uses key 0.
					if(randomImageIndex>=findList.get(randomImageGroup[tempCnt]).size())randomImageIndex=0;
					images[i].setImageResource(findList.get(randomImageGroup[tempCnt]).get(randomImageIndex));					
						// Only non-answer slots advance tempCnt, so its value stays 0 or 1 and
						// stays within randomImageGroup.
						tempCnt++;	
				}
			}
	}
	
	/**
	 * Adds one picture map per letter, A to Z, in the same order as letters, with 1 to 4 pictures
	 * per letter. Each entry's position in findList is its letter index.
	 */
	private void loadGameImages()
	    {
			 HashMap<Integer, Integer> map=null;
			   /***a***/
			   map=new HashMap<Integer, Integer>();
				map.put(0, R.drawable.words_apple);
				findList.add(map);
				
				/***b***/
				map=new HashMap<Integer, Integer>();
				map.put(0, R.drawable.words_banana);
				map.put(1, R.drawable.words_bee);
				map.put(2, R.drawable.words_bus);
				findList.add(map);
				
				/***c***/
				map=new HashMap<Integer, Integer>();
				map.put(0, R.drawable.words_clock);
				map.put(1, R.drawable.words_cow);
				map.put(2, R.drawable.words_cat);
				findList.add(map);
				
				/***d***/
				map=new HashMap<Integer, Integer>();
				map.put(0, R.drawable.words_door);
				map.put(1, R.drawable.words_dog);
				map.put(2, R.drawable.words_donut);
				map.put(3, R.drawable.words_duck);
				findList.add(map);
				
				/***e***/
				map=new HashMap<Integer, Integer>();
				map.put(0, R.drawable.words_elephant);
				findList.add(map);
				
				/***f***/
				map=new HashMap<Integer, Integer>();
				map.put(0, R.drawable.words_frog);
				map.put(1, R.drawable.words_fish);
				findList.add(map);
				
				/***g***/
				map=new HashMap<Integer, Integer>();
				map.put(0, R.drawable.words_grapes);
				map.put(1, R.drawable.words_gloves);
				findList.add(map);
				
				/***h***/
				map=new HashMap<Integer, Integer>();
				map.put(0, R.drawable.words_hen);
				map.put(1, R.drawable.words_hotdog);
				findList.add(map);
				
				/***i***/
				map=new HashMap<Integer, Integer>();
				map.put(0, R.drawable.words_iguana);
				map.put(1, R.drawable.words_icecream);
				findList.add(map);
				
				/***j***/
				map=new HashMap<Integer, Integer>();
				map.put(0, R.drawable.words_jar);
				map.put(1, R.drawable.words_jam);
				findList.add(map);
				
				/***k***/
				map=new HashMap<Integer, Integer>();
				map.put(0, R.drawable.words_key);
				map.put(1, R.drawable.words_kite);
				findList.add(map);
				
				/***L***/
				map=new HashMap<Integer, Integer>();
				map.put(0, R.drawable.words_lion);
				map.put(1, R.drawable.words_ladybug);
				map.put(2, R.drawable.words_lamp);
				map.put(3, R.drawable.words_laptop);
				findList.add(map);
				
				/***m***/
				map=new HashMap<Integer, Integer>();
				map.put(0, R.drawable.words_mouse);
				map.put(1, R.drawable.words_monkey);
				findList.add(map);
				
				/***n***/
				map=new HashMap<Integer, Integer>();
				map.put(0, R.drawable.words_notebook);
				findList.add(map);
				
				/***o***/
				map=new HashMap<Integer, Integer>();
				map.put(0, R.drawable.words_octopus);
				map.put(1, R.drawable.words_orange);
				findList.add(map);
				
				/***p***/
				map=new HashMap<Integer, Integer>();
				map.put(0, R.drawable.words_parrot);
				map.put(1, R.drawable.words_pizza);
				map.put(2, R.drawable.words_plane);
				map.put(3, R.drawable.words_panda);
				findList.add(map);
				
				/***Q***/
				map=new HashMap<Integer, Integer>();
				map.put(0, R.drawable.words_queen);
				findList.add(map);
				
				/***R***/
				map=new HashMap<Integer, Integer>();
				map.put(0, R.drawable.words_rabbit);
				map.put(1, R.drawable.words_radio);
				findList.add(map);
				
				/***S***/
				map=new HashMap<Integer, Integer>();
				map.put(0, R.drawable.words_sheep);
				map.put(1, R.drawable.words_shoes);
				map.put(2, R.drawable.words_sun);
				map.put(3, R.drawable.words_snake);
				findList.add(map);
				
				/***T***/
				map=new HashMap<Integer, Integer>();
				map.put(0, R.drawable.words_table);
				map.put(1, R.drawable.words_tree);
				map.put(2, R.drawable.words_turtle);
				map.put(3, R.drawable.words_truck);
				findList.add(map);
				
				/***U***/
				map=new HashMap<Integer, Integer>();
				map.put(0, R.drawable.words_umbrella);
				map.put(1, R.drawable.words_unicorn);
				findList.add(map);
				
				/***V***/
				map=new HashMap<Integer, Integer>();
				map.put(0, R.drawable.words_violin);
				findList.add(map);
				
				/***W***/
				map=new HashMap<Integer, Integer>();
				map.put(0, R.drawable.words_watermelon);
				map.put(1, R.drawable.words_watch);
				findList.add(map);
				
				/***X***/
				map=new HashMap<Integer, Integer>();
				map.put(0, R.drawable.words_xylophone);
				findList.add(map);
				
				/***Y***/
				map=new HashMap<Integer, Integer>();
				map.put(0, R.drawable.words_yacht);
				map.put(1, R.drawable.words_yarn);
				findList.add(map);
				
				/***Z***/
				map=new HashMap<Integer, Integer>();
				map.put(0, R.drawable.words_zebra);
				findList.add(map);
				    
	}
	
	/**
	 * Adds the display names in the same letter order and under the same keys as loadGameImages.
	 * txtImage shows the name at the answer's key.
	 */
	private void loadImageName()
	{
		HashMap<Integer, String> map=null;
		/***A***/
		map=new HashMap<Integer, String>();
		map.put(0, "Apple");
		imageName.add(map);
		
		/***B***/
		map=new HashMap<Integer, String>();
		map.put(0, "Banana");
		map.put(1, "Bee");
		map.put(2, "Bus");
		imageName.add(map);
		
		/***C***/
		map=new HashMap<Integer, String>();
		map.put(0, "Clock");
		map.put(1, "Cow");
		map.put(2, "Cat");
		imageName.add(map);
		
		/***D***/
		map=new HashMap<Integer, String>();
		map.put(0, "Door");
		map.put(1, "Dog");
		map.put(2, "Donut");
		map.put(3, "Duck");
		imageName.add(map);
		
		/***E***/
		map=new HashMap<Integer, String>();
		map.put(0, "Elephant");
		imageName.add(map);
		
		/***F***/
		map=new HashMap<Integer, String>();
		map.put(0, "Frog");
		map.put(1, "Fish");
		imageName.add(map);
		
		/***G***/
		map=new HashMap<Integer, String>();
		map.put(0, "Grapes");
		map.put(1, "Gloves");
		imageName.add(map);
		
		/***H***/
		map=new HashMap<Integer, String>();
		map.put(0, "Hen");
		map.put(1, "Hotdog");
		imageName.add(map);
		
		/***I***/
		map=new HashMap<Integer, String>();
		map.put(0, "Iguana");
		map.put(1, "Icecream");
		imageName.add(map);
		
		/***J***/
		map=new HashMap<Integer, String>();
		map.put(0, "Jar");
		map.put(1, "Jam");
		imageName.add(map);
		
		/***K***/
		map=new HashMap<Integer, String>();
		map.put(0, "Key");
		map.put(1, "Kite");
		imageName.add(map);
		
		/***L***/
		map=new HashMap<Integer, String>();
		map.put(0, "Lion");
		map.put(1, "Ladybug");
		map.put(2, "Lamp");
		map.put(3, "Laptop");
		imageName.add(map);
		
		/***M***/
		map=new HashMap<Integer, String>();
		map.put(0, "Mouse");
		map.put(1, "Monkey");
		imageName.add(map);
		
		/***N***/
		map=new HashMap<Integer, String>();
		map.put(0, "Notebook");
		imageName.add(map);
		
		/***o***/
		map=new HashMap<Integer, String>();
		map.put(0, "Octopus");
		map.put(1, "Orange");
		imageName.add(map);
		
		/***p***/
		map=new HashMap<Integer, String>();
		map.put(0, "Parrot");
		map.put(1, "Pizza");
		map.put(2, "Plane");
		map.put(3, "Panda");
		imageName.add(map);
		
		/***Q***/
		map=new HashMap<Integer, String>();
		map.put(0, "Queen");
		imageName.add(map);
		
		/***R***/
		map=new HashMap<Integer, String>();
		map.put(0, "Rabbit");
		map.put(1, "Radio");
		imageName.add(map);
		
		/***S***/
		map=new HashMap<Integer, String>();
		map.put(0, "Sheep");
		map.put(1, "Shoes");
		map.put(2, "Sun");
		map.put(3, "Snake");
		imageName.add(map);
		
		/***T***/
		map=new HashMap<Integer, String>();
		map.put(0, "Table");
		map.put(1, "Tree");
		map.put(2, "Turtle");
		map.put(3, "Truck");
		imageName.add(map);
		
		/***U***/
		map=new HashMap<Integer, String>();
		map.put(0, "Umbrella");
		map.put(1, "Unicorn");
		imageName.add(map);
		
		/***V***/
		map=new HashMap<Integer, String>();
		map.put(0, "Violin");
		imageName.add(map);
		
		/***W***/
		map=new HashMap<Integer, String>();
		map.put(0, "Watermelon");
		map.put(1, "Watch");
		imageName.add(map);
		
		/***X***/
		map=new HashMap<Integer, String>();
		map.put(0, "Xylophone");
		imageName.add(map);
		
		/***Y***/
		map=new HashMap<Integer, String>();
		map.put(0, "Yacht");
		map.put(1, "Yarn");
		imageName.add(map);
		
		/***Z***/
		map=new HashMap<Integer, String>();
		map.put(0, "Zebra");
		imageName.add(map);
		
	}
	/**
	 * Adds the spoken clip ids in the same letter order and under the same keys as the other two
	 * tables. SparseIntArray.get returns 0 for a missing key, so a gap here gives a resource id of
	 * 0 instead of an exception.
	 */
	private void loadImageSound()
	{
		SparseIntArray group=null;
		
		/***A***/
		group=new SparseIntArray();
		group.put(0, R.raw.a_is_for_apple);
		imageSoundList.add(group);
		
		/***B***/
		group=new SparseIntArray();
		group.put(0, R.raw.b_is_for_banana);
		group.put(1, R.raw.b_is_for_bee);
		group.put(2, R.raw.b_is_for_bus);
		imageSoundList.add(group);
		
		/***C***/
		group=new SparseIntArray();
		group.put(0, R.raw.c_is_for_clock);
		group.put(1, R.raw.c_is_for_cow);
		group.put(2, R.raw.c_is_for_cat);
		imageSoundList.add(group);
		
		/***D***/
		group=new SparseIntArray();
		group.put(0, R.raw.d_is_for_door);
		group.put(1, R.raw.d_is_for_dog);
		group.put(2, R.raw.d_is_for_donut);
		group.put(3, R.raw.d_is_for_duck);
		imageSoundList.add(group);
		
		/***E***/
		group=new SparseIntArray();
		group.put(0, R.raw.e_is_for_elephant);
		imageSoundList.add(group);
		
		/***F***/
		group=new SparseIntArray();
		group.put(0, R.raw.f_is_for_frog);
		group.put(1, R.raw.f_is_for_fish);
		imageSoundList.add(group);
		
		/***G***/
		group=new SparseIntArray();
		group.put(0, R.raw.g_is_for_grapes);
		group.put(1, R.raw.g_is_for_gloves);
		imageSoundList.add(group);
		
		/***H***/
		group=new SparseIntArray();
		group.put(0, R.raw.h_is_for_hen);
		group.put(1, R.raw.h_is_for_hotdog);
		imageSoundList.add(group);
		
		/***I***/
		group=new SparseIntArray();
		group.put(0, R.raw.i_is_for_iguana);
		group.put(1, R.raw.i_is_for_icecream);
		imageSoundList.add(group);
		
		/***J***/
		group=new SparseIntArray();
		group.put(0, R.raw.j_is_for_jar);
		group.put(1, R.raw.j_is_for_jam);
		imageSoundList.add(group);
		
		/***K***/
		group=new SparseIntArray();
		group.put(0, R.raw.k_is_for_key);
		group.put(1, R.raw.k_is_for_kite);
		imageSoundList.add(group);
		
		/***L***/
		group=new SparseIntArray();
		group.put(0, R.raw.l_is_for_lion);
		group.put(1, R.raw.l_is_for_ladybug);
		group.put(2, R.raw.l_is_for_lamp);
		group.put(3, R.raw.l_is_for_laptop);
		imageSoundList.add(group);
		
		/***M***/
		group=new SparseIntArray();
		group.put(0, R.raw.m_is_for_mouse);
		group.put(1, R.raw.m_is_for_monkey);
		imageSoundList.add(group);
		
		/***N***/
		group=new SparseIntArray();
		group.put(0, R.raw.n_is_for_notebook);
		imageSoundList.add(group);
		
		/***O***/
		group=new SparseIntArray();
		group.put(0, R.raw.o_is_for_octopus);
		group.put(1, R.raw.o_is_for_orange);
		imageSoundList.add(group);
		
		/***P***/
		group=new SparseIntArray();
		group.put(0, R.raw.p_is_for_parrot);
		group.put(1, R.raw.p_is_for_pizza);
		group.put(2, R.raw.p_is_for_plane);
		group.put(3, R.raw.p_is_for_panda);
		imageSoundList.add(group);
		
		/***Q***/
		group=new SparseIntArray();
		group.put(0, R.raw.q_is_for_queen);
		imageSoundList.add(group);
		
		/***R***/
		group=new SparseIntArray();
		group.put(0, R.raw.r_is_for_rabbit);
		group.put(1, R.raw.r_is_for_radio);
		imageSoundList.add(group);
		
		/***S***/
		group=new SparseIntArray();
		group.put(0, R.raw.s_is_for_sheep);
		group.put(1, R.raw.s_is_for_shoes);
		group.put(2, R.raw.s_is_for_sun);
		group.put(3, R.raw.s_is_for_snake);
		imageSoundList.add(group);
		
		/***T***/
		group=new SparseIntArray();
		group.put(0, R.raw.t_is_for_table);
		group.put(1, R.raw.t_is_for_tree);
		group.put(2, R.raw.t_is_for_turtle);
		group.put(3, R.raw.t_is_for_truck);
		imageSoundList.add(group);
		
		/***U***/
		group=new SparseIntArray();
		group.put(0, R.raw.u_is_for_umbrella);
		group.put(1, R.raw.u_is_for_unicorn);
		imageSoundList.add(group);
		
		/***V***/
		group=new SparseIntArray();
		group.put(0, R.raw.v_is_for_violin);
		imageSoundList.add(group);
		
		/***W***/
		group=new SparseIntArray();
		group.put(0, R.raw.w_is_for_watermelon);
		group.put(1, R.raw.w_is_for_watch);
		imageSoundList.add(group);
		
		/***X***/
		group=new SparseIntArray();
		group.put(0, R.raw.x_is_for_xylophone);
		imageSoundList.add(group);
		
		/***Y***/
		group=new SparseIntArray();
		group.put(0, R.raw.y_is_for_yacht);
		group.put(1, R.raw.y_is_for_yarn);
		imageSoundList.add(group);
		
		/***Z***/
		group=new SparseIntArray();
		group.put(0, R.raw.z_is_for_zebra);
		imageSoundList.add(group);
		

	}
	
	/**
	 * Switches to the reveal layout: the large picture and its name are shown, and the letter, the
	 * three choices and every mark are hidden. The Next and Previous handlers switch back.
	 */
	private void setControlVisibility()
	{
		findImage.setVisibility(View.VISIBLE);
		for(int i=0;i<3;i++){
			images[i].setVisibility(View.INVISIBLE);
			wrongImages[i].setVisibility(View.INVISIBLE);
			rightImages[i].setVisibility(View.INVISIBLE);
			
		}
		txtLetter.setVisibility(View.INVISIBLE);
		txtImage.setVisibility(View.VISIBLE);
		
		
	}
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Hides the system bars again each time the window regains focus, for example after the
		// confirmation dialog closes.
		if(hasFocus)AllServices.HideSystemBar(FindImageActivity.this);
		
	}
	
	@Override
	public void onResume(){
		super.onResume();		
	
	}
	@Override
	protected void onPause(){
		super.onPause();
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// The back key opens the confirmation dialog and is consumed, so that it does not also
		// finish this screen.
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				confirmDialog.show();
				return true;
			}

		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Releases every media player that was created, then clears the three tables and the view
	 * arrays.
	 */
	@Override
	protected void onDestroy(){
		super.onDestroy();
		if(mp!=null)mp.release();
		if(mpLetter!=null)mpLetter.release();
		if(mpSuccess!=null)mpSuccess.release();
		if(mpWrong!=null)mpWrong.release();
		if(mpImageSound!=null)mpImageSound.release();
		
		images=null;
		findImage=null;
		wrongImages=null;
		if(findList.size()>0)findList.clear();
		if(imageName.size()>0)imageName.clear();
		if(imageSoundList.size()>0)imageSoundList.clear();
		finish();
		
	}
}
