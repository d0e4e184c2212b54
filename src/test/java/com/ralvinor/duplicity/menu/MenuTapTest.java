/*
 * Starts the app and checks that a tap in the middle of the main menu opens the worlds screen.
 */
package com.ralvinor.duplicity.menu;

import static com.ralvinor.duplicity.Screens.scene;
import static com.ralvinor.duplicity.Screens.tapAfter;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.ralvinor.duplicity.Play;
import com.ralvinor.duplicity.scenes.WorldGridScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuTapTest {

	@Test
	public void aTapOnTheMenuOpensTheWorlds() {
		Activity game = Play.start().get();

		tapAfter(game, 300, 640, 360);
		// 400 ms of game time let the scene change finish before it is checked.
		Play.idle(400);

		assertTrue(scene() instanceof WorldGridScene);
	}
}
