/*
 * Plays the menu logo animation in an endless loop, using a texture region held by ResourceMgr.
 */
package com.ralvinor.duplicity.elements;

import com.ralvinor.duplicity.managers.ResourceMgr;

import org.andengine.entity.sprite.AnimatedSprite;

public class MenuLogo extends AnimatedSprite 
{
	public MenuLogo(float pX, float pY)
	{
		super(pX, pY, ResourceMgr.Instance().menu_new_anim, ResourceMgr.Instance().getVBOM());
		
		animateLogo();
	}
	
	public void animateLogo()
	{
		// There are 66 frame times: 65 frames of 35 ms, then 700 ms on the last frame, which
		// pauses the logo before the loop starts again.
		long[] PLAYER_ANIMATE = { 35, 35, 35, 35, 35, 35, 35, 35, 35, 35, 35, 35, 35,
				35, 35, 35, 35, 35, 35, 35, 35, 35, 35, 35, 35, 35,
				35, 35, 35, 35, 35, 35, 35, 35, 35, 35, 35, 35, 35,
				35, 35, 35, 35, 35, 35, 35, 35, 35, 35, 35, 35, 35,
				35, 35, 35, 35, 35, 35, 35, 35, 35, 35, 35, 35, 35, 700};

		animate(PLAYER_ANIMATE, 0, 65, true);
	}
	
	public void flyIn()
	{
		
	}
	
	public void flyOut()
	{
		
	}
}
