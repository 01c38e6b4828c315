package com.galtevio.kidslearnabc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

public class SplashScreenActivity extends Activity {
	protected boolean active = true;
	protected int splashTime = 5000;
	public static Boolean checkAd = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		AllServices.HideSystemBar(this);
		setContentView(R.layout.splash_screen);
		
		// Waits up to splashTime ms in 100 ms steps (5000 ms is 50 steps), then opens
		// PlayActivity unless back has closed the splash. The finally block opens it even if the
		// sleep is interrupted.
		final Thread splashThread = new Thread() {	
			public void run() {
				int waited = 0;
				try {
					while(active && (waited < splashTime)) {
						sleep(100);
						// Time only accrues while active; clearing active ends the wait early.
						if(active) {
							waited += 100;
						}
					}
				}
				catch(Exception e) {
					e.toString();
				}
				finally {
					Intent gamePlayActivity = new Intent(getApplicationContext(),PlayActivity.class);
					if(!isFinishing())startActivity(gamePlayActivity);
					finish();
				}
			}
		};
		splashThread.start();
	}
	@Override
	public void onBackPressed() {
		finish();
		System.gc();
	}	
}
