/*
 * Maps a global level number to a new Tutorial over the matching static screen list in
 * ResourceMgr, or to null when the level has none. SceneManager uses that null result to decide
 * whether to load tutorial resources.
 */
package com.ralvinor.duplicity.managers;

public class TutorialMgr {

	// ===========================================================
	// Singelton related stuff
	// ===========================================================

	private final static TutorialMgr mInstance = new TutorialMgr();

	public static TutorialMgr getInstance()
	{
		return mInstance;
	}
	
	public Tutorial getTutorial(int levelNumber)
	{
		Tutorial result = null;

		// A fresh Tutorial is built on each call, so its screen position always starts at the
		// first screen.
		switch (levelNumber)
		{
			case 1:
				result = new Tutorial(ResourceMgr.level1_tutorial);
				break;
			case 12:
				result = new Tutorial(ResourceMgr.level_redw_tutorial);
				break;
			case 13:
				result = new Tutorial(ResourceMgr.level_bluew_tutorial);
				break;
			case 17:
				result = new Tutorial(ResourceMgr.level_laser_tutorial);
				break;
			case 23:
				result = new Tutorial(ResourceMgr.level_speedup_tutorial);
				break;
			case 33:
				result = new Tutorial(ResourceMgr.level_slowdown_tutorial);
				break;
			case 37:
				result = new Tutorial(ResourceMgr.level_swap_tutorial);
				break;
			case 47:
				result = new Tutorial(ResourceMgr.level_warp_tutorial);
				break;

		}
		
		return result;
	}
}
