/*
 * Tests DBHelper's stored data on a fresh Robolectric database: the debug unlock and clear, the
 * rule that a replay keeps the best score, settings read back by a new instance, the perfect-world
 * check, and the last-world counter with its analytics event. Levels are addressed by a global id
 * from 1 to 80, and the helper turns each id into a world and an index.
 */
package com.ralvinor.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralvinor.duplicity.Screens;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Each method opens its own DBHelper on its own fresh database. */
@RunWith(RobolectricTestRunner.class)
public class DBHelperTest {

	private DBHelper db;

	@Before
	public void open() {
		// Initializes ResourceMgr with an activity first, so DBHelper's analytics calls have
		// somewhere to go.
		Screens.database();
		db = new DBHelper(RuntimeEnvironment.getApplication());
	}

	private EntryData row(int id) {
		// Ten levels per world: id 17 gives world (16/10)+1 = 2 and index 16%10 = 6.
		return db.getAllWorldLevels((id - 1) / 10 + 1).get((id - 1) % 10);
	}

	private List<String> unlocked(int fromId, int toId) {
		List<String> ids = new ArrayList<String>();
		for (int id = fromId; id <= toId; id++)
			if (!row(id).locked)
				ids.add(id + " (score " + row(id).score + ")");
		return ids;
	}

	@Test
	public void debugUnlockLevelsOpensEveryLevelAndWorld() {
		db.unlockLevels();

		for (int id = 1; id <= 80; id++) {
			assertFalse(row(id).locked);
			assertEquals(0, row(id).score);
		}
		assertEquals(7, db.getLastWorld());
	}

	@Test
	public void debugClearProgressLocksAllButTheFirstLevelAfterProgress() {
		db.unlockLevels();
		db.updateLevel(new EntryData(5, 2, false));

		db.clearProgress();

		// After clearProgress, only level 1 remains open, with score 0, even though everything was
		// unlocked and level 5 had a score.
		assertEquals("unlocked after clearProgress", "[1 (score 0)]", unlocked(1, 79).toString());
		assertEquals(0, db.getLastWorld());
	}

	@Test
	public void aReplayNeverLowersABestScoreAndALockedRowIsAlwaysWritten() {
		db.updateLevel(new EntryData(1, 3, false));
		db.updateLevel(new EntryData(1, 1, false));
		assertEquals(3, row(1).score);

		// A score-0 write to the locked row 2 still stores it as unlocked.
		db.updateLevel(new EntryData(2, 0, false));
		assertFalse(row(2).locked);
	}

	@Test
	public void settingRowsSurviveARestart() {
		db.updateSound(false);
		db.updateMusic(false);
		db.updatePurchased(true);
		db.updateLastWorld(3);

		// A second instance reads the same database, so the settings written above must come back.
		DBHelper restarted = new DBHelper(RuntimeEnvironment.getApplication());
		assertFalse(restarted.getSound());
		assertFalse(restarted.getMusic());
		assertTrue(restarted.getPurchased());
		assertEquals(3, restarted.getLastWorld());
	}

	@Test
	public void aWorldIsPerfectOnlyWhenEveryLevelHasThreeStars() {
		for (int id = 11; id <= 19; id++)
			db.updateLevel(new EntryData(id, 3, false));
		assertFalse(db.perfectWorld(2));

		db.updateLevel(new EntryData(20, 3, false));
		assertTrue(db.perfectWorld(2));
	}

	@Test
	public void theLastWorldStartsAtZeroAndEachRiseIsReported() {
		assertEquals(0, db.getLastWorld());

		db.updateLastWorld(4);
		// Writing the same value twice logs a single event. The event names world 5, one above the
		// stored value of 4.
		db.updateLastWorld(4);

		assertEquals(4, db.getLastWorld());
		assertEquals("[event World Unlock Event: World Unlocked: 5]", Screens.log("Analytics").toString());
	}
}
