// Stand-in for the AndEngine game engine (a host program that is not rebuilt here): only what the game calls.
package org.andengine.entity.particle.emitter;

public class PointParticleEmitter implements IParticleEmitter {
	private float mCenterX;
	private float mCenterY;

	public PointParticleEmitter(final float pCenterX, final float pCenterY) {
		setCenter(pCenterX, pCenterY);
	}

	public void setCenter(final float pCenterX, final float pCenterY) {
		mCenterX = pCenterX;
		mCenterY = pCenterY;
	}
}
