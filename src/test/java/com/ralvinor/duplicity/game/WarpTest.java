/*
 * Plays level 47, where a warp at (400,360) leads to (560,360). It checks that blue reappears just
 * past the exit on the same row while red moves on unaffected.
 */
package com.ralvinor.duplicity.game;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.ralvinor.duplicity.Play;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WarpTest {

	@Test
	public void aWarpSendsTheSphereToItsExit() {
		Activity activity = Play.start().get();

		Spheres.play(activity, 5, 7); // level 47: warp at (400, 360) to (560, 360), blue from (200, 360)
		Play.idle(560);
		assertEquals(200 + 224 * 0.6f, Spheres.blue().getX(), 10f);

		Play.idle(200); // blue enters the warp at about 0.65 s
		// Blue moves for about 0.1 s at 224 px/s after leaving the exit, so it should be near 582.
		assertEquals(560 + 224 * 0.1f, Spheres.blue().getX(), 20f);
		assertEquals(360f, Spheres.blue().getY(), 1f);
		assertEquals(1080 - 224 * 0.8f, Spheres.red().getX(), 10f);
	}
}
