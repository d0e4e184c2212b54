// Stand-in for the AndEngine game engine (a host program that is not rebuilt here): only what the game calls.
package org.andengine.engine.camera;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.IEntity;

/** The visible rectangle of the scene, with the HUD drawn over it; onUpdate follows the chase entity and updates the HUD. */
public class Camera {
	protected float mXMin;
	protected float mXMax;
	protected float mYMin;
	protected float mYMax;
	private HUD mHUD;
	private IEntity mChaseEntity;

	public Camera(final float pX, final float pY, final float pWidth, final float pHeight) {
		mXMin = pX;
		mXMax = pX + pWidth;
		mYMin = pY;
		mYMax = pY + pHeight;
	}

	public float getWidth() { return mXMax - mXMin; }

	public float getHeight() { return mYMax - mYMin; }

	public float getCenterX() { return (mXMin + mXMax) / 2; }

	public float getCenterY() { return (mYMin + mYMax) / 2; }

	public void setCenter(final float pCenterX, final float pCenterY) {
		final float dx = pCenterX - getCenterX();
		final float dy = pCenterY - getCenterY();
		mXMin += dx;
		mXMax += dx;
		mYMin += dy;
		mYMax += dy;
	}

	public HUD getHUD() { return mHUD; }

	public void setHUD(final HUD pHUD) { mHUD = pHUD; }

	public void setChaseEntity(final IEntity pChaseEntity) { mChaseEntity = pChaseEntity; }

	public void onUpdate(final float pSecondsElapsed) {
		if (mHUD != null)
			mHUD.onUpdate(pSecondsElapsed);
		if (mChaseEntity != null)
			setCenter(mChaseEntity.getX(), mChaseEntity.getY());
	}
}
