/*
 * Splash screen: after a 0.2 s timer on the engine fires, the splash image is attached at the
 * screen centre at 1.5x scale. It fades in over 2 s and is drawn with dithering. disposeScene
 * detaches and disposes both the sprite and this scene.
 */
package com.ralvinor.duplicity.scenes;

import com.ralvinor.duplicity.managers.ResourceMgr;
import com.ralvinor.duplicity.managers.SceneManager.SceneType;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.util.GLState;

public class SplashScene extends BaseScene {

	private Sprite mSplashSprite;
	
	@Override
	public void createScene() {
		mSplashSprite = new Sprite(640, 360, resMgr.getSplashBackground(), vbom){
			@Override
			protected void preDraw(GLState pGLState, Camera pCamera) {
                super.preDraw(pGLState, pCamera);
                // Dithering reduces colour banding when the image is drawn.
                pGLState.enableDither();
        	}
		};
		mSplashSprite.setScale(1.5f);
		mSplashSprite.registerEntityModifier(new AlphaModifier(2.0f,0,1));
		// The timer is marked as repeating but unregisters itself the first time it fires, so it
		// acts only once; the hasParent check keeps the sprite from being attached twice.
		ResourceMgr.Instance().getEngine().registerUpdateHandler(new TimerHandler(0.2f, true, new ITimerCallback() {
			@Override
        	public void onTimePassed(final TimerHandler pTimerHandler) {
				ResourceMgr.Instance().getEngine().unregisterUpdateHandler(pTimerHandler);
        		try{
        			if(!mSplashSprite.hasParent()){
        				attachChild(mSplashSprite);
        			}
        		} catch(Exception e){}
        	}
        }));
	}

	@Override
	public void onBackKeyPressed() {}

	@Override
	public SceneType getSceneType() {
		return SceneType.SCENE_SPLASH;
	}

	@Override
	public void disposeScene() {
		mSplashSprite.detachSelf();
		mSplashSprite.dispose();
		this.detachSelf();
		this.dispose();
	}

}
