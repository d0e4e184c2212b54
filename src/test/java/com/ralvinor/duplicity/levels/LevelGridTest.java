/*
 * Seeds the database with world progress and rows 21 to 24, then walks from the menu through the
 * worlds screen to a level grid. A tap on the fifth cell, which shows the lock, leaves the grid
 * open. A tap on the fourth cell opens the game at level 24.
 */
package com.ralvinor.duplicity.levels;

import static com.ralvinor.duplicity.Screens.at;
import static com.ralvinor.duplicity.Screens.res;
import static com.ralvinor.duplicity.Screens.scene;
import static com.ralvinor.duplicity.Screens.tapAfter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.ralvinor.data.DBHelper;
import com.ralvinor.data.EntryData;
import com.ralvinor.duplicity.Play;
import com.ralvinor.duplicity.Screens;
import com.ralvinor.duplicity.managers.SceneManager;
import com.ralvinor.duplicity.scenes.GameScene;
import com.ralvinor.duplicity.scenes.LevelGridScene;
import com.ralvinor.duplicity.scenes.WorldGridScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A player in world 3 who has reached its level 4. */
@RunWith(RobolectricTestRunner.class)
public class LevelGridTest {

	@Test
	public void lockedLevelsIgnoreTapsAndUnlockedOnesOpenTheGameAtTheirNumber() {
		// The rows are written before the activity starts, so they are in place when the screens
		// load.
		DBHelper db = Screens.database();
		db.updateLastWorld(2);
		for (int id = 21; id <= 24; id++)
			db.updateLevel(new EntryData(id, 0, false));
		Activity game = Play.start().get();
		tapAfter(game, 300, 640, 360);
		Play.idle(400);
		tapAfter(game, 800, 640, 360);
		Play.idle(400);

		// Cells are 256 px apart starting at x=130; the fifth cell on the row at y=490 must show
		// the lock picture.
		assertSame(res().getLevelGridLockTexture(), at(scene(), 130 + 256 * 4, 490, 1).getTextureRegion());
		Play.tap(game, 130 + 256 * 4, 490);
		Play.idle(600);
		assertTrue(scene() instanceof LevelGridScene);

		// (640,60) leads from the level grid back to the worlds screen.
		Play.tap(game, 640, 60);
		Play.idle(400);
		assertTrue(scene() instanceof WorldGridScene);
		tapAfter(game, 800, 640, 360);
		Play.idle(400);

		Play.tap(game, 130 + 256 * 3, 490);
		Play.idle(600);
		// The fourth cell maps to id 24, the last row written above.
		assertEquals(24, SceneManager.getInstance().getLevel());
		assertTrue(scene() instanceof GameScene);
	}
}
