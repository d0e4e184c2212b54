/*
 * Checks that a level's time limit stops while paused. Level 3, won about 1.3 s into play, still
 * earns three stars after 25 s of paused game time.
 */
package com.ralvinor.duplicity.game;

import static org.junit.Assert.*;

import com.ralvinor.duplicity.GameActivity;
import com.ralvinor.duplicity.Play;
import com.ralvinor.duplicity.elements.Sphere;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.ralvinor.data.DBHelper;

@RunWith(RobolectricTestRunner.class)
public class CountdownPausedTest {

	@Test
	public void theCountdownStandsStillWhilePaused() {
		GameActivity activity = Play.start().get();
		Play.playLevel(activity, 1, 3); // won about 1.3 s into play
		Buttons.pauseButton(activity);
		// 25 s of game time pass on the engine clock while paused.
		Play.idle(25000);
		Buttons.pauseButton(activity);
		Buttons.until("won", 6000, Buttons::won);
		// Index 2 of world 1 is level 3.
		assertEquals("three stars: the 25 s paused did not count", 3,
				DBHelper.Instance().getAllWorldLevels(1).get(2).score);
	}
}
