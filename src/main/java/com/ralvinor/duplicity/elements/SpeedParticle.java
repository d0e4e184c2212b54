/*
 * Places a speed-up or slow-down pickup: an animated sprite with a kinematic circle body. The body
 * is tagged by the pickup type and reports contact only with red and blue spheres. The constructor
 * sets the type, then builds the body, then sets the filter. createPhysics reads the type to pick
 * the radius and the tag, so this order is required. The constructor does not start the animation;
 * a caller must call animate(). disableCollisions later moves the fixture into the non-collidable
 * category.
 */
package com.ralvinor.duplicity.elements;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.ralvinor.duplicity.Consts;
import com.ralvinor.duplicity.managers.ResourceMgr;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;

public class SpeedParticle extends AnimatedSprite 
{
	public Body body;
	private Consts.SPEEDUP_TYPE type;
	
	public SpeedParticle(float pX, float pY, Consts.SPEEDUP_TYPE particle_type)
	{
		super(pX, pY, ResourceMgr.Instance().getSpeedUpTextureRegion(particle_type), ResourceMgr.Instance().getVBOM());
		
		type = particle_type;
		// Only SPEED_UP sprites are scaled by SPEEDUP_SPRITE_SCALE. Slow-down sprites keep their
		// natural size.
		setScale(particle_type == Consts.SPEEDUP_TYPE.SPEED_UP ? Consts.SPEEDUP_SPRITE_SCALE : 1.0f);
		
		createPhysics(ResourceMgr.Instance().getCamera(), ResourceMgr.Instance().getPhyWorld());
		
		//filtering
		Filter f = body.getFixtureList().get(0).getFilterData();
		f.categoryBits = Consts.COLLIDABLE_FILTER_MASK;
		f.maskBits = (short) (Consts.RED_SPHERE_FILTER_MASK | Consts.BLUE_SPHERE_FILTER_MASK);
		body.getFixtureList().get(0).setFilterData(f);
	}
	
	private void createPhysics(final Camera camera, PhysicsWorld physicsWorld)
	{
		// The body starts at the sprite's position and size. Its radius is then replaced, so the
		// starting size does not matter.
		body = PhysicsFactory.createCircleBody(physicsWorld, this, BodyDef.BodyType.KinematicBody, PhysicsFactory.createFixtureDef(0,1,0));
		
		// The radius is the texture height divided by SPEEDUP_BODY_SCALE, converted from pixels to
		// physics units at 32 per unit.
		body.getFixtureList().get(0).getShape().setRadius((ResourceMgr.Instance().getSpeedUpTextureRegion(type).getHeight()/Consts.SPEEDUP_BODY_SCALE)/32.0f);
		
		// Collision code can use this tag to tell a speed-up from a slow-down.
		body.setUserData(type == Consts.SPEEDUP_TYPE.SPEED_UP ?  Consts.TAG_SPEEDUP : Consts.TAG_SLOWDOWN);
	}
	
	public void animate()
	{
		// There are 20 frames of 50 ms, which makes one second per loop, played over frames 0 to
		// 19.
		long[] PLAYER_ANIMATE = { 50, 50, 50, 50, 50, 50, 50, 50, 50, 50, 50, 50, 50, 50, 50, 50, 50, 50, 50, 50 };

		animate(PLAYER_ANIMATE, 0, 19, true, new IAnimationListener() {
				
			@Override
			public void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount) {}
				
			@Override
			public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount) {}
				
			@Override
			public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex) {}
				
			@Override
			public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {}
		});
	}
	
	public void disableCollisions()
	{
		body.getFixtureList().get(0).setSensor(false);
		Filter f = body.getFixtureList().get(0).getFilterData();
		// Moving the fixture into the non-collidable category removes the pickup from sphere
		// contacts without destroying its body.
		f.categoryBits = Consts.NON_COLLIDABLE_FILTER_MASK;
		body.getFixtureList().get(0).setFilterData(f);
	}
}
