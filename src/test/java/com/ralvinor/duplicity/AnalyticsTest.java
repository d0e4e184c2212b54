/*
 * Starts the game, taps the remove-ads button at the top left and checks that its event is logged.
 * It then taps through two screens and checks that a "Main Menu Scene" screen view reached the
 * analytics log.
 */
package com.ralvinor.duplicity;

import static com.ralvinor.duplicity.Screens.log;
import static com.ralvinor.duplicity.Screens.tapAfter;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

	@Test
	public void theMenusScreenViewAndAnEventReachAnalytics() {
		Activity game = Play.start().get();
		Play.tap(game, 85, 670);
		assertTrue(log("Analytics").contains("event Purchase Event: Remove ads pressed"));

		// The 300 ms sleep waits out the wall-clock tap guard before the tap; the idle then lets
		// the scene change.
		tapAfter(game, 300, 640, 360);
		Play.idle(400);
		tapAfter(game, 800, 640, 60);
		Play.idle(400);
		assertTrue(log("Analytics").contains("screen Main Menu Scene"));
	}
}
