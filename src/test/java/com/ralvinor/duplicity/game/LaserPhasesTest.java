package com.ralvinor.duplicity.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.badlogic.gdx.physics.box2d.Body;
import com.ralvinor.duplicity.Consts;
import com.ralvinor.duplicity.Play;
import com.ralvinor.duplicity.elements.Laser;
import com.ralvinor.duplicity.managers.ResourceMgr;

import java.util.Iterator;

import org.andengine.entity.IEntity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaserPhasesTest {

	@Test
	public void everyUpPhaseIsASensorAndASlowdownStretchesOnlyWhatIsLeftOfAPhase() {
		Activity activity = Play.start().get();
		// Level 34: lasers up 2 s, going down 0.5 s, down 1.5 s, going up 0.5 s; the slowdown
		// lies just ahead of red at (232, 580).
		Spheres.play(activity, 4, 4);
		Laser laser = laser(Spheres.red().getParent());
		assertTrue("the first up phase", allLasersAreSensors());

		// Red swings along y for about 2.2 s, then along x into the slowdown.
		for (long leg : new long[] { 700, 700, 200, 200 }) {
			Play.tap(activity, 1000, 360);
			Play.idle(leg);
		}
		Play.tap(activity, 100, 360);
		Buttons.until("red takes the slowdown", 1000, () -> Consts.slowdownOn);
		float alpha = laser.getAlpha();
		assertTrue("going down: " + alpha, alpha > 0.3f && alpha < 1f);

		// 0.33 s of going down were left: five times that, then down stretched by the rest of
		// the slowdown, 2.6 s, and up again 0.5 s later.
		Play.idle(2000);
		assertTrue("down: " + laser.getAlpha(), laser.getAlpha() < 0.3f);
		Play.idle(3200);
		assertEquals("up again", 1f, laser.getAlpha(), 0f);
		assertTrue("the second up phase", allLasersAreSensors());
	}

	private static Laser laser(IEntity scene) {
		for (int i = 0; i < scene.getChildCount(); i++)
			if (scene.getChildByIndex(i) instanceof Laser l)
				return l;
		throw new AssertionError("no laser");
	}

	/** Level 34 has two lasers. */
	private static boolean allLasersAreSensors() {
		int sensors = 0;
		for (Iterator<Body> bodies = ResourceMgr.Instance().getPhyWorld().getBodies(); bodies.hasNext();) {
			Body body = bodies.next();
			if ("laser".equals(body.getUserData()) && body.getFixtureList().get(0).isSensor())
				sensors++;
		}
		return sensors == 2;
	}
}
