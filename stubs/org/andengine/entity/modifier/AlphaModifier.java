// Stand-in for the AndEngine game engine (a host program that is not rebuilt here): only what the game calls.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class AlphaModifier extends SingleValueSpanEntityModifier {
	public AlphaModifier(final float pDuration, final float pFromAlpha, final float pToAlpha) {
		super(pDuration, pFromAlpha, pToAlpha);
	}

	@Override
	protected void onSetValue(final IEntity pItem, final float pPercentageDone, final float pValue) {
		pItem.setAlpha(pValue);
	}
}
