// Stand-in for the AndEngine game engine (a host program that is not rebuilt here): only what the game calls.
package org.andengine.entity.particle.modifier;

/** From fromTime to toTime of a particle's life its rotation goes from the first value to the second. */
public class RotationParticleModifier<T> implements IParticleModifier<T> {
	private final float mFromTime;
	private final float mToTime;
	private final float mFromRotation;
	private final float mToRotation;

	public RotationParticleModifier(final float pFromTime, final float pToTime, final float pFromRotation, final float pToRotation) {
		mFromTime = pFromTime;
		mToTime = pToTime;
		mFromRotation = pFromRotation;
		mToRotation = pToRotation;
	}
}
