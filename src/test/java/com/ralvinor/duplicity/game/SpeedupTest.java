/*
 * Plays level 23, where a speedup lies on blue's path. It checks blue's body velocity before and
 * after the pickup, and that red's velocity is unchanged.
 */
package com.ralvinor.duplicity.game;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.ralvinor.duplicity.Play;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SpeedupTest {

	@Test
	public void aSpeedupOnBluesPathDoublesBluesSpeed() {
		Activity activity = Play.start().get();

		Spheres.play(activity, 3, 3); // level 23: speedup at (400, 360), blue comes from (200, 360)
		Play.idle(400);
		assertEquals(7f, Spheres.blue().body.getLinearVelocity().x, 0.01f);

		Play.idle(400);
		assertEquals(14f, Spheres.blue().body.getLinearVelocity().x, 0.01f);
		assertEquals(-7f, Spheres.red().body.getLinearVelocity().x, 0.01f);
		float x = Spheres.blue().getX();
		Play.idle(250);
		// 14 units/s for 0.25 s at 32 px per unit, as the expression counts, is 112 px, with 8 px
		// of slack for tick timing.
		assertEquals(14 * 32 * 0.25f, Spheres.blue().getX() - x, 8f);
	}
}
