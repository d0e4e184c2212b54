/*
 * Wins world 1's last level with two timed taps and taps continue at (840,160). It then checks
 * that the database records world 1 as finished, one world ad is logged and the worlds screen
 * opens.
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

import com.ralvinor.data.DBHelper;
import com.ralvinor.duplicity.scenes.WorldGridScene;

@RunWith(RobolectricTestRunner.class)
public class WorldEndTest {

	@Test
	public void continueAfterAWorldsLastLevelUnlocksTheNextWorld() {
		GameActivity activity = Play.start().get();
		Play.playLevel(activity, 1, 10);
		Play.tap(activity, 100, 360); // both along x, towards the middle column
		Play.idle(1900);
		Play.tap(activity, 1000, 360); // both along y: they meet in the middle
		Buttons.until("won", 4000, Buttons::won);
		// The stored value is 0 before the tap, so a 1 afterwards can only come from continue.
		assertEquals(0, DBHelper.Instance().getLastWorld());
		long ads = Screens.log("Ads").size();

		Play.tap(activity, 840, 160);
		// Both checks run right after the tap, with no idle, so storing the world and asking for
		// the ad must happen within the tap itself.
		assertEquals("world 1 stored as finished", 1, DBHelper.Instance().getLastWorld());
		assertEquals("a world ad", ads + 1, Screens.log("Ads").size());
		Buttons.until("the worlds screen", 2000,
				() -> SceneManager.getInstance().getCurrentScene() instanceof WorldGridScene);
	}
}
