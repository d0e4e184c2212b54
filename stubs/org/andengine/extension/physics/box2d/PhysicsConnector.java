// Stand-in for the AndEngine game engine (a host program that is not rebuilt here): only what the game calls.
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.IEntity;
import org.andengine.util.math.MathUtils;

/** Puts the entity's centre on the body (metres · 32) and, when asked, its rotation to the body's angle. */
public class PhysicsConnector implements IUpdateHandler {
	public static final float PIXEL_TO_METER_RATIO_DEFAULT = 32.0f;

	protected final IEntity mEntity;
	protected final Body mBody;
	protected final boolean mUpdatePosition;
	protected final boolean mUpdateRotation;

	public PhysicsConnector(final IEntity pEntity, final Body pBody, final boolean pUpdatePosition, final boolean pUpdateRotation) {
		mEntity = pEntity;
		mBody = pBody;
		mUpdatePosition = pUpdatePosition;
		mUpdateRotation = pUpdateRotation;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		if (mUpdatePosition) {
			final Vector2 position = mBody.getPosition();
			mEntity.setPosition(position.x * PIXEL_TO_METER_RATIO_DEFAULT, position.y * PIXEL_TO_METER_RATIO_DEFAULT);
		}
		if (mUpdateRotation)
			mEntity.setRotation(-MathUtils.radToDeg(mBody.getAngle()));
	}

	@Override
	public void reset() {
	}
}
