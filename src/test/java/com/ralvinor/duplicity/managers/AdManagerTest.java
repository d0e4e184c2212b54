/*
 * Drives the AdManager singleton directly. It counts retries to see when a retry ad is logged,
 * checks how rounding limits the count, and checks which world and level pairs make levelAdReady
 * true. Each test starts with a fresh database and no retries.
 */
package com.ralvinor.duplicity.managers;

import static com.ralvinor.duplicity.Screens.log;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralvinor.duplicity.Play;
import com.ralvinor.duplicity.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

	private final AdManager ads = AdManager.getInstance();

	@Before
	public void reset() {
		Screens.database();
		// The manager is a singleton, so retries left over from another test must be cleared.
		ads.clearRetries();
	}

	private void retries(int count) {
		for (int i = 0; i < count; i++)
			ads.increaseRetries();
	}

	@Test
	public void aRetryAdShowsFromTheFourteenthRetryUntilAnAdCloses() {
		retries(13);
		assertEquals(0, log("Ads").size());
		retries(1);
		assertEquals(1, log("Ads").size());

		// Once a little time has passed the ad has closed, and the retry ad is no longer ready.
		Play.idle(10);
		assertFalse(ads.retryAdReady());
	}

	@Test
	public void roundingCapsTheRetriesAtSeven() {
		retries(12);
		ads.roundRetries();
		retries(6);
		// 12 rounds down to 7, so 6 more make 13 (not ready) and one more makes 14 (ready). 5
		// stays 5, so 8 more make only 13.
		assertFalse(ads.retryAdReady());
		retries(1);
		assertTrue(ads.retryAdReady());

		ads.clearRetries();
		retries(5);
		ads.roundRetries();
		retries(8);
		assertFalse(ads.retryAdReady());
	}

	private static boolean levelAd(int world, int level) {
		SceneManager.getInstance().setSelectedWorldID(world);
		SceneManager.getInstance().setLevel(level);
		return AdManager.getInstance().levelAdReady();
	}

	@Test
	public void levelAdsComeEveryFifthLevelInWorldsOneAndTwoAndOnLevelThreeLater() {
		assertTrue(levelAd(1, 5));
		assertFalse(levelAd(1, 4));
		assertTrue(levelAd(2, 10));
		assertFalse(levelAd(3, 5));
		assertTrue(levelAd(3, 3));

		ads.showLevelAd();
		// Even when levelAdReady is true elsewhere, showLevelAd logs nothing.
		assertEquals("level ads are switched off", 0, log("Ads").size());
	}
}
