/*
 * Lets level 2 run out its 30 s clock, then taps retry at (640,180) on the lost screen. The test
 * then checks that blue is back at its start, that play resumes and that a new full countdown
 * runs.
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
public class RetryAfterLossTest {

	@Test
	public void retryAfterATimeOutRestartsTheLevelWithAFreshCountdown() {
		GameActivity activity = Play.start().get();
		Play.playLevel(activity, 1, 2); // level 2 is never won without taps
		Play.idle(30000);
		Buttons.until("lost: retry slides to (640,180)", 2000, () -> Buttons.at(640, 180));

		Play.tap(activity, 640, 180);
		Sphere blue = Spheres.blue();
		assertEquals(320, blue.getX(), 1);
		assertEquals(200, blue.getY(), 1);
		Buttons.until("retry slides away and play goes on", 1000,
				() -> !Buttons.at(640, 180) && Buttons.moves(blue));

		// 27 s here plus up to 5 s below put the two checks on either side of a fresh 30 s limit.
		// A countdown carried over from the first try would already have ended, and the
		// assertFalse would fail.
		Play.idle(27000);
		assertFalse("not lost before 30 s", Buttons.at(640, 180));
		Buttons.until("a fresh 30 s countdown runs out", 5000, () -> Buttons.at(640, 180));
	}
}
