/*
 * Steers the two spheres of level 2 together. The test checks that the level stays unscored until
 * the meeting, then scores three stars and unlocks level 3.
 */
package com.ralvinor.duplicity.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.ralvinor.duplicity.Play;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LevelWonTest {

	@Test
	public void steeringTheSpheresTogetherWinsThreeStarsAndUnlocksTheNextLevel() {
		Activity activity = Play.start().get();
		assertTrue(Spheres.level(3).locked);

		Spheres.play(activity, 1, 2);
		// One tap moves both spheres; the half of the screen tapped picks the axis.
		Play.tap(activity, 960, 360); // right half: both along y, blue up, red down
		Play.idle(675);
		// After 675 ms the spheres sit on one row, within 20 units, so moving along x brings them
		// together.
		assertEquals(Spheres.blue().getY(), Spheres.red().getY(), 20f);
		Play.tap(activity, 320, 360); // left half: both along x, toward each other
		Play.idle(1000);
		// One second later they have not met, so no score is stored yet.
		assertEquals(0, Spheres.level(2).score);
		Play.idle(1500);

		// The meeting falls within the next 1.5 s, early enough for three stars.
		assertEquals(3, Spheres.level(2).score);
		assertFalse(Spheres.level(3).locked);
	}
}
