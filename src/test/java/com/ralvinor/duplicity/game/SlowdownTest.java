package com.ralvinor.duplicity.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.ralvinor.duplicity.Play;
import com.ralvinor.duplicity.elements.Wall;

import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.IEntity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SlowdownTest {

	@Test
	public void redTakingASlowdownSlowsTheMovingWallsForThreeSeconds() {
		Activity activity = Play.start().get();

		Spheres.play(activity, 4, 3); // level 33: slowdown at (880, 360) on red's way from (1080, 360)
		List<Wall> walls = new ArrayList<>();
		IEntity scene = Spheres.blue().getParent();
		for (int i = 0; i < scene.getChildCount(); i++)
			if (scene.getChildByIndex(i) instanceof Wall w)
				walls.add(w);
		assertEquals(2, walls.size());
		assertTrue(travel(walls, 400) > 20); // 64 px/s each before the pickup

		Play.idle(300); // red takes the slowdown at about 0.6 s
		Play.tap(activity, 960, 360); // along y: the spheres no longer meet
		assertTrue(travel(walls, 2300) < 10); // 1/25 of the speed

		Play.idle(700); // the three seconds are over
		assertTrue(travel(walls, 400) > 20);
	}

	/** How far the walls move, together, in game time `millis`, summed tick by tick. */
	private static float travel(List<Wall> walls, long millis) {
		float sum = 0;
		for (long t = 0; t < millis; t += 20) {
			float[] y = new float[walls.size()];
			for (int i = 0; i < y.length; i++)
				y[i] = walls.get(i).getY();
			Play.idle(20);
			for (int i = 0; i < y.length; i++)
				sum += Math.abs(walls.get(i).getY() - y[i]);
		}
		return sum / walls.size();
	}
}
