/*
 * Drives the launcher activity under Robolectric and checks what it stores in its
 * SharedPreferences files and what it shows. The areas covered are the first-start gift, a
 * returning player's state and timers, the hour-dependent scenery, feeding, the menu, the
 * back-press flow and the offer wall. Every test but the first seeds preferences through
 * Screens.returning before launch, because the activity reads them as it starts. Robolectric gives
 * each test fresh preferences, so seeds do not leak from one test to the next. Checks read values
 * back through Screens.get and views through shown and image, so both the stored and the shown
 * side are covered.
 */
package com.MiriLor.growbox;

import static com.MiriLor.growbox.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.TextView;

import com.tnkfactory.ad.TnkStyle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowLooper;

import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void firstStartGiftGrantsFiftyLivesAndStoresDefaults() throws Exception {
		// Nothing is seeded here, so the activity starts with empty preferences and must treat
		// this as a first start; the cast also fails unless the manifest's launcher is
		// MainActivity.
		ActivityController<? extends Activity> controller = launch();
		MainActivity main = (MainActivity) controller.get();
		// The first start opens the gift dialog at once, and it is not cancelable, so back cannot
		// close it without the defaults being stored.
		Dialog gift = dialog();
		assertTrue(gift.isShowing());
		assertFalse(shadowOf(gift).isCancelable());
		// A full stop and restart in between checks that the same dialog keeps its fifty-life
		// text, and the later tap is made on it.
		controller.pause().stop().restart().resume();
		assertEquals(main.getString(R.string.dialog_gift_message50),
				((TextView) dialogView().findViewById(R.id.add_count)).getText().toString());

		// Only the tap on gift_icon stores the defaults and closes the dialog; every value below
		// is read back from its preference file.
		dialogView().findViewById(R.id.gift_icon).performClick();

		assertFalse(gift.isShowing());
		assertEquals("50", get("item", "life"));
		assertEquals("1000", get("item", "point"));
		assertEquals("1", get("user", "level"));
		assertEquals("WEARING", get("costume", "costume01_wearing_stat"));
		assertEquals("LOCK", get("costume", "costume07_lock_stat"));
		assertEquals("PLAY", get("setting", "sound"));
		// opened/gift set to 1 marks the gift as given; Screens.returning sets the same mark to
		// skip this dialog.
		assertEquals(1, prefs("opened").getInt("gift", 0));
		assertEquals("50", shown(main, R.id.life));
		assertEquals("1000", shown(main, R.id.point));
		// Sound was stored as PLAY just above, so the music must be running after the tap.
		assertTrue(main.mediaPlayer.isPlaying());
	}

	@Test
	public void returningStartShowsStateLevelsUpPlaysAndTicks() throws Exception {
		// Seeds 1234 points, 3 rice, 2 cake, 4 lives, level 1 with 350 exp, then satiety 60,
		// activity 70 and intimacy 80.
		returning("1234", "3", "2", "4", "1", "350", "60", "70", "80");
		ActivityController<? extends Activity> controller = launch();
		MainActivity main = (MainActivity) controller.get();

		assertEquals("1234", shown(main, R.id.point));
		assertEquals("3", shown(main, R.id.rice));
		assertEquals("2", shown(main, R.id.cake));
		assertEquals("4", shown(main, R.id.life));
		assertEquals("350", shown(main, R.id.exp));
		// Level 1 with 350 exp comes up as level 2 both on screen and in the user file, so the
		// level-up runs during launch.
		assertEquals("2", shown(main, R.id.level));
		assertEquals("2", get("user", "level"));
		// Four lives fill hearts one to four and leave the fifth empty.
		assertEquals(R.drawable.ic_life_plus, image(main.findViewById(R.id.life_fourth)));
		assertEquals(R.drawable.ic_life_empty, image(main.findViewById(R.id.life_fifth)));
		assertFalse(main.character_message.getText().toString().isEmpty());
		assertTrue(main.mediaPlayer.isPlaying());
		MediaPlayer first = main.mediaPlayer;
		// After a stop and restart the first player must be released (END) and a new one playing.
		controller.pause().stop().restart().resume();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
		assertTrue(main.mediaPlayer.isPlaying());

		// Read after launch rather than taken from the seeded 60 and 70, so only the timed drop is
		// measured.
		int satiety = Integer.parseInt(get("user", "satiety"));
		int activity = Integer.parseInt(get("user", "activity"));
		// Runs 3,000,000 ms (50 minutes) of posted work on the main looper; over that span satiety
		// must drop by exactly 1 and activity by 5.
		ShadowLooper.idleMainLooper(3000 * 1000, TimeUnit.MILLISECONDS);
		assertEquals(satiety - 1, Integer.parseInt(get("user", "satiety")));
		assertEquals(activity - 5, Integer.parseInt(get("user", "activity")));
	}

	@Test
	@Config(qualifiers = "ja")
	public void sceneryFollowsTheHour() throws Exception {
		// No stock and full stats, so only the hour decides what shows.
		returning("0", "0", "0", "0", "1", "0", "100", "100", "100");
		TimeZone zone = TimeZone.getDefault();
		try {
			// A morning, an afternoon and a night hour: half past each, in a zone made for it.
			for (int hour : new int[] {10, 17, 21}) {
				// Minutes since UTC midnight; currentTimeMillis counts from the epoch, so this
				// holds whatever the default zone is.
				long minuteOfDay = System.currentTimeMillis() / 60_000 % 1440;
				// A raw offset of hour*60+30 minus that, in minutes, puts local time at half past
				// the hour: at 14:05 UTC (845) and hour 10 the offset is 630 - 845 = -215 minutes,
				// giving 10:30. The half-hour margin keeps the hour unchanged while the activity
				// launches.
				TimeZone.setDefault(new SimpleTimeZone((int) (hour * 60 + 30 - minuteOfDay) * 60_000, "test"));
				MainActivity main = (MainActivity) launch().get();
				// Night runs from 20:00 through the 6 o'clock hour and afternoon from 16:00, so
				// hours 10, 17 and 21 give light blue, light orange and dark blue.
				boolean night = hour >= 20 || hour <= 6;
				int expected = night ? R.color.dark_blue
						: hour >= 16 ? R.color.light_orange : R.color.light_blue;
				assertEquals(main.getColor(expected), ((ColorDrawable) main.background.getBackground()).getColor());
				// widget2 shows only outside afternoon and night, so here only at 10.
				assertEquals(hour >= 16 || hour <= 6 ? View.GONE : View.VISIBLE, main.widget2.getVisibility());
				assertEquals(R.drawable.cloud, image(main.cloud01));
				// Under the ja qualifier the ad button uses ja_adtnk at night and ko_adtnk by day.
				assertEquals(night ? R.drawable.ja_adtnk : R.drawable.ko_adtnk,
						shadowOf(main.adtnk.getBackground()).getCreatedFromResId());
			}
		} finally {
			// Restores the zone, since the default is shared by every later test in the same JVM.
			TimeZone.setDefault(zone);
		}
	}

	@Test
	public void feedingRiceCakeAndLifeWithFullAndEmptyRefusals() throws Exception {
		// One of each item, with satiety, activity and intimacy at 50; rice adds 1 satiety, cake
		// 3, and a life 1 intimacy.
		returning("0", "1", "1", "1", "1", "0", "50", "50", "50");
		MainActivity main = (MainActivity) launch().get();
		int satiety = Integer.parseInt(get("user", "satiety"));
		int intimacy = Integer.parseInt(get("user", "intimacy"));

		tap(main, "Rice");
		assertEquals("0", get("item", "rice"));
		assertEquals(String.valueOf(satiety + 1), get("user", "satiety"));
		assertEquals("0", shown(main, R.id.rice));
		// With none left the tap gives the not-enough dialog, and the stock stays at 0 instead of
		// going negative.
		tap(main, "Rice");
		assertEquals(main.getString(R.string.dialog_item_notenough_title), dialogTitle());
		assertEquals("0", get("item", "rice"));

		tap(main, "Cake");
		assertEquals("0", get("item", "cake"));
		assertEquals(String.valueOf(satiety + 3), get("user", "satiety"));
		tap(main, "Cake");
		assertEquals(main.getString(R.string.dialog_item_notenough_title), dialogTitle());

		tap(main, "Life");
		assertEquals("0", get("item", "life"));
		assertEquals(String.valueOf(intimacy + 1), get("user", "intimacy"));
		assertEquals(R.drawable.ic_life_empty, image(main.findViewById(R.id.life_first)));
		tap(main, "Life");
		assertEquals(main.getString(R.string.dialog_item_notenough_title), dialogTitle());

		// Edited after launch, so the taps that follow must read the stored values afresh rather
		// than ones held from the start.
		prefs("user").edit().putString("satiety", "99").putString("intimacy", "100").commit();
		prefs("item").edit().putString("cake", "5").commit();
		// 99 + 3 would pass 100, so the cake tap asks first and spends nothing before the answer.
		tap(main, "Cake");
		assertEquals(main.getString(R.string.dialog_satiety_isfull_title), dialogTitle());
		assertEquals("5", get("item", "cake"));
		// Confirming stores 100, not 102, so satiety is capped.
		confirm();
		assertEquals("100", get("user", "satiety"));
		tap(main, "Rice");
		assertEquals(main.getString(R.string.dialog_satiety_isfull_title), dialogTitle());
		// With 0 lives and intimacy at 100 the full dialog wins over not-enough, so the full check
		// comes first.
		tap(main, "Life");
		assertEquals(main.getString(R.string.dialog_intimacy_isfull_title), dialogTitle());
		assertEquals("0", get("item", "life"));
	}

	@Test
	public void menuTogglesAndOpensEachScreen() throws Exception {
		returning("0", "0", "0", "0", "1", "0", "100", "100", "100");
		MainActivity main = (MainActivity) launch().get();
		// Menu rows start hidden, and each Menu tap flips menu01 and menu02 together.
		assertEquals(View.GONE, main.menu01.getVisibility());
		tap(main, "Menu");
		assertEquals(View.VISIBLE, main.menu01.getVisibility());
		assertEquals(View.VISIBLE, main.menu02.getVisibility());
		tap(main, "Menu");
		assertEquals(View.GONE, main.menu02.getVisibility());
		// Opens the menu again, since tap only finds visible labels.
		tap(main, "Menu");

		String[][] screens = {{"Mini game", "minigame"}, {"Shop", "shop"}, {"Costume", "costume"}, {"Setting", "setting"}};
		for (String[] screen : screens) {
			tap(main, screen[0]);
			// getNextStartedActivity takes the intent off the queue, so each pass sees only the
			// screen its own tap started; those classes have all-lowercase names such as minigame.
			Intent started = shadowOf(main).getNextStartedActivity();
			assertEquals("com.MiriLor.growbox." + screen[1], started.getComponent().getClassName());
		}
	}

	@Test
	public void backOffersExitOrTheTenLifeBonus() throws Exception {
		// Three lives, so the ten-life bonus makes 13.
		returning("0", "0", "0", "3", "1", "0", "100", "100", "100");
		MainActivity main = (MainActivity) launch().get();

		// Back opens the exit popup; its negative button, reported by TnkSession as onClose(1),
		// leads to the bonus dialog instead of leaving.
		main.onBackPressed();
		((AlertDialog) dialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// AlertDialog runs button listeners through a posted message, so the looper must idle
		// before the next dialog exists.
		ShadowLooper.idleMainLooper();
		assertFalse(shadowOf(dialog()).isCancelable());
		dialogView().findViewById(R.id.gift_icon).performClick();
		assertEquals("13", get("item", "life"));
		assertFalse(main.isFinishing());

		// The positive button, reported as onClose(2), must finish the activity.
		main.onBackPressed();
		((AlertDialog) dialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(main.isFinishing());
	}

	@Test
	public void offerWallOpensStyledAndReportsClose() throws Exception {
		returning("0", "0", "0", "0", "1", "0", "100", "100", "100");
		MainActivity main = (MainActivity) launch().get();
		// Offers opens the offer wall through TnkSession.popupAdList, titled with adtnk_title.
		tap(main, "Offers");
		AlertDialog wall = (AlertDialog) dialog();
		assertTrue(wall.isShowing());
		assertEquals(main.getString(R.string.adtnk_title), shadowOf(wall).getTitle().toString());
		// The app sets these style fields before the wall opens: a header text size of 22 and
		// az_list_bt_web for web tags.
		assertEquals(22, TnkStyle.AdWall.Header.textSize);
		assertEquals(R.drawable.az_list_bt_web, TnkStyle.AdWall.Item.Tag.Web.background);
		// Closing the wall reports onClose(0), which must leave the activity running.
		wall.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(wall.isShowing());
		assertFalse(main.isFinishing());
	}
}
