// Stand-in for the AndEngine game engine (a host program that is not rebuilt here): only what the game calls.
package org.andengine.entity.particle.initializer;

public class AlphaParticleInitializer<T> implements IParticleInitializer<T> {
	private final float mAlpha;

	public AlphaParticleInitializer(final float pAlpha) {
		mAlpha = pAlpha;
	}
}
