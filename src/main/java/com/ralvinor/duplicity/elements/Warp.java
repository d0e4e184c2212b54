/*
 * Defines a warp as an animated sprite with a kinematic circular Box2D body tagged TAG_WARP. The
 * body collides with both sphere colours and carries an exit point for whatever handles the
 * contact. Its radius is set from the warp texture height rather than from the sprite bounds, and
 * disableCollisions later moves the fixture to the non-collidable category.
 */
package com.ralvinor.duplicity.elements;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Filter;
import com.ralvinor.duplicity.Consts;
import com.ralvinor.duplicity.managers.ResourceMgr;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;

public class Warp extends AnimatedSprite {
	public Body body;

	private Vector2 exit;
	private int mId;

	public Warp(float sourceX, float sourceY, float exitX, float exitY, int id) {
		super(sourceX, sourceY, ResourceMgr.Instance().getWarpTextureRegion(id), ResourceMgr.Instance().getVBOM());
		mId = id;
		// A negative z index draws the warp behind siblings with a higher z once the parent sorts
		// its children.
		this.setZIndex(-10);
		// The exit is stored as given, without the 32 px-per-meter conversion applied to the body.
		exit = new Vector2(exitX, exitY);
		
		this.createPhysics(ResourceMgr.Instance().getCamera(),
				ResourceMgr.Instance().getPhyWorld());

		Filter f = body.getFixtureList().get(0).getFilterData();
		f.categoryBits = Consts.COLLIDABLE_FILTER_MASK;
		f.maskBits = (short) (Consts.RED_SPHERE_FILTER_MASK | Consts.BLUE_SPHERE_FILTER_MASK);
		this.body.getFixtureList().get(0).setFilterData(f);

	}

	private void createPhysics(final Camera camera,
			final PhysicsWorld physicsWorld) {
		this.body = PhysicsFactory.createCircleBody(physicsWorld, this,
				BodyDef.BodyType.KinematicBody,
				PhysicsFactory.createFixtureDef(0, 1, 0));
		// radius is a sixth of the texture height, converted to meters
		body.getFixtureList().get(0).getShape()
				.setRadius(ResourceMgr.Instance().getWarpTextureRegion(mId)
						.getHeight() / Consts.WARP_ENTER_BODY_SCALE / 32.0f);
		this.body.setUserData(Consts.TAG_WARP);
	}

	public void animate() {
		int size = ResourceMgr.Instance().getWarpTextureRegion(mId).getTileCount();
		// One 50 ms duration per tile, looped over every tile: an eight-tile region cycles every
		// 400 ms.
		final long[] PLAYER_ANIMATE = new long[size];
		for (int i = 0; i < size; i++)
			PLAYER_ANIMATE[i] = 50;
		this.animate(PLAYER_ANIMATE, 0, size - 1, true);

	}

	public void disableCollisions() {
		this.body.getFixtureList().get(0).setSensor(false);
		Filter f = this.body.getFixtureList().get(0).getFilterData();
		f.categoryBits = Consts.NON_COLLIDABLE_FILTER_MASK;
		this.body.getFixtureList().get(0).setFilterData(f);

	}

	/**
	 * final only stops overriding: callers get the stored vector itself, so changing it moves the
	 * exit.
	 */
	public final Vector2 getExit() {
		return exit;
	}

}
