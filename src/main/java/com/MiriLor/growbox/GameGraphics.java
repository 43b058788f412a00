/*
 * Holds the egg field's views and draws what EggGame decides. initializeGameGraphics looks up the
 * views and animations, and it must run before EggGame is built, because that constructor attaches
 * its touch listener to field. Eggs are ImageViews that layEgg creates and adds to the field,
 * dropEgg positions by translation, and removeEgg takes away. Lane numbers 0 to 2 index chickens,
 * broken and LANE_GRAVITY alike.
 */
package com.MiriLor.growbox;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * What the egg game shows: the countdown, the three chickens and their lanes, the falling eggs,
 * the broken eggs, the basket, and the score, lives, level and combo. EggGame tells it what to
 * show; it keeps no game state of its own.
 */
public class GameGraphics {

	static final int LANES = 3;
	/**
	 * Indexed by combo - 1, so it covers combos 1 to 5.
	 */
	private static final int[] COMBO = {
		R.drawable.combo_x1, R.drawable.combo_x2, R.drawable.combo_x3, R.drawable.combo_x4, R.drawable.combo_x5 };
	private static final int[] LANE_GRAVITY = { Gravity.LEFT, Gravity.CENTER_HORIZONTAL, Gravity.RIGHT };

	private final Activity activity;
	FrameLayout field;
	private ImageView[] chickens;
	private ImageView[] broken;
	private ImageView basket;
	private ImageView comboBox;
	private TextView score, lives, level, countdown;
	private Animation shake, fadeout;

	public GameGraphics(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Uses findViewById, so the activity's content view must be set first; every view field is
	 * null until this runs.
	 */
	public void initializeGameGraphics() {
		field = (FrameLayout) activity.findViewById(R.id.layout_panel);
		chickens = new ImageView[] {
			(ImageView) activity.findViewById(R.id.chickenLeft),
			(ImageView) activity.findViewById(R.id.chickenCenter),
			(ImageView) activity.findViewById(R.id.chickenRight) };
		broken = new ImageView[] {
			(ImageView) activity.findViewById(R.id.eggBrokenLeft),
			(ImageView) activity.findViewById(R.id.eggBrokenCenter),
			(ImageView) activity.findViewById(R.id.eggBrokenRight) };
		basket = (ImageView) activity.findViewById(R.id.basketView);
		comboBox = (ImageView) activity.findViewById(R.id.combo_box);
		score = (TextView) activity.findViewById(R.id.score_view);
		lives = (TextView) activity.findViewById(R.id.lives_view);
		level = (TextView) activity.findViewById(R.id.level_view);
		countdown = (TextView) activity.findViewById(R.id.countdown_view);
		shake = AnimationUtils.loadAnimation(activity, R.anim.shake);
		fadeout = AnimationUtils.loadAnimation(activity, R.anim.fadeout);
	}

	/** The lane under a touch at x: the left, middle or right third of the field. */
	int laneAt(float x) {
		// Multiplies x by 3, divides by the width, truncates, and keeps the result in 0..2. With a
		// width of 900, x 450 gives 1, and x 900 gives 3, which is held at 2. The width floor of 1
		// avoids dividing by zero before layout.
		return Math.max(0, Math.min(LANES - 1, (int) (x * LANES / Math.max(1, field.getWidth()))));
	}

	public void showCountdown(String text) {
		countdown.setText(text);
		countdown.setVisibility(View.VISIBLE);
	}

	public void hideCountdown() {
		countdown.setVisibility(View.GONE);
	}

	/** A chicken lays: it shakes and a new egg shows at the top of its lane. */
	public ImageView layEgg(int lane, int drawable) {
		chickens[lane].startAnimation(shake);
		ImageView egg = new ImageView(activity);
		// The egg is a square half the chicken's layout height.
		int size = chickens[lane].getLayoutParams().height / 2;
		egg.setLayoutParams(new FrameLayout.LayoutParams(size, size));
		egg.setImageResource(drawable);
		field.addView(egg);
		int width = field.getWidth() / LANES;
		// Centres the egg in its third: a width of 900 gives lanes of 300, so a 60-pixel egg in
		// lane 2 sits at 600 + 120 = 720.
		egg.setTranslationX(lane * width + (width - size) / 2f);
		egg.setTranslationY(chickens[lane].getBottom());
		return egg;
	}

	/** Moves an egg to this step of its fall, from under the chicken to the basket. */
	public void dropEgg(ImageView egg, int step, int steps) {
		// Every lane's fall starts at the left chicken's bottom. With a top of 200 and a basket
		// top of 1000, step 4 of 8 puts the egg at 600.
		float top = chickens[0].getBottom();
		float bottom = basket.getTop();
		egg.setTranslationY(top + (bottom - top) * step / steps);
	}

	public void removeEgg(ImageView egg) {
		field.removeView(egg);
	}

	public void showBroken(int lane, int drawable) {
		broken[lane].setImageResource(drawable);
		broken[lane].setVisibility(View.VISIBLE);
		broken[lane].startAnimation(fadeout);
	}

	/** The basket sits at the bottom of its lane: the left, middle or right of the field. */
	public void moveBasket(int lane) {
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) basket.getLayoutParams();
		// The whole gravity is replaced, and setting the params back makes the frame lay the
		// basket out again.
		params.gravity = Gravity.BOTTOM | LANE_GRAVITY[lane];
		basket.setLayoutParams(params);
	}

	public void showScore(int value) {
		score.setText(String.valueOf(value));
	}

	public void showLives(int value) {
		lives.setText(String.valueOf(value));
	}

	public void showLevel(int value) {
		level.setText(String.valueOf(value));
	}

	/** combo_x1..combo_x5 for a running combo; nothing once it ends. */
	public void showCombo(int combo) {
		if (combo > 0) {
			comboBox.setImageResource(COMBO[combo - 1]);
			comboBox.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE rather than GONE, so the box keeps its space.
			comboBox.setVisibility(View.INVISIBLE);
		}
	}
}
