package com.ralvinor.duplicity.game;

import static org.junit.Assert.*;

import com.ralvinor.duplicity.GameActivity;
import com.ralvinor.duplicity.Play;
import com.ralvinor.duplicity.elements.Sphere;
import com.ralvinor.duplicity.managers.ResourceMgr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.ralvinor.data.DBHelper;
import com.ralvinor.data.EntryData;

@RunWith(RobolectricTestRunner.class)
public class StarsTest {

	@Test
	public void starsFollowTheTimeLeft() {
		GameActivity activity = Play.start().get();
		Play.playLevel(activity, 1, 2);
		// Best score is kept, so fewest stars first.
		assertEquals("won with about 5 s left", 1, winAfter(activity, 21500));
		assertEquals("won with about 16 s left", 2, winAfter(activity, 10000));
		assertEquals("won with about 28 s left", 3, winAfter(activity, 0));

		// No stars take the lost pictures: the star image (300 px wide) and a text (500 px).
		assertEquals(300, ResourceMgr.Instance().getLevelWonStarRegion(0).getWidth(), 0);
		assertEquals(500, ResourceMgr.Instance().getLevelWonTextRegion(0).getWidth(), 0);
	}

	/** Level 2: a right tap, then a left tap 0.71 s later, lines the spheres up to meet. */
	private static int winAfter(GameActivity activity, long waitMillis) {
		if (Buttons.won()) {
			Play.tap(activity, 440, 160); // retry
			Buttons.until("replaying", 1000, () -> Buttons.moves(Spheres.blue()));
		}
		Play.idle(waitMillis);
		// A sphere that wrapped round the screen's edge ignores the other one for 15 ms of wall time.
		Play.sleep(20);
		Play.tap(activity, 1000, 360);
		Play.idle(670);
		Play.tap(activity, 100, 360);
		Buttons.until("won", 7000, Buttons::won);
		for (EntryData level : DBHelper.Instance().getAllWorldLevels(1))
			if (level.id == 2)
				return level.score;
		throw new AssertionError("no level 2");
	}
}
