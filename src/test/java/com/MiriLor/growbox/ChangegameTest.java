/*
 * Robolectric tests of the change game. One test plays through the menu on a random board, reading
 * the kinds back from the cell images. The others set board directly and replace blocks with a
 * counter, so refills come in the order 0, 1, 2 and the scores and drops can be traced exactly.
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
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.Random;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ChangegameTest {

	/** The kinds of block that show, as a player reads the board. */
	private static int[][] seen(changegame game) {
		// Subtracting the first block's id works only while the six block drawables have
		// consecutive resource ids in order.
		int[][] kinds = new int[6][6];
		for (int r = 0; r < 6; r++)
			for (int c = 0; c < 6; c++)
				kinds[r][c] = image(game.cells[r][c]) - R.drawable.ic_change_block01;
		return kinds;
	}

	/**
	 * Counts the run through (r, c) in both directions along its row and along its column.
	 */
	private static boolean lineAt(int[][] k, int r, int c) {
		int row = 1, col = 1;
		for (int i = c - 1; i >= 0 && k[r][i] == k[r][c]; i--) row++;
		for (int i = c + 1; i < 6 && k[r][i] == k[r][c]; i++) row++;
		for (int i = r - 1; i >= 0 && k[i][c] == k[r][c]; i--) col++;
		for (int i = r + 1; i < 6 && k[i][c] == k[r][c]; i++) col++;
		return row >= 3 || col >= 3;
	}

	/** A swap with the right-hand or lower neighbour that makes (or makes no) line: {r, c, r2, c2}. */
	private static int[] findSwap(int[][] k, boolean makesLine) {
		for (int r = 0; r < 6; r++)
			for (int c = 0; c < 6; c++)
				for (int[] d : new int[][] {{0, 1}, {1, 0}}) {
					int r2 = r + d[0], c2 = c + d[1];
					if (r2 > 5 || c2 > 5) continue;
					int[][] t = new int[6][];
					for (int i = 0; i < 6; i++) t[i] = k[i].clone();
					int x = t[r][c]; t[r][c] = t[r2][c2]; t[r2][c2] = x;
					// A swap can only make a line through one of the two moved blocks, so checking
					// those two is enough.
					if ((lineAt(t, r, c) || lineAt(t, r2, c2)) == makesLine) return new int[] {r, c, r2, c2};
				}
		return null;
	}

	private static void tapSwap(changegame game, int[] s) {
		game.cells[s[0]][s[1]].performClick();
		game.cells[s[2]][s[3]].performClick();
	}

	@Test
	public void swapsScoreAndTheClockEndsInTheReward() throws Exception {
		// The first value is the starting point balance, 100, as the reward check below shows.
		returning("100", "0", "0", "30", "1", "0", "100", "100", "100");
		Activity menu = open("Mini game");
		changegame game;
		int[] line;
		do { // a board with no move is left for a new game, as a player would
			tap(menu, menu.getString(R.string.changegame_title));
			game = (changegame) follow(menu);
			line = findSwap(seen(game), true);
		} while (line == null);
		TextView score = (TextView) game.findViewById(R.id.score);
		assertEquals("0", score.getText().toString());
		assertEquals("59", shown(game, R.id.time));
		int[][] before = seen(game);
		// A fresh board holds no line anywhere.
		for (int r = 0; r < 6; r++)
			for (int c = 0; c < 6; c++)
				assertFalse(lineAt(before, r, c));

		tapSwap(game, line);
		int points = Integer.parseInt(score.getText().toString());
		// At least one line of three was cleared, and every cleared block is worth 100.
		assertTrue(points >= 300 && points % 100 == 0);
		assertNotEquals(Arrays.deepToString(before), Arrays.deepToString(seen(game)));

		int[] none = findSwap(seen(game), false);
		before = seen(game);
		tapSwap(game, none);
		assertEquals(Arrays.deepToString(before), Arrays.deepToString(seen(game)));
		assertEquals(String.valueOf(points), score.getText().toString());

		game.onBackPressed();
		assertFalse(game.isFinishing());
		ShadowLooper.idleMainLooper(59, TimeUnit.SECONDS);
		assertEquals(String.valueOf(points), ((TextView) dialogView().findViewById(R.id.score)).getText().toString());
		prefs("user").edit().putString("activity", "99").commit();
		confirm();
		// The reward adds 2 points per whole 95 scored: 300 gives 300 / 95 = 3, so the balance is
		// 100 + 6 = 106.
		assertEquals(String.valueOf(100 + (points / 95) * 2), get("item", "point"));
		int exp = Integer.parseInt(get("user", "exp"));
		assertTrue(exp >= 1 && exp <= (points <= 5000 ? 50 : 100));
		assertEquals("100", get("user", "activity"));
		assertTrue(game.isFinishing());
	}

	private static changegame board(String... rows) {
		changegame game = Robolectric.buildActivity(changegame.class).setup().get();
		for (int r = 0; r < 6; r++)
			for (int c = 0; c < 6; c++)
				game.board[r][c] = rows[r].charAt(c) - '0';
		game.blocks = new Random() {
			int next;

			@Override
			public int nextInt(int bound) {
				// nextInt(6) returns 0, 1, 2 and so on in call order, wrapping after 5.
				return next++ % bound;
			}
		};
		return game;
	}

	/** The board (r + c) % 6, which holds no line, with some blocks changed. */
	private static final String[] BASE = {"012345", "123450", "234501", "345012", "450123", "501234"};

	@Test
	public void rowAndColumnLinesClearDropAndRefill() {
		String[] rows = BASE.clone();
		rows[4] = "453123";
		rows[5] = "331234";
		changegame game = board(rows);
		// Swapping (4,2) and (5,2) makes row 5 read 333234. The three 3s clear, columns 0 to 2
		// each drop by one, and the refills take 0, 1, 2 in column order.
		assertTrue(game.swapBlocks(4, 2, 5, 2));
		assertEquals(300, game.score_i);
		assertEquals(4, game.board[5][0]); // the blocks above dropped one row
		assertEquals(1, game.board[5][2]);
		assertEquals(0, game.board[0][0]); // and new ones filled from the top
		assertEquals(2, game.board[0][2]);
		assertNull(game.findLines());

		rows = BASE.clone();
		rows[1] = "523450";
		rows[2] = "534501";
		rows[3] = "355012";
		game = board(rows);
		// Row 3 becomes 535012, making a column of 5s in rows 1 to 3 at column 0. The 0 from row 0
		// drops to row 3, and the refills put 0, 1, 2 into rows 2, 1, 0.
		assertTrue(game.swapBlocks(3, 0, 3, 1));
		assertEquals(300, game.score_i);
		assertEquals(0, game.board[3][0]);
		assertEquals(2, game.board[0][0]);
		assertNull(game.findLines());
	}

	@Test
	public void aSwapWithNoLineIsUndoneAndDropsChainOn() {
		changegame game = board(BASE);
		assertFalse(game.swapBlocks(0, 0, 0, 1));
		assertEquals(0, game.board[0][0]);
		assertEquals(1, game.board[0][1]);
		assertEquals(0, game.score_i);

		String[] rows = BASE.clone();
		rows[4] = "422123";
		rows[5] = "002034";
		game = board(rows);
		// Row 5 becomes 000234. After the 0s clear, row 4's 4, 2, 2 drop beside the 2 at column 3,
		// making 422234 and a second line of three.
		assertTrue(game.swapBlocks(5, 2, 5, 3));
		assertEquals(600, game.score_i); // row 5 cleared, and the drop lined up row 5 again
		assertNull(game.findLines());
	}
}
