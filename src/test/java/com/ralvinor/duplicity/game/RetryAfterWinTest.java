/*
 * Wins level 3 without taps and taps retry at (440,160). The test checks that blue is back at
 * (320,360), that the win buttons at (640,160) and (840,160) slide away, and that the level can be
 * won again.
 */
package com.ralvinor.duplicity.game;

import static org.junit.Assert.*;

import com.ralvinor.duplicity.GameActivity;
import com.ralvinor.duplicity.Play;
import com.ralvinor.duplicity.elements.Sphere;
import com.ralvinor.duplicity.managers.SceneManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RetryAfterWinTest {

	@Test
	public void retryAfterAWinPlaysTheLevelAgain() {
		GameActivity activity = Play.start().get();
		Play.playLevel(activity, 1, 3); // the spheres meet without taps
		Buttons.until("won", 3000, Buttons::won);

		Play.tap(activity, 440, 160);
		Sphere blue = Spheres.blue();
		assertEquals(320, blue.getX(), 1);
		assertEquals(360, blue.getY(), 1);
		// The test only passes once blue moves as well, so play has really resumed.
		Buttons.until("the win buttons slide away and play goes on", 1000,
				() -> !Buttons.at(640, 160) && !Buttons.at(840, 160) && Buttons.moves(blue));
		Buttons.until("won again", 3000, Buttons::won);
	}
}
