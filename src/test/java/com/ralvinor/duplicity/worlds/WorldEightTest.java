/*
 * Checks when world 8 opens. All levels are unlocked and ids 1 to 69 are stored with 3 and false
 * before the activity starts. The same centre tap on the world grid must then leave the grid in
 * place. Once ids 70 to 80 are stored as well, that tap opens the level grid with world 8
 * selected.
 */
package com.ralvinor.duplicity.worlds;

import static com.ralvinor.duplicity.Screens.scene;
import static com.ralvinor.duplicity.Screens.tapAfter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.ralvinor.data.DBHelper;
import com.ralvinor.data.EntryData;
import com.ralvinor.duplicity.Play;
import com.ralvinor.duplicity.Screens;
import com.ralvinor.duplicity.managers.SceneManager;
import com.ralvinor.duplicity.scenes.LevelGridScene;
import com.ralvinor.duplicity.scenes.WorldGridScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A player who has reached world 8. */
@RunWith(RobolectricTestRunner.class)
public class WorldEightTest {

	@Test
	public void worldEightOpensOnlyWhenEveryWorldIsPerfect() {
		// The records are written to the store before Play.start, so they are already in place
		// when the activity comes up.
		DBHelper db = Screens.database();
		db.unlockLevels();
		for (int id = 1; id <= 69; id++)
			db.updateLevel(new EntryData(id, 3, false));
		Activity game = Play.start().get();
		tapAfter(game, 300, 640, 360);
		Play.idle(400);

		// With only ids 1 to 69 stored, this tap must leave the world grid on screen.
		tapAfter(game, 800, 640, 360);
		Play.idle(400);
		assertTrue(scene() instanceof WorldGridScene);

		// The remaining ids are stored while the activity runs, so only the next tap shows whether
		// world 8 now opens.
		for (int id = 70; id <= 80; id++)
			db.updateLevel(new EntryData(id, 3, false));
		tapAfter(game, 500, 640, 360);
		Play.idle(400);
		assertTrue(scene() instanceof LevelGridScene);
		assertEquals(8, SceneManager.getInstance().getSelectedWorldID());
	}
}
