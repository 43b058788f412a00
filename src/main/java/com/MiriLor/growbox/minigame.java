/*
 * Menu screen that launches three mini games, each guarded by a costume lock and a one-life cost.
 * Each public handler follows the same steps. It reads "life" from the item preferences and checks
 * one costume lock flag. Then it shows a costume-not-bought dialog, or starts the game and stores
 * the decremented life, or shows a not-enough dialog. Every dialog goes through the shared dialog
 * field, and each listener class only cancels it. onCreate must run first, because the handlers
 * read the preference fields it assigns.
 */
package com.MiriLor.growbox;

import adrt.ADRTLogCatReader;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public class minigame extends Activity {
	
	TextView positive;
	Dialog dialog;
	
	SharedPreferences pref_item;
    SharedPreferences.Editor editor_item;

    SharedPreferences pref_user;
    SharedPreferences.Editor editor_user;

    SharedPreferences pref_costume;
    SharedPreferences.Editor editor_costume;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
		ADRTLogCatReader.onContext(this, "com.aide.ui");
		super.onCreate(savedInstanceState);
		
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		this.setContentView(R.layout.minigame);
		
		// item
        pref_item = this.getApplicationContext().getSharedPreferences("item", MODE_PRIVATE);
        editor_item = pref_item.edit();

		// user
        pref_user = this.getApplicationContext().getSharedPreferences("user", MODE_PRIVATE);
        editor_user = pref_user.edit();

		// costume
        pref_costume = this.getApplicationContext().getSharedPreferences("costume", MODE_PRIVATE);
        editor_costume = pref_costume.edit();
		
	}
	
	/**
	 * Starts changegame when costume01 is not locked and at least one life remains. With life "1",
	 * deduct is 0, so the game starts and "0" is stored. With life "0", deduct is -1, so the
	 * not-enough dialog appears. The lock is checked first, so a locked game never spends a life.
	 */
	public void changegame(View changegame) {
		// The "life" key must hold an integer string. A missing key gives "", and parseInt throws
		// on it.
		int available = Integer.parseInt(pref_item.getString("life", ""));
		int deduct = available - 1;
		String life = String.valueOf(deduct);
		
		// Any value other than "LOCK", including the default "0" for a missing key, counts as
		// unlocked.
		if(pref_costume.getString("costume01_lock_stat", "0").equals("LOCK")) {
			dialog = new Dialog(this, R.style.Theme_Dialog);

			WindowManager.LayoutParams wlmp = this.dialog.getWindow().getAttributes();
			wlmp.windowAnimations = R.style.dialoganimation;
			
			View dialog_layout = getLayoutInflater().inflate(R.layout.dialog_costume_notbuy, null);
			
			dialog.setContentView(dialog_layout);
			
			positive = (TextView)dialog_layout.findViewById(R.id.positive);
			positive.setOnClickListener(new ChangegameLockListener());

			dialog.show();
		}
		else {
			if(deduct >= 0) {
				// startActivity only queues the launch, so the commit below still runs in this
				// call. The stored life drops by exactly one per launch.
				Intent intent = new Intent(this, changegame.class);
				startActivity(intent);
				
				Map<String, String> itemMap = new HashMap<String, String>();
				itemMap.put("life", life);
				SharedPreferences preferences = getApplicationContext().getSharedPreferences("item", MODE_PRIVATE);
				SharedPreferences.Editor editor = preferences.edit();
				for (String key : itemMap.keySet()) {
					editor.putString(key, itemMap.get(key));
				}
				// commit writes synchronously, so the reduced life is on disk before this handler
				// returns.
				editor.commit();
			}
			else {
				dialog = new Dialog(this, R.style.Theme_Dialog);

				WindowManager.LayoutParams wlmp = this.dialog.getWindow().getAttributes();
				wlmp.windowAnimations = R.style.dialoganimation;
				
				View dialog_layout = getLayoutInflater().inflate(R.layout.dialog_item_notenough, null);
				
				dialog.setContentView(dialog_layout);
				
				positive = (TextView)dialog_layout.findViewById(R.id.positive);
				positive.setOnClickListener(new ChangegameNotEnoughListener());

				dialog.show();
			}
        }
	}
	
	/**
	 * This listener and the ones below differ only in which handler installs them. Each one
	 * cancels whatever dialog the shared field holds at the moment of the press.
	 */
	class ChangegameLockListener implements View.OnClickListener {
		@Override
		public void onClick(View v) { 
			dialog.cancel();
		}
	}
	
	class ChangegameNotEnoughListener implements View.OnClickListener {
		@Override
		public void onClick(View v) { 
			dialog.cancel();
		}
	}
	
	/**
	 * Follows the same steps as changegame, but gates on costume04 and launches the egg-picking
	 * activity. That activity adds points and exp but never changes "life".
	 */
	public void eggpickgame(View eggpickgame) {
		int available = Integer.parseInt(pref_item.getString("life", ""));
		int deduct = available - 1;
		String life = String.valueOf(deduct);
		
		if(pref_costume.getString("costume04_lock_stat", "0").equals("LOCK")) {
			dialog = new Dialog(this, R.style.Theme_Dialog);

			WindowManager.LayoutParams wlmp = this.dialog.getWindow().getAttributes();
			wlmp.windowAnimations = R.style.dialoganimation;
			
			View dialog_layout = getLayoutInflater().inflate(R.layout.dialog_costume_notbuy, null);
			
			dialog.setContentView(dialog_layout);
			
			positive = (TextView)dialog_layout.findViewById(R.id.positive);
			positive.setOnClickListener(new EggpickgameLockListener());

			dialog.show();
		}
		else {
			if(deduct >= 0) {
				Intent intent = new Intent(this, eggpickgame.class);
				startActivity(intent);
				
				Map<String, String> itemMap = new HashMap<String, String>();
				itemMap.put("life", life);
				SharedPreferences preferences = getApplicationContext().getSharedPreferences("item", MODE_PRIVATE);
				SharedPreferences.Editor editor = preferences.edit();
				for (String key : itemMap.keySet()) {
					editor.putString(key, itemMap.get(key));
				}
				editor.commit();
			}
			else {
				dialog = new Dialog(this, R.style.Theme_Dialog);

				WindowManager.LayoutParams wlmp = this.dialog.getWindow().getAttributes();
				wlmp.windowAnimations = R.style.dialoganimation;
				
				View dialog_layout = getLayoutInflater().inflate(R.layout.dialog_item_notenough, null);
				
				dialog.setContentView(dialog_layout);
				
				positive = (TextView)dialog_layout.findViewById(R.id.positive);
				positive.setOnClickListener(new EggpickgameNotEnoughListener());

				dialog.show();
			}
        }
	}
	
	class EggpickgameLockListener implements View.OnClickListener {
		@Override
		public void onClick(View v) { 
			dialog.cancel();
		}
	}
	
	class EggpickgameNotEnoughListener implements View.OnClickListener {
		@Override
		public void onClick(View v) { 
			dialog.cancel();
		}
	}
	
	/**
	 * Follows the same steps again, gated on costume06 and launching randomgame.
	 */
	public void randomgame(View randomgame) {
		int available = Integer.parseInt(pref_item.getString("life", ""));
		int deduct = available - 1;
		String life = String.valueOf(deduct);
		
		if(pref_costume.getString("costume06_lock_stat", "0").equals("LOCK")) {
			dialog = new Dialog(this, R.style.Theme_Dialog);

			WindowManager.LayoutParams wlmp = this.dialog.getWindow().getAttributes();
			wlmp.windowAnimations = R.style.dialoganimation;
			
			View dialog_layout = getLayoutInflater().inflate(R.layout.dialog_costume_notbuy, null);
			
			dialog.setContentView(dialog_layout);
			
			positive = (TextView)dialog_layout.findViewById(R.id.positive);
			positive.setOnClickListener(new RandomgameLockListener());

			dialog.show();
		}
		else {
			if(deduct >= 0) {
				Intent intent = new Intent(this, randomgame.class);
				startActivity(intent);
				
				Map<String, String> itemMap = new HashMap<String, String>();
				itemMap.put("life", life);
				SharedPreferences preferences = getApplicationContext().getSharedPreferences("item", MODE_PRIVATE);
				SharedPreferences.Editor editor = preferences.edit();
				for (String key : itemMap.keySet()) {
					editor.putString(key, itemMap.get(key));
				}
				editor.commit();
			}
			else {
				dialog = new Dialog(this, R.style.Theme_Dialog);

				WindowManager.LayoutParams wlmp = this.dialog.getWindow().getAttributes();
				wlmp.windowAnimations = R.style.dialoganimation;
				
				View dialog_layout = getLayoutInflater().inflate(R.layout.dialog_item_notenough, null);
				
				dialog.setContentView(dialog_layout);
				
				positive = (TextView)dialog_layout.findViewById(R.id.positive);
				positive.setOnClickListener(new RandomgameNotEnoughListener());

				dialog.show();
			}
        }
	}
	
	class RandomgameLockListener implements View.OnClickListener {
		@Override
		public void onClick(View v) { 
			dialog.cancel();
		}
	}
	
	class RandomgameNotEnoughListener implements View.OnClickListener {
		@Override
		public void onClick(View v) { 
			dialog.cancel();
		}
	}

}
