/*
 * Checks that the pause button stops the spheres at once and slides in retry and exit. A second
 * press resumes play and removes both buttons.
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
public class PauseTest {

	@Test
	public void thePauseButtonStopsPlayAndSlidesInTheMenuAndAgainResumes() {
		GameActivity activity = Play.start().get();
		Play.playLevel(activity, 1, 2);
		Sphere blue = Spheres.blue();
		assertTrue(Buttons.moves(blue));

		Buttons.pauseButton(activity);
		// Play stops at the tap itself, before the menu has finished sliding in.
		assertFalse("paused play stands still", Buttons.moves(blue));
		Buttons.until("retry and exit slide in", 3500, () -> Buttons.at(440, 180) && Buttons.at(840, 180));
		assertFalse(Buttons.moves(blue));

		Buttons.pauseButton(activity);
		Buttons.until("play resumes", 4000, () -> Buttons.moves(blue));
		// Checked only after play has resumed; at that point neither button remains at its resting
		// place.
		assertFalse("the menu has gone", Buttons.at(440, 180) || Buttons.at(840, 180));
	}
}
