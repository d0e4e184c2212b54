/*
 * Singleton that decides when to call the activity's displayAd: after enough consecutive retries,
 * on chosen levels as a game scene starts, and when a world is unlocked. Its only state is the
 * retry counter. Level checks read the selected world and the global level number from
 * SceneManager.
 */
package com.ralvinor.duplicity.managers;

import android.util.Log;

import com.ralvinor.duplicity.Consts;

public class AdManager {

	// ===========================================================
	// Fields
	// ===========================================================
	
	private int mConsecutiveRetries = 0;

	// ===========================================================
	// Singelton related stuff
	// ===========================================================
	
	private static AdManager mInstance = new AdManager();
	
	public static AdManager getInstance() 
	{
		return mInstance;
	}
	
	private AdManager()
	{
		
	}
	
	// ===========================================================
	// Getters / Setters
	// ===========================================================
	
	public void clearRetries()
	{
		mConsecutiveRetries = 0;
	}
	
	public void increaseRetries()
	{
		// Once the count reaches Consts.AD_RETRIES, every further retry shows another ad until
		// clearRetries or adDisplayedUpdate resets the counter to zero.
		mConsecutiveRetries++;
		
		if (retryAdReady())
		{
			ResourceMgr.Instance().getActivity().displayAd();
		}
	}
	
	public boolean retryAdReady()
	{
		return mConsecutiveRetries >= Consts.AD_RETRIES;
	}
	
	public void roundRetries()
	{
			// Caps the counter at 7 and never raises it, so a later retry reaches the ad threshold
			// sooner than after a full reset.
			if (mConsecutiveRetries > 7)
			{
				Log.d("San4", "Retries rounded... from " + mConsecutiveRetries + " to 7");
				mConsecutiveRetries = 7;
			}
			else
			{
				Log.d("San4", "Retries not rounded... less than half - " + mConsecutiveRetries + "/14");
			}
	}
	
	// Worlds 1 and 2 show an ad every fifth level, later worlds on levels ending in 3
	public boolean levelAdReady()
	{
		boolean ready = true;
		
		// The level is the global number, not the position within the world. Worlds 1 and 2 test
		// it for a multiple of AD_LEVEL_WORLD. Other worlds compare its remainder by
		// MAX_LEVELS_IN_WORLD with AD_LEVEL.
		if (SceneManager.getInstance().getSelectedWorldID() != 1 && SceneManager.getInstance().getSelectedWorldID() != 2)
		{
			if (SceneManager.getInstance().getLevel() % Consts.MAX_LEVELS_IN_WORLD != Consts.AD_LEVEL)
			{
				ready = false;
			}
		}
		else
		{
			if (SceneManager.getInstance().getLevel() % Consts.AD_LEVEL_WORLD != 0)
			{
				ready = false;
			}
		}
		
		return ready;
	}
	
	public void adDisplayedUpdate()
	{
		clearRetries();
	}
	
	public void showLevelAd()
	{
		// The level ad depends on both the global switch and levelAdReady. showWorldAd skips both
		// checks.
		if (Consts.SHOW_AD_ON_LEVELS_UNLOCK && levelAdReady())
		{
			ResourceMgr.Instance().getActivity().displayAd();
		}
	}
	
	public void showWorldAd()
	{
		ResourceMgr.Instance().getActivity().displayAd();		
	}

}
