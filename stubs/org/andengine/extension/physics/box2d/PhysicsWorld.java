// Stand-in for the AndEngine game engine (a host program that is not rebuilt here): only what the game calls.
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Box2D;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;

import java.util.ArrayList;
import java.util.Iterator;

import org.andengine.engine.handler.IUpdateHandler;

/** Hands on to a gdx-box2d World; after each step the registered connectors update their entities. */
public class PhysicsWorld implements IUpdateHandler {
	public static final int VELOCITY_ITERATIONS = 8;
	public static final int POSITION_ITERATIONS = 8;

	static {
		Box2D.init();
	}

	protected final World mWorld;
	private final ArrayList<PhysicsConnector> mPhysicsConnectors = new ArrayList<PhysicsConnector>();

	public PhysicsWorld(final Vector2 pGravity, final boolean pAllowSleep) {
		mWorld = new World(pGravity, pAllowSleep);
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		step(pSecondsElapsed);
	}

	protected void step(final float pSeconds) {
		mWorld.step(pSeconds, VELOCITY_ITERATIONS, POSITION_ITERATIONS);
		for (final PhysicsConnector connector : new ArrayList<PhysicsConnector>(mPhysicsConnectors))
			connector.onUpdate(pSeconds);
	}

	@Override
	public void reset() {
	}

	public void setContactListener(final ContactListener pListener) {
		mWorld.setContactListener(pListener);
	}

	public void registerPhysicsConnector(final PhysicsConnector pPhysicsConnector) {
		mPhysicsConnectors.add(pPhysicsConnector);
	}

	public void clearPhysicsConnectors() {
		mPhysicsConnectors.clear();
	}

	public Body createBody(final BodyDef pDef) {
		return mWorld.createBody(pDef);
	}

	public void destroyBody(final Body pBody) {
		mWorld.destroyBody(pBody);
	}

	/** A fresh snapshot of the world's bodies on every call. */
	public Iterator<Body> getBodies() {
		final Array<Body> bodies = new Array<Body>();
		mWorld.getBodies(bodies);
		final ArrayList<Body> list = new ArrayList<Body>(bodies.size);
		for (int i = 0; i < bodies.size; i++)
			list.add(bodies.get(i));
		return list.iterator();
	}
}
