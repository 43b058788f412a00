/*
 * Runs the main screen of a pet-care game. It shows point, rice, cake and life counts, level and
 * experience, three status bars (satiety, activity, intimacy), a character picture with a message,
 * and day, evening or night scenery. All game state is kept as strings in four private
 * SharedPreferences stores ("item", "user", "costume", "setting") and parsed to ints when read. A
 * fifth store, "opened", holds the "gift" flag: until it is 1, onStart shows a gift dialog whose
 * claim resets every store. Click handlers spend items to raise stats, a Handler tick lowers them,
 * and onStart redraws the screen, picks the character mood and applies level-ups.
 */
package com.MiriLor.growbox;

import adrt.ADRTLogCatReader;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tnkfactory.ad.Logger;
import com.tnkfactory.ad.TnkAdListener;
import com.tnkfactory.ad.TnkCode;
import com.tnkfactory.ad.TnkSession;
import com.tnkfactory.ad.TnkStyle;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Each write below reopens a store by name through getApplicationContext() and commits a fresh
 * editor. The pref_* fields point at the same named store, so later reads through them see the
 * committed values.
 */
public class MainActivity extends Activity
{
	/**
	 * Filled only by the reset_* methods, each with the starting value that method writes. Nothing
	 * in this class reads them back.
	 */
	String start_point, start_rice, start_cake, start_life, start_level, start_exp;
	String start_satiety,start_activity,start_intimacy;
	
	Animation leftanimation;
	/**
	 * "item" holds point/rice/cake/life, "user" holds level/exp/satiety/activity/intimacy,
	 * "costume" holds a lock and a wearing state for costumes 01 to 07, and "setting" holds
	 * sound/vibrate. Every value is stored as a string.
	 */
	SharedPreferences pref, pref_item,pref_user, pref_costume,pref_setting;
	SharedPreferences.Editor editor, editor_user, editor_item,editor_costume,editor_setting;
	TnkAdListener adListener;
	/**
	 * One shared reference that each code path opening a dialog overwrites. Every dismiss listener
	 * cancels whatever this field holds when it is clicked, so at most one dialog is tracked at a
	 * time.
	 */
	Dialog dialog;
	/**
	 * Assigned only in onCreate, and only when the gift was claimed before this launch. Otherwise
	 * it stays null, which onDestroy checks for.
	 */
	Handler handler;
	/**
	 * Looping background track. onStart and the gift claim create it when sound is "PLAY", onPause
	 * stops or releases it, and onDestroy releases it.
	 */
	MediaPlayer mediaPlayer;
	
	RelativeLayout background, widget1, widget2, widget3;
	LinearLayout menu01,menu02;
	ImageView life_first,life_second,life_third,life_fourth,life_fifth,sunny,
	cloud01,cloud02,cloud03,cloud04,cloud05,cloud06,adtnk,character,gift_icon;
	TextView point,rice,cake,life,level,exp, positive,add_count,character_message;
	ProgressBar satiety,activity,intimacy;
	/**
	 * 0 until the gift is claimed, 1 after that. It is loaded from the "opened" store in onCreate
	 * and persisted by GiftClaimListener, and it gates the tick, the music, the level-ups and the
	 * heart display.
	 */
	int first_start;
	
    @Override
	public void onCreate(Bundle savedInstanceState)
	{
		ADRTLogCatReader.onContext(this, "com.aide.ui");
		super.onCreate(savedInstanceState);
		// Hides the status bar so the game layout fills the screen.
		this.getWindow().setFlags(
        WindowManager.LayoutParams.FLAG_FULLSCREEN, 
        WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Must come before setContentView, because the framework rejects window features once
		// content has been added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main);
		
		//first show gift
		SharedPreferences open = getSharedPreferences("opened", MODE_PRIVATE);
		// Missing key means never claimed, so the default is 0. It is read only here at launch;
		// later changes come only from the claim listener.
		first_start = open.getInt("gift",0);
		
		
		// Each store is opened once and kept as a field for reads. The editors kept here are not
		// what the methods below write through; each method opens its own editor.
		pref_item = getApplicationContext().getSharedPreferences("item",MODE_PRIVATE);
		editor_item=pref_item.edit();
		
		pref_user = getApplicationContext().getSharedPreferences("user",MODE_PRIVATE);
		editor_user=pref_user.edit();
		
		pref_costume = getApplicationContext().getSharedPreferences("costume",MODE_PRIVATE);
		editor_costume=pref_costume.edit();
		
		pref_setting = getApplicationContext().getSharedPreferences("setting",MODE_PRIVATE);
		editor_setting=pref_setting.edit();
		
		Logger.enableLogging(true);
		// Handed to the offer-wall popup in adcolony, where its onClose decides what happens when
		// the popup closes.
		adListener = new AdCloseListener();
	
		//layout
		background = (RelativeLayout)findViewById(R.id.background);
		
		widget1 = (RelativeLayout)findViewById(R.id.widget1);
		widget2 = (RelativeLayout)findViewById(R.id.widget2);
		widget3 = (RelativeLayout)findViewById(R.id.widget3);
		menu01 = (LinearLayout)findViewById(R.id.menu01);
		menu02 = (LinearLayout)findViewById(R.id.menu02);
		
		life_first = (ImageView)findViewById(R.id.life_first);
		life_second = (ImageView)findViewById(R.id.life_second);
		life_third = (ImageView)findViewById(R.id.life_third);
		life_fourth = (ImageView)findViewById(R.id.life_fourth);
		life_fifth = (ImageView)findViewById(R.id.life_fifth);
		
		sunny = (ImageView)findViewById(R.id.sunny);
		cloud01 = (ImageView)findViewById(R.id.cloud01);
		cloud02 = (ImageView)findViewById(R.id.cloud02);
		cloud03 = (ImageView)findViewById(R.id.cloud03);
		cloud04 = (ImageView)findViewById(R.id.cloud04);
		cloud05 = (ImageView)findViewById(R.id.cloud05);
		cloud06 = (ImageView)findViewById(R.id.cloud06);
		
		adtnk = (ImageView)findViewById(R.id.adtnk);
		
		point = (TextView)findViewById(R.id.point);
		rice = (TextView)findViewById(R.id.rice);
		cake = (TextView)findViewById(R.id.cake);
		
		satiety = (ProgressBar)findViewById(R.id.satiety);
		activity = (ProgressBar)findViewById(R.id.activity);
		intimacy = (ProgressBar)findViewById(R.id.intimacy);
		
		life = (TextView)findViewById(R.id.life);
		character_message = (TextView)findViewById(R.id.character_message);
		character = (ImageView)findViewById(R.id.character);
		level = (TextView)findViewById(R.id.level);
		exp = (TextView)findViewById(R.id.exp);
		
		//TNK Implementation
		
 		TnkSession.setUserGender(this, TnkCode.MALE);		//성별[A]이 '남' 일 경우
 		
 		TnkSession.setUserAge(this, 25); //연령[B] 타겟팅, 0: 미설정
		// Called after gender and age are set, so the session starts with the targeting values
		// already in place.
		TnkSession.applicationStarted(this);
		
		// The first message has no delay, so one decay tick runs right after onCreate returns.
		// Every launch after the claim therefore costs one step on each stat, for example satiety
		// 100 becomes 99.
		if (first_start==1)
		{
			 handler = new StatusTickHandler();
			 handler.sendEmptyMessage(0);
		}
		
		// The same field is reused three times. Each load returns a new Animation bound to its own
		// view (sunny, widget2, widget3), so the field ends up holding the widget3 animation.
		// Animations loaded this way have no start time set, so each one runs once its view is
		// drawn.
		leftanimation = AnimationUtils.loadAnimation(MainActivity.this, R.anim.slide);
		sunny.setAnimation(leftanimation);
		leftanimation.setAnimationListener(new SunnyAnimationListener());
		
		leftanimation = AnimationUtils.loadAnimation(MainActivity.this, R.anim.fast_leftslide);
		widget2.setAnimation(leftanimation);
		leftanimation.setAnimationListener(new Widget2AnimationListener());
		
		leftanimation = AnimationUtils.loadAnimation(MainActivity.this, R.anim.slow_leftslide);
		widget3.setAnimation(leftanimation);
		leftanimation.setAnimationListener(new Widget3AnimationListener());
		
	}
    //UI Clicks
    public void rice(View v)
    {
    	int a,b;
    	int value_satiety;
		String value_item_rice,value_user_satiety;
		
		// Requires "rice" to hold an integer string. A missing key reads as "0", so a becomes -1
		// and the not-enough branch below is taken.
		a= Integer.parseInt(pref_item.getString("rice", "0"));
		a=a-1;
		value_item_rice=String.valueOf(a);
		
		value_satiety= Integer.parseInt(pref_user.getString("satiety", "0"));
		// Each rice adds 1 satiety. The cap test on b comes before the stock test on a.
		b=value_satiety+1;
		value_user_satiety=String.valueOf(b);
		
		// Because the cap is checked first, a full bar blocks eating even with rice in stock. For
		// example, satiety 100 and rice 3 give b=101: the dialog shows, rice stays 3, and satiety
		// is rewritten as "100".
		if (b>100)
		{
			dialog = new Dialog(this, R.style.Theme_Dialog);
	        dialog.getWindow().getAttributes().windowAnimations = R.style.dialoganimation;
	        View dialoglayout = getLayoutInflater().inflate(R.layout.dialog_satiety_isfull, null);
	        dialog.setContentView(dialoglayout);
	        
	        positive = (TextView)dialoglayout.findViewById(R.id.positive);
	        positive.setOnClickListener(new SatietyFullDismissListener());
	        dialog.show();
	        
	        // Unlike cake, the clamp to 100 is committed here at once, not when the dialog's
	        // button is pressed.
	        Map<String,String> data_satiety = new HashMap<String, String>();
			data_satiety.put("satiety", "100");
			SharedPreferences preferences = getApplicationContext().getSharedPreferences("user",MODE_PRIVATE);
			SharedPreferences.Editor editor = preferences.edit();
			for (String key: data_satiety.keySet())
			{
				editor.putString(key,data_satiety.get(key));
			}
			editor.commit();
		}
		else if(a>=0)
		{
			// Item store and user store are committed separately: rice first, then the new
			// satiety.
			Map<String,String> data_riceitem = new HashMap<String, String>();
			data_riceitem.put("rice", value_item_rice);
			SharedPreferences preferences = getApplicationContext().getSharedPreferences("item",MODE_PRIVATE);
			SharedPreferences.Editor editor = preferences.edit();
			for (String key: data_riceitem.keySet())
			{
				editor.putString(key,data_riceitem.get(key));
			}
			editor.commit();
			
			Map<String,String> data_satiety = new HashMap<String, String>();
			data_satiety.put("satiety", value_user_satiety);
			SharedPreferences user_preferences = getApplicationContext().getSharedPreferences("user",MODE_PRIVATE);
			SharedPreferences.Editor user_editor = user_preferences.edit();
			for (String key: data_satiety.keySet())
			{
				user_editor.putString(key,data_satiety.get(key));
			}
			user_editor.commit();
			
			// The rice label is reread from the store, so it shows the committed count.
			rice.setText(pref_item.getString("rice", "0"));
	    	satiety.setProgress (value_satiety);
	    	
	    	//character
			if ( (pref_costume.getString("costume01_wearing_stat", "0").equals("WEARING"))  
					&& value_satiety>=50)
			{
				character.setImageResource(R.drawable.character_emotion_red02);
				character_message.setText(getResources().getString(R.string.red_message01));
			}
			if ( (pref_costume.getString("costume02_wearing_stat", "0").equals("WEARING")  )
					&& value_satiety>=50)
			{
				character.setImageResource(R.drawable.character_emotion_cat02);
				character_message.setText(getResources().getString(R.string.cat_message01));
			}
			if ( (pref_costume.getString("costume03_wearing_stat", "0").equals("WEARING")  )
					&& value_satiety>=50)
			{
				character.setImageResource(R.drawable.character_emotion_blue02);
				character_message.setText(getResources().getString(R.string.blue_message01));
			}
			if ( (pref_costume.getString("costume04_wearing_stat", "0").equals("WEARING")  )
					&& value_satiety>=50)
			{
				character.setImageResource(R.drawable.character_emotion_chicken02);
				character_message.setText(getResources().getString(R.string.chicken_message01));
			}
			if ( (pref_costume.getString("costume05_wearing_stat", "0").equals("WEARING")  )
					&& value_satiety>=50)
			{
				character.setImageResource(R.drawable.character_emotion_human02);
				character_message.setText(getResources().getString(R.string.human_message01));
			}
			if ( (pref_costume.getString("costume06_wearing_stat", "0").equals("WEARING")  )
					&& value_satiety>=50)
			{
				character.setImageResource(R.drawable.character_emotion_frog02);
				character_message.setText(getResources().getString(R.string.frog_message01));
			}
			if ( (pref_costume.getString("costume07_wearing_stat", "0").equals("WEARING")  )
					&& value_satiety>=50)
			{
				character.setImageResource(R.drawable.character_emotion_purple02);
				character_message.setText(getResources().getString(R.string.purple_message01));
			}
		}
		else
        {
        	// Reached only when b is at most 100 and no rice is left.
        	dialog = new Dialog(this, R.style.Theme_Dialog);
	        dialog.getWindow().getAttributes().windowAnimations = R.style.dialoganimation;
	        View dialoglayout = getLayoutInflater().inflate(R.layout.dialog_item_notenough, null);
	        dialog.setContentView(dialoglayout);
	        
	        positive = (TextView)dialoglayout.findViewById(R.id.positive);
	        positive.setOnClickListener(new RiceNotEnoughListener());
	        
	        dialog.show();
        	
        }
    }
    
    public void cake(View v)
    {
    	int a,b;
    	int value_satiety;
		String value_item_cake,value_user_satiety;
		
		a= Integer.parseInt(pref_item.getString("cake", "0"));
		a=a-1;
		value_item_cake=String.valueOf(a);
		
		value_satiety= Integer.parseInt(pref_user.getString("satiety", "0"));
		// Each cake adds 2 satiety. For example, satiety 99 gives b=101, which shows the full
		// dialog and leaves the cake unspent.
		b=value_satiety+2;
		value_user_satiety=String.valueOf(b);
		
		if(b>100)
		{
			dialog = new Dialog(this, R.style.Theme_Dialog);
	        dialog.getWindow().getAttributes().windowAnimations = R.style.dialoganimation;
	        View dialoglayout = getLayoutInflater().inflate(R.layout.dialog_satiety_isfull, null);
	        dialog.setContentView(dialoglayout);
	        
	        positive = (TextView)dialoglayout.findViewById(R.id.positive);
	        // The cake path resets satiety to 100 only when the dialog's button is pressed,
	        // through this listener.
	        positive.setOnClickListener(new SatietyFullResetListener());
	        dialog.show();
		}
		else if(a>=0)
		{
			Map<String,String> data_cakeitem = new HashMap<String, String>();
			data_cakeitem.put("cake", value_item_cake);
			SharedPreferences preferences = getApplicationContext().getSharedPreferences("item",MODE_PRIVATE);
			SharedPreferences.Editor editor = preferences.edit();
			for (String key: data_cakeitem.keySet())
			{
				editor.putString(key,data_cakeitem.get(key));
			}
			editor.commit();
			
			Map<String,String> data_satiety = new HashMap<String, String>();
			data_satiety.put("satiety", value_user_satiety);
			SharedPreferences user_preferences = getApplicationContext().getSharedPreferences("user",MODE_PRIVATE);
			SharedPreferences.Editor user_editor = user_preferences.edit();
			for (String key: data_satiety.keySet())
			{
				user_editor.putString(key,data_satiety.get(key));
			}
			user_editor.commit();
			
			cake.setText(pref_item.getString("cake", "0"));
	    	satiety.setProgress (value_satiety);
			
	    	//character
			if ( (pref_costume.getString("costume01_wearing_stat", "0").equals("WEARING"))  
					&& value_satiety>=50)
			{
				character.setImageResource(R.drawable.character_emotion_red02);
				character_message.setText(getResources().getString(R.string.red_message01));
			}
			if ( (pref_costume.getString("costume02_wearing_stat", "0").equals("WEARING")  )
					&& value_satiety>=50)
			{
				character.setImageResource(R.drawable.character_emotion_cat02);
				character_message.setText(getResources().getString(R.string.cat_message01));
			}
			if ( (pref_costume.getString("costume03_wearing_stat", "0").equals("WEARING")  )
					&& value_satiety>=50)
			{
				character.setImageResource(R.drawable.character_emotion_blue02);
				character_message.setText(getResources().getString(R.string.blue_message01));
			}
			if ( (pref_costume.getString("costume04_wearing_stat", "0").equals("WEARING")  )
					&& value_satiety>=50)
			{
				character.setImageResource(R.drawable.character_emotion_chicken02);
				character_message.setText(getResources().getString(R.string.chicken_message01));
			}
			if ( (pref_costume.getString("costume05_wearing_stat", "0").equals("WEARING")  )
					&& value_satiety>=50)
			{
				character.setImageResource(R.drawable.character_emotion_human02);
				character_message.setText(getResources().getString(R.string.human_message01));
			}
			if ( (pref_costume.getString("costume06_wearing_stat", "0").equals("WEARING")  )
					&& value_satiety>=50)
			{
				character.setImageResource(R.drawable.character_emotion_frog02);
				character_message.setText(getResources().getString(R.string.frog_message01));
			}
			if ( (pref_costume.getString("costume07_wearing_stat", "0").equals("WEARING")  )
					&& value_satiety>=50)
			{
				character.setImageResource(R.drawable.character_emotion_purple02);
				character_message.setText(getResources().getString(R.string.purple_message01));
			}
		}
		else
        {
        	dialog = new Dialog(this, R.style.Theme_Dialog);
	        dialog.getWindow().getAttributes().windowAnimations = R.style.dialoganimation;
	        View dialoglayout = getLayoutInflater().inflate(R.layout.dialog_item_notenough, null);
	        dialog.setContentView(dialoglayout);
	        
	        positive = (TextView)dialoglayout.findViewById(R.id.positive);
	        positive.setOnClickListener(new CakeNotEnoughListener());
	        dialog.show();
        	
        }
    }
    
    public void life(View v)
    {
    	int a,b;
    	int value_intimacy;
		String value_item_life,value_user_intimacy;
		
		// Requires "life" to hold an integer string. A missing key gives a=-1 and the not-enough
		// dialog.
		a= Integer.parseInt(pref_item.getString("life", "0"));
		a=a-1;
		value_item_life=String.valueOf(a);
		
		value_intimacy= Integer.parseInt(pref_user.getString("intimacy", "0"));
		// Each life item adds 1 intimacy, with the same 100 cap and the same order of checks as
		// rice.
		b=value_intimacy+1;
		value_user_intimacy=String.valueOf(b);
		
    	if(b>100)
		{
			dialog = new Dialog(this, R.style.Theme_Dialog);
	        dialog.getWindow().getAttributes().windowAnimations = R.style.dialoganimation;
	        View dialoglayout = getLayoutInflater().inflate(R.layout.dialog_intimacy_isfull, null);
	        dialog.setContentView(dialoglayout);
	        
	        positive = (TextView)dialoglayout.findViewById(R.id.positive);
	        // Rewrites intimacy as "100" when the dialog's button is pressed. Neither the bar nor
	        // the stored life count changes here.
	        positive.setOnClickListener(new IntimacyFullResetListener());
	        dialog.show();
		}
		else if (a>=0)
		{
			Map<String,String> data_lifeitem = new HashMap<String, String>();
			data_lifeitem.put("life", value_item_life);
			SharedPreferences preferences = getApplicationContext().getSharedPreferences("item",MODE_PRIVATE);
			SharedPreferences.Editor editor = preferences.edit();
			for (String key: data_lifeitem.keySet())
			{
				editor.putString(key,data_lifeitem.get(key));
			}
			editor.commit();
			
			Map<String,String> data_intimacy = new HashMap<String, String>();
			data_intimacy.put("intimacy", value_user_intimacy);
			SharedPreferences user_preferences = getApplicationContext().getSharedPreferences("user",MODE_PRIVATE);
			SharedPreferences.Editor user_editor = user_preferences.edit();
			for (String key: data_intimacy.keySet())
			{
				user_editor.putString(key,data_intimacy.get(key));
			}
			user_editor.commit();
			
			life.setText(pref_item.getString("life", "0"));
	    	intimacy.setProgress (value_intimacy);
			
	    	
	    	// Mood checks here use intimacy from before the item was used and the 06 emotion
	    	// pictures with message02. As with food, the last matching costume wins.
	    	if ( (pref_costume.getString("costume01_wearing_stat", "0").equals("WEARING"))  
					&& value_intimacy>=50)
			{
				character.setImageResource(R.drawable.character_emotion_red06);
				character_message.setText(getResources().getString(R.string.red_message02));
			}
			if ( (pref_costume.getString("costume02_wearing_stat", "0").equals("WEARING")  )
					&& value_intimacy>=50)
			{
				character.setImageResource(R.drawable.character_emotion_cat06);
				character_message.setText(getResources().getString(R.string.cat_message02));
			}
			if ( (pref_costume.getString("costume03_wearing_stat", "0").equals("WEARING")  )
					&& value_intimacy>=50)
			{
				character.setImageResource(R.drawable.character_emotion_blue06);
				character_message.setText(getResources().getString(R.string.blue_message02));
			}
			if ( (pref_costume.getString("costume04_wearing_stat", "0").equals("WEARING")  )
					&& value_intimacy>=50)
			{
				character.setImageResource(R.drawable.character_emotion_chicken06);
				character_message.setText(getResources().getString(R.string.chicken_message02));
			}
			if ( (pref_costume.getString("costume05_wearing_stat", "0").equals("WEARING")  )
					&& value_intimacy>=50)
			{
				character.setImageResource(R.drawable.character_emotion_human06);
				character_message.setText(getResources().getString(R.string.human_message02));
			}
			if ( (pref_costume.getString("costume06_wearing_stat", "0").equals("WEARING")  )
					&& value_intimacy>=50)
			{
				character.setImageResource(R.drawable.character_emotion_frog06);
				character_message.setText(getResources().getString(R.string.frog_message02));
			}
			if ( (pref_costume.getString("costume07_wearing_stat", "0").equals("WEARING")  )
					&& value_intimacy>=50)
			{
				character.setImageResource(R.drawable.character_emotion_purple06);
				character_message.setText(getResources().getString(R.string.purple_message02));
			}
		}
		else
        {
        	dialog = new Dialog(this, R.style.Theme_Dialog);
	        dialog.getWindow().getAttributes().windowAnimations = R.style.dialoganimation;
	        View dialoglayout = getLayoutInflater().inflate(R.layout.dialog_item_notenough, null);
	        dialog.setContentView(dialoglayout);
	        
	        positive = (TextView)dialoglayout.findViewById(R.id.positive);
	        positive.setOnClickListener(new LifeNotEnoughListener());
	        dialog.show();
        	
        }
		
		//------------------------------------------------------
		if(pref_item.getString("life", "0").equals("0"))
		{
			life.setText("0");
			
    		life_first.setImageResource(R.drawable.ic_life_empty);
    		life_second.setImageResource(R.drawable.ic_life_empty);
    		life_third.setImageResource(R.drawable.ic_life_empty);
    		life_fourth.setImageResource(R.drawable.ic_life_empty);
    		life_fifth.setImageResource(R.drawable.ic_life_empty);
		}
		else if (pref_item.getString("life","").equals("1"))
    	{
    		life.setText("1");
    		
    		life_first.setImageResource(R.drawable.ic_life_plus);
    		life_second.setImageResource(R.drawable.ic_life_empty);
    		life_third.setImageResource(R.drawable.ic_life_empty);
    		life_fourth.setImageResource(R.drawable.ic_life_empty);
    		life_fifth.setImageResource(R.drawable.ic_life_empty);
    	}
    	else if (pref_item.getString("life","").equals("2"))
    	{
    		life.setText("2");
    		
    		life_first.setImageResource(R.drawable.ic_life_plus);
    		life_second.setImageResource(R.drawable.ic_life_plus);
    		life_third.setImageResource(R.drawable.ic_life_empty);
    		life_fourth.setImageResource(R.drawable.ic_life_empty);
    		life_fifth.setImageResource(R.drawable.ic_life_empty);
    	}
    	else if (pref_item.getString("life","").equals("3"))
    	{	
    		life.setText("3");
    		
    		life_first.setImageResource(R.drawable.ic_life_plus);
    		life_second.setImageResource(R.drawable.ic_life_plus);
    		life_third.setImageResource(R.drawable.ic_life_plus);
    		life_fourth.setImageResource(R.drawable.ic_life_empty);
    		life_fifth.setImageResource(R.drawable.ic_life_empty);
    	}
    	else if (pref_item.getString("life","").equals("4"))
    	{
    		life.setText("4");	
    	
    		life_first.setImageResource(R.drawable.ic_life_plus);
    		life_second.setImageResource(R.drawable.ic_life_plus);
    		life_third.setImageResource(R.drawable.ic_life_plus);
    		life_fourth.setImageResource(R.drawable.ic_life_plus);
    		life_fifth.setImageResource(R.drawable.ic_life_empty);
    	}
    	else if (pref_item.getString("life","").equals("5"))
    	{
    		life.setText("5");
    		
    		life_first.setImageResource(R.drawable.ic_life_plus);
    		life_second.setImageResource(R.drawable.ic_life_plus);
    		life_third.setImageResource(R.drawable.ic_life_plus);
    		life_fourth.setImageResource(R.drawable.ic_life_plus);
    		life_fifth.setImageResource(R.drawable.ic_life_plus);
    	}
    	else
    	{
    			
    		life_first.setImageResource(R.drawable.ic_life_plus);
    		life_second.setImageResource(R.drawable.ic_life_plus);
    		life_third.setImageResource(R.drawable.ic_life_plus);
    		life_fourth.setImageResource(R.drawable.ic_life_plus);
    		life_fifth.setImageResource(R.drawable.ic_life_plus);
    	}
    	
    }       
    public void menu(View v)
    {
    	// Only menu01's visibility is read. Both menus are then set to the same state, so they
    	// open and close together.
    	if(menu01.getVisibility() == View.VISIBLE)
		{
			menu01.setVisibility(View.GONE);
			menu02.setVisibility(View.GONE);
		}
		else
		{
			menu01.setVisibility(View.VISIBLE);
			menu02.setVisibility(View.VISIBLE);	
		}
    }
    public void minigame(View v)
    {
    	// Launches the other screens in the same way. When the user returns, onStart runs again
    	// and reloads every count from the stores, so changes made there appear here.
    	Intent intent = new Intent (MainActivity.this, minigame.class);
		startActivity(intent);
    }
    public void shop(View v)
    {
    	Intent intent = new Intent (MainActivity.this, shop.class);
		startActivity(intent);
    }
    public void costume(View v)
    {
    	Intent intent = new Intent (MainActivity.this, costume.class);
		startActivity(intent);
    }
    public void setting(View v)
    {
    	Intent intent = new Intent (MainActivity.this, setting.class);
		startActivity(intent);
    }
	 
    
    //ADtnk offer wall
	 public void adcolony (View v)
	 {
		 // Sets the global TnkStyle fields first, then opens the offer-wall popup titled from
		 // resources. Its close is routed to adListener.
		 setTnkStylePopup();
		 
		 TnkSession.popupAdList(this, getResources().getString(R.string.adtnk_title), adListener);

	 }
	 
	 //ADtnk popup style
	 private void setTnkStylePopup() 
	 {
				// reset to the default styles before customizing
				TnkStyle.clear();
				
				// background
				TnkStyle.AdWall.background = R.drawable.black_middle_bg;

				// Header
				TnkStyle.AdWall.Header.background = R.drawable.black_upper_bg;
				TnkStyle.AdWall.Header.textColor = Color.WHITE;
				// Text sizes here and below are plain numbers passed to the library's style
				// fields.
				TnkStyle.AdWall.Header.textSize = 22;
				
				// Footer
				TnkStyle.AdWall.Footer.background = R.drawable.black_bottom_bg;
				TnkStyle.AdWall.Footer.textColor = Color.WHITE ;
				TnkStyle.AdWall.Footer.textSize = 13;

				// Item title and subtitle
				TnkStyle.AdWall.Item.Title.textSize = 16;
				// An opaque ARGB colour literal; the leading FF is full alpha.
				TnkStyle.AdWall.Item.Subtitle.textColor = 0xFFFF871C;
				TnkStyle.AdWall.Item.Subtitle.textSize = 12;

				// Free button
				TnkStyle.AdWall.Item.Tag.Free.background = R.drawable.az_list_bt_free;
				TnkStyle.AdWall.Item.Tag.Free.textColor = Color.WHITE;

				// Paid button
				TnkStyle.AdWall.Item.Tag.Paid.background = R.drawable.az_list_bt_pay;
				TnkStyle.AdWall.Item.Tag.Paid.textColor = Color.WHITE;

				// Link button
				TnkStyle.AdWall.Item.Tag.Web.background = R.drawable.az_list_bt_web;
				TnkStyle.AdWall.Item.Tag.Web.textColor = Color.WHITE;

				// Install button
				TnkStyle.AdWall.Item.Tag.Confirm.background = R.drawable.az_list_bt_install;
				TnkStyle.AdWall.Item.Tag.Confirm.textColor = Color.WHITE;
	 }
	 
	 
	 //first set intialization
	 public void reset_item()
	 {
		// Starting wallet: 1000 points and no rice, cake or life. The claim listener adds the 50
		// lives afterwards.
		start_point = "1000";
		start_rice = "0";
		start_cake = "0";
		start_life = "0";
			
		// All four keys go into one editor and one commit, so they are written together. The
		// HashMap's iteration order does not matter for the result.
		Map<String,String> data_reset_item = new HashMap<String, String>();
		data_reset_item.put("point",start_point);
		data_reset_item.put("rice",start_rice);
		data_reset_item.put("cake",start_cake);
		data_reset_item.put("life",start_life);
		SharedPreferences preferences = getApplicationContext().getSharedPreferences("item",MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
			 
		for (String key: data_reset_item.keySet())
		{
			editor.putString(key,data_reset_item.get(key));
		}
			 
		editor.commit();
	 }
	 public void reset_user_data()
	 {
		// Starting character state: level 1, no experience, all three bars at 100.
		start_level = "1";
		start_exp = "0";
		start_satiety = "100";
		start_activity = "100";
		start_intimacy = "100";
			
		Map<String,String> data_reset_item = new HashMap<String, String>();
		data_reset_item.put("level",start_level);
		data_reset_item.put("exp",start_exp);
		data_reset_item.put("satiety",start_satiety);
		data_reset_item.put("activity",start_activity);
		data_reset_item.put("intimacy",start_intimacy);
		SharedPreferences preferences = getApplicationContext().getSharedPreferences("user",MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
			 
		for (String key: data_reset_item.keySet())
		{
			editor.putString(key,data_reset_item.get(key));
		}
			 
		editor.commit();
	 }
	 public void reset_costume()
	 {
	
		Map<String,String> data_reset_item = new HashMap<String, String>();
		// Only costume01 starts unlocked and worn, so after a reset the red character pictures are
		// the ones onStart and the feeding handlers pick.
		data_reset_item.put("costume01_lock_stat","UN-LOCK");
		data_reset_item.put("costume01_wearing_stat","WEARING");
		data_reset_item.put("costume02_lock_stat","LOCK");
		data_reset_item.put("costume02_wearing_stat","UN-WEARING");
		data_reset_item.put("costume03_lock_stat","LOCK");
		data_reset_item.put("costume03_wearing_stat","UN-WEARING");
		data_reset_item.put("costume04_lock_stat","LOCK");
		data_reset_item.put("costume04_wearing_stat","UN-WEARING");
		data_reset_item.put("costume05_lock_stat","LOCK");
		data_reset_item.put("costume05_wearing_stat","UN-WEARING");
		data_reset_item.put("costume06_lock_stat","LOCK");
		data_reset_item.put("costume06_wearing_stat","UN-WEARING");
		data_reset_item.put("costume07_lock_stat","LOCK");
		data_reset_item.put("costume07_wearing_stat","UN-WEARING");

		SharedPreferences preferences = getApplicationContext().getSharedPreferences("costume",MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
			 
		for (String key: data_reset_item.keySet())
		{
			editor.putString(key,data_reset_item.get(key));
		}
			 
		editor.commit();
	 }
	 
	 public void reset_settingdata()
	 {
		Map<String,String> data_reset_setting = new HashMap<String, String>();
		// "PLAY" is the only value this class tests for sound, so a reset always turns music on.
		data_reset_setting.put("sound","PLAY");
		data_reset_setting.put("vibrate","PLAY");
	
		SharedPreferences preferences = getApplicationContext().getSharedPreferences("setting",MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
			 
		for (String key: data_reset_setting.keySet())
		{
			editor.putString(key,data_reset_setting.get(key));
		}
		
		editor.commit();
	 }
	 
	 //status CORE
	 public void satiety()
	 {	
			// Reads the stored value, puts it on the bar, and then writes the decayed value. The
			// bar therefore shows the value from before this tick.
			int value_satiety = Integer.parseInt(pref_user.getString("satiety", "0"));
			satiety.setProgress(value_satiety);
	    
			// A value at or below zero is rewritten as "0". This also clears a negative value left
			// by an earlier step.
			if (value_satiety<=0)
			{
				// Reassigning the field to the same named store changes nothing it reads. The
				// write goes through the fresh editor below.
				pref_user = getApplicationContext().getSharedPreferences("user",MODE_PRIVATE);
				editor_user=pref_user.edit();
				
				Map<String,String> data_remove_satiety = new HashMap<String, String>();
				data_remove_satiety.put("satiety", "0");
				SharedPreferences preferences = getApplicationContext().getSharedPreferences("user",MODE_PRIVATE);
				SharedPreferences.Editor editor = preferences.edit();
				
				for (String key: data_remove_satiety.keySet())
				{
					editor.putString(key,data_remove_satiety.get(key));
				}
			
				editor.commit();
			}
			else
			{
				
				pref_user = getApplicationContext().getSharedPreferences("user",MODE_PRIVATE);
				editor_user=pref_user.edit();
				
				// Satiety falls by 1 per tick, so from 100 it takes 100 ticks to reach 0.
				int b=value_satiety-1;
				String new_satiety = String.valueOf(b);
				
				Map<String,String> data_remove_satiety = new HashMap<String, String>();
				data_remove_satiety.put("satiety", new_satiety);
				SharedPreferences preferences = getApplicationContext().getSharedPreferences("user",MODE_PRIVATE);
				SharedPreferences.Editor editor = preferences.edit();
				
				for (String key: data_remove_satiety.keySet())
				{
					editor.putString(key,data_remove_satiety.get(key));
				}
			
				editor.commit();
			}
			
			// Refreshes the other two bars from the store. This runs before activity() and
			// intimacy() in the same tick, so those bars also show values from before the tick.
			int value_activity = Integer.parseInt(pref_user.getString("activity", "0"));
			activity.setProgress(value_activity);	

			int value_intimacy = Integer.parseInt(pref_user.getString("intimacy", "0"));
			intimacy.setProgress(value_intimacy);	
		 
		 
	 }
	 
	 public void activity()
	 {	
		 	
			int value_activity = Integer.parseInt(pref_user.getString("activity", "0"));
			activity.setProgress(value_activity);	
				
			// Same clamp as satiety. Activity falls by 5, so a stored 3 becomes -2 on one tick and
			// is rewritten as 0 on the next.
			if (value_activity<=0)
			{
				pref_user = getApplicationContext().getSharedPreferences("user",MODE_PRIVATE);
				editor_user=pref_user.edit();
				
				Map<String,String> data_remove_activity = new HashMap<String, String>();
				data_remove_activity.put("activity", "0");
				SharedPreferences preferences = getApplicationContext().getSharedPreferences("user",MODE_PRIVATE);
				SharedPreferences.Editor editor = preferences.edit();
				
				for (String key: data_remove_activity.keySet())
				{
					editor.putString(key,data_remove_activity.get(key));
				}
			
				editor.commit();
			}
			else
			{
				pref_user = getApplicationContext().getSharedPreferences("user",MODE_PRIVATE);
				editor_user=pref_user.edit();
				
				// 5 per tick: from 100, twenty ticks reach 0.
				int b=value_activity-5;
				String new_activity = String.valueOf(b);
				
				Map<String,String> data_remove_activity = new HashMap<String, String>();
				data_remove_activity.put("activity", new_activity);
				SharedPreferences preferences = getApplicationContext().getSharedPreferences("user",MODE_PRIVATE);
				SharedPreferences.Editor editor = preferences.edit();
				
				for (String key: data_remove_activity.keySet())
				{
					editor.putString(key,data_remove_activity.get(key));
				}
			
				editor.commit();	
				
			}
			
	 }
	 
	 public void intimacy()
	 {
		 	
			int value_intimacy = Integer.parseInt(pref_user.getString("intimacy", "0"));
			intimacy.setProgress(value_intimacy);	
						
			// Same clamp rule. Intimacy falls by 2, so a stored 1 becomes -1 and then 0.
			if (value_intimacy<=0)
			{
				pref_user = getApplicationContext().getSharedPreferences("user",MODE_PRIVATE);
				editor_user=pref_user.edit();
				
				Map<String,String> data_remove_intimacy = new HashMap<String, String>();
				data_remove_intimacy.put("intimacy", "0");
				SharedPreferences preferences = getApplicationContext().getSharedPreferences("user",MODE_PRIVATE);
				SharedPreferences.Editor editor = preferences.edit();
				
				for (String key: data_remove_intimacy.keySet())
				{
					editor.putString(key,data_remove_intimacy.get(key));
				}
			
				editor.commit();
				
			}
			else
			{
				pref_user = getApplicationContext().getSharedPreferences("user",MODE_PRIVATE);
				editor_user=pref_user.edit();
				
				// 2 per tick: from 100, fifty ticks reach 0.
				int b=value_intimacy-2;
				String new_intimacy = String.valueOf(b);
				
				Map<String,String> data_remove_intimacy = new HashMap<String, String>();
				data_remove_intimacy.put("intimacy", new_intimacy);
				SharedPreferences preferences = getApplicationContext().getSharedPreferences("user",MODE_PRIVATE);
				SharedPreferences.Editor editor = preferences.edit();
				
				for (String key: data_remove_intimacy.keySet())
				{
					editor.putString(key,data_remove_intimacy.get(key));
				}
			
				editor.commit();
			}
						
	 }
	 
	 /**
	  * Refills all three bars to 100 in one commit. The caller in onStart writes the new level
	  * separately afterwards.
	  */
	 public void levelup()
	 {
		 	Map<String,String> data_levelup= new HashMap<String, String>();
		 	data_levelup.put("satiety","100");
		 	data_levelup.put("activity","100");
		 	data_levelup.put("intimacy","100");
			
			SharedPreferences preferences = getApplicationContext().getSharedPreferences("user",MODE_PRIVATE);
			SharedPreferences.Editor editor = preferences.edit();
			 
			for (String key: data_levelup.keySet())
			{
				editor.putString(key,data_levelup.get(key));
			}
			 
			editor.commit();
	 }
	 
	 //status TICK
	 class StatusTickHandler extends Handler
	 {

		/**
		 * One tick. It reschedules itself, then lowers satiety, activity and intimacy in that
		 * order; the order matters because satiety() refreshes the other two bars.
		 */
		@Override
		public void handleMessage(Message msg) 
		{
			// The next tick is posted before the work, so the chain keeps running until onDestroy
			// removes message 0. The delay is 3000*1000 = 3,000,000 ms, which is 50 minutes
			// between ticks.
			handler.sendEmptyMessageDelayed(0, 3000*1000);	
			 satiety();
		 	 activity();
		 	 intimacy();
		}
	 
	 }
	
    //Widget Animations
    class SunnyAnimationListener implements Animation.AnimationListener
    {
		/**
		 * All three animation listener classes have empty callbacks, so attaching them does not
		 * change how the animations run.
		 */
		@Override
		public void onAnimationEnd(Animation arg0) 
		{		
		}
		
		@Override
		public void onAnimationRepeat(Animation arg0) 
		{		
		}

		@Override
		public void onAnimationStart(Animation arg0) 
		{	
		}	
    }
    
    class Widget2AnimationListener implements Animation.AnimationListener
    {
		@Override
		public void onAnimationEnd(Animation arg0) 
		{	
		}
		
		@Override
		public void onAnimationRepeat(Animation arg0) 
		{	
		}

		@Override
		public void onAnimationStart(Animation arg0) 
		{		
		}
    }
    
    class Widget3AnimationListener implements Animation.AnimationListener
    {

		@Override
		public void onAnimationEnd(Animation arg0) 
		{
		}
		
		@Override
		public void onAnimationRepeat(Animation arg0) {
		}

		@Override
		public void onAnimationStart(Animation arg0) {
		}
		
    }
	
    
    	//--DialogListener
	 class SatietyFullDismissListener implements View.OnClickListener
	 {
		@Override
		public void onClick(View arg0) 
		{
			// cancel() also dismisses the dialog. It closes whichever dialog the shared field
			// holds when this is clicked.
			dialog.cancel();			
		}
	 }
	 
	 class RiceNotEnoughListener implements View.OnClickListener
	 {
		 	@Override
			public void onClick(View arg0) 
			{
				dialog.cancel();			
			}
	 }
	 
	 class SatietyFullResetListener implements View.OnClickListener
	 {
		@Override
		public void onClick(View arg0) 
		{
			// The dialog closes first, then satiety is rewritten as "100". The bar keeps its old
			// value until the next tick or onStart.
			dialog.cancel();
			Map<String,String> data_satiety = new HashMap<String, String>();
			data_satiety.put("satiety", "100");
			SharedPreferences preferences = getApplicationContext().getSharedPreferences("user",MODE_PRIVATE);
			SharedPreferences.Editor editor = preferences.edit();
			for (String key: data_satiety.keySet())
			{
				editor.putString(key,data_satiety.get(key));
			}
			editor.commit();
		}
		
	 }
	 
	 class CakeNotEnoughListener implements View.OnClickListener
	 {
		 	@Override
			public void onClick(View arg0) 
			{
				dialog.cancel();			
			}
	 }
	 
	 class IntimacyFullResetListener implements View.OnClickListener
	 {
		@Override
		public void onClick(View arg0) 
		{
			dialog.cancel();
			Map<String,String> data_intimacy = new HashMap<String, String>();
			data_intimacy.put("intimacy", "100");
			SharedPreferences preferences = getApplicationContext().getSharedPreferences("user",MODE_PRIVATE);
			SharedPreferences.Editor editor = preferences.edit();
			for (String key: data_intimacy.keySet())
			{
				editor.putString(key,data_intimacy.get(key));
			}
			editor.commit();
		}
		
	 }
	 
	 class LifeNotEnoughListener implements View.OnClickListener
	 {
		 	@Override
			public void onClick(View arg0) 
			{
				dialog.cancel();			
			}
	 }
	 
	 class GiftClaimListener implements View.OnClickListener
	 {
		 	@Override
			public void onClick(View arg0) 
			{
			 	// Every store is reset before the life count is read, so the read below always
			 	// sees the "0" that reset_item just wrote.
			 	reset_item();
			 	reset_user_data();
			 	reset_costume();
			 	reset_settingdata();
			 	
			 	String value_pref;
			 	
			 	// The "" default would make parseInt throw. It is never used because reset_item
			 	// has just written "life". The result is "0" + 50 = "50".
			 	value_pref = pref_item.getString("life", "");
			 	value_pref = String.valueOf(Integer.parseInt(value_pref)+50);
			 	
			 	Map<String,String> data_operation_receive= new HashMap<String, String>();
				
			 	data_operation_receive.put("life",value_pref);
				
				SharedPreferences preferences = getApplicationContext().getSharedPreferences("item",MODE_PRIVATE);
				SharedPreferences.Editor editor = preferences.edit();	 
				for (String key: data_operation_receive.keySet())
				{
					editor.putString(key,data_operation_receive.get(key));
				}				 
					editor.commit();
			 	
			 	// The field is set first and persisted further down, after the screen has been
			 	// redrawn.
			 	first_start=1;
			 	
			 	// Redraws every counter and bar from the freshly reset stores, because onStart ran
			 	// before the claim and showed the empty values.
			 	point.setText(pref_item.getString("point", "0"));
		    	rice.setText(pref_item.getString("rice", "0"));
		    	cake.setText(pref_item.getString("cake", "0"));
		    	life.setText(pref_item.getString("life", "0"));
		    	
		    	level.setText(pref_user.getString("level", "0"));
		    	exp.setText(pref_user.getString("exp", "0"));
		    	
		    	int value_satiety = Integer.parseInt(pref_user.getString("satiety", "0"));
				satiety.setProgress(value_satiety);
				
				
				int value_activity = Integer.parseInt(pref_user.getString("activity", "0"));
				activity.setProgress(value_activity);
				
				int value_intimacy = Integer.parseInt(pref_user.getString("intimacy", "0"));
				intimacy.setProgress(value_intimacy);
				
				// All five hearts are filled because 50 is outside 0 to 5, which matches what the
				// life display in onStart would show.
				life_first.setImageResource(R.drawable.ic_life_plus);
				life_second.setImageResource(R.drawable.ic_life_plus);
				life_third.setImageResource(R.drawable.ic_life_plus);
				life_fourth.setImageResource(R.drawable.ic_life_plus);
				life_fifth.setImageResource(R.drawable.ic_life_plus);
				
				// costume01 is the one worn after the reset, so the red character and its greeting
				// are shown.
				character.setImageResource(R.drawable.character_emotion_red02);
				character_message.setText(getResources().getString(R.string.red_message05));
				
				// Persisting 1 means the next onCreate starts the tick and later onStart calls
				// skip the gift dialog.
				SharedPreferences open = getSharedPreferences("opened", MODE_PRIVATE);
				SharedPreferences.Editor restart = open.edit();
				restart.putInt("gift",first_start);
				restart.commit();
				
				// The shared field holds the gift dialog here, since it cannot be cancelled by
				// other means. It is closed only after the screen is updated.
				dialog.cancel();
				
				// reset_settingdata has just written "PLAY", so this branch always runs on a
				// claim.
				if(pref_setting.getString("sound", "0").equals("PLAY"))
				{
					// The player held before is released, then MediaPlayer.create returns one that
					// is ready to start.
					if (mediaPlayer != null) mediaPlayer.release();
					mediaPlayer = MediaPlayer.create(MainActivity.this,R.raw.background_bgm);
			    	mediaPlayer.start();
			    	mediaPlayer.setLooping(true);			
				} 			
			}
	 }
	
	
	
	@Override
	public void onStart() 
	{
		super.onStart();
		
		
		
		Configuration config = getResources().getConfiguration();
		// Only the language code is compared: "ko" selects the first pattern and any other
		// language selects the second.
		String curLanguage = config.locale.getLanguage();
		
		// choose night, evening or day scenery from the current hour
		if(curLanguage.equals("ko"))
		{
	        // The pattern writes the AM/PM marker in parentheses just before the 12-hour hour, so
	        // a test like "(PM)09" with the hour suffix matches exactly one hour. With hh,
	        // midnight formats as 12 with the AM marker. The marker text comes from
	        // Locale.getDefault(), so matching depends on the default locale producing the same
	        // marker text listed below.
	        SimpleDateFormat mSimpleDateFormat 
	            = new SimpleDateFormat("yyyy-MM-dd\n(aa)hh시mm분ss초", Locale.getDefault());
        	// Only this branch pins the time zone; the other branch formats in the device's
        	// default zone.
        	mSimpleDateFormat.setTimeZone(TimeZone.getTimeZone("Asia/Seoul"));	 
            
            Date currentTime = new Date();
            String mTime = mSimpleDateFormat.format(currentTime);
            
            // Night runs from 20:00 through 06:59. For example, 21:30 formats as PM 09, which
            // shows the moon, a dark blue background and hides both cloud widgets.
            if(mTime.contains("(오후)08시") 
            		|| mTime.contains("(오후)09시") 
            		|| mTime.contains("(오후)10시") 
            		|| mTime.contains("(오후)11시") 
            		|| mTime.contains("(오전)12시") 
            		|| mTime.contains("(오전)01시") 
            		|| mTime.contains("(오전)02시") 
            		|| mTime.contains("(오전)03시") 
            		|| mTime.contains("(오전)04시") 
            		|| mTime.contains("(오전)05시") 
            		|| mTime.contains("(오전)06시") 
            		)
            {
            	sunny.setImageResource(R.drawable.moon);
            	background.setBackgroundResource(R.color.dark_blue);
            	widget2.setVisibility(View.GONE);
            	widget3.setVisibility(View.GONE);
            }
            else if (mTime.contains("(오후)04시") 
            						|| mTime.contains("(오후)05시") 
            						|| mTime.contains("(오후)06시")
            						 || mTime.contains("(오후)07시") 
            						 )
            {
	            sunny.setImageResource(R.drawable.sunny);
            	background.setBackgroundResource(R.color.light_orange);
            	widget2.setVisibility(View.GONE);
            	widget3.setVisibility(View.GONE);
            }
            else
            {
            	sunny.setImageResource(R.drawable.sunny);
            	background.setBackgroundResource(R.color.light_blue);
            	widget2.setVisibility(View.VISIBLE);
            	widget3.setVisibility(View.VISIBLE);            	
	            
            }
		
		}else
			
		{
			

			SimpleDateFormat sdfNow = new SimpleDateFormat("yyyy-MM-dd\n(aa)hh時mm分ss秒", Locale.getDefault());
			
			String time = sdfNow.format(new Date());
            
            // Same hour lists as the other branch, matched against the second pattern's markers
            // and hour suffix.
            if(time.contains("(午後)08時") 
            		|| time.contains("(午後)09時") 
            		|| time.contains("(午後)10時") 
            		|| time.contains("(午後)11時") 
            		|| time.contains("(午前)12時") 
            		|| time.contains("(午前)01時") 
            		|| time.contains("(午前)02時") 
            		|| time.contains("(午前)03時") 
            		|| time.contains("(午前)04時") 
            		|| time.contains("(午前)05時") 
            		|| time.contains("(午前)06時") 
            		)
            {
            	sunny.setImageResource(R.drawable.moon);
            	background.setBackgroundResource(R.color.dark_blue);
            	widget2.setVisibility(View.GONE);
            	widget3.setVisibility(View.GONE);
            	// Only this night branch changes the ad button's background.
            	adtnk.setBackgroundResource(R.drawable.ja_adtnk);
            }
            else if (time.contains("(午後)04時") 
            						|| time.contains("(午後)05時") 
            						|| time.contains("(午後)06時")
            						 || time.contains("(午後)07時") 
            						 )
            {
	            sunny.setImageResource(R.drawable.sunny);
            	background.setBackgroundResource(R.color.light_orange);
            	widget2.setVisibility(View.GONE);
            	widget3.setVisibility(View.GONE);
            	
            }
            else
            {
            	sunny.setImageResource(R.drawable.sunny);
            	background.setBackgroundResource(R.color.light_blue);
            	widget2.setVisibility(View.VISIBLE);
            	widget3.setVisibility(View.VISIBLE);            	
            }

			
		}
		
		
		
        
	    // Counters are reloaded on every onStart, including on return from the shop, costume or
	    // minigame screens.
	    point.setText(pref_item.getString("point", "0"));
	    rice.setText(pref_item.getString("rice", "0"));
	    cake.setText(pref_item.getString("cake", "0"));
	    life.setText(pref_item.getString("life", "0"));
	    level.setText(pref_user.getString("level", "0"));
	    exp.setText(pref_user.getString("exp", "0"));
	    
	    // A missing key reads as "0", so before the first claim all three bars show 0.
	    int value_satiety = Integer.parseInt(pref_user.getString("satiety", "0"));
		satiety.setProgress(value_satiety);	
		
		int value_activity = Integer.parseInt(pref_user.getString("activity", "0"));
		activity.setProgress(value_activity);
		
		int value_intimacy = Integer.parseInt(pref_user.getString("intimacy", "0"));
		intimacy.setProgress(value_intimacy);
	   
		// Each costume block runs independently, and a later match overwrites an earlier one.
		// Within a block, intimacy 30 or less wins first, then activity 30 or less, then satiety
		// 30 or less, and only after those does the random pick apply.
		if ( (pref_costume.getString("costume01_wearing_stat", "").equals("WEARING"))  )
		{
			// Math.random() is in [0,1), so select is 1, 2 or 3 with equal chance. For example,
			// 0.72*3 = 2.16 truncates to 2, giving select 3.
			int select = 1+(int)(Math.random()*3);
			
			if(value_intimacy<=30)
			{
				character.setImageResource(R.drawable.character_emotion_red01);
				character_message.setText(getResources().getString(R.string.message01));
			}
			else if(value_activity<=30)
			{
				character.setImageResource(R.drawable.character_emotion_red03);
				character_message.setText(getResources().getString(R.string.red_message03));
			}
			else if (value_satiety<=30)
			{
				character.setImageResource(R.drawable.character_emotion_red05);
				character_message.setText(getResources().getString(R.string.red_message04));
			}
			else if (select==1)
			{
				character.setImageResource(R.drawable.character_emotion_red02);
				character_message.setText(getResources().getString(R.string.red_message05));
			}
			else if (select==2)
			{
				character.setImageResource(R.drawable.character_emotion_red02);
				character_message.setText(getResources().getString(R.string.red_message06));
			}
			else if (select==3)
			{
				character.setImageResource(R.drawable.character_emotion_red02);
				character_message.setText(getResources().getString(R.string.message02));
			}
			
			
		}
		
		if( (pref_costume.getString("costume02_wearing_stat", "").equals("WEARING")) )
		{
			int select = 1+(int)(Math.random()*3);
					
			if(value_intimacy<=30)
			{
				character.setImageResource(R.drawable.character_emotion_cat01);
				character_message.setText(getResources().getString(R.string.message01));
			}
			else if(value_activity<=30)
			{
				character.setImageResource(R.drawable.character_emotion_cat03);
				character_message.setText(getResources().getString(R.string.cat_message03));
			}
			else if (value_satiety<=30)
			{
				character.setImageResource(R.drawable.character_emotion_cat05);
				character_message.setText(getResources().getString(R.string.cat_message04));
			}
			else if (select==1)
			{
				character.setImageResource(R.drawable.character_emotion_cat02);
				character_message.setText(getResources().getString(R.string.cat_message05));
			}
			else if (select==2)
			{
				character.setImageResource(R.drawable.character_emotion_cat02);
				character_message.setText(getResources().getString(R.string.cat_message06));
			}
			else if (select==3)
			{
				character.setImageResource(R.drawable.character_emotion_cat02);
				character_message.setText(getResources().getString(R.string.message02));
			}		
		}
		
		if( (pref_costume.getString("costume03_wearing_stat", "").equals("WEARING")))
		{
			int select = 1+(int)(Math.random()*3);
			
			if(value_intimacy<=30)
			{
				character.setImageResource(R.drawable.character_emotion_blue01);
				character_message.setText(getResources().getString(R.string.message01));
			}
			else if(value_activity<=30)
			{
				character.setImageResource(R.drawable.character_emotion_blue03);
				character_message.setText(getResources().getString(R.string.blue_message03));
			}
			else if (value_satiety<=30)
			{
				character.setImageResource(R.drawable.character_emotion_blue05);
				character_message.setText(getResources().getString(R.string.blue_message04));
			}
			else if (select==1)
			{
				character.setImageResource(R.drawable.character_emotion_blue02);
				character_message.setText(getResources().getString(R.string.blue_message05));
			}
			else if (select==2)
			{
				character.setImageResource(R.drawable.character_emotion_blue02);
				character_message.setText(getResources().getString(R.string.blue_message06));
			}
			else if (select==3)
			{
				character.setImageResource(R.drawable.character_emotion_blue02);
				character_message.setText(getResources().getString(R.string.message02));
			}			
		}
		
		if( (pref_costume.getString("costume04_wearing_stat", "").equals("WEARING"))  )
		{
			int select = 1+(int)(Math.random()*3);
			
			if(value_intimacy<=30)
			{
				character.setImageResource(R.drawable.character_emotion_chicken01);
				character_message.setText(getResources().getString(R.string.message01));
			}
			else if(value_activity<=30)
			{
				character.setImageResource(R.drawable.character_emotion_chicken03);
				character_message.setText(getResources().getString(R.string.chicken_message03));
			}
			else if (value_satiety<=30)
			{
				character.setImageResource(R.drawable.character_emotion_chicken05);
				character_message.setText(getResources().getString(R.string.chicken_message04));
			}
			else if (select==1)
			{
				character.setImageResource(R.drawable.character_emotion_chicken02);
				character_message.setText(getResources().getString(R.string.chicken_message05));
			}
			else if (select==2)
			{
				character.setImageResource(R.drawable.character_emotion_chicken02);
				character_message.setText(getResources().getString(R.string.chicken_message06));
			}
			else if (select==3)
			{
				character.setImageResource(R.drawable.character_emotion_chicken02);
				character_message.setText(getResources().getString(R.string.message02));
			}		
		}
		
		if( (pref_costume.getString("costume05_wearing_stat", "").equals("WEARING") ) )
		{
			int select = 1+(int)(Math.random()*3);
			
			if(value_intimacy<=30)
			{
				character.setImageResource(R.drawable.character_emotion_human01);
				character_message.setText(getResources().getString(R.string.message01));
			}
			else if(value_activity<=30)
			{
				character.setImageResource(R.drawable.character_emotion_human03);
				character_message.setText(getResources().getString(R.string.human_message03));
			}
			else if (value_satiety<=30)
			{
				character.setImageResource(R.drawable.character_emotion_human05);
				character_message.setText(getResources().getString(R.string.human_message04));
			}
			
			else if (select==1)
			{
				character.setImageResource(R.drawable.character_emotion_human02);
				character_message.setText(getResources().getString(R.string.human_message05));
			}
			else if (select==2)
			{
				character.setImageResource(R.drawable.character_emotion_human02);
				character_message.setText(getResources().getString(R.string.human_message06));
			}
			else if (select==3)
			{
				character.setImageResource(R.drawable.character_emotion_human02);
				// For this costume the third random choice uses message01, not message02.
				character_message.setText(getResources().getString(R.string.message01));
			}
		}
		
		if( (pref_costume.getString("costume06_wearing_stat", "").equals("WEARING")  ))
		{
			int select = 1+(int)(Math.random()*3);
			
			if(value_intimacy<=30)
			{
				character.setImageResource(R.drawable.character_emotion_frog01);
				character_message.setText(getResources().getString(R.string.message01));
			}
			else if(value_activity<=30)
			{
				character.setImageResource(R.drawable.character_emotion_frog03);
				character_message.setText(getResources().getString(R.string.frog_message03));
			}
			else if (value_satiety<=30)
			{
				character.setImageResource(R.drawable.character_emotion_frog05);
				character_message.setText(getResources().getString(R.string.frog_message04));
			}
			else if (select==1)
			{
				character.setImageResource(R.drawable.character_emotion_frog02);
				character_message.setText(getResources().getString(R.string.frog_message05));
			}
			else if (select==2)
			{
				character.setImageResource(R.drawable.character_emotion_frog02);
				character_message.setText(getResources().getString(R.string.frog_message06));
			}
			else if (select==3)
			{
				character.setImageResource(R.drawable.character_emotion_frog02);
				character_message.setText(getResources().getString(R.string.message01));
			}		
		}
		
		if( (pref_costume.getString("costume07_wearing_stat", "").equals("WEARING") ))
		{
			// Multiplying by 2 gives select 1 or 2 only, so this costume has two random messages
			// instead of three.
			int select = 1+(int)(Math.random()*2);
			
			if(value_intimacy<=30)
			{
				character.setImageResource(R.drawable.character_emotion_purple01);
				character_message.setText(getResources().getString(R.string.message01));
			}
			else if(value_activity<=30)
			{
				character.setImageResource(R.drawable.character_emotion_purple03);
				character_message.setText(getResources().getString(R.string.purple_message03));
			}
			else if (value_satiety<=30)
			{
				character.setImageResource(R.drawable.character_emotion_purple05);
				character_message.setText(getResources().getString(R.string.purple_message04));
			}
			else if (select==1)
			{
				character.setImageResource(R.drawable.character_emotion_purple02);
				character_message.setText(getResources().getString(R.string.purple_message05));
			}
			else if (select==2)
			{
				character.setImageResource(R.drawable.character_emotion_purple02);
				character_message.setText(getResources().getString(R.string.purple_message06));
			}	
		}
		
		
		// This is shown on onStart until the gift is claimed, because first_start stays 0 until
		// then; a gift dialog still showing from an earlier onStart is kept, not shown twice.
		if(first_start==0 && (dialog == null || !dialog.isShowing()))
	    {
			// The gift dialog cannot be cancelled, so tapping the gift icon is the only way to
			// close it.
			dialog=new Dialog(this,R.style.Theme_Dialog);
	        View dialoglayout = getLayoutInflater().inflate(R.layout.dialog_gift, null);
	        dialog.setContentView(dialoglayout);
	        dialog.setCancelable(false);
	       
	        gift_icon = (ImageView)dialoglayout.findViewById(R.id.gift_icon);
	        add_count = (TextView)dialoglayout.findViewById(R.id.add_count);
	        
	        
	       
	        gift_icon.setImageResource(R.drawable.ic_life_plus);
	        add_count.setText(getResources().getString(R.string.dialog_gift_message50));
	        // Claiming resets every store and then sets first_start, so this dialog is not shown
	        // again on later onStart calls.
	        gift_icon.setOnClickListener(new GiftClaimListener());
	        
	        dialog.show();
	    }
		
		
		// Music, level-ups, the fallback labels and the heart icons are handled only after the
		// gift has been claimed.
		if(first_start==1)
		{
		
		// Runs on every onStart, so coming back from another screen restarts the track from its
		// beginning.
		if(pref_setting.getString("sound", "0").equals("PLAY"))
		{
			// onPause only stops a playing player, so it is released here before the new one.
			if (mediaPlayer != null) mediaPlayer.release();
			mediaPlayer = MediaPlayer.create(this,R.raw.background_bgm);
	    	mediaPlayer.start();
	    	mediaPlayer.setLooping(true);
		} 	
		
		// Requires "exp" to hold an integer string. The "" default would make parseInt throw, but
		// after the claim the store holds "0" or more.
		int value_experience = Integer.parseInt(pref_user.getString("exp", ""));
		//level start count experience
	    
    	if (level.getText().toString().equals("1") && value_experience>=300 )
    	{
    		// Reaching any new level refills all three bars to 100 before the new level number is
    		// committed.
    		levelup();
    		
    		Map<String,String> data_operation= new HashMap<String, String>();
			data_operation.put("level","2");
			SharedPreferences preferences = getApplicationContext().getSharedPreferences("user",MODE_PRIVATE);
			SharedPreferences.Editor editor = preferences.edit();
			for (String key: data_operation.keySet())
			{
				editor.putString(key,data_operation.get(key));
			}
			editor.commit();
			
			// Rereading the label from the store lets the next check in the chain see the new
			// level.
			level.setText(pref_user.getString("level", "0"));
    	}   
    	if (level.getText().toString().equals("2") && value_experience>=600 )
    	{
    		levelup();
    		
    		Map<String,String> data_operation= new HashMap<String, String>();
			data_operation.put("level","3");
			SharedPreferences preferences = getApplicationContext().getSharedPreferences("user",MODE_PRIVATE);
			SharedPreferences.Editor editor = preferences.edit();
			for (String key: data_operation.keySet())
			{
				editor.putString(key,data_operation.get(key));
			}
			editor.commit();
    		
    		level.setText(pref_user.getString("level", "0"));
    	} 
    	if (level.getText().toString().equals("3") && value_experience>=900 )
    	{
    		levelup();
    		
    		Map<String,String> data_operation= new HashMap<String, String>();
			data_operation.put("level","4");
			SharedPreferences preferences = getApplicationContext().getSharedPreferences("user",MODE_PRIVATE);
			SharedPreferences.Editor editor = preferences.edit();
			for (String key: data_operation.keySet())
			{
				editor.putString(key,data_operation.get(key));
			}
			editor.commit();
    		
    		level.setText(pref_user.getString("level", "0"));
    	} 
    	if (level.getText().toString().equals("4") && value_experience>=2000 )
    	{
    		levelup();
    		
    		Map<String,String> data_operation= new HashMap<String, String>();
			data_operation.put("level","5");
			SharedPreferences preferences = getApplicationContext().getSharedPreferences("user",MODE_PRIVATE);
			SharedPreferences.Editor editor = preferences.edit();
			for (String key: data_operation.keySet())
			{
				editor.putString(key,data_operation.get(key));
			}
			editor.commit();
    		
    		level.setText(pref_user.getString("level", "0"));
    	} 
    	if (level.getText().toString().equals("5") && value_experience>=5000 )
    	{
    		levelup();
    		
    		Map<String,String> data_operation= new HashMap<String, String>();
			data_operation.put("level","6");
			SharedPreferences preferences = getApplicationContext().getSharedPreferences("user",MODE_PRIVATE);
			SharedPreferences.Editor editor = preferences.edit();
			for (String key: data_operation.keySet())
			{
				editor.putString(key,data_operation.get(key));
			}
			editor.commit();
    		
    		level.setText(pref_user.getString("level", "0"));
    	} 
    	if (level.getText().toString().equals("6") && value_experience>=8000 )
    	{
    		levelup();
    		
    		Map<String,String> data_operation= new HashMap<String, String>();
			data_operation.put("level","7");
			SharedPreferences preferences = getApplicationContext().getSharedPreferences("user",MODE_PRIVATE);
			SharedPreferences.Editor editor = preferences.edit();
			for (String key: data_operation.keySet())
			{
				editor.putString(key,data_operation.get(key));
			}
			editor.commit();
    		
    		level.setText(pref_user.getString("level", "0"));
    	} 
    	if (level.getText().toString().equals("7") && value_experience>=12000 )
    	{
    		levelup();
    		
    		Map<String,String> data_operation= new HashMap<String, String>();
			data_operation.put("level","8");
			SharedPreferences preferences = getApplicationContext().getSharedPreferences("user",MODE_PRIVATE);
			SharedPreferences.Editor editor = preferences.edit();
			for (String key: data_operation.keySet())
			{
				editor.putString(key,data_operation.get(key));
			}
			editor.commit();
    		
    		level.setText(pref_user.getString("level", "0"));
    	} 
    	if (level.getText().toString().equals("8") && value_experience>=15000 )
    	{
    		levelup();
    		
    		Map<String,String> data_operation= new HashMap<String, String>();
			data_operation.put("level","9");
			SharedPreferences preferences = getApplicationContext().getSharedPreferences("user",MODE_PRIVATE);
			SharedPreferences.Editor editor = preferences.edit();
			for (String key: data_operation.keySet())
			{
				editor.putString(key,data_operation.get(key));
			}
			editor.commit();
    		
    		level.setText(pref_user.getString("level", "0"));
    	} 
    	if (level.getText().toString().equals("9") && value_experience>=20000 )
    	{
    		levelup();
    		
    		Map<String,String> data_operation= new HashMap<String, String>();
			data_operation.put("level","10");
			SharedPreferences preferences = getApplicationContext().getSharedPreferences("user",MODE_PRIVATE);
			SharedPreferences.Editor editor = preferences.edit();
			for (String key: data_operation.keySet())
			{
				editor.putString(key,data_operation.get(key));
			}
			editor.commit();
    		
    		level.setText(pref_user.getString("level", "0"));
    	} 
    	
    	// Thresholds continue at 25000, 30000, 35000, 40000 and 48000. Level 15 is the highest
    	// value this chain writes.
    	if (level.getText().toString().equals("10") && value_experience>=25000 )
    	{
    		levelup();
    		
    		Map<String,String> data_operation= new HashMap<String, String>();
			data_operation.put("level","11");
			SharedPreferences preferences = getApplicationContext().getSharedPreferences("user",MODE_PRIVATE);
			SharedPreferences.Editor editor = preferences.edit();
			for (String key: data_operation.keySet())
			{
				editor.putString(key,data_operation.get(key));
			}
			editor.commit();
    		
    		level.setText(pref_user.getString("level", "0"));
    	} 
    	if (level.getText().toString().equals("11") && value_experience>=30000 )
    	{
    		levelup();
    		
    		Map<String,String> data_operation= new HashMap<String, String>();
			data_operation.put("level","12");
			SharedPreferences preferences = getApplicationContext().getSharedPreferences("user",MODE_PRIVATE);
			SharedPreferences.Editor editor = preferences.edit();
			for (String key: data_operation.keySet())
			{
				editor.putString(key,data_operation.get(key));
			}
			editor.commit();
    		
    		level.setText(pref_user.getString("level", "0"));
    	} 
    	if (level.getText().toString().equals("12") && value_experience>=35000 )
    	{
    		levelup();
    		
    		Map<String,String> data_operation= new HashMap<String, String>();
			data_operation.put("level","13");
			SharedPreferences preferences = getApplicationContext().getSharedPreferences("user",MODE_PRIVATE);
			SharedPreferences.Editor editor = preferences.edit();
			for (String key: data_operation.keySet())
			{
				editor.putString(key,data_operation.get(key));
			}
			editor.commit();
    		
    		level.setText(pref_user.getString("level", "0"));
    	} 
    	if (level.getText().toString().equals("13") && value_experience>=40000 )
    	{
    		levelup();
    		
    		Map<String,String> data_operation= new HashMap<String, String>();
			data_operation.put("level","14");
			SharedPreferences preferences = getApplicationContext().getSharedPreferences("user",MODE_PRIVATE);
			SharedPreferences.Editor editor = preferences.edit();
			for (String key: data_operation.keySet())
			{
				editor.putString(key,data_operation.get(key));
			}
			editor.commit();
    		
    		level.setText(pref_user.getString("level", "0"));
    	} 
    	if (level.getText().toString().equals("14") && value_experience>=48000 )
    	{
    		levelup();
    		
    		Map<String,String> data_operation= new HashMap<String, String>();
			data_operation.put("level","15");
			SharedPreferences preferences = getApplicationContext().getSharedPreferences("user",MODE_PRIVATE);
			SharedPreferences.Editor editor = preferences.edit();
			for (String key: data_operation.keySet())
			{
				editor.putString(key,data_operation.get(key));
			}
			editor.commit();
    		
    		level.setText(pref_user.getString("level", "0"));
    	} 
    	
		
		//fallback display for empty stored values
		if(pref_item.getString("life", "0").equals(""))
		{
			life.setText("0");		
		}
		if(pref_item.getString("rice", "0").equals(""))
		{
			rice.setText("0");		
		}
		if(pref_item.getString("cake", "0").equals(""))
		{
			cake.setText("0");		
		}
		if(pref_user.getString("level", "0").equals(""))
		{
			exp.setText("0");		
		}
		if(pref_user.getString("exp", "0").equals(""))
		{
			exp.setText("0");		
		}
		if(pref_user.getString("satiety", "0").equals(""))
		{
			satiety.setProgress(value_satiety);	
		}
		if (pref_user.getString("activity", "0").equals(""))
		{
			activity.setProgress(value_activity);   	    
		}
		if (pref_user.getString("intimacy", "0").equals(""))
		{
			intimacy.setProgress(value_intimacy);   	    
		}
		
		//Lifestat//
		
		if(pref_item.getString("life", "0").equals("0"))
		{
			life.setText("0");
			
    		life_first.setImageResource(R.drawable.ic_life_empty);
    		life_second.setImageResource(R.drawable.ic_life_empty);
    		life_third.setImageResource(R.drawable.ic_life_empty);
    		life_fourth.setImageResource(R.drawable.ic_life_empty);
    		life_fifth.setImageResource(R.drawable.ic_life_empty);
		}
		else if (pref_item.getString("life","0").equals("1"))
    	{
    		life.setText("1");
    		
    		life_first.setImageResource(R.drawable.ic_life_plus);
    		life_second.setImageResource(R.drawable.ic_life_empty);
    		life_third.setImageResource(R.drawable.ic_life_empty);
    		life_fourth.setImageResource(R.drawable.ic_life_empty);
    		life_fifth.setImageResource(R.drawable.ic_life_empty);
    	}
    	else if (pref_item.getString("life","0").equals("2"))
    	{
    		life.setText("2");
    		
    		life_first.setImageResource(R.drawable.ic_life_plus);
    		life_second.setImageResource(R.drawable.ic_life_plus);
    		life_third.setImageResource(R.drawable.ic_life_empty);
    		life_fourth.setImageResource(R.drawable.ic_life_empty);
    		life_fifth.setImageResource(R.drawable.ic_life_empty);
    	}
    	else if (pref_item.getString("life","0").equals("3"))
    	{	
    		life.setText("3");
    		
    		life_first.setImageResource(R.drawable.ic_life_plus);
    		life_second.setImageResource(R.drawable.ic_life_plus);
    		life_third.setImageResource(R.drawable.ic_life_plus);
    		life_fourth.setImageResource(R.drawable.ic_life_empty);
    		life_fifth.setImageResource(R.drawable.ic_life_empty);
    	}
    	else if (pref_item.getString("life","0").equals("4"))
    	{
    		life.setText("4");	
    	
    		life_first.setImageResource(R.drawable.ic_life_plus);
    		life_second.setImageResource(R.drawable.ic_life_plus);
    		life_third.setImageResource(R.drawable.ic_life_plus);
    		life_fourth.setImageResource(R.drawable.ic_life_plus);
    		life_fifth.setImageResource(R.drawable.ic_life_empty);
    	}
    	else if (pref_item.getString("life","0").equals("5"))
    	{
    		life.setText("5");
    		
    		life_first.setImageResource(R.drawable.ic_life_plus);
    		life_second.setImageResource(R.drawable.ic_life_plus);
    		life_third.setImageResource(R.drawable.ic_life_plus);
    		life_fourth.setImageResource(R.drawable.ic_life_plus);
    		life_fifth.setImageResource(R.drawable.ic_life_plus);
    	}
    	else
    	{
    			
    		life_first.setImageResource(R.drawable.ic_life_plus);
    		life_second.setImageResource(R.drawable.ic_life_plus);
    		life_third.setImageResource(R.drawable.ic_life_plus);
    		life_fourth.setImageResource(R.drawable.ic_life_plus);
    		life_fifth.setImageResource(R.drawable.ic_life_plus);
    	}
		}
		
		
	}//start
    
    @Override
    public void onDestroy() {
        // Removing message 0 ends the 50-minute tick chain so no more ticks are handled.
        super.onDestroy();
        
        // the tick handler only exists once the gift has been claimed before launch
        if (handler != null)
        {
        	handler.removeMessages(0);
        }
        // the player that onPause only stopped
        if (mediaPlayer != null) mediaPlayer.release();
    }
    
    
    @Override
    public void onPause() 
    {
        super.onPause();
        
        // Only when music was started, meaning after the claim with sound on. A playing track is
        // stopped but kept, and onStart later releases it before making a new one.
        if(first_start==1 && pref_setting.getString("sound", "0").equals("PLAY") )
    	{
    		if (mediaPlayer.isPlaying()) 
    		{
    			mediaPlayer.stop();
    		}
    		else
    		{
    			mediaPlayer.release();
    		}	
    	}
        
    }
    
    @Override
    public void onResume() 
    {
        super.onResume();
    }
    
    @Override
    public void onBackPressed()
    {
    	// super is not called, so back does not close the screen directly. The activity finishes
    	// only through ExitAdListener when the more-apps dialog closes with type 2.
    	TnkSession.showMoreAppsWithButtons(this, getResources().getString(R.string.out_message),
				getResources().getString(R.string.cancle), 
				getResources().getString(R.string.ok), new ExitAdListener());
    }
    
    /**
     * Close handler for the offer-wall popup opened in adcolony. The load, show and failure
     * callbacks do nothing.
     */
    class AdCloseListener implements TnkAdListener 
    {
        @Override
        public void onLoad() {
        }

        @Override
        public void onShow() {
        }

        @Override
        public void onClose(int type) {

            // A close with type 2 finishes the activity; a close with type 1 shows a short toast.
            // Any other type does nothing.
            if(type == 2) 
            {
                finish();
            }else if (type == 1) 
            {
            	Toast.makeText(MainActivity.this, "시발ㅋ", Toast.LENGTH_SHORT).show();
            }
            
            
        }

        @Override
        public void onFailure(int errorCode) {
        }
    }
    
    
    
    class ExitAdListener implements TnkAdListener 
    {
        @Override
        public void onLoad() {
        }

        @Override
        public void onShow() {
        }

        @Override
        public void onClose(int type)        {

            // A close with type 2 leaves the screen; a close with type 1 shows a bonus dialog
            // instead.
            if(type == 2) 
            {
                finish();
            }else if (type == 1) 
            {
            	// Reuses the gift layout with the 10-life message. It cannot be cancelled and it
            	// replaces the shared dialog reference, so only the icon's listener closes it.
            	dialog = new Dialog(MainActivity.this, R.style.Theme_Dialog);
    	        View dialoglayout = getLayoutInflater().inflate(R.layout.dialog_gift, null);
    	        dialog.setContentView(dialoglayout);
    	        dialog.setCancelable(false);
    	       
    	        gift_icon = (ImageView)dialoglayout.findViewById(R.id.gift_icon);
    	        add_count = (TextView)dialoglayout.findViewById(R.id.add_count);
    	       
    	        gift_icon.setImageResource(R.drawable.ic_life_plus);
    	        add_count.setText(getResources().getString(R.string.dialog_gift_message10));
    	        gift_icon.setOnClickListener(new BonusLifeListener());
    	        
    	        dialog.show();
            	
    	 			 	
            }
            
            
        }

        @Override
        public void onFailure(int errorCode) {
        }
        
        
        //Dialog Clicks
   	 	 
	    class BonusLifeListener implements View.OnClickListener
	    {
		 	@Override
			public void onClick(View arg0) 
			{
     			// Closes the bonus dialog before any work, then adds 10 lives to the store.
     			dialog.cancel();
     			
			 	String value_pref;
			 	
			 	// Requires "life" to hold an integer string, because the "" default would make
			 	// parseInt throw. For example, "3" becomes "13".
			 	value_pref = pref_item.getString("life", "");
		
			 	value_pref = String.valueOf(Integer.parseInt(value_pref)+10);
			 	
			 	Map<String,String> data_operation_receive= new HashMap<String, String>();
				
			 	data_operation_receive.put("life",value_pref);
				
				SharedPreferences preferences = getApplicationContext().getSharedPreferences("item",MODE_PRIVATE);
				SharedPreferences.Editor editor = preferences.edit();	 
				for (String key: data_operation_receive.keySet())
				{
					editor.putString(key,data_operation_receive.get(key));
				}				 
					// Only the store changes. The life label and hearts update on the next
					// onStart, where 13 fills all five hearts.
					editor.commit();
     		}
	    }
    }
}
