/*
 * Loading screen: two sprites stacked at the screen centre spin in opposite directions on a black
 * background, and the back key is ignored. Each rotation lasts 0.3 s and resets itself when it
 * finishes, so both keep spinning until disposeScene frees the sprites and detaches all children.
 */
package com.ralvinor.duplicity.scenes;

import com.ralvinor.duplicity.managers.SceneManager.SceneType;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.sprite.Sprite;
import org.andengine.util.adt.color.Color;

public class LoadingScene extends BaseScene {

    private Sprite center;
    private Sprite ext;
    /**
     * Static, so all instances share it; every createScene clears it.
     */
    private static boolean firstCall = true;

    @Override
    public void createScene() {
    	firstCall = false;
        setBackground(new Background(Color.BLACK));

        center = new Sprite(640, 360, resMgr.loading_center, vbom);
        center.registerEntityModifier(new RotationModifier(0.3f, 0, 360){
        	@Override
        	protected void onModifierFinished(IEntity pItem) {
        		super.onModifierFinished(pItem);
        		// Restarting the same modifier from its own finish callback makes the full turn
        		// repeat endlessly.
        		this.reset(0.3f,0,360);
        	}
        });

        ext = new Sprite(640, 360, resMgr.loading_ext, vbom);
        ext.registerEntityModifier(new RotationModifier(0.3f, 360, 0){
        	@Override
        	protected void onModifierFinished(IEntity pItem) {
        		super.onModifierFinished(pItem);
        		this.reset(0.3f,360,0);
        	}
        });
        
        attachChild(center);
        attachChild(ext);
    }

    @Override
    public void onBackKeyPressed() {
    }

    @Override
    public SceneType getSceneType() {
        return SceneType.SCENE_LOADING;
    }

    @Override
    public void disposeScene() {
    	// The null checks and the nulling of the fields let disposeScene run again without
    	// disposing a sprite twice.
    	if(center != null){
    		center.dispose();
    		center=null;
    	}
    	if(ext != null){
    		ext.dispose();
    		ext=null;
    	}
    	detachChildren();
    }

}
