/*
 * The offer wall reports onClose(0) on any dismissal, including back; the exit popup, cancelable
 * by default, reports nothing when closed without a button.
 */
package com.tnkfactory.ad;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Stand-in for the ad service's session. Targeting and start-up calls do nothing; the offer wall
 * and the exit popup are plain dialogs that report to the app's listener as the service would.
 */
public class TnkSession {

	public static void setUserGender(Context context, int gender) {
	}

	public static void setUserAge(Context context, int age) {
	}

	public static void applicationStarted(Context context) {
	}

	/** The offer wall: no offers here. onShow when shown, onClose(0) when closed. */
	public static void popupAdList(Activity activity, String title, final TnkAdListener listener) {
		AlertDialog dialog = new AlertDialog.Builder(activity)
				.setTitle(title)
				.setMessage("No offers are available.")
				.setPositiveButton(android.R.string.ok, null)
				.create();
		dialog.setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface d) {
				listener.onShow();
			}
		});
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface d) {
				listener.onClose(0);
			}
		});
		dialog.show();
	}

	/** The exit popup: ok reports onClose(2), cancel onClose(1). */
	public static void showMoreAppsWithButtons(Activity activity, String message, String cancel,
			String ok, final TnkAdListener listener) {
		new AlertDialog.Builder(activity)
				.setMessage(message)
				.setNegativeButton(cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						listener.onClose(1);
					}
				})
				.setPositiveButton(ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						listener.onClose(2);
					}
				})
				.show();
	}
}
