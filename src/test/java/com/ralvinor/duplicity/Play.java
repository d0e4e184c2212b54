package com.ralvinor.duplicity;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.ralvinor.duplicity.managers.SceneManager;
import com.ralvinor.duplicity.scenes.GameScene;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Plays the game as a person does: starts GameActivity, taps its view at camera coordinates
 * (1280×720, origin bottom-left) and moves the game's clock by idling the main looper.
 */
public final class Play {

	private Play() {
	}

	/** Starts the game and moves its clock past the splash, to the main menu. */
	public static ActivityController<GameActivity> start() {
		ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
		idle(3000);
		return controller;
	}

	/**
	 * Opens level `level` of world `world` the way the level grid does, then waits out the
	 * loading scene and the game screen's first-touch guard (wall clock) and taps to start.
	 */
	public static GameScene playLevel(Activity activity, int world, int level) {
		SceneManager.getInstance().setSelectedWorldID(world);
		SceneManager.getInstance().setLevel(level);
		SceneManager.getInstance().startScene(SceneManager.SceneType.SCENE_GAME);
		idle(600);
		sleep(2100);
		tap(activity, 640, 360);
		return (GameScene) SceneManager.getInstance().getCurrentScene();
	}

	/** Game time: the engine ticks on the main looper. */
	public static void idle(long millis) {
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Wall-clock time, which the game's tap guards measure. */
	public static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}

	public static void tap(Activity activity, float x, float y) {
		touch(activity, MotionEvent.ACTION_DOWN, x, y);
		idle(20);
		touch(activity, MotionEvent.ACTION_UP, x, y);
		idle(20);
	}

	public static void touch(Activity activity, int action, float x, float y) {
		View view = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		float width = view.getWidth() > 0 ? view.getWidth() : 1280f;
		float height = view.getHeight() > 0 ? view.getHeight() : 720f;
		MotionEvent event = MotionEvent.obtain(0, 0, action, x * width / 1280f, (720f - y) * height / 720f, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}
}
