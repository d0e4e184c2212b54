/*
 * Taps the settings button at (1230,670) twice. The sound, music, credits and exit buttons must
 * all move to x=1230 and then back to x=1330.
 */
package com.ralvinor.duplicity.menu;

import static com.ralvinor.duplicity.Screens.find;
import static com.ralvinor.duplicity.Screens.hud;
import static com.ralvinor.duplicity.Screens.res;
import static com.ralvinor.duplicity.Screens.tapAfter;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.ralvinor.duplicity.Play;

import org.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	@Test
	public void settingsSlidesTheSideButtonsOutAndBack() {
		Activity game = Play.start().get();
		// The exit button is found by frame 0 of its tiled region. Each sprite is looked up once
		// and read again after each slide.
		Sprite[] side = { find(hud(), res().getSoundButtonTexture()), find(hud(), res().getMusicButtonTexture()),
				find(hud(), res().getMenuCreditsButtonRegion()), find(hud(), res().getExitButtonTextureRegion().getTextureRegion(0)) };

		tapAfter(game, 300, 1230, 670);
		Play.idle(400);
		for (Sprite button : side)
			assertEquals(1230, button.getX(), 0);

		tapAfter(game, 300, 1230, 670);
		Play.idle(400);
		for (Sprite button : side)
			assertEquals(1330, button.getX(), 0);
	}
}
