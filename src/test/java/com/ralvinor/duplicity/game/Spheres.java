package com.ralvinor.duplicity.game;

import android.app.Activity;

import com.ralvinor.data.DBHelper;
import com.ralvinor.data.EntryData;
import com.ralvinor.duplicity.Consts;
import com.ralvinor.duplicity.Play;
import com.ralvinor.duplicity.elements.Sphere;
import com.ralvinor.duplicity.managers.ResourceMgr;
import com.ralvinor.duplicity.managers.SceneManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.Sprite;

/** What the game tests look at: the spheres in the game scene, the HUD's pictures, the DB rows. */
final class Spheres {

	private Spheres() {
	}

	/** Opens a level as the level grid does and taps to start, past its one tutorial screen if it has one. */
	static void play(Activity activity, int world, int level) {
		Play.playLevel(activity, world, level);
		if (SceneManager.getInstance().isTutorialLevel()) {
			Play.sleep(350);
			Play.tap(activity, 640, 360);
		}
	}

	static Sphere blue() {
		return sphere(Consts.TAG_BLUE);
	}

	static Sphere red() {
		return sphere(Consts.TAG_RED);
	}

	private static Sphere sphere(String tag) {
		IEntity scene = SceneManager.getInstance().getCurrentScene();
		for (int i = 0; i < scene.getChildCount(); i++)
			if (scene.getChildByIndex(i) instanceof Sphere s && tag.equals(s.body.getUserData()))
				return s;
		throw new AssertionError("no " + tag + " in the game scene");
	}

	/** The HUD's sprites that show one of these pictures. */
	static List<Sprite> hud(Collection<?> regions) {
		IEntity hud = ResourceMgr.Instance().getCamera().getHUD();
		List<Sprite> found = new ArrayList<>();
		for (int i = 0; i < hud.getChildCount(); i++)
			if (hud.getChildByIndex(i) instanceof Sprite s && regions.contains(s.getTextureRegion()))
				found.add(s);
		return found;
	}

	static EntryData level(int id) {
		for (EntryData e : DBHelper.Instance().getAllWorldLevels((id - 1) / 10 + 1))
			if (e.id == id)
				return e;
		throw new AssertionError("no level " + id + " in the DB");
	}
}
