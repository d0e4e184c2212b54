/*
 * Shows a looping twelve-frame warp-exit animation chosen by warp id, started as soon as the
 * sprite is constructed.
 */
package com.ralvinor.duplicity.elements;

import com.ralvinor.duplicity.managers.ResourceMgr;

import org.andengine.entity.sprite.AnimatedSprite;

public class WarpExitAnimation extends AnimatedSprite {

	final long FRAME_DURATION = 50;
	/**
	 * Twelve frames at 50 ms each give a 600 ms loop, and the array length must match the frame
	 * range 0..11 passed to animate.
	 */
	final long[] PLAYER_ANIMATE = { FRAME_DURATION, FRAME_DURATION,
			FRAME_DURATION, FRAME_DURATION, FRAME_DURATION, FRAME_DURATION,
			FRAME_DURATION, FRAME_DURATION, FRAME_DURATION, FRAME_DURATION,
			FRAME_DURATION, FRAME_DURATION, };

	public WarpExitAnimation(float pX, float pY, int id) {
		super(pX, pY, ResourceMgr.Instance().getWarpExitTextureRegion(id),
				ResourceMgr.Instance().getVBOM());
		this.animate();
		this.setScale(1.0f);
	}

	public void animate() {

		// animate from frame 0 to 11 (total 12 frames, including frame 11)
		// loops the animation
		this.animate(PLAYER_ANIMATE, 0, 11, true, null);
	}
}
