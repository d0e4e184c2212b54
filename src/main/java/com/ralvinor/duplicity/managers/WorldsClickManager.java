/*
 * Debounces taps. clickAllowed grants a click only when allowClick(true) was set and at least 500
 * ms have passed since the last granted click, then closes the gate until allowClick opens it
 * again.
 */
package com.ralvinor.duplicity.managers;

import java.util.Date;

public class WorldsClickManager {

	private static long mlastTap;
	private static boolean mClickAllowed;

	private static WorldsClickManager mInstance = new WorldsClickManager();

	private WorldsClickManager()
	{
		// Because the clock starts at construction, clicks within the first 500 ms after the
		// instance is created are refused.
		mlastTap = new Date().getTime();
	}

	public static WorldsClickManager getInstance()
	{
		return mInstance;
	}

	public boolean clickAllowed()
	{
		boolean result = false;

		long currentTime = new Date().getTime();

		if (mClickAllowed && currentTime - mlastTap >= 500)
		{
			mlastTap = currentTime;
			mClickAllowed = false;
			result = true;
		}

		return result;
	}

	public void allowClick(boolean allow)
	{
		mClickAllowed = allow;
	}

}
