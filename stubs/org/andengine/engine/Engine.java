// Stand-in for the AndEngine game engine (a host program that is not rebuilt here): only what the game calls.
package org.andengine.engine;

import java.util.ArrayList;
import java.util.List;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import org.andengine.audio.music.MusicManager;
import org.andengine.audio.sound.SoundManager;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * The game loop, ticking on the main Looper about every 1000/60 ms while started. A tick runs the
 * runnables queued by runOnUpdateThread, then the update handlers, then the scene, then the camera
 * (which updates its HUD). Touches go to the camera's HUD first, then to the scene.
 */
public class Engine {
	private static final long TICK_MILLIS = 1000 / 60;

	private final Camera mCamera;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final List<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
	private final List<Runnable> mUpdateThreadRunnables = new ArrayList<Runnable>();
	private final TextureManager mTextureManager = new TextureManager();
	private final FontManager mFontManager = new FontManager();
	private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();
	private final MusicManager mMusicManager = new MusicManager();
	private final SoundManager mSoundManager = new SoundManager();
	private Scene mScene;
	private boolean mRunning;
	private long mLastTick;

	private final Runnable mTick = new Runnable() {
		@Override
		public void run() {
			if (!mRunning)
				return;
			mHandler.postDelayed(this, TICK_MILLIS);
			final long now = SystemClock.uptimeMillis();
			final float secondsElapsed = (now - mLastTick) / 1000f;
			mLastTick = now;
			onUpdate(secondsElapsed);
		}
	};

	public Engine(final EngineOptions pEngineOptions) {
		mCamera = pEngineOptions.getCamera();
	}

	public Camera getCamera() { return mCamera; }

	/** Draws nothing, so it tells the log which scene is shown. */
	public void setScene(final Scene pScene) {
		mScene = pScene;
		Log.d("Engine", "scene shown: " + (pScene == null ? "none" : pScene.getClass().getSimpleName()));
	}

	public TextureManager getTextureManager() { return mTextureManager; }

	public FontManager getFontManager() { return mFontManager; }

	public VertexBufferObjectManager getVertexBufferObjectManager() { return mVertexBufferObjectManager; }

	public MusicManager getMusicManager() { return mMusicManager; }

	public SoundManager getSoundManager() { return mSoundManager; }

	public synchronized void start() {
		if (mRunning)
			return;
		mRunning = true;
		mLastTick = SystemClock.uptimeMillis();
		mHandler.postDelayed(mTick, TICK_MILLIS);
	}

	public synchronized void stop() {
		mRunning = false;
		mHandler.removeCallbacks(mTick);
	}

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) { mUpdateHandlers.add(pUpdateHandler); }

	public void unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) { mUpdateHandlers.remove(pUpdateHandler); }

	public void clearUpdateHandlers() { mUpdateHandlers.clear(); }

	public void runOnUpdateThread(final Runnable pRunnable) {
		synchronized (mUpdateThreadRunnables) {
			mUpdateThreadRunnables.add(pRunnable);
		}
	}

	/** One tick; what was unregistered meanwhile is skipped. */
	public void onUpdate(final float pSecondsElapsed) {
		final List<Runnable> runnables;
		synchronized (mUpdateThreadRunnables) {
			runnables = new ArrayList<Runnable>(mUpdateThreadRunnables);
			mUpdateThreadRunnables.clear();
		}
		for (final Runnable runnable : runnables)
			runnable.run();
		for (final IUpdateHandler handler : new ArrayList<IUpdateHandler>(mUpdateHandlers))
			if (mUpdateHandlers.contains(handler))
				handler.onUpdate(pSecondsElapsed);
		if (mScene != null)
			mScene.onUpdate(pSecondsElapsed);
		mCamera.onUpdate(pSecondsElapsed);
	}

	/** A touch in camera coordinates: the camera's HUD first, then the scene. */
	public boolean onTouchEvent(final TouchEvent pTouchEvent) {
		if (mCamera.getHUD() != null && mCamera.getHUD().onSceneTouchEvent(pTouchEvent))
			return true;
		return mScene != null && mScene.onSceneTouchEvent(pTouchEvent);
	}
}
