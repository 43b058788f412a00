/*
 * Robolectric tests of the egg game. The first test plays the whole screen from the menu through
 * the countdown, catching, missing and the reward, advancing the main looper in 100 ms steps and
 * touching the lane of the lowest egg. The next two stop the screen's own game and drive a fresh
 * EggGame by hand with lay and fall, so each landing is exact. The last checks that stopGame
 * freezes both the running loop and the countdown.
 */
package com.MiriLor.growbox;

import static com.MiriLor.growbox.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class EggpickgameTest {

	private static boolean played(eggpickgame game, int effect) {
		return shadowOf(game.soundHandler.getSoundPool()).wasResourcePlayed(effect);
	}

	/**
	 * Touches the middle of a lane's third, at (2 × lane + 1) / 6 of the width: lane 2 of a
	 * 600-wide field is x 500.
	 */
	private static void touchLane(View field, int lane) {
		float x = field.getWidth() * (lane * 2 + 1) / 6f;
		long now = SystemClock.uptimeMillis();
		field.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, field.getHeight() / 2f, 0));
	}

	/** The lane of the lowest falling egg that shows, or -1 for none. */
	private static int lowestEggLane(ViewGroup field) {
		View lowest = null;
		for (int i = 0; i < field.getChildCount(); i++) {
			View child = field.getChildAt(i);
			if (child instanceof ImageView && child.getTag() == null && ((ImageView) child).getDrawable() != null
					&& child.getId() == View.NO_ID && (lowest == null || child.getTranslationY() > lowest.getTranslationY()))
				lowest = child;
		}
		return lowest == null ? -1 : (int) ((lowest.getTranslationX() + lowest.getWidth() / 2f) * 3 / field.getWidth());
	}

	@Test
	public void playerCatchesThenMissesUntilTheReward() throws Exception {
		returning("100", "0", "0", "1", "1", "0", "100", "100", "100");
		prefs("costume").edit().putString("costume04_lock_stat", "UN-LOCK").commit();
		Activity menu = open("Mini game");
		tap(menu, menu.getString(R.string.eggpickgame_title));
		eggpickgame game = (eggpickgame) follow(menu);
		ViewGroup field = (ViewGroup) game.findViewById(R.id.layout_panel);
		TextView score = (TextView) game.findViewById(R.id.score_view);

		assertEquals("3", shown(game, R.id.countdown_view));
		assertTrue(played(game, R.raw.countdown_sec));
		// The countdown shows 3 at once, 2 at 1 s, 1 at 2 s and GO at 3 s, so at 2.5 s it reads 1.
		ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
		assertEquals("1", shown(game, R.id.countdown_view));
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals("GO", shown(game, R.id.countdown_view));
		assertTrue(played(game, R.raw.countdown_sec_go));

		// Each step moves the basket under the lowest egg and advances 100 ms, for at most 40 s of
		// play.
		for (int i = 0; i < 400 && Integer.parseInt(score.getText().toString()) < 300; i++) {
			int lane = lowestEggLane(field);
			if (lane >= 0) touchLane(field, lane);
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		}
		assertTrue(Integer.parseInt(score.getText().toString()) >= 300);
		assertEquals(View.VISIBLE, game.findViewById(R.id.combo_box).getVisibility());
		assertTrue(played(game, R.raw.score) || played(game, R.raw.score_2));
		assertEquals("3", shown(game, R.id.lives_view));

		// Standing one lane to the side of every egg breaks them until the lives run out.
		for (int i = 0; i < 800 && !game.gameOverBool; i++) {
			int lane = lowestEggLane(field);
			if (lane >= 0) touchLane(field, (lane + 1) % 3);
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		}
		assertTrue(game.gameOverBool);
		assertEquals("0", shown(game, R.id.lives_view));
		assertTrue(played(game, R.raw.egg_dropped));
		assertTrue(played(game, R.raw.gone));
		int finalScore = Integer.parseInt(score.getText().toString());
		assertEquals(String.valueOf(finalScore), ((TextView) dialogView().findViewById(R.id.score)).getText().toString());

		prefs("user").edit().putString("activity", "99").commit();
		confirm();
		// The balance grows by 2 for each whole 95 of the final score, on top of the starting 100.
		assertEquals(String.valueOf(100 + (finalScore / 95) * 2), get("item", "point"));
		assertTrue(Integer.parseInt(get("user", "exp")) >= 1);
		assertEquals("100", get("user", "activity"));
		assertTrue(game.isFinishing());
	}

	/** A game of the rules alone: the screen's own run is stopped, and nothing lays at random. */
	private static EggGame rules(eggpickgame activity) {
		activity.eggGame.stopGame();
		EggGame game = new EggGame(activity, activity.gameGraphics, activity.soundHandler);
		activity.eggGame = game;
		return game;
	}

	/**
	 * The egg is at step 0 when laid, and the STEPS-th fall lands it.
	 */
	private static void land(EggGame game, int lane, int kind) {
		game.lay(lane, kind);
		for (int i = 0; i < EggGame.STEPS; i++) game.fall();
	}

	@Test
	public void caughtEggsScoreByKindAndComboAndRaiseTheLevel() {
		// Sound is set to play, so played can see the effects.
		prefs("setting").edit().putString("sound", "PLAY").commit();
		eggpickgame activity = Robolectric.buildActivity(eggpickgame.class).setup().get();
		EggGame game = rules(activity);
		touchLane(activity.findViewById(R.id.layout_panel), 0);
		assertEquals(0, game.basketLane);

		land(game, 0, EggGame.WHITE);
		assertEquals(100, game.score);
		land(game, 0, EggGame.YELLOW);
		assertEquals(100 + 200 * 2, game.score);
		assertEquals(1, game.level);
		land(game, 0, EggGame.GOLD);
		assertEquals(100 + 400 + 500 * 3, game.score);
		assertTrue(played(activity, R.raw.score_2));
		// Three catches reach 2000, which is 1 × 2000, so the level becomes 2: a delay of 350 and
		// a lay every 5 ticks.
		assertEquals(2, game.level);
		assertEquals("2", shown(activity, R.id.level_view));
		assertTrue(game.delay() < 400);
		assertTrue(game.layEvery() < 6);
		// The next whites score at combo 4, 5 and 5 (capped), adding 400 + 500 + 500 and leaving
		// 3400, below the 4000 needed for level 3.
		land(game, 0, EggGame.WHITE);
		land(game, 0, EggGame.WHITE);
		land(game, 0, EggGame.WHITE);
		assertEquals(5, game.combo);
		assertEquals(2000 + 400 + 500 + 500, game.score);
		assertEquals(R.drawable.combo_x5, image(activity.findViewById(R.id.combo_box)));
		assertEquals("3400", shown(activity, R.id.score_view));
		assertEquals(3, game.lives);
	}

	@Test
	public void uncaughtEggsBreakAndTheLastLifeEndsTheGame() {
		returning("100", "0", "0", "0", "1", "0", "100", "100", "100");
		eggpickgame activity = Robolectric.buildActivity(eggpickgame.class).setup().get();
		EggGame game = rules(activity);
		touchLane(activity.findViewById(R.id.layout_panel), 0);
		land(game, 0, EggGame.WHITE);
		land(game, 2, EggGame.YELLOW);
		assertEquals(2, game.lives);
		assertEquals(0, game.combo);
		assertEquals(100 - 100, game.score);
		assertEquals("2", shown(activity, R.id.lives_view));
		ImageView broken = (ImageView) activity.findViewById(R.id.eggBrokenRight);
		assertEquals(View.VISIBLE, broken.getVisibility());
		assertEquals(R.drawable.egg_y_broken, image(broken));
		assertTrue(played(activity, R.raw.egg_dropped));
		assertTrue(played(activity, R.raw.score_neg));
		land(game, 1, EggGame.WHITE);
		assertEquals(1, game.lives);
		assertEquals(-100, game.score);

		// The three eggs fall together. The gold one lands in the basket first, at combo 1, for
		// +500; then the lane-2 white breaks the last life and land stops the fall.
		game.lay(0, EggGame.GOLD);
		game.lay(2, EggGame.WHITE);
		land(game, 0, EggGame.WHITE);
		assertEquals(0, game.lives);
		assertEquals(-100 + 500 - 100, game.score);
		assertTrue(played(activity, R.raw.gone));
		assertTrue(activity.gameOverBool);
		assertTrue(dialog().isShowing());
		// the gold egg was caught and the lane-2 egg broke the last life: the third never lands
		assertEquals("300", ((TextView) dialogView().findViewById(R.id.score)).getText().toString());
		assertEquals(1, game.eggs.size());
	}

	@Test
	public void stopGameStopsCountdownAndLoop() {
		eggpickgame activity = Robolectric.buildActivity(eggpickgame.class).setup().get();
		// The first tick runs at 4 s and ticks come every 400 ms at level 1, so the sixth tick, at
		// 6 s, lays the first egg.
		ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS);
		EggGame game = activity.eggGame;
		assertFalse(game.eggs.isEmpty());
		game.stopGame();
		int eggs = game.eggs.size(), step = game.eggs.get(0).step, score = game.score;
		ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
		assertEquals(eggs, game.eggs.size());
		assertEquals(step, game.eggs.get(0).step);
		assertEquals(score, game.score);

		// Stopped during its countdown, the screen keeps showing 3 and never lays.
		eggpickgame counting = Robolectric.buildActivity(eggpickgame.class).setup().get();
		counting.eggGame.stopGame();
		ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
		assertEquals("3", shown(counting, R.id.countdown_view));
		assertTrue(counting.eggGame.eggs.isEmpty());
	}
}
