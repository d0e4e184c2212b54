/*
 * Opens the settings side menu and taps the credits button. The credits sprite must slide to
 * y=360, and a tap on the menu must slide it back to -500 without leaving the main menu.
 */
package com.ralvinor.duplicity.menu;

import static com.ralvinor.duplicity.Screens.find;
import static com.ralvinor.duplicity.Screens.res;
import static com.ralvinor.duplicity.Screens.scene;
import static com.ralvinor.duplicity.Screens.tapAfter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.ralvinor.duplicity.Play;
import com.ralvinor.duplicity.scenes.MainMenuScene;

import org.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CreditsTest {

	@Test
	public void creditsOpenAndATapOnTheMenuClosesThem() {
		Activity game = Play.start().get();
		Sprite credits = find(scene(), res().getMenuCreditsRegion());
		// (1230,670) is the settings button, which slides the side buttons out so credits at
		// (1230,370) can be tapped.
		tapAfter(game, 300, 1230, 670);
		Play.idle(400);

		tapAfter(game, 300, 1230, 370);
		Play.idle(1100);
		assertEquals(360, credits.getY(), 0);

		tapAfter(game, 300, 640, 360);
		Play.idle(1100);
		assertEquals(-500, credits.getY(), 0);
		assertTrue(scene() instanceof MainMenuScene);
	}
}
