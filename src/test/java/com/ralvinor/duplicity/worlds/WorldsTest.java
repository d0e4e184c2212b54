/*
 * Walks a new player through the world grid. After every move it checks which world index (0 to 7)
 * sits in the middle and which arrows are visible. Moves are made with taps on the right or left
 * side, or with swipes at y 620. The test also checks that a locked world ignores a tap and that a
 * swipe past the last world changes nothing. It checks that a second swipe during a slide is
 * ignored, and that a tap at the top returns to the main menu.
 */
package com.ralvinor.duplicity.worlds;

import static com.ralvinor.duplicity.Screens.at;
import static com.ralvinor.duplicity.Screens.find;
import static com.ralvinor.duplicity.Screens.res;
import static com.ralvinor.duplicity.Screens.scene;
import static com.ralvinor.duplicity.Screens.swipe;
import static com.ralvinor.duplicity.Screens.tapAfter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.ralvinor.duplicity.Play;
import com.ralvinor.duplicity.managers.SceneManager;
import com.ralvinor.duplicity.scenes.LevelGridScene;
import com.ralvinor.duplicity.scenes.MainMenuScene;
import com.ralvinor.duplicity.scenes.WorldGridScene;

import org.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A new player: world 1 is open, the others locked. */
@RunWith(RobolectricTestRunner.class)
public class WorldsTest {

	/**
	 * An instance field so the lambdas passed to move can reach the activity.
	 */
	private Activity game;

	/** The world shown in the middle, 0 to 7. */
	private static int shown() {
		// Looks up the sprite at the screen centre and matches its texture region by identity
		// against each world's open and locked textures.
		Sprite middle = at(scene(), 640, 360, 30);
		for (int w = 0; w < 8; w++)
			if (middle.getTextureRegion() == res().getWorldGridWorldTexture(w) || middle.getTextureRegion() == res().getWorldGridLockedWorldTexture(w))
				return w;
		// Neither texture matched, so the equality check in move fails showing -1 instead of a
		// wrong index.
		return -1;
	}

	/**
	 * Waits 500 before the action and idles 800 after it, so a slide can finish before the middle
	 * world and both arrows are checked.
	 */
	private void move(Runnable action, int expected, boolean leftShown, boolean rightShown) {
		Play.sleep(500);
		action.run();
		Play.idle(800);
		assertEquals(expected, shown());
		assertEquals(leftShown, find(scene(), res().left_arrow).isVisible());
		assertEquals(rightShown, find(scene(), res().right_arrow).isVisible());
	}

	@Test
	public void arrowsAndSwipesMoveBetweenWorldsAndOnlyOpenWorldsOpen() {
		// Two centre taps from the start reach the level grid of world ID 1, the only open world.
		// The tap at (640, 60) then leaves it for the world grid.
		game = Play.start().get();
		tapAfter(game, 300, 640, 360);
		Play.idle(400);
		tapAfter(game, 800, 640, 360);
		Play.idle(400);
		assertTrue(scene() instanceof LevelGridScene);
		assertEquals(1, SceneManager.getInstance().getSelectedWorldID());
		Play.tap(game, 640, 60);
		Play.idle(400);

		// A plain sleep as the action checks the starting state: index 0 in the middle, left arrow
		// hidden, right arrow shown.
		move(() -> Play.sleep(300), 0, false, true);
		move(() -> Play.tap(game, 1080, 360), 1, true, true);
		Play.sleep(500);
		// Index 1 is locked, so a tap on it must leave the world grid on screen.
		Play.tap(game, 640, 360);
		Play.idle(400);
		assertTrue("a locked world does nothing", scene() instanceof WorldGridScene);
		// Each swipe from x 900 to 400 moves one world right. The right arrow hides only on
		// reaching index 7.
		for (int w = 2; w <= 7; w++)
			move(() -> swipe(game, 900, 400, 620), w, true, w < 7);
		// Past the end, and a tap that is no swipe, leave the screen answering.
		move(() -> swipe(game, 900, 400, 620), 7, true, false);
		move(() -> Play.tap(game, 640, 620), 7, true, false);
		// A swipe from 400 to 900 moves one world left, and so does a tap at (200, 360).
		move(() -> swipe(game, 400, 900, 620), 6, true, true);
		move(() -> Play.tap(game, 200, 360), 5, true, true);
		// A second swipe while the first slide runs does nothing.
		move(() -> { swipe(game, 900, 400, 620); swipe(game, 900, 400, 620); }, 6, true, true);

		// A tap at the top point used earlier on the level grid now leads from the world grid to
		// the main menu.
		tapAfter(game, 500, 640, 60);
		Play.idle(400);
		assertTrue(scene() instanceof MainMenuScene);
	}
}
