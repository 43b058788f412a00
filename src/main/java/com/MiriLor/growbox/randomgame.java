/*
 * Runs a timed tap game. A handler ticks every second, counts a clock down from 60, and shows one
 * of four frog images as the current target. Each of four frog buttons adds or takes 100 from the
 * on-screen score, depending on whether it matches that target. Matching taps in a row raise
 * combo, and combo() adds random bonuses to score_i on runs of 3, 4 and 5. When the clock reaches
 * zero, the handler disables the buttons and gameover() turns score_i into earned points, shows
 * them in a non-cancellable dialog, and hands the new point total to GameOverClickListener. Its
 * click closes the screen and commits the new points, plus exp and activity gains scaled by the
 * same score_i bands, to the "item" and "user" preference files.
 */
package com.MiriLor.growbox;

import adrt.ADRTLogCatReader;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * Game state lives in fields shared by the countdown handler, the frog click methods and the
 * game-over code, and all of them run on the main thread.
 */
public class randomgame extends Activity {
	
	/**
	 * Holds the points shown during play; gameover() repoints it to the dialog's score view, so
	 * later reads see the text of score_i instead.
	 */
	TextView score;
	TextView activity;
	TextView point;
	TextView positive;
	TextView negative;
	TextView time;
	TextView bonus_stat;
	
	ImageView frog01;
	ImageView frog02;
	ImageView frog03;
	ImageView frog04;
	ImageView frog_random;
	ImageView bonus_icon;
	
	Dialog dialog;
	
	/**
	 * Preference files opened in onCreate: "item" holds the point balance, "user" holds exp and
	 * activity, and "costume" holds the wearing state, all stored as strings.
	 */
	SharedPreferences pref_item;
	SharedPreferences.Editor editor_item;
	
	SharedPreferences pref_user;
	SharedPreferences.Editor editor_user;
	
	SharedPreferences pref_costume;
	SharedPreferences.Editor editor_costume;
	
	SharedPreferences pref_setting;
	SharedPreferences.Editor editor_setting;
	
	Handler handler;
	
	/**
	 * Seconds left; the first tick runs at once from onCreate and makes it 59, so the game ends
	 * after about 59 more seconds.
	 */
	int time_i = 60;
	/**
	 * Total used by gameover() and the reward bands; only combo() adds to it and the handler may
	 * reset it to zero, while frog taps change just the score text.
	 */
	int score_i;
	/**
	 * Count of correct taps in a row; a wrong tap resets it to 0.
	 */
	int combo;
	/**
	 * Target frog from 1 to 4, picked again on every tick; each frog method compares its own
	 * number against it.
	 */
	int random;
	/**
	 * Extra points, set to 1000 in gameover() while costume05 is worn.
	 */
	int bonus = 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		ADRTLogCatReader.onContext(this, "com.aide.ui");
		super.onCreate(savedInstanceState);
		
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Window features must be requested before setContentView, which is why this call comes
		// before the layout is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.randomgame);
		
		pref_item = getApplicationContext().getSharedPreferences("item", MODE_PRIVATE);
		editor_item = pref_item.edit();
		
		pref_user = getApplicationContext().getSharedPreferences("user", MODE_PRIVATE);
		editor_user = pref_user.edit();
		
		pref_costume = getApplicationContext().getSharedPreferences("costume", MODE_PRIVATE);
		editor_costume = pref_costume.edit();
		
		pref_setting = getApplicationContext().getSharedPreferences("setting", MODE_PRIVATE);
		editor_setting = pref_setting.edit();
		
		score = (TextView) findViewById(R.id.score);
		time = (TextView) findViewById(R.id.time);
		
		frog01 = (ImageView) findViewById(R.id.frog01);
		frog02 = (ImageView) findViewById(R.id.frog02);
		frog03 = (ImageView) findViewById(R.id.frog03);
		frog04 = (ImageView) findViewById(R.id.frog04);
		frog_random = (ImageView) findViewById(R.id.frog_random);
		
		// The first message is handled right away, so the clock and target frog appear at once;
		// each tick then schedules the next one.
		handler = new CountdownHandler();
		handler.sendEmptyMessage(0);
		
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// The countdown reposts itself, so its pending tick is dropped with the screen.
		handler.removeMessages(0);
	}
	
	// Ticks once per second: counts down the time and picks the next target frog
	class CountdownHandler extends Handler{
		
		@Override
		public void handleMessage(Message msg)
		{
			// Scheduling the next tick first keeps the loop going; the zero check below removes
			// exactly that pending message to stop it.
			handler.sendEmptyMessageDelayed(0, 1000);
			time_i--;
			time.setText(String.valueOf(time_i));
			
			// At zero the buttons are disabled, so no tap can change the score behind the dialog.
			if (time_i == 0) {
				handler.removeMessages(0);
				frog01.setEnabled(false);
				frog02.setEnabled(false);
				frog03.setEnabled(false);
				frog04.setEnabled(false);
				gameover();
			}
			
			// A minus sign in the shown score text sets score_i back to zero.
			if (score.getText().toString().contains("-")) {
				score_i = 0;
			}
			
			// Math.random() is in [0, 1), so times 4 truncates to 0..3 and the target is 1..4; for
			// example 0.8 gives 1 + 3 = 4.
			random = 1+(int)(Math.random()*4);
			if (random == 0) {
				random = 2;
			}
			
			// Shows the frog the player must tap next.
			if (random == 1) {
				frog_random.setImageResource(R.drawable.character_emotion_frog01);
			}
			if (random == 2) {
				frog_random.setImageResource(R.drawable.character_emotion_frog02);
			}
			if (random == 3) {
				frog_random.setImageResource(R.drawable.character_emotion_frog03);
			}
			if (random == 4) {
				frog_random.setImageResource(R.drawable.character_emotion_frog04);
			}
		}
	}
	
	/**
	 * Tap on frog one: when the shown score is at least 100, a match with random adds 100 and
	 * extends the combo, and a miss takes 100 and resets it; below 100 the tap does nothing. For
	 * example, 300 becomes 400 on a match and 200 on a miss. The score text must parse as an
	 * integer, or parseInt throws.
	 */
	public void frog01(View v) {
		int score_plus = Integer.parseInt(score.getText().toString()) + 100;
		if (Integer.parseInt(score.getText().toString()) - 100 >= 0) {
			if (random == 1) {
				score.setText(String.valueOf(score_plus));
				combo++;
				combo();
			} else {
				score.setText(String.valueOf(Integer.parseInt(score.getText().toString()) - 100));
				combo = 0;
			}
		}
	}
	
	/**
	 * Same as frog01, but the match is target 2.
	 */
	public void frog02(View v) {
		int score_plus = Integer.parseInt(score.getText().toString()) + 100;
		if (Integer.parseInt(score.getText().toString()) - 100 >= 0) {
			if (random == 2) {
				score.setText(String.valueOf(score_plus));
				combo++;
				combo();
			} else {
				score.setText(String.valueOf(Integer.parseInt(score.getText().toString()) - 100));
				combo = 0;
			}
		}
	}
	
	/**
	 * Same as frog01, but the match is target 3.
	 */
	public void frog03(View v) {
		int score_plus = Integer.parseInt(score.getText().toString()) + 100;
		if (Integer.parseInt(score.getText().toString()) - 100 >= 0) {
			if (random == 3) {
				score.setText(String.valueOf(score_plus));
				combo++;
				combo();
			} else {
				score.setText(String.valueOf(Integer.parseInt(score.getText().toString()) - 100));
				combo = 0;
			}
		}
	}
	
	/**
	 * Same as frog01, but the match is target 4.
	 */
	public void frog04(View v) {
		int score_plus = Integer.parseInt(score.getText().toString()) + 100;
		if (Integer.parseInt(score.getText().toString()) - 100 >= 0) {
			if (random == 4) {
				score.setText(String.valueOf(score_plus));
				combo++;
				combo();
			} else {
				score.setText(String.valueOf(Integer.parseInt(score.getText().toString()) - 100));
				combo = 0;
			}
		}
	}
	
	public void gameover() {
		
		// The costume bonus is fixed before the points are worked out, so it adds a flat 1000
		// regardless of score.
		if (pref_costume.getString("costume05_wearing_stat", "0").equals("WEARING")) {
			bonus = 1000;
		}
		
		// The stored "point" value must already be an integer string, or parseInt throws here.
		int dialog_point = Integer.parseInt(pref_item.getString("point",""));
		// Integer division gives two points per full 95 of score_i: 1000 / 95 = 10, times 2 = 20,
		// or 1020 with the costume bonus; below 95 the score part is 0.
		int point_i = (score_i/95)*2 + bonus;
		String dialog_point_st = String.valueOf(dialog_point+point_i);
		
		dialog = new Dialog(randomgame.this, R.style.Theme_Dialog);
		dialog.getWindow().getAttributes().windowAnimations = R.style.dialoganimation;
		LayoutInflater inflate = getLayoutInflater();
		View dialog_layout = inflate.inflate(R.layout.dialog_gameover, null);
		dialog.setContentView(dialog_layout);
		// Without cancel, the positive view is the only way to close the dialog and move on.
		dialog.setCancelable(false);
		
		// From here on, score refers to the dialog's view, not the game screen's.
		score = (TextView) dialog_layout.findViewById(R.id.score);
		activity = (TextView) dialog_layout.findViewById(R.id.activity);
		point = (TextView) dialog_layout.findViewById(R.id.point);
		bonus_icon = (ImageView) dialog_layout.findViewById(R.id.bonus_icon);
		bonus_stat = (TextView) dialog_layout.findViewById(R.id.bonus_stat);
		
		score.setText(String.valueOf(score_i));
		
		if (pref_costume.getString("costume05_wearing_stat", "0").equals("WEARING")) {
			bonus_icon.setImageResource(R.drawable.character_emotion_human02);
			bonus_stat.setText(getResources().getString(R.string.human_abilities));
			point.setText(String.valueOf(point_i));
		} else {
			point.setText(String.valueOf(point_i));
		}
		
		// Label for the activity gain, using the same bands as the click listener: 0 to 5000 shows
		// 2, 5001 to 10000 shows 5, and anything else, including above 10000, shows 10.
		if (score_i >= 0 && score_i <= 5000) {
			activity.setText("2");
		} else if (score_i >= 5001 && score_i <= 10000) {
			activity.setText("5");
		} else {
			activity.setText("10");
		}
		
		positive = (TextView) dialog_layout.findViewById(R.id.positive);
		
		// The listener gets the total worked out above, so the value stored is the old balance
		// plus point_i as it stood when the dialog opened.
		positive.setOnClickListener(new GameOverClickListener(dialog_point_st));
		
		dialog.show();
		
	}
	
	/**
	 * Saves the game's rewards when the dialog's positive view is clicked, then closes the screen.
	 */
	class GameOverClickListener implements View.OnClickListener {
		
		private final String pointStr;
		
		GameOverClickListener(String pointStr) {
			
			this.pointStr = pointStr;
		}
		
		@Override
		public void onClick(View v) {
			
			// finish() only asks the activity to close, so the writes below still run in this
			// call.
			dialog.cancel();
			finish();
			
			Map<String, String> item_preferences = new HashMap<String, String>();
			item_preferences.put("point", pointStr);
			// Obtain handles
			SharedPreferences sharedPreferences;
			
			sharedPreferences = getApplicationContext().getSharedPreferences("item", Context.MODE_PRIVATE);
			
			SharedPreferences.Editor editor = sharedPreferences.edit();
			
			for (String key: item_preferences.keySet()) {
				editor.putString(key, item_preferences.get(key));
			}
			
			// commit() writes synchronously, so the new point total is stored before the exp and
			// activity updates begin.
			editor.commit();
			
			// Same score_i bands as the dialog label: 0 to 5000 grants 1 to 50 exp and 2 activity,
			// 5001 to 10000 grants 1 to 100 exp and 5 activity, and anything else grants 1 to 200
			// exp and 10 activity.
			if (score_i >= 0 && score_i <= 5000) {
				int exp, activity;
				// The "exp" value must already hold an integer string, or parseInt throws.
				exp = Integer.parseInt(pref_user.getString("exp", ""));
				
				// Math.random() times 50 truncates to 0..49, so the gain is 1 to 50.
				exp += 1 + (int)(Math.random() * 50);
				
				String exp_st = String.valueOf(exp);
				
				Map<String, String> user_preferences_exp = new HashMap<String, String>();
				user_preferences_exp.put("exp", exp_st);
				// Obtain handles
				SharedPreferences sharedPreferences_exp;
				
				sharedPreferences_exp = getApplicationContext().getSharedPreferences("user", Context.MODE_PRIVATE);
				
				SharedPreferences.Editor editor_exp = sharedPreferences_exp.edit();
				
				for (String key: user_preferences_exp.keySet()) {
					editor_exp.putString(key, user_preferences_exp.get(key));
				}
				
				editor_exp.commit();
				
				// A missing "activity" key counts as 0.
				activity = Integer.parseInt(pref_user.getString("activity", "0"));
				activity += 2;
				
				// Activity is capped at 100: for example, 99 + 2 = 101 is stored as 100, while 98
				// + 2 = 100 is stored as is.
				if (activity > 100) {
					
					pref_user = getApplicationContext().getSharedPreferences("user", MODE_PRIVATE);
					editor_user = pref_user.edit();
					
					String activity_full = String.valueOf(100);
					
					Map<String, String> user_preferences_hp = new HashMap<String, String>();
					user_preferences_hp.put("activity", activity_full);
					// Obtain handles
					SharedPreferences sharedPreferences_activity_full;
					
					sharedPreferences_activity_full = getApplicationContext().getSharedPreferences("user", Context.MODE_PRIVATE);
					
					SharedPreferences.Editor editor_hp_full = sharedPreferences_activity_full.edit();
					
					for (String key: user_preferences_hp.keySet()) {
						editor_hp_full.putString(key, user_preferences_hp.get(key));
					}
					
					editor_hp_full.commit();
				} else {
					
					pref_user = getApplicationContext().getSharedPreferences("user", MODE_PRIVATE);
					editor_user = pref_user.edit();
					
					String activity_st = String.valueOf(activity);
					
					Map<String, String> user_preferences_hp = new HashMap<String, String>();
					user_preferences_hp.put("activity", activity_st);
					// Obtain handles
					SharedPreferences sharedPreferences_hp;
					
					sharedPreferences_hp = getApplicationContext().getSharedPreferences("user", Context.MODE_PRIVATE);
					
					SharedPreferences.Editor editor_hp = sharedPreferences_hp.edit();
					
					for (String key: user_preferences_hp.keySet()) {
						editor_hp.putString(key, user_preferences_hp.get(key));
					}
					
					editor_hp.commit();
				}
				
			} else if (score_i >= 5001 && score_i <= 10000) {
				// Middle band, with the same steps as the band above but larger gains.
				int exp, activity;
				exp = Integer.parseInt(pref_user.getString("exp", ""));
				
				// Gain of 1 to 100 exp.
				exp += 1 + (int)(Math.random() * 100);
				
				String exp_st = String.valueOf(exp);
				
				Map<String, String> user_preferences_exp = new HashMap<String, String>();
				user_preferences_exp.put("exp", exp_st);
				// Obtain handles
				SharedPreferences sharedPreferences_exp;
				
				sharedPreferences_exp = getApplicationContext().getSharedPreferences("user", Context.MODE_PRIVATE);
				
				SharedPreferences.Editor editor_exp = sharedPreferences_exp.edit();
				
				for (String key: user_preferences_exp.keySet()) {
					editor_exp.putString(key, user_preferences_exp.get(key));
				}
				
				editor_exp.commit();
				
				activity = Integer.parseInt(pref_user.getString("activity", "0"));
				activity += 5;
				
				// Cap at 100 again: for example, 97 + 5 = 102 is stored as 100.
				if (activity > 100) {
					
					pref_user = getApplicationContext().getSharedPreferences("user", MODE_PRIVATE);
					editor_user = pref_user.edit();
					
					String activity_full = String.valueOf(100);
					
					Map<String, String> user_preferences_hp = new HashMap<String, String>();
					user_preferences_hp.put("activity", activity_full);
					// Obtain handles
					SharedPreferences sharedPreferences_activity_full;
					
					sharedPreferences_activity_full = getApplicationContext().getSharedPreferences("user", Context.MODE_PRIVATE);
					
					SharedPreferences.Editor editor_hp_full = sharedPreferences_activity_full.edit();
					
					for (String key: user_preferences_hp.keySet()) {
						editor_hp_full.putString(key, user_preferences_hp.get(key));
					}
					
					editor_hp_full.commit();
				} else {
					
					pref_user = getApplicationContext().getSharedPreferences("user", MODE_PRIVATE);
					editor_user = pref_user.edit();
					
					String activity_st = String.valueOf(activity);
					
					Map<String, String> user_preferences_hp = new HashMap<String, String>();
					user_preferences_hp.put("activity", activity_st);
					// Obtain handles
					SharedPreferences sharedPreferences_hp;
					
					sharedPreferences_hp = getApplicationContext().getSharedPreferences("user", Context.MODE_PRIVATE);
					
					SharedPreferences.Editor editor_hp = sharedPreferences_hp.edit();
					
					for (String key: user_preferences_hp.keySet()) {
						editor_hp.putString(key, user_preferences_hp.get(key));
					}
					
					editor_hp.commit();
				}
				
			} else {
				// Band for any score_i outside 0 to 10000.
				int exp, activity;
				exp = Integer.parseInt(pref_user.getString("exp", ""));
				
				// Gain of 1 to 200 exp.
				exp += 1 + (int)(Math.random() * 200);
				
				String exp_st = String.valueOf(exp);
				
				Map<String, String> user_preferences_exp = new HashMap<String, String>();
				user_preferences_exp.put("exp", exp_st);
				// Obtain handles
				SharedPreferences sharedPreferences_exp;
				
				sharedPreferences_exp = getApplicationContext().getSharedPreferences("user", Context.MODE_PRIVATE);
				
				SharedPreferences.Editor editor_exp = sharedPreferences_exp.edit();
				
				for (String key: user_preferences_exp.keySet()) {
					editor_exp.putString(key, user_preferences_exp.get(key));
				}
				
				editor_exp.commit();
				
				activity = Integer.parseInt(pref_user.getString("activity", "0"));
				activity += 10;
				
				// Cap at 100 again: for example, 95 + 10 = 105 is stored as 100.
				if (activity > 100) {
					
					pref_user = getApplicationContext().getSharedPreferences("user", MODE_PRIVATE);
					editor_user = pref_user.edit();
					
					String activity_full = String.valueOf(100);
					
					Map<String, String> user_preferences_hp = new HashMap<String, String>();
					user_preferences_hp.put("activity", activity_full);
					// Obtain handles
					SharedPreferences sharedPreferences_activity_full;
					
					sharedPreferences_activity_full = getApplicationContext().getSharedPreferences("user", Context.MODE_PRIVATE);
					
					SharedPreferences.Editor editor_hp_full = sharedPreferences_activity_full.edit();
					
					for (String key: user_preferences_hp.keySet()) {
						editor_hp_full.putString(key, user_preferences_hp.get(key));
					}
					
					editor_hp_full.commit();
				} else {
					
					pref_user = getApplicationContext().getSharedPreferences("user", MODE_PRIVATE);
					editor_user = pref_user.edit();
					
					String activity_st = String.valueOf(activity);
					
					Map<String, String> user_preferences_hp = new HashMap<String, String>();
					user_preferences_hp.put("activity", activity_st);
					// Obtain handles
					SharedPreferences sharedPreferences_hp;
					
					sharedPreferences_hp = getApplicationContext().getSharedPreferences("user", Context.MODE_PRIVATE);
					
					SharedPreferences.Editor editor_hp = sharedPreferences_hp.edit();
					
					for (String key: user_preferences_hp.keySet()) {
						editor_hp.putString(key, user_preferences_hp.get(key));
					}
					
					editor_hp.commit();
				}
				
			}
			
		}
	}
	
	@Override
	public void onBackPressed()
	{
		// Back is disabled while the game is running
	}
	
	
	
	/**
	 * Adds a random bonus to score_i on the 3rd, 4th and 5th correct tap in a row, of up to 300,
	 * 400 and 500 points; longer runs add nothing more. For example, at combo 4 with Math.random()
	 * at 0.25, 1 + 100 = 101 is added.
	 */
	public void combo() {
		
		if (combo == 3) {
			int score_combo = 1+(int)(Math.random()*300);
			score_i += score_combo;
		}
		if (combo == 4) {
			int score_combo = 1+(int)(Math.random()*400);
			score_i += score_combo;
		}
		if (combo == 5) {
			int score_combo = 1+(int)(Math.random()*500);
			score_i += score_combo;
		}
	}
	
}
