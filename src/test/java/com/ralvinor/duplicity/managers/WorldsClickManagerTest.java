/*
 * Checks the tap gate of the WorldsClickManager singleton: allowClick(true) grants it and
 * clickAllowed uses it. Wall-time sleeps straddle its 500 ms spacing.
 */
package com.ralvinor.duplicity.managers;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralvinor.duplicity.Play;

import org.junit.Test;

public class WorldsClickManagerTest {

	@Test
	public void onePermissionLetsOneTapThroughAtMostEvery500ms() {
		WorldsClickManager clicks = WorldsClickManager.getInstance();
		clicks.allowClick(true);
		Play.sleep(500);
		assertTrue(clicks.clickAllowed());
		Play.sleep(500);
		// This second query comes after 500 ms, so it fails because the one permission was used,
		// not because of timing.
		assertFalse("the permission is used up", clicks.clickAllowed());

		clicks.allowClick(true);
		assertTrue(clicks.clickAllowed());
		clicks.allowClick(true);
		assertFalse("500 ms have not passed", clicks.clickAllowed());
		Play.sleep(500);
		assertTrue(clicks.clickAllowed());
	}
}
