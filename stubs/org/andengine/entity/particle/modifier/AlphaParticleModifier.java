// Stand-in for the AndEngine game engine (a host program that is not rebuilt here): only what the game calls.
package org.andengine.entity.particle.modifier;

/** The particle's alpha over a span of its life. */
public class AlphaParticleModifier<T> extends SpanParticleModifier<T> {

	public AlphaParticleModifier(final float pFromTime, final float pToTime, final float pFromAlpha, final float pToAlpha) {
		super(pFromTime, pToTime, pFromAlpha, pToAlpha);
	}
}
