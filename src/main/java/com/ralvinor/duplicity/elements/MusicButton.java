/*
 * Toggle button that switches music on or off. Each action sets the flag in Consts and passes the
 * same value to SceneManager's music wrapper.
 */
package com.ralvinor.duplicity.elements;

import com.ralvinor.duplicity.Consts;
import com.ralvinor.duplicity.managers.ResourceMgr;
import com.ralvinor.duplicity.managers.SceneManager;

public class MusicButton extends ToggleActionButton 
{
	public MusicButton(float pX, float pY) 
	{
		super(pX, pY, ResourceMgr.Instance().getMusicButtonTexture(), ResourceMgr.Instance().getVBOM());
	}
	
	/**
	 * The on argument gives the button's starting toggle state; the other constructor leaves that
	 * to the ToggleActionButton default.
	 */
	public MusicButton(float pX, float pY, boolean on)
	{
		super(pX, pY, ResourceMgr.Instance().getMusicButtonTexture(), ResourceMgr.Instance().getVBOM(), on);
	}

	@Override
	public void onAction() 
	{
		Consts.setMusicOn(true);
		SceneManager.getInstance().setMusicWrapper(true);
	}

	@Override
	public void offAction() 
	{
		Consts.setMusicOn(false);
		SceneManager.getInstance().setMusicWrapper(false);
	}
}
