/*
 * Walks the costume screen with 6000 points: it buys Cat, fails to buy Blue, then wears Cat. After
 * each step it checks the labels, the stored lock and wearing values, and the balance.
 */
package com.MiriLor.growbox;

import static com.MiriLor.growbox.Screens.*;
import static org.junit.Assert.*;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CostumeTest {

	@Test
	public void labelsBuyingAndWearing() throws Exception {
		// The first value is the starting point balance.
		returning("6000", "0", "0", "0", "1", "0", "100", "100", "100");
		Activity costume = open("Costume");
		assertEquals("Wearing", shown(costume, R.id.costume01_stat));
		assertEquals("5000 P", shown(costume, R.id.costume02_stat));
		assertEquals("150000 P", shown(costume, R.id.costume07_stat));
		assertEquals("Red", shown(costume, R.id.now_costume_name));

		tap(costume, "Cat");
		assertEquals(costume.getString(R.string.dialog_costume_buy_title), dialogTitle());
		// Cat costs 5000, so 6000 leaves 1000.
		confirm();
		assertEquals("UN-LOCK", get("costume", "costume02_lock_stat"));
		assertEquals("1000", get("item", "point"));
		assertEquals("Get", shown(costume, R.id.costume02_stat));

		tap(costume, "Blue");
		assertEquals(costume.getString(R.string.dialog_point_notenough_title), dialogTitle());
		// With too few points, Blue stays locked and the balance is unchanged.
		confirm();
		assertEquals("LOCK", get("costume", "costume03_lock_stat"));
		assertEquals("1000", get("item", "point"));

		tap(costume, "Cat");
		assertEquals(costume.getString(R.string.dialog_costume_wearing_title), dialogTitle());
		confirm();
		// Wearing Cat must leave exactly one of the seven costumes marked WEARING, and Red goes
		// back to Get.
		int wearing = 0;
		for (int i = 1; i <= 7; i++)
			if ("WEARING".equals(get("costume", "costume0" + i + "_wearing_stat"))) wearing++;
		assertEquals(1, wearing);
		assertEquals("WEARING", get("costume", "costume02_wearing_stat"));
		assertEquals("Cat", shown(costume, R.id.now_costume_name));
		assertEquals("Wearing", shown(costume, R.id.costume02_stat));
		assertEquals("Get", shown(costume, R.id.costume01_stat));
	}
}
