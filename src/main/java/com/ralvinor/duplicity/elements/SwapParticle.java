/*
 * A half-scale animated sprite backed by a kinematic circle body tagged TAG_SWAP, so physics moves
 * nothing into it and it stays where placed. Its filter is given the shared collidable category
 * and a mask holding both sphere categories. Sphere's masks include that shared category, so both
 * spheres collide with it until disableCollisions changes its category.
 */
package com.ralvinor.duplicity.elements;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Filter;
import com.ralvinor.duplicity.Consts;
import com.ralvinor.duplicity.managers.ResourceMgr;

import java.util.ArrayList;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;

public class SwapParticle extends AnimatedSprite
{
	public Body body;

	public SwapParticle(float pX, float pY)
	{
		super(pX, pY, ResourceMgr.Instance().getSwapTextureRegion(), ResourceMgr.Instance().getVBOM());
		this.setScale(0.5f);
		
		createPhysics(ResourceMgr.Instance().getCamera(), ResourceMgr.Instance().getPhyWorld());
		
		Filter f = body.getFixtureList().get(0).getFilterData();
		
		
		f.categoryBits = Consts.COLLIDABLE_FILTER_MASK;
		// Box2D needs each fixture's category in the other's mask, so this mask pairs with the
		// spheres' masks, which include COLLIDABLE_FILTER_MASK.
		f.maskBits = (short) (Consts.RED_SPHERE_FILTER_MASK | Consts.BLUE_SPHERE_FILTER_MASK);
		
		body.getFixtureList().get(0).setFilterData(f);
	}
	
	private void createPhysics(final Camera camera, PhysicsWorld physicsWorld) {

		body = PhysicsFactory.createCircleBody(physicsWorld, this, BodyDef.BodyType.KinematicBody, PhysicsFactory.createFixtureDef(0, 1f, 0));


		// The radius is the texture height divided by SWAP_BODY_SCALE and then by 32 to get from
		// pixels to physics units; it does not follow the 0.5 sprite scale.
		body.getFixtureList().get(0).getShape().setRadius(ResourceMgr.Instance().getSwapTextureRegion().getHeight()/Consts.SWAP_BODY_SCALE/32f);
		body.setUserData(Consts.TAG_SWAP);
	}

	
	public void animate() {
		// Twenty frames of 50 ms each, looping: one cycle lasts 1000 ms.
		long PLAYER_ANIMATE[] = new long[20];
		for(int i = 0; i < PLAYER_ANIMATE.length; i++) PLAYER_ANIMATE[i] = 50;
		this.animate(PLAYER_ANIMATE, 0, PLAYER_ANIMATE.length-1, true, new IAnimationListener() {

			@Override
			public void onAnimationStarted(AnimatedSprite pAnimatedSprite,
					int pInitialLoopCount) {
				
			}

			@Override
			public void onAnimationFrameChanged(
					AnimatedSprite pAnimatedSprite, int pOldFrameIndex,
					int pNewFrameIndex) {
				
			}

			@Override
			public void onAnimationLoopFinished(
					AnimatedSprite pAnimatedSprite, int pRemainingLoopCount,
					int pInitialLoopCount) {
				
			}

			@Override
			public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
				
			}
		});
		
	}
	
	public void disableCollisions() {
		body.getFixtureList().get(0).setSensor(false);
		Filter f = body.getFixtureList().get(0).getFilterData();
		// Only the category changes; the mask keeps both sphere bits.
		f.categoryBits = Consts.NON_COLLIDABLE_FILTER_MASK;
		body.getFixtureList().get(0).setFilterData(f);
	}
}
