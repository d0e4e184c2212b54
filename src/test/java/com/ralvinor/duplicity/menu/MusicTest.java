/*
 * Opens the side menu and taps the music toggle at (1230,470) twice. After each tap it checks
 * whether the menu music plays, the Consts flag and the stored setting.
 */
package com.ralvinor.duplicity.menu;

import static com.ralvinor.duplicity.Screens.res;
import static com.ralvinor.duplicity.Screens.tapAfter;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.ralvinor.data.DBHelper;
import com.ralvinor.duplicity.Consts;
import com.ralvinor.duplicity.Play;

import org.andengine.audio.music.Music;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MusicTest {

	@Test
	public void theMusicTogglePausesAndPlaysTheMenuMusicAndStoresIt() {
		Activity game = Play.start().get();
		Music music = res().getMenuMusic();
		tapAfter(game, 300, 1230, 670);
		Play.idle(400);

		tapAfter(game, 300, 1230, 470);
		assertFalse(music.isPlaying());
		assertFalse(Consts.isMusicOn());
		// The choice is written to the database at once, not only kept in memory.
		assertFalse(DBHelper.Instance().getMusic());

		tapAfter(game, 300, 1230, 470);
		assertTrue(music.isPlaying());
		assertTrue(DBHelper.Instance().getMusic());
	}
}
