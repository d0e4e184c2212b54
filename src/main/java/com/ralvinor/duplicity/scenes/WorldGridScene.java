/*
 * Shows a sideways carousel of world buttons over a particle background, with a HUD back button
 * and banner. The player can page through the worlds with arrows or a horizontal swipe, and tap
 * the centred world to open its level scene. createScene builds the parts in order: modifiers,
 * background, HUD, world sprites, arrows, then the scene touch listener. Only the centred sprite,
 * indexed by mCurrentWorld, carries the shared float and scale modifiers; switchWorld hands them
 * to the incoming sprite once its fly-in ends. Every click handler and the touch-down branch first
 * check tapAllowed.
 */
package com.ralvinor.duplicity.scenes;

import android.util.Log;

import com.ralvinor.data.DBHelper;
import com.ralvinor.duplicity.Consts;
import com.ralvinor.duplicity.PartictleBG;
import com.ralvinor.duplicity.managers.ResourceMgr;
import com.ralvinor.duplicity.managers.SceneManager;
import com.ralvinor.duplicity.managers.WorldsClickManager;

import java.util.ArrayList;
import java.util.Date;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.PathModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.adt.color.Color;

public class WorldGridScene extends BaseScene {

	private HUD mGameHUD;
	/**
	 * One instance is shared by whichever world sprite is centred; its path uses absolute
	 * coordinates around (640, 360), so it only fits a sprite at that spot.
	 */
	private PathModifier floatModifier;
	private ArrayList<Sprite> worlds;
	private ButtonSprite backButton;
	private ScaleModifier scaleModifier;
	/**
	 * Index into worlds of the sprite at the centre; switchWorld and redrawArrows keep it within 0
	 * to 7.
	 */
	private int mCurrentWorld;
	private float startX, startY, endX, endY;
	private ButtonSprite left_arrow;
	private ButtonSprite right_arrow;
	/**
	 * Creation time in milliseconds; tapAllowed compares against it.
	 */
	private long loadTime;
	/**
	 * Set only by an accepted touch down, so the touch-up branch never measures a swipe from a
	 * stale start point.
	 */
	private boolean touchStarted;
	private Sprite mEpisodeBanner;
	
	private void allowTap(){
		Log.d("San4", "ALLOWING TAPS");
		WorldsClickManager.getInstance().allowClick(true);
	}
	
	private void disableTap(){
		Log.d("San4", "DISABLING TAPS");
		WorldsClickManager.getInstance().allowClick(false);
	}
	
	/**
	 * Rejects all input for 800 ms after createScene; for example, a tap 500 ms after load returns
	 * false. After that, the WorldsClickManager flag decides.
	 */
	private boolean tapAllowed(){
		long now = new Date().getTime();
		if (now - loadTime < 800){
			return false;
		}
		return WorldsClickManager.getInstance().clickAllowed();
	}
	
	private void createBackground()
	{
		setBackground(new Background(Color.BLACK));
		PartictleBG.attachParticleBackground(this);
	}
	
	private void initModifiers(){
		float x=640;
		float y=360;
		
		float[] pX=new float[]{x, x+6, x-5, x-1, x+4, x-7, x};
		float[] pY=new float[]{y, y-10, y+10, y-12, y+13, y-11, y};
		
		// Over 10 s the sprite drifts through seven points a few pixels around the centre, ending
		// where it began; reset on finish makes the drift loop.
		floatModifier = new PathModifier(10, new PathModifier.Path(pX, pY))
		{
	        @Override
	        protected void onModifierFinished(IEntity pItem)
	        {
	            super.onModifierFinished(pItem);	
	            reset();
	        }
		};
		
		scaleModifier = new ScaleModifier(Consts.MENU_WORLD_SCALE_TIME, Consts.MENU_WORLD_SCALE_MIN, Consts.MENU_WORLD_SCALE_MAX)
		{

			@Override
			protected void onModifierFinished(IEntity pItem) {
				super.onModifierFinished(pItem);
				
				// Swapping from and to values makes the next run go back the other way, so the
				// world pulses between the min and max scale without end.
				this.reset(this.getDuration(), getToValueA(), getFromValueA(), getToValueB(), getFromValueB());
				
			}
		};
	}
	
	private void unregisterModifiers(Sprite s){
		s.unregisterEntityModifier(floatModifier);
		s.unregisterEntityModifier(scaleModifier);
	}
	
	/**
	 * Both modifiers are reset first so a sprite that receives them mid-cycle starts a fresh loop.
	 */
	private void registerModifiers(Sprite s){
		floatModifier.reset();
		scaleModifier.reset();
		s.registerEntityModifier(floatModifier);
		s.registerEntityModifier(scaleModifier);
	}
	
	
	private void createHUD(){
		
		mGameHUD = new HUD();
		// The back button sits bottom-centre at (640, 60) and the banner top-centre at (640, 660);
		// both fade in over 2 s.
		backButton = new ButtonSprite(640, 60, ResourceMgr.Instance().getBackMenuButtonTextureRegion().getTextureRegion(0), 
				ResourceMgr.Instance().getBackMenuButtonTextureRegion().getTextureRegion(1), 
				resMgr.getVBOM(),  new ButtonSprite.OnClickListener() {
			
			@Override
			public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Taps during the load window or a running slide are ignored.
				if (tapAllowed())onBackKeyPressed();
			}
		});
		
		backButton.setScale(Consts.MENU_BACK_BUTTON_SCALE);
		backButton.registerEntityModifier(new AlphaModifier(2, 0, 1));
		registerTouchArea(backButton);
		
		mGameHUD.attachChild(backButton);
		
		mEpisodeBanner=new Sprite(640, 660, resMgr.world_episode, resMgr.getVBOM());
		mEpisodeBanner.setScale(0.8f);
		mEpisodeBanner.registerEntityModifier(new AlphaModifier(2, 0, 1));
		mGameHUD.attachChild(mEpisodeBanner);
		
		// Setting the HUD on the camera keeps these elements fixed while the scene changes;
		// disposeScene clears it.
		camera.setHUD(mGameHUD);
	}
	
	/**
	 * SceneManager takes a 1-based world ID, so index 0 becomes ID 1.
	 */
	public void loadSelectedWorld(final int world_id){
		SceneManager.getInstance().setSelectedWorldID(world_id+1);
		if (SceneManager.getInstance().isWorldAvailable()){
			SceneManager.getInstance().startScene(SceneManager.SceneType.SCENE_LEVELS);
			Log.d("San4", "Loading world: "+(world_id+1));
			// Taps are re-enabled in both branches, so a locked world leaves the grid responsive.
			allowTap();
		}else{
			Log.d("San4", "World is BLOCKED: "+(world_id+1));	
			allowTap();
		}
		
	}
	
	private void createWorldsGrid()
	{

		// The carousel opens on the highest world SceneManager reports.
		mCurrentWorld = SceneManager.getInstance().getMaxWorld();
		worlds = new ArrayList<Sprite>();
		
		boolean lastWorldLocked = false;
		
		// Any world from 0 to 7 that DBHelper does not report as perfect marks the last world as
		// locked.
		for (int i=7;i>=0; i--) {
			if (!DBHelper.Instance().perfectWorld(i)){
				lastWorldLocked = true;
			}
		}
		
		for (int i=0;i<Consts.MAX_WORLDS; i++) {

			final int worldToLoad = i;
			
			// Only index 7 can be locked this way; it shows the locked texture even when it is
			// within the reached worlds.
			final boolean lastIsLocked = (i==7) && lastWorldLocked;
			
			ButtonSprite worldSprite = new ButtonSprite(0, 0,
					(i<=mCurrentWorld && !lastIsLocked)?resMgr.getWorldGridWorldTexture(i):resMgr.getWorldGridLockedWorldTexture(i),
					(i<=mCurrentWorld && !lastIsLocked)?resMgr.getWorldGridWorldTexture(i):resMgr.getWorldGridLockedWorldTexture(i),
					resMgr.getVBOM(), new ButtonSprite.OnClickListener() {
						
						@Override
						public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
							Log.d("San4", "World Selected");
							if (tapAllowed()){
								// Worlds past the maximum only re-enable taps and load nothing.
								if (worldToLoad > SceneManager.getInstance().getMaxWorld()){
									allowTap();
								}else{
									loadSelectedWorld(worldToLoad);
								}
							}
						}
					});
			

			worlds.add(worldSprite);
			worldSprite.setScale(Consts.MENU_WORLD_SCALE_MAX);
			// The current world sits at the centre with the shared modifiers. Higher worlds wait
			// at x 1920 and lower ones at x -640, the same spots switchWorld flies sprites to.
			if (i == mCurrentWorld){
				worldSprite.setPosition(640, 360);
				registerModifiers(worldSprite);
			}else if (i > mCurrentWorld){
				worldSprite.setPosition(640*3, 360);
			}else if (i < mCurrentWorld){
				worldSprite.setPosition(-640, 360);
			}
			attachChild(worldSprite);
			registerTouchArea(worldSprite);
		}
	}
	
	private void createArrows(){
		
		left_arrow = new ButtonSprite(Consts.LEFT_ARROW_X, 360, ResourceMgr.Instance().left_arrow, ResourceMgr.Instance().left_arrow_pressed,
				ResourceMgr.Instance().getVBOM(),  new ButtonSprite.OnClickListener() {
			
			@Override
			public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				Log.d("San4", "Left arrow pressed");
				if (tapAllowed()) switchWorld(false);
			}
		});
		
		right_arrow = new ButtonSprite(Consts.RIGHT_ARROW_X, 360, ResourceMgr.Instance().right_arrow, ResourceMgr.Instance().right_arrow_pressed,
				ResourceMgr.Instance().getVBOM(),  new ButtonSprite.OnClickListener() {
			
			@Override
			public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				Log.d("San4", "Right Arrow pressed");
				if (tapAllowed()) switchWorld(true);
			}
		});

		// Like the world scale, this swaps from and to values to pulse each arrow between 0.65
		// and 0.7 every 2 s. Each arrow takes its own instance.
		for (ButtonSprite arrow : new ButtonSprite[]{left_arrow, right_arrow}) {
			arrow.registerEntityModifier(new ScaleModifier(2, 0.65f, 0.7f){

				@Override
				protected void onModifierFinished(IEntity pItem) {
					super.onModifierFinished(pItem);
					reset(this.getDuration(), getToValueA(), getFromValueA(), getToValueB(), getFromValueB());
				}
				
			});
		}
		
		registerTouchArea(left_arrow);
		registerTouchArea(right_arrow);
		
		attachChild(right_arrow);
		attachChild(left_arrow);
		
		redrawArrows();
	}
	
	@Override
	public void createScene() {
		// This is set before anything else so the 800 ms window covers the whole build.
		loadTime = new Date().getTime(); // used to prevent tap during 800 ms
		// Disables taps while building; allowTap at the end turns them back on, apart from the
		// load window.
		disableTap();
		// initModifiers must run before createWorldsGrid, whose registerModifiers call uses these
		// modifiers.
		initModifiers();
		createBackground();
		createHUD();
		
		createWorldsGrid();
		createArrows();
		createTouchListener();
		
		allowTap();
	}

	@Override
	public void disposeScene() {
		// Detaching the HUD stops the back button and banner from showing over the next scene.
		camera.setHUD(null);
		allowTap();

		ResourceMgr.Instance().unLoadWorldGridResources();
	}

	@Override
	public SceneManager.SceneType getSceneType() {
		return SceneManager.SceneType.SCENE_WORLDS;
	}

	@Override
	public void onBackKeyPressed() {

		SceneManager.getInstance().startScene(SceneManager.SceneType.SCENE_MENU);
	
	}
	
	private void createTouchListener(){
		setOnSceneTouchListener(new IOnSceneTouchListener(){

			@Override
			public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
				// The start point is only updated when taps are allowed; an up without such a
				// down, as during a slide, is ignored.
				if (pSceneTouchEvent.isActionDown()){
					if (tapAllowed()){
						touchStarted = true;
						startX = pSceneTouchEvent.getX();
						startY = pSceneTouchEvent.getY();
						
						Log.d("San4", "ACTION DOWN x="+startX+" y="+startY);
					}
				}else if (pSceneTouchEvent.isActionUp() && touchStarted){
					touchStarted = false;
					endX = pSceneTouchEvent.getX();
					endY = pSceneTouchEvent.getY();
					
					Log.d("San4", "ACTION UP x="+endX+" y="+endY);
					
					float dX = endX-startX;
					float dY = endY-startY;
					
					Log.d("San4", "SLIDE DETECTED: x="+dX+" y="+dY);
					
					// A finger moving more than 20 px to the right brings the previous world in,
					// and one moving left brings the next. For example, a down at x 400 and an up
					// at x 500 gives dX 100, which calls switchWorld(false).
					if (dX > 20){
						switchWorld(false);
					}else if (dX < -20){
						switchWorld(true);
					}else{
						// No swipe: the permission the touch down took is given back.
						allowTap();
					}
				}
				
				// Returning false reports the touch as unhandled.
				return false;
			}
			
		});		
	}
	
	
	// true: current world slides out to the left and the next one comes in
	// false: current world slides out to the right and the previous one comes in
	private void switchWorld(boolean side){
		
		if (side){
			
			Log.d("San4", "SLIDE LEFT");
			// At either end nothing moves; taps are re-enabled so input is not left blocked.
			if (mCurrentWorld >= 7) { allowTap(); return; }
			//move out the current world
			unregisterModifiers(worlds.get(mCurrentWorld));
			worlds.get(mCurrentWorld).registerEntityModifier(new MoveXModifier(Consts.WORLD_MENU_FLY_TIME, worlds.get(mCurrentWorld).getX(), -640));
			mCurrentWorld++;
			
			// The incoming sprite starts at the minimum scale and flies from its parked x to the
			// centre. For example, going from world 3 to 4, world 3 flies to -640 and world 4
			// flies in from 1920.
			worlds.get(mCurrentWorld).setScale(Consts.MENU_WORLD_SCALE_MIN);
			worlds.get(mCurrentWorld).registerEntityModifier(new MoveXModifier(Consts.WORLD_MENU_FLY_TIME, worlds.get(mCurrentWorld).getX(), 640){

				@Override
				protected void onModifierFinished(IEntity pItem) {
					super.onModifierFinished(pItem);
					
					// mCurrentWorld is read when the flight ends, so the modifiers go to whichever
					// sprite is current at that time. Taps return only then, which blocks input
					// for the whole slide.
					registerModifiers(worlds.get(mCurrentWorld));
					allowTap();
				}
				
			});
			
		}else{
			Log.d("San4", "SLIDE RIGHT");
			if (mCurrentWorld == 0) { allowTap(); return; }
			//move out the current world
			unregisterModifiers(worlds.get(mCurrentWorld));
			worlds.get(mCurrentWorld).registerEntityModifier(new MoveXModifier(Consts.WORLD_MENU_FLY_TIME, worlds.get(mCurrentWorld).getX(), 640*3));
			mCurrentWorld--;
			
			worlds.get(mCurrentWorld).setScale(Consts.MENU_WORLD_SCALE_MIN);
			worlds.get(mCurrentWorld).registerEntityModifier(new MoveXModifier(Consts.WORLD_MENU_FLY_TIME, worlds.get(mCurrentWorld).getX(), 640){

				@Override
				protected void onModifierFinished(IEntity pItem) {
					super.onModifierFinished(pItem);
					
					registerModifiers(worlds.get(mCurrentWorld));
					allowTap();
				}
				
			});			
		}
		
		// The arrows update as soon as the index changes, not when the slide ends.
		redrawArrows();
	}
	
	
	private void redrawArrows(){
		// The arrows hide at the same bounds, 0 and 7, where switchWorld refuses to move.
		left_arrow.setVisible(mCurrentWorld>0);
		right_arrow.setVisible(mCurrentWorld<7);
	}
	
}
