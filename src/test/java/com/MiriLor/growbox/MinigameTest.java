/*
 * Checks the gate the mini-game menu puts before each game. A game whose costume entry still holds
 * LOCK gets the not-bought dialog, and a player with no lives gets the not-enough dialog. An
 * allowed game starts and costs exactly one life. A refusal spends nothing and starts no screen.
 */
package com.MiriLor.growbox;

import static com.MiriLor.growbox.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MinigameTest {

	@Test
	public void lockedGameShowsNotBoughtAndKeepsLives() throws Exception {
		// Three lives, with only costume01 unlocked.
		returning("0", "0", "0", "3", "1", "0", "100", "100", "100");
		Activity menu = open("Mini game");
		// Both games stay locked while their costume entries hold LOCK.
		tap(menu, menu.getString(R.string.eggpickgame_title));
		assertEquals(menu.getString(R.string.dialog_costume_notbuy_title), dialogTitle());
		tap(menu, menu.getString(R.string.randomgame_title));
		assertEquals(menu.getString(R.string.dialog_costume_notbuy_title), dialogTitle());
		assertEquals("3", get("item", "life"));
		assertNull(shadowOf(menu).getNextStartedActivity());
	}

	@Test
	public void noLivesShowsNotEnough() throws Exception {
		returning("0", "0", "0", "0", "1", "0", "100", "100", "100");
		Activity menu = open("Mini game");
		// changegame has no lock to pass here, so with 0 lives the refusal is the not-enough
		// dialog.
		tap(menu, menu.getString(R.string.changegame_title));
		assertEquals(menu.getString(R.string.dialog_item_notenough_title), dialogTitle());
		assertEquals("0", get("item", "life"));
		assertNull(shadowOf(menu).getNextStartedActivity());
	}

	@Test
	public void unlockedGameWithLivesStartsForOneLife() throws Exception {
		returning("0", "0", "0", "3", "1", "0", "100", "100", "100");
		// UN-LOCK on costume04 and costume06 opens eggpickgame and randomgame.
		prefs("costume").edit().putString("costume04_lock_stat", "UN-LOCK")
				.putString("costume06_lock_stat", "UN-LOCK").commit();
		Activity menu = open("Mini game");
		// The second column is the lives left after each start, so 3 goes to 2, 1 and then 0, one
		// per game.
		String[][] games = {{"eggpickgame", "2"}, {"randomgame", "1"}, {"changegame", "0"}};
		for (String[] game : games) {
			// Looks up the title string by name from the class name, for example
			// eggpickgame_title.
			tap(menu, menu.getString(menu.getResources().getIdentifier(game[0] + "_title", "string", menu.getPackageName())));
			Intent started = shadowOf(menu).getNextStartedActivity();
			assertEquals("com.MiriLor.growbox." + game[0], started.getComponent().getClassName());
			assertEquals(game[1], get("item", "life"));
		}
	}
}
