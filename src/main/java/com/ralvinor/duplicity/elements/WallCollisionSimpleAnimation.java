/*
 * Plays a one-shot twelve-frame sprite animation for a sphere hitting a wall, with the texture
 * picked from the sphere type. It asks the owning GameScene to remove the sprite once the
 * animation ends.
 */
package com.ralvinor.duplicity.elements;

import com.ralvinor.duplicity.Consts;
import com.ralvinor.duplicity.managers.ResourceMgr;
import com.ralvinor.duplicity.scenes.GameScene;

import org.andengine.entity.sprite.AnimatedSprite;

public class WallCollisionSimpleAnimation extends AnimatedSprite {

	final long FRAME_DURATION = 5;
	/**
	 * Twelve durations, one per frame 0..11: eleven frames of 5 ms and a last one of 15 ms, 70 ms
	 * in total.
	 */
	final long[] PLAYER_ANIMATE = { FRAME_DURATION, FRAME_DURATION,
			FRAME_DURATION, FRAME_DURATION, FRAME_DURATION, FRAME_DURATION,
			FRAME_DURATION, FRAME_DURATION, FRAME_DURATION, FRAME_DURATION,
			FRAME_DURATION, FRAME_DURATION + 10 };

	GameScene mScene;

	public WallCollisionSimpleAnimation(float pX, float pY,
			Consts.SPHERE_TYPE collidedWith, GameScene scene) {

		super(pX, pY, ResourceMgr.Instance()
				.getWallCollisionTextureRegion(collidedWith), ResourceMgr
				.Instance().getVBOM());
		mScene = scene;
	}

	public void animate() {

		// animate from frame 0 to 11 (total 12 frames, including frame 11)
		// does not loop the animation
		this.animate(PLAYER_ANIMATE, 0, 11, false,

		new IAnimationListener() {
			@Override
			public void onAnimationStarted(AnimatedSprite pAnimatedSprite,
					int pInitialLoopCount) {
			}

			@Override
			public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite,
					int pOldFrameIndex, int pNewFrameIndex) {
			}

			@Override
			public void onAnimationLoopFinished(
					AnimatedSprite pAnimatedSprite, int pRemainingLoopCount,
					int pInitialLoopCount) {
				// Both completion callbacks hand this sprite back to the scene, so removal happens
				// whichever one the engine fires.
				mScene.removeWallAnimation(WallCollisionSimpleAnimation.this);
			}

			@Override
			public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
				mScene.removeWallAnimation(WallCollisionSimpleAnimation.this);
			}
		});
	}
}
