/*
 * Plays level 37, where a swap lies on blue's path. It checks that when blue reaches the swap the
 * two spheres trade x positions and both stay on y=360.
 */
package com.ralvinor.duplicity.game;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.ralvinor.duplicity.Play;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SwapTest {

	@Test
	public void aSwapOnBluesPathSwapsTheTwoSpheres() {
		Activity activity = Play.start().get();

		Spheres.play(activity, 4, 7); // level 37: swap at (400, 360), blue from (200, 360), red from (1080, 360)
		Play.idle(560);
		float blueX = Spheres.blue().getX();
		float redX = Spheres.red().getX();
		// At 224 px/s for about 0.6 s, blue should be near 334 and red near 946 before the swap.
		assertEquals(200 + 224 * 0.6f, blueX, 10f);
		assertEquals(1080 - 224 * 0.6f, redX, 10f);

		Play.idle(200); // blue reaches the swap at about 0.67 s
		assertEquals(redX, Spheres.blue().getX(), 50f);
		assertEquals(blueX, Spheres.red().getX(), 50f);
		assertEquals(360f, Spheres.blue().getY(), 1f);
		assertEquals(360f, Spheres.red().getY(), 1f);
	}
}
