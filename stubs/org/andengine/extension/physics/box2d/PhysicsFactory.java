// Stand-in for the AndEngine game engine (a host program that is not rebuilt here): only what the game calls.
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Shape;

import org.andengine.entity.IEntity;
import org.andengine.util.math.MathUtils;

/** Pixels become metres by dividing by 32; an entity's x/y is its centre, its rotation clockwise degrees. */
public class PhysicsFactory {
	private static final float RATIO = PhysicsConnector.PIXEL_TO_METER_RATIO_DEFAULT;

	public static FixtureDef createFixtureDef(final float pDensity, final float pElasticity, final float pFriction) {
		final FixtureDef def = new FixtureDef();
		def.density = pDensity;
		def.restitution = pElasticity;
		def.friction = pFriction;
		return def;
	}

	/**
	 * Radius and position come from the entity's unscaled width and its own x/y, unlike AndEngine,
	 * which uses the scaled width and scene centre coordinates, so scale and parent offsets are
	 * ignored here.
	 */
	public static Body createCircleBody(final PhysicsWorld pPhysicsWorld, final IEntity pEntity, final BodyType pBodyType, final FixtureDef pFixtureDef) {
		final CircleShape shape = new CircleShape();
		shape.setRadius(pEntity.getWidth() * 0.5f / RATIO);
		return createBody(pPhysicsWorld, pEntity.getX(), pEntity.getY(), pEntity.getRotation(), shape, pBodyType, pFixtureDef);
	}

	public static Body createBoxBody(final PhysicsWorld pPhysicsWorld, final IEntity pEntity, final BodyType pBodyType, final FixtureDef pFixtureDef) {
		return createBoxBody(pPhysicsWorld, pEntity.getX(), pEntity.getY(), pEntity.getWidth(), pEntity.getHeight(), pEntity.getRotation(), pBodyType, pFixtureDef);
	}

	public static Body createBoxBody(final PhysicsWorld pPhysicsWorld, final float pCenterX, final float pCenterY, final float pWidth, final float pHeight, final BodyType pBodyType, final FixtureDef pFixtureDef) {
		return createBoxBody(pPhysicsWorld, pCenterX, pCenterY, pWidth, pHeight, 0, pBodyType, pFixtureDef);
	}

	private static Body createBoxBody(final PhysicsWorld pPhysicsWorld, final float pCenterX, final float pCenterY, final float pWidth, final float pHeight, final float pRotation, final BodyType pBodyType, final FixtureDef pFixtureDef) {
		final PolygonShape shape = new PolygonShape();
		shape.setAsBox(pWidth * 0.5f / RATIO, pHeight * 0.5f / RATIO);
		return createBody(pPhysicsWorld, pCenterX, pCenterY, pRotation, shape, pBodyType, pFixtureDef);
	}

	private static Body createBody(final PhysicsWorld pPhysicsWorld, final float pCenterX, final float pCenterY, final float pRotation, final Shape pShape, final BodyType pBodyType, final FixtureDef pFixtureDef) {
		final BodyDef def = new BodyDef();
		def.type = pBodyType;
		def.position.set(pCenterX / RATIO, pCenterY / RATIO);
		def.angle = MathUtils.degToRad(-pRotation);
		final Body body = pPhysicsWorld.createBody(def);
		pFixtureDef.shape = pShape;
		body.createFixture(pFixtureDef);
		pFixtureDef.shape = null;
		pShape.dispose();
		return body;
	}
}
