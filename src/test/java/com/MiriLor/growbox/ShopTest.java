/*
 * Checks buying in the shop. Each seekbar picks a count and shows its price, and a buy button
 * spends points and adds stock both in the item file and on screen. The heart row follows the life
 * count. When nothing is picked or points fall short, nothing is stored.
 */
package com.MiriLor.growbox;

import static com.MiriLor.growbox.Screens.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShopTest {

	@Test
	public void seekbarsPriceAndBuyingStoresBalanceAndStock() throws Exception {
		returning("1000", "1", "0", "2", "1", "0", "100", "100", "100");
		Activity shop = open("Shop");
		assertEquals("1000", shown(shop, R.id.point));
		assertEquals(R.drawable.ic_life_empty, image(shop.findViewById(R.id.life_third)));

		((SeekBar) shop.findViewById(R.id.rice_seekbar)).setProgress(3);
		assertEquals("3", shown(shop, R.id.rice_count));
		// Rice costs 50 each: 3 × 50 = 150, so 1000 - 150 leaves 850 points and 1 + 3 = 4 rice.
		assertEquals("150", shown(shop, R.id.rice_point_count));
		tap(shop, "Buy rice");
		assertEquals("850", get("item", "point"));
		assertEquals("4", get("item", "rice"));
		assertEquals("850", shown(shop, R.id.point));
		assertEquals("4", shown(shop, R.id.rice));

		((SeekBar) shop.findViewById(R.id.cake_seekbar)).setProgress(2);
		// Cake costs 100 each: 2 × 100 = 200, leaving 650 points and 2 cakes.
		assertEquals("200", shown(shop, R.id.cake_point_count));
		tap(shop, "Buy cake");
		assertEquals("650", get("item", "point"));
		assertEquals("2", get("item", "cake"));

		((SeekBar) shop.findViewById(R.id.life_seekbar)).setProgress(1);
		// A life costs 200: one leaves 450 points and makes 3 lives, filling the third heart.
		assertEquals("200", shown(shop, R.id.life_point_count));
		tap(shop, "Buy life");
		assertEquals("450", get("item", "point"));
		assertEquals("3", get("item", "life"));
		assertEquals("3", shown(shop, R.id.life));
		assertEquals(R.drawable.ic_life_plus, image(shop.findViewById(R.id.life_third)));
		assertEquals(R.drawable.ic_life_empty, image(shop.findViewById(R.id.life_fourth)));
	}

	@Test
	public void nothingSelectedAndNotEnoughPointsStoreNothing() throws Exception {
		returning("300", "0", "0", "1", "1", "0", "100", "100", "100");
		Activity shop = open("Shop");

		// The cake seekbar is untouched at 0, so the tap gives the not-selected dialog.
		tap(shop, "Buy cake");
		assertEquals(shop.getString(R.string.dialog_dont_selected_title), dialogTitle());
		confirm();
		assertFalse(dialog().isShowing());

		((SeekBar) shop.findViewById(R.id.life_seekbar)).setProgress(2);
		// Two lives cost 400, more than the 300 points held, so the refusal stores nothing and the
		// second heart stays empty.
		tap(shop, "Buy life");
		assertEquals(shop.getString(R.string.dialog_point_notenough_title), dialogTitle());
		assertEquals("300", get("item", "point"));
		assertEquals("1", get("item", "life"));
		assertEquals(R.drawable.ic_life_empty, image(shop.findViewById(R.id.life_second)));
	}

	@Test
	public void noStoredLifeCountShowsEmptyHearts() throws Exception {
		returning("300", "0", "0", "1", "1", "0", "100", "100", "100");
		// With no life key at all the shop shows 0 and every heart empty.
		prefs("item").edit().remove("life").commit();
		Activity shop = open("Shop");
		assertEquals("0", shown(shop, R.id.life));
		assertEquals(R.drawable.ic_life_empty, image(shop.findViewById(R.id.life_first)));
	}
}
