// Stand-in for the AndEngine game engine (a host program that is not rebuilt here): only what the game calls.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/**
 * Runs for a duration: onModifierStarted on the first update, a step in onManagedUpdate that sets
 * the value for elapsed/duration, and at the end the final value, finished, onModifierFinished.
 */
public abstract class EntityModifier implements IEntityModifier {
	protected float mDuration;
	protected float mSecondsElapsed;
	protected boolean mStarted;
	protected boolean mFinished;

	public EntityModifier(final float pDuration) {
		mDuration = pDuration;
	}

	public float getDuration() { return mDuration; }

	public float getSecondsElapsed() { return mSecondsElapsed; }

	public boolean isFinished() { return mFinished; }

	public void reset() {
		mSecondsElapsed = 0;
		mStarted = false;
		mFinished = false;
	}

	public final void onUpdate(final float pSecondsElapsed, final IEntity pItem) {
		if (mFinished)
			return;
		if (!mStarted) {
			mStarted = true;
			onModifierStarted(pItem);
		}
		onManagedUpdate(pSecondsElapsed, pItem);
	}

	protected void onManagedUpdate(final float pSecondsElapsed, final IEntity pItem) {
		mSecondsElapsed = Math.min(mSecondsElapsed + pSecondsElapsed, mDuration);
		final boolean done = mSecondsElapsed >= mDuration;
		onSetValue(pItem, done ? 1 : mSecondsElapsed / mDuration);
		if (done) {
			mFinished = true;
			onModifierFinished(pItem);
		}
	}

	/** pPercentageDone runs from 0 to 1. */
	protected abstract void onSetValue(IEntity pItem, float pPercentageDone);

	protected void onModifierStarted(final IEntity pItem) {
	}

	protected void onModifierFinished(final IEntity pItem) {
	}
}
