/*
 * Runs the start path as Android does: the manifest's launch intent, the splash, the play screen,
 * and its button into home. It also checks the setup the application does before any screen: the
 * child-directed ad flag and the first ad load. reach builds each screen from the intent that
 * started it and saves the drawn window as a PNG. NATIVE graphics mode gives those drawings real
 * pixels.
 */
package com.galtevio.kidslearnabc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start, as Android runs it: the launcher activity from the manifest, the splash, the
 * play screen and its play button. Each screen shown is written to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchTest {

	@Test
	public void launcherOpensSplashThenPlayThenHome() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Robolectric creates the application class named in the manifest.
		assertTrue(app instanceof MainApplication);
		assertEquals(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE,
				MobileAds.getRequestConfiguration().getTagForChildDirectedTreatment());
		assertTrue(ShadowLog.getLogsForTag("MainApplication").stream().anyMatch(l -> l.msg.equals("onAdLoaded")));

		// Resolves the launcher activity from the manifest, as the home screen launcher would.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		SplashScreenActivity splash = (SplashScreenActivity) reach(launch);
		// Clears the splash's active field, then polls for up to 100 × 50 ms = 5 s until the
		// splash finishes.
		splash.active = false;
		for (int i = 0; i < 100 && !splash.isFinishing(); i++) {
			Thread.sleep(50);
		}
		assertTrue(splash.isFinishing());

		Activity play = reach(shadowOf(splash).getNextStartedActivity());
		assertTrue(play instanceof PlayActivity);
		play.findViewById(R.id.play_btn).performClick();
		assertTrue(reach(shadowOf(play).getNextStartedActivity()) instanceof HomeScreenActivity);
	}

	@Test
	public void backOnTheSplashLeavesWithoutOpeningPlay() throws Exception {
		SplashScreenActivity splash = Robolectric.setupActivity(SplashScreenActivity.class);
		Host.pressBack(splash);
		splash.active = false;
		// Gives the splash half a second after active is cleared; because back was pressed first,
		// no screen may be started.
		Thread.sleep(500);
		assertNull(shadowOf(splash).getNextStartedActivity());
	}

	private static Activity reach(Intent intent) throws Exception {
		// The class comes from the intent's component, so each step follows the screen that the
		// previous one actually started.
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		// Building from the intent passes its extras and flags; setup runs create, start and
		// resume and makes the window visible.
		Activity activity = Robolectric.buildActivity(type, intent).setup().get();
		System.out.println("Reached " + type.getSimpleName());
		View root = activity.getWindow().getDecorView();
		// The bitmap takes the decor view's size from the layout pass that setup ran.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File dir = new File("target/screens");
		// Creates the folder if it is absent, relative to the working directory.
		dir.mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(dir, type.getSimpleName() + ".png"))) {
			// PNG is lossless, so the quality value 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return activity;
	}
}
