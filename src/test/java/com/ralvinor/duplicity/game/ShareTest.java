/*
 * Wins level 3 and taps the share button at (640,160). It then reads the intent the activity
 * started to check for a chooser wrapping an ACTION_SEND intent.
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

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

	@Test
	public void shareAfterAWinStartsASendIntent() {
		GameActivity activity = Play.start().get();
		Play.playLevel(activity, 1, 3);
		Buttons.until("won", 3000, Buttons::won);

		Play.tap(activity, 640, 160);
		// Robolectric records started intents instead of launching them; this takes the first one
		// recorded.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		// The shared text must name the level that was won.
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("level 3 "));
	}
}
