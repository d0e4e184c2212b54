/*
 * Wins level 3 of world 1 over and over, tapping retry after each win. The "Ads" log shows whether
 * an ad was asked for: none during the first thirteen retries and exactly one after the
 * fourteenth.
 */
package com.ralvinor.duplicity.game;

import static org.junit.Assert.*;

import com.ralvinor.duplicity.GameActivity;
import com.ralvinor.duplicity.Play;
import com.ralvinor.duplicity.Screens;
import com.ralvinor.duplicity.elements.Sphere;
import com.ralvinor.duplicity.managers.SceneManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RetryAdTest {

	@Test
	public void theFourteenthRetryInARowAsksForAnAd() {
		GameActivity activity = Play.start().get();
		Play.playLevel(activity, 1, 3); // won in about 1.3 s, again after every retry
		// The baseline is taken now, so entries already in the shared log are not counted.
		long ads = Screens.log("Ads").size();
		for (int retry = 1; retry <= 14; retry++) {
			Buttons.until("won", 4000, Buttons::won);
			assertEquals("no ad before retry " + retry, ads, Screens.log("Ads").size());
			Play.tap(activity, 440, 160);
			// Waiting until the retry button has gone keeps the next round from mistaking the old
			// win for a new one.
			Buttons.until("replaying", 1000, () -> !Buttons.at(440, 160));
		}
		assertEquals(ads + 1, Screens.log("Ads").size());
	}
}
