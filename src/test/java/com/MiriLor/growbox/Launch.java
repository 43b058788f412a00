/*
 * Launches the app and lets the main looper run its pending posts. It prints the texts of the
 * window and of any showing dialog, then draws both into one ARGB bitmap the size of the window
 * and saves it as a PNG.
 */
package com.MiriLor.growbox;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

/**
 * The README's start command: launches the app from its manifest under Robolectric, prints what
 * the screen (and a dialog over it) shows, and writes its picture, on a common phone size, to
 * target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

	@Test
	public void start() throws Exception {
		Activity activity = Screens.launch().get();
		ShadowLooper.idleMainLooper();
		View screen = activity.getWindow().getDecorView();
		System.out.println("== " + activity.getClass().getSimpleName() + " ==");
		System.out.println(String.join("\n", Screens.texts(screen)));
		Dialog dialog = Screens.dialog();
		Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(picture);
		screen.draw(canvas);
		if (dialog != null && dialog.isShowing()) {
			View shown = dialog.getWindow().getDecorView();
			System.out.println("== dialog ==");
			System.out.println(String.join("\n", Screens.texts(shown)));
			// Centres the dialog over the screen: a 600 by 400 dialog on a 720 by 1280 screen is
			// drawn from (60, 440).
			canvas.translate((screen.getWidth() - shown.getWidth()) / 2f, (screen.getHeight() - shown.getHeight()) / 2f);
			shown.draw(canvas);
		}
		// The stream closes on its own, and the target folder must already exist.
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			// PNG is lossless, so the quality value is ignored.
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("picture: target/screen.png");
	}
}
