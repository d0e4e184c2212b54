// Stand-in for the AndEngine game engine (a host program that is not rebuilt here): only what the game calls.
package org.andengine.entity.particle.modifier;

/** The particle's scale over a span of its life. */
public class ScaleParticleModifier<T> extends SpanParticleModifier<T> {

	public ScaleParticleModifier(final float pFromTime, final float pToTime, final float pFromScale, final float pToScale) {
		super(pFromTime, pToTime, pFromScale, pToScale);
	}
}
