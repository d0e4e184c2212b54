// Stand-in for the AndEngine game engine (a host program that is not rebuilt here): only what the game calls.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/** Moves the entity along the path's points at one speed over the duration. */
public class PathModifier extends EntityModifier {
	private final Path mPath;

	public PathModifier(final float pDuration, final Path pPath) {
		super(pDuration);
		mPath = pPath;
	}

	@Override
	protected void onSetValue(final IEntity pItem, final float pPercentageDone) {
		final float[] xs = mPath.mXs;
		final float[] ys = mPath.mYs;
		float left = mPath.getLength() * pPercentageDone;
		for (int i = 0; i < xs.length - 1; i++) {
			final float segment = (float) Math.hypot(xs[i + 1] - xs[i], ys[i + 1] - ys[i]);
			if (left <= segment && segment > 0) {
				final float t = left / segment;
				pItem.setPosition(xs[i] + (xs[i + 1] - xs[i]) * t, ys[i] + (ys[i + 1] - ys[i]) * t);
				return;
			}
			left -= segment;
		}
		if (xs.length > 0)
			pItem.setPosition(xs[xs.length - 1], ys[ys.length - 1]);
	}

	public static class Path {
		final float[] mXs;
		final float[] mYs;

		public Path(final float[] pXs, final float[] pYs) {
			if (pXs.length != pYs.length)
				throw new IllegalArgumentException("Coordinate count mismatch");
			mXs = pXs;
			mYs = pYs;
		}

		public int getSize() { return mXs.length; }

		public float getLength() {
			float length = 0;
			for (int i = 0; i < mXs.length - 1; i++)
				length += (float) Math.hypot(mXs[i + 1] - mXs[i], mYs[i + 1] - mYs[i]);
			return length;
		}
	}
}
