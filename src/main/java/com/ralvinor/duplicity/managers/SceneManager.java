/*
 * Singleton that switches the game's AndEngine scenes and holds the player's progress: selected
 * world, global level number and highest unlocked world. It also holds the music and sound
 * switches, which it reads from and saves to the DB. startScene is the entry point. It stops the
 * current scene, posting its disposal to the update thread, then builds the requested scene. Most
 * targets first show the loading scene and do the heavy loading in a one-shot engine timer. The
 * menu and loading scenes are built when the splash is left and are reused afterwards.
 * loadContinueScene advances the level, unlocks worlds and picks the next scene.
 */
package com.ralvinor.duplicity.managers;

import android.util.Log;

import com.ralvinor.data.DBHelper;
import com.ralvinor.duplicity.Consts;
import com.ralvinor.duplicity.scenes.BaseScene;
import com.ralvinor.duplicity.scenes.GameScene;
import com.ralvinor.duplicity.scenes.LevelGridScene;
import com.ralvinor.duplicity.scenes.LoadingScene;
import com.ralvinor.duplicity.scenes.MainMenuScene;
import com.ralvinor.duplicity.scenes.SplashScene;
import com.ralvinor.duplicity.scenes.WorldGridScene;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.ui.IGameInterface;

public class SceneManager
{
    // ===========================================================
    // Fields
    // ===========================================================

	private static int mCurrentLevel;
	/**
	 * Level, selected world and max world are static, so they are shared through the single
	 * instance. The level is a global number across all worlds.
	 */
	private static int mSelectedWorld;
	
	private boolean mMusicOn;
	private boolean mSoundOn;
	
	/**
	 * Highest unlocked world. It is read from the DB here and can only be raised in
	 * loadContinueScene.
	 */
	private static int mMaxWorld;
	
	// ===========================================================
	// Scene fields
	// ===========================================================
	
    private BaseScene mMenuScene;
    private BaseScene mGameScene;
    private BaseScene mSplashScene;
    private BaseScene mLoadingScene;
    private BaseScene mWorldsScene;
    private BaseScene mLevelsScene;
    
    /**
     * Scene last passed to setScene. startScene reads its type to know what to stop, so while a
     * loader's timer is pending this is the loading scene.
     */
    private BaseScene mCurrentScene;

    // ===========================================================
    // Enum types
    // ===========================================================
    
	public enum SceneType
    {
        SCENE_GAME,
        SCENE_LOADING,
        SCENE_MENU,
        SCENE_SPLASH,
        SCENE_LEVELS,
        SCENE_WORLDS,
    }
    
	// ===========================================================
	// Singelton related stuff
	// ===========================================================

	private final static SceneManager mInstance = new SceneManager();

	public static SceneManager getInstance()
	{
		return mInstance;
	}
	
	private SceneManager() {
		// Runs when the static instance is created, on first use of the class, so the DB helper
		// must already be usable at that point.
		mSoundOn = DBHelper.Instance().getSound();
		Log.d("San4", "Read Sound from DB. Sound is: " + (mSoundOn ? "on" : "off"));		

		mMusicOn = DBHelper.Instance().getMusic();
		Log.d("San4", "Read Music from DB. Music is: " + (mMusicOn ? "on" : "off"));
		
		// Consts keeps its own copy of both switches, which other code reads; for example,
		// createMenuScene checks Consts.isMusicOn.
		Consts.setMusicOn(mMusicOn);
		Consts.setSoundOn(mSoundOn);
		
		mMaxWorld = DBHelper.Instance().getLastWorld();
	}
	
	// ===========================================================
	// Getters / Setters
	// ===========================================================

	// Levels are numbered globally, ten per world
	public void setLevel(int pLevel)
	{
		// Needs setSelectedWorldID first. Selecting world 3 and grid level 4 stores 2 *
		// MAX_LEVELS_IN_WORLD + 4.
		mCurrentLevel = (mSelectedWorld - 1) * Consts.MAX_LEVELS_IN_WORLD + pLevel;
	}
	
	public void setSelectedWorldID(int pWorldId)
	{
		mSelectedWorld = pWorldId;
	}
	
	public int getSelectedWorldID()
	{
		return mSelectedWorld;
	}
	
	public int getLevel()
	{
		return mCurrentLevel;
	}
	
	public int getMaxWorld()
	{
		return mMaxWorld;
	}
	
	public void setMusic(boolean isOn) 
	{
		// Does nothing until the resource manager and menu music exist. Playback errors are
		// swallowed, so a failed toggle leaves the stored setting unchanged only when the wrapper
		// is not used.
		if (ResourceMgr.Instance() != null && ResourceMgr.Instance().getMenuMusic() != null)
		{
			if (isOn)
			{
				try {
					// Only a stopped track is touched, and it restarts from the beginning,
					// looping.
					if (!ResourceMgr.Instance().getMenuMusic().isPlaying())
					{
						ResourceMgr.Instance().getMenuMusic().setLooping(true);
						ResourceMgr.Instance().getMenuMusic().seekTo(0);
						ResourceMgr.Instance().getMenuMusic().resume();
					}
				} catch (Exception e) {
				}
			}
			else
			{
				try {
					if (ResourceMgr.Instance().getMenuMusic().isPlaying())
					{
						ResourceMgr.Instance().getMenuMusic().pause();
					}			
				} catch (Exception e) {
				}
			}
		}
	}
	
	/**
	 * setMusic only affects playback. This wrapper also updates the field and Consts and saves the
	 * setting to the DB.
	 */
	public void setMusicWrapper(boolean isOn) 
	{
		setMusic(isOn);
		mMusicOn = isOn;
		Consts.setMusicOn(isOn);
		DBHelper.Instance().updateMusic(isOn);
	}

	public void setSounds(boolean isOn) 
	{
		// Sets only the field; Consts and the DB are updated only through setSoundsWrapper.
		mSoundOn  = isOn;
	}
	
	public void setSoundsWrapper(boolean isOn) 
	{
		setSounds(isOn);		
		Consts.setSoundOn(isOn);		
		DBHelper.Instance().updateSound(isOn);
	}	
	
	public boolean getMusic()
	{
		return mMusicOn;
	}
	
	public boolean getEffects()
	{
		return mSoundOn;
	}
	
	// ===========================================================
	// Methods for splash scene
	// ===========================================================
	
	public void createSplashScene(IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback)
	{
		ResourceMgr.Instance().loadSplashScreen();
		mSplashScene = new SplashScene();
		// Stored as current so that the first startScene stops the splash and unloads its
		// resources.
		mCurrentScene = mSplashScene;
		pOnCreateSceneCallback.onCreateSceneFinished(mSplashScene);
	}	

	public BaseScene getCurrentScene()
	{
		return mCurrentScene;
	}
	
	public boolean isTutorialLevel()
	{
		// Builds a throwaway Tutorial just to test for null. TutorialMgr returns null for levels
		// that have no tutorial.
		return TutorialMgr.getInstance().getTutorial(mCurrentLevel) != null;
	}
	
	public boolean isPerfectRequired()
	{
		// True only for the last world, the one that requires perfect earlier worlds.
		return mSelectedWorld == Consts.MAX_WORLDS;
	}
	
	public boolean isWorldAvailable()
	{
		if (isPerfectRequired())
		{
			// For selected world N this asks the DB about worlds N-1 down to 0 in turn and returns
			// false at the first one that is not perfect.
			for (int w = mSelectedWorld - 1; w >= 0 ; w--)
			{
				if (!DBHelper.Instance().perfectWorld(w))
				{
					return false;
				}
			}
			
			return true;
			
		}
		else
		{
			return true;
		}
		
	}
	
	// ===========================================================
	// Loading from resources
	// ===========================================================
	
    private void createMenuScene()
    {
        // Builds the menu and the reusable loading scene. loadMenuScene and every loader depend on
        // these two fields being set here.
        ResourceMgr.Instance().loadCommonResources();
        ResourceMgr.Instance().loadMenuResources();
        mMenuScene = new MainMenuScene();
        mLoadingScene = new LoadingScene();
        SceneManager.getInstance().setScene(mMenuScene);
        ResourceMgr.Instance().getMenuMusic().setLooping(true);
        // The music is started and then paused when switched off, so the player is already
        // prepared and setMusic(true) can later resume it.
        ResourceMgr.Instance().getMenuMusic().play();
        
        if (!Consts.isMusicOn())
        {
        	ResourceMgr.Instance().getMenuMusic().pause();
        }
    }
		
	private void loadGameScene()
	{
		// The loading scene is shown at once; the heavy work waits for the timer so the loading
		// scene can appear first.
		setScene(mLoadingScene);
		
		ResourceMgr.Instance().getEngine().registerUpdateHandler(new TimerHandler(0.4f, new ITimerCallback()
		{
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler)
			{
				ResourceMgr.Instance().loadGameResources();
				
				// Tutorial resources load only when the current global level has a tutorial.
				if (isTutorialLevel())
				{
					ResourceMgr.Instance().loadTutorialResources();
				}
				
				mGameScene = new GameScene();
				
				// Unregistering makes the timer fire only once; without it the game scene would be
				// rebuilt every 0.4 s.
				ResourceMgr.Instance().getEngine().unregisterUpdateHandler(pTimerHandler);
				setScene(mGameScene);
			}
		}));
	}
	
	private void loadWorldsScene()
	{
		setScene(mLoadingScene);
		
		ResourceMgr.Instance().getEngine().registerUpdateHandler(new TimerHandler(0.3f, new ITimerCallback()
		{
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler)
			{
				// Same one-shot timer pattern as loadGameScene, with a 0.3 s delay.
				ResourceMgr.Instance().getEngine().unregisterUpdateHandler(pTimerHandler);
				ResourceMgr.Instance().loadWorldGridResources();
								
				mWorldsScene = new WorldGridScene();
				setScene(mWorldsScene);
			}
		}));
	}
	
	private void loadLevelsScene()
	{
		setScene(mLoadingScene);
		
		ResourceMgr.Instance().getEngine().registerUpdateHandler(new TimerHandler(0.3f, new ITimerCallback()
		{
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler)
			{
				ResourceMgr.Instance().getEngine().unregisterUpdateHandler(pTimerHandler);
				ResourceMgr.Instance().loadLevelGridResources();
								
				mLevelsScene = new LevelGridScene();
				setScene(mLevelsScene);
			}
		}));
	}
	
	
	
	private void loadMenuScene()
	{
		ResourceMgr.Instance().getActivity().sendScreenView("Main Menu Scene");

		setScene(mLoadingScene);
		
		ResourceMgr.Instance().getEngine().registerUpdateHandler(new TimerHandler(0.3f, new ITimerCallback()
		{
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler)
			{
				ResourceMgr.Instance().getEngine().unregisterUpdateHandler(pTimerHandler);
				ResourceMgr.Instance().loadMenuTextures();
								
				((MainMenuScene)mMenuScene).updateSoundHUD();
				
				setScene(mMenuScene);
			}
		}));
	}
	
	// ===========================================================
	// General Loading and Cleanup function
	// ===========================================================
	
	public void startScene(SceneType type) 
	{
		// The old scene is stopped before the new one is loaded. Its disposal only runs later on
		// the update thread.
		if (mCurrentScene != null)
		{
			stopScene(mCurrentScene.getSceneType());
		}
		
		switch (type)
        {
            case SCENE_MENU:
                loadMenuScene();
                break;
            case SCENE_GAME:
            	// The level ad is requested before the game scene starts loading.
            	AdManager.getInstance().showLevelAd();
                loadGameScene();
                break;
            // Leaving the splash is what builds and shows the menu. SCENE_LOADING has no case, so
            // requesting it only stops the current scene.
            case SCENE_SPLASH:
                createMenuScene();
                break;
            case SCENE_WORLDS:
                loadWorldsScene();
                break;
            case SCENE_LEVELS:
                loadLevelsScene();
                break;
        }		
	}
	
	private void stopScene(SceneType sceneToStop) 
	{
		// Each case posts its cleanup to the engine update thread. An exception while posting is
		// only logged, and the scene switch goes on.
		switch (sceneToStop)
        {
            case SCENE_MENU:
            	if (mMenuScene != null)
            	{
	    			try {
					    	ResourceMgr.Instance().getActivity().runOnUpdateThread(new Runnable() {
								@Override
								public void run() {									
							    	mMenuScene.disposeScene();							    	
							    	Log.d("San4", "Unloaded Menu Scene resourses");	
								}
							});
						} catch (Exception e) {
							Log.d("CLEAN", "EXCEPIION MENU");
						}											    	
            	}

                break;
            case SCENE_GAME:
            	if (mGameScene != null)
            	{
	    			try {
					    	ResourceMgr.Instance().getActivity().runOnUpdateThread(new Runnable() {
								@Override
								public void run() {
									
							    	// Game and tutorial textures are both unloaded, whether or not
							    	// the level had a tutorial.
							    	mGameScene.disposeScene();
							    	ResourceMgr.Instance().unloadGameTextures();
							    	ResourceMgr.Instance().unloadTutorialTextures();
							    	Log.d("San4", "Unloaded Game Scene resourses");	
								}
							});
						} catch (Exception e) {
							Log.d("CLEAN", "EXCEPION GAME");
						}	    	
            	}

                break;
            case SCENE_LOADING:
            	if (mLoadingScene != null)
            	{
	    			try {
					    	ResourceMgr.Instance().getActivity().runOnUpdateThread(new Runnable() {
								@Override
								public void run() {
									
							    	mLoadingScene.disposeScene();
							    	Log.d("San4", "Unloaded Loading Scene resourses");	
								}
							});
						} catch (Exception e) {
							Log.d("CLEAN", "EXCEPION LOADING");
						}	    	
            	}
                break;
            case SCENE_SPLASH:
            	if (mSplashScene != null)
            	{
	    			try {
					    	ResourceMgr.Instance().getActivity().runOnUpdateThread(new Runnable() {
								@Override
								public void run() {
									
							    	mSplashScene.disposeScene();
							    	ResourceMgr.Instance().unloadSplashScreenResources();
							    	// Only the splash reference is cleared after disposal; the
							    	// other fields keep their scene objects.
							    	mSplashScene = null;								    	
							    	Log.d("San4", "Unloaded Splash Scene resourses");	
								}
							});
						} catch (Exception e) {
							Log.d("CLEAN", "EXCEPION SPLASH");
						}	    	
            	}
                break;
            case SCENE_WORLDS:
            	if (mWorldsScene != null)
            	{
	    			try {
					    	ResourceMgr.Instance().getActivity().runOnUpdateThread(new Runnable() {
								@Override
								public void run() {
					    	    	mWorldsScene.disposeScene();
					    	    	ResourceMgr.Instance().unLoadWorldGridResources();
					    	    	Log.d("San4", "Unloaded WorldGrid Scene resourses");	
								}
							});
						} catch (Exception e) {
							Log.d("CLEAN", "EXCEPION WORLDS");
						}	    	
            	}
                break;
            case SCENE_LEVELS:
            	if (mLevelsScene != null)
            	{
	    			try {
					    	ResourceMgr.Instance().getActivity().runOnUpdateThread(new Runnable() {
								@Override
								public void run() {
									
					    	    	mLevelsScene.disposeScene();
					    	    	ResourceMgr.Instance().unLoadLevelGridResources();
					    	    	Log.d("San4", "Unloaded LevelGrid Scene resourses");	
									
								}
							});
						} catch (Exception e) {
							Log.d("CLEAN", "EXCEPION LEVELS");
						}	    	
            	}
                break;
        }
	}

	private void setScene(BaseScene scene)
	{
	    // The engine switches first, then the field that startScene uses to pick the scene to
	    // stop.
	    ResourceMgr.Instance().getEngine().setScene(scene);
	    mCurrentScene = scene;
	}
	
	public void loadContinueScene() 
	{		
		// Advances the global level. The branches below choose between the end of the game, a
		// world change and the next level.
		mCurrentLevel++;
		
		if (mCurrentLevel > Consts.MAX_LEVELS)
		{
			// Past the last level of the whole game, the activity's showYouTube runs and the menu
			// is shown.
			ResourceMgr.Instance().getActivity().showYouTube();
			startScene(SceneType.SCENE_MENU);
		}
		else 
		{
			// Example: in world 2 the last level is 2 * MAX_LEVELS_IN_WORLD, so the level after it
			// leads back to the world grid.
			if (mCurrentLevel > mSelectedWorld * Consts.MAX_LEVELS_IN_WORLD)
			{
				// mMaxWorld is raised only when the finished world is the one right after the
				// highest unlocked world.
				if (mSelectedWorld == mMaxWorld + 1)
				{
					mMaxWorld++;
				}
				
				Log.d("San4", "UNLOCKING WORLD: last = " + DBHelper.Instance().getLastWorld() + "new = " + mMaxWorld);
				
				// The new world is saved and the world ad is shown only when the DB value is
				// behind mMaxWorld, so replaying an unlocked world shows no ad.
				if (DBHelper.Instance().getLastWorld() < mMaxWorld)
				{
					Log.d("San4", "UNLOCKING WORLD!!!");
					DBHelper.Instance().updateLastWorld(mMaxWorld);
					AdManager.getInstance().showWorldAd();
				}
				else
				{
					Log.d("San4", "NOT UNLOCKING WORLD!!!");
				}
				
				startScene(SceneType.SCENE_WORLDS);
			}
			else								
			{
				// Still inside the world, so the next level starts; startScene also runs the level
				// ad check.
				startScene(SceneManager.SceneType.SCENE_GAME);
			}
		}
	}

	// ===========================================================
	// Analytics events
	// ===========================================================
	
	public void sendRetryEvent() 
	{
		// Events report the global level number, not the position within the world.
		ResourceMgr.Instance().getActivity().sendEvent("Retry Event", "Retry Level: " + mCurrentLevel);		
	}
	
	public void sendPurchaseEvent()
	{
		ResourceMgr.Instance().getActivity().sendEvent("Purchase Event", "Remove ads pressed");
	}
	
	public void sendCreditsEvent()
	{
		ResourceMgr.Instance().getActivity().sendEvent("Credits Event", "Credits pressed");
	}

	public void sendLaserDeathEvent() 
	{
		ResourceMgr.Instance().getActivity().sendEvent("Laser Death Event", "Laser death Level: " + mCurrentLevel);
	}
	
	public void sendTimeoutDeathEvent() 
	{		
		ResourceMgr.Instance().getActivity().sendEvent("Timeout Death Event", "Timeout death Level: " + mCurrentLevel);
	}
	
	public void sendWorldUnlock(int world) 
	{
		ResourceMgr.Instance().getActivity().sendEvent("World Unlock Event", "World unlocked: " + world);
	}
	
	/**
	 * Both menu helpers cast the stored menu scene, so createMenuScene must have run first.
	 */
	public void removeBuyButton()
	{
		((MainMenuScene)mMenuScene).hideBuyButton();
	}
	
	public void showPremiumBanner()
	{
		((MainMenuScene)mMenuScene).showPremium();
	}
}
