// Stand-in for the AndEngine game engine (a host program that is not rebuilt here): only what the game calls.
package org.andengine.entity.particle.modifier;

/**
 * From fromTime to toTime of a particle's life one of its values goes from the first value to the
 * second. Only kept: drawing particles is the renderer's.
 */
public abstract class SpanParticleModifier<T> implements IParticleModifier<T> {
	private final float mFromTime;
	private final float mToTime;
	private final float mFromValue;
	private final float mToValue;

	protected SpanParticleModifier(final float pFromTime, final float pToTime, final float pFromValue, final float pToValue) {
		mFromTime = pFromTime;
		mToTime = pToTime;
		mFromValue = pFromValue;
		mToValue = pToValue;
	}
}
