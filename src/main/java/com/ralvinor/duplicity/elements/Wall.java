/*
 * Builds a wall sprite backed by a kinematic Box2D box that patrols back and forth between its
 * start point and a target point. The constructor converts both points to meters, derives a
 * constant-speed velocity, creates the body, and then sets its collision filter from the sphere
 * colour it blocks. A physics connector copies the body position onto the sprite each tick. It
 * swaps source and target when the target is within one meter, and it reapplies the velocity,
 * scaled down while slowdown is on.
 */
package com.ralvinor.duplicity.elements;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Filter;
import com.ralvinor.duplicity.Consts;
import com.ralvinor.duplicity.managers.ResourceMgr;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.extension.physics.box2d.util.Vector2Pool;

public class Wall extends Sprite {
	private Body body;

	private Consts.ORIENTATION orient;

	private Vector2 source;
	private Vector2 target;
	private Vector2 vel;

	private Consts.SPHERE_TYPE mCollidableSpheres;

	public Wall(float pX, float pY, Consts.ORIENTATION type, int wall_size,
			Consts.SPHERE_TYPE collidable, float targetX, float targetY,
			int speed) {
		super(pX, pY, ResourceMgr.Instance().getWallTextureRegion(wall_size,
				collidable), ResourceMgr.Instance().getVBOM());

		orient = type;

		// Vertical walls reuse the same texture region, turned a quarter turn.
		if (type == Consts.ORIENTATION.VERTICAL)
			this.setRotation(90.0f);

		mCollidableSpheres = collidable;

		// pixel coordinates converted to physics meters (32 px per meter)
		source = new Vector2(pX / 32.0f, pY / 32.0f);
		target = new Vector2(targetX / 32.0f, targetY / 32.0f);
		// Normalizing makes the speed independent of distance: source (0,0) and target (3,4) give
		// direction (0.6,0.8), and speed 5 yields (3,4) meters per second.
		vel = target.cpy().sub(source).nor().scl(speed);

		this.createPhysics(ResourceMgr.Instance().getCamera(),
				ResourceMgr.Instance().getPhyWorld());

		Filter f = new Filter();

		if (mCollidableSpheres == null) { // collides with both spheres
			// to preserve consistency with filters wall defines a category and
			// collides with both category_blue and category_red
			f.categoryBits = Consts.COLLIDABLE_FILTER_MASK;
			f.maskBits = (short) (Consts.BLUE_SPHERE_FILTER_MASK | Consts.RED_SPHERE_FILTER_MASK);
		} else {
			if (mCollidableSpheres == Consts.SPHERE_TYPE.RED_SPHERE) { // collides only with RED
				// define a unique category that no other object has
				f.categoryBits = Consts.BLUE_ONLY_COLLIDABLE_FILTER_MASK;
				// so that it will collide with RED only
				f.maskBits = Consts.BLUE_SPHERE_FILTER_MASK;
			} else { // collides only with BLUE
				f.categoryBits = Consts.RED_ONLY_COLLIDABLE_FILTER_MASK;
				f.maskBits = Consts.RED_SPHERE_FILTER_MASK;
			}
		}

		// Only the first fixture gets the filter, because createBoxBody attaches a single fixture.
		this.body.getFixtureList().get(0).setFilterData(f);

		this.body.setLinearVelocity(vel);
	}

	private void createPhysics(final Camera camera,
			final PhysicsWorld physicsWorld) {
		this.body = PhysicsFactory.createBoxBody(physicsWorld, this,
				BodyDef.BodyType.KinematicBody,
				PhysicsFactory.createFixtureDef(0, 0, 0));
		this.body
				.setUserData((orient == Consts.ORIENTATION.HORIZONTAL) ? Consts.TAG_HORIZONTAL
						: Consts.TAG_VERTICAL);
		this.body.setFixedRotation(true);

		physicsWorld.registerPhysicsConnector(new PhysicsConnector(this,
				body, true, false) {
			@Override
			public void onUpdate(float pSecondsElapsed) {
				super.onUpdate(pSecondsElapsed);

				camera.onUpdate(0.1f);

				// reverse direction when the target point is reached
				if (target.dst(body.getPosition().x, body.getPosition().y) < 1) {
					// A pooled vector holds the old source during the swap, and vel is negated so
					// the wall heads back along the same line.
					Vector2 tmp = Vector2Pool.obtain(source);
					source.set(target);
					target.set(tmp);
					Vector2Pool.recycle(tmp);
					vel.scl(-1);
				}

				if (Consts.slowdownOn) {
					// The slowed velocity is built on a copy and scaled by SLOWDOWN_RATIO twice,
					// so vel keeps its full magnitude for when slowdown ends.
					Vector2 tmp = new Vector2(vel);
					tmp.scl(Consts.SLOWDOWN_RATIO);
					body.setLinearVelocity(tmp.scl(Consts.SLOWDOWN_RATIO));
				} else {
					body.setLinearVelocity(vel);
				}

			}
		});
	}

}
