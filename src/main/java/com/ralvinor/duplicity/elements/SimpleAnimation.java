/*
 * A general looping sprite animation in which every frame shows for the same number of
 * milliseconds. It is built from a given tiled texture and scaled by a given factor.
 */
package com.ralvinor.duplicity.elements;

import com.ralvinor.duplicity.managers.ResourceMgr;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;

public class SimpleAnimation extends AnimatedSprite
{
	private int frameDuration;
	private int frameCount;
	
	public SimpleAnimation(float pX, float pY, int framecount, int frameDur, float scale, ITiledTextureRegion texture)
	{
		super(pX, pY, texture, ResourceMgr.Instance().getVBOM());
		
		frameDuration = frameDur;
		frameCount = framecount;

		// Both frame fields must be set before this call, because animate() sizes its array from
		// frameCount. A frameCount of 0 would give an empty array and a last frame index of -1.
		animate();
		setScale(scale);
	}

	public void animate()
	{
		long[] PLAYER_ANIMATE = new long[frameCount];
		for(int i = 0; i < PLAYER_ANIMATE.length; i++)
			PLAYER_ANIMATE[i] = frameDuration;
		animate(PLAYER_ANIMATE, 0, frameCount-1, true);
	}
}
