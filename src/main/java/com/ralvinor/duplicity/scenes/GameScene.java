/*
 * Runs one level of a two-sphere steering game. It builds a HUD, a Box2D physics world and the
 * level entities parsed from an XML asset, then drives a round through the mGameState state
 * machine. Taps start the round and steer both spheres at once, and a once-per-second countdown
 * thins the sphere trails before ending the round at zero. A contact listener ends or alters the
 * round: sphere-to-sphere and laser hits stop it, while walls, speed particles, swaps and warps
 * change how the spheres move. createScene must run first; the retry button tears down and
 * rebuilds the level in place, and disposeScene releases everything.
 */
package com.ralvinor.duplicity.scenes;

import android.util.Log;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.ralvinor.data.DBHelper;
import com.ralvinor.data.EntryData;
import com.ralvinor.duplicity.Consts;
import com.ralvinor.duplicity.PartictleBG;
import com.ralvinor.duplicity.elements.Laser;
import com.ralvinor.duplicity.elements.MusicButton;
import com.ralvinor.duplicity.elements.SoundButton;
import com.ralvinor.duplicity.elements.SpeedParticle;
import com.ralvinor.duplicity.elements.Sphere;
import com.ralvinor.duplicity.elements.SwapParticle;
import com.ralvinor.duplicity.elements.ToggleActionButton;
import com.ralvinor.duplicity.elements.Wall;
import com.ralvinor.duplicity.elements.WallCollisionSimpleAnimation;
import com.ralvinor.duplicity.elements.Warp;
import com.ralvinor.duplicity.elements.WarpExitAnimation;
import com.ralvinor.duplicity.managers.AdManager;
import com.ralvinor.duplicity.managers.ResourceMgr;
import com.ralvinor.duplicity.managers.SceneManager;
import com.ralvinor.duplicity.managers.Tutorial;
import com.ralvinor.duplicity.managers.TutorialMgr;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.particle.SpriteParticleSystem;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.extension.physics.box2d.FixedStepPhysicsWorld;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.SAXUtils;
import org.andengine.util.adt.color.Color;
import org.andengine.util.level.EntityLoader;
import org.andengine.util.level.simple.SimpleLevelEntityLoaderData;
import org.andengine.util.level.simple.SimpleLevelLoader;
import org.xml.sax.Attributes;

/**
 * Scene touches steer the spheres. The GameEndingInterface methods switch the HUD into the won or
 * lost layout and record the result.
 */
public class GameScene extends BaseScene implements IOnSceneTouchListener,
		GameEndingInterface {
	
	/**
	 * Recreated on every retry by createPhysics and also handed to ResourceMgr, so anything
	 * reading the world from there sees the current one.
	 */
	private PhysicsWorld physicsWorld;
	/**
	 * Assigned by the level loader when it meets a blue sphere entity; loadLevel dereferences both
	 * spheres right after parsing, so every level file needs one of each.
	 */
	private Sphere blueB;
	private Sphere redB;
	private SimpleLevelLoader levelLoader;
	/**
	 * Trail particle systems of both spheres, blue first then red; the countdown detaches entries
	 * by index, so the order in which they are appended matters.
	 */
	private ArrayList<SpriteParticleSystem> particles;

	/**
	 * Created anew on each win; after a retry they are only moved offscreen, and the next win
	 * detaches them before replacing them.
	 */
	private Sprite mStarText;
	private Sprite mStarCircle;

	/**
	 * Menu buttons that are parked offscreen at x 1430 and slide in with MoveXModifiers for the
	 * pause, win and loss layouts.
	 */
	ButtonSprite retryButton;
	ButtonSprite exitButton;
	ButtonSprite continueButton;
	ButtonSprite shareButton;
	ButtonSprite mBuyButton;
	MusicButton mMusicButton;
	SoundButton mSoundButton;
	/**
	 * Replaced by a randomly chosen sprite on each loss; the previous one is detached first.
	 */
	Sprite mLooseText;
	Sprite mPauseText;
	private Tutorial tutorial;
	private Sprite tutorialImage;

	private Text opener_level_text;
	private TimerHandler pTimerHandler;

	private Sprite mTapToContinue;
	/**
	 * Millisecond timestamp of the last accepted tap or screen change, used to debounce touches.
	 */
	private long lastTap;
	/**
	 * Until the first accepted touch, touches arriving within Consts.FIRST_TAP_DELAY of lastTap
	 * are ignored.
	 */
	private boolean isFirstTap;
	private HUD gameHUD;

	private Rectangle HUD_back;

	private ToggleActionButton pauseButton;

	/**
	 * Static, so it is shared by every GameScene instance. onManagedUpdate, the touch handler, the
	 * countdown and the pause button all branch on it.
	 */
	private static Consts.GAME_STATE mGameState;

	/**
	 * Seconds left in the round; startTimer resets it to 30 and each active second takes one off.
	 */
	private int timer;
	/**
	 * One-shot 3-second handler that clears Consts.slowdownOn. The contact listener registers it
	 * with the engine when the red sphere takes a slowdown.
	 */
	private TimerHandler slowdownTimer;

	/**
	 * Speed-up and slow-down particles of the current level, searched by body identity when a
	 * sphere touches one.
	 */
	ArrayList<SpeedParticle> speedups;

	ArrayList<SwapParticle> swaps;

	ArrayList<Warp> warps;

	/**
	 * Explosion sprites reused for every wall hit and parked at (-500, -500) while idle.
	 */
	WallCollisionSimpleAnimation blue_expl;
	WallCollisionSimpleAnimation red_expl;

	/**
	 * Warp exit animations, attached straight to the scene by the level loader.
	 */
	ArrayList<WarpExitAnimation> exits;

	// ---------------------------------------------
	// Level XML tags
	// ---------------------------------------------

	private static final String LEVEL_TAG_ENTITY = "entity";

	// Level Sphere colision tags
	private static final Object LEVEL_TAG_BLUE_SPHERE = Consts.TAG_BLUE;
	/**
	 * Sphere type values are matched with equals against the type attribute, so the whole
	 * attribute must match, not a part of it.
	 */
	private static final Object LEVEL_TAG_RED_SPHERE = Consts.TAG_RED;

	// Level Sphere special feature tags
	private static final Object LEVEL_TAG_TYPE_SPEED_UP = "speedup";
	/**
	 * Feature types are matched with equals; "slow" alone inside a body's user data is what the
	 * contact listener looks for.
	 */
	private static final Object LEVEL_TAG_TYPE_SLOW_DOWN = "slowdown";
	private static final Object LEVEL_TAG_TYPE_SWAP = "swap";

	// Level attributes tags
	private static final String LEVEL_TAG_TYPE = "type";
	/**
	 * x and y are required integer attributes; a missing one makes SAXUtils throw and aborts the
	 * level load.
	 */
	private static final String LEVEL_TAG_X = "x";
	private static final String LEVEL_TAG_Y = "y";

	// Level Sphere orientation tag
	private static final String LEVEL_ENTITY_ANGLE = "angle";
	/**
	 * orient is required for walls and lasers; angle is optional and only read for lasers.
	 */
	private static final String LEVEL_ENTITY_ORIENTATION = "orient";

	// Level Wall restriction tags
	private static final String LEVEL_ENTITY_BLUE_ONLY = "blueonly";
	/**
	 * Only the presence of blueonly or redonly matters: the value is parsed as an int and then
	 * discarded.
	 */
	private static final String LEVEL_ENTITY_RED_ONLY = "redonly";

	// Level Wall attributes tags
	private static final String LEVEL_ENTITY_SIZE = "size";

	// Level Sphere attributes tags
	private static final String LEVEL_ENTITY_SPEED_X = "speed_x";
	/**
	 * speed_x and speed_y are read as floats, while every other numeric attribute is read as an
	 * int.
	 */
	private static final String LEVEL_ENTITY_SPEED_Y = "speed_y";
	/**
	 * dir is a required int that is handed to the Sphere constructor unchanged.
	 */
	private static final String LEVEL_ENTITY_START_DIR = "dir";

	// Level Laser tag
	private static final String LEVEL_LASER_ENTITY = "laser";

	// Level Laser UP time
	private static final String LEVEL_LASER_UPTIME = "up_time";

	// Level Laser DOWN time
	private static final String LEVEL_LASER_DOWNTIME = "down_time";

	// Level Laser TRANSITION UP/DOWN time
	private static final String LEVEL_LASER_TRANSITION_TIME = "trans_time";

	// Level Moving Wall tag
	private static final String LEVEL_MOVING_WALL_ENTITY = "wall";

	// Level Warp tag
	private static final String LEVEL_WARP_ENTITY = "warp";

	// Moving Wall destination elements
	private static final String LEVEL_ENTITY_DEST_X = "dest_x";
	/**
	 * dest_x and dest_y give the end point of a moving wall or laser and the exit of a warp; they
	 * are read as ints and widened to float.
	 */
	private static final String LEVEL_ENTITY_DEST_Y = "dest_y";
	/**
	 * move is required for walls and optional for lasers; move_speed is only read when the element
	 * moves.
	 */
	private static final String LEVEL_ENTITY_MOVE_SPEED = "move_speed";
	private static final String LEVEL_ENTITY_MOVING = "move";
	/**
	 * id is optional for warps and defaults to 0; it is passed to both the Warp and its exit
	 * animation.
	 */
	private static final String LEVEL_ENTITY_SEQ_ID = "id";

	// Level Laser attributes tags
	private static final String LEVEL_ENTITY_ROTATION_SPEED = "rot_speed";
	/**
	 * rot_speed and rot_dir are optional, but a laser only gets a rotation if both are present.
	 */
	private static final String LEVEL_ENTITY_ROTATION_DIR = "rot_dir";

	// ---------------------------------------------

	private void createBackground() {
		// Attached to the scene itself, so the retry handler must call this again after
		// detachChildren.
		PartictleBG.attachParticleBackground(this);
	}

	/**
	 * Builds the HUD and starts the countdown. The countdown runs before the level is loaded, but
	 * its callback skips ticks until the state is GAME_ACTIVE, so counting only begins once the
	 * player taps.
	 */
	private void createHUD() {
		gameHUD = new HUD();
		camera.setHUD(gameHUD);

		setOnSceneTouchListener(this);
		startTimer();

		// Full-screen rectangle centred at (640, 360) at 80 % black. It dims the play field
		// whenever a menu, tutorial or opener is shown; z-index -1 puts it below the other HUD
		// children.
		HUD_back = new Rectangle(640f, 360f, Consts.SCREEN_WIDTH, Consts.SCREEN_HEIGHT, resMgr.getVBOM());
		HUD_back.setColor(Color.BLACK);
		HUD_back.setAlpha(0.8f);
		HUD_back.setZIndex(-1);
		HUD_back.setVisible(true);

		gameHUD.attachChild(HUD_back);
	}

	/**
	 * Enters GAME_TAP_TO_START with pause disabled, and shows a pulsing prompt and the level
	 * number until handleTapToStartClick accepts a tap.
	 */
	private void createOpener() {
		mGameState = Consts.GAME_STATE.GAME_TAP_TO_START;
		disablePause();

		mTapToContinue = new Sprite(640, 108, resMgr.tap_to_continue, vbom);
		// Fades from 1 to 0.4 over 10 s. On finish it checks the from-value and resets itself in
		// the opposite direction, so the fade bounces back and forth forever.
		mTapToContinue.registerEntityModifier(new AlphaModifier(10f, 1f, 0.4f) {
			@Override
			protected void onModifierFinished(IEntity pItem) {
				super.onModifierFinished(pItem);

				if (this.getFromValue() == 1f)
					this.reset(10f, 0.4f, 1f);
				else
					this.reset(10f, 1f, 0.4f);
			}
		});
		gameHUD.attachChild(mTapToContinue);

		// The string of 17 spaces sizes the Text buffer, because an AndEngine Text built this way
		// cannot hold more characters than its initial string. "LEVEL " plus the level number has
		// to fit within that.
		opener_level_text = new Text(640, 540, resMgr.getFont(),
				"                 ", resMgr.getVBOM());
		opener_level_text.setText("LEVEL "
				+ SceneManager.getInstance().getLevel());
		gameHUD.attachChild(opener_level_text);

		HUD_back.setVisible(true);
		// Restarts the debounce clock, so the 300 ms check in handleTapToStartClick counts from
		// the moment the opener appears.
		lastTap = new Date().getTime();
	}

	private void createPhysics() {
		// Steps at a fixed Consts.FPS rate with the Consts gravity; the false argument disallows
		// body sleeping.
		physicsWorld = new FixedStepPhysicsWorld(Consts.FPS, new Vector2(Consts.GRAVITY_X, Consts.GRAVITY_Y), false);
		physicsWorld.setContactListener(contactListener());
		// Registered on the scene, not the engine, so the zero-time updates in onManagedUpdate
		// also freeze physics while the round is not active.
		registerUpdateHandler(physicsWorld);
		ResourceMgr.Instance().setPhyWorld(physicsWorld);
	}

	/**
	 * Creates the two explosions once and attaches them to the scene. After a retry's
	 * detachChildren they must be attached again. The empty catch absorbs the exception AndEngine
	 * throws when an entity that still has a parent is attached again.
	 */
	private void attachWallCollisionExplosions() {
		if (blue_expl == null)
			blue_expl = new WallCollisionSimpleAnimation(-500, -500,
					Consts.SPHERE_TYPE.BLUE_SPHERE, this);
		if (red_expl == null)
			red_expl = new WallCollisionSimpleAnimation(-500, -500,
					Consts.SPHERE_TYPE.RED_SPHERE, this);
		try {
			this.attachChild(blue_expl);
			this.attachChild(red_expl);
		} catch (Exception ex) {
		}
	}

	/**
	 * Must run before loadLevel, because the loader appends to these lists and the contact
	 * listener searches them.
	 */
	private void init() {
		attachWallCollisionExplosions();
		speedups = new ArrayList<SpeedParticle>();
		swaps = new ArrayList<SwapParticle>();
		warps = new ArrayList<Warp>();
		exits = new ArrayList<WarpExitAnimation>();
		// slowdownOn is global in Consts, so a slowdown left over from an earlier scene would
		// otherwise carry into this one.
		Consts.slowdownOn = false;
		isFirstTap = true;
		lastTap = (new Date().getTime());
	}

	/**
	 * Built only while ads are enabled; showBuy and removeBuy check the same condition, which
	 * keeps them from touching a button that was never built.
	 */
	private void createBuyButton() {
		if (!Consts.adsDisabled()) {
			mBuyButton = new ButtonSprite(Consts.BUY_BUTTON_X, Consts.BUY_BUTTON_Y, ResourceMgr.Instance().buy_button_region.getTextureRegion(0), 
					ResourceMgr.Instance().buy_button_region.getTextureRegion(1), resMgr.getVBOM(),
								new ButtonSprite.OnClickListener() {
									@Override
									public void onClick(ButtonSprite pButtonSprite,
														 float pTouchAreaLocalX, float pTouchAreaLocalY) {
										// Sends the purchase analytics event first, then starts
										// the no-ads purchase through the activity.
										SceneManager.getInstance().sendPurchaseEvent();
										ResourceMgr.Instance().getActivity().acquireNoAds();
									}
								});
			mBuyButton.setVisible(false);
			gameHUD.attachChild(mBuyButton);
		}
	}

	/**
	 * Makes the buy button visible and touchable on the pause, win and loss screens; the catch
	 * absorbs any failure so the menu still appears.
	 */
	private void showBuy() {
		if (!Consts.adsDisabled()) {
			try {
				this.registerTouchArea(mBuyButton);
				mBuyButton.setVisible(true);
			} catch (Exception ex) {
			}
		}
	}

	private void removeBuy() {
		if (!Consts.adsDisabled()) {
			try {
				this.unregisterTouchArea(mBuyButton);
				mBuyButton.setVisible(false);
			} catch (Exception ex) {
			}
		}
	}

	/**
	 * Clears the global slowdown flag and detaches the one-shot timer. The reset means the next
	 * registration counts the full 3 s from zero.
	 */
	private void disableSlowdown() {
		if (Consts.slowdownOn) {
			Consts.slowdownOn = false;
		}

		if (slowdownTimer != null) {
			slowdownTimer.reset();
			engine.unregisterUpdateHandler(slowdownTimer);
		}
	}

	/**
	 * Order matters: the lists come before loading, the HUD before anything is attached to it, and
	 * the physics world exists and is published before level elements are built.
	 */
	@Override
	public void createScene() {
		mGameState = Consts.GAME_STATE.GAME_INIT;
		init();

		this.setBackground(new Background(Color.BLACK));
		createBackground();
		createHUD();
		createPhysics();

		AdManager.getInstance().roundRetries();
		// A fresh list is needed because loadLevel appends both spheres' trails to it.
		particles = new ArrayList<SpriteParticleSystem>();
		loadLevel(SceneManager.getInstance().getLevel());

		createBuyButton();

		// Starts offscreen at x 1580, the position unpause slides it back to; pause brings it to
		// 640.
		mPauseText = new Sprite(1580, 540, ResourceMgr.pause_text_region,
				ResourceMgr.Instance().getVBOM());
		gameHUD.attachChild(mPauseText);

		// Retry rebuilds the level inside this scene instead of loading a new scene, then restores
		// the HUD according to the state the player retried from.
		retryButton = new ButtonSprite(1430f, Consts.BUTTONS_HEIGHT, ResourceMgr.retry_region.getTextureRegion(0), 
					ResourceMgr.retry_region.getTextureRegion(1), ResourceMgr.Instance().getVBOM(),
								new ButtonSprite.OnClickListener() {
									@Override
									public void onClick(ButtonSprite pButtonSprite,
														 float pTouchAreaLocalX, float pTouchAreaLocalY) {
										Log.d("San4", "Retry pressed");

										SceneManager.getInstance().sendRetryEvent();
										AdManager.getInstance().increaseRetries();

										// Clearing update handlers also drops the physics world
										// that createPhysics registered on the scene.
										// detachChildren removes the background, elements, trails
										// and explosions, so the background is rebuilt right away.
										removeBuy();
										clearEntityModifiers();
										clearUpdateHandlers();
										detachChildren();
										createBackground();

										// The spheres are disposed and nulled; loadLevel assigns
										// new ones from the level file.
										blueB.clearParticles();
										redB.clearParticles();

										redB.clearEntityModifiers();
										redB.dispose();
										blueB.clearEntityModifiers();
										blueB.dispose();
										blueB = null;
										redB = null;

										// The lists are emptied so that contact lookups cannot
										// match bodies from the discarded level.
										particles.clear();
										swaps.clear();
										speedups.clear();
										warps.clear();

										disableSlowdown();

										// getBodies() is asked again on each pass, because
										// destroying a body leaves an old iterator stale; the loop
										// ends when the world has no bodies left.
										physicsWorld.clearPhysicsConnectors();
										while (physicsWorld.getBodies().hasNext()) {
											physicsWorld.destroyBody(physicsWorld.getBodies().next());
										}
										// The old countdown is removed before the new world is
										// made; the branches below restart it from 30.
										removeTimer();
										createPhysics();

										particles = new ArrayList<SpriteParticleSystem>();
										attachWallCollisionExplosions();
										loadLevel(SceneManager.getInstance().getLevel());

										// Retrying from pause toggles the pause button back off
										// and restarts the countdown.
										if (mGameState == Consts.GAME_STATE.GAME_PAUSED) {
											pauseButton.toggleOff();
											startTimer();
										} else {
											// Retrying after a loss slides retry and the loss text
											// offscreen. The state becomes GAME_ACTIVE only when
											// the 0.3 s text slide ends, so play resumes after the
											// animation.
											if (mGameState == Consts.GAME_STATE.GAME_LOST) {
												retryButton
														.registerEntityModifier(new MoveXModifier(
																0.225f, retryButton
																		.getX(),
																1430f));
												mLooseText
														.registerEntityModifier(new MoveXModifier(
																0.30f, mLooseText
																		.getX(),
																2560f) {
															@Override
															protected void onModifierFinished(
																	IEntity pItem) {
																super.onModifierFinished(pItem);
																mGameState = Consts.GAME_STATE.GAME_ACTIVE;
															}
														});
											} else if (mGameState == Consts.GAME_STATE.GAME_WON) {
												retryButton
														.registerEntityModifier(new MoveXModifier(
																0.225f, retryButton
																		.getX(),
																1480f));
												shareButton
														.registerEntityModifier(new MoveXModifier(
																0.2625f,
																shareButton.getX(),
																1480f));
												continueButton
														.registerEntityModifier(new MoveXModifier(
																0.3f, continueButton
																		.getX(),
																1480f) {
															@Override
															protected void onModifierFinished(
																	IEntity pItem) {
																super.onModifierFinished(pItem);

																retryButton
																		.setY(Consts.BUTTONS_HEIGHT);
																continueButton
																		.setY(Consts.BUTTONS_HEIGHT);
																shareButton
																		.setY(Consts.BUTTONS_HEIGHT);
																mGameState = Consts.GAME_STATE.GAME_ACTIVE;
															}
														});

												mStarText
														.setPosition(1920f,
																mStarText.getY());
												mStarCircle
														.setPosition(1920f,
																mStarText.getY());
											}
											// Runs for every state except GAME_PAUSED: it
											// re-enables pause, hides the dim layer and restarts
											// the countdown from 30.
											enablePause();

											HUD_back.setVisible(false);
											startTimer();
										}
									}
								});

		// Leaves the round for the level-selection scene.
		exitButton = new ButtonSprite(1430f, Consts.BUTTONS_HEIGHT, ResourceMgr.exit_region.getTextureRegion(0),
                    ResourceMgr.exit_region.getTextureRegion(1), ResourceMgr.Instance().getVBOM(),
                                new ButtonSprite.OnClickListener() {
                                    @Override
                                    public void onClick(ButtonSprite pButtonSprite,
                                                         float pTouchAreaLocalX, float pTouchAreaLocalY) {
                                        Log.d("San4", "Exit pressed");

                                        SceneManager.getInstance().startScene(SceneManager.SceneType.SCENE_LEVELS);
                                    }
                                });

		continueButton = new ButtonSprite(1430f, Consts.BUTTONS_HEIGHT, ResourceMgr.continue_region.getTextureRegion(0),
                        ResourceMgr.continue_region.getTextureRegion(1), ResourceMgr.Instance().getVBOM(),
                                    new ButtonSprite.OnClickListener() {
                                        @Override
                                        public void onClick(ButtonSprite pButtonSprite,
                                                             float pTouchAreaLocalX, float pTouchAreaLocalY) {
                                            Log.d("San4", "Continue pressed");

                                            SceneManager.getInstance().loadContinueScene();
                                        }
                                    });

		// share() is called directly; this class does no other work for the share action.
		shareButton = new ButtonSprite(1430f, Consts.BUTTONS_HEIGHT, ResourceMgr.share_region.getTextureRegion(0), 
				ResourceMgr.share_region.getTextureRegion(1), ResourceMgr.Instance().getVBOM(), 
					new ButtonSprite.OnClickListener() {
						@Override
						public void onClick(ButtonSprite pButtonSprite,
											 float pTouchAreaLocalX, float pTouchAreaLocalY) {
							Log.d("San4", "Share pressed");
							share();
						}
					});

		// All four menu buttons use the same scale.
		exitButton.setScale(Consts.BUTTONS_SCALE);
		retryButton.setScale(Consts.BUTTONS_SCALE);
		continueButton.setScale(Consts.BUTTONS_SCALE);
		shareButton.setScale(Consts.BUTTONS_SCALE);

		// All four are touchable from the start, even while parked offscreen at x 1430.
		gameHUD.attachChild(retryButton);
		this.registerTouchArea(retryButton);

		gameHUD.attachChild(exitButton);
		this.registerTouchArea(exitButton);

		gameHUD.attachChild(continueButton);
		this.registerTouchArea(continueButton);

		gameHUD.attachChild(shareButton);
		this.registerTouchArea(shareButton);

		// Sound and music toggles sit at x 1330; pause slides them to 1230.
		mSoundButton = new SoundButton(1330, 570, Consts.soundOn);
		mMusicButton = new MusicButton(1330, 470, Consts.musicOn);

		mSoundButton.setScale(Consts.BUTTONS_SCALE);
		mMusicButton.setScale(Consts.BUTTONS_SCALE);

		gameHUD.attachChild(mSoundButton);
		this.registerTouchArea(mSoundButton);

		gameHUD.attachChild(mMusicButton);
		this.registerTouchArea(mMusicButton);

		// onAction pauses only from GAME_ACTIVE. offAction always hides the buy button and
		// unpauses in every state except GAME_INIT.
		pauseButton = new ToggleActionButton(1230, 670,
				ResourceMgr.pause_region, ResourceMgr.Instance().getVBOM(),
				false) {
			@Override
			public void onAction() {
				if (mGameState == Consts.GAME_STATE.GAME_ACTIVE) {
					mGameState = Consts.GAME_STATE.GAME_PAUSED;
					GameScene.this.showBuy();
					GameScene.this.pause();
				}
			}

			@Override
			public void offAction() {
				GameScene.this.removeBuy();
				if (mGameState != Consts.GAME_STATE.GAME_INIT)
					GameScene.this.unpause();
			}
		};
		pauseButton.setScale(Consts.BUTTONS_SCALE);
		// Hidden and untouchable until enablePause runs after the tap-to-start screen or after a
		// retry.
		this.unregisterTouchArea(pauseButton);
		pauseButton.setVisible(false);
		gameHUD.attachChild(pauseButton);

		// Tutorial levels show their screens first; handleTutorialClick hands over to the opener
		// after the last one.
		if (SceneManager.getInstance().isTutorialLevel())
			createTutorial();
		else
			createOpener();

		// The callback clears the flag and unregisters its own handler, so each registration fires
		// only once, 3 s after the timer is reset.
		slowdownTimer = new TimerHandler(3.0f, new ITimerCallback() {
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				Consts.slowdownOn = false;
				engine.unregisterUpdateHandler(slowdownTimer);
			}
		});
		// Refreshed last, so the first-tap delay counts from the moment the scene is fully built.
		lastTap = new Date().getTime();
		setOnSceneTouchListener(this);
	}

	/**
	 * Seconds counted since the slowdown timer was last reset.
	 */
	public float getSlowdownElapsed() {
		return slowdownTimer.getTimerSecondsElapsed();
	}

	/**
	 * Passing 0 while the round is not active freezes physics, scene modifiers and particles,
	 * while the scene is still updated each frame. A 16 ms frame during a pause therefore advances
	 * nothing. The HUD is not a child of this scene, so its animations keep running.
	 */
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		if (mGameState != Consts.GAME_STATE.GAME_ACTIVE)
			super.onManagedUpdate(0);
		else
			super.onManagedUpdate(pSecondsElapsed);
	}

	/**
	 * Pauses through the pause button only when a round is in progress, so the button's toggle
	 * state stays in step with the game.
	 */
	public void pauseOnAppPause() {
		if (mGameState == Consts.GAME_STATE.GAME_ACTIVE)
			pauseButton.toggleOn();
	}

	/**
	 * Slides the pause panel in at different speeds: pause text to 640, retry to 440, exit to 840,
	 * sound and music to 1230. The dim layer appears when the 3 s music slide ends.
	 */
	private void pause() {
		mGameState = Consts.GAME_STATE.GAME_PAUSED;
		mPauseText.registerEntityModifier(new MoveXModifier(2.25f, mPauseText
				.getX(), 640f));
		retryButton.registerEntityModifier(new MoveXModifier(2.25f, retryButton
				.getX(), 440f));
		exitButton.registerEntityModifier(new MoveXModifier(3.00f, exitButton
				.getX(), 840f));
		mSoundButton.registerEntityModifier(new MoveXModifier(2.25f, 1330f,
				1230f));
		mMusicButton.registerEntityModifier(new MoveXModifier(3.0f, 1330f,
				1230f) {
			@Override
			protected void onModifierFinished(IEntity pItem) {
				super.onModifierFinished(pItem);
				HUD_back.setVisible(true);
			}
		});
	}

	/**
	 * Reverses the pause layout. The state returns to GAME_ACTIVE only when the 3 s retry slide
	 * ends, so the game stays frozen during the animation.
	 */
	private void unpause() {
		mMusicButton.registerEntityModifier(new MoveXModifier(0.75f, mMusicButton
				.getX(), 1330f));
		mSoundButton.registerEntityModifier(new MoveXModifier(1.5f, mSoundButton
				.getX(), 1330f));
		mPauseText.registerEntityModifier(new MoveXModifier(2.25f, mPauseText
				.getX(), 1580f));
		exitButton.registerEntityModifier(new MoveXModifier(2.25f, exitButton
				.getX(), 1430f));
		retryButton.registerEntityModifier(new MoveXModifier(3f, retryButton
				.getX(), 1430f) {
			@Override
			protected void onModifierFinished(IEntity pItem) {
				super.onModifierFinished(pItem);
				HUD_back.setVisible(false);
				mGameState = Consts.GAME_STATE.GAME_ACTIVE;
			}
		});
	}

	/**
	 * The whole teardown sits in one try, so the first exception logs its message and skips every
	 * later step.
	 */
	@Override
	public void disposeScene() {
		try {
			// The countdown goes first because it is registered on the engine, which outlives this
			// scene.
			this.removeTimer();

			camera.setHUD(null);
			// The camera is handed back without a HUD, centred at (640, 360) and following
			// nothing.
			camera.setCenter(640, 360);
			camera.setChaseEntity(null);

			detachChildren();
			levelLoader.clearEntityLoaders();
			levelLoader = null;

			if (blueB != null)
				blueB.dispose();
			if (redB != null)
				redB.dispose();

			if (particles != null)
				particles.clear();

			if (exits != null)
				exits.clear();

			if (gameHUD != null)
				gameHUD.dispose();

			if (HUD_back != null)
				HUD_back.dispose();

			tutorial = null;
			if (tutorialImage != null)
				tutorialImage.dispose();

			if (opener_level_text != null)
				opener_level_text.dispose();

			if (mTapToContinue != null)
				mTapToContinue.dispose();

			if (pauseButton != null)
				pauseButton.dispose();

			if (mSoundButton != null)
				mSoundButton.dispose();

			if (mMusicButton != null)
				mMusicButton.dispose();

			if (exitButton != null)
				exitButton.dispose();

			if (continueButton != null)
				continueButton.dispose();

			if (retryButton != null)
				retryButton.dispose();

			// The slowdown flag is cleared and its timer dropped, so the global flag does not
			// outlive the scene.
			swaps.clear();
			speedups.clear();
			particles.clear();
			disableSlowdown();
			slowdownTimer = null;
		} catch (Exception ex) {
			Log.d("San4", "GameScene dispose exception: " + ex.getMessage());
		}
	}

	@Override
	public SceneManager.SceneType getSceneType() {
		return SceneManager.SceneType.SCENE_GAME;
	}

	/**
	 * Registers two entity loaders and parses the asset. The "level" root sets the camera bounds
	 * and returns this scene as the parent for the entities under it. Each "entity" becomes a game
	 * element chosen by its type attribute.
	 */
	private void loadLevel(int levelID) {
		if (levelLoader != null) {
			levelLoader.clearEntityLoaders();
			levelLoader = null;
		}
		levelLoader = new SimpleLevelLoader(vbom);
		Log.d("San4", "XML PARSING STARTED");
		levelLoader
				.registerEntityLoader(new EntityLoader<SimpleLevelEntityLoaderData>(
						"level") {
					@Override
					public IEntity onLoadEntity(
							final String pEntityName,
							final IEntity pParent,
							final Attributes pAttributes,
							final SimpleLevelEntityLoaderData pSimpleLevelEntityLoaderData)
							throws IOException {
						// width and height are required; the camera is then kept inside 0..width
						// by 0..height.
						final int width = SAXUtils.getIntAttributeOrThrow(
								pAttributes, "width");
						final int height = SAXUtils.getIntAttributeOrThrow(
								pAttributes, "height");

						camera.setBounds(0, 0, width, height);
						camera.setBoundsEnabled(true);

						return GameScene.this;
					}
				});

		levelLoader
				.registerEntityLoader(new EntityLoader<SimpleLevelEntityLoaderData>(
						LEVEL_TAG_ENTITY) {
					@Override
					public IEntity onLoadEntity(
							final String pEntityName,
							final IEntity pParent,
							final Attributes pAttributes,
							final SimpleLevelEntityLoaderData pSimpleLevelEntityLoaderData)
							throws IOException {
						final int x = SAXUtils.getIntAttributeOrThrow(
								pAttributes, LEVEL_TAG_X);
						final int y = SAXUtils.getIntAttributeOrThrow(
								pAttributes, LEVEL_TAG_Y);
						final String type = SAXUtils.getAttributeOrThrow(
								pAttributes, LEVEL_TAG_TYPE);

						final Sprite levelObject;
						GameScene.this.setZIndex(1);

						// Walls and warps are matched with contains, the other types with equals.
						// Walls are tested first, so any type holding "wall" becomes a wall.
						if (type.contains(LEVEL_MOVING_WALL_ENTITY)) {
							final int size = SAXUtils.getIntAttributeOrThrow(
									pAttributes, LEVEL_ENTITY_SIZE);
							final int orient = SAXUtils.getIntAttributeOrThrow(
									pAttributes, LEVEL_ENTITY_ORIENTATION);
							final int moving = SAXUtils.getIntAttributeOrThrow(
									pAttributes, LEVEL_ENTITY_MOVING);

							// null means the wall blocks both spheres. If blueonly and redonly are
							// both present, blueonly wins because red is only tried when blue is
							// absent.
							Consts.SPHERE_TYPE collidesWith = null;

							try {
								SAXUtils.getIntAttributeOrThrow(
										pAttributes, LEVEL_ENTITY_BLUE_ONLY);
								collidesWith = Consts.SPHERE_TYPE.BLUE_SPHERE;
							} catch (Exception ex) {// blue only not present,
													// fall through to try red
													// only
							}

							if (collidesWith == null) { // blue only not present
								try {
									SAXUtils.getIntAttributeOrThrow(
											pAttributes, LEVEL_ENTITY_RED_ONLY);
									collidesWith = Consts.SPHERE_TYPE.RED_SPHERE;
								} catch (Exception ex) {
								}
							}

							// A move value of 0 makes a static wall whose destination is its own
							// position with speed 0. Any other value requires dest_x, dest_y and
							// move_speed.
							if (moving == 0) { // non moving platform
								levelObject = new Wall(x, y,
										Consts.ORIENTATION.get(orient), size,
										collidesWith, x, y, 0);
							} else { // moving platform
								final float tx = SAXUtils
										.getIntAttributeOrThrow(pAttributes,
												LEVEL_ENTITY_DEST_X);
								final float ty = SAXUtils
										.getIntAttributeOrThrow(pAttributes,
												LEVEL_ENTITY_DEST_Y);
								final int move_speed = SAXUtils
										.getIntAttributeOrThrow(pAttributes,
												LEVEL_ENTITY_MOVE_SPEED);
								levelObject = new Wall(x, y, Consts.ORIENTATION
										.get(orient), size, collidesWith, tx,
										ty, move_speed);
							}
						} else if (type.equals(LEVEL_LASER_ENTITY)) {
							final int size = SAXUtils.getIntAttributeOrThrow(
									pAttributes, LEVEL_ENTITY_SIZE);
							final int up_time = SAXUtils
									.getIntAttributeOrThrow(pAttributes,
											LEVEL_LASER_UPTIME);
							final int down_time = SAXUtils
									.getIntAttributeOrThrow(pAttributes,
											LEVEL_LASER_DOWNTIME);
							final int trans_time = SAXUtils
									.getIntAttributeOrThrow(pAttributes,
											LEVEL_LASER_TRANSITION_TIME);
							final int orient = SAXUtils.getIntAttributeOrThrow(
									pAttributes, LEVEL_ENTITY_ORIENTATION);

							// For lasers, move is optional and only exactly 1 means moving;
							// move="2" gives a static laser.
							int moving = 0;
							try {
								moving = SAXUtils.getIntAttributeOrThrow(
										pAttributes, LEVEL_ENTITY_MOVING);
							} catch (Exception ex) // not present
							{
							}

							if (moving == 1) {
								final float tx = SAXUtils
										.getIntAttributeOrThrow(pAttributes,
												LEVEL_ENTITY_DEST_X);
								final float ty = SAXUtils
										.getIntAttributeOrThrow(pAttributes,
												LEVEL_ENTITY_DEST_Y);
								final int move_speed = SAXUtils
										.getIntAttributeOrThrow(pAttributes,
												LEVEL_ENTITY_MOVE_SPEED);

								// The XML gives laser times in milliseconds and Laser receives
								// seconds: up_time 1500 becomes 1.5f.
								levelObject = new Laser(x, y,
										Consts.ORIENTATION.get(orient), size,
										tx, ty, move_speed, up_time / 1000.0f,
										down_time / 1000.0f,
										trans_time / 1000.0f);
							} else {
								levelObject = new Laser(x, y,
										Consts.ORIENTATION.get(orient), size, x,
										y, 0, up_time / 1000.0f,
										down_time / 1000.0f,
										trans_time / 1000.0f);
							}

							// If either rotation attribute is missing, the throw skips setRotation
							// and the laser keeps its default behaviour.
							try {
								final float rot_speed = SAXUtils
										.getIntAttributeOrThrow(pAttributes,
												LEVEL_ENTITY_ROTATION_SPEED);
								final float rot_dir = SAXUtils
										.getIntAttributeOrThrow(pAttributes,
												LEVEL_ENTITY_ROTATION_DIR);
								((Laser) levelObject).setRotation(rot_speed,
										rot_dir);
							} catch (Exception ex) {
							}

							try {
								final int angle = SAXUtils
										.getIntAttributeOrThrow(pAttributes,
												LEVEL_ENTITY_ANGLE);
								((Laser) levelObject).setAngle(angle);
							} catch (Exception ex) {
							}
						} else if (type.equals(LEVEL_TAG_TYPE_SPEED_UP)) {
							// Speed-ups and slow-downs share one list; the contact listener tells
							// them apart by the body's user data.
							levelObject = new SpeedParticle(x, y,
									Consts.SPEEDUP_TYPE.SPEED_UP);
							((SpeedParticle) levelObject).animate();
							speedups.add((SpeedParticle) levelObject);
						} else if (type.equals(LEVEL_TAG_TYPE_SLOW_DOWN)) {
							levelObject = new SpeedParticle(x, y,
									Consts.SPEEDUP_TYPE.SLOW_DOWN);
							((SpeedParticle) levelObject).animate();
							speedups.add((SpeedParticle) levelObject);
						} else if (type.equals(LEVEL_TAG_TYPE_SWAP)) {
							levelObject = new SwapParticle(x, y);
							((SwapParticle) levelObject).animate();
							swaps.add((SwapParticle) levelObject);
						} else if (type.equals(LEVEL_TAG_BLUE_SPHERE)
								|| type.equals(LEVEL_TAG_RED_SPHERE)) {
							final float vx = SAXUtils
									.getFloatAttributeOrThrow(pAttributes,
											LEVEL_ENTITY_SPEED_X);
							final float vy = SAXUtils
									.getFloatAttributeOrThrow(pAttributes,
											LEVEL_ENTITY_SPEED_Y);
							final int dir = SAXUtils.getIntAttributeOrThrow(
									pAttributes, LEVEL_ENTITY_START_DIR);

							if (type.equals(LEVEL_TAG_BLUE_SPHERE)) {
								blueB = new Sphere(x, y,
										Consts.SPHERE_TYPE.BLUE_SPHERE, vx, vy,
										dir);
								levelObject = blueB;
							} else {
								redB = new Sphere(x, y,
										Consts.SPHERE_TYPE.RED_SPHERE, vx, vy,
										dir);
								levelObject = redB;
							}
						} else if (type.contains(LEVEL_WARP_ENTITY)) {
							final float exitX = SAXUtils
									.getIntAttributeOrThrow(pAttributes,
											LEVEL_ENTITY_DEST_X);
							final float exitY = SAXUtils
									.getIntAttributeOrThrow(pAttributes,
											LEVEL_ENTITY_DEST_Y);
							int id = 0;
							try {
								id = SAXUtils.getIntAttributeOrThrow(
										pAttributes, LEVEL_ENTITY_SEQ_ID);
							} catch (Exception ex) {
							}
							levelObject = new Warp(x, y, exitX, exitY, id);
							WarpExitAnimation exit = new WarpExitAnimation(
									exitX, exitY, id);
							exit.setZIndex(-10);
							exits.add(exit);
							attachChild(exit);
							((Warp) levelObject).animate();
							warps.add((Warp) levelObject);
						} else {
							// Any unknown type throws, which aborts the whole level load.
							throw new IllegalArgumentException();
						}

						levelObject.setCullingEnabled(true);
						return levelObject;
					}
				});

		// The asset path is built from the level number: level 7 reads "level/7.lvl".
		levelLoader.loadLevelFromAsset(activity.getAssets(), "level/" + levelID
				+ ".lvl");
		Log.d("San4", "XML PARSING DONE");
		// Blue trails come before red ones; the countdown removes trails from this combined list
		// by index.
		particles.addAll(blueB.getParticles());
		particles.addAll(redB.getParticles());

		for (SpriteParticleSystem p : particles) {
			attachChild(p);
		}
		// Applies the z-indices set during loading, such as -10 on the warp exits.
		sortChildren();
	}

	/**
	 * Stops the engine-level countdown, runs one zero-time update, then switches to the main menu.
	 */
	@Override
	public void onBackKeyPressed() {
		Log.d("San4", "BACK KEY PRESSED");
		engine.unregisterUpdateHandler(pTimerHandler);
		super.onManagedUpdate(0);
		SceneManager.getInstance().startScene(SceneManager.SceneType.SCENE_MENU);
	}

	/**
	 * Plays only while sound is switched on in Consts.
	 */
	private void playSound(Consts.SOUND_TYPE sound) {
		if (Consts.isSoundOn())
			ResourceMgr.Instance().getSound(sound).play();
	}

	/**
	 * The countdown is registered with the engine, so unregistering it there is what stops it.
	 * Nulling the field makes a repeated call do nothing.
	 */
	private void removeTimer() {
		if (pTimerHandler != null) {
			Log.d("San4", "GAME SCENE: unregister Timer handler");
			this.unregisterUpdateHandler(pTimerHandler);
			engine.unregisterUpdateHandler(pTimerHandler);
			pTimerHandler = null;
		}
	}

	/**
	 * Replaces any running countdown with one that ticks every second from 30. Each tick resets
	 * the handler so it repeats. Because it runs on the engine, the zero-time freeze in
	 * onManagedUpdate does not stop it, so paused, opener, tutorial and ended states are skipped
	 * by the state check below.
	 */
	private void startTimer() {
		Log.d("San4", "GAME SCENE: Timer start");
		removeTimer();

		timer = 30;
		pTimerHandler = new TimerHandler(1f, new ITimerCallback() {

			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				pTimerHandler.reset();

				if (mGameState != Consts.GAME_STATE.GAME_ACTIVE)
					return;

				timer--;
				// At TIMER_PERFECT one trail per sphere is detached (indices 2 and 5) when there
				// are more than five, or only index 2 when there are three to five. TIMER_GOOD
				// does the same with indices 1 and 4.
				if (timer == Consts.TIMER_PERFECT) {
					Log.d("San4", "GAME SCENE: Timer 20 Over");
					if (particles.size() > 5) {
						detachChild(particles.get(5));
						detachChild(particles.get(2));
					} else if (particles.size() > 2) {
						detachChild(particles.get(2));
					}
				} else if (timer == Consts.TIMER_GOOD) {
					Log.d("San4", "GAME SCENE: Timer 10 Over");
					if (particles.size() > 4) {
						detachChild(particles.get(4));
						detachChild(particles.get(1));
					} else if (particles.size() > 1) {
						detachChild(particles.get(1));
					}
				} else if (timer == Consts.TIMER_LOST) {
					// At TIMER_LOST the countdown unregisters itself, the scene is frozen and both
					// spheres play their timeout animation.
					engine.unregisterUpdateHandler(pTimerHandler);
					stopScene();
					Log.d("San4", "Game lost time over");

					redB.animateTimeOut();
					blueB.animateTimeOut();
				}
			}
		});

		engine.registerUpdateHandler(pTimerHandler);
	}

	/**
	 * Clearing the scene's update handlers removes the physics world registered on it, so bodies
	 * stop moving; the countdown is unregistered too.
	 */
	public void stopScene() {
		this.clearEntityModifiers();
		this.clearUpdateHandlers();
		engine.unregisterUpdateHandler(pTimerHandler);
	}

	/**
	 * Stars come from the seconds left: more than TIMER_PERFECT gives 3, more than TIMER_GOOD
	 * gives 2, otherwise 1. With timer one above TIMER_GOOD and no higher than TIMER_PERFECT, the
	 * result is 2.
	 */
	@Override
	public void endGameWin() {
		Log.d("San4", "End Game won entered");
		mGameState = Consts.GAME_STATE.GAME_WON;
		showBuy();

		int starCount;

		if (timer > Consts.TIMER_PERFECT)
			starCount = 3;
		else if (timer > Consts.TIMER_GOOD)
			starCount = 2;
		else
			starCount = 1;

		// Saves the stars for this level. When a next level exists within Consts.MAX_LEVELS, it
		// also writes an entry for that level with 0 stars.
		EntryData level = new EntryData(SceneManager.getInstance().getLevel(),
				starCount, false);
		DBHelper.Instance().updateLevel(level);

		if (SceneManager.getInstance().getLevel() + 1 <= Consts.MAX_LEVELS) {
			EntryData nextlevel = new EntryData(SceneManager.getInstance()
					.getLevel() + 1, 0, false);
			DBHelper.Instance().updateLevel(nextlevel);
		}

		// Sprites from an earlier win that a retry only moved offscreen are detached before the
		// new pair is built.
		if (mStarCircle != null) {
			mStarCircle.clearEntityModifiers();
			gameHUD.detachChild(mStarText);
			gameHUD.detachChild(mStarCircle);
		}
		Log.d("San4", " Game won (level " + level.id + starCount + ")");
		mStarText = new Sprite(640, 490,
				resMgr.getLevelWonTextRegion(starCount), resMgr.getVBOM());
		mStarCircle = new Sprite(640, 490,
				resMgr.getLevelWonStarRegion(starCount), resMgr.getVBOM());
		// The star ring spins 360° every 5 s and resets itself on finish, so it keeps spinning.
		mStarCircle.registerEntityModifier(new RotationModifier(5f, 0f, 360f) {
			@Override
			protected void onModifierFinished(IEntity pItem) {
				super.onModifierFinished(pItem);
				this.reset();
			}
		});

		// The win layout raises the buttons to GAME_WIN_BUTTONS_HEIGHT and spreads retry, share
		// and continue across x 440, 640 and 840.
		retryButton.setY(Consts.GAME_WIN_BUTTONS_HEIGHT);
		continueButton.setY(Consts.GAME_WIN_BUTTONS_HEIGHT);
		shareButton.setY(Consts.GAME_WIN_BUTTONS_HEIGHT);
		retryButton.registerEntityModifier(new MoveXModifier(0.225f,
				retryButton.getX(), 440f));
		shareButton.registerEntityModifier(new MoveXModifier(0.2625f,
				shareButton.getX(), 640f));
		continueButton.registerEntityModifier(new MoveXModifier(0.3f,
				continueButton.getX(), 840f));
		gameHUD.attachChild(mStarText);
		gameHUD.attachChild(mStarCircle);

		HUD_back.setVisible(true);

	}

	/**
	 * The state guard makes repeated loss calls do nothing after the first. The analytics event
	 * depends on whether the loss was a timeout or a laser hit.
	 */
	@Override
	public void endGameLost(boolean timeout) {
		Log.d("San4", "End Game lost entered");
		if (mGameState != Consts.GAME_STATE.GAME_LOST) {
			if (timeout)
				SceneManager.getInstance().sendTimeoutDeathEvent();
			else
				SceneManager.getInstance().sendLaserDeathEvent();

			mGameState = Consts.GAME_STATE.GAME_LOST;
			disablePause();
			showBuy();

			gameHUD.detachChild(mLooseText);
			final Random rand = new Random();
			// Picks a random death message for the cause. It starts at x 2560 and slides to 640
			// together with the retry button.
			mLooseText = new Sprite(2560, 540, timeout ? ResourceMgr.timeout_death_regions
					.get(rand.nextInt(ResourceMgr.timeout_death_regions.size())): 
						ResourceMgr.laser_death_regions.get(rand.nextInt(ResourceMgr.laser_death_regions.size())),
							ResourceMgr.Instance().getVBOM());
			mLooseText.setScale(1.2f);
			gameHUD.attachChild(mLooseText);

			retryButton.registerEntityModifier(new MoveXModifier(0.225f,
					retryButton.getX(), 640f));
			mLooseText.registerEntityModifier(new MoveXModifier(0.225f,
					mLooseText.getX(), 640f));

			HUD_back.setVisible(true);
		}

	}

	/**
	 * Unlike endGameLost, this leaves mGameState unchanged and shows retry at 440 and exit at 840.
	 */
	@Override
	public void endGameTimeOut() {
		Log.d("San4", "Time out End Game lost entered");

		disablePause();
		showBuy();

		retryButton.registerEntityModifier(new MoveXModifier(0.225f,
				retryButton.getX(), 440f));
		exitButton.registerEntityModifier(new MoveXModifier(0.30f, exitButton
				.getX(), 840f));
		HUD_back.setVisible(true);
	}

	/**
	 * Hides the pause button and stops it from taking touches.
	 */
	private void disablePause() {
		this.unregisterTouchArea(pauseButton);
		pauseButton.setVisible(false);
	}

	private void enablePause() {
		pauseButton.setLastTap(new Date().getTime());

		pauseButton.setVisible(true);
		this.registerTouchArea(pauseButton);
	}

	/**
	 * Enters GAME_TUTORIAL with the first tutorial screen for this level over the dim layer; pause
	 * stays disabled.
	 */
	private void createTutorial() {
		mGameState = Consts.GAME_STATE.GAME_TUTORIAL;
		tutorial = TutorialMgr.getInstance().getTutorial(
				SceneManager.getInstance().getLevel());

		disablePause();

		tutorialImage = new Sprite(640, 360, tutorial.getFirstScreen(), resMgr
				.getVBOM());
		gameHUD.attachChild(tutorialImage);

		HUD_back.setVisible(true);
		lastTap = new Date().getTime();
	}

	/**
	 * Taps less than 500 ms after the last change are ignored. On the last screen the tutorial
	 * gives way to the opener, which resets lastTap, so the tap that starts play is debounced too.
	 */
	private void handleTutorialClick() {
		long now = (new Date()).getTime();
		if (now - lastTap >= 500) {
			if (tutorial.isLastScene()) {
				lastTap = (new Date().getTime());
				gameHUD.detachChild(tutorialImage);
				createOpener();
			} else {
				lastTap = (new Date().getTime());
				gameHUD.detachChild(tutorialImage);
				tutorialImage = new Sprite(640, 360, tutorial.getNextScreen(),
						resMgr.getVBOM());
				gameHUD.attachChild(tutorialImage);
			}
		}
	}

	/**
	 * Taps less than 300 ms after the opener appears are ignored. An accepted tap hides the opener
	 * and the dim layer, enables pause and starts the round.
	 */
	private void handleTapToStartClick() {
		long now = (new Date()).getTime();
		if (now - lastTap >= 300) {
			opener_level_text.setVisible(false);
			if (opener_level_text != null)
				opener_level_text.dispose();
			opener_level_text = null;
			HUD_back.setVisible(false);
			mTapToContinue.setVisible(false);
			lastTap = now;

			enablePause();
			mGameState = Consts.GAME_STATE.GAME_ACTIVE;
		}
	}

	/**
	 * Always returns false. While the round is active, only touch-down events steer: x below 640
	 * calls moveX on both spheres and anything else calls moveY, so both spheres always get the
	 * same command.
	 */
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		long now = (new Date()).getTime();

		// Once a first touch passes this delay, the flag is cleared and the delay no longer
		// applies.
		if (isFirstTap && now - lastTap < Consts.FIRST_TAP_DELAY)
			return false;
		isFirstTap = false;

		if (mGameState == Consts.GAME_STATE.GAME_PAUSED)
			return false;

		if (mGameState == Consts.GAME_STATE.GAME_TAP_TO_START) {
			handleTapToStartClick();
		} else if (mGameState == Consts.GAME_STATE.GAME_TUTORIAL) {
			handleTutorialClick();
		} else if (mGameState == Consts.GAME_STATE.GAME_ACTIVE) {
			if (pSceneTouchEvent.isActionDown()) {
				playSound(Consts.SOUND_TYPE.DIRECTION_CHANGE);

				if (pSceneTouchEvent.getX() < 640) {
					redB.moveX();
					blueB.moveX();

				} else {
					redB.moveY();
					blueB.moveY();
				}

			}
		}

		return false;
	}

	/**
	 * Sorts each new Box2D contact by the bodies' user-data strings. The branches are tried in
	 * order and the first match returns. Each branch expects the sphere on a fixed side: B for
	 * walls, lasers and speed-ups, A for slow-downs, swaps and warps.
	 */
	private ContactListener contactListener() {
		return new ContactListener() {

			@Override
			public void beginContact(Contact contact) {
				Fixture fixtureA = contact.getFixtureA();
				Fixture fixtureB = contact.getFixtureB();

				// A contact where either body has no user data is ignored.
				if (fixtureA.getBody().getUserData() == null
						|| fixtureB.getBody().getUserData() == null)
					return;

				// When the two spheres meet, both play their collision animation and the scene
				// freezes; pause stays disabled.
				if (fixtureA.getBody().getUserData().toString().contains("sphere")
						&& fixtureB.getBody().getUserData().toString()
								.contains("sphere")) {
					disablePause();

					blueB.stopAnimation();
					blueB.animateSpheresCollision();

					redB.stopAnimation();
					redB.animateSpheresCollision();

					playSound(Consts.SOUND_TYPE.SPHERE_COLLISION);
					stopScene();
					return;
				}

				if (fixtureB.getBody().getUserData().toString().contains("sphere")
						&& fixtureA.getBody().getUserData().toString()
								.contains("wall")) {
					Log.d("San4", " Switching dir due to wall collision");
					playSound(Consts.SOUND_TYPE.WALL_COLLISION);

					// Uses the first manifold point that is not (0, 0), or (-100, -100) when every
					// point is zero.
					Vector2 cp = new Vector2(-100, -100);
					for (Vector2 v : contact.getWorldManifold().getPoints()) {
						if (v.x != 0.0f || v.y != 0.0f) {
							cp = v;
							break;
						}
					}
					if (fixtureB.getBody().getUserData().toString()
							.equals("blue_sphere")) {
						blueB.collide();

						if (blue_expl == null)
							attachWallCollisionExplosions();

						// Multiplying by 32 converts the contact point from physics units into
						// scene coordinates.
						blue_expl.setX(cp.x * 32);
						blue_expl.setY(cp.y * 32);
						blue_expl.animate();
					} else {
						redB.collide();

						if (red_expl == null)
							attachWallCollisionExplosions();

						red_expl.setX(cp.x * 32);
						red_expl.setY(cp.y * 32);
						red_expl.animate();
					}
					Log.d("San4", "CHILDREN COUNT= " + getChildCount());
					return;
				}

				// A laser hit vibrates, freezes the scene and plays the laser animation on the
				// sphere that was hit.
				if (fixtureB.getBody().getUserData().toString().contains("sphere")
						&& fixtureA.getBody().getUserData().toString()
								.contains("laser")) {
					disablePause();

					playSound(Consts.SOUND_TYPE.LASER_COLLISION);
					Log.d("San4", " Game over due to laser collision");
					vibrate();
					stopScene();

					if (fixtureB.getBody().getUserData().toString()
							.equals("blue_sphere")) {
						blueB.animateLaserCollision();
					} else {
						redB.animateLaserCollision();
					}
					return;
				}

				// Finds the particle by body identity. If it is not in the list, because it was
				// already consumed, nothing happens. Any sphere consumes it, but only the blue
				// sphere gets doubleSpeed.
				if (fixtureB.getBody().getUserData().toString().contains("sphere")
						&& fixtureA.getBody().getUserData().toString()
								.contains(Consts.TAG_SPEEDUP)) {
					// speed_up collision detected
					SpeedParticle speedup = null;
					for (SpeedParticle s : speedups) {
						if (s.body == fixtureA.getBody()) {
							speedup = s;
							Log.d("San4", "Speedup found");
							break;
						}
					}
					if (speedup == null) {
						Log.d("San4", "Speedup NOT found");
						return;
					}

					playSound(Consts.SOUND_TYPE.PARTICLE);
					speedup.disableCollisions();
					speedup.setVisible(false);
					speedup.setIgnoreUpdate(true);
					speedups.remove(speedup);
					if (fixtureB.getBody().getUserData().toString()
							.contains(Consts.TAG_BLUE)) {
						blueB.doubleSpeed();
					}
					return;
				}

				// Any sphere consumes a slow-down, but only the red one sets the global slowdown
				// flag and restarts the 3-second one-shot timer.
				if (fixtureA.getBody().getUserData().toString().contains("sphere")
						&& fixtureB.getBody().getUserData().toString()
								.contains("slow")) {
					// slow_down collision detected
					SpeedParticle slowdown = null;
					for (SpeedParticle s : speedups) {
						if (s.body == fixtureB.getBody()) {
							slowdown = s;
							Log.d("San4", "slowdown found");
							break;
						}
					}
					if (slowdown == null) {
						Log.d("San4", "slowdown NOT found");
						return;
					}
					playSound(Consts.SOUND_TYPE.PARTICLE);
					slowdown.disableCollisions();
					slowdown.setVisible(false);
					slowdown.setIgnoreUpdate(true);
					speedups.remove(slowdown);
					if (fixtureA.getBody().getUserData().toString()
							.contains(Consts.TAG_RED)) {
						Consts.slowdownOn = true;
						slowdownTimer.reset();
						engine.registerUpdateHandler(slowdownTimer);
					}

					return;
				}

				// Consumes the swap particle and exchanges the two spheres' positions. Both
				// positions are read before either teleport, so neither sphere moves to its own
				// new position.
				if (fixtureA.getBody().getUserData().toString().contains("sphere")
						&& fixtureB.getBody().getUserData().toString()
								.contains("swap")) {
					// swap collision detected
					SwapParticle swap = null;
					for (SwapParticle s : swaps) {
						if (s.body == fixtureB.getBody()) {
							swap = s;
							Log.d("San4", "swap found");
							break;
						}
					}
					if (swap == null) {
						Log.d("San4", "swap NOT found");
						return;
					}

					playSound(Consts.SOUND_TYPE.SWAP);
					swap.disableCollisions();
					swap.setVisible(false);
					swap.setIgnoreUpdate(true);
					swaps.remove(swap);
					Vector2 bxy = blueB.getXY();
					Vector2 rxy = redB.getXY();
					blueB.teleport(rxy);
					redB.teleport(bxy);
					return;
				}

				// A warp is not consumed, so it sends the touching sphere to its exit every time
				// it is touched.
				if (fixtureA.getBody().getUserData().toString().contains("sphere")
						&& fixtureB.getBody().getUserData().toString()
								.contains(LEVEL_WARP_ENTITY)) {
					Warp warp = null;
					for (Warp s : warps) {
						if (s.body == fixtureB.getBody()) {
							warp = s;
							Log.d("San4", "warp found");
							break;
						}
					}
					if (warp == null) {
						Log.d("San4", "warp NOT found");
						return;
					}

					playSound(Consts.SOUND_TYPE.WARP);

					if (fixtureA.getBody().getUserData().toString()
							.contains(Consts.TAG_RED)) {
						redB.teleport(warp.getExit());
					} else {
						blueB.teleport(warp.getExit());
					}

					return;
				}

				// Contacts that match no branch, such as two walls, are only logged.
				Log.d("San4",
						"Unknown colision: fixtureA= "
								+ fixtureA.getBody().getUserData().toString()
								+ ",   fixtureB = "
								+ fixtureB.getBody().getUserData().toString());
			}

			@Override
			public void endContact(Contact contact) {
			}

			@Override
			public void postSolve(Contact contact, ContactImpulse impulse) {
			}

			@Override
			public void preSolve(Contact contact, Manifold oldManifold) {
			}
		};
	}

	/**
	 * Parks the finished explosion offscreen so it can be reused. Any animation other than the
	 * blue one is treated as the red one.
	 */
	public void removeWallAnimation(WallCollisionSimpleAnimation wca) {
		if (wca == blue_expl) {
			blue_expl.setX(-500);
			blue_expl.setY(-500);
		} else {
			red_expl.setX(-500);
			red_expl.setY(-500);
		}
	}
}
