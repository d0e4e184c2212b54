// Stand-in for the AndEngine game engine (a host program that is not rebuilt here): only what the game calls.
package org.andengine.entity.particle.modifier;

/** The particle's rotation over a span of its life. */
public class RotationParticleModifier<T> extends SpanParticleModifier<T> {

	public RotationParticleModifier(final float pFromTime, final float pToTime, final float pFromRotation, final float pToRotation) {
		super(pFromTime, pToTime, pFromRotation, pToRotation);
	}
}
