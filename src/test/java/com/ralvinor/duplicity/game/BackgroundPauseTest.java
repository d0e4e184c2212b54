/*
 * Checks that sending the app to the background during play pauses the game and shows the pause
 * menu once it is back in front. Play stays frozen until the pause button is tapped again.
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

import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BackgroundPauseTest {

	@Test
	public void goingToTheBackgroundPausesPlayWithTheMenuIn() {
		ActivityController<GameActivity> controller = Play.start();
		GameActivity activity = controller.get();
		Play.playLevel(activity, 1, 2);
		Sphere blue = Spheres.blue();
		assertTrue(Buttons.moves(blue));

		// pause() reaches GameActivity.onPause, which calls pauseOnAppPause on the GameScene.
		// resume() brings music back but does not resume play.
		controller.pause();
		controller.resume();
		// The retry and exit buttons rest at (440, 180) and (840, 180) once they finish sliding
		// in.
		Buttons.until("back in front, the pause menu slides in", 3500,
				() -> Buttons.at(440, 180) && Buttons.at(840, 180));
		assertFalse("play stays paused", Buttons.moves(blue));

		Buttons.pauseButton(activity);
		Buttons.until("the pause button resumes play", 4000, () -> Buttons.moves(blue));
	}
}
