/*
 * Checks that the back key during a level is consumed by GameActivity and brings the main menu in
 * within 2 s of game time.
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

import android.view.KeyEvent;

import com.ralvinor.duplicity.scenes.MainMenuScene;

@RunWith(RobolectricTestRunner.class)
public class BackKeyTest {

	@Test
	public void theBackKeyInAGameGoesToTheMenu() {
		GameActivity activity = Play.start().get();
		Play.playLevel(activity, 1, 2);
		Play.idle(500);

		// onKeyDown returns true because GameActivity consumes the back key and passes it to the
		// current scene.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		Buttons.until("the menu", 2000, () -> SceneManager.getInstance().getCurrentScene() instanceof MainMenuScene);
	}
}
