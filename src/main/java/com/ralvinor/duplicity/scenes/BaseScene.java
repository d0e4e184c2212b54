/*
 * Common base for the game's AndEngine scenes: it takes the engine, activity, vertex buffer
 * manager and camera from the ResourceMgr singleton, then calls the subclass's createScene. It
 * also adds a pause flag that freezes time during updates, plus share and vibrate helpers.
 */
package com.ralvinor.duplicity.scenes;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;

import com.facebook.widget.FacebookDialog;
import com.ralvinor.duplicity.managers.ResourceMgr;
import com.ralvinor.duplicity.managers.SceneManager.SceneType;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.BoundCamera;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class BaseScene extends Scene {

	static int i = 0;
    protected ResourceMgr resMgr;
    protected Engine engine;
    protected Activity activity;
    protected VertexBufferObjectManager vbom;
    protected BoundCamera camera;
    /**
     * Read on every update; pauseScene sets it and unpauseScene clears it.
     */
    protected boolean mGlobalPause;

    /**
     * createScene runs inside this constructor, before any subclass field initializers, so
     * subclasses must build their state in createScene; a subclass field initializer would
     * overwrite what createScene set.
     */
    public BaseScene()
    {
	    this.resMgr = ResourceMgr.Instance();
	    this.engine = resMgr.getEngine();
	    this.activity = resMgr.getActivity();
	    this.vbom = resMgr.getVBOM();
	    this.camera = resMgr.getCamera();
	    mGlobalPause = false;
        createScene();
    }

    public abstract void createScene();

    public abstract void onBackKeyPressed();

    public abstract SceneType getSceneType();

    public abstract void disposeScene();

    public void pauseScene(){
    	mGlobalPause = true;
    }

    public void unpauseScene(){
    	mGlobalPause = false;
    }

    /**
     * Any exception thrown while the engine updates this scene or its children is caught and
     * dropped here, so the frame carries on.
     */
    @Override
    protected void onManagedUpdate(float pSecondsElapsed) {
    	try{
    		// While paused the scene is updated without elapsed time
    		if(mGlobalPause){
    			super.onManagedUpdate(0);
    		} else {
    			super.onManagedUpdate(pSecondsElapsed);
    		}
    	}catch(Exception e) {}
    }
    
    public void FBshare(){
    	new FacebookDialog.ShareDialogBuilder(ResourceMgr.Instance().getActivity()).
			setLink("https://page.example/game").
			setPicture("https://images.example/share.png").
			setDescription("THE USER JUST BEAT LEVEL XXX!!!... LET US SEE YOU TRY.. MUHAHAHAHHAHA").
			build();
    }
    
    /**
     * Sharing is handed to the activity's shareSC.
     */
    public void share() {
    	ResourceMgr.Instance().getActivity().shareSC();
    }
    
    /**
     * Vibrates the device for 200 milliseconds through the activity's vibrator system service.
     */
    public void vibrate(){
    	((Vibrator) ResourceMgr.Instance().getActivity().getSystemService(Context.VIBRATOR_SERVICE ))
         .vibrate(200);
    }
}
