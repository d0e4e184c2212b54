/*
 * Checks that the sound toggle turns sound off both in Consts and in the DBHelper store, and that
 * the setting survives a restart. Two taps go to the first activity, then sound must read off in
 * both places. After that activity is torn down, a new start must show the HUD's sound button on
 * tile 1 with sound still off.
 */
package com.ralvinor.duplicity.menu;

import static com.ralvinor.duplicity.Screens.find;
import static com.ralvinor.duplicity.Screens.hud;
import static com.ralvinor.duplicity.Screens.res;
import static com.ralvinor.duplicity.Screens.tapAfter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.ralvinor.data.DBHelper;
import com.ralvinor.duplicity.Consts;
import com.ralvinor.duplicity.GameActivity;
import com.ralvinor.duplicity.Play;

import org.andengine.entity.sprite.TiledSprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SoundTest {

	@Test
	public void theSoundToggleFlipsSoundAndANewStartReadsItBack() {
		ActivityController<GameActivity> first = Play.start();
		tapAfter(first.get(), 300, 1230, 670);
		Play.idle(400);

		tapAfter(first.get(), 300, 1230, 570);
		assertFalse(Consts.isSoundOn());
		assertFalse(DBHelper.Instance().getSound());

		// The first activity is paused, stopped and destroyed before the second start, so the
		// checks after it look at a new start rather than the first one.
		first.pause().stop().destroy();
		Play.start();
		// Tile index 1 of the HUD's sound button is the state the test expects to see after the
		// restart while sound is off.
		assertEquals(1, ((TiledSprite) find(hud(), res().getSoundButtonTexture())).getCurrentTileIndex());
		assertFalse(Consts.isSoundOn());
	}
}
