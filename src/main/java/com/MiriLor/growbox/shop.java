/*
 * Runs a shop screen where the player spends stored points on rice, cake and lives. Three seekbars
 * each pick a quantity and show its price at 50, 100 or 200 points per unit, keeping the quantity
 * in a field that the matching buy method reads later. A purchase subtracts the price from the
 * "point" string in the "item" SharedPreferences file, adds the quantity to that item's string
 * count, commits both at once and refreshes the labels. It opens a dialog instead when nothing is
 * selected or the balance would go negative. All counts are stored as decimal strings and parsed
 * with Integer.parseInt on each purchase, and onStart and buy_the_life redraw five heart images
 * from the stored "life" count.
 */
package com.MiriLor.growbox;

import adrt.ADRTLogCatReader;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * Activity whose fields are shared by onCreate, the seekbar listeners, the three buy methods and
 * onStart; onCreate must bind every view before the other methods touch them.
 */
public class shop extends Activity {
	
	/**
	 * Handle on the "item" preference file; all reads of points and stock go through it, and the
	 * buy methods write to the same file name, so their commits show up in later reads here.
	 */
	SharedPreferences pref_item;
	SharedPreferences.Editor editor_item;
	
	/**
	 * Quantities last chosen on the rice, cake and life seekbars; each stays 0 until its bar moves
	 * and is read by the matching buy method, which multiplies it by 50, 100 or 200.
	 */
	int item_rice_count;
	int item_cake_count;
	int item_life_count;
	/**
	 * Holds the price shown by whichever seekbar moved last, since all three listeners overwrite
	 * it; the buy methods recompute prices from the counts instead.
	 */
	int item_point_count;
	
	/**
	 * Reassigned each time a buy method opens a dialog; the button listeners cancel whatever
	 * dialog this field holds when they run.
	 */
	Dialog dialog;
	
	SeekBar rice_seekbar;
	SeekBar cake_seekbar;
	SeekBar life_seekbar;
	
	TextView point;
	TextView rice_point_count;
	TextView cake_point_count;
	TextView life_point_count;
	TextView rice;
	TextView rice_count;
	TextView cake;
	TextView cake_count;
	TextView life;
	TextView life_count;
	
	ImageView gift_icon;
	
	/**
	 * Five heart slots, filled left to right by the heart ladders in buy_the_life and onStart.
	 */
	ImageView life_first;
	ImageView life_second;
	ImageView life_third;
	ImageView life_fourth;
	ImageView life_fifth;
	
	/**
	 * Confirm button of the most recently inflated dialog layout.
	 */
	TextView positive;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
		ADRTLogCatReader.onContext(this, "com.aide.ui");
        super.onCreate(savedInstanceState);
		/*
		 우선 화면을 꽉채우기위 setFlags 소스입니다
		 */
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		WindowManager.LayoutParams.FLAG_FULLSCREEN);//풀스크린
		// Window features must be requested before setContentView adds content, so this call has
		// to stay above the next one.
		requestWindowFeature(
		Window.FEATURE_NO_TITLE);//no title bar
        setContentView(R.layout.shop);
		
		// MODE_PRIVATE keeps the file readable only by this app.
		pref_item = getApplicationContext().getSharedPreferences("item", MODE_PRIVATE);
		editor_item = pref_item.edit();
		
		life_first = findViewById(R.id.life_first);
		life_second = findViewById(R.id.life_second);
		life_third = findViewById(R.id.life_third);
		life_fourth = findViewById(R.id.life_fourth);
		life_fifth = findViewById(R.id.life_fifth);
		
		rice_seekbar = findViewById(R.id.rice_seekbar);
		cake_seekbar = findViewById(R.id.cake_seekbar);
		life_seekbar = findViewById(R.id.life_seekbar);
		
		point = findViewById(R.id.point);
		rice_point_count = findViewById(R.id.rice_point_count);
		cake_point_count = findViewById(R.id.cake_point_count);
		life_point_count = findViewById(R.id.life_point_count);
		rice = findViewById(R.id.rice);
		rice_count = findViewById(R.id.rice_count);
		cake = findViewById(R.id.cake);
		cake_count = findViewById(R.id.cake_count);
		life = findViewById(R.id.life);
		life_count = findViewById(R.id.life_count);
		
		rice_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){

				@Override
				public void onProgressChanged(SeekBar bar, int progress,
				boolean fromuser){

					// Recomputed from scratch on every change, whether from the user or from code:
					// progress 3 gives 3 * 50 = 150 points, and the count label, price label and
					// fields all take the same progress.
					int item_point = progress*50;
					String point_count = String.valueOf(item_point);
					String rice_plus = String.valueOf(progress);
					rice_count.setText(rice_plus);
					rice_point_count.setText(point_count);
					item_point_count = item_point;
					// buy_the_rice reads this field, not the seekbar, so the purchase uses the
					// last reported progress.
					item_rice_count = progress;
				}

				@Override
				public void onStartTrackingTouch(SeekBar p1)
				{}

				@Override
				public void onStopTrackingTouch(SeekBar p1)
				{}
			}
		);

		cake_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){

				@Override
				public void onProgressChanged(SeekBar bar, int progress,
				boolean fromuser){

					// Cake costs 100 per unit, so progress 2 shows 200.
					int item_point = progress*100;
					String point_count = String.valueOf(item_point);
					String cake_plus = String.valueOf(progress);
					cake_count.setText(cake_plus);
					cake_point_count.setText(point_count);
					item_point_count = item_point;
					item_cake_count = progress;
				}

				@Override
				public void onStartTrackingTouch(SeekBar p1)
				{}

				@Override
				public void onStopTrackingTouch(SeekBar p1)
				{}
			}
		);

		life_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){

				@Override
				public void onProgressChanged(SeekBar bar, int progress,
				boolean fromuser){

					// Lives cost 200 each, so progress 3 shows 600.
					int item_point = progress*200;
					String point_count = String.valueOf(item_point);
					String life_plus = String.valueOf(progress);
					life_count.setText(life_plus);
					life_point_count.setText(point_count);
					item_point_count = item_point;
					item_life_count = progress;
				}

				@Override
				public void onStartTrackingTouch(SeekBar p1)
				{}

				@Override
				public void onStopTrackingTouch(SeekBar p1)
				{}
			}
		);
		

    }
	//쌀 구매
    public void buy_the_rice(View view){
    	
    	// price of the rice selected on its own seekbar
    	int the_point_result = Integer.parseInt(pref_item.getString("point", "0")) - item_rice_count * 50;
    	
    	// Computed before any check, so it may be negative: with 1000 stored points and 3 rice it
    	// is 1000 - 150 = 850. A stored point value that is not an integer makes parseInt throw
    	// NumberFormatException.
    	String the_point_result_s = String.valueOf(the_point_result);
		
		// A count label of "0" means nothing was chosen, so the not-selected dialog opens and no
		// preference is written.
		if (rice_count.getText().toString().equals("0")) {
			dialog = new Dialog(shop.this, R.style.Theme_Dialog);
			dialog.getWindow().getAttributes().windowAnimations = R.style.dialoganimation;

			View inflate_s = getLayoutInflater().inflate(R.layout.dialog_dont_selected, null);
			dialog.setContentView(inflate_s);

			// Not cancelable, so back presses and outside taps leave it open; only the positive
			// button below closes it.
			dialog.setCancelable(false);

			positive = inflate_s.findViewById(R.id.positive);

			positive.setOnClickListener(new View.OnClickListener(){

					@Override
					public void onClick(View p1)
					{
						dialog.cancel();
					}
				});

			dialog.show();
		} else if(the_point_result>= 0) {
			// Points suffice, a zero balance included; new stock is the stored rice count plus the
			// chosen quantity, e.g. 4 stored + 3 chosen = 7.
			int the_rice_result = Integer.parseInt(pref_item.getString("rice", "0")) + item_rice_count;
			String the_rice_result_s = String.valueOf(the_rice_result);
			// Map 객체 생성
			Map<String, String> map = new HashMap<>();

			// Map에 값 지정
			map.put("point", the_point_result_s);
			map.put("rice", the_rice_result_s);

			// SharedPreferences를 생성 Mode : 다른 어플리케이션과의 관계, 0 은 해당 어플리케이션에서만 접근 가능
			SharedPreferences pref = getApplicationContext().getSharedPreferences("item", MODE_PRIVATE);
			// Both keys go through one editor, so the single commit below writes the new balance
			// and the new stock together, whatever order the map yields them in.
			SharedPreferences.Editor editor = pref.edit();

			// 선언한 Map 으로 부터 값을 가져와서 pref 리스트 객체에 값을 저장
			for (String key : map.keySet()) {
				editor.putString(key, map.get(key));
			}

			// pref에 저장
			editor.commit();
			// Reads back through pref_item, which names the same file, so the labels show the
			// values just committed.
			point.setText(pref_item.getString("point", "0"));
			rice.setText(pref_item.getString("rice", "0"));
		}else {
			// Price exceeds balance, e.g. 100 points against 3 rice at 150 gives -50; nothing is
			// written and the shortage dialog opens.
			dialog = new Dialog(shop.this, R.style.Theme_Dialog);
			dialog.getWindow().getAttributes().windowAnimations = R.style.dialoganimation;

			View inflate_s = getLayoutInflater().inflate(R.layout.dialog_coin_notenough, null);
			dialog.setContentView(inflate_s);

			dialog.setCancelable(false);

			positive = inflate_s.findViewById(R.id.positive);

			positive.setOnClickListener(new View.OnClickListener(){

					@Override
					public void onClick(View p1)
					{
						dialog.cancel();
					}
				});

			dialog.show();
		}
    
    }
	//케이크 구매
    public void buy_the_cake(View view){
       
		// price of the cake selected on its own seekbar
		int the_point_result = Integer.parseInt(pref_item.getString("point", "0")) - item_cake_count * 100;
    	
    	// Same flow as buy_the_rice at 100 points per cake: 500 points minus 2 cakes leaves 300.
    	String the_point_result_s = String.valueOf(the_point_result);
		
		// Zero cakes chosen opens the not-selected dialog and skips every write.
		if (cake_count.getText().toString().equals("0")) {
			dialog = new Dialog(shop.this, R.style.Theme_Dialog);
			dialog.getWindow().getAttributes().windowAnimations = R.style.dialoganimation;

			View inflate_s = getLayoutInflater().inflate(R.layout.dialog_dont_selected, null);
			dialog.setContentView(inflate_s);

			dialog.setCancelable(false);

			positive = inflate_s.findViewById(R.id.positive);

			positive.setOnClickListener(new View.OnClickListener(){

					@Override
					public void onClick(View p1)
					{
						dialog.cancel();
					}
				});

			dialog.show();
		} else if(the_point_result>= 0) {
			// Adds the chosen cakes to the stored "cake" count, with a missing key counting as 0.
			int the_cake_result = Integer.parseInt(pref_item.getString("cake", "0")) + item_cake_count;
			String the_cake_result_s = String.valueOf(the_cake_result);
			// Map 객체 생성
			Map<String, String> map = new HashMap<>();

			// Map에 값 지정
			map.put("point", the_point_result_s);
			map.put("cake", the_cake_result_s);

			// SharedPreferences를 생성 Mode : 다른 어플리케이션과의 관계, 0 은 해당 어플리케이션에서만 접근 가능
			SharedPreferences pref = getApplicationContext().getSharedPreferences("item", MODE_PRIVATE);
			SharedPreferences.Editor editor = pref.edit();

			// 선언한 Map 으로 부터 값을 가져와서 pref 리스트 객체에 값을 저장
			for (String key : map.keySet()) {
				editor.putString(key, map.get(key));
			}

			// pref에 저장
			editor.commit();
			// Both labels come from the file after the commit, not from the local results.
			point.setText(pref_item.getString("point", "0"));
			cake.setText(pref_item.getString("cake", "0"));
		}else {
			// Balance would drop below zero, so nothing changes and only the shortage dialog
			// opens.
			dialog = new Dialog(shop.this, R.style.Theme_Dialog);
			dialog.getWindow().getAttributes().windowAnimations = R.style.dialoganimation;

			View inflate_s = getLayoutInflater().inflate(R.layout.dialog_coin_notenough, null);
			dialog.setContentView(inflate_s);

			dialog.setCancelable(false);

			positive = inflate_s.findViewById(R.id.positive);

			positive.setOnClickListener(new View.OnClickListener(){

					@Override
					public void onClick(View p1)
					{
						dialog.cancel();
					}
				});

			dialog.show();
		}
          
    }
	//하트 구매
    public void buy_the_life(View view){
       
		// price of the lives selected on their own seekbar
		int the_point_result = Integer.parseInt(pref_item.getString("point", "0")) - item_life_count * 200;
    	
    	// Same flow at 200 points per life: 500 points minus 3 lives gives -100, which takes the
    	// shortage branch.
    	String the_point_result_s = String.valueOf(the_point_result);
		
		if (life_count.getText().toString().equals("0")) {
			dialog = new Dialog(shop.this, R.style.Theme_Dialog);
			dialog.getWindow().getAttributes().windowAnimations = R.style.dialoganimation;

			View inflate_s = getLayoutInflater().inflate(R.layout.dialog_dont_selected, null);
			dialog.setContentView(inflate_s);

			dialog.setCancelable(false);

			positive = inflate_s.findViewById(R.id.positive);

			positive.setOnClickListener(new View.OnClickListener(){

					@Override
					public void onClick(View p1)
					{
						dialog.cancel();
					}
				});

			dialog.show();
		} else if(the_point_result>= 0) {
			// Stock is not capped here and may grow past 5; the heart ladder below then shows all
			// five hearts.
			int the_life_result = Integer.parseInt(pref_item.getString("life", "0")) + item_life_count;
			String the_life_result_s = String.valueOf(the_life_result);
			// Map 객체 생성
			Map<String, String> map = new HashMap<>();

			// Map에 값 지정
			map.put("point", the_point_result_s);
			map.put("life", the_life_result_s);

			// SharedPreferences를 생성 Mode : 다른 어플리케이션과의 관계, 0 은 해당 어플리케이션에서만 접근 가능
			SharedPreferences pref = getApplicationContext().getSharedPreferences("item", MODE_PRIVATE);
			SharedPreferences.Editor editor = pref.edit();

			// 선언한 Map 으로 부터 값을 가져와서 pref 리스트 객체에 값을 저장
			for (String key : map.keySet()) {
				editor.putString(key, map.get(key));
			}

			// pref에 저장
			editor.commit();
			point.setText(pref_item.getString("point", "0"));
			life.setText(pref_item.getString("life", "0"));
		}else {
			dialog = new Dialog(shop.this, R.style.Theme_Dialog);
			dialog.getWindow().getAttributes().windowAnimations = R.style.dialoganimation;

			View inflate_s = getLayoutInflater().inflate(R.layout.dialog_coin_notenough, null);
			dialog.setContentView(inflate_s);

			dialog.setCancelable(false);

			positive = inflate_s.findViewById(R.id.positive);

			positive.setOnClickListener(new View.OnClickListener(){

					@Override
					public void onClick(View p1)
					{
						dialog.cancel();
					}
				});

			dialog.show();
		}
		// The heart refresh runs after every branch, including both dialogs, so the hearts always
		// match the stored count. A missing key reads as "0", as in the label, and shows no hearts.
		if(pref_item.getString("life", "0").equals("0")){
			life.setText("0");
			life_first.setImageResource(R.drawable.ic_life_empty);
			life_second.setImageResource(R.drawable.ic_life_empty);
			life_third.setImageResource(R.drawable.ic_life_empty);
			life_fourth.setImageResource(R.drawable.ic_life_empty);
			life_fifth.setImageResource(R.drawable.ic_life_empty);
		}else if(pref_item.getString("life", "").equals("1")){
			life.setText("1");
			life_first.setImageResource(R.drawable.ic_life_plus);
			life_second.setImageResource(R.drawable.ic_life_empty);
			life_third.setImageResource(R.drawable.ic_life_empty);
			life_fourth.setImageResource(R.drawable.ic_life_empty);
			life_fifth.setImageResource(R.drawable.ic_life_empty);
		}else if(pref_item.getString("life", "").equals("2")){
			life.setText("2");
			life_first.setImageResource(R.drawable.ic_life_plus);
			life_second.setImageResource(R.drawable.ic_life_plus);
			life_third.setImageResource(R.drawable.ic_life_empty);
			life_fourth.setImageResource(R.drawable.ic_life_empty);
			life_fifth.setImageResource(R.drawable.ic_life_empty);
		}else if(pref_item.getString("life", "").equals("3")){
			life.setText("3");
			life_first.setImageResource(R.drawable.ic_life_plus);
			life_second.setImageResource(R.drawable.ic_life_plus);
			life_third.setImageResource(R.drawable.ic_life_plus);
			life_fourth.setImageResource(R.drawable.ic_life_empty);
			life_fifth.setImageResource(R.drawable.ic_life_empty);
		}else if(pref_item.getString("life", "").equals("4")){
			life.setText("4");
			life_first.setImageResource(R.drawable.ic_life_plus);
			life_second.setImageResource(R.drawable.ic_life_plus);
			life_third.setImageResource(R.drawable.ic_life_plus);
			life_fourth.setImageResource(R.drawable.ic_life_plus);
			life_fifth.setImageResource(R.drawable.ic_life_empty);
		}else if(pref_item.getString("life", "").equals("5")){
			life.setText("5");
			life_first.setImageResource(R.drawable.ic_life_plus);
			life_second.setImageResource(R.drawable.ic_life_plus);
			life_third.setImageResource(R.drawable.ic_life_plus);
			life_fourth.setImageResource(R.drawable.ic_life_plus);
			life_fifth.setImageResource(R.drawable.ic_life_plus);
		}else{
			// Any other stored string, such as "6" or "12", fills all five hearts and leaves the
			// label as set earlier, by the success branch or by onStart.
			life_first.setImageResource(R.drawable.ic_life_plus);
			life_second.setImageResource(R.drawable.ic_life_plus);
			life_third.setImageResource(R.drawable.ic_life_plus);
			life_fourth.setImageResource(R.drawable.ic_life_plus);
			life_fifth.setImageResource(R.drawable.ic_life_plus);
		}
    }
    @Override
    public void onStart() {
        // Runs after onCreate and again each time the screen returns to view, reloading every
        // label from the file so it matches the stored values.
        super.onStart();
       
        point.setText(pref_item.getString("point", "0"));
        rice.setText(pref_item.getString("rice", "0"));
        cake.setText(pref_item.getString("cake", "0"));
        life.setText(pref_item.getString("life", "0"));
       
       
        // The same heart ladder as in buy_the_life. A missing "life" key shows "0" in the label
        // above and no hearts here.
        if(pref_item.getString("life", "0").equals("0")){
			life.setText("0");
			life_first.setImageResource(R.drawable.ic_life_empty);
			life_second.setImageResource(R.drawable.ic_life_empty);
			life_third.setImageResource(R.drawable.ic_life_empty);
			life_fourth.setImageResource(R.drawable.ic_life_empty);
			life_fifth.setImageResource(R.drawable.ic_life_empty);
		}else if(pref_item.getString("life", "").equals("1")){
			life.setText("1");
			life_first.setImageResource(R.drawable.ic_life_plus);
			life_second.setImageResource(R.drawable.ic_life_empty);
			life_third.setImageResource(R.drawable.ic_life_empty);
			life_fourth.setImageResource(R.drawable.ic_life_empty);
			life_fifth.setImageResource(R.drawable.ic_life_empty);
		}else if(pref_item.getString("life", "").equals("2")){
			life.setText("2");
			life_first.setImageResource(R.drawable.ic_life_plus);
			life_second.setImageResource(R.drawable.ic_life_plus);
			life_third.setImageResource(R.drawable.ic_life_empty);
			life_fourth.setImageResource(R.drawable.ic_life_empty);
			life_fifth.setImageResource(R.drawable.ic_life_empty);
		}else if(pref_item.getString("life", "").equals("3")){
			life.setText("3");
			life_first.setImageResource(R.drawable.ic_life_plus);
			life_second.setImageResource(R.drawable.ic_life_plus);
			life_third.setImageResource(R.drawable.ic_life_plus);
			life_fourth.setImageResource(R.drawable.ic_life_empty);
			life_fifth.setImageResource(R.drawable.ic_life_empty);
		}else if(pref_item.getString("life", "").equals("4")){
			life.setText("4");
			life_first.setImageResource(R.drawable.ic_life_plus);
			life_second.setImageResource(R.drawable.ic_life_plus);
			life_third.setImageResource(R.drawable.ic_life_plus);
			life_fourth.setImageResource(R.drawable.ic_life_plus);
			life_fifth.setImageResource(R.drawable.ic_life_empty);
		}else if(pref_item.getString("life", "").equals("5")){
			life.setText("5");
			life_first.setImageResource(R.drawable.ic_life_plus);
			life_second.setImageResource(R.drawable.ic_life_plus);
			life_third.setImageResource(R.drawable.ic_life_plus);
			life_fourth.setImageResource(R.drawable.ic_life_plus);
			life_fifth.setImageResource(R.drawable.ic_life_plus);
		}else{
			// Counts above five cap the display at five hearts, while the label keeps the full
			// stored string set above.
			life_first.setImageResource(R.drawable.ic_life_plus);
			life_second.setImageResource(R.drawable.ic_life_plus);
			life_third.setImageResource(R.drawable.ic_life_plus);
			life_fourth.setImageResource(R.drawable.ic_life_plus);
			life_fifth.setImageResource(R.drawable.ic_life_plus);
		}
    }
}
