/*
 * Loads, holds and hands out the game's textures, font, music and sounds, reading each group from
 * its own asset folder. init must run first: it stores the engine, activity, camera and VBO
 * manager, and every loader reads the texture manager or asset context from the activity. Each
 * graphics loader sets the region factory's global asset base path, creates fresh atlases,
 * registers image regions into them, then builds and loads them. The matching unload methods free
 * only the GPU textures and keep the region objects. Getters turn small ints or Consts enums into
 * regions, falling back to a default region or null for values outside the known set. Many fields
 * are static, so they are shared through the class as well as through the one object returned by
 * Instance().
 */
package com.ralvinor.duplicity.managers;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;

import com.ralvinor.data.DBHelper;
import com.ralvinor.duplicity.Consts;
import com.ralvinor.duplicity.GameActivity;
import com.ralvinor.duplicity.PartictleBG;

import java.io.IOException;
import java.util.ArrayList;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.Engine;
import org.andengine.engine.camera.BoundCamera;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.debug.Debug;

public class ResourceMgr {
	/**
	 * Created when the class loads and never reassigned here, so Instance() always returns this
	 * same object. init only fills in its engine references; it does not create a new instance.
	 */
	private static ResourceMgr mInstance = new ResourceMgr();

	/**
	 * Set only by init. Every loader calls activity.getTextureManager() or passes activity as the
	 * asset context, so calling a loader before init throws a NullPointerException.
	 */
	private GameActivity activity;
	private Engine engine;
	private BoundCamera camera;
	private VertexBufferObjectManager vbom;

	/**
	 * Static atlases are shared by the class. Each load method assigns a brand-new atlas instead
	 * of reusing the old one, so an earlier atlas of the same kind stays loaded unless its unload
	 * method ran first.
	 */
	private static BuildableBitmapTextureAtlas tutorialAtlas;
	private static BuildableBitmapTextureAtlas gameTextureAtlas;
	private static BuildableBitmapTextureAtlas gameTextureAtlas2;
	private static BuildableBitmapTextureAtlas gameTextureAtlas3;
	private static BuildableBitmapTextureAtlas gameTextureLaserAtlas;
	/**
	 * Also serves as the loaded flag for the common graphics: init and unloadCommonResources test
	 * it for null, and unloadCommonResources sets it back to null.
	 */
	private static BuildableBitmapTextureAtlas commonAtlas;
	private BuildableBitmapTextureAtlas menuAtlas;
	private BuildableBitmapTextureAtlas menuLogoAtlas;
	private BuildableBitmapTextureAtlas levelGridAtlas;
	private BuildableBitmapTextureAtlas worldGridAtlas;
	/**
	 * A plain, non-buildable atlas. The splash image is placed at a fixed position instead of
	 * being packed by a builder.
	 */
	private BitmapTextureAtlas splashAtlas;
	private ITextureRegion splash_region;
	/**
	 * Held for other code through getPhyWorld and setPhyWorld; no loader in this class reads or
	 * creates it.
	 */
	private PhysicsWorld phyWorld;

	/**
	 * Public and also returned by getFont. It is replaced by a new font object on each loadFont
	 * call, so a reference taken before a reload can point at a font that has since been unloaded.
	 */
	public Font mFont;
	private Music menu_music;
	public TextureRegion menu_credits_region;
	public TextureRegion menu_premium_version;
	public TextureRegion menu_beta_region;
	/**
	 * Tiled 3 columns by 22 rows from a single image, which gives 66 frames.
	 */
	public ITiledTextureRegion menu_new_anim;
	/**
	 * Star-count tiles for the level grid, indexed 0 to 3 through getLevelGridLevelTexture.
	 */
	private ITextureRegion level_grid_level0_region;
	private ITextureRegion level_grid_level1_region;
	private ITextureRegion level_grid_level2_region;
	private ITextureRegion level_grid_level3_region;
	private ITextureRegion level_grid_lock_region;
	/**
	 * One image per episode 1 to 8, chosen by getLevelGridEpisodeTexture.
	 */
	private ITextureRegion level_grid_episode1_region;
	private ITextureRegion level_grid_episode2_region;
	private ITextureRegion level_grid_episode3_region;
	private ITextureRegion level_grid_episode4_region;
	private ITextureRegion level_grid_episode5_region;
	private ITextureRegion level_grid_episode6_region;
	private ITextureRegion level_grid_episode7_region;
	private ITextureRegion level_grid_episode8_region;
	public ITextureRegion loading_center;
	public ITextureRegion loading_ext;
	/**
	 * Index 0 holds null so this list uses the same zero-based world index as
	 * world_grid_level_regions, even though only the second world onward has a locked image.
	 */
	private ArrayList<ITextureRegion> world_grid_locked_level_regions;
	private ArrayList<ITextureRegion> world_grid_level_regions;
	public ITextureRegion left_arrow;
	public ITextureRegion right_arrow;
	public ITextureRegion left_arrow_pressed;
	public ITextureRegion right_arrow_pressed;
	public ITextureRegion world_episode;

	/**
	 * Static public regions such as this one can be read straight from the class, but they are
	 * non-null only after loadGameGraphics has run.
	 */
	public static ITiledTextureRegion exit_region;
	public ITiledTextureRegion menu_settings_region;
	/**
	 * Plain wall images keyed by pixel length in getWallTextureRegion. hwall_laser_32 is returned
	 * there when the size is 0.
	 */
	private static ITextureRegion hwall_region_32;
	private static ITextureRegion hwall_region_160;
	private static ITextureRegion hwall_region_320;
	private static ITextureRegion hwall_region_640;
	private static ITextureRegion hwall_region_1280;
	private static ITextureRegion hwall_laser_32;

	/**
	 * Blue-colored walls in the same five lengths as the plain walls, chosen by
	 * getWallTextureRegion for BLUE_SPHERE.
	 */
	private static ITextureRegion hblue_wall_region_32;
	private static ITextureRegion hblue_wall_region_160;
	private static ITextureRegion hblue_wall_region_320;
	private static ITextureRegion hblue_wall_region_640;
	private static ITextureRegion hblue_wall_region_1280;

	/**
	 * Red-colored walls in the same five lengths, chosen by getWallTextureRegion for RED_SPHERE.
	 */
	private static ITextureRegion hred_wall_region_32;
	private static ITextureRegion hred_wall_region_160;
	private static ITextureRegion hred_wall_region_320;
	private static ITextureRegion hred_wall_region_640;
	private static ITextureRegion hred_wall_region_1280;

	/**
	 * Each laser is a vertical strip of 21 frames (1 column by 21 rows). No 32-pixel laser is
	 * loaded, so getLaserTextureRegion returns null for 32.
	 */
	private static ITiledTextureRegion hlaser_region_1280;
	private static ITiledTextureRegion hlaser_region_640;
	private static ITiledTextureRegion hlaser_region_320;
	private static ITiledTextureRegion hlaser_region_160;

	/**
	 * Three variants per color, picked by getParticleTextureRegion with a variant number from 1 to
	 * 3.
	 */
	private static ITextureRegion red_particle;
	private static ITextureRegion red_particle2;
	private static ITextureRegion red_particle3;
	private static ITextureRegion blue_particle;
	private static ITextureRegion blue_particle2;
	private static ITextureRegion blue_particle3;

	/**
	 * Dialog button regions, each tiled 2 columns by 1 row into two frames; they are static and
	 * filled by loadGameGraphics.
	 */
	public static ITiledTextureRegion retry_region;
	public static ITiledTextureRegion continue_region;
	public static ITiledTextureRegion share_region;
	public static ITiledTextureRegion pause_region;
	public ITiledTextureRegion buy_button_region;
	public static ITextureRegion pause_text_region;

	public ITextureRegion tap_to_continue;

	/**
	 * Filled by loadGameGraphics and served by getLevelWonStarRegion and getLevelWonTextRegion
	 * according to a star count.
	 */
	private ITextureRegion won_1star_region;
	private ITextureRegion won_2star_region;
	private ITextureRegion won_3star_region;
	private ITextureRegion lost_star_region;
	private ITextureRegion won_text1_region;
	private ITextureRegion won_text2_region;
	private ITextureRegion won_text3_region;
	private ITextureRegion lost_text_region;

	/**
	 * Tutorial image lists filled by loadTutorialGraphics. level1_tutorial gets four images; each
	 * of the other seven lists gets one.
	 */
	public static ArrayList<ITextureRegion> level1_tutorial;
	public static ArrayList<ITextureRegion> level_warp_tutorial;
	public static ArrayList<ITextureRegion> level_swap_tutorial;
	public static ArrayList<ITextureRegion> level_slowdown_tutorial;
	public static ArrayList<ITextureRegion> level_speedup_tutorial;
	public static ArrayList<ITextureRegion> level_laser_tutorial;
	public static ArrayList<ITextureRegion> level_bluew_tutorial;
	public static ArrayList<ITextureRegion> level_redw_tutorial;

	/**
	 * Sphere sheets of 30 frames each, returned by getSphereTextureRegion.
	 */
	private ITiledTextureRegion blue_region;
	private ITiledTextureRegion red_region;
	private ITiledTextureRegion back_button;
	private ITiledTextureRegion back_menu_button;

	/**
	 * Five background particle images, looked up with a one-based number by
	 * getBackParticleTextureRegion and getBackgroundParticleTextureRegion.
	 */
	private static ArrayList<ITextureRegion> back_particle;
	/**
	 * Three images per list, both filled from gameTextureAtlas3 by loadGameGraphics.
	 */
	public static ArrayList<ITextureRegion> timeout_death_regions;
	public static ArrayList<ITextureRegion> laser_death_regions;

	private ITiledTextureRegion music_button;
	private ITiledTextureRegion menu_credits_button_region;
	public ITiledTextureRegion menu_anim_back_region;
	private ITiledTextureRegion sound_button;
	private ITiledTextureRegion exit_button;
	private ITiledTextureRegion swap_region;
	private ITiledTextureRegion warp_enter_region;
	private ITiledTextureRegion warp_exit_region;
	private ITiledTextureRegion speedup_region;
	private ITiledTextureRegion slowdown_region;
	private ITiledTextureRegion wall_collision_blue;
	private ITiledTextureRegion wall_collision_red;
	public ITiledTextureRegion explode_blue;
	public ITiledTextureRegion explode_red;
	public ITiledTextureRegion powerup_blue;
	public ITiledTextureRegion powerup_red;

	/**
	 * Static sounds assigned by loadAllAudio; getSound maps a Consts.SOUND_TYPE to one of them.
	 */
	private static Sound buttonTapSound;
	private static Sound directionSwitchSound;
	private static Sound wallCollisionSound;
	private static Sound spheresCollisionSound;
	private static Sound laserCollisionSound;
	private static Sound particleSound;
	private static Sound warpSound;
	private static Sound swapSound;

	public Font getFont() {
		return mFont;
	}

	/**
	 * The engine, activity, camera and VBO manager come from init; until init runs, each of these
	 * getters returns null.
	 */
	public Engine getEngine() {
		return engine;
	}

	public GameActivity getActivity() {
		return activity;
	}

	public BoundCamera getCamera() {
		return camera;
	}

	public VertexBufferObjectManager getVBOM() {
		return vbom;
	}

	/**
	 * Stays null until a caller stores a world with setPhyWorld.
	 */
	public PhysicsWorld getPhyWorld() {
		return phyWorld;
	}

	public void setPhyWorld(PhysicsWorld pWorld) {
		phyWorld = pWorld;
	}

	public TextureRegion getMenuCreditsRegion() {
		return menu_credits_region;
	}

	public ITiledTextureRegion getMenuCreditsButtonRegion() {
		return menu_credits_button_region;
	}

	/**
	 * Returns null before loadSplashScreen runs and again after unloadSplashScreenResources.
	 */
	public ITextureRegion getSplashBackground() {
		return splash_region;
	}

	/**
	 * Maps 0 to the lost region and 1 to 3 to the matching won region. Any other count, whether
	 * negative or above 3, also yields the lost region. Returns null until loadGameGraphics has
	 * run.
	 */
	public ITextureRegion getLevelWonStarRegion(int stars) {
		ITextureRegion star_region;
		switch (stars) {
		case 0:
			star_region = lost_star_region;
			break;
		case 1:
			star_region = won_1star_region;
			break;
		case 2:
			star_region = won_2star_region;
			break;
		case 3:
			star_region = won_3star_region;
			break;
		default:
			star_region = lost_star_region;
			break;
		}
		return star_region;
	}

	/**
	 * Maps a star count to the result text image: 0 gives lost_text_region, and 1 to 3 give the
	 * matching won text.
	 */
	public ITextureRegion getLevelWonTextRegion(int stars) {
		ITextureRegion text_region;
		switch (stars) {
		case 0:
			text_region = lost_text_region;
			break;
		case 1:
			text_region = won_text1_region;
			break;
		case 2:
			text_region = won_text2_region;
			break;
		case 3:
			text_region = won_text3_region;
			break;
		default:
			text_region = lost_star_region;
			break;
		}
		return text_region;
	}

	/**
	 * Maps a star count to its level tile. Counts outside 0 to 3 fall back to the zero-star tile;
	 * for example, 5 gives level_grid_level0_region.
	 */
	public ITextureRegion getLevelGridLevelTexture(int stars) {
		ITextureRegion level_region;
		switch (stars) {
		case 0:
			level_region = level_grid_level0_region;
			break;
		case 1:
			level_region = level_grid_level1_region;
			break;
		case 2:
			level_region = level_grid_level2_region;
			break;
		case 3:
			level_region = level_grid_level3_region;
			break;
		default:
			level_region = level_grid_level0_region;
			break;
		}
		return level_region;
	}

	/**
	 * Episodes 1 to 8 each have their own image. 0, negative numbers and numbers above 8 fall back
	 * to episode 1.
	 */
	public ITextureRegion getLevelGridEpisodeTexture(int episode) {
		ITextureRegion episode_region;
		switch (episode) {
		case 1:
			episode_region = level_grid_episode1_region;
			break;
		case 2:
			episode_region = level_grid_episode2_region;
			break;
		case 3:
			episode_region = level_grid_episode3_region;
			break;
		case 4:
			episode_region = level_grid_episode4_region;
			break;
		case 5:
			episode_region = level_grid_episode5_region;
			break;
		case 6:
			episode_region = level_grid_episode6_region;
			break;
		case 7:
			episode_region = level_grid_episode7_region;
			break;
		case 8:
			episode_region = level_grid_episode8_region;
			break;
		default:
			episode_region = level_grid_episode1_region;
			break;
		}
		return episode_region;
	}

	public ITextureRegion getLevelGridLockTexture() {
		return level_grid_lock_region;
	}

	/**
	 * The index is zero-based, so world 0 gives world1.png. An index at or past the list size
	 * falls back to the first world's image. A negative index is not checked here, and
	 * ArrayList.get throws IndexOutOfBoundsException for it. Throws NullPointerException before
	 * loadWorldGridResources has run.
	 */
	public ITextureRegion getWorldGridWorldTexture(int world) {
		if (world >= world_grid_level_regions.size())
			return world_grid_level_regions.get(0);
		return world_grid_level_regions.get(world);
	}

	/**
	 * Uses the same zero-based index as getWorldGridWorldTexture, so world 1 gives
	 * locked_world2.png. Entry 0 is null, so world 0 and any index at or past the size both return
	 * null.
	 */
	public ITextureRegion getWorldGridLockedWorldTexture(int world) {
		if (world >= world_grid_locked_level_regions.size())
			return world_grid_locked_level_regions.get(0);
		return world_grid_locked_level_regions.get(world);
	}

	public Music getMenuMusic() {
		return menu_music;
	}

	/**
	 * Audio for the whole game is loaded here and nowhere else in this class, so getSound returns
	 * null for every type until this method has run.
	 */
	public void loadMenuResources() {
		loadMenuGraphics();
		loadAllAudio();
	}

	private void loadMenuGraphics() {
		// The base path is global state of the region factory, so it is set again before any
		// createFromAsset call, because another loader may have changed it.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/menu/");
		// The menu atlas is 1300 by 1024 pixels. The builder throws a TextureAtlasBuilderException
		// when the registered images do not fit, so adding images may need a larger atlas.
		menuAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 1300, 1024, TextureOptions.BILINEAR);
		menuAtlas.clearTextureAtlasSources();
		// Two columns by one row gives a two-frame tiled region.
		menu_settings_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(menuAtlas, activity, "menu_settings.png", 2, 1);
		menu_credits_button_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(menuAtlas, activity, "menu_credits.png", 2, 1);
		menu_credits_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuAtlas, activity, "credits.png");
		menu_beta_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuAtlas, activity, "beta.png");
		menu_premium_version = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuAtlas, activity, "premium.png");

		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/menu/");
		// The logo animation gets its own 2048 by 2048 atlas, and its 3 by 22 tile sheet is the
		// only source packed into it.
		menuLogoAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 2048, 2048, TextureOptions.BILINEAR);
		menuLogoAtlas.clearTextureAtlasSources();
		menu_new_anim = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(menuLogoAtlas, activity, "new_logo.png", 3, 22);

		try {
			// BlackPawnTextureAtlasBuilder(0, 1, 1) leaves no border around the atlas, one pixel
			// of spacing between packed sources and one pixel of padding around each. build must
			// finish before load uploads the texture.
			this.menuAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0,1, 1));
			this.menuAtlas.load();
			this.menuLogoAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0,1, 1));
			this.menuLogoAtlas.load();
		}
		catch (final ITextureAtlasBuilder.TextureAtlasBuilderException e) {
			// A packing failure is only logged and the method returns normally. Because both
			// atlases share one try block, a failure in menuAtlas also leaves menuLogoAtlas
			// unbuilt and unloaded.
			Debug.e(e);
		}
	}

	private void loadAllAudio() {
		try {
			// Music comes from the engine's music manager and sounds from its sound manager; all
			// files are read from the mfx/ asset folder.
			menu_music = MusicFactory.createMusicFromAsset(engine.getMusicManager(), activity, "mfx/back.mp3");

			buttonTapSound = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "mfx/buttonTap.mp3");
			directionSwitchSound = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "mfx/directionSwitch.mp3");
			laserCollisionSound = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "mfx/laserCollision.mp3");
			spheresCollisionSound = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "mfx/spheresCollision.mp3");
			wallCollisionSound = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "mfx/wallCollision.mp3");
			warpSound = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "mfx/warp.mp3");
			swapSound = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "mfx/swap.mp3");
			particleSound = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "mfx/particle.mp3");

		} catch (IOException e) {
			// One IOException ends the sequence, so every sound after the failing one keeps its
			// earlier value (null on first load), and getSound returns that value as is.
			Log.d("San4", "FAILED loading Music & Sound");
			e.printStackTrace();
		}
	}

	/**
	 * Frees the GPU textures but keeps the atlas objects and their regions, so loadMenuTextures
	 * can bring them back without rebuilding. Both methods need loadMenuResources to have run
	 * first; otherwise menuAtlas is null.
	 */
	public void unloadMenuTextures() {
		menuAtlas.unload();
		menuLogoAtlas.unload();
	}

	public void loadMenuTextures() {
		menuAtlas.load();
		menuLogoAtlas.load();
	}

	/**
	 * Builds a new 512 by 512 texture and a new font on every call: size 50, antialiased, with
	 * fill and a 1-pixel stroke both in Color.rgb(255, 214, 85). Each call is meant to be paired
	 * with unloadFont.
	 */
	private void loadFont() {
		FontFactory.setAssetBasePath("fonts/");
		final ITexture mainFontTexture = new BitmapTextureAtlas(activity.getTextureManager(),512, 512, TextureOptions.BILINEAR); 
		mFont = FontFactory.createStrokeFromAsset(activity.getFontManager(), mainFontTexture, activity.getAssets(), "odin_light.otf", 50, true, Color.rgb(255, 214, 85), 1, Color.rgb(255, 214, 85));
		mFont.load();
	}

	/**
	 * Unloads whichever font mFont holds at that moment, and throws a NullPointerException if
	 * loadFont never ran.
	 */
	private void unloadFont() {
		mFont.unload();
	}

	/**
	 * The level grid and the game screen each load their own font instance;
	 * unLoadLevelGridResources and unloadGameTextures unload it again.
	 */
	public void loadLevelGridResources() {
		loadLevelGridGraphics();
		loadFont();
	}

	public void unLoadLevelGridResources() {
		unLoadLevelGridGraphics();
		unloadFont();
	}

	/**
	 * Packs thirteen images into one 1024 by 1024 atlas: four star-count tiles, a lock and eight
	 * episode images.
	 */
	private void loadLevelGridGraphics() {
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/levelsgrid/");
		levelGridAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR);
		levelGridAtlas.clearTextureAtlasSources();
		level_grid_level0_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(levelGridAtlas, activity, "level0.png");
		level_grid_level1_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(levelGridAtlas, activity, "level1.png");
		level_grid_level2_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(levelGridAtlas, activity, "level2.png");
		level_grid_level3_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(levelGridAtlas, activity, "level3.png");
		level_grid_lock_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(levelGridAtlas, activity, "lock.png");
		level_grid_episode1_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(levelGridAtlas, activity, "episode1.png");
		level_grid_episode2_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(levelGridAtlas, activity, "episode2.png");
		level_grid_episode3_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(levelGridAtlas, activity, "episode3.png");
		level_grid_episode4_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(levelGridAtlas, activity, "episode4.png");
		level_grid_episode5_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(levelGridAtlas, activity, "episode5.png");
		level_grid_episode6_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(levelGridAtlas, activity, "episode6.png");
		level_grid_episode7_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(levelGridAtlas, activity, "episode7.png");
		level_grid_episode8_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(levelGridAtlas, activity, "episode8.png");

		try {
			this.levelGridAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0,1, 1));
			this.levelGridAtlas.load();
		}
		catch (final ITextureAtlasBuilder.TextureAtlasBuilderException e) {
			Debug.e(e);
		}
	}

	/**
	 * The region fields stay set after unloading; the next loadLevelGridGraphics replaces both the
	 * atlas and the regions with new ones.
	 */
	private void unLoadLevelGridGraphics() {
		levelGridAtlas.unload();
	}

	public void loadWorldGridResources() {
		loadWorldGridGraphics();
	}

	public void unLoadWorldGridResources() {
		unLoadWorldGridGraphics();
	}

	/**
	 * Loads Consts.MAX_WORLDS world images, one fewer locked image, four arrow images and the
	 * episode image into a single 2048 by 2048 atlas.
	 */
	private void loadWorldGridGraphics() {
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/worldsgrid/");
		worldGridAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 2048, 2048, TextureOptions.BILINEAR);
		worldGridAtlas.clearTextureAtlasSources();
		// Both lists are recreated on each call, so repeated loads do not append duplicate
		// entries.
		world_grid_level_regions = new ArrayList<ITextureRegion>();
		// File numbers are one-based: i = 1 loads world1.png into list index 0.
		for (int i = 1; i <= Consts.MAX_WORLDS; i++) {
			Log.d("San4", "world" + i + ".png");
			world_grid_level_regions.add(BitmapTextureAtlasTextureRegionFactory.createFromAsset(worldGridAtlas, activity, "world" + i + ".png"));
		}
		world_grid_locked_level_regions = new ArrayList<ITextureRegion>();
		// the first world has no locked image
		world_grid_locked_level_regions.add(null);
		// Starts at 2, so locked_world2.png lands at index 1, next to world2.png at the same index
		// in the other list.
		for (int i = 2; i <= Consts.MAX_WORLDS; i++) {
			Log.d("San4", "world" + i + ".png");
			world_grid_locked_level_regions.add(BitmapTextureAtlasTextureRegionFactory.createFromAsset(worldGridAtlas, activity, "locked_world" + i + ".png"));
		}
		left_arrow = BitmapTextureAtlasTextureRegionFactory.createFromAsset(worldGridAtlas, activity, "left_arrow.png");
		right_arrow = BitmapTextureAtlasTextureRegionFactory.createFromAsset(worldGridAtlas, activity, "right_arrow.png");
		left_arrow_pressed = BitmapTextureAtlasTextureRegionFactory.createFromAsset(worldGridAtlas, activity, "left_arrow_pressed.png");
		right_arrow_pressed = BitmapTextureAtlasTextureRegionFactory.createFromAsset(worldGridAtlas, activity, "right_arrow_pressed.png");
		world_episode = BitmapTextureAtlasTextureRegionFactory.createFromAsset(worldGridAtlas, activity, "episode.png");
		try {
			this.worldGridAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0,1, 1));
			this.worldGridAtlas.load();
		}
		catch (final ITextureAtlasBuilder.TextureAtlasBuilderException e) {
			Debug.e(e);
		}
	}

	private void unLoadWorldGridGraphics() {
		worldGridAtlas.unload();
	}

	/**
	 * Loads graphics, then the font; loadFont here replaces any font object still held in mFont.
	 */
	public void loadGameResources() {
		loadGameGraphics();
		loadFont();
	}

	/**
	 * Kept separate from loadGameResources; unloadTutorialTextures frees what it loads.
	 */
	public void loadTutorialResources() {
		loadTutorialGraphics();
	}

	/**
	 * Spreads the in-game images over four new 2048 by 2048 atlases so that each set fits. The
	 * first takes particles, dialog buttons, walls, result images, spheres and wall-collision
	 * sheets. The second takes the 1280 laser, explosions and the speed-up, slow-down, swap and
	 * warp strips. The third takes power-ups, pause text and death images, and the last takes the
	 * shorter lasers.
	 */
	private void loadGameGraphics() {
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/game/");
		gameTextureAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 2048, 2048, TextureOptions.BILINEAR);
		gameTextureAtlas2 = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 2048, 2048, TextureOptions.BILINEAR);
		gameTextureAtlas3 = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 2048, 2048, TextureOptions.BILINEAR);
		gameTextureLaserAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 2048, 2048, TextureOptions.BILINEAR);
		gameTextureLaserAtlas.clearTextureAtlasSources();
		gameTextureAtlas.clearTextureAtlasSources();
		gameTextureAtlas2.clearTextureAtlasSources();
		gameTextureAtlas3.clearTextureAtlasSources();

		blue_particle = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas, activity, "blueparticle.png");
		red_particle = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas, activity, "redparticle.png");
		blue_particle2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas, activity, "blueparticle2.png");
		red_particle2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas, activity, "redparticle2.png");
		blue_particle3 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas, activity, "blueparticle3.png");
		red_particle3 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas, activity, "redparticle3.png");

		// Dialog buttons are two-frame tiles, 2 columns by 1 row.
		pause_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameTextureAtlas, activity, "diag_pause.png", 2, 1);
		retry_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameTextureAtlas, activity, "diag_tile_retry.png", 2, 1);
		exit_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameTextureAtlas, activity, "diag_tile_exit.png", 2, 1);
		continue_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameTextureAtlas, activity, "diag_tile_continue.png", 2, 1);
		share_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameTextureAtlas, activity, "diag_tile_share.png", 2, 1);

		hwall_region_1280 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas, activity, "hw1280.png");
		hwall_region_640 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas, activity, "hw640.png");
		hwall_region_320 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas, activity, "hw320.png");
		hwall_region_160 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas, activity, "hw160.png");
		hwall_region_32 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas, activity, "hw32.png");
		hwall_laser_32 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas, activity, "laserwall.png");

		hblue_wall_region_1280 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas, activity, "hbluew1280.png");
		hblue_wall_region_640 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas, activity, "hbluew640.png");
		hblue_wall_region_320 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas, activity, "hbluew320.png");
		hblue_wall_region_160 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas, activity, "hbluew160.png");
		hblue_wall_region_32 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas, activity, "hbluew32.png");

		hred_wall_region_1280 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas, activity, "hredw1280.png");
		hred_wall_region_640 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas, activity, "hredw640.png");
		hred_wall_region_320 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas, activity, "hredw320.png");
		hred_wall_region_160 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas, activity, "hredw160.png");
		hred_wall_region_32 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas, activity, "hredw32.png");

		// The 1280 laser sheet goes into gameTextureAtlas2, while the 640, 320 and 160 sheets
		// share gameTextureLaserAtlas.
		hlaser_region_1280 = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameTextureAtlas2, activity, "hlaser1280.png", 1, 21);
		hlaser_region_640 = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameTextureLaserAtlas, activity, "hlaser640.png", 1, 21);
		hlaser_region_320 = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameTextureLaserAtlas, activity, "hlaser320.png", 1, 21);
		hlaser_region_160 = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameTextureLaserAtlas, activity, "hlaser160.png", 1, 21);

		won_1star_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas, activity, "star1.png");
		won_2star_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas, activity, "star2.png");
		won_3star_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas, activity, "star3.png");
		lost_star_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas, activity, "star3.png");
		won_text1_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas, activity, "wontext1.png");
		won_text2_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas, activity, "wontext2.png");
		won_text3_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas, activity, "wontext3.png");
		lost_text_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas, activity, "wontext1.png");
		// Sphere sheets are 6 by 5 tiles, 30 frames each; the wall-collision sheets are 4 by 3, 12
		// frames each.
		blue_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameTextureAtlas, activity, "blue_sphere.png", 6, 5);
		red_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameTextureAtlas, activity, "red_sphere.png", 6, 5);
		wall_collision_red = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameTextureAtlas, activity, "wall_coll_red.png", 4, 3);
		wall_collision_blue = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameTextureAtlas, activity, "wall_coll_blue.png", 4, 3);
		// Explosions are 4 by 4 (16 frames) and power-ups 4 by 7 (28 frames). Speed-up, slow-down
		// and swap are 20 frames in one row, warp entry 13 and warp exit 12.
		explode_blue = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameTextureAtlas2, activity, "blue_explode.png", 4, 4);
		explode_red = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameTextureAtlas2, activity, "red_explode.png", 4, 4);
		powerup_blue = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameTextureAtlas3, activity, "blue_powerup.png", 4, 7);
		powerup_red = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameTextureAtlas3, activity, "red_powerup.png", 4, 7);
		speedup_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameTextureAtlas2, activity, "speedup.png", 20, 1);
		slowdown_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameTextureAtlas2, activity, "slowdown.png", 20, 1);
		swap_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameTextureAtlas2, activity, "swap.png", 20, 1);
		warp_enter_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameTextureAtlas2, activity, "warp_enter.png", 13, 1);
		warp_exit_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameTextureAtlas2, activity, "warp_exit.png", 12, 1);
		pause_text_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas3, activity, "pause_text.png");
		
		// Both death lists are created anew on each call, so a repeat load does not grow them.
		laser_death_regions = new ArrayList<ITextureRegion>();
		laser_death_regions.add(BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas3, activity, "laser_death1.png"));
		laser_death_regions.add(BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas3, activity, "laser_death2.png"));
		laser_death_regions.add(BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas3, activity, "laser_death3.png"));
		
		timeout_death_regions = new ArrayList<ITextureRegion>();
		timeout_death_regions.add(BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas3, activity, "timeout_death1.png"));
		timeout_death_regions.add(BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas3, activity, "timeout_death2.png"));
		timeout_death_regions.add(BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas3, activity, "timeout_death3.png"));
		
		try {
			// The four atlases are built and loaded in order inside one try block. A packing
			// failure in one leaves that atlas and every later one unbuilt and unloaded, and the
			// failure is only logged.
			gameTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0,1, 1));
			gameTextureAtlas.load();
			gameTextureAtlas2.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0,1, 1));
			gameTextureAtlas2.load();
			gameTextureAtlas3.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0,1, 1));
			gameTextureAtlas3.load();
			gameTextureLaserAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0,1, 1));
			gameTextureLaserAtlas.load();
		}
		catch (final ITextureAtlasBuilder.TextureAtlasBuilderException e) {
			Debug.e(e);
		}
	}

	/**
	 * Each call replaces the tutorial atlas and all eight static lists with new ones.
	 */
	private void loadTutorialGraphics() {

		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/tutorial/");
		tutorialAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 2048, 2048, TextureOptions.BILINEAR);
		tutorialAtlas.clearTextureAtlasSources();
		level1_tutorial = new ArrayList<ITextureRegion>();
		level1_tutorial.add(BitmapTextureAtlasTextureRegionFactory.createFromAsset(tutorialAtlas, activity, "level1_tutorial1.png"));
		level1_tutorial.add(BitmapTextureAtlasTextureRegionFactory.createFromAsset(tutorialAtlas, activity, "level1_tutorial2.png"));
		level1_tutorial.add(BitmapTextureAtlasTextureRegionFactory.createFromAsset(tutorialAtlas, activity, "level1_tutorial3.png"));
		level1_tutorial.add(BitmapTextureAtlasTextureRegionFactory.createFromAsset(tutorialAtlas, activity, "level1_tutorial4.png"));
		level_speedup_tutorial = new ArrayList<ITextureRegion>();
		level_speedup_tutorial.add(BitmapTextureAtlasTextureRegionFactory.createFromAsset(tutorialAtlas, activity, "level10_tutorial1.png"));
		level_laser_tutorial = new ArrayList<ITextureRegion>();
		level_laser_tutorial.add(BitmapTextureAtlasTextureRegionFactory.createFromAsset(tutorialAtlas, activity, "level_laser_tutorial.png"));
		level_slowdown_tutorial = new ArrayList<ITextureRegion>();
		level_slowdown_tutorial.add(BitmapTextureAtlasTextureRegionFactory.createFromAsset(tutorialAtlas, activity, "level_slowdown_tutorial.png"));
		level_swap_tutorial = new ArrayList<ITextureRegion>();
		level_swap_tutorial.add(BitmapTextureAtlasTextureRegionFactory.createFromAsset(tutorialAtlas, activity, "level_swap_tutorial.png"));
		level_warp_tutorial = new ArrayList<ITextureRegion>();
		level_warp_tutorial.add(BitmapTextureAtlasTextureRegionFactory.createFromAsset(tutorialAtlas, activity, "level_warp_tutorial.png"));
		level_redw_tutorial = new ArrayList<ITextureRegion>();
		level_redw_tutorial.add(BitmapTextureAtlasTextureRegionFactory.createFromAsset(tutorialAtlas, activity, "level_red_wall_tutorial.png"));
		level_bluew_tutorial = new ArrayList<ITextureRegion>();
		level_bluew_tutorial.add(BitmapTextureAtlasTextureRegionFactory.createFromAsset(tutorialAtlas, activity, "level_blue_wall_tutorial.png"));
		try {
			tutorialAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0,1, 1));
			tutorialAtlas.load();
		}
		catch (final ITextureAtlasBuilder.TextureAtlasBuilderException e) {
			Debug.e(e);
		}
	}

	/**
	 * Unloading first means a repeat call drops the previous common atlas before a new one is
	 * built.
	 */
	public void loadCommonResources() {
		unloadCommonResources();
		loadCommonGraphics();
	}

	/**
	 * Does nothing when commonAtlas is null. Otherwise it clears the sources, unloads the texture,
	 * has PartictleBG clear its particles and nulls the atlas, so a second call is a no-op.
	 */
	private void unloadCommonResources() {
		if(commonAtlas != null)
		{
			commonAtlas.clearTextureAtlasSources();
			commonAtlas.unload();
			PartictleBG.clearParticles();
			commonAtlas = null;
		}
	}

	/**
	 * Holds images used across screens: five background particles, the back, sound, music, exit
	 * and menu-back buttons, the tap and loading images, and the buy button, which tiles 1 by 2
	 * into two frames stacked vertically.
	 */
	private void loadCommonGraphics() {
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/common/");
		commonAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR);
		commonAtlas.clearTextureAtlasSources();
		back_particle = new ArrayList<ITextureRegion>();
		back_particle.add(BitmapTextureAtlasTextureRegionFactory.createFromAsset(commonAtlas, activity, "backparticles1.png"));
		back_particle.add(BitmapTextureAtlasTextureRegionFactory.createFromAsset(commonAtlas, activity, "backparticles2.png"));
		back_particle.add(BitmapTextureAtlasTextureRegionFactory.createFromAsset(commonAtlas, activity, "backparticles3.png"));
		back_particle.add(BitmapTextureAtlasTextureRegionFactory.createFromAsset(commonAtlas, activity, "backparticles4.png"));
		back_particle.add(BitmapTextureAtlasTextureRegionFactory.createFromAsset(commonAtlas, activity, "backparticles5.png"));
		back_button = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(commonAtlas, activity, "button_back.png", 2, 1);
		sound_button = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(commonAtlas, activity, "button_sound.png", 2, 1);
		music_button = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(commonAtlas, activity, "button_music.png", 2, 1);
		exit_button = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(commonAtlas, activity, "button_exit.png", 2, 1);
		back_menu_button = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(commonAtlas, activity, "button_menu_back.png", 2, 1);
		tap_to_continue = BitmapTextureAtlasTextureRegionFactory.createFromAsset(commonAtlas, activity, "tap_to_continue.png");
		loading_center = BitmapTextureAtlasTextureRegionFactory.createFromAsset(commonAtlas, activity, "loading_center.png");
		loading_ext = BitmapTextureAtlasTextureRegionFactory.createFromAsset(commonAtlas, activity, "loading_external.png");
		buy_button_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(commonAtlas, activity, "remove_ads.png", 1, 2);
		
		try {
			commonAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0,1, 1));
			commonAtlas.load();
		}
		catch (final ITextureAtlasBuilder.TextureAtlasBuilderException e) {
			Debug.e(e);
		}
	}

	/**
	 * Frees all four game atlases and the font. The atlas objects and regions remain, and the next
	 * loadGameResources creates new ones. Throws a NullPointerException if loadGameResources never
	 * ran.
	 */
	public void unloadGameTextures() {
		gameTextureAtlas.unload();
		gameTextureAtlas2.unload();
		gameTextureAtlas3.unload();
		gameTextureLaserAtlas.unload();
		unloadFont();
	}

	/**
	 * Guarded because the tutorial atlas exists only after loadTutorialResources, which may never
	 * have run.
	 */
	public void unloadTutorialTextures() {
		if(tutorialAtlas != null)
			tutorialAtlas.unload();
	}

	/**
	 * Uses a plain 256 by 256 atlas and places splash.png at (0, 0), so no build step is needed
	 * before load; the image must fit within 256 by 256.
	 */
	public void loadSplashScreen() {
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		splashAtlas = new BitmapTextureAtlas(activity.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		splashAtlas.clearTextureAtlasSources();
		splash_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(splashAtlas, activity, "splash.png", 0, 0);
		splashAtlas.load();
	}

	/**
	 * Nulls the region after unloading so getSplashBackground returns null afterwards. Calling
	 * this before loadSplashScreen throws a NullPointerException.
	 */
	public void unloadSplashScreenResources() {
		splashAtlas.unload();
		splash_region = null;
	}

	/**
	 * Must run before any loader. If common graphics from an earlier init are still loaded, they
	 * are unloaded first. The new engine, activity, camera and VBO manager then replace the old
	 * ones, and DBHelper is set up with ctx.
	 */
	public static void init(Engine engine, GameActivity activity,
			BoundCamera camera, VertexBufferObjectManager vbom, Context ctx) 
	{
		// mInstance is assigned when the class loads, so in the shown code only the commonAtlas
		// check decides whether anything is unloaded.
		if (mInstance != null && commonAtlas != null) 
			mInstance.unloadCommonResources();
		
		Instance().engine = engine;
		Instance().activity = activity;
		Instance().camera = camera;
		Instance().vbom = vbom;
		
		DBHelper.init(ctx);
	}

	public static ResourceMgr Instance() {
		return mInstance;
	}

	/**
	 * A null wallType selects the plain walls, where size 0 means the laser wall. BLUE_SPHERE and
	 * RED_SPHERE select colored walls in lengths 32, 160, 320, 640 and 1280. Any other size, such
	 * as 100, matches no case and returns null, as does a blue or red wall of size 0.
	 */
	public ITextureRegion getWallTextureRegion(int size, Consts.SPHERE_TYPE wallType) {
		// Only == comparisons are used on wallType, so a null type is accepted here, unlike the
		// enum switches in the other getters, which throw on null.
		if (null == wallType) {
			switch (size) {
			case 0:
				return hwall_laser_32;
			case 32:
				return hwall_region_32;
			case 160:
				return hwall_region_160;
			case 320:
				return hwall_region_320;
			case 640:
				return hwall_region_640;
			case 1280:
				return hwall_region_1280;
			}
		}

		if (Consts.SPHERE_TYPE.BLUE_SPHERE == wallType) {
			switch (size) {
			case 32:
				return hblue_wall_region_32;
			case 160:
				return hblue_wall_region_160;
			case 320:
				return hblue_wall_region_320;
			case 640:
				return hblue_wall_region_640;
			case 1280:
				return hblue_wall_region_1280;
			}
		}

		if (Consts.SPHERE_TYPE.RED_SPHERE == wallType) {
			switch (size) {
			case 32:
				return hred_wall_region_32;
			case 160:
				return hred_wall_region_160;
			case 320:
				return hred_wall_region_320;
			case 640:
				return hred_wall_region_640;
			case 1280:
				return hred_wall_region_1280;
			}
		}

		return null;
	}

	/**
	 * Only sizes 160, 320, 640 and 1280 have laser strips; 32, 0 or any other size gives null.
	 */
	public ITiledTextureRegion getLaserTextureRegion(int size) {
		ITiledTextureRegion region;
		switch (size) {
		case 160:
			region = hlaser_region_160;
			break;
		case 320:
			region = hlaser_region_320;
			break;
		case 640:
			region = hlaser_region_640;
			break;
		case 1280:
			region = hlaser_region_1280;
			break;
		default:
			region = null;
			break;
		}
		return region;
	}

	/**
	 * The blue or red type picks the color set and the particle number picks the variant. Numbers
	 * other than 1 to 3 fall back to variant 1, for example 7 gives blue_particle. A null type
	 * throws a NullPointerException from the enum switch.
	 */
	public ITextureRegion getParticleTextureRegion(Consts.SPHERE_TYPE type, int particle) {
		ITextureRegion region;
		switch (type) {
		case BLUE_SPHERE:
			switch (particle) {
			case 1:
				region = blue_particle;
				break;
			case 2:
				region = blue_particle2;
				break;
			case 3:
				region = blue_particle3;
				break;
			default:
				region = blue_particle;
				break;
			}
			break;
		case RED_SPHERE:
			switch (particle) {
			case 1:
				region = red_particle;
				break;
			case 2:
				region = red_particle2;
				break;
			case 3:
				region = red_particle3;
				break;
			default:
				region = red_particle;
				break;
			}
			break;
		default:
			region = null;
			break;
		}
		return region;
	}

	/**
	 * Converts the one-based particle number to a list index: 3 gives index 2, which is
	 * backparticles3.png. 0 gives -1 and 6 gives 5, past the five entries; both fall back to index
	 * 0.
	 */
	public ITextureRegion getBackParticleTextureRegion(int particle) {
		if (particle - 1 < 0 || particle - 1 >= back_particle.size())
			return back_particle.get(0);
		return back_particle.get(particle - 1);
	}

	public ITiledTextureRegion getBackButtonTextureRegion() {
		return back_button;
	}

	public ITiledTextureRegion getBackMenuButtonTextureRegion() {
		return back_menu_button;
	}

	public ITiledTextureRegion getExitButtonTextureRegion() {
		return exit_button;
	}

	public ITiledTextureRegion getSoundButtonTexture() {
		return sound_button;
	}

	public ITiledTextureRegion getMusicButtonTexture() {
		return music_button;
	}

	/**
	 * Performs the same one-based lookup and fallback as getBackParticleTextureRegion.
	 */
	public ITextureRegion getBackgroundParticleTextureRegion(int particle) 
	{
		if (particle - 1 < 0 || particle - 1 >= back_particle.size())
			return back_particle.get(0);
		return back_particle.get(particle - 1);
	}

	/**
	 * Each listed type has its own sound. A null sound_type throws a NullPointerException from the
	 * switch, and every sound is null until loadMenuResources has loaded audio.
	 */
	public Sound getSound(Consts.SOUND_TYPE sound_type) {
		Sound sound;
		switch (sound_type) {
		case DIRECTION_CHANGE:
			sound = directionSwitchSound;
			break;
		case BUTTON_CLICK:
			sound = buttonTapSound;
			break;
		case WALL_COLLISION:
			sound = wallCollisionSound;
			break;
		case SPHERE_COLLISION:
			sound = spheresCollisionSound;
			break;
		case LASER_COLLISION:
			sound = laserCollisionSound;
			break;
		case WARP:
			sound = warpSound;
			break;
		case SWAP:
			sound = swapSound;
			break;
		case PARTICLE:
			sound = particleSound;
			break;

		default:
			sound = null;
			break;
		}
		return sound;
	}

	public ITiledTextureRegion getSwapTextureRegion() {
		return swap_region;
	}

	/**
	 * Every id gets the same warp entry animation, 13 frames in one row.
	 */
	public ITiledTextureRegion getWarpTextureRegion(int id) {
		return warp_enter_region;
	}

	/**
	 * Every id gets the same warp exit animation, 12 frames in one row.
	 */
	public ITiledTextureRegion getWarpExitTextureRegion(int id) {
		return warp_exit_region;
	}

	/**
	 * SPEED_UP and SLOW_DOWN each map to a 20-frame strip; any other value gives null, and a null
	 * type throws from the switch.
	 */
	public ITiledTextureRegion getSpeedUpTextureRegion(Consts.SPEEDUP_TYPE type) {
		ITiledTextureRegion region;
		switch (type) {
		case SPEED_UP:
			region = speedup_region;
			break;
		case SLOW_DOWN:
			region = slowdown_region;
			break;
		default:
			region = null;
			break;
		}
		return region;
	}

	/**
	 * Returns the 30-frame sphere sheet for blue or red; other types give null, and a null type
	 * throws from the switch.
	 */
	public ITiledTextureRegion getSphereTextureRegion(Consts.SPHERE_TYPE type) {
		ITiledTextureRegion region;
		switch (type) {
		case BLUE_SPHERE:
			region = blue_region;
			break;
		case RED_SPHERE:
			region = red_region;
			break;
		default:
			region = null;
			break;
		}
		return region;
	}

	/**
	 * Returns the 12-frame wall-collision sheet for the sphere's color; other types give null.
	 */
	public ITiledTextureRegion getWallCollisionTextureRegion(Consts.SPHERE_TYPE type) {
		ITiledTextureRegion region;
		switch (type) {
		case BLUE_SPHERE:
			region = wall_collision_blue;
			break;
		case RED_SPHERE:
			region = wall_collision_red;
			break;
		default:
			region = null;
			break;
		}
		return region;
	}

	/**
	 * Returns the 16-frame explosion sheet for blue or red; other types give null.
	 */
	public ITiledTextureRegion getExplodeTextureRegion(Consts.SPHERE_TYPE type) {
		ITiledTextureRegion region;
		switch (type) {
		case BLUE_SPHERE:
			region = explode_blue;
			break;
		case RED_SPHERE:
			region = explode_red;
			break;
		default:
			region = null;
			break;
		}
		return region;
	}

	/**
	 * Returns the 28-frame power-up sheet for blue or red; other types give null.
	 */
	public ITiledTextureRegion getPowerupTextureRegion(Consts.SPHERE_TYPE type) {
		ITiledTextureRegion region;
		switch (type) {
		case BLUE_SPHERE:
			region = powerup_blue;
			break;
		case RED_SPHERE:
			region = powerup_red;
			break;
		default:
			region = null;
			break;
		}
		return region;
	}

}
