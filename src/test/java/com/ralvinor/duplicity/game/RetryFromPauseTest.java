/*
 * Pauses level 2 half a second in and taps retry at (440,180) in the pause menu. It then checks
 * that blue is back at its start (320,200) and that the menu slides away while play goes on.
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
public class RetryFromPauseTest {

	@Test
	public void retryInThePauseMenuRestartsTheLevelAndResumes() {
		GameActivity activity = Play.start().get();
		Play.playLevel(activity, 1, 2);
		// A short run first, so the retry has movement to undo.
		Play.idle(500);
		Buttons.pauseButton(activity);
		Buttons.until("pause menu", 3500, () -> Buttons.at(440, 180));

		Play.tap(activity, 440, 180);
		Sphere blue = Spheres.blue();
		assertEquals(320, blue.getX(), 1);
		assertEquals(200, blue.getY(), 1);
		Buttons.until("the menu slides away and play goes on", 4000,
				() -> !Buttons.at(440, 180) && !Buttons.at(840, 180) && Buttons.moves(blue));
	}
}
