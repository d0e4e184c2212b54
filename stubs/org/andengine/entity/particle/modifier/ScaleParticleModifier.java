// Stand-in for the AndEngine game engine (a host program that is not rebuilt here): only what the game calls.
package org.andengine.entity.particle.modifier;

/** From fromTime to toTime of a particle's life its scale goes from the first value to the second. */
public class ScaleParticleModifier<T> implements IParticleModifier<T> {
	private final float mFromTime;
	private final float mToTime;
	private final float mFromScale;
	private final float mToScale;

	public ScaleParticleModifier(final float pFromTime, final float pToTime, final float pFromScale, final float pToScale) {
		mFromTime = pFromTime;
		mToTime = pToTime;
		mFromScale = pFromScale;
		mToScale = pToScale;
	}
}
