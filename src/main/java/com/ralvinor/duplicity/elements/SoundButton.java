/*
 * Toggle button that switches sound effects on or off. It sets the flag in Consts and saves the
 * same value through DBHelper.
 */
package com.ralvinor.duplicity.elements;

import com.ralvinor.data.DBHelper;
import com.ralvinor.duplicity.Consts;
import com.ralvinor.duplicity.managers.ResourceMgr;

public class SoundButton extends ToggleActionButton 
{
	public SoundButton(float pX, float pY) 
	{
		super(pX, pY, ResourceMgr.Instance().getSoundButtonTexture(), ResourceMgr.Instance().getVBOM());
	}
	
	public SoundButton(float pX, float pY, boolean on)
	{
		super(pX, pY, ResourceMgr.Instance().getSoundButtonTexture(), ResourceMgr.Instance().getVBOM(), on);
	}

	@Override
	public void onAction() 
	{
		Consts.setSoundOn(true);
		DBHelper.Instance().updateSound(true);
	}

	@Override
	public void offAction() 
	{
		Consts.setSoundOn(false);
		DBHelper.Instance().updateSound(false);
	}
}
