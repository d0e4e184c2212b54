/*
 * Wins level 80 and checks that continue starts the video intent instead of a next level, then
 * returns to the main menu.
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

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ralvinor.duplicity.R;
import com.ralvinor.duplicity.scenes.MainMenuScene;

@RunWith(RobolectricTestRunner.class)
public class LastLevelTest {

	@Test
	public void continueAfterLevel80StartsTheVideoAndReturnsToTheMenu() {
		GameActivity activity = Play.start().get();
		// World 8, level 10 is level 80, the last one.
		Play.playLevel(activity, 8, 10);
		Play.idle(400); // the warps have sent both spheres head-on along x=640
		// The 20 ms sleep outlasts the 15 ms of wall time during which a warped sphere ignores the
		// other, so their meeting counts.
		Play.sleep(20); // a warped sphere ignores the other one for 15 ms of wall time
		Buttons.until("won", 4000, Buttons::won);

		Play.tap(activity, 840, 160);
		// Robolectric records started activities, so the VIEW intent from GameActivity.showYouTube
		// can be read back.
		Intent video = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, video.getAction());
		assertEquals(activity.getString(R.string.video_url), video.getDataString());
		Buttons.until("the menu", 2000, () -> SceneManager.getInstance().getCurrentScene() instanceof MainMenuScene);
	}
}
