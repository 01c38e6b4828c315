package com.galtevio.kidslearnabc;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.Window;

import com.galtevio.kidslearnabc.utils.Actions;

/**
 * Helpers the screens share: full screen, the confirm dialog and the store and share actions.
 */
public class AllServices {

	/**
	 * Immersive full screen: the status and navigation bars stay hidden until swiped in.
	 */
	public static void HideSystemBar(Activity activity) {
		activity.getWindow().getDecorView().setSystemUiVisibility(
				View.SYSTEM_UI_FLAG_LAYOUT_STABLE
						| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
						| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
						| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
						| View.SYSTEM_UI_FLAG_FULLSCREEN
						| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
	}

	/**
	 * A dialog holding dialogTitle, with okButton and cancelButton as LinearLayouts; the caller
	 * sets the title and both clicks.
	 */
	public static Dialog initCustomConfirmDialog(Activity activity) {
		Dialog dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.confirm_dialog);
		return dialog;
	}

	public static void RateApp(Context context) {
		Actions.giveUsReview(context);
	}

	public static void ShareApp(Context context) {
		Actions.shareApp(context);
	}

	public static void MoreGameInStore(Context context) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(Actions.downloadHadithProURL(context)));
		// Callers pass a non-activity context, which can start an activity only in a new task.
		context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}
}
