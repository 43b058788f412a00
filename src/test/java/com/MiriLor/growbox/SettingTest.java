/*
 * Checks the settings screen, reached through the main menu. The sound and vibrate rows toggle
 * between PLAY and UN-PLAY in the setting file, shown as On and Off. Reset, once confirmed, writes
 * the start values over a played state.
 */
package com.MiriLor.growbox;

import static com.MiriLor.growbox.Screens.*;
import static org.junit.Assert.*;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {

	@Test
	public void soundAndVibrateToggle() throws Exception {
		returning("0", "0", "0", "0", "1", "0", "100", "100", "100");
		Activity setting = open("Setting");
		assertEquals("On", shown(setting, R.id.sound));

		// Each tap flips the stored value and the label together.
		setting.findViewById(R.id.sound).performClick();
		assertEquals("UN-PLAY", get("setting", "sound"));
		assertEquals("Off", shown(setting, R.id.sound));
		setting.findViewById(R.id.sound).performClick();
		assertEquals("PLAY", get("setting", "sound"));
		assertEquals("On", shown(setting, R.id.sound));

		setting.findViewById(R.id.vibrate).performClick();
		assertEquals("UN-PLAY", get("setting", "vibrate"));
		assertEquals("Off", shown(setting, R.id.vibrate));
	}

	@Test
	public void resetAfterConfirmStoresStartValues() throws Exception {
		// 5000 points, 9 lives, level 4 and low stats, so each reset value differs from what was
		// there.
		returning("5000", "3", "2", "9", "4", "900", "10", "20", "30");
		// costume03 worn, costume01 off and sound off, so the reset must swap them back.
		prefs("costume").edit().putString("costume01_wearing_stat", "UN-WEARING")
				.putString("costume03_wearing_stat", "WEARING").commit();
		prefs("setting").edit().putString("sound", "UN-PLAY").commit();
		Activity setting = open("Setting");

		tap(setting, "Reset");
		assertEquals(setting.getString(R.string.dialog_reset_title), dialogTitle());
		// Nothing is written until the reset is confirmed.
		assertEquals("5000", get("item", "point"));
		confirm();
		assertEquals("0", get("item", "point"));
		// Reset gives 0 points and 5 lives, not the 1000 points and 50 lives of the first-start
		// gift.
		assertEquals("5", get("item", "life"));
		assertEquals("1", get("user", "level"));
		assertEquals("100", get("user", "satiety"));
		assertEquals("WEARING", get("costume", "costume01_wearing_stat"));
		assertEquals("UN-WEARING", get("costume", "costume03_wearing_stat"));
		assertEquals("PLAY", get("setting", "sound"));
		assertEquals("PLAY", get("setting", "vibrate"));
		// The open screen's label shows the reset sound at once.
		assertEquals("On", shown(setting, R.id.sound));
	}
}
