/*
 * Backs a settings screen that toggles sound and vibration and can wipe saved game data back to
 * starting values. The two toggles are stored as "PLAY" or "UN-PLAY" strings in the "setting"
 * preferences file. onStart reads them to set the on/off labels, and each tap flips the stored
 * value and its label together. The reset button opens a confirmation dialog whose positive button
 * rewrites the "item", "user", "costume" and "setting" files. onCreate must run first because it
 * binds pref_setting and the two label views that the other methods use.
 */
package com.MiriLor.growbox;

import adrt.ADRTLogCatReader;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public class setting extends Activity
{
	Dialog dialog;
	/**
	 * Starting values written by the resets, kept as strings because every preference here is
	 * stored with putString; for example, life starts at "5" and satiety at "100".
	 */
	String start_point="0"
	,start_rice="0"
	,start_cake="0"
	,start_life="5"
	,start_level="1"
	,start_exp="0"
	,start_satiety="100"
	,start_activity="100"
	,start_intimacy="100";
	
	/**
	 * Read handle on the same "setting" file that the toggles and reset_settingdata write through
	 * their own editors; onStart and the toggles read their current state here.
	 */
	SharedPreferences pref_setting;
	SharedPreferences.Editor editor_setting;
	/**
	 * positive is only assigned when the reset dialog is built.
	 */
	TextView sound, vibrate, positive;
	@Override
	public void onCreate(Bundle savedInstanceState)
	{ADRTLogCatReader.onContext(this,"com.aide.ui");
		super.onCreate(savedInstanceState);
		// The fullscreen flag and the no-title request both come before setContentView, since
		// Android refuses window feature requests once content has been added.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  WindowManager.LayoutParams.FLAG_FULLSCREEN); 
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.setting);
		pref_setting = getApplicationContext().getSharedPreferences("setting",MODE_PRIVATE);
		editor_setting = pref_setting.edit();
		sound = (TextView)findViewById(R.id.sound);
		vibrate = (TextView)findViewById(R.id.vibrate);
	}
	
	/**
	 * Overwrites only the four listed keys in "item"; other keys in that file are left in place
	 * because the editor is never cleared, and commit writes synchronously.
	 */
	public void reset_item()
	{
		Map<String,String> save = new HashMap<String,String>();
		save.put("point",start_point);
		save.put("rice",start_rice);
		save.put("cake",start_cake);
		save.put("life",start_life);
		SharedPreferences pref = getApplicationContext().getSharedPreferences("item", MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		for(String key:save.keySet())
		{
			editor.putString(key,save.get(key));
		}
		editor.commit();
	}
	
	/**
	 * Same pattern for the "user" file: level 1, exp 0, and satiety, activity and intimacy at 100.
	 */
	public void reset_user_data()
	{
		Map<String,String> save = new HashMap<String,String>();
		save.put("level",start_level);
		save.put("exp",start_exp);
		save.put("satiety",start_satiety);
		save.put("activity",start_activity);
		save.put("intimacy",start_intimacy);
		SharedPreferences pref = getApplicationContext().getSharedPreferences("user", MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		for(String key:save.keySet())
		{
			editor.putString(key,save.get(key));
		}
		editor.commit();
	}
	
	/**
	 * Costume 01 is left unlocked and worn, while costumes 02 to 07 are locked and not worn.
	 */
	public void reset_costume()
	{
		Map<String,String> save = new HashMap<String,String>();
		save.put("costume01_lock_stat","UN-LOCK");
		save.put("costume01_wearing_stat","WEARING");
		save.put("costume02_lock_stat","LOCK");
		save.put("costume02_wearing_stat","UN-WEARING");
		save.put("costume03_lock_stat","LOCK");
		save.put("costume03_wearing_stat","UN-WEARING");
		save.put("costume04_lock_stat","LOCK");
		save.put("costume04_wearing_stat","UN-WEARING");
		save.put("costume05_lock_stat","LOCK");
		save.put("costume05_wearing_stat","UN-WEARING");
		save.put("costume06_lock_stat","LOCK");
		save.put("costume06_wearing_stat","UN-WEARING");
		save.put("costume07_lock_stat","LOCK");
		save.put("costume07_wearing_stat","UN-WEARING");
		SharedPreferences pref = getApplicationContext().getSharedPreferences("costume", MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		for(String key:save.keySet())
		{
			editor.putString(key,save.get(key));
		}
		editor.commit();
	}
	
	/**
	 * Puts both toggles back to "PLAY", which matches the on labels the confirm listener shows
	 * afterwards.
	 */
	public void reset_settingdata()
	{
		Map<String,String> save = new HashMap<String,String>();
		save.put("sound","PLAY");
		save.put("vibrate","PLAY");
		SharedPreferences pref = getApplicationContext().getSharedPreferences("setting", MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		for(String key:save.keySet())
		{
			editor.putString(key,save.get(key));
		}
		editor.commit();
	}
	
	public void reset(View v)
	{
		// Kept in a field so ResetConfirmListener can cancel it.
		dialog  = new Dialog(this, R.style.Theme_Dialog);
		dialog.getWindow().getAttributes().windowAnimations = R.style.dialoganimation;
		LayoutInflater linflater = getLayoutInflater();
		View dialog_layout = linflater.inflate(R.layout.dialog_reset,null);
		dialog.setContentView(dialog_layout);
		// Each call builds a fresh dialog, inflates a new layout and attaches a new listener to
		// its positive view.
		positive = (TextView) dialog_layout.findViewById(R.id.positive);
		positive.setOnClickListener(new ResetConfirmListener());
		
		dialog.show();
	}
	
	public void sound(View v)
	{
		// A missing "sound" key reads as "UN-PLAY", as the off label shows, so the first tap on a
		// fresh install stores "PLAY" and shows on.
		if(pref_setting.getString("sound","UN-PLAY").equals("UN-PLAY"))
		{
			Map<String,String> soundsetting = new HashMap<String,String>();
			soundsetting.put("sound","PLAY");
			SharedPreferences pref = getApplicationContext().getSharedPreferences("setting", MODE_PRIVATE);
			SharedPreferences.Editor editor = pref.edit();
			for(String key:soundsetting.keySet())
			{
				editor.putString(key,soundsetting.get(key));
			}
			editor.commit();
			sound.setText(getResources().getString(R.string.on));
		}
		else
		{
			Map<String,String> soundsetting = new HashMap<String,String>();
			soundsetting.put("sound","UN-PLAY");
			SharedPreferences pref = getApplicationContext().getSharedPreferences("setting", MODE_PRIVATE);
			SharedPreferences.Editor editor = pref.edit();
			for(String key:soundsetting.keySet())
			{
				editor.putString(key,soundsetting.get(key));
			}
			editor.commit();
			sound.setText(getResources().getString(R.string.off));
		}
	}
	
	public void vibrate(View v)
	{
		// Same rule as sound: a missing "vibrate" key counts as off, so the first tap stores
		// "PLAY" and shows on.
		if(pref_setting.getString("vibrate","UN-PLAY").equals("UN-PLAY"))
		{
			Map<String,String> vibratesetting = new HashMap<String,String>();
			vibratesetting.put("vibrate","PLAY");
			SharedPreferences pref = getApplicationContext().getSharedPreferences("setting", MODE_PRIVATE);
			SharedPreferences.Editor editor = pref.edit();
			for(String key:vibratesetting.keySet())
			{
				editor.putString(key,vibratesetting.get(key));
			}
			editor.commit();
			vibrate.setText(getResources().getString(R.string.on));
		}
		else
		{
			Map<String,String> vibratesetting = new HashMap<String,String>();
			vibratesetting.put("vibrate","UN-PLAY");
			SharedPreferences pref = getApplicationContext().getSharedPreferences("setting", MODE_PRIVATE);
			SharedPreferences.Editor editor = pref.edit();
			for(String key:vibratesetting.keySet())
			{
				editor.putString(key,vibratesetting.get(key));
			}
			editor.commit();
			vibrate.setText(getResources().getString(R.string.off));
		}
		
	}
	@Override
	public void onStart()
	{
		super.onStart();
		// The default "0" is not "PLAY", so a missing key shows off, which agrees with the toggles
		// treating a missing key as "UN-PLAY".
		if(pref_setting.getString("sound","0").equals("PLAY"))
		{
			sound.setText(getResources().getString(R.string.on));
		}
		else
		{
			sound.setText(getResources().getString(R.string.off));
		}
		if(pref_setting.getString("vibrate","0").equals("PLAY"))
		{
			vibrate.setText(getResources().getString(R.string.on));
		}
		else
		{
			vibrate.setText(getResources().getString(R.string.off));
		}
	}
	// Restores all saved game data to its starting values once the reset is confirmed
	class ResetConfirmListener implements OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			// The dialog closes first, then the four resets run in order, each committing its own
			// file. Only the labels need refreshing by hand, because this screen shows no other
			// reset value.
			dialog.cancel();
			reset_item();
			reset_user_data();
			reset_costume();
			reset_settingdata();
			// Set straight to on instead of being reread, since reset_settingdata has just
			// committed "PLAY" for both keys.
			sound.setText(getResources().getString(R.string.on));
			vibrate.setText(getResources().getString(R.string.on));
		}
	}
}
