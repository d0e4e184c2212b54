/*
 * Checks that starting the game passes the splash timer into the main menu, with music on by
 * default and the menu music playing.
 */
package com.ralvinor.duplicity;

import static org.junit.Assert.assertTrue;

import com.ralvinor.duplicity.managers.ResourceMgr;
import com.ralvinor.duplicity.managers.SceneManager;
import com.ralvinor.duplicity.scenes.MainMenuScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void startsThroughTheSplashToTheMainMenuWithItsMusic() {
		// Play.start idles 3000 ms of game time, more than the 2 s splash.
		Play.start();

		assertTrue(SceneManager.getInstance().getCurrentScene() instanceof MainMenuScene);
		assertTrue(Consts.isMusicOn());
		assertTrue(ResourceMgr.Instance().getMenuMusic().isPlaying());
	}
}
