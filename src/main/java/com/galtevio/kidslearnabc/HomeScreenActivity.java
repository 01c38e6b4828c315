/*
 * Shows the landscape home menu: four buttons each play a press animation and open the read, find,
 * puzzle or quiz screen with a custom transition, while mainMenuButtonOnClick handles the
 * more-games, share, rate and exit images by view id. Back is intercepted to show a quit
 * confirmation whose OK closes this activity and those below it in the task. On creation it also
 * publishes itself in a static field, updates the stored last-open time through Config, and loads
 * a banner ad only when the consent manager allows ad requests.
 */
package com.galtevio.kidslearnabc;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.galtevio.kidslearnabc.utils.Config;

public class HomeScreenActivity extends Activity {

    private ImageButton btnRead;
    private ImageButton btnFind;
    private ImageButton btnPuzzle;
    private ImageButton btnQuiz;
    private ImageView moreGamesBtn;
    private ImageView shareAppBtn;
    private ImageView rateAppBtn;
    private ImageView exitBtn;
    /**
     * Static flag shared with other screens; onCreate only clears it.
     */
    public static boolean goFromRead = false;

    private Dialog confirmDialog;

    /**
     * Static handle to the most recently created home screen, set in onCreate; it keeps that
     * instance reachable even after it is finished.
     */
    public static HomeScreenActivity homeActivity;
    public static int countToShowAd = 0;

    private GoogleMobileAdsConsentManager googleMobileAdsConsentManager; // Ads Consent Manager

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        AllServices.HideSystemBar(this);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        setContentView(R.layout.home_screen);

        // Get the ads consent manager
        googleMobileAdsConsentManager = GoogleMobileAdsConsentManager.getInstance(getApplicationContext());
        if(goFromRead){
            goFromRead = false;
        }

        //initialization
        initConfirmDialog("Do you really want to quit?");

        homeActivity = this;

        // Remember the last open time, refreshed after ten minutes
        Config.load(this);
        long t = System.currentTimeMillis();
        // Config.load must run first so LAST_TIME holds the stored value. Example: stored
        // 1,000,000 ms and now 1,500,000 ms give a gap of 500,000, not above 600,000, so nothing
        // is saved.
        if (t - Config.LAST_TIME > (600000)) {
            Config.LAST_TIME = t;
            Config.save(this);
        }

        btnRead = findViewById(R.id.btnRead);
        btnFind = findViewById(R.id.btnFind);
        btnPuzzle = findViewById(R.id.btnPuzzle);
        btnQuiz = findViewById(R.id.btnQuiz);

        moreGamesBtn = findViewById(R.id.moreBtn);
        shareAppBtn = findViewById(R.id.shareBtn);
        rateAppBtn = findViewById(R.id.rateBtn);
        exitBtn = findViewById(R.id.exitBtn);

        // Each menu button animates and starts its screen at once; overridePendingTransition must
        // follow startActivity to replace that launch's animation.
        btnRead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Animation fadeAni = AnimationUtils.loadAnimation(HomeScreenActivity.this, R.anim.fstset);
                v.startAnimation(fadeAni);

                Intent iRead = new Intent(getApplicationContext(), ReadScreenActivity.class);
                startActivity(iRead);
                overridePendingTransition(R.anim.enter, R.anim.exit);

            }
        });

        btnFind.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                Animation fadeAni = AnimationUtils.loadAnimation(HomeScreenActivity.this, R.anim.fstset);
                btnFind.startAnimation(fadeAni);

                Intent iFind = new Intent(getApplicationContext(), FindImageActivity.class);
                startActivity(iFind);
                overridePendingTransition(R.anim.enter, R.anim.exit);

            }
        });

        btnPuzzle.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                Animation animation = AnimationUtils.loadAnimation(HomeScreenActivity.this, R.anim.fstset);
                btnPuzzle.startAnimation(animation);

                Intent iPuzzle = new Intent(getApplicationContext(), PuzzleActivity.class);
                startActivity(iPuzzle);
                overridePendingTransition(R.anim.enter, R.anim.exit);

            }
        });

        btnQuiz.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                Animation animation = AnimationUtils.loadAnimation(HomeScreenActivity.this, R.anim.fstset);
                btnQuiz.startAnimation(animation);

                Intent iQuiz = new Intent(getApplicationContext(), QuizActivity.class);
                startActivity(iQuiz);
                overridePendingTransition(R.anim.enter, R.anim.exit);

            }
        });

        // Without permission from the consent manager, the AdView stays without any request.
        if(googleMobileAdsConsentManager.canRequestAds()) {
            AdView mAdView = findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Bars are hidden again each time the window regains focus, such as after the quit dialog
        // closes.
        if (hasFocus) {
            AllServices.HideSystemBar(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back action, which would finish the activity, with the quit dialog.
        confirmDialog.show();
    }

    /**
     * Dispatches on view id; one animation is loaded and applied to the matching image. Exit
     * finishes only this activity, unlike the dialog's OK.
     */
    public void mainMenuButtonOnClick(View v) {

        Animation fadeAni = AnimationUtils.loadAnimation(this, R.anim.fset);
        int id = v.getId();
        if (id == R.id.moreBtn) {
            moreGamesBtn.startAnimation(fadeAni);
            AllServices.MoreGameInStore(getBaseContext());
        } else if (id == R.id.shareBtn) {
            shareAppBtn.startAnimation(fadeAni);
            AllServices.ShareApp(getBaseContext());
        } else if (id == R.id.rateBtn) {
            rateAppBtn.startAnimation(fadeAni);
            AllServices.RateApp(getBaseContext());
        } else if (id == R.id.exitBtn) {
            exitBtn.startAnimation(fadeAni);
            this.finish();
        }
    }

    //CONFIRM DIALOG
    public void initConfirmDialog(String msg) {
        // The dialog's layout must contain dialogTitle, okButton and cancelButton views, since
        // each is looked up and used here.
        confirmDialog = AllServices.initCustomConfirmDialog(this);
        TextView text = confirmDialog.findViewById(R.id.dialogTitle);
        text.setText(msg);

        // Back or a tap outside the dialog only dismisses it.
        confirmDialog.setOnCancelListener(new DialogInterface.OnCancelListener(){
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                confirmDialog.dismiss();
            }
        });

        LinearLayout okBtn = confirmDialog.findViewById(R.id.okButton);
        LinearLayout cancelBtn = confirmDialog.findViewById(R.id.cancelButton);

        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmDialog.dismiss();
                // finishAffinity closes this activity and those below it in the task that share
                // its affinity.
                HomeScreenActivity.this.finishAffinity();
                System.gc();
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        });
    }
}
