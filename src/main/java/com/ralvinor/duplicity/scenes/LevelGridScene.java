/*
 * Level-select screen for the world chosen in SceneManager. createScene reads that world's level
 * rows from DBHelper, then builds a particle background, a HUD with a fading back button and the
 * world's episode banner, and a two-row grid of numbered level buttons. Each button click goes
 * through loadSelectedLevel, which opens the game scene only for unlocked levels. The back button
 * and the back key both return to the worlds scene, and disposeScene removes the HUD from the
 * camera and unloads the grid's resources.
 */
package com.ralvinor.duplicity.scenes;

import android.util.Log;

import com.ralvinor.data.DBHelper;
import com.ralvinor.data.EntryData;
import com.ralvinor.duplicity.Consts;
import com.ralvinor.duplicity.PartictleBG;
import com.ralvinor.duplicity.managers.ResourceMgr;
import com.ralvinor.duplicity.managers.SceneManager;
import com.ralvinor.duplicity.managers.SceneManager.SceneType;

import java.util.ArrayList;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.ButtonSprite.OnClickListener;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.util.adt.color.Color;

public class LevelGridScene extends BaseScene{

    private HUD mGameHUD;
    private Sprite mEpisodeBanner;
    private ArrayList<Sprite> levels;
    private ArrayList<Text> levelsText;
    /**
     * One entry per level of the selected world, in grid order; its locked flag and score choose
     * each button's texture.
     */
    private ArrayList<EntryData> levelData;

    private void createBackground() {
        setBackground(new Background(Color.BLACK));
        PartictleBG.attachParticleBackground(this);
    }

    private void createHUD() {
        mGameHUD = new HUD();
        ButtonSprite backButton = new ButtonSprite(640.0f, Consts.LEVEL_GRID_BACK, ResourceMgr.Instance().getBackMenuButtonTextureRegion().getTextureRegion(0), ResourceMgr.Instance().getBackMenuButtonTextureRegion().getTextureRegion(1),resMgr.getVBOM(),
        		new OnClickListener() {

			@Override
			public void onClick(ButtonSprite pButtonSprite,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				onBackKeyPressed();
			}
		});
        backButton.setScale(Consts.MENU_BACK_BUTTON_SCALE);
        backButton.registerEntityModifier(new AlphaModifier(2.0f, 0.0f, 1.0f));
        registerTouchArea(backButton);
        mGameHUD.attachChild(backButton);
        mEpisodeBanner = new Sprite(640.0f, Consts.LEVEL_GRID_EPISODE, resMgr.getLevelGridEpisodeTexture(SceneManager.getInstance().getSelectedWorldID()), resMgr.getVBOM());
        mEpisodeBanner.setScale(0.8f);
        mEpisodeBanner.registerEntityModifier(new AlphaModifier(2.0f, 0.0f, 1.0f));
        mGameHUD.attachChild(mEpisodeBanner);
        camera.setHUD(mGameHUD);
    }
    
    /**
     * level_id is the zero-based index into levelData, while SceneManager receives the one-based
     * level number, so index 2 starts level 3. Clicks on locked levels do nothing.
     */
    public void loadSelectedLevel(int level_id) {
		if(!levelData.get(level_id).locked){
    		SceneManager.getInstance().setLevel(level_id+1);
    		SceneManager.getInstance().startScene(SceneType.SCENE_GAME);
    		Log.d("San4", "Loading level: " + level_id);
    	}
    }
    
    private void createLevelsGrid(){
    	levels = new ArrayList<>();
    	levelsText = new ArrayList<>();
    	final int step = 256;
    	int padding = Consts.LEVEL_GRID_X_OFFSET;
    	float offsetX;
    	float offsetY;
    	float scale = 0.6f;
    	for(int i = 0; i < levelData.size(); i++){
    		// Final copy of the loop index, so each click listener captures its own button's
    		// level.
    		final int levelToLoad = i;
    		// Unlocked buttons use a texture picked by the level's score and locked ones use the
    		// lock texture; the same region serves as both the normal and the pressed image.
    		ButtonSprite lev = new ButtonSprite(0, 0, levelData.get(i).locked ? resMgr.getLevelGridLockTexture() : resMgr.getLevelGridLevelTexture(levelData.get(i).score),
    				levelData.get(i).locked ? resMgr.getLevelGridLockTexture() : resMgr.getLevelGridLevelTexture(levelData.get(i).score), resMgr.getVBOM(), new OnClickListener() {
    					@Override
    					public void onClick(ButtonSprite pButtonSprite,	float pTouchAreaLocalX, float pTouchAreaLocalY) {
    						Log.d("San4", "LevelSelected");
    						loadSelectedLevel(levelToLoad);
    					}
    				});
    		levels.add(lev);
    		lev.setScale(scale);
    		lev.registerEntityModifier(new AlphaModifier(1.5f, 0.0f, 1.0f));
    		// First half of the levels goes on the top row, the rest on the bottom row
    		if(i<levelData.size()/2){
    			// With 10 levels, size/2 is 5: i 0 to 4 sit at x = 256*i + padding on y 490, and i
    			// 5 to 9 start again from x = padding on y 230. With 9 levels the top row gets 4
    			// buttons and the bottom row 5.
    			offsetX = step*i + padding;
    			offsetY = 490;
    			lev.setPosition(offsetX, offsetY);
    		} else{
    			offsetX = step*(i-(levelData.size()/2)) + padding;
    			offsetY = 230;
    			lev.setPosition(offsetX, offsetY);
    		}
    		// The five-space starting string sizes the Text's character buffer, so later setText
    		// calls fit up to five characters.
    		Text text = new Text(offsetX+4, offsetY-3, resMgr.getFont(), "     ", vbom);
    		text.setColor(Color.BLACK);
    		// Labels count across worlds: in world 2 the first button shows 1 +
    		// MAX_LEVELS_IN_WORLD.
    		text.setText(""+(i+1+(SceneManager.getInstance().getSelectedWorldID()-1)*Consts.MAX_LEVELS_IN_WORLD));
    		text.setZIndex(10);
    		levelsText.add(text);
    		lev.setZIndex(0);
    		attachChild(lev);
    		attachChild(text);
    		registerTouchArea(lev);
    	}
    }

    @Override
    public void createScene() {
    	levelData = DBHelper.Instance().getAllWorldLevels(SceneManager.getInstance().getSelectedWorldID());
    	// Only checked when Java assertions are enabled.
    	assert(levelData.size()<=Consts.MAX_LEVELS_IN_WORLD);
        createBackground();
        createHUD();
        createLevelsGrid();
    }

    @Override
    public void disposeScene() {
        camera.setHUD(null);
        levelsText.clear();
        levels.clear();
        ResourceMgr.Instance().unLoadLevelGridResources();
    }

    @Override
    public SceneType getSceneType() {
        return SceneType.SCENE_LEVELS;
    }

    @Override
    public void onBackKeyPressed() {
        SceneManager.getInstance().startScene(SceneType.SCENE_WORLDS);
    }

}
