package com.ralvinor.duplicity;

public class Consts {

    /**
     * This is an ordinary method, not a constructor, so it runs only when called explicitly. It
     * clears the static flags, which every instance shares.
     */
    void Const() {
        speedupOn = false;
        slowdownOn = false;
    }

    public enum GAME_STATE {
        GAME_INIT,
        GAME_TUTORIAL,
        GAME_TAP_TO_START,
        GAME_LOST,
        GAME_WON,
        GAME_PAUSED,
        GAME_ACTIVE
    }

    public enum SOUND_TYPE {
        DIRECTION_CHANGE,
        BUTTON_CLICK,
        WALL_COLLISION,
        SPHERE_COLLISION,
        LASER_COLLISION,
        WARP,
        SWAP,
        PARTICLE
    }

    public enum SPEEDUP_TYPE {
        SPEED_UP,
        SLOW_DOWN
    }

    public enum SPHERE_TYPE{
        BLUE_SPHERE,
        RED_SPHERE
    }

    public enum ORIENTATION {
        HORIZONTAL,
        VERTICAL;
        public static ORIENTATION get(int num){
            // Only 0 maps to HORIZONTAL. Every other value, including negatives, maps to VERTICAL.
            return (num == 0 ? HORIZONTAL : VERTICAL );
        }
    }

    static boolean mAdsDisabled = false;

    /**
     * Returns whether the game is currently configured to hide ads.
     */
    public static boolean adsDisabled() {
        return mAdsDisabled;
    }

    /**
     * Sets whether the game is currently configured to hide ads.
     * @param adsDisabled Whether the game is currently configured to hide ads.
     */
    public static void setAdsDisabled(boolean adsDisabled) {
        mAdsDisabled = adsDisabled;
    }

    /* Debug mode flag, should be disabled on all release builds*/
    public static final boolean DEBUG = BuildConfig.DEBUG;
    /**
     * "false && DEBUG" is always false. Changing the literal to true turns the flag on only in
     * builds where BuildConfig.DEBUG is true.
     */
    public static final boolean FORCE_PREMIUM = false && DEBUG;
    /**
     * Same gating as FORCE_PREMIUM, so release builds always see false.
     */
    public static final boolean FORCE_ADS = false && DEBUG;
    /**
     * Same gating as FORCE_PREMIUM, so release builds always see false.
     */
    public static final boolean CLEAR_PROGRESS = false && DEBUG;
    public static final boolean IS_BETA_VERSION = false;


    /**Game logs from this app*/
    public static final String LOG_TAG = "San4";

    /**
     * Fixed 16:9 virtual resolution. Positions such as DIALOG_X, LEFT_ARROW_X and BUY_BUTTON_Y are
     * given in these units.
     */
    public static final float SCREEN_WIDTH = 1280;
    public static final float SCREEN_HEIGHT = 720;
    public static final int FPS = 60;

    /**
     * Tutorial dialog position and tap delays
     */
    public static final int DIALOG_X = 650;
    public static final int DIALOG_Y = 400;
    public static final int DIALOG_TAP_DELAY = 200;
    public static final int FIRST_TAP_DELAY = 2000;
    public static final float PARTICLES_TIMEOUT = 1.0f;

    //Gravity vector for box2d world in use
    public static final int GRAVITY_X = 0;
    public static final int GRAVITY_Y = 0;

    //Small offset to avoid overlapping of screen edge and sprites
    public static final int SCREEN_EDGE_OFFSET = 1;
    public static final int COLLISION_COOLDOWN = 40;

    public static final int SCREEN_EDGE_TIMEOUT = 15;

    public static final int MAX_WORLDS = 8;
    public static final int MAX_LEVELS_IN_WORLD = 10;
    //real number of total levels
    public static final int MAX_LEVELS = 80;
    public static final int WALL_SPEED = 8;
    public static final int SPHERE_SPEED = 7;

    // Debug level unlocking
    public static final boolean UNLOCK_LEVELS_PERFECT = false && DEBUG;
    /**
     * Not combined with DEBUG, so setting this to true also takes effect in release builds.
     */
    public static final boolean UNLOCK_LEVELS = false;
    /**
     * Equals MAX_LEVELS, so turning unlocking on unlocks all 80 levels.
     */
    public static final int UNLOCK_LEVELS_COUNT = MAX_LEVELS;

    /** Scales for various sprites and objects from box2d world*/
    public static final float SPHERE_BODY_SCALE = 3.8f;
    public static final float SWAP_BODY_SCALE = 5.0f;
    public static final float WARP_ENTER_BODY_SCALE = 6.0f;
    public static final float SPEEDUP_BODY_SCALE = 3.0f;
    public static final float SPEEDUP_SPRITE_SCALE = 1.5f;
    public static final int GAME_TAP_TO_PLAY_TIME = 10;

    public static final int TIMER_LOST = 0;
    public static final int TIMER_GOOD = 10;
    public static final int TIMER_PERFECT = 20;

    /**Main arrow positions*/
    public static final int LEFT_ARROW_X = 200;
    public static final int RIGHT_ARROW_X = 1080;

    /**Main buttons and their properties*/
    public static final float BUTTONS_SCALE = 1.0f;
    public static final float BUTTONS_HEIGHT = 180.0f;

    public static final float GAME_WIN_BUTTONS_HEIGHT = 160.0f;

    /**Specific button positions*/
    public static final float BUY_BUTTON_X = 85.0f;
    public static final float BUY_BUTTON_Y = 670.0f;

    public static final float WORLD_MENU_FLY_TIME = 0.75f;
    public static final float PAUSE_FLY_TIME = 0.75f;
    public static final float SETTINGS_FLY_TIME = 0.075f;

    /** Main menu buttons transitions*/
    public static final float MENU_TEXT_DURATION = 2.0f;
    public static final float MENU_TEXT_ALPHA_MIN = 0.4f;
    public static final float MENU_TEXT_ALPHA_MAX = 1.0f;

    /** World menu scaling transition*/
    public static final float MENU_WORLD_SCALE_MIN = 0.85f;
    public static final float MENU_WORLD_SCALE_MAX = 0.95f;
    public static final float MENU_WORLD_SCALE_TIME = 4.0f;

    /** Level grid transition properties*/
    public static final float LEVEL_GRID_FLY_IN_SPEED = 50.0f;
    public static final float LEVEL_GRID_BACK = 60.0f;
    public static final float LEVEL_GRID_EPISODE = 660.0f;

    /**Level grid properties*/
    public static final int LEVEL_GRID_X_OFFSET = 130;
    public static final float LEVEL_GRID_Y = 0.0f;

    /**Properties for the system menu*/
    public static final float MENU_BACK_BUTTON_SCALE = 0.6f;

    public static final int MENU_SPACING = 100;
    public static final int MENU_OFFSET = 50;

    public static String TAG_BLUE = "blue_sphere";
    public static String TAG_RED = "red_sphere";
    public static String TAG_SPEEDUP = "speedup";
    public static String TAG_SLOWDOWN = "slowdown";
    public static String TAG_SWAP = "swap";
    public static String TAG_WARP = "warp";
    public static String TAG_HORIZONTAL = "horizontal_wall";
    public static String TAG_VERTICAL = "vertical_wall";

    /* World ads */
    public static final boolean SHOW_AD_ON_WORLD_UNLOCK = true;
    public static final boolean SHOW_AD_ON_LEVELS_UNLOCK = false;
    /**
     * Integer division: 10 / 2 = 5.
     */
    public static final int AD_LEVEL_WORLD = MAX_LEVELS_IN_WORLD / 2;
    /**
     * Integer division truncates: 10 / 3 = 3, not 3.33.
     */
    public static final int AD_LEVEL = MAX_LEVELS_IN_WORLD / 3;
    public static final int AD_RETRIES = 14;

    /** Properties for lasers*/
    public static final int LASER_CYCLE = 100;
    public static final float LASER_MIN_VALUE = 0.3f;

    /** Properties for sphere speedups*/
    public static final float SPEEDUP_RATIO = 2.0f;
    public static final float SLOWDOWN_RATIO = 0.2f;
    public static final long SPEEDUP_TIMEOUT = 3000;
    public static final long SLOWDOWN_TIMEOUT = 3000;

    /** Properties for speedup, slowdown, sound and music state*/
    public static boolean speedupOn;
    public static boolean slowdownOn;
    public static boolean musicOn;
    public static boolean soundOn;

    /** Def values for inapp purchase properties*/
    public static String PURCHASE_ID = "remove_ads";

    /**
     * Each mask is a distinct single bit (1, 2, 4, 8, 16, 32), so masks can be OR-ed into box2d
     * category and mask bits without overlapping. A new mask needs the next unused bit, and a
     * short holds at most 16.
     */
    public static short NON_COLLIDABLE_FILTER_MASK = 0x0001;
    public static short RED_SPHERE_FILTER_MASK = 0x0002;
    public static short BLUE_SPHERE_FILTER_MASK = 0x0004;
    public static short COLLIDABLE_FILTER_MASK = 0x0008;
    public static short RED_ONLY_COLLIDABLE_FILTER_MASK = 0x0010;
    public static short BLUE_ONLY_COLLIDABLE_FILTER_MASK = 0x0020;

    /**
     * Returns whether or not the user has enabled sound in the settings.
     *
     * @return Whether or not sound has been enabled.
     */
    public static boolean isSoundOn() {
        return soundOn;
    }

    /**
     * Set whether or not sound has been enabled.
     *
     * @param soundEnabled Whether or not sound has been enabled.
     */
    public static void setSoundOn(boolean soundEnabled) {
        soundOn = soundEnabled;
    }

    /**
     * Returns whether or not the user has enabled music in the settings.
     *
     * @return Whether or not music has been enabled.
     */
    public static boolean isMusicOn() {
        return musicOn;
    }

    /**
     * Set whether or not music has been enabled.
     *
     * @param musicEnabled Whether or not music has been enabled.
     */
    public static void setMusicOn(boolean musicEnabled) {
        musicOn = musicEnabled;
    }
}
