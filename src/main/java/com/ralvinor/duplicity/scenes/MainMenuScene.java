/*
 * Main menu. The scene shows a logo, a blinking tap-to-continue prompt and a particle background,
 * and a HUD holds a column of exit, sound, music and credits buttons. A settings toggle slides
 * that column in and out. A tap anywhere left of x 1080 first closes an open credits or settings
 * panel, and otherwise starts the worlds scene. The credits toggle swaps the logo for the credits
 * sprite, and mLastTap keeps taps and credits toggles at least 300 ms apart. The premium badge
 * shows only when Consts.adsDisabled() is true, and the buy button exists only when it is false.
 */
package com.ralvinor.duplicity.scenes;

import android.util.Log;

import com.ralvinor.duplicity.Consts;
import com.ralvinor.duplicity.PartictleBG;
import com.ralvinor.duplicity.elements.MenuLogo;
import com.ralvinor.duplicity.elements.MusicButton;
import com.ralvinor.duplicity.elements.SoundButton;
import com.ralvinor.duplicity.elements.ToggleActionButton;
import com.ralvinor.duplicity.managers.ResourceMgr;
import com.ralvinor.duplicity.managers.SceneManager;
import com.ralvinor.duplicity.managers.SceneManager.SceneType;

import java.util.Date;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.ButtonSprite.OnClickListener;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;

public class MainMenuScene extends BaseScene{
	
	private MenuLogo mLogo;
	private HUD mHUD;
	private boolean mCreditsOn;
	private boolean mSettingsOn;
	/**
	 * Time in milliseconds of the last accepted credits toggle, or of scene creation; touches
	 * within 300 ms of it are dropped.
	 */
	private long mLastTap;
	private Sprite mCredits;
	private Sprite mTapTo;
	private Sprite mBeta;
	private Sprite mPremium;
	ButtonSprite mBuyButton;
	ButtonSprite mExitButton;
	ToggleActionButton mSoundOnButton;
	ToggleActionButton mMusicOnButton;
	ToggleActionButton mCreditsButton;
	ToggleActionButton mSettings;
	
	/**
	 * Re-attaches this scene's HUD to the camera on every update, so a HUD set elsewhere is
	 * replaced on the next frame while the menu is updating.
	 */
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		camera.setHUD(mHUD);
	}

	private void createBackground() {
		mLogo = new MenuLogo(640, 432);
		mLogo.setScale(1.05f);
		attachChild(mLogo);
		// Starts at y -500, below the visible area; the credits toggle slides it to 360 and back.
		mCredits = new Sprite(640, -500, resMgr.getMenuCreditsRegion(), resMgr.getVBOM());
		mCredits.setScale(1.0f);
		attachChild(mCredits);
		mBeta = new Sprite(412, 357, resMgr.menu_beta_region, resMgr.getVBOM());
		mBeta.setScale(1.0f);
		mPremium = new Sprite(80, 655, resMgr.menu_premium_version, resMgr.getVBOM());
		mPremium.setScale(0.7f);
		attachChild(mPremium);
		if(Consts.adsDisabled()){
			mPremium.setVisible(true);
		}else{
			mPremium.setVisible(false);
		}
		mTapTo = new Sprite(640, 72, resMgr.tap_to_continue, vbom);
		mTapTo.registerEntityModifier(new AlphaModifier(Consts.MENU_TEXT_DURATION, Consts.MENU_TEXT_ALPHA_MAX, Consts.MENU_TEXT_ALPHA_MIN){
			@Override
			protected void onModifierFinished(IEntity pItem) {
				super.onModifierFinished(pItem);
				// Ping-pong: a run that started at the maximum alpha is followed by one from the
				// minimum back up, and the other way round. The equality test holds because the
				// from value was set from the same constant.
				if(this.getFromValue() == Consts.MENU_TEXT_ALPHA_MAX){
					this.reset(Consts.MENU_TEXT_DURATION, Consts.MENU_TEXT_ALPHA_MIN, Consts.MENU_TEXT_ALPHA_MAX);
				}else{
					this.reset(Consts.MENU_TEXT_DURATION, Consts.MENU_TEXT_ALPHA_MAX, Consts.MENU_TEXT_ALPHA_MIN);
				}
			}
		});
		attachChild(mTapTo);
		PartictleBG.attachParticleBackground(this);
	}
	
    private void createTouchListener(){
    	setOnSceneTouchListener(new IOnSceneTouchListener() {
			@Override
			public boolean onSceneTouchEvent(Scene pScene,
					TouchEvent pSceneTouchEvent) {
				// Touches right of x 1080, where the button column sits, do not count as menu
				// taps; returning false leaves the event unconsumed.
				if(!(pSceneTouchEvent.getX()>1080)){
					long now = new Date().getTime();
					// mLastTap is not advanced here, only in init and in the credits toggles, so
					// this gate blocks taps within 300 ms of those.
					if(now-mLastTap>=300){
						if(mCreditsOn){
							mCreditsButton.toggleOff();
						}else if(mSettingsOn){
							mSettings.toggleOff();
						}else{
				    		SceneManager.getInstance().startScene(SceneType.SCENE_WORLDS);
						}
					}
				}
				return false;
			}
		});
    }
	
	private void createHUD() {
		mHUD = new HUD();
		
		// mBuyButton stays null when ads are disabled, which is why the credits actions check it
		// before use.
		if(!Consts.adsDisabled()){
			mBuyButton = new ButtonSprite(Consts.BUY_BUTTON_X, Consts.BUY_BUTTON_Y, 
					ResourceMgr.Instance().buy_button_region.getTextureRegion(1), 
					ResourceMgr.Instance().buy_button_region.getTextureRegion(0), 
					resMgr.getVBOM(), 
					new OnClickListener() {
						@Override
						public void onClick(ButtonSprite pButtonSprite,	float pTouchAreaLocalX, float pTouchAreaLocalY) {
							// A click reports a purchase event, then asks the activity to start
							// the no-ads purchase.
							SceneManager.getInstance().sendPurchaseEvent();
							ResourceMgr.Instance().getActivity().acquireNoAds();
						}
					});
			mHUD.registerTouchArea(mBuyButton);
			mHUD.attachChild(mBuyButton);
		}
		
		mExitButton = new ButtonSprite(1330, 270, ResourceMgr.Instance().getExitButtonTextureRegion().getTextureRegion(0), ResourceMgr.Instance().getExitButtonTextureRegion().getTextureRegion(1),resMgr.getVBOM(),
	        		new OnClickListener() {

				@Override
				public void onClick(ButtonSprite pButtonSprite,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {
					// Exit goes through onBackKeyPressed, which ends the process.
					onBackKeyPressed();
				}
			});
        mExitButton.setScale(Consts.BUTTONS_SCALE);
        registerTouchArea(mExitButton);
        mHUD.attachChild(mExitButton);
        
        
        mSoundOnButton = new SoundButton(1330, 570, Consts.soundOn);
        mSoundOnButton.setScale(Consts.BUTTONS_SCALE);
        registerTouchArea(mSoundOnButton);
        mHUD.attachChild(mSoundOnButton);
        
        mMusicOnButton = new MusicButton(1330, 470, Consts.musicOn);
        mMusicOnButton.setScale(Consts.BUTTONS_SCALE);
        registerTouchArea(mMusicOnButton);
        mHUD.attachChild(mMusicOnButton);
        
        mCreditsButton = new ToggleActionButton(1330, 370, 
				ResourceMgr.Instance().getMenuCreditsButtonRegion(), resMgr.getVBOM(), false) {
			@Override
			public void onAction() {
				Log.d("San4", "Credits pressed");
				SceneManager.getInstance().sendCreditsEvent();
				long now = new Date().getTime();
				// Opening credits slides the logo up to y 1020 and the credits sprite to 360 over
				// one second, then hides the prompt and any buy button. A toggle within 300 ms of
				// the last accepted one is ignored and leaves mCreditsOn unchanged.
				if(now-mLastTap>=300){
					mLastTap = now;
					mCreditsOn = true;
					mLogo.registerEntityModifier(new MoveYModifier(1.0f, mLogo.getY(), 1020));
					mCredits.registerEntityModifier(new MoveYModifier(1.0f, mCredits.getY(), 360));
					mTapTo.setVisible(false);
					if(mBuyButton != null){
						hideBuyButton();
					}
				}
			}
			@Override
			public void offAction() {
				Log.d("San4", "Credits pressed");
				long now = new Date().getTime();
				if(now-mLastTap>=300){
					mLastTap = now;
					mCreditsOn = false;
					// Reverses onAction: the logo returns to 432, the credits to -500, and the
					// prompt and buy button come back.
					mLogo.registerEntityModifier(new MoveYModifier(1.0f, mLogo.getY(), 432));
					mCredits.registerEntityModifier(new MoveYModifier(1.0f, mCredits.getY(), -500));
					mTapTo.setVisible(true);
					if(mBuyButton != null){
						showBuyButton();
					}
				}
			}
		};
		mCreditsButton.setScale(Consts.BUTTONS_SCALE);
		registerTouchArea(mCreditsButton);
		mHUD.attachChild(mCreditsButton);
      	
		mSettings = new ToggleActionButton(1230, 670, ResourceMgr.Instance().menu_settings_region, 
				ResourceMgr.Instance().getVBOM(), false) {
			@Override
			public void onAction() {
				// Opening settings slides the four column buttons to x 1230 over one to four
				// FLY_TIME steps, so sound arrives first and exit last; closing reverses the
				// order. mSettingsOn lets a scene tap close this panel.
				mSoundOnButton.registerEntityModifier(new MoveXModifier(Consts.SETTINGS_FLY_TIME, mSoundOnButton.getX(), 1330-100));
				mMusicOnButton.registerEntityModifier(new MoveXModifier(Consts.SETTINGS_FLY_TIME*2, mMusicOnButton.getX(), 1330-100));
				mCreditsButton.registerEntityModifier(new MoveXModifier(Consts.SETTINGS_FLY_TIME*3, mCreditsButton.getX(), 1330-100));
				mExitButton.registerEntityModifier(new MoveXModifier(Consts.SETTINGS_FLY_TIME*4, mExitButton.getX(), 1330-100));
				mSettingsOn = true;
			}
			@Override
			public void offAction() {
				mSoundOnButton.registerEntityModifier(new MoveXModifier(Consts.SETTINGS_FLY_TIME*4, mSoundOnButton.getX(), 1330));
				mMusicOnButton.registerEntityModifier(new MoveXModifier(Consts.SETTINGS_FLY_TIME*3, mMusicOnButton.getX(), 1330));
				mCreditsButton.registerEntityModifier(new MoveXModifier(Consts.SETTINGS_FLY_TIME*2, mCreditsButton.getX(), 1330));
				mExitButton.registerEntityModifier(new MoveXModifier(Consts.SETTINGS_FLY_TIME, mExitButton.getX(), 1330));
				mSettingsOn = false;
			}
		};
		registerTouchArea(mSettings);
		attachChild(mSettings);
	}
	
	 /**
	  * mLastTap starts at creation time, so scene taps in the first 300 ms are ignored.
	  */
	 private void init(){
	        mCreditsOn = false;
	        mSettingsOn = false;
	        mLastTap = new Date().getTime();
	 }
	
	 private void checkPurchase(){
		 ResourceMgr.Instance().getActivity().isPurchased();
	 }
	
	/**
	 * init runs before the builders because the listeners they install read the flags and
	 * mLastTap.
	 */
	@Override
	public void createScene() {
		checkPurchase();
		init();
        createBackground();
        createHUD();
    	camera.setHUD(mHUD);
        createTouchListener();
	}

	@Override
	public void disposeScene() {
		ResourceMgr.Instance().unloadMenuTextures();
	}

	@Override
	public SceneType getSceneType() {
		return SceneType.SCENE_MENU;
	}

	@Override
	public void onBackKeyPressed() {
		// System.exit ends the whole process instead of switching scenes.
		System.exit(0);
	}
	
	public void showPremium(){
		try{
			mPremium.setVisible(true);
		}catch(Exception e){}
	}
	
	/**
	 * Exceptions are swallowed, so on a menu without a buy button, where mBuyButton is null, this
	 * method and showBuyButton do nothing.
	 */
	public void hideBuyButton(){
		try{
			mBuyButton.setVisible(false);
			mHUD.unregisterTouchArea(mBuyButton);
			mHUD.detachChild(mBuyButton);
		}catch(Exception e){}
	}
	
	public void showBuyButton(){
		try{
			mBuyButton.setVisible(true);
			mHUD.registerTouchArea(mBuyButton);
			mHUD.attachChild(mBuyButton);
		}catch(Exception e){}
	}
	
	/**
	 * Brings the sound and music toggles in line with Consts.soundOn and Consts.musicOn after
	 * those flags change.
	 */
	public void updateSoundHUD(){
    	if(Consts.soundOn){
    		mSoundOnButton.toggleOn();
    	}else{
    		mSoundOnButton.toggleOff();
    	}
    	if(Consts.musicOn){
    		mMusicOnButton.toggleOn();
    	}else{
    		mMusicOnButton.toggleOff();
    	}
	}

}
