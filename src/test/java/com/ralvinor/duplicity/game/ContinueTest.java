/*
 * Wins level 3, taps continue and checks that a new game scene for level 4 is built.
 */
package com.ralvinor.duplicity.game;

import static org.junit.Assert.*;

import com.ralvinor.duplicity.GameActivity;
import com.ralvinor.duplicity.Play;
import com.ralvinor.duplicity.elements.Sphere;
import com.ralvinor.duplicity.managers.SceneManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContinueTest {

	@Test
	public void continueOpensTheNextLevel() {
		GameActivity activity = Play.start().get();
		// Keeps the level-3 scene, so the wait below can tell a new game scene from the old one.
		Object won = Play.playLevel(activity, 1, 3);
		Buttons.until("won", 3000, Buttons::won);

		// Continue is the right-hand button of the three win buttons at y 160.
		Play.tap(activity, 840, 160);
		Buttons.until("a new game screen", 2000, () -> SceneManager.getInstance().getCurrentScene()
				.getSceneType() == SceneManager.SceneType.SCENE_GAME && SceneManager.getInstance().getCurrentScene() != won);
		assertEquals(4, SceneManager.getInstance().getLevel());
		// The 1-unit tolerance checks that the layout is level 4's, with its blue sphere starting
		// at x 500.
		assertEquals("level 4's blue sphere", 500, Spheres.blue().getX(), 1);
	}
}
