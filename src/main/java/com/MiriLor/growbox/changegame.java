/*
 * Turns the inherited screen into a tile-swap board. onCreate hides the frog views, builds a grid
 * of ImageViews and fills board. Each tap goes through BlockClickListener, which either selects a
 * block or calls swapBlocks on a neighbour pair. swapBlocks relies on clearLines, which repeats
 * findLines and a column-by-column drop until no line is left, adding to the inherited score_i.
 * board is the only model, and showBoard redraws every cell from it after each tap.
 */
package com.MiriLor.growbox;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.Random;

/**
 * The change game. It runs on the frog game's screen, 60-second clock and reward, with a 6 by 6
 * board of six kinds of blocks in place of the frogs. The player taps a block, then a neighbour
 * (up, down, left or right) to change places with it. A swap that lines up three or more of one
 * kind in a row or a column clears them for 100 points each; the blocks above drop down, new ones
 * fill from the top, and the lines this makes clear in turn. A swap that makes no line is swapped
 * back. The score is score_i, which the frog game's reward turns into points.
 */
public class changegame extends randomgame {

	static final int SIZE = 6;
	static final int[] BLOCKS = {
		R.drawable.ic_change_block01, R.drawable.ic_change_block02, R.drawable.ic_change_block03,
		R.drawable.ic_change_block04, R.drawable.ic_change_block05, R.drawable.ic_change_block06 };

	int[][] board = new int[SIZE][SIZE];
	ImageView[][] cells = new ImageView[SIZE][SIZE];
	/**
	 * Not final, so tests can put in a predictable Random.
	 */
	Random blocks = new Random();
	// the block tapped first, or -1
	int selectedRow = -1, selectedCol = -1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		frog_random.setVisibility(View.GONE);
		((View) frog01.getParent()).setVisibility(View.GONE);
		score.setText(String.valueOf(score_i));

		LinearLayout grid = new LinearLayout(this);
		grid.setOrientation(LinearLayout.VERTICAL);
		// Converts 48dp to pixels: at density 2 each cell is 96 pixels square.
		int size = (int) (48 * getResources().getDisplayMetrics().density);
		for (int r = 0; r < SIZE; r++) {
			LinearLayout row = new LinearLayout(this);
			for (int c = 0; c < SIZE; c++) {
				cells[r][c] = new ImageView(this);
				cells[r][c].setOnClickListener(new BlockClickListener(r, c));
				row.addView(cells[r][c], new LinearLayout.LayoutParams(size, size));
			}
			grid.addView(row);
		}
		((ViewGroup) frog_random.getParent()).addView(grid);

		// Each block takes a kind that makes no line of three with the two before it in its row
		// or the two above it in its column.
		for (int r = 0; r < SIZE; r++) {
			for (int c = 0; c < SIZE; c++) {
				// Only the two blocks to the left and the two above are checked, because later
				// blocks are not set yet. At most two kinds are ruled out, so at least four of the
				// six always pass.
				do {
					board[r][c] = blocks.nextInt(BLOCKS.length);
				} while ((c >= 2 && board[r][c] == board[r][c - 1] && board[r][c] == board[r][c - 2])
						|| (r >= 2 && board[r][c] == board[r - 1][c] && board[r][c] == board[r - 2][c]));
			}
		}
		showBoard();
	}

	class BlockClickListener implements View.OnClickListener {
		private final int row, col;

		BlockClickListener(int row, int col) {
			this.row = row;
			this.col = col;
		}

		@Override
		public void onClick(View v) {
			// The board stops with the clock.
			if (time_i <= 0) {
				return;
			}
			// Neighbours differ by exactly one in row or column: with (2,3) selected, tapping
			// (2,4) swaps, while tapping the diagonal (3,4) makes it the new selection.
			if (selectedRow >= 0 && Math.abs(selectedRow - row) + Math.abs(selectedCol - col) == 1) {
				swapBlocks(selectedRow, selectedCol, row, col);
				// The selection clears whether or not the swap made a line.
				selectedRow = selectedCol = -1;
			} else if (selectedRow == row && selectedCol == col) {
				selectedRow = selectedCol = -1;
			} else {
				selectedRow = row;
				selectedCol = col;
			}
			showBoard();
		}
	}

	/** Swaps two neighbours and clears the lines that makes; with no line, swaps them back. */
	boolean swapBlocks(int r1, int c1, int r2, int c2) {
		swap(r1, c1, r2, c2);
		if (!clearLines()) {
			swap(r1, c1, r2, c2);
			return false;
		}
		score.setText(String.valueOf(score_i));
		return true;
	}

	private void swap(int r1, int c1, int r2, int c2) {
		int kind = board[r1][c1];
		board[r1][c1] = board[r2][c2];
		board[r2][c2] = kind;
	}

	/** Clears every line of three or more, drops and refills, and again while lines remain. */
	boolean clearLines() {
		boolean cleared = false;
		// Each pass clears every line found at once. A block in both a row line and a column line
		// is marked once and scores 100 once, so a T of five blocks scores 500.
		for (boolean[][] line = findLines(); line != null; line = findLines()) {
			cleared = true;
			for (int c = 0; c < SIZE; c++) {
				// to is the lowest row still to fill in this column. Kept blocks are copied down
				// into it from the bottom up, and the rows left above get new random kinds, which
				// can form the lines of the next pass.
				int to = SIZE - 1;
				for (int r = SIZE - 1; r >= 0; r--) {
					if (line[r][c]) {
						score_i += 100;
					} else {
						board[to--][c] = board[r][c];
					}
				}
				while (to >= 0) {
					board[to--][c] = blocks.nextInt(BLOCKS.length);
				}
			}
		}
		return cleared;
	}

	/** The blocks in a row or column run of three or more of one kind, or null for none. */
	boolean[][] findLines() {
		boolean[][] line = new boolean[SIZE][SIZE];
		boolean found = false;
		for (int r = 0; r < SIZE; r++) {
			for (int c = 0; c < SIZE; c++) {
				for (int[] step : new int[][] { { 0, 1 }, { 1, 0 } }) {
					int n = 1;
					// Cells inside a longer run are scanned again and mark a shorter tail of it,
					// which sets the same cells and changes nothing.
					while (r + step[0] * n < SIZE && c + step[1] * n < SIZE
							&& board[r + step[0] * n][c + step[1] * n] == board[r][c]) {
						n++;
					}
					if (n >= 3) {
						found = true;
						for (int i = 0; i < n; i++) {
							line[r + step[0] * i][c + step[1] * i] = true;
						}
					}
				}
			}
		}
		return found ? line : null;
	}

	private void showBoard() {
		for (int r = 0; r < SIZE; r++) {
			for (int c = 0; c < SIZE; c++) {
				cells[r][c].setImageResource(BLOCKS[board[r][c]]);
				cells[r][c].setAlpha(r == selectedRow && c == selectedCol ? 0.4f : 1f);
			}
		}
	}
}
