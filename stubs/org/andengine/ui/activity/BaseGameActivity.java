// Stand-in for the AndEngine game engine (a host program that is not rebuilt here): only what the game calls.
package org.andengine.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.IGameInterface;

/**
 * Builds the Engine, shows a plain View that hands its touches to the engine in camera coordinates,
 * then runs onCreateResources, onCreateScene (whose scene it sets) and onPopulateScene through their
 * callbacks, and starts the engine once the scene is populated. The engine stops in onPause and starts again in onResume.
 */
public abstract class BaseGameActivity extends Activity implements IGameInterface {
	protected Engine mEngine;
	private boolean mGameCreated;

	@Override
	protected void onCreate(final Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		mEngine = new Engine(onCreateEngineOptions());
		setContentView(new View(this) {
			@Override
			public boolean onTouchEvent(final MotionEvent pMotionEvent) {
				return onViewTouch(this, pMotionEvent);
			}
		});
		try {
			onCreateResources(new OnCreateResourcesCallback() {
				@Override
				public void onCreateResourcesFinished() {
					try {
						onCreateScene(new OnCreateSceneCallback() {
							@Override
							public void onCreateSceneFinished(final Scene pScene) {
								mEngine.setScene(pScene);
								try {
									onPopulateScene(pScene, new OnPopulateSceneCallback() {
										@Override
										public void onPopulateSceneFinished() {
											mGameCreated = true;
											mEngine.start();
										}
									});
								} catch (final Exception e) {
									throw rethrow(e);
								}
							}
						});
					} catch (final Exception e) {
						throw rethrow(e);
					}
				}
			});
		} catch (final Exception e) {
			throw rethrow(e);
		}
	}

	private static RuntimeException rethrow(final Exception pException) {
		return pException instanceof RuntimeException ? (RuntimeException) pException : new RuntimeException(pException);
	}

	/** View pixels to camera coordinates (origin bottom-left, y up); a view not laid out counts as camera-sized. */
	private boolean onViewTouch(final View pView, final MotionEvent pMotionEvent) {
		final Camera camera = mEngine.getCamera();
		final float cameraWidth = camera.getWidth();
		final float cameraHeight = camera.getHeight();
		final float viewWidth = pView.getWidth() > 0 ? pView.getWidth() : cameraWidth;
		final float viewHeight = pView.getHeight() > 0 ? pView.getHeight() : cameraHeight;
		final float x = pMotionEvent.getX() * cameraWidth / viewWidth;
		final float y = cameraHeight - pMotionEvent.getY() * cameraHeight / viewHeight;
		mEngine.onTouchEvent(new TouchEvent(x, y, pMotionEvent.getActionMasked(), pMotionEvent.getPointerId(pMotionEvent.getActionIndex())));
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mGameCreated)
			mEngine.start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mEngine.stop();
	}

	public Engine getEngine() { return mEngine; }

	public TextureManager getTextureManager() { return mEngine.getTextureManager(); }

	public FontManager getFontManager() { return mEngine.getFontManager(); }

	public VertexBufferObjectManager getVertexBufferObjectManager() { return mEngine.getVertexBufferObjectManager(); }

	public void runOnUpdateThread(final Runnable pRunnable) { mEngine.runOnUpdateThread(pRunnable); }
}
