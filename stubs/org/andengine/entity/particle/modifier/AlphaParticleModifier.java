// Stand-in for the AndEngine game engine (a host program that is not rebuilt here): only what the game calls.
package org.andengine.entity.particle.modifier;

/** From fromTime to toTime of a particle's life its alpha goes from the first value to the second. */
public class AlphaParticleModifier<T> implements IParticleModifier<T> {
	private final float mFromTime;
	private final float mToTime;
	private final float mFromAlpha;
	private final float mToAlpha;

	public AlphaParticleModifier(final float pFromTime, final float pToTime, final float pFromAlpha, final float pToAlpha) {
		mFromTime = pFromTime;
		mToTime = pToTime;
		mFromAlpha = pFromAlpha;
		mToAlpha = pToAlpha;
	}
}
