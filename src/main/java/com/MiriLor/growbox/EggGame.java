/*
 * Runs the egg game on a main-thread Handler. startGame posts the countdown Runnable, which
 * reposts itself each second and then hands over to the loop Runnable. Each loop run calls tick,
 * which moves every egg with fall, lets land settle the eggs at the bottom, and sometimes lays a
 * new egg. Touches set basketLane, and land reads it to decide catch or break, updating score,
 * combo, level and lives and pushing each value to GameGraphics. When lives reach zero, land calls
 * stopGame and then tells the activity the game is over.
 */
package com.MiriLor.growbox;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The egg game's rules and loop. After a "3, 2, 1, GO" countdown, chickens lay eggs that fall down
 * their lanes one step a tick; the player moves the basket between the three lanes by touching the
 * left, middle or right third of the field. A caught egg scores its points times the combo; an egg
 * that lands outside the basket breaks and costs a life and 100 points. Every 2000 points the
 * level rises and eggs fall and come faster. With no lives left the game ends.
 */
public class EggGame {

	/**
	 * Egg kinds are indexes into EGG, BROKEN and POINTS, so the three arrays must keep this order.
	 */
	static final int WHITE = 0, YELLOW = 1, GOLD = 2;
	static final int[] EGG = { R.drawable.egg_w, R.drawable.egg_y, R.drawable.egg_g };
	static final int[] BROKEN = { R.drawable.egg_w_broken, R.drawable.egg_y_broken, R.drawable.egg_g_broken };
	static final int[] POINTS = { 100, 200, 500 };
	/** Ticks an egg takes from the chicken to the basket. */
	static final int STEPS = 8;
	/**
	 * Combo runs from 1 to 5, and GameGraphics has exactly five combo images to match.
	 */
	static final int MAX_COMBO = 5;
	/**
	 * Reaching level n + 1 needs a score of at least n times this: 2000 for level 2, 4000 for
	 * level 3.
	 */
	static final int LEVEL_POINTS = 2000;

	/** One falling egg. */
	static class Egg {
		final int lane, kind;
		final ImageView view;
		int step;

		Egg(int lane, int kind, ImageView view) {
			this.lane = lane;
			this.kind = kind;
			this.view = view;
		}
	}

	private final eggpickgame activity;
	private final GameGraphics graphics;
	private final SoundHandler sound;
	/**
	 * Touches and both Runnables all run on the main thread, so eggs and the counters need no
	 * locking.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Random random = new Random();

	final List<Egg> eggs = new ArrayList<Egg>();
	int basketLane = 1;
	int score, lives = 3, level = 1, combo;
	/**
	 * count is the next countdown number to show; ticks counts loop runs, and laying is decided by
	 * ticks modulo layEvery.
	 */
	private int count, ticks;
	private boolean over;

	public EggGame(eggpickgame activity, GameGraphics graphics, SoundHandler sound) {
		this.activity = activity;
		this.graphics = graphics;
		this.sound = sound;
		graphics.field.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getActionMasked() == MotionEvent.ACTION_DOWN && !over) {
					moveBasket(graphics.laneAt(event.getX()));
				}
				return true;
			}
		});
	}

	private final Runnable countdown = new Runnable() {
		@Override
		public void run() {
			if (count > 0) {
				graphics.showCountdown(String.valueOf(count--));
				sound.play(R.raw.countdown_sec);
				handler.postDelayed(this, 1000);
			} else {
				graphics.showCountdown(activity.getString(R.string.go));
				sound.play(R.raw.countdown_sec_go);
				handler.postDelayed(loop, 1000);
			}
		}
	};

	private final Runnable loop = new Runnable() {
		@Override
		public void run() {
			graphics.hideCountdown();
			tick();
			if (!over) {
				handler.postDelayed(this, delay());
			}
		}
	};

	/** Counts down "3", "2", "1", "GO", one a second, then starts the play loop. */
	public void startGame() {
		count = 3;
		graphics.moveBasket(basketLane);
		handler.post(countdown);
	}

	/** Stops the countdown and the loop: nothing of the game runs after this. */
	public void stopGame() {
		// over is set before the callbacks are removed because land can call this from inside a
		// tick, before loop has reposted; loop then sees over and does not repost.
		over = true;
		handler.removeCallbacks(countdown);
		handler.removeCallbacks(loop);
	}

	/** Milliseconds between ticks: 400 at level 1, 50 fewer each level, at least 100. */
	int delay() {
		// Level 3 gives 300; level 7 and above give 100.
		return Math.max(100, 400 - 50 * (level - 1));
	}

	/** A chicken lays every this many ticks: 6 at level 1, one fewer each level, at least 2. */
	int layEvery() {
		return Math.max(2, 6 - (level - 1));
	}

	private void moveBasket(int lane) {
		basketLane = lane;
		graphics.moveBasket(lane);
	}

	/** White most often, yellow sometimes, gold rarely. */
	private int randomKind() {
		// 0 to 74 gives white (75 in 100), 75 to 94 yellow (20), and 95 to 99 gold (5).
		int r = random.nextInt(100);
		return r < 75 ? WHITE : r < 95 ? YELLOW : GOLD;
	}

	void lay(int lane, int kind) {
		sound.play(kind == GOLD ? R.raw.laying_hen_gold : R.raw.laying_hen_white);
		eggs.add(new Egg(lane, kind, graphics.layEgg(lane, EGG[kind])));
	}

	/** One step of the game: the eggs fall, and now and then a chicken lays. */
	private void tick() {
		ticks++;
		fall();
		if (!over && ticks % layEvery() == 0) {
			lay(random.nextInt(GameGraphics.LANES), randomKind());
		}
	}

	/** Every egg falls a step; those that reach the bottom land in the basket or break. */
	void fall() {
		// Iterates over a copy because land removes eggs from the list during the loop.
		for (Egg egg : new ArrayList<Egg>(eggs)) {
			egg.step++;
			if (egg.step < STEPS) {
				graphics.dropEgg(egg.view, egg.step, STEPS);
			} else {
				land(egg);
				// Once the last life is gone, the eggs not yet visited keep their step and stay on
				// the field.
				if (over) {
					return;
				}
			}
		}
	}

	private void land(Egg egg) {
		eggs.remove(egg);
		graphics.removeEgg(egg.view);
		if (egg.lane == basketLane) {
			// The combo rises before it multiplies, so the first catch counts once: white, yellow
			// and gold in a row give 100 + 400 + 1500 = 2000.
			combo = Math.min(combo + 1, MAX_COMBO);
			score += POINTS[egg.kind] * combo;
			sound.play(egg.kind == GOLD ? R.raw.score_2 : R.raw.score);
			// A loop rather than an if, so one catch can pass several thresholds: going from 1900
			// to 4400 with a gold egg at combo 5 moves level 1 to level 3.
			while (score >= level * LEVEL_POINTS) {
				level++;
			}
			graphics.showLevel(level);
		} else {
			graphics.showBroken(egg.lane, BROKEN[egg.kind]);
			sound.play(R.raw.egg_dropped);
			lives--;
			// A break always costs 100, so the score can go below zero.
			score -= 100;
			sound.play(R.raw.score_neg);
			combo = 0;
			graphics.showLives(lives);
		}
		graphics.showCombo(combo);
		graphics.showScore(score);
		if (lives == 0) {
			sound.play(R.raw.gone);
			// stopGame runs first, so no further tick or touch acts on the game once the activity
			// is told.
			stopGame();
			activity.gameOver();
		}
	}
}
