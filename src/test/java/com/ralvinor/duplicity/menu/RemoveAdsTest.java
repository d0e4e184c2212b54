/*
 * Taps the buy button at (85,670) before and after a simulated payment. It checks the button's
 * place in the HUD, the premium picture, the stored purchased flag and the Billing log. World ads
 * must be logged before the purchase but not after it.
 */
package com.ralvinor.duplicity.menu;

import static com.ralvinor.duplicity.Screens.find;
import static com.ralvinor.duplicity.Screens.hud;
import static com.ralvinor.duplicity.Screens.log;
import static com.ralvinor.duplicity.Screens.res;
import static com.ralvinor.duplicity.Screens.scene;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.ralvinor.data.DBHelper;
import com.ralvinor.duplicity.Consts;
import com.ralvinor.duplicity.Play;
import com.ralvinor.duplicity.managers.AdManager;

import org.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import billing.Store;

@RunWith(RobolectricTestRunner.class)
public class RemoveAdsTest {

	@Test
	public void theBuyButtonRemovesAdsOnlyOncePaid() {
		Activity game = Play.start().get();
		// The buy button is found by frame 1 of its tiled region.
		Sprite buy = find(hud(), res().buy_button_region.getTextureRegion(1));
		Sprite premium = find(scene(), res().menu_premium_version);
		AdManager.getInstance().showWorldAd();
		assertEquals(1, log("Ads").size());

		// Without payment, the tap leaves the button, the picture and the flag as they were.
		Play.tap(game, 85, 670);
		assertSame(hud(), buy.getParent());
		assertFalse(premium.isVisible());
		assertFalse(DBHelper.Instance().getPurchased());

		// The product is marked as paid before the second tap.
		Store.pay(Consts.PURCHASE_ID);
		Play.tap(game, 85, 670);
		assertNull(buy.getParent());
		assertTrue(premium.isVisible());
		assertTrue(DBHelper.Instance().getPurchased());
		int purchases = log("Billing").size();
		Play.tap(game, 85, 670);
		assertEquals("the gone buy button still starts a purchase", purchases, log("Billing").size());

		AdManager.getInstance().showWorldAd();
		// Idle gives any ad request time to be logged, so a count still at 1 means no new ad was
		// asked for.
		Play.idle(100);
		assertEquals(1, log("Ads").size());
	}
}
