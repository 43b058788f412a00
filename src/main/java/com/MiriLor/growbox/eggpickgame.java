/*
 * Runs one round of the egg-picking mini game as a full-screen activity and turns its final score
 * into stored rewards. onCreate opens four SharedPreferences files, builds the graphics and sound
 * helpers, initializes both, and hands them to EggGame before starting it. gameOver stops the
 * game, reads the score from the on-screen counter, works out points from the score and any worn
 * costume, and shows a result dialog. Only that dialog's RewardClickListener writes the new point
 * total, a random exp gain and a capped activity value back to preferences. onStop ends the
 * activity in every case.
 */
package com.MiriLor.growbox;

import adrt.ADRTLogCatReader;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public class eggpickgame extends Activity {

    int mScore;

    EggGame eggGame;
    GameGraphics gameGraphics;
    SoundHandler soundHandler;

    /**
     * Set to true only by gameOver. onStop reads it to choose between tearing down a running game
     * and cancelling the result dialog.
     */
    boolean gameOverBool;

    SharedPreferences pref_item;
    SharedPreferences.Editor editor_item;

    SharedPreferences pref_user;
    SharedPreferences.Editor editor_user;

    SharedPreferences pref_costume;
    SharedPreferences.Editor editor_costume;

    SharedPreferences pref_setting;
    SharedPreferences.Editor editor_setting;

	ImageView bonus_icon;

	TextView egg_score, score, activity, point, positive, bonus_stat;
	Dialog dialog;
	/**
	 * Extra points from a worn costume. It stays 0 when neither costume04 nor costume05 is worn,
	 * because gameOver assigns it only in those two branches.
	 */
	int bonus = 0;
	Typeface typeface;

    @Override
    public void onCreate(Bundle savedInstanceState) {
		ADRTLogCatReader.onContext(this, "com.aide.ui");
        super.onCreate(savedInstanceState);

        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // This has to run before setContentView. Android rejects window features requested after
        // content is added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        this.setContentView(R.layout.eggpickgame);


		// item
        pref_item = this.getApplicationContext().getSharedPreferences("item", MODE_PRIVATE);
        editor_item = pref_item.edit();

		// user
        pref_user = this.getApplicationContext().getSharedPreferences("user", MODE_PRIVATE);
        editor_user = pref_user.edit();

		// costume
        pref_costume = this.getApplicationContext().getSharedPreferences("costume", MODE_PRIVATE);
        editor_costume = pref_costume.edit();

        // pref_setting
        pref_setting = this.getApplicationContext().getSharedPreferences("setting", MODE_PRIVATE);
        editor_setting = pref_setting.edit();

        gameGraphics = new GameGraphics(this);

        // Sound is on only when the stored value is exactly "PLAY". Any other value, including the
        // default "0" for a missing key, turns it off.
        if(pref_setting.getString("sound", "0").equals("PLAY"))
            soundHandler = new SoundHandler(this, true);
        else
            soundHandler = new SoundHandler(this, false);

        // Both helpers are set up here, before they are handed to EggGame below.
        gameGraphics.initializeGameGraphics();
        soundHandler.initializeSoundFx();

        gameOverBool = false;

        // gameOver parses this view's text as the final score, so it must hold a plain integer
        // string by then.
        egg_score = (TextView)findViewById(R.id.score_view);
		
        eggGame = new EggGame(this, gameGraphics, soundHandler);
        eggGame.startGame();
    }

    @Override
    public void onStop() {
        super.onStop();
        // The round is still running, so the sound pool and the game are shut down here. Any
        // exception they throw is swallowed so that finish() below still runs.
        if (!gameOverBool) {
            try {
                soundHandler.getSoundPool().autoPause();
                soundHandler.getSoundPool().release();
                eggGame.stopGame();
            } catch (Exception e) {

            }
        }
        else {	
        	// gameOverBool is true only after gameOver has created this dialog, so it is non-null
        	// here. Rewards are written only from RewardClickListener, so leaving at this point
        	// stores no points or exp.
        	dialog.cancel();
        }
        // Leaving the screen in either state ends the activity instead of pausing it.
        finish();
    }

    public void gameOver() {
        gameOverBool = true;
        eggGame.stopGame();

		// The score is taken from the displayed counter, not from EggGame.
		mScore = Integer.parseInt(egg_score.getText().toString());
		// costume04 is checked first, so it wins when both costumes are marked as worn. Its bonus
		// scales with the score: 1900 gives 1900/20 = 95.
		if(pref_costume.getString("costume04_wearing_stat", "0").equals("WEARING")){
			bonus = mScore/20;
		}
		else if(pref_costume.getString("costume05_wearing_stat", "0").equals("WEARING")){
			bonus = 1000;
		}
		// The "point" key must already hold an integer string. A missing key yields "", which
		// Integer.parseInt rejects with NumberFormatException.
		int point_amount = Integer.parseInt(pref_item.getString("point", ""));
		// Base points are 2 per full 95 of score, by integer division. For a score of 1900 with
		// costume04 worn: (1900/95)*2 = 40, plus a bonus of 95, gives 135. Any score below 95
		// earns no base points.
		int bonus_point_amount = (mScore/95)*2 + bonus;
        // This is the new absolute total, not the gain. It is computed now and carried by the
        // listener, so the click stores exactly this value.
        String amount_point = String.valueOf(point_amount + bonus_point_amount);
		
		dialog = new Dialog(this, R.style.Theme_Dialog);

        WindowManager.LayoutParams wlmp = this.dialog.getWindow().getAttributes();
		wlmp.windowAnimations = R.style.dialoganimation;
		
		View dialog_gameover_layout = getLayoutInflater().inflate(R.layout.dialog_gameover, null);
		dialog.setContentView(dialog_gameover_layout);

		// The dialog can't be dismissed without pressing the reward button. Back is also disabled,
		// in onBackPressed.
		dialog.setCancelable(false);

		score = (TextView)dialog_gameover_layout.findViewById(R.id.score);
		activity = (TextView)dialog_gameover_layout.findViewById(R.id.activity);
		point = (TextView)dialog_gameover_layout.findViewById(R.id.point);
		bonus_icon = (ImageView)dialog_gameover_layout.findViewById(R.id.bonus_icon);
		bonus_stat = (TextView)dialog_gameover_layout.findViewById(R.id.bonus_stat);
		
		score.setText(String.valueOf(mScore));
		
		// Uses the same precedence as the bonus above, so the icon matches the bonus that was
		// actually applied.
		if(pref_costume.getString("costume04_wearing_stat", "0").equals("WEARING")) {
			bonus_icon.setImageResource(R.drawable.character_emotion_chicken02);
			bonus_stat.setText(getResources().getString(R.string.chicken_abilities));
			point.setText(String.valueOf(bonus_point_amount));
		}
		else if(pref_costume.getString("costume05_wearing_stat", "0").equals("WEARING")) {
			bonus_icon.setImageResource(R.drawable.character_emotion_human02);
			bonus_stat.setText(getResources().getString(R.string.human_abilities));
			point.setText(String.valueOf(bonus_point_amount));
		}
		else {
			point.setText(String.valueOf(bonus_point_amount));
		}
		
		// These tiers show the same activity gains, 2, 5 and 10, that RewardClickListener applies
		// for the same score ranges.
		if(mScore >= 0 && mScore <= 5000) {
			activity.setText("2");
		}
		else if(mScore >= 5001 && mScore <= 10000) {
			activity.setText("5");
		}
		else {
			activity.setText("10");
		}
		
		positive = (TextView)dialog_gameover_layout.findViewById(R.id.positive);
		positive.setOnClickListener(new RewardClickListener(amount_point));
		
		dialog.show();
    }
	
	/**
	 * Applies the rewards when the dialog's button is pressed. It stores the precomputed point
	 * total, then adds exp and activity according to the score tier held in mScore.
	 */
	class RewardClickListener implements View.OnClickListener {
		private final String pointStr;

		@Override
		public void onClick(View v) { 
			dialog.cancel();

			// finish() only asks for the activity to close, so the preference writes below still
			// run in this call.
			finish();
			
			// point
			Map<String, String> itemMap = new HashMap<String, String>();
			// This overwrites "point" with the total from gameOver rather than adding to the
			// current value.
			itemMap.put("point", pointStr);
			SharedPreferences preferences = getApplicationContext().getSharedPreferences("item", MODE_PRIVATE);
			SharedPreferences.Editor editor = preferences.edit();
			for (String key : itemMap.keySet()) {
				editor.putString(key, itemMap.get(key));
			}
			editor.commit();
			
			// exp checking
			if(mScore >= 0 && mScore <= 5000) {
				// Math.random() is in [0, 1), so the cast gives 0 to 49, and adding 1 gives an exp
				// gain of 1 to 50.
				int by_score = 1 + (int)(Math.random()*50);
				// The "exp" key must hold an integer string. Its default of "" would make parseInt
				// throw.
				String new_exp = String.valueOf(Integer.parseInt(pref_user.getString("exp", "")) + by_score);
				Map<String, String> localLevelMap = new HashMap<String, String>();
				localLevelMap.put("exp", new_exp);
				SharedPreferences preferences_exp = getApplicationContext().getSharedPreferences("user", MODE_PRIVATE);
				SharedPreferences.Editor editor_exp = preferences_exp.edit();
				for (String key : localLevelMap.keySet()) {
					editor_exp.putString(key, localLevelMap.get(key));
				}
				editor_exp.commit();
				
				// activity checking
				int her_current_activity = Integer.parseInt(pref_user.getString("activity", "0"));
				int her_new_activity = her_current_activity + 2;
				// Activity is capped at 100. For example, 99 + 2 = 101 is stored as "100", while
				// 98 + 2 is stored as "100" directly.
				if(her_new_activity > 100) {
					pref_user = getApplicationContext().getSharedPreferences("user", MODE_PRIVATE);
					editor_user = pref_user.edit();
					Map<String, String> localMap = new HashMap<String, String>();
					localMap.put("activity", "100");
					SharedPreferences pref = getApplicationContext().getSharedPreferences("user", MODE_PRIVATE);
					SharedPreferences.Editor edit = pref.edit();
					for (String key : localMap.keySet()) {
						edit.putString(key, localMap.get(key));
					}
					edit.commit();
				}
				else {
					pref_user = getApplicationContext().getSharedPreferences("user", MODE_PRIVATE);
					editor_user = pref_user.edit();
					Map<String, String> localMap = new HashMap<String, String>();
					localMap.put("activity", String.valueOf(her_new_activity));
					SharedPreferences pref = getApplicationContext().getSharedPreferences("user", MODE_PRIVATE);
					SharedPreferences.Editor edit = pref.edit();
					for (String key : localMap.keySet()) {
						edit.putString(key, localMap.get(key));
					}
					edit.commit();
				}
				
			}
			
			else if(mScore >= 5001 && mScore <= 10000) {
				// The gain here is 1 to 100, by the same arithmetic as the first tier.
				int by_score = 1 + (int)(Math.random()*100);
				String new_exp = String.valueOf(Integer.parseInt(pref_user.getString("exp", "")) + by_score);
				Map<String, String> localLevelMap = new HashMap<String, String>();
				localLevelMap.put("exp", new_exp);
				SharedPreferences preferences_exp = getApplicationContext().getSharedPreferences("user", MODE_PRIVATE);
				SharedPreferences.Editor editor_exp = preferences_exp.edit();
				for (String key : localLevelMap.keySet()) {
					editor_exp.putString(key, localLevelMap.get(key));
				}
				editor_exp.commit();
				
				// activity checking
				int her_current_activity = Integer.parseInt(pref_user.getString("activity", "0"));
				// The cap works the same way: 97 + 5 = 102 is stored as "100".
				int her_new_activity = her_current_activity + 5;
				if(her_new_activity > 100) {
					pref_user = getApplicationContext().getSharedPreferences("user", MODE_PRIVATE);
					editor_user = pref_user.edit();
					Map<String, String> localMap = new HashMap<String, String>();
					localMap.put("activity", "100");
					SharedPreferences pref = getApplicationContext().getSharedPreferences("user", MODE_PRIVATE);
					SharedPreferences.Editor edit = pref.edit();
					for (String key : localMap.keySet()) {
						edit.putString(key, localMap.get(key));
					}
					edit.commit();
				}
				else {
					pref_user = getApplicationContext().getSharedPreferences("user", MODE_PRIVATE);
					editor_user = pref_user.edit();
					Map<String, String> localMap = new HashMap<String, String>();
					localMap.put("activity", String.valueOf(her_new_activity));
					SharedPreferences pref = getApplicationContext().getSharedPreferences("user", MODE_PRIVATE);
					SharedPreferences.Editor edit = pref.edit();
					for (String key : localMap.keySet()) {
						edit.putString(key, localMap.get(key));
					}
					edit.commit();
				}
				
			}
			
			else {
				// Scores above 10000 give the widest exp range, 1 to 200.
				int by_score = 1 + (int)(Math.random()*200);
				String new_exp = String.valueOf(Integer.parseInt(pref_user.getString("exp", "")) + by_score);
				Map<String, String> localLevelMap = new HashMap<String, String>();
				localLevelMap.put("exp", new_exp);
				SharedPreferences preferences_exp = getApplicationContext().getSharedPreferences("user", MODE_PRIVATE);
				SharedPreferences.Editor editor_exp = preferences_exp.edit();
				for (String key : localLevelMap.keySet()) {
					editor_exp.putString(key, localLevelMap.get(key));
				}
				editor_exp.commit();
				
				// activity checking
				int her_current_activity = Integer.parseInt(pref_user.getString("activity", "0"));
				int her_new_activity = her_current_activity + 10;
				if(her_new_activity > 100) {
					pref_user = getApplicationContext().getSharedPreferences("user", MODE_PRIVATE);
					editor_user = pref_user.edit();
					Map<String, String> localMap = new HashMap<String, String>();
					localMap.put("activity", "100");
					SharedPreferences pref = getApplicationContext().getSharedPreferences("user", MODE_PRIVATE);
					SharedPreferences.Editor edit = pref.edit();
					for (String key : localMap.keySet()) {
						edit.putString(key, localMap.get(key));
					}
					edit.commit();
				}
				else {
					pref_user = getApplicationContext().getSharedPreferences("user", MODE_PRIVATE);
					editor_user = pref_user.edit();
					Map<String, String> localMap = new HashMap<String, String>();
					localMap.put("activity", String.valueOf(her_new_activity));
					SharedPreferences pref = getApplicationContext().getSharedPreferences("user", MODE_PRIVATE);
					SharedPreferences.Editor edit = pref.edit();
					for (String key : localMap.keySet()) {
						edit.putString(key, localMap.get(key));
					}
					edit.commit();
				}
				
			}
		}
		
		RewardClickListener(String str) {
			pointStr = str;
		}
	}

    /**
     * This empty override ignores Back for the whole activity, during the round as well as on the
     * result dialog.
     */
    @Override
    public void onBackPressed() {

    }
}
