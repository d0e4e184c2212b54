/*
 * Checks that the exit button of the pause menu leaves a running level for the level grid.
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

import com.ralvinor.duplicity.scenes.LevelGridScene;

@RunWith(RobolectricTestRunner.class)
public class PauseExitTest {

	@Test
	public void exitInThePauseMenuGoesToTheLevelGrid() {
		GameActivity activity = Play.start().get();
		Play.playLevel(activity, 1, 2);
		Buttons.pauseButton(activity);
		// Exit is tapped only after it reaches its resting place at (840, 180), because Buttons.at
		// matches only within 1 unit.
		Buttons.until("exit slides in", 3500, () -> Buttons.at(840, 180));

		Play.tap(activity, 840, 180);
		Buttons.until("the level grid", 2000,
				() -> SceneManager.getInstance().getCurrentScene() instanceof LevelGridScene);
	}
}
