// Stand-in for the AndEngine game engine (a host program that is not rebuilt here): only what the game calls.
package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * A TiledSprite that steps through tiles first..last, frame i lasting ms[i], as it is updated.
 * Loop counts given to the listener: -1 when looping forever, else 1 initial and 0 remaining.
 */
public class AnimatedSprite extends TiledSprite {
	public static final int LOOP_CONTINUOUS = -1;

	private long[] mFrameDurations;
	private int mFirstTileIndex;
	private int mFrameCount;
	private boolean mLoop;
	private IAnimationListener mAnimationListener;
	private boolean mAnimationRunning;
	private boolean mAnimationStartedFired;
	private int mCurrentFrame;
	private long mFrameElapsedNanos;
	private long mLoopDuration;

	public AnimatedSprite(final float pX, final float pY, final ITiledTextureRegion pTiledTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
	}

	public void animate(final long[] pFrameDurations, final int pFirstTileIndex, final int pLastTileIndex, final boolean pLoop) {
		animate(pFrameDurations, pFirstTileIndex, pLastTileIndex, pLoop, null);
	}

	public void animate(final long[] pFrameDurations, final int pFirstTileIndex, final int pLastTileIndex, final boolean pLoop, final IAnimationListener pAnimationListener) {
		final int frameCount = pLastTileIndex - pFirstTileIndex + 1;
		if (frameCount < 1 || pFrameDurations.length != frameCount)
			throw new IllegalArgumentException("pFrameDurations must have a length of " + frameCount + ".");
		mFrameDurations = pFrameDurations.clone();
		mLoopDuration = 0;
		for (final long duration : pFrameDurations)
			mLoopDuration += duration;
		mFirstTileIndex = pFirstTileIndex;
		mFrameCount = frameCount;
		mLoop = pLoop;
		mAnimationListener = pAnimationListener;
		mCurrentFrame = 0;
		mFrameElapsedNanos = 0;
		mAnimationStartedFired = false;
		mAnimationRunning = true;
		setCurrentTileIndex(pFirstTileIndex);
	}

	public boolean isAnimationRunning() { return mAnimationRunning; }

	public void stopAnimation() { mAnimationRunning = false; }

	public void stopAnimation(final int pTileIndex) {
		mAnimationRunning = false;
		setCurrentTileIndex(pTileIndex);
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		if (mAnimationRunning)
			onAnimationUpdate(pSecondsElapsed);
	}

	private void onAnimationUpdate(final float pSecondsElapsed) {
		final int initialLoopCount = mLoop ? LOOP_CONTINUOUS : 1;
		final IAnimationListener listener = mAnimationListener;
		if (!mAnimationStartedFired) {
			mAnimationStartedFired = true;
			if (listener != null)
				listener.onAnimationStarted(this, initialLoopCount);
		}
		mFrameElapsedNanos += (long) (pSecondsElapsed * 1e9);
		while (mAnimationRunning && mFrameElapsedNanos >= mFrameDurations[mCurrentFrame] * 1000000L) {
			if (mLoop && mLoopDuration <= 0)
				break;
			mFrameElapsedNanos -= mFrameDurations[mCurrentFrame] * 1000000L;
			final int oldFrame = mCurrentFrame;
			if (mCurrentFrame + 1 < mFrameCount) {
				mCurrentFrame++;
			} else if (mLoop) {
				if (listener != null)
					listener.onAnimationLoopFinished(this, LOOP_CONTINUOUS, initialLoopCount);
				mCurrentFrame = 0;
			} else {
				mAnimationRunning = false;
				if (listener != null) {
					listener.onAnimationLoopFinished(this, 0, initialLoopCount);
					listener.onAnimationFinished(this);
				}
				return;
			}
			setCurrentTileIndex(mFirstTileIndex + mCurrentFrame);
			if (listener != null && oldFrame != mCurrentFrame)
				listener.onAnimationFrameChanged(this, oldFrame, mCurrentFrame);
		}
	}

	public interface IAnimationListener {
		void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount);

		void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex);

		void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount);

		void onAnimationFinished(AnimatedSprite pAnimatedSprite);
	}
}
