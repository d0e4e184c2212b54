/*
 * Runs level 4, where each sphere heads for a wall, and level 12, where red-only walls stand
 * between the spheres. It samples x positions every 50 ms to check that walls turn spheres back
 * along x, and that red-only walls stop blue but let red through.
 */
package com.ralvinor.duplicity.game;

import static org.junit.Assert.*;

import com.ralvinor.duplicity.GameActivity;
import com.ralvinor.duplicity.Play;
import com.ralvinor.duplicity.elements.Sphere;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WallRulesTest {

	@Test
	public void wallsTurnSpheresBackAndOneColourWallsStopOnlyTheOtherColour() {
		GameActivity activity = Play.start().get();
		// Level 4: blue (500,360) heads left to the wall at x=180, red (780,360) right to x=1100.
		Play.playLevel(activity, 1, 4);
		Sphere blue = Spheres.blue(), red = Spheres.red();
		float blueMin = blue.getX(), redMax = red.getX();
		// Keeps the extreme x each sphere reached, because by the end of the 2 s both have turned
		// back.
		for (int t = 0; t < 2000; t += 50) {
			Play.idle(50);
			blueMin = Math.min(blueMin, blue.getX());
			redMax = Math.max(redMax, red.getX());
		}
		// Each turning point lies 44 px inside its wall line (180+44=224, 1100-44=1056), with 15
		// px of slack.
		assertEquals("blue stopped at the wall", 224, blueMin, 15);
		assertEquals("red stopped at the wall", 1056, redMax, 15);
		assertTrue("blue turned back along x", blue.getX() > blueMin + 100);
		assertTrue("red turned back along x", red.getX() < redMax - 100);
		assertEquals(360, blue.getY(), 0.5);
		assertEquals(360, red.getY(), 0.5);

		// Level 12: red-only walls at x=480 and x=800 between blue (320,360) and red (960,360).
		Spheres.play(activity, 2, 2);
		Sphere blue12 = Spheres.blue(), red12 = Spheres.red();
		float blueMax = blue12.getX();
		for (int t = 0; t < 1200; t += 50) {
			Play.idle(50);
			blueMax = Math.max(blueMax, blue12.getX());
		}
		// Blue starts at 320 and must turn before 450, short of the wall at 480, and then come
		// back at least 100 px.
		assertTrue("a red-only wall stops blue", blueMax < 450 && blue12.getX() < blueMax - 100);
		assertTrue("a red-only wall lets red through", red12.getX() < 720);
	}
}
