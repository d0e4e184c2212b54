// Stand-in for the AndEngine game engine (a host program that is not rebuilt here): only what the game calls.
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;

/** Steps 1/stepsPerSecond at a time, as many steps as the elapsed time holds; the rest waits for the next update. */
public class FixedStepPhysicsWorld extends PhysicsWorld {
	private final float mTimeStep;
	private float mSecondsElapsedAccumulator;

	public FixedStepPhysicsWorld(final int pStepsPerSecond, final Vector2 pGravity, final boolean pAllowSleep) {
		super(pGravity, pAllowSleep);
		mTimeStep = 1.0f / pStepsPerSecond;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		mSecondsElapsedAccumulator += pSecondsElapsed;
		while (mSecondsElapsedAccumulator >= mTimeStep) {
			step(mTimeStep);
			mSecondsElapsedAccumulator -= mTimeStep;
		}
	}

	@Override
	public void reset() {
		mSecondsElapsedAccumulator = 0;
	}
}
