package com.ralvinor.duplicity.managers;

import java.util.ArrayList;

import org.andengine.opengl.texture.region.ITextureRegion;

/**
 * Represents separate tutorial.
 * Contains array of TextureRegions
 * that are shown one after another.
 */
public class Tutorial {
	
	/**
	 * Index of the screen being shown. getFirstScreen does not move it.
	 */
	private int mCurrent = 0;
	private ArrayList<ITextureRegion> mScreens;
	
	public Tutorial (ArrayList<ITextureRegion> screens)
	{
		mScreens = screens;
	}
	
	public boolean isLastScene()
	{
		return mCurrent == mScreens.size() - 1;
	}
	
	public ITextureRegion getFirstScreen()
	{
		return mScreens.get(0);
	}
	
	public ITextureRegion getNextScreen()
	{
		mCurrent++;
		// Past the end this returns null. The index keeps growing on each call.
		return mCurrent >= mScreens.size() ? null : mScreens.get(mCurrent);
	}
}
