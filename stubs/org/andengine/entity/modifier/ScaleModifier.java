// Stand-in for the AndEngine game engine (a host program that is not rebuilt here): only what the game calls.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/** Value A is the x scale, value B the y scale. */
public class ScaleModifier extends EntityModifier {
	private float mFromValueA;
	private float mToValueA;
	private float mFromValueB;
	private float mToValueB;

	public ScaleModifier(final float pDuration, final float pFromScale, final float pToScale) {
		this(pDuration, pFromScale, pToScale, pFromScale, pToScale);
	}

	public ScaleModifier(final float pDuration, final float pFromScaleX, final float pToScaleX, final float pFromScaleY, final float pToScaleY) {
		super(pDuration);
		mFromValueA = pFromScaleX;
		mToValueA = pToScaleX;
		mFromValueB = pFromScaleY;
		mToValueB = pToScaleY;
	}

	public float getFromValueA() { return mFromValueA; }

	public float getToValueA() { return mToValueA; }

	public float getFromValueB() { return mFromValueB; }

	public float getToValueB() { return mToValueB; }

	public void reset(final float pDuration, final float pFromValueA, final float pToValueA, final float pFromValueB, final float pToValueB) {
		mDuration = pDuration;
		mFromValueA = pFromValueA;
		mToValueA = pToValueA;
		mFromValueB = pFromValueB;
		mToValueB = pToValueB;
		reset();
	}

	@Override
	protected void onSetValue(final IEntity pItem, final float pPercentageDone) {
		pItem.setScale(mFromValueA + (mToValueA - mFromValueA) * pPercentageDone, mFromValueB + (mToValueB - mFromValueB) * pPercentageDone);
	}
}
