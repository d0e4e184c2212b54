/*
 * Steers blue into level 17's laser and checks the results. The device vibrates for 200 ms, a
 * single laser-death overlay appears and no timeout overlay does. Level 17 scores 0 and level 18
 * stays locked.
 */
package com.ralvinor.duplicity.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;

import com.ralvinor.duplicity.Play;
import com.ralvinor.duplicity.managers.ResourceMgr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVibrator;

@RunWith(RobolectricTestRunner.class)
public class LaserLossTest {

	@Test
	public void steeringBlueIntoALaserVibratesAndLosesTheLevel() {
		Activity activity = Play.start().get();
		// ShadowVibrator records the length of the last vibration, so 0 means none yet.
		ShadowVibrator vibrator = shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE));

		Spheres.play(activity, 2, 7); // level 17
		// A tap on the right half moves the spheres along y, with blue going up toward the laser
		// at y 520.
		Play.tap(activity, 960, 360); // blue goes up into the laser at y 520
		Play.idle(300);
		// 300 ms in, blue has not reached the laser, so there is no vibration and no death
		// overlay.
		assertEquals(0, vibrator.getMilliseconds());
		assertTrue(Spheres.hud(ResourceMgr.laser_death_regions).isEmpty());

		Play.idle(400);
		// By 700 ms, blue has hit the laser and a 200 ms vibration has been recorded.
		assertEquals(200, vibrator.getMilliseconds());
		Play.idle(800);

		assertEquals(1, Spheres.hud(ResourceMgr.laser_death_regions).size());
		assertTrue(Spheres.hud(ResourceMgr.timeout_death_regions).isEmpty());
		// A loss leaves the level's score at 0 and does not unlock the next level.
		assertEquals(0, Spheres.level(17).score);
		assertTrue(Spheres.level(18).locked);
	}
}
