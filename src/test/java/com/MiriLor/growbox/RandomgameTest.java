/*
 * Plays randomgame from the mini-game menu and checks its clock, scoring and combo count, the
 * result dialog and the reward it stores. A second test checks that destroying the screen stops
 * the countdown. The frog to tap is read from frog_random's drawable, and time passes only when
 * the test idles the main looper.
 */
package com.MiriLor.growbox;

import static com.MiriLor.growbox.Screens.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class RandomgameTest {

	/**
	 * Buttons by frog index, in the same order as the emotion drawables that shownFrog subtracts
	 * from.
	 */
	private static final int[] FROGS = { R.id.frog01, R.id.frog02, R.id.frog03, R.id.frog04 };

	/** The frog a player sees in frog_random, 0 to 3. */
	private static int shownFrog(Activity game) {
		// Assumes the four emotion drawables have consecutive resource ids starting at
		// character_emotion_frog01.
		return image(game.findViewById(R.id.frog_random)) - R.drawable.character_emotion_frog01;
	}

	private static String dialogText(int id) {
		return ((TextView) dialogView().findViewById(id)).getText().toString();
	}

	@Test
	public void playsThroughToTheReward() throws Exception {
		// 100 points and one life, which the start from the menu spends.
		returning("100", "0", "0", "1", "1", "0", "100", "100", "100");
		// costume06 unlocked lets the game start, and with costume05 worn the result names the
		// human_abilities bonus.
		prefs("costume").edit().putString("costume06_lock_stat", "UN-LOCK")
				.putString("costume01_wearing_stat", "UN-WEARING")
				.putString("costume05_wearing_stat", "WEARING").commit();
		Activity menu = open("Mini game");
		tap(menu, menu.getString(R.string.randomgame_title));
		randomgame game = (randomgame) follow(menu);
		TextView score = (TextView) game.findViewById(R.id.score);
		// The clock shows 59 at start and drops by one per second of looper time.
		assertEquals("59", shown(game, R.id.time));
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals("58", shown(game, R.id.time));

		for (int i = 1; i <= 5; i++) {
			// Tapping the frog that frog_random shows adds 100 each time, going from 100 to 600;
			// score_i turns positive from the third hit in a row.
			game.findViewById(FROGS[shownFrog(game)]).performClick();
			assertEquals(String.valueOf(100 + 100 * i), score.getText().toString());
			assertEquals(i >= 3, game.score_i > 0);
		}
		int combos = game.score_i;
		// score_i grows by random steps, bounded here to 3 through 1200.
		assertTrue(combos >= 3 && combos <= 1200);
		// The next frog round the four is always wrong, and a miss takes 100 off, so 600 becomes
		// 500.
		game.findViewById(FROGS[(shownFrog(game) + 1) % 4]).performClick();
		assertEquals("500", score.getText().toString());

		// The remaining 58 seconds run the clock to 0, which opens the result dialog.
		ShadowLooper.idleMainLooper(58, TimeUnit.SECONDS);
		assertEquals("0", shown(game, R.id.time));
		assertTrue(dialog().isShowing());
		// Two points per full 95 of score_i on top of 1000: 3 gives 1000 and 190 gives 1004.
		int points = (combos / 95) * 2 + 1000;
		assertEquals(String.valueOf(combos), dialogText(R.id.score));
		assertEquals(String.valueOf(points), dialogText(R.id.point));
		assertEquals("2", dialogText(R.id.activity));
		assertEquals(game.getString(R.string.human_abilities), dialogText(R.id.bonus_stat));

		// Activity is set to 99 before confirming; the reward of 2 then stores 100, so the gain is
		// capped.
		prefs("user").edit().putString("activity", "99").commit();
		confirm();
		assertEquals(String.valueOf(100 + points), get("item", "point"));
		int exp = Integer.parseInt(get("user", "exp"));
		// Exp comes out random within 1 to 50.
		assertTrue(exp >= 1 && exp <= 50);
		assertEquals("100", get("user", "activity"));
		assertTrue(game.isFinishing());
	}

	@Test
	public void destroyedMidGameStopsTheClock() throws Exception {
		returning("100", "0", "0", "1", "1", "0", "100", "100", "100");
		// Built straight from the class, skipping the menu and its life cost.
		ActivityController<randomgame> game = Robolectric.buildActivity(randomgame.class).setup();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		game.pause().stop().destroy();
		// 61 seconds would run past 0, yet the clock stays at 58 and no result dialog shows, so
		// destroy removed the pending ticks.
		ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
		assertEquals("58", shown(game.get(), R.id.time));
		assertNull(dialog());
	}
}
