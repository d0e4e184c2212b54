/*
 * Runs the game inside AndEngine's BaseGameActivity lifecycle. Engine options fix a landscape
 * camera at the configured screen size. Resources are set up through ResourceMgr, and saved
 * progress is optionally cleared or unlocked when the Consts flags ask for it. The splash scene is
 * then created, and a one-shot timer hands control to the menu. While the game runs, the back key
 * goes to the current scene, and a running game and the menu music pause when the app goes to the
 * background. The scenes call the public methods to log analytics, show interstitials, check or
 * buy the no-ads product and start the share and video intents.
 */
package com.ralvinor.duplicity;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;

import com.ralvinor.data.DBHelper;
import com.ralvinor.duplicity.managers.AdManager;
import com.ralvinor.duplicity.managers.ResourceMgr;
import com.ralvinor.duplicity.managers.SceneManager;
import com.ralvinor.duplicity.managers.SceneManager.SceneType;
import com.ralvinor.duplicity.scenes.GameScene;

import org.andengine.audio.music.Music;
import org.andengine.engine.camera.BoundCamera;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.ui.activity.BaseGameActivity;

import ads.InterstitialAd;
import analytics.Tracker;
import billing.InAppBilling;

/**
 * The start: builds the engine, loads the shared resources, shows the splash and then the menu,
 * and talks to the billing, ad and analytics services for the scenes.
 */
public class GameActivity extends BaseGameActivity {

	/** Seconds the splash stays before the menu is built. */
	private static final float SPLASH_TIME = 2.0f;

	/**
	 * Created in onCreateEngineOptions and handed to ResourceMgr.init later. The engine calls the
	 * option step before the resource step, so the camera is set by then.
	 */
	private BoundCamera camera;
	private final Tracker tracker = new Tracker();
	private final InterstitialAd interstitial = new InterstitialAd();
	private final InAppBilling billing = new InAppBilling();

	@Override
	public EngineOptions onCreateEngineOptions() {
		camera = new BoundCamera(0, 0, Consts.SCREEN_WIDTH, Consts.SCREEN_HEIGHT);
		// The first argument requests full screen. RatioResolutionPolicy keeps the
		// SCREEN_WIDTH:SCREEN_HEIGHT aspect ratio when the real display differs.
		return new EngineOptions(true, ScreenOrientation.LANDSCAPE_FIXED,
				new RatioResolutionPolicy(Consts.SCREEN_WIDTH, Consts.SCREEN_HEIGHT), camera);
	}

	@Override
	public void onCreateResources(OnCreateResourcesCallback pOnCreateResourcesCallback) {
		// Runs before the DBHelper calls below; the tests' Screens.database helper uses the same
		// order.
		ResourceMgr.init(getEngine(), this, camera, getVertexBufferObjectManager(), this);
		if (Consts.CLEAR_PROGRESS)
			DBHelper.Instance().clearProgress();
		if (Consts.UNLOCK_LEVELS)
			DBHelper.Instance().unlockLevels();
		// The engine moves on to onCreateScene only after this callback.
		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}

	@Override
	public void onCreateScene(OnCreateSceneCallback pOnCreateSceneCallback) {
		SceneManager.getInstance().createSplashScene(pOnCreateSceneCallback);
	}

	@Override
	public void onPopulateScene(Scene pScene, OnPopulateSceneCallback pOnPopulateSceneCallback) {
		// The timer fires once, SPLASH_TIME seconds after the scene is populated; the tests'
		// Play.start idles 3000 ms to get past it. The handler unregisters itself so it is dropped
		// after it fires.
		getEngine().registerUpdateHandler(new TimerHandler(SPLASH_TIME, new ITimerCallback() {
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				getEngine().unregisterUpdateHandler(pTimerHandler);
				// Leaves the splash and builds the menu.
				SceneManager.getInstance().startScene(SceneType.SCENE_SPLASH);
			}
		}));
		// Reports the scene as populated at once; the menu arrives later, from the timer.
		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The back key is always consumed, so the Activity's default back handling never runs;
			// each scene decides what back means.
			SceneManager.getInstance().getCurrentScene().onBackKeyPressed();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Only a GameScene has pauseOnAppPause, which pauses play and, per BackgroundPauseTest,
		// brings in the pause menu.
		if (SceneManager.getInstance().getCurrentScene() instanceof GameScene)
			((GameScene) SceneManager.getInstance().getCurrentScene()).pauseOnAppPause();
		Music music = ResourceMgr.Instance().getMenuMusic();
		// The menu music may not exist yet, so it is checked for null before pausing.
		if (music != null && music.isPlaying())
			music.pause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Only music is restored on resume; a paused game stays paused until the player resumes
		// it.
		if (Consts.isMusicOn())
			SceneManager.getInstance().setMusic(true);
	}

	public void sendEvent(String category, String action) {
		tracker.sendEvent(category, action);
	}

	public void sendScreenView(String screenName) {
		tracker.sendScreenView(screenName);
	}

	public void displayAd() {
		// After a no-ads purchase, onNoAdsOwned sets this flag, so no ad is shown.
		if (Consts.adsDisabled())
			return;
		interstitial.show(this, new Runnable() {
			@Override
			public void run() {
				// Runs after the interstitial is shown, letting AdManager update its own display
				// state.
				AdManager.getInstance().adDisplayedUpdate();
			}
		});
	}

	/**
	 * Takes the stored purchase at once; the store's answer comes later and, when the product is
	 * owned, removes the ads for good.
	 */
	public boolean isPurchased() {
		Consts.setAdsDisabled(DBHelper.Instance().getPurchased());
		billing.queryOwned(Consts.PURCHASE_ID, new InAppBilling.OwnedListener() {
			@Override
			public void onOwnedAnswer(String productId, boolean owned) {
				// A false answer does nothing, so a stored purchase is never cleared by the store.
				if (owned)
					onNoAdsOwned();
			}
		});
		return Consts.adsDisabled();
	}

	public void acquireNoAds() {
		billing.purchase(this, Consts.PURCHASE_ID, new InAppBilling.PurchaseListener() {
			@Override
			public void onPurchaseFinished(String productId, boolean purchased) {
				if (purchased)
					onNoAdsOwned();
			}
		});
	}

	/**
	 * Shared by the ownership query and the purchase flow. It persists the purchase, sets the flag
	 * that displayAd checks, and swaps the buy button for the premium banner.
	 */
	private void onNoAdsOwned() {
		DBHelper.Instance().updatePurchased(true);
		Consts.setAdsDisabled(true);
		SceneManager.getInstance().removeBuyButton();
		SceneManager.getInstance().showPremiumBanner();
	}

	public void shareSC() {
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		// The text includes the current level from SceneManager and the app name from the string
		// resources.
		send.putExtra(Intent.EXTRA_TEXT, "I just played level " + SceneManager.getInstance().getLevel()
				+ " of " + getString(R.string.app_name) + ". Can you beat it?");
		startActivity(Intent.createChooser(send, "Share"));
	}

	public void showYouTube() {
		// LastLevelTest checks that winning level 80 and pressing continue starts this intent.
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.video_url))));
	}
}
