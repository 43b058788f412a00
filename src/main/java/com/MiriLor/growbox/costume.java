/*
 * Runs a costume shop screen backed by two SharedPreferences files: "costume" holds a lock flag
 * and a wearing flag for each of costume01 to costume07, and "item" holds the point balance as a
 * decimal string. costume_stat reads every flag and paints each costume's status label, plus a
 * header for the worn costume. onStart calls it, so the screen is repainted each time the activity
 * becomes visible. A tap handler for each costume chooses a dialog from the flags: not enough
 * points, buy, or wear. The listener bound to that dialog's positive view cancels the shared
 * dialog, commits new flags or a new balance, then calls costume_stat again to repaint.
 */
package com.MiriLor.growbox;

import adrt.ADRTLogCatReader;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;

/**
 * The listener classes below are non-static inner classes, so they read dialog and call
 * costume_stat on this activity instance. A buy listener's precomputed balance is the only state
 * of their own.
 */
public class costume extends Activity {
	SharedPreferences.Editor editor_costume;
	SharedPreferences.Editor editor_item;
	/**
	 * Holds the dialog most recently built by a costumeNN handler. Every listener cancels through
	 * this field, not through a reference of its own, so this assumes only one of these dialogs is
	 * on screen when its button is tapped.
	 */
	Dialog dialog;
	/**
	 * The three header views change only in a wearing branch of costume_stat. If no costume counts
	 * as worn, they keep whatever the layout or an earlier call set.
	 */
	ImageView now_costume_icon;
	SharedPreferences pref_costume;
	SharedPreferences pref_item;
	/**
	 * Each costumeNN_stat label shows one of three strings: the costume's price resource while
	 * locked, get while unlocked and not worn, or wearing.
	 */
	TextView costume01_stat;
	TextView costume02_stat;
	TextView costume03_stat;
	TextView costume04_stat;
	TextView costume05_stat;
	TextView costume06_stat;
	TextView costume07_stat;
	TextView now_costume_name;
	TextView now_costume_stat;
	/**
	 * Rebound to the positive view of each newly inflated dialog, so it always refers to the
	 * latest dialog's button.
	 */
	TextView positive;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		ADRTLogCatReader.onContext(this, "com.aide.ui");
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// requestWindowFeature must run before setContentView, which is why the title is removed
		// here and not after the layout is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		// Add content view
		setContentView(R.layout.costume);
		
		// Both stores are opened through the application context, and the listeners reopen them
		// by the same names, so every read and write here targets the same two files.
		pref_item = getApplicationContext().getSharedPreferences("item", MODE_PRIVATE);
		editor_item = pref_item.edit();
		
		pref_costume = getApplicationContext().getSharedPreferences("costume", MODE_PRIVATE);
		editor_costume = pref_costume.edit();
		
		// Get infomation from layout
		now_costume_icon = (ImageView) findViewById(R.id.now_costume_icon);
		now_costume_name = (TextView) findViewById(R.id.now_costume_name);
		now_costume_stat = (TextView) findViewById(R.id.now_costume_stat);
		costume01_stat = (TextView) findViewById(R.id.costume01_stat);
		costume02_stat = (TextView) findViewById(R.id.costume02_stat);
		costume03_stat = (TextView) findViewById(R.id.costume03_stat);
		costume04_stat = (TextView) findViewById(R.id.costume04_stat);
		costume05_stat = (TextView) findViewById(R.id.costume05_stat);
		costume06_stat = (TextView) findViewById(R.id.costume06_stat);
		costume07_stat = (TextView) findViewById(R.id.costume07_stat);}
	
	/**
	 * Repaints all seven status labels and the worn-costume header from the "costume" store. Each
	 * costume gets the same two-step test: a lock flag equal to "LOCK" shows the price string;
	 * otherwise a wearing flag equal to "UN-WEARING" shows get, and anything else shows wearing
	 * and writes the header. It reads only persisted values, so calling it again after a commit
	 * shows the new state.
	 */
	public void costume_stat() {
		// A missing lock key defaults to "0", which is not "LOCK", so a costume with no stored
		// lock flag is treated as unlocked. Only the exact string "LOCK" counts, and the buy
		// listeners write "UN-LOCK" to leave this branch.
		if (pref_costume.getString("costume01_lock_stat", "0")
				.equals("LOCK")) {
			// If costume is lock
			costume01_stat.setText(getResources().getString(R.string.red_point));
		} else {
			// The wearing test is negative: only the exact value "UN-WEARING" means not worn. A
			// missing key (default "0") or "WEARING" both land in the wearing branch.
			if (pref_costume.getString("costume01_wearing_stat", "0")
					.equals("UN-WEARING")) {
				// Un-wearing
				costume01_stat.setText(getResources().getString(R.string.get));
			} else {
				// Wearing
				costume01_stat.setText(getResources().getString(R.string.wearing));
				// Header writes here are unconditional, so if more than one costume passes the
				// wearing test, the one checked last decides the icon, name and abilities text.
				now_costume_icon.setImageResource(R.drawable.character_emotion_red02);
				now_costume_name.setText(getResources().getString(R.string.red));
				now_costume_stat.setText(getResources().getString(R.string.red_abilities));
			}
		}

		if (pref_costume.getString("costume02_lock_stat", "0")
				.equals("LOCK")) {
			// If costume is lock
			costume02_stat.setText(getResources().getString(R.string.cat_point));
		} else {
			if (pref_costume.getString("costume02_wearing_stat", "0")
					.equals("UN-WEARING")) {
				// Un-wearing
				costume02_stat.setText(getResources().getString(R.string.get));
			} else {
				// Wearing
				costume02_stat.setText(getResources().getString(R.string.wearing));
				now_costume_icon.setImageResource(R.drawable.character_emotion_cat02);
				now_costume_name.setText(getResources().getString(R.string.cat));
				now_costume_stat.setText(getResources().getString(R.string.cat_abilities));
			}
		}

		// Same pattern as the costume01 block with the blue resources; only the keys and resource
		// ids differ between the seven blocks.
		if (pref_costume.getString("costume03_lock_stat", "0")
				.equals("LOCK")) {
			// If costume is lock
			costume03_stat.setText(getResources().getString(R.string.blue_point));
		} else {
			if (pref_costume.getString("costume03_wearing_stat", "0")
					.equals("UN-WEARING")) {
				// Un-wearing
				costume03_stat.setText(getResources().getString(R.string.get));
			} else {
				// Wearing
				costume03_stat.setText(getResources().getString(R.string.wearing));
				now_costume_icon.setImageResource(R.drawable.character_emotion_blue02);
				now_costume_name.setText(getResources().getString(R.string.blue));
				now_costume_stat.setText(getResources().getString(R.string.blue_abilities));
			}
		}

		if (pref_costume.getString("costume04_lock_stat", "0")
				.equals("LOCK")) {
			// If costume is lock
			costume04_stat.setText(getResources().getString(R.string.chicken_point));
		} else {
			if (pref_costume.getString("costume04_wearing_stat", "0")
					.equals("UN-WEARING")) {
				// Un-wearing
				costume04_stat.setText(getResources().getString(R.string.get));
			} else {
				// Wearing
				costume04_stat.setText(getResources().getString(R.string.wearing));
				now_costume_icon.setImageResource(R.drawable.character_emotion_chicken02);
				now_costume_name.setText(getResources().getString(R.string.chicken));
				now_costume_stat.setText(getResources().getString(R.string.chicken_abilities));
			}
		}

		if (pref_costume.getString("costume05_lock_stat", "0")
				.equals("LOCK")) {
			// If costume is lock
			costume05_stat.setText(getResources().getString(R.string.human_point));
		} else {
			if (pref_costume.getString("costume05_wearing_stat", "0")
					.equals("UN-WEARING")) {
				// Un-wearing
				costume05_stat.setText(getResources().getString(R.string.get));
			} else {
				// Wearing
				costume05_stat.setText(getResources().getString(R.string.wearing));
				now_costume_icon.setImageResource(R.drawable.character_emotion_human02);
				now_costume_name.setText(getResources().getString(R.string.human));
				now_costume_stat.setText(getResources().getString(R.string.human_abilities));
			}
		}

		if (pref_costume.getString("costume06_lock_stat", "0")
				.equals("LOCK")) {
			// If costume is lock
			costume06_stat.setText(getResources().getString(R.string.frog_point));
		} else {
			if (pref_costume.getString("costume06_wearing_stat", "0")
					.equals("UN-WEARING")) {
				// Un-wearing
				costume06_stat.setText(getResources().getString(R.string.get));
			} else {
				// Wearing
				costume06_stat.setText(getResources().getString(R.string.wearing));
				now_costume_icon.setImageResource(R.drawable.character_emotion_frog02);
				now_costume_name.setText(getResources().getString(R.string.frog));
				now_costume_stat.setText(getResources().getString(R.string.frog_abilities));
			}
		}

		// This block is checked last, so when several costumes are unlocked and not "UN-WEARING",
		// costume07's values are the ones left in the header. For example, if red and purple both
		// pass, the purple icon ends up showing.
		if (pref_costume.getString("costume07_lock_stat", "0")
				.equals("LOCK")) {
			// If costume is lock
			costume07_stat.setText(getResources().getString(R.string.purple_point));
		} else {
			if (pref_costume.getString("costume07_wearing_stat", "0")
					.equals("UN-WEARING")) {
				// Un-wearing
				costume07_stat.setText(getResources().getString(R.string.get));
			} else {
				// Wearing
				costume07_stat.setText(getResources().getString(R.string.wearing));
				now_costume_icon.setImageResource(R.drawable.character_emotion_purple02);
				now_costume_name.setText(getResources().getString(R.string.purple));
				now_costume_stat.setText(getResources().getString(R.string.purple_abilities));
			}
		}}
	
	/**
	 * Handles a tap on costume01. While locked, it computes the balance left after paying the
	 * price (0 here) and shows either the not-enough dialog or a buy dialog whose listener will
	 * store that balance. Once unlocked and not worn, it offers the wear dialog. The View argument
	 * is not read.
	 */
	public void costume01(View view) {
		if (pref_costume.getString("costume01_lock_stat", "0")
				.equals("LOCK")) {
			// If costume is lock
			int check = Integer.parseInt(pref_item.getString("point", "")) - 0;
			// check is the balance after the purchase, read as an int from the "item" store. With
			// no stored point, the default "" makes Integer.parseInt throw NumberFormatException,
			// as does any non-numeric value. With a price of 0, a stored "250" gives check 250 and
			// point "250", so buying leaves the balance unchanged.
			String point = String.valueOf(check);
			// A negative remainder means the price exceeds the balance. With a price of 0, this
			// branch is reached only when the stored balance is itself below zero.
			if (check < 0) {
				// A new Dialog replaces the field each time, and the window animation style is set
				// on its attributes before show is called.
				dialog = new Dialog(this, R.style.Theme_Dialog);
				WindowManager.LayoutParams lp = dialog.getWindow()
						.getAttributes();
				lp.windowAnimations = R.style.dialoganimation;
				LayoutInflater inflater = getLayoutInflater();
				// The layout is inflated with a null parent, and its views are found through the
				// inflated view rather than the activity, since they are not part of the activity
				// layout.
				View dialogview = inflater.inflate(
						R.layout.dialog_coin_notenough, null);
				dialog.setContentView(dialogview);
				positive = (TextView) dialogview.findViewById(R.id.positive);
				positive
						.setOnClickListener(new Costume01NotEnoughDismissListener());
				dialog.show();
			} else {
				dialog = new Dialog(this, R.style.Theme_Dialog);
				WindowManager.LayoutParams lp = dialog.getWindow()
						.getAttributes();
				lp.windowAnimations = R.style.dialoganimation;
				LayoutInflater inflater = getLayoutInflater();
				View dialogview = inflater.inflate(
						R.layout.dialog_costume_buy, null);
				dialog.setContentView(dialogview);
				positive = (TextView) dialogview.findViewById(R.id.positive);
				// The balance is computed now and passed in as a string, so the buy listener later
				// writes this value instead of recomputing it at tap time.
				positive.setOnClickListener(new Costume01BuyListener(point));
				dialog.show();
		}} else {
			// An unlocked costume that is already worn matches neither branch, so tapping it opens
			// no dialog.
			if (pref_costume.getString("costume01_wearing_stat", "0")
					.equals("UN-WEARING")) {
					// If costume is un-wearing
				dialog = new Dialog(this, R.style.Theme_Dialog);
				WindowManager.LayoutParams lp = dialog.getWindow()
						.getAttributes();
				lp.windowAnimations = R.style.dialoganimation;
				LayoutInflater inflater = getLayoutInflater();
				View dialogview = inflater.inflate(
						R.layout.dialog_costume_wearing, null);
				dialog.setContentView(dialogview);
				positive = (TextView) dialogview.findViewById(R.id.positive);
				// The wear listener marks costume01 worn and every other costume not worn.
				positive.setOnClickListener(new Costume01WearListener());
				dialog.show();
				}
			}}
	
	/**
	 * Same flow as costume01 with a price of 5000. A stored "4000" gives check -1000 and the
	 * not-enough dialog, while "12000" gives check 7000 and a buy dialog that will store "7000".
	 */
	public void costume02(View view) {
		if (pref_costume.getString("costume02_lock_stat", "0")
				.equals("LOCK")) {
			// If costume is lock
			int check = Integer.parseInt(pref_item.getString("point", "")) - 5000;
			String point = String.valueOf(check);
			if (check < 0) {
				dialog = new Dialog(this, R.style.Theme_Dialog);
				WindowManager.LayoutParams lp = dialog.getWindow()
						.getAttributes();
				lp.windowAnimations = R.style.dialoganimation;
				LayoutInflater inflater = getLayoutInflater();
				View dialogview = inflater.inflate(
						R.layout.dialog_coin_notenough, null);
				dialog.setContentView(dialogview);
				positive = (TextView) dialogview.findViewById(R.id.positive);
				positive
						.setOnClickListener(new Costume02NotEnoughDismissListener());
				dialog.show();
			} else {
				dialog = new Dialog(this, R.style.Theme_Dialog);
				WindowManager.LayoutParams lp = dialog.getWindow()
						.getAttributes();
				lp.windowAnimations = R.style.dialoganimation;
				LayoutInflater inflater = getLayoutInflater();
				View dialogview = inflater.inflate(
						R.layout.dialog_costume_buy, null);
				dialog.setContentView(dialogview);
				positive = (TextView) dialogview.findViewById(R.id.positive);
				positive.setOnClickListener(new Costume02BuyListener(point));
				dialog.show();
		}} else {
			if (pref_costume.getString("costume02_wearing_stat", "0")
					.equals("UN-WEARING")) {
					// If costume is un-wearing
				dialog = new Dialog(this, R.style.Theme_Dialog);
				WindowManager.LayoutParams lp = dialog.getWindow()
						.getAttributes();
				lp.windowAnimations = R.style.dialoganimation;
				LayoutInflater inflater = getLayoutInflater();
				View dialogview = inflater.inflate(
						R.layout.dialog_costume_wearing, null);
				dialog.setContentView(dialogview);
				positive = (TextView) dialogview.findViewById(R.id.positive);
				positive.setOnClickListener(new Costume02WearListener());
				dialog.show();
				}
			}}
	
	/**
	 * Price 10000. A stored "10000" gives check 0, which is not below zero, so an exact balance is
	 * enough to buy and leaves "0".
	 */
	public void costume03(View view) {
		if (pref_costume.getString("costume03_lock_stat", "0")
				.equals("LOCK")) {
			// If costume is lock
			int check = Integer.parseInt(pref_item.getString("point", "")) - 10000;
			String point = String.valueOf(check);
			if (check < 0) {
				dialog = new Dialog(this, R.style.Theme_Dialog);
				WindowManager.LayoutParams lp = dialog.getWindow()
						.getAttributes();
				lp.windowAnimations = R.style.dialoganimation;
				LayoutInflater inflater = getLayoutInflater();
				View dialogview = inflater.inflate(
						R.layout.dialog_coin_notenough, null);
				dialog.setContentView(dialogview);
				positive = (TextView) dialogview.findViewById(R.id.positive);
				positive
						.setOnClickListener(new Costume03NotEnoughDismissListener());
				dialog.show();
			} else {
				dialog = new Dialog(this, R.style.Theme_Dialog);
				WindowManager.LayoutParams lp = dialog.getWindow()
						.getAttributes();
				lp.windowAnimations = R.style.dialoganimation;
				LayoutInflater inflater = getLayoutInflater();
				View dialogview = inflater.inflate(
						R.layout.dialog_costume_buy, null);
				dialog.setContentView(dialogview);
				positive = (TextView) dialogview.findViewById(R.id.positive);
				positive.setOnClickListener(new Costume03BuyListener(point));
				dialog.show();
		}} else {
			if (pref_costume.getString("costume03_wearing_stat", "0")
					.equals("UN-WEARING")) {
					// If costume is un-wearing
				dialog = new Dialog(this, R.style.Theme_Dialog);
				WindowManager.LayoutParams lp = dialog.getWindow()
						.getAttributes();
				lp.windowAnimations = R.style.dialoganimation;
				LayoutInflater inflater = getLayoutInflater();
				View dialogview = inflater.inflate(
						R.layout.dialog_costume_wearing, null);
				dialog.setContentView(dialogview);
				positive = (TextView) dialogview.findViewById(R.id.positive);
				positive.setOnClickListener(new Costume03WearListener());
				dialog.show();
				}
			}}
	
	/**
	 * Price 30000. Apart from the price, the keys, listener classes and flow match the other
	 * costumeNN handlers.
	 */
	public void costume04(View view) {
		if (pref_costume.getString("costume04_lock_stat", "0")
				.equals("LOCK")) {
			// If costume is lock
			int check = Integer.parseInt(pref_item.getString("point", "")) - 30000;
			String point = String.valueOf(check);
			if (check < 0) {
				dialog = new Dialog(this, R.style.Theme_Dialog);
				WindowManager.LayoutParams lp = dialog.getWindow()
						.getAttributes();
				lp.windowAnimations = R.style.dialoganimation;
				LayoutInflater inflater = getLayoutInflater();
				View dialogview = inflater.inflate(
						R.layout.dialog_coin_notenough, null);
				dialog.setContentView(dialogview);
				positive = (TextView) dialogview.findViewById(R.id.positive);
				positive
						.setOnClickListener(new Costume04NotEnoughDismissListener());
				dialog.show();
			} else {
				dialog = new Dialog(this, R.style.Theme_Dialog);
				WindowManager.LayoutParams lp = dialog.getWindow()
						.getAttributes();
				lp.windowAnimations = R.style.dialoganimation;
				LayoutInflater inflater = getLayoutInflater();
				View dialogview = inflater.inflate(
						R.layout.dialog_costume_buy, null);
				dialog.setContentView(dialogview);
				positive = (TextView) dialogview.findViewById(R.id.positive);
				positive.setOnClickListener(new Costume04BuyListener(point));
				dialog.show();
		}} else {
			if (pref_costume.getString("costume04_wearing_stat", "0")
					.equals("UN-WEARING")) {
					// If costume is un-wearing
				dialog = new Dialog(this, R.style.Theme_Dialog);
				WindowManager.LayoutParams lp = dialog.getWindow()
						.getAttributes();
				lp.windowAnimations = R.style.dialoganimation;
				LayoutInflater inflater = getLayoutInflater();
				View dialogview = inflater.inflate(
						R.layout.dialog_costume_wearing, null);
				dialog.setContentView(dialogview);
				positive = (TextView) dialogview.findViewById(R.id.positive);
				positive.setOnClickListener(new Costume04WearListener());
				dialog.show();
				}
			}}
	
	/**
	 * Price 50000. A stored "49999" gives check -1 and the not-enough dialog.
	 */
	public void costume05(View view) {
		if (pref_costume.getString("costume05_lock_stat", "0")
				.equals("LOCK")) {
			// If costume is lock
			int check = Integer.parseInt(pref_item.getString("point", "")) - 50000;
			String point = String.valueOf(check);
			if (check < 0) {
				dialog = new Dialog(this, R.style.Theme_Dialog);
				WindowManager.LayoutParams lp = dialog.getWindow()
						.getAttributes();
				lp.windowAnimations = R.style.dialoganimation;
				LayoutInflater inflater = getLayoutInflater();
				View dialogview = inflater.inflate(
						R.layout.dialog_coin_notenough, null);
				dialog.setContentView(dialogview);
				positive = (TextView) dialogview.findViewById(R.id.positive);
				positive
						.setOnClickListener(new Costume05NotEnoughDismissListener());
				dialog.show();
			} else {
				dialog = new Dialog(this, R.style.Theme_Dialog);
				WindowManager.LayoutParams lp = dialog.getWindow()
						.getAttributes();
				lp.windowAnimations = R.style.dialoganimation;
				LayoutInflater inflater = getLayoutInflater();
				View dialogview = inflater.inflate(
						R.layout.dialog_costume_buy, null);
				dialog.setContentView(dialogview);
				positive = (TextView) dialogview.findViewById(R.id.positive);
				positive.setOnClickListener(new Costume05BuyListener(point));
				dialog.show();
		}} else {
			if (pref_costume.getString("costume05_wearing_stat", "0")
					.equals("UN-WEARING")) {
					// If costume is un-wearing
				dialog = new Dialog(this, R.style.Theme_Dialog);
				WindowManager.LayoutParams lp = dialog.getWindow()
						.getAttributes();
				lp.windowAnimations = R.style.dialoganimation;
				LayoutInflater inflater = getLayoutInflater();
				View dialogview = inflater.inflate(
						R.layout.dialog_costume_wearing, null);
				dialog.setContentView(dialogview);
				positive = (TextView) dialogview.findViewById(R.id.positive);
				positive.setOnClickListener(new Costume05WearListener());
				dialog.show();
				}
			}}
	
	/**
	 * Price 100000. The subtraction is done in int, so only balances whose text parses to an int
	 * reach it; a longer digit string fails inside Integer.parseInt first.
	 */
	public void costume06(View view) {
		if (pref_costume.getString("costume06_lock_stat", "0")
				.equals("LOCK")) {
			// If costume is lock
			int check = Integer.parseInt(pref_item.getString("point", "")) - 100000;
			String point = String.valueOf(check);
			if (check < 0) {
				dialog = new Dialog(this, R.style.Theme_Dialog);
				WindowManager.LayoutParams lp = dialog.getWindow()
						.getAttributes();
				lp.windowAnimations = R.style.dialoganimation;
				LayoutInflater inflater = getLayoutInflater();
				View dialogview = inflater.inflate(
						R.layout.dialog_coin_notenough, null);
				dialog.setContentView(dialogview);
				positive = (TextView) dialogview.findViewById(R.id.positive);
				positive
						.setOnClickListener(new Costume06NotEnoughDismissListener());
				dialog.show();
			} else {
				dialog = new Dialog(this, R.style.Theme_Dialog);
				WindowManager.LayoutParams lp = dialog.getWindow()
						.getAttributes();
				lp.windowAnimations = R.style.dialoganimation;
				LayoutInflater inflater = getLayoutInflater();
				View dialogview = inflater.inflate(
						R.layout.dialog_costume_buy, null);
				dialog.setContentView(dialogview);
				positive = (TextView) dialogview.findViewById(R.id.positive);
				positive.setOnClickListener(new Costume06BuyListener(point));
				dialog.show();
		}} else {
			if (pref_costume.getString("costume06_wearing_stat", "0")
					.equals("UN-WEARING")) {
					// If costume is un-wearing
				dialog = new Dialog(this, R.style.Theme_Dialog);
				WindowManager.LayoutParams lp = dialog.getWindow()
						.getAttributes();
				lp.windowAnimations = R.style.dialoganimation;
				LayoutInflater inflater = getLayoutInflater();
				View dialogview = inflater.inflate(
						R.layout.dialog_costume_wearing, null);
				dialog.setContentView(dialogview);
				positive = (TextView) dialogview.findViewById(R.id.positive);
				positive.setOnClickListener(new Costume06WearListener());
				dialog.show();
				}
			}}
	
	/**
	 * Price 150000, the highest of the seven. A stored "200000" gives check 50000, and buying
	 * stores "50000".
	 */
	public void costume07(View view) {
		if (pref_costume.getString("costume07_lock_stat", "0")
				.equals("LOCK")) {
			// If costume is lock
			int check = Integer.parseInt(pref_item.getString("point", "")) - 150000;
			String point = String.valueOf(check);
			if (check < 0) {
				dialog = new Dialog(this, R.style.Theme_Dialog);
				WindowManager.LayoutParams lp = dialog.getWindow()
						.getAttributes();
				lp.windowAnimations = R.style.dialoganimation;
				LayoutInflater inflater = getLayoutInflater();
				View dialogview = inflater.inflate(
						R.layout.dialog_coin_notenough, null);
				dialog.setContentView(dialogview);
				positive = (TextView) dialogview.findViewById(R.id.positive);
				positive
						.setOnClickListener(new Costume07NotEnoughDismissListener());
				dialog.show();
			} else {
				dialog = new Dialog(this, R.style.Theme_Dialog);
				WindowManager.LayoutParams lp = dialog.getWindow()
						.getAttributes();
				lp.windowAnimations = R.style.dialoganimation;
				LayoutInflater inflater = getLayoutInflater();
				View dialogview = inflater.inflate(
						R.layout.dialog_costume_buy, null);
				dialog.setContentView(dialogview);
				positive = (TextView) dialogview.findViewById(R.id.positive);
				positive.setOnClickListener(new Costume07BuyListener(point));
				dialog.show();
		}} else {
			if (pref_costume.getString("costume07_wearing_stat", "0")
					.equals("UN-WEARING")) {
					// If costume is un-wearing
				dialog = new Dialog(this, R.style.Theme_Dialog);
				WindowManager.LayoutParams lp = dialog.getWindow()
						.getAttributes();
				lp.windowAnimations = R.style.dialoganimation;
				LayoutInflater inflater = getLayoutInflater();
				View dialogview = inflater.inflate(
						R.layout.dialog_costume_wearing, null);
				dialog.setContentView(dialogview);
				positive = (TextView) dialogview.findViewById(R.id.positive);
				positive.setOnClickListener(new Costume07WearListener());
				dialog.show();
				}
			}}
	
	@Override
	public void onStart() {
		// costume_stat runs on every start, covering both the first display after onCreate and
		// each return to this screen, so store changes made while the activity was stopped appear
		// once it is visible again.
		costume_stat();
		super.onStart();
	}

	/**
	 * Only closes the not-enough dialog for costume01; nothing in either store changes.
	 */
	class Costume01NotEnoughDismissListener implements
			View.OnClickListener {
		@Override
		public void onClick(View view) {
			dialog.cancel();
		}
	}

	/**
	 * Confirms a purchase of costume01. It cancels the dialog, writes the lock flag as "UN-LOCK"
	 * in the "costume" store, overwrites the "item" balance with the remainder captured when the
	 * dialog opened, and repaints. The wearing flag is not written, so how the costume then shows
	 * depends on its existing wearing value as costume_stat reads it.
	 */
	class Costume01BuyListener implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			dialog.cancel();
			// Put post infomation
			HashMap<String, String> post = new HashMap<String, String>();
			// Any value other than "LOCK" counts as unlocked in costume_stat; "UN-LOCK" is the
			// value the buy listeners use.
			post.put("costume01_lock_stat", "UN-LOCK");
			// Save post by SharedPreferences
			SharedPreferences sp = getApplicationContext()
					.getSharedPreferences("costume", MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			for (String key : post.keySet()) {
				editor.putString(key, post.get(key));
			}
			// commit writes synchronously, so the flag is in the store before costume_stat reads
			// it below.
			editor.commit();
			
			// Put post infomation
			HashMap<String, String> post_item = new HashMap<String, String>();
			// Overwrites the balance instead of subtracting from it, so the stored point becomes
			// exactly the remainder computed in costume01. For example, a balance of 250 with
			// price 0 is written back as "250".
			post_item.put("point", point);
			// Save post by SharedPreferences
			SharedPreferences sp_item = getApplicationContext()
			.getSharedPreferences("item", MODE_PRIVATE);
			SharedPreferences.Editor editor_item = sp_item.edit();
			for (String key : post_item.keySet()) {
				editor_item.putString(key, post_item.get(key));
			}
			editor_item.commit();
			// Repaints after both commits, so the label moves from the price string to get or
			// wearing.
			costume_stat();
		}
		/**
		 * Remainder string passed in from costume01 when the buy dialog was built.
		 */
		String point;
		Costume01BuyListener(String given){
			point = given;
		}
	}

	/**
	 * Writes all seven wearing flags in one commit: costume01 as "WEARING" and the rest as
	 * "UN-WEARING". Afterwards only costume01 passes the wearing test and drives the header.
	 */
	class Costume01WearListener implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			dialog.cancel();
			// Put post infomation
			HashMap<String, String> post = new HashMap<String, String>();
			// Every key is written, including those of still-locked costumes. costume_stat ignores
			// a locked costume's wearing flag, so those values matter only once it is unlocked.
			post.put("costume01_wearing_stat", "WEARING");
			post.put("costume02_wearing_stat", "UN-WEARING");
			post.put("costume03_wearing_stat", "UN-WEARING");
			post.put("costume04_wearing_stat", "UN-WEARING");
			post.put("costume05_wearing_stat", "UN-WEARING");
			post.put("costume06_wearing_stat", "UN-WEARING");
			post.put("costume07_wearing_stat", "UN-WEARING");
			// Save post by SharedPreferences
			SharedPreferences sp = getApplicationContext()
					.getSharedPreferences("costume", MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			for (String key : post.keySet()) {
				editor.putString(key, post.get(key));
			}
			// The single commit applies all seven keys together, then costume_stat repaints the
			// labels and header from them.
			editor.commit();
			costume_stat();
		}
	}
	/**
	 * Same as the costume01 variant: closes the dialog without writing anything.
	 */
	class Costume02NotEnoughDismissListener implements
			View.OnClickListener {
		@Override
		public void onClick(View view) {
			dialog.cancel();
		}
	}

	/**
	 * Buy listener for costume02; same steps as Costume01BuyListener with the costume02 lock key.
	 */
	class Costume02BuyListener implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			dialog.cancel();
			// Put post infomation
			HashMap<String, String> post = new HashMap<String, String>();
			post.put("costume02_lock_stat", "UN-LOCK");
			// Save post by SharedPreferences
			SharedPreferences sp = getApplicationContext()
					.getSharedPreferences("costume", MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			for (String key : post.keySet()) {
				editor.putString(key, post.get(key));
			}
			editor.commit();
			
			// Put post infomation
			HashMap<String, String> post_item = new HashMap<String, String>();
			// With a balance of 12000 and a price of 5000, this stores "7000".
			post_item.put("point", point);
			// Save post by SharedPreferences
			SharedPreferences sp_item = getApplicationContext()
			.getSharedPreferences("item", MODE_PRIVATE);
			SharedPreferences.Editor editor_item = sp_item.edit();
			for (String key : post_item.keySet()) {
				editor_item.putString(key, post_item.get(key));
			}
			editor_item.commit();
			costume_stat();
		}
		String point;
		Costume02BuyListener(String given){
			point = given;
		}
	}

	/**
	 * Makes costume02 the only "WEARING" entry among the seven keys, then repaints.
	 */
	class Costume02WearListener implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			dialog.cancel();
			// Put post infomation
			HashMap<String, String> post = new HashMap<String, String>();
			post.put("costume01_wearing_stat", "UN-WEARING");
			post.put("costume02_wearing_stat", "WEARING");
			post.put("costume03_wearing_stat", "UN-WEARING");
			post.put("costume04_wearing_stat", "UN-WEARING");
			post.put("costume05_wearing_stat", "UN-WEARING");
			post.put("costume06_wearing_stat", "UN-WEARING");
			post.put("costume07_wearing_stat", "UN-WEARING");
			// Save post by SharedPreferences
			SharedPreferences sp = getApplicationContext()
					.getSharedPreferences("costume", MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			for (String key : post.keySet()) {
				editor.putString(key, post.get(key));
			}
			editor.commit();
			costume_stat();
		}
	}
	/**
	 * Closes the costume03 not-enough dialog and leaves both stores untouched.
	 */
	class Costume03NotEnoughDismissListener implements
			View.OnClickListener {
		@Override
		public void onClick(View view) {
			dialog.cancel();
		}
	}

	/**
	 * Buy listener for costume03; it unlocks the costume and stores the remainder computed in
	 * costume03.
	 */
	class Costume03BuyListener implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			dialog.cancel();
			// Put post infomation
			HashMap<String, String> post = new HashMap<String, String>();
			post.put("costume03_lock_stat", "UN-LOCK");
			// Save post by SharedPreferences
			SharedPreferences sp = getApplicationContext()
					.getSharedPreferences("costume", MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			for (String key : post.keySet()) {
				editor.putString(key, post.get(key));
			}
			editor.commit();
			
			// Put post infomation
			HashMap<String, String> post_item = new HashMap<String, String>();
			// A balance of exactly 10000 is stored as "0" here.
			post_item.put("point", point);
			// Save post by SharedPreferences
			SharedPreferences sp_item = getApplicationContext()
			.getSharedPreferences("item", MODE_PRIVATE);
			SharedPreferences.Editor editor_item = sp_item.edit();
			for (String key : post_item.keySet()) {
				editor_item.putString(key, post_item.get(key));
			}
			editor_item.commit();
			costume_stat();
		}
		String point;
		Costume03BuyListener(String given){
			point = given;
		}
	}

	/**
	 * Marks costume03 worn and the other six not worn, then repaints.
	 */
	class Costume03WearListener implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			dialog.cancel();
			// Put post infomation
			HashMap<String, String> post = new HashMap<String, String>();
			post.put("costume01_wearing_stat", "UN-WEARING");
			post.put("costume02_wearing_stat", "UN-WEARING");
			post.put("costume03_wearing_stat", "WEARING");
			post.put("costume04_wearing_stat", "UN-WEARING");
			post.put("costume05_wearing_stat", "UN-WEARING");
			post.put("costume06_wearing_stat", "UN-WEARING");
			post.put("costume07_wearing_stat", "UN-WEARING");
			// Save post by SharedPreferences
			SharedPreferences sp = getApplicationContext()
					.getSharedPreferences("costume", MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			for (String key : post.keySet()) {
				editor.putString(key, post.get(key));
			}
			editor.commit();
			costume_stat();
		}
	}
	/**
	 * Closes the costume04 not-enough dialog without writing.
	 */
	class Costume04NotEnoughDismissListener implements
			View.OnClickListener {
		@Override
		public void onClick(View view) {
			dialog.cancel();
		}
	}

	/**
	 * Buy listener for costume04, writing its "UN-LOCK" flag and the remainder after 30000.
	 */
	class Costume04BuyListener implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			dialog.cancel();
			// Put post infomation
			HashMap<String, String> post = new HashMap<String, String>();
			post.put("costume04_lock_stat", "UN-LOCK");
			// Save post by SharedPreferences
			SharedPreferences sp = getApplicationContext()
					.getSharedPreferences("costume", MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			for (String key : post.keySet()) {
				editor.putString(key, post.get(key));
			}
			editor.commit();
			
			// Put post infomation
			HashMap<String, String> post_item = new HashMap<String, String>();
			// For example, a balance of 45000 is stored as "15000".
			post_item.put("point", point);
			// Save post by SharedPreferences
			SharedPreferences sp_item = getApplicationContext()
			.getSharedPreferences("item", MODE_PRIVATE);
			SharedPreferences.Editor editor_item = sp_item.edit();
			for (String key : post_item.keySet()) {
				editor_item.putString(key, post_item.get(key));
			}
			editor_item.commit();
			costume_stat();
		}
		String point;
		Costume04BuyListener(String given){
			point = given;
		}
	}

	/**
	 * Makes costume04 the only costume that passes the wearing test.
	 */
	class Costume04WearListener implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			dialog.cancel();
			// Put post infomation
			HashMap<String, String> post = new HashMap<String, String>();
			post.put("costume01_wearing_stat", "UN-WEARING");
			post.put("costume02_wearing_stat", "UN-WEARING");
			post.put("costume03_wearing_stat", "UN-WEARING");
			post.put("costume04_wearing_stat", "WEARING");
			post.put("costume05_wearing_stat", "UN-WEARING");
			post.put("costume06_wearing_stat", "UN-WEARING");
			post.put("costume07_wearing_stat", "UN-WEARING");
			// Save post by SharedPreferences
			SharedPreferences sp = getApplicationContext()
					.getSharedPreferences("costume", MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			for (String key : post.keySet()) {
				editor.putString(key, post.get(key));
			}
			editor.commit();
			costume_stat();
		}
	}
	/**
	 * Closes the costume05 not-enough dialog without writing.
	 */
	class Costume05NotEnoughDismissListener implements
			View.OnClickListener {
		@Override
		public void onClick(View view) {
			dialog.cancel();
		}
	}

	/**
	 * Buy listener for costume05, writing its "UN-LOCK" flag and the remainder after 50000.
	 */
	class Costume05BuyListener implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			dialog.cancel();
			// Put post infomation
			HashMap<String, String> post = new HashMap<String, String>();
			post.put("costume05_lock_stat", "UN-LOCK");
			// Save post by SharedPreferences
			SharedPreferences sp = getApplicationContext()
					.getSharedPreferences("costume", MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			for (String key : post.keySet()) {
				editor.putString(key, post.get(key));
			}
			editor.commit();
			
			// Put post infomation
			HashMap<String, String> post_item = new HashMap<String, String>();
			// A balance of 60000 is stored as "10000" here.
			post_item.put("point", point);
			// Save post by SharedPreferences
			SharedPreferences sp_item = getApplicationContext()
			.getSharedPreferences("item", MODE_PRIVATE);
			SharedPreferences.Editor editor_item = sp_item.edit();
			for (String key : post_item.keySet()) {
				editor_item.putString(key, post_item.get(key));
			}
			editor_item.commit();
			costume_stat();
		}
		String point;
		Costume05BuyListener(String given){
			point = given;
		}
	}

	/**
	 * Marks costume05 worn and the other six not worn, so the header shows the human costume after
	 * the repaint.
	 */
	class Costume05WearListener implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			dialog.cancel();
			// Put post infomation
			HashMap<String, String> post = new HashMap<String, String>();
			post.put("costume01_wearing_stat", "UN-WEARING");
			post.put("costume02_wearing_stat", "UN-WEARING");
			post.put("costume03_wearing_stat", "UN-WEARING");
			post.put("costume04_wearing_stat", "UN-WEARING");
			post.put("costume05_wearing_stat", "WEARING");
			post.put("costume06_wearing_stat", "UN-WEARING");
			post.put("costume07_wearing_stat", "UN-WEARING");
			// Save post by SharedPreferences
			SharedPreferences sp = getApplicationContext()
					.getSharedPreferences("costume", MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			for (String key : post.keySet()) {
				editor.putString(key, post.get(key));
			}
			editor.commit();
			costume_stat();
		}
	}
	/**
	 * Closes the costume06 not-enough dialog without writing.
	 */
	class Costume06NotEnoughDismissListener implements
			View.OnClickListener {
		@Override
		public void onClick(View view) {
			dialog.cancel();
		}
	}

	/**
	 * Buy listener for costume06, writing its "UN-LOCK" flag and the remainder after 100000.
	 */
	class Costume06BuyListener implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			dialog.cancel();
			// Put post infomation
			HashMap<String, String> post = new HashMap<String, String>();
			post.put("costume06_lock_stat", "UN-LOCK");
			// Save post by SharedPreferences
			SharedPreferences sp = getApplicationContext()
					.getSharedPreferences("costume", MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			for (String key : post.keySet()) {
				editor.putString(key, post.get(key));
			}
			editor.commit();
			
			// Put post infomation
			HashMap<String, String> post_item = new HashMap<String, String>();
			// A balance of 100000 is stored as "0" here.
			post_item.put("point", point);
			// Save post by SharedPreferences
			SharedPreferences sp_item = getApplicationContext()
			.getSharedPreferences("item", MODE_PRIVATE);
			SharedPreferences.Editor editor_item = sp_item.edit();
			for (String key : post_item.keySet()) {
				editor_item.putString(key, post_item.get(key));
			}
			editor_item.commit();
			costume_stat();
		}
		String point;
		Costume06BuyListener(String given){
			point = given;
		}
	}

	/**
	 * Makes costume06 the only "WEARING" entry, so the frog resources fill the header after the
	 * repaint.
	 */
	class Costume06WearListener implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			dialog.cancel();
			// Put post infomation
			HashMap<String, String> post = new HashMap<String, String>();
			post.put("costume01_wearing_stat", "UN-WEARING");
			post.put("costume02_wearing_stat", "UN-WEARING");
			post.put("costume03_wearing_stat", "UN-WEARING");
			post.put("costume04_wearing_stat", "UN-WEARING");
			post.put("costume05_wearing_stat", "UN-WEARING");
			post.put("costume06_wearing_stat", "WEARING");
			post.put("costume07_wearing_stat", "UN-WEARING");
			// Save post by SharedPreferences
			SharedPreferences sp = getApplicationContext()
					.getSharedPreferences("costume", MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			for (String key : post.keySet()) {
				editor.putString(key, post.get(key));
			}
			editor.commit();
			costume_stat();
		}
	}
	/**
	 * Closes the costume07 not-enough dialog without writing.
	 */
	class Costume07NotEnoughDismissListener implements
			View.OnClickListener {
		@Override
		public void onClick(View view) {
			dialog.cancel();
		}
	}

	/**
	 * Buy listener for costume07, writing its "UN-LOCK" flag and the remainder after 150000.
	 */
	class Costume07BuyListener implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			dialog.cancel();
			// Put post infomation
			HashMap<String, String> post = new HashMap<String, String>();
			post.put("costume07_lock_stat", "UN-LOCK");
			// Save post by SharedPreferences
			SharedPreferences sp = getApplicationContext()
					.getSharedPreferences("costume", MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			for (String key : post.keySet()) {
				editor.putString(key, post.get(key));
			}
			editor.commit();
			
			// Put post infomation
			HashMap<String, String> post_item = new HashMap<String, String>();
			// For example, a balance of 200000 is stored as "50000".
			post_item.put("point", point);
			// Save post by SharedPreferences
			SharedPreferences sp_item = getApplicationContext()
			.getSharedPreferences("item", MODE_PRIVATE);
			SharedPreferences.Editor editor_item = sp_item.edit();
			for (String key : post_item.keySet()) {
				editor_item.putString(key, post_item.get(key));
			}
			editor_item.commit();
			costume_stat();
		}
		String point;
		Costume07BuyListener(String given){
			point = given;
		}
	}

	/**
	 * Marks costume07 worn and the other six not worn, then repaints.
	 */
	class Costume07WearListener implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			dialog.cancel();
			// Put post infomation
			HashMap<String, String> post = new HashMap<String, String>();
			post.put("costume01_wearing_stat", "UN-WEARING");
			post.put("costume02_wearing_stat", "UN-WEARING");
			post.put("costume03_wearing_stat", "UN-WEARING");
			post.put("costume04_wearing_stat", "UN-WEARING");
			post.put("costume05_wearing_stat", "UN-WEARING");
			post.put("costume06_wearing_stat", "UN-WEARING");
			post.put("costume07_wearing_stat", "WEARING");
			// Save post by SharedPreferences
			SharedPreferences sp = getApplicationContext()
					.getSharedPreferences("costume", MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			for (String key : post.keySet()) {
				editor.putString(key, post.get(key));
			}
			editor.commit();
			// The repaint reads the flags just committed, so costume07's label shows wearing and
			// the header shows the purple costume.
			costume_stat();
		}
	}
}
