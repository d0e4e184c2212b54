/*
 * Opens level 1 of world 1 straight through SceneManager and steps through its four tutorial
 * screens by tapping. It checks which HUD sprite shows, that taps within 500 ms are ignored, and
 * that the tap-to-continue opener then holds blue still until one more tap.
 */
package com.ralvinor.duplicity.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.ralvinor.duplicity.Play;
import com.ralvinor.duplicity.managers.ResourceMgr;
import com.ralvinor.duplicity.managers.SceneManager;

import java.util.List;

import org.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TutorialTest {

	@Test
	public void theFirstLevelShowsItsFourScreensInOrderThenTheTapToStartOpener() {
		Activity activity = Play.start().get();
		// World and level are set before startScene so the game scene opens on level 1.
		SceneManager.getInstance().setSelectedWorldID(1);
		SceneManager.getInstance().setLevel(1);
		SceneManager.getInstance().startScene(SceneManager.SceneType.SCENE_GAME);
		Play.idle(600);
		List<Object> screens = List.copyOf(ResourceMgr.level1_tutorial);
		assertEquals(4, screens.size());
		assertSame(screens.get(0), shown(screens));
		Play.sleep(2100);

		for (int i = 1; i < 4; i++) {
			Play.tap(activity, 640, 360);
			assertSame(screens.get(i), shown(screens));
			Play.tap(activity, 640, 360); // within 500 ms: no step
			assertSame(screens.get(i), shown(screens));
			// 550 ms of wall time gets past the 500 ms guard before the next step.
			Play.sleep(550);
		}
		Play.tap(activity, 640, 360);
		// The tap after the fourth screen removes every tutorial sprite from the HUD.
		assertTrue(Spheres.hud(screens).isEmpty());
		List<Sprite> opener = Spheres.hud(List.of(ResourceMgr.Instance().tap_to_continue));
		assertEquals(1, opener.size());
		assertTrue(opener.get(0).isVisible());
		float x = Spheres.blue().getX();
		Play.idle(500);
		assertEquals(x, Spheres.blue().getX(), 0f); // not started yet

		Play.sleep(350);
		Play.tap(activity, 640, 360);
		assertFalse(opener.get(0).isVisible());
		Play.idle(500);
		// With a 50 px delta, this passes only if blue moved more than 50 px in the half second.
		assertNotEquals(x, Spheres.blue().getX(), 50f);
	}

	/**
	 * Fails unless exactly one tutorial sprite is on the HUD, and returns its picture so callers
	 * can compare it by identity.
	 */
	private static Object shown(List<Object> screens) {
		List<Sprite> shown = Spheres.hud(screens);
		assertEquals(1, shown.size());
		return shown.get(0).getTextureRegion();
	}
}
