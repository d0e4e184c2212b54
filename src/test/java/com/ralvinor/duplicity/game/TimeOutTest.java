/*
 * Lets level 2 run without taps. Before 30 s nothing has happened; after it, the timeout death
 * picture shows, blue fades out, the level keeps score 0 and level 3 stays locked.
 */
package com.ralvinor.duplicity.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.ralvinor.duplicity.Play;
import com.ralvinor.duplicity.managers.ResourceMgr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TimeOutTest {

	@Test
	public void aLevelNotWonIn30SecondsIsLostToTheClock() {
		Activity activity = Play.start().get();

		Spheres.play(activity, 1, 2); // without taps the spheres never meet
		// 28.5 s, and then 31 s in all, put the two sets of checks on either side of the 30 s
		// limit.
		Play.idle(28_500);
		assertTrue(Spheres.hud(ResourceMgr.timeout_death_regions).isEmpty());
		assertEquals(1f, Spheres.blue().getAlpha(), 0f);

		Play.idle(2_500);
		// Exactly one timeout picture and no laser picture show that the clock, not a laser, ended
		// the level.
		assertEquals(1, Spheres.hud(ResourceMgr.timeout_death_regions).size());
		assertTrue(Spheres.hud(ResourceMgr.laser_death_regions).isEmpty());
		assertEquals(0f, Spheres.blue().getAlpha(), 0f);
		assertEquals(0, Spheres.level(2).score);
		assertTrue(Spheres.level(3).locked);
	}
}
