// Stand-in for the AndEngine game engine (a host program that is not rebuilt here): only what the game calls.
package org.andengine.engine.camera;

/** A Camera whose centre, when bounds are enabled, keeps the view inside the bounds. */
public class BoundCamera extends Camera {
	private boolean mBoundsEnabled;
	private float mBoundsXMin;
	private float mBoundsYMin;
	private float mBoundsXMax;
	private float mBoundsYMax;

	public BoundCamera(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY, pWidth, pHeight);
	}

	public void setBoundsEnabled(final boolean pBoundsEnabled) {
		mBoundsEnabled = pBoundsEnabled;
		setCenter(getCenterX(), getCenterY());
	}

	public void setBounds(final float pBoundsXMin, final float pBoundsYMin, final float pBoundsXMax, final float pBoundsYMax) {
		mBoundsXMin = pBoundsXMin;
		mBoundsYMin = pBoundsYMin;
		mBoundsXMax = pBoundsXMax;
		mBoundsYMax = pBoundsYMax;
		setCenter(getCenterX(), getCenterY());
	}

	@Override
	public void setCenter(final float pCenterX, final float pCenterY) {
		super.setCenter(mBoundsEnabled ? bound(pCenterX, getWidth(), mBoundsXMin, mBoundsXMax) : pCenterX,
				mBoundsEnabled ? bound(pCenterY, getHeight(), mBoundsYMin, mBoundsYMax) : pCenterY);
	}

	private static float bound(final float pCenter, final float pSize, final float pMin, final float pMax) {
		if (pMax - pMin <= pSize)
			return (pMin + pMax) / 2;
		return Math.max(pMin + pSize / 2, Math.min(pMax - pSize / 2, pCenter));
	}
}
