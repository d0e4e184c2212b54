package com.ralvinor.duplicity;

import android.app.Activity;
import android.view.MotionEvent;

import com.ralvinor.data.DBHelper;
import com.ralvinor.duplicity.managers.ResourceMgr;
import com.ralvinor.duplicity.managers.SceneManager;
import com.ralvinor.duplicity.scenes.BaseScene;

import java.util.ArrayList;
import java.util.List;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.Sprite;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** What the screen shows, found as a player sees it: by picture and place. */
public final class Screens {

	private Screens() {
	}

	public static ResourceMgr res() {
		return ResourceMgr.Instance();
	}

	public static BaseScene scene() {
		return SceneManager.getInstance().getCurrentScene();
	}

	public static HUD hud() {
		return res().getCamera().getHUD();
	}

	/** The child of parent that shows region, or null. */
	public static Sprite find(IEntity parent, Object region) {
		for (int i = 0; i < parent.getChildCount(); i++)
			if (parent.getChildByIndex(i) instanceof Sprite && ((Sprite) parent.getChildByIndex(i)).getTextureRegion() == region)
				return (Sprite) parent.getChildByIndex(i);
		return null;
	}

	/** The child sprite of parent within tolerance of (x, y), or null. */
	public static Sprite at(IEntity parent, float x, float y, float tolerance) {
		for (int i = 0; i < parent.getChildCount(); i++) {
			IEntity e = parent.getChildByIndex(i);
			if (e instanceof Sprite && Math.abs(e.getX() - x) <= tolerance && Math.abs(e.getY() - y) <= tolerance)
				return (Sprite) e;
		}
		return null;
	}

	/** Sleeps the wall-clock tap guard out, then taps. */
	public static void tapAfter(Activity activity, long millis, float x, float y) {
		Play.sleep(millis);
		Play.tap(activity, x, y);
	}

	public static void swipe(Activity activity, float fromX, float toX, float y) {
		Play.touch(activity, MotionEvent.ACTION_DOWN, fromX, y);
		Play.idle(20);
		Play.touch(activity, MotionEvent.ACTION_UP, toX, y);
		Play.idle(20);
	}

	/** The messages logged under tag, e.g. by the ads ("Ads") and analytics ("Analytics") stand-ins. */
	public static List<String> log(String tag) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
			messages.add(item.msg);
		return messages;
	}

	/** Opens the game's database before the game starts, with an activity for its analytics calls. */
	public static DBHelper database() {
		ResourceMgr.init(null, Robolectric.buildActivity(GameActivity.class).get(), null, null, RuntimeEnvironment.getApplication());
		return DBHelper.Instance();
	}
}
