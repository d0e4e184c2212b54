package com.ralvinor.duplicity.game;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.ralvinor.duplicity.Play;
import com.ralvinor.duplicity.Screens;
import com.ralvinor.duplicity.elements.Sphere;
import com.ralvinor.duplicity.managers.ResourceMgr;

import java.util.function.BooleanSupplier;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.ButtonSprite;

/** What a player sees of the game screen: where its buttons rest, how the spheres move. */
final class Buttons {

	private Buttons() {
	}

	/** True when one of the game's buttons rests at (x, y). */
	static boolean at(float x, float y) {
		HUD hud = ResourceMgr.Instance().getCamera().getHUD();
		for (int i = 0; hud != null && i < hud.getChildCount(); i++) {
			IEntity e = hud.getChildByIndex(i);
			if (e instanceof ButtonSprite && Math.abs(e.getX() - x) < 1 && Math.abs(e.getY() - y) < 1)
				return true;
		}
		return false;
	}

	/** Moves game time in small steps until the condition holds; fails after maxMillis. */
	static void until(String what, long maxMillis, BooleanSupplier condition) {
		for (long t = 0; t < maxMillis && !condition.getAsBoolean(); t += 50)
			Play.idle(50);
		assertTrue(what, condition.getAsBoolean());
	}

	/** Taps the pause toggle at (1230, 670) once its 300 ms wall-clock guard has passed. */
	static void pauseButton(Activity activity) {
		Screens.tapAfter(activity, 350, 1230, 670);
	}

	/** Whether the sphere moves during the next 200 ms of game time. */
	static boolean moves(Sphere sphere) {
		float x = sphere.getX(), y = sphere.getY();
		Play.idle(200);
		return x != sphere.getX() || y != sphere.getY();
	}

	static boolean won() {
		return at(440, 160) && at(640, 160) && at(840, 160);
	}
}
