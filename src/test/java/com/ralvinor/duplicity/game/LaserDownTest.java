package com.ralvinor.duplicity.game;

import static org.junit.Assert.*;

import com.ralvinor.duplicity.GameActivity;
import com.ralvinor.duplicity.Play;
import com.ralvinor.duplicity.elements.Sphere;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaserDownTest {

	@Test
	public void aLaserThatIsDownLetsASpherePass() {
		GameActivity activity = Play.start().get();
		// Level 17: a laser across x 160..480 at y=520, up 3 s, going down 0.5 s, down 3 s.
		Spheres.play(activity, 2, 7);
		Sphere blue = Spheres.blue();
		Play.idle(300);
		for (int swing = 0; swing < 7; swing++) { // blue swings along x below the laser
			Play.tap(activity, 100, 360);
			Play.idle(swing < 6 ? 650 : 200);
		}
		Play.tap(activity, 1000, 360); // about 4.7 s in: blue heads up into the laser, now down
		Play.idle(1200);
		assertTrue("blue under the laser", blue.getX() > 160 && blue.getX() < 480);
		assertTrue("blue passed y=520", blue.getY() > 600);
		Play.idle(1000);
		assertFalse("not lost", Buttons.at(640, 180));
	}
}
