// Stand-in for the AndEngine game engine (a host program that is not rebuilt here): only what the game calls.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public abstract class SingleValueSpanEntityModifier extends EntityModifier {
	protected float mFromValue;
	protected float mToValue;

	public SingleValueSpanEntityModifier(final float pDuration, final float pFromValue, final float pToValue) {
		super(pDuration);
		mFromValue = pFromValue;
		mToValue = pToValue;
	}

	public float getFromValue() { return mFromValue; }

	public float getToValue() { return mToValue; }

	public void reset(final float pDuration, final float pFromValue, final float pToValue) {
		mDuration = pDuration;
		mFromValue = pFromValue;
		mToValue = pToValue;
		reset();
	}

	@Override
	protected void onSetValue(final IEntity pItem, final float pPercentageDone) {
		// Only linear interpolation here, while AndEngine's span modifiers also accept an ease
		// function that reshapes the percentage.
		onSetValue(pItem, pPercentageDone, mFromValue + (mToValue - mFromValue) * pPercentageDone);
	}

	protected abstract void onSetValue(IEntity pItem, float pPercentageDone, float pValue);
}
