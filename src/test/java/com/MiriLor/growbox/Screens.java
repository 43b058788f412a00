/*
 * Static helpers the tests share, which they import statically. launch starts the manifest's
 * launcher, open adds the menu taps, and follow builds whatever screen the last tap started.
 * Preferences go through the application context, so the tests read and write the same files the
 * app does. The view lookups walk the tree and skip anything not VISIBLE, so tap matches only what
 * a player could see. The dialog helpers read Robolectric's record of the latest dialog.
 */
package com.MiriLor.growbox;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

/** What the tests share: the host's part of a launch, stored state, and finding what shows. */
final class Screens {

	static Context context() {
		// The same application the activities run in, so preferences written here are the ones
		// they read.
		return RuntimeEnvironment.getApplication();
	}

	/**
	 * The host's part: media info for MediaPlayer.create, a day long, since the host's simulated
	 * player never ends a looping track that reaches its end.
	 */
	static void host() {
		// Must run before setup, since the activity calls MediaPlayer.create while launching; the
		// 0 is the preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(86_400_000, 0));
	}

	/** Starts the app as Android does, from the manifest's LAUNCHER entry. */
	static ActivityController<? extends Activity> launch() throws ClassNotFoundException {
		host();
		// Resolved from the package's launch intent, so the tests follow whichever activity the
		// manifest names; setup runs create, start, postCreate and resume and makes the activity
		// visible.
		Intent intent = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
		Class<? extends Activity> main = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(main, intent).setup();
	}

	static SharedPreferences prefs(String name) {
		// Mode 0 is MODE_PRIVATE.
		return context().getSharedPreferences(name, 0);
	}

	/** A returning player as the gift leaves one, with these item and user values. */
	static void returning(String point, String rice, String cake, String life,
			String level, String exp, String satiety, String activity, String intimacy) {
		// gift set to 1 marks the first-start gift as given, so launch shows no gift dialog.
		prefs("opened").edit().putInt("gift", 1).commit();
		prefs("item").edit().putString("point", point).putString("rice", rice)
				.putString("cake", cake).putString("life", life).commit();
		prefs("user").edit().putString("level", level).putString("exp", exp)
				.putString("satiety", satiety).putString("activity", activity)
				.putString("intimacy", intimacy).commit();
		SharedPreferences.Editor costume = prefs("costume").edit();
		// costume01 starts unlocked and worn, costume02 to costume07 locked and not worn; the key
		// pattern holds only up to 9.
		for (int i = 1; i <= 7; i++) {
			costume.putString("costume0" + i + "_lock_stat", i == 1 ? "UN-LOCK" : "LOCK");
			costume.putString("costume0" + i + "_wearing_stat", i == 1 ? "WEARING" : "UN-WEARING");
		}
		costume.commit();
		prefs("setting").edit().putString("sound", "PLAY").putString("vibrate", "PLAY").commit();
	}

	static String get(String file, String key) {
		// Gives null when the key is absent.
		return prefs(file).getString(key, null);
	}

	/** Every visible text under a view, in order. */
	static List<String> texts(View view) {
		List<String> out = new ArrayList<>();
		collect(view, out);
		return out;
	}

	private static void collect(View view, List<String> out) {
		// A hidden view ends the walk for its whole subtree, visible children included.
		if (view.getVisibility() != View.VISIBLE) return;
		// Empty texts are left out.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			out.add(((TextView) view).getText().toString());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collect(((ViewGroup) view).getChildAt(i), out);
	}

	/** The visible views showing this text. */
	static List<View> labelled(View root, String text) {
		List<View> out = new ArrayList<>();
		find(root, text, out);
		return out;
	}

	private static void find(View view, String text, List<View> out) {
		if (view.getVisibility() != View.VISIBLE) return;
		// Matches the whole text, exact and case-sensitive; the walk goes depth first in child
		// order.
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) out.add(view);
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				find(((ViewGroup) view).getChildAt(i), text, out);
	}

	/** Taps what shows this word and takes a tap (itself or the row holding it), as a player does. */
	static void tap(Activity activity, String text) {
		View root = activity.getWindow().getDecorView();
		for (View view : labelled(root, text)) {
			// Climbs to the nearest ancestor with a click listener; the decor view's parent is not
			// a View, so a label with none ends as null and the next match is tried.
			while (view != null && !view.hasOnClickListeners())
				view = view.getParent() instanceof View ? (View) view.getParent() : null;
			if (view != null) {
				view.performClick();
				return;
			}
		}
		// The error lists every visible text, to show what could have been tapped.
		throw new AssertionError("nothing to tap shows " + text + ": " + texts(root));
	}

	/** Builds the screen that the last tap started, as Android would. */
	static Activity follow(Activity from) throws ClassNotFoundException {
		// Takes the intent the last startActivity queued; with none it is null and the next line
		// throws.
		Intent intent = shadowOf(from).getNextStartedActivity();
		Class<? extends Activity> next = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(next, intent).setup().get();
	}

	/** Opens a screen from the main screen's menu. */
	static Activity open(String button) throws ClassNotFoundException {
		// Each call launches a new main screen, so stored state is read afresh.
		Activity main = launch().get();
		tap(main, "Menu");
		tap(main, button);
		return follow(main);
	}

	static String shown(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The image resource a view shows. */
	static int image(View view) {
		// The resource id the view's drawable was created from; a view that is not an ImageView
		// throws ClassCastException.
		return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
	}

	/** The title of the dialog that shows last. */
	static String dialogTitle() {
		// Works only for dialogs whose layout has R.id.title, as the app's own dialogs do.
		return ((TextView) dialogView().findViewById(R.id.title)).getText().toString();
	}

	static Dialog dialog() {
		// The last dialog shown in this test, even after it was dismissed, or null if none was.
		return ShadowDialog.getLatestDialog();
	}

	static View dialogView() {
		return dialog().getWindow().getDecorView();
	}

	/** Taps a dialog's positive button. */
	static void confirm() {
		// R.id.positive is a view in the app's dialog layouts, not AlertDialog's own button.
		dialogView().findViewById(R.id.positive).performClick();
	}
}
